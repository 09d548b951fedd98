/*
 * Holds one Joda Instant under the JSON key event_time, with a plain getter and setter and no
 * other logic.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.Instant;

public class JsonMostRecentEventTime implements Serializable
{
    @SerializedName("event_time") private Instant eventTime;

    public Instant getEventTime()
    {
        return eventTime;
    }

    public void setEventTime(Instant eventTime)
    {
        this.eventTime = eventTime;
    }
}
