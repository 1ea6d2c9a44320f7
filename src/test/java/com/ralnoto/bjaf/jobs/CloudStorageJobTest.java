package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.drawAt;
import static com.ralnoto.bjaf.jobs.PlaybackJobTest.isBlank;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.activities.CloudStorageOrderActivity;
import com.ralnoto.bjaf.activities.CloudStorageRecNormalPlayerActivity;
import com.ralnoto.bjaf.activities.CloudStorageRecPanoPlayerActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.activities.UCloudExpandPlanAcivity;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.activities.WebPaymentActivity;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CloudStorageRenewListDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cloud storage: the cloud-video mall lists the plans the cloud service sells; buying one
 * (customized build: the web way the service offers) opens the service's pay page, and as the
 * service answers unpaid no plan starts: the page says so and the plan count stays 0/0, and the
 * cloud disk's expand opens the shop of its plans. For a camera without a plan, the cloud storage
 * screen's buy button offers the cloud-storage plans for sale and the order page shows the one
 * picked, ready to buy (nothing is paid). A plan the
 * account was given is bound to the camera in the camera's steps (its token for the plan, the
 * binding with that token, its activation), from the cloud disk's device manager and from the
 * cloud storage screen, whose recording list (at the record server the login names) plays a
 * recording. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageJobTest {
    private static final String ACCOUNT = "8613800000011";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;
    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 30", "9.90", 30, 14, "GB");
        logIn(ACCOUNT, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
    }

    @After
    public void tearDown() throws IOException {
        DeviceManager.getInstance().getDeviceList().clear();
        StandInCamera.reset();
        mCamera.shutdown();
        mCloud.shutdown();
    }

    /**
     * The account's camera, in the app's device list, reached at the stand-in camera (an id per
     * test: the app keeps a device's setting login, at the camera's address, for the whole run).
     */
    private DeviceInfo camera(int deviceId) {
        StandInCamera.configure(deviceId, "pw");
        mCloud.addDevice(ACCOUNT, deviceId, "Porch", StandInCamera.USERNAME, "pw", 0);
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(deviceId);
        device.setStrName("Porch");
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword("pw");
        mCamera.pointAt(device);
        DeviceManager.getInstance().addDeviceToListAtPosition(0, new DeviceInfoWithAlarmMessage(device, new ArrayList<>()));
        return device;
    }

    @Test
    public void theCloudDiskDeviceManagerBindsTheCameraToAGivenPlan() {
        camera(51000111);
        mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 7", "0", 7));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCloudDeviceManagerActivity.actionStart(host, UCloudDeviceManagerActivity.VIEW_TYPE_ADD_DEVICE, 0, 0, 0, 10);
        Intent open = shadowOf(host).getNextStartedActivity();
        UCloudDeviceManagerActivity manager = show(Robolectric.buildActivity(UCloudDeviceManagerActivity.class, open));
        RecyclerView devices = manager.findViewById(R.id.rv_user_device_list);
        waitFor(() -> GlobalDefines.sUCloudPlanInfoListJsonParse != null && devices.getChildCount() == 1);
        devices.getChildAt(0).findViewById(R.id.tv_ban).performClick();
        dialog(manager, ConfirmAndCancelDialog.class).getDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        // binding state, the camera's token (placeholder plan), the binding, its token for the
        // plan and the activation: the screen closes with the app's message
        waitFor(manager::isFinishing);
        assertEquals(manager.getString(R.string.str_package_activation_success), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInCamera.activeService() < 0);
    }

    /**
     * The cloud disk's add-device page asks for the account's plans behind a loading dialog, which
     * ends when the service refuses the session (it no longer knows the token the app holds) and
     * when the service cannot be reached.
     */
    @Test
    public void theAddDevicePageEndsItsLoadingWhenThePlanListFails() throws IOException {
        camera(51000115);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalDefines.sAccessToken = "a session the service has ended";
        UCloudDeviceManagerActivity.actionStart(host, UCloudDeviceManagerActivity.VIEW_TYPE_ADD_DEVICE, 0, 0, 0, 10);
        UCloudDeviceManagerActivity refused = show(Robolectric.buildActivity(UCloudDeviceManagerActivity.class, shadowOf(host).getNextStartedActivity()));
        waitFor(() -> !refused.isLoadingDialogShowing());

        mCloud.shutdown();
        UCloudDeviceManagerActivity.actionStart(host, UCloudDeviceManagerActivity.VIEW_TYPE_ADD_DEVICE, 0, 0, 0, 10);
        UCloudDeviceManagerActivity unreachable = show(Robolectric.buildActivity(UCloudDeviceManagerActivity.class, shadowOf(host).getNextStartedActivity()));
        waitFor(() -> !unreachable.isLoadingDialogShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCloudStorageScreenActivatesAGivenPlanOnTheCameraAndPlaysItsRecordings() throws Exception {
        activateAndPlay(51000112, 0, CloudStorageRecNormalPlayerActivity.class);
    }

    /** A camera whose login names a panoramic lens plays its recordings in the panorama player. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPanoramicCamerasCloudStorageRecordingPlaysInThePanoramaPlayer() throws Exception {
        activateAndPlay(51000113, 1, CloudStorageRecPanoPlayerActivity.class);
    }

    private void activateAndPlay(int deviceId, int lens, Class<? extends Activity> playerClass) throws Exception {
        DeviceInfo device = camera(deviceId);
        StandInCamera.setLens(lens);
        int plan = mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_CLOUD_STORAGE, "Event 30", "0", 30));
        long start = System.currentTimeMillis() / 60000 * 60000;
        StandInCamera.addRecording(1, start, start + 60000);
        mCloud.addCloudRecording(device.getnDevID(), 1, start, start + 60000);
        // As a player's cloud button opens it for a device without a plan.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStorageActivity.actionStart(host, device);
        Intent open = shadowOf(host).getNextStartedActivity();
        CloudStorageActivity storage = show(Robolectric.buildActivity(CloudStorageActivity.class, open));
        RecyclerView plans = storage.findViewById(R.id.rv_cloud_storage_plan_not_bind_list);
        waitFor(() -> plans.getChildCount() == 1);
        plans.getChildAt(0).findViewById(R.id.tv_activate_plan).performClick();
        // the camera's token for the plan, the binding with it, the camera's activation; then the
        // device's plan is shown
        TextView name = storage.findViewById(R.id.txt_cloud_service_package_name);
        waitFor(() -> name.isShown() && "Event 30".equals(name.getText().toString()));
        assertEquals(plan, StandInCamera.activeService());

        // the plan's recordings of today, from the record server; one plays in the player
        storage.findViewById(R.id.rl_cloud_storage_search_rec).performClick();
        storage.findViewById(R.id.btn_search_rec).performClick();
        RecyclerView recordings = storage.findViewById(R.id.rv_cloud_storage_rec_list);
        waitFor(() -> recordings.getChildCount() == 1);
        recordings.getChildAt(0).findViewById(R.id.ll_cloud_rec_list_main_layout).performClick();
        Intent next = shadowOf(storage).getNextStartedActivity();
        assertEquals(playerClass.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(playerClass, next).setup().get();
        View video = ((ViewGroup) player.findViewById(R.id.fl_container)).getChildAt(0);
        waitFor(() -> !isBlank(drawAt(video, 320, 180)));
    }

    @Test
    public void buyingForACameraWithoutPlanOrdersThePickedPlan() {
        DeviceInfo device = camera(51000114);
        mCloud.addProduct(CloudServiceStandIn.KIND_CLOUD_STORAGE, "Event 7", "5.00", 7);
        int event30 = mCloud.addProduct(CloudServiceStandIn.KIND_CLOUD_STORAGE, "Event 30", "19.90", 30);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStorageActivity.actionStart(host, device);
        CloudStorageActivity storage = show(Robolectric.buildActivity(CloudStorageActivity.class, shadowOf(host).getNextStartedActivity()));
        View withoutPlan = storage.findViewById(R.id.cl_without_cloud_storage_plan_layout);
        waitFor(withoutPlan::isShown);
        DeviceListJobTest.click(storage.findViewById(R.id.tv_buy_cloud_storage_plan));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CloudStorageRenewListDialog);
        CloudStorageRenewListDialog plans = (CloudStorageRenewListDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = plans.findViewById(R.id.rv_cloud_storage_renew_list);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.ll_all_layout).performClick();
        assertEquals("Event 30", ((TextView) plans.findViewById(R.id.tv_title)).getText().toString());
        plans.findViewById(R.id.tv_confirm).performClick();

        Intent next = shadowOf(storage).getNextStartedActivity();
        assertEquals(CloudStorageOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(event30, next.getIntExtra("device_product_id", 0));
        CloudStorageOrderActivity order = show(Robolectric.buildActivity(CloudStorageOrderActivity.class, next));
        TextView name = order.findViewById(R.id.txt_service_order_name);
        waitFor(() -> name.isShown() && "Event 30".contentEquals(name.getText()));
        assertEquals(order.getString(R.string.str_purchase_it),
                ((TextView) order.findViewById(R.id.btn_service_order_commit_order)).getText().toString());
    }

    @Test
    public void buyingAPlanEndsOnTheUnpaidPayPage() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // As UCloudExpandPlanAcivity.actionStart(context) starts it.
        Intent open = new Intent(app, UCloudExpandPlanAcivity.class).putExtra("IS_SHOW_HAVE_CDKEY", true);
        UCloudExpandPlanAcivity mall = show(Robolectric.buildActivity(UCloudExpandPlanAcivity.class, open));
        RecyclerView plans = mall.findViewById(R.id.rv_ucloud_plan_type_list);
        waitFor(() -> plans.getChildCount() == 1);
        assertEquals("14GB", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_ucloud_package_type_capacity)).getText().toString());
        plans.getChildAt(0).findViewById(R.id.tv_ucloud_package_type_pay).performClick();
        dialog(mall, UserProtrcolDialog.class).getDialog().findViewById(R.id.btn_user_protrcol_confirm).performClick();
        // The service offers the web way only, which the dialog has chosen.
        dialog(mall, PaymentMethodDialog.class).getDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(WebPaymentActivity.class.getName(), next.getComponent().getClassName());
        String payLink = next.getBundleExtra("package_data").getString("msgData");
        WebPaymentActivity payPage = show(Robolectric.buildActivity(WebPaymentActivity.class, next));
        assertEquals(payLink, shadowOf((WebView) payPage.findViewById(R.id.web_view_web_payment)).getLastLoadedUrl());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(payLink).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("Loop 30 x 1: 9.90 CNY, unpaid"));
        }

        // Nothing was bought: the account still holds no cloud-video plan.
        UCloudManagerActivity manager = show(Robolectric.buildActivity(UCloudManagerActivity.class));
        TextView count = manager.findViewById(R.id.tv_count);
        waitFor(() -> GlobalDefines.sUCloudPlanInfoListJsonParse != null && count.getText().length() > 0);
        assertEquals("0/0", count.getText().toString());
        // Its expand opens the shop, which lists the plans for sale.
        DeviceListJobTest.click(manager.findViewById(R.id.btn_expland));
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        next = shadowOf(manager).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), next.getComponent().getClassName());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(next.getStringExtra("KEY_URL")).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("<li>Loop 30: 9.90 CNY</li>"));
        }
    }

    private static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
