/*
 * Binds the activity_ucloud_expand_plan2 layout to typed fields, so callers reach its twenty-four
 * required views without their own lookups, including two grid views, a RecyclerView and the
 * included top bar. Control runs from either inflate overload through bind to the private
 * constructor. bind checks each ID in turn, builds a nested CommonTopBarBinding for the top bar,
 * and casts the root to LinearLayout. A null result from any lookup stops the sequence, and bind
 * throws a NullPointerException carrying that view's resource name, so a binding is produced only
 * when the whole layout matched.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomGridView;

/**
 * Holds no state beyond the root and twenty-four final view references, all set once by the
 * constructor, so one instance stays bound to one inflated tree.
 */
public final class ActivityUcloudExpandPlan2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLoadError;

    @NonNull
    public final ConstraintLayout clUcloudMallFailLayout;

    @NonNull
    public final ConstraintLayout clUcloudMallSuccessfulLayout;

    @NonNull
    public final ConstraintLayout clUcloudPlanIntroducLayout;

    /**
     * A binding for the included top bar rather than a View; the top bar's inner views are reached
     * through it.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    /**
     * Typed as CustomGridView, so the view with ID gv_ucloud_plan must be of that class, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CustomGridView gvUcloudPlan;

    @NonNull
    public final GridView gvUcloudPlanMore;

    @NonNull
    public final ImageView ivLoadError;

    @NonNull
    public final ImageView ivUcloudExchangeArrow;

    @NonNull
    public final ImageView ivUcloudExchangeIcon;

    @NonNull
    public final LinearLayout llUcloudPackageListLayout;

    @NonNull
    public final RelativeLayout rlUcloudExchange;

    @NonNull
    public final RecyclerView rvUcloudPlanTypeList;

    /**
     * Typed only as View, like viewH1 to viewH3, so bind checks that it exists but not what class
     * it is.
     */
    @NonNull
    public final View tempView;

    @NonNull
    public final TextView tvHaveCdkey;

    @NonNull
    public final TextView tvLoadError;

    @NonNull
    public final TextView tvSelectPackageDurationTitle;

    @NonNull
    public final TextView tvSelectPackageTitle;

    @NonNull
    public final TextView tvUcloudPackageIntroduceTitle;

    @NonNull
    public final TextView tvUcloudPlanIntroduce1;

    @NonNull
    public final TextView tvUcloudPlanIntroduce2;

    @NonNull
    public final View viewH1;

    @NonNull
    public final View viewH2;

    @NonNull
    public final View viewH3;

    /**
     * Private; bind alone calls it, passing arguments in exactly this order. Many parameters share
     * a type, so reordering one side without the other would compile and silently swap fields.
     */
    private ActivityUcloudExpandPlan2Binding(@NonNull LinearLayout rootView,
            @NonNull Button btnLoadError,
            @NonNull ConstraintLayout clUcloudMallFailLayout,
            @NonNull ConstraintLayout clUcloudMallSuccessfulLayout,
            @NonNull ConstraintLayout clUcloudPlanIntroducLayout,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull CustomGridView gvUcloudPlan,
            @NonNull GridView gvUcloudPlanMore,
            @NonNull ImageView ivLoadError,
            @NonNull ImageView ivUcloudExchangeArrow,
            @NonNull ImageView ivUcloudExchangeIcon,
            @NonNull LinearLayout llUcloudPackageListLayout,
            @NonNull RelativeLayout rlUcloudExchange,
            @NonNull RecyclerView rvUcloudPlanTypeList,
            @NonNull View tempView,
            @NonNull TextView tvHaveCdkey,
            @NonNull TextView tvLoadError,
            @NonNull TextView tvSelectPackageDurationTitle,
            @NonNull TextView tvSelectPackageTitle,
            @NonNull TextView tvUcloudPackageIntroduceTitle,
            @NonNull TextView tvUcloudPlanIntroduce1,
            @NonNull TextView tvUcloudPlanIntroduce2,
            @NonNull View viewH1,
            @NonNull View viewH2,
            @NonNull View viewH3) {
        this.rootView = rootView;
        this.btnLoadError = btnLoadError;
        this.clUcloudMallFailLayout = clUcloudMallFailLayout;
        this.clUcloudMallSuccessfulLayout = clUcloudMallSuccessfulLayout;
        this.clUcloudPlanIntroducLayout = clUcloudPlanIntroducLayout;
        this.commonTopBar = commonTopBar;
        this.gvUcloudPlan = gvUcloudPlan;
        this.gvUcloudPlanMore = gvUcloudPlanMore;
        this.ivLoadError = ivLoadError;
        this.ivUcloudExchangeArrow = ivUcloudExchangeArrow;
        this.ivUcloudExchangeIcon = ivUcloudExchangeIcon;
        this.llUcloudPackageListLayout = llUcloudPackageListLayout;
        this.rlUcloudExchange = rlUcloudExchange;
        this.rvUcloudPlanTypeList = rvUcloudPlanTypeList;
        this.tempView = tempView;
        this.tvHaveCdkey = tvHaveCdkey;
        this.tvLoadError = tvLoadError;
        this.tvSelectPackageDurationTitle = tvSelectPackageDurationTitle;
        this.tvSelectPackageTitle = tvSelectPackageTitle;
        this.tvUcloudPackageIntroduceTitle = tvUcloudPackageIntroduceTitle;
        this.tvUcloudPlanIntroduce1 = tvUcloudPlanIntroduce1;
        this.tvUcloudPlanIntroduce2 = tvUcloudPlanIntroduce2;
        this.viewH1 = viewH1;
        this.viewH2 = viewH2;
        this.viewH3 = viewH3;
    }

    /**
     * Hands back the root object bind received, which is the view to place on screen.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent and no attach; the caller then
     * decides where getRoot() goes.
     */
    @NonNull
    public static ActivityUcloudExpandPlan2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the true branch calls addView on
     * it.
     */
    @NonNull
    public static ActivityUcloudExpandPlan2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With the attach flag false, the inflater returns the layout's own root, which bind needs
        // to search and cast; a true flag would make it return parent instead. A non-null parent
        // still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.activity_ucloud_expand_plan2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach, so a missing view throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Looks up each required ID under rootView in alphabetical ID order and stops at the first one
     * that is absent. For example, if every view but view_h2 is present, twenty-two lookups pass,
     * view_h2 returns null, view_h3 is never searched, and the exception names view_h2.
     */
    @NonNull
    public static ActivityUcloudExpandPlan2Binding bind(@NonNull View rootView) {
        // Keeps the most recently searched ID, so the error path after the block knows which view
        // was missing.
        int id;
        // A break jumps past the return to the code after the block; finishing every lookup leads
        // only to the return.
        missingId: {
            id = R.id.btn_load_error;
            // The generic findViewById result is cast at this assignment, so a view found with
            // this ID whose class is not Button raises ClassCastException instead of the
            // missing-view error.
            Button btnLoadError = rootView.findViewById(id);
            if (btnLoadError == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_mall_fail_layout;
            ConstraintLayout clUcloudMallFailLayout = rootView.findViewById(id);
            if (clUcloudMallFailLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_mall_successful_layout;
            ConstraintLayout clUcloudMallSuccessfulLayout = rootView.findViewById(id);
            if (clUcloudMallSuccessfulLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_plan_introduc_layout;
            ConstraintLayout clUcloudPlanIntroducLayout = rootView.findViewById(id);
            if (clUcloudPlanIntroducLayout == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // Looked up as View because it is the root of an included layout; its own binding is
            // built from it on the next statement.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // If this nested bind throws, that exception propagates and none of the later lookups
            // run.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.gv_ucloud_plan;
            CustomGridView gvUcloudPlan = rootView.findViewById(id);
            if (gvUcloudPlan == null) {
                break missingId;
            }

            id = R.id.gv_ucloud_plan_more;
            GridView gvUcloudPlanMore = rootView.findViewById(id);
            if (gvUcloudPlanMore == null) {
                break missingId;
            }

            id = R.id.iv_load_error;
            ImageView ivLoadError = rootView.findViewById(id);
            if (ivLoadError == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_arrow;
            ImageView ivUcloudExchangeArrow = rootView.findViewById(id);
            if (ivUcloudExchangeArrow == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_icon;
            ImageView ivUcloudExchangeIcon = rootView.findViewById(id);
            if (ivUcloudExchangeIcon == null) {
                break missingId;
            }

            id = R.id.ll_ucloud_package_list_layout;
            LinearLayout llUcloudPackageListLayout = rootView.findViewById(id);
            if (llUcloudPackageListLayout == null) {
                break missingId;
            }

            id = R.id.rl_ucloud_exchange;
            RelativeLayout rlUcloudExchange = rootView.findViewById(id);
            if (rlUcloudExchange == null) {
                break missingId;
            }

            id = R.id.rv_ucloud_plan_type_list;
            RecyclerView rvUcloudPlanTypeList = rootView.findViewById(id);
            if (rvUcloudPlanTypeList == null) {
                break missingId;
            }

            id = R.id.temp_view;
            View tempView = rootView.findViewById(id);
            if (tempView == null) {
                break missingId;
            }

            id = R.id.tv_have_cdkey;
            TextView tvHaveCdkey = rootView.findViewById(id);
            if (tvHaveCdkey == null) {
                break missingId;
            }

            id = R.id.tv_load_error;
            TextView tvLoadError = rootView.findViewById(id);
            if (tvLoadError == null) {
                break missingId;
            }

            id = R.id.tv_select_package_duration_title;
            TextView tvSelectPackageDurationTitle = rootView.findViewById(id);
            if (tvSelectPackageDurationTitle == null) {
                break missingId;
            }

            id = R.id.tv_select_package_title;
            TextView tvSelectPackageTitle = rootView.findViewById(id);
            if (tvSelectPackageTitle == null) {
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

            id = R.id.view_h1;
            View viewH1 = rootView.findViewById(id);
            if (viewH1 == null) {
                break missingId;
            }

            id = R.id.view_h2;
            View viewH2 = rootView.findViewById(id);
            if (viewH2 == null) {
                break missingId;
            }

            id = R.id.view_h3;
            View viewH3 = rootView.findViewById(id);
            if (viewH3 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, after all twenty-four lookups pass; a root of
            // another class fails with ClassCastException.
            return new ActivityUcloudExpandPlan2Binding((LinearLayout) rootView, btnLoadError,
                    clUcloudMallFailLayout, clUcloudMallSuccessfulLayout,
                    clUcloudPlanIntroducLayout, binding_commonTopBar, gvUcloudPlan, gvUcloudPlanMore,
                    ivLoadError, ivUcloudExchangeArrow, ivUcloudExchangeIcon,
                    llUcloudPackageListLayout, rlUcloudExchange, rvUcloudPlanTypeList, tempView,
                    tvHaveCdkey, tvLoadError, tvSelectPackageDurationTitle, tvSelectPackageTitle,
                    tvUcloudPackageIntroduceTitle, tvUcloudPlanIntroduce1, tvUcloudPlanIntroduce2,
                    viewH1, viewH2, viewH3);
        }
        // Converts the saved numeric ID to its full resource name, in package:type/entry form, so
        // the message reads like the layout's own ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so no caller of bind or inflate receives a half-built
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
