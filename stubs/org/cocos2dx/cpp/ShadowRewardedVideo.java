/* Stand-in for the game's C++ side: receives RewardedVideo's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.ads.RewardedVideo;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RewardedVideo.class, isInAndroidSdk = false)
public class ShadowRewardedVideo {

    @Implementation
    protected void onFinishLoading(ByteBuffer cppObject) {
        // Each callback here drops the cppObject the native side receives, so videos are not told
        // apart.
        Game.receive("RewardedVideo.onFinishLoading");
    }

    @Implementation
    protected void onFailedToLoad(ByteBuffer cppObject) {
        Game.receive("RewardedVideo.onFailedToLoad");
    }

    @Implementation
    protected void onClickPerformed(ByteBuffer cppObject) {
        Game.receive("RewardedVideo.onClickPerformed");
    }

    @Implementation
    protected void onFinishShowing(ByteBuffer cppObject, boolean shown) {
        Game.receive("RewardedVideo.onFinishShowing", shown);
    }

    @Implementation
    protected void onReceiveReward(ByteBuffer cppObject) {
        Game.receive("RewardedVideo.onReceiveReward");
    }
}
