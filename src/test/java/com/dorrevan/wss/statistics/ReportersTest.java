/*
 * Tests each analytics reporter by reading what it hands its SDK: the body Amplitude uploads to a
 * MockWebServer, and otherwise the log lines that await and logged find by tag and prefix. The two
 * direct native-order buffers hold the totals the reporters read: games holds 5, and ads holds 3
 * and 7. One verified purchase of gold at 0.99 USD, built from Store's purchase, feeds the
 * purchase reports.
 */
package com.dorrevan.wss.statistics;

import static com.dorrevan.wss.Engine.await;
import static com.dorrevan.wss.Engine.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amplitude.api.Amplitude;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Store;
import com.dorrevan.wss.Engine;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {

    private final ByteBuffer games = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).putInt(0, 5);
    private final ByteBuffer ads = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder()).putInt(0, 3).putInt(4, 7);
    private final CharacterInfo first = new CharacterInfo(0, 100, 18, "doctor");
    private final CharacterInfo second = new CharacterInfo(1, 50, 19, "cook");
    private VerifiedPurchaseInfo verified;

    @Before
    public void start() throws Exception {
        Engine.start();
        Purchase purchase = Store.purchase("gold", Purchase.PurchaseState.PURCHASED);
        verified = new VerifiedPurchaseInfo("Gold", "shop", "USD", 0.99, first, 200, purchase);
    }

    @Test
    public void amplitudeUploadsEvents() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("success"));
        Amplitude.getInstance().setServerUrl(server.url("/").toString());
        AmplitudeReporter reporter = new AmplitudeReporter();
        reporter.reportNewGame(first, "rich", true);
        reporter.reportPurchaseVerified(verified);
        Amplitude.getInstance().uploadEvents();
        // Amplitude sends its events form-encoded; decoding lets plain JSON fragments be matched.
        String body = URLDecoder.decode(server.takeRequest().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("client=amplitude-api-key"));
        assertTrue(body, body.contains("\"event_type\":\"CharacterCreated\"") && body.contains("\"tutorial\":true"));
        // AmplitudeReporter gets no buffers, and after one new game it sends a count of 1, not the
        // 5 held in games.
        assertTrue(body, body.contains("\"totalCharactersCreatedCount\":1"));
        // Amplitude gets the product name Gold, while deltaDNA and Tenjin send the purchase's sku,
        // gold.
        assertTrue(body, body.contains("\"$productId\":\"Gold\"") && body.contains("\"$price\":0.99"));
        server.shutdown();
    }

    @Test
    public void deltaDNARecordsEvents() throws Exception {
        DeltaDNAReporter reporter = new DeltaDNAReporter(games, ads);
        reporter.reportPurchaseVerified(verified);
        String transaction = await("deltaDNA", "{\"eventName\":\"transaction\"");
        // The price goes out in hundredths: 0.99 becomes 99.
        assertTrue(transaction, transaction.contains("\"productID\":\"gold\"") && transaction.contains("\"realCurrencyAmount\":99"));
        reporter.reportNewGame(second, "rich", true);
        reporter.reportNewGame(first, "rich", false);
        // Neither second with the flag true nor first with the flag false starts the tutorial;
        // only first with true does, as below.
        assertNull(logged("deltaDNA", "{\"eventName\":\"tutorialStart\""));
        reporter.reportNewGame(first, "rich", true);
        await("deltaDNA", "{\"eventName\":\"tutorialStart\"");
        // The created count comes from games, 5, and is sent as a string here.
        assertTrue(await("deltaDNA", "{\"eventName\":\"characterCreated\"").contains("\"totalCharactersCreatedCount\":\"5\""));
        reporter.report(42, Map.of());
        assertEquals("{\"eventName\":\"gameSessionTimeLog\",\"eventParams\":{\"session\":42}}",
                await("deltaDNA", "{\"eventName\":\"gameSessionTimeLog\""));
    }

    @Test
    public void readsTotalsAtReportTime() throws Exception {
        DeltaDNAReporter reporter = new DeltaDNAReporter(games, ads);
        // The interstitial total, raised from 3 to 4 after the reporter is built, is sent as 4.
        ads.putInt(0, 4);
        reporter.reportInterstitialPresented();
        reporter.reportRewardedVideoFinished("shop");
        assertTrue(await("deltaDNA", "{\"eventName\":\"interstitialWatched\"").contains("\"totalInterstitialsWatchedCount\":4"));
        assertTrue(await("deltaDNA", "{\"eventName\":\"rewardedVideoWatched\"").contains("\"totalRewardedVideoWatchedCount\":7"));
    }

    @Test
    public void facebookLogsEvents() throws Exception {
        // With debug on and app-event logging, the SDK logs each event it creates, and await reads
        // those lines.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FBReporter reporter = new FBReporter(games, ads);
        reporter.report(0.25);
        String cart = await("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"fb_mobile_add_to_cart\"");
        // One ad-revenue report gives two events, an add-to-cart with content id AdsRevenue and an
        // AdsRevenue event, each with 0.25 as the value to sum.
        assertTrue(cart, cart.contains("\"_valueToSum\":0.25") && cart.contains("\"fb_content_id\":\"AdsRevenue\""));
        assertTrue(await("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"AdsRevenue\"").contains("\"_valueToSum\":0.25"));
        reporter.reportCharacterBirthDay(second);
        await("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"CharacterNewAge\"");
        // Second's birthday logs only the new-age event; first's also logs level achieved.
        assertNull(logged("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"fb_mobile_level_achieved\""));
        reporter.reportCharacterBirthDay(first);
        await("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"fb_mobile_level_achieved\"");
        reporter.reportCharacterMaxAge(80);
        // Reporting a maximum age shows up only as the SDK's deprecation warning for
        // updateUserProperties.
        await("com.facebook.appevents.AppEventsLoggerImpl", "This function is deprecated. AppEventsLogger#updateUserProperties");
    }

    @Test
    public void firebaseLogsEvents() throws Exception {
        FirebaseReporter reporter = new FirebaseReporter(games, ads);
        reporter.reportNewGame(second, "rich", true);
        reporter.reportNewGame(first, "rich", false);
        assertNull(logged("Firebase", "event tutorial_begin"));
        reporter.reportNewGame(first, "rich", true);
        // The same tutorial rule as deltaDNA applies; the totals become user properties read from
        // the buffers, 5 and 3.
        await("Firebase", "event tutorial_begin null");
        await("Firebase", "user property totalCharactersCreatedCount = 5");
        reporter.reportInterstitialPresented();
        await("Firebase", "user property totalInterstitialsWatchedCount = 3");
        // The Firebase user id is the installation id.
        await("Firebase", "user id " + FirebaseInstallations.getInstance().getId().getResult());
    }

    @Test
    public void startsWithoutInstallationId() throws Exception {
        // With FirebaseInstallations set to fail, both reporters still construct and no user id
        // gets logged; the failure is cleared before the check.
        FirebaseInstallations.failure = new IOException("offline");
        new FBReporter(games, ads);
        new FirebaseReporter(games, ads);
        FirebaseInstallations.failure = null;
        assertNull(logged("Firebase", "user id"));
    }

    @Test
    public void tenjinRecordsVerifiedPurchase() throws Exception {
        new TenjinReporter("key").reportPurchaseVerified(verified);
        // Tenjin gets the sku, quantity 1, price and currency, then the purchase's JSON and
        // signature.
        assertEquals("transaction gold 1 x 0.99 USD " + verified.purchase.getOriginalJson() + " signed " + verified.purchase.getSignature(),
                await("Tenjin", "transaction"));
    }
}
