package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.LanSearchResponder;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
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
            // This first search runs before the camera is configured and is reset at once; the
            // test checks that a search started after reset() still works.
            DeviceLanUDPScanner.startSearchingDevices(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE);
            DeviceLanUDPScanner.reset();
            // the reset search's threads end; then the camera is there and a search starts again
            Thread.sleep(500);
            // The camera is configured only after the reset, so finding it proves that the second
            // search works.
            StandInCamera.configure(DEVICE_ID, "");
            DeviceLanUDPScanner.startSearchingDevices(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE);
            boolean found = false;
            // Polls every 100 ms for at most 50 rounds, about 5 seconds, and stops early once the
            // id appears.
            for (int i = 0; i < 50 && !found; i++) {
                Thread.sleep(100);
                ArrayList<DeviceInfo> list = DeviceLanUDPScanner.getDevicesList();
                for (DeviceInfo info : list) {
                    // The |= keeps found true once any entry in any round has matched.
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

    @Test
    public void allDeviceSearchSendsTheSingleAndTheGroupSearch() throws Exception {
        // the cameras' search port on this machine: a socket that takes what the scanner sends
        DatagramSocket cameras = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // The static search target is saved here so the finally block can restore it for the other
        // tests.
        String address = DeviceLanUDPScanner.sSearchAddress;
        int port = DeviceLanUDPScanner.sSearchPort;
        try {
            // With a 200 ms timeout, 50 empty rounds bound the wait at about 10 seconds; a timeout
            // only skips to the next round.
            cameras.setSoTimeout(200);
            DeviceLanUDPScanner.sSearchAddress = cameras.getLocalAddress().getHostAddress();
            DeviceLanUDPScanner.sSearchPort = cameras.getLocalPort();
            // no search left running, and its threads ended (they free the search socket)
            DeviceLanUDPScanner.reset();
            Thread.sleep(500);
            DeviceLanUDPScanner.startSearchingDevices(DeviceLanUDPScanner.TYPE_ALL_DEVICE);
            boolean single = false;
            boolean group = false;
            byte[] buffer = new byte[128];
            for (int i = 0; i < 50 && !(single && group); i++) {
                // A fresh packet each round, because receive() shrinks a packet's length to the
                // datagram it got, and a reused packet would cut off a longer command.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    cameras.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                // The single-device search must match exactly, while the group search is matched
                // by prefix because more text follows its last '^'.
                single |= command.equals("NVDEVSEARCH^100");
                group |= command.startsWith("NVGROUPSEARCH^100^");
            }
            assertTrue("the all-device search sends the single-device search", single);
            assertTrue("the all-device search sends the group search", group);
        } finally {
            DeviceLanUDPScanner.stopSearchingDevices();
            DeviceLanUDPScanner.sSearchAddress = address;
            DeviceLanUDPScanner.sSearchPort = port;
            cameras.close();
        }
    }
}
