/*
 * Binds longs unchanged and loads them from a numeric column value or from its decimal text.
 */
package com.draveno.wooltasia.common.database.orm.converter;

public class LongTypeConverter implements TypeConverter<Long> {

    @Override
    public Object toDatabaseValue(Long value) {
        return value;
    }

    @Override
    public Long toEntityValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Text must be plain decimal digits: "1e3" makes parseLong throw NumberFormatException.
        return Long.parseLong(value.toString());
    }
}
