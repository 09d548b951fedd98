/*
 * Base of all packets: a type byte, a body writer and an isValid() check that defaults to true.
 */
package app.message;

import java.io.IOException;

import app.util.PacketReader;
import app.util.PacketWriter;

public abstract class Packet {
    public Packet() {
    }

    /**
     * Overridable; NameChangePacket rejects some contents.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Reads nothing, so each subclass reads its own whole body.
     */
    public Packet(PacketReader packetReader) {
    }

    /** Type identifier written ahead of the packet body. */
    public abstract byte getType();

    public abstract void write(PacketWriter packetWriter) throws IOException;
}
