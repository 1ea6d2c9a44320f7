/*
 * Lets the user buy a cloud storage package for a device, or renew one, and then pay for it. On
 * start it loads the product from the network and fills the order view. Committing shows the
 * protocol dialog. A renewal then goes straight to fetching an H5 payment link. A purchase first
 * has the user pick an eligible device, then checks that device's binding status, and, if it is
 * unbound, runs a background thread that logs into the device and requests a token before fetching
 * the link. The payment-method dialog leads to a purchase request, which pays through
 * PaymentUtils, a web page or the wallet balance; balance payments first check for a pay password
 * and ask for it. Every network callback and the token thread post Messages to
 * mBaseActivityHandler, and handleMessage dispatches them by `what` on the main thread.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageOrderBinding;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.network.CloudServicePurchaseRequest;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.bjaf.interfaces.EnterPasswordInterface;
import com.ralnoto.bjaf.json.CloudServiceMallInfoJsonParse;
import com.ralnoto.bjaf.json.CloudServicePurchasePackageJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.SelectDeviceDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.payment.PaymentListenerManager;
import com.ralnoto.bjaf.utils.payment.PaymentResultListener;
import com.ralnoto.bjaf.utils.payment.PaymentUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云存储订单界面
 */
public class CloudStorageOrderActivity extends BaseActivity<ActivityCloudStorageOrderBinding> implements EnterPasswordInterface, PaymentResultListener {
    /**
     * Public constant. The receiver in initReceiver filters on the literal action text
     * RECEIVER_FINISH_ACTIVITY, so a broadcast must use that action string to close this screen.
     */
    public static final String RECEIVER_FINISH_ACTIVITY = "FinishActivity";
    private static final String TAG = "CloudServiceOrderActiviy";
    /**
     * Bundle key for the renew flag; actionStart writes it and doInOnCreateMethod reads it with a
     * default of false.
     */
    public static final String PURCHASE_OR_RENEW = "PURCHASE_OR_RENEW";
    /**
     * Bundle key for the DeviceInfo parcel; doInOnCreateMethod reads it only in the renew flow.
     */
    public static final String DEVICE_INFO = "DEVICE_INFO";
    private static final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    private static final int SERVICE_HAS_THE_SERVICE = 20;
    /**
     * Sent as arg2 when a request fails without a usable server code; handleErrorCode shows the
     * generic network toast for it.
     */
    private final int ERROR_CODE_FAILURE = -1;
    /**
     * arg1 of message 831 when the binding check got a readable answer; arg2 then holds one of the
     * MSG_CODE_*_BOUND statuses.
     */
    private final int MSG_CODE_SUCCESS = 1;
    /**
     * arg1 of message 831 when the binding check failed; arg2 then holds an error code for
     * handleErrorCode.
     */
    private final int MSG_CODE_FAILURE = 2;
    /**
     * arg2 of message 10160 when the wallet reports no pay password, which leads to the
     * set-password prompt.
     */
    private final int MSG_CODE_SET_PASSWORD_TIP = 3;
    /**
     * arg2 of message 10160 when a pay password exists, which opens the password entry dialog.
     */
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 4;
    /**
     * Binding status meaning the server reported the device as unbound; only this status goes on
     * to the token thread.
     */
    private final int MSG_CODE_HAD_NOT_BOUND = 5;
    /**
     * Binding status meaning the device is bound under a user id other than
     * GlobalDefines.sLoginUserId.
     */
    private final int MSG_CODE_OTHER_BOUND = 6;
    /**
     * Binding status for the current user's device when bit 2 of record_type is set; this bit is
     * tested before the others.
     */
    private final int MSG_CODE_SELF_BOUND_OSS = 7;
    private final int MSG_CODE_SELF_BOUND_UCLOUD = 8;

    /**
     * Comes from the intent in the renew flow, or from the device-selection dialog in the purchase
     * flow. It is read by the binding check, the token thread and every pay-result launch, so it
     * can still be null in a purchase before a device is chosen.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Generation counter for token threads. Each start or stop increments it, and a thread acts on
     * its result only if the id it was created with still equals this value. Cancelling therefore
     * just increments the counter.
     */
    private int mGetDeviceTokenThreadID = 0;
    /**
     * Created and registered by initReceiver during onCreate, and unregistered in onDestroy.
     */
    private FinishReceiver mFinishReceiver;
    /**
     * Overwritten in onCreate, then sent with the product-info and purchase requests.
     */
    private String mSystemLanguage = "cn";
    //当前套餐名字
    private String mPackageName, mCurrencyType, mClauseUrl;
    //支付方式
    private String mPaymentMethod = "wxpay";
    //商品id，服务类型，包含服务个数
    private int mProductID, mServiceID, mPackageCount = 1;
    //单品原价，会员价
    private float mPackagePrice, mOriginalPrice;
    //V币价格
    private String mVCoinPrice;
    //判断是套餐还是续费套餐
    private boolean mIsRenew;
    //连接错误次数，连接多少次后不进行连接
    private int mReConnect = 0;
    // 判断是否支持国内支付
    private boolean mIsSupportDomesticPayment = false;
    /**
     * pay_way from the product-info response, handed to the payment-method dialog. It stays empty
     * until message 806 succeeds.
     */
    private String mPayWay = "";
    //是否支持余额支付
    private boolean mIsSupportBalance = false;
    //支付密码
    private String mPayPassword = "";
    /**
     * Replaced with a new dialog each time showPayPasswordDialog runs; enterPayPassword dismisses
     * the current one.
     */
    private PayPasswordDialog mPayPasswordDialog = null;

    /**
     * Order id from a successful purchase response (message 809). It is passed to the pay-result
     * screen by the payment listener callbacks; the balance path passes 0 instead.
     */
    private int orderID = 0;

    /**
     * Created on first use and cleared and refilled by initDeviceListDatas. It stays null if the
     * database list was empty on the first call, and is passed to the selection dialog either way.
     */
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList = null;
    /**
     * True only when initDeviceListDatas found at least one eligible device; it decides which
     * variant of the selection dialog is shown.
     */
    private boolean hasDeviceSelect = false;

    /**
     * Reads the launch extras and starts the product-info request. A renewal needs both the
     * service id and the product id to be non-zero, while a purchase needs only the product id and
     * also builds the eligible device list. With no extras nothing is requested and the order
     * layout stays hidden.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        //获取系统语言
        mSystemLanguage = GlobalDefines.getSystemLanguage(CloudStorageOrderActivity.this);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIsRenew = bundle.getBoolean(PURCHASE_OR_RENEW, false);
                mServiceID = bundle.getInt("device_service_id", 0);
                mProductID = bundle.getInt("device_product_id", 0);
                if (mIsRenew) {
                    // The device parcel is read only for renewals, even though actionStart always
                    // puts it in the bundle.
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);
                    binding.btnServiceOrderCommitOrder.setText(R.string.str_renew_the_package);
                    if (mServiceID != 0 && mProductID != 0) {
                        startCloudPackageInfo();
                    }
                } else {
                    binding.btnServiceOrderCommitOrder.setText(R.string.str_purchase_it);
                    if (mProductID != 0) {
                        startCloudPackageInfo();
                    }
                    //检查设备列表是否为空
                    initDeviceListDatas();
                }

            }
        }
        // Registers for payment results; onDestroy removes this listener again.
        PaymentListenerManager.getInstance(this).addListener(this);

        // Runs after startCloudPackageInfo has been called. The response reaches handleMessage
        // later through the handler, so hideLayoutView here still runs before showLayoutView can.
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // The base class routes clicks on these view ids to onClicked; ids with no case there fall
        // into its default branch.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_service_order_add_count, R.id.iv_service_order_reduce_count,
                R.id.rl_service_order_wechatpay, R.id.rl_service_order_alipay, R.id.btn_service_order_commit_order, R.id.tv_cloud_order_clause};
    }

    @Override
    protected void onClicked(View viewId) {
        switch (viewId.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.iv_service_order_add_count:
                // No upper limit. The total is count times unit price, for example 3 × 9.9 = 29.7
                // as a float, and GlobalDefines.sPackagePrice is kept equal to the displayed
                // total.
                mPackageCount++;
                binding.txtServiceOrderCount.setText("" + mPackageCount);
                binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, mPackageCount * mPackagePrice));
                GlobalDefines.sPackagePrice = mPackageCount * mPackagePrice;
                break;
            case R.id.iv_service_order_reduce_count:
                // The count never drops below 1, so the price shown is at least one unit.
                if (mPackageCount > 1) {
                    mPackageCount--;
                    binding.txtServiceOrderCount.setText("" + mPackageCount);
                    binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, mPackageCount * mPackagePrice));
                    GlobalDefines.sPackagePrice = mPackageCount * mPackagePrice;
                }
                break;
            case R.id.btn_service_order_commit_order:
                // Both flows show the protocol dialog. A purchase also resets the token retry
                // counter, so a new attempt gets the full three retries in
                // handleGetTokenError2001.
                if(mIsRenew) {
                    //更新套餐时,不用选择设备
                    showUserProtrcolDialog();
                }else {
                    mReConnect = 0;
                    showUserProtrcolDialog();
                }
                break;
            case R.id.tv_cloud_order_clause:
                goToUserProtrcol();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mFinishReceiver was registered in initView from onCreate, so it exists by the time this
        // runs.
        unregisterReceiver(mFinishReceiver);
        PaymentListenerManager.getInstance(this).removeListener(this);
    }

    /**
     * Hides the order layout until product data arrives, sets the title and registers the finish
     * receiver.
     */
    public void initView() {
        initTitleBar();
        hideLayoutView();
        initReceiver();
    }

    /**
     * 初始化设备列表
     * 1.判断是否有设备
     * 2.获取设备列表
     * 3.筛选没有套餐且不是分享的设备
     */
    private void initDeviceListDatas() {
        // Reloads devices from the database before reading, so the list reflects the latest stored
        // state each time this runs.
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if(DeviceManager.getInstance().isDeviceListEmpty()) {
            hasDeviceSelect = false;
        }else {
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            // The same list instance is reused across calls, so a dialog that received it earlier
            // sees the refilled contents.
            if(mDeviceInfoList == null) {
                mDeviceInfoList = new ArrayList<>();
            }else {
                mDeviceInfoList.clear();
            }
            for(int i = 0; i < deviceList.size(); i++) {
                // Keeps only devices whose product id is 0 and whose save type is not the share
                // type. For example, of three devices with product ids 5, 0 and 0, where the
                // second is shared, only the third is kept and hasDeviceSelect becomes true.
                if(deviceList.get(i).getProductID() == 0) {
                    if(deviceList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mDeviceInfoList.add(deviceList.get(i));
                    }
                }
            }
            if(mDeviceInfoList.size() > 0) {
                hasDeviceSelect = true;
            }else {
                hasDeviceSelect = false;
            }
        }
    }

    /**
     * Fills the order view from the product data and mirrors the values into GlobalDefines statics
     * (currency, name, price, validity, texts) for other screens to read. Float.valueOf throws on
     * null or non-numeric price strings, so both prices must be numeric text.
     */
    private void initOrderPackageView(CloudServiceMallInfoJsonParse.DataBean data) {
        binding.tvCloudOrderClause.setText(Html.fromHtml(getString(R.string.str_cloud_order_clause_click)));
        GlobalDefines.sCurrencyType = mCurrencyType = data.getCurrency_type();
        mVCoinPrice = data.getV_price();
        mPackagePrice = Float.valueOf(data.getProduct_price());
        mOriginalPrice = Float.valueOf(data.getOriginal_price());
        GlobalDefines.sPackageName = mPackageName = data.getProduct_name();
        //更新套餐显示该设备的序列号
        if (mIsRenew && mDeviceInfo != null) {
            binding.tvPlanOrderForDeviceId.setVisibility(View.VISIBLE);
            binding.tvPlanOrderForDeviceId.setText(getResources().getString(R.string.str_cloud_package_device_id, mDeviceInfo.getnDevID()));
        } else {
            binding.tvPlanOrderForDeviceId.setVisibility(View.GONE);
        }
        GlobalDefines.sPackageEfftiveTime = data.getPackage_valid_time();
        GlobalDefines.sRecEfftiveTime = data.getRecord_save_day();
        GlobalDefines.sPackageType = data.getPackage_type();
        // Uses the current count, which is 1 on the first load, so the displayed totals match what
        // onClicked later recomputes.
        float totalPrice = mPackagePrice * mPackageCount;
        float totalOriginalPrice = mOriginalPrice * mPackageCount;
        GlobalDefines.sPackagePrice = totalPrice;
        GlobalDefines.sPackagePriceV = mVCoinPrice;
        binding.tvInfoCurrencyType.setText(mCurrencyType);
        binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, totalPrice));
        // The original price is shown struck through only when it differs from the sale total; for
        // example, a price of 9.9 against an original of 12 shows both, while equal values hide
        // the second price row.
        if (totalPrice == totalOriginalPrice) {
            binding.tvCurrencyType2.setVisibility(View.GONE);
            binding.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            binding.tvCurrencyType2.setPaintFlags(binding.tvCurrencyType2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvOriginalPrice.setPaintFlags(binding.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvCurrencyType2.setText(mCurrencyType);
            binding.tvOriginalPrice.setText(getString(R.string.str_yuan_character, totalOriginalPrice));
            binding.tvCurrencyType2.setVisibility(View.VISIBLE);
            binding.tvOriginalPrice.setVisibility(View.VISIBLE);
        }
        binding.txtServiceOrderName.setText(mPackageName);
        // Package type 1, 2 and 3 select the year, month and day wording for validity and
        // explanation texts; any other value leaves those two views unchanged.
        switch (data.getPackage_type()) {
            case 1:
                binding.tvPlanEffectDate.setText(getString(R.string.str_cloud_service_effect_time_year, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_year, GlobalDefines.sPackageEfftiveTime));
                break;
            case 2:
                binding.tvPlanEffectDate.setText(getString(R.string.str_cloud_service_effect_time_month, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_mouth, GlobalDefines.sPackageEfftiveTime));
                break;
            case 3:
                binding.tvPlanEffectDate.setText(getString(R.string.str_cloud_service_effect_time_day, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_day, GlobalDefines.sPackageEfftiveTime));
                break;
            default:
                break;
        }
        binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, data.getProduct_name()));
        // brain and notice are each expected to be 20 or 10, and the four combinations choose the
        // header and two explanation texts. 20 selects the has_brain and has_notice strings. Any
        // other value matches no branch and leaves these views and statics as they were.
        if (data.getBrain() == 20 && data.getNotice() == 20) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info1));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_notice);
        } else if (data.getBrain() == 20 && data.getNotice() == 10) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info3));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_not_notice);
        } else if (data.getBrain() == 10 && data.getNotice() == 20) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info2));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_not_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_notice);
        } else if (data.getBrain() == 10 && data.getNotice() == 10) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info4));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_not_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_not_notice);
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
    }

    /**
     * 初始化广播监听
     */
    private void initReceiver() {
        // Registers against an action string, so a sendBroadcast with that action calls finish()
        // on this screen.
        mFinishReceiver = new FinishReceiver();
        registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
    }

    /**
     * 开始检测当前设备服务绑定状态
     */
    private void startCheckDeviceBindingStatus() {
        // Requires mDeviceInfo to be non-null, which the device-selection listener checks before
        // calling. The result always arrives as message 831, with arg1 set to success or failure.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //停止检查当前设备绑定服务状态
                    stopCheckDeviceBindingStatus();
                }
            });
            // OkHttp runs this callback off the main thread, so each outcome is posted to the
            // handler instead of touching views.
            OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                // Posts a readable binding status as 831 / MSG_CODE_SUCCESS.
                private void response(int responseStatus) {
                    Message responseMessage = mBaseActivityHandler.obtainMessage();
                    responseMessage.what = 831;
                    responseMessage.arg1 = MSG_CODE_SUCCESS;
                    responseMessage.arg2 = responseStatus;
                    mBaseActivityHandler.sendMessage(responseMessage);
                }

                // Posts a failed check as 831 / MSG_CODE_FAILURE with the given code.
                private void failure(int errorCode) {
                    Message responseMessage = mBaseActivityHandler.obtainMessage();
                    responseMessage.what = 831;
                    responseMessage.arg1 = MSG_CODE_FAILURE;
                    responseMessage.arg2 = errorCode;
                    mBaseActivityHandler.sendMessage(responseMessage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A call cancelled from the loading dialog posts nothing, so no error toast
                    // follows a user cancel.
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jResponseJsonObject = new JSONObject(responseDatas);
                                // getInt throws JSONException when the field is missing, and the
                                // catch below turns that into a failure message.
                                int result = jResponseJsonObject.getInt("result");
                                int error_code = jResponseJsonObject.getInt("error_code");

                                LogUtil.i(TAG, "步骤1：" + "result = " + result + ", errorCode = " + error_code);
                                //设备未绑定
                                if (result == 10005 && error_code == 25003) {
                                    response(MSG_CODE_HAD_NOT_BOUND);
                                } else if (result == 0 && error_code == 0) {
                                    int user_id = jResponseJsonObject.getInt("userid");
                                    String type = jResponseJsonObject.getString("type");
                                    //recordType 第3位为OSS，第1、2位为uCloud
                                    int recordType = jResponseJsonObject.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + "" + ",type = " + type + ", recordType=" + recordType);
                                    // A device bound by another account stops here, whatever its
                                    // record type.
                                    if (user_id != GlobalDefines.sLoginUserId) {
                                        response(MSG_CODE_OTHER_BOUND);
                                    } else {
                                        // Bit 2 (value 4) is tested first, so it wins over bits 0
                                        // and 1. For example, recordType 5 (binary 101) reports
                                        // OSS and 2 reports uCloud. A recordType with none of
                                        // these bits, such as 0, posts no message at all.
                                        if ((recordType & (1 << 2))== (1 << 2)) {
                                            response(MSG_CODE_SELF_BOUND_OSS);
                                        } else if ((recordType & 0x0001) == 0x0001) {
                                            response(MSG_CODE_SELF_BOUND_UCLOUD);
                                        } else if ((recordType & 0x0002) == 0x0002) {
                                            response(MSG_CODE_SELF_BOUND_UCLOUD);
                                        }
                                    }
                                } else {
                                    failure(ERROR_CODE_FAILURE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    } else if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 停止检测当前设备服务绑定状态
     */
    private void stopCheckDeviceBindingStatus() {
        // Cancels the binding request; canceled calls post nothing because of the isCanceled
        // checks in the callback.
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * Called through PaymentListenerManager after the external payment finishes. A renewal sets
     * the flags that make the device list reload from the server, then the result screen opens as
     * a success with pay type 0 and the stored orderID.
     */
    @Override
    public void onPaySuccess() {
        showToast(getResources().getString(R.string.str_pay_successful), Toast.LENGTH_SHORT);
        if (mIsRenew) {
            GlobalDefines.sIsGetDeviceListFromService = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;
        }
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, true, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    /**
     * Opens the result screen marked as failed, with the same arguments as the success path.
     */
    @Override
    public void onPayError() {
        showToast(getResources().getString(R.string.str_wechatpay_failed), Toast.LENGTH_SHORT);
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, false, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    @Override
    public void onPayCancel() {
        showToast(getResources().getString(R.string.str_wechatpay_failed), Toast.LENGTH_SHORT);
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, false, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    //前往服务协议
    private void goToUserProtrcol() {
        // mClauseUrl is null until the product-info response has been handled, and is passed as
        // given.
        Intent clauseIntent = new Intent(CloudStorageOrderActivity.this, CloudStorageClauseActivity.class);
        clauseIntent.putExtra("clauseUrl", mClauseUrl);
        startActivity(clauseIntent);
    }

    /**
     * On confirm, a renewal already knows its device and fetches the pay link directly, while a
     * purchase first goes to device selection.
     */
    private void showUserProtrcolDialog() {
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onConfirmClick() {
                if(mIsRenew) {
                    showAppriatePaymentDialog();
                }else {
                    showSelectDeviceDialog();
                }
            }

            @Override
            public void onUserProtrcolClick() {
                goToUserProtrcol();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 1.若有设备加载选择设备dialog,显示所有设备，需要过滤设备列表-所有套餐类型为0的设备
     * 2.若无设备显示提示界面
     */
    private void showSelectDeviceDialog() {

        // With eligible devices, picking one stores it and starts the binding check, and
        // confirming without a pick shows a toast. Without eligible devices, the dialog is shown
        // with true as its third argument and a listener that does nothing.
        if(hasDeviceSelect) {
            showSelectDeviceDialog(CloudStorageOrderActivity.this, true, false, getResources().getString(R.string.str_select_device), mDeviceInfoList, new SelectDeviceDialog.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelect(DeviceInfo deviceInfo, boolean isSelected) {
                    if (isSelected) {
                        mDeviceInfo = deviceInfo;
                        if (mDeviceInfo != null) {
                            startCheckDeviceBindingStatus();
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_select_device), Toast.LENGTH_SHORT);
                    }
                }
            });
        }else {
            showSelectDeviceDialog(CloudStorageOrderActivity.this, true, true, getResources().getString(R.string.str_select_device), mDeviceInfoList,
                    new SelectDeviceDialog.OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelect(DeviceInfo deviceInfo, boolean isSelected) {

                        }
                    });
        }
    }

    /**
     * 获取H5支付链接进行支付
     */
    private void showAppriatePaymentDialog() {
        // Requests the H5 pay link for the current service and product ids; the link comes back as
        // message 10115.
        startGetH5PayLink(mServiceID,mProductID);
    }

    /**
     * 显示付款方式dialog
     */
    public void showPaymentMethodDialog() {
        // Item indexes 0 to 3 map to wxpay, alipay, balance and web; any other index leaves the
        // previous choice, which starts as wxpay. Confirming sends balance through the
        // pay-password check first and every other method straight to the purchase request.
        showPaymentMethodDialog(mPayWay, mIsSupportBalance,new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onPaymentItemClik(int paymentMethodItem) {
                switch (paymentMethodItem) {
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
                    default:
                        break;
                }
            }

            @Override
            public void onConfirmClick() {
                if (mPaymentMethod == "balance") {
                    startCheckPayPassword();
                } else {
                    startPurchasePackage();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Every message first closes the loading dialog, so each posted result, success or failure,
     * ends the spinner.
     */
    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        Bundle bundle;
        switch (msg.what) {
            // Product info. On failure the callback posts the text -1, which Gson rejects as not
            // an object, so the catch shows the network error toast.
            case 806:
                bundle = msg.getData();
                String msgData = bundle.getString("msgData");
                Gson gson = new Gson();
                CloudServiceMallInfoJsonParse cloudServiceMallInfoJsonParse;
                try {
                    cloudServiceMallInfoJsonParse = gson.fromJson(msgData, CloudServiceMallInfoJsonParse.class);
                } catch (JsonSyntaxException jse) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    break;
                }
                if (cloudServiceMallInfoJsonParse != null) {
                    int errorCode = cloudServiceMallInfoJsonParse.getError_code();
                    switch (errorCode) {
                        case 0:
                            mPayWay = cloudServiceMallInfoJsonParse.getPay_way();

                            // 是否支持余额支付判断
                            if (cloudServiceMallInfoJsonParse.getPay_way2().equals("Vcoin")) {
                                mIsSupportBalance = true;
                            } else {
                                mIsSupportBalance = false;
                            }

                            mClauseUrl = cloudServiceMallInfoJsonParse.getProtocol();
                            CloudServiceMallInfoJsonParse.DataBean cloudServiceMallInfo = cloudServiceMallInfoJsonParse.getData();
                            // The layout is revealed only when the response carries data, so an
                            // error code leaves the order view hidden.
                            if (cloudServiceMallInfo != null) {
                                initOrderPackageView(cloudServiceMallInfo);
                                showLayoutView();
                            }
                            break;
                        case 401:
                            handleToken401();
                            break;
                        case 500:
                            showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Login failure from the token thread. arg1 carries the login result, or -1 when no
            // login handle was returned.
            case 263:
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            // Results from device-token acquisition. 1001 moves on to the pay link only if
            // CloudServiceHelper._nIsSupportInternationPay is set or the area is cn. The flag is
            // cleared here and in the 2001, 2002, 2003 and 1012 branches.
            case 77:

                switch (msg.arg1) {
                    case 1001:
                        if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.sArea.equals("cn")) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            dismissSelectDeviceDialog();
                            showAppriatePaymentDialog();
                        } else {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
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
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    case 1012:
                        showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;
            // Binding-check result. arg1 picks between a status to act on and an error to report.
            case 831:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        handleDeviceBindStatus(msg.arg2);
                        break;
                    case MSG_CODE_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // Pay-link result: arg1 10000 carries the link in obj, and 10001 carries an error code
            // in arg2. When GlobalConfiguration.isV380Pro is set the link opens in H5PayActivity;
            // otherwise it goes to an external ACTION_VIEW, and two GlobalDefines flags are set
            // first.
            case 10115:
                if(msg.arg1 == 10000) {
                    String link = (String) msg.obj;
                    // The sender only posts 10000 with a non-empty link, so this else-branch is a
                    // guard.
                    if (!link.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(CloudStorageOrderActivity.this, link,1);
                        } else {
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            startActivity(intent);
                        }
                    } else {
                        //请求Https失败
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        //请求Https失败
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Purchase response. dismissPayLoadingDialog closes the dialog that enterPayPassword
            // opens for balance payments.
            case 809:
                dismissPayLoadingDialog();
                bundle = msg.getData();
                msgData = bundle.getString("msgData");
                gson = new Gson();
                CloudServicePurchasePackageJsonParse inifinitePackageJsonParse;
                try {
                    inifinitePackageJsonParse = gson.fromJson(msgData, CloudServicePurchasePackageJsonParse.class);
                } catch (JsonSyntaxException jse) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    break;
                }
                if (inifinitePackageJsonParse != null) {
                    int errorCode = inifinitePackageJsonParse.getError_code();
                    switch (errorCode) {
                        case 0:
                            // Stored before payment starts so the listener callbacks can pass it
                            // to the result screen.
                            orderID = inifinitePackageJsonParse.getOrder_id();
                            // The method chosen in the payment dialog selects the channel: wxpay
                            // and alipay call PaymentUtils.pay with types 0 and 1 and the server's
                            // payment string, web opens the web pay screen, and balance goes to
                            // the result screen.
                            if (mPaymentMethod.equals("wxpay")) {
                                // 微信支付
                                PaymentUtils paymentUtils = PaymentUtils.getInstance(this);
                                paymentUtils.pay(0, inifinitePackageJsonParse.getString());
                            } else if (mPaymentMethod.equals("alipay")) {
                                // 支付宝支付
                                PaymentUtils paymentUtils = PaymentUtils.getInstance(this);
                                paymentUtils.pay(1, inifinitePackageJsonParse.getString());
                            } else if (mPaymentMethod.equals("web")) {
                                //web支付
                                CloudStorageWebPayActivity.actionStart(CloudStorageOrderActivity.this, inifinitePackageJsonParse.getLink(), mIsRenew, mDeviceInfo);
                            } else if (mPaymentMethod.equals("balance")) {
                                // 余额支付
                                handleBalancePay(inifinitePackageJsonParse.getService_id());
                            }
                            break;
                        case 401:
                            handleToken401();
                            break;
                        case 500:
                            showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            break;
                        // Server rejections each map to one message; 29002 and 29003 open dialogs
                        // instead of toasts.
                        case 26002:
                            showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                            break;
                        case 26004:
                            showToast(getString(R.string.package_different), Toast.LENGTH_SHORT);
                            break;
                        case 29002:
                            showBalanceNoEnoughTips();
                            break;
                        case 26005:
                            showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                            break;
                        case 29003:
                            showPayPasswordErrorTips();
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Wallet check: 10000 carries a password-state tip in arg2, and anything else goes to
            // handleErrorCode, so 401 reaches handleToken401.
            case 10160:
                if (msg.arg1 == 10000) {
                    if (msg.arg2 == MSG_CODE_SET_PASSWORD_TIP) {
                        showSetPayPasswordDialog();
                    } else if (msg.arg2 == MSG_CODE_ENTER_PASSWORD_TIP) {
                        showPayPasswordDialog();
                    }
                } else {
                    handleErrorCode(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Token error from the 2001 group. Codes -11 and -12 restart the token thread while mReConnect
     * is below 3, so the first attempt plus three retries run. On the fourth failure the counter
     * is back at 0 and a network toast appears.
     */
    private void handleGetTokenError2001(int arg2) {

        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (arg2) {
            case -11:
            case -12:
                if (mReConnect < 3) {
                    mReConnect++;
                    startGetDeviceTokenThread(mDeviceInfo);
                } else {
                    mReConnect = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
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
     * Token error from the 2002 group; unknown codes fall back to the bound-by-other message.
     */
    private void handleGetTokenError2002(int arg2) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (arg2) {
            case 1100:
                showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                //连接错误,接口返回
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
     * Fallback for token results not matched in handleMessage. The token thread posts arg1 -1 and
     * arg2 -1 when getDeviceToken_V60 does not return 256, which ends in the default network toast
     * here.
     */
    private void handleGetTokenDefaultError(int arg2) {
        switch (arg2) {
            case 2002:
                //手机网络错误
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                //用户名和密码错误
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 0:
                //其他用户正在绑定
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case -100:
                //设备不支持服务
                showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                //请检查网络和重试
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Despite the parameter names, the first argument carries the login result posted by the token
     * thread. -1 from a null login handle falls to the default network toast.
     */
    private void handleLoginHandleError(int nVideoChannelID, int nUserParam) {
        switch (nVideoChannelID) {
            case 4097:
            case 4098:
            case 4099:
                showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
            case -260:
            case 4101:
                //没有此用户
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case -261:
            case 4102:
                //密码错误
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 4100:
                //验证失败,需要升级
                showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                break;
            case 4103:
                //版本过旧
                showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                break;
            case -277:
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理请求返回的错误码
     * @param responseStatus
     */
    private void handleErrorCode(int responseStatus) {
        // 401 hands off to token handling; every other code, including ERROR_CODE_FAILURE, shows
        // the network error toast.
        switch (responseStatus) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    //处理设备绑定服务的状态
    private void handleDeviceBindStatus(int responseStatus) {
        // Only an unbound device starts device login and token acquisition. Any device already
        // bound, by another user or with either record type, stops with a toast.
        switch (responseStatus) {
            case MSG_CODE_HAD_NOT_BOUND:
                startGetDeviceTokenThread(mDeviceInfo);
                break;
            case MSG_CODE_OTHER_BOUND:
                showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case MSG_CODE_SELF_BOUND_UCLOUD:
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                break;
            case MSG_CODE_SELF_BOUND_OSS:
                showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * 设置布局显示和隐藏，防止网络数据未返回前显示套餐详情
     */
    private void hideLayoutView() {
        // Hidden until product info succeeds, so empty or default prices are never shown.
        binding.llPlanInfoLayout.setVisibility(View.GONE);
        binding.rlPlanOrderLayout.setVisibility(View.GONE);
    }

    /**
     * Also reveals the scroll view, which startCloudPackageInfo hides when there is no network.
     */
    private void showLayoutView() {
        binding.llPlanInfoLayout.setVisibility(View.VISIBLE);
        binding.rlPlanOrderLayout.setVisibility(View.VISIBLE);
        binding.svPlanInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始获取套餐信息
     */
    private void startCloudPackageInfo() {
        // Without network, the plan views are hidden and the shared loading-failure layout is
        // shown instead of sending a request.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //停止获取套餐套餐信息
                    stopGetCloudPackageInfo();
                }
            });
            OkHttpUtil.getCloudProductInfo(mProductID, mSystemLanguage, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // An empty body is treated like a failure: the length check below posts -1
                        // rather than empty text.
                        String responseDatas = response.body().string();
                        if (responseDatas != null && responseDatas.length() > 0 && !call.isCanceled()) {
                            Message responseMessage = mBaseActivityHandler.obtainMessage();
                            Bundle messageBundle = new Bundle();
                            responseMessage.what = 806;
                            messageBundle.putString("msgData", responseDatas);
                            responseMessage.setData(messageBundle);
                            mBaseActivityHandler.sendMessage(responseMessage);
                        } else if (!call.isCanceled()) {
                            failure();
                        }
                    } else if (!call.isCanceled()) {
                        failure();
                    }
                }

                private void failure() {
                    Message responseMessage = mBaseActivityHandler.obtainMessage();
                    Bundle messageBundle = new Bundle();
                    responseMessage.what = 806;
                    // -1 is the agreed failure payload; the 806 branch turns it into a network
                    // error toast through the Gson catch.
                    messageBundle.putString("msgData", "-1");
                    responseMessage.setData(messageBundle);
                    mBaseActivityHandler.sendMessage(responseMessage);
                }
            });
        } else {
            binding.svPlanInfoLayout.setVisibility(View.GONE);
            binding.rlPlanOrderLayout.setVisibility(View.GONE);
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止获取套餐信息
     */
    private void stopGetCloudPackageInfo() {
        // Cancels the product request; its callback then posts nothing because each path checks
        // isCanceled.
        OkHttpUtil.cancelGetCloudPackageInfo();
    }

    /**
     * 开始根据支付类型获取支付链接
     */
    private void startPurchasePackage() {
        // Sends the order with the chosen method and count. Every outcome arrives as message 809,
        // carrying either the body or -1.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                //停止支付套餐
                stopPurchasePackage();
            }
        });
        CloudServicePurchaseRequest request = new CloudServicePurchaseRequest();
        //是否是续费套餐
        request.setIsRenewPackage(mIsRenew);

        request.setLanguageType(mSystemLanguage);
        // The password is hashed for every method. It holds whatever was last entered, and is
        // reset only when showPayPasswordDialog opens.
        request.setMD5PayPassword(GlobalDefines.md5(mPayPassword));
        //套餐个数
        request.setPackageCount(mPackageCount);
        request.setPayWay(mPaymentMethod);
        request.setProductID(mProductID);
        request.setServiceID(mServiceID);
        OkHttpUtil.CloudServicePurchase(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = response.body().string();
                    if (responseDatas != null && responseDatas.length() > 0 && !call.isCanceled()) {
                        LogUtil.i("xdt_test_20200324", "responseDatas = " + responseDatas);
                        Message responseMessage = mBaseActivityHandler.obtainMessage();
                        Bundle messageBundle = new Bundle();
                        responseMessage.what = 809;
                        messageBundle.putString("msgData", responseDatas);
                        responseMessage.setData(messageBundle);
                        mBaseActivityHandler.sendMessage(responseMessage);
                    } else if (!call.isCanceled()) {
                        failure();
                    }
                } else if (!call.isCanceled()) {
                    failure();
                }
            }

            private void failure() {
                Message responseMessage = mBaseActivityHandler.obtainMessage();
                Bundle messageBundle = new Bundle();
                messageBundle.putString("msgData", "-1");
                responseMessage.what = 809;
                responseMessage.setData(messageBundle);
                mBaseActivityHandler.sendMessage(responseMessage);
            }
        });
    }

    /**
     * 停止支付套餐
     */
    private void stopPurchasePackage() {
        // Cancels the purchase call; the callback's isCanceled checks keep it from posting.
        OkHttpUtil.cancelCloudServicePurchase();
    }

    /**
     * 启动动作
     *
     * @param context   Activity
     * @param serviceID 服务ID
     * @param productID 商品ID
     * @param isRenew   是否为续费套餐
     */
    public static void actionStart(Context context, int serviceID, int productID, DeviceInfo deviceInfo, boolean isRenew) {
        // Both ids and the renew flag always go into the bundle, along with the device parcel,
        // which may be null for a purchase.
        Intent intent = new Intent(context, CloudStorageOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("device_service_id", serviceID);
        bundle.putInt("device_product_id", productID);
        bundle.putBoolean(PURCHASE_OR_RENEW, isRenew);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开始获取Token线程
     *
     * @param deviceInfo 设备信息
     */
    public void startGetDeviceTokenThread(DeviceInfo deviceInfo) {
        // Increments the generation counter before starting, so any token thread started earlier
        // has its result ignored.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetDevcieTokenThread();
            }
        });
        mGetDeviceTokenThreadID++;
        GetDeviceTokenThread getDeviceTokenThread = new GetDeviceTokenThread(deviceInfo, mGetDeviceTokenThreadID, CloudStorageOrderActivity.this);
        getDeviceTokenThread.start();
    }

    private void stopGetDevcieTokenThread() {
        // The running thread is not interrupted; only its result is dropped, by the id check in
        // run.
        mGetDeviceTokenThreadID++;
    }

    /**
     * Closes the screen on any broadcast that matches the filter registered in initReceiver.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Runs the blocking device login and token request off the main thread, capturing the
     * generation id it was started with.
     */
    public class GetDeviceTokenThread extends Thread {
        private WeakReference<CloudStorageOrderActivity> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private int mThreadID;

        public GetDeviceTokenThread(DeviceInfo deviceInfo, int threadID, CloudStorageOrderActivity cloudStorageOrderActivity) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageOrderActivity);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i(TAG, "run: GetDeviceTokenThread");
            // Blocking call that logs into the device, using the outer activity as context.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStorageOrderActivity.this, mDeviceInfo);
            CloudStorageOrderActivity activity = mWeakReference.get();
            // Results are dropped when the activity is no longer referenced or a newer start or
            // stop has changed the generation counter.
            if (activity != null && mThreadID == mGetDeviceTokenThreadID) {
                // A login result of 256 is treated as connected and moves on to the token request.
                // That request receives the activity handler, and any return other than 256 posts
                // message 77 with -1 arguments.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    //设备连接成功时获取token
                    int nResult = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(),
                            GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999, activity.mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + nResult);
                    if (nResult != 256) {
                        sendMsg(77, -1, -1);
                    }
                }else if(loginHandle == null){
                    // A null login handle is reported as login failure -1, which
                    // handleLoginHandleError shows as a network error.
                    sendMsg(263,-1,2);
                } else {
                    // Any other login result is passed through as arg1 so handleLoginHandleError
                    // can pick the message.
                    sendMsg(263,loginHandle.getnResult(),2);
                }
            }

        }
    }

    /**
     * Offered when the wallet has no pay password; confirming opens the wallet screen with
     * argument 1.
     */
    private void showSetPayPasswordDialog() {
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_set_pay_password_tip), false, getResources().getString(R.string.str_common_set),
                getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void goToPayPasswordSettings() {
        WalletMainActivity.actionStart(CloudStorageOrderActivity.this, 1);
    }

    /**
     * Shown for purchase error 29002; confirming opens the V-coin recharge screen.
     */
    private void showBalanceNoEnoughTips() {
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_balance_not_enough), false, getResources().getString(R.string.str_to_recharge),
                getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        WalletRechargeVCoinActivity.actionStart(CloudStorageOrderActivity.this);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Shown for purchase error 29003: confirm goes to pay-password settings, and cancel reopens
     * the entry dialog so the user can try again.
     */
    private void showPayPasswordErrorTips() {
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_pay_password_error), false, getResources().getString(R.string.Forget_password),
                getResources().getString(R.string.str_pay_password_input_again), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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

    private void showPayPasswordDialog() {
        // Clears any earlier password so a retry starts from empty input.
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(CloudStorageOrderActivity.this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        mPayPasswordDialog.setEnterPasswordInterface(CloudStorageOrderActivity.this);
        mPayPasswordDialog.show();
    }

    /**
     * Reached only after the server accepted a balance purchase. The result screen opens as a
     * success with pay type 2, order id 0 and the service id returned by the server, and a renewal
     * first sets the same reload flags as onPaySuccess.
     */
    private void handleBalancePay(int serviceID) {
        if (mIsRenew) {
            GlobalDefines.sIsGetDeviceListFromService = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;
        }
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, true, mIsRenew, 2, mDeviceInfo, 0, serviceID);
    }

    /**
     * Callback from the password dialog: stores the password, closes the dialog, shows the pay
     * loading dialog that message 809 dismisses, and resubmits the purchase with the password
     * included.
     */
    @Override
    public void enterPayPassword(String payPassword) {
        mPayPassword = payPassword;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startPurchasePackage();
    }

    /**
     * 判断用户是否设置了支付密码
     */
    private void startCheckPayPassword() {
        // Reads the wallet to learn whether a pay password exists; the answer arrives as message
        // 10160.
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPayPassword();
                }
            });
            OkHttpUtil.getWalletBalance(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                if (result == 0 && error_code == 0) {
                                    // The password field is compared with the text null, which
                                    // means no pay password has been set.
                                    String payPasswordStatus = jsonObject.getString("password");
                                    if (payPasswordStatus.equals("null")) {
                                        //用户没有设置过密码
                                        response(MSG_CODE_SET_PASSWORD_TIP);
                                    } else {
                                        //用户设置过密码
                                        response(MSG_CODE_ENTER_PASSWORD_TIP);
                                    }
                                } else {
                                    // The server's own error_code is forwarded so handleErrorCode
                                    // can react to 401.
                                    failure(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    } else if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                private void response(int responseStatus) {
                    sendMsg(10160, 10000, responseStatus);
                }

                private void failure(int errorCode) {
                    sendMsg(10160, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Cancels the wallet request; its callback then posts nothing.
     */
    private void stopCheckPayPassword() {
        OkHttpUtil.cancelGetWalletBalance();
    }

    /**
     * 获取H5支付链接
     *
     * @param serviceID 服务ID
     * @param productID 商品ID
     */
    private void startGetH5PayLink(int serviceID, int productID) {
        // The cancel listener is empty, so cancelling only closes the dialog and a later response
        // is still handled.
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {

            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            // The request is marked as a renewal and uses the given service id in both flows.
            h5PayInfo.setRenew(true);
            h5PayInfo.setType("service");
            h5PayInfo.setRenewID(serviceID);
            h5PayInfo.setProudctID(productID);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject responseJson = new JSONObject(responseData);
                                int result = responseJson.getInt("result");
                                int error_code = responseJson.getInt("error_code");
                                if (result == 0 && error_code == 0) {
                                    String link = responseJson.getString("link");
                                    // getString throws JSONException when link or google_link is
                                    // missing, so the whole response then counts as a failure.
                                    String google_link = responseJson.getString("google_link");
                                    //存下goolgePlay的结账URl
                                    SPUtil.setGooglePlayPaymentLink(CloudStorageOrderActivity.this,google_link);
                                    // An empty link is reported as ERROR_CODE_FAILURE, so the
                                    // 10000 branch only ever receives non-empty links.
                                    if (!link.equals("")) {
                                        sendMsg(10115, 10000, error_code,link);
                                    } else {
                                        sendFailureMsg(ERROR_CODE_FAILURE);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(ERROR_CODE_FAILURE);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }

                // Posts 10115 with arg1 10001; handleMessage treats arg2 401 as an expired token
                // and any other value as a network error.
                private void sendFailureMsg(int arg2) {
                    sendMsg(10115, 10001,arg2);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }
}
