// MARSDK host stand-in.
package com.torlavio.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams extends HashMap<String, String> {

    public boolean contains(String key) {
        return containsKey(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(get(key));
    }

    public Map<String, String> getConfings() {
        return this;
    }
}
