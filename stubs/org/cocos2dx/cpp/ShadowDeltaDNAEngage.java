/* Stand-in for the game's C++ side: receives DeltaDNAEngage's native callback (see Game). */
package org.cocos2dx.cpp;

import com.dorrevan.wss.aab.DeltaDNAEngage;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeltaDNAEngage.class, isInAndroidSdk = false)
public class ShadowDeltaDNAEngage {

    @Implementation
    protected void onCompleted(ByteBuffer cppObject, boolean successful, int groupIndex, String[] parameters) {
        Game.receive("DeltaDNAEngage.onCompleted", successful, groupIndex, parameters);
    }
}
