/*
 * Connects billing to native game code and reports each outcome through native callbacks that
 * carry the stored native object buffer. The constructor builds one billing client with this
 * object as the purchase-update listener and with pending purchases enabled. The client's
 * Connection is shared with ProductsList through getConnection. Purchase, restore, consume,
 * acknowledge and asynchronous query requests go through that connection, so they wait until the
 * client is ready. Results for native code are posted to the GL thread: a finished purchase flow
 * arrives in onPurchasesUpdated, and restore results arrive in onPurchaseHistoryResponse.
 */
package com.dorrevan.lib.store;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

public class PurchaseProcessor
        implements PurchasesUpdatedListener, ConsumeResponseListener, PurchaseHistoryResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Identifies the native counterpart and is passed back unchanged with every native callback.
     */
    private final ByteBuffer _cppObject;

    private final BillingClient _client;
    private final Connection _connection;

    public PurchaseProcessor(ByteBuffer cppPointer) {
        // Because this object is the listener, every purchase flow result lands in
        // onPurchasesUpdated.
        this._client = BillingClient.newBuilder(Cocos2dxHelper.getActivity())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // Connecting starts here, inside the Connection constructor.
        this._connection = new Connection(_client);

        this._cppObject = cppPointer;
    }

    /**
     * Rebuilds a Purchase from the record's raw JSON and signature, and throws when the JSON
     * cannot be parsed.
     */
    private Purchase Convert(PurchaseHistoryRecord purchaseHistoryRecord) throws JSONException {
        return new Purchase(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
    }

    /**
     * Keeps only purchases in the PURCHASED state and drops pending ones; a null list gives an
     * empty array, not null. Example: one PURCHASED and one PENDING purchase give an array of
     * length one.
     */
    private Purchase[] HandlePurchases(@Nullable List<Purchase> purchases) {
        if (purchases == null) {
            return new Purchase[0];
        }
        List<Purchase> purchased = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchased.add(purchase);
            }
        }
        return purchased.toArray(new Purchase[0]);
    }

    public void acknowledge(Purchase purchase) {
        _connection.perform(new Operation() {
            // A connection failure is not reported to native code for acknowledgement.
            @Override
            protected void fail() {

            }

            @Override
            protected void perform(BillingClient client) {
                // Purchases that are already acknowledged are skipped, and the result of
                // acknowledging is not passed on.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    client.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    public void consume(Purchase purchase) {
        _connection.perform(new Operation() {
            @Override
            protected void fail() {

            }

            @Override
            protected void perform(BillingClient client) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                // The result goes to onConsumeResponse, which only logs failures; native code is
                // not told.
                client.consumeAsync(consumeParams, PurchaseProcessor.this);
            }
        });
    }

    public Connection getConnection() {
        return _connection;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            Log.w("InapErr", "consume error:" + billingResult.getResponseCode());
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull final BillingResult billingResult, @Nullable final List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        // The result is handled on the GL thread before it reaches native code.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The array is sized to the record count. A record whose JSON fails to parse
                    // leaves its slot null, and that slot is still passed to onSuccess.
                    Purchase[] purchases = new Purchase[purchaseHistoryRecords.size()];
                    for (int i = 0; i < purchaseHistoryRecords.size(); i++) {
                        try {
                            purchases[i] = Convert(purchaseHistoryRecords.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onSuccess(_cppObject, purchases);
                } else {
                    onFailed(_cppObject);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // OK reports only completed purchases; ITEM_ALREADY_OWNED has its own callback;
                // every other code, including a user cancel, reports failure.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onSuccess(_cppObject, HandlePurchases(purchases));
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    onAlreadyOwned(_cppObject);
                } else {
                    onFailed(_cppObject);
                }
            }
        });
    }

    public void purchase(SkuDetails skuDetails) {
        _connection.perform(new Operation() {
            @Override
            protected void fail() {
                onFailed(_cppObject);
            }

            @Override
            protected void perform(BillingClient client) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                // An OK code here only means the purchase screen was launched; the purchase
                // outcome comes later through onPurchasesUpdated.
                final int responseCode = client.launchBillingFlow(Cocos2dxHelper.getActivity(), billingFlowParams).getResponseCode();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            onStartPurchasing(_cppObject);
                        } else {
                            onFailed(_cppObject);
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronous and not queued: it returns an empty array when the client is not ready or the
     * code is not OK. Unlike queryPurchasesAsync, it keeps pending purchases.
     */
    public Purchase[] queryPurchases() {
        Purchase[] result = new Purchase[0];
        if (_client.isReady()) {
            Purchase.PurchasesResult purchasesResult = _client.queryPurchases(BillingClient.SkuType.INAPP);
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Passing the zero-length array makes toArray allocate one sized to the list.
                result = purchasesResult.getPurchasesList().toArray(result);
            }
        }
        return result;
    }

    public void queryPurchasesAsync() {
        _connection.perform(new Operation() {
            @Override
            protected void fail() {
                onFailed(_cppObject);
            }

            @Override
            protected void perform(BillingClient client) {
                // Reads the purchase list synchronously inside the operation, then posts the
                // result to the GL thread.
                final Purchase.PurchasesResult purchasesResult = _client.queryPurchases(BillingClient.SkuType.INAPP);
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            onSuccess(_cppObject, HandlePurchases(purchasesResult.getPurchasesList()));
                        } else {
                            onFailed(_cppObject);
                        }
                    }
                });
            }
        });
    }

    public void restore() {
        _connection.perform(new Operation() {
            @Override
            protected void fail() {
                onFailed(_cppObject);
            }

            @Override
            protected void perform(BillingClient client) {
                // The history goes to onPurchaseHistoryResponse, which converts the records to
                // purchases for native code.
                client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, PurchaseProcessor.this);
            }
        });
    }

    private native void onAlreadyOwned(ByteBuffer cppObject);

    private native void onFailed(ByteBuffer cppObject);

    private native void onStartPurchasing(ByteBuffer cppObject);

    private native void onSuccess(ByteBuffer cppObject, Purchase[] purchases);
}
