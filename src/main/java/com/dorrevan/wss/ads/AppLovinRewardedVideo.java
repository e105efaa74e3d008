/*
 * Wraps an AppLovin MAX rewarded ad for the RewardedVideo base class. The constructor posts the
 * first load to the UI thread, and isAvailable and show go straight to the SDK object. The
 * listener callbacks report load success or failure, clicks, the reward and the end of each
 * showing to the base class.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinRewardedVideo extends RewardedVideo implements MaxRewardedAdListener
{
    /**
     * The constructor is package-private, so instances are created only from within
     * com.dorrevan.wss.ads.
     */
    AppLovinRewardedVideo(ByteBuffer cppObject, String adUnitId, double fixedEcpm)
        {
            super(cppObject, fixedEcpm);
            Activity activity = Cocos2dxHelper.getActivity();
            _appLovinSDK = AppLovinSdk.getInstance(activity);
            _rewardedVideo = MaxRewardedAd.getInstance(adUnitId, activity);
            _rewardedVideo.setListener(this);

            activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        load();
                    }
                });
        }

    //! RewardedVideo.
    public boolean isAvailable()
        {
            return _rewardedVideo.isReady();
        }

    protected void load()
        {
            // A disabled SDK reports the failure at once without requesting an ad.
            if (!_appLovinSDK.isEnabled())
            {
                onFailedToLoad();
            }
            else
            {
                _rewardedVideo.loadAd();
            }
        }

    public void show()
        {
            _rewardedVideo.showAd();
        }

    //! MaxRewardedAdListener.
    public void onAdDisplayed(MaxAd ad) {}
    /**
     * The start and end of playback are not forwarded; the base class hears of a reward only
     * through onUserRewarded.
     */
    public void onRewardedVideoStarted(MaxAd ad) {}    // Rewarded video ad started playing
    public void onRewardedVideoCompleted(MaxAd ad) {}  // Rewarded video ad playback completed

    public void onAdClicked(MaxAd ad)
        {
            onClickPerformed();
        }

    public void onAdDisplayFailed(MaxAd ad, int error)
        {
            // false marks a failed display, while onAdHidden passes true for a normal close.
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

    public void onAdLoaded(MaxAd ad)
        {
            onFinishLoading();
        }

    public void onUserRewarded(MaxAd ad, MaxReward reward)
        {
            // The reward is reported separately from onAdHidden, so the base class receives both
            // events, and the MaxReward details are not passed on.
            onReceiveReward();
        }

    //! Attributes.
    private AppLovinSdk _appLovinSDK;
    private MaxRewardedAd _rewardedVideo;
}
