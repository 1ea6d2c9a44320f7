package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.click;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.clickRow;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.dialogView;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.logIn;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.next;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.texts;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.AddToCompleteActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.utils.OkHttpUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Job 6, adding a device: from the device list's add button through the scanner's "enter the ID"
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
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        homeController.newIntent(back);
        waitFor(() -> mCloud.deviceIds(ACCOUNT).contains(DEVICE_ID));
        assertEquals(Arrays.asList(DEVICE_ID), mCloud.deviceIds(ACCOUNT));
        assertEquals("Hall", mCloud.deviceNickname(DEVICE_ID));
    }

    @Test
    public void addKitDevicesIntoANewGroup() {
        ActivityController<HomePageActivity> homeController = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = homeController.get();
        waitFor(() -> home.getmDeviceListFragment() != null);

        // A kit (recorder with its cameras): its devices are entered by ID on the kit page.
        AddDeviceActivity.actionStart(home);
        AddDeviceActivity add = next(home, AddDeviceActivity.class);
        click(add.findViewById(R.id.cl_suit_device_selection));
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
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(null, shadowOf(complete).getNextStartedActivity());
        homeController.newIntent(back);
        waitFor(() -> "Garage".equals(mCloud.deviceGroupName(DEVICE_ID)));
        assertEquals(Arrays.asList(DEVICE_ID), mCloud.deviceIds(ACCOUNT));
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
