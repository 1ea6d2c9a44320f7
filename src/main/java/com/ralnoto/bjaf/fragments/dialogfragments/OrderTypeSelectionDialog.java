/*
 * Bottom-docked picker for the order pay-type filter. onStart stretches the window across the
 * screen and anchors it to the bottom edge. initView shows the cn or the other layout and selects
 * the entry that matches the stored index. onClicked maps the clicked id to an index, stores it
 * globally, reports it and dismisses; cancel reports only the cancel.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogSelectOrderTypeBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;

/**
 * 订单筛选: picks the pay type the order lists are filtered by. Users of the "cn" area choose
 * between all (0), WeChat Pay (1), Alipay (2) and balance (3); other users between all (4),
 * balance (3) and PayPal (6). These are the indexes the order lists' sortOrderType understands.
 * The choice is kept in GlobalDefines.sOrderTypeIndex, so the list keeps its filter on refresh.
 */
public class OrderTypeSelectionDialog extends BaseDialogFragment<DialogSelectOrderTypeBinding> {
    /**
     * 5 is never produced by this dialog; the values from 0 to 4 and 6 are the only ones onClicked
     * stores.
     */
    public static final int ORDER_TYPE_ALL = 0;
    public static final int ORDER_TYPE_WECHAT_PAY = 1;
    public static final int ORDER_TYPE_ALIPAY = 2;
    public static final int ORDER_TYPE_BALANCE = 3;
    /**
     * The all entry for non-cn users has its own index, separate from ORDER_TYPE_ALL.
     */
    public static final int ORDER_TYPE_ALL_OTHER = 4;
    public static final int ORDER_TYPE_PAYPAL = 6;

    private PayTypeSelectionListner mListener;

    public interface PayTypeSelectionListner {
        void onOrderTyepClick(int position);

        void onCancelClick();
    }

    public static OrderTypeSelectionDialog newInstance() {
        return new OrderTypeSelectionDialog();
    }

    public void setPayTypeSelectionListner(PayTypeSelectionListner listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The window takes the full width and the height of its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The attributes are written back so the BOTTOM gravity reaches the window.
            window.setAttributes(lp);
        }
    }

    @Override
    protected void initView(View rootView) {
        // Any area other than exactly "cn", a null area included, gets the other layout, because
        // equals on a null argument returns false.
        boolean isCnUser = "cn".equals(GlobalDefines.sArea);
        binding.llCnUserLayout.setVisibility(isCnUser ? View.VISIBLE : View.GONE);
        binding.llOtherUserLayout.setVisibility(isCnUser ? View.GONE : View.VISIBLE);
        int index = GlobalDefines.sOrderTypeIndex;
        // Only entries equal to the stored index are selected. Balance appears in both layouts, so
        // both balance views follow index 3, and an index that matches no entry leaves nothing
        // selected.
        binding.tvTypeAll.setSelected(index == ORDER_TYPE_ALL);
        binding.tvTypeWechatpay.setSelected(index == ORDER_TYPE_WECHAT_PAY);
        binding.tvTypeAlipay.setSelected(index == ORDER_TYPE_ALIPAY);
        binding.tvBalancePay.setSelected(index == ORDER_TYPE_BALANCE);
        binding.tvTypeAllOther.setSelected(index == ORDER_TYPE_ALL_OTHER);
        binding.tvTypeBalanceOther.setSelected(index == ORDER_TYPE_BALANCE);
        binding.tvTypePaypalOther.setSelected(index == ORDER_TYPE_PAYPAL);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_type_all, R.id.tv_type_wechatpay, R.id.tv_type_alipay, R.id.tv_balance_pay,
                R.id.tv_type_all_other, R.id.tv_type_balance_other, R.id.tv_type_paypal_other, R.id.tv_cancel};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        int index;
        if (id == R.id.tv_type_all) {
            index = ORDER_TYPE_ALL;
        } else if (id == R.id.tv_type_wechatpay) {
            index = ORDER_TYPE_WECHAT_PAY;
        } else if (id == R.id.tv_type_alipay) {
            index = ORDER_TYPE_ALIPAY;
        } else if (id == R.id.tv_balance_pay || id == R.id.tv_type_balance_other) {
            index = ORDER_TYPE_BALANCE;
        } else if (id == R.id.tv_type_all_other) {
            index = ORDER_TYPE_ALL_OTHER;
        } else if (id == R.id.tv_type_paypal_other) {
            index = ORDER_TYPE_PAYPAL;
        } else {
            if (mListener != null) {
                mListener.onCancelClick();
            }
            dismiss();
            return;
        }
        // Stored before the listener runs, so a listener that reads GlobalDefines.sOrderTypeIndex
        // already sees the new choice.
        GlobalDefines.sOrderTypeIndex = index;
        if (mListener != null) {
            mListener.onOrderTyepClick(index);
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
