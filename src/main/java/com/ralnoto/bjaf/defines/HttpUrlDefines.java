/*
 * Holds the endpoint URLs the app calls as static String constants, grouped by purpose. Many
 * values end in a query key or "?", so callers append encoded parameters. Most entries are
 * compile-time constants, but the billing prefix fields are resolved once, in the static
 * initializer, from GlobalConfiguration flags. Because of this, those flags must already hold
 * their intended values when this class is first loaded. Later changes to the flags do not alter
 * the chosen prefixes.
 */
package com.ralnoto.bjaf.defines;

import com.ralnoto.sdk.GlobalConfiguration;

public class HttpUrlDefines {
    /**
     * 信息收集上报地址。
     */

    public static final String SUBMIT_INFORMATION_COLLECTION = "http://logreport.portal.example/bug.php";

    /**
     * This is the device-type lookup endpoint. It is used whole, with no parameter appended to the
     * URL.
     */
    public static final String CHECK_DEVICE_TYPE = "https://device_shadow.cloud.example/DeviceManage/V1/GetDeviceType";

    /**
     * 检测是否需要更新软件接口，该接口主要用于获取更新提示信息。
     */
    public static final String CHECK_APP_UPDATE_URL = "http://updateapp.cloud.example/updateApp/check.php?param=";

    /**
     * 获取固件更新的预发固件信息
     */
    public static final String FIRMWARE_STATUS_REQUEST_PREFIX = "http://ipcupdate.cloud.example/state.php?dev_id=";

    /**
     * 获取4G设备流量情况
     */
    public static final String CHECK_4G_DEVICE_FLOW_PREFIX = "http://deviotcardquery.cloud.example:8887/api/v1/info/iotcloud";

    /**
     * 获取4G设备SIM卡状态
     */
    public static final String CHECK_4G_DEVICE_SIM_CARD_PREFIX = "https://asjf1.cloud-cn.example/restriction";

    /**
     * 更新软件跳转的相关链接地址
     */
    public static final String GOOGLE_PLAY_LINK_V380 = "https://play.google.com/store/apps/details?id=com.ralnoto.v380";
    public static final String GOOGLE_PLAY_LINK_V380_PRO = "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro";

    /**
     * 时区列表请求前缀
     */
    public static final String TIME_ZONE_LIST_REQUEST_PREFIX = "http://timezonesel.portal.example/";

    /**
     * 微信公众号 订阅消息 URL
     */
    public static final String WECHAT_SUBSCRIBE_MSG_URL = "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_BIZ_ID&scene=110#wechat_redirect";

    /**
     * GOOGLE PLAY URL
     */
    public static final String URL_GET_GOOGLE_LINK = "https://mapi.cloud.example/site/google-link";

    // 第三方广告相关信息
    public static final String THIRD_AD_SWITCH_REQUEST_PREFIX = "http://promotionad.portal.example/promotion.php?param=";
    /**
     * Ad endpoints differ in shape: some end in "param=" and expect an appended value, while
     * others are complete URLs used as is.
     */
    public static final String CLOSE_THIRD_AD_REQUEST_PREFIX = "http://promotionad.portal.example/onAdFreeTime.php";
    public static final String AD_REQUEST_PREFIX = "http://ad.media.example/ad/index-new.php?param=";
    public static final String THIRD_AD_STATISTICS_REQUEST_PREFIX = "http://adstatistics.cloud.example/ad/statistics.php?param=";
    public static final String SUBMIT_LOG_INFO_HTTP_REQUEST_PREFIX = "http://logs.cloud.example:9191/v1/log";
    public static final String CANCEL_ACCOUNT_REQUEST_PREFIX = "http://gift.media.example/cancel/#/?param=";

    // APP 日志上传
    public static final String LOG_COMMIT_URL = "http://applelog.cloud-cn.example:8866/apple_log";

    // 用户协议和隐私政策
    public static final String USER_AGREEMENT_AND_PRIVACY_PROLICY_PREFIX = "http://ad.media.example/Agreement/index.php?param=";

    //AGORA 临时 UID
    public static final String GET_AGORA_TEMP_UID_REQUEST_PREFIX = "https://rapi.cloud.example/site/get-temporary-account";

    // 获取天气信息接口
    public static final String GET_WEATHER_INFO_PREFIX = "https://asjf1.cloud-cn.example/weather/info";

    // 订阅消息接口
    public static final String WECHAT_SUBSCRIBE_MSG_PREFIX = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=";

    // 微信授权登录接口
    public static final String GET_WECHAT_AUTHORIZE_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";
    /**
     * WeChat OAuth and token endpoints end in their first query key, so callers append the app id
     * and then the remaining parameters.
     */
    public static final String GET_WECHAT_ACCESSTOKEN_PREFIX = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=";
    public static final String GET_WECHAT_AUTHORIZE_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=";

    // 计费系统 请求 URL 前缀
    public static String BILLING_SYSTEM_REQUEST_PREFIX;
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS = "";
    /**
     * This is a blank final, so it must be assigned exactly once, which the static block below
     * does. It has to be assigned before BILLING_SYSTEM_REQUEST_PREFIX, which reads it.
     */
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED;

    public static final String RECHARGE_4G_FLOW_PREFIX = "https://payiot.cloud.example/card/recharge/index?";

    public static final String RECHARGE_4G_FLOW_PREFIX_BJ = "http://bjc.cloud.example/url/customer-4g-service";

    public static final String APPLY_CHANGE_CARD_PREFIX = "https://payiot.cloud.example/card/change-card/index?param=";

    // 首页视频
    public static final String HOMEPAGE_VIDEO_PREFIX = "http://asjf1.cloud-cn.example:8001/play?";

    // 二维码教程视频
    public static final String QR_CODE_TUTORIAL_VIDEO_PREFIX = "http://ad.media.example/teachVideo/qrcode.php?";

    // 组队关系接口
    public static final String GROUP_DEVICE_RELATION_REQUEST_PREFIX = "http://meshlink-relations.cloud.example:9002/GetRelation?";

    static {

        // Chooses the customized billing prefix by GlobalConfiguration.isUseHttps. The HTTPS and
        // HTTP constants are declared further down. They can still be read here because they are
        // compile-time constants, which are inlined. The qualified HttpUrlDefines name avoids the
        // illegal forward-reference error.
        BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED =
                GlobalConfiguration.isUseHttps ? HttpUrlDefines.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTPS :
                        HttpUrlDefines.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTP;
        // Resolves the non-final billing prefix by priority: an assigned prefix wins first, then
        // the customized one, otherwise the fallback. For example, with sIsAssignHttpRequestPrefix
        // false, isCustomized true and isUseHttps true, the result is the customized HTTPS prefix.
        // Since the field is not final, other code may reassign it later.
        BILLING_SYSTEM_REQUEST_PREFIX
                = GlobalConfiguration.sIsAssignHttpRequestPrefix ? GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN :
                GlobalConfiguration.isCustomized ? BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : "";
    }

    public static final String FEEDBACK_REQUEST_PREFIX = "https://opinion.cloud.example";
    /**
     * These constants sit after the static block in text order. That works only because they stay
     * compile-time constants. Turning them into runtime-computed values would make the static
     * block read null.
     */
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTPS = "https://bjc.cloud.example/";
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTP = "";

    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTPS = "";
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTP = "";
}
