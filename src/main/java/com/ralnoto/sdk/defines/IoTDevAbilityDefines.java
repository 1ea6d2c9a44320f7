/*
 * Defines the device ability vocabulary. Enums number the ability categories of each area:
 * network, light, control, misc, image, stream and alert. Nested classes hold int values that
 * describe what a device supports within one ability. Most of those values are single-bit masks
 * built by bitFlag, so several can share one int. A few classes instead hold plain ids or numeric
 * limits. The alert object masks are computed from the alert object ids, so changing an object id
 * moves its mask bit. Every field is static and is set when its nested class is first initialized.
 */
package com.ralnoto.sdk.defines;

public class IoTDevAbilityDefines {
    /*
    * 慎改!!!只能在尾部添加新项!!!
    * 常规ABL，大类ABL
    */

    public enum _dev_net_ability_code{
	    MVS_DNET_ABLC_NETWORK_IF,     //网卡
	    MVS_DNET_ABLC_NETWORK_CFG,    //配网方式

	    /**
	     * The count entry is last, so its ordinal equals the number of codes before it, 2 here.
	     * Inserting a code anywhere above it shifts the ordinal of every code after the insertion
	     * point.
	     */
	    MVS_DNET_ABLC_NUM
    }

    public enum _dev_light_ability_code{
	    MVS_DLIGHT_ABLC_IRLED,         //红外灯
	    MVS_DLIGHT_ABLC_IRLED_SCHE,    //红外灯时间计划
	    MVS_DLIGHT_ABLC_WLIGHT,        //白光灯
	    MVS_DLIGHT_ABLC_WLIGHT_SCHE,   //白光灯时间计划

	    /**
	     * Ordinal 4, the number of light codes above it.
	     */
	    MVS_DLIGHT_ABLC_NUM
    }

    public enum _dev_ctrl_ability_code{
	    MVS_DCTRL_ABLC_PT_CTRL,          //云台调节能力  (应用层接口)
	    MVS_DCTRL_ABLC_PT_PRESETS,       //云台定点
	    MVS_DCTRL_ABLC_PT_AUTO_CRUISE,   //云台巡航
	    MVS_DCTRL_ABLC_PT_CRUISE_SCHE,   //定时巡航
	    MVS_DCTRL_ABLC_ZOOM,             //自动或手动变倍能力 (应用层接口)
	    MVS_DCTRL_ABLC_ZOOM_RATIO_MAX,
	    MVS_DCTRL_ABLC_ZOOM_RATIO_STEP,
	    MVS_DCTRL_ABLC_PT_SPEED,         //云台速度调节能力

	    /**
	     * Ordinal 8: the eight control codes above it take ordinals 0 through 7.
	     */
	    MVS_DCTRL_ABLC_NUM
    }

    public enum _dev_misc_ability_code{
	    MVS_DMISC_ABLC_BINDING,
	    MVS_DMISC_ABLC_BINDING_PREFS,    //配网优先级 BMPC32
	    MVS_DMISC_ABLC_LENS,             //镜头
	    MVS_DMISC_ABLC_RECORD,           //录像配置
	    MVS_DMISC_ABLC_SDCARD,           //SD卡
	    MVS_DMISC_ABLC_PROMPT,           //提示音
	    MVS_DMISC_ABLC_MAINT,            //维护功能
	    MVS_DMISC_ABLC_EXTPROT,          //协议
	    MVS_DMISC_ABLC_RECORD_VQUALITY,  //录像画质支持 BMPC32
		MVS_DMISC_ABLC_POWER_RELATE,     //电源相关能力 BMPC32
	    /**
	     * Ordinal 10, counting BINDING at 0 through POWER_RELATE at 9.
	     */
	    MVS_DMISC_ABLC_NUM
    }

    public enum _dev_image_ability_code{
	    MVS_DIMAGE_ABLC_CAM_ROTATE,
	    MVS_DIMAGE_ABLC_ISP,
	    MVS_DIMAGE_ABLC_NIGHTVISION,   //夜视模式
	    MVS_DIMAGE_ABLC_OSD,

	    /**
	     * Ordinal 4, the number of image codes above it.
	     */
	    MVS_DIMAGE_ABLC_NUM
    }

    public enum _dev_stream_ability_code{
	    MVS_DSTREAM_ABLC_VIDEO,
	    MVS_DSTREAM_ABLC_VIDEO_ENCODER,
	    MVS_DSTREAM_ABLC_VIDEO_DECODER,
	    MVS_DSTREAM_ABLC_AUDIO,           //音频
	    MVS_DSTREAM_ABLC_AUDIO_ENCODER,   //音频编码
	    MVS_DSTREAM_ABLC_AUDIO_DECODER,
	    MVS_DSTREAM_ABLC_VIDEO_QUALITY,   //实时视频画质

	    /**
	     * Ordinal 7, counting VIDEO at 0 through VIDEO_QUALITY at 6.
	     */
	    MVS_DSTREAM_ABLC_NUM
    }

    public enum _dev_alert_ability_code{
	    MVS_DALERT_ABLC_PROTOCOL,
	    MVS_DALERT_ABLC_COMMON_CFG,
	    MVS_DALERT_ABLC_DETECT_EVENT,
	    MVS_DALERT_ABLC_DETECT_OBJECT,
	    MVS_DALERT_ABLC_AREA_TYPE,
	    MVS_DALERT_ABLC_SOUND,
	    MVS_DALERT_ABLC_WARNING_LIGHT,
	    MVS_DALERT_ABLC_EVT_ATTR,
	    MVS_DALERT_ABLC_OBJ_ATTR,

	    /**
	     * Ordinal 9, counting PROTOCOL at 0 through OBJ_ATTR at 8.
	     */
	    MVS_DALERT_ABLC_NUM
    }

    //计算2的(n-1)次方，n从1开始
    static private int bitFlag(int n){
        // For n from 1 to 32 this returns the single bit at position n-1: n=1 gives 0x1, n=3 gives
        // 0x4, n=8 gives 0x80, and n=32 gives 0x80000000, which is negative as an int. Java uses
        // only the low five bits of the shift distance, so n=0 also gives 0x80000000 and n=33
        // wraps back to 0x1.
        return 1 << (n - 1);
    }

    /*
    * 标记式AbilityFlag,每个新增的BMPC32在这里登记
    */

    public static class _abl_video_bmpc32{
	    /**
	     * NOT_SUPPORT is 0 with no bit set, and each flag below owns one distinct bit. Flags can
	     * therefore be ORed into one int and each tested with AND, e.g. CAPTURE|DISPLAY = 0x3.
	     */
	    public static int ABL_VIDEO_NOT_SUPPORT       = 0x00000000;
	    public static int ABL_VIDEO_CAPTURE           = bitFlag(1);    //视频采集
	    public static int ABL_VIDEO_DISPLAY           = bitFlag(2);    //视频播放
	    public static int ABL_VIDEO_ENCODER_CHANGE    = bitFlag(3);    //编码改变
	    public static int ABL_VIDEO_THERMAL_IMAGE     = bitFlag(4);    //热成像能力
    }

    /**
     * Five flags occupy bits 0x1 through 0x10, and ENCODER_CHANGE is the highest at 0x10.
     */
    public static class _abl_audio_bmpc32{
	    public static int ABL_AUDIO_NOT_SUPPORT         = 0x00000000;
	    public static int ABL_AUDIO_CAPTURE             = bitFlag(1);    //音频采集
	    public static int ABL_AUDIO_PLAY                = bitFlag(2);    //音频播放
        public static int ABL_AUDIO_CAPTURE_VOLUME      = bitFlag(3);    //音频采集音量调节
        public static int ABL_AUDIO_PLAY_VOLUME         = bitFlag(4);    //音频播放音量调节
	    public static int ABL_AUDIO_ENCODER_CHANGE      = bitFlag(5);//编码格式改变
    }

    /**
     * MJPEG is 0x1, H264 is 0x2 and H265 is 0x4, so a device reporting both H264 and H265 carries
     * 0x6.
     */
    public static class _abl_video_codec_bmpc32{
	    public static int ABL_VIDEO_CODEC_NOT_SUPPORT = 0x00000000;
	    public static int ABL_VIDEO_CODEC_MJPEG       = bitFlag(1);//Motion JPEG
	    public static int ABL_VIDEO_CODEC_H264        = bitFlag(2);
	    public static int ABL_VIDEO_CODEC_H265        = bitFlag(3);
    }

    /**
     * Five codec bits run from PCM 0x1 up to G711U 0x10, so all five together make 0x1F.
     */
    public static class _abl_audio_codec_bmpc32{
	    public static int ABL_AUDIO_CODEC_NOT_SUPPORT = 0x00000000;
	    public static int ABL_AUDIO_CODEC_PCM         = bitFlag(1);
	    public static int ABL_AUDIO_CODEC_ADPCM       = bitFlag(2);
	    public static int ABL_AUDIO_CODEC_ADTS_AAC    = bitFlag(3);
	    public static int ABL_AUDIO_CODEC_G711A       = bitFlag(4);
	    public static int ABL_AUDIO_CODEC_G711U       = bitFlag(5);
    }

    /**
     * SD, HD and FHD are bits 0x1, 0x2 and 0x4, so a value of 0x7 carries all three.
     */
    public static class _abl_video_quality_bmpc32{
	    public static int ABL_VIDEO_QUAL_NOT_SUPPORT = 0x00000000;
	    public static int ABL_VIDEO_QUAL_SD          = bitFlag(1);
	    public static int ABL_VIDEO_QUAL_HD          = bitFlag(2);
	    public static int ABL_VIDEO_QUAL_FHD         = bitFlag(3);
    }

    /**
     * Six bits from 0x1 to 0x20; horizontal plus vertical movement is 0x3.
     */
    public static class _abl_pt_ctrl_bmpc32{
	    public static int ABL_PT_CTRL_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_PT_CTRL_HORIZONTAL   = bitFlag(1);
	    public static int ABL_PT_CTRL_VERTICAL     = bitFlag(2);
	    public static int ABL_PT_CTRL_SPEED        = bitFlag(3);

	    public static int ABL_PT_CTRL_OBJTRACK     = bitFlag(4);
	    public static int ABL_PT_CTRL_RECAL        = bitFlag(5);   //云台重校准
	    public static int ABL_PT_CTRL_AUTO_RECAL   = bitFlag(6);   //自动重校准设置
    }

    public static class _abl_lens_bmpc32{
	    /**
	     * Here the zero value is ABL_LENS_NORMAL rather than a not-supported marker, so a lens
	     * value with no bit set names the normal lens.
	     */
	    public static int ABL_LENS_NORMAL        = 0x00000000;
	    public static int ABL_LENS_WALL_PANO     = bitFlag(1);
	    public static int ABL_LENS_CEILING_PANO  = bitFlag(2);
    }

    public static class _abl_zoom_ctrl_bmpc32{
	    /**
	     * SUPPORT is bit 0x1, and the focus bits 0x2 and 0x4 sit beside it; support with manual
	     * focus is 0x5.
	     */
	    public static int ABL_ZOOM_CTRL_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_ZOOM_CTRL_SUPPORT      = bitFlag(1);
	    public static int ABL_ZOOM_CTRL_REFOCUS      = bitFlag(2);    //支持自动聚焦键
	    public static int ABL_ZOOM_CTRL_MANUAL_FOCUS = bitFlag(3);    //支持手动聚焦(iot)
    }

    public static class _abl_cam_rotate_bmpc32{
	    /**
	     * FLIP_AND_MIRROR and MIRROR are separate bits, 0x1 and 0x2, so setting one does not set
	     * the other.
	     */
	    public static int ABL_CAM_ROTATE_NOT_SUPPORT   = 0x00000000;
	    public static int ABL_CAM_ROTATE_FLIP_AND_MIRROR = bitFlag(1);    //上下左右翻转使能
	    public static int ABL_CAM_ROTATE_MIRROR        = bitFlag(2);
	    public static int ABL_CAM_ROTATE_ANGLE         = bitFlag(3); //旋转角度
    }

    public static class _abl_light_ctrl_bmpc32{
	    /**
	     * Two bits: SWITCH is 0x1 and SCHEDULE is 0x2.
	     */
	    public static int ABL_LIGHT_CTRL_NOT_SUPPORT = 0x00000000;
	    public static int ABL_LIGHT_CTRL_SWITCH      = bitFlag(1);
	    public static int ABL_LIGHT_CTRL_SCHEDULE    = bitFlag(2);
    }

    public static class _abl_nightvision_bmpc32{
	    /**
	     * Each mode and its MANUAL variant are separate bits: NORMAL 0x1, NORMAL_MANUAL 0x2, COLOR
	     * 0x4, COLOR_MANUAL 0x8.
	     */
	    public static int ABL_NIGHTVISION_NOT_SUPPORT = 0x00000000;
	    public static int ABL_NIGHTVISION_NORMAL      = bitFlag(1);
	    public static int ABL_NIGHTVISION_NORMAL_MANUAL      = bitFlag(2);
	    public static int ABL_NIGHTVISION_COLOR       = bitFlag(3);
	    public static int ABL_NIGHTVISION_COLOR_MANUAL       = bitFlag(4);
    }

    public static class _abl_isp_cfg_bmpc32{
	    /**
	     * A single flag: ANTI_FLICKER at 0x1.
	     */
	    public static int ABL_ISP_CFG_NOT_SUPPORT = 0x00000000;
	    public static int ABL_ISP_ANTI_FLICKER      = bitFlag(1);
    }

    public static class _abl_osd_cfg_bmpc32{
	    /**
	     * DATE is 0x1 and POSITION is 0x8; date and text together give 0x3.
	     */
	    public static int ABL_OSD_NOT_SUPPORT = 0x00000000;
	    public static int ABL_OSD_DATE        = bitFlag(1);
	    public static int ABL_OSD_TEXT        = bitFlag(2);
	    public static int ABL_OSD_LOGO        = bitFlag(3);
	    public static int ABL_OSD_POSITION    = bitFlag(4);
    }

    public static class _abl_network_if_bmpc32{
	    /**
	     * Six interface bits from 0x1 to 0x20; WiFi 2.4G plus Ethernet gives 0x9.
	     */
	    public static int ABL_NETWORK_IF_NOT_SUPPORT = 0x00000000;
	    public static int ABL_NETWORK_IF_WIFI_2_4G   = bitFlag(1);
	    public static int ABL_NETWORK_IF_WIFI_5_2G   = bitFlag(2);
	    public static int ABL_NETWORK_IF_WIFI_5_8G   = bitFlag(3);
	    public static int ABL_NETWORK_IF_ETHERNET    = bitFlag(4);
	    public static int ABL_NETWORK_IF_LTE         = bitFlag(5);
	    public static int ABL_NETWORK_IF_BLE         = bitFlag(6);

    }

    public static class _abl_binding_bmpc32{
        /**
         * QRCODE is 0x1, PINCODE is 0x2 and WPS is 0x4.
         */
        public static int ABL_BINDING_NOT_SUPPORT = 0x00000000;
        public static int ABL_BINDING_QRCODE = bitFlag(1);
        public static int ABL_BINDING_PINCODE = bitFlag(2);
        public static int ABL_BINDING_WPS = bitFlag(3);
    }

    public static class _abl_network_cfg_bmpc32{
	    /**
	     * ROUTER_CFG is 0x1 and STATIC_IP is 0x2.
	     */
	    public static int ABL_NETWORK_NOT_SUPPORT = 0x00000000;
	    public static int ABL_NETWORK_ROUTER_CFG  = bitFlag(1);
	    public static int ABL_NETWORK_STATIC_IP   = bitFlag(2);
    }

    public static class _abl_extprotocol_bmpc32{
	    /**
	     * A single flag: ONVIF at 0x1.
	     */
	    public static int ABL_EXTPROT_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_EXTPROT_ONVIF        = bitFlag(1);
    }

    public static class _abl_maintenance_bmpc32{
	    /**
	     * REBOOT is 0x1 and AUTO_REBOOT is 0x2, so both together are 0x3.
	     */
	    public static int ABL_MAINT_NOT_SUPPORT     = 0x00000000;
	    public static int ABL_MAINT_REBOOT          = bitFlag(1);
	    public static int ABL_MAINT_AUTO_REBOOT     = bitFlag(2);
    }

    public static class _abl_power_relate_bmpc32{
	    /**
	     * STATE is 0x1 and BATTERY_SOC is 0x2.
	     */
	    public static int ABL_POWREL_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_POWREL_STATE        = bitFlag(1);
		public static int ABL_POWREL_BATTERY_SOC  = bitFlag(2);
    }

	public static class _abl_power_state_bmpc32{
		/**
		 * Zero here is named INVALID. PLUGIN 0x1, BATTERY 0x2 and BAT_CHARGING 0x4 are distinct
		 * bits, so one value can hold more than one of them, such as 0x6.
		 */
		public static int ABL_POWER_STATE_INVALID  = 0x00000000;
		public static int ABL_POWER_STATE_PLUGIN   = bitFlag(1);
		public static int ABL_POWER_STATE_BATTERY  = bitFlag(2);
		public static int ABL_POWER_STATE_BAT_CHARGING  = bitFlag(3);
	}

    public static class _abl_prompt_bmpc32{
	    /**
	     * Five bits from NORMAL 0x1 to PRESET_MUSIC_LIST 0x10.
	     */
	    public static int ABL_PROMPT_NOT_SUPPORT      = 0x00000000;
	    public static int ABL_PROMPT_NORMAL           = bitFlag(1);
	    public static int ABL_PROMPT_ALERT            = bitFlag(2);
	    public static int ABL_PROMPT_CUSTOMISE        = bitFlag(3);
	    public static int ABL_PROMPT_LANGUAGE         = bitFlag(4);
	    public static int ABL_PROMPT_PRESET_MUSIC_LIST= bitFlag(5);
    }

    public static class _abl_sdcard_bmpc32{
	    /**
	     * CAPACITY is 0x1, FORMAT is 0x2 and MANUALLY_CTRL is 0x4.
	     */
	    public static int ABL_SDCARD_NOT_SUPPORT   = 0x00000000;
	    public static int ABL_SDCARD_CAPACITY      = bitFlag(1);
	    public static int ABL_SDCARD_FORMAT        = bitFlag(2);
	    public static int ABL_SDCARD_MANUALLY_CTRL = bitFlag(3);     //手动SD开关及记录
    }

    public static class _abl_record_bmpc32{
	    /**
	     * Record types take the low bits 0x1, 0x2 and 0x4, while CFG_WITH_AUDIO sits at bitFlag(8)
	     * = 0x80, leaving 0x8 through 0x40 unassigned. A spontaneous recording with audio is 0x81.
	     */
	    public static int ABL_RECORD_TYPE_NOT_SUPPORT = 0x00000000;
	    public static int ABL_RECORD_TYPE_SPONTANEOUS = bitFlag(1);
	    public static int ABL_RECORD_TYPE_EVENT       = bitFlag(2);
	    public static int ABL_RECORD_TYPE_TLV         = bitFlag(3);
	    public static int ABL_RECORD_CFG_WITH_AUDIO   = bitFlag(8);
    }

    public static class _abl_alert_sound_bmpc32{
	    /**
	     * BASIC is 0x1, CUSTOM is 0x2 and MUSIC_LIST is 0x4.
	     */
	    public static int ABL_ALERT_SOUND_NOT_SUPPORT   = 0x00000000;
	    public static int ABL_ALERT_SOUND_BASIC         = bitFlag(1);
	    public static int ABL_ALERT_SOUND_CUSTOM        = bitFlag(2);
	    public static int ABL_ALERT_SOUND_MUSIC_LIST    = bitFlag(3); //内部歌曲列表
    }

    public static class _abl_alert_wl_bmpc32{
        /**
         * A single flag: BASIC at 0x1.
         */
        public static int ABL_ALERT_WL_NOT_SUPPORT   = 0x00000000;
        public static int ABL_ALERT_WL_BASIC         = bitFlag(1); //闪烁
    }

    /*
    * 标记式status
    */

    //状态表 bmpc32
    public static class _abl_status_bmpc32{
	    /**
	     * State bits: ACTIVE 0x1, STAY 0x2, ENTER 0x4, EXIT 0x8; zero means no status is
	     * supported.
	     */
	    public static int ABL_STATUS_NOT_SUPPORT = 0x00000000;
	    public static int ABL_STATUS_ACTIVE = bitFlag(1);
	    public static int ABL_STATUS_STAY   = bitFlag(2);
	    public static int ABL_STATUS_ENTER  = bitFlag(3);
	    public static int ABL_STATUS_EXIT   = bitFlag(4);
    }

    public static class _abl_alert_cfg_bmpc32{
	    /**
	     * Six bits from ARMING 0x1 to WARNING_LIGHT 0x20; arming with a schedule is 0x3.
	     */
	    public static int ABL_ALERT_CFG_NOT_SUPPORT    = 0x00000000;
	    public static int ABL_ALERT_CFG_ARMING         = bitFlag(1);
	    public static int ABL_ALERT_CFG_SCHEDULE       = bitFlag(2);
	    public static int ABL_ALERT_CFG_MANUALLY_ALERT = bitFlag(3);  //手动启动报警能力 IOT
	    public static int ABL_ALERT_CFG_CUSTOM_SOUND    = bitFlag(4);
	    public static int ABL_ALERT_CFG_SOUND_MUSIC_LIST=bitFlag(5);
	    public static int ABL_ALERT_CFG_WARNING_LIGHT  = bitFlag(6);
    }

    public static class _abl_alert_event_id{
	    /**
	     * These are sequential ids 1 to 7, not bit masks, so an event is one value and cannot be
	     * combined with OR. For example, 0x3 here is EFENCE_ENTER, not MOTION plus STAY.
	     */
	    public static int ABL_ALERT_EVT_NOT_SUPPORT    = 0x00000000;
	    public static int ABL_ALERT_EVT_MOTION         = 0x00000001;  //移动侦测
	    public static int ABL_ALERT_EVT_STAY           = 0x00000002;  //停留事件
	    public static int ABL_ALERT_EVT_EFENCE_ENTER   = 0x00000003;  //电子围栏进入
	    public static int ABL_ALERT_EVT_EFENCE_EXIT    = 0x00000004;  //电子围栏穿过方向判定为从里到外
	    public static int ABL_ALERT_EVT_LINE_CROSSING  = 0x00000005;  //绊线
		public static int ABL_ALERT_EVT_PERCETION      = 0x00000006; //感知
	    public static int ABL_ALERT_EVT_BABYCRY        = 0x00000007; //宝宝哭声
    }

    public static class _abl_alert_event_bmcp32{
	    /**
	     * Detection mask bits follow their own order, not the event ids. BABYCRY is bit 0x10 here
	     * but id 7 above, and the single EFENCE bit 0x4 stands beside both the enter and exit ids.
	     * So a detection bit cannot be obtained as bitFlag(event id).
	     */
	    public static int ABL_ALERT_DETECT_NOT_SUPPORT          = 0x00000000;
	    public static int ABL_ALERT_DETECT_MOTION               = bitFlag(1);  //移动侦测
	    public static int ABL_ALERT_DETECT_STAY                 = bitFlag(2);  //停留事件
	    public static int ABL_ALERT_DETECT_EFENCE               = bitFlag(3);  //电子围栏
	    public static int ABL_ALERT_DETECT_LINE_CROSSING        = bitFlag(4);  //绊线
	    public static int ABL_ALERT_DETECT_BABYCRY              = bitFlag(5);  //宝宝哭声
    }

    public static class _abl_alert_event_attribute_bmpc32{
	    /**
	     * SENSITIVITY is 0x1, WARNING_LIGHT is 0x2 and SOUND is 0x4.
	     */
	    public static int ABL_ALERT_EVT_ATTR_NOT_SUPPORT = 0x00000000;
	    public static int ABL_ALERT_EVT_ATTR_SENSITIVITY = bitFlag(1);
	    public static int ABL_ALERT_EVT_ATTR_WARNING_LIGHT= bitFlag(2);//白灯
	    public static int ABL_ALERT_EVT_ATTR_SOUND       = bitFlag(3);
    }

    public static class _abl_alert_object_id{
	    /**
	     * Plain ids, not masks; each nonzero id is also the bitFlag argument for the matching mask
	     * in _abl_alert_object_bmcp32.
	     */
	    public static int ABL_ALERT_OBJ_INVALID = 0;
	    public static int ABL_ALERT_OBJ_ANYMOUS = 1;  //target
	    public static int ABL_ALERT_OBJ_PERSON  = 2;
	    public static int ABL_ALERT_OBJ_SMOKE   = 3;
    }

    public static class _abl_alert_object_bmcp32{
	    public static int ABL_ALERT_DETECT_OBJ_INVALID = 0x00000000;
	    /**
	     * ANYMOUS with id 1 maps to bitFlag(1) = 0x1, PERSON with id 2 to 0x2, and SMOKE with id 3
	     * to 0x4. Reading these ids initializes _abl_alert_object_id before the masks are
	     * computed.
	     */
	    public static int ABL_ALERT_DETECT_OBJ_ANYMOUS = bitFlag(_abl_alert_object_id.ABL_ALERT_OBJ_ANYMOUS);
	    public static int ABL_ALERT_DETECT_OBJ_PERSON = bitFlag(_abl_alert_object_id.ABL_ALERT_OBJ_PERSON);
	    public static int ABL_ALERT_DETECT_OBJ_SMOKE = bitFlag(_abl_alert_object_id.ABL_ALERT_OBJ_SMOKE);

    }

    public static class _abl_alert_object_attribute_bmpc32{
	    /**
	     * Six bits from SENSITIVITY 0x1 to PERCEPTION_ONLY 0x20.
	     */
	    public static int ABL_ALERT_OBJ_ATTR_NOT_SUPPORT = 0x00000000;
	    public static int ABL_ALERT_OBJ_ATTR_SENSITIVITY = bitFlag(1);
	    public static int ABL_ALERT_OBJ_ATTR_THRESHOLD   = bitFlag(2);
	    public static int ABL_ALERT_OBJ_ATTR_WARNING_LIGHT= bitFlag(3);
	    public static int ABL_ALERT_OBJ_ATTR_SOUND       = bitFlag(4);
	    public static int ABL_ALERT_OBJ_ATTR_TAG_DRAW    = bitFlag(5);  //标识实框
	    public static int ABL_ALERT_OBJ_ATTR_PERCEPTION_ONLY     = bitFlag(6);  //是否只支持侦测,不支持报警
    }



    //区域类型：矩形，三个或更多点是折线
    public static class _abl_zone{
	    /**
	     * Not a bit mask: a zone value is one number. 1 is a rectangle, 2 is reserved, and
	     * N_LINE_MIN 3 through N_LINE_MAX 0xFF (255) form one range, so 5 lies inside it.
	     */
	    public static int ABL_ZONE_NOT_SUPPORT = 0x00000000;
	    public static int ABL_ZONE_RECTANGLE   = 0x00000001;
	    public static int ABL_ZONE_RESERVE     = 0x00000002;
	    public static int ABL_ZONE_N_LINE_MIN  = 0x00000003;
	    public static int ABL_ZONE_N_LINE_MAX  = 0x000000FF;
    }

    public static class _abl_sensitivity{
	    /**
	     * Plain values, not bits; LEVEL_MAX caps them at 0xFF (255), which fits in one byte.
	     */
	    public static int ABL_SENS_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_SENS_RESERVE      = 0x00000001;
	    public static int ABL_SENS_STANDARD_2   = 0x00000002;
	    public static int ABL_SENS_STANDARD_3   = 0x00000003;
	    public static int ABL_SENS_LEVEL_MAX    = 0x000000FF;

    }

    public static class _abl_slot{
	    /**
	     * Only zero and an upper bound of 0xFF (255) are defined.
	     */
	    public static int ABL_SLOT_NOT_SUPPORT = 0x00000000;
	    public static int ABL_SLOT_N_MAX       = 0x000000FF;
    }

    public static class _abl_schedule{
	    /**
	     * Only zero and an upper bound of 0xFF (255) are defined.
	     */
	    public static int ABL_SCHE_NOT_SUPPORT  = 0x00000000;
	    public static int ABL_SCHE_SCHEDULE_MAX = 0x000000FF;
    }

    public static class _abl_ratio{
	    public static int ABL_RATIO_NOT_SUPPORT = 0x00000000;
	    /**
	     * As a signed Java int this literal is -2. It reads as 4294967294 only when treated as
	     * unsigned, e.g. through Integer.toUnsignedLong.
	     */
	    public static int ABL_RATIO_MAX         = 0xFFFFFFFE;
    }

}
