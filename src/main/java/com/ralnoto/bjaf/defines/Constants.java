/*
 * Gathers the app's numeric codes as int constants in one place. They fall into three kinds:
 * "what" codes that label messages for each operation (device, LAN, cloud account, cloud storage,
 * UCloud, wallet, alarm), result and error codes to compare against returned values, and request
 * codes for permission prompts. Nothing here runs or holds state; callers only read the fields.
 * Each field is a static final int set from a literal, so it is a compile-time constant that the
 * Java compiler copies into every class using it, and after a value changes every referring class
 * must be recompiled or it keeps the old number. Values are not unique across the class, so a
 * switch that lists two equal constants as case labels will not compile.
 */
package com.ralnoto.bjaf.defines;

/**
 * Only groups constants and declares no constructor, so Java supplies a public no-argument one,
 * though an instance has nothing to use. The MSG_WHAT codes cluster by hundreds: 101xx under the
 * cloud-service heading, 102xx for cloud plans, 103xx for UCloud, 104xx for the SQL and LAN
 * blocks, 105xx under its own heading, 106xx for device settings and 107xx for alarm media.
 * Several codes sit outside their heading's cluster, such as the wallet codes 10160 to 10162,
 * which fall inside the 101xx run. Within a block the values are not in declaration order (10204
 * and 10205 come before 10201), so find the next free value by its number, not by its position.
 */
public class Constants {

    /**
     * Declared apart from the smart-device block, yet 10607 falls in that block's 106xx run,
     * between MSG_WHAT_SET_DEVICE_TIME_ZONE (10605) and MSG_WHAT_ONE_KEY_ALARM_SETTING (10608).
     */
    public static final int MSG_WHAT_DEVICE_OPERATION = 10607;
    /**
     * Holds 10705, the same value as MSG_WHAT_GET_ALARM_PICTURE further down, so a message tagged
     * with either constant cannot be told apart by this number alone, and one switch cannot carry
     * both as separate cases.
     */
    public static final int MSG_WHAT_GET_SHORT_VIDEO = 10705;
    /**
     * 10606 fills the slot between the time-zone code 10605 and MSG_WHAT_DEVICE_OPERATION (10607),
     * so every value from 10600 through 10609 is taken and a new device-setting code must start at
     * 10610 or beyond.
     */
    public static final int MSG_WHAT_DEVICE_SHADOW_LOGIN = 10606;


    //**************************************** 信息类型 ***********************************************

    /**
     * 获取信息失败，被获取信息的对象允许且种信息类型为未绑定
     */
    public static final int MSG_CODE_WITHOUT_BIND = 1000;
    /**
     * 服务器端返回该信息，表示被绑定
     **/
    public static final int MSG_CODE_BOUND_BY_OTHER = 1001;
    /**
     * 被UCloud绑定
     **/
    public static final int MSG_CODE_BOUD_UCLOUD = 1002;
    /**
     * 被OSS绑定
     **/
    public static final int MSG_CODE_BOUD_OSS = 1003;
    /**
     * 被时光绑定
     **/
    public static final int MSG_CODE_BOUD_TIME = 1009;
    /**
     * 被其他绑定
     **/
    public static final int MSG_CODE_BOUD_OTHER = 1010;
    /**
     * 云存设置短信通知操作成功
     **/
    public static final int MSG_CODE_CLOUD_PLAN_SET_SMS_NOTICE_SUCCESSFUL = 1004;
    /**
     * 解绑成功
     **/
    public static final int MSG_CODE_CLOUD_PLAN_UNBIND_SUCCESSFUL = 1005;
    /**
     * 设备未激活云存套餐
     **/
    public static final int MSG_CODE_HAS_NOT_ACTIVATE_CLOUD_STORAGE_PLAN = 1006;
    /**
     * 设备无云存套餐
     **/
    public static final int MSG_CODE_WITHOUT_CLOUD_STORAGE_PLAN = 1007;
    /**
     * 拉起支付流程成功
     **/
    public static final int MSG_CODE_LAUNCH_BILLING_FLOW_OK = 1008;

    /**
     * 服务端返回异常
     **/
    public static final int ERROR_CODE_COMMON_FAILURE = -1;
    /**
     * 服务端返回空信息
     **/
    public static final int ERROR_CODE_COMMON_EMPTY = -2;
    /**
     * 自定义错误
     **/
    public static final int ERROR_CODE_CUSTOMIZED_RECONNECT = -3;
    /**
     * 订单数据不能为空
     **/
    public static final int ERROR_CODE_ORDER_DATA_EMPTY = -10001;
    /**
     * 订单不存在
     **/
    public static final int ERROR_CODE_ORDER_NOT_FOUND = -10002;
    /**
     * 订单已处理
     **/
    public static final int ERROR_CODE_ORDER_PROCESSED = -10003;
    /**
     * 订单token错误
     **/
    public static final int ERROR_CODE_ORDER_TOKEN_ERROR = -10004;
    /**
     * 订单已被确认
     **/
    public static final int ERROR_CODE_ORDER_ACKNOWLEDGED = -10007;
    /**
     * 订单ID错误
     **/
    public static final int ERROR_CODE_ORDER_ID_ERROR = -10006;
    /**
     * 服务端返回的数据不规范
     **/
    public static final int ERROR_CODE_ORDER_DATA_ERROR = -10009;
    /**
     * 订单确认失败
     **/
    public static final int ERROR_CODE_ORDER_ACKNOWLEDGE_FAILURE = -10000;
    /**
     * 订单签名校验失败
     **/
    public static final int ERROR_CODE_ORDER_SIGNATURE_VERIFICATION_FAILED = -10008;
    /**
     * 公网请求数据的RET_CODE
     **/
    public static final int HTTP_REQUEST_COMMON_SUCCESSFUL = 0;
    /**
     * 公共成功MSG_CODE
     **/
    public static final int MSG_CODE_COMMON_SUCCESSFUL = 10000;
    /**
     * 公共失败MSG_CODE
     **/
    public static final int MSG_CODE_COMMON_FAILURE = 10001;


    // ***************************************** SQL消息 *********************************************

    /**
     * 更新设备列表、
     **/
    public static final int MSG_WHAT_UPDATE_DEVICE_LISET = 10400;
    /**
     * 删除数据库中的设备
     **/
    public static final int MSG_WHAT_DELETE_USER_DEVICE = 10401;


    // **************************************** 局域网消息 *******************************************

    /**
     * 处理局域网搜索结果MSG_WHAT
     **/
    public static final int MSG_WHAT_HANDLE_LAN_SEARCH_RESULT = 10402;
    /**
     * 绑定局域网搜索到的设备到用户
     **/
    public static final int MSG_WHAT_BIND_DEVICE_TO_SERVICE = 10403;
    /**
     * 获取局域网概览信息(在线状态、密码等，非本质信息)
     **/
    public static final int MSG_WHAT_UPDATE_DEVICE_INFO = 10404;
    /**
     * 获取设备上下线状态
     */
    public static final int MSG_WHAT_DEVICE_ONLINE_STATE = 10405;
    /**
     * 检测局域网内是否有相同id的设备
     **/
    public static final int MSG_WHAT_CHECK_NETWORK_AVAILABLE_MESSAGE = 10406;
    /**
     * 设备登陆MSG_WHAT
     **/
    public static final int MSG_WHAT_DEVICE_LOGIN = 10407;
    /**
     * 检查密码
     **/
    public static final int MSG_WHAT_CHECK_PASSWORD = 10408;
    /**
     * 修改设备参数MSG_WHAT
     **/
    public static final int MSG_WHAT_SET_DEVICE_CONFIG = 10409;
    /**
     * 由于get操作而引起设备登陆的结果
     **/
    public static final int MSG_WHAT_SETTING_LOGIN_RESULT_FOR_GET = 10410;
    /**
     * 设备配网结果
     **/
    public static final int MSG_WHAT_DEVICE_CONFIGURE_RESULT = 10411;
    /**
     * 分享消息到分享界面
     **/
    public static final int MSG_WHAT_LOAD_SHARE_NEWS = 10412;
    /**
     * 更新告况推送消息
     **/
    public static final int MSG_WHAT_UPDATE_ALARM_MSG = 10413;
    // ***************************************** 云服务消息 ********************************************

    /**
     * 获取绑定该设备的用户数
     **/
    public static final int MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS = 10100;
    /**
     * 登录处理失败
     **/
    public static final int MSG_WHAT_LOGIN_HANDLE_FAILURE = 10101;
    /**
     * 用户兑换码信息
     **/
    public static final int MSG_WHAT_HANDLE_EXCHANGE = 10102;
    /**
     * 验证二维码有效性
     **/
    public static final int MSG_WHAT_CHECK_QRCODE = 10103;
    /**
     * 获取验证码
     **/
    public static final int MSG_WHAT_GET_VERIFICATION_CODE = 10104;
    /**
     * 校验验证码
     **/
    public static final int MSG_WHAT_CHECK_VERIFICATION_CODE = 10105;
    /**
     * 重设用户密码
     **/
    public static final int MSG_WHAT_RESET_ACCOUNT_PASSWORD = 10106;
    /**
     * 设置云用户密码MSG_WHAT
     **/
    public static final int MSG_WHAT_SET_ACCOUNT_PASSWORD = 10107;
    /**
     * 购买云存储时，加载数据中的image
     **/
    public static final int MSG_WHAT_LOAD_IMAGE_DATA = 10108;
    /**
     * 获取购买云存储中的套餐数据
     **/
    public static final int MSG_WHAT_LOAD_VIDEO_DATA = 10109;
    /**
     * 获取不同手机区号
     **/
    public static final int MSG_WHAT_GET_PHONE_REGION = 10110;
    /**
     * 播放状态MSG_WHAT
     **/
    public static final int MSG_WHAT_PLAY_STATUS = 10111;
    /**
     * 设置远镜反转
     **/
    public static final int MSG_WHAT_SET_YZW = 10112;
    /**
     * 改变设备状态
     **/
    public static final int MSG_WHAT_CHANGE_DEVICE_STATUS_VIEW = 10113;
    /**
     * 设置时间叠加
     **/
    public static final int MSG_WHAT_SET_TIME_OSD = 10114;
    /**
     * 获取微信APP端的Pay Link
     **/
    public static final int MSG_WHAT_GET_H5_PAY_LINK = 10115;
    /**
     * 获取微信订阅消息整机由serial_no到service_id之间的映射
     **/
    public static final int MSG_WHAT_GET_SERVICE_ID_BY_ORDER_ID = 10116;
    /**
     * 获取云账号绑定验证码MSG_WHAT
     **/
    public static final int MSG_WHAT_GET_ACCOUNT_BIND_VERIFY_CODE = 10117;
    /**
     * 云账号绑定MSG_WHAT
     **/
    public static final int MSG_WHAT_ACCOUNT_BIND = 10118;
    /**
     * 校准
     **/
    public static final int MSG_WHAT_PTZ_CALIBRATE = 10119;
    /**
     * 获取H5链接
     **/
    public static final int MSG_WHAT_GET_H5_LINK = 10120;
    /**
     * 一键登陆MSG_WHAT
     **/
    public static final int MSG_WHAT_ONE_KEY_LOGIN = 10121;
    /**
     * 设置一键登陆密码
     **/
    public static final int MSG_WHAT_ONE_KEY_LOGIN_PWD_SETTING = 10122;
    /**
     * 微信绑定或解绑
     **/
    public static final int MSG_WHAT_BIND_WECHAT = 10123;
    /**
     * 获取广告开关MSG_WHAT
     **/
    public static final int MSG_WHAT_GET_AD_SWITCH = 10124;
    /**
     * 手机端数据上报
     **/
    public static final int MSG_WHAT_DATA_REPORT = 10125;
    /**
     * 实时生成微信小程序消息MSG_WHAT
     **/
    public static final int MSG_WHAT_SEND_WECHAT_SUBSCRIBE_MSG = 10126;
    /**
     * 修改密码MSG_WHAT
     **/
    public static final int MSG_WHAT_MODIFY_PWD = 10128;
    /**
     * 获取订单列表信息
     **/
    public static final int MSG_WHAT_GET_ORDER_RECORD = 10129;
    /**
     * 用户登陆MSG_WHAT
     **/
    public static final int MSG_WHAT_ACCOUNT_LOGIN = 10130;
    /**
     * 授权账号登陆MSG_WHAT
     **/
    public static final int MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN = 10131;
    /**
     * 自动变焦的进度
     **/
    public static final int MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS = 10132;
    /**
     * 关闭第三方广告
     **/
    public static final int MSG_WHAT_CLOSE_THIRD_AD = 10133;
    /**
     * 获取消息MSG_WHAT
     **/
    public static final int MSG_WHAT_GET_MESSAGE = 10134;
    /**
     * 处理分享设备的结果
     **/
    public static final int MSG_WHAT_HANDLE_SHARE_DEVICE = 10135;
    /**
     * 获取DemoInfo
     **/
    public static final int MSG_WHAT_GET_DEMO_INFO = 10136;
    /**
     * 设备IP更新MSG_WHAT
     **/
    public static final int MSG_WHAT_DEVICE_IP_UPDATE = 10137;
    /**
     * 显示UCloudAD广告
     **/
    public static final int MSG_WHAT_SHOW_UCLOUD_AD = 10138;
    /**
     * 设置用户位置MSG_WHAT
     **/
    public static final int MSG_WHAT_SET_USER_POSITION = 10139;
    /**
     * 微信解绑
     **/
    public static final int MSG_WHAT_UNBIND_WECHAT = 10140;
    /**
     * 获取闪电门铃在线状态
     */
    public static final int MSG_WHAT_GET_DOOR_BELL_STATE = 10141;
    /**
     * 设置闪电门铃微信推送
     */
    public static final int MSG_WHAT_SET_DOOR_BELL_NOTIFY = 10142;
    /**
     * 公众号推送变更
     */
    public static final int MSG_WHAT_OPEN_PUBLIC_NOTIFY = 10143;
    /**
     * 快速回复
     */
    public static final int MSG_WHAT_QUICK_REPLY = 10144;
    /**
     * Google play billing 能否使用
     */
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_AVAILABLE_RESULT = 10145;
    /**
     * Google play billing 支付结果
     */
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_PAY_RESULT = 10146;
    /**
     * Google play 获取这个订单的信息
     */
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_ORDER_CHECK_RESULT = 10147;
    /**
     * Google play 获取未确认的订单
     */
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_NOT_ACKNOWLEDGED_ORDER_CHECK_RESULT = 10148;

    /**
     * Continues the Google Play Billing run 10145–10148 with 10149, and the free-service code
     * takes 10150 right after it. The next code in this block, MSG_WHAT_HANDLE_APP_UPDATE, jumps
     * to 10163, because the wallet block declares 10160–10162. Values 10151–10159 are not assigned
     * anywhere in this class.
     */
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_LOG_COMMIT_RESULT = 10149;
    /**
     * 免费领取服务
     */
    public static final int MSG_WHAT_GET_FREE_SERVICE = 10150;
    /**
     * APP更新操作
     */
    public static final int MSG_WHAT_HANDLE_APP_UPDATE = 10163;
    /**
     * 跳转积分
     */
    public static final int MSG_WHAT_GO_TO_INTEGRAL = 10164;
    /**
     * 变焦
     */
    public static final int MSG_WHAT_ZOOM_SCALE_CHANGE = 10165;
    /**
     *显示积分入口
     */
    public static final int MSG_WHAT_SHOW_INTEGRAL_ENTRANCE = 10166;
    /**
     *隐藏积分入口
     */
    public static final int MSG_WHAT_HIDE_INTEGRAL_ENTRANCE = 10167;

    //================云存相关===============///////////////////////////////
    /**
     * 购买云套餐
     **/
    public static final int MSG_WHAT_CLOUD_PAY = 10204;
    /**
     * 激活套餐
     **/
    public static final int MSG_WHAT_CLOUD_PLAN_ACTIVATE = 10205;
    /**
     * 获取已激活的套餐信息
     **/
    public static final int MSG_WHAT_GET_ACTIVATED_PLAN_INFO = 10201;
    /**
     * 获取云存套餐列表
     **/
    public static final int MSG_WHAT_GET_USER_CLOUD_PLAN_LIST = 10200;
    /**
     * 获取套餐短信通知开关状态
     **/
    public static final int MSG_WHAT_GET_CLOUD_PLAN_SMS_NOTICE_STATUS = 10206;
    /**
     * 设置套餐短信通知
     **/
    public static final int MSG_WHAT_SET_CLOUD_PLAN_SMS_NOTICE = 10207;
    /**
     * 解绑套餐时获取验证码
     **/
    public static final int MSG_WHAT_GET_CLOUD_UNBIND_VERIFY_CODE = 10208;
    /**
     * 解绑套餐
     **/
    public static final int MSG_WHAT_CLOUD_PLAN_UNBIND = 10209;
    /**
     * 获取套餐数据MSG_WHAT
     * 获取被绑定与设备绑定的服务商套餐ID
     **/
    public static final int MSG_WHAT_GET_CLOUD_PLAN_SERVICE_ID = 10210;
    /**
     * 获取被绑定服务商套餐所绑的设备列表
     **/
    public static final int MSG_WHAT_UPDATE_BOUND_PLAN_DEVICE_LIST = 10211;
    /**
     * 获取商城云存套餐列表
     **/
    public static final int MSG_WHAT_GET_MALL_CLOUD_PLAN_LIST = 10202;
    /**
     * 获取商城云存套餐商品信息
     **/
    public static final int MSG_WHAT_GET_CLOUD_MALL_PRODUCT_INFO = 10203;

    //---------------------UCLOUD------------------------//////////////////////////////////////////////////
    /**
     * 获取UCloud云套餐列表
     **/
    public static final int MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA = 10300;
    /**
     * 获取UCloud套餐过期时间
     **/
    public static final int MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA_EXPIRED = 10301;
    /**
     * 获取UCLoud目录设备列表
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST = 10302;
    /**
     * 获取UCLoud可用日期
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST = 10303;
    /**
     * 获取UCLoud可用的视频频道
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST = 10304;
    /**
     * 获取UCLoud可用视频文件
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST = 10305;
    /**
     * 获取UcLOudbucketHost、IndexHost
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST = 10306;
    /**
     * UCLoud设备设置云套餐
     **/
    public static final int MSG_WHAT_UCLOUD_DEVICE_SETTINGS = 10307;
    /**
     * UCLoud设备取消云套餐
     **/
    public static final int MSG_WHAT_UCLOUD_DEVICE_SETTINGS_UNBIND = 10308;
    /**
     * UCLoud获取UCLoud Host List
     **/
    public static final int MSG_WHAT_GET_UCLOUD_REC_HOST_LIST = 10309;
    /**
     * UCloud套餐激活
     **/
    public static final int MSG_WHAT_UCLOUD_PLAN_ACTIVATE = 10310;
    /**
     * 点击套餐，获取积分抵扣信息
     **/
    public static final int MSG_WHAT_EXCHANGE_PLAN = 10311;
    /**
     * 点击订单，进行退款
     **/
    public static final int MSG_WHAT_ORDER_REFUND = 10312;
    /**
     * 获取退款信息（是否支持退款、可退几天、退款多少钱
     **/
    public static final int MSG_WHAT_GET_ORDER_REFUND_INFO = 10313;
    //------------------------------------钱包----------------------------------------------///////////////////////////////////////
    /**
     * 获取用户钱包余额
     **/
    public static final int MSG_WHAT_GET_USER_WALLET_BALANCE = 10160;
    /**
     * 微信授权获取acccess_token(钱包)
     **/
    public static final int MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN = 10162;
    /**
     * 设置余额支付时候的密码
     **/
    public static final int MSG_WHAT_SET_BALANCE_PAY_PWD = 10161;

    //===============================智能设备==================================////////////////////////////////////////
    /**
     * 设置设备语言种类信息
     **/
    public static final int MSG_WHAT_SET_DEVICE_LANGUAGE = 10600;
    /**
     * 设置设备音量或静音信息
     **/
    public static final int MSG_WHAT_SET_DEVICE_VOICE = 10601;
    /**
     * 设置告警MSG_WHAT
     **/
    public static final int MSG_WHAT_SET_DEVICE_ALARM = 10602;
    /**
     * 设置设备录像方式
     **/
    public static final int MSG_WHAT_SET_DEVICE_RECORD = 10603;
    /**
     * 设置设备IP
     **/
    public static final int MSG_WHAT_SET_DEVICE_IP = 10604;
    /**
     * 设置设备的时区
     **/
    public static final int MSG_WHAT_SET_DEVICE_TIME_ZONE = 10605;
    /**
     * 获取设置的告警信息，录像等
     **/
    public static final int MSG_WHAT_GET_SETTING_CONFIGURE = 10609;
    //////////////////////////////////////////// 告警管理 /////////////////////////////////////////
    /**
     * 一键布防
     */
    public static final int MSG_WHAT_ONE_KEY_ALARM_SETTING = 10608;
    /**
     * 获取最近一条的告警信息的图片
     **/
    public static final int MSG_WHAT_GET_LATEST_ALARM_MSG_PICTURE = 10700;
    /**
     * 获取最近一条告警信息的视频
     **/
    public static final int MSG_WHAT_GET_LATEST_ALARM_MSG_VIDEO = 10701;
    /**
     * 获取多告警信息的图片
     **/
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_PICTURE = 10702;
    /**
     * 获取多告警信息的视频
     **/
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_VIDEO = 10703;
    /**
     * 获取多告警信息的图片从本地数据库
     **/
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_PICTURE_FROM_DB = 10704;
    /**
     * 获取短视频从服务器
     */
    public static final int MSG_WHAT_GET_ALARM_PICTURE = 10705;

    //////////////////////////////////////////////////////////////////////////////////////////////

    // ***************************************** 时光 ***********************************************

    /**
     * 获取消防联动AP列表MSG_WHAT信息
     **/
    public static final int MSG_WHAT_GET_SMOKE_DETECTION_CONTACT = 10502;
    /**
     * 获取城市世界时区列表信息
     **/
    public static final int MSG_WHAT_GET_CITY_TIME_ZONE_LIST = 10500;
    /**
     * 设置消防联动AP列表信息
     **/
    public static final int MSG_WHAT_SET_SMOKE_DETECTION_CONTACT = 10503;
    /**
     * 设置消防联动操作
     **/
    public static final int MSG_WHAT_SET_SMOKE_DETECTION = 10504;
    /**
     * 更新AP数据
     **/
    public static final int MSG_WHAT_UPDATE_DEVICE = 10505;
    /**
     * 设置消防联动报警
     **/
    public static final int MSG_WHAT_SET_ALARM_CONFIG = 10501;

    // ***************************************** UCLoud返回值 ***********************************************
    /**
     * 请求出错，返回值
     */
    public static final int ERROR_CODE_REQUEST_ERROR = 10002;

    //**************************************** MacroCloud 服务器返回的错误码  *****************************************

    /**
     * 参数错误
     **/
    public static final int ERROR_CODE_INVALID_PARAM = 10006;
    /**
     * 验证码错误
     **/
    public static final int ERROR_CODE_VERIFY_CODE_ERROR = 20001;
    /**
     * 验证码过期
     **/
    public static final int ERROR_CODE_VERIFY_CODE_OVERDUE = 20002;
    /**
     * 邮箱或手机号（或第三方ID）已存在
     **/
    public static final int ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR = 21002;
    /**
     * 手机号已注册
     **/
    public static final int ERROR_CODE_USER_IS_EXIST = 21003;
    /**
     * 密码不符合规则
     **/
    public static final int ERROR_CODE_PASSWORD_IS_NOT_IRREGULARITIES = 21004;
    /**
     * 用户不存在
     **/
    public static final int ERROR_CODE_USER_NOT_EXIST = 21005;
    /**
     * 登录失败，用户名与密码不匹配
     **/
    public static final int ERROR_CODE_LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT = 21006;
    /**
     * 旧密码错误
     **/
    public static final int ERROR_CODE_OLD_PASSWORD_IS_INCORRECT = 21007;
    /**
     * 用户未激活
     **/
    public static final int ERROR_CODE_USER_NOT_ACTIVATED = 21008;
    /**
     * 邮箱已经被绑定
     **/
    public static final int ERROR_CODE_EMAIL_ALREADY_BOUND = 21009;
    /**
     * 无gpsNo则不能注册手机第三方和邮箱第三方
     **/
    public static final int ERROR_CODE_NO_CORRESPONDING_INFO = 21011;
    /**
     * 组不存在或组名错误
     **/
    public static final int RESULT_CODE_GROUP_ERROR = 10025;

    /**
     * Pairs with RESULT_CODE_GROUP_ERROR (10025) in the 100xx result range, while
     * ERROR_CODE_PERMISSIONS_LIMIT just below uses 31004. The two permission-limit constants are
     * different numbers, so a test against one never matches a value equal to the other.
     */
    public static final int RESULT_CODE_PERMISSIONS_LIMIT = 10024;
    /**
     * 没有权限去访问云存/设备/组等
     **/
    public static final int ERROR_CODE_PERMISSIONS_LIMIT = 31004;
    /**
     * 找不到数据记录
     **/
    public static final int ERROR_CODE_RECORD_NOT_FOUND = 28005;
    /**
     * 请先绑定手机或邮箱（绑定第三方）
     **/
    public static final int ERROR_CODE_NOT_BIND_PHONE_OR_EMAIL = 36004;

    /**
     * 存在相同密码
     */
    public static final int ERROR_CODE_PASSWORD_IS_TOO_SIMPLE = 21015;
    /**
     * 未找到相应信息
     */
    public static final int ERROR_CODE_NOTTHING_TO_SEARCH = 21013;

    //**************************************** RalnoTo 服务器返回的错误码  *****************************************

    /**
     * 无数据
     **/
    public static final int ERROR_CODE_NO_DATA = 23001;
    /**
     * 账号或密码错误
     **/
    public static final int ERROR_CODE_ACCOUNT_PASSWORD_ERROR = 29001;

    /**
     * A different number from ERROR_CODE_NO_DATA (23001) above it, so a "no data" check must use
     * the constant that matches the code being compared. 10005 sits in the 100xx run next to
     * ERROR_CODE_INVALID_PARAM (10006) and ERROR_CODE_REQUEST_ERROR (10002), not in this section's
     * 23xxx or 29xxx values.
     */
    public static final int RESULT_CODE_NO_DATA = 10005;

    /**
     * 身份验证错误
     **/
    public static final int RESULT_CODE_ERROR_IDENTITY = 401;

    //**************************************** MacroCloud 套餐错误码  *****************************************
    /**
     * 套餐验证失败
     */
    public static final int ERROR_CODE_IDENTITY_ERROR = 21011;

    /**
     * 未绑定
     */
    public static final int ERROR_CODE_WHTHOUT_BINDING = 34001;

    /**
     * 26001 is the only 26xxx value in the class. ERROR_CODE_IDENTITY_ERROR above shares 21011
     * with ERROR_CODE_NO_CORRESPONDING_INFO, so the plan codes here are not all distinct from the
     * account codes.
     */
    public static final int ERROR_CODE_WITHOUT_UCLOUD_PLAN_DETAIL = 26001;
    /**
     * 33002 is the only 33xxx value in the class, so it collides with no other constant.
     */
    public static final int ERROR_CODE_GROUP_AMOUNT_MAX = 33002;

    /**
     * Follows ERROR_CODE_WHTHOUT_BINDING (34001): the values 34001, 34002 and 34003 form one
     * consecutive run.
     */
    public static final int ERROR_CODE_DEDUCTION_FAILED = 34002;
    /**
     * 34003 differs from ERROR_CODE_NOTTHING_TO_SEARCH (21013) and
     * ERROR_CODE_NO_CORRESPONDING_INFO (21011) despite the similar names, so each must be compared
     * by its own value.
     */
    public static final int ERROR_CODE_NO_CORRESPONDING_INFORMATION_FOUND = 34003;

    /**
     * 当前微信已绑定其他账号
     **/
    public static final int ERROR_CODE_WECHAT_ACCOUNT_ALREADY_BOUND = 36001;
    /**
     * 已绑定其他微信
     **/
    public static final int ERROR_CODE_ACCOUNT_ALREADY_BOUND_WECHAT = 36002;
    /**
     * 未绑定账号-生成access_toke==
     **/
    public static final int ERROR_CODE_NOT_BIND_WECHAT = 36003;

    //**************************************** RalnoTo 获取绑定Token 错误码 ****************************************
    public static final int ERROR_CODE_GET_BIND_TOKEN_BUSY = 37001;
    /**
     * The bind-token codes run consecutively from 37001 to 37005. 37002 differs from
     * ERROR_CODE_WHTHOUT_BINDING (34001) and MSG_CODE_WITHOUT_BIND (1000), so each "not bound"
     * test matches only the number it names.
     */
    public static final int ERROR_CODE_NOT_BIND = 37002;
    /**
     * 37003, the third value in the 37001–37005 bind-token run.
     */
    public static final int ERROR_CODE_NOT_SUPPORT_4G_DEVICE = 37003;
    /**
     * 37004 and 37005 differ only in the last digit. MSG_CODE_BOUND_BY_OTHER (1001) in the 1000
     * range is a separate number, so a check written against one range does not catch the other.
     */
    public static final int ERROR_CODE_GET_BIND_TOKEN_BOUND_BY_SELF = 37004;
    /**
     * Closes the bind-token run at 37005. The permission request codes that follow restart at 0
     * and are their own numbering, so their small values may equal codes in other groups, such as
     * HTTP_REQUEST_COMMON_SUCCESSFUL (0).
     */
    public static final int ERROR_CODE_GET_BIND_TOKEN_BOUND_BY_OTHER = 37005;

    //**************************************请求权限*****************************/////////////////////////
    /**
     * 定位权限
     **/
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 0;
    /**
     * 定位AP权限
     **/
    public static final int REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK = 1;
    /**
     * The permission request codes run from 0 to 19 with no repeats, so a permission result can be
     * matched to its request by value alone. 2 follows the location and smart-link codes 0 and 1.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION_AP = 2;
    /**
     * 3, the next value after 2; the nearby-search code below takes 4, keeping the run gap-free.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION_AP_NEAREY = 3;
    /**
     * 局域网搜索设备
     **/
    public static final int REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY = 4;
    /**
     * 相机权限
     **/
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 5;
    /**
     * 二维码定位
     **/
    public static final int REQUEST_CODE_PERMISSION_LOCATION_QR = 6;
    /**
     * 录音权限
     **/
    public static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 7;
    /**
     * 存储权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 8;
    /**
     * 存储和录音权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_AND_RECORD_AUDIO = 9;
    /**
     * 下载文件权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_DOWNLOAD = 10;
    /**
     * 保存图片权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_IMAGE = 11;
    /**
     * 保存视频文件的权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_RECORD = 12;
    /**
     * 聊天时请求存储和手机状态权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_AND_PHONE_STATE = 13;
    /**
     * 获取手机状态的权限
     **/
    public static final int REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 14;
    /**
     * 相册权限
     **/
    public static final int REQUEST_CODE_PERMISSION_STORAGE_ALBUM = 15;
    /**
     * 调用官方接口登录时需要
     **/
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 16;
    /**
     *
     * 时光相册权限
     */
    public static final int REQUEST_CODE_PERMISSION_STORAGE_TIME_ALBUM = 17;
    /**
     * 18 sits between the time-album code 17 and the calendar code 19. The next unused value in
     * this run is 20, and a new request code must avoid 0–19 to stay unique.
     */
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_QR_CODE = 18;
    /**
     * 读取日程权限
     */
    public static final int REQUEST_CODE_PERMISSION_CALENDAR = 19;

}
