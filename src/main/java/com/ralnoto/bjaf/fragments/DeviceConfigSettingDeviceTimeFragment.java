/*
 * Shows and edits a device's date, time and time zone. The current setting is read either from a
 * shared cached device configuration or from the host activity, and the time type chooses the
 * editor. Below 2, a fixed 25-entry whole-hour zone list is shown in a dialog. At 2 or more, a
 * searchable city list is fetched over HTTP, and each city's UTC label is mapped to an hour zone
 * plus a signed minute offset. Writes run on DateTimeConfigThread, which logs in, calls the SDK
 * setter and posts its result code to handleMessage for toasts or closing the activity. Generation
 * counters make superseded threads drop their results. Three pages (home, zone list, manual
 * calibration) are switched by visibility, and mIsCdup tells back navigation whether to pop the
 * fragment or return to the home page.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.TimeZoneCityListAdapter;
import com.ralnoto.bjaf.adapters.TimeZoneListAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceTimeBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.TimeZoneCityInfo;
import com.ralnoto.bjaf.entities.TimeZoneInfo;
import com.ralnoto.bjaf.json.TimeZoneCityJsonParse;
import com.ralnoto.bjaf.ui.SelectTimeDialog;
import com.ralnoto.bjaf.utils.DialogUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also acts as the item click listener for the whole-hour zone list shown in the dialog on the
 * time-type-below-2 path.
 */
public class DeviceConfigSettingDeviceTimeFragment extends BaseFragment<FragmentConfigDeviceTimeBinding> implements AdapterView.OnItemClickListener {
    /**
     * Set in onAttach by casting the context, so the host must be a DeviceConfigSettingActivity or
     * attaching throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;
    private final String TAG = "DeviceConfigSettingDeviceTimeFragment";
    /**
     * Both pickers are created on first tap and reused afterwards, so they are seeded from
     * strDeviceCurrentTime only once, at creation.
     */
    private SelectTimeDialog selectTimeDialog, selectDateDialog;
    /**
     * Device time as a date and a time joined by one space, with the date split on '-' and the
     * time on ':' by the pickers and the manual calibration page. Empty until a config arrives,
     * and those splits then throw and are caught.
     */
    private String strDeviceCurrentTime = "";
    /**
     * True only while the manual calibration page is open. The set methods then send the picker
     * texts instead of mStrTime.
     */
    private boolean isWhenManualCalibration = false;
    /**
     * Get generation counter: every start and stop increments it, and a get thread posts only
     * while its captured ID still matches, so results of stopped or replaced threads are dropped.
     */
    private int mGetDateTimeConfigThreadID = 0;
    /**
     * One reference shared by get, set and sync threads. Each start overwrites it, so the stop
     * methods can interrupt only the most recently started thread.
     */
    private DateTimeConfigThread mDateTimeConfigThread;
    /**
     * Set generation counter, shared by the confirm, back-save and phone-sync paths. It works like
     * the get counter, so a newer write makes an older pending write discard its result.
     */
    private int mSetDateTimeConfigThreadID = 0;
    /**
     * Selected row passed to TimeZoneListAdapter when the dialog is built. It is kept equal to
     * mTimeZoneIndex wherever either is assigned from a config or a dialog click.
     */
    private int mRegionIndex = 0;
    private ListView mListView;
    private TimeZoneListAdapter mRegionAdapter;
    private Dialog mDialog;
    /**
     * Default until a config is read; sent as the time when saving from the home page.
     */
    private String mStrTime = "1970-01-01 00:00:00";
    private boolean mIsTimeZoneEnable = false;
    /**
     * Its meaning depends on the path. Below time type 2 it is a list position 0..24 (device zone
     * plus 12). At 2 or more it is the signed hour zone from the city data, for example -9 for
     * UTC-09:30.
     */
    private int mTimeZoneIndex = 20;
    /**
     * Built by initTimeZoneData only on the time-type-below-2 path; the dialog replaces a null
     * with an empty list so the adapter still gets a list.
     */
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    /**
     * Device time type; a value of 2 or more selects the city list, offset-aware setter and
     * offset-aware label throughout.
     */
    private int mTimeFormat;
    private int mGetTimeZoneDataThreadID = 0;
    private final int RESTULT_CODE_GET_TIME_ZONE_DATA = 1;
    private final String CITY_DATA_URL = "time/?language=";
    /**
     * Read from a string resource in initViews and passed to the city list request.
     */
    private String mLanguageType = "en";

    /**
     * Rows the city adapter shows. Filtering clears and refills this same list from mOriginalList.
     */
    private List<TimeZoneCityInfo> mCityDataList;
    private TimeZoneCityListAdapter mCityDataAdapter;
    /**
     * Minutes added to the hour zone, signed like the zone: -30 for UTC-09:30, 45 for UTC+05:45, 0
     * for whole hours.
     */
    private int mTimeZoneOffset = 0;
    /**
     * Label of the zone currently chosen; checkViewStatus compares it with mGetTimeZone to decide
     * whether leaving should save.
     */
    private String mTimeZone;

    /**
     * Unfiltered city list; the search filter reads from it and restores it when the query is
     * empty.
     */
    private List<TimeZoneCityInfo> mOriginalList;
    /**
     * True while the network error layout is shown; search input is ignored then, because the
     * lists may be empty.
     */
    private boolean mIsNetworkError = false;
    /**
     * True on the home page, where back pops this fragment; false on a sub-page, where back
     * returns to the home page.
     */
    private boolean mIsCdup = true;
    /**
     * Zone label as loaded from the device, the baseline for change detection. It stays null if no
     * label could be derived, which makes checkViewStatus report no change.
     */
    private String mGetTimeZone;

    public static DeviceConfigSettingDeviceTimeFragment newInstance() {
        return new DeviceConfigSettingDeviceTimeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_config_device_time_zone,
                R.id.btn_synchronize_phone_time,
                R.id.iv_top_bar_back,
                R.id.tv_when_manual_calibration_tips,
                R.id.btn_left_common_top_bar2,
                R.id.btn_confirm,
                R.id.cl_config_device_date,
                R.id.cl_config_device_time
        };
    }

    @Override
    protected void onClicked(View view) {
        // Dispatches taps on the ids from bindClickId. Confirm and sync show a loading dialog that
        // handleMessage dismisses when the worker thread's result arrives.
        switch (view.getId()) {
            case R.id.btn_confirm:
                mActivity.showLoadingDialog(false, "", null);
                // Time type 2 or more sends the hour zone with its minute offset; lower types send
                // the list position shifted by -12.
                if(mTimeFormat >=2){
                    startSetDateTimeConfigThreadEX();
                }else {
                    startSetDateTimeConfigThread();
                }
                break;
            case R.id.cl_config_device_date:
                if (selectDateDialog == null) {
                    // The callback writes the chosen value into the manual calibration date field;
                    // nothing is sent to the device until confirm.
                    selectDateDialog = new SelectTimeDialog(mActivity, 0, true, new SelectTimeDialog.OnSelectTime() {
                        @Override
                        public void getTime(String time) {
                            binding.tvDate.setText(time);
                            selectDateDialog.dismiss();
                        }
                    });
                    // Seeds the picker from the device date: "1970-01-01 00:00:00" gives year
                    // 1970, month 1, day 1. A blank or malformed string throws, and the exception
                    // is caught so the picker keeps its own defaults.
                    try {
                        String[] split = strDeviceCurrentTime.split(" ")[0].split("-");
                        selectDateDialog.setData(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                selectDateDialog.show();
                break;
            case R.id.cl_config_device_time:
                if (selectTimeDialog == null) {
                    selectTimeDialog = new SelectTimeDialog(mActivity, 1, true, new SelectTimeDialog.OnSelectTime() {
                        @Override
                        public void getTime(String time) {
                            binding.tvTime.setText(time);
                            selectTimeDialog.dismiss();
                        }
                    });
                    try {
                        // Takes the part after the space: "00:00:00" gives 0, 0, 0. If there is no
                        // space, index 1 throws and is caught.
                        String[] split = strDeviceCurrentTime.split(" ")[1].split(":");
                        selectTimeDialog.setData(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                selectTimeDialog.show();
                break;
            // The first top bar back may save a changed zone before leaving; the second bar and
            // the back icon only return to the home page.
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;
            case R.id.btn_left_common_top_bar2:
            case R.id.iv_top_bar_back:
                backHomePage();
                break;
            case R.id.cl_config_device_time_zone:
                // At time type 2 or more this slides in the city page. Otherwise a fresh dialog
                // and adapter are built on every tap, so the current mRegionIndex is passed in
                // each time.
                if(mTimeFormat >= 2){
                    initViewEX();
                }else {
                    mDialog = DialogUtil.DeviceSettingDlg(mActivity, R.layout.dialog_set_time_zone_layout);
                    if (mListTimeZone == null) {
                        mListTimeZone = new ArrayList<>();
                    }
                    mRegionAdapter = new TimeZoneListAdapter(mActivity, R.layout.listview_select_time_zone_item, mListTimeZone, mRegionIndex);
                    mListView = (ListView) (mDialog.findViewById(R.id.lv_time_zone_list));
                    mListView.setAdapter(mRegionAdapter);

                    mListView.setOnItemClickListener(this);

                    mDialog.show();
                    // The dialog height is set to 300 dp through the window attributes after
                    // show().
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();

                    params.height = GlobalDefines.dp2px(mActivity, 300);
                    mDialog.getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_synchronize_phone_time:

                // Sync sends the phone's current local time; see startSyncDateTimeConfigThread.
                mActivity.showLoadingDialog(false, "", null);

                startSyncDateTimeConfigThread();
                break;

            case R.id.tv_when_manual_calibration_tips:
                showWhenManualCalibration();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // The language code is read before any request, because startGetTimeZoneData sends it.
        mLanguageType = getResources().getString(R.string.str_language_type);
        LogUtil.i(TAG, "run: DeviceDateTimeFragment -> initViews -> mLanguageType = " + mLanguageType);
        // 初始化标题
        binding.tvTextCommonTopBar.setText(getString(R.string.str_device_time));
        // With login version 3 or higher the config comes from the shared cached configuration,
        // and only when the fetch flag is set and the date-time info is non-null. Otherwise
        // nothing is initialised and the fields keep their defaults.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60
                    && GlobalDefines.sDeviceConfigure.getmDateTimeInfo() != null) {
                // The time type is read first, because initView and the branch below depend on it.
                mTimeFormat = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeType();
                initView();
                if(mTimeFormat >=2){
                    mStrTime = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getStrTime();
                    mIsTimeZoneEnable = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().isTimeZoneEnable();
                    mTimeZoneIndex = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeZoneIndex();
                    mTimeZoneOffset = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeOffset();
                    mRegionIndex = mTimeZoneIndex;
                    //下拉刷新监听
                    binding.srNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            showNetworkErrorRefreshingLayout();
                            startGetTimeZoneData();
                        }
                    });
                    // Shows the raw device time string; the pickers and calibration page later
                    // split the copy kept in strDeviceCurrentTime.
                    binding.tvDeviceCurrentTime.setText(getResources().getString(R.string.str_time_zone_current_time) + mStrTime);
                    strDeviceCurrentTime = mStrTime;
                    binding.tvCurrentDeviceTime.setText(getResources().getString(R.string.str_device_current_time) + mStrTime);

                    // Builds the label from zone and offset, for example index 5 with offset 30
                    // gives "(UTC+05:30)". Pairs with no match give an empty label.
                    String currentTimeZone = getCurrentTimeZone(mTimeZoneIndex, mTimeZoneOffset);
                    binding.txtSetTimeZone.setText(currentTimeZone);
                    binding.tvDeviceCurrentTimeZone.setText(getResources().getString(R.string.str_time_zone_current_zone) + currentTimeZone);

                    // Baseline and current label start equal, so checkViewStatus reports no change
                    // until a different city is picked.
                    mGetTimeZone = currentTimeZone;
                    mTimeZone = currentTimeZone;

                    initRecycleView();
                    setSearchListener();
                    // The city list arrives asynchronously as MSG_WHAT_GET_CITY_TIME_ZONE_LIST and
                    // fills the recycler view in handleMessage.
                    startGetTimeZoneData();
                }else {
                    // The list must exist before showAfterGetDateTimeConfigUI, which reads a label
                    // from it by position.
                    initTimeZoneData();
                    showAfterGetDateTimeConfigUI(GlobalDefines.sDeviceConfigure.getmDateTimeInfo());
                }
            }
        } else {
            // Older login versions read the config kept by the host activity and follow the same
            // steps; a null config leaves the page uninitialised.
            if (mActivity.mDateTimeInfo != null) {
                mTimeFormat = mActivity.mDateTimeInfo.getnTimeType();
                initView();
                if(mTimeFormat >=2){
                    mStrTime = mActivity.mDateTimeInfo.getStrTime();
                    mIsTimeZoneEnable = mActivity.mDateTimeInfo.isTimeZoneEnable();
                    mTimeZoneIndex = mActivity.mDateTimeInfo.getnTimeZoneIndex();
                    mTimeZoneOffset = mActivity.mDateTimeInfo.getnTimeOffset();
                    mRegionIndex = mTimeZoneIndex;
                    //下拉刷新监听
                    binding.srNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            showNetworkErrorRefreshingLayout();
                            startGetTimeZoneData();
                        }
                    });
                    binding.tvDeviceCurrentTime.setText(getResources().getString(R.string.str_time_zone_current_time) + mStrTime);
                    strDeviceCurrentTime = mStrTime;
                    binding.tvCurrentDeviceTime.setText(getResources().getString(R.string.str_device_current_time) + mStrTime);

                    String currentTimeZone = getCurrentTimeZone(mTimeZoneIndex, mTimeZoneOffset);
                    binding.txtSetTimeZone.setText(currentTimeZone);
                    binding.tvDeviceCurrentTimeZone.setText(getResources().getString(R.string.str_time_zone_current_zone) + currentTimeZone);

                    mGetTimeZone = currentTimeZone;
                    mTimeZone = currentTimeZone;

                    initRecycleView();
                    setSearchListener();
                    startGetTimeZoneData();
                }else {
                    initTimeZoneData();
                    showAfterGetDateTimeConfigUI(mActivity.mDateTimeInfo);
                }
            }
        }
        // Low-power 4G models do not get the manual calibration entry.
        if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) {
            binding.tvWhenManualCalibrationTips.setVisibility(View.GONE);
        }
        // New-platform devices show the zone as read-only: the arrow and calibration entry are
        // hidden and the zone row is disabled.
        if(mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
            binding.tvSetZoneTitle.setText(R.string.str_time_zone_current_zone2);
            binding.txtSetTimeZone.setPadding(0,0, DimenUtil.dp2px(mActivity,8),0);
            binding.ivSetTimeZoneArrow.setVisibility(View.GONE);

            // 时间校准按钮隐藏
            binding.tvWhenManualCalibrationTips.setVisibility(View.GONE);

            // 关闭时区修改
            binding.clConfigDeviceTimeZone.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stop bumps a counter and interrupts the shared thread reference. stopSet and
        // stopSync bump the same set counter.
        stopGetDateTimeConfigThread();
        stopSetDateTimeConfigThread();
        stopSyncDateTimeConfigThread();
    }

    /**
     * Used at time type 2 or more: sends the time type, hour zone and minute offset unchanged,
     * with no -12 shift.
     */
    private void startSetDateTimeConfigThreadEX() {
        mSetDateTimeConfigThreadID++;
        // On the calibration page the time is the picker texts joined by a space, for example
        // "1970-01-01" + " " + "00:00:00".
        if (isWhenManualCalibration) {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeFormat, binding.tvDate.getText().toString() + " " + binding.tvTime.getText().toString(), mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeFormat, mStrTime, mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset);
        }
        mDateTimeConfigThread.start();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case Defines.HANDLE_MSG_CODE_GET_DATETIME_RESULT:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        Bundle bundle = msg.getData();
                        // A success without a bundle returns early and leaves the page unchanged.
                        if (bundle == null) {
                            return;
                        }
                        DateTimeConfigInfo dateTimeConfigInfo = bundle.getParcelable("device_param");
                        if (dateTimeConfigInfo != null) {
                            showAfterGetDateTimeConfigUI(dateTimeConfigInfo);
                        }
                        break;
                    // This code shares the no-privilege message in both the get and the set
                    // branch.
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        // Re-logs in on a new thread; the new handle is not used here and the read
                        // is not repeated.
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
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case Defines.HANDLE_MSG_CODE_SET_DATETIME_RESULT:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_DATETIME_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    // Success closes the host activity, then shows the confirmation through it.
                    case ResultCode.RESULT_CODE_SUCCESS:
                        mActivity.dismissLoadingDialog();
                        mActivity.finish();
                        mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                        break;
                    // A server connection failure also closes the activity, after showing the
                    // network error message.
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        mActivity.finish();
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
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
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failed before the read, and arg1 holds the login result code. Codes 4097 to
            // 4099 share the connection-tips message, and any unlisted code falls back to the
            // network error message.
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET:
                mActivity.dismissLoadingDialog();
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET" + "--msg.arg1=" + msg.arg1);
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4097:
                    case 4098:
                    case 4099: {
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Same message mapping as the read branch, for a login that failed before a write.
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4097:
                    case 4098:
                    case 4099: {
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            case Constants.MSG_WHAT_GET_CITY_TIME_ZONE_LIST:
                mActivity.dismissLoadingDialog();

                // 下拉刷新关闭
                if (binding != null && binding.srNetworkError != null && binding.srNetworkError.isRefreshing()) {
                    binding.srNetworkError.setRefreshing(false);
                }
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        Bundle bundle = msg.getData();
                        // Success without a bundle is treated like a failed request.
                        if (bundle != null) {
                            handleGetCityTimeZoneSuccessful(bundle);
                        } else {
                            showNetworkErrorLayout();
                        }
                        break;
                    default:
                        showNetworkErrorLayout();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the city list JSON with Gson. A result of 0 and error code 0 with non-empty data
     * fills the list. The identity error code goes to the activity's token handler, and other
     * codes show the error layout. A null body, null parse, empty data or bad JSON returns quietly
     * and leaves the current layout.
     */
    private void handleGetCityTimeZoneSuccessful(Bundle bundle) {
        String string = bundle.getString("msgData");
        LogUtil.i(TAG, "date = " + string);
        if (string == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            TimeZoneCityJsonParse myJsonParse = gson.fromJson(string, TimeZoneCityJsonParse.class);
            if (myJsonParse == null) {
                return;
            }
            int result = myJsonParse.getResult();
            int error_code = myJsonParse.getError_code();
            if(result == 0){
                switch (error_code) {
                    case 0:
                        if (myJsonParse.getData() == null || myJsonParse.getData().size() <= 0) {
                            return;
                        }
                        LogUtil.i(TAG,"size = "+myJsonParse.getData().size());
                        initCityData(myJsonParse.getData());
                        break;
                    case Constants.RESULT_CODE_ERROR_IDENTITY:
                        mActivity.handleToken401();
                        break;
                    default:
                        showNetworkErrorLayout();
                        break;
                }
            }else {
                if (error_code == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else {
                    showNetworkErrorLayout();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the chosen zone label differs from the loaded one, this saves and leaves navigation to
     * the set result, which closes the activity on success. Otherwise it only navigates: sub-page
     * to home, home page pops this fragment.
     */
    public void backMethod() {
        if (checkViewStatus()) {
            mActivity.showLoadingDialog(false, "", null);
            if(mTimeFormat >= 2){
                startSetDateTimeConfigThreadEX();
            }else {
                startSetDateTimeConfigThread();
            }
        } else {
            if (!mIsCdup) {
                backHomePage();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Starts a read with a fresh get ID; does nothing when the activity has no device info.
     */
    public void startGetDateTimeConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetDateTimeConfigThreadID++;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
            mDateTimeConfigThread.start();
        }
    }

    /**
     * Worker for one read or one write. It logs in, calls the SDK, retries once after a fresh
     * login, and posts the result code to the fragment handler only if its generation ID is still
     * current and it was not interrupted.
     */
    private class DateTimeConfigThread extends Thread {
        DeviceInfo info;
        boolean m_isTimeZoneEnable;
        int m_timeZone;
        int m_nTimeType = 0;
        String m_strTime = null;
        /**
         * Operation selectors; which constructor was used decides the operation.
         */
        static final int OP_TYPE_GET = 0x000A;
        static final int OP_TYPE_SET = 0x000B;
        private int nOPType = OP_TYPE_GET;
        /**
         * At most two SDK calls: the first, and one retry after a re-login.
         */
        private int runCount = 2;
        private int mGetThreadID;
        private int mSetThreadID;
        private int mTimeOffset = 0;

        /**
         * Read constructor; only the device and the get generation ID are needed.
         */
        public DateTimeConfigThread(DeviceInfo deviceInfo, int nThreadID) {
            mGetThreadID = nThreadID;
            nOPType = OP_TYPE_GET;
            info = deviceInfo;
        }

        /**
         * Write constructor without offset; mTimeOffset stays 0. Used on the time-type-below-2
         * paths, where timeZone is already shifted to -12..12.
         */
        public DateTimeConfigThread(DeviceInfo deviceInfo, int ntimeType, String strTime, boolean isTimeZoneEnable, int timeZone, int nThreadID) {
            nOPType = OP_TYPE_SET;
            m_nTimeType = ntimeType;
            m_strTime = strTime;
            m_isTimeZoneEnable = isTimeZoneEnable;
            m_timeZone = timeZone;
            info = deviceInfo;
            mSetThreadID = nThreadID;
        }

        /**
         * Write constructor with a minute offset, used at time type 2 or more, where timeZone is
         * the hour zone from the city data.
         */
        public DateTimeConfigThread(DeviceInfo deviceInfo, int ntimeType, String strTime, boolean isTimeZoneEnable, int timeZone, int nThreadID, int timeOffset) {
            nOPType = OP_TYPE_SET;
            m_nTimeType = ntimeType;
            m_strTime = strTime;
            m_isTimeZoneEnable = isTimeZoneEnable;
            m_timeZone = timeZone;
            info = deviceInfo;
            mSetThreadID = nThreadID;
            mTimeOffset = timeOffset;
        }

        @Override
        public void run() {
            // Login happens before any generation check, so a thread stopped at this point still
            // logs in. The handle may be null.
            LoginHandle handle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            switch (nOPType) {
                case OP_TYPE_GET: {
                    // A stale or interrupted thread exits without calling the SDK or posting
                    // anything.
                    if (mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                        if (handle != null && handle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            DateTimeConfigInfo dateTimeConfigInfo = null;
                            // A LOGIN_AGAIN result triggers a new login and one more call. If the
                            // second call also returns LOGIN_AGAIN, the loop ends and that code is
                            // posted. If the re-login throws, the old handle is reused for the
                            // retry.
                            for (int i = 0; i < runCount; i++) {
                                dateTimeConfigInfo = DeviceDateTimeSetting.getDateTimeConfig(info, handle);
                                // 登录超时则重新登录后再试
                                if (dateTimeConfigInfo != null && dateTimeConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    try {
                                        handle = Functions.SettingLogin(info, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }
                            // A null result posts nothing, and the loading dialog shown by the
                            // caller stays up.
                            if (dateTimeConfigInfo != null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_GET_DATETIME_RESULT;
                                msg.arg1 = dateTimeConfigInfo.getnResult();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("device_param", dateTimeConfigInfo);
                                msg.setData(bundle);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            // Login did not succeed: the login result code is posted; a null
                            // handle posts nothing.
                            if (handle != null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                                msg.arg1 = handle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    }
                    break;
                }
                case OP_TYPE_SET: {
                    // Same stale check as the read, against the set counter.
                    if (mSetThreadID == mSetDateTimeConfigThreadID && !interrupted()) {
                        if (handle != null && handle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            DateTimeConfigInfo dateTimeConfigInfo = null;
                            for (int i = 0; i < runCount; i++) {
                                // Time type 2 or more calls the setter that takes the minute
                                // offset; lower types call the plain setter.
                                if(m_nTimeType >= 2){
                                    LogUtil.i("setTimezoneTest","timeZone = "+m_timeZone +",timeOffset = " + mTimeOffset);
                                    dateTimeConfigInfo = DeviceDateTimeSetting.setDateTimeConfigWithOffset(info, m_strTime, m_nTimeType, m_isTimeZoneEnable, m_timeZone, handle, mTimeOffset);
                                }else {
                                    dateTimeConfigInfo = DeviceDateTimeSetting.setDateTimeConfig(info, m_strTime, m_nTimeType, m_isTimeZoneEnable, m_timeZone, handle);
                                }
                                if (dateTimeConfigInfo != null && dateTimeConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    try {
                                        handle = Functions.SettingLogin(info, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Posts the set result code; handleMessage reads only arg1 for this
                            // message.
                            if (dateTimeConfigInfo != null && mSetThreadID == mSetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_SET_DATETIME_RESULT;
                                msg.arg1 = dateTimeConfigInfo.getnResult();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("device_param", dateTimeConfigInfo);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            // Login failure before a write is posted with the write-specific
                            // message code.
                            if (handle != null && mSetThreadID == mSetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                                msg.arg1 = handle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Resets to the home page without animation and marks back as leaving the fragment.
     */
    private void initView() {
        mIsCdup = true;

        isWhenManualCalibration = false;

        // 设备时间配置主页显示
        binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
        // 时间区域配置界面 区域>2 页面终止
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
        // 手动校准页面终止
        binding.llWhenManualCalibration.setVisibility(View.GONE);
    }

    /**
     * Slides in the city zone page; back now returns to the home page instead of leaving.
     */
    private void initViewEX() {
        mIsCdup = false;

        isWhenManualCalibration = false;

        // 设备时间配置主页隐藏
        binding.clCofingDeviceTimeHomepage.setVisibility(View.GONE);
        binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));

        // 时间区域配置界面 区域>2 页面展开
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.VISIBLE);
        binding.clConfigDeviceTimeZoneLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));

        // 手动校准页面终止
        binding.llWhenManualCalibration.setVisibility(View.GONE);
    }

    /**
     * Opens the manual calibration page and fills the date and time fields from
     * strDeviceCurrentTime. If there is no space, the date field is set and the time field
     * assignment throws and is caught.
     */
    private void showWhenManualCalibration() {
        mIsCdup = false;

        isWhenManualCalibration = true;

        // 手动校准页面展开
        binding.llWhenManualCalibration.setVisibility(View.VISIBLE);

        binding.llWhenManualCalibration.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));

        // 设备时间配置主页隐藏
        binding.clCofingDeviceTimeHomepage.setVisibility(View.GONE);
        binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));

        // 时间区域配置界面 区域>2 页面终止
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
        // 初始化标题
        binding.tvTextCommonTopBar2.setText(mActivity.getText(R.string.when_manual_calibration));

        // 设置当前设备时间
        binding.tvDeviceCurrentTime2.setText(mActivity.getText(R.string.str_device_current_time) + " " + strDeviceCurrentTime);

        try {
            String[] dateAndTime = strDeviceCurrentTime.split(" ");
            binding.tvDate.setText(dateAndTime[0]);
            binding.tvTime.setText(dateAndTime[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns from whichever sub-page is visible, with slide animations. If neither is visible,
     * only the flags are reset.
     */
    private void backHomePage() {
        if (binding.clConfigDeviceTimeZoneLayout.getVisibility() == View.VISIBLE) {
            // 设备时间配置主页显示
            binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
            binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            // 时间区域配置界面 区域>2 页面终止
            binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
            binding.clConfigDeviceTimeZoneLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        } else if (binding.llWhenManualCalibration.getVisibility() == View.VISIBLE) {
            // 设备时间配置主页显示
            binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
            binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            // 手动校准页面终止
            binding.llWhenManualCalibration.setVisibility(View.GONE);
            binding.llWhenManualCalibration.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        }

        mIsCdup = true;

        isWhenManualCalibration = false;
    }

    /**
     * Filters the city list on each text change by a case-sensitive substring match on the city
     * name.
     */
    private void setSearchListener() {
        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No filtering while the error layout is up.
                if(mIsNetworkError){
                    return;
                }
                // The query is trimmed, so whitespace-only input restores the full list.
                if (editable.toString().trim().length() > 0) {
                    String searchMsg = editable.toString().trim();
                    // searchList is a reused field, cleared before each search and then copied
                    // into mCityDataList.
                    if (searchList.size() > 0) {
                        searchList.clear();
                    }

                    // 清空显示数组
                    if(mCityDataList == null){
                        mCityDataList = new ArrayList<>();
                    }else {
                        mCityDataList.clear();
                    }
                    // 对每个地区进行模糊搜索
                    for (int i = 0; i < mOriginalList.size(); i++) {
                        // 模糊搜索
                        boolean result = fuzzySearch(mOriginalList.get(i).getCityName(),searchMsg);
                        if (result) {
                            searchList.add(mOriginalList.get(i));
                        }
                    }

                    mCityDataList.addAll(searchList);
                } else {
                    if(mCityDataList == null){
                        mCityDataList = new ArrayList<>();
                    }else {
                        mCityDataList.clear();
                    }
                    mCityDataList.addAll(mOriginalList);
                }

                // The adapter gets the same list object back and is notified to redraw it.
                mCityDataAdapter.setDataList(mCityDataList);
                mCityDataAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the error layout and hides the city selection; the flag blocks searching until
     * hideNetworkErrorLayout.
     */
    private void showNetworkErrorLayout() {
        mIsNetworkError = true;

        binding.ivNetworkError.setVisibility(View.VISIBLE);
        binding.tvNetworkError.setVisibility(View.VISIBLE);

        binding.clSelectionLayout.setVisibility(View.GONE);

        //显示 网络出错页面
        binding.clNetworkErrorLayoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the error icon and text while a refresh runs; the error layout and its flag stay
     * as they were.
     */
    private void showNetworkErrorRefreshingLayout() {
        binding.ivNetworkError.setVisibility(View.GONE);
        binding.tvNetworkError.setVisibility(View.GONE);
    }

    /**
     * Called once city data loads; re-enables searching and shows the selection layout.
     */
    private void hideNetworkErrorLayout() {
        mIsNetworkError = false;

        binding.clNetworkErrorLayoutLayout.setVisibility(View.GONE);

        binding.clSelectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bumps the get counter so a pending read drops its result, then interrupts the shared thread
     * reference, which may be a write thread.
     */
    public void stopGetDateTimeConfigThread() {
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    /**
     * Used below time type 2: sends time type 0 and the list position minus 12, so position 20
     * becomes zone 8 and position 0 becomes -12.
     */
    public void startSetDateTimeConfigThread() {
        mSetDateTimeConfigThreadID++;
        if (isWhenManualCalibration) {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, binding.tvDate.getText().toString() + " " + binding.tvTime.getText().toString(), mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, mStrTime, mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        }
        mDateTimeConfigThread.start();
    }

    /**
     * Bumps the set counter so a pending write drops its result, then interrupts the shared thread
     * reference.
     */
    public void stopSetDateTimeConfigThread() {
        mSetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    /**
     * The phone's zone name is only logged; what is sent comes from the fields shown below.
     */
    public void startSyncDateTimeConfigThread() {

        String strTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        LogUtil.i(TAG, "strTimeZone = " + strTimeZone);
        // Formats the phone's local time as date and time joined by one space, the same shape the
        // device string is split by elsewhere.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        LogUtil.i(TAG, "strTime = " + strTime);

        mSetDateTimeConfigThreadID++;
        // Syncs the device to the phone's local wall-clock time, while keeping the zone that is
        // currently selected. On the plain path the device zone is the list index minus 12, the
        // same as in startSetDateTimeConfigThread, and the time type is sent as 0. Devices whose
        // time type is 2 or higher get their time type, the city zone index and its minute offset.
        if (mTimeFormat >= 2) {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeFormat, strTime, mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, strTime, mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        }
        mDateTimeConfigThread.start();
    }

    /**
     * Same effect as stopSetDateTimeConfigThread, since sync writes use the set counter.
     */
    public void stopSyncDateTimeConfigThread() {
        mSetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    /**
     * Applies a device config on the time-type-below-2 path: it stores the time and flags, shifts
     * the device zone to a list position and shows the matching label. mListTimeZone must already
     * be built.
     */
    public void showAfterGetDateTimeConfigUI(DateTimeConfigInfo info) {
        mTimeFormat = info.getnTimeType();
        mStrTime = info.getStrTime();
        mIsTimeZoneEnable = info.isTimeZoneEnable();
        // 设备时区 -12..12 对应列表下标 0..24
        mRegionIndex = mTimeZoneIndex = info.getnTimeZoneIndex() + 12;
        String[] dateTimeStr = mStrTime.substring(10, mStrTime.length()).split(":");
        LogUtil.i(TAG, "Format Time " + mStrTime.substring(10, mStrTime.length()).split(":"));
        binding.tvCurrentDeviceTime.setText(getString(R.string.str_device_current_time) + " " + mStrTime);

        strDeviceCurrentTime = mStrTime;
        // A position outside the 25 entries leaves the label unchanged and mGetTimeZone null, so
        // leaving never saves.
        if (mTimeZoneIndex >= 0 && mTimeZoneIndex < mListTimeZone.size()) {
            binding.txtSetTimeZone.setText(mListTimeZone.get(mTimeZoneIndex).getArea());
            mGetTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
            mTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
        }
    }

    /**
     * Builds 25 entries from W12 through zero to E12. Order matters, because the list position is
     * the device zone plus 12: position 0 is -12 and position 24 is +12.
     */
    public void initTimeZoneData() {
        mListTimeZone = new ArrayList<>();
        TimeZoneInfo info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW12));
        info.setCountry("(" + getString(R.string.lblTimeZoneW12) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW11));
        info.setCountry("(" + getString(R.string.lblTimeZoneW11) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW10));
        info.setCountry("(" + getString(R.string.lblTimeZoneW10) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW9));
        info.setCountry("(" + getString(R.string.lblTimeZoneW9) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW8));
        info.setCountry("(" + getString(R.string.lblTimeZoneW8) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW7));
        info.setCountry("(" + getString(R.string.lblTimeZoneW7) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW6));
        info.setCountry("(" + getString(R.string.lblTimeZoneW6) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW5));
        info.setCountry("(" + getString(R.string.lblTimeZoneW5) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW4));
        info.setCountry("(" + getString(R.string.lblTimeZoneW4) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW3));
        info.setCountry("(" + getString(R.string.lblTimeZoneW3) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW2));
        info.setCountry("(" + getString(R.string.lblTimeZoneW2) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneW1));
        info.setCountry("(" + getString(R.string.lblTimeZoneW1) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneZero));
        info.setCountry("(" + getString(R.string.lblTimeZoneZero) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE1));
        info.setCountry("(" + getString(R.string.lblTimeZoneE1) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE2));
        info.setCountry("(" + getString(R.string.lblTimeZoneE2) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE3));
        info.setCountry("(" + getString(R.string.lblTimeZoneE3) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE4));
        info.setCountry("(" + getString(R.string.lblTimeZoneE4) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE5));
        info.setCountry("(" + getString(R.string.lblTimeZoneE5) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE6));
        info.setCountry("(" + getString(R.string.lblTimeZoneE6) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE7));
        info.setCountry("(" + getString(R.string.lblTimeZoneE7) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE8));
        info.setCountry("(" + getString(R.string.lblTimeZoneE8) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE9));
        info.setCountry("(" + getString(R.string.lblTimeZoneE9) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE10));
        info.setCountry("(" + getString(R.string.lblTimeZoneE10) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE11));
        info.setCountry("(" + getString(R.string.lblTimeZoneE11) + ")");
        mListTimeZone.add(info);

        info = new TimeZoneInfo();
        info.setArea(getString(R.string.ZoneE12));
        info.setCountry("(" + getString(R.string.lblTimeZoneE12) + ")");
        mListTimeZone.add(info);
    }

    /**
     * Scratch list for search matches, reused between searches.
     */
    List<TimeZoneCityInfo> searchList = new ArrayList<>();

    /**
     * Creates empty city lists and an adapter bound to mCityDataList. A tap takes the zone from
     * the tapped row and calls backMethod, which saves at once if the label differs from the
     * loaded one.
     */
    private void initRecycleView() {
        mCityDataList = new ArrayList<>();
        mOriginalList = new ArrayList<>();

        binding.rvCityDate.setLayoutManager(new LinearLayoutManager(mActivity));
        mCityDataAdapter = new TimeZoneCityListAdapter(mCityDataList);
        binding.rvCityDate.setAdapter(mCityDataAdapter);

        mCityDataAdapter.setOnItemClickListener(new TimeZoneCityListAdapter.RecycleViewItemOnClickListener() {
            @Override
            public void onClickItem(int position) {
                // The position indexes mCityDataList, which holds the filtered rows while a search
                // is active.
                TimeZoneCityInfo cityInfo = mCityDataList.get(position);
                mTimeZoneIndex = cityInfo.getZoneIndex();
                mTimeZoneOffset = cityInfo.getZoneOffset();
                mTimeZone = cityInfo.getCityZone();

                backMethod();
            }
        });
    }

    /**
     * Converts each parsed city to a TimeZoneCityInfo and appends it to both the shown and the
     * original list. The lists are not cleared first.
     */
    public void initCityData(List<TimeZoneCityJsonParse.CityBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            TimeZoneCityInfo city = new TimeZoneCityInfo();

            String name = lists.get(i).getName();
            city.setCityName(name);

            String time = lists.get(i).getTime();

            LogUtil.i("cityDateTest","name = " + name + "zone = " + time);
            city.setCityZone(time);

            // getCityInfo fills the zone fields on the object passed in and returns that same
            // object.
            city = getCityInfo(time, city);

            mCityDataList.add(city);
            mOriginalList.add(city);
        }
        mCityDataAdapter.notifyDataSetChanged();

        hideNetworkErrorLayout();

    }


    /**
     * Pattern.quote makes the search text match literally, so find() is a plain case-sensitive
     * substring test: "ok" matches "Tokyo" but "OK" does not.
     */
    private boolean fuzzySearch(String region, String search) {
        Pattern pattern = Pattern.compile(Pattern.quote(search));
        java.util.regex.Matcher matcher = pattern.matcher(region);
        return matcher.find();
    }

    /**
     * Maps a UTC label to an hour zone and a signed minute offset, for example "(UTC-04:30)" gives
     * -4 and -30, and "(UTC+05:45)" gives 5 and 45. An unmatched label leaves both fields as they
     * were.
     */
    public static TimeZoneCityInfo getCityInfo(String cityTime, TimeZoneCityInfo city) {
        if (cityTime.equals("(UTC-12:00)")) {
            city.setZoneIndex(-12);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-11:00)")) {
            city.setZoneIndex(-11);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-10:00)")) {
            city.setZoneIndex(-10);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-09:30)")) {
            city.setZoneIndex(-9);
            city.setZoneOffset(-30);
        } else if (cityTime.equals("(UTC-09:00)")) {
            city.setZoneIndex(-9);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-08:00)")) {
            city.setZoneIndex(-8);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-07:00)")) {
            city.setZoneIndex(-7);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-06:00)")) {
            city.setZoneIndex(-6);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-05:00)")) {
            city.setZoneIndex(-5);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-04:30)")) {
            city.setZoneIndex(-4);
            city.setZoneOffset(-30);
        } else if (cityTime.equals("(UTC-04:00)")) {
            city.setZoneIndex(-4);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-03:30)")) {
            city.setZoneIndex(-3);
            city.setZoneOffset(-30);
        } else if (cityTime.equals("(UTC-03:00)")) {
            city.setZoneIndex(-3);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-02:00)")) {
            city.setZoneIndex(-2);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC-01:00)")) {
            city.setZoneIndex(-1);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC)")) {
            city.setZoneIndex(0);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+01:00)")) {
            city.setZoneIndex(1);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+02:00)")) {
            city.setZoneIndex(2);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+03:00)")) {
            city.setZoneIndex(3);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+03:30)")) {
            city.setZoneIndex(3);
            city.setZoneOffset(30);
        } else if (cityTime.equals("(UTC+04:00)")) {
            city.setZoneIndex(4);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+04:30)")) {
            city.setZoneIndex(4);
            city.setZoneOffset(30);
        } else if (cityTime.equals("(UTC+05:00)")) {
            city.setZoneIndex(5);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+05:30)")) {
            city.setZoneIndex(5);
            city.setZoneOffset(30);
        } else if (cityTime.equals("(UTC+05:45)")) {
            city.setZoneIndex(5);
            city.setZoneOffset(45);
        } else if (cityTime.equals("(UTC+06:00)")) {
            city.setZoneIndex(6);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+06:00)")) {
            city.setZoneIndex(6);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+06:30)")) {
            city.setZoneIndex(6);
            city.setZoneOffset(30);
        } else if (cityTime.equals("(UTC+07:00)")) {
            city.setZoneIndex(7);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+08:00)")) {
            city.setZoneIndex(8);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+09:00)")) {
            city.setZoneIndex(9);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+10:00)")) {
            city.setZoneIndex(10);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+11:00)")) {
            city.setZoneIndex(11);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+12:00)")) {
            city.setZoneIndex(12);
            city.setZoneOffset(0);
        } else if (cityTime.equals("(UTC+13:00)")) {
            city.setZoneIndex(13);
            city.setZoneOffset(0);
        }
        return city;
    }

    /**
     * The list position is stored as both selection and zone, and is shifted by -12 only when
     * sent. The dialog is dismissed first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDialog.dismiss();
        mRegionIndex = position;
        mTimeZoneIndex = position;
        binding.txtSetTimeZone.setText(mListTimeZone.get(position).getArea());
        mTimeZone = mListTimeZone.get(position).getArea();
    }

    /**
     * Reports a change only when a baseline label exists and the current label differs from it; a
     * null baseline counts as no change.
     */
    public boolean checkViewStatus() {
        if (mGetTimeZone != null) {
            if (mGetTimeZone.equals(mTimeZone)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void startGetTimeZoneData() {
        startGetCityTimeZoneList();
    }

    /**
     * The OkHttp callbacks run off the main thread, so results go through sendMsg. A cancelled
     * call posts nothing. A failure, a non-success status or a missing body posts the failure code
     * -1.
     */
    private void startGetCityTimeZoneList() {
        OkHttpUtil.getCityZoneList(mLanguageType, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The body is read once into a String.
                        body = response.body().string();
                    }
                    if (body == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("msgData", body);
                    sendMsgWithBundle(Constants.MSG_WHAT_GET_CITY_TIME_ZONE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int i) {
                sendMsg(Constants.MSG_WHAT_GET_CITY_TIME_ZONE_LIST, Constants.MSG_CODE_COMMON_FAILURE, i);
            }
        });
    }

    /**
     * Cancels the pending city list request through OkHttpUtil.
     */
    private void stopGetCityTimeZoneList() {
        OkHttpUtil.cancelGetCityZoneList();
    }

    /**
     * Reverse of getCityInfo, turning an hour zone and minute offset into a UTC label. For ±30 the
     * sign comes from the zone, so (-3, -30) gives "(UTC-03:30)". Pairs with no branch return an
     * empty string.
     */
    public static String getCurrentTimeZone(int timeZoneIndex, int timeZoneOffset) {
        if (timeZoneOffset == 0) {
            if (timeZoneIndex == -11) {
                return "(UTC-11:00)";
            } else if (timeZoneIndex == -10) {
                return "(UTC-10:00)";
            } else if (timeZoneIndex == -9) {
                return "(UTC-09:00)";
            } else if (timeZoneIndex == -8) {
                return "(UTC-08:00)";
            } else if (timeZoneIndex == -7) {
                return "(UTC-07:00)";
            } else if (timeZoneIndex == -6) {
                return "(UTC-06:00)";
            } else if (timeZoneIndex == -5) {
                return "(UTC-05:00)";
            } else if (timeZoneIndex == -4) {
                return "(UTC-04:00)";
            } else if (timeZoneIndex == -3) {
                return "(UTC-03:00)";
            } else if (timeZoneIndex == -2) {
                return "(UTC-02:00)";
            } else if (timeZoneIndex == -1) {
                return "(UTC-01:00)";
            } else if (timeZoneIndex == 0) {
                return "(UTC)";
            } else if (timeZoneIndex == 1) {
                return "(UTC+01:00)";
            } else if (timeZoneIndex == 2) {
                return "(UTC+02:00)";
            } else if (timeZoneIndex == 3) {
                return "(UTC+03:00)";
            } else if (timeZoneIndex == 4) {
                return "(UTC+04:00)";
            } else if (timeZoneIndex == 5) {
                return "(UTC+05:00)";
            } else if (timeZoneIndex == 6) {
                return "(UTC+06:00)";
            } else if (timeZoneIndex == 7) {
                return "(UTC+07:00)";
            } else if (timeZoneIndex == 8) {
                return "(UTC+08:00)";
            } else if (timeZoneIndex == 9) {
                return "(UTC+09:00)";
            } else if (timeZoneIndex == 10) {
                return "(UTC+10:00)";
            } else if (timeZoneIndex == 11) {
                return "(UTC+11:00)";
            } else if (timeZoneIndex == 12) {
                return "(UTC+12:00)";
            } else if (timeZoneIndex == 13) {
                return "(UTC+13:00)";
            }



        } else if (timeZoneOffset == 30 || timeZoneOffset == -30) {
            if (timeZoneIndex == -9) {
                return "(UTC-09:30)";
            } else if (timeZoneIndex == -4) {
                return "(UTC-04:30)";
            } else if (timeZoneIndex == -3) {
                return "(UTC-03:30)";
            } else if (timeZoneIndex == 3) {
                return "(UTC+03:30)";
            } else if (timeZoneIndex == 4) {
                return "(UTC+04:30)";
            } else if (timeZoneIndex == 5) {
                return "(UTC+05:30)";
            } else if (timeZoneIndex == 6) {
                return "(UTC+06:30)";
            }
        } else if (timeZoneOffset == 45 || timeZoneOffset == -45) {
            if (timeZoneIndex == 5) {
                return "(UTC+05:45)";
            }
        }
        return "";
    }

}
