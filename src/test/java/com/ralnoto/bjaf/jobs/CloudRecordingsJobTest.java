package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.drawAt;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.isBlank;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
        UCloudRecCatalogActivity catalog = open(UCloudRecCatalogActivity.DEVICE_CATALOG, 0);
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
     * A catalog level's page reaches its rows only when the main thread takes it, and a level
     * whose view is made again (taken off the screen and put back) shows the rows it holds
     * without asking the list host for them again.
     */
    @Test
    public void aLevelsRowsChangeOnTheMainThreadAndStayWhenItsViewIsMadeAgain() throws Exception {
        long start = (System.currentTimeMillis() / 60000 - 90) * 60000;
        mCloud.addCloudRecording(DEVICE_ID, 1, start, start + 60000);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(start));
        UCloudRecCatalogActivity catalog = open(UCloudRecCatalogActivity.DEVICE_CATALOG, 0);
        remade(catalog, UCloudRecDeviceListCatalogFragment.class);
        pick(catalog, UCloudRecDeviceListCatalogFragment.class, String.valueOf(DEVICE_ID));
        arrives(catalog, UCloudRecDateCatalogFragment.class);
        remade(catalog, UCloudRecDateCatalogFragment.class);
        pick(catalog, UCloudRecDateCatalogFragment.class, day);
        arrives(catalog, UCloudRecChannelCatalogFragment.class);
        remade(catalog, UCloudRecChannelCatalogFragment.class);
    }

    /**
     * The file level's page reaches the files and the hour groups its list shows only when the
     * main thread takes it.
     */
    @Test
    public void theFileLevelsGroupsChangeOnTheMainThread() throws Exception {
        long start = (System.currentTimeMillis() / 60000 - 90) * 60000;
        mCloud.addCloudRecording(DEVICE_ID, 1, start, start + 60000);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(start));
        UCloudRecCatalogActivity catalog = open(UCloudRecCatalogActivity.DEVICE_CATALOG, 0);
        pick(catalog, UCloudRecDeviceListCatalogFragment.class, String.valueOf(DEVICE_ID));
        pick(catalog, UCloudRecDateCatalogFragment.class, day);
        pick(catalog, UCloudRecChannelCatalogFragment.class, null);
        catalog.getSupportFragmentManager().executePendingTransactions();
        answered();
        ExpandableListView files = catalog.findViewById(R.id.elv_ucloud_rec_file);
        assertEquals(0, GlobalDefines.sUCloudAllRecFileList.size());
        assertEquals(0, files.getExpandableListAdapter().getGroupCount());
        waitFor(() -> files.getExpandableListAdapter().getGroupCount() == 1);
    }

    /**
     * With 21 devices (dates) a level holds a page of 20 rows: a load-more that fails (the list
     * host busy) is asked for again by the next one, and a reload after a failed load-more starts
     * the rows again from the first page.
     */
    @Test
    public void aFailedPageComesWithTheNextLoadMoreAndAReloadStartsTheRowsAgain() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        for (int i = 0; i < 21; i++, day.add(Calendar.DATE, -1)) {
            mCloud.addCloudRecording(DEVICE_ID, 1, day.getTimeInMillis(), day.getTimeInMillis() + 60000);
        }
        for (int id = DEVICE_ID + 1; id <= DEVICE_ID + 20; id++) {
            final int device = id;
            mCloud.addDevice(ACCOUNT, device, "Cam " + device, "admin", "pw", 0);
            call(cb -> OkHttpUtil.bindDeviceUCloud(device, cb));
        }
        AtomicBoolean busy = new AtomicBoolean();
        MockWebServer host = listHost(busy);
        try {
            pagesOnce(open(UCloudRecCatalogActivity.DEVICE_CATALOG, 0), UCloudRecDeviceListCatalogFragment.class, busy);
            pagesOnce(open(UCloudRecCatalogActivity.DATE_CATALOG, DEVICE_ID), UCloudRecDateCatalogFragment.class, busy);
        } finally {
            host.shutdown();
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
        UCloudRecCatalogActivity catalog = open(UCloudRecCatalogActivity.DEVICE_CATALOG, 0);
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

    /** The catalog screen opened at this level (for the date level, of this device). */
    private static UCloudRecCatalogActivity open(int catalogType, int deviceId) {
        Bundle extras = new Bundle();
        extras.putInt("CATALOG_TYPE", catalogType);
        extras.putInt("DEVICE_ID", deviceId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCloudRecCatalogActivity.class).putExtras(extras);
        return show(Robolectric.buildActivity(UCloudRecCatalogActivity.class, intent));
    }

    /**
     * The level just picked is put on the screen and asks for its first page: the page's row
     * reaches the list only once the main thread takes the page.
     */
    private static void arrives(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level) throws InterruptedException {
        catalog.getSupportFragmentManager().executePendingTransactions();
        answered();
        assertEquals(0, count(catalog, level));
        waitFor(() -> count(catalog, level) == 1);
    }

    /** Takes the level's view off the screen and puts it back: it shows its row and asks for none. */
    private static void remade(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level) {
        waitFor(() -> count(catalog, level) == 1 && !catalog.isLoadingDialogShowing());
        Fragment fragment = level(catalog, level);
        catalog.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        catalog.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertFalse("asked again", catalog.isLoadingDialogShowing());
        assertEquals("rows shown", 1, count(catalog, level));
    }

    /**
     * On a level holding a page of 20 rows with one more row on the next page: a load-more while
     * the list host is busy fails and the next one brings the row; after another failed
     * load-more, the load error's reload leaves the first page's 20 rows.
     */
    private static void pagesOnce(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level, AtomicBoolean busy) throws InterruptedException {
        waitFor(() -> count(catalog, level) == 20 && !catalog.isLoadingDialogShowing());
        OnLoadMoreListener pages = (OnLoadMoreListener) level(catalog, level);
        busy.set(true);
        pages.onLoadMore();
        answered();
        busy.set(false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.onLoadMore();
        answered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, count(catalog, level));
        busy.set(true);
        pages.onLoadMore();
        answered();
        busy.set(false);
        shadowOf(Looper.getMainLooper()).idle();
        levelView(catalog, level, R.id.btn_reload_ucloud_rec).performClick();
        answered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, count(catalog, level));
    }

    /**
     * A list host in front of the stand-in's (named in the host list from now on): it passes the
     * requests on, or answers HTTP 503 while busy.
     */
    private static MockWebServer listHost(AtomicBoolean busy) throws IOException {
        String target = "http://" + GlobalDefines.sUCloudRecHostList.get(0).getList();
        OkHttpClient client = new OkHttpClient();
        MockWebServer host = new MockWebServer();
        host.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (busy.get()) {
                    return new MockResponse().setResponseCode(503);
                }
                try (Response answer = client.newCall(new Request.Builder().url(target + request.getPath()).build()).execute()) {
                    return new MockResponse().setResponseCode(answer.code()).setBody(answer.body().string());
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        host.start();
        GlobalDefines.sUCloudRecHostList.get(0).setList("127.0.0.1:" + host.getPort());
        return host;
    }

    /** Waits, without running the main looper, until the app's requests are answered and their callbacks have returned. */
    private static void answered() throws InterruptedException {
        okhttp3.Dispatcher requests = OkHttpUtil.getInstance().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The rows the level's list shows (-1 if it has no adapter). */
    private static int count(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level) {
        RecyclerView rows = rows(catalog, level);
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    private static Fragment level(UCloudRecCatalogActivity catalog, Class<? extends Fragment> level) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (level.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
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
