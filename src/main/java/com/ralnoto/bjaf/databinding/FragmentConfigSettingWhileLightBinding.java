/*
 * Gives typed, ready-found references to the views of the fragment_config_setting_while_light
 * layout, so calling code reads fields instead of repeating id lookups. Either inflate method
 * creates the view tree from the layout resource and passes its root to bind. bind then looks up
 * each required child by id in a fixed order and wraps the top bar in its own nested binding. The
 * instance is built only when every lookup succeeds; otherwise bind throws, naming the first id it
 * could not find. The constructor is private, so inflate or bind is the only way to get an
 * instance.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Holds final references only, set once by the constructor; nothing here changes a view's state or
 * listens to it.
 */
public final class FragmentConfigSettingWhileLightBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; because bind casts the root to LinearLayout, the
     * layout's top-level element has to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbHumanLightDetectionSwitchWithoutMain;

    @NonNull
    public final CheckBox cbMainSwitch;

    @NonNull
    public final CheckBox cbMotionLightDetectionSwitchWithoutMain;

    @NonNull
    public final ConstraintLayout clHumanLightDetectionSwitch;

    @NonNull
    public final ConstraintLayout clHumanLightSwitchWithoutMain;

    @NonNull
    public final ConstraintLayout clLightSensitivity;

    @NonNull
    public final ConstraintLayout clMainSwitch;

    @NonNull
    public final ConstraintLayout clMotionLightDetectionSwitchWithMain;

    @NonNull
    public final ConstraintLayout clMotionLightSwitchWithoutMain;

    /**
     * Unlike the other fields this is a binding rather than a View, so the top bar's own child
     * views are reached through its fields, e.g. commonTopBar.getRoot() for the bar itself.
     */
    @NonNull
    public final CommonTopBarWithAutotextviewBinding commonTopBar;

    @NonNull
    public final ImageView ivHumanLightDetectionSwitch;

    @NonNull
    public final ImageView ivLightAuto;

    @NonNull
    public final ImageView ivLightClose;

    @NonNull
    public final ImageView ivLightOpen;

    @NonNull
    public final ImageView ivLightTiming;

    @NonNull
    public final ImageView ivMotionLightDetectionSwitch;

    @NonNull
    public final LinearLayout llEndTime;

    @NonNull
    public final LinearLayout llLightAuto;

    @NonNull
    public final LinearLayout llLightClose;

    @NonNull
    public final LinearLayout llLightDetectionItemLayout;

    @NonNull
    public final LinearLayout llLightDetectionMainLayout;

    @NonNull
    public final LinearLayout llLightOpen;

    @NonNull
    public final LinearLayout llSelectTime;

    @NonNull
    public final LinearLayout llStartTime;

    /**
     * Typed ConstraintLayout despite its prefix, so the view with id ll_timing must be a
     * ConstraintLayout (or a subclass) for the assignment in bind to succeed.
     */
    @NonNull
    public final ConstraintLayout llTiming;

    @NonNull
    public final LinearLayout llWithLightMainSwitchLayout;

    @NonNull
    public final LinearLayout llWithoutLightMainSwitchLayout;

    @NonNull
    public final TextView tvAuto;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvHumanLightDetectionSwitch;

    @NonNull
    public final TextView tvLightSensitivity;

    @NonNull
    public final TextView tvLightSensitivityContent;

    @NonNull
    public final TextView tvMainSwitch;

    @NonNull
    public final TextView tvMotionLightDetectionSwitch;

    @NonNull
    public final TextView tvOff;

    @NonNull
    public final TextView tvOn;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTiming;

    /**
     * Only bind calls this, with arguments in the same order as the parameters; many neighbouring
     * parameters share a type, so swapping two of them would still compile but would wire a field
     * to the wrong view.
     */
    private FragmentConfigSettingWhileLightBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbHumanLightDetectionSwitchWithoutMain,
            @NonNull CheckBox cbMainSwitch, @NonNull CheckBox cbMotionLightDetectionSwitchWithoutMain,
            @NonNull ConstraintLayout clHumanLightDetectionSwitch,
            @NonNull ConstraintLayout clHumanLightSwitchWithoutMain,
            @NonNull ConstraintLayout clLightSensitivity, @NonNull ConstraintLayout clMainSwitch,
            @NonNull ConstraintLayout clMotionLightDetectionSwitchWithMain,
            @NonNull ConstraintLayout clMotionLightSwitchWithoutMain,
            @NonNull CommonTopBarWithAutotextviewBinding commonTopBar,
            @NonNull ImageView ivHumanLightDetectionSwitch, @NonNull ImageView ivLightAuto,
            @NonNull ImageView ivLightClose, @NonNull ImageView ivLightOpen,
            @NonNull ImageView ivLightTiming, @NonNull ImageView ivMotionLightDetectionSwitch,
            @NonNull LinearLayout llEndTime, @NonNull LinearLayout llLightAuto,
            @NonNull LinearLayout llLightClose, @NonNull LinearLayout llLightDetectionItemLayout,
            @NonNull LinearLayout llLightDetectionMainLayout, @NonNull LinearLayout llLightOpen,
            @NonNull LinearLayout llSelectTime, @NonNull LinearLayout llStartTime,
            @NonNull ConstraintLayout llTiming, @NonNull LinearLayout llWithLightMainSwitchLayout,
            @NonNull LinearLayout llWithoutLightMainSwitchLayout, @NonNull TextView tvAuto,
            @NonNull TextView tvEndTime, @NonNull TextView tvHumanLightDetectionSwitch,
            @NonNull TextView tvLightSensitivity, @NonNull TextView tvLightSensitivityContent,
            @NonNull TextView tvMainSwitch, @NonNull TextView tvMotionLightDetectionSwitch,
            @NonNull TextView tvOff, @NonNull TextView tvOn, @NonNull TextView tvStartTime,
            @NonNull TextView tvTiming) {
        // Plain field assignments; no view is checked, copied or modified here, since bind has
        // already rejected every null.
        this.rootView = rootView;
        this.cbHumanLightDetectionSwitchWithoutMain = cbHumanLightDetectionSwitchWithoutMain;
        this.cbMainSwitch = cbMainSwitch;
        this.cbMotionLightDetectionSwitchWithoutMain = cbMotionLightDetectionSwitchWithoutMain;
        this.clHumanLightDetectionSwitch = clHumanLightDetectionSwitch;
        this.clHumanLightSwitchWithoutMain = clHumanLightSwitchWithoutMain;
        this.clLightSensitivity = clLightSensitivity;
        this.clMainSwitch = clMainSwitch;
        this.clMotionLightDetectionSwitchWithMain = clMotionLightDetectionSwitchWithMain;
        this.clMotionLightSwitchWithoutMain = clMotionLightSwitchWithoutMain;
        this.commonTopBar = commonTopBar;
        this.ivHumanLightDetectionSwitch = ivHumanLightDetectionSwitch;
        this.ivLightAuto = ivLightAuto;
        this.ivLightClose = ivLightClose;
        this.ivLightOpen = ivLightOpen;
        this.ivLightTiming = ivLightTiming;
        this.ivMotionLightDetectionSwitch = ivMotionLightDetectionSwitch;
        this.llEndTime = llEndTime;
        this.llLightAuto = llLightAuto;
        this.llLightClose = llLightClose;
        this.llLightDetectionItemLayout = llLightDetectionItemLayout;
        this.llLightDetectionMainLayout = llLightDetectionMainLayout;
        this.llLightOpen = llLightOpen;
        this.llSelectTime = llSelectTime;
        this.llStartTime = llStartTime;
        this.llTiming = llTiming;
        this.llWithLightMainSwitchLayout = llWithLightMainSwitchLayout;
        this.llWithoutLightMainSwitchLayout = llWithoutLightMainSwitchLayout;
        this.tvAuto = tvAuto;
        this.tvEndTime = tvEndTime;
        this.tvHumanLightDetectionSwitch = tvHumanLightDetectionSwitch;
        this.tvLightSensitivity = tvLightSensitivity;
        this.tvLightSensitivityContent = tvLightSensitivityContent;
        this.tvMainSwitch = tvMainSwitch;
        this.tvMotionLightDetectionSwitch = tvMotionLightDetectionSwitch;
        this.tvOff = tvOff;
        this.tvOn = tvOn;
        this.tvStartTime = tvStartTime;
        this.tvTiming = tvTiming;
    }

    /**
     * Narrows the View return type required by ViewBinding to LinearLayout, which holds because
     * bind casts the root before construction.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is not attached anywhere and no parent is
     * available to supply its layout parameters while the layout is inflated.
     */
    @NonNull
    public static FragmentConfigSettingWhileLightBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because it is dereferenced directly to
     * add the root.
     */
    @NonNull
    public static FragmentConfigSettingWhileLightBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because LayoutInflater.inflate returns the
        // parent rather than the layout's own root when it attaches; keeping false here means bind
        // always receives the layout root.
        View root = inflater.inflate(R.layout.fragment_config_setting_while_light, parent, false);
        // The root is added as the last child of parent only after inflation, so a caller asking
        // for attachment still gets a binding whose getRoot is the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated tree of this layout, for example one created elsewhere;
     * rootView must be that layout's root, not a child of it.
     */
    @NonNull
    public static FragmentConfigSettingWhileLightBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // The labeled block lets every failed lookup leave by break and fall through to the throw
        // below; the only way to reach the block's normal end is the return, so no partial binding
        // escapes.
        missingId: {
            // findViewById searches rootView and its descendants, so each id only has to exist
            // somewhere in the tree; if an id appears more than once, the view findViewById
            // returns is the one bound.
            id = R.id.cb_human_light_detection_switch_without_main;
            CheckBox cbHumanLightDetectionSwitchWithoutMain = rootView.findViewById(id);
            if (cbHumanLightDetectionSwitchWithoutMain == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so when several views are missing only the first one
            // in this sequence is reported; after fixing it, the next run may report another.
            id = R.id.cb_main_switch;
            CheckBox cbMainSwitch = rootView.findViewById(id);
            if (cbMainSwitch == null) {
                break missingId;
            }

            id = R.id.cb_motion_light_detection_switch_without_main;
            CheckBox cbMotionLightDetectionSwitchWithoutMain = rootView.findViewById(id);
            if (cbMotionLightDetectionSwitchWithoutMain == null) {
                break missingId;
            }

            id = R.id.cl_human_light_detection_switch;
            ConstraintLayout clHumanLightDetectionSwitch = rootView.findViewById(id);
            if (clHumanLightDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.cl_human_light_switch_without_main;
            ConstraintLayout clHumanLightSwitchWithoutMain = rootView.findViewById(id);
            if (clHumanLightSwitchWithoutMain == null) {
                break missingId;
            }

            id = R.id.cl_light_sensitivity;
            ConstraintLayout clLightSensitivity = rootView.findViewById(id);
            if (clLightSensitivity == null) {
                break missingId;
            }

            id = R.id.cl_main_switch;
            ConstraintLayout clMainSwitch = rootView.findViewById(id);
            if (clMainSwitch == null) {
                break missingId;
            }

            id = R.id.cl_motion_light_detection_switch_with_main;
            ConstraintLayout clMotionLightDetectionSwitchWithMain = rootView.findViewById(id);
            if (clMotionLightDetectionSwitchWithMain == null) {
                break missingId;
            }

            id = R.id.cl_motion_light_switch_without_main;
            ConstraintLayout clMotionLightSwitchWithoutMain = rootView.findViewById(id);
            if (clMotionLightSwitchWithoutMain == null) {
                break missingId;
            }

            // The top bar is fetched as a plain View because its binding, not a widget, is what
            // gets stored.
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind performs its own required-view checks, so a view missing inside the
            // top bar makes that call throw with an id from the top bar's layout, before any later
            // lookup here runs.
            CommonTopBarWithAutotextviewBinding binding_commonTopBar = CommonTopBarWithAutotextviewBinding.bind(commonTopBar);

            // From here on each result is assigned to a declared widget type; if the found view
            // has a different class, the assignment throws ClassCastException instead of taking
            // the missing-view path.
            id = R.id.iv_human_light_detection_switch;
            ImageView ivHumanLightDetectionSwitch = rootView.findViewById(id);
            if (ivHumanLightDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.iv_light_auto;
            ImageView ivLightAuto = rootView.findViewById(id);
            if (ivLightAuto == null) {
                break missingId;
            }

            id = R.id.iv_light_close;
            ImageView ivLightClose = rootView.findViewById(id);
            if (ivLightClose == null) {
                break missingId;
            }

            id = R.id.iv_light_open;
            ImageView ivLightOpen = rootView.findViewById(id);
            if (ivLightOpen == null) {
                break missingId;
            }

            id = R.id.iv_light_timing;
            ImageView ivLightTiming = rootView.findViewById(id);
            if (ivLightTiming == null) {
                break missingId;
            }

            id = R.id.iv_motion_light_detection_switch;
            ImageView ivMotionLightDetectionSwitch = rootView.findViewById(id);
            if (ivMotionLightDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.ll_end_time;
            LinearLayout llEndTime = rootView.findViewById(id);
            if (llEndTime == null) {
                break missingId;
            }

            // Each null check is immediately after its lookup, so id still holds the failing id
            // when the break leaves the block.
            id = R.id.ll_light_auto;
            LinearLayout llLightAuto = rootView.findViewById(id);
            if (llLightAuto == null) {
                break missingId;
            }

            id = R.id.ll_light_close;
            LinearLayout llLightClose = rootView.findViewById(id);
            if (llLightClose == null) {
                break missingId;
            }

            id = R.id.ll_light_detection_item_layout;
            LinearLayout llLightDetectionItemLayout = rootView.findViewById(id);
            if (llLightDetectionItemLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_detection_main_layout;
            LinearLayout llLightDetectionMainLayout = rootView.findViewById(id);
            if (llLightDetectionMainLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_open;
            LinearLayout llLightOpen = rootView.findViewById(id);
            if (llLightOpen == null) {
                break missingId;
            }

            id = R.id.ll_select_time;
            LinearLayout llSelectTime = rootView.findViewById(id);
            if (llSelectTime == null) {
                break missingId;
            }

            id = R.id.ll_start_time;
            LinearLayout llStartTime = rootView.findViewById(id);
            if (llStartTime == null) {
                break missingId;
            }

            id = R.id.ll_timing;
            // The declared ConstraintLayout type here matches the llTiming field, so the variable
            // can be passed to the constructor without a cast.
            ConstraintLayout llTiming = rootView.findViewById(id);
            if (llTiming == null) {
                break missingId;
            }

            id = R.id.ll_with_light_main_switch_layout;
            LinearLayout llWithLightMainSwitchLayout = rootView.findViewById(id);
            if (llWithLightMainSwitchLayout == null) {
                break missingId;
            }

            id = R.id.ll_without_light_main_switch_layout;
            LinearLayout llWithoutLightMainSwitchLayout = rootView.findViewById(id);
            if (llWithoutLightMainSwitchLayout == null) {
                break missingId;
            }

            // Text views are checked the same way as containers; a hidden or gone view still
            // counts as present, since only its absence from the tree triggers the break.
            id = R.id.tv_auto;
            TextView tvAuto = rootView.findViewById(id);
            if (tvAuto == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = rootView.findViewById(id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_human_light_detection_switch;
            TextView tvHumanLightDetectionSwitch = rootView.findViewById(id);
            if (tvHumanLightDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.tv_light_sensitivity;
            TextView tvLightSensitivity = rootView.findViewById(id);
            if (tvLightSensitivity == null) {
                break missingId;
            }

            id = R.id.tv_light_sensitivity_content;
            TextView tvLightSensitivityContent = rootView.findViewById(id);
            if (tvLightSensitivityContent == null) {
                break missingId;
            }

            id = R.id.tv_main_switch;
            TextView tvMainSwitch = rootView.findViewById(id);
            if (tvMainSwitch == null) {
                break missingId;
            }

            id = R.id.tv_motion_light_detection_switch;
            TextView tvMotionLightDetectionSwitch = rootView.findViewById(id);
            if (tvMotionLightDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.tv_off;
            TextView tvOff = rootView.findViewById(id);
            if (tvOff == null) {
                break missingId;
            }

            id = R.id.tv_on;
            TextView tvOn = rootView.findViewById(id);
            if (tvOn == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            // This is the final lookup; passing its check means every local passed to the
            // constructor below is non-null, which is what lets the fields carry @NonNull.
            id = R.id.tv_timing;
            TextView tvTiming = rootView.findViewById(id);
            if (tvTiming == null) {
                break missingId;
            }

            // The cast runs only after every lookup passed, so a root that is not a LinearLayout
            // fails here with ClassCastException rather than with the missing-view message.
            return new FragmentConfigSettingWhileLightBinding((LinearLayout) rootView,
                    cbHumanLightDetectionSwitchWithoutMain, cbMainSwitch,
                    cbMotionLightDetectionSwitchWithoutMain, clHumanLightDetectionSwitch,
                    clHumanLightSwitchWithoutMain, clLightSensitivity, clMainSwitch,
                    clMotionLightDetectionSwitchWithMain, clMotionLightSwitchWithoutMain,
                    binding_commonTopBar, ivHumanLightDetectionSwitch, ivLightAuto, ivLightClose,
                    ivLightOpen, ivLightTiming, ivMotionLightDetectionSwitch, llEndTime, llLightAuto,
                    llLightClose, llLightDetectionItemLayout, llLightDetectionMainLayout, llLightOpen,
                    llSelectTime, llStartTime, llTiming, llWithLightMainSwitchLayout,
                    llWithoutLightMainSwitchLayout, tvAuto, tvEndTime, tvHumanLightDetectionSwitch,
                    tvLightSensitivity, tvLightSensitivityContent, tvMainSwitch,
                    tvMotionLightDetectionSwitch, tvOff, tvOn, tvStartTime, tvTiming);
        }
        // id holds the value set just before the failed lookup, because each break happens right
        // after its own assignment; getResourceName turns it into package:type/entry form, e.g. a
        // missing tv_on gives com.ralnoto.bjaf:id/tv_on.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception instead of returning null means callers never need a null
        // check on the result of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
