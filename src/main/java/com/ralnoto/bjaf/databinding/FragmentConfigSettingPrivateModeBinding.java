/*
 * Holds typed references to the views of the fragment_config_setting_private_mode layout, so
 * callers need no findViewById calls of their own. Both inflate overloads build the layout from
 * its resource and hand the root to bind. bind looks up each required view by ID, wraps the top
 * bar view in its own CommonTopBarBinding, and passes everything to the private constructor.
 * Because bind throws on the first view it cannot find, an instance exists only when all 21
 * lookups succeeded, and getRoot returns the same root that bind was given.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Every public field is final and set once by the constructor, so a binding always points at the
 * views of the one tree it was bound to.
 */
public final class FragmentConfigSettingPrivateModeBinding implements ViewBinding {
    /**
     * This is the view bind received, cast to ConstraintLayout, and getRoot returns it, so a
     * layout whose root is another type fails in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    /**
     * The numbered fields form three parallel sets (container, add label, time, title, title
     * content, split view), and each member is looked up under its own ID.
     */
    @NonNull
    public final ConstraintLayout clTimer;

    @NonNull
    public final ConstraintLayout clTimer2;

    @NonNull
    public final ConstraintLayout clTimer3;

    /**
     * Unlike the other fields this is a nested binding, not a View; bind creates it from the view
     * found under common_top_bar.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final TextView tvAddTimerTime;

    @NonNull
    public final TextView tvAddTimerTime2;

    @NonNull
    public final TextView tvAddTimerTime3;

    @NonNull
    public final TextView tvTimerSetting;

    @NonNull
    public final TextView tvTimerTime;

    @NonNull
    public final TextView tvTimerTime2;

    @NonNull
    public final TextView tvTimerTime3;

    @NonNull
    public final TextView tvTimerTimeTitle;

    @NonNull
    public final TextView tvTimerTimeTitle2;

    @NonNull
    public final TextView tvTimerTimeTitle3;

    @NonNull
    public final TextView tvTimerTimeTitleContent;

    @NonNull
    public final TextView tvTimerTimeTitleContent2;

    @NonNull
    public final TextView tvTimerTimeTitleContent3;

    @NonNull
    public final View viewTimerTimeTitleSplit;

    @NonNull
    public final View viewTimerTimeTitleSplit2;

    @NonNull
    public final View viewTimerTimeTitleSplit3;

    /**
     * The constructor is private, so bind is the only way to get an instance; it assigns without
     * checks because bind has already rejected every null.
     */
    private FragmentConfigSettingPrivateModeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull ConstraintLayout clTimer, @NonNull ConstraintLayout clTimer2,
            @NonNull ConstraintLayout clTimer3, @NonNull CommonTopBarBinding commonTopBar,
            @NonNull TextView tvAddTimerTime, @NonNull TextView tvAddTimerTime2, @NonNull TextView tvAddTimerTime3,
            @NonNull TextView tvTimerSetting, @NonNull TextView tvTimerTime, @NonNull TextView tvTimerTime2,
            @NonNull TextView tvTimerTime3, @NonNull TextView tvTimerTimeTitle, @NonNull TextView tvTimerTimeTitle2,
            @NonNull TextView tvTimerTimeTitle3, @NonNull TextView tvTimerTimeTitleContent,
            @NonNull TextView tvTimerTimeTitleContent2, @NonNull TextView tvTimerTimeTitleContent3,
            @NonNull View viewTimerTimeTitleSplit, @NonNull View viewTimerTimeTitleSplit2,
            @NonNull View viewTimerTimeTitleSplit3) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clTimer = clTimer;
        this.clTimer2 = clTimer2;
        this.clTimer3 = clTimer3;
        this.commonTopBar = commonTopBar;
        this.tvAddTimerTime = tvAddTimerTime;
        this.tvAddTimerTime2 = tvAddTimerTime2;
        this.tvAddTimerTime3 = tvAddTimerTime3;
        this.tvTimerSetting = tvTimerSetting;
        this.tvTimerTime = tvTimerTime;
        this.tvTimerTime2 = tvTimerTime2;
        this.tvTimerTime3 = tvTimerTime3;
        this.tvTimerTimeTitle = tvTimerTimeTitle;
        this.tvTimerTimeTitle2 = tvTimerTimeTitle2;
        this.tvTimerTimeTitle3 = tvTimerTimeTitle3;
        this.tvTimerTimeTitleContent = tvTimerTimeTitleContent;
        this.tvTimerTimeTitleContent2 = tvTimerTimeTitleContent2;
        this.tvTimerTimeTitleContent3 = tvTimerTimeTitleContent3;
        this.viewTimerTimeTitleSplit = viewTimerTimeTitleSplit;
        this.viewTimerTimeTitleSplit2 = viewTimerTimeTitleSplit2;
        this.viewTimerTimeTitleSplit3 = viewTimerTimeTitleSplit3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets layout parameters from the XML alone,
        // which suits callers that add the view somewhere themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater so it can build the root's layout parameters for that
        // parent type, but attachment is left to the next step. If attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_config_setting_private_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether or not the root was attached, binding runs on that same root, so the returned
        // object's getRoot is exactly the view just inflated.
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // id is set before each lookup, so after a break it still holds the ID that failed; the
        // return at the end of the block skips the throw whenever all lookups succeed.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_timer;
            ConstraintLayout clTimer = rootView.findViewById(id);
            if (clTimer == null) {
                break missingId;
            }

            id = R.id.cl_timer2;
            ConstraintLayout clTimer2 = rootView.findViewById(id);
            if (clTimer2 == null) {
                break missingId;
            }

            id = R.id.cl_timer3;
            ConstraintLayout clTimer3 = rootView.findViewById(id);
            if (clTimer3 == null) {
                break missingId;
            }

            // The top bar is fetched as a plain View first, because the nested binding's bind
            // needs that view as its root.
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.tv_add_timer_time;
            TextView tvAddTimerTime = rootView.findViewById(id);
            if (tvAddTimerTime == null) {
                break missingId;
            }

            id = R.id.tv_add_timer_time2;
            TextView tvAddTimerTime2 = rootView.findViewById(id);
            if (tvAddTimerTime2 == null) {
                break missingId;
            }

            id = R.id.tv_add_timer_time3;
            TextView tvAddTimerTime3 = rootView.findViewById(id);
            if (tvAddTimerTime3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_setting;
            TextView tvTimerSetting = rootView.findViewById(id);
            if (tvTimerSetting == null) {
                break missingId;
            }

            id = R.id.tv_timer_time;
            TextView tvTimerTime = rootView.findViewById(id);
            if (tvTimerTime == null) {
                break missingId;
            }

            id = R.id.tv_timer_time2;
            TextView tvTimerTime2 = rootView.findViewById(id);
            if (tvTimerTime2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time3;
            TextView tvTimerTime3 = rootView.findViewById(id);
            if (tvTimerTime3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title;
            TextView tvTimerTimeTitle = rootView.findViewById(id);
            if (tvTimerTimeTitle == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title2;
            TextView tvTimerTimeTitle2 = rootView.findViewById(id);
            if (tvTimerTimeTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title3;
            TextView tvTimerTimeTitle3 = rootView.findViewById(id);
            if (tvTimerTimeTitle3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content;
            TextView tvTimerTimeTitleContent = rootView.findViewById(id);
            if (tvTimerTimeTitleContent == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content2;
            TextView tvTimerTimeTitleContent2 = rootView.findViewById(id);
            if (tvTimerTimeTitleContent2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content3;
            TextView tvTimerTimeTitleContent3 = rootView.findViewById(id);
            if (tvTimerTimeTitleContent3 == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split;
            View viewTimerTimeTitleSplit = rootView.findViewById(id);
            if (viewTimerTimeTitleSplit == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split2;
            View viewTimerTimeTitleSplit2 = rootView.findViewById(id);
            if (viewTimerTimeTitleSplit2 == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split3;
            View viewTimerTimeTitleSplit3 = rootView.findViewById(id);
            if (viewTimerTimeTitleSplit3 == null) {
                break missingId;
            }

            // Only reached when all 21 lookups found their views; the cast assumes the root is a
            // ConstraintLayout.
            return new FragmentConfigSettingPrivateModeBinding((ConstraintLayout) rootView, btnConfirm, clTimer,
                    clTimer2, clTimer3, binding_commonTopBar, tvAddTimerTime, tvAddTimerTime2, tvAddTimerTime3,
                    tvTimerSetting, tvTimerTime, tvTimerTime2, tvTimerTime3, tvTimerTimeTitle, tvTimerTimeTitle2,
                    tvTimerTimeTitle3, tvTimerTimeTitleContent, tvTimerTimeTitleContent2, tvTimerTimeTitleContent3,
                    viewTimerTimeTitleSplit, viewTimerTimeTitleSplit2, viewTimerTimeTitleSplit3);
        }
        // For example, if btn_confirm and cl_timer are found but cl_timer2 is not, id still holds
        // R.id.cl_timer2 here. getResourceName then yields its full package:type/entry name, which
        // the exception message reports. Only the first missing view is reported, even when
        // several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
