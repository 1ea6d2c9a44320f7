/*
 * Keeps the week as a grid of seven days by 1440 minutes. readSchedule fills the grid from the
 * device's schedule, and armedBars turns each day back into periods for both the week table and
 * the day editor. Buttons and the time bar edit only the day in mEditDay, where -1 means the week
 * page is showing and the day buttons are ignored. Back from a day returns to the week. Back from
 * the week, when anything changed, rebuilds the device schedule from the grid with buildSchedule
 * and sends it with the main switch on a background thread, guarded by a generation counter. On
 * success the sent values are written into the shared AlarmConfigInfo.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.AlarmPlanAdapter;
import com.ralnoto.bjaf.databinding.FragmentDeviceConfigSettingAlarmTimePlanBinding;
import com.ralnoto.bjaf.entities.TimeBarInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.ChunkTimeBar;
import com.ralnoto.bjaf.ui.TimeTable;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;

import org.joda.time.LocalTime;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备设置-报警计划 (new-platform devices): the week's alarm schedule. The week page shows the
 * armed periods of each day; a day opens its own page, where a chosen stretch of the time bar is
 * armed or disarmed, or the whole day is, and the day can be copied to the whole week. The main
 * alarm switch sits on top. Changes are kept until back and then sent as the device's alarm timer
 * data point (and the main switch), as NewAlarmTestFragment does.
 */
public class DeviceConfigSettingAlarmTimePlanFragment extends BaseFragment<FragmentDeviceConfigSettingAlarmTimePlanBinding> {
    private static final String TAG = "DeviceConfigSettingAlarmTimePlanFragment";
    /**
     * Days are indexed 0 to 6, Monday first, both in the grid and in the tabs.
     */
    private static final int DAYS = 7;
    /**
     * The grid has one slot per minute, so any seconds in the device's times are dropped, except
     * 23:59:59 as an end.
     */
    private static final int MINUTES_OF_DAY = 24 * 60;

    /**
     * Set in onAttach; the cast requires a DeviceConfigSettingActivity host.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Null means there is no alarm config: the page shows the not-legal layout, and back simply
     * leaves.
     */
    private AlarmConfigInfo mAlarmInfo;
    /**
     * Armed minutes of each day, Monday (0) to Sunday (6).
     */
    private final boolean[][] mArmed = new boolean[DAYS][MINUTES_OF_DAY];
    /**
     * Set by any edit, the main switch or a copy to the week, and never cleared. Undoing an edit
     * by hand still counts as modified.
     */
    private boolean mIsModified = false;
    /**
     * The main switch as currently set on the page; it is sent with the schedule.
     */
    private boolean mMainAlarmSwitch;
    /**
     * The day being edited, or -1 on the week page.
     */
    private int mEditDay = -1;
    /**
     * The bars chosen on the chunk time bar. Each selection replaces the list, and opening a day
     * empties it.
     */
    private ArrayList<TimeBarInfo> mSelected = new ArrayList<>();
    /**
     * Alarm events the armed periods are sent with: those of the device's first period, or motion.
     */
    private int mMode = IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION;
    /**
     * Every armed period is sent with this one mode.
     */
    private AlarmPlanAdapter mPlanAdapter;
    /**
     * Generation counter for requests; it works as in setConfig and its cancel listener.
     */
    private int mSetConfigThreadID = 0;

    public static DeviceConfigSettingAlarmTimePlanFragment newInstance() {
        return new DeviceConfigSettingAlarmTimePlanFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_alarm_open, R.id.tv_alarm_close, R.id.tv_alarm_all_day,
                R.id.tv_disable_alarm_all_day, R.id.tv_alarm_eight_am, R.id.tv_alarm_eight_pm, R.id.tv_alarm_all_week};
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.config_setting_alarm_time);
        binding.rlCommonTopBarNew.btnRightCommonTopBar.setVisibility(View.GONE);
        // The rows for alarm switch, alarm type and multi-period choice are not used on this page.
        binding.rvAlarmSwitch.setVisibility(View.GONE);
        binding.rvAlarmType.setVisibility(View.GONE);
        binding.clAlarmChooseMulPeriod.setVisibility(View.GONE);
        binding.llAlarmChooseOnePeriod.setVisibility(View.GONE);
        binding.cbSelectAllSwitch.setVisibility(View.GONE);

        if (GlobalDefines.sDeviceConfigure != null) {
            mAlarmInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
        }
        if (mAlarmInfo == null) {
            // Returning before any listener is set leaves mEditDay at -1, so only back does
            // anything, and back pops because mAlarmInfo is null.
            binding.llNotLegalLayout.setVisibility(View.VISIBLE);
            binding.nsvAlarmWeekdayPlanSetting.setVisibility(View.GONE);
            binding.nsvAlarmPlanSetting.setVisibility(View.GONE);
            return;
        }
        binding.llNotLegalLayout.setVisibility(View.GONE);
        // Reads the schedule last fetched from the device into the grid.
        readSchedule(mAlarmInfo.getAlarmTimeGetJsonParse());
        mMainAlarmSwitch = mAlarmInfo.isbMainAlarmSwitch();
        // The state is set before the listener is attached, so loading does not mark the page as
        // modified.
        binding.switchAlarmOn.setChecked(mMainAlarmSwitch);
        binding.switchAlarmOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mMainAlarmSwitch = isChecked;
                mIsModified = true;
            }
        });

        // Tapping a day row in the week table opens that day's editor.
        binding.timeTable.setOnClickWeekDayListener(new TimeTable.onWeekdayClickListener() {
            @Override
            public void onClick(int weekday) {
                showDay(weekday);
            }
        });
        // The tab labels are the week page's day labels, Monday first, so a tab's position equals
        // the day index.
        CharSequence[] dayNames = {binding.tvMonday.getText(), binding.tvTuesday.getText(), binding.tvWednesday.getText(),
                binding.tvThursday.getText(), binding.tvFriday.getText(), binding.tvSaturday.getText(), binding.tvSunday.getText()};
        for (CharSequence dayName : dayNames) {
            binding.tbWeekday.addTab(binding.tbWeekday.newTab().setText(dayName));
        }
        binding.tbWeekday.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Adding the first tab selects it and fires this listener while mEditDay is -1;
                // the guard stops that from opening Monday.
                if (mEditDay != -1) {
                    showDay(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.chunkTimeBar.setOnSelectListener(new ChunkTimeBar.OnSelectListener() {
            @Override
            public void onSelect(ArrayList<TimeBarInfo> selectTimeBarInfoList, float top) {
                // The selection is kept as bars; showSelection displays it and the arm and disarm
                // buttons use it.
                mSelected = selectTimeBarInfoList;
                showSelection();
            }
        });
        mPlanAdapter = new AlarmPlanAdapter(new ArrayList<>());
        binding.rvAlarmPlanList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.rvAlarmPlanList.setAdapter(mPlanAdapter);
        // Checking the box copies the current day to all days at once. While it stays checked,
        // afterDayChange copies every later edit too.
        binding.cbSyncToAllWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mEditDay != -1) {
                    copyDayToWeek(mEditDay);
                }
            }
        });
        // The page starts on the week.
        showWeek();
    }

    /**
     * The device's schedule: per day the periods "H:m:s" to "H:m:s" with their enable flag. A day
     * without periods is armed the whole day (the device's "always" schedule).
     */
    private void readSchedule(AlarmTimeSetJsonParse schedule) {
        // A null schedule yields seven null days, and each of them is read as armed all day.
        AlarmTimeSetJsonParse.DayBean[] days = schedule == null ? new AlarmTimeSetJsonParse.DayBean[DAYS]
                : new AlarmTimeSetJsonParse.DayBean[]{schedule.getMon(), schedule.getTue(), schedule.getWed(),
                schedule.getThu(), schedule.getFri(), schedule.getSat(), schedule.getSun()};
        // The mode is taken from the first period in Monday-to-Sunday order whose mode is
        // non-zero, whether that period is enabled or not.
        boolean modeTaken = false;
        for (int day = 0; day < DAYS; day++) {
            List<AlarmTimeSetJsonParse.DayBean.ScheBean> sches = days[day] != null ? days[day].getSche() : null;
            // A day with no periods is armed from 0:00 to the end of the day.
            if (sches == null || sches.isEmpty()) {
                setArmed(day, 0, MINUTES_OF_DAY, true);
                continue;
            }
            for (AlarmTimeSetJsonParse.DayBean.ScheBean sche : sches) {
                if (!modeTaken && sche.getMode() != 0) {
                    mMode = sche.getMode();
                    modeTaken = true;
                }
                // Disabled periods leave the grid alone. Since the grid starts all false, those
                // minutes stay unarmed unless another period arms them.
                if (sche.isEnable()) {
                    int start = parseMinute(sche.getS_time());
                    // The end is exclusive. "20:0:0" gives 1200, which arms up to 19:59.
                    // "23:59:59" gives 1439, which is raised to 1440 so the last minute is
                    // included. A period whose end is not after its start arms nothing.
                    int end = parseMinute(sche.getE_time());
                    // 23:59:59 closes the day.
                    setArmed(day, start, end >= MINUTES_OF_DAY - 1 ? MINUTES_OF_DAY : end, true);
                }
            }
        }
    }

    /**
     * Reads "H:m" and ignores the seconds, so "8:30:0" gives 510. A null string or a missing
     * minute part ends in the catch and gives 0.
     */
    private static int parseMinute(String time) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets the half-open range [fromMinute, toMinute), clamped to the day. An empty or reversed
     * range changes nothing.
     */
    private void setArmed(int day, int fromMinute, int toMinute, boolean armed) {
        for (int m = Math.max(0, fromMinute); m < Math.min(MINUTES_OF_DAY, toMinute); m++) {
            mArmed[day][m] = armed;
        }
    }

    /**
     * The armed periods of a day as time bars; a period reaching midnight ends at the last moment
     * of the day.
     */
    private ArrayList<TimeBarInfo> armedBars(int day) {
        // Walks the day and turns each maximal run of armed minutes into one bar.
        ArrayList<TimeBarInfo> bars = new ArrayList<>();
        int m = 0;
        while (m < MINUTES_OF_DAY) {
            if (!mArmed[day][m]) {
                m++;
                continue;
            }
            int start = m;
            while (m < MINUTES_OF_DAY && mArmed[day][m]) {
                m++;
            }
            // The end is the first unarmed minute. A run reaching 1440 uses lastTimeInDay because
            // 24:00 is not a valid LocalTime. For example, minutes 480 to 1199 become a bar from
            // 8:00 to 20:00.
            LocalTime end = m >= MINUTES_OF_DAY ? TimeBarInfo.lastTimeInDay : new LocalTime(m / 60, m % 60);
            bars.add(new TimeBarInfo(new LocalTime(start / 60, start % 60), end, TimeBarInfo.STATE_FULL));
        }
        return bars;
    }

    /**
     * The inverse of armedBars. lastTimeInDay as an end gives 1440, so the day's last minute is
     * included; as a begin it is converted normally.
     */
    private static int toMinute(LocalTime time, boolean isEnd) {
        if (isEnd && time.isEqual(TimeBarInfo.lastTimeInDay)) {
            return MINUTES_OF_DAY;
        }
        return time.getHourOfDay() * 60 + time.getMinuteOfHour();
    }

    private void showWeek() {
        // Setting -1 makes the day buttons inert until a day is opened again.
        mEditDay = -1;
        binding.nsvAlarmWeekdayPlanSetting.setVisibility(View.VISIBLE);
        binding.nsvAlarmPlanSetting.setVisibility(View.GONE);
        for (int day = 0; day < DAYS; day++) {
            // Every day's bars are rebuilt from the grid, then the table is redrawn.
            binding.timeTable.setTimeBarData(day, armedBars(day));
        }
        binding.timeTable.invalidate();
    }

    private void showDay(int day) {
        // mEditDay is set before tab.select. The nested showDay from the tab listener therefore
        // passes the guard and finds the tab already selected, so it does not loop.
        mEditDay = day;
        binding.nsvAlarmWeekdayPlanSetting.setVisibility(View.GONE);
        binding.nsvAlarmPlanSetting.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = binding.tbWeekday.getTabAt(day);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // Unchecking here copies nothing, because the sync listener acts only on a check.
        binding.cbSyncToAllWeek.setChecked(false);
        // The previous day's selection is dropped, which hides the period row.
        mSelected = new ArrayList<>();
        showSelection();
        refreshDay();
    }

    private void refreshDay() {
        ArrayList<TimeBarInfo> bars = armedBars(mEditDay);
        // The chunk time bar and the plan list show the same bars.
        binding.chunkTimeBar.setEnableTimeBarInfoList(bars);
        mPlanAdapter.setData(bars);
    }

    private void showSelection() {
        // With nothing selected, the period row is hidden.
        if (mSelected == null || mSelected.isEmpty()) {
            binding.llAlarmChooseOnePeriod.setVisibility(View.GONE);
            return;
        }
        TimeBarInfo first = mSelected.get(0);
        TimeBarInfo last = mSelected.get(mSelected.size() - 1);
        // Shows the span from the first bar's begin to the last bar's end, for example
        // "8:00-9:30".
        binding.tvTimeRange.setText(first.getBeginTime().toString("H:mm") + "-" + last.getEndTime().toString("H:mm"));
        binding.llAlarmChooseOnePeriod.setVisibility(View.VISIBLE);
    }

    private void changeDay(int fromMinute, int toMinute, boolean armed) {
        setArmed(mEditDay, fromMinute, toMinute, armed);
        afterDayChange();
    }

    /**
     * Every day edit marks the page modified, syncs to the week if the box is checked, clears the
     * bar's selection and redraws the day.
     */
    private void afterDayChange() {
        mIsModified = true;
        if (binding.cbSyncToAllWeek.isChecked()) {
            copyDayToWeek(mEditDay);
        }
        binding.chunkTimeBar.stopChoosing();
        refreshDay();
    }

    private void copyDayToWeek(int day) {
        for (int d = 0; d < DAYS; d++) {
            if (d != day) {
                // Every other day is overwritten whole with the source day's minutes.
                System.arraycopy(mArmed[day], 0, mArmed[d], 0, MINUTES_OF_DAY);
            }
        }
        mIsModified = true;
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
            return;
        }
        // With no day open, the day buttons are ignored.
        if (mEditDay == -1) {
            return;
        }
        if (id == R.id.tv_alarm_open || id == R.id.tv_alarm_close) {
            // Each selected bar is armed or disarmed over its own range. For example, a bar from
            // 10:00 to 10:30 sets minutes 600 to 629.
            for (TimeBarInfo bar : mSelected) {
                setArmed(mEditDay, toMinute(bar.getBeginTime(), false), toMinute(bar.getEndTime(), true), id == R.id.tv_alarm_open);
            }
            afterDayChange();
        } else if (id == R.id.tv_alarm_all_day) {
            changeDay(0, MINUTES_OF_DAY, true);
        } else if (id == R.id.tv_disable_alarm_all_day) {
            changeDay(0, MINUTES_OF_DAY, false);
        } else if (id == R.id.tv_alarm_eight_am) {
            // Daytime: armed from 8:00 to 20:00.
            setArmed(mEditDay, 0, MINUTES_OF_DAY, false);
            // The whole day is cleared first, so only minutes 480 to 1199 stay armed.
            changeDay(8 * 60, 20 * 60, true);
        } else if (id == R.id.tv_alarm_eight_pm) {
            // Night: armed from 20:00 to 8:00.
            setArmed(mEditDay, 0, MINUTES_OF_DAY, false);
            // This leaves two runs, 0:00 to 8:00 and 20:00 to the end of the day, shown as two
            // bars.
            setArmed(mEditDay, 0, 8 * 60, true);
            changeDay(20 * 60, MINUTES_OF_DAY, true);
        } else if (id == R.id.tv_alarm_all_week) {
            // The open day itself is unchanged, so it does not need redrawing. The other days are
            // rebuilt from the grid when the week is shown.
            copyDayToWeek(mEditDay);
            mActivity.showToast(R.string.str_setting_success);
        }
    }

    /**
     * Back of this page: from a day back to the week; from the week, sends the changes or leaves.
     */
    public void backMethod() {
        // A day page returns to the week without sending anything; changes stay in the grid.
        if (mEditDay != -1) {
            showWeek();
        } else if (mAlarmInfo != null && mIsModified) {
            setConfig();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed, so a day page returns to the week rather than closing.
        backMethod();
        return true;
    }

    /**
     * Turns the grid back into the device's format, one enabled period per armed run.
     */
    private AlarmTimeGetJsonParse buildSchedule() {
        AlarmTimeSetJsonParse.DayBean[] days = new AlarmTimeSetJsonParse.DayBean[DAYS];
        for (int day = 0; day < DAYS; day++) {
            List<AlarmTimeSetJsonParse.DayBean.ScheBean> sches = new ArrayList<>();
            for (TimeBarInfo bar : armedBars(day)) {
                AlarmTimeSetJsonParse.DayBean.ScheBean sche = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                sche.setEnable(true);
                sche.setMode(mMode);
                // Times are written without zero padding, so 8:05 becomes "8:5:0"; parseMinute
                // reads that form back.
                sche.setS_time(bar.getBeginTime().getHourOfDay() + ":" + bar.getBeginTime().getMinuteOfHour() + ":0");
                // A run to the end of the day is written as "23:59:59", which readSchedule maps
                // back to 1440.
                sche.setE_time(bar.getEndTime().isEqual(TimeBarInfo.lastTimeInDay) ? "23:59:59"
                        : bar.getEndTime().getHourOfDay() + ":" + bar.getEndTime().getMinuteOfHour() + ":0");
                sches.add(sche);
            }
            if (sches.isEmpty()) {
                // A day without periods would read as armed all day: send one disabled period instead.
                AlarmTimeSetJsonParse.DayBean.ScheBean sche = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                sche.setEnable(false);
                sche.setMode(mMode);
                sche.setS_time("0:0:0");
                sche.setE_time("23:59:59");
                sches.add(sche);
            }
            days[day] = new AlarmTimeSetJsonParse.DayBean();
            // cnt always equals the list size, which is at least 1.
            days[day].setCnt(sches.size());
            days[day].setSche(sches);
        }
        AlarmTimeGetJsonParse schedule = new AlarmTimeGetJsonParse();
        schedule.setMon(days[0]);
        schedule.setTue(days[1]);
        schedule.setWed(days[2]);
        schedule.setThu(days[3]);
        schedule.setFri(days[4]);
        schedule.setSat(days[5]);
        schedule.setSun(days[6]);
        return schedule;
    }

    private void setConfig() {
        mSetConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSetConfigThreadID++;
            }
        });
        final int threadID = mSetConfigThreadID;
        // The schedule and the switch are captured on the UI thread, so edits made after this do
        // not change what is sent.
        final AlarmTimeGetJsonParse schedule = buildSchedule();
        final boolean mainSwitch = mMainAlarmSwitch;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // -257 is reported when nothing was sent, the call returned null, or an exception
                // was caught. It is not success, so it leads to the failure toast.
                int result = -257;
                // Checking the generation here means that a cancel during the login stops the
                // request from being sent.
                if (threadID == mSetConfigThreadID && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    List<JSONObject> list = new ArrayList<>();
                    // The main switch and the timer go as two data points in one request.
                    list.add(DeviceConfigSetting.createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, mainSwitch));
                    try {
                        // Gson writes the schedule as JSON text, which is then parsed into a
                        // JSONObject. A parse failure is caught below and leaves result at -257.
                        list.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO,
                                new JSONObject(new Gson().toJson(schedule))));
                        DeviceConfigInfo ret = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, loginHandle, list);
                        if (ret != null) {
                            result = ret.getnResult();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "setConfig: " + e);
                    }
                }
                LogUtil.d(TAG, "setConfig result = " + result);
                final int finalResult = result;
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result is dropped after a cancel or a newer request.
                            if (threadID != mSetConfigThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                // Updating the shared AlarmConfigInfo means the next time this
                                // page opens it starts from the new values.
                                mAlarmInfo.setbMainAlarmSwitch(mainSwitch);
                                // The sent schedule is what the device now holds.
                                mAlarmInfo.setAlarmTimeGetJsonParse(schedule);
                                mAlarmInfo.setAlarmTimeSetJsonParse(schedule);
                                mActivity.showToast(R.string.str_setting_success);
                                mActivity.getSupportFragmentManager().popBackStack();
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
