/*
 * Stand-in for the Tenjin SDK, which no registry serves: it writes what it is told to the log
 * under the tag "Tenjin" and sends nothing. Called members only.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

    private static final String TAG = "Tenjin";

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    public void connect() {
        Log.i(TAG, "connected with key " + apiKey);
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        Log.i(TAG, "transaction " + productName + " " + quantity + " x " + unitPrice + " " + currencyCode
                + " " + purchaseData + " signed " + dataSignature);
    }
}
