/*
 * Tests Launcher's consent check against a local HTTPS MockWebServer that serves both the
 * /whereami and the /texts replies. Before each test, the engine starts, UserData's cached
 * preferences are dropped, a fresh localhost certificate is trusted and Manager's two URLs are
 * pointed at the server. check() then queues the replies that one call will read. The cases pin
 * the return codes: 0 once checked() has been called, with no request at all; 1 when gdrp_on is
 * "1" or the request fails; 2 when gdrp_on is "0"; 3 with no active network.
 */
package com.dorrevan.wss.gdpr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorrevan.wss.Engine;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        Engine.start();
        // These statics would otherwise keep the previous test's preferences; nulling them makes
        // UserData fetch them again.
        UserData.sPrefs = null;
        UserData.editor = null;
        // The server's certificate names localhost, and the same certificate becomes the only one
        // HttpsURLConnection trusts, so Launcher's HTTPS requests accept this server.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        // Launcher adds the app's package id after bundle_id=, as the request paths asserted below
        // show.
        Manager.whereamiUrl = server.url("/whereami").toString() + "?bundle_id=";
        // Because of fail-fast below, a request with no queued reply gets an error reply at once
        // instead of waiting for one.
        Manager.textsUrl = server.url("/texts").toString() + "?bundle_id=";
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private int check(String gdprOn, String country) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":{\"gdrp_on\":\"" + gdprOn
                + "\",\"gdpr_country\":\"" + country + "\"}}"));
        // The texts reply is queued only when gdpr_country is "true", the case in which Launcher
        // asks for texts; its keys are spelled gdrp_, while textJSON is read with gdpr_ keys.
        if (country.equals("true")) server.enqueue(new MockResponse().setBody("{\"data\":{\"gdrp_title\":\"Title\",\"gdrp_text\":\"Text\","
                + "\"gdrp_terms\":\"Terms\",\"gdrp_policy\":\"Policy\",\"gdrp_ok\":\"OK\"}}"));
        return Launcher.check("data");
    }

    @Test
    public void checksWithServer() throws Exception {
        assertEquals(1, check("1", "true"));
        // takeRequest hands back requests in the order received, so the first call asked /whereami
        // and then /texts.
        assertEquals("/whereami?bundle_id=com.wermas.fftc", server.takeRequest().getPath());
        assertEquals("/texts?bundle_id=com.wermas.fftc", server.takeRequest().getPath());
        // Shown texts are no answer: only checked() agrees
        assertEquals(1, check("1", "true"));
        assertEquals("/whereami?bundle_id=com.wermas.fftc", server.takeRequest().getPath());
    }

    @Test
    public void givesTexts() throws Exception {
        check("1", "true");
        JSONObject texts = new JSONObject(Launcher.textJSON());
        assertEquals("Title", texts.getString("gdpr_title"));
        assertEquals("Text", texts.getString("gdpr_text"));
        assertEquals("OK", texts.getString("gdpr_ok"));
        // Terms and policy come back as fixed links, not the Terms and Policy strings the texts
        // reply carried.
        assertEquals("https://legal.example/terms", texts.getString("gdpr_terms_url"));
        assertEquals("https://legal.example/privacy", texts.getString("gdpr_policy_url"));
    }

    @Test
    public void answersEachCase() throws Exception {
        assertEquals(1, check("1", "false"));
        assertEquals(1, server.getRequestCount());
        UserData.sPrefs.edit().clear().commit();
        assertEquals(2, check("0", "false"));
        UserData.sPrefs.edit().clear().commit();
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 reply and then, with the queue empty, the fail-fast error reply both give 1, the
        // same as an answer with gdrp_on "1".
        assertEquals(1, Launcher.check("data"));
        assertEquals(1, Launcher.check("data"));
        ConnectivityManager connectivity = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the result is 3, kept apart from a failed request.
        assertEquals(3, Launcher.check("data"));
    }

    @Test
    public void agreedCheckAsksNothing() throws Exception {
        Launcher.checked();
        assertEquals(0, Launcher.check("data"));
        assertEquals(0, server.getRequestCount());
    }
}
