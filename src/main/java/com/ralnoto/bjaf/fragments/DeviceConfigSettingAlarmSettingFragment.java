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
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the device alarm and prompt settings. It switches between an older layout and a
 * newer one, depending on the device configuration version. It stays tied to
 * DeviceConfigSettingActivity for its login handle, dialogs and back stack.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private final String TAG = "DeviceConfigSettingAlarmSettingFragment";

    /**
     * These statics are shared across instances and outlive the fragment. Anything written here
     * stays visible to the next screen that reads them until it is reset.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
    public static int sAlarmAreaColumns = 8;
    public static int sAlarmAreaRows = 4;
    public static String sRectAreaString = "";
    public static boolean sIsReverse = false;

    private DeviceConfigSettingActivity mActivity;
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    private AlarmConfigInfo mAlarmAndPromptInfo;
    private boolean mCbMotionAlarmFrameCheck;
    private boolean mCbMotionLightCheck;
    private boolean mCbOpenAlarmCheck;
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbOpenHumanDetectionCheck;
    private boolean mcbOpenAlarmMotionDetectionCheck;
    private int mMotionAlarmFrame;
    private int mMotionLightDetection;
    private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;

    //数据部分
    private static final int NV_LANGUAGE_EN = 1100;
    private final int NV_LANGUAGE_CN = 1000;

    private SelectTimeDialog4 selectTimeDialog = null;

    /**
     * mGetAlarmTimeType only covers the three preset types. mCurrentAlarmTimeType can also be 3
     * (custom), matching ALL_DAY..CUSTOM_TIME further down.
     */
    private int mGetAlarmTimeType;   //全天=0、日间=1、夜间=2
    private int mCurrentAlarmTimeType;//全天=0、日间=1、夜间=2、自定义（有数据的时候）=3
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList;
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;

    // 线程相关
    private int mGetAlarmAndPromptConfigThreadID = 0;
    private int mSetAlarmAndPromptConfigThreadID = 0;

    private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();

    // 是否有报警配置
    boolean mHasAlarmConfig = false;

    boolean mBMainAlarmSwitch = false;              // 主总开关  
    boolean mBMotionAlarmSwitch = false;            // 移动报警开关  
    boolean mBPIRAlarmSwitch = false;               // 人体红外报警开关  
    boolean mBSmokeAlarmSwitch = false;             // 烟雾报警开关  
    // 语音提示总开关  
    boolean mHasVoicePromptsConfig = false;
    boolean mBVoicePromptsMainSwitch = false;  
    //报警语音开关  
    boolean mBAlarmVoiceSwitch = false;     
    int mLanguage = NV_LANGUAGE_CN;            // 语言  
 
    // 远程输出交互量  
    boolean mHasExIOConfig = false;  
    int mIOMode = 0;                                // 远程输出I/O模式  
 
    // 是否有能力设置时间和防区  
    int mCanSetTimeAndArea = 0;  
 
    boolean mMotionAlarmSwitch = false;             // 移动报警开关  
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
 
    private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();

    private String recordName = "";
    //正在播放的录音
    private String playingRecordName = "";
    private boolean isRecording = false;
    //原警报声音类型
    private int mCurAlarmAudioType = 0;
    //设置的警报声音类型
    private int mSetAlarmAudioType = 0;

    private boolean mHasMotionAlarmConfig = false;

    private CommonBottomDialog mAlarmSettingDialog = null;

    private boolean isShowMotionDetectionLayout = false;
    private boolean isShowSmokeDetectionLayout = false;

    private boolean isGetConfigAfterModifyDetection = false;

    private SmokeContactInputDialog mSmokeContactInputDialog = null;

    // TF卡不可用时是否还需要弹出格式化提示
    private boolean mIsNeedShowTFCardFormatDialog = true;
    private int mSetThreadID = 0;
    private DeviceXParam mDeviceXParam = null;
    private boolean initView = false;
    private boolean isShowAlarmDetection = false;
    private boolean isSmokeDetectionModify = false;
    
    public static DeviceConfigSettingAlarmSettingFragment newInstance() {
        DeviceConfigSettingAlarmSettingFragment fragment = new DeviceConfigSettingAlarmSettingFragment();
        return fragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if this fragment is attached to any other
        // activity. Every click handler depends on mActivity being this type.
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
                // The save button is disabled before the thread starts so a second tap cannot
                // launch a parallel set request. Whatever finishes the save has to re-enable it.
                mActivity.showLoadingDialog(false, "", null);
                binding.btnSave.setEnabled(false);
                startSetAlarmAndPromptConfigThread();
                break;
            case R.id.cl_all_day_alarm:
                // Presets are passed as start hour/minute and end hour/minute. All day is
                // 00:00-23:59 rather than 00:00-24:00, because hours only go to 23.
                addCustomTimeData(ALL_DAY, 0, 0, 23, 59);
                break;
            case R.id.cl_daytime_alarm:
                addCustomTimeData(DAY_TIME, 8, 0, 20, 0);
                break;
            case R.id.cl_night_alarm:
                // For night the end time (08:00) is earlier than the start time (20:00). The range
                // wraps past midnight, so the receiver must not assume start < end.
                addCustomTimeData(NIGHT, 20, 0, 8, 0);
                break;
            case R.id.cl_custom_alarm:
                getUserCustomAlarmTimeList();
                // The custom list is loaded before the layout is refreshed, so the refresh shows
                // the current custom entries.
                refreshAlarmTimeLayout(CUSTOM_TIME);
                break;
            case R.id.cl_select_alarm_time:
            case R.id.cl_select_alarm_time_v4:
                binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
                // Devices at configure version 4 and above use the V4 motion-detection layout as
                // the page to slide away. Older ones slide out the main scroll view instead.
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
                // While recording, choosing the default tone is ignored, so the audio type cannot
                // change mid-recording.
                if(isRecording){
                    return;
                }
                // Audio type 1 selects the default tone and type 2 a custom recording. The playing
                // clip is paused so it does not keep sounding after the list is hidden.
                mSetAlarmAudioType = 1;
                RecordUtils.getInstance().pause(playingRecordName);
                hideRecordList();
                break;
            case R.id.cl_alarm_tip_voice_type_custom_recording:
                mSetAlarmAudioType = 2;
                showRecordList();
                break;
            case R.id.cl_alarm_area:
            case R.id.cl_alarm_area_v4:
                DeviceConfigAlarmAreaSelectActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(),
                        mActivity.mLoginHandle, mAlarmAreaColumns, mAlarmAreaRows,mActivity.mDeviceInfo);
                break;
            case R.id.rl_add_custom_time:
                // The dialog and its listener are built once and reused. The callback captures
                // selectTimeDialog, which is non-null by the time getTime runs.
                if (selectTimeDialog == null) {
                    selectTimeDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                        @Override
                        public void getTime(int sh, int sm, int eh, int em) {
                            LogUtil.i(TAG, "selectTime = " + sh + ":" + sm + "-" + eh + ":" + em);
                            // An equal start and end would give a zero-length range. The dialog
                            // stays open so the user can correct it.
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
                // The contact input dialog is created lazily on first use and then kept.
                if (mSmokeContactInputDialog == null) {
                    initContactInputDialog();
                }
                mSmokeContactInputDialog.show();
                break;

        }
    }

    @Override
    protected int[] bindClickId() {
        // Every id handled in onClicked has to be listed here, or its view never gets the click
        // listener.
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
        // The AI human detection sub-page sets this flag on the activity. The view and alarm
        // status are rebuilt only then, and the flag is cleared so later resumes skip the rebuild.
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

    /**
     * With a null preLayout the homepage is shown without animation, as on first display.
     * Otherwise the previous page slides out to the right while the homepage slides in from the
     * left.
     */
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

    /**
     * Forward navigation: the old page leaves to the left and the new one enters from the right.
     * hideLayout below is the reverse.
     */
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

    private void initView() {
        initOldVersionView();
        int mShowType = mActivity.mShowType;

        // TF卡不可用时，弹出一次格式化提示
        if (mShowType == 1 &&
                mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 &&
                GlobalDefines.sDeviceConfigure.getmRecordInfo() != null && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8 && mIsNeedShowTFCardFormatDialog) {
            // The flag is cleared before the dialog is shown, so returning through initView (for
            // example from onResume) does not prompt again even if the user cancels.
            mIsNeedShowTFCardFormatDialog = false;
            new CommonBottomDialog(mActivity).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                @Override
                public void onClickConfirm(CommonBottomDialog dialog) {
                    dialog.dismiss();
                    // Cancelling the loading dialog stops the format thread. Progress and results
                    // are reported back through mBaseFragmentHandler.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mActivity.stopSDCardFormatThread();
                        }
                    });
                    mActivity.startSDCardFormatThread(mBaseFragmentHandler);
                }

                @Override
                public void onClickCancel() {
                }
            }).show();
        }
    }

    private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";

    private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";

    private static final int ALL_DAY = 0;
    private static final int DAY_TIME = 1;
    private static final int NIGHT = 2;
    private static final int CUSTOM_TIME = 3;

    private static final String ALARM_VERSION_KEY = "alarm_version_key";
}
