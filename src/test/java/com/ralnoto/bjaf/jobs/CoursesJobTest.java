/*
 * Runs the course page through its stored demo rows in one test: it first stores no rows and
 * checks both sections are hidden, then stores one course row and two demo-point rows and builds
 * the page again. After each row tap, start() takes the activity the page launched, checks its
 * class and builds it, and pause() spaces the taps so the page takes each one. The camera settings
 * server is started before the third row is built, because that row carries the server's port, and
 * the server is shut down and StandInCamera reset only at the end.
 */
package com.ralnoto.bjaf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CourseActivity;
import com.ralnoto.bjaf.activities.DemoCoursePlayerActivity;
import com.ralnoto.bjaf.activities.DemoPointPlayerActivity;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

/**
 * Courses and demo videos: CourseActivity asks the demo host for its list (a host the
 * code names with no setting: unreached, so the page keeps what the database holds: nothing, then
 * the rows an earlier answer stored). A course opens DemoCoursePlayerActivity on its video; a demo
 * point opens DemoPointPlayerActivity, which logs in through the relay server its row names: at a
 * closed port that ends in the app's login-failed dialog; a row naming the stand-in camera (its
 * server, id and password) shows its pictures. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoursesJobTest {
    /**
     * StandInCamera is configured with this id and password, and the "Pier" row repeats them, so
     * the demo player's login matches the camera.
     */
    private static final int DEVICE_ID = 30301002;
    private static final String PASSWORD = "pier4321";

    @Test
    public void coursesComeFromTheStoredListAndOpenTheirPlayers() throws IOException {
        // The home page opens the database before anything reaches this page.
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        // The assertions below expect that storing null leaves the page with no rows, so both the
        // course and the point sections stay GONE.
        DatabaseManager.updateDemoInfos(null);
        CourseActivity empty = Robolectric.buildActivity(CourseActivity.class, courses()).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.cl_video_square_main_course).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.cl_video_square_main_point).getVisibility());

        int closedPort;
        // Binding to port 0 on loopback takes a free port; closing the socket at once leaves a
        // port nothing listens on, which the "Harbour" row names so that its login fails.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = probe.getLocalPort();
        }
        DemoVideoInfo course = new DemoVideoInfo("Installing the camera", 0, 2, "", 7, "", "http://demo.example/course/install.mp4",
                0, "", "http://demo.example/course/install.jpg", 0, 1, "Mount, power, add.");
        DemoVideoInfo point = new DemoVideoInfo("Harbour", 30301001, 1, "127.0.0.1", 8, "demo", "", 8800, "admin",
                "http://demo.example/point/harbour.jpg", closedPort, 1, "");
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        CameraSettingsServer camera = new CameraSettingsServer();
        camera.start(0);
        // This row takes the port that start(0) chose, so it can only be built after the server
        // has started.
        DemoVideoInfo pier = new DemoVideoInfo("Pier", DEVICE_ID, 1, "127.0.0.1", 9, PASSWORD, "", 8800, StandInCamera.USERNAME,
                "http://demo.example/point/pier.jpg", camera.getPort(), 2, "");
        DatabaseManager.updateDemoInfos(Arrays.asList(course, point, pier));
        // The page is built again so that it reads the three stored rows: the course and "Harbour"
        // fill the first slots, and "Pier" is tapped below through point slot 2.
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, courses()).setup().get();
        assertEquals("Installing the camera", ((TextView) page.findViewById(R.id.tv_video_square_main_course_1)).getText().toString());
        assertEquals("Harbour", ((TextView) page.findViewById(R.id.tv_video_square_main_point_1)).getText().toString());

        page.findViewById(R.id.ll_video_square_main_course_1).performClick();
        Activity player = start(page, DemoCoursePlayerActivity.class);
        assertEquals("Installing the camera", ((TextView) player.findViewById(R.id.tv_text_common_top_bar)).getText().toString());
        assertEquals("Mount, power, add.", ((TextView) player.findViewById(R.id.tv_demo_course_desc)).getText().toString());
        assertEquals(course.getLink(), shadowOf((VideoView) player.findViewById(R.id.video_view_demo_course)).getVideoURIString());

        // The main looper runs 600 ms of timed work, and pause() waits in real time, before the
        // next row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pause();
        page.findViewById(R.id.ll_video_square_main_point_1).performClick();
        FragmentActivity demo = (FragmentActivity) start(page, DemoPointPlayerActivity.class);
        // Logging in through the closed port fails, and the player shows ConfirmAndCancelDialog
        // under its class's simple name; waitFor polls until a fragment with that tag exists.
        CloudJobs.waitFor(() -> demo.getSupportFragmentManager().findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName()) != null);
        ConfirmAndCancelDialog dialog = (ConfirmAndCancelDialog) demo.getSupportFragmentManager()
                .findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName());
        assertNotNull(dialog.getDialog());
        assertEquals(demo.getString(R.string.str_video_square_login_failed),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_dialog_base_content)).getText().toString());

        pause();
        page.findViewById(R.id.ll_video_square_main_point_2).performClick();
        Activity live = start(page, DemoPointPlayerActivity.class);
        // mPanoPlayer is read by reflection to reach its GL fisheye view, which is sampled at
        // 320,180 until drawAt returns a picture that is not blank, meaning frames from the camera
        // were drawn.
        View view = ((HSMediaPlayer) ReflectionHelpers.getField(live, "mPanoPlayer")).getGLFisheyeView();
        CloudJobs.waitFor(() -> !PlaybackJobTest.isBlank(PlaybackJobTest.drawAt(view, 320, 180)));
        // The settings server is stopped and StandInCamera's configured device is cleared, so
        // later tests start from the reset state.
        camera.shutdown();
        StandInCamera.reset();
    }

    /** As CourseActivity.actionStart(Context) opens the page (its main page). */
    private static Intent courses() {
        return new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
    }

    private static Activity start(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each call takes one launch;
        // setup() then brings the new activity to resumed, and idle() runs its posted main-thread
        // work before the test reads any views.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page takes one tap per 500 ms. */
    private static void pause() {
        try {
            // Sleeping 550 ms leaves a 50 ms margin over the 500 ms tap gap; an interrupt becomes
            // an AssertionError, so the test fails instead of tapping early.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
