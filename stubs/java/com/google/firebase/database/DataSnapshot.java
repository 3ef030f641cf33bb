package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a database snapshot: one JSON node.
 */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /**
     * The node's children, in the order the database gave them.
     */
    public Iterable<DataSnapshot> c() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                if (!element.isJsonNull()) {
                    children.add(new DataSnapshot(element));
                }
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps by field names, not through the getters, setters and @PropertyName that the
        // Firebase client uses.
        return new Gson().fromJson(value, valueType);
    }
}
