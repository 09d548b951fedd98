package typeconverter;

import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores the working type as the Gson JSON the legacy migrations write into `working_type`,
 * e.g. {"method":"default","handedness":"right"}.
 */
public class LegacyTechniqueConverter extends TypeConverter<String, LegacyAndroidValtanexTechnique> {

    private final Gson gson = new Gson();

    @Override
    public String getDBValue(LegacyAndroidValtanexTechnique model) {
        return model == null ? null : gson.toJson(model);
    }

    @Override
    public LegacyAndroidValtanexTechnique getModelValue(String data) {
        return data == null ? null : gson.fromJson(data, LegacyAndroidValtanexTechnique.class);
    }
}
