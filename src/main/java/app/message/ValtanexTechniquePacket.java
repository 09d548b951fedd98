/*
 * Type 6 packet carrying a technique as two strings.
 */
package app.message;

import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

import java.io.IOException;

import app.util.PacketReader;
import app.util.PacketWriter;

public class ValtanexTechniquePacket extends Packet {
    private ValtanexTechnique technique;

    public ValtanexTechniquePacket(PacketReader packetReader) throws IOException {
        super(packetReader);
        // Java evaluates arguments left to right, so the first string read becomes handedness,
        // matching the order write() emits.
        this.technique = new ValtanexTechnique(packetReader.readUTF(), packetReader.readUTF());
    }

    @Override
    public byte getType() {
        return (byte) 6;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        // Handedness must come first to match the reader constructor.
        packetWriter.writeUTF(this.technique.getHandedness());
        packetWriter.writeUTF(this.technique.getTechnique());
    }

    public ValtanexTechniquePacket(ValtanexTechnique technique) {
        this.technique = technique;
    }
}
