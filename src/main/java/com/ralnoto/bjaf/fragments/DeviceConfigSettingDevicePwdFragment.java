/*
 * Lets the user change the login username and password stored on a device, then saves the new
 * credentials locally and returns to the home page. Field watchers keep four ready flags, and the
 * confirm button is enabled only when all four are true. A confirm tap runs local checks and
 * starts a UserConfigThread. That thread logs in, calls the SDK account setting and posts its
 * result code to the fragment's handler, and handleMessage turns each code into a toast or into
 * the save-and-leave step. Get and set requests each carry a generation number, so a stopped or
 * replaced thread's late reply is dropped instead of shown.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigPwdSettingBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingDevicePwdFragment extends BaseFragment<FragmentConfigPwdSettingBinding> {
    private static final String TAG = "DeviceConfigSettingDevicePwdFragment";
    /**
     * The host activity, set in onAttach; its mDeviceInfo is the device being edited and is read
     * and changed in place by this fragment and its worker thread.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Each helper pairs a field with its clear icon and, for the password fields, a visibility
     * icon; the username field is given null for the visibility icon.
     */
    private EditTextUtil etuUsername = null;
    private EditTextUtil etuOriginalPwd = null;
    private EditTextUtil etuNewPwd = null;
    private EditTextUtil etuConfirmPwd = null;
    /**
     * Holds the last started worker of either kind, get or set, so both stop methods interrupt
     * whichever thread was started most recently.
     */
    private UserConfigThread mUserConfigThread;
    private DeviceInfo mDeviceInfo;
    /**
     * Generation counters for get and set requests. Each start or stop increments the counter, and
     * a worker posts only if its stamped value still matches. Example: start sets the counter to 1
     * and the thread keeps 1; a stop raises it to 2, so the thread's check fails and nothing is
     * posted.
     */
    private int mGetUserConfigThreadID = 0;
    private int mSetUserConfigThreadID = 0;
    /**
     * Passed as the user index to setAccountConfig.
     */
    private int nUserID = 0;
    /**
     * One flag per field, each set by that field's watcher when its length rule holds; the confirm
     * button needs all four.
     */
    private boolean userNameReady = false;
    private boolean originalPwdReady = false;
    private boolean newPwdReady = false;
    private boolean confirmPwdReady = false;

    /**
     * Lists the two view ids whose clicks onClicked handles: the top bar's back button and
     * confirm.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_confirm,
        };
    }

    /**
     * Confirm starts a set request only after every local check in checkPasswordValidity passes.
     * Back pops this fragment off the activity's stack.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (checkPasswordValidity()) {
                startSetUserConfigThread();
            }
        }else if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        }
    }

    /**
     * The fragment must be hosted by DeviceConfigSettingActivity; any other host fails this cast
     * with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * With no device info the form is hidden and neither the watchers nor the EditTextUtil helpers
     * are created, so those fields stay null.
     */
    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        if (mActivity.mDeviceInfo != null) {
            binding.clConfigSettingPwdLayout.setVisibility(View.VISIBLE);
            // Watchers are added before the username is filled in, so setText fires the username
            // watcher and sets userNameReady when the stored name is non-empty.
            initTextWatcher();
            binding.etConfigUsername.setText(mActivity.mDeviceInfo.getStrUsername());
            // Moves the cursor to the end of the prefilled username.
            binding.etConfigUsername.setSelection(binding.etConfigUsername.getText().length());
            etuUsername = new EditTextUtil(binding.etConfigUsername, binding.ivConfigUsernameClear, null);
            etuOriginalPwd = new EditTextUtil(binding.etConfigOriginalPwd, binding.ivConfigOriginalPwdClear, binding.ivConfigOriginalPwdVisibility);
            etuNewPwd = new EditTextUtil(binding.etConfigNewPwd, binding.ivConfigNewPwdClear, binding.ivConfigNewPwdVisibility);
            etuConfirmPwd = new EditTextUtil(binding.etConfigConfirmPwd, binding.ivConfigConfirmPwdClear, binding.ivConfigConfirmPwdVisibility);
        } else {
            binding.clConfigSettingPwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Raising both generation counters and interrupting the worker keeps a reply that arrives
     * after destruction from being posted to the handler.
     */
    @Override
    public void onDestroy() {
        stopGetUserConfigThread();
        stopSetUserConfigThread();
        super.onDestroy();
    }

    /**
     * Runs on the handler's thread with msg.arg1 holding the result code. Every branch dismisses
     * the loading dialog first. A code of -1, which the worker posts for a null login handle or
     * null result, matches no case and falls to the network-error toast.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // login result before reading the account
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                // Failure codes map to toasts; codes 4097 to 4099 all share the connection tip,
                // and the result-code and login-code variants of "user missing" and "wrong
                // password" share one message each.
                switch (msg.arg1) {
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            // login result before writing the account
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET:
                mActivity.dismissLoadingDialog();
                // Same code-to-toast mapping as the get branch, without the log line.
                switch (msg.arg1) {
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case Defines.HANDLE_MSG_CODE_GET_USER_RESULT:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_USER_RESULT " + msg.arg1);
                // A get reply is handled by result code alone; the AccountConfigInfo in the
                // message bundle is not read here.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        // The confirm button is enabled directly, bypassing the four ready flags,
                        // and the username field is refilled from the activity's device info.
                        binding.btnConfirm.setEnabled(true);
                        binding.etConfigUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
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
                    // session expired: log in again
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        // The login runs on a new thread and its returned handle is not kept; this
                        // branch posts no message and shows no toast.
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
            case Defines.HANDLE_MSG_CODE_SET_USER_RESULT:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_USER_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                // As with the get reply, only the result code is read; the bundle's username and
                // password are not used.
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        // mDeviceInfo now refers to the activity's own object, so the two setters
                        // below change the device info the activity holds, using the field values
                        // at the moment the reply arrives.
                        mDeviceInfo = mActivity.mDeviceInfo;
                        mDeviceInfo.setStrPassword(binding.etConfigNewPwd.getText().toString());
                        mDeviceInfo.setStrUsername(binding.etConfigUsername.getText().toString());
                        // A copy without the image is handed to the device manager for saving.
                        DeviceInfo dI = mDeviceInfo.copyDeviceInfoWithoutImage();
                        // Only a result of 0 goes on to refresh the home page; any other value
                        // leaves the user on this screen with the dialog already dismissed.
                        int nResult = DeviceManager.getInstance().modifyDeviceFromManually(dI);
                        if (nResult == 0) {
                            // The sync code is set to 2 unless it is already 1.
                            int flag = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                            if (flag != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(
                                        mDeviceInfo.getnDevID(), 2);
                            }
                            // Sends the device id and new credentials to HomePageActivity for a
                            // single-device refresh, then finishes the settings activity.
                            Intent intent = new Intent(mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                            intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            // 此处需要往主页传值，刷新保存后的数据
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                        break;
                    // The remaining codes show the same toasts as the get reply.
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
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
                    // session expired: log in again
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
        }
    }

    /**
     * Takes no arguments; the device comes from the host activity in onAttach and initViews.
     */
    public static DeviceConfigSettingDevicePwdFragment newInstance() {
        return new DeviceConfigSettingDevicePwdFragment();
    }

    /**
     * Each watcher works in onTextChanged only. It sets its own flag, enables confirm when it is
     * disabled and the other three flags are already true, and disables confirm as soon as its own
     * rule fails. The button therefore reflects the last edit together with the remembered state
     * of the other fields.
     */
    private void initTextWatcher() {
        binding.etConfigUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The only username rule is that the field is non-empty.
                if (s.length() > 0) {
                    userNameReady = true;
                    if (!binding.btnConfirm.isEnabled() && originalPwdReady && newPwdReady && confirmPwdReady) {
                        binding.btnConfirm.setEnabled(true);
                    }
                } else {
                    userNameReady = false;
                    binding.btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etConfigOriginalPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The original password is ready at six characters or more, with no upper limit.
                // Example: "abc123" (6) passes and "abc12" (5) fails.
                if (charSequence != null) {
                    if (charSequence.toString().length() >= 6) {
                        originalPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && newPwdReady && confirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        originalPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etConfigNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String strVerificationCode = charSequence.toString();
                    // The new password must be 8 to 40 characters long, both limits included.
                    // Example: 7 characters fails, and 8 or 40 passes.
                    if (strVerificationCode.length() >= 8 && strVerificationCode.length()<= 40) {
                        newPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && originalPwdReady && confirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        newPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                    // Updates the strength bar and the per-rule tip rows on every edit, whatever
                    // the length.
                    GlobalDefines.passwordStrength(mActivity, strVerificationCode,
                            binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,
                            binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips,
                            binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                            binding.layoutCommonPasswordTips.tvPasswordNumberTips, binding.layoutCommonPasswordTips.ivPasswordSymbolTips,
                            binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etConfigConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String strVerificationCode = charSequence.toString();
                    // The confirm field uses the same 8 to 40 range; whether it equals the new
                    // password is checked only at submit time in checkPasswordValidity.
                    if (strVerificationCode.length() >= 8 && strVerificationCode.length() <= 40) {
                        confirmPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && originalPwdReady && newPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and returns false.
     * Example: correct original, new "abcdefgh", confirm "abcdefgi" passes the first check, fails
     * the match check, and no thread is started.
     */
    private boolean checkPasswordValidity() {
        // The typed original password must equal the password already stored in the device info;
        // the device is not asked.
        if (!binding.etConfigOriginalPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            mActivity.showToast(getResources().getString(R.string.str_old_pwd_error), Toast.LENGTH_SHORT);
            return false;
        }
        if (!binding.etConfigNewPwd.getText().toString().equals(binding.etConfigConfirmPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
            return false;
        }
        if (binding.etConfigUsername.getText().toString().isEmpty()) {
            mActivity.showToast(getResources().getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return false;
        }
        // A true result from isNeedModifyPwd for the new password rejects it as badly formatted.
        if (GlobalDefines.isNeedModifyPwd(binding.etConfigNewPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }
        // Rejects a new password identical to the stored one.
        if (binding.etConfigNewPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            mActivity.showToast(getResources().getString(R.string.new_pwd_and_old_pwd_identical_tips), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no device is selected. Otherwise it bumps the get generation so the new
     * thread is the only one whose reply is accepted.
     */
    public void startGetUserConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            ++ mGetUserConfigThreadID;
            mUserConfigThread = new UserConfigThread(mActivity.mDeviceInfo, mGetUserConfigThreadID);
            mUserConfigThread.start();
        }
    }

    /**
     * Bumping the counter is enough to drop the reply even when the thread has already passed its
     * interrupt checks; a null thread reference is allowed.
     */
    public void stopGetUserConfigThread() {
        ++ mGetUserConfigThreadID;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Shows a loading dialog whose cancel action stops this request. The new credentials are read
     * from the fields now and passed to the thread, so later edits do not change what is sent.
     */
    public void startSetUserConfigThread() {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetUserConfigThread();
            }
        });
        // The counter is raised before the thread is built, so the thread stamps the new value.
        ++ mSetUserConfigThreadID;
        mUserConfigThread = new UserConfigThread(binding.etConfigUsername.getText().toString(), binding.etConfigNewPwd.getText().toString(), mActivity.mDeviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    /**
     * Has the same effect as stopGetUserConfigThread, but on the set counter; the dialog's cancel
     * listener calls it.
     */
    public void stopSetUserConfigThread() {
        ++ mSetUserConfigThreadID;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Worker that does one get or one set. The constructor chosen fixes the operation type and the
     * generation stamp compared against the fragment's counters. As an inner class it reads the
     * fragment's counters, nUserID and mBaseFragmentHandler directly.
     */
    private class UserConfigThread extends Thread {
        final static int OP_TYPE_GET = 10;
        final static int OP_TYPE_SET = 11;

        /**
         * Generation stamp for a get worker; only the get constructor sets it.
         */
        private int mGetThread;
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        /**
         * At most two account calls per request, with a fresh login after each call that returns
         * LOGIN_AGAIN.
         */
        private int runCount = 2;
        /**
         * Generation stamp for a set worker; only the set constructor sets it.
         */
        private int mSetThread;

        /**
         * Set constructor: carries the username and password to write.
         */
        public UserConfigThread(String strUsername, String strPassword, DeviceInfo info, int mSetIndex) {
            nOPType = OP_TYPE_SET;
            m_newUsername = strUsername;
            m_newPassword = strPassword;
            this.info = info;
            mSetThread = mSetIndex;
        }

        /**
         * Get constructor: the username and password defaults stay unused.
         */
        public UserConfigThread(DeviceInfo info, int getIndex) {
            nOPType = OP_TYPE_GET;
            this.info = info;
            mGetThread = getIndex;
        }

        /**
         * A login is always performed first, even for a request already stopped. The staleness
         * checks that follow use Thread.interrupted(), which clears the flag, so a later check
         * only sees an interrupt that arrived after the earlier one; the generation comparison
         * still catches any stop.
         */
        @Override
        public void run() {
            // Logs in with the activity's current device info, while the account calls below use
            // the info captured at construction.
            LoginHandle lHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                if (mGetThread != mGetUserConfigThreadID || interrupted()) {
                    return;
                }
                if (lHandle != null && lHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    AccountConfigInfo resultFormIPTools = null;
                    // retry once after a fresh login when the session has expired
                    for (int i = 0; i < runCount; i++) {
                        resultFormIPTools = DeviceAccountSetting.getAccountConfig(info, lHandle);
                        // The loop ends at the first null result or at any code other than
                        // LOGIN_AGAIN. Example: call 1 returns LOGIN_AGAIN, a fresh login follows,
                        // and call 2's result is kept. If call 2 is also LOGIN_AGAIN, one more
                        // login runs before the loop exits, and that code is still reported.
                        if (resultFormIPTools == null || resultFormIPTools.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            break;
                        }
                        try {
                            // A failed re-login leaves lHandle as whatever SettingLogin returned,
                            // or unchanged on IOException, and the next call uses it.
                            lHandle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only a non-null result is posted for a get; the whole AccountConfigInfo
                    // travels in the bundle under "device_param".
                    if (resultFormIPTools != null && mGetThread == mGetUserConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_GET_USER_RESULT;
                        msg.arg1 = resultFormIPTools.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", resultFormIPTools);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    // A null login handle is reported as -1, which falls to the network-error
                    // toast and dismisses the loading dialog.
                    if (mGetThread == mGetUserConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = lHandle == null ? -1 : lHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                // A set worker returns before any account call once it has been stopped or
                // replaced.
                if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                AccountConfigInfo resultFormIPTools = null;
                if (lHandle != null && lHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // retry once after a fresh login when the session has expired
                    for (int i = 0; i < runCount; i++) {
                        // Writes the new username and password through the logged-in handle,
                        // retrying under the same rule as the get path.
                        resultFormIPTools = DeviceAccountSetting.setAccountConfig(info, m_newUsername, m_newPassword, nUserID, lHandle);
                        if (resultFormIPTools == null || resultFormIPTools.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            break;
                        }
                        try {
                            lHandle = Functions.SettingLogin(info, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed login is posted as the set-side login result and the worker ends
                    // without attempting the write.
                    if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET;
                        msg.arg1 = lHandle == null ? -1 : lHandle.getnResult();
                        LogUtil.i(TAG, "run: UserConfigThread -> msg.arg1 = " + msg.arg1);
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }
                // A null result from setAccountConfig is reported as -1, which falls to the
                // network-error toast and dismisses the loading dialog.
                if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_SET_USER_RESULT;
                    msg.arg1 = resultFormIPTools == null ? -1 : resultFormIPTools.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", resultFormIPTools);
                    // The new username and password are added next to the result under
                    // "new_user_name" and "new_password".
                    bundle.putString("new_user_name", m_newUsername);
                    bundle.putString("new_password", m_newPassword);
                    msg.setData(bundle);
                    LogUtil.i(TAG, "run: UserConfigThread -> deviceParam.getnResult() = " + msg.arg1);
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }
}
