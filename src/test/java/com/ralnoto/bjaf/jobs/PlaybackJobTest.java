package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.NormalPlayerActivity;
import com.ralnoto.bjaf.activities.PanoPlayerActivity;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Calendar;


/**
 * Playback: the player (NormalPlayerActivity, or PanoPlayerActivity for a panoramic
 * camera, opened as the device list opens them) lists the stand-in camera's card recordings of
 * today on its time bar, plays one (its pictures reach the view), and downloads the one picked in
 * the list into the phone's video folder. Needs the
 * real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackJobTest {
    private static final String ACCOUNT = "8613800000008";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 52013141;
    /**
     * The camera's password is used three times: in the cloud device record, in
     * StandInCamera.configure and in the DeviceInfo that logs in. These must agree, or the login
     * in playAndDownload does not return 256.
     */
    private static final String DEVICE_PASSWORD = "cam123";

    private CloudServiceStandIn mCloud;
    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addDevice(ACCOUNT, DEVICE_ID, "Hall", StandInCamera.USERNAME, DEVICE_PASSWORD, 0);
        // Logs in as the account added two lines above; the cloud user must exist before this
        // call.
        logIn(ACCOUNT, PASSWORD);
        // As the home page leaves it for the screens it opens.
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        StandInCamera.configure(DEVICE_ID, DEVICE_PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        // Mounted storage and the write permission are set here so the download can write into
        // GlobalDefines.getVideoFilePath().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down in the reverse order of setUp: the camera server, then the camera state, then
        // the cloud.
        mCamera.shutdown();
        StandInCamera.reset();
        mCloud.shutdown();
    }

    @Test
    public void thePlayerListsPlaysAndDownloadsTheCardsRecordings() throws Exception {
        // Lens 0 is the non-panoramic camera, which opens NormalPlayerActivity.
        ActivityController<NormalPlayerActivity> controller = playAndDownload(NormalPlayerActivity.class, 0);
        NormalPlayerActivity player = controller.get();
        SharedPreferences prefs = SPUtil.getAppSharePreferences(player);
        // If the key were missing, the "" default would give a File whose getParentFile() is null,
        // so the next assert would fail.
        File file = new File(prefs.getString("DOWNLOAD_FILE_PATH", ""));
        assertEquals(new File(GlobalDefines.getVideoFilePath()), file.getParentFile());
        // For example "52013141_Rec1_…": recording 1 is the one picked at list position 1.
        assertTrue(file.getName(), file.getName().startsWith(DEVICE_ID + "_Rec1_"));
        // Requires more than 100 bytes, so an empty or barely written file fails.
        assertTrue(file.length() > 100);
        RecyclerView list = player.findViewById(R.id.recyclerview_record);
        // Builds and binds its own holder for position 1, so the check does not depend on which
        // rows the list has laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(player.getString(R.string.str_rec_file_download_finish),
                ((TextView) row.itemView.findViewById(R.id.txt_record_download_progress)).getText().toString());

        // Full screen, then the phone leaves the app and comes back to it: the player is upright
        // again.
        Thread.sleep(2000); // (the button takes taps at least 2 s apart)
        player.findViewById(R.id.iv_vertical_playback_view_horizontal).performClick();
        // The full-screen button requests sensor landscape. The pause/stop/restart/start cycle
        // must bring back sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        controller.pause().stop().restart().start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
        controller.stop().destroy();
    }

    /** A panoramic camera (its login names a fisheye lens) opens PanoPlayerActivity, as the device list does. */
    @Test
    public void thePanoramicPlayerListsPlaysAndDownloadsTheCardsRecordings() {
        ActivityController<PanoPlayerActivity> controller = playAndDownload(PanoPlayerActivity.class, 1);
        // Exactly one file in the video folder may match the device's Rec1 prefix.
        File[] files = new File(GlobalDefines.getVideoFilePath()).listFiles((dir, name) -> name.startsWith(DEVICE_ID + "_Rec1_"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 100);
        controller.pause().stop().destroy();
    }

    /**
     * Opens the player for the stand-in camera with this lens, lists today's card recordings on
     * its time bar (the latest one plays at once and its pictures reach the view), then picks the
     * earlier one in the list and downloads it.
     */
    private <T extends Activity> ActivityController<T> playAndDownload(Class<T> screen, int lens) {
        // Recordings are placed from 00:10 today. Recording 1 runs 00:10 to 00:11 and recording 2
        // runs 00:12 to 00:13, so both always fall inside today whatever the current time.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 10);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        StandInCamera.addRecording(1, start, start + 60000);
        StandInCamera.addRecording(2, start + 120000, start + 180000);
        // The lens is set before login because the login handle reports it, and getCamType is
        // checked against it below.
        StandInCamera.setLens(lens);

        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrName("Hall");
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword(DEVICE_PASSWORD);
        mCamera.pointAt(device);
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY);
        assertEquals(256, handle.getnResult());
        assertEquals(lens, handle.getCamType());

        // As the players' actionStart pack it for DeviceListItemFragment.openPlayer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LOGIN_DEVICE_ID", DEVICE_ID);
        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", "Hall");
        bundle.putParcelable("KEY_LOGIN_HANDLE", handle);
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", device);
        intent.putExtras(bundle);
        // setup() takes the player through create, start and resume before any taps.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        T player = controller.get();
        RecyclerView list = player.findViewById(R.id.recyclerview_record);

        // The card button starts the recording query. The wait ends only when the adapter exists
        // and holds both seeded recordings.
        player.findViewById(R.id.ll_vertical_playback_sdcard).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, player.findViewById(R.id.timerulerview_vertical).getVisibility());
        View video = ((ViewGroup) player.findViewById(R.id.fl_container)).getChildAt(0);
        // The video view is redrawn at 320×180 on each poll until isBlank finds any differing
        // sampled pixel.
        waitFor(() -> !isBlank(drawAt(video, 320, 180)));

        // Switches the time bar to list mode. Idling the main looper lets the switch finish before
        // the list is checked.
        player.findViewById(R.id.ll_record_time_axis_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // Tapping the row's playback area selects recording 1. The idle that follows lets that
        // selection be handled before the download button is tapped.
        row.itemView.findViewById(R.id.rl_record_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.iv_vertical_playback_download).performClick();
        SharedPreferences prefs = SPUtil.getAppSharePreferences(player);
        // The player sets this preference flag once the download has ended; the caller then reads
        // DOWNLOAD_FILE_PATH.
        waitFor(() -> prefs.getBoolean("DOWNLOAD_FILE_COMPLETE", false));
        return controller;
    }

    /** The view drawn at this size (the stand-in layouts leave the player's box unmeasured). */
    static Bitmap drawAt(View view, int width, int height) {
        // EXACTLY specs plus an explicit layout give the view a real 320×180 size even though it
        // was never measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Samples every seventh pixel in each direction, 46 by 26 points at 320×180, against the
     * top-left pixel. A frame of one uniform colour therefore counts as blank, and pixels between
     * the samples are never compared.
     */
    static boolean isBlank(Bitmap bitmap) {
        int first = bitmap.getPixel(0, 0);
        for (int x = 0; x < bitmap.getWidth(); x += 7) {
            for (int y = 0; y < bitmap.getHeight(); y += 7) {
                if (bitmap.getPixel(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }
}
