package com.draveno.wooltasia.common.database.orm.converter;

import java.sql.SQLException;

/**
 * Maps one field type to the value bound for its column and back. Null goes to the database as
 * null; loaded values are never null.
 */
public interface TypeConverter<E> {

    Object toDatabaseValue(E value);

    E toEntityValue(Object value) throws SQLException;
}
