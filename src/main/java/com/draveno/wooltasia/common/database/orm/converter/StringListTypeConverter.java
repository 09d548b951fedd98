/*
 * Converts a list of strings to and from one JSON text column, using a single Gson instance for
 * both directions.
 */
package com.draveno.wooltasia.common.database.orm.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stored as a JSON array of strings, e.g. ["a","b"].
 */
public class StringListTypeConverter implements TypeConverter<List<String>> {
    private static final Gson gson = new Gson();

    @Override
    public Object toDatabaseValue(List<String> value) {
        return value == null ? null : gson.toJson(value);
    }

    @Override
    public List<String> toEntityValue(Object value) {
        // The TypeToken keeps the String element type, which a plain List.class would lose to
        // erasure.
        return gson.fromJson(value.toString(), new TypeToken<List<String>>() {}.getType());
    }
}
