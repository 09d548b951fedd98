/*
 * Type 7 packet carrying two nullable ints, each sent only when present.
 */
package app.message;

import java.io.IOException;

import app.util.PacketReader;
import app.util.PacketWriter;

public class OptionalIntPacket extends Packet {
    private final Integer firstValue;
    private final Integer secondValue;

    public OptionalIntPacket(Integer firstValue, Integer secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public byte getType() {
        return (byte) 7;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        // presence flags for both values come first, then the present values
        packetWriter.writeBoolean(this.firstValue != null);
        packetWriter.writeBoolean(this.secondValue != null);
        if (this.firstValue != null) {
            packetWriter.writeInt(this.firstValue.intValue());
        }
        if (this.secondValue != null) {
            packetWriter.writeInt(this.secondValue.intValue());
        }
    }

    /**
     * Reads both flags before any value, mirroring write(); (null, 5) arrives as false, true, 5
     * and is rebuilt as null and 5.
     */
    public OptionalIntPacket(PacketReader packetReader) throws IOException {
        super(packetReader);
        boolean hasFirstValue = packetReader.readBoolean();
        boolean hasSecondValue = packetReader.readBoolean();
        // A value is read only when its flag was set; otherwise the field stays null.
        Integer value = hasFirstValue ? Integer.valueOf(packetReader.readInt()) : null;
        firstValue = value;
        value = hasSecondValue ? Integer.valueOf(packetReader.readInt()) : null;
        secondValue = value;
    }
}
