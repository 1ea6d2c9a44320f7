package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.DeviceUpdateTipsActivity2;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Device settings: DeviceConfigSettingActivity, opened as the device list opens it after a
 * settings login, shows the stand-in camera's clock and time zone, saves alarm times and a new
 * device password to the camera, and says so with the app's message when the camera no longer
 * takes the password; the version page offers the camera's newer firmware and tells the camera to update to it.
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {
    private static final int DEVICE_ID = 52013142;
    private static final String PASSWORD = "cam123";

    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
    }

    @After
    public void tearDown() {
        mCamera.shutdown();
        StandInCamera.reset();
    }

    private DeviceInfo device(String password) {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrName("Porch");
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword(password);
        mCamera.pointAt(device);
        return device;
    }

    private static LoginHandle login(DeviceInfo device) {
        return LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_SETTING);
    }

    private static DeviceConfigSettingActivity openSettings(DeviceInfo device) {
        return openSettings(device, login(device)).get();
    }

    /** As DeviceListItemFragment.startLogin(LOGIN_TYPE_SETTING) and its openSettings open it. */
    private static ActivityController<DeviceConfigSettingActivity> openSettings(DeviceInfo device, LoginHandle handle) {
        assertEquals(256, handle.getnResult());
        DeviceConfigInfo config = DeviceConfigSetting.getDeviceConfigure(device, handle);
        assertEquals(256, config.getnResult());
        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
        GlobalDefines.sDeviceConfigure = config;
        Bundle bundle = new Bundle();
        bundle.putParcelable("SettingDeviceInfo", device);
        bundle.putInt("SettingDeviceInfoPosition", 0);
        bundle.putInt("KEY_SETTING_SHOW_TYPE", DeviceConfigSettingActivity.SHOW_TYPE_DEFAULT);
        bundle.putParcelable("SettingLoginHandle", handle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConfigSettingActivity.class)
                .putExtra("SettingBundle", bundle);
        ActivityController<DeviceConfigSettingActivity> settings = Robolectric.buildActivity(DeviceConfigSettingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static void changePassword(DeviceConfigSettingActivity settings, String oldPassword, String newPassword) {
        settings.findViewById(R.id.cl_config_devie_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) settings.findViewById(R.id.et_config_original_pwd)).setText(oldPassword);
        ((TextView) settings.findViewById(R.id.et_config_new_pwd)).setText(newPassword);
        ((TextView) settings.findViewById(R.id.et_config_confirm_pwd)).setText(newPassword);
        settings.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void settingsShowTheCamerasValuesAndSaveToIt() {
        DeviceInfo device = device(PASSWORD);
        assertEquals(0, DeviceManager.getInstance().addDeviceFromManually(device));
        // The camera's clock runs at a time of its own, in zone UTC+8 (the page's row 20 less 12).
        assertEquals(256, DeviceDateTimeSetting.setDateTimeConfig(device, "2024-03-09 08:05:03", 0, true, 8,
                login(device)).getnResult());

        DeviceConfigSettingActivity settings = openSettings(device);
        settings.findViewById(R.id.cl_config_device_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) settings.findViewById(R.id.tv_current_device_time)).getText().toString();
        assertTrue(shown, shown.startsWith(settings.getString(R.string.str_device_current_time) + " 2024-03-09 08:05"));
        assertEquals(settings.getString(R.string.ZoneE8), ((TextView) settings.findViewById(R.id.txt_set_time_zone)).getText().toString());
        settings.popFragment();
        shadowOf(Looper.getMainLooper()).idle();

        // The camera's password was changed elsewhere: saving a new one is refused with the app's message.
        StandInCamera.setPassword("Other999");
        changePassword(settings, PASSWORD, "New12345");
        String refused = settings.getString(R.string.str_notice_result_pwd_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        // With the camera's password: alarms in the daytime only are saved to the camera, and the
        // page returns to the home page.
        DeviceInfo changed = device("Other999");
        DeviceConfigSettingActivity alarms = openSettings(changed);
        alarms.findViewById(R.id.cl_config_device_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        alarms.findViewById(R.id.cl_select_alarm_time).performClick();
        alarms.findViewById(R.id.cl_daytime_alarm).performClick();
        alarms.findViewById(R.id.btn_save).performClick();
        waitFor(alarms::isFinishing);
        assertEquals(alarms.getString(R.string.str_alert_set_config_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(HomePageActivity.class.getName(), shadowOf(alarms).getNextStartedActivity().getComponent().getClassName());
        AlarmConfigInfo alarm = DeviceAlarmSetting.getAlarmConfig(changed, login(changed));
        assertEquals(1, alarm.getServerAlarmSwitch1());
        assertEquals(8, alarm.getStarthour1());
        assertEquals(20, alarm.getEndhour1());

        // A new password is saved to the camera and to the app's device list.
        DeviceConfigSettingActivity password = openSettings(changed);
        changePassword(password, "Other999", "New12345");
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        Intent home = shadowOf(password).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("New12345", home.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD"));
        assertEquals(-261, login(device("Other999")).getnResult());
        assertEquals(256, login(device("New12345")).getnResult());
    }

    @Test
    public void theTopologyPageComesBackWhenTheSystemMakesTheSettingsAnew() {
        // A camera heading a group of devices (its login says so) offers its topology page; the
        // phone's settings change (e.g. its language), so the system makes the settings anew, the
        // topology page from their saved state.
        DeviceInfo device = device(PASSWORD);
        LoginHandle handle = login(device);
        handle.setmIsTopo(1);
        ActivityController<DeviceConfigSettingActivity> controller = openSettings(device, handle);
        View topo = controller.get().findViewById(R.id.cl_config_device_topo);
        assertEquals(View.VISIBLE, topo.getVisibility());
        topo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment restored = controller.get().getSupportFragmentManager().findFragmentByTag("DeviceConfigSettingTopoImageFragment");
        assertEquals(controller.get().getString(R.string.topo_image),
                ((TextView) restored.getView().findViewById(R.id.tv_text_common_top_bar)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void recordPageShowsTheEmptyCardAndSaysWhenFormattingIsRefused() {
        DeviceConfigSettingActivity settings = openSettings(device(PASSWORD));
        settings.findViewById(R.id.cl_config_device_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in camera's card is empty: none of it is used.
        assertEquals("0%", ((TextView) settings.findViewById(R.id.tv_already_used_disk_value)).getText().toString());

        // The camera's password was changed elsewhere: formatting the card is refused with the app's message.
        StandInCamera.setPassword("Other999");
        settings.findViewById(R.id.btn_format_sd_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String refused = settings.getString(R.string.str_notice_result_pwd_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionPageTellsTheCameraToUpdateToItsNewerFirmware() {
        DeviceInfo device = device(PASSWORD);
        // No newer firmware: the page says the version is the latest.
        DeviceConfigSettingActivity settings = openSettings(device);
        settings.findViewById(R.id.cl_config_device_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = settings.findViewById(R.id.txt_check_status);
        String latest = settings.getString(R.string.str_latest_version);
        waitFor(() -> latest.contentEquals(status.getText()));
        assertEquals(View.GONE, settings.findViewById(R.id.btn_upgrade_now).getVisibility());

        // The camera offers 2.0.1: the page shows it, and updating tells the camera to update and
        // opens the progress page for this camera.
        StandInCamera.offerFirmware("2.0.1");
        DeviceConfigSettingActivity offer = openSettings(device);
        offer.findViewById(R.id.cl_config_device_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView newVersion = offer.findViewById(R.id.txt_latest_software_version);
        String shown = offer.getString(R.string.str_new_version) + "2.0.1";
        waitFor(() -> shown.contentEquals(newVersion.getText()));
        offer.findViewById(R.id.btn_upgrade_now).performClick();
        waitFor(() -> shadowOf(offer).peekNextStartedActivity() != null);
        assertEquals(1, StandInCamera.firmwareUpdates());
        Intent tips = shadowOf(offer).getNextStartedActivity();
        assertEquals(DeviceUpdateTipsActivity2.class.getName(), tips.getComponent().getClassName());
        assertEquals(DEVICE_ID, tips.getIntExtra("deviceId", 0));
        ActivityController<DeviceUpdateTipsActivity2> progress =
                Robolectric.buildActivity(DeviceUpdateTipsActivity2.class, tips).setup();
        assertEquals(progress.get().getString(R.string.upgrade_time_tips_2),
                ((TextView) progress.get().findViewById(R.id.tv_update_time_tips)).getText().toString());
        progress.destroy();
    }
}
