/*
 * Shows the user's time packages, split into unused packages and bound devices, or an embedded
 * purchase web page when there are none. Tapping an unused package starts a binding chain that
 * handleMessage drives: a server binding-status check, a device token request on a worker thread,
 * a server pre-bind that returns a disk service ID, a second token request with that ID negated,
 * and device activation on another thread. Each step reports back through messages to the base
 * handler. handleMessage picks the next step from shared fields such as mIsGetDiskID,
 * mIsUnKnowStatus and mReGetCount. GlobalDefines statics hold the cached package list and one-shot
 * jump flags.
 */
package com.ralnoto.bjaf.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.activities.SmartMiniatureManagerActivity;
import com.ralnoto.bjaf.adapters.BoundDeviceAdapter;
import com.ralnoto.bjaf.adapters.UnusedPackageAdapter;
import com.ralnoto.bjaf.databinding.FragmentSmartMiniatureBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.TimeMiniatureDeviceListJsonParse;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.BindUCloudServieDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.bjaf.widgets.LollipopFixedWebView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.HttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a HomePageActivity, whose loading dialogs, toasts and tab index it uses
 * throughout. UI work from network callbacks and worker threads is posted or sent as a message to
 * mBaseFragmentHandler before it touches binding.
 */
public class SmartMiniatureFragment extends BaseFragment<FragmentSmartMiniatureBinding> {
    private static final String TAG = "SmartMiniatureFragment";
    private HomePageActivity mHomePageActivity;
    private String mHomepageUrl;
    private boolean mIsShowTitle = false;
    /**
     * Set true by initViews and cleared at the start of every onResume. This makes onResume skip
     * its refresh on the resume right after the views are built, since initViews has already
     * loaded the data.
     */
    private boolean mIsFirstInitView = true;
    /**
     * Follows the hidden state reported to onHiddenChanged and starts false. Loading dialogs,
     * error toasts, the bind dialog and delayed jumps appear only after the tab has been shown.
     */
    private boolean mIsVisible = false;
    /**
     * After a load this points at the same list object as GlobalDefines.sTimeMiniaturePackageList,
     * so refilling the global list also changes this one.
     */
    private List<TimePackageListJsonParse.DataBean> mTimePackageList = null;
    /**
     * True only while a loading dialog opened by getH5Link is up. The first H5 link result clears
     * it and dismisses that dialog, so other results leave unrelated dialogs alone.
     */
    private boolean mIsShowLoadingWhenGetH5Link = false;
    /**
     * Set once the WebView settings and clients are installed. It also gates the WebView calls in
     * onResume, onPause and onDestroyView, so a WebView that was never set up is not touched.
     */
    private boolean mIsInitWebView = false;
    /**
     * Device picked in the bind dialog. Every binding step and both worker threads read its ID and
     * credentials from here.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Rebuilt together with mBoundDidList on each initTimePackageListView, with one entry per
     * package that has a nonzero device ID.
     */
    private final List<BoundDeviceAdapter.ItemInfo> mBoundDeviceDataList = new ArrayList<>();
    /**
     * Device IDs of bound packages. getSupportDeviceList uses them to leave already bound devices
     * out of the bind dialog.
     */
    private final ArrayList<Integer> mBoundDidList = new ArrayList<>();
    /**
     * Server devices eligible for binding after filtering; cleared and refilled on each successful
     * support-list response.
     */
    private final List<TimeMiniatureDeviceListJsonParse.DataBean> mSupportTimeMiniatureDeviceList = new ArrayList<>();
    private BindUCloudServieDialog mBindUCloudServiceDialog = null;
    /**
     * Generation counter for GetTokenThread. Each start and each stopGetToken bumps it, and a
     * thread whose captured ID no longer matches returns at the top of run.
     */
    private int mGetTokenThreadID = 0;
    /**
     * True while re-checking the server after an activation result that was neither success nor a
     * listed error. In that mode handleDeviceBindingStatus reads the status as the outcome of
     * activation, not as step 1.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Makes the next worker thread build a fresh login handle with getNewLoginHandle instead of
     * loginForSetting. Retries set it, and the thread that reads it clears it.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Retry counter shared by the token and login-handle retry paths. Retries happen only while it
     * is below 3, so at most three retries follow the first attempt.
     */
    private int mReGetCount = 0;
    /**
     * False during the first token request, which uses the fixed service ID, and true during the
     * second, which uses the disk service ID. handleGetTokenSuccessful uses it to choose pre-bind
     * or activation, and the retry paths use it to choose which ID to request again.
     */
    private boolean mIsGetDiskID = false;
    /**
     * Service ID passed to the first token request. GetTokenThread compares its own ID against
     * this value to report opty 2 rather than 4 on a login failure.
     */
    private final int mDefaultDiskServiceID = 99999;
    private int mBindDeviceThreadID = 0;
    /**
     * Last nonzero disk_life_id from the pre-bind. The second token request and the activation
     * both pass its negation, so a stored 7 is sent as -7.
     */
    private int mDiskServiceID;
    /**
     * Disk life ID of the unused package the user tapped, sent with the device ID in the pre-bind
     * request.
     */
    private int mDiskFileId;
    /**
     * Message what for the delayed status recheck that sendCheckActivateStatusMsg schedules.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 666;

    /**
     * 创建此Fragment
     *
     * @param isShowTitle true：显示标题
     * @return
     */
    public static SmartMiniatureFragment newInstance(boolean isShowTitle) {
        // The argument key written here must match the one initViews reads to decide whether to
        // show the title bar.
        SmartMiniatureFragment fragment = new SmartMiniatureFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_is_show_title", isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a HomePageActivity.
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_smart_miniature_order, R.id.btn_open_smart_miniature, R.id.btn_reload};
    }

    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // The open-package tap requests the purchase link with a loading dialog and a direct jump,
        // so the result opens H5PayActivity rather than the embedded WebView. Reload fetches the
        // packages again with a loading dialog.
        if (v.getId() == R.id.iv_smart_miniature_order) {// 我的订单
            OrderManagementActivity.actionStart(mAttachActivity);
        } else if (v.getId() == R.id.btn_open_smart_miniature) {// 打开时光压缩相机套餐
            getH5Link(true, true, true);
        } else if (v.getId() == R.id.btn_reload) {
            getTimePackageDeviceList(true);
        }
    }

    @Override
    public void initViews(View view) {
        mIsFirstInitView = true;
        // Clears the activity's system-switch flag so the Xiaomi check in onResume starts from a
        // known state.
        mHomePageActivity.isSystemSwitch = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsShowTitle = arguments.getBoolean("key_is_show_title");
        }
        if (mIsShowTitle) {
            view.findViewById(R.id.view_status_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_smart_miniature_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.feedback_button).setVisibility(View.VISIBLE);
        }
        // Package data loads only when sAPPMode is 1. A list cached in GlobalDefines by an earlier
        // load is reused without a request; otherwise a fresh fetch shows a loading dialog only if
        // the tab is already visible.
        if (GlobalDefines.sAPPMode == 1) {
            if (GlobalDefines.sTimeMiniaturePackageList != null) {// 直接使用已获取到的数据
                this.mTimePackageList = GlobalDefines.sTimeMiniaturePackageList;
                initTimePackageListView();
            } else {
                getTimePackageDeviceList(mIsVisible);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst is read before the flag is cleared, so the first resume after initViews skips
        // the refresh that initViews already started.
        boolean isFirst = mIsFirstInitView;
        mIsFirstInitView = false;
        // On Xiaomi devices, a resume that comes while the system-switch flag is set is ignored
        // entirely, including the WebView resume. onPause clears that flag 250 ms later.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.w(TAG, "onResume: 忽略处理");
            return;
        }
        if (mIsInitWebView) {
            binding.wvH5Pay.onResume();
        }
        // The refresh runs only when this tab is shown and the activity's current index is 1. A
        // flagged refresh reloads everything. Otherwise the purchase link is requested again if
        // the no-package layout is showing, and pending jumps are handled.
        if (mIsVisible && mHomePageActivity.getmCurrentIndex() == 1) {
            LogUtil.d(TAG, "onResume: isFirst=" + isFirst + ", needRefresh=" + GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData);
            if (!isFirst) {
                if (GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData) {
                    getTimePackageDeviceList(mIsVisible);
                } else {
                    if (binding.llWithoutPackage.getVisibility() == View.VISIBLE) {
                        getH5Link(false, false, false);
                    }
                    if (!mIsFirstInitView) {
                        dealJumpSmartMiniature();
                    }
                }
            }
        } else {
            LogUtil.w(TAG, "onResume: is not visible.");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "], isResumed=" + isResumed());
        // Visibility is recorded before the resumed check, so later callbacks see it even when the
        // change arrives while paused. Everything after the check runs only while resumed.
        mIsVisible = !hidden;
        if (!isResumed()) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Same refresh choice as onResume. Here the single-package jump is also tried when no
            // cross-page jump is pending, before dealJumpSmartMiniature consumes that flag.
            if (GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData) {
                getTimePackageDeviceList(mIsVisible);
            } else {
                if (binding.llWithoutPackage.getVisibility() == View.VISIBLE) {
                    getH5Link(false, false, false);
                } else if (!GlobalDefines.sIsJumpSmartMiniature) {
                    dealJmpSmartMiniatureOnlyOnePackAndBound();
                }
                dealJumpSmartMiniature();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomePageActivity.isXiaoMi) {
            // After 250 ms any pending system-switch flag is cleared, so onResume skips only the
            // resume that follows this pause.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomePageActivity.isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: SmartMiniature -> onPause xiaomi -> 忽略处理");
                        mHomePageActivity.isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: SmartMiniature -> onPause xiaomi -> 正常执行");
                    }
                }
            }, 250);
        }
        if (mIsInitWebView) {
            binding.wvH5Pay.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed only if it was set up and binding is still present.
        if (mIsInitWebView && binding != null) {
            binding.wvH5Pay.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses the bind dialog so it does not outlive the fragment.
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            // What 77 carries token results. GetTokenThread sends it with arg1 and arg2 both -1
            // when getDeviceToken_V60 returns anything but 256, and that call is also given this
            // handler. On success the chain continues; arg2 refines each error case.
            case 77:
                LogUtil.e(TAG, "run: dmiss 4");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // Runs before the switch, so every non-success code clears _nIsSupportUCloud and
                // _nIsSupportInternationPay before the error is handled.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS:
                        handleGetTokenSuccessful();
                        break;
                    case Defines.RESULT_CODE_CONNECT_ERROR:
                        handleGetTokenErrorCode2001(msg.arg2);
                        break;
                    case Defines.RESULT_CODE_CONNECT_FAIL:
                        handleGetTokenErrorCode2002(msg.arg2);
                        break;
                    case Defines.RESULT_CODE_HAS_BINDED_NEW:
                        mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        handleGetTokenDefault(msg.arg2);
                        break;
                }
                break;
            // What 78 carries activation results. BindDeviceThread puts the activateService return
            // value in both args when that value is not 256. Codes other than success and the two
            // connect failures schedule a server recheck instead of reporting a failure.
            case 78:
                LogUtil.e(TAG, "run: dmiss 7");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS:
                        handleActivatedSuccessful();
                        break;
                    case Defines.RESULT_CODE_CONNECT_ERROR:
                    case Defines.RESULT_CODE_CONNECT_FAIL:
                        handleActivateErrorCode(msg.arg2);
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Step 1 result. On success arg2 is one of the binding status codes; on failure any
            // pending recheck mode is dropped before the error toast.
            case Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                LogUtil.e(TAG, "run: dmiss 3");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // A worker thread could not get a usable login handle. arg1 is the handle's result, or
            // -1 when there was no handle, and arg2 is the opty that names the step to retry.
            case Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE:
                LogUtil.e(TAG, "run: dmiss 5");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                mHomePageActivity.dismissLoadingDialog();
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            // Pre-bind result. mIsGetDiskID is cleared first and set again only when a disk ID
            // arrives, so the next token request is known to be step 4. Example: disk_life_id 0
            // means the binding is done, while 7 stores 7 and requests a token with -7.
            case Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE:
                LogUtil.e(TAG, "run: dmiss 6");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                mHomePageActivity.dismissLoadingDialog();
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 返回结果为0，表示时光套餐绑定成功，不需要往下走了。");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case HANDLE_CHECK_ACTIVATE_STATUS:
                LogUtil.e(TAG, "run: dmiss 8");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            // H5 link results. arg1 10000 carries the link in obj, with arg2 10 to open
            // H5PayActivity or any other value to load it into the embedded WebView. arg1 10001
            // carries the error code: 401 leads to the token-expired dialog, and any other code
            // shows the load-failure layout.
            case 10115:// getH5Link()回调
                if (mIsShowLoadingWhenGetH5Link) {
                    mIsShowLoadingWhenGetH5Link = false;
                    mHomePageActivity.dismissLoadingDialog();
                }
                switch (msg.arg1) {
                    case 10000://成功
                        String link = (String) msg.obj;
                        if (!link.equals("")) {// 成功
                            if (msg.arg2 == 10) {// 直接跳转到H5界面
                                H5PayActivity.actionStart(mHomePageActivity, link, 7);
                            } else {// 获取套餐链接后再显示购买界面
                                initWebView(link);
                            }
                        } else {
                            LogUtil.d(TAG, "handleMessage: isVisible1=" + mIsVisible);
                            if (mIsVisible) {
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                            binding.llWithoutPackage.setVisibility(View.GONE);
                            binding.clPackageAndDevice.setVisibility(View.GONE);
                            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10001:// 失败
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            LogUtil.d(TAG, "handleMessage: isVisible2=" + mIsVisible);
                            if (mIsVisible) {
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                            binding.llWithoutPackage.setVisibility(View.GONE);
                            binding.clPackageAndDevice.setVisibility(View.GONE);
                            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 获取时光压缩相机时光套餐和绑定设备列表
     *
     * @param isShowLoading
     */
    private void getTimePackageDeviceList(boolean isShowLoading) {
        LogUtil.d(TAG, "getTimePackageDeviceList() called with: isShowLoading = [" + isShowLoading + "]");
        // Without network the pending jump flags are dropped, so a later load does not act on
        // them, and the load-failure layout replaces both content layouts.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            GlobalDefines.sIsJumpSmartMiniature = false;
            GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
            binding.llWithoutPackage.setVisibility(View.GONE);
            binding.clPackageAndDevice.setVisibility(View.GONE);
            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
            mHomePageActivity.showToast(R.string.str_no_network);
            return;
        }
        if (isShowLoading) {
            // Cancelling the dialog cancels the request. Both callbacks check isCanceled, so a
            // cancelled call updates nothing.
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimePackageDeviceList();
                }
            });
        }
        OkHttpUtil.getTimePackageDeviceList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimePackageDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }
                // Parse errors are swallowed and leave jsonParse null, which is handled like any
                // other failure.
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse: body=" + body);
                TimePackageListJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(body, TimePackageListJsonParse.class);
                } catch (Exception e) {
                }
                if (jsonParse == null) {
                    doOnFail(-1);
                    return;
                }
                if (jsonParse.getResult() == 0 && jsonParse.getError_code() == 0) {
                    GlobalDefines.sTlvVideoConfigServer = "http://" + jsonParse.getTlv_config_server();
                    GlobalDefines.sTlvVideoDownloadServer = "http://" + jsonParse.getTlv_video_server();
                    GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = false;
                    if (GlobalDefines.sTimeMiniaturePackageList == null) {
                        GlobalDefines.sTimeMiniaturePackageList = new ArrayList<>();
                    }
                    GlobalDefines.sTimeMiniaturePackageList.clear();
                    if (jsonParse.getData() != null && jsonParse.getData().size() > 0) {
                        GlobalDefines.sTimeMiniaturePackageList.addAll(jsonParse.getData());
                    }
                    mTimePackageList = GlobalDefines.sTimeMiniaturePackageList;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowLoading) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            initTimePackageListView();
                        }
                    });
                } else {
                    doOnFail(jsonParse.getError_code());
                }
            }

            /**
             * 处理失败情况
             * @param errorCode
             */
            private void doOnFail(final int errorCode) {
                LogUtil.d(TAG, "getTimePackageDeviceList-doOnFail() called with: errorCode = [" + errorCode + "]");
                // Failure drops pending jumps. If packages were never loaded the failure layout
                // shows; if an earlier list exists the failure layout is hidden and the previous
                // content stays. The refresh-failed toast shows in both cases.
                GlobalDefines.sIsJumpSmartMiniature = false;
                GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "getTimePackageDeviceList-doOnFail-run: ");
                        if (isShowLoading) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                        if (GlobalDefines.sTimeMiniaturePackageList == null) {
                            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
                        } else {
                            binding.clSmartMiniatureLoadFail.setVisibility(View.GONE);
                        }
                        mHomePageActivity.showToast(R.string.str_ucloud_refresh_failure);
                    }
                });
            }
        });
    }

    /**
     * 初始化未使用的时光套餐和已绑定设备列表
     */
    private void initTimePackageListView() {
        LogUtil.d(TAG, "initTimePackageListView() called");
        // Packages with device ID 0 are unused. The others become bound rows named from the local
        // device list, with an empty name when the device is not found there. Example: device IDs
        // [0, 12, 0] give two unused rows, one bound row for 12 and mBoundDidList [12].
        if (mTimePackageList != null && mTimePackageList.size() > 0) {//存在时光压缩套餐
            binding.llWithoutPackage.setVisibility(View.GONE);
            binding.clPackageAndDevice.setVisibility(View.VISIBLE);
            binding.clSmartMiniatureLoadFail.setVisibility(View.GONE);
            List<TimePackageListJsonParse.DataBean> unboundTimePackageList = new ArrayList<>();
            mBoundDeviceDataList.clear();
            mBoundDidList.clear();
            for (int i = 0; i < mTimePackageList.size(); i++) {
                if (mTimePackageList.get(i).getDevice_id() == 0) {// 存在未绑定套餐
                    unboundTimePackageList.add(mTimePackageList.get(i));
                } else {
                    DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mTimePackageList.get(i).getDevice_id());
                    String name = "";
                    if (deviceInfo != null) {
                        name = deviceInfo.getStrName();
                    }
                    BoundDeviceAdapter.ItemInfo itemInfo = new BoundDeviceAdapter.ItemInfo();
                    itemInfo.setDid(mTimePackageList.get(i).getDevice_id());
                    itemInfo.setNickName(name);
                    itemInfo.setDataBean(mTimePackageList.get(i));
                    mBoundDeviceDataList.add(itemInfo);
                    mBoundDidList.add(mTimePackageList.get(i).getDevice_id());
                }
            }
            if (unboundTimePackageList.size() > 0) {
                // Tapping an unused package records its disk life ID for the later pre-bind, then
                // starts the bind flow by loading the eligible devices.
                UnusedPackageAdapter unusedPackageAdapter = new UnusedPackageAdapter(unboundTimePackageList, new UnusedPackageAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, TimePackageListJsonParse.DataBean timePackab) {
                        mDiskFileId = timePackab.getDisk_life_id();
                        getSupportDeviceList();
                    }
                });
                binding.rvUnusedPackage.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
                binding.rvUnusedPackage.setAdapter(unusedPackageAdapter);
                binding.tvUnusedPackageTitle.setVisibility(View.VISIBLE);
                binding.rvUnusedPackage.setVisibility(View.VISIBLE);
            } else {
                binding.tvUnusedPackageTitle.setVisibility(View.GONE);
                binding.rvUnusedPackage.setVisibility(View.GONE);
            }

            if (mBoundDeviceDataList.size() > 0) {
                // A bound row opens the manager screen with view type 2, that device's ID and its
                // package data.
                BoundDeviceAdapter boundDeviceAdapter = new BoundDeviceAdapter(mBoundDeviceDataList, new BoundDeviceAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, BoundDeviceAdapter.ItemInfo item) {
                        SmartMiniatureManagerActivity.EnterParams params = new SmartMiniatureManagerActivity.EnterParams();
                        params.viewType = 2;
                        params.did = item.getDid();
                        params.dataBean = item.getDataBean();
                        SmartMiniatureManagerActivity.actionStart(mHomePageActivity, params);
                    }
                });
                binding.rvBoundDevice.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
                binding.rvBoundDevice.setAdapter(boundDeviceAdapter);
                binding.tvBoundDeviceTitle.setVisibility(View.VISIBLE);
                binding.rvBoundDevice.setVisibility(View.VISIBLE);
            } else {
                binding.tvBoundDeviceTitle.setVisibility(View.GONE);
                binding.rvBoundDevice.setVisibility(View.GONE);
            }
        } else {// 无使用套餐
            // With no packages, the purchase layout shows, the activity's setNoSwipe is called,
            // and the purchase link is loaded into the embedded WebView. A loading dialog appears
            // only if the tab is visible.
            binding.llWithoutPackage.setVisibility(View.VISIBLE);
            binding.clPackageAndDevice.setVisibility(View.GONE);
            binding.clSmartMiniatureLoadFail.setVisibility(View.GONE);
            mHomePageActivity.setNoSwipe();
            getH5Link(false, mIsVisible, false);
        }

        // 处理跳转到时光压缩相机首页
        if (!GlobalDefines.sIsJumpSmartMiniature) {
            dealJmpSmartMiniatureOnlyOnePackAndBound();
        }
        dealJumpSmartMiniature();
    }

    /**
     * 获取H5链接
     *
     * @param isHasPackage   是否有已购买的套餐
     * @param isShowLoading  是否显示等待画面
     * @param isJumpNewPage  是否需要直接跳转到新页面
     */
    public void getH5Link(boolean isHasPackage, boolean isShowLoading, boolean isJumpNewPage) {
        LogUtil.d(TAG, "getH5Link() called with: isHasPackage = [" + isHasPackage + "], isShowLoading = [" + isShowLoading + "], isJumpNewPage = [" + isJumpNewPage + "]");
        // Without network only a toast appears and the current layout is kept.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        if (isShowLoading) {
            mIsShowLoadingWhenGetH5Link = true;
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
        }
        // Request parameters for the purchase page: renew true with renew ID -1, type disk-life,
        // plus the app type, language and dark-mode preference.
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setRenew(true);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mHomePageActivity));
        h5PayInfo.setType("disk-life");
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mHomePageActivity));
        h5PayInfo.setRenewID(-1);
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A link is reported only when result and error_code are both 0 and the link is
                // not empty; arg2 becomes 10 or 11 from isJumpNewPage. An empty link or bad JSON
                // reports -1, a server error reports its error_code, and cancelled calls report
                // nothing.
                if (response.isSuccessful()) {
                    String responseDatas = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseDatas);
                    if (responseDatas == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseDatas);
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        if (result == 0 && error_code == 0) {// 成功
                            String link = jsonObject.getString("link");
                            if (!link.equals("")) {// 成功
                                sendMsg(10115, 10000, isJumpNewPage ? 10 : 11, link);
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else {
                            sendFailureMsg(error_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * 接口返回Token过期
     */
    public void handleToken401() {
        // Acts only when sAPPMode is 1. It stops the activity's doorbell message check and shows a
        // dialog whose confirm and cancel buttons both log out.
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        mHomePageActivity.stopChcekDoorBellMsg();
        mHomePageActivity.showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_login_token_overdue), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                mHomePageActivity.logout();
            }

            @Override
            public void onCancelClick() {
                mHomePageActivity.logout();
            }
        });
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("AddJavascriptInterface")
    public void initWebView(String link) {
        LogUtil.d(TAG + "-H5PayActivity", "initWebView() called with: link = [" + link + "]");
        // The link is stored before the binding check, so mHomepageUrl is updated even when the
        // views are gone.
        mHomepageUrl = link;
        if (binding == null) {
            return;
        }
        // An empty link shows the network-error layout and loads nothing.
        if (!"".equals(mHomepageUrl)) {
            binding.pbH5Pay.setVisibility(View.VISIBLE);
            binding.wvH5Pay.setVisibility(View.VISIBLE);
            binding.clNetworkErrorLayout.setVisibility(View.GONE);
        } else {
            binding.pbH5Pay.setVisibility(View.GONE);
            binding.wvH5Pay.setVisibility(View.GONE);
            binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Settings and clients are installed only on the first call; later calls just load the new
        // URL into the same WebView.
        if (!mIsInitWebView) {
            WebSettings webSettings = binding.wvH5Pay.getSettings();
            LogUtil.d(TAG, "initWebView: ua=" + webSettings.getUserAgentString());
            // 设置webview可以运行js代码
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置可以支持缩放
            webSettings.setSupportZoom(true);
            // 扩大比例缩放
            webSettings.setUseWideViewPort(true);
            //自适应屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            //设置不允许访问文件数据
            webSettings.setAllowFileAccess(false);
            // 设置WebViewClient，处理apk链接及页面加载错误
            binding.wvH5Pay.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                    // Links ending in .apk go to an ACTION_VIEW intent instead of loading in the
                    // page; all other links load in the WebView.
                    if (url.endsWith(".apk")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.d(TAG, "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any load error hides the page and the progress bar and shows the
                    // network-error layout. That layout stays until initWebView is called again
                    // with a non-empty link.
                    if (binding != null && binding.pbH5Pay != null) {
                        binding.pbH5Pay.setVisibility(View.GONE);
                    }
                    if (binding != null && binding.wvH5Pay != null) {
                        binding.wvH5Pay.setVisibility(View.GONE);
                    }
                    if (binding != null && binding.clNetworkErrorLayout != null) {
                        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    LogUtil.d(TAG, "onProgressChanged() called with: view = [" + view + "], newProgress = [" + newProgress + "]");
                    super.onProgressChanged(view, newProgress);
                    if (binding != null && binding.pbH5Pay != null) {
                        // The progress bar is hidden at 100 and otherwise shown with the current
                        // value. Its visibility is changed only when it differs.
                        if (newProgress == 100) {
                            if (binding.pbH5Pay.getVisibility() != View.GONE) {
                                binding.pbH5Pay.setVisibility(View.GONE);
                            }
                        } else {
                            if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
                                binding.pbH5Pay.setVisibility(View.VISIBLE);
                            }
                            binding.pbH5Pay.setProgress(newProgress);//设置进度值
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    LogUtil.d(TAG, "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
                    super.onReceivedTitle(view, title);
                }
            });
            // Exposes the host activity to page scripts under the name android, which is why the
            // AddJavascriptInterface lint is suppressed.
            binding.wvH5Pay.addJavascriptInterface(mHomePageActivity, "android");
            // Remote debugging of web contents is turned on only in beta mode and on KitKat or
            // later, where this static method exists.
            if (GlobalConfiguration.isBetaMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
            }
            binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground)); // 设置背景色
            mIsInitWebView = true;
        }
        binding.wvH5Pay.loadUrl(mHomepageUrl);
    }

    /**
     * 获取支持时光压缩相机设备列表
     */
    private void getSupportDeviceList() {
        // Without network a toast shows and the bind flow stops. Otherwise, cancelling the loading
        // dialog cancels this request.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(R.string.str_no_network);
            return;
        }
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetTimeMiniatureDeviceSetting();
            }
        });
        OkHttpUtil.getTimeMiniatureDeviceList("all", true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: body=" + body);
                TimeMiniatureDeviceListJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(body, TimeMiniatureDeviceListJsonParse.class);
                } catch (Exception e) {
                }
                if (jsonParse == null) {
                    doOnFail(-1);
                    return;
                }
                // Eligible devices have a nonzero type and are not already bound to a package, and
                // the filtered list is then reversed. The dialog list keeps each local device
                // whose ID is among the eligible ones, in the local list's own order. Example:
                // server devices 5 and 12 with type 1 and 8 with type 0, with 12 bound, leave only
                // 5.
                if (jsonParse.getResult() == 0 && jsonParse.getError_code() == 0) {
                    mSupportTimeMiniatureDeviceList.clear();
                    if (jsonParse.getData() != null) {
                        for (int i = 0; i < jsonParse.getData().size(); i++) {
                            if (jsonParse.getData().get(i).getType() != 0) {
                                if (mBoundDidList != null && mBoundDidList.contains(jsonParse.getData().get(i).getDevice_id())) {
                                    LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: 移除已绑定时光设备" + jsonParse.getData().get(i).getDevice_id());
                                } else {
                                    mSupportTimeMiniatureDeviceList.add(jsonParse.getData().get(i));
                                }
                            }
                        }
                        Collections.reverse(mSupportTimeMiniatureDeviceList);
                    }

                    List<DeviceInfoWithAlarmMessage> supportDeviceList = new ArrayList<>();
                    if (mSupportTimeMiniatureDeviceList.size() > 0) {
                        List<DeviceInfoWithAlarmMessage> deviceInfoList = DeviceManager.getInstance().getDeviceList();
                        for (DeviceInfoWithAlarmMessage deviceInfo : deviceInfoList) {
                            for (int i = 0; i < mSupportTimeMiniatureDeviceList.size(); i++) {
                                if (deviceInfo.getnDevID() == mSupportTimeMiniatureDeviceList.get(i).getDevice_id()) {
                                    supportDeviceList.add(deviceInfo);
                                    break;
                                }
                            }
                        }
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHomePageActivity.dismissLoadingDialog();
                            showBindServiceDialog(supportDeviceList);
                        }
                    });
                } else {
                    doOnFail(jsonParse.getError_code());
                }
            }

            /**
             * 处理失败情况
             * @param errorCode
             */
            private void doOnFail(final int errorCode) {
                // Every failure shows the no-network toast, whatever the error code.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHomePageActivity.dismissLoadingDialog();
                        mHomePageActivity.showToast(R.string.str_no_network);
                    }
                });
            }
        });
    }

    /**
     * 显示绑定服务弹框
     *
     * @param deviceInfo 设备列表
     */
    private void showBindServiceDialog(List<DeviceInfoWithAlarmMessage> deviceInfo) {
        LogUtil.d(TAG, "showBindServiceDialog: isVisible=" + mIsVisible);
        // Nothing shows while the tab is hidden. A null or empty list shows the
        // no-supported-device toast instead.
        if (!mIsVisible) {
            return;
        }
        if (deviceInfo == null || deviceInfo.size() == 0) {
            mHomePageActivity.showToast(R.string.no_support_server_device);
            return;
        }
        try {
            // An open dialog is dismissed before a new one replaces it. Exceptions from creating
            // or showing the dialog are logged and dropped.
            if (mBindUCloudServiceDialog != null && mBindUCloudServiceDialog.isShowing()) {
                mBindUCloudServiceDialog.dismiss();
            }
            mBindUCloudServiceDialog = new BindUCloudServieDialog(mHomePageActivity, deviceInfo, new BindUCloudServieDialog.OnBindClickListener() {
                @Override
                public void onBindClick(List<DeviceInfoWithAlarmMessage> bindDeviceList) {
                    LogUtil.d(TAG, "showBindServiceDialog-onBindClick() called with: bindDeviceList = [" + bindDeviceList + "]");
                    // Only the first selected device is bound. The retry counter is reset so this
                    // attempt gets its full retries, and then step 1 starts.
                    if (bindDeviceList != null && bindDeviceList.size() > 0) {
                        mDeviceInfo = bindDeviceList.get(0);
                        if (mDeviceInfo == null) {
                            return;
                        }
                        mReGetCount = 0;
                        startCheckDeviceBindingStatus();
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
            mBindUCloudServiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "showBindServiceDialog: e=" + e);
        }
    }

    /**
     * 开始查询设备绑定状态
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // During a recheck the dialog from checkActivateStatus is already up, so a new one appears
        // only for a normal step 1.
        if (!mIsUnKnowStatus) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
        }
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @SuppressLint("LogNotTimber")
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        responseDatas = response.body() != null ? response.body().string() : null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseDatas);
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + error_code);
                        // The not-bound result and error pair means unbound; any other nonzero
                        // result or error_code is a failure carrying error_code. When bound to the
                        // logged-in user, record_type bits are tested in the order 4, 2, 1. For
                        // example, 6 reports the OSS status, 1 reports unbound, and a missing
                        // field reads as 0 and reports other. A different user ID reports bound by
                        // another user.
                        if (result == Defines.RESULT_HAS_NOT_BOUND && error_code == Defines.ERROR_CODE_HAS_NOT_BOUND) {
                            sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                        } else if (result != 0 || error_code != 0) {
                            sendFailureMsg(103, result, error_code);
                        } else {
                            int userID = jsonObject.getInt("userid");
                            String type = jsonObject.getString("type");
                            int recordType = jsonObject.optInt("record_type");
                            LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                            if (userID == GlobalDefines.sLoginUserId) {
                                if ((recordType & 4) == 4) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUD_OSS);
                                } else if ((recordType & 2) == 2) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUD_TIME);
                                } else if ((recordType & 1) == 1) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                                } else {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUD_OTHER);
                                }
                            } else {
                                sendSuccessfulMsg(Constants.MSG_CODE_BOUND_BY_OTHER);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Only errorCode reaches the handler, and stage and result go no further. The local
            // codes -1000 to -1003 end up in handleErrorCode.
            private void sendFailureMsg(int stage, int result, int errorCode) {
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }

            private void sendSuccessfulMsg(int status) {
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, status);
            }
        });
    }

    /**
     * 停止查询设备绑定状态
     */
    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 开始获取Token
     *
     * @param serviceId 服务器下发的diskServiceID
     */
    private void startGetToken(int serviceId) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // Bumping the counter first makes any earlier GetTokenThread that has not reached its
        // check return without doing anything.
        mGetTokenThreadID++;
        mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        GetTokenThread getTokenThread = new GetTokenThread(mGetTokenThreadID, serviceId, this);
        getTokenThread.start();
    }

    /**
     * 停止获取Token
     */
    private void stopGetToken() {
        // Invalidates only threads that have not yet passed the ID check at the top of run.
        mGetTokenThreadID++;
    }

    /**
     * 绑定时光压缩相机
     */
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        // The pre-bind (step 3) sends the device ID and the tapped package's disk life ID. A
        // result and error_code of 0 send disk_life_id as arg2. Server errors send error_code, and
        // local failures send -1.
        OkHttpUtil.bindTimeMiniature(mDeviceInfo.getnDevID(), mDiskFileId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @SuppressLint("LogNotTimber")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseDatas);
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        if (result != 0) {
                            sendFailureMsg(103, result, error_code);
                        } else if (error_code == 0) {
                            int diskLifeId = jsonObject.getInt("disk_life_id");
                            LogUtil.d(TAG, "步骤3结果：diskLifeId" + diskLifeId);
                            sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, diskLifeId);
                        } else {
                            sendFailureMsg(103, result, error_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg2(102, -1, -1);
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            private void sendFailureMsg(int stage, int result, int errorCode) {
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }

            private void sendFailureMsg2(int stage, int result, int errorCode) {
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, result);
            }
        });
    }

    /**
     * 停止绑定时光压缩
     */
    private void stopBindDevice() {
        OkHttpUtil.cancelBindTimeMiniature();
    }

    /**
     * 开始激活绑定设备
     */
    private void startDindDeviceActive() {
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBindDeviceThreadID++;
        // Activation (step 5) passes the negated disk service ID and the user ID and access token
        // read now. Later reassignment of those globals does not reach this thread.
        BindDeviceThread bindDeviceThread = new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, this);
        bindDeviceThread.start();
    }

    /**
     * 停止绑定设备
     */
    private void stopDindDeviceActive() {
        // Bumps the counter so a BindDeviceThread that has not yet passed its check returns.
        mBindDeviceThreadID++;
    }

    /**
     * 处理设备绑定状态
     *
     * @param bindingStatus 查询到的设备绑定状态
     */
    private void handleDeviceBindingStatus(int bindingStatus) {
        // Two modes. Normally this is the step 1 result, and only an unbound device moves on to
        // the first token request. When mIsUnKnowStatus is set, this is the recheck after
        // activation: a time binding counts as success and unbound as activation failure. Each
        // listed case clears the recheck flag.
        switch (bindingStatus) {
            case Constants.MSG_CODE_WITHOUT_BIND:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mHomePageActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                } else {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                    startGetToken(mDefaultDiskServiceID);
                }
                break;
            case Constants.MSG_CODE_BOUND_BY_OTHER:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mHomePageActivity.showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case Constants.MSG_CODE_BOUD_UCLOUD:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_OSS:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            case Constants.MSG_CODE_BOUD_TIME:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定时光成功");
                    handleActivatedSuccessful();
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_OTHER:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定其他成功");
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 处理错误码
     *
     * @param errorCode
     */
    private void handleErrorCode(int errorCode) {
        // RESULT_CODE_ERROR_IDENTITY goes to the activity's own token-expired handling. Any code
        // not listed shows the network-error toast.
        switch (errorCode) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mHomePageActivity.handleToken401();
                break;
            case Constants.ERROR_CODE_NOT_SUPPORT_4G_DEVICE:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理激活成功
     */
    private void handleActivatedSuccessful() {
        // Marks the cloud data for refresh and reloads the package list, with a loading dialog
        // only if the tab is visible.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mHomePageActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        getTimePackageDeviceList(mIsVisible);
    }

    /**
     * 处理其他异常情况
     *
     * @param resultCode
     */
    private void handleOtherException(int resultCode) {
        // Any result other than success clears both support flags on CloudServiceHelper.
        switch (resultCode) {
            case Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS:
                break;
            default:
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
        }
    }

    /**
     * 处理获取Token成功
     */
    private void handleGetTokenSuccessful() {
        // The chain continues only when _nIsSupportUCloud is set. mIsGetDiskID chooses the
        // pre-bind after the first token or activation after the second. Both support flags are
        // cleared once the next step starts, so a later success finds them false unless they are
        // set again.
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理获取Token错误码 2001
     *
     * @param errorCode
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        // A connect failure retries the token request for the current phase while mReGetCount is
        // below 3: the fixed ID before the pre-bind, the negated disk ID after it. Example: counts
        // 0, 1 and 2 each retry; at 3 the counter resets and a network-error toast shows.
        switch (errorCode) {
            case Defines.RESULT_DESC_CONNECT_FAIL:
                LogUtil.e(TAG, "run: " + "云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case ResultCode.NV_RESULT_DESC_NO_USER:
            case ResultCode.NV_RESULT_DESC_PWD_ERR:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case Defines.RESULT_CODE_HAD_BOUND:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理获取Token错误码 2002
     *
     * @param errorCode
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        // Codes -11 and -12 retry like the 2001 path but also set mIsLoginHandleError, so the
        // retry uses a new login handle. Codes not listed show the bound-by-another-user toast.
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case Defines.RESULT_CODE_HAD_BOUND:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理获取Token默认情况
     *
     * @param errorCode
     */
    private void handleGetTokenDefault(int errorCode) {
        // Codes not listed show the generic bind-failed toast; 0 shows the toast saying another
        // user is binding the device.
        switch (errorCode) {
            case -100:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 2002:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            case ResultCode.NV_RESULT_DESC_NO_USER:
            case ResultCode.NV_RESULT_DESC_PWD_ERR:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 0:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理新建连接handle时错误
     *
     * @param errorCode
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        // opty names the step that failed: 2 is the first token, 4 the second token and 5 the
        // activation. Below three retries that step restarts with a new login handle, and an
        // unknown opty gives up at once. Once the retries run out, errorCode (the handle's result
        // or -1) picks the toast.
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            switch (errorCode) {
                case ResultCode.RESULT_CODE_FAIL_DEVICE_OFFLINE:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_NET_DOWN:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_NET_POOL:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_SERVER_OFFLINE:
                    mHomePageActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * 开始检查激活状态
     */
    private void checkActivateStatus() {
        // Shows the binding dialog and switches step 1 into recheck mode, so
        // handleDeviceBindingStatus reads the status as the activation outcome.
        mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 处理激活错误码
     *
     * @param errorCode
     */
    private void handleActivateErrorCode(int errorCode) {
        // Only the listed codes end the flow with a message; any other connect error schedules the
        // delayed recheck.
        switch (errorCode) {
            case 1101:
                mHomePageActivity.showToast((getString(R.string.str_notice_result_neterror)), Toast.LENGTH_SHORT);
                break;
            case Defines.RESULT_CODE_PACKAGE_INFO_NOT_EXIST:
                mHomePageActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case Defines.RESULT_CODE_AREA_NOT_SUPPORT:
                mHomePageActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    @SuppressLint("LogNotTimber")
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // The recheck fires after 10 * 1000 = 10000 ms while the binding dialog stays up. The
        // handler then dismisses the dialog and calls checkActivateStatus.
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10 * 1000);
    }

    /**
     * 跨页面跳转时光压缩相机
     */
    private void dealJumpSmartMiniature() {
        LogUtil.d(TAG, "dealJumpSmartMiniature() called. isJump=" + GlobalDefines.sIsJumpSmartMiniature);
        // The flag is consumed even when no packages are loaded. With packages, the bound row
        // matching sJumpSmartMiniatureDid opens its manager screen. With no matching bound row,
        // the purchase page opens in H5PayActivity with a loading dialog.
        if (GlobalDefines.sIsJumpSmartMiniature) {
            GlobalDefines.sIsJumpSmartMiniature = false;
            if (mTimePackageList != null && mTimePackageList.size() > 0) {
                if (mBoundDeviceDataList.size() > 0) {
                    BoundDeviceAdapter.ItemInfo itemInfo = null;
                    for (BoundDeviceAdapter.ItemInfo itemInfo2 : mBoundDeviceDataList) {
                        if (itemInfo2.getDid() == GlobalDefines.sJumpSmartMiniatureDid) {
                            itemInfo = itemInfo2;
                            break;
                        }
                    }
                    if (itemInfo != null) {
                        SmartMiniatureManagerActivity.EnterParams params = new SmartMiniatureManagerActivity.EnterParams();
                        params.viewType = 2;
                        params.did = itemInfo.getDid();
                        params.dataBean = itemInfo.getDataBean();
                        SmartMiniatureManagerActivity.actionStart(mHomePageActivity, params);
                    } else {
                        getH5Link(false, true, true);
                    }
                } else {
                    getH5Link(false, true, true);
                }
            }
        }
    }

    /**
     * 只有一个套餐和绑定的情况，直接跳转到绑定界面
     */
    private void dealJmpSmartMiniatureOnlyOnePackAndBound() {
        LogUtil.d(TAG, "dealJmpSmartMiniatureOnlyOnePackAndBound() called. isJump=" + GlobalDefines.sIsNeedDealDirectJumpSmartMiniature);
        if (!GlobalDefines.sIsNeedDealDirectJumpSmartMiniature) {
            return;
        }
        GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
        // Consumes the flag first. Example: a single package that is bound gives list size 1 and
        // one bound row, so the manager opens after 50 ms, but only if the tab is still visible
        // and the activity index is still 1.
        if (mTimePackageList != null && mTimePackageList.size() == 1 && mBoundDeviceDataList.size() == 1) {
            final BoundDeviceAdapter.ItemInfo itemInfo = mBoundDeviceDataList.get(0);
            if (itemInfo != null) {
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsVisible || mHomePageActivity.getmCurrentIndex() != 1) {
                            LogUtil.d(TAG, "dealJmpSmartMiniatureOnlyOnePackAndBound-run: is no visible.");
                            return;
                        }
                        SmartMiniatureManagerActivity.EnterParams params = new SmartMiniatureManagerActivity.EnterParams();
                        params.viewType = 2;
                        params.did = itemInfo.getDid();
                        params.dataBean = itemInfo.getDataBean();
                        SmartMiniatureManagerActivity.actionStart(mHomePageActivity, params);
                    }
                }, 50);
            }
        }
    }

    /**
     * 获取Token线程
     */
    private class GetTokenThread extends Thread {
        /**
         * Snapshot of the generation counter, compared with the outer mGetTokenThreadID in run.
         */
        private int mThreadID;
        /**
         * Hides the outer mDiskServiceID. It holds the ID passed to startGetToken, such as 99999
         * or a negated disk ID.
         */
        private int mDiskServiceID;
        private WeakReference<SmartMiniatureFragment> mWeakReference;

        public GetTokenThread(int ID, int serviceID, SmartMiniatureFragment weakReference) {
            mThreadID = ID;
            mDiskServiceID = serviceID;
            mWeakReference = new WeakReference<SmartMiniatureFragment>(weakReference);
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void run() {
            // As an inner class, the thread reads the fragment's fields directly, including
            // mDeviceInfo and mIsLoginHandleError, besides holding the weak reference.
            SmartMiniatureFragment fragment = mWeakReference.get();
            if (fragment == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }
            LoginHandle loginHandle = null;
            // A retry after a login failure asks for a new handle and clears the flag; otherwise
            // loginForSetting is used.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            // With a good handle, the token request gets the device credentials, the service ID
            // and the fragment's handler, and any return but 256 is reported as a token failure
            // with both args -1. Without one, opty 2 or 4 tells handleLoginHandleError which
            // request to repeat.
            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i(TAG, "run: getToken -> result = " + result);
                if (result != 256) {
                    sendMsg(77, -1, -1);
                }
            } else {
                int opty;
                // Example: a thread started with 99999 reports opty 2, and one started with -7
                // reports opty 4.
                if (mDiskServiceID == mDefaultDiskServiceID) {
                    opty = 2;
                } else {
                    opty = 4;
                }
                if (loginHandle == null) {
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, opty);
                } else {
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), opty);
                }
            }
        }
    }

    /**
     * 绑定设备线程
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<SmartMiniatureFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, SmartMiniatureFragment weakReference) {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            // Already negated by startDindDeviceActive, and passed to activateService as it is.
            mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<>(weakReference);
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void run() {
            SmartMiniatureFragment fragment = mWeakReference.get();
            LoginHandle loginHandle = null;
            // Chooses a fresh or normal login handle the same way GetTokenThread does, but here
            // the choice comes before the generation check below.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            if (fragment == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            // Any activateService return but 256 goes to what 78 with that value in both args. A
            // failed login handle reports opty 5, so the retry restarts activation.
            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                if (result != 256) {
                    sendMsg(78, result, result);
                }
            } else {
                if (loginHandle == null) {
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, 5);
                } else {
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), 5);
                }
            }
        }
    }
}
