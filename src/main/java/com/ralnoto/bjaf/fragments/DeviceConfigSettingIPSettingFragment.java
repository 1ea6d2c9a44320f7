/*
 * Shows a device's IP settings and lets the user switch between automatic (DHCP) and manual
 * addressing, then writes the choice back to the device. initViews fills the form from a cached
 * IPConfigInfo, and showAfterGetIPConfigUI records those values as the baseline that
 * checkViewStatus compares edits against when the user leaves. Saving validates the fields, fills
 * the shared mIpConfigInfo and starts SetIPConfigInfoThread. The worker threads log in, call
 * DeviceNetworkSetting, retry once after a login-again result and post a result code to
 * mBaseFragmentHandler, which handleMessage turns into toasts, a form refresh or closing the
 * activity. Each worker keeps the ID it was started with and posts only while that ID still equals
 * the fragment's counter, so bumping the counter discards its result.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingIpSettingBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingIPSettingFragment extends BaseFragment<FragmentConfigSettingIpSettingBinding> {

    public static final String TAG = "DeviceConfigSettingIPSettingFragment";

    /**
     * Set in onAttach and read by the worker threads as well as the UI thread.
     */
    private DeviceConfigSettingActivity mActivity;
    private boolean mIsDisableDHCP;//现设置为用什么方式获取到IP
    /**
     * DHCP mode as last loaded from the device, while mIsDisableDHCP follows the user's choice;
     * checkViewStatus compares the two.
     */
    private boolean mGetDisableDHCP;
    /**
     * Baseline values from showAfterGetIPConfigUI. checkViewStatus compares the edit fields with
     * mIP, mSubNetMask, mGateWay and mMainDNS; mSecondaryDNS is stored but not used in that
     * comparison.
     */
    private String mIP;
    /**
     * Address shown under the auto option. It starts empty so that row stays hidden until a config
     * in DHCP mode has been loaded.
     */
    private String mAutoIP = "";
    private String mSubNetMask;
    private String mGateWay;
    private String mMainDNS;
    private String mSecondaryDNS;
    private GetIPConfigInfoThread mGetIPConfigInfoThread;
    /**
     * Generation counter for fetch workers; a worker posts its result only if its own ID still
     * equals this value.
     */
    private int mGetIPConfigInfoThreadID = 0;
    private SetIPConfigInfoThread mSetIPConfigInfoThread;
    /**
     * Same generation scheme as the fetch counter, for save workers.
     */
    private int mSetIPConfigInfoThreadID = 0;
    /**
     * The object SetIPConfigInfoThread sends to the device. A successful fetch replaces it, and
     * the mode rows and saveIPStatus change it in place on the UI thread.
     */
    private IPConfigInfo mIpConfigInfo = new IPConfigInfo();

    public static DeviceConfigSettingIPSettingFragment newInstance() {
        return new DeviceConfigSettingIPSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the host is a DeviceConfigSettingActivity,
        // which the rest of the fragment relies on for the device info, login handle and dialogs.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks are handled in onClicked below.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_ip_setting_menu,
                R.id.rl_auto_get_ip, R.id.rl_manual_setting, R.id.btn_save_config};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                //点击了设置页面的左上方关闭的图标，如果界面上数据和一开始从SDK获取到的不一样，就保存设置
                if (checkViewStatus()) {//为真代表界面上的数据和一开始从SDK获取到的不一样,接着进行设置
                    // The page stays open while the save runs; a successful set finishes the whole
                    // activity in handleMessage instead of popping this fragment.
                    saveIPStatus();
                } else {//否则直接关闭本页面
                    mActivity.popFragment();//将当前的Fragment出栈，显示前一页面
                }
                break;
            case R.id.btn_save_config://点击了最下面保存按钮，保存设置
                // saveIPStatus disables the button once validation passes; it is re-enabled by
                // showAfterGetIPConfigUI or when the set or login result arrives.
                saveIPStatus();
                break;
            case R.id.rl_auto_get_ip://点击了自动获取的设置项
                // Switching mode only changes local state and the form; nothing goes to the device
                // until a save.
                mIsDisableDHCP = false;
                binding.edIp.setEnabled(false);
                binding.edSecondaryDNS.setEnabled(false);
                binding.edMainDNS.setEnabled(false);
                binding.edSubnetMask.setEnabled(false);
                binding.edGateway.setEnabled(false);
                mIpConfigInfo.setDisableDHCP(false);
                binding.clManualSetting.setVisibility(View.GONE);
                binding.ivAutoGettingCheck.setVisibility(View.VISIBLE);
                binding.ivManumotiveSettingCheck.setVisibility(View.GONE);
                if (mAutoIP != null && !mAutoIP.equals("null") && !mAutoIP.equals("") && !mAutoIP.equals("0")) {
                    binding.tvIpAddressAuto.setText(mAutoIP);
                    binding.llAtuoSetting.setVisibility(View.VISIBLE);
                } else {
                    binding.llAtuoSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_manual_setting://点击了手动设置的设置项
                // The edit fields keep whatever values were loaded last, so the user edits the
                // device's previous static settings.
                mIsDisableDHCP = true;
                binding.edIp.setEnabled(true);
                binding.edSecondaryDNS.setEnabled(true);
                binding.edMainDNS.setEnabled(true);
                binding.edSubnetMask.setEnabled(true);
                binding.edGateway.setEnabled(true);
                mIpConfigInfo.setDisableDHCP(true);
                binding.clManualSetting.setVisibility(View.VISIBLE);
                binding.ivAutoGettingCheck.setVisibility(View.GONE);
                binding.ivManumotiveSettingCheck.setVisibility(View.VISIBLE);
                binding.llAtuoSetting.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_device_ip_setting));
        // Devices at version 3 or above use the globally cached config, but only if the V60
        // device-info fetch succeeded; older ones use the config held by the activity. With
        // neither, the form stays as laid out and the baselines stay null.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmIPInfo() != null) {
                showAfterGetIPConfigUI(GlobalDefines.sDeviceConfigure.getmIPInfo());
            }
        } else {
            if (mActivity.mIPConfigInfo != null) {
                showAfterGetIPConfigUI(mActivity.mIPConfigInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bumping the fetch counter here keeps a fetch still in progress from posting into this
        // fragment after it is destroyed.
        stopGetIPConfigInfoThread();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case Defines.HANDLE_MSG_CODE_GET_IP_RESULT://从SDK获取的IP配置信息
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_GET_IP_RESULT--msg.arg1=" + msg.arg1);
                // The loading dialog is dismissed before the result code is checked, so every
                // outcome, including the code 0 posted for a null config, closes it.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS://获取成功
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_bad_result), Toast.LENGTH_SHORT);
                            return;
                        }
                        IPConfigInfo ipConfigInfo = (IPConfigInfo) bundle.get("ipConfigInfo");
                        if (ipConfigInfo != null) {
                            // The fetched config also goes into the global cache, so a later
                            // initViews on a version 3+ device shows it. If the bundle has no
                            // config, the previous mIpConfigInfo is shown again.
                            mIpConfigInfo = ipConfigInfo;
                            GlobalDefines.sDeviceConfigure.setmIPInfo(ipConfigInfo);
                        }
                        showAfterGetIPConfigUI(mIpConfigInfo);
                        break;
                    case ResultCode.RESULT_CODE_DEVICE_NOT_SUPPORT://不支持功能
                        mActivity.showToast(getResources().getString(R.string.str_not_support), Toast.LENGTH_SHORT);
                        break;
                    case -259://无权限
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST://用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR://密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL://网络错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        // Relogin runs off the main thread because SettingLogin can throw
                        // IOException; the handle it returns is not kept here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION://版本过低
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default://其他错误
                        break;
                }
                break;
            case Defines.HANDLE_MSG_CODE_SET_IP_RESULT://SDK设置IP配置的返回结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_IP_RESULT + " + msg.arg1);
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SET_IP_RESULT--msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                // Re-enabled for every set result, undoing the disable in saveIPStatus.
                binding.btnSaveConfig.setEnabled(true);
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS://设置成功
                        //发一个Toast说明设置成功
                        mAttachActivity.finish();
                        mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PARAM_ERR://IP设置错误
                        mActivity.showToast(getResources().getString(R.string.str_error_ip_info), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL://网络错误
                        // A network failure closes the activity without a toast, unlike the get
                        // path, which only shows one.
                        mActivity.finish();
                        break;
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        break;
                    default://其他错误
                        // Any other code, including the 0 a worker posts when it has no result, is
                        // reported as a network error.
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failures before a fetch. The mapping matches the set case below, except that
            // case also re-enables the save button.
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET://getIPConfig时登录设备SDK返回结果
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET--msg.arg1=" + msg.arg1);
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR://密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST://用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    // These three codes share the connection-tips message.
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
                        // A null login handle reaches here as code 0 unless 0 equals one of the
                        // codes listed above.
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET://setIPConfig时登录设备SDK返回结果
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET--msg.arg1=" + msg.arg1);
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                // The save button was disabled by saveIPStatus, and a failed login means no set
                // result will follow to re-enable it.
                binding.btnSaveConfig.setEnabled(true);
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR://密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST://用户不存在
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

    /**
     * 开始获取设备的IP配置信息
     */
    public void startGetIPConfigInfoThread() {
        // Without device info no thread starts and no message is posted.
        if (mActivity.mDeviceInfo == null) {
            return;
        }
        // The counter is bumped before the thread is built, so only the new thread's ID matches;
        // an older thread started with ID 1 sees 2 and drops its result.
        mGetIPConfigInfoThreadID++;
        mGetIPConfigInfoThread = new GetIPConfigInfoThread(mGetIPConfigInfoThreadID);
        mGetIPConfigInfoThread.start();
    }

    /**
     * 停止获取设备的IP配置信息
     */
    public void stopGetIPConfigInfoThread() {
        // The bump alone makes a running worker discard its result. The interrupt is only seen at
        // the worker's own interrupted() checks, between SDK calls.
        mGetIPConfigInfoThreadID++;
        if (mGetIPConfigInfoThread != null)
            mGetIPConfigInfoThread.interrupt();
    }

    /**
     * 开始设置设备的IP配置信息
     */
    public void startSetIPConfigInfoThread() {
        if (((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo == null) {
            return;
        }
        // Same generation scheme as startGetIPConfigInfoThread, using the set counter.
        mSetIPConfigInfoThreadID++;
        mSetIPConfigInfoThread = new SetIPConfigInfoThread(mSetIPConfigInfoThreadID);
        mSetIPConfigInfoThread.start();
    }

    /**
     * 停止设置设备的IP配置信息
     */
    public void stopSetIPConfigInfoThread() {
        // Called from the loading dialog's cancel listener; the worker may still finish its SDK
        // call, but it posts nothing.
        mSetIPConfigInfoThreadID++;
        if (mSetIPConfigInfoThread != null)
            mSetIPConfigInfoThread.interrupt();
    }

    /**
     * 获取到SDK返回的IP配置信息后的UI展示，展示到页面上
     */
    public void showAfterGetIPConfigUI(IPConfigInfo ipConfigInfo) {
        // Every successful load re-enables saving, which also covers a save that was blocked
        // earlier.
        binding.btnSaveConfig.setEnabled(true);
        mIsDisableDHCP = ipConfigInfo.isDisableDHCP();
        // Current and baseline modes start equal, so checkViewStatus reports no change until the
        // user edits something.
        mGetDisableDHCP = ipConfigInfo.isDisableDHCP();
        mIP = ipConfigInfo.getStrIP();
        mSubNetMask = ipConfigInfo.getStrMask();
        mGateWay = ipConfigInfo.getStrGateway();
        mMainDNS = ipConfigInfo.getStrDNS1();
        mSecondaryDNS = ipConfigInfo.getStrDNS2();
        // The edit fields are filled even in auto mode, so switching to manual shows the loaded
        // values.
        binding.edIp.setText(ipConfigInfo.getStrIP());
        binding.edSubnetMask.setText(ipConfigInfo.getStrMask());
        binding.edGateway.setText(ipConfigInfo.getStrGateway());
        binding.edMainDNS.setText(ipConfigInfo.getStrDNS1());
        binding.edSecondaryDNS.setText(ipConfigInfo.getStrDNS2());
        if (mIsDisableDHCP) {//代表使用手动设置
            binding.ivAutoGettingCheck.setVisibility(View.GONE);
            binding.ivManumotiveSettingCheck.setVisibility(View.VISIBLE);
            binding.clManualSetting.setVisibility(View.VISIBLE);
            binding.llAtuoSetting.setVisibility(View.GONE);

        } else {//代表使用自动获取
            binding.ivAutoGettingCheck.setVisibility(View.VISIBLE);
            binding.ivManumotiveSettingCheck.setVisibility(View.GONE);
            binding.clManualSetting.setVisibility(View.GONE);
            // mAutoIP changes only when the loaded config is in auto mode; in manual mode it keeps
            // its earlier value.
            mAutoIP = ipConfigInfo.getStrIP();
            if (mAutoIP != null && !mAutoIP.equals("null") && !mAutoIP.equals("") && !mAutoIP.equals("0")) {
                binding.tvIpAddressAuto.setText(mAutoIP);
                binding.llAtuoSetting.setVisibility(View.VISIBLE);
            } else {
                binding.llAtuoSetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进行设置设备的IP配置信息
     */
    private void saveIPStatus() {//设备配置信息，需要进行一系列校验，然后发给后台，等待后台的返回结果
        LogUtil.i(TAG, "saveIPStatus() ： mIsDisableDHCP = " + mIsDisableDHCP);
        // In manual mode, all four required fields are checked for emptiness first, then for
        // format. The first failure shows a toast and returns with the button still enabled and no
        // thread started.
        if (mIsDisableDHCP) {
            String ipAddress = binding.edIp.getText().toString();
            String gateway = binding.edGateway.getText().toString();
            String subnetMask = binding.edSubnetMask.getText().toString();
            String mainDNS = binding.edMainDNS.getText().toString();
            String subDNS = binding.edSecondaryDNS.getText().toString();
            // Text is not trimmed here, unlike in checkViewStatus, so a value with surrounding
            // spaces goes to isIpAddress as typed.
            if (ipAddress.length() == 0) {
                mActivity.showToast(getResources().getString(R.string.str_null_ip), Toast.LENGTH_SHORT);
                return;
            }
            if (subnetMask.length() == 0) {
                mActivity.showToast(getResources().getString(R.string.str_null_subnet), Toast.LENGTH_SHORT);
                return;
            }
            if (gateway.length() == 0) {
                mActivity.showToast(getResources().getString(R.string.str_null_gateway), Toast.LENGTH_SHORT);
                return;
            }
            if (mainDNS.length() == 0) {
                mActivity.showToast(getResources().getString(R.string.str_null_main_dns), Toast.LENGTH_SHORT);
                return;
            }

            //判断ipAddress是否是符合IP地址的规范
            if (!Functions.isIpAddress(ipAddress)) {
                mActivity.showToast(getResources().getString(R.string.str_error_ip), Toast.LENGTH_SHORT);
                return;
            }

            //判断subnetMask是否是符合子网掩码的规范
            if (!Functions.isIpAddress(subnetMask)) {
                mActivity.showToast(getResources().getString(R.string.str_error_subnet), Toast.LENGTH_SHORT);
                return;
            }

            //判断gateway是否是符合网关的规范
            if (!Functions.isIpAddress(gateway)) {
                mActivity.showToast(getResources().getString(R.string.str_error_gateway), Toast.LENGTH_SHORT);
                return;
            }

            //判断mainDNS是否是符合DNS的规范
            if (!Functions.isIpAddress(mainDNS)) {
                mActivity.showToast(getResources().getString(R.string.str_error_main_dns), Toast.LENGTH_SHORT);
                return;
            }

            //判断subDNS是否是符合DNS的规范
            if (subDNS.length() != 0 && !Functions.isIpAddress(subDNS)) {
                mActivity.showToast(getResources().getString(R.string.str_error_sub_dns), Toast.LENGTH_SHORT);
                return;
            }
            // The set thread reads this object when it calls setIPConfig, so it is filled
            // completely before the thread starts.
            mIpConfigInfo.setDisableDHCP(true);
            mIpConfigInfo.setStrIP(ipAddress);
            mIpConfigInfo.setStrMask(subnetMask);
            mIpConfigInfo.setStrDNS1(mainDNS);
            mIpConfigInfo.setStrDNS2(subDNS);
            mIpConfigInfo.setStrGateway(gateway);

        } else {
            // In auto mode every address field is cleared, so the device receives the DHCP flag
            // with null addresses.
            mIpConfigInfo.setDisableDHCP(false);
            mIpConfigInfo.setStrIP(null);
            mIpConfigInfo.setStrGateway(null);
            mIpConfigInfo.setStrMask(null);
            mIpConfigInfo.setStrDNS1(null);
            mIpConfigInfo.setStrDNS2(null);
        }
        // Disabled so a second tap cannot start another save before a result arrives.
        binding.btnSaveConfig.setEnabled(false);
        // Cancelling the dialog bumps the set counter through stopSetIPConfigInfoThread, so the
        // running worker posts nothing.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetIPConfigInfoThread();
            }
        });
        // Started last, after mIpConfigInfo holds the final values.
        startSetIPConfigInfoThread();
    }

    /**
     * 页面同设置前进行对比，看看数据是否有更改
     */
    private boolean checkViewStatus() {
        if (mIsDisableDHCP) {
            if (mGetDisableDHCP) {
                String ip = binding.edIp.getText().toString().trim();
                String mask = binding.edSubnetMask.getText().toString().trim();
                String gw = binding.edGateway.getText().toString().trim();
                String main = binding.edMainDNS.getText().toString().trim();
                // Through isEquals, a null baseline and an empty field count as equal.
                if (!isEquals(ip, mIP)) {
                    return true;
                }
                if (!isEquals(mask, mSubNetMask)) {
                    return true;
                }
                if (!isEquals(gw, mGateWay)) {
                    return true;
                }
                if (!isEquals(main, mMainDNS)) {
                    return true;
                }

                return false;
            }
            return true;
        } else {
            if (mGetDisableDHCP) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after starting a save, with the page kept open, and false after popping the
        // back stack.
        LogUtil.i(TAG, "onBackPressed");
        if (checkViewStatus()) {//为真代表界面上的数据和一开始从SDK获取到的不一样,接着进行设置
            LogUtil.i(TAG, "checkViewStatus");
            saveIPStatus();
            return true;
        } else {
            LogUtil.i(TAG, "!checkViewStatus");
            mActivity.getSupportFragmentManager().popBackStack();
            return false;
        }
    }

    private boolean isEquals(String oldStr, String newStr) {
        if (TextUtils.isEmpty(oldStr) && TextUtils.isEmpty(newStr)) {
            return true;
        } else if (TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(newStr)) {
            return false;
        } else if (!TextUtils.isEmpty(oldStr) && TextUtils.isEmpty(newStr)) {
            return false;
        } else {
            return oldStr.equals(newStr);
        }
    }

    /*
获取设备IP信息的任务类
     */
    private class GetIPConfigInfoThread extends Thread {
        /**
         * At most two getIPConfig calls, with one relogin between them.
         */
        private int runCount = 2;
        private int mThreadID = 0;

        public GetIPConfigInfoThread(int nThreadID) {
            mThreadID = nThreadID;
        }

        @Override
        public void run() {
            IPConfigInfo ipConfigInfo = null;
            // Every fetch logs in afresh, whatever the platform type, unlike the set thread.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo);

            // interrupted() is the static Thread method; it clears the flag it reports, so a later
            // check may not see the same interrupt. The ID comparison still catches a stop,
            // because stop also bumps the counter.
            if ((mThreadID != mGetIPConfigInfoThreadID) || interrupted()) {
                return;
            } else {
                if (loginHandle == null || loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                    if (mThreadID != mGetIPConfigInfoThreadID || interrupted()) {
                        return;
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        // A null login handle is posted as code 0 in place of a result code.
                        msg.arg1 = loginHandle == null ? 0 : loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                        return;
                    }
                }
            }
            // The loop stops on a null result or any code other than login-again. Otherwise it
            // relogs and retries; if the relogin throws, the retry reuses the old handle. For
            // example, login-again then success posts success, while two login-agains post
            // login-again.
            for (int i = 0; i < runCount; i++) {
                LogUtil.i(TAG, "enter run login runCount");
                ipConfigInfo = DeviceNetworkSetting.getIPConfig(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, loginHandle);
                if (ipConfigInfo == null || ipConfigInfo.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                    break;
                }
                try {
                    loginHandle = Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (mThreadID != mGetIPConfigInfoThreadID || interrupted()) {
                return;
            } else {
                // Every non-null result is posted with its code, including a -276 left after
                // both attempts, so handleMessage dismisses the dialog and reports it.
                if (ipConfigInfo != null) {
                    int getIPConfigInfoResult = ipConfigInfo.getnResult();
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_GET_IP_RESULT;
                    msg.arg1 = getIPConfigInfoResult;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ipConfigInfo", ipConfigInfo);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_GET_IP_RESULT;
                    // No config came back, so 0 is posted with no bundle and handleMessage treats
                    // it as an unlisted code.
                    msg.arg1 = 0;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    private class SetIPConfigInfoThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;

        public SetIPConfigInfoThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // Older platforms, or a missing activity or handle, log in afresh; new-platform
            // devices reuse the activity's existing handle.
            if (mActivity == null || mActivity.mLoginHandle == null || mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo);

            } else {
                loginHandle = mActivity.mLoginHandle;
            }

            if (loginHandle != null) {
                LogUtil.i(TAG, "loginHandle.getnResult() = " + loginHandle.getnResult());
            } else {
                LogUtil.i(TAG, "loginHandle.getnResult() = null");
            }
            if (mThreadID != mSetIPConfigInfoThreadID || interrupted()) {
                return;
            } else {
                if (loginHandle == null || loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                    if (mThreadID != mSetIPConfigInfoThreadID || interrupted()) {
                        return;
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                        // As in the fetch thread, a null login handle is reported as code 0.
                        msg.arg1 = loginHandle == null ? 0 : loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                        return;
                    }
                }
            }
            // The loop runs at least once, so this initial 0 is always overwritten before posting.
            int setIPConfigResult = 0;
            for (int i = 0; i < runCount; i++) {
                // mIpConfigInfo is read here on the worker thread; clicks on the mode rows during
                // a save change this same object.
                setIPConfigResult = DeviceNetworkSetting.setIPConfig(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, mIpConfigInfo, loginHandle);
                if (setIPConfigResult != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                    break;
                }
                // Relogin only after a login-again result; if it throws, the second attempt reuses
                // the previous handle.
                try {
                    loginHandle = Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // As in the get thread, every result is posted here, so the save button is always
            // re-enabled and the dialog dismissed unless this run was cancelled.
            if (mThreadID != mSetIPConfigInfoThreadID || interrupted()) {
                return;
            } else {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = Defines.HANDLE_MSG_CODE_SET_IP_RESULT;
                msg.arg1 = setIPConfigResult;
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }
}
