/*
 * Shows a filtered list of devices from DeviceManager in a RecyclerView and carries out the
 * actions of each row. loadData rebuilds mDataList from the manager's list, either by group or by
 * search text, and on a group page hands a copy to the parent DeviceListFragment. The public
 * methods let the holder reload the list, redraw rows, update red dots, scroll or start playback.
 * Logins, device calls and HTTP requests run off the main thread and report back through post.
 * post checks one of two generation counters, mLoginThreadID for logins and mTaskThreadID for
 * delete, arm and recharge, so cancelled or outdated results are dropped; onDestroy bumps both. A
 * successful login leads to the player, or, after the configuration is stored in GlobalDefines, to
 * the settings activity.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.activities.DeviceAlarmMessageActivity;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.GroupManagementActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.NormalPlayerActivity;
import com.ralnoto.bjaf.activities.PanoPlayerActivity;
import com.ralnoto.bjaf.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.bjaf.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.Device4GCardInfo;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.LoginFailDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.Query4gFlowUtils;
import com.ralnoto.bjaf.widgets.ClassicMoreDialog;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
 * 设备列表的一页: the devices of one group (all devices for the default group), or in the search
 * screen the devices matching the search text. A tap on a device logs in to it and opens its
 * player; the row's buttons open the alarm messages, the cloud storage, the 4G recharge, arm or
 * disarm the device, and the "more" menu leads to the device settings or removes the device.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private static final String TAG = "DeviceListItemFragment";
    /**
     * The group id goes into the arguments so it survives recreation. The parent reference is not
     * saved there, and onAttach restores it.
     */
    private static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    /**
     * Login types of the list's rows: for playing and for the settings.
     */
    public static final int LOGIN_TYPE_PLAY = 1;
    public static final int LOGIN_TYPE_SETTING = 2;

    /**
     * Null in the search screen. The page also uses null here to tell that it is in search mode.
     */
    private DeviceListFragment mParentFragment;
    private BaseActivity<?> mActivity;
    /**
     * loadData treats both the default group and -1 as all devices.
     */
    private int mGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
    /**
     * Null on a group page; the search text in the search screen.
     */
    private String mSearchText = null;
    /**
     * Refilled in place by loadData and shown by the adapter.
     */
    private final List<DeviceInfoWithAlarmMessage> mDataList = new ArrayList<>();
    private DeviceListRecyclerAdapter mAdapter;
    /**
     * Generation counter for logins. A new login or a cancel of its loading dialog increments it.
     */
    private int mLoginThreadID = 0;
    /**
     * Generation counter shared by delete, arm or disarm, and recharge, so starting one of them
     * makes a pending one stale.
     */
    private int mTaskThreadID = 0;

    /**
     * parentFragment is the device list holding the page, null in the search screen.
     */
    public static DeviceListItemFragment newInstance(DeviceListFragment parentFragment, int groupID) {
        DeviceListItemFragment fragment = new DeviceListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GROUP_ID, groupID);
        fragment.setArguments(bundle);
        // Kept only in the field, since the parent is not in the bundle.
        fragment.mParentFragment = parentFragment;
        fragment.mGroupID = groupID;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity<?>) context;
        if (getArguments() != null) {
            // The arguments take over from the field set in newInstance; both hold the same value
            // unless the fragment was restored.
            mGroupID = getArguments().getInt(KEY_GROUP_ID, DeviceGroupInfo.GROUP_ID_DEFAULT);
        }
        // A page of the device list's pager comes back without its parent after a restore.
        if (mParentFragment == null && getParentFragment() instanceof DeviceListFragment) {
            // After a restore, the pager's page finds its device list through getParentFragment.
            mParentFragment = (DeviceListFragment) getParentFragment();
        }
        // Without a device list around, this is the search screen's list.
        if (mParentFragment == null) {
            // Empty rather than null, so search mode with no text yet shows no devices.
            mSearchText = "";
        }
    }

    public int getFragmentGroupID() {
        return mGroupID;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_group_management};
    }

    @Override
    public void initViews(View view) {
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.recyclerEmptySupportRecyclerView.setEmptyView(binding.recyclerEmptySupportEmptyView);
        // Row callbacks are routed to this class, and the empty ones do nothing on this page.
        mAdapter = new DeviceListRecyclerAdapter(mActivity, mDataList, new DeviceListRecyclerAdapter.DeviceOnClickListener() {
            @Override
            public void onADClick(int position) {
            }

            @Override
            public void on4GRechargeClick(DeviceInfo device) {
                start4GRecharge(device);
            }

            @Override
            public void onDeviceSettingClick(DeviceInfo deviceInfo, int position, int nLoginType) {
                // Always logs in for settings, whatever login type the adapter passes in.
                startLogin(deviceInfo, position, LOGIN_TYPE_SETTING);
            }

            @Override
            public void onDevicePlayClick(DeviceInfo deviceInfo, int position, int nLoginType) {
                // Uses the login type chosen by the adapter.
                startLogin(deviceInfo, position, nLoginType);
            }

            @Override
            public void onDeviceCloudServiceClick(DeviceInfo deviceInfo) {
                CloudStorageActivity.actionStart(mActivity, deviceInfo, 0);
            }

            @Override
            public void onDeviceDeleteClick(int position) {
                // The position is checked against the current list, which may have been reloaded
                // since the row was drawn.
                if (position >= 0 && position < mDataList.size()) {
                    confirmDeleteDevice(mDataList.get(position));
                }
            }

            @Override
            public void onDeviceShareClick(int nMaxNum, int position, String deviceName, String groupName, String id) {
            }

            @Override
            public void onDeviceProguardClick(int position) {
                if (position >= 0 && position < mDataList.size()) {
                    startSwitchAlarm(mDataList.get(position), position);
                }
            }

            @Override
            public void onExireClick() {
            }

            @Override
            public void onAlarmMsgClick(DeviceInfo deviceInfo, int position) {
                DeviceAlarmMessageActivity.actionStart(mActivity, position, deviceInfo);
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo, int position) {
                showMoreDialog(deviceInfo, position);
            }

            @Override
            public void onDeviceLongClick(DeviceInfoWithAlarmMessage deviceInfo, int position) {
            }
        });
        binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    /**
     * Reads this page's devices: the group's (all for the default group), or those whose name or
     * ID contains the search text. A group page also hands its list to the device list.
     */
    private void loadData() {
        // Rebuilt from scratch each time, so removed devices disappear and the order follows the
        // manager's list.
        mDataList.clear();
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList != null) {
            for (DeviceInfoWithAlarmMessage deviceInfo : deviceList) {
                if (mSearchText != null) {
                    String name = deviceInfo.getStrName() == null ? "" : deviceInfo.getStrName();
                    // Case-sensitive substring match on the name or the decimal ID. For example,
                    // the text 12 matches ID 51234 or a name Cam12, and an empty text matches
                    // nothing.
                    if (mSearchText.length() > 0 && (name.contains(mSearchText) || String.valueOf(deviceInfo.getnDevID()).contains(mSearchText))) {
                        mDataList.add(deviceInfo);
                    }
                } else if (mGroupID == -1 || mGroupID == DeviceGroupInfo.GROUP_ID_DEFAULT || deviceInfo.getnGroupId() == mGroupID) {
                    mDataList.add(deviceInfo);
                }
            }
        }
        if (mParentFragment != null) {
            // The parent gets a separate list, so later reloads here do not change what it holds.
            mParentFragment.setmCurrentGroupDeviceListData(new ArrayList<>(mDataList), mGroupID);
        }
        // loadData can run while the view is gone, and binding is null then.
        if (binding != null) {
            // The group management link and the no-device tip appear only on a page for a group
            // other than the default.
            binding.tvGroupManagement.setVisibility(mSearchText == null && mGroupID != DeviceGroupInfo.GROUP_ID_DEFAULT ? View.VISIBLE : View.GONE);
            binding.tvGroupNoDeviceTips.setVisibility(mSearchText == null && mGroupID != DeviceGroupInfo.GROUP_ID_DEFAULT ? View.VISIBLE : View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search screen: shows the devices whose name or ID contains text (none for an empty text).
     */
    public void searchDevice(String text) {
        mSearchText = text == null ? "" : text;
        loadData();
    }

    /**
     * modifyType 0 and 1 reload the page; 2 and 3 redraw the row of deviceInfo.
     */
    public void notifyDeviceListAdapterData(int modifyType, DeviceInfo deviceInfo) {
        if (mAdapter == null) {
            return;
        }
        // No device, or types 0 and 1, rebuild the whole page. Other types only redraw existing
        // rows, so a device that should join or leave the page needs a reload.
        if (deviceInfo == null || modifyType == 0 || modifyType == 1) {
            loadData();
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            // Matched by device ID, and every row with that ID is redrawn.
            if (mDataList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void updateAlarmMessageRedDot(int deviceID, boolean isHaveUnreadAlarmMessage) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getnDevID() == deviceID) {
                // Sets the flag on the list's own device object, so the next bind of the row shows
                // the new state.
                mDataList.get(i).setHaveAlarmMessage(isHaveUnreadAlarmMessage);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    public boolean isOnTop() {
        // True when the view is gone or the list cannot scroll any further up.
        return binding == null || !binding.recyclerEmptySupportRecyclerView.canScrollVertically(-1);
    }

    public void scrollToPosition(int position) {
        if (binding != null) {
            binding.recyclerEmptySupportRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Plays the device at this row, as a tap on it does.
     */
    public void clickPlay(int position) {
        if (position >= 0 && position < mDataList.size()) {
            startLogin(mDataList.get(position), position, LOGIN_TYPE_PLAY);
        }
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.tv_group_management) {
            GroupManagementActivity.actionStart(mActivity);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Login, player and settings
    // ------------------------------------------------------------------------------------------

    /**
     * Logs in to the device (up to three tries while the answer is "no connection") and then opens
     * its player (LOGIN_TYPE_PLAY) or reads its configuration and opens its settings.
     */
    public void startLogin(final DeviceInfo deviceInfo, final int position, final int loginType) {
        if (deviceInfo == null) {
            return;
        }
        // Starts a new generation, so earlier logins still running will find their id outdated.
        final int threadID = ++mLoginThreadID;
        // Cancelling the loading dialog makes this login stale.
        mActivity.showLoadingDialog(false, "", () -> mLoginThreadID++);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = null;
                // Up to three attempts, stopping early on cancel. Any result other than a
                // connection failure ends the loop, so fail, fail, success takes three calls and a
                // password error takes one.
                for (int i = 0; i < 3 && threadID == mLoginThreadID; i++) {
                    loginHandle = LoginHelper.login(mActivity, deviceInfo,
                            loginType == LOGIN_TYPE_SETTING ? Defines.LOGIN_FOR_SETTING : Defines.LOGIN_FOR_PLAY);
                    if (loginHandle != null && loginHandle.getnResult() != ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL) {
                        break;
                    }
                }
                DeviceConfigInfo configInfo = null;
                // The configuration is read only after a successful settings login that is still
                // current. Devices on the newer platform use the other read call.
                if (loginType == LOGIN_TYPE_SETTING && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS && threadID == mLoginThreadID) {
                    configInfo = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                            ? DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, loginHandle)
                            : DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandle);
                }
                final LoginHandle finalHandle = loginHandle;
                final DeviceConfigInfo finalConfig = configInfo;
                // true makes post compare against the login counter.
                post(threadID, true, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // A null handle, left when the loop was cancelled before its first call,
                        // is treated as a connection failure.
                        int result = finalHandle != null ? finalHandle.getnResult() : ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                        LogUtil.i(TAG, "startLogin: device = " + deviceInfo.getnDevID() + ", result = " + result);
                        if (result != ResultCode.RESULT_CODE_SUCCESS) {
                            handleLoginFailed(result, deviceInfo, position, loginType);
                        } else if (loginType == LOGIN_TYPE_SETTING) {
                            openSettings(deviceInfo, position, finalHandle, finalConfig);
                        } else {
                            openPlayer(deviceInfo, position, finalHandle);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * runnable runs on the handler only if threadID still equals the chosen counter at that
     * moment. The check happens on the handler's thread, after any cancel that came before it.
     */
    private void post(final int threadID, final boolean isLogin, final Runnable runnable) {
        if (mBaseFragmentHandler == null) {
            // Without a handler the result is silently dropped.
            return;
        }
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                if (threadID == (isLogin ? mLoginThreadID : mTaskThreadID)) {
                    runnable.run();
                }
            }
        });
    }

    private void openPlayer(DeviceInfo deviceInfo, int position, LoginHandle loginHandle) {
        // Camera type 0 opens the normal player, and any other value opens the panoramic one.
        if (loginHandle.getCamType() == 0) {
            NormalPlayerActivity.actionStart(mActivity, deviceInfo.getnDevID(), deviceInfo.getStrName(), loginHandle, position, deviceInfo, 0);
        } else {
            PanoPlayerActivity.actionStart(mActivity, deviceInfo.getnDevID(), deviceInfo.getStrName(), loginHandle, position, deviceInfo, 0);
        }
    }

    private void openSettings(DeviceInfo deviceInfo, int position, LoginHandle loginHandle, DeviceConfigInfo configInfo) {
        // A missing or failed configuration shows a toast, and the settings activity is not
        // opened.
        if (configInfo == null || configInfo.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
            mActivity.showToast(R.string.str_notice_result_failed);
            return;
        }
        // The settings pages read the configuration from here.
        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
        GlobalDefines.sDeviceConfigure = configInfo;
        DeviceConfigSettingActivity.actionStart(mActivity, deviceInfo, position, DeviceConfigSettingActivity.SHOW_TYPE_DEFAULT, loginHandle);
    }

    /**
     * A wrong user name or password of one's own device asks for them again (and retries); the
     * other failures show why the device could not be reached, as the doorbell call does.
     */
    private void handleLoginFailed(int result, final DeviceInfo deviceInfo, final int position, final int loginType) {
        switch (result) {
            case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
            case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                // For a shared device only a toast is shown; other devices get the dialog to enter
                // credentials again.
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    mActivity.showToast(R.string.str_username_or_pwd_error);
                } else {
                    showPasswordDialog(deviceInfo, position, loginType);
                }
                break;
            case ResultCode.RESULT_CODE_FAIL_VERIFY_FAILED:
                mActivity.showLoginFailDialog(LoginFailDialog.LOGIN_FAIL_VERIFICATION_FAIL);
                break;
            case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                mActivity.showLoginFailDialog(LoginFailDialog.LOGIN_FAIL_SOCKET_CONNECTION_FAIL);
                break;
            case ResultCode.RESULT_CODE_FAIL_ID_ERR:
                mActivity.showLoginFailDialog(LoginFailDialog.LOGIN_FAIL_ID_FAIL);
                break;
            case ResultCode.RESULT_CODE_FAIL_DEVICE_OFFLINE:
                // 4G models get their own offline message.
                mActivity.showLoginFailDialog(GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                        ? LoginFailDialog.LOGIN_FAIL_4G_OFFLINE : LoginFailDialog.LOGIN_FAIL_DEVICE_OFFLINE);
                break;
            // Any other result code shows the generic failure dialog.
            default:
                mActivity.showLoginFailDialog(LoginFailDialog.LOGIN_FAIL_ORDER_FAIL);
                break;
        }
    }

    private void showPasswordDialog(final DeviceInfo deviceInfo, final int position, final int loginType) {
        SettingFailToLoginDialog dialog = SettingFailToLoginDialog.newInstance();
        // Failure count for this device ID, treated as 0 when there is no entry yet.
        Integer failAmount = DeviceManager.getInstance().getDevicePwdFailAmountMap().get(deviceInfo.getnDevID());
        dialog.setPwdFailAmount(deviceInfo.getnDevID(), failAmount != null ? failAmount : 0);
        dialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String username, String password) {
                Integer amount = DeviceManager.getInstance().getDevicePwdFailAmountMap().get(deviceInfo.getnDevID());
                // Each confirm counts as one more failure before the retry, so no entry becomes 1,
                // then 2.
                DeviceManager.getInstance().getDevicePwdFailAmountMap().put(deviceInfo.getnDevID(), (amount != null ? amount : 0) + 1);
                // The typed credentials are stored on the device record before the retry.
                deviceInfo.setStrUsername(username);
                deviceInfo.setStrPassword(password);
                // A copy without the image is saved to the manager.
                DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo.copyDeviceInfoWithoutImage());
                // In app mode 1 on a group page, the parent also starts its device update; the
                // search screen skips this.
                if (GlobalDefines.sAPPMode == 1 && mParentFragment != null) {
                    mParentFragment.startUpdateDeviceThread(username, deviceInfo.getnDevID(), deviceInfo.getPlatformType(), password,
                            deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId());
                }
                // Retries with the same type and position, so a wrong password again comes back to
                // this dialog.
                startLogin(deviceInfo, position, loginType);
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), SettingFailToLoginDialog.class.getSimpleName());
    }

    // ------------------------------------------------------------------------------------------
    // The row's other buttons
    // ------------------------------------------------------------------------------------------

    private void showMoreDialog(final DeviceInfo deviceInfo, final int position) {
        ClassicMoreDialog dialog = new ClassicMoreDialog(mActivity);
        dialog.setListener(new ClassicMoreDialog.IClassicMoreDialog() {
            @Override
            public void onClickSetting() {
                startLogin(deviceInfo, position, LOGIN_TYPE_SETTING);
            }

            @Override
            public void onClickAlarm() {
            }

            @Override
            public void onClickCloud() {
            }

            @Override
            public void onClickDelete() {
                confirmDeleteDevice(deviceInfo);
            }

            @Override
            public void onClickShare() {
            }
        });
        // The update entry depends on whether the device reports it can be updated.
        dialog.setIsCanUpdate(deviceInfo.isCanUpdateDevice());
        // Sharing is not offered from here.
        dialog.setIsLanDevice(true);
        dialog.show();
    }

    private void confirmDeleteDevice(final DeviceInfo deviceInfo) {
        mActivity.showConfirmAndCancelDialog(false, true, true, null,
                getString(R.string.str_device_list_delete_device), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteDevice(deviceInfo);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * An account removes the device on the server first; then the device leaves the local list.
     */
    private void deleteDevice(final DeviceInfo deviceInfo) {
        // Outside app mode 1 the device is removed locally only, with no request.
        if (GlobalDefines.sAPPMode != 1) {
            deleteLocalDevice(deviceInfo);
            return;
        }
        // Without network access nothing is removed, either on the server or locally.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(R.string.str_network_error);
            return;
        }
        final int threadID = ++mTaskThreadID;
        // No cancel listener is given. Only a newer task or onDestroy can make this request stale.
        mActivity.showLoadingDialog(false, "", null);
        OkHttpUtil.deleteUserDevice(deviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onResult(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int errorCode = -1;
                // A non-2xx reply or a missing body leaves responseData null and errorCode at -1.
                String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                LogUtil.i(TAG, "deleteDevice: responseData = " + responseData);
                if (responseData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // When result is 0, error_code must be present, or the exception yields
                        // -1; otherwise it defaults to -1. Only an error_code of 0 counts as
                        // success, for example {"result":0,"error_code":0}.
                        errorCode = jsonObject.getInt("result") == 0 ? jsonObject.getInt("error_code") : jsonObject.optInt("error_code", -1);
                    } catch (Exception e) {
                        errorCode = -1;
                    }
                }
                onResult(errorCode);
            }

            private void onResult(final int errorCode) {
                // Runs on OkHttp's thread; post moves the UI work to the handler and drops it if
                // it is stale.
                post(threadID, false, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (errorCode == 0) {
                            // The local entry is removed only after the server has confirmed the
                            // removal.
                            deleteLocalDevice(deviceInfo);
                        } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                            // An identity error goes to the activity's token handling instead of a
                            // toast.
                            mActivity.handleToken401();
                        } else {
                            mActivity.showToast(R.string.str_device_list_delete_share_device_failed);
                        }
                    }
                });
            }
        });
    }

    private void deleteLocalDevice(DeviceInfo deviceInfo) {
        DeviceManager.getInstance().deleteDeviceFromManually(deviceInfo);
        if (mParentFragment != null) {
            // On a group page the parent updates the lists. In the search screen the manager
            // reloads from its database and this page filters again.
            mParentFragment.updateListDataAndUI(false);
        } else {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            loadData();
        }
    }

    /**
     * Arms a disarmed device or disarms an armed one (alarm state 2 is armed) through its main
     * alarm switch.
     */
    private void startSwitchAlarm(final DeviceInfo deviceInfo, final int position) {
        final int threadID = ++mTaskThreadID;
        // The target state is "on" unless the current state is 2. For example, state 1 switches on
        // and is then stored as 2, while state 2 switches off and is stored as 1.
        final boolean isAlarmOn = deviceInfo.getIsAlarmOn() != 2;
        mActivity.showLoadingDialog(false, "", () -> mTaskThreadID++);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -257;
                // A fresh setting login is made here, separate from any play login of the row.
                LoginHandle loginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS && threadID == mTaskThreadID) {
                    AlarmConfigInfo alarmConfigInfo = DeviceAlarmSetting.getAlarmConfig(deviceInfo, loginHandle);
                    if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        // The whole alarm configuration is read first and only the main switch is
                        // changed, so the other alarm settings are sent back as read.
                        alarmConfigInfo.setbMainAlarmSwitch(isAlarmOn);
                        AlarmConfigInfo ret = DeviceAlarmSetting.setAlarmConfig(deviceInfo, alarmConfigInfo, loginHandle);
                        result = ret != null ? ret.getnResult() : -257;
                    }
                }
                final int finalResult = result;
                post(threadID, false, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                            // The local state changes only after the device confirms, so a failure
                            // leaves the row as it was.
                            deviceInfo.setIsAlarmOn(isAlarmOn ? 2 : 1);
                            if (mAdapter != null) {
                                // Redraws the position captured at tap time.
                                mAdapter.notifyItemChanged(position);
                            }
                        } else {
                            mActivity.showToast(R.string.str_setting_failure);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The recharge page of the device's 4G card, in this app or the browser as the other recharge
     * entries do.
     */
    private void start4GRecharge(final DeviceInfo deviceInfo) {
        final int threadID = ++mTaskThreadID;
        mActivity.showLoadingDialog(false, "", () -> mTaskThreadID++);
        Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onResponse(final Device4GCardInfo device4GCardInfo) {
                post(threadID, false, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // Without card data there is no recharge link. Otherwise the first card's
                        // ICCID builds the link.
                        if (device4GCardInfo == null || device4GCardInfo.getData() == null || device4GCardInfo.getData().isEmpty()) {
                            mActivity.showToast(R.string.str_network_error);
                            return;
                        }
                        String link = OkHttpUtil.get4gRechargeUrl(mActivity, deviceInfo.getnDevID(), device4GCardInfo.getData().get(0).getIccid());
                        // Configuration flags choose between opening the link in a browser and
                        // opening it in the in-app payment page.
                        if (GlobalConfiguration.sIsSupport4GAutoRenew && !(GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        } else {
                            H5PayActivity.actionStart(mActivity, link, H5PayActivity.TYPE_AD);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                post(threadID, false, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_network_error);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Makes all pending logins and tasks stale, so their posted results do not touch the
        // destroyed fragment.
        mLoginThreadID++;
        mTaskThreadID++;
        super.onDestroy();
    }
}
