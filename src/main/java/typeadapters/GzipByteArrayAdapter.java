/*
 * Gson adapter that stores a byte array as a Base64 string of its gzip-compressed form: writing
 * compresses then encodes, and reading decodes then decompresses. JSON null maps to null in both
 * directions. An IOException on either side yields null instead of being thrown.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.rx.Base64Codec;
import app.rx.IoStreams;

public class GzipByteArrayAdapter extends TypeAdapter<byte[]> {

    /* (non-Javadoc)
     * @see com.google.gson.TypeAdapter#read(com.google.gson.stream.JsonReader)
     */
    @Override
    public byte[] read(JsonReader in) throws IOException {
        byte[] bytes = null;

        if (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // The string is Base64-decoded first, then inflated by GZIPInputStream, whose
                // constructor reads the gzip header, so non-gzip data fails here with an
                // IOException.
                GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(Base64Codec.decode(in.nextString())));
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                IoStreams.copy(stream, os);
                stream.close();
                os.close();
                // toByteArray is taken after copying to the end, so it holds the whole inflated
                // payload.
                bytes = os.toByteArray();
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }

        return bytes;
    }

    public void writeCompressed(JsonWriter out, byte[] data) throws IOException {

        if(data == null){
            out.nullValue();
            return;
        }

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            OutputStream stream = new GZIPOutputStream(bytes);
            stream.write(data);
            // Closing the GZIPOutputStream writes the remaining compressed data and the trailer
            // into bytes; calling toByteArray before this close would give an incomplete stream.
            stream.close();
            bytes.close();
            out.value(Base64Codec.encode(bytes.toByteArray()));
        } catch (IOException ioex) {
            out.nullValue();

        }

    }

    @Override
    public void write(JsonWriter out, byte[] value) throws IOException {
        writeCompressed(out, value);
    }

}
