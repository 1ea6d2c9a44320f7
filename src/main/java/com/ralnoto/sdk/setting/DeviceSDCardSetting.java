/*
 * Formats a device's SD card and returns a result code, picking the route in setSDCardFormat.
 * Devices on the new platform go through DeviceConfigSetting.startActionNewPlatform. Older devices
 * get a raw TCP frame sent straight to their IP, and if that yields -1 or 0, the same request goes
 * through the MR relay connection instead. Every socket helper follows one sequence: connect, open
 * streams, zero a buffer, pack a fixed-layout request, write and flush it, then poll up to five
 * times one second apart for a full reply. It then reads the result int at offset 4 only when the
 * message ID at offset 0 matches, and closes everything. The login handle's version selects the EX
 * variants (session handle, or encrypted password via the relay) over the older frames that carry
 * the name and password.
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceSDCardSetting {
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;// 通信缓存大小
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;// 通信缓存大小
    /**
     * The relay request frame is this long on the wire even though its buffer is allocated at
     * SERVER_RETURN_BUFFER_SIZE, so bytes past offset 255 are never sent.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;// 连接MR服务器缓存大小
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;// 服务器返回缓冲
    /**
     * The handle-based EX reply is waited for and read at only 32 bytes, unlike the 412-byte reply
     * of the other frames.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;// 服务器返回缓冲

    private static byte[] buffer = new byte[SERVER_RETURN_BUFFER_SIZE];// 读写缓冲
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];// 读写缓冲

    //*0:格式化失败，1:格式化成功，新平台返回256时改为1001*/
    public static int setSDCardFormat(DeviceInfo info, LoginHandle loginHandle) {
        // Stays 0 and is returned unchanged when info is null, when the device ID or port is not
        // positive, or when the old-platform path finds an empty or null user name.
        int errorCode = 0;
        if (info != null && info.getnDevID() > 0 && info.getnPort() > 0 ) {
            // A null handle also falls into the old-platform branch, and further down it selects
            // the non-EX frames because the version check needs a handle.
            if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                ActionResult result = DeviceConfigSetting.startActionNewPlatform(info, loginHandle, Protocol.DAID_SD_FORMAT, null);
                if (result != null) {
                    errorCode = result.getResult();
                    // Only 256 is remapped: 256 becomes 1001, while 0, 1 or any other value passes
                    // through, and a null result leaves 0.
                    if (errorCode == 256) {
                        errorCode = 1001;
                    }
                }
            } else {
                // Computed once and passed to both password-carrying routes below; the relay EX
                // route encrypts it further before sending.
                String encPwd = GlobalDefines.changeDevPwd(info.getStrPassword());
                if (info.getStrUsername() != null && info.getStrUsername().length() > 0) {
                    if (loginHandle != null && loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                        // The direct route needs a literal IP; otherwise it is skipped and
                        // errorCode is still 0, which sends control to the relay.
                        if (Functions.isIpAddress(info.getStrIP())) {
                            errorCode = setSDCardFormatServerEX(info.getStrIP(), info.getnPort(), loginHandle, info.getnDevID());
                        }

                        // Both -1 (could not connect or send) and 0 (no matching reply in time, or
                        // the device answered 0) trigger the relay attempt; any other direct
                        // result is final.
                        if ((errorCode == -1 || errorCode == 0)) {
                            // The relay gets the domain and port, with null and 0 handed on as the
                            // backup address and port to Functions.connectToMRServer.
                            errorCode = setSDCardFormatMRServerEX(info.getStrDomain(), info.getnPort(), null, 0, info.getStrUsername(), encPwd, info.getnDevID());
                        }
                    } else {
                        // Below SETTING_VERSION, or with no handle, the direct frame carries name
                        // and password instead of a session handle.
                        if (Functions.isIpAddress(info.getStrIP())) {
                            errorCode = setSDCardFormatServer(info.getStrIP(), info.getnPort(), info.getStrUsername(), encPwd, info.getnDevID());
                        }

                        if ((errorCode == -1 || errorCode == 0)) {
                            errorCode = setSDCardFormatMRServer(info.getStrDomain(), info.getnPort(), null, 0, info.getStrUsername(), encPwd, info.getnDevID());
                        }
                    }
                }
            }
        }
        return errorCode;
    }

    //*0:格式化失败，1:格式化成功*/
    private static int setSDCardFormatServer(String _strIpAddress, int _nServerPort, String _strUserName, String _strUserPwd, int _nDeviceID) {
        // Returns -1 when connecting, opening streams or sending fails, 0 when no full reply
        // arrives within five polls or the reply ID is not NV_IPC_FORMAT_SDCARD_RESPONSE, and
        // otherwise whatever int the device put at offset 4.
        int errorCode = 0;
        byte[] buffer = new byte[SERVER_RETURN_BUFFER_SIZE];

        //连接服务器
        Socket tempSocket = Functions.connectToServer(_strIpAddress, _nServerPort, 2000);
        if (null == tempSocket) {
            return -1;
        }

        // 缓存
        OutputStream tempOutputStream = null;// 输出流
        InputStream tempInputStream = null;// 输入流

        boolean isBuildSuccess = true;
        // 建立TCP流
        try {
            // A socket that comes back but is not connected is treated like a null one.
            if (false == tempSocket.isConnected()) {// 如果未连接，退出
                return -1;
            }
            tempOutputStream = tempSocket.getOutputStream();// 建立输出流
            tempInputStream = tempSocket.getInputStream();// 建立输入流
        } catch (IOException e1) {// 任何的异常，都判定为建立失败
            isBuildSuccess = false;
        }

        if (true == isBuildSuccess) {
            // 生成请求命令
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            // Request layout in 412 bytes: message ID at 0, user name at 4 (32 bytes), password at
            // 36 (32 bytes), device ID at 68, zeros after. The name and password must each fit 32
            // bytes, since the copies are not bounded and a longer value runs into the next field.
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_REQUEST, buffer, 0);// 格式化SD卡命令：141
            System.arraycopy(_strUserName.getBytes(), 0, buffer, 4, _strUserName.getBytes().length);
            System.arraycopy(_strUserPwd.getBytes(), 0, buffer, 4 + 32, _strUserPwd.getBytes().length);
            Functions.IntToBytes(_nDeviceID, buffer, 4 + 64);
            // 发送请求（向流中写入数据）
            try {
                // The whole 412-byte buffer is written, so the zero padding after the device ID is
                // part of the frame.
                tempOutputStream.write(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                tempOutputStream.flush();
            } catch (IOException E_Info) {// 任何的异常，都判定为建立失败
                // A failed send closes the streams and socket here and returns -1, skipping both
                // the reply wait and the shared close at the end.
                isBuildSuccess = false;
                if (null != tempOutputStream) {
                    try {
                        tempOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempInputStream) {
                    try {
                        tempInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempSocket) {
                    try {
                        tempSocket.close();
                    } catch (IOException e) {
                    }
                }

                tempInputStream = null;
                tempSocket = null;
                return -1;
            }

            // 等待回复（读取流中数据）
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            int nWaitTimes = 0;
            int nMaxWaitTimes = 5;
            isBuildSuccess = false;// 标记相应是否得到
            // Polls available() instead of blocking on read: five checks with a one-second sleep
            // after each miss, so a silent device costs about five seconds and leaves errorCode at
            // 0.
            while (nWaitTimes < nMaxWaitTimes) {
                try {
                    // Nothing is read until the full 412 bytes are buffered; a shorter partial
                    // reply counts as no reply.
                    if (tempInputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
                        tempInputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);//如果得到反馈，将数据读取出来
                        isBuildSuccess = true;
                        break;
                    } else {
                        nWaitTimes++;
                        try {
                            // An interrupt only cuts this sleep short; the attempt was already
                            // counted and polling goes on.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    // An I/O error while polling ends the wait with isBuildSuccess still false, so
                    // 0 is returned after cleanup.
                    e.printStackTrace();
                    break;
                }
            }

            if (isBuildSuccess) {
                // The reply carries its message ID at 0 and the format result at 4.
                int nMsgID = Functions.BytesToInt(buffer, 0);
                //格式化成功返回 格式化结果(0:格式化失败，1:格式化成功)
                if (nMsgID == Defines.NV_IPC_FORMAT_SDCARD_RESPONSE) {
                    errorCode = Functions.BytesToInt(buffer, 4);
                }
            }

            // 断开流的连接
            try {
                // Close errors are only printed and never change the returned code.
                if (null != tempOutputStream)
                    tempOutputStream.close();
                if (null != tempInputStream)
                    tempInputStream.close();
                if (null != tempSocket)
                    tempSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return errorCode;
        } else {
            return -1;// 如果建立连接失败，直接返回
        }
    }

    /**
     * Handle-based direct variant for newer protocol versions: a 256-byte frame identifies the
     * session by loginHandle's handle instead of credentials, and the reply is 32 bytes. Return
     * codes follow the same -1, 0 or device-result pattern as setSDCardFormatServer.
     */
    private static int setSDCardFormatServerEX(String _strIpAddress, int _nServerPort, LoginHandle loginHandle, int _nDeviceID) {
        int errorCode = 0;
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];

        //连接服务器
        Socket tempSocket = Functions.connectToServer(_strIpAddress, _nServerPort, 2000);
        if (null == tempSocket) {
            return -1;
        }

        // 缓存
        OutputStream tempOutputStream = null;// 输出流
        InputStream tempInputStream = null;// 输入流

        boolean isBuildSuccess = true;
        // 建立TCP流
        try {
            if (false == tempSocket.isConnected()) {// 如果未连接，退出
                return -1;
            }
            tempOutputStream = tempSocket.getOutputStream();// 建立输出流
            tempInputStream = tempSocket.getInputStream();// 建立输入流
        } catch (IOException e1) {// 任何的异常，都判定为建立失败
            isBuildSuccess = false;
        }

        if (true == isBuildSuccess) {
            // 生成请求命令
            Arrays.fill(buffer_EX, (byte) 0);// 初始化缓存
            // Layout: message ID at 0, device ID at 4, a single byte set to 1 at 8, the session
            // handle at 9 (unaligned, right after that byte), and zeros up to 256.
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_REQUEST_EX, buffer_EX, 0);// 格式化SD卡命令：341
            Functions.IntToBytes(_nDeviceID, buffer_EX, 4);// device ID
            buffer_EX[8] = 1;
            // loginHandle must be non-null here; setSDCardFormat only reaches this call after
            // checking it.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);//句柄
            // 发送请求（向流中写入数据）
            try {
                tempOutputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                tempOutputStream.flush();
            } catch (IOException E_Info) {// 任何的异常，都判定为建立失败
                isBuildSuccess = false;
                if (null != tempOutputStream) {
                    try {
                        tempOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempInputStream) {
                    try {
                        tempInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempSocket) {
                    try {
                        tempSocket.close();
                    } catch (IOException e) {
                    }
                }

                tempInputStream = null;
                tempSocket = null;
                return -1;
            }

            // 等待回复（读取流中数据）
            Arrays.fill(buffer_EX, (byte) 0);// 初始化缓存
            int nWaitTimes = 0;
            int nMaxWaitTimes = 5;
            isBuildSuccess = false;// 标记相应是否得到
            while (nWaitTimes < nMaxWaitTimes) {
                try {
                    // Only 32 bytes are waited for and read in this variant.
                    if (tempInputStream.available() >= SERVER_RETURN_BUFFER_SIZE_EX) {
                        tempInputStream.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);//如果得到反馈，将数据读取出来
                        isBuildSuccess = true;
                        break;
                    } else {
                        nWaitTimes++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            if (isBuildSuccess) {
                int nMsgID = Functions.BytesToInt(buffer_EX, 0);
                //格式化成功返回 格式化结果(0:格式化失败，1:格式化成功)
                if (nMsgID == Defines.NV_IPC_FORMAT_SDCARD_RESPONSE_EX) {
                    errorCode = Functions.BytesToInt(buffer_EX, 4);
                }
            }

            // 断开流的连接
            try {
                if (null != tempOutputStream)
                    tempOutputStream.close();
                if (null != tempInputStream)
                    tempInputStream.close();
                if (null != tempSocket)
                    tempSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return errorCode;
        } else {
            return -1;// 如果建立连接失败，直接返回
        }
    }

    /**
     * Relay variant with plaintext credentials. The socket comes from Functions.connectToMRServer
     * with an 8-second timeout and the device ID. The request wraps the plain format command
     * inside a relay header.
     */
    private static int setSDCardFormatMRServer(String _strDomainName, int _nDomainPort, String _strIpAddressBak, int _nPortBak, String _strUserName, String _strUserPwd, int _nDeviceID) {
        int errorCode = 0;
        byte[] buffer = new byte[SERVER_RETURN_BUFFER_SIZE];

        //连接MR服务器
        Socket tempSocket = Functions.connectToMRServer(_strIpAddressBak, _nPortBak, 8000, _nDeviceID);
        if (null == tempSocket) {
            return -1;
        }

        // 缓存
        OutputStream tempOutputStream = null;// 输出流
        InputStream tempInputStream = null;// 输入流

        boolean isBuildSuccess = true;
        // 建立TCP流
        try {
            if (false == tempSocket.isConnected()) {// 如果未连接，退出
                return -1;
            }
            tempOutputStream = tempSocket.getOutputStream();// 建立输出流
            tempInputStream = tempSocket.getInputStream();// 建立输入流
        } catch (IOException e1) {// 任何的异常，都判定为建立失败
            isBuildSuccess = false;
        }

        if (true == isBuildSuccess) {
            // 生成请求命令
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            // Relay layout: relay ID at 0, OS_PHONE_TYPE at 4, domain at 8 (50 bytes), port at 58,
            // user name at 62 (32 bytes), password at 94 (32 bytes), device ID at 126, and the
            // inner NV_IPC_FORMAT_SDCARD_REQUEST at 130 (8+50+4+32+32+4). A null string leaves its
            // field zeroed.
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_MR_REQUEST, buffer, 0);// 881
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (_strDomainName != null) {
                System.arraycopy(_strDomainName.getBytes(), 0, buffer, 8, _strDomainName.getBytes().length);// domain
            }
            Functions.IntToBytes(_nDomainPort, buffer, 8 + 50);// server port
            if (_strUserName != null) {
                System.arraycopy(_strUserName.getBytes(), 0, buffer, 8 + 50 + 4, _strUserName.getBytes().length);
            } // username
            if (_strUserPwd != null) {
                System.arraycopy(_strUserPwd.getBytes(), 0, buffer, 8 + 50 + 4 + 32, 
                _strUserPwd.getBytes().length);
            } // password

            Functions.IntToBytes(_nDeviceID, buffer, 8 + 50 + 4 + 32 + 32);
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_REQUEST, buffer, 8 + 50 + 4 + 32 + 32 + 4);

            // 发送请求（向流中写入数据）
            try {
                // Only the first 256 bytes of the 412-byte buffer are written; the last field ends
                // at offset 134.
                tempOutputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                tempOutputStream.flush();
            } catch (IOException E_Info) {// 任何的异常，都判定为建立失败
                isBuildSuccess = false;
                if (null != tempOutputStream) {
                    try {
                        tempOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempInputStream) {
                    try {
                        tempInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempSocket) {
                    try {
                        tempSocket.close();
                    } catch (IOException e) {
                    }
                }

                tempInputStream = null;
                tempSocket = null;
                return -1;
            }

            // 等待回复（读取流中数据）
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            int nWaitTimes = 0;
            int nMaxWaitTimes = 5;
            isBuildSuccess = false;// 标记相应是否得到
            while (nWaitTimes < nMaxWaitTimes) {
                try {
                    // The reply is still waited for at the full 412 bytes and must carry the plain
                    // response ID, not the relay request ID.
                    if (tempInputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
                        tempInputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);//如果得到反馈，将数据读取出来
                        isBuildSuccess = true;
                        break;
                    } else {
                        nWaitTimes++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            if (isBuildSuccess) {
                int nMsgID = Functions.BytesToInt(buffer, 0);
                //格式化成功返回 格式化结果(0:格式化失败，1:格式化成功)
                if (nMsgID == Defines.NV_IPC_FORMAT_SDCARD_RESPONSE) {
                    errorCode = Functions.BytesToInt(buffer, 4);
                }
            }

            // 断开流的连接
            try {
                if (null != tempOutputStream)
                    tempOutputStream.close();
                if (null != tempInputStream)
                    tempInputStream.close();
                if (null != tempSocket)
                    tempSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return errorCode;
        } else {
            return -1;// 如果建立连接失败，直接返回
        }
    }

    /**
     * Relay variant for newer protocol versions. It uses the same header as
     * setSDCardFormatMRServer, but the password field holds four fixed bytes and a fresh random
     * key. The password itself is sent encrypted and split across two places in the frame.
     */
    private static int setSDCardFormatMRServerEX(String _strDomainName, int _nDomainPort, String _strIpAddressBak, int _nPortBak, String _strUserName, String _strUserPwd, int _nDeviceID) {
        int errorCode = 0;
        byte[] buffer = new byte[SERVER_RETURN_BUFFER_SIZE];

        //连接MR服务器
        Socket tempSocket = Functions.connectToMRServer(_strIpAddressBak, _nPortBak, 8000, _nDeviceID);
        if (null == tempSocket) {
            return -1;
        }

        // 缓存
        OutputStream tempOutputStream = null;// 输出流
        InputStream tempInputStream = null;// 输入流

        boolean isBuildSuccess = true;
        // 建立TCP流
        try {
            if (false == tempSocket.isConnected()) {// 如果未连接，退出
                return -1;
            }
            tempOutputStream = tempSocket.getOutputStream();// 建立输出流
            tempInputStream = tempSocket.getInputStream();// 建立输入流
        } catch (IOException e1) {// 任何的异常，都判定为建立失败
            isBuildSuccess = false;
        }

        if (true == isBuildSuccess) {
            // 生成请求命令
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_MR_REQUEST, buffer, 0);// 881
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (_strDomainName != null) {
                System.arraycopy(_strDomainName.getBytes(), 0, buffer, 8, _strDomainName.getBytes().length);// domain
            }
            Functions.IntToBytes(_nDomainPort, buffer, 8 + 50);// server port
            if (_strUserName != null) {
                System.arraycopy(_strUserName.getBytes(), 0, buffer, 8 + 50 + 4, _strUserName.getBytes().length);
            } // username
            // encData starts as 112 zero bytes; if the password is null or the first encrypt
            // throws, these zeros are what the copy at offset 216 below takes.
            byte[] encData = new byte[112];
            Arrays.fill(encData, (byte) 0);
            if (_strUserPwd != null) {
                // The 32-byte password field is repurposed: four fixed bytes at 94 to 97, then the
                // random key from 98.
                buffer[8 + 50 + 4 + 32] = 0x7F;
                buffer[8 + 50 + 4 + 32 + 1] = 0x6F;
                buffer[8 + 50 + 4 + 32 + 2] = 0x5F;
                buffer[8 + 50 + 4 + 32 + 3] = 100;

                // A new key is made for each request, so the ciphertext differs between calls even
                // for the same password.
                String strRandomKey = Functions.getCharAndNumr(16);
                System.arraycopy(strRandomKey.getBytes(), 0, buffer, 8 + 50 + 4 + 32 + 4, strRandomKey.getBytes().length);
                try {
                    // The password is encrypted twice, first with LoginHelper.sRandomKey and then
                    // with this request's key, which is also written into the frame at 98.
                    encData = Functions.encrypt(_strUserPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    encData = Functions.encrypt(encData, strRandomKey.getBytes());
                    // The first 12 ciphertext bytes go at 114 (98 + 16), filling 114 to 125 just
                    // before the device ID at 126. The exception handler only prints, so a failure
                    // leaves those bytes zero.
                    System.arraycopy(encData, 0, buffer, 8 + 50 + 4 + 32 + 4 + 16, 12);//密文前12字节放在随机密钥之后，其余放在216之后
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } // password

            // Written after the key and ciphertext, so the device ID at 126 and inner request ID
            // at 130 are not overwritten by them.
            Functions.IntToBytes(_nDeviceID, buffer, 8 + 50 + 4 + 32 + 32);
            Functions.IntToBytes(Defines.NV_IPC_FORMAT_SDCARD_REQUEST, buffer, 8 + 50 + 4 + 32 + 32 + 4);

            // The ciphertext from byte 12 onward goes at 216, after the zero gap that follows the
            // inner request ID (134 to 215).
            System.arraycopy(encData, 12, buffer, 216, encData.length - 12);
            // 发送请求（向流中写入数据）
            try {
                // As in the plain relay frame, 256 bytes are written.
                tempOutputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                tempOutputStream.flush();
            } catch (IOException E_Info) {// 任何的异常，都判定为建立失败
                isBuildSuccess = false;
                if (null != tempOutputStream) {
                    try {
                        tempOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempInputStream) {
                    try {
                        tempInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (null != tempSocket) {
                    try {
                        tempSocket.close();
                    } catch (IOException e) {
                    }
                }

                tempInputStream = null;
                tempSocket = null;
                return -1;
            }

            // 等待回复（读取流中数据）
            Arrays.fill(buffer, (byte) 0);// 初始化缓存
            int nWaitTimes = 0;
            int nMaxWaitTimes = 5;
            isBuildSuccess = false;// 标记相应是否得到
            // Same five-poll, one-second wait as the other routes; 0 comes back if it runs out.
            while (nWaitTimes < nMaxWaitTimes) {
                try {
                    if (tempInputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
                        tempInputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);//如果得到反馈，将数据读取出来
                        isBuildSuccess = true;
                        break;
                    } else {
                        nWaitTimes++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            if (isBuildSuccess) {
                int nMsgID = Functions.BytesToInt(buffer, 0);
                //格式化成功返回 格式化结果(0:格式化失败，1:格式化成功)
                if (nMsgID == Defines.NV_IPC_FORMAT_SDCARD_RESPONSE) {
                    // The device's result is taken as is; setSDCardFormat only decides from it
                    // whether a fallback is needed.
                    errorCode = Functions.BytesToInt(buffer, 4);
                }
            }

            // 断开流的连接
            try {
                if (null != tempOutputStream)
                    tempOutputStream.close();
                if (null != tempInputStream)
                    tempInputStream.close();
                if (null != tempSocket)
                    tempSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after the shared close whether or not a reply arrived; only connect and send
            // failures return -1 earlier.
            return errorCode;
        } else {
            return -1;// 如果建立连接失败，直接返回
        }
    }
}
