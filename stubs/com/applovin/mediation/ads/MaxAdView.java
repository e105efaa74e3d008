/* Stand-in for the AppLovin MAX SDK (see sdk/AppLovinSdk): called members only. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * A banner whose ad is a solid grey block.
 */
public class MaxAdView extends View implements MaxAd {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.GRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a loaded ad on the main thread; the real SDK fetches one and can call
     * onAdLoadFailed.
     */
    public void loadAd() {
        Log.i(AppLovinSdk.TAG, "banner " + adUnitId + " loading");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void startAutoRefresh() {
        Log.i(AppLovinSdk.TAG, "banner " + adUnitId + " auto-refresh started");
    }

    public void stopAutoRefresh() {
        Log.i(AppLovinSdk.TAG, "banner " + adUnitId + " auto-refresh stopped");
    }
}
