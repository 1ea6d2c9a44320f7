/*
 * Uploads a custom alarm audio file to a device on a background thread and reports an integer
 * result to a callback on the main thread. The two socket-based senders connect either directly or
 * through the isMRMode path, log in with a verify request when not direct, and send an upload-test
 * request carrying the file's MD5. They then stream the file in 4096-byte chunks, each
 * acknowledged by the device, and retry the whole sequence on a fresh connection when a step
 * fails. A third sender hands the file to DeviceFileSetting.uploadFile instead. All senders share
 * the static sThreadId counter: each start bumps it, and any running transfer that sees it change
 * stops and reports -99, which is also how StopSendCustomAlarmAudio cancels.
 */
package com.ralnoto.bjaf.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.setting.DeviceFileSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * Holds no per-transfer state apart from the cancellation counter and the main-thread handler;
 * every entry point is static, returns at once and does its work on a new thread.
 */
public class RemoteConfigUtils {
    private static final String TAG = "RemoteConfigUtils";
    /**
     * Generation counter shared by all transfers. Each sender takes a snapshot after incrementing
     * it, and its loops run only while the snapshot still equals this field, so any later
     * increment, from a new start or from StopSendCustomAlarmAudio, ends the older transfer.
     * socketWriteRead takes its own snapshot as well.
     */
    private static int sThreadId = 0;
    /**
     * Bound to the main looper so that onCallBackCode delivers results on the UI thread rather
     * than on the worker thread that produced them.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the outcome: 0 for success, -99 when the transfer was superseded or stopped, 1 when
     * the upload-test reply carried the Audio_Status_Exist status, a negative code from one of the
     * steps below, or, for the new-platform path, the code returned by
     * DeviceFileSetting.uploadFile.
     */
    public interface OnResponseCallBack{
        void onResponse(int result);
    }

    /**
     * Audio type codes, written as a 16-bit field into the upload-test request. Only
     * Audio_Type_Default is treated specially: it may be sent without a file, and a transfer of it
     * ends after the upload-test reply without streaming any chunks.
     */
    public static final int Audio_Type_Default = 1;
    public static final int Audio_Type_Custom = 2;
    public static final int Audio_Type_ADPCM = 3;
    public static final int Audio_Type_AAC_Stream = 4;
    public static final int Audio_Type_MP3 = 5;
    public static final int Audio_Type_AAC_File = 6;

    /**
     * Starts the socket upload on a new thread and returns immediately. filePath may be empty only
     * for Audio_Type_Default. The thread validates the file, then runs up to four connect, verify,
     * test and stream passes, and reports through onCallBackCode.
     */
    public static void StartSendCustomAlarmAudio(final LoginHandle loginHandle, final int type, final String filePath, final OnResponseCallBack callBack) {
        LogUtil.i(TAG, "StartSendCustomAlarmAudio type = " + type + "\nfilePath: " + filePath);

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 and is overwritten by each failing step. When the retries run out,
                // the callback therefore gets the code of the last recorded failure; a pass that
                // fails without setting a code leaves the previous code in place.
                int result = -1;
                String fileMd5 = null;
                boolean existFile = false;
                File audioFile = null;
                // An empty or null path skips the file checks and leaves audioFile null, fileLen 0
                // and fileMd5 null; that combination passes the next checks only for
                // Audio_Type_Default.
                if (!TextUtils.isEmpty(filePath)) {
                    audioFile = new File(filePath);
                    if (!audioFile.exists()) {
                        // -95 is reported before the counter is bumped, so a call naming a missing
                        // file does not cancel a transfer that is already running.
                        onCallBackCode(callBack, -95);
                        return;
                    }
                    existFile = true;
                    fileMd5 = com.ralnoto.bjaf.utils.GlobalDefines.getFileMD5(filePath);
                }

                // The length is read once here. Chunk counting and the last-packet flag below
                // compare against this value, not against what the file stream later yields.
                long fileLen = audioFile != null ? audioFile.length() : 0;

                // Any type other than Audio_Type_Default needs a non-empty file. For example, type
                // 2 with no path, or with a 0-byte file, ends here with -100.
                if (type != Audio_Type_Default && fileLen <= 0 && fileLen <= 0) {
                    onCallBackCode(callBack, -100);
                    return;
                }

                // A file that exists but whose MD5 could not be computed fails with -101, because
                // the upload-test request carries the digest.
                if (fileMd5 == null && existFile) {
                    LogUtil.i(TAG, "fileMd5 == null");
                    onCallBackCode(callBack, -101);
                    return;
                }

                // Taking a new generation here cancels any transfer still running from an earlier
                // call: its loops see sThreadId differ from their snapshot and end with -99.
                sThreadId++;
                final int threadId = sThreadId;

                LogUtil.i(TAG, "StartSendCustomAlarmAudio: type " + type + " path " + filePath);

                try {
                    // Connection and login values are read from the handle once, before the
                    // retries, so every pass uses the same address, credentials, device id and
                    // login handle.
                    final String strIp = loginHandle.getStrIP();
                    final int nPort = loginHandle.getnPort();
                    final boolean isDirect = !loginHandle.isMRMode();
                    final String strDomain = loginHandle.getStrDomain();
                    final int deviceId = loginHandle.getnDeviceID();
                    final int loginHandle1 = loginHandle.getlHandle();
                    final int phoneType = Defines.PHONE_TYPE_ANDROID;
                    final String strUserName = loginHandle.getStrUsername();
                    final String strUserPass = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
                    final int audioType = type;

                    Socket socket = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    FileInputStream fileInputStream = null;
                    // Because the test is retryCount >= 0 and the decrement comes first, the loop
                    // allows four passes, entered with retryCount 3, 2, 1 and 0.
                    int retryCount = 3;
                    // The buffers are allocated on the first pass that obtains streams and are
                    // then reused. 8192 bytes covers the largest chunk packet, which is 32 header
                    // bytes plus 4096 data bytes.
                    byte[] sendBuffer = null;
                    byte[] receiveBuffer = null;
                    int tmpLen;
                    int packetLen;

                    // every pass opens a new connection; a failed step goes on with the next pass
                    while (threadId == sThreadId && retryCount >= 0) {
                        retryCount--;

                        LogUtil.i(TAG, "connect socket retry count " + retryCount);
                        // socketConnect already closes and drops a socket that never reports
                        // connected, so a null result here only needs a new pass. If every pass
                        // fails this way, the callback gets -100.
                        socket = socketConnect(strIp, nPort, deviceId, isDirect);

                        if (socket == null) {
                            LogUtil.i(TAG, "socketConnect failed");
                            result = -100;
                            continue;
                        }

                        // Becomes true once the connection may proceed to the upload test:
                        // immediately for a direct connection, otherwise only after a matching
                        // verify reply.
                        boolean result1Success = false;

                        try {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            if (audioFile != null) {
                                // The file is reopened on every pass, so a retried pass streams it
                                // again from the first byte, and packet numbering restarts at 1.
                                fileInputStream = new FileInputStream(audioFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = -104;
                            LogUtil.i(TAG, "crate stream exception " + e.toString());
                        }

                        // The handshake runs only when both socket streams exist and, if there is
                        // file data, the file stream opened. Otherwise the pass drops to the
                        // closing code at the bottom of the loop and tries again.
                        if (outputStream != null && inputStream != null && (fileLen <= 0 || fileInputStream != null)) {
                            if (sendBuffer == null) {
                                sendBuffer = new byte[1024 * 8];
                            }

                            if (receiveBuffer == null) {
                                receiveBuffer = new byte[1024];
                            }

                            // A direct connection skips the login verify. The other mode must
                            // authenticate first with a 256-byte verify request.
                            if (isDirect) {
                                result1Success = true;
                            } else {
                                // The request is built in a zeroed 256-byte prefix of sendBuffer:
                                // command at 0, phone type at 4, domain bytes from 8, port at 58,
                                // user name from 62, a 16-character random key at 94 and the
                                // encrypted password from 110. Zeroing first leaves unused field
                                // bytes as zero padding.
                                Arrays.fill(sendBuffer, (byte) 0);
                                final int SVR_CMD_LOCAL_VERIFY_REQUEST = 0x000000a1;
                                final int SVR_CMD_RESPONSE_SUCCEED = 1001;
                                result1Success = false;
                                packetLen = 256;
                                Functions.IntToBytes(SVR_CMD_LOCAL_VERIFY_REQUEST, sendBuffer, 0);//nCmd
                                Functions.IntToBytes(phoneType, sendBuffer, 4);//phoneType
                                if (strDomain != null) {
                                    byte[] domain = strDomain.getBytes();
                                    System.arraycopy(domain, 0, sendBuffer, 8, domain.length);//strDomain
                                }

                                int remotePort = nPort;
                                Functions.IntToBytes(remotePort, sendBuffer, 58);//nRemotePort

                                if (strUserName != null) {
                                    byte[] strUserNameByte = strUserName.getBytes();
                                    System.arraycopy(strUserNameByte, 0, sendBuffer, 62, strUserNameByte.length);//strUserName
                                }

                                // The same 16 random bytes are written into the request and used
                                // as the key for the second encryption round below.
                                String randomString = Functions.getCharAndNumr(16);
                                byte[] random16 = randomString.getBytes();
                                System.arraycopy(random16, 0, sendBuffer, 94, random16.length);//strValidateKey

                                // The password is encrypted twice, first with
                                // LoginHelper.sRandomKey and then with the random bytes. If either
                                // step throws, the exception is only printed, and the request goes
                                // out with the password field still zeroed.
                                try {
                                    final String publicKey = LoginHelper.sRandomKey;
                                    byte[] tmpBuff1 = Functions.encrypt(strUserPass.getBytes(), publicKey.getBytes());
                                    byte[] tmpBuff2 = Functions.encrypt(tmpBuff1, random16);
                                    System.arraycopy(tmpBuff2, 0, sendBuffer, 110, tmpBuff2.length);//strPwdEncrypted
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                LogUtil.i(TAG, "network verify quest");

                                Arrays.fill(receiveBuffer, (byte) 0);

                                // Sends the 256-byte request and waits for a 256-byte reply with a
                                // 12-second overall limit; see socketWriteRead for its resend and
                                // polling rules.
                                boolean sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, packetLen, 12000);
                                LogUtil.i(TAG, "network verify socketWriteRead " + sendSuccess);

                                if (sendSuccess) {
                                    tmpLen = 0;

                                    // The reply must echo the verify command in its first int and
                                    // carry 1001 in its second. Any other pair fails the pass
                                    // without changing result.
                                    int cmdId = Functions.BytesToInt(receiveBuffer, tmpLen);
                                    tmpLen += 4;
                                    int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                    tmpLen += 4;
                                    LogUtil.i(TAG, "network verify result cmd " + cmdId + " response " + responseCode);
                                    if (cmdId == SVR_CMD_LOCAL_VERIFY_REQUEST && responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                        result1Success = true;
                                    }
                                } else {
                                    // -105 means no complete reply arrived in time, the transfer
                                    // was cancelled during the wait, or the socket threw.
                                    result = -105;
                                }
                            }

                            // A failed verify closes this pass's streams and socket here and
                            // continues, which skips the closing code at the end of the loop body.
                            if (!result1Success) {
                                LogUtil.i(TAG, "network verify failed");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                continue;
                            }

                            // Protocol codes for the rest of the pass: the upload-test request and
                            // its reply id, the chunk request and its reply id, a keep-alive
                            // command, the success status 1001, and the status 2003 that stops all
                            // retries.
                            final int SVR_CMD_LOCAL_AUDIO_UPLOAD_TEST_REQUEST = 0x0000015e;
                            final int SVR_CMD_LOCAL_AUDIO_UPLOAD_TEST_RESPONSE = 0x000001c2;
                            final int SVR_CMD_TRANS_AUDIO_FILE_UPLOAD_REQUEST = 0x000000b5;
                            final int SVR_CMD_LOCAL_TRANS_AUDIO_FILE_UPLOAD_RESPONSE = 0x00000119;
                            final int SVR_CMDALIVE = 0x000000BC;
                            final int SVR_CMD_RESPONSE_SUCCEED = 1001;
                            final int Audio_Status_Exist = 2003;
                            final int cmdId = SVR_CMD_LOCAL_AUDIO_UPLOAD_TEST_REQUEST;
                            final int responseId = SVR_CMD_LOCAL_AUDIO_UPLOAD_TEST_RESPONSE;

                            result1Success = false;

                            // Upload-test request layout in a zeroed 256-byte prefix: command at
                            // 0, device id at 4, login handle at 8, 16-bit audio type at 12, audio
                            // index 1 at 14, a one-byte has-digest flag at 16, 32 digest bytes
                            // from 17, then sample rate 8000 at 49, channel count 1 at 51 and 16
                            // bits at 53. Bytes from 55 on stay zero.
                            Arrays.fill(sendBuffer, (byte) 0);

                            tmpLen = 0;
                            Functions.IntToBytes(cmdId, sendBuffer, tmpLen);//nCmd
                            tmpLen += 4;
                            Functions.IntToBytes(deviceId, sendBuffer, tmpLen);//nDeviceID
                            tmpLen += 4;
                            Functions.IntToBytes(loginHandle1, sendBuffer, tmpLen);//lLoginHandle
                            tmpLen += 4;
                            // This local shadows the method's int parameter of the same name, and
                            // the Audio_Type_Default test further down compares this 16-bit copy.
                            short type = (short)audioType;
                            Functions.ShortToBytes(type, sendBuffer, tmpLen);//audioType
                            tmpLen += 2;
                            Functions.ShortToBytes((short) 1, sendBuffer, tmpLen);//audioIndex
                            tmpLen += 2;

                            // The flag is 1 whenever a digest exists, which is whenever a file
                            // path was given, because a missing digest for an existing file has
                            // already ended the thread.
                            boolean audioExist = fileMd5 != null;
                            short iCustom = (short) (audioExist ? 1 : 0);
                            sendBuffer[tmpLen] = (byte) iCustom;
                            tmpLen += 1;

                            if (fileMd5 != null) {
                                byte[] strAudioMd5 = fileMd5.getBytes();
                                // Exactly 32 bytes are copied, so fileMd5 must encode to at least
                                // 32 bytes. A shorter string makes arraycopy throw, and the outer
                                // catch then ends the whole thread with -201.
                                System.arraycopy(strAudioMd5, 0, sendBuffer, tmpLen, 32);
                            }
                            tmpLen += 32;
                            short audioSampleRate = 8000;
                            Functions.ShortToBytes(audioSampleRate, sendBuffer, tmpLen);//sampleRate
                            tmpLen += 2;
                            short audioChannel = 1;
                            Functions.ShortToBytes(audioChannel, sendBuffer, tmpLen);//wChannelCnt
                            tmpLen += 2;
                            short audioBits = 16;
                            Functions.ShortToBytes(audioBits, sendBuffer, tmpLen);//wBits
                            tmpLen += 2;

                            packetLen = 256;
                            LogUtil.i(TAG, "data verify quest");

                            Arrays.fill(receiveBuffer, (byte) 0);

                            // Only 16 reply bytes are awaited here, unlike the 256 of the verify
                            // step; the timeout is again 12 seconds.
                            boolean sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, 16, 12000);
                            LogUtil.i(TAG, "data verify socketWriteRead " + sendSuccess);

                            boolean audioExistSuccess = false;

                            if (sendSuccess) {
                                tmpLen = 0;
                                // A matching reply id with 1001 lets streaming go ahead; a
                                // matching id with 2003 sets result 1; a matching id with any
                                // other status sets -107. A different id changes nothing but still
                                // fails this pass.
                                int cmdId1 = Functions.BytesToInt(receiveBuffer, tmpLen);
                                tmpLen += 4;
                                int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                tmpLen += 4;
                                LogUtil.i(TAG, "data verify result cmd " + cmdId1 + " response " + responseCode);
                                if (cmdId1 == responseId) {
                                    if (responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                        audioExistSuccess = true;
                                    } else if (responseCode == Audio_Status_Exist) {
                                        result = 1;
                                    } else {
                                        result = -107;
                                    }
                                }
                            } else {
                                result = -106;
                                audioExistSuccess = false;
                            }

                            // A result of 1 ends all retries: the streams are closed, and the
                            // callback later receives 1 unless the transfer was cancelled in the
                            // meantime.
                            if (result == 1) {
                                LogUtil.i(TAG, "data verify audio no exist");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            } else if (!audioExistSuccess) {
                                LogUtil.i(TAG, "data verify failed");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                continue;
                            } else if (type == Audio_Type_Default) {
                                result = 0;
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            }

                            // The chunk count is the ceiling of fileLen / 4096, stored as a 16-bit
                            // value. For fileLen 10000, 10000 / 4096 is 2 with remainder 1808,
                            // giving three packets of 4096, 4096 and 1808 bytes. Above 32767
                            // chunks the cast wraps.
                            final int IOT_ALARM_AUDIOS_LEN = 4096;
                            final long sendMaxLen = IOT_ALARM_AUDIOS_LEN;
                            short totalPackets = (short) (fileLen / sendMaxLen);
                            if (fileLen % sendMaxLen != 0) {
                                totalPackets = (short) (1 + totalPackets);
                            }

                            short packetNo = 0;
                            // The keep-alive timer starts now, so the first keep-alive goes out
                            // just before the first chunk that begins three or more seconds after
                            // this point.
                            long tLiveTime = System.currentTimeMillis();
                            int readLen = 0;
                            // Set once the device acknowledges the chunk that brings sentLen up to
                            // fileLen; the next iteration then leaves the loop.
                            boolean onPackSucceed = false;

                            byte[] fileBuffer = new byte[IOT_ALARM_AUDIOS_LEN];
                            long sentLen = 0;

                            // One request/reply exchange per chunk. The loop ends at end of file,
                            // on the first exception or failed exchange, when the last chunk is acknowledged, or on
                            // cancellation.
                            while (threadId == sThreadId) {
                                if(!onPackSucceed) {
                                    try{
                                        // Between chunks, a 16-byte keep-alive carrying only the
                                        // command is written at most once every three seconds. No
                                        // reply is read for it.
                                        if(System.currentTimeMillis() - tLiveTime >= 1000 * 3) {
                                            tLiveTime = System.currentTimeMillis();
                                            Arrays.fill(sendBuffer, (byte) 0);
                                            Functions.IntToBytes(SVR_CMDALIVE, sendBuffer, 0);//nCmd
                                            packetLen = 16;
                                            outputStream.write(sendBuffer, 0, packetLen);
                                            outputStream.flush();
                                            LogUtil.i(TAG, "send live packet");
                                        }

                                        Arrays.fill(fileBuffer, (byte) 0);
                                        // read may return fewer than 4096 bytes, and each chunk
                                        // carries exactly what was read. A return of -1 at end of
                                        // file ends the loop, leaving result at the last chunk's
                                        // outcome.
                                        readLen = fileInputStream.read(fileBuffer);
                                        if(readLen < 0) {
                                            break;
                                        }

                                        packetNo++;
                                        sentLen += readLen;

                                        Arrays.fill(sendBuffer, (byte) 0);

                                        tmpLen = 0;
                                        Functions.IntToBytes(SVR_CMD_TRANS_AUDIO_FILE_UPLOAD_REQUEST, sendBuffer, tmpLen);//nCmd
                                        tmpLen += 4;
                                        Functions.ShortToBytes(totalPackets, sendBuffer, tmpLen);//totalPackets
                                        tmpLen += 2;
                                        Functions.ShortToBytes(packetNo, sendBuffer, tmpLen);//packetNo
                                        tmpLen += 2;
                                        // Chunk header: command at 0, total packets at 4, 1-based
                                        // packet number at 6, byte count (16 plus data length) at
                                        // 8, sequence 0 at 10, flag at 16 and a zero int at 17.
                                        // The data length is written again as an int at 28, and
                                        // the data starts at 32. A full chunk gives byteCnt 4112
                                        // and a 4128-byte packet.
                                        short sz = (short) (16 + readLen);
                                        Functions.ShortToBytes(sz, sendBuffer, tmpLen);//byteCnt
                                        tmpLen += 2;
                                        long seq = 0;
                                        Functions.IntToBytes(seq, sendBuffer, tmpLen);//msg_seq
                                        tmpLen += 6;
                                        // 251 marks the last packet, 175 any other
                                        final int packFlag = (sentLen >= fileLen ? 251 : 175);
                                        // In the 10000-byte example, packet 3 raises sentLen to
                                        // 10000, which equals fileLen, so only that packet carries
                                        // 251.
                                        sendBuffer[tmpLen] = (byte) packFlag;
                                        tmpLen += 1;
                                        Functions.IntToBytes(0L, sendBuffer, tmpLen);
                                        Functions.IntToBytes((long) readLen, sendBuffer, 28);//data length
                                        System.arraycopy(fileBuffer, 0, sendBuffer, 32, readLen);

                                        packetLen = 32 + readLen;
                                        LogUtil.i(TAG, "data packet send quest " + packetLen + " " + readLen + " " + sentLen + " " + fileLen + " " + packFlag + " " + packetNo + " " + totalPackets);

                                        Arrays.fill(receiveBuffer, (byte) 0);

                                        // Waits for a 32-byte reply with a 16-second limit.
                                        // socketWriteRead writes the same chunk again if no full
                                        // reply arrives within one polling round.
                                        sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, 16 + 16, 1000 * 16);
                                        LogUtil.i(TAG, "data packet socketWriteRead result " + sendSuccess);

                                        if (sendSuccess) {
                                            tmpLen = 0;
                                            int cmdId1 = Functions.BytesToInt(receiveBuffer, tmpLen);
                                            tmpLen += 4;
                                            int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                            tmpLen += 4;
                                            LogUtil.i(TAG, "data packet result cmd " + cmdId1 + " response " + responseCode);
                                            // A chunk counts as delivered only with the chunk
                                            // reply id and status 1001. Any other reply, or no
                                            // reply, stops streaming with -108.
                                            if (cmdId1 == SVR_CMD_LOCAL_TRANS_AUDIO_FILE_UPLOAD_RESPONSE && responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                                result = 0;
                                                // Streaming is finished only when the acknowledged
                                                // total equals fileLen exactly. A short read still
                                                // advances sentLen by its real size.
                                                if (sentLen == fileLen) {
                                                    onPackSucceed = true;
                                                }
                                            } else {
                                                result = -108;
                                                break;
                                            }
                                        } else {
                                            result = -108;
                                            break;
                                        }
                                    } catch(Exception e) {
                                        // -200 covers exceptions while reading the file or writing
                                        // a keep-alive or chunk. Streaming stops, and the failure
                                        // falls to the retry logic below.
                                        result = -200;
                                        e.printStackTrace();
                                        LogUtil.i(TAG, "data packet send exception " + e.toString());
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            // A non-negative result, normally 0 after the last acknowledged chunk,
                            // ends all passes. A negative result falls through to the closing code
                            // below and, if passes remain, a new pass sends the file again from
                            // the start.
                            if (result >= 0) {
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            }
                        }

                        // Reached by passes that failed after opening their streams, by passes
                        // whose streams could not be opened, and by a streaming loop that ended on
                        // a failure. Passes that call closePass leave with continue or break and
                        // never get here.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        IOManager.closeSocket(socket);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = -201;
                    LogUtil.i(TAG, "other exception " + e.toString());
                }

                // Cancellation takes precedence over the recorded code: a superseded transfer
                // reports -99 even if its last step had succeeded.
                if (result == 0 && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end succeed");
                    onCallBackCode(callBack, 0);
                    return;
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end cancel");
                    onCallBackCode(callBack, -99);
                    return;
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end failed result " + result);
                    onCallBackCode(callBack, result);
                    return;
                }
            }
        });
        thread.start();
    }

    /**
     * Runs the same socket flow as StartSendCustomAlarmAudio and shares its cancellation counter,
     * but the upload-test step uses the AI audio command and reply ids. It also logs the
     * connection details once before the first pass.
     */
    public static void StartSendAICustomAlarmAudio(final LoginHandle loginHandle, final int type, final String filePath, final OnResponseCallBack callBack) {
        LogUtil.i(TAG, "StartSendAICustomAlarmAudio type = " + type + "\nfilePath: " + filePath);

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // As in the other sender, the last recorded failure code is what the callback
                // receives once the retries are exhausted.
                int result = -1;
                String fileMd5 = null;
                boolean existFile = false;
                File audioFile = null;
                // With no path, only Audio_Type_Default gets past the checks below; with a path,
                // the file must exist and have a digest.
                if (!TextUtils.isEmpty(filePath)) {
                    audioFile = new File(filePath);
                    if (!audioFile.exists()) {
                        // This check, like the ones that follow, runs before the counter is
                        // bumped, so a rejected call leaves a running transfer alone.
                        onCallBackCode(callBack, -95);
                        return;
                    }
                    existFile = true;
                    fileMd5 = com.ralnoto.bjaf.utils.GlobalDefines.getFileMD5(filePath);
                }

                long fileLen = audioFile != null ? audioFile.length() : 0;

                // A type other than Audio_Type_Default with an empty or absent file ends here with
                // -100.
                if (type != Audio_Type_Default && fileLen <= 0 && fileLen <= 0) {
                    onCallBackCode(callBack, -100);
                    return;
                }

                if (fileMd5 == null && existFile) {
                    LogUtil.i(TAG, "fileMd5 == null");
                    onCallBackCode(callBack, -101);
                    return;
                }

                // The new generation supersedes any earlier transfer from any of the three
                // senders, since they share the same counter.
                sThreadId++;
                final int threadId = sThreadId;

                LogUtil.i(TAG, "StartSendAICustomAlarmAudio: type " + type + " path " + filePath);

                try {
                    final String strIp = loginHandle.getStrIP();
                    final int nPort = loginHandle.getnPort();
                    final boolean isDirect = !loginHandle.isMRMode();
                    final String strDomain = loginHandle.getStrDomain();
                    final int deviceId = loginHandle.getnDeviceID();
                    final int loginHandle1 = loginHandle.getlHandle();
                    final int phoneType = Defines.PHONE_TYPE_ANDROID;
                    final String strUserName = loginHandle.getStrUsername();
                    final String strUserPass = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
                    final int audioType = type;

                    Socket socket = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    FileInputStream fileInputStream = null;
                    // The loop allows four passes, entered with retryCount 3, 2, 1 and 0.
                    int retryCount = 3;
                    byte[] sendBuffer = null;
                    byte[] receiveBuffer = null;
                    int tmpLen;
                    int packetLen;

                    // The message is wrapped in a one-element Object array for this LogUtil.i
                    // call. The mode flag is logged as the negation of isDirect, which equals
                    // isMRMode.
                    Object[] objects = new Object[1];
                    objects[0] = "StartSendAICustomAlarmAudio strIp: " + strIp + "\nport: " + nPort + "\nisMRMode = " + (isDirect ? false : true) + "\nstrDomain: " + strDomain + "\ndeviceId: " + deviceId;
                    LogUtil.i(TAG, objects);

                    // every pass opens a new connection; a failed step goes on with the next pass
                    while (threadId == sThreadId && retryCount >= 0) {
                        retryCount--;
                        LogUtil.i(TAG, "StartSendAICustomAlarmAudio connect socket retry count " + retryCount);
                        // In the non-direct mode, socketConnect ignores strIp and nPort and
                        // connects by device id.
                        socket = socketConnect(strIp, nPort, deviceId, isDirect);

                        if (socket == null) {
                            LogUtil.i(TAG, "socketConnect failed");
                            result = -100;
                            continue;
                        }

                        boolean result1Success = false;

                        try {
                            // These stream fields are assigned again on every pass, and the file
                            // stream is reopened, so each retry restarts the file.
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            if (audioFile != null) {
                                fileInputStream = new FileInputStream(audioFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = -104;
                            LogUtil.i(TAG, "crate stream exception " + e.toString());
                        }

                        // The handshake proceeds only when the socket streams exist and, if a file
                        // has data, its stream opened as well.
                        if (outputStream != null && inputStream != null && (fileLen <= 0 || fileInputStream != null)) {
                            if (sendBuffer == null) {
                                sendBuffer = new byte[1024 * 8];
                            }

                            if (receiveBuffer == null) {
                                receiveBuffer = new byte[1024];
                            }

                            // Direct connections skip authentication; the other mode sends the
                            // same 256-byte verify request as the non-AI sender.
                            if (isDirect) {
                                result1Success = true;
                            } else {
                                Arrays.fill(sendBuffer, (byte) 0);
                                final int SVR_CMD_LOCAL_VERIFY_REQUEST = 0x000000a1;
                                final int SVR_CMD_RESPONSE_SUCCEED = 1001;
                                result1Success = false;
                                packetLen = 256;
                                Functions.IntToBytes(SVR_CMD_LOCAL_VERIFY_REQUEST, sendBuffer, 0);//nCmd
                                Functions.IntToBytes(phoneType, sendBuffer, 4);//phoneType
                                if (strDomain != null) {
                                    byte[] domain = strDomain.getBytes();
                                    System.arraycopy(domain, 0, sendBuffer, 8, domain.length);//strDomain
                                }

                                int remotePort = nPort;
                                Functions.IntToBytes(remotePort, sendBuffer, 58);//nRemotePort

                                if (strUserName != null) {
                                    byte[] strUserNameByte = strUserName.getBytes();
                                    System.arraycopy(strUserNameByte, 0, sendBuffer, 62, strUserNameByte.length);//strUserName
                                }

                                // The 16 random bytes are placed at offset 94 and also serve as
                                // the key for the second encryption of the password.
                                String randomString = Functions.getCharAndNumr(16);
                                byte[] random16 = randomString.getBytes();
                                System.arraycopy(random16, 0, sendBuffer, 94, random16.length);//strValidateKey

                                // An encryption failure is only printed, so the request is still
                                // sent with the password field left zero.
                                try {
                                    final String publicKey = LoginHelper.sRandomKey;
                                    byte[] tmpBuff1 = Functions.encrypt(strUserPass.getBytes(), publicKey.getBytes());
                                    byte[] tmpBuff2 = Functions.encrypt(tmpBuff1, random16);
                                    System.arraycopy(tmpBuff2, 0, sendBuffer, 110, tmpBuff2.length);//strPwdEncrypted
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                LogUtil.i(TAG, "network verify quest");

                                Arrays.fill(receiveBuffer, (byte) 0);

                                // Sends 256 bytes and expects 256 back within 12 seconds.
                                boolean sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, packetLen, 12000);
                                LogUtil.i(TAG, "network verify socketWriteRead " + sendSuccess);

                                if (sendSuccess) {
                                    tmpLen = 0;

                                    // Success requires the echoed verify command and status 1001;
                                    // a mismatch fails the pass without setting a code.
                                    int cmdId = Functions.BytesToInt(receiveBuffer, tmpLen);
                                    tmpLen += 4;
                                    int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                    tmpLen += 4;
                                    LogUtil.i(TAG, "network verify result cmd " + cmdId + " response " + responseCode);
                                    if (cmdId == SVR_CMD_LOCAL_VERIFY_REQUEST && responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                        result1Success = true;
                                    }
                                } else {
                                    result = -105;
                                }
                            }

                            // On a failed verify, closePass releases this pass's resources before
                            // the next pass begins.
                            if (!result1Success) {
                                LogUtil.i(TAG, "network verify failed");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                continue;
                            }

                            // These are the AI-specific upload-test request and reply ids; the
                            // chunk, keep-alive and status codes match the other sender.
                            final int SVR_CMD_LOCAL_AI_AUDIO_UPLOAD_TEST_REQUEST = 0x00000160;
                            final int SVR_CMD_LOCAL_AI_AUDIO_UPLOAD_TEST_RESPONSE = 0x000001c4;
                            final int SVR_CMD_TRANS_AUDIO_FILE_UPLOAD_REQUEST = 0x000000b5;
                            final int SVR_CMD_LOCAL_TRANS_AUDIO_FILE_UPLOAD_RESPONSE = 0x00000119;
                            final int SVR_CMDALIVE = 0x000000BC;
                            final int SVR_CMD_RESPONSE_SUCCEED = 1001;
                            final int Audio_Status_Exist = 2003;
                            final int cmdId = SVR_CMD_LOCAL_AI_AUDIO_UPLOAD_TEST_REQUEST;
                            final int responseId = SVR_CMD_LOCAL_AI_AUDIO_UPLOAD_TEST_RESPONSE;

                            result1Success = false;

                            // The request uses the same 256-byte layout as the non-AI upload test,
                            // with only the command id at offset 0 differing.
                            Arrays.fill(sendBuffer, (byte) 0);

                            tmpLen = 0;
                            Functions.IntToBytes(cmdId, sendBuffer, tmpLen);//nCmd
                            tmpLen += 4;
                            Functions.IntToBytes(deviceId, sendBuffer, tmpLen);//nDeviceID
                            tmpLen += 4;
                            Functions.IntToBytes(loginHandle1, sendBuffer, tmpLen);//lLoginHandle
                            tmpLen += 4;
                            short type = (short)audioType;
                            Functions.ShortToBytes(type, sendBuffer, tmpLen);//audioType
                            tmpLen += 2;
                            Functions.ShortToBytes((short) 1, sendBuffer, tmpLen);//audioIndex
                            tmpLen += 2;

                            boolean audioExist = fileMd5 != null;
                            short iCustom = (short) (audioExist ? 1 : 0);
                            sendBuffer[tmpLen] = (byte) iCustom;
                            tmpLen += 1;

                            // The 32-byte copy requires a digest string of at least 32 bytes;
                            // otherwise the outer catch ends the thread with -201.
                            if (fileMd5 != null) {
                                byte[] strAudioMd5 = fileMd5.getBytes();
                                System.arraycopy(strAudioMd5, 0, sendBuffer, tmpLen, 32);
                            }
                            tmpLen += 32;
                            short audioSampleRate = 8000;
                            Functions.ShortToBytes(audioSampleRate, sendBuffer, tmpLen);//sampleRate
                            tmpLen += 2;
                            short audioChannel = 1;
                            Functions.ShortToBytes(audioChannel, sendBuffer, tmpLen);//wChannelCnt
                            tmpLen += 2;
                            short audioBits = 16;
                            Functions.ShortToBytes(audioBits, sendBuffer, tmpLen);//wBits
                            tmpLen += 2;

                            packetLen = 256;
                            LogUtil.i(TAG, "data verify quest");

                            Arrays.fill(receiveBuffer, (byte) 0);

                            // A 16-byte reply is awaited within 12 seconds.
                            boolean sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, 16, 12000);
                            LogUtil.i(TAG, "data verify socketWriteRead " + sendSuccess);

                            boolean audioExistSuccess = false;

                            if (sendSuccess) {
                                tmpLen = 0;
                                int cmdId1 = Functions.BytesToInt(receiveBuffer, tmpLen);
                                tmpLen += 4;
                                int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                tmpLen += 4;
                                LogUtil.i(TAG, "data verify result cmd " + cmdId1 + " response " + responseCode);
                                // Only a reply carrying the AI reply id is examined. Status 1001
                                // continues, 2003 sets 1, and any other status sets -107.
                                if (cmdId1 == responseId) {
                                    if (responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                        audioExistSuccess = true;
                                    } else if (responseCode == Audio_Status_Exist) {
                                        result = 1;
                                    } else {
                                        result = -107;
                                    }
                                }
                            } else {
                                result = -106;
                                audioExistSuccess = false;
                            }

                            // A result of 1 stops retrying; the callback receives it unless the
                            // transfer is cancelled first.
                            if (result == 1) {
                                LogUtil.i(TAG, "data verify audio no exist");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            } else if (!audioExistSuccess) {
                                LogUtil.i(TAG, "data verify failed");
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                continue;
                            } else if (type == Audio_Type_Default) {
                                result = 0;
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            }

                            final int IOT_ALARM_AUDIOS_LEN = 4096;
                            final long sendMaxLen = IOT_ALARM_AUDIOS_LEN;
                            // For example, 8193 bytes gives 8193 / 4096 = 2 with remainder 1, so
                            // three packets: 4096, 4096 and 1 byte.
                            short totalPackets = (short) (fileLen / sendMaxLen);
                            if (fileLen % sendMaxLen != 0) {
                                totalPackets = (short) (1 + totalPackets);
                            }

                            short packetNo = 0;
                            long tLiveTime = System.currentTimeMillis();
                            int readLen = 0;
                            boolean onPackSucceed = false;

                            byte[] fileBuffer = new byte[IOT_ALARM_AUDIOS_LEN];
                            long sentLen = 0;

                            // One request and reply per chunk. The loop ends at end of file, on
                            // the first exception or failed exchange, once the last chunk is
                            // acknowledged, or on cancellation.
                            while (threadId == sThreadId) {
                                if(!onPackSucceed) {
                                    try{
                                        // A keep-alive of 16 bytes is written when three or more
                                        // seconds have passed since the last one; its reply is not
                                        // read.
                                        if(System.currentTimeMillis() - tLiveTime >= 1000 * 3) {
                                            tLiveTime = System.currentTimeMillis();
                                            Arrays.fill(sendBuffer, (byte) 0);
                                            Functions.IntToBytes(SVR_CMDALIVE, sendBuffer, 0);//nCmd
                                            packetLen = 16;
                                            outputStream.write(sendBuffer, 0, packetLen);
                                            outputStream.flush();
                                            LogUtil.i(TAG, "send live packet");
                                        }

                                        Arrays.fill(fileBuffer, (byte) 0);
                                        // The data size of each chunk is whatever this read
                                        // returns, at most 4096 bytes.
                                        readLen = fileInputStream.read(fileBuffer);
                                        if(readLen < 0) {
                                            break;
                                        }

                                        packetNo++;
                                        sentLen += readLen;

                                        Arrays.fill(sendBuffer, (byte) 0);

                                        tmpLen = 0;
                                        // The packet layout matches the non-AI sender: header
                                        // fields up to offset 17, data length at 28, data from 32,
                                        // for a total of 32 plus the data length.
                                        Functions.IntToBytes(SVR_CMD_TRANS_AUDIO_FILE_UPLOAD_REQUEST, sendBuffer, tmpLen);//nCmd
                                        tmpLen += 4;
                                        Functions.ShortToBytes(totalPackets, sendBuffer, tmpLen);//totalPackets
                                        tmpLen += 2;
                                        Functions.ShortToBytes(packetNo, sendBuffer, tmpLen);//packetNo
                                        tmpLen += 2;
                                        short sz = (short) (16 + readLen);
                                        Functions.ShortToBytes(sz, sendBuffer, tmpLen);//byteCnt
                                        tmpLen += 2;
                                        long seq = 0;
                                        Functions.IntToBytes(seq, sendBuffer, tmpLen);//msg_seq
                                        tmpLen += 6;
                                        // 251 marks the last packet, 175 any other
                                        final int packFlag = (sentLen >= fileLen ? 251 : 175);
                                        sendBuffer[tmpLen] = (byte) packFlag;
                                        tmpLen += 1;
                                        Functions.IntToBytes(0L, sendBuffer, tmpLen);
                                        Functions.IntToBytes((long) readLen, sendBuffer, 28);//data length
                                        System.arraycopy(fileBuffer, 0, sendBuffer, 32, readLen);

                                        packetLen = 32 + readLen;
                                        LogUtil.i(TAG, "data packet send quest " + packetLen + " " + readLen + " " + sentLen + " " + fileLen + " " + packFlag + " " + packetNo + " " + totalPackets);

                                        Arrays.fill(receiveBuffer, (byte) 0);

                                        // Expects a 32-byte reply within 16 seconds; the chunk may
                                        // be written more than once while waiting.
                                        sendSuccess = socketWriteRead(outputStream, sendBuffer, packetLen, inputStream, receiveBuffer, 16 + 16, 1000 * 16);
                                        LogUtil.i(TAG, "data packet socketWriteRead result " + sendSuccess);

                                        if (sendSuccess) {
                                            tmpLen = 0;
                                            int cmdId1 = Functions.BytesToInt(receiveBuffer, tmpLen);
                                            tmpLen += 4;
                                            int responseCode = Functions.BytesToInt(receiveBuffer, tmpLen);
                                            tmpLen += 4;
                                            LogUtil.i(TAG, "data packet result cmd " + cmdId1 + " response " + responseCode);
                                            // Any reply other than the chunk reply id with 1001
                                            // stops streaming with -108, and the pass then falls
                                            // to the retry logic.
                                            if (cmdId1 == SVR_CMD_LOCAL_TRANS_AUDIO_FILE_UPLOAD_RESPONSE && responseCode == SVR_CMD_RESPONSE_SUCCEED) {
                                                result = 0;
                                                if (sentLen == fileLen) {
                                                    onPackSucceed = true;
                                                }
                                            } else {
                                                result = -108;
                                                break;
                                            }
                                        } else {
                                            result = -108;
                                            break;
                                        }
                                    } catch(Exception e) {
                                        result = -200;
                                        e.printStackTrace();
                                        LogUtil.i(TAG, "data packet send exception " + e.toString());
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            // Any non-negative result ends the retries; a negative one closes
                            // below and, if passes remain, starts over.
                            if (result >= 0) {
                                closePass(outputStream, inputStream, fileInputStream, socket);
                                break;
                            }
                        }

                        // This closing code runs for passes that did not already call closePass.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        IOManager.closeSocket(socket);
                    }
                } catch (Exception e) {
                    // -201 reports an exception that escaped the per-step handlers.
                    e.printStackTrace();
                    result = -201;
                    LogUtil.i(TAG, "other exception " + e.toString());
                }

                // The log text here uses the non-AI method's name, but the outcome rules are the
                // same: cancellation yields -99, otherwise 0 or the last failure code.
                if (result == 0 && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end succeed");
                    onCallBackCode(callBack, 0);
                    return;
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end cancel");
                    onCallBackCode(callBack, -99);
                    return;
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end failed result " + result);
                    onCallBackCode(callBack, result);
                    return;
                }
            }
        });
        thread.start();
    }

    /**
     * Closes one pass's resources, each in its own try so that a failure on one does not stop the
     * others from closing; null arguments are skipped.
     */
    private static void closePass(OutputStream outputStream, InputStream inputStream, FileInputStream fileInputStream, Socket socket) {
        try { if (outputStream != null) outputStream.close(); } catch (Exception ex) { ex.printStackTrace(); }
        try { if (inputStream != null) inputStream.close(); } catch (Exception ex) { ex.printStackTrace(); }
        try { if (fileInputStream != null) fileInputStream.close(); } catch (Exception ex) { ex.printStackTrace(); }
        IOManager.closeSocket(socket);
    }

    /**
     * Opens a connection and returns it only if it reports connected; otherwise it returns null.
     * Direct mode connects to strIP:nPort with a 2-second argument. The other mode calls
     * connectToMRServer with no address, port 0, an 8-second argument and the device id, so strIP
     * and nPort are not used there.
     */
    private static Socket socketConnect(String strIP, int nPort, int deviceId, boolean isDirect) {
        Socket socket = null;

        try{
            if (isDirect) {
                socket = Functions.connectToServer(strIP, nPort, 1000 * 2);
            } else {
                socket = Functions.connectToMRServer(null, 0, 1000 * 8, deviceId);
            }
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "connect socket exception " + e.toString());
            socket = null;
        }

        boolean connected = false;

        if (socket != null) {
            final int maxRetry = 3;
            // Makes up to three isConnected checks with a 50 ms sleep after each miss; an
            // exception stops the checks and counts as not connected.
            for (int i = 0; i < maxRetry; i++) {
                try{
                    connected = socket.isConnected();
                    if (connected) {
                        break;
                    }
                    Thread.sleep(50);
                } catch(Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "check socket status exception " + e.toString());
                    break;
                }
            }
        }

        // An unconnected socket is closed here, so callers only ever receive a connected socket or
        // null.
        if (!connected) {
            LogUtil.i(TAG, "check socket status failed");
            if (socket != null) {
                try{
                    socket.close();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            socket = null;
        }

        return socket;
    }

    /**
     * Writes writeLen bytes, then waits for a reply of readLen bytes in readBuf. It returns true
     * only when a single read call yields readLen bytes, and false on cancellation, after
     * maxWaitMS, or on any exception. Each round writes the whole request again, so the device can
     * receive the same request several times.
     */
    private static boolean socketWriteRead(OutputStream outputStream, byte[] writeBuf, int writeLen, InputStream inputStream, byte[] readBuf, int readLen, int maxWaitMS) {
        boolean result = false;
        // Takes its own snapshot of the counter, so a Stop call or a new start interrupts a wait
        // already in progress.
        final int threadId = sThreadId;

        try{
            final long startTime = System.currentTimeMillis();

            while (threadId == sThreadId) {
                outputStream.write(writeBuf, 0, writeLen);
                outputStream.flush();

                int size = 0;
                // Polls IOManager.checkReadForDataSize up to six times with a 2000 argument,
                // stopping early once it reports at least readLen bytes or the transfer is
                // cancelled.
                final int checkDataCount = 6;

                for (int i = 0; i < checkDataCount; i++) {
                    if (threadId != sThreadId) {
                        break;
                    }
                    size = IOManager.checkReadForDataSize(inputStream, readLen, 2000);
                    LogUtil.i(TAG, "socketWriteRead check size " + size);
                    if (size >= readLen) {
                        break;
                    }
                }

                // Reads are attempted up to six times, 200 ms apart; a read that returns fewer
                // than readLen bytes does not count as a reply.
                if (size >= readLen) {
                    final int readRetryCount = 6;
                    for (int i = 0; i < readRetryCount; i++) {
                        size = inputStream.read(readBuf, 0, readLen);
                        LogUtil.i(TAG, "socketWriteRead read size " + size);

                        if (size >= readLen) {
                            result = true;
                            break;
                        }

                        Thread.sleep(200);
                    }

                    if (result) {
                        break;
                    }
                }

                // The deadline is checked only after a full round of polling and reading, so the
                // call can overrun maxWaitMS by up to one round. With a 12000 ms limit, for
                // example, a round that starts at 11 s still runs to completion.
                if(System.currentTimeMillis() - startTime > maxWaitMS) {
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "socketWriteRead: exception " + e.toString());
            result = false;
        }

        return result;
    }

    /**
     * Uploads the file through DeviceFileSetting.uploadFile instead of the socket protocol, on a
     * new thread. Unlike the socket senders, it bumps the counter before validating the file, so
     * even a call that fails with -95 cancels a running transfer.
     */
    public static void StartSendCustomAlarmAudioNewPlatform(final LoginHandle loginHandle, final int audioType, final String filePath, final OnResponseCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sThreadId++;
                final int threadId = sThreadId;

                String fileMd5 = null;
                boolean existFile = false;
                if (!TextUtils.isEmpty(filePath)) {
                    File audioFile = new File(filePath);
                    if (!audioFile.exists()) {
                        onCallBackCode(callBack, -95);
                        return;
                    }
                    existFile = true;
                    fileMd5 = com.ralnoto.bjaf.utils.GlobalDefines.getFileMD5(filePath);
                }

                // The digest is only checked for existence here; it is not passed to the upload.
                if (fileMd5 == null && existFile) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: fileMd5 == null");
                    onCallBackCode(callBack, -101);
                    return;
                }

                // Fixed values passed to uploadFile as the file type, reason and expiry-minutes
                // arguments.
                final int audioFileType = 1;
                final String uploadReson = "";
                final int downloadUrlExpireTimeMinutes = 1;

                // Makes up to three attempts, entered with retryCount 3, 2 and 1, and stops early
                // on RESULT_CODE_SUCCESS or cancellation. The initial -100 is replaced by the
                // first attempt's code.
                int retryCount = 3;
                int uploadErrCode = -100;

                while (threadId == sThreadId && retryCount > 0) {
                    retryCount--;
                    uploadErrCode = DeviceFileSetting.uploadFile(loginHandle.isMRMode(), loginHandle, audioFileType, uploadReson, downloadUrlExpireTimeMinutes, null, filePath);
                    if (uploadErrCode == ResultCode.RESULT_CODE_SUCCESS) {
                        break;
                    }
                }

                // On failure, the callback receives uploadFile's last error code unchanged.
                if (uploadErrCode == ResultCode.RESULT_CODE_SUCCESS && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end succeed");
                    onCallBackCode(callBack, 0);
                    return;
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end cancel");
                    onCallBackCode(callBack, -99);
                    return;
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end failed");
                    onCallBackCode(callBack, uploadErrCode);
                    return;
                }
            }
        });
        thread.start();
    }

    /**
     * Cancels whatever transfer is running by moving the counter past its snapshot. The transfer
     * notices at its next loop check or inside socketWriteRead, then reports -99. Sockets are not
     * closed here, and the call does not wait for the thread.
     */
    public static void StopSendCustomAlarmAudio() {
        sThreadId++;
    }

    /**
     * Posts the result to the main-looper handler, so callbacks run on the UI thread in the order
     * they were posted; a null callback is ignored.
     */
    private static void onCallBackCode(final OnResponseCallBack callBack, final int result) {
        if (callBack != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResponse(result);
                }
            });
        }
    }
}
