/* Stand-in for the game's C++ side: receives ProductsList's native callback (see Game). */
package org.cocos2dx.cpp;

import com.android.billingclient.api.SkuDetails;
import com.dorrevan.lib.store.ProductsList;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ProductsList.class, isInAndroidSdk = false)
public class ShadowProductsList {

    @Implementation
    protected void onLoaded(ByteBuffer cppObject, boolean isSuccess, SkuDetails[] skuDetails) {
        Game.receive("ProductsList.onLoaded", isSuccess, skuDetails);
    }
}
