/*
 * Static helpers around Android SharedPreferences: the class holds the key strings and file names,
 * and offers get/set helpers over the default preferences file and several named files for device
 * QR content, developer options, time-album downloads, the scene template and per-id low-power
 * values. A one-time migration copies chosen values from older per-feature files into the default
 * file, and it clears those files only after a synchronous commit succeeds. A group of static
 * synchronized counters builds up event counts that a GET call returns and resets to zero.
 * Developer-option setters always write an enable flag but write the related address or value only
 * when enabling. Many helpers return early with a fixed default when given a null Context.
 */
package com.ralnoto.bjaf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.bjaf.entities.TimeBacktrackingDetail;
import com.ralnoto.bjaf.sdk.manager.PushManager;

/**
 * Data is stored under each key's string value, not under the constant's name. Several constants
 * store under a string that differs from their name (KEY_REGISTER_OPERATION_START_TIMESTAMP,
 * KEY_AREA_REVERSE, AD_LIST_JUMP_TYPE). Changing any string here leaves data already saved under
 * the old string unreachable by the new code.
 */
public class SPUtil {

	/**
	 * Log tag used by the GET branches of the counter methods; other log lines in this class pass
	 * their own tags, such as "PushTest".
	 */
	private static final String TAG = "SPUtilTool";

	/**
	 * Read by isCommitRegID, which returns true while nothing has been stored under this key.
	 */
	public static final String KEY_COMMIT_REGID = "KEY_COMMIT_REGID"; // 是否需要提交jpushRegID

	/**
	 * Each _OLD key names an entry inside one of the legacy files that moveSharedPreferencesData
	 * reads. In this class they are read nowhere else, and their values are copied to the matching
	 * new keys in the default file.
	 */
	public static final String KEY_LOGIN_USER_ID_OLD = "saveServeruserid"; // 原先获取用户ID的值

	public static final String KEY_LOGIN_USER_ACCESSTOKEN_OLD = "saveToken"; // 原先获取AccessToken的值

	/**
	 * Used as a file name, not a key: the migration opens a legacy file by this name and clears it
	 * without copying anything out of it.
	 */
	public static final String KEY_SAVE_TIME_TAMP = "SaveTimeTamp"; // 保存失效时间

	/**
	 * Legacy file name; the migration reads KEY_APP_MODE_OLD from this file and writes it to
	 * KEY_APP_MODE in the default file.
	 */
	public static final String KEY_MODE_SHARE_APP_MODE = "ShareAPPMODE"; // 保存视频模式

	/**
	 * Legacy file name for the file holding the old login values (user id, token, server addresses
	 * and ports, user name), which the migration copies and then clears.
	 */
	public static final String KEY_MODE_SAVE_SIGN = "SaveSign"; // 记录是否为首次运行

	/**
	 * Legacy file name that the migration only clears; nothing is copied from it.
	 */
	public static final String KEY_VERSION_PREF = "version_pref"; // 版本信息

	/**
	 * The same string serves as the key in the legacy alarm settings file and in the default file,
	 * so the migrated flag keeps its key name.
	 */
	public static final String KEY_RECV_ALARM_MSG = "recv_msg"; // 告警消息接收

	/**
	 * Legacy file name that the migration opens in MODE_APPEND and only clears.
	 */
	public static final String KEY_ALARM_MESSAGE_RECEIVE = "alarmMessageReceive"; // 告警消息分享

	public static final String KEY_ALARM_SOUND = "alarm_sound"; // 告警声音

	public static final String KEY_ALARM_SHAKE = "alarm_shake"; // 告警震动

	/**
	 * Legacy file name; the migration copies the receive, sound and shake flags out of it before
	 * clearing it.
	 */
	public static final String KEY_ALARM_SETTINGS = "alarm_settings_sharedpreference"; // 告警设置

	/**
	 * Legacy file name; besides its name, the migration reads the old area selection
	 * (KEY_AREA_SELECT_OLD) from this file.
	 */
	public static final String KEY_PARAM_LOCK_PASSWORD = "PARAM_LOCK_PASSWORD";// 安防密码

	public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE_OLD = "saveloginis_open_service"; // 是否开通账号服务

	public static final String KEY_LOGIN_USER_ECSIP_OLD = "saveloginEcsIp"; // ECS服务地址

	public static final String KEY_LOGIN_USER_ECSIP2_OLD = "saveloginEcsIp2"; // ECS2服务地址

	public static final String KEY_LOGIN_USER_ECSPORT_OLD = "saveloginEcsport"; // ECS服务器端口

	public static final String KEY_LOGIN_USER_ECSPORT2_OLD = "saveloginEcsport2"; // ECS服务器2端口

	public static final String VERSION_CODE_USER_AGREEMENT = "VERSION_CODE_USER_AGREEMENT"; // 最新的用户协议的版本号

	public static final String VERSION_CODE = "VERSION_CODE"; // 进入设备的版本号

	public static final String VERSION_NAME_MAP_VALUE = "VERSION_NAME_MAP_VALUE"; // 访问地图的版本号

	public static final String KEY_LOGIN_USER_NAME_OLD = "saveAccount"; // 用户名

	public static final String KEY_AREA_SELECT_OLD = "Area"; // 服务器地区选择

	public static final String KEY_VOICE_STATUS_OLD = "sounds"; // 音效

	/**
	 * File name for a legacy file. The name already ends in ".xml" and the platform adds its own
	 * extension to the file on disk, so this string must stay exactly as it is for old data to be
	 * found.
	 */
	public static final String KEY_SYSTEM_CONFIG = "systemConfig.xml"; // 系统配置
	public static final String KEY_VIDEO_SQUARE_MAIN_VER_ID = "video_square_main_ver_id"; // 视频广场的verID
	public static final String KEY_VIDEO_SQUARE_MAIN_LANGUAGE = "video_square_main_language"; // 视频广场的语言

	public static final String KEY_IS_SUPPORT_PERSONALIZED = "KEY_IS_SUPPORT_PERSONALIZED"; // 是否支持个性化推送
	public static final String KEY_JPUSH_REGID_VALUES = "KEY_JPUSH_REGID_VALUES"; // JPush RegID的值
	public static final String KEY_CHANNEL_REGID_VALUES = "KEY_CHANNEL_REGID_VALUES"; // 厂商 RegID的值

	public static final String KEY_IS_INIT_JPUSH = "KEY_IS_INIT_JPUSH"; // 是否已经初始化Jpush
	public static final String KEY_IS_STOP_REVICE_PUSH = "KEY_IS_STOP_REVICE_PUSH"; // 是否已经关闭app推送
	public static final String KEY_IS_STOP_REVICE_XINGE = "KEY_IS_STOP_REVICE_XINGE"; // 是否已经关闭app信鸽推送
	public static final String KEY_IS_STOP_REVICE_JPUSH = "KEY_IS_STOP_REVICE_JPUSH"; // 是否已经关闭app极光推送

	public static final String KEY_XINGE_TOKEN = "KEY_XINGE_TOKEN"; // 信鸽token的值

	public static final String KEY_REGISTER_COUNT = "KEY_REGISTER_COUNT"; // 添加来指设备的次数

	/**
	 * The stored string omits "REGISTER" even though the constant name includes it; code that
	 * reads the stored data must use this string.
	 */
	public static final String KEY_REGISTER_OPERATION_START_TIMESTAMP = "KEY_OPERATION_START_TIMESTAMP";

	/**
	 * Paired with the start key above and stored under a string that also omits "REGISTER".
	 */
	public static final String KEY_REGISTER_OPERATION_END_TIMESTAMP = "KEY_OPERATION_END_TIMESTAMP";

	public static final String KEY_V380_UPDATA = "v380.updata"; // 版本更新

	public static final String KEY_NEW_APP_UPDATE = "isNew"; // 是否存在新的版本

	/**
	 * Migration source for KEY_APP_MODE; when the legacy file has no value, 0 is written.
	 */
	public static final String KEY_APP_MODE_OLD = "GetModeNum"; // 原先的APP模式设置

	public static final String KEY_APP_MODE = "app_mode"; // APP模式

	/**
	 * Migration target for the legacy "sounds" flag from the system config file; when the legacy
	 * file has no value, true is written.
	 */
	public static final String KEY_VOICE_STATUS = "KEY_VOICE_STATUS"; // 声音状态

	public static final String KEY_NEW_USER_TIMESTAMP="KEY_NEW_USER_TIMESTAMP";//新用户的有效时间戳

	public static final String KEY_REFUSE_TIEMSTAMP="KEY_REFUSE_TIEMSTAMP";//拒绝的第一个时间戳

	public static final String KEY_CLASSIC_MODE = "KEY_CLASSIC_MODE"; // 多画面模式

	public static final String KEY_BANNER_SHOW="KEY_BANNER_SHOW";

	public static final String KEY_BANNER_CLICK_COUNT="KEY_BANNER_CLICK_COUNT";//Banner广告点击次数
	public static final String KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE = "KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE"; // 是否显示局域网添加设备页面的新手引导界面

	public static final String KEY_IS_SHOW_QR_CODE_ADD_DEVICE = "KEY_IS_SHOW_QR_CODE_ADD_DEVICE"; // 是否显示二维码添加设备页面

	public static final String KEY_SHOW_CONNECT_AP_TIPS = "KEY_SHOW_CONNECT_AP_TIPS"; // 是否显示连接AP提示

	public static final String KEY_PLAZA_SWITCH = "KEY_PLAZA_SWITCH"; // 广场开关

	public static final String KEY_NATIVE_AD_SHOW_INTERVAL="KEY_NATIVE_AD_SHOW_INTERVAL";//间隔时间

	public static final String KEY_NATIVE_AD_SHOW_TIME="KEY_NATIVE_AD_SHOW_TIME";//显示时间

	public static final String KEY_NATIVE_AD_TYPE = "KEY_NATIVE_AD_TYPE"; // 原生广告类型

	public static final String KEY_SHOW_DEMO_TYPE = "KEY_SHOW_DEMO_TYPE"; // 显示DemoType

	public static final String KEY_IS_SEARCH_NEARBY_DEVICE = "KEY_IS_SEARCH_NEARBY_DEVICE"; // 是否搜索周边设备

	public static final String KEY_IS_NEW_USER = "KEY_IS_NEW_USER"; // 是否是新用户

	public static final String KEY_ASSIGN_DISPATCH_IP = "key_assign_dispatch_ip"; // dispatchIP

	public static final String KEY_ASSIGN_DISPATCH_ENABLE = "key_assign_dispatch_enable"; // dispatchIP开关

	public static final String KEY_ASSIGN_IOT_DISPATCH_IP = "key_assign_iot_dispatch_ip"; // IOTdispatchIP

	public static final String KEY_ASSIGN_IOT_DISPATCH_ENABLE = "key_assign_iot_dispatch_enable"; // IOTdispatchIP开关

	public static final String KEY_ASSIGN_FORWARD_IP = "key_assign_forward_ip"; // forward

	public static final String KEY_ASSIGN_FORWARD_ENABLE = "key_assign_forward_enable"; // forward开关

	public static final String KEY_ASSIGN_IOT_FORWARD_DOMAIN = "key_assign_forward_domain"; // forward 域名

	public static final String KEY_ASSIGN_IOT_FORWARD_IP = "key_assign_forward_ip"; // forward

	public static final String KEY_ASSIGN_IOT_FORWARD_ENABLE = "key_assign_iot_forward_enable"; // forward开关

	public static final String KEY_ASSIGN_IOT_FORWARD_CALL_PORT = "key_assign_iot_forward_call_port"; // forward呼叫端口

	public static final String KEY_ASSIGN_IOT_FORWARD_TRANS_PORT = "key_assign_iot_forward_trans_port"; // forward转发端口

	public static final String KEY_ASSIGN_ALARM_MESSAGE_IP = "key_assign_alarm_message_ip"; // alarmMessageIP

	public static final String KEY_ASSIGN_ALARM_MESSAGE = "key_assign_alarm_message"; // alarmMessageIP开关

	public static final String KEY_ASSIGN_TEST_VERSION = "KEY_ASSIGN_TEST_VERSION"; // 简单版和完全版切换

	public static final String KEY_ASSIGN_UPDATE_APP_ID_ENABLE = "key_assign_update_app_id_enable"; // 检查升级appID

	public static final String KEY_ASSIGN_UPDATE_APP_ID = "key_assign_update_app_id"; // 检查升级appID

	public static final String KEY_ASSIGN_APP_VERSION_ENABLE = "key_assign_app_version_enable"; // 检查升级appVersion

	public static final String KEY_ASSIGN_APP_VERSION = "key_assign_app_version"; // 检查升级appVersion

	public static final String KEY_ASSIGN_QUERY_FLOW_SERVER = "KEY_ASSIGN_QUERY_FLOW_SERVER"; // 流量查询服务器

	public static final String KEY_ASSIGN_QUERY_FLOW_SERVER_IP = "KEY_ASSIGN_QUERY_FLOW_SERVER_IP"; // 流量查询服务器IP

	public static final String KEY_ASSIGN_4G_SERVER = "KEY_ASSIGN_4G_SERVER"; // 4G流量查询服务器

	public static final String KEY_ASSIGN_4G_SERVER_IP = "KEY_ASSIGN_4G_SERVER_IP"; // 4G流量服务器IP

	public static final String KEY_LAST_CLOSE_TIPS = "KEY_LAST_CLOSE_TIPS"; // 上次关闭Tips的时间

	public static final String LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME = "LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME"; // 上次关闭U云和AI上载Tips的时间
	public static final String IS_SHOW_REFILL_CARD_AD = "IS_SHOW_REFILL_CARD_AD"; //存储充值上卡之前显示过广告时的时间戳
	public static final String IS_SHOW_GUIDE_VIEW_4G = "IS_SHOW_GUIDE_VIEW_4G";
	public static final String IS_SHOW_GUIDE_VIEW="IS_SHOW_GUIDE_VIEW";
	public static final String IS_SHOW_GUIDE_VIEW_SHOW_MODE = "IS_SHOW_GUIDE_VIEW_SHOW_MODE";

	public static final String KEY_SHOW_5G_WIFI_TIPS = "KEY_SHOW_5G_WIFI_TIPS"; // 是否显示5G WIFI提示

	public static final String KEY_LAST_SHOW_EXPIRE_TIME = "KEY_LAST_SHOW_EXPIRE_TIME"; // 上次显示到期的时刻

	public static final String KEY_REQUEST_MERCHANT_COUNT = "KEY_REQUEST_MERCHANT_COUNT"; // 获取打赏二维码信息次数

	public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT"; // 获取打赏二维码信息成功次数

	public static final String KEY_REQUEST_MERCHANT_COUNT_NEW = "KEY_REQUEST_MERCHANT_COUNT_NEW"; // 获取打赏二维码信息次数

	public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW"; // 获取打赏二维码信息成功次数

	public static final String KEY_REQUEST_SERVICE_COUNT = "KEY_REQUEST_SERVICE_COUNT"; // 开通流量服务次数

	public static final String KEY_START_HOT = "KEY_START_HOT"; // 热启动次数
	public static final String KEY_APP_UPDATE_COUNT = "app_update_count"; // 更新次数

	public static final String KEY_START_HOT_COMMIT = "KEY_START_HOT_COMMIT"; // 热启动提交次数

	public static final String KEY_ONE_KEY_LOGIN_SWITCH = "KEY_ONE_KEY_LOGIN_SWITCH"; // 一键登录开关

	public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE = "KEY_NEED_SHOW_INTEGRAL_GUIDE"; // 是否显示积分引导提示

	public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE = "KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE"; // 是否显示积分引导提示

	public static final String KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP = "KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP"; // 关闭积分入口的有效时间戳

	public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";

	public static final String KEY_INTEGRAL_SWITCH = "KEY_INTEGRAL_SWITCH"; // 积分开关

	public static final String KEY_START_COOL_COMMIT_NEW = "KEY_START_COOL_COMMIT_NEW"; // 冷启动提交次数

	public static final String KEY_START_COOL_NEW = "KEY_START_COOL_NEW"; // 冷启动次数

	public static final String KEY_THIRD_AD_OVERTIME = "KEY_THIRD_AD_OVERTIME"; // 第三方广告超时时长

	public static final String KEY_THIRD_AD_TYPE = "KEY_THIRD_AD_TYPE"; // 第三方广告优先级

	public static final String KEY_AD_VER_ID = "KEY_AD_VER_ID";

	public static final String KEY_AD_IS_TEST = "KEY_AD_IS_TEST"; // 是否使用测试广告服务器

	public static final String KEY_AD_HOST_TEST = "KEY_AD_HOST_TEST"; // 测试广告服务器地址

	public static final String KEY_AD_APP_ID_TEST = "KEY_AD_APP_ID_TEST"; // 测试广告appID

	public static final String KEY_AD_VER_ID_TEST = "KEY_AD_VER_ID_TEST"; // 测试广告verID

	public static final String KEY_SHOW_THIRD_BANNER_AD = "KEY_SHOW_THIRD_BANNER_AD"; // 是否显示第三方Banner广告

	public static final String KEY_FREE_AD = "KEY_FREE_AD"; // 免费广告次数

	public static final String KEY_THIRD_AD_WARM_START_INTERVAL = "KEY_THIRD_AD_WARM_START_INTERVAL"; // 第三方广告开屏广告热启动时不显示的时长

	public static final String KEY_FREE_AD_COMMIT = "KEY_FREE_AD_COMMIT"; // 免费广告提交

	public static final String KEY_AD_SERVER_FAILURE = "KEY_AD_SERVER_FAILURE"; // 广告服务器连接失败

	public static final String KEY_AD_SERVER_FAILURE_COMMIT = "KEY_AD_SERVER_FAILURE_COMMIT"; // 广告服务器连接失败提交

	public static final String KEY_ADHUB_SDK_INIT = "KEY_ADHUB_SDK_INIT"; // 极光广告初始化

	public static final String KEY_ADHUB_SDK_INIT_COMMIT = "KEY_ADHUB_SDK_INIT_COMMIT"; // 极光广告初始化提交

	public static final String KEY_ADHUB_REQUEST = "KEY_ADHUB_REQUEST"; // 极光广告请求

	public static final String KEY_AD_FREE_SWITCH = "KEY_AD_FREE_SWITCH"; // 免广开关

	public static final String KEY_AD_FREE_TOTAL_TIME = "KEY_AD_FREE_TOTAL_TIME"; // 免广总时长

	public static final String KEY_AD_FREE_DAY_TIME = "KEY_AD_FREE_DAY_TIME"; // 免广每天使用时长

	public static final String KEY_AD_FREE_REMAIN_TIME = "KEY_AD_FREE_REMAIN_TIME"; // 免广剩余使用时长

	public static final String KEY_ADHUB_REQUEST_COMMIT = "KEY_ADHUB_REQUEST_COMMIT"; // 极光广告请求提交

	public static final String KEY_ADHUB_SHOW = "KEY_ADHUB_SHOW"; // 极光广告显示

	public static final String KEY_ADHUB_SHOW_COMMIT = "KEY_ADHUB_SHOW_COMMIT"; // 极光广告提交

	public static final String KEY_SPLASH_SHOW = "KEY_SPLASH_SHOW"; // 开屏广告开始显示

	public static final String KEY_BRAND_TYPE_VALUES = "KEY_BRAND_TYPE_VALUES"; // 应用的品牌值

	public static final String KEY_GOOGLE_PLAY_PAYMENT_LINK = "KEY_GOOGLE_PLAY_PAYMENT_LINK"; // google play支付地址

	public static final String KEY_SPLASH_SHOW_COUNT = "KEY_SPLASH_SHOW_COUNT"; // 开屏广告获取点击次数

	public static final String KEY_SPLASH_CLICK_COUNT = "KEY_SPLASH_CLICK_COUNT"; // 开屏广告点击次数

	public static final String KEY_SPLASH_SHOW_NEW = "KEY_SPLASH_SHOW_NEW"; // 开屏广告开始显示

	public static final String KEY_SPLASH_SHOW_COUNT_NEW = "KEY_SPLASH_SHOW_COUNT_NEW"; // 开屏广告获取点击次数

	public static final String KEY_SPLASH_CLICK_COUNT_NEW = "KEY_SPLASH_CLICK_COUNT_NEW"; // 开屏广告点击次数

	public static final String KEY_LOGIN_LATEST_LOGIN_USERNAME = "KEY_LOGIN_LATEST_LOGIN_USERNAME"; // 最近登录用户名

	public static final String KEY_NATIVE_AD_SHOW_START_TIME = "KEY_NATIVE_AD_SHOW_START_TIME"; // 原生广告的显示起始时间

	public static final String KEY_NATIVE_AD_SHOW_END_TIME = "KEY_NATIVE_AD_SHOW_END_TIME"; // 原生广告的显示截至时间

	public static final String KEY_NATIVE_AD_SHOW_COUNT = "KEY_NATIVE_AD_SHOW_COUNT"; // 原生广告显示的次数

	public static final String KEY_NATIVE_AD_REFRESH_INTERVAL = "KEY_NATIVE_AD_REFRESH_INTERVAL"; // 原生广告刷新间隔时间

	public static final String KEY_NATIVE_AD_CLOSE_TIME = "KEY_NATIVE_AD_CLOSE_TIME"; // 原生广告的关闭时间

	public static final String KEY_NATIVE_AD_SHOW_MAX_TIMES = "KEY_NATIVE_AD_SHOW_MAX_TIMES"; // 原生广告最大显示次数

	public static final String KEY_SPLASH_TYPE = "KEY_SPLASH_TYPE"; // 开屏广告类属于哪个SDK

	public static final String KEY_SPLASH_TYPE_SHOW = "KEY_SPLASH_TYPE_SHOW"; // 开屏广告类属于哪个SDK(存储优化方案修改后的键)

	public static final String KEY_MY_MESSAGE_MSG_VER = "KEY_MY_MESSAGE_MSG_VER";

	public static final String REFILL_CARD_AD_JUMPLINK = "REFILL_CARD_AD_JUMPLINK";

	public static final String KEY_PREVIEW_4G_INTERVAL = "KEY_PREVIEW_4G_INTERVAL";
	public static final String REFILL_CARD_AD_OPEN_TYPE = "REFILL_CARD_AD_OPEN_TYPE";
	public static final String REFILL_CARD_AD_IMAGE_URL = "REFILL_CARD_AD_IMAGE_URL";
	public static final String REFILL_CARD_AD_NAME = "REFILL_CARD_AD_NAME";
	public static final String KEY_WARM_START_AD_OFF = "KEY_WARM_START_AD_OFF";

	public static final String KEY_AD_SWITCH_STATUS = "KEY_AD_SWITCH_STATUS";

	public static final String KEY_DEFAULT_CONFIG_FROM_SERVER = "KEY_DEFAULT_CONFIG_FROM_SERVER";

	/**
	 * Legacy file name; the migration clears this file without copying from it.
	 */
	public static final String KEY_SCENE_LIST = "scenelist"; // 安防列表

	public static final String KEY_GETUI_CLIENT_ID = "KEY_GETUI_CLIENT_ID"; // 个推clientID

	public static final String KEY_SHOW_WARM_START_AD_START_TIMESTAMP = "KEY_SHOW_WARM_START_AD_START_TIMESTAMP"; // 间隔几个小时没有进入app

	public static final String KEY_SHOW_WARM_START_AD_END_TIMESTAMP = "KEY_SHOW_WARM_START_AD_END_TIMESTAMP";

	/**
	 * These three strings end in an underscore, the same shape as KEY_DEVICE_QR_CONTENT, which
	 * saveQrContentToLocal uses as a prefix with a device value appended.
	 */
	public static final String KEY_LOW_TEMPERATURE = "KEY_LOW_TEMPERATURE_"; // 低温

	public static final String KEY_DEVIATION_TEMPERATURE = "KEY_DEVIATION_TEMPERATURE_"; // 温差

	public static final String KEY_HEIGHT_TEMPERATURE = "KEY_HEIGHT_TEMPERATURE_"; // 高温定义

	/**
	 * Used as a file name, not a key: putLowPowerDeviceElectricQuantityEQ and its getter keep one
	 * string per device id inside this file.
	 */
	public static final String KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ = "KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ"; // 低功耗设备电量

	public static final String INSTALL_TIME = "INSTALL_TIME"; // 激活时间

	public static final String KEY_IS_SHOW_BATCH_DELETE = "KEY_IS_SHOW_BATCH_DELETE"; // 启动批量删除功能

	public static final String DOWNLOAD_FILE_PATH = "DOWNLOAD_FILE_PATH"; // 下载文件路径

	public static final String DOWNLOAD_FILE_COMPLETE = "DOWNLOAD_FILE_COMPLETE"; // 下载文件是否完成

	public static final String AD_LAUNCH_SHOW = "AD_LAUNCH_SHOW"; // 开屏广告是否显示

	public static final String AD_LAUNCH_FILE_URI_LIST = "AD_LAUNCH_FILE_URI_LIST"; // 开屏广告uri列表

	public static final String AD_LAUNCH_FILE_PATH_LIST = "AD_LAUNCH_FILE_PATH_LIST"; // 开屏广告path列表

	public static final String AD_LAUNCH_FILE_URI = "AD_LAUNCH_FILE_URI"; // 开屏广告uri
	public static final String AD_LAUNCH_FILE_PATH = "AD_LAUNCH_FILE_PATH"; // 开屏广告path

	public static final String AD_LIST_FILE_URI_LIST = "AD_LIST_FILE_URI_LIST"; // 列表广告uri列表
	public static final String AD_LIST_JUMP_TYPE_LIST = "AD_LIST_JUMP_TYPE_LIST"; // 列表广告跳转类型列表

	public static final String AD_MESSAGE_SHOW = "AD_MESSAGE_SHOW"; // 提示框广告是否显示

	public static final String AD_LIST_JUMP_LINK_LIST = "AD_LIST_JUMP_LINK_LIST"; // 列表广告跳转网站列表

	public static final String AD_LIST_FILE_PATH_LIST = "AD_LIST_FILE_PATH_LIST"; // 列表广告path列表
	public static final String AD_LIST_FILE_URI = "AD_LIST_FILE_URI"; // 列表广告uri
	public static final String AD_LIST_FILE_PATH = "AD_LIST_FILE_PATH"; // 列表广告path
	/**
	 * The stored string is "AD_LIST_JUMPTYPE", with no underscore between JUMP and TYPE.
	 */
	public static final String AD_LIST_JUMP_TYPE = "AD_LIST_JUMPTYPE"; // 列表广告跳转类型

	public static final String AD_LAUNCH_FREQUENCY = "AD_LAUNCH_FREQUENCY"; // 开屏广告打开频率 (多久访问一次服务器)
	public static final String AD_LAUNCH_DURATION = "AD_LAUNCH_DURATION"; // 开屏广告显示时长

	public static final String AD_MESSAGE_TITLE = "AD_MESSAGE_TITLE"; // 提示框广告题目
	public static final String AD_MESSAGE_CONTENT = "AD_MESSAGE_CONTENT"; // 提示框广告内容

	public static final String AD_LIST_LINK = "AD_LIST_LINK"; // 列表广告跳转网站
	/**
	 * The stored string is "AD_LIST_JUMPLINK", with no underscore between JUMP and LINK, and it is
	 * distinct from AD_LIST_LINK above.
	 */
	public static final String AD_LIST_JUMP_LINK = "AD_LIST_JUMPLINK"; // 列表广告跳转网站
	public static final String AD_LIST_SHOW = "AD_LIST_SHOW"; // 列表广告是否显示
	public static final String AD_LIST_SHOW_DURATION = "AD_LIST_SHOW_DURATION"; // 列表广告显示时长

	public static final String KEY_SCREENSHOT_OPTIMIZE_SW = "KEY_SCREENSHOT_OPTIMIZE_SW"; // 截图优化开关

	public static final String KEY_WARM_START_AD_TIMESTAMP = "KEY_WARM_START_AD_TIMESTAMP"; // 间隔几个小时没有进入app

	public static final String KEY_WARM_START_AD_SHOW_COUNT = "KEY_WARM_START_AD_SHOW_COUNT";
	public static final String KEY_WARM_START_AD_SHOW_MAX_COUNT = "KEY_WARM_START_AD_SHOW_MAX_COUNT";
	public static final String KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES="KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES";
	public static final String KEY_ADHUB_OVERSEA_SPLASH_INTERVAL = "KEY_ADHUB_OVERSEA_SPLASH_INTERVAL";
	public static final String KEY_ADHUB_NOTIFICATION_AD_SWITCH = "KEY_ADHUB_NOTIFICATION_AD_SWITCH";
	public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT="KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT";
	public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT";
	public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME";
	public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME";
	public static final String KEY_ADHUB_NOTIFICATION_REQUEST="KEY_ADHUB_NOTIFICATION_REQUEST";
	public static final String KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT="KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT";
	public static final String KEY_ADHUB_NOTIFICATION_SHOW="KEY_ADHUB_NOTIFICATION_SHOW";
	public static final String KEY_ADHUB_NOTIFICATION_SHOW_COMMIT="KEY_ADHUB_NOTIFICATION_SHOW_COMMIT";
	public static final String IS_NO_LONGER_PROMPT = "IS_NO_LONGER_PROMPT";

	public static final String KEY_IS_CHECK_DEVICE_UPGRADE = "KEY_IS_CHECK_DEVICE_UPGRADE"; // 是否检查设备版本升级

	public static final String KEY_GET_USER_CLOUD_SERVICE = "KEY_GET_USER_CLOUD_SERVICE";
	/**
	 * Ends in an underscore, the same prefix shape as KEY_DEVICE_QR_CONTENT.
	 */
	public static final String KEY_LAST_CHECK_DEVICE_UPGRADE_TIME = "KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_"; // 上次检测设备升级的时间
	/**
	 * Private prefixes for the time-album file; each is joined with the device id and scene id, so
	 * did 7 and sceneId "abc" give "key_downloading_7_abc", "key_continue_token_7_abc" and
	 * "key_file_name_7_abc".
	 */
	private static final String KEY_TIME_ALBUM_DOWNLOADING = "key_downloading_";
	private static final String KEY_TIME_ALBUM_CONTINUE_TOKEN = "key_continue_token_";
	private static final String KEY_TIME_ALBUM_FILE_NAME = "key_file_name_";
	/**
	 * The single key in the SP_NAME_TIME_SCENE_TEMPLATE file; it holds one JSON-serialised
	 * template, so each save replaces the one before.
	 */
	public static final String KEY_TIME_SCENE_TEMPLATE = "key_time_scene_template";

	public static final String KEY_GET_USER_CLOUD_SERVICE_TIME = "KEY_GET_USER_CLOUD_SERVICE_TIME";
	// 是否显示OTA升级完成后跳转版本号所在的页面
	public static final String KEY_WHETHER_SHOW_OTA_RESULT = "KEY_WHETHER_SHOW_OTA_RESULT";

	public static final String KEY_DOUBLE_CHANNEL_DISPLAY_MODE = "KEY_DOUBLE_CHANNEL_DISPLAY_MODE"; // 手机横盘状态下分屏显示模式
	public static final String KEY_DOUBLE_CHANNEL_MAIN_WINDOW_CHN = "key_double_channel_main_window_chn"; // 主窗口显示通道
	public static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos"; // 小窗口方位
	public static final String KEY_4G_IS_SUPPORT_CLOUD = "KEY_4G_IS_SUPPORT_CLOUD";


	/**
	 * Default preferences file for the application; the counters, push IDs, integral-guide flags
	 * and migration targets all live here.
	 */
	public static SharedPreferences getAppSharePreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Thin pass-through to Context.getSharedPreferences; the mode argument goes to the platform
	 * unchanged.
	 */
	public static SharedPreferences getSpecificSharedPreferences(Context context, String key, int model) {
		return context.getSharedPreferences(key, model);
	}

	/**
	 * SET and FAIL both equal 0, and GET and SUCCESS both equal 1. The counter methods compare act
	 * only against GET, so any value other than 1 makes them increment.
	 */
	public static final int FAIL = 0, SUCCESS = 1, SET = 0, GET = 1;

	/**
	 * Value 2, outside the SET/GET pair; passing it to a counter method counts as an increment,
	 * while AdSwitchStatus stores it as is.
	 */
	public static final int CLOSE = 2;

	/**
	 * 用于保存设备二维码内容
	 */
	public static final String SP_NAME_DEVICE_QR = "v380.qr";
	/**
	 * 开发者选项
	 */
	private static final String SP_NAME_DEVELOPER_OPTION = "v380.developer_option";
	/**
	 * 时光相册下载信息
	 */
	private static final String SP_NAME_TIME_ALBUM = "v380.time_album";
	/**
	 * 时光相册场景模板
	 */
	public static final String SP_NAME_TIME_SCENE_TEMPLATE = "v380.time_scene_template";
	/**
	 * 从登录获取的信息根据key设置和获取
	 */
	public static final String KEY_LOGIN_USER_ID = "login_user_id";
	/**
	 * Target keys for the login values the migration copies out of the legacy "SaveSign" file.
	 */
	public static final String KEY_LOGIN_USER_ACCESSTOKEN = "login_user_accesstoken";
	public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE = "login_user_is_open_service";
	public static final String KEY_LOGIN_USER_ECSIP = "login_user_ecsip";
	public static final String KEY_LOGIN_USER_ECSIP2 = "login_user_ecsip2";
	public static final String KEY_LOGIN_USER_ECSPORT = "login_user_ecsport";
	public static final String KEY_LOGIN_USER_ECSPORT2 = "login_user_ecsport2";
	public static final String KEY_LOGIN_USER_NAME = "login_user_name";
	public static final String KEY_LOGIN_USER_AREA = "login_user_area";
	public static final String SP_KEY_CLOUD_EXPIRED = "_cloudExpired";
	public static final String SP_KEY_UCLOUD_EXPIRED = "_ucloudExpired";
	public static final String KEY_AREA_SELECT = "KEY_AREA_SELECT"; // 服务器区域
	/**
	 * Stored under "KEY_AREA_SELECT_REVERSE", which differs from the constant name.
	 */
	public static final String KEY_AREA_REVERSE = "KEY_AREA_SELECT_REVERSE";
	public static final String SP_KEY_SREA_CODE_CODE = "SP_KEY_SREA_CODE_CODE";
	public static final String SP_KEY_SREA_CODE_NAME = "SP_KEY_SREA_CODE_NAME";
	/**
	 * Prefix for per-device QR entries in the SP_NAME_DEVICE_QR file; saveQrContentToLocal appends
	 * the compound value, so "123" becomes "KEY_DEVICE_QR_CONTENT_123".
	 */
	public static final String KEY_DEVICE_QR_CONTENT = "KEY_DEVICE_QR_CONTENT_";

	/**
	 * 更新app时获得的信息key
	 */
	public static final String KEY_UPDATE_INFO_URL = "url";// app存储的网络地址
	public static final String KEY_UPDATE_INFO_APP_NAME = "appName";
	public static final String KEY_UPDATE_INFO_VERSION = "version";
	public static final String KEY_UPDATE_INFO_SIZE = "size";
	public static final String KEY_UPDATE_INFO_DESCRIPTION_EN = "key_description_en";
	public static final String KEY_UPDATE_INFO_DESCRIPTION_CN = "key_description_cn";

	/**
	 * The stored string speaks of flow statistics, not a code stream;
	 * setPreviewCodeStreamDisplayEnable writes it into the developer-option file, not the default
	 * file.
	 */
	public static final String KEY_ENABLE_PREVIEW_CODE_STREAM_DISPLAY = "key_enable_preview_flow_statistics_display";

	/**
	 * 版本更新信息的SharePreference名
	 */
	public static final String SP_NAME_APP_UPDATE = "v380.updata";

	/**
	 * 转移SharedPreferences
	 * <p> 将旧的各SharedPreferences中的数据迁移到默认SharedPreferences，成功后擦除旧数据
	 *
	 */
	public static void moveSharedPreferencesData(Activity activity) {
		// With no Activity there is no Context to open files with, so nothing is read, written or
		// cleared.
		if (activity == null) {
			return;
		}
		// Opens all nine legacy files and their editors up front so the same editors can clear
		// each file after the new values are committed.
		SharedPreferences sharedPreferences_temp_mode = getSpecificSharedPreferences(activity, KEY_MODE_SHARE_APP_MODE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_mode = sharedPreferences_temp_mode.edit();

		SharedPreferences sharedPreferences_temp_sign = getSpecificSharedPreferences(activity, KEY_MODE_SAVE_SIGN,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_sign = sharedPreferences_temp_sign.edit();

		SharedPreferences sharedPreferences_temp_alarm_settings = getSpecificSharedPreferences(activity,
				KEY_ALARM_SETTINGS, Context.MODE_APPEND);
		SharedPreferences.Editor edit_temp_alarm_settings = sharedPreferences_temp_alarm_settings.edit();

		SharedPreferences sharedPreferences_temp_lock = getSpecificSharedPreferences(activity,
				KEY_PARAM_LOCK_PASSWORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_lock = sharedPreferences_temp_lock.edit();

		SharedPreferences sharedPreferences_temp_time_tamp = getSpecificSharedPreferences(activity, KEY_SAVE_TIME_TAMP,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_time_tamp = sharedPreferences_temp_time_tamp.edit();

		SharedPreferences sharedPreferences_temp_scene_list = getSpecificSharedPreferences(activity, KEY_SCENE_LIST,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_scene_list = sharedPreferences_temp_scene_list.edit();

		SharedPreferences sharedPreferences_temp_system_config = getSpecificSharedPreferences(activity,
				KEY_SYSTEM_CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_system_config = sharedPreferences_temp_system_config.edit();

		SharedPreferences sharedPreferences_temp_preferencs = getSpecificSharedPreferences(activity, KEY_VERSION_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_temp_preferencs = sharedPreferences_temp_preferencs.edit();

		SharedPreferences sharedPreferences_temp_alarm_messageReceive = getSpecificSharedPreferences(activity,
				KEY_ALARM_MESSAGE_RECEIVE, Context.MODE_APPEND);
		SharedPreferences.Editor edit_temp_alarm_messageReceive = sharedPreferences_temp_alarm_messageReceive.edit();

		// All migrated values are collected in this one editor and written by a single commit, so
		// either all of them reach the default file or none do.
		SharedPreferences sharedPreferences_temp_v380_default = getAppSharePreferences(activity);
		SharedPreferences.Editor edit_temp_v380_default = sharedPreferences_temp_v380_default.edit();

		// Each line reads a legacy value with a fallback and writes it under the new key; a
		// missing legacy key still produces an entry in the default file holding the fallback.
		edit_temp_v380_default.putInt(KEY_APP_MODE, sharedPreferences_temp_mode.getInt(KEY_APP_MODE_OLD, 0));

		// The fallbacks come from GlobalDefines fields as they are at call time. A second call,
		// after the legacy files have been cleared, finds no old keys and writes these fallbacks
		// over the values the first call stored.
		edit_temp_v380_default.putString(KEY_LOGIN_USER_ACCESSTOKEN,
				sharedPreferences_temp_sign.getString(KEY_LOGIN_USER_ACCESSTOKEN_OLD, GlobalDefines.sAccessToken));
		edit_temp_v380_default.putInt(KEY_LOGIN_USER_ID,
				sharedPreferences_temp_sign.getInt(KEY_LOGIN_USER_ID_OLD, GlobalDefines.sLoginUserId));
		edit_temp_v380_default.putInt(KEY_LOGIN_USER_IS_OPEN_SERVICE,
				sharedPreferences_temp_sign.getInt(KEY_LOGIN_USER_IS_OPEN_SERVICE_OLD, GlobalDefines.sIsOpenService));
		edit_temp_v380_default.putString(KEY_LOGIN_USER_ECSIP,
				sharedPreferences_temp_sign.getString(KEY_LOGIN_USER_ECSIP_OLD, GlobalDefines.sEcsIP));
		edit_temp_v380_default.putString(KEY_LOGIN_USER_ECSIP2,
				sharedPreferences_temp_sign.getString(KEY_LOGIN_USER_ECSIP2_OLD, GlobalDefines.sEcsIP2));
		edit_temp_v380_default.putInt(KEY_LOGIN_USER_ECSPORT,
				sharedPreferences_temp_sign.getInt(KEY_LOGIN_USER_ECSPORT_OLD, GlobalDefines.sEcsPort));
		edit_temp_v380_default.putInt(KEY_LOGIN_USER_ECSPORT2,
				sharedPreferences_temp_sign.getInt(KEY_LOGIN_USER_ECSPORT2_OLD, GlobalDefines.sEcsPort2));
		edit_temp_v380_default.putString(KEY_LOGIN_USER_NAME,
				sharedPreferences_temp_sign.getString(KEY_LOGIN_USER_NAME_OLD, GlobalDefines.sUsername));

		// The same legacy user name is written twice, to KEY_LOGIN_USER_NAME and
		// KEY_LOGIN_LATEST_LOGIN_USERNAME, so both start with the same value.
		edit_temp_v380_default.putString(KEY_LOGIN_LATEST_LOGIN_USERNAME,
				sharedPreferences_temp_sign.getString(KEY_LOGIN_USER_NAME_OLD, GlobalDefines.sUsername));

		// Fallbacks when the legacy alarm file has no entry: receive true, sound true, shake
		// false.
		edit_temp_v380_default.putBoolean(KEY_RECV_ALARM_MSG,
				sharedPreferences_temp_alarm_settings.getBoolean(KEY_RECV_ALARM_MSG, true));
		edit_temp_v380_default.putBoolean(KEY_ALARM_SOUND,
				sharedPreferences_temp_alarm_settings.getBoolean(KEY_ALARM_SOUND, true));
		edit_temp_v380_default.putBoolean(KEY_ALARM_SHAKE,
				sharedPreferences_temp_alarm_settings.getBoolean(KEY_ALARM_SHAKE, false));

		// The area selection is read from the file named by KEY_PARAM_LOCK_PASSWORD, not the login
		// file; the fallback is 0.
		edit_temp_v380_default.putInt(KEY_AREA_SELECT,
				sharedPreferences_temp_lock.getInt(KEY_AREA_SELECT_OLD, 0));

		// The voice flag comes from the legacy system config file and falls back to true.
		edit_temp_v380_default.putBoolean(KEY_VOICE_STATUS,
				sharedPreferences_temp_system_config.getBoolean(KEY_VOICE_STATUS_OLD, true));

		// 处理完成后，处理PushManager中的信息
		if (edit_temp_v380_default.commit()) {
			// commit() is synchronous and returns whether the write succeeded, so this block runs
			// only after the migrated values are stored; if the commit fails, the legacy files
			// stay intact for a later attempt.
			PushManager.getInstance().loadPushAlarmSettings(activity.getApplication());
			// Each legacy file is emptied with clear().apply(); the in-memory copy empties at
			// once, while the disk write happens in the background.
			edit_temp_mode.clear().apply();
			edit_temp_sign.clear().apply();
			edit_temp_alarm_settings.clear().apply();
			edit_temp_lock.clear().apply();
			// The time-stamp, scene-list, version and alarm-message files are cleared even though
			// none of their values were copied above.
			edit_temp_time_tamp.clear().apply();
			edit_temp_scene_list.clear().apply();
			edit_temp_system_config.clear().apply();
			edit_temp_preferencs.clear().apply();
			edit_temp_alarm_messageReceive.clear().apply();
		}

	}


	/**
	 * 冷启动事件
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int startCoolEvent(Context context,int act) {
		// Stays 0 on the increment path, so only a GET call returns a real count.
		int result=0;
		// Example: with a stored count of 3, a GET call returns 3 and stores 0, and a later
		// increment call moves it from 0 to 1 and returns 0.
		if(act==GET) {
			result=SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_START_COOL_NEW, 0);
			LogUtil.i(TAG, "run: startCoolEvent -> get -> data = " + result);
			// apply() updates the in-memory preferences at once, so a read right after this call
			// already sees 0, even before the disk write ends.
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_START_COOL_NEW, 0).apply();
		}else {
			// Read, add one and write back in one expression. The method is static synchronized,
			// so it holds the SPUtil class lock and two counter calls cannot interleave, but other
			// code writing this key without that lock could still lose an increment. Past
			// Integer.MAX_VALUE the int wraps to a negative value.
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_START_COOL_NEW, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_START_COOL_NEW, 0)+1).apply();
		}
		return result;
	}

	/**
	 * 热启动事件
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int startHotEvent(Context context,int act) {
		// Same read-and-reset or increment behaviour as startCoolEvent, applied to KEY_START_HOT;
		// the two counts are kept apart and are not summed anywhere here.
		int result=0;
		if(act==GET) {
			result=SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_START_HOT, 0);
			LogUtil.i(TAG, "run: startHotEvent -> get -> data = " + result);
			// Resets the hot-start count to 0 right after it is read, so each stored start is
			// returned to one GET caller.
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_START_HOT, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_START_HOT, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_START_HOT, 0)+1).apply();
		}
		return result;
	}

	/**
	 * 极光广告初始化次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdSdkInitEvent(Context context, int act) {
		// Counts under KEY_ADHUB_SDK_INIT. It shares the class-wide lock with every other static
		// synchronized counter here, so a call blocks the others for its short duration.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_SDK_INIT, 0);
			LogUtil.i(TAG, "AdSdkInitEvent get data = " + result);
			// The reset follows the read inside the same lock, so no increment can land between
			// the two and be lost.
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_SDK_INIT, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_SDK_INIT, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_SDK_INIT, 0) + 1).apply();
		}
		return result;
	}

	/**
	 * 极光广告请求次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdRequestEvent(Context context, int act) {
		// Counter for KEY_ADHUB_REQUEST; act equal to GET returns and clears it, and any other act
		// value adds one.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_REQUEST, 0);
			LogUtil.i(TAG, "AdRequestEvent get data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_REQUEST, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_REQUEST, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_REQUEST, 0) + 1).apply();
		}
		return result;
	}

	/**
	 * 免费广告次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int freeAdEvent(Context context, int act) {
		// Counter for KEY_FREE_AD, with the same contract: GET returns the total since the last
		// GET and clears it, and every other act value returns 0.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_FREE_AD, 0);
			LogUtil.i(TAG, "freeAdEvent get data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_FREE_AD, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_FREE_AD, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_FREE_AD, 0) + 1).apply();
		}
		return result;
	}

	/**
	 * 广告服务器失败次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdServerConnectFailure(Context context, int act) {
		// Counter for KEY_AD_SERVER_FAILURE. A caller that needs a running total must add up the
		// GET results itself, because every GET starts the count again from 0.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_AD_SERVER_FAILURE, 0);
			LogUtil.i(TAG, "AdServerConnectFailure get data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_AD_SERVER_FAILURE, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_AD_SERVER_FAILURE, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_AD_SERVER_FAILURE, 0) + 1).apply();
		}
		return result;
	}

	/**
	 * 广告开关多状态
	 * @param context
	 * @param act
	 */
	public static void AdSwitchStatus(Context context, int act) {
		// Unlike the counters, act is the value to store, not a GET/SET selector: whatever int is
		// passed, for example CLOSE (2), is written as is. The method is not synchronized and does
		// not check for a null Context.
		SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_AD_SWITCH_STATUS, act).apply();
	}


	/**
	 * 极光广告显示次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdShowEvent(Context context,int act) {
		// Counter for KEY_ADHUB_SHOW; like the others, it returns 0 on increment, so callers
		// cannot read the new total without resetting it.
		int result=0;
		if(act==GET) {
			result=SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_SHOW, 0);
			LogUtil.i(TAG, "AdShowEvent get data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_SHOW, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_SHOW, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_SHOW, 0)+1).apply();
		}
		return result;
	}

	/**
	 * 横幅广告首页的请求次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdHubNotificationRequestEvent(Context context, int act) {
		// Counter for KEY_ADHUB_NOTIFICATION_REQUEST, following the same GET-resets,
		// else-increments rule.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_NOTIFICATION_REQUEST, 0);
			LogUtil.i(TAG, "run: AdHubNotificationRequestEvent -> get -> data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_NOTIFICATION_REQUEST, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_NOTIFICATION_REQUEST, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_NOTIFICATION_REQUEST, 0) + 1).apply();
		}
		return result;
	}

	/**
	 * 横幅广告首页的展示次数
	 * @param context
	 * @param act
	 * @return 获取时返回累计次数并清零，累加时返回0
	 */
	public static synchronized int AdHubNotificationShowEvent(Context context, int act) {
		// Counter for KEY_ADHUB_NOTIFICATION_SHOW, paired with the request counter above; each is
		// reset only by its own GET.
		int result = 0;
		if (act == GET) {
			result = SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_NOTIFICATION_SHOW, 0);
			LogUtil.i(TAG, "run: AdHubNotificationShowEvent -> get -> data = " + result);
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_NOTIFICATION_SHOW, 0).apply();
		}else {
			SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_ADHUB_NOTIFICATION_SHOW, SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_ADHUB_NOTIFICATION_SHOW, 0) + 1).apply();
		}
		return result;
	}

	//支持哪个SDK的广告
	public static void setSplashAdType(Context context, int splashAdType) {
		// Writes to KEY_SPLASH_TYPE_SHOW, not KEY_SPLASH_TYPE, so values stored under the older
		// key are not read by getSplashAdType.
		SPUtil.getAppSharePreferences(context).edit().putInt(SPUtil.KEY_SPLASH_TYPE_SHOW,splashAdType).apply();
	}

	public static int getSplashAdType(Context context) {
		// The fallback is the current GlobalDefines.sSplashADType, read at each call, so the
		// result follows that field until a value has been stored.
		return SPUtil.getAppSharePreferences(context).getInt(SPUtil.KEY_SPLASH_TYPE_SHOW, GlobalDefines.sSplashADType);
	}

	/**
	 * 保存设备二维码信息到本地
	 *
	 * @param context       上下文
	 * @param compoundValue 设备的复合标识
	 * @param qrContent     二维码内容
	 * @return true - 成功   false - 失败
	 */
	public static boolean saveQrContentToLocal(Context context, String compoundValue, String qrContent) {
		// An empty compound value or QR text is rejected, so no entry is ever keyed on the bare
		// prefix alone.
		if (context == null || TextUtils.isEmpty(compoundValue) || TextUtils.isEmpty(qrContent)) {
			return false;
		}
		// Uses its own file, not the default one, so QR entries can be listed or cleared without
		// touching other settings.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// One entry per device: the key is the prefix plus the compound value, so saving again for
		// the same device replaces the earlier content.
		edit.putString(KEY_DEVICE_QR_CONTENT + compoundValue, qrContent);
		// apply() writes in the background, so the true returned below means the value was queued
		// and is readable in memory, not that it reached disk.
		edit.apply();
		return true;
	}

	public static String getQrContentFromLocal(Context context, String compoundValue) {
		if (context == null || TextUtils.isEmpty(compoundValue)) {
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return null;
		}
		// Returns null both for a null Context or empty compound value and for a device that has
		// never been saved.
		return sharedPreferences.getString(KEY_DEVICE_QR_CONTENT + compoundValue, null);
	}
	/**
	 * 是否开启 截屏优化开关
	 *
	 * @param context
	 * @param isScreenShot 是否截屏
	 */
	public static void setScreenshotOptimizeSW(Context context, boolean isScreenShot) {
		// A null Context leaves the stored switch unchanged, so the getter keeps returning its
		// last value or true.
		if (context == null) {
			return;
		}
		SharedPreferences sharedPreferences = getAppSharePreferences(context);
		if (sharedPreferences == null) {
			return;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return;
		}
		// Stored in the default file under KEY_SCREENSHOT_OPTIMIZE_SW; the getter below reads the
		// same key.
		edit.putBoolean(KEY_SCREENSHOT_OPTIMIZE_SW,isScreenShot);
		edit.apply();
	}
	//获取
	public static boolean getScreenShotOptimizeSW(Context context){
		// With no Context the switch reports true, the same as when nothing has been stored yet.
		if (context == null) {
			return true;
		}
		SharedPreferences sharedPreferences = getAppSharePreferences(context);
		if (sharedPreferences == null) {
			return true;
		}
		return sharedPreferences.getBoolean(KEY_SCREENSHOT_OPTIMIZE_SW,true);
	}




	/**
	 * 保存时光相册场景模板
	 *
	 * @param context
	 * @param sceneTemplate
	 */
	public static void saveTimeSceneTemplate(Context context, TimeBacktrackingDetail sceneTemplate) {
		// A null template writes nothing, so the template saved earlier stays in place rather than
		// being erased.
		if (context == null || sceneTemplate == null) {
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_TIME_SCENE_TEMPLATE, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return;
		}
		// Serialised with Gson into one JSON string, which replaces the template saved before.
		edit.putString(KEY_TIME_SCENE_TEMPLATE, new Gson().toJson(sceneTemplate));
		edit.apply();
	}

	/**
	 * 读取时光相册场景模板
	 *
	 * @param context
	 */
	public static TimeBacktrackingDetail getTimeSceneTemplate(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_TIME_SCENE_TEMPLATE, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return null;
		}
		// A null result means nothing has been saved yet, so the method returns null without
		// calling Gson.
		String result = sharedPreferences.getString(KEY_TIME_SCENE_TEMPLATE, null);
		if (result != null) {
			Gson gson = new Gson();
			// Gson rebuilds the object from the stored JSON; a string that is not valid JSON for
			// this class makes fromJson throw JsonSyntaxException rather than return null.
			return gson.fromJson(result, TimeBacktrackingDetail.class);
		}
		return null;
	}

	/**
	 * 设置时光相册下载信息
	 *
	 * @param context
	 * @param info
	 */
	public static boolean setTimeAlbumDownloadingScene(Context context, TimeAlbumDownloadSPInfo info) {
		// A null Context or info returns false and writes nothing, so any progress stored earlier
		// for that scene is kept.
		if (context == null) {
			return false;
		}

		if (info == null) {
			return false;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_TIME_ALBUM, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// All three entries share the did + "_" + sceneId suffix, which ties them to one device
		// and scene. A null sceneId is joined as the text "null", so getTimeAlbumDownloadingScene
		// finds it again only when passed a null sceneId as well.
		edit.putBoolean(KEY_TIME_ALBUM_DOWNLOADING + info.did + "_" + info.sceneId, info.downloading);
		edit.putString(KEY_TIME_ALBUM_CONTINUE_TOKEN + info.did + "_" + info.sceneId, info.continueToken);
		edit.putString(KEY_TIME_ALBUM_FILE_NAME + info.did + "_" + info.sceneId, info.fileName);
		// The three puts go through one editor and one apply(), so other code never sees the flag
		// from one save next to the token from another.
		edit.apply();
		return true;
	}

	/**
	 * 获取下载时光相册下载信息
	 *
	 * @param context
	 * @param did
	 * @param sceneId
	 * @return
	 */
	public static TimeAlbumDownloadSPInfo getTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
		if (context == null) {
			return null;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_TIME_ALBUM, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return null;
		}
		// Whenever the Context is not null, a new object is returned, even for a scene never
		// saved; callers check its downloading flag, not whether the result is null.
		TimeAlbumDownloadSPInfo info = new TimeAlbumDownloadSPInfo();
		info.did = did;
		info.sceneId = sceneId;
		// A missing flag reads as false, which also covers a scene removed by
		// removeTimeAlbumDownloadingScene.
		info.downloading = sharedPreferences.getBoolean(KEY_TIME_ALBUM_DOWNLOADING + did + "_" + sceneId, false);
		// The token and file name are read only while downloading is true; otherwise they stay
		// null, even if stale values are still stored.
		if (info.downloading) {
			// A missing token or file name is returned as "", not null, while the flag is true.
			info.continueToken = sharedPreferences.getString(KEY_TIME_ALBUM_CONTINUE_TOKEN + did + "_" + sceneId, "");
			info.fileName = sharedPreferences.getString(KEY_TIME_ALBUM_FILE_NAME + did + "_" + sceneId, "");
		}
		return info;
	}

	/**
	 * 删除时光相册下载场景的信息
	 *
	 * @param context
	 * @param did
	 * @param sceneId
	 * @return
	 */
	public static boolean removeTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_TIME_ALBUM, Context.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}

		// Removes the same three keys setTimeAlbumDownloadingScene writes; removing keys that do
		// not exist is harmless, so true is returned whether or not anything was stored.
		edit.remove(KEY_TIME_ALBUM_DOWNLOADING + did + "_" + sceneId);
		edit.remove(KEY_TIME_ALBUM_CONTINUE_TOKEN + did + "_" + sceneId);
		edit.remove(KEY_TIME_ALBUM_FILE_NAME + did + "_" + sceneId);
		edit.apply();

		return true;
	}

	/**
	 * Value holder for one time-album download; did and sceneId pick the keys, and the other three
	 * fields are the stored values.
	 */
	public static class TimeAlbumDownloadSPInfo {
		public int did;
		public String sceneId;
		public boolean downloading;
		public String continueToken;
		public String fileName;

		public TimeAlbumDownloadSPInfo() {
		}

		/**
		 * Sets all five fields at once, so a caller can build the object in one step before
		 * passing it to setTimeAlbumDownloadingScene.
		 */
		public TimeAlbumDownloadSPInfo(int did, String sceneId, boolean downloading, String continueToken, String fileName) {
			this.did = did;
			this.sceneId = sceneId;
			this.downloading = downloading;
			this.continueToken = continueToken;
			this.fileName = fileName;
		}

		/**
		 * Includes every field, token and file name too, in its output, so logging the object logs
		 * those values as well.
		 */
		@Override
		public String toString() {
			return "TimeAlbumDownloadSPInfo{" +
					"did=" + did +
					", sceneId='" + sceneId + '\'' +
					", downloading=" + downloading +
					", continueToken='" + continueToken + '\'' +
					", fileName='" + fileName + '\'' +
					'}';
		}
	}

	/**
	 * All developer-option setters below get their file through this method, so they write to one
	 * file separate from the default preferences.
	 */
	public static SharedPreferences getDeveloperOptionSP(Context context) {
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(SP_NAME_DEVELOPER_OPTION, Context.MODE_PRIVATE);
	}

	/**
	 * 设置Dispatch选项
	 * @param context 上下文
	 * @param enable 开关 true - 开启，false - 关闭
	 * @param dispatchIP dispatchIP
	 * @return true - 设置成功 false - 设置失败
	 */
	public static boolean setAssignDispatch(Context context, boolean enable, String dispatchIP) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// The enable flag is written on every call, but the IP only when enabling; after
		// setAssignDispatch(ctx, false, x) the last IP remains under KEY_ASSIGN_DISPATCH_IP next
		// to a false flag, and x is ignored.
		edit.putBoolean(KEY_ASSIGN_DISPATCH_ENABLE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_DISPATCH_IP, dispatchIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置DispatchIOT选项
	 * @param context 上下文
	 * @param enable 开关 true - 开启，false - 关闭
	 * @param dispatchIP dispatchIP
	 * @return true - 设置成功 false - 设置失败
	 */
	public static boolean setAssignIotDispatch(Context context, boolean enable, String dispatchIP) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Same rule as setAssignDispatch, using the IOT dispatch keys: disabling keeps the earlier
		// IP stored.
		edit.putBoolean(KEY_ASSIGN_IOT_DISPATCH_ENABLE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_IOT_DISPATCH_IP, dispatchIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置Forward选项
	 * @param context
	 * @param enable
	 * @param forwardIP
	 * @return
	 */
	public static boolean setAssignForward(Context context, boolean enable, String forwardIP) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Writes the forward flag on each call and the forward IP only when enable is true.
		edit.putBoolean(KEY_ASSIGN_FORWARD_ENABLE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_FORWARD_IP, forwardIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置ForwardIOT选项
	 * @param context
	 * @param enable
	 * @param forwardDomain
	 * @param forwardIP
	 * @return
	 */
	public static boolean setAssignIotForward(Context context, boolean enable, String forwardDomain, String forwardIP, int callPort, int transPort) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// When enabling, domain, IP, call port and trans port are all written in the same apply();
		// when disabling, all four earlier values are kept.
		edit.putBoolean(KEY_ASSIGN_IOT_FORWARD_ENABLE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_IOT_FORWARD_DOMAIN, forwardDomain);
			edit.putString(KEY_ASSIGN_IOT_FORWARD_IP, forwardIP);
			edit.putInt(KEY_ASSIGN_IOT_FORWARD_CALL_PORT, callPort);
			edit.putInt(KEY_ASSIGN_IOT_FORWARD_TRANS_PORT, transPort);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置告警分发的选项
	 * @param context 上下文
	 * @param enable 开关 true - 开启，false - 关闭
	 * @param alarmMessageIP alarmMessageIP
	 * @return true - 设置成功 false - 设置失败
	 */
	public static boolean setAssignAlarmMessage(Context context, boolean enable, String alarmMessageIP) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Writes the alarm-message flag on each call and the address only when enable is true.
		edit.putBoolean(KEY_ASSIGN_ALARM_MESSAGE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_ALARM_MESSAGE_IP, alarmMessageIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置检查全新版本appID选项
	 * @param context 上下文
	 * @param enable 开关 true - 开启，false - 关闭
	 * @param UpdateAppID
	 * @return true - 设置成功 false - 设置失败
	 */
	public static boolean setAssignUpdateAppID(Context context, boolean enable, int UpdateAppID){
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// The app ID is stored as an int, unlike the string values of the other setters; disabling
		// keeps the last ID stored.
		edit.putBoolean(KEY_ASSIGN_UPDATE_APP_ID_ENABLE, enable);
		if (enable) {
			edit.putInt(KEY_ASSIGN_UPDATE_APP_ID, UpdateAppID);
		}
		edit.apply();
		return true;
	}

	/**
	 * 设置指定appVersion的选项
	 * @param context 上下文
	 * @param enable 开关 true - 开启，false - 关闭
	 * @param appVersion appVersion
	 * @return true - 设置成功 false - 设置失败
	 */
	public static boolean setAssignAppVersion(Context context, boolean enable, String appVersion) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Writes the appVersion flag on each call and the version string only when enable is true.
		edit.putBoolean(KEY_ASSIGN_APP_VERSION_ENABLE, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_APP_VERSION, appVersion);
		}
		edit.apply();
		return true;
	}

	/**
	 * 查询流量服务器相关设置
	 * @param context
	 * @param enable
	 * @param flowServerIP
	 * @return
	 */
	public static boolean setAssignQueryFlowServer(Context context, boolean enable, String flowServerIP){
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// The flag key KEY_ASSIGN_QUERY_FLOW_SERVER holds a boolean, while its address lives under
		// KEY_ASSIGN_QUERY_FLOW_SERVER_IP.
		edit.putBoolean(KEY_ASSIGN_QUERY_FLOW_SERVER, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_QUERY_FLOW_SERVER_IP, flowServerIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 指定4G流量充值服务器
	 * @param context
	 * @param enable
	 * @param rechargeServerIP
	 * @return
	 */
	public static boolean setAssignRecharge4GFlowServer(Context context, boolean enable, String rechargeServerIP) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Writes the flag under KEY_ASSIGN_4G_SERVER and, when enabling, the address under
		// KEY_ASSIGN_4G_SERVER_IP.
		edit.putBoolean(KEY_ASSIGN_4G_SERVER, enable);
		if (enable) {
			edit.putString(KEY_ASSIGN_4G_SERVER_IP, rechargeServerIP);
		}
		edit.apply();
		return true;
	}

	/**
	 * 华视云广告
	 * @param context
	 * @param enable
	 * @param hsAdServerHost
	 * @param hsAdAppId
	 * @param hsAdVerId
	 * @return
	 */
	public static boolean setAssignHsAdServer(Context context, boolean enable, String hsAdServerHost, String hsAdAppId, String hsAdVerId) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// These KEY_AD_* test keys are written into the developer-option file, not the default
		// file, so they must be read from getDeveloperOptionSP.
		edit.putBoolean(KEY_AD_IS_TEST, enable);
		if (enable) {
			edit.putString(KEY_AD_HOST_TEST, hsAdServerHost);
			edit.putString(KEY_AD_APP_ID_TEST, hsAdAppId);
			edit.putString(KEY_AD_VER_ID_TEST, hsAdVerId);
		}
		edit.apply();
		return true;
	}

	/**
	 * 开关OTA升级完成后显示跳转界面选项(设备参数界面-版本号)
	 * @param context
	 * @param isShow
	 * @return
	 */
	public static boolean setWhetherShowOTAResult(Context context, boolean isShow){
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}
		// Unlike the setters above, there is no related value, only the flag, and it is written
		// whether true or false.
		edit.putBoolean(KEY_WHETHER_SHOW_OTA_RESULT, isShow);
		edit.apply();
		return true;
	}

	/**
	 * 是否开放个性化服务
	 * @return
	 */
	public static boolean isSupportPersonalized(Context context) {
		if (context != null) {
			// The fallback is true both for a null Context and for a key never written, so
			// personalisation counts as supported until it is turned off.
			return getAppSharePreferences(context).getBoolean(KEY_IS_SUPPORT_PERSONALIZED, true);
		}
		return true;
	}

	public static void setSupportPersonalized(Context context, boolean isSupportPersonalized) {
		if (context != null) {
			getAppSharePreferences(context).edit().putBoolean(KEY_IS_SUPPORT_PERSONALIZED, isSupportPersonalized).apply();
		}
	}

	public static boolean isCommitRegID(Context context) {
		if (context != null) {
			// The stored fallback is true, but a null Context returns false, the opposite of
			// isSupportPersonalized.
			return getAppSharePreferences(context).getBoolean(KEY_COMMIT_REGID, true);
		}
		return false;
	}

	/**
	 * 保存极光推送单例id
	 * @param context
	 * @param jpushRegID
	 */
	public static void saveJPushRegID(Context context, String jpushRegID) {
		// The log line runs before the null check, so the ID is logged even when the Context is
		// null and nothing is saved.
		LogUtil.i("PushTest", "saveJPushRegID JPushRegID: " + jpushRegID);
		if (context != null) {
			// A null or empty ID is stored as given; no check is made.
			getAppSharePreferences(context).edit().putString(KEY_JPUSH_REGID_VALUES, jpushRegID).apply();
		}
	}

	public static String getJPushRegID(Context context) {
		if (context != null) {
			// Returns "" both when nothing was saved and when the Context is null, so "" is the
			// only "no ID" signal callers get.
			return getAppSharePreferences(context).getString(KEY_JPUSH_REGID_VALUES, "");
		}
		return "";
	}

	/**
	 * 保存厂商推送单例id
	 * @param context
	 */
	public static void saveChannelRegID(Context context, String channelRegID) {
		LogUtil.i("PushTest", "saveChannelRegID channelRegID: " + channelRegID);
		if (context != null) {
			// Kept under its own key, apart from the JPush ID, so the two IDs are saved and read
			// on their own.
			getAppSharePreferences(context).edit().putString(KEY_CHANNEL_REGID_VALUES, channelRegID).apply();
		}
	}

	public static String getChannelRegID(Context context) {
		if (context != null) {
			return getAppSharePreferences(context).getString(KEY_CHANNEL_REGID_VALUES, "");
		}
		return "";
	}

	/**
	 * 保存应用的品牌值
	 *
	 * @param context
	 * @param brandType
	 */
	public static void saveBrandType(Context context, int brandType) {
		LogUtil.i("PushTest", "saveBrandType brandType: " + brandType);
		if (context != null) {
			// Logged under the "PushTest" tag like the push IDs; the brand is stored as an int.
			getAppSharePreferences(context).edit().putInt(KEY_BRAND_TYPE_VALUES, brandType).apply();
		}
	}

	public static int getBrandType(Context context) {
		if (context != null) {
			// 0 stands for both "never saved" and a null Context.
			return getAppSharePreferences(context).getInt(KEY_BRAND_TYPE_VALUES, 0);
		}
		return 0;
	}
	/**
	 * 保存google play支付地址
	 *
	 * @param context
	 * @param googlePlayPaymentLink
	 */
	public static void setGooglePlayPaymentLink(Context context, String googlePlayPaymentLink) {
		// A null Context or an empty link writes nothing, so the link saved before stays; the
		// failure is only logged.
		if (context != null && !TextUtils.isEmpty(googlePlayPaymentLink)) {
			LogUtil.i("GooglePlayPayActivityTEST", "setGooglePlayPaymentLink link: " + googlePlayPaymentLink);
			getAppSharePreferences(context).edit().putString(KEY_GOOGLE_PLAY_PAYMENT_LINK, googlePlayPaymentLink).apply();
		} else {
			LogUtil.e("GooglePlayPayActivityTEST", "setGooglePlayPaymentLink context = null || TextUtils.isEmpty(link)");
		}
	}

	/**
	 * 获取google play支付地址
	 *
	 * @param context
	 * @return
	 */
	public static String getGooglePlayPaymentLink(Context context) {
		if (context != null) {
			// Returns "" when nothing has been saved, because the setter never stores an empty
			// link.
			return getAppSharePreferences(context).getString(KEY_GOOGLE_PLAY_PAYMENT_LINK, "");
		}
		return "";
	}

	/**
	 * 设置预览码流显示使能
	 *
	 * @param context
	 * @param enable
	 */
	public static boolean setPreviewCodeStreamDisplayEnable(Context context, boolean enable) {
		if (context == null) {
			return false;
		}
		SharedPreferences sharedPreferences = getDeveloperOptionSP(context);
		if (sharedPreferences == null) {
			return false;
		}
		SharedPreferences.Editor edit = sharedPreferences.edit();
		if (edit == null) {
			return false;
		}

		// Goes to the developer-option file, so clearing the default preferences does not reset
		// this switch.
		edit.putBoolean(KEY_ENABLE_PREVIEW_CODE_STREAM_DISPLAY, enable);
		edit.apply();
		return true;
	}

	public static void putLowPowerDeviceElectricQuantityEQ(Context context, int id, String name) {
		if (context == null) {
			return;
		}
		// Uses KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ as a file name, keeping per-device values
		// apart from the default file.
		SharedPreferences.Editor edit = context.getSharedPreferences(KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ, Context.MODE_PRIVATE).edit();
		// The key is the id as a decimal string, so id 15 is stored under "15" and a later save
		// for 15 replaces it.
		edit.putString(id + "", name);
		edit.apply();
	}

	public static String getLowPowerDeviceElectricQuantityEQ(Context context, int id) {
		// Reads the per-id entry written above and returns null when that id has no saved value.
		return context.getSharedPreferences(KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ, Context.MODE_PRIVATE).getString(id + "", null);
	}

	/**
	 * 返回是否需要积分引导提示
	 *
	 * @return
	 */
	public static boolean isNeedShowIntegralGuide(Context context) {
		if (context != null) {
			// Shows the guide until closeIntegralGuide stores false; a null Context returns false,
			// so no guide is shown then.
			return getAppSharePreferences(context).getBoolean(KEY_NEED_SHOW_INTEGRAL_GUIDE, true);
		}
		return false;
	}

	/**
	 * 本地缓存不再显示积分引导提示
	 *
	 */
	public static void closeIntegralGuide(Context context) {
		if (context != null) {
			// Stores false permanently; no method in this class sets the flag back to true.
			getAppSharePreferences(context).edit().putBoolean(KEY_NEED_SHOW_INTEGRAL_GUIDE, false).apply();
		}
	}


	/**
	 * 返回是否需要积分引导提示
	 *
	 * @return
	 */
	public static boolean isNeedShowIntegralGuideProfile(Context context) {
		if (context != null) {
			// Separate from KEY_NEED_SHOW_INTEGRAL_GUIDE, so closing one guide does not close the
			// other.
			return getAppSharePreferences(context).getBoolean(KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE, true);
		}
		return false;
	}

	/**
	 * 本地缓存不再显示积分引导提示
	 *
	 */
	public static void closeIntegralGuideProfile(Context context) {
		if (context != null) {
			// Closes only the profile guide flag; the other guide flag keeps its own value.
			getAppSharePreferences(context).edit().putBoolean(KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE, false).apply();
		}
	}

	/**
	 * 记录关闭积分入口的有效时间戳
	 *
	 */
	public static void putCloseIntegralEntranceTimestamp(Context context, long timestamp) {
		if (context != null) {
			// Stores the timestamp the caller gives as is; no range or unit check is made here.
			getAppSharePreferences(context).edit().putLong(KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP, timestamp).apply();
		}
	}

	/**
	 * 获取关闭积分入口的有效时间戳
	 *
	 * @return 时间戳
	 */
	public static long getCloseIntegralEntranceEndTimestamp(Context context) {
		if (context != null) {
			// 0 means "never set" and is also returned for a null Context, so callers cannot tell
			// the two cases apart.
			return getAppSharePreferences(context).getLong(KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP, 0);
		}
		return 0;
	}

}
