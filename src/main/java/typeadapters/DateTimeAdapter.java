/*
 * Gson adapter that writes a Joda DateTime as text in a year-month-day hours:minutes:seconds
 * pattern and parses the same text back. JSON null maps to null in both directions.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeAdapter extends TypeAdapter<DateTime> {
    private static String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN);

    @Override
    public DateTime read(JsonReader in) throws IOException {
        // If the reader reports no further value, null is returned and nothing is consumed.
        if (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String timestamp = in.nextString();
            // Text not matching the pattern makes DateTime.parse throw IllegalArgumentException.
            // Milliseconds and zone are not part of the pattern, so writing drops them.
            return (timestamp == null ? null : DateTime.parse(timestamp, formatter));
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String date = formatter.print(value);
            out.value(date);
        }
    }
}
