/*
 * Tests AdsRevenueInfoLoader, which reads revenue figures from a URL and answers through CPP with
 * onLoaded or onFailed; received gives the engine call that starts with the given prefix.
 */
package com.dorrevan.wss.statistics;

import static com.dorrevan.wss.Engine.CPP;
import static com.dorrevan.wss.Engine.received;
import static org.junit.Assert.assertEquals;

import com.dorrevan.wss.Engine;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsRevenueInfoLoaderTest {

    private String load(String body) throws Exception {
        Engine.start();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(body));
        new AdsRevenueInfoLoader(CPP, server.url("/revenue").toString()).load();
        return received("AdsRevenueInfoLoader.on");
    }

    @Test
    public void loadsFigures() throws Exception {
        // Interstitial and reward figures arrive divided by 1000 (2500 to 2.5 and 1500 to 1.5),
        // while payout passes as is.
        assertEquals("AdsRevenueInfoLoader.onLoaded(2.5, 1.5, 0.7)", load("{\"interstitial\":2500,\"reward\":1500,\"payout\":0.7}"));
    }

    @Test
    public void failsWithoutAKey() throws Exception {
        assertEquals("AdsRevenueInfoLoader.onFailed()", load("{\"interstitial\":2500,\"payout\":0.7}"));
    }

    @Test
    public void failsWhenUnreachable() throws Exception {
        Engine.start();
        MockWebServer server = new MockWebServer();
        String url = server.url("/revenue").toString();
        // The URL is taken before shutdown, so load hits a port with no server behind it.
        server.shutdown();
        new AdsRevenueInfoLoader(CPP, url).load();
        assertEquals("AdsRevenueInfoLoader.onFailed()", received("AdsRevenueInfoLoader.on"));
    }
}
