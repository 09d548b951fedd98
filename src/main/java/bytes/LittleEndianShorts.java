/*
 * Packs the stored 16-bit values into a new byte array, two bytes each, low byte first; e.g.
 * 0x0102 becomes bytes 02 01.
 */
package bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleEndianShorts {

    private short[] values;

    public LittleEndianShorts(short[] values) {
        this.values = values;
    }

    public byte[] toBytes() {
        byte[] asBytes = new byte[values.length * 2];
        ByteBuffer.wrap(asBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(values);
        return asBytes;
    }
}
