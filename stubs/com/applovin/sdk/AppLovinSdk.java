/*
 * Stand-in for the AppLovin MAX SDK, which cannot be had here: every served version has MaxError
 * in the listener methods, where the project implements the older int ones. It is plain: the SDK
 * is enabled once initializeSdk ran, asked ads load at once, and shown ads are displayed and closed
 * at once. What it does is written to the log under the tag "AppLovin". Called members only.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static final String TAG = "AppLovin";

    private static AppLovinSdk instance;

    private final Context application;
    private String mediationProvider;
    private boolean enabled;

    private AppLovinSdk(Context application) {
        this.application = application;
    }

    /**
     * One SDK for each application.
     */
    public static AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        enabled = true;
        Log.i(TAG, "initialized with mediation provider " + mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void showMediationDebugger() {
        Log.i(TAG, "mediation debugger shown");
    }
}
