/*
 * Shows one result screen of the add-device flow, picked by the numeric show type mShowType, and
 * routes its two action buttons by that type. initPage fills the layout from mShowType and its
 * platform and selection values. onClicked then either adds the device locally through
 * DeviceManager and moves to the home page or the nickname fragment, or it asks the server for a
 * share link, a bind token or the device's online state. Network callbacks run off the UI thread
 * and post their work through mBaseFragmentHandler. The bind-token and status-query callbacks
 * first compare a captured request id with mGetBindTokenId or mQueryDeviceOnlineId, so that late
 * results are dropped. The host must be an AddDeviceActivity, because onAttach casts to it.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceExistBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.ConfigNetResetDevTipDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceStateFragment extends BaseFragment<FragmentAddDeviceExistBinding> {

    private static final String TAG = "AddDeviceExistFragment";

    /**
     * Set in onAttach; every toast, loading dialog, navigation step and finish in this class goes
     * through it.
     */
    private AddDeviceActivity mActivity;

    /**
     * Zero means no device id: initPage then skips filling and showing the device-id label.
     */
    private int mDeviceID = 0;
    /**
     * Compared against Defines.DEVICE_PLATFORM_TYPE_NEW to choose between new-platform and
     * old-platform text and behaviour.
     */
    private int mPlatform = 0;
    /**
     * The value 0x08 hides the reconfigure button for old-platform devices, and on the new
     * platform it makes the reset dialog query online state instead of calling configAgain; any
     * other value is passed to configAgain as is.
     */
    private int mSelected = 0;

    /**
     * Type 18 gets the same layout as 9 but without the reconfigure button. Its view button falls
     * to the generic addDevice(false) branch in onClicked, because only 9 is matched there.
     */
    private int mShowType = 0;//9、18-设备已添加 10-设备在线 11-设备不在线 13-APQR码扫码后跳转本界面 15-设备未联网 17-绑定码已被使用
    /**
     * When this is null or empty and the online button is pressed, getBindToken fetches it first;
     * once set, it is handed to AddDeviceOnlineFragment.
     */
    private String mBindToken; //绑定码
    private String mFastPin; //快捷设备消息

    /**
     * Pre-incremented for each new request and incremented when its loading dialog is cancelled; a
     * callback acts only if its captured id still equals this value.
     */
    private int mGetBindTokenId = 0;//请求标识，用于丢弃过期的绑定码请求结果
    /**
     * Besides the pre-increment per query, it is also bumped by dialog cancel and by onStop, so a
     * result arriving after the page stops is ignored.
     */
    private int mQueryDeviceOnlineId = 0;//请求标识，用于丢弃过期的设备状态查询结果

    public AddDeviceStateFragment() {
    }

    /**
     * Stores the values straight into fields; the no-argument constructor leaves them at zero and
     * null, which gives show type 0 and the generic branches.
     */
    public AddDeviceStateFragment(int deviceID, int platform, int selected, int type, String token, String fastPin) {
        mDeviceID = deviceID;
        mPlatform = platform;
        mSelected = selected;
        mShowType = type;
        mBindToken = token;
        mFastPin = fastPin;
    }

    /**
     * Plain pass-through to the six-argument constructor; the parameter names only mirror the
     * fields.
     */
    public static AddDeviceStateFragment newInstance(int mDeviceID, int mPlatform, int mSelected, int mShowType, String mBindToken, String mFastPin) {
        return new AddDeviceStateFragment(mDeviceID, mPlatform, mSelected, mShowType, mBindToken, mFastPin);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is of any other type.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        initPage();
    }

    @Override
    protected int[] bindClickId() {
        // Only these four ids reach onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_view_device, R.id.tv_share_device, R.id.tv_config_net_again};
    }

    @Override
    protected void onClicked(View v) {
        // Ignores taps that come within 500 ms of the previous accepted one.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        // Drops the click unless the fragment in fl_add_device_container is of this class, for
        // example when a fragment of another type has been pushed over it.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (fragment == null || !(fragment instanceof AddDeviceStateFragment)) {
            LogUtil.w("xdt_test_20211229", "不是AddDeviceStateFragment点的");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                //返回上一页
                mActivity.popFragment();

                break;
            case R.id.tv_view_device:
                // Checks run in order, and types 10 and 11 take their own path only on the new
                // platform with isSupportNewPlatform set. For example, type 10 on an old platform
                // falls to addDevice(false), which adds locally and opens the nickname screen.
                if (mShowType == 9) {//设备已添加
                    viewDevice();
                } else if (mShowType == 13) {
                    //APQR码扫码后跳转本界面
                    addDevice(true);
                } else if (mShowType == 15) {
                    //视频设备未联网
                    mActivity.configAgain(0x10);
                } else if (mShowType == 10 && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.isSupportNewPlatform) {
                    //设备在线
                    if (mBindToken == null || mBindToken.length() == 0) {
                        // Pre-incrementing makes this request's id the current one, so any earlier
                        // token request still in flight is ignored when it returns.
                        getBindToken(++mGetBindTokenId);
                    } else if (mActivity != null) {
                        // A token is already known, so the request is skipped and the flow goes
                        // straight to the online screen.
                        mActivity.addFragmentToBackStack(AddDeviceOnlineFragment.newInstance(mDeviceID, mPlatform, mSelected, mShowType, mBindToken, mFastPin));
                    }
                } else if (mShowType == 11 && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.isSupportNewPlatform) {//设备不在线
                    // Query type 1 redraws the page only on code 7406 (online). An offline answer
                    // or a failure only dismisses the loading dialog and leaves type 11 on screen.
                    queryDeviceIsInPinCodeMode(1, ++mQueryDeviceOnlineId, mDeviceID);
                } else if (mShowType == 17) {//绑定码已被使用
                    mActivity.finish();
                    // Also closes the capture activity by class name, so the user does not land
                    // back on the scanner.
                    ActivityManager.getActivityManager().finishActivity(CaptureActivity.class.getName());
                } else {
                    // Used for type 18, for type 0, and for types 10 and 11 when the new-platform
                    // conditions fail.
                    addDevice(false);
                }

                break;
            case R.id.tv_share_device:
                //分享设备
                shareDevice();

                break;
            case R.id.tv_config_net_again:
                if (mShowType == 9) {//设备已添加
                    showResetTipDialog();
                } else if (mShowType == 13) {
                    //APQR码扫码后跳转本界面
                    addDevice(false);
                } else if (mShowType == 15) {
                    //视频设备未联网
                    addDevice(false, true, true);
                } else if (mShowType == 17) {//绑定码被使用
                    // Opens the feedback page in the H5 activity with mode 6.
                    H5PayActivity.actionStart(mActivity, OkHttpUtil.getFeedbackUrl(mActivity), 6);
                } else {
                    // Resets addDeviceType to 0 before the activity checks camera permission.
                    mActivity.addDeviceType = 0;
                    mActivity.checkPermissionCamera();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the status-query id is bumped here; a bind-token result that arrives after stop can
        // still push AddDeviceOnlineFragment.
        mQueryDeviceOnlineId++;
    }

    private void addDevice(boolean isShowLiveView) {
        // Defaults to a non-4G, QR-code add.
        addDevice(isShowLiveView, false, true);
    }

    private void addDevice(boolean isShowLiveView, boolean is4gScanAdd, boolean isQrCodeAdd) {
        // Always adds with user name "admin" and an empty password. The integer result is mapped
        // in the switch below: 0 success, 1 bad id, 2 bad user name, 3 already added, anything
        // else failure.
        int result = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(mDeviceID), "admin", "");
        LogUtil.i(TAG, "run: addDevice -> deviceID: " + mDeviceID + " ,result = " + result);

        switch (result) {
            case 1://设备ID无效
                mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2://用户名无效
                mActivity.showToast(getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3://设备已添加
                // An already-added device is treated like screen type 9 and opened on the home
                // page.
                viewDevice();
                break;
            case 0://添加成功
                // This lookup is only used for the log lines below; a null result does not stop
                // the flow.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);

                if (deviceInfo != null) {
                    LogUtil.i(TAG, "run: addDevice,获取添加后的设备数据 -> deviceID: " + deviceInfo.getnDevID() + " ,deviceUserName = " + deviceInfo.getStrUsername() + " ,groupId = " + deviceInfo.getnGroupId());
                } else {
                    LogUtil.i(TAG, "run: addDevice，从数据看获取设备信息失败");
                }

                if (isShowLiveView) {
                    //进入视频界面
                    Intent liveViewIntent = new Intent(mActivity, HomePageActivity.class);
                    liveViewIntent.putExtra("KEY_REFRESH_LIST", true);
                    liveViewIntent.putExtra("KEY_NEW_ADD_DEVICE", true);
                    liveViewIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                    liveViewIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                    liveViewIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                    liveViewIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", "");

                    liveViewIntent.putExtra("KEY_IS_4G_SCAN_ADD_DEVICE", is4gScanAdd);
                    liveViewIntent.putExtra("KEY_IS_QR_CODE_ADD_DEVICE", isQrCodeAdd);
                    liveViewIntent.putExtra("KEY_IS_OPEN_PLAYER", true);

                    // The QR content is attached only when the activity holds a QR object whose
                    // isSplicingCreate is false.
                    if (mActivity.mDeviceQR != null && !mActivity.mDeviceQR.isSplicingCreate()) {
                        LogUtil.i("xdt_test_20211209", "mActivity.mDeviceQR.getContent() = " + mActivity.mDeviceQR.getContent());
                        liveViewIntent.putExtra("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                    } else {
                        LogUtil.i("xdt_test_20211209", "mActivity.mDeviceQR.getContent() = null");
                    }

                    liveViewIntent.putExtra("device_id", mDeviceID);

                    mActivity.startActivity(liveViewIntent);
                    // Finishing makes Back from the home page skip this flow.
                    mActivity.finish();
                } else {
                    //进入设置设备昵称
                    Bundle bundle = new Bundle();

                    // This branch passes fixed flag values, 4G scan true and open player false,
                    // and does not use the is4gScanAdd or isQrCodeAdd parameters.
                    bundle.putBoolean("KEY_REFRESH_LIST", true);
                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                    bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                    bundle.putBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", true);
                    bundle.putBoolean("KEY_IS_OPEN_PLAYER", false);

                    NewDeviceSetNicknameFragment baseFragment = NewDeviceSetNicknameFragment.newInstance();
                    baseFragment.setArguments(bundle);
                    mActivity.addFragmentToBackStack(baseFragment);
                }
                break;
            default://添加失败
                mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Closes the whole add-device activity, not just this fragment.
     */
    public void backMethod() {
        mActivity.finish();
    }

    private void initPage() {
        // Returns without touching the views while binding is null.
        if (binding == null) {
            return;
        }

        // Example: id 123 is formatted into save_qrcode_device_id as "123", and the block is made
        // visible; with id 0, both stay as the layout defines them.
        if (mDeviceID != 0) {
            binding.tvDeviceName.setText(getResources().getString(R.string.save_qrcode_device_id, String.valueOf(mDeviceID)));
            binding.clAddDeviceExistLayout.setVisibility(View.VISIBLE);
        }

        // Each branch sets only some views, and queryDeviceIsInPinCodeMode can call this again
        // after changing mShowType. Views a branch does not touch, such as tvTopSubTips or the
        // visibility of tvConfigNetAgain, keep what an earlier call gave them.
        if (mShowType == 11) {//设备不在线
            if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台
                binding.tvTopTitle.setText(R.string.device_disconnected);
                binding.tvTopTips.setText(R.string.device_online_can_add);
                binding.tvTopSubTips.setText(R.string.device_offline_tips);
                binding.tvTopSubTips.setTextColor(getResources().getColor(R.color.ColorSecondary));
                binding.tvTopSubTips.setVisibility(View.VISIBLE);
                binding.tvViewDevice.setText(R.string.refresh_device_status);
            } else {
                binding.tvTopTitle.setText(R.string.device_offline);
                binding.tvTopTips.setText(R.string.device_offline_tips);
                binding.tvTopSubTips.setVisibility(View.GONE);
                binding.tvViewDevice.setText(R.string.str_Add_device);
            }

            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_offline);
            binding.tvConfigNetAgain.setText(R.string.add_other_device);
        } else if (mShowType == 9 || mShowType == 18) {//设备已添加
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_added);
            binding.tvTopTips.setText(R.string.go_to_device_list_view_device);
            binding.tvTopTitle.setText(R.string.device_added);
            binding.tvViewDevice.setText(R.string.view_device);
            binding.tvConfigNetAgain.setText(R.string.config_net_again);

            // Example: old platform with mSelected 0x08 hides reconfigure; a new-platform device
            // with 0x08 shows it; type 18 always hides it.
            if (((mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) && (mSelected == 0x08)) || mShowType == 18) {
                //不显示重新配网
                binding.tvConfigNetAgain.setVisibility(View.GONE);
            } else {
                binding.tvConfigNetAgain.setVisibility(View.VISIBLE);
            }
        } else if (mShowType == 10) { //设备在线
            if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.tvTopTitle.setText(R.string.device_connected);
            } else {
                binding.tvTopTitle.setText(R.string.device_is_online);
            }
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_connected);
            binding.tvTopTips.setText(R.string.add_device_to_device_list);
            binding.tvViewDevice.setText(R.string.str_Add_device);
            binding.tvConfigNetAgain.setText(R.string.add_other_device);
        } else if (mShowType == 13) {
            //APQR码扫码后跳转本界面
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_hotspot);
            binding.tvTopTips.setText(R.string.qr_code_scan_connect_device_ap_content);
            binding.tvTopTitle.setText(R.string.qr_code_scan_connect_device_ap_title);
            binding.tvViewDevice.setText(R.string.qr_code_scan_connect_device_ap_view_live_preview);
            binding.tvConfigNetAgain.setText(R.string.qr_code_scan_connect_device_ap_add_device);
        } else if (mShowType == 15) {//视频设备未联网
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_notconnected);
            binding.tvTopTips.setText(R.string.selece_connect_network_tips);
            binding.tvTopTitle.setText(R.string.device_not_connected);
            binding.tvViewDevice.setText(R.string.selece_connect_network_tips_1);
            binding.tvConfigNetAgain.setText(R.string.selece_connect_network_tips_2);
        } else if (mShowType == 17) {//绑定码已被使用
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_bind);
            // Html.fromHtml renders the markup held in the device_bound_share string resource.
            binding.tvTopTips.setText(Html.fromHtml(getString(R.string.device_bound_share)));
            binding.tvTopTitle.setText(R.string.device_bound);
            binding.tvViewDevice.setText(R.string.str_confirm);
            binding.tvConfigNetAgain.setText(R.string.online_service);
            binding.tvConfigNetAgain.setVisibility(View.VISIBLE);
        }
    }

    private void viewDevice() {
        //进入视频界面
        Intent liveViewIntent = new Intent(mActivity, HomePageActivity.class);
        liveViewIntent.putExtra("KEY_REFRESH_LIST", true);

        liveViewIntent.putExtra("device_id", mDeviceID);

        mActivity.startActivity(liveViewIntent);

        mActivity.finish();
    }

    private void shareDevice() {
        LogUtil.i(TAG, "run：shareDevice");
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
        if (deviceInfo != null) {
            // Sharing needs a stored device password; with none set, a toast is shown and no
            // request is made.
            if (TextUtils.isEmpty(deviceInfo.getStrPassword())) {//未设置设备密码
                mActivity.showToast(getString(R.string.str_not_set_password), Toast.LENGTH_SHORT);
            } else {
                getShareLink();
            }
        } else {
            LogUtil.i(TAG, "run：shareDevice -> deviceInfo == null");
        }


    }

    private void getShareLink() {
        LogUtil.i(TAG, "run: getShareLink");
        // Without network access, only the network-error toast is shown and no request is sent.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // The cancel listener is empty, so cancelling the dialog does not stop a request that
            // is already running or its later handling.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            OkHttpUtil.getH5Link(mActivity, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtil.e(TAG, "run: getShareLink -> onFailure -> exception: " + e.toString());
                    // A cancelled call is dropped without a toast.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        int result = -1, errorCode = -1;
                        String responseData = null;

                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseData for
                            // parsing.
                            responseData = response.body().string();
                        }

                        LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);

                        if ((responseData != null) && (!call.isCanceled())) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                result = jsonObject.getInt("result");
                                errorCode = jsonObject.getInt("error_code");
                                // Both result and error_code must be 0; a missing key throws
                                // JSONException and goes through handleFailure.
                                if ((result == 0) && (errorCode == 0)) {
                                    String link = jsonObject.getString("share_link");
                                    if (mBaseFragmentHandler != null) {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                H5PayActivity.actionStart(mActivity, link + "&device_id=" + mDeviceID, 0);
                                                mActivity.finish();
                                            }
                                        });
                                    }
                                } else {
                                    handleFailure();
                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                                LogUtil.e(TAG, "run: getH5Link -> exception: " + jsonException.toString());
                                handleFailure();
                            }
                        } else if (!call.isCanceled()) {
                            handleFailure();
                        }
                    } else if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                // Posts only when the handler is not null; otherwise the failure is dropped and
                // the dialog stays open.
                private void handleFailure() {//因为请求网络是在非UI线程，所以需要放到消息池中弹窗
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }

                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * queryType 1 comes from the offline screen's refresh and 2 from the reset dialog. Only type 2
     * switches the page to offline when the device turns out to be offline or the query fails.
     */
    private void queryDeviceIsInPinCodeMode(final int queryType, final int queryDeviceOnlineId, int did) {
        LogUtil.d(TAG, "queryDeviceIsInPinCodeMode() called with: queryType = [" + queryType + "], queryDeviceOnlineId = [" + queryDeviceOnlineId + "], did = [" + did + "]");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling invalidates this query, so its posted result does nothing.
                mQueryDeviceOnlineId++;
            }
        });
        OkHttpUtils.queryIotDeviceIsInPinCodeMode(did, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "queryIotDeviceIsInPinCodeMode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // The negative codes -1, -2 and -3 (transport failure, non-success HTTP,
                // unparseable body) are only logged; they lead to the same handling.
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // An HTTP error is reported even if the call was cancelled; the id check on the UI
                // thread still drops it when stale.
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
                LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    // A malformed body or any Gson error leaves jsonParse null and ends as failure
                    // -3.
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception ignore) {
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread and does nothing if a newer query, a cancel or
                        // onStop changed the id.
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                            // 7406 switches to the online screen (type 10) and redraws it. 7403
                            // sets offline only for query type 2; with type 1 it only closes the
                            // dialog. Other codes go to doSomeOnFail.
                            if (finalJsonParse.getCode() == 7406) {//设备在线
                                mShowType = 10;
                                initPage();
                            } else if (finalJsonParse.getCode() == 7403) {
                                if (queryType == 2) {//设备不在线
                                    mShowType = 11;
                                    initPage();
                                }
                            } else {
                                // Posts a second runnable that checks the id again; the dialog is
                                // already dismissed at this point.
                                doSomeOnFail(finalJsonParse.getCode());
                            }
                        }

                    }
                });
            }

            private void doSomeOnFail(final int errorCode) {
                LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale results are ignored, so an old query cannot switch the page after
                        // a newer one started.
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                            if (queryType == 2) {//设备不在线
                                mShowType = 11;
                                initPage();
                            }
                        }
                    }
                });
            }
        });
    }

    private void getBindToken(final int getBindTokenId) {
        LogUtil.d(TAG, "getBindToken() called with: getBindTokenId = [" + getBindTokenId + "]");
        // Cancelling the dialog bumps mGetBindTokenId, so the pending token result neither
        // navigates nor shows a toast.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mGetBindTokenId++;
            }
        });
        // The argument 0 is passed through to the request helper unchanged.
        OkHttpUtil.getAuthorizeToken(0, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getBindTokenId == mGetBindTokenId) {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                String strBody = null;
                // The -1 defaults send any non-success HTTP, empty body or JSON error to the final
                // generic branch. Example: result 0 and error_code 0 but no bind_token key leaves
                // token null and ends in the network-error toast.
                int result = -1;
                int errorCode = -1;
                String token = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtil.d(TAG, "getAuthorizeToken-onResponse: " + strBody);
                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            result = jsonObject.getInt("result");
                            errorCode = jsonObject.getInt("error_code");
                            token = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (result == 0 && errorCode == 0 && token != null) {
                    //获取绑定码，成功 -> 显示扫码页面
                    mBindToken = token;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getBindTokenId == mGetBindTokenId && mActivity != null) {
                                // This path pushes the next fragment without dismissing the
                                // loading dialog.
                                mActivity.addFragmentToBackStack(AddDeviceOnlineFragment.newInstance(mDeviceID, mPlatform, mSelected, mShowType, mBindToken, mFastPin));
                            }
                        }
                    });
                } else if (errorCode == 37001) {
                    //获取绑定码，服务器错误 -> 吐司弹窗
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Like every branch here, the toast and the dialog dismiss happen only
                            // while this request's id is still current.
                            if (getBindTokenId == mGetBindTokenId) {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });

                } else if (errorCode == 37004) {
                    //获取绑定码，设备已被绑定 -> 吐司弹窗
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getBindTokenId == mGetBindTokenId) {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.device_bound), Toast.LENGTH_SHORT);
                            }
                        }
                    });

                } else if (errorCode == 37005) {
                    //获取绑定码，设备已绑定到其他账号 -> 吐司弹窗
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getBindTokenId == mGetBindTokenId) {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            }
                        }
                    });

                } else {
                    //获取绑定码，其它错误 -> 吐司弹窗【网络错误】
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getBindTokenId == mGetBindTokenId) {
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });

                }
            }
        });
    }

    private void showResetTipDialog() {
        // Actions run only after the user confirms in the tip dialog, which is dismissed first.
        new ConfigNetResetDevTipDialog(mActivity).setOnClickListener(new ConfigNetResetDevTipDialog.OnClickListener() {
            @Override
            public void onClickConfirm(DialogInterface dialog) {
                dialog.dismiss();
                // A new-platform device with selection 0x08 first checks its online state with
                // query type 2, so the page can switch to online or offline. All other cases go
                // straight back to network configuration with the current selection.
                if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.isSupportNewPlatform) {
                    if (mSelected == 0x08) {
                        // The incremented value becomes this query's id, which invalidates any
                        // status query still running.
                        mQueryDeviceOnlineId++;
                        queryDeviceIsInPinCodeMode(2, mQueryDeviceOnlineId, mDeviceID);
                    } else {
                        mActivity.configAgain(mSelected);
                    }
                } else {
                    mActivity.configAgain(mSelected);
                }
            }
        }).show();
    }
}
