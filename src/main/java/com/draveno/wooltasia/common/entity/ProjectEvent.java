/*
 * Maps one project_event row, recording a typed event for a project with metadata and optional
 * numeric metrics. Field initializers give each new instance a random id, the current instant and
 * empty EventMeta, so only projectId and eventType need setting. Lombok @Data supplies accessors,
 * equality and toString.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.Table;
import com.draveno.wooltasia.common.project.EventType;

import java.io.Serializable;
import java.util.UUID;

import lombok.Data;

import app.model.EventMeta;

import org.joda.time.Instant;

@Data
@Table(name = "project_event")
public class ProjectEvent implements Serializable {

    @Column(name = "id")
    public UUID id = UUID.randomUUID();
    @Column(name = "project_id")
    public UUID projectId;
    @Column(name = "event_time")
    public Instant eventTime = Instant.now();
    @Column(name = "event_type")
    public EventType eventType;
    @Column(name = "event_meta")
    public EventMeta eventMeta = new EventMeta();
    /**
     * Boxed, so each metric stays null when an event records nothing for it.
     */
    @Column(name = "decimal_metric_1")
    public Double decimalMetric1;
    @Column(name = "decimal_metric_2")
    public Double decimalMetric2;
    @Column(name = "integer_metric_1")
    public Long integerMetric1;
    @Column(name = "integer_metric_2")
    public Long integerMetric2;

}
