/*
 * Stand-in for the camera's settings protocol (tests and runs only; no camera exists here): the
 * old-platform TCP protocol that LoginHelper (login) and the SDK's Device*Setting classes
 * (configuration read 365, parameters 347/348, alarm, time, account, Wi-Fi, IP and recording
 * sets, SD card format 341, version 319, update check 327 and update 328 of the firmware
 * StandInCamera.offerFirmware offers, PTZ cruise 374, private mode 379, time-lapse tasks
 * 388/389) and PTZXController (PTZX preset points and calibration, 129/329) speak to a camera on
 * the LAN,
 * and RecordFileHelper's searches of the card (1020 files, 1021 segments, answered from
 * StandInCamera's recordings) and CloudServiceHelper's cloud-service steps (1022 device token,
 * 1023 activation, from StandInCamera's service token). A
 * TCP server on 127.0.0.1 at a port the run or test chooses, with the identity of the one
 * stand-in camera (StandInCamera: device id, user, password) and its settings
 * in memory: a set changes what the next read reports.
 *
 * Use: CameraSettingsServer camera = new CameraSettingsServer(); camera.start(0) (0: a free
 * port; getPort() tells which); StandInCamera.configure(id, password); point the device at it
 * through its own address fields with camera.pointAt(deviceInfo) (IP 127.0.0.1, the port, online
 * state 101 = found on the LAN, so LoginHelper logs in there directly and the setting classes
 * follow the login's LAN address). In a run, a device of the app's local list (DatabaseManager)
 * saved with these fields reaches it the same way. camera.shutdown() at the end.
 */
package com.ralnoto.stub.camera;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.FileSearchParam;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The stand-in camera's settings server. Each connection carries one request (the setting classes
 * open a connection per request) and gets one answer; the connection is closed after it.
 * <p>
 * Requests, all numbers little-endian (Functions' byte helpers):
 * <ul>
 * <li>login (Defines.CMD_LOGIN_EX, LoginHelper's layout): device id at 8, user name at 80, the
 * request's key at 116, the password's length at 136 and the password (changeDevPwd, encrypted
 * with LoginHelper.sRandomKey and then with the request's key) at 140, at least 520 bytes.
 * Answer: [254][1001 or 2001][error][body length] and LoginHandleJsonParse JSON holding the
 * session handle, login version 3 and this server's address; the same login through a relay
 * server (Defines.CMD_LOGIN_EX_MR, 256 bytes, as a demo point's row names the server) is answered
 * with Defines.CMD_LOGIN_EX_RESULT_MR;</li>
 * <li>the _EX commands (login version 3 and later): [command][device id][1][handle][payload from
 * 13], 256 bytes; the handle must be one this camera gave at a login and not dropped since;</li>
 * <li>the older commands: [command][user name 32][password 32 (changeDevPwd)][device id][payload
 * from 72], 256 bytes; user and password are checked on each request.</li>
 * </ul>
 * Answers start with [answer command][1001 done, else 2001][error: -11 unknown handle, 1011 no
 * such user, 1012 wrong password, 0 other refusals] (SettingRequest.parseReply and the setting
 * classes map them to -276, -260, -261, -274); a command not served gets -300 (_EX) or -100
 * (not supported, -275). Short answers are padded to 256 bytes, the most any class waits for.
 * <p>
 * The settings are kept as the configuration items the 365 read reports (DeviceConfigSetting's
 * parse layouts): 1 network, 2 recording, 3 alarm, 4 version, 5 IP, 6 clock, 7 parameters, 9 PTZ
 * cruise, 11 private mode, 15 time-lapse tasks. Each set writes its payload's fields into its item.
 */
public class CameraSettingsServer {
    private static final Logger LOG = Logger.getLogger("CameraSettingsServer");

    // Commands the first-commit setting classes write as numbers (the reply is the command + 100)
    /** DeviceConfigSetting.getDeviceConfigure: the whole configuration, as items. */
    private static final int CMD_CONFIG_GET = 365;
    /** DeviceParamSetting: read and set the parameters (restore with reset 1, reboot with 2). */
    private static final int CMD_PARAM_GET = 347;
    private static final int CMD_PARAM_SET = 348;
    /** DeviceSDCardSetting: format the card (_EX, and the older command with user/password). */
    private static final int CMD_SD_FORMAT_EX = 341;
    private static final int CMD_SD_FORMAT = 141;
    /** DeviceVersionSetting: versions, update check, update. */
    private static final int CMD_VERSION_INFO = 319;
    private static final int CMD_VERSION_UPDATE_CHECK = 327;
    private static final int CMD_VERSION_UPDATE = 328;
    /** DevicePTZXCruiseSetting and DevicePrivateControlSetting. */
    private static final int CMD_PTZX_CRUISE_SET = 374;
    private static final int CMD_PRIVATE_MODE_SET = 379;
    /** DeviceTimeBacktrackingSetting: read and set the time-lapse tasks. */
    private static final int CMD_TIME_LAPSE_GET = 388;
    private static final int CMD_TIME_LAPSE_SET = 389;
    /** A time-lapse task: type, name (32), start and real start (8 each), end offset, task
     *  duration, shot interval, next task interval (4 each). */
    private static final int TIME_LAPSE_TASK_SIZE = 65;
    private static final int REPLY_OFFSET = 100;
    /**
     * RecordFileHelper's searches of the card (old framing: the handle at 132, a JSON
     * FileSearchParam after 256): whole files and segments; the answer is the command + 1000.
     */
    private static final int CMD_REC_FILE_LIST = 1020;
    private static final int CMD_REC_SEGMENT_LIST = 1021;
    private static final int OLD_REPLY_OFFSET = 1000;
    /**
     * CloudServiceHelper's steps (old framing, JSON payload with user_id and service_id): the
     * camera fetches a token for the service, then activates it; answered as the command + 1000.
     */
    private static final int CMD_GET_DEVICE_TOKEN = 1022;
    private static final int CMD_ACTIVATE_SERVICE = 1023;
    /** A cloud-service step under a handle this camera did not give (the app logs in again). */
    private static final int FAILED_SESSION = 2002;
    /** Activation of a service the camera holds no token for: the plan is unknown to it. */
    private static final int ERR_NO_PLAN = 1104;
    /** The search results of a segment search the camera refuses (ResultCode.RESULT_REC_SEARCH_*). */
    private static final int REC_SEARCH_ID_ERR = -4;
    private static final int REC_SEARCH_HANDLE_ERR = -5;
    /** Nominal size of a second of recording in the file list, bytes. */
    private static final int REC_BYTES_PER_SECOND = 64 * 1024;

    private static final int REQUEST_SIZE = 256;
    private static final int REPLY_SIZE = 256;
    private static final int EX_PAYLOAD = 13;
    private static final int LEGACY_PAYLOAD = 72;
    private static final int OK = Defines.NV_RESULT_SUCCEED;
    private static final int FAILED = Defines.NV_RESULT_FAILED;
    private static final int ERR_HANDLE = -11;
    private static final int ERR_NO_USER = 1011;
    private static final int ERR_PASSWORD = 1012;
    private static final int ERR_REFUSED = 0;

    /** Version of the item layouts in the 365 answer (2: temperature alarms in their own item). */
    private static final short CONFIG_VERSION = 2;
    private static final int LOGIN_VERSION = 3;
    private static final int ITEM_NETWORK = 1;
    private static final int ITEM_RECORD = 2;
    private static final int ITEM_ALARM = 3;
    private static final int ITEM_VERSION = 4;
    private static final int ITEM_IP = 5;
    private static final int ITEM_TIME = 6;
    private static final int ITEM_PARAM = 7;
    private static final int ITEM_PTZX_CRUISE = 9;
    private static final int ITEM_PRIVATE_MODE = 11;
    private static final int ITEM_TIME_LAPSE = 15;
    /** Preset points the camera keeps (numbers 0 to 4), as its login reports (pri.ptzX). */
    private static final int PTZX_POINTS = 5;
    /** PTZXController's actions: store the position as a preset point, calibrate. */
    private static final int PTZX_SET_POINT = 102;
    private static final int PTZX_CALIBRATE = 104;
    private static final int[] ITEM_ORDER = {ITEM_NETWORK, ITEM_RECORD, ITEM_ALARM, ITEM_VERSION, ITEM_IP, ITEM_TIME,
            ITEM_PARAM, ITEM_PTZX_CRUISE, ITEM_PRIVATE_MODE, ITEM_TIME_LAPSE};
    /** The clock text as the app writes and shows it. */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Card size and free space reported, MB. */
    private static final int CARD_SIZE = 30000;

    private final SecureRandom mRandom = new SecureRandom();
    private final Gson mGson = new Gson();
    private ServerSocket mServer;

    // state, guarded by this
    private final byte[][] mItems = new byte[16][];
    private final Set<Integer> mHandles = new HashSet<>();
    private final Set<Integer> mPresets = new HashSet<>();
    private long mClockOffsetMs;
    /**
     * The password as the SDK sends it after an account set changed it, while StandInCamera still
     * holds the password it replaced (StandInCamera keeps the typed password, and the account set
     * carries only its changeDevPwd form); null: StandInCamera's.
     */
    private String mChangedDevPwd;
    private String mChangedFrom;

    public CameraSettingsServer() {
        restoreSettings();
    }

    /**
     * Listens on 127.0.0.1 at port (0: a free one) and returns the port.
     */
    public synchronized int start(int port) throws IOException {
        mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        putText(mItems[ITEM_IP], 1, 16, mServer.getInetAddress().getHostAddress());
        Thread thread = new Thread(this::acceptLoop, "CameraSettingsServer");
        thread.setDaemon(true);
        thread.start();
        return mServer.getLocalPort();
    }

    public synchronized int getPort() {
        return mServer != null ? mServer.getLocalPort() : 0;
    }

    public void shutdown() {
        ServerSocket server;
        synchronized (this) {
            server = mServer;
        }
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            LOG.log(Level.FINE, "shutdown", e);
        }
    }

    /** Whether a preset point is stored at number (PTZXController's 102; a restore clears them). */
    public synchronized boolean hasPreset(int number) {
        return mPresets.contains(number);
    }

    /**
     * Points the device at this camera through its own fields: IP 127.0.0.1, this port, and
     * online state 101 (found on the LAN), so logins and settings go here directly.
     */
    public void pointAt(DeviceInfo device) {
        device.setStrIP(mServer.getInetAddress().getHostAddress());
        device.setnPort(getPort());
        device.setnOnLineStat(101);
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Socket socket = mServer.accept();
                Thread thread = new Thread(() -> serve(socket), "CameraSettingsServer-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] request = new byte[REQUEST_SIZE];
            in.readFully(request);
            int command = Functions.BytesToInt(request, 0);
            if (command == Defines.CMD_LOGIN_EX || command == CMD_REC_FILE_LIST || command == CMD_REC_SEGMENT_LIST
                    || command == CMD_GET_DEVICE_TOKEN || command == CMD_ACTIVATE_SERVICE) {
                // The login is padded to 520 bytes; it and the record searches carry their JSON
                // payload (if any) after 256.
                int total = Math.max(command == Defines.CMD_LOGIN_EX ? Defines.LOGIN_COMMUNICATION_BUFFER_SIZE : REQUEST_SIZE,
                        REQUEST_SIZE + Functions.BytesToInt(request, 252));
                request = Arrays.copyOf(request, total);
                in.readFully(request, REQUEST_SIZE, total - REQUEST_SIZE);
            }
            byte[] answer = answer(request, socket);
            OutputStream out = socket.getOutputStream();
            out.write(answer);
            out.flush();
            // Close only after the client has read and closed its side.
            socket.shutdownOutput();
            drain(socket.getInputStream());
        } catch (IOException e) {
            LOG.log(Level.FINE, "serve", e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] rest = new byte[256];
        try {
            while (in.read(rest) >= 0) {
                // until the client closes
            }
        } catch (SocketTimeoutException e) {
            // the client kept it open
        }
    }

    private synchronized byte[] answer(byte[] request, Socket socket) {
        int command = Functions.BytesToInt(request, 0);
        LOG.fine("request " + command);
        if (command == Defines.CMD_LOGIN_EX || command == Defines.CMD_LOGIN_EX_MR) {
            return login(request, socket);
        }
        if (command == CMD_REC_FILE_LIST || command == CMD_REC_SEGMENT_LIST) {
            return recordList(command, request);
        }
        if (command == CMD_GET_DEVICE_TOKEN || command == CMD_ACTIVATE_SERVICE) {
            return cloudService(command, request);
        }
        if (command == CMD_CONFIG_GET) {
            int error = checkHandle(request);
            return error != OK ? reply(command + REPLY_OFFSET, FAILED, error) : configuration();
        }
        if (isExCommand(command)) {
            int error = checkHandle(request);
            if (error != OK) {
                return reply(replyCommand(command), FAILED, error);
            }
            return exCommand(command, Arrays.copyOfRange(request, EX_PAYLOAD, request.length));
        }
        if (isLegacyCommand(command)) {
            int error = checkUser(request);
            if (error != OK) {
                return reply(replyCommand(command), FAILED, error);
            }
            return legacyCommand(command, Arrays.copyOfRange(request, LEGACY_PAYLOAD, request.length));
        }
        return reply(command >= 300 && command < 400 ? Defines.NV_IPC_NO_SUPORT__REQUEST_EX
                : Defines.NV_IPC_NO_SUPORT__REQUEST, 0, 0);
    }

    private static boolean isExCommand(int command) {
        switch (command) {
            case CMD_PARAM_GET:
            case CMD_PARAM_SET:
            case CMD_SD_FORMAT_EX:
            case CMD_VERSION_INFO:
            case CMD_VERSION_UPDATE_CHECK:
            case CMD_VERSION_UPDATE:
            case CMD_PTZX_CRUISE_SET:
            case CMD_PRIVATE_MODE_SET:
            case CMD_TIME_LAPSE_GET:
            case CMD_TIME_LAPSE_SET:
            case Defines.NV_IPC_ALARM_SET_REQUEST_EX:
            case Defines.NV_IPC_TIME_SET_REQUEST_EX:
            case Defines.NV_IPC_USERINFO_GET_REQUEST_EX:
            case Defines.NV_IPC_USERINFO_SET_REQUEST_EX:
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX:
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST_EX:
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST_EX:
            case Defines.NV_IP_PTZX_REQUEST_EX:
                return true;
            default:
                return false;
        }
    }

    private static boolean isLegacyCommand(int command) {
        switch (command) {
            case CMD_SD_FORMAT:
            case Defines.NV_IPC_ALARM_SET_REQUEST:
            case Defines.NV_IPC_TIME_SET_REQUEST:
            case Defines.NV_IPC_USERINFO_GET_REQUEST:
            case Defines.NV_IPC_USERINFO_SET_REQUEST:
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST:
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST:
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST:
            case Defines.NV_IP_PTZX_REQUEST:
                return true;
            default:
                return false;
        }
    }

    /** The answer command of a request command (the _EX and older pairs of Defines, else + 100). */
    private static int replyCommand(int command) {
        switch (command) {
            case Defines.NV_IPC_TIME_SET_REQUEST:
                return Defines.NV_IPC_TIME_SET_RESPONSE;
            case Defines.NV_IPC_TIME_SET_REQUEST_EX:
                return Defines.NV_IPC_TIME_SET_RESPONSE_EX;
            case Defines.NV_IPC_USERINFO_GET_REQUEST:
                return Defines.NV_IPC_USERINFO_GET_RESPONSE;
            case Defines.NV_IPC_USERINFO_GET_REQUEST_EX:
                return Defines.NV_IPC_USERINFO_GET_RESPONSE_EX;
            case Defines.NV_IPC_USERINFO_SET_REQUEST:
                return Defines.NV_IPC_USERINFO_SET_RESPONSE;
            case Defines.NV_IPC_USERINFO_SET_REQUEST_EX:
                return Defines.NV_IPC_USERINFO_SET_RESPONSE_EX;
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST:
                return Defines.NV_IPC_WIFI_SET_CONFIG_RESPONSE;
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX:
                return Defines.NV_IPC_WIFI_SET_CONFIG_RESPONSE_EX;
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST:
                return Defines.NV_IPC_IP_CONFIG_SET_RESPONSE;
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST_EX:
                return Defines.NV_IPC_IP_CONFIG_SET_RESPONSE_EX;
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST:
                return Defines.NV_IPC_RECORD_CONFIG_SET_RESPONSE;
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST_EX:
                return Defines.NV_IPC_RECORD_CONFIG_SET_RESPONSE_EX;
            default:
                return command + REPLY_OFFSET;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Identity: login, handles, user and password
    // ---------------------------------------------------------------------------------------

    private byte[] login(byte[] request, Socket socket) {
        int deviceId = Functions.BytesToInt(request, 8);
        String username = text(request, 80, 32);
        String key = new String(request, 116, 16, StandardCharsets.US_ASCII);
        int length = Functions.BytesToInt(request, 136);
        byte[] password = length > 0 && length <= 112 ? Arrays.copyOfRange(request, 140, 140 + length) : new byte[0];
        int error;
        if (!StandInCamera.isConfigured() || deviceId != StandInCamera.deviceId()) {
            error = ERR_REFUSED;
        } else if (!StandInCamera.USERNAME.equals(username)) {
            error = ERR_NO_USER;
        } else if (!Arrays.equals(password, sealedPassword(key))) {
            error = ERR_PASSWORD;
        } else {
            error = OK;
        }
        byte[] body = new byte[0];
        if (error == OK) {
            int handle;
            do {
                handle = mRandom.nextInt(Integer.MAX_VALUE - 1) + 1;
            } while (!mHandles.add(handle));
            body = mGson.toJson(loginAnswer(deviceId, handle, socket)).getBytes(StandardCharsets.UTF_8);
        }
        byte[] answer = new byte[16 + body.length];
        int command = Functions.BytesToInt(request, 0);
        Functions.IntToBytes(command == Defines.CMD_LOGIN_EX_MR ? Defines.CMD_LOGIN_EX_RESULT_MR : Defines.CMD_LOGIN_EX_RESP, answer, 0);
        Functions.IntToBytes(error == OK ? OK : FAILED, answer, 4);
        Functions.IntToBytes(error == OK ? 0 : error, answer, 8);
        Functions.IntToBytes(body.length, answer, 12);
        System.arraycopy(body, 0, answer, 16, body.length);
        return answer;
    }

    /**
     * The camera's password as this request must carry it: its changeDevPwd form encrypted with
     * LoginHelper.sRandomKey and then with the request's key, the way LoginHelper writes it.
     */
    private byte[] sealedPassword(String key) {
        byte[] first = Functions.encrypt(devPwd().getBytes(StandardCharsets.UTF_8),
                LoginHelper.sRandomKey.getBytes(StandardCharsets.US_ASCII));
        byte[] sealed = first != null ? Functions.encrypt(first, key.getBytes(StandardCharsets.US_ASCII)) : null;
        return sealed != null ? sealed : new byte[]{0};
    }

    private LoginHandleJsonParse loginAnswer(int deviceId, int handle, Socket socket) {
        LoginHandleJsonParse answer = new LoginHandleJsonParse();
        LoginHandleJsonParse.V380 v380 = new LoginHandleJsonParse.V380();
        v380.version = LOGIN_VERSION;
        v380.dId = deviceId;
        v380.handle = handle;
        v380.session = handle;
        v380.channel = 1;
        v380.cam = StandInCamera.lens();
        LoginHandleJsonParse.V380.PRI pri = new LoginHandleJsonParse.V380.PRI();
        pri.video = 1;
        pri.audio = 1;
        pri.speak = 1;
        pri.ptz = 1;
        pri.ptzX = PTZX_POINTS;
        v380.pri = pri;
        LoginHandleJsonParse.V380.Network network = new LoginHandleJsonParse.V380.Network();
        network.lanIP = socket.getLocalAddress().getHostAddress();
        network.port = socket.getLocalPort();
        v380.network = network;
        answer.v380 = v380;
        return answer;
    }

    /** OK, or the error of an _EX request whose device id or handle this camera did not give. */
    private int checkHandle(byte[] request) {
        boolean known = StandInCamera.isConfigured() && Functions.BytesToInt(request, 4) == StandInCamera.deviceId()
                && mHandles.contains(Functions.BytesToInt(request, 9));
        return known ? OK : ERR_HANDLE;
    }

    /** OK, or the error of an older request by its user name, password and device id. */
    private int checkUser(byte[] request) {
        if (!StandInCamera.isConfigured() || Functions.BytesToInt(request, 68) != StandInCamera.deviceId()) {
            return ERR_REFUSED;
        }
        if (!StandInCamera.USERNAME.equals(text(request, 4, 32))) {
            return ERR_NO_USER;
        }
        return devPwd().equals(text(request, 36, 32)) ? OK : ERR_PASSWORD;
    }

    private String devPwd() {
        String password = StandInCamera.password();
        if (mChangedDevPwd != null && password != null && password.equals(mChangedFrom)) {
            return mChangedDevPwd;
        }
        mChangedDevPwd = null;
        return StandInCamera.devPwd(password);
    }

    // ---------------------------------------------------------------------------------------
    // Commands
    // ---------------------------------------------------------------------------------------

    private byte[] exCommand(int command, byte[] p) {
        int answer = replyCommand(command);
        switch (command) {
            case CMD_PARAM_GET: {
                byte[] reply = reply(answer, OK, 0);
                byte[] item = mItems[ITEM_PARAM];
                System.arraycopy(item, 0, reply, 9, Math.min(item.length, REPLY_SIZE - 9));
                return reply;
            }
            case CMD_PARAM_SET:
                setParameters(p);
                return reply(answer, OK, 0);
            case CMD_SD_FORMAT_EX:
                formatCard();
                return reply(answer, OK, 0);
            case CMD_VERSION_INFO:
                return versionInfo(answer);
            case CMD_VERSION_UPDATE_CHECK: {
                // The current version as the old one at 13; newer firmware offered: 1001 and its
                // name at 69 (getVersionUpdateServerEX's layout), else 1019.
                String offered = StandInCamera.offeredFirmware();
                byte[] reply = reply(answer, offered != null ? OK : Defines.NV_RESULT_NO_NEW_VERSION, 0);
                System.arraycopy(mItems[ITEM_VERSION], 0, reply, 13, 32);
                if (offered != null) {
                    putText(reply, 69, 32, offered);
                }
                return reply;
            }
            case CMD_VERSION_UPDATE:
                // Taken (1001) while newer firmware is offered, else refused: no newer version.
                return StandInCamera.updateFirmware() ? reply(answer, OK, 0)
                        : reply(answer, FAILED, Defines.NV_RESULT_NO_NEW_VERSION);
            case CMD_PTZX_CRUISE_SET:
                setCruise(p);
                return reply(answer, OK, 0);
            case CMD_PRIVATE_MODE_SET:
                setPrivateMode(p);
                return reply(answer, OK, 0);
            case CMD_TIME_LAPSE_GET: {
                // The tasks as getTimeBacktrackingConfigFromDevice reads them: 8 count, 9 tasks.
                byte[] reply = reply(answer, OK, 0);
                byte[] item = mItems[ITEM_TIME_LAPSE];
                System.arraycopy(item, 0, reply, 8, item.length);
                return reply;
            }
            case CMD_TIME_LAPSE_SET:
                return setTimeLapse(answer, p);
            default:
                return settingCommand(command, answer, p);
        }
    }

    private byte[] legacyCommand(int command, byte[] p) {
        if (command == CMD_SD_FORMAT) {
            formatCard();
            return reply(replyCommand(command), OK, 0);
        }
        return settingCommand(command, replyCommand(command), p);
    }

    /** The sets SettingRequest sends, in both forms. */
    private byte[] settingCommand(int command, int answer, byte[] p) {
        switch (command) {
            case Defines.NV_IPC_ALARM_SET_REQUEST:
            case Defines.NV_IPC_ALARM_SET_REQUEST_EX:
                // DeviceAlarmSetting sends the alarm item as the device lays it out.
                System.arraycopy(p, 0, mItems[ITEM_ALARM], 0, mItems[ITEM_ALARM].length);
                break;
            case Defines.NV_IPC_TIME_SET_REQUEST:
            case Defines.NV_IPC_TIME_SET_REQUEST_EX:
                setClock(p);
                break;
            case Defines.NV_IPC_USERINFO_GET_REQUEST:
            case Defines.NV_IPC_USERINFO_GET_REQUEST_EX:
                // The account may be changed with this login.
                break;
            case Defines.NV_IPC_USERINFO_SET_REQUEST:
            case Defines.NV_IPC_USERINFO_SET_REQUEST_EX:
                // 0 user name, 32 password (changeDevPwd), 64 user slot; the only user is admin.
                if (!StandInCamera.USERNAME.equals(text(p, 0, 32))) {
                    return reply(answer, FAILED, ERR_NO_USER);
                }
                mChangedDevPwd = text(p, 32, 32);
                mChangedFrom = StandInCamera.password();
                break;
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST:
            case Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX: {
                // The mode and the Wi-Fi to join (100: name, 164: password); the hotspot stays.
                byte[] network = mItems[ITEM_NETWORK];
                System.arraycopy(p, 0, network, 0, 4);
                System.arraycopy(p, 100, network, 100, 96);
                break;
            }
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST:
            case Defines.NV_IPC_IP_CONFIG_SET_REQUEST_EX:
                System.arraycopy(p, 0, mItems[ITEM_IP], 0, mItems[ITEM_IP].length);
                break;
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST:
            case Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST_EX: {
                // Frame, automatic and alarm recording, full-card action, sound; the state, sizes
                // and offered frame sizes are the camera's own.
                byte[] record = mItems[ITEM_RECORD];
                record[1] = p[1];
                record[10] = p[10];
                record[11] = p[11];
                System.arraycopy(p, 12, record, 12, 4);
                record[24] = p[24];
                break;
            }
            case Defines.NV_IP_PTZX_REQUEST:
            case Defines.NV_IP_PTZX_REQUEST_EX:
                // PTZXController's control: 0 action, 1 point number, 2 value (the device id).
                if (p[0] == PTZX_SET_POINT && p[1] >= 0 && p[1] < PTZX_POINTS) {
                    mPresets.add((int) p[1]);
                } else if (p[0] != PTZX_CALIBRATE) {
                    return reply(answer, FAILED, ERR_REFUSED);
                }
                break;
            default:
                return reply(command >= 300 ? Defines.NV_IPC_NO_SUPORT__REQUEST_EX : Defines.NV_IPC_NO_SUPORT__REQUEST, 0, 0);
        }
        return reply(answer, OK, 0);
    }

    /**
     * DeviceParamSetting's set: 0 PIR, 1 light, 2 light time (2), 4 photo sensitivity, 5 light
     * sensing, 7 reset (1 restore, 2 reboot), 8 RTSP, 9 smoke, 10 RTSP video, 11 OSD, 12
     * indicator, 13 LED, 14/15 PTZ sensitivities, 16 video standard, 17 power frequency, 21
     * speaker volume, 22 power mode, 23 timer count, 24 the timers (6 bytes each). Item 7 holds
     * them at 0-5, 8-17, 21, 63 (power mode), 65 (count) and 66 (timers), its last byte the power
     * modes offered.
     */
    private void setParameters(byte[] p) {
        byte[] old = mItems[ITEM_PARAM];
        int count = Math.max(0, Math.min(p[23], (p.length - 24) / 6));
        byte[] item = Arrays.copyOf(old, 67 + count * 6);
        System.arraycopy(p, 0, item, 0, 6);
        System.arraycopy(p, 8, item, 8, 10);
        item[21] = p[21];
        item[63] = p[22];
        item[65] = (byte) count;
        System.arraycopy(p, 24, item, 66, count * 6);
        item[item.length - 1] = old[old.length - 1];
        mItems[ITEM_PARAM] = item;
        if (p[7] == 1) {
            restoreSettings();
        } else if (p[7] == 2) {
            // A reboot ends every login.
            mHandles.clear();
        }
    }

    private void formatCard() {
        byte[] record = mItems[ITEM_RECORD];
        record[0] = 1;
        System.arraycopy(record, 2, record, 6, 4);
    }

    /**
     * DevicePTZXCruiseSetting's set: 0 action (1 replace, -1 clear all), 1 action type, then the
     * cruise item from its byte 4 on (timer switch, timers, auto cruise, auto check).
     */
    private void setCruise(byte[] p) {
        byte[] item = mItems[ITEM_PTZX_CRUISE];
        if (p[0] == -1) {
            item = defaultCruise();
            item[3] = p[1];
        } else {
            item = Arrays.copyOf(item, 4 + p.length - 2);
            item[3] = p[1];
            System.arraycopy(p, 2, item, 4, p.length - 2);
        }
        mItems[ITEM_PTZX_CRUISE] = item;
    }

    /**
     * DevicePrivateControlSetting's set: 0 action (0 close, 1 open, 2 by timer, 3 close keeping
     * the settings), 1 timer count, 2 the timers (6 bytes each). Item 11: 0 on, 1 timer on, 2
     * count, 3 the timers.
     */
    private void setPrivateMode(byte[] p) {
        byte[] item = mItems[ITEM_PRIVATE_MODE];
        switch (p[0]) {
            case 1:
                item[0] = 1;
                item[1] = 0;
                break;
            case 2: {
                int count = Math.max(0, Math.min(p[1], (p.length - 2) / 6));
                item = new byte[3 + count * 6];
                item[1] = 1;
                item[2] = (byte) count;
                System.arraycopy(p, 2, item, 3, count * 6);
                break;
            }
            default:
                item[0] = 0;
                item[1] = 0;
                break;
        }
        mItems[ITEM_PRIVATE_MODE] = item;
    }

    /**
     * DeviceTimeBacktrackingSetting's set: 0 the set's flag, 4 the user, 8 the task count, 9 the
     * tasks. The camera takes them in place of its tasks (item 15: the count and the tasks) and
     * reports each to its cloud (StandInCamera.takeTimeLapseTask); refused (0) when the tasks do
     * not fit the request or one has no photo to take.
     */
    private byte[] setTimeLapse(int answer, byte[] p) {
        int count = p[8];
        if (count < 0 || 9 + count * TIME_LAPSE_TASK_SIZE > p.length) {
            return reply(answer, FAILED, ERR_REFUSED);
        }
        List<StandInCamera.TimeLapseTask> tasks = new ArrayList<>();
        for (int at = 9; at < 9 + count * TIME_LAPSE_TASK_SIZE; at += TIME_LAPSE_TASK_SIZE) {
            StandInCamera.TimeLapseTask task = new StandInCamera.TimeLapseTask(Functions.BytesToInt(p, 0),
                    Functions.BytesToInt(p, 4), text(p, at + 1, 32), Functions.BytesToLong(p, at + 33),
                    Functions.BytesToLong(p, at + 41), Functions.BytesToInt(p, at + 49), Functions.BytesToInt(p, at + 53),
                    Functions.BytesToInt(p, at + 57), Functions.BytesToInt(p, at + 61));
            if (task.endOffset <= 0 || task.taskDuration <= 0 || task.shotInterval <= 0 || task.nextTaskInterval < 0) {
                return reply(answer, FAILED, ERR_REFUSED);
            }
            tasks.add(task);
        }
        mItems[ITEM_TIME_LAPSE] = Arrays.copyOfRange(p, 8, 9 + count * TIME_LAPSE_TASK_SIZE);
        for (StandInCamera.TimeLapseTask task : tasks) {
            StandInCamera.takeTimeLapseTask(task);
        }
        return reply(answer, OK, 0);
    }

    /**
     * DeviceDateTimeSetting's set, the clock item: 0 time type, 1 zone on, 2 zone (-12..12), 4 time
     * text, 36 offset. The camera's clock runs on from the time given.
     */
    private void setClock(byte[] p) {
        byte[] item = mItems[ITEM_TIME];
        System.arraycopy(p, 0, item, 0, 4);
        item[36] = p[36];
        String time = text(p, 4, 32);
        if (!time.isEmpty()) {
            try {
                mClockOffsetMs = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime()
                        - System.currentTimeMillis();
            } catch (ParseException e) {
                LOG.fine("clock text not taken: " + time);
            }
        }
    }

    /** The 465 answer: [465][1001][item version][item count], then per item 0, index, type, length, item. */
    private byte[] configuration() {
        String now = new SimpleDateFormat(TIME_FORMAT, Locale.US).format(System.currentTimeMillis() + mClockOffsetMs);
        putText(mItems[ITEM_TIME], 4, 32, now);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[12];
        Functions.IntToBytes(CMD_CONFIG_GET + REPLY_OFFSET, header, 0);
        Functions.IntToBytes(OK, header, 4);
        Functions.ShortToBytes(CONFIG_VERSION, header, 8);
        Functions.ShortToBytes((short) ITEM_ORDER.length, header, 10);
        out.write(header, 0, header.length);
        for (int i = 0; i < ITEM_ORDER.length; i++) {
            byte[] item = mItems[ITEM_ORDER[i]];
            byte[] itemHeader = new byte[5];
            itemHeader[1] = (byte) i;
            itemHeader[2] = (byte) ITEM_ORDER[i];
            Functions.ShortToBytes((short) item.length, itemHeader, 3);
            out.write(itemHeader, 0, itemHeader.length);
            out.write(item, 0, item.length);
        }
        return out.toByteArray();
    }

    /**
     * The 419 answer: 8 channel, 9 to 134 the version item's texts, 135 update state, 136 update
     * flag, 140 the new version's name.
     */
    private byte[] versionInfo(int answer) {
        byte[] reply = reply(answer, OK, 0);
        byte[] item = mItems[ITEM_VERSION];
        System.arraycopy(item, 0, reply, 9, 127);
        System.arraycopy(item, 127, reply, 140, 32);
        return reply;
    }

    /**
     * A record search: the card's recordings (StandInCamera) that overlap the searched span of the
     * local day, as whole files (FileListBody: id, name, size, start and end time of day) or as
     * segments (SegmentListBody: id, type, start and end in seconds since 1970). Refused for
     * another device id or a handle this camera did not give: a segment search with its search
     * result (-4, -5), a file search with the login errors (0, -11).
     */
    private byte[] recordList(int command, byte[] request) {
        boolean segments = command == CMD_REC_SEGMENT_LIST;
        int answer = command + OLD_REPLY_OFFSET;
        if (!StandInCamera.isConfigured() || Functions.BytesToInt(request, 8) != StandInCamera.deviceId()) {
            return oldAnswer(answer, FAILED, segments ? REC_SEARCH_ID_ERR : ERR_REFUSED, null);
        }
        if (!mHandles.contains(Functions.BytesToInt(request, 132))) {
            return oldAnswer(answer, FAILED, segments ? REC_SEARCH_HANDLE_ERR : ERR_HANDLE, null);
        }
        int length = Math.max(0, Math.min(Functions.BytesToInt(request, 252), request.length - REQUEST_SIZE));
        FileSearchParam param = mGson.fromJson(new String(request, REQUEST_SIZE, length, StandardCharsets.UTF_8),
                FileSearchParam.class);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(param.year, param.month, param.day, param.startHour, param.startMin, param.startSec);
        long from = calendar.getTimeInMillis();
        calendar.set(param.year, param.month, param.day, param.endHour, param.endMin, param.endSec);
        long to = calendar.getTimeInMillis() + 1000;
        List<Map<String, Object>> items = new ArrayList<>();
        for (StandInCamera.Recording recording : StandInCamera.recordings()) {
            if (recording.endMs <= from || recording.startMs >= to) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", recording.id);
            if (segments) {
                item.put("type", recording.type);
                item.put("start", recording.startMs / 1000);
                item.put("end", recording.endMs / 1000);
            } else {
                item.put("name", String.format(Locale.US, "rec%03d.hsv", recording.id));
                item.put("size", (int) ((recording.endMs - recording.startMs) / 1000 * REC_BYTES_PER_SECOND));
                calendar.setTimeInMillis(Math.max(recording.startMs, from));
                item.put("sh", calendar.get(Calendar.HOUR_OF_DAY));
                item.put("sm", calendar.get(Calendar.MINUTE));
                item.put("ss", calendar.get(Calendar.SECOND));
                calendar.setTimeInMillis(Math.min(recording.endMs, to - 1000));
                item.put("eh", calendar.get(Calendar.HOUR_OF_DAY));
                item.put("em", calendar.get(Calendar.MINUTE));
                item.put("es", calendar.get(Calendar.SECOND));
            }
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(segments ? "segments" : "files", items);
        return oldAnswer(answer, OK, 0, mGson.toJson(body));
    }

    /**
     * A cloud-service step: the token (its error value, as the app reads it; the body says the
     * camera supports the cloud disk) or the activation of the service the payload names, done
     * when the camera holds a token for it (else 2001 / 1104). Refused for another device id
     * (2001 / 0) or a handle this camera did not give (2002 / -11).
     */
    private byte[] cloudService(int command, byte[] request) {
        int answer = command + OLD_REPLY_OFFSET;
        if (!StandInCamera.isConfigured() || Functions.BytesToInt(request, 8) != StandInCamera.deviceId()) {
            return oldAnswer(answer, FAILED, ERR_REFUSED, null);
        }
        if (!mHandles.contains(Functions.BytesToInt(request, 132))) {
            return oldAnswer(answer, FAILED_SESSION, ERR_HANDLE, null);
        }
        int length = Math.max(0, Math.min(Functions.BytesToInt(request, 252), request.length - REQUEST_SIZE));
        Map<?, ?> payload = mGson.fromJson(new String(request, REQUEST_SIZE, length, StandardCharsets.UTF_8), Map.class);
        int serviceId = ((Number) payload.get("service_id")).intValue();
        if (command == CMD_GET_DEVICE_TOKEN) {
            int token = StandInCamera.issueServiceToken(((Number) payload.get("user_id")).intValue(), serviceId);
            return oldAnswer(answer, OK, token, "{\"ucloud\":1}");
        }
        return StandInCamera.activateService(serviceId) ? oldAnswer(answer, OK, 0, null)
                : oldAnswer(answer, FAILED, ERR_NO_PLAN, null);
    }

    /** An answer in the old framing: [command][result][error][body length] and the body. */
    private static byte[] oldAnswer(int command, int result, int error, String body) {
        byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
        byte[] answer = new byte[16 + bytes.length];
        Functions.IntToBytes(command, answer, 0);
        Functions.IntToBytes(result, answer, 4);
        Functions.IntToBytes(error, answer, 8);
        Functions.IntToBytes(bytes.length, answer, 12);
        System.arraycopy(bytes, 0, answer, 16, bytes.length);
        return answer;
    }

    private static byte[] reply(int command, int result, int error) {
        byte[] reply = new byte[REPLY_SIZE];
        Functions.IntToBytes(command, reply, 0);
        Functions.IntToBytes(result, reply, 4);
        Functions.IntToBytes(error, reply, 8);
        return reply;
    }

    // ---------------------------------------------------------------------------------------
    // Settings as the camera starts with them (and after a restore)
    // ---------------------------------------------------------------------------------------

    private void restoreSettings() {
        mHandles.clear();
        mPresets.clear();
        mClockOffsetMs = 0;

        // 0 mode (1002: joined to a Wi-Fi), 4 hotspot name, 68 its password, 100 Wi-Fi, 164 its password
        byte[] network = new byte[196];
        Functions.IntToBytes(1002, network, 0);
        mItems[ITEM_NETWORK] = network;

        // 0 card state (1 normal), 1 frame, 2 size, 6 free, 10 auto, 11 alarm, 12 full-card
        // action (1300 overwrite), 16 the frame sizes offered, 24 sound, 25 formatting
        byte[] record = new byte[26];
        record[0] = 1;
        record[1] = 1;
        Functions.IntToBytes(CARD_SIZE, record, 2);
        Functions.IntToBytes(CARD_SIZE, record, 6);
        record[10] = 1;
        record[11] = 10;
        Functions.IntToBytes(1300, record, 12);
        byte[] offered = {1, 1, 10, 10, 10, 10, 10, 0};
        System.arraycopy(offered, 0, record, 16, offered.length);
        record[24] = 1;
        record[25] = 10;
        mItems[ITEM_RECORD] = record;

        // DeviceAlarmSetting's layout: prompts, alarm and motion on, three armed times off, a
        // 4 x 4 area all armed.
        byte[] alarm = new byte[116];
        byte[] head = {1, 1, 1, 0, 0, 0, 1, 1, 1, 10, 10, 1, 3};
        System.arraycopy(head, 0, alarm, 0, head.length);
        for (int offset = 13; offset < 34; offset += 7) {
            alarm[offset] = 10;
        }
        alarm[34] = 4;
        alarm[35] = 4;
        Arrays.fill(alarm, 36, 52, (byte) 1);
        mItems[ITEM_ALARM] = alarm;

        // 0 application version, 32 its date, 42 system version, 74 its date, 84 hardware
        // version, 116 its date, 126 update button, 127 new version name
        byte[] version = new byte[159];
        putText(version, 0, 32, "1.0.0");
        putText(version, 42, 32, "1.0.0");
        putText(version, 84, 32, "1.0");
        mItems[ITEM_VERSION] = version;

        // 0 DHCP off (10: DHCP on), 1 address, 17 mask, 33 gateway, 49/65 DNS
        byte[] ip = new byte[81];
        ip[0] = 10;
        if (mServer != null) {
            putText(ip, 1, 16, mServer.getInetAddress().getHostAddress());
        }
        putText(ip, 17, 16, "255.0.0.0");
        mItems[ITEM_IP] = ip;

        // 0 time type, 1 zone on, 2 zone -12..12 (UTC+8 here), 4 time (filled when read), 36 offset
        byte[] time = new byte[37];
        time[1] = 1;
        Functions.ShortToBytes((short) 8, time, 2);
        mItems[ITEM_TIME] = time;

        // DeviceConfigSetting.parseDeviceXParamInfo's layout, no timers, mains power
        byte[] param = new byte[67];
        param[0] = 50;
        param[1] = 50;
        Functions.ShortToBytes((short) 30, param, 2);
        param[4] = 50;
        param[11] = 1;
        param[12] = 1;
        param[14] = 5;
        param[15] = 5;
        param[21] = 5;
        mItems[ITEM_PARAM] = param;

        mItems[ITEM_PTZX_CRUISE] = defaultCruise();

        // off, timer off, no timers
        mItems[ITEM_PRIVATE_MODE] = new byte[3];

        // no time-lapse tasks
        mItems[ITEM_TIME_LAPSE] = new byte[1];
    }

    /** 0 usable cruise points, 1 auto cruises, 2 points per auto cruise, 3 action type, 4 timer
     *  switch (10 off), 5 timer count, 6 auto switch, 7 auto count, 8 auto check and its time. */
    private static byte[] defaultCruise() {
        return new byte[]{5, 1, 5, 0, 10, 0, 10, 0, 0, 0, 0, 0};
    }

    private static String text(byte[] buffer, int offset, int length) {
        int n = Functions.getStringLenghtInBuffer(buffer, offset, length);
        return new String(buffer, offset, n, StandardCharsets.UTF_8);
    }

    private static void putText(byte[] buffer, int offset, int length, String text) {
        Arrays.fill(buffer, offset, offset + length, (byte) 0);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, length));
    }
}
