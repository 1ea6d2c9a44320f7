/*
 * Single-method callback that receives a LoginHandle through onLogin.
 */
package com.ralnoto.sdk.media;

public interface ILoginDeviceCallback {
    void onLogin(LoginHandle loginHandle);
}
