/*
 * Callbacks for a device-list screen: refresh its view, add a device, open an Activity.
 */
package com.ralnoto.bjaf.interfaces;

import android.app.Activity;

public interface DeviceListInterface {
    void showAppropriateView();
    void addDevice();
    void gotoActivity(Class<? extends Activity> activityClass);
}
