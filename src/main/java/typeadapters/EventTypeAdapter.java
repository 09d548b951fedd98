/*
 * Gson adapter that reads EventType from fixed lowercase strings, including dotted session names,
 * and writes it as the constant's toString text.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.draveno.wooltasia.common.project.EventType;

import java.io.IOException;

public class EventTypeAdapter extends TypeAdapter<EventType> {

    /* (non-Javadoc)
     * @see com.google.gson.TypeAdapter#read(com.google.gson.stream.JsonReader)
     */
    @Override
    public EventType read(JsonReader in) throws IOException {
        // JSON null is consumed and mapped to null before any string is read, since nextString
        // would throw on a null token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.hasNext()) {
            String source = in.nextString();
            switch (source) {
                case "rename":
                    return EventType.RENAME;
                case "check":
                    return EventType.CHECK;
                case "uncheck":
                    return EventType.UNCHECK;
                case "progress":
                    return EventType.PROGRESS;
                case "pixelgrid.session":
                    return EventType.PIXELGRID_SESSION;
                case "reset":
                    return EventType.RESET;
                case "pixelgrid.session.v2":
                    return EventType.PIXELGRID_SESSION_V2;
                default:
                    // Any string outside the seven listed names yields null rather than an error,
                    // for example "pixelgrid.session.v3".
                    return null;
            }
        } else {
            return null;
        }
    }

    public void writeEventType(JsonWriter out, EventType eventType) throws IOException {
        if (eventType == null) {
            out.nullValue();
        } else {
            // Reading this back gives the same constant only if toString returns one of the names
            // the reader accepts.
            out.value(eventType.toString());
        }
    }

    @Override
    public void write(JsonWriter out, EventType value) throws IOException {
        writeEventType(out, value);
    }
}
