/*
 * Runs a device's alarm settings screen. It loads the alarm configuration already cached in
 * GlobalDefines.sDeviceConfigure, or the activity's mAlarmInfo for older login versions, into
 * member fields and lays out the legacy panel or the version-4 sub-panels depending on
 * sDeviceConfigure.getnVersion(). User edits change those fields and view states. A save runs
 * AlarmAndPromptConfigThread, which logs in, writes a fresh AlarmConfigInfo, retries once after a
 * re-login and posts the outcome to mBaseFragmentHandler, where handleMessage updates the screen.
 * Smoke sensitivity, the smoke alarm contact and custom alarm sounds use a separate thread, OkHttp
 * callbacks and RecordUtils/RemoteConfigUtils. Work is cancelled by bumping integer thread IDs
 * that each worker checks before posting.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigAlarmAreaSelectActivity;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.bjaf.adapters.DeviceCustomAlarmTimeListAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.entities.RecordFileInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.RecordDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog4;
import com.ralnoto.bjaf.ui.SmokeContactInputDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.RecordUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import java.util.ArrayList;
import java.util.List;
import android.widget.CompoundButton;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.RecordButton;
import com.ralnoto.bjaf.utils.AudioFileFunc;
import com.ralnoto.sdk.tools.Functions;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.utils.RemoteConfigUtils;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.ralnoto.bjaf.activities.HomePageActivity;
import java.io.IOException;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.LogUtils;
import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import java.lang.ref.WeakReference;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private final String TAG = "DeviceConfigSettingAlarmSettingFragment";

    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     * initOldVersionView clears it, showAfterGetAlarmConfigUI refills it from
     * DeviceAlarmSetting.ServerAlarmAreaList, and startSetAlarmAndPromptConfigThread hands this
     * same list object, not a copy, to the save thread. A non-empty list makes the save thread
     * send it as the area list; an empty one makes it fall back to ServerAlarmAreaList.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
    public static int sAlarmAreaColumns = 8;
    public static int sAlarmAreaRows = 4;
    public static String sRectAreaString = "";
    public static boolean sIsReverse = false;

    private DeviceConfigSettingActivity mActivity;
    /**
     * One slot shared by the read thread and the save thread. Starting either one overwrites the
     * reference, so the stop methods interrupt whichever thread was started last. The thread-ID
     * counters are what keep a superseded thread from posting a result.
     */
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    /**
     * Holds the last AlarmConfigInfo that was displayed: the cached configuration in
     * initOldVersionView or the parcel received in a successful read result.
     */
    private AlarmConfigInfo mAlarmAndPromptInfo;
    /**
     * mCbMotionAlarmFrameCheck through mcbOpenAlarmMotionDetectionCheck are a snapshot of checkbox
     * states taken by recordViewStatus once the loaded configuration is shown. checkViewStatus
     * compares the live checkboxes against them to decide whether leaving the screen must save
     * first.
     */
    private boolean mCbMotionAlarmFrameCheck;
    private boolean mCbMotionLightCheck;
    private boolean mCbOpenAlarmCheck;
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbOpenHumanDetectionCheck;
    private boolean mcbOpenAlarmMotionDetectionCheck;
    /**
     * Tri-state value taken from the device. 0 means the device lacks the frame feature, so its
     * row stays hidden. 1 means on and 10 means off, and the checkbox listeners write only 1 or
     * 10. Because an edit can never produce 0, the "supported" test in checkViewStatus still holds
     * after the user toggles it.
     */
    private int mMotionAlarmFrame;
    /**
     * Same encoding as mMotionAlarmFrame: 0 hides the light-detection row, 1 is on and 10 is off.
     * It is sent as-is by the save thread.
     */
    private int mMotionLightDetection;
    private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;

    //数据部分
    private static final int NV_LANGUAGE_EN = 1100;
    private final int NV_LANGUAGE_CN = 1000;

    private SelectTimeDialog4 selectTimeDialog = null;

    /**
     * Time type derived from the device's stored periods in initCustomAlarmTimeData.
     * isAlarmTimeChange compares it against mCurrentAlarmTimeType, so it must not be changed by
     * user actions.
     */
    private int mGetAlarmTimeType;   //全天=0、日间=1、夜间=2
    /**
     * Type currently selected on screen. refreshAlarmTimeLayout writes it on every call, including
     * calls made while the configuration is loading.
     */
    private int mCurrentAlarmTimeType;//全天=0、日间=1、夜间=2、自定义（有数据的时候）=3
    /**
     * Periods that a save sends to the device. The custom-time adapter is built on this list
     * object, so every method refills it with clear/addAll rather than replacing it; reassigning
     * the field would leave the adapter showing a stale list.
     */
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList = new ArrayList<>();
    /**
     * Periods exactly as read from the device. Only slots whose times are not all zero are kept.
     * This list is the baseline for isAlarmTimeChange.
     */
    private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList = new ArrayList<>();
    /**
     * Editable list of the user's custom periods. It stays null until initCustomAlarmTimeData
     * runs, so adding a custom period or choosing the custom type before the configuration is
     * displayed would dereference null. It is filled from the device only when the device's type
     * is custom.
     */
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;

    // 线程相关
    private int mGetAlarmAndPromptConfigThreadID = 0;
    /**
     * The get and set counters are generation numbers. Each start or stop increments one of them,
     * and a running AlarmAndPromptConfigThread compares its own ID against the matching counter
     * before posting, so a stopped or superseded thread stays silent.
     */
    private int mSetAlarmAndPromptConfigThreadID = 0;

    /**
     * Mirror of the loaded values that showAfterGetAlarmConfigUI fills field by field after each
     * load.
     */
    private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();

    // 是否有报警配置
    boolean mHasAlarmConfig = false;

    /**
     * Main alarm switch. It is set from the loaded configuration, follows cbOpenAlarmSwitch
     * through its listener, is sent by the save thread and is what updateAlarmStatus writes to the
     * local device records.
     */
    boolean mBMainAlarmSwitch = false;              // 主总开关  
    boolean mBMotionAlarmSwitch = false;            // 移动报警开关  
    boolean mBPIRAlarmSwitch = false;               // 人体红外报警开关  
    boolean mBSmokeAlarmSwitch = false;             // 烟雾报警开关  
    // 语音提示总开关  
    boolean mHasVoicePromptsConfig = false;
    boolean mBVoicePromptsMainSwitch = false;  
    //报警语音开关  
    boolean mBAlarmVoiceSwitch = false;     
    /**
     * Starts at the Chinese code but is overwritten by every loaded configuration and then passed
     * through unchanged to the save thread.
     */
    int mLanguage = NV_LANGUAGE_CN;            // 语言  
 
    // 远程输出交互量  
    boolean mHasExIOConfig = false;  
    int mIOMode = 0;                                // 远程输出I/O模式  
 
    // 是否有能力设置时间和防区  
    int mCanSetTimeAndArea = 0;  
 
    /**
     * Editable motion switch. It differs from mBMotionAlarmSwitch, which keeps the value read from
     * the device: the checkbox listeners update this one, the save thread sends it, and
     * checkViewStatus compares it with the snapshot.
     */
    boolean mMotionAlarmSwitch = false;             // 移动报警开关  
    /**
     * Follows cbHumanDetection as 1 or 0 and is sent with mAiEnable. An mAiEnable of 1 is what
     * makes the legacy human-detection row appear when no separate AI detection configuration
     * exists.
     */
    private int mAiSwitch = 0;                              // AI开关  
    private int mAiEnable = 0;                              // AI能力  
    private int mSmokeSwitch = 0;
    /**
     * 横向防区个数
     */
    private int mAlarmAreaColumns = 6;
    /**
     * 竖向防区个数
     */
    private int mAlarmAreaRows = 8;
 
 
    //录音
    private RecordDialog recordDialog = null;
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
 
    /**
     * Local recordings shown in the tip-sound list. The adapter holds this same object, so
     * additions, removals and playing flags made here are what the list draws. New recordings are
     * inserted at index 0.
     */
    private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();

    /**
     * Name of the recording most recently started. onStopRecord and the record dialog use it to
     * delete a recording that is too short or cancelled, and onDestroyView and backMethodOld pass
     * it to the dialog's cancel callback.
     */
    private String recordName = "";
    //正在播放的录音
    private String playingRecordName = "";
    /**
     * True between onStartRecord and onStopRecord. While it is set, list clicks, playback, picking
     * the default sound and leaving the sound panel are all ignored.
     */
    private boolean isRecording = false;
    //原警报声音类型
    private int mCurAlarmAudioType = 0;
    //设置的警报声音类型
    private int mSetAlarmAudioType = 0;

    /**
     * Whether the device reported a motion alarm configuration. In version 4 it decides whether
     * the motion entry is shown, gates the per-feature comparisons in checkViewStatus, and feeds
     * the "nothing enabled" prompt in backMethodOld.
     */
    private boolean mHasMotionAlarmConfig = false;

    private CommonBottomDialog mAlarmSettingDialog = null;

    /**
     * Set while the version-4 motion sub-panel is open. It changes how back is handled, stops the
     * main-switch comparison in checkViewStatus, and makes a successful save reload the
     * configuration instead of leaving the screen.
     */
    private boolean isShowMotionDetectionLayout = false;
    private boolean isShowSmokeDetectionLayout = false;

    /**
     * Raised just before this fragment calls startGetDeviceConfigure.
     * MSG_WHAT_GET_SETTING_CONFIGURE is acted on only while it is set, and the handler lowers it
     * at once, so one reload gets exactly one rebuild.
     */
    private boolean isGetConfigAfterModifyDetection = false;

    private SmokeContactInputDialog mSmokeContactInputDialog = null;

    // TF卡不可用时是否还需要弹出格式化提示
    private boolean mIsNeedShowTFCardFormatDialog = true;
    /**
     * Generation number for SmokeDetectionSettingThread. startSetSmokeDetection and
     * stopSetSmokeDetection both increment it, and the thread drops its success result when its
     * own ID no longer matches.
     */
    private int mSetThreadID = 0;
    /**
     * Working copy of the cached device parameters, made with copy() in initOldVersionView. The
     * smoke switches edit only this copy, and the global object receives the new sensitivity only
     * after a successful set, so comparing the two reveals an unsaved smoke change.
     */
    private DeviceXParam mDeviceXParam = null;
    /**
     * Guard raised while showSmokeSettingLayout sets cbSmokeSwitch programmatically. The legacy
     * smoke listener returns early while it is true, so redrawing the switch does not send a
     * request to the device.
     */
    private boolean initView = false;
    /**
     * Becomes true when the device supports cry detection without temperature configs, offers the
     * legacy AI row, or reports smoke sensitivity on a legacy layout. It shows the legacy
     * motion-detection row, and the save thread also reads it when deciding whether the main
     * switch forces motion detection on.
     */
    private boolean isShowAlarmDetection = false;
    /**
     * Set after a successful version-4 smoke change, so the following initView turns the main
     * alarm switch on when smoke detection is now on (sensitivity 1).
     */
    private boolean isSmokeDetectionModify = false;
    
    public static DeviceConfigSettingAlarmSettingFragment newInstance() {
        return new DeviceConfigSettingAlarmSettingFragment();
    }
    
    /**
     * The cast requires the host to be DeviceConfigSettingActivity; any other host throws
     * ClassCastException here. Every later method reaches the login handle, device info and
     * dialogs through mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                LogUtil.i(TAG, "click back button " + mSetAlarmAudioType + " " + mCurAlarmAudioType);
                backMethod();
                break;
            case R.id.btn_new_alarm_test_json:
                mActivity.addFragmentToBackStack(NewAlarmTestFragment.newInstance());
                break;
            case R.id.btn_new_alarm_test_ui:
                mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmTimePlanFragment.newInstance());
                break;
            case R.id.btn_save:
                // The save button stays disabled until the set result arrives; handleMessage
                // re-enables it for every set result, so a double tap cannot start two saves.
                mActivity.showLoadingDialog(false, "", null);
                binding.btnSave.setEnabled(false);
                startSetAlarmAndPromptConfigThread();
                break;
            case R.id.cl_all_day_alarm:
                // The all-day preset is the span 00:00 to 23:59. addCustomTimeData then stores it
                // with its switch at 0, matching what initCustomAlarmTimeData reads back as
                // all-day.
                addCustomTimeData(ALL_DAY, 0, 0, 23, 59);
                break;
            case R.id.cl_daytime_alarm:
                addCustomTimeData(DAY_TIME, 8, 0, 20, 0);
                break;
            case R.id.cl_night_alarm:
                // The night preset crosses midnight, 20:00 to 08:00. initCustomAlarmTimeData
                // recognises the same pair of times as the night type.
                addCustomTimeData(NIGHT, 20, 0, 8, 0);
                break;
            case R.id.cl_custom_alarm:
                // Copies the custom list into the list to be saved before switching the layout.
                // Without it, the previous preset entry would still be the one sent.
                getUserCustomAlarmTimeList();
                refreshAlarmTimeLayout(CUSTOM_TIME);
                break;
            case R.id.cl_select_alarm_time:
            case R.id.cl_select_alarm_time_v4:
                binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
                // The alarm-time panel slides over whichever panel is current: the version-4
                // motion panel or, on older layouts, the main scroll view. hideAlarmTimeLayout
                // restores the matching one.
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
                    binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
                } else {
                    binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
                    binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
                }
                binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
                binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
                break;
            case R.id.cl_alarm_tip_voice_type:
            case R.id.cl_alarm_tip_voice_type_v4:
                checkPermissionMicAndStorage();
                break;
            case R.id.cl_alarm_tip_voice_type_default:
                // Picking the default sound is ignored mid-recording. Otherwise it stores 1 as the
                // pending sound type, which backMethodOld sends to the device when the user
                // leaves.
                if(isRecording){
                    return;
                }
                mSetAlarmAudioType = 1;
                RecordUtils.getInstance().pause(playingRecordName);
                hideRecordList();
                break;
            case R.id.cl_alarm_tip_voice_type_custom_recording:
                // Stores 2 as the pending type. backMethodOld sends it only if it differs from the
                // type the device currently has.
                mSetAlarmAudioType = 2;
                showRecordList();
                break;
            case R.id.cl_alarm_area:
            case R.id.cl_alarm_area_v4:
                // Passes the grid size taken from the loaded configuration. The area activity is
                // started by DeviceConfigAlarmAreaSelectActivity.actionStart with the activity's
                // device id and login handle.
                DeviceConfigAlarmAreaSelectActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(),
                        mActivity.mLoginHandle, mAlarmAreaColumns, mAlarmAreaRows,mActivity.mDeviceInfo);
                break;
            case R.id.rl_add_custom_time:
                // The time dialog is created once and reused. Its callback rejects a period whose
                // start equals its end, for example 08:00 to 08:00, with a toast and keeps the
                // dialog open; otherwise it closes the dialog and appends the period to the custom
                // list.
                if (selectTimeDialog == null) {
                    selectTimeDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                        @Override
                        public void getTime(int sh, int sm, int eh, int em) {
                            LogUtil.i(TAG, "selectTime = " + sh + ":" + sm + "-" + eh + ":" + em);
                            if (sh == eh && sm == em) {
                                mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                                return;
                            }
                            selectTimeDialog.dismiss();
                            addCustomTimeData(CUSTOM_TIME, sh, sm, eh, em);
                        }
                    });
                }
                selectTimeDialog.show();
                break;
            case R.id.cl_ai_human_detect_setting_skip:
            case R.id.cl_ai_human_detect_setting_skip_v4:
                mActivity.addFragmentToBackStack(DeviceConfigAIHumanDetectFragment.newInstance());
                break;

            case R.id.cl_motion_detect_setting_skip_v4:
                showMotionDetectionV4();
                break;
            case R.id.cl_smoke_detect_setting_skip_v4:
                showSmokeDetectionLayoutV4();
                break;
            case R.id.cl_smoke_detection_contact:
            case R.id.cl_smoke_detection_contact_v4:
                // initOldVersionView already builds this dialog, so the lazy creation here only
                // matters if that has not run yet.
                if (mSmokeContactInputDialog == null) {
                    initContactInputDialog();
                }
                mSmokeContactInputDialog.show();
                break;

        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.cl_select_alarm_time,
                R.id.cl_all_day_alarm,
                R.id.rl_add_custom_time,
                R.id.cl_custom_alarm,
                R.id.cl_daytime_alarm,
                R.id.cl_night_alarm,
                R.id.btn_save,
                R.id.cl_alarm_area,
                R.id.cl_alarm_tip_voice_type,
                R.id.cl_alarm_tip_voice_type_default,
                R.id.cl_alarm_tip_voice_type_custom_recording,
                R.id.cl_smoke_detection_contact,
                R.id.cl_ai_human_detect_setting_skip,
                R.id.cl_motion_detect_setting_skip_v4,
                R.id.cl_alarm_tip_voice_type_v4,
                R.id.cl_select_alarm_time_v4,
                R.id.cl_alarm_area_v4,
                R.id.cl_ai_human_detect_setting_skip_v4,
                R.id.cl_smoke_detect_setting_skip_v4,
                R.id.cl_smoke_detection_contact_v4,
                R.id.btn_new_alarm_test_json,
                R.id.btn_new_alarm_test_ui,
        };
    }

    @Override
    public void initViews(View view) {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume isAIHumanDetectionModify = " + mActivity.isAIHumanDetectionModify);
        if (mActivity.isAIHumanDetectionModify){
            initView();
            updateAlarmStatus();
            mActivity.isAIHumanDetectionModify = false;
        }
    }

    private void initNewVersionView(){
        binding.clAlarmSettingOld.setVisibility(View.GONE);
        binding.clAlarmSettingNew.setVisibility(View.VISIBLE);

        binding.clHomepage.setVisibility(View.VISIBLE);
    }

    private void showHomePageLayout(View preLayout){
        if (preLayout==null){
            binding.clHomepage.setVisibility(View.VISIBLE);
        }else {
            binding.clHomepage.setVisibility(View.VISIBLE);
            binding.clHomepage.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));

            preLayout.setVisibility(View.GONE);
            preLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        }
        binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.str_alarm_prompt_setting);
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.GONE);
    }

    private void showLayout(View resetLayout,View preLayout){
        preLayout.setVisibility(View.GONE);
        preLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));

        resetLayout.setVisibility(View.VISIBLE);
        resetLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));
    }

    private void hideLayout(View resetLayout,View preLayout){
        preLayout.setVisibility(View.GONE);
        preLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));

        resetLayout.setVisibility(View.VISIBLE);
        resetLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
    }

    /**
     * Rebuilds the old-style screen, then offers formatting once per fragment instance when the
     * cached record status is 8 on a new-platform device whose V60 information loaded and
     * mShowType is 1. Confirming shows a cancellable loading dialog and starts the format thread;
     * its result comes back as HANDLE_MSG_CODE_SDCARD_FORMAT.
     */
    private void initView() {
        initOldVersionView();
        int mShowType = mActivity.mShowType;

        // TF卡不可用时，弹出一次格式化提示
        if (mShowType == 1 &&
                mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 &&
                GlobalDefines.sDeviceConfigure.getmRecordInfo() != null && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8 && mIsNeedShowTFCardFormatDialog) {
            // Cleared before the dialog opens, so later rebuilds within this fragment instance do
            // not offer formatting again.
            mIsNeedShowTFCardFormatDialog = false;
            new CommonBottomDialog(mActivity).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                @Override
                public void onClickConfirm(CommonBottomDialog dialog) {
                    dialog.dismiss();
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mActivity.stopSDCardFormatThread();
                        }
                    });
                    // Passing this fragment's handler is how the format result reaches
                    // handleMessage.
                    mActivity.startSDCardFormatThread(mBaseFragmentHandler);
                }

                @Override
                public void onClickCancel() {
                }
            }).show();
        }
    }

    /**
     * The keys here hold the same values as the string literals that handleMessage puts into the
     * HomePageActivity intent.
     */
    private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";

    private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";

    /**
     * Time types shared by addCustomTimeData, refreshAlarmTimeLayout, mGetAlarmTimeType and
     * mCurrentAlarmTimeType: 0 all day, 1 daytime, 2 night, 3 custom.
     */
    private static final int ALL_DAY = 0;
    private static final int DAY_TIME = 1;
    private static final int NIGHT = 2;
    private static final int CUSTOM_TIME = 3;

    private static final String ALARM_VERSION_KEY = "alarm_version_key";

    /**
     * Installs listeners, loads the configuration into fields and views, then snapshots the view
     * state. The order matters: listeners come first, so the programmatic setChecked calls in
     * showAfterGetAlarmConfigUI update fields whenever they change a state; recordViewStatus comes
     * last, so the snapshot reflects the loaded values.
     */
    private void initOldVersionView() {
        LogUtil.i(TAG, "initOldVersionView");
        // The title and the old and new roots are reset only while the version-4 motion panel is
        // hidden. A rebuild triggered from inside that panel leaves the panel showing until
        // hideMotionDetectionLayoutV4 runs.
        if (binding.clMotionDetectionSettingLayoutV4.getVisibility() != View.VISIBLE) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_alarm));
            binding.clAlarmSettingOld.setVisibility(View.VISIBLE);
            binding.clAlarmSettingNew.setVisibility(View.GONE);
        }

        // Both lists are refilled below, by showAfterGetAlarmConfigUI and by initData, so stale
        // areas or recordings from a previous build do not survive.
        sLocalAreaArray.clear();
        recordFileInfoList.clear();

        // Turning the main switch off hides the other alarm options and the legacy AI entry.
        // Turning it on shows them, and refreshAIHumanSettingLayout decides whether the AI entry
        // appears.
        binding.cbOpenAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bOpen) {
                if (!bOpen) {
                    mBMainAlarmSwitch = false;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
                } else {
                    mBMainAlarmSwitch = true;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
                }
                refreshAIHumanSettingLayout(bOpen);
            }
        });

        // The legacy and version-4 tip-voice switches share mBAlarmVoiceSwitch. Turning one off
        // hides its sound-type row directly; turning it on lets showAlarmAudioLayout decide
        // visibility, which also depends on device support.
        binding.cbAlarmTipVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    mBAlarmVoiceSwitch = false;
                    binding.clAlarmTipVoiceType.setVisibility(View.GONE);
                } else {
                    mBAlarmVoiceSwitch = true;
                    showAlarmAudioLayout();
                }
            }
        });

        binding.cbAlarmTipVoiceV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    mBAlarmVoiceSwitch = false;
                    binding.clAlarmTipVoiceTypeV4.setVisibility(View.GONE);
                } else {
                    mBAlarmVoiceSwitch = true;
                    showAlarmAudioLayout();
                }
            }
        });

        // The legacy AI checkbox maps to 1 or 0, the encoding the save thread sends as the AI
        // switch.
        binding.cbHumanDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAiSwitch = 1;
                } else {
                    mAiSwitch = 0;
                }
            }
        });

        // Both motion checkboxes write the same field, so whichever layout is active decides the
        // value that gets saved.
        binding.cbAlarmMotionDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMotionAlarmSwitch = b;
            }
        });

        binding.cbAlarmMotionDetectionV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMotionAlarmSwitch = b;
                binding.llMotionDetectionSettingLayoutV4.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // On legacy layouts the smoke switch takes effect at once: sensitivity 1 for on or 10 for
        // off is written to the working copy and sent. The initView guard skips programmatic
        // changes, and nothing happens before mDeviceXParam exists.
        binding.cbSmokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (initView)
                    return;
                if (mDeviceXParam == null) {
                    return;
                }
                LogUtil.d(TAG, "startSetSmokeDetection");
                mDeviceXParam.setnSmokeSensitivity(b ? 1 : 10);
                startSetSmokeDetection();
            }
        });

        // The version-4 smoke switch only edits the working copy and shows or hides the contact
        // row. The change is sent when backMethodOld finds the copy differing from the cached
        // value, which is why this listener needs no guard.
        binding.cbSmokeSwitchV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mDeviceXParam == null) return;
                mDeviceXParam.setnSmokeSensitivity(b ? 1 : 10);
                binding.llSmokeDetectionContactLayoutV4.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Rebuilt on every initView, replacing any earlier dialog instance.
        initContactInputDialog();

        binding.clAlarmArea.setEnabled(false);
        // Login versions 3 and above read the configuration cached by the activity. The area row
        // stays disabled unless that cache loaded successfully, because the area screen needs the
        // grid size from it.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null)) {
                binding.clAlarmArea.setEnabled(true);
                mAlarmAndPromptInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    // Works on a copy so that smoke edits do not reach the shared cache until a
                    // set succeeds. A sensitivity of 0 marks smoke detection as unsupported, so
                    // the contact is fetched only for a non-zero value.
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam().copy();
                    if (mDeviceXParam.getnSmokeSensitivity() != 0)
                        startGetSmokeAlarmContact();
                }
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                if (mActivity.mDeviceInfo != null) {
                    if (mActivity.mIsLanPassMode) {
                        // Compares the stored LAN status, where isAlarmOn 2 means on, with the
                        // device's main switch. Since == and != share precedence and bind left to
                        // right, this reads as (isAlarmOn == 2) != mainSwitch. A mismatch updates
                        // the stored LAN status and marks the LAN device list for reload.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 2 != GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()) {
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            LogUtil.d(TAG, "initOldVersionView: updateAlarmRet=" + DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()));
                        }
                    } else {
                        // Chooses between the two DatabaseManager updates. isAlarmOn values 1 or
                        // 2, or 0 with a login version at least Functions.SETTING_VERSION, use
                        // updateServerInfoOneKeyAlarmSetting; any other value uses the
                        // alarm-and-prompt variant. handleMessage and updateAlarmStatus repeat the
                        // same test.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2 ||
                                (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        } else {
                            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        }
                        DeviceInfoWithAlarmMessage tmpDeviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                        if (tmpDeviceInfo != null) {
                            // Stamping the cached device entry with the current time records when
                            // its alarm status changed.
                            tmpDeviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } else {
            // Older login versions use the AlarmConfigInfo already held by the activity and apply
            // the same database choice, with no LAN branch.
            if (mActivity.mAlarmInfo != null) {
                mAlarmAndPromptInfo = mActivity.mAlarmInfo;
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
                if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2 ||
                        (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                } else {
                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                }
                DeviceInfoWithAlarmMessage tmpDeviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                if (tmpDeviceInfo != null) {
                    tmpDeviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                }
            }
        }
        // These builders read mMotionAlarmFrame and mMotionLightDetection, which
        // showAfterGetAlarmConfigUI filled just above, so they must run after it.
        initMotionAlarmFrameLayout();
        initMotionLightDetectionLayout();
        setAlarmVoiceTipTypeContent();
        initRecordButton();
        initAlarmTipVoiceList();
        // Snapshots the checkboxes after every programmatic setChecked above; taking it earlier
        // would turn loaded values into false edits.
        recordViewStatus();
        // On version 4, if the main switch is off but AI detection was just enabled elsewhere, or
        // smoke was just turned on (sensitivity 1), the main switch is checked. This runs after
        // the snapshot, so checkViewStatus sees the main switch as changed and leaving the screen
        // saves it.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (!mBMainAlarmSwitch) {
                if (mActivity.isAIHumanDetectionModify &&
                        GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null &&
                        GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1) {
                    LogUtil.i(TAG, "AI detection is open");
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
                if (isSmokeDetectionModify && mDeviceXParam != null && mDeviceXParam.getnSmokeSensitivity() == 1) {
                    LogUtil.i(TAG, "smoke detection is open");
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
            }
        }
    }

    /**
     * Shows "custom recording" when the device's speech player type is 2 and "default" for any
     * other value. The first non-zero type seen becomes mCurAlarmAudioType; while it is still 0,
     * each call reads it again.
     */
    private void setAlarmVoiceTipTypeContent() {
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.custom_recording));
            } else {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.str_default));
            }
            //第一次进入界面需要记录原始类型
            if (mCurAlarmAudioType == 0) {
                mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
            }
        }
    }

    /**
     * Sets up RecordUtils and wires the record button. Recording pauses playback, names the file,
     * and on stop either discards a short take or lets the dialog save, apply or cancel it.
     */
    private void initRecordButton() {
        RecordUtils.getInstance().initRecording(getContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {
                // Clears the playing flag in the list first, since RecordUtils is told just below
                // to pause whatever was playing.
                refreshData(true);
                //开始录音前先暂停正在播放的录音文件
                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);
                recordName = mActivity.getString(R.string.recording);
                // Finds the largest N among names made of the recording label plus an integer,
                // then names the new file label plus N+1. With the label "Rec" and files "Rec1"
                // and "Rec3", maxNumber ends at 3 and the new file is "Rec4". Names that do not
                // split into an empty prefix and a number are ignored.
                int maxNumber = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    String displayName = recordFileInfoList.get(i).getDisplayName();
                    if (!displayName.isEmpty() && displayName.indexOf(recordName) == 0) {
                        String[] splitRecordNames = displayName.split(recordName);
                        if (splitRecordNames != null && splitRecordNames.length == 2 && splitRecordNames[0].equals("")) {
                            try {
                                int recordNumber = Integer.parseInt(splitRecordNames[1]);
                                if (maxNumber < recordNumber) {
                                    maxNumber = recordNumber;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (maxNumber + 1);

                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int volumeSize) {
                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);
                RecordUtils.getInstance().stopRecording(getContext());
                // A take is kept only when volumeSize × 27 reaches 2000. For example, 74 gives
                // 1998 and the file is deleted with a toast, while 75 gives 2025 and the save
                // dialog opens.
                if (volumeSize * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), Toast.LENGTH_SHORT);
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // The dialog is built once; setRecordName refreshes the name for each take.
                    // Save inserts the file at the head of the list, save-and-apply also sends it
                    // as type 3, and cancel deletes the file.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String recordName) {
                                addRecordFile(mActivity, recordName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String recordName) {
                                addRecordFile(mActivity, recordName);
                                sendRecordFile(recordName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String recordName) {
                                AudioFileFunc.deleteRecordFile(getContext(), recordName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }
                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onClick(boolean isStartRecording) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int currentTime) {
                // A tick of 0 shows only the recording label; later ticks append the elapsed
                // seconds, such as "(5s)".
                if (currentTime == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + currentTime + "s)");
                }
            }
        });
    }

    /**
     * Reloads the recordings from RecordUtils.getRecordInfos into the same list object the adapter
     * uses, then refreshes the list with playing flags reset.
     */
    private void initData() {
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));
        LogUtil.i("xdt_test_20200227", "recordFileInfoList.size() = " + recordFileInfoList.size());
        refreshData(true);
    }

    /**
     * Inserts at index 0 so the newest recording is listed first. The size is read from the file
     * under the app's record directory.
     */
    private void addRecordFile(Context ctx, String fileName) {
        RecordFileInfo fileInfo = new RecordFileInfo();
        fileInfo.setDisplayName(fileName);
        fileInfo.setSize(AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(ctx) + "/" + fileName));
        recordFileInfoList.add(0, fileInfo);
        refreshData(true);
    }

    /**
     * 发送录制的文件
     *
     * @param recordName 文件名称
     * @param type       提示音类型
     */
    private void sendRecordFile(String recordName, int type) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });
        String path = GlobalDefines.getRecordFilePath(mActivity) + "/" + recordName;
        if (type == 1 || type == 2) {
            path = "";
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "sendRecordFile: path = " + path + " " + type);
        int finalType = type;
        RemoteConfigUtils.OnResponseCallBack mOnResponseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int result) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "StartSendCustomAlarmAudio onResponse: " + result);
                mActivity.dismissLoadingDialog();
                if (result == 0) {
                    // On success, types 1 and 2 become the current type; an applied recording
                    // makes the current type 2. Setting mSetAlarmAudioType to the same value
                    // clears the pending change that backMethodOld checks.
                    if (finalType == 1 || finalType == 2) {
                        // 改变提示声音类型
                        mActivity.showToast(R.string.str_setting_success);
                        mCurAlarmAudioType = finalType;
                    } else {
                        mCurAlarmAudioType = 2;
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                    if (deviceXParam != null) {
                        deviceXParam.setnSpeechPlayerType(mCurAlarmAudioType);
                    }
                    mSetAlarmAudioType = mCurAlarmAudioType;
                } else if (result == 1) {
                    mActivity.showToast(R.string.need_add_custom_alarm_audio, new int[]{0});
                } else if (result == -99) {
                    LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "cancel");
                    return;
                } else {
                    // A failed type change resets the pending type to 0, so backMethodOld does not
                    // resend it on the next back press.
                    if (finalType == 1 || finalType == 2) {
                        mSetAlarmAudioType = 0;
                        mActivity.showToast(R.string.str_setting_failure);
                    } else {
                        mActivity.showToast(R.string.apply_failed);
                    }
                }
                // After a failure, showAlarmAudioLayout redraws the sound section from the cached
                // device type and resets both type fields to it.
                if (result != 0 && result != 1) {
                    showAlarmAudioLayout();
                }

                // 关闭设置页面
                if ((finalType == 1 || finalType == 2) && result == 0) {
                    backMethod();
                }
            }
        };
        // New-platform devices use the NewPlatform sender; both take the same type, path and
        // callback.
        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            RemoteConfigUtils.StartSendCustomAlarmAudioNewPlatform(mActivity.mLoginHandle, type, path, mOnResponseCallBack);
        } else {
            RemoteConfigUtils.StartSendCustomAlarmAudio(mActivity.mLoginHandle, type, path, mOnResponseCallBack);
        }
    }

    /**
     * 根据是否正在播放更改界面
     * @param isResetPlaying 是否关闭正在播放音频
     */
    private void refreshData(boolean isResetPlaying) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshData: " + isResetPlaying + " " + recordFileInfoList.size());
        if (recordFileInfoList != null && recordFileInfoList.size() != 0) {
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
            }
            if (alarmTipsVoiceListAdapter != null) {
                if (isResetPlaying) {
                    for (int i = 0; i < recordFileInfoList.size(); i++) {
                        if (recordFileInfoList.get(i).isPlaying()) {
                            recordFileInfoList.get(i).setPlaying(false);
                            break;
                        }
                    }
                }
                alarmTipsVoiceListAdapter.notifyDataSetChanged();
            }
        } else {
            // With no recordings, the empty hint shows only while the recording area is visible,
            // and the list itself is hidden.
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.llAlarmTipVoiceNoData.setVisibility(View.VISIBLE);
            } else {
                binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            }
            binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化报警提示音列表
     */
    private void initAlarmTipVoiceList() {
        initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList,
                new AlarmTipsVoiceListAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        if (isRecording) {
                            return;
                        }
                        sendRecordFile(recordFileInfoList.get(position).getDisplayName(), 3);
                    }

                    @Override
                    public void onClickPlay(int position, boolean isPlay) {
                        if (isRecording) {
                            return;
                        }
                        // Starting a different item first unmarks the item that was playing; only
                        // the first one found is reset. The tapped item is then marked and played,
                        // which keeps at most one item marked playing after each tap.
                        if (!recordFileInfoList.get(position).isPlaying()) {
                            for (int i = 0; i < recordFileInfoList.size(); i++) {
                                if (recordFileInfoList.get(i).isPlaying()) {
                                    recordFileInfoList.get(i).setPlaying(false);
                                    if (alarmTipsVoiceListAdapter != null) {
                                        alarmTipsVoiceListAdapter.notifyItemChanged(i);
                                    }
                                    break;
                                }
                            }
                            recordFileInfoList.get(position).setPlaying(true);
                            playingRecordName = recordFileInfoList.get(position).getDisplayName();
                            RecordUtils.getInstance().play(mActivity, playingRecordName);
                        } else {
                            // Tapping the playing item again plays or pauses it according to
                            // isPlay, which the adapter supplies.
                            if (isPlay) {
                                playingRecordName = recordFileInfoList.get(position).getDisplayName();
                                RecordUtils.getInstance().play(mActivity, playingRecordName);
                            } else {
                                RecordUtils.getInstance().pause(recordFileInfoList.get(position).getDisplayName());
                            }
                        }
                    }

                    @Override
                    public void onClickDelete(int position) {
                        // Pauses by the currently playing name before deleting, even when the
                        // deleted item is not the one playing.
                        RecordUtils.getInstance().pause(playingRecordName);
                        AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(position).getDisplayName());
                        recordFileInfoList.remove(position);
                        refreshData(true);
                    }
                });
        // 设置适配器
        binding.rvAlarmTipVoiceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.rvAlarmTipVoiceList.setLayoutManager(layoutManager);
        binding.rvAlarmTipVoiceList.setAdapter(alarmTipsVoiceListAdapter);
    }

    /**
     * Bumping both thread IDs and interrupting the thread keeps late results from reaching a
     * destroyed fragment. Any audio transfer and the configuration fetch are also stopped before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // 停止初始化获取报警提示音配置线程
        stopGetAlarmAndPromptConfigThread();
        // 停止设置报警提示音配置线程
        stopSetAlarmAndPromptConfigThread();
        RemoteConfigUtils.StopSendCustomAlarmAudio();
        mActivity.stopGetDeviceConfigure();
        super.onDestroy();
    }

    /**
     * 根据时间类型来添加时间信息
     */
    private void addCustomTimeData(int alarmTimeType, int startTimeHour, int startTimeMin, int endTimeHour, int endTimeMin) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "addCustomTimeData alarmTimeType = " + alarmTimeType
                + "\nstartTimeHour = " + startTimeHour
                + "\nstartTimeMinute = " + startTimeMin
                + "\nendTimeHour = " + endTimeHour
                + "\nendTimeMinute = " + endTimeMin);
        CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
        customAlarmTimeInfo.setAlarmTimeSwitch(1);
        customAlarmTimeInfo.setStartTimeHour(startTimeHour);
        customAlarmTimeInfo.setStartTimeMinute(startTimeMin);
        customAlarmTimeInfo.setEndTimeHour(endTimeHour);
        customAlarmTimeInfo.setEndTimeMinute(endTimeMin);

        switch (alarmTimeType) {
            case 0: {
                customAlarmTimeInfo.setAlarmTimeSwitch(0);
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            }
            case 1:
            case 2: {
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            }
            case 3: {
                mCustomAlarmTimeTempList.add(customAlarmTimeInfo);
                getUserCustomAlarmTimeList();
            }
            break;
            default:
                break;
        }
        refreshAlarmTimeLayout(alarmTimeType);
    }

    /**
     * 获取用户设置的自定义报警时段列表
     */
    private void getUserCustomAlarmTimeList() {
        mCurrentSetAlarmTimeList.clear();
        mCurrentSetAlarmTimeList.addAll(mCustomAlarmTimeTempList);
        initCustomAlarmTimeView();
    }

    /**
     * 初始化自定义时段列表
     */
    private void initCustomAlarmTimeView() {
        if (mCustomAlarmTimeAdapter == null) {
            // 适配器为空,则创建,防止重复创建
            mCustomAlarmTimeAdapter = new DeviceCustomAlarmTimeListAdapter(mCurrentSetAlarmTimeList, new DeviceCustomAlarmTimeListAdapter.OnItemClickListener() {
                @Override
                public void onItemCheck(int position, boolean isCheck) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView OnItemCheck"
                            + " position = " + position
                            + ", isCheck = " + isCheck);
                    if (position >= 0 && position < mCustomAlarmTimeTempList.size()) {
                        int ischeck = isCheck ? 1 : 0;
                        mCustomAlarmTimeTempList.get(position).setAlarmTimeSwitch(ischeck);
                        getUserCustomAlarmTimeList();
                    }
                }

                @Override
                public void onItemDelete(int position) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView OnItemDelete position = " + position);
                    if (position >= 0 && position < mCustomAlarmTimeTempList.size()) {
                        mCustomAlarmTimeTempList.remove(position);
                        getUserCustomAlarmTimeList();
                    }
                }
            });
            binding.recyclerCustomTimeList.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            binding.recyclerCustomTimeList.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerCustomTimeList.setAdapter(mCustomAlarmTimeAdapter);
            binding.recyclerCustomTimeList.setVisibility(View.VISIBLE);
        } else {
            if (null != mBaseFragmentHandler) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomAlarmTimeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        // 大于等于3的话，则隐藏添加自定义时间按钮（最多支持3个自定义时间段）
        binding.rlAddCustomTime.setVisibility(mCurrentSetAlarmTimeList.size() >= 3 ? View.GONE : View.VISIBLE);
    }

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
		Bundle myBundle;
		switch (msg.what) {
			// result of reading the alarm and prompt configuration
			case Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT: {
				mActivity.dismissLoadingDialog();
				LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT " + msg.arg1);
				switch (msg.arg1) {
					case ResultCode.RESULT_CODE_SUCCESS: {
						// A successful read re-enables saving and the area row, then redraws the
						// screen from the received AlarmConfigInfo. The local database is updated
						// with the same isAlarmOn test used in initOldVersionView, written here in
						// negated form.
						binding.btnSave.setEnabled(true);
						binding.clAlarmArea.setEnabled(true);
						myBundle = msg.getData();
						if (myBundle != null) {
							AlarmConfigInfo device_param = (AlarmConfigInfo) myBundle.get("device_param");
							if (device_param != null) {
								mAlarmAndPromptInfo = device_param;
								showAfterGetAlarmConfigUI(device_param);
                                if (mActivity.mDeviceInfo.getIsAlarmOn() != 1
                                        && mActivity.mDeviceInfo.getIsAlarmOn() != 2
                                        && !(mActivity.mDeviceInfo.getIsAlarmOn() == 0
                                        && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), device_param.isbMainAlarmSwitch());
                                } else {
                                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), device_param.isbMainAlarmSwitch());
                                }
								DeviceInfoWithAlarmMessage my_device = DeviceManager.getInstance()
										.queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
								if (my_device != null) {
									my_device.setlAlarmStatusChangeTime(System.currentTimeMillis());
								}
							}
						}
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL: {
						// Connection failures, and any code without its own case, clear the
						// activity's modified flag before the network error toast.
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_PWD_ERROR: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
					}
					break;
					case -259: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_OLD_VERSION: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
					}
					break;
					// A read that needs a fresh session starts Functions.SettingLogin on a new
					// thread; an IOException there is only printed.
					case ResultCode.RESULT_CODE_LOGIN_AGAIN: {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			// result of formatting the SD card
			case Defines.HANDLE_MSG_CODE_SDCARD_FORMAT: {
				mActivity.dismissLoadingDialog();
				// arg1 1001 counts as a successful format. The cached record status becomes 1, so
				// initView's format prompt for status 8 no longer applies.
				if (msg.arg1 == 1001) {
					mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
					if (null != GlobalDefines.sDeviceConfigure && null != GlobalDefines.sDeviceConfigure.getmRecordInfo()) {
						GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
					}
				} else {
					mActivity.showToast(mActivity.getResources().getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
				}
			}
			break;
			// Login failures from the read thread. Codes 4097, 4098 and 4099 share one connection
			// tip; any unlisted code clears the modified flag and shows the network error.
			case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET: {
				mActivity.dismissLoadingDialog();
				switch (msg.arg1) {
					case ResultCode.RESULT_CODE_FAIL_PWD_ERROR: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4097: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4098: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4099: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT);
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			// Login failures from the save thread, mapped exactly as for the read case. The save
			// thread also posts here with -1 when it has no login handle or no result, which lands
			// in the default case.
			case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET: {
				mActivity.dismissLoadingDialog();
				switch (msg.arg1) {
					case ResultCode.RESULT_CODE_FAIL_PWD_ERROR: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4097: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4098: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4099: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT);
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			// result of saving the alarm configuration
			case Defines.HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT:
				LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
				// Closes the loading dialog for any failure and for success on layouts below
				// version 4. The next check also closes it for success outside the motion panel.
				// Success inside the version-4 motion panel keeps it open, because a reload
				// follows and MSG_WHAT_GET_SETTING_CONFIGURE closes it.
				if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 ||
                        msg.arg1 != ResultCode.RESULT_CODE_SUCCESS) {
					mActivity.dismissLoadingDialog();
				}
				if (!isShowMotionDetectionLayout && msg.arg1 == ResultCode.RESULT_CODE_SUCCESS) {
					mActivity.dismissLoadingDialog();
				}
				// Re-enabled for every outcome, including failures, so the user can retry.
				binding.btnSave.setEnabled(true);
				switch (msg.arg1) {
					case ResultCode.RESULT_CODE_SUCCESS:
						// A save made from the version-4 motion panel stays on this screen: local
						// status is updated, the modified flag cleared, and the whole
						// configuration reloaded so the panels redraw from fresh data.
						if (isShowMotionDetectionLayout) {
							updateAlarmStatus();
							DeviceConfigSettingActivity.sIsModify = false;
							isGetConfigAfterModifyDetection = true;
							mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
						} else {
							// In LAN mode, success updates the stored LAN alarm status only if it
							// differs from the switch (isAlarmOn 2 means on) and then closes the
							// activity without going to the home page.
							if (mActivity.mIsLanPassMode) {
								mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok),
										Toast.LENGTH_SHORT);
								if ((mActivity.mDeviceInfo.getIsAlarmOn() == 2) != binding.cbOpenAlarmSwitch.isChecked()) {
									GlobalDefines.sIsNeedReloadLanDeviceList = true;
									long updateAlarmRet = DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(),
											binding.cbOpenAlarmSwitch.isChecked());
									LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "handleMessage: updateAlarmRet=" + updateAlarmRet);
								}
								mActivity.finish();
								return;
							}
							// Otherwise the home page is asked to refresh this device's list item
							// and alarm state. alarm_version_key is true for the same isAlarmOn
							// condition that picks updateServerInfoOneKeyAlarmSetting elsewhere.
							Intent intent = new Intent(mActivity,
									HomePageActivity.class);
							intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
							intent.putExtra("alarm_open_or_close",
									binding.cbOpenAlarmSwitch.isChecked());
							intent.putExtra("fresh_alarm_item", true);
							intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION",
									mActivity.mInfoListPosition);
							intent.putExtra("KEY_REFRESH_ALARM_STATUS_DEVICE_ID",
									mActivity.mDeviceInfo.getnDevID());
							int isAlarmOnTemp = mActivity.mDeviceInfo.getIsAlarmOn();
							LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "thread isAlarmOn = " + isAlarmOnTemp);
                            if (isAlarmOnTemp != 1
                                    && isAlarmOnTemp != 2
                                    && !(isAlarmOnTemp == 0
                                    && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                intent.putExtra("alarm_version_key", false);
                            } else {
                                intent.putExtra("alarm_version_key", true);
                            }
							DeviceInfoWithAlarmMessage my_device = DeviceManager.getInstance()
									.queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
							if (my_device != null) {
								my_device.setlAlarmStatusChangeTime(System.currentTimeMillis());
							}
							mActivity.startActivity(intent);
							mActivity.finish();
							mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok),
									Toast.LENGTH_SHORT);
						}
						break;
					// A connection failure while saving also closes the activity.
					case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
						mActivity.finish();
						break;
					case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
						break;
					case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
						break;
					case -259:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
						break;
					case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
						break;
					case ResultCode.RESULT_CODE_LOGIN_AGAIN:
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
						break;
					default:
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
						break;
				}
				break;
			// device configuration reloaded
			case Constants.MSG_WHAT_GET_SETTING_CONFIGURE:
                // Acted on only for reloads this fragment asked for. Success rebuilds the screen
                // from the refreshed cache, closes both version-4 sub-panels and updates local
                // alarm status; failure closes the activity.
                if (isGetConfigAfterModifyDetection) {
                    isGetConfigAfterModifyDetection = false;
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                        initView();
                        mActivity.dismissLoadingDialog();
                        hideMotionDetectionLayoutV4();
                        hideSmokeDetectionLayoutV4();
                        updateAlarmStatus();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.finish();
                    }
                }
                break;
			// result of setting the smoke alarm contact
			case Constants.MSG_WHAT_SET_SMOKE_DETECTION_CONTACT: {
				mActivity.dismissLoadingDialog();
				if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // On success the contact text arrives in obj. An empty string puts the
                    // placeholder tip back into both labels.
                    String contact = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "set contact: " + contact);
                    if (TextUtils.isEmpty(contact)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contact);
                        binding.tvSmokeDetectionContactV4.setText(contact);
                    }
                    mActivity.showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
				} else if (msg.arg2 == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else if (msg.arg2 == 10006 ||
                        msg.arg2 == Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR) {
                    // For error 10006 or the format error, the message depends on the language
                    // code: "cn" mentions email or phone, others mention email only.
                    if (getResources().getString(R.string.common_language_code).equals("cn")) {
                        mActivity.showToast(getResources().getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
				}
			}
			break;
			// result of reading the smoke alarm contact
			case Constants.MSG_WHAT_GET_SMOKE_DETECTION_CONTACT: {
				// Read failures other than an identity error fall back to the placeholder tip. No
				// loading dialog is shown for a read, so none is dismissed here.
				if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
					String contact = String.valueOf(msg.obj);
					LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "contact: " + contact);
					if (TextUtils.isEmpty(contact)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contact);
                        binding.tvSmokeDetectionContactV4.setText(contact);
					}
				} else if (msg.arg2 == Constants.RESULT_CODE_ERROR_IDENTITY) {
					mActivity.handleToken401();
                } else {
                    binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
				}
			}
			break;
			// result of setting the smoke sensitivity
			case Constants.MSG_WHAT_SET_SMOKE_DETECTION:
                // On legacy layouts success copies the sent sensitivity into the cache. The
                // working copy is then reset from the cache, so a failure reverts the switch, and
                // showSmokeSettingLayout redraws it under the initView guard without sending
                // again.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                    mActivity.dismissLoadingDialog();
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    mDeviceXParam.setnSmokeSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity());
                    showSmokeSettingLayout();
                } else {
                    // On version 4 success marks the smoke change and reloads the configuration;
                    // the loading dialog stays open until that reload is handled. On failure the
                    // working copy keeps the edited value, so the next back press tries again.
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        isSmokeDetectionModify = true;
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                }
				break;
			default:
				break;
		}
	}

	/**
	 * Starts a read for the activity's device if one is set. The ID is bumped first, so an earlier
	 * read still running no longer matches and drops its result.
	 */
	public void startGetAlarmAndPromptConfigThread() {
		if (mActivity.mDeviceInfo != null) {
			mGetAlarmAndPromptConfigThreadID++;
			mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
			mAlarmAndPromptConfigThread.start();
		}
	}

	/**
	 * Bumping the ID is what silences a running read; the interrupt reaches whichever thread the
	 * shared field holds.
	 */
	public void stopGetAlarmAndPromptConfigThread() {
		mGetAlarmAndPromptConfigThreadID++;
		if (mAlarmAndPromptConfigThread != null) {
			mAlarmAndPromptConfigThread.interrupt();
		}
	}

    /**
     * Starts a save from the fields as they are now. The period list and the static area list are
     * passed as references, not copies. Nothing starts when the activity has no device info.
     */
    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetAlarmAndPromptConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mSetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mAiEnable,mAiSwitch,false, mHasAlarmConfig,
                    mBMainAlarmSwitch, mMotionAlarmSwitch, mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage, mHasExIOConfig,
                    mIOMode, this.mCurrentSetAlarmTimeList, DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray, mMotionAlarmFrame, mMotionLightDetection, mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    public void stopSetAlarmAndPromptConfigThread() {
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * Copies one AlarmConfigInfo into the member fields, then sets every dependent view. It covers
     * the version-4 motion entry, time and area rows, main switch, legacy AI row, detection rows,
     * smoke layout, voice-tip rows and custom periods, and it re-snapshots the checkboxes at the
     * end. Views that depend on isShowAlarmDetection are set after every step that can raise it.
     */
    public void showAfterGetAlarmConfigUI(AlarmConfigInfo alarmAndPromptHandler) {
        sLocalAreaArray.clear();
        if (null != DeviceAlarmSetting.ServerAlarmAreaList) {
            sLocalAreaArray.addAll(DeviceAlarmSetting.ServerAlarmAreaList);
        }
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI sLocalAreaArray.size: " + sLocalAreaArray.size() + " " + alarmAndPromptHandler.toString());
        changeViewEnable();
        binding.btnSave.setEnabled(true);

        mHasAlarmConfig = alarmAndPromptHandler.isHasAlarmConfig();
        mBMainAlarmSwitch = alarmAndPromptHandler.isbMainAlarmSwitch();
        mHasMotionAlarmConfig = alarmAndPromptHandler.isHasMotionAlarmConfig();
        mBMotionAlarmSwitch = alarmAndPromptHandler.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = alarmAndPromptHandler.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = alarmAndPromptHandler.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = alarmAndPromptHandler.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = alarmAndPromptHandler.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = alarmAndPromptHandler.isbAlarmVoiceSwitch();
        mLanguage = alarmAndPromptHandler.getnLanguage();
        mHasExIOConfig = alarmAndPromptHandler.isHasExIOConfig();
        mIOMode = alarmAndPromptHandler.getnIOMode();
        mCanSetTimeAndArea = alarmAndPromptHandler.getCanSetTimeAndArea();
        mAiSwitch = alarmAndPromptHandler.getAiSwitch();
        mAiEnable = alarmAndPromptHandler.getAiEnable();
        mMotionAlarmFrame = alarmAndPromptHandler.getMotionAlarmFrame();
        mMotionLightDetection = alarmAndPromptHandler.getMotionLightDetection();

        // The editable motion switch starts from the device's value, so an unchanged screen sends
        // the same value back.
        if (alarmAndPromptHandler.isbMotionAlarmSwitch()) {
            mMotionAlarmSwitch = true;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        } else {
            mMotionAlarmSwitch = false;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        }
        // v4
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mHasMotionAlarmConfig) {
            binding.tvMotionDetectionStatusV4.setText(mMotionAlarmSwitch ? mActivity.getResources().getString(R.string.setting_status_on) : mActivity.getResources().getString(R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4.setEnabled(mMotionAlarmSwitch);
            binding.cbAlarmMotionDetectionV4.setChecked(mMotionAlarmSwitch);
            binding.llMotionDetectionSettingLayoutV4.setVisibility(mMotionAlarmSwitch ? View.VISIBLE : View.GONE);
            binding.clMotionDetectSettingSkipV4.setVisibility(View.VISIBLE);
            binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
        }
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCanSetTimeAndArea = " + mCanSetTimeAndArea + ", mHasHasMotionAlarmConfig = " + mHasMotionAlarmConfig);
        // 布撤防时间和报警区域
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clAlarmArea.setVisibility(View.GONE);
            binding.clSelectAlarmTime.setVisibility(View.GONE);
            if (mCanSetTimeAndArea != 0) {
                if (alarmAndPromptHandler.getAlarmrows() != 0 && alarmAndPromptHandler.getAlarmcolumns() != 0) {
                    binding.clAlarmAreaV4.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmAreaV4.setVisibility(View.GONE);
                }
                binding.clSelectAlarmTimeV4.setVisibility(View.VISIBLE);
            } else {
                binding.clAlarmAreaV4.setVisibility(View.GONE);
                binding.clSelectAlarmTimeV4.setVisibility(View.GONE);
            }
        } else {
            if (mCanSetTimeAndArea == 0) {
                binding.clAlarmArea.setVisibility(View.GONE);
                binding.clSelectAlarmTime.setVisibility(View.GONE);
            } else {
                if (alarmAndPromptHandler.getAlarmrows() != 0 && alarmAndPromptHandler.getAlarmcolumns() != 0) {
                    binding.clAlarmArea.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmArea.setVisibility(View.GONE);
                }
                binding.clSelectAlarmTime.setVisibility(View.VISIBLE);
            }
        }

        // Saved for the area screen and read by the save thread when it builds the request.
        mAlarmAreaColumns = alarmAndPromptHandler.getAlarmcolumns();
        mAlarmAreaRows = alarmAndPromptHandler.getAlarmrows();
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mAlarmAreaColumns: " + mAlarmAreaColumns + ", mAlarmAreaRows = " + mAlarmAreaRows);

        mAlarmAndPromptConfig.setHasAlarmConfig(mHasAlarmConfig);
        mAlarmAndPromptConfig.setbMainAlarmSwitch(mBMainAlarmSwitch);
        mAlarmAndPromptConfig.setbMotionAlarmSwitch(mBMotionAlarmSwitch);
        mAlarmAndPromptConfig.setbPIRAlarmSwitch(mBPIRAlarmSwitch);
        mAlarmAndPromptConfig.setbSmokeAlarmSwitch(mBSmokeAlarmSwitch);
        mAlarmAndPromptConfig.setHasVoicePromptsConfig(mHasVoicePromptsConfig);
        mAlarmAndPromptConfig.setbVoicePromptsMainSwitch(mBVoicePromptsMainSwitch);
        mAlarmAndPromptConfig.setbAlarmVoiceSwitch(mBAlarmVoiceSwitch);
        mAlarmAndPromptConfig.setnLanguage(mLanguage);
        mAlarmAndPromptConfig.setHasExIOConfig(mHasExIOConfig);
        mAlarmAndPromptConfig.setnIOMode(mIOMode);
        mAlarmAndPromptConfig.setAlarmcolumns(mAlarmAreaColumns);
        mAlarmAndPromptConfig.setAlarmrows(mAlarmAreaRows);
        mAlarmAndPromptConfig.setAiSwitch(mAiSwitch);
        mAlarmAndPromptConfig.setAiEnable(mAiEnable);
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch() +
                "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch());
        // A device without an alarm configuration hides the whole main scroll view. Otherwise the
        // main switch is checked from the device, which fires its listener when the state changes.
        if (alarmAndPromptHandler.isHasAlarmConfig()) {
            binding.cbOpenAlarmSwitch.setChecked(alarmAndPromptHandler.isbMainAlarmSwitch());
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        }
        LogUtils.e("DeviceConfigSettingAlarmSettingFragment", "mAiEnable = " + mAiEnable + ",mAiSwitch = " + mAiSwitch);
        // The legacy AI row is used only when the device reports AI enable 1 and no separate AI
        // detection configuration exists; with that configuration the dedicated AI screen entry is
        // used instead.
        if (mAiEnable == 1 && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() == null) {
            isShowAlarmDetection = true;
            binding.clHumanDetection.setVisibility(View.VISIBLE);
            if (mAiSwitch == 1) {
                binding.cbHumanDetection.setChecked(true);
            } else {
                binding.cbHumanDetection.setChecked(false);
            }

        } else {
            binding.clHumanDetection.setVisibility(View.GONE);
        }
        binding.cbAlarmMotionDetection.setChecked(mBMotionAlarmSwitch);
        // Versions below 2 take the detection flags from this AlarmConfigInfo; later versions take
        // them from the cached thermal info. Cry detection with neither temperature config raises
        // isShowAlarmDetection.
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if (alarmAndPromptHandler.isHasCryDetectionConfig() && !alarmAndPromptHandler.isHasHeightTemperatureConfig() && !alarmAndPromptHandler.isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        } else {
            if (null != GlobalDefines.sDeviceConfigure.getThermalInfo()) {
                if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                    isShowAlarmDetection = true;
                }
            }
        }
        // May also raise isShowAlarmDetection on legacy layouts, so it must run before the
        // motion-detection visibility is set below.
        showSmokeSettingLayout();
        binding.clAlarmTipVoiceType.setVisibility(View.GONE);
        // Version 4 hides the legacy voice-tip row and uses its own row inside the alarm-tips
        // group. Both layouts hide the voice row when the device has no voice-prompt
        // configuration.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.cbAlarmTipVoice.setEnabled(false);
            binding.clAlarmTipVoice.setVisibility(View.GONE);
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoiceV4.setVisibility(View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
                if (alarmAndPromptHandler.isbAlarmVoiceSwitch()) {
                    binding.cbAlarmTipVoiceV4.setChecked(true);
                    showAlarmAudioLayout();
                } else {
                    binding.cbAlarmTipVoiceV4.setChecked(false);
                }
            } else {
                binding.cbAlarmTipVoiceV4.setEnabled(false);
                binding.clAlarmTipVoiceV4.setVisibility(View.GONE);
            }
        } else {
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoice.setVisibility(View.VISIBLE);
                if (alarmAndPromptHandler.isbAlarmVoiceSwitch()) {
                    binding.cbAlarmTipVoice.setChecked(true);
                    showAlarmAudioLayout();
                } else {
                    binding.cbAlarmTipVoice.setChecked(false);
                }
            } else {
                binding.cbAlarmTipVoice.setEnabled(false);
                binding.clAlarmTipVoice.setVisibility(View.GONE);
            }
        }
        // 初始自定义布撤防时间段
        initCustomAlarmTimeData(alarmAndPromptHandler);
        // Re-snapshots after every programmatic setChecked above, so a fresh load never counts as
        // a user edit.
        recordViewStatus();
        if (isShowAlarmDetection) {
            binding.clAlarmMotionDetection.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmMotionDetection.setVisibility(View.GONE);
        }
        // Version 4 never shows the legacy mode group; older layouts show it when there is a
        // detection row or AI support.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.llAlarmModelSettingLayout.setVisibility(View.GONE);
        } else if (isShowAlarmDetection || mAiEnable == 1) {
            binding.llAlarmModelSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llAlarmModelSettingLayout.setVisibility(View.GONE);
        }
        if (mBMainAlarmSwitch) {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("FieldCanBeLocal")
    private void initCustomAlarmTimeData(AlarmConfigInfo deviceAlarmSettingConfigure) {
        if (null == mGetCustomAlarmTimeList) {
            mGetCustomAlarmTimeList = new ArrayList<>();
        }
        mGetCustomAlarmTimeList.clear();
        if (null == mCurrentSetAlarmTimeList) {
            mCurrentSetAlarmTimeList = new ArrayList<>();
        }
        mCurrentSetAlarmTimeList.clear();
        if (null == mCustomAlarmTimeTempList) {
            mCustomAlarmTimeTempList = new ArrayList<>();
        }
        mCustomAlarmTimeTempList.clear();
        int customAlarmTimeSwitch1 = deviceAlarmSettingConfigure.getServerAlarmSwitch1();
        int customAlarmTimeSwitch2 = deviceAlarmSettingConfigure.getServerAlarmSwitch2();
        int customAlarmTimeSwitch3 = deviceAlarmSettingConfigure.getServerAlarmSwitch3();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData customAlarmTimeSwitch1 = " + customAlarmTimeSwitch1 + "\n" +
                "customAlarmTimeSwitch2 = " + customAlarmTimeSwitch2 + "\n" +
                "customAlarmTimeSwitch3 = " + customAlarmTimeSwitch3);
        //通过开关以及时间段确定报警时间段的类型
        if (deviceAlarmSettingConfigure.getStarthour1() == 8 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                deviceAlarmSettingConfigure.getEndhour1() == 20 && deviceAlarmSettingConfigure.getEndmin1() == 0 &&
                customAlarmTimeSwitch1 == 1 &&
                customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData day");
            //白天报警
            mGetAlarmTimeType = 1;
        } else if (deviceAlarmSettingConfigure.getStarthour1() == 20 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                deviceAlarmSettingConfigure.getEndhour1() == 8 && deviceAlarmSettingConfigure.getEndmin1() == 0 &&
                customAlarmTimeSwitch1 == 1 &&
                customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData night");
            //晚上报警
            mGetAlarmTimeType = 2;
        } else if ((customAlarmTimeSwitch1 == 0 && customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) ||
                (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && customAlarmTimeSwitch1 == 1 &&
                        deviceAlarmSettingConfigure.getStarthour1() == 0 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                        deviceAlarmSettingConfigure.getEndhour1() == 23 && deviceAlarmSettingConfigure.getEndmin1() == 59)) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData all");
            //一直报警
            mGetAlarmTimeType = 0;
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData custom");
            //自定义
            mGetAlarmTimeType = 3;
        }
        //根据时间类型进行布局刷新
        refreshAlarmTimeLayout(mGetAlarmTimeType);
        if (deviceAlarmSettingConfigure.getStarthour1() != 0 || deviceAlarmSettingConfigure.getStartmin1() != 0 ||
                deviceAlarmSettingConfigure.getEndhour1() != 0 || deviceAlarmSettingConfigure.getEndmin1() != 0) {
            //第一个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch1);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour1());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin1());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour1());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin1());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (deviceAlarmSettingConfigure.getStarthour2() != 0 || deviceAlarmSettingConfigure.getStartmin2() != 0 ||
                deviceAlarmSettingConfigure.getEndhour2() != 0 || deviceAlarmSettingConfigure.getEndmin2() != 0) {
            //第二个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch2);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour2());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin2());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour2());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin2());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (deviceAlarmSettingConfigure.getStarthour3() != 0 || deviceAlarmSettingConfigure.getStartmin3() != 0 ||
                deviceAlarmSettingConfigure.getEndhour3() != 0 || deviceAlarmSettingConfigure.getEndmin3() != 0) {
            //第三个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch3);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour3());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin3());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour3());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin3());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        // The list to save starts as the device's periods whatever the type. For example, all
        // switches off with period one at 08:00–20:00 is read as all-day but still holds that
        // period with its switch at 0, so an unchanged save writes it back.
        mCurrentSetAlarmTimeList.addAll(mGetCustomAlarmTimeList);
        // Only a custom-type device seeds the editable custom list; for other types it stays empty
        // until the user adds periods.
        if (mGetAlarmTimeType == 3) {
            //自定义时间段布防
            mCustomAlarmTimeTempList.addAll(mGetCustomAlarmTimeList);
        }
        initCustomAlarmTimeView();
    }

    @SuppressWarnings("FieldCanBeLocal")
    private void refreshAlarmTimeLayout(int type) {
        this.mCurrentAlarmTimeType = type;
        switch (type) {
            case 0:
                //全天都进行布防
                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 1:
                //08:00 - 20:00 进行布防
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 2:
                //20:00 - 08:00 进行布防
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 3:
                //自定义布防时间段
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                //显示自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks voice permission by trying to start a recording
     *
     * @return true if recording could be started
     */
    @SuppressWarnings("FieldCanBeLocal")
    @SuppressLint("MissingPermission")
    public static synchronized boolean isVoicePermission() {
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            audioRecord.release();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();
            audioRecord.getRecordingState();
            return true;
        } catch (Exception e) {
            return false;
        }
        finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Slides the sound-type panel over the current panel: the version-4 motion panel or, on older
     * layouts, the main scroll view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private void showAlarmTipVoiceTypeLayout() {
        //隐藏当前布局的View
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.clMotionDetectionSettingLayoutV4
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        //显示警报设置提示音View
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout
                .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        //设置顶部标题
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_alarm_voice_tip_type));
    }

    /**
     * Does nothing while recording. Otherwise it refreshes the sound-type label from the cached
     * device type, pauses playback, and restores the panel and title that
     * showAlarmTipVoiceTypeLayout covered.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private void hideAlarmTipVoiceTypeLayout() {
        if (isRecording) {
            return;
        }
        setAlarmVoiceTipTypeContent();
        //暂停正在播放的录音
        RecordUtils.getInstance().pause(playingRecordName);
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            //设置顶部标题
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            //设置顶部标题
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
        //隐藏当前布局
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout
                .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    /**
     * Show custom Record View and refresh data
     */
    @SuppressWarnings("FieldCanBeLocal")
    private void showRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showRecordList: ");
        //显示自定义录音布局
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
        binding.rlRecord.setVisibility(View.VISIBLE);
        //刷新数据
        refreshData(false);
    }

    /**
     * Hide custom Record View
     */
    @SuppressWarnings("FieldCanBeLocal")
    private void hideRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "hideRecordList: ");
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);
        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    /**
     * 记录当前View最终选择框的状态，在返回时用于判断页面数据是否有修改
     */
    @SuppressWarnings("FieldCanBeLocal")
    private void recordViewStatus() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoiceV4.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetectionV4.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrameV4.isChecked();
            mCbMotionLightCheck = binding.cbMotionLightDetectionSwitch.isChecked();
        } else {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoice.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetection.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrame.isChecked();
        }
        mCbOpenAlarmCheck = binding.cbOpenAlarmSwitch.isChecked();
        mCbOpenHumanDetectionCheck = binding.cbHumanDetection.isChecked();
    }

    /**
     * Check whether the view status is changed
     *
     * @return Whether the view switch previously selected and currently displayed have changed
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean checkViewStatus() {
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus isShowMotionDetectionLayout = " + isShowMotionDetectionLayout + "\n" +
                "sIsModify = " + DeviceConfigSettingActivity.sIsModify);
        if (DeviceConfigSettingActivity.sIsModify) {
            return true;
        }
        boolean isMainAlarmSwitchChange = false;
        boolean isMotionFrameChange = false;
        boolean isAlarmTipsVoiceChange = false;
        boolean isMotionLightChange = false;
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus >= 4");
            if (mHasMotionAlarmConfig) {
                // A frame value of 0 means the feature is missing. Toggling the checkbox turns 1
                // into 10, which is still non-zero, so the edit is detected.
                if ((mMotionAlarmFrame != 0) &&
                        (binding.cbMotionAlarmFrameV4.isChecked() != mCbMotionAlarmFrameCheck)) {
                    isMotionFrameChange = true;
                }
                if (mHasVoicePromptsConfig &&
                        (binding.cbAlarmTipVoiceV4.isChecked() != mCbOpenAlarmVoiceCheck)) {
                    isAlarmTipsVoiceChange = true;
                }
                if (mMotionLightDetection != 0 &&
                        (binding.cbMotionLightDetectionSwitch.isChecked() != mCbMotionLightCheck)) {
                    isMotionLightChange = true;
                }
            }
            if (!isShowMotionDetectionLayout) {
                if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                    isMainAlarmSwitchChange = true;
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus < 4");
            if ((mMotionAlarmFrame != 0) &&
                    (binding.cbMotionAlarmFrame.isChecked() != mCbMotionAlarmFrameCheck)) {
                isMotionFrameChange = true;
            }
            if (mHasVoicePromptsConfig
                    && (binding.cbAlarmTipVoice.isChecked() != mCbOpenAlarmVoiceCheck)) {
                isAlarmTipsVoiceChange = true;
            }
            if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus isMainAlarmSwitchChange = " + isMainAlarmSwitchChange + "\n" +
                "checkViewStatus isMotionFrameChange = " + isMotionFrameChange + "\n" +
                "isAlarmTipsVoiceChange = " + isAlarmTipsVoiceChange + "\n" +
                "isMotionLightChange = " + isMotionLightChange);
        if (binding.cbHumanDetection.isChecked() != mCbOpenHumanDetectionCheck
                || mMotionAlarmSwitch != mcbOpenAlarmMotionDetectionCheck
                || isAlarmTimeChange()
                || isMainAlarmSwitchChange
                || isMotionFrameChange
                || isAlarmTipsVoiceChange
                || isMotionLightChange) {
            DeviceConfigSettingActivity.sIsModify = true;
        } else {
            DeviceConfigSettingActivity.sIsModify = false;
        }
        return DeviceConfigSettingActivity.sIsModify;
    }

    /**
     * Determines whether the alarm time have changes.
     *
     * @return When returns true, the alarm time has changed.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isAlarmTimeChange() {
        boolean isChange = true;
        if (mCurrentAlarmTimeType == mGetAlarmTimeType &&
                mGetCustomAlarmTimeList.size() == mCurrentSetAlarmTimeList.size()) {
            isChange = false;
            for (int i = 0; i < mGetCustomAlarmTimeList.size(); i++) {
                CustomAlarmTimeInfo getCustomAlarmTimeInfo = mGetCustomAlarmTimeList.get(i);
                CustomAlarmTimeInfo setCustomAlarmTimeInfo = mCurrentSetAlarmTimeList.get(i);
                int getInfoSwitch = getCustomAlarmTimeInfo.getAlarmTimeSwitch();
                int setInfoSwitch = setCustomAlarmTimeInfo.getAlarmTimeSwitch();
                String getAlarmTime = getCustomAlarmTimeInfo.getAlarmTimeString();
                String setAlarmTime = setCustomAlarmTimeInfo.getAlarmTimeString();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "isAlarmTimeChange getInfoSwitch = " + getInfoSwitch + "\n" +
                        "setInfoSwitch = " + setInfoSwitch + "\n" +
                        "getAlarmTime = " + getAlarmTime + "\n" +
                        "setAlarmTime = " + setAlarmTime);
                if (getInfoSwitch != setInfoSwitch || !getAlarmTime.equals(setAlarmTime)) {
                    isChange = true;
                    break;
                }
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "isAlarmTimeChange isChange = " + isChange);
        return isChange;
    }

    private void initViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(false);
        binding.cbAlarmTipVoice.setEnabled(false);
        binding.clSelectAlarmTime.setEnabled(false);
        binding.clAlarmArea.setEnabled(false);
    }

    /**
     * Called when a configuration is shown, re-enabling controls that start disabled before data
     * arrives.
     */
    private void changeViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(true);
        binding.cbAlarmTipVoice.setEnabled(true);
        binding.clSelectAlarmTime.setEnabled(true);
        binding.clAlarmArea.setEnabled(true);
    }

    /**
     * A record dialog still open when the view goes away has its cancel callback run, which
     * deletes the unsaved recording file.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != recordDialog) {
            if (recordDialog.isShowing()) {
                if(null!=recordDialog.getOnRecordDialogClickListening()){
                    recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
                }
            }
        }
    }

    /**
     * Does nothing unless the device supports custom sounds. The sound-type row follows the voice
     * switch, and the recording list shows only when the cached player type is 2; hideRecordList
     * also hides the recording area made visible just before. Finally both type fields are set to
     * the cached type, clearing any pending change.
     */
    private void showAlarmAudioLayout() {
        LogUtil.i("xdt_test_20210507", "showAlarmAudioLayout");
        if (!isSupportCustomAlarmAudio()) {
            return;
        }
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (binding.clAlarmTipVoiceTypeV4 != null) {
                binding.clAlarmTipVoiceTypeV4.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        } else {
            if (binding.clAlarmTipVoiceType != null) {
                binding.clAlarmTipVoiceType.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        }
        if (binding.rlRecord != null) {
            binding.rlRecord.setVisibility(View.VISIBLE);
        }
        // 音频类型为2时显示录音列表
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                showRecordList();
            } else {
                hideRecordList();
            }
            mSetAlarmAudioType = mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAlarmAudioLayout: " + mCurAlarmAudioType);
    }

    private boolean isSupportCustomAlarmAudio() {
        // Touch-alarm values 1 and 3 are the ones treated as supporting custom alarm sounds.
        LogUtil.i("xdt_test_20210507", "isSupportCustomAlarmAudio.getTouchAlarm() = " + mActivity.mLoginHandle.getTouchAlarm());
        return mActivity.mLoginHandle.getTouchAlarm() == 1 || mActivity.mLoginHandle.getTouchAlarm() == 3;
    }

    /**
     * On focus loss, playback is paused and, if a recording is in progress, the record button's
     * animation stops; RecordUtils is not told to stop recording here.
     */
    public void onWindowFocusChanged(boolean paramBoolean){
        if (!paramBoolean) {
            //如果是播放状态
            RecordUtils.getInstance().pause(playingRecordName);
            //如果处于录音状态
            if (isRecording) {
                if(null!=binding.recordButton){
                    binding.recordButton.stopAnimation();
                }

            }
        }
    }

    /**
     * 烟感设置界面
     */
    private void showSmokeSettingLayout() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showSmokeSettingLayout mBMainAlarmSwitch = " + mBMainAlarmSwitch);
        if (mDeviceXParam != null) {
            int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "smokeSensitivity = " + smokeSensitivity + "\nversion = " + GlobalDefines.sDeviceConfigure.getnVersion());
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                switch (smokeSensitivity) {
                    case 1:
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvSmokeDetectionStatusV4.setEnabled(true);
                        binding.cbSmokeSwitchV4.setChecked(true);
                        break;
                    case 10:
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvSmokeDetectionStatusV4.setEnabled(false);
                        binding.cbSmokeSwitchV4.setChecked(false);
                        break;
                    default:
                        break;
                }
                if (smokeSensitivity != 0) { // 0为不支持烟感开关功能
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                } else {
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
                }
            } else {
                if (smokeSensitivity != 0) { // 0为不支持烟感开关功能
                    // Raises the guard so the legacy listener ignores the programmatic setChecked,
                    // then lowers it. Without the guard, every redraw would send a smoke request.
                    initView = true;
                    binding.clSmokeDetection.setVisibility(View.VISIBLE);
                    switch (smokeSensitivity) {
                        case 1:
                            binding.cbSmokeSwitch.setChecked(true);
                            binding.clSmokeDetectionContact.setVisibility(View.VISIBLE);
                            break;
                        case 10:
                            binding.cbSmokeSwitch.setChecked(false);
                            binding.clSmokeDetectionContact.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    initView = false;
                    // A supported smoke switch on a legacy layout also makes the detection row
                    // visible.
                    isShowAlarmDetection = true;
                    binding.llSmokeDetectionLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.llSmokeDetectionLayout.setVisibility(View.GONE);
                }
            }
        } else {
            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "mDeviceXParam = null");
            binding.llSmokeDetectionLayout.setVisibility(View.GONE);
            binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    /**
     * The contact must be non-empty, typed twice identically and be either numeric or a valid
     * email. Only then is the dialog cleared and dismissed and the request sent; each failed check
     * shows a toast and keeps the dialog open.
     */
    private void initContactInputDialog() {
        mSmokeContactInputDialog = new SmokeContactInputDialog(mActivity).setOnClickedListener(new SmokeContactInputDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClicked(String content, String confirmContent) {
                if (TextUtils.isEmpty(content)) {
                    mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), 0);
                } else {
                    if (confirmContent.equals(content)) {
                        if (GlobalDefines.isNumeric(content) || GlobalDefines.checkEmailValidity(content)) {
                            mSmokeContactInputDialog.clearInputContent();
                            mSmokeContactInputDialog.dismiss();
                            startSetSmokeAlarmContact(content);
                        } else {
                            mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), 0);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.input_difference), 0);
                    }
                }
            }
        });
    }

    /**
     * 获取报警联系人
     */
    private void startGetSmokeAlarmContact() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            if (mActivity.mDeviceInfo != null) {
                OkHttpUtil.getAlarmContact(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Cancelled calls post nothing.
                        if (!call.isCanceled()) { // 判断是否是取消请求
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

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "getSmokeAlarmContact responseData: " + responseData);
                            // Malformed JSON, a missing body or an HTTP error each post a failure
                            // with -1, unless the call was cancelled.
                            if (!call.isCanceled() && responseData != null) {
                                try {
                                    JSONObject json = new JSONObject(responseData);
                                    int result = json.getInt("result");
                                    int errorCode = json.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        String contactDetails = json.getString("contact_details");
                                        sendMsg(Constants.MSG_WHAT_GET_SMOKE_DETECTION_CONTACT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, contactDetails);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) { // 判断是否是取消请求
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) { // 判断是否是取消请求
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(Constants.MSG_WHAT_GET_SMOKE_DETECTION_CONTACT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                    }
                });
            }
        }
    }

    /**
     * 设置报警联系人
     */
    private void startSetSmokeAlarmContact(String contact) {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetSmokeAlarmContact();
                }
            });
            OkHttpUtil.setAlarmContact(mActivity.mDeviceInfo.getnDevID(),
                    getResources().getString(R.string.common_language_code),
                    contact, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (!call.isCanceled()) { // 判断是否是取消请求
                                sendFailureMsg(-1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-successful HTTP status is reported as a failure unless the
                            // call was cancelled.
                            if (response.isSuccessful()) {
                                String responseData = null;
                                if (response.body() != null) {
                                    responseData = response.body().string();
                                }
                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeAlarmContact responseData: " + responseData);
                                if (responseData != null && !call.isCanceled()) {
                                    try {
                                        JSONObject json = new JSONObject(responseData);
                                        int result = json.getInt("result");
                                        int errorCode = json.getInt("error_code");
                                        if (result == 0 && errorCode == 0) {
                                            String contactDetails = json.getString("contact_details");
                                            sendMsg(Constants.MSG_WHAT_SET_SMOKE_DETECTION_CONTACT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, contactDetails);
                                        } else {
                                            sendFailureMsg(errorCode);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    if (!call.isCanceled()) { // 判断是否是取消请求
                                        sendFailureMsg(-1);
                                    }
                                }
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }

                        private void sendFailureMsg(int errorCode) {
                            sendMsg(Constants.MSG_WHAT_SET_SMOKE_DETECTION_CONTACT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                        }
                    });
        }
    }

    /**
     * Cancels the pending contact request through OkHttpUtil.
     */
    private void stopSetSmokeAlarmContact() {
        OkHttpUtil.cancelSetAlarmContact();
    }

    /**
     * 设置烟感探测开关
     */
    private void startSetSmokeDetection() {
        if (mDeviceXParam != null) {
            if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
                mSetThreadID += 1;
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                new SmokeDetectionSettingThread(mSetThreadID, this, mDeviceXParam, mActivity.mDeviceInfo).start();
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), 0);
            }
        }
    }

    /**
     * Cancelling only bumps the ID and closes the dialog. A worker already running still finishes
     * its device call, but its success message is not sent.
     */
    private void stopSetSmokeDetection() {
        mSetThreadID += 1;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Back from the top bar goes through the old-layout back handling.
     */
    public void backMethod() {
        backMethodOld();
    }

    /**
     * Handles back in a fixed order; each step that acts returns. First an open record dialog is
     * cancelled. Then a pending sound type is sent, and that callback calls back again on success.
     * Then the open sub-panel is closed or its changes saved. On version 4, a main switch with
     * nothing enabled prompts the user. Finally changes are saved, or the screen is left.
     */
    private void backMethodOld() {
        if (recordDialog != null) {
            if (recordDialog.isShowing()) {
                if(null!=recordDialog.getOnRecordDialogClickListening()){
                    recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
                }
            }
        }
        //选择的音频类型与当前的不一样时，点击返回按钮后先发送
        if (mSetAlarmAudioType != 0 && mSetAlarmAudioType != mCurAlarmAudioType ) {
            sendRecordFile("", mSetAlarmAudioType);
            return;
        }
        //如果当前页面处于提示音、报警音页面
        if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();
            return;
        }

        // hideAlarmTimeLayout may refuse to close, for example for a custom type with no enabled
        // period, in which case back does nothing more.
        if(binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE){
            hideAlarmTimeLayout();
            return;
        }

        // Inside the version-4 motion panel, back saves when checkViewStatus finds changes; the
        // reload after the save closes the panel. Otherwise the panel just closes. Cancelling the
        // dialog stops the save and the reload and clears the modified flag.
        if (isShowMotionDetectionLayout) {
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                hideMotionDetectionLayoutV4();
            }
            return;
        }
        // Inside the smoke panel, a sensitivity in the working copy that differs from the cache is
        // sent, and the result handler reloads and closes the panel; an equal value just closes
        // it.
        if (isShowSmokeDetectionLayout && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && mDeviceXParam != null) {
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != mDeviceXParam.getnSmokeSensitivity()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                startSetSmokeDetection();
            } else {
                hideSmokeDetectionLayoutV4();
            }
            return;
        }
        // 报警开关打开，但侦测、人形侦测、烟感都未开启时，提示是否继续设置
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && binding.cbOpenAlarmSwitch.isChecked()) {
            // With the main switch on, isTurnOn stays 1 unless motion was on as read from the
            // device, AI detection is 1, or smoke sensitivity is 1. For example, a device with no
            // motion config, AI at 10 and smoke at 10 gets the prompt. Continuing dismisses it;
            // giving up pops the fragment without saving.
            int isTurnOn = mHasMotionAlarmConfig && mBMotionAlarmSwitch ? 0 : 1;
            if (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
                int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                switch (humanDetectEnable) {
                    case 0:
                        break;
                    case 1:
                        isTurnOn = 0;
                        break;
                }
            }
            if (mDeviceXParam != null){
                int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
                switch (smokeSensitivity){
                    case 0:
                        break;
                    case 1:
                        isTurnOn = 0;
                        break;
                }
            }
            if (isTurnOn != 0) {
                if (mAlarmSettingDialog == null) {
                    mAlarmSettingDialog = new CommonBottomDialog(mActivity)
                            .setContentText(mActivity.getResources().getString(R.string.alarm_setting_tips))
                            .setCancelText(mActivity.getResources().getString(R.string.give_up_setting))
                            .setConfirmText(mActivity.getResources().getString(R.string.continue_setting))
                            .setCanCancelOutsize(false)
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mAlarmSettingDialog.dismiss();
                                }

                                @Override
                                public void onClickCancel() {
                                    mActivity.getSupportFragmentManager().popBackStack();
                                }
                            });
                }
                mAlarmSettingDialog.show();
                return;
            }
        }
        // Any remaining change is saved. The set result then moves to the home page or closes the
        // activity, so this path does not pop the fragment itself.
        if (checkViewStatus()) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetAlarmAndPromptConfigThread();
                    mActivity.stopGetDeviceConfigure();
                    DeviceConfigSettingActivity.sIsModify = false;
                }
            });
            startSetAlarmAndPromptConfigThread();
            return;
        }

        // With nothing to save, show type 1 closes the activity; other show types pop this
        // fragment.
        if (mActivity.mShowType == 1) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void backMethodNew() {
        if (binding.clHomepage.getVisibility() == View.VISIBLE) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * 移动侦测画框
     */
    private void initMotionAlarmFrameLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionAlarmFrame.setVisibility(View.GONE);
            if (mMotionAlarmFrame != 0) {
                binding.clMotionAlarmFrameV4.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrameV4.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrameV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = (isChecked ? 1 : 10);
                    }
                });
            } else {
                binding.clMotionAlarmFrameV4.setVisibility(View.GONE);
            }
        } else {
            if (mMotionAlarmFrame != 0) {
                binding.clMotionAlarmFrame.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrame.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = (isChecked ? 1 : 10);
                    }
                });
            } else {
                binding.clMotionAlarmFrame.setVisibility(View.GONE);
            }
            refreshAIHumanSettingLayout(true);
        }
    }

    /**
     * 移动侦测时是否启用灯光检测
     */
    private void initMotionLightDetectionLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && 0 != mMotionLightDetection) {
            binding.cbMotionLightDetectionSwitch.setChecked(1 == mMotionLightDetection);
            binding.cbMotionLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mMotionLightDetection = (isChecked ? 1 : 10);
                }
            });
            binding.clMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
            binding.viewMotionLightDetection.setVisibility(mHasVoicePromptsConfig ? View.VISIBLE : View.GONE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionLightDetectionSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving the time panel with the custom type selected needs at least one period switched on.
     * For example, two custom periods both off show a toast and keep the panel open. Otherwise the
     * panel slides out and the version-4 motion panel or the main view returns.
     */
    private void hideAlarmTimeLayout() {

        boolean isShowHint = true;
        if (mCurrentAlarmTimeType == 3) {
            if (mCurrentSetAlarmTimeList.size() > 0) {
                for (CustomAlarmTimeInfo info : mCurrentSetAlarmTimeList) {
                    if (1 == info.getAlarmTimeSwitch()) {//如果有打开开关的时间段，则不提示
                        isShowHint = false;
                        break;
                    }
                }
            }
            if (isShowHint) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                return;
            }
        }

        binding.llAlarmTimeSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }

    }

    /**
     * 更新 AI 人体侦测相关布局以及信息
     */
    private void refreshAIHumanSettingLayout(boolean visible) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout isShow = " + visible);
        if (visible && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout humanDetectEnable = " + humanDetectEnable);
            if (humanDetectEnable == 0) {//0:没有人体侦测
                binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
                binding.clAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int detectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (detectEnable == 1) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatusV4.setEnabled(true);
                    } else if (detectEnable == 10) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatusV4.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                } else {
                    if (detectEnable == 1) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatus.setEnabled(true);
                    } else if (detectEnable == 10) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatus.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout else");
            binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
        }
    }

    /**
     * 检查录音和存储权限
     */
    @AfterPermissionGranted(9)
    public void checkPermissionMicAndStorage() {

        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            showAlarmTipVoiceTypeLayout();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_alarm_audio_coustom), 9, perms);
        }
    }

    /**
     * Only a permanent denial of request 9 opens the app-settings dialog; ordinary denials do
     * nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "somePermissionPermanentlyDenied perms = " + perms.toString());
            switch (requestCode) {
                case 9:
                    new AppSettingsDialog.Builder(this).setRationale(getString(R.string.str_alarm_audio_coustom_permissions_denied)).setTitle(getString(R.string.str_necessary_permission)).build().show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示高级侦测布局
     */
    private void showMotionDetectionV4() {
        binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);

        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_msg_motion));
        isShowMotionDetectionLayout = true;
        DeviceConfigSettingActivity.sIsModify = false;
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showMotionDetectionV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    /**
     * Safe to call when the panel is already hidden; nothing but the log runs then.
     */
    private void hideMotionDetectionLayoutV4() {
        if (isShowMotionDetectionLayout) {
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);

            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowMotionDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideMotionDetectionLayoutV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    /**一个设置的工作线程*/
    private static class SmokeDetectionSettingThread extends Thread
    {
        private int mThreadID;
        private WeakReference<DeviceConfigSettingAlarmSettingFragment>
                mWeakReference = null;
        private DeviceXParam mDeviceXParam = null;
        private DeviceInfo mDeviceInfo = null;
        /**
         * Two attempts: the second runs only when the first asks for a fresh login.
         */
        private int runCount = 2;

        public SmokeDetectionSettingThread(int threadID,
                                           DeviceConfigSettingAlarmSettingFragment fragment,
                                           DeviceXParam deviceXParam,
                                           DeviceInfo deviceInfo) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            DeviceConfigSettingAlarmSettingFragment fragment = mWeakReference.get();
            if (fragment == null) return;

            //登录
            LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mActivity, mDeviceInfo);

            // A cancel or a newer request during the login ends the run before any device call.
            if (mThreadID != fragment.mSetThreadID || interrupted()) {//中断
                return;
            }

            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {

                int result = 0;
                for (int i = 0; i < runCount; i++) {
                    result = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);
                    if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {//重新登录后重试
                        try {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        break;
                    }
                }

                // The ID is checked again after the device call, so a cancel during the call drops
                // the success message.
                if (mThreadID != fragment.mSetThreadID || interrupted()) {//中断
                    return;
                }

                //发送结果给UI线程
                fragment.sendMsg(Constants.MSG_WHAT_SET_SMOKE_DETECTION, Constants.MSG_CODE_COMMON_SUCCESSFUL,
                        result);
                return;
            } else if (loginHandle != null) {//登录失败
                //发送结果给UI线程
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    fragment.sendMsg(Constants.MSG_WHAT_SET_SMOKE_DETECTION, Constants.MSG_CODE_COMMON_FAILURE,
                            loginHandle.getnResult());
                } else {
                    fragment.sendMsg(Constants.MSG_WHAT_SET_SMOKE_DETECTION, Constants.MSG_CODE_COMMON_FAILURE,
                            -1);
                }
            }
        }
    }

    /**
     * 更新设备报警状态
     */
    private void updateAlarmStatus() {
        if (mActivity.mIsLanPassMode) {
            return;
        }
        boolean bNewAlarmOn = mBMainAlarmSwitch;
        int nDevAlarmOnOld = mActivity.mDeviceInfo.getIsAlarmOn();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage MSG_WHAT_GET_SETTING_CONFIGURE isAlarmOn = " + nDevAlarmOnOld + ", bf = " + bNewAlarmOn);
        if (nDevAlarmOnOld == 1
                || nDevAlarmOnOld == 2
                || (nDevAlarmOnOld == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), bNewAlarmOn);
        } else {
            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), bNewAlarmOn);
        }
        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
        if (deviceInfoWithAlarmMessage != null) {
            long lTimeStamp = System.currentTimeMillis();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "updateAlarmStatus update status timestamp = " + lTimeStamp);
            deviceInfoWithAlarmMessage.setlAlarmStatusChangeTime(lTimeStamp);
        }
    }

    /**
     * 显示烟雾侦测布局
     */
    private void showSmokeDetectionLayoutV4() {
        binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.VISIBLE);

        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_setting_smoke_detection_title));
        isShowSmokeDetectionLayout = true;
    }

    /**
     * Like hideMotionDetectionLayoutV4, does nothing when the panel is not open.
     */
    private void hideSmokeDetectionLayoutV4() {
        if (isShowSmokeDetectionLayout) {
            binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.GONE);

            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowSmokeDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideSmokeDetectionLayoutV4 isShowSmokeDetectionLayout = " + isShowSmokeDetectionLayout);
    }

    /**
     * Reads or writes the alarm and voice prompt settings of the device in the background
     * and reports the outcome to the fragment's handler.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        /**
         * The constructor chosen sets the mode: the short one reads, the long one saves.
         */
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        private int aiEnable;
        private int aiSwitch;

        /**
         * Passed through to setTemperatureSetting; startSetAlarmAndPromptConfigThread passes
         * false.
         */
        private boolean isTemperatureSetting;

        private boolean hasAlarmConfig = false;

        private boolean bMainAlarmSwitch = false;
        private boolean bMotionDetection = false;

        private boolean hasVoicePromptsConfig = false;

        private boolean bVoicePromptsMainSwitch = false;
        private boolean bAlarmVoiceSwitch = false;
        private int nLanguage = 1000;

        private boolean hasExIOConfig = false;
        private int nIOMode = 0;

        private DeviceInfo info = null;

        private int motionLightDetection;

        private int motionAlarmFrame;

        private int nOPType = OP_TYPE_GET;

        private int mThreadID;

        private List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList;

        /**
         * One retry, used only after a login-again result.
         */
        private int runCount = 2;

        /**
         * List reference from the fragment, not a copy.
         */
        private ArrayList<Integer> alarmArea;

        /**
         * Saving constructor: captures the fragment's values when the save is started. The area
         * grid size is not captured; run reads mAlarmAreaRows and mAlarmAreaColumns from the
         * fragment when it builds the request.
         */
        public AlarmAndPromptConfigThread(int aiEnable, int aiSwitch, boolean isTemperatureSetting, boolean hasAlarmConfig,
                                          boolean bMainAlarmSwitch, boolean bMotionDetection, boolean hasVoicePromptsConfig,
                                          boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
                                          boolean hasExIOConfig, int nIOMode, List<CustomAlarmTimeInfo> customAlarmTimeInfoList,
                                          ArrayList<Integer> alarmAreaList, int motionAlarmFrame,
                                          int motionLightDetection, DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_SET;
            this.aiEnable = aiEnable;
            this.aiSwitch = aiSwitch;
            this.isTemperatureSetting = isTemperatureSetting;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.bMotionDetection = bMotionDetection;
            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;
            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.mCustomAlarmTimeInfoList = customAlarmTimeInfoList;
            this.alarmArea = alarmAreaList;
            this.motionAlarmFrame = motionAlarmFrame;
            this.motionLightDetection = motionLightDetection;
            this.info = info;
            this.mThreadID = threadID;
        }

        /**
         * Reading constructor: only the device and the ID are needed.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_GET;
            this.mThreadID = threadID;
            this.info = info;
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,nOPType=" + nOPType);
            if (nOPType == OP_TYPE_GET) {
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    AlarmConfigInfo alarmConfigInfo = null;
                    int loginCount = 0;
                    // loginCount grows only on the re-login path. For example, two login-again
                    // results in a row end the loop with that code still in alarmConfigInfo, which
                    // handleMessage handles by starting one more login.
                    while (loginCount < this.runCount) {
                        alarmConfigInfo = DeviceAlarmSetting.getAlarmConfig(this.info, loginHandle);
                        // -276: the login session is no longer valid, log in again and retry
                        if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                loginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                        loginCount++;
                    }
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    // A null configuration posts nothing, so the loading dialog stays until the
                    // user cancels it.
                    if (alarmConfigInfo != null) {
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT;
                        message.arg1 = alarmConfigInfo.getnResult();
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", alarmConfigInfo);
                        message.setData(data);
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else {
                    // A failed login posts its code as a login result for reading; a null handle
                    // posts nothing.
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted() || loginHandle == null) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            } else if (nOPType == OP_TYPE_SET) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,mThreadID=" + mThreadID + "," + mSetAlarmAndPromptConfigThreadID);
                if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,alarmArea.size()=" + this.alarmArea.size() + ",runCount=" + runCount);
                AlarmConfigInfo alarmConfigInfo = null;

                // A non-empty area list from the fragment is sent as the areas; otherwise the
                // other branch sends DeviceAlarmSetting.ServerAlarmAreaList. Apart from that, both
                // branches build the same request.
                if (this.alarmArea != null && this.alarmArea.size() > 0) {
                    if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        for (int loginCount = 0; loginCount < this.runCount; loginCount++) {
                            LogUtil.i("AlarmSettingTest", "settingThread mMotionAlarmSwitch = " + mMotionAlarmSwitch);
                            AlarmConfigInfo alarmConfigInfo2 = new AlarmConfigInfo();
                            alarmConfigInfo2.setAiEnable(aiEnable);
                            alarmConfigInfo2.setAiSwitch(aiSwitch);
                            alarmConfigInfo2.setTemperatureSetting(isTemperatureSetting);
                            alarmConfigInfo2.setHasAlarmConfig(hasAlarmConfig);
                            alarmConfigInfo2.setbMainAlarmSwitch(bMainAlarmSwitch);

                            alarmConfigInfo2.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                            alarmConfigInfo2.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                            alarmConfigInfo2.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                            alarmConfigInfo2.setnLanguage(nLanguage);

                            alarmConfigInfo2.setHasExIOConfig(hasExIOConfig);
                            alarmConfigInfo2.setnIOMode(nIOMode);

                            // Below version 4, when no detection row is shown, a main switch that
                            // is on forces motion detection on as well; for example, main on and
                            // motion off still sends motion on. In every other case the user's
                            // motion value is sent.
                            if (!isShowAlarmDetection && GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                                if (bMainAlarmSwitch) {
                                    alarmConfigInfo2.setbMotionAlarmSwitch(true);
                                } else {
                                    alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                                }
                            } else {
                                alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                            }

                            // Time and area are always marked as settable. The period count is the
                            // list size, while only indexes 0 to 2 fill slots 1 to 3, and seconds
                            // are sent as 0.
                            alarmConfigInfo2.setCanSetTimeAndArea(1);
                            alarmConfigInfo2.setAlarmrows(mAlarmAreaRows);
                            alarmConfigInfo2.setAlarmcolumns(mAlarmAreaColumns);
                            alarmConfigInfo2.setAlarmAreaList(this.alarmArea);

                            alarmConfigInfo2.setMotionAlarmFrame(motionAlarmFrame);
                            alarmConfigInfo2.setMotionLightDetection(motionLightDetection);
                            alarmConfigInfo2.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList.size());

                            for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                                CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                                int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                int startHour = customAlarmTimeInfo.getStartTimeHour();
                                int startMin = customAlarmTimeInfo.getStartTimeMinute();
                                int endHour = customAlarmTimeInfo.getEndTimeHour();
                                int endMin = customAlarmTimeInfo.getEndTimeMinute();

                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch + "\n" +
                                        "startHour: " + startHour + "\n" +
                                        "startMin: " + startMin + "\n" +
                                        "endHour: " + endHour + "\n" +
                                        "endMin: " + endMin);

                                switch (i) {
                                    case 0:
                                        alarmConfigInfo2.setServerAlarmSwitch1(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime1(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime1(endHour, endMin, 0);
                                        break;
                                    case 1:
                                        alarmConfigInfo2.setServerAlarmSwitch2(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime2(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime2(endHour, endMin, 0);
                                        break;
                                    case 2:
                                        alarmConfigInfo2.setServerAlarmSwitch3(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime3(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime3(endHour, endMin, 0);
                                        break;
                                }
                            }

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: alarmConfigInfo " + alarmConfigInfo2.toString());

                            alarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo2, loginHandle);

                            // A login-again result triggers one re-login and another try; an
                            // IOException from that login is ignored.
                            if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A failed login in the area branch posts the login code, or -1 for a null
                        // handle, and returns, provided this thread is still current.
                        if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                            if (loginHandle != null) {
                                Message message = mBaseFragmentHandler.obtainMessage();
                                message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                                message.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(message);
                            } else {
                                Message message = mBaseFragmentHandler.obtainMessage();
                                message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                                message.arg1 = -1;
                                mBaseFragmentHandler.sendMessage(message);
                            }
                            return;
                        }
                    }
                } else if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    for (int loginCount = 0; loginCount < this.runCount; loginCount++) {
                        LogUtil.i("AlarmSettingTest", "setAlarm mMotionAlrmSwitch = " + mMotionAlarmSwitch);
                        AlarmConfigInfo alarmConfigInfo2 = new AlarmConfigInfo();
                        alarmConfigInfo2.setAiEnable(aiEnable);
                        alarmConfigInfo2.setAiSwitch(aiSwitch);
                        alarmConfigInfo2.setTemperatureSetting(isTemperatureSetting);
                        alarmConfigInfo2.setHasAlarmConfig(hasAlarmConfig);
                        alarmConfigInfo2.setbMainAlarmSwitch(bMainAlarmSwitch);

                        alarmConfigInfo2.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                        alarmConfigInfo2.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                        alarmConfigInfo2.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                        alarmConfigInfo2.setnLanguage(nLanguage);

                        alarmConfigInfo2.setHasExIOConfig(hasExIOConfig);
                        alarmConfigInfo2.setnIOMode(nIOMode);

                        // Same motion rule as in the area branch.
                        if (!isShowAlarmDetection && GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                            if (bMainAlarmSwitch) {
                                alarmConfigInfo2.setbMotionAlarmSwitch(true);
                            } else {
                                alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                            }
                        } else {
                            alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                        }

                        alarmConfigInfo2.setCanSetTimeAndArea(1);
                        alarmConfigInfo2.setAlarmrows(mAlarmAreaRows);
                        alarmConfigInfo2.setAlarmcolumns(mAlarmAreaColumns);
                        alarmConfigInfo2.setMotionAlarmFrame(motionAlarmFrame);
                        alarmConfigInfo2.setMotionLightDetection(motionLightDetection);
                        // The areas sent here are the static server list, which an empty fragment
                        // area list falls back to.
                        alarmConfigInfo2.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                        alarmConfigInfo2.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList.size());

                        for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                            CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                            int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                            int startHour = customAlarmTimeInfo.getStartTimeHour();
                            int startMin = customAlarmTimeInfo.getStartTimeMinute();
                            int endHour = customAlarmTimeInfo.getEndTimeHour();
                            int endMin = customAlarmTimeInfo.getEndTimeMinute();

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch + "\n" +
                                    "startHour: " + startHour + "\n" +
                                    "startMin: " + startMin + "\n" +
                                    "endHour: " + endHour + "\n" +
                                    "endMin: " + endMin);

                            switch (i) {
                                case 0:
                                    alarmConfigInfo2.setServerAlarmSwitch1(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime1(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime1(endHour, endMin, 0);
                                    break;
                                case 1:
                                    alarmConfigInfo2.setServerAlarmSwitch2(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime2(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime2(endHour, endMin, 0);
                                    break;
                                case 2:
                                    alarmConfigInfo2.setServerAlarmSwitch3(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime3(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime3(endHour, endMin, 0);
                                    break;
                            }
                        }

                        alarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo2, loginHandle);

                        if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                } else {
                    // Same login-failure report as in the area branch.
                    if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                        if (loginHandle != null) {
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                            message.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(message);
                        } else {
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                            message.arg1 = -1;
                            mBaseFragmentHandler.sendMessage(message);
                        }
                        return;
                    }
                }
                // A result is posted with its code as arg1 and the parcel attached, only while the
                // ID still matches. A null result is posted as a login failure with -1 without
                // checking the ID; this includes the case where the login-failure report above
                // skipped because the thread was stale.
                if (alarmConfigInfo != null) {
                    if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = Defines.HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT;
                    message.arg1 = alarmConfigInfo.getnResult();
                    Bundle data = new Bundle();
                    data.putParcelable("device_param", alarmConfigInfo);
                    message.setData(data);
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                    message.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }
}
