/*
 * Finds and holds the views of the activity_refund layout so callers reach them through typed
 * fields instead of repeated id lookups. inflate builds the layout, optionally attaches it to a
 * parent, and hands its root to bind. bind looks up every required child by id, wraps the
 * common_top_bar subtree in its own CommonTopBarBinding, and passes the results to the private
 * constructor. The first missing id stops binding with a NullPointerException naming that id, so
 * any instance that is returned has every field set to a live view in the hierarchy.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Implements ViewBinding so getRoot exposes the layout's root; with a private constructor, the
 * static bind method is the only way to create an instance, and both inflate overloads go through
 * it.
 */
public final class ActivityRefundBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, narrowed to LinearLayout; kept private and
     * exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field refers to the view whose resource id is its name in snake case, e.g.
     * btnRefundFailConfirm matches R.id.btn_refund_fail_confirm. The four Confirm buttons pair
     * with the Fail, Schedule, SubmitSuccess and Success groups of TextViews below.
     */
    @NonNull
    public final Button btnRefundFailConfirm;

    @NonNull
    public final Button btnRefundScheduleConfirm;

    @NonNull
    public final Button btnRefundSubmitSuccessConfirm;

    @NonNull
    public final Button btnRefundSuccessConfirm;

    @NonNull
    public final Button btnSubmitApplication;

    /**
     * Holds a nested binding rather than a View: its root is the view found under
     * R.id.common_top_bar, and CommonTopBarBinding.bind resolves that subtree's own children.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final EditText etContactInformation;

    @NonNull
    public final EditText etDescribeRefundReason;

    @NonNull
    public final ImageView ivRefundReasonDropdown;

    @NonNull
    public final LinearLayout llRefundSchedule;

    @NonNull
    public final LinearLayout llRefundSubmitSuccess;

    @NonNull
    public final RelativeLayout rlSelectRefundReason;

    @NonNull
    public final ScrollView svRefundAfterSale;

    @NonNull
    public final ScrollView svRefundDescription;

    @NonNull
    public final ScrollView svRefundFail;

    @NonNull
    public final ScrollView svRefundSuccess;

    @NonNull
    public final TextView tvContactInformationTitle;

    /**
     * tvFail*, tvSchedule*, tvSubmitSuccess* and tvSuccess* are four parallel sets of five fields
     * each (OrderNumber, PackageName, PayType, Price, Time), so a change to one set usually has a
     * counterpart in the other three.
     */
    @NonNull
    public final TextView tvFailOrderNumber;

    @NonNull
    public final TextView tvFailPackageName;

    @NonNull
    public final TextView tvFailPayType;

    @NonNull
    public final TextView tvFailPrice;

    @NonNull
    public final TextView tvFailTime;

    /**
     * The digit in the name comes from the resource id tv_refund_claim_3, where it is separated by
     * an underscore.
     */
    @NonNull
    public final TextView tvRefundClaim3;

    @NonNull
    public final TextView tvRefundDescription;

    /**
     * tvRefundInfo* is a separate set of four fields (OrderNumber, SerialNumber, Time, Way) with
     * no counterparts in the other groups.
     */
    @NonNull
    public final TextView tvRefundInfoOrderNumber;

    @NonNull
    public final TextView tvRefundInfoSerialNumber;

    @NonNull
    public final TextView tvRefundInfoTime;

    @NonNull
    public final TextView tvRefundInfoWay;

    @NonNull
    public final TextView tvRefundPackage;

    @NonNull
    public final TextView tvRefundReason;

    @NonNull
    public final TextView tvScheduleOrderNumber;

    @NonNull
    public final TextView tvSchedulePackageName;

    @NonNull
    public final TextView tvSchedulePayType;

    @NonNull
    public final TextView tvSchedulePrice;

    @NonNull
    public final TextView tvScheduleTime;

    @NonNull
    public final TextView tvSelectRefundReasonTitle;

    @NonNull
    public final TextView tvSubmitSuccessOrderNumber;

    @NonNull
    public final TextView tvSubmitSuccessPackageName;

    @NonNull
    public final TextView tvSubmitSuccessPayType;

    @NonNull
    public final TextView tvSubmitSuccessPrice;

    @NonNull
    public final TextView tvSubmitSuccessTime;

    @NonNull
    public final TextView tvSuccessOrderNumber;

    @NonNull
    public final TextView tvSuccessPackageName;

    @NonNull
    public final TextView tvSuccessPayType;

    @NonNull
    public final TextView tvSuccessPrice;

    @NonNull
    public final TextView tvSuccessTime;

    /**
     * Fields run in order of type name and then field name, and the constructor and the call in
     * bind follow that same order.
     */
    @NonNull
    public final TextView tvTextLength;

    /**
     * Takes 48 parameters, 31 of them TextViews, all positional. Two same-typed arguments swapped
     * in bind would still compile and silently bind the wrong views, so the argument list there
     * must match this order exactly.
     */
    private ActivityRefundBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefundFailConfirm,
            @NonNull Button btnRefundScheduleConfirm, @NonNull Button btnRefundSubmitSuccessConfirm,
            @NonNull Button btnRefundSuccessConfirm, @NonNull Button btnSubmitApplication,
            @NonNull CommonTopBarBinding commonTopBar, @NonNull EditText etContactInformation,
            @NonNull EditText etDescribeRefundReason, @NonNull ImageView ivRefundReasonDropdown,
            @NonNull LinearLayout llRefundSchedule, @NonNull LinearLayout llRefundSubmitSuccess,
            @NonNull RelativeLayout rlSelectRefundReason, @NonNull ScrollView svRefundAfterSale,
            @NonNull ScrollView svRefundDescription, @NonNull ScrollView svRefundFail,
            @NonNull ScrollView svRefundSuccess, @NonNull TextView tvContactInformationTitle,
            @NonNull TextView tvFailOrderNumber, @NonNull TextView tvFailPackageName,
            @NonNull TextView tvFailPayType, @NonNull TextView tvFailPrice, @NonNull TextView tvFailTime,
            @NonNull TextView tvRefundClaim3, @NonNull TextView tvRefundDescription,
            @NonNull TextView tvRefundInfoOrderNumber, @NonNull TextView tvRefundInfoSerialNumber,
            @NonNull TextView tvRefundInfoTime, @NonNull TextView tvRefundInfoWay,
            @NonNull TextView tvRefundPackage, @NonNull TextView tvRefundReason,
            @NonNull TextView tvScheduleOrderNumber, @NonNull TextView tvSchedulePackageName,
            @NonNull TextView tvSchedulePayType, @NonNull TextView tvSchedulePrice,
            @NonNull TextView tvScheduleTime, @NonNull TextView tvSelectRefundReasonTitle,
            @NonNull TextView tvSubmitSuccessOrderNumber, @NonNull TextView tvSubmitSuccessPackageName,
            @NonNull TextView tvSubmitSuccessPayType, @NonNull TextView tvSubmitSuccessPrice,
            @NonNull TextView tvSubmitSuccessTime, @NonNull TextView tvSuccessOrderNumber,
            @NonNull TextView tvSuccessPackageName, @NonNull TextView tvSuccessPayType,
            @NonNull TextView tvSuccessPrice, @NonNull TextView tvSuccessTime,
            @NonNull TextView tvTextLength) {
        // Only stores references and performs no null checks, because bind has already rejected
        // every missing view before calling here.
        this.rootView = rootView;
        this.btnRefundFailConfirm = btnRefundFailConfirm;
        this.btnRefundScheduleConfirm = btnRefundScheduleConfirm;
        this.btnRefundSubmitSuccessConfirm = btnRefundSubmitSuccessConfirm;
        this.btnRefundSuccessConfirm = btnRefundSuccessConfirm;
        this.btnSubmitApplication = btnSubmitApplication;
        this.commonTopBar = commonTopBar;
        this.etContactInformation = etContactInformation;
        this.etDescribeRefundReason = etDescribeRefundReason;
        this.ivRefundReasonDropdown = ivRefundReasonDropdown;
        this.llRefundSchedule = llRefundSchedule;
        this.llRefundSubmitSuccess = llRefundSubmitSuccess;
        this.rlSelectRefundReason = rlSelectRefundReason;
        this.svRefundAfterSale = svRefundAfterSale;
        this.svRefundDescription = svRefundDescription;
        this.svRefundFail = svRefundFail;
        this.svRefundSuccess = svRefundSuccess;
        this.tvContactInformationTitle = tvContactInformationTitle;
        this.tvFailOrderNumber = tvFailOrderNumber;
        this.tvFailPackageName = tvFailPackageName;
        this.tvFailPayType = tvFailPayType;
        this.tvFailPrice = tvFailPrice;
        this.tvFailTime = tvFailTime;
        this.tvRefundClaim3 = tvRefundClaim3;
        this.tvRefundDescription = tvRefundDescription;
        this.tvRefundInfoOrderNumber = tvRefundInfoOrderNumber;
        this.tvRefundInfoSerialNumber = tvRefundInfoSerialNumber;
        this.tvRefundInfoTime = tvRefundInfoTime;
        this.tvRefundInfoWay = tvRefundInfoWay;
        this.tvRefundPackage = tvRefundPackage;
        this.tvRefundReason = tvRefundReason;
        this.tvScheduleOrderNumber = tvScheduleOrderNumber;
        this.tvSchedulePackageName = tvSchedulePackageName;
        this.tvSchedulePayType = tvSchedulePayType;
        this.tvSchedulePrice = tvSchedulePrice;
        this.tvScheduleTime = tvScheduleTime;
        this.tvSelectRefundReasonTitle = tvSelectRefundReasonTitle;
        this.tvSubmitSuccessOrderNumber = tvSubmitSuccessOrderNumber;
        this.tvSubmitSuccessPackageName = tvSubmitSuccessPackageName;
        this.tvSubmitSuccessPayType = tvSubmitSuccessPayType;
        this.tvSubmitSuccessPrice = tvSubmitSuccessPrice;
        this.tvSubmitSuccessTime = tvSubmitSuccessTime;
        this.tvSuccessOrderNumber = tvSuccessOrderNumber;
        this.tvSuccessPackageName = tvSuccessPackageName;
        this.tvSuccessPayType = tvSuccessPayType;
        this.tvSuccessPrice = tvSuccessPrice;
        this.tvSuccessTime = tvSuccessTime;
        this.tvTextLength = tvTextLength;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; it is the top of the hierarchy that every
        // other field points into.
        return rootView;
    }

    @NonNull
    public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to create LayoutParams from, so the
        // root gets none until it is added to a parent somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachment. With true, LayoutInflater.inflate returns the parent
        // rather than the layout's root, and bind would search and cast the wrong view. Passing a
        // non-null parent still lets the inflater build the root's LayoutParams from that parent.
        View root = inflater.inflate(R.layout.activity_refund, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or addView throws
            // NullPointerException; the root is appended after the parent's existing children.
            parent.addView(root);
        }
        // All lookups happen in bind, so inflate and bind produce identical results for the same
        // hierarchy.
        return bind(root);
    }

    @NonNull
    public static ActivityRefundBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the error message below reports.
        int id;
        // A break from anywhere in this block skips the return and falls through to the throw.
        // Finishing the block normally is impossible, because its last statement returns.
        missingId: {
            id = R.id.btn_refund_fail_confirm;
            // findViewById searches rootView itself and all of its descendants and returns null if
            // none has the id. Assigning the result to a Button checks the type, so a view of
            // another class under this id throws ClassCastException instead of being rejected as
            // missing.
            Button btnRefundFailConfirm = rootView.findViewById(id);
            if (btnRefundFailConfirm == null) {
                break missingId;
            }

            // Lookups run one at a time in a fixed order and stop at the first failure, so when
            // several ids are absent only the earliest one in this sequence is reported.
            id = R.id.btn_refund_schedule_confirm;
            Button btnRefundScheduleConfirm = rootView.findViewById(id);
            if (btnRefundScheduleConfirm == null) {
                break missingId;
            }

            id = R.id.btn_refund_submit_success_confirm;
            Button btnRefundSubmitSuccessConfirm = rootView.findViewById(id);
            if (btnRefundSubmitSuccessConfirm == null) {
                break missingId;
            }

            id = R.id.btn_refund_success_confirm;
            Button btnRefundSuccessConfirm = rootView.findViewById(id);
            if (btnRefundSuccessConfirm == null) {
                break missingId;
            }

            id = R.id.btn_submit_application;
            Button btnSubmitApplication = rootView.findViewById(id);
            if (btnSubmitApplication == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // Read as a plain View because it only serves as the root handed to
            // CommonTopBarBinding.bind.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested binding is built right away, before the remaining ids of this layout are
            // looked up.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            // Like the Buttons above, EditText fields pass the type check at assignment only if
            // the view under the id is an EditText or a subclass of it.
            id = R.id.et_contact_information;
            EditText etContactInformation = rootView.findViewById(id);
            if (etContactInformation == null) {
                break missingId;
            }

            id = R.id.et_describe_refund_reason;
            EditText etDescribeRefundReason = rootView.findViewById(id);
            if (etDescribeRefundReason == null) {
                break missingId;
            }

            id = R.id.iv_refund_reason_dropdown;
            ImageView ivRefundReasonDropdown = rootView.findViewById(id);
            if (ivRefundReasonDropdown == null) {
                break missingId;
            }

            // The two LinearLayout fields are children found by id, separate from the root
            // LinearLayout that the cast at the return produces.
            id = R.id.ll_refund_schedule;
            LinearLayout llRefundSchedule = rootView.findViewById(id);
            if (llRefundSchedule == null) {
                break missingId;
            }

            id = R.id.ll_refund_submit_success;
            LinearLayout llRefundSubmitSuccess = rootView.findViewById(id);
            if (llRefundSubmitSuccess == null) {
                break missingId;
            }

            id = R.id.rl_select_refund_reason;
            RelativeLayout rlSelectRefundReason = rootView.findViewById(id);
            if (rlSelectRefundReason == null) {
                break missingId;
            }

            // Four ScrollViews are required here; binding only records them and does not change
            // their visibility or scroll position.
            id = R.id.sv_refund_after_sale;
            ScrollView svRefundAfterSale = rootView.findViewById(id);
            if (svRefundAfterSale == null) {
                break missingId;
            }

            id = R.id.sv_refund_description;
            ScrollView svRefundDescription = rootView.findViewById(id);
            if (svRefundDescription == null) {
                break missingId;
            }

            id = R.id.sv_refund_fail;
            ScrollView svRefundFail = rootView.findViewById(id);
            if (svRefundFail == null) {
                break missingId;
            }

            id = R.id.sv_refund_success;
            ScrollView svRefundSuccess = rootView.findViewById(id);
            if (svRefundSuccess == null) {
                break missingId;
            }

            id = R.id.tv_contact_information_title;
            TextView tvContactInformationTitle = rootView.findViewById(id);
            if (tvContactInformationTitle == null) {
                break missingId;
            }

            // Start of the five Fail lookups; the Schedule, SubmitSuccess and Success sets below
            // follow the same field order.
            id = R.id.tv_fail_order_number;
            TextView tvFailOrderNumber = rootView.findViewById(id);
            if (tvFailOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_fail_package_name;
            TextView tvFailPackageName = rootView.findViewById(id);
            if (tvFailPackageName == null) {
                break missingId;
            }

            id = R.id.tv_fail_pay_type;
            TextView tvFailPayType = rootView.findViewById(id);
            if (tvFailPayType == null) {
                break missingId;
            }

            id = R.id.tv_fail_price;
            TextView tvFailPrice = rootView.findViewById(id);
            if (tvFailPrice == null) {
                break missingId;
            }

            id = R.id.tv_fail_time;
            TextView tvFailTime = rootView.findViewById(id);
            if (tvFailTime == null) {
                break missingId;
            }

            // The id spells the digit with an underscore (tv_refund_claim_3) while the field drops
            // it, so a search for one spelling will not find the other.
            id = R.id.tv_refund_claim_3;
            TextView tvRefundClaim3 = rootView.findViewById(id);
            if (tvRefundClaim3 == null) {
                break missingId;
            }

            id = R.id.tv_refund_description;
            TextView tvRefundDescription = rootView.findViewById(id);
            if (tvRefundDescription == null) {
                break missingId;
            }

            // The four RefundInfo lookups come next, in alphabetical order like the rest.
            id = R.id.tv_refund_info_order_number;
            TextView tvRefundInfoOrderNumber = rootView.findViewById(id);
            if (tvRefundInfoOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_refund_info_serial_number;
            TextView tvRefundInfoSerialNumber = rootView.findViewById(id);
            if (tvRefundInfoSerialNumber == null) {
                break missingId;
            }

            id = R.id.tv_refund_info_time;
            TextView tvRefundInfoTime = rootView.findViewById(id);
            if (tvRefundInfoTime == null) {
                break missingId;
            }

            id = R.id.tv_refund_info_way;
            TextView tvRefundInfoWay = rootView.findViewById(id);
            if (tvRefundInfoWay == null) {
                break missingId;
            }

            id = R.id.tv_refund_package;
            TextView tvRefundPackage = rootView.findViewById(id);
            if (tvRefundPackage == null) {
                break missingId;
            }

            id = R.id.tv_refund_reason;
            TextView tvRefundReason = rootView.findViewById(id);
            if (tvRefundReason == null) {
                break missingId;
            }

            id = R.id.tv_schedule_order_number;
            TextView tvScheduleOrderNumber = rootView.findViewById(id);
            if (tvScheduleOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_schedule_package_name;
            TextView tvSchedulePackageName = rootView.findViewById(id);
            if (tvSchedulePackageName == null) {
                break missingId;
            }

            id = R.id.tv_schedule_pay_type;
            TextView tvSchedulePayType = rootView.findViewById(id);
            if (tvSchedulePayType == null) {
                break missingId;
            }

            id = R.id.tv_schedule_price;
            TextView tvSchedulePrice = rootView.findViewById(id);
            if (tvSchedulePrice == null) {
                break missingId;
            }

            id = R.id.tv_schedule_time;
            TextView tvScheduleTime = rootView.findViewById(id);
            if (tvScheduleTime == null) {
                break missingId;
            }

            id = R.id.tv_select_refund_reason_title;
            TextView tvSelectRefundReasonTitle = rootView.findViewById(id);
            if (tvSelectRefundReasonTitle == null) {
                break missingId;
            }

            id = R.id.tv_submit_success_order_number;
            TextView tvSubmitSuccessOrderNumber = rootView.findViewById(id);
            if (tvSubmitSuccessOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_submit_success_package_name;
            TextView tvSubmitSuccessPackageName = rootView.findViewById(id);
            if (tvSubmitSuccessPackageName == null) {
                break missingId;
            }

            id = R.id.tv_submit_success_pay_type;
            TextView tvSubmitSuccessPayType = rootView.findViewById(id);
            if (tvSubmitSuccessPayType == null) {
                break missingId;
            }

            id = R.id.tv_submit_success_price;
            TextView tvSubmitSuccessPrice = rootView.findViewById(id);
            if (tvSubmitSuccessPrice == null) {
                break missingId;
            }

            id = R.id.tv_submit_success_time;
            TextView tvSubmitSuccessTime = rootView.findViewById(id);
            if (tvSubmitSuccessTime == null) {
                break missingId;
            }

            id = R.id.tv_success_order_number;
            TextView tvSuccessOrderNumber = rootView.findViewById(id);
            if (tvSuccessOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_success_package_name;
            TextView tvSuccessPackageName = rootView.findViewById(id);
            if (tvSuccessPackageName == null) {
                break missingId;
            }

            id = R.id.tv_success_pay_type;
            TextView tvSuccessPayType = rootView.findViewById(id);
            if (tvSuccessPayType == null) {
                break missingId;
            }

            id = R.id.tv_success_price;
            TextView tvSuccessPrice = rootView.findViewById(id);
            if (tvSuccessPrice == null) {
                break missingId;
            }

            id = R.id.tv_success_time;
            TextView tvSuccessTime = rootView.findViewById(id);
            if (tvSuccessTime == null) {
                break missingId;
            }

            // Last of the 47 lookups; reaching the return means every required id resolved to a
            // view of the declared type.
            id = R.id.tv_text_length;
            TextView tvTextLength = rootView.findViewById(id);
            if (tvTextLength == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a LinearLayout. A hierarchy with every id
            // present but a different root class still fails here with ClassCastException rather
            // than the missing-view error.
            return new ActivityRefundBinding((LinearLayout) rootView, btnRefundFailConfirm,
                    btnRefundScheduleConfirm, btnRefundSubmitSuccessConfirm, btnRefundSuccessConfirm,
                    btnSubmitApplication, binding_commonTopBar, etContactInformation, etDescribeRefundReason,
                    ivRefundReasonDropdown, llRefundSchedule, llRefundSubmitSuccess, rlSelectRefundReason,
                    svRefundAfterSale, svRefundDescription, svRefundFail, svRefundSuccess,
                    tvContactInformationTitle, tvFailOrderNumber, tvFailPackageName, tvFailPayType,
                    tvFailPrice, tvFailTime, tvRefundClaim3, tvRefundDescription, tvRefundInfoOrderNumber,
                    tvRefundInfoSerialNumber, tvRefundInfoTime, tvRefundInfoWay, tvRefundPackage,
                    tvRefundReason, tvScheduleOrderNumber, tvSchedulePackageName, tvSchedulePayType,
                    tvSchedulePrice, tvScheduleTime, tvSelectRefundReasonTitle, tvSubmitSuccessOrderNumber,
                    tvSubmitSuccessPackageName, tvSubmitSuccessPayType, tvSubmitSuccessPrice,
                    tvSubmitSuccessTime, tvSuccessOrderNumber, tvSuccessPackageName, tvSuccessPayType,
                    tvSuccessPrice, tvSuccessTime, tvTextLength);
        }
        // Runs only after a break. For example, if tv_fail_price is absent, id still holds
        // R.id.tv_fail_price, and getResourceName returns the full name in package:type/entry form
        // ending in id/tv_fail_price.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a missing view with NullPointerException carrying the resource name, not with a
        // null result, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
