package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.TimeAlbumActivity;
import com.ralnoto.bjaf.adapters.PresetTimeTemplateAdapter;
import com.ralnoto.bjaf.adapters.SavedTimeTaskAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingTimeBacktrackingBinding;
import com.ralnoto.bjaf.entities.TimeBacktrackingDetail;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonDialog;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.ui.CommonOptionsDialog2;
import com.ralnoto.bjaf.ui.SelectTimeDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog4;
import com.ralnoto.bjaf.ui.SelectTimeDialog6;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.SystemStatusBar;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.DeviceTimeBacktrackingSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.setting.TimeBacktrackingConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The host must be a DeviceConfigSettingActivity, because onAttach casts the context to it and
 * later code reads that activity's mDeviceInfo and mLoginHandle and calls its toast and
 * loading-dialog methods. The fragment switches between two views inside one layout: llHome
 * (existing tasks or presets) and svSceneSetting (the editor for one draft).
 */
public class DeviceConfigSettingTimeBacktrackingFragment extends BaseFragment<FragmentConfigSettingTimeBacktrackingBinding> {
    private static final String TAG = "DeviceConfigSettingTimeBacktrackingFragment";
    /**
     * Bundle key shared by newInstance, which stores the EnterParams, and initViews, which reads
     * it back; when the key is absent initViews falls back to an empty EnterParams.
     */
    private static final String KEY_ENTER_PARAMS = "KEY_ENTER_PARAMS";
    /**
     * Upper frame bound used by calculateFrames: a plan projecting this many frames or more
     * disables Save, and the shown capacity is frames as a percentage of it, so 1800 frames reads
     * as 50% and 7200 as 200%.
     */
    private final int MAX_FRAMES = 3600;
    /**
     * Lower frame bound of 120: calculateFrames disables Save when the projection falls below it,
     * for example a 59-minute duration at a 30-second interval gives 3540 / 30 = 118 frames.
     */
    private final int MIN_FRAMES = 2 * 60;
    /**
     * Entry options taken from the arguments; initViews replaces a missing value with a default
     * EnterParams, so later code reads it without a null check.
     */
    EnterParams mEnterParams = null;
    DeviceConfigSettingActivity mActivity;
    int mConfigThreadID;
    /**
     * Stays 0 until initViews finds package data, then takes one of two non-zero values chosen by
     * isIs4g. In this class it is read only by onBackPressed, which treats 0 as no package given.
     */
    private int mDeviceType;
    /**
     * Filled by initPresetTemplate with template types 1 to 5 in that order; clickSceneTemplate
     * maps dialog positions onto these indexes, and every caller clones an entry before editing so
     * the presets keep their values.
     */
    private final List<TimeBacktrackingDetail> mPresetTimeBackingDetailList = new ArrayList<>();
    /**
     * The picker dialogs are kept in fields because their own callbacks read them back: the day
     * dialog's getValue1..3 are checked inside its listener, and each dialog is dismissed from its
     * listener only once the choice passes validation.
     */
    private SelectTimeDialog mDaySelectDialog = null;
    private SelectTimeDialog mTimeSelectDialog = null;
    private SelectTimeDialog4 mPeriodSelectDialog = null;
    /**
     * The draft every editor dialog writes into and clickSave reads from. It is replaced by a
     * clone or a new object when a template is picked, and must be non-null before
     * showSceneSettingLayout, initSceneDetail or any editor click handler runs.
     */
    private TimeBacktrackingDetail mTimeBacktrackingDetail;
    /**
     * Task configuration shown on the home layout; showHomeLayout picks its branch from whether
     * this holds any task, and exitPrivateMode replaces it with the submitted config after a
     * successful save in setting entry.
     */
    TimeBacktrackingConfigInfo mTimeBacktrackingConfigInfo = null;
    private List<TimeSceneListDataBean> mTimeSceneListDataBeanList;
    /**
     * Mirrors the package's isIs4g flag; it sets the preset interval to 1 minute instead of 10
     * seconds and starts clickShootingInterval's unit range at 1 instead of 0.
     */
    private boolean mIs4gDevice;
    /**
     * Snapshot of the moment initViews ran; clickStartTime compares picked dates and times against
     * this rather than the live clock, so a screen left open still treats that moment as now.
     */
    private Calendar mCalendar;
    /**
     * Package length in whole days, passed as the day limit to the duration and interval pickers.
     */
    private int mPacketDay;
    /**
     * Seconds from initViews until the package ends; clickSave rejects a duration longer than
     * this. It is negative once the package has expired, which makes every duration fail that
     * check.
     */
    private long mPacketRemainderSec;
    /**
     * Package end as Unix seconds; start times are divided down from milliseconds before being
     * compared with it.
     */
    private long mPacketEndTime;
    /**
     * Draft stored by the last clickSave that passed its checks, loaded through SPUtil and
     * possibly null; when present clickSceneTemplate offers it as the first option.
     */
    private TimeBacktrackingDetail mLastSaveTimeBacktrackingDetail;
    CommonBottomDialog mPrivateModeTipsDialog;

    /**
     * Android recreates fragments through this public no-argument constructor, so arguments must
     * travel through newInstance's Bundle rather than constructor parameters.
     */
    public DeviceConfigSettingTimeBacktrackingFragment() {

    }

    /**
     * Null params produce an empty Bundle; initViews then builds a default EnterParams whose
     * dataBean is null, so it returns before setting up either layout.
     */
    public static DeviceConfigSettingTimeBacktrackingFragment newInstance(EnterParams enterParams) {
        DeviceConfigSettingTimeBacktrackingFragment fragment = new DeviceConfigSettingTimeBacktrackingFragment();
        Bundle args = new Bundle();
        if (enterParams != null) {
            args.putParcelable(KEY_ENTER_PARAMS, enterParams);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the whole attachment; a host of any other type throws ClassCastException here.
        mActivity = (DeviceConfigSettingActivity)context;
    }

    @Override
    protected int[] bindClickId() {
        // Each ID returned here has a matching case in onClicked, so a new clickable view needs an
        // entry in both places.
        return new int[] {R.id.btn_left_common_top_bar, R.id.tv_create_new_time_recording, R.id.tv_view_my_time_recording,
                R.id.ll_scene_template, R.id.ll_work_name, R.id.ll_recording_start_time, R.id.ll_recording_duration,
                R.id.ll_daily_shooting_period, R.id.ll_shooting_interval, R.id.btn_save};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks go on only when CanClickUtil.isCanClick(500) returns true; rejected taps are
        // dropped before any dialog or navigation starts.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar: {
                onBackPressed();
                break;
            }
            case R.id.tv_create_new_time_recording: {
                // A fresh custom template replaces any current draft before the editor renders it.
                mTimeBacktrackingDetail = createCustomTemplate();
                showSceneSettingLayout();
                break;
            }
            case R.id.tv_view_my_time_recording: {
                // Opens the album screen with a null argument; this fragment stays where it is.
                TimeAlbumActivity.actionStart(mActivity, null);
                break;
            }
            case R.id.ll_scene_template: {
                clickSceneTemplate();
                break;
            }
            case R.id.ll_work_name: {
                clickWorkName();
                break;
            }
            case R.id.ll_recording_start_time: {
                clickStartTime();
                break;
            }
            case R.id.ll_recording_duration: {
                clickDuration();
                break;
            }
            case R.id.ll_daily_shooting_period: {
                clickShootingPeriod();
                break;
            }
            case R.id.ll_shooting_interval: {
                clickShootingInterval();
                break;
            }
            case R.id.btn_save: {
                clickSave();
                break;
            }
        }
    }

    @Override
    public void initViews(View rootView) {
        // Arguments may be missing or lack the key; both cases fall through to a default
        // EnterParams below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnterParams = bundle.getParcelable(KEY_ENTER_PARAMS);
        }
        LogUtil.d(TAG, "initViews: enterParams=" + mEnterParams);
        if (mEnterParams == null) {
            mEnterParams = new EnterParams();
        }
        TimePackageListJsonParse.DataBean packetDataBean = mEnterParams.dataBean;
        // Without package data nothing is initialised: mDeviceType stays 0, mCalendar stays null
        // and neither layout method runs, leaving only the back button meaningful.
        if (packetDataBean == null) {
            return;
        }
        // Both device fields come from the same package flag.
        mDeviceType = packetDataBean.isIs4g() ? 20 : 10;
        mIs4gDevice = packetDataBean.isIs4g();
        // Integer division truncates to whole days: a package lasting 2,678,400 seconds gives 31,
        // and one lasting 30.9 days gives 30.
        mPacketDay = (int)((packetDataBean.getEnd_time() - packetDataBean.getBegin_time()) / 24 / 60 / 60);
        // Measured once against the current clock, so it does not shrink while the screen stays
        // open.
        mPacketRemainderSec = packetDataBean.getEnd_time() - (System.currentTimeMillis() / 1000L);
        mPacketEndTime = packetDataBean.getEnd_time();
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.time_album);
        // May be null when nothing was saved, which removes the last-used option from
        // clickSceneTemplate.
        mLastSaveTimeBacktrackingDetail = SPUtil.getTimeSceneTemplate(mActivity);
        //配置数据初始化
        if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
            // Cloud entry starts from an empty config and goes straight to the editor, with the
            // preset matching selectedTemplate, or a custom template when it is 0.
            mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            initPresetTemplate();
            if (mEnterParams.selectedTemplate != 0) {
                // Matches on template type (1 to 5 as built by initPresetTemplate) and edits a
                // clone so the preset list stays unchanged.
                for (int i = 0; i < mPresetTimeBackingDetailList.size(); i++) {
                    if (mPresetTimeBackingDetailList.get(i).getTemplateType() == mEnterParams.selectedTemplate) {
                        mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(i).clone();
                        break;
                    }
                }
            }else {
                mTimeBacktrackingDetail = createCustomTemplate();
            }
            showSceneSettingLayout();
        }else if (mEnterParams.enterType == EnterParams.ENTER_TYPE_SETTING) {
            // Setting entry shows the device's current tasks only when the device info fetch
            // succeeded and carried a config; otherwise an empty config makes showHomeLayout offer
            // the presets.
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getTimeBacktrackingConfigInfo() != null) {
                mTimeBacktrackingConfigInfo = GlobalDefines.sDeviceConfigure.getTimeBacktrackingConfigInfo();
            }else {
                mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            }
            initPresetTemplate();
            showHomeLayout();
        }
        // Taken last, after the layout has been chosen; start-time validation in clickStartTime
        // reads it.
        mCalendar = Calendar.getInstance();
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // 0 means initViews returned early without package data, so there is no layout state to
        // unwind.
        if (mDeviceType == 0) {
            mActivity.finish();
            return true;
        }
        // From the editor, setting entry returns to the home layout, while cloud entry has no home
        // layout of its own and closes the activity.
        if (binding.svSceneSetting.getVisibility() == View.VISIBLE) {
            if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                mActivity.finish();
            }else {
                showHomeLayout();
            }
        }else {
            if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                mActivity.finish();
            }else {
                // From the home layout in setting entry, pops this fragment off the activity's
                // back stack.
                mActivity.getSupportFragmentManager().popBackStack();
            }

        }
        // Reports the back press as handled on every path.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both layouts recolour the status bar, so leaving restores the white title colour.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_title_ffffff));
    }

    /**
     * Renders the home layout in one of two styles. With existing tasks it tints the bar, scene
     * box and status bar with the color_DFEEFF_2 and _3 colours and lists saved tasks vertically;
     * with none it uses color_DFEEFF, shows the create button and lists the five presets
     * horizontally. A new adapter and layout manager are set on every call.
     */
    final void showHomeLayout() {
        binding.layoutCommonTopBar.viewSplitBottom.setVisibility(View.GONE);
        binding.llHome.setVisibility(View.VISIBLE);
        binding.svSceneSetting.setVisibility(View.GONE);
        if (mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList() != null && mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList().size() > 0) {
            SystemStatusBar.setStatusBarColor(mAttachActivity, getResources().getColor(R.color.color_DFEEFF_2));
            binding.layoutCommonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_DFEEFF_2));
            DrawableCompat.setTint(DrawableCompat.wrap(binding.llScene.getBackground()), getResources().getColor(R.color.color_DFEEFF_3));
            binding.tvCreateNewTimeRecording.setVisibility(View.GONE);
            binding.rvPresetSceneTemplate.setVisibility(View.GONE);
            binding.rvSavedSceneTemplate.setVisibility(View.VISIBLE);
            mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList();
            // Each saved task's stop button asks for confirmation first; only the confirm button
            // reaches doStopTask, and cancel does nothing.
            SavedTimeTaskAdapter savedTimeTaskAdapter = new SavedTimeTaskAdapter(mTimeSceneListDataBeanList, new SavedTimeTaskAdapter.ClickListener() {
                @Override
                public void onStopClicked(int position, TimeSceneListDataBean item) {
                    CommonDialog commonDialog = new CommonDialog(mAttachActivity, true, getString(R.string.stop_recording_task), true,
                            getString(R.string.stop_recording_task_desc), true, new CommonDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            doStopTask(item.getId());
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    commonDialog.show();
                }
            });
            binding.rvSavedSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
            binding.rvSavedSceneTemplate.setAdapter(savedTimeTaskAdapter);
        }else {
            SystemStatusBar.setStatusBarColor(mAttachActivity, getResources().getColor(R.color.color_DFEEFF));
            binding.layoutCommonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_DFEEFF));
            DrawableCompat.setTint(DrawableCompat.wrap(binding.llScene.getBackground()), getResources().getColor(R.color.color_DFEEFF));
            binding.tvCreateNewTimeRecording.setVisibility(View.VISIBLE);
            binding.rvPresetSceneTemplate.setVisibility(View.VISIBLE);
            binding.rvSavedSceneTemplate.setVisibility(View.GONE);
            PresetTimeTemplateAdapter presetTimeTemplateAdapter = new PresetTimeTemplateAdapter(mPresetTimeBackingDetailList, new PresetTimeTemplateAdapter.ClickListener() {
                @Override
                public void onItemClicked(int position, TimeBacktrackingDetail item) {
                    // Cloned so edits in the editor never change the shared preset entry.
                    mTimeBacktrackingDetail = item.clone();
                    showSceneSettingLayout();
                }
            });
            binding.rvPresetSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, LinearLayoutManager.HORIZONTAL, false));
            binding.rvPresetSceneTemplate.setAdapter(presetTimeTemplateAdapter);
        }
        binding.tvNoWork.setVisibility(View.VISIBLE);
        binding.tvViewMyTimeRecording.setVisibility(View.GONE);
    }

    /**
     * Switches to the white editor layout and fills it from mTimeBacktrackingDetail, which must
     * already be set; every caller assigns the draft immediately before calling.
     */
    private void showSceneSettingLayout() {
        SystemStatusBar.setStatusBarColor(mAttachActivity, getResources().getColor(R.color.ColorWhite));
        binding.layoutCommonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
        binding.layoutCommonTopBar.viewSplitBottom.setVisibility(View.VISIBLE);
        binding.llHome.setVisibility(View.GONE);
        binding.svSceneSetting.setVisibility(View.VISIBLE);
        initSceneDetail(mTimeBacktrackingDetail);
    }

    /**
     * Writes each field of the draft into the editor's labels: start as the now text or
     * zero-padded yyyy-MM-dd HH:mm:ss, duration and interval as number plus unit label (or not set
     * when 0), and the daily period row only for day-based durations. It does not rerun the frame
     * check; callers that change the draft call calculateFrames separately.
     */
    private void initSceneDetail(TimeBacktrackingDetail timeBacktrackingDetail) {
        LogUtil.d(TAG, "initSceneDetail() called with: timeBacktrackingDetail = [" + timeBacktrackingDetail + "]");
        String startTime = "";
        if (timeBacktrackingDetail.getStartTimeType() == 0) {
            startTime = getString(R.string.str_now);
        }else {
            // Values below 10 get a leading zero: month 3, day 7, hour 9, minute 5 and second 0
            // become 03, 07, 09, 05 and 00.
            startTime = timeBacktrackingDetail.getStartYear() + "-" + (timeBacktrackingDetail.getStartMonth() >= 10 ? timeBacktrackingDetail.getStartMonth() : ("0" + timeBacktrackingDetail.getStartMonth())) + "-" +
                    (timeBacktrackingDetail.getStartDay() >= 10 ? timeBacktrackingDetail.getStartDay() : ("0" + timeBacktrackingDetail.getStartDay())) + " " +
                    (timeBacktrackingDetail.getStartHour() >= 10 ? timeBacktrackingDetail.getStartHour() : ("0" + timeBacktrackingDetail.getStartHour())) + ":" +
                    (timeBacktrackingDetail.getStartMin() >= 10 ? timeBacktrackingDetail.getStartMin() : ("0" + timeBacktrackingDetail.getStartMin())) + ":" +
                    (timeBacktrackingDetail.getStartSec() >= 10 ? timeBacktrackingDetail.getStartSec() : ("0" + timeBacktrackingDetail.getStartSec()));
        }

        String duration = "";
        // Unit codes 0 to 3 map to second, minute, hour and day labels; any other unit leaves just
        // the number.
        if (timeBacktrackingDetail.getDuration() != 0) {
            duration = timeBacktrackingDetail.getDuration() + "";
            if (timeBacktrackingDetail.getDurationUnit() == 0) {
                duration += getString(R.string.str_seconds);
            }else if (timeBacktrackingDetail.getDurationUnit() == 1) {
                duration += getString(R.string.str_minute);
            }else if (timeBacktrackingDetail.getDurationUnit() == 2) {
                duration += getString(R.string.str_hour);
            }else if (timeBacktrackingDetail.getDurationUnit() == 3) {
                duration += getString(R.string.str_day);
            }
        }else {
            duration = getString(R.string.not_set);
        }

        String shootingInterval = "";
        if (timeBacktrackingDetail.getInterval() != 0) {
            shootingInterval = timeBacktrackingDetail.getInterval() + "";
            if (timeBacktrackingDetail.getIntervalUnit() == 0) {
                shootingInterval += getString(R.string.str_seconds);
            }else if (timeBacktrackingDetail.getIntervalUnit() == 1) {
                shootingInterval += getString(R.string.str_minute);
            }else if (timeBacktrackingDetail.getIntervalUnit() == 2) {
                shootingInterval += getString(R.string.str_hour);
            }else if (timeBacktrackingDetail.getIntervalUnit() == 3) {
                shootingInterval += getString(R.string.str_day);
            }
        }else {
            shootingInterval = getString(R.string.not_set);
        }

        binding.ivSceneTemplate.setImageResource(timeBacktrackingDetail.getTemplateIconResId());
        binding.tvSceneTemplate.setText(timeBacktrackingDetail.getTemplateName());
        binding.tvWorkName.setText(timeBacktrackingDetail.getWorkName());
        binding.tvRecordingStartTime.setText(startTime);
        binding.tvRecordingDuration.setText(duration);
        // The daily shooting window only applies to day-based durations; for other units the row
        // and its divider are hidden and the text cleared, and clickShootingPeriod reads an empty
        // label as the all-day choice.
        if (timeBacktrackingDetail.getDurationUnit() == 3) {
            String shootingPeriod = "";
            if (timeBacktrackingDetail.getPeriodType() == 0) {
                shootingPeriod = getString(R.string.str_cloud_all_day);
            }else {
                // Period type 0 shows the all-day text; any other value shows the stored window,
                // with the next-day marker when the end is not after the start.
                shootingPeriod = appendStartTime(timeBacktrackingDetail.getPeriodStartHour(),
                        timeBacktrackingDetail.getPeriodStartMin(),
                        timeBacktrackingDetail.getPeriodEndHour(),
                        timeBacktrackingDetail.getPeriodEndMin());
            }
            binding.tvDailyShootingPeriod.setText(shootingPeriod);
            binding.llDailyShootingPeriod.setVisibility(View.VISIBLE);
            binding.splitDailyShootingPeriodBottom.setVisibility(View.VISIBLE);
        }else {
            binding.tvDailyShootingPeriod.setText("");
            binding.llDailyShootingPeriod.setVisibility(View.GONE);
            binding.splitDailyShootingPeriodBottom.setVisibility(View.GONE);
        }
        binding.tvShootingInterval.setText(shootingInterval);
    }

    /**
     * Sends control value 2 for the given scene id with the logged-in user's token and the current
     * device id. Both callbacks only log, so neither the list nor the config is refreshed after
     * the call.
     */
    private void doStopTask(String scene) {
        OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken,
                mActivity.mDeviceInfo.getnDevID(), scene, 2, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The response body can be read only once, here for logging.
                LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "] " + response.body().string());
            }
        });
    }

    /**
     * Offers last-used (when saved), the five presets and custom as one list, then maps the chosen
     * position back to a template; a positive choice replaces the draft, redraws the editor and
     * reruns the frame check.
     */
    private void clickSceneTemplate() {
        ArrayList<CommonOptionsDialog2.OptionsInfo> dataList = new ArrayList<>();
        // With a saved draft the list is offset by one: position 0 is last-used, 1 to 5 are
        // presets 0 to 4, and 6 is custom.
        if (mLastSaveTimeBacktrackingDetail != null) {
            dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.last_used) + mLastSaveTimeBacktrackingDetail.getWorkName(),
                    false));
        }
        for (int i = 0; i < mPresetTimeBackingDetailList.size(); i++) {
            dataList.add(new CommonOptionsDialog2.OptionsInfo(mPresetTimeBackingDetailList.get(i).getTemplateName(),
                    false));
        }
        dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), false));
        new CommonOptionsDialog2(mAttachActivity).setType(2)
                .setDialogTitle(R.string.preset_scene).setCancelText(R.string.str_common_close)
                .setData(dataList).setClickListener(new CommonOptionsDialog2.IClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int selectPosition) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mLastSaveTimeBacktrackingDetail != null) {
                        if (selectPosition == 0) {
                            mTimeBacktrackingDetail = mLastSaveTimeBacktrackingDetail.clone();
                            // The saved start time belongs to an earlier plan, so the clone is
                            // reset to start now with every start field zeroed, which also makes
                            // clickStartTime default to today.
                            mTimeBacktrackingDetail.setStartTimeType(0);
                            mTimeBacktrackingDetail.setStartTime(0, 0, 0, 0, 0, 0);
                        }else if (selectPosition > 0
                                && selectPosition <= mPresetTimeBackingDetailList.size()) {
                            mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(selectPosition - 1).clone();
                        }else if (selectPosition == (mPresetTimeBackingDetailList.size() + 1)) {
                            mTimeBacktrackingDetail = createCustomTemplate();
                        }
                    }else {
                        // Without a saved draft positions 0 to 4 are the presets and 5 is custom;
                        // a position outside both ranges keeps the current draft.
                        if (selectPosition >= 0
                                && selectPosition < mPresetTimeBackingDetailList.size()) {
                            mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(selectPosition).clone();
                        }else if (selectPosition == mPresetTimeBackingDetailList.size()) {
                            mTimeBacktrackingDetail = createCustomTemplate();
                        }
                    }
                    // Redraw and frame check run on every positive click, even when the position
                    // matched nothing.
                    initSceneDetail(mTimeBacktrackingDetail);
                    calculateFrames();
                }
                // Dismissed for the positive and the cancel button alike.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Edits only the work name: at most 10 characters, prefilled from the label, with confirm
     * disabled while the input is empty. It does not rerun calculateFrames because the name plays
     * no part in the frame count.
     */
    private void clickWorkName() {
        new CommonInputDialog(mAttachActivity).setType(3)
                .setDialogTitle(R.string.work_name)
                .setEtText(binding.tvWorkName.getText().toString().trim())
                .setShowAsBottom(true)
                .setEtTextMaxLength(10)
                .setDisableConfirmWhenInputEmpty(true)
                .setClickListener(new CommonInputDialog.IClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String... etText) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The first input field carries the name; a null or empty array leaves the
                    // draft untouched.
                    if (etText != null && etText.length > 0 && etText[0] != null) {
                        mTimeBacktrackingDetail.setWorkName(etText[0]);
                        binding.tvWorkName.setText(etText[0]);
                    }
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Start time is chosen in up to three steps: now or custom, then a date picker, then a time
     * picker. Each step rejects a moment before mCalendar, and the time step also rejects a start
     * at or after the package end; only a start that passes both is written to the draft as type
     * 1.
     */
    private void clickStartTime() {
        boolean isSelectedNow = true;
        // The current choice is read back from the label: an empty label counts as now, otherwise
        // only the exact now text does.
        if (!"".equals(binding.tvRecordingStartTime.getText().toString().trim())) {
            isSelectedNow = getString(R.string.str_now).equals(binding.tvRecordingStartTime.getText().toString().trim());
        }
        ArrayList<CommonOptionsDialog2.OptionsInfo> dataList = new ArrayList<>();
        dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_now),isSelectedNow));
        dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), !isSelectedNow));
        new CommonOptionsDialog2(mAttachActivity).setType(1)
                .setDialogTitle(R.string.recording_start_time).setData(dataList)
                .setSelectListener(new CommonOptionsDialog2.ISelectListener() {
            @Override
            public void onSelected(DialogInterface dialog, int selectPosition,
                                   boolean isCheckedForAutoCheckedMode) {
                if (selectPosition == 0) {
                    // Type 0 means start at save time; the stored start fields are left as they
                    // were.
                    mTimeBacktrackingDetail.setStartTimeType(0);
                    binding.tvRecordingStartTime.setText(R.string.str_now);
                    dialog.dismiss();
                    calculateFrames();
                }else {
                    dialog.dismiss();
                    // The date is validated field by field against mCalendar: an earlier year, an
                    // earlier month in the same year or an earlier day in the same month shows a
                    // toast and keeps the picker open.
                    mDaySelectDialog = new SelectTimeDialog(mAttachActivity, 0, true, new SelectTimeDialog.OnSelectTime() {
                        @Override
                        public void getTime(String day) {
                            if (mDaySelectDialog.getValue1() < mCalendar.get(Calendar.YEAR)) {
                                mActivity.showToast(R.string.do_not_select_past_time);
                                return;
                            }
                            if (mDaySelectDialog.getValue1() == mCalendar.get(Calendar.YEAR)) {
                                // Calendar.MONTH counts from 0, so 1 is added to compare with the
                                // picker's month, which setData below also fills as MONTH + 1.
                                if (mDaySelectDialog.getValue2() < (mCalendar.get(Calendar.MONTH) + 1)) {
                                    mActivity.showToast(R.string.do_not_select_past_time);
                                    return;
                                }else if (mDaySelectDialog.getValue2() == (mCalendar.get(Calendar.MONTH) + 1)) {
                                    if (mDaySelectDialog.getValue3() < mCalendar.get(Calendar.DAY_OF_MONTH)) {
                                        mActivity.showToast(R.string.do_not_select_past_time);
                                        return;
                                    }
                                }
                            }
                            mDaySelectDialog.dismiss();
                            // The time picker opens only after the date passes, and its callback
                            // captures the chosen date string.
                            mTimeSelectDialog = new SelectTimeDialog(mAttachActivity, 1, true, new SelectTimeDialog.OnSelectTime() {
                                @Override
                                public void getTime(String times) {
                                    // Date and time together are parsed to milliseconds and
                                    // compared with mCalendar's moment, catching a past time on
                                    // today's date that the date check let through.
                                    if (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", day + " " + times) < mCalendar.getTime().getTime()) {
                                        mActivity.showToast(R.string.do_not_select_past_time);
                                    }else {
                                        // Divided by 1000 because mPacketEndTime is in seconds; a
                                        // start exactly at the package end is rejected too.
                                        if (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", day + " " + times) / 1000L >= mPacketEndTime) {
                                            mActivity.showToast(R.string.start_time_can_not_greater_package_end_time);
                                            return;
                                        }
                                        int year = 0;
                                        int month = 0;
                                        int mDay = 0;
                                        int hour = 0;
                                        int minute = 0;
                                        int second = 0;
                                        // Splits yyyy-MM-dd and HH:mm:ss into numbers; a parse
                                        // failure is swallowed, so fields not yet parsed stay 0
                                        // and the start is still stored.
                                        try {
                                            String[] split = day.split("-");
                                            year = Integer.parseInt(split[0]);
                                            month = Integer.parseInt(split[1]);
                                            mDay = Integer.parseInt(split[2]);
                                            String[] split1 = times.split(":");
                                            hour = Integer.parseInt(split1[0]);
                                            minute = Integer.parseInt(split1[1]);
                                            second = Integer.parseInt(split1[2]);
                                        } catch (Exception e) {

                                        }
                                        mTimeBacktrackingDetail.setStartTimeType(1);
                                        mTimeBacktrackingDetail.setStartTime(year, month, mDay, hour, minute, second);
                                        // The label shows the picked strings as given, while the
                                        // draft keeps the parsed numbers.
                                        binding.tvRecordingStartTime.setText(day + " " + times);
                                        mTimeSelectDialog.dismiss();
                                        calculateFrames();
                                    }
                                }
                            });
                            // Start year 0 means no custom start is stored, so the time picker
                            // opens at the current clock; otherwise it opens at the stored time.
                            if (mTimeBacktrackingDetail.getStartYear() == 0) {
                                Calendar calendar = Calendar.getInstance();
                                mTimeSelectDialog.setData(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                        calendar.get(Calendar.SECOND));
                            }else {
                                mTimeSelectDialog.setData(mTimeBacktrackingDetail.getStartHour(), mTimeBacktrackingDetail.getStartMin(),
                                        mTimeBacktrackingDetail.getStartSec());
                            }
                            mTimeSelectDialog.show();
                        }
                    });
                    // Same rule for the date picker: today when no custom start is stored, the
                    // stored date otherwise.
                    if (mTimeBacktrackingDetail.getStartYear() == 0) {
                        Calendar calendar = Calendar.getInstance();
                        mDaySelectDialog.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH));
                    }else {
                        mDaySelectDialog.setData(mTimeBacktrackingDetail.getStartYear(), mTimeBacktrackingDetail.getStartMonth(),
                                mTimeBacktrackingDetail.getStartDay());
                    }
                    mDaySelectDialog.show();
                }
            }
        }).show();
    }

    /**
     * Picks a duration in minute, hour or day units (codes 1 to 3) limited by
     * setMaxDay(mPacketDay), starting from the draft's values. A new duration is refused when an
     * interval is already set and would be equal or longer, for example a 5-minute duration with a
     * 5-minute interval: 300 >= 300.
     */
    private void clickDuration() {
        new SelectTimeDialog6(mAttachActivity).setDialogTitle(getString(R.string.recording_duration)).setMaxDay(mPacketDay)
                .setUnitScope(1, 3).setDefaultData(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit())
                 .setClickListener(new SelectTimeDialog6.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int data, int unit, String text) {
                        if (mTimeBacktrackingDetail.getInterval() != 0) {
                            int durationSec = getDuration(data, unit);
                            int shotIntervalSec = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit());
                            //拍摄间隔小于拍摄时长
                            if (shotIntervalSec >= durationSec) {
                                mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
                                return;
                            }
                        }
                        mTimeBacktrackingDetail.setDuration(data);
                        mTimeBacktrackingDetail.setDurationUnit(unit);
                        binding.tvRecordingDuration.setText(text);
                        dialog.dismiss();
                        // Switching to days reveals the daily period row, writing the all-day
                        // label when period type is 0; other units hide the row but keep the
                        // draft's period fields.
                        if (unit != 3) {
                            binding.llDailyShootingPeriod.setVisibility(View.GONE);
                        }else {
                            if (binding.llDailyShootingPeriod.getVisibility() != View.VISIBLE) {
                                if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                                    binding.tvDailyShootingPeriod.setText(R.string.str_cloud_all_day);
                                }
                                binding.llDailyShootingPeriod.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs after the draft changes so Save reflects the new duration.
                        calculateFrames();
                    }
                }).show();
    }

    /**
     * Chooses between all day and a custom daily window; the custom branch opens a window picker
     * seeded from the draft and stores the window as period type 1.
     */
    private void clickShootingPeriod() {
        boolean isSelectedAllDay = true;
        // An empty label counts as all day, matching the text initSceneDetail clears for non-day
        // durations.
        if (!"".equals(binding.tvDailyShootingPeriod.getText().toString().trim())) {
            isSelectedAllDay = getString(R.string.str_cloud_all_day).equals(binding.tvDailyShootingPeriod.getText().toString().trim());
        }
        ArrayList<CommonOptionsDialog2.OptionsInfo> dataList = new ArrayList<>();
        dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_cloud_all_day), isSelectedAllDay));
        dataList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), !isSelectedAllDay));
        new CommonOptionsDialog2(mAttachActivity).setType(1)
                .setDialogTitle(R.string.daily_shooting_period)
                .setData(dataList)
                .setSelectListener(new CommonOptionsDialog2.ISelectListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int selectPosition,
                                           boolean isCheckedForAutoCheckedMode) {
                        if (selectPosition == 0) {
                            mTimeBacktrackingDetail.setPeriodType(0);
                            binding.tvDailyShootingPeriod.setText(R.string.str_cloud_all_day);
                            dialog.dismiss();
                            calculateFrames();
                        }else {
                            dialog.dismiss();
                            mPeriodSelectDialog = new SelectTimeDialog4(mAttachActivity, new SelectTimeDialog4.OnSelectTime() {
                                @Override
                                public void getTime(int startHour, int startMin, int endHour, int endMin) {
                                    // A window starting and ending at the same minute is refused
                                    // with a toast, and the picker stays open.
                                    if (startHour == endHour && startMin == endMin) {
                                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // Type 1 with an end earlier than the start is a window
                                    // crossing midnight, such as 22:00 to 06:00, which
                                    // appendStartTime marks as ending the next day.
                                    mTimeBacktrackingDetail.setPeriodType(1);
                                    mTimeBacktrackingDetail.setPeriod(startHour, startMin, endHour, endMin);
                                    binding.tvDailyShootingPeriod.setText(appendStartTime(startHour, startMin, endHour, endMin));
                                    mPeriodSelectDialog.dismiss();
                                    calculateFrames();
                                }
                            });
                            mPeriodSelectDialog.setDefaultData(mTimeBacktrackingDetail.getPeriodStartHour(), mTimeBacktrackingDetail.getPeriodStartMin(),
                                    mTimeBacktrackingDetail.getPeriodEndHour(), mTimeBacktrackingDetail.getPeriodEndMin());
                            mPeriodSelectDialog.show();
                        }
                    }
                })
                .show();
    }

    private void clickShootingInterval() {
        // Interval picker configured with setMinSec(10) and setSecInterval(10) and limited to
        // mPacketDay days; for 4G packages the unit range starts at minutes. An interval equal to
        // or longer than a set duration is refused, so a 1-hour duration accepts 59 minutes but
        // not 60.
        new SelectTimeDialog6(mAttachActivity).setDialogTitle(getString(R.string.shooting_interval))
                .setMinSec(10).setSecInterval(10).setMaxDay(mPacketDay)
                .setUnitScope(mIs4gDevice ? 1 : 0, 3).setDefaultData(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit())
                 .setClickListener(new SelectTimeDialog6.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int data, int unit, String text) {
                        if (mTimeBacktrackingDetail.getDuration() != 0) {
                            int durationSec = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());
                            int shotIntervalSec = getDuration(data, unit);
                            //拍摄间隔小于拍摄时长
                            if (shotIntervalSec >= durationSec) {
                                mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
                                return;
                            }
                        }
                        mTimeBacktrackingDetail.setInterval(data);
                        mTimeBacktrackingDetail.setIntervalUnit(unit);
                        binding.tvShootingInterval.setText(text);
                        dialog.dismiss();
                        calculateFrames();
                    }
                }).show();
    }

    /**
     * Projects how many frames the draft would produce and gates Save on it: recording seconds
     * divided by interval seconds must land in [MIN_FRAMES, MAX_FRAMES). For a day-based duration
     * only the daily window counts, and when a custom start lies in the past the time already gone
     * is taken off.
     */
    private void calculateFrames() {
        // Incomplete drafts hide both hints and leave Save enabled; clickSave catches the missing
        // values with its own toasts.
        if (mTimeBacktrackingDetail.getDuration() == 0 || mTimeBacktrackingDetail.getInterval() == 0) {
            binding.tvReduceVideoCapacityDesc.setVisibility(View.INVISIBLE);
            binding.tvVideoCapacity.setVisibility(View.INVISIBLE);
            binding.btnSave.setEnabled(true);
            return;
        }
        int totalTime = 0;
        int shotIntervalSec = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit());
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            // Period type 0, or a custom window whose start equals its end, counts as recording
            // around the clock: left all day, the blossom preset gives 10 × 86400 = 864000 seconds
            // and, at 5 minutes, 2880 frames.
            if (mTimeBacktrackingDetail.getPeriodType() == 0 ||
                    (mTimeBacktrackingDetail.getPeriodStartHour() == mTimeBacktrackingDetail.getPeriodEndHour() && mTimeBacktrackingDetail.getPeriodStartMin() == mTimeBacktrackingDetail.getPeriodEndMin())) {
                totalTime = mTimeBacktrackingDetail.getDuration() * 24 * 60 * 60;//时长
                // A custom start already in the past shortens the span by the seconds elapsed
                // since it.
                if (mTimeBacktrackingDetail.getStartTimeType() == 1) {
                    long nowSec = (System.currentTimeMillis() / 1000L);
                    long startSec = (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000L);
                    if (startSec < nowSec) {
                        totalTime = totalTime - (int)(nowSec - startSec);
                    }
                }
            }else {
                // Window bounds as seconds since midnight from hours and minutes only.
                int startSec = mTimeBacktrackingDetail.getPeriodStartHour()*60*60 + mTimeBacktrackingDetail.getPeriodStartMin()*60;
                int endSec = mTimeBacktrackingDetail.getPeriodEndHour()*60*60 + mTimeBacktrackingDetail.getPeriodEndMin()*60;
                int diff = 0;
                // diff is one day's window: 08:00–18:00 gives 64800 − 28800 = 36000; 22:00–06:00
                // has end 21600 below start 79200, so end becomes 108000 and diff 28800.
                if (endSec > startSec) {
                    diff = endSec - startSec;
                }else if (endSec < startSec) {
                    // 跨天时结束时间按第二天计算
                    endSec += 24*60*60;
                    diff = endSec - startSec;
                }else {
                    endSec += 24*60*60;
                    diff = 24*60*60;
                }
                // Total is days times one window, so 3 days of a 22:00–06:00 window give 86400
                // seconds, 1440 frames at 1 minute.
                totalTime = mTimeBacktrackingDetail.getDuration() * diff;
                //拍摄计划开始时间小于当前时间
                if (mTimeBacktrackingDetail.getStartTimeType() == 1) {
                    long nowSec = (System.currentTimeMillis() / 1000L);
                    // packetCreateDaySec holds midnight of today and createDaySec midnight of the
                    // planned start day, so differences from them are times of day.
                    long packetCreateDaySec = (DatetimeUtils.getDayStartTimeZone(nowSec * 1000L) / 1000L);
                    long startSec1 = (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000L);
                    long createDaySec = (DatetimeUtils.getDayStartTimeZone(startSec1 * 1000L) / 1000L);
                    if (startSec1 < nowSec) {
                        // Each whole day since the planned start removes one window; the cast
                        // applies before the divisions, so 2.5 days elapsed removes 2 × diff.
                        totalTime = totalTime - (int) (nowSec - startSec1) / 24 / 60 / 60 * diff;
                        // When now falls inside today's window, the part already gone is removed
                        // too: from the window start if the plan began at or before it, otherwise
                        // from the plan's own start time of day. Example: window 08:00–18:00, plan
                        // started today at 06:00, now 10:00 removes 36000 − 28800 = 7200 seconds.
                        if ((nowSec - packetCreateDaySec) > startSec && (nowSec - packetCreateDaySec) < endSec) {
                            if (startSec1 - createDaySec <= startSec) {
                                totalTime -= (int) ((nowSec - packetCreateDaySec) - startSec);
                            }else {
                                totalTime -= (int) ((nowSec - startSec1) % (24 * 60 * 60));
                            }
                        }else if ((startSec1 - createDaySec) <= startSec && (nowSec - packetCreateDaySec) >= endSec) {
                            totalTime -= diff;
                        }
                    }
                }
            }
        }else {
            // Non-day durations use the flat span in seconds, 2 hours being 7200, less any time
            // elapsed since a past custom start.
            totalTime = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());//时长
            if (mTimeBacktrackingDetail.getStartTimeType() == 1) {
                long nowSec = (System.currentTimeMillis() / 1000L);
                long startSec = (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000L);
                if (startSec < nowSec) {
                    totalTime = totalTime - (int)(nowSec - startSec);
                }
            }
        }
        // Integer division drops a partial interval: 7200 seconds at 30 seconds gives 240 frames,
        // and 7210 still gives 240.
        int frames = totalTime / shotIntervalSec;
        LogUtil.d(TAG, "calculateFrames: totalDuration=" + totalTime + ", shotInterval=" + shotIntervalSec + ", frames=" + frames);
        // Capacity is shown only in the over-limit branch; 14400 frames (10 days all day at 1
        // minute) read as 400%.
        float percent = frames / (float)MAX_FRAMES * 100f;
        int capacity = (int)percent;
        if (frames >= MAX_FRAMES) {
            binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc);
            binding.tvReduceVideoCapacityDesc.setVisibility(View.VISIBLE);
            binding.tvVideoCapacity.setText(getString(R.string.video_capacity) + capacity + "%");
            binding.tvVideoCapacity.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
        }else if (frames < MIN_FRAMES) {
            if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
                binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc_2);
            }else {
                binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc_1);
            }
            binding.tvReduceVideoCapacityDesc.setVisibility(View.VISIBLE);
            binding.tvVideoCapacity.setText(R.string.work_duration_short);
            binding.tvVideoCapacity.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
        }else {
            binding.tvReduceVideoCapacityDesc.setVisibility(View.INVISIBLE);
            binding.tvVideoCapacity.setVisibility(View.INVISIBLE);
            binding.btnSave.setEnabled(true);
        }
    }

    /**
     * Turns the draft into one TimeBacktrackingInfo and submits it. Name, duration and interval
     * must be set; the start must lie before the package end, the full duration must fit both in
     * the remaining package time and before the package end, and the interval must be shorter than
     * the duration. Each failure shows a toast and returns without submitting.
     */
    private void clickSave() {
        if (mTimeBacktrackingDetail.getWorkName() == null || mTimeBacktrackingDetail.getWorkName().length() == 0) {
            mActivity.showToast(R.string.please_input_work_name_first);
            return;
        }
        if (mTimeBacktrackingDetail.getDuration() == 0) {
            mActivity.showToast(R.string.pls_input_record_duration);
            return;
        }
        if (mTimeBacktrackingDetail.getInterval() == 0) {
            mActivity.showToast(R.string.pls_input_shot_interval);
            return;
        }
        // startSec is the plan start as Unix seconds: now for type 0, the parsed custom start for
        // type 1.
        long startSec = 0;
        if (mTimeBacktrackingDetail.getStartTimeType() == 0) {
            startSec = (System.currentTimeMillis() / 1000L);
        }else {
            startSec = (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000L);
        }
        long startRealSec = 0;
        // startRealSec is when capture begins: for day-based plans, midnight of the start day,
        // plus the window start for a custom window (08:00 adds 28800); otherwise the same as
        // startSec.
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                startRealSec = (DatetimeUtils.getDayStartTimeZone(startSec * 1000L) / 1000L);
            }else {
                startRealSec = (DatetimeUtils.getDayStartTimeZone(startSec * 1000L) / 1000L + mTimeBacktrackingDetail.getPeriodStartHour() * 60L*60 + mTimeBacktrackingDetail.getPeriodStartMin() * 60L);
            }
        }else {
            startRealSec = startSec;
        }
        // duration is the full calendar span in seconds, 10 days being 864000 even when only a
        // daily window records; the package checks and setEndOffSet both use it.
        int duration = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());
        int taskDuration = 0;
        int startSec1 = 0;
        int endSec = 0;
        // taskDuration is one recording session: a whole day for all-day plans, the daily window
        // for custom ones (22:00–06:00 gives 86400 + 21600 − 79200 = 28800), and the whole
        // duration for non-day plans.
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                taskDuration = 24*60*60;
            }else {
                startSec1 = mTimeBacktrackingDetail.getPeriodStartHour()*60*60 + mTimeBacktrackingDetail.getPeriodStartMin()*60;
                endSec = mTimeBacktrackingDetail.getPeriodEndHour()*60*60 + mTimeBacktrackingDetail.getPeriodEndMin()*60;
                if (endSec > startSec1) {
                    taskDuration = endSec - startSec1;
                }else if (endSec < startSec1) {
                    taskDuration = 24*60*60 + endSec - startSec1;
                }else {
                    taskDuration = 24*60*60;
                }
            }
        }else {
            taskDuration = duration;
        }
        int shotIntervalSec = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit());
        int nextTaskInterval = 0;
        //考虑跨天情况计算下个任务间隔
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            if (mTimeBacktrackingDetail.getPeriodType() != 0) {
                if (endSec > startSec1) {
                    nextTaskInterval = 24*60*60 - endSec + startSec1;
                }else if (endSec < startSec1) {
                    nextTaskInterval = startSec1 - endSec;
                }
            }
        }
        if (startSec >= mPacketEndTime) {
            mActivity.showToast(R.string.start_time_can_not_greater_package_end_time);
            return;
        }
        // Both limits must hold: with 5 days of package left a 7-day duration fails the first, and
        // a future start 3 days before the package end with a 5-day duration fails the second.
        if (duration <= mPacketRemainderSec && (duration + startSec) <= mPacketEndTime) {
            // Presets and the last-used draft reach here without passing the duration or interval
            // pickers, so the interval rule is checked once more.
            if (shotIntervalSec >= duration) {
                mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
                return;
            }
            // The draft is stored as last-used before the request is sent, so it is kept whatever
            // the submission's outcome.
            mLastSaveTimeBacktrackingDetail = mTimeBacktrackingDetail.clone();
            SPUtil.saveTimeSceneTemplate(mActivity, mLastSaveTimeBacktrackingDetail);
            // A random flag tags this submission; querySettingResultFormServer later matches it
            // against the server's scene list.
            int flag = createSetConfigFlag();
            TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            timeBacktrackingConfigInfo.setFlag(flag);
            timeBacktrackingConfigInfo.setUid(GlobalDefines.sLoginUserId);
            // Each submission carries exactly one task, with the logged-in user as uid.
            timeBacktrackingConfigInfo.setCount(1);
            List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<>();
            TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
            timeBacktrackingInfo.setType(2);
            timeBacktrackingInfo.setName(mTimeBacktrackingDetail.getWorkName());
            timeBacktrackingInfo.setStart(startSec);
            timeBacktrackingInfo.setStartReal(startRealSec);
            timeBacktrackingInfo.setEndOffSet(duration);
            timeBacktrackingInfo.setTaskDuration(taskDuration);
            timeBacktrackingInfo.setTaskShotInterval(shotIntervalSec);
            timeBacktrackingInfo.setNextTaskInterval(nextTaskInterval);
            timeBacktrackingInfoList.add(timeBacktrackingInfo);
            timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);
            // setConfig shows a loading dialog and runs the submission on a new thread, so
            // clickSave returns at once.
            setConfig(timeBacktrackingConfigInfo);
        }else {
            // Logs the four values the package check compared before telling the user the duration
            // is too long.
            LogUtil.d(TAG, "clickSave: endOffSet=" + duration + ", " + mPacketRemainderSec + ", end=" + startSec + ", " + mPacketEndTime);
            mActivity.showToast(R.string.duration_can_not_greater_package);
        }
    }

    /**
     * Builds the five fixed templates in type order 1 to 5. Sunrise and sunset have no duration,
     * so the user must pick one before saving, and an interval of 1 minute on 4G packages or 10
     * seconds otherwise; blossom, pet and cloud use day-based durations of 10, 1 and 2 days at 5,
     * 1 and 1 minute. Each call appends five entries, and initViews calls it once in each of its
     * two entry branches.
     */
    private void initPresetTemplate() {
        TimeBacktrackingDetail timeBacktrackingDetail = new TimeBacktrackingDetail();
        timeBacktrackingDetail.setTemplateType(1);
        timeBacktrackingDetail.setTemplateIconResId(R.drawable.timephoto_icon_sunup_50);
        timeBacktrackingDetail.setTemplateAdapterIconResId(R.drawable.timephoto_icon_sunup_56);
        timeBacktrackingDetail.setTemplateName(getString(R.string.preset_scene_sunrise));
        timeBacktrackingDetail.setWorkName(getString(R.string.preset_scene_sunrise));
        timeBacktrackingDetail.setDuration(0);
        timeBacktrackingDetail.setDurationUnit(0);
        timeBacktrackingDetail.setInterval(mIs4gDevice ? 1 : 10);
        timeBacktrackingDetail.setIntervalUnit(mIs4gDevice ? 1 : 0);
        TimeBacktrackingDetail timeBacktrackingDetail1 = new TimeBacktrackingDetail();
        timeBacktrackingDetail1.setTemplateType(2);
        timeBacktrackingDetail1.setTemplateIconResId(R.drawable.timephoto_icon_sunset_50);
        timeBacktrackingDetail1.setTemplateAdapterIconResId(R.drawable.timephoto_icon_sunset_56);
        timeBacktrackingDetail1.setTemplateName(getString(R.string.preset_scene_sunset));
        timeBacktrackingDetail1.setWorkName(getString(R.string.preset_scene_sunset));
        timeBacktrackingDetail1.setDuration(0);
        timeBacktrackingDetail1.setDurationUnit(0);
        timeBacktrackingDetail1.setInterval(mIs4gDevice ? 1 : 10);
        timeBacktrackingDetail1.setIntervalUnit(mIs4gDevice ? 1 : 0);
        TimeBacktrackingDetail timeBacktrackingDetail2 = new TimeBacktrackingDetail();
        timeBacktrackingDetail2.setTemplateType(3);
        timeBacktrackingDetail2.setTemplateIconResId(R.drawable.timephoto_icon_flower_50);
        timeBacktrackingDetail2.setTemplateAdapterIconResId(R.drawable.timephoto_icon_flower_56);
        timeBacktrackingDetail2.setTemplateName(getString(R.string.preset_scene_blossom));
        timeBacktrackingDetail2.setWorkName(getString(R.string.preset_scene_blossom));
        timeBacktrackingDetail2.setDuration(10);
        timeBacktrackingDetail2.setDurationUnit(3);
        timeBacktrackingDetail2.setInterval(5);
        timeBacktrackingDetail2.setIntervalUnit(1);
        TimeBacktrackingDetail timeBacktrackingDetail3 = new TimeBacktrackingDetail();
        timeBacktrackingDetail3.setTemplateType(4);
        timeBacktrackingDetail3.setTemplateIconResId(R.drawable.timephoto_icon_pet_50);
        timeBacktrackingDetail3.setTemplateAdapterIconResId(R.drawable.timephoto_icon_pet_56);
        timeBacktrackingDetail3.setTemplateName(getString(R.string.preset_scene_pet_time));
        timeBacktrackingDetail3.setWorkName(getString(R.string.preset_scene_pet_time));
        timeBacktrackingDetail3.setDuration(1);
        timeBacktrackingDetail3.setDurationUnit(3);
        timeBacktrackingDetail3.setInterval(1);
        timeBacktrackingDetail3.setIntervalUnit(1);
        TimeBacktrackingDetail timeBacktrackingDetail4 = new TimeBacktrackingDetail();
        timeBacktrackingDetail4.setTemplateType(5);
        timeBacktrackingDetail4.setTemplateIconResId(R.drawable.timephoto_icon_cloud_50);
        timeBacktrackingDetail4.setTemplateAdapterIconResId(R.drawable.timephoto_icon_cloud_56);
        timeBacktrackingDetail4.setTemplateName(getString(R.string.preset_scene_changing_situation));
        timeBacktrackingDetail4.setWorkName(getString(R.string.preset_scene_changing_situation));
        timeBacktrackingDetail4.setDuration(2);
        timeBacktrackingDetail4.setDurationUnit(3);
        timeBacktrackingDetail4.setInterval(1);
        timeBacktrackingDetail4.setIntervalUnit(1);
        mPresetTimeBackingDetailList.add(timeBacktrackingDetail);
        mPresetTimeBackingDetailList.add(timeBacktrackingDetail1);
        mPresetTimeBackingDetailList.add(timeBacktrackingDetail2);
        mPresetTimeBackingDetailList.add(timeBacktrackingDetail3);
        mPresetTimeBackingDetailList.add(timeBacktrackingDetail4);
    }

    /**
     * Template type 0, matching EnterParams' custom value, whose name also serves as the default
     * work name; duration, interval and start are left as the TimeBacktrackingDetail constructor
     * sets them.
     */
    private TimeBacktrackingDetail createCustomTemplate() {
        TimeBacktrackingDetail timeBacktrackingDetail = new TimeBacktrackingDetail();
        timeBacktrackingDetail.setTemplateType(0);
        timeBacktrackingDetail.setTemplateIconResId(R.drawable.timephoto_icon_photo_50);
        timeBacktrackingDetail.setTemplateName(getString(R.string.str_customize));
        timeBacktrackingDetail.setWorkName(getString(R.string.str_customize));
        return timeBacktrackingDetail;
    }

    /**
     * Formats a window as HH:mm-HH:mm, inserting the next-day text before the end when the end is
     * not later than the start: (22, 0, 6, 0) gives 22:00-, the next-day text, then 06:00, and (8,
     * 0, 18, 0) gives 08:00-18:00.
     */
    private String appendStartTime(int startHour, int startMin, int endHour, int endMin) {
        String startTime = "";
        String endTime = "";
        if (startHour < 10) {
            startTime += "0" + startHour;
        }else {
            startTime += startHour;
        }
        startTime += ":";
        if (startMin < 10) {
            startTime += "0" + startMin;
        }else {
            startTime += startMin;
        }
        if (endHour < 10) {
            endTime += "0" + endHour;
        }else {
            endTime += endHour;
        }
        endTime += ":";
        if (endMin < 10) {
            endTime += "0" + endMin;
        }else {
            endTime += endMin;
        }
        // Compares minutes since midnight: 360 ≤ 1320 in the overnight case, and equal bounds
        // count as next day as well.
        boolean isNetDay = (endHour * 60 + endMin) <= (startHour * 60 + startMin);
        return startTime  + "-" + (isNetDay ? mActivity.getString(R.string.power_timer_next_day) : "") + endTime;
    }

    // 单位: 0秒 1分 2时 3天，换算成秒
    private int getDuration(int durationNum, int durationUnit) {
        int duration = 0;
        // Cases fall through without break, each multiplying by the next factor: (2, 3) becomes 2
        // × 24 = 48, then × 60 = 2880, then × 60 = 172800 seconds; (5, 1) becomes 300; (30, 0)
        // stays 30. The duration == 0 test picks up durationNum only at the entry case, since
        // later cases already hold a non-zero value. Zero input, or a unit outside 0 to 3, returns
        // 0.
        switch (durationUnit) {
            case 3:
                duration = durationNum * 24;
            case 2:
                duration = duration == 0 ? durationNum : duration;
                duration *= 60;
            case 1:
                duration = duration == 0 ? durationNum : duration;
                duration *= 60;
            case 0:
                duration = duration == 0 ? durationNum : duration;
        }
        return duration;
    }

    /**
     * nextInt(999999999) returns 0 to 999999998, so the flag ranges from 100 to 1000000098 and
     * fits an int; being random, two submissions can share a value.
     */
    private int createSetConfigFlag() {
        Random random = new Random();
        return 100 + random.nextInt(999999999);
    }

    /**
     * Starts one submission: shows the loading dialog with a cancel listener and hands this
     * fragment and the config to a TimeBacktrackingConfigRunnable on a new thread.
     */
    private void setConfig(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        LogUtil.d(TAG, "setConfig() called with: timeBacktrackingConfigInfo = [" + timeBacktrackingConfigInfo + "]");
        // Each start, and each cancel of the loading dialog, bumps this counter. The worker drops
        // the result of a run whose number is no longer current.
        mConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mConfigThreadID++;
            }
        });
        // A fresh Thread per call; nothing here waits for it or keeps a reference.
        new Thread(new TimeBacktrackingConfigRunnable(this, timeBacktrackingConfigInfo)).start();
    }

    /**
     * Asks the server whether the submission tagged with flag took effect, blocking the calling
     * thread up to 10 seconds while the HTTP callback runs, so it belongs on a worker thread as in
     * exitPrivateMode. It returns RESULT_CODE_SUCCESS only when the newest still-running video
     * scene carries this flag, and 0 on every other path: HTTP failure, bad JSON, another result
     * code, no match, or timeout.
     */
    final int querySettingResultFormServer(int did, int flag) {
        LogUtil.d(TAG, "querySettingResultFormServer() called with: did = [" + did + "], flag = [" + flag + "]");
        final Object syncObj = new Object();
        // A one-element array because the anonymous callback can only capture effectively final
        // locals; the callback writes the slot and this thread reads it after the wait.
        int[] ret = new int[] {0};
        // Requests this device's scene list with the fixed arguments 1 and 1; the reply arrives on
        // an OkHttp thread.
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, did, 1, 1
                , new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // A canceled call returns without notifying, so the waiter wakes only at
                        // the 10-second timeout.
                        if (call.isCanceled()) {
                            return;
                        }
                        doOnFail(-1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            return;
                        }
                        if (!response.isSuccessful()) {
                            doOnFail(-1);
                            return;
                        }
                        String body = null;
                        if (response.body() != null) {
                            body = response.body().string();
                        }
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                        GetTimeBacktrackingSceneListResultJsonParse getTimeBacktrackingSceneListResultJsonParse = null;
                        try {
                            // Parse errors are swallowed and leave the result null, which is
                            // handled as a failure below.
                            getTimeBacktrackingSceneListResultJsonParse = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                        }catch (Exception e) {}
                        if (getTimeBacktrackingSceneListResultJsonParse == null) {
                            doOnFail(-1);
                            return;
                        }
                        if (getTimeBacktrackingSceneListResultJsonParse.getCode() == ResultCode.TIME_RETROSPECT_OK) {
                            if (getTimeBacktrackingSceneListResultJsonParse.getData() != null && getTimeBacktrackingSceneListResultJsonParse.getData().getScenes() != null) {
                                // 从后往前找第一个未结束的视频任务，比对其flag
                                for (int i = getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().size() - 1; i >= 0; i--) {
                                    // Walking from the end of the list, skips null entries,
                                    // non-video scenes, scenes whose ctrl is not 0 and scenes
                                    // already ended; the first remaining scene decides, and the
                                    // loop stops there whether or not its flag matches.
                                    if (getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i) == null
                                            || getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene() == null
                                            || !"video".equalsIgnoreCase(getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getType())
                                            || getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getCtrl() != 0
                                            || getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene() == null
                                            || getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getEnd() <= (System.currentTimeMillis() / 1000L)) {
                                        continue;
                                    }
                                    // The server returns the flag as a string, so the int flag is
                                    // converted before comparing.
                                    if (String.valueOf(flag).equals(getTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getFlag())) {
                                        ret[0] = ResultCode.RESULT_CODE_SUCCESS;
                                    }
                                    break;
                                }
                            }
                            // Wakes the waiting thread on every OK response, matched or not.
                            synchronized (syncObj) {
                                syncObj.notifyAll();
                            }
                        }else {
                            doOnFail(getTimeBacktrackingSceneListResultJsonParse.getCode());
                        }
                    }

                    // Wakes the waiting thread and leaves ret at 0 for every failure code.
                    private void doOnFail(int code) {
                        synchronized (syncObj) {
                            syncObj.notifyAll();
                        }
                    }
                });
        synchronized (syncObj) {
            try {
                // Waits at most 10 seconds; a timeout or interrupt falls through with whatever ret
                // holds.
                syncObj.wait(10000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "querySettingResultFormServer() returned: " + ret[0]);
        return ret[0];
    }

    /**
     * Asks for the device username and password, prefilled with admin, and cannot be dismissed by
     * back or an outside touch. A valid pair is written to the device info, the cached login
     * handle is cleared and setConfig resubmits the same config; an invalid pair reopens this
     * dialog.
     */
    final void showUserNameOrPwdErrorDialog(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        CommonInputDialog commonInputDialog = new CommonInputDialog(mActivity)
                .setType(2)
                .setDialogTitle(R.string.str_username_or_pwd_error)
                .setEtText("admin").setClickListener(new CommonInputDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String... etText) {
                        LogUtil.d(TAG, "onClick() called with: dialog = [" + dialog + "], type = [" + which + "], etText = [" + etText + "], isVisible=" + isVisible());
                        // Input is acted on only while the fragment is visible and confirm was
                        // pressed; any other combination just dismisses.
                        if (isVisible() && which == DialogInterface.BUTTON_POSITIVE) {
                            // Two fields are expected, username first and password second.
                            if (etText != null && etText.length > 1) {
                                if (!DeviceManager.getInstance().isValidDeviceUserName(etText[0])
                                        || !DeviceManager.getInstance().isValidDevicePwd(etText[1])) {
                                    dialog.dismiss();
                                    // Reopened with the same config so the user can retry, after
                                    // the earlier dialog is dismissed.
                                    showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                                    return;
                                } else {
                                    // Without device info the credentials have nowhere to go, and
                                    // the dialog simply closes.
                                    if (mActivity.mDeviceInfo != null) {
                                        mActivity.mDeviceInfo.setStrUsername(etText[0]);
                                        mActivity.mDeviceInfo.setStrPassword(etText[1]);
                                        // The cached handle was obtained with the old credentials,
                                        // so it is dropped before resubmitting.
                                        mActivity.mLoginHandle = null;
                                        setConfig(timeBacktrackingConfigInfo);
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
        commonInputDialog.setCanceledOnTouchOutside(false);
        commonInputDialog.setCancelable(false);
        commonInputDialog.show();
    }

    /**
     * Turns the device's private mode off and then applies the time task config, all on a new
     * thread, and reports the outcome on the main thread through mBaseFragmentHandler with a
     * toast, a redraw or the credentials dialog. The loading dialog here is shown without a cancel
     * listener.
     */
    final void exitPrivateMode(LoginHandle loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        LogUtil.d(TAG, "exitPrivateMode() called");
        mActivity.showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                // Action 0 is sent through DevicePrivateControlSetting with the handle the caller
                // provides.
                privateModeInfo.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mActivity.mDeviceInfo,
                        loginHandle, privateModeInfo);
                LogUtil.d(TAG, "exitPrivateMode-run: result=" + result);
                if (result == ResultCode.RESULT_CODE_SUCCESS) {
                    LoginHandle loginHandle1 = loginHandle;
                    // Placeholder overwritten by the first attempt, since the loop runs at least
                    // once.
                    result = -257;
                    // Up to three attempts: success stops, a login-again result logs in afresh and
                    // retries with the new handle, a server-connect failure retries as is, and any
                    // other result stops.
                    for (int i = 0; i < 3; i++) {
                        result = DeviceTimeBacktrackingSetting.setTimeBacktrackingConfig(mActivity.mDeviceInfo,
                                loginHandle1, timeBacktrackingConfigInfo);
                        if (result == ResultCode.RESULT_CODE_SUCCESS) {
                            break;
                        }else if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                // If the relogin throws, the old handle is kept for the next
                                // attempt.
                                loginHandle1 = Functions.SettingLogin(mActivity.mDeviceInfo,mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else if (result != ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL) {
                            break;
                        }
                    }
                    int timeSettingResult = result;
                    // Result 259 is not taken as final: the server's scene list is consulted with
                    // the submission's flag, and its answer replaces the result.
                    if (result == 259) {
                        timeSettingResult = querySettingResultFormServer(mActivity.mDeviceInfo.getnDevID(), timeBacktrackingConfigInfo.getFlag());
                    }
                    LogUtil.d(TAG, "exitPrivateMode-run: timeSettingResult=" + timeSettingResult);
                    // Copied to an effectively final local for the lambda below.
                    int resultForCache = timeSettingResult;
                    // With no handler nothing is posted, so neither the loading dialog is
                    // dismissed nor an outcome shown here.
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(() -> {
                            if (mActivity == null) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // Success in cloud entry flags the miniature detail page for refresh
                            // and closes the activity; in setting entry the submitted config
                            // becomes the shown config and the home layout is redrawn.
                            if (resultForCache == ResultCode.RESULT_CODE_SUCCESS) {
                                mActivity.showToast(R.string.str_setting_success);
                                if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                                    GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = true;
                                    mActivity.finish();
                                } else {
                                    mTimeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
                                    showHomeLayout();
                                }
                            } else if (resultForCache == ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST
                                    || resultForCache == ResultCode.RESULT_CODE_FAIL_PWD_ERROR) {
                                // An unknown user or a wrong password both ask for credentials,
                                // carrying the same config for the retry.
                                showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                            } else if (resultForCache == ResultCode.RESULT_CODE_FAIL_DEVICE_OFFLINE) {
                                mActivity.showToast(R.string.device_offline);
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                            }
                        });
                    }
                }else {
                    // Private mode could not be turned off, so the config is never sent and a
                    // generic failure shows.
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(() -> {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(R.string.str_operation_failed);
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Entry options passed through the fragment arguments: how the screen was opened, which preset
     * to preselect in cloud entry, and the package data initViews needs before anything is set up.
     */
    public static class EnterParams implements Parcelable {
        /**
         * Cloud entry opens the editor directly and finishes the activity on back or success;
         * setting entry starts at the home layout and pops back.
         */
        public static final int ENTER_TYPE_CLOUD = 1;
        public static final int ENTER_TYPE_SETTING = 2;
        public int enterType;
        /** Template type to preselect; 0 means custom. */
        public int selectedTemplate;
        /**
         * Package data giving the 4G flag and the begin and end times in seconds; null makes
         * initViews stop early.
         */
        public TimePackageListJsonParse.DataBean dataBean;

        public EnterParams() {
        }

        /**
         * Reads in the order writeToParcel writes: enterType, selectedTemplate, dataBean; the two
         * methods must change together.
         */
        protected EnterParams(Parcel in) {
            enterType = in.readInt();
            selectedTemplate = in.readInt();
            dataBean = in.readParcelable(TimePackageListJsonParse.DataBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(enterType);
            dest.writeInt(selectedTemplate);
            dest.writeParcelable(dataBean, flags);
        }

        @Override
        public String toString() {
            return "EnterParams{" +
                    "enterType=" + enterType +
                    ", selectedTemplate=" + selectedTemplate +
                    ", dataBean=" + dataBean +
                    '}';
        }

        /**
         * Lets Bundle.getParcelable rebuild EnterParams from a Parcel through the protected
         * constructor.
         */
        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }
}
