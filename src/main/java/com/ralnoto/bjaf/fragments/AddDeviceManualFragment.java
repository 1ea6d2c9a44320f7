/*
 * Lets the user add a device by typing or scanning its numeric ID, then chooses between a direct
 * local add and a cloud pairing flow. Pressing Next validates the ID. When the newer platform is
 * enabled, a matching scanned DeviceQR or a cloud platform lookup decides whether the ID goes to
 * queryBindStatusAndIsInPinCodeMode or to addDeviceManually. The bind check chains two HTTP
 * requests: an authorize-token request and, if that succeeds, a pin-code-mode query; the outcome
 * relaunches AddDeviceActivity with a route number and finishes the current activity. Network
 * callbacks hand results to mBaseFragmentHandler, and two counters let results from cancelled or
 * superseded queries be dropped.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceManualBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.DeviceCloudInfoJsonParse;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Must be hosted by AddDeviceActivity, because onAttach casts the context to that type and every
 * navigation call goes through it.
 */
public class AddDeviceManualFragment extends BaseFragment<FragmentAddDeviceManualBinding> {

    private static final String TAG = "AddDeviceManualFragment";

    /**
     * Set in onAttach, so it is null until the fragment is attached; click handlers and callbacks
     * all depend on it.
     */
    private AddDeviceActivity mActivity;

    /**
     * Ties the ID field to its clear icon; it is kept as a field only so the helper lives as long
     * as the fragment.
     */
    private EditTextUtil mEtuDeviceID;

    /**
     * Request code passed to startActivityForResult for the scanner and checked in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 1;
    /**
     * Request code for the camera permission; EasyPermissions uses it to re-run the method
     * annotated with the same value once the permission is granted.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;

    /**
     * QR details for the device being added. The scanner result sets it, queryDevicePlatformInfo
     * builds it, and onClicked clears it when the typed ID no longer matches. It is handed to
     * AddDeviceActivity as part of the next step.
     */
    private DeviceQR mDeviceQR;
    /**
     * Generation counters for the bind-status and online queries. Each new query takes the next
     * value, and a cancel bumps both. A posted callback acts only if its captured value still
     * equals the field, so late replies from an abandoned query are ignored.
     */
    private int mQueryDeviceBindStateId;
    private int mQueryDeviceOnlineId;

    public static AddDeviceManualFragment newInstance() {
        return new AddDeviceManualFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity, which makes the hosting
        // requirement fail early instead of at the first click.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These views are the ones onClicked switches on.
        return new int[] {R.id.btn_left_common_top_bar, R.id.btn_next, R.id.iv_scan_qrcode, R.id.tv_get_back_device};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;
            case R.id.btn_next: {
                // The ID is trimmed before parsing, so surrounding spaces from a paste or a scan
                // do not make it invalid.
                final String strDeviceID = binding.etDeviceId.getText().toString().trim();
                int nDeviceID;
                try {
                    // Any parse failure maps to 0, which the next check rejects. For example,
                    // "abc", or "99999999999" (above Integer.MAX_VALUE), both become 0 and show
                    // the invalid-ID toast even if isValidDeviceID accepts the string.
                    nDeviceID = Integer.parseInt(strDeviceID);
                } catch (Exception e) {
                    nDeviceID = 0;
                }
                if (!(DeviceManager.getInstance().isValidDeviceID(strDeviceID)) || nDeviceID == 0) {
                    mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                    return;
                }

                if (GlobalConfiguration.isSupportNewPlatform) {
                    // A scanned QR is reused only while the typed ID still equals its device ID.
                    // Editing the field after a scan therefore forces the cloud lookup instead of
                    // trusting stale QR data.
                    if (mDeviceQR != null && nDeviceID == mDeviceQR.getDeviceId()) {
                        if (mDeviceQR.getProductType() == 2) { // type为2，表示IoT设备
                            queryBindStatusAndIsInPinCodeMode(nDeviceID);
                        } else {
                            // 手动添加单个设备
                            addDeviceManually(String.valueOf(nDeviceID));
                        }
                    } else {
                        // Cleared before the lookup so a mismatched earlier scan cannot leak into
                        // the bind flow; queryDevicePlatformInfo may then set a new one.
                        mDeviceQR = null;
                        queryDevicePlatformInfo(nDeviceID);
                    }
                } else {
                    // 手动添加单个设备
                    addDeviceManually(String.valueOf(nDeviceID));
                }
                break;
            }
            case R.id.iv_scan_qrcode:
                checkPermissionCamera();
                break;
            case R.id.tv_get_back_device:
                // The listed view is matched here, but this case takes no action.
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only from 8 characters on. For example, "1234567" keeps it
                // disabled and "12345678" enables it. The watcher also fires when onActivityResult
                // sets scanned text, so scanned IDs enable it too.
                if (s != null && !(s.equals("")) && s.length() >= 8) {
                    binding.btnNext.setEnabled(true);
                } else{
                    binding.btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results are handled here; other request codes just reach the superclass.
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);

            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    break;

                case Activity.RESULT_OK:
                    if (data != null) {
                        // The scanned ID is placed in the field, and the cursor is moved to its
                        // end so the user can keep editing from there.
                        final String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        if (strDeviceID != null) {
                            LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID);
                            binding.etDeviceId.setText(strDeviceID);
                            binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());

                            DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                            // Assigned even when the extra is absent, so a scan without QR details
                            // clears any DeviceQR left from an earlier scan.
                            mDeviceQR = deviceQR;
                            if (deviceQR != null) {
                                deviceQR.getProductType();
                            }

                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;

                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Because of the annotation, EasyPermissions calls this method again after the camera
     * permission is granted, and the scanner then opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            // Already have permission, do the thing
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            // Extra read by CaptureActivity; the result comes back through onActivityResult with
            // REQUEST_CODE_FOR_QRCODE.
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale),
                    REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // A denial that can still be asked again is left silent. Only a permanent denial opens the
        // app-settings dialog, since the system will no longer show the prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
                    .setTitle(getString(R.string.str_necessary_permission))
                    .build()
                    .show();
        }
    }

    private void addDeviceManually(String strDeviceID) {
        // Adds the device locally with the fixed user name "admin" and an empty password. The
        // returned code alone picks the branch below.
        int result = DeviceManager.getInstance().addDeviceFromManually(strDeviceID, "admin", "");
        LogUtil.i(TAG, "run: 手动添加设备 -> deviceID: " + strDeviceID + " ,deviceUserName: " + "admin" + " ,result = " + result);

        switch (result) {
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS:
                // Re-reading the saved row is only logged; navigation goes ahead even if the
                // lookup returns null.
                DeviceInfo info = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(strDeviceID));
                if (info != null) {
                    LogUtil.i(TAG, "run: 手动添加成功,获取添加后的设备数据 -> deviceID: " + info.getnDevID() + " ,deviceUserName = " +
                            info.getStrUsername() + " ,groupId = " + info.getnGroupId());
                } else {
                    LogUtil.i(TAG, "run: 手动添加设备成功后，从数据看获取设备信息失败");
                }
                // The bundle carries the same ID, user name and password to
                // NewDeviceSetNicknameFragment, which is pushed onto the back stack so Back
                // returns here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(strDeviceID));
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");

                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                newDeviceSetNicknameFragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID:
                mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_USERNAME_INVALID:
                mActivity.showToast(getResources().getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST:
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                // A duplicate still leads somewhere useful: the home page is opened with a refresh
                // flag and the device ID, and this activity is finished.
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", Integer.parseInt(strDeviceID));
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Asks the cloud which platform the device belongs to. A first data entry with the same did
     * and platform 1 leads to the bind-status flow; any other successful reply falls back to
     * addDeviceManually. Errors end in a toast.
     */
    private void queryDevicePlatformInfo (int did) {
        LogUtil.d(TAG, "queryDevicePlatformInfo() called with: did = [" + did + "]");
        // Cancelling the loading dialog cancels the HTTP call itself; onFailure then sees
        // isCanceled and stays silent.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelQueryDevicePlatformInfo();
            }
        });
        OkHttpUtils.queryDevicePlatformInfo(did, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "queryDevicePlatformInfo-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doSomeOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // Status is checked before cancellation, so a non-2xx reply reports -2 even after
                // a cancel.
                if (!response.isSuccessful()) {
                    doSomeOnFail(-2);
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    // The body can be read only once, so it is kept in strBody for logging and
                    // parsing.
                    strBody = response.body().string();
                }

                LogUtil.d(TAG, "queryDevicePlatformInfo-onResponse: strBody=" + strBody);
                DeviceCloudInfoJsonParse jsonParse = null;
                try {
                    // Malformed JSON is swallowed and leaves jsonParse null, and a null body also
                    // gives null; both end in doSomeOnFail(-3).
                    jsonParse = new Gson().fromJson(strBody, DeviceCloudInfoJsonParse.class);
                } catch (Exception e) {

                }

                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }

                // 1200 is the only code treated as success; any other code is passed to
                // doSomeOnFail, which shows the same toast whatever the code.
                if (jsonParse.getCode() == 1200) {
                    if (jsonParse.getData() != null) {
                        // An empty data list, a different did or another platform value all go to
                        // the else branch and add the device locally instead of failing.
                        if (jsonParse.getData().size() > 0
                                && jsonParse.getData().get(0).getDid() == did
                                && jsonParse.getData().get(0).getPlatform() == 1) {
                            String strModel = jsonParse.getData().get(0).getModel();
                            if (strModel == null) {
                                strModel = "";
                            }

                            // Each dps entry is turned back into JSON so its numeric keys can be
                            // read. Key "30" fills the product code, "10" the year and "20" the
                            // week. Only the first matching key of an entry counts, and a later
                            // entry overwrites an earlier one.
                            List<Object> objectList = jsonParse.getData().get(0).getDps();
                            if (objectList != null) {
                                String strProductCode = "";
                                int nYear = 0, nWeek = 0;
                                Gson gson = new Gson();
                                for (Object obj : objectList) {
                                    LogUtil.d(TAG, "queryDevicePlatformInfo-onResponse: objType=" + obj.getClass().getSimpleName());
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(gson.toJson(obj));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (jsonObject != null) {
                                        if (jsonObject.has("30")) {
                                            try {
                                                strProductCode = jsonObject.getString("30");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (jsonObject.has("10")) {
                                            try {
                                                nYear = jsonObject.getInt("10");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (jsonObject.has("20")) {
                                            try {
                                                nWeek = jsonObject.getInt("20");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // The literal reduces to a fixed product code once the caret is
                                // removed. A match builds the DeviceQR from structured fields with
                                // the model ID looked up from strModel; any other code builds it
                                // from a caret-joined string.
                                if ("HSC^".replace("^", "").equals(strProductCode)) {
                                    int nModelId = QRCodeUtils.getDevModelId(strModel);
                                    mDeviceQR = new DeviceQR(GlobalDefines.createDeviceQRInfoIoT(
                                            did,
                                            1,
                                            0,
                                            nModelId, nYear, nWeek, null, null)
                                    );
                                    // Both branches mark the DeviceQR as spliced, so later code
                                    // can tell it came from this lookup rather than from a scan.
                                    mDeviceQR.setSplicingCreate(true);
                                } else {
                                    // For did 12345678, year 21 and week 5, the string is
                                    // strProductCode + "^12345678^" + strModel + "^21^5".
                                    mDeviceQR = new DeviceQR(strProductCode + "^" + did + "^" + strModel + "^" + nYear + "^" + nWeek);
                                    mDeviceQR.setSplicingCreate(true);
                                }
                            }

                            // UI work is posted to the fragment's handler instead of running on
                            // the OkHttp callback thread. mDeviceQR is already set when
                            // queryBindStatusAndIsInPinCodeMode reads it.
                            mBaseFragmentHandler.post(new Runnable() {
                               @Override
                               public void run() {
                                   mActivity.dismissLoadingDialog();
                                   queryBindStatusAndIsInPinCodeMode(did);
                               }
                            });
                        } else {
                            // 手动添加单个设备
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    addDeviceManually(String.valueOf(did));
                                }
                            });
                        }

                    } else {
                        // A success code with null data counts as a failure, unlike an empty list,
                        // which falls back to a local add.
                        doSomeOnFail(-4);
                        return;
                    }
                } else {
                    doSomeOnFail(jsonParse.getCode());
                }
            }

            // Every failure path funnels here. The error code is only logged, and the user always
            // sees the same platform-info toast after the dialog closes.
            private void doSomeOnFail (int errCode) {
                LogUtil.d(TAG, "queryDevicePlatformInfo-doSomeOnFail() called with: errCode = ["
                        + errCode + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.query_device_platform_info_fail);
                    }
                });
            }
        });
    }

    /**
     * 查询IoT设备的我的设备列表里的绑定状态
     * 查询设备是否在配置模式
     */
    private void queryBindStatusAndIsInPinCodeMode (final int nDid) {
        LogUtil.d(TAG, "queryBindStatusAndIsInPinCodeMode() called with: did = [" + nDid + "], deviceQR = ["
                + mDeviceQR + "]");
        // Pair type comes from the QR's first-config value and stays 0 when no QR is known. It
        // later chooses the route when the device reports code 7403.
        int nPairType = 0;
        if (mDeviceQR != null) {
            nPairType = mDeviceQR.getFirstConfig();
        }

        final int nDeviceID = nDid;
        final int finalType = nPairType;
        // mDeviceQR is captured now because the network replies arrive later, after another scan
        // or lookup may have replaced the field.
        final DeviceQR finalDeviceQR = mDeviceQR;
        // Each call takes fresh generation values. A second Next press makes the first query's
        // callbacks see a mismatch and do nothing.
        final int queryDeviceBindStateId = ++mQueryDeviceBindStateId;
        final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Bumping both counters on cancel invalidates the captured IDs, so replies that
                // still arrive after the user cancels neither close dialogs nor navigate.
                mQueryDeviceBindStateId++;   // 防重
                mQueryDeviceOnlineId++;
            }
        });
        OkHttpUtil.getAuthorizeToken(nDeviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strBody = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    // the body carries the bind token, so only its presence is logged
                    LogUtil.d(TAG, "getAuthorizeToken:onResponse: hasBody=" + (strBody != null));
                    String strAuthorizeToken = null;
                    // Defaults of -1 mean "no answer". If parsing stops partway, only the fields
                    // read so far change. For example, {"result":1,"error_code":37004} throws at
                    // bind_token, yet nErrorCode is already 37004, so the 37004 branch still runs.
                    int nError = -1, nErrorCode = -1;
                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            nError = jsonObject.getInt("result");
                            nErrorCode = jsonObject.getInt("error_code");
                            strAuthorizeToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The pin-code query starts only when result and error_code are both 0 and a
                    // bind token was read. It is started from the posted runnable, so a cancel in
                    // between stops it from being sent.
                    if (nError == 0 && nErrorCode == 0 && strAuthorizeToken != null) {
                        final String finalAuthorizeToken = strAuthorizeToken;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    /**
                                     * 查询设备是否在配对模式
                                     */
                                    OkHttpUtils.queryIotDeviceIsInPinCodeMode(nDeviceID, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Failures of this second request go through the local
                                            // doSomeOnFail, which checks the online counter rather
                                            // than the bind counter.
                                            doSomeOnFail(-1);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            if (!response.isSuccessful()) {
                                                doSomeOnFail(-2);
                                                return;
                                            }
                                            if (call.isCanceled()) {
                                                return;
                                            }

                                            String strBody = null;
                                            if (response.body() != null) {
                                                strBody = response.body().string();
                                            }

                                            LogUtil.d(TAG, "queryIotDeviceInPinCodeMode-onResponse: strBody=" + strBody);
                                            IotOnlineDeviceBindJsonParse jsonParse = null;
                                            try {
                                                // Parse errors are swallowed, and a null result ends
                                                // in doSomeOnFail(-3).
                                                jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                            } catch (Exception e) {

                                            }

                                            if (jsonParse == null) {
                                                doSomeOnFail(-3);
                                                return;
                                            }
                                            final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The online counter guards this step, so a cancel
                                                    // during the second request drops the reply.
                                                    if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                        mActivity.dismissLoadingDialog();
                                                        if (finalJsonParse
                                                                .getCode() == 7406) {
                                                            // Code 7406 relaunches AddDeviceActivity with route
                                                            // 10, the new-platform type, the captured pair type,
                                                            // DeviceQR and bind token, then finishes the current
                                                            // activity.
                                                            AddDeviceActivity.actionStart(mActivity,
                                                                    10,
                                                                    nDeviceID,
                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    1,
                                                                    finalType,
                                                                    finalDeviceQR, finalAuthorizeToken);
                                                            mActivity.finish();
                                                        }   else if (finalJsonParse
                                                                .getCode() == 7403) {
                                                            // For code 7403, pair type 8 uses route 11 through
                                                            // the long overload; any other pair type uses the
                                                            // short overload, which passes the pair type
                                                            // directly.
                                                            if (finalType == 8) {
                                                                AddDeviceActivity.actionStart(mActivity,
                                                                        11,
                                                                        nDeviceID,
                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                        0,
                                                                        finalType,
                                                                        finalDeviceQR, finalAuthorizeToken);
                                                            } else {
                                                                AddDeviceActivity.actionStart(mActivity,
                                                                        finalType,
                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                        finalDeviceQR, finalAuthorizeToken);
                                                            }

                                                            mActivity.finish();
                                                        } else {
                                                            // Any other code shows the generic network-error
                                                            // toast through the same guarded path.
                                                            doSomeOnFail(finalJsonParse.getCode());
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        private void doSomeOnFail (final int errCode) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                        mActivity.dismissLoadingDialog();
                                                        mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    } else if (nErrorCode == 37001) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    mActivity.dismissLoadingDialog();
                                    mActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    } else if (nErrorCode == 37004) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    mActivity.dismissLoadingDialog();
                                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage =
                                            DeviceManager.getInstance().queryDeviceFromListByDeviceId(nDeviceID);
                                    if (deviceInfoWithAlarmMessage != null) {
                                        AddDeviceActivity.actionStart(mActivity,
                                                9,
                                                nDeviceID,
                                                Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                10,
                                                finalType,
                                                finalDeviceQR, null);
                                    } else {
                                        AddDeviceActivity.actionStart(mActivity,
                                                9,
                                                nDeviceID,
                                                Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                10,
                                                finalType,
                                                finalDeviceQR, null);
                                    }
                                    mActivity.finish();
                                }
                            }
                        });
                    } else if (nErrorCode == 37005) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    mActivity.dismissLoadingDialog();
                                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage =
                                            DeviceManager.getInstance().queryDeviceFromListByDeviceId(nDeviceID);
                                    // For error code 37005, a device already in the local list
                                    // with share save type gets route 18; any other case gets
                                    // route 17. Both pass no bind token.
                                    if (deviceInfoWithAlarmMessage != null
                                            && deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                        // 该设备是APP中的分享设备
                                        AddDeviceActivity.actionStart(mActivity,
                                                18,
                                                nDeviceID,
                                                Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                10,
                                                finalType,
                                                finalDeviceQR, null);
                                    } else {
                                        AddDeviceActivity.actionStart(mActivity,
                                                17,
                                                nDeviceID,
                                                Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                10,
                                                finalType,
                                                finalDeviceQR, null);
                                    }
                                    mActivity.finish();
                                }
                            }
                        });
                    } else {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    mActivity.dismissLoadingDialog();
                                    mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                } else {
                    // A non-2xx reply to the token request is reported the same way as a transport
                    // failure.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }
        });
    }

}
