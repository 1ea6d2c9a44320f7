package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceAlarmMessageActivity;
import com.ralnoto.bjaf.activities.MessageCenterActivity;
import com.ralnoto.bjaf.activities.MyMessageActivity;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.ui.calendar.CalendarView;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.AlarmMessageServerStandIn;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Messages: the message center lists what the cloud service holds for the account (here a
 * device another account shares) and accepting the share is answered by the service and shown; a
 * device's alarm messages end in the screen's retry message while no alarm-message server answers,
 * and list with their pictures from the alarm-message stand-in, one opening in full and playing
 * its video (a cloud recording); the screen's calendar marks the day its day buttons move to.
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    private static final String ACCOUNT = "8613800000010";
    private static final String OWNER = "8613800000011";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 51000010;
    private static final int CAMERA_ID = 51000110;

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        AlarmMessageServerStandIn.pointAppAt();
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addUser(OWNER, PASSWORD);
        mCloud.addDevice(OWNER, DEVICE_ID, "Garden", "admin", "pw", 0);
        mCloud.shareDevice(OWNER, ACCOUNT, DEVICE_ID);
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void messageCenterListsAShareAndAcceptsIt() {
        MessageCenterActivity activity = show(Robolectric.buildActivity(MessageCenterActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_empty_support_recycler_view);
        waitFor(() -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        View row = list.getChildAt(0);
        assertEquals(OWNER + " shared device " + DEVICE_ID + " with you",
                ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        TextView accept = row.findViewById(R.id.tv_confirm);
        assertTrue(accept.isEnabled());

        accept.performClick();
        waitFor(() -> "Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The list is loaded again and the service now reports the share as accepted.
        waitFor(() -> "Accepted".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_confirm)).getText()));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_confirm).isEnabled());

        // A device's alarm messages come from the alarm-message server: none answers here (the
        // stand-in is not started), and the screen says so.
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrUsername("admin");
        device.setStrPassword("pw");
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_DEVICEINFO", device);
        extras.putInt("KEY_DEVICE_PIOSTION", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAlarmMessageActivity.class).putExtras(extras);
        DeviceAlarmMessageActivity alarms = show(Robolectric.buildActivity(DeviceAlarmMessageActivity.class, intent));
        waitFor(() -> alarms.getString(R.string.str_alarm_message_try_again).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myMessagesListsTheMessagesOfAListWithAnEmptyEntry() throws Exception {
        // the account's message list as a server may send it, an empty (null) entry among them
        int port = HttpUrl.get(GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN).port();
        mCloud.shutdown();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"error_code\":0,\"msg_ver\":2,\"data\":[null,"
                + "{\"message_id\":2,\"type\":30,\"message\":\"" + DEVICE_ID + "\",\"time\":0,\"status\":0,"
                + "\"from_username\":\"" + OWNER + "\",\"share_id\":1,\"name\":\"\",\"device_id\":" + DEVICE_ID + "}]}"));
        server.start(InetAddress.getByName("127.0.0.1"), port);
        try {
            MyMessageActivity activity = show(Robolectric.buildActivity(MyMessageActivity.class));
            RecyclerView list = activity.findViewById(R.id.recycler_empty_support_recycler_view);
            waitFor(() -> list.getChildCount() == 1);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void deviceAlarmMessagesListWithPicturesAndOneOpens() throws Exception {
        // the account's camera, whose recordings go to the account's cloud-video disk
        mCloud.addDevice(ACCOUNT, CAMERA_ID, "Porch", "admin", "pw", 0);
        mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 7", "0", 7));
        CountDownLatch bound = new CountDownLatch(1);
        OkHttpUtil.bindDeviceUCloud(CAMERA_ID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                assertTrue(response.body().string().contains("\"error_code\":0"));
                bound.countDown();
            }
        });
        assertTrue(bound.await(10, TimeUnit.SECONDS));
        AlarmMessageServerStandIn server = new AlarmMessageServerStandIn();
        server.start();
        try {
            server.addDevice(CAMERA_ID, "admin", "pw");
            // two alarms of today (the screen opens on today), one of yesterday
            long dayStart = startOfToday();
            long motionTime = dayStart + (System.currentTimeMillis() - dayStart) / 3;
            long humanTime = dayStart + (System.currentTimeMillis() - dayStart) * 2 / 3;
            long motion = server.addAlarm(CAMERA_ID, 2, motionTime);
            server.addAlarm(CAMERA_ID, 8, humanTime);
            server.addAlarm(CAMERA_ID, 2, dayStart - 3600000L);
            // the motion alarm's video, recorded by the camera and uploaded to the cloud disk
            long videoStart = (motionTime / 1000 - 10) * 1000;
            StandInCamera.configure(CAMERA_ID, "pw");
            StandInCamera.addRecording(3, videoStart, videoStart + 30000);
            mCloud.addCloudRecording(CAMERA_ID, 3, videoStart, videoStart + 30000);
            server.addCloudVideo(motion, GlobalDefines.sLoginUserId, videoStart);

            // Opened as the device list opens it; the list is newest first, each with its picture.
            DeviceAlarmMessageActivity screen = openAlarms("pw");
            RecyclerView list = screen.findViewById(R.id.recycler_empty_support_recycler_view);
            waitFor(() -> list.getChildCount() == 2 && hasPicture(list.getChildAt(0)) && hasPicture(list.getChildAt(1)));
            assertEquals(screen.getString(R.string.str_alarm_message_type_human_detection), text(list.getChildAt(0), R.id.tv_alarm_type));
            assertEquals(clock(humanTime), text(list.getChildAt(0), R.id.tv_alarm_time));
            assertEquals(screen.getString(R.string.str_alarm_message_type_motion), text(list.getChildAt(1), R.id.tv_alarm_type));
            assertEquals(clock(motionTime), text(list.getChildAt(1), R.id.tv_alarm_time));

            // Opening one fetches its full picture, which the app keeps in place of the thumbnail,
            // and offers its video, which plays the cloud recording from its start.
            list.getChildAt(1).performClick();
            waitFor(() -> DatabaseManager.getAlarmMessageBySaveId(motion, CAMERA_ID).getIsThumbnail() == AlarmImageResult.IMAGE_TYPE_LARGE);
            View video = screen.findViewById(R.id.ll_view_the_video);
            assertEquals(View.VISIBLE, video.getVisibility());
            Thread.sleep(500);
            video.performClick();
            TextView osd = screen.findViewById(R.id.tv_osd_vertical);
            waitFor(() -> osd.getText().length() > 0);
            assertTrue(osd.getText().toString().compareTo(DatetimeUtils.timestampToDate(videoStart)) >= 0);

            // The server checks the device password the app sends.
            DeviceAlarmMessageActivity refused = openAlarms("wrong");
            waitFor(() -> refused.getString(R.string.str_alarm_message_user_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandInCamera.reset();
            server.shutdown();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void calendarMarksTheDayThePreviousDayButtonLeadsTo() throws Exception {
        DeviceAlarmMessageActivity screen = openAlarms("pw");
        String tryAgain = screen.getString(R.string.str_alarm_message_try_again);
        waitFor(() -> tryAgain.equals(ShadowToast.getTextOfLatestToast()));

        // The calendar is opened and leafed three months back, then closed without picking a day.
        Thread.sleep(500); // (the screen takes taps at least 500 ms apart, counting the last test's)
        screen.findViewById(R.id.tv_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            calendar.findViewById(R.id.ll_calendar_date_pre).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        calendar.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // The previous-day button moves the screen to yesterday; in the calendar, opened again
        // (once that day's load has ended the screen takes the tap) and leafed a month back,
        // yesterday's month marks yesterday.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        TextView date = screen.findViewById(R.id.tv_date);
        Thread.sleep(500); // (the screen takes taps at least 500 ms apart)
        screen.findViewById(R.id.iv_alarm_message_previous_day).performClick();
        waitFor(() -> {
            date.performClick();
            return calendar.isShowing();
        });
        shadowOf(Looper.getMainLooper()).idle();
        calendar.findViewById(R.id.ll_calendar_date_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = calendar.findViewById(R.id.cp_calendar_view);
        CalendarView month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar shown = ((CalendarView) pager.getChildAt(i)).getCalendar();
            if (shown.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                    && shown.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)) {
                month = (CalendarView) pager.getChildAt(i);
            }
        }
        assertTrue(month != null && month.getWidth() > 0 && month.getHeight() > 0);
        Bitmap drawn = Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888);
        month.draw(new Canvas(drawn));
        // the month's grid: weeks from Sunday, the days before the 1st from the month before
        Calendar first = (Calendar) yesterday.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int before = first.get(Calendar.DAY_OF_WEEK) - 1;
        int rows = (before + yesterday.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        int cell = before + yesterday.get(Calendar.DAY_OF_MONTH) - 1;
        int width = drawn.getWidth() / 7;
        int height = drawn.getHeight() / rows;
        int mark = screen.getColor(R.color.color_4C89FE);
        int marked = 0;
        for (int x = width * (cell % 7); x < width * (cell % 7 + 1); x++) {
            for (int y = height * (cell / 7); y < height * (cell / 7 + 1); y++) {
                if (drawn.getPixel(x, y) == mark) {
                    marked++;
                }
            }
        }
        assertTrue("yesterday is not marked", marked > 0);
    }

    private static DeviceAlarmMessageActivity openAlarms(String password) {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(CAMERA_ID);
        device.setStrUsername("admin");
        device.setStrPassword(password);
        // what the home page does before its device list opens the screen
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        Activity deviceList = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceAlarmMessageActivity.actionStart(deviceList, 0, device);
        Intent intent = shadowOf(deviceList).getNextStartedActivity();
        return show(Robolectric.buildActivity(DeviceAlarmMessageActivity.class, intent));
    }

    /** The row shows a picture the app got (not its placeholder). */
    private static boolean hasPicture(View row) {
        Drawable thumb = ((ImageView) row.findViewById(R.id.iv_alarm_thumb)).getDrawable();
        return thumb instanceof BitmapDrawable && shadowOf(thumb).getCreatedFromResId() != R.drawable.alarmnews_icon_defaultimg;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String clock(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
