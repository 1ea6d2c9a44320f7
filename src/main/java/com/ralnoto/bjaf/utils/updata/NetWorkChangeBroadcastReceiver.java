/*
 * Reacts to Wi-Fi network state broadcasts. When both mobile and Wi-Fi report disconnected, it
 * shows a no-internet toast once. When the broadcast network is connected and the "v380.updata"
 * preferences mark a download as pending, it restarts DownloadIntentService. The static isDisplay
 * flag keeps the toast to once until a connected state resets it.
 */
package com.ralnoto.bjaf.utils.updata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    private volatile boolean isDownload;
    private static int isDisplay = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
            SharedPreferences preferences = context.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);

            LogUtil.e("ming", "执行显示系统窗口;intent.getAction():" + intent.getAction());
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The broadcast must carry EXTRA_NETWORK_INFO; without it, getState throws
            // NullPointerException.
            NetworkInfo netInfo = intent.getParcelableExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = netInfo.getState();
            LogUtil.e("ming","state::"+state.toString());
            // Both info objects must be non-null, so on a device without a mobile network type,
            // getNetworkInfo for mobile returns null and this toast is never shown.
            if(mobNetInfo != null && !mobNetInfo.isConnected() && wifiNetInfo != null && !wifiNetInfo.isConnected() && isDisplay == 0){
                LogUtil.e("ming","网络不可用!" + state.toString());
                Toast.makeText(context,R.string.no_internet,Toast.LENGTH_SHORT).show();
                isDisplay = 1;
            }else if(state == NetworkInfo.State.CONNECTED){
                LogUtil.e("ming","CONNECTED");
                // DownloadIntentService sets this flag when a transfer is interrupted or fails,
                // and finishDownload clears it.
                isDownload = preferences.getBoolean("isDownload",false);
                isDisplay = 0;
                //网络恢复后继续未完成的下载
                if(isDownload){
                    isDownload = false;
                    Intent service = new Intent(context, DownloadIntentService.class);
                    context.startService(service);
                }
            }
        }
    }
}
