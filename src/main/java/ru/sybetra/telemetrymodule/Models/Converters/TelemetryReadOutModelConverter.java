/*
 * Turns a list of readings into JSON text and back, with null passing through unchanged.
 */
package ru.sybetra.telemetrymodule.Models.Converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;

/**
 * Stores a meter's readings as a JSON array.
 */
public class TelemetryReadOutModelConverter {

    private static final Gson gson = new Gson();

    public String fromType(List<TelemetryReadOutModel> value) {
        return value == null ? null : gson.toJson(value);
    }

    public List<TelemetryReadOutModel> toType(String value) {
        // The TypeToken keeps the element type that erasure would lose. Without it Gson would fill
        // the list with maps instead of TelemetryReadOutModel objects.
        return value == null ? null : gson.fromJson(value, new TypeToken<List<TelemetryReadOutModel>>() {}.getType());
    }
}
