/*
 * Type 4 packet for a rename from oldName to newName at a timestamp. isValid() rejects unchanged
 * names and a missing timestamp. The body is epoch millis, then a presence boolean plus UTF string
 * for the old name, then the same for the new name. The reader constructor reads these fields back
 * in that order.
 */
package app.message;

import java.io.IOException;

import util.ByteRuns;
import app.util.PacketReader;
import app.util.PacketWriter;

import org.joda.time.Instant;

import app.log.AppLogger;

public class NameChangePacket extends Packet {
    private final Instant changeTimestamp;
    private final String newName;
    private final String oldName;

    public NameChangePacket(String oldName, String newName, Instant changeTimestamp) {
        this.oldName = oldName;
        this.newName = newName;
        this.changeTimestamp = changeTimestamp;
    }

    @Override
    public boolean isValid() {
        // an unchanged name is not worth sending
        if (ByteRuns.equal(this.oldName, this.newName)) {
            return false;
        }
        if (this.changeTimestamp != null) {
            return true;
        }
        // Missing timestamp is logged as well as rejected.
        AppLogger.logFor(this, "name change must have a change timestamp!");
        return false;
    }

    @Override
    public byte getType() {
        return (byte) 4;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        // Throws here even if isValid() was never consulted.
        if (this.changeTimestamp == null) {
            throw new RuntimeException("name change timestamp was null!");
        }
        packetWriter.writeLong(this.changeTimestamp.getMillis());
        // Presence flags let a null name round-trip as null: old null and new "Scarf" write false,
        // then true and "Scarf".
        packetWriter.writeBoolean(this.oldName != null);
        if (this.oldName != null) {
            packetWriter.writeUTF(this.oldName);
        }
        packetWriter.writeBoolean(this.newName != null);
        if (this.newName != null) {
            packetWriter.writeUTF(this.newName);
        }
    }

    public NameChangePacket(PacketReader packetReader) throws IOException {
        super(packetReader);
        String name;
        // The writer refuses a null timestamp, so one is always present to read.
        this.changeTimestamp = Instant.ofEpochMilli(packetReader.readLong());
        // One local serves both names because each final field is assigned exactly once.
        if (packetReader.readBoolean()) {
            name = packetReader.readUTF();
        } else {
            name = null;
        }
        this.oldName = name;
        if (packetReader.readBoolean()) {
            name = packetReader.readUTF();
        } else {
            name = null;
        }
        this.newName = name;
    }
}
