// MARSDK host stand-in.
package com.torlavio.sdk;

import org.json.JSONObject;

public interface IAction {
    void buy(SDKParams params);
    void customEvent(String name, SDKParams params);
    void createRole(SDKParams params);
    void enterGame(SDKParams params);
    void levelUp(SDKParams params);
    boolean isSupportMethod(String methodName);
    void login(SDKParams params);
    void purchase(SDKParams params);
    void register(SDKParams params);
    void reportEvent(String name, JSONObject jsonObject);
    void task(SDKParams params);
}
