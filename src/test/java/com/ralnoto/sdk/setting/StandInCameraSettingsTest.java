package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The device settings through the SDK's own classes against the stand-in camera: what a set
 * sends is what the next read of the configuration reports, and the camera's refusals come back
 * as the SDK's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInCameraSettingsTest {
    private static final int DEVICE_ID = 31415926;
    private static final String PASSWORD = "pass123";

    private CameraSettingsServer mCamera;
    private DeviceInfo mDevice;

    @Before
    public void setUp() throws Exception {
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        mDevice = new DeviceInfo();
        mDevice.setnDevID(DEVICE_ID);
        mDevice.setStrUsername(StandInCamera.USERNAME);
        mDevice.setStrPassword(PASSWORD);
        mCamera.pointAt(mDevice);
    }

    @After
    public void tearDown() {
        mCamera.shutdown();
        StandInCamera.reset();
    }

    /**
     * Each call makes a new login, so a test can hold several independent handles, as the
     * stale-handle checks do.
     */
    private LoginHandle login() {
        return LoginHelper.login(RuntimeEnvironment.getApplication(), mDevice, Defines.LOGIN_FOR_SETTING);
    }

    @Test
    public void setsAreWhatTheConfigurationReadsBack() {
        LoginHandle handle = login();
        // This login reports version 3; the password test later lowers a handle to 2 to use the
        // older request form.
        assertEquals(256, handle.getnResult());
        assertEquals(3, handle.getVersion());

        AlarmConfigInfo alarm = DeviceAlarmSetting.getAlarmConfig(mDevice, handle);
        assertEquals(256, alarm.getnResult());
        alarm.setbMotionAlarmSwitch(false);
        alarm.setServerAlarmSwitch1(1);
        // Sets a custom period from 8:30:00 to 18:00:00, which reads back below as start minute 30
        // and end hour 18.
        alarm.setCustomAlarmStartTime1(8, 30, 0);
        alarm.setCustomAlarmEndTime1(18, 0, 0);
        // The area list holds four values, one per cell of the 2 by 2 grid, and reads back
        // unchanged.
        alarm.setAlarmrows(2);
        alarm.setAlarmcolumns(2);
        alarm.setAlarmAreaList(Arrays.asList(1, 0, 0, 1));
        assertEquals(256, DeviceAlarmSetting.setAlarmConfig(mDevice, alarm, handle).getnResult());

        // The card size is read first because the record set below does not pass it, yet the
        // read-back must report the same size.
        int cardSize = DeviceRecordSetting.getRecordConfig(mDevice, handle).getnDiskSize();
        // By the read-back below, these arguments are auto record off, alarm record on, full
        // record value 1400, frame size 1002 and audio off through NV_DISABLE.
        assertEquals(256, DeviceRecordSetting.setRecordConfig(mDevice, false, true, 1400, 1002, Defines.NV_DISABLE,
                handle).getnResult());

        PrivateModeInfo timer = new PrivateModeInfo();
        timer.setAction(DevicePrivateControlSetting.PRIVATE_MODE_ACTION_TIMER);
        timer.setTimerCount(1);
        // A single timer runs from 22:00:00 to 6:30:00; the read-back checks its end minute, 30.
        timer.setTimerInfoList(Arrays.asList(new PrivateModeInfo.TimerInfo(22, 0, 0, 6, 30, 0)));
        assertEquals(256, DevicePrivateControlSetting.setPrivateControlConfig(mDevice, handle, timer));

        AlarmConfigInfo readAlarm = DeviceAlarmSetting.getAlarmConfig(mDevice, handle);
        assertFalse(readAlarm.isbMotionAlarmSwitch());
        // The main alarm switch was never changed here and still reads as on.
        assertTrue(readAlarm.isbMainAlarmSwitch());
        assertEquals(1, readAlarm.getServerAlarmSwitch1());
        assertEquals(30, readAlarm.getStartmin1());
        assertEquals(18, readAlarm.getEndhour1());
        assertEquals(Arrays.asList(1, 0, 0, 1), readAlarm.getAlarmAreaList());

        RecordConfigInfo readRecord = DeviceRecordSetting.getRecordConfig(mDevice, handle);
        assertFalse(readRecord.isbAutoRecord());
        assertTrue(readRecord.isbAlarmRecord());
        assertEquals(1400, readRecord.getnFullRecordOP());
        assertEquals(1002, readRecord.getnFrameSize());
        assertFalse(readRecord.isAudioEnable());
        assertEquals(cardSize, readRecord.getnDiskSize());

        PrivateModeInfo readPrivate = new PrivateModeInfo();
        assertEquals(256, DevicePrivateControlSetting.getPrivateControlConfig(mDevice, handle, readPrivate));
        assertEquals(DevicePrivateControlSetting.PRIVATE_MODE_ACTION_TIMER, readPrivate.getAction());
        assertEquals(1, readPrivate.getTimerCount());
        assertEquals(30, readPrivate.getTimerInfoList().get(0).getEndM());
    }

    @Test
    public void wrongPasswordAndUnknownHandleAreRefused() {
        LoginHandle handle = login();
        assertEquals(256, handle.getnResult());

        // A handle the camera did not give: login expired.
        LoginHandle stale = login();
        // A zero handle belongs to no login, so setAlarmConfig is refused with -276.
        stale.setlHandle(0);
        assertEquals(-276, DeviceAlarmSetting.setAlarmConfig(mDevice, new AlarmConfigInfo(), stale).getnResult());

        // The password is changed; the old one is refused at login and on each older-form request.
        assertEquals(256, DeviceAccountSetting.setAccountConfig(mDevice, StandInCamera.USERNAME, "newpass", 0,
                handle).getnResult());
        // mDevice still holds the old password, so a fresh login now gets -261.
        assertEquals(-261, login().getnResult());
        // Lowering the handle to version 2 makes the next request take the older form. The same
        // handle succeeds once mDevice carries the new password, so the refusal follows the
        // device's password and not the handle.
        handle.setVersion(2);
        assertEquals(-261, DeviceDateTimeSetting.setDateTimeConfig(mDevice, "2024-03-09 08:05:03", 0, true, 20,
                handle).getnResult());
        mDevice.setStrPassword("newpass");
        assertEquals(256, login().getnResult());
        assertEquals(256, DeviceDateTimeSetting.setDateTimeConfig(mDevice, "2024-03-09 08:05:03", 0, true, 20,
                handle).getnResult());
    }

    @Test
    public void ptzxPresetAndCalibrationReachTheCamera() {
        LoginHandle handle = login();
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), 0, 0);
        // Stores preset 2 through the player with the settings login. hasPreset confirms it
        // reached the camera and that slot 0 stayed empty.
        assertEquals(256, player.setPTZXLocation(2, handle, DEVICE_ID));
        assertTrue(mCamera.hasPreset(2));
        assertFalse(mCamera.hasPreset(0));
        assertEquals(256, player.callPTZCalibrate(handle, 1));

        LoginHandle stale = login();
        stale.setlHandle(0);
        // A stale handle is refused with -276 and leaves preset 3 unset on the camera.
        assertEquals(-276, player.setPTZXLocation(3, stale, DEVICE_ID));
        assertFalse(mCamera.hasPreset(3));
    }

    @Test
    public void anEditedCopyOfTheCruiseConfigurationLeavesTheReadOneAsItWas() {
        LoginHandle handle = login();
        // Writes a cruise configuration with one timer from 08:00 to 09:30, so the configuration
        // read back starts at hour 8.
        PTZXCruiseConfigInfo cruise = new PTZXCruiseConfigInfo();
        cruise.setAction(DevicePTZXCruiseSetting.ACTION_COVER);
        cruise.setPTZXTimerEnable(true);
        PTZXCruiseConfigInfo.TimerCruiseInfo timer = new PTZXCruiseConfigInfo.TimerCruiseInfo();
        timer.setId(1);
        timer.setTime("08:00", "09:30");
        cruise.setTimerCruiseInfoList(new ArrayList<>(Arrays.asList(timer)));
        cruise.setPTZXTimerCount(1);
        cruise.setAutoCruiseInfoList(new ArrayList<>());
        assertEquals(256, DevicePTZXCruiseSetting.setPTZXCruiseConfig(mDevice, handle, cruise));

        PTZXCruiseConfigInfo read = DeviceConfigSetting.getDeviceConfigure(mDevice, handle).getPTZXCruiseConfigInfo();
        assertEquals(8, read.getTimerCruiseInfoList().get(0).getStartH());
        // clone must copy the timer list deeply. Editing the clone's timer to 10:00 changes only
        // the clone, the read object keeps start hour 8, and the two no longer compare equal.
        PTZXCruiseConfigInfo edited = read.clone();
        edited.getTimerCruiseInfoList().get(0).setTime("10:00", "11:00");
        assertNotEquals(read, edited);
        assertEquals(8, read.getTimerCruiseInfoList().get(0).getStartH());
        assertEquals(10, edited.getTimerCruiseInfoList().get(0).getStartH());
    }
}
