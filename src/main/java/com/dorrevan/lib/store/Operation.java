package com.dorrevan.lib.store;

import com.android.billingclient.api.BillingClient;

/**
 * A request to the billing client that Connection runs once the client is set up.
 */
public abstract class Operation {

    public void perform(BillingClient client, boolean isSuccess) {
        if (isSuccess) {
            perform(client);
        } else {
            fail();
        }
    }

    protected abstract void fail();

    protected abstract void perform(BillingClient client);
}
