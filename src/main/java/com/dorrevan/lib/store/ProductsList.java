/*
 * Loads in-app product details for native code. load queues a details query through the connection
 * shared with PurchaseProcessor, and the response is stored and then handed to the native onLoaded
 * callback on the GL thread. If the connection fails, native code gets false and no details.
 * isLoaded turns true only after an OK response.
 */
package com.dorrevan.lib.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ProductsList implements SkuDetailsResponseListener {

    private List<SkuDetails> _skuDetails;

    private final ByteBuffer _cppObject;
    private Connection _connection;

    public ProductsList(ByteBuffer cppPointer, PurchaseProcessor processor) {
        _connection = processor.getConnection();
        _cppObject = cppPointer;
    }

    public SkuDetails[] getSkuDetails() {
        // Only valid once isLoaded is true; before that the list is null.
        return _skuDetails.toArray(new SkuDetails[0]);
    }

    public boolean isLoaded() {
        return _skuDetails != null;
    }

    public void load(String[] productIDs) {
        _connection.perform(new Operation() {
            @Override
            protected void fail() {
                onLoaded(_cppObject, false, null);
            }

            @Override
            protected void perform(BillingClient client) {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // The given IDs are queried as in-app products, not subscriptions.
                params.setSkusList(Arrays.asList(productIDs)).setType(BillingClient.SkuType.INAPP);
                client.querySkuDetailsAsync(params.build(), ProductsList.this);
            }
        });
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        final boolean isSuccess = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        if (isSuccess) {
            // A failed response leaves any earlier list in place.
            _skuDetails = skuDetailsList;
        }
        // The array is built here, so the runnable carries a fixed snapshot; a null list reaches
        // native code as null even when the response is OK.
        final SkuDetails[] skuDetails = (skuDetailsList != null) ? skuDetailsList.toArray(new SkuDetails[0]) : null;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onLoaded(_cppObject, isSuccess, skuDetails);
            }
        });
    }

    private native void onLoaded(ByteBuffer cppObject, boolean isSuccess, SkuDetails[] skuDetails);
}
