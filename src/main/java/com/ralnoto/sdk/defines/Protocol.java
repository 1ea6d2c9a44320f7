/*
 * Defines the wire constants of a device protocol and the helpers that build and read its packets.
 * Result codes, command codes, method IDs and secure types are plain literals, while the property,
 * action and event IDs of each device group are packed into 32-bit values by the MVSPT_IOTC_*
 * helpers, using static counters that class initialization advances in textual order. A request is
 * built from the JSON object made by createCommonJsonHeader, optionally encrypted through
 * cipherJsonData and HSMediaLibrary, then prefixed with a 16-byte common header and, for relayed
 * traffic, a 64-byte forward header. Replies go the other way: parseResponseHeader reads the
 * common header, decryptJsonData recovers the JSON text, and isResultOk matches the parsed reply
 * to the request's id, channel and method. Forward-request, forward-data, bind-info and shutdown
 * helpers build the remaining packet kinds.
 */
package com.ralnoto.sdk.defines;

import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议格式, 定义及运算
 */
public class Protocol {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "Protocol";

    /**
     * 返回码
     */
    public static final int RESULT_CODE_DEVICE_UNBOUND = 1100;
    /**
     * The device result codes below run from 1100 to 1120. RESULT_CODE_OK is 1000 and 2001 marks
     * an undefined error, so none of these values overlap each other.
     */
    public static final int RESULT_CODE_BOUND_BY_OTHER_USER = 1101;
    public static final int RESULT_CODE_INVALID_COMMAND = 1102;
    /**
     * isResultOk returns true as soon as a reply carries this code, without checking id, channel
     * or method, so the caller can go on to fetch the key.
     */
    public static final int RESULT_CODE_PUBLIC_KEY_ERROR = 1103;
    /**
     * Like the public key error, isResultOk accepts this code without any id, channel or method
     * match, so the caller can re-establish encryption.
     */
    public static final int RESULT_CODE_SESSION_EXPIRED = 1104;
    public static final int RESULT_CODE_DEVICE_ID_ERROR = 1105;
    public static final int RESULT_CODE_PARAM_ILLEGAL = 1106;
    public static final int RESULT_CODE_DEVICE_BUSY = 1107;
    public static final int RESULT_CODE_CLIENT_UPPER_LIMIT = 1108;
    public static final int RESULT_CODE_PERMISSIONS_ERROR = 1109;

    public static final int RESULT_CODE_NETWORK_NOT_SUPPORT_OPERATE = 1110;
    public static final int RESULT_CODE_REC_NOT_EXIST = 1111;
    public static final int RESULT_CODE_CHANNEL_UNAVAILABLE = 1112;
    public static final int RESULT_CODE_CHANNEL_NOT_SUPPORT_CHANGE = 1113;
    public static final int RESULT_CODE_PROPERTY_NOT_SUPPORT = 1114;
    public static final int RESULT_CODE_PROPERTY_READ_ONLY = 1115;
    public static final int RESULT_CODE_PROPERTY_VALUE_ERROR = 1116;
    public static final int RESULT_CODE_RESOURCES_NOT_ENOUGH = 1117;
    public static final int RESULT_CODE_REFUSE_OPT_OR_DATA = 1118;
    public static final int RESULT_CODE_VALUE_NOT_MATCH = 1119;
    public static final int RESULT_CODE_ERR_SESSION_NOTENCRPYT = 1120;
    public static final int RESULT_CODE_UNDEFINE_ERROR = 2001;
    /**
     * Several code families in this class reuse the same numbers. For example 1001 to 1012 appear
     * both here and among the EXCH_ codes, and 1100 is also CMD_DATA_FORWARD_PHONE_REQUEST. A code
     * therefore has meaning only together with the field it was read from.
     */
    public static final int RESULT_CODE_OK = 1000;

    /**
     * Session and client error codes, numbered just above RESULT_CODE_OK.
     */
    public static final int RESULT_ERR_SESSION_INVALID_HANDLE = 1001;
    public static final int RESULT_ERR_SESSION_RUNNING = 1002;
    public static final int RESULT_ERR_SESSION_INVALID_DEVICE_ID = 1003;
    public static final int RESULT_ERR_SESSION_OTHER = 1004;
    public static final int RESULT_ERR_CLIENT_INVALID = 1010;
    public static final int RESULT_ERR_CLIENT_RUNNING = 1011;
    public static final int RESULT_ERR_CLIENT_OTHER = 1012;

    /**
     * 命令码
     */
    public static final int CMD_COMMON_NOTIFY = 0x38030822;
    /**
     * The CMD_COMMON_* values go into the first four bytes of the 16-byte common header. The
     * CMD_DATA_FORWARD_* values go into the first four bytes of the 64-byte forward header or of
     * the forward request buffer.
     */
    public static final int CMD_COMMON_FULL_TRANS = 0x38030890;
    public static final int CMD_COMMON_MEDIA = 0x38030820;
    public static final int CMD_COMMON_IOT = 0x38030818;
    public static final int CMD_COMMON_SHUTDOWN = 0x30990;
    /**
     * createForwardRequestBuffer writes this command at offset 0 of its 1500-byte buffer.
     */
    public static final int CMD_DATA_FORWARD_PHONE_REQUEST = 1100;
    /**
     * Relayed data command, written at offset 0 of the forward header by
     * createCommonJsonRequestBuffer, initCommonDataSendBuffer and createForwardDataBuffer.
     */
    public static final int CMD_DATA_FORWARD_DATA_TRANSPORT = 1200;
    public static final int CMD_DATA_FORWARD_PHONE_RESPONSE = 1101;

    /**
     * 加密方式
     */
    public static final int SECURE_TYPE_NO = 0;
    /**
     * Secure types are written to byte 5 of the common header. The request builders and
     * decryptJsonData check for the two AES values only, so 0 or any other value is handled as
     * unencrypted.
     */
    public static final int SECURE_TYPE_AES128_ECB = 1;
    public static final int SECURE_TYPE_AES128_CBC = 2;

    /**
     * 方法ID
     */
    public static final int METHOD_ID_GET_PROPERTIES_REQUEST = 0x030300;
    /**
     * Each request ID is even and its response ID is the request plus one, for example 0x030300
     * and 0x030301. The three *_INFORMATION IDs have no request partner. createCommonJsonHeader
     * sends the ID as "method_id", and isResultOk compares it with the reply.
     */
    public static final int METHOD_ID_GET_PROPERTIES_RESPONSE = 0x030301;
    public static final int METHOD_ID_ACTION_REQUEST = 0x030308;
    public static final int METHOD_ID_ACTION_RESPONSE = 0x030309;
    public static final int METHOD_ID_ABILITY_REQUEST = 0x03030A;
    public static final int METHOD_ID_ABILITY_RESPONSE = 0x03030B;
    public static final int METHOD_ID_SET_PROPERTIES_REQUEST = 0x030302;
    public static final int METHOD_ID_SET_PROPERTIES_RESPONSE = 0x030303;
    public static final int METHOD_ID_KEY_EXCHANGE_REQUEST = 0x030102;
    public static final int METHOD_ID_KEY_EXCHANGE_RESPONSE = 0x030103;
    public static final int METHOD_ID_LIVE_CTRL_REQUEST = 0x030202;
    public static final int METHOD_ID_LIVE_CTRL_RESPONSE = 0x030203;
    /**
     * Information IDs stand alone: 0x030204, 0x030224 and 0x030244 each follow a request/response
     * pair in the same range.
     */
    public static final int METHOD_ID_LIVE_INFORMATION = 0x030204;
    public static final int METHOD_ID_REC_FILE_LIST_REQUEST = 0x030220;
    public static final int METHOD_ID_REC_FILE_LIST_RESPONSE = 0x030221;
    public static final int METHOD_ID_REPLAY_CTRL_REQUEST = 0x030222;
    public static final int METHOD_ID_REPLAY_CTRL_RESPONSE = 0x030223;
    public static final int METHOD_ID_REPLAY_INFORMATION = 0x030224;
    public static final int METHOD_ID_FILE_DOWNLOAD_REQUEST = 0x030240;
    public static final int METHOD_ID_FILE_DOWNLOAD_RESPONSE = 0x030241;
    public static final int METHOD_ID_FILE_UPLOAD_REQUEST = 0x030242;
    public static final int METHOD_ID_FILE_UPLOAD_RESPONSE = 0x030243;
    public static final int METHOD_ID_FILE_INFORMATION = 0x030244;
    public static final int METHOD_ID_BIND_ACK_REQUEST = 0x030100;
    public static final int METHOD_ID_BIND_ACK_RESPONSE = 0x030101;

    /**
     * The IOTC bind and LAN-password pairs follow the same even request, odd response rule in the
     * 0x0301xx range.
     */
    public static final int METHOD_ID_IOTC_LANPASS_REQUEST = 0x030106;
    public static final int METHOD_ID_IOTC_LANPASS_RESPONSE = 0x030107;
    public static final int METHOD_ID_IOTC_BIND_ACK_REQUEST = 0x030104;
    public static final int METHOD_ID_IOTC_BIND_ACK_RESPONSE = 0x030105;

    /**
     * 密码管理相关类型
     */
    public static final int LAN_PASS_TYPE_CHANGED = 0;
    //初始化或未更改过密码
    public static final int LAN_PASS_TYPE_ORIGIN = 1;

    /**
     * 密码管理相关动作
     */
    public static final int LAN_PASS_ACT_VERIFY = 1; //验证
    /**
     * Actions 3 and 4 are the two steps of a reset and are numbered in the order they are sent.
     */
    public static final int LAN_PASS_ACT_CHANGE_PWD = 2; //修改密码
    public static final int LAN_PASS_ACT_RESET_PWD_STEP_1 = 3; //第1步重置密码
    public static final int LAN_PASS_ACT_RESET_PWD_STEP_2 = 4; //第2步重置密码


    /**
     * 绑定相关的动作
     */
    public static final int BIND_ACTION_PIN_CODE = 1;
    /**
     * These values go into the "action" field built by createBindInfoJsonObj.
     */
    public static final int BIND_ACTION_BIND_VERIFY = 2;
    public static final int BIND_ACTION_WPS = 3;

    /**
     * 信令调用类型
     */
    public static final byte SIGNAL_CALL_TYPE_KEY_EXCHANGE = 1;
    /**
     * Signal call types are declared as bytes, unlike the other int constants, so they fit a
     * single-byte field.
     */
    public static final byte SIGNAL_CALL_TYPE_LIVE = 2;
    public static final byte SIGNAL_CALL_TYPE_REC_SEARCH = 3;
    public static final byte SIGNAL_CALL_TYPE_REPLAY = 4;
    public static final byte SIGNAL_CALL_TYPE_DOWNLOAD = 5;
    public static final byte SIGNAL_CALL_TYPE_GET_CONFIG = 6;
    public static final byte SIGNAL_CALL_TYPE_SET_CONFIG = 7;
    public static final byte SIGNAL_CALL_TYPE_UPLOAD_FILE = 8;
    public static final byte SIGNAL_CALL_TYPE_DOWNLOAD_FILE = 9;
    public static final byte SIGNAL_CALL_TYPE_ACTION = 10;
    /**
     * Common header layout: bytes 0-3 command, byte 4 version, byte 5 secure type, byte 6 session
     * id, byte 7 magic number, bytes 8-11 zero, bytes 12-15 body length.
     */
    public static final int COMMON_HEADER_LENGTH = 16;
    /**
     * The forward header puts the forward command in bytes 0-3 and a length or session id in bytes
     * 4-7. The request builders leave the rest zero.
     */
    public static final int DATA_FORWARD_REQ_HEADER_LENGTH = 64;
    /**
     * Fixed size of the buffer from createForwardRequestBuffer. Only bytes 0 to 47 carry data.
     */
    public static final int CALL_FORWARD_REQ_HEADER_LENGTH = 1500;

    /**
     * parseForwardResponseHeader rejects input shorter than this, although it reads only the first
     * eight bytes.
     */
    public static final int FORWARD_RESP_HEADER_LENGTH = 64;

    public static final int IOT_PLATFORM_DEVICE_DEFAULT_PORT = 8089;

    /**
     * These small literal IDs cannot clash with the packed IDs below, which are never smaller than
     * 0x10100.
     */
    public static final long DPID_CONFIG_LIST = 10L;
    public static final long DPID_SELECTED = 20L;
    public static final long DPID_PREFIX_IDENTIFIER = 30L;

    // 注册设备接口返回码
    /**
     * 签名不合法
     */
    public static final int EXCH_ERR_SIGNATURE_INVALID = 1001;
    /**
     * 参数错误
     */
    public static final int EXCH_ERR_PARAMS = 1002;
    /**
     * 服务器内部错误
     */
    public static final int EXCH_ERR_SYSTEM = 1003;
    /**
     * 客户端时间与服务器时间相差太大
     */
    public static final int EXCH_ERR_TIMESTAMP = 1004;
    /**
     * 会话错误
     */
    public static final int EXCH_ERR_SESSION = 1005;
    /**
     * 客户端连接超时
     */
    public static final int EXCH_ERR_TIMEOUT = 1006;
    /**
     * Token已过期
     */
    public static final int EXCH_ERR_EXPIRED_TOKEN = 1007;
    /**
     * 不合法的服务器参数
     */
    public static final int EXCH_ERR_SERVER_PARAMS = 1008;
    /**
     * 指定的IPC设备验证码不存在
     */
    public static final int EXCH_ERR_NOT_FOUND_IPC_VERIFY = 1009;
    /**
     * 指定的IPC设备不存在P2P中继
     */
    public static final int EXCH_ERR_NOT_FOUND_IPC_P2P = 1010;
    /**
     * 指定的IPC设备已被其他用户绑定
     */
    public static final int EXCH_ERR_BOUND_BY_OTHERS = 1013;
    /**
     * 服务器上没有IPC设备的实时传输（TR）数据
     */
    public static final int EXCH_ERR_NO_TR_DATA = 1011;
    /**
     * 调用成功，但指定的IPC设备当前离线
     */
    public static final int EXCH_OK_IPC_OFFLINE = 1012;


    //影子模块返回码
    /**
     * 服务运行正常
     */
    public static final int SHADOW_OK = 1200;
    /**
     * 参数错误
     */
    public static final int SHADOW_ERR_PARAMS = 1201;
    /**
     * 签名错误
     */
    public static final int SHADOW_ERR_SIGNATURE_INVALID = 1202;
    /**
     * 数据错误
     */
    public static final int SHADOW_ERR_BODY_INVALID = 1203;
    /**
     * 服务异常
     */
    public static final int SHADOW_ERR_SYSTEM = 1204;

    /**
     * deviceId找不到
     */
    public static final int SHADOW_ERR_DEVICE_ID = 1205;
    /**
     * 产品Model找不到
     */
    public static final int SHADOW_ERR_NOT_FOUND_MODEL = 1206;
    /**
     * PId最大个数达到改元件(service)最大
     */
    public static final int SHADOW_ERR_PIDS_COUNT_TOO_LONG = 1207;
    /**
     * PId对应的值类型(type)不对
     */
    public static final int SHADOW_ERR_TYPE_OF_VALUE = 1208;
    /**
     * 找不到元件(service)对应的最新版本
     */
    public static final int SHADOW_ERR_SERVICE_F_VERSION = 1209;
    public static final int SHADOW_ERR_SERVICE_MODEL = 1210;
    public static final int SHADOW_ERR_UPDATE_MODEL = 1211;
    /**
     * 已更新
     */
    public static final int SHADOW_OK_UPDATED = 1212;
    /**
     * 未找到
     */
    public static final int SHADOW_ERR_NOT_FOUND_SHADOW = 1213;

    //TMPKA模块返回码
    /**
     * 服务正常
     */
    public static final int TMPKA_OK = 7400;
    /**
     * 参数错误
     */
    public static final int TMPKA_ERR_QUERY_PARAM = 7401;
    /**
     * 服务器内部错误
     */
    public static final int TMPKA_ERR_SYSTEM = 7402;
    /**
     * 没有找到IPC
     */
    public static final int TMPKA_ERR_NOT_FOUND_IPC = 7403;
    /**
     * 设备异常连接
     */
    public static final int TMPKA_ERR_ABNORMAL_CONNECT = 7404;
    /**
     * 时间戳错误
     */
    public static final int TMPKA_ERR_INVALID_TIMESTAMP = 7405;
    /**
     * 找到IPC
     */
    public static final int TMPKA_OK_FOUND_IPC = 7406;

    /**
     * 从媒体服务器获取监控视频的命令字中2种违规类型
     */
    public static final int DISPATCH_ERR_QUERY_ARGS = 1401;
    public static final int DISPATCH_ERR_SIGNATURE_INVALID = 1402;

    /**
     * 请求体错误
     */
    public static final int DISPATCH_ERR_REQUEST_BODY = 1403;

    /**
     * 有效直播命令
     */
    public static final int DISPATCH_OK = 1400;

    /**
     * 有效直播命令
     */
    public static final int DISPATCH_NEW_OK = 2000;

    /**
     * 加解密操作及模式
     */
    public static final int CIPHER_OPT_DECRYPT = 0; //解密
    public static final int CIPHER_OPT_ENCRYPT = 1; //加密
    public static final int CIPHER_TYPE_ECB = 1; //ECB模式
    public static final int CIPHER_TYPE_CBC = 2; //CBC模式

    public static final int RECORD_QUALITY_INVALID = 0;
    public static final int RECORD_QUALITY_SD = 1;
    public static final int RECORD_QUALITY_HD = 2;
    public static final int RECORD_QUALITY_FHD = 3;
    public static final int NET_MODE_STATION = 2;

    public static final int PTZ_PRESET_ACTION_ADD = 1;
    public static final int PTZ_PRESET_ACTION_RUN = 2;
    public static final int PTZ_PRESET_ACTION_DEL = 3;

    /**
     * SD卡状态
     */
    public static final int SD_CARD_STAT_NORMAL = 1;
    public static final int SD_CARD_STAT_READ_WRITE_ABNORMAL = 2;
    public static final int SD_CARD_STAT_SPACE_NOT_ENOUGH = 3;
    public static final int SD_CARD_STAT_FORMATTING = 4;
    public static final int SD_CARD_STAT_NO_CARD = 5;
    public static final int SD_CARD_STAT_CANCEL_MOUNT = 6;
    public static final int SD_CARD_STAT_MOUNT_AGAIN = 7;
    public static final int SD_CARD_STAT_NEED_FORMAT = 8;

    //文件传输方法类
    public static final int FILE_FLAG_DATA = 1;
    public static final int FILE_FLAG_EOF = 2;

    /**
     * Per-group counters are read and advanced by the field initializers that follow. Java runs
     * static initializers top to bottom, so reordering, inserting or removing a field shifts every
     * later ID in that group.
     */
    private static int basicDEIDIndex;
    private static int basicDPIDIndex;
    private static int basicDAIDIndex;
    /**
     * The group numbers are non-final statics. Each must be declared above the fields that use it;
     * referenced earlier, it would still read 0 during class initialization.
     */
    private static int DGID_IOTC_BASIC_INFO = 1;

    /**
     * Returns the value one below the group's first property ID. For group 1 that is 0x10100 - 1 =
     * 0x100FF.
     */
    private static final long MVSPT_DPAE_START(int dgid) {
        return MVSPT_IOTC_DPID(dgid, 0) - 1;
    }

    /**
     * Packs the group into bits 16-23, the kind marker 0x1 into bits 8-9 and the index into bits
     * 0-7. Both inputs are masked to eight bits, so index 256 wraps to 0. Example: DPID(2, 3) =
     * 0x20000 | 0x100 | 0x03 = 0x20103.
     */
    private static final long MVSPT_IOTC_DPID(int dgid, int did) {
        return ((long) (0x00000100 | ((dgid & 0x000000ff) << 16) | (did & 0x000000ff)));
    }

    /**
     * Same packing as the property IDs but with kind marker 0x200. Example: DAID(6, 0) = 0x60200.
     */
    private static final long MVSPT_IOTC_DAID(int dgid, int did) {
        return ((long) (0x00000200 | ((dgid & 0x000000ff) << 16) | (did & 0x000000ff)));
    }

    /**
     * Event IDs use kind marker 0x300. Example: DEID(1, 255) = 0x103FF.
     */
    private static final long MVSPT_IOTC_DEID(int dgid, int did) {
        return ((long) (0x00000300 | ((dgid & 0x000000ff) << 16) | (did & 0x000000ff)));
    }

    /**
     * Evaluates to 0x100FF, one below DPID_BASIC_RUNNING_STATE (0x10100).
     */
    public static final long MVSPT_BASIC_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_BASIC_INFO);

    /**
     * 设备运行状态
     */
    public static final long DPID_BASIC_RUNNING_STATE = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);

    /**
     * 设备端软件版本信息
     */
    public static final long DPID_BASIC_DEV_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);

    /**
     * 各功能模块软件版本信息
     */
    public static final long DPID_BASIC_MODULE_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);

    /**
     * 硬件版本信息
     */
    public static final long DPID_BASIC_HW_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    /**
     * 设备型号名称
     */
    public static final long DPID_BASIC_DEV_MODEL_NAME = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    /**
     * 局域网密码变更权限
     */
    public static final long DPID_BASIC_LANPASS_PERMISSION = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);

    /**
     * 基础信息元件最大属性ID
     */
    public static final long MVSPT_IOTC_BASIC_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, 255);

    /**
     * The basic action counter starts at 0, giving 0x10200 for OTA, 0x10201 for restore and
     * 0x10202 for reboot.
     */
    public static final long DAID_BASIC_OTA = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);
    public static final long DAID_BASIC_RESTORE = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);
    public static final long DAID_BASIC_REBOOT = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);

    /**
     * 基础信息元件最大方法调用ID
     */
    public static final long MVSPT_IOTC_BASIC_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, 255);

    /**
     * 基础信息元件最大事件ID
     */
    public static final long MVSPT_IOTC_BASIC_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_BASIC_INFO, 255);

    /**
     * SDCARD 属性 0---255 开始
     */
    private static int sdCardDPIDIndex = 0;
    private static int sdCardDEIDIndex = 0;
    private static int sdCardDAIDIndex = 0;
    /**
     * Group 2 puts every ID in this block into the 0x20000 range.
     */
    private static int DGID_IOTC_SDCARD = 2;
    public static final long MVSPT_SD_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_SDCARD);

    /**
     * The SD card properties run from 0x20100 for the status to 0x20106 for the loop setting.
     */
    public static final long DPID_SD_STATUS = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_SD_CAPACITY = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_SD_FORMAT_STATE = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_MODE = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_QUALITY = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_AUDIO = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_LOOP = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    //PID额定范围上下限 检测范围
    public static final long MVSPT_IOTC_SDCARD_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, 255);

    /**
     * Format is 0x20200 and the segment-state control is 0x20201.
     */
    public static final long DAID_SD_FORMAT = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, sdCardDAIDIndex++);
    public static final long DAID_RECORD_SEG_STATE_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, sdCardDAIDIndex++);
    /**
     * The *_MAX values use index 255, the top of the eight-bit index field. For example 0x202FF
     * bounds the SD card actions.
     */
    public static final long MVSPT_IOTC_SDCARD_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, 255);
    public static final long MVSPT_IOTC_SDCARD_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_SDCARD, 255);
    //*********************SDCARD 属性 end *******************************************************************

    private static int timeDPIDIndex = 0;
    private static int timeDAIDIndex = 0;
    private static int timeDEIDIndex = 0;
    private static int DGID_IOTC_TIME = 3;

    /**
     * Evaluates to 0x300FF.
     */
    public static final long MVSPT_TIME_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_TIME);

    /**
     * The time properties are 0x30100, 0x30101 and 0x30102. This group declares no action or event
     * IDs, only their maxima.
     */
    public static final long DPID_TIMEZONE = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long DPID_TIME_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long DPID_CUR_TIME = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long MVSPT_IOTC_TIME_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_TIME, 255);

    public static final long MVSPT_IOTC_TIME_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_TIME, 255);
    public static final long MVSPT_IOTC_TIME_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_TIME, 255);
    //*********************网络信息 属性 0---255 开始*******************************************************************

    private static int networkDPIDIndex = 0;
    private static int networkDEIDIndex = 0;
    private static int networkDAIDIndex = 0;
    private static int DGID_IOTC_NETWORK = 4;
    /**
     * Evaluates to 0x400FF.
     */
    public static final long MVSPT_NET_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_NETWORK);

    /**
     * The network properties run from 0x40100 (static IP) to 0x40104 (station SSID).
     */
    public static final long DPID_NET_STATIC_IP = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);      // 静态IP
    public static final long DPID_NET_NETWORK_MODE = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_MODULE_SIGNAL_LEVEL = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_WIFI_AP_SSID = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_WIFI_STA_SSID = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);

    public static final long MVSPT_IOTC_NETWORK_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, 255);

    /**
     * The only network action, 0x40200.
     */
    public static final long DAID_NET_ROUTER_CONFIG = MVSPT_IOTC_DAID(DGID_IOTC_NETWORK, networkDAIDIndex++);

    public static final long MVSPT_IOTC_NETWORK_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_NETWORK, 255);
    public static final long MVSPT_IOTC_NETWORK_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_NETWORK, 255);
    //*********************网络信息 属性 end *******************************************************************

    private static int lightDPIDIndex = 0;
    private static int lightDEIDIndex = 0;
    private static int lightDAIDIndex = 0;
    private static int DGID_IOTC_LIGHT = 5;
    /**
     * Evaluates to 0x500FF.
     */
    public static final long MVSPT_LIGHT_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_LIGHT);

    /**
     * The light properties occupy 0x50100 to 0x50105 in declaration order.
     */
    public static final long DPID_LIGHT_FLOODLIGHT_SW = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_STATUS = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_LIGHTNESS = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_SENSITIVITY = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_SCHEDULE = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_INDICATOR_SW = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long MVSPT_IOTC_LIGHT_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, 255);

    public static final long MVSPT_IOTC_LIGHT_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_LIGHT, 255);
    public static final long MVSPT_IOTC_LIGHT_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_LIGHT, 255);
    //*********************灯光 end *******************************************************************

    private static int ptzDPIDIndex = 0;
    private static int ptzDEIDIndex = 0;
    private static int ptzDAIDIndex = 0;
    private static int DGID_IOTC_PTZ = 6;
    /**
     * Evaluates to 0x600FF.
     */
    public static final long MVSPT_PT_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_PTZ);

    /**
     * The PTZ properties are 0x60100 to 0x60105.
     */
    public static final long DPID_PT_PRESETS_USED_NUM = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_CRUISE_INFO = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_AUTO_RECAL = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_SPEED_H = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_SPEED_V = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_OBJ_TRACKING_SW = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long MVSPT_IOTC_PTZ_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, 255);

    /**
     * The PTZ actions are 0x60200 for step control through 0x60205 for the physical privacy mask.
     */
    public static final long DAID_PT_STEP_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_PRESETS_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_HOME_POSITION = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_ZOOM_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_RECAL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_PHYSICAL_PRIVACY_MASK = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long MVSPT_IOTC_PTZ_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, 255);

    public static final long MVSPT_IOTC_PTZ_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_PTZ, 255);
    //*********************云台 的属性 end *******************************************************************

    private static int audioDPIDIndex = 0;
    private static int audioDAIDIndex = 0;
    private static int audioDEIDIndex = 0;
    private static int DGID_IOTC_AUDIO = 7;
    public static final long MVSPT_AUDIO_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_AUDIO);

    /**
     * The audio properties are 0x70100 to 0x70104.
     */
    public static final long DPID_AUDIO_DEV_AI_VOLUME = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_DEV_AO_VOLUME = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_LANGUAGE_TYPE = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_TIPS_PROMPT_SW = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_ENCODING_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long MVSPT_IOTC_AUDIO_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, 255);

    public static final long MVSPT_IOTC_AUDIO_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_AUDIO, 255);
    public static final long MVSPT_IOTC_AUDIO_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_AUDIO, 255);
    //*********************音频管理 的属性 end *******************************************************************

    private static int videoDPIDIndex = 0;
    private static int videoDEIDIndex = 0;
    private static int videoDAIDIndex = 0;
    private static int DGID_IOTC_VIDEO = 8;
    public static final long MVSPT_VIDEO_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_VIDEO);

    /**
     * The video properties run from 0x80100 for flip mode to 0x80107 for the encoding format.
     */
    public static final long DPID_VIDEO_FLIP_MODE = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_SHARPNESS = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_BRIGHTNESS = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_CONTRAST = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_SATURATION = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_NIGHTVISION = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_ANTI_FLICKER_MODE = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ENCODING_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long MVSPT_IOTC_VIDEO_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, 255);

    /**
     * The only video action, 0x80200.
     */
    public static final long DAID_IMG_ROTATION = MVSPT_IOTC_DAID(DGID_IOTC_VIDEO, videoDAIDIndex++);
    public static final long MVSPT_IOTC_VIDEO_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_VIDEO, 255);

    public static final long MVSPT_IOTC_VIDEO_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_VIDEO, 255);

    //********************* 视频管理 的属性 end *******************************************************************

    private static int osdDPIDIndex = 0;
    private static int osdDEIDIndex = 0;
    private static int osdDAIDIndex = 0;
    private static int DGID_IOTC_OSD = 9;
    public static final long MVSPT_OSD_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_OSD);

    /**
     * The OSD time mark switch is 0x90100, the only ID defined in group 9.
     */
    public static final long DPID_OSD_TIME_MARK_SW = MVSPT_IOTC_DPID(DGID_IOTC_OSD, osdDPIDIndex++);
    public static final long MVSPT_IOTC_OSD_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_OSD, 255);

    public static final long MVSPT_IOTC_OSD_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_OSD, 255);
    public static final long MVSPT_IOTC_OSD_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_OSD, 255);
    //*********************OSD 管理的属性 end *******************************************************************

    private static int alarmDPIDIndex = 0;
    private static int alarmDPEDIndex = 0;
    private static int alarmDPADIndex = 0;
    private static int DGID_IOTC_ALARM = 10;
    /**
     * Group 10 gives 0xA00FF here.
     */
    public static final long MVSPT_ALARM_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_ALARM);

    /**
     * The alarm properties run from 0xA0100 for the main switch to 0xA0107 for the flight warning
     * switch.
     */
    public static final long DPID_ALARM_MAIN_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_SOUND_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_SOUND_TYPE = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_SENSITIVITY = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_TIMER_INFO = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_AREA = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_FLIGHT_WARN_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long MVSPT_IOTC_ALARM_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, 255);

    /**
     * This action takes its index from alarmDPADIndex, the alarm group's action counter, giving
     * 0xA0200.
     */
    public static final long DAID_MANUALLY_ALARM = MVSPT_IOTC_DAID(DGID_IOTC_ALARM, alarmDPADIndex++);
    public static final long MVSPT_IOTC_ALARM_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_ALARM, 255);

    public static final long MVSPT_IOTC_ALARM_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_ALARM, 255);
    //*********************报警属性 end *******************************************************************

    // 电源管理元件 开始
    private static int powerDPIDIndex = 0;
    private static int powerDPEDIndex = 0;
    private static int powerDPADIndex = 0;
    private static int DGID_IOTC_POWER = 11;
    /**
     * Evaluates to 0xB00FF.
     */
    public static final long MVSPT_POWER_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_POWER);

    /**
     * 电源状态
     */
    public static final long DPID_POWER_STATE = MVSPT_IOTC_DPID(DGID_IOTC_POWER, powerDPIDIndex++);

    /**
     * 电池电量(SOC)
     */
    public static final long DPID_BATTERY_SOC = MVSPT_IOTC_DPID(DGID_IOTC_POWER, powerDPIDIndex++);
    /**
     * Battery SOC is 0xB0101, just after the power state at 0xB0100. This bound is 0xB01FF.
     */
    public static final long MVSPT_IOTC_POWER_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_POWER, 255);

    public static final long MVSPT_IOTC_POWER_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_POWER, 255);
    public static final long MVSPT_IOTC_POWER_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_POWER, 255);
    // 电源管理元件 结束

    // IPC 工厂测试管理元件 开始
    private static int ipcFactoryDPIDIndex = 0;
    private static int ipcFactoryDPEDIndex = 0;
    private static int ipcFactoryDPADIndex = 0;
    /**
     * Group 12 only declares its number and counters here, with no IDs derived from them.
     */
    private static int DGID_IOTC_FACTORY_TEST = 12;
    // IPC 工厂测试管理元件 结束

    // 云管理元件 开始
    private static int cloudDPIDIndex = 0;
    private static int cloudDPEDIndex = 0;
    private static int cloudDPADIndex = 0;
    /**
     * Group 13 likewise declares its number and counters only.
     */
    private static int DGID_IOTC_CLOUDS = 13;
    // 云管理元件 结束

    // 告警V2元件 开始
    private static int alertV2DPIDIndex = 0;
    private static int alertV2DPEDIndex = 0;
    private static int alertV2DPADIndex = 0;
    private static int DGID_IOTC_ALERT_V2 = 14;

    /**
     * Group 14 gives 0xE00FF.
     */
    public static final long MVSPT_ALERT_V2_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_ALERT_V2);

    /**
     * The first five alert V2 properties take indices 0 to 4, so 0xE0100 to 0xE0104.
     */
    public static final long DPID_ALERT_V2_FILTER_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_SCHEDULE = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_SOUND = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_WARNING_LIGHT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_AREA = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);

    // 预留属性至序号17
    public static final long DPID_ALERT_V2_SUM_PROPS_RESERVE_END = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, (alertV2DPIDIndex += (17 - alertV2DPIDIndex) + 1) - 1);

    // 事件类别属性
    public static final long DPID_ALERT_V2_EVT_ATTR_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    /**
     * After the reserve the counter is 18, so the motion event attribute is 0xE0112 and this sound
     * option 0xE0113. The attributes then advance by one each, up to the baby-cry attribute at
     * index 33 (0xE0121).
     */
    public static final long DPID_ALERT_V2_EO_SOUND_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_BABYCRY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);

    // 目标属性
    public static final long DPID_ALERT_V2_OBJ_ATTR_ANYMOUS = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    /**
     * The target attributes continue the same counter: the anonymous target is 34 (0xE0122), this
     * one 35 and smoke 36 (0xE0124).
     */
    public static final long DPID_ALERT_V2_OBJ_ATTR_PERSON = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_OBJ_ATTR_SMOKE = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);

    public static final long MVSPT_IOTC_ALERT_V2_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, 255);

    /**
     * The alert V2 action counter starts at 0, giving 0xE0200.
     */
    public static final long DAID_ALERT_V2_MANUALLY_ALARM = MVSPT_IOTC_DAID(DGID_IOTC_ALERT_V2, alertV2DPADIndex++);
    public static final long MVSPT_IOTC_ALERT_V2_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_ALERT_V2, 255);
    public static final long MVSPT_IOTC_ALERT_V2_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_ALERT_V2, 255);
    // 告警V2元件 结束

    // 自定义 元件 开始
    private static int customDPIDIndex = 0;
    private static int customDPEDIndex = 0;
    private static int customDPADIndex = 0;
    /**
     * Group 250 puts the custom IDs in the 0xFA0000 range.
     */
    private static int DGID_IOTC_CUSTOM = 250;
    /**
     * Evaluates to 0xFA00FF. Only this start and the three maxima are defined for the custom
     * group.
     */
    public static final long MVSPT_CUSTOM_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_CUSTOM);

    /**
     * 0xFA01FF, 0xFA02FF and 0xFA03FF bound the custom properties, actions and events.
     */
    public static final long MVSPT_IOTC_CUSTOM_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_CUSTOM, 255);
    public static final long MVSPT_IOTC_CUSTOM_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_CUSTOM, 255);
    public static final long MVSPT_IOTC_CUSTOM_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_CUSTOM, 255);
    // 自定义 元件 结束

    public static final long MVSPT_IOTC_GPAEID_MAX = 0xffffffffffffffffL;
    private static int MVSPT_IOTC_GPAEID_INVALID;


    /**
     * 生成一个magicNum 大于0
     *
     * @return
     */
    public static byte createMagicNum() {
        // nextInt(0x7f) yields 0 to 126, so the result is 1 to 127 and stays positive as a signed
        // byte. A new Random is made on each call.
        return (byte) (new Random().nextInt(0x007f) + 1);
    }


    /**
     * 生成一个随机ID 确保大于0
     *
     * @return
     */
    public static int createRandomId() {
        // nextInt(999999) yields 0 to 999998, so IDs fall between 10 and 1000008. isResultOk later
        // compares this value with the reply's "id".
        return new Random().nextInt(999999) + 10;
    }

    /**
     * 加解密json 数据包
     *
     * @param cipher_opt  0  解密  1  加密
     * @param cipher_type
     * @param buf
     * @param buf_len
     * @param key
     * @return
     */
    public static byte[] cipherJsonData(int cipher_opt, int cipher_type, byte[] buf, int buf_len, byte[] key) {
        // Splits a 32-byte key into an AES key and an IV, runs the native cipher from
        // HSMediaLibrary and returns only the bytes it produced, or null on bad input or a
        // non-positive result.
        byte[] out_buf = null;
        // The key must hold at least 32 bytes; any bytes past 32 are ignored.
        if (buf == null || key == null || key.length < 32) {
            return null;
        }
        // 加密KEY
        byte[] aes_key = new byte[16];
        // Key bytes 0 to 15 become the AES key.
        System.arraycopy(key, 0, aes_key, 0, 16);
        byte[] aes_ivec = new byte[16];
        // Key bytes 16 to 31 become the IV, which is passed for ECB as well as CBC.
        System.arraycopy(key, 16, aes_ivec, 0, 16);

        // 输出缓冲区比输入多预留32字节
        out_buf = new byte[buf.length + 32];
        // The output buffer is sized from buf.length, not buf_len, and the native call returns how
        // many bytes it wrote into it.
        int encryResultLen = HSMediaLibrary.cipherJsonData(cipher_opt, cipher_type, buf, buf_len, out_buf, aes_key, aes_ivec);
        // A zero or negative length is reported as null, the same as a rejected key.
        if (encryResultLen > 0) {
            byte[] result = new byte[encryResultLen];
            // Copies out exactly encryResultLen bytes, so callers never see the spare tail of
            // out_buf.
            System.arraycopy(out_buf, 0, result, 0, encryResultLen);
            return result;
        }
        return null;
    }


    /**
     * 协议:json头
     *
     * @param chn      通道
     * @param methodId 方法ID
     * @param id       随机ID
     * @param params   属性参数数据
     * @return
     */
    public static JSONObject createCommonJsonHeader(int chn, int methodId, int id, JSONObject params) {
        // Timestamp in whole seconds since the epoch, sent as "ts".
        long ts = System.currentTimeMillis() / 1000;
        JSONObject jsonData = new JSONObject();
        // If any put fails the object is returned with the fields added so far, not null.
        try {
            jsonData.put("id", id);
            jsonData.put("method_id", methodId);
            jsonData.put("chn", chn);
            jsonData.put("ts", ts);
            jsonData.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "createCommonJsonHeader: jsonData put fail, exception=" + e.toString());
        }

        return jsonData;
    }

    /**
     * 创建json数据公共包头
     *
     * @param isMr           是否是中继
     * @param chn            chn
     * @param cmd            命令字
     * @param methodId       methodID
     * @param version        版本
     * @param secureType     加密类型 0/1/2
     * @param sessionId      sid 会话ID 由媒体库产生
     * @param magicNum       魔法数
     * @param randomId       命令的id 可以追踪命令与其返回
     * @param paramJsonObject 参数数据
     * @param secureKeyByte   加密KEY
     * @return
     */
    public static byte[] createCommonJsonRequestBuffer(boolean isMr, int chn, int cmd, int methodId, short version,
                                                       byte secureType, byte sessionId,
                                                       byte magicNum, int randomId,
                                                       JSONObject paramJsonObject, byte[] secureKeyByte) {

        // Builds a whole request packet: the JSON header object, the body encrypted or not
        // according to secureType, the common header, and the forward header when isMr is set.
        // Returns null if encryption fails.
        byte[] encryData = null;
        int encryDataSize = 0;

        // The key is logged only as "***" or null, never as its bytes.
        LogUtils.d(TAG, "createCommonJsonRequestBuffer() called with: isMR = [" + isMr + "], chn = [" + chn + "], cmd = [" + cmd + "], methodId = [" + methodId + "], version = [" + version + "], secureType = [" + secureType + "], sessionId = [" + sessionId + "], magicNum = [" + magicNum + "], randomId = [" + randomId + "], paramJsonObject = [" + paramJsonObject + "], secureKeyByte = [" + (secureKeyByte != null ? "***" : null) + "]");

        //1.复合JSON数据
        JSONObject jsonData = createCommonJsonHeader(chn, methodId, randomId, paramJsonObject);
        LogUtils.d(TAG, "createCommonSendDataBuffer: jsonData=" + jsonData.toString());

        //2.加密BODY
        try {
            // Both AES branches encode the JSON with the platform default charset and hand the
            // whole encoded length to cipherJsonData.
            if (secureType == SECURE_TYPE_AES128_ECB) {
                encryData = cipherJsonData(CIPHER_OPT_ENCRYPT, CIPHER_TYPE_ECB, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else if (secureType == SECURE_TYPE_AES128_CBC) {
                encryData = cipherJsonData(CIPHER_OPT_ENCRYPT, CIPHER_TYPE_CBC, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else {
                // Secure type 0 or any unrecognized value sends the JSON text unencrypted.
                encryData = jsonData.toString().getBytes();
            }
        } catch (Exception e) {
            // Any exception from encoding or the native cipher ends the build with null.
            LogUtils.e(TAG, "createCommonJsonRequestBuffer: encrypt data exception=" + e.toString());
            return null;
        }

        //3.1 加密后的数据长度
        encryDataSize = encryData != null ? encryData.length : 0;
        // cipherJsonData returns null for a missing or short key, so an AES secure type with a bad
        // key produces no packet.
        if (encryData == null) return null;

        //3.2 分配空间
        int dataOffset = isMr ? DATA_FORWARD_REQ_HEADER_LENGTH : 0;
        // Example: with isMr and a 100-byte body, the common header starts at 64, the body at 80,
        // and the buffer is 180 bytes long.
        int sendBufOffset = dataOffset + COMMON_HEADER_LENGTH;
        int sendBufLength = sendBufOffset + encryDataSize;

        byte[] sendBuf = new byte[sendBufLength];
        Arrays.fill(sendBuf, (byte) 0);
        //3.3 添加转发头
        if (isMr) {
            // The forward header carries the relay data command at 0 and, at 4, the length of
            // everything after the 64-byte header.
            Functions.IntToBytes(CMD_DATA_FORWARD_DATA_TRANSPORT, sendBuf, 0);
            // In the 100-byte example this field is 116, the common header plus the body.
            Functions.IntToBytes(encryDataSize + COMMON_HEADER_LENGTH, sendBuf, 4);
        }
        //3.4 添加command header
        Functions.IntToBytes(cmd, sendBuf, dataOffset);
        // Only the low byte of version is stored, so values above 255 are truncated.
        sendBuf[dataOffset + 4] = (byte) version; //版本号
        sendBuf[dataOffset + 5] = secureType; //加密
        sendBuf[dataOffset + 6] = sessionId; // 由媒体服务器生成
        sendBuf[dataOffset + 7] = magicNum; // 由APP 生成
        // Bytes 8 to 11 of the common header are left at zero, and bytes 12 to 15 hold the body
        // length in bytes.
        Functions.IntToBytes(encryDataSize, sendBuf, dataOffset + 12);

        //3.5 复制body
        System.arraycopy(encryData, 0, sendBuf, sendBufOffset, encryDataSize);

        // The caller owns a new buffer whose length is exactly header plus body.
        return sendBuf;
    }

    /**
     * 创建普通数据包头
     *
     * @param isMr           是否要转发头
     * @param sendBuf        缓冲区
     * @param cmd            命令
     * @param version        协议版本
     * @param secureType     加密类型
     * @param sessionId      sessionID
     * @param magicNum       魔法数
     * @param data           数据buff
     * @param dataSize       要发送的数据buff大小
     * @return
     */
    public static int initCommonDataSendBuffer(boolean isMr, byte[] sendBuf, int cmd, short version, byte secureType, byte sessionId, byte magicNum,
                                               byte[] data, int dataSize) {

        // Checks that the caller's buffer is non-null and big enough, and that data is non-null
        // and long enough whenever dataSize is positive. Any failure returns -1 and writes
        // nothing.
        if (sendBuf != null) {
            int sendBufLen = sendBuf.length;
            int needBufSize = isMr ? DATA_FORWARD_REQ_HEADER_LENGTH : 0;
            needBufSize += COMMON_HEADER_LENGTH;
            // Example: isMr with dataSize 20 needs 64 + 16 + 20 = 100 bytes. A 99-byte buffer, a
            // negative dataSize or a 10-byte data array all return -1.
            if (sendBufLen < needBufSize + dataSize || dataSize < 0 || (dataSize > 0 && (data == null || data.length < dataSize))) {
                return -1;
            }
        } else {
            return -1;
        }

        int dataOffset = isMr ? DATA_FORWARD_REQ_HEADER_LENGTH : 0;
        // The return value is the number of leading bytes to send; any bytes of sendBuf past it
        // are not part of the packet.
        int rtnSize = dataOffset + COMMON_HEADER_LENGTH + dataSize;

        // The forward header layout matches createCommonJsonRequestBuffer: the relay command, then
        // the common header length plus the payload.
        if (isMr) {
            Functions.IntToBytes(CMD_DATA_FORWARD_DATA_TRANSPORT, sendBuf, 0);
            Functions.IntToBytes(dataSize + COMMON_HEADER_LENGTH, sendBuf, 4);
        }

        Functions.IntToBytes(cmd, sendBuf, dataOffset);
        sendBuf[dataOffset + 4] = (byte) version; //版本号
        sendBuf[dataOffset + 5] = secureType; //加密

        sendBuf[dataOffset + 6] = sessionId; // 由媒体服务器生成

        sendBuf[dataOffset + 7] = magicNum; // 由APP 生成

        // Unlike createCommonJsonRequestBuffer, this method does not clear bytes 8 to 11, so they
        // keep whatever the caller's buffer held.
        Functions.IntToBytes(dataSize, sendBuf, dataOffset + 12);
        // With dataSize 0 nothing is copied, which lets callers pass null data, as sendShutDown
        // does.
        if (dataSize > 0) {
            System.arraycopy(data, 0, sendBuf, dataOffset + COMMON_HEADER_LENGTH, dataSize);
        }

        // For sendShutDown (isMr, no data) this is 64 + 16 = 80.
        return rtnSize;
    }


    /**
     * 对响应命令的返回头进行解析
     *
     * @param headerBytes 响应头包
     * @return 响应头结构
     */
    public static ResponseHeader parseResponseHeader(byte[] headerBytes) {
        ResponseHeader responseHeader = null;

        // Input shorter than 16 bytes yields null rather than a partial header.
        if (headerBytes != null && headerBytes.length >= COMMON_HEADER_LENGTH) {
            responseHeader = new ResponseHeader();
            responseHeader.cmd = Functions.BytesToInt(headerBytes, 0);
            // The version byte is widened with its sign, so a stored value from 0x80 upward reads
            // back as negative.
            responseHeader.version = (short) headerBytes[4];
            responseHeader.secureType = headerBytes[5];
            // The session id and magic number in bytes 6 and 7 are not read, and dataSize is taken
            // as sent, with no check against any body length.
            responseHeader.dataSize = Functions.BytesToInt(headerBytes, 12);
        }

        return responseHeader;
    }


    /**
     * 解密json 数据
     *
     * @param dataBuf     rsp.byteBodyData
     * @param dataLen     数据长度
     * @param secureType  secureType   0  2
     * @param secureBytes bEncryptKey
     * @return encryBodyString
     */
    public static String decryptJsonData(byte[] dataBuf, int dataLen, byte secureType, byte[] secureBytes) {
        //响应消息解密说明
        String encryBodyString = "";
        // Returns the JSON text, or an empty string when decryption throws.
        try {
            if (secureType == SECURE_TYPE_AES128_ECB) {
                // If cipherJsonData returns null, for example with a key shorter than 32 bytes,
                // the String constructor throws and the catch below turns it into an empty result.
                encryBodyString = new String(cipherJsonData(CIPHER_OPT_DECRYPT, CIPHER_TYPE_ECB,
                        dataBuf, dataLen, secureBytes));
            } else if (secureType == SECURE_TYPE_AES128_CBC) {
                encryBodyString = new String(cipherJsonData(CIPHER_OPT_DECRYPT, CIPHER_TYPE_CBC,
                        dataBuf, dataLen, secureBytes));
            } else {
                // The unencrypted path decodes all of dataBuf with the default charset; dataLen is
                // used only on the two cipher paths.
                encryBodyString = new String(dataBuf);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "decryptJsonData: decrypt data exception=" + e.toString());
        }
        return encryBodyString;
    }

    /**
     * 请求转发命令
     *
     * @param sessionId
     * @param channel
     * @param deviceId
     * @return
     */
    public static byte[] createForwardRequestBuffer(int sessionId, int channel, String deviceId) {
        // A null device id yields null, so callers get no buffer for it.
        if (deviceId == null) {
            return null;
        }
        // All 1500 bytes start zeroed, so every unset field and the padding after the device id
        // read as zero.
        byte[] phoneRequestBuffer = new byte[CALL_FORWARD_REQ_HEADER_LENGTH];
        Arrays.fill(phoneRequestBuffer, (byte) 0);
        // Fields: command at 0, session id at 4, channel at 8, device id from 12.
        Functions.IntToBytes(CMD_DATA_FORWARD_PHONE_REQUEST, phoneRequestBuffer, 0); //cmd
        Functions.IntToBytes(sessionId, phoneRequestBuffer, 4);
        Functions.IntToBytes(channel, phoneRequestBuffer, 8);
        // The device id is copied in the default charset and cut to 36 bytes. For example a
        // 40-byte id keeps only its first 36 bytes, filling offsets 12 to 47.
        System.arraycopy(deviceId.getBytes(), 0, phoneRequestBuffer, 12, Math.min(deviceId.getBytes().length, 36));
        return phoneRequestBuffer;
    }

    /**
     * 解析中继 命令 header解析
     *
     * @param requestBytes
     * @return
     */
    public static ForwardResponse parseForwardResponseHeader(byte[] requestBytes) {

        ForwardResponse forwardResponse = null;
        // Returns null for null input or anything shorter than 64 bytes.
        if (requestBytes != null && requestBytes.length >= FORWARD_RESP_HEADER_LENGTH) {
            forwardResponse = new ForwardResponse();
            forwardResponse.cmd = Functions.BytesToInt(requestBytes, 0);
            // The result field at offset 4 is an int the caller compares with its own codes.
            forwardResponse.result = Functions.BytesToInt(requestBytes, 4);
        }
        return forwardResponse;
    }

    /**
     * 生成Tunnel转发buf
     *
     * @param dataBuffer
     * @param sessionId
     * @return
     */
    public static byte[] createForwardDataBuffer(byte[] dataBuffer, int sessionId) {

        // Null input yields null; an empty array yields just the 64-byte header.
        if (dataBuffer == null) return null;

        // Example: a 100-byte payload gives a 164-byte buffer with the payload starting at offset
        // 64.
        byte[] buf = new byte[DATA_FORWARD_REQ_HEADER_LENGTH + dataBuffer.length];
        Arrays.fill(buf, (byte) 0);
        Functions.IntToBytes(CMD_DATA_FORWARD_DATA_TRANSPORT, buf, 0);
        // Here bytes 4 to 7 carry the session id, while the request builders above put a length in
        // the same slot.
        Functions.IntToBytes(sessionId, buf, 4);
        System.arraycopy(dataBuffer, 0, buf, DATA_FORWARD_REQ_HEADER_LENGTH, dataBuffer.length);
        return buf;
    }

    /**
     * 协议公共校验
     *
     * @param jsonParse
     * @param channel
     * @param randomId
     * @param responseHeader
     * @param methodId
     * @return
     */
    public static boolean isResultOk(BaseResultJsonParse jsonParse, int channel, int randomId, ResponseHeader responseHeader, int methodId) {

        // The log line lists every argument except channel.
        LogUtils.d(TAG, "isResultOk() called with: jsonParse = [" + jsonParse + "], randomId = [" + randomId + "], responseHeader = [" + responseHeader + "], methodId = [" + methodId + "]");

        // Without a parsed reply there is nothing to match, so the check fails.
        if (jsonParse == null) {
            return false;
        }

        // Session-expired and public-key-error replies bypass the id, channel and method checks
        // below.
        if (jsonParse.getResult() != null && jsonParse.getResult().getCode() == Protocol.RESULT_CODE_SESSION_EXPIRED) {// 需要重新加密
            return true;
        }

        if (jsonParse.getResult() != null && jsonParse.getResult().getCode() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) { // 获取加密key
            return true;
        }

        // A normal reply passes only if it has a result, its id equals randomId, its channel
        // equals ours or is 0, and either the method matches, the header is null or the header's
        // secure type is 0. Example: chn 0, matching id and secureType 0 passes even with a
        // different method_id.
        return jsonParse.getResult() != null && jsonParse.getId() == randomId && (jsonParse.getChn() == channel || jsonParse.getChn() == 0) && (jsonParse.getMethodId() == methodId || responseHeader == null || responseHeader.secureType == SECURE_TYPE_NO);

    }

    /**
     * 局域网直连绑定信息 json
     *
     * @param action
     * @param fastPin
     * @param pinCode
     * @param bindInfo
     * @param cliCode
     * @param timeout
     * @return
     */
    public static JSONObject createBindInfoJsonObj(int action, String fastPin, int pinCode, String bindInfo, long cliCode, long timeout) {
        // Builds the parameter object for a bind request; the action is one of the BIND_ACTION_*
        // values.
        JSONObject bindInfoJsonObject = new JSONObject();
        try {
            bindInfoJsonObject.put("action", action);
            // "fastpin" is added only when the string is non-empty; the other five fields are
            // always put.
            if (fastPin != null && fastPin.length() > 0) {
                bindInfoJsonObject.put("fastpin", fastPin);
            }
            bindInfoJsonObject.put("pincode", pinCode);
            bindInfoJsonObject.put("bindinfo", bindInfo);
            bindInfoJsonObject.put("clicode", cliCode);
            bindInfoJsonObject.put("timeout", timeout);
        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return bindInfoJsonObject;
    }

    /**
     * 发送一个关闭媒体服务器的命令字
     */
    public static void sendShutDown(OutputStream outStream, byte mSessionID) {
        // With no stream nothing is built or sent.
        if (outStream == null) {
            return;
        }
        // 80 bytes is exactly a 64-byte forward header plus a 16-byte common header with no body.
        int dataBufLen = 80;

        byte[] dataCmdBuf = new byte[dataBufLen];
        Arrays.fill(dataCmdBuf, (byte) 0);

        // The header names AES CBC and a zero magic number, but with no body nothing is encrypted.
        int sendBufSize = Protocol.initCommonDataSendBuffer(true, dataCmdBuf,
                Protocol.CMD_COMMON_SHUTDOWN,
                (short) 1,
                (byte) Protocol.SECURE_TYPE_AES128_CBC,
                mSessionID,
                (byte) 0, null, 0);
        // The 80-byte buffer matches the size needed, so -1 would come only from a change to these
        // arguments.
        if (sendBufSize < 0) {
            LogUtils.e(TAG, "sendShutDown: sendSize error! " + sendBufSize);
            return;
        }

        try {
            // Only the first sendBufSize bytes are written, and the stream is flushed right away.
            outStream.write(dataCmdBuf, 0, sendBufSize);
            outStream.flush();

            LogUtils.d(TAG, "sendShutDown: ok.");

        } catch (IOException e) {
            LogUtils.e(TAG, "sendShutDown: write error=" + e.toString());
        }

        // 固定等待10ms
        try {
            // The 10 ms pause runs whether or not the write succeeded, giving the command time to
            // leave before the caller goes on.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
