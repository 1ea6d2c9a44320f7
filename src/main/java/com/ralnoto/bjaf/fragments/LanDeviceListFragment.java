/*
 * Shows the LAN devices stored in the local database in a list and lets the user play, configure,
 * delete or toggle the alarm of each one over the local network. Each slow action runs on its own
 * worker thread paired with an int generation counter: starting or cancelling an action bumps the
 * counter, and the worker drops its work and its UI update once its captured id no longer matches.
 * Workers post their results through mBaseFragmentHandler before touching dialogs, toasts or the
 * adapter. A successful play login (type 0) opens MultiPlayActivity, while other login types chain
 * into GetConfigInfoThread and then DeviceConfigSettingActivity. A periodic LAN scan, started in
 * onStart and stopped in onStop, refreshes each listed device's IP, online state and alarm state.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.LanDeviceHomePageActivity;
import com.ralnoto.bjaf.activities.MultiPlayActivity;
import com.ralnoto.bjaf.adapters.LanDeviceListRecyclerAdapter;
import com.ralnoto.bjaf.databinding.FragmentLanDeviceListBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.ClassicMoreDialog;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Lan device list fragment.
 */
public class LanDeviceListFragment extends BaseFragment<FragmentLanDeviceListBinding> {
    private static final String TAG = "LanDeviceListFragment";
    /**
     * Host activity, cast in onAttach, so attaching to any other activity type throws
     * ClassCastException. It supplies the Wi-Fi name lookup, loading dialogs, toasts, multicast
     * control and activity starts.
     */
    private LanDeviceHomePageActivity mActivity = null;

    /**
     * Rows shown by the adapter, which receives this list at creation. initViews,
     * loadAndRefreshList and the IP update loop lock on it while changing it;
     * startOneKeyAlarmSetting and OneKeyAlarmSettingThread read it by position without the lock.
     */
    private final List<DeviceInfo> mLanDeviceInfoList = new ArrayList<>();
    private LanDeviceListRecyclerAdapter mLanDeviceListAdapter = null;

    /**
     * Generation counter for login attempts. loginLanDevice and stopLoginLanDevice both increment
     * it, and a LoginLanDeviceThread whose captured id differs treats itself as cancelled. The
     * three other id fields below follow the same scheme for their threads.
     */
    private int mLoginLanDeviceThreadId = 0;
    private LoginLanDeviceThread mLoginLanDeviceThread = null;

    /**
     * Kept in a field so its own confirm listener can dismiss it.
     */
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog = null;

    private int mGetConfigInfoThreadId = 0;
    private GetConfigInfoThread mGetConfigInfoThread = null;

    /**
     * Kept in a field because its confirm listener dismisses it.
     */
    private CommonBottomDialog deleteDialog = null;

    private int mIpUpdateThreadId = 0;
    private IPUpdateThread mIPUpdateThread = null;
    /**
     * Read by the IP update loop. While true, each pass sleeps 2 s instead of scanning, and a
     * finished scan is discarded if it became true during the scan.
     */
    private boolean mIsLanSearching = false;

    private int mOneKeyAlarmSettingThreadId = 0;
    private OneKeyAlarmSettingThread mOneKeyAlarmSettingThread = null;

    /**
     * Create new instance of LanDeviceListFragment.
     *
     * @param startType The start type.
     * @return LanDeviceListFragment.
     */
    public static LanDeviceListFragment newInstance(int startType) {
        // The start type travels in the fragment arguments, which Android keeps when the fragment
        // is re-created; initViews treats only the value 1 specially.
        LanDeviceListFragment fragment = new LanDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_START_TYPE", startType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LanDeviceHomePageActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Falls back to 2 when no arguments were set; any value other than 1 only shows the list.
        int startType = (Objects.nonNull(getArguments()) ? getArguments().getInt("KEY_START_TYPE") : 2);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.lan_device_list);

        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(customLinearLayoutManager);
        // The adapter reports clicks with a list position, and later code indexes
        // mLanDeviceInfoList directly with it, so positions must stay in step with the list.
        mLanDeviceListAdapter = new LanDeviceListRecyclerAdapter(mAttachActivity, mLanDeviceInfoList, new LanDeviceListRecyclerAdapter.OnClickListener() {
            @Override
            public void onDevicePlayClick(DeviceInfo deviceInfo, int positon, int loginType) {
                loginLanDevice(deviceInfo, positon, loginType);
            }

            @Override
            public void onDeviceProguardClick(int position) {
                startOneKeyAlarmSetting(position);
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo, int position) {
                showClassicMoreDialog(deviceInfo, position);
            }
        });
        binding.recyclerEmptySupportRecyclerView.setAdapter(mLanDeviceListAdapter);

        // Loads from the database and copies into the local list under its lock. Every entry is
        // reset to online state 0, so devices only show as online after the IP update scan finds
        // them.
        DeviceManager.getInstance().loadAllLanDevicesFromDB();
        List<DeviceInfo> deviceInfoList = DeviceManager.getInstance().getLanDeviceList();
        synchronized (mLanDeviceInfoList) {
            mLanDeviceInfoList.clear();
            if (Objects.nonNull(deviceInfoList) && deviceInfoList.size() > 0) {
                mLanDeviceInfoList.addAll(deviceInfoList);
            }
            for (DeviceInfo deviceInfo : mLanDeviceInfoList) {
                deviceInfo.setnOnLineStat(0);
            }
        }
        mLanDeviceListAdapter.notifyDataSetChanged();

        // Start type 1 logs straight into the device whose id equals
        // GlobalDefines.sJumpLanDeviceDid, in play mode (type 0). Example: if that device sits at
        // index 3, the list scrolls to 3 and login starts with position 3; at index 0 no scroll is
        // done; if no id matches, nothing happens.
        if (startType == 1) {
            DeviceInfo deviceInfo = null;
            int devicePosition = -1;
            for (int i = 0; i < mLanDeviceInfoList.size(); i++) {
                if (mLanDeviceInfoList.get(i).getnDevID() == GlobalDefines.sJumpLanDeviceDid) {
                    devicePosition = i;
                    deviceInfo = mLanDeviceInfoList.get(i);
                    break;
                }
            }
            if (devicePosition != -1) {
                if (devicePosition > 0) {
                    binding.recyclerEmptySupportRecyclerView.scrollToPosition(devicePosition);
                }
                loginLanDevice(deviceInfo, devicePosition, 0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The scan is skipped for an empty list; deleteDevice also stops it when the last device
        // is removed.
        if (mLanDeviceInfoList.size() > 0) {
            startIpUpdate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set just before a successful play login opens MultiPlayActivity, so coming
        // back here reloads from the database once and clears it. Unlike initViews, this reload
        // does not reset the online state.
        if (GlobalDefines.sIsNeedReloadLanDeviceList) {
            GlobalDefines.sIsNeedReloadLanDeviceList = false;
            loadAndRefreshList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopIpUpdate();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.tv_add_lan_device};
    }

    @Override
    protected void onClicked(View view) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        final int viewId = view.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            mAttachActivity.onBackPressed();
        }
    }

    /**
     * Reloads devices from the database into the list under its lock and redraws every row; used
     * on return from play and after a delete.
     */
    private void loadAndRefreshList() {
        DeviceManager.getInstance().loadAllLanDevicesFromDB();
        List<DeviceInfo> deviceInfoList = DeviceManager.getInstance().getLanDeviceList();
        synchronized (mLanDeviceInfoList) {
            mLanDeviceInfoList.clear();
            if (Objects.nonNull(deviceInfoList) && deviceInfoList.size() > 0) {
                mLanDeviceInfoList.addAll(deviceInfoList);
            }
        }
        mLanDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh ui.
     */
    public void refreshList() {
        if (Objects.nonNull(mLanDeviceListAdapter)) {
            mLanDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point for play (type 0) and settings (type 2 from the more dialog, or whatever type
     * the adapter passes). The phone's current Wi-Fi name must be empty or equal the device's
     * access point name, the SDK prefix followed by the device id; otherwise the connect dialog is
     * shown and no login starts. Example: for device id 1234 the expected name is the prefix plus
     * "1234".
     */
    private void loginLanDevice(DeviceInfo deviceInfo, int position, int loginType) {
        if (Objects.isNull(deviceInfo)) {
            return;
        }

        String strCurrentWiFiName = mActivity.getCurrentWiFiName();
        String strDeviceWiFiNameNeedToConnect = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_ + deviceInfo.getnDevID();
        if (!strCurrentWiFiName.equals("") && !strCurrentWiFiName.equals(strDeviceWiFiNameNeedToConnect)) {
            showConnectAPDialog(strDeviceWiFiNameNeedToConnect);
            return;
        }

        // Cancelling the loading dialog cancels the login through its generation counter.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLoginLanDevice();
            }
        });
        // Incrementing before creating the thread gives the new worker the current id and makes
        // any earlier worker stale.
        mLoginLanDeviceThreadId++;
        mLoginLanDeviceThread = new LoginLanDeviceThread(mLoginLanDeviceThreadId, deviceInfo, position, loginType);
        mLoginLanDeviceThread.start();
    }

    private void stopLoginLanDevice() {
        // The worker checks the id before each attempt and before touching the UI, so bumping it
        // cancels the login even when interrupt does not end the running call.
        mLoginLanDeviceThreadId++;
        if (Objects.nonNull(mLoginLanDeviceThread)) {
            mLoginLanDeviceThread.interrupt();
            mLoginLanDeviceThread = null;
        }
    }

    private void showConnectAPDialog(String strDeviceWiFiNameNeedToConnect) {
        // Tells the user to join the device's access point first. Confirm opens the system Wi-Fi
        // settings through the android.settings.WIFI_SETTINGS action; cancel only closes the
        // dialog.
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.not_connect_device_ap)
                .setContentText(R.string.connect_device_ap_before_login)
                .setContentTextGravity(Gravity.CENTER)
                .setContent3TextColor(R.color.ColorGrayHeavy)
                .setContentTextWithColor(getString(R.string.device_ap_name, strDeviceWiFiNameNeedToConnect))
                .setContentTextWithColorGravity(Gravity.CENTER)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.go_to_connect)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        // ignore
                    }
                })
                .show();
    }

    private void showInputLanPassDialog(DeviceInfo deviceInfo, int position, int loginType) {
        // Shown after a login returns -261. Confirm stores the typed password on the DeviceInfo
        // object and in the database, then calls loginLanDevice again with the same position and
        // login type, so the Wi-Fi check and the whole login run once more.
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(mActivity)
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.input_again))
                .setContentGravity(Gravity.CENTER)
                .setInputHint(getString(R.string.pls_input_password_title))
                .setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
                    @Override
                    public void onClickConfirm(String password) {
                        LogUtil.d(TAG, "showInputLanPassDialog-onClickConfirm() called");
                        mInputLanDevicePasswordDialog.dismiss();
                        deviceInfo.setStrPassword(password);
                        LogUtil.d(TAG, "showInputLanPassDialog-onClickConfirm: updateLanDevice="
                                + DeviceManager.getInstance().updateLanDevicePassword(deviceInfo.getnDevID(), password));
                        loginLanDevice(deviceInfo, position, loginType);
                    }
                });
        mInputLanDevicePasswordDialog.show();
    }

    private void startGetConfigInfoThread(DeviceInfo deviceInfo, LoginHandle loginHandle, int position) {
        if (Objects.isNull(deviceInfo)) {
            return;
        }

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetConfigInfoThread();
            }
        });

        mGetConfigInfoThreadId++;
        // Cleared before the worker starts and set to true only by a successful fetch, so a true
        // value from an earlier fetch does not carry over into this one.
        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
        mGetConfigInfoThread = new GetConfigInfoThread(mGetConfigInfoThreadId, deviceInfo, loginHandle, position);
        mGetConfigInfoThread.start();
    }

    private void stopGetConfigInfoThread() {
        // Same cancellation as stopLoginLanDevice: the id bump makes the worker skip its remaining
        // attempts and its UI update.
        mGetConfigInfoThreadId++;
        if (Objects.nonNull(mGetConfigInfoThread)) {
            mGetConfigInfoThread.interrupt();
            mGetConfigInfoThread = null;
        }
    }

    private void showClassicMoreDialog(DeviceInfo deviceInfo, int position) {
        if (Objects.isNull(deviceInfo)) {
            return;
        }
        LogUtil.i(TAG, "showClassicMoreDialog -> position = " + position
                + " ID = " + deviceInfo.getnDevID());
        // Settings logs in again with type 2, which on success leads to the config fetch and the
        // settings screen; delete goes through the confirmation in deleteDevice.
        ClassicMoreDialog dialog = new ClassicMoreDialog(mActivity);
        dialog.setListener(new ClassicMoreDialog.IClassicMoreDialog() {
            @Override
            public void onClickSetting() {
                loginLanDevice(deviceInfo, position, 2);
            }

            @Override
            public void onClickShare() {
            }

            @Override
            public void onClickDelete() {
                deleteDevice(deviceInfo.getnDevID());
            }

            @Override
            public void onClickAlarm() {

            }

            @Override
            public void onClickCloud() {

            }
        });
        dialog.setIsCanUpdate(deviceInfo.isCanUpdateDevice());
        dialog.setIsLanDevice(true);
        dialog.show();
    }

    /**
     * Delete device.
     *
     * @param did The device id.
     */
    public void deleteDevice(final int did) {
        // Asks for confirmation first. deleteLanDevice returning exactly 1 counts as success; any
        // other value shows the failure toast and leaves the list as it is. After a successful
        // delete the list is reloaded and, if it is now empty, the scan thread is stopped.
        deleteDialog = new CommonBottomDialog(mActivity)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.str_confirm)
                .setContentText(getString(R.string.str_device_list_delete_device))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        deleteDialog.dismiss();
                        long ret = DeviceManager.getInstance().deleteLanDevice(did);
                        if (ret == 1L) {
                            loadAndRefreshList();
                            if (mLanDeviceInfoList.size() == 0) {
                                stopIpUpdate();
                            }
                        } else {
                            mActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        // ignore
                    }
                });
        deleteDialog.show();
    }

    private void startIpUpdate() {
        // Stopping first bumps the generation, so any running scan loop ends and only the new one
        // holds the current id. Multicast on the host activity is closed and reopened before the
        // new loop starts.
        stopIpUpdate();
        mActivity.closeMulticast();
        mActivity.openMulticast();
        mIpUpdateThreadId++;
        mIPUpdateThread = new IPUpdateThread(mIpUpdateThreadId, this);
        mIPUpdateThread.start();
    }

    private void stopIpUpdate() {
        mIpUpdateThreadId++;
        if (Objects.nonNull(mIPUpdateThread)) {
            mIPUpdateThread.interrupt();
            mIPUpdateThread = null;
        }
    }

    private void startOneKeyAlarmSetting(int position) {
        // Indexes the list directly by adapter position, without the list lock, then applies the
        // same access point check as loginLanDevice.
        DeviceInfo deviceInfo = mLanDeviceInfoList.get(position);
        String strCurrentWiFiName = mActivity.getCurrentWiFiName();
        String strDeviceWiFiNameNeedToConnect = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_ + deviceInfo.getnDevID();
        if (!strCurrentWiFiName.equals("") && !strCurrentWiFiName.equals(strDeviceWiFiNameNeedToConnect)) {
            showConnectAPDialog(strDeviceWiFiNameNeedToConnect);
            return;
        }

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopOneKeyAlarmSetting();
            }
        });
        mOneKeyAlarmSettingThreadId++;
        mOneKeyAlarmSettingThread = new OneKeyAlarmSettingThread(mOneKeyAlarmSettingThreadId, deviceInfo, position);
        mOneKeyAlarmSettingThread.start();
    }

    private void stopOneKeyAlarmSetting() {
        mOneKeyAlarmSettingThreadId++;
        if (Objects.nonNull(mOneKeyAlarmSettingThread)) {
            mOneKeyAlarmSettingThread.interrupt();
            mOneKeyAlarmSettingThread = null;
        }
    }

    /**
     * Toggles one device's main alarm switch in three steps: key exchange over LAN, a hand-built
     * login handle, then one config write. On success it updates the cached row and the database
     * and redraws that row; every failure ends in a toast naming the intended state.
     */
    private class OneKeyAlarmSettingThread extends Thread {
        private final int mThreadId;
        private DeviceInfo mDeviceInfo;
        private final int mPosition;

        /**
         * Instantiates a new One-key alarm setting thread.
         *
         * @param threadId The thread id.
         * @param info     The information.
         * @param position The position.
         */
        public OneKeyAlarmSettingThread(int threadId, DeviceInfo info, int position) {
            mThreadId = threadId;
            mDeviceInfo = info;
            mPosition = position;
        }

        @Override
        public void run() {
            // Toggle: switch the alarm on unless it is currently on (status 2)
            boolean isAlarmOn = mDeviceInfo.getIsAlarmOn() != 2;
            // A null result is reported with the local code -10 and any non-success result with
            // its own code; both paths only log the code and show the failure toast.
            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
            if (Objects.isNull(keyExchangeLanResult)) {
                doOnFail(-10, isAlarmOn);
                return;
            } else if (keyExchangeLanResult.getResult() != ResultCode.RESULT_CODE_SUCCESS) {
                doOnFail(keyExchangeLanResult.getResult(), isAlarmOn);
                return;
            }
            // Builds a LAN session directly from the key exchange instead of calling
            // LoginHelper.login: session id, key and permission come from the exchange result,
            // address and port from the cached DeviceInfo, and the other fields are fixed values
            // for a one-channel LAN connection.
            LoginHandle loginHandle = new LoginHandle();
            loginHandle.setLanPassMode(true);
            loginHandle.setnResult(ResultCode.RESULT_CODE_SUCCESS);
            loginHandle.setnDeviceID(mDeviceInfo.getnDevID());
            loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
            loginHandle.setModel(mDeviceInfo.getModel());
            loginHandle.setVersion(40);
            loginHandle.setDeviceType(0);
            loginHandle.setNewDeviceType(0);
            loginHandle.setCamType(0);
            loginHandle.setPanoX(0);
            loginHandle.setPanoY(0);
            loginHandle.setPanoRad(0);
            loginHandle.setChannelNum(1);
            loginHandle.setSid(keyExchangeLanResult.getSid());
            loginHandle.setsKey(keyExchangeLanResult.getsKey());
            loginHandle.setChannelHandle(0);
            loginHandle.setChannelToken(null);
            loginHandle.setlHandle(0);
            loginHandle.setlTokenSession(0);
            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
            loginHandle.setStrIP(mDeviceInfo.getStrIP());
            loginHandle.setStrLanIP(mDeviceInfo.getStrIP());
            loginHandle.setnPort(mDeviceInfo.getnPort());
            loginHandle.setStrMRServer(null);
            loginHandle.setnMRPort(0);
            loginHandle.setPermission(keyExchangeLanResult.getPerm());

            List<JSONObject> jsonObjectList = new ArrayList<>();
            // A single boolean data point for the alarm main switch, carrying the target state
            // computed above.
            JSONObject jsonObject = DeviceConfigSetting.createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, isAlarmOn);
            jsonObjectList.add(jsonObject);
            // Last cancellation check before anything is written to the device.
            if (mThreadId != mOneKeyAlarmSettingThreadId) {
                return;
            }
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mDeviceInfo, loginHandle, jsonObjectList);
            // A null reply is reported with the local code -11; a non-success reply with its own
            // code.
            if (Objects.isNull(deviceConfigInfo)) {
                doOnFail(-11, isAlarmOn);
                return;
            } else if (deviceConfigInfo.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                doOnFail(deviceConfigInfo.getnResult(), isAlarmOn);
                return;
            }
            if (mThreadId != mOneKeyAlarmSettingThreadId) {
                return;
            }
            // Stores the new state in the encoding the toggle reads: 2 for on, 1 for off. Example:
            // a row at 2 gives isAlarmOn false and becomes 1; a row at 1 or 0 gives true and
            // becomes 2. The row is fetched again by position, so the list must not have shifted
            // since the click.
            DeviceInfo deviceInfo = mLanDeviceInfoList.get(mPosition);
            deviceInfo.setIsAlarmOn((isAlarmOn ? 2 : 1));
            LogUtil.d(TAG, "OneKeyAlarmSettingThread-run: updateRet="
                    + DeviceManager.getInstance().updateLanDeviceAlarmStatus(deviceInfo.getnDevID(), isAlarmOn));
            // On the UI thread, after a final generation check, the loading dialog closes, the
            // toast matching the new state is shown and only the toggled row is redrawn with
            // payload 0.
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mOneKeyAlarmSettingThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (isAlarmOn) {
                        mActivity.showToast(getString(R.string.str_device_list_bf_success), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(getString(R.string.str_device_list_cf_success), Toast.LENGTH_SHORT);
                    }
                    if (Objects.nonNull(mLanDeviceListAdapter)) {
                        mLanDeviceListAdapter.notifyItemChanged(mPosition, 0);
                    }
                }
            });
        }

        /**
         * Posts the failure to the UI thread; a cancelled or superseded run shows nothing because
         * the generation check there fails.
         */
        private void doOnFail(int result, final boolean isAlarmOn) {
            LogUtil.d(TAG, "OneKeyAlarmSettingThread-doOnFail: result=" + result);
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mOneKeyAlarmSettingThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (isAlarmOn) {
                        mActivity.showToast(getString(R.string.str_device_list_bf_fail), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(getString(R.string.str_device_list_cf_fail), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Polls the LAN while the phone is on Wi-Fi and merges each found device's IP, online state
     * and alarm state into the list and the database.
     */
    private class IPUpdateThread extends Thread {
        /**
         * Shadows the fragment field of the same name; the loop compares this captured id with
         * LanDeviceListFragment.this.mIpUpdateThreadId.
         */
        private int mIpUpdateThreadId = 0;
        private final WeakReference<LanDeviceListFragment> mWeakReference;

        /**
         * Instantiates a new IP update thread
         *
         * @param threadId                    The thread id.
         * @param lanDeviceListFragmentWeak   The lan device list fragment.
         */
        public IPUpdateThread(int threadId, LanDeviceListFragment lanDeviceListFragmentWeak) {
            mIpUpdateThreadId = threadId;
            mWeakReference = new WeakReference<>(lanDeviceListFragmentWeak);
        }

        @Override
        public void run() {
            // Returns before any polling if the fragment reference has already been cleared.
            LanDeviceListFragment lanDevicePlayActivityWeak = mWeakReference.get();
            if (Objects.isNull(lanDevicePlayActivityWeak)) {
                return;
            }
            // Runs until stopIpUpdate or a newer startIpUpdate changes the generation, the host
            // activity reference becomes null, or the thread is interrupted while sleeping.
            while (LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId && Objects.nonNull(mActivity)) {
                try {
                    // Off Wi-Fi, or when the Wi-Fi check throws, the loop waits 2 s and checks
                    // again without scanning.
                    if (!Functions.isNetworkWifi(mActivity.getApplicationContext())) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                            return;
                        }
                        continue;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        return;
                    }
                    continue;
                }

                if (mIsLanSearching) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                        break;
                    }
                    continue;
                }

                // Scan type 0. The scan can take time, so the searching flag and the generation
                // are checked again before its results are merged.
                ArrayList<DeviceInfo> searchDeviceInfoList = DeviceScanner.getDeviceListFromLanByType(0);
                if (Objects.nonNull(searchDeviceInfoList) && searchDeviceInfoList.size() > 0 && !mIsLanSearching
                        && LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId) {
                    long currentTimeMills = System.currentTimeMillis();
                    for (int j = 0; j < searchDeviceInfoList.size(); j++) {
                        final DeviceInfo searchInfo = searchDeviceInfoList.get(j);
                        // Only devices at or above the new platform type are merged. Matching is
                        // by device id, so a scanned device that is not in the list is ignored.
                        if (Objects.nonNull(searchInfo) && searchInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            LogUtil.i(TAG, "IPUpdateThread-run: searchInfo=" + searchInfo);
                            synchronized (mLanDeviceInfoList) {
                            for (int i = 0; i < mLanDeviceInfoList.size(); i++) {
                                // The index is copied to a final local so the posted Runnable can
                                // use it.
                                final int finalI = i;
                                DeviceInfo itemInfo = mLanDeviceInfoList.get(i);
                                if (Objects.nonNull(itemInfo) && itemInfo.getnDevID() == searchInfo.getnDevID()) {
                                    itemInfo.setStrIP(searchInfo.getStrIP());
                                    itemInfo.setnOnLineStat(Defines.ON_LINE_STAT_LAN);
                                    itemInfo.setlOnLineStatChaneTime(currentTimeMills);
                                    // An alarm state of 0 from the scan keeps the cached value;
                                    // any other value replaces it. The database write then stores
                                    // the online state and whether the alarm value equals 2.
                                    if (searchInfo.getIsAlarmOn() != 0) {
                                        itemInfo.setIsAlarmOn(searchInfo.getIsAlarmOn());
                                        itemInfo.setlAlarmStatusChangeTime(currentTimeMills);
                                    }
                                    LogUtil.d(TAG, "IPUpdateThread-run: updateRet=" + DeviceManager.getInstance()
                                            .updateLanDeviceOnlineAndAlarmStatus(itemInfo.getnDevID(),
                                                    itemInfo.getnOnLineStat(), itemInfo.getIsAlarmOn() == 2));
                                    // The row redraw is posted to the UI thread with payload 0,
                                    // using the index seen under the lock at scan time.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Objects.nonNull(mLanDeviceListAdapter)) {
                                                mLanDeviceListAdapter.notifyItemChanged(finalI, 0);
                                            }
                                        }
                                    });
                                }
                            }
                            }
                        }
                    }
                }

                // Each pass ends with a 10 s sleep, so found devices are refreshed about every 10
                // seconds plus the scan time; a stale generation ends the thread at once.
                if (LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Logs into one device in up to two attempts and routes the outcome on the UI thread.
     */
    private class LoginLanDeviceThread extends Thread {
        private int mThreadId = 0;
        private final DeviceInfo mDeviceInfo;
        private int mPosition = 0;
        private int mLoginType = 0;

        /**
         * Instantiates a new Login lan device thread.
         *
         * @param threadId   The thread id.
         * @param deviceInfo The device info.
         * @param position   The position.
         * @param loginType  The login type.
         */
        public LoginLanDeviceThread(int threadId, DeviceInfo deviceInfo, int position, int loginType) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mPosition = position;
            mLoginType = loginType;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // The loop breaks on the first successful handle; after two failures loginHandle holds
            // the last attempt's result, which may be null. The generation is checked before each
            // attempt.
            for (int i = 0; i < 2; i++) {
                if (mThreadId != mLoginLanDeviceThreadId) {
                    return;
                }
                loginHandle = LoginHelper.login(mActivity, mDeviceInfo, mLoginType);
                if (Objects.nonNull(loginHandle) && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    break;
                }
            }
            if (mThreadId != mLoginLanDeviceThreadId) {
                return;
            }
            LogUtil.d(TAG, "LoginLanDeviceThread-run: loginHandle=" + loginHandle);
            final LoginHandle finalLoginHandle = loginHandle;
            // Result routing: null or unknown codes show the generic failure toast; success with
            // type 0 sets the reload flag and opens MultiPlayActivity; success with any other type
            // starts the config fetch; -261 opens the password dialog; the two protocol codes show
            // their own toasts.
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mLoginLanDeviceThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (Objects.isNull(finalLoginHandle)) {
                        mActivity.showToast(R.string.str_login_faulure_tips);
                        return;
                    }
                    if (finalLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        if (mLoginType == 0) {
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            MultiPlayActivity.actionStartLan(mActivity, mDeviceInfo, finalLoginHandle, mPosition);
                        } else {
                            startGetConfigInfoThread(mDeviceInfo, finalLoginHandle, mPosition);
                        }
                    } else if (finalLoginHandle.getnResult() == Protocol.RESULT_CODE_NETWORK_NOT_SUPPORT_OPERATE) {
                        mActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                    } else if (finalLoginHandle.getnResult() == -261) {
                        showInputLanPassDialog(mDeviceInfo, mPosition, mLoginType);
                    } else if (finalLoginHandle.getnResult() == Protocol.RESULT_CODE_PERMISSIONS_ERROR) {
                        mActivity.showToast(R.string.device_not_open_lan_connect_permission);
                    } else {
                        mActivity.showToast(R.string.str_login_faulure_tips);
                    }
                }
            });
        }
    }

    /**
     * Fetches the device configuration with the handle from a successful login, in up to two
     * attempts, then opens the settings screen.
     */
    private class GetConfigInfoThread extends Thread {
        private int mThreadId = 0;
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;
        private int mPosition = 0;

        /**
         * Instantiates a new Get config info thread.
         *
         * @param threadId    The thread id.
         * @param deviceInfo  The device info.
         * @param loginHandle The login handle.
         * @param position    The position.
         */
        public GetConfigInfoThread(int threadId, DeviceInfo deviceInfo, LoginHandle loginHandle, int position) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mLoginHandle = loginHandle;
            mPosition = position;
        }

        @Override
        public void run() {
            DeviceConfigInfo configInfo = null;
            // Same two-attempt pattern as the login: the generation is checked before each
            // attempt, and the loop stops on the first successful result.
            for (int i = 0; i < 2; i++) {
                if (mThreadId != mGetConfigInfoThreadId) {
                    return;
                }
                configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle);
                if (Objects.nonNull(configInfo) && configInfo.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    break;
                }
            }
            if (mThreadId != mGetConfigInfoThreadId) {
                return;
            }
            LogUtil.d(TAG, "GetConfigInfoThread-run: configInfo=" + configInfo);
            final DeviceConfigInfo finalConfigInfo = configInfo;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mGetConfigInfoThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (Objects.isNull(finalConfigInfo)) {
                        mActivity.showToast(R.string.str_notice_result_failed);
                        return;
                    }

                    if (finalConfigInfo.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        // The flag and the fetched configuration are stored in GlobalDefines
                        // before DeviceConfigSettingActivity starts, because the configuration
                        // itself is not passed in the launch call.
                        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                        GlobalDefines.sDeviceConfigure = finalConfigInfo;
                        DeviceConfigSettingActivity.actionStartForLan(mActivity, mDeviceInfo, mLoginHandle, mPosition);
                    } else if (finalConfigInfo.getnResult() == Protocol.RESULT_CODE_NETWORK_NOT_SUPPORT_OPERATE) {
                        mActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                    } else if (finalConfigInfo.getnResult() == Protocol.RESULT_CODE_PERMISSIONS_ERROR) {
                        mActivity.showToast(R.string.device_not_open_lan_connect_permission);
                    } else {
                        mActivity.showToast(R.string.str_notice_result_failed);
                    }
                }
            });
        }
    }

}
