/*
 * Pins down static helpers of GlobalDefines under Robolectric: password acceptance, weakness and
 * strength, the network and user-agreement checks, and reloading the stored login from shared
 * preferences. It also covers cloud-recording host lookup by bucket index, duration formatting,
 * and device QR text that DeviceQR must read back. The tests share static state in GlobalDefines
 * and GlobalConfiguration, so setUp and tearDown reset the host list and the new-platform flag
 * around each test.
 */
package com.ralnoto.bjaf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceQR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules in GlobalDefines that the account, network, cloud recording and device sharing jobs
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalDefinesRulesTest {

    @Before
    public void setUp() {
        // other tests in the same sandbox may leave the list cleared to null (the app's logout)
        GlobalDefines.sUCloudRecHostList = new java.util.ArrayList<>();
    }

    @After
    public void tearDown() {
        // The list is cleared rather than set to null, so the shared static stays usable.
        // isSupportNewPlatform is reset because the QR test switches it on, and it would otherwise
        // carry into later tests.
        GlobalDefines.sUCloudRecHostList.clear();
        GlobalConfiguration.isSupportNewPlatform = false;
    }

    @Test
    public void accountPasswordRules() {
        // Accepted: 8 to 40 printable characters without spaces.
        assertTrue(GlobalDefines.checkAccountPwdValidity("abcd1234"));
        // Seven characters is one below the minimum of eight.
        assertFalse(GlobalDefines.checkAccountPwdValidity("abc1234"));
        assertFalse(GlobalDefines.checkAccountPwdValidity("abcd 1234"));
        // A new char[41] holds '\0' characters, which become 'a', giving 41 characters. That is
        // one over the 40 limit; the 40-character string that follows sits exactly at it.
        assertFalse(GlobalDefines.checkAccountPwdValidity(new String(new char[41]).replace('\0', 'a')));
        assertTrue(GlobalDefines.checkAccountPwdValidity(new String(new char[40]).replace('\0', 'a')));
        // Too weak, must be changed: fewer than three kinds of characters, or too short.
        assertTrue(GlobalDefines.isNeedModifyPwd("abcd1234"));
        // "Ab1!" has four kinds of characters but only four characters, so shortness alone makes
        // it weak. "abcd1234" is long enough but has only two kinds.
        assertTrue(GlobalDefines.isNeedModifyPwd("Ab1!"));
        // Upper case, lower case and digits, or lower case, digits and a symbol, each make three
        // kinds at eight characters, which passes.
        assertFalse(GlobalDefines.isNeedModifyPwd("Abcd1234"));
        assertFalse(GlobalDefines.isNeedModifyPwd("abcd123!"));
        // Strength shown while typing.
        assertEquals(0, GlobalDefines.getPasswordStrength(""));
        // "Ab1!" is short and "abcdefgh" has one kind of character, so each scores 1. Two kinds at
        // eight characters score 2, and three kinds score 3.
        assertEquals(1, GlobalDefines.getPasswordStrength("Ab1!"));
        assertEquals(1, GlobalDefines.getPasswordStrength("abcdefgh"));
        assertEquals(2, GlobalDefines.getPasswordStrength("abcd1234"));
        assertEquals(3, GlobalDefines.getPasswordStrength("Abcd1234"));
    }

    @Test
    public void networkAgreementAndStoredLogin() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must make canRequestDataFromNetwork report false before any
        // request is tried.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(GlobalDefines.canRequestDataFromNetwork(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(GlobalDefines.canRequestDataFromNetwork(context));

        // With nothing stored, the agreement counts as not accepted. Storing the current
        // mVersionCode under VERSION_CODE_USER_AGREEMENT is enough to mark it accepted.
        assertFalse(GlobalDefines.isAcceptUserAgreementAndPrivacy(context));
        SPUtil.getAppSharePreferences(context).edit()
                .putInt(SPUtil.VERSION_CODE_USER_AGREEMENT, GlobalDefines.mVersionCode).commit();
        assertTrue(GlobalDefines.isAcceptUserAgreementAndPrivacy(context));

        // refreshUserData copies the stored mode, token and user id into the static fields. With
        // app_mode 1 they are loaded as stored, and isThirdLogin is false.
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", 1)
                .putString("login_user_accesstoken", "token-1").putInt("login_user_id", 77)
                .putString("login_user_name", "user@example.com").commit();
        GlobalDefines.refreshUserData(context);
        assertEquals(1, GlobalDefines.sAPPMode);
        assertEquals("token-1", GlobalDefines.sAccessToken);
        assertEquals(77, GlobalDefines.sLoginUserId);
        assertFalse(GlobalDefines.isThirdLogin());
        // With app_mode 0 the same stored token and id are not used: the statics come back as an
        // empty string and zero.
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", 0).commit();
        GlobalDefines.refreshUserData(context);
        assertEquals("", GlobalDefines.sAccessToken);
        assertEquals(0, GlobalDefines.sLoginUserId);
    }

    @Test
    public void cloudRecordingHostsAndDurations() {
        // Hosts are found by bucket index, not list position. The only entry sits at position 0
        // but answers for bucket 2, while bucket 3 gives null.
        UCloudRecHostListJsonParse.DataBean bucket2 = new UCloudRecHostListJsonParse.DataBean();
        bucket2.setBucket_index(2);
        bucket2.setDownload("dl2.example");
        bucket2.setVideo("video2.example");
        bucket2.setVideo_port(8002);
        GlobalDefines.sUCloudRecHostList.add(bucket2);
        assertEquals("dl2.example", GlobalDefines.getTargetDownLoadHost(2));
        assertEquals("video2.example", GlobalDefines.getTargetPlayBackIP(2));
        assertEquals(8002, GlobalDefines.getTargetPlayBackPort(2));
        // An unknown bucket makes the screens fetch the host list first.
        assertNull(GlobalDefines.getTargetDownLoadHost(3));

        // 3725 s is 1 h 2 min 5 s, giving 01:02:05. 125 s is 2 min 5 s, giving 02:05. A negative
        // count returns the default passed in.
        assertEquals("01:02:05", GlobalDefines.getCheckTimeBySeconds(3725, "00:00:00"));
        assertEquals("02:05", GlobalDefines.getCheckTimeBySeconds2(125, "00:00"));
        assertEquals("00:00:00", GlobalDefines.getCheckTimeBySeconds(-1, "00:00:00"));
        // Durations are formatted in UTC whatever the phone's zone.
        assertEquals("00:00:00", GlobalDefines.getVideoDurationHourDateFormat().format(0L));
        // 3661000 ms is 1 h 1 min 1 s. Formatting in UTC keeps zero at 00:00:00 in any zone.
        assertEquals("01:01:01", GlobalDefines.getVideoDurationHourDateFormat().format(3661000L));
    }

    @Test
    public void deviceQrContentIsReadBackByDeviceQR() {
        // The QR text must carry the id, model and both config values so DeviceQR can read them
        // back unchanged.
        DeviceQR v380 = new DeviceQR(GlobalDefines.createDeviceQRInfo(123456789, "HsJZPFLp", 5, 1));
        assertEquals(123456789, v380.getDeviceId());
        assertEquals("HsJZPFLp", v380.getStrModel());
        assertEquals(5, v380.getConfigList());
        assertEquals(1, v380.getFirstConfig());

        // The IoT form is built with the new-platform flag on. The config list and first config
        // that come back are the fifth and sixth arguments, 9 and 8.
        GlobalConfiguration.isSupportNewPlatform = true;
        DeviceQR iot = new DeviceQR(GlobalDefines.createDeviceQRInfoIoT(987654321, 3, 4, 6, 9, 8, null, null));
        assertEquals(987654321, iot.getDeviceId());
        assertEquals(9, iot.getConfigList());
        assertEquals(8, iot.getFirstConfig());
    }
}
