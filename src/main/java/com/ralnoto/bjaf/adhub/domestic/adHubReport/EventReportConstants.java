/*
 * Holds the report endpoint and a body template whose tokens are filled for each event. Also holds
 * the event codes sent and the SharedPreferences keys under which each event's id is cached, so
 * later events can use it as their session id.
 */
package com.ralnoto.bjaf.adhub.domestic.adHubReport;

public interface EventReportConstants {

    //报告日志
    //接口地址

    String REQUEST_URL = "http://eventlog.example/v1/api/other/log/p";


    /**
     * Fields are joined as key=value pairs separated by &, and a token whose value is empty stays
     * in the text unchanged.
     */
    String REQUEST_BODY =
            "appId=__APPID__&" +
            "packageName=__PACKAGENAME__&" +
            "appVersion=__APPVERSION__&" +
            "brand=__BRAND__&" +
            "model=__MODEL__&" +
            "os=__OS__&" +
            "eventTime=__EVENTTIME__&" +
            "eventID=__EVENTID__&" +
            "sessionID=__SESSIONID__&" +
            "eventCode=__EVENTCODE__&" +
            "spaceId=__SPACEID__&" +
            "extra=__EXTRA__";

    //body键前缀
    String BODY_PACKAGE_NAME = "__PACKAGENAME__";

    /**
     * Each token must match its text in REQUEST_BODY exactly, because values are swapped in by
     * plain string replacement.
     */
    String BODY_APP_ID = "__APPID__";

    String BODY_APP_VERSION = "__APPVERSION__";

    String BODY_OS = "__OS__";

    String BODY_BRAND = "__BRAND__";

    String BODY_MODEL = "__MODEL__";

    String BODY_EVENT_ID = "__EVENTID__";

    String BODY_EVENT_CODE = "__EVENTCODE__";

    String BODY_SPACE_ID = "__SPACEID__";

    String BODY_EVENT_TIME = "__EVENTTIME__";

    String BODY_SESSION_ID = "__SESSIONID__";

    String BODY_EXTRA = "__EXTRA__";

    //事件码
     //app打开
    String EVENT_CODE_APP_START = "6000.0000";
    //sdk初始化
    String EVENT_CODE_APP_SDK_INIT = "6000.1000";
    //广告请求
    String EVENT_CODE_APP_AD_REQUEST = "6000.2000";

    //本地缓存key
    String SP_KEY_APP_START = "AppStart";
    String SP_KEY_APP_SDK_INIT = "AppSdkInit";
    /**
     * Prefixes are joined to a space id, so space s1 caches its id under AppSplashRequests1.
     */
    String SP_KEY_APP_SPLASH_REQUEST_PREFIX = "AppSplashRequest";
    String SP_KEY_APP_FULL_SCREEN_VIDEO_REQUEST_PREFIX = "AppFullScreenVideoRequest";
    String SP_KEY_APP_REWARDED_VIDEO_REQUEST_PREFIX = "AppRewardedVideoRequest";
    String SP_KEY_APP_BANNER_REQUEST_PREFIX = "AppBannerRequest";
    String SP_KEY_APP_NATIVE_REQUEST_PREFIX = "AppNativeRequest";
}
