/*
 * Checks AscribeTrack against a fresh local AscribeServer in each test, using
 * AscribeTrackExample's helpers and its shared activations queue. Reports are read with request,
 * which drains the server's queue until one with the wanted path appears and discards the others
 * on the way. Tests that expect no report pass when nothing matching arrives before the poll times
 * out.
 */
package com.torlavio.sdk.track;

import static com.torlavio.sdk.track.AscribeTrackExample.*;
import static org.junit.Assert.*;

import ascribe.AscribeServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AscribeTrackTest {
    private AscribeServer server;
    private AscribeTrack track;

    @Before
    public void setUp() throws Exception {
        server = new AscribeServer();
        // The queue is static, so messages left from an earlier test would otherwise be taken as
        // this test's activation.
        activations.clear();
    }

    private JSONObject activate() throws Exception {
        track = start(settings(server.url));
        // On a ten-second timeout poll gives null, which JSONObject cannot parse, so the test
        // fails there.
        return new JSONObject(activations.poll(10, TimeUnit.SECONDS));
    }

    private String request(String path) throws Exception {
        // Stops with null once the queue stays empty for five seconds.
        for (String request; (request = server.requests.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (request.startsWith(path)) return request;
        }
        return null;
    }

    @Test
    public void activationSendsSettingsAndHandsOnIssuedIds() throws Exception {
        String deviceId = activate().getString("trackDeviceId");
        assertTrue(request("/activate").matches(".*\"key\".*\"channel\".*" + deviceId + ".*"));
    }

    @Test
    public void noActivationWithoutParamsOrServer() throws Exception {
        start(null);
        // Nothing listens on port 0, so this activation attempt fails. Like the null settings, it
        // should produce no code-109 message.
        start(settings("http://127.0.0.1:0"));
        assertNull(activations.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void customEventCarriesParamsAndToken() throws Exception {
        String token = activate().getString("trackToken");
        track.customEvent("level_up", params("level", "3"));
        assertTrue(request("/event").contains("\"name\":\"level_up\",\"params\":\"{\\\"level\\\":\\\"3\\\"}\",\"trackToken\":\"" + token));
    }

    @Test
    public void purchaseReportsPayment() throws Exception {
        activate();
        track.purchase(payment());
        assertTrue(request("/pay").contains("\"amount\":\"6.00\",\"orderId\":\"order-1\",\"productId\":\"gems_60\",\"productName\":\"Gems\""));
    }

    @Test
    public void noPaymentWithSwitchOffOrWithoutProductName() throws Exception {
        var switchOff = settings(server.url);
        switchOff.put("COMMON_REPORT_SWITCH", "false");
        start(switchOff).purchase(payment());
        var noProductName = payment();
        noProductName.remove("productName");
        start(settings(server.url)).purchase(noProductName);
        assertNull(request("/pay"));
    }

    @Test
    public void supportsEveryMethod() {
        assertTrue(start(null).isSupportMethod("buy"));
    }
}
