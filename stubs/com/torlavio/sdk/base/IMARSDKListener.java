// MARSDK host stand-in.
package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

public interface IMARSDKListener {
    default void onLoginResult(String data) {}
    default void onPayResult(int code, String msg) {}
    default void onSwitchAccount(String data) {}
    default void onLogout() {}
    default void onAuthResult(UToken authResult) {}
    default void onRedeemResult(String data) {}
    void onResult(int code, String msg);
}
