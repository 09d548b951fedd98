package com.draveno.wooltasia.common.database.orm.converter;

import org.joda.time.Instant;

/**
 * Stored as ISO-8601 text in UTC, e.g. "2020-01-31T10:15:30.789Z", so that text comparisons in
 * SQL order instants in time.
 */
public class InstantTypeConverter implements TypeConverter<Instant> {

    @Override
    public Object toDatabaseValue(Instant value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Instant toEntityValue(Object value) {
        if (value instanceof Number) {
            return Instant.ofEpochMilli(((Number) value).longValue());
        }
        String text = value.toString();
        try {
            return Instant.ofEpochMilli(Long.parseLong(text));
        } catch (NumberFormatException e) {
            return Instant.parse(text);
        }
    }
}
