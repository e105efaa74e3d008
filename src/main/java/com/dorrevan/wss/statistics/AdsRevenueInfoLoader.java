/*
 * Issues one HTTP GET per load call, parses the response body as JSON and forwards three numbers,
 * or a failure, to native code. OkHttp runs the call and its callback off the calling thread. The
 * ByteBuffer given to the constructor is passed back in every native callback. That lets the
 * native side match each result to its request.
 */
package com.dorrevan.wss.statistics;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Fetches ad revenue figures as JSON and hands them to native code through the cppObject buffer.
 * Both callbacks always run on the GL thread.
 */
public class AdsRevenueInfoLoader
{
    private OkHttpClient _client;
    private ByteBuffer _cppObject;
    private String _remoteServerURL;

    public AdsRevenueInfoLoader(ByteBuffer cppObject, String remoteServerURL)
    {
        _client = new OkHttpClient();
        _remoteServerURL = remoteServerURL;
        _cppObject = cppObject;
    }

    /**
     * Implemented natively. interstitial and reward arrive already divided by 1000, while payout
     * arrives as received.
     */
    private native void onLoaded(ByteBuffer cppObject, double interstitial, double reward, double payout);
    private native void onFailed(ByteBuffer cppObject);

    private void onFailed()
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onFailed(_cppObject);
            }
        });
    }

    private void onLoaded(Response response)
    {
        JSONObject json = null;

        try {
            // Any error while reading or parsing the body leaves json null, which then takes the
            // failure path.
            json = new JSONObject(response.body().string());
        } catch (Exception ignore) {
        }

        // All three keys must be present. Otherwise, including on a non-JSON body, onFailed is
        // reported.
        if (json != null && json.has("interstitial") && json.has("reward") && json.has("payout"))
        {
            // Scaled down by 1000, so an interstitial value of 2500 reaches native code as 2.5.
            // payout is not scaled.
            final double interstitial = json.optDouble("interstitial", 0) / 1000.0;
            final double reward = json.optDouble("reward", 0) / 1000.0;
            final double payout = json.optDouble("payout", 0);

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onLoaded(_cppObject, interstitial, reward, payout);
                }
            });
        }
        else {
            onFailed();
        }
    }

    public void load()
    {
        // FORCE_NETWORK bypasses the HTTP cache, so every load fetches fresh figures.
        Request request = new Request.Builder()
                .url(_remoteServerURL)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        // enqueue returns at once. An HTTP error status still arrives in onResponse and fails only
        // if its body lacks the three keys.
        _client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onLoaded(response);
            }
        });
    }
}
