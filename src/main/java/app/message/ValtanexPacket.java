package app.message;

import com.draveno.wooltasia.common.project.model.Valtanex;

import java.io.IOException;

import app.util.PacketReader;
import app.util.PacketWriter;

public class ValtanexPacket extends Packet {
    private Valtanex valtanex;

    /**
     * Any string that is not a Valtanex constant name yields CROCHETING instead of failing the
     * read.
     */
    public ValtanexPacket(PacketReader packetReader) throws IOException {
        super(packetReader);
        String valtanexString = packetReader.readUTF();
        try {
            this.valtanex = Valtanex.valueOf(valtanexString);
        } catch (IllegalArgumentException e) {
            // unknown valtanex names fall back to crocheting
            this.valtanex = Valtanex.CROCHETING;
        }
    }

    @Override
    public byte getType() {
        return (byte) 5;
    }

    /**
     * Written via toString(), which the reader maps back with valueOf().
     */
    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        packetWriter.writeUTF(this.valtanex.toString());
    }
}
