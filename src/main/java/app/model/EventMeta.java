package app.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * Free-form details of a project event, kept as a JSON object in the event_meta column.
 */
public class EventMeta implements Serializable {

  // held as text, since JsonObject is not serializable
  private final String json;

  public EventMeta() {
    this(new JsonObject());
  }

  private EventMeta(JsonObject values) {
    this.json = values.toString();
  }

  public String toJson() {
    return json;
  }

  /**
   * A stored text that is not a JSON object throws.
   */
  public static EventMeta fromJson(String json) {
    return new EventMeta(JsonParser.parseString(json).getAsJsonObject());
  }
}
