package com.dorrevan.wss.statistics;

/**
 * In-app purchase analytics, one call for each step of a purchase.
 */
public interface PurchaseReporter
{
    void reportPurchaseRequested(PurchaseInfo info);
    void reportPurchaseVerified(VerifiedPurchaseInfo info);
    void reportPurchaseCompleted(PurchaseInfo info);
    void reportPurchaseFailed(PurchaseInfo info);
    void reportPurchaseRestored(PurchaseInfo info);
}
