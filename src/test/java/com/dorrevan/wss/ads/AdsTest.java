/*
 * Drives the AppLovin ad classes after Engine.start and checks both the callbacks that Banner,
 * Interstitial and RewardedVideo pass to native code, read as Game.TAG lines, and the AppLovin
 * log. Banners are checked for their place in the activity's content view, their height in points
 * and an auto-refresh that follows visibility; interstitials and rewarded videos for loading the
 * next ad after each show, even a failed one; and all three for failing at once when the SDK was
 * never started.
 */
package com.dorrevan.wss.ads;

import static com.dorrevan.wss.Engine.CPP;
import static com.dorrevan.wss.Engine.await;
import static com.dorrevan.wss.Engine.lines;
import static com.dorrevan.wss.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrevan.wss.AppActivity;
import com.dorrevan.wss.Engine;

import java.util.List;

import org.cocos2dx.cpp.Game;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static AppLovinBanner banner() throws Exception {
        Engine.start();
        return new AppLovinBanner(CPP, com.dorrevan.wss.Config.appLovinBannerID(), 1.5);
    }

    private static FrameLayout.LayoutParams placement(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void showsBanner() throws Exception {
        AppLovinBanner banner = banner();
        ViewGroup content = Cocos2dxHelper.getActivity().findViewById(android.R.id.content);
        // The banner's view is the last child added to the content view, and it stays GONE until
        // setVisible(true).
        View view = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, view.getVisibility());
        received("Banner.onFinishLoading()");
        assertTrue(banner.isAvailable());
        // While hidden, the loaded banner's auto-refresh is stopped; making it visible starts it
        // again.
        await("AppLovin", "banner banner-ad-unit auto-refresh stopped");
        banner.setVisible(true);
        assertTrue(banner.isVisible());
        await("AppLovin", "banner banner-ad-unit auto-refresh started");
        // The listener callbacks are called directly with null, so they run without using the ad
        // they are given.
        banner.onAdClicked(null);
        received("Banner.onClicked()");
    }

    @Test
    public void placesBannerAtTopOrBottom() throws Exception {
        AppLovinBanner banner = banner();
        ViewGroup content = Cocos2dxHelper.getActivity().findViewById(android.R.id.content);
        View view = content.getChildAt(content.getChildCount() - 1);
        // Location starts at 0, the top; any other value, here 1, moves the view to the bottom.
        assertEquals(Gravity.TOP, placement(view).gravity);
        banner.setLocation(1);
        assertEquals(Gravity.BOTTOM, placement(view).gravity);
        // The height is 50 dp on a phone, turned into pixels by display density, so density 1.5
        // would give round(75.0) = 75 pixels, while the height in points stays 50.
        assertEquals(Math.round(50 * view.getResources().getDisplayMetrics().density), placement(view).height);
        assertEquals(50, banner.getHeightInPoints(), 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void bannerIsTallerOnTablet() throws Exception {
        // With a smallest width of 600dp the banner is 90 points tall instead of 50.
        assertEquals(90, banner().getHeightInPoints(), 0);
    }

    @Test
    public void showsInterstitialAndLoadsNext() throws Exception {
        Engine.start();
        AppLovinInterstitial interstitial = new AppLovinInterstitial(CPP, com.dorrevan.wss.Config.appLovinInterstitialID(), 2);
        // Idling the main looper lets the load started by the constructor finish before
        // availability is checked.
        lines(Game.TAG);
        assertTrue(interstitial.isAvailable());
        interstitial.onAdClicked(null);
        received("Interstitial.onClickPerformed()");
        interstitial.show();
        received("Interstitial.onFinishShowing(true)");
        // show ends with onFinishShowing and then a new load, so an ad is available again.
        assertTrue(interstitial.isAvailable());
    }

    @Test
    public void reportsFailedDisplay() throws Exception {
        Engine.start();
        AppLovinInterstitial interstitial = new AppLovinInterstitial(CPP, com.dorrevan.wss.Config.appLovinInterstitialID(), 2);
        lines(Game.TAG);
        interstitial.onAdDisplayFailed(null, -1);
        received("Interstitial.onFinishShowing(false)");
        // A failed display still loads the next ad: the two lines after the first AppLovin line
        // are the constructor's load and the reload after the failure.
        assertEquals(List.of("interstitial-ad-unit loading", "interstitial-ad-unit loading"), lines("AppLovin").subList(1, 3));
    }

    @Test
    public void failsAtOnceWithoutSdk() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // As the activity isn't the task root, the SDK is never started, so each ad type reports
        // onFailedToLoad at once.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        new AppLovinInterstitial(CPP, "interstitial", 2);
        new AppLovinRewardedVideo(CPP, "rewarded", 2);
        new AppLovinBanner(CPP, "banner", 2);
        received("Interstitial.onFailedToLoad()");
        received("RewardedVideo.onFailedToLoad()");
        received("Banner.onFailedToLoad()");
    }

    @Test
    public void rewardsWatchedVideo() throws Exception {
        Engine.start();
        AppLovinRewardedVideo video = new AppLovinRewardedVideo(CPP, com.dorrevan.wss.Config.appLovinRewardedVideoID(), 3);
        received("RewardedVideo.onFinishLoading()");
        assertTrue(video.isAvailable());
        video.onAdClicked(null);
        received("RewardedVideo.onClickPerformed()");
        ShadowLog.clear();
        video.show();
        received("RewardedVideo.onFinishShowing(true)");
        // The native side hears the reward before the end of showing, and then the next video
        // finishing its load.
        assertEquals(List.of("RewardedVideo.onReceiveReward()", "RewardedVideo.onFinishShowing(true)",
                "RewardedVideo.onFinishLoading()"), lines(Game.TAG));
    }

    @Test
    public void showsMediationDebugger() throws Exception {
        Engine.start();
        new AppLovinMediationDebugger().show();
        await("AppLovin", "mediation debugger shown");
    }
}
