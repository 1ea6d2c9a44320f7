/*
 * Integer result and message codes, grouped by name into device replies, message handling,
 * privileges, transfer, verification, recording search, login, account, timeline and cloud
 * download, each group on its own numeric scale. Values repeat both within and across groups, and
 * deprecated aliases keep older spellings at the same value as their corrected names. A code
 * therefore means something only together with the call or message that produced it, and one
 * switch cannot list two constants of equal value.
 */
package com.ralnoto.sdk.defines;

public class ResultCode {
	@Deprecated
	public final static int NEWERROR = -1;
	// 应答消息结果码
	public final static int RESULT_CODE_HANDLE_OVERDUE = -11;
	/**
	 * Like the -11 above it, this value is reused by the VERIFY_DES_ codes further down, where -11
	 * and -12 appear again.
	 */
	public final static int RESULT_CODE_HANDLE_OVERDUE2 = -12;
	/**
	 * 0x2001 is hexadecimal, 8193 in decimal, so it does not equal NV_RESULT_FAILED's decimal 2001
	 * despite the same digits.
	 */
	public final static int RESULT_CODE_FAIL_GET_DEVICE_CONFIGURE = 0x2001;
	/**
	 * Each RESULE_ constant has the same value as the RESULT_ name that follows (-274, -273,
	 * -275), so a comparison against either spelling matches the same code.
	 */
	@Deprecated
	public final static int RESULE_CODE_FAIL_PARAM_ERR = -274;
	@Deprecated
	public final static int RESULE_CODE_FAIL_USER_NULL = -273;
	@Deprecated
	public final static int RESULE_CODE_FAIL_CMD_NO_SUPORT = -275;
	public final static int RESULT_CODE_FAIL_PARAM_ERR = -274;
	public final static int RESULT_CODE_FAIL_USER_NULL = -273;
	public final static int RESULT_CODE_FAIL_CMD_NO_SUPPORT = -275;
	public final static int RESULT_CODE_CODE_FAIL_PWD_ERR = -272;
	public final static int RESULT_CODE_CODE_FAIL_PWD_ERR_STATION = -265;
	public final static int RESULT_CODE_FAIL_PWD_ERROR = -261;
	/**
	 * Deprecated aliases in this block equal their corrected names: -260, -258 and, further on,
	 * -262.
	 */
	@Deprecated
	public final static int RESULT_CODE_FAIL_USER_NOEXIST = -260;
	public final static int RESULT_CODE_FAIL_USER_NO_EXIST = -260;
	public final static int RESULT_CODE_FAIL_VERIFY_FAILED = -259;
	@Deprecated
	public final static int RESULT_CODE_FAIL_COMMUNICAT_FAIL = -258;
	public final static int RESULT_CODE_FAIL_COMMUNICATE_FAIL = -258;
	// 服务器连接失败，显示服务连接
	public final static int RESULT_CODE_FAIL_SERVER_CONNECT_FAIL = -257;
	// 旧版本
	@Deprecated
	public final static int RESULT_CODE_FAIL_OLD_VERSON = -262;
	public final static int RESULT_CODE_FAIL_OLD_VERSION = -262;
	// ID出错
	public final static int RESULT_CODE_FAIL_ID_ERR = -263;
	// 密码出错（网络输入密码有误）
	public final static int RESULT_CODE_FAIL_PWD_ERR_AP = -264;
	// 设备下线
	public final static int RESULT_CODE_FAIL_DEVICE_OFFLINE = -277;
	// 登录过期
	public final static int RESULT_CODE_LOGIN_AGAIN = -276;
	// 未找到相应信息
	public final static int ERROR_CODE_NO_CORRESPONDING_INFO = 21011;

	/**
	 * 0x100 is 256, the same as HANDLE_MSG_CODE_SET_USER_RESULT, so result codes and message codes
	 * cannot be mixed in one comparison.
	 */
	public final static int RESULT_CODE_SUCCESS = 0x100;
	public final static int RESULT_CODE_SERVER_ERROR = 500;
	public final static int RESULT_CODE_NO_INFO_FOUND = 10005;

	/**
	 * 0x102 (258) and 0x103 (259) equal HANDLE_MSG_CODE_GET_RECORD_FILES and
	 * HANDLE_MSG_CODE_GET_RECORD_FILES_END below.
	 */
	public final static int RESULT_CODE_PROCESSING = 0x102;
	public final static int RESULT_CODE_SERVER_CONNECT = 0x103;

	public final static int HANDLE_MSG_CODE_GET_VERSION_RESULT = 0x101;
	/**
	 * Get codes step by 0x20, and the network, record and datetime set codes sit 0x10 above their
	 * gets, e.g. network get 0x30 and set 0x40.
	 */
	public final static int HANDLE_MSG_CODE_GET_NETWORK_RESULT = 0x30;
	public final static int HANDLE_MSG_CODE_GET_RECORD_RESULT = 0x50;
	public final static int HANDLE_MSG_CODE_GET_DATETIME_RESULT = 0x70;
	public final static int HANDLE_MSG_CODE_GET_USER_RESULT = 0x90;

	public final static int HANDLE_MSG_CODE_SET_NETWORK_RESULT = 0x40;
	public final static int HANDLE_MSG_CODE_SET_RECORD_RESULT = 0x60;
	public final static int HANDLE_MSG_CODE_SET_DATETIME_RESULT = 0x80;
	/**
	 * Does not follow the +0x10 step from the user get 0x90, which would give 0xA0; 0x100 equals
	 * RESULT_CODE_SUCCESS.
	 */
	public final static int HANDLE_MSG_CODE_SET_USER_RESULT = 0x100;

	/**
	 * 0x102 to 0x106 run 258 to 262 in sequence; 0x111 below is 273.
	 */
	public final static int HANDLE_MSG_CODE_GET_RECORD_FILES = 0x102;
	public final static int HANDLE_MSG_CODE_GET_RECORD_FILES_END = 0x103;
	public final static int HANDLE_MSG_CODE_DOWNLOAD_RECORD_FILES = 0x104;
	public final static int HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT = 0x105;
	public final static int HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT = 0x106;
	public final static int HANDLE_SHOW_WINDOW_ADD = 0x111;

	/**
	 * Each privilege value is a single bit (1, 2, 8, 16, 32), so values ORed together can be split
	 * again with &, e.g. 0x8 | 0x10 is 0x18.
	 */
	public static final int PWD_ERROR = 0x1;

	public static final int NO_PRI = 0x2;

	public static final int CTRL_PRI = 0x8;

	public static final int PLAYBACK_PRI = 0x10;
	public static final int RECEIVE_PRI = 0x20;

	public static final int RESULT_CODE_DEVICE_NOT_SUPPORT = -100;

	// 传输相关
	public static final int TRANS_REUSLT_OK = 100;
	/**
	 * Transfer success is positive 100 and every transfer failure lies from -101 to -105, so
	 * within this group a negative value means failure.
	 */
	public static final int TRANS_REUSLT_FAIL = -101;
	public static final int TRANS_REUSLT_CHENNEL_EXIST = -102;
	public static final int TRANS_REUSLT_DATA_SIZE_LIMIT = -103;
	public static final int TRANS_REUSLT_DATA_BAD = -104;
	public static final int TRANS_REUSLT_CHANNEL_ERR = -105;

	// 验证结果
	public static final int VERIFY_RESULT_OK = 0x3e9;
	/**
	 * 0x3e9 and 0x3ea are 1001 and 1002; 1001 is also NV_RESULT_SUCCEED.
	 */
	public static final int VERIFY_RESULT_FAIL = 0x3ea;

	// 录像相关
	public static final int RESULT_REC_SEARCH_OK = 1;
	/**
	 * Search success is 1 and every search failure is negative, from -1 to -6, with -10 for a busy
	 * channel.
	 */
	public static final int RESULT_REC_SEARCH_NONE = -1;
	public static final int RESULT_REC_SEARCH_NO_CARD = -2;
	public static final int RESULT_REC_SEARCH_CARD_ERR = -3;
	public static final int RESULT_REC_SEARCH_ID_ERR = -4;
	public static final int RESULT_REC_SEARCH_HANDLE_ERR = -5;

	public static final int RESULT_REC_SEARCH_PARAM_ILLEGAL = -6;
	public static final int RESULT_REC_CHANNEL_BUSY = -10;

	public static final int NV_RESULT_SUCCEED = 0x3e9; // 返回1001
	public static final int NV_RESULT_FAILED = 2001; // 返回2001
	public static final int NV_RESULT_CLOUD_BIND_FAILED = 2002;
	public static final int NV_RESULT_CUSTOM_ALARM_AUDIO_NO_EXIST = 2003;

	/**
	 * -11 is also RESULT_CODE_HANDLE_OVERDUE and VERIFY_DES_HANDLE_EXPIRTED, so the value alone
	 * cannot say which case occurred.
	 */
	public static final int VERIFY_DES_OLD_VERSERON = -11;// 版本过低

	public final static int VERIFY_DES_ERROR = -1;

	/**
	 * Both names are -2; the VERIFY_DES_ codes use every value from -1 to -12, with -2 and -11
	 * used twice.
	 */
	public final static int VERIFY_DEV_ID_ERROR = -2;
	public final static int VERIFY_DES_UDPMAKEHOLESUCCEED_NOREPLY = -2;

	public final static int VERIFY_DES_SOCK5CONNECTSUCCEED_NOREPLY = -3;
	public final static int VERIFY_DES_TCPCONNECTSUCCEED_NOREPLY = -4;

	// 登录P2P服务器失败
	public final static int VERIFY_DES_SOCK5CONNECTFAILED = -5;
	public final static int VERIFY_DES_TCPCONNECTFAILED = -6;
	public final static int VERIFY_DES_MAKEHOLE_FAILED = -7;
	public final static int VERIFY_DES_MAKEHOLE_VNNSERVERNOCONNECT = -8;
	public final static int VERIFY_DES_MAKEHOLE_TIMEOUT = -9;
	public final static int VERIFY_DES_MAKEHOLE_INTERNETNOCONNECT = -10;

	// 应答超时
	public final static int VERIFY_DES_HANDLE_EXPIRTED = -11;

	// 应答错误
	public final static int VERIFY_DES_HANDLE_ERR = -12;

	/**
	 * -1 is also NEWERROR, VERIFY_DES_ERROR, RESULT_REC_SEARCH_NONE and NET_ERROR.
	 */
	public final static int VERIFY_FAILED = -1;

	public final static int NV_RESULT_DESC_NO_USER = 1011;
	public final static int NV_RESULT_DESC_PWD_ERR = 1012;
	public final static int NV_RESULT_DESC_NO_PRI = 1013;// 没有权限
	public final static int NV_RESULT_DESC_TIME_ERR = 1014;
	public final static int NV_RESULT_DESC_PWD_FMT_ERR_AP = 1015;
	public final static int NV_RESULT_DESC_PWD_FMT_ERR_STATION = 1016;
	public final static int NV_RESULT_DESC_PWD_FMT_ERR = 1017;

	public static final int NET_ERROR = -1;

	/**
	 * 0x3fd and 0x3fe are 1021 and 1022, just above the 1011 to 1017 descriptions.
	 */
	public final static int NV_RESULT_UPDATE_DETERMINE = 0x3fd;
	public final static int NV_RESULT_UPDATE_NOT_SUPPORT = 0x3fe;

	// 意外的结果码
	public final static int SOCKET_CONNECT_TIMEOUT = -999;

	// 网络服务器返回的结果码
	// 密码不符合规范
	@Deprecated
	public final static int RESETPWD_FAIL_PASSWORD_IS_NOT_STANDARDLIZED = 10006;
	@Deprecated
	public final static int RESETPWD_SUCCESS = 0;

	/**
	 * Same values as the deprecated RESETPWD_ names; 10006 is also
	 * LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT.
	 */
	public final static int RESET_PWD_FAIL_PASSWORD_IS_NOT_STANDARDIZED = 10006;
	public final static int RESET_PWD_SUCCESS = 0;

	@Deprecated
	public static final int USER_IS_XISTENCE = 21003;

	// 验证码相关
	public static final int VERIFY_CODE_IS_ERROR = 20001;
	public static final int VERIFY_CODE_IS_OVERTIME2 = 20002;

	/**
	 * Same 20001 and 20002 as the VERIFY_CODE_IS_ pair above.
	 */
	public static final int VERIFY_CODE_ERROR = 20001;
	public static final int VERIFY_CODE_OVERTIME = 20002;

	@Deprecated
	public static final int EMAIL_OR_MOBILEPHONE_FORMAT_ERROR = 21002;
	public static final int EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR = 21002;

	public static final int USER_IS_EXIST = 21003;
	public static final int PASSWORD_IS_NOT_IRREGULARITIES = 21004;
	public static final int USER_NON_EXISTENT = 21005;
	public static final int USER_NOT_ACTIVATED = 21008;

	/**
	 * 0 marks success for login, registration and password reset, yet USER_NOT_EXIST is also 0, so
	 * a 0 must be read against the call that returned it.
	 */
	public static final int LOGIN_SUCCESS = 0;

	// 用户不存在
	public static final int USER_NOT_EXIST = 0;

	public static final int REGISTER_SUCCESS = 0;

	public static final int LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT = 10006;
	/**
	 * 用户名或者密码错误
	 */
	public static final int LOGIN_RESULT_CODE_FAIL_PWD_ERROR = 4102;

	/**
	 * 用户不存在
	 */
	public static final int LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST = 4101;
	@Deprecated
	public static final int LOGIN_RESULT_CODE_FAIL_USER_NOEXIST = 4101;
	public static final int LOGIN_RESULT_CODE_FAIL_OLD_VERSION = 4103;
	/**
	 * 版本过低
	 */
	@Deprecated
	public static final int LOGIN_RESULT_CODE_FAIL_OLD_VERSON = 4103;

	/**
	 * Login codes fill 4097 (0x1001) to 4103 (0x1007) with no gaps; 4101 and 4103 each also have a
	 * deprecated alias.
	 */
	public static final int LOGIN_RESULT_CODE_FAIL_SERVER_OFFLINE = 4099;

	/**
	 * 验证码错误
	 */
	public static final int LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED = 4100;

	public static final int LOGIN_RESULT_CODE_FAIL_NET_DOWN = 4097;
	/**
	 * 网络异常，可能是网络切换
	 */
	public static final int LOGIN_RESULT_CODE_FAIL_NET_POOL = 4098;

	/**
	 * Wi-Fi search success is 0x11 (17); its failure 4114 is 0x1012.
	 */
	public static final int WIFI_SEARCH_RESULT_CODE_SUCCESS = 0x11;
	public static final int WIFI_SEARCH_RESULT_CODE_FAIL_NET_POOL = 4114;

	/**
	 * -0x66 is -102, the same as TRANS_REUSLT_CHENNEL_EXIST.
	 */
	public static final int LOGIN_RESULT_LOGIN_FAIL = -0x66;
	/**
	 * Here 1 is success and 0 failure, the opposite of LOGIN_SUCCESS, which is 0.
	 */
	public static final int LOGIN_RESULT_OK = 0x1;
	public static final int LOGIN_RESULT_FAILED = 0;

	// 时间光轴
	public static final int TIME_RETROSPECT_OK = 2600;

	/**
	 * Timeline errors run 2601 to 2618 consecutively, above the 2600 success code.
	 */
	public static final int TIME_RETROSPECT_ERR_SYSTEM = 2601;
	public static final int TIME_RETROSPECT_ERR_DEVICE_ID = 2602;
	public static final int TIME_RETROSPECT_ERR_BODY = 2603;
	public static final int TIME_RETROSPECT_ERR_TIMESTAMP = 2604;
	public static final int TIME_RETROSPECT_ERR_SIGNATURE = 2605;
	public static final int TIME_RETROSPECT_ERR_SCENES = 2606;
	public static final int TIME_RETROSPECT_ERR_FLAG = 2607;
	public static final int TIME_RETROSPECT_ERR_FORM = 2608;
	public static final int TIME_RETROSPECT_ERR_DATA = 2609;
	public static final int TIME_RETROSPECT_ERR_DATA_MD5 = 2610;
	public static final int TIME_RETROSPECT_ERR_PERMISSIONS = 2611;
	public static final int TIME_RETROSPECT_ERR_DB = 2612;
	public static final int TIME_RETROSPECT_ERR_ACCOUNT = 2613;
	public static final int TIME_RETROSPECT_ERR_ACCOUNT_TOKEN = 2614;
	public static final int TIME_RETROSPECT_ERR_ACCOUNT_DEV = 2615;
	public static final int TIME_RETROSPECT_ERR_NOT_FOUND = 2616;
	public static final int TIME_RETROSPECT_ERR_SCENE_CLOSED = 2617;
	public static final int TIME_RETROSPECT_ERR_CTRL = 2618;
	
	//UCLOUD
	public static final int ERROR_CODE_UCLOUD_EXCEEDED_LIMITED_CAPACITY = 31001;
	/**
	 * Download failures are negative, from -10010 to -10040 in steps of ten, but the not-bound
	 * case is positive 10023, so its sign differs from its neighbours.
	 */
	public static final int UCLOUD_FILE_DOWNLOAD_SYSTEM_ERROR = -10010;
	public static final int UCLOUD_FILE_DOWNLOAD_ERROR = -10020;
	public static final int UCLOUD_FILE_DOWNLOAD_NOT_BIND_DEVICE_OR_USER_ID_ERROR = 10023;
	public static final int UCLOUD_FILE_DOWNLOAD_FILE_NOT_EXIST = -10030;
	public static final int UCLOUD_FILE_DOWNLOAD_VIDEO_DECODE_FAILURE = -10040;
}
