/* Stand-in for the AppLovin MAX SDK (see sdk/AppLovinSdk): called members only. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * What an interstitial and a rewarded ad share: an ad loads when asked, and a shown ad is displayed
 * and closed at once, or fails to display when none is ready.
 */
abstract class FullscreenAd implements MaxAd {

    private static final int NOT_READY = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    abstract MaxAdListener listener();

    void rewardUser() {
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        Log.i(AppLovinSdk.TAG, adUnitId + " loading");
        handler.post(() -> {
            ready = true;
            listener().onAdLoaded(this);
        });
    }

    public void showAd() {
        handler.post(() -> {
            if (!ready) {
                listener().onAdDisplayFailed(this, NOT_READY);
                return;
            }
            ready = false;
            Log.i(AppLovinSdk.TAG, adUnitId + " shown");
            listener().onAdDisplayed(this);
            rewardUser();
            listener().onAdHidden(this);
        });
    }
}
