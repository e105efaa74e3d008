/* Stand-in for the game's C++ side: receives AdsRevenueInfoLoader's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.statistics.AdsRevenueInfoLoader;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AdsRevenueInfoLoader.class, isInAndroidSdk = false)
public class ShadowAdsRevenueInfoLoader {

    @Implementation
    protected void onLoaded(ByteBuffer cppObject, double interstitial, double reward, double payout) {
        // Drops the cppObject the native callback receives; only values are logged.
        Game.receive("AdsRevenueInfoLoader.onLoaded", interstitial, reward, payout);
    }

    @Implementation
    protected void onFailed(ByteBuffer cppObject) {
        Game.receive("AdsRevenueInfoLoader.onFailed");
    }
}
