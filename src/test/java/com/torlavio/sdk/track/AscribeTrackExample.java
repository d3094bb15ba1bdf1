/*
 * Drives AscribeTrack end to end against a local AscribeServer. It stores settings on the MARSDK
 * singleton, builds a Robolectric activity, waits for a code-109 listener message, then sends a
 * custom event and a purchase. AscribeTrackTest reuses these static helpers and the activations
 * queue. A listener, registered once when the class loads, fills that queue with every code-109
 * message.
 */
package com.torlavio.sdk.track;

import android.app.Activity;

import ascribe.AscribeServer;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AscribeTrackExample {
    static final LinkedBlockingQueue<String> activations = new LinkedBlockingQueue<>();

    static {
        MARSDK.getInstance().setSDKListener((code, msg) -> {
            if (code == 109) activations.add(msg);
        });
    }

    static SDKParams params(String... keyValues) {
        SDKParams params = new SDKParams();
        // Arguments alternate key and value, as in Activate.post.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return params;
    }

    static SDKParams settings(String domain) {
        return params("MAR_AscribeTrack_APPKEY", "key", "MAR_AscribeTrack_CHANNELID", "channel",
                "MAR_AscribeTrack_DOMAIN", domain, "COMMON_REPORT_SWITCH", "true");
    }

    static SDKParams payment() {
        return params("price", "6.00", "orderID", "order-1", "productName", "Gems", "productID", "gems_60");
    }

    static AscribeTrack start(SDKParams settings) {
        MARSDK.getInstance().sdkParams = settings;
        return new AscribeTrack(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void run() throws Exception {
        AscribeServer server = new AscribeServer();
        AscribeTrack track = start(settings(server.url));
        // Blocks with no timeout until activation is reported, so the event and purchase come
        // after it.
        activations.take();
        track.customEvent("level_up", params("level", "3"));
        track.purchase(payment());
        while (server.requests.size() < 3) Thread.sleep(100);
    }
}
