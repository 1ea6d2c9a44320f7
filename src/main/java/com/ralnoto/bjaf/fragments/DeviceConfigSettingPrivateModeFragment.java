/*
 * Lets the user view and edit up to three daily time windows for a device's private mode, then
 * sends them to the device. initViews fills three on-screen rows from the configuration cached in
 * GlobalDefines, and the click handlers open time-picker dialogs that rewrite each row's text and
 * visibility. getCurrentPrivateModeInfo reads the visible rows back into a PrivateModeInfo, so the
 * row views are the working copy of the settings. setPrivateModeConfig sends that object on a
 * background thread and finishes the activity on the UI thread. mPrivateModeConfigThreadID lets a
 * cancel or a newer send make an older thread's result be ignored.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPrivateModeBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog4;
import com.ralnoto.bjaf.ui.SelectTimeDialog5;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingPrivateModeFragment extends BaseFragment<FragmentConfigSettingPrivateModeBinding> {

    private static final String TAG = "DeviceConfigSettingPrivateModeFragment";

    /**
     * Host activity, set in onAttach; supplies dialogs, toasts, the login handle and device info,
     * and is finished once a send completes.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Configuration as loaded in initViews, kept for onBackPressed to compare against; stays null
     * when device info was not fetched or held no private mode info.
     */
    private PrivateModeInfo mPrivateModeInfo;
    /**
     * Generation counter: each send and each loading-dialog cancel increments it, and a worker
     * only acts on its result if its captured value still matches.
     */
    private int mPrivateModeConfigThreadID = 0;

    /**
     * Both dialogs are held in fields so their own callbacks can dismiss them; every click
     * replaces the previous reference.
     */
    private SelectTimeDialog4 mAddTimeSelectTimeDialog;
    private SelectTimeDialog5 mSetTimeSelectTimeDialog;

    /**
     * No arguments are read anywhere in this class; the data comes from GlobalDefines in
     * initViews.
     */
    public static DeviceConfigSettingPrivateModeFragment newInstance() {

        Bundle args = new Bundle();

        DeviceConfigSettingPrivateModeFragment fragment = new DeviceConfigSettingPrivateModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceConfigSettingActivity; any other host makes
        // attach fail with a ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.private_mode);

        // The cached configuration is used only when the device-info fetch is flagged as
        // successful.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
            if (GlobalDefines.sDeviceConfigure.getPrivateModeInfo() != null) {
                mPrivateModeInfo = GlobalDefines.sDeviceConfigure.getPrivateModeInfo();
            }
        }

        // Without a configuration no row is set up by this method.
        if (mPrivateModeInfo == null) {
            return;
        }

        mPrivateModeInfo.isStatus();

        // 初始化3个tv和layout
        if (mPrivateModeInfo.getTimerInfoList() != null) {
            // Only the first three timers are shown, even if the list holds more. With two timers,
            // for example, rows 1 and 2 show their times and row 3 becomes the add slot (style 1);
            // with one, row 2 is the add slot and row 3 is hidden (style 4).
            if (mPrivateModeInfo.getTimerInfoList().size() >= 3) {
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(1)));
                initTimerView(3, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(2)));
            } else if (mPrivateModeInfo.getTimerInfoList().size() >= 2) {
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(1)));
                initTimerView(3, 1, "");
            } else if (mPrivateModeInfo.getTimerInfoList().size() >= 1) {
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 1, "");
                initTimerView(3, 4, "");
            } else {
                // 计时1显示已关闭，其他隐藏
                initTimerView(1, 3, "");
                initTimerView(2, 4, "");
                initTimerView(3, 4, "");
            }
        } else {
            // 计时1显示已关闭，其他隐藏
            initTimerView(1, 3, "");
            initTimerView(2, 4, "");
            initTimerView(3, 4, "");
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.tv_add_timer_time, R.id.tv_add_timer_time2, R.id.tv_add_timer_time3,
                R.id.tv_timer_time_title, R.id.tv_timer_time_title2, R.id.tv_timer_time_title3,
                R.id.tv_timer_time_title_content, R.id.tv_timer_time_title_content2, R.id.tv_timer_time_title_content3,
                R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View view) {
        // When CanClickUtil.isCanClick(500) returns false the click is dropped, so rapid repeated
        // taps cannot open several dialogs or start several sends.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_confirm:
                clickConfirm();
                break;
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.tv_add_timer_time:
                clickAddTimer(1);
                break;
            case R.id.tv_add_timer_time2:
                clickAddTimer(2);
                break;
            case R.id.tv_add_timer_time3:
                clickAddTimer(3);
                break;
            // The title and its content text of a row both open the same edit dialog for that row.
            case R.id.tv_timer_time_title:
            case R.id.tv_timer_time_title_content:
                clickTimerSetting(1);
                break;
            case R.id.tv_timer_time_title2:
            case R.id.tv_timer_time_title_content2:
                clickTimerSetting(2);
                break;
            case R.id.tv_timer_time_title3:
            case R.id.tv_timer_time_title_content3:
                clickTimerSetting(3);
                break;
        }
    }

    /**
     * Always consumes the back press. If the rows differ from the loaded configuration it sends
     * them, and the activity is then finished by the send's UI callback; otherwise the fragment is
     * simply popped.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        boolean setPrivateModeInfo = false;
        PrivateModeInfo currentPrivateModeInfo = getCurrentPrivateModeInfo();

        // 返回时界面数据与原始数据不一致，则下发保存
        if (mPrivateModeInfo != null && mPrivateModeInfo.getTimerInfoList() != null) {
            // A different number of timers forces a save, e.g. two loaded timers but only one row
            // still showing a time.
            if (mPrivateModeInfo.getTimerInfoList().size() != currentPrivateModeInfo.getTimerCount()) {
                setPrivateModeInfo = true;
            } else {
                // Timers are compared pairwise in row order with isEquals, so the same windows in
                // a different order also count as a change.
                for (int i = 0; i < currentPrivateModeInfo.getTimerInfoList().size(); i++) {
                    if (!currentPrivateModeInfo.getTimerInfoList().get(i).isEquals(mPrivateModeInfo.getTimerInfoList().get(i))) {
                        setPrivateModeInfo = true;
                        break;
                    }
                }
            }
        } else {
            // With no loaded configuration or timer list there is nothing to compare against, so
            // the current rows are always sent, even when none shows a time.
            setPrivateModeInfo = true;
        }
        if (setPrivateModeInfo) {
            setPrivateModeConfig(currentPrivateModeInfo);
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * Drives one row into a display style: 1 add button only, 2 title plus time text, 3 title with
     * the closed label, 4 whole row hidden. An index outside 1 to 3 matches no branch and changes
     * nothing, which happens when clickAddTimer asks for the slot after row 3. Style 2 clears the
     * title content so a previous closed label does not remain, and only style 2 sets the time
     * text, which is what getCurrentPrivateModeInfo later parses.
     */
    private void initTimerView(int index, int style, String info) {
        LogUtil.d(TAG, "initTimerView() called with: index = [" + index + "], status = [" + style + "], time = [" + info + "]");
        // 两行的状态 1：添加   2：显示时间   3：已关闭   4：隐藏
        if (index == 1) {
            if (style == 1) {
                binding.tvAddTimerTime.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.GONE);
                binding.tvTimerTime.setVisibility(View.GONE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (style == 2) {
                binding.tvAddTimerTime.setVisibility(View.GONE);
                binding.tvTimerTimeTitle.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent.setText("");
                binding.tvTimerTimeTitleContent.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.VISIBLE);
                binding.tvTimerTime.setText(info);
                binding.tvTimerTime.setVisibility(View.VISIBLE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (style == 3) {
                binding.tvAddTimerTime.setVisibility(View.GONE);
                binding.tvTimerTimeTitle.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.GONE);
                binding.tvTimerTime.setVisibility(View.GONE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (style == 4) {
                binding.clTimer.setVisibility(View.GONE);
            }
        } else if (index == 2) {
            if (style == 1) {
                binding.tvAddTimerTime2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle2.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent2.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.GONE);
                binding.tvTimerTime2.setVisibility(View.GONE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (style == 2) {
                binding.tvAddTimerTime2.setVisibility(View.GONE);
                binding.tvTimerTimeTitle2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent2.setText("");
                binding.tvTimerTimeTitleContent2.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.VISIBLE);
                binding.tvTimerTime2.setText(info);
                binding.tvTimerTime2.setVisibility(View.VISIBLE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (style == 3) {
                binding.tvAddTimerTime2.setVisibility(View.GONE);
                binding.tvTimerTimeTitle2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent2.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent2.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.GONE);
                binding.tvTimerTime2.setVisibility(View.GONE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (style == 4) {
                binding.clTimer2.setVisibility(View.GONE);
            }
        } else if (index == 3) {
            if (style == 1) {
                binding.tvAddTimerTime3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle3.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent3.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.GONE);
                binding.tvTimerTime3.setVisibility(View.GONE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (style == 2) {
                binding.tvAddTimerTime3.setVisibility(View.GONE);
                binding.tvTimerTimeTitle3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent3.setText("");
                binding.tvTimerTimeTitleContent3.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.VISIBLE);
                binding.tvTimerTime3.setText(info);
                binding.tvTimerTime3.setVisibility(View.VISIBLE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (style == 3) {
                binding.tvAddTimerTime3.setVisibility(View.GONE);
                binding.tvTimerTimeTitle3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent3.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent3.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.GONE);
                binding.tvTimerTime3.setVisibility(View.GONE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (style == 4) {
                binding.clTimer3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the same text format that the dialog callbacks produce, so string2TimerInfo can parse
     * either. Each field is zero-padded to two digits. The next-day string goes before the end
     * time when the end minute-of-day is below the start: 22:00 to 06:30 gives 390 < 1320, so the
     * text is "22:00-" + next-day string + "06:30". A null timer gives an empty string.
     */
    private String timerInfo2String(PrivateModeInfo.TimerInfo timerInfo) {
        LogUtil.d(TAG, "timerInfo2String() called with: timerInfo = [" + timerInfo + "]");
        StringBuilder stringBuilder = new StringBuilder();
        if (timerInfo == null) {
            return "";
        }
        stringBuilder
                .append(timerInfo.getStartH() < 10 ? ("0" + timerInfo.getStartH()) : timerInfo.getStartH()).append(":")
                .append(timerInfo.getStartM() < 10 ? ("0" + timerInfo.getStartM()) : timerInfo.getStartM()).append("-")
                .append((timerInfo.getEndH() * 60 + timerInfo.getEndM()) < (timerInfo.getStartH() * 60 + timerInfo.getStartM())
                        ? mActivity.getString(R.string.private_mode_time_next_day) : "")
                .append(timerInfo.getEndH() < 10 ? ("0" + timerInfo.getEndH()) : timerInfo.getEndH()).append(":")
                .append(timerInfo.getEndM() < 10 ? ("0" + timerInfo.getEndM()) : timerInfo.getEndM());
        return stringBuilder.toString();
    }

    /**
     * Reverses the row text: split on "-" into start and end, then on ":" into hour and minute.
     * "08:05-17:30" yields 8, 5, 0, 17, 30, 0 as constructor arguments. Taking the last two
     * characters of the end hour strips the next-day prefix, which works because hours are always
     * zero-padded to two digits. The split assumes the next-day string contains neither "-" nor
     * ":". Any parse failure is swallowed and null is returned; callers then skip the row or fall
     * back to zeros.
     */
    private PrivateModeInfo.TimerInfo string2TimerInfo(String string) {
        LogUtil.d(TAG, "string2TimerInfo() called with: time = [" + string + "]");
        PrivateModeInfo.TimerInfo timerInfo = null;
        try {
            String[] start_endArr = string.split("-");
            String[] start = start_endArr[0].split(":");
            String[] end = start_endArr[1].split(":");
            timerInfo = new PrivateModeInfo.TimerInfo(Integer.parseInt(start[0]), Integer.parseInt(start[1]), 0,
                    Integer.parseInt(end[0].length() > 2 ? end[0].substring(end[0].length() - 2) : end[0]), Integer.parseInt(end[1]), 0);
        } catch (Exception ignored) {
        }

        return timerInfo;
    }

    /**
     * Opens the picker with all fields at zero for an empty slot; on a valid pick the slot shows
     * the window and the next slot offers add.
     */
    private void clickAddTimer(int index) {
        LogUtil.d(TAG, "clickAddTimer() called with: index = [" + index + "]");
        mAddTimeSelectTimeDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
            @Override
            public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                LogUtil.d(TAG, "getTime() called with: startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
                // 判断开始结束时间是否相同
                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                }
                mAddTimeSelectTimeDialog.dismiss();
                String startHStr = startTimeHour < 10 ? ("0" + startTimeHour) : String.valueOf(startTimeHour);
                String startMStr = startTimeMinute < 10 ? ("0" + startTimeMinute) : String.valueOf(startTimeMinute);
                String endHStr = endTimeHour < 10 ? ("0" + endTimeHour) : String.valueOf(endTimeHour);
                String endMStr = endTimeMinute < 10 ? ("0" + endTimeMinute) : String.valueOf(endTimeMinute);
                // The window crosses midnight when the end minute-of-day is smaller, e.g. 23:30 to
                // 01:00 gives 60 < 1410.
                boolean isCrossDays = (endTimeHour * 60 + endTimeMinute) < (startTimeHour * 60 + startTimeMinute);
                // 显示所选时间段，下一条显示为添加
                initTimerView(index, 2, startHStr + ":" + startMStr + "-" + (isCrossDays ? mActivity.getString(R.string.private_mode_time_next_day) : "") + endHStr + ":" + endMStr);
                // For index 3 this asks for row 4, which initTimerView ignores, so at most three
                // timers can be added.
                initTimerView(index + 1, 1, "");
            }
        });
        mAddTimeSelectTimeDialog.setDefaultData(0, 0, 0, 0);
        mAddTimeSelectTimeDialog.show();
    }

    /**
     * Opens the picker for an existing row, pre-filled from that row's text. Picking new times
     * rewrites the row; the close action removes the timer and shifts the later rows up.
     */
    private void clickTimerSetting(int index) {
        LogUtil.d(TAG, "clickTimerSetting() called with: index = [" + index + "]");
        mSetTimeSelectTimeDialog = new SelectTimeDialog5(mActivity, new SelectTimeDialog5.ITimeSelectListener() {
            @Override
            public void getTime(int startHour, int startMinute, int endHour, int endMinute) {
                if (startHour == endHour && startMinute == endMinute) {
                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                }
                mSetTimeSelectTimeDialog.dismiss();
                String startHStr = startHour < 10 ? ("0" + startHour) : String.valueOf(startHour);
                String startMStr = startMinute < 10 ? ("0" + startMinute) : String.valueOf(startMinute);
                String endHStr = endHour < 10 ? ("0" + endHour) : String.valueOf(endHour);
                String endMStr = endMinute < 10 ? ("0" + endMinute) : String.valueOf(endMinute);
                boolean isCrossDays = (endHour * 60 + endMinute) < (startHour * 60 + startMinute);
                // 显示所选时间段
                initTimerView(index, 2, startHStr + ":" + startMStr + "-" + (isCrossDays ? mActivity.getString(R.string.private_mode_time_next_day) : "") + endHStr + ":" + endMStr);
                // 第一条由已关闭改为计时时，第二条显示为添加
                if (index == 1 && binding.tvTimerTime2.getVisibility() != View.VISIBLE) {
                    initTimerView(index + 1, 1, "");
                }
            }

            @Override
            public void close() {
                mSetTimeSelectTimeDialog.dismiss();
                // 删除该条计时，后面的计时依次前移
                if (index == 1) {
                    if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
                        // Example: rows show A, B, C; closing row 1 gives B, C, then an add slot
                        // in row 3.
                        if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                            initTimerView(1, 2, binding.tvTimerTime2.getText().toString());
                            initTimerView(2, 2, binding.tvTimerTime3.getText().toString());
                            initTimerView(3, 1, "");
                        } else {
                            initTimerView(1, 2, binding.tvTimerTime2.getText().toString());
                            initTimerView(2, 1, "");
                            initTimerView(3, 4, "");
                        }
                    } else {
                        // Closing the only timer puts row 1 back in the closed state and hides the
                        // other rows, the same layout initViews uses for an empty list.
                        initTimerView(1, 3, "");
                        initTimerView(2, 4, "");
                        initTimerView(3, 4, "");
                    }
                } else if (index == 2) {
                    if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                        initTimerView(2, 2, binding.tvTimerTime3.getText().toString());
                        initTimerView(3, 1, "");
                    } else {
                        initTimerView(2, 1, "");
                        initTimerView(3, 4, "");
                    }
                } else if (index == 3) {
                    // Row 3 has nothing after it, so it just becomes the add slot again.
                    initTimerView(3, 1, "");
                }
            }
        });
        // Only a row in style 2 has a visible time text; a closed row leaves info null and the
        // picker starts at 00:00 to 00:00.
        String info = null;
        if (index == 1) {
            if (binding.tvTimerTime.getVisibility() == View.VISIBLE) {
                info = binding.tvTimerTime.getText().toString();
            }
        } else if (index == 2) {
            if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
                info = binding.tvTimerTime2.getText().toString();
            }
        } else if (index == 3) {
            if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                info = binding.tvTimerTime3.getText().toString();
            }
        }
        int startH = 0, startM = 0, endH = 0, endM = 0;
        if (info != null) {
            PrivateModeInfo.TimerInfo timerInfo = string2TimerInfo(info);
            // An unparseable text also leaves all four defaults at zero.
            if (timerInfo != null) {
                startH = timerInfo.getStartH();
                startM = timerInfo.getStartM();
                endH = timerInfo.getEndH();
                endM = timerInfo.getEndM();
            }
        }
        mSetTimeSelectTimeDialog.setDefaultData(startH, startM, endH, endM);
        mSetTimeSelectTimeDialog.show();
    }

    /**
     * Rebuilds the configuration from the screen rather than from mPrivateModeInfo, so every add,
     * edit and close shows up in what gets sent.
     */
    private PrivateModeInfo getCurrentPrivateModeInfo() {
        LogUtil.d(TAG, "getCurrentPrivateModeInfo() called");
        PrivateModeInfo privateModeInfo = new PrivateModeInfo();

        privateModeInfo.setAction(2);

        List<PrivateModeInfo.TimerInfo> timerInfoList = new ArrayList<>();
        // Rows are read in order 1 to 3. Add-slot, closed and hidden rows have no visible time
        // text and are skipped, and a text that fails to parse is dropped as well.
        if (binding.tvTimerTime.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo timerInfo = string2TimerInfo(binding.tvTimerTime.getText().toString());
            if (timerInfo != null) {
                timerInfoList.add(timerInfo);
            }
        }
        if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo timerInfo = string2TimerInfo(binding.tvTimerTime2.getText().toString());
            if (timerInfo != null) {
                timerInfoList.add(timerInfo);
            }
        }
        if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo timerInfo = string2TimerInfo(binding.tvTimerTime3.getText().toString());
            if (timerInfo != null) {
                timerInfoList.add(timerInfo);
            }
        }

        // Zero collected timers gives timers disabled, a count of 0 and an empty list.
        privateModeInfo.setTimerEnable(timerInfoList.size() > 0);
        privateModeInfo.setTimerCount(timerInfoList.size());
        privateModeInfo.setTimerInfoList(timerInfoList);

        return privateModeInfo;
    }

    /**
     * Sends the current rows even when they match the loaded configuration, unlike onBackPressed.
     */
    private void clickConfirm() {
        LogUtil.d(TAG, "clickConfirm() called");
        PrivateModeInfo privateModeInfo = getCurrentPrivateModeInfo();
        setPrivateModeConfig(privateModeInfo);
    }

    /**
     * Shows a loading dialog and, on a new thread, logs in if needed and sends the configuration.
     * The result is posted back to the UI thread, where it shows a toast and finishes the
     * activity.
     */
    private void setPrivateModeConfig(PrivateModeInfo privateModeInfo) {
        LogUtil.d(TAG, "setPrivateModeConfig() called with: privateModeInfo = [" + privateModeInfo + "]");
        // The increment happens before the worker is created, so the worker below captures the new
        // value.
        mPrivateModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling bumps the counter past the captured value, so the running worker's
                // result is ignored and its callback neither dismisses anything nor finishes the
                // activity.
                mPrivateModeConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured when the Runnable is constructed, which happens on the calling thread right
            // after the increment.
            final int threadID = mPrivateModeConfigThreadID;

            @Override
            public void run() {
                // Stays -257 when no send was attempted, for example without an activity or with a
                // stale ID, and is then reported as a failure.
                int result = -257;
                if (mActivity != null) {
                    LoginHandle loginHandle = mActivity.mLoginHandle;
                    if (loginHandle == null) {
                        // With no handle from the activity, a setting login is made first; the
                        // loop below handles a failed or missing result.
                        loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                    }
                    LogUtil.d(TAG, "setPrivateModeConfig threadID = " + threadID + " " + mPrivateModeConfigThreadID);
                    // This check happens once, before the attempts. A cancel during the attempts
                    // is caught later by the check on the UI thread. Thread.interrupted() also
                    // clears the thread's interrupt flag.
                    if (threadID == mPrivateModeConfigThreadID && !Thread.interrupted()) {
                        // 发送指令，尝试登陆
                        for (int i = 0; i < 3; i++) {

                            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                result = DevicePrivateControlSetting.setPrivateControlConfig(mActivity.mDeviceInfo, loginHandle, privateModeInfo);
                                if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                    break;
                                } else if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    try {
                                        // An IOException here is only printed and the old handle
                                        // is kept for the next pass.
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Copied to a final local so the posted Runnable can read it.
                final int finalResult = result;
                LogUtil.d(TAG, "setPrivateModeConfig run: result=" + result);

                // 刷新UI
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The ID check drops results from a cancelled or superseded send, so
                            // only the latest request closes the dialog.
                            if (mActivity != null && threadID == mPrivateModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                // Success and failure both finish the activity after their toast;
                                // they differ only in the message.
                                if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    mActivity.finish();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
