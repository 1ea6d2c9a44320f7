package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.stub.FakeOldPlatformCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The old-platform setting requests: their byte layout, the results read from the replies, and
 * that the items they send are the items the device reports in its configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPlatformSettingTest {
    private static final int DEVICE_ID = 12345678;
    private static final int HANDLE = 0x11223344;

    private FakeOldPlatformCamera mCamera;
    private DeviceInfo mDevice;
    private LoginHandle mHandle;

    @Before
    public void setUp() throws Exception {
        mCamera = new FakeOldPlatformCamera(256, request -> null);
        mDevice = new DeviceInfo(1, DEVICE_ID, "cam", "127.0.0.1", mCamera.getPort(), "admin", "pwd", "",
                DEVICE_ID + ".ddns.example", Defines.SERVER_SAVE_TYPE_ADD);
        mHandle = new LoginHandle();
        mHandle.setnResult(256);
        mHandle.setnDeviceID(DEVICE_ID);
        mHandle.setbInLan(true);
        mHandle.setStrLanIP("127.0.0.1");
        mHandle.setnPort(mCamera.getPort());
        mHandle.setlHandle(HANDLE);
        mHandle.setVersion(3);
        mHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
    }

    @After
    public void tearDown() throws Exception {
        mCamera.close();
    }

    private static byte[] reply(int command, int result, int error) {
        byte[] reply = new byte[32];
        Functions.IntToBytes(command, reply, 0);
        Functions.IntToBytes(result, reply, 4);
        Functions.IntToBytes(error, reply, 8);
        return reply;
    }

    @Test
    public void setRequestLayoutAndResults() {
        mCamera.setResponder(request -> reply(Defines.NV_IPC_TIME_SET_RESPONSE_EX, 1001, 0));
        DateTimeConfigInfo sent = DeviceDateTimeSetting.setDateTimeConfigWithOffset(mDevice, "2024-03-09 08:05:03", 2,
                true, 5, mHandle, 30);
        assertEquals(256, sent.getnResult());
        byte[] request = mCamera.getRequests().get(0);
        assertEquals(Defines.NV_IPC_TIME_SET_REQUEST_EX, Functions.BytesToInt(request, 0));
        assertEquals(DEVICE_ID, Functions.BytesToInt(request, 4));
        assertEquals(1, request[8]);
        assertEquals(HANDLE, Functions.BytesToInt(request, 9));
        assertArrayEquals(DeviceDateTimeSetting.buildDateTimePayload(sent), Arrays.copyOfRange(request, 13, 13 + 37));

        // The device's refusals, and a reply to another command (no answer: -257).
        mCamera.setResponder(request1 -> reply(Defines.NV_IPC_TIME_SET_RESPONSE_EX, 2001, 1012));
        assertEquals(-261, DeviceDateTimeSetting.setDateTimeConfig(mDevice, "x", 2, true, 5, mHandle).getnResult());
        assertEquals(-276, SettingRequest.parseReply(reply(7, 2001, -11), 12, 7));
        assertEquals(-259, SettingRequest.parseReply(reply(7, 2001, 1013), 12, 7));
        assertEquals(-274, SettingRequest.parseReply(reply(7, 2001, 5), 12, 7));
        assertEquals(-275, SettingRequest.parseReply(reply(Defines.NV_IPC_NO_SUPORT__REQUEST_EX, 0, 0), 12, 7));
        assertEquals(-257, SettingRequest.parseReply(reply(8, 1001, 0), 12, 7));
        assertEquals(-257, SettingRequest.parseReply(reply(7, 1001, 0), 11, 7));
    }

    @Test
    public void relayRequestSplitsLongPayloadAroundKeyTail() {
        byte[] payload = new byte[196];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i + 1);
        }
        byte[] request = SettingRequest.buildRelayRequest(Defines.NV_IPC_REMOTE_SET_REQUEST, mDevice, "secret",
                "ABCDEFGHIJKLMNOP", Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX, payload);
        assertEquals(316 + 196 - 82, request.length);
        assertEquals(Defines.NV_IPC_REMOTE_SET_REQUEST, Functions.BytesToInt(request, 0));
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
    public void gettersReadTheItemsTheSettersSend() {
        DateTimeConfigInfo time = new DateTimeConfigInfo();
        time.setnTimeType(2);
        time.setTimeZoneEnable(true);
        time.setnTimeZoneIndex(-5);
        time.setnTimeOffset(30);
        time.setStrTime("2024-03-09 08:05:03");
        RecordConfigInfo record = DeviceRecordSetting.setRecordConfig(null, true, false, 1300, 1003, Defines.NV_ENABLE, null);
        AlarmConfigInfo alarm = new AlarmConfigInfo();
        alarm.setbMainAlarmSwitch(true);
        alarm.setbMotionAlarmSwitch(true);
        alarm.setCustomAlarmTimeNumber(1);
        alarm.setServerAlarmSwitch1(1);
        alarm.setCustomAlarmStartTime1(8, 30, 0);
        alarm.setCustomAlarmEndTime1(18, 0, 0);
        alarm.setAlarmrows(2);
        alarm.setAlarmcolumns(3);
        alarm.setAlarmAreaList(Arrays.asList(1, 0, 1, 1, 0, 1));
        IPConfigInfo ip = new IPConfigInfo();
        ip.setDisableDHCP(true);
        ip.setStrIP("192.0.2.7");
        ip.setStrMask("255.255.255.0");
        ip.setStrGateway("192.0.2.1");
        ip.setStrDNS1("192.0.2.53");
        NetworkConfigInfo wifi = DeviceNetworkSetting.setNetworkConfig(null, null, 1002, "Home Wi-Fi", "pass1234");

        byte[] configReply = configReply(new int[]{6, 2, 3, 5, 1}, DeviceDateTimeSetting.buildDateTimePayload(time),
                DeviceRecordSetting.buildRecordPayload(record), DeviceAlarmSetting.buildAlarmPayload(alarm),
                DeviceNetworkSetting.buildIPPayload(ip), DeviceNetworkSetting.buildNetworkPayload(wifi));
        mCamera.setResponder(request -> Functions.BytesToInt(request, 0) == 365 ? configReply : null);

        DateTimeConfigInfo readTime = DeviceDateTimeSetting.getDateTimeConfig(mDevice, mHandle);
        assertEquals(256, readTime.getnResult());
        assertEquals(2, readTime.getnTimeType());
        assertTrue(readTime.isTimeZoneEnable());
        assertEquals(-5, readTime.getnTimeZoneIndex());
        assertEquals(30, readTime.getnTimeOffset());
        assertEquals("2024-03-09 08:05:03", readTime.getStrTime());

        RecordConfigInfo readRecord = DeviceRecordSetting.getRecordConfig(mDevice, mHandle);
        assertTrue(readRecord.isbAutoRecord());
        assertFalse(readRecord.isbAlarmRecord());
        assertEquals(1300, readRecord.getnFullRecordOP());
        assertEquals(1003, readRecord.getnFrameSize());
        assertTrue(readRecord.isAudioEnable());

        AlarmConfigInfo readAlarm = DeviceAlarmSetting.getAlarmConfig(mDevice, mHandle);
        assertTrue(readAlarm.isbMainAlarmSwitch());
        assertTrue(readAlarm.isbMotionAlarmSwitch());
        assertEquals(1, readAlarm.getServerAlarmSwitch1());
        assertEquals(8, readAlarm.getStarthour1());
        assertEquals(30, readAlarm.getStartmin1());
        assertEquals(18, readAlarm.getEndhour1());
        assertEquals(Arrays.asList(1, 0, 1, 1, 0, 1), readAlarm.getAlarmAreaList());
        assertEquals(readAlarm.getAlarmAreaList(), DeviceAlarmSetting.ServerAlarmAreaList);

        IPConfigInfo readIP = DeviceNetworkSetting.getIPConfig(mDevice, mHandle);
        assertTrue(readIP.isDisableDHCP());
        assertEquals("192.0.2.7", readIP.getStrIP());
        assertEquals("192.0.2.53", readIP.getStrDNS1());
        assertEquals(null, readIP.getStrDNS2());

        NetworkConfigInfo readWifi = DeviceNetworkSetting.getNetworkConfig(mDevice, mHandle);
        assertEquals(1002, readWifi.getnMode());
        assertEquals("Home Wi-Fi", readWifi.getStrWifiName());
        assertTrue(readWifi.isbWifiSet());
    }

    @Test
    public void alarmConfigSurvivesParcel() {
        AlarmConfigInfo alarm = new AlarmConfigInfo();
        alarm.setnResult(256);
        alarm.setbMainAlarmSwitch(true);
        alarm.setnLanguage(1100);
        alarm.setCustomAlarmEndTime3(23, 59, 59);
        alarm.setAlarmAreaList(Arrays.asList(0, 1, 1));
        alarm.setLowTemperatureValue(-40);
        Parcel parcel = Parcel.obtain();
        alarm.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AlarmConfigInfo copy = AlarmConfigInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(alarm.toString(), copy.toString());
        assertEquals(59, copy.getEndsec3());
        assertEquals(-40, copy.getLowTemperatureValue());
    }

    /**
     * Reply to request 365: [465][1001][version 2][item count], then per item mark, index, type,
     * length and the item.
     */
    private static byte[] configReply(int[] types, byte[]... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[12];
        Functions.IntToBytes(465, header, 0);
        Functions.IntToBytes(1001, header, 4);
        Functions.ShortToBytes((short) 2, header, 8);
        Functions.ShortToBytes((short) items.length, header, 10);
        out.write(header, 0, 12);
        for (int i = 0; i < items.length; i++) {
            byte[] itemHeader = new byte[5];
            itemHeader[1] = (byte) i;
            itemHeader[2] = (byte) types[i];
            Functions.ShortToBytes((short) items[i].length, itemHeader, 3);
            out.write(itemHeader, 0, 5);
            out.write(items[i], 0, items[i].length);
        }
        return out.toByteArray();
    }
}
