/*
 * Binds the views of the dialog_pay_way_layout resource to typed fields, so callers can reach the
 * two buttons, the title, the LinearLayout container, four RelativeLayouts, eight ImageViews and
 * six divider Views without looking each one up again. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up every listed ID beneath that root and calls the private
 * constructor only after all of them are found. If any ID is absent, no binding is created and a
 * NullPointerException names the first missing resource. All fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Holds one reference per required view plus the root. Instances come only from bind, because the
 * constructor is private.
 */
public final class DialogPayWayLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It stays private and is exposed through getRoot, typed as
     * ConstraintLayout, which is the type bind casts it to.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public field is filled from the ID whose snake-case name matches it, for example
     * btnDialogBaseCancel from btn_dialog_base_cancel. Once bind has succeeded, none of them is
     * null.
     */
    @NonNull
    public final Button btnDialogBaseCancel;
    @NonNull
    public final Button btnDialogBaseConfirm;
    @NonNull
    public final ImageView ivServiceOrderCheckAlipay;
    @NonNull
    public final ImageView ivServiceOrderCheckPaypal;
    /**
     * Found by the ID iv_service_order_check_vcion, while the other fields for this option use the
     * spelling vcoin, so a rename or search has to cover both spellings.
     */
    @NonNull
    public final ImageView ivServiceOrderCheckVcion;
    @NonNull
    public final ImageView ivServiceOrderCheckWechatpay;
    @NonNull
    public final ImageView ivServiceOrderIcAlipay;
    @NonNull
    public final ImageView ivServiceOrderIcPaypal;
    @NonNull
    public final ImageView ivServiceOrderIcVcoin;
    @NonNull
    public final ImageView ivServiceOrderIcWechat;
    @NonNull
    public final LinearLayout llPayWayLayout;
    @NonNull
    public final RelativeLayout rlServiceOrderAlipay;
    @NonNull
    public final RelativeLayout rlServiceOrderPaypal;
    @NonNull
    public final RelativeLayout rlServiceOrderVcoin;
    @NonNull
    public final RelativeLayout rlServiceOrderWechatpay;
    @NonNull
    public final TextView tvDialogPayWayTitle;
    /**
     * The six plain View fields are typed only as View, so a caller needs a cast to use anything
     * beyond the base View methods.
     */
    @NonNull
    public final View viewLineAlipay;
    @NonNull
    public final View viewLinePaypal;
    @NonNull
    public final View viewLineTitle;
    @NonNull
    public final View viewLineVcoin;
    @NonNull
    public final View viewLineWechatpay;
    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Only stores the references, in the order bind passes them. It does no lookups or checks of
     * its own, so the non-null guarantee depends entirely on bind having checked each view first.
     */
    private DialogPayWayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDialogBaseCancel,
            @NonNull Button btnDialogBaseConfirm, @NonNull ImageView ivServiceOrderCheckAlipay,
            @NonNull ImageView ivServiceOrderCheckPaypal, @NonNull ImageView ivServiceOrderCheckVcion,
            @NonNull ImageView ivServiceOrderCheckWechatpay, @NonNull ImageView ivServiceOrderIcAlipay,
            @NonNull ImageView ivServiceOrderIcPaypal, @NonNull ImageView ivServiceOrderIcVcoin,
            @NonNull ImageView ivServiceOrderIcWechat, @NonNull LinearLayout llPayWayLayout,
            @NonNull RelativeLayout rlServiceOrderAlipay, @NonNull RelativeLayout rlServiceOrderPaypal,
            @NonNull RelativeLayout rlServiceOrderVcoin, @NonNull RelativeLayout rlServiceOrderWechatpay,
            @NonNull TextView tvDialogPayWayTitle, @NonNull View viewLineAlipay, @NonNull View viewLinePaypal,
            @NonNull View viewLineTitle, @NonNull View viewLineVcoin, @NonNull View viewLineWechatpay,
            @NonNull View viewSplitDialogBaseVertical) {
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.ivServiceOrderCheckAlipay = ivServiceOrderCheckAlipay;
        this.ivServiceOrderCheckPaypal = ivServiceOrderCheckPaypal;
        this.ivServiceOrderCheckVcion = ivServiceOrderCheckVcion;
        this.ivServiceOrderCheckWechatpay = ivServiceOrderCheckWechatpay;
        this.ivServiceOrderIcAlipay = ivServiceOrderIcAlipay;
        this.ivServiceOrderIcPaypal = ivServiceOrderIcPaypal;
        this.ivServiceOrderIcVcoin = ivServiceOrderIcVcoin;
        this.ivServiceOrderIcWechat = ivServiceOrderIcWechat;
        this.llPayWayLayout = llPayWayLayout;
        this.rlServiceOrderAlipay = rlServiceOrderAlipay;
        this.rlServiceOrderPaypal = rlServiceOrderPaypal;
        this.rlServiceOrderVcoin = rlServiceOrderVcoin;
        this.rlServiceOrderWechatpay = rlServiceOrderWechatpay;
        this.tvDialogPayWayTitle = tvDialogPayWayTitle;
        this.viewLineAlipay = viewLineAlipay;
        this.viewLinePaypal = viewLinePaypal;
        this.viewLineTitle = viewLineTitle;
        this.viewLineVcoin = viewLineVcoin;
        this.viewLineWechatpay = viewLineWechatpay;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    /**
     * Returns the root passed to bind, narrowed to ConstraintLayout through a covariant return on
     * the ViewBinding method.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, the same as calling the three-argument form with
     * null and false. Without a parent, the layout_ attributes on the XML root are not turned into
     * layout parameters.
     */
    @NonNull
    public static DialogPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always receives false as its attach flag, so a parent passed here is used only
     * to build layout parameters for the root. Attaching, when requested, happens afterwards
     * through addView. Passing attachToParent as true with a null parent throws a
     * NullPointerException at addView.
     */
    @NonNull
    public static DialogPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pay_way_layout, parent, false);
        // The root is added to the parent before bind runs, so it stays in the parent even if bind
        // then throws for a missing ID.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the required IDs; findViewById also checks rootView
     * itself. The root must be a ConstraintLayout, or the cast at the end throws
     * ClassCastException after every lookup has already passed.
     */
    @NonNull
    public static DialogPayWayLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID of the lookup in progress, so when a break leaves this labeled
        // block it identifies the view that was not found. The label shares its name with the
        // String declared after the block, which Java allows because labels and local variables
        // are in separate namespaces.
        missingId: {
            // Lookups run in a fixed order and stop at the first null. If several IDs are missing,
            // only the earliest one in this sequence is reported.
            id = R.id.btn_dialog_base_cancel;
            Button btnDialogBaseCancel = rootView.findViewById(id);
            if (btnDialogBaseCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = rootView.findViewById(id);
            if (btnDialogBaseConfirm == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_alipay;
            ImageView ivServiceOrderCheckAlipay = rootView.findViewById(id);
            if (ivServiceOrderCheckAlipay == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_paypal;
            ImageView ivServiceOrderCheckPaypal = rootView.findViewById(id);
            if (ivServiceOrderCheckPaypal == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_vcion;
            ImageView ivServiceOrderCheckVcion = rootView.findViewById(id);
            if (ivServiceOrderCheckVcion == null) {
                break missingId;
            }

            id = R.id.iv_service_order_check_wechatpay;
            ImageView ivServiceOrderCheckWechatpay = rootView.findViewById(id);
            if (ivServiceOrderCheckWechatpay == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_alipay;
            ImageView ivServiceOrderIcAlipay = rootView.findViewById(id);
            if (ivServiceOrderIcAlipay == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_paypal;
            ImageView ivServiceOrderIcPaypal = rootView.findViewById(id);
            if (ivServiceOrderIcPaypal == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_vcoin;
            ImageView ivServiceOrderIcVcoin = rootView.findViewById(id);
            if (ivServiceOrderIcVcoin == null) {
                break missingId;
            }

            id = R.id.iv_service_order_ic_wechat;
            ImageView ivServiceOrderIcWechat = rootView.findViewById(id);
            if (ivServiceOrderIcWechat == null) {
                break missingId;
            }

            id = R.id.ll_pay_way_layout;
            LinearLayout llPayWayLayout = rootView.findViewById(id);
            if (llPayWayLayout == null) {
                break missingId;
            }

            id = R.id.rl_service_order_alipay;
            RelativeLayout rlServiceOrderAlipay = rootView.findViewById(id);
            if (rlServiceOrderAlipay == null) {
                break missingId;
            }

            id = R.id.rl_service_order_paypal;
            RelativeLayout rlServiceOrderPaypal = rootView.findViewById(id);
            if (rlServiceOrderPaypal == null) {
                break missingId;
            }

            id = R.id.rl_service_order_vcoin;
            RelativeLayout rlServiceOrderVcoin = rootView.findViewById(id);
            if (rlServiceOrderVcoin == null) {
                break missingId;
            }

            id = R.id.rl_service_order_wechatpay;
            RelativeLayout rlServiceOrderWechatpay = rootView.findViewById(id);
            if (rlServiceOrderWechatpay == null) {
                break missingId;
            }

            id = R.id.tv_dialog_pay_way_title;
            TextView tvDialogPayWayTitle = rootView.findViewById(id);
            if (tvDialogPayWayTitle == null) {
                break missingId;
            }

            id = R.id.view_line_alipay;
            View viewLineAlipay = rootView.findViewById(id);
            if (viewLineAlipay == null) {
                break missingId;
            }

            id = R.id.view_line_paypal;
            View viewLinePaypal = rootView.findViewById(id);
            if (viewLinePaypal == null) {
                break missingId;
            }

            id = R.id.view_line_title;
            View viewLineTitle = rootView.findViewById(id);
            if (viewLineTitle == null) {
                break missingId;
            }

            id = R.id.view_line_vcoin;
            View viewLineVcoin = rootView.findViewById(id);
            if (viewLineVcoin == null) {
                break missingId;
            }

            id = R.id.view_line_wechatpay;
            View viewLineWechatpay = rootView.findViewById(id);
            if (viewLineWechatpay == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_vertical;
            View viewSplitDialogBaseVertical = rootView.findViewById(id);
            if (viewSplitDialogBaseVertical == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups have succeeded. The arguments must follow
            // the constructor's parameter order exactly: many share a type, so swapping two
            // ImageViews or two Views would still compile but bind the wrong widgets.
            return new DialogPayWayLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
                    btnDialogBaseConfirm, ivServiceOrderCheckAlipay, ivServiceOrderCheckPaypal,
                    ivServiceOrderCheckVcion, ivServiceOrderCheckWechatpay, ivServiceOrderIcAlipay,
                    ivServiceOrderIcPaypal, ivServiceOrderIcVcoin, ivServiceOrderIcWechat,
                    llPayWayLayout, rlServiceOrderAlipay, rlServiceOrderPaypal, rlServiceOrderVcoin,
                    rlServiceOrderWechatpay, tvDialogPayWayTitle, viewLineAlipay, viewLinePaypal,
                    viewLineTitle, viewLineVcoin, viewLineWechatpay, viewSplitDialogBaseVertical);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name. A missing
        // divider is therefore reported with a name ending in id/view_line_title rather than a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned. A caller that wants to survive a layout lacking one
        // of these views has to catch NullPointerException here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
