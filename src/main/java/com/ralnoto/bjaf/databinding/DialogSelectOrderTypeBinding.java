/*
 * Inflates R.layout.dialog_select_order_type and holds typed, non-null references to its views.
 * The inflate methods inflate the layout and pass the root to bind. bind can also be called
 * directly on an already inflated root. It looks up each required id, and if one is absent it
 * throws before any instance exists. A binding is therefore only built with every field set, and
 * its fields never change afterwards.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogSelectOrderTypeBinding implements ViewBinding {
/**
 * Returned by getRoot; bind fills it with the same view it searched, cast to LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout llCnUserLayout;

@NonNull
public final LinearLayout llOtherUserLayout;

@NonNull
public final TextView tvBalancePay;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvTypeAlipay;

@NonNull
public final TextView tvTypeAll;

@NonNull
public final TextView tvTypeAllOther;

@NonNull
public final TextView tvTypeBalanceOther;

@NonNull
public final TextView tvTypePaypalOther;

@NonNull
public final TextView tvTypeWechatpay;

/**
 * Private, so instances come only from bind, which has already null-checked every argument. Many
 * parameters share a type, so a swapped argument would still compile and silently mis-assign
 * views.
 */
private DialogSelectOrderTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCnUserLayout,
        @NonNull LinearLayout llOtherUserLayout, @NonNull TextView tvBalancePay,
        @NonNull TextView tvCancel, @NonNull TextView tvTypeAlipay, @NonNull TextView tvTypeAll,
        @NonNull TextView tvTypeAllOther, @NonNull TextView tvTypeBalanceOther,
        @NonNull TextView tvTypePaypalOther, @NonNull TextView tvTypeWechatpay) {
    this.rootView = rootView;
    this.llCnUserLayout = llCnUserLayout;
    this.llOtherUserLayout = llOtherUserLayout;
    this.tvBalancePay = tvBalancePay;
    this.tvCancel = tvCancel;
    this.tvTypeAlipay = tvTypeAlipay;
    this.tvTypeAll = tvTypeAll;
    this.tvTypeAllOther = tvTypeAllOther;
    this.tvTypeBalanceOther = tvTypeBalanceOther;
    this.tvTypePaypalOther = tvTypePaypalOther;
    this.tvTypeWechatpay = tvTypeWechatpay;
}

/**
 * Returns the view bind received, which is the inflated layout's top view when created through
 * inflate.
 */
@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent, so the root's layout params are not resolved against any container and
 * the view stays detached.
 */
@NonNull
public static DialogSelectOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * The parent is used only to give the root layout params of its container type, and the inflater
 * is always told not to attach. When attachToParent is true, the view is added by addView, so the
 * parent must then be non-null.
 */
@NonNull
public static DialogSelectOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_order_type, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogSelectOrderTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the missing id. Lookup order decides what
    // is reported: if both ll_cn_user_layout and tv_cancel are absent, only ll_cn_user_layout is
    // named.
    missingId: {
        id = R.id.ll_cn_user_layout;
        LinearLayout llCnUserLayout = rootView.findViewById(id);
        if (llCnUserLayout == null) {
            break missingId;
        }

        id = R.id.ll_other_user_layout;
        LinearLayout llOtherUserLayout = rootView.findViewById(id);
        if (llOtherUserLayout == null) {
            break missingId;
        }

        id = R.id.tv_balance_pay;
        TextView tvBalancePay = rootView.findViewById(id);
        if (tvBalancePay == null) {
            break missingId;
        }

        id = R.id.tv_cancel;
        TextView tvCancel = rootView.findViewById(id);
        if (tvCancel == null) {
            break missingId;
        }

        id = R.id.tv_type_alipay;
        TextView tvTypeAlipay = rootView.findViewById(id);
        if (tvTypeAlipay == null) {
            break missingId;
        }

        id = R.id.tv_type_all;
        TextView tvTypeAll = rootView.findViewById(id);
        if (tvTypeAll == null) {
            break missingId;
        }

        id = R.id.tv_type_all_other;
        TextView tvTypeAllOther = rootView.findViewById(id);
        if (tvTypeAllOther == null) {
            break missingId;
        }

        id = R.id.tv_type_balance_other;
        TextView tvTypeBalanceOther = rootView.findViewById(id);
        if (tvTypeBalanceOther == null) {
            break missingId;
        }

        id = R.id.tv_type_paypal_other;
        TextView tvTypePaypalOther = rootView.findViewById(id);
        if (tvTypePaypalOther == null) {
            break missingId;
        }

        id = R.id.tv_type_wechatpay;
        TextView tvTypeWechatpay = rootView.findViewById(id);
        if (tvTypeWechatpay == null) {
            break missingId;
        }

        // The root is cast without a check, so a root that is not a LinearLayout raises
        // ClassCastException here even after every lookup succeeded.
        return new DialogSelectOrderTypeBinding((LinearLayout) rootView, llCnUserLayout,
                llOtherUserLayout, tvBalancePay, tvCancel, tvTypeAlipay, tvTypeAll,
                tvTypeAllOther, tvTypeBalanceOther, tvTypePaypalOther, tvTypeWechatpay);
    }
    // Reached only by a break; getResourceName gives the readable name of the numeric id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
