/*
 * Posts a payment's amount, order, product and tracking ids to the domain's /pay path. The result
 * is only logged, never returned, and the activity is unused.
 */
package com.torlavio.sdk.track;

import android.app.Activity;

public class PayEvent {

    public PayEvent(Activity activity) {
    }

    public void report(String domain, String channelId, String amount, String orderId, String productId, String productName, String trackDeviceId, String trackToken) {
        Activate.post(domain + "/pay", Activate::logReport,
                "channelId", channelId, "amount", amount, "orderId", orderId, "productId", productId,
                "productName", productName, "trackDeviceId", trackDeviceId, "trackToken", trackToken);
    }
}
