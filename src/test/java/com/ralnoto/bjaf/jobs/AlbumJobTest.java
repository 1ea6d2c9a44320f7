package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AlbumActivity;
import com.ralnoto.bjaf.activities.AlbumPlayVideoActivity;
import com.ralnoto.bjaf.activities.AlbumViewImageActivity;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.media.MediaStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The album of local photos and videos: a screenshot and a recording taken from the
 * stand-in camera's live view (saved as the player screens save them) show in AlbumActivity; the
 * photo opens in AlbumViewImageActivity and is deleted there, the video plays in
 * AlbumPlayVideoActivity. The phone's media store is MediaStoreStandIn. Needs the real resources
 * (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobTest {
    private static final int DEVICE_ID = 52013143;
    private static final String PASSWORD = "cam123";

    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreStandIn.install();
        // These credentials must match the DeviceInfo built in takePhotoAndVideo: DEVICE_ID,
        // PASSWORD and StandInCamera.USERNAME.
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
    }

    @After
    public void tearDown() {
        // The server is shut down before the camera's configuration is reset, so each test starts
        // from a fresh camera.
        mCamera.shutdown();
        StandInCamera.reset();
    }

    /** A screenshot and a two-second recording of the live view, saved where the players save them. */
    private File[] takePhotoAndVideo() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword(PASSWORD);
        // The device is pointed at this test's settings server before the login that uses it.
        mCamera.pointAt(device);
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY);
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), false);
        // setTime runs once per played frame; waiting for more than two, that is at least three,
        // means pictures are being decoded before the screenshot is taken.
        AtomicInteger frames = new AtomicInteger();
        player.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long curPlayTime) {
                frames.incrementAndGet();
            }

            @Override
            public void onReceiveFinishMSG(int channelID) {
            }
        });
        assertTrue(player.startPlay(0, 0, 0, false, handle));
        waitFor(() -> frames.get() > 2);
        // The two fixed timestamps differ by one second and both names carry DEVICE_ID, so the
        // photo and the video get different names.
        File photo = new File(GlobalDefines.getImageFilePath(), GlobalDefines.getScreenshotFileName("20240309080503", DEVICE_ID));
        // FileOutputStream fails when the parent folder is missing, so the folder is created
        // first.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            player.screenShot().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File video = new File(GlobalDefines.getVideoFilePath(), GlobalDefines.getRecordFileName("20240309080504", DEVICE_ID));
        video.getParentFile().mkdirs();
        assertTrue(player.startRecord(video.getAbsolutePath()));
        // The recording's length is two seconds of wall-clock time.
        Thread.sleep(2000);
        player.stopRecord();
        player.stopPlay();
        // Registering both paths is what lets the album screen's media store query find the files.
        GlobalDefines.updateMediaStore(RuntimeEnvironment.getApplication(), new String[]{photo.getAbsolutePath(), video.getAbsolutePath()});
        return new File[]{photo, video};
    }

    @Test
    public void theAlbumShowsPlaysAndDeletesWhatWasTaken() throws Exception {
        File[] taken = takePhotoAndVideo();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView photos = album.findViewById(R.id.gv_photos_layout);
        GridView videos = album.findViewById(R.id.gv_videos_layout);
        // Each grid must show exactly one file; counting only enabled cells leaves out the date
        // headers.
        waitFor(() -> items(photos) == 1 && items(videos) == 1);

        // The video plays: its pictures reach the player's view.
        videos.performItemClick(null, firstItem(videos), 0);
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        AlbumPlayVideoActivity player = Robolectric.buildActivity(AlbumPlayVideoActivity.class, play).setup().get();
        View video = ((ViewGroup) player.findViewById(R.id.fl_album_player_container)).getChildAt(0);
        // The player's first child view is drawn at 320 by 180 and polled until the picture is no
        // longer blank.
        waitFor(() -> !PlaybackJobTest.isBlank(PlaybackJobTest.drawAt(video, 320, 180)));

        // The photo opens and is deleted from the phone.
        photos.performItemClick(null, firstItem(photos), 0);
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumViewImageActivity.class.getName(), view.getComponent().getClassName());
        AlbumViewImageActivity viewer = Robolectric.buildActivity(AlbumViewImageActivity.class, view).setup().get();
        assertEquals(taken[0].getName(), ((TextView) viewer.findViewById(R.id.tv_gallery_view_photo_title)).getText().toString());
        viewer.findViewById(R.id.iv_gallery_view_photo_delete).performClick();
        // Running the main looper commits the confirm dialog's fragment, so that it can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmAndCancelDialog dialog = (ConfirmAndCancelDialog) viewer.getSupportFragmentManager()
                .findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName());
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        waitFor(viewer::isFinishing);
        // Only the photo was deleted, so the video file from the same capture must still exist.
        assertFalse(taken[0].exists());
        assertTrue(taken[1].exists());
    }

    /** The files a grid shows (its cells less the date headers and fillers). */
    private static int items(GridView grid) {
        int count = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Disabled positions are the grid's header and filler cells, so only enabled ones
            // count as files.
            count += grid.getAdapter().isEnabled(i) ? 1 : 0;
        }
        return count;
    }

    private static int firstItem(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().isEnabled(i)) {
                return i;
            }
        }
        // Returns -1 when the grid has no enabled cell.
        return -1;
    }
}
