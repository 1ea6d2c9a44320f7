/*
 * Stand-in for the alarm-message servers (not reachable here): the old platform's HTTP service
 * that the SDK's PushMessageUtils asks for a device's alarm messages
 * (GetSSAlarmMsg/NVSSGetAlarmNewMessageList, GetSSAlarmMsg/NVSSGetAlarmMessageListMore) and that
 * DeviceAlarmMessageActivity, DoorbellCallActivity and PushMessageUtils ask for an alarm's picture
 * (GetAlarmMsg/NVGetAlarmPictureByID at the message's image ip), on the http port; and where
 * PushManager's threads register the phone for JPush alarm pushes (NVSSJGClientPushTokenUpdate:
 * the phone's JPush registration id and its push switch) and give the devices whose alarms it
 * takes (NVSSJGClientDeviceListUpdate: each device's id, user name, password digest and alarm
 * push switch).
 *
 * It answers on 127.0.0.1 at a port the run chooses, from the alarm messages a test gives it
 * (addAlarm) for the devices it knows (addDevice, with the device's user name and password). It
 * reads each request as the app sends it (form fields param and type; param is the JSON request
 * in the SDK's NVCryptor encoding, read back with the SDK's NVCryptor.Decode), checks the device's
 * user name and the password digest the app sends, and answers in the shape the app reads: the
 * message lists as NVCryptor.Encode2 of {result, desc, value: [...]}, the picture as plain
 * {result, image, p_count, p_set}, the picture being a JPEG test picture it draws for the message.
 * An alarm may name its video, a recording on the user's cloud-video disk (addCloudVideo), which
 * the app plays from the video server of the cloud service's host list (CloudServiceStandIn).
 * It serves HTTP on the http port and the same on the https port with a certificate of its own,
 * which the phone's HTTPS connections (HttpsURLConnection) trust while it runs, as a phone trusts
 * the real servers' ones; the app's OkHttp client does not, so its https requests take the app's
 * own fallback to http. Not served: the new platform's alarm API (api/v2/..., https
 * only), the OSS pictures of level-20 messages (https, or http on a port the code fixes), the
 * doorbell server (a fixed https port), the new platform's and the other push services'
 * registration paths (404 here). A device of a phone's list is kept only when its user name and
 * password digest match the device's (as for the alarm lists); pushesAlarms tells whether the
 * server would push a device's alarms to a phone.
 *
 * Use: AlarmMessageServerStandIn.pointAppAt() before anything loads PushMessageUtils (its server
 * names are static finals read from GlobalConfiguration when it loads), then start(), seed with
 * addDevice/addAlarm, shutdown() at the end. The settings stay for the whole run: later requests
 * meet closed ports and fail at once.
 */
package com.ralnoto.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.NVCryptor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class AlarmMessageServerStandIn {

    public static final String HOST = "127.0.0.1";

    // desc values (AlarmMsgResponse.RESULT_*)
    private static final int DESC_SUCCESS = 100;
    private static final int DESC_NO_MORE = 0;
    private static final int DESC_USERNAME_ERROR = -101;
    private static final int DESC_PASSWORD_ERROR = -102;
    /** Version of the messages kept here: pictures by id at the image ip (not the level-20 OSS ones). */
    private static final int MESSAGE_VERSION = 2;
    private static final int PICTURE_WIDTH = 320;
    private static final int PICTURE_HEIGHT = 180;

    /**
     * The http and https ports of this class loader's run: the app reads both through
     * PushMessageUtils, whose server names stay as they were when it loaded, so every start binds
     * the same ports again.
     */
    private static int sPort;
    private static int sTlsPort;

    private MockWebServer mServer;
    private MockWebServer mTlsServer;
    private SSLSocketFactory mPhoneSocketFactory;
    private long mNextId = 1;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<Integer, Device> mDevices = new LinkedHashMap<>();
    private final List<Alarm> mAlarms = new ArrayList<>();
    /** The phones registered for pushes, by JPush registration id. */
    private final Map<String, Client> mClients = new LinkedHashMap<>();

    /**
     * Points the app at the stand-in through its own settings: the assigned alarm-message server
     * (GlobalConfiguration) and PushMessageUtils' http and https ports. Must run before
     * PushMessageUtils is loaded.
     */
    public static void pointAppAt() throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        if (sPort == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, loopback); ServerSocket tls = new ServerSocket(0, 1, loopback)) {
                sPort = probe.getLocalPort();
                sTlsPort = tls.getLocalPort();
            }
        }
        GlobalConfiguration.sAssignAlarmMessageIp = HOST;
        GlobalConfiguration.sIsAssignAlarmMessage = true;
        PushMessageUtils._nAlarmPort_http = sPort;
        PushMessageUtils._nAlarmPort_https = sTlsPort;
        if (!HOST.equals(PushMessageUtils._strAlarmServerRecv3)) {
            throw new IllegalStateException("PushMessageUtils was loaded before pointAppAt(): it keeps the servers it read then");
        }
    }

    /** Starts serving on 127.0.0.1 at the port pointAppAt() chose; returns the port. */
    public int start() throws IOException {
        if (sPort == 0) {
            throw new IllegalStateException("pointAppAt() first");
        }
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        };
        mServer = new MockWebServer();
        mServer.setDispatcher(dispatcher);
        mServer.start(InetAddress.getByName(HOST), sPort);
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        mTlsServer = new MockWebServer();
        mTlsServer.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        mTlsServer.setDispatcher(dispatcher);
        mTlsServer.start(InetAddress.getByName(HOST), sTlsPort);
        mPhoneSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates().build().sslSocketFactory());
        return sPort;
    }

    public void shutdown() throws IOException {
        if (mServer != null) {
            mServer.shutdown();
            mServer = null;
            mTlsServer.shutdown();
            mTlsServer = null;
            HttpsURLConnection.setDefaultSSLSocketFactory(mPhoneSocketFactory);
        }
    }

    /** A device that reports its alarms here, with its login user name and password. */
    public synchronized void addDevice(int deviceId, String username, String password) {
        mDevices.put(deviceId, new Device(username, password));
    }

    /**
     * An alarm the device reported at timeMs (ms since the epoch) of the given alarm type (2
     * motion, 3 PIR, 8 human ...), with a picture. Returns its save id (aid).
     */
    public synchronized long addAlarm(int deviceId, int type, long timeMs) {
        if (!mDevices.containsKey(deviceId)) {
            throw new IllegalArgumentException("no device " + deviceId);
        }
        Alarm alarm = new Alarm(mNextId++, mNextId++, deviceId, type, timeMs);
        mAlarms.add(alarm);
        return alarm.saveId;
    }

    /**
     * The alarm's video is a recording the device uploaded to the cloud-video disk of the user
     * (login user id), starting at videoStartMs: the message names it (video type 1, bucket 0,
     * channel 0) for the app's player, which plays it from the video server of that bucket.
     */
    public synchronized void addCloudVideo(long saveId, int userId, long videoStartMs) {
        Alarm alarm = find(saveId);
        if (alarm == null || videoStartMs > alarm.timeMs) {
            throw new IllegalArgumentException("no alarm " + saveId + " in that video");
        }
        alarm.videoUserId = userId;
        alarm.videoStartMs = videoStartMs;
        alarm.videoRand = mRandom.nextInt(0x10000);
    }

    /**
     * Whether the server pushes the device's alarms to the phone (its JPush registration id): the
     * phone registered with its push switch on and its device list holds the device with its
     * alarm push on.
     */
    public synchronized boolean pushesAlarms(String clientId, int deviceId) {
        Client client = mClients.get(clientId);
        return client != null && client.enabled && Boolean.TRUE.equals(client.devices.get(deviceId));
    }

    // ---------------------------------------------------------------------------------------

    private synchronized MockResponse serve(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Map<String, String> form = form(request.getBody().readUtf8());
        String param = form.get("param");
        JsonObject in = null;
        if (param != null) {
            String decoded = NVCryptor.Decode(param);
            if (decoded != null && decoded.trim().startsWith("{")) {
                in = JsonParser.parseString(decoded).getAsJsonObject();
            }
        }
        if (in == null || !"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(404);
        }
        switch (path) {
            case PushMessageUtils.GET_MESSAGE_LIST_V20:
                return encoded(list(in, in.get("ftime").getAsLong(), Long.MAX_VALUE));
            case PushMessageUtils.GET_MORE_MESSAGE_LIST_V20:
                return encoded(list(in, in.get("stime").getAsLong(), in.get("etime").getAsLong()));
            case PushMessageUtils.GET_PICTURE_BY_ID_V20:
                return plain(pictureById(in));
            case PushMessageUtils.JSP_SERVER_REGIST_CLIENT_JPUSH:
                return plain(registerClient(in));
            case PushMessageUtils.JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH:
                return plain(setClientDevices(in));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** The device's alarms saved from timeFrom to timeTo (both included), newest first. */
    private JsonObject list(JsonObject in, long timeFrom, long timeTo) {
        int deviceId = in.get("did").getAsInt();
        Device device = mDevices.get(deviceId);
        if (device == null || !device.username.equals(base64(CloudServiceStandIn.str(in, "usr")))) {
            return refusal(DESC_USERNAME_ERROR);
        }
        // The app sends md5 of the device password in its changeDevPwd form.
        if (!passwordDigest(device.password).equals(CloudServiceStandIn.str(in, "pwd"))) {
            return refusal(DESC_PASSWORD_ERROR);
        }
        int type = in.get("type").getAsInt();
        int count = in.get("count").getAsInt();
        List<Alarm> found = new ArrayList<>();
        for (Alarm alarm : mAlarms) {
            if (alarm.deviceId == deviceId && alarm.timeMs >= timeFrom && alarm.timeMs <= timeTo
                    && (type == 0 || alarm.type == type)) {
                found.add(alarm);
            }
        }
        found.sort((a, b) -> Long.compare(b.timeMs, a.timeMs));
        JsonArray value = new JsonArray();
        for (Alarm alarm : found.subList(0, Math.min(count, found.size()))) {
            value.add(alarm.toJson());
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", 1);
        out.addProperty("desc", value.size() > 0 ? DESC_SUCCESS : DESC_NO_MORE);
        out.add("value", value);
        return out;
    }

    private JsonObject pictureById(JsonObject in) {
        Alarm alarm = find(in.get("aid").getAsLong());
        Device device = mDevices.get(in.get("did").getAsInt());
        JsonObject out = new JsonObject();
        if (alarm == null || device == null || alarm.deviceId != in.get("did").getAsInt()) {
            out.addProperty("result", -1);
            return out;
        }
        // Here the app sends the user name and the changeDevPwd form of the password in Base64.
        if (!device.username.equals(base64(CloudServiceStandIn.str(in, "usr")))
                || !String.valueOf(GlobalDefines.changeDevPwd(device.password)).equals(base64(CloudServiceStandIn.str(in, "pwd")))) {
            out.addProperty("result", DESC_PASSWORD_ERROR);
            return out;
        }
        out.addProperty("result", 1);
        out.addProperty("image", Base64.getEncoder().encodeToString(alarm.picture));
        out.addProperty("p_count", 0);
        out.addProperty("p_set", "");
        return out;
    }

    /** The phone's registration: its push switch (enable 1 or 0); answers {result}. */
    private JsonObject registerClient(JsonObject in) {
        String clientId = CloudServiceStandIn.str(in, "clientid");
        JsonObject out = new JsonObject();
        if (clientId.isEmpty()) {
            out.addProperty("result", 0);
            return out;
        }
        mClients.computeIfAbsent(clientId, id -> new Client()).enabled = in.get("enable").getAsInt() == 1;
        out.addProperty("result", 1);
        return out;
    }

    /**
     * The phone's whole device list (it replaces the one before) with each device's alarm push
     * switch; a device whose user name or password digest does not match is left out, and the
     * answer's result is then 0.
     */
    private JsonObject setClientDevices(JsonObject in) {
        String clientId = CloudServiceStandIn.str(in, "clientid");
        JsonObject out = new JsonObject();
        if (clientId.isEmpty()) {
            out.addProperty("result", 0);
            return out;
        }
        Map<Integer, Boolean> devices = new LinkedHashMap<>();
        int result = 1;
        for (JsonElement element : in.getAsJsonArray("dev_list")) {
            JsonObject entry = element.getAsJsonObject();
            Device device = mDevices.get(entry.get("dev_id").getAsInt());
            if (device == null || !device.username.equals(CloudServiceStandIn.str(entry, "username"))
                    || !passwordDigest(device.password).equals(CloudServiceStandIn.str(entry, "password"))) {
                result = 0;
                continue;
            }
            devices.put(entry.get("dev_id").getAsInt(), entry.get("recv_msg_pri").getAsInt() == 1);
        }
        Client client = mClients.computeIfAbsent(clientId, id -> new Client());
        client.devices.clear();
        client.devices.putAll(devices);
        out.addProperty("result", result);
        return out;
    }

    private static JsonObject refusal(int desc) {
        JsonObject out = new JsonObject();
        out.addProperty("result", 0);
        out.addProperty("desc", desc);
        return out;
    }

    private Alarm find(long saveId) {
        for (Alarm alarm : mAlarms) {
            if (alarm.saveId == saveId) {
                return alarm;
            }
        }
        return null;
    }

    private static String passwordDigest(String password) {
        String pwd = GlobalDefines.changeDevPwd(password);
        return pwd == null || pwd.isEmpty() ? "" : GlobalDefines.md5(pwd);
    }

    private static String base64(String text) {
        return text.isEmpty() ? "" : new String(Base64.getDecoder().decode(text));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static MockResponse encoded(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(NVCryptor.Encode2(body.toString()));
    }

    private static MockResponse plain(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static final class Device {
        final String username;
        final String password;

        Device(String username, String password) {
            this.username = username == null ? "" : username;
            this.password = password == null ? "" : password;
        }
    }

    /** A phone registered for pushes. */
    private static final class Client {
        boolean enabled;
        final Map<Integer, Boolean> devices = new LinkedHashMap<>();
    }

    private static final class Alarm {
        final long alarmId;
        final long saveId;
        final int deviceId;
        final int type;
        final long timeMs;
        final byte[] picture;
        int videoUserId;
        long videoStartMs;
        int videoRand;

        Alarm(long alarmId, long saveId, int deviceId, int type, long timeMs) {
            this.alarmId = alarmId;
            this.saveId = saveId;
            this.deviceId = deviceId;
            this.type = type;
            this.timeMs = timeMs;
            this.picture = drawPicture(saveId, PICTURE_WIDTH, PICTURE_HEIGHT, "jpg");
        }

        /** One entry of the list's value, under the names AlarmMsgResponse.DataBean reads. */
        JsonObject toJson() {
            JsonObject out = new JsonObject();
            out.addProperty("id", alarmId);
            out.addProperty("aid", saveId);
            out.addProperty("did", deviceId);
            out.addProperty("type", type);
            out.addProperty("ver", MESSAGE_VERSION);
            out.addProperty("atime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMs)));
            out.addProperty("itime", timeMs);
            out.addProperty("ip", HOST);
            out.addProperty("ai", false);
            if (videoStartMs > 0) {
                out.addProperty("vtype", 1);
                out.addProperty("uid", videoUserId);
                out.addProperty("vid", videoStartMs / 1000);
                out.addProperty("vts", timeMs / 1000);
                out.addProperty("vrand", videoRand);
                out.addProperty("bidx", 0);
                out.addProperty("chn", 0);
            }
            return out;
        }
    }

    /** A test picture (png or jpg): a colour band, its hue by n, over a grey ground. */
    static byte[] drawPicture(long n, int width, int height, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.getHSBColor((n * 0.17f) % 1f, 0.8f, 0.9f));
        g.fillRect(0, height / 3, width, height / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
