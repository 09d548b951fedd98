/*
 * Packet of type 8 carrying two booleans.
 */
package app.message;

import java.io.IOException;

import app.util.PacketReader;
import app.util.PacketWriter;

public class BooleanPairPacket extends Packet {
    private final boolean firstFlag;
    private final boolean secondFlag;

    /**
     * The base constructor reads nothing, so the body starts with the first flag, in the order
     * write() emits.
     */
    public BooleanPairPacket(PacketReader packetReader) throws IOException {
        super(packetReader);
        this.firstFlag = packetReader.readBoolean();
        this.secondFlag = packetReader.readBoolean();
    }

    @Override
    public byte getType() {
        return (byte) 8;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        // Order must match the reader constructor: first flag, then second.
        packetWriter.writeBoolean(this.firstFlag);
        packetWriter.writeBoolean(this.secondFlag);
    }

    public BooleanPairPacket(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
