/*
 * Gson adapter that writes a Joda Instant as its toString text and reads it back with
 * Instant.parse; JSON null maps to null in both directions.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.Instant;

public class InstantAdapter extends TypeAdapter<Instant> {
    @Override
    public Instant read(JsonReader in) throws IOException {
        if (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String read = in.nextString();
            // Instant.parse takes ISO-8601 text, the form Instant.toString writes, so written
            // values read back; other text throws IllegalArgumentException.
            return (read == null ? null : Instant.parse(read));
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Instant value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.toString());
        }
    }
}
