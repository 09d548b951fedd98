/*
 * Packet with a caller-chosen type byte and a set of short coordinates, seeded with one point by
 * the constructor and grown with addCoordinate().
 */
package app.message;

import com.draveno.wooltasia.pixelgrid.selection.CoordinateSet;

import java.io.IOException;
import java.util.Collection;

import app.util.PacketWriter;

public class CoordinatePacket extends Packet {
    private final CoordinateSet coordinates = new CoordinateSet<>();
    private final byte type;

    public CoordinatePacket(byte type, short x, short y) {
        this.type = type;
        this.coordinates.add(x, y);
    }

    @Override
    public byte getType() {
        return this.type;
    }

    @Override
    public void write(PacketWriter packetWriter) throws IOException {
        // Writes an int count, then x and y as shorts for each coordinate, so the reader knows how
        // many pairs follow.
        Collection<Number[]> coordinates = this.coordinates.coordinates();
        packetWriter.writeInt(coordinates.size());
        for (Number[] coordinate : coordinates) {
            packetWriter.writeShort(coordinate[0].shortValue());
            packetWriter.writeShort(coordinate[1].shortValue());
        }
    }

    public void addCoordinate(short x, short y) {
        this.coordinates.add(x, y);
    }
}
