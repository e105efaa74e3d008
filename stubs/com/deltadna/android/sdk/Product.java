/* Replacement for the deltaDNA SDK (see DDNA): called members only. */
package com.deltadna.android.sdk;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the type of a subclass, for chained calls.
 */
public class Product<T> {

    private final JSONObject json = new JSONObject();

    public Product<T> setRealCurrency(String type, int amount) {
        try {
            json.put("realCurrency", new JSONObject().put("realCurrencyType", type).put("realCurrencyAmount", amount));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    JSONObject toJson() {
        return json;
    }

    /**
     * The amount in the currency's minor units: 0.99 USD is 99, 120 JPY is 120.
     */
    public static int convertCurrency(DDNA ddna, String code, float value) {
        return (int) Math.round(value * Math.pow(10, Currency.getInstance(code).getDefaultFractionDigits()));
    }
}
