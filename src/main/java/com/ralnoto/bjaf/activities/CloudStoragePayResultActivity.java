/*
 * Shows the outcome of a cloud-storage plan payment and, after a successful new purchase, walks
 * the user through attaching the paid plan to one device. The steps run in a fixed order: check
 * the device's binding status over HTTP, log in to the device and fetch a device token on a worker
 * thread, bind the device to the plan over HTTP, then activate the plan on a second worker thread.
 * Each asynchronous step reports back as an int-coded message (what, arg1, arg2), and
 * handleMessage dispatches it to the next step or to an error toast. If activation ends with an
 * unrecognised code, a delayed message queries the binding status again, and mIsUnKnowStatus tells
 * handleDeviceBindingStatus to treat that reply as the final verdict. State shared across the
 * steps lives in this activity's fields, in the static mServiceID and in several GlobalDefines
 * statics.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudServicePayResultBinding;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.bjaf.json.CloudServiceGetServiceIDJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started through actionStart. The HTTP callbacks and worker threads never touch views; they
 * report through sendMsg, and all UI reactions happen in handleMessage.
 */
public class CloudStoragePayResultActivity extends BaseActivity<ActivityCloudServicePayResultBinding> {
    private static final int TYPE_BIND_DEVICE = 0;      // 支付成功，绑定设备
    private static final int TYPE_CHECK_BINDING_STATUS = 1;     // 查询设备绑定状态
    private static final int TYPE_UNKNOW_STATUS = 2;        // 不明状态
    /**
     * Intent extra keys written by actionStart and read back in doInOnCreateMethod.
     */
    public static final String IS_PAY_SUCCESSFUL = "IS_PAY_SUCCESSFUL";
    public static final String IS_RENEW = "IS_RENEW";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Plan service ID used by the token, bind and activate steps. Because it is static, the value
     * is shared by every instance of this activity and outlives any one of them. On the
     * WECHAT_ALIPAY path it keeps its current value until the order lookup in
     * startGetPlanServiceID stores a new one from the OkHttp callback thread.
     */
    private static int mServiceID = 0;
    /**
     * What-code of the delayed re-check posted by sendCheckActivateStatusMsg. It differs from
     * every other what-value handled in handleMessage.
     */
    private static final int HANDLE_CHECK_ACTIVATE_STATUS = 99999;
    private boolean mIsPaySuccessful = false;
    private int mPayType = 0;
    /**
     * Set to true only by checkActivateStatus. While it is true, the next binding-status reply is
     * read as the final outcome of activation rather than as the start of binding. Handlers clear
     * it once they consume such a reply.
     */
    private boolean mIsUnKnowStatus = false;
    private boolean mIsRenew = false;
    /**
     * Number of token retries after a login-handle error (-11 or -12). handleGetTokenError2002
     * caps it at 3, and it is reset to 0 when the cap is hit or when a new binding check starts.
     */
    private int mReConnect = 0;
    /**
     * When true, the next GetDeviceTokenThread builds its login handle with getNewLoginHandle
     * instead of loginForSetting. The thread clears the flag after use.
     */
    private boolean mIsLoginHandleError = false;

    /**
     * Language code sent with the order lookup. It stays "cn" unless onCreate reads the system
     * language, which happens only on the WECHAT_ALIPAY path.
     */
    private String mSystemLanguage = "cn";

    private int mOrderID = 0;       // 订单id
    private DeviceInfo mDeviceInfo = null;
    /**
     * Generation counters for the two worker threads. Each start increments its counter and hands
     * the new value to the thread. After login, a thread whose captured value no longer matches
     * returns without doing anything, so only the newest run can post a result.
     */
    private int mGetDeviceTokenThreadID = 0;
    private int mActivateServiceForDeviceThreadID = 0;
    /**
     * Values of PAY_TYPE. Only WECHAT_ALIPAY makes onCreate look up the service ID from the order;
     * WEB_PAY and BALANCE_PAY carry the service ID in the extras.
     */
    public static final int WECHAT_ALIPAY = 0;
    public static final int WEB_PAY = 1;
    public static final int BALANCE_PAY = 2;

    @Override
    protected int[] bindClickId() {
        // Only the confirm button is routed to onClicked, and its click behaves like the back key.
        return new int[]{R.id.btn_confirm};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // If the intent or its extras are missing, every field keeps its default, so the screen
        // shows the failure state.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIsPaySuccessful = bundle.getBoolean(IS_PAY_SUCCESSFUL, false);
                mIsRenew = bundle.getBoolean(IS_RENEW, false);
                if (mIsPaySuccessful) {
                    // A missing PAY_TYPE counts as WECHAT_ALIPAY. A missing DEVICE_INFO leaves
                    // mDeviceInfo null, which keeps onBackPressed from offering the bind dialog.
                    mPayType = bundle.getInt(PAY_TYPE, WECHAT_ALIPAY);
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);

                    LogUtil.i("PaymentTest", "run: 支付成功 -> payType = " + mPayType);

                    // Only this path needs the network right away: ORDER_ID is turned into a
                    // service ID by startGetPlanServiceID. Until that reply arrives, mServiceID
                    // keeps its current static value.
                    if (mPayType == WECHAT_ALIPAY) {
                        mOrderID = bundle.getInt(ORDER_ID, 0);
                        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
                        startGetPlanServiceID();
                    } else if (mPayType == WEB_PAY || mPayType == BALANCE_PAY) {
                        // An absent SERVICE_ID gives 0, and with 0 onBackPressed skips the bind
                        // dialog.
                        mServiceID = bundle.getInt(SERVICE_ID, 0);
                    }
                }
            }
        }

        // Runs whether or not payment succeeded; initView picks the success or failure look from
        // mIsPaySuccessful.
        initView();
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_confirm) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending order lookup. Its callbacks check isCanceled and then post nothing.
        stopGetPlanServiceID();
    }

    /**
     * Builds the launch intent with every extra, even those the receiving side ignores for the
     * given pay type. For example, payType WEB_PAY with orderId 12 and serviceId 34 yields
     * mServiceID 34 and leaves mOrderID at 0, while WECHAT_ALIPAY reads only the order ID.
     */
    public static void actionStart(Context context, boolean isPaySuccessful, boolean isRenew,
                                   int payType, DeviceInfo deviceInfo, int orderId, int serviceId) {
        Intent intent = new Intent(context, CloudStoragePayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PAY_SUCCESSFUL, isPaySuccessful);
        bundle.putBoolean(IS_RENEW, isRenew);
        bundle.putInt(PAY_TYPE, payType);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        bundle.putInt(ORDER_ID, orderId);
        bundle.putInt(SERVICE_ID, serviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fills the plan summary first, then the result banner. Both layouts become visible only here,
     * after their texts are set.
     */
    public void initView() {
        initPlanInfoView();
        if (mIsPaySuccessful) {
            // On success, broadcasts these action strings for any registered receivers. The second
            // broadcast is sent only for a new purchase, not for a renewal.
            sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));

            if (!mIsRenew) {
                sendBroadcast(new Intent("FINISH_CLOUD_STORAGE_ACTIVITY"));
            }

            binding.ivServiceOrderPayResultIcon.setImageResource(R.drawable.cloudstorage_icon_success);
            binding.txtServiceOrderPayResult.setText(getString(R.string.str_pay_successful));
        } else {
            binding.ivServiceOrderPayResultIcon.setImageResource(R.drawable.cloudstorage_icon_fail);
            binding.txtServiceOrderPayResult.setText(getString(R.string.str_wechatpay_failed));
        }
        binding.rlServiceOrderPayResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message first closes the loading dialog, including the delayed re-check, so the
        // re-query it starts runs without a dialog. The other continuing steps each open a fresh
        // dialog with their own text.
        dismissLoadingDialog();
        switch (msg.what) {
            // Result of the device-token step. The worker thread posts arg1 -1 when
            // getDeviceToken_V60 does not return 256, which lands in the default branch. arg1 1001
            // carries the service ID to bind in arg2.
            case 77:
                switch (msg.arg1) {
                    case 1001:
                        // Binding goes ahead when the helper flag allows international payment or
                        // the area is "cn". The flag is then cleared, so it has to be set again
                        // before the next attempt outside "cn" can pass.
                        if (!CloudServiceHelper._nIsSupportInternationPay && !GlobalDefines.sArea.equals("cn")) {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                        } else {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            String strServiceId = String.valueOf(msg.arg2);
                            LogUtil.i(TAG, "run: 步骤2 handleMessage -> 符合条件进入步骤3 ");
                            // arg2 from the message is sent as the service ID string. mDeviceInfo
                            // is non-null here because the chain only starts after onBackPressed
                            // has checked it.
                            startBindCloudServicePlan(mDeviceInfo.getnDevID(), strServiceId);
                        }
                        break;
                    case 2001:
                        handleGetTokenError2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenError2002(msg.arg2);
                        break;
                    case 2003:
                        showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;
            // Result of the HTTP bind. arg1 10000 moves on to activation; arg1 10001 carries the
            // server error code, or -1, in arg2.
            case 10205:
                LogUtil.i(TAG, "run: 步骤3：handleMessage -> msg.arg1 = " + msg.arg1 +", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        startActivateServiceForDeviceThread();
                        break;
                    case 10001:
                        handleBindDeviceFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // Login to the device failed in one of the worker threads. arg1 is the handle's result
            // code, or -1 when no handle came back; -1 falls to the default network-error toast.
            case 10101:
                handleLoginHandleFailure(msg.arg1);
                break;
            // Result of activation. The worker posts the activateService return value as both arg1
            // and arg2 when it is not 256. Any arg1 other than 1001, 2001 or 2002 is treated as
            // unclear and triggers a delayed binding re-check rather than a failure.
            case 78:
                LogUtil.i(TAG, "run: 步骤4 -> handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        handleActivateSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        handleActivateDescribeCode(msg.arg2);
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Reply from the binding-status query. arg1 10000 carries a status code from 1000 to
            // 1003 in arg2; arg1 10001 carries a failure code.
            case 10100:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        handleCheckBindingStatusFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // Fires 10 seconds after an unclear activation result.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                checkActivateStatus();
                break;
            // Failure of the order lookup. Only a 401 is acted on; every other code ends here with
            // no further action.
            case 10210:
                if (msg.arg1 == 10001 && msg.arg2 == 401) {
                    handleToken401();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A renewal never offers binding: leaving only flags the plan info for refresh, and only
        // when the payment went through.
        if (mIsRenew) {
            if (mIsPaySuccessful) {
                GlobalDefines.sRefreshPlanInfo = true;
            }
            super.onBackPressed();
        } else {
            // For a new purchase, leaving is replaced by the bind dialog only when a positive
            // service ID and a device are both known. On WECHAT_ALIPAY this means the order lookup
            // must already have stored mServiceID.
            if (mIsPaySuccessful && mServiceID > 0 && mDeviceInfo != null) {
                showBindPlanDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Acts on the status code from the binding query. In normal mode only 1000 (not yet bound)
     * proceeds to the device token; the other codes just show a toast. In re-check mode, 1003
     * means activation took effect, while 1000, 1001 and 1002 each clear the flag, open
     * HomePageActivity with show_index 1 and finish this screen.
     */
    private void handleDeviceBindingStatus(int result) {
        switch (result) {
            case 1000:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                } else {
                    LogUtil.i(TAG, "run: 步骤1：handleDeviceBindingStatus -> 没有被绑定，进入getToken ");
                    startGetDeviceToken();
                }
                break;
            case 1001:
                showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                }
                break;
            case 1002:
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                }
                break;
            // Outside re-check mode, 1003 stops the chain with a toast; in re-check mode it is the
            // success path.
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定云存储成功");
                    handleActivateSuccessful();
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the re-check flag so that a later reply is read normally again. A 401 goes to the
     * shared token handler; anything else, which from the query callback is always -1, shows a
     * network error.
     */
    private void handleCheckBindingStatusFailure(int result) {
        if (mIsUnKnowStatus) {
            mIsUnKnowStatus = false;
        }
        if (result == 401) {
            handleToken401();
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Maps the login result codes from the worker threads to messages. Several codes share a text;
     * for example, -261 and 4102 both show the password error.
     */
    private void handleLoginHandleFailure(int loginHandle) {
        switch (loginHandle) {
            case -261:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case -260:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case 4097:
            case 4098:
            case 4099:
                showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
            case 4102:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 4101:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case 4103:
                showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                break;
            case 4100:
                showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Handles token failures in group 2001 by their arg2 code. It first clears the
     * international-pay flag that case 1001 of the token message reads.
     */
    private void handleGetTokenError2001(int msgArg2) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (msgArg2) {
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Group 2002 differs from 2001 in retrying -11 and -12 and in its default text.
     */
    private void handleGetTokenError2002(int msgArg2) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (msgArg2) {
            case -12:
            case -11:
                // Retries with a fresh login handle up to three times: mReConnect goes from 0 to
                // 1, 2 and 3 on the first three failures, and the fourth failure resets it and
                // shows the error. At most four token attempts therefore run per binding check.
                if (mReConnect < 3) {
                    mIsLoginHandleError = true;
                    mReConnect++;
                    startGetDeviceToken();
                } else {
                    mReConnect = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Fallback for token results outside 1001 to 2003, including the thread's own post with arg2
     * -1, which ends in the network-error default. arg2 0 is shown as another user's binding and
     * -100 as unsupported.
     */
    private void handleGetTokenDefaultError(int msgArg2) {
        switch (msgArg2) {
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case -100:
                showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 2002:
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Maps server error codes from the bind request. 401 goes to the shared token handler, and -1
     * from a transport or parse failure ends in the generic bind-failure text.
     */
    private void handleBindDeviceFailure(int msgArg2) {
        switch (msgArg2) {
            case 401:
                handleToken401();
                break;
            case 23004:
                showToast(getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                break;
            case 23003:
                showToast(getString(R.string.str_service_had_bound_other_device), Toast.LENGTH_SHORT);
                break;
            case 37003:
                showToast(getString(R.string.str_unsupport_433_device), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Success end of the chain. It sets the two device-list globals to true, opens
     * HomePageActivity with show_index 1 and the cloud flags set, then finishes this screen.
     */
    private void handleActivateSuccessful() {
        showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        Intent intent = new Intent(this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        GlobalDefines.sIsCloud = true;
        startActivity(intent);
        finish();
    }

    /**
     * Activation codes 2001 and 2002 both land here. The arg2 value picks the text, and any
     * unlisted code is shown as an activation failure.
     */
    private void handleActivateDescribeCode(int msgArg2) {
        switch (msgArg2) {
            case 1104:
                showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Keeps a loading dialog up while waiting and posts the re-check 10000 ms later. The dialog is
     * closed when that message reaches handleMessage.
     */
    private void sendCheckActivateStatusMsg() {
        showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    /**
     * Sets re-check mode before the query so that the reply is judged as the activation outcome.
     * TYPE_UNKNOW_STATUS opens no loading dialog.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus(TYPE_UNKNOW_STATUS);
    }

    /**
     * Fills the plan summary from GlobalDefines values. sPackageType 1, 2 and 3 select year, month
     * and day wording for the duration; any other value leaves the duration and second explanation
     * texts as the layout defines them.
     */
    private void initPlanInfoView() {
        binding.txtServiceOrderPackageName.setText(getString(R.string.str_cloud_package_purchase_package, GlobalDefines.sPackageName));
        binding.txtServiceOrderPackagePrice.setText(getString(R.string.str_cloud_package_price, GlobalDefines.sCurrencyType, GlobalDefines.sPackagePrice) + " "
                + getResources().getString(R.string.str_service_order_price_vcoin, GlobalDefines.sPackagePriceV));
        binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, GlobalDefines.sPackageName));

        switch (GlobalDefines.sPackageType) {
            case 1:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_year, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime)
                        + getString(R.string.str_cloud_package_explain2_year, GlobalDefines.sPackageEfftiveTime));
                break;
            case 2:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_month, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime)
                        + getString(R.string.str_cloud_package_explain2_mouth, GlobalDefines.sPackageEfftiveTime));
                break;
            case 3:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_day, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime)
                        + getString(R.string.str_cloud_package_explain2_day, GlobalDefines.sPackageEfftiveTime));
                break;
            default:
                break;
        }
        binding.tvPlanExplain3.setText(GlobalDefines.sTxtOrderExplain3);
        binding.tvPlanExplain4.setText(GlobalDefines.sTxtOrderExplain4);
        binding.llServiceOrderPackageInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the service ID for mOrderID. On success the callback stores it directly in
     * mServiceID without posting a message, so nothing on screen changes; failures post what 10210
     * with the error code. Without network access no request is sent and mServiceID stays as it
     * was.
     */
    private void startGetPlanServiceID() {
        LogUtil.i("PaymentTest", "run: 支付成功 -> 获取serviceID， orderID = " + mOrderID);
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getPlanServiceID(String.valueOf(mOrderID), mSystemLanguage, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        // A null body or a cancelled call (for example after onDestroy) posts
                        // nothing at all.
                        if (responseDatas != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                CloudServiceGetServiceIDJsonParse cloudServicePlanIDJsonParse = gson.fromJson(responseDatas, CloudServiceGetServiceIDJsonParse.class);
                                int result = cloudServicePlanIDJsonParse.getResult();
                                int errorCode = cloudServicePlanIDJsonParse.getError_code();
                                // result 0 together with error_code 0 is the only success. A
                                // success without data leaves mServiceID unchanged.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        if (cloudServicePlanIDJsonParse.getData() != null) {
                                            mServiceID = cloudServicePlanIDJsonParse.getData().getService_id();
                                            LogUtil.i("PaymentTest", "run: 通过orderID获取到的serviceID = " + mServiceID);
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        }
                    }
                }

                // Posts 10210 with arg1 10001 and the code in arg2; -1 marks a transport or parse
                // failure.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10210, 10001, errorCode);
                }
            });
        }
    }

    /**
     * Called from onDestroy; the callbacks check isCanceled before posting anything.
     */
    private void stopGetPlanServiceID() {
        OkHttpUtil.cancelGetPlanServiceID();
    }

    /**
     * Asks whether to bind the plan now. Confirm starts the chain with the binding-status check;
     * cancel closes this screen without binding.
     */
    private void showBindPlanDialog() {
        showConfirmAndCancelDialog(true, true, true,
                getResources().getString(R.string.str_whether_bind_service_title),
                getResources().getString(R.string.str_whether_bind_service_content),
                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        startCheckDeviceBindingStatus(TYPE_BIND_DEVICE);
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
    }

    /**
     * Queries whether and how the device is bound, and posts the answer as what 10100. The type
     * only chooses the loading text: TYPE_BIND_DEVICE and TYPE_CHECK_BINDING_STATUS each show one,
     * and TYPE_UNKNOW_STATUS shows none. Starting a check also clears the token retry count.
     */
    public void startCheckDeviceBindingStatus(final int type) {
        if (mReConnect > 0) {
            mReConnect = 0;
        }
        // Without network access only a toast is shown and no message is posted.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            switch (type) {
                case TYPE_BIND_DEVICE:
                    showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
                    break;
                case TYPE_CHECK_BINDING_STATUS:
                    showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
                    break;
                default:
                    break;
            }

            // mDeviceInfo must be non-null; every call here comes after onBackPressed has checked
            // it.
            OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        try {
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                        LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                        // A missing body or a cancelled call stops here, and only the
                        // non-cancelled case reports -1.
                        if (responseDatas == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                            return;
                        }


                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);

                            // This result and error pair is reported as 1000, the same code the
                            // handler treats as not yet bound.
                            if (result == 10005 && errorCode == 25003) {
                                sendSuccessfulMsg(1000);
                            } else {
                                // result 0 with error_code 0 means the device is bound, and
                                // userid, type and record_type then decide the status. A missing
                                // userid or type throws JSONException and is reported as -1; a
                                // missing record_type reads as 0.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        int userID = jsonObject.getInt("userid");
                                        String type = jsonObject.getString("type");
                                        int recordType = jsonObject.optInt("record_type");
                                        LogUtil.i(TAG,"步骤1查询结果：已绑定，userID = ,type = " + type+ ", recordType="+recordType);
                                        // When the device is bound to the logged-in user, type
                                        // "ucloud" maps to 1002 and "oss" to 1003. record_type
                                        // bits are then checked with 0x04 first, so record_type 5
                                        // (0x04 | 0x01) gives 1003, 3 gives 1002, and 0 adds
                                        // nothing. A different userid gives 1001.
                                        if (userID == GlobalDefines.sLoginUserId) {
                                            switch (type) {
                                                case "ucloud":
                                                    sendSuccessfulMsg(1002);
                                                    break;
                                                case "oss":
                                                    sendSuccessfulMsg(1003);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if ((recordType & 0x04) == 0x04) {
                                                sendSuccessfulMsg(1003);
                                            } else if ((recordType & 0x01) == 0x01) {
                                                sendSuccessfulMsg(1002);
                                            } else if ((recordType & 0x02) == 0x02) {
                                                sendSuccessfulMsg(1002);
                                            }
                                        } else {
                                            // 被其他用户绑定
                                            sendSuccessfulMsg(1001);
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Failure replies use what 10100 with arg1 10001; success replies use arg1 10000
                // with the status code in arg2.
                private void sendFailureMsg(int resultCode) {
                    sendMsg(10100, 10001, resultCode);
                }

                private void sendSuccessfulMsg(int recordType) {
                    sendMsg(10100, 10000, recordType);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    // 步骤2：获取设备token
    private void startGetDeviceToken() {
        // Starts the device login and token request off the main thread. Incrementing the counter
        // makes any earlier token thread that is still logging in return without posting.
        LogUtil.i(TAG, "run: 步骤2：startGetDeviceToken" );
        mGetDeviceTokenThreadID++;
        showLoadDilaogWithCancelControl(false, false, getString(R.string.str_connecting_device), null);
        // The thread receives mServiceID as it is now; later changes to the static do not reach
        // it.
        new GetDeviceTokenThread(mGetDeviceTokenThreadID, mServiceID, this).start();
    }

    /**
     * Worker that logs in to the device, then asks for a device token tied to the service ID. It
     * holds the activity only through a weak reference and posts its results through the
     * activity's sendMsg.
     */
    public class GetDeviceTokenThread extends Thread {
        /**
         * Snapshot of the service ID and of the generation counter taken at start; this field
         * shadows the outer static mServiceID.
         */
        private int mServiceID = 0, mThreadID = 0;
        private WeakReference<CloudStoragePayResultActivity> mWeakReference;

        public GetDeviceTokenThread(int threadID, int serviceID, CloudStoragePayResultActivity activity) {
            this.mServiceID = serviceID;
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();

            LoginHandle loginHandle;
            // The kind of login handle depends on whether the previous token attempt failed with
            // -11 or -12. The flag is cleared so that only one attempt uses a new handle.
            if (mWeakReference.get().mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mWeakReference.get(), mWeakReference.get().mDeviceInfo);
                mWeakReference.get().mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mWeakReference.get(), mWeakReference.get().mDeviceInfo);
            }

            // Checked after the login, which may take long: a newer start or a released activity
            // makes this run end silently.
            if (mWeakReference.get() == null || mThreadID != mWeakReference.get().mGetDeviceTokenThreadID) {
                return;
            }

            // Only a handle result of 256 moves on to the token request. The activity's handler is
            // passed in; it is the same handler that dispatches the int-coded messages.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                final int query = CloudServiceHelper.getDeviceToken_V60(
                        0,
                        mWeakReference.get().mDeviceInfo.getnDevID(),
                        mWeakReference.get().mDeviceInfo.getStrUsername(),
                        mWeakReference.get().mDeviceInfo.getStrPassword(),
                        GlobalDefines.sAccessToken,
                        GlobalDefines.sLoginUserId,
                        mServiceID,
                        mWeakReference.get().mBaseActivityHandler,
                        mWeakReference.get().mDeviceInfo,
                        loginHandle,
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);

                LogUtil.i(mWeakReference.get().TAG, "run: GetDeviceTokenThread -> result = " + query);
                // A return other than 256 is posted as what 77 with arg1 -1, which handleMessage
                // sends to the default token error.
                if (query != 256) {
                    mWeakReference.get().sendMsg(77, -1, -1);
                }
            } else {
                // Login failures post what 10101, where arg1 -1 means no handle was returned.
                if (loginHandle == null) {
                    mWeakReference.get().sendMsg(10101, -1, -1);
                } else {
                    mWeakReference.get().sendMsg(10101, loginHandle.getnResult(), 0);
                }
            }
        }
    }

    // 步骤3：请求服务器，绑定当前设备与指定云存储服务
    private void startBindCloudServicePlan(final int deviceID, final String serviceID) {
        // Binds the device to the plan on the server. On success it posts what 10205 with arg1
        // 10000; on failure it posts arg1 10001 with the error code.
        LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan" );
        showLoadDilaogWithCancelControl(false, false, getString(R.string.str_connecting_service), null);
        // Both the service ID from the token message and the stored mServiceID are sent.
        OkHttpUtil.bindCloudServicePlan(deviceID, serviceID, mServiceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan -> responseDatas = " + responseDatas );
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudServiceBindForDeviceJsonParse cloudServiceBindForDeviceJsonParse =
                                    gson.fromJson(responseDatas, CloudServiceBindForDeviceJsonParse.class);
                            int result = cloudServiceBindForDeviceJsonParse.getResult();
                            int errorCode = cloudServiceBindForDeviceJsonParse.getError_code();
                            // result 0 with error_code 0 is the only success, and in that case
                            // arg2 carries error_code, which is 0.
                            if (result == 0) {
                                if (errorCode == 0) {
                                    sendMsg(10205, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(errorCode);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // A malformed body is reported as -1, which handleBindDeviceFailure
                            // shows as the generic failure.
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10205, 10001, errorCode);
            }
        });
    }

    private void stopBindDeviceToService() {
        OkHttpUtil.cancelBindCloudService();
    }

    // 步骤4：设备为关联服务激活
    private void startActivateServiceForDeviceThread() {
        LogUtil.i(TAG, "run: 步骤4：startActivateServiceForDeviceThread" );
        // The new thread captures the incremented counter; a later increment, such as the one in
        // stopActivateServiceForDeviceThread, makes it return before activating.
        mActivateServiceForDeviceThreadID++;
        showLoadDilaogWithCancelControl(false, false, getString(R.string.str_binding_device), null);
        // The thread receives the current mServiceID, device ID and access token by value at
        // start.
        new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID, mServiceID, mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, this).start();
    }

    /**
     * Does not interrupt a running thread. It only advances the counter, so a thread still logging
     * in finds a mismatch and returns.
     */
    private void stopActivateServiceForDeviceThread() {
        mActivateServiceForDeviceThreadID++;
    }

    /**
     * Worker that logs in to the device and asks for the plan to be activated. It uses the same
     * generation check and weak reference as GetDeviceTokenThread and reports to what 78 or 10101.
     */
    public class ActivateServiceForDeviceThread extends Thread {
        private String mAccessToken;
        private int mServiceID, mDeviceID, mThreadID;
        private WeakReference<CloudStoragePayResultActivity> mWeakReference;

        public ActivateServiceForDeviceThread(int threadID, int serviceID, int deviceID, String accessToken, CloudStoragePayResultActivity activity) {
            this.mAccessToken = accessToken;
            this.mServiceID = serviceID;
            this.mDeviceID = deviceID;
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            // Always uses loginForSetting here; the new-handle retry exists only for the token
            // step.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mWeakReference.get(), mWeakReference.get().mDeviceInfo);
            if (mWeakReference.get() == null || mThreadID != mWeakReference.get().mActivateServiceForDeviceThreadID) {
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                LogUtil.i(mWeakReference.get().TAG, "run: 步骤4：ActivateServiceForDeviceThread -> 请求激活 ");
                int result = CloudServiceHelper.activateService(
                        0,
                        mDeviceID,
                        mWeakReference.get().mDeviceInfo.getStrUsername(),
                        mWeakReference.get().mDeviceInfo.getStrPassword(),
                        mAccessToken,
                        GlobalDefines.sLoginUserId,
                        mServiceID,
                        mWeakReference.get().mBaseActivityHandler,
                        mWeakReference.get().mDeviceInfo,
                        loginHandle);
                LogUtil.i(mWeakReference.get().TAG, "run: 步骤4：ActivateServiceForDeviceThread -> result = " + result );
                // A return of 256 posts nothing from this thread. Any other value is posted as
                // what 78 with the value in both args, where 1001 counts as success and 2001 or
                // 2002 as a described failure.
                if (result != 256) {
                    mWeakReference.get().sendMsg(78, result, result);
                }
            } else {
                if (loginHandle == null) {
                    mWeakReference.get().sendMsg(10101, -1, -1);
                } else {
                    mWeakReference.get().sendMsg(10101, loginHandle.getnResult(), 0);
                }
            }
        }
    }
}
