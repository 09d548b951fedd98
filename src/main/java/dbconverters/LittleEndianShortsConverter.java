package dbconverters;

import bytes.LittleEndianShorts;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stores grid data as a BLOB of shorts, low byte first.
 */
public class LittleEndianShortsConverter extends TypeConverter<byte[], LittleEndianShorts> {

    @Override
    public byte[] getDBValue(LittleEndianShorts model) {
        return model == null ? null : model.toBytes();
    }

    @Override
    public LittleEndianShorts getModelValue(byte[] data) {
        if (data == null) {
            return null;
        }
        // An odd trailing byte has no pair and is dropped, as toBytes never writes one.
        short[] values = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(values);
        return new LittleEndianShorts(values);
    }
}
