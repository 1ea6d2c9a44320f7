/*
 * Tests of the static DatabaseManager calls against the database InitDataBase opens for the
 * Robolectric application. Before each test, setUp clears the stored devices and the LAN devices.
 * The helpers device and alarm build records with fixed values apart from the ones a test
 * compares. Each test adds records, reads them back, updates them and deletes them. The checks
 * cover duplicate keys, unknown ids, time windows and quoting in text fields.
 */
package com.ralnoto.bjaf.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.PTZXPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device list, alarm messages, presets and pay records kept in the app's SQLite database
 * (real SQLite under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseManagerTest {

    @Before
    public void setUp() {
        // The database must be opened before the clear calls below can touch its tables.
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        DatabaseManager.ClearServerInfo();
        DatabaseManager.clearAllLanDevice();
    }

    /**
     * The device id also appears in the host name, so two devices built here differ in their id,
     * name, host and save type alone.
     */
    private static DeviceInfo device(int devId, String name, int saveType) {
        return new DeviceInfo(-1, devId, name, "192.0.2.1", 8800, "admin", "pw", "", devId + ".devhost.example", saveType);
    }

    /**
     * saveId fills two constructor arguments; type and saveTime are the values the alarm queries
     * filter on.
     */
    private static ObjectAlarmMessage alarm(long saveId, int devId, int type, long saveTime) {
        return new ObjectAlarmMessage(0, saveId, saveId, devId, type, 20, "msg", "2024-01-01 10:00:00", saveTime,
                null, "", false, false, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void devicesAreStoredOncePerIdAndUpdatedByKind() {
        // An apostrophe, a semicolon and "--" in the name check that text with SQL meaning is
        // stored and read back unchanged.
        DeviceInfo added = device(12345678, "Door O'Brien; --", Defines.SERVER_SAVE_TYPE_ADD);
        added.setPlatformType(2);
        assertTrue(DatabaseManager.AddServerInfo(added));
        // A second add with the same device id fails even with a different name and save type.
        assertFalse("a device id is stored once", DatabaseManager.AddServerInfo(device(12345678, "again", 0)));
        DeviceInfo shared = device(87654321, "shared", Defines.SERVER_SAVE_TYPE_SHARE);
        // Share id 9 is the key DeleteServerInfo(int) uses later to remove this device.
        shared.setShareId(9);
        assertTrue(DatabaseManager.AddServerInfo(shared));

        DeviceInfo stored = DatabaseManager.GetServerInfo(12345678);
        assertEquals("Door O'Brien; --", stored.getStrName());
        assertEquals("pw", stored.getStrPassword());
        assertEquals(2, stored.getPlatformType());
        assertTrue(DatabaseManager.IsInfoExist(added));
        assertNull(DatabaseManager.GetServerInfo(11111111));
        assertEquals(2, DatabaseManager.GetAllServerInfo().length);
        assertEquals(12345678, DatabaseManager.GetAllServerInfoWithAlarmMessage()[0].getnDevID());

        // A state update changes the online state only; the account stays.
        stored.setnOnLineStat(101);
        // The password is changed only in memory, to show that UpdateServerInfoState does not
        // write it.
        stored.setStrPassword("changed");
        assertTrue(DatabaseManager.UpdateServerInfoState(stored));
        assertEquals(101, DatabaseManager.GetServerInfo(12345678).getnOnLineStat());
        assertEquals("pw", DatabaseManager.GetServerInfo(12345678).getStrPassword());
        assertTrue(DatabaseManager.updateDevicePKey(12345678, "pk"));
        assertTrue(DatabaseManager.updateGroupIdForDevID(12345678, 4));
        assertEquals(4, DatabaseManager.getGroupId(12345678));
        assertEquals("pk", DatabaseManager.GetServerInfo(12345678).getpKey());
        // Updating an id that is not stored reports false.
        assertFalse(DatabaseManager.updateDevicePKey(11111111, "pk"));

        // Removing a share removes only the shared device.
        assertTrue(DatabaseManager.DeleteServerInfo(9));
        // Deleting share 9 removed device 87654321, while 12345678 is still stored until the next
        // line.
        assertNull(DatabaseManager.GetServerInfo(87654321));
        assertTrue(DatabaseManager.DeleteServerInfo(added));
        assertEquals(0, DatabaseManager.GetAllServerInfo().length);
    }

    @Test
    public void alarmMessagesAreLookedUpByDeviceSaveIdAndTime() {
        assertTrue(DatabaseManager.AddAlarmMessage(alarm(501, 1, 9, 1000L)));
        // The same device and save id a second time is refused.
        assertFalse("stored once", DatabaseManager.AddAlarmMessage(alarm(501, 1, 9, 1000L)));
        assertTrue(DatabaseManager.AddAlarmMessage(alarm(502, 1, 1, 2000L)));
        assertTrue(DatabaseManager.AddAlarmMessage(alarm(503, 1, 1, 3000L)));
        // Save id 501 is accepted again for device 2, so duplicates are judged per device and save
        // id.
        assertTrue(DatabaseManager.AddAlarmMessage(alarm(501, 2, 1, 2500L)));

        // Arguments are the save id first, then the device id; 502 exists only for device 1.
        assertTrue(DatabaseManager.isAlarmMessageExistQueryBySaveId(501, 2));
        assertFalse(DatabaseManager.isAlarmMessageExistQueryBySaveId(502, 2));
        ObjectAlarmMessage doorbell = DatabaseManager.getAlarmMessageBySaveId(501, 1);
        assertEquals(9, doorbell.getnAlarmType());
        assertEquals(1000L, doorbell.getLSaveTime());

        // Device 1 between 1500 and 3000 ms, newest first, at most 10.
        ObjectAlarmMessage[] window = DatabaseManager.GetAlarmMessage(1, 10, 1500L, 3000L);
        assertEquals(2, window.length);
        assertEquals(503, window[0].getnSaveID());
        assertEquals(502, window[1].getnSaveID());
        // The limit wins over the range: three alarms fit between 0 and 5000, but only one is
        // returned.
        assertEquals(1, DatabaseManager.GetAlarmMessage(1, 1, 0L, 5000L).length);

        // The last argument is read back through getIsThumbnail.
        assertTrue(DatabaseManager.UpdateAlarmMessageImageNew(null, 1, 502, "img-502", 2));
        assertEquals("img-502", DatabaseManager.getAlarmMessageBySaveId(502, 1).getStrAlarmImage());
        assertEquals(2, DatabaseManager.getAlarmMessageBySaveId(502, 1).getIsThumbnail());
    }

    @Test
    public void lanDevicesPresetsAndPayRecordsAreKeptPerKey() {
        // Adding through DeviceManager also writes the device to the database, as
        // DatabaseManager.getLanDevice shows below.
        DeviceManager deviceManager = DeviceManager.getInstance();
        deviceManager.addLanDevice(device(22223333, "lan", 0));
        deviceManager.addLanDevice(device(22223333, "lan renamed", 0));
        assertEquals("an existing LAN device is updated, not added again", 1, deviceManager.getLanDeviceCount());
        assertEquals("lan renamed", deviceManager.getLanDevice(22223333).getStrName());
        // The return value is the number of LAN devices updated, one here.
        assertEquals(1, deviceManager.updateLanDevicePassword(22223333, "newpw"));
        assertEquals("newpw", DatabaseManager.getLanDevice(22223333).getStrPassword());

        assertTrue(DatabaseManager.AddPTZXInfo(new PTZXPoint(0, 5, 1, 100L, null)));
        assertTrue(DatabaseManager.AddPTZXInfo(new PTZXPoint(0, 5, 2, 200L, null)));
        // An update found by device 5 and preset 2 replaces save time 200 with 300.
        assertTrue(DatabaseManager.updatePTZXPoint(new PTZXPoint(0, 5, 2, 300L, null)));
        assertTrue(DatabaseManager.deletePTZXInfo(5, 1));
        // Deleting preset 1 leaves only preset 2 for device 5.
        PTZXPoint[] presets = DatabaseManager.GetPTZXInfos(5);
        assertEquals(1, presets.length);
        assertEquals(2, presets[0].getnPTZXID());
        assertEquals(300L, presets[0].getlSaveTime());
        assertFalse(DatabaseManager.isPTZXExist(6));

        // An order number with a quote checks that lookups by text match exactly.
        String orderNo = "GPA.1'2";
        assertTrue(DatabaseManager.addOrderRecordInfo(new GoogleInAppPayRecordInfoLocal(7, orderNo, "a")));
        assertTrue(DatabaseManager.isOrderRecordInfoExist(orderNo));
        // Same order number, new data: the stored "a" becomes "b".
        assertTrue(DatabaseManager.updateOrderRecordInfo(new GoogleInAppPayRecordInfoLocal(7, orderNo, "b")));
        assertEquals("b", DatabaseManager.getAllLocalOrderRecordInfo().get(0).getData());
        assertTrue(DatabaseManager.deleteOrderRecordInfo(orderNo));
        assertFalse(DatabaseManager.isOrderRecordInfoExist(orderNo));
    }
}
