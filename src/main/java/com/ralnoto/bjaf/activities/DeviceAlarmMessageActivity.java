package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.ui.CommonCalendarDialog;
import com.ralnoto.bjaf.ui.ScreenshotPopWindow;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.widgets.AlarmPicFooterView;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private static final String TAG = "DeviceAlarmMessageActivity";

    private static final String KEY_DEVICEINFO = "KEY_DEVICEINFO";
    private static final String KEY_DEVICE_PIOSTION = "KEY_DEVICE_PIOSTION";
    public DeviceInfo mDeviceInfo;
    public int mPiostion;
    private int mDeviceID;
    private String mDeviceUsername;
    private String mDevicePassword;

    private RecyclerViewEmptySupport rvesAlarmMessageHorizontal;

    private int mLoginID;
    private ObjectAlarmMessage mAlarmMessage;

    private DeviceAlarmMessageAdapter mAdapter;

    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    /**
     * Alarm messages grouped under a String key, kept alongside the flat list above.
     */
    private Map<String, List<ObjectAlarmMessage>> mAlarmMessageListMap = new HashMap<>();

    private static final String OKHTTP3_TAG_MORE = "OKHTTP3_TAG_MORE";
    private static final String OKHTTP3_TAG_LATEST = "OKHTTP3_TAG_LATEST";
    /**
     * SimpleDateFormat is not thread-safe, so these instances should only be used from one thread.
     */
    private SimpleDateFormat mDateAndTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private SimpleDateFormat mDateAndTimeFormat2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat mDateAndTimeFormat3 = new SimpleDateFormat("yyyy-MM");

    private static final int HANDLE_GET_MORE_ALARM_MESSAGE = 3;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_SUCCESS = 4;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FAILED = 5;
    private static final int HANDLE_GET_ALARM_IMAGE = 6;
    private static final int HANDLE_GET_ALARM_IMAGE_SUCCESS = 7;
    private static final int HANDLE_GET_ALARM_IMAGE_FAILED = 8;

    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB = 12;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_SUCCESS = 13;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_NO_DATA = 14;
    private static final int HANDLE_GET_MORE_NO_DATE = 15;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE = 20;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE_SUCCESS = 21;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED = 22;

    /**
     * Guards that keep a second latest fetch or a second load-more from starting while one is
     * already running.
     */
    private boolean mIsLoadingLatest = false;
    private boolean mIsLoadingMore = false;

    /**
     * Number of alarm messages asked for in each fetch.
     */
    private static final int ALARM_MESSAGE_COUNT = 10;

    /**
     * The messages actually shown, which can be a filtered subset of the loaded messages.
     */
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();

    private static final int ALL_ALARM_MSG = 0;

    /**
     * Starts at ALL_ALARM_MSG (0), meaning no type filter is applied.
     */
    private int mCurrentAlarmMsgType = ALL_ALARM_MSG;

    private Bitmap mBitmap;

    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. This fits in an int, so the int
     * multiply does not overflow before it is widened to long.
     */
    private static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000;

    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private String mSelectDate;
    private int selectIndex;

    private LoginHandle mLoginHandle;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private HSMediaPlayer mPanoPlayer;
    private int mPanoRad;
    private int mPanoX;
    private int mPanoY;

    private ShareNewsResponse.ExpiredBean expiredBean;
    /**
     * 消息所属账户id
     */
    private int serviceReturnUserid;
    /**
     * 设备是否绑定云服务
     */
    public boolean isBindCloudService = false;
    /**
     * 日历dialog
     */
    private CommonCalendarDialog calendarDialog = null;
    /**
     * 选择的时间 时间戳
     */
    private long mSelectDateAndTime;
    private long mSelectDateStartTime;
    private long mSelectDateEndTime;

    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private long lRecStartTimestamp = 0;
    private boolean mIsOnPause = false;
    private boolean mIsReplaying = false;
    private boolean mIsPlaying = false;
    UCloudPlayInfo mCloudPlayInfo = new UCloudPlayInfo();

    private int nPlayWnd = 0;

    private int mProductId = 0;
    private int mCurrentPosition = 0;

    private boolean isPortrait = true;

    private int mAlarmImageWidth = 0;
    private int mAlarmImageHeight = 0;
    private int mAlarmLargeImageV20ID = 0;

    /**
     * Starts at 100 rather than 0.
     */
    private int mAlarmImageGetThumbnailID = 100;

    private boolean isOpenAudio = true;

    private boolean isDoorBellDevice = false;
    //是否需要展示门铃呼叫弹窗
    private boolean isNeedShowDoorBellCall = false;
    //消息中门铃呼叫的消息
    private ObjectAlarmMessage mDoorBellAlarmMsg = null;

    /**
     * Static, so this value is shared by every instance of the activity and persists for the whole
     * process.
     */
    private static boolean showCloudServiceTips = false;

    private CommonBottomDialog mPrivateModeTipsDialog = null;

    private boolean mIsDoubleChannelMode = false;
    private boolean mIsDevSpliceDoubleChannel = true;

    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 4;

    /**
     * -1 until a real value is set.
     */
    private int mVideoSplicing = -1;

    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;

    ScreenshotPopWindow mScreenshotPopWindow;
    private int mGetDeviceConfigureManagerThreadID = 0;

    private CommonBottomOptionsDialog selectAlarmTypeDialog = null;//选择消息类型弹窗
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> alarmTypeInfoList = null;
    /**
     * 转屏 处理类
     */
    private ScreenSwitchUtils mScreenSwitchUtils;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Both area-setting flags are cleared on every entry to this screen, so a value left over
        // from an earlier visit does not carry into this one.
        GlobalDefines.sIsGoToAlarmAreaSetting = false;
        GlobalDefines.sIsGoToAIAlarmAreaSetting = false;
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.housekeeping_assistant));
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                mDeviceInfo = bundle.getParcelable(KEY_DEVICEINFO);
                mPiostion = bundle.getInt(KEY_DEVICE_PIOSTION);
                if (null != mDeviceInfo) {
                    mDeviceID = mDeviceInfo.getnDevID();
                    mDeviceUsername = mDeviceInfo.getStrUsername();
                    mDevicePassword = mDeviceInfo.getStrPassword();
                    mProductId = mDeviceInfo.getProductID();
                    binding.tvDeviceId.setText(getResources().getString(R.string.device_list_device_id, String.valueOf(mDeviceID)));
                    // Doorbell devices get a different title; for all other devices the default
                    // set above is written again.
                    isDoorBellDevice = GlobalDefines.isDoorBellDevice(mDeviceInfo.getDeviceModel());
                    if (isDoorBellDevice) {//门铃设备修改标题为访问记录
                        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.visit_records));
                    } else {
                        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.housekeeping_assistant));
                    }
                    mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(mDeviceInfo.getDeviceModel());
                }
            }
        }
        SharedPreferences sp = SPUtil.getAppSharePreferences(this);
        if (sp != null) {
            // Both values fall back to their field defaults (position 4, display mode 1) when the
            // key has never been written, so the fields keep the same value whether or not the
            // preference exists.
            mDoubleChannelPicInPicPos = sp.getInt("key_double_channel_pic_in_pic_pos", 4);
            mDoubleChannelDisplayMode = sp.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }
        // The footer and header lookups below go through the swipe layout held by the recycler
        // view; if either id is missing from that layout, findViewById returns null and the
        // setTextColor calls throw.
        rvesAlarmMessageHorizontal = (RecyclerViewEmptySupport) binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.getmRecyclerView();
        AlarmPicFooterView alarmPicFooterView = rvesAlarmMessageHorizontal.getmSwipeToLoadLayoutWeakReference().findViewById(R.id.swipe_load_more_footer);
        alarmPicFooterView.getmTvLoadMoreStatus().setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        // 刷新TextView 颜色
        AlarmPicHeaderView alarmPicHeaderView = rvesAlarmMessageHorizontal.getmSwipeToLoadLayoutWeakReference().findViewById(R.id.swipe_refresh_header);
        alarmPicHeaderView.getmTvRefreshStatus().setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        // These init steps run in a fixed order after the device fields are filled in from the
        // intent, so each one can read mDeviceID, mProductId and the double-channel flag.
        initCalendar();
        getDeviceCloudService();
        initAlarmMsgType();
        initCurrentDate();
        initData();
        initPlayer();
        initScreenSwitch();
        // mDeviceInfo is read here without a null check, so this throws if the intent carried no
        // bundle or no KEY_DEVICEINFO parcel, even though the block above guards against both
        // cases.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            // Shared devices (save type SERVER_SAVE_TYPE_SHARE) hide the right top-bar button but
            // keep its space, because INVISIBLE still takes part in layout.
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every view id here gets the shared click handler; a new clickable view needs its id added to
     * this array.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_alarm_message_previous_day,
                R.id.iv_full_screen, R.id.iv_alarm_message_previous_day_horizontal,
                R.id.iv_alarm_message_next_day, R.id.iv_alarm_message_next_day_horizontal,
                R.id.iv_close_message_list, R.id.iv_close, R.id.tv_alarm_msg_type_selection,
                R.id.tv_date, R.id.tv_open, R.id.iv_player_vertical_play_view_picture_switch,
                R.id.iv_audio_switch_2, R.id.iv_player_horizontal_play_view_switch, R.id.ll_fewer,
                R.id.ll_view_the_video, R.id.iv_download_horizontal, R.id.iv_play_alarm_video,
                R.id.iv_play_alarm_video_2, R.id.iv_move_to_top, R.id.tv_date_horizontal,
                R.id.iv_back_horizontal, R.id.iv_share_alarm_msg,
                R.id.tv_message_list_horizontal, R.id.iv_screenshot_alarm_msg, R.id.iv_download_alarm_msg,
                R.id.iv_share_horizontal, R.id.iv_screenshot_horizontal,
                R.id.btn_right_common_top_bar, R.id.iv_close_calendar,
                R.id.ll_calendar_date_pre, R.id.ll_calendar_date_next,
                R.id.iv_audio_switch, R.id.iv_previous_alarm_msg, R.id.iv_next_alarm_msg,
                R.id.ll_view_the_video_2, R.id.iv_picture_horizontal, R.id.iv_adjust,
                R.id.iv_switch, R.id.iv_gun_ball_display_mode_full};
    }
}
