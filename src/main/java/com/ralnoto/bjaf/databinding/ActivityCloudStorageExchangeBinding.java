/*
 * Binds the cloud storage exchange screen's layout to typed view references, so callers reach its
 * views through fields instead of repeated id lookups. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or call bind directly on a view tree
 * that was already inflated. bind looks up every required id in a fixed order and fails on the
 * first one it cannot find. Only a fully resolved tree reaches the private constructor, which
 * stores every reference once in final fields.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Instances exist only after every required view has resolved, so each public field can be read
 * without a null check for as long as the binding lives.
 */
public final class ActivityCloudStorageExchangeBinding implements ViewBinding {
    /**
     * Fields are declared in alphabetical order of their ids, the same order that bind looks them
     * up and passes them to the constructor.
     */
    @NonNull
    public final Button btnExchange;

    @NonNull
    public final Button btnExchangeFailureConfirm;

    @NonNull
    public final Button btnExchangeSuccessfulConfirm;

    @NonNull
    public final ConstraintLayout clExchangeFailureLayout;

    @NonNull
    public final ConstraintLayout clExchangeInputLayout;

    @NonNull
    public final ConstraintLayout clExchangeSuccessfulLayout;

    @NonNull
    public final EditText etExchange;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivExchangeFailure;

    @NonNull
    public final ImageView ivExchangeSuccessful;

    @NonNull
    public final LinearLayout llPlanDetailLayout;

    /**
     * Holds a nested binding for the included top bar rather than a raw view, so its child views
     * are reached through this object's own fields.
     */
    @NonNull
    public final CommonTopBarBinding rlCommonTopBar;

    @NonNull
    public final TextView tvExchange;

    @NonNull
    public final TextView tvExchangeFailure;

    @NonNull
    public final TextView tvExchangeSuccessful;

    @NonNull
    public final TextView tvPlanEffectiveTime;

    @NonNull
    public final TextView tvPlanExplain1;

    @NonNull
    public final TextView tvPlanExplain2;

    @NonNull
    public final TextView tvPlanExplain3;

    @NonNull
    public final TextView tvPlanExplain4;

    @NonNull
    public final TextView tvPlanName;

    /**
     * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
     * root it is given to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Reached only from bind, after every argument has been checked for null, which is what makes
     * the NonNull annotations on the fields hold.
     */
    private ActivityCloudStorageExchangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnExchange,
            @NonNull Button btnExchangeFailureConfirm, @NonNull Button btnExchangeSuccessfulConfirm,
            @NonNull ConstraintLayout clExchangeFailureLayout, @NonNull ConstraintLayout clExchangeInputLayout,
            @NonNull ConstraintLayout clExchangeSuccessfulLayout, @NonNull EditText etExchange,
            @NonNull ImageView ivDelete, @NonNull ImageView ivExchangeFailure,
            @NonNull ImageView ivExchangeSuccessful, @NonNull LinearLayout llPlanDetailLayout,
            @NonNull CommonTopBarBinding rlCommonTopBar, @NonNull TextView tvExchange,
            @NonNull TextView tvExchangeFailure, @NonNull TextView tvExchangeSuccessful,
            @NonNull TextView tvPlanEffectiveTime, @NonNull TextView tvPlanExplain1,
            @NonNull TextView tvPlanExplain2, @NonNull TextView tvPlanExplain3,
            @NonNull TextView tvPlanExplain4, @NonNull TextView tvPlanName) {
        this.rootView = rootView;
        this.btnExchange = btnExchange;
        this.btnExchangeFailureConfirm = btnExchangeFailureConfirm;
        this.btnExchangeSuccessfulConfirm = btnExchangeSuccessfulConfirm;
        this.clExchangeFailureLayout = clExchangeFailureLayout;
        this.clExchangeInputLayout = clExchangeInputLayout;
        this.clExchangeSuccessfulLayout = clExchangeSuccessfulLayout;
        this.etExchange = etExchange;
        this.ivDelete = ivDelete;
        this.ivExchangeFailure = ivExchangeFailure;
        this.ivExchangeSuccessful = ivExchangeSuccessful;
        this.llPlanDetailLayout = llPlanDetailLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvExchange = tvExchange;
        this.tvExchangeFailure = tvExchangeFailure;
        this.tvExchangeSuccessful = tvExchangeSuccessful;
        this.tvPlanEffectiveTime = tvPlanEffectiveTime;
        this.tvPlanExplain1 = tvPlanExplain1;
        this.tvPlanExplain2 = tvPlanExplain2;
        this.tvPlanExplain3 = tvPlanExplain3;
        this.tvPlanExplain4 = tvPlanExplain4;
        this.tvPlanName = tvPlanName;
    }

    /**
     * Returns the same top view that was passed to bind, not the parent it may have been attached
     * to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until someone
     * adds it to one.
     */
    @NonNull
    public static ActivityCloudStorageExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * directly.
     */
    @NonNull
    public static ActivityCloudStorageExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot always false, so the inflater returns the layout's own top
        // view rather than the parent; a non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.activity_cloud_storage_exchange, parent, false);
        // Attaching by hand after inflating keeps the returned binding rooted at the layout's top
        // view whether or not it is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Whichever path was taken, the inflated tree is checked and wrapped in the same way.
        return bind(root);
    }

    /**
     * Throws rather than returning a partial binding: the first required id absent from the tree
     * ends the search. A view of the wrong class, or a root that is not a LinearLayout, fails its
     * cast instead.
     */
    @NonNull
    public static ActivityCloudStorageExchangeBinding bind(@NonNull View rootView) {
        // Always holds the id being searched for, so when a lookup breaks out of the block it
        // still names the view that was missing.
        int id;
        // Any break jumps past the return to the error path below; the block can end only by
        // returning or by breaking.
        missingId: {
            // Each step stores the id before searching for it, so the error message names this
            // exact lookup if it comes back null.
            id = R.id.btn_exchange;
            Button btnExchange = (Button) rootView.findViewById(id);
            if (btnExchange == null) {
                break missingId;
            }

            id = R.id.btn_exchange_failure_confirm;
            Button btnExchangeFailureConfirm = (Button) rootView.findViewById(id);
            if (btnExchangeFailureConfirm == null) {
                break missingId;
            }

            id = R.id.btn_exchange_successful_confirm;
            Button btnExchangeSuccessfulConfirm = (Button) rootView.findViewById(id);
            if (btnExchangeSuccessfulConfirm == null) {
                break missingId;
            }

            id = R.id.cl_exchange_failure_layout;
            ConstraintLayout clExchangeFailureLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clExchangeFailureLayout == null) {
                break missingId;
            }

            id = R.id.cl_exchange_input_layout;
            ConstraintLayout clExchangeInputLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clExchangeInputLayout == null) {
                break missingId;
            }

            id = R.id.cl_exchange_successful_layout;
            ConstraintLayout clExchangeSuccessfulLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clExchangeSuccessfulLayout == null) {
                break missingId;
            }

            id = R.id.et_exchange;
            EditText etExchange = (EditText) rootView.findViewById(id);
            if (etExchange == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_exchange_failure;
            ImageView ivExchangeFailure = (ImageView) rootView.findViewById(id);
            if (ivExchangeFailure == null) {
                break missingId;
            }

            id = R.id.iv_exchange_successful;
            ImageView ivExchangeSuccessful = (ImageView) rootView.findViewById(id);
            if (ivExchangeSuccessful == null) {
                break missingId;
            }

            id = R.id.ll_plan_detail_layout;
            LinearLayout llPlanDetailLayout = (LinearLayout) rootView.findViewById(id);
            if (llPlanDetailLayout == null) {
                break missingId;
            }

            // Looked up as a plain View, because this id marks an included layout that is wrapped
            // in its own binding rather than cast.
            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = rootView.findViewById(id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Binds the included top bar after its root is confirmed present, so the nested
            // binding is built only from a non-null view.
            CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

            id = R.id.tv_exchange;
            TextView tvExchange = (TextView) rootView.findViewById(id);
            if (tvExchange == null) {
                break missingId;
            }

            id = R.id.tv_exchange_failure;
            TextView tvExchangeFailure = (TextView) rootView.findViewById(id);
            if (tvExchangeFailure == null) {
                break missingId;
            }

            id = R.id.tv_exchange_successful;
            TextView tvExchangeSuccessful = (TextView) rootView.findViewById(id);
            if (tvExchangeSuccessful == null) {
                break missingId;
            }

            id = R.id.tv_plan_effective_time;
            TextView tvPlanEffectiveTime = (TextView) rootView.findViewById(id);
            if (tvPlanEffectiveTime == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain1;
            TextView tvPlanExplain1 = (TextView) rootView.findViewById(id);
            if (tvPlanExplain1 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain2;
            TextView tvPlanExplain2 = (TextView) rootView.findViewById(id);
            if (tvPlanExplain2 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain3;
            TextView tvPlanExplain3 = (TextView) rootView.findViewById(id);
            if (tvPlanExplain3 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain4;
            TextView tvPlanExplain4 = (TextView) rootView.findViewById(id);
            if (tvPlanExplain4 == null) {
                break missingId;
            }

            id = R.id.tv_plan_name;
            TextView tvPlanName = (TextView) rootView.findViewById(id);
            if (tvPlanName == null) {
                break missingId;
            }

            // The cast to LinearLayout requires the layout's top element to be a LinearLayout; the
            // arguments follow the constructor's parameter order, which matches the field order.
            return new ActivityCloudStorageExchangeBinding((LinearLayout) rootView, btnExchange,
                    btnExchangeFailureConfirm, btnExchangeSuccessfulConfirm, clExchangeFailureLayout,
                    clExchangeInputLayout, clExchangeSuccessfulLayout, etExchange, ivDelete,
                    ivExchangeFailure, ivExchangeSuccessful, llPlanDetailLayout, binding_rlCommonTopBar,
                    tvExchange, tvExchangeFailure, tvExchangeSuccessful, tvPlanEffectiveTime,
                    tvPlanExplain1, tvPlanExplain2, tvPlanExplain3, tvPlanExplain4, tvPlanName);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry, so the
        // error is readable. For example, if et_exchange is absent, the earlier lookups succeed,
        // id still holds R.id.et_exchange, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException so that a missing view fails right here rather than
        // later, when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
