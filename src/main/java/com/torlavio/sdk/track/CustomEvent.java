/*
 * Posts a named event, its params JSON string and the tracking ids to /event. The result is only
 * logged, and the activity is unused.
 */
package com.torlavio.sdk.track;

import android.app.Activity;

public class CustomEvent {

    public CustomEvent(Activity activity) {
    }

    public void report(String domain, String trackDeviceId, String channelId, String name, String json, String trackToken) {
        Activate.post(domain + "/event", Activate::logReport,
                "trackDeviceId", trackDeviceId, "channelId", channelId, "name", name, "params", json, "trackToken", trackToken);
    }
}
