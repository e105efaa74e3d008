/*
 * Lets callers request billing work whether or not the billing client is connected. When the
 * client is not ready, requests are queued and one connection attempt is started; when setup
 * finishes, every queued operation is run with the outcome and the queue is emptied. The
 * constructor starts connecting at once. The flag and the queue are plain fields with no locking.
 */
package com.dorrevan.lib.store;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public class Connection implements BillingClientStateListener {

    private final BillingClient _client;

    private boolean _isConnecting;
    private final ArrayList<Operation> _operations;

    public Connection(BillingClient client) {
        _operations = new ArrayList<>();
        _isConnecting = false;

        this._client = client;
        connect();
    }

    private void connect() {
        perform(null);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Clearing the flag first lets a later perform start a new attempt after a failed setup.
        _isConnecting = false;
        boolean isSuccess = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        for (Operation operation : _operations) {
            operation.perform(_client, isSuccess);
        }
        // Queued operations run once per setup result and are then dropped.
        _operations.clear();
    }

    @Override
    public void onBillingServiceDisconnected() {
        _isConnecting = false;
    }

    /**
     * A null operation only starts connecting when the client is not ready, which is how connect
     * uses it.
     */
    public void perform(Operation operation) {
        if (!_client.isReady()) {
            if (operation != null) {
                _operations.add(operation);
            }
            if (!_isConnecting) {
                _isConnecting = true;
                _client.startConnection(this);
            }
        } else {
            if (operation != null) {
                operation.perform(_client, true);
            }
        }
    }
}
