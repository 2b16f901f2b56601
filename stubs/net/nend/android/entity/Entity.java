package net.nend.android.entity;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the common part of the ad SDK's request entities: named values sent as a JSON object. */
public abstract class Entity {
    private final Map<String, Object> values;

    Entity(Builder<?> builder) { values = new LinkedHashMap<>(builder.values); }

    public JSONObject toJson() { return new JSONObject(values); }

    abstract static class Builder<B extends Builder<B>> {
        final Map<String, Object> values = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        B set(String name, Object value) {
            values.put(name, value);
            return (B) this;
        }
    }
}
