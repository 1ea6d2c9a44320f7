/*
 * Binds the views of the fragment_config_setting_ptzx_cruise layout to typed, final fields so
 * callers can reach each widget without repeated lookups. Either inflate overload inflates the
 * layout, optionally attaches it to a parent, then hands the root to bind. bind finds each of 36
 * descendant views by id, then either builds the holder or throws NullPointerException naming the
 * first id it could not find. The root must be a LinearLayout, and the view under common_top_bar
 * is wrapped in its own CommonTopBarBinding rather than stored as a raw view. Instances hold no
 * state beyond these references.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Instances come only from bind through the private constructor, so every field below refers to a
 * view that bind found in the root's subtree; none is ever reassigned.
 */
public final class FragmentConfigSettingPtzxCruiseBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbAutoCalibrate;

    @NonNull
    public final CheckBox cbAutoCruise;

    @NonNull
    public final CheckBox cbTimerCruise;

    @NonNull
    public final ConstraintLayout clAutoCalibrate;

    @NonNull
    public final ConstraintLayout clAutoCruise;

    @NonNull
    public final ConstraintLayout clTimerCruise;

    /**
     * Holds a nested binding for the top bar rather than the View found under common_top_bar, so
     * its inner views are reached through this object.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final ImageView ivAutoCalibrate;

    @NonNull
    public final ImageView ivAutoCalibrateItemGo;

    @NonNull
    public final ImageView ivAutoCruise;

    @NonNull
    public final ImageView ivAutoCruisePeriodGo;

    @NonNull
    public final ImageView ivSetPtzxNext;

    @NonNull
    public final ImageView ivTimerCruise;

    @NonNull
    public final ImageView ivTvAutoCruiseTimeIntervalGo;

    @NonNull
    public final LinearLayout llAutoCruiseRouteSet;

    @NonNull
    public final RelativeLayout rlAutoCalibrateItemRoot;

    @NonNull
    public final RelativeLayout rlAutoCruisePeriod;

    @NonNull
    public final RelativeLayout rlAutoCruiseTimeInterval;

    @NonNull
    public final RelativeLayout rlSetPtzx;

    @NonNull
    public final RecyclerView rvAutoCruise;

    @NonNull
    public final RecyclerView rvAutoCruisePtxz;

    @NonNull
    public final RecyclerView rvAutoCruiseRoute;

    @NonNull
    public final RecyclerView rvTimerCruise;

    @NonNull
    public final ScrollView svPtzxCruiseSet;

    @NonNull
    public final TextView tvAutoCalibrate;

    @NonNull
    public final TextView tvAutoCalibrateItemTitle;

    @NonNull
    public final TextView tvAutoCruise;

    @NonNull
    public final TextView tvAutoCruiseAddRoute;

    @NonNull
    public final TextView tvAutoCruiseNoRoute;

    @NonNull
    public final TextView tvAutoCruisePeriod;

    @NonNull
    public final TextView tvAutoCruiseRouteSave;

    @NonNull
    public final TextView tvAutoCruiseTimeInterval;

    @NonNull
    public final TextView tvTimerCruise;

    @NonNull
    public final TextView tvTimerCruiseNoPtzx;

    @NonNull
    public final View viewAutoCruise;

    @NonNull
    public final View viewTimerCruise;

    /**
     * Private, so bind is the only way to build an instance; it copies each argument into the
     * same-named field and does no checks of its own, relying on bind having rejected nulls first.
     */
    private FragmentConfigSettingPtzxCruiseBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbAutoCalibrate, @NonNull CheckBox cbAutoCruise,
            @NonNull CheckBox cbTimerCruise, @NonNull ConstraintLayout clAutoCalibrate,
            @NonNull ConstraintLayout clAutoCruise, @NonNull ConstraintLayout clTimerCruise,
            @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivAutoCalibrate,
            @NonNull ImageView ivAutoCalibrateItemGo, @NonNull ImageView ivAutoCruise,
            @NonNull ImageView ivAutoCruisePeriodGo, @NonNull ImageView ivSetPtzxNext,
            @NonNull ImageView ivTimerCruise, @NonNull ImageView ivTvAutoCruiseTimeIntervalGo,
            @NonNull LinearLayout llAutoCruiseRouteSet, @NonNull RelativeLayout rlAutoCalibrateItemRoot,
            @NonNull RelativeLayout rlAutoCruisePeriod, @NonNull RelativeLayout rlAutoCruiseTimeInterval,
            @NonNull RelativeLayout rlSetPtzx, @NonNull RecyclerView rvAutoCruise,
            @NonNull RecyclerView rvAutoCruisePtxz, @NonNull RecyclerView rvAutoCruiseRoute,
            @NonNull RecyclerView rvTimerCruise, @NonNull ScrollView svPtzxCruiseSet,
            @NonNull TextView tvAutoCalibrate, @NonNull TextView tvAutoCalibrateItemTitle,
            @NonNull TextView tvAutoCruise, @NonNull TextView tvAutoCruiseAddRoute,
            @NonNull TextView tvAutoCruiseNoRoute, @NonNull TextView tvAutoCruisePeriod,
            @NonNull TextView tvAutoCruiseRouteSave, @NonNull TextView tvAutoCruiseTimeInterval,
            @NonNull TextView tvTimerCruise, @NonNull TextView tvTimerCruiseNoPtzx,
            @NonNull View viewAutoCruise, @NonNull View viewTimerCruise) {
        this.rootView = rootView;
        this.cbAutoCalibrate = cbAutoCalibrate;
        this.cbAutoCruise = cbAutoCruise;
        this.cbTimerCruise = cbTimerCruise;
        this.clAutoCalibrate = clAutoCalibrate;
        this.clAutoCruise = clAutoCruise;
        this.clTimerCruise = clTimerCruise;
        this.commonTopBar = commonTopBar;
        this.ivAutoCalibrate = ivAutoCalibrate;
        this.ivAutoCalibrateItemGo = ivAutoCalibrateItemGo;
        this.ivAutoCruise = ivAutoCruise;
        this.ivAutoCruisePeriodGo = ivAutoCruisePeriodGo;
        this.ivSetPtzxNext = ivSetPtzxNext;
        this.ivTimerCruise = ivTimerCruise;
        this.ivTvAutoCruiseTimeIntervalGo = ivTvAutoCruiseTimeIntervalGo;
        this.llAutoCruiseRouteSet = llAutoCruiseRouteSet;
        this.rlAutoCalibrateItemRoot = rlAutoCalibrateItemRoot;
        this.rlAutoCruisePeriod = rlAutoCruisePeriod;
        this.rlAutoCruiseTimeInterval = rlAutoCruiseTimeInterval;
        this.rlSetPtzx = rlSetPtzx;
        this.rvAutoCruise = rvAutoCruise;
        this.rvAutoCruisePtxz = rvAutoCruisePtxz;
        this.rvAutoCruiseRoute = rvAutoCruiseRoute;
        this.rvTimerCruise = rvTimerCruise;
        this.svPtzxCruiseSet = svPtzxCruiseSet;
        this.tvAutoCalibrate = tvAutoCalibrate;
        this.tvAutoCalibrateItemTitle = tvAutoCalibrateItemTitle;
        this.tvAutoCruise = tvAutoCruise;
        this.tvAutoCruiseAddRoute = tvAutoCruiseAddRoute;
        this.tvAutoCruiseNoRoute = tvAutoCruiseNoRoute;
        this.tvAutoCruisePeriod = tvAutoCruisePeriod;
        this.tvAutoCruiseRouteSave = tvAutoCruiseRouteSave;
        this.tvAutoCruiseTimeInterval = tvAutoCruiseTimeInterval;
        this.tvTimerCruise = tvTimerCruise;
        this.tvTimerCruiseNoPtzx = tvTimerCruiseNoPtzx;
        this.viewAutoCruise = viewAutoCruise;
        this.viewTimerCruise = viewTimerCruise;
    }

    /**
     * Returns the same LinearLayout that was passed to bind, which is the top of the inflated
     * layout, not an inner container such as svPtzxCruiseSet.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; with a null parent the inflater has nothing
     * to build layout parameters from, so the root's layout_ attributes from XML are ignored.
     */
    @NonNull
    public static FragmentConfigSettingPtzxCruiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater uses it to create layout parameters for the root;
     * attachToParent then decides whether the root is added to parent, and callers that pass true
     * must also pass a parent.
     */
    @NonNull
    public static FragmentConfigSettingPtzxCruiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout's own root rather than
        // parent; attaching is done separately just below.
        View root = inflater.inflate(R.layout.fragment_config_setting_ptzx_cruise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only the root's own subtree, so attaching first does not change which
        // views it finds; if a required id is absent, bind throws here after the root may already
        // have been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds every required id, for example one inflated elsewhere;
     * it does 36 findViewById lookups in a fixed order and stops at the first null. A view with
     * the right id but another class fails at its cast with ClassCastException instead of the
     * message below, and a root that is not a LinearLayout fails at the final cast.
     */
    @NonNull
    public static FragmentConfigSettingPtzxCruiseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // The labelled block lets every null check jump straight to the throw after it; the block
        // ends in a return, so control reaches the throw only through a break from a failed
        // lookup.
        missingId: {
            // The first lookup sets id before anything can fail, so id is always assigned when the
            // throw reads it, which Java's definite-assignment rule demands.
            id = R.id.cb_auto_calibrate;
            // findViewById checks rootView itself and its descendants; the cast runs before the
            // null check, which is harmless because casting null succeeds.
            CheckBox cbAutoCalibrate = (CheckBox) rootView.findViewById(id);
            if (cbAutoCalibrate == null) {
                break missingId;
            }

            id = R.id.cb_auto_cruise;
            CheckBox cbAutoCruise = (CheckBox) rootView.findViewById(id);
            if (cbAutoCruise == null) {
                break missingId;
            }

            id = R.id.cb_timer_cruise;
            CheckBox cbTimerCruise = (CheckBox) rootView.findViewById(id);
            if (cbTimerCruise == null) {
                break missingId;
            }

            id = R.id.cl_auto_calibrate;
            ConstraintLayout clAutoCalibrate = (ConstraintLayout) rootView.findViewById(id);
            if (clAutoCalibrate == null) {
                break missingId;
            }

            id = R.id.cl_auto_cruise;
            ConstraintLayout clAutoCruise = (ConstraintLayout) rootView.findViewById(id);
            if (clAutoCruise == null) {
                break missingId;
            }

            id = R.id.cl_timer_cruise;
            ConstraintLayout clTimerCruise = (ConstraintLayout) rootView.findViewById(id);
            if (clTimerCruise == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // Looked up as a plain View because it is the root of an included layout; at this step
            // bind only requires that it exists.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Wraps the included view via CommonTopBarBinding.bind; anything that call throws
            // propagates out of this method unchanged, bypassing the message below.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.iv_auto_calibrate;
            ImageView ivAutoCalibrate = (ImageView) rootView.findViewById(id);
            if (ivAutoCalibrate == null) {
                break missingId;
            }

            id = R.id.iv_auto_calibrate_item_go;
            ImageView ivAutoCalibrateItemGo = (ImageView) rootView.findViewById(id);
            if (ivAutoCalibrateItemGo == null) {
                break missingId;
            }

            id = R.id.iv_auto_cruise;
            ImageView ivAutoCruise = (ImageView) rootView.findViewById(id);
            if (ivAutoCruise == null) {
                break missingId;
            }

            id = R.id.iv_auto_cruise_period_go;
            ImageView ivAutoCruisePeriodGo = (ImageView) rootView.findViewById(id);
            if (ivAutoCruisePeriodGo == null) {
                break missingId;
            }

            id = R.id.iv_set_ptzx_next;
            ImageView ivSetPtzxNext = (ImageView) rootView.findViewById(id);
            if (ivSetPtzxNext == null) {
                break missingId;
            }

            id = R.id.iv_timer_cruise;
            ImageView ivTimerCruise = (ImageView) rootView.findViewById(id);
            if (ivTimerCruise == null) {
                break missingId;
            }

            id = R.id.iv_tv_auto_cruise_time_interval_go;
            ImageView ivTvAutoCruiseTimeIntervalGo = (ImageView) rootView.findViewById(id);
            if (ivTvAutoCruiseTimeIntervalGo == null) {
                break missingId;
            }

            id = R.id.ll_auto_cruise_route_set;
            LinearLayout llAutoCruiseRouteSet = (LinearLayout) rootView.findViewById(id);
            if (llAutoCruiseRouteSet == null) {
                break missingId;
            }

            id = R.id.rl_auto_calibrate_item_root;
            RelativeLayout rlAutoCalibrateItemRoot = (RelativeLayout) rootView.findViewById(id);
            if (rlAutoCalibrateItemRoot == null) {
                break missingId;
            }

            id = R.id.rl_auto_cruise_period;
            RelativeLayout rlAutoCruisePeriod = (RelativeLayout) rootView.findViewById(id);
            if (rlAutoCruisePeriod == null) {
                break missingId;
            }

            id = R.id.rl_auto_cruise_time_interval;
            RelativeLayout rlAutoCruiseTimeInterval = (RelativeLayout) rootView.findViewById(id);
            if (rlAutoCruiseTimeInterval == null) {
                break missingId;
            }

            id = R.id.rl_set_ptzx;
            RelativeLayout rlSetPtzx = (RelativeLayout) rootView.findViewById(id);
            if (rlSetPtzx == null) {
                break missingId;
            }

            id = R.id.rv_auto_cruise;
            RecyclerView rvAutoCruise = (RecyclerView) rootView.findViewById(id);
            if (rvAutoCruise == null) {
                break missingId;
            }

            id = R.id.rv_auto_cruise_ptxz;
            RecyclerView rvAutoCruisePtxz = (RecyclerView) rootView.findViewById(id);
            if (rvAutoCruisePtxz == null) {
                break missingId;
            }

            id = R.id.rv_auto_cruise_route;
            RecyclerView rvAutoCruiseRoute = (RecyclerView) rootView.findViewById(id);
            if (rvAutoCruiseRoute == null) {
                break missingId;
            }

            id = R.id.rv_timer_cruise;
            RecyclerView rvTimerCruise = (RecyclerView) rootView.findViewById(id);
            if (rvTimerCruise == null) {
                break missingId;
            }

            id = R.id.sv_ptzx_cruise_set;
            ScrollView svPtzxCruiseSet = (ScrollView) rootView.findViewById(id);
            if (svPtzxCruiseSet == null) {
                break missingId;
            }

            id = R.id.tv_auto_calibrate;
            TextView tvAutoCalibrate = (TextView) rootView.findViewById(id);
            if (tvAutoCalibrate == null) {
                break missingId;
            }

            id = R.id.tv_auto_calibrate_item_title;
            TextView tvAutoCalibrateItemTitle = (TextView) rootView.findViewById(id);
            if (tvAutoCalibrateItemTitle == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise;
            TextView tvAutoCruise = (TextView) rootView.findViewById(id);
            if (tvAutoCruise == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise_add_route;
            TextView tvAutoCruiseAddRoute = (TextView) rootView.findViewById(id);
            if (tvAutoCruiseAddRoute == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise_no_route;
            TextView tvAutoCruiseNoRoute = (TextView) rootView.findViewById(id);
            if (tvAutoCruiseNoRoute == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise_period;
            TextView tvAutoCruisePeriod = (TextView) rootView.findViewById(id);
            if (tvAutoCruisePeriod == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise_route_save;
            TextView tvAutoCruiseRouteSave = (TextView) rootView.findViewById(id);
            if (tvAutoCruiseRouteSave == null) {
                break missingId;
            }

            id = R.id.tv_auto_cruise_time_interval;
            TextView tvAutoCruiseTimeInterval = (TextView) rootView.findViewById(id);
            if (tvAutoCruiseTimeInterval == null) {
                break missingId;
            }

            id = R.id.tv_timer_cruise;
            TextView tvTimerCruise = (TextView) rootView.findViewById(id);
            if (tvTimerCruise == null) {
                break missingId;
            }

            id = R.id.tv_timer_cruise_no_ptzx;
            TextView tvTimerCruiseNoPtzx = (TextView) rootView.findViewById(id);
            if (tvTimerCruiseNoPtzx == null) {
                break missingId;
            }

            id = R.id.view_auto_cruise;
            // Kept as a plain View with no cast, so a widget of any class under this id is
            // accepted; only its presence is checked.
            View viewAutoCruise = rootView.findViewById(id);
            if (viewAutoCruise == null) {
                break missingId;
            }

            id = R.id.view_timer_cruise;
            // Last required lookup; once it passes, every argument the constructor needs is
            // non-null.
            View viewTimerCruise = rootView.findViewById(id);
            if (viewTimerCruise == null) {
                break missingId;
            }

            // Reached only once all 36 lookups succeeded; the root is cast to LinearLayout here,
            // after the lookups, so a wrongly typed root is reported only when every descendant is
            // present.
            return new FragmentConfigSettingPtzxCruiseBinding((LinearLayout) rootView, cbAutoCalibrate,
                    cbAutoCruise, cbTimerCruise, clAutoCalibrate, clAutoCruise, clTimerCruise,
                    binding_commonTopBar, ivAutoCalibrate, ivAutoCalibrateItemGo, ivAutoCruise,
                    ivAutoCruisePeriodGo, ivSetPtzxNext, ivTimerCruise, ivTvAutoCruiseTimeIntervalGo,
                    llAutoCruiseRouteSet, rlAutoCalibrateItemRoot, rlAutoCruisePeriod,
                    rlAutoCruiseTimeInterval, rlSetPtzx, rvAutoCruise, rvAutoCruisePtxz, rvAutoCruiseRoute,
                    rvTimerCruise, svPtzxCruiseSet, tvAutoCalibrate, tvAutoCalibrateItemTitle,
                    tvAutoCruise, tvAutoCruiseAddRoute, tvAutoCruiseNoRoute, tvAutoCruisePeriod,
                    tvAutoCruiseRouteSave, tvAutoCruiseTimeInterval, tvTimerCruise, tvTimerCruiseNoPtzx,
                    viewAutoCruise, viewTimerCruise);
        }
        // id still holds the value set just before the failing lookup. Example: if cb_timer_cruise
        // is absent, the first two checks pass, id is set to R.id.cb_timer_cruise, the null check
        // breaks out, and getResourceName yields a name ending in :id/cb_timer_cruise.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is "Missing required view with ID: " followed by that name, so the caller
        // learns which layout entry is absent instead of meeting a bare null dereference later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
