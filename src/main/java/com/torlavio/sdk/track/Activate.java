/*
 * Sends tracking reports as JSON POST requests on a background thread and hands the result to a
 * callback. activate posts the app key, channel id and Android ID to /activate. post is the sender
 * that CustomEvent and PayEvent reuse, passing logReport as the callback, which only logs the
 * success flag.
 */
package com.torlavio.sdk.track;

import android.app.Activity;
import android.provider.Settings;

import com.torlavio.sdk.log.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BiConsumer;

import org.json.JSONObject;

public class Activate {

    private final String channelId;
    private final String appKey;
    private final String domain;

    public Activate(String channelId, String appKey, String domain) {
        this.channelId = channelId;
        this.appKey = appKey;
        this.domain = domain;
    }

    public void activate(Activity activity, BiConsumer<Boolean, String> callback) {
        post(domain + "/activate", callback, "appKey", appKey, "channelId", channelId,
                "androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static void logReport(boolean isSuccess, String jsonData) {
        Log.d("MARSDK-AscribeTrack", "report taken:" + isSuccess);
    }

    /**
     * keyValues alternate key then value. An odd count throws inside the thread, and that is
     * reported to the callback as false.
     */
    static void post(String url, BiConsumer<Boolean, String> callback, String... keyValues) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                for (int i = 0; i < keyValues.length; i += 2) {
                    body.put(keyValues[i], keyValues[i + 1]);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes());
                // Statuses of 400 and above make getInputStream throw, so they reach the catch and
                // report the exception text instead of the body.
                callback.accept(connection.getResponseCode() == 200, new String(connection.getInputStream().readAllBytes()));
            } catch (Exception e) {
                callback.accept(false, e.toString());
            }
        }).start();
    }
}
