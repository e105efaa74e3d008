/* Stand-in for the game's C++ side: receives Interstitial's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.ads.Interstitial;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Interstitial.class, isInAndroidSdk = false)
public class ShadowInterstitial {

    @Implementation
    protected void onFailedToLoad(ByteBuffer cppObject) {
        Game.receive("Interstitial.onFailedToLoad");
    }

    @Implementation
    protected void onClickPerformed(ByteBuffer cppObject) {
        Game.receive("Interstitial.onClickPerformed");
    }

    @Implementation
    protected void onFinishShowing(ByteBuffer cppObject, boolean shown) {
        // Only shown is logged; the cppObject the native callback receives is dropped.
        Game.receive("Interstitial.onFinishShowing", shown);
    }
}
