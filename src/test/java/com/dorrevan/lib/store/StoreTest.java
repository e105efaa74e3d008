/*
 * Checks ProductsList and PurchaseProcessor against the billing client Store used in these tests:
 * each test restarts the app through Engine.start, which resets Store, lists one product, gold,
 * and then drives loading, buying, querying, restoring, consuming and acknowledging. Store's
 * public fields set how setup and the purchase flow answer, and each result is read back from the
 * lines logged under Game.TAG for the game's C++ side, waited on with received.
 */
package com.dorrevan.lib.store;

import static com.dorrevan.wss.Engine.CPP;
import static com.dorrevan.wss.Engine.logged;
import static com.dorrevan.wss.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.Store;
import com.dorrevan.wss.Engine;

import org.cocos2dx.cpp.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private PurchaseProcessor processor;

    @Before
    public void start() throws Exception {
        Engine.start();
        Store.products.add(new SkuDetails("{\"productId\":\"gold\"}"));
        processor = new PurchaseProcessor(CPP);
    }

    /**
     * Puts a purchase of sku in the given state both among what the account owns now and in its
     * history, so owned-purchase queries and restore both find it.
     */
    private static Purchase own(String sku, int state) {
        Purchase purchase = Store.purchase(sku, state);
        Store.owned.add(purchase);
        Store.history.add(purchase);
        return purchase;
    }

    @Test
    public void loadsListedProducts() throws Exception {
        ProductsList list = new ProductsList(CPP, processor);
        // silver is asked for but not listed in Store.products, so only gold comes back in the
        // loaded list.
        list.load(new String[] {"gold", "silver"});
        assertEquals("ProductsList.onLoaded(true, [gold])", received("ProductsList.onLoaded"));
        assertTrue(list.isLoaded());
        assertEquals("gold", list.getSkuDetails()[0].getSku());
    }

    @Test
    public void queuesOperationsWhileConnecting() throws Exception {
        new ProductsList(CPP, processor).load(new String[] {"gold"});
        processor.queryPurchasesAsync();
        received("PurchaseProcessor.onSuccess");
        received("ProductsList.onLoaded(true");
        // The product load and the purchase query, both issued while the client is still
        // connecting, share one connection, so only one connecting line is logged under Billing.
        assertEquals(1, ShadowLog.getLogsForTag("Billing").stream().filter(item -> item.msg.equals("connecting")).count());
    }

    @Test
    public void connectsAgainAfterFailedSetupOrDisconnect() throws Exception {
        // The first setup fails, so the load reports false with no products; a later load on the
        // same list connects again and succeeds.
        Store.setupResponseCode = BillingResponseCode.BILLING_UNAVAILABLE;
        ProductsList list = new ProductsList(CPP, new PurchaseProcessor(CPP));
        list.load(new String[] {"gold"});
        assertEquals("ProductsList.onLoaded(false, null)", received("ProductsList.onLoaded"));
        ShadowLog.clear();
        Store.setupResponseCode = BillingResponseCode.OK;
        list.load(new String[] {"gold"});
        assertEquals("ProductsList.onLoaded(true, [gold])", received("ProductsList.onLoaded"));
        ShadowLog.clear();
        // Here the client disconnects during setup, so no onLoaded line appears at all until the
        // next load on that list reconnects.
        Store.disconnectsOnSetup = true;
        list = new ProductsList(CPP, new PurchaseProcessor(CPP));
        list.load(new String[] {"gold"});
        assertNull(logged(Game.TAG, "ProductsList.onLoaded"));
        Store.disconnectsOnSetup = false;
        list.load(new String[] {"gold"});
        assertEquals("ProductsList.onLoaded(true, [gold])", received("ProductsList.onLoaded"));
    }

    @Test
    public void buysProduct() throws Exception {
        Store.nextFlowResponseCode = BillingResponseCode.OK;
        processor.purchase(Store.products.get(0));
        // purchase first tells the native side that the flow started, then passes the bought gold
        // to onSuccess once the flow answers OK.
        received("PurchaseProcessor.onStartPurchasing()");
        assertEquals("PurchaseProcessor.onSuccess([gold])", received("PurchaseProcessor.onSuccess"));
    }

    @Test
    public void endsFlowAsTheStoreAnswers() throws Exception {
        String[] expected = {"onFailed()", "onAlreadyOwned()", "onSuccess([])"};
        int[] codes = {BillingResponseCode.USER_CANCELED, BillingResponseCode.ITEM_ALREADY_OWNED, BillingResponseCode.OK};
        // Every flow in the loop ends with a pending purchase; when the answer is OK, onSuccess
        // gets an empty list, as listsOwnedPurchases also shows pending purchases being left out.
        Store.nextFlowPurchaseState = Purchase.PurchaseState.PENDING;
        for (int i = 0; i < codes.length; i++) {
            ShadowLog.clear();
            Store.nextFlowResponseCode = codes[i];
            processor.purchase(Store.products.get(0));
            received("PurchaseProcessor.onStartPurchasing()");
            received("PurchaseProcessor." + expected[i]);
        }
        ShadowLog.clear();
        // A null purchase list with OK also ends in onSuccess with an empty list rather than a
        // failure.
        processor.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), null);
        received("PurchaseProcessor.onSuccess([])");
    }

    @Test
    public void listsOwnedPurchases() throws Exception {
        own("gold", Purchase.PurchaseState.PURCHASED);
        own("silver", Purchase.PurchaseState.PENDING);
        // Before any async query queryPurchases returns nothing; afterwards it returns both owned
        // purchases, pending silver included, though onSuccess was passed only the purchased gold.
        assertEquals(0, processor.queryPurchases().length);
        processor.queryPurchasesAsync();
        assertEquals("PurchaseProcessor.onSuccess([gold])", received("PurchaseProcessor.onSuccess"));
        assertEquals(2, processor.queryPurchases().length);
    }

    @Test
    public void restoresHistory() throws Exception {
        own("gold", Purchase.PurchaseState.PURCHASED);
        processor.restore();
        assertEquals("PurchaseProcessor.onSuccess([gold])", received("PurchaseProcessor.onSuccess"));
        ShadowLog.clear();
        // A fresh processor whose setup fails makes restore report onFailed.
        Store.setupResponseCode = BillingResponseCode.BILLING_UNAVAILABLE;
        new PurchaseProcessor(CPP).restore();
        received("PurchaseProcessor.onFailed()");
    }

    @Test
    public void consumesAndAcknowledges() throws Exception {
        Purchase gold = own("gold", Purchase.PurchaseState.PURCHASED);
        processor.acknowledge(gold);
        Engine.await("Billing", "acknowledged gold");
        assertTrue(Store.owned.get(0).isAcknowledged());
        ShadowLog.clear();
        // Acknowledging a purchase that is already acknowledged logs no acknowledged line, and
        // consuming gold removes it from what the account owns.
        processor.acknowledge(Store.owned.get(0));
        processor.consume(gold);
        Engine.await("Billing", "consumed gold");
        assertNull(logged("Billing", "acknowledged"));
        assertTrue(Store.owned.isEmpty());
    }
}
