package com.draveno.wooltasia.common.database.orm.converter;

import com.draveno.wooltasia.common.CraftMode;

/**
 * Stored as the mode's id in the integer craft_mode column; an unknown id loads as null.
 */
public class CraftModeTypeConverter implements TypeConverter<CraftMode> {

    @Override
    public Object toDatabaseValue(CraftMode value) {
        return value == null ? null : value.id();
    }

    @Override
    public CraftMode toEntityValue(Object value) {
        if (value instanceof Number) {
            return CraftMode.withId(((Number) value).intValue());
        }
        return CraftMode.withId(Integer.valueOf(value.toString()));
    }
}
