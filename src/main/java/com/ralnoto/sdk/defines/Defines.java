/*
 * Holds the numeric codes, string keys, port numbers, buffer sizes and shared process-wide state
 * that the SDK works with, all as static members of one class that declares no methods. Most
 * entries are compile-time constants, which javac copies into every class that reads them, so
 * changing a value means recompiling each caller. The non-final fields, the arrays and the
 * ByteBuffer views are created only when Defines itself is initialized. Reading one of those
 * fields for the first time therefore allocates roughly 89 MB of image buffers and evaluates the
 * GlobalConfiguration-dependent phone and platform codes. Many names share one number, so a value
 * alone does not tell which name produced it.
 */
package com.ralnoto.sdk.defines;

import android.app.Application;

import com.ralnoto.sdk.GlobalConfiguration;

import java.nio.ByteBuffer;

/**
 * Extends android.app.Application but adds only static members, so every value here is reached
 * through the class name and no instance state exists. Reading a constant such as OP_OK is
 * resolved at compile time and does not run the static initializer. Reading a non-final field such
 * as _lHandle does run it, and that is when all the large arrays are allocated.
 */
public class Defines extends Application {

	/**
	 * Four mutually exclusive layout codes numbered 1 to 4, with no zero entry, so a default int
	 * of 0 matches none of them.
	 */
	public static final int VIDEO_SPLICING_TOP_GUN_BOTTOM_BALL = 1;
	public static final int VIDEO_SPLICING_LEFT_GUN_RIGHT_BALL = 2;
	public static final int VIDEO_SPLICING_TOP_BALL_BOTTOM_GUN = 3;
	public static final int VIDEO_SPLICING_LEFT_BALL_RIGHT_GUN = 4;
	/**
	 * The value -999 lies outside the 800-range thread result codes and differs from
	 * HTTP_REQUEST_SUCCESS (0), so a timeout can be told apart from both a normal reply and a
	 * success.
	 */
	public static final int SOCKET_TIMEOUT_RESULT_CODE = -999;
	public static final int HTTP_REQUEST_SUCCESS = 0;

	/**
	 * These handler codes sit in the 831 to 835 block, but success (833) is numbered above fail
	 * (832), so code must compare against the names rather than assume success comes first.
	 */
	public static final int HANDLE_CHECK_DEVICE_BINDING_STATE = 831;
	public static final int MSG_CODE_CHECK_DEVICE_BAINDING_STATE_SUCCESS = 833;
	public static final int MSG_CODE_CHECK_DEVICE_BAINDING_STATE_FAIL = 832;
	public static final int HANDLE_MSG_CODE_SHOW_UCLOUD_AD = 111111;
	public static final int HANDLE_BIND_DEVICE_UCLOUD = 834;
	public static final int HANDLE_LAN_SEARCH_RESULT = 835;

	public static final int HANDLE_MSG_CODE_WIFI_SEARCH_RESULT = 32;

	public static final int PASSWORD_EXAMPLAR_IS_INCORRECT = 21004;


	public static final int HTTP_REQUEST_GETOPTIMAL_IP = 823;

	public static final int OLD_PASSWORD_IS_INCORRECT = 21007;

	public static final String KEY_LONG_OFF = "long_off";

	public static final int NV_RESULT_UPDATE_DETERMINE = 1021;


	/**
	 * Thread result codes run from 800 upward, mostly one apart, but they are not declared in
	 * numeric order: 810 appears after 811, and 823 is HTTP_REQUEST_GETOPTIMAL_IP further up.
	 */
	public static final int SEND_VERIFY_THREAD_RESULT_CODE = 800;
	public static final int REGISTER_THREAD_RESULT_CODE = 801;

	public static final int RESET_PWD_THREAD_RESULT_CODE = 802;

	public static final int THIRD_LOGIN_THREAD_RESULT_CODE = 803;

	public static final int GET_REGION_THREAD_RESULT_CODE = 804;

	public static final int GET_MALL_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE = 805;

	public static final int GET_MALL_CLOUD_SERVICE_INFO_THREAD_RESULT_CODE = 806;

	public static final int GET_USER_CLOUD_SERVICE_INFO_THREAD_RESULT_CODE = 807;

	public static final int GET_USER_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE = 808;

	public static final int PURCHASE_CLOUD_SERVICE_THREAD_RESULT_CODE = 809;
	/**
	 * Equal to PURCHASE_CLOUD_SERVICE_THREAD_RESULT_CODE (both 809). A switch statement may carry
	 * only one of the two as a case label, and a receiver cannot tell the two results apart by
	 * what alone.
	 */
	public static final int BIND_CLOUD_SERVICE_THREAD_RESULT_CODE = 809;

	public static final int CHECK_PHONE_SERVICE_MSG_THREAD_RESULT_CODE = 811;


	public static final int GET_SERVICE_ID_BY_ORDER_ID_THREAD_RESULT_CODE = 810;

	public static final int GET_VALID_CODE_THREAD_RESULT_CODE = 812;


	public static final String KEY_SUCCESS_URL = "success_url";
	public static final String KEY_REST_TIME = "rest_time";
	public static final String KEY_DATA = "data";
	public static final String KEY_RESULT = "result";

	public static final int GET_UNBIND_SERVICE_CODE_THREAD_RESULT_CODE = 813;


	public static final int GET_DEVICE_LIST_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 814;


	public static final int BIND_DEVICE_TO_SERVICE_CODE_THREAD_RESULT_CODE = 815;


	/**
	 * CHECK_DEVICE_BIND and HANDLE_SEARCH_NEARBY_DEVICE are both 629, so only one of them can be a
	 * case label in the same switch.
	 */
	public static final int CHECK_DEVICE_BIND = 629;
	public static final int HANDLE_SEARCH_NEARBY_DEVICE = 629;
	public static final int HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT = 8192;

	public static final int UNBIND_DEVICE_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 816;

	public static final int UPDATE_DEVICE_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 817;

	public static final int SET_USER_AREA_CODE_THREAD_RESULT_CODE = 818;


	public static final int MINE_UPDATE_PASSWORD_THREAD_RESULT_CODE = 819;


	public static final int CHECK_VALID_CODE_THREAD_RESULT_CODE = 820;


	public static final int COUPON_EXCHANGE_CODE_THREAD_RESULT_CODE = 821;


	public static final int SMS_SERVICE_CODE_THREAD_RESULT_CODE = 822;

	public static final int GET_USER_WALLET_BALANCE = 824;

	public static final int GET_RECHARGE_RESULT = 825;

	public static final int GET_SET_PAY_PASSWORD_RESULT = 826;


	public static final int GET_ORDER_RECORD = 827;

	public static final int GET_RECHARGE_RECORD = 828;

	public static final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 829;


	public static final int HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT = 830;



	/**
	 * String keys are compile-time constants, so any lookup that uses them must match the literal
	 * text exactly, including spelling and case.
	 */
	public static final String KEY_TOKEN = "token";

	public static final String KEY_REQUEST_TOKEN = "request_token";

	public static final String KEY_PASSWORD = "password";


	public static final String KEY_LINK = "link";
	public static final String KEY_BANNER_TYPE = "banner_type";
	public static final String KEY_DEMO_TYPE = "demo_type";
	public static final String KEY_ORDER_TYPE = "order_type";
	public static final String KEY_AD_SHOW_MAX_PER_DAY = "show_max_times_per_day";
	public static final String KEY_AD_FREE_DAY = "ad_free_day";
	public static final String KEY_AD_FREQUENCY = "ad_frequency";
	public static final String KEY_AD_SHOW_INTERVAL = "show_interval";
	public static final String KEY_AUTO_RENEWING = "auto_renewing";
	public static final String KEY_PRODUCT_LABEL = "product_label";
	public static final String KEY_PRODUCT_ID = "product_id";
	public static final String KEY_PRODUCT_DISCOUNT = "product_discount";
	public static final String KEY_CONTRACT_CODE = "contract_code";
	public static final String KEY_CONTRACT_LINK = "contract_link";
	public static final String KEY_GOOGLE_LINK = "google_link";
	public static final String KEY_WARM_START_TIME = "warm_start_time";
	public static final String KEY_INTEGRAL_LINK = "integral_link";
	public static final String KEY_SERVICE_ID = "service_id";
	/**
	 * Distinct from KEY_PRODUCT_ID: this one is the camel-case productId while the other is
	 * product_id, so the two keys read different entries and cannot be swapped.
	 */
	public static final String KEY_ORDER_PRODUCT_ID = "productId";
	public static final String KEY_RENEW_SERVICE = "renew_servcie";
	public static final String KEY_BALANCE = "balance";
	public static final String KEY_ORDER_NO = "order_no";
	public static final String KEY_CONTACT_DETAILS = "contact_details";
	public static final String KEY_DEVICE_TYPE = "device_type";
	public static final String KEY_DEVICE_MARK = "device_mark";
	public static final String KEY_DISK_LIFE_ID = "disk_life_id";
	public static final String KEY_DISK_SERVICE_ID = "disk_device_id";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_METHOD = "method";
	public static final String KEY_N_EXTRAS = "n_extras";
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "msg";
	public static final String KEY_ID = "id";
	public static final String KEY_PUBLIC_MARK = "public_mark";
	public static final String KEY_WX_MARK = "wx_mark";
	public static final String KEY_STATUS = "status";
	public static final String KEY_ERROR_CODE = "error_code";
	public static final String KEY_STRING = "string";
	public static final String KEY_COMMERCE_AD_SWITCH = "commerce_ad_switch";
	public static final String KEY_EASY_LOGIN_SWITCH = "easy_login_switch";
	public static final String KEY_OVERTIME = "overtime";
	public static final String KEY_RECORD_RESOLUTION = "record_resolution";
	public static final String KEY_RECORD_TYPE = "record_type";
	public static final String KEY_SHARE_LINK = "share_link";
	public static final String KEY_TYPE = "type";
	public static final String KEY_USER_ID = "userid";
	/**
	 * Download and upload start and stop requests form a consecutive block from 100 to 103.
	 * DOWNREQUEST shares 100 with OP_OK and NV_PRESET_ACTION_ADD.
	 */
	public static final int DOWNREQUEST = 100;
	public static final int STOPDOWN = 101;
	public static final int UPLOADQUEST = 102;
	public static final int STOPUPLOAD = 103;

	/**
	 * Each repeater port is the matching default plus 10: send 10008 becomes 10018 and receive
	 * 10009 becomes 10019. The multicast send and receive ports are 10001 and 10002.
	 */
	public final static int DEFAULT_RECV_PORT = 10009;
	public final static int DEFAULT_SEND_PORT = 10008;
	public final static int DEFAULT_SEND_PORT_REPEATER = 10018;
	public final static int DEFAULT_RECV_PORT_REPEATER = 10019;
	public final static int MULTICAST_RECV_PORT = 10002;
	public final static int MULTICAST_SEND_PORT = 10001;
	public final static String MULTICAST_GROUP_ADDRESS = "236.19.90.05";
	public final static int FRAME_BUF_MAX_SIZE = 1216512;
	/**
	 * MEDIA_PACKET_SIZE is the block plus its header: 404 + 8 = 412. CONFIG_BUFFER_SIZE has the
	 * same 412.
	 */
	public final static int MEDIA_BLOCK_SIZE = 404;
	public final static int MEDIA_PACKET_HEADER_SIZE = 8;
	public final static int MEDIA_PACKET_SIZE = 412;
	/**
	 * The transfer buffer follows the same split as media packets: an 8-byte header plus a
	 * 120-byte limit gives 128.
	 */
	public final static int TRANS_BUFFER_SIZE = 128;
	public final static int TRANS_BUFFER_HEADER_SIZE = 8;
	public final static int TRANS_BUFFER_LIMIT_SIZE = 120;
	public final static int CONFIG_BUFFER_SIZE = 412;
	public final static int CONFIG_BUFFER_SIZE_MR = 256;
	public final static int CONFIG_BUFFER_SIZE_RECEIVE = 16;
	public final static int CONFIG_BUFFER_SIZE_STATE = 64;
	public final static int CONFIG_BUFFER_SIZE_STATE_V20 = 32;
	public final static int CONFIG_BUFFER_SIZE_SEARCH_STATE_RECEIVE = 12;

	/**
	 * Typed as byte, so these two flags can be compared directly with a byte read from a packet.
	 * Both 0x7F (127) and 0x1F (31) fit in a signed byte without changing sign.
	 */
	public final static byte PACKET_HEADER_FLAG = (byte) 0x7F;
	public final static byte PACKET_HEADER_PLAYBACK_FLAG = (byte) 0x1F;
	public final static int FILE_TYPE_ALL = 0;
	public final static int FILE_TYPE_NORMAL = 1;
	public final static int FILE_TYPE_MOTION = 2;
	public final static int FILE_TYPE_ALARM = 3;
	/**
	 * These flags are ints above 127. A Java byte holding 0xA0 reads as -96, so a byte from a
	 * buffer must be masked with & 0xFF before it is compared with PACKET_FLAG_END (160) or its
	 * neighbours 161 and 162.
	 */
	public final static int PACKET_FLAG_END = 0xA0;
	public final static int PACKET_FLAG_PICTURE = 0xA1;
	public final static int PACKET_FLAG_POSITION = 0xA2;
	/**
	 * Record-receive states: WORKING is 0, HAS_MORE is 0xB (11) and END is 0xC (12), so a zeroed
	 * status field reads as WORKING.
	 */
	public final static int REC_RECV_FLAG_HAS_MORE = 0xB;
	public final static int REC_RECV_FLAG_WORKING = 0x0;
	public final static int REC_RECV_FLAG_END = 0xC;
	public final static int NEWERROR = -1;
	public final static int LOGIN_COMMUNICATION_BUFFER_SIZE = 520;
	public final static int MR_LOGIN_COMMUNICATION_BUFFER_SIZE = 256;
	public final static int MSG_HIDE_PROGRESSBAR = 0;
	public final static int MSG_SHOW_PROGRESSBAR = 1;
	public final static int MSG_SET_SEEKBAR_VALUE = 2;
	public final static int MSG_HIDE_TOOLVIEW = 3;
	public final static int MSG_SCREENSHOT = 4;
	public final static int MSG_INIT_VIDEO_DECODER_FAIL = 5;
	/**
	 * MSG_WHAT_FILE_PLAY_STATUS and MSG_SHOW_PROGRESSBAR_LOADING are both 6, so a handler keyed on
	 * what cannot tell them apart.
	 */
	public final static int MSG_WHAT_FILE_PLAY_STATUS = 6;
	public final static int MSG_SHOW_PROGRESSBAR_LOADING = 6;
	/**
	 * Each misspelled *_FINSH name here keeps its value, and the *_FINISH names further down are
	 * defined from it. Both spellings therefore compile to the same number, and callers can move
	 * to the new name without any change in behaviour.
	 */
	@Deprecated
	public static final int ADD_ALARM_DEVICE_FINSH = 0x102;
	@Deprecated
	public static final int DELETE_ALARM_DEVICE_FINSH = 0x104;
	@Deprecated
	public static final int ALTER_ALARM_DEVICE_FINSH = 0x103;
	@Deprecated
	public static final int ALARM_DEVICE_SELECT_FINSH = 0x100;
	@Deprecated
	public static final int FIND_ALARM_DEVICE_FINSH = 0x101;
	/**
	 * CUSTOMBUF (0xfe, 254) equals CMD_LOGIN_EX_RESP, and DISCONNECT is 0xfd (253).
	 */
	public static final int CUSTOMBUF = 0xfe;
	public static final int DISCONNECT = 0xfd;
	/**
	 * The custom transport codes pair each request with its response at +100: create 0x88 (136) to
	 * 0xec (236), free 0x89 to 0xed, send 0x8a (138) to this 0xee (238), and receive 0x8b to 0xef.
	 */
	public static final int NV_IPC_CUSTOM_TRANSPORT_SEND_RESPONSE	= 		 0xee;

	/**
	 * In this block each response is its request plus 100: for example 0x186 (390) answers with
	 * 0x1EA (490), and 0x184 (388) answers with 0x1E8 (488). The same offset holds for the quick
	 * response, camera offset and screenshot pairs below.
	 */
	public static final int NV_IPC_AI_HUMAN_DETECT_GET_REQUEST	= 		 0x186;
	public static final int NV_IPC_AI_HUMAN_DETECT_SET_REQUEST	= 		 0x187;	
	public static final int NV_IPC_AI_HUMAN_DETECT_GET_RESPONSE	= 		 0x1EA;
	public static final int NV_IPC_AI_HUMAN_DETECT_SET_RESPONSE	= 		 0x1EB;

	public static final int NV_IPC_TIME_BACKTRACKING_GET_REQUEST	= 		 0x184;
	public static final int NV_IPC_TIME_BACKTRACKING_SET_REQUEST	= 		 0x185;
	public static final int NV_IPC_TIME_BACKTRACKING_GET_RESPONSE	= 		 0x1E8;
	public static final int NV_IPC_TIME_BACKTRACKING_SET_RESPONSE	= 		 0x1E9;

	public static final int NV_IPC_CAM_OFFSET_CTRL_GET_REQUEST		= 		 0x188;
	public static final int NV_IPC_CAM_OFFSET_CTRL_SET_REQUEST		= 		 0x189;
	public static final int NV_IPC_CAM_OFFSET_CTRL_GET_RESPONSE		= 		 0x1EC;
	public static final int NV_IPC_CAM_OFFSET_CTRL_SET_RESPONSE		= 		 0x1ED;

	public static final int NV_IPC_QUICK_RESPONSE_SET_REQUEST		= 		 0x183;
	public static final int NV_IPC_QUICK_RESPONSE_SET_RESPONSE		= 		 0x1E7;

	public static final int NV_IPC_CAM_OFFSET_GET_SCREENSHOT_REQUEST		= 		 0x18A;
	public static final int NV_IPC_CAM_OFFSET_GET_SCREENSHOT_RESPONSE		= 		 0x1EE;

	/**
	 * These requests pair with the responses below at the same +100 offset: PTZX 0x176 (374) to
	 * 0x1DA (474), thermal 0x175 to 0x1D9, white light 0x177 to 0x1DB, focal 0x178 to 0x1DC, and
	 * private mode 0x17B (379) to 0x1DF (479).
	 */
	public static final int NV_IPC_PTZX_CTRL_REQUEST		= 		 0x176;
	public static final int NV_IPC_THERMAL_INFO_REQUEST		= 		 0x175;
	public static final int NV_IPC_WHITE_LIGHT_CTRL_REQUEST		= 		 0x177;
	public static final int NV_IPC_SET_FOCAL_REQUEST		= 		 0x178;
	
	public static final int NV_IPC_SET_PRIVATE_MODE		= 		 0x17B;	
	public static final int NV_IPC_PTZX_CTRL_RESPONSE		= 		 0x1DA;
	public static final int NV_IPC_THERMAL_RESPONSE		= 		 0x1D9;
	public static final int NV_IPC_WHITE_LIGHT_CTRL_RESPONSE		= 		 0x1DB;
	public static final int NV_IPC_SET_FOCAL_RESPONSE		= 		 0x1DC;
	public static final int NV_IPC_SET_PRIVATE_MODE_RESPONSE		= 		 0x1DF;	
	/**
	 * Four-way family: the request 0x81 (129) answers with 0xE5 (229), and the _EX request 0x149
	 * (329) answers with 0x1AD (429). The _EX codes are the plain codes plus 200.
	 */
	public static final int NV_IP_PTZX_REQUEST		= 		 0x81;
	public static final int NV_IP_PTZX_REQUEST_EX		= 		 0x149;
	public static final int NV_IP_PTZX_RESPONSE		= 		 0xE5;
	public static final int NV_IP_PTZX_RESPONSE_EX		= 		 0x1AD;
	
	/**
	 * The two cloud search responses are adjacent: 0x15E is 350 and 0x15F is 351.
	 */
	public static final int REC_FILE_CLOUD_SEARCH_RESP		= 		 0x15E;
	public static final int REC_FILE_CLOUD_SEARCH_PANO_PARAM_RESP		= 	 0x15F;



	public final static int DEVICE_PLATFORM_TYPE_OLD = 1;
	/**
	 * Set to 2 when GlobalConfiguration.isSupportNewPlatform is true and to 999999 otherwise. In
	 * the second case it matches neither DEVICE_PLATFORM_TYPE_OLD (1) nor 2, so no platform
	 * comparison against it succeeds.
	 */
	public final static int DEVICE_PLATFORM_TYPE_NEW = GlobalConfiguration.isSupportNewPlatform ? 2 : 999999;

	/**
	 * Non-final and chosen from two GlobalConfiguration flags, checked in order: isCustomized
	 * gives 1302, otherwise isV380Pro gives 1012, and otherwise the value is 1072. The flags are
	 * read once, when Defines is initialized.
	 */
	public static int PHONE_TYPE_ANDROID = GlobalConfiguration.isCustomized
			? 1302
			: GlobalConfiguration.isV380Pro
		? 1012
		: 1072;		// 安卓手机客户端

	/**
	 * Depends on the field above, which is declared first, so in the customized branch it copies
	 * the value PHONE_TYPE_ANDROID holds at that moment (1302). A later assignment to
	 * PHONE_TYPE_ANDROID does not update this field, and the other two branches give 1012 and 1072
	 * directly.
	 */
	public static  int OS_PHONE_TYPE = GlobalConfiguration.isCustomized
			? PHONE_TYPE_ANDROID
			: GlobalConfiguration.isV380Pro
		? 1012
		: 1072;

	public final static int NV_IPC_ALIVE = 140;
	public final static int USERVERIFY = 167;
	public final static int USERVERIFYRESULT = 168;
	public final static int USERVERIFYRESULTMR = 169;
	public final static int CMD_ALARM_PIC_GET = 8004;
	/**
	 * Login requests pair with responses at fixed offsets: CMD_LOGIN_EX 154 with CMD_LOGIN_EX_RESP
	 * 254 (+100), and the MR form 1017 with 2017 (+1000).
	 */
	public final static int CMD_LOGIN_EX = 154;
	public final static int CMD_LOGIN_EX_MR = 1017;
	public final static int CMD_LOGIN_EX_RESP = 254;
	public final static int CMD_LOGIN_EX_RESULT_MR = 2017;
	public final static int CMD_ALARM_PIC_FINISH = 8007;
	public final static int CMD_SOUND_CTRL = 8449;
	public static final int CMD_DEVICE_LAN_SCAN = 0x500;
	public final static int TESTCONNECTION = 222;
	public final static int NV_IPC_ALARM_SET_REQUEST = 144;
	public final static int NV_IPC_ALARM_SET_RESPONSE = 244;
	/**
	 * The alarm-set family spaces its four codes 100 apart in decimal: request 144, response 244,
	 * extended request 344, extended response 444.
	 */
	public final static int NV_IPC_ALARM_SET_REQUEST_EX = 344;
	public final static int NV_IPC_ALARM_SET_RESPONSE_EX = 444;
	public final static int NV_IPC_CUSTOM_TRANSPORT_CREATE_REQUEST	= 		 0x88;

	public final static int FRAMETYPE_I = 0;
	public final static int SUBFRAMETYPE_I = 2;
	public final static int FRAMETYPE_P = 1;
	public final static int SUBFRAMETYPE_P = 3;
	public final static int FRAMETYPE_B = 6;
	public final static int SUBFRAMETYPE_B = 7;
	public final static int FRAMETYPE_MP2 = 4;
	public final static int FRAMETYPE_ULAWPCM = 5;
	public final static int FRAMETYPE_SYSHEADER = 16;
	public final static int FRAMETYPE_MD = 8;
	public final static int FRAMETYPE_JPEG = 9;
	public final static int FRAMETYPE_PCM = 21;
	public final static int FRAMETYPE_ADPCM = 22;
	public final static int FRAMETYPE_MP3 = 23;
	public final static int FRAMETYPE_AAC = 24;
	public final static int FRAMETYPE_MR_MAKING_HOLE = 32;
	public final static int FRAMETYPE_MR_CONNETING = 33;
	public final static int FRAMETYPE_MR_DISCONNET = 34;
	public final static int FRAMETYPE_MEPG4_I = 36;
	public final static int FRAMETYPE_MEPG4_P = 37;
	public final static int FRAMETYPE_END = 38;
	public final static int MAX_STREAMHEADSIZE = 80;
	public final static int LOGIN_FOR_PLAY = 0;
	public final static int LOGIN_FOR_PLAYBACK = 1;
	public final static int LOGIN_FOR_SETTING = 2;
	public final static int LOGIN_FOR_OTHER = 3;
	public final static int PARAM_NONE                    				= 12288;
	public final static int PARAM_IFRAME                  				= 12289;
	public final static int PARAM_PRAME                   				= 12290;
	public static final int ERR_NV_NOCHANNEL							= 3;
	public static final int ERR_NV_NOSOURCE								= 4;

	/**
	 * NV_IPC_REMOTE_SET_REQUEST and NV_IPC_FORMAT_SDCARD_MR_REQUEST are both 881, so the number
	 * alone does not say which request was sent.
	 */
	public final static int NV_IPC_REMOTE_GET_REQUEST					= 880;
	public final static int NV_IPC_REMOTE_SET_REQUEST					= 881;
	public final static int NV_IPC_FORMAT_SDCARD_MR_REQUEST			= 881;
	public final static int NV_IPC_USERINFO_GET_REQUEST         = 0x75;
	public final static int NV_IPC_USERINFO_GET_REQUEST_EX      = 0x13d;
	public final static int NV_PRESET_ACTION_ADD       					= 100;
	public final static int NV_PRESET_ACTION_DEL       					= 101;
	public final static int NV_PRESET_ACTION_RESET     					= 102;
	public final static int NV_WIFI_SET_NO               				= 1000;
	public final static int NV_WIFI_SET_YES              				= 1001;
	public final static int NV_PTZ_INIT 								= 0x68;
	public final static int NV_IPC_CUSTOM_TRANSPORT_RECV_RESPONSE		= 0xef;
	public final static int SOUND_CTRL_CLOSE   = 0x1000;
	public final static int SOUND_CTRL_OPEN   = 0x1001;

	/**
	 * The deprecated name without the underscore and NV_IPC_IP_CONFIG_GET_REQUEST_EX both hold
	 * 0x156, and the same pairing repeats for the other *EX / *_EX names below.
	 */
	@Deprecated
	public final static int NV_IPC_IP_CONFIG_GET_REQUESTEX			 	= 0x156;
	public final static int NV_IPC_IP_CONFIG_GET_REQUEST_EX			 	= 0x156;
	public final static int NV_IPC_IP_CONFIG_SET_REQUEST_EX          	= 0x157;
	public final static int NV_IPC_IP_CONFIG_GET_REQUEST                = 0x8e;
	public final static int NV_IPC_IP_CONFIG_SET_REQUEST                = 0x8f;
	public final static int NV_IPC_X_PARAM_GET_REQUEST_EX				= 0x15b;
	public final static int NV_IPC_X_PARAM_SET_REQUEST_EX				= 0x15c;
	public final static int NV_IPC_WIFI_GET_CONFIG_REQUEST              = 0x6f;
	@Deprecated
	public final static int NV_IPC_WIFI_GET_CONFIG_REQUESTEX         	= 0x137;
	public final static int NV_IPC_WIFI_GET_CONFIG_REQUEST_EX =		0x137;
	public final static int NV_IPC_WIFI_GET_CONFIG_RESPONSE          	= 0xd3;
	@Deprecated
	public final static int NV_IPC_WIFI_GET_CONFIG_RESPONSEEX          	= 0x19b;
	public final static int NV_IPC_WIFI_GET_CONFIG_RESPONSE_EX     = 0x19b;
	public final static int NV_IPC_WIFI_SEARCH_RESPONSE_EX     			= 0x19a;
	/**
	 * NV_IPC_WIFI_SEARCH_RESPONSE_WAIT has the same value, 0x136 (310), as
	 * NV_IPC_WIFI_SEARCH_REQUEST_EX. Its extended form 0x1fe (510) is 200 above it.
	 */
	public final static int NV_IPC_WIFI_SEARCH_RESPONSE_WAIT				= 0x136;
	public final static int NV_IPC_WIFI_SEARCH_RESPONSE_WAIT_EX				= 0x1fe;
	@Deprecated
	public final static int NV_IPC_WIFI_SEARCH_REQUESTEX               	= 0x136;
	public final static int NV_IPC_WIFI_SEARCH_REQUEST_EX               	= 0x136;
	/**
	 * A typical four-code family: request 0x6e (110), response 0xd2 (210), request_ex 0x136 (310)
	 * and response_ex 0x19a (410). Most families below follow the same +100 / +200 / +300 steps,
	 * for example time get at 0x73 (115), 0xd7, 0x13b and 0x19f (415).
	 */
	public final static int NV_IPC_WIFI_SEARCH_REQUEST                  = 0x6e;
	public final static int NV_IPC_WIFI_SEARCH_RESPONSE                 = 0xd2;
	public final static int NV_IPC_WIFI_SET_CONFIG_REQUEST              = 0x70;
	public final static int NV_IPC_WIFI_SET_CONFIG_REQUEST_EX           = 0x138;
	public final static int NV_IPC_WIFI_SET_CONFIG_RESPONSE             = 0xd4;
	public final static int NV_IPC_WIFI_SET_CONFIG_RESPONSE_EX          = 0x19c;
	public final static int NV_IPC_FORMAT_SDCARD_REQUEST                = 0x8d;
	public final static int NV_IPC_FORMAT_SDCARD_REQUEST_EX             = 0x155;
	public final static int NV_IPC_FORMAT_SDCARD_RESPONSE               = 0xf1;
	public final static int NV_IPC_FORMAT_SDCARD_RESPONSE_EX            = 0x1b9;
	public final static int NV_IP_ALARM_DEVICE_SEARCH_REQUEST			= 0x83;
	public final static int NV_IP_ALARM_DEVICE_SEARCH_REQUEST_EX		= 0x14b;
	public final static int NV_IP_ALARM_DEVICE_SEARCH_RESPONSE			= 0xe7;
	public final static int NV_IP_ALARM_DEVICE_SEARCH_RESPONSE_EX		= 0x1af;
	public final static int NV_IPC_RECORD_CONFIG_GET_REQUEST            = 0x71;
	@Deprecated
	public final static int NV_IPC_RECORD_CONFIG_GET_REQUESTEX          = 0x139;
	public final static int NV_IPC_RECORD_CONFIG_GET_REQUEST_EX 	    = 0x139;
	public final static int NV_IPC_RECORD_CONFIG_SET_REQUEST            = 0x72;
	public final static int NV_IPC_RECORD_CONFIG_SET_REQUEST_EX         = 0x13a;
	public final static int NV_IPC_RECORD_CONFIG_GET_RESPONSE           = 0xd5;
	@Deprecated
	public final static int NV_IPC_RECORD_CONFIG_GET_RESPONSEEX         = 0x19d;
	public final static int NV_IPC_RECORD_CONFIG_GET_RESPONSE_EX = 0x19d;
	public final static int NV_IPC_RECORD_CONFIG_SET_RESPONSE           = 0xd6;
	public final static int NV_IPC_RECORD_CONFIG_SET_RESPONSE_EX        = 0x19e;
	public final static int NV_IPC_TIME_GET_REQUEST                     = 0x73;
	public final static int NV_IPC_TIME_GET_REQUEST_EX                  = 0x13b;
	public final static int NV_IPC_TIME_SET_REQUEST                     = 0x74;
	public final static int NV_IPC_TIME_SET_REQUEST_EX                  = 0x13c;
	public final static int NV_IPC_TIME_GET_RESPONSE                    = 0xd7;
	public final static int NV_IPC_TIME_GET_RESPONSE_EX                 = 0x19f;
	public final static int NV_IPC_TIME_SET_RESPONSE                    = 0xd8;
	public final static int NV_IPC_TIME_SET_RESPONSE_EX                 = 0x1a0;
	@Deprecated
	public final static int NV_IPC_USERINFO_GET_REQUESTEX          	= 0x13d;
	public final static int NV_IPC_USERINFO_SET_REQUEST                 = 0x76;
	public final static int NV_IPC_USERINFO_SET_REQUEST_EX              = 0x13e;
	public final static int NV_IPC_USERINFO_GET_RESPONSE           		= 0xd9;
	public final static int NV_IPC_USERINFO_GET_RESPONSE_EX				= 0x1a1;
	@Deprecated
	public final static int NV_IPC_USERINFO_GET_RESPONSEEX				= 0x1a1;
	public final static int NV_IPC_USERINFO_SET_RESPONSE                = 0xda;
	public final static int NV_IPC_USERINFO_SET_RESPONSE_EX             = 0x1a2;
	public final static int NV_IPC_X_PARAM_GET_RESPONSE_EX				= 0x1bf;
	public final static int NV_IPC_X_PARAM_SET_RESPONSE_EX				= 0x1c0;
	public final static int NV_IPC_VERSION_INFO_GET_REQUEST             = 0x77;
	@Deprecated
	public final static int NV_IPC_VERSION_INFO_GET_REQUESTEX           = 0x13f;
	public final static int NV_IPC_VERSION_INFO_GET_REQUEST_EX          = 0x13f;
	public final static int NV_IPC_VERSION_INFO_GET_RESPONSE            = 0xdb;
	@Deprecated
	public final static int NV_IPC_VERSION_INFO_GET_RESPONSEEX          = 0x1a3;
	public final static int NV_IPC_VERSION_INFO_GET_RESPONSE_EX         = 0x1a3;
	public final static int NV_IPC_IP_CONFIG_GET_RESPONSE               = 0xf2;
	@Deprecated
	public final static int NV_IPC_IP_CONFIG_GET_RESPONSEEX             = 0x1ba;
	public final static int NV_IPC_IP_CONFIG_GET_RESPONSE_EX        = 0x1ba;
	public final static int NV_IPC_IP_CONFIG_SET_RESPONSE               = 0xf3;
	public final static int NV_IPC_IP_CONFIG_SET_RESPONSE_EX            = 0x1bb;
	public final static int NV_IP_SWITCH_GET_REQUEST               	    = 0x79;
	@Deprecated
	public final static int NV_IP_SWITCH_GET_REQUESTEX              	= 0x141;
	public final static int NV_IP_SWITCH_GET_REQUEST_EX 				= 0x141;
	public final static int NV_IP_SWITCH_SET_REQUEST               	    = 0x7a;
	public final static int NV_IP_SWITCH_SET_REQUEST_EX               	= 0x142;
	public final static int NV_IP_SWITCH_GET_RESPONSE               	= 0xdd;
	@Deprecated
	public final static int NV_IP_SWITCH_GET_RESPONSEEX             	= 0x1a5;
	public final static int NV_IP_SWITCH_GET_RESPONSE_EX             	= 0x1a5;
	public final static int NV_IP_SWITCH_SET_RESPONSE               	= 0xde;
	public final static int NV_IP_SWITCH_SET_RESPONSE_EX               	= 0x1a6;
	public final static int NV_IPC_WIFI_SELECT_REQUEST          		= 0x78;
	public final static int NV_IPC_WIFI_SELECT_REQUEST_EX          		= 0x140;
	public final static int NV_IPC_WIFI_SELECT_RESPONSE          		= 0xdc;
	public final static int NV_IPC_WIFI_SELECT_RESPONSE_EX          	= 0x1a4;
	public final static int NV_IPC_CUSTOM_TRANSPORT_CREATE_RESPONSE	 	= 0xec;
	public final static int NV_IPC_CUSTOM_TRANSPORT_FREE_REQUEST	 	= 0x89;
	public final static int NV_IPC_CUSTOM_TRANSPORT_FREE_RESPONSE	 	= 0xed;
	public final static int NV_IPC_CUSTOM_TRANSPORT_RECV_REQUEST	 	= 0x8b;
	public final static int NV_IPC_CUSTOM_TRANSPORT_SEND_REQUEST	 	= 0x8a;
	public final static int NV_IP_ALARM_DEVICE_LIST_REQUEST		 		= 0x82;
	public final static int NV_IP_ALARM_DEVICE_LIST_REQUEST_EX			= 0x14a;
	public final static int NV_IP_ALARM_DEVICE_LIST_RESPONSE			= 0xe6;
	public final static int NV_IP_ALARM_DEVICE_LIST_RESPONSE_EX			= 0x1ae;
	public final static int NV_IP_ALARM_DEVICE_MODIFY_REQUEST 			= 0x85;
	public final static int NV_IP_ALARM_DEVICE_MODIFY_REQUEST_EX 		= 0x14d;
	public final static int NV_IP_ALARM_DEVICE_MODIFY_RESPONSE 			= 0xe9;
	public final static int NV_IP_ALARM_DEVICE_MODIFY_RESPONSE_EX 		= 0x1b1;
	/**
	 * NV_LANGUAGE_CN and NV_ENABLE both equal 1000, as do NV_WIFI_SET_NO and several other codes,
	 * so meaning depends on which field or command carries the value.
	 */
	public final static int NV_LANGUAGE_CN                              = 1000;
	public final static int NV_ENABLE                                   = 1000;
	public final static int NV_DISABLE                                  = 1001;
	@Deprecated
	public final static int NV_RESULT_NET_NO_SUPORT                     = 1020;
	public final static int NV_RESULT_NET_NO_SUPPORT						= 1020;
	/**
	 * Two negative markers, -100 for plain requests and -300 for _EX requests, which places them
	 * outside every positive command code in this class.
	 */
	public final static int NV_IPC_NO_SUPORT__REQUEST                   = -100;
	public final static int NV_IPC_NO_SUPORT__REQUEST_EX                = -300;
	/**
	 * These three codec IDs are non-final, so they are read live at each use and not inlined.
	 * Their initial values 1001 to 1003 match VIDEO_TYPE_H264, VIDEO_TYPE_MPEG4 and
	 * VIDEO_TYPE_MJPEG.
	 */
	public static int NV_CODEC_ID_H264                            = 1001;
	public static int NV_CODEC_ID_MPEG4                            = 1002;
	public static int NV_CODEC_ID_MJPEG                            = 1003;
	public final static int NV_RESULT_SUCCEED                           = 1001;

	public final static int NV_IP_ALARM_DEVICE_ADD_RESPONSE_EX			= 0x1b0;
	public final static int NV_IP_ALARM_DEVICE_ADD_REQUEST_EX			= 0x14c;
	public final static int NV_IP_ALARM_DEVICE_DELETE_REQUEST			= 0x86;
	public final static int NV_IP_ALARM_DEVICE_DELETE_REQUEST_EX		= 0x14e;
	public final static int NV_IP_ALARM_DEVICE_DELETE_RESPONSE			= 0xea;
	public final static int NV_IP_ALARM_DEVICE_DELETE_RESPONSE_EX		= 0x1b2;
	public final static int NV_IP_UPDATE_CHECK_REQUEST 					= 0x7f;
	public final static int NV_IP_UPDATE_CHECK_RESPONSE					= 0xe3;
	@Deprecated
	public final static int NV_IP_UPDATE_CHECK_REQUESTEX					= 0x147;
	public final static int NV_IP_UPDATE_CHECK_REQUEST_EX					= 0x147;
	@Deprecated
	public final static int NV_IP_UPDATE_CHECK_RESPONSEEX					= 0x1ab;
	public final static int NV_IP_UPDATE_CHECK_RESPONSE_EX					= 0x1ab;

	public final static int NV_IP_UPDATE_START_REQUEST 					= 0x80;
	public final static int NV_IP_UPDATE_START_RESPONSE					= 0xe4;
	public final static int NV_IP_UPDATE_START_REQUEST_EX				= 0x148;
	public final static int NV_IP_UPDATE_START_RESPONSE_EX				= 0x1ac;
	/**
	 * 1021 is also NV_RESULT_UPDATE_DETERMINE, so a result of 1021 maps to both names.
	 */
	public final static int NV_RESULT_DESC_ACTION_BUSY                  = 1021;
	public final static int NV_RESULT_DESC_INVALID_ARGS                  = 1022;
	public final static int NV_RESULT_FAILED                            = 2001;
	/**
	 * LOGIN_RESULT_CODE and LOGIN_RESULT_CODE_SUCCESS are both 1, while LOGIN_RESULT_LOGIN_FAIL is
	 * -102, the value between OP_CONN_SERVER_FAIL (-101) and OP_CONN_MR_FAIL (-103).
	 */
	public final static int LOGIN_RESULT_CODE = 1;
	public final static int LOGIN_RESULT_CODE_SUCCESS = 1;
	public final static int LOGIN_RESULT_LOGIN_FAIL = -102;
	public final static int LOGIN_THREAD_RESULT_CODE = 2;
	public final static int EXALARMMODE_EXTERNAL			            = 10;
	public final static int EXALARMMODE_INTERNAL			            = 11;
	public final static int EXALARMMODE_MANUALOFF                       = 12;
	public final static int EXALARMMODE_MANUALON                        = 13;
	public final static int PLAY_RELATIVE_VIDEO_ERROR = 272;

	public final static int VALUE_DISABLE                               = 0;
	public final static int VALUE_ENABLE                                = 1;
	public final static int VALUE_RESULT_OK                             = 1000;
	/**
	 * VALUE_RESULT_FAIL and VALUE_DESC_USER_ERR are both -1001, as is OP_RESULT_USER_ERR below. A
	 * result of -1001 therefore cannot tell a general failure from a user error.
	 */
	public final static int VALUE_RESULT_FAIL                           = -1001;
	public final static int VALUE_DESC_USER_ERR                         = -1001;
	public final static int VALUE_DESC_PWD_ERR                          = -1002;
	public final static int VALUE_DESC_DATA_ERR                          = -1003;
	public final static int VALUE_DESC_DEVID_ERR                          = -1000;
	/**
	 * Two result scales exist side by side: OP_* connection results use 100 for OK and -101 to
	 * -107 for failures, while OP_RESULT_* uses 1000 for OK and -1001 to -1004 for failures.
	 */
	public final static int OP_CONN_SERVER_FAIL							= -101;
	public final static int OP_OK										= 100;
	public final static int OP_CONN_MR_FAIL								= -103;
	public final static int OP_FAIL_USER_NOT_EXIST						= -104;
	public final static int OP_FAIL_PWD_ERR								= -105;
	public final static int OP_FAIL_NO_PRI								= -106;
	public final static int OP_FAIL_TIME_OUT							= -107;
	public final static int OP_RESULT_OK								= 1000;
	public final static int OP_RESULT_USER_ERR							= -1001;
	public final static int OP_RESULT_PWD_ERR							= -1002;
	public final static int OP_RESULT_NO_PRI							= -1003;
	public final static int OP_RESULT_FILE_NOT_EXIST					= -1004;
	public final static int RESULT_MR_OK								= 100;
	public final static int RESULT_MR_FAIL								= 101;
	/**
	 * RESULT_HAS_NOT_BOUND (10005) equals RESULT_CODE_NOT_FOUND_PARAMETER, and RESULT_HAS_BOUND
	 * (0) equals ERROR_CODE_HAS_BOUND and HTTP_REQUEST_SUCCESS.
	 */
	public final static int RESULT_HAS_NOT_BOUND                        = 10005;
	public final static int RESULT_HAS_BOUND                            = 0;

	public final static int RECORD_STAT_NO_SDCARD =-11;
	public final static int RECORD_STAT_SDCARD_WRITE_ERR =-12;
	/**
	 * Record types are distinct powers of two (1, 2, 4), so combinations stay distinguishable: for
	 * example 1 | 4 = 5, and 5 & 2 = 0 shows time recording is absent.
	 */
	public final static int RECORD_TYPE_UCLOUD = 1;
	public final static int RECORD_TYPE_TIME = 2;
	public final static int RECORD_TYPE_CLOUD = 4;

	public final static int DEVICE_STATE_POWER_ON						= 500;
	public final static int DEVICE_STATE_POWER_OFF						= 501;
	public final static int DEVICE_STATE_CHARGING						= 502;

	public final static int FILESTART									= 110;
	public final static int FILEDATAEND									= 111;
	public final static int FILEDATA									= 112;
	public final static int FILEERROR									= 113;
	public final static int UDPMODE = 0;
	public final static int TCPMODE = 1;
	public final static int MULTIMODE = 2;
	/**
	 * Mutable shared session state with sentinel defaults: the handle and device ID start at -1,
	 * the port at 0, and the strings at null until they are assigned.
	 */
	public static long _lHandle = -1;
	public static int _nDeviceID = -1;
	public static boolean _isMRMode=false;
	public static String _strMRServer=null;
	public static int _nMRPort=0;
	public static String _strPassword=null;
	public static String _strUserName=null;
	public static long _lHandleGetTime = 0;
	/**
	 * Non-final defaults that point the MR server at the loopback address on port 8800, with the
	 * online port at 8900.
	 */
	public static String _MRServer	= "127.0.0.1";
	public static int _MRPort			= 8800;
	public static int _OnLinePort	= 8900;
	/**
	 * This field is package-private, unlike its neighbours, so it is only reachable from
	 * com.ralnoto.sdk.defines.
	 */
	static boolean _bUseMRServer = true;
	public static int _MRServerIndex	=  0;


	public final static int RESULT_DESC_CONNECT_FAIL     = 1031;

	public final static int SENSITIVITY_NOT_SUPPORT = 0;
	public final static int SENSITIVITY_LOW = 1;
	public final static int SENSITIVITY_NORMAL = 2;
	public final static int SENSITIVITY_HIGH = 3;

	public final static int PIR_SENSITIVITY_CLOSE_NEW = 100;

	public final static int PIR_SENSITIVITY_NOT_SUPPORT = 0;
	public final static int PIR_SENSITIVITY_LOW = 1;
	public final static int PIR_SENSITIVITY_NORMAL = 2;
	public final static int PIR_SENSITIVITY_HIGH = 3;
	public final static int PIR_SENSITIVITY_CLOSE = 10;

	/**
	 * The entry at index i is 101 + i, so index 0 holds 101 and index 9 holds 110.
	 * PIR_SENSITIVITY_CLOSE_NEW (100) sits just below the range. The array reference is final, but
	 * its elements are not.
	 */
	public final static int[] PIR_SENSITIVITY_NEW = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110};

	public final static int _YUVWidth = 0;
	public final static int _YUVHeight = 0;
	public final static String _fileName = "systemConfig.xml";
	/**
	 * Non-final save-type codes on four consecutive numbers: 0x3F3 to 0x3F6 are 1011 to 1014.
	 */
	public static int SERVER_SAVE_TYPE_ADD = 0x3F3;
	public static int SERVER_SAVE_TYPE_SEARCH = 0x3F4;
	public static int SERVER_SAVE_TYPE_DEMO = 0x3F5;
	public static int SERVER_SAVE_TYPE_SHARE = 0x3F6;

	public static boolean _isAutoLoginEnable = true;
	public static final String RECORD_FILE_RETURN_MESSAGE = "device_param";
	public static final String CLOUD_RECORD_FILE_RETURN_MESSAGE = "login_handle";
	public static final int MSG_WHAT_SEARCH_TF_CARD_VIDEO = 10600;
	public static final int MSG_WHAT_SEARCH_CLOUD_STORAGE_VIDEO = 10601;
	public static final int MSG_WHAT_LOGIN_HANDLE_EXPIRED = 10602;
	public static final int MSG_WHAT_READ_FRAME_FINISH = 10603;
	public static final int MSG_WHAT_PLAY_STATUS = 1010;
	/**
	 * Light states are not in declaration order by number: ON is 1, OFF is 2 and AUTO is 3, with 0
	 * reserved for "not supported".
	 */
	public static final int LIGHT_STATUS_NOT_SUPPORT_FOR_GET = 0;
	public static final int LIGHT_STATUS_OFF_FOR_GET = 2;
	public static final int LIGHT_STATUS_ON_FOR_GET = 1;
	public static final int LIGHT_STATUS_AUTO_FOR_GET = 3;

	public static final int NV_RECORD_ENABLE     =                  	 1100;
	public static final int NV_RECORD_DISABLE    =                  	 1200;
	/**
	 * The deprecated misspelled name and NV_RECORD_OP_RECOVER both hold 1300, so either one
	 * produces the same value.
	 */
	@Deprecated
	public static final int NV_RECORD_OP_RECORVER =                  	 1300;
	public static final int NV_RECORD_OP_RECOVER =                  	 1300;
	public static final int NV_RECORD_OP_STOP     =                  	 1400;
	public static final int PLAYING_STAT_PLAYING = 1;
	public static final int PLAYING_STAT_PAUSE = 0;
	public static final int PLAYING_STAT_STOP =-1;

	public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL = -1;
	public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_NULL = -2;
	public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_PLAY = -3;
	public static final int PLAY_RELATIVE_ERROR_WRONG_TOKEN = -1005;
	public static final int PLAY_RELATIVE_ERROR_VIDEO_NOT_FOUND = -1004;


	/**
	 * PTZ directions run from 1001 to 1006. They overlap the light and track action values, which
	 * also start at 1001.
	 */
	public static final int NV_IPC_PTZ_ACTION_LEFT		   =                      1001;
	public static final int NV_IPC_PTZ_ACTION_RIGHT	                =           1002;
	public static final int NV_IPC_PTZ_ACTION_UP		        =               1003;
	public static final int NV_IPC_PTZ_ACTION_DOWN		   =                    1004;
	public static final int NV_IPC_PTZ_ACTION_AUTO_HORIZONTAL       =           1005;
	public static final int NV_IPC_PTZ_ACTION_AUTO_VERTICAL          =          1006;

	/**
	 * Handler codes here are not unique: SET_ALARM_PROMPTS_RESULT and RECORD_FILES_RECV are both
	 * 262, and RECORD_SEGMENT_FILES_RECV (272) equals PLAY_RELATIVE_VIDEO_ERROR.
	 */
	public static final int HANDLE_MSG_CODE_GET_VERSION_RESULT                =257 ;
	public static final int HANDLE_MSG_CODE_LOGIN_RESULT                       =16  ;
	public static final int HANDLE_MSG_CODE_SDCARD_FORMAT                      =1   ;
	public static final int HANDLE_MSG_CODE_GET_NETWORK_RESULT                 =48  ;
	public static final int HANDLE_MSG_CODE_SET_NETWORK_RESULT                 =64  ;
	public static final int HANDLE_MSG_CODE_GET_RECORD_RESULT                  =80  ;
	public static final int HANDLE_MSG_CODE_SET_RECORD_RESULT                  =96  ;
	public static final int HANDLE_MSG_CODE_GET_DATETIME_RESULT                =112 ;
	public static final int HANDLE_MSG_CODE_SET_DATETIME_RESULT                =128 ;
	public static final int HANDLE_MSG_CODE_GET_USER_RESULT                    =144 ;
	public static final int HANDLE_MSG_CODE_SET_USER_RESULT                    =256 ;
	public static final int HANDLE_MSG_CODE_GET_RECORD_FILES_END               =259 ;
	public static final int HANDLE_MSG_CODE_DOWNLOAD_RECORD_FILES              =260 ;
	public static final int HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT           =261 ;
	public static final int HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT           =262 ;
	public static final int HANDLE_MSG_CODE_RECORD_FILES_RECV                  =262 ;
	public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET       =263 ;
	public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET       =264 ;
	public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT               =265 ;
	public static final int HANDLE_MSG_CODE_RECORD_SEGMENT_FILES_RECV          =272 ;
	public static final int HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END       =273 ;
	public static final int HANDLE_MSG_CODE_SET_PTZX_CRUISE_RESULT             =274 ;
	public static final int HANDLE_MSG_CODE_GET_IP_RESULT                      =8215;
	public static final int HANDLE_MSG_CODE_SET_IP_RESULT                      =8216;

	/**
	 * Phone-type codes (1001, 1003) and system IDs (100 to 320) are separate scales.
	 * PHONE_TYPE_IOS shares 1001 with many other codes.
	 */
	public static final int PHONE_TYPE_IOS                                     = 1001;
	public static final int PHONE_TYPE_WP8                                     = 1003;
	public static final int SYSTEM_ID_ANDROID                                  = 200;
	public static final int SYSTEM_ID_IOS                                      = 100;
	public static final int SYSTEM_ID_WINMOBILE                                = 300;
	public static final int SYSTEM_ID_WIN7                                     = 310;
	public static final int SYSTEM_ID_WIN8                                     = 320;

	public static final String TYPE_UCLOUD = "ucloud";
	public static final String TYPE_OSS = "oss";
	public static final String UNBIND_DEVICE_ID = "unbindID";

	public static final String SHARE_AUTHORIZED_ADD      = "add";
	public static final String SHARE_AUTHORIZED_DEL      = "del";
	public static final String SHARE_AUTHORIZED_UPDATE   = "update";

	/**
	 * Sharing errors form a consecutive block from 28001 to 28006. The general SHARE_RESULT_ERROR
	 * is 10019, outside that block.
	 */
	public static final int SHARE_ERROR_CODE_USER_NO_FOUND = 28001;
	public static final int SHARE_ERROR_CODE_ALREADY_ACCEPTED = 28002;
	public static final int SHARE_ERROR_CODE_NERVER_SHARED = 28003;
	public static final int SHARE_ERROR_CODE_NO_SHARED = 28004;
	public static final int SHARE_ERROR_CODE_RECORD_NOT_FOUND = 28005;
	public static final int SHARE_ERROR_CODE_REPEAT_SHARED = 28006;
	public static final int SHARE_RESULT_ERROR = 10019;
	public static final int WALLET_RESULT_ERROR = 10021;

	public static final int RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS = 1001;

	public static final int RESULT_CODE_ERROR_IDENTITY = 401;

	public static final int RESULT_CODE_SERVER_ERROR = 500;

	public static final int RESULT_CODE_HAD_BOUND = 1100;

	public static final int RESULT_CODE_MRSERVER_ERROR = 1101;

	public static final int RESULT_CODE_ACCOUNT_ERROR = 1102;

	public static final int RESULT_CODE_TOKEN_SAVE_TIME = 1103;

	public static final int RESULT_CODE_PACKAGE_INFO_NOT_EXIST = 1104;
	public static final int RESULT_CODE_AREA_NOT_SUPPORT = 1105;

	public static final int RESULT_CODE_CONNECT_ERROR = 2001;

	public static final int RESULT_CODE_CONNECT_FAIL = 2002;

	public static final int RESULT_CODE_HAS_BINDED_NEW = 2003;

	public static final int RESULT_CODE_HANDLE_ERROR_A = -11;

	public static final int RESULT_CODE_HANDLE_ERROR_B = -12;

	public static final int RESULT_CODE_DEVICE_HAS_EXISTED = 10004;

	public static final int RESULT_CODE_NOT_FOUND_PARAMETER = 10005;
	public static final int RESULT_CODE_INVALID_PARAMETER = 10006;

	public static final int RESULT_CODE_THE_LATEST = 10007;

	public static final int RESULT_CODE_USER_NOT_BUY_SERVICE = 23001;


	public static final int RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVICE = 23003;
	/**
	 * The deprecated misspelled name holds the same 23003 as
	 * RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVICE, so comparisons give the same result with either
	 * name.
	 */
	@Deprecated
	public static final int RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVIVE = 23003;

	public static final int RESULT_CODE_DEVICE_HAD_BINDED_SERVICE = 23004;

	public static final int RESULT_CODE_UNDERSTOCK = 26002;

	public static final int RESULT_CODE_UNHELD_PAYMENT = 26003;

	public static final int RESULT_CODE_PACKAGE_DIFFERENT = 26004;

	public static final int RESULT_CODE_FREQUENCY_LIMIT = 26005;

	public static final int RESULT_CODE_ACCOUNT_PASSWORD_ERROR = 29001;

	public static final int RESULT_CODE_BALANCE_NOT_ENOUGH = 29002;

	public static final int RESULT_CODE_PAY_PASSWORD_ERROR = 29003;

	public static final int ERROR_CODE_REFUND_NOT_CONFORM_CONDITION = 29004;

	public static final int ERROR_CODE_NO_CORRESPONDING_ORDER = 29005;

	public static final int ERROR_CODE_HAS_BOUND = 0;

	public static final int ERROR_CODE_HAS_NOT_BOUND = 25003;


	public static final int VERIFY_CODE_IS_NO_MATCH = 20000;

	public static final int VERIFY_CODE_IS_INCORRECT = 20001;

	public static final int VERIFY_CODE_IS_OVERTIME = 20002;

	/**
	 * The AP-mode port (4000) and address are non-final, so they are read at each use and any code
	 * may reassign them.
	 */
	public static int AP_UDP_PORT = 4000;
	public static String AP_MODE_IP = "192.168.1.1";


	/**
	 * MR record-file commands pair at +1000: search 0x3f7 (1015) with result 0x7df (2015), and
	 * playback 0x3f8 (1016) with response 0x7e0 (2016).
	 */
	public static final int CMD_REC_FILE_SEARCH_MR					= 0x3f7;
	public static final int CMD_REC_FILE_SEARCH_RESULT_MR			= 0x7df;
	public static final int CMD_REC_FILE_PLAYBACK_MR				= 0x3f8;
	public static final int REC_FILE_PLAYBACK_GET_DATA_MR			= 0x3fa;
	public static final int REC_FILE_PLAYBACK_FINISH_MR				= 0x7e2;
	public static final int CMD_REC_FILE_PLAYBACK_RESPONSE_MR		= 0x7e0;

	public final static int NV_IPC_PTZ__REQUEST               =  0xaa;
	public final static int REC_FILE_DOWNLOAD                       = 0x97;
	public final static int REC_FILE_DOWNLOAD_RESP                  = 0xfb;
	/**
	 * Search 0x96 (150) to 0xfa (250), download 0x97 to 0xfb and playback 0x98 to 0xfc all use the
	 * +100 step. REC_FILE_SEARCH_EX 0x99 (153) is paired with 0xdf (223), which is 70 higher, so
	 * that pair cannot be derived by the +100 step.
	 */
	public final static int REC_FILE_SEARCH                       = 0x96;
	public final static int REC_FILE_SEARCH_RESP                  = 0xfa;
	public final static int REC_FILE_SEARCH_EX                    = 0x99;
	public final static int REC_FILE_SEARCH_EX_RESP               = 0xdf;
	/**
	 * 7200 * 1024 is 7,372,800. The thermal buffer below uses 1/32 of it, which is 230,400 bytes.
	 */
	public final static int MAX_IMAGE_SIZE = 7200 * 1024;
	public final static int NV_IPC_ACTION_LIGHT_ON = 1001;
	public final static int NV_IPC_ACTION_LIGHT_OFF = 1002;
	public final static int NV_IPC_ACTION_LIGHT_AUTO = 1003;
	/**
	 * The track actions reuse 1001 and 1002 from the light actions. The track enable and disable
	 * values, 1100 and 1101, are separate.
	 */
	public final static int NV_IPC_ACTION_TRACK_SET = 1001;
	public final static int NV_IPC_ACTION_TRACK_ABILITY = 1002;
	public final static int NV_IPC_ACTION_TRACK_ENABLE = 1100;
	public final static int NV_IPC_ACTION_TRACK_DISABLE = 1101;

	public final static int MOTION_TRACK_STATUS_ON = 1;
	public final static int MOTION_TRACK_STATUS_OFF = 2;

	public final static int MOTION_TRACK_NOT_SUPPORT = 0;

	public final static int NV_IPC_ORIENTATION_REVERSE				=  1000;
	public final static int NV_IPC_ORIENTATION_UP							=   1001;
	public final static int NV_IPC_ORIENTATION_DOWN						= 1002;
	public final static int NV_IPC_ORIENTATION_LEFT						= 1003;
	public final static int NV_IPC_ORIENTATION_RIGHT						= 1004;


	/**
	 * The MR commands pair at +1000: login 1001 with 2001 and play 1002 with 2002. CMD_MR_WAIT is
	 * 2000, and CMD_READY (4097) and CMD_GET_IMAGE (8193) stand apart.
	 */
	public static final int CMD_READY = 4097;
	public static final int CMD_GET_IMAGE = 8193;
	public static final int CMD_MR_WAIT = 2000;
	public static final int CMD_MR_LOGIN = 1001;
	public static final int CMD_MR_PLAY = 1002;
	public static final int CMD_MR_LOGIN_RESPONSE = 2001;
	public static final int CMD_MR_PLAY_RESPONSE = 2002;
	public static final int CMD_MR_GET_IMAGE = 1003;

	/**
	 * Zones are numbered 0 to 12 in a row, with 0 for automatic selection.
	 */
	public static final int ZONE_AUTO = 0;
	public static final int ZONE_CHINA = 1;
	public static final int ZONE_AS1 = 2;
	public static final int ZONE_AS2 = 3;
	public static final int ZONE_AS3 = 4;
	public static final int ZONE_AS4 = 5;
	public static final int ZONE_NA1 = 6;
	public static final int ZONE_SA1 = 7;
	public static final int ZONE_EU1 = 8;
	public static final int ZONE_EU2 = 9;
	public static final int ZONE_OA1 = 10;
	public static final int ZONE_AF1 = 11;
	public static final int ZONE_AF2 = 12;

	/**
	 * 1100 here also equals NV_LANGUAGE_EN, ZOOM_ACTION_STOP, NV_RECORD_ENABLE and
	 * NV_IPC_ACTION_TRACK_ENABLE.
	 */
	public static final int NV_IPC_PTZ_VALUE_START = 1100;
	public static final int NV_IPC_PTZ_VALUE_STOP = 1101;
	public static final int NV_LANGUAGE_EN = 1100;

	public static final int ZOOM_ACTION_ENLARGE = 1000;
	public static final int ZOOM_ACTION_NARROW = 1001;
	public static final int ZOOM_MULTIPLE_ACTION_ENLARGE = 1002;
	public static final int ZOOM_MULTIPLE_ACTION_NARROW = 1003;

	public static final int ZOOM_ACTION_LOCK_FOCUS = 1200;
	public static final int ZOOM_ACTION_STOP = 1100;
	public static final int ZOOM_ACTION_SET_ZOOM = 1101;
	public static final String MV_DOMAIN_SUFFIX = ".devicehost.example";
	public static final int CMD_ALARM_PIC_GET_RESPONSE = 8005;
	public static final int CMD_ALARM_PIC_RECV_READY = 8006;
	public static final String HTTP_RESULT_BUNDLE_KEY = "msgData";

	/**
	 * 3 equals SUPPORT_RESET | SUPPORT_RESTART, so testing 3 & 1 and 3 & 2 finds both bits set.
	 */
	public static final int SUPPORT_RESET = 1;
	public static final int SUPPORT_RESTART = 2;
	public static final int SUPPORT_RESET_AND_RESTART = 3;
	public static final int nBuildCount = 11;

	/**
	 * These resolve to the constant values above at compile time, so each is inlined just as those
	 * are. A use of a deprecated field inside its own class raises no deprecation warning.
	 */
	public static final int ADD_ALARM_DEVICE_FINISH = ADD_ALARM_DEVICE_FINSH;
	public static final int DELETE_ALARM_DEVICE_FINISH = DELETE_ALARM_DEVICE_FINSH;
	public static final int ALTER_ALARM_DEVICE_FINISH = ALTER_ALARM_DEVICE_FINSH;
	public static final int ALARM_DEVICE_SELECT_FINISH = ALARM_DEVICE_SELECT_FINSH;
	public static final int FIND_ALARM_DEVICE_FINISH = FIND_ALARM_DEVICE_FINSH;

	/**
	 * Playback codes: REC_FILE_PLAYBACK 0x98 (152) pairs with 0xfc (252), GET_DATA is 0x9e (158)
	 * and FINISH is 0x9f (159).
	 */
	public static final int REC_FILE_PLAYBACK_FINISH = 0x9f;
	public static final int REC_FILE_PLAYBACK = 0x98;
	public static final int REC_FILE_PLAYBACK_RESP = 0xfc;
	public static final int REC_FILE_PLAYBACK_GET_DATA = 0x9e;
	public static final int REC_FILE_GET_DATA_END = 0x101;
	public static final int REC_FILE_GET_DATA_RESP = 0xff;

	public static final int NV_RESULT_NO_NEW_VERSION = 1019;
	public static final int NV_PRESET_ACTION_LOCATION = 103;

	public static final int REC_FILE_GET_DATA = 0x9b;
	public static final int REC_FILE_GET_DATA_ACK = 0x9c;

	/**
	 * A 10-byte array created at class initialization. Its reference is non-final, so another
	 * array may be assigned later.
	 */
	public static byte[] _playFaceYUVData = new byte[10];

	public static final int SOURCE_PC_CARD = 0;
	public static final int SOURCE_NET_DVR = 1;
	public static final int SOURCE_IP_CAMERA = 3;

	public static final int ALARM_VERSION_OSS_20 = 20;
	public static final int AUDIO_ENABLE_ON = 1000;
	public static final int AUDIO_ENABLE_OFF = 1001;

	public static final int CAM_TYPE_0 = 0;
	public static final int CAM_TYPE_1 = 1;
	public static final int CAM_TYPE_2 = 2;
	public static final int CAM_TYPE_3 = 3;
	public static final int CAM_TYPE_4 = 4;
	public static final int CAM_TYPE_5 = 5;

	public static final int ON_LINE_STAT_READY = 0;
	@Deprecated
	public static final int ON_LINE_STAT_UNKNOW = -1;
	public static final int ON_LINE_STAT_UNKNOWN = -1;
	public static final int ON_LINE_STAT_OFF = 100;
	public static final int ON_LINE_STAT_LAN = 101;
	public static final int ON_LINE_STAT_WAN = 102;

	/**
	 * Resolution codes (1000 to 1007) and codec codes (1001 to 1004) overlap, for example 720P and
	 * H264 are both 1001. A value needs its field's context to be read.
	 */
	public static final int VIDEO_TYPE_1080P = 1000;
	public static final int VIDEO_TYPE_720P = 1001;
	public static final int VIDEO_TYPE_D1 = 1002;
	public static final int VIDEO_TYPE_VGA = 1003;
	public static final int VIDEO_TYPE_CIF = 1004;
	public static final int VIDEO_TYPE_QVGA = 1005;
	public static final int VIDEO_TYPE_QCIF = 1006;
	public static final int VIDEO_TYPE_960P = 1007;
	public static final int VIDEO_TYPE_H264 = 1001;
	public static final int VIDEO_TYPE_MPEG4 = 1002;
	public static final int VIDEO_TYPE_MJPEG = 1003;
	public static final int VIDEO_TYPE_H265 = 1004;

	/**
	 * -2 is the same number Android uses for ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	public static final int WRAP_CONTENT = -2;

	/**
	 * 0X104 is 260, the same as HANDLE_MSG_CODE_DOWNLOAD_RECORD_FILES and
	 * DELETE_ALARM_DEVICE_FINSH.
	 */
	public static final int CMD_WAIT_FOR_DATA = 0X104;

	/**
	 * 1024 * 1024 / 2 evaluates to 524,288, well inside the int range.
	 */
	public static final int MAX_BUFFER_SIZE = 1024 * 1024 / 2;

	public static final int MAX_W = 2560;
	public static final int MAX_H = 3840;

	public static boolean isResourrceLoaded = false;
	/**
	 * A 524,288-byte array with no access modifier, allocated when the class initializes.
	 */
	static byte[] _SockBuf = new byte[MAX_BUFFER_SIZE];
	// Holds three full MAX_W x MAX_H planes
	public static byte[] _ImagePixel = new byte[MAX_W * MAX_H * 3];
	/**
	 * Sized from MAX_IMAGE_SIZE / 32, giving 230,400 bytes.
	 */
	public static byte[] _ImagePixelThermalData = new byte[MAX_IMAGE_SIZE/32];
	/**
	 * ByteBuffer.wrap shares the array rather than copying it, so bytes written through _capbuffer
	 * appear in _ImagePixel and the reverse. Capacity equals the array length.
	 */
	public static ByteBuffer _capbuffer= ByteBuffer.wrap(_ImagePixel);
	public static ByteBuffer _capbufferThermalData= ByteBuffer.wrap(_ImagePixelThermalData);
	/**
	 * Non-final capture and PTZX sizes with defaults of 640x480 and 120x80. Any code may reassign
	 * them.
	 */
	public static int _capWidth = 640;
	public static int _capHeight = 480;
	public static float _PTZXWidth = 120;
	public static float _PTZXHeight = 80;

	/**
	 * Each Y plane is 2560 * 3840 = 9,830,400 bytes, and each U or V plane is a quarter of that,
	 * 2,457,600, so one Y/U/V set is 1.5 bytes per pixel. The four sets together take 58,982,400
	 * bytes.
	 */
	public static byte[] y0Buf = new byte[MAX_H * MAX_W ];
	public static byte[] u0Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] v0Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] y1Buf = new byte[MAX_H * MAX_W ];
	public static byte[] u1Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] v1Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] y2Buf = new byte[MAX_H * MAX_W ];
	public static byte[] u2Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] v2Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] y3Buf = new byte[MAX_H * MAX_W];
	public static byte[] u3Buf = new byte[MAX_H * MAX_W / 4];
	public static byte[] v3Buf = new byte[MAX_H * MAX_W / 4];
	/**
	 * These views are final but wrap the current array objects. If a field such as y0Buf is later
	 * given a new array, y0 still refers to the original one.
	 */
	public static final ByteBuffer y0	= ByteBuffer.wrap(y0Buf);
	public static final ByteBuffer u0 = ByteBuffer.wrap(u0Buf);
	public static final ByteBuffer v0 = ByteBuffer.wrap(v0Buf);
	public static final ByteBuffer y1	= ByteBuffer.wrap(y1Buf);
	public static final ByteBuffer u1 = ByteBuffer.wrap(u1Buf);
	public static final ByteBuffer v1 = ByteBuffer.wrap(v1Buf);
	public static final ByteBuffer y2	= ByteBuffer.wrap(y2Buf);
	public static final ByteBuffer u2 = ByteBuffer.wrap(u2Buf);
	public static final ByteBuffer v2 = ByteBuffer.wrap(v2Buf);
	public static final ByteBuffer y3	= ByteBuffer.wrap(y3Buf);
	public static final ByteBuffer u3 = ByteBuffer.wrap(u3Buf);
	public static final ByteBuffer v3 = ByteBuffer.wrap(v3Buf);

	public static String  sEncryptionKey = "YOUR_16_BYTE_KEY";
    /**
     * Five battery modes numbered 1 to 5 with no zero entry, so an unset int of 0 matches none of
     * them.
     */
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_STANDARD = 1;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_ECONOMY = 2;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_IMPOSE = 3;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_RECOVER = 4;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_PROTECT = 5;
}
