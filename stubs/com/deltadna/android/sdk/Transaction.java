/* Replacement for the deltaDNA SDK (see DDNA): called members only. */
package com.deltadna.android.sdk;

public class Transaction extends Event {

    public Transaction(String name, String type, Product<?> productsReceived, Product<?> productsSpent) {
        super("transaction");
        putParam("transactionName", name);
        putParam("transactionType", type);
        putParam("productsReceived", productsReceived);
        putParam("productsSpent", productsSpent);
    }

    public Transaction setProductId(String productId) {
        putParam("productID", productId);
        return this;
    }
}
