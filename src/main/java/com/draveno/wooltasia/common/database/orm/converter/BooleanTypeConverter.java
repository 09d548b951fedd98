package com.draveno.wooltasia.common.database.orm.converter;

/**
 * SQLite has no boolean type: true is stored as 1 and false as 0.
 */
public class BooleanTypeConverter implements TypeConverter<Boolean> {

    @Override
    public Object toDatabaseValue(Boolean value) {
        if (value == null) {
            return null;
        }
        return value ? 1 : 0;
    }

    @Override
    public Boolean toEntityValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        // text columns hold "1"/"0" or "true"/"false"
        String text = value.toString();
        return text.equals("1") || Boolean.parseBoolean(text);
    }
}
