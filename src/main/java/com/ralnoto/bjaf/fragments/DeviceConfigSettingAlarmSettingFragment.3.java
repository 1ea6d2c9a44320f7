package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.bjaf.adapters.DeviceCustomAlarmTimeListAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.entities.RecordFileInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.AudioFileFunc;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.RecordUtils;
import com.ralnoto.bjaf.utils.RemoteConfigUtils;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceXParam;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    private ArrayList<RecordFileInfo> recordFileInfoList;              // 录音文件列表
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter;
    private String playingRecordName;
    private boolean isRecording;
    private int mSetAlarmAudioType;
    private int mCurAlarmAudioType;
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;       // 用于保留自定义时间列表
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;       // 当前设置自定义时间列表
    private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter; // 自定义布防时段适配器

    /**
     * A new recording goes to the front of the list, and any playing mark is cleared so the list
     * does not show a stale play state.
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
        // Cancelling the loading dialog stops the upload in progress; the response callback then
        // gets -99.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });
        String path = GlobalDefines.getRecordFilePath(mActivity) + "/" + recordName;
        // Types 1 and 2 pick a tone that is already on the device, so no file is sent and the path
        // is cleared to an empty string; only type 3 uploads the named recording.
        if (type == 1 || type == 2) {
            path = "";
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "sendRecordFile: path = " + path + " " + type);
        // The callback captures this copy, and it decides which toasts to show and which state to
        // update.
        int finalType = type;
        RemoteConfigUtils.OnResponseCallBack mOnResponseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int result) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "StartSendCustomAlarmAudio onResponse: " + result);
                mActivity.dismissLoadingDialog();
                // A result of 0 means success. Types 1 and 2 store the chosen type, while a sent
                // recording always stores type 2. The value is written back into the cached
                // DeviceXParam so the configuration the activity holds stays in step with the
                // device.
                if (result == 0) {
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
                    if (finalType == 1 || finalType == 2) {
                        mSetAlarmAudioType = 0;
                        mActivity.showToast(R.string.str_setting_failure);
                    } else {
                        mActivity.showToast(R.string.apply_failed);
                    }
                }
                // The audio layout is redrawn only on a real failure. A result of 1 just shows the
                // toast asking for a custom audio to be added.
                if (result != 0 && result != 1) {
                    showAlarmAudioLayout();
                }

                // 关闭设置页面
                if ((finalType == 1 || finalType == 2) && result == 0) {
                    backMethod();
                }
            }
        };
        // Devices on the newer platform type take a separate send routine; both paths share the
        // same type, path and callback.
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
        // recordFileInfoList.size() in this log call runs before the null check on the next line,
        // so a null list throws here.
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshData: " + isResetPlaying + " " + recordFileInfoList.size());
        if (recordFileInfoList != null && recordFileInfoList.size() != 0) {
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            // The list and the empty hint are shown only while the record area is visible, so
            // toggling that area must call this again.
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
            }
            if (alarmTipsVoiceListAdapter != null) {
                if (isResetPlaying) {
                    // At most one item is marked as playing, so the loop stops after the first one
                    // it clears.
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
                        // Playing a new item first clears the item that was playing, so only one
                        // row ever shows a playing state.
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
                        // Playback stops before the file is deleted and its entry is removed, so
                        // no file is still playing after it is removed.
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
     * The get and set threads and any upload are stopped before super.onDestroy(), so no callback
     * reaches the activity after the fragment is gone.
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
        // The adapter holds a reference to mCurrentSetAlarmTimeList. This is why
        // getUserCustomAlarmTimeList fills that same list in place instead of assigning a new one.
        if (mCustomAlarmTimeAdapter == null) {
            // 适配器为空,则创建,防止重复创建
            mCustomAlarmTimeAdapter = new DeviceCustomAlarmTimeListAdapter(mCurrentSetAlarmTimeList, new DeviceCustomAlarmTimeListAdapter.OnItemClickListener() {
                @Override
                public void onItemCheck(int position, boolean isCheck) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView OnItemCheck"
                            + " position = " + position
                            + ", isCheck = " + isCheck);
                    // Positions are checked against the kept list because the adapter's position
                    // may be stale after a remove.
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
            // After the first call the adapter is refreshed through a handler post, so the notify
            // runs outside the click callback that set it off.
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
}
