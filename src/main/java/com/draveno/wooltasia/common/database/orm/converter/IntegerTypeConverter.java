/*
 * Binds integers unchanged and loads them from a numeric column value or from its decimal text.
 */
package com.draveno.wooltasia.common.database.orm.converter;

public class IntegerTypeConverter implements TypeConverter<Integer> {

    @Override
    public Object toDatabaseValue(Integer value) {
        return value;
    }

    @Override
    public Integer toEntityValue(Object value) {
        if (value instanceof Number) {
            // intValue drops any fraction, so a stored 2.7 loads as 2.
            return ((Number) value).intValue();
        }
        return Integer.parseInt(value.toString());
    }
}
