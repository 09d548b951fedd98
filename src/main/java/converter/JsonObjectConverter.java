package converter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores a JsonObject (the localized names of a product set) as its JSON text.
 */
public class JsonObjectConverter extends TypeConverter<String, JsonObject> {

    @Override
    public String getDBValue(JsonObject model) {
        return model == null ? null : model.toString();
    }

    @Override
    public JsonObject getModelValue(String data) {
        return data == null ? null : JsonParser.parseString(data).getAsJsonObject();
    }
}
