/*
 * Sends 433 alarm-device commands to a device over a TCP socket: add, delete, modify, search for
 * new devices and list registered ones. The replies are parsed into two shared static lists. Each
 * operation comes in three forms. The direct form logs in with a username and processed password.
 * The EX form sends a login handle instead. The MR form connects through
 * Functions.connectToMRServer and puts a header with domain, port and credentials in front of the
 * inner command. Every method follows the same path: connect, build a request in the static
 * buffer, write 256 bytes, then poll available() until a fixed-size reply appears or the polls run
 * out. It then checks the reply's command word, closes the streams and socket, and only then may
 * post a message to the caller's Handler. The static sThreadID decides whether that message is
 * posted. The methods block their calling thread with Thread.sleep while they wait.
 */
package com.ralnoto.sdk.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every member is static, so all callers in the process share the buffer, both result lists and
 * the notification token.
 */
public class Device433AlarmSettingEX {

    /**
     * One 412-byte scratch array holds both the outgoing request and the incoming reply, so its
     * contents only mean something within a single call. Each method zero-fills it before building
     * a request and again before reading, so bytes from the previous packet never leak into the
     * next one. Requests use only the first 256 bytes. Direct and MR replies are read as one
     * 412-byte block, and EX replies as 32 or 256 bytes.
     */
    static byte buffer[] = new byte[412];
    /**
     * Holds the results of the last search for new devices. Each find method clears it at the
     * start and appends one map per parsed record, with keys id, alarm_name, device_address,
     * alarm_enable, alarm_type, alarm_level, alarm_ptzxID and device_num. Callers read it after
     * FIND_ALARM_DEVICE_FINISH arrives. After a failed search it stays empty, because filling
     * happens only after a matching reply.
     */
    public static ArrayList<HashMap<String, Object>> alarmDeviceListAdd = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the results of the last list request and is filled by the three select methods. Its
     * maps have the same keys as alarmDeviceListAdd plus alarm_presetPermission and
     * alarm_presetNum. Those two values come from the reply header and are repeated in every
     * entry.
     */
    public static ArrayList<HashMap<String, Object>> alarmDeviceList = new ArrayList<HashMap<String, Object>>();
    /**
     * This command word goes at offset 0 of a direct add request and at offset 130 of an MR add
     * request. The matching reply must start with NV_IP_ALARM_DEVICE_ADD_RESPONSE.
     */
    public static final int NV_IP_ALARM_DEVICE_ADD_REQUEST = 0x84;
    /**
     * Records which operation may still notify its Handler. Each request method overwrites it with
     * its threadId argument on entry and compares it again after closing the socket. For example,
     * a call with threadId 7 stores 7; if cancelOperation raises it to 8 before the reply, the
     * call still returns its result code but posts no message.
     */
    private static int sThreadID = 0;
    /**
     * One device record in search and list replies takes 1 id byte, 16 name bytes, a 4-byte
     * address and 4 single status bytes: 1 + 16 + 4 + 4 = 25. The parsers stop before any record
     * whose 25 bytes would run past the buffer. In a 412-byte buffer that allows at most 16
     * records, whether records start at offset 5 or 7.
     */
    private static final int ALARM_DEVICE_RECORD_SIZE = 25;
    /**
     * A direct or MR add reply counts as answered only when this value is its first int.
     */
    public static final int NV_IP_ALARM_DEVICE_ADD_RESPONSE = 0xe8;

    /**
     * Adds one to the token, so whichever call is in flight finds a different value at its final
     * check and skips its Handler message. The socket exchange itself keeps running, and the
     * call's return value is unchanged.
     */
    public static void cancelOperation() {
        sThreadID++;
    }

    /**
     * Sets the token back to 0. Any later call stores its own threadId anyway, so this only
     * affects a running call whose threadId is 0: that call would post its message again.
     */
    public static void resetOperation() {
        sThreadID = 0;
    }

    /**
     * 删除 433 设备
     *
     * @param device 设备
     * @param threadID 线程 ID
     * @param alarmDeviceId 报警设备 ID
     * @param alarmDeviceAddress 报警设备地址
     * @param deleteDeviceHandler 删除 433 设备的回调 handler
     */
    public static int getDeleteAlarmDeviceInfoFromServer(DeviceInfo device, int threadID, int alarmDeviceId, int alarmDeviceAddress, Handler deleteDeviceHandler) {
        // Starts at -257, so every early exit and every path that gets no usable reply reports the
        // same code. It becomes 0 once both streams are open, and 1001 only after a reply whose
        // command word matches. A final 0 therefore means the connection worked but no matching
        // reply came.
        int nResultCode = -257;
        // This status is forwarded as arg1 of the Handler message. It stays 0 unless the reply's
        // second int is exactly 1001 or 2001, in which case that value is copied.
        int nResultValues = 0;
        // Claims the notification token before any network work, which also cancels the message of
        // any earlier call that is still waiting.
        sThreadID = threadID;
        // The transformed password is copied as raw bytes into the 32-byte slot starting at 36.
        // The device ID is written afterwards at 68, so any bytes past 32 are overwritten by it.
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        // A null socket means no connection was made. The method then returns -257 at once,
        // without touching the buffer or posting anything.
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            // Streams are taken only from a connected socket. If getting them throws an
            // IOException, whatever was opened is closed and both stream references end up null.
            // That skips the request block and leaves the final cleanup nothing but null checks.
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        // Direct delete layout: command int at 0, username bytes from 4, password bytes from 36,
        // device ID int at 68, alarm device ID at 72 and its address at 73. Because the address
        // starts one byte after the ID, the ID occupies only byte 72.
        if (nResultCode == 0) {
            // Clearing first means a short username or password leaves the rest of its 32-byte
            // slot zero instead of holding bytes from the previous packet.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_DELETE_REQUEST, buffer, 0);
            // The username's default-charset bytes are copied at full length. The password copied
            // next at 36 overwrites anything beyond 32 bytes.
            System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device.getStrUsername().getBytes().length);
            System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 36, stringPasswordStringPasswordMD5.getBytes().length);
            Functions.IntToBytes(device.getnDevID(), buffer, 68);
            Functions.ShortToBytesOne((short) alarmDeviceId, buffer, 72);
            Functions.IntToBytes(alarmDeviceAddress, buffer, 73);
            try {
                // Only 256 of the 412 buffer bytes are sent, so every field of this request must
                // lie below offset 256.
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // After a failed write the result is -257. The polling loop still runs afterwards,
                // so the code changes only if a matching reply is read anyway.
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Waits up to 500 polls of 20 ms, roughly 10 seconds, until at least 412 bytes are
            // available, then reads them in one call. Fewer available bytes never satisfy the
            // check, so a shorter reply counts as no reply.
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            // Set only when read returns without an exception. It gates the
                            // command-word check below, so an exhausted wait or an available()
                            // failure leaves the result code as it was.
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        // The loop ends after the first read attempt whether it succeeded or not;
                        // a later block on the stream is not examined.
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The reply counts only if its first int is the delete-response command. The result
            // code then becomes 1001 whatever the status int at offset 4 says; that status reaches
            // the caller only through arg1.
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_DELETE_RESPONSE)) {
                // Called with false after a reply over the direct connection; the MR variants pass
                // true at the same point.
                Functions.changeMRParam(device.getnID(), false);
                int nResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (nResultValues_tmp == 1001) {
                    nResultValues = 1001;
                } else if (nResultValues_tmp == 2001) {
                    nResultValues = 2001;
                }
                nResultCode = 1001;
            }
        }
        // Closes output, input and socket in that order on every path that got a socket. An
        // IOException from one close skips the closes after it.
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The message is posted only after the socket is closed, and only when this call still
        // holds the token and got a matching reply. Failure paths return a code without any
        // message, so callers that need the outcome of a failure must use the return value.
        if (sThreadID == threadID && nResultCode == 1001) {
            Message message = null;
            message = deleteDeviceHandler.obtainMessage();
            message.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            message.arg1 = nResultValues;
            deleteDeviceHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * Deletes a 433 device like the direct variant, but authenticates with
     * LoginHandle.getlHandle() instead of username and password. It accepts a 32-byte reply
     * carrying the EX delete-response command, and posts DELETE_ALARM_DEVICE_FINISH under the same
     * token rules.
     */
    public static int getDeleteAlarmDeviceInfoFromServerEX(DeviceInfo device, int threadID, int alarmDeviceId, int alarmDeviceAddress, Handler deleteDeviceHandler, LoginHandle loginHandle) {
        int nResultCode = -257;
        int nResultValues = 0;
        sThreadID = threadID;
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // EX layout: command at 0, device ID at 4, the constant byte 1 at 8, login handle int
            // at 9, alarm device ID at 13 and address at 14. The payload fields sit 59 bytes
            // earlier than in the direct packet, so offset 72 becomes 13.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_DELETE_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(device.getnDevID(), buffer, 4);
            buffer[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            Functions.ShortToBytesOne((short) alarmDeviceId, buffer, 13);
            Functions.IntToBytes(alarmDeviceAddress, buffer, 14);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    // The wait is the same 500 × 20 ms window, but a 32-byte block is enough. Only
                    // the command word at 0 and the status int at 4 are inspected.
                    if (is_tmp.available() >= 32) {
                        try {
                            is_tmp.read(buffer, 0, 32);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_DELETE_RESPONSE_EX)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int nResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (nResultValues_tmp == 1001) {
                    nResultValues = 1001;
                } else if (nResultValues_tmp == 2001) {
                    nResultValues = 2001;
                }
                // As in the direct form, any status other than 1001 or 2001 still gives a return
                // of 1001, with arg1 left at 0.
                nResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadID && nResultCode == 1001) {
            Message message = null;
            message = deleteDeviceHandler.obtainMessage();
            message.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            message.arg1 = nResultValues;
            deleteDeviceHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * Deletes through Functions.connectToMRServer rather than the device's own IP and port. The
     * direct delete command is placed at offset 130 behind an MR header, and the reply is checked
     * against the same delete-response command as the direct form.
     */
    public static int getDeleteAlarmDeviceInfoFromMRServer(DeviceInfo device, int threadID, int alarmDeviceId, int alarmDeviceAddress, Handler deleteDeviceHandler) {
        int nResultCode = -257;
        int nResultValues = 0;
        sThreadID = threadID;
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        int[] socketMRSID = new int[0];
        // Gets a null address, port 0, the value 5000, the device ID and an empty array. A null
        // return ends the call with -257 before the buffer is touched.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, device.getnDevID(), socketMRSID);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // MR header layout: 0x370 at 0, OS_PHONE_TYPE at 4, domain bytes from 8, port int at
            // 58, username from 62, password from 94 and device ID at 126. The inner delete
            // command follows at 130, the alarm ID at 134 and the address at 135.
            Functions.IntToBytes(0x370, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            // Domain, username and password are each copied only when non-null; a missing one
            // leaves its slot zeroed.
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8, device.getStrDomain().getBytes().length);
            }
            // The domain slot spans 50 bytes, from 8 up to 58. The port written here overwrites
            // any domain bytes past that.
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62, device.getStrUsername().getBytes().length);
            }
            if (stringPasswordStringPasswordMD5 != null) {
                System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 94, stringPasswordStringPasswordMD5.getBytes().length);
            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_DELETE_REQUEST, buffer, 130);
            Functions.ShortToBytes((short) alarmDeviceId, buffer, 134);
            Functions.IntToBytes(alarmDeviceAddress, buffer, 135);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Polls like the direct delete: 500 passes of 20 ms, for a 412-byte reply.
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_DELETE_RESPONSE)) {
                // Marks the device with true after an MR reply, where the direct and EX variants
                // pass false.
                Functions.changeMRParam(device.getnDevID(), true);
                int nResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (nResultValues_tmp == 1001) {
                    nResultValues = 1001;
                } else if (nResultValues_tmp == 2001) {
                    nResultValues = 2001;
                }
                nResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadID && nResultCode == 1001) {
            Message message = null;
            message = deleteDeviceHandler.obtainMessage();
            message.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            message.arg1 = nResultValues;
            deleteDeviceHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * 添加 433 报警设备
     *
     * @param device DeviceInfo 要添加 433 报警设备的主机
     * @param threadId 线程 ID
     * @param addDeviceHandler 添加报警设备的回调 Handler
     * @param device433AlarmInfo 要添加的 433 报警设备
     * @param deviceRouterId 要添加的 433 报警设备的路由 ID
     * @param deviceSwitch 要添加的 433 报警设备开关
     * @return int 1001 为成功
     */
    public static int getAddAlarmDeviceInfoFromServer(DeviceInfo device, int threadId,
                                                      Handler addDeviceHandler, HashMap<String, Object> device433AlarmInfo,
                                                      int deviceRouterId, int deviceSwitch) {
        // Return codes: -257 when no connection or the write failed, 0 when connected but no
        // matching reply came or a required map value was empty, and 1001 when a matching reply
        // arrived.
        int iResultCode = -257;
        int iResultValues = 0;
        // 改变线程 ID 处理其他线程
        sThreadID = threadId;
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            iResultCode = -257;
        }
        if (iResultCode == 0) {
            // Direct add layout: command at 0, username at 4, password at 36, device ID at 68. The
            // record follows: ID byte at 72, 16-byte GBK name at 73, address int at 89, router ID
            // at 93, alarm type at 94, level at 95 and the deviceSwitch value at 96.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST, buffer, 0);
            System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device
                    .getStrUsername().getBytes().length);
            System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0,
                    buffer, 36, stringPasswordStringPasswordMD5.getBytes().length);
            Functions.IntToBytes(device.getnDevID(), buffer, 68);
            // Map values become text through string concatenation, so any stored type works; an
            // Integer 3 becomes "3" and is parsed back. The early return of 0 fires only when that
            // text is empty. A missing key becomes the text "null", which Integer.parseInt rejects
            // with a NumberFormatException that reaches the caller.
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                // This return happens after the socket is opened and the token is claimed, and it
                // posts no message.
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 72);
            // The name is optional; empty text leaves bytes 73 to 88 zero. A missing key yields
            // the four-character name "null". The GBK bytes are copied at full length, and the
            // address written later at 89 overwrites anything past 16 bytes, so an 18-byte name
            // keeps only its first 16.
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    System.arraycopy(nameByte, 0, buffer, 73, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            // The address text is parsed as a decimal int and written as four bytes. The router
            // ID, type, level and switch that follow each start one byte after the previous field.
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 89);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 93);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            // The keys read here (id, alarm_name, device_address, alarm_type, alarm_level) are the
            // same ones the search parsers write. A map taken from alarmDeviceListAdd can
            // therefore be passed straight in as device433AlarmInfo.
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 94);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 95);
            Functions.ShortToBytesOne((short) deviceSwitch, buffer, 96);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Same wait as the delete methods, up to 500 polls of 20 ms for 412 bytes, ended by
            // the first read attempt.
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Any other first int leaves the result at 0, or at -257 after a failed write, and
            // sends no message. That includes a reply meant for a different command.
            if (bFlagNotExit
                    && (Functions.BytesToInt(buffer, 0) == NV_IP_ALARM_DEVICE_ADD_RESPONSE)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (iResultValues_tmp == 1001) {
                    iResultValues = 1001;
                } else if (iResultValues_tmp == 2001) {
                    iResultValues = 2001;
                }
                iResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = addDeviceHandler.obtainMessage();
            message.what = Defines.ADD_ALARM_DEVICE_FINISH;
            // arg1 carries the device's status, 1001, 2001 or 0, while the return value is 1001
            // for any matching reply.
            message.arg1 = iResultValues;
            addDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Adds a device using the login-handle header. The record fields start at offset 13, and
     * otherSetting fills the byte that the direct variant fills from deviceSwitch. It waits for a
     * 32-byte reply with the EX add-response command.
     */
    public static int getAddAlarmDeviceInfoFromServerEX(DeviceInfo device, int threadId, Handler addDeviceHandler, HashMap<String, Object> device433AlarmInfo, int deviceRouterId, int otherSetting, LoginHandle loginHandle) {
        int resultCode = -257;
        int iResultValues = 0;
        sThreadID = threadId;
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                resultCode = 0;
            } else {
                resultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            resultCode = -257;
        }
        if (resultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // EX add layout after the header (command 0, device ID 4, byte 1 at 8, handle 9): ID
            // at 13, name 14 to 29, address 30, router 34, type 35, level 36, otherSetting 37.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_ADD_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(device.getnDevID(), buffer, 4);
            buffer[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 13);
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    // Name bytes beyond 16 reach offset 30 and are overwritten by the address
                    // written next, the same truncation as in the direct form.
                    System.arraycopy(nameByte, 0, buffer, 14, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 30);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 34);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 35);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 36);
            Functions.ShortToBytesOne((short) otherSetting, buffer, 37);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                resultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    // A 32-byte block within 500 polls of 20 ms is enough; only the command word
                    // and status int are used.
                    if (is_tmp.available() >= 32) {
                        try {
                            is_tmp.read(buffer, 0, 32);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (bFlagNotExit
                    && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_ADD_RESPONSE_EX)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (iResultValues_tmp == 1001) {
                    iResultValues = 1001;
                } else if (iResultValues_tmp == 2001) {
                    iResultValues = 2001;
                }
                resultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && resultCode == 1001) {
            Message message = null;
            message = addDeviceHandler.obtainMessage();
            message.what = Defines.ADD_ALARM_DEVICE_FINISH;
            message.arg1 = iResultValues;
            addDeviceHandler.sendMessage(message);
        }
        return resultCode;
    }

    /**
     * Adds a device through the MR connection. The request carries 0x371 at offset 0 with the
     * header credentials, the direct add command at 130 and the record from 134. It waits for a
     * 412-byte reply carrying NV_IP_ALARM_DEVICE_ADD_RESPONSE.
     */
    public static int getAddAlarmDeviceInfoFromMRServer(DeviceInfo device, int threadId, Handler addDeviceHandler, HashMap<String, Object> device433AlarmInfo, int deviceRouterId, int otherSetting) {
        int resultCode = -257;
        int iResultValues = 0;
        sThreadID = threadId;
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        int[] socketMRSID = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 5000, device.getnDevID(), socketMRSID);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                resultCode = 0;
            } else {
                resultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            resultCode = -257;
        }
        if (resultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // Record offsets in the MR add packet: ID 134, name 135 to 150, address 151, router
            // 155, type 156, level 157, otherSetting 158. This is the direct layout moved up by 62
            // bytes, since 72 + 62 = 134.
            Functions.IntToBytes(0x371, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8, device.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62, device.getStrUsername().getBytes().length);
            }
            if (stringPasswordStringPasswordMD5 != null) {
                System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 94, stringPasswordStringPasswordMD5.getBytes().length);
            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST, buffer, 130);
            // Validation matches the direct add: empty text returns 0 and unparsable text throws,
            // here after the MR header is already in the buffer.
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 134);
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    System.arraycopy(nameByte, 0, buffer, 135, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 151);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 155);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 156);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 157);
            Functions.ShortToBytesOne((short) otherSetting, buffer, 158);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                resultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Success needs the plain add-response command, the same one the direct form expects;
            // changeMRParam then receives true.
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == NV_IP_ALARM_DEVICE_ADD_RESPONSE)) {
                Functions.changeMRParam(device.getnDevID(), true);
                int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (iResultValues_tmp == 1001) {
                    iResultValues = 1001;
                } else if (iResultValues_tmp == 2001) {
                    iResultValues = 2001;
                }
                resultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && resultCode == 1001) {
            Message message = null;
            message = addDeviceHandler.obtainMessage();
            message.what = Defines.ADD_ALARM_DEVICE_FINISH;
            message.arg1 = iResultValues;
            addDeviceHandler.sendMessage(message);
        }
        return resultCode;
    }

    /**
     * 获取要添加的 433 报警设备列表
     *
     * @param device DeviceInfo 要添加 433 报警设备的主机
     * @param threadId 线程 ID
     * @param findDeviceHandler 查找报警设备的回调 Handler
     * @return int 1001 为成功
     */
    public static int getFindAlarmDeviceInfoFromServer(DeviceInfo device, int threadId,
                                                       Handler findDeviceHandler) {
        int iResultCode = -257;
        sThreadID = threadId;
        // Previous search results are discarded before connecting, so even a failed connection
        // leaves alarmDeviceListAdd empty.
        if (alarmDeviceListAdd != null && alarmDeviceListAdd.size() > 0) {
            alarmDeviceListAdd.clear();
        }
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream tmpIS = null;
        OutputStream tmpOS = null;
        try {
            if (socket.isConnected()) {
                tmpOS = socket.getOutputStream();
                tmpIS = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e) {
            if (tmpOS != null) {
                try {
                    tmpOS.close();
                } catch (IOException e1) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                }
                socket = null;
            }
            tmpIS = null;
            tmpOS = null;
            iResultCode = -257;
        }
        if (iResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // First search request: command at 0, username at 4, password at 36, device ID at 68
            // and the value 100 at 72. It is written without a flush.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_SEARCH_REQUEST, buffer, 0);
            System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device
                    .getStrUsername().getBytes().length);
            System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0,
                    buffer, 36, stringPasswordStringPasswordMD5.getBytes().length);
            Functions.IntToBytes(device.getnDevID(), buffer, 68);
            Functions.IntToBytes(100L, buffer, 72);
            try {
                tmpOS.write(buffer, 0, 256);
            } catch (IOException e) {
                try {
                    tmpOS.close();
                    tmpIS.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            int iTmpCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Polls up to 960 times. Every 50th pass rebuilds and resends a search request, and
            // each pass without data sleeps 200 ms. With no data the search lasts about 960 × 200
            // ms = 192 seconds, with a request going out roughly every 10 seconds.
            for (iTmpCount = 0; iTmpCount < 960; iTmpCount++) {
                iCount++;
                // iCount is never reset in this variant, so resends happen on passes 50, 100, 150
                // and so on, whatever the reads in between returned.
                if (iCount % 50 == 0) {
                    Arrays.fill(buffer, (byte) 0);
                    Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_SEARCH_REQUEST_EX, buffer, 0);
                    System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device.getStrUsername().getBytes().length);
                    System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 36, stringPasswordStringPasswordMD5.getBytes().length);
                    Functions.IntToBytes(100L, buffer, 68);
                    Functions.IntToBytes(device.getnDevID(), buffer, 72);
                    try {
                        tmpOS.write(buffer, 0, 256);
                    } catch (IOException e) {
                        try {
                            tmpOS.close();
                            tmpIS.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        iResultCode = -257;
                    }
                }
                try {
                    // A 412-byte block with another command does not end the wait. It is cleared,
                    // and the next pass starts immediately without sleeping, so bursts of other
                    // traffic use up passes faster than 200 ms each.
                    if (tmpIS.available() >= 412) {
                        tmpIS.read(buffer, 0, 412);
                        if (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE) {
                            bFlagNotExit = true;
                            break;
                        }
                        Arrays.fill(buffer, (byte) 0);
                        continue;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit) {
                if (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE) {
                    Functions.changeMRParam(device.getnDevID(), false);
                    // 收到消息
                    int tmpSupportedAlarmDeviceNum = buffer[4];
                    // The count byte is a signed Java byte, so values of 0x80 and above read as
                    // negative. A negative count, like 0, produces no records, yet the method
                    // still returns 1001 with an empty list.
                    if (tmpSupportedAlarmDeviceNum > 0) {
                        int iTmpDeviceId;
                        // Records start right after the count byte. Each pass consumes exactly 25
                        // bytes, keeping the cursor aligned, so the second record starts at 5 + 25
                        // = 30 and the sixteenth at 380.
                        int tmpCurrentByte = 5;
                        for (iTmpCount = 0; iTmpCount < tmpSupportedAlarmDeviceNum; iTmpCount++) {
                            // Stops before a record that would end past byte 412. A reply claiming
                            // 20 devices therefore still yields only 16 maps, while device_num
                            // keeps the claimed 20.
                            if (tmpCurrentByte + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                                break;
                            }
                            HashMap<String, Object> alarmDeviceInfo = new HashMap<String, Object>();
                            // IDs and the four status bytes are read as signed bytes, so a stored
                            // 200 (0xC8) appears in the map as -56.
                            iTmpDeviceId = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int tmpDeviceNameLen = 0;
                            // The name length is the position of the first zero byte in the
                            // 16-byte slot, or 16 if there is none. For example, 'G','a','t','e',0
                            // gives length 4, and the cursor still advances by the full 16 below.
                            while (tmpDeviceNameLen < 16) {
                                if ((char) buffer[tmpCurrentByte + tmpDeviceNameLen] == '\0') {
                                    break;
                                }
                                tmpDeviceNameLen++;
                            }
                            String tmpDeviceName = null;
                            byte[] tmpDeviceNameArray = new byte[tmpDeviceNameLen];
                            Arrays.fill(tmpDeviceNameArray, (byte) 0);
                            System.arraycopy(buffer, tmpCurrentByte, tmpDeviceNameArray, 0, tmpDeviceNameLen);
                            try {
                                // Decoded as GBK, the same charset the add and modify methods use
                                // to write names. On an unsupported charset the name stays null in
                                // the map.
                                tmpDeviceName = new String(tmpDeviceNameArray, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            tmpCurrentByte += 16;
                            // The address is four bytes converted with Functions.BytesToInt, the
                            // counterpart of the IntToBytes used when writing addresses in add
                            // requests.
                            int iTmpDeviceAddress = Functions.BytesToInt(buffer, tmpCurrentByte);
                            tmpCurrentByte += 4;
                            int iTmpDeviceAlarmType = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmLevel = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmWarning = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmTime = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            // The four single bytes after the address are stored by position: the
                            // first as alarm_enable, the second as alarm_type, the third as
                            // alarm_level and the fourth as alarm_ptzxID.
                            alarmDeviceInfo.put("" + "id", iTmpDeviceId);
                            alarmDeviceInfo.put("" + "alarm_name", tmpDeviceName);
                            alarmDeviceInfo.put("" + "device_address", iTmpDeviceAddress);
                            alarmDeviceInfo.put("" + "alarm_enable", iTmpDeviceAlarmType);
                            alarmDeviceInfo.put("" + "alarm_type", iTmpDeviceAlarmLevel);
                            alarmDeviceInfo.put("" + "alarm_level", iTmpDeviceAlarmWarning);
                            alarmDeviceInfo.put("" + "alarm_ptzxID", iTmpDeviceAlarmTime);
                            // Every map also carries the header count as device_num, so a reader
                            // of any single entry sees how many devices the reply announced, even
                            // when fewer were parsed.
                            alarmDeviceInfo.put("" + "device_num", tmpSupportedAlarmDeviceNum);
                            alarmDeviceListAdd.add(alarmDeviceInfo);
                        }
                    }
                    // Set after parsing, so a matching reply with no records is still reported as
                    // 1001.
                    iResultCode = 1001;
                }
            } else {
                // 未收到回复：关闭前再发送一次缓冲区
                try {
                    // If this write succeeds the method still returns 0, since no search response
                    // was parsed; if it fails the result becomes -257.
                    tmpOS.write(buffer, 0, 256);
                    tmpOS.flush();
                } catch (IOException e) {
                    try {
                        tmpOS.flush();
                        tmpOS.close();
                        tmpIS.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    iResultCode = -257;
                }
            }
        }
        try {
            if (tmpOS != null) {
                tmpOS.close();
            }
            if (tmpIS != null) {
                tmpIS.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // arg1 here is the result code itself, always 1001 when posted, rather than a status from
        // the reply.
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = null;
            message = findDeviceHandler.obtainMessage();
            message.what = Defines.FIND_ALARM_DEVICE_FINISH;
            message.arg1 = iResultCode;
            findDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Searches using the login-handle header. The same packet is both the first request and every
     * 50th-pass resend: EX search command at 0, device ID at 4, byte 1 at 8, handle at 9 and 100
     * at 13.
     */
    public static int getFindAlarmDeviceInfoFromServerEX(DeviceInfo device, int threadId, Handler findDeviceHandler, LoginHandle loginHandle) {
        int iResultCode = -257;
        sThreadID = threadId;
        if (alarmDeviceListAdd != null && alarmDeviceListAdd.size() > 0) {
            alarmDeviceListAdd.clear();
        }
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream tmpIS = null;
        OutputStream tmpOS = null;
        try {
            if (socket.isConnected()) {
                tmpOS = socket.getOutputStream();
                tmpIS = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e) {
            if (tmpOS != null) {
                try {
                    tmpOS.close();
                } catch (IOException e1) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                }
                socket = null;
            }
            tmpIS = null;
            tmpOS = null;
            iResultCode = -257;
        }

        if (iResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_SEARCH_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(device.getnDevID(), buffer, 4);
            buffer[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            Functions.IntToBytes(100L, buffer, 13);
            try {
                tmpOS.write(buffer, 0, 256);
            } catch (IOException e) {
                try {
                    tmpOS.close();
                    tmpIS.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            int iTmpCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iTmpCount = 0; iTmpCount < 960; iTmpCount++) {
                iCount++;
                if (iCount % 50 == 0) {
                    Arrays.fill(buffer, (byte) 0);
                    Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_SEARCH_REQUEST_EX, buffer, 0);
                    Functions.IntToBytes(device.getnDevID(), buffer, 4);
                    buffer[8] = (byte) 1;
                    Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
                    Functions.IntToBytes(100L, buffer, 13);
                    try {
                        tmpOS.write(buffer, 0, 256);
                    } catch (IOException e) {
                        try {
                            tmpOS.close();
                            tmpIS.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        iResultCode = -257;
                    }
                }
                try {
                    // Reads 256-byte blocks and accepts the first whose command word is the EX
                    // search response. Non-matching blocks are cleared and polling continues
                    // within the 960-pass limit.
                    if (tmpIS.available() >= 256) {
                        tmpIS.read(buffer, 0, 256);
                        if (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE_EX) {
                            bFlagNotExit = true;
                            break;
                        }
                        Arrays.fill(buffer, (byte) 0);
                        continue;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit) {
                if (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE_EX) {
                    // Parsing from here matches the direct search: signed count at byte 4, 25-byte
                    // records from byte 5, results appended to alarmDeviceListAdd.
                    Functions.changeMRParam(device.getnDevID(), false);
                    // 收到消息
                    int tmpSupportedAlarmDeviceNum = buffer[4];
                    if (tmpSupportedAlarmDeviceNum > 0) {
                        int iTmpDeviceId;
                        int tmpCurrentByte = 5;
                        for (iTmpCount = 0; iTmpCount < tmpSupportedAlarmDeviceNum; iTmpCount++) {
                            if (tmpCurrentByte + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                                break;
                            }
                            HashMap<String, Object> alarmDeviceInfo = new HashMap<String, Object>();
                            iTmpDeviceId = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int tmpDeviceNameLen = 0;
                            while (tmpDeviceNameLen < 16) {
                                if ((char) buffer[tmpCurrentByte + tmpDeviceNameLen] == '\0') {
                                    break;
                                }
                                tmpDeviceNameLen++;
                            }
                            String tmpDeviceName = null;
                            byte[] tmpDeviceNameArray = new byte[tmpDeviceNameLen];
                            Arrays.fill(tmpDeviceNameArray, (byte) 0);
                            System.arraycopy(buffer, tmpCurrentByte, tmpDeviceNameArray, 0, tmpDeviceNameLen);
                            try {
                                tmpDeviceName = new String(tmpDeviceNameArray, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            tmpCurrentByte += 16;
                            int iTmpDeviceAddress = Functions.BytesToInt(buffer, tmpCurrentByte);
                            tmpCurrentByte += 4;
                            int iTmpDeviceAlarmType = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmLevel = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmWarning = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            int iTmpDeviceAlarmTime = buffer[tmpCurrentByte];
                            tmpCurrentByte++;
                            alarmDeviceInfo.put("" + "id", iTmpDeviceId);
                            alarmDeviceInfo.put("" + "alarm_name", tmpDeviceName);
                            alarmDeviceInfo.put("" + "device_address", iTmpDeviceAddress);
                            alarmDeviceInfo.put("" + "alarm_enable", iTmpDeviceAlarmType);
                            alarmDeviceInfo.put("" + "alarm_type", iTmpDeviceAlarmLevel);
                            alarmDeviceInfo.put("" + "alarm_level", iTmpDeviceAlarmWarning);
                            alarmDeviceInfo.put("" + "alarm_ptzxID", iTmpDeviceAlarmTime);
                            alarmDeviceInfo.put("" + "device_num", tmpSupportedAlarmDeviceNum);
                            alarmDeviceListAdd.add(alarmDeviceInfo);
                        }
                    }
                    // A matching EX response is a success even if the count byte gave no records.
                    iResultCode = 1001;
                }
            } else {
                // 未收到回复：关闭前再发送一次缓冲区
                try {
                    tmpOS.write(buffer, 0, 256);
                    tmpOS.flush();
                } catch (IOException e) {
                    try {
                        tmpOS.flush();
                        tmpOS.close();
                        tmpIS.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    iResultCode = -257;
                }
            }
        }
        try {
            if (tmpOS != null) {
                tmpOS.close();
            }
            if (tmpIS != null) {
                tmpIS.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = null;
            message = findDeviceHandler.obtainMessage();
            message.what = Defines.FIND_ALARM_DEVICE_FINISH;
            message.arg1 = iResultCode;
            findDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Searches through the MR connection using the four-argument connectToMRServer. The request
     * has the 0x370 header, the search command at 130 and 100 at 134. Unlike the direct and EX
     * searches, it sends its request once and never resends.
     */
    public static int getFindAlarmDeviceInfoFromMRServer(DeviceInfo device, int threadId, Handler findDeviceHandler) {
        int iResultCode = -257;
        sThreadID = threadId;
        if (alarmDeviceListAdd != null && alarmDeviceListAdd.size() > 0) {
            alarmDeviceListAdd.clear();
        }
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToMRServer(null, 0, 5000, device.getnDevID());
        if (socket == null) {
            return -257;
        }
        InputStream tmpIS = null;
        OutputStream tmpOS = null;
        try {
            if (socket.isConnected()) {
                tmpOS = socket.getOutputStream();
                tmpIS = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e) {
            if (tmpOS != null) {
                try {
                    tmpOS.close();
                    tmpOS.flush();
                } catch (IOException e1) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                }
                socket = null;
            }
            tmpIS = null;
            tmpOS = null;
            iResultCode = -257;
        }
        if (iResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // Header layout matches the MR delete: OS_PHONE_TYPE at 4, domain 8, port 58, username
            // 62, password 94, device ID 126.
            Functions.IntToBytes(0x370, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8, device.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62, device.getStrUsername().getBytes().length);
            }
            if (stringPasswordStringPasswordMD5 != null) {
                System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 94, stringPasswordStringPasswordMD5.getBytes().length);
            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_SEARCH_REQUEST, buffer, 130);
            Functions.IntToBytes(100, buffer, 134);
            try {
                tmpOS.write(buffer, 0, 256);
                tmpOS.flush();
            } catch (IOException e) {
                try {
                    tmpOS.close();
                    tmpIS.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            int iTmpCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iTmpCount = 0; iTmpCount < 960; iTmpCount++) {
                iCount++;
                // iCount counts passes since the last non-matching block. Such a block resets it
                // to 0, so the wait restarts. With no data, 50 passes of 200 ms, about 10 seconds,
                // end the search; the outer 960 bound caps the total passes.
                if (iCount <= 50) {
                    try {
                        if (tmpIS.available() >= 412) {
                            tmpIS.read(buffer, 0, 412);
                            if (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE) {
                                bFlagNotExit = true;
                                break;
                            }
                            iCount = 0;
                            Arrays.fill(buffer, (byte) 0);
                            continue;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reaching the 51st quiet pass gives up with no resend, leaving the result
                    // code at 0.
                    bFlagNotExit = false;
                    break;
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_SEARCH_RESPONSE)) {
                // Parsing mirrors the direct search; changeMRParam receives true after an MR
                // reply.
                Functions.changeMRParam(device.getnDevID(), true);
                // 收到消息
                int tmpSupportedAlarmDeviceNum = buffer[4];
                if (tmpSupportedAlarmDeviceNum > 0) {
                    int iTmpDeviceId;
                    int tmpCurrentByte = 5;
                    for (iTmpCount = 0; iTmpCount < tmpSupportedAlarmDeviceNum; iTmpCount++) {
                        if (tmpCurrentByte + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                            break;
                        }
                        HashMap<String, Object> alarmDeviceInfo = new HashMap<String, Object>();
                        iTmpDeviceId = buffer[tmpCurrentByte];
                        tmpCurrentByte++;
                        int tmpDeviceNameLen = 0;
                        while (tmpDeviceNameLen < 16) {
                            if ((char) buffer[tmpCurrentByte + tmpDeviceNameLen] == '\0') {
                                break;
                            }
                            tmpDeviceNameLen++;
                        }
                        String tmpDeviceName = null;
                        byte[] tmpDeviceNameArray = new byte[tmpDeviceNameLen];
                        Arrays.fill(tmpDeviceNameArray, (byte) 0);
                        System.arraycopy(buffer, tmpCurrentByte, tmpDeviceNameArray, 0, tmpDeviceNameLen);
                        try {
                            tmpDeviceName = new String(tmpDeviceNameArray, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        tmpCurrentByte += 16;
                        int iTmpDeviceAddress = Functions.BytesToInt(buffer, tmpCurrentByte);
                        tmpCurrentByte += 4;
                        int iTmpDeviceAlarmType = buffer[tmpCurrentByte];
                        tmpCurrentByte++;
                        int iTmpDeviceAlarmLevel = buffer[tmpCurrentByte];
                        tmpCurrentByte++;
                        int iTmpDeviceAlarmWarning = buffer[tmpCurrentByte];
                        tmpCurrentByte++;
                        int iTmpDeviceAlarmTime = buffer[tmpCurrentByte];
                        tmpCurrentByte++;
                        alarmDeviceInfo.put("" + "id", iTmpDeviceId);
                        alarmDeviceInfo.put("" + "alarm_name", tmpDeviceName);
                        alarmDeviceInfo.put("" + "device_address", iTmpDeviceAddress);
                        alarmDeviceInfo.put("" + "alarm_enable", iTmpDeviceAlarmType);
                        alarmDeviceInfo.put("" + "alarm_type", iTmpDeviceAlarmLevel);
                        alarmDeviceInfo.put("" + "alarm_level", iTmpDeviceAlarmWarning);
                        alarmDeviceInfo.put("" + "alarm_ptzxID", iTmpDeviceAlarmTime);
                        alarmDeviceInfo.put("" + "device_num", tmpSupportedAlarmDeviceNum);
                        alarmDeviceListAdd.add(alarmDeviceInfo);
                    }
                }
                iResultCode = 1001;
            }
        }
        try {
            if (tmpOS != null) {
                tmpOS.close();
            }
            if (tmpIS != null) {
                tmpIS.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = null;
            message = findDeviceHandler.obtainMessage();
            message.what = Defines.FIND_ALARM_DEVICE_FINISH;
            message.arg1 = iResultCode;
            findDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Fetches the list of 433 devices already registered on the device into alarmDeviceList. It
     * uses the direct login layout with no payload, and posts ALARM_DEVICE_SELECT_FINISH with arg1
     * 1001 on a matching reply.
     */
    public static int getAlarmDeviceSelectInfoFromServer(DeviceInfo device, int threadId, Handler getDeviceSelectHandler, Context context) {
        int nResultCode = -257;
        sThreadID = threadId;
        // The old list is cleared before connecting, so failures leave it empty.
        if (alarmDeviceList != null && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        String strPassword = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // Request layout: list command at 0, username at 4, password at 36, device ID at 68;
            // nothing follows.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_LIST_REQUEST, buffer, 0);
            System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device
                    .getStrUsername().getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword
                    .getBytes().length);
            Functions.IntToBytes(device.getnDevID(), buffer, 68);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Polls 20 times at 500 ms, about 10 seconds, in coarser steps than the 20 ms used by
            // add and delete.
            for (iCount = 0; iCount < 20; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_LIST_RESPONSE)) {
                Functions.changeMRParam(device.getnDevID(), false);
                // 收到消息
                int iDeviceNum = buffer[4];
                // Header bytes 5 and 6 are copied into every map as alarm_presetPermission and
                // alarm_presetNum. Because of them, records start at offset 7 instead of 5.
                int iPresetPermission = buffer[5];
                int iPresetNum = buffer[6];
                int iDeviceId;
                // Counts from 1 to 99 are parsed. A count of 0, a negative count (bytes 0x80 and
                // above) or 100 to 127 skips parsing but still returns 1001 with an empty list.
                if (iDeviceNum > 0 && iDeviceNum < 100) {
                    int nTmp_2 = 7;
                    // Runs iDeviceNum + 1 passes. The last pass has iCount_tmp equal to iDeviceNum
                    // and reaches continue, adding nothing, so the list holds at most iDeviceNum
                    // maps.
                    for (int iCount_tmp = 0; iCount_tmp < iDeviceNum + 1; iCount_tmp++) {
                        HashMap<String, Object> deviceSelectInfo = new HashMap<String, Object>();
                        if (iCount_tmp < iDeviceNum) {
                            // With records from offset 7, the sixteenth starts at 382 and ends at
                            // 407; a seventeenth would end at 432, past 412, so the loop stops
                            // there.
                            if (nTmp_2 + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                                break;
                            }
                            iDeviceId = buffer[nTmp_2];
                            nTmp_2++;
                            int nLen_tmp = 0;
                            // The name scan and 16-byte advance work as in the search parser; an
                            // all-nonzero slot gives a 16-byte name.
                            while (nLen_tmp < 16) {
                                if ((char) buffer[nTmp_2 + nLen_tmp] == '\0') {
                                    break;
                                }
                                nLen_tmp++;
                            }
                            String strTmp = null;
                            byte[] tmpName = new byte[nLen_tmp];
                            Arrays.fill(tmpName, (byte) 0);
                            System.arraycopy(buffer, nTmp_2, tmpName, 0, nLen_tmp);
                            try {
                                strTmp = new String(tmpName, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            nTmp_2 += 16;
                            int iDeviceAddress = Functions.BytesToInt(buffer, nTmp_2);
                            nTmp_2 += 4;
                            int iDeviceAlarmType = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmLevel = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmWarning = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmTime = buffer[nTmp_2];
                            nTmp_2++;
                            deviceSelectInfo.put("" + "id", iDeviceId);
                            deviceSelectInfo.put("" + "alarm_name", strTmp);
                            deviceSelectInfo.put("" + "alarm_presetPermission", iPresetPermission);
                            deviceSelectInfo.put("" + "alarm_presetNum", iPresetNum);
                            deviceSelectInfo.put("" + "device_address", iDeviceAddress);
                            deviceSelectInfo.put("" + "alarm_enable", iDeviceAlarmType);
                            deviceSelectInfo.put("" + "alarm_type", iDeviceAlarmLevel);
                            deviceSelectInfo.put("" + "alarm_level", iDeviceAlarmWarning);
                            deviceSelectInfo.put("" + "alarm_ptzxID", iDeviceAlarmTime);
                            deviceSelectInfo.put("" + "device_num", iDeviceNum);
                            alarmDeviceList.add(deviceSelectInfo);
                        } else {
                            continue;
                        }
                    }
                }
                // Success is set whenever the list-response command matched, whatever the count
                // held.
                nResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && nResultCode == 1001) {
            Message message = null;
            message = getDeviceSelectHandler.obtainMessage();
            message.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            message.arg1 = nResultCode;
            getDeviceSelectHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * Lists registered devices using the login-handle header: command at 0, device ID at 4, byte 1
     * at 8, handle at 9. The reply is read as a single 256-byte block within 20 polls of 500 ms,
     * and names are trimmed after decoding.
     */
    public static int getAlarmDeviceSelectInfoFromServerEX(DeviceInfo device, int threadId, Handler getDeviceSelectHandler, LoginHandle loginHandle, Context context) {
        int nResultCode = -257;
        sThreadID = threadId;
        if (alarmDeviceList != null && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_LIST_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(device.getnDevID(), buffer, 4);
            buffer[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iCount = 0; iCount < 20; iCount++) {
                try {
                    // Expects a 256-byte block; anything shorter within the 10-second window
                    // counts as no reply.
                    if (is_tmp.available() >= 256) {
                        try {
                            is_tmp.read(buffer, 0, 256);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_LIST_RESPONSE_EX)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int iDeviceNum = buffer[4];
                int iPresetPermission = buffer[5];
                int iPresetNum = buffer[6];
                int iDeviceId;
                if (iDeviceNum > 0 && iDeviceNum < 100) {
                    int nTmp_2 = 7;
                    for (int iCount_tmp = 0; iCount_tmp < iDeviceNum + 1; iCount_tmp++) {
                        HashMap<String, Object> deviceSelectInfo = new HashMap<String, Object>();
                        if (iCount_tmp < iDeviceNum) {
                            if (nTmp_2 + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                                break;
                            }
                            iDeviceId = buffer[nTmp_2];
                            nTmp_2++;
                            int nLen_tmp = 0;
                            while (nLen_tmp < 16) {
                                if ((char) buffer[nTmp_2 + nLen_tmp] == '\0') {
                                    break;
                                }
                                nLen_tmp++;
                            }
                            String strTmp = null;
                            byte[] tmpName = new byte[nLen_tmp];
                            Arrays.fill(tmpName, (byte) 0);
                            System.arraycopy(buffer, nTmp_2, tmpName, 0, nLen_tmp);
                            try {
                                // trim removes leading and trailing characters up to U+0020, so a
                                // name decoded as "Door  " is stored as "Door". The direct and MR
                                // list variants keep names exactly as decoded.
                                strTmp = new String(tmpName, "GBK").trim();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            nTmp_2 += 16;
                            int iDeviceAddress = Functions.BytesToInt(buffer, nTmp_2);
                            nTmp_2 += 4;
                            int iDeviceAlarmType = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmLevel = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmWarning = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmTime = buffer[nTmp_2];
                            nTmp_2++;
                            deviceSelectInfo.put("" + "id", iDeviceId);
                            deviceSelectInfo.put("" + "alarm_name", strTmp);
                            deviceSelectInfo.put("" + "alarm_presetPermission", iPresetPermission);
                            deviceSelectInfo.put("" + "alarm_presetNum", iPresetNum);
                            deviceSelectInfo.put("" + "device_address", iDeviceAddress);
                            deviceSelectInfo.put("" + "alarm_enable", iDeviceAlarmType);
                            deviceSelectInfo.put("" + "alarm_type", iDeviceAlarmLevel);
                            deviceSelectInfo.put("" + "alarm_level", iDeviceAlarmWarning);
                            deviceSelectInfo.put("" + "alarm_ptzxID", iDeviceAlarmTime);
                            deviceSelectInfo.put("" + "device_num", iDeviceNum);
                            alarmDeviceList.add(deviceSelectInfo);
                        } else {
                            continue;
                        }
                    }
                }
                nResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && nResultCode == 1001) {
            Message message = null;
            message = getDeviceSelectHandler.obtainMessage();
            message.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            message.arg1 = nResultCode;
            getDeviceSelectHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * Lists registered devices through the MR connection, with the 0x370 header and the list
     * command at 130 and no payload. It waits longer than any other method here.
     */
    public static int getAlarmDeviceSelectInfoFromMRServer(DeviceInfo device, int threadId, Handler getDeviceSelectHandler, Context context) {
        int nResultCode = -257;
        sThreadID = threadId;
        if (alarmDeviceList != null && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        String stringPassword = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToMRServer(null, 0, 5000, device.getnDevID());
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(0x370, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8, device.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62, device.getStrUsername().getBytes().length);
            }
            if (stringPassword != null) {
                System.arraycopy(stringPassword.getBytes(), 0, buffer, 94, stringPassword.getBytes().length);
            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_LIST_REQUEST, buffer, 130);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Up to 360 polls of 200 ms, about 72 seconds, for a 412-byte reply.
            for (iCount = 0; iCount < 360; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_LIST_RESPONSE)) {
                Functions.changeMRParam(device.getnDevID(), true);
                int iDeviceNum = buffer[4];
                int iPresetPermission = buffer[5];
                int iPresetNum = buffer[6];
                int iDeviceId;
                // Only a positive count is required here; the direct and EX list methods also
                // require it to be under 100. The 25-byte bound still limits parsing to 16
                // records.
                if (iDeviceNum > 0) {
                    int nTmp_2 = 7;
                    for (int iCount_tmp = 0; iCount_tmp < iDeviceNum + 1; iCount_tmp++) {
                        HashMap<String, Object> deviceSelectInfo = new HashMap<String, Object>();
                        if (iCount_tmp < iDeviceNum) {
                            if (nTmp_2 + ALARM_DEVICE_RECORD_SIZE > buffer.length) {
                                break;
                            }
                            iDeviceId = buffer[nTmp_2];
                            nTmp_2++;
                            int nLen_tmp = 0;
                            while (nLen_tmp < 16) {
                                if ((char) buffer[nTmp_2 + nLen_tmp] == '\0') {
                                    break;
                                }
                                nLen_tmp++;
                            }
                            String strTmp = null;
                            byte[] tmpName = new byte[nLen_tmp];
                            Arrays.fill(tmpName, (byte) 0);
                            System.arraycopy(buffer, nTmp_2, tmpName, 0, nLen_tmp);
                            try {
                                strTmp = new String(tmpName, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            nTmp_2 += 16;
                            int iDeviceAddress = Functions.BytesToInt(buffer, nTmp_2);
                            nTmp_2 += 4;
                            int iDeviceAlarmType = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmLevel = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmWarning = buffer[nTmp_2];
                            nTmp_2++;
                            int iDeviceAlarmTime = buffer[nTmp_2];
                            nTmp_2++;
                            deviceSelectInfo.put("" + "id", iDeviceId);
                            deviceSelectInfo.put("" + "alarm_name", strTmp);
                            deviceSelectInfo.put("" + "alarm_presetPermission", iPresetPermission);
                            deviceSelectInfo.put("" + "alarm_presetNum", iPresetNum);
                            deviceSelectInfo.put("" + "device_address", iDeviceAddress);
                            deviceSelectInfo.put("" + "alarm_enable", iDeviceAlarmType);
                            deviceSelectInfo.put("" + "alarm_type", iDeviceAlarmLevel);
                            deviceSelectInfo.put("" + "alarm_level", iDeviceAlarmWarning);
                            deviceSelectInfo.put("" + "alarm_ptzxID", iDeviceAlarmTime);
                            deviceSelectInfo.put("" + "device_num", iDeviceNum);
                            alarmDeviceList.add(deviceSelectInfo);
                        } else {
                            continue;
                        }
                    }
                }
                nResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && nResultCode == 1001) {
            Message message = null;
            message = getDeviceSelectHandler.obtainMessage();
            message.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            message.arg1 = nResultCode;
            getDeviceSelectHandler.sendMessage(message);
        }
        return nResultCode;
    }

    /**
     * 更改 433 报警设备
     *
     * @param device DeviceInfo 要更改 433 报警设备的主机
     * @param threadId 线程 ID
     * @param updateDeviceHandler 更改报警设备的回调 Handler
     * @param device433AlarmInfo 要更改的 433 报警设备
     * @param deviceRouterId 433 报警设备路由 ID
     * @param deviceSwitch 433 报警设备的开关状态
     * @return int 1001 为成功
     */
    public static int getAlterAlarmDeviceInfoFromServer(DeviceInfo device, int threadId,
                                                        Handler updateDeviceHandler, HashMap<String, Object> device433AlarmInfo,
                                                        int deviceRouterId, int deviceSwitch) {
        // Modifies an existing 433 device using exactly the direct add layout, only with the
        // modify command at offset 0. The same map keys are validated and the reply is checked for
        // the modify-response command.
        int iResultCode = -257;
        int iResultValues = 0;
        sThreadID = threadId;
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            iResultCode = -257;
        }
        if (iResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // Field offsets match the direct add request: ID 72, name 73, address 89, router 93,
            // type 94, level 95, switch 96.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_MODIFY_REQUEST, buffer, 0);
            System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 4, device
                    .getStrUsername().getBytes().length);
            System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0,
                    buffer, 36, stringPasswordStringPasswordMD5.getBytes().length);
            Functions.IntToBytes(device.getnDevID(), buffer, 68);
            // An empty id text returns 0 before anything is sent; a missing key throws from
            // Integer.parseInt, as in the add methods.
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 72);
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    // Name bytes beyond 16 are overwritten by the address at 89, which is written
                    // afterwards.
                    System.arraycopy(nameByte, 0, buffer, 73, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 89);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 93);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 94);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 95);
            Functions.ShortToBytesOne((short) deviceSwitch, buffer, 96);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Same 500 × 20 ms wait for a 412-byte block as add and delete.
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The return becomes 1001 once the modify-response command is seen; the status at
            // offset 4 reaches the caller only as arg1.
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_MODIFY_RESPONSE)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (iResultValues_tmp == 1001) {
                    iResultValues = 1001;
                } else if (iResultValues_tmp == 2001) {
                    iResultValues = 2001;
                }
                iResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = null;
            message = updateDeviceHandler.obtainMessage();
            message.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            // arg1 carries 1001, 2001 or 0 from the reply's status int.
            message.arg1 = iResultValues;
            updateDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Modifies a device using the login-handle header, with record fields from 13 just like the EX
     * add. It waits for a 32-byte reply carrying the EX modify-response command.
     */
    public static int getAlterAlarmDeviceInfoFromServerEX(DeviceInfo device, int threadId, Handler updateDeviceHandler, HashMap<String, Object> device433AlarmInfo, int deviceRouterId, int otherSetting, LoginHandle loginHandle) {
        int iResultCode = -257;
        int iResultValues = 0;
        sThreadID = threadId;
        Socket socket = Functions.connectToServer(device.getStrIP(), device.getnPort(), 2000);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                iResultCode = 0;
            } else {
                iResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            iResultCode = -257;
        }
        if (iResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // Layout after the header: ID 13, name 14 to 29, address 30, router 34, type 35, level
            // 36, otherSetting 37.
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_MODIFY_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(device.getnDevID(), buffer, 4);
            buffer[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 13);
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    System.arraycopy(nameByte, 0, buffer, 14, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 30);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 34);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 35);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 36);
            Functions.ShortToBytesOne((short) otherSetting, buffer, 37);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                iResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    // A 32-byte block suffices, within 500 polls of 20 ms.
                    if (is_tmp.available() >= 32) {
                        try {
                            is_tmp.read(buffer, 0, 32);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit && (Functions.BytesToInt(buffer, 0) == Defines.NV_IP_ALARM_DEVICE_MODIFY_RESPONSE_EX)) {
                Functions.changeMRParam(device.getnDevID(), false);
                int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                if (iResultValues_tmp == 1001) {
                    iResultValues = 1001;
                } else if (iResultValues_tmp == 2001) {
                    iResultValues = 2001;
                }
                iResultCode = 1001;
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sThreadID == threadId && iResultCode == 1001) {
            Message message = null;
            message = updateDeviceHandler.obtainMessage();
            message.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            // Logs the forwarded status under the tag "433_test" just before it is placed in arg1.
            LogUtils.i("433_test", "getAlterAlarmDeviceInfoFromServerEX_nResultValues=" + iResultValues);
            message.arg1 = iResultValues;
            updateDeviceHandler.sendMessage(message);
        }
        return iResultCode;
    }

    /**
     * Modifies a device through the MR connection. It sends 0x371 at offset 0 with the direct
     * modify command at 130 and the record from 134, laid out like the MR add. It then waits for a
     * 412-byte reply.
     */
    public static int getAlterAlarmDeviceInfoFromMRServer(DeviceInfo device, int threadId, Handler updateDeviceHandler, HashMap<String, Object> device433AlarmInfo, int deviceRouterId, int otherSetting) {
        int nResultCode = -257;
        int nResultValues = 0;
        sThreadID = threadId;
        String stringPasswordStringPasswordMD5 = GlobalDefines.changeDevPwd(device.getStrPassword());
        int[] socketMRSID = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 5000, device.getnDevID(), socketMRSID);
        if (socket == null) {
            return -257;
        }
        InputStream is_tmp = null;
        OutputStream os_tmp = null;
        try {
            if (socket.isConnected()) {
                os_tmp = socket.getOutputStream();
                is_tmp = socket.getInputStream();
                nResultCode = 0;
            } else {
                nResultCode = -257;
            }
        } catch (IOException e1) {
            if (os_tmp != null) {
                try {
                    os_tmp.close();
                } catch (IOException e2) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                socket = null;
            }
            is_tmp = null;
            os_tmp = null;
            nResultCode = -257;
        }
        if (nResultCode == 0) {
            Arrays.fill(buffer, (byte) 0);
            // The MR add and modify packets share this header value and differ only in the inner
            // command word at 130.
            Functions.IntToBytes(0x371, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8, device.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62, device.getStrUsername().getBytes().length);
            }
            if (stringPasswordStringPasswordMD5 != null) {
                System.arraycopy(stringPasswordStringPasswordMD5.getBytes(), 0, buffer, 94, stringPasswordStringPasswordMD5.getBytes().length);
            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IP_ALARM_DEVICE_MODIFY_REQUEST, buffer, 130);
            String deviceId = "" + device433AlarmInfo.get("" + "id");
            if (deviceId == null || deviceId.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceId), buffer, 134);
            String deviceName = "" + device433AlarmInfo.get("" + "alarm_name");
            if (deviceName != null && deviceName.length() > 0) {
                try {
                    byte[] nameByte = deviceName.getBytes("GBK");
                    System.arraycopy(nameByte, 0, buffer, 135, nameByte.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String deviceAddress = "" + device433AlarmInfo.get("" + "device_address");
            if (deviceAddress == null || deviceAddress.length() <= 0) {
                return 0;
            }
            // The address goes to 151, after the 16-byte name slot at 135 to 150, so longer names
            // lose their bytes from 151 onwards.
            Functions.IntToBytes(Integer.parseInt(deviceAddress), buffer, 151);
            Functions.ShortToBytesOne((short) deviceRouterId, buffer, 155);
            String deviceAlarmType = "" + device433AlarmInfo.get("" + "alarm_type");
            if (deviceAlarmType == null || deviceAlarmType.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmType), buffer, 156);
            String deviceAlarmLevel = "" + device433AlarmInfo.get("" + "alarm_level");
            if (deviceAlarmLevel == null || deviceAlarmLevel.length() <= 0) {
                return 0;
            }
            Functions.ShortToBytesOne((short) Integer.parseInt(deviceAlarmLevel), buffer, 157);
            Functions.ShortToBytesOne((short) otherSetting, buffer, 158);
            try {
                os_tmp.write(buffer, 0, 256);
                os_tmp.flush();
            } catch (IOException e) {
                try {
                    os_tmp.close();
                    is_tmp.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nResultCode = -257;
            }
            int iCount = 0;
            boolean bFlagNotExit = false;
            Arrays.fill(buffer, (byte) 0);
            // Same 500 × 20 ms polling for 412 bytes as the MR add.
            for (iCount = 0; iCount < 500; iCount++) {
                try {
                    if (is_tmp.available() >= 412) {
                        try {
                            is_tmp.read(buffer, 0, 412);
                            bFlagNotExit = true;
                        } catch (IOException e) {
                            bFlagNotExit = false;
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bFlagNotExit) {
                // The command word is read into a local first, so the log records what actually
                // arrived even when it is not the modify response.
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                LogUtils.i("433_test", "getAlterAlarmDeviceInfoFromMRServer_nResultCmd = " + nResultCmd);
                // Only the plain modify-response command counts. On a match the status is logged,
                // copied when it is 1001 or 2001, and the return becomes 1001.
                if (nResultCmd == Defines.NV_IP_ALARM_DEVICE_MODIFY_RESPONSE) {
                    Functions.changeMRParam(device.getnDevID(), true);
                    int iResultValues_tmp = Functions.BytesToInt(buffer, 4);
                    LogUtils.i("433_test", "getAlterAlarmDeviceInfoFromMRServer_nResultValue = " + iResultValues_tmp);
                    if (iResultValues_tmp == 1001) {
                        nResultValues = 1001;
                    } else if (iResultValues_tmp == 2001) {
                        nResultValues = 2001;
                    }
                    nResultCode = 1001;
                }
            }
        }
        try {
            if (os_tmp != null) {
                os_tmp.close();
            }
            if (is_tmp != null) {
                is_tmp.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (sThreadID == threadId && nResultCode == 1001) {
            Message message = null;
            message = updateDeviceHandler.obtainMessage();
            message.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            // Logs the value about to go into arg1, after the token and result checks have passed.
            LogUtils.i("433_test", "getAlterAlarmDeviceInfoFromMRServer_nResultValues=" + nResultValues);
            message.arg1 = nResultValues;
            updateDeviceHandler.sendMessage(message);
        }
        // Returns -257, 0 or 1001, in the same pattern as the other modify variants.
        return nResultCode;
    }
}
