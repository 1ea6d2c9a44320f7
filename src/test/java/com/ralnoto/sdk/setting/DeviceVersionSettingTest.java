package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertEquals;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The version read of a camera with an older login (version 2: request 119, reply 219, which the
 * stand-in camera does not serve): the reply's one-byte update-information flag at 230, beside
 * the update state at 231, as DeviceConfigSetting's version item and the _EX reply lay them out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceVersionSettingTest {

    @Test
    public void olderVersionReplyGivesTheUpdateFlagAndState() throws Exception {
        // The reply is 412 bytes: command 219 at 0, result 1001 at 4, and the app version text
        // from 8.
        byte[] reply = new byte[412];
        Functions.IntToBytes(219, reply, 0);
        Functions.IntToBytes(1001, reply, 4);
        System.arraycopy("1.0.0".getBytes(), 0, reply, 8, 5);
        // The flag is one byte at 230 and the state's int starts right after it at 231, not on a
        // 4-byte boundary.
        reply[230] = 1;
        Functions.IntToBytes(1000, reply, 231);
        System.arraycopy("2.0.1".getBytes(), 0, reply, 235, 5);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread camera = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The peer answers only after a full 412-byte request; a shorter one never
                    // gets the reply.
                    new DataInputStream(socket.getInputStream()).readFully(new byte[412]);
                    socket.getOutputStream().write(reply);
                    // This waits for the client to close, so the connection stays open until the
                    // reply has been read.
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                }
            });
            camera.start();
            DeviceInfo device = new DeviceInfo();
            device.setnDevID(52013142);
            device.setStrIP("127.0.0.1");
            device.setnPort(server.getLocalPort());
            device.setStrUsername("admin");
            device.setStrPassword("cam123");
            LoginHandle handle = new LoginHandle();
            // Version 2 makes getVersionInfo use the older request and reply.
            handle.setVersion(2);

            VersionConfigInfo info = DeviceVersionSetting.getVersionInfo(device, handle);
            assertEquals(256, info.getnResult());
            assertEquals("1.0.0", info.getStrAPPVersion());
            assertEquals(1, info.getnDeviceVersionUpdateInformation());
            assertEquals(1000, info.getnDeviceVersionUpdate());
            assertEquals("2.0.1", info.getStrDeviceNewVersionName());
            // join is bounded so a stuck peer cannot hang the run.
            camera.join(5000);
        }
    }
}
