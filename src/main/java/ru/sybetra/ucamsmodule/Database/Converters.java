/*
 * Room type converters for List<String> values; the two methods are inverses, so a list saved
 * through fromStringList reads back through toStringList with the same elements in the same order.
 */
package ru.sybetra.ucamsmodule.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings as a JSON array, e.g. ["a","b"]; null stays null.
 */
public class Converters {
    @TypeConverter
    public String fromStringList(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public List<String> toStringList(String json) {
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, which a
        // plain List.class could not give Gson.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
