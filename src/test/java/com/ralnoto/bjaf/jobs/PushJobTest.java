package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.receivers.JPushReceiverNew;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.stub.cloud.AlarmMessageServerStandIn;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Push: a tapped notification opens the screen its extras name (the login page when
 * nobody is logged in), and the settings' push switch is kept for the next start. The push
 * service itself is JPush's stand-in, which delivers nothing, so the tap is handed to the
 * receiver the way JPush does. The home page registers the phone (its JPush id) and its devices
 * with the alarm-message server (its stand-in), and the push switch reaches it there; the alarm
 * lists asked of that server fall back from https to its http port. Needs the real resources
 * (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private static final String ACCOUNT = "8613800000018";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void notificationOpensItsScreenAndPushSwitchIsKept() throws Exception {
        // Nobody logged in: a renewal notice leads to the login page.
        assertEquals(LoginActivity.class.getName(), open("{\"type\":\"disk\",\"method\":\"renew_servcie\"}").getComponent().getClassName());

        logIn(ACCOUNT, PASSWORD);
        // A cloud-recording renewal opens the cloud-recording manager, marked as entered from a
        // notification.
        Intent disk = open("{\"type\":\"disk\",\"method\":\"renew_servcie\"}");
        assertEquals(UCloudManagerActivity.class.getName(), disk.getComponent().getClassName());
        assertTrue((disk.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(14, GlobalDefines.sFromEnter);
        // A cloud-storage renewal opens the home page on its cloud tab.
        Intent service = open("{\"type\":\"service\",\"method\":\"renew_servcie\"}");
        assertEquals(HomePageActivity.class.getName(), service.getComponent().getClassName());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, service).setup().get();
        waitFor(() -> home.getBottomTabBar().getSelectedTabPosition() == HomePageActivity.CLOUD_SERVICE_INDEX);
        // Any other notice opens the home page as it is.
        Intent other = open("{\"type\":\"alarm\",\"method\":\"show\"}");
        assertEquals(HomePageActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("show_index"));

        // The settings' push switch: turned off, it is stored, and the next start reads it.
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        CompoundButton pushSwitch = settings.findViewById(R.id.cb_push_app_switch);
        assertTrue(pushSwitch.isChecked());
        pushSwitch.performClick();
        assertFalse(PushManager.isRecvMsg);
        assertFalse(SPUtil.getAppSharePreferences(mApp).getBoolean(PushManager.KEY_RECV_ALARM_MSG, true));
        PushManager.isRecvMsg = true;
        PushManager.getInstance().loadPushAlarmSettings(mApp);
        assertFalse(PushManager.isRecvMsg);
    }

    @Test
    public void homePageRegistersDevicesAlarmPushAndSwitchTurnsItOff() throws Exception {
        AlarmMessageServerStandIn server = new AlarmMessageServerStandIn();
        server.start();
        try {
            mCloud.addDevice(ACCOUNT, 18000001, "Hall", "admin", "cam123", 0);
            mCloud.addDevice(ACCOUNT, 18000002, "Shed", "admin", "cam456", 0);
            server.addDevice(18000001, "admin", "cam123");
            // The server knows the shed camera by another password: it is left out.
            server.addDevice(18000002, "admin", "other");
            // JPush's start, as BJAFApplication does once the user agreement is accepted.
            JPushInterface.init(mApp);
            String phone = JPushInterface.getRegistrationID(mApp);
            logIn(ACCOUNT, PASSWORD);

            // The home page registers the phone and, once the list is loaded, its devices.
            Robolectric.buildActivity(HomePageActivity.class).setup();
            waitFor(() -> server.pushesAlarms(phone, 18000001));
            assertFalse(server.pushesAlarms(phone, 18000002));

            // The settings' push switch turned off reaches the server.
            CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
            settings.findViewById(R.id.cb_push_app_switch).performClick();
            waitFor(() -> !server.pushesAlarms(phone, 18000001));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void alarmListsFallBackToHttpPortWhenHttpsIsOnItsDefaultPort() throws Exception {
        AlarmMessageServerStandIn server = new AlarmMessageServerStandIn();
        server.start();
        int httpsPort = PushMessageUtils._nAlarmPort_https;
        // The real https port: its URL text leaves it out, and nothing answers https there.
        PushMessageUtils._nAlarmPort_https = 443;
        try {
            long now = System.currentTimeMillis();
            server.addDevice(18000001, "admin", "cam123");
            long saved = server.addAlarm(18000001, 2, now - 600_000L);
            AlarmMsgLatestRequest latest = new AlarmMsgLatestRequest();
            latest.setTime(now - 3600_000L);
            latest.setDid(18000001);
            latest.setCount(10);
            latest.setUsr("admin");
            latest.setPwd("cam123");
            CompletableFuture<List<ObjectAlarmMessage>> found = new CompletableFuture<>();
            PushMessageUtils.getLatestAlarmMessage(latest, true, false, into(found));
            assertEquals(saved, found.get(30, TimeUnit.SECONDS).get(0).getnSaveID());
            AlarmMsgMoreRequest more = new AlarmMsgMoreRequest();
            more.setStime(now - 3600_000L);
            more.setEtime(now);
            more.setDid(18000001);
            more.setCount(10);
            more.setUsr("admin");
            more.setPwd("cam123");
            CompletableFuture<List<ObjectAlarmMessage>> foundMore = new CompletableFuture<>();
            PushMessageUtils.getMoreAlarmMessage(more, true, false, into(foundMore));
            assertEquals(saved, foundMore.get(30, TimeUnit.SECONDS).get(0).getnSaveID());
        } finally {
            PushMessageUtils._nAlarmPort_https = httpsPort;
            server.shutdown();
        }
    }

    private static IAlarmMessageCallback into(CompletableFuture<List<ObjectAlarmMessage>> found) {
        return new IAlarmMessageCallback() {
            @Override
            public void onSuccess(int count, List<ObjectAlarmMessage> alarmMessageList) {
                found.complete(alarmMessageList);
            }

            @Override
            public void onFailure(int code, String message) {
                found.completeExceptionally(new AssertionError(code + " " + message));
            }
        };
    }

    /** Hands a tapped notification with the extras to the app's receiver; the screen it starts. */
    private Intent open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JPushReceiverNew().onNotifyMessageOpened(mApp, message);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        return started;
    }
}
