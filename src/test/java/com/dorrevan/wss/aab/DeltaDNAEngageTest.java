/*
 * Serves deltaDNA engage answers from a local MockWebServer and checks what DeltaDNAEngage.Load
 * reports on Game.TAG: success, a group number and the names of the parameters that are true, or
 * false, 0 and null when the server errors or can't be reached.
 */
package com.dorrevan.wss.aab;

import static com.dorrevan.wss.Engine.CPP;
import static com.dorrevan.wss.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.deltadna.android.sdk.DDNA;
import com.dorrevan.wss.Engine;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeltaDNAEngageTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        Engine.start();
        // Initialises deltaDNA again with engage pointing at the mock server, so the request made
        // by Load reaches it.
        DDNA.initialise(new DDNA.Configuration(Cocos2dxHelper.getActivity().getApplication(), "key",
                "http://127.0.0.1/collect", server.url("/engage").toString()));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String answer(String variant) throws Exception {
        // Each answer sets hard true, ads false and name to a string, so only hard is listed in
        // the report; only the variant name changes between tests.
        server.enqueue(new MockResponse().setBody("{\"parameters\":{\"hard\":true,\"ads\":false,\"name\":\"x\"},"
                + "\"eventParams\":{\"responseVariantName\":\"" + variant + "\"}}"));
        new DeltaDNAEngage(CPP).Load();
        return received("DeltaDNAEngage.onCompleted");
    }

    @Test
    public void loadsGroupB() throws Exception {
        assertEquals("DeltaDNAEngage.onCompleted(true, 2, [hard])", answer("B + "));
        String request = server.takeRequest().getBody().readUtf8();
        assertTrue(request, request.contains("\"decisionPoint\":\"StartN2DP\"") && request.contains("\"clientVersion\":\"1.2\""));
    }

    @Test
    public void otherVariantIsGroup0() throws Exception {
        // A variant other than the one that gives group 2 falls back to group 0.
        assertEquals("DeltaDNAEngage.onCompleted(true, 0, [hard])", answer("A"));
    }

    @Test
    public void failsOnServerError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        new DeltaDNAEngage(CPP).Load();
        assertEquals("DeltaDNAEngage.onCompleted(false, 0, null)", received("DeltaDNAEngage.onCompleted"));
    }

    @Test
    public void failsWhenUnreachable() throws Exception {
        // Shut down before the request, the server can't be reached, and Load reports the same
        // failure as for a 500 answer.
        server.shutdown();
        new DeltaDNAEngage(CPP).Load();
        assertEquals("DeltaDNAEngage.onCompleted(false, 0, null)", received("DeltaDNAEngage.onCompleted"));
    }
}
