/*
 * Stand-in for Google Play Billing v3's client: no served version has Purchase.getSku, which the
 * project calls. It talks to Store, which answers unpaid unless a test's own call sets otherwise,
 * and answers on the main thread, later, as the real client does. Called members only.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing, build throws unless this was called, and also throws
         * without a listener, which this build never checks.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    static final String TAG = "Billing";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "connecting");
        handler.post(() -> {
            if (Store.disconnectsOnSetup) {
                listener.onBillingServiceDisconnected();
                return;
            }
            ready = Store.setupResponseCode == BillingResponseCode.OK;
            listener.onBillingSetupFinished(new BillingResult(Store.setupResponseCode));
        });
    }

    /**
     * Like every call here, this never checks ready, so it answers OK before setup or after a
     * failed one, where Play Billing reports a disconnected service.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : Store.products) {
            if (params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * Starts the flow; its result, Store's next flow, reaches the PurchasesUpdatedListener later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Log.i(TAG, "billing flow for " + sku);
        final int code = Store.nextFlowResponseCode;
        final int state = Store.nextFlowPurchaseState;
        handler.post(() -> {
            List<Purchase> purchases = null;
            if (code == BillingResponseCode.OK) {
                Purchase purchase = Store.purchase(sku, state);
                Store.owned.add(purchase);
                Store.history.add(purchase);
                purchases = List.of(purchase);
            }
            purchasesListener.onPurchasesUpdated(new BillingResult(code), purchases);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (int i = 0; i < Store.owned.size(); i++) {
            Purchase purchase = Store.owned.get(i);
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                    Store.owned.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                Log.i(TAG, "acknowledged " + purchase.getSku());
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : new ArrayList<>(Store.owned)) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                Store.owned.remove(purchase);
                Log.i(TAG, "consumed " + purchase.getSku());
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    /**
     * The type is ignored: all owned purchases come back.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(Store.owned));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : Store.history) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        handler.post(() -> listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records));
    }
}
