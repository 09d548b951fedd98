/*
 * Describes one project event for Gson: a type, a time, free-form meta text, and two decimal and
 * two integer metric slots. Fields are public and also have getters and setters, so they can be
 * read or written either way. Each new instance gets a random id unless a payload or caller
 * replaces it.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.project.EventType;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

public class JsonProjectEvent implements Serializable
{
    /**
     * Generic metric slots; nothing here ties which ones are filled to eventType, and any of them
     * may be null.
     */
    @SerializedName("decimal_metric_1") public Double decimalMetric1;
    @SerializedName("decimal_metric_2") public Double decimalMetric2;
    @SerializedName("event_meta") public String eventMeta;
    @SerializedName("event_time") public Instant eventTime;
    @SerializedName("event_type") public EventType eventType;
    /**
     * Assigned on every construction. When Gson builds the object with the no-arg constructor, an
     * id key in the payload overwrites this value, while a missing key keeps the random one.
     */
    @SerializedName("id") public UUID id = UUID.randomUUID();
    @SerializedName("integer_metric_1") public Long integerMetric1;
    @SerializedName("integer_metric_2") public Long integerMetric2;

    public Double getDecimalMetric1()
    {
        return decimalMetric1;
    }

    public Double getDecimalMetric2()
    {
        return decimalMetric2;
    }

    public String getEventMeta()
    {
        return eventMeta;
    }

    public Instant getEventTime()
    {
        return eventTime;
    }

    public EventType getEventType()
    {
        return eventType;
    }

    public UUID getId()
    {
        return id;
    }

    public Long getIntegerMetric1()
    {
        return integerMetric1;
    }

    public Long getIntegerMetric2()
    {
        return integerMetric2;
    }

    public void setDecimalMetric1(Double decimalMetric1)
    {
        this.decimalMetric1 = decimalMetric1;
    }

    public void setDecimalMetric2(Double decimalMetric2)
    {
        this.decimalMetric2 = decimalMetric2;
    }

    public void setEventMeta(String eventMeta)
    {
        this.eventMeta = eventMeta;
    }

    public void setEventTime(Instant eventTime)
    {
        this.eventTime = eventTime;
    }

    public void setEventType(EventType eventType)
    {
        this.eventType = eventType;
    }

    /**
     * Replaces the generated id. Passing null removes it, and nothing restores a random one.
     */
    public void setId(UUID id)
    {
        this.id = id;
    }

    public void setIntegerMetric1(Long integerMetric1)
    {
        this.integerMetric1 = integerMetric1;
    }

    public void setIntegerMetric2(Long integerMetric2)
    {
        this.integerMetric2 = integerMetric2;
    }
}
