package com.draveno.wooltasia.common.database.orm.converter;

import java.sql.Blob;
import java.sql.SQLException;

/**
 * byte[], Byte[] and Blob fields all go to the database as a byte[]; loaded values stay Blobs.
 */
public class BlobTypeConverter implements TypeConverter<Object> {

    @Override
    public Object toDatabaseValue(Object value) {
        if (value instanceof Byte[]) {
            Byte[] boxed = (Byte[]) value;
            byte[] bytes = new byte[boxed.length];
            for (int i = 0; i < boxed.length; i++) {
                bytes[i] = boxed[i];
            }
            return bytes;
        }
        if (value instanceof Blob) {
            Blob blob = (Blob) value;
            try {
                // Blob positions start at 1.
                return blob.getBytes(1, (int) blob.length());
            } catch (SQLException e) {
                throw new RuntimeException("could not read blob", e);
            }
        }
        return value;
    }

    @Override
    public Object toEntityValue(Object value) throws SQLException {
        return value;
    }
}
