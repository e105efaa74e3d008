/* Stand-in for the game's C++ side: receives PurchaseProcessor's native callbacks (see Game). */
package org.cocos2dx.cpp;

import com.android.billingclient.api.Purchase;
import com.dorrevan.lib.store.PurchaseProcessor;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PurchaseProcessor.class, isInAndroidSdk = false)
public class ShadowPurchaseProcessor {

    @Implementation
    protected void onAlreadyOwned(ByteBuffer cppObject) {
        Game.receive("PurchaseProcessor.onAlreadyOwned");
    }

    @Implementation
    protected void onFailed(ByteBuffer cppObject) {
        Game.receive("PurchaseProcessor.onFailed");
    }

    @Implementation
    protected void onStartPurchasing(ByteBuffer cppObject) {
        Game.receive("PurchaseProcessor.onStartPurchasing");
    }

    @Implementation
    protected void onSuccess(ByteBuffer cppObject, Purchase[] purchases) {
        // Drops cppObject, which the native callback receives; the cast keeps purchases one
        // varargs argument.
        Game.receive("PurchaseProcessor.onSuccess", (Object) purchases);
    }
}
