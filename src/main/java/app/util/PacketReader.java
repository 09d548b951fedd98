package app.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Reads packet fields back from a byte array, big-endian as DataOutputStream wrote them.
 */
public class PacketReader extends DataInputStream {
    public PacketReader(byte[] data) {
        super(new ByteArrayInputStream(data));
    }
}
