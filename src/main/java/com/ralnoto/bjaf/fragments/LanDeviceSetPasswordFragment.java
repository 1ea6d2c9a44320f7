/*
 * Lets the user set a new LAN password on a device and saves it locally once the device accepts
 * it. As each field is typed, a length check of 8 to 40 characters enables or disables the confirm
 * button. On confirm, the two fields must match and pass the format check before a worker thread
 * sends the change request. The worker then saves the result and posts the outcome back to the UI
 * thread through the fragment handler. A shared generation counter, bumped on every start and
 * stop, makes a cancelled or outdated worker quietly drop its results.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.databinding.FragmentLanDeviceSetPasswordBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;

public class LanDeviceSetPasswordFragment extends BaseFragment<FragmentLanDeviceSetPasswordBinding>{

    private static final String TAG = "LanDeviceSetPasswordFragment";

    // 标识Fragment通信所需的key值
    private static final String KEY_START_TYPE = "KEY_START_TYPE";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";

    /**
     * The start type decides two things after a successful change: whether the device is inserted
     * into the database or only its password is updated, and whether the user is sent to the
     * device home page or the activity closes.
     */
    public static final int START_TYPE_NEARBY = 1;
    public static final int START_TYPE_SETTING = 2;

    /**
     * Stays 0 when no arguments were supplied; any value other than START_TYPE_NEARBY follows the
     * setting path.
     */
    private int mStartType = 0;
    private BaseActivity<?> mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    /**
     * Each text watcher sets only its own flag, and the confirm button is re-enabled only when
     * both flags are true.
     */
    private boolean mIsNewPwdReady = false;
    private boolean mIsConfirmPwdReady = false;

    /**
     * Generation counter shared with the worker: the worker captures its value at creation and
     * stops whenever the live value differs, before each attempt, before the database write and
     * before touching the UI.
     */
    private int mSetLanPasswordThreadId = 0;
    private SetLanPasswordThread mSetLanPasswordThread = null;

    public LanDeviceSetPasswordFragment() {
    }

    /**
     * Fragment 静态构造函数，用于接收参数
     *
     * @param deviceInfo 设备信息（添加设备的局域网列表为初始化Login/Media的DeviceInfo，设备列表为数据库中的DeviceInfo）
     * @return 包装好参数的新Fragment实例
     */
    public static LanDeviceSetPasswordFragment newInstance(int startType, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Parameters travel in the argument bundle so the framework can restore them when it
        // recreates the fragment; initViews reads them back.
        LanDeviceSetPasswordFragment fragment = new LanDeviceSetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        args.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        args.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment初始化运行（将父Activity转化为BaseActivity）
     *
     * @param context 继承了Activity的父类
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity extends BaseActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity<?>) context;
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.lan_safety_password));

        // 初始化传递的Bundle数据（用户登录管理类），须判空
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default, so mDeviceInfo stays null and the form
        // below is hidden.
        if (arguments != null) {
            mStartType = arguments.getInt(KEY_START_TYPE);
            mDeviceInfo = arguments.getParcelable(KEY_DEVICE_INFO);
            mLoginHandle = arguments.getParcelable(KEY_LOGIN_HANDLE);
        }

        // The watchers and the clear/visibility helpers are attached only when device info is
        // present, because the worker later reads the old password from it.
        if (mDeviceInfo != null) {
            binding.clConfigSettingPwdLayout.setVisibility(View.VISIBLE);

            /*
              增加对配置新密码输入框和确认新密码输入框的监听
             */
            initTextWatcher();
            // 初始化对新密码和确认新密码编辑框的控制对象
            new EditTextUtil(binding.etConfigNewPwd, binding.ivConfigNewPwdClear, binding.ivConfigNewPwdVisibility);
            new EditTextUtil(binding.etConfigConfirmPwd, binding.ivConfigConfirmPwdClear, binding.ivConfigConfirmPwdVisibility);
        } else {
            binding.clConfigSettingPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_confirm
        };
    }

    @Override
    protected void onClicked(View v) {
        int nId = v.getId();
        // The worker starts only after both the match check and the format check succeed.
        if (R.id.btn_confirm == nId) {
            if (checkPasswordValidity()) {
                startSetLanPasswordThread();
            }
        } else if (R.id.btn_left_common_top_bar == nId) {
            mAttachActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping bumps the generation, so any result the worker has already posted is ignored
        // once this view is gone.
        stopSetLanPasswordThread();
        super.onDestroyView();
    }

    /**
     * 添加对数据输入框的输入状况进行监听，输入后刷新密码强度
     */
    private void initTextWatcher() {
        // 为设备修改/配置密码的输入框添加监听器
        binding.etConfigNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    String strPwd = s.toString();
                    // For example, 7 characters clears the flag and disables the button; 8
                    // characters sets the flag and enables the button only if the confirm field is
                    // also ready.
                    if (strPwd.length() < 8 || strPwd.length() > 40) {
                        mIsNewPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    } else {
                        mIsNewPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && mIsConfirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    }
                    // Password strength and the rule hints refresh on every change, even when the
                    // length is out of range.
                    GlobalDefines.passwordStrength(mAttachActivity, strPwd,
                            binding.layoutCommonPasswordTips.tvPwdStrength,
                            binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,

                            binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips,

                            binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,

                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,

                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,

                            binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                            binding.layoutCommonPasswordTips.tvPasswordNumberTips,

                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips,
                            binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 为设备修改/配置确认密码的输入框添加监听器
        binding.etConfigConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    String strPwd = s.toString();
                    // Mirrors the new-password watcher, except that it only checks the length and
                    // shows no strength feedback.
                    if (strPwd.length() < 8 || strPwd.length() > 40) {
                        mIsConfirmPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    } else {
                        mIsConfirmPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && mIsNewPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkPasswordValidity() {
        // Compares the raw text, while the value sent to the device is trimmed, so surrounding
        // spaces pass this check and are then dropped.
        if (!binding.etConfigNewPwd.getText().toString().equals(binding.etConfigConfirmPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
            return false;
        }
        // A true result from isNeedModifyPwd means the new password is rejected as badly
        // formatted.
        if (GlobalDefines.isNeedModifyPwd(binding.etConfigNewPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    private void startSetLanPasswordThread() {
        // Cancelling the loading dialog calls stopSetLanPasswordThread, so a cancelled request
        // never dismisses the dialog again or shows a result.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetLanPasswordThread();
            }
        });

        // Incrementing first means any earlier worker no in longer matches and gives up at its
        // next check.
        mSetLanPasswordThreadId++;
        mSetLanPasswordThread = new SetLanPasswordThread(
                mSetLanPasswordThreadId,
                mLoginHandle,
                mDeviceInfo.getStrPassword(),
                binding.etConfigNewPwd.getText().toString().trim());
        mSetLanPasswordThread.start();
    }

    private void stopSetLanPasswordThread() {
        mSetLanPasswordThreadId++;
        if (null != mSetLanPasswordThread) {
            // The worker checks the generation value rather than its interrupt flag, so the
            // increment above is what actually stops it.
            mSetLanPasswordThread.interrupt();
            mSetLanPasswordThread = null;
        }
    }

    private class SetLanPasswordThread extends Thread {
        private final int mThreadId;
        private final LoginHandle mLoginHandle;
        private final String oldPassword;
        private final String newPassword;

        public SetLanPasswordThread(int threadId, LoginHandle loginHandle, String oldPassword, String newPassword) {
            super();
            mThreadId = threadId;
            mLoginHandle = loginHandle;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public void run() {
            int result = 0;

            // At most two attempts. Trace: the first call returns session expired, the key
            // exchange succeeds, and the second call returns success, which ends the loop. A
            // second expired result also ends the loop, and that code becomes the result.
            for (int i = 0; i < 2; i++) {
                if (mThreadId != mSetLanPasswordThreadId) {
                    return;
                }

                result = LoginHelper.changeLanPassSync(mLoginHandle, oldPassword, newPassword);
                // 1104：密钥失效，需重新交换密钥后重试
                if (mThreadId != mSetLanPasswordThreadId || result != Protocol.RESULT_CODE_SESSION_EXPIRED) {
                    break;
                } else {
                    KeyExchangeLanResult klResult = LoginHelper.keyExchangeByLanSync(mLoginHandle.getStrLanIP(), mLoginHandle.getnPort(), oldPassword);
                    // A failed key exchange reports its own code in place of the expired-session
                    // code.
                    if (klResult.getResult() != ResultCode.RESULT_CODE_SUCCESS) {
                        result = klResult.getResult();
                        break;
                    }

                    // The shared LoginHandle is updated in place so the retry, and later users of
                    // the handle, run with the new session.
                    mLoginHandle.setSid(klResult.getSid());
                    mLoginHandle.setsKey(klResult.getsKey());
                    mLoginHandle.setPermission(klResult.getPerm());
                }
            }

            // Re-checked so a cancelled request changes nothing in the database.
            if (mThreadId != mSetLanPasswordThreadId) {
                return;
            }

            LogUtil.d(TAG, "SetLanPasswordThread-run: result=" + result);
            if (result == ResultCode.RESULT_CODE_SUCCESS) {
                // On the nearby path the device is added with the new password. Otherwise only the
                // stored password for this device ID is replaced.
                if (mStartType == START_TYPE_NEARBY) {
                    // mDeviceInfo是从发现LAN列表中获取的，密码是连接设备时的登录密码，未记录到这个实例中。new_pwd记录到预先创建的mDeviceInfo中，保存到数据库中
                    mDeviceInfo.setStrPassword(newPassword);
                    long ret = DeviceManager.getInstance().addLanDevice(mDeviceInfo);
                    LogUtil.d(TAG, "SetLanPasswordThread-run: addLanDevice=" + ret);
                } else {
                    // 按设备ID更新数据库中保存的密码
                    long ret = DeviceManager.getInstance().updateLanDevicePassword(mLoginHandle.getnDeviceID(), newPassword);
                    LogUtil.d(TAG, "SetLanPasswordThread-run: updateLanDevicePasswordRet=" + ret);
                }
            }

            // Copied into a final local so the anonymous Runnable can capture it.
            int finalResult = result;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because a cancel can happen between posting
                    // and running this code.
                    if (mThreadId != mSetLanPasswordThreadId) {
                        return;
                    }

                    mActivity.dismissLoadingDialog();
                    switch (finalResult) {
                        case ResultCode.RESULT_CODE_SUCCESS:
                            if (mStartType == START_TYPE_NEARBY) {
                                // 添加设备成功后跳转到局域网设备主页
                                if (mActivity instanceof AddDeviceActivity) {
                                    ((AddDeviceActivity) mActivity).gotoLanDeviceHomePage(mLoginHandle.getnDeviceID());
                                }
                            } else {
                                // Raises the reload flag so the device list is refreshed after
                                // this activity finishes.
                                GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                mActivity.finish();
                            }
                            break;
                        // Network connection failures get their own message; every other failure
                        // code shows the generic one.
                        case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                            mActivity.showToast(R.string.str_notice_result_neterror);
                            break;
                        default:
                            mActivity.showToast(R.string.str_setting_failure);
                            break;
                    }
                }
            });
        }
    }
}
