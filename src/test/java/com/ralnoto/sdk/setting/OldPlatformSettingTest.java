package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The old-platform setting requests beyond StandInCameraSettingsTest: the clock, IP and Wi-Fi
 * sets in the _EX layout against the stand-in camera, the reply codes, the relay envelope, and
 * the alarm setup's parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPlatformSettingTest {
    private static final int DEVICE_ID = 12345678;
    private static final String PASSWORD = "pwd";

    private CameraSettingsServer mCamera;
    private DeviceInfo mDevice;

    @Before
    public void setUp() throws Exception {
        // The camera's state is static: it is configured before the server starts and reset in
        // tearDown, so tests do not share it.
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        // The device is built with port 0; pointAt gives it the server's address.
        mDevice = new DeviceInfo(1, DEVICE_ID, "cam", "127.0.0.1", 0, StandInCamera.USERNAME, PASSWORD, "",
                DEVICE_ID + ".ddns.example", Defines.SERVER_SAVE_TYPE_ADD);
        mCamera.pointAt(mDevice);
    }

    @After
    public void tearDown() {
        mCamera.shutdown();
        StandInCamera.reset();
    }

    @Test
    public void clockIpAndWifiSetsAreWhatTheConfigurationReadsBack() {
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(), mDevice, Defines.LOGIN_FOR_SETTING);
        assertEquals(256, handle.getnResult());
        // Version 3 means the later settings take the _EX layout.
        assertEquals(3, handle.getVersion());

        // These values are time type 2, time zone enabled, zone index -5 and offset 30, all
        // checked on the read below.
        assertEquals(256, DeviceDateTimeSetting.setDateTimeConfigWithOffset(mDevice, "2024-03-09 08:05:03", 2, true, -5,
                handle, 30).getnResult());
        IPConfigInfo ip = new IPConfigInfo();
        ip.setDisableDHCP(true);
        ip.setStrIP("192.0.2.7");
        ip.setStrMask("255.255.255.0");
        ip.setStrGateway("192.0.2.1");
        ip.setStrDNS1("192.0.2.53");
        assertEquals(256, DeviceNetworkSetting.setIPConfig(mDevice, ip, handle));
        assertEquals(256, DeviceNetworkSetting.setNetworkConfig(handle, mDevice, 1002, "Home Wi-Fi", "pass1234")
                .getnResult());

        DateTimeConfigInfo readTime = DeviceDateTimeSetting.getDateTimeConfig(mDevice, handle);
        assertEquals(2, readTime.getnTimeType());
        assertTrue(readTime.isTimeZoneEnable());
        assertEquals(-5, readTime.getnTimeZoneIndex());
        assertEquals(30, readTime.getnTimeOffset());
        // Only the minute's tens digit is fixed, since the camera clock runs on between the set
        // and the read.
        assertTrue(readTime.getStrTime(), readTime.getStrTime().startsWith("2024-03-09 08:0"));

        IPConfigInfo readIP = DeviceNetworkSetting.getIPConfig(mDevice, handle);
        assertTrue(readIP.isDisableDHCP());
        assertEquals("192.0.2.7", readIP.getStrIP());
        assertEquals("192.0.2.53", readIP.getStrDNS1());
        // DNS2 was never set and reads back null, not an empty string.
        assertEquals(null, readIP.getStrDNS2());

        NetworkConfigInfo readWifi = DeviceNetworkSetting.getNetworkConfig(mDevice, handle);
        assertEquals(1002, readWifi.getnMode());
        assertEquals("Home Wi-Fi", readWifi.getStrWifiName());
        assertTrue(readWifi.isbWifiSet());
    }

    /**
     * The 32-byte reply holds command, result and error in its first 12 bytes.
     */
    private static byte[] reply(int command, int result, int error) {
        byte[] reply = new byte[32];
        Functions.IntToBytes(command, reply, 0);
        Functions.IntToBytes(result, reply, 4);
        Functions.IntToBytes(error, reply, 8);
        return reply;
    }

    /** The codes StandInCameraSettingsTest does not meet (-276 and -261 it does). */
    @Test
    public void replyCodes() {
        // The arguments are reply, length and expected command. Error 1013 gives -259 and an
        // unlisted error such as 5 gives -274.
        assertEquals(-259, SettingRequest.parseReply(reply(7, 2001, 1013), 12, 7));
        assertEquals(-274, SettingRequest.parseReply(reply(7, 2001, 5), 12, 7));
        // The not-supported command gives -275 whatever its result and error fields hold.
        assertEquals(-275, SettingRequest.parseReply(reply(Defines.NV_IPC_NO_SUPORT__REQUEST_EX, 0, 0), 12, 7));
        // A reply to another command, or a short one: no answer.
        assertEquals(-257, SettingRequest.parseReply(reply(8, 1001, 0), 12, 7));
        // 11 bytes is shorter than the 12-byte header, so even a matching success counts as no
        // answer.
        assertEquals(-257, SettingRequest.parseReply(reply(7, 1001, 0), 11, 7));
    }

    @Test
    public void relayRequestSplitsLongPayloadAroundKeyTail() {
        byte[] payload = new byte[196];
        for (int i = 0; i < payload.length; i++) {
            // Bytes 1..196 make every payload position recognizable in the request.
            payload[i] = (byte) (i + 1);
        }
        byte[] request = SettingRequest.buildRelayRequest(Defines.NV_IPC_REMOTE_SET_REQUEST, mDevice, "secret",
                "ABCDEFGHIJKLMNOP", Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX, payload);
        // 316 + 196 − 82 = 430 bytes. Payload bytes 0..81 fill 134..215, the key tail sits at
        // 216..315, and the other 114 bytes follow at 316..429.
        assertEquals(316 + 196 - 82, request.length);
        assertEquals(Defines.NV_IPC_REMOTE_SET_REQUEST, Functions.BytesToInt(request, 0));
        // The device ID is at 126 and the inner command at 130; the payload starts at 134.
        assertEquals(DEVICE_ID, Functions.BytesToInt(request, 126));
        assertEquals(Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX, Functions.BytesToInt(request, 130));
        assertArrayEquals(new byte[]{127, 111, 95, 100}, Arrays.copyOfRange(request, 94, 98));
        assertArrayEquals(Arrays.copyOfRange(payload, 0, 82), Arrays.copyOfRange(request, 134, 216));
        assertArrayEquals(Arrays.copyOfRange(payload, 82, 196), Arrays.copyOfRange(request, 316, 430));
        // A short payload stays before the key tail, in the 412-byte envelope.
        assertEquals(412, SettingRequest.buildRelayRequest(Defines.NV_IPC_REMOTE_SET_REQUEST, mDevice, "secret",
                "ABCDEFGHIJKLMNOP", 1, new byte[37]).length);
    }

    @Test
    public void alarmConfigSurvivesParcel() {
        AlarmConfigInfo alarm = new AlarmConfigInfo();
        alarm.setnResult(256);
        alarm.setbMainAlarmSwitch(true);
        alarm.setnLanguage(1100);
        // The third end time must come back whole, down to the seconds read below.
        alarm.setCustomAlarmEndTime3(23, 59, 59);
        alarm.setAlarmAreaList(Arrays.asList(0, 1, 1));
        // A negative temperature must survive the parcel.
        alarm.setLowTemperatureValue(-40);
        Parcel parcel = Parcel.obtain();
        alarm.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AlarmConfigInfo copy = AlarmConfigInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing toString covers every field that toString prints.
        assertEquals(alarm.toString(), copy.toString());
        assertEquals(59, copy.getEndsec3());
        assertEquals(-40, copy.getLowTemperatureValue());
    }
}
