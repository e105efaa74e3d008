/*
 * Replacement for the deltaDNA SDK, which no registry serves: a small working one. Recorded
 * events are written to the log as JSON under the tag "deltaDNA"; an engagement is POSTed to the
 * engage URL of the configuration and its JSON answer handed to the listener. Called members only.
 */
package com.deltadna.android.sdk;

import android.app.Application;
import android.util.Log;

import com.deltadna.android.sdk.listeners.EngageListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DDNA {

    public static class Configuration {
        private final String environmentKey;
        private final String collectUrl;
        private final String engageUrl;

        public Configuration(Application application, String environmentKey, String collectUrl, String engageUrl) {
            this.environmentKey = environmentKey;
            this.collectUrl = collectUrl;
            this.engageUrl = engageUrl;
        }
    }

    static final String TAG = "deltaDNA";

    private static DDNA instance;

    private final Configuration configuration;
    private final OkHttpClient client = new OkHttpClient();

    private DDNA(Configuration configuration) {
        this.configuration = configuration;
    }

    public static DDNA initialise(Configuration configuration) {
        instance = new DDNA(configuration);
        return instance;
    }

    public static DDNA instance() {
        return instance;
    }

    public void startSdk() {
        Log.i(TAG, "started with key " + configuration.environmentKey + ", collect " + configuration.collectUrl
                + ", engage " + configuration.engageUrl);
    }

    public void stopSdk() {
        Log.i(TAG, "stopped");
    }

    public void recordEvent(Event event) {
        Log.i(TAG, event.toJson().toString());
    }

    /**
     * Hands the answer to listener.onCompleted, or the failure to reach the server to onError.
     */
    public <E extends Engagement> void requestEngagement(E engagement, EngageListener<E> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("decisionPoint", engagement.getName()).put("parameters", engagement.toJson().get("eventParams"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Request request = new Request.Builder()
                .url(configuration.engageUrl)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                engagement.setResponse(response.code(), response.body().string());
                listener.onCompleted(engagement);
            }
        });
    }
}
