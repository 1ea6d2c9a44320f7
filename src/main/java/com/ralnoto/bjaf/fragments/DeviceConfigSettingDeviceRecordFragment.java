/*
 * Shows and edits a device's recording settings (auto and alarm recording, audio, HD or SD
 * resolution), shows memory card usage, and formats the card. Settings come from the cached global
 * device configuration, from the hosting activity, or from a background RecordConfigThread GET
 * that posts its result to the fragment handler. showAfterGetRecordConfigUI fills the switches,
 * and recordViewStatus snapshots them as a baseline. onCheckedChanged keeps mIsAutoRecord,
 * mIsAlarmRecord, mIsOpenAudio and mFrameSize in step with taps; on leaving, checkViewStatus
 * compares the switches with the baseline, and if any differ a SET thread sends those fields,
 * after which the handler finishes the activity or moves to the power mode screen. Each background
 * thread carries an ID that the start and stop methods bump, so a result whose ID no longer
 * matches is dropped.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingDeviceRecordBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SystemStatusBar;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 用途：录像计划设置页面
 */
public class DeviceConfigSettingDeviceRecordFragment extends BaseFragment<FragmentConfigSettingDeviceRecordBinding> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so every instance shares it and it reflects whichever factory method ran last;
     * goToPowerModeSetting reads it to choose between popping back to the power mode screen and
     * pushing a new one.
     */
    private static boolean mIsEnterFormPowerModeSetting;
    private static final String TAG = "DeviceConfigSettingDeviceRecordFragment";
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to a
     * DeviceConfigSettingActivity; any other host throws ClassCastException there.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Baseline checked states of the five switches, captured by recordViewStatus after each fill;
     * checkViewStatus compares the live states against these to decide whether leaving needs a
     * save.
     */
    private boolean mCbAutoRecordCheck, mCbAlarmRecordCheck, mCbRecordAudioCheck, mCbRecordHDCheck, mCbRecordSDCheck;

    /**
     * Generation counters for config threads. A start bumps the counter and hands the new value to
     * the thread; a stop bumps it again, so a thread whose stored ID no longer matches discards
     * its result instead of posting it.
     */
    private int mGetRecordConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;

    private boolean isFormatSuccessful = false;

    /**
     * Holds whichever RecordConfigThread was started last, GET or SET; both kinds of stop method
     * interrupt this single reference.
     */
    private RecordConfigThread mRecordConfigThread;
    /**
     * Resolution capabilities and card state of the device; onCheckedChanged reads its flags to
     * pick a frame-size code, and it is either replaced in initViews or filled field by field from
     * a GET reply.
     */
    private RecordConfigInfo mRecordInfo = new RecordConfigInfo();


    /**
     * Factory for entry from anywhere but the power mode screen; clears the static flag so a later
     * trip to power mode pushes a new power mode fragment.
     */
    public static DeviceConfigSettingDeviceRecordFragment newInstance() {
        mIsEnterFormPowerModeSetting = false;
        return new DeviceConfigSettingDeviceRecordFragment();
    }

    /**
     * Factory used when the power mode screen opens this one; sets the static flag so
     * goToPowerModeSetting pops back instead of stacking another power mode fragment.
     */
    public static DeviceConfigSettingDeviceRecordFragment newInstanceFormPowerModeSetting() {
        mIsEnterFormPowerModeSetting = true;
        return new DeviceConfigSettingDeviceRecordFragment();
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
                R.id.btn_format_sd_card,
                R.id.iv_close,
                R.id.ll_open_ucloud_tips,
                R.id.ll_power_mode_go_to_setting,
        };
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_format_sd_card:
                showFormatSDCardDialog();
                break;
            // Top bar back button: if any switch differs from the baseline, it saves first behind
            // a cancellable loading dialog, and the SET result handler then closes the activity.
            // With no change it restores the white status bar over the blue one set in initViews
            // and goes back.
            case R.id.btn_left_common_top_bar:
                if (checkViewStatus()) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling bumps the set ID and interrupts the thread, so a late
                            // reply is dropped and no navigation follows.
                            stopSetRecordConfigThread();
                        }
                    });
                    startSetRecordConfigThread();
                } else {
                    SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_ffffff));
                    mActivity.onBackPressed();
                }
                break;
            case R.id.iv_close:
                binding.llOpenUcloudTips.setVisibility(View.GONE);
                break;
            case R.id.ll_open_ucloud_tips:
                // Marks global state read by the home screen and opens it at show_index 1; the
                // values 8 and 1 are consumed outside this class.
                GlobalDefines.sFromEnter = 8;
                LogUtil.i("CloudClicked", "run: 点击远程配置-录像设置云服务提示 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                mActivity.startActivity(intent);
                break;
            // Same save-first rule as the back button, but through the power mode variants, which
            // set mIsGoToPowerModeSetting so a successful save navigates to power mode instead of
            // finishing.
            case R.id.ll_power_mode_go_to_setting:
                if (checkViewStatus()) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetRecordConfigThreadWhenGoPowerModeSetting();
                        }
                    });
                    startSetRecordConfigThreadWhenGoPowerModeSetting();
                } else {
                    goToPowerModeSetting();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the storage bar when the fragment is shown again after being hidden.
        if (!hidden) {
            binding.pbSdStorage.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so a flag left by an earlier save attempt cannot redirect a
        // later plain save.
        mIsGoToPowerModeSetting = false;
    }

    @Override
    public void initViews(View v) {
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.ColorBlue));
        binding.tvTextCommonTopBar.setText(getString(R.string.cofing_setting_deivce_record));
        // Switches and the format button start disabled; showAfterGetRecordConfigUI enables the
        // switches once a config is known, and they stay disabled if none arrives.
        changeSwitchEnableStatus(false);
        LogUtil.i("xdt_test_20210805", "mActivity.mLoginHandle.getVersion() = " + mActivity.mLoginHandle.getVersion());
        // Handles of version 3 or above read recording and power settings from the cached global
        // device configuration with no request; older handles use the activity's record info or
        // fetch it with a GET thread.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            // The cache is used only when the global fetch succeeded and holds record info;
            // otherwise the switches stay disabled and unfilled.
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                mRecordInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();
                LogUtil.i("HDSettingTest", "run: initViews -> mRecordInfo: " + mRecordInfo);
                // This runs before the listeners are attached at the end of initViews, so its
                // setChecked calls do not reach onCheckedChanged.
                showAfterGetRecordConfigUI(GlobalDefines.sDeviceConfigure.getmRecordInfo());
            }
            // Low-power models get a power mode or power source panel; a nonzero powerMode is
            // shown in preference to powerSource.
            if (mActivity.mDeviceInfo != null && GlobalDefines.isLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) {
                // Entered only when the extra parameter block exists and at least one of power
                // source or power mode is nonzero; with both zero the else below may hide rows.
                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && (GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource() != 0 || GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode() != 0)) {
                    int powerSource = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource();
                    int powerMode = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode();
                    LogUtil.i("xdt_test_20210805", "powerSource1 = " + powerSource + ", " + powerMode);
                    //优先根据低功耗模式显示当前设置
                    if (powerMode != 0) {
                        binding.tvPowerModeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.record_setting_power_mode_title)));
                        // Bit 0x04 is tested first, and inside it bits 0x01, 0x02 and 0x08 in that
                        // order, so the first match wins. Example: powerMode 0x05 shows the
                        // smart_long text, 0x0C shows smart_standby, and 0x08 alone skips this
                        // branch for the one below that hides the auto and alarm rows.
                        if ((powerMode & 0x04) == 0x04) {
                            if ((powerMode & 0x01) == 0x01) {
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_long);
                            } else if ((powerMode & 0x02) == 0x02) {
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_battery);
                            } else if ((powerMode & 0x08) == 0x08) {
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_standby);
                            }
                            // In this branch every recording row stays visible; only the
                            // description and the record mode title change.
                            binding.tvSuperStandbyModeDesc.setText(R.string.energy_mode_tips_2);
                            binding.tvSuperStandbyModeDesc.setVisibility(View.VISIBLE);
                            binding.tvRecordMode.setText(R.string.record_model_cur_no_sleep_status_valid);
                        } else if ((powerMode & 0x08) == 0x08) {
                            binding.tvPowerModeCurrentValue.setText(R.string.super_standby_mode);
                            binding.tvSuperStandbyModeDesc.setText(R.string.super_standby_model_tips_1);
                            binding.tvSuperStandbyModeDesc.setVisibility(View.VISIBLE);
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                            binding.tvRecordMode.setVisibility(View.GONE);
                        } else if ((powerMode & 0x01) == 0x01) {
                            binding.tvPowerModeCurrentValue.setText(R.string.power_mode_long);
                            binding.tvRecordMode.setText(R.string.record_setting_power_mode_record_mode_title);
                        } else if ((powerMode & 0x02) == 0x02) {
                            binding.tvPowerModeCurrentValue.setText(R.string.power_mode_battery);
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                            binding.tvRecordMode.setVisibility(View.GONE);
                        }
                        // The panel is shown even when no tested bit matched, leaving its value
                        // text as laid out.
                        binding.clPowerMode.setVisibility(View.VISIBLE);
                        // Re-anchors the record mode row below the power mode panel that was just
                        // made visible, so the two do not overlap.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlRecordMode.getLayoutParams();
                        layoutParams.topToBottom = R.id.cl_power_mode;
                        binding.rlRecordMode.setLayoutParams(layoutParams);
                    } else {
                        // Source 1 only sets text; source 2 also hides the auto and alarm rows and
                        // two dividers; any other nonzero source shows the panel with its default
                        // text.
                        if (powerSource == 1) {
                            binding.tvTheCurrentModeContent.setText(R.string.record_setting_powerSource_value1);
                        } else if (powerSource == 2) {
                            binding.tvTheCurrentModeContent.setText(R.string.record_setting_powerSource_value2);
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.viewSplitLine3.setVisibility(View.GONE);
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                        }
                        binding.clTheCurrentMode.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No usable power data: the current-mode panel is hidden, and 4G or Wi-Fi
                    // low-power models still lose the auto and alarm rows.
                    LogUtil.i("xdt_test_20210805", "powerSource2 = 0");
                    binding.clTheCurrentMode.setVisibility(View.GONE);
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + mActivity.mDeviceInfo.getDeviceModel());
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()));

                    if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                        binding.viewSplitLine2.setVisibility(View.GONE);
                        binding.viewSplitLine3.setVisibility(View.GONE);
                        binding.rlAutoRecord.setVisibility(View.GONE);
                        binding.rlAlarmRecord.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Uses the activity's already-fetched record info when present; otherwise shows a
            // cancellable loading dialog and starts a GET thread whose reply reaches
            // handleMessage.
            if (mActivity.mRecordInfo != null) {
                mRecordInfo = mActivity.mRecordInfo;
                showAfterGetRecordConfigUI(mActivity.mRecordInfo);
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetRecordConfigThread();
                    }
                });
                startGetRecordConfigThread();
            }
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + mActivity.mDeviceInfo.getDeviceModel());
            //根据是否为低功耗产品做隐藏处理
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()));
            // Same row hiding as the low-power branch above, applied to older handles that have no
            // power data.
            if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                binding.viewSplitLine2.setVisibility(View.GONE);
                binding.viewSplitLine3.setVisibility(View.GONE);
                binding.rlAutoRecord.setVisibility(View.GONE);
                binding.rlAlarmRecord.setVisibility(View.GONE);
            }
        }

        // Attached only after the first fill, so the programmatic setChecked calls above leave the
        // fields alone; later fills from handleMessage do run these listeners.
        binding.cbAutoRecordSwitch.setOnCheckedChangeListener(this);
        binding.cbAlarmRecordSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordAudioSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordHdSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordSdSwitch.setOnCheckedChangeListener(this);
        // Takes the baseline for checkViewStatus; showAfterGetRecordConfigUI repeats this so
        // values that arrive later become the new baseline.
        recordViewStatus();
    }

    /**
     * Enables or disables the five switches and the format button together; called with false for
     * the initial state and for the no-card cases.
     */
    private void changeSwitchEnableStatus(boolean enable) {
        binding.cbAutoRecordSwitch.setEnabled(enable);
        binding.cbAlarmRecordSwitch.setEnabled(enable);
        binding.cbRecordAudioSwitch.setEnabled(enable);
        binding.cbRecordHdSwitch.setEnabled(enable);
        binding.cbRecordSdSwitch.setEnabled(enable);
        binding.btnFormatSdCard.setEnabled(enable);
    }

    /**
     * Only greys the text; passing true changes nothing, so a later enable does not restore the
     * colours.
     */
    private void changeTextUI(boolean enable) {
        if (!enable) {
            binding.tvAutoRecord.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvAlarmRecord.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvAlarmAudio.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvRecordResolution.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvHd.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvSd.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.btnFormatSdCard.setTextColor(getResources().getColor(R.color.color_invariant_ff9191));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the title status bar colour over the blue one set in initViews.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_title_ffffff));
    }

    /**
     * Built on first use and then reused, so its layout follows mRecordStat as it was at the first
     * click.
     */
    private CommonBottomDialog formatSDCardDialog = null;
    /**
     * Nothing in this class reassigns it, so every save sends 1300 as the full-record option.
     */
    private int mFullRecordOP = 1300;
    /**
     * Audio flag in the form the save sends: 1000 when audio is on and 1001 when off, kept in step
     * by showAfterGetRecordConfigUI and onCheckedChanged.
     */
    private int mIsOpenAudio = 1000;

    private void showFormatSDCardDialog() {

        if (formatSDCardDialog == null) {
            // Record state -12, the state showAfterGetRecordConfigUI labels with the write-error
            // text, builds a one-button dialog whose cancel button starts the format; its confirm
            // callback is empty.
            if (mRecordStat == -12) {
                formatSDCardDialog = new CommonBottomDialog(mActivity).setTitleText(R.string.tf_rw_error).setContentText(R.string.tf_rw_error_content).setContentTextGravity(Gravity.LEFT).setCancelText(R.string.tf_rw_error_close).setCancelTextColor(R.color.ColorBlue).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                    }

                    @Override
                    public void onClickCancel() {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopSDCardFormatThread();
                            }
                        });
                        startSDCardFormatThread();
                        formatSDCardDialog.dismiss();
                    }
                });

            } else {
                // Any other state gets a two-button confirmation: confirm formats, cancel only
                // closes.
                formatSDCardDialog = new CommonBottomDialog(mActivity).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setContentText(R.string.str_format_sd_card_content).setTitleText(R.string.str_format_memory_card).setConfirmTextColor(R.color.ColorRed).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopSDCardFormatThread();
                            }
                        });
                        // The thread posts its reply to handleMsgOfFormatSDCard; cancelling the
                        // loading dialog only bumps the format ID so that reply is ignored.
                        startSDCardFormatThread();
                        formatSDCardDialog.dismiss();

                    }

                    @Override
                    public void onClickCancel() {
                        formatSDCardDialog.dismiss();
                    }
                });

            }
        }
        formatSDCardDialog.show();

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = null;
        RecordConfigInfo info = null;

        // Dispatches on msg.what; arg1 carries the result code and the Bundle, when present,
        // carries the reply object.
        switch (msg.what) {
            case HANDLE_MSG_CODE_GET_SD_CARE_INFO:
                handleMsgOfFormatSDCard(msg);
                break;
            // GET reply. Every outcome dismisses the loading dialog; on RET_SUCCESS the format
            // button is enabled and the reply fields are copied into mRecordInfo before the UI is
            // filled.
            case HANDLD_MSG_CODE_GET_RECORD_CONFIG_INFO:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case RET_SUCCESS:
                        binding.btnFormatSdCard.setEnabled(true);
                        data = msg.getData();
                        if (data == null) {
                            // A success message with no Bundle leaves the UI as it was.
                            return;
                        }
                        // Same key the thread used in putParcelable.
                        info = (RecordConfigInfo) data.get("device_param");
                        if (info != null) {
                            //全时录像效果
                            int nFullRecordOP = info.getnFullRecordOP();
                            boolean bAutoRecord = info.isbAutoRecord();
                            boolean bAlarmRecord = info.isbAlarmRecord();
                            int diskSize = info.getnDiskSize();
                            int diskRemainSize = info.getnDiskRemainSize();

                            int nFrameSize = info.getnFrameSize();
                            boolean audioEnable = info.isAudioEnable();

                            //录像分辨率 true表示能设置该分辨率
                            boolean is1080PEnable = info.isIs1080PEnable();
                            boolean is720Enable = info.isIs720Enable();
                            boolean D1Enable = info.isD1Enable();
                            boolean vgaEnable = info.isVGAEnable();
                            boolean cifEnable = info.isCIFEnable();
                            boolean qvgaEnable = info.isQVGAEnable();
                            boolean qcifEnable = info.isQCIFEnable();
                            boolean is960PEnable = info.isIs960PEnable();

                            int nRecordStat = info.getnRecordStat();

                            mRecordInfo.setbAutoRecord(bAutoRecord);
                            mRecordInfo.setbAlarmRecord(bAlarmRecord);
                            mRecordInfo.setnFullRecordOP(nFullRecordOP);
                            mRecordInfo.setnDiskSize(diskSize);
                            mRecordInfo.setnDiskRemainSize(diskRemainSize);
                            mRecordInfo.setnRecordStat(nRecordStat);

                            boolean isNewVersion = false;
                            // True when at least one of these seven resolution flags is set; 960P
                            // is not among them.
                            if (is1080PEnable || is720Enable || D1Enable || vgaEnable || cifEnable || qvgaEnable || qcifEnable) {
                                isNewVersion = true;
                            }

                            mRecordInfo.setNewVersion(isNewVersion);

                            mRecordInfo.setAudioEnable(audioEnable);
                            mRecordInfo.setnFrameSize(nFrameSize);
                            mRecordInfo.setIs1080PEnable(is1080PEnable);
                            mRecordInfo.setIs720Enable(is720Enable);
                            mRecordInfo.setD1Enable(D1Enable);
                            mRecordInfo.setVGAEnable(vgaEnable);
                            mRecordInfo.setCIFEnable(cifEnable);
                            mRecordInfo.setQVGAEnable(qvgaEnable);
                            mRecordInfo.setIs960PEnable(is960PEnable);
                            mRecordInfo.setSDCardFormatting(info.isSDCardFormatting());
                            // Fills the switches and takes a new baseline; since the listeners are
                            // attached by now, the setChecked calls inside also run
                            // onCheckedChanged.
                            showAfterGetRecordConfigUI(mRecordInfo);

                        }
                        break;
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    // -259 shows the no-privilege message.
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
                    // The reply asks for a fresh settings login even after the thread's one retry;
                    // this logs in again on a new thread, shows nothing and does not restart the
                    // fetch.
                    case RET_ERR_SETTING_NET_LOGIN:
                        if (mActivity.mDeviceInfo != null) {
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
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // SET reply. On success the returned values go into mRecordInfo, a toast confirms, and
            // the screen either moves to power mode or finishes, depending on
            // mIsGoToPowerModeSetting.
            case HANDLD_MSG_CODE_SET_RECORD_CONFIG_INFO:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case RET_SUCCESS:
                        binding.btnFormatSdCard.setEnabled(true);
                        data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        info = (RecordConfigInfo) data.get("device_param");
                        if (info != null) {
                            mRecordInfo.setbAutoRecord(info.isbAutoRecord());
                            mRecordInfo.setbAlarmRecord(info.isbAlarmRecord());
                            mRecordInfo.setAudioEnable(info.isAudioEnable());
                            mRecordInfo.setnFrameSize(info.getnFrameSize());
                            mRecordInfo.setnFullRecordOP(info.getnFullRecordOP());
                        }
                        mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                        if (mIsGoToPowerModeSetting) {
                            goToPowerModeSetting();
                        } else {
                            mAttachActivity.finish();
                        }
                        break;
                    // A connection failure on save also closes the activity, so the changed
                    // switches are not kept.
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        mAttachActivity.finish();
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
                    case RET_ERR_SETTING_NET_LOGIN:
                        // Same background re-login as the GET case; no navigation follows.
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
            // Login failure before a GET. The dialog is dismissed first, then nothing more is
            // shown if the current thread was interrupted by a cancel.
            case HANDLE_MSG_CODE_CONNECT_RESULT_FOR_GET:
                mActivity.dismissLoadingDialog();
                if (mRecordConfigThread != null && mRecordConfigThread.isInterrupted())
                    return;
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case RET_SUCCESS:
                        break;
                    // 4097, 4098 and 4099 all show the same connect tips text.
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failure before a SET, and also the failure path of the format thread; it maps
            // codes the same way as the GET case but without the interrupted check.
            case HANDLE_MSG_CODE_CONNECT_RESULT_FOR_SET:
                LogUtil.i("DeviceConfigSettingDeviceRecordFragment", "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onBackPressed() {
        if (checkViewStatus()) {
            mActivity.showLoadingDialog(false, "", null);
            startSetRecordConfigThread();
            return true;
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return false;
    }

    private boolean checkViewStatus() {
        // True when any switch differs from the baseline. Example: auto record on at load, turned
        // off and then on again, gives no difference, so leaving saves nothing.
        return binding.cbAutoRecordSwitch.isChecked() != mCbAutoRecordCheck ||
                binding.cbAlarmRecordSwitch.isChecked() != mCbAlarmRecordCheck ||
                binding.cbRecordAudioSwitch.isChecked() != mCbRecordAudioCheck ||
                binding.cbRecordHdSwitch.isChecked() != mCbRecordHDCheck ||
                binding.cbRecordSdSwitch.isChecked() != mCbRecordSDCheck;
    }

    /**
     * Frame-size code sent on save. Per the mapping in showAfterGetRecordConfigUI, 1000, 1001 and
     * 1007 go with HD checked and 1002 to 1005 with SD checked.
     */
    private int mFrameSize = 0;

    /**
     * Message codes for handleMessage; the result codes below are compared with arg1 and with
     * getnResult of login handles and replies.
     */
    private static final int HANDLE_MSG_CODE_GET_SD_CARE_INFO = 1;
    private static final int HANDLD_MSG_CODE_GET_RECORD_CONFIG_INFO = 80;
    private static final int HANDLD_MSG_CODE_SET_RECORD_CONFIG_INFO = 96;
    private static final int HANDLE_MSG_CODE_CONNECT_RESULT_FOR_GET = 263;
    private static final int HANDLE_MSG_CODE_CONNECT_RESULT_FOR_SET = 264;

    /**
     * Success value shared by login handles and config replies; RET_ERR_SETTING_NET_LOGIN is the
     * reply that triggers a fresh settings login.
     */
    private static final int RET_SUCCESS = 256;
    private static final int RET_ERR_SETTING_NET_LOGIN = -276;

    /**
     * Enables the five switches but not the format button, which the record-state checks in
     * showAfterGetRecordConfigUI set on their own.
     */
    private void changeViewEnable() {
        binding.cbAutoRecordSwitch.setEnabled(true);
        binding.cbAlarmRecordSwitch.setEnabled(true);
        binding.cbRecordAudioSwitch.setEnabled(true);
        binding.cbRecordHdSwitch.setEnabled(true);
        binding.cbRecordSdSwitch.setEnabled(true);
    }

    /**
     * Disk figures and record state from the last fill; mRecordStat also decides which layout the
     * format dialog gets.
     */
    private int mDiskSize = 0;
    private int mDiskRemain = 0;
    private int mRecordStat = 0;

    public void showAfterGetRecordConfigUI(RecordConfigInfo info) {
        // Fills in a fixed order: enable switches, set checks and fields, choose resolution rows,
        // apply the device's frame size, take the baseline, then show the card panel.
        if (info == null) {
            return;
        }


        changeViewEnable();

        mFrameSize = info.getnFrameSize();
        binding.cbAutoRecordSwitch.setChecked(info.isbAutoRecord());
        // Set directly because setChecked reaches onCheckedChanged only when the listeners are
        // attached, which is not yet true during the first fill.
        mIsAutoRecord = info.isbAutoRecord();
        binding.cbAlarmRecordSwitch.setChecked(info.isbAlarmRecord());
        mIsAlarmRecord = info.isbAlarmRecord();
        binding.cbRecordAudioSwitch.setChecked(info.isAudioEnable());
        mDiskSize = info.getnDiskSize();
        mDiskRemain = info.getnDiskRemainSize();
        mRecordStat = info.getnRecordStat();

        if (info.isAudioEnable()) {
            mIsOpenAudio = 1000;
        } else {
            mIsOpenAudio = 1001;
        }
        boolean isNewVersion = false;
        // The HD row is shown when any of 720, 960 or 1080 is allowed; otherwise SD is checked and
        // the definition panel hidden.
        if (info.isIs720Enable() || info.isIs960PEnable() || info.isIs1080PEnable()) {
            //新版本
            isNewVersion = true;
        }
        if (!isNewVersion) {
            //旧版本
            binding.cbRecordSdSwitch.setChecked(true);
            binding.rlRecordHd.setVisibility(View.GONE);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
            binding.clDefinition.setVisibility(View.GONE);
        } else {
            binding.cbRecordHdSwitch.setChecked(true);
            binding.cbRecordSdSwitch.setChecked(false);
            binding.rlRecordHd.setVisibility(View.VISIBLE);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
        }

        // Any of D1, VGA, CIF or QVGA shows the SD row checked and clears HD; without them the SD
        // row is hidden, even when the branch above just showed it.
        if (info.isD1Enable() || info.isVGAEnable() || info.isCIFEnable() || info.isQVGAEnable()) {
            binding.cbRecordSdSwitch.setChecked(true);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
            binding.cbRecordHdSwitch.setChecked(false);
        } else {
            binding.rlRecordSd.setVisibility(View.GONE);
        }

        // If neither resolution row remains visible, the resolution title and its divider are
        // hidden too.
        if (binding.rlRecordSd.getVisibility() == View.GONE && binding.rlRecordHd.getVisibility() == View.GONE) {
            binding.tvRecordResolution.setVisibility(View.GONE);
            binding.viewSplitLine4.setVisibility(View.GONE);
        }

        // Cam types 1 and 2 never show resolution choices, whatever the flags say.
        if (mActivity.mLoginHandle.getCamType() == 1 || mActivity.mLoginHandle.getCamType() == 2) {
            binding.tvRecordResolution.setVisibility(View.GONE);
            binding.viewSplitLine4.setVisibility(View.GONE);
            binding.viewSplitLine5.setVisibility(View.GONE);
            binding.rlRecordHd.setVisibility(View.GONE);
            binding.rlRecordSd.setVisibility(View.GONE);
        }

        // The device's current frame size overrides the defaults above: 1000, 1001 and 1007 check
        // HD; 1002 to 1005 check SD; any other code keeps the earlier choice.
        switch (info.getnFrameSize()) {
            case 1000:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                break;
            case 1001:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                break;
            case 1002:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1003:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1004:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1005:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1007:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                break;
            default:
                break;
        }

        // Re-read after the setChecked calls, because with listeners attached the HD and SD
        // handlers may have replaced mFrameSize with a code picked from the flags. Example: a
        // device at 1000 that also allows 720 gets 1001 from the HD handler, and this line puts
        // back 1000.
        mFrameSize = info.getnFrameSize();
        // The baseline is taken after every programmatic change, so none of them counts as a user
        // edit.
        recordViewStatus();

        // -11 shows the no-card text and disables everything; -12 shows the write-error text but
        // keeps format enabled; a disk size under 512 counts as no card and zeroes the figures;
        // otherwise the usage panel is shown.
        if (mRecordStat == -11) {
            binding.btnFormatSdCard.setEnabled(false);
            binding.ivNoSdcard.setVisibility(View.VISIBLE);
            binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
            binding.rlHaveSdcard.setVisibility(View.GONE);
            changeSwitchEnableStatus(false);
            changeTextUI(false);
        } else if (mRecordStat == -12) {
            binding.btnFormatSdCard.setEnabled(true);
            binding.rlHaveSdcard.setVisibility(View.GONE);
            binding.ivNoSdcard.setVisibility(View.VISIBLE);
            binding.tvNoSdcard.setText(getString(R.string.str_sdcard_write_err));
        } else if (mDiskSize < 512) {
            mDiskSize = 0;
            mDiskRemain = 0;
            binding.btnFormatSdCard.setEnabled(false);
            binding.ivNoSdcard.setVisibility(View.VISIBLE);
            binding.rlHaveSdcard.setVisibility(View.GONE);
            binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
            changeSwitchEnableStatus(false);
            changeTextUI(false);
        } else {
            binding.btnFormatSdCard.setEnabled(true);
            binding.rlNoSdcard.setVisibility(View.GONE);
            binding.rlHaveSdcard.setVisibility(View.VISIBLE);
            binding.llOpenUcloudTips.setVisibility(View.GONE);

            //剩余空间限制在 0 ~ 总空间 之间
            if (mDiskRemain < 0) {
                mDiskRemain = 0;
            }
            if (mDiskRemain > mDiskSize) {
                mDiskRemain = mDiskSize;
            }

            // Used space after clamping; for example size 10000 with remain 12000 is clamped to
            // remain 10000, giving 0 used.
            int used = mDiskSize - mDiskRemain;

            LogUtil.i("xdt_test_20201010", "mDiskRemain = " + mDiskRemain + ",mDiskSize = " + mDiskSize);
            // Worked example: used 3000 of 10000 gives 0.30, rounded half up to 2 places, times
            // 100 is 30 and shows "30%". The clamps above keep the ratio within 0..1.
            float temp1 = (float) used / mDiskSize;
            LogUtil.i("xdt_test_20201010", "temp1 = " + temp1);
            BigDecimal decimal1 = new BigDecimal(temp1);
            float temp2 = decimal1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100;
            LogUtil.i("xdt_test_20201010", "temp2 = " + temp2);
            // Small shares: used 4 of 1000 gives 0.004, which rounds to 0.00 and shows "0%"; used
            // 6 of 1000 gives 0.006, which rounds to 0.01 and shows "1%".
            int mDiskRemainV = 0;
            //如果计算出来的比例是0~1%(不包括1%)，则显示1%; 如果是1%(包括1%)~100%(不包括100%)，则显示其计算出来的百分比;
            if (temp2 > 0 && temp2 < 1) {
                mDiskRemainV = 1;
            } else {
                // The int cast drops any fraction left after the multiplication.
                mDiskRemainV = (int) temp2;
            }
            binding.tvAlreadyUsedDiskValue.setText(mDiskRemainV + "%");

            // The bar uses raw disk units: its maximum is the total and its progress the used
            // part.
            binding.pbSdStorage.setMax(mDiskSize);
            binding.pbSdStorage.setProgress(used);
        }

        // When not oversea and the area is cn, 4G models also hide the cloud tips banner.
        if (!GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn") && mActivity.mDeviceInfo != null) {
            if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())) {
                binding.llOpenUcloudTips.setVisibility(View.GONE);
            }
        }
    }


    private void recordViewStatus() {
        // Copies the live switch states into the baseline fields read by checkViewStatus.
        mCbAutoRecordCheck = binding.cbAutoRecordSwitch.isChecked();
        mCbAlarmRecordCheck = binding.cbAlarmRecordSwitch.isChecked();
        mCbRecordAudioCheck = binding.cbRecordAudioSwitch.isChecked();
        mCbRecordHDCheck = binding.cbRecordHdSwitch.isChecked();
        mCbRecordSDCheck = binding.cbRecordSdSwitch.isChecked();
    }

    public void startGetRecordConfigThread() {
        // Does nothing when the activity has no device info.
        if (mActivity.mDeviceInfo != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    public void stopGetRecordConfigThread() {
        // Bumping the get ID makes the thread's ID checks fail, so it posts neither reply nor
        // failure; interrupt sets the flag those checks also read. Runs only when a thread exists.
        if (mRecordConfigThread != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread.interrupt();
        }
    }

    public void startSetRecordConfigThread() {


        // Sends the fields kept by onCheckedChanged, not the switch states read directly.
        if (mActivity.mDeviceInfo != null) {
            mSetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mIsAutoRecord, mIsAlarmRecord, mFullRecordOP, mFrameSize, mIsOpenAudio, mActivity.mDeviceInfo, mSetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    public void stopSetRecordConfigThread() {
        // Bumps the set ID even when no thread exists.
        mSetRecordConfigThreadID++;
        if (mRecordConfigThread != null) {
            mRecordConfigThread.interrupt();
        }
    }

    public void startSetRecordConfigThreadWhenGoPowerModeSetting() {
        // Set before the thread starts so the SET success handler sees it.
        mIsGoToPowerModeSetting = true;
        if (mActivity.mDeviceInfo != null) {
            mSetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mIsAutoRecord, mIsAlarmRecord, mFullRecordOP, mFrameSize, mIsOpenAudio, mActivity.mDeviceInfo, mSetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    public void stopSetRecordConfigThreadWhenGoPowerModeSetting() {
        // Cleared so a later plain save finishes instead of navigating.
        mIsGoToPowerModeSetting = false;
        mSetRecordConfigThreadID++;
        if (mRecordConfigThread != null) {
            mRecordConfigThread.interrupt();
        }
    }

    /**
     * One class serves both directions; the constructor chosen fixes nOPType. The stored ID is
     * checked before the request and again before posting, together with interrupted().
     */
    private class RecordConfigThread extends Thread {
        static final int OP_TYPE_GET = 0X0A;
        static final int OP_TYPE_SET = 0X0B;
        private boolean m_bAutoRecord = false;
        private boolean m_bAlarmRecord = false;
        private int m_nFullRecordOP = 1300;
        private int m_nFrameSize = 0;
        private int m_isAudioEnable = 0;
        private int nOPType = OP_TYPE_GET;
        DeviceInfo info = null;
        /**
         * Attempts per request: the first call, plus one retry after a fresh settings login when
         * the reply is RET_ERR_SETTING_NET_LOGIN.
         */
        private int runCount = 2; //当设备返回值 == -276的时候，重试次数

        /**
         * Only the one matching the constructor is set; it is compared with the fragment's counter
         * of the same kind.
         */
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;

        public RecordConfigThread(DeviceInfo info, int nGetThreadID) {
            nOPType = OP_TYPE_GET;
            this.info = info;
            mGetThreadID = nGetThreadID;
        }

        /**
         * isAudioEnable takes the 1000 or 1001 code from mIsOpenAudio.
         */
        public RecordConfigThread(boolean bAutoRecord, boolean bAlarmRecord, int fullRecordOP, int frameSize, int isAudioEnable, DeviceInfo info, int nSetThreadID) {
            nOPType = OP_TYPE_SET;
            m_bAutoRecord = bAutoRecord;
            m_bAlarmRecord = bAlarmRecord;
            m_nFullRecordOP = fullRecordOP;
            m_nFrameSize = frameSize;
            m_isAudioEnable = isAudioEnable;
            this.info = info;
            mSetThreadID = nSetThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            // New-platform devices reuse the activity's login handle; older ones log in afresh on
            // this thread. The platform is read from mActivity.mDeviceInfo, not from the info
            // field.
            if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.getNewLoginHandle(getActivity(), info);
            }

            switch (nOPType) {
                case OP_TYPE_GET:
                    // interrupted() is Thread's static method; it tests and clears the flag of the
                    // running thread.
                    if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                        break;
                    }
                    if (loginHandle != null && loginHandle.getnResult() == RET_SUCCESS) {
                        // This local shadows the DeviceInfo field, which is therefore reached as
                        // this.info in the loop.
                        RecordConfigInfo info = null;

                        // Example: a first reply of -276 triggers a re-login and a second call; if
                        // that also returns -276 the loop ends and the reply is posted, reaching
                        // handleMessage's re-login case. If the re-login throws IOException, the
                        // old handle is reused for the retry.
                        for (int i = 0; i < runCount; i++) {
                            info = DeviceRecordSetting.getRecordConfig(this.info, loginHandle);
                            if (info != null && info.getnResult() == RET_ERR_SETTING_NET_LOGIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(this.info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }

                        // A null reply posts nothing.
                        if (info != null && mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLD_MSG_CODE_GET_RECORD_CONFIG_INFO;
                            msg.arg1 = info.getnResult();
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", info);
                            msg.setData(data);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    } else {
                        // A null login handle is posted as -257, so the loading dialog is
                        // dismissed and the network error is shown.
                        if (mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLE_MSG_CODE_CONNECT_RESULT_FOR_GET;
                            msg.arg1 = loginHandle != null ? loginHandle.getnResult() : ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    break;
                case OP_TYPE_SET:
                    if (mSetThreadID != mSetRecordConfigThreadID || interrupted()) {
                        break;
                    }
                    if (loginHandle != null && loginHandle.getnResult() == RET_SUCCESS) {
                        RecordConfigInfo info = null;
                        // Same two-attempt retry as the GET branch, sending the stored values each
                        // time.
                        for (int i = 0; i < runCount; i++) {
                            info = DeviceRecordSetting.setRecordConfig(this.info, m_bAutoRecord, m_bAlarmRecord, m_nFullRecordOP, m_nFrameSize, m_isAudioEnable, loginHandle);
                            if (info != null && info.getnResult() == RET_ERR_SETTING_NET_LOGIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(this.info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        if (info != null && mSetThreadID == mSetRecordConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLD_MSG_CODE_SET_RECORD_CONFIG_INFO;
                            msg.arg1 = info.getnResult();
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", info);
                            msg.setData(data);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    } else {
                        // Unlike the GET branch, this posts a login failure without checking the
                        // thread id or interruption. A null login handle is posted as -257.
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = HANDLE_MSG_CODE_CONNECT_RESULT_FOR_SET;
                        msg.arg1 = loginHandle != null ? loginHandle.getnResult() : ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    break;
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_auto_record_switch:
                mIsAutoRecord = isChecked;
                break;
            case R.id.cb_alarm_record_switch:
                mIsAlarmRecord = isChecked;
                break;
            case R.id.cb_record_audio_switch:
                if (isChecked) {
                    mIsOpenAudio = 1000;
                } else {
                    mIsOpenAudio = 1001;
                }
                break;
            case R.id.cb_record_hd_switch:
                // Re-entry guard: while the SD handler sets this box, mCbSDSign is true, so this
                // call returns at once and leaves mFrameSize as the SD handler chose. Each handler
                // flips its own sign before and after its work, so it is false again afterwards.
                if (mCbSDSign) {
                    return;
                }
                mCbHDSign = !mCbHDSign;
                if (isChecked) {
                    // Checked HD picks the first allowed of 720, 960 and 1080 in that order, so a
                    // device allowing 960 and 1080 gets 1007; with none allowed mFrameSize keeps
                    // its value.
                    if (mRecordInfo.isIs720Enable()) {
                        mFrameSize = 1001;
                    } else if (mRecordInfo.isIs960PEnable()) {
                        mFrameSize = 1007;
                    } else if (mRecordInfo.isIs1080PEnable()) {
                        mFrameSize = 1000;
                    }
                    binding.cbRecordSdSwitch.setChecked(false);
                } else {
                    // Unchecked HD falls to the first allowed of D1, VGA, CIF and QVGA, then
                    // checks SD to match.
                    if (mRecordInfo.isD1Enable()) {
                        mFrameSize = 1002;
                    } else if (mRecordInfo.isVGAEnable()) {
                        mFrameSize = 1003;
                    } else if (mRecordInfo.isCIFEnable()) {
                        mFrameSize = 1004;
                    } else if (mRecordInfo.isQVGAEnable()) {
                        mFrameSize = 1005;
                    }

                    binding.cbRecordSdSwitch.setChecked(true);
                }

                mCbHDSign = !mCbHDSign;
                break;
            case R.id.cb_record_sd_switch:
                // Mirror of the HD case: SD picks from the low resolutions when checked and from
                // the high ones when cleared, guarded by mCbHDSign.
                if (mCbHDSign) {
                    return;
                }
                mCbSDSign = !mCbSDSign;
                if (isChecked) {
                    if (mRecordInfo.isD1Enable()) {
                        mFrameSize = 1002;
                    } else if (mRecordInfo.isVGAEnable()) {
                        mFrameSize = 1003;
                    } else if (mRecordInfo.isCIFEnable()) {
                        mFrameSize = 1004;
                    } else if (mRecordInfo.isQVGAEnable()) {
                        mFrameSize = 1005;
                    }
                    binding.cbRecordHdSwitch.setChecked(false);
                } else {
                    if (mRecordInfo.isIs720Enable()) {
                        mFrameSize = 1001;
                    } else if (mRecordInfo.isIs960PEnable()) {
                        mFrameSize = 1007;
                    } else if (mRecordInfo.isIs1080PEnable()) {
                        mFrameSize = 1000;
                    }

                    binding.cbRecordHdSwitch.setChecked(true);
                }

                mCbSDSign = !mCbSDSign;
                break;
            default:
                break;
        }
    }

    /**
     * Format replies: -1, 0 and 2001 show failure messages, 1001 shows success and closes the
     * activity, and other values only dismiss the dialog.
     */
    private void handleMsgOfFormatSDCard(Message msg) {
        mActivity.dismissLoadingDialog();
        switch (msg.arg1) {
            case -1:
                mActivity.showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                break;
            case 0:
                mActivity.showToast(getString(R.string.str_sdcard_device_return_fail), Toast.LENGTH_SHORT);
                break;
            case 1001:
                mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                mAttachActivity.finish();
                break;
            case 2001:
                mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }

    }

    /**
     * Generation counter for the format thread, on the same scheme as the config threads.
     */
    private int mFormatSDCardThreadID = 0;

    private void startSDCardFormatThread() {
        mFormatSDCardThreadID += 1;
        ThreadSDCard threadSDCard = new ThreadSDCard(mFormatSDCardThreadID);
        threadSDCard.start();
    }

    /**
     * Only bumps the ID; the running thread is not interrupted and still issues the format, but
     * its reply is not posted.
     */
    public void stopSDCardFormatThread() {
        mFormatSDCardThreadID += 1;
    }

    private class ThreadSDCard extends Thread {
        private int nSDCareID = 0;

        public ThreadSDCard(int nThreadID) {
            nSDCareID = nThreadID;
        }

        @Override
        public void run() {
            int ret = 0;
            LoginHandle loginHandle;
            // New-platform handles are reused; otherwise a settings login runs on this thread.
            if (mActivity != null && mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            }

            if (loginHandle != null && loginHandle.getnResult() == RET_SUCCESS) {
                ret = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, loginHandle);
                // The ID is compared after the format call returns, so a cancel during the call
                // suppresses the reply.
                if (nSDCareID == mFormatSDCardThreadID) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = HANDLE_MSG_CODE_GET_SD_CARE_INFO;
                    msg.arg1 = ret;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            } else {
                // Posted regardless of the ID; when the handle is null, arg1 stays at the 0 of a
                // freshly obtained message.
                Message msg = mBaseFragmentHandler.obtainMessage();
                // Posted as a connect result, so handleMessage dismisses the loading dialog and
                // shows the login error.
                msg.what = HANDLE_MSG_CODE_CONNECT_RESULT_FOR_SET;
                if (loginHandle != null) {
                    msg.arg1 = loginHandle.getnResult();
                }
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Values sent on save for auto and alarm recording, set by onCheckedChanged and by
     * showAfterGetRecordConfigUI.
     */
    private boolean mIsAutoRecord = false;
    private boolean mIsAlarmRecord = false;
    /**
     * Re-entry flags for the HD and SD pair; each is true only while its own handler is running.
     */
    boolean mCbHDSign = false;
    boolean mCbSDSign = false;


    /**
     * True while a save is meant to lead to the power mode screen; read by the SET success handler
     * and cleared in onResume.
     */
    private boolean mIsGoToPowerModeSetting;

    private void goToPowerModeSetting() {
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_ffffff));
        // Entered from the power mode screen, it pops back to it; otherwise it pushes a power mode
        // fragment marked as opened from here, so the two screens never stack on each other
        // repeatedly.
        if (mIsEnterFormPowerModeSetting) {
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment2.newInstanceFormRecordSetting());
        }
    }

}
