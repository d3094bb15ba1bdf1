// MARSDK host stand-in.
package com.torlavio.sdk;

import com.torlavio.sdk.base.IMARSDKListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MARSDK {
    private static final MARSDK instance = new MARSDK();
    private final List<IMARSDKListener> listeners = new CopyOnWriteArrayList<>();
    public SDKParams sdkParams;

    public static MARSDK getInstance() {
        return instance;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(IMARSDKListener listener) {
        listeners.add(listener);
    }

    public void onResult(int code, String msg) {
        listeners.forEach(listener -> listener.onResult(code, msg));
    }
}
