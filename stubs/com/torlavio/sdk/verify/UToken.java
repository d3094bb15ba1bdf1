// MARSDK host stand-in.
package com.torlavio.sdk.verify;

public class UToken {
}
