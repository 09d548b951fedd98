package app.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Writes packet fields into a growing byte array.
 */
public class PacketWriter extends DataOutputStream {
    public PacketWriter() {
        super(new ByteArrayOutputStream());
    }

    /**
     * Everything written so far; call flush first.
     */
    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
