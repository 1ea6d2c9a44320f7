/*
 * Binds the activity_cloud_service_pay_result layout to typed fields under a LinearLayout root: a
 * button, an icon, two containers and nine text views. Either inflate method inflates the layout
 * and passes the tree to bind. bind searches for each of the thirteen required views by ID, stops
 * at the first absent one and throws a NullPointerException that names it. Only a fully resolved
 * set reaches the private constructor, so every public field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCloudServicePayResultBinding implements ViewBinding {
    /**
     * The root as received by bind, cast to LinearLayout. getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivServiceOrderPayResultIcon;

    @NonNull
    public final LinearLayout llServiceOrderPackageInfoLayout;

    @NonNull
    public final RelativeLayout rlServiceOrderPayResultLayout;

    /**
     * The five numbered text views share one type, so bind and the constructor must keep their
     * order matched. Swapping two of them would still compile and would quietly give the caller
     * the wrong view for a slot.
     */
    @NonNull
    public final TextView tvPlanExplain1;

    @NonNull
    public final TextView tvPlanExplain2;

    @NonNull
    public final TextView tvPlanExplain3;

    @NonNull
    public final TextView tvPlanExplain4;

    @NonNull
    public final TextView tvPlanExplain5;

    @NonNull
    public final TextView txtServiceOrderPackageEffectiveTime;

    @NonNull
    public final TextView txtServiceOrderPackageName;

    @NonNull
    public final TextView txtServiceOrderPackagePrice;

    @NonNull
    public final TextView txtServiceOrderPayResult;

    /**
     * Private, so the only producer is bind after its null checks. The constructor only stores
     * references and does no lookup or validation of its own.
     */
    private ActivityCloudServicePayResultBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnConfirm, @NonNull ImageView ivServiceOrderPayResultIcon,
            @NonNull LinearLayout llServiceOrderPackageInfoLayout,
            @NonNull RelativeLayout rlServiceOrderPayResultLayout, @NonNull TextView tvPlanExplain1,
            @NonNull TextView tvPlanExplain2, @NonNull TextView tvPlanExplain3,
            @NonNull TextView tvPlanExplain4, @NonNull TextView tvPlanExplain5,
            @NonNull TextView txtServiceOrderPackageEffectiveTime,
            @NonNull TextView txtServiceOrderPackageName, @NonNull TextView txtServiceOrderPackagePrice,
            @NonNull TextView txtServiceOrderPayResult) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivServiceOrderPayResultIcon = ivServiceOrderPayResultIcon;
        this.llServiceOrderPackageInfoLayout = llServiceOrderPackageInfoLayout;
        this.rlServiceOrderPayResultLayout = rlServiceOrderPayResultLayout;
        this.tvPlanExplain1 = tvPlanExplain1;
        this.tvPlanExplain2 = tvPlanExplain2;
        this.tvPlanExplain3 = tvPlanExplain3;
        this.tvPlanExplain4 = tvPlanExplain4;
        this.tvPlanExplain5 = tvPlanExplain5;
        this.txtServiceOrderPackageEffectiveTime = txtServiceOrderPackageEffectiveTime;
        this.txtServiceOrderPackageName = txtServiceOrderPackageName;
        this.txtServiceOrderPackagePrice = txtServiceOrderPackagePrice;
        this.txtServiceOrderPayResult = txtServiceOrderPayResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudServicePayResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching. The caller receives a detached root whose layout
        // attributes were not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies the layout parameters for the root during inflation even when attachToParent
     * is false. When it is true, the root is added with addView, so parent must then be non-null.
     * The root is already attached before bind can throw.
     */
    @NonNull
    public static ActivityCloudServicePayResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cloud_service_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block is left early by break on the first null lookup. Falling out of the block
     * happens only on that path, because the success path returns from inside it.
     */
    @NonNull
    public static ActivityCloudServicePayResultBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so after a break it names the missing
        // view rather than the last one found.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_service_order_pay_result_icon;
            ImageView ivServiceOrderPayResultIcon = rootView.findViewById(R.id.iv_service_order_pay_result_icon);
            if (ivServiceOrderPayResultIcon == null) {
                break missingId;
            }

            id = R.id.ll_service_order_package_info_layout;
            LinearLayout llServiceOrderPackageInfoLayout = rootView.findViewById(R.id.ll_service_order_package_info_layout);
            if (llServiceOrderPackageInfoLayout == null) {
                break missingId;
            }

            id = R.id.rl_service_order_pay_result_layout;
            RelativeLayout rlServiceOrderPayResultLayout = rootView.findViewById(R.id.rl_service_order_pay_result_layout);
            if (rlServiceOrderPayResultLayout == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain1;
            TextView tvPlanExplain1 = rootView.findViewById(R.id.tv_plan_explain1);
            if (tvPlanExplain1 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain2;
            TextView tvPlanExplain2 = rootView.findViewById(R.id.tv_plan_explain2);
            if (tvPlanExplain2 == null) {
                break missingId;
            }

            // For example, if only tv_plan_explain3 is absent, the lookups from btn_confirm
            // through tv_plan_explain2 succeed and id becomes R.id.tv_plan_explain3. The break
            // then skips the remaining six lookups, and the message names tv_plan_explain3.
            id = R.id.tv_plan_explain3;
            TextView tvPlanExplain3 = rootView.findViewById(R.id.tv_plan_explain3);
            if (tvPlanExplain3 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain4;
            TextView tvPlanExplain4 = rootView.findViewById(R.id.tv_plan_explain4);
            if (tvPlanExplain4 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain5;
            TextView tvPlanExplain5 = rootView.findViewById(R.id.tv_plan_explain5);
            if (tvPlanExplain5 == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_effective_time;
            TextView txtServiceOrderPackageEffectiveTime = rootView.findViewById(R.id.txt_service_order_package_effective_time);
            if (txtServiceOrderPackageEffectiveTime == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_name;
            TextView txtServiceOrderPackageName = rootView.findViewById(R.id.txt_service_order_package_name);
            if (txtServiceOrderPackageName == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_price;
            TextView txtServiceOrderPackagePrice = rootView.findViewById(R.id.txt_service_order_package_price);
            if (txtServiceOrderPackagePrice == null) {
                break missingId;
            }

            id = R.id.txt_service_order_pay_result;
            TextView txtServiceOrderPayResult = rootView.findViewById(R.id.txt_service_order_pay_result);
            if (txtServiceOrderPayResult == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only here, after all lookups. A root of another
            // type still has its children checked first, and fails with ClassCastException only at
            // this point.
            return new ActivityCloudServicePayResultBinding((LinearLayout) rootView, btnConfirm,
                    ivServiceOrderPayResultIcon, llServiceOrderPackageInfoLayout,
                    rlServiceOrderPayResultLayout, tvPlanExplain1, tvPlanExplain2, tvPlanExplain3,
                    tvPlanExplain4, tvPlanExplain5, txtServiceOrderPackageEffectiveTime,
                    txtServiceOrderPackageName, txtServiceOrderPackagePrice, txtServiceOrderPayResult);
        }
        // getResourceName turns the int ID into a readable name for the message. The throw that
        // follows leaves no half-built binding behind, since the constructor was never called.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
