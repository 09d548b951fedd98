/*
 * Converts a technique to and from its JSON text through one static Gson instance, which Gson
 * allows to be shared between threads.
 */
package com.draveno.wooltasia.common.database.orm.converter;

import com.google.gson.Gson;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

/**
 * Stored as Gson JSON, e.g. {"method":"default","handedness":"right"}; the migrations match on
 * that text.
 */
public class WorkingTypeTypeConverter implements TypeConverter<ValtanexTechnique> {
    private static final Gson gson = new Gson();

    @Override
    public Object toDatabaseValue(ValtanexTechnique value) {
        return value == null ? null : gson.toJson(value);
    }

    @Override
    public ValtanexTechnique toEntityValue(Object value) {
        // Stored text that is not valid JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(value.toString(), ValtanexTechnique.class);
    }
}
