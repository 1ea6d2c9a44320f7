package com.ralnoto.sdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.AgoraUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Searches the record files of a device's card for one day and posts them to the screen's
 * handler, in Bundle key Defines.RECORD_FILE_RETURN_MESSAGE ("device_param"):
 * <ul>
 * <li>whole files (devices below protocol version 3): what 10600, arg1 262, arg2 the number of
 * files or NO_REC_VALUE, an ArrayList of RecordFileInfo;</li>
 * <li>segments (version 3 and up, and new-platform devices): arg1 272 with arg2 the number of
 * segments and an ArrayList of RecordVideoInfo, then arg1 273 with arg2 256 at the end.</li>
 * </ul>
 * Old-platform devices are asked with the old request framing of LoginHelper (payload and answer
 * body JSON), or through the Agora channel when the login uses Agora; new-platform devices with a
 * Protocol record list request. Months are 0-based (the screens pass month - 1) and times are the
 * phone's local time.
 */
public class RecordFileHelper {
    private static final String TAG = "RecordFileHelper";

    /** arg2 of the file list message when the day has no record. */
    public static final int NO_REC_VALUE = -999;

    static final int MSG_WHAT_REC_FILE_LIST = 10600;
    static final int MSG_ARG1_REC_FILE_LIST = 262;
    static final int MSG_ARG1_REC_SEGMENT_LIST = 272;
    static final int MSG_ARG1_REC_SEGMENT_END = 273;

    /** Old requests: whole file list and segment list of a day, and their answers. */
    static final int CMD_REC_FILE_LIST = 1020;
    static final int CMD_REC_FILE_LIST_RESP = 2020;
    static final int CMD_REC_SEGMENT_LIST = 1021;
    static final int CMD_REC_SEGMENT_LIST_RESP = 2021;

    /**
     * Used for the old connect and exchange and for the new-platform reads. Server connects use 5
     * seconds.
     */
    private static final int TIMEOUT = 8 * 1000;

    /** Raised by cancel(); a search that started under an older value posts nothing. */
    private static volatile int sSearchGeneration = 0;
    private static volatile boolean sIsAgoraSearching = false;

    /**
     * Stops posting the results of the searches running now, and cancels an Agora search.
     */
    public static void cancel() {
        // Each search reads this value before its request and compares it after the answer. A
        // change makes the search return 256 without posting, so a late answer never reaches a
        // screen that cancelled it.
        sSearchGeneration++;
        // Only the Agora search can be stopped while running. The TCP searches run until the
        // answer arrives or the timeout ends them.
        if (sIsAgoraSearching) {
            HSMediaLibrary.cancelGetRecordReqByAgora();
        }
    }

    /**
     * Leaves the Agora record channel (when the screen stops using Agora).
     */
    public static void exitGetRecordReqByAgora() {
        HSMediaLibrary.exitGetRecordReqByAgora();
    }

    /**
     * Whole record files of the day on an old device. Returns 256 when the list was posted, -257
     * when the device could not be reached (the caller reports that), else the login result code
     * (the caller's list is then posted with arg2 0).
     */
    public static int getRecordFiles(LoginHandle loginHandle, Handler handler, int nChannel, int nSearchID,
                                     short year, short month, short day, short startHour, short startMin, short startSec,
                                     short endHour, short endMin, short endSec, int nDeviceID) {
        if (loginHandle == null || handler == null) {
            return -257;
        }
        // Read before the request, so a cancel made during the exchange of up to 8 seconds is
        // seen.
        final int generation = sSearchGeneration;
        FileSearchParam param = new FileSearchParam(nDeviceID, loginHandle.getlHandle(), nChannel, Defines.FILE_TYPE_ALL,
                year, month, day, startHour, startMin, startSec, endHour, endMin, endSec);
        LoginHelper.OldResponse response = requestOld(loginHandle, CMD_REC_FILE_LIST, new Gson().toJson(param));
        // An answer with a different command counts as unreachable, like no answer at all.
        if (response == null || response.cmd != CMD_REC_FILE_LIST_RESP) {
            return -257;
        }
        // When cancelled, this returns 256 as if the list were posted, but nothing is posted.
        if (generation != sSearchGeneration) {
            return 256;
        }
        int result = LoginHelper.toSDKResult(response.resultValue, response.errorValue);
        ArrayList<RecordFileInfo> list = new ArrayList<>();
        if (result == 256) {
            FileListBody body = parse(response.body, FileListBody.class);
            if (body != null && body.files != null) {
                for (FileItem item : body.files) {
                    if (item != null) {
                        list.add(toRecordFileInfo(item, year, month, day));
                    }
                }
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = MSG_WHAT_REC_FILE_LIST;
        msg.arg1 = MSG_ARG1_REC_FILE_LIST;
        // When the search failed, arg2 is 0 and an empty list is posted. When the day has no file,
        // arg2 is NO_REC_VALUE (-999). This lets the screen tell a failed search from an empty
        // day.
        msg.arg2 = result != 256 ? 0 : (list.size() > 0 ? list.size() : NO_REC_VALUE);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Defines.RECORD_FILE_RETURN_MESSAGE, list);
        msg.setData(bundle);
        handler.sendMessage(msg);
        return result == 256 ? 256 : result;
    }

    /**
     * Record segments of the day on an old device (version 3 and up). Returns 256 after posting
     * the segments and the end message, or the search result: -1 no record, -2 no card, -3 card
     * error, -4 wrong device id, -5 the login handle is no longer valid (log in again), -10
     * channel busy, -257 no connection.
     */
    public static int getRecordFilesSegment(LoginHandle loginHandle, Handler handler, int nFileType, int nChannel,
                                            short year, short month, short day, short startHour, short startMin, short startSec,
                                            short endHour, short endMin, short endSec) {
        if (loginHandle == null || handler == null) {
            return -257;
        }
        final int generation = sSearchGeneration;
        FileSearchParam param = new FileSearchParam(loginHandle.getnDeviceID(), loginHandle.getlHandle(), nChannel, nFileType,
                year, month, day, startHour, startMin, startSec, endHour, endMin, endSec);
        FileSearchResult searchResult;
        // A login that uses Agora never falls back to TCP. Without a channel carrying bit 0x02,
        // the result is -257.
        if (loginHandle.isUseAgora()) {
            searchResult = searchSegmentsByAgora(loginHandle, param);
        } else {
            searchResult = searchSegmentsOld(loginHandle, param);
        }
        if (searchResult == null) {
            return -257;
        }
        // A search code other than OK is returned as it is, and nothing is posted.
        if (searchResult.result != ResultCode.RESULT_REC_SEARCH_OK) {
            return searchResult.result;
        }
        return postSegments(handler, searchResult.files, generation);
    }

    /**
     * Record segments of the day on a new-platform device: source (2, the card) and the event
     * types (bit set, 15 all of them). Returns 256 after posting the segments and the end
     * message, 1104 when the session expired (exchange keys again), -257 without an answer, else
     * the device's code.
     */
    public static int getRecordFilesSegmentNewPlatform(LoginHandle loginHandle, int nSource, int nEventTypes,
                                                       short year, short month, short day, short startHour, short startMin,
                                                       short startSec, short endHour, short endMin, short endSec, Handler handler) {
        if (loginHandle == null || handler == null) {
            return -257;
        }
        final int generation = sSearchGeneration;
        JSONObject params = new JSONObject();
        try {
            params.put("source", nSource);
            params.put("type", nEventTypes);
            // Local time of the phone, month 0-based. For example, year 2020, month 0, day 1 at
            // 00:00:00 is 1 January 2020 at midnight in the phone's zone.
            params.put("start", toSeconds(year, month, day, startHour, startMin, startSec));
            params.put("end", toSeconds(year, month, day, endHour, endMin, endSec));
        } catch (JSONException e) {
            // JSONObject.put declares this exception. It is reported like no answer.
            return -257;
        }
        SegmentListJsonParse jsonParse = null;
        // The order of tries: in MR mode the relay comes first and then the LAN. Otherwise the LAN
        // comes first, then the relay, except in LAN pass mode, which never uses the relay.
        if (loginHandle.isMRMode()) {
            jsonParse = requestNewPlatform(true, loginHandle, params);
        }
        if (jsonParse == null) {
            jsonParse = requestNewPlatform(false, loginHandle, params);
        }
        if (jsonParse == null && !loginHandle.isMRMode() && !loginHandle.isLanPassMode()) {
            jsonParse = requestNewPlatform(true, loginHandle, params);
        }
        if (jsonParse == null) {
            return -257;
        }
        int code = jsonParse.getResult().getCode();
        // Device codes such as the session expiry 1104 are returned here, with nothing posted.
        if (code != Protocol.RESULT_CODE_OK) {
            return code;
        }
        List<RecSegment> segments = new ArrayList<>();
        if (jsonParse.data != null && jsonParse.data.list != null) {
            for (SegmentItem item : jsonParse.data.list) {
                if (item != null) {
                    segments.add(new RecSegment(item.id, item.type, item.start, item.end));
                }
            }
        }
        return postSegments(handler, segments.toArray(new RecSegment[0]), generation);
    }

    // ---------------------------------------------------------------------------------------

    private static int postSegments(Handler handler, RecSegment[] segments, int generation) {
        // An empty or null search returns RESULT_REC_SEARCH_NONE before the cancel check, so even
        // a cancelled search reports that the day is empty.
        if (segments == null || segments.length == 0) {
            return ResultCode.RESULT_REC_SEARCH_NONE;
        }
        // When cancelled, this returns 256 without posting either message.
        if (generation != sSearchGeneration) {
            return 256;
        }
        ArrayList<RecordVideoInfo> list = new ArrayList<>();
        for (RecSegment segment : segments) {
            if (segment != null) {
                list.add(toRecordVideoInfo(segment));
            }
        }
        Message msg = handler.obtainMessage();
        // what keeps its default, so screens tell these messages apart by arg1.
        msg.arg1 = MSG_ARG1_REC_SEGMENT_LIST;
        // Null segments are skipped, so the count can be lower than segments.length.
        msg.arg2 = list.size();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Defines.RECORD_FILE_RETURN_MESSAGE, list);
        msg.setData(bundle);
        handler.sendMessage(msg);

        // Sent after the list to the same handler, so the screen gets the list before the end
        // message.
        Message endMsg = handler.obtainMessage();
        endMsg.arg1 = MSG_ARG1_REC_SEGMENT_END;
        endMsg.arg2 = 256;
        handler.sendMessage(endMsg);
        return 256;
    }

    /**
     * The segment as the record list shows it: named by its segment id, with its length and its
     * start time of day.
     */
    static RecordVideoInfo toRecordVideoInfo(RecSegment segment) {
        RecordVideoInfo info = new RecordVideoInfo();
        info.setRecSegment(segment);
        // Segments are marked 2 and whole files are marked 1.
        info.nFileSource = 2;
        info.setnFileID(segment.getnSegmentID());
        info.setuFileTimeLen(segment.getFileTimeLength());
        // A segment without a start time keeps the default start fields and timestamp.
        if (segment.getNvtStartTime() != null) {
            info.setuStartHour(segment.getNvtStartTime().getuHour());
            info.setuStartMin(segment.getNvtStartTime().getuMin());
            info.setuStartSec(segment.getNvtStartTime().getuSec());
            info.setFileTimestamp(segment.getNvtStartTime().getlTime());
        }
        if (segment.getNvtEndTime() != null) {
            info.setuEndHour(segment.getNvtEndTime().getuHour());
            info.setuEndMin(segment.getNvtEndTime().getuMin());
            info.setuEndSec(segment.getNvtEndTime().getuSec());
        }
        return info;
    }

    /**
     * A whole file of the list. Its length is end minus start (seconds, within the day) and its
     * timestamp the start on the searched day.
     */
    static RecordFileInfo toRecordFileInfo(FileItem item, int year, int month, int day) {
        RecordFileInfo info = new RecordFileInfo();
        info.nFileSource = 1;
        info.setnFileID(item.id);
        info.setStrFileName(item.name);
        info.setnFileSize(item.size);
        info.setuStartHour(item.sh);
        info.setuStartMin(item.sm);
        info.setuStartSec(item.ss);
        info.setuEndHour(item.eh);
        info.setuEndMin(item.em);
        info.setuEndSec(item.es);
        // Example: from 10:00:00 to 10:05:30 gives 36330 - 36000 = 330 seconds. An end time
        // earlier than the start would give a negative number, so the length becomes 0.
        int length = (item.eh * 3600 + item.em * 60 + item.es) - (item.sh * 3600 + item.sm * 60 + item.ss);
        info.setuFileTimeLen(Math.max(length, 0));
        // Milliseconds: the seconds from toSeconds times 1000.
        info.setFileTimestamp(toSeconds(year, month, day, item.sh, item.sm, item.ss) * 1000L);
        return info;
    }

    /**
     * Seconds since 1970 of the local time year-month-day hour:min:sec, month 0-based.
     */
    static long toSeconds(int year, int month, int day, int hour, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        // Clears the current milliseconds and other fields of getInstance. Without this, the time
        // would carry the sub-second part of the current moment.
        calendar.clear();
        calendar.set(year, month, day, hour, min, sec);
        return calendar.getTimeInMillis() / 1000L;
    }

    private static LoginHelper.OldResponse requestOld(LoginHandle loginHandle, int cmd, String payload) {
        // No connection gives null, which callers turn into -257.
        Socket socket = LoginHelper.connectOld(loginHandle, TIMEOUT);
        if (socket == null) {
            return null;
        }
        byte[] request = LoginHelper.createOldRequest(cmd, loginHandle.getnDeviceID(), loginHandle.getStrDomain(),
                loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.getlHandle(),
                payload, LoginHelper.OLD_REQUEST_HEADER_SIZE);
        return LoginHelper.exchangeOld(socket, request, TIMEOUT);
    }

    private static FileSearchResult searchSegmentsOld(LoginHandle loginHandle, FileSearchParam param) {
        LoginHelper.OldResponse response = requestOld(loginHandle, CMD_REC_SEGMENT_LIST, new Gson().toJson(param));
        if (response == null || response.cmd != CMD_REC_SEGMENT_LIST_RESP) {
            return null;
        }
        // A failed search carries no segments. The caller returns the search code as it is.
        if (response.resultValue != LoginHelper.OLD_RESULT_OK) {
            // The answer's error value is the search result (ResultCode.RESULT_REC_SEARCH_*).
            return new FileSearchResult(response.errorValue, null);
        }
        SegmentListBody body = parse(response.body, SegmentListBody.class);
        List<RecSegment> segments = new ArrayList<>();
        if (body != null && body.segments != null) {
            for (SegmentItem item : body.segments) {
                if (item != null) {
                    segments.add(new RecSegment(item.id, item.type, item.start, item.end));
                }
            }
        }
        // An OK answer with no segments gives an empty array, which postSegments reports as
        // RESULT_REC_SEARCH_NONE.
        return new FileSearchResult(ResultCode.RESULT_REC_SEARCH_OK, segments.toArray(new RecSegment[0]));
    }

    /**
     * The search through the Agora video channel of the login ("name_ability" of the channel
     * with ability bit 0x02), as the Agora user of this phone.
     */
    private static FileSearchResult searchSegmentsByAgora(LoginHandle loginHandle, FileSearchParam param) {
        String channel = null;
        LoginHandleJsonParse.Agora agora = loginHandle.getAgora();
        if (agora != null && agora.chn != null) {
            for (LoginHandleJsonParse.Agora.Channel chn : agora.chn) {
                // The first channel with bit 0x02 set is used. For example, name "cam" with
                // ability 3 gives "cam_3".
                if (chn != null && (chn.ability & 0x02) == 0x02) {
                    channel = chn.name + "_" + chn.ability;
                    break;
                }
            }
        }
        if (channel == null) {
            return null;
        }
        // True only while the library call runs, so cancel() cancels only a search in progress.
        // The finally block clears it even when the call throws.
        sIsAgoraSearching = true;
        Object result;
        try {
            result = HSMediaLibrary.sendGetRecordReqByAgora(loginHandle.getnDeviceID(), param, channel,
                    String.valueOf(AgoraUtils.getAgoraUid()));
        } finally {
            sIsAgoraSearching = false;
        }
        // Any other return, null included, counts as no answer.
        return result instanceof FileSearchResult ? (FileSearchResult) result : null;
    }

    /**
     * One record list request to a new-platform device, on the LAN or through the transport
     * server (call signal of type Protocol.SIGNAL_CALL_TYPE_REC_SEARCH); null without an answer.
     */
    private static SegmentListJsonParse requestNewPlatform(boolean isMR, LoginHandle loginHandle, JSONObject params) {
        String ip = loginHandle.getStrLanIP();
        int port = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        String domain = null;
        CallSignalHttpsResult callSignalResult = null;
        if (isMR) {
            callSignalResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_REC_SEARCH, 30 * 1000);
            if (callSignalResult.getResult() != 256) {
                return null;
            }
            domain = callSignalResult.getDomain();
            ip = callSignalResult.getTRSIP();
            port = callSignalResult.getTRSPort();
        }
        Socket socket = null;
        // The server's domain is tried first, then the IP. On the LAN there is no domain, so only
        // the LAN IP is used.
        if (domain != null && domain.length() > 0) {
            socket = Functions.connectToServer(domain, port, 5 * 1000);
        }
        if (socket == null) {
            socket = Functions.connectToServer(ip, port, 5 * 1000);
        }
        if (socket == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            in = socket.getInputStream();
            // Through the relay, the forward request and its answer header must pass before the
            // JSON request. On the LAN these are skipped.
            if (isMR) {
                byte[] forward = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalResult.getChannelHandle(),
                        callSignalResult.getChannelToken());
                if (forward == null) {
                    return null;
                }
                out.write(forward, 0, forward.length);
                out.flush();
                byte[] forwardResp = new byte[Protocol.FORWARD_RESP_HEADER_LENGTH];
                Functions.readBuffer(in, forwardResp, 0, forwardResp.length, 5 * 1000);
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardResp);
                if (forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE
                        || forwardResponse.result != Protocol.RESULT_CODE_OK) {
                    return null;
                }
            }
            int randomId = Protocol.createRandomId();
            byte[] request = Protocol.createCommonJsonRequestBuffer(isMR, 1, Protocol.CMD_COMMON_IOT,
                    Protocol.METHOD_ID_REC_FILE_LIST_REQUEST, (short) 1, (byte) Protocol.SECURE_TYPE_AES128_CBC,
                    (byte) loginHandle.getSid(), (byte) 0, randomId, params, loginHandle.getsKey());
            if (request == null) {
                return null;
            }
            out.write(request, 0, request.length);
            out.flush();
            byte[] headerBytes = new byte[Protocol.COMMON_HEADER_LENGTH];
            // A short read, from a timeout or a closed stream, counts as no answer.
            if (Functions.readBuffer(in, headerBytes, 0, headerBytes.length, TIMEOUT) < headerBytes.length) {
                return null;
            }
            ResponseHeader header = Protocol.parseResponseHeader(headerBytes);
            // Rejected before allocation, so an empty or negative size never reaches new byte[].
            if (header == null || header.cmd != Protocol.CMD_COMMON_IOT || header.dataSize <= 0) {
                return null;
            }
            byte[] data = new byte[header.dataSize];
            if (Functions.readBuffer(in, data, 0, data.length, TIMEOUT) < data.length) {
                return null;
            }
            String json = Protocol.decryptJsonData(data, data.length, header.secureType, loginHandle.getsKey());
            SegmentListJsonParse jsonParse = parse(json, SegmentListJsonParse.class);
            // Checked against this request's random id and the expected response method, so an
            // answer to another request is refused.
            if (jsonParse == null || !Protocol.isResultOk(jsonParse, 1, randomId, header, Protocol.METHOD_ID_REC_FILE_LIST_RESPONSE)) {
                return null;
            }
            if (isMR) {
                // Sent only on the relay path, and only after a good answer.
                Protocol.sendShutDown(out, (byte) loginHandle.getSid());
            }
            return jsonParse;
        } catch (IOException e) {
            LogUtils.e(TAG, "requestNewPlatform: " + e.toString());
            return null;
        } finally {
            // Runs on every path, including the early returns.
            Functions.closeSocket(socket, in, out);
        }
    }

    /**
     * Null, empty or unparsable text gives null, so callers treat a bad body like no answer.
     */
    private static <T> T parse(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse " + type.getSimpleName() + " fail! e=" + e.toString());
            return null;
        }
    }

    /** Body of the whole file list answer. */
    static class FileListBody {
        List<FileItem> files;
    }

    /** A whole file: id, name, size in bytes, start and end time of day. */
    static class FileItem {
        /**
         * Gson fills these by field name, so renaming a field changes the JSON key read from the
         * answer.
         */
        int id;
        String name;
        int size;
        int sh;
        int sm;
        int ss;
        int eh;
        int em;
        int es;
    }

    /** Body of the old segment list answer. */
    static class SegmentListBody {
        List<SegmentItem> segments;
    }

    /** A segment: id, event type, start and end in seconds since 1970. */
    static class SegmentItem {
        /**
         * Gson fills these by field name, so renaming a field changes the JSON key read from the
         * answer.
         */
        int id;
        int type;
        long start;
        long end;
    }

    /** New-platform record list answer: the common header and data.list of segments. */
    static class SegmentListJsonParse extends BaseResultJsonParse {
        /**
         * Null when the answer has no data. The caller then posts nothing and returns
         * RESULT_REC_SEARCH_NONE.
         */
        SegmentData data;
    }

    static class SegmentData {
        List<SegmentItem> list;
    }
}
