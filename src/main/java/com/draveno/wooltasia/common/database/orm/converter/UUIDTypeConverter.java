/*
 * Binds UUIDs as text and parses them back; loaded text that is no UUID makes fromString throw
 * IllegalArgumentException.
 */
package com.draveno.wooltasia.common.database.orm.converter;

import java.util.UUID;

/**
 * Stored as the canonical text form, e.g. "123e4567-e89b-12d3-a456-426614174000".
 */
public class UUIDTypeConverter implements TypeConverter<UUID> {

    @Override
    public Object toDatabaseValue(UUID value) {
        return value == null ? null : value.toString();
    }

    @Override
    public UUID toEntityValue(Object value) {
        return UUID.fromString(value.toString());
    }
}
