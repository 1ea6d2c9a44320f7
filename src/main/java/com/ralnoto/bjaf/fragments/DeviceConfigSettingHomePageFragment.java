/*
 * Builds the remote-settings home page of DeviceConfigSettingActivity: it decides which settings
 * rows to show from the login handle, the global device configuration and build flags, and sends
 * row clicks to sub-pages, dialogs or other activities. Devices whose login handle reports version
 * 3 or higher open sub-pages at once, while older ones first fetch alarm, network or date/time
 * config on worker threads. Each fetch worker takes an ID from a fragment counter and posts its
 * result through the base fragment's handler only while that counter is unchanged. handleMessage
 * dismisses the loading dialog, maps result codes to toasts, and on success stores the config on
 * the activity and pushes the matching page.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.adapters.AlarmSettingAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingHomepageBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.TimeZoneInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * State shared with the worker threads is the ID counters, which the threads only read, plus
 * fields on the host activity that handleMessage fills in before it pushes a page; restart, reset
 * and TF-card format follow the same counter pattern as the config fetches.
 */
public class DeviceConfigSettingHomePageFragment extends BaseFragment<FragmentConfigSettingHomepageBinding> {

    private static final String TAG = "DeviceConfigSettingHomePageFragment";

    /**
     * Stored in mGetAlarmIfoType before an alarm-config fetch; when the fetch succeeds,
     * handleMessage opens the alarm setting page for this value.
     */
    private static final int GET_ALARM_INFO = 0x01;
    private static final int GET_LANGUAGE_INFO = 0x02;
    private static final int GET_433_INFO = 0x03;
    private static final int GET_DEVICE_VOICE_INFO = 0x04;
    /**
     * The other value assigned to mGetAlarmIfoType; a successful alarm-config fetch then opens the
     * advanced setting page instead of the alarm page.
     */
    private static final int GET_DEVICE_ADVANCED_SETTING = 0x05;

    /**
     * Message code DeviceOperationThread posts when its login returns a handle whose result is not
     * success; handleMessage maps arg1 to the same toasts used for setting-login failures.
     */
    private static final int HANDLE_LOGIN = 0x7B;
    private static final int HANDLE_GET = 0x7D;

    /**
     * Set by the cast in onAttach, so every method here may use the host's login handle, device
     * info and dialogs once the fragment is attached.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Filled in initOldVersionView for Wi-Fi low-power, doorbell and new-platform devices, and on
     * demand by isConnectedAP; checkWifiSwitchStatus treats a null manager as Wi-Fi off.
     */
    private WifiManager mWifiManager;
    /**
     * Generation counter for restart and reset: startDeviceOperation and stopDeviceOperation both
     * bump it, and DeviceOperationThread posts only while its captured ID still equals it.
     */
    private int mDeviceOpeationThreadID = 0;

    /**
     * Generation counters for the config fetches; a start or cancel bumps the counter, so a thread
     * that started under an older value drops its result.
     */
    private int mGetDateTimeConfigThreadID = 0;
    private int mSetDateTimeConfigThreadID = 0;
    private int mGetNetWorkConfigThreadID = 0;
    private int mGetAlarmAndPromptConfigThreadID = 0;
    /**
     * Built on first use and reused on later clicks, so each dialog's listener is created once per
     * fragment instance.
     */
    private CommonBottomDialog resetDeviceDialog = null;
    private CommonBottomDialog restartDeviceDialog = null;

    /**
     * Taken from the global configuration in showDeviceSupporttingFunction; it is the object the
     * reset and restart dialogs change before they send it to the device, and it is also handed to
     * the light-sensitivity dialog.
     */
    private DeviceXParam mDeviceXParam;

    /**
     * Set by showLightSensitivity; onClicked uses it to choose between the white-light page and
     * the activity's sensitivity dialog for the light row.
     */
    boolean isSupportLightTimer = false;
    private String mStrTime = "1970-01-01 00:00:00";
    private boolean mIsTimeZoneEnable = false;
    private int mTimeZoneIndex = 20;
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    /**
     * Chooses which page handleMessage opens after a successful alarm-config fetch; onClicked sets
     * it just before it starts the fetch thread.
     */
    private int mGetAlarmIfoType;
    /**
     * Kept so the stop methods can interrupt the running thread in addition to bumping its
     * counter.
     */
    private DateTimeConfigThread mDateTimeConfigThread;
    private NetWorkConfigThread mNetWorkConfigThread;
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    /**
     * Both location permissions are needed before the Wi-Fi checks in checkPermissionLocation and
     * isConnectedAP run; EasyPermissions checks and requests them together.
     */
    private String[] mPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private AlarmSettingAdapter mAlarmSettingAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be DeviceConfigSettingActivity, or this cast throws ClassCastException
        // while the fragment attaches.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Each ID returned here has its own case in onClicked; an ID added here without a case falls
     * to the default branch and does nothing.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_cofing_device_info, R.id.cl_cofing_modify_network, R.id.cl_config_devie_pwd,
                R.id.cl_config_device_time, R.id.cl_config_device_update, R.id.cl_config_device_alarm, R.id.cl_config_device_record,
                R.id.cl_config_push, R.id.cl_config_device_cruise, R.id.cl_config_device_light, R.id.cl_config_device_temperature,
                R.id.cl_config_device_pir, R.id.cl_config_device_topo, R.id.cl_config_advanced_setting,
                R.id.btn_restart_device, R.id.btn_reset_device, R.id.cl_config_device_ptz, R.id.cl_config_device_speaker_vol,
                R.id.cl_cofing_ucloud_service, R.id.cl_config_time_album, R.id.cl_config_device_power_mode, R.id.cl_config_calibrate_multi_zoom,
                R.id.cl_config_private_mode, R.id.cl_alarm_time_manage, R.id.cl_alarm_prompt_setting};
    }

    /**
     * Rows with nothing to load push their page straight onto the activity's back stack; rows that
     * need device config on older firmware show a cancellable loading dialog and start a fetch,
     * and the page is then pushed from handleMessage.
     */
    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;

            case R.id.cl_cofing_device_info:
                mActivity.addFragmentToBackStack(DeviceConfigSettingDevcieInfoFragment.newInstance());
                break;

            case R.id.cl_config_device_time:
                // Version 3 or higher opens the time page at once; below that the date/time config
                // is fetched first and handleMessage opens the page after storing it on the
                // activity as mDateTimeInfo.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetDateTimeConfigThread();
                        }
                    });
                    startGetDateTimeConfigThread();
                }
                break;

            case R.id.cl_config_devie_pwd:
                // LAN password mode opens the LAN password page with the device info and the
                // current login handle; other modes open the normal device-password page.
                if (mActivity.mIsLanPassMode) {
                    mActivity.addFragmentToBackStack(LanDeviceSetPasswordFragment.newInstance(2, mActivity.mDeviceInfo, mActivity.mLoginHandle));
                } else {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingDevicePwdFragment.newInstance());
                }
                break;

            case R.id.cl_cofing_modify_network:
                // For Wi-Fi low-power, doorbell and new-platform devices the page is not opened
                // while location permission is missing; checkPermissionLocation asks for it and,
                // once it is granted, runs again through its annotation to do the Wi-Fi checks and
                // open the page.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    if (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())
                            || GlobalDefines.isDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType())
                            || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (!EasyPermissions.hasPermissions(mActivity, mPermissions)) {
                            checkPermissionLocation();
                            break;
                        }
                    }
                    mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling only bumps the counter, so the network thread keeps
                            // running, but the ID check stops it from posting its result.
                            mGetNetWorkConfigThreadID++;
                        }
                    });
                    startGetNetWorkConfigThread();
                }
                break;

            case R.id.cl_config_device_update:
                mActivity.addFragmentToBackStack(DeviceConfigSettingHardwareVersionFragment.newInstance());
                break;

            case R.id.btn_restart_device:
                showRestartDeviceDialog();
                break;

            case R.id.btn_reset_device:
                showResetDeviceDialog();
                break;

            case R.id.cl_cofing_ucloud_service:
                // Sets the global flags that HomePageActivity reads, then starts it with
                // show_index 1.
                GlobalDefines.sIgnoreSwitchBackground = true;
                GlobalDefines.sFromEnter = 7;
                LogUtil.i(TAG, "run: 远程配置顶部云服务 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                mActivity.startActivity(intent);
                break;

            case R.id.cl_config_device_alarm:
                LogUtil.i(TAG, "cl_config_device_alarm: version " + mActivity.mLoginHandle.getVersion());
                // Same split as the time row: version 3 or higher opens the alarm page directly;
                // older devices fetch alarm config first with GET_ALARM_INFO as the selector.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    // The selector must be set before the thread starts, because handleMessage
                    // reads it when the result comes back and chooses the page from it.
                    mGetAlarmIfoType = GET_ALARM_INFO;
                    startGetAlarmAndPromptConfigThread();
                }
                break;
            case R.id.cl_config_device_record:
                // On new-platform devices a record state of 8 shows the TF-card format prompt
                // instead of the record page; a successful format sets the state to 1 in
                // handleMessage, so the next click opens the page.
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                        && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8) {
                    new CommonBottomDialog(mActivity).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip)
                            .setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                @Override
                                public void onClickConfirm(CommonBottomDialog dialog) {
                                    dialog.dismiss();
                                    // The loading dialog stays up until the format result arrives;
                                    // cancelling bumps the format counter so ThreadSDCard does not
                                    // post its result.
                                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            stopSDCardFormatThread();
                                        }
                                    });
                                    startSDCardFormatThread();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).show();
                    // Leaves onClicked so the record page is not pushed under the format prompt.
                    return;
                }
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment.newInstance());
                break;

            case R.id.cl_config_push:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPushFragment.newInstance());
                break;

            case R.id.cl_config_device_cruise:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPTZXCruiseFragment.newInstance());
                break;

            case R.id.cl_config_device_light:
                // isSupportLightTimer was set by showLightSensitivity during view setup, so this
                // branch follows what the light row currently displays.
                if (isSupportLightTimer) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingWhileLightFragment.newInstance());
                } else {
                    mActivity.showLightSensitivityDialog(mActivity.mDeviceInfo, mDeviceXParam);
                }
                break;

            case R.id.cl_config_device_temperature:
                mActivity.addFragmentToBackStack(DeviceConfigSettingTemperatureFragment.newInstance());
                break;

            case R.id.cl_config_device_pir:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPIRFragment.newInstance());
                break;

            case R.id.cl_config_device_topo:
                // The topology page gets the device ID from the activity's device info.
                mActivity.addFragmentToBackStack(DeviceConfigSettingTopoImageFragment.newInstance(mActivity.mDeviceInfo.getnDevID()));
                break;

            case R.id.cl_config_advanced_setting:
                // Version 3 or higher opens the advanced page directly; older devices fetch alarm
                // config first, with GET_DEVICE_ADVANCED_SETTING as the selector so handleMessage
                // opens the advanced page.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAdvancedSettingFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    mGetAlarmIfoType = GET_DEVICE_ADVANCED_SETTING;
                    startGetAlarmAndPromptConfigThread();
                }
                break;

            case R.id.cl_config_device_ptz:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPTZFragment.newInstance());
                break;

            case R.id.cl_config_device_speaker_vol:
                mActivity.addFragmentToBackStack(DeviceConfigSettingSpeakerVolFragment.newInstance());
                break;
            case R.id.cl_config_time_album:
                // Sets the jump flags and the device ID in globals before HomePageActivity starts,
                // so that it can open the view for this device.
                Intent mIntent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                GlobalDefines.sIsJumpSmartMiniature = true;
                GlobalDefines.sJumpSmartMiniatureDid = mActivity.mLoginHandle.getnDeviceID();
                mIntent.putExtra("show_index", 1);
                mActivity.startActivity(mIntent);
                break;
            case R.id.cl_config_device_power_mode:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment2.newInstance());
                break;

            case R.id.cl_config_calibrate_multi_zoom:
                mActivity.addFragmentToBackStack(DeviceConfigSettingCalibrateMultiZoomFragment.newInstance());
                break;
            case R.id.cl_config_private_mode:
                mActivity.addFragmentToBackStack(DeviceConfigSettingPrivateModeFragment.newInstance());
                break;

            case R.id.cl_alarm_time_manage:
                mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmTimePlanFragment.newInstance());
                break;
            case R.id.cl_alarm_prompt_setting:
                mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // Only the older layout is set up here; the row visibility itself is decided in
        // showDeviceSupporttingFunction, which initOldVersionView calls at its end.
        initOldVersionView();
    }

    private void initNewVersionView() {
        binding.llRemoteSettingOld.setVisibility(View.GONE);
        binding.llRemoteSettingNew.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_common_set));
        LogUtil.d(TAG, "initViews: deviceInfo=" + mActivity.mDeviceInfo + ", loginHandle=" + mActivity.mLoginHandle);
        initAlarm();
        showSupportAlarmSwitch();

        binding.pbTfCardRemainSize.setMax(100);
        binding.pbTfCardRemainSize.setProgress(66);
        binding.tvTfCardProgress.setText("66%");

    }

    private void initAlarm() {
        binding.switchOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.clAlarmOpenLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.clAlarmSwitchLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showSupportAlarmSwitch() {
        ArrayList<AlarmSettingAdapter.AlarmInfo> supportAlarmSwitchList = new ArrayList<>();
        GlobalDefines.sDeviceConfigure.getAlarmInfo();
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(0, R.drawable.selector_switch_ai_human_img, R.string.human_detection, true, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(1, R.drawable.selector_switch_move_img, R.string.setting_motion, false, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(2, R.drawable.selector_switch_out_bound_img, R.string.str_config_out_bound_detect, true, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(3, R.drawable.selector_switch_pir_img, R.string.str_config_pir_detect, false, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(4, R.drawable.selector_switch_cry_img, R.string.str_config_cry_detect, true, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(5, R.drawable.selector_switch_door_bell_img, R.string.str_config_door_bell, false, false));
        supportAlarmSwitchList.add(new AlarmSettingAdapter.AlarmInfo(6, R.drawable.selector_switch_fence_img, R.string.str_config_fence, true, false));

        mAlarmSettingAdapter = new AlarmSettingAdapter(supportAlarmSwitchList, new AlarmSettingAdapter.OnStateChangeListener() {
            @Override
            public void onCardClick(AlarmSettingAdapter.AlarmInfo alarmInfo, int position) {
                LogUtil.i(TAG, "onCardClick " + position + " " + alarmInfo);
            }

            @Override
            public void onSwitchStateChange(SwitchCompat s, AlarmSettingAdapter.AlarmInfo alarmInfo, int position, boolean isChecked) {
                LogUtil.i(TAG, "onSwitchStateChange " + position + " " + isChecked + " " + alarmInfo);
            }
        });

        binding.rvAlarmCard.setAdapter(mAlarmSettingAdapter);
        binding.rvAlarmCard.setLayoutManager(new GridLayoutManager(requireContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Shows the older settings layout, sets the title, chooses the cloud-service and time-album
     * rows, then calls showDeviceSupporttingFunction for the remaining rows.
     */
    private void initOldVersionView() {
        binding.llRemoteSettingOld.setVisibility(View.VISIBLE);
        binding.llRemoteSettingNew.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_common_set));
        LogUtil.d(TAG, "initViews: deviceInfo=" + mActivity.mDeviceInfo + ", loginHandle=" + mActivity.mLoginHandle);

        // The Wi-Fi manager is needed only for the device types whose network row depends on the
        // phone's Wi-Fi state.
        if (mActivity.mLoginHandle != null &&
                (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) ||
                        GlobalDefines.isDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType()) ||
                        mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        // The cloud row is hidden in LAN password mode, and outside oversea builds it is also
        // hidden for 4G devices when s4GDeviceIsSupportCloud is 0; in every other case that has
        // device info it is shown.
        if (mActivity.mIsLanPassMode) {
            binding.clCofingUcloudService.setVisibility(View.GONE);
        } else if (mActivity.mDeviceInfo != null) {
            if (!GlobalConfiguration.isOversea
                    && GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())
                    && GlobalDefines.s4GDeviceIsSupportCloud == 0) {
                binding.clCofingUcloudService.setVisibility(View.GONE);
            } else {
                binding.clCofingUcloudService.setVisibility(View.VISIBLE);
            }
        }

        if (mActivity.mLoginHandle != null) {
            // The time-album row follows the TLV support of the login handle; without a login
            // handle its visibility is left as set in the layout.
            if (GlobalDefines.isSupportTlv(mActivity.mLoginHandle.getTlvType())) {
                binding.clConfigTimeAlbum.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigTimeAlbum.setVisibility(View.GONE);
            }
        }
        showDeviceSupporttingFunction();
    }

    /**
     * Runs for every message the workers post: the loading dialog is dismissed first, then the
     * what code selects the result path and arg1 the outcome.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        mActivity.dismissLoadingDialog();

        switch (msg.what) {
            case Defines.HANDLE_MSG_CODE_SDCARD_FORMAT:     // SD card format result
                mActivity.dismissLoadingDialog();
                // arg1 1001 shows the success toast and any other value the failure toast; on
                // success the record state is set to 1, so the record row stops showing the format
                // prompt.
                if (msg.arg1 == 1001) {
                    mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                    if (GlobalDefines.sDeviceConfigure != null) {
                        if (GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                            GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
                        }
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                }
                break;
            case Defines.HANDLE_MSG_CODE_GET_NETWORK_RESULT:    // network config result
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_NETWORK_RESULT " + msg.arg1);
                // On success the fetched NetworkConfigInfo is read from the bundle key
                // device_param that NetWorkConfigThread wrote, stored on the activity as
                // mNetworkInformation, and the network page is then pushed.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        } else {
                            NetworkConfigInfo mOldNetworkConfigInfo = (NetworkConfigInfo) bundle.get("device_param");
                            if (mOldNetworkConfigInfo != null) {
                                mActivity.mNetworkInformation = mOldNetworkConfigInfo;
                                mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                        break;

                    case ResultCode.RESULT_CODE_CODE_FAIL_PWD_ERR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;

                    // The raw code -259 has no named constant here; for network results it shows
                    // the verify-failed text, while the date/time and alarm results show the
                    // no-privilege text for it.
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_PWD_ERR_AP:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_CODE_FAIL_PWD_ERR_STATION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT);
                        break;

                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            case Defines.HANDLE_MSG_CODE_GET_DATETIME_RESULT:   // date and time config result
                // Success stores the DateTimeConfigInfo on the activity as mDateTimeInfo before
                // pushing the time page; a missing bundle or missing value shows the network-error
                // toast.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        } else {
                            DateTimeConfigInfo mDateTimeConfigInfo = (DateTimeConfigInfo) bundle.get("device_param");
                            if (mDateTimeConfigInfo != null) {
                                mActivity.mDateTimeInfo = mDateTimeConfigInfo;
                                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                        break;

                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;

                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;

                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;

                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }

                break;

            case Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT:   // alarm config result
                // Success stores the AlarmConfigInfo on the activity as mAlarmInfo, then
                // mGetAlarmIfoType chooses between the alarm page and the advanced page; any other
                // selector value stores the config and opens nothing.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            // The loading dialog was already dismissed at the top of the method,
                            // so returning here just leaves the page unchanged.
                            return;
                        } else {
                            AlarmConfigInfo deviceParam = (AlarmConfigInfo) bundle.get("device_param");
                            if (deviceParam != null) {
                                mActivity.mAlarmInfo = deviceParam;
                                if (mGetAlarmIfoType == GET_ALARM_INFO) {
                                    mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                                } else if (mGetAlarmIfoType == GET_DEVICE_ADVANCED_SETTING) {
                                    mActivity.addFragmentToBackStack(DeviceConfigSettingAdvancedSettingFragment.newInstance());
                                }
                            }
                        }

                        break;
                    // Reached when both tries in AlarmAndPromptConfigThread still got the
                    // login-again result; apart from the loading dialog being dismissed, nothing
                    // happens.
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        break;
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                        // Clears the activity's static sIsModify flag before showing the
                        // network-error toast.
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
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
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }

                break;
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET:   // setting login failed
                // Posted by the fetch threads when the setting login does not succeed, and by
                // NetWorkConfigThread when no network config comes back; arg1 holds the login
                // result or the code that thread chose.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    // These three raw codes share the connection-tips toast; no other result code
                    // maps to it.
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case HANDLE_LOGIN:
                // Uses the same code-to-toast mapping as the setting-login case above; only
                // DeviceOperationThread posts this code.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case Constants.MSG_WHAT_DEVICE_OPERATION:
                LogUtil.e(TAG, "run: handlemsg -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                mActivity.dismissLoadingDialog();
                // The thread's result message sets only arg1 and leaves arg2 at 0, so it always
                // reaches the else branch and closes the settings activity; the -1 test matches
                // only a message carrying arg2 -1, like the one DeviceOperationThread asks sendMsg
                // for when login gives no handle.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_FAILURE && msg.arg2 == -1) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                } else {
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * Takes no arguments; the page reads all its data from the host activity and from
     * GlobalDefines.
     */
    public static DeviceConfigSettingHomePageFragment newInstance() {
        return new DeviceConfigSettingHomePageFragment();
    }

    /**
     * Sets the visibility and text of most rows; the whole scroll view stays hidden until the end,
     * so the user never sees a half-configured list.
     */
    private void showDeviceSupporttingFunction() {
        // Without a login handle no row can be decided, so the whole list is hidden and stays
        // hidden.
        if (mActivity == null || mActivity.mLoginHandle == null) {
            binding.svConfigLayout.setVisibility(View.GONE);
            return;
        }
        // Version 3 or higher reads the global device configuration, which has to be loaded by
        // then; older versions decide only the network and light rows, using the login handle.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            // The advanced row is shown if any one of these holds: IP info exists outside LAN
            // password mode; the extra params have focal enabled, or RTSP enable or RTSP video
            // type nonzero; or the alarm info has voice-prompt config.
            if (GlobalDefines.sDeviceConfigure != null
                    && ((GlobalDefines.sDeviceConfigure.getmIPInfo() != null && !mActivity.mIsLanPassMode)
                    || (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && (GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalEnable() == 1
                    || GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable() != 0 || GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType() != 0))
                    || (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasVoicePromptsConfig()))) {
                binding.clConfigAdvancedSetting.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigAdvancedSetting.setVisibility(View.GONE);
            }

            String strDeviceName = "";
            if (mActivity.mDeviceInfo != null) {
                // An empty or null name falls back to the device ID, and a name equal to the ID is
                // then cleared. Example: name "" with ID 12345 becomes "12345", matches the ID,
                // and the label shows empty; a real name such as "Porch" is kept.
                if (mActivity.mDeviceInfo.getStrName() == null || mActivity.mDeviceInfo.getStrName().length() == 0) {
                    strDeviceName = String.valueOf(mActivity.mDeviceInfo.getnDevID());
                } else {
                    strDeviceName = mActivity.mDeviceInfo.getStrName();
                }

                if (strDeviceName.equals(String.valueOf(mActivity.mDeviceInfo.getnDevID()))) {
                    strDeviceName = "";
                }
            }
            binding.tvDeviceInfo.setText(strDeviceName);

            LogUtil.i(TAG, "mActivity.mDeviceInfo.getDeviceModel() = " + mActivity.mDeviceInfo.getDeviceModel());
            // 4G and 4G low-power devices never show the network row; for the other devices the
            // row and the current network name are filled in below.
            if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) {
                binding.clCofingModifyNetwork.setVisibility(View.GONE);
            } else {
                // For Wi-Fi low-power and doorbell devices with location permission, the row is
                // hidden while the phone is joined to the device's own hotspot; without permission
                // the SSID cannot be checked, so the row is shown.
                if (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) || GlobalDefines.isDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                    if (EasyPermissions.hasPermissions(mActivity, mPermissions)) {
                        if (isConnectedAP()) {
                            binding.clCofingModifyNetwork.setVisibility(View.GONE);
                        } else {
                            binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);
                        }
                    } else
                        binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);
                } else
                    binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);

                String strNetworkName = "";
                // Mode 1001 shows the AP name and 1002 the Wi-Fi name; any other mode shows the
                // Wi-Fi name only on new-platform devices where it is not null, and otherwise the
                // label is empty.
                if (GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                    if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1001) {    //AP
                        strNetworkName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName();
                        LogUtil.i(TAG, "AP Name = " + strNetworkName);
                    } else if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1002) {    //STATION
                        strNetworkName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
                        LogUtil.i(TAG, "WIFI Name = " + strNetworkName);
                    } else if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName() != null) {
                        strNetworkName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
                        LogUtil.i(TAG, "IOT WIFI Name = " + strNetworkName);
                    }
                }
                binding.tvDeviceCurrentNetwork.setText(strNetworkName);
            }

            // The push row appears only for doorbell devices and only when the build flags give
            // isV380Pro true and isCustomized false.
            if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized && GlobalDefines.isDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                binding.clConfigPush.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigPush.setVisibility(View.GONE);
            }

            if (mActivity.mDeviceInfo != null) {
                // The red dot on the update row follows the device info's update flag; without
                // device info the dot keeps its layout visibility.
                if (mActivity.mDeviceInfo.isCanUpdateDevice()) {
                    binding.ivDeviceUpdateDot.setVisibility(View.VISIBLE);
                } else {
                    binding.ivDeviceUpdateDot.setVisibility(View.GONE);
                }
            }

            // The cruise row is shown when the login handle supports either auto cruise or timed
            // cruise.
            if (GlobalDefines.isSupportPTZXAutoCruise(mActivity.mLoginHandle) || GlobalDefines.isSupportPTZXTimerCruise(mActivity.mLoginHandle)) {
                binding.clConfigDeviceCruise.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigDeviceCruise.setVisibility(View.GONE);
            }

            // With extra params present, the light row is set from their light sensitivity;
            // otherwise it keeps its layout state.
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
            }

            // Config version 2 or higher reads the temperature flags from the thermal info, lower
            // versions read them from the alarm info; in both cases a missing info object hides
            // the row.
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 2) {
                if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null) {
                    if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                            || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                            || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                        // The title reads cry detection only when cry detection is the sole
                        // feature. Example: cry true, high false, low false gives the cry title;
                        // cry true and high true gives the temperature title.
                        if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                                && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                                && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                            binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_cry_detection_alarm));
                        } else {
                            binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_temperature));
                        }
                        binding.clConfigDeviceTemperature.setVisibility(View.VISIBLE);
                    } else {
                        binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                    }
                } else {
                    binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                }
            } else {
                if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                    if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                            || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                            || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {
                        if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                                && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                                && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {
                            binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_cry_detection_alarm));
                        } else {
                            binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_temperature));
                        }
                        binding.clConfigDeviceTemperature.setVisibility(View.VISIBLE);
                    } else {
                        binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                    }
                } else {
                    binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                }
            }

            if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                // Cached for the reset and restart dialogs and for the light dialog; it is the
                // same object the global configuration holds, so the reset flag set in those
                // dialogs is written into that object too.
                mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                int nResetType = mDeviceXParam.getnResetEnable();
                // The reset-enable value from the device decides the restart and reset buttons
                // separately through the two GlobalDefines checks.
                binding.btnRestartDevice.setVisibility(GlobalDefines.isSupportRestart(nResetType) ? View.VISIBLE : View.GONE);
                binding.btnResetDevice.setVisibility(GlobalDefines.isSupportReset(nResetType) ? View.VISIBLE : View.GONE);

                // Values 1, 2 and 3 show low, normal and high, and 10 shows the closed text; any
                // other value, 0 for example, hides the PIR row.
                switch (mDeviceXParam.getnPIRSensitivity()) {
                    case 1:
                        binding.tvDevicePir.setText(R.string.str_sensitivity_low);
                        binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        binding.tvDevicePir.setText(R.string.str_sensitivity_normal);
                        binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        binding.tvDevicePir.setText(R.string.str_sensitivity_high);
                        binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                        break;
                    case 10:    // PIR turned off
                        binding.tvDevicePir.setText(R.string.str_pir_sensitivity_close);
                        binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                        break;
                    default:
                        binding.clConfigDevicePir.setVisibility(View.GONE);
                        break;
                }

                // The PTZ, speaker-volume and power-mode rows each appear only for a value above
                // zero, so a device reporting 0 hides that row.
                if (mDeviceXParam.getPtzVSensitivity() > 0 || mDeviceXParam.getPtzHSensitivity() > 0) {
                    binding.clConfigDevicePtz.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigDevicePtz.setVisibility(View.GONE);
                }

                if (mDeviceXParam.getSpeakerVol() > 0) {
                    binding.clConfigDeviceSpeakerVol.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigDeviceSpeakerVol.setVisibility(View.GONE);
                }

                if (mDeviceXParam.getPowerMode() > 0) {
                    binding.clConfigDevicePowerMode.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigDevicePowerMode.setVisibility(View.GONE);
                }
            } else {
                // Without extra params only the restart and reset buttons are hidden; the PIR,
                // PTZ, speaker and power-mode rows keep their layout state.
                binding.btnRestartDevice.setVisibility(View.GONE);
                binding.btnResetDevice.setVisibility(View.GONE);
            }

            // The topology row needs the login handle's topology flag to be exactly 1.
            if (mActivity.mLoginHandle.getmIsTopo() == 1) {
                binding.clConfigDeviceTopo.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigDeviceTopo.setVisibility(View.GONE);
            }
            if (GlobalDefines.isSupportFocusZoom(mActivity.mLoginHandle)) {
                binding.clConfigCalibrateMultiZoom.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigCalibrateMultiZoom.setVisibility(View.GONE);
            }
            if (GlobalDefines.isSupportPrivateMode(mActivity.mLoginHandle)) {
                binding.clConfigPrivateMode.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigPrivateMode.setVisibility(View.GONE);
            }

            // The TF-card format prompt opens at most once per fragment instance; the flag is
            // cleared before the dialog is built, so calling this method again does not open it a
            // second time.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                    && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8 && mIsNeedShowTFCardFormatDialog) {
                mIsNeedShowTFCardFormatDialog = false;
                new CommonBottomDialog(mActivity).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip)
                        .setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopSDCardFormatThread();
                                    }
                                });
                                startSDCardFormatThread();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }).show();
            }

        } else {
            // Older versions hide the network row only for 4G devices, and they take the light
            // sensitivity from the login handle instead of the extra params.
            if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())) {
                binding.clCofingModifyNetwork.setVisibility(View.GONE);
            } else {
                binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);
            }
            showLightSensitivity(mActivity.mLoginHandle.getSensitivityStatus());
        }
        // On new-platform devices the password row is used only in LAN password mode, where it
        // gets the LAN password title.
        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mActivity.mIsLanPassMode) {
                binding.tvConfigDevicePwdTitle.setText(R.string.lan_safety_password);
                binding.clConfigDeviePwd.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigDeviePwd.setVisibility(View.GONE);
            }
        }
        // Runs after both branches, so in LAN password mode the network and time rows stay hidden
        // whatever was decided above.
        if (mActivity.mIsLanPassMode) {
            binding.clCofingModifyNetwork.setVisibility(View.GONE);
            binding.clConfigDeviceTime.setVisibility(View.GONE);
        }
        binding.svConfigLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The activity's sensitivity dialog is always initialised first; the row then shows either the
     * white-light entry, when the light timer is supported, or the sensitivity level.
     */
    private void showLightSensitivity(int nSensitivity) {
        mActivity.initLightSensitivityDialogData(nSensitivity);
        // With timer support the row is a plain link to the white-light page, so its value text is
        // cleared.
        if (mActivity.mLoginHandle != null && GlobalDefines.isSupportLightTimer(mActivity.mLoginHandle)) {
            isSupportLightTimer = true;
            binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
            binding.tvDeviceLight.setText("");
            binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.while_light_setting));
        } else {
            isSupportLightTimer = false;
            binding.clConfigDeviceLight.setVisibility(View.GONE);
            // Only sensitivity 1, 2 or 3 shows the row. Example: 2 gives the motion-sensitivity
            // title with the normal text, while 0 leaves the row hidden.
            switch (nSensitivity) {
                case 1:
                case 2:
                case 3:
                    binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
                    binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.str_motion_sensitivity_setting));

                    switch (nSensitivity) {
                        case 1:
                            binding.tvDeviceLight.setText(R.string.str_sensitivity_low);
                            break;
                        case 2:
                            binding.tvDeviceLight.setText(R.string.str_sensitivity_normal);
                            break;
                        case 3:
                            binding.tvDeviceLight.setText(R.string.str_sensitivity_high);
                            break;
                        default:
                            binding.tvDeviceLight.setText("");
                            break;
                    }
                    break;

                default:
                    binding.clConfigDeviceLight.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shared by the restart and reset dialogs; the dialog has already written its operation into
     * mDeviceXParam, and that object is what the thread sends to the device.
     */
    private void startDeviceOperation(boolean isGoBoot) {
        // Bumping the counter first drops the result of any earlier operation still running, so
        // only the newest one reaches handleMessage.
        mDeviceOpeationThreadID++;
        if (mActivity != null) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceOperation();
                }
            });
            // Without an attached activity the counter still moves, but no thread starts and no
            // loading dialog appears.
            new DeviceOperationThread(mDeviceOpeationThreadID, this, mDeviceXParam, mActivity.mDeviceInfo, isGoBoot).start();
        }
    }

    /**
     * Cancelling only moves the counter; the running thread continues but does not post its
     * result.
     */
    private void stopDeviceOperation() {
        mDeviceOpeationThreadID++;
    }

    /**
     * Nothing starts when the activity has no device info; otherwise the thread gets the new
     * counter value as its ID.
     */
    public void startGetDateTimeConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetDateTimeConfigThreadID++;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
            mDateTimeConfigThread.start();
        }
    }

    /**
     * Bumps the counter so any result is dropped, and interrupts the thread so its interrupted
     * checks can also stop it.
     */
    public void stopGetDateTimeConfigThread() {
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }


    /**
     * Same pattern as the date/time fetch; the reference is kept, but cancelling goes through the
     * counter in onClicked.
     */
    public void startGetNetWorkConfigThread() {
        LogUtil.i("BingDeviceTest", "run: startGetNetWorkConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mGetNetWorkConfigThreadID++;
            mNetWorkConfigThread = new NetWorkConfigThread(mGetNetWorkConfigThreadID);
            mNetWorkConfigThread.start();
        }
    }

    public void startGetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            // Copies the login handle's version into the global configuration before the fetch, so
            // later version checks there match this device.
            GlobalDefines.sDeviceConfigure.setnVersion(mActivity.mLoginHandle.getVersion());
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    public void stopGetAlarmAndPromptConfigThread() {
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * Fetches alarm and prompt config on a worker thread; only the get operation is carried out in
     * run, and the result is posted for handleMessage as HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        /**
         * Caps the fetch at two tries: one try, then one more after a fresh login if the device
         * answers with the login-again code.
         */
        private int runCount = 2;
        private int nOPType = OP_TYPE_GET;
        private int alarmSwitch1, alarmSwitch2, alarmSwitch3, ntimequantum;
        private boolean hasAlarmConfig = false, bMainAlarmSwitch = false, hasVoicePromptsConfig = false, bVoicePromptsMainSwitch = false,
                bAlarmVoiceSwitch = false, hasExIOConfig = false;
        private int nLanguage = 1000, nIOMode = 0;
        private ArrayList<Integer> alarmArea;
        private ArrayList<HashMap<String, Integer>> timeInfoList;
        private DeviceInfo info = null;
        private int mThreadID;

        /**
         * The constructor used by startGetAlarmAndPromptConfigThread: it keeps the device info and
         * the ID this thread must still match when it posts.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int mThreadID) {
            this.nOPType = OP_TYPE_GET;
            this.mThreadID = mThreadID;
            this.info = info;
        }

        public AlarmAndPromptConfigThread(boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
                                          boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode, int nAlarmDelayTime, int ntimequantum,
                                          int alarmSwitch1, int alarmSwitch2, int alarmSwitch3, ArrayList<HashMap<String, Integer>> timeInfoList,
                                          ArrayList<Integer> alarmArea, DeviceInfo info, int mThreadID) {
            this.nOPType = OP_TYPE_SET;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;
            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.alarmSwitch1 = alarmSwitch1;
            this.alarmSwitch2 = alarmSwitch2;
            this.alarmSwitch3 = alarmSwitch3;
            this.info = info;
            this.alarmArea = alarmArea;
            this.ntimequantum = ntimequantum;
            this.timeInfoList = timeInfoList;
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle;
            // The login runs before any ID check, so even a thread cancelled right after it
            // started still makes this call.
            mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            switch (nOPType) {
                case OP_TYPE_GET:
                    AlarmConfigInfo deviceParam = null;
                    if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted()) {
                        // A failed login posts its result code only when a handle came back; a
                        // null handle posts nothing.
                        if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                            if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted()) {
                                if (mLoginHandle != null) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                                    msg.arg1 = mLoginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                }
                            }
                            break;
                        }
                        // Example: the first fetch returns login-again, the thread logs in again,
                        // and the second fetch returns success, which breaks the loop. A null
                        // result or any other code stops at once. If both tries return
                        // login-again, that last result is posted.
                        for (int i = 0; i < runCount; i++) {
                            deviceParam = DeviceAlarmSetting.getAlarmConfig(info, mLoginHandle);

                            if (deviceParam == null) {
                                break;
                            } else if (deviceParam.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                break;
                            } else {
                                // log in again and retry
                                try {
                                    // If the new login throws, the old handle is kept and the
                                    // second fetch uses it.
                                    mLoginHandle = Functions.SettingLogin(info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // A null config after the loop posts nothing; any non-null result, success
                        // or failure, goes to handleMessage with its code in arg1.
                        if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted() && deviceParam != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT;
                            msg.arg1 = deviceParam.getnResult();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", deviceParam);
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Fetches network config on a worker thread for the older-version network row; unlike the
     * other fetches it also posts a message when the config comes back null.
     */
    private class NetWorkConfigThread extends Thread {
        final int OP_TYPE_GET = 10;
        final int NV_WIFI_MODE_AP = 1001;         // AP(热点)模式

        private int runCount = 2;
        private int nOPType = OP_TYPE_GET;
        private int mGetThreadID = 0;

        public NetWorkConfigThread(int mThreadID) {
            this.nOPType = OP_TYPE_GET;
            mGetThreadID = mThreadID;
        }

        @Override
        public void run() {
            NetworkConfigInfo networkConfigInfoItem = null;
            LoginHandle mLoginHandle;
            // The login runs before the ID check, the same as in the alarm thread.
            mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            switch (nOPType) {

                case OP_TYPE_GET:
                    if (mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                        if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                            if (mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                                if (mLoginHandle != null) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                                    msg.arg1 = mLoginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                }
                            }
                            break;
                        }
                        // Same two-try loop as the alarm fetch: it stops on a null result or on
                        // any code other than login-again, and logs in again between the two
                        // tries.
                        for (int i = 0; i < runCount; i++) {
                            LogUtil.i(TAG, "loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS ");
                            networkConfigInfoItem = DeviceNetworkSetting.getNetworkConfig(mActivity.mDeviceInfo, mLoginHandle);
                            LogUtil.i("BingDeviceTest", "run: Thread -> deviceParam = " + networkConfigInfoItem);
                            if (networkConfigInfoItem == null) {
                                break;
                            } else if (networkConfigInfoItem.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                break;
                            } else {
                                // log in again and retry
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // A failed fetch (null config) is posted as 263 with -257, whose default
                        // case shows the network error; the loading dialog is dismissed either way.
                        if (networkConfigInfoItem == null && mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                            msg.arg1 = ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                            mBaseFragmentHandler.sendMessage(msg);
                        } else if (networkConfigInfoItem != null && mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = Defines.HANDLE_MSG_CODE_GET_NETWORK_RESULT;
                            msg.arg1 = networkConfigInfoItem.getnResult();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", networkConfigInfoItem);
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches date/time config for the older-version time row and posts it as
     * HANDLE_MSG_CODE_GET_DATETIME_RESULT under the usual ID check.
     */
    private class DateTimeConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;

        private int runCount = 2;
        private int nOPType = OP_TYPE_GET;
        private int mGetThreadID = 0;
        DeviceInfo info;

        public DateTimeConfigThread(DeviceInfo info, int mThreadID) {
            this.mGetThreadID = mThreadID;
            this.nOPType = OP_TYPE_GET;
            this.info = info;
        }

        @Override
        public void run() {
            DateTimeConfigInfo deviceParam = null;
            LoginHandle mLoginHandle;
            mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            switch (nOPType) {
                case OP_TYPE_GET:
                    if (mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                        // Only a successful login reaches the fetch loop; a failed login with a
                        // handle posts its code in the else branch below.
                        if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            for (int i = 0; i < runCount; i++) {
                                deviceParam = DeviceDateTimeSetting.getDateTimeConfig(info, mLoginHandle);
                                if (deviceParam == null) {
                                    break;
                                } else if (deviceParam.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    break;
                                } else {
                                    // log in again and retry
                                    try {
                                        mLoginHandle = Functions.SettingLogin(info, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // A null result posts nothing; any non-null result goes to
                            // handleMessage, which opens the time page only on success.
                            if (deviceParam != null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_GET_DATETIME_RESULT;
                                msg.arg1 = deviceParam.getnResult();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("device_param", deviceParam);
                                msg.setData(bundle);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            // The login failure is posted only when a handle came back and this
                            // thread's ID is still current.
                            if (mLoginHandle != null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                                msg.arg1 = mLoginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Static, holding the fragment only through a weak reference, so a running restart or reset
     * does not keep a closed fragment in memory; if the fragment is gone when run starts, the
     * thread does nothing.
     */
    private static class DeviceOperationThread extends Thread {
        private WeakReference<DeviceConfigSettingHomePageFragment> mWeakReference;
        private int mThreadID = 0;
        private int runCount = 2;
        private DeviceInfo mDeviceInfo = null;
        private DeviceXParam mDeviceXParam = null;
        private boolean isRestartOrReset = false;

        public DeviceOperationThread(int nThreadID, DeviceConfigSettingHomePageFragment fragment, DeviceXParam mDeviceXParam, DeviceInfo mDeviceInfo, boolean isRestartOrReset) {
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(fragment);
            this.mDeviceXParam = mDeviceXParam;
            this.mDeviceInfo = mDeviceInfo;
            this.isRestartOrReset = isRestartOrReset;
        }

        @Override
        public void run() {
            DeviceConfigSettingHomePageFragment fragment = mWeakReference.get();
            if (fragment != null) {
                LoginHandle mLoginHandle;
                // New-platform devices reuse the login handle the activity already holds; older
                // devices log in again for the settings call.
                if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mLoginHandle = fragment.mActivity.mLoginHandle;
                } else {
                    mLoginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
                }
                if (mThreadID == fragment.mDeviceOpeationThreadID && !interrupted()) {
                    // A handle with a failed result posts HANDLE_LOGIN under the ID check; a null
                    // handle asks sendMsg for a common-failure message with -1 as its last
                    // argument.
                    if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                        if (mLoginHandle != null) {
                            if (mThreadID == fragment.mDeviceOpeationThreadID && !interrupted()) {
                                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                msg.what = HANDLE_LOGIN;
                                msg.arg1 = mLoginHandle.getnResult();
                                fragment.mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            LogUtil.e(TAG, "run: 111 sendmsg");
                            fragment.sendMsg(Constants.MSG_WHAT_DEVICE_OPERATION, Constants.MSG_CODE_COMMON_FAILURE, -1);
                        }
                        return;
                    }
                    int opReturnValue = 0;
                    // At most two tries of setDeviceParam; a login-again result triggers a fresh
                    // login before the second try, and any other value ends the loop.
                    for (int i = 0; i < runCount; i++) {
                        opReturnValue = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, mLoginHandle, isRestartOrReset);
                        if (opReturnValue != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            LogUtil.e(TAG, "run: 555");
                            break;
                        } else {
                            // log in again and retry
                            try {
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: exception: " + e.toString());
                            }
                        }
                    }
                    // arg1 holds the last return value; handleMessage finishes the activity for
                    // this message.
                    if (mThreadID == fragment.mDeviceOpeationThreadID && !interrupted()) {
                        Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                        msg.what = Constants.MSG_WHAT_DEVICE_OPERATION;
                        msg.arg1 = opReturnValue;
                        fragment.mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            }
        }
    }


    /**
     * Built once on first use; confirming dismisses it, writes 1 into the reset-enable field of
     * mDeviceXParam when that is present, and starts the device operation.
     */
    private void showResetDeviceDialog() {
        if (resetDeviceDialog == null) {
            resetDeviceDialog = new CommonBottomDialog(mActivity).setContentText(R.string.reser_device_tips).setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm).setConfirmTextColor(R.color.ColorRed).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            if (resetDeviceDialog != null) {
                                resetDeviceDialog.dismiss();
                            }
                            if (mDeviceXParam != null) {
                                mDeviceXParam.setnResetEnable(1);
                            }
                            startDeviceOperation(true);
                        }

                        @Override
                        public void onClickCancel() {
                            resetDeviceDialog.dismiss();
                        }
                    });
        }
        resetDeviceDialog.show();
    }

    /**
     * Same as the reset dialog except that confirm writes 2 into the reset-enable field; both pass
     * true to startDeviceOperation.
     */
    private void showRestartDeviceDialog() {

        if (restartDeviceDialog == null) {
            restartDeviceDialog = new CommonBottomDialog(mActivity).setContentText(R.string.restart_device_tips_2).setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm).setConfirmTextColor(R.color.ColorRed).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            if (restartDeviceDialog != null) {
                                restartDeviceDialog.dismiss();
                            }
                            if (mDeviceXParam != null) {
                                mDeviceXParam.setnResetEnable(2);
                            }
                            startDeviceOperation(true);
                        }

                        @Override
                        public void onClickCancel() {
                            restartDeviceDialog.dismiss();
                        }
                    });
        }

        restartDeviceDialog.show();

    }

    /**
     * EasyPermissions runs this method again after request code 0 is granted, so the permission
     * grant leads straight into the GPS and Wi-Fi checks that follow.
     */
    @AfterPermissionGranted(0)
    public void checkPermissionLocation() {
        LogUtil.d(TAG, "checkPermissionLocation() called");
        if (EasyPermissions.hasPermissions(mActivity, mPermissions)) {
            LogUtil.d(TAG, "checkPermissionLocation: has location perm!");
            // The checks run in order: location services, then Wi-Fi on, then the current SSID.
            // The network page opens only when the phone is not joined to a device hotspot;
            // otherwise the network row is disabled.
            if (getGpsStatus()) {
                if (checkWifiSwitchStatus()) {
                    if (isConnectedAP()) {
                        setNetworkConfigLayoutEnable(false);
                    } else {
                        mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                    }
                } else {
                    mActivity.showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                            getString(R.string.open_wifi_switch_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // From Android 10 the app cannot switch Wi-Fi on by itself, so
                                    // it opens the Wi-Fi settings screen; older versions turn
                                    // Wi-Fi on directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        mActivity.dismissConfirmAndCancelDialog();
                                        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(intent);
                                    } else {
                                        mWifiManager.setWifiEnabled(true);
                                    }
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
            } else {
                // With location off, confirm opens the location settings screen; the user has to
                // tap the row again after coming back.
                mActivity.showConfirmAndCancelDialog(false, true, false, null, getString(R.string.open_gps_switch_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        } else {
            LogUtil.d(TAG, "checkPermissionLocation: has not location perm!");
            // Request code 0 ties this request to the annotation on this method and to the denial
            // handling in onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale_modfiy_network), 0, mPermissions);
        }
    }

    /**
     * Only the GPS provider counts as location on; below API 23 the check is skipped and true is
     * returned.
     */
    public boolean getGpsStatus() {
        if (Build.VERSION.SDK_INT >= 23) {
            final LocationManager locationManager = (LocationManager) mActivity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }
    }

    /**
     * Returns true only when the manager exists and Wi-Fi is on; if Wi-Fi is off it shows the
     * open-Wi-Fi dialog before returning false, so callers do not need to show one.
     */
    public boolean checkWifiSwitchStatus() {
        if (mWifiManager != null) {
            if (mWifiManager.isWifiEnabled()) {
                return true;
            } else {
                mActivity.showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                        getString(R.string.open_wifi_switch_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    mActivity.dismissConfirmAndCancelDialog();
                                    final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                } else {
                                    mWifiManager.setWifiEnabled(true);
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the SSID of the current connection and checks its prefix; the manager is fetched here
     * when initOldVersionView did not set it.
     */
    private boolean isConnectedAP() {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        final WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID returns the name in double quotes, so they are stripped before the prefix
            // test. Example: "\"MV_1234\"" becomes MV_1234, which starts with MV, so the phone
            // counts as on the device's hotspot.
            final String strWifiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.i(TAG, "wifiInfo != null");
            return (strWifiName.startsWith("MV") || strWifiName.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_));
        } else {
            LogUtil.i(TAG, "wifiInfo == null");
            return false;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only the location request from checkPermissionLocation uses code 0, so other denied
        // requests are left to the base class.
        if (requestCode == 0) {
            // This will display a dialog directing them to enable the permission in app settings.
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.permission_location_rationale_modfiy_network)).setTitle(getString(R.string.str_necessary_permission)).build().show();
        }
    }

    /**
     * Disables the network row and its child views together, so the row looks greyed out and does
     * not take clicks.
     */
    private void setNetworkConfigLayoutEnable(boolean isEnable) {
        binding.clCofingModifyNetwork.setEnabled(isEnable);
        binding.ivConfigModifyNetwork.setEnabled(isEnable);
        binding.tvModifyNetwork.setEnabled(isEnable);
        binding.tvDeviceCurrentNetwork.setEnabled(isEnable);
        binding.ivModifyNetworkArrow.setEnabled(isEnable);
    }

    /**
     * Starts true and is cleared the first time the TF-card format prompt opens, limiting that
     * automatic prompt to one per fragment instance.
     */
    private boolean mIsNeedShowTFCardFormatDialog = true;

    /**
     * 开始SD卡格式化线程
     */
    private void startSDCardFormatThread() {
        // The new ID makes the result of any earlier format thread stale; only this thread's
        // result can reach handleMessage.
        mFormatSDCardThreadID++;
        (new ThreadSDCard(mFormatSDCardThreadID)).start();
    }

    /**
     * 停止SD卡格式化线程
     */
    public void stopSDCardFormatThread() {
        // Cancelling only moves the counter; a format the device has already started is not
        // stopped by this.
        mFormatSDCardThreadID++;
    }

    /**
     * Generation counter for TF-card formatting; ThreadSDCard compares its own ID with it before
     * posting the format result.
     */
    private int mFormatSDCardThreadID = 0;

    /**
     * SD卡格式化线程
     */
    private class ThreadSDCard extends Thread {
        /**
         * The counter value this thread was started with; compared with mFormatSDCardThreadID
         * before the result is posted.
         */
        private int nSDCareID = 0;

        public ThreadSDCard(int nSDCareID) {
            this.nSDCareID = nSDCareID;
        }

        @Override
        public void run() {
            // Logs in for settings first; the format request is sent only after a successful
            // login.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                int result = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, loginHandle);
                // The format result is posted only if no newer start or cancel has moved the
                // counter in the meantime.
                if (nSDCareID == mFormatSDCardThreadID) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_SDCARD_FORMAT;
                    msg.arg1 = result;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            } else {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.arg1 = 0x0001;
                msg.arg2 = -1;
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

}
