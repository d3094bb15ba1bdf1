// MARSDK host stand-in.
package com.torlavio.sdk.log;

public class Log {
    public static void d(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
