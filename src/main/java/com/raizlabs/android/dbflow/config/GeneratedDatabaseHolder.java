package com.raizlabs.android.dbflow.config;

import bytes.LittleEndianShorts;

import com.draveno.wooltasia.legacy.colors.LegacyColorProperties;
import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

import converter.JsonObjectConverter;
import dbconverters.LegacyColorPropertiesConverter;
import dbconverters.LittleEndianShortsConverter;
import typeconverter.LegacyTechniqueConverter;

/**
 * The app's DBFlow registration, loaded by FlowManager.init: the type converters the adapters take
 * from the holder, and the legacy database "wooltasia_db".
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(LegacyAndroidValtanexTechnique.class, new LegacyTechniqueConverter());
        typeConverters.put(JsonObject.class, new JsonObjectConverter());
        typeConverters.put(LegacyColorProperties.class, new LegacyColorPropertiesConverter());
        typeConverters.put(LittleEndianShorts.class, new LittleEndianShortsConverter());
        // The definition registers its tables with this holder, so the converters must be in
        // place before it is built.
        new LegacyDatabase_Database(this);
    }
}
