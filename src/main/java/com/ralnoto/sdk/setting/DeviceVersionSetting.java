/*
 * Queries a device's firmware version details, checks whether a firmware update exists, and starts
 * an update. It does this by writing fixed-layout binary request packets over short-lived sockets
 * and decoding fixed-offset fields of each reply into a VersionConfigInfo. The three public
 * methods validate the DeviceInfo, then choose a packet format by comparing the login handle's
 * version with Functions.SETTING_VERSION: the EX formats identify the session by the login handle,
 * and the older ones carry username and password. A connection to the device IP is tried first,
 * and a null or -257 result sends the same kind of request through Functions.connectToMRServer
 * instead. The private workers each open their own socket, write one packet, poll for the whole
 * reply at one-second intervals and map it to a result code, so setVersionUpdate can also hand
 * new-platform devices to DeviceConfigSetting.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. Each worker allocates its own packet buffer and socket per call, so
 * calls keep no state between them apart from the Functions.changeMRParam calls made after a reply
 * with the expected command.
 */
public class DeviceVersionSetting {

    /**
     * Log tag used by every LogUtils call in the class except the two UP_TEST lines in
     * setVersionUpdateMRServerEX.
     */
    private static final String TAG = "DeviceVersionInfoAndUpdateEX";

    private static byte[] buffer = new byte[412];
    /**
     * Size of the request written by the non-EX direct workers and by both MR update-start
     * workers, and the size of the receive array every non-EX worker allocates. The MR info and MR
     * update-check workers allocate this many bytes but write only the first
     * MR_COMMUNICATIONS_BUFFER_SIZE.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * A non-EX worker reads its reply only once available() reports at least this many bytes. A
     * shorter reply is never read: the worker polls until its attempts run out and returns -257.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;

    private static byte[] buffer_EX = new byte[256];
    /**
     * Size of the request written by the three EX direct workers. getVersionInfoServerEX and
     * getVersionUpdateServerEX also wait for this many reply bytes, while setVerionUpdateServerEX
     * waits for only 32.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 64;
    /**
     * Number of bytes sent by the MR info and MR update-check workers, taken from the front of
     * their 412-byte array. Anything written at index 256 or later in those arrays does not leave
     * the device.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;

    /**
     * 获取设备的固件或其它版本信息
     * @param deviceInfo the device info,有IP的必须要有IP
     * @return VersionConfigInfo
     */
    public static VersionConfigInfo getVersionInfo(DeviceInfo deviceInfo,
                                                   LoginHandle loginHandle) {
        // Returns null when deviceInfo is null or its device ID or port is not positive; every
        // other path returns the VersionConfigInfo of one of the workers. On that path loginHandle
        // is dereferenced with no null check, first by the log call, so callers must pass a
        // non-null handle.
        VersionConfigInfo versionConfigInfo = null;
        if (null != deviceInfo && deviceInfo.getnDevID() > 0
                && deviceInfo.getnPort() > 0) {
            // The stored password is converted once by GlobalDefines.changeDevPwd, and that
            // converted value goes to the older direct worker and to both MR workers. The EX
            // direct worker takes loginHandle instead and never sees it.
            String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            // A missing or empty username returns result -273 before any connection is tried. This
            // holds even on the EX branch, whose direct packet does not carry the username; the MR
            // EX packet does carry it.
            if (null == deviceInfo.getStrUsername()
                    || deviceInfo.getStrUsername().length() <= 0) {
                versionConfigInfo = new VersionConfigInfo();
                versionConfigInfo.setnResult(-273);
                return versionConfigInfo;
            }
            LogUtils.i(TAG,"getVersionInfo -> loginVersion = "+loginHandle.getVersion());
            // Login versions equal to or above Functions.SETTING_VERSION use the EX workers. Lower
            // versions use the older workers, whose direct packet holds username and password in
            // place of a login handle.
            if(loginHandle.getVersion() >= Functions.SETTING_VERSION){
                // The direct connection is tried only when the stored IP is recognised as an IP
                // address. Otherwise versionConfigInfo is still null here and the MR request below
                // is the only attempt.
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    versionConfigInfo = getVersionInfoServerEX(
                            deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                            deviceInfo.getnDevID());
                }
                // Every worker starts at -257, and that value survives a failed connection, a
                // failed write, a timed-out poll, a reply with another command, and an unlisted
                // failure detail. That makes -257 the signal to retry. Example: the device IP does
                // not answer, getVersionInfoServerEX returns -257, and getVersionInfoMRServerEX is
                // then called with the domain, the device port, a null IP and port 0.
                if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                    // MRCMS
                    versionConfigInfo = getVersionInfoMRServerEX(deviceInfo.getStrDomain(),
                            deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), strPassword,
                            deviceInfo.getnDevID());
                }
            }else{
                // The older direct worker receives username and converted password and writes both
                // in clear into its packet.
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    versionConfigInfo = getVersionInfoServer(deviceInfo.getStrIP(),
                            deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                            strPassword, deviceInfo.getnDevID());
                }
                // Same retry rule as the EX branch: null or -257 moves to getVersionInfoMRServer,
                // which uses the older unencrypted MR layout.
                if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                    // MRCMS
                    versionConfigInfo = getVersionInfoMRServer(deviceInfo.getStrDomain(),
                            deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), strPassword,
                            deviceInfo.getnDevID());
                }
            }
        }

        // Null means only that the initial guard rejected deviceInfo; a failed query still comes
        // back as an object whose result is a code such as -257.
        return versionConfigInfo;
    }

    /**
     * 获取更新信息 <br/>
     *
     * @param deviceInfo
     *            the device info
     * @return the version update
     */
    public static VersionConfigInfo getVersionUpdate(DeviceInfo deviceInfo,
                                                     LoginHandle loginHandle) {
        // Same structure as getVersionInfo but asks whether a newer firmware is available: the
        // same null, ID and port guard gives null, the same username rule gives -273, and the
        // direct-then-MR order is kept using the update-check workers.
        VersionConfigInfo versionConfigInfo = null;
        if (null != deviceInfo && deviceInfo.getnDevID() > 0
                && deviceInfo.getnPort() > 0) {
            String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            if (null == deviceInfo.getStrUsername()
                    || deviceInfo.getStrUsername().length() <= 0) {
                versionConfigInfo = new VersionConfigInfo();
                versionConfigInfo.setnResult(-273);
                return versionConfigInfo;
            }
            // loginHandle is dereferenced here with no null check, so a null handle fails before
            // any request is sent.
            if(loginHandle.getVersion() >= Functions.SETTING_VERSION){
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // On a reply with the expected command, getVersionUpdateServerEX reports 1019,
                    // 1020 or 256 (the last for status 1001). Any other outcome leaves -257 and
                    // triggers the MR retry below.
                    versionConfigInfo = getVersionUpdateServerEX(
                            deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                            deviceInfo.getnDevID());
                }
                // getVersionUpdateMRServerEX calls Functions.pingNetwork before connecting and
                // returns -257 at once if that check fails, so the caller then gets -257 without
                // any MR socket being opened.
                if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                    // MRCMS
                    versionConfigInfo = getVersionUpdateMRServerEX(deviceInfo.getStrDomain(),
                            deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), strPassword,
                            deviceInfo.getnDevID());
                }
            }else{
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // Older logins send the username and converted password in the update-check
                    // packet.
                    versionConfigInfo = getVersionUpdateServer(
                            deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                            strPassword, deviceInfo.getnDevID());
                }
                // Retry through getVersionUpdateMRServer, which reports 256 for any matching reply
                // whose status is neither 1019 nor 1020.
                if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                    // MRCMS
                    versionConfigInfo = getVersionUpdateMRServer(deviceInfo.getStrDomain(),
                            deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                            strPassword, deviceInfo.getnDevID());
                }
            }
        }

        // Null only when the guard above rejected deviceInfo.
        return versionConfigInfo;
    }

    /**
     * Starts a firmware update. New-platform devices get a JSON action that carries firmwareId.
     * Older devices get a binary update-start request over the direct and MR connections, and
     * firmwareId plays no part on that path. Returns null only when deviceInfo is null or its
     * device ID or port is not positive.
     */
    public static VersionConfigInfo setVersionUpdate(DeviceInfo deviceInfo, LoginHandle loginHandle, long firmwareId) {
        VersionConfigInfo versionConfigInfo = null;
        if (null != deviceInfo && deviceInfo.getnDevID() > 0
                && deviceInfo.getnPort() > 0) {
            // A null loginHandle, or a platform type below Defines.DEVICE_PLATFORM_TYPE_NEW,
            // selects the old-platform branch. The new-platform branch does not check the username
            // or convert the password.
            if (null != loginHandle && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                //新平台
                versionConfigInfo = new VersionConfigInfo();
                // Stays -257 when startActionNewPlatform returns null; otherwise the action's own
                // result code replaces it. This branch has no retry through MR, so -257 is
                // returned as-is.
                versionConfigInfo.setnResult(-257);
                JSONObject object = new JSONObject();
                // The JSON body holds one key, update_id, set to firmwareId. The key is a non-null
                // constant, so put does not throw here and the catch only satisfies the checked
                // exception.
                try {
                    object.put("update_id",firmwareId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The update is requested as the Protocol.DAID_BASIC_OTA action through
                // DeviceConfigSetting.startActionNewPlatform, which receives both deviceInfo and
                // loginHandle.
                ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo,
                        loginHandle, Protocol.DAID_BASIC_OTA,object);

                if(actionResult != null){
                    versionConfigInfo.setnResult(actionResult.getResult());
                }

            } else {
                //旧平台
                String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                // Same username rule as getVersionInfo: a missing or empty username returns -273
                // and nothing is sent.
                if (null == deviceInfo.getStrUsername()
                        || deviceInfo.getStrUsername().length() <= 0) {
                    versionConfigInfo = new VersionConfigInfo();
                    versionConfigInfo.setnResult(-273);
                    return versionConfigInfo;
                }
                // The null test here routes a null loginHandle to the older workers, which do not
                // need a handle.
                if(null != loginHandle && loginHandle.getVersion() >= Functions.SETTING_VERSION){
                    if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                        // The EX worker reports 1021 on status 1001. It reports 1022, -276, -260,
                        // -261 or -259 for the failure details it recognises, and leaves -257
                        // otherwise.
                        versionConfigInfo = setVerionUpdateServerEX(
                                deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                                deviceInfo.getnDevID());
                    }
                    // First MR attempt for EX logins, using the encrypted-password MR packet.
                    if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                        // MRCMS
                        versionConfigInfo = setVersionUpdateMRServerEX(
                                deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                                deviceInfo.getStrUsername(), strPassword,
                                deviceInfo.getnDevID());
                    }
                }else{
                    if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                        versionConfigInfo = setVerionUpdateServer(
                                deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                                strPassword, deviceInfo.getnDevID());
                    }
                    // First MR attempt for older logins, using the plain MR packet.
                    if (null == versionConfigInfo || versionConfigInfo.getnResult() == -257) { // try
                        // MRCMS
                        versionConfigInfo = setVersionUpdateMRServer(
                                deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                                deviceInfo.getStrUsername(), strPassword,
                                deviceInfo.getnDevID());
                    }
                }

                // Runs only when every attempt above still left null or -257. Example: for an EX
                // login the direct request times out with -257 and the MR EX request also returns
                // -257. This block then sends the older MR start packet, drops its result, and
                // returns what a second MR EX attempt reports. One call can therefore send the MR
                // EX start request twice.
                if (null == versionConfigInfo
                        || versionConfigInfo.getnResult() == -257) { // try
                    // MRCMS
                    // 旧协议与EX协议各发送一次
                    setVersionUpdateMRServer(
                            deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), strPassword,
                            deviceInfo.getnDevID());
                    versionConfigInfo = setVersionUpdateMRServerEX(
                            deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), strPassword,
                            deviceInfo.getnDevID());
                }
            }
        }

        return versionConfigInfo;
    }

    /**
     * 连接Server对设备进行相应的设置
     *
     * @param strIP            the str ip
     * @param nPort            the n port
     * @param strUsername      the str username
     * @param strPassword      the str password
     * @param nSecurityCode    the n security code
     * @return VersionConfigInfo VersionConfigInfo
     */
    private static VersionConfigInfo setVerionUpdateServer(String strIP,
                                                           int nPort, String strUsername, String strPassword,
                                                           int nSecurityCode) {

        // Sends the older update-start request to the device IP and decodes the reply. The result
        // starts at -257 and becomes 1021 when the status at offset 4 is 1001. It becomes -260,
        // -261 or -259 when the failure detail at offset 8 is 1011, 1012 or 1013, and stays -257
        // for anything else, which lets setVersionUpdate fall back to MR.
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        // A local array per call hides the static field of the same name, so concurrent calls
        // never share packet bytes.
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        // Functions.connectToServer is given the timeout argument 2000. A null socket means no
        // connection, and -257 is returned without any stream being opened.
        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            return versionConfigInfo;
        }
        // bStatus turns false if either stream cannot be obtained; all packet work is then skipped
        // and -257 is returned.
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_UPDATE_START_REQUEST, buffer,
                    0); // 消息类型
            // Layout: command int at 0..3, username from 4 with room for 32 bytes, password from
            // 36 with room for 32 bytes, security code int at 68..71. Strings use the platform
            // default charset. A username longer than 32 bytes runs into the password field, and
            // strUsername and strPassword must be non-null.
            System.arraycopy(strUsername.getBytes(), 0, buffer,
                    4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer,
                    36, strPassword.getBytes().length);
            Functions.IntToBytes(nSecurityCode, buffer,
                    68);
            try {
                // All 412 bytes are written although only the first 72 carry data.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                // On a write failure the two streams and the socket are each closed in their own
                // try, so one failing close does not skip the others, and -257 is returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            // Clearing the array again removes the request bytes, so any part of the 412 bytes the
            // read does not fill stays zero.
            Arrays.fill(buffer, (byte) 0);
            // Up to 5 passes. A pass reads only if at least 412 bytes are already available;
            // otherwise it sleeps 1000 ms, so the wait is about 5 seconds at most. Example: a
            // reply whose bytes are all buffered after 2.5 seconds is read on the fourth pass. An
            // IOException from available() or read() ends polling with status false.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep is only printed, and polling continues
                            // with the next pass.
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                // The reply holds the command at 0 and the status at 4. Only a reply whose command
                // equals NV_IP_UPDATE_START_RESPONSE is decoded; any other command leaves -257.
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                if (Defines.NV_IP_UPDATE_START_RESPONSE == nResultCmd) {
                    // The direct workers pass false and the MR workers pass true, and each calls
                    // it only after a reply with the expected command.
                    Functions.changeMRParam(nSecurityCode, false);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(1021);
                        // 先获取长度，再拷贝出字符串
                        int nVersionNamelength = 0;
                        // Counts the non-zero bytes starting at offset 8, stopping at the first
                        // zero or after 4 bytes, since i runs 4..7 and the index used is i + 4.
                        // Example: bytes 'V', '2', 0 at 8..10 give length 2 and the string V2.
                        for (int i = 4; i < 4 + 4; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nVersionNamelength;
                            }
                        }
                        byte[] ableVersionNameBytes = new byte[nVersionNamelength];
                        Arrays.fill(ableVersionNameBytes, (byte) 0);
                        System.arraycopy(buffer, 8, ableVersionNameBytes, 0, nVersionNamelength);
                        String strVersionName = new String(ableVersionNameBytes);
                    } else {
                        // For any status other than 1001, the int at offset 8 is read as a failure
                        // detail. Values outside the three cases leave -257.
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        switch (nResultDesc) {
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }
            }

            // On the normal path both streams and the socket are closed in a single try, so an
            // exception from an earlier close skips the later ones.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return versionConfigInfo;
    }

    /**
     * Sends the EX update-start request to the device IP, naming the session by loginHandle's
     * handle instead of credentials. The result rules follow setVerionUpdateServer with two
     * additions: a failure detail of -11 or -12 becomes -276, and 1022 is passed through
     * unchanged. loginHandle must be non-null, as setVersionUpdate ensures before calling.
     */
    private static VersionConfigInfo setVerionUpdateServerEX(String strIP,
                                                             int nPort, LoginHandle loginHandle,
                                                             int nSecurityCode){
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        // 256-byte local array used for the request and then reused for the reply.
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
        versionConfigInfo.setnResult(-257);

        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            return versionConfigInfo;
        }
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // Zeroing makes every byte after offset 12 go out as zero.
            Arrays.fill(buffer_EX, (byte) 0);
            // Layout: command int at 0..3, security code int at 4..7, the literal byte 1 at 8,
            // login handle int at 9..12.
            Functions.IntToBytes(Defines.NV_IP_UPDATE_START_REQUEST_EX, buffer_EX,
                    0); // 消息类型
            Functions.IntToBytes(nSecurityCode, buffer_EX, 4);
            buffer_EX[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);

            try {
                // All 256 bytes are sent.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                // Write failure: both streams and the socket are closed separately and -257 is
                // returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer_EX, (byte) 0);
            // Up to 5 passes, 1000 ms apart. The reply is read as soon as 32 bytes are available,
            // and only 32 bytes are read, so every offset from 32 on stays zero.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < 32) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer_EX, 0, 32);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer_EX,
                        0);
                int nResultValue = Functions.BytesToInt(buffer_EX,
                        4);
                // Decoded only when the command equals NV_IP_UPDATE_START_RESPONSE_EX.
                if (Defines.NV_IP_UPDATE_START_RESPONSE_EX == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, false);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(1021);
                        // 先获取长度，再拷贝出字符串
                        int nVersionNamelength = 0;
                        // Same 4-byte name scan over offsets 8..11 as the older direct worker.
                        for (int i = 4; i < 4 + 4; ++i) {
                            if ('\0' == (char) buffer_EX[i + 4]) {
                                break;
                            } else {
                                ++nVersionNamelength;
                            }
                        }
                        byte[] ableVersionNameBytes = new byte[nVersionNamelength];
                        Arrays.fill(ableVersionNameBytes, (byte) 0);
                        System.arraycopy(buffer_EX, 8, ableVersionNameBytes, 0, nVersionNamelength);
                        String strVersionName = new String(ableVersionNameBytes);
                    } else {
                        // The failure detail shares offset 8 with the start of the name read in
                        // the success case.
                        int nResultDesc = Functions.BytesToInt(buffer_EX,
                                8);
                        // -11 and -12 share the result -276. 1022 is the only detail copied
                        // through unchanged, and unlisted values leave -257.
                        switch (nResultDesc) {
                            case -12:
                            case -11:
                                versionConfigInfo.setnResult(-276);
                                break;
                            case 1022:
                                versionConfigInfo.setnResult(1022);
                                break;
                            case 1011:
                                versionConfigInfo.setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo.setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }
            }

            // Normal-path cleanup, with the same single-try order as the older direct worker.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionConfigInfo;
    }

    /**
     * 连接MR对设备进行相应的设置
     *
     * @param strDomain
     *            the str domain
     * @param nSecurityCode
     *            the n security code
     * @param strUsername
     *            the str username
     * @param strPassword
     *            the str password
     * @return VersionConfigInfo
     */
    private static VersionConfigInfo setVersionUpdateMRServer(String strDomain,
                                                              int nDomainPort, String strIP, int nPort, String strUsername,
                                                              String strPassword, int nSecurityCode) {
        // Sends the older update-start request through Functions.connectToMRServer, placing the
        // device's domain, port and credentials inside the packet, and decodes the reply with the
        // same rules as setVerionUpdateServer. setVersionUpdate passes a null strIP and port 0,
        // which go unchanged to connectToMRServer along with the security code.
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        // Timeout argument 8000, four times the 2000 used by the direct workers. The security code
        // is passed to the connect call as well as written into the packet.
        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                8000, nSecurityCode);
        if (null == sSocket) {
            return versionConfigInfo;
        }

        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {

            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_UPDATE_START_REQUEST, buffer,
                    0); // 消息类型
            // Layout: command int at 0..3, Defines.OS_PHONE_TYPE at 4..7, domain bytes from 8 with
            // room for 50, domain port int at 58..61, username from 62 (32 bytes), password from
            // 94 (32 bytes), security code int at 126..129. A null domain, username or password
            // leaves its field zeroed.
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }
            if (null != strPassword) {
                System.arraycopy(strPassword.getBytes(), 0, buffer,
                        94,
                        strPassword.getBytes().length);
            }

            Functions.IntToBytes(nSecurityCode, buffer,
                    126);
            try {
                // Unlike the MR info and update-check workers, the full 412-byte array is written.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                // Write failure: everything is closed separately, the locals are nulled, and -257
                // is returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                outputStream = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // Same 5 passes of 1000 ms, waiting for a full 412-byte reply, as the direct worker.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                if (Defines.NV_IP_UPDATE_START_RESPONSE == nResultCmd) {
                    // true is passed here, as on every MR worker.
                    Functions.changeMRParam(nSecurityCode, true);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(1021);
                        // 获取长度
                        int nVersionNamelength = 0;
                        // The name scan is again limited to 4 bytes at offsets 8..11.
                        for (int i = 4; i < 4 + 4; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nVersionNamelength;
                            }
                        }
                        byte[] VersionNamelengthBytes = new byte[nVersionNamelength];
                        Arrays.fill(VersionNamelengthBytes, (byte) 0);
                        System.arraycopy(buffer, 8, VersionNamelengthBytes, 0,
                                nVersionNamelength);
                        String strVersionName = new String(VersionNamelengthBytes);
                    } else {
                        // Failure detail at offset 8, mapped as in the direct worker; there is no
                        // -276 or 1022 case on this route.
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        switch (nResultDesc) {
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }
            }

            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionConfigInfo;

    }

    /**
     * MR update-start request in which the password field carries four fixed marker bytes, a
     * 16-character string from Functions.getCharAndNumr, and the password encrypted twice, instead
     * of the password bytes. The command word is still NV_IP_UPDATE_START_REQUEST. Reply handling
     * matches setVersionUpdateMRServer except that detail 1022 is passed through unchanged.
     */
    private static VersionConfigInfo setVersionUpdateMRServerEX(String strDomain,
                                                                int nDomainPort, String strIP, int nPort, String strUsername,
                                                                String strPassword, int nSecurityCode) {
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        // Uses the 412-byte size, and all 412 bytes are written below.
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                8000, nSecurityCode);
        if (null == sSocket) {
            return versionConfigInfo;
        }

        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {

            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Offsets 0..93 have the same layout as setVersionUpdateMRServer: command,
            // OS_PHONE_TYPE, domain, domain port, username.
            Functions.IntToBytes(Defines.NV_IP_UPDATE_START_REQUEST,
                    buffer, 0); // 消息类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }
            // byTemp starts as 112 zero bytes. It keeps that value if strPassword is null or
            // encryption throws, and in that case 100 zero bytes from its offset 12 are still
            // copied to offset 130.
            byte[] byTemp = new byte[112];
            Arrays.fill(byTemp, (byte) 0);
            if (null != strPassword) {
                // The four fixed bytes at 94..97 are written only when a password is present.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;
                // The 16-character string goes to 98..113 and is also the key of the second
                // encryption pass.
                String strNum = Functions.getCharAndNumr(16);
                System.arraycopy(strNum.getBytes(), 0, buffer, 98, strNum.getBytes().length);
                try {
                    // The password is encrypted with LoginHelper.sRandomKey, and that output is
                    // encrypted again with the 16-character string. The first 12 bytes of the
                    // result fill 114..125, which ends just before the security code. An exception
                    // here is printed, and byTemp may then still hold its zeros.
                    byTemp = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
                            LoginHelper.sRandomKey.getBytes()), strNum.getBytes());
                    System.arraycopy(byTemp, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The security code sits at 126..129, between the two parts of the ciphertext.
            Functions.IntToBytes(nSecurityCode, buffer,
                    126);
            // The rest of byTemp resumes at 130. Example: a 32-byte ciphertext puts bytes 0..11 at
            // 114..125 and bytes 12..31 at 130..149. The ciphertext must be at least 12 bytes, or
            // this copy throws because of the negative length, and at most 294 bytes to fit the
            // 412-byte array.
            System.arraycopy(byTemp, 12, buffer, 130, byTemp.length - 12);
            try {
                // The whole 412 bytes are sent, so ciphertext placed past index 255 is transmitted
                // on this route.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                outputStream = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;

            Arrays.fill(buffer, (byte) 0);
            // 5 passes, 1000 ms apart, waiting for 412 available bytes.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                // Logged under the UP_TEST tag instead of TAG.
                LogUtils.e("UP_TEST", "nResultCmd = " + nResultCmd + ", nResultValue = " + nResultValue);
                if (Defines.NV_IP_UPDATE_START_RESPONSE == nResultCmd) {
                    // true, as on the other MR workers, and only after a reply with the expected
                    // command.
                    Functions.changeMRParam(nSecurityCode, true);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(1021);
                        // 获取长度
                        int nVersionNamelength = 0;
                        for (int i = 4; i < 4 + 4; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nVersionNamelength;
                            }
                        }
                        byte[] VersionNamelengthBytes = new byte[nVersionNamelength];
                        Arrays.fill(VersionNamelengthBytes, (byte) 0);
                        System.arraycopy(buffer, 8, VersionNamelengthBytes, 0,
                                nVersionNamelength);
                        String strVersionName = new String(VersionNamelengthBytes);
                    } else {
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        LogUtils.e("UP_TEST", "nResultDesc = " + nResultDesc);
                        // 1022 is copied through and 1011..1013 map as elsewhere. -11 and -12 get
                        // no mapping on this route and leave -257.
                        switch (nResultDesc) {
                            case 1022:
                                versionConfigInfo
                                        .setnResult(1022);
                                break;
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }
            }

            // Normal-path cleanup in a single try.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionConfigInfo;
    }

    /**
     * 连接Server获取设备版本信息
     *
     * @param strIP the str ip
     * @param nPort the n port
     * @return VersionConfigInfo VersionConfigInfo
     */
    private static VersionConfigInfo getVersionInfoServer(String strIP,
                                                          int nPort, String strUsername, String strPassword, int nSecurityCode) {
        // Asks the device directly, with the older credential packet, for its version details. On
        // status 1001 it sets result 256 and fills application, kernel and hardware versions with
        // their dates, two update indicators, and the name of a newer version. Failure details map
        // to -260, -261 or -259, and everything else leaves -257, so getVersionInfo then tries MR.
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);
        // Timeout argument 2000. A null socket is logged and returns -257.
        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionInfoServer -> sSocket == null");
            return versionConfigInfo;
        }
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // A socket that reports not connected is logged and returns -257.
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoServer -> !sSocket.isConnected()");
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();

        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Same request layout as setVerionUpdateServer: command at 0, username from 4,
            // password from 36, security code at 68. Only the command word differs.
            Functions.IntToBytes(Defines.NV_IPC_VERSION_INFO_GET_REQUEST, buffer,
                    0); // 消息类型
            System.arraycopy(strUsername.getBytes(), 0, buffer,
                    4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer,
                    36, strPassword.getBytes().length);
            Functions.IntToBytes(nSecurityCode, buffer,
                    68);
            try {
                // All 412 bytes are written.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                // Write failure: both streams and the socket are closed separately and -257 is
                // returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 5 passes of 1000 ms, reading only once 412 bytes are available.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                // Only a reply whose command is NV_IPC_VERSION_INFO_GET_RESPONSE is decoded. The
                // command and status are logged first.
                if (Defines.NV_IPC_VERSION_INFO_GET_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, false);
                    LogUtils.i(TAG, "getVersionInfoServer -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(256);
                        // 先获取长度，再拷贝出字符串
                        int nTemp = 0;
                        // Reply layout after the 8-byte header: application version 8..71 (64
                        // bytes), its date 72..81 (10), kernel version 82..145 (64), kernel date
                        // 146..155 (10), hardware version 156..219 (64), hardware date 220..229
                        // (10), one byte at 230, an int at 231..234, and a new version name at
                        // 235..266 (32). Each string ends at its first zero byte or at the end of
                        // its field. This loop runs i from 4 to 67 and reads i + 4, covering
                        // 8..71.
                        for (int i = 4; i < 4 + 64; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersion = new byte[nTemp];
                        Arrays.fill(byAPPVersion, (byte) 0);
                        System.arraycopy(buffer, 8, byAPPVersion, 0, nTemp);
                        versionConfigInfo.setStrAPPVersion(new String(
                                byAPPVersion));

                        nTemp = 0;
                        // Example: bytes 'a', 'b', '1', '2', 0 at 72..76 give nTemp 4 and the
                        // string ab12. A field with no zero byte yields all 10 bytes.
                        for (int i = 72; i < 72 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersionDate = new byte[nTemp];
                        Arrays.fill(byAPPVersionDate, (byte) 0);
                        System.arraycopy(buffer, 72,
                                byAPPVersionDate, 0, nTemp);
                        versionConfigInfo.setStrAPPVersionDate(new String(
                                byAPPVersionDate));

                        nTemp = 0;
                        for (int i = 82; i < 82 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersion = new byte[nTemp];
                        Arrays.fill(byKelVersion, (byte) 0);
                        System.arraycopy(buffer, 82,
                                byKelVersion, 0, nTemp);
                        versionConfigInfo.setStrKelVersion(new String(
                                byKelVersion));

                        nTemp = 0;
                        for (int i = 146; i < 146 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersionDate = new byte[nTemp];
                        Arrays.fill(byKelVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                146,
                                byKelVersionDate, 0, nTemp);
                        versionConfigInfo.setStrKelVersionDate(new String(
                                byKelVersionDate));

                        nTemp = 0;
                        for (int i = 156; i < 156 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersion = new byte[nTemp];
                        Arrays.fill(byHWVersion, (byte) 0);
                        System.arraycopy(buffer, 156,
                                byHWVersion, 0, nTemp);
                        versionConfigInfo.setStrHWVersion(new String(byHWVersion));

                        nTemp = 0;
                        for (int i = 220; i < 220 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersionDate = new byte[nTemp];
                        Arrays.fill(byHWVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                220,
                                byHWVersionDate, 0, nTemp);
                        versionConfigInfo.setStrHWVersionDate(new String(
                                byHWVersionDate));

                        // The raw signed byte at offset 230 is passed to the setter without
                        // conversion.
                        versionConfigInfo
                                .setnDeviceVersionUpdateInformation(buffer[230]);
                        // The int at 231..234 goes through Functions.BytesToInt, the same
                        // conversion used for the header fields.
                        versionConfigInfo
                                .setnDeviceVersionUpdate(Functions.BytesToInt(buffer,
                                        231));

                        // The new version name may run the full 32 bytes to 266, well inside the
                        // 412-byte reply.
                        nTemp = 0;
                        for (int i = 235; i < 235 + 32; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byDeviceNewVersionName = new byte[nTemp];
                        Arrays.fill(byDeviceNewVersionName, (byte) 0);
                        System.arraycopy(buffer,
                                235,
                                byDeviceNewVersionName, 0, nTemp);
                        versionConfigInfo.setStrDeviceNewVersionName(new String(
                                byDeviceNewVersionName));
                    } else {
                        // Failure detail at offset 8, logged and then mapped; unlisted values
                        // leave -257.
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        LogUtils.i(TAG, "getVersionInfoServer -> resultDesc = " + nResultDesc);
                        switch (nResultDesc) {
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }

                // This cleanup sits inside the status branch, so it runs only when a reply was
                // read.
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != sSocket) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        LogUtils.i(TAG, "getVersionInfoServer -> return result = " + versionConfigInfo.getnResult());
        return versionConfigInfo;
    }

    /**
     * EX direct version query identified by loginHandle's handle. It decodes the same kinds of
     * fields as getVersionInfoServer, but from a 256-byte reply with 32-byte version strings and a
     * channel byte in front of them. It adds the -11 or -12 to -276 mapping on failure and polls
     * up to 10 times. loginHandle must be non-null.
     */
    private static VersionConfigInfo getVersionInfoServerEX(String strIP,
                                                            int nPort, LoginHandle loginHandle, int nSecurityCode) {
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        // 256-byte local array used for the request and then for the reply.
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
        versionConfigInfo.setnResult(-257);
        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionInfoServerEX -> sSocket == null");
            return versionConfigInfo;
        }
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoServerEX -> !sSocket.isConnected()");
                return versionConfigInfo;
            }

            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();

        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer_EX, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_VERSION_INFO_GET_REQUEST_EX, buffer_EX,
                    0); // 消息类型
            // Same layout as setVerionUpdateServerEX: command at 0, security code at 4, literal 1
            // at 8, handle at 9..12.
            Functions.IntToBytes(nSecurityCode, buffer_EX, 4);
            buffer_EX[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            try {
                // All 256 bytes are sent.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer_EX, (byte) 0);
            // Up to 10 passes of 1000 ms, twice the count of the older workers. Each pass reads
            // only when all 256 bytes are available, and it logs the available count and the bytes
            // read.
            for (int nCheckCount = 0; nCheckCount < 10; ++nCheckCount) {
                try {
                    int available = inputStream.available();
                    LogUtils.i(TAG, "getVersionInfoServerEX: available size = " + available);
                    if (available < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int read = inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        LogUtils.i(TAG, "getVersionInfoServerEX: read size = " + read);
                        status = true;
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            LogUtils.i(TAG, "getVersionInfoServerEX: reader finish " + (status));
            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer_EX,
                        0);
                int nResultValue = Functions.BytesToInt(buffer_EX,
                        4);
                LogUtils.i(TAG, "getVersionInfoServerEX -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);

                // Decoded only when the command is NV_IPC_VERSION_INFO_GET_RESPONSE_EX.
                if (Defines.NV_IPC_VERSION_INFO_GET_RESPONSE_EX == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, false);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(256);

                        byte cChannel = buffer_EX[8];

                        // 先获取长度，再拷贝出字符串
                        int nTemp = 0;
                        // Reply layout: channel byte at 8, application version 9..40 (32), date
                        // 41..50, kernel version 51..82, date 83..92, hardware version 93..124,
                        // date 125..134, a byte at 135, an int at 136..139, and new version name
                        // 140..171. The loop runs i from 8 to 39 and reads i + 1, covering 9..40.
                        for (int i = 8; i < 8 + 32; ++i) {
                            if ('\0' == (char) buffer_EX[i + 1]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersion = new byte[nTemp];
                        Arrays.fill(byAPPVersion, (byte) 0);
                        System.arraycopy(buffer_EX, 9, byAPPVersion, 0, nTemp);
                        versionConfigInfo.setStrAPPVersion(new String(
                                byAPPVersion));

                        nTemp = 0;
                        // Example: bytes '1', '0', 0 at 41..43 give nTemp 2 and the date string
                        // 10.
                        for (int i = 41; i < 41 + 10; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersionDate = new byte[nTemp];
                        Arrays.fill(byAPPVersionDate, (byte) 0);
                        System.arraycopy(buffer_EX, 41,
                                byAPPVersionDate, 0, nTemp);
                        versionConfigInfo.setStrAPPVersionDate(new String(
                                byAPPVersionDate));

                        nTemp = 0;
                        for (int i = 51; i < 51 + 32; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersion = new byte[nTemp];
                        Arrays.fill(byKelVersion, (byte) 0);
                        System.arraycopy(buffer_EX, 51,
                                byKelVersion, 0, nTemp);
                        versionConfigInfo.setStrKelVersion(new String(
                                byKelVersion));

                        nTemp = 0;
                        for (int i = 83; i < 83 + 10; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersionDate = new byte[nTemp];
                        Arrays.fill(byKelVersionDate, (byte) 0);
                        System.arraycopy(buffer_EX,
                                83,
                                byKelVersionDate, 0, nTemp);
                        versionConfigInfo.setStrKelVersionDate(new String(
                                byKelVersionDate));

                        nTemp = 0;
                        for (int i = 93; i < 93 + 32; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersion = new byte[nTemp];
                        Arrays.fill(byHWVersion, (byte) 0);
                        System.arraycopy(buffer_EX, 93,
                                byHWVersion, 0, nTemp);
                        versionConfigInfo.setStrHWVersion(new String(byHWVersion));

                        nTemp = 0;
                        for (int i = 125; i < 125 + 10; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersionDate = new byte[nTemp];
                        Arrays.fill(byHWVersionDate, (byte) 0);
                        System.arraycopy(buffer_EX,
                                125,
                                byHWVersionDate, 0, nTemp);
                        versionConfigInfo.setStrHWVersionDate(new String(
                                byHWVersionDate));

                        // Raw byte at 135, passed to the setter as in the older layout.
                        versionConfigInfo
                                .setnDeviceVersionUpdateInformation(buffer_EX[135]);

                        versionConfigInfo
                                .setnDeviceVersionUpdate(Functions.BytesToInt(buffer_EX,
                                        136));

                        nTemp = 0;
                        // The name field ends at 171, inside the 256-byte reply.
                        for (int i = 140; i < 140 + 32; ++i) {
                            if ('\0' == (char) buffer_EX[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byDeviceNewVersionName = new byte[nTemp];
                        Arrays.fill(byDeviceNewVersionName, (byte) 0);
                        System.arraycopy(buffer_EX,
                                140,
                                byDeviceNewVersionName, 0, nTemp);
                        versionConfigInfo.setStrDeviceNewVersionName(new String(
                                byDeviceNewVersionName));
                    } else {
                        // On a status other than 1001, the int starting at the channel byte's
                        // offset 8 is read as the failure detail.
                        int nResultDesc = Functions.BytesToInt(buffer_EX,
                                8);
                        LogUtils.i(TAG, "getVersionInfoServerEX -> resultDesc = " + nResultDesc);

                        // -11 and -12 become -276 as in the other EX workers; unlisted values
                        // leave -257.
                        switch (nResultDesc) {
                            case -12:
                            case -11:
                                versionConfigInfo
                                        .setnResult(-276);
                                break;
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }

                // As in getVersionInfoServer, the close calls run only when a reply was read.
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != sSocket) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        LogUtils.i(TAG, "getVersionInfoServerEX -> return result = " + versionConfigInfo.getnResult());
        return versionConfigInfo;
    }

    /**
     * 连接MR获取当前版本以及是否支持新的版本的相关信息
     *
     * @param strDomain
     *            the str domain
     * @param nDomainPort
     *            the n domain port
     * @param strUsername
     *            the str username
     * @param strPassword
     *            the str password
     * @param nSecurityCode
     *            the n security code
     * @return the version info mR
     */
    private static VersionConfigInfo getVersionInfoMRServer(String strDomain,
                                                            int nDomainPort, String strIP, int nPort, String strUsername,
                                                            String strPassword, int nSecurityCode) {
        // Version query through Functions.connectToMRServer with the older plain-credential MR
        // packet. The reply is decoded at the same offsets and with the same result rules as
        // getVersionInfoServer, and changeMRParam receives true.
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);
        // Timeout argument 8000. A null socket is logged and returns -257.
        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                8000, nSecurityCode);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionInfoMRServer -> sSocket == null");
            return versionConfigInfo;
        }
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoMRServer -> !sSocket.isConnected()");
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();

        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // MR layout as in setVersionUpdateMRServer: command at 0, OS_PHONE_TYPE at 4, domain
            // from 8, domain port at 58, username from 62, password from 94, security code at 126.
            // Null strings leave their fields zero.
            Functions.IntToBytes(Defines.NV_IPC_VERSION_INFO_GET_REQUEST, buffer,
                    0); // 消息类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }
            if (null != strPassword) {
                System.arraycopy(strPassword.getBytes(), 0, buffer,
                        94,
                        strPassword.getBytes().length);
            }
            Functions.IntToBytes(nSecurityCode, buffer,
                    126);
            try {
                // Only the first 256 bytes are sent; the last written field, the security code,
                // ends at 129.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 5 passes of 1000 ms, waiting for 412 bytes, although only 256 were sent.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                LogUtils.i(TAG, "getVersionInfoMRServer -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);

                if (Defines.NV_IPC_VERSION_INFO_GET_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, true);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(256);
                        // 先获取长度，再拷贝出字符串
                        int nTemp = 0;
                        // From here the offsets match getVersionInfoServer exactly: 8, 72, 82,
                        // 146, 156, 220, 230, 231 and 235.
                        for (int i = 4; i < 4 + 64; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersion = new byte[nTemp];
                        Arrays.fill(byAPPVersion, (byte) 0);
                        System.arraycopy(buffer, 8, byAPPVersion, 0, nTemp);
                        versionConfigInfo.setStrAPPVersion(new String(
                                byAPPVersion));

                        nTemp = 0;
                        for (int i = 72; i < 72 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersionDate = new byte[nTemp];
                        Arrays.fill(byAPPVersionDate, (byte) 0);
                        System.arraycopy(buffer, 72,
                                byAPPVersionDate, 0, nTemp);
                        versionConfigInfo.setStrAPPVersionDate(new String(
                                byAPPVersionDate));

                        nTemp = 0;
                        for (int i = 82; i < 82 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersion = new byte[nTemp];
                        Arrays.fill(byKelVersion, (byte) 0);
                        System.arraycopy(buffer, 82,
                                byKelVersion, 0, nTemp);
                        versionConfigInfo.setStrKelVersion(new String(
                                byKelVersion));

                        nTemp = 0;
                        for (int i = 146; i < 146 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersionDate = new byte[nTemp];
                        Arrays.fill(byKelVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                146,
                                byKelVersionDate, 0, nTemp);
                        versionConfigInfo.setStrKelVersionDate(new String(
                                byKelVersionDate));

                        nTemp = 0;
                        for (int i = 156; i < 156 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersion = new byte[nTemp];
                        Arrays.fill(byHWVersion, (byte) 0);
                        System.arraycopy(buffer, 156,
                                byHWVersion, 0, nTemp);
                        versionConfigInfo.setStrHWVersion(new String(byHWVersion));

                        nTemp = 0;
                        for (int i = 220; i < 220 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersionDate = new byte[nTemp];
                        Arrays.fill(byHWVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                220,
                                byHWVersionDate, 0, nTemp);
                        versionConfigInfo.setStrHWVersionDate(new String(
                                byHWVersionDate));

                        versionConfigInfo
                                .setnDeviceVersionUpdateInformation(buffer[230]);
                        versionConfigInfo
                                .setnDeviceVersionUpdate(Functions.BytesToInt(buffer,
                                        231));

                        nTemp = 0;
                        for (int i = 235; i < 235 + 32; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byDeviceNewVersionName = new byte[nTemp];
                        Arrays.fill(byDeviceNewVersionName, (byte) 0);
                        System.arraycopy(buffer,
                                235,
                                byDeviceNewVersionName, 0, nTemp);
                        versionConfigInfo.setStrDeviceNewVersionName(new String(
                                byDeviceNewVersionName));
                    } else {
                        // Failure detail at 8, logged and mapped; there is no -276 case on this
                        // route.
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        LogUtils.i(TAG, "getVersionInfoMRServer -> resultDesc = " + nResultDesc);
                        switch (nResultDesc) {
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }

                // Cleanup runs only after a reply was read.
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != sSocket) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        LogUtils.i(TAG, "getVersionInfoMRServer -> return result = " + versionConfigInfo.getnResult());
        return versionConfigInfo;
    }

    /**
     * MR version query that sends the password in the same encrypted form as
     * setVersionUpdateMRServerEX. It keeps the older command word, the 412-byte reply and the
     * older field offsets, and it polls up to 10 times instead of 5.
     */
    private static VersionConfigInfo getVersionInfoMRServerEX(String strDomain,
                                                              int nDomainPort, String strIP, int nPort, String strUsername,
                                                              String strPassword, int nSecurityCode) {
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);
        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                8000, nSecurityCode);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionInfoMRServerEX -> sSocket == null");
            return versionConfigInfo;
        }
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoMRServerEX -> !sSocket.isConnected()");
                return versionConfigInfo;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();

        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Offsets 0..93 follow the plain MR layout: command, OS_PHONE_TYPE, domain, domain
            // port, username.
            Functions.IntToBytes(Defines.NV_IPC_VERSION_INFO_GET_REQUEST, buffer,
                    0); // 消息类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }
            // 112 zero bytes that remain if strPassword is null or encryption fails.
            byte[] byTemp = new byte[112];
            Arrays.fill(byTemp, (byte) 0);
            if (null != strPassword) {
                // Fixed marker bytes at 94..97 followed by the 16-character key string at 98..113.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;
                String strNum = Functions.getCharAndNumr(16);
                System.arraycopy(strNum.getBytes(), 0, buffer, 98, strNum.getBytes().length);
                try {
                    // Double encryption as in setVersionUpdateMRServerEX; the first 12 ciphertext
                    // bytes fill 114..125.
                    byTemp = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
                            LoginHelper.sRandomKey.getBytes()), strNum.getBytes());
                    System.arraycopy(byTemp, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Functions.IntToBytes(nSecurityCode, buffer,
                    126);
            // Only 256 bytes are sent on this route, so ciphertext placed past index 255 is
            // dropped. Example: a 160-byte ciphertext copies 148 bytes to 130..277, and the 22
            // bytes at 256..277 are not transmitted. A ciphertext shorter than 12 bytes makes this
            // copy throw.
            System.arraycopy(byTemp, 12, buffer, 130, byTemp.length - 12);
            try {
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 10 passes of 1000 ms, waiting for 412 available bytes.
            for (int nCheckCount = 0; nCheckCount < 10; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                LogUtils.i(TAG, "getVersionInfoMRServerEX -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                // The expected command is the older NV_IPC_VERSION_INFO_GET_RESPONSE, the same one
                // getVersionInfoMRServer checks.
                if (Defines.NV_IPC_VERSION_INFO_GET_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, true);
                    if (1001 == nResultValue) {
                        versionConfigInfo.setnResult(256);
                        // 先获取长度，再拷贝出字符串
                        int nTemp = 0;
                        // Offsets are the same as getVersionInfoServer.
                        for (int i = 4; i < 4 + 64; ++i) {
                            if ('\0' == (char) buffer[i + 4]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersion = new byte[nTemp];
                        Arrays.fill(byAPPVersion, (byte) 0);
                        System.arraycopy(buffer, 8, byAPPVersion, 0, nTemp);
                        versionConfigInfo.setStrAPPVersion(new String(
                                byAPPVersion));

                        nTemp = 0;
                        for (int i = 72; i < 72 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byAPPVersionDate = new byte[nTemp];
                        Arrays.fill(byAPPVersionDate, (byte) 0);
                        System.arraycopy(buffer, 72,
                                byAPPVersionDate, 0, nTemp);
                        versionConfigInfo.setStrAPPVersionDate(new String(
                                byAPPVersionDate));

                        nTemp = 0;
                        for (int i = 82; i < 82 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersion = new byte[nTemp];
                        Arrays.fill(byKelVersion, (byte) 0);
                        System.arraycopy(buffer, 82,
                                byKelVersion, 0, nTemp);
                        versionConfigInfo.setStrKelVersion(new String(
                                byKelVersion));

                        nTemp = 0;
                        for (int i = 146; i < 146 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byKelVersionDate = new byte[nTemp];
                        Arrays.fill(byKelVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                146,
                                byKelVersionDate, 0, nTemp);
                        versionConfigInfo.setStrKelVersionDate(new String(
                                byKelVersionDate));

                        nTemp = 0;
                        for (int i = 156; i < 156 + 64; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersion = new byte[nTemp];
                        Arrays.fill(byHWVersion, (byte) 0);
                        System.arraycopy(buffer, 156,
                                byHWVersion, 0, nTemp);
                        versionConfigInfo.setStrHWVersion(new String(byHWVersion));

                        nTemp = 0;
                        for (int i = 220; i < 220 + 10; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byHWVersionDate = new byte[nTemp];
                        Arrays.fill(byHWVersionDate, (byte) 0);
                        System.arraycopy(buffer,
                                220,
                                byHWVersionDate, 0, nTemp);
                        versionConfigInfo.setStrHWVersionDate(new String(
                                byHWVersionDate));

                        versionConfigInfo
                                .setnDeviceVersionUpdateInformation(buffer[230]);
                        versionConfigInfo
                                .setnDeviceVersionUpdate(Functions.BytesToInt(buffer,
                                        231));

                        nTemp = 0;
                        for (int i = 235; i < 235 + 32; ++i) {
                            if ('\0' == (char) buffer[i]) {
                                break;
                            } else {
                                ++nTemp;
                            }
                        }
                        byte[] byDeviceNewVersionName = new byte[nTemp];
                        Arrays.fill(byDeviceNewVersionName, (byte) 0);
                        System.arraycopy(buffer,
                                235,
                                byDeviceNewVersionName, 0, nTemp);
                        versionConfigInfo.setStrDeviceNewVersionName(new String(
                                byDeviceNewVersionName));
                    } else {
                        // Failure detail mapping with no -276 case.
                        int nResultDesc = Functions.BytesToInt(buffer,
                                8);
                        LogUtils.i(TAG, "getVersionInfoMRServerEX -> resultDesc = " + nResultDesc);
                        switch (nResultDesc) {
                            case 1011:
                                versionConfigInfo
                                        .setnResult(-260);
                                break;
                            case 1012:
                                versionConfigInfo
                                        .setnResult(-261);
                                break;
                            case 1013:
                                versionConfigInfo
                                        .setnResult(-259);
                                break;
                        }
                    }
                }

                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != sSocket) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        LogUtils.i(TAG, "getVersionInfoMRServerEX -> return result = " + versionConfigInfo.getnResult());
        return versionConfigInfo;
    }

    /**
     * The function that execute command that ask for update status.
     *
     * @param strIP            the str ip
     * @param nPort            the n port
     * @param strUsername      the str username
     * @param strPassword      the str password
     * @param nSecurityCode    the n security code
     * @return the configuration for version update
     */
    private static VersionConfigInfo getVersionUpdateServer(String strIP,
                                                            int nPort, String strUsername, String strPassword, int nSecurityCode) {
        // Asks the device directly, with the older credential packet, whether a firmware update
        // exists. For a reply with the expected command, status 1019 or 1020 is copied and any
        // other status becomes 256. In all those cases the old and new version numbers, names and
        // times and the new version's function text are decoded.
        LogUtils.i(TAG, "getVersionUpdateServer: " + strIP + " " + nPort);
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        // Timeout argument 2000. A null socket is logged and returns -257.
        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionUpdateServer: sSocket == nul");
            return versionConfigInfo;
        }

        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }

            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Same layout as the other older direct requests: command at 0, username from 4,
            // password from 36, security code at 68.
            Functions.IntToBytes(Defines.NV_IP_UPDATE_CHECK_REQUEST, buffer,
                    0); // 消息类型
            System.arraycopy(strUsername.getBytes(), 0, buffer,
                    4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer,
                    36, strPassword.getBytes().length);
            Functions.IntToBytes(nSecurityCode, buffer,
                    68);
            try {
                // The logged command number is a literal and is not read from Defines.
                LogUtils.i(TAG, "getVersionUpdateServer: write cmd = " + 127);
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                // Write failure: streams and socket are closed separately and -257 is returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 5 passes of 1000 ms, logging the available count each time and reading only once 412
            // bytes are there.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    int available = inputStream.available();
                    LogUtils.i(TAG, "getVersionUpdateServer: reader size = " + available);
                    if (available < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                LogUtils.i(TAG, "getVersionUpdateServer: read ok nResultCmd = " + nResultCmd + " nResultValue = " + nResultValue);

                // Only a reply whose command is NV_IP_UPDATE_CHECK_RESPONSE fills the fields.
                if (Defines.NV_IP_UPDATE_CHECK_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, false);
                    // Any status other than 1019 or 1020, including values that are not 1001,
                    // becomes 256 here.
                    if (1019 == nResultValue) {
                        versionConfigInfo.setnResult(1019);
                    } else if (1020 == nResultValue) {
                        versionConfigInfo.setnResult(1020);
                    } else {
                        versionConfigInfo.setnResult(256);
                    }
                    // Reply layout: old version number int at 8, old name 12..43 (32), old update
                    // time 44..63 (20), new version number int at 64..67, new name 68..99 (32),
                    // new update time 100..119 (20), function text 120..183 (64). Each string
                    // stops at its first zero byte or at the end of its field.
                    versionConfigInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                    int nChannelLength = 0;
                    for (int i = 12; i < 12 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersion = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersion, (byte) 0);
                    System.arraycopy(buffer, 12, byOldAPPVersion, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionName(new String(byOldAPPVersion));

                    nChannelLength = 0;
                    for (int i = 44; i < 44 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 44, byOldAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionUpdateTime(new String(byOldAPPVersionUpdateTime));

                    versionConfigInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                    nChannelLength = 0;
                    // Example: 'V', '3', '.', '1', 0 at 68..72 give nChannelLength 4 and the new
                    // name V3.1.
                    for (int i = 68; i < 68 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionName = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionName, (byte) 0);
                    System.arraycopy(buffer, 68, byNewAPPVersionName, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionName(new String(byNewAPPVersionName));

                    nChannelLength = 0;
                    for (int i = 100; i < 100 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 100, byNewAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionUpdateTime(new String(byNewAPPVersionUpdateTime));

                    nChannelLength = 0;
                    // The function text field is the longest, up to 64 bytes ending at 183.
                    for (int i = 120; i < 120 + 64; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionFunction = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionFunction, (byte) 0);
                    System.arraycopy(buffer, 120, byNewAPPVersionFunction, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionFunction(new String(byNewAPPVersionFunction));
                } else {
                    // Runs when the reply command is not NV_IP_UPDATE_CHECK_RESPONSE. The int at 8
                    // of that reply is logged and mapped as a failure detail, and unlisted values
                    // leave -257.
                    int nResultDesc = Functions.BytesToInt(buffer, 8);
                    LogUtils.i(TAG, "getVersionUpdateServer: read failed nResultDesc = " + nResultDesc);
                    switch (nResultDesc) {
                        case 1011:
                            versionConfigInfo.setnResult(-260);
                            break;
                        case 1012:
                            versionConfigInfo.setnResult(-261);
                            break;
                        case 1013:
                            versionConfigInfo.setnResult(-259);
                            break;
                    }
                }
            }

            // Cleanup runs whenever the streams were obtained, whether or not a reply was read.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return versionConfigInfo;
    }

    /**
     * EX direct update check using loginHandle's handle. Status 1019 and 1020 are copied and 1001
     * becomes 256. Any other status leaves -257, but the version fields are still decoded. Every
     * field sits one byte later than in getVersionUpdateServer because a channel byte occupies
     * offset 8.
     */
    private static VersionConfigInfo getVersionUpdateServerEX(String strIP,
                                                              int nPort, LoginHandle loginHandle, int nSecurityCode) {
        LogUtils.i(TAG, "getVersionUpdateServerEX: start " + strIP + " " + nPort);
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        // 256-byte local array for the request and the reply.
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
        versionConfigInfo.setnResult(-257);

        Socket sSocket = Functions.connectToServer(strIP, nPort,
                2000);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionUpdateServerEX: sSocket == null");
            return versionConfigInfo;
        }

        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }

            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer_EX, (byte) 0);
            Functions.IntToBytes(Defines.NV_IP_UPDATE_CHECK_REQUEST_EX, buffer_EX,
                    0); // 消息类型
            // Layout: command at 0, security code at 4, literal 1 at 8, handle at 9..12, as in the
            // other EX requests.
            Functions.IntToBytes(nSecurityCode, buffer_EX, 4);
            buffer_EX[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            try {
                // The logged command number is a literal.
                LogUtils.i(TAG, "getVersionUpdateServerEX: write cmd = " + 327);
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                // After a write failure the streams and socket are closed and the locals nulled,
                // but the method carries on. inputStream is then null, the first poll throws
                // NullPointerException, the catch below ends polling with status false, and the
                // result is -257.
                sSocket = null;
                outputStream = null;
                inputStream = null;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer_EX, (byte) 0);
            // 5 passes of 1000 ms, reading only once all 256 bytes are available.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    int available = inputStream.available();
                    LogUtils.i(TAG, "getVersionUpdateServerEX; reader size = " + available);
                    if (available < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
                int nResultValue = Functions.BytesToInt(buffer_EX, 4);
                LogUtils.i(TAG, "getVersionUpdateServerEX: read ok nResultCmd = " + nResultCmd + " nResultValue = " + nResultValue);
                // Decoded only when the command is NV_IP_UPDATE_CHECK_RESPONSE_EX.
                if (Defines.NV_IP_UPDATE_CHECK_RESPONSE_EX == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, false);
                    // Unlike the older direct worker, only 1001 becomes 256; other statuses keep
                    // -257.
                    if (1019 == nResultValue) {
                        versionConfigInfo.setnResult(1019);
                    } else if (1020 == nResultValue) {
                        versionConfigInfo.setnResult(1020);
                    } else if (1001 == nResultValue){
                        versionConfigInfo.setnResult(256);
                    }

                    byte channel = buffer_EX[8];
                    // Layout: channel byte at 8, old version number 9..12, old name 13..44, old
                    // time 45..64, new version number 65..68, new name 69..100, new time 101..120,
                    // function text 121..184. All of it fits in the 256-byte reply.
                    versionConfigInfo.setnOldVersionNum(Functions.BytesToInt(buffer_EX, 9));

                    int nChannelLength = 0;
                    for (int i = 13; i < 13 + 32; ++i) {
                        if ('\0' == (char) buffer_EX[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersion = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersion, (byte) 0);
                    System.arraycopy(buffer_EX, 13, byOldAPPVersion, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionName(new String(byOldAPPVersion));

                    nChannelLength = 0;
                    for (int i = 45; i < 45 + 20; ++i) {
                        if ('\0' == (char) buffer_EX[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer_EX, 45, byOldAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionUpdateTime(new String(byOldAPPVersionUpdateTime));

                    versionConfigInfo.setnNewVersionNum(Functions.BytesToInt(buffer_EX, 65));

                    nChannelLength = 0;
                    // Example: 'V', '4', 0 at 69..71 give nChannelLength 2 and the new name V4.
                    for (int i = 69; i < 69 + 32; ++i) {
                        if ('\0' == (char) buffer_EX[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionName = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionName, (byte) 0);
                    System.arraycopy(buffer_EX, 69, byNewAPPVersionName, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionName(new String(byNewAPPVersionName));

                    nChannelLength = 0;
                    for (int i = 101; i < 101 + 20; ++i) {
                        if ('\0' == (char) buffer_EX[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer_EX, 101, byNewAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionUpdateTime(new String(byNewAPPVersionUpdateTime));

                    nChannelLength = 0;
                    for (int i = 121; i < 121 + 64; ++i) {
                        if ('\0' == (char) buffer_EX[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionFunction = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionFunction, (byte) 0);
                    System.arraycopy(buffer_EX, 121, byNewAPPVersionFunction, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionFunction(new String(byNewAPPVersionFunction));
                } else {
                    // Runs when the command does not match. The int at 8 is logged and mapped,
                    // with -11 and -12 becoming -276.
                    int nResultDesc = Functions.BytesToInt(buffer_EX, 8);
                    LogUtils.i(TAG, "getVersionUpdateServerEX: read failed nResultDesc = " + nResultDesc);

                    switch (nResultDesc) {
                        case -12:
                        case -11:
                            versionConfigInfo.setnResult(-276);
                            break;
                        case 1011:
                            versionConfigInfo.setnResult(-260);
                            break;
                        case 1012:
                            versionConfigInfo.setnResult(-261);
                            break;
                        case 1013:
                            versionConfigInfo.setnResult(-259);
                            break;
                    }
                }
            }

            // Close calls are null-checked because a failed write leaves these locals null.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return versionConfigInfo;
    }

    /**
     * Ask for update.
     *
     * @param strDomain     the str domain
     * @param nDomainPort    the n domain port
     * @param strIP     the str ip
     * @param nPort     the n port
     * @param strUsername    the str username
     * @param strPassword      the str password
     * @param nSecurityCode     the n security code
     * @return the configuration for version update
     */
    private static VersionConfigInfo getVersionUpdateMRServer(String strDomain,
                                                              int nDomainPort, String strIP, int nPort, String strUsername,
                                                              String strPassword, int nSecurityCode) {
        // MR update check with the older plain-credential packet. Decoding and result rules match
        // getVersionUpdateServer, including 256 for any status other than 1019 or 1020, but
        // changeMRParam receives true.
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        // Timeout argument 5000, between the 2000 of the direct workers and the 8000 of the MR
        // info and update-start workers.
        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                5000, nSecurityCode);
        if (null == sSocket) {
            return versionConfigInfo;
        }

        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }

            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Plain MR layout: command at 0, OS_PHONE_TYPE at 4, domain from 8, domain port at 58,
            // username from 62, password from 94, security code at 126.
            Functions.IntToBytes(Defines.NV_IP_UPDATE_CHECK_REQUEST, buffer,
                    0); // 消息类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }
            if (null != strPassword) {
                System.arraycopy(strPassword.getBytes(), 0, buffer,
                        94,
                        strPassword.getBytes().length);
            }
            Functions.IntToBytes(nSecurityCode, buffer,
                    126);
            try {
                // Only 256 bytes are sent; the security code ends at 129.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                outputStream = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 5 passes of 1000 ms, waiting for 412 bytes.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                if (Defines.NV_IP_UPDATE_CHECK_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, true);
                    // As in the older direct worker, every status other than 1019 or 1020 becomes
                    // 256.
                    if (1019 == nResultValue) {
                        versionConfigInfo.setnResult(1019);
                    } else if (1020 == nResultValue) {
                        versionConfigInfo.setnResult(1020);
                    } else {
                        versionConfigInfo.setnResult(256);
                    }
                    // Offsets match getVersionUpdateServer: 8, 12, 44, 64, 68, 100, 120.
                    versionConfigInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                    int nChannelLength = 0;
                    for (int i = 12; i < 12 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersion = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersion, (byte) 0);
                    System.arraycopy(buffer, 12, byOldAPPVersion, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionName(new String(byOldAPPVersion));

                    nChannelLength = 0;
                    for (int i = 44; i < 44 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 44, byOldAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionUpdateTime(new String(byOldAPPVersionUpdateTime));

                    versionConfigInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                    nChannelLength = 0;
                    for (int i = 68; i < 68 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionName = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionName, (byte) 0);
                    System.arraycopy(buffer, 68, byNewAPPVersionName, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionName(new String(byNewAPPVersionName));

                    nChannelLength = 0;
                    for (int i = 100; i < 100 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 100, byNewAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionUpdateTime(new String(byNewAPPVersionUpdateTime));

                    nChannelLength = 0;
                    for (int i = 120; i < 120 + 64; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionFunction = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionFunction, (byte) 0);
                    System.arraycopy(buffer, 120, byNewAPPVersionFunction, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionFunction(new String(byNewAPPVersionFunction));
                } else {
                    // Runs when the command does not match; unlisted details leave -257.
                    int nResultDesc = Functions.BytesToInt(buffer,
                            8);
                    switch (nResultDesc) {
                        case 1011:
                            versionConfigInfo
                                    .setnResult(-260);
                            break;
                        case 1012:
                            versionConfigInfo
                                    .setnResult(-261);
                            break;
                        case 1013:
                            versionConfigInfo
                                    .setnResult(-259);
                            break;
                    }
                }
            }

            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return versionConfigInfo;
    }

    /**
     * Ask for update.
     */
    private static VersionConfigInfo getVersionUpdateMRServerEX(String strDomain,
                                                                int nDomainPort, String strIP, int nPort, String strUsername,
                                                                String strPassword, int nSecurityCode) {
        // MR update check with the encrypted password layout. It first calls Functions.pingNetwork
        // and returns -257 without connecting if that check fails. The reply uses the older
        // update-check offsets: status 1019 and 1020 are copied, 1001 becomes 256, and other
        // statuses keep -257 while the fields are still decoded.
        LogUtils.i(TAG, "getVersionUpdateMRServerEX: start");
        VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        versionConfigInfo.setnResult(-257);

        // The only worker that checks the network before opening a socket.
        if (!Functions.pingNetwork()) {
            LogUtils.i(TAG, "getVersionUpdateMRServerEX: net invalid");
            return versionConfigInfo;
        }

        // Timeout argument 5000, the same as the older MR update check.
        Socket sSocket = Functions.connectToMRServer(strIP, nPort,
                5000, nSecurityCode);
        if (null == sSocket) {
            LogUtils.i(TAG, "getVersionUpdateMRServerEX: sSocket == null");
            return versionConfigInfo;
        }
        LogUtils.i(TAG, "getVersionUpdateMRServerEX: sSocket succeed");
        boolean bStatus = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!sSocket.isConnected()) {
                return versionConfigInfo;
            }

            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
        } catch (IOException ioException) {
            bStatus = false;
        }
        if (bStatus) {
            // 封装数据包
            Arrays.fill(buffer, (byte) 0);
            // Offsets 0..93 follow the plain MR layout.
            Functions.IntToBytes(Defines.NV_IP_UPDATE_CHECK_REQUEST, buffer,
                    0); // 消息类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer,
                    4);
            if (null != strDomain) {
                System.arraycopy(strDomain.getBytes(), 0, buffer,
                        8,
                        strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer,
                    58);
            if (null != strUsername) {
                System.arraycopy(strUsername.getBytes(), 0, buffer,
                        62,
                        strUsername.getBytes().length);
            }

            // 112 zero bytes that stay in place if strPassword is null or encryption fails.
            byte[] byTemp = new byte[112];
            Arrays.fill(byTemp, (byte) 0);
            if (null != strPassword) {
                // Fixed marker bytes at 94..97, then the 16-character key string at 98..113.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;
                String strNum = Functions.getCharAndNumr(16);
                System.arraycopy(strNum.getBytes(), 0, buffer, 98, strNum.getBytes().length);
                try {
                    // Encrypted with LoginHelper.sRandomKey and then with the 16-character string;
                    // the first 12 bytes fill 114..125.
                    byTemp = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
                            LoginHelper.sRandomKey.getBytes()), strNum.getBytes());
                    System.arraycopy(byTemp, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Functions.IntToBytes(nSecurityCode, buffer,
                    126);

            // The remaining ciphertext starts at 130, after the security code. Only the first 256
            // bytes are sent, so bytes copied beyond 255 are dropped, and a ciphertext shorter
            // than 12 bytes makes this copy throw.
            System.arraycopy(byTemp, 12, buffer, 130, byTemp.length - 12);
            try {
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                }
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ioException) {
                }
                sSocket = null;
                outputStream = null;
                inputStream = null;
                return versionConfigInfo;
            }

            // 接受数据
            boolean status = false;
            Arrays.fill(buffer, (byte) 0);
            // 5 passes of 1000 ms, waiting for 412 available bytes.
            for (int nCheckCount = 0; nCheckCount < 5; ++nCheckCount) {
                try {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        // 每隔1s检查一次
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        status = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                    break;
                }
            }

            if (status) {
                int nResultCmd = Functions.BytesToInt(buffer,
                        0);
                int nResultValue = Functions.BytesToInt(buffer,
                        4);
                LogUtils.d(TAG, "getVersionUpdateMRServerEX: " + nResultCmd + " " + nResultValue);
                if (Defines.NV_IP_UPDATE_CHECK_RESPONSE == nResultCmd) {
                    Functions.changeMRParam(nSecurityCode, true);
                    // Only 1001 becomes 256; statuses other than 1019, 1020 and 1001 keep -257.
                    if (1019 == nResultValue) {
                        versionConfigInfo.setnResult(1019);
                    } else if (1020 == nResultValue) {
                        versionConfigInfo.setnResult(1020);
                    } else if (1001 == nResultValue){
                        versionConfigInfo.setnResult(256);
                    }

                    // Same offsets as getVersionUpdateServer: old number at 8, old name at 12, old
                    // time at 44, new number at 64, new name at 68, new time at 100, function text
                    // at 120.
                    versionConfigInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                    int nChannelLength = 0;
                    for (int i = 12; i < 12 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersion = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersion, (byte) 0);
                    System.arraycopy(buffer, 12, byOldAPPVersion, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionName(new String(byOldAPPVersion));

                    nChannelLength = 0;
                    for (int i = 44; i < 44 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byOldAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byOldAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 44, byOldAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrOldVersionUpdateTime(new String(byOldAPPVersionUpdateTime));

                    versionConfigInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                    nChannelLength = 0;
                    for (int i = 68; i < 68 + 32; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionName = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionName, (byte) 0);
                    System.arraycopy(buffer, 68, byNewAPPVersionName, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionName(new String(byNewAPPVersionName));

                    nChannelLength = 0;
                    for (int i = 100; i < 100 + 20; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionUpdateTime = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionUpdateTime, (byte) 0);
                    System.arraycopy(buffer, 100, byNewAPPVersionUpdateTime, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionUpdateTime(new String(byNewAPPVersionUpdateTime));

                    nChannelLength = 0;
                    for (int i = 120; i < 120 + 64; ++i) {
                        if ('\0' == (char) buffer[i]) {
                            break;
                        } else {
                            ++nChannelLength;
                        }
                    }
                    byte[] byNewAPPVersionFunction = new byte[nChannelLength];
                    Arrays.fill(byNewAPPVersionFunction, (byte) 0);
                    System.arraycopy(buffer, 120, byNewAPPVersionFunction, 0, nChannelLength);
                    versionConfigInfo.setStrNewVersionFunction(new String(byNewAPPVersionFunction));
                } else {
                    // Command mismatch: the int at 8 is mapped to -260, -261 or -259, and anything
                    // else leaves -257.
                    int nResultDesc = Functions.BytesToInt(buffer, 8);
                    switch (nResultDesc) {
                        case 1011:
                            versionConfigInfo.setnResult(-260);
                            break;
                        case 1012:
                            versionConfigInfo.setnResult(-261);
                            break;
                        case 1013:
                            versionConfigInfo.setnResult(-259);
                            break;
                    }
                }
            }

            // Cleanup runs whenever the streams were obtained.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != sSocket) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionConfigInfo;
    }
}
