package typeconverter;

import com.draveno.wooltasia.common.CraftMode;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores a CraftMode as its id in the legacy `craft_mode` column.
 */
public class CraftModeConverter extends TypeConverter<Integer, CraftMode> {

    @Override
    public Integer getDBValue(CraftMode model) {
        return model == null ? null : model.id();
    }

    @Override
    public CraftMode getModelValue(Integer data) {
        // An unknown id reads as null, like a missing value.
        return CraftMode.withId(data);
    }
}
