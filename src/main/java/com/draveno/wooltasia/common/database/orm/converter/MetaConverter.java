/*
 * Event details go to the database as the text toJson gives and come back through fromJson, which
 * gets any loaded value as text.
 */
package com.draveno.wooltasia.common.database.orm.converter;

import app.model.EventMeta;

/**
 * Event details are stored as their JSON text.
 */
public class MetaConverter implements TypeConverter<EventMeta> {

    @Override
    public Object toDatabaseValue(EventMeta value) {
        return value == null ? null : value.toJson();
    }

    @Override
    public EventMeta toEntityValue(Object value) {
        return EventMeta.fromJson(value.toString());
    }
}
