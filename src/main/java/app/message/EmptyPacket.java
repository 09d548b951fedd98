/*
 * Type -2 packet with no body: write() emits nothing and the reader constructor consumes nothing.
 */
package app.message;

import app.util.PacketReader;
import app.util.PacketWriter;

public class EmptyPacket extends Packet {
    public EmptyPacket() {
    }

    public EmptyPacket(PacketReader packetReader) {
        super(packetReader);
    }

    @Override
    public byte getType() {
        return (byte) -2;
    }

    @Override
    public void write(PacketWriter packetWriter) {
    }
}
