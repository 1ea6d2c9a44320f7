/*
 * Shows a device's information page inside the config settings activity: nickname, numeric ID, a
 * SIM ICCID row for 4G models, and a button that shows and saves a QR code. initViews fills the
 * views from the host activity's mDeviceInfo and, when the device configuration reports QR info,
 * builds or starts fetching mQRInfoFormDevConfig in the background. onClicked later shows either
 * the locally cached QR text or that value, fetching it first if it is still null. Saving runs
 * showSaveQRCodeTips, then checkPermissionStorage, then saveQrCode, with mQRContent and
 * mStrDeviceId carrying the choice across the permission request. onAttach must run first, because
 * every path reads mActivity.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceInfoBinding;
import com.ralnoto.bjaf.entities.Device4GCardInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.DeviceConfigSettingEditInputDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.ui.SaveQRCodeDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LocalFileUtils;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.QRCodeUtil;
import com.ralnoto.bjaf.utils.Query4gFlowUtils;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceConfigSettingDevcieInfoFragment extends BaseFragment<FragmentConfigDeviceInfoBinding> {
    private final static String TAG = "DeviceConfigSettingDevcieInfoFragment";
    /**
     * Nickname shown on the page; left empty when the device has no name or its name is just its
     * numeric ID.
     */
    private String deviceNickName = "";
    /**
     * Set only in onAttach by a cast, so attaching this fragment to any other activity type throws
     * ClassCastException there.
     */
    private DeviceConfigSettingActivity mActivity;

    private DeviceConfigSettingEditInputDialog mDialog;

    /**
     * QR text built from the device configuration or from the IoT QR response; null until built.
     * It is written on OkHttp callback threads and read on the UI thread, and a null value at
     * click time triggers a fresh fetch.
     */
    private String mQRInfoFormDevConfig = null;
    /**
     * QR text read through SPUtil in initViews; a non-null value that does not start with the
     * QRRESULT^111^ prefix wins over every other source when the QR button is clicked.
     */
    private String mQRInfoFormLocalCache = null;
    /**
     * Content and device ID chosen in the save dialog are parked here, because
     * checkPermissionStorage takes no arguments: the permission library calls it again after a
     * grant, and it still needs them.
     */
    private String mQRContent;
    private String mStrDeviceId;
    /**
     * Created lazily on first use and reused afterwards, so its prefilled text is the device name
     * at the time of the first open.
     */
    private CommonInputDialog mCommonInputDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every other method reads the host's mDeviceInfo, mLoginHandle and dialog helpers through
        // this reference.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each id here has a matching case in onClicked; an id added here without a case falls
        // into the default branch and does nothing.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_config_device_nickname,
                R.id.tv_view_device_qr
        };
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_left_common_top_bar:
                // The top bar's left button returns to the previous fragment instead of closing
                // the activity.
                mActivity.popFragment();
                break;
            case R.id.cl_config_device_nickname:
                modifyDeviceNickName();
                break;
            case R.id.tv_view_device_qr:
                if (mActivity != null && mActivity.mDeviceInfo != null) {
                    // The cache is ignored when it is null or starts with the QRRESULT^111^
                    // prefix. For example, a cached "ABC" is shown directly, while null or
                    // "QRRESULT^111^..." leads into the configuration-based path below.
                    if (mQRInfoFormLocalCache == null || mQRInfoFormLocalCache.startsWith("QRRESULT^111^")) {
                        // Without QR info in the global configuration, the else branch passes
                        // mQRInfoFormDevConfig, which may be null; showSaveQRCodeTips then falls
                        // back to content built from the device ID alone.
                        if (GlobalDefines.sDeviceConfigure != null &&
                                GlobalDefines.sDeviceConfigure.getDeviceXParam() != null &&
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().getHasQRInfo() == 1) {
                            // Only devices at or above the new platform type fetch from the
                            // server; older ones use the value initViews built synchronously with
                            // createDeviceQRInfo.
                            if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                // Null here means the background fetch from initViews has not
                                // finished, failed, or returned unusable data, so the same request
                                // is made again while a loading dialog is shown.
                                if (mQRInfoFormDevConfig == null) {
                                    // Cancelling the dialog cancels the HTTP request; each
                                    // callback checks isCanceled so that a cancelled call does not
                                    // open the QR dialog.
                                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            OkHttpUtil.cancelGetIoTQRInfo();
                                        }
                                    });
                                    OkHttpUtil.getIoTQRInfo(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Network failures that were not caused by the user
                                            // cancelling fall back to locally built QR content.
                                            if (!call.isCanceled()) {
                                                doOnFail();
                                            }
                                        }

                                        // Fallback QR content comes only from the global
                                        // configuration, with device type 1, spid 0 and no fastpin
                                        // or lanpass. It is built on the callback thread, and only
                                        // the UI step is moved to the main thread.
                                        private void doOnFail() {
                                            final int deviceType = 1;
                                            final int mid = QRCodeUtils.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                            final int spid = 0;
                                            final int network_power = GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList();
                                            final int network_select = GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected();
                                            final String fastpin = null;
                                            final String lanpass = null;
                                            mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), deviceType,
                                                    spid, mid, network_power, network_select, fastpin, lanpass);
                                            if (mActivity != null) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The activity may have been closed while the
                                                        // request was running; skipping the UI work then
                                                        // avoids touching a finishing window.
                                                        if (mActivity != null && !mActivity.isFinishing()) {
                                                            mActivity.dismissLoadingDialog();
                                                            showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormDevConfig);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // A response without a success status runs no branch
                                            // here, so neither fallback nor dialog follows from
                                            // it.
                                            if (response.isSuccessful()) {
                                                String strBody = null;
                                                if (response.body() != null) {
                                                    // The body can be read only once, so it is kept in
                                                    // strBody for both the presence log and the parse.
                                                    strBody = response.body().string();
                                                }
                                                // The body carries the device passwords, so only its presence is logged
                                                LogUtil.d(TAG, "onClicked-getIoTQRInfo-onResponse: hasBody=" + (strBody != null));
                                                if (strBody == null) {
                                                    if (!call.isCanceled()) {
                                                        doOnFail();
                                                    }
                                                    return;
                                                }
                                                try {
                                                    JSONObject jsonObject = new JSONObject(strBody);
                                                    // getInt throws when a key is missing, and that
                                                    // lands in the catch below, which falls back just
                                                    // like an explicit non-zero result or error_code.
                                                    int retResult = jsonObject.getInt("result");
                                                    int error_code = jsonObject.getInt("error_code");
                                                    if (retResult != 0 || error_code != 0) {
                                                        if (!call.isCanceled()) {
                                                            doOnFail();
                                                        }
                                                        return;
                                                    }
                                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                                    // data2 is optional; when it is absent, the model,
                                                    // network and type values stay at the configuration
                                                    // defaults set below.
                                                    JSONObject data2Object = jsonObject.optJSONObject("data2");

                                                    int did = dataObject.getInt("did");
                                                    // A response whose did differs from the current
                                                    // device, or arriving after the device info is gone,
                                                    // is treated as a failure rather than used for the
                                                    // wrong device.
                                                    if (mActivity == null || mActivity.mDeviceInfo == null || did != mActivity.mDeviceInfo.getnDevID()) {
                                                        if (!call.isCanceled()) {
                                                            doOnFail();
                                                        }
                                                    } else {
                                                        // optString returns an empty string for a missing
                                                        // key, so fastpin and lanpass here are never null,
                                                        // unlike the fallback path.
                                                        String lanpass = dataObject.optString("lanpass");
                                                        String fastpin = dataObject.optString("fastpin");
                                                        int deviceType = 1;
                                                        int mid = QRCodeUtils.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                                        int spid = 0;
                                                        int network_power = GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList();
                                                        int network_select = GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected();
                                                        // When data2 is present, each field replaces the
                                                        // default even if it is missing, because optInt
                                                        // yields 0; a data2 without product_line gives
                                                        // deviceType 0, not 1.
                                                        if (data2Object != null) {
                                                            deviceType = data2Object.optInt("product_line");
                                                            mid = data2Object.optInt("m_id");
                                                            spid = data2Object.optInt("spid");
                                                            network_power = data2Object.optInt("network_power");
                                                            network_select = data2Object.optInt("network_select");
                                                        }
                                                        mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), deviceType,
                                                                spid, mid, network_power, network_select, fastpin, lanpass);
                                                        if (mActivity != null) {
                                                            mActivity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mActivity != null && !mActivity.isFinishing()) {
                                                                        mActivity.dismissLoadingDialog();
                                                                        showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormDevConfig);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Any JSON or runtime error while parsing falls back
                                                    // to the configuration-built QR content, unless the
                                                    // call was cancelled.
                                                    e.printStackTrace();
                                                    if (!call.isCanceled()) {
                                                        doOnFail();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Already built by initViews or an earlier click, so no
                                    // request is needed.
                                    showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormDevConfig);
                                }
                            } else {
                                showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormDevConfig);
                            }
                        } else {
                            showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormDevConfig);
                        }
                    } else {
                        // The usable local cache is shown as stored, without consulting the device
                        // configuration.
                        showSaveQRCodeTips(String.valueOf(mActivity.mDeviceInfo.getnDevID()), mQRInfoFormLocalCache);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View v) {
        // The title comes from resources, so it follows the app's current locale.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(
                R.string.str_device_infomation));

        if (mActivity.mDeviceInfo != null) {
            // Worked example: with ID 12345, a null or empty name becomes "12345", which then
            // equals the ID and is cleared to ""; a stored name "12345" is cleared the same way,
            // while "Porch" is kept.
            deviceNickName = mActivity.mDeviceInfo.getStrName() == null || mActivity.mDeviceInfo.getStrName().length() == 0 ?
                    String.valueOf(mActivity.mDeviceInfo.getnDevID()) : mActivity.mDeviceInfo.getStrName();
            if (deviceNickName.equals(String.valueOf(mActivity.mDeviceInfo.getnDevID()))) {
                deviceNickName = "";
            }
            binding.tvDeviceNickname.setText(deviceNickName);

            binding.tvConfigDeviceId.setText(String.valueOf(mActivity.mDeviceInfo.getnDevID()));

            // Only 4G and low-power 4G models show an ICCID; for other models the row keeps
            // whatever visibility the layout gives it.
            if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) {
                // Card info the activity already holds is reused, so the network query runs only
                // when none is cached there.
                if (mActivity.mDevice4GCardInfo != null) {
                    showIccid(mActivity.mDevice4GCardInfo);
                } else {
                    // The loading dialog is posted rather than shown inline, and its cancel
                    // listener is empty, so cancelling it does not stop the flow query.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
                    Query4gFlowUtils.query4GFlow(mActivity.mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Results are posted to the fragment handler so views change on its
                            // thread; a failure hides the ICCID row through showIccid(null).
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    showIccid(null);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Device4GCardInfo device4GCardInfo) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    showIccid(device4GCardInfo);
                                }
                            });
                        }
                    });
                }
            }

            // LAN pass mode hides the QR button and skips all QR preparation, so both QR fields
            // stay null in that mode.
            if (mActivity.mIsLanPassMode) {
                binding.tvViewDeviceQr.setVisibility(View.GONE);
            } else {
                // The cache key is the login handle's device ID, not the ID from mDeviceInfo.
                mQRInfoFormLocalCache = SPUtil.getQrContentFromLocal(mActivity, String.valueOf(mActivity.mLoginHandle.getnDeviceID()));
                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null &&
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().getHasQRInfo() == 1) {
                    if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // A background fetch starts only when the cache is unusable; resetting to
                        // null first lets a later click tell that the value is not ready yet.
                        if (mQRInfoFormLocalCache == null || mQRInfoFormLocalCache.startsWith("QRRESULT^111^")) {
                            mQRInfoFormDevConfig = null;
                            OkHttpUtil.getIoTQRInfo(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                                // Failures are silent here; the field stays null, so a later click
                                // fetches again with a loading dialog.
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String strBody = null;
                                        if (response.body() != null) {
                                            strBody = response.body().string();
                                        }
                                        // The body carries the device passwords, so only its presence is logged
                                        LogUtil.d(TAG, "initViews-getIoTQRInfo-onResponse: hasBody=" + (strBody != null));
                                        // Unlike the click path, every bad outcome here just
                                        // returns and leaves the field null, deferring the
                                        // fallback to the click.
                                        if (strBody == null) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(strBody);
                                            int retResult = jsonObject.getInt("result");
                                            int error_code = jsonObject.getInt("error_code");
                                            if (retResult != 0 || error_code != 0) {
                                                return;
                                            }
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            JSONObject data2Object = jsonObject.optJSONObject("data2");

                                            int did = dataObject.getInt("did");
                                            // Data for a different device, or arriving after the
                                            // device info is gone, is discarded.
                                            if (mActivity == null || mActivity.mDeviceInfo == null || did != mActivity.mDeviceInfo.getnDevID()) {
                                                return;
                                            }
                                            String lanpass = dataObject.optString("lanpass");
                                            String fastpin = dataObject.optString("fastpin");
                                            int deviceType = 1;
                                            int mid = QRCodeUtils.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                            int spid = 0;
                                            int network_power = GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList();
                                            int network_select = GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected();
                                            if (data2Object != null) {
                                                deviceType = data2Object.optInt("product_line");
                                                mid = data2Object.optInt("m_id");
                                                spid = data2Object.optInt("spid");
                                                network_power = data2Object.optInt("network_power");
                                                network_select = data2Object.optInt("network_select");
                                            }

                                            // Assigned on the OkHttp thread with no UI step; a
                                            // click that happens before this assignment starts its
                                            // own request.
                                            mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), deviceType,
                                                    spid, mid, network_power, network_select, fastpin, lanpass);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // Older platforms build the QR text synchronously from the configuration
                        // alone, with no server data.
                        mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfo(mActivity.mDeviceInfo.getnDevID(),
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId(),
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList(),
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected());
                    }
                }
                // The button is visible whenever LAN pass mode is off, even without QR info in the
                // configuration; the click path covers that case with its fallbacks.
                binding.tvViewDeviceQr.setVisibility(View.VISIBLE);
            }
        }
    }

    public static DeviceConfigSettingDevcieInfoFragment newInstance() {
        return new DeviceConfigSettingDevcieInfoFragment();
    }

    private void showIccid(Device4GCardInfo device4GCardInfo) {
        // Only the first card entry is used. A null info, a null or empty list, or a null ICCID in
        // the first entry hides the row instead of showing blank text.
        if (device4GCardInfo != null && device4GCardInfo.getData() != null && device4GCardInfo.getData().size() > 0 && device4GCardInfo.getData().get(0).getIccid() != null) {
            binding.tvDeviceIccid.setText(device4GCardInfo.getData().get(0).getIccid());
            binding.clConfigDeviceIccid.setVisibility(View.VISIBLE);
        } else {
            binding.clConfigDeviceIccid.setVisibility(View.GONE);
        }
    }

    private void modifyDeviceNickName() {
        if (mCommonInputDialog == null) {
            // The dialog is built once, limited to 16 characters, with its initial text from the
            // device name at that moment.
            mCommonInputDialog = new CommonInputDialog(mActivity)
                    .setType(3)
                    .setDialogTitle(R.string.str_device_nickname)
                    .setEtText(mActivity.mDeviceInfo.getStrName())
                    .setEtHint(R.string.str_input_device_nickname_desc)
                    .setEtTextMaxLength(16)
                    .setFiltersEditText1(true)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d(TAG, "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "]");
                            if (type == DialogInterface.BUTTON_POSITIVE) {
                                // The first input value is the new name; if none arrives the name
                                // becomes empty, and it is trimmed before being stored.
                                String nickname = etText.length > 0 ? etText[0] : "";
                                if (mActivity.mDeviceInfo != null) {
                                    // This is the activity's own DeviceInfo object, so the new
                                    // name is set on it before any save is attempted, and it stays
                                    // even if saving fails.
                                    DeviceInfo deviceInfoModify = mActivity.mDeviceInfo;
                                    deviceInfoModify.setStrName(nickname.trim());
                                    // LAN pass mode updates only the local LAN device record,
                                    // flags the LAN list for reload and closes the activity; the
                                    // early return skips dialog.dismiss.
                                    if (mActivity.mIsLanPassMode) {
                                        GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                        long updateNicknameRet = DeviceManager.getInstance().updateLanDeviceNickname(mActivity.mDeviceInfo.getnDevID(), nickname.trim());
                                        LogUtil.d(TAG, "modifyDeviceNickName-onClick: updateNicknameRet=" + updateNicknameRet);
                                        mActivity.finish();
                                        return;
                                    } else {
                                        DeviceManager deviceManager = null;
                                        // getInstance can throw IllegalStateException; in that
                                        // case nothing is saved and the return skips dismissing
                                        // the dialog.
                                        try {
                                            deviceManager = DeviceManager.getInstance();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                        if (deviceManager == null) {
                                            return;
                                        }
                                        int nRet = deviceManager.modifyDeviceFromManually(deviceInfoModify);
                                        // On success the sync code becomes 2 unless it is already
                                        // 1. The home page is then started with extras holding the
                                        // modified device's ID, credentials, name, model, group
                                        // and platform, and this activity closes.
                                        if (nRet == DeviceManager.MANUALLY_MODIFY_DEVICE_SUCCESS) {
                                            if (DeviceManager.getInstance().getSynchronizedCode(deviceInfoModify.getnDevID()) != 1) {
                                                DeviceManager.getInstance().updateSynchronizedCode(deviceInfoModify.getnDevID(), 2);
                                            }
                                            Intent it = new Intent(mActivity, HomePageActivity.class);
                                            it.putExtra("KEY_REFRESH_LIST", true);
                                            it.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfoModify.getnDevID());
                                            it.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfoModify.getStrUsername());
                                            it.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfoModify.getStrPassword());
                                            it.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfoModify.getStrName());
                                            it.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", deviceInfoModify.getDeviceModel());
                                            it.putExtra("KEY_REFRESH_LIST_GROUP_ID", deviceInfoModify.getnGroupId());
                                            it.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                            it.putExtra("KEY_PLATFORM_TYPE", deviceInfoModify.getPlatformType());
                                            mActivity.startActivity(it);
                                            mActivity.finish();
                                        }
                                    }
                                }
                            }

                            // Reached for the negative button, a missing device info, or a modify
                            // result other than success.
                            dialog.dismiss();
                        }
                    });
        }
        mCommonInputDialog.show();
    }

    private void showSaveQRCodeTips(String strDeviceId, String qrContent) {
        // Nothing is shown without a device ID.
        if (TextUtils.isEmpty(strDeviceId)) return;
        // Empty QR content, such as a null mQRInfoFormDevConfig, is replaced by content built from
        // the device ID alone, so the dialog always has something to render.
        if (TextUtils.isEmpty(qrContent)) {
            qrContent=GlobalDefines.create4GDeviceQRCodeContent(strDeviceId);
        }
        SaveQRCodeDialog saveQRCodeDialog = new SaveQRCodeDialog(mActivity, qrContent, strDeviceId,
                new SaveQRCodeDialog.OnBtnClickListener() {
                    @Override
                    public void onBackPressed() {

                    }

                    @Override
                    public void onClickSave(String qrContent, String strDeviceId) {
                        // Saving needs a storage permission that may be granted asynchronously, so
                        // the values go into fields before the check.
                        mQRContent = qrContent;
                        mStrDeviceId = strDeviceId;
                        checkPermissionStorage();

                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        saveQRCodeDialog.show();
    }

    /**
     * Request code 18 links this annotation, the permission request below and the denial handler;
     * after a grant the library invokes this method again, which then finds the permission and
     * saves.
     */
    @AfterPermissionGranted(18)
    private void checkPermissionStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permission already held, saving happens immediately with the parked content and
        // ID.
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            saveQrCode(mQRContent, mStrDeviceId);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_save_qr_code_rationale),
                    18, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial for request 18 leads to the app-settings dialog; an ordinary
        // denial just leaves the QR code unsaved.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 18) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_save_qr_code_rationale_permanently_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        }
    }

    private void saveQrCode(String qrContent, String strDeviceId) {
        // Both a rendered bitmap and a usable image directory are needed; if either is missing, a
        // failure toast is shown and nothing is written.
        Bitmap bmp = QRCodeUtil.create4GDeviceQRCodeImage(mActivity, qrContent, strDeviceId);
        if (bmp != null && mActivity.checkImageDir()) {
            String imagePath = GlobalDefines.getImageFilePath();
            LogUtil.i(TAG, "showSaveQRCodeTips: imagePath=" + imagePath);
            // The file name is a millisecond timestamp plus the device ID, for example
            // "<yyyyMMddHHmmssSSS>_12345.jpg", so repeated saves for the same device do not
            // overwrite each other.
            String strTimeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
                    .format(System.currentTimeMillis());
            String strVideoFilePath = imagePath + File.separator + strTimeStamp + "_" + strDeviceId + ".jpg";

            if (LocalFileUtils.SaveBitmapToDisk(bmp, strVideoFilePath)) {
                // The media store is told about the new file only after the write succeeds.
                GlobalDefines.updateMediaStore(mActivity, new String[]{strVideoFilePath});
                mActivity.showToast(R.string.save_success);
            } else {
                LogUtil.e(TAG, "showSaveQRCodeTips: failed save");
                mActivity.showToast(R.string.save_fail);
            }
        } else {
            mActivity.showToast(R.string.save_fail);
            LogUtil.e(TAG, "showSaveQRCodeTips: failed bitmap = " + bmp);
        }

    }
}
