/*
 * Collects typed references to the views of the item_wallet_cloud_storage_plan layout: a
 * LinearLayout root, an ImageView, a nested LinearLayout and four TextViews. Callers get an
 * instance from an inflate overload or from bind on an existing view; either way bind performs six
 * lookups by id in a fixed order and stops at the first that returns null. The object holds only
 * these views and no other state.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemWalletCloudStoragePlanBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivActivationStatus;

    /**
     * findViewById searches rootView and all its descendants, so this LinearLayout may sit at any
     * depth in the tree.
     */
    @NonNull
    public final LinearLayout llPlanDetailLayout;

    @NonNull
    public final TextView tvPlanEffectDate;

    @NonNull
    public final TextView tvPlanEffectTime;

    @NonNull
    public final TextView tvPlanName;

    @NonNull
    public final TextView tvPlanStatus;

    private ItemWalletCloudStoragePlanBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivActivationStatus, @NonNull LinearLayout llPlanDetailLayout,
            @NonNull TextView tvPlanEffectDate, @NonNull TextView tvPlanEffectTime,
            @NonNull TextView tvPlanName, @NonNull TextView tvPlanStatus) {
        this.rootView = rootView;
        this.ivActivationStatus = ivActivationStatus;
        this.llPlanDetailLayout = llPlanDetailLayout;
        this.tvPlanEffectDate = tvPlanEffectDate;
        this.tvPlanEffectTime = tvPlanEffectTime;
        this.tvPlanName = tvPlanName;
        this.tvPlanStatus = tvPlanStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is built without being attached; attachment is decided by the flag just below.
        View root = inflater.inflate(R.layout.item_wallet_cloud_storage_plan, parent, false);
        // When true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is one exit for all six checks: any null breaks straight to the error
        // path with id still holding the id that failed. With ll_plan_detail_layout missing, the
        // ImageView lookup passes, id becomes R.id.ll_plan_detail_layout and the remaining four
        // lookups never run.
        missingId: {
            id = R.id.iv_activation_status;
            ImageView ivActivationStatus = (ImageView) rootView.findViewById(id);
            if (ivActivationStatus == null) {
                break missingId;
            }
            id = R.id.ll_plan_detail_layout;
            LinearLayout llPlanDetailLayout = (LinearLayout) rootView.findViewById(id);
            if (llPlanDetailLayout == null) {
                break missingId;
            }
            id = R.id.tv_plan_effect_date;
            TextView tvPlanEffectDate = (TextView) rootView.findViewById(id);
            if (tvPlanEffectDate == null) {
                break missingId;
            }
            id = R.id.tv_plan_effect_time;
            TextView tvPlanEffectTime = (TextView) rootView.findViewById(id);
            if (tvPlanEffectTime == null) {
                break missingId;
            }
            id = R.id.tv_plan_name;
            TextView tvPlanName = (TextView) rootView.findViewById(id);
            if (tvPlanName == null) {
                break missingId;
            }
            id = R.id.tv_plan_status;
            TextView tvPlanStatus = (TextView) rootView.findViewById(id);
            if (tvPlanStatus == null) {
                break missingId;
            }

            return new ItemWalletCloudStoragePlanBinding((LinearLayout) rootView,
                    ivActivationStatus, llPlanDetailLayout, tvPlanEffectDate, tvPlanEffectTime,
                    tvPlanName, tvPlanStatus);
        }
        // Converts the numeric id to its resource name so the exception message says which view is
        // missing rather than showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
