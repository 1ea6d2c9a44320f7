/*
 * Runs a screen for renewing a storage plan tied to a disk ID: it lists the user's current plans,
 * then loads the purchasable plans for the chosen disk and takes the user through agreement,
 * payment method, optional wallet password and payment. Every network call answers on an OkHttp
 * callback that packs its outcome into a Message for mBaseActivityHandler, and handleMessage then
 * updates the views. Shared fields carry the choices between steps: mDiskID picks the disk,
 * mProductID and mPlanCount come from the plan adapter, and mPaymentMethod, mPayWay and
 * mIsSupportBalance steer how payment is made. Results from the payment SDK come back through the
 * PaymentResultListener methods, which are registered in onCreate and removed in onDestroy.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudPlanTypeAdapter;
import com.ralnoto.bjaf.adapters.UCloudRenewUserPlanAdapter;
import com.ralnoto.bjaf.databinding.ActivityUcloudRenewPackageBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.bjaf.interfaces.EnterPasswordInterface;
import com.ralnoto.bjaf.json.UCloudMallPlanInfoJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.payment.PaymentListenerManager;
import com.ralnoto.bjaf.utils.payment.PaymentResultListener;
import com.ralnoto.bjaf.utils.payment.PaymentUtils;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity holds two screens, the user plan list (rvRenewPlanList) and the renew layout
 * (llUcloudRenewLayout), and switches between them by visibility instead of starting a second
 * activity.
 */
public class UCloudRenewPlanActivity extends BaseActivity<ActivityUcloudRenewPackageBinding> implements EnterPasswordInterface, PaymentResultListener {
    /**
     * Local code for transport, HTTP or parse failures; it travels in arg2 next to real server
     * codes such as 401 and goes through the same error handlers.
     */
    private final int ERROR_CODE_FAILURE = -1;
    /**
     * arg1 values for the mall-result and pay-result messages; the H5-link and password-check
     * messages use 10000 and 10001 for the same purpose.
     */
    private final int MSG_CODE_SUCCESS = 1;
    private final int MSG_CODE_FAILURE = 2;
    /**
     * Values of msg.what for the mall-info result and the pay-order result.
     */
    private final int HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT = 3;
    private final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 4;
    /**
     * Carried in arg2 of the password-check message to tell handleMessage which dialog to open.
     */
    private final int MSG_CODE_SET_PASSWORD_TIP = 5;
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 6;
    private UCloudRenewUserPlanAdapter mUserPlanAdapter = null;
    private UCloudPlanTypeAdapter mRenewPlanAdapter = null;
    /**
     * The adapter holds this same list instance, so later reloads clear and refill it in place
     * instead of replacing it.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mRenewPlanList;
    private PayPasswordDialog mPayPasswordDialog = null;
    /**
     * Set from the mall response; the plan adapter receives it only when it is first created.
     */
    private String mCurrencyType;
    /**
     * Stays empty until a mall response arrives, so opening the clause before that passes an empty
     * string.
     */
    private String mClauseUrl = "";
    /**
     * Set together with mPlanCount by the adapter's purchase callback; cancelling the protocol
     * dialog resets them to 0 and 1.
     */
    private int mProductID;
    private int mPlanCount;
    /**
     * Holds one of "alipay", "balance", "web" or "wxpay"; handleMessage maps these to a branch
     * once the pay order succeeds.
     */
    private String mPaymentMethod = "";
    /**
     * Raw input from the password dialog; only its md5 is sent, and showPayPasswordDialog resets
     * it to empty each time.
     */
    private String mPayPassword = "";//支付密码
    /**
     * 0 means no disk has been chosen yet; it is set from the launch intent or from a tap in the
     * user plan list.
     */
    private int mDiskID = 0;
    private FinishReceiver mFinishReceiver;
    /**
     * True when the activity opened on the plan list; onBackPressed uses it to step back to the
     * list instead of closing.
     */
    private boolean isPlanList = true;
    private boolean mIsDomestic = false;
    /**
     * Read by the protocol dialog to choose a default method and passed to the payment method
     * dialog.
     */
    private String mPayWay = "";//服务器定制的类型
    /**
     * Becomes true only when the mall response's pay_way2 is exactly "Vcoin".
     */
    private boolean mIsSupportBalance = false;//是否支持云币支付

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initView runs first because it registers the finish receiver and may start the plan list
        // fetch before the disk ID is read.
        initView();
        // Paired with removeListener in onDestroy so SDK results stop reaching this activity after
        // it is destroyed.
        PaymentListenerManager.getInstance(this).addListener(this);
        mDiskID = getIntent().getIntExtra("mDiskID", 0);
        // A non-zero disk ID skips the list and opens the renew screen directly; with isPlanList
        // false, back closes the activity, and a plan list fetch started by initView only updates
        // the global cache.
        if (mDiskID != 0) {
            isPlanList = false;
            showRenewPackageLayout();
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only clicks on these views reach onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_ucloud_plan_introduce_2, R.id.btn_reload_ucloud_renew};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                // Routed through onBackPressed so the in-activity step back from renew screen to
                // list still applies.
                onBackPressed();
                break;
            case R.id.tv_ucloud_plan_introduce_2:
                UCloudServiceClauseActivity.actionstart(UCloudRenewPlanActivity.this, mClauseUrl);
                break;
            case R.id.btn_reload_ucloud_renew:
                // Reload button on the error layout; it repeats the mall request for the current
                // mDiskID.
                getUCloudRenewPackage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentListenerManager.getInstance(this).removeListener(this);
        // The receiver is always registered in initView, so this unregister always has a matching
        // registration.
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs before the switch, so any result message closes whichever loading dialog the
        // request opened.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        UCloudMallPlanInfoJsonParse jsonParse = (UCloudMallPlanInfoJsonParse) msg.obj;
                        initPackageData(jsonParse);
                        break;
                    case MSG_CODE_FAILURE:
                        handleUCloudMallErrorCode(msg.arg2);
                        break;
                }
                break;
            // arg1 10000 carries the link string in obj; arg1 10001 carries an error code in arg2.
            case 10115://H5支付链接结果
                switch (msg.arg1) {
                    case 10000:
                        String mPay_Content = (String) msg.obj;
                        // getH5PayLink already reports an empty link as a failure, so this is a
                        // second guard on the same case.
                        if (!mPay_Content.equals("")) {
                            // This build flag opens the link in the in-app H5PayActivity;
                            // otherwise two global flags are set and the link is opened in an
                            // external browser.
                            if (GlobalConfiguration.isV380Pro) {
                                H5PayActivity.actionStart(UCloudRenewPlanActivity.this, mPay_Content, 1);
                            } else {
                                //打开浏览器
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(mPay_Content));
                                startActivity(intent);
                            }

                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        int errorCode = msg.arg2;
                        // Apart from 401, which goes to the token handler, every code here shows
                        // the same network-error toast.
                        if (errorCode == ERROR_CODE_FAILURE) {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        } else if (errorCode == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
            // MSG_CODE_SUCCESS means only that HTTP succeeded; the raw body is in the "msgData"
            // bundle entry and its error_code is checked here.
            case HANDLE_MSG_CODE_UCLOUD_PAY_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        Bundle bundle = msg.getData();
                        String content = bundle.getString("msgData");
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int errorCode = jsonObject.getInt("error_code");
                            if (errorCode == 0) {
                                // Turns the method string into an index; any other value, such as
                                // an empty string, stays -1, no case below matches and nothing
                                // happens.
                                int paymentMethodIndex = -1;
                                switch (mPaymentMethod) {
                                    case "alipay":
                                        paymentMethodIndex = 0;
                                        break;
                                    case "balance":
                                        paymentMethodIndex = 1;
                                        break;
                                    case "web":
                                        paymentMethodIndex = 2;
                                        break;
                                    case "wxpay":
                                        paymentMethodIndex = 3;
                                        break;
                                }
                                switch (paymentMethodIndex) {
                                    case 0:
                                        // SDK payments use type 1 for alipay and type 0 for wxpay
                                        // with the server's "string" field; the result comes back
                                        // later through onPaySuccess, onPayError or onPayCancel.
                                        PaymentUtils.getInstance(this).pay(1, jsonObject.getString("string"));
                                        break;
                                    case 1:
                                        // A balance payment is finished by the server call itself,
                                        // so the pay loading dialog opened in enterPayPassword is
                                        // closed and the success screen opens at once.
                                        dismissPayLoadingDialog();
                                        UCloudPayResultActivity.actionStart(UCloudRenewPlanActivity.this, true);
                                        break;
                                    case 2:
                                        // The web method uses the "link" field instead of
                                        // "string".
                                        WebPaymentActivity.actionStart(UCloudRenewPlanActivity.this, jsonObject.getString("link"));
                                        break;
                                    case 3:
                                        PaymentUtils.getInstance(this).pay(0, jsonObject.getString("string"));
                                        break;
                                }
                            } else {
                                handlePaymentErrorCode(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handlePaymentErrorCode(ERROR_CODE_FAILURE);
                        }
                        break;
                    case MSG_CODE_FAILURE:
                        handlePaymentErrorCode(msg.arg2);
                        break;
                }
                break;
            // arg1 10000 means the check succeeded and arg2 says whether to set or enter a
            // password; otherwise arg2 is the error code.
            case 10160://支付密码检查结果
                if (msg.arg1 == 10000) {
                    if (msg.arg2 == MSG_CODE_SET_PASSWORD_TIP) {
                        showSetPayPasswordDialog();
                    } else if (msg.arg2 == MSG_CODE_ENTER_PASSWORD_TIP) {
                        showPayPasswordDialog();
                    }
                } else {
                    handleCheckPayPassword(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any broadcast with this action finishes the activity.
     */
    private void initRecevicer() {
        mFinishReceiver = new FinishReceiver();
        registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
    }

    /**
     * A disk ID of 0 leaves the extra out, so doInOnCreateMethod reads the default 0 and shows the
     * plan list.
     */
    public static void actionStart(Context context, int diskID) {
        Intent intent = new Intent(context, UCloudRenewPlanActivity.class);
        if (diskID != 0)
            intent.putExtra("mDiskID", diskID);
        context.startActivity(intent);
    }

    /**
     * The plan list adapter is set up before the renew recycler; the renew recycler gets only a
     * layout manager and an empty list until mall data arrives.
     */
    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_package_renew_title));
        initRecevicer();
        // true lets the method fetch from the network when no cached plan list exists.
        initUserPackageRecycleView(true);//初始化Adapter
        initRenewPackageRecyclerView();
    }

    /**
     * The loading dialog's cancel listener is empty, so cancelling the dialog does not cancel this
     * request.
     */
    private void startGetUCloudPlanListData() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(this), new Callback() {
            // Failure here only posts a dismissal of the loading dialog; the list is left as it
            // was.
            private void sendFailureMsg(int errorCode) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                // A cancelled call reports nothing.
                if (!call.isCanceled()) {
                    sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body can be read only once, so it is kept in responseData for
                        // logging and parsing.
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudPlanInfoListJsonParse jsonParse = null;
                        try {
                            // A syntax error leaves jsonParse null, and the branch below then
                            // reports a failure.
                            jsonParse = gson.fromJson(responseData, UCloudPlanInfoListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            int result = jsonParse.getResult();
                            int errorCode = jsonParse.getError_code();
                            // result 0 stores the whole response in the global cache that
                            // initUserPackageRecycleView reads from.
                            if (result == 0) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = jsonParse;
                                if (mBaseActivityHandler != null)
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // When the activity opened straight on a disk, the
                                            // list stays hidden and only the cache is updated.
                                            if (isPlanList) {
                                                dismissLoadingDialog();
                                                // false skips the cache check, so the adapter is
                                                // built from the response just stored.
                                                initUserPackageRecycleView(false);
                                            }
                                        }
                                    });
                            } else {
                                sendFailureMsg(errorCode);
                                // Even as a failure, code 21011 still caches the response, so a
                                // later first-time init builds the list from it without fetching
                                // again when its data is non-null.
                                if (errorCode == 21011) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = jsonParse;
                                }
                            }
                        } else {
                            if (!call.isCanceled())
                                sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    } else {
                        if (!call.isCanceled())
                            sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                } else {
                    if (!call.isCanceled())
                        sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }
        });
    }

    /**
     * With isFirst true, it fetches only when the cache or its data is missing; a cached list is
     * shown at once, and the fetch callback calls back with false to build the adapter.
     */
    private void initUserPackageRecycleView(boolean isFirst) {//初始化Adapter

        if ((GlobalDefines.sUCloudPlanInfoListJsonParse == null || GlobalDefines.sUCloudPlanInfoListJsonParse.getData() == null) && isFirst) {
            startGetUCloudPlanListData();
        } else {
            binding.rvRenewPlanList.setVisibility(View.VISIBLE);
            binding.rvRenewPlanList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A tap stores the disk ID and opens the renew screen; isPlanList stays true, so back
            // returns to this list.
            mUserPlanAdapter = new UCloudRenewUserPlanAdapter(this, GlobalDefines.sUCloudPlanInfoListJsonParse.getData(), new UCloudRenewUserPlanAdapter.IOnClickCallBack() {
                @Override
                public void onClick(int disk_id) {
                    mDiskID = disk_id;
                    showRenewPackageLayout();
                }
            });
            binding.rvRenewPlanList.setAdapter(mUserPlanAdapter);
        }
    }

    /**
     * Undoes showRenewPackageLayout: it restores the list title, slides the list in and the renew
     * layout out, and hides the plan content and error layout.
     */
    private void showUserPackageListLayout() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_package_renew_title));
        binding.rvRenewPlanList.setVisibility(View.VISIBLE);
        binding.rvRenewPlanList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
        binding.llUcloudRenewLayout.setVisibility(View.GONE);
        binding.llUcloudRenewLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * Switches to the renew screen and loads its plans when network use is allowed; otherwise it
     * shows the error layout with its reload button.
     */
    private void showRenewPackageLayout() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_renew_ucloud));
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.rvRenewPlanList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.llUcloudRenewLayout.setVisibility(View.VISIBLE);
        binding.llUcloudRenewLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            getUCloudRenewPackage();
        } else {
            showLoadErrorLayout();
        }
    }

    /**
     * -1 shows the reload layout, 401 goes to the token handler and 26001 shows the no-plan
     * layout; any other code changes no view, since handleMessage has already closed the loading
     * dialog.
     */
    private void handleUCloudMallErrorCode(int errorCode) {
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showLoadErrorLayout();
                break;
            case 401:
                handleToken401();
                break;
            case 26001:
                showWithoutUcloudPlanDetailLayout();
                break;
        }
    }

    /**
     * The pay loading dialog is opened only on the balance path in enterPayPassword, so only that
     * path closes it here.
     */
    private void handlePaymentErrorCode(int errorCode) {
        if (mPaymentMethod == "balance") {
            dismissPayLoadingDialog();
        }
        switch (errorCode) {
            case 26005:
                showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                break;
            case ERROR_CODE_FAILURE:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            case 29002:
                showBalanceNoEnoughDialog();
                break;
            case 29003:
                showPayPasswordErrorDialog();
                break;
            case 26002:
                showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                break;
            // 26003 is handled silently, with no toast.
            case 26003:
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Only 401 is treated differently; every other code, -1 included, shows the network-error
     * toast.
     */
    private void handleCheckPayPassword(int errorCode) {
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Leaves only the error layout with its reload button, hiding the plan content, the user plan
     * list and the no-plan layout.
     */
    private void showLoadErrorLayout() {
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.VISIBLE);
        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.clWithoutUcloudPlanDetail.setVisibility(View.GONE);
    }

    /**
     * The mirror of showLoadErrorLayout, showing only the no-plan layout.
     */
    private void showWithoutUcloudPlanDetailLayout() {
        binding.clWithoutUcloudPlanDetail.setVisibility(View.VISIBLE);
        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the error and no-plan layouts first so a retry starts from a clean screen; cancelling
     * the loading dialog cancels the request.
     */
    private void getUCloudRenewPackage() {
        if (binding.clUcloudRenewLoadErrorLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
        }
        if (binding.clWithoutUcloudPlanDetail.getVisibility() == View.VISIBLE) {
            binding.clWithoutUcloudPlanDetail.setVisibility(View.GONE);
        }
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetMallPackageList();
            }
        });
        OkHttpUtil.getUCloudMallInfo(mDiskID, new Callback() {
            // Packs the code into arg2 of a mall-result failure message, for
            // handleUCloudMallErrorCode to handle.
            private void failure(int errorCode) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }

                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudMallPlanInfoJsonParse jsonParse;
                        try {
                            // Unlike the plan list fetch, a syntax error here reports a failure at
                            // once and returns.
                            jsonParse = gson.fromJson(responseData, UCloudMallPlanInfoJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            failure(ERROR_CODE_FAILURE);
                            return;
                        }
                        if (jsonParse != null) {
                            int errorCode = jsonParse.getError_code();
                            if (errorCode == 0) {
                                // These fields are written before the success message is sent, so
                                // initPackageData and the later dialogs read values from this
                                // response.
                                mCurrencyType = jsonParse.getCurrency_type();
                                // The language and mode text is appended after "&" as a further
                                // query parameter of the protocol address.
                                mClauseUrl = jsonParse.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(UCloudRenewPlanActivity.this);
                                mPayWay = jsonParse.getPay_way();
                                if (jsonParse.getPay_way2().equals("Vcoin")) {
                                    mIsSupportBalance = true;
                                } else {
                                    mIsSupportBalance = false;
                                }

                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                                message.arg1 = MSG_CODE_SUCCESS;
                                message.obj = jsonParse;
                                mBaseActivityHandler.sendMessage(message);
                            } else {
                                // The server code goes through as arg2; for example 401 leads to
                                // handleToken401 and 26001 to the no-plan layout.
                                failure(jsonParse.getError_code());
                            }
                        } else if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    } else if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                } else {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }
        });
    }


    /**
     * Only the layout manager and the empty shared list are made here; the adapter is created on
     * the first non-empty mall response.
     */
    private void initRenewPackageRecyclerView() {
        binding.rvUcloudPlanTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRenewPlanList = new ArrayList<>();
    }

    /**
     * A null or empty plan list leaves the earlier list and layout as they were.
     */
    private void initPackageData(UCloudMallPlanInfoJsonParse jsonParse) {//初始化数据
        if (jsonParse != null && jsonParse.getData().size() > 0) {
            mRenewPlanList.clear();
            mRenewPlanList.addAll(jsonParse.getData());
            // The adapter is built once and takes the currency type and balance flag only then;
            // later reloads just refill mRenewPlanList and notify it.
            if (mRenewPlanAdapter == null) {
                mRenewPlanAdapter = new UCloudPlanTypeAdapter(this, mRenewPlanList, mCurrencyType, mIsSupportBalance, new UCloudPlanTypeAdapter.PaymentListener() {
                    @Override
                    public void purchase(int id, int count) {
                        mProductID = id;
                        mPlanCount = count;
                        showUserProtrcolDialog();
                    }
                });
                binding.rvUcloudPlanTypeList.setAdapter(mRenewPlanAdapter);
            }
            mRenewPlanAdapter.notifyDataSetChanged();
            // The intro text is rendered from HTML; tapping it opens the clause, because its ID is
            // in bindClickId.
            binding.tvUcloudPlanIntroduce2.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));
            binding.clUcloudRenewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void stopGetMallPackageList() {
        OkHttpUtil.cancelGetUCloudMallInfo();
    }

    private void showUserProtrcolDialog() {
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onCancelClick() {
                // Cancelling drops the selection, setting the count back to its default of 1.
                mProductID = 0;
                mPlanCount = 1;
            }

            @Override
            public void onConfirmClick() {
                // This build flag picks the in-app payment chooser; other builds go straight to
                // the H5 pay link for the product and disk.
                if (GlobalConfiguration.isCustomized) {
                    // Preselects a method from the server's pay_way, with "alipay-wxpay"
                    // defaulting to wxpay; an unknown value keeps the previous mPaymentMethod.
                    switch (mPayWay) {
                        case "alipay-wxpay":
                            mPaymentMethod = "wxpay";
                            break;
                        case "alipay":
                            mPaymentMethod = "alipay";
                            break;
                        case "web":
                            mPaymentMethod = "web";
                            break;
                        case "wxpay":
                            mPaymentMethod = "wxpay";
                            break;
                    }
                    showPaymentMethodDialog();
                } else
                    startGetH5PayLink(mProductID, mDiskID);
            }

            @Override
            public void onUserProtrcolClick() {
                UCloudServiceClauseActivity.actionstart(UCloudRenewPlanActivity.this, mClauseUrl);
            }
        });
    }

    /**
     * Builds the H5 request as a disk renewal for the chosen disk and product; without network use
     * it only shows a toast.
     */
    private void startGetH5PayLink(int productId, int disk_id) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(true);
            h5PayInfo.setType("disk");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setRenewID(disk_id);
            h5PayInfo.setProudctID(productId);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            // Overseas builds first check Google Play billing, so the request sends iapVer 1 when
            // billing is available and 0 otherwise; other builds always send 0.
            if (GlobalConfiguration.isOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "UCloudRenewPlanActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                        // The check answers through a callback, so the dialog change and the
                        // request are posted to the handler; h5PayInfo is captured from the
                        // enclosing method.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });

                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Success needs result 0, error_code 0 and a non-empty link; the result goes to handleMessage
     * as message 10115.
     */
    private void getH5PayLink(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String link = jsonObject.getString("link");
                                // google_link is required, because getString throws and turns a
                                // missing field into a failure; it is saved even when the link
                                // turns out to be empty.
                                String googlePlayPaymentLink = jsonObject.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(UCloudRenewPlanActivity.this, googlePlayPaymentLink);
                                if (!link.equals("")) {
                                    sendMsg(10115, 10000, errorCode, link);
                                } else {
                                    sendFailureMsg(ERROR_CODE_FAILURE);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }
            }
        });
    }

    private void showPaymentMethodDialog() {
        showPaymentMethodDialog(mPayWay, mIsSupportBalance, new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onPaymentItemClik(int type) {
                // Item 0 is wxpay, 1 alipay, 2 balance and 3 web; any other type keeps the current
                // method.
                if (type == 0) {
                    mPaymentMethod = "wxpay";
                } else if (type == 1) {
                    mPaymentMethod = "alipay";
                } else if (type == 2) {
                    mPaymentMethod = "balance";
                } else if (type == 3) {
                    mPaymentMethod = "web";
                }
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                // Balance goes through the wallet password check first; every other method places
                // the order directly.
                if (mPaymentMethod.equals("balance")) {
                    startCheckPayPassword();
                } else {
                    startUCloudPay();
                }
            }
        });
    }

    /**
     * Queries the wallet only to learn whether a pay password exists; the outcome reaches
     * handleMessage as message 10160.
     */
    private void startCheckPayPassword() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPayPassword();
                }
            });
            OkHttpUtil.getWalletBalance(new Callback() {
                private void failure(int errorCode) {
                    sendMsg(10160, 10001, errorCode);
                }

                // The tip code travels in arg2, where handleMessage reads it.
                private void response(int password) {
                    sendMsg(10160, 10000, password);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String password = jsonObject.getString("password");
                                    // The text "null" leads to the set-password prompt; any other
                                    // value leads to the enter-password dialog.
                                    if (password.equals("null")) {
                                        response(MSG_CODE_SET_PASSWORD_TIP);
                                    } else {
                                        response(MSG_CODE_ENTER_PASSWORD_TIP);
                                    }
                                } else {
                                    failure(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckPayPassword() {
        OkHttpUtil.cancelGetWalletBalance();
    }

    /**
     * Places the order and forwards the raw response body in the "msgData" bundle entry, so
     * handleMessage parses it and checks error_code.
     */
    private void startUCloudPay() {
        // The password is hashed with md5 on every path; the trailing argument is always an empty
        // string.
        OkHttpUtil.UCloudPay(mProductID, mPlanCount, mPaymentMethod, GlobalDefines.md5(mPayPassword), mDiskID, "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            private void failure(int errorCode) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        Message message = mBaseActivityHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseData);
                        message.setData(bundle);
                        message.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                        message.arg1 = MSG_CODE_SUCCESS;
                        mBaseActivityHandler.sendMessage(message);
                    } else {
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }
        });
    }

    /**
     * Shown for code 29002; confirming opens the wallet recharge screen.
     */
    private void showBalanceNoEnoughDialog() {
        showConfirmAndCancelDialog(false, true, true,
                null, getResources().getString(R.string.str_balance_not_enough), false, getResources().getString(R.string.str_to_recharge), getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        WalletRechargeVCoinActivity.actionStart(UCloudRenewPlanActivity.this);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Shown for code 29003; confirming opens the wallet's password settings, and the other button
     * opens a fresh password dialog.
     */
    private void showPayPasswordErrorDialog() {
        showConfirmAndCancelDialog(false, true, true,
                null, getResources().getString(R.string.str_pay_password_error), false, getResources().getString(R.string.Forget_password)
                , getResources().getString(R.string.str_pay_password_input_again),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {
                        showPayPasswordDialog();
                    }
                });
    }

    private void goToPayPasswordSettings() {
        // Opens the wallet screen with argument 1, which both password prompts use.
        WalletMainActivity.actionStart(this, 1);
    }

    /**
     * A new dialog is made each time, after the previous password is cleared; it ignores outside
     * touches and returns input through enterPayPassword.
     */
    private void showPayPasswordDialog() {
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        mPayPasswordDialog.setEnterPasswordInterface(this);
        mPayPasswordDialog.show();
    }

    /**
     * Shown when the wallet has no pay password; confirming opens the wallet settings, and
     * cancelling only closes the dialog.
     */
    private void showSetPayPasswordDialog() {
        showConfirmAndCancelDialog(false, true, true,
                null, getResources().getString(R.string.str_set_pay_password_tip), false, getResources().getString(R.string.str_common_set), getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Steps back from the renew screen to the list only when the activity opened on the list;
        // otherwise back leaves the activity.
        if (binding.llUcloudRenewLayout.getVisibility() == View.VISIBLE && isPlanList) {
            showUserPackageListLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The password dialog calls this; the pay loading dialog opened here is closed in
     * handleMessage on balance success or in handlePaymentErrorCode.
     */
    @Override
    public void enterPayPassword(String password) {
        mPayPassword = password;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startUCloudPay();
    }

    /**
     * Sets two global refresh flags, opens the success result screen and closes this activity.
     */
    @Override
    public void onPaySuccess() {
        LogUtil.i(TAG, "run: onPaySuccess");
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        UCloudPayResultActivity.actionStart(this, true);
        finish();
    }

    /**
     * Error and cancel both open the failure result screen but keep this activity open, so the
     * user can return and try again.
     */
    @Override
    public void onPayError() {
        LogUtil.i(TAG, "run: onPayError");
        UCloudPayResultActivity.actionStart(this, false);
    }

    @Override
    public void onPayCancel() {
        LogUtil.i(TAG, "run: onPayCancel");
        UCloudPayResultActivity.actionStart(this, false);
    }

    /**
     * Registered for "RECEIVER_FINISH_ACTIVITY" in initRecevicer; receiving it just finishes the
     * activity.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
