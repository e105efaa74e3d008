/* Stand-in for the game's C++ side: receives Banner's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.ads.Banner;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Banner.class, isInAndroidSdk = false)
public class ShadowBanner {

    @Implementation
    protected void onFinishLoading(ByteBuffer cppObject) {
        // Drops the cppObject the native callback receives, so banners are indistinguishable.
        Game.receive("Banner.onFinishLoading");
    }

    @Implementation
    protected void onFailedToLoad(ByteBuffer cppObject) {
        Game.receive("Banner.onFailedToLoad");
    }

    @Implementation
    protected void onClicked(ByteBuffer cppObject) {
        Game.receive("Banner.onClicked");
    }
}
