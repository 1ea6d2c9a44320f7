package com.ralnoto.bjaf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.SmartMiniatureManagerActivity;
import com.ralnoto.bjaf.activities.TimeAlbumActivity;
import com.ralnoto.bjaf.activities.TimeAlbumDownloadSettingActivity;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.BindUCloudServieDialog;
import com.ralnoto.bjaf.ui.WheelView;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceTimeBacktrackingSetting;
import com.ralnoto.sdk.setting.TimeBacktrackingConfigInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.CloudServiceStandIn;
import com.ralnoto.stub.media.MediaStoreStandIn;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The time-lapse album: for an account whose cloud service type has the time album, the
 * home page's cloud tab hosts the time album home (SmartMiniatureFragment), which lists the device
 * bound to a time-lapse package (tlv/list of the cloud stand-in); its manager page reads the scenes
 * from the config host that answer names, the album lists the finished scene under the date of its
 * photos, and its download page fetches the scene's photos from the photo host and merges them into
 * the video file the album then plays; deleting the scene deletes that video only (the phone's
 * media store is MediaStoreStandIn); a new recording made on the manager page is saved on the
 * camera and listed there. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLapseJobTest {
    private static final String ACCOUNT = "8613800000016";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 61016001;
    private static final int OTHER_DEVICE_ID = 61016002;

    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);

    private CloudServiceStandIn mCloud;
    private String mSceneId;
    private File mOtherVideo;
    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.setCloudServiceType(ACCOUNT, CloudServiceFragment.CLOUD_SERVICE_TYPE_UCLOUD_SMART);
        mCloud.addDevice(ACCOUNT, DEVICE_ID, "Garden", "admin", "garden1", 0);
        mCloud.setTlvType(DEVICE_ID, 1);
        // Two packages: one for this camera, one unused, and a second time-album camera.
        mCloud.addDevice(ACCOUNT, OTHER_DEVICE_ID, "Porch", "admin", "porch1", 0);
        mCloud.setTlvType(OTHER_DEVICE_ID, 1);
        int product = mCloud.addProduct(CloudServiceStandIn.KIND_TIME_LAPSE, "Time album 30 days", "9.90", 30);
        mCloud.grantPlan(ACCOUNT, product);
        int plan = mCloud.grantPlan(ACCOUNT, product);
        mSceneId = mCloud.addTimeScene(DEVICE_ID, "Sunrise", 25, YESTERDAY.atTime(18, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        // as in a new process: an earlier test's time album home has kept its package list
        GlobalDefines.sTimeMiniaturePackageList = null;
        DeviceListJobTest.logIn(ACCOUNT, PASSWORD);
        // The package is bound to the camera (what the bind page sends at its end).
        assertTrue(post(callback -> OkHttpUtil.bindTimeMiniature(DEVICE_ID, plan, callback)).contains("\"error_code\":0"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone's album already holds a video.
        MediaStoreStandIn.install();
        mOtherVideo = new File(GlobalDefines.getVideoFilePath(), "earlier.mp4");
        assertTrue(mOtherVideo.getParentFile().isDirectory() || mOtherVideo.getParentFile().mkdirs());
        Files.write(mOtherVideo.toPath(), new byte[64]);
        GlobalDefines.updateMediaStore(RuntimeEnvironment.getApplication(), new String[]{mOtherVideo.getPath()});
    }

    @After
    public void tearDown() throws IOException {
        if (mCamera != null) {
            mCamera.shutdown();
        }
        StandInCamera.reset();
        mCloud.shutdown();
    }

    @Test
    public void boundCameraScenesAreListedAndAFinishedSceneDownloadsIntoAVideo() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        CloudJobs.waitFor(() -> home.getmDeviceListFragment().getmCurrentGroupDeviceListData().size() == 2);
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(1).view.performClick();
        // The cloud tab has the account's pages: cloud video and time album.
        CloudJobs.waitFor(() -> home.findViewById(R.id.tl_cloud_service) != null);
        ((TabLayout) home.findViewById(R.id.tl_cloud_service)).getTabAt(1).view.performClick();
        RecyclerView bound = home.findViewById(R.id.rv_bound_device);
        CloudJobs.waitFor(() -> bound.getChildCount() == 1);
        // The unused package offers the other time-album camera to bind.
        pause();
        ((RecyclerView) home.findViewById(R.id.rv_unused_package)).getChildAt(0).performClick();
        CloudJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindUCloudServieDialog);
        ShadowDialog.getLatestDialog().dismiss();
        bound.getChildAt(0).performClick();
        Activity manager = start(home, SmartMiniatureManagerActivity.class);

        CloudJobs.waitFor(() -> manager.findViewById(R.id.tv_create_new_time_recording).getVisibility() == View.VISIBLE);
        pause();
        manager.findViewById(R.id.tv_view_my_time_recording).performClick();
        Activity album = start(manager, TimeAlbumActivity.class);

        GridView scenes = album.findViewById(R.id.swipe_target_child);
        CloudJobs.waitFor(() -> scenes.getVisibility() == View.VISIBLE && album.findViewById(R.id.ll_no_work).getVisibility() == View.GONE);
        // The grid puts the scenes under date headers: the scene is its one enabled cell.
        int cell = 0;
        while (!scenes.getAdapter().isEnabled(cell)) {
            cell++;
        }
        assertEquals(scenes.getAdapter().getCount(), cell + 1);
        // It is dated by its photos (the grid draws the header its first row holds).
        TextView date = ((StickyGridHeadersGridView) scenes).getHeaderAt(0).findViewById(R.id.tv_title_date);
        assertEquals(YESTERDAY.toString(), date.getText().toString());
        pause();
        scenes.performItemClick(null, cell, 0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_not_download).getVisibility());
        pause();
        album.findViewById(R.id.tv_go_download_work).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(TimeAlbumDownloadSettingActivity.class.getName(), forResult.intent.getComponent().getClassName());

        Activity download = Robolectric.buildActivity(TimeAlbumDownloadSettingActivity.class, forResult.intent).setup().get();
        pause();
        download.findViewById(R.id.rl_download).performClick();
        CloudJobs.waitFor(download::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        Intent result = shadowOf(download).getResultIntent();
        File video = new File(GlobalDefines.getVideoFilePath(), GlobalDefines.getTimeAlbumFileName(DEVICE_ID, mSceneId));
        assertEquals(video.getAbsolutePath(), result.getStringExtra("file_path"));
        assertTrue(video.length() > 25 * 64);

        // Back in the album the downloaded scene is shown in the player.
        shadowOf(album).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.cl_display).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.ll_not_download).getVisibility());

        // Deleting the scene deletes its video, not the phone's other one.
        album.onBackPressed();
        pause();
        album.findViewById(R.id.btn_right_common_top_bar).performClick();
        pause();
        scenes.performItemClick(null, cell, 0);
        pause();
        album.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        CloudJobs.waitFor(() -> album.getString(R.string.str_device_list_delete_share_device_sussess).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(video.exists());
        assertTrue(mOtherVideo.exists());
    }

    /**
     * Create new on the manager page of the camera (the stand-in camera, on the LAN): Save asks for
     * the duration first; with a preset's duration and interval and a name of its own the camera
     * takes the task, the page closes saying so, and the manager page lists the task.
     */
    @Test
    public void aNewRecordingIsSavedOnTheCameraAndListed() throws Exception {
        StandInCamera.configure(DEVICE_ID, "garden1");
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        CloudJobs.waitFor(() -> home.getmDeviceListFragment().getmCurrentGroupDeviceListData().size() == 2);
        DeviceInfo camera = DeviceManager.getInstance().queryDeviceFromListByDeviceId(DEVICE_ID);
        mCamera.pointAt(camera);
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(1).view.performClick();
        CloudJobs.waitFor(() -> home.findViewById(R.id.tl_cloud_service) != null);
        ((TabLayout) home.findViewById(R.id.tl_cloud_service)).getTabAt(1).view.performClick();
        RecyclerView bound = home.findViewById(R.id.rv_bound_device);
        CloudJobs.waitFor(() -> bound.getChildCount() == 1);
        bound.getChildAt(0).performClick();
        ActivityController<SmartMiniatureManagerActivity> manager = Robolectric.buildActivity(
                SmartMiniatureManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView saved = manager.get().findViewById(R.id.rv_saved_scene_template);
        CloudJobs.waitFor(() -> manager.get().findViewById(R.id.ll_create_scene).getVisibility() == View.VISIBLE);
        pause();
        manager.get().findViewById(R.id.tv_create_new_time_recording).performClick();
        Activity settings = start(manager.get(), DeviceConfigSettingActivity.class);
        manager.pause().stop();

        pause();
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals(settings.getString(R.string.pls_input_record_duration), ShadowToast.getTextOfLatestToast());
        pause();
        settings.findViewById(R.id.ll_scene_template).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog templates = ShadowDialog.getLatestDialog();
        RecyclerView options = templates.findViewById(R.id.rv_options_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.tv_options_name);
            if (settings.getString(R.string.preset_scene_changing_situation).equals(name.getText().toString())) {
                options.getChildAt(i).findViewById(R.id.ll_item_all).performClick();
            }
        }
        templates.findViewById(R.id.tv_confirm).performClick();
        pause();
        settings.findViewById(R.id.ll_work_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.et_input_1)).setText("Tulip bed");
        name.findViewById(R.id.tv_confirm).performClick();
        pause();
        settings.findViewById(R.id.btn_save).performClick();
        CloudJobs.waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());

        // The camera holds the task, and the manager page lists it.
        TimeBacktrackingConfigInfo held = DeviceTimeBacktrackingSetting.getTimeBacktrackingConfig(camera,
                GlobalDefines.loginForSetting(settings, camera));
        assertEquals("Tulip bed", held.getTimeBacktrackingInfoList().get(0).getName());
        manager.restart().resume();
        CloudJobs.waitFor(() -> saved.getVisibility() == View.VISIBLE && saved.getChildCount() == 1);
        assertEquals("Tulip bed", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_scene_name)).getText().toString());
    }

    /**
     * The album asks for ten scenes a page, newest first. Of the first page one scene is a
     * picture scene, which the album does not show; pulling up at the end of the list loads the
     * next page, with the two oldest scenes.
     */
    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfScenes() {
        for (int i = 1; i <= 11; i++) {
            String id = mCloud.addTimeScene(DEVICE_ID, "Scene " + i, 25,
                    YESTERDAY.atTime(18, i).atZone(ZoneId.systemDefault()).toEpochSecond());
            if (i == 11) {
                mCloud.setTimeSceneType(id, "image");
            }
        }
        Activity manager = openManager();
        pause();
        manager.findViewById(R.id.tv_view_my_time_recording).performClick();
        Activity album = start(manager, TimeAlbumActivity.class);
        GridView scenes = album.findViewById(R.id.swipe_target_child);
        CloudJobs.waitFor(() -> scenes.getVisibility() == View.VISIBLE && album.findViewById(R.id.ll_no_work).getVisibility() == View.GONE);
        assertEquals(9, sceneCount(scenes));

        scenes.setSelection(scenes.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeToLoadLayout list = album.findViewById(R.id.swipe_to_load_layout_time_album);
        pullUp(list);
        CloudJobs.waitFor(() -> !list.isLoadingMore());
        assertEquals(11, sceneCount(scenes));
    }

    /**
     * Create new with the two-day preset (a photo a minute), shooting from 00:00 to 20:00 each
     * day and starting three days from now: the page counts 2 x 20 hours, 2400 photos, and
     * leaves Save enabled.
     */
    @Test
    public void aLaterStartKeepsTheDailyPeriodsPhotoCount() {
        Activity manager = openManager();
        pause();
        manager.findViewById(R.id.tv_create_new_time_recording).performClick();
        Activity settings = start(manager, DeviceConfigSettingActivity.class);
        pause();
        settings.findViewById(R.id.ll_scene_template).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog templates = ShadowDialog.getLatestDialog();
        choose(templates, settings.getString(R.string.preset_scene_changing_situation));
        templates.findViewById(R.id.tv_confirm).performClick();

        pause();
        settings.findViewById(R.id.ll_daily_shooting_period).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(ShadowDialog.getLatestDialog(), settings.getString(R.string.str_customize));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog period = ShadowDialog.getLatestDialog();
        turnTo(period.findViewById(R.id.WheelView3), 20);
        period.findViewById(R.id.tv_confirm).performClick();
        assertTrue(settings.findViewById(R.id.btn_save).isEnabled());

        LocalDate start = LocalDate.now().plusDays(3);
        pause();
        settings.findViewById(R.id.ll_recording_start_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(ShadowDialog.getLatestDialog(), settings.getString(R.string.str_customize));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog date = ShadowDialog.getLatestDialog();
        turnTo(date.findViewById(R.id.WheelView1), start.getYear());
        turnTo(date.findViewById(R.id.WheelView2), start.getMonthValue());
        turnTo(date.findViewById(R.id.WheelView3), start.getDayOfMonth());
        date.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String shown = ((TextView) settings.findViewById(R.id.tv_recording_start_time)).getText().toString();
        assertTrue(shown, shown.startsWith(start + " "));
        assertTrue(settings.findViewById(R.id.btn_save).isEnabled());
    }

    /** The home page's cloud tab, its time album, and the manager page of the bound camera. */
    private static Activity openManager() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        CloudJobs.waitFor(() -> home.getmDeviceListFragment().getmCurrentGroupDeviceListData().size() == 2);
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(1).view.performClick();
        CloudJobs.waitFor(() -> home.findViewById(R.id.tl_cloud_service) != null);
        ((TabLayout) home.findViewById(R.id.tl_cloud_service)).getTabAt(1).view.performClick();
        RecyclerView bound = home.findViewById(R.id.rv_bound_device);
        CloudJobs.waitFor(() -> bound.getChildCount() == 1);
        pause();
        bound.getChildAt(0).performClick();
        Activity manager = start(home, SmartMiniatureManagerActivity.class);
        CloudJobs.waitFor(() -> manager.findViewById(R.id.tv_create_new_time_recording).getVisibility() == View.VISIBLE);
        return manager;
    }

    /** The scenes the album's grid shows: its enabled cells (the date headers are not). */
    private static int sceneCount(GridView scenes) {
        int count = 0;
        for (int i = 0; i < scenes.getAdapter().getCount(); i++) {
            if (scenes.getAdapter().isEnabled(i)) {
                count++;
            }
        }
        return count;
    }

    /** Taps the option of an options dialog that has this name. */
    private static void choose(Dialog dialog, String option) {
        RecyclerView options = dialog.findViewById(R.id.rv_options_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.tv_options_name);
            if (option.equals(name.getText().toString())) {
                options.getChildAt(i).findViewById(R.id.ll_item_all).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Turns a number wheel slowly (no fling) until that number is in the middle, and lets go. */
    private static void turnTo(WheelView wheel, int number) {
        long time = SystemClock.uptimeMillis();
        float y = 0;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < 10000 && Integer.parseInt(wheel.getSelectedText()) != number; i++) {
            // A finger moving up brings the later (larger) numbers to the middle.
            y += Integer.parseInt(wheel.getSelectedText()) < number ? -2 : 2;
            time += 1000;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        time += 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));
        // It settles onto the row in the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wheel.computeScroll();
        assertEquals(number, Integer.parseInt(wheel.getSelectedText()));
    }

    /** A finger drawn up across the view and let go; the view then runs its frames. */
    private static void pullUp(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 40; i++) {
            y -= 25;
            time += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity start(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The pages take one tap per 500 ms. */
    private static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
    }

    private static String post(Consumer<Callback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        request.accept(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body[0] = response.body().string();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return body[0];
    }
}
