/*
 * Stand-in for the Play Store account behind the Billing stand-in. It is unpaid: no products, no
 * purchases, and a billing flow ends cancelled. Only a test's own call sets otherwise.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Store {

    public static int setupResponseCode;
    /** The service disconnects while a connection is being set up, before setup finishes. */
    public static boolean disconnectsOnSetup;
    public static int nextFlowResponseCode;
    public static int nextFlowPurchaseState;
    public static final List<SkuDetails> products = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<Purchase> history = new ArrayList<>();

    private static int tokens;

    static {
        reset();
    }

    private Store() {
    }

    public static void reset() {
        setupResponseCode = BillingClient.BillingResponseCode.OK;
        disconnectsOnSetup = false;
        nextFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        nextFlowPurchaseState = Purchase.PurchaseState.PURCHASED;
        products.clear();
        owned.clear();
        history.clear();
    }

    /**
     * A new, unacknowledged purchase of sku with its own token.
     */
    public static Purchase purchase(String sku, int state) {
        try {
            JSONObject json = new JSONObject().put("productId", sku).put("purchaseToken", "token-" + ++tokens)
                    .put("purchaseState", state).put("acknowledged", false);
            return new Purchase(json.toString(), "signature-" + tokens);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
