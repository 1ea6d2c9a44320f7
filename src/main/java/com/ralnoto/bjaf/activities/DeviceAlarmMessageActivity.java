/*
 * Shows a device's alarm messages for one selected day as a list, lets the user open a message as
 * a large picture or panoramic view, and plays the recording linked to it. Messages come from the
 * push-message service through loadLatestMessage and loadMoreMessage and are checked against the
 * local database. They are kept per day in mAlarmMessageListMap and filtered by type into
 * mAlarmMessageShowList, the list object the adapter holds. Worker threads and network callbacks
 * report back through mBaseActivityHandler, and handleMessage applies their results on the UI
 * thread. Image fetches, logins and configuration loads each carry a generation number, and
 * bumping it makes older runs drop their results.
 */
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
import com.ralnoto.bjaf.defines.Constants;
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
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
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
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import java.util.Date;
import android.content.res.Configuration;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import android.os.Message;
import android.util.Base64;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.json.AlarmUCloudSKeyJsonParse;
import com.ralnoto.sdk.push.PushMessageUtils;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.GlobalConfiguration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import java.text.ParseException;
import okhttp3.Callback;
import org.json.JSONException;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.calendar.CalendarPager;
import java.util.Calendar;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import android.view.MotionEvent;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import android.view.GestureDetector;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageRequest;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageResponse;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.NVCryptor;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private static final String TAG = "DeviceAlarmMessageActivity";

    /**
     * Bundle keys read back in doInOnCreateMethod; actionStart writes the same strings as literals
     * instead of these constants, so renaming one means changing both places.
     */
    private static final String KEY_DEVICEINFO = "KEY_DEVICEINFO";
    private static final String KEY_DEVICE_PIOSTION = "KEY_DEVICE_PIOSTION";
    /**
     * Device whose alarms are listed; it feeds the login, configuration and image threads.
     * doInOnCreateMethod reads its save type at the end without a null check, so the launching
     * Intent must carry it.
     */
    public DeviceInfo mDeviceInfo;
    /**
     * Device position from the launching Intent; it is only handed on as the channel argument of
     * gotoDeviceSettingActivity.
     */
    public int mPiostion;
    /**
     * ID, user name and password are copied from mDeviceInfo once at creation. The old-platform
     * message requests send the name and password, with an empty string in place of either when it
     * is empty.
     */
    private int mDeviceID;
    private String mDeviceUsername;
    private String mDevicePassword;

    /**
     * Message list in the landscape side panel; it gets the same adapter, and so the same show
     * list, as the portrait list.
     */
    private RecyclerViewEmptySupport rvesAlarmMessageHorizontal;

    /**
     * Login generation number. Each press of the top-right button and each cancel of its loading
     * dialog increments it. A LoginThread keeps working only while its own number still equals
     * this one, so a cancelled or superseded login stops at its next check.
     */
    private int mLoginID;
    /**
     * Message currently opened as a large picture. showSpecialAlarmPticture sets it, and playback,
     * download, layout switching and the video buttons all read it. Several of those paths
     * dereference it directly, so they expect a message to have been opened first.
     */
    private ObjectAlarmMessage mAlarmMessage;

    private DeviceAlarmMessageAdapter mAdapter;

    /**
     * Every message loaded for the selected day, kept newest first by save time. Requests read its
     * first element as the newest time bound and its last as the oldest, so sortList must run
     * after any insertion. The type filter copies from it into mAlarmMessageShowList.
     */
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    /**
     * Per-day cache keyed by the date part of mDateAndTimeFormat, year/month/day with slashes.
     * selectDate stores the working list under the old day before switching and restores the new
     * day's list, so returning to a day shows what was already loaded before any new request
     * finishes.
     */
    private Map<String, List<ObjectAlarmMessage>> mAlarmMessageListMap = new HashMap<>();

    /**
     * Request tags cancelled by cancelGetAlarmMessageTask, which passes equal string literals.
     */
    private static final String OKHTTP3_TAG_MORE = "OKHTTP3_TAG_MORE";
    private static final String OKHTTP3_TAG_LATEST = "OKHTTP3_TAG_LATEST";
    /**
     * mDateAndTimeFormat gives the day key and parses the day's 00:00:00 and 23:59:59 bounds. The
     * second format gives the short month-day label and the third the year-month calendar title.
     * All three use the default locale and time zone.
     */
    private SimpleDateFormat mDateAndTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private SimpleDateFormat mDateAndTimeFormat2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat mDateAndTimeFormat3 = new SimpleDateFormat("yyyy-MM");

    /**
     * Handler codes. HANDLE_GET_MORE_ALARM_MESSAGE, HANDLE_GET_ALARM_IMAGE,
     * HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB and HANDLE_GET_LATEST_ALARM_MESSAGE go in msg.what.
     * The SUCCESS, FAILED and NO_DATA variants go in msg.arg1 of the matching message, and
     * handleMessage switches on both fields.
     */
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE = 3;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_SUCCESS = 4;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FAILED = 5;
    private static final int HANDLE_GET_ALARM_IMAGE = 6;
    private static final int HANDLE_GET_ALARM_IMAGE_SUCCESS = 7;
    private static final int HANDLE_GET_ALARM_IMAGE_FAILED = 8;

    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB = 12;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_SUCCESS = 13;
    private static final int HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_NO_DATA = 14;
    /**
     * Sent as arg1 when a load-more response held only messages already in the list. handleMessage
     * matches neither its success nor its failure branch for this value, so only the spinners and
     * mIsLoadingMore are reset.
     */
    private static final int HANDLE_GET_MORE_NO_DATE = 15;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE = 20;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE_SUCCESS = 21;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED = 22;

    /**
     * Each flag is true from the start of a request until its handler message arrives. Date
     * changes, calendar paging and pull-to-refresh are refused while either is set, because a
     * running request writes into mAlarmMessageListList for the day that was selected when it
     * started.
     */
    private boolean mIsLoadingLatest = false;
    private boolean mIsLoadingMore = false;

    private static final int ALARM_MESSAGE_COUNT = 10;

    /**
     * Filtered view of mAlarmMessageListList for the chosen type. The adapter was built with this
     * very list, so it must only be changed in place with clear and add, never reassigned, or the
     * adapter would keep showing the old object.
     */
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();

    /**
     * Filter code for all types. Other filter values are alarm type codes, plus 10506, which
     * sortAlarmMsgList maps to two types.
     */
    private static final int ALL_ALARM_MSG = 0;

    private int mCurrentAlarmMsgType = ALL_ALARM_MSG;

    /**
     * Bitmap last handed to showAlarmImage, or null for power-state messages.
     * stopPlayRelatedVideBackground puts it back on screen when a pause stops playback.
     */
    private Bitmap mBitmap;

    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;
    private static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * Year, month and day of the last inline-calendar click, with the month counted from 1.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private String mSelectDate;
    /**
     * Index in mAlarmMessageShowList of the message shown large. The previous and next buttons
     * move it within 0..size-1, and onResume and the video-not-found path reopen it.
     */
    private int selectIndex;

    /**
     * Handle from the last successful login. The configuration thread may replace it after a
     * forced re-login, and exitPrivateMode and the settings screen use it.
     */
    private LoginHandle mLoginHandle;
    /**
     * Configuration loader. stopDeviceConfigureManagerThread interrupts it and bumps
     * mGetDeviceConfigureManagerThreadID so that its late results are dropped.
     */
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    /**
     * Player that renders both the still alarm pictures and the linked recordings. releasePlayer
     * sets it to null and initPlayer builds a new one.
     */
    private HSMediaPlayer mPanoPlayer;
    /**
     * Panorama center and radius reported by the player. Zero counts as not reported, and
     * downloadUCloudRec falls back to the message's own center and radius for each value that is
     * zero.
     */
    private int mPanoRad;
    private int mPanoX;
    private int mPanoY;

    /**
     * Cloud-service expiry data kept by initExpireTips; gotoExpirePlan does nothing while it is
     * null.
     */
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
    /**
     * Millisecond bounds of the selected day, from its 00:00:00 to its 23:59:59 in local time.
     * They bound database and network queries. When the end time is already in the past, refreshes
     * use loadMoreMessage(true) instead of loadLatestMessage.
     */
    private long mSelectDateStartTime;
    private long mSelectDateEndTime;

    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private long lRecStartTimestamp = 0;
    /**
     * Set while the activity is paused. The player's finish callback and gotoDeviceSettingActivity
     * leave playback state alone while it is true.
     */
    private boolean mIsOnPause = false;
    /**
     * True while a linked recording is meant to be playing. A pause stops the stream through
     * stopPlayRelatedVideBackground without clearing this flag, which is how onResume knows to
     * start playback again; stopPlayImageRelatedVideo clears it.
     */
    private boolean mIsReplaying = false;
    /**
     * Selects video mode for the toolbar. It becomes true once the user asks for the recording and
     * false whenever showAlarmImage shows a picture. Screenshot, download and share act on the
     * video while it is true and on the stored picture otherwise.
     */
    private boolean mIsPlaying = false;
    /**
     * Parameters of the last cloud recording request built by startPlayRelatedVideo.
     */
    UCloudPlayInfo mCloudPlayInfo = new UCloudPlayInfo();

    /**
     * Player window index passed to every playback start; initPlayer selects window 0, which
     * matches.
     */
    private int nPlayWnd = 0;

    /**
     * Product ID of the device. A value above zero is what makes device-side (type 2) recordings
     * count as available.
     */
    private int mProductId = 0;
    /**
     * Index in mAlarmMessageShowList used by save, share and screenshot. showAlarmBigImage and
     * showSpecialAlarmPticture update it, but showSpecialAlarmPticture leaves it unchanged for a
     * type 7 message.
     */
    private int mCurrentPosition = 0;

    /**
     * Orientation last applied by portrait(); layout, control visibility and the two-channel modes
     * all branch on it.
     */
    private boolean isPortrait = true;

    /**
     * Size in pixels that list thumbnails are decoded to, set in initPlayer from 120 by 90
     * density-independent pixels.
     */
    private int mAlarmImageWidth = 0;
    private int mAlarmImageHeight = 0;
    /**
     * Generation counters for large-picture and thumbnail fetches. Each start and each stop
     * increments the matching counter, and an AlarmLargeImageV20Thread created with an older value
     * drops a large-picture result, so only the latest such request reaches the screen. Each
     * counter is compared only with threads of its own kind.
     */
    private int mAlarmLargeImageV20ID = 0;

    private int mAlarmImageGetThumbnailID = 100;

    /**
     * Audio choice applied to the next playback start and toggled live by the audio buttons; both
     * audio icons are kept in step with it.
     */
    private boolean isOpenAudio = true;

    /**
     * Doorbell devices get a different title, two extra filter types, and the incoming-call screen
     * for fresh ring messages.
     */
    private boolean isDoorBellDevice = false;
    //是否需要展示门铃呼叫弹窗
    private boolean isNeedShowDoorBellCall = false;
    //消息中门铃呼叫的消息
    private ObjectAlarmMessage mDoorBellAlarmMsg = null;

    /**
     * Static, so it is shared by every instance of this screen. It is true when the device has no
     * cloud service and the tips bar may show, and it also decides where the open button leads.
     */
    private static boolean showCloudServiceTips = false;

    private CommonBottomDialog mPrivateModeTipsDialog = null;

    /**
     * Two-channel picture mode. It starts from the device model, but showAlarmImage recomputes it
     * for each picture from the picture's shape, so it follows the message being viewed rather
     * than the device.
     */
    private boolean mIsDoubleChannelMode = false;
    /**
     * Passed as is to the device-side playback start; nothing in this class changes it.
     */
    private boolean mIsDevSpliceDoubleChannel = true;

    /**
     * Two-channel view state given to the fisheye view: whether picture-in-picture is on, which
     * channel (0 or 1) fills the main window, and the inset position, which is cycled through 0..7
     * and kept in preferences.
     */
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 4;

    /**
     * Splicing value reported by the player; it stays -1 until the first report. In landscape,
     * values 0 and 1 put channel 0 in the main window and other reported values put channel 1
     * there.
     */
    private int mVideoSplicing = -1;

    /**
     * Landscape layout choice, 1 or 2, kept in preferences, and the mode number handed to
     * setDoulChannelMode. The code's own notes name mode 0 the panorama, 1 the split view and 3
     * the full picture; mode 2 is used while picture-in-picture is on.
     */
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;

    /**
     * Created on first use; download progress callbacks update it while it exists.
     */
    ScreenshotPopWindow mScreenshotPopWindow;
    /**
     * Generation number of the configuration loader, which the thread compares with its own before
     * it reports.
     */
    private int mGetDeviceConfigureManagerThreadID = 0;

    /**
     * Built on first use from alarmTypeInfoList, whose entries carry the filter code and the
     * label.
     */
    private CommonBottomOptionsDialog selectAlarmTypeDialog = null;//选择消息类型弹窗
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> alarmTypeInfoList = null;
    /**
     * 转屏 处理类
     */
    private ScreenSwitchUtils mScreenSwitchUtils;

    /**
     * Reads the device from the Intent, restores the saved two-channel preferences, then sets up
     * the screen in a fixed order. The calendar dialog must exist before initCurrentDate, which
     * calls selectDate and creates the adapter. The filter options need isDoorBellDevice. initData
     * needs the day bounds and the adapter, and initPlayer must run before the first picture is
     * shown.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Clears the flags that onResume checks to rebuild the player after returning from an
        // area-setting screen.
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
                    isDoorBellDevice = GlobalDefines.isDoorBellDevice(mDeviceInfo.getDeviceModel());
                    if (isDoorBellDevice) {//门铃设备修改标题为访问记录
                        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.visit_records));
                    } else {
                        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.housekeeping_assistant));
                    }
                    // Initial value only; showAlarmImage recomputes it for each picture.
                    mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(mDeviceInfo.getDeviceModel());
                }
            }
        }
        // Restores the saved inset position and landscape layout, defaulting to 4 and 1 when
        // nothing was saved.
        SharedPreferences sp = SPUtil.getAppSharePreferences(this);
        if (sp != null) {
            mDoubleChannelPicInPicPos = sp.getInt("key_double_channel_pic_in_pic_pos", 4);
            mDoubleChannelDisplayMode = sp.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }
        // The landscape list's load-more footer and refresh header get white text; the list itself
        // is fetched from its swipe-layout wrapper.
        rvesAlarmMessageHorizontal = (RecyclerViewEmptySupport) binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.getmRecyclerView();
        AlarmPicFooterView alarmPicFooterView = rvesAlarmMessageHorizontal.getmSwipeToLoadLayoutWeakReference().findViewById(R.id.swipe_load_more_footer);
        alarmPicFooterView.getmTvLoadMoreStatus().setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        // 刷新TextView 颜色
        AlarmPicHeaderView alarmPicHeaderView = rvesAlarmMessageHorizontal.getmSwipeToLoadLayoutWeakReference().findViewById(R.id.swipe_refresh_header);
        alarmPicHeaderView.getmTvRefreshStatus().setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        initCalendar();
        getDeviceCloudService();
        initAlarmMsgType();
        initCurrentDate();
        initData();
        initPlayer();
        initScreenSwitch();
        // Shared devices have no settings entry here, so the top-right button is hidden.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every view ID routed to onClicked; a new button must be listed here as well as handled
     * there.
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

    /**
     * Dispatches every bound click. A 500 ms debounce drops rapid repeats, and the date and
     * calendar controls are ignored while a message request is running.
     */
    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_left_common_top_bar || i == R.id.iv_back_horizontal) {
            onBackPressed();
        } else if (i == R.id.btn_right_common_top_bar) {// 刷新
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mLoginID++;
                    stopDeviceConfigureManagerThread();
                }
            });

            // A fresh login number makes any earlier LoginThread stop. The cached AI detection
            // settings are cleared so that the settings screen sees the values loaded by this run.
            mLoginID++;
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            new LoginThread(mLoginID, mDeviceInfo).start();
        } else if (i == R.id.ll_view_the_video || i == R.id.ll_view_the_video_2) {
            // Recordings of a cloud-bound device are available only to the account the service is
            // bound to.
            if (isBindCloudService && GlobalDefines.sLoginUserId != serviceReturnUserid) {
                showToast(R.string.the_account_no_permissions);
                return;
            }

            // clickPlayVideo switches the controls to video mode before playOrStopRelativeVideo
            // starts playback.
            clickPlayVideo();
            playOrStopRelativeVideo();
            // 播录像
        } else if (i == R.id.iv_play_alarm_video || i == R.id.iv_play_alarm_video_2) {
            playOrStopRelativeVideo();

        } else if (i == R.id.iv_next_alarm_msg) {
            // 显示下一张图片
            if (selectIndex >= mAlarmMessageShowList.size() - 1) {
                showToast(R.string.last_alarm_image);
                return;
            }
            // The index moves only within the filtered list, and the adapter's highlight follows
            // so the list matches the large picture.
            selectIndex++;
            showAlarmBigImage(selectIndex);
            if (mAdapter != null) {
                mAdapter.updateSelect(selectIndex);
            }
        } else if (i == R.id.iv_previous_alarm_msg) {
            // 显示上一张图片
            if (selectIndex == 0) {
                showToast(R.string.first_alarm_image);
                return;
            }
            selectIndex--;
            showAlarmBigImage(selectIndex);
            if (mAdapter != null) {
                mAdapter.updateSelect(selectIndex);
            }
        } else if (i == R.id.iv_screenshot_alarm_msg || i == R.id.iv_screenshot_horizontal) {
            // 截屏
            if (mIsPlaying) {
                // During playback the screenshot comes from the player, and the index is
                // bounds-checked first; otherwise the stored alarm picture of the current message
                // is saved.
                if (mCurrentPosition >= 0 && null != mAlarmMessageShowList
                        && mAlarmMessageShowList.size() > 0 && mCurrentPosition < mAlarmMessageShowList.size()) {
                    screenshot(mAlarmMessageShowList.get(mCurrentPosition).getnCamType(), false);
                }
            } else {
                saveAlarmImage(mCurrentPosition, false, mIsPlaying);
            }

        } else if (i == R.id.iv_download_alarm_msg || i == R.id.iv_download_horizontal) {
            // 保存
            if (mIsPlaying) {
                // Video download needs storage permission and an opened message; without playback
                // the still picture is saved and offered for viewing instead.
                if (checkPermissionStorageForDownload()) {
                    if (mAlarmMessage != null)
                        downloadUCloudRec(mAlarmMessage);
                }

            } else {
                saveAlarmImage(mCurrentPosition, true, mIsPlaying);
            }

        } else if (i == R.id.iv_full_screen || i == R.id.iv_player_horizontal_play_view_switch || i == R.id.iv_player_vertical_play_view_picture_switch) {
            // 播放器横竖屏切换
            toggleScreen();

        } else if (i == R.id.iv_close) {

            // The close time is stored so the tips bar stays hidden for 12 hours; onResume,
            // getDeviceCloudService and showExpireTips all check it.
            binding.clOpenUcloudTips.setVisibility(View.GONE);
            SPUtil.getAppSharePreferences(this).edit().putLong("KEY_LAST_CLOSE_TIPS", System.currentTimeMillis()).apply();

            // The collapse control is shown only when no tips bar covers its place.
            if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
                binding.llFewer.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_move_to_top) {
            // 移动到最上面
            binding.recyclerEmptySupportRecyclerView.smoothScrollToPosition(0);
        } else if (i == R.id.tv_date_horizontal) {
            // Date changes are refused while a load runs, because the running request still writes
            // into the list of the day it started with.
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            showSelectDate();
        } else if (i == R.id.iv_close_calendar) {
            hideSelectDate();
        } else if (i == R.id.tv_date) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            showCalendarDialog();
        } else if (i == R.id.tv_message_list_horizontal) {
            showMessageListHorizontal();
        } else if (i == R.id.iv_close_message_list) {
            hideMessageListHorizontal();
        } else if (i == R.id.ll_fewer) {
            // 收起大图
            dismissAlarmBigImage();
            // Gives the list 200 ms to lay out again before the move-to-top button and hour label
            // are recomputed.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToTop(binding.recyclerEmptySupportRecyclerView);

                }
            }, 200);
        } else if (i == R.id.tv_alarm_msg_type_selection) {
            // 消息类型选择
            showSelectAlarmTypeDialog();

        } else if (i == R.id.iv_share_alarm_msg || i == R.id.iv_share_horizontal) {
            //显示分享选项
            if (mIsPlaying) {
                getUCloudRecFileShareLinkV2(mAlarmMessage, null);

            } else {
                shareImage();
            }

        } else if (i == R.id.iv_alarm_message_next_day || i == R.id.iv_alarm_message_next_day_horizontal) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            // Steps exactly 86,400,000 ms from the selected moment, so 10:15 on the selected day
            // becomes 10:15 on the next day, and selectDate keeps only the date part. Both the
            // dialog and the inline calendar are moved to match.
            Date date = new Date(mSelectDateAndTime + 86400000L);
            changeDate(date);
            calendarDialog.updateCalendar(date);
            updateCalendar(date);
        } else if (i == R.id.iv_alarm_message_previous_day || i == R.id.iv_alarm_message_previous_day_horizontal) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            Date date = new Date(mSelectDateAndTime - 86400000L);
            changeDate(date);
            calendarDialog.updateCalendar(date);
            updateCalendar(date);
        } else if (i == R.id.ll_calendar_date_next) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            // Only pages the inline calendar; no messages load until a day is clicked.
            if (binding != null && binding.cpCalendarView != null) {
                binding.cpCalendarView.toNextMonth();
            }
        } else if (i == R.id.ll_calendar_date_pre) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            if (binding != null && binding.cpCalendarView != null) {
                binding.cpCalendarView.toLastMonth();
            }
        } else if (i == R.id.iv_audio_switch || i == R.id.iv_audio_switch_2) {
            // Both audio icons are kept in step, and the choice is applied to the running player
            // and kept for the next start.
            isOpenAudio = !isOpenAudio;
            if (isOpenAudio) {
                binding.ivAudioSwitch.setImageResource(R.drawable.alarmnews_btn_openvoice);
                binding.ivAudioSwitch2.setImageResource(R.drawable.alarmnews_btn_openvoice);
            } else {
                binding.ivAudioSwitch.setImageResource(R.drawable.alarmnews_btn_closevoice);
                binding.ivAudioSwitch2.setImageResource(R.drawable.alarmnews_btn_closevoice);
            }
            mPanoPlayer.enableAudio(isOpenAudio);
        } else if (i == R.id.iv_gun_ball_display_mode_full) {//枪球联动和全景模式
            // Switches the landscape two-channel view between split view (display mode 1) and
            // linked view with picture-in-picture (display mode 2). It needs a two-channel
            // picture, a view, and running playback.
            if (!mIsDoubleChannelMode || null == mPanoPlayer || null == mPanoPlayer.getGLFisheyeView()) {
                return;
            }
            if (!mIsPlaying) {
                return;
            }
            if (mDoubleChannelDisplayMode == 2) {//全景
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                // The main channel is 1 only when the splicing value is known and not 1: a
                // reported 2 gives 1, while -1, 0 or 1 give 0.
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;//画中画主视频通道
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.ivPictureHorizontal.setVisibility(View.GONE);
                binding.ivSwitch.setVisibility(View.GONE);
                binding.ivAdjust.setVisibility(View.GONE);
            } else {//枪球联动
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;//画中画主视频通道
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                binding.ivSwitch.setVisibility(View.VISIBLE);
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAdjust.setVisibility(View.GONE);
                }
            }
            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);//画中画主窗口显示的通道
            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();//保存双通道多画面显示模式
        } else if (i == R.id.iv_picture_horizontal) {//是否开启画中画
            // Toggles the inset window: mode 2 shows it and mode 3 shows one channel full size.
            // The position button is shown only while the inset is on.
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mIsOpenPicInPic = !mIsOpenPicInPic;
                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAdjust.setVisibility(View.INVISIBLE);
                }
            }
        } else if (i == R.id.iv_adjust) {//调整画中画出现的位置
            // Moves the inset to the next of eight positions and saves it, so 6 becomes 7 and 7
            // wraps to 0.
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null && mIsPlaying) {
                if (mIsOpenPicInPic) {
                    mDoubleChannelPicInPicPos++;
                    if (mDoubleChannelPicInPicPos >= 8) {
                        mDoubleChannelPicInPicPos = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);//设置画中画位置
                    SPUtil.getAppSharePreferences(this).edit().putInt("key_double_channel_pic_in_pic_pos", mDoubleChannelPicInPicPos).apply();//双通道状态时，保存画中画位置
                }
            }
        } else if (i == R.id.iv_switch) {//切换画中画主视频通道
            // Swaps which channel fills the main window and saves the choice; tapping the inset
            // does the same.
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                if (mDoubleChannelMainWindowChn == 0) {
                    mDoubleChannelMainWindowChn = 1;
                } else {
                    mDoubleChannelMainWindowChn = 0;
                }
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                if (preferences != null) {
                    preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();//双通道状态时，保存画中画主窗口显示的通道
                }
            }
        } else if (i == R.id.tv_open) {
            // Records this screen as the entry point for the cloud-service purchase. While the
            // purchase ad is showing, the home page opens at tab 1; otherwise the expiry bean
            // decides the target.
            GlobalDefines.sFromEnter = 6;//看家助手云服务按钮，开通云服务
            LogUtil.i("CloudClicked", "点击看家助手云服务提示 sFromEnter = " + GlobalDefines.sFromEnter);
            if (showCloudServiceTips) {
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
            } else {
                gotoExpirePlan();
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Thumbnail size in pixels, rounded to the nearest pixel: at density 3.0, 120 by 90 dp
        // gives 360 by 270.
        mAlarmImageWidth = (int) (getResources().getDisplayMetrics().density * 120 + 0.5f);
        mAlarmImageHeight = (int) (getResources().getDisplayMetrics().density * 90 + 0.5f);
        mPanoPlayer = new HSMediaPlayer(this, false);
        // A single fisheye view renders both stills and video. Position 1 is enabled here for
        // two-channel devices, and again later when the player reports splicing 1 or 3.
        GLFisheyeView glFisheyeView = new GLFisheyeView(this, 1, 2);
        glFisheyeView.setFisheyeON(0);
        glFisheyeView.setPositionON(0, true);
        if (mIsDoubleChannelMode) {
            glFisheyeView.setPositionON(1, true);
        }
        glFisheyeView.setDisplayMode(1);
        // The view starts in mode 0; portrait() and the click handlers change the mode later.
        mDoubleChannelModeType = 0;//全景
        glFisheyeView.setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
        glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        glFisheyeView.setMode(0);
        glFisheyeView.setStretch(false);
        // onTouch returns false, so the view's own gesture handling still runs.
        glFisheyeView.setOnTouchListener(this);//设置手势监听
        mPanoPlayer.setGlFishView(glFisheyeView);

        if (binding != null && binding.flShortVideoPlayerContainer != null) {
            binding.flShortVideoPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        }
        // The time text is posted to the UI thread before it is set on the view.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("DeviceAlarmMessageActivity", "strTime = " + strTime);
                        if (binding != null && binding.tvOsdVertical != null) {
                            binding.tvOsdVertical.setText(strTime);
                        }
                    }
                });
            }
        });
        // A finish event ends playback only while it is playing and the screen is not paused.
        // After a pause the stream is already stopped, and onResume restarts it.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long l) {
                LogUtil.e("DeviceAlarmMessageActivity", "lTimestamp = " + l);
            }

            @Override
            public void onReceiveFinishMSG(int events) {
                LogUtil.i("DeviceAlarmMessageActivity", "onReceiveFinishMSG: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 回放结束且未暂停时停止播放
                        if (mIsReplaying && !mIsOnPause) {
                            binding.tvOsdVertical.setText("");
                            stopPlayImageRelatedVideo();
                        }
                    }
                });
            }
        });
        // Kept for downloadUCloudRec, which sends the current panorama geometry with the request.
        mPanoPlayer.setmGetPanoListener(new HSMediaPlayer.IGetPanoListener() {
            @Override
            public void onPanoChange(int x, int y, int radius) {
                mPanoX = x;
                mPanoY = y;
                mPanoRad = radius;
            }
        });
        //设置handler对象
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);//设置上下文关联对象
        Player.SelectWindow(0);//默认选择当前一路进行视频播放
        //画中画点击事件监听
        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick() {
                // Tapping the inset swaps the main channel, the same as the switch button, and
                // saves the choice.
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn = 1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(DeviceAlarmMessageActivity.this);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        });
        //拼接信息监听
        mPanoPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing) {
                // 收到拼接信息
                LogUtil.d("DeviceAlarmMessageActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                // Stored for the landscape channel choice and the download request; values 1 and 3
                // enable the second position of the view.
                mVideoSplicing = videoSplicing;
                if (videoSplicing == 1 || videoSplicing == 3) {
                    glFisheyeView.setPositionON(1, true);
                }
            }
        });
        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int which) {
                LogUtil.d("DeviceAlarmMessageActivity", "initPlayer -> onClick: " + which);
            }

            // Double tap on a two-channel view. In portrait it toggles between panorama (0) and
            // full picture (3), taking the tapped channel as main. In landscape split view it
            // toggles between 1 and 3, and the tapped window maps to a channel through the
            // splicing value: tapping window 0 gives channel 0 when splicing is 0 or 1, and
            // channel 1 otherwise.
            @Override
            public void onDoubleClick(int which) {
                LogUtil.d("DeviceAlarmMessageActivity", "initPlayer -> onDoubleClick: " + which);
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {//竖屏
                        if (mDoubleChannelModeType == 0) {//全景->全画面，且改变主通道
                            mDoubleChannelModeType = 3;
                            if (which == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {//全画面->全景
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }

                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {//横屏
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {//上下->全画面，且改变主通道
                                mDoubleChannelModeType = 3;
                                if (which == 0) {
                                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                                } else {
                                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 1 : 0;
                                }
                            } else if (mDoubleChannelModeType == 3) {//全画面->上下
                                mDoubleChannelModeType = 1;
                                mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                            }

                            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            }

                        }
                    }
                }

            }
        });

    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * Starts the orientation listener; it runs when the large picture opens and in onStart while
     * the large picture is open.
     */
    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    // 仅在竖屏时停止屏幕方向监听
    private void stopScreenSwitch() {
        // In landscape this returns early and the listener keeps running, including across onStop.
        if (!isPortrait) {
            return;
        }
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * Maps the new orientation to portrait(); any other orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("DeviceAlarmMessageActivity", "onConfigurationChanged: " + newConfig.orientation);

        System.gc();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            portrait(false);
        }

    }

    /**
     * Applies an orientation. The flag is set first because the layout helpers and the branches
     * below read it. In video mode, portrait resets the two-channel view to panorama with channel
     * 0 as main, while landscape turns the inset on, takes the mode from the saved display mode
     * and the main channel from the splicing value. Without video the same modes go to the view,
     * and the video-only controls are hidden.
     */
    private void portrait(boolean portrait) {
        LogUtil.d("DeviceAlarmMessageActivity", "portrait() " + portrait);
        isPortrait = portrait;
        if (portrait) {// 竖屏
            showPortraitView();
        } else {
            showLandscapeView();
        }
        if (mIsPlaying) {
            if (isPortrait) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
                binding.ivScreenshotAlarmMsg.setVisibility(View.VISIBLE);
                binding.ivAdjust.setVisibility(View.GONE);
                binding.ivSwitch.setVisibility(View.GONE);
            } else {
                mIsOpenPicInPic = true;
                if (mDoubleChannelDisplayMode == 2) {
                    mDoubleChannelModeType = 2;
                    binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                } else {
                    mDoubleChannelModeType = 1;
                    binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                }
                mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                }

                binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
                if (mIsDoubleChannelMode) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                        if (mIsOpenPicInPic) {
                            binding.ivAdjust.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivAdjust.setVisibility(View.GONE);
                        }
                        binding.ivSwitch.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivPictureHorizontal.setVisibility(View.GONE);
                        binding.ivAdjust.setVisibility(View.GONE);
                        binding.ivSwitch.setVisibility(View.GONE);
                    }
                }
                LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.VISIBLE)1");
            }
        } else {
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                if (isPortrait) {
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(false, mDoubleChannelModeType);
                } else {
                    mIsOpenPicInPic = true;

                    if (mDoubleChannelDisplayMode == 2) {
                        mDoubleChannelModeType = 2;
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        mDoubleChannelModeType = 1;
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                }
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
            }

            binding.ivScreenshotAlarmMsg.setVisibility(View.GONE);
            binding.ivScreenshotHorizontal.setVisibility(View.GONE);
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivPictureHorizontal.setVisibility(View.GONE);
            binding.ivAdjust.setVisibility(View.GONE);
            binding.ivSwitch.setVisibility(View.GONE);
            LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.GONE)1");
        }
        // The adapter draws its items differently in each orientation.
        mAdapter.setPortrait(portrait);
    }

    /**
     * Rebuilds the portrait layout and resizes the player for the open message: power-state
     * messages use 16:9, ordinary cameras 16:9 or 16:18 for two stacked channels, and other camera
     * types a square. It then chooses between the dark panorama look and the list, and closes the
     * large picture when it no longer belongs to the day at the top of the list.
     */
    private void showPortraitView() {
        // 位置和尺寸调整
        // 调整元素位置
        if (binding.llSelectDate.getVisibility() == View.VISIBLE) {//隐藏选择日期栏
            hideSelectDate();
        }
        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
        binding.rlDeviceAlarmMessageTopBar.setVisibility(View.VISIBLE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.VISIBLE);
        binding.swipeToLoadLayoutAlarmMessage.setVisibility(View.VISIBLE);
        binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
        moveToTop(binding.recyclerEmptySupportRecyclerView);
        binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);

        binding.tvMessageListHorizontal.setVisibility(View.GONE);
        binding.clMessageListHorizontal.setVisibility(View.GONE);
        
        // 调整播放窗口尺寸
        if (mAlarmMessage != null) {
            if (mAlarmMessage.getnAlarmType() == 102 || mAlarmMessage.getnAlarmType() == 103) {
                ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                layoutParamsPlayerContainer.width = 0;
                layoutParamsPlayerContainer.height = 0;
                layoutParamsPlayerContainer.dimensionRatio = "h,16:9";
                binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                layoutParamsBgContainer.width = 0;
                layoutParamsBgContainer.height = 0;
                layoutParamsBgContainer.dimensionRatio = "h,16:9";
                binding.clBg.setLayoutParams(layoutParamsBgContainer);

                if (mIsReplaying) {
                    binding.tvOsdVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (mAlarmMessage.getnCamType() == 0) {
                    ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    layoutParamsPlayerContainer.width = 0;
                    layoutParamsPlayerContainer.height = 0;
                    layoutParamsPlayerContainer.dimensionRatio = "h,16:9";
                    // 16:18 is two 16:9 frames stacked, which matches a two-channel picture.
                    if (mIsDoubleChannelMode) {// 双画面
                        layoutParamsPlayerContainer.dimensionRatio = "h,16:18";
                    }
                    binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                    ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    layoutParamsBgContainer.width = 0;
                    layoutParamsBgContainer.height = 0;
                    layoutParamsBgContainer.dimensionRatio = "h,16:9";
                    if (mIsDoubleChannelMode) {// 双画面
                        layoutParamsBgContainer.dimensionRatio = "h,16:18";
                    }
                    binding.clBg.setLayoutParams(layoutParamsBgContainer);
                } else {
                    ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    layoutParamsPlayerContainer.width = 0;
                    layoutParamsPlayerContainer.height = 0;
                    layoutParamsPlayerContainer.dimensionRatio = "h,1:1";
                    binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                    ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    layoutParamsBgContainer.width = 0;
                    layoutParamsBgContainer.height = 0;
                    layoutParamsBgContainer.dimensionRatio = "h,1:1";
                    binding.clBg.setLayoutParams(layoutParamsBgContainer);
                    if (mIsReplaying) {
                        binding.tvOsdVertical.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 调整底部大图位置
        ConstraintLayout.LayoutParams layoutParamsBigImageContainer = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParamsBigImageContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // "0" clears the ratio so that only the width and height rules apply.
        layoutParamsBigImageContainer.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParamsBigImageContainer);
        if (mAlarmMessage != null && (mAlarmMessage.getnAlarmType() == 102 || mAlarmMessage.getnAlarmType() == 103)) {
            dismissPano();
        } else {
            // The panorama look is skipped while the empty-list view is showing.
            if (!(binding.swipeToLoadLayoutAlarmMessage.getmEmptyView().getVisibility() == View.VISIBLE)) {// 无报警提示没出现才显示全景标签
                if (mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) {
                    showPano(mAlarmMessage.getStrAlarmTime());
                }
            }
        }
        // 报警日期与列表第一条的日期不同时，隐藏大图
        if (mAlarmMessageShowList == null || mAlarmMessageShowList.size() == 0) {
            dismissAlarmBigImage();
        } else if (mAlarmMessage != null) {
            // The first ten characters of each alarm time are compared as the date. When the open
            // message's date differs from that of the list's first item, the large picture is
            // closed.
            String time1 = mAlarmMessage.getStrAlarmTime().substring(0, 10);
            String time2 = mAlarmMessageShowList.get(0).getStrAlarmTime().substring(0, 10);
            LogUtil.i("DeviceAlarmMessageActivity", "time1 = " + time1 + ",time2 = " + time2);
            if (!time1.equals(time2)) {
                dismissAlarmBigImage();
            }
        }
        // Portrait and landscape each have their own copy of the view-video, play and audio
        // buttons, and whichever copy is visible is swapped for its portrait counterpart.
        if (binding.llViewTheVideo2.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.VISIBLE)1");
            binding.llViewTheVideo.setVisibility(View.VISIBLE);
            binding.llViewTheVideo2.setVisibility(View.GONE);
        }
        if ((mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) && binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivPlayAlarmVideo2.setVisibility(View.VISIBLE);
            binding.ivPlayAlarmVideo.setVisibility(View.GONE);
        }
        // 声音开关显示
        if ((mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) && binding.ivAudioSwitch.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch.setVisibility(View.GONE);
            binding.ivAudioSwitch2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the portrait controls and makes the player, its background and the picture container
     * fill the screen, and the landscape copies of the buttons replace the portrait ones. It
     * returns before the button swap when no message is open.
     */
    private void showLandscapeView() {
        // 位置和尺寸调整
        // 收起日期选择弹窗
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        binding.rlDeviceAlarmMessageTopBar.setVisibility(View.GONE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);

        // 调整元素位置
        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.GONE);
        binding.swipeToLoadLayoutAlarmMessage.setVisibility(View.GONE);
        binding.clAlarmMsgBar.setVisibility(View.GONE);
        binding.tvFirstItemTime.setVisibility(View.GONE);
        binding.ivMoveToTop.setVisibility(View.GONE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);

        // 设置图片列表
        binding.tvMessageListHorizontal.setVisibility(View.VISIBLE);

        // 调整播放窗口尺寸
        // 调整底部大图尺寸
        ConstraintLayout.LayoutParams layoutParamsPlayer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
        layoutParamsPlayer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayer.dimensionRatio = "0";
        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayer);

        ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
        layoutParamsPlayerContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayerContainer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayerContainer.dimensionRatio = "0";
        binding.clBg.setLayoutParams(layoutParamsPlayerContainer);

        ConstraintLayout.LayoutParams layoutParamsBigImageContainer = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParamsBigImageContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParamsBigImageContainer);

        if (binding.llViewTheVideo.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo2.setVisibility(View.VISIBLE)1");
            binding.llViewTheVideo2.setVisibility(View.VISIBLE);
            binding.llViewTheVideo.setVisibility(View.GONE);
        }
        if (mAlarmMessage == null) {
            return;
        }
        if ((mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)&& binding.ivPlayAlarmVideo2.getVisibility() == View.VISIBLE) {
            binding.ivPlayAlarmVideo.setVisibility(View.VISIBLE);
            binding.ivPlayAlarmVideo2.setVisibility(View.GONE);
        }
        // 声音开关显示
        if ((mAlarmMessage.getnCamType() != 0|| mIsDoubleChannelMode)&& binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            binding.ivAudioSwitch2.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the recording linked to mAlarmMessage, which must be set. Only video types 1 and 2
     * start anything, and mIsReplaying takes the start result. For a new-platform cloud recording
     * that result is true once the key request is sent, and the key callback plays only if
     * mIsReplaying is still true by then.
     */
    private void startPlayImageRelatedVideo() {
        LogUtil.d("DeviceAlarmMessageActivity", "startPlayImageRelatedVideo");
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_stop);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_stop);
        mPanoPlayer.EnableRender();
        if (mAlarmMessage.getnVideoType() == 2 || mAlarmMessage.getnVideoType() == 1) {
            mIsReplaying = startPlayRelatedVideo(nPlayWnd, GlobalDefines.sLoginUserId, mAlarmMessage.getnDevID(), GlobalDefines.sAccessToken, GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, mAlarmMessage.getlVideoID(), mAlarmMessage.getlVideoTimestamp(), isOpenAudio, false, mAlarmMessage.getnCamType(), mAlarmMessage.getnVideoType());
        }
    }

    /**
     * Runs when the screen is paused. It stops the stream, cancels a pending key request and shows
     * the saved picture again, but leaves mIsReplaying set so that onResume starts playback again.
     */
    private void stopPlayRelatedVideBackground() {
        mPanoPlayer.stopPlayImageRelatedVideo();
        OkHttpUtils.cancelGetAlarmUCloudSKey();
        binding.pbPlayerProgressbar.setVisibility(View.GONE);
        binding.tvOsdVertical.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);
        if(mAlarmMessage.getnCamType()==0 && mPanoPlayer.getGLFisheyeView()!=null){
            mPanoPlayer.getGLFisheyeView().resetZoomView();
        }
        showAlarmImage(mAlarmMessage,mBitmap);
    }

    /**
     * Applies a fetched picture to the list entry it was requested for and, for a large picture,
     * shows it. When a large picture comes with object positions, red corner marks are drawn on a
     * mutable RGB_565 copy, and that copy is what gets stored. If drawing fails, the copy is
     * dropped and the plain picture is used.
     */
    private void handleGetAlarmImageSuccess(AlarmImageResult imageResult, int getImgHandle) {
        Bitmap aImage = imageResult.getaImage();
        String strPositionSet = imageResult.getStrPositionSet();
        if (aImage != null) {
            String aImgString = Functions.encodeBitmapToString(aImage);
            LogUtil.i("DeviceAlarmMessageActivity", "isHasAi = "+imageResult.isHasAi()+", isThumbnail="+imageResult.isThumbnail() +", strPositionSet="+strPositionSet);
            // 带识别框的图片及其编码
            Bitmap bitmap = null;
            String finalAImgString = null;
            if (!imageResult.isThumbnail() && !TextUtils.isEmpty(strPositionSet)) {
                try {
                    bitmap = aImage.copy(Bitmap.Config.RGB_565, true);
                    Canvas canvas = new Canvas(bitmap);
                    int top, bottom, left, right;
                    canvas.translate(0, 0);
                    Paint paint1 = new Paint();
                    paint1.setColor(Color.RED);//设置红色
                    paint1.setStrokeWidth(2);//设置画笔粗细
                    paint1.setStyle(Paint.Style.STROKE);
                    // Each array entry is a box with top-left (tx, ty) and bottom-right (bx, by),
                    // and every corner gets two 15-pixel strokes pointing inward. For tx=100 and
                    // ty=50, the top-left corner gets lines to (115, 50) and to (100, 65).
                    JSONArray arr = new JSONArray(strPositionSet);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        left = obj.getInt("tx");
                        top = obj.getInt("ty");
                        right = obj.getInt("bx");
                        bottom = obj.getInt("by");
                        canvas.drawLine(left, top, left + 15, top, paint1);
                        canvas.drawLine(left, top, left, top + 15, paint1);

                        canvas.drawLine(right, top, right - 15, top, paint1);
                        canvas.drawLine(right, top, right, top + 15, paint1);

                        canvas.drawLine(left, bottom, left, bottom - 15, paint1);
                        canvas.drawLine(left, bottom, left + 15, bottom, paint1);

                        canvas.drawLine(right, bottom, right - 15, bottom, paint1);
                        canvas.drawLine(right, bottom, right, bottom - 15, paint1);
                    }
                    finalAImgString = Functions.encodeBitmapToString(bitmap);
                } catch (Exception e) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    finalAImgString = null;
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "handleGetAlarmImageSuccess position: " + getImgHandle + "\nmAlarmMessageListList.size() = " + mAlarmMessageListList.size() + "\nmAlarmMessageShowList.size() = " + mAlarmMessageShowList.size());
            // The list may have shrunk after a refresh while the fetch was still running. In that
            // case a stale index is treated as a failure rather than being written to the wrong or
            // a missing entry. A large image also counts as stale when the entry at that index is
            // no longer the message it was requested for.
            if (getImgHandle >= mAlarmMessageShowList.size()
                    || (!imageResult.isThumbnail() && mAlarmMessageShowList.get(getImgHandle) != mAlarmMessage)) {
                handleGetAlarmImageFailed();
                return;
            }
            ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(getImgHandle);
            // An entry already marked 2 is not overwritten; showSpecialAlarmPticture treats 2 as a
            // stored large picture and shows it without a fetch.
            if (objectAlarmMessage != null && objectAlarmMessage.getIsThumbnail() != 2) {// 如果包含2就不更新图
                if (finalAImgString != null) {//AI识别照片为空就用原图
                    // The in-list bitmap is decoded at thumbnail size, while the full encoded
                    // string goes to the entry and to the database, where later visits read it.
                    objectAlarmMessage.setIsThumbnail(imageResult.isThumbnailValue());
                    objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(finalAImgString, mAlarmImageWidth, mAlarmImageHeight));
                    objectAlarmMessage.setStrAlarmImage(finalAImgString);
                    LogUtil.i("DeviceAlarmMessageActivity", "isThumbnail = " + imageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(objectAlarmMessage.getImage(), objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), finalAImgString, imageResult.isThumbnailValue());
                    if (!imageResult.isThumbnail()) {// 大图
                        showAlarmImage(objectAlarmMessage,bitmap);
                    }
                    // The plain picture is recycled here because the marked copy is what gets
                    // shown; in the branch below the plain picture is shown itself and kept.
                    try {
                        if (!aImage.isRecycled()) {
                            aImage.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 照片没有框了
                    objectAlarmMessage.setIsThumbnail(imageResult.isThumbnailValue());
                    objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(aImgString, mAlarmImageWidth, mAlarmImageHeight));
                    objectAlarmMessage.setStrAlarmImage(aImgString);
                    LogUtil.i("DeviceAlarmMessageActivity", "isThumbnail2 = " + imageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(objectAlarmMessage.getImage(), objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), aImgString, imageResult.isThumbnailValue());
                    if (!imageResult.isThumbnail()) {// 大图
                        showAlarmImage(objectAlarmMessage,aImage);
                    }
                }
                // Redraws the list so the new thumbnail appears.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * In portrait a failed large picture also closes the large view; in landscape the view stays
     * open.
     */
    private void handleGetAlarmImageFailed() {
        showToast(getString(R.string.str_alarm_message_picture_load_failed), 0);

        if (isPortrait) {
            dismissAlarmBigImage();
        }
    }

    /**
     * Puts a message's picture into the player and sets every control that depends on the message.
     * The picture's shape decides two-channel mode, the camera type picks display mode 5 or 1, and
     * the link rule decides whether the view-video button appears. The screen ends in picture
     * mode, with mIsPlaying false.
     */
    private void showAlarmImage(ObjectAlarmMessage alarmMessage, Bitmap bitmap) {
        if (alarmMessage == null) {
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage -> alarmMessage == null");
            return;
        }

        LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage.alarmMessage.getIsThumbnail() = " + alarmMessage.getIsThumbnail());
        LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage");

        // Earlier value, used at the end to switch to the panorama look when this picture newly
        // turns two-channel mode on.
        boolean mIsDoubleChannelModePre = mIsDoubleChannelMode;

        if (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103) {
            mIsDoubleChannelMode = false;
            bitmap = null;
        } else {
            // A picture taller than it is wide holds two stacked channels: 640 by 720 counts as
            // two channels, 1280 by 720 does not.
            mIsDoubleChannelMode = bitmap != null && bitmap.getHeight() > bitmap.getWidth();
        }

        mBitmap = bitmap;
        if (!isPortrait) {
            ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
            llp0.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp0.height = ViewGroup.LayoutParams.MATCH_PARENT;
            llp0.dimensionRatio = "0";
            binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            if (alarmMessage.getnCamType() != 0) {
                mPanoPlayer.getGLFisheyeView().setDisplayMode(5);
            } else {
                mPanoPlayer.getGLFisheyeView().setDisplayMode(1);

            }
        }

        if (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103) {
            if (isPortrait) {
                ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                llp0.width = 0;
                llp0.height = 0;
                llp0.dimensionRatio = "h,16:9";
                binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                llp.width = 0;
                llp.height = 0;
                llp.dimensionRatio = "h,16:9";
                binding.clBg.setLayoutParams(llp);
            }
        } else if (alarmMessage.getnCamType() != 0) {
            if (isPortrait) {
                ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                llp0.width = 0;
                llp0.height = 0;
                llp0.dimensionRatio = "h,1:1";
                binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                llp.width = 0;
                llp.height = 0;
                llp.dimensionRatio = "h,1:1";
                binding.clBg.setLayoutParams(llp);
            }
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 全景镜头");
            //全景镜头 显示大图
            byte[] bitmapArray = Functions.getRGBbyBitmap(bitmap);
            //图片不为空 显示大图
            if (bitmapArray != null && mPanoPlayer != null) {
                LogUtil.e("DeviceAlarmMessageActivity", "showAlarmImage !null");
                // The picture goes to the player as raw RGB together with the message's center and
                // radius; when the conversion yields nothing, only a log line is written.
                mPanoPlayer.setRGBImage(0, bitmapArray, bitmap.getWidth(), bitmap.getHeight(),
                        alarmMessage.getnCamType(), 0, alarmMessage.getnCx(), alarmMessage.getnCy(), alarmMessage.getnCr());
            } else {
                LogUtil.e("DeviceAlarmMessageActivity", "showAlarmImage null");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "alarmMessage.getnCamType() = " + alarmMessage.getnCamType());
        } else {
            if (isPortrait) {
                if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
                    ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    llp0.width = 0;
                    llp0.height = 0;
                    llp0.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
                    binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                    ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    llp.width = 0;
                    llp.height = 0;
                    llp.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
                    binding.clBg.setLayoutParams(llp);

                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头");
            // An ordinary camera resets the zoom before the picture is drawn, so the new picture
            // does not inherit the previous one's zoom.
            byte[] bitmapArray = Functions.getRGBbyBitmap(bitmap);
            if (bitmapArray != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> bitmapArray != null");
                if (mPanoPlayer != null) {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer != null");
                    if (mPanoPlayer.getGLFisheyeView() != null) {
                        mPanoPlayer.getGLFisheyeView().resetZoomView();
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer.getGLFisheyeView() != null");
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer.getGLFisheyeView() == null");
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mmPanoPlayer.setRGBImage -> start");
                    mPanoPlayer.setRGBImage(0, bitmapArray, bitmap.getWidth(), bitmap.getHeight(),
                            alarmMessage.getnCamType(), 13, alarmMessage.getnCx(), alarmMessage.getnCy(), alarmMessage.getnCr());
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mmPanoPlayer.setRGBImage -> finish");

                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> mPanoPlayer == null");
                }
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> bitmapArray == null");
            }
        }
        LogUtil.i("DeviceAlarmMessageActivity", "mProductId = " + mProductId + " ，alarmMessage.getnVideoType() = " + alarmMessage.getnVideoType()
                + " ，alarmMessage.getlVideoTimestamp(): " + alarmMessage.getlVideoTimestamp()
                + " ，alarmMessage.getlVideoID()：" + alarmMessage.getlVideoID() +
                ", bucketIndex = " + alarmMessage.getnBucketIndex()

                + ", uid = " + alarmMessage.getUserId() +

                " " + GlobalDefines.sLoginUserId);

        // A linked recording counts as available in app mode 1 when the message has a positive
        // timestamp and ID and is either a cloud recording (type 1) owned by the logged-in user or
        // a device recording (type 2) on a device with a product ID. checkAlarmHasVideo applies
        // the same rule.
        final boolean isLink = GlobalDefines.sAPPMode == 1 &&
                alarmMessage.getlVideoTimestamp() > 0 &&
                alarmMessage.getlVideoTimestamp() > 0 &&
                alarmMessage.getlVideoID() > 0 &&
                ((alarmMessage.getnVideoType() == 1 && alarmMessage.getUserId() == GlobalDefines.sLoginUserId) ||
                        (alarmMessage.getnVideoType() == 2 && mProductId > 0));
        // All video-only controls are hidden first; clickPlayVideo shows them again when playback
        // starts.
        binding.ivPlayAlarmVideo.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo2.setVisibility(View.GONE);
        binding.ivAudioSwitch.setVisibility(View.GONE);
        binding.ivAudioSwitch2.setVisibility(View.GONE);
        binding.ivScreenshotAlarmMsg.setVisibility(View.GONE);
        binding.ivScreenshotHorizontal.setVisibility(View.GONE);
        binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ivPictureHorizontal.setVisibility(View.GONE);
        binding.ivAdjust.setVisibility(View.GONE);
        binding.ivSwitch.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.GONE)2");

        mIsPlaying = false;
        LogUtil.i("DeviceAlarmMessageActivity", "isLink = " + isLink + ",alarmMessage.getnBucketIndex() = " + alarmMessage.getnBucketIndex());

        // With a negative bucket index no cloud host can be found, so the view-video button stays
        // hidden.
        if (isLink && alarmMessage.getnBucketIndex() >= 0) {
            if (isPortrait) {
                LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.VISIBLE)2");
                binding.llViewTheVideo.setVisibility(View.VISIBLE);
                binding.llViewTheVideo2.setVisibility(View.GONE);
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo2.setVisibility(View.VISIBLE)2");
                binding.llViewTheVideo2.setVisibility(View.VISIBLE);
                binding.llViewTheVideo.setVisibility(View.GONE);
            }


        } else {
            binding.llViewTheVideo.setVisibility(View.GONE);
            binding.llViewTheVideo2.setVisibility(View.GONE);
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.GONE)1");
        }

        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);

        if (isPortrait) {
            binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
            binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);
            if (alarmMessage.getnCamType() == 0 && mIsDoubleChannelMode == false) {
                binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.clMessageListHorizontal.getVisibility() != View.VISIBLE) {
                binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
            }
            binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);
            binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);
        }

        // Types 102 and 103 show a strip with the power-off or power-on text instead of a picture.
        if (alarmMessage.getnAlarmType() == 102) {
            binding.llLowPowerDeviceState.setVisibility(View.VISIBLE);
            binding.llLowPowerDeviceState.setBackgroundResource(R.drawable.alarmnews_btn_off);
            binding.tvLowPowerDeviceState.setText(getResources().getString(R.string.battery_runs_out_device_already_power_off_sleep));
        } else if (alarmMessage.getnAlarmType() == 103) {
            binding.llLowPowerDeviceState.setVisibility(View.VISIBLE);
            binding.llLowPowerDeviceState.setBackgroundResource(R.drawable.alarmnews_btn_open);
            binding.tvLowPowerDeviceState.setText(getResources().getString(R.string.battery_sufficient_device_already_power_on));
        } else {
            binding.llLowPowerDeviceState.setVisibility(View.GONE);
        }

        if (mIsDoubleChannelMode && !mIsDoubleChannelModePre) {
            showPano(alarmMessage.getStrAlarmTime());
        }
        if (isPortrait && (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103)) {
            dismissPano();
        }

    }

    /**
     * Stops whichever stream matches the open message's video type (type 2 when no message is
     * open), clears mIsReplaying, and restores the play icons and the zoom of an ordinary camera.
     */
    private boolean stopPlayImageRelatedVideo() {
        LogUtil.e("DeviceAlarmMessageActivity", "stopPlayImageRelatedVideo");
        int videoType = 2;
        if (mAlarmMessage != null)
            videoType = mAlarmMessage.getnVideoType();
        if (videoType == 1) {
            // 停止播放
            mPanoPlayer.stopPlayUCloudRecFile();
        } else if (videoType == 2) {
            mPanoPlayer.stopPlayImageRelatedVideo();
        }
        mIsReplaying = false;
        binding.pbPlayerProgressbar.setVisibility(View.GONE);
        binding.tvOsdVertical.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() == 0 && mPanoPlayer.getGLFisheyeView() != null)
            mPanoPlayer.getGLFisheyeView().resetZoomView();
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() != 0)
            return true;
        return true;

    }

    /**
     * 设置标题栏标题
     *
     * @param nAlarmType 报警类型
     */
    private void setTitleBarTitle(int nAlarmType) {
        // Maps an alarm type code to a title string; codes without a case get the default title.
        switch (nAlarmType) {
            case 3:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_pir));
                break;
            case 1:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.somke_detection));
                break;
            case 2:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_motion));
                break;
            case 8:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_human));
                break;
            case 11:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_height_temperature));
                break;
            case 12:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_low_temperature));
                break;
            case 13:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_cry));
                break;
            default:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.housekeeping_assistant));
                break;
        }
    }

    /**
     * Asks for the cloud host of a bucket index. A body that cannot be parsed or lacks data makes
     * this method send a new request at once, while a nonzero result or error code ends with no
     * new request. On success the host is appended to the global list, and
     * MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST makes handleMessage call
     * startPlayImageRelatedVideo again, completing the playback that was waiting for the host.
     */
    private void getTargetBucketIndexHostList(final int index) {
        OkHttpUtil.accordingBucketIndexGetHostList(index, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onFailure: " + call.isCanceled() + " " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: " + response.isSuccessful());
                if (!response.isSuccessful()) {
                    return;
                } else {
                    final String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: responseData = " + responseData);
                    // A cancelled call is dropped after its body is read.
                    if (responseData == null || call.isCanceled()) {
                        return;
                    }
                    //有响应的时候
                    Gson gson = new Gson();
                    UCloudRecHostListJsonParse res = null;
                    try {
                        res = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (res == null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 1");
                        getTargetBucketIndexHostList(index);
                        return;
                    }
                    int result = res.getResult();
                    int error_code = res.getError_code();
                    if (result != 0 || error_code != 0) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 2");
                        return;
                    }
                    UCloudRecHostListJsonParse.DataBean dataDTO = res.getData();
                    if (dataDTO == null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 3");
                        getTargetBucketIndexHostList(index);
                        return;
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: data = " + dataDTO.toString());
                    if (GlobalDefines.sUCloudRecHostList == null) {
                        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    }
                    GlobalDefines.sUCloudRecHostList.add(res.getData());
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, result, error_code);
                }
            }
        });
    }

    /**
     * Opens a list entry in the large view. A password-change message (type 7) only shows a
     * warning dialog. Any other message becomes mAlarmMessage and the current position, and the
     * surface is cleared. A stored large picture (marker 2) is shown directly and anything else is
     * fetched. Power-state messages get dimmed, disabled share and download buttons and no
     * picture.
     */
    private void showSpecialAlarmPticture(int position) {
        final ObjectAlarmMessage cloudStorageAlarmMessage = mAlarmMessageShowList.get(position);
        int alarmMessageType = 0;
        if (cloudStorageAlarmMessage != null) {
            LogUtil.i("DeviceAlarmMessageActivity", "showSpecialAlarmPticture: alarm msg = " + cloudStorageAlarmMessage.toString());
            mAlarmMessage = cloudStorageAlarmMessage;
            alarmMessageType = cloudStorageAlarmMessage.getnAlarmType();
            // 密码修改事件报警：事件强提示
            if (alarmMessageType == 7) {
                LogUtil.d("DeviceAlarmMessageActivity", "onItemClick \u663e\u793a\u5bc6\u7801\u4fee\u6539\u63d0\u793a");
                showConfirmAndCancelDialog(true, true,
                        false, getResources().getString(R.string.str_alarm_message_type_pwd_changed_tips_title),
                        getResources()
                                .getString(R.string.str_alarm_message_type_pwd_changed_tips_content,
                                        String.valueOf(cloudStorageAlarmMessage.getnDevID()),
                                        cloudStorageAlarmMessage.getStrAlarmTime()),
                        false,
                        null);
            } else {
                mCurrentPosition = position;
                if (mPanoPlayer != null) {
                    mPanoPlayer.clearsurface();
                }
                if (alarmMessageType != 102
                        && alarmMessageType != 103) {
                    binding.ivDownloadAlarmMsg.setAlpha(1f);
                    binding.ivDownloadAlarmMsg.setEnabled(true);
                    binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);

                    binding.ivShareAlarmMsg.setAlpha(1f);
                    binding.ivShareAlarmMsg.setEnabled(true);
                    binding.ivShareAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivShareHorizontal.setVisibility(View.VISIBLE);


                    if (cloudStorageAlarmMessage.getStrAlarmImage() != null
                            && cloudStorageAlarmMessage.getStrAlarmImage().length() > 0
                            && cloudStorageAlarmMessage.getIsThumbnail() == 2) {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmMsg 0");
                        binding.pbPlayerProgressbar.setVisibility(View.GONE);
                        Bitmap mThumbnailBmp = null;
                        mThumbnailBmp = Functions.decodeStringtoBitmap(cloudStorageAlarmMessage.getStrAlarmImage());
                        LogUtil.i("DeviceAlarmMessageActivity", "run: go to showAlarmMsg ");
                        showAlarmImage(cloudStorageAlarmMessage, mThumbnailBmp);

                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmMsg else");
                        startGetAlarmLargeImage(cloudStorageAlarmMessage, mCurrentPosition, mDeviceInfo.getnDevID(),
                                mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), false);
                    }




                    // Fisheye cameras and two-channel pictures switch the screen to the dark
                    // panorama look.
                    if (cloudStorageAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode) {
                        showPano(cloudStorageAlarmMessage.getStrAlarmTime());
                    }


                } else {
                    binding.ivDownloadAlarmMsg.setAlpha(0.5f);
                    binding.ivDownloadAlarmMsg.setEnabled(false);
                    binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivDownloadHorizontal.setVisibility(View.GONE);


                    binding.ivShareAlarmMsg.setAlpha(0.5f);
                    binding.ivShareAlarmMsg.setEnabled(false);
                    binding.ivShareAlarmMsg.setVisibility(View.VISIBLE);
                    binding.ivShareHorizontal.setVisibility(View.GONE);

                    showAlarmImage(cloudStorageAlarmMessage, null);



                }
            }
        }
    }

    /**
     * 开始获取报警大图
     *
     * @param cloudStorageAlarmMessage AlarmMessage
     * @param position                 报警消息在list中下标
     * @param deviceID                 设备ID
     * @param userName                 用户名
     * @param userPwd                  用户密码
     * @param isGetThumbnail           是否获取缩略图
     */
    public void startGetAlarmLargeImage(ObjectAlarmMessage cloudStorageAlarmMessage, int position, int deviceID,
                                        String userName, String userPwd, boolean isGetThumbnail) {
        // Bumps the counter for the requested kind and gives the new thread that value. A
        // large-picture request also cancels the push utility's fetch in progress and shows the
        // progress bar; thumbnail requests run without the progress bar.
        int getImageID = 0;
        if (isGetThumbnail) {
            mAlarmImageGetThumbnailID++;
            getImageID = mAlarmImageGetThumbnailID;
        } else {
            mAlarmLargeImageV20ID++;
            getImageID = mAlarmLargeImageV20ID;
            PushMessageUtils.cancelGetAlarmImage();
        }
        if (!isGetThumbnail) {
            binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
        }
        new AlarmLargeImageV20Thread(getImageID, this, cloudStorageAlarmMessage, position, deviceID, userName, userPwd,
                isGetThumbnail).start();
    }

    /**
     * Sets up the player for the message's camera and starts the linked recording. It returns
     * whether playback started or, for a new-platform cloud recording, whether the key request was
     * sent. isPauseRecover skips the view setup. Type 1 plays from cloud storage and type 2 from
     * the device.
     */
    private boolean startPlayRelatedVideo(int relatedWndIndex, int accountId, int deviceId, String accessToken, String secretKey, String sessionIdentify, int channel, Long startTimestamp, Long stopTimestamp, boolean audio, boolean isPauseRecover, int camType,
                                          int relatedType) {
        if (mPanoPlayer == null) {
            return false;
        }
        if (!isPauseRecover) {
            binding.tvOsdVertical.setText("");
            int nPlayMode;
            int nDisplayMode;
            // An ordinary camera uses play mode 13 with display mode 1, or 14 with 2 for two
            // channels, and hides the time text; other camera types use 0 with 5 and show it.
            if (camType == 0) {
                if (mIsDoubleChannelMode) {
                    nPlayMode = 14;
                    nDisplayMode = 2;
                } else {
                    nPlayMode = 13;
                    nDisplayMode = 1;
                }
                binding.tvOsdVertical.setVisibility(View.GONE);
            } else {
                nPlayMode = 0;
                nDisplayMode = 5;
                binding.tvOsdVertical.setVisibility(View.VISIBLE);
            }

            if (camType == 1) {
                mPanoPlayer.setFixType(1);
            } else if (camType == 2) {
                mPanoPlayer.setFixType(0);
            }
            LogUtil.w("DeviceAlarmMessageActivity", "camType = " + camType + " nPlayMode = " + nPlayMode);
            mPanoPlayer.getGLFisheyeView().clean(0);
            mPanoPlayer.getGLFisheyeView().clean(1);
            mPanoPlayer.getGLFisheyeView().setDisplayMode(nDisplayMode);
            mPanoPlayer.getGLFisheyeView().setMode(nPlayMode);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().clearSurface();
            }
            // In portrait each start begins from panorama with channel 0 as main; landscape
            // reapplies the current modes and inset position.
            if (isPortrait) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            } else {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                }
            }
        }
        boolean playingResult = false;
        LogUtil.w("DeviceAlarmMessageActivity", "videoType = " + relatedType);
        if (relatedType == 1) {
            if (mAlarmMessage == null) {
                return playingResult;
            }
            LogUtil.i("DeviceAlarmMessageActivity", "startPlayRelatedVideo: link u cloud = " + mAlarmMessage.getnBucketIndex());
            int chn = mAlarmMessage.getnChannel();
            int bucketIndex = mAlarmMessage.getnBucketIndex();
            String ip = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            int port = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            // When no host is known for the bucket, the host list is requested and false is
            // returned; the host response later posts a handler message that starts playback
            // again.
            if (ip == null || port == 0) {
                getTargetBucketIndexHostList(bucketIndex);
                return playingResult;
            }
            int vrand = mAlarmMessage.getVrand();
            long vid = mAlarmMessage.getlVideoID();
            long time = mAlarmMessage.getlVideoTimestamp();
            // Offset of the event within the recording: a video ID of 1000 and a timestamp of 1600
            // give 600.
            long passTime = time - vid;
            LogUtil.i("DeviceAlarmMessageActivity", "startPlayImageRelatedUCloud: quest = " + ip + " " + port + " " + vrand + " " + passTime
                    + " info = " + chn + " " + bucketIndex + " " + vrand + " " + vid + " " + time);
            UCloudPlayInfo videoInfo = new UCloudPlayInfo();
            videoInfo.setPlayWnd(relatedWndIndex);
            videoInfo.setAccountId(accountId);
            videoInfo.setDeviceId(deviceId);
            videoInfo.setAccessToken(accessToken);
            videoInfo.setChannel(chn);
            videoInfo.setIp(ip);
            videoInfo.setPort(port);
            videoInfo.setPlayTimestamp(vid);
            videoInfo.setAudio(audio);
            videoInfo.setPlayFromPause(isPauseRecover);
            videoInfo.setRandNum(vrand);
            videoInfo.setPassTime(passTime);
            videoInfo.setPlayType(2);
            mCloudPlayInfo = videoInfo;
            // New-platform devices need a per-recording key first. The request runs asynchronously
            // and true is returned at once. The callback plays only when a key for this video ID
            // arrives while mIsReplaying is still set.
            if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                OkHttpUtils.getAlarmUCloudSKey(GlobalDefines.sUCloudRecHostList.get(0).getList(), accountId,
                        deviceId, chn, vrand, bucketIndex, vid, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onFailure() called with: call = ["
                                        + call + "], e = [" + e + "]");
                                if (call.isCanceled()) {
                                    return;
                                }
                                doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse() called with: call = ["
                                        + call + "], response = [" + response + "]");
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (!response.isSuccessful()) {
                                    doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL);
                                    return;
                                }
                                String strBody = response.body() != null ? response.body().string() : null;
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse: strBody=" + (strBody != null ? "***" : null));
                                if (strBody == null) {
                                    doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL);
                                    return;
                                }
                                boolean playSuccess = false;
                                AlarmUCloudSKeyJsonParse alarmUCloudSKeyJsonParse = null;
                                String sKey = null;
                                try {
                                    alarmUCloudSKeyJsonParse =
                                            new Gson().fromJson(strBody, AlarmUCloudSKeyJsonParse.class);
                                } catch (JsonSyntaxException e) {
                                }
                                if (alarmUCloudSKeyJsonParse == null) {
                                    doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL);
                                    return;
                                }
                                // Result 1000 carries the keys, matched by video ID; 401 hands the
                                // expired token to handleToken401 on the UI thread.
                                if (alarmUCloudSKeyJsonParse.getResult() == 1000) {
                                    if (alarmUCloudSKeyJsonParse.getData() != null) {
                                        for (AlarmUCloudSKeyJsonParse.DataBean dataBean : alarmUCloudSKeyJsonParse
                                                .getData()) {
                                            if (dataBean != null && dataBean.getVid() == vid) {
                                                sKey = dataBean.getSkey();
                                                break;
                                            }
                                        }
                                    }
                                } else if (alarmUCloudSKeyJsonParse.getResult() == 401) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleToken401();
                                        }
                                    });
                                }
                                if (sKey != null && mIsReplaying && mPanoPlayer != null) {
                                    videoInfo.setsKey(Base64.decode(sKey, Base64.NO_WRAP));
                                    playSuccess = mPanoPlayer.startPlayUCloudRecFile(videoInfo);
                                }
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse: sKey=" + (sKey != null ? "***" : null) + ", result=" + playSuccess);
                                if (sKey == null) {
                                    doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_NULL);
                                } else if (!playSuccess) {
                                    doSomeOnFail(Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_PLAY);
                                }
                            }

                            // Reports a failure only while playback is still wanted; handleMessage
                            // then stops playback and shows a message for the fail code.
                            private void doSomeOnFail(int failCode) {
                                if (mIsReplaying) {
                                    Message msg = mBaseActivityHandler.obtainMessage();
                                    msg.arg1 = Defines.PLAY_RELATIVE_VIDEO_ERROR;
                                    msg.arg2 = failCode;
                                    mBaseActivityHandler.sendMessage(msg);
                                }
                            }
                        });
                playingResult = true;
            } else {
                // Older platforms play the cloud recording without a key.
                playingResult = mPanoPlayer.startPlayUCloudRecFile(videoInfo);
            }
        } else if (relatedType == 2) {
            playingResult = mPanoPlayer.startPlayImageRelatedVideo(relatedWndIndex, accountId, deviceId, accessToken,
                    secretKey, sessionIdentify, channel, startTimestamp, stopTimestamp, audio, isPauseRecover,
                    mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
        }
        LogUtil.i("DeviceAlarmMessageActivity", "result = " + playingResult);
        // Audio starts only after a successful start, and the new-platform key path counts as
        // successful here.
        if (playingResult) {
            mPanoPlayer.playAudio();
        }
        return playingResult;
    }

    /**
     * 停止获取报警大图
     * @param isGetThumbnail 是否获取缩略图
     */
    private void stopGetAlarmLargeImage(boolean isGetThumbnail) {
        LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail3 = "+isGetThumbnail);
        // Invalidates the running fetch of the given kind by bumping its counter, then hides the
        // progress bar; handleMessage calls this when a picture result arrives.
        if (isGetThumbnail) {
            mAlarmImageGetThumbnailID++;

        } else {
            mAlarmLargeImageV20ID++;
            PushMessageUtils.cancelGetAlarmImage();
        }
        if (binding != null && binding.pbPlayerProgressbar != null) {
            binding.pbPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the orientation listener only while the large picture is open.
     */
    @Override
    protected void onStart() {
        LogUtil.i("DeviceAlarmMessageActivity", "run: onStart");
        super.onStart();
        if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
            startScreenSwitch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * On devices where isXiaoMi is set, a resume less than 250 ms after the last pause counts as a
     * system switch. It sets isSystemSwitch, which the delayed pause task then consumes, and
     * returns before anything else. A resume at 180 ms is ignored this way; at 300 ms the delayed
     * pause has already run and the normal path follows.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long duration;
            duration = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "\u95f4\u9694\u65f6\u95f4\uff1a" + duration);
            if (duration < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> \u5ffd\u7565\u5904\u7406");
                isSystemSwitch = true;
                // 是小米手机，且切换时间小于250毫秒，忽略处理
                return;
            }
        }

        LogUtil.e("SytemSwitchTest", "run: onResume -> \u6b63\u5e38\u6267\u884c");

        // Clearing the flag lets the player's finish callback stop playback again.
        mIsOnPause = false;
        LogUtil.i("DeviceAlarmMessageActivity", "run: onResume -> mAlarmMessageShowList.size(): " + mAlarmMessageShowList.size());
        if (mAdapter != null && mAlarmMessageShowList != null && mAlarmMessageShowList.size() > 0) {
            notifyDataSetChanged();
        }
        // 43,200,000 ms is 12 hours since the tips bar was last closed.
        if (showCloudServiceTips) {
            long lastTime = SPUtil.getAppSharePreferences(this).getLong("KEY_LAST_CLOSE_TIPS", 0);
            if (System.currentTimeMillis() - lastTime < 43200000L) {
                showCloudServiceTips = false;
            }
        }
        LogUtil.e("SHOWTEST", "onResume sIsGoToAlarmAreaSetting = " + GlobalDefines.sIsGoToAlarmAreaSetting + ", sIsGoToAIAlarmAreaSetting = " + GlobalDefines.sIsGoToAIAlarmAreaSetting);
        // Coming back from an area-setting screen rebuilds the player and redisplays the open
        // picture.
        if (GlobalDefines.sIsGoToAlarmAreaSetting || GlobalDefines.sIsGoToAIAlarmAreaSetting) {
            GlobalDefines.sIsGoToAlarmAreaSetting = false;
            GlobalDefines.sIsGoToAIAlarmAreaSetting = false;
            releasePlayer();
            initPlayer();
            if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
                LogUtil.e("SHOWTEST", "run: onResume -> selectIndex = " + selectIndex);
                showAlarmBigImage(selectIndex);
            }
        } else if (mIsReplaying && mPanoPlayer != null && mAlarmMessage != null) {
            // Playback stopped by the pause starts again, because mIsReplaying survived the pause.
            mPanoPlayer.getGLFisheyeView().onResume();
            mIsPlaying = true;
            startPlayImageRelatedVideo();
            clickPlayVideo();
        }
        LogUtil.i("DeviceAlarmMessageActivity", "onResume.refreshCloudServiceType + " + GlobalDefines.refreshCloudServiceType);
        if (GlobalDefines.refreshCloudServiceType) {
            binding.clOpenUcloudTips.setVisibility(View.GONE);
            getDeviceCloudService();
        }
        // isNeedLoadBoorBellMsg asks for a fresh load so that a doorbell ring is noticed; for
        // other devices it is just cleared.
        if (isNeedLoadBoorBellMsg) {
            if (isDoorBellDevice) {
                loadLatestMessage();
            } else {
                isNeedLoadBoorBellMsg = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     * On isXiaoMi devices the pause work waits 250 ms. If doInOnResume has marked the pair as a
     * system switch, the task clears the mark and does nothing. Otherwise the screen counts as
     * paused and running playback is stopped in the form that onResume can restart.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        mIsOnPause = true;
                        if (mIsReplaying && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                            stopPlayRelatedVideBackground();
                        }
                    }
                }
            }, 250L);
        } else {
            mIsOnPause = true;
            if (mIsReplaying && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
                stopPlayRelatedVideBackground();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("SytemSwitchTest", "run: onStop");
        // Stops the orientation listener, which stopScreenSwitch skips in landscape.
        stopScreenSwitch();
    }

    @Override
    protected void onDestroy() {
        // Bumps the configuration generation so that a thread still running cannot open the
        // settings after the screen is gone.
        stopDeviceConfigureManagerThread();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("DeviceAlarmMessageActivity", "run: onBackPressed");
        back();
    }

    /**
     * 返回
     */
    private void back() {
        // Back closes one layer at a time: the date panel, the landscape message list, landscape
        // itself, then the large picture. Only after those does it stop playback, release the
        // player and lists, and finish the screen.
        if (binding.llSelectDate.getVisibility() == View.VISIBLE) {
            hideSelectDate();
            return;
        }
        if (binding.clMessageListHorizontal.getVisibility() == View.VISIBLE) {
            hideMessageListHorizontal();
            return;
        }
        LogUtil.i("DeviceAlarmMessageActivity", "isPortrait = " + isPortrait);
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
            dismissAlarmBigImage();
            return;
        }
        if (mIsReplaying) {
            stopPlayImageRelatedVideo();
        }
        releaseRecourse();
        finish();
    }

    /**
     * 显示选择日期
     */
    private void showSelectDate() {
        binding.llSelectDate.setVisibility(View.VISIBLE);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setVisibility(View.GONE);
        binding.clMessageListHorizontalTop.setVisibility(View.GONE);
    }

    private void hideSelectDate() {
        binding.llSelectDate.setVisibility(View.GONE);
        binding.clMessageListHorizontalTop.setVisibility(View.VISIBLE);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the orientation listener, releases the player and empties both lists, telling the
     * adapter so it holds no stale positions.
     */
    private void releaseRecourse() {
        stopScreenSwitch();
        releasePlayer();
        if (mAlarmMessageListList != null) {
            mAlarmMessageListList.clear();
        }
        if (mAlarmMessageShowList != null) {
            mAlarmMessageShowList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void releasePlayer() {
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
    }

    /**
     * A new generation number marks this loader as the current one, and the success flag stays
     * cleared until the loader succeeds.
     */
    public void startDeviceConfigureManagerThread() {
        if (mDeviceInfo != null) {
            ++mGetDeviceConfigureManagerThreadID;
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
            mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo, mGetDeviceConfigureManagerThreadID);
            mGetDeviceConfigureManager.start();
        }
    }

    /**
     * Bumping the number alone makes a running loader drop its result, and the interrupt is also
     * seen by the loader's interrupted() checks.
     */
    public void stopDeviceConfigureManagerThread() {
        ++mGetDeviceConfigureManagerThreadID;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    /**
     * Playback is stopped before the settings screen opens, unless the screen is already paused.
     */
    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int channelId, LoginHandle loginHandle) {
        LogUtil.e("LOGINSETTING_TEST", "gotoDeviceSettingActivity -> mIsReplaying = " + mIsReplaying + ", mIsOnPause = " + mIsOnPause);
        if (mIsReplaying && !mIsOnPause) {
            binding.tvOsdVertical.setText("");
            stopPlayImageRelatedVideo();
        }
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, channelId, 1, loginHandle);

    }

    /**
     * 点击播放视频
     */
    private void clickPlayVideo() {
        // Switches the controls to video mode for mAlarmMessage, which must be set. Ordinary
        // single-channel cameras and landscape use the first copy of the play and audio buttons;
        // other portrait cases use the second. Download is shown for owned cloud recordings and
        // hidden for device recordings, and share is hidden.
        binding.llViewTheVideo.setVisibility(View.GONE);
        binding.llViewTheVideo2.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.GONE)2");
        if ((mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || !isPortrait) {
            binding.ivPlayAlarmVideo.setVisibility(View.VISIBLE);
        } else {
            binding.ivPlayAlarmVideo2.setVisibility(View.VISIBLE);
        }

        if (binding.clMessageListHorizontal.getVisibility() != View.VISIBLE) {
            if ((mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || !isPortrait) {
                binding.ivAudioSwitch2.setVisibility(View.GONE);
                binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ivAudioSwitch.setVisibility(View.GONE);
                binding.ivAudioSwitch2.setVisibility(View.VISIBLE);
            }
        }

        if (isPortrait) {
            binding.ivScreenshotAlarmMsg.setVisibility(View.VISIBLE);
        } else {
            binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            if (mIsDoubleChannelMode) {
                binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                if (mDoubleChannelDisplayMode == 2) {
                    binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.ivAdjust.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivAdjust.setVisibility(View.GONE);
                    }
                    binding.ivSwitch.setVisibility(View.VISIBLE);
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.VISIBLE)2");
        }
        if (mAlarmMessage.getnVideoType() == 1 && mAlarmMessage.getUserId() == GlobalDefines.sLoginUserId) {
            binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);
            binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);
        } else if (mAlarmMessage.getnVideoType() == 2 && mProductId > 0) {
            binding.ivDownloadHorizontal.setVisibility(View.GONE);
            binding.ivDownloadAlarmMsg.setVisibility(View.GONE);
        }
        binding.ivShareAlarmMsg.setVisibility(View.GONE);
        binding.ivShareHorizontal.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "ivShareHorizontal.setVisibility(View.GONE)2");
    }

    /**
     * Starts a background download of the open message's cloud recording. It returns -10 with no
     * network and -11 when no download host is known. Otherwise it returns the downloader's code:
     * 0 started, -3 file exists, -4 already downloading, -5 no storage, and any other code shows a
     * generic failure.
     */
    private int downloadUCloudRec(ObjectAlarmMessage alarmMessage) {
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        String urlHost = null;
        // A configured host is used in query-parameter form; otherwise the host for the message's
        // bucket is used with the version-2 download path.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            urlHost = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String targetDownloadHost = GlobalDefines.getTargetDownLoadHost(alarmMessage.getnBucketIndex());
            LogUtil.i("DeviceAlarmMessageActivity", "targetDownloadHost = " + targetDownloadHost);
            if (null != targetDownloadHost) {
                urlHost = "http://" + targetDownloadHost + "/api/v2/video/download";
            }
            if (null == urlHost) {
                LogUtil.i("DeviceAlarmMessageActivity", "null == urlHost");
                return -11;
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "urlHost = " + urlHost);
            }
        }
        // Zero from the player means not reported, so the message's own geometry is sent instead.
        int pan_x = mPanoX;
        if (pan_x == 0) {
            pan_x = alarmMessage.getnCx();
        }
        int pan_y = mPanoY;
        if (pan_y == 0) {
            pan_y = alarmMessage.getnCy();
        }
        int pan_r = mPanoRad;
        if (pan_r == 0) {
            pan_r = alarmMessage.getnCr();
        }
        // With no reported splicing value, the download asks for 1 on two-channel pictures and 0
        // otherwise.
        int splicing = mVideoSplicing;
        if (splicing <= 0) {
            splicing = mIsDoubleChannelMode ? 1 : 0;
        }
        int downloadResult = HttpDownloader.getInstance().downloadAlarmRecordFile(urlHost, alarmMessage, pan_x,
                pan_y, pan_r, splicing, new IHttpDownloadCallback() {
                    @Override
                    public void onDownload(int status, int progress) {
                        LogUtil.i("DeviceAlarmMessageActivity", "state = " + status + " progress = " + progress);
                        // Status 1 means the download is complete: the file path is rebuilt from
                        // the device ID and the recording time formatted as yyyyMMdd_HHmmss plus
                        // .mp4, then registered with the media store. Status 0 carries progress,
                        // 401 an expired token, and any other status a failure.
                        switch (status) {
                            case 1:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.downloadSucceed();
                                }
                                String stringDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(alarmMessage.getlVideoTimestamp()));
                                String strTitle = alarmMessage.getnDevID() + "_" + stringDate + ".mp4";
                                String strVideoFilePath = GlobalDefines.getVideoFilePath() + File.separator + strTitle;
                                GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{strVideoFilePath});
                                break;
                            case 0:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.updataProgress(progress);
                                }
                                break;
                            case 401:
                                handleToken401();
                                break;
                            default:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.dismiss();
                                }
                                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
        LogUtil.i("DeviceAlarmMessageActivity", "downloadResult = " + downloadResult);
        // A started download shows the progress window with the message's thumbnail.
        if (0 == downloadResult) {
            showScreenshotDialog(alarmMessage.getStrAlarmImage(), true, true, alarmMessage.getImage());
        } else {
            if (-3 == downloadResult) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            } else if (-5 == downloadResult) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            } else if (-4 == downloadResult) {
                showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
        return downloadResult;
    }

    /**
     * 显示历史消息列表
     */
    private void showMessageListHorizontal() {
        // The side list covers the landscape controls, so they are hidden while it is open and
        // brought back by hideMessageListHorizontal.
        binding.clMessageListHorizontal.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clMessageListHorizontal.setVisibility(View.VISIBLE);
        binding.tvMessageListHorizontal.setVisibility(View.GONE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.ivAudioSwitch.setVisibility(View.GONE);
        binding.ivAudioSwitch2.setVisibility(View.GONE);
        binding.ivAdjust.setVisibility(View.GONE);
        binding.ivSwitch.setVisibility(View.GONE);
    }

    /**
     * 隐藏历史消息列表
     */
    private void hideMessageListHorizontal() {
        binding.clMessageListHorizontal.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clMessageListHorizontal.setVisibility(View.GONE);
        binding.tvMessageListHorizontal.setVisibility(View.VISIBLE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        // Controls that belong to video mode come back only while the play button is showing.
        if (binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch2.setVisibility(View.GONE);
            binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            if (mIsDoubleChannelMode && mDoubleChannelDisplayMode == 2) {
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                }
                binding.ivSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the current player frame as a JPEG in the image folder and offers it. It needs a
     * rendering replay; two-channel frames get the second channel joined with a split line. For
     * type 0 the frame is saved as is. Otherwise the text shown over the video is drawn at 1/1.55
     * of the width and 1/19 of the height, about (1238, 56) on 1920 by 1080. A failure deletes the
     * partly written file.
     */
    private void screenshot(final int type, boolean isSaveEnd) {
        if (null != mPanoPlayer && mIsReplaying && mPanoPlayer.isRender()) {

            if (checkPermissionStorageForSaveImage()) {
                String imageSaveFilePath = null;

                try {
                    String shotPath = GlobalDefines.getImageFilePath();
                    if (null == shotPath) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    } else {
                        FileOutputStream fos;
                        Bitmap bitmap = mPanoPlayer.screenShot();
                        if (mIsDoubleChannelMode) {
                            Bitmap bitmapDoubleChannel = mPanoPlayer.screenShotDoubleChannel(1);
                            bitmap = GlobalDefines.addBitmapHorizontalSplitLine(bitmap, bitmapDoubleChannel);
                        }
                        if (null != bitmap) {
                            File shotfileDir = new File(shotPath);
                            if (!shotfileDir.exists()) {
                                shotfileDir.mkdirs();
                            }
                            String strDeviceName = binding.tvOsdVertical.getText().toString();
                            String fileName = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                            String screenshotName = GlobalDefines.getScreenshotFileName(fileName, mDeviceInfo.getnDevID());
                            File file = new File(shotfileDir.getAbsolutePath() + File.separator + screenshotName);
                            imageSaveFilePath = file.getAbsolutePath();
                            fos = new FileOutputStream(file);
                            if(type == 0) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            }else {
                                Bitmap myBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                Paint paint = new Paint();
                                paint.setColor(Color.WHITE);
                                paint.setStrokeWidth(4);
                                paint.setTextSize(34);
                                paint.setStyle(Paint.Style.FILL);
                                Canvas canvas = new Canvas(myBitmap);
                                canvas.drawText(strDeviceName, (float) (myBitmap.getWidth() / 1.55), myBitmap.getHeight() / 19, paint);

                                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                try {
                                    myBitmap.recycle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            GlobalDefines.updateMediaStore(this, new String[]{imageSaveFilePath});
                            showScreenshotDialog(imageSaveFilePath, isSaveEnd, false, null);
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(imageSaveFilePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Writes the stored picture of the entry at selectPosition to the image folder and returns its
     * path, or null when permission, storage or decoding fails. The file name comes from the
     * current time, not the alarm time. Two-channel pictures get a split line, and other camera
     * types get the alarm time stamped 10 pixels from the right edge at 1/15 of the height: text
     * 200 pixels wide on a 1280-wide picture starts at x = 1070.
     */
    private String saveAlarmImage(int selectPosition, boolean needSeePhoto, boolean isVideo) {
        String strImagePath = null;
        if (!checkPermissionStorageForSaveImage()) {
            return strImagePath;
        }
        try {
            String strImageRootPath = GlobalDefines.getImageFilePath();
            if (strImageRootPath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return strImagePath;
            }
            if ((selectPosition >= 0) && (selectPosition < mAlarmMessageShowList.size())) {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(selectPosition);
                Bitmap bitmapAlarm = Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage());
                if (mIsDoubleChannelMode) {
                    bitmapAlarm = GlobalDefines.addBitmapHorizontalSplitLine(bitmapAlarm);
                }
                if (bitmapAlarm != null) {
                    File rootDir = new File(strImageRootPath);
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    Date alarmTime = new Date();
                    String strTime = objectAlarmMessage.getStrAlarmTime();
                    String strAlarmImageName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(alarmTime), mDeviceInfo.getnDevID());
                    File imageFile = new File(rootDir.getAbsolutePath() + File.separator + strAlarmImageName);
                    strImagePath = imageFile.getAbsolutePath();
                    FileOutputStream fos = new FileOutputStream(imageFile);

                    if (objectAlarmMessage.getnCamType() != 0) {

                        Bitmap bitmap1 = bitmapAlarm.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2.0f); //线的宽度
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);

                        Canvas canvas = new Canvas(bitmap1);
                        canvas.translate(0, 0);
                        canvas.drawText(strTime, bitmapAlarm.getWidth() - getTextWidth(paint, strTime) - 10, bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmap1.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        bitmapAlarm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                    try {
                        bitmapAlarm.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // needSeePhoto selects the download wording and the view option in the window.
                    showScreenshotDialog(strImagePath, needSeePhoto, isVideo, null);

                    GlobalDefines.updateMediaStore(this, new String[]{strImagePath});


                } else if (needSeePhoto) {
                    showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                } else {
                    showToast(getString(R.string.str_alarm_message_save_pic_failed), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (needSeePhoto) {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.str_alarm_message_save_pic_failed), Toast.LENGTH_SHORT);
            }

            handleSaveFileFailed(strImagePath);
            strImagePath = null;
        }

        return strImagePath;

    }

    /**
     * Pixel width of the text's bounding box at the paint's current size.
     */
    private static int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * The window is created once and reused; in portrait it is anchored above the picture toolbar,
     * in landscape at view_anchor.
     */
    private void showScreenshotDialog(String filepath, boolean needSeePhoto, boolean isVideo, Bitmap bitmap) {
        if (mScreenshotPopWindow == null) {
            mScreenshotPopWindow = new ScreenshotPopWindow(this, 2000);
        }
        View v = findViewById(R.id.view_anchor);
        if (isPortrait) {
            v = binding.llAlarmPictureOperationLayout;     //竖屏情况弹框在图片操作功能上面
        }
        if (isVideo) {
            mScreenshotPopWindow.showVideo(v, filepath, bitmap, needSeePhoto);
        } else {
            mScreenshotPopWindow.showPic(v, filepath, needSeePhoto);
        }
    }

    /**
     * Shares a copy written to the cache folder; a null path means nothing could be written.
     */
    private void shareImage() {
        String strImagePath;
        strImagePath = saveShareImage(mCurrentPosition);
        if (strImagePath != null) {
            List<String> listPath = new ArrayList<>();
            listPath.add(strImagePath);
            Functions.sharePhoto(listPath, this, true);
        } else {
            showToast(getString(R.string.str_alarm_message_share_failed), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Works like saveAlarmImage but writes into the cache folder and adds no split line. The time
     * goes at 1/1.5 of the width on 640-wide pictures (about 426 pixels) and at 1/1.75 otherwise.
     * An existing file of the same name, which can only come from a share within the same second,
     * is reused without writing.
     */
    private String saveShareImage(int selectPosition) {
        String strImagePath = null;
        try {
            String strImageRootPath = GlobalDefines.getDiskCacheDir(this);
            if (strImageRootPath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return strImagePath;
            }
            if ((selectPosition >= 0) && (selectPosition < mAlarmMessageShowList.size())) {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(selectPosition);

                Bitmap bitmapAlarm = Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage());
                if (bitmapAlarm != null) {
                    Date alarmTime = new Date();
                    String strTime = objectAlarmMessage.getStrAlarmTime();
                    String strAlarmImageName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(alarmTime), mDeviceInfo.getnDevID());
                    File imageFile = new File(strImageRootPath + File.separator + strAlarmImageName);
                    strImagePath = imageFile.getAbsolutePath();
                    if (imageFile.exists()) {
                        LogUtil.e("DeviceAlarmMessageActivity", "！！！！！！！！！！要保存的图片已经存在！！！！！！！！");
                        return strImagePath;
                    }
                    FileOutputStream fos = new FileOutputStream(imageFile);

                    if (objectAlarmMessage.getnCamType() != 0) {

                        Bitmap bitmap1 = bitmapAlarm.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2.0f); //线的宽度
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);

                        Canvas canvas = new Canvas(bitmap1);
                        canvas.translate(0, 0);
                        if (bitmapAlarm.getWidth() == 640) {
                            canvas.drawText(strTime, (float) (bitmapAlarm.getWidth() / 1.5), bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        } else {
                            canvas.drawText(strTime, (float) (bitmapAlarm.getWidth() / 1.75), bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        }

                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmap1.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        bitmapAlarm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                    try {
                        bitmapAlarm.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleSaveFileFailed(strImagePath);
            strImagePath = null;
        }
        return strImagePath;
    }

    /**
     * Deletes a partly written file; errors are only logged.
     */
    private void handleSaveFileFailed(String path) {
        try {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play button handler. It enters video mode, then either stops a running replay or, in
     * portrait, sizes the player for the camera type before starting.
     */
    private void playOrStopRelativeVideo() {
        LogUtil.i("DeviceAlarmMessageActivity", "playOrStopRelativeVideo: mIsPlaying = " + mIsPlaying + ",mIsReplaying = " + mIsReplaying);
        mIsPlaying = true;
        if (mIsReplaying) {
            stopPlayImageRelatedVideo();
        } else {
            if (mAlarmMessage != null) {

                if (isPortrait) {
                    if (mAlarmMessage.getnCamType() == 0) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
                            layoutParams.width = 0;
                            layoutParams.height = 0;
                            if (mIsDoubleChannelMode) {
                                layoutParams.dimensionRatio = "h,16:18";
                            } else {
                                layoutParams.dimensionRatio = "h,16:9";
                            }
                            binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
                        }
                        if (mIsDoubleChannelMode) {
                            // The landscape progress bar is shown only when landscape was
                            // requested explicitly.
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.GONE) {
                                    binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.height = 0;
                        layoutParams.dimensionRatio = "h,1:1";
                        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.GONE) {
                                binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                startPlayImageRelatedVideo();
            }

        }
    }

    /**
     * Applies results on the UI thread. msg.what selects the source: message pages, the database
     * fallback, cloud host arrival, image fetches, or the payment link (10115). Anything else is a
     * player event read from arg1.
     */
    @Override
    protected void handleMessage(Message msg) {
        LogUtil.i("DeviceAlarmMessageActivityDeviceAlarmMessageActivity", "msg.what = " + msg.what + ",msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case HANDLE_GET_MORE_ALARM_MESSAGE:
                // Both swipe layouts stop their spinners and the loading flag is cleared before
                // the result is handled, so a new request can start even after a failure.
                binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                mIsLoadingMore = false;
                if (msg.arg1 == HANDLE_GET_MORE_ALARM_MESSAGE_SUCCESS) {
                    handleGetAlarmMessageSuccess(false, msg.arg2);
                } else if (msg.arg1 == HANDLE_GET_MORE_ALARM_MESSAGE_FAILED) {
                    handleGetAlarmMessageFailed(msg);
                }
                break;

            case HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB:
                binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                mIsLoadingMore = false;
                if (msg.arg1 == HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_SUCCESS) {
                    updateRecyclerView(false);
                }
                break;

            // The host a cloud recording was waiting for has arrived, so the deferred start is
            // tried again.
            case Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST:
                startPlayImageRelatedVideo();
                break;

            case HANDLE_GET_LATEST_ALARM_MESSAGE:
                LogUtil.e("DeviceAlarmMessageActivity", "handleMessage HANDLE_GET_LATEST_ALARM_MESSAGE");
                if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
                    binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                }
                if (binding != null && binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal != null) {
                    binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                }
                mIsLoadingLatest = false;
                // 获取成功
                if (msg.arg1 == HANDLE_GET_LATEST_ALARM_MESSAGE_SUCCESS) {
                    handleGetAlarmMessageSuccess(true, msg.arg2);
                } else if (msg.arg1 == HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED) {
                    handleGetAlarmMessageFailed(msg);
                }
                break;

            case HANDLE_GET_ALARM_IMAGE:
                // Only results that carry an AlarmImageResult invalidate the fetch and hide the
                // progress bar; failure messages carry none.
                AlarmImageResult result = (AlarmImageResult) msg.obj;
                if (result != null) {
                    stopGetAlarmLargeImage(result.isThumbnail());
                }
                if (msg.arg1 == HANDLE_GET_ALARM_IMAGE_SUCCESS) {
                    handleGetAlarmImageSuccess(result, msg.arg2);
                } else if (msg.arg1 == HANDLE_GET_ALARM_IMAGE_FAILED) {
                    handleGetAlarmImageFailed();
                }
                break;

            // Payment link. arg1 10000 carries the link in obj and opens it in the in-app page or
            // a browser. 10001 carries the error code in arg2, and 401 goes to token handling.
            case 10115:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    String result1 = (String) msg.obj;
                    if (!result1.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, result1, 1);
                        } else {
                            // refreshCloudServiceType makes the next onResume check the cloud
                            // service again; sIgnoreSwitchBackground is set for the trip to the
                            // browser.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                            intentWeb.setData(Uri.parse(result1));
                            startActivity(intentWeb);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;

            default:
                // related video playback state and errors
                LogUtil.i("DeviceAlarmMessageActivity", "msg.arg1 = " + msg.arg1 + " msg.arg2 = " + msg.arg2);

                // Player events: 1 starts buffering, clearing the surface and showing progress; 0
                // ends buffering; 2 reports seek-bar progress; PLAY_RELATIVE_VIDEO_ERROR stops
                // playback and explains the code in arg2.
                if (msg.arg1 == 1) {
                    if (mPanoPlayer != null) {
                        if (mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().clearSurface();
                        }
                    }
                    binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlayerProgressbar.setVisibility(View.GONE);
                } else if (msg.arg1 == Defines.PLAY_RELATIVE_VIDEO_ERROR) {
                    stopPlayImageRelatedVideo();
                    binding.pbPlayerProgressbar.setVisibility(View.GONE);
                    if (msg.arg2 == Defines.PLAY_RELATIVE_ERROR_VIDEO_NOT_FOUND) {

                        LogUtil.i("DeviceAlarmMessageActivity", "PLAY_RELATIVE_ERROR_VIDEO_NOT_FOUND: " + (mAlarmMessage.getLSaveTime()) + " " + System.currentTimeMillis());
                        if ((mAlarmMessage != null) && (mAlarmMessage.getnVideoType() == 1)) {
                            // A cloud recording saved less than 1,800,000 ms (30 minutes) ago is
                            // reported as still being prepared rather than missing.
                            if (System.currentTimeMillis() - mAlarmMessage.getLSaveTime() < 30 * 60 * 1000) {
                                showToast(getString(R.string.u_cloud_link_video_build), Toast.LENGTH_SHORT);
                            } else {
                                showToast(getString(R.string.u_cloud_link_no_found), Toast.LENGTH_SHORT);
                            }
                            //显示大图
                            showAlarmBigImage(selectIndex);
                        } else {
                            showToast(getString(R.string.str_alarm_message_relative_video_play_fail), Toast.LENGTH_SHORT);
                        }
                    } else if (msg.arg2 == Defines.PLAY_RELATIVE_ERROR_WRONG_TOKEN) {
                        showToast(getString(R.string.the_account_no_permissions), Toast.LENGTH_SHORT);
                    } else if (msg.arg2 == Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_NULL) {
                        if ((mAlarmMessage != null) && (mAlarmMessage.getnVideoType() == 1)) {
                            if (System.currentTimeMillis() - mAlarmMessage.getLSaveTime() < 30 * 60 * 1000) {
                                showToast(getString(R.string.u_cloud_link_video_build), Toast.LENGTH_SHORT);
                            } else {
                                showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                            }
                        } else {
                            showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                        }
                    } else if (msg.arg2 == Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL || msg.arg2 == Defines.PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_PLAY) {
                        showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg1 == 2) {
                    binding.seekbarPlayerHorizontal.setProgress(msg.arg2);
                }
                break;
        }
    }

    /**
     * Opens this screen for a device; the bundle keys must equal KEY_DEVICEINFO and
     * KEY_DEVICE_PIOSTION.
     */
    public static void actionStart(Context context, int devicePosition, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceAlarmMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_DEVICEINFO", deviceInfo);
        bundle.putInt("KEY_DEVICE_PIOSTION", devicePosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Loads older messages unless a load-more is already running.
     */
    @Override
    public void onLoadMore() {
        if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
            if (!mIsLoadingMore) {
                loadMoreMessage(false);
            }
        }
    }

    /*****
     * 刷新消息（滑到最顶时刷新）
     *****/
    @Override
    public void onRefresh() {
        // A day that is already over only needs the range from the newest loaded message to the
        // day's end; the current day asks for messages after the newest one.
        if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
            if (!mIsLoadingLatest && !mIsLoadingMore) {
                LogUtil.d("DeviceAlarmMessageActivity", "----- onRefresh() mSwipeToLoadLayout != null && !mIsLoadingLatest  && !mIsLoadingMore-----------");
                long date = new Date().getTime();
                if (mSelectDateEndTime < date) {
                    loadMoreMessage(true);
                } else {
                    loadLatestMessage();
                }
            }
        }
    }

    /**
     * 切换日期，加载当前日期的数据
     *
     * @param selectDate 要切换到的日期
     * @return 日期没有变化或解析失败 return false
     */
    private boolean selectDate(Date selectDate) {
        // Formats the date as yyyy/MM/dd HH:mm:ss and cuts at the space to get the day key.
        String tempDate = mDateAndTimeFormat.format(selectDate);
        LogUtil.i("DeviceAlarmMessageActivity", "run: selectDate -> tempDate: " + tempDate);
        //分隔日期与时间
        tempDate = tempDate.substring(0, tempDate.indexOf(" "));

        //日期没有变化，直接返回
        if (tempDate.equals(mSelectDate)) {
            LogUtil.e("DeviceAlarmMessageActivity", "selectDate() 选择的是同一天 return");
            return false;
        }
        //记录上次选中的数据
        if (!TextUtils.isEmpty(mSelectDate) && mSelectDate.matches("\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2}")) {
            // The working list is stored under the old day before mSelectDate changes, since
            // getSelectDateAlarmMessageList reads mSelectDate. The key must look like a date, with
            // the same separator used twice.
            if (mAlarmMessageListList.size() > 0) {
                List<ObjectAlarmMessage> onDateAlarmMessageList = this.getSelectDateAlarmMessageList();
                onDateAlarmMessageList.clear();
                onDateAlarmMessageList.addAll(mAlarmMessageListList);
                LogUtil.e("DeviceAlarmMessageActivity", "selectDate() 切换日期保存数据 = " + onDateAlarmMessageList.size());
            }
        }
        mSelectDateAndTime = selectDate.getTime();
        LogUtil.e("DeviceAlarmMessageActivity", "selectDate() mSelectDateAndTime = " + mSelectDateAndTime);
        mSelectDate = tempDate;

        //显示用的时间
        tempDate = mDateAndTimeFormat3.format(selectDate);
        calendarDialog.getTvCalendarTitle().setText(tempDate); // 设置标题栏日期
        binding.tvCalendarTitle.setText(tempDate);

        tempDate = mDateAndTimeFormat2.format(selectDate);
        binding.tvDate.setText(tempDate); // 设置标题栏日期
        binding.tvDateHorizontal.setText(tempDate);

        // The new day's cached list, or a new empty one, becomes the working list.
        List<ObjectAlarmMessage> list = this.getSelectDateAlarmMessageList();
        mAlarmMessageListList.clear();
        mAlarmMessageListList.addAll(list);
        LogUtil.e("DeviceAlarmMessageActivity", "selectDate() list size = " + mAlarmMessageListList.size());
        // Day bounds in local time; the parse fails only on a malformed key, and then the method
        // returns false.
        String startTime = mSelectDate + " 00:00:00";
        String endTime = mSelectDate + " 23:59:59";
        try {
            mSelectDateStartTime = mDateAndTimeFormat.parse(startTime).getTime();
            mSelectDateEndTime = mDateAndTimeFormat.parse(endTime).getTime();
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 初始化当前时间
     */
    private void initCurrentDate() {
        // Selects today and, on success, wires both swipe layouts, both lists and the shared
        // adapter. A click on a list item records it as selectIndex and opens it large.
        Date currentDate = new Date();
        calendarDialog.updateCalendar(currentDate);
        if (selectDate(currentDate)) {
            binding.swipeToLoadLayoutAlarmMessage.setOnRefreshListener(this); // 下拉刷新和加载更多
            binding.swipeToLoadLayoutAlarmMessage.setOnLoadMoreListener(this);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setOnRefreshListener(this);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setOnLoadMoreListener(this);
            // RecyclerView初始化
            binding.recyclerEmptySupportRecyclerView
                    .setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvesAlarmMessageHorizontal.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            if (mAdapter == null) {
                mAdapter = new DeviceAlarmMessageAdapter(this, mAlarmMessageShowList,
                        new DeviceAlarmMessageAdapter.AlarmPicClickListener() {

                            @Override
                            public void OnAlarmPicClick(int position) {
                                selectIndex = position;
                                LogUtil.i("DeviceAlarmMessageActivity",
                                        "run: OnAlarmPicClick -> mAlarmMessageShowList size: " + mAlarmMessageShowList.size() + " ,position: " + position + " , showCloudServiceTips = " + showCloudServiceTips);
                                showAlarmBigImage(position);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }, this);
            }
            binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
            rvesAlarmMessageHorizontal.setAdapter(mAdapter);
            // onScrolled recomputes the move-to-top button and hour label. On scroll-state changes
            // in portrait, the message bar shows when the list is idle or at its last item, and
            // the hour label shows while it scrolls.
            binding.recyclerEmptySupportRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    moveToTop(recyclerView);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    try {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!isPortrait || mAlarmMessageShowList == null || mAlarmMessageShowList.size() == 0) {
                            return;
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition(); //最后可见项的位置
                        LogUtil.i("DeviceAlarmMessageActivity", "newState = " + newState + ",lastItemPosition = " + lastItemPosition + "," + linearLayoutManager.getItemCount() + ", doubleMode=" + mIsDoubleChannelMode);
                        boolean isBottom =
                                lastItemPosition == (linearLayoutManager.getItemCount() - 1); //是否最后一项
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || isBottom) {
                            if (mAlarmMessage == null || (mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || binding.clAlarmBigImage.getVisibility() != View.VISIBLE) {
                                binding.clAlarmMsgBar.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_in));
                                binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
                            }
                            if (binding.tvFirstItemTime.getVisibility() == View.VISIBLE) {
                                binding.tvFirstItemTime.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_out));
                                binding.tvFirstItemTime.setVisibility(View.GONE);
                            }

                        } else {
                            binding.clAlarmMsgBar.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_out));
                            binding.clAlarmMsgBar.setVisibility(View.GONE);
                            if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE && binding.tvFirstItemTime.getVisibility() == View.GONE) {
                                binding.tvFirstItemTime.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_in));
                                binding.tvFirstItemTime.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * Updates state only. The move-to-top button shows when the list is scrolled past its second
     * item and the device/time bar is hidden. The floating hour label takes the hour of the first
     * fully visible item, so 08:45:12 becomes 08:00.
     */
    private void moveToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        LogUtil.i("DeviceAlarmMessageActivity", "firstItemPosition = " + firstItemPosition + "," + linearLayoutManager.getItemCount());

        if (binding.clDeviceIdAndTime.getVisibility() != View.VISIBLE && mAlarmMessageShowList != null && mAlarmMessageShowList.size() != 0
                && firstItemPosition > 1) {
            binding.ivMoveToTop.setVisibility(View.VISIBLE);
        } else {
            binding.ivMoveToTop.setVisibility(View.GONE);
        }
        if (binding.tvFirstItemTime.getVisibility() == View.VISIBLE && firstItemPosition < mAlarmMessageShowList.size() && firstItemPosition >= 0) {
            String time = mAlarmMessageShowList.get(firstItemPosition).getStrAlarmTime();
            String[] timeArray = time.split(" ");
            if (timeArray.length == 2) {
                time = timeArray[1];
            }
            binding.tvFirstItemTime.setText(time.substring(0, 2) + ":00");
        }
    }

    /**
     * 展示大图相关
     *
     * @param showIndex 要展示的告警消息的位置
     */
    private void showAlarmBigImage(int showIndex) {
        LogUtil.i("DeviceAlarmMessageActivity", "showIndex = " + showIndex + "\n" + "mAlarmMessageListList.size() = " + mAlarmMessageListList.size() + "\n" + "mAlarmMessageShowList.size() = " + mAlarmMessageShowList.size());
        // Out-of-range indexes are ignored. The first opening shows the large view, starts the
        // orientation listener and scrolls the list to the item after 100 ms. Playback of the
        // previous message stops before the new one opens.
        if (0 <= showIndex && showIndex < mAlarmMessageShowList.size()) {
            if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE) {
                binding.clAlarmBigImage.setVisibility(View.VISIBLE);
                startScreenSwitch();
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.recyclerEmptySupportRecyclerView.smoothScrollToPosition(showIndex);
                        }
                    }, 100);
                }
            }
            if (binding.clOpenUcloudTips.getVisibility() == View.VISIBLE) {
                binding.llFewer.setVisibility(View.GONE);
            } else {
                binding.llFewer.setVisibility(View.VISIBLE);
            }
            mCurrentPosition = showIndex;
            ObjectAlarmMessage alarmMessage = mAlarmMessageShowList.get(showIndex);
            if (null != alarmMessage) {
                if (mIsReplaying) {
                    stopPlayImageRelatedVideo();
                }
                if (alarmMessage.getnAlarmType() == 7) { // 该类型不显示图片
                    return;
                }
                showSpecialAlarmPticture(showIndex);
            }
        }
    }

    /**
     * Closes the large view, stops the orientation listener in portrait and any replay, and leaves
     * the panorama look when the open message is from another camera type or two-channel mode is
     * on (the && binds before the ||).
     */
    private void dismissAlarmBigImage() {
        binding.clAlarmBigImage.setVisibility(View.GONE);
        binding.llFewer.setVisibility(View.GONE);
        this.stopScreenSwitch();
        if (mIsReplaying) {
            this.stopPlayImageRelatedVideo();
        }
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode) {
            dismissPano();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Refreshes the cloud host list, shows whatever is already in memory, and starts loading
        // the newest messages with the spinners on.
        LogUtil.d("DeviceAlarmMessageActivity", "initData");
        getUCloudRecHostList();
        updateRecyclerView(true);
        //首次进入加载最新的数据
        binding.swipeToLoadLayoutAlarmMessage.setRefreshing(true);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(true);
        this.loadLatestMessage();
    }

    /**
     * 判断设备是否绑定了云存储
     */
    private void getDeviceCloudService() {
        // Decides whether the tips bar shows. Domestic 4G devices without cloud support and shared
        // devices get no tips. For the rest a binding check runs: a bound device owned by this
        // account gets expiry tips, and an unbound one gets the purchase ad when the bar was last
        // closed 12 or more hours ago. A parse error clears both flags.
        if (mDeviceInfo == null) {
            return;
        }
        isBindCloudService = false;
        showCloudServiceTips = false;
        if (!GlobalConfiguration.isOversea
                && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                && GlobalDefines.s4GDeviceIsSupportCloud == 0) {
            return;
        }
        LogUtil.i("DeviceAlarmMessageActivity", "getnSaveType() = " + mDeviceInfo.getnSaveType());
        //如果当前设备为共享设备，则没有开通云服务的概念
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            LogUtil.i("DeviceAlarmMessageActivity", "run: getDeviceCloudService -> 分享设备");
        } else {
            final long lastCloseTime = SPUtil.getAppSharePreferences(DeviceAlarmMessageActivity.this).getLong("KEY_LAST_CLOSE_TIPS", 0);
            if (GlobalDefines.canRequestDataFromNetwork(this)) {
                OkHttpUtil.checkDeviceBindingStatus2(mDeviceID, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：onFailure = " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseDatas = null;
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                            if (null != responseDatas && !call.isCanceled()) {
                                LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：responseDatas = " + responseDatas);
                                try {
                                    int result;
                                    int errorCode;
                                    JSONObject jsonObjectTemp = new JSONObject(responseDatas);
                                    result = jsonObjectTemp.getInt("result");
                                    errorCode = jsonObjectTemp.getInt("error_code");
                                    LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：result = " + result + ", errorCode = " + errorCode);
                                    // result and error_code both 0 mean the device is bound;
                                    // user_id tells which account, and only that account sees the
                                    // expiry tips.
                                    if (result == 0 && errorCode == 0) {
                                        isBindCloudService = true;
                                        serviceReturnUserid = jsonObjectTemp.getInt("user_id");
                                        LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：serviceReturnUserid = " + serviceReturnUserid + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                                        if (GlobalDefines.sLoginUserId == serviceReturnUserid) {
                                            ShareNewsResponse.ExpiredBean expiredBean = new ShareNewsResponse.ExpiredBean();
                                            expiredBean.setType(jsonObjectTemp.getString("type"));
                                            expiredBean.setDevice_id(mDeviceID);
                                            expiredBean.setDay(jsonObjectTemp.getInt("expire_day"));
                                            expiredBean.setDisk_id(jsonObjectTemp.getInt("disk_id"));
                                            expiredBean.setService_id(jsonObjectTemp.getInt("service_id"));
                                            expiredBean.setExpire_time(jsonObjectTemp.getInt("expire_time"));
                                            if (mBaseActivityHandler != null) {
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Skipped once the screen is finishing, since the
                                                        // response can arrive late.
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        if (!expiredBean.getType().isEmpty()) {
                                                            initExpireTips(expiredBean);
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }

                                    } else {//无云服务
                                        LogUtil.i("DeviceAlarmMessageActivity", "run: getDeviceCloudService ->lastCloseTime: " + lastCloseTime + " ,(System.currentTimeMillis() - lastCloseTime) = " + (System.currentTimeMillis() - lastCloseTime));

                                        // 如果距离上次点击关闭按钮的时间大于12小时，再次显示广告
                                        if (System.currentTimeMillis() - lastCloseTime >= 12 * 60 * 60 * 1000) {
                                            showCloudServiceTips = true;
                                            showCloudServiceAd();
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showCloudServiceTips = false;
                                    isBindCloudService = false;

                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Shows the purchase ad on the UI thread and hides the collapse control in its place.
     */
    private void showCloudServiceAd() {
        if(mBaseActivityHandler != null) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(binding != null && binding.clOpenUcloudTips != null) {
                        binding.clOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.llFewer.setVisibility(View.GONE);
                        binding.tvOpen.setText(R.string.str_open);

                        binding.tvTipsContent.setText(R.string.alarm_msg_cloud_service_tips);
                        binding.tvTipsContent.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * Stores the bean for gotoExpirePlan and picks the text on the UI thread. Types disk and
     * service show the plain expiry text, and disk-vip the AI storage text, each with the day
     * count when it is above zero. Otherwise an unbind type of disk or service shows the
     * unused-service text, and anything else hides the bar.
     */
    public void initExpireTips(ShareNewsResponse.ExpiredBean expiredBean) {
        if (expiredBean == null) {
            return;
        }

        this.expiredBean = expiredBean;

        if(mBaseActivityHandler != null) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("DeviceAlarmMessageActivity", "expiredBean = " + expiredBean.toString());
                    String text = getResources().getString(R.string.cloud_service_expired_prompt2);
                    if (expiredBean.getDay() > 0) {
                        text = getResources().getString(R.string.cloud_service_expired_prompt, expiredBean.getDay());
                    }
                    boolean isShowExpireTips = false;
                    switch (expiredBean.getType()) {
                        case "disk":
                        case "service":
                            isShowExpireTips = true;
                            break;
                        case "disk-vip":
                            if (expiredBean.getDay() > 0) {
                                text = getResources().getString(R.string.str_ai_ucloud_expired_prompt, expiredBean.getDay());
                            } else {
                                text = getResources().getString(R.string.str_ai_ucloud_expired_prompt_2);
                            }
                            isShowExpireTips = true;
                            break;
                    }

                    if (isShowExpireTips) {
                        showExpireTips(true, text, expiredBean.getExpire_time());
                    } else {
                        switch (expiredBean.getUnbind_type()) {
                            case "disk":
                            case "service":
                                text = getResources().getString(R.string.have_unused_ucloud_service);
                                showExpireTips(true, text, expiredBean.getExpire_time());
                                break;
                            default:
                                showExpireTips(false, "", 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * delayed is in seconds and the close time in milliseconds, so with 3600 the bar shows only
     * when it was closed more than 3,600,000 ms ago.
     */
    private void showExpireTips(boolean isShowExpireTips, String text, int delayed) {
        LogUtil.e("", "isShowExpireTips = " + isShowExpireTips + ",text = " + text + ",delayed = " + delayed);
        if(binding != null && binding.clOpenUcloudTips != null) {
            if (isShowExpireTips) {
                long time = System.currentTimeMillis() - SPUtil.getAppSharePreferences(this).getLong("KEY_LAST_CLOSE_TIPS", 0);
                LogUtil.i("DeviceAlarmMessageActivity", "time = " + time);
                if (time > delayed * 1000) {
                    binding.clOpenUcloudTips.setVisibility(View.VISIBLE);
                    binding.tvTipsContent.setText(text);
                    binding.tvOpen.setText(R.string.str_ucloud_package_renew);
                    binding.llFewer.setVisibility(View.GONE);

                    binding.tvTipsContent.setSelected(true);
                } else {
                    binding.clOpenUcloudTips.setVisibility(View.GONE);
                }
            } else {
                    binding.clOpenUcloudTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the purchase or management screen that matches the expiry type. When no type matches,
     * the unbind type is used instead, and other values do nothing.
     */
    private void gotoExpirePlan(){
        if (expiredBean == null) {
            return;
        }

        switch (expiredBean.getType()) {
            case "disk":
                UCloudManagerActivity.actionStart(this);
                break;
            case "service":
                // The device is looked up in the device list by the bean's ID and given the
                // service's product ID before the purchase screen opens.
                DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(expiredBean.getDevice_id());
                deviceInfo.setProductID(expiredBean.getService_id());
                CloudStorageActivity.actionStart(this, deviceInfo, 0);
                break;
            case "disk-vip":
               startGetH5PayLink();
                break;
            default:
                LogUtil.i("DeviceAlarmMessageActivity", "gotoExpirePlan.default = " + expiredBean.getUnbind_type());
                switch (expiredBean.getUnbind_type()) {
                    case "disk":
                        UCloudDeviceManagerActivity.actionStart(this,0,0,0,0, 10);
                        break;
                    case "service":
                        CloudStorageActivity.actionStart(this, null, 1);
                        break;
                }
                break;
        }
    }

    /**
     * Builds the payment request for the disk-vip plan. Overseas builds first check store billing
     * and send 1 or 0 as the in-app version; other builds send 0.
     */
    public void startGetH5PayLink() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("disk-vip");
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            if (GlobalConfiguration.isOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "DeviceAlarmMessageActivity onResultCallBack available = " + available +", responseCode = " + responseCode);
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available == true ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Requests the payment page link and answers through message 10115: arg1 10000 with the link,
     * or 10001 with an error code, -1 for transport or parse errors. Cancelled calls send nothing,
     * and the dialog's cancel cancels the call.
     */
    private void getH5PayLink(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int error_code = jsonObject.getInt("error_code");
                            if (result == 0 && error_code == 0) {
                                String link = jsonObject.getString("link");
                                String googlePlayLink = jsonObject.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(DeviceAlarmMessageActivity.this, googlePlayLink);
                                if (!link.equals("")) {
                                    sendMsg(10115, 10000, error_code, link);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * Filter choices with the code each selects; doorbell devices add types 9 and 14, and
     * low-power devices add the combined power-state code 10506.
     */
    private void initAlarmMsgType() {
        alarmTypeInfoList = new ArrayList<CommonBottomOptionsDialog.OptionsInfo>();
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(0, getResources().getString(R.string.alarm_msg_all_2), true));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getResources().getString(R.string.alarm_msg_motion), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(8, getResources().getString(R.string.alarm_msg_human), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getResources().getString(R.string.alarm_msg_pir), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(11, getResources().getString(R.string.alarm_type_height_temperature), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(12, getResources().getString(R.string.alarm_type_low_temperature), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(13, getResources().getString(R.string.alarm_type_cry), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getResources().getString(R.string.somke_detection), false));

        if (isDoorBellDevice) {
            alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(9, getResources().getString(R.string.alarm_msg_type_doorbell), false));
            alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(14, getResources().getString(R.string.alarm_msg_type_doorbell_stay), false));
        }

        if (mDeviceInfo != null) {
            if (GlobalDefines.is4GLowPowerDevice(mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mDeviceInfo.getDeviceModel())) {
                alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(10506, getResources().getString(R.string.device_electric_quantity_status), false));
            }
        }
    }

    /**
     * Choosing a type closes the large view first, because its index would no longer match the
     * filtered list, and then refilters.
     */
    private void showSelectAlarmTypeDialog() {
        if (selectAlarmTypeDialog == null) {
            selectAlarmTypeDialog = new CommonBottomOptionsDialog(this, getString(R.string.str_alarm_type), alarmTypeInfoList, new CommonBottomOptionsDialog.OnSenectListener(){
                @Override
                public void onSelect(int pos) {
                    dismissAlarmBigImage();
                    mCurrentAlarmMsgType = alarmTypeInfoList.get(pos).getHomologousCode();
                    binding.tvAlarmMsgTypeSelection.setText(alarmTypeInfoList.get(pos).getItemName());
                    selectAlarmTypeDialog.notifySelect(pos);
                    sortAlarmMsgList(mCurrentAlarmMsgType);
                    selectAlarmTypeDialog.dismiss();
                }
            });
        }

        selectAlarmTypeDialog.show();
    }

    private void showCalendarDialog() {
        calendarDialog.show();
    }

    /**
     * Both calendars end in the same path. The dialog's listener changes the date and syncs both
     * views, and a click on the inline calendar goes through selectDay to that listener and closes
     * the panel.
     */
    private void initCalendar() {
        if (calendarDialog == null) {
            calendarDialog = new CommonCalendarDialog(this, new CommonCalendarDialog.OnSelectData() {
                @Override
                public void onChangData(Date date) {
                    changeDate(date);
                    updateCalendar(date);
                    calendarDialog.updateCalendar(date);

                    calendarDialog.dismiss();
                }
            });
        }
        if(binding != null && binding.cpCalendarView != null) {
            binding.cpCalendarView.setOnCalendarChangeListener(new CalendarPager.OnCalendarChangeListener() {
                @Override
                public void onCalendarScroll(Calendar mCalendar) {
                    if (mCalendar != null) {
                        showCurrentMonth(mCalendar);
                    }
                }

                @Override
                public void onCalendarClick(Calendar mCalendar) {
                    if (mCalendar != null) {
                        selectDay(mCalendar);
                        hideSelectDate();
                    }
                }
            });
            binding.cpCalendarView.setShowType(1);
        }
    }

    /**
     * Selects the day and shows its month. Pages are counted in months from January 1901, so
     * February 1901 is page (0 * 12) + 2 - 1 = 1.
     */
    public void updateCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH) + 1, day = calendar.get(Calendar.DAY_OF_MONTH);
        binding.cpCalendarView.toSelectDay(year, month, day);
        binding.cpCalendarView.setCurrentItem((year - 1901)*12 + month - 1);
    }

    /**
     * Titles the inline calendar with the year and the zero-padded month, so month 3 becomes 03.
     */
    public void showCurrentMonth(Calendar calendar) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        String strYear = String.valueOf(year);
        String strMonth = String.valueOf(month);
        if (month < 10) {
            strMonth = "0" + strMonth;
        }

        final String mCurrentYearMonth = strYear + "-" + strMonth;
        binding.tvCalendarTitle.setText(mCurrentYearMonth);
    }

    /**
     * Records the clicked day and passes it to the dialog's listener, so an inline click and a
     * dialog click take one path.
     */
    public void selectDay(Calendar calendar) {
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        String strYear = String.valueOf(selectYear);
        String strMonth = String.valueOf(selectMonth);
        String strDay = String.valueOf(selectDay);
        if (selectMonth < 10) {
            strMonth = "0" + strMonth;
        }
        if (selectDay < 10) {
            strDay = "0" + strDay;
        }
        final String mCurrentYearMonth = strYear + "-" + strMonth;
        binding.tvCalendarTitle.setText(mCurrentYearMonth);

        if (calendarDialog != null && calendarDialog.getOnSelectData() != null) {
            calendarDialog.getOnSelectData().onChangData(calendar.getTime());
        }
    }

    /**
     * Switches to a new day. Nothing happens when selectDate reports the same day or a parse
     * failure. Otherwise pending loads are cancelled, the list shows the cached day at once, and a
     * load starts: a past day fetches up to its end and today fetches the latest.
     */
    private void changeDate(Date date) {
        binding.ivMoveToTop.setVisibility(View.GONE);
        LogUtil.d("DeviceAlarmMessageActivity", "changeDate!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        boolean isDateChanged = selectDate(date);
        if (!isDateChanged) {
            return;
        }

        if (isPortrait) {
            dismissAlarmBigImage();
        }

        cancelGetAlarmMessageTask();
        binding.swipeToLoadLayoutAlarmMessage.setRefreshing(true);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(true);

        if (mAdapter == null) {
            return;
        }

        sortAlarmMsgList(mCurrentAlarmMsgType);
        long currentTime = new Date().getTime();
        if (mSelectDateEndTime < currentTime) {
            loadMoreMessage(true);
        } else {
            loadLatestMessage();
        }

    }

    /**
     * Returns the cached list object for mSelectDate, creating and storing an empty one on first
     * use; callers change it in place, which changes the cache. The list is sorted newest first
     * before it is returned. An empty mSelectDate falls back to the dialog's title text.
     */
    private synchronized List<ObjectAlarmMessage> getSelectDateAlarmMessageList() {
        LogUtil.d("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList");
        if (mAlarmMessageListMap == null) {
            throw new IllegalArgumentException("getSelectDateAlarmMessageList -> mAlarmMessageListMap == null");
        }

        if (TextUtils.isEmpty(mSelectDate)) {
            mSelectDate = calendarDialog.getTvCalendarTitle().getText().toString();
            if (TextUtils.isEmpty(mSelectDate)) {
                throw new IllegalArgumentException("mSelectDate invalid!!!");
            }

            List<ObjectAlarmMessage> list = mAlarmMessageListMap.get(mSelectDate);
            if (list == null) {
                LogUtil.e("DeviceAlarmMessageActivity", "1 create list for date = " + mSelectDate);
                list = new ArrayList<ObjectAlarmMessage>();
                mAlarmMessageListMap.put(mSelectDate, list);
            }

            sortList(list);
            LogUtil.e("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList " + mSelectDate + " list size = " + list.size());
            return list;
        } else {

            List<ObjectAlarmMessage> list = mAlarmMessageListMap.get(mSelectDate);
            if (list == null) {
                LogUtil.e("DeviceAlarmMessageActivity", "2 create list for date = " + mSelectDate);
                list = new ArrayList<ObjectAlarmMessage>();
                mAlarmMessageListMap.put(mSelectDate, list);
            }

            sortList(list);
            LogUtil.e("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList " + mSelectDate + " list size = " + list.size());
            return list;
        }
    }

    /**
     * Sorts in place by save time, newest first; null entries compare equal to anything.
     */
    private void sortList(List<ObjectAlarmMessage> alarmMessageList){
        LogUtil.d("DeviceAlarmMessageActivity","sortList");
        if(alarmMessageList != null && alarmMessageList.size() > 0){
            Collections.sort(alarmMessageList, new Comparator<ObjectAlarmMessage>() {
                @Override
                public int compare(ObjectAlarmMessage lhs, ObjectAlarmMessage rhs) {
                    //  从大到小
                    if(lhs==null||rhs==null){
                        return 0;
                    }
                    return lhs.getLSaveTime() > rhs.getLSaveTime() ? -1 : (lhs.getLSaveTime() < rhs.getLSaveTime() ? 1 : 0);
                }
            });
        }
    }

    /**
     * Merges up to count stored messages from the time range into the working list, skipping any
     * save ID already present, then sorts.
     */
    private void loadMessageFromDB(int deviceId, long timeFrom, long timeTo, int count) {
        LogUtil.e("DeviceAlarmMessageActivity", "loadMessageFromDB");
        ObjectAlarmMessage[] alarmMsgArray = DatabaseManager.GetAlarmMessage(deviceId, count, timeFrom, timeTo);
        if (alarmMsgArray != null && alarmMsgArray.length > 0) {
            // 按saveID去重后加入列表
            for (int i = alarmMsgArray.length - 1; i >= 0; i--) {
                ObjectAlarmMessage m = alarmMsgArray[i];
                boolean duplicateFlag = false;
                for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                    if (mAlarmMessageListList.get(j).getnSaveID() == m.getnSaveID()) {
                        duplicateFlag = true;
                        break;
                    }
                }
                if(!duplicateFlag){
                    LogUtil.i("DeviceAlarmMessageActivity", "loadMessageFromDB: message = " + m.toString());
                    mAlarmMessageListList.add(m);
                }
            }
            // 对list进行排序，确保从新到旧
            sortList(mAlarmMessageListList);
        } else {
            LogUtil.e("DeviceAlarmMessageActivity", "loadMessageFromDB 没有本地数据");
        }
    }

    /**
     * Returns a new, changeable list of up to count stored messages, or null when there are none.
     */
    private List<ObjectAlarmMessage> getMessageListFromDB(int deviceId, long timeFrom, long timeTo, int count) {
        LogUtil.e("DeviceAlarmMessageActivity", "getMessageListFromDB");
        ObjectAlarmMessage[] alarmMsgArray = DatabaseManager.GetAlarmMessage(deviceId, count, timeFrom, timeTo);
        if (alarmMsgArray != null && alarmMsgArray.length > 0) {
            LogUtil.d("DeviceAlarmMessageActivity", "getMessageListFromDB alarmMessages = " + alarmMsgArray.toString());
            return new ArrayList<>(Arrays.asList(alarmMsgArray));
        } else {
            LogUtil.e("DeviceAlarmMessageActivity", "getMessageListFromDB 没有本地数据");
            return null;
        }
    }

    /**
     * Requests messages newer than the newest loaded one, or from the day's start when the list is
     * empty, ten at a time. The callback stores new messages in the database, reloads the day's
     * newest ten from it into the list, and posts the result. Every failure type posts FAILED, but
     * only type 1 carries the false that makes the retry toast appear.
     */
    private void loadLatestMessage() {
        isNeedLoadBoorBellMsg = false;
        LogUtil.e("DeviceAlarmMessageActivity", "loadLatestMessage");
        long timeFrom;
        if (mAlarmMessageListList.size() > 0) {
            LogUtil.d("DeviceAlarmMessageActivity", "----- loadLatestMessage " + mSelectDate + " list size = " + mAlarmMessageListList.size());
            timeFrom = mAlarmMessageListList.get(0).getLSaveTime();
        } else {
            LogUtil.d("DeviceAlarmMessageActivity", "----- loadLatestMessage " +
                    mSelectDate + " list size = 0");
            timeFrom = mSelectDateStartTime;
        }
        mIsLoadingLatest = true;
        IAlarmMessageCallback importAlarmMessageCallback =  new IAlarmMessageCallback() {
            @Override
            public void onFailure(int type,String errorInfo) {
                LogUtil.d("DeviceAlarmMessageActivity","loadLatestMessage-onFailure() called with: errorCode = [" + type + "], error = ["
                        + errorInfo + "]");
                if (type == 1) {
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED;
                    message.obj = false;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 2){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage TextUtils.isEmpty(responseResult)!!!->");
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 3){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage onResponse 请求失败 !isSuccessful() -> code = " +errorInfo+" msg = "+errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);

                }else if(type == 4){
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_LATEST_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);
                }
            }
            @Override
            public void onSuccess(int responseCode,List<ObjectAlarmMessage> alarmMessageList) {
                // Response code 10 empties the working list before the reload from the database.
                if(responseCode == 10){
                    mAlarmMessageListList.clear();
                }
                if(alarmMessageList!=null){
                    ObjectAlarmMessage m;
                    for(int i =0;i<alarmMessageList.size();i++){
                        m = alarmMessageList.get(i);
                        boolean isAdd = DatabaseManager.isAlarmMessageExistQueryBySaveId(m.getnSaveID(),m.getnDevID());
                        if(isAdd){
                            LogUtil.w("DeviceAlarmMessageActivity", "数据库已存在 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime());
                        }else{
                            LogUtil.w("DeviceAlarmMessageActivity", "添加到数据库 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime());
                            DatabaseManager.AddAlarmMessage(m);
                            // A doorbell ring (type 9) saved between 5 s in the future and 120 s
                            // ago asks for the call screen. Saved 30 s ago gives an interval of
                            // 30,000 and qualifies; saved 3 minutes ago gives 180,000 and does
                            // not.
                            if(m.getnAlarmType() == 9){
                                long currentTimestamp = System.currentTimeMillis();
                                String alarmTime = m.getStrAlarmTime();
                                long saveTimestamp = m.getLSaveTime();
                                long interval = currentTimestamp - saveTimestamp;
                                long effectiveDuration = 120 * 1000L;
                                long effectiveDurationBF = -5 * 1000L;
                                LogUtil.i("DoorBellMsgTAG", "alarmTime: " + alarmTime +
                                        "\ncurrentTimestamp = " + currentTimestamp +
                                        "\ninterval = " + interval +
                                        "\neffective duration = " + effectiveDuration +
                                        "\neffective duration bf = " + effectiveDurationBF +
                                        "\nsaveTimestamp = " + saveTimestamp +
                                        "\nisShowingDoorbellCall = " + isShowingDoorbellCall);
                                if (interval >= effectiveDurationBF && interval <= effectiveDuration) {
                                    if (!isShowingDoorbellCall) {
                                        isNeedShowDoorBellCall = true;
                                        mDoorBellAlarmMsg = m;
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is filled from the database rather than from the response, so pictures
                // stored earlier come with the messages.
                loadMessageFromDB(mDeviceID, mSelectDateStartTime, mSelectDateEndTime, 10);
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                message.arg1 = HANDLE_GET_LATEST_ALARM_MESSAGE_SUCCESS;
                message.arg2 = responseCode;
                mBaseActivityHandler.sendMessage(message);
            }
        };
        // New-platform devices use the token request with no end time (-1); older ones send the
        // device name and password, empty when unset.
        if (mDeviceInfo != null &&
                mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 param = new AlarmMsgRequestParamV2();
            param.setToken(GlobalDefines.sAccessToken);
            param.setUid(GlobalDefines.sLoginUserId);
            param.setDid(mDeviceID);
            param.setType(0);
            param.setCount(10);
            param.setsTime(timeFrom);
            param.seteTime(-1);

            PushMessageUtils.getLatestAlarmMessageV2(param, true, importAlarmMessageCallback);
        } else {
            AlarmMsgLatestRequest param = new AlarmMsgLatestRequest();
            param.setFtime(timeFrom);
            param.setDid(mDeviceID);
            param.setCount(10);
            param.setType(0);
            param.setKey("");
            if (!TextUtils.isEmpty(mDeviceUsername)) {
                param.setUsr(mDeviceUsername);
            } else {
                param.setUsr("");
            }
            if (!TextUtils.isEmpty(mDevicePassword)) {
                param.setPwd(mDevicePassword);
            } else {
                param.setPwd("");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "loadLatestMessage deviceName: " + param.getUsr());
            PushMessageUtils.getLatestAlarmMessage(param, true, false, importAlarmMessageCallback);
        }
    }

    /**
     * Requests ten messages in a time range. With isLoadLatest the range runs from the newest
     * loaded message to the day's end; otherwise it runs from the day's start to the oldest loaded
     * one, so an oldest message at 09:00 gives day start to 09:00. An empty list asks for the
     * whole day.
     */
    private void loadMoreMessage(boolean isLoadLatest) {
        LogUtil.e("DeviceAlarmMessageActivity", "loadMoreMessage");
        long tFrom;
        long tTo;
        if(isLoadLatest){
            if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
                tFrom = mAlarmMessageListList.get(0).getLSaveTime();
                tTo = mSelectDateEndTime;
            } else {
                tFrom = mSelectDateStartTime;
                tTo = mSelectDateEndTime;
            }
        }else{
            if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
                tFrom = mSelectDateStartTime;
                tTo = mAlarmMessageListList.get(mAlarmMessageListList.size() - 1).getLSaveTime();
            } else {
                tFrom = mSelectDateStartTime;
                tTo = mSelectDateEndTime;
            }
        }
        LogUtil.i("DeviceAlarmMessageActivity", "run: loadMoreMessage -> startTime: " + tFrom + ", endTime: " + tTo);
        mIsLoadingMore = true;
        long startTime = tFrom;
        long endTime = tTo;
        IAlarmMessageCallback importAlarmMessageCallback = new IAlarmMessageCallback() {
            @Override
            public void onFailure(int type,String errorInfo) {
                if (type == 1) {
                    loadMoreFailedFormNetwork();
                } else if (type == 2) {
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !TextUtils.isEmpty(strResponse)" + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_MORE_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_MORE_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 3){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage onResponse 请求失败 !isSuccessful() -> code = " +errorInfo+" msg = "+errorInfo);
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !response.isSuccessful() code = " + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_MORE_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_MORE_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);
                } else if( type == 4){
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !response.isSuccessful() code = " + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_MORE_ALARM_MESSAGE;
                    message.arg1 = HANDLE_GET_MORE_ALARM_MESSAGE_FAILED;
                    mBaseActivityHandler.sendMessage(message);
                }
            }

            // On network failure this falls back to the database for the same range. Stored
            // messages already in the list are removed, and the index steps back after each
            // removal so the shifted element is checked. The rest are sorted and appended.
            private void loadMoreFailedFormNetwork() {
                List<ObjectAlarmMessage> msgList = getMessageListFromDB(mDeviceID, startTime, endTime, 10);
                if (msgList != null && msgList.size() > 0) {
                    for (int i = 0; i < msgList.size(); i++) {
                        ObjectAlarmMessage msgLocal = msgList.get(i);
                        for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                            ObjectAlarmMessage msgNetwork = mAlarmMessageListList.get(j);
                            if (msgLocal.getnSaveID() == msgNetwork.getnSaveID()) {
                                msgList.remove(msgLocal);
                                // 移除后下一个元素移到当前位置，需重新检查
                                i--;
                                break;
                            }
                        }
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "加载更多网络获取失败，从数据库获取数据添加到列表 = " + msgList.size());
                    sortList(msgList);
                    if (mAlarmMessageListList.size() == 0) {
                        mAlarmMessageListList.addAll(msgList);
                    } else {
                        mAlarmMessageListList.addAll(mAlarmMessageListList.size(), msgList);
                    }
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB;
                    message.arg1 = HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_SUCCESS;
                    mBaseActivityHandler.sendMessage(message);
                } else {
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB;
                    message.arg1 = HANDLE_GET_MORE_ALARM_MESSAGE_FROM_DB_NO_DATA;
                    mBaseActivityHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(int responseCode,List<ObjectAlarmMessage> alarmMessageList) {
                // Messages already stored are replaced by their stored copies, which keep saved
                // pictures, and new ones are stored. After sorting, messages already in the list
                // are dropped; when none remain, HANDLE_GET_MORE_NO_DATE is posted instead of
                // success.
                int emptyCode = HANDLE_GET_MORE_ALARM_MESSAGE_SUCCESS;
                if(alarmMessageList!=null){
                    for (int i = 0; i < alarmMessageList.size(); i++) {
                        ObjectAlarmMessage m = alarmMessageList.get(i);
                        ObjectAlarmMessage dbMsg = DatabaseManager.getAlarmMessageBySaveId(m.getnSaveID(), m.getnDevID());
                        if (dbMsg != null) {
                            LogUtil.i("DeviceAlarmMessageActivity", "数据库已存在 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime() + " getStrAlarmTime = " + m.getStrAlarmTime() + " " + m.getnBucketIndex());
                            alarmMessageList.remove(m);
                            alarmMessageList.add(i, dbMsg);
                        } else {
                            LogUtil.i("DeviceAlarmMessageActivity", "添加到数据库 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime() + " getStrAlarmTime = " + m.getStrAlarmTime() + " " + m.getnBucketIndex());
                            DatabaseManager.AddAlarmMessage(m);
                        }
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "添加到数据库 size = " + alarmMessageList.size());
                    sortList(alarmMessageList);
                    if (mAlarmMessageListList.size() == 0) {
                        mAlarmMessageListList.addAll(alarmMessageList);
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 移除前convertDataList: " + alarmMessageList);
                        // Walks backwards so that removals do not shift elements still to be
                        // checked.
                        for (int i = alarmMessageList.size() - 1; i >= 0; i--) {
                            long networkSaveID = alarmMessageList.get(i).getnSaveID();
                            LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> networkSaveID：" + networkSaveID);
                            for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                                if (mAlarmMessageListList.get(j).getnSaveID() == networkSaveID) {
                                    LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 存在相同的 -> saveID: " + mAlarmMessageListList.get(j).getnSaveID());
                                    alarmMessageList.remove(i);
                                    break;
                                }
                            }
                        }
                        if (alarmMessageList.size() > 0) {
                            mAlarmMessageListList.addAll(mAlarmMessageListList.size(), alarmMessageList);
                        } else {
                            emptyCode = HANDLE_GET_MORE_NO_DATE;
                        }
                        LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 移除后convertDataList: " + alarmMessageList);
                    }
                }
                LogUtil.i("DeviceAlarmMessageActivity", "dateList size = " + mAlarmMessageListList.size());
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_GET_MORE_ALARM_MESSAGE;
                message.arg1 = emptyCode;
                message.arg2 = responseCode;
                mBaseActivityHandler.sendMessage(message);
            }
        };
        if (mDeviceInfo != null &&
                mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 param = new AlarmMsgRequestParamV2();
            param.setToken(GlobalDefines.sAccessToken);
            param.setUid(GlobalDefines.sLoginUserId);
            param.setDid(mDeviceID);
            param.setType(0);
            param.setCount(10);
            param.setsTime(tFrom);
            param.seteTime(tTo);

            PushMessageUtils.getMoreAlarmMessageV2(param, importAlarmMessageCallback);
        } else {
            AlarmMsgMoreRequest param = new AlarmMsgMoreRequest();
            param.setStime(tFrom);
            param.setEtime(tTo);
            param.setDid(mDeviceID);
            param.setCount(10);
            param.setType(0);
            param.setKey("");
            if (!TextUtils.isEmpty(mDeviceUsername)) {
                param.setUsr(mDeviceUsername);
            } else {
                param.setUsr("");
            }
            if (!TextUtils.isEmpty(mDevicePassword)) {
                param.setPwd(mDevicePassword);
            } else {
                param.setPwd("");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "loadMoreMessage deviceName: " + param.getUsr());
            PushMessageUtils.getMoreAlarmMessage(param, true, false, importAlarmMessageCallback);
        }
    }

    /**
     * Sorts the working list and rebuilds the filtered list from it.
     */
    private void updateRecyclerView(boolean isFirstPage) {
        if (mAdapter == null) return;
        if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
            sortList(mAlarmMessageListList);
        }
        sortAlarmMsgList(mCurrentAlarmMsgType);
    }

    /**
     * Cancels requests carrying the latest or more tags and resets the flags and spinners, so that
     * a new day can start loading.
     */
    private void cancelGetAlarmMessageTask() {
        if (this.mIsLoadingLatest) {
            OkHttpUtil.cancel("OKHTTP3_TAG_LATEST");
            this.mIsLoadingLatest = false;
            binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
        }
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            OkHttpUtil.cancel("OKHTTP3_TAG_MORE");
            binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
            if (binding.swipeToLoadLayoutAlarmMessage.isRefreshing())
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
            if (binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.isRefreshing())
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the show list from the working list in its order: all messages for 0, otherwise
     * those of the chosen type. The adapter is told after clearing and again after filling.
     */
    private void sortAlarmMsgList(int alarmType) {
        mAlarmMessageShowList.clear();
        notifyDataSetChanged();
        if (alarmType == 0) {
            mAlarmMessageShowList.addAll(mAlarmMessageListList);
        } else {
            if (mAlarmMessageListList.size() > 0) {
                for (int i = 0; i < mAlarmMessageListList.size(); i++) {
                    ObjectAlarmMessage alarmMessage = mAlarmMessageListList.get(i);
                    // Filter 10506 covers both alarm types 102 and 103
                    if (alarmType == 10506 && (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103)) {
                        mAlarmMessageShowList.add(alarmMessage);
                    } else if (alarmMessage.getnAlarmType() == alarmType)
                        mAlarmMessageShowList.add(alarmMessage);
                }
            }
        }

        LogUtil.d("DeviceAlarmMessageActivity", "sortAlarmMsgList: callForm=" + LogUtil.getCallStackTraceInfo() + ", alarmType = " + alarmType + ", mAlarmMessageShowList.size = " + mAlarmMessageShowList.size() + ", mAlarmMessageListList.size = " + mAlarmMessageListList.size());
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * desc is the response code. 0 just refilters; 100 updates the list and opens the doorbell
     * call screen once for a fresh ring; -100 reports a database failure; -101 and -102 report
     * wrong credentials; any other value asks the user to retry.
     */
    private void handleGetAlarmMessageSuccess(boolean isFirstPage, int desc) {
        LogUtil.e("DeviceAlarmMessageActivity", "handleGetAlarmMessageSuccess desc " + desc + " loadLatest = " + isFirstPage);
        switch (desc) {
            case 0:
                sortAlarmMsgList(mCurrentAlarmMsgType);
                break;

            case 100:
                updateRecyclerView(isFirstPage);
                if (mDeviceInfo != null) {
                    if (mDoorBellAlarmMsg != null && isNeedShowDoorBellCall) {
                        if (!isShowingDoorbellCall) {
                            isShowingDoorbellCall = true;
                            DoorbellCallActivity.actionStart(this, mDeviceInfo, false, false, false, mDoorBellAlarmMsg, "", 120000L);
                        }
                    }
                }
                isNeedShowDoorBellCall = false;
                if(GlobalConfiguration.isBetaMode) showToast("size: "+mAlarmMessageListList.size(), 1);
                break;
            case -100:
                showToast(getString(R.string.str_alarm_message_connect_db_failed), 0);
                break;
            case -101:
            case -102:
                showToast(getString(R.string.str_alarm_message_user_pwd_error), 0);
                break;
            default:
                showToast(getString(R.string.str_alarm_message_try_again), 0);
                break;
        }
    }

    /**
     * Only a failure message whose obj is false shows the retry toast; other failures end
     * silently.
     */
    private void handleGetAlarmMessageFailed(Message msg) {
        if (msg.obj != null) {
            if ((boolean) msg.obj == false) {
                LogUtil.d("DeviceAlarmMessageActivity", "handleGetAlarmMessageFailed ");
                showToast(getString(R.string.str_alarm_message_try_again), 0);
            }
        }
    }

    /**
     * 查询录像拉流地址
     */
    private void getUCloudRecHostList() {
        // Replaces the global cloud host list with the single entry returned; failures leave the
        // list as it was.
        LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList: request");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), 0);
            return;
        }

        OkHttpUtil.getUCloudRecHostList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onFailure: " + call.isCanceled() + " " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onResponse: " + response.isSuccessful());
                if (!response.isSuccessful())
                    return;

                String jsonData = null;
                UCloudRecHostListJsonParse jsonParse = null;
                if (response.body() != null) {
                    jsonData = response.body().string();
                    if (jsonData == null || call.isCanceled())
                        return;

                    Gson gson = new Gson();
                    try {
                        jsonParse = gson.fromJson(jsonData, UCloudRecHostListJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonParse == null) {
                        return;
                    }

                    int result = jsonParse.getResult();
                    int error_code = jsonParse.getError_code();
                    LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onResponse: result = " + result + " " + error_code);
                    if (result != 0 || error_code != 0) {
                        return;
                    }
                    if (jsonParse.getData() == null) {
                        return;
                    }
                    if (GlobalDefines.sUCloudRecHostList == null) {
                        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    } else {
                        GlobalDefines.sUCloudRecHostList.clear();
                    }
                    GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());
                }
            }
        });
    }

    /**
     * Switches the portrait screen to the dark panorama look while the large view is open. The
     * list and bars hide, the previous/next buttons and the device/time bar show, and the alarm
     * time is displayed. It does nothing while the large view is closed.
     */
    private void showPano(String alarmMsgHappenTime) {
        LogUtil.d("DeviceAlarmMessageActivity", "showPano() called with: time = [" + alarmMsgHappenTime + "], clAlarmBigImage.getVisibility()=" + binding.clAlarmBigImage.getVisibility());
        if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE) return;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParams);

        binding.rlDeviceAlarmMessageTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_000000));
        binding.llAlarmPictureOperationLayout.setBackgroundColor(getResources().getColor(R.color.color_invariant_000000));
        binding.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        setStatusBarColor(R.color.color_invariant_000000);
        binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.alarmnews_btn_set_white);
        binding.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_white);
        binding.ivShareAlarmMsg.setImageResource(R.drawable.alarmnews_btn_share_white);
        binding.ivDownloadAlarmMsg.setImageResource(R.drawable.alarmnews_btn_download_white);
        binding.ivScreenshotAlarmMsg.setImageResource(R.drawable.alarmnews_btn_screenshot_white);

        binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
        binding.viewTopTemp.setVisibility(View.GONE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.GONE);
        binding.clAlarmMsgBar.setVisibility(View.GONE);
        binding.ivMoveToTop.setVisibility(View.GONE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);

        binding.clDeviceIdAndTime.setVisibility(View.VISIBLE);
        binding.ivPreviousAlarmMsg.setVisibility(View.VISIBLE);
        binding.ivNextAlarmMsg.setVisibility(View.VISIBLE);
        binding.viewTemp.setVisibility(View.VISIBLE);

        binding.tvAlarmTime.setText(alarmMsgHappenTime);
    }

    /**
     * Reverses showPano: light colors, the list and bars come back, previous/next are hidden, and
     * the move-to-top state is recomputed.
     */
    private void dismissPano() {
        LogUtil.d("DeviceAlarmMessageActivity", "dismissPano() called");

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParams);
        binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);

        binding.rlDeviceAlarmMessageTopBar.setBackgroundColor(this.getResources().getColor(R.color.ColorWhite));
        binding.llAlarmPictureOperationLayout.setBackgroundColor(this.getResources().getColor(R.color.ColorWhite));
        binding.tvTextCommonTopBar.setTextColor(this.getResources().getColor(R.color.ColorGrayBlack));
        binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.alarmnews_btn_set);
        binding.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_gray);
        binding.ivShareAlarmMsg.setImageResource(R.drawable.alarmnews_btn_share);
        binding.ivDownloadAlarmMsg.setImageResource(R.drawable.alarmnews_btn_download);
        binding.ivScreenshotAlarmMsg.setImageResource(R.drawable.alarmnews_btn_screenshot);
        setStatusBarColor(R.color.ColorWhite);
        binding.viewTopTemp.setVisibility(View.VISIBLE);

        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.VISIBLE);
        binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);

        binding.clDeviceIdAndTime.setVisibility(View.GONE);
        binding.ivPreviousAlarmMsg.setVisibility(View.GONE);
        binding.ivNextAlarmMsg.setVisibility(View.GONE);
        binding.viewTemp.setVisibility(View.GONE);

        moveToTop(binding.recyclerEmptySupportRecyclerView);
    }

    /**
     * Same availability rule as in showAlarmImage, plus a non-negative bucket index; it returns
     * false outside app mode 1 and for null.
     */
    public boolean checkAlarmHasVideo(ObjectAlarmMessage alarmMsg) {
        if (alarmMsg == null) return false;
        boolean bHasVideo = false;
        if (GlobalDefines.sAPPMode == 1) {
            if (alarmMsg.getlVideoTimestamp() > 0 &&
                    alarmMsg.getlVideoTimestamp() > 0 &&
                    alarmMsg.getlVideoID() > 0 &&
                    ((alarmMsg.getnVideoType() == 1 && alarmMsg.getUserId() == GlobalDefines.sLoginUserId) || (alarmMsg.getnVideoType() == 2 && mProductId > 0))) {
                bHasVideo = true;
            }
            bHasVideo = bHasVideo && alarmMsg.getnBucketIndex() >= 0;
        }
        return bHasVideo;
    }

    /**
     * Returns false so the fisheye view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Turns private mode off on a background thread. On success, a device with protocol version 3
     * or higher loads its configuration, which then opens the settings; lower versions stop once
     * the dialog closes. Failure shows a toast.
     */
    private void exitPrivateMode() {
        LogUtil.d("DeviceAlarmMessageActivity", "exitPrivateMode() called");
        showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo info = new PrivateModeInfo();
                info.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, info);
                LogUtil.d("DeviceAlarmMessageActivity", "exitPrivateMode-run: result=" + result);
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (result == ResultCode.RESULT_CODE_SUCCESS) {
                            if (mLoginHandle.getVersion() >= 3) {
                                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopDeviceConfigureManagerThread();
                                    }
                                });
                                startDeviceConfigureManagerThread();
                            }
                        } else {
                            showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Holds the activity weakly so that a pending gesture does not keep it alive; the tap only
     * reads the requested orientation and returns false.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {

        private WeakReference<DeviceAlarmMessageActivity> mWeakReference;

        public SingleTapGesture(DeviceAlarmMessageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.getRequestedOrientation();
            }
            return false;
        }

    }

    /**
     * Fetches one alarm picture in the background and holds the activity weakly. A large-picture
     * result reaches the handler only while its threadID still equals the activity's counter.
     * Thumbnail results need only a screen that is not finishing, and thumbnail failures are not
     * reported.
     */
    private static class AlarmLargeImageV20Thread extends Thread {

        private int threadID = -100;
        private WeakReference<DeviceAlarmMessageActivity> mWeakReference;
        private ObjectAlarmMessage alarmMessage;
        private int position, deviceID;
        private String username, password;
        private boolean isGetThumbnail;

        public AlarmLargeImageV20Thread(int threadID, DeviceAlarmMessageActivity activity, ObjectAlarmMessage alarmMessage, int position, int deviceID, String username, String password, boolean isGetThumbnail) {
            this.threadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            this.alarmMessage = alarmMessage;
            this.position = position;
            this.deviceID = deviceID;
            this.username = username;
            this.password = password;
            this.isGetThumbnail = isGetThumbnail;
        }

        @Override
        public void run() {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 level=" + alarmMessage.getnAlarmLevel()+", thumbnail="+isGetThumbnail+", format="+alarmMessage.getaFormat()+", codec="+alarmMessage.getVideoCodec());
                // Level 20 messages use the newer fetch helpers; all others use the two-step
                // server request.
                if (alarmMessage.getnAlarmLevel() == 20) {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 -》 新版本 "+isGetThumbnail);
                    getFromNewVersion(activity, isGetThumbnail);
                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 -》 旧版本");
                    getFromOldVersion(activity);
                }
            }
        }

        /**
         * Older servers: the device name and password are base64 encoded, and the request JSON is
         * encoded with NVCryptor and posted to the message's image server. An empty answer is
         * tried again on up to three alarm servers while the fetch is still current, or on a
         * configured host. Result 1 carries the picture. Result 0 names another server and a
         * parameter for a second request by path, whose result 1 carries it.
         */
        private void getFromOldVersion(DeviceAlarmMessageActivity activity) {
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread getFromOldVersion = " + alarmMessage.getnAlarmLevel());
            String strUsername = "";
            if (!TextUtils.isEmpty(username)) {
                strUsername = new String(Base64.encode(username.getBytes(), Base64.NO_WRAP));
            }
            String strPasswd = "";
            String pwd = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(password);
            if (!TextUtils.isEmpty(pwd)) {
                strPasswd = new String(Base64.encode(pwd.getBytes(), Base64.NO_WRAP));
            }
            Gson gson = new Gson();
            String strParam = gson.toJson(new AlarmMsgImageRequest(alarmMessage.getnDevID(), alarmMessage.getnSaveID(), 2, strUsername, "", strPasswd, alarmMessage.getbHasPosition(), alarmMessage.getLSaveTime()));
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread strParam length = " + strParam.length());
            strParam = NVCryptor.Encode(strParam);
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("param", strParam);
            mapParam.put("type", "1");
            String strRequestResult = null;
            if (alarmMessage.getStrImageIp() != null) {
                strRequestResult = HttpUtils.submitPostData(alarmMessage.getStrImageIp(), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
            }
            if (TextUtils.isEmpty(strRequestResult)) {
                if (! GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    for (int i = 0; i < 3; i++) {
                        LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail1 = " + isGetThumbnail + ",mAlarmImageGetThumbnailID = " + activity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + activity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
                        // Stops trying servers as soon as a newer fetch of the same kind has
                        // started.
                        if (isGetThumbnail ? activity.mAlarmImageGetThumbnailID == threadID : activity.mAlarmLargeImageV20ID == threadID) {
                            strRequestResult = HttpUtils.submitPostData(PushMessageUtils.getAlarmServerByIndex2(i), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
                        } else {
                            break;
                        }
                        if (!TextUtils.isEmpty(strRequestResult)) {
                            break;
                        }
                    }
                } else {
                    strRequestResult = HttpUtils.submitPostData(GlobalConfiguration.sAssignGetAlarmPicIp,
                            GlobalConfiguration.sAssignGetAlarmPicPort, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version strRequestResult 1 = " + strRequestResult);
            if (TextUtils.isEmpty(strRequestResult)) {
                handleAlarmImageResultFailed();
            } else {
                AlarmMsgImageResponse alarmMsgImageResponse = null;
                try {
                    alarmMsgImageResponse = gson.fromJson(strRequestResult, AlarmMsgImageResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    handleAlarmImageResultFailed();
                    return;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version alarmMsgImageResponse = " + alarmMsgImageResponse.toString());
                int nResult = alarmMsgImageResponse.getResult();
                if (nResult == 0) { //Need Request Private Image By portocol NVGetAlarmPictureByPath
                    int nPCount = alarmMsgImageResponse.getP_count();
                    String strPositionSet = alarmMsgImageResponse.getP_set();
                    String strParamNew = alarmMsgImageResponse.getParam();
                    String strImageIp = alarmMsgImageResponse.getServer();
                    if (!TextUtils.isEmpty(strImageIp)) {
                        JSONObject paramObj;
                        try {
                            paramObj = new JSONObject();
                            paramObj.put("param", strParamNew);
                            paramObj.put("did", deviceID);
                            paramObj.put("aid", alarmMessage.getnSaveID());
                            // The second request wraps the returned parameter with the device ID
                            // and the alarm save ID, encoded the same way.
                            strParamNew = NVCryptor.Encode(paramObj.toString());
                            mapParam.clear();
                            mapParam.put("param", strParamNew);
                            mapParam.put("type", "1");
                            strRequestResult = HttpUtils.submitPostData(strImageIp, PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByPath", mapParam);
                            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version strRequestResult 2 = " + strRequestResult);
                            if (!TextUtils.isEmpty(strRequestResult)) {
                                JSONObject jResult = new JSONObject(strRequestResult);
                                int nResult2 = jResult.getInt("result");
                                if (nResult2 == 1) {
                                    String image = null;
                                    try {
                                        image = jResult.getString("image");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (TextUtils.isEmpty(image)) {
                                        handleAlarmImageResultFailed();
                                    } else {
                                        Bitmap bitmap = Functions.decodeStringtoBitmap(image);
                                        if (bitmap == null) {
                                            handleAlarmImageResultFailed();
                                        } else {
                                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                                            alarmImageResult.setaImage(bitmap);
                                            alarmImageResult.setnPCount(nPCount);
                                            alarmImageResult.setStrPositionSet(strPositionSet);
                                            alarmImageResult.setnReuslt(256);
                                            alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                                            handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                                        }
                                    }
                                } else {
                                    handleAlarmImageResultFailed();
                                }
                            } else {
                                handleAlarmImageResultFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleAlarmImageResultFailed();
                        }
                    } else {
                        handleAlarmImageResultFailed();
                    }
                } else if (nResult == 1) {
                    //直接获取到图片
                    LogUtil.e("DeviceAlarmMessageActivity", "旧版获取大图，直接获取到图片");
                    String image = null;
                    try {
                        image = alarmMsgImageResponse.getImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(image)) {
                        Bitmap bitmap = Functions.decodeStringtoBitmap(image);
                        if (bitmap == null) {
                            handleAlarmImageResultFailed();
                        } else {
                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                            alarmImageResult.setaImage(bitmap);
                            alarmImageResult.setnPCount(alarmMsgImageResponse.getP_count());
                            alarmImageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                            alarmImageResult.setnReuslt(256);
                            alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                            handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                        }
                    } else {
                        handleAlarmImageResultFailed();
                    }
                }
            }
        }

        /**
         * Picks the helper by message: the short-video helper for format 1, the token helper for
         * new-platform devices, otherwise the name-and-password helper. A failure that was not a
         * cancel is tried once more while this fetch is still current.
         */
        private void getFromNewVersion(DeviceAlarmMessageActivity activity, boolean isGetThumbnail) {
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread getFromNewVersion = " + alarmMessage.getnAlarmLevel());
            AlarmImageResult alarmImageResult;
            if (alarmMessage.getaFormat() == 1) {
                alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(alarmMessage, GlobalDefines.sAccessToken, username, password, isGetThumbnail);
            } else if (activity != null && activity.mDeviceInfo != null && activity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                alarmImageResult = PushMessageUtils.getAlarmImageV2(alarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
            } else {
                alarmImageResult = PushMessageUtils.getAlarmImage(alarmMessage, username, password, isGetThumbnail);
            }
            if (alarmImageResult != null && alarmImageResult.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------- ok " + position + ", " + alarmMessage.getStrAlarmTime() + ", " + isGetThumbnail);
                alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
            } else {
                if (alarmImageResult != null && alarmImageResult.getnResult() != PushMessageUtils.OSS_GET_ALARM_IMAGE_CANCEL && activity.mAlarmLargeImageV20ID == threadID) {
                    LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------- fail --> get again ");
                    if (alarmMessage.getaFormat() == 1) {
                        alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(alarmMessage, GlobalDefines.sAccessToken, username, password, isGetThumbnail);
                    } else if (activity != null && activity.mDeviceInfo != null && activity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        alarmImageResult = PushMessageUtils.getAlarmImageV2(alarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
                    } else {
                        alarmImageResult = PushMessageUtils.getAlarmImage(alarmMessage, username, password, isGetThumbnail);
                    }
                    if (alarmImageResult != null && alarmImageResult.getnReuslt() == ResultCode.RESULT_CODE_SUCCESS) {
                        LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> get again ok");
                        alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                        handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> get again fail");
                        handleAlarmImageResultFailed();
                    }
                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> fail");
                    handleAlarmImageResultFailed();
                }
            }
        }

        /**
         * Marks the result as thumbnail or large and posts it with the list position in arg2;
         * handleGetAlarmImageSuccess rechecks that position against the current list.
         */
        private void handleAlarmImageResultSuccess(AlarmImageResult alarmImageResult, int position, boolean isGetThumbnail) {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail2 = " + isGetThumbnail + ",mAlarmImageGetThumbnailID = " + activity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + activity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
            }
            if (activity == null || !(isGetThumbnail ? !activity.isFinishing() : activity.mAlarmLargeImageV20ID == threadID)) {
                return;
            }
            if (alarmImageResult != null) {
                alarmImageResult.setThumbnail(isGetThumbnail);
                Message msg = activity.mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_GET_ALARM_IMAGE;
                msg.arg1 = HANDLE_GET_ALARM_IMAGE_SUCCESS;
                msg.arg2 = position;
                msg.obj = alarmImageResult;
                activity.mBaseActivityHandler.sendMessage(msg);
            }
        }

        /**
         * Posts a failure only for a large-picture fetch that is still current.
         */
        private void handleAlarmImageResultFailed() {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (!isGetThumbnail) {
                if (activity == null || activity.mAlarmLargeImageV20ID != threadID) {
                    return;
                }
                LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread handleAlarmImageResultFailed");
                Message msg = activity.mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_GET_ALARM_IMAGE;
                msg.arg1 = HANDLE_GET_ALARM_IMAGE_FAILED;
                activity.mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Logs in to the device in up to three tries and stops as soon as mLoginID moves on. A success
     * stores the handle and, on the UI thread, either offers to leave private mode or starts the
     * configuration loader. An expired public key fetches a new key and waits up to 30 s for it
     * before the next try. Leaving the loop without success, including through a changed mLoginID,
     * shows a failure toast.
     */
    private class LoginThread extends Thread {

        private int mLoginThreadID;
        private DeviceInfo mDeviceInfo;
        public LoginThread(int loginID, DeviceInfo deviceInfo) {
            LogUtil.i("DeviceAlarmMessageActivity", "new LoginThread+ loginID=" + loginID);
            mLoginThreadID = loginID;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            InfoCollectManager.clearLoginConditionsInfo();
            LogUtil.i("DeviceAlarmMessageActivity", "LoginThread-->run,mLoginThreadID=" + mLoginThreadID + ",fragment.mLoginID=" + mLoginID);
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3; i++) {
                if (mLoginID != mLoginThreadID) {
                    break;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "LoginThread-->run,Functions.settingLogin");
                loginHandle = Functions.settingLogin(DeviceAlarmMessageActivity.this, mDeviceInfo);
                if (mLoginID != mLoginThreadID) {
                    dismissLoadingDialog();
                    return;
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        LogUtil.d("DeviceAlarmMessageActivity", "LoginThread 登录成功");
                        mLoginHandle = loginHandle;
                        if (mBaseActivityHandler != null) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // While private mode is on, the user is asked to turn it off
                                    // before the configuration loads.
                                    if (GlobalDefines.isSupportPrivateMode(mLoginHandle)
                                            && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                                        dismissLoadingDialog();
                                        mPrivateModeTipsDialog = new CommonBottomDialog(DeviceAlarmMessageActivity.this)
                                                .setContentText(R.string.private_mode_opening_tips)
                                                .setCancelText(R.string.str_cancel)
                                                .setConfirmText(R.string.str_confirm)
                                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                    @Override
                                                    public void onClickConfirm() {
                                                        mPrivateModeTipsDialog.dismiss();
                                                        exitPrivateMode();
                                                    }

                                                    @Override
                                                    public void onClickCancel() {

                                                    }
                                                });
                                        mPrivateModeTipsDialog.show();
                                    } else {
                                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                stopDeviceConfigureManagerThread();
                                            }
                                        });
                                        startDeviceConfigureManagerThread();
                                    }

                                }
                            });
                        }
                        return;
                    } else if (loginHandle.getnResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
                        //公钥过期，获取公钥，重新登录
                        LogUtil.d("xdt_test_20210315", "LoginThread 新平台设备登录失败，公钥过期");
                        if (mDeviceInfo != null && mLoginID == mLoginThreadID) {
                            // The key request is asynchronous, so the thread blocks on the lock
                            // until either callback releases it or 30,000 ms pass.
                            LockObj lockObj = new LockObj();
                            OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.d("DeviceAlarmMessageActivity", "LoginThread-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lockObj.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtil.d("DeviceAlarmMessageActivity", "LoginThread-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if (pKey != null && mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    lockObj.notifyUnlock();
                                }
                            });
                            lockObj.waitLock(30 * 1000L);
                        }
                    }
                }
            }
            if (loginHandle == null || loginHandle.getnResult() == -257) {
                LogUtil.i("DeviceAlarmMessageActivity", "LoginThread 登录失败 error code -257");
            }
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                });
            }
        }


    }

    // Loads the device configuration in the background and, on success, opens the device settings screen
    private class DeviceConfigureManagerThread extends Thread {
        private int mThreadID = 0;
        private DeviceInfo deviceInfo = null;
        private int runCount = 2;


        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID) {
            super();
            mThreadID = threadID;
            this.deviceInfo = deviceInfo;
        }

        /**
         * Old-protocol devices (version below 3) open the settings when a global configuration is
         * already present. Otherwise new-platform devices load the configuration with one call,
         * and other devices that logged in successfully with up to runCount tries, logging in
         * again when the device asks for it. A result that is stale, interrupted or missing shows
         * a failure; success stores it globally and opens the settings.
         */
        public void run() {
            //旧协议设备
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3){
                LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 旧协议设备");
                if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() &&
                        mLoginHandle != null && mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (GlobalDefines.sDeviceConfigure!=null){
                                dismissLoadingDialog();
                                gotoDeviceSettingActivity(mDeviceInfo, mPiostion, mLoginHandle);
                            }
                        }
                    });
                }
                return;
            }
            LogUtil.i("DeviceAlarmMessageActivity", "mThreadID = " + mThreadID + "," + mGetDeviceConfigureManagerThreadID);
            if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted()) {
                if (GlobalDefines.sDeviceConfigure != null) {
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                }
                DeviceConfigInfo deviceConfigureInfo = null;
                //新平台设备
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.i("DeviceAlarmMessageActivity", "xdt_test_20210315  -> 新平台设备 ");
                    deviceConfigureInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, mLoginHandle);
                }
                //新协议设备
                else if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i("DeviceAlarmMessageActivity", "xdt_test_20210315  -> 新协议设备 ");
                    for (int i = 0; i < runCount; i++) {
                        deviceConfigureInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, mLoginHandle);
                        //-276需要重新登陆才能够获取到能力集
                        if (deviceConfigureInfo != null && deviceConfigureInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            // login again
                            try {
                                mLoginHandle = Functions.SettingLogin(deviceInfo, DeviceAlarmMessageActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && mLoginHandle != null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 新设备 - 2");
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                    return;
                }
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()|| deviceConfigureInfo == null){
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.str_operation_failed);
                                dismissLoadingDialog();
                            }
                        });
                    }
                    return;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 新设备 - 3," + deviceConfigureInfo.getnResult());

                // The global flags tell the settings screen the configuration is current.
                if (deviceConfigureInfo.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    GlobalDefines.sIsGetDeviceConfigureManager = false;
                    GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                    GlobalDefines.sDeviceConfigure = deviceConfigureInfo;
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (GlobalDefines.sDeviceConfigure!=null){
                                    dismissLoadingDialog();
                                     gotoDeviceSettingActivity(mDeviceInfo, mPiostion, mLoginHandle);
                                }
                            }
                        });
                    }
                    return;
                }
            }
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }
}
