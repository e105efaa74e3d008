/*
 * Wraps an AppLovin MAX interstitial for the Interstitial base class. The constructor posts the
 * first load to the UI thread, and isAvailable and show go straight to the SDK object. The
 * listener callbacks report load failures, clicks and the end of each showing to the base class.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinInterstitial extends Interstitial implements MaxAdListener
{
    public AppLovinInterstitial(ByteBuffer cppObject, String adUnitId, double fixedEcpm)
        {
            super(cppObject, fixedEcpm);

            Activity activity = Cocos2dxHelper.getActivity();
            _appLovinSDK = AppLovinSdk.getInstance(activity);
            _interstitial = new MaxInterstitialAd(adUnitId, activity);
            _interstitial.setListener(this);

            activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        load();
                    }
                });
        }

    //! Interstitial.
    public boolean isAvailable()
        {
            // Readiness comes from the SDK object, so this class keeps no availability flag of its
            // own.
            return _interstitial.isReady();
        }

    protected void load()
        {
            // With the SDK disabled, the failure is reported at once and no request is made.
            if (!_appLovinSDK.isEnabled())
            {
                onFailedToLoad();
            }
            else
            {
                _interstitial.loadAd();
            }
        }

    public void show()
        {
            _interstitial.showAd();
        }

    //! MaxAdListener.
    public void onAdDisplayed(MaxAd ad) {}             // An ad was shown.

    public void onAdClicked(MaxAd ad)
        {
            onClickPerformed();
        }

    public void onAdDisplayFailed(MaxAd ad, int error)
        {
            // A failed display ends the showing with false, while a normal close in onAdHidden
            // ends it with true.
            onFinishShowing(false);
        }

    public void onAdHidden(MaxAd ad)
        {
            onFinishShowing(true);
        }

    public void onAdLoadFailed(String adUnitId, int error)
        {
            onFailedToLoad();
        }

    /**
     * A finished load is not forwarded to the base class; readiness is seen only through
     * isAvailable.
     */
    public void onAdLoaded(MaxAd ad) {}

    //! Attributes.
    private AppLovinSdk        _appLovinSDK;
    private MaxInterstitialAd  _interstitial;
}
