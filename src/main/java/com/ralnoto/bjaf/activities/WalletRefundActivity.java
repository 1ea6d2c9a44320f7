/*
 * Shows one cloud-service order in a refund state and lets the user file a refund request for it.
 * actionStart passes the order as an intent extra, and doInOnCreateMethod stores the access token
 * and the order. initView then picks one of five panels from the order status. Submitting the form
 * or loading refund details runs an OkHttpUtil request, and its callback reduces the outcome to a
 * message handed through sendMsg to handleMessage: what is 10312 or 10313, arg1 is 10000 on
 * success or 10001 on failure, and arg2 is the server error code or -1. handleMessage then
 * switches panels or shows a toast. The refund-description view sits on top of the form and is
 * tracked by mIsClickRefundDescription, so back closes it first.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityRefundBinding;
import com.ralnoto.bjaf.entities.CloudOrderInfo;
import com.ralnoto.bjaf.fragments.OrderFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.CloudServiceRefundInfoJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** * 退款页面
 * Refund page
 */
public class WalletRefundActivity extends BaseActivity<ActivityRefundBinding> {

    /** * TAG */
    private static final String TAG = "WalletRefundActivity";
    /** * handler 提交退款信息
     * Handler Submit refund information
     */
    private static final int HANDLE_REFUND = 1;
    /** * handler 提交退款信息成功
     * Handler submitter refund information succeeded
     */
    private static final int HANDLE_REFUND_SUBMIT_SUCCESS = 2;
    /** * handler 提交退款信息失败
     * HANDLER Submit Refund Information Failed
     */
    private static final int HANDLE_REFUND_SUBMIT_FAILED = 3;
    /** * handler 拿退款进度成功
     */
    private static final int HANDLE_GET_REFUND_INFO_SUCCESS = 4;
    /** * handler 拿退款进度失败
     */
    private static final int HANDLE_GET_REFUND_INFO_FAILED = 5;
    /** * 用户信息
     */
    private String mAccessToken;

    /**
     * Intent extra key shared by actionStart, which writes the order, and getIntentData, which
     * reads it back with getParcelableExtra under this same key; if the keys differed, the screen
     * would open with no order.
     */
    private static final String KEY_ORDER_INFORMATION = "key_order_information";

    private static final Object TAG_SUBMIT_REFUND = "tag_submit_refund";

    private static final Object TAG_GET_REFUND_INFO = "tag_get_refund_info";
    /**
     * 打开Activity
     *
     * @param context          Context
     * @param cloudOrderInfo   {@link CloudOrderInfo}
     */
    public static void actionStart(Context context, CloudOrderInfo cloudOrderInfo) {
        // With a status other than 20, 50, 60 or 70 on the passed order, initView switches no
        // panel, so the screen opens without any of its five panels being selected.
        Intent intent = new Intent(context, WalletRefundActivity.class);
        intent.putExtra(KEY_ORDER_INFORMATION, cloudOrderInfo);
        context.startActivity(intent);
    }
    /** * 服务"点击退款说明"的标识变量
     * Service "Click on the refund description" logo variables
     */
    private boolean mIsClickRefundDescription = false;
    /** * {@link CloudOrderInfo}
     */
    private CloudOrderInfo mCloudOrderInfo;
    /** * 选择退款原因的PopupWindow
     * Select the popupwindow of the refund reason
     */
    private RefundReasonPopupWindow mRefundReasonPopupWindow;
    /** * 退款信息的解析类
     */
    private CloudServiceRefundInfoJsonParse mCloudServiceRefundInfoJsonParse;

    /**
     * Returns the views whose clicks reach onClicked; onClicked has a case for each of these eight
     * ids, so a new clickable view needs an entry in both places.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.rl_select_refund_reason,
                R.id.btn_submit_application,
                R.id.tv_refund_description,
                R.id.btn_refund_schedule_confirm,
                R.id.btn_refund_fail_confirm,
                R.id.btn_refund_success_confirm,
                R.id.btn_refund_submit_success_confirm
        };
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()){
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.rl_select_refund_reason:
                //选择退款原因
                //Select refund reason
                selectRefundReason();
                break;
            case R.id.tv_refund_description:
                //点击退款说明
                //Click to refund descriptions
                clickRefundDescription();
                break;
            case R.id.btn_submit_application:
                //提交申请
                //Submit an application
                GlobalDefines.refreshCloudServiceType = true;
                submitRefundApplication();
                break;
            // The four confirm buttons on the result panels all just close the screen; none of
            // them returns to the form.
            case R.id.btn_refund_schedule_confirm:
                // 确认退款进度
                //Confirm the refund schedule
                finish();
                break;
            case R.id.btn_refund_fail_confirm:
                // 确认退款失败
                //Confirm refund failure
                finish();
                break;
            case R.id.btn_refund_success_confirm:
                // 确认退款成功
                //confirm refund success
                finish();
                break;
            case R.id.btn_refund_submit_success_confirm:
                // 确认提交退款成功
                //Confirm submitted refund success
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Receives the messages built by the two network callbacks: what 10312 is a refund submission
     * and 10313 a refund-details query. arg1 10000 means success and anything else failure, and
     * arg2 holds the server error_code, or -1 when the request, the body or the JSON parsing
     * failed.
     */
    @Override
    protected void handleMessage(Message msg) {
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what);
        switch (msg.what) {
            case 10312:
                // The order list is marked for refresh on every submission outcome, failures
                // included, before the loading dialog is dismissed.
                OrderFragment.sNeedRefrsh = true;
                dismissLoadingDialog();
                // Example: a response with result 0 and error_code 0 becomes sendMsg(10312, 10000,
                // 0), which lands here and shows the submitted panel.
                if (msg.arg1 == 10000) {
                    //云点播订单退款成功
                    //Cloud point to order refund succeeded
                    initRefundSubmitSuccess();
                } else if(msg.arg2 == 401) {
                    handleToken401();
                } else {
                    // Example: error_code 29004 switches to the failure panel with no toast, 29005
                    // shows the missing-order toast and leaves the form in place, and -1 or any
                    // other code ends in the default branch.
                    switch (msg.arg2) {
                        case 29004:
                            //无法退款（已退款或服务未过期）
                            //Cannot refund (refunded or service not expired)
                            initRefundFailed();
                            break;
                        case 29005:
                            showToast(getString(R.string.str_refund_toast_submit_fail_no_order), Toast.LENGTH_SHORT);
                            break;
                        default:
                            //云点播订单退款失败
                            //Cloud point refund order failed
                            submitRefundFailed();
                            showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            // Refund-details result; getRefundInfo is called from initView only for status 70.
            case 10313:
                //拿退款信息的结果
                //Result of taking refund information
                OrderFragment.sNeedRefrsh = true;
                dismissLoadingDialog();
                // On success the callback has already stored the parsed response in
                // mCloudServiceRefundInfoJsonParse before sending this message, and
                // initRefundSuccess reads it.
                if (msg.arg1 == 10000) {
                    initRefundSuccess();
                } else if(msg.arg2 == 401) {
                    handleToken401();
                } else {
                    // A failed query only shows a toast; for status 70 initView switched no panel,
                    // so the page keeps the visibility its layout gives the panels.
                    showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the description view is open, back hides it and restores the after-sale form and
        // its title instead of leaving; a second back then leaves normally.
        if(mIsClickRefundDescription){
            mIsClickRefundDescription = false;
            binding.svRefundDescription.setVisibility(View.GONE);
            binding.svRefundAfterSale.setVisibility(View.VISIBLE);
            binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_after_sale);
        }else{
            super.onBackPressed();
        }
    }
    /**
     * 拿{@link Intent}的数据
     * Take data through {@link Intent}
     */
    private void getIntentData(Intent intent) {
        // A null intent, or one without the extra, leaves mCloudOrderInfo null; initView then
        // returns without showing a panel, and submitRefundApplication refuses to send.
        if (intent != null) {
            mCloudOrderInfo = intent.getParcelableExtra(KEY_ORDER_INFORMATION);
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The token is copied once at creation, so a later change to GlobalDefines.sAccessToken is
        // not seen here; submitRefundApplication checks only this copy for null.
        mAccessToken = GlobalDefines.sAccessToken;
        getIntentData(intent);
        // initView reads mCloudOrderInfo, so getIntentData must run first.
        initView();
    }
    /** * 初始化视图
     * Initialize view
     */
    private void initView(){
        // Without an order no show method runs, so the panels keep the visibility given by the
        // layout.
        if(mCloudOrderInfo == null){
            return;
        }
        // The status picks the starting panel; for 70 the success panel is not shown until the
        // refund details arrive through getRefundInfo and handleMessage.
        switch (mCloudOrderInfo.getStatus()){
            case 20:
                //退款售后
                //refund after sale
                initRefundAfterSale();
                break;
            case 50:
                //退款中
                //Refund in progress
                initRefundSchedule();
                break;
            case 60:
                //退款失败
                //refund failed
                initRefundFailed();
                break;
            case 70:
                //退款成功
                //refund success
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
                getRefundInfo();
                break;
            default:
                break;
        }
    }
    /** * 退款售后的页面初始化
     * Initial page of the refund after sales
     */
    private void initRefundAfterSale(){
        // The panel is switched before its texts are filled. mCloudOrderInfo is not checked here;
        // initView, the only caller, has already returned on null.
        showRefundAfterSale();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_after_sale);
        //第1部分，包名
        //Part 1, package name
        binding.tvRefundPackage.setText(mCloudOrderInfo.getProductName());
        //第2部分，联系方式
        //Part 2, contact information
        binding.tvContactInformationTitle.setText(Html.fromHtml(getString(R.string.str_refund_contact_information)));
        //第3部分，选择退款原因
        //Part 3, select the reason for refund
        binding.tvSelectRefundReasonTitle.setText(Html.fromHtml(getString(R.string.str_refund_reason)));
        //中文版提示文案顺序（电话号码在前）
        //Chinese version prompt copywriting order (telephone number before)
        if(GlobalDefines.getLanguage(this).equals("cn")){
            // The hint matches the validation in submitRefundApplication: with language "cn" a
            // phone number or an e-mail address is accepted, and in every other language only an
            // e-mail address.
            binding.etContactInformation.setHint(R.string.str_refund_phone_or_email);
        }else{
            //其他版本提示文案顺序（邮箱在前）
            //Other versions prompts for copywriting sequence (mailbox front)
            binding.etContactInformation.setHint(R.string.str_refund_email);
        }
        //根据输入字符长度换行文案
        //According to input character length line text copywriting
        binding.tvTextLength.setText(String.format(getResources().getString(R.string.str_refund_reason_text_length), 0));
        // The counter under the reason field starts at 0 and is rewritten after every edit from
        // the field's current length; for example, after typing 12 characters the format string
        // receives 12.
        binding.etDescribeRefundReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvTextLength.setText(String.format(getResources().getString(R.string.str_refund_reason_text_length), s.length()));
            }
        });
    }
    /** * 退款中的页面初始化
     * Page initialization in refund
     */
    private void initRefundSchedule(){
        // The panel is switched before the null check, so a null order leaves the in-progress
        // panel visible with its layout texts.
        showRefundSchedule();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        if(mCloudOrderInfo == null){
            return;
        }
        //包名
        //package name
        binding.tvSchedulePackageName.setText(mCloudOrderInfo.getProductName());
        //订单号
        //order number
        binding.tvScheduleOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        //支付方式
        //Payment method
        binding.tvSchedulePayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types),
                getString(GlobalDefines.getPayTypeTextResourcesId(mCloudOrderInfo.getPayType()))));
        //购买时间
        //buying time
        binding.tvScheduleTime.setText(mCloudOrderInfo.getDate());
        //费用
        //cost
        binding.tvSchedulePrice.setText(mCloudOrderInfo.getPriceText());
    }
    /** * 退款失败的页面初始化
     * The page initialization of refund failure
     */
    private void initRefundFailed(){
        // Reached both from initView for status 60 and from handleMessage when a submission fails
        // with error_code 29004. The claim text is picked by language before the null check, so it
        // is set even without an order.
        showRefundFailed();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        //退款要求的文案
        //Refund requirements copywriting
        if(GlobalDefines.getLanguage(this).equals("cn")){
            // "cn" gets its own claim string; every other language gets the en string.
            binding.tvRefundClaim3.setText(R.string.str_refund_claim_3_cn);
        }else{
            binding.tvRefundClaim3.setText(R.string.str_refund_claim_3_en);
        }
        if(mCloudOrderInfo == null){
            return;
        }
        //包名
        //package name
        binding.tvFailPackageName.setText(mCloudOrderInfo.getProductName());
        //订单号
        //order number
        binding.tvFailOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        //支付方式
        //Payment method
        binding.tvFailPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types),
                getString(GlobalDefines.getPayTypeTextResourcesId(mCloudOrderInfo.getPayType()))));
        //购买时间
        //buying time
        binding.tvFailTime.setText(mCloudOrderInfo.getDate());
        //费用
        //cost
        binding.tvFailPrice.setText(mCloudOrderInfo.getPriceText());
    }
    /** * 退款成功提交的页面初始化
     */
    private void initRefundSubmitSuccess(){
        //标识需要刷新微闪数据
        //Logo needs to refresh the micro flash data
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // Both refresh flags are raised before the null check, so they are set for every accepted
        // submission even if the order details can't be filled in.
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        showRefundSubmitSuccess();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        if(mCloudOrderInfo == null){
            return;
        }
        //包名
        //package name
        binding.tvSubmitSuccessPackageName.setText(mCloudOrderInfo.getProductName());
        //订单号
        //order number
        binding.tvSubmitSuccessOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        //支付方式
        //Payment method
        binding.tvSubmitSuccessPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types),
                getString(GlobalDefines.getPayTypeTextResourcesId(mCloudOrderInfo.getPayType()))));
        //购买时间
        //buying time
        binding.tvSubmitSuccessTime.setText(mCloudOrderInfo.getDate());
        //费用
        //cost
        binding.tvSubmitSuccessPrice.setText(mCloudOrderInfo.getPriceText());
    }
    /** * 退款成功的页面初始化
     * The page initialization of refund success
     */
    private void initRefundSuccess(){
        // Unlike the other init methods, this one has no null check, so mCloudOrderInfo and
        // mCloudServiceRefundInfoJsonParse must both be set before it runs. On the handleMessage
        // path both are set, because getRefundInfo returns on a null order and its callback sends
        // success only for a non-null parse. The refund way below comes from the refund response's
        // pay type, not from the order's.
        showRefundSuccess();
        //包名
        //package name
        binding.tvSuccessPackageName.setText(mCloudOrderInfo.getProductName());
        //订单号
        //order number
        binding.tvSuccessOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        //支付方式
        //Payment method
        binding.tvSuccessPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types),
                getString(GlobalDefines.getPayTypeTextResourcesId(mCloudOrderInfo.getPayType()))));
        //购买时间
        //buying time
        binding.tvSuccessTime.setText(mCloudOrderInfo.getDate());
        //费用
        //cost
        binding.tvSuccessPrice.setText(mCloudOrderInfo.getPriceText());
        // 退款信息：申请编号
        // Refund information: application number
        binding.tvRefundInfoOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_info_order), mCloudServiceRefundInfoJsonParse.getRefund_no()));
        // 退款信息：申请时间
        // Refund information: time of application
        binding.tvRefundInfoTime.setText(String.format(getResources().getString(R.string.str_refund_info_time), mCloudServiceRefundInfoJsonParse.getTimeText()));
        // 退款信息：退款途径
        // Refund information: Refund approach
        binding.tvRefundInfoWay.setText(String.format(getResources().getString(R.string.str_refund_info_way), getString(GlobalDefines.getPayTypeTextResourcesId(mCloudServiceRefundInfoJsonParse.getPay_type()))));
        // 退款信息：流水号
        // Refund information: serial number
        binding.tvRefundInfoSerialNumber.setText(String.format(getResources().getString(R.string.str_refund_info_serial_number), mCloudServiceRefundInfoJsonParse.getRefund_trade_no()));
    }
    /** * 显示退款售后的页面
     * Display the page after sale of the refund
     */
    private void showRefundAfterSale(){
        // Each of the five show methods sets all five panels, leaving exactly one visible; the
        // description view is not among them and is handled by clickRefundDescription and
        // onBackPressed.
        binding.svRefundAfterSale.setVisibility(View.VISIBLE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }
    /** * 显示退款中的页面
     * Show the page in refund
     */
    private void showRefundSchedule(){
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.VISIBLE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }
    /** * 显示退款失败的页面
     * Show the page where the refund failed
     */
    private void showRefundFailed(){
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.VISIBLE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }

    /** * 显示退款成功提交的页面
     */
    private void showRefundSubmitSuccess(){
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.VISIBLE);
    }

    /** * 显示退款成功的页面
     * Show the page where the refund succeeded
     */
    private void showRefundSuccess(){
        // Same effect as the other show methods; only the order of the calls differs.
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.VISIBLE);
    }
    /** * 选择退款原因
     * Select a refund reason
     */
    private void selectRefundReason(){
        // The arrow is flipped up on every open; the dismiss listener flips it back however the
        // popup closes.
        binding.ivRefundReasonDropdown.setImageResource(R.drawable.my_wallet_refund_btn_up);
        // The popup is built on the first tap and reused; its width is read from the reason row at
        // that moment, so later size changes of the row do not resize it.
        if(mRefundReasonPopupWindow == null) {
            mRefundReasonPopupWindow = new RefundReasonPopupWindow(this, binding.rlSelectRefundReason);
            mRefundReasonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.ivRefundReasonDropdown.setImageResource(R.drawable.my_wallet_refund_btn_dropdown);
                }
            });
        }
        mRefundReasonPopupWindow.show();
    }
    /**
     * Non-static inner class: it uses the outer activity's binding both to size itself and to
     * write the chosen reason.
     */
    class RefundReasonPopupWindow extends PopupWindow{
        /** * PopupWindow下面显示的View
         * PopupWindow below the view
         */
        private View mShowAsDropDownAtView;

        private View mView;

        RefundReasonPopupWindow(Context context, View showAsDropDownAtView){
            mShowAsDropDownAtView = showAsDropDownAtView;
            // Inflated without a parent, so the popup takes its size from the setWidth and
            // setHeight calls below rather than from root layout params in the XML.
            View popupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_refund_reason, null);
            mView = popupWindowView;
            setContentView(popupWindowView);
            popupWindowView.measure(0, 0);
            // Matches the popup width to the row it drops down from.
            setWidth(binding.rlSelectRefundReason.getWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a tap outside close the popup, which runs the
            // dismiss listener and restores the arrow.
            setFocusable(true);
            setAnimationStyle(R.style.menuPopupWindow);
            setOutsideTouchable(true);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_corner_white));
            bindWidgetAndSetListener();
        }
        /**
         * Each of the three options writes its own fixed string into tvRefundReason and dismisses;
         * that text is what submitRefundApplication later sends as the reason.
         */
        private void bindWidgetAndSetListener(){
            TextView buyWrong = mView.findViewById(R.id.tv_refund_reason_buy_wrong);
            buyWrong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_buy_wrong);
                    dismiss();
                }
            });
            TextView notAvailable = mView.findViewById(R.id.tv_refund_reason_not_available);
            notAvailable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_not_available);
                    dismiss();
                }
            });
            TextView other = mView.findViewById(R.id.tv_refund_reason_other);
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_other);
                    dismiss();
                }
            });
        }
        public void show(){
            // Drops the popup below the reason row, flush left and 5 pixels down.
            showAsDropDown(mShowAsDropDownAtView, 0, 5);
        }
    }
    /** * 提交退款申请
     * Submit refund application
     */
    private void submitRefundApplication(){
        // Checks run in a fixed order (network, token and order, contact, reason); the first
        // failing one shows its toast and returns, so at most one error appears per tap and no
        // request is made.
        if (! GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        // A missing token or order stops the submit with one shared toast before any input is
        // read.
        if(mAccessToken == null || mCloudOrderInfo == null){
            showToast(getString(R.string.str_refund_toast_user_or_order_info_error), Toast.LENGTH_SHORT);
            return;
        }
        //联系方式
        //contact method
        String contactInformation = binding.etContactInformation.getText().toString().trim();
        // The contact is trimmed first, so input of only spaces counts as empty.
        if(TextUtils.isEmpty(contactInformation)){
            showToast(getString(R.string.str_refund_toast_input_contact_information), Toast.LENGTH_SHORT);
            return;
        }else{
            if(GlobalDefines.getLanguage(this).equals("cn")){
                if(contactInformation.contains("@")){
                    if(!checkEmailValidity(contactInformation)){
                        showToast(getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
                        return;
                    }
                }else{
                    // The empty branch is the pass case; the length bounds equal the 7-to-14-digit
                    // pattern in checkPhoneValidity, so both checks reject the same lengths.
                    if(contactInformation.length() >= 7 && contactInformation.length() <= 14 && checkPhoneValidity(contactInformation)){

                    }else{
                        showToast(getString(R.string.str_mobilephone_format_error), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }else{
                if(!checkEmailValidity(contactInformation)){
                    showToast(getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        //退款原因
        //reason for refund
        String refundReason = binding.tvRefundReason.getText().toString().trim();
        if(TextUtils.isEmpty(refundReason)){
            showToast(getString(R.string.str_refund_toast_input_reason), Toast.LENGTH_SHORT);
            return;
        }
        //退款说明
        //Refund Description
        String refundDescription = binding.etDescribeRefundReason.getText().toString().trim();
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the loading dialog cancels the request through OkHttpUtil; every callback
            // branch checks call.isCanceled() and then sends no message, so a cancelled submit
            // never changes the panel.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelOrderRefund();
                }
            });
            // The order goes by its ID; contact, reason and description go as validated above.
            OkHttpUtil.orderRefund(contactInformation, mCloudOrderInfo.getID(), refundReason, refundDescription, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "orderRefund onFailure exception: " + e.toString());
                    // Transport failures become arg2 -1, as do non-2xx responses, a missing body
                    // and unparseable JSON below.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any non-2xx status is treated like a transport failure.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if(response.body() != null){
                            // string() consumes the body, so it is read once here and kept in
                            // responseData.
                            responseData = response.body().string();
                        }
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                LogUtil.i(TAG, "orderRefund onResponse responseData: " + responseData);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseData);
                                    int result;
                                    int errorCode;
                                    // A missing result or error_code throws JSONException, which
                                    // the catch turns into -1.
                                    result = jsonObject.getInt("result");
                                    errorCode = jsonObject.getInt("error_code");
                                    // Both fields must be 0. For example, result 0 with error_code
                                    // 29004 is a failure with arg2 29004, which handleMessage
                                    // shows as the refund-failed panel.
                                    if (result == 0 && errorCode == 0) { // 提交成功
                                        sendMsg(10312, 10000, errorCode);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "orderRefund onResponse exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }
                // Helper so every failure path of this callback uses what 10312 and arg1 10001;
                // only arg2 varies.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10312, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }
    /** * 点击"退款说明"
     * Click the "Refund description"
     */
    private void clickRefundDescription(){
        // The description is shown over the hidden form rather than as one of the five panels, and
        // the flag tells onBackPressed to undo exactly these changes.
        mIsClickRefundDescription = true;
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.svRefundDescription.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_description_title);
    }
    /** * 提交退款成功
     * Submit refund success
     */
    private void submitRefundSuccess(String result){
        // Decides from a raw response string: result 0 shows the submitted panel and 401 goes to
        // handleToken401. Result 10021 branches on error_code: 29004 shows the failed panel and
        // 29005 the missing-order toast. Any other result or a parse error shows the generic
        // submit-fail toast. Here the result field carries 401 and 10021, unlike handleMessage,
        // which reads error codes from arg2.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int r = jsonObject.getInt("result");
            int errorCode = jsonObject.getInt("error_code");
            switch (r){
                case 0:
                    //退款申请已成功提交
                    //The refund application has been submitted successfully
                    initRefundSubmitSuccess();
                    break;
                case 401:
                    //没有登录
                    //Didn't log in
                    handleToken401();
                    break;
                case 10021:
                    if(errorCode == 29004){
                        //无法退款（已退款或服务未过期）
                        //Cannot refund (refunded or service not expired)
                        initRefundFailed();
                    }else if(errorCode == 29005){
                        //找不到订单
                        //Can't find order
                        showToast(getString(R.string.str_refund_toast_submit_fail_no_order), Toast.LENGTH_SHORT);
                    }else{
                        showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
        }
    }
    /** * 提交退款失败
     * Submit added failure
     */
    private void submitRefundFailed(){
        // handleMessage calls this for every submission failure code other than 29004, 29005 and
        // 401.
        showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
    }
    /** * 获取需要退款或是已退款的信息
     * Get information that needs to be refunded or refunded
     */
    private void getRefundInfo(){
        // The request and callback follow the same shape as in submitRefundApplication, with what
        // 10313 instead of 10312. A missing order is checked after the network and stops the query
        // with a toast.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            if(mCloudOrderInfo == null){
                showToast(getString(R.string.str_refund_toast_user_or_order_info_error), Toast.LENGTH_SHORT);
                return;
            }
            // Cancelling the dialog cancels this query; the callbacks then send nothing, so the
            // page keeps only its title.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetOrderRefundInfo();
                }
            });
            OkHttpUtil.getOrderRefundInfo(mCloudOrderInfo.getID(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getOrderRefundInfo onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if(response.body() != null){
                            responseData = response.body().string();
                        }
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                LogUtil.i(TAG, "getOrderRefundInfo onResponse responseData: " + responseData);
                                Gson gson = new Gson();
                                try {
                                    // The parse is kept in the field, not just checked, because
                                    // initRefundSuccess reads the refund number, time, pay type
                                    // and serial number from it once handleMessage gets 10313. A
                                    // null from fromJson and a syntax error both give -1.
                                    mCloudServiceRefundInfoJsonParse = gson.fromJson(responseData, CloudServiceRefundInfoJsonParse.class);
                                    if (mCloudServiceRefundInfoJsonParse == null) {
                                        sendFailureMsg(-1);
                                    } else {
                                        int result = mCloudServiceRefundInfoJsonParse.getResult();
                                        int errorCode = mCloudServiceRefundInfoJsonParse.getError_code();
                                        // Example: result 0 with error_code 0 sends (10313, 10000,
                                        // 0); any other pair sends 10001 with the server's
                                        // error_code, so error_code 401 reaches handleToken401.
                                        if (result == 0 && errorCode == 0) {
                                            sendMsg(10313, 10000, errorCode);
                                        } else {
                                            sendFailureMsg(errorCode);
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "getOrderRefundInfo onResponse exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }
                // As in the submission callback, only arg2 varies between failure paths.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10313, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }
    /** * 获取需要退款的信息成功
     * Get information that needs to be refunded successfully
     */
    private void getRefundInfoSuccess(String result){
        // A parse exception is printed and ignored, and the field is then checked for null. Result
        // 0 shows the success panel and 401 goes to handleToken401. Every other result, including
        // 10021 with either error_code, shows the same str_notice_result_failed toast.
        Gson gson = new Gson();
        try {
            mCloudServiceRefundInfoJsonParse = gson.fromJson(result, CloudServiceRefundInfoJsonParse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mCloudServiceRefundInfoJsonParse == null) {
            showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
            return;
        }
        int r = mCloudServiceRefundInfoJsonParse.getResult();
        switch (r){
            case 0:
                //获取订单信息成功
                //Get order information successfully
                initRefundSuccess();
                break;
            case 401:
                //没有登录
                //Didn't log in
                handleToken401();
                break;
            case 10021:
                if(mCloudServiceRefundInfoJsonParse.getError_code() == 29005){
                    //找不到订单
                    //Can't find order
                    showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                }else{
                    showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /** * 获取需要退款信息失败
     * Failed to get information that needs to be taken
     */
    private void getRefundInfoFailed(){
        // Shows the same generic toast used by the failure branches of getRefundInfoSuccess and
        // handleMessage.
        showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
    }
    /** * 检查邮箱的合法性
     * Check the legitimacy of the mailbox
     */
    private boolean checkEmailValidity(String email){
        // Returns false if anything throws, so an exception counts as an invalid address instead
        // of ending the submit.
        boolean r = false;
        try{
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            // The pattern is compiled anew on each call.
            Pattern regex = Pattern.compile(check);
            Matcher emailMatcher = regex.matcher(email);
            r =  emailMatcher.matches();
        }catch (Exception e){
            e.printStackTrace();
        }
        return r;
    }
    /** * 检查电话号码的合法性
     * Check the legitimacy of the phone number
     */
    private boolean checkPhoneValidity(String phoneNumber){
        boolean r = false;
        try{
            // matches() must cover the whole input, so the string must be 7 to 14 ASCII digits;
            // for example, "1234567" passes, "+1234567" fails on the plus sign and "123456" is one
            // digit short.
            String check = "\\d{7,14}$";
            Pattern regex = Pattern.compile(check);
            Matcher phoneNumberMatcher = regex.matcher(phoneNumber);
            r =  phoneNumberMatcher.matches();
        }catch (Exception e){
            e.printStackTrace();
        }
        return r;
    }
}
