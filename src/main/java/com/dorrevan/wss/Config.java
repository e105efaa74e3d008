/*
 * Provides static app settings. Ad unit IDs, URLs and the Tenjin key are read from the current
 * activity's string resources, while the app ID and version are fixed in code.
 */
package com.dorrevan.wss;

import com.wermas.fftc.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Config {

    public static String appLovinBannerID() {
        return Cocos2dxHelper.getActivity().getString(R.string.AppLovinBannerIdentifier);
    }

    public static String appLovinInterstitialID() {
        return Cocos2dxHelper.getActivity().getString(R.string.AppLovinInterstitialIdentifier);
    }

    public static String appLovinRewardedVideoID() {
        return Cocos2dxHelper.getActivity().getString(R.string.AppLovinRewardedVideoIdentifier);
    }

    public static String getAppID() {
        return "com.wermas.fftc";
    }

    public static String getVersion() {
        // Combines version name and code, giving "1.3.2 (34)".
        return String.format("%s (%d)", "1.3.2", 34);
    }

    public static String rateAppURL() {
        return Cocos2dxHelper.getActivity().getString(R.string.RateAppUrl);
    }

    public static String supportURL() {
        return Cocos2dxHelper.getActivity().getString(R.string.SupportUrl);
    }

    public static String tenjinApiKey() {
        return Cocos2dxHelper.getActivity().getString(R.string.TenjinApiKey);
    }

}
