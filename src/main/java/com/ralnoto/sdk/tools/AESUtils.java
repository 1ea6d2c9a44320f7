/*
 * Holds only a public log tag constant and defines no methods.
 */
package com.ralnoto.sdk.tools;

public class AESUtils {
    public static final String TAG = "AESUtils";

}
