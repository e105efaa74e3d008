package com.dorrevan.wss.statistics;

import com.android.billingclient.api.Purchase;

/**
 * A purchase that the store has verified, with the store's own record of it.
 */
public class VerifiedPurchaseInfo extends PurchaseInfo {

    public Purchase purchase;

    public VerifiedPurchaseInfo(String _productName, String _location, String _currencyCode, double _price, CharacterInfo _initialCharacterInfo, double _resultBalance, Purchase _purchase){
        super(_productName, _location, _currencyCode, _price, _initialCharacterInfo, _resultBalance);
        purchase = _purchase;
    }
}
