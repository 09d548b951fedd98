package dbconverters;

import com.draveno.wooltasia.legacy.colors.LegacyColorProperties;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores the colour properties (localized names and image urls) as Gson JSON in `properties`.
 */
public class LegacyColorPropertiesConverter extends TypeConverter<String, LegacyColorProperties> {

    private final Gson gson = new Gson();

    @Override
    public String getDBValue(LegacyColorProperties model) {
        return model == null ? null : gson.toJson(model);
    }

    @Override
    public LegacyColorProperties getModelValue(String data) {
        if (data != null) {
            return gson.fromJson(data, LegacyColorProperties.class);
        }
        // A colour stored without properties gets empty ones, whose name reads "unknown".
        LegacyColorProperties properties = new LegacyColorProperties();
        properties.names = new LegacyColorProperties.ColorNames(null, null);
        properties.urls = new LegacyColorProperties.ColorUrls(null, null);
        return properties;
    }
}
