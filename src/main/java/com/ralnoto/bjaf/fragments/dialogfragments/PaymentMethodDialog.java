/*
 * Builds a payment-method picker whose rows come from arguments that newInstance writes and
 * initView reads back. initView hides each missing method's row and divider, then marks a default
 * row. onClicked turns a row tap into an item code, moves the check mark with showSelected and
 * forwards the code; confirm and cancel notify the listener and dismiss. The dialog stores no
 * selected value: the check marks are display only, so the listener must remember the last code it
 * received. onStart sizes the window from the display of the activity stored in onAttach.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogPayWayLayoutBinding;

/**
 * 付款方式选择: offers the payment methods the server allows for the order. The pay way string
 * ("wxpay", "alipay", "alipay-wxpay" or "web") decides which of WeChat Pay, Alipay and web payment
 * are shown; the balance row is shown only when the balance is supported. Each tap reports the
 * item index (0 WeChat Pay, 1 Alipay, 2 balance, 3 web) to the listener, which keeps the choice.
 */
public class PaymentMethodDialog extends BaseDialogFragment<DialogPayWayLayoutBinding> {
    /**
     * These codes are both what showSelected compares against and what onPaymentItemClik receives;
     * showSelected treats any other number, such as -1, as no selection.
     */
    public static final int ITEM_WECHAT_PAY = 0;
    public static final int ITEM_ALIPAY = 1;
    public static final int ITEM_BALANCE = 2;
    public static final int ITEM_WEB = 3;

    /**
     * newInstance writes these argument keys and initView reads them back, so the values come back
     * when the framework recreates the fragment.
     */
    private static final String KEY_PAY_WAY = "KEY_PAY_WAY";
    private static final String KEY_IS_SUPPORT_BALANCE = "KEY_IS_SUPPORT_BALANCE";

    private Activity mAttachActivity;
    /**
     * Optional; every call through it is null-checked, so without a listener the dialog still
     * moves check marks and dismisses.
     */
    private OnDialogButtonClickListener mClickListener;

    public interface OnDialogButtonClickListener {
        void onPaymentItemClik(int paymentMethodItem);

        void onConfirmClick();

        void onCancelClick();
    }

    public static PaymentMethodDialog newInstance(String payWay, boolean isSupportBalance) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAY_WAY, payWay);
        bundle.putBoolean(KEY_IS_SUPPORT_BALANCE, isSupportBalance);
        PaymentMethodDialog dialog = new PaymentMethodDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; onStart uses it to read the
        // display size.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                DisplayMetrics dm = new DisplayMetrics();
                mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 80% of the display width, e.g. 1080 px gives 864 px; height wraps the
                // content.
                window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        String payWay = bundle != null ? bundle.getString(KEY_PAY_WAY, "") : "";
        boolean isSupportBalance = bundle != null && bundle.getBoolean(KEY_IS_SUPPORT_BALANCE, false);
        // Falls back to empty so the contains checks below cannot throw; an empty pay way hides
        // all three gateway rows.
        if (payWay == null) {
            payWay = "";
        }
        // Matching is by substring: "alipay-wxpay" sets both wechat and alipay, "web" sets only
        // web. The balance row depends only on isSupportBalance.
        boolean wechat = payWay.contains("wxpay");
        boolean alipay = payWay.contains("alipay");
        boolean web = payWay.contains("web");
        binding.rlServiceOrderWechatpay.setVisibility(wechat ? View.VISIBLE : View.GONE);
        binding.viewLineWechatpay.setVisibility(wechat ? View.VISIBLE : View.GONE);
        binding.rlServiceOrderAlipay.setVisibility(alipay ? View.VISIBLE : View.GONE);
        binding.viewLineAlipay.setVisibility(alipay ? View.VISIBLE : View.GONE);
        binding.rlServiceOrderVcoin.setVisibility(isSupportBalance ? View.VISIBLE : View.GONE);
        binding.viewLineVcoin.setVisibility(isSupportBalance ? View.VISIBLE : View.GONE);
        binding.rlServiceOrderPaypal.setVisibility(web ? View.VISIBLE : View.GONE);
        binding.viewLinePaypal.setVisibility(web ? View.VISIBLE : View.GONE);
        // The preselected row is the one the caller presets from the same pay way: WeChat Pay
        // first, then Alipay, then web.
        if (wechat) {
            showSelected(ITEM_WECHAT_PAY);
        } else if (alipay) {
            showSelected(ITEM_ALIPAY);
        } else if (web) {
            showSelected(ITEM_WEB);
        } else {
            // No gateway row is shown, so every mark is cleared even when the balance row is
            // visible; the balance row is never preselected.
            showSelected(-1);
        }
        // A tap outside the dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void showSelected(int item) {
        // Each icon is selected only when item equals its code, so at most one of the four marks
        // is on.
        binding.ivServiceOrderCheckWechatpay.setImageResource(item == ITEM_WECHAT_PAY ? R.drawable.common_btn_select : R.drawable.common_btn_unselect);
        binding.ivServiceOrderCheckAlipay.setImageResource(item == ITEM_ALIPAY ? R.drawable.common_btn_select : R.drawable.common_btn_unselect);
        binding.ivServiceOrderCheckVcion.setImageResource(item == ITEM_BALANCE ? R.drawable.common_btn_select : R.drawable.common_btn_unselect);
        binding.ivServiceOrderCheckPaypal.setImageResource(item == ITEM_WEB ? R.drawable.common_btn_select : R.drawable.common_btn_unselect);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.rl_service_order_wechatpay, R.id.rl_service_order_alipay, R.id.rl_service_order_vcoin,
                R.id.rl_service_order_paypal, R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        int item = -1;
        if (id == R.id.rl_service_order_wechatpay) {
            item = ITEM_WECHAT_PAY;
        } else if (id == R.id.rl_service_order_alipay) {
            item = ITEM_ALIPAY;
        } else if (id == R.id.rl_service_order_vcoin) {
            item = ITEM_BALANCE;
        } else if (id == R.id.rl_service_order_paypal) {
            item = ITEM_WEB;
        } else if (id == R.id.btn_dialog_base_confirm) {
            if (mClickListener != null) {
                mClickListener.onConfirmClick();
            }
            dismiss();
            return;
        } else if (id == R.id.btn_dialog_base_cancel) {
            if (mClickListener != null) {
                mClickListener.onCancelClick();
            }
            dismiss();
            return;
        }
        // For an id not matched above, item stays -1: all marks clear and -1 is reported.
        showSelected(item);
        if (mClickListener != null) {
            mClickListener.onPaymentItemClik(item);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
