/*
 * Binds floats unchanged and loads them from a numeric column value or from its text.
 */
package com.draveno.wooltasia.common.database.orm.converter;

public class FloatTypeConverter implements TypeConverter<Float> {

    @Override
    public Object toDatabaseValue(Float value) {
        return value;
    }

    @Override
    public Float toEntityValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        // Other values are read as text, so "2.5" gives 2.5f.
        return Float.parseFloat(value.toString());
    }
}
