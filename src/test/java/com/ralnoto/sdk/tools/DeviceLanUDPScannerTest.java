package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.LanSearchResponder;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The LAN search of DeviceLanUDPScanner against the stand-in camera's answer (no screen calls
 * DeviceLanUDPScanner.reset(), so this runs the SDK directly).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLanUDPScannerTest {
    private static final int DEVICE_ID = 10000046;

    @Test
    public void searchStartedAgainAfterResetFindsTheCamera() throws Exception {
        StandInCamera.reset();
        LanSearchResponder responder = new LanSearchResponder();
        try {
            responder.start(8800);
            responder.pointScannerHere();
            DeviceLanUDPScanner.startSearchingDevices(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE);
            DeviceLanUDPScanner.reset();
            // the reset search's threads end; then the camera is there and a search starts again
            Thread.sleep(500);
            StandInCamera.configure(DEVICE_ID, "");
            DeviceLanUDPScanner.startSearchingDevices(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE);
            boolean found = false;
            for (int i = 0; i < 50 && !found; i++) {
                Thread.sleep(100);
                ArrayList<DeviceInfo> list = DeviceLanUDPScanner.getDevicesList();
                for (DeviceInfo info : list) {
                    found |= info.getnDevID() == DEVICE_ID;
                }
            }
            assertTrue("the search started after reset finds the camera", found);
        } finally {
            DeviceLanUDPScanner.stopSearchingDevices();
            DeviceLanUDPScanner.stopSearchingDevices();
            responder.shutdown();
            StandInCamera.reset();
        }
    }
}
