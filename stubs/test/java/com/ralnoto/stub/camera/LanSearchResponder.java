/*
 * Stand-in for the camera's answer to the SDK's LAN search (the camera's firmware; no camera is on
 * this machine's LAN): a UDP responder on 127.0.0.1 at a port the run chooses, which answers
 * DeviceLanUDPScanner's search command as the stand-in camera (StandInCamera's device id and user)
 * would, pointing the app at the camera's settings server (CameraSettingsServer's port). The
 * scanner is pointed here through its search setting (DeviceLanUDPScanner.sSearchAddress /
 * sSearchPort); the answers go where the scanner listens for them (its receive port 10009). The
 * camera also "looks at" the Wi-Fi configuration QR code the phone shows (seeQRCode): it joins that
 * Wi-Fi and from then on answers with the code's configuration id.
 */
package com.ralnoto.stub.camera;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.Functions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The stand-in camera's LAN search answer. The packets are the SDK's own: the scanner sends
 * "NVDEVSEARCH^100" and reads the answer "NVDEVRESULT^100^..." as DeviceLanUDPScanner.parseDevice
 * does (Functions.ParseDevice): '^'-separated fields, index 2 the MAC, 3 the IP, 9 the port, 12 the
 * device id; the fields the app does not read are sent as "0".
 * <ul>
 * <li>{@link #start(int)}: listens on 127.0.0.1 (a free port) and answers for the camera whose
 * settings server listens at this port; {@link #getPort()}.</li>
 * <li>{@link #pointScannerHere()}: the scanner's search goes here instead of the broadcast
 * address; {@link #shutdown()} stops answering and puts the scanner's setting back.</li>
 * </ul>
 * Nothing is answered while StandInCamera has no camera. The text answer carries no configuration
 * id (smart link's searches keep only answers with the app's one, so they find nothing).
 * <ul>
 * <li>{@link #seeQRCode(String)}: the camera reads the phone's Wi-Fi configuration code, in the
 * layout QRCodeUtils.createQRConfigNetContent writes (JSON: "cid" the configuration id, "ssid",
 * "pwd"), joins that Wi-Fi ({@link #joinedWifi()}) and from then on answers in the binary form,
 * which carries the configuration id (command Defines.CMD_DEVICE_LAN_SCAN, in the layout
 * Functions.parseResult reads: 0 command, 4 device type, 8 device id, 12 alarm state, 16 config
 * id, 20 IP text (16 bytes), 36 port, 40 sub-device count, 44 the sub-device ids; the scanner takes
 * the devices from the sub-device ids, so the camera names itself there).</li>
 * </ul>
 */
public class LanSearchResponder {
    private static final Logger LOG = Logger.getLogger("LanSearchResponder");

    /** The scanner's search command and the camera's answer command (DeviceLanUDPScanner). */
    private static final String SEARCH = "NVDEVSEARCH^100";
    private static final String RESULT = "NVDEVRESULT^100";
    /** Where the scanner receives the answers (DeviceLanUDPScanner's receive socket). */
    private static final int SCANNER_RECEIVE_PORT = 10009;

    private DatagramSocket mSocket;
    private volatile int mSettingsPort;
    /** The configuration id and Wi-Fi of the QR code the camera saw (-1: none seen). */
    private volatile int mConfigId = -1;
    private volatile String mJoinedWifi;
    /** The scanner's search address and port as this responder found them, put back by shutdown(). */
    private final String mScannerAddress = DeviceLanUDPScanner.sSearchAddress;
    private final int mScannerPort = DeviceLanUDPScanner.sSearchPort;

    /** Listens on 127.0.0.1 at a free port; the camera's settings server is at settingsPort. */
    public synchronized int start(int settingsPort) throws IOException {
        mSettingsPort = settingsPort;
        mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread thread = new Thread(this::answerLoop, "LanSearchResponder");
        thread.setDaemon(true);
        thread.start();
        return mSocket.getLocalPort();
    }

    public synchronized int getPort() {
        return mSocket.getLocalPort();
    }

    /** The scanner sends its search here (the camera's search port on this machine). */
    public void pointScannerHere() {
        DeviceLanUDPScanner.sSearchAddress = mSocket.getLocalAddress().getHostAddress();
        DeviceLanUDPScanner.sSearchPort = getPort();
    }

    /** The camera sees the phone's Wi-Fi configuration code (its decoded text). */
    public void seeQRCode(String text) throws JSONException {
        JSONObject content = new JSONObject(text);
        mJoinedWifi = content.getString("ssid") + "/" + content.getString("pwd");
        mConfigId = content.getInt("cid");
    }

    /** "ssid/password" of the Wi-Fi the camera joined from a QR code, null before one. */
    public String joinedWifi() {
        return mJoinedWifi;
    }

    public void shutdown() {
        DeviceLanUDPScanner.sSearchAddress = mScannerAddress;
        DeviceLanUDPScanner.sSearchPort = mScannerPort;
        if (mSocket != null) {
            mSocket.close();
        }
    }

    private void answerLoop() {
        byte[] buffer = new byte[512];
        while (!mSocket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                mSocket.receive(request);
                String command = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
                if (!command.startsWith(SEARCH) || !StandInCamera.isConfigured()) {
                    continue;
                }
                byte[] answer = mConfigId >= 0 ? binaryAnswer() : answer().getBytes(StandardCharsets.US_ASCII);
                mSocket.send(new DatagramPacket(answer, answer.length, request.getAddress(), SCANNER_RECEIVE_PORT));
            } catch (IOException e) {
                if (!mSocket.isClosed()) {
                    LOG.log(Level.FINE, "answerLoop", e);
                }
            }
        }
    }

    /** MAC (made from the id), the IP and port the app logs in at, the device id. */
    private String answer() {
        int id = StandInCamera.deviceId();
        String mac = String.format(Locale.ROOT, "02:00:%02x:%02x:%02x:%02x", id >>> 24, (id >> 16) & 0xff, (id >> 8) & 0xff, id & 0xff);
        return RESULT + "^" + mac + "^" + mSocket.getLocalAddress().getHostAddress() + "^0^0^0^0^0^" + mSettingsPort + "^0^0^" + id;
    }

    /** The answer carrying the configuration id: the camera, at its settings port, as its one sub-device. */
    private byte[] binaryAnswer() {
        int id = StandInCamera.deviceId();
        byte[] answer = new byte[48];
        Functions.IntToBytes(Defines.CMD_DEVICE_LAN_SCAN, answer, 0);
        Functions.IntToBytes(id, answer, 8);
        Functions.IntToBytes(mConfigId, answer, 16);
        byte[] ip = mSocket.getLocalAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ip, 0, answer, 20, Math.min(ip.length, 15));
        Functions.IntToBytes(mSettingsPort, answer, 36);
        Functions.IntToBytes(1, answer, 40);
        Functions.IntToBytes(id, answer, 44);
        return answer;
    }
}
