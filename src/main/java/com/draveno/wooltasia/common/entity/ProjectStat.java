/*
 * Maps one row of the project_stats table: a project UUID and two timestamps.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.CreationTimestamp;
import com.draveno.wooltasia.common.database.orm.Table;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

import lombok.Data;

@Data
@Table(name = "project_stats")
public class ProjectStat implements Serializable {

    @Column(name = "project_id")
    public UUID projectId;

    @Column(name = "created_on")
    @CreationTimestamp
    public Instant createdOn;

    @Column(name = "last_modified")
    @CreationTimestamp
    public Instant lastModified;
}
