/*
 * Shows the purchasable plans for this device's storage service and runs the purchase. The plans
 * are fetched from the server and grouped by disk size and unit, and the user picks a capacity and
 * then a plan. After accepting the protocol dialog, a customized build lets the user pick a
 * payment method and pays through OkHttpUtil.UCloudPay. Other builds request an H5 payment link
 * instead. Every network callback posts a Message whose what code routes it in handleMessage, and
 * the purchase relies on mProductID, mPlanCount, mPaymentMethod and mPayPassword being filled in
 * by earlier dialogs before startUCloudPay runs.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudCapacityTypeAdapter;
import com.ralnoto.bjaf.adapters.UCloudPlanTypeAdapter;
import com.ralnoto.bjaf.databinding.ActivityUcloudExpandPlan2Binding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.bjaf.interfaces.EnterPasswordInterface;
import com.ralnoto.bjaf.json.UCloudMallPlanInfoJsonParse;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EnterPasswordInterface so PayPasswordDialog can hand the typed password to
 * enterPayPassword. Implements PaymentResultListener so, once registered with
 * PaymentListenerManager, it receives the outcome of the "alipay" and "wxpay" payments started
 * through PaymentUtils.
 */
public class UCloudExpandPlanAcivity extends BaseActivity<ActivityUcloudExpandPlan2Binding> implements EnterPasswordInterface, PaymentResultListener {

    /**
     * Boolean extra that decides whether tvHaveCdkey is visible. The factory-less actionStart sets
     * it true, the factory variant sets it false, and it defaults to false when absent.
     */
    private static final String IS_SHOW_HAVE_CDKEY = "IS_SHOW_HAVE_CDKEY";
    /**
     * Extra holding a nested Bundle; only the factory variant of actionStart adds it.
     */
    private static final String PAY_INTENT_DATA = "PAY_INTENT_DATA";
    /**
     * Key inside the PAY_INTENT_DATA bundle; its value ends up in mFactoryID and is sent with
     * every UCloudPay request.
     */
    private static final String FACTORY_ID = "FACTORY_ID";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request code for the CaptureActivity launch; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    /**
     * Local code for transport, HTTP, empty-body and parse failures, kept apart from server codes
     * such as 401 or 26005 that travel in the same arg2 slot.
     */
    private final int ERROR_CODE_FAILURE = -1;
    /**
     * Placed in arg1 of messages with what 3 or 4 to mark a usable response; MSG_CODE_FAILURE
     * marks the opposite and puts the error in arg2.
     */
    private final int MSG_CODE_SUCCESS = 1;
    private final int MSG_CODE_FAILURE = 2;
    /**
     * what codes for the mall-info fetch and the pay request; the password check and H5 link use
     * the literal codes 10160 and 10115 instead.
     */
    private final int HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT = 3;
    private final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 4;
    /**
     * Sent as arg2 of a successful 10160 message to choose between the set-password prompt and the
     * password entry dialog.
     */
    private final int MSG_CODE_SET_PASSWORD_TIP = 5;
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 6;
    /**
     * Every plan from the last fetch that returned a non-empty list; sortCapacityType filters it
     * into mPlanTypeList.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mAllPlanList;
    /**
     * Filled from getData2 of the mall response and shared by reference with mCapacityTypeAdapter,
     * so refilling this list changes what the capacity grid shows.
     */
    private List<UCloudMallPlanInfoJsonParse.Data2Bean> mCapacityTypeList;
    /**
     * Currency from the mall response; it reaches the plan adapter only when that adapter is first
     * constructed.
     */
    private String mCurrencyType;
    /**
     * Holds "wxpay", "alipay", "balance" or "web" once chosen. It is sent with the pay request and
     * picks the follow-up step when the pay response succeeds.
     */
    private String mPaymentMethod;
    private PayPasswordDialog mPayPasswordDialog = null;
    /**
     * Filled only through enterPayPassword on the balance path and reset to "" whenever the
     * password dialog opens; it is MD5-hashed before it is sent.
     */
    private String mPayPassword = "";
    /**
     * Built as the response's protocol value followed by "&" and the language and mode parameters;
     * opened by both the clause link and the protocol dialog.
     */
    private String mClauseUrl = "";
    /**
     * Set together with mPlanCount by the plan adapter's purchase callback; cancelling the
     * protocol dialog restores 0 and 1.
     */
    private int mProductID = 0;
    private int mPlanCount = 1;
    /**
     * Stays "" when the activity is started with the factory-less actionStart.
     */
    private String mFactoryID = "";
    private boolean mIsDomestic = false;
    /**
     * Raw pay_way from the mall response. onConfirmClick maps it to a default mPaymentMethod, and
     * it is also passed to the payment method dialog.
     */
    private String mPayWay = "";
    /**
     * True only when pay_way2 equals "Vcoin"; it tells the payment method dialog and the plan
     * adapter whether balance payment is offered.
     */
    private boolean mIsSupportBalance = false;
    private UCloudCapacityTypeAdapter mCapacityTypeAdapter = null;
    /**
     * Created once, on the first sortCapacityType call with plans, and bound to mPlanTypeList.
     * Later filtering refills that list and calls notifyDataSetChanged.
     */
    private UCloudPlanTypeAdapter mPlanTypeAdapter = null;
    /**
     * Plans whose disk and unit match the selected capacity; this is the list the plan
     * RecyclerView displays.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mPlanTypeList;
    /**
     * Registered in initRecevicer and unregistered in onDestroy.
     */
    private FinishReceiver mFinishReceiver;
    private boolean isShowHaveCdkeyBtn = false;
    /**
     * Static flag read and cleared by onBackPressed; while true, going back also opens
     * HomePageActivity at index 1.
     */
    public static boolean isBackCloudService = false;

    public UCloudExpandPlanAcivity() {
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Read before initView because initView uses it to show or hide the cdkey entry.
        isShowHaveCdkeyBtn = intent.getBooleanExtra(IS_SHOW_HAVE_CDKEY, false);

        // initView also creates the lists and adapter that the fetch callback fills, so it must
        // run before startGetUCloudMallInfo.
        initView();
        if (intent != null) {
            // The bundle exists only when the activity was started through actionStart(Context,
            // String).
            Bundle bundle = intent.getBundleExtra(PAY_INTENT_DATA);
            if (bundle != null) {
                mFactoryID = bundle.getString(FACTORY_ID, "");
                LogUtil.i(TAG, "run: UCloudExpandPackageActivity -> doInOnCreateMethod() -> factoryID = " + mFactoryID);
            }
        }
        startGetUCloudMallInfo();

        // Registration is paired with removeListener in onDestroy; in between, payment results for
        // this listener reach onPaySuccess, onPayError and onPayCancel.
        PaymentListenerManager.getInstance(this).addListener(this);
    }

    @Override
    protected int[] bindClickId() {
        // These are the ids onClicked switches on; a view missing from this array gets no branch
        // there.
        return new int[]{R.id.btn_left_common_top_bar, R.id.rl_ucloud_exchange, R.id.tv_ucloud_plan_introduce_2, R.id.btn_load_error, R.id.tv_have_cdkey};
    }

    @Override
    protected void onClicked(View view) {
        // Back closes the screen. The cdkey entry scans a code, the exchange row opens the
        // exchange screen and the second intro line opens the clause URL. The error button retries
        // the mall fetch.
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.tv_have_cdkey:
                checkPermissionCamera();
                break;
            case R.id.rl_ucloud_exchange:
                UCloudExchangeActivity.actionStart(this);
                break;
            case R.id.tv_ucloud_plan_introduce_2:
                UCloudServiceClauseActivity.actionstart(this, mClauseUrl);
                break;
            case R.id.btn_load_error:
                startGetUCloudMallInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen without a factory id and with the cdkey entry shown.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudExpandPlanAcivity.class);
        intent.putExtra(IS_SHOW_HAVE_CDKEY, true);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a factory id for the pay request, with the cdkey entry hidden.
     */
    public static void actionStart(Context context, String factoryID) {
        Intent intent = new Intent(context, UCloudExpandPlanAcivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FACTORY_ID, factoryID);
        intent.putExtra(IS_SHOW_HAVE_CDKEY, false);
        intent.putExtra(PAY_INTENT_DATA, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in initView; the payment listener is removed as
        // well so the manager no longer calls back this activity.
        unregisterReceiver(mFinishReceiver);
        PaymentListenerManager.getInstance(this).removeListener(this);
    }

    /**
     * When the camera permission is granted it opens CaptureActivity right away. Otherwise it asks
     * for the permission, and the annotation calls this method again after the grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = new String[] {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 2);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, for example after backing out of the scanner, is ignored.
        if (requestCode == REQUEST_CODE_FOR_QRCODE && data != null) {
            final String code = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i(TAG, "onActivityResult: code = " + code);
            // The scanner's result code decides the path. An online-pay code requests an H5 link
            // of type "new-disk" and closes this screen, while an exchange code opens
            // UCloudExchangeActivity2 with the scanned text.
            if (resultCode == CaptureActivity.RESULT_CODE_ONLINE_PAY) {
                H5PayActivity.startGetH5PayLink("new-disk", this);
                this.finish();
            } else if (resultCode == CaptureActivity.RESULT_CODE_EXCHANGE_CODE) {
                UCloudExchangeActivity2.actionStart(this, code);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each request path shows the loading dialog before its network call, so it is dismissed
        // first for every incoming message.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        // The capacity grid is built before the success layout becomes visible, so
                        // the first capacity's plans are already listed when it appears.
                        initCapacityTypeLayout();
                        binding.clUcloudMallFailLayout.setVisibility(View.GONE);
                        binding.clUcloudMallSuccessfulLayout.setVisibility(View.VISIBLE);
                        break;
                    case MSG_CODE_FAILURE:
                        handleGetMallInfoErrorCode(msg.arg2);
                        break;
                }
                break;
            // pay password check result
            case 10160:
                // For the password check, arg1 10000 means the wallet query succeeded and arg2
                // picks the dialog; any other arg1 carries an error code in arg2.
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
            // H5 payment link result
            case 10115:
                // For the H5 link, arg1 10000 carries the link in obj and arg1 10001 carries an
                // error code in arg2.
                switch (msg.arg1) {
                    case 10000:
                        String link = (String) msg.obj;
                        if (!link.equals("")) {
                            // When GlobalConfiguration.isV380Pro is set, the link opens in
                            // H5PayActivity; otherwise it goes to an ACTION_VIEW intent, after two
                            // global flags are set.
                            if(GlobalConfiguration.isV380Pro) {
                                H5PayActivity.actionStart(this, link, 1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(link);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        // A 401 goes to handleToken401; every other error code, including the
                        // local -1, shows the network error toast.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
            case HANDLE_MSG_CODE_UCLOUD_PAY_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        // The pay callback passes the raw body under "msgData", and its error_code
                        // is read here. A value of 0 continues according to mPaymentMethod; any
                        // other value goes to handlePaymentErrorCode.
                        String strResponse = msg.getData().getString("msgData");
                        try {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            int errorCode = jsonObject.getInt("error_code");
                            switch (errorCode) {
                                case 0:
                                    switch (mPaymentMethod) {
                                        // Balance payment is finished by the server response
                                        // itself, so the pay loading dialog from enterPayPassword
                                        // is closed and the success result screen opens.
                                        case "balance":
                                            dismissPayLoadingDialog();
                                            UCloudPayResultActivity.actionStart(this, true);
                                            break;
                                        case "web":
                                            WebPaymentActivity.actionStart(this, jsonObject.getString("link"));
                                            break;
                                        case "alipay":
                                            // getInstance is called with this activity before the
                                            // static pay call. Channel 1 is used for "alipay" and
                                            // 0 for "wxpay", and the response's "string" field is
                                            // handed over unchanged.
                                            PaymentUtils.getInstance(this);
                                            PaymentUtils.pay(1, jsonObject.getString("string"));
                                            break;
                                        case "wxpay":
                                            PaymentUtils.getInstance(this);
                                            PaymentUtils.pay(0, jsonObject.getString("string"));
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    handlePaymentErrorCode(errorCode);
                                    break;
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
        }
    }

    /**
     * A -1 swaps to the failure layout, whose retry button calls startGetUCloudMallInfo again, and
     * a 401 goes to token handling. Any other code leaves both layouts as they are.
     */
    private void handleGetMallInfoErrorCode(int errorCode) {
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                binding.clUcloudMallFailLayout.setVisibility(View.VISIBLE);
                binding.clUcloudMallSuccessfulLayout.setVisibility(View.GONE);
                break;
            case 401:
                handleToken401();
                break;
        }
    }

    /**
     * A 401 from the wallet query goes to token handling; every other code shows the generic
     * network error toast.
     */
    private void handleCheckPayPassword(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The pay loading dialog is opened only on the balance path, in enterPayPassword, so only that
     * method closes it here. Each known server code then maps to a toast or dialog: 29003 offers a
     * retry of the password and 29002 offers a recharge. Code 26003 shows nothing, and unknown
     * codes show the network error toast.
     */
    private void handlePaymentErrorCode(int errorCode) {
        if (mPaymentMethod == "balance") {
            dismissPayLoadingDialog();
        }
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            case 26005:
                showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                break;
            case 29003:
                showPayPasswordErrorDialog();
                break;
            case 29002:
                showBalanceNoEnoughDialog();
                break;
            case 26002:
                showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                break;
            case 26003:
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Sets the cdkey visibility and title, creates the data lists, fills the intro texts, sets the
     * plan list layout and registers the finish receiver.
     */
    private void initView() {
        if (isShowHaveCdkeyBtn) {
            binding.tvHaveCdkey.setVisibility(View.VISIBLE);
        } else {
            binding.tvHaveCdkey.setVisibility(View.GONE);
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_exchange2));
        initMallList();
        initPackageIntroduceLayout();
        initPackageTypeRecycleView();
        initRecevicer();
    }

    private void initPackageTypeRecycleView() {
        binding.rvUcloudPlanTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The capacity adapter is bound to mCapacityTypeList here while it is still empty; the fetch
     * callback later refills that same list instance.
     */
    private void initMallList() {
        mAllPlanList = new ArrayList<>();
        mCapacityTypeList = new ArrayList<>();
        mCapacityTypeAdapter = new UCloudCapacityTypeAdapter(this, mCapacityTypeList);
        mPlanTypeList = new ArrayList<>();
    }

    /**
     * With more than 8 capacities, for example 9, the gvUcloudPlanMore grid is used, and with 8 or
     * fewer gvUcloudPlan is used; the other grid is hidden. A tap marks the item in the adapter
     * and refilters the plans. Expects at least one capacity entry, since the first one is read to
     * list plans initially.
     */
    private void initCapacityTypeLayout() {
        if (binding.gvUcloudPlanMore == null) {
            return;
        }
        if (mCapacityTypeList.size() > 8 ) {
            binding.gvUcloudPlanMore.setAdapter(mCapacityTypeAdapter);
            binding.gvUcloudPlan.setVisibility(View.GONE);
            binding.gvUcloudPlanMore.setVisibility(View.VISIBLE);
            binding.gvUcloudPlanMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCapacityTypeAdapter.setItemSelected(position);
                    sortCapacityType(mCapacityTypeList.get(position).getDisk(), mCapacityTypeList.get(position).getUnit());
                }
            });
        } else {
            binding.gvUcloudPlan.setAdapter(mCapacityTypeAdapter);
            binding.gvUcloudPlan.setVisibility(View.VISIBLE);
            binding.gvUcloudPlanMore.setVisibility(View.GONE);
            binding.gvUcloudPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCapacityTypeAdapter.setItemSelected(position);
                    sortCapacityType(mCapacityTypeList.get(position).getDisk(), mCapacityTypeList.get(position).getUnit());
                }
            });
        }
        sortCapacityType(mCapacityTypeList.get(0).getDisk(), mCapacityTypeList.get(0).getUnit());
    }

    /**
     * Any broadcast with the action "RECEIVER_FINISH_ACTIVITY" closes this screen while it is
     * registered.
     */
    private void initRecevicer() {
        mFinishReceiver = new FinishReceiver();
        registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UCloudExpandPlanAcivity.this.finish();
        }
    }

    /**
     * Rebuilds mPlanTypeList from mAllPlanList by matching disk and unit. Selecting disk 50 with
     * unit "GB" keeps every plan whose getDisk() is 50 and whose unit equals "GB". When
     * mAllPlanList is empty, the list is cleared but the adapter is neither created nor notified.
     */
    private void sortCapacityType(int disk, String unit) {
        mPlanTypeList.clear();
        if (mAllPlanList.size() > 0) {
            for (int i = 0; i < mAllPlanList.size(); i++) {
                UCloudMallPlanInfoJsonParse.DataBean dataBean = mAllPlanList.get(i);
                if (dataBean.getDisk() == disk && dataBean.getUnit().equals(unit) ) {
                    mPlanTypeList.add(dataBean);
                }
            }
            // The first call builds the adapter with the current currency and balance flag and
            // attaches it to the RecyclerView; later calls only refresh it.
            if (mPlanTypeAdapter == null) {
                mPlanTypeAdapter = new UCloudPlanTypeAdapter(this, mPlanTypeList, mCurrencyType, mIsSupportBalance,
                        new UCloudPlanTypeAdapter.PaymentListener() {
                            @Override
                            public void purchase(int productID, int planCount) {
                                mProductID = productID;
                                mPlanCount = planCount;
                                showUserProtrcolDialog();
                            }
                        });
                binding.rvUcloudPlanTypeList.setAdapter(mPlanTypeAdapter);
            }
            mPlanTypeAdapter.notifyDataSetChanged();
        }
    }

    private void initPackageIntroduceLayout() {
        binding.tvUcloudPlanIntroduce1.setText(getResources().getString(R.string.str_ucloud_network_required_tips));
        // The second intro string is parsed as HTML before display; the same view opens the clause
        // URL when tapped.
        binding.tvUcloudPlanIntroduce2.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));
    }

    /**
     * When the network check fails, it shows the failure layout without making a request.
     * Otherwise it shows a cancellable loading dialog, hides any earlier failure layout and
     * fetches the mall info. The callback stores the lists and flags and then posts a success or
     * failure message with what 3.
     */
    private void startGetUCloudMallInfo() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetUCloudMallInfo();
                }
            });
            if (binding.clUcloudMallFailLayout.getVisibility() == View.VISIBLE) {
                binding.clUcloudMallFailLayout.setVisibility(View.GONE);
            }
            OkHttpUtil.getUCloudMallInfo(0, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A call cancelled from the loading dialog posts nothing, so the user's cancel
                    // does not turn into an error layout.
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getUCloudMallInfo -> responseDatas: " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                UCloudMallPlanInfoJsonParse ucloudMallInfo = gson.fromJson(responseDatas, UCloudMallPlanInfoJsonParse.class);
                                // A response that parses to no object or no data list counts as a
                                // failure (-1).
                                if (ucloudMallInfo == null || ucloudMallInfo.getData() == null) {
                                    if (!call.isCanceled()) {
                                        failure(ERROR_CODE_FAILURE);
                                    }
                                } else {
                                    // The stored lists and settings are replaced only when the
                                    // data list holds at least one plan.
                                    if (ucloudMallInfo.getData().size() > 0) {
                                        mAllPlanList.clear();
                                        mAllPlanList.addAll(ucloudMallInfo.getData());
                                        mCapacityTypeList.clear();
                                        mCapacityTypeList.addAll(ucloudMallInfo.getData2());
                                        mCurrencyType = ucloudMallInfo.getCurrency_type();
                                        // The language and mode parameters are joined to the
                                        // protocol value with "&", so they add to the query string
                                        // the protocol value already carries.
                                        mClauseUrl = ucloudMallInfo.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(UCloudExpandPlanAcivity.this);
                                        mPayWay = ucloudMallInfo.getPay_way();
                                        if(ucloudMallInfo.getPay_way2().equals("Vcoin")) {
                                            mIsSupportBalance = true;
                                        } else {
                                            mIsSupportBalance = false;
                                        }
                                        // The success message carries no payload; handleMessage
                                        // reads the lists that were just filled.
                                        Message message = mBaseActivityHandler.obtainMessage();
                                        message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                                        message.arg1 = MSG_CODE_SUCCESS;
                                        mBaseActivityHandler.sendMessage(message);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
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

                // Posts what 3 with MSG_CODE_FAILURE in arg1 and the error code in arg2, which
                // handleGetMallInfoErrorCode then interprets.
                private void failure(int errorCode) {
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                    message.arg1 = MSG_CODE_FAILURE;
                    message.arg2 = errorCode;
                    mBaseActivityHandler.sendMessage(message);
                }
            });
        } else {
            binding.clUcloudMallSuccessfulLayout.setVisibility(View.GONE);
            binding.clUcloudMallFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the pending mall request, and the callback's isCanceled checks then post no message.
     */
    private void stopGetUCloudMallInfo() {
        OkHttpUtil.cancelGetUCloudMallInfo();
    }

    private void showUserProtrcolDialog() {
        // The clause link opens the terms page and cancel restores the default product and count.
        // Confirm in a customized build picks a default method from mPayWay and shows the method
        // dialog; any other build requests an H5 pay link for mProductID.
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onUserProtrcolClick() {
                UCloudServiceClauseActivity.actionstart(UCloudExpandPlanAcivity.this, mClauseUrl);
            }

            @Override
            public void onCancelClick() {
                mProductID = 0;
                mPlanCount = 1;
            }

            @Override
            public void onConfirmClick() {
                if (GlobalConfiguration.isCustomized) {
                    switch (mPayWay) {
                        // "alipay-wxpay" preselects "wxpay"; an unrecognized pay way leaves
                        // mPaymentMethod unchanged.
                        case "alipay-wxpay":
                        case "wxpay":
                            mPaymentMethod = "wxpay";
                            break;
                        case "alipay":
                            mPaymentMethod = "alipay";
                            break;
                        case "web":
                            mPaymentMethod = "web";
                            break;
                        default:
                            break;
                    }
                    showPaymentMethodDialog();
                } else {
                    startGetH5PayLink(mProductID);
                }
            }
        });
    }

    /**
     * Builds a non-renewal H5PayInfo of type "disk" with the app type, language, product id and
     * dark-mode preference. It then requests the link behind a loading dialog whose cancel aborts
     * the call.
     */
    private void startGetH5PayLink(int priductID) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo payInfo = new H5PayInfo();
            payInfo.setRenew(false);
            payInfo.setType("disk");
            payInfo.setFromApp(GlobalDefines.APP_TYPE);
            payInfo.setLanguage(OkHttpUtil.getLanguage(this));
            payInfo.setProudctID(priductID);
            payInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(payInfo, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject responseJson = new JSONObject(responseData);
                                // Both result and error_code must be 0 to use the link. A missing
                                // key throws JSONException and becomes -1, and a non-zero
                                // error_code is forwarded as the failure code. The google_link
                                // value is stored before the link is checked, even when the link
                                // turns out to be empty.
                                int result = responseJson.getInt("result");
                                int errorCode = responseJson.getInt("error_code");
                                switch (result) {
                                    case 0:
                                        switch (errorCode) {
                                            case 0:
                                                String link = responseJson.getString("link");
                                                String googleLink = responseJson.getString("google_link");
                                                SPUtil.setGooglePlayPaymentLink(UCloudExpandPlanAcivity.this, googleLink);
                                                if (!link.equals("")) {
                                                    // handleMessage reads these arguments as what 10115,
                                                    // arg1 10000, arg2 and obj, and opens the link taken
                                                    // from obj.
                                                    sendMsg(10115, 10000, errorCode, link);
                                                } else {
                                                    sendFailureMsg(ERROR_CODE_FAILURE);
                                                }
                                                break;
                                            default:
                                                sendFailureMsg(errorCode);
                                                break;
                                        }
                                        break;
                                    default:
                                        sendFailureMsg(errorCode);
                                        break;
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

                // Posts what 10115 with arg1 10001 and the error in arg2, so handleMessage shows a
                // toast or calls handleToken401.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void showPaymentMethodDialog() {
        // Item ids map 0 to "wxpay", 1 to "alipay", 2 to "balance" and 3 to "web". Confirm routes
        // balance payment through the password check and sends every other method straight to the
        // pay request.
        showPaymentMethodDialog(mPayWay, mIsSupportBalance, new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                if (mPaymentMethod.equals("balance")) {
                    startCheckPayPassword();
                } else {
                    startUCloudPay();
                }
            }

            @Override
            public void onPaymentItemClik(int paymentID) {
                switch (paymentID) {
                    case 0:
                        mPaymentMethod = "wxpay";
                        break;
                    case 1:
                        mPaymentMethod = "alipay";
                        break;
                    case 2:
                        mPaymentMethod = "balance";
                        break;
                    case 3:
                        mPaymentMethod = "web";
                        break;
                }
            }
        });
    }

    /**
     * Queries the wallet to find out whether a pay password exists. A usable response posts 10160
     * with 10000 and a dialog choice; anything else posts 10160 with 10001 and an error code.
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
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if(response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject responseJson = new JSONObject(responseData);
                                int result = responseJson.getInt("result");
                                int errorCode = responseJson.getInt("error_code");
                                switch (result) {
                                    case 0:
                                        switch (errorCode) {
                                            case 0:
                                                String password = responseJson.getString("password");
                                                // org.json returns a JSON null as the text "null",
                                                // so that text means no password is set and the user
                                                // is asked to create one.
                                                if(password.equals("null")) {
                                                    response(MSG_CODE_SET_PASSWORD_TIP);
                                                } else {
                                                    response(MSG_CODE_ENTER_PASSWORD_TIP);
                                                }
                                                break;
                                            default:
                                                failure(errorCode);
                                                break;
                                        }
                                        break;
                                    default:
                                        failure(errorCode);
                                        break;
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

                // Error path for handleCheckPayPassword: 10160 with 10001 in arg1 and the error
                // code in arg2.
                private void failure(int errorCode) {
                    sendMsg(10160, 10001, errorCode);
                }

                // The result passed here is MSG_CODE_SET_PASSWORD_TIP or
                // MSG_CODE_ENTER_PASSWORD_TIP, which handleMessage turns into the matching dialog.
                private void response(int result) {
                    sendMsg(10160, 10000, result);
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
     * Shown when the wallet has no pay password; confirm opens the wallet screen, and cancel
     * leaves the purchase unstarted.
     */
    private void showSetPayPasswordDialog() {
        showConfirmAndCancelDialog(false, true, true, null,
                getResources().getString(R.string.str_set_pay_password_tip),
                false, getResources().getString(R.string.str_common_set), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }
                });
    }

    private void goToPayPasswordSettings() {
        // Opens WalletMainActivity with the argument 1, used by both the set-password prompt and
        // the forgot-password button.
        WalletMainActivity.actionStart(this, 1);
    }

    /**
     * Shown for server code 29003. The confirm button, labelled for a forgotten password, opens
     * the wallet screen, and the cancel button, labelled to enter again, reopens the password
     * dialog.
     */
    private void showPayPasswordErrorDialog() {
        showConfirmAndCancelDialog(false, true, true, null,
                getResources().getString(R.string.str_pay_password_error),
                false, getResources().getString(R.string.Forget_password), getResources().getString(R.string.str_pay_password_input_again), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                        showPayPasswordDialog();
                    }

                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }
                });
    }

    private void showBalanceNoEnoughDialog() {
        // Shown for server code 29002; confirm opens WalletRechargeVCoinActivity and cancel does
        // nothing more.
        showConfirmAndCancelDialog(false, true, true, null,
                getResources().getString(R.string.str_balance_not_enough),
                false, getResources().getString(R.string.str_to_recharge), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        WalletRechargeVCoinActivity.actionStart(UCloudExpandPlanAcivity.this);
                    }
                });
    }

    private void showPayPasswordDialog() {
        // Clears any earlier password before a new dialog opens. Outside touches do not dismiss
        // it, and the typed password returns through enterPayPassword.
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        mPayPasswordDialog.setEnterPasswordInterface(this);
        mPayPasswordDialog.show();
    }

    private void startUCloudPay() {
        // Sends the product, count, method, MD5 of mPayPassword (of "" for non-balance methods), 0
        // and the factory id. A usable body is handed unparsed to handleMessage under "msgData"
        // with what 4 and MSG_CODE_SUCCESS.
        OkHttpUtil.UCloudPay(mProductID, mPlanCount, mPaymentMethod, GlobalDefines.md5(mPayPassword), 0, mFactoryID, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
                // The exception is logged even for a cancelled call, which posts no failure
                // message.
                LogUtil.i(TAG,"failed -> exception = " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if(response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG,"successful -> strResponse : " + responseData);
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

            // Posts what 4 with MSG_CODE_FAILURE and the error in arg2, leading to
            // handlePaymentErrorCode.
            private void failure(int errorCode) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    private void stopUCloudPay() {
        OkHttpUtil.cancelUCloudPay();
    }

    @Override
    public void enterPayPassword(String password) {
        mPayPassword = password;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startUCloudPay();
    }

    @Override
    public void onPaySuccess() {
        LogUtil.i(TAG, "run: onPaySuccess");
        GlobalDefines.sIsOpenService = 1;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;

        UCloudPayResultActivity.actionStart(this, true);
        finish();
    }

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

    @Override
    public void onBackPressed() {
        if (isBackCloudService) {
            isBackCloudService = false;
            Intent intent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
