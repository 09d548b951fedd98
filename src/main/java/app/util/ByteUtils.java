/*
 * Byte helpers: packing shorts into a little-endian byte array and counting bytes whose lowest bit
 * is set.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ByteUtils {


    public static byte[] toLittleEndianBytes(short[] shorts) {
        final int length = shorts.length;
        // Two bytes per short, low byte first: {0x0102} becomes {0x02, 0x01}.
        final ByteBuffer buffer = ByteBuffer.allocate(length + length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (short s : shorts) {
            buffer.putShort(s);
        }
        return buffer.array();
    }


    /**
     * Counts bytes with bit 0 set, not individual bits: {3, 2, -1} gives 2; null gives 0.
     */
    public static int countSetBits(final byte[] bytes) {
        if (bytes == null) return 0;
        int count = 0;
        for (byte b : bytes) {
            if ((b & 1) == 1) {
                count++;
            }
        }
        return count;
    }


}
