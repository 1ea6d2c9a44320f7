package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.drawAt;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.isBlank;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.bjaf.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.bjaf.fragments.UCloudRecChannelCatalogFragment;
import com.ralnoto.bjaf.fragments.UCloudRecDateCatalogFragment;
import com.ralnoto.bjaf.fragments.UCloudRecDeviceListCatalogFragment;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Cloud recordings: with a device on the account's cloud-video plan and a recording it
 * uploaded, the recording catalog (at the list host the cloud service names) leads from the device
 * through its date and channel to the file, and the player started from the file shows the
 * recording's pictures (played from the video server the host list names): the normal player,
 * or the panorama player for a camera with a panoramic lens. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudRecordingsJobTest {
    private static final String ACCOUNT = "8613800000012";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 51000012;

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addDevice(ACCOUNT, DEVICE_ID, "Porch", "admin", "pw", 0);
        StandInCamera.configure(DEVICE_ID, "pw");
        mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 7", "0", 7));
        logIn(ACCOUNT, PASSWORD);
        // The device was put on the plan earlier, and the screen that opens the catalog first
        // fetches the recording hosts (as NormalPlayerActivity.getHost does).
        call(cb -> OkHttpUtil.bindDeviceUCloud(DEVICE_ID, cb));
        UCloudRecHostListJsonParse hosts = new Gson().fromJson(call(OkHttpUtil::getUCloudRecHostList),
                UCloudRecHostListJsonParse.class);
        assertEquals(0, hosts.getError_code());
        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
        GlobalDefines.sUCloudRecHostList.add(hosts.getData());
    }

    @After
    public void tearDown() throws IOException {
        StandInCamera.reset();
        GlobalDefines.sUCloudRecHostList = null;
        mCloud.shutdown();
    }

    @Test
    public void aRecordingPickedInTheCatalogPlaysItsPictures() throws InterruptedException {
        showsPictures(UCloudRecNormalPlayerActivity.class, pickRecording());
    }

    /** A recording of a camera with a panoramic lens (the file's cam_type) opens the panorama player. */
    @Test
    public void aPanoramicCamerasRecordingPlaysInThePanoramaPlayer() throws InterruptedException {
        StandInCamera.setLens(1);
        showsPictures(UCloudRecPanoPlayerActivity.class, pickRecording());
    }

    /**
     * The list host is busy (HTTP 503) when the date's channels are asked for: the channel level
     * ends its loading dialog and shows its load error, from which the user can reload.
     */
    @Test
    public void aBusyListHostEndsTheChannelLevelsLoadingWithItsLoadError() throws Exception {
        long start = (System.currentTimeMillis() / 60000 - 90) * 60000;
        mCloud.addCloudRecording(DEVICE_ID, 1, start, start + 60000);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(start));
        Bundle extras = new Bundle();
        extras.putInt("CATALOG_TYPE", UCloudRecCatalogActivity.DEVICE_CATALOG);
        extras.putInt("DEVICE_ID", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCloudRecCatalogActivity.class).putExtras(extras);
        UCloudRecCatalogActivity catalog = show(Robolectric.buildActivity(UCloudRecCatalogActivity.class, intent));
        pick(catalog, UCloudRecDeviceListCatalogFragment.class, String.valueOf(DEVICE_ID));
        MockWebServer busy = new MockWebServer();
        busy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(503);
            }
        });
        busy.start();
        try {
            GlobalDefines.sUCloudRecHostList.get(0).setList("127.0.0.1:" + busy.getPort());
            pick(catalog, UCloudRecDateCatalogFragment.class, day);
            waitFor(() -> busy.getRequestCount() == 1 && !catalog.isLoadingDialogShowing()
                    && levelView(catalog, UCloudRecChannelCatalogFragment.class, R.id.cl_ucloud_rec_channel_catalog_load_error).isShown());
        } finally {
            busy.shutdown();
        }
    }

    /**
     * Adds a recording of 90 minutes ago, walks the catalog to it (device -> its date -> the
     * date's channel -> the file) and returns the player intent the file's click started.
     */
    private Intent pickRecording() throws InterruptedException {
        long start = (System.currentTimeMillis() / 60000 - 90) * 60000;
        StandInCamera.addRecording(1, start, start + 60000);
        mCloud.addCloudRecording(DEVICE_ID, 1, start, start + 60000);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(start));

        Bundle extras = new Bundle();
        extras.putInt("CATALOG_TYPE", UCloudRecCatalogActivity.DEVICE_CATALOG);
        extras.putInt("DEVICE_ID", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCloudRecCatalogActivity.class).putExtras(extras);
        UCloudRecCatalogActivity catalog = show(Robolectric.buildActivity(UCloudRecCatalogActivity.class, intent));
        // device -> its date -> the date's channel, each a row of the next catalog level
        pick(catalog, UCloudRecDeviceListCatalogFragment.class, String.valueOf(DEVICE_ID));
        pick(catalog, UCloudRecDateCatalogFragment.class, day);
        pick(catalog, UCloudRecChannelCatalogFragment.class, null);

        // the date's files, grouped by hour; the file opens the player
        waitFor(() -> catalog.findViewById(R.id.elv_ucloud_rec_file) != null
                && GlobalDefines.sUCloudGroupRecItemList.size() == 1);
        ExpandableListView files = catalog.findViewById(R.id.elv_ucloud_rec_file);
        GridView grid = files.getExpandableListAdapter().getChildView(0, 0, true, null, files).findViewById(R.id.gv_ulcoud_rec);
        grid.performItemClick(null, 0, 0);
        return shadowOf(catalog).getNextStartedActivity();
    }

    /** The intent starts this player, which shows the recording's pictures. */
    private static void showsPictures(Class<? extends AppCompatActivity> player, Intent next) {
        assertEquals(player.getName(), next.getComponent().getClassName());
        AppCompatActivity screen = Robolectric.buildActivity(player, next).setup().get();
        View video = ((ViewGroup) screen.findViewById(R.id.fl_cloud_rec_player_container)).getChildAt(0);
        waitFor(() -> !isBlank(drawAt(video, 320, 180)));
    }

    /**
     * Waits for the catalog level's one row (with this text, if given) and clicks it once the level
     * has slid in and half a second has passed (the rows take one tap in 500 ms of the wall clock).
     */
    private static void pick(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level, String text) throws InterruptedException {
        waitFor(() -> rows(catalog, level) != null && rows(catalog, level).getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        View row = rows(catalog, level).getChildAt(0);
        if (text != null) {
            assertEquals(text, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        row.findViewById(R.id.ll_all).performClick();
    }

    private static RecyclerView rows(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level) {
        return levelView(catalog, level, R.id.recycler_empty_support_recycler_view);
    }

    private static <V extends View> V levelView(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level, int id) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (level.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Runs one of the app's requests and returns the answer's body. */
    private static String call(java.util.function.Consumer<Callback> request) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        request.accept(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        String answer = body.get(10, TimeUnit.SECONDS);
        assertTrue(answer, answer.contains("\"error_code\":0"));
        return answer;
    }
}
