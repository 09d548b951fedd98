package com.draveno.wooltasia.common.database.orm.converter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Stored as UTC text in SQLite's own datetime() form, e.g. "2020-01-31 10:15:30", which is also
 * why timestamps drop their milliseconds.
 */
public class DateTimeTypeConverter implements TypeConverter<DateTime> {
    private static final DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC();

    @Override
    public Object toDatabaseValue(DateTime value) {
        return value == null ? null : format.print(value);
    }

    @Override
    public DateTime toEntityValue(Object value) {
        if (value instanceof Number) {
            return new DateTime(((Number) value).longValue(), DateTimeZone.UTC);
        }
        String text = value.toString();
        try {
            return format.parseDateTime(text);
        } catch (IllegalArgumentException e) {
            // written elsewhere as ISO-8601
            return DateTime.parse(text);
        }
    }
}
