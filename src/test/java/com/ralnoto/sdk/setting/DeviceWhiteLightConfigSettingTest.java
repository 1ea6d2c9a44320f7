package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertEquals;

import com.ralnoto.sdk.defines.Defines;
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
import java.util.concurrent.CompletableFuture;

/**
 * The white light schedule of a camera reached only through its MR server (no IP address of its
 * own), as DeviceConfigSettingWhileLightFragment saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWhiteLightConfigSettingTest {

    @Test
    public void scheduleIsSentThroughTheMrServerWithOrWithoutDevicePassword() throws Exception {
        // The same save must succeed with the device password and with none.
        for (String password : new String[]{"cam123", null}) {
            try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                // The relay takes the 256-byte request and answers as the camera does: 475, 1001.
                CompletableFuture<byte[]> sent = CompletableFuture.supplyAsync(() -> {
                    try (Socket socket = relay.accept()) {
                        byte[] request = new byte[256];
                        // The relay answers only after exactly 256 request bytes.
                        new DataInputStream(socket.getInputStream()).readFully(request);
                        byte[] answer = new byte[256];
                        Functions.IntToBytes(475, answer, 0);
                        Functions.IntToBytes(1001, answer, 4);
                        socket.getOutputStream().write(answer);
                        // This blocks until the client closes, so the reply stays readable until
                        // the SDK is done.
                        socket.getInputStream().read();
                        return request;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
                DeviceInfo device = new DeviceInfo(1, 12345678, "cam", "", 5800, "admin", password,
                        "12345678.ddns.example", Defines.SERVER_SAVE_TYPE_ADD, "127.0.0.1", relay.getLocalPort(), null);
                WhiteLightConfigInfo schedule = new WhiteLightConfigInfo();
                WhiteLightConfigInfo.ActionData action = new WhiteLightConfigInfo.ActionData();
                action.setAction(1);
                action.setStartTime("19:00");
                action.setEndTime("06:30");
                schedule.getActionData().add(action);
                // The total counts the one action added above.
                schedule.setTotal(1);
                schedule.setMainSwitch(1);

                WhiteLightConfigInfo result = DeviceWhiteLightConfigSetting.setWhiteLightConfig(0, device, new LoginHandle(), schedule);
                // The password is the assertion message, so a failure names which of the two runs
                // broke.
                assertEquals(password, 256, result.getnResult());
                byte[] request = sent.get();
                // The request must carry 881 at offset 0 and 375 at 130; byte 137 holds 19,
                // matching the 19:00 start.
                assertEquals(881, Functions.BytesToInt(request, 0));
                assertEquals(375, Functions.BytesToInt(request, 130));
                assertEquals(19, request[137]);
            }
        }
    }
}
