/*
 * Gson adapter that reads Valtanex from seven fixed lowercase names such as "fuse_beads" and
 * writes the constant's toString text. JSON null and unknown names read as null.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.draveno.wooltasia.common.project.model.Valtanex;

import java.io.IOException;

/**
 * Maps the lowercase wire names below to Valtanex constants.
 */
public class ValtanexAdapter extends TypeAdapter<Valtanex> {

    /* (non-Javadoc)
     * @see com.google.gson.TypeAdapter#read(com.google.gson.stream.JsonReader)
     */
    @Override
    public Valtanex read(JsonReader in) throws IOException {
        // When the reader reports no further value, null is returned without consuming anything. A
        // JSON null token is consumed before nextString, which would throw on it.
        if (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String source = in.nextString();
            switch (source) {
                case "embroidery":
                    return Valtanex.EMBROIDERY;
                case "knitting":
                    return Valtanex.KNITTING;
                case "crocheting":
                    return Valtanex.CROCHETING;
                case "pixelart":
                    return Valtanex.PIXELART;
                case "fuse_beads":
                    return Valtanex.FUSE_BEADS;
                case "painting":
                    return Valtanex.PAINTING;
                case "other":
                    return Valtanex.OTHER;
                default:
                    // Matching is exact, so "Knitting" or " knitting" land here and read as null.
                    return null;
            }
        } else {
            return null;
        }
    }

    public void writeValtanex(JsonWriter out, Valtanex valtanex) throws IOException {
        if (valtanex == null) {
            out.nullValue();
        } else {
            // The written text reads back as the same constant only if toString returns one of the
            // names accepted above.
            out.value(valtanex.toString());
        }
    }

    @Override
    public void write(JsonWriter out, Valtanex value) throws IOException {
        writeValtanex(out, value);
    }
}
