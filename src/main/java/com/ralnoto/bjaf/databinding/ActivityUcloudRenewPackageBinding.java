/*
 * Gives typed access to the views of the activity_ucloud_renew_package layout. The inflate methods
 * create the tree and pass its root to bind. bind looks up seventeen children in alphabetical
 * order of id, wraps the included top bar in a CommonTopBarBinding, and passes everything to the
 * private constructor. bind is the only path to an instance, so all fields are non-null in any
 * binding that exists. The first missing id stops the pass with a NullPointerException carrying
 * that id's resource name.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Fields are final and set once by the constructor, so a binding always describes the tree it came
 * from.
 */
public final class ActivityUcloudRenewPackageBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so a root of another type raises ClassCastException
     * after all seventeen lookups succeed.
     */
    private final LinearLayout rootView;

    public final Button btnReloadUcloudRenew;

    public final ConstraintLayout clUcloudPlanIntroducLayout;

    public final ConstraintLayout clUcloudRenewLayout;

    /**
     * The error container, the renew container and the no-plan detail container are all required
     * by bind, so the layout must contain all of them at once; switching between them is up to
     * callers.
     */
    public final ConstraintLayout clUcloudRenewLoadErrorLayout;

    public final ConstraintLayout clWithoutUcloudPlanDetail;

    /**
     * Holds a nested binding made from the view with id common_top_bar, not the raw view.
     */
    public final CommonTopBarBinding commonTopBar;

    public final ImageView ivLoadError;

    public final ImageView ivNoLogin;

    public final LinearLayout llUcloudRenewLayout;

    /**
     * Each of the two RecyclerView fields refers to a view that was found; attaching adapters or
     * layout managers is left to callers.
     */
    public final RecyclerView rvRenewPlanList;

    public final RecyclerView rvUcloudPlanTypeList;

    public final TextView tvSelectPackageDurationTitle;

    public final TextView tvUcloudPackageIntroduceTitle;

    public final TextView tvUcloudPlanIntroduce1;

    public final TextView tvUcloudPlanIntroduce2;

    public final TextView tvUcloudRecLoadError;

    /**
     * Looked up as a plain View with no narrower type, so only View methods are available without
     * a cast.
     */
    public final View viewH1;

    /**
     * Private, so callers cannot build a binding with null references; bind calls it only after
     * every lookup has passed.
     */
    private ActivityUcloudRenewPackageBinding(LinearLayout rootView, Button btnReloadUcloudRenew,
            ConstraintLayout clUcloudPlanIntroducLayout, ConstraintLayout clUcloudRenewLayout,
            ConstraintLayout clUcloudRenewLoadErrorLayout,
            ConstraintLayout clWithoutUcloudPlanDetail, CommonTopBarBinding commonTopBar,
            ImageView ivLoadError, ImageView ivNoLogin, LinearLayout llUcloudRenewLayout,
            RecyclerView rvRenewPlanList, RecyclerView rvUcloudPlanTypeList,
            TextView tvSelectPackageDurationTitle, TextView tvUcloudPackageIntroduceTitle,
            TextView tvUcloudPlanIntroduce1, TextView tvUcloudPlanIntroduce2,
            TextView tvUcloudRecLoadError, View viewH1) {
        this.rootView = rootView;
        this.btnReloadUcloudRenew = btnReloadUcloudRenew;
        this.clUcloudPlanIntroducLayout = clUcloudPlanIntroducLayout;
        this.clUcloudRenewLayout = clUcloudRenewLayout;
        this.clUcloudRenewLoadErrorLayout = clUcloudRenewLoadErrorLayout;
        this.clWithoutUcloudPlanDetail = clWithoutUcloudPlanDetail;
        this.commonTopBar = commonTopBar;
        this.ivLoadError = ivLoadError;
        this.ivNoLogin = ivNoLogin;
        this.llUcloudRenewLayout = llUcloudRenewLayout;
        this.rvRenewPlanList = rvRenewPlanList;
        this.rvUcloudPlanTypeList = rvUcloudPlanTypeList;
        this.tvSelectPackageDurationTitle = tvSelectPackageDurationTitle;
        this.tvUcloudPackageIntroduceTitle = tvUcloudPackageIntroduceTitle;
        this.tvUcloudPlanIntroduce1 = tvUcloudPlanIntroduce1;
        this.tvUcloudPlanIntroduce2 = tvUcloudPlanIntroduce2;
        this.tvUcloudRecLoadError = tvUcloudRecLoadError;
        this.viewH1 = viewH1;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root gets no container-based layout params and is not attached
     * anywhere.
     */
    public static ActivityUcloudRenewPackageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUcloudRenewPackageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false; attaching is done by the following step. If
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ucloud_renew_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws while the root is already inside
        // parent.
        return bind(root);
    }

    public static ActivityUcloudRenewPackageBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A break jumps straight to the exception code after the block; id then holds the id whose
        // lookup just returned null.
        missingId: {
            id = R.id.btn_reload_ucloud_renew;
            Button btnReloadUcloudRenew = rootView.findViewById(id);
            if (btnReloadUcloudRenew == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_plan_introduc_layout;
            ConstraintLayout clUcloudPlanIntroducLayout = rootView.findViewById(id);
            if (clUcloudPlanIntroducLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_renew_layout;
            ConstraintLayout clUcloudRenewLayout = rootView.findViewById(id);
            if (clUcloudRenewLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_renew_load_error_layout;
            ConstraintLayout clUcloudRenewLoadErrorLayout = rootView.findViewById(id);
            if (clUcloudRenewLoadErrorLayout == null) {
                break missingId;
            }

            id = R.id.cl_without_ucloud_plan_detail;
            ConstraintLayout clWithoutUcloudPlanDetail = rootView.findViewById(id);
            if (clWithoutUcloudPlanDetail == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Built in the middle of the lookups, so an exception from this call propagates before
            // iv_load_error and the later ids are checked.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.iv_load_error;
            ImageView ivLoadError = rootView.findViewById(id);
            if (ivLoadError == null) {
                break missingId;
            }

            id = R.id.iv_no_login;
            ImageView ivNoLogin = rootView.findViewById(id);
            if (ivNoLogin == null) {
                break missingId;
            }

            id = R.id.ll_ucloud_renew_layout;
            LinearLayout llUcloudRenewLayout = rootView.findViewById(id);
            if (llUcloudRenewLayout == null) {
                break missingId;
            }

            id = R.id.rv_renew_plan_list;
            RecyclerView rvRenewPlanList = rootView.findViewById(id);
            if (rvRenewPlanList == null) {
                break missingId;
            }

            id = R.id.rv_ucloud_plan_type_list;
            RecyclerView rvUcloudPlanTypeList = rootView.findViewById(id);
            if (rvUcloudPlanTypeList == null) {
                break missingId;
            }

            id = R.id.tv_select_package_duration_title;
            TextView tvSelectPackageDurationTitle = rootView.findViewById(id);
            if (tvSelectPackageDurationTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_package_introduce_title;
            TextView tvUcloudPackageIntroduceTitle = rootView.findViewById(id);
            if (tvUcloudPackageIntroduceTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_plan_introduce_1;
            TextView tvUcloudPlanIntroduce1 = rootView.findViewById(id);
            if (tvUcloudPlanIntroduce1 == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_plan_introduce_2;
            TextView tvUcloudPlanIntroduce2 = rootView.findViewById(id);
            if (tvUcloudPlanIntroduce2 == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_rec_load_error;
            TextView tvUcloudRecLoadError = rootView.findViewById(id);
            if (tvUcloudRecLoadError == null) {
                break missingId;
            }

            id = R.id.view_h1;
            // Any view type satisfies this lookup, because the result is kept as a plain View.
            View viewH1 = rootView.findViewById(id);
            if (viewH1 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups have found a view.
            return new ActivityUcloudRenewPackageBinding((LinearLayout) rootView, btnReloadUcloudRenew,
                    clUcloudPlanIntroducLayout, clUcloudRenewLayout, clUcloudRenewLoadErrorLayout,
                    clWithoutUcloudPlanDetail, binding_commonTopBar, ivLoadError, ivNoLogin,
                    llUcloudRenewLayout, rvRenewPlanList, rvUcloudPlanTypeList,
                    tvSelectPackageDurationTitle, tvUcloudPackageIntroduceTitle,
                    tvUcloudPlanIntroduce1, tvUcloudPlanIntroduce2, tvUcloudRecLoadError, viewH1);
        }
        // Example: if every view up to iv_load_error is found but iv_no_login is missing, id still
        // equals R.id.iv_no_login here. The message then ends with a name of the form
        // package:id/iv_no_login, and no binding is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
