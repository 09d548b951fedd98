/*
 * Type 9 packet of two ints, written first value then second; there is no reader constructor.
 */
package app.message;

import java.io.IOException;

import app.util.PacketWriter;

public class IntPairPacket extends Packet {
    private final int firstValue;
    private final int secondValue;

    public IntPairPacket(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public byte getType() {
        return (byte) 9;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        packetWriter.writeInt(this.firstValue);
        packetWriter.writeInt(this.secondValue);
    }
}
