package com.draveno.wooltasia.common.database.orm.converter;

import com.draveno.wooltasia.common.database.orm.EnumValue;

import java.sql.SQLException;

/**
 * Stores an enum constant under the text of its @EnumValue, or its name when it has none.
 */
public class GenericEnumTypeConverter<E extends Enum<E>> implements TypeConverter<E> {
    private final Class<E> enumClass;

    public GenericEnumTypeConverter(Class<E> enumClass) {
        this.enumClass = enumClass;
    }

    private String valueOf(E constant) {
        try {
            EnumValue value = enumClass.getField(constant.name()).getAnnotation(EnumValue.class);
            return value == null ? constant.name() : value.value();
        } catch (NoSuchFieldException e) {
            // every constant is a public field of its enum
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object toDatabaseValue(E value) {
        return value == null ? null : valueOf(value);
    }

    @Override
    public E toEntityValue(Object value) throws SQLException {
        String text = value.toString();
        for (E constant : enumClass.getEnumConstants()) {
            if (valueOf(constant).equals(text)) {
                return constant;
            }
        }
        throw new SQLException(String.format("<%s> is no value of %s", text, enumClass.getSimpleName()));
    }
}
