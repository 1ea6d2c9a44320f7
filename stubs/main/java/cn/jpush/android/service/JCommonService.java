/*
 * Stand-in for JPush's JCommonService (JPush Android SDK, not served by any registry): the
 * service the push SDK keeps alive. The stand-in push service binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
