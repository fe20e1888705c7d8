/*
 * Round-trips an untyped value through JSON text, with null passing through as null.
 */
package ru.sybetra.telemetrymodule.Models.Converters;

import com.google.gson.Gson;

/**
 * Stores a free-form JSON value (string, number, list or map, as Gson read it) as JSON text.
 */
public class ObjectConverter {

    private static final Gson gson = new Gson();

    public String fromType(Object value) {
        return value == null ? null : gson.toJson(value);
    }

    public Object toType(String value) {
        // Numbers come back as Double, so a stored 3 reads back as 3.0.
        return value == null ? null : gson.fromJson(value, Object.class);
    }
}
