/* Replacement for the deltaDNA SDK (see DDNA): called members only. */
package com.deltadna.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    private final String name;
    private final JSONObject params = new JSONObject();

    public Event(String name) {
        this.name = name;
    }

    public Event putParam(String key, Object value) {
        try {
            params.put(key, value instanceof Product ? ((Product<?>) value).toJson() : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    String getName() {
        return name;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("eventName", name).put("eventParams", params);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
