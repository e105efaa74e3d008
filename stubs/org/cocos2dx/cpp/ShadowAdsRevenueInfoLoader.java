/* Stand-in for the game's C++ side: receives AdsRevenueInfoLoader's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.statistics.AdsRevenueInfoLoader;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AdsRevenueInfoLoader.class, isInAndroidSdk = false)
public class ShadowAdsRevenueInfoLoader {

    @Implementation
    protected void onLoaded(ByteBuffer ccpObject, double itar, double rwar, double drip) {
        Game.receive("AdsRevenueInfoLoader.onLoaded", itar, rwar, drip);
    }

    @Implementation
    protected void onFailed(ByteBuffer ccpObject) {
        Game.receive("AdsRevenueInfoLoader.onFailed");
    }
}
