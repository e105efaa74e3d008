/*
 * Checks that, once the app is started, Config answers the ad unit ids, app id, version, rate and
 * support addresses and attribution key, and that Crashlytic turns a character and a target into
 * crash keys.
 */
package com.dorrevan.wss;

import static com.dorrevan.wss.Engine.await;
import static org.junit.Assert.assertEquals;

import com.dorrevan.wss.statistics.CharacterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void answersSettings() throws Exception {
        Engine.start();
        assertEquals("banner-ad-unit", Config.appLovinBannerID());
        assertEquals("interstitial-ad-unit", Config.appLovinInterstitialID());
        assertEquals("rewarded-ad-unit", Config.appLovinRewardedVideoID());
        assertEquals("com.wermas.fftc", Config.getAppID());
        // The version carries the build number in parentheses after the version name.
        assertEquals("1.3.2 (34)", Config.getVersion());
        assertEquals("https://store.example/apps/details?id=com.wermas.fftc", Config.rateAppURL());
        assertEquals("https://support.example/", Config.supportURL());
        assertEquals("tenjin-api-key", Config.tenjinApiKey());
    }

    @Test
    public void setsCrashKeys() throws Exception {
        Engine.start();
        // RefreshCharacter sets the job and balance keys from the CharacterInfo, 12.5 logged as
        // given, and SetTarget sets targetKey.
        Crashlytic.RefreshCharacter(new CharacterInfo(0, 12.5, 30, "doctor"));
        Crashlytic.SetTarget("house");
        await("Firebase", "crash key job = doctor");
        await("Firebase", "crash key balance = 12.5");
        await("Firebase", "crash key targetKey = house");
    }
}
