/*
 * Replacement for Firebase, whose served libraries do not run here (see README): analytics,
 * installations and crashlytics write what they record to the log under the tag "Firebase" and
 * send nothing. Called members only.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final String TAG = "Firebase";

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }
}
