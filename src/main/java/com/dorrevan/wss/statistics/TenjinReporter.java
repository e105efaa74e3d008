/*
 * Forwards verified in-app purchases to the Tenjin SDK as transactions. The GDPR callback and the
 * other purchase callbacks do nothing. The SDK instance is taken once, at construction, from the
 * running activity and the given API token.
 */
package com.dorrevan.wss.statistics;

import com.tenjin.android.TenjinSDK;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TenjinReporter implements PurchaseReporter, AdsTrackingReporter {

    private TenjinSDK _tenjinSDK;

    public TenjinReporter(String apiToken){
        _tenjinSDK = TenjinSDK.getInstance(Cocos2dxHelper.getActivity(), apiToken);
    }

    public void ReportGDPRRequest(int requestType, int result) {
        //Nothing to do
    }

    public void reportPurchaseRequested(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseVerified(VerifiedPurchaseInfo purchaseInfo)
    {
        // A purchaseInfo without a store purchase throws NullPointerException here.
        String sku = purchaseInfo.purchase.getSku();
        String currencyCode = purchaseInfo.currencyCode;
        // Each verified purchase counts as a single unit, whatever was bought.
        int quantity = 1;

        //Will report using transaction method
        _tenjinSDK.transaction(sku, currencyCode, quantity, purchaseInfo.price, purchaseInfo.purchase.getOriginalJson(), purchaseInfo.purchase.getSignature());
    }

    public void reportPurchaseCompleted(PurchaseInfo purchaseInfo)
    {
    }

    public void reportPurchaseFailed(PurchaseInfo purchaseInfo){
    }

    public void reportPurchaseRestored(PurchaseInfo purchaseInfo){
    }
}
