/*
 * Runs the LAN device screen. On creation it reads the start type from the launching intent and
 * adds a LanDeviceListFragment built with that type to the container. It also registers a
 * connectivity receiver and caches the WifiManager. Later fragments are pushed with
 * addFragmentToBackStack, and a back press is first offered to the visible BaseFragment before the
 * stack is popped. On each connectivity change after the first, the receiver marks every cached
 * LAN device offline and asks the list fragment to refresh. onDestroy releases any multicast lock
 * taken by openMulticast, then unregisters the receiver.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityLanDeviceHomePageBinding;
import com.ralnoto.bjaf.fragments.BaseFragment;
import com.ralnoto.bjaf.fragments.LanDeviceListFragment;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.PingNetworkAvailable;

import java.util.List;

public class LanDeviceHomePageActivity extends BaseActivity<ActivityLanDeviceHomePageBinding> {
    private static final String TAG = "LanDeviceHomePageActivity";
    /**
     * Values passed in the KEY_START_TYPE extra. START_TYPE_ME is also the fallback when the
     * intent has no extras.
     */
    public static final int START_TYPE_ME = 2;
    public static final int START_TYPE_NEARBY = 1;

    private WifiManager mWifiManager;
    private WifiManager.MulticastLock multicastLock;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * 是否已收到过注册后的首次网络变化广播
     */
    private boolean mIsFirstNetworkChangeCallback = false;

    /**
     * Stores startType under KEY_START_TYPE, the same key doInOnCreateMethod reads back.
     */
    public static void actionStart(Context context, int startType) {
        Intent intent = new Intent(context, LanDeviceHomePageActivity.class);
        intent.putExtra("KEY_START_TYPE", startType);
        context.startActivity(intent);
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentFromActivity) {
        // If extras exist but lack the key, getInt returns 0, not this default.
        int startType = START_TYPE_ME;
        if (intentFromActivity != null) {
            Bundle bundle = intentFromActivity.getExtras();
            if (bundle != null) {
                startType = bundle.getInt("KEY_START_TYPE");
            }
        }
        // The first list fragment is added without a back stack entry, so the count stays 0 while
        // it shows and a back press finishes the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_lan_device_container,
                LanDeviceListFragment.newInstance(startType)).commit();
        initNetworkChangeReceiver();
        // getCurrentWiFiName returns an empty string until this field is set here.
        mWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onBackPressed() {
        // Once fragments are pushed, the visible BaseFragment can consume the press by returning
        // true. Otherwise the top entry is popped; for example, with one pushed fragment this
        // returns to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_lan_device_container);
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
            }
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the multicast lock if still held, then unregisters the receiver registered in
        // doInOnCreateMethod.
        closeMulticast();
        unregisterReceiver(mNetworkChangeReceiver);
        super.onDestroy();
    }

    public void addFragmentToBackStack(Fragment fragment) {
        // Replaces the container content and records the transaction, so popping returns to the
        // previous fragment. The fragment's simple class name becomes its tag.
        // commitAllowingStateLoss lets this commit even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_lan_device_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * 打开组播
     */
    public void openMulticast() {
        // Holding the lock lets the Wi-Fi stack deliver multicast packets. If creating or
        // acquiring it throws, the field is cleared so closeMulticast skips the release.
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            multicastLock = wm.createMulticastLock("multicast");
            multicastLock.acquire();
        } catch (Exception e) {
            multicastLock = null;
        }
    }

    /**
     * 关闭组播
     */
    public void closeMulticast() {
        // The null check makes repeat calls, or calls without a prior openMulticast, do nothing.
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    private void initNetworkChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once. That is the broadcast the receiver skips.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            return "";
        } else {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            LogUtil.d(TAG, "getCurrentWiFiName: wifiInfo=" + wifiInfo);
            if (wifiInfo != null) {
                // The SSID is reported wrapped in double quotes, which are stripped here; for
                // example "Home" becomes Home.
                return wifiInfo.getSSID().replace("\"", "");
            } else {
                return "";
            }
        }
    }

    /**
     * 监听网络连接变化的广播接收器类
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            // The flag is never reset, so only one broadcast is skipped for each activity
            // instance.
            if (!mIsFirstNetworkChangeCallback) {
                // 忽略注册后立即收到的首次广播
                mIsFirstNetworkChangeCallback = true;
                return;
            }
            try {
                // Cached availability is reset so the next check probes again. Each LAN device is
                // then set offline (0) in both the object and DeviceManager, and the list is
                // redrawn if the list fragment is showing.
                PingNetworkAvailable.getInstance().resetNetAvailable();
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_lan_device_container);
                List<DeviceInfo> deviceInfoList = DeviceManager.getInstance().getLanDeviceList();
                for (DeviceInfo tempDeviceInfo : deviceInfoList) {
                    tempDeviceInfo.setnOnLineStat(0);
                    DeviceManager.getInstance().updateLanDeviceOnlineStatus(tempDeviceInfo.getnDevID(), tempDeviceInfo.getnOnLineStat());
                }
                if (fragment instanceof LanDeviceListFragment) {
                    ((LanDeviceListFragment) fragment).refreshList();
                }
            } catch (Exception e) {
                // Any failure is only logged; the broadcast is not handled again.
                e.printStackTrace();
            }
        }
    }
}
