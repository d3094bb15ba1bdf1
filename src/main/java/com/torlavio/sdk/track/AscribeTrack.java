/*
 * Attribution tracker that plugs into the SDK as an action. The constructor reads an app key,
 * channel, domain and report switch from the SDK parameters, then sends an activation request. The
 * activation callback stores the device id, token and source. Later calls to customEvent and
 * purchase send reports through CustomEvent and PayEvent using those stored values, so a report
 * made before activation succeeds carries a null id and token. Most other action hooks are empty.
 */
package com.torlavio.sdk.track;

import android.app.Activity;
import android.text.TextUtils;

import com.torlavio.sdk.IAction;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONObject;

public class AscribeTrack implements IAction {


    private final String TAG = "MARSDK-AscribeTrack";

    private String appKey;
    private String channelId;
    private String domain;
    /**
     * When false, purchase returns without sending a pay report from the client.
     */
    private boolean reportSwitch;
    /**
     * Set only by a successful activation callback, together with trackToken and source; null
     * until then.
     */
    private String trackDeviceId;
    private String trackToken;
    private String source;

    private Activity activity;

    public AscribeTrack(Activity activity) {
        SDKParams sdkParams = MARSDK.getInstance().getSDKParams();
        // Returning here skips activation and leaves activity and every config field null, so
        // later reports get null domain and channel.
        if (sdkParams==null){
            Log.d(TAG, "init fail,params is null");
            return;
        }

        // A missing key yields an empty string, and a missing switch yields false.
        appKey = sdkParams.contains("MAR_AscribeTrack_APPKEY") ? sdkParams.getString("MAR_AscribeTrack_APPKEY") : "";
        channelId = sdkParams.contains("MAR_AscribeTrack_CHANNELID") ? sdkParams.getString("MAR_AscribeTrack_CHANNELID") : "";
        domain = sdkParams.contains("MAR_AscribeTrack_DOMAIN") ? sdkParams.getString("MAR_AscribeTrack_DOMAIN") : "";
        reportSwitch = sdkParams.contains("COMMON_REPORT_SWITCH") ? sdkParams.getBoolean("COMMON_REPORT_SWITCH") : false;

        // An empty or missing domain falls back to the built-in default host.
        if (TextUtils.isEmpty(domain)) {
            domain = "https://cloud.ascmob.cn";
        }

        activate(activity);
        openReport();
    }

    /**
     * Keeps the activity for later event reports, then starts activation. The callback runs
     * whenever Activate calls back.
     */
    private void activate(Activity activity) {
        this.activity = activity;
        Activate activate = new Activate(channelId, appKey, domain);
        activate.activate(activity, (isSuccess, jsonData) -> {
            if (isSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    trackDeviceId = jsonObject.optString("trackDeviceId");
                    trackToken = jsonObject.optString("trackToken");
                    // deviceSource defaults to "1" when the response lacks it.
                    source = jsonObject.optString("deviceSource","1");
                    // The raw activation response is passed on to the SDK with result code 109.
                    MARSDK.getInstance().onResult(109, jsonData);
                    Log.d(TAG, "init suc,activate! tack token:"+trackToken);
                    // Returning skips the failure log below, which is reached both when isSuccess
                    // is false and when the JSON cannot be parsed.
                    return;
                } catch (Exception e) {
                    Log.d(TAG, "activate fail");
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "activate fail");
        });
    }

    private void openReport() {
        // Installs a listener whose callbacks all ignore their input.
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onLoginResult(String data) {

            }

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onSwitchAccount(String data) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onAuthResult(UToken authResult) {

            }

            @Override
            public void onRedeemResult(String data) {

            }

            @Override
            public void onResult(int code, String msg) {

            }
        });
    }



    @Override
    public void buy(SDKParams sdkParams) {

    }

    @Override
    public void customEvent(String name, SDKParams sdkParams) {
        Log.d(TAG, "custom name:"+name);
        // Every config entry is copied as a string value into one flat JSON object; any exception
        // is printed and swallowed, so the caller gets no failure signal.
        try {
            JSONObject jsonObject = new JSONObject();
            if (sdkParams != null) {
                Map<String, String> params = sdkParams.getConfings();
                for (String key : params.keySet()) {
                    jsonObject.put(key, params.get(key));
                }
            }
            CustomEvent customEvent = new CustomEvent(activity);
            customEvent.report(domain, trackDeviceId, channelId, name, jsonObject.toString(), trackToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRole(SDKParams sdkParams) {

    }

    @Override
    public void enterGame(SDKParams sdkParams) {

    }

    @Override
    public void levelUp(SDKParams sdkParams) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers true for every method name, including hooks with empty bodies.
        return true;
    }

    @Override
    public void login(SDKParams sdkParams) {

    }

    @Override
    public void purchase(SDKParams sdkParams) {
        Log.d(TAG, "pay event");
        if (!reportSwitch) {
            Log.d(TAG, "server report pay");
            return;
        }
        if (sdkParams == null) {
            Log.d(TAG, "pay event fail");
            return;
        }
        String amount = sdkParams.getString("price");
        String orderId = sdkParams.getString("orderID");
        String productName = sdkParams.getString("productName");
        String productId = sdkParams.getString("productID");
        // price, orderID and productName must be non-empty, while productID may be empty and is
        // passed on as is. Example: price "6", orderID "A1", productName "" logs the failure and
        // sends nothing.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(productName)) {
            Log.d(TAG, "pay event fail,params is null");
            return;
        }
        PayEvent payEvent = new PayEvent(activity);
        payEvent.report(domain, channelId, amount, orderId, productId, productName, trackDeviceId, trackToken);
    }

    @Override
    public void register(SDKParams sdkParams) {

    }

    @Override
    public void reportEvent(String name, JSONObject jsonObject) {

    }

    @Override
    public void task(SDKParams sdkParams) {

    }

}
