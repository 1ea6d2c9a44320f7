/*
 * Drives LoginHelper against a device thread on a loopback socket, and checks two of its pure
 * helpers. The thread accepts exactly two connections. For each it reads the fixed-size login
 * request, checks the command, device id, user and password, then writes a 16-byte header plus a
 * JSON body. LoginHelper.login must turn a good answer into a filled LoginHandle and a refused one
 * into -261. The second test covers the device signature formula and the mapping from answer
 * values to SDK codes.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * A device found on the LAN is logged in directly with the old login request. The peer below
     * reads the request as the class comment lays it out, checks the doubly encrypted password
     * and answers; the answer's JSON fills the handle, a refused password gives -261.
     */
    @Test
    public void oldPlatformLanLoginChecksThePasswordAndFillsTheHandle() throws Exception {
        final String devicePassword = "pass123";
        // Port 0 picks a free port and the socket is bound to loopback only. The chosen port is
        // passed to DeviceInfo so login connects here.
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        final String[] seenUser = new String[2];
        Thread device = new Thread(() -> {
            // The two passes serve the right-password login and then the wrong-password login, in
            // that order.
            for (int i = 0; i < 2; i++) {
                try (Socket s = server.accept()) {
                    byte[] req = new byte[Defines.LOGIN_COMMUNICATION_BUFFER_SIZE];
                    // readFully blocks until the full LOGIN_COMMUNICATION_BUFFER_SIZE request has
                    // arrived, so login must send the whole buffer.
                    new DataInputStream(s.getInputStream()).readFully(req);
                    assertEquals(Defines.CMD_LOGIN_EX, Functions.BytesToInt(req, 0));
                    // Offsets of the request: command at 0, device id at 8, five bytes of user
                    // name at 80, a 16-byte random key at 116, password length at 136, and the
                    // encrypted password from 140.
                    assertEquals(4242, Functions.BytesToInt(req, 8));
                    seenUser[i] = new String(req, 80, 5, StandardCharsets.UTF_8);
                    byte[] randomKey = Arrays.copyOfRange(req, 116, 132);
                    int pwdLen = Functions.BytesToInt(req, 136);
                    // The password is AES-decrypted twice, first with the request's random key and
                    // then with LoginHelper.sRandomKey. The result must equal the MD5 of the
                    // device password, so login encrypts with sRandomKey first and the random key
                    // second.
                    byte[] pwd = decrypt(decrypt(Arrays.copyOfRange(req, 140, 140 + pwdLen), randomKey),
                            LoginHelper.sRandomKey.getBytes(StandardCharsets.US_ASCII));
                    boolean ok = GlobalDefines.md5(devicePassword).equals(new String(pwd, StandardCharsets.UTF_8));
                    byte[] body = ok ? ("{\"v380\":{\"version\":3,\"dId\":4242,\"handle\":77,\"session\":9,\"channel\":1,"
                            + "\"type\":2,\"cam\":1,\"panoX\":10,\"panoY\":20,\"panoRad\":30,"
                            + "\"pri\":{\"audio\":1,\"speak\":1,\"ptz\":1,\"ptzX\":4,\"light\":1},"
                            + "\"network\":{\"lanIP\":\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}}}")
                            .getBytes(StandardCharsets.UTF_8) : new byte[0];
                    // The answer is the command, result 1001 or 0, error 0 or 1012, the body
                    // length, then the JSON body. A refusal carries an empty body.
                    byte[] answer = new byte[16 + body.length];
                    Functions.IntToBytes(Defines.CMD_LOGIN_EX_RESP, answer, 0);
                    Functions.IntToBytes(ok ? 1001 : 0, answer, 4);
                    Functions.IntToBytes(ok ? 0 : 1012, answer, 8);
                    Functions.IntToBytes(body.length, answer, 12);
                    System.arraycopy(body, 0, answer, 16, body.length);
                    OutputStream out = s.getOutputStream();
                    out.write(answer);
                    out.flush();
                    // The pause keeps the socket open while login reads the answer, before
                    // try-with-resources closes it.
                    Thread.sleep(200);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        device.start();

        // The DeviceInfo points at the device thread's address and port. The old platform type
        // makes login send the request the thread parses.
        DeviceInfo info = new DeviceInfo(1, 4242, "cam", "127.0.0.1", server.getLocalPort(), "admin",
                devicePassword, "", "4242.domain.example", Defines.SERVER_SAVE_TYPE_SEARCH);
        info.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
        info.setnOnLineStat(101);
        LoginHandle handle = LoginHelper.login(null, info, Defines.LOGIN_FOR_PLAY);
        // Result 1001 with error 0 gives 256. The handle fields come from the JSON: handle 77,
        // version 3, type 2, panoRad 30, and ptzX 4 as the PTZ-X count.
        assertEquals(256, handle.getnResult());
        assertEquals(77, handle.getlHandle());
        assertEquals(3, handle.getVersion());
        assertEquals(2, handle.getNewDeviceType());
        assertEquals(30, handle.getPanoRad());
        assertTrue(handle.isbSpeak());
        assertTrue(handle.isbPTZX());
        assertEquals(4, handle.getnPTZXCount());
        assertTrue(handle.isbInLan());
        assertFalse(handle.isMRMode());
        assertEquals("127.0.0.1", handle.getStrLanIP());

        info.setStrPassword("wrong");
        // The device answers error 1012, which maps to -261.
        assertEquals(-261, LoginHelper.login(null, info, Defines.LOGIN_FOR_PLAY).getnResult());
        // join waits for the thread to finish both connections before the server socket is closed.
        device.join(5000);
        server.close();
        assertEquals("admin", seenUser[0]);
    }

    /**
     * A new-platform device proves it holds the same LAN password with dS = md5(md5(password) +
     * dK); the old answers' error values map to the SDK's login codes.
     */
    @Test
    public void deviceSignatureAndOldErrorValues() {
        String dK = "ZGV2aWNlLXB1YmxpYy1rZXk=";
        String dS = GlobalDefines.md5(GlobalDefines.md5("secret") + dK);
        // The signature is the MD5 of the concatenation of md5(password) and dK, so a different
        // password fails. Hashing the raw password with dK in a single step must also fail.
        assertTrue(LoginHelper.isDeviceSignatureValid("secret", dK, dS));
        assertFalse(LoginHelper.isDeviceSignatureValid("other", dK, dS));
        assertFalse(LoginHelper.isDeviceSignatureValid("secret", dK, GlobalDefines.md5("secret" + dK)));

        // Result 1001 gives 256 even with an error value present. With result 0, the error values
        // 1011, 1012 and 1013 give -260, -261 and -259, -12 gives -276, and 5 gives -274.
        assertEquals(256, LoginHelper.toSDKResult(1001, 1012));
        assertEquals(-260, LoginHelper.toSDKResult(0, 1011));
        assertEquals(-261, LoginHelper.toSDKResult(0, 1012));
        assertEquals(-259, LoginHelper.toSDKResult(0, 1013));
        assertEquals(-276, LoginHelper.toSDKResult(0, -12));
        assertEquals(-274, LoginHelper.toSDKResult(0, 5));
    }

    /**
     * AES in ECB mode with PKCS5 padding, using the key bytes as given. The 16-byte random key
     * from the request is a valid AES-128 key.
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
