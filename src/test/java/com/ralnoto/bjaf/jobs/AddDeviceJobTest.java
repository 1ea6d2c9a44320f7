package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.click;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.clickRow;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.dialogView;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.logIn;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.next;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.texts;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.AddToCompleteActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.fragments.AddDeviceSmartLinkFragment;
import com.ralnoto.bjaf.fragments.AddDeviceSuitDeviceFragment;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.LanSearchResponder;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Adding a device: from the device list's add button through the scanner's "enter the ID"
 * entry to the manual page, whose own scanner reads the device's QR code from a photo; the
 * nickname page names it and the home page binds it to the account at the cloud service (its
 * stand-in). Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceJobTest {
    private static final String ACCOUNT = "8613800000006";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 10000006;
    private static final int LAN_DEVICE_ID = 10000016;
    private static final int AP_DEVICE_ID = 10000026;
    private static final int QR_DEVICE_ID = 10000036;
    /** The camera's settings port on its hotspot (fixed in the app's hotspot configuration). */
    private static final int AP_SETTINGS_PORT = 8800;
    private static final String HOME_WIFI = "HomeNet";
    private static final String HOME_WIFI_PASSWORD = "wifi-pass-1";
    private static final String GUEST_WIFI = "GuestNet";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        logIn(ACCOUNT, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the phone is on vibrate, so the scanner does not beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void addByScannedIdWithNickname() throws Exception {
        ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = homeController.get();
        waitFor(() -> home.getmDeviceListFragment() != null);

        // The add button opens the home-page scanner, whose "enter the ID" entry opens the manual
        // page of AddDeviceActivity.
        click(home.findViewById(R.id.iv_add_device));
        CaptureActivity homeScanner = next(home, CaptureActivity.class);
        click(homeScanner.findViewById(R.id.tv_input_id_add_device));
        AddDeviceActivity add = next(homeScanner, AddDeviceActivity.class);

        // The manual page's scanner reads the device's QR code from a photo picked in the gallery
        // and hands the ID back to the page.
        click(add.findViewById(R.id.iv_scan_qrcode));
        Intent scanIntent = shadowOf(add).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        click(scanner.findViewById(R.id.tv_photo_album));
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPhoto("V380^" + DEVICE_ID + "^Q5^1^1")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(add).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        EditText deviceId = add.findViewById(R.id.et_device_id);
        assertEquals(String.valueOf(DEVICE_ID), deviceId.getText().toString());

        // Next adds the device to the phone and asks for its nickname; done returns to the home
        // page, which binds the device to the account with it.
        click(add.findViewById(R.id.btn_next));
        ((EditText) add.findViewById(R.id.et_set_device_nicknames_custom)).setText("Hall");
        click(add.findViewById(R.id.btn_set_device_nicknames_completed));
        assertTrue(add.isFinishing());
        Intent back = shadowOf(add).getNextStartedActivity();
        assertForTheRunningHomePage(back);
        homeController.newIntent(back);
        waitFor(() -> mCloud.deviceIds(ACCOUNT).contains(DEVICE_ID));
        assertEquals(Arrays.asList(DEVICE_ID), mCloud.deviceIds(ACCOUNT));
        assertEquals("Hall", mCloud.deviceNickname(DEVICE_ID));
    }

    @Test
    public void addKitDevicesIntoANewGroup() throws Exception {
        ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = homeController.get();
        waitFor(() -> home.getmDeviceListFragment() != null);

        // A kit (recorder with its cameras): its devices are entered by ID on the kit page.
        AddDeviceActivity.actionStart(home);
        AddDeviceActivity add = next(home, AddDeviceActivity.class);
        click(add.findViewById(R.id.cl_suit_device_selection));
        // The kit page's scanner: "manual input" brings the page's ID field; the kit's ID starts
        // the search, whose "Add ID" opens the page where the devices are entered by ID.
        click(add.findViewById(R.id.tv_next));
        Intent scanIntent = shadowOf(add).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        click(scanner.findViewById(R.id.tv_manual_input));
        shadowOf(add).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_manually_input_id)).setText(String.valueOf(DEVICE_ID));
        click(add.findViewById(R.id.tv_manually_input_confirm));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_search_equipment_layout).getVisibility());
        click(add.findViewById(R.id.tv_search_equipment_manually_add));
        ((EditText) add.findViewById(R.id.et_manually_add_id_input)).setText(String.valueOf(DEVICE_ID));
        click(add.findViewById(R.id.tv_manually_add_id_add));
        clickRow(add.findViewById(R.id.rv_manually_add_id_id_list), "ID: " + DEVICE_ID);
        click(add.findViewById(R.id.tv_manually_add_id_accomplish));
        AddToCompleteActivity complete = next(add, AddToCompleteActivity.class);

        // The completion page: a new group made at the service, picked, and done.
        ViewGroup groups = complete.findViewById(R.id.flow_layout);
        click(groups.getChildAt(groups.getChildCount() - 1));
        ((EditText) dialogView(R.id.et_input)).setText("Garage");
        click(dialogView(R.id.tv_confirm));
        waitFor(() -> texts(groups).contains("Garage"));
        for (int i = 0; i < groups.getChildCount(); i++) {
            if ("Garage".contentEquals(((TextView) groups.getChildAt(i)).getText())) {
                click(groups.getChildAt(i));
            }
        }
        click(complete.findViewById(R.id.tv_finish));
        Intent back = shadowOf(complete).getNextStartedActivity();
        assertForTheRunningHomePage(back);
        assertEquals(null, shadowOf(complete).getNextStartedActivity());
        homeController.newIntent(back);
        waitFor(() -> "Garage".equals(mCloud.deviceGroupName(DEVICE_ID)));
        assertEquals(Arrays.asList(DEVICE_ID), mCloud.deviceIds(ACCOUNT));
        // Done stopped the kit's LAN search; its last scan ends (and stops the UDP scanner) before
        // another test searches the LAN.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(AddDeviceSuitDeviceFragment.class.getName())) {
                    awaitAppThread(thread);
                    break;
                }
            }
        }
    }

    @Test
    public void aRepeaterPageMadeAnewByTheSystemConfiguresItsRepeaterStill() throws Exception {
        // A repeater's QR code scanned on the device list opens the kit page on the repeater's
        // configuration (the phone's Wi-Fi on); the phone's settings change (e.g. its language),
        // so the system makes the page anew, the kit page from its saved state.
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AddDeviceActivity.actionStart(list, AddDeviceActivity.ConfigType.REPEATER, String.valueOf(DEVICE_ID));
        ActivityController<AddDeviceActivity> controller = Robolectric.buildActivity(AddDeviceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.cl_repeater_network_config_layout).getVisibility());
        controller.recreate();
        View restored = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, restored.findViewById(R.id.cl_repeater_network_config_layout).getVisibility());
        assertEquals(View.GONE, restored.findViewById(R.id.ll_electricity_prompt_layout).getVisibility());
        controller.pause().stop().destroy();
        // the configuration's LAN search ends before another test searches the LAN
        DeviceScanner.stopRepeaterNetworkConfigByLan();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(AddDeviceSuitDeviceFragment.class.getName()))) {
                awaitAppThread(thread);
            }
        }
    }

    @Test
    public void addFoundOnTheLanOrOverTheCameraHotspotOrByQRCode() throws Exception {
        // The stand-in camera, new (no password): its settings server, at the SDK's port on the
        // camera's hotspot address (pointed at this machine), and its answer to the LAN search,
        // which the scanner is pointed at.
        StandInCamera.configure(LAN_DEVICE_ID, "");
        CameraSettingsServer camera = new CameraSettingsServer();
        LanSearchResponder responder = new LanSearchResponder();
        String apAddress = LoginHelper.sAPDeviceIP;
        try {
            responder.start(camera.start(AP_SETTINGS_PORT));
            responder.pointScannerHere();
            // as in a new process: no devices in memory and no LAN search left running from an
            // earlier test's screens (a search keeps sending where the scanner pointed when it
            // began)
            DeviceManager.getInstance().clearServerInfo();
            DeviceScanner.reset();
            waitFor(() -> DeviceLanUDPScanner.getScanner().checkSearchStat() == -1);
            LoginHelper.sAPDeviceIP = "127.0.0.1";
            phoneOnTheHomeWifi();

            ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
            HomePageActivity home = homeController.get();
            waitFor(() -> home.getmDeviceListFragment() != null);

            // LAN search: the add page searches as it opens; the camera answers and the page
            // offers it; adding it asks for its nickname, and the home page binds it.
            AddDeviceActivity add = openAddPage(homeController).get();
            awaitAppThread(add.mDeviceSearchThread);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, add.findViewById(R.id.iv_add).getVisibility());
            assertTrue(((TextView) add.findViewById(R.id.tv_title)).getText().toString().endsWith(String.valueOf(LAN_DEVICE_ID)));
            click(add.findViewById(R.id.iv_add));
            nameAndBind(homeController, add, LAN_DEVICE_ID, "Porch");

            // Camera hotspot: a reset camera offers its hotspot MV<id>. The user picks the home
            // Wi-Fi and types its password, joins the hotspot in the phone's settings and comes
            // back; the app logs in at the camera there and hands it the Wi-Fi, the phone returns
            // to the home Wi-Fi and the LAN search finds the camera there.
            StandInCamera.configure(AP_DEVICE_ID, "");
            ActivityController<AddDeviceActivity> apController = openAddPage(homeController);
            AddDeviceActivity ap = apController.get();
            click(ap.findViewById(R.id.cl_single_device_selection));
            click(ap.findViewById(R.id.cl_ap_selection));
            clickRow(ap.findViewById(R.id.rv_ap_and_wifi), HOME_WIFI);
            ((EditText) dialogView(R.id.et_input_1)).setText(HOME_WIFI_PASSWORD);
            click(dialogView(R.id.tv_confirm));
            click(ap.findViewById(R.id.btn_connect_ap));
            click(dialogView(R.id.tv_confirm));
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(ap).getNextStartedActivity().getAction());
            joinWifi("MV" + AP_DEVICE_ID);
            apController.pause().resume();
            joinWifi(HOME_WIFI);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().endsWith("$ConfigHotspotToWifiThread")) {
                    awaitAppThread(thread);
                }
            }
            waitFor(() -> ap.findViewById(R.id.et_set_device_nicknames_custom) != null);
            nameAndBind(homeController, ap, AP_DEVICE_ID, "Garden");

            // QR code: the user picks the home Wi-Fi and types its password; the page shows a QR
            // code, the camera looks at it, joins that Wi-Fi and answers the LAN search with the
            // code's configuration id, which is what the page waits for after the user heard the
            // camera's beep.
            StandInCamera.configure(QR_DEVICE_ID, "");
            AddDeviceActivity qr = openAddPage(homeController).get();
            click(qr.findViewById(R.id.cl_single_device_selection));
            click(qr.findViewById(R.id.cl_qr_selection));
            assertEquals(HOME_WIFI, ((TextView) qr.findViewById(R.id.tv_config_qr_wifi_name)).getText().toString());
            ((EditText) qr.findViewById(R.id.et_config_qr_wifi_pwd)).setText(HOME_WIFI_PASSWORD);
            click(qr.findViewById(R.id.btn_select_wifi_confirm));
            responder.seeQRCode(shownQRCode(qr));
            assertEquals(HOME_WIFI + "/" + HOME_WIFI_PASSWORD, responder.joinedWifi());
            click(qr.findViewById(R.id.btn_scan_qr_confirm));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().endsWith("AddDeviceQRFragment$LanSearchThread")) {
                    awaitAppThread(thread);
                }
            }
            waitFor(() -> qr.findViewById(R.id.et_set_device_nicknames_custom) != null);
            nameAndBind(homeController, qr, QR_DEVICE_ID, "Attic");
        } finally {
            LoginHelper.sAPDeviceIP = apAddress;
            responder.shutdown();
            camera.shutdown();
            StandInCamera.reset();
        }
    }

    @Test
    public void configureAnOpenWifiBySmartLinkOrAReselectedWifiByQRCode() throws Exception {
        // The phone on the home Wi-Fi, an open guest Wi-Fi ([ESS]) also in range; the LAN search
        // goes to the responder, whose answers carry no configuration id (smart link finds none).
        LanSearchResponder responder = new LanSearchResponder();
        try {
            responder.start(0);
            responder.pointScannerHere();
            Application app = RuntimeEnvironment.getApplication();
            WifiManager wifi = phoneOnTheHomeWifi(ShadowScanResult.newInstance(GUEST_WIFI, "02:00:00:00:00:02", "[ESS]", -60, 2437));
            ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
            waitFor(() -> homeController.get().getmDeviceListFragment() != null);

            // Smart link: the phone joins the open guest Wi-Fi while the page is up; the page shows
            // it with the password field off, and next starts the configuration (the connecting
            // page), no password asked for. Back stops it and returns to the methods.
            AddDeviceActivity add = openAddPage(homeController).get();
            click(add.findViewById(R.id.cl_single_device_selection));
            click(add.findViewById(R.id.cl_station_selection));
            joinWifi(GUEST_WIFI);
            shadowOf(wifi.getConnectionInfo()).setBSSID("02:00:00:00:00:02");
            app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                    ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(GUEST_WIFI, ((TextView) add.findViewById(R.id.tv_config_smartlink_wifi_name)).getText().toString());
            assertFalse(add.findViewById(R.id.et_config_smartlink_wifi_pwd).isEnabled());
            click(add.findViewById(R.id.btn_next));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(texts(dialog.getWindow().getDecorView()).toString(), dialog.isShowing());
            }
            assertEquals(View.VISIBLE, add.findViewById(R.id.connecting_layout).getVisibility());
            click(add.findViewById(R.id.btn_left_common_top_bar));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(AddDeviceSmartLinkFragment.class.getName()))) {
                    awaitAppThread(thread);
                }
            }
            click(add.findViewById(R.id.btn_left_common_top_bar));

            // QR code: back on the home Wi-Fi, the user types a wrong password; the phone drops to
            // the guest Wi-Fi before the page is told, so next warns that the Wi-Fi is not the
            // phone's. The user selects again, corrects the password, and confirms the warning:
            // the code carries the corrected password.
            joinWifi(HOME_WIFI);
            click(add.findViewById(R.id.cl_qr_selection));
            assertEquals(HOME_WIFI, ((TextView) add.findViewById(R.id.tv_config_qr_wifi_name)).getText().toString());
            ((EditText) add.findViewById(R.id.et_config_qr_wifi_pwd)).setText("wifi-pass-0");
            joinWifi(GUEST_WIFI);
            click(add.findViewById(R.id.btn_select_wifi_confirm));
            click(dialogView(R.id.tv_confirm));
            ((EditText) add.findViewById(R.id.et_config_qr_wifi_pwd)).setText(HOME_WIFI_PASSWORD);
            click(add.findViewById(R.id.btn_select_wifi_confirm));
            click(dialogView(R.id.tv_cancel));
            responder.seeQRCode(shownQRCode(add));
            assertEquals(HOME_WIFI + "/" + HOME_WIFI_PASSWORD, responder.joinedWifi());
        } finally {
            responder.shutdown();
        }
    }

    /** The QR code the page shows, read as the camera's reader takes it (a pure, computer-drawn code). */
    private static String shownQRCode(AddDeviceActivity page) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(),
                pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * The home page's add entry: the add page opens over the home page, which stops (and with it
     * its own LAN searches, whose answers would end any search running then).
     */
    private static ActivityController<AddDeviceActivity> openAddPage(ActivityController<HomePageActivity> homeController) {
        AddDeviceActivity.actionStart(homeController.get());
        homeController.pause();
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class,
                shadowOf(homeController.get()).getNextStartedActivity()).setup();
        homeController.stop();
        return add;
    }

    /**
     * The intent starts the home page, and the manifest has the running home page brought forward
     * and handed it (onNewIntent, where the page binds the device) instead of a new page started.
     */
    private static void assertForTheRunningHomePage(Intent back) throws Exception {
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
    }

    /**
     * The phone: the agreement accepted (as the launcher stores it), location allowed and on, Wi-Fi
     * on and joined to the home network, which is in range with the other networks.
     */
    private static WifiManager phoneOnTheHomeWifi(ScanResult... others) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.getAppSharePreferences(app).edit().putInt(SPUtil.VERSION_CODE_USER_AGREEMENT, GlobalDefines.mVersionCode).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> inRange = new ArrayList<>(Arrays.asList(others));
        inRange.add(0, ShadowScanResult.newInstance(HOME_WIFI, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412));
        shadowOf(wifi).setScanResults(inRange);
        joinWifi(HOME_WIFI);
        return wifi;
    }

    /** The phone is on this Wi-Fi network. */
    private static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
    }

    /** The nickname page names the device; done returns to the home page, which binds it. */
    private void nameAndBind(ActivityController<HomePageActivity> homeController, AddDeviceActivity add, int deviceId, String name) throws Exception {
        ((EditText) add.findViewById(R.id.et_set_device_nicknames_custom)).setText(name);
        click(add.findViewById(R.id.btn_set_device_nicknames_completed));
        Intent back = shadowOf(add).getNextStartedActivity();
        assertForTheRunningHomePage(back);
        homeController.newIntent(back).restart().resume();
        waitFor(() -> mCloud.deviceIds(ACCOUNT).contains(deviceId));
        assertEquals(name, mCloud.deviceNickname(deviceId));
    }

    /**
     * Waits (at most 20 s) for the app's search thread to end, as the user waits for the page
     * while it searches the LAN (for up to 10 s of real time). The main looper is not run
     * meanwhile: the home pages of earlier tests, still searching on the test's Wi-Fi in the
     * background, end any running search with each answer they handle there.
     */
    private static void awaitAppThread(Thread thread) throws InterruptedException {
        thread.join(20000);
        assertFalse("still searching", thread.isAlive());
    }

    /** A photo of the QR code, as a file the gallery would hand over. */
    private Uri qrPhoto(String content) throws Exception {
        Bitmap code = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, 400, 400, null);
        File file = mFolder.newFile("qr.png");
        try (OutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
