/* Replacement for the deltaDNA SDK (see DDNA): called members only. */
package com.deltadna.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for a decision point, and the server's answer once it arrived.
 */
public class Engagement extends Event {

    private JSONObject json;
    private String error;

    public Engagement(String decisionPoint) {
        super(decisionPoint);
    }

    void setResponse(int statusCode, String body) {
        try {
            if (statusCode >= 200 && statusCode < 300) {
                json = new JSONObject(body);
                return;
            }
        } catch (JSONException ignore) {
        }
        error = "HTTP " + statusCode + ": " + body;
    }

    public boolean isSuccessful() {
        return json != null;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getError() {
        return error;
    }
}
