/*
 * Holds typed references to the views of the fragment_config_setting_ptz layout, whose root is a
 * LinearLayout. inflate creates the view tree from that resource and passes its root to bind. bind
 * finds 17 required views by ID in a fixed order, binds the top bar through CommonTopBarBinding,
 * and calls the private constructor. If any lookup returns null it throws a NullPointerException
 * naming that view's resource, so a returned binding never holds a missing view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * All references are final and come from one call to bind, so a binding stays tied to one view
 * tree for its whole life.
 */
public final class FragmentConfigSettingPtzBinding implements ViewBinding {
    /**
     * Set from bind's argument after a cast to LinearLayout, so a layout with a different root
     * type fails in bind rather than here.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The add and reduce buttons, containers, seek bars and labels come in Horizontal and Vertical
     * pairs, each pair member bound to its own ID.
     */
    @NonNull
    public final ImageButton btnPtzSpeedAddHorizontal;

    @NonNull
    public final ImageButton btnPtzSpeedAddVertical;

    @NonNull
    public final ImageButton btnPtzSpeedReduceHorizontal;

    @NonNull
    public final ImageButton btnPtzSpeedReduceVertical;

    @NonNull
    public final ConstraintLayout clPtzRotatingSpeedHorizontal;

    @NonNull
    public final ConstraintLayout clPtzRotatingSpeedVertical;

    /**
     * A nested binding rather than a View, created in bind from the view with the common_top_bar
     * ID.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    /**
     * sbPtzSpeedHorizontal and sbPtzSpeedVertical are SeekBar instances, so callers can read and
     * set progress on them directly without casting.
     */
    @NonNull
    public final SeekBar sbPtzSpeedHorizontal;

    @NonNull
    public final SeekBar sbPtzSpeedVertical;

    @NonNull
    public final TextView tvPtzSpeedEndHorizontal;

    @NonNull
    public final TextView tvPtzSpeedEndVertical;

    @NonNull
    public final TextView tvPtzSpeedHorizontal;

    @NonNull
    public final TextView tvPtzSpeedProgressHorizontal;

    @NonNull
    public final TextView tvPtzSpeedProgressVertical;

    @NonNull
    public final TextView tvPtzSpeedStartHorizontal;

    @NonNull
    public final TextView tvPtzSpeedStartVertical;

    @NonNull
    public final TextView tvPtzSpeedVertical;

    /**
     * Private, so instances come only from bind; the arguments follow the field order, and no null
     * checks are needed since bind has already made them.
     */
    private FragmentConfigSettingPtzBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnPtzSpeedAddHorizontal, @NonNull ImageButton btnPtzSpeedAddVertical,
            @NonNull ImageButton btnPtzSpeedReduceHorizontal, @NonNull ImageButton btnPtzSpeedReduceVertical,
            @NonNull ConstraintLayout clPtzRotatingSpeedHorizontal,
            @NonNull ConstraintLayout clPtzRotatingSpeedVertical, @NonNull CommonTopBarBinding commonTopBar,
            @NonNull SeekBar sbPtzSpeedHorizontal, @NonNull SeekBar sbPtzSpeedVertical,
            @NonNull TextView tvPtzSpeedEndHorizontal, @NonNull TextView tvPtzSpeedEndVertical,
            @NonNull TextView tvPtzSpeedHorizontal, @NonNull TextView tvPtzSpeedProgressHorizontal,
            @NonNull TextView tvPtzSpeedProgressVertical, @NonNull TextView tvPtzSpeedStartHorizontal,
            @NonNull TextView tvPtzSpeedStartVertical, @NonNull TextView tvPtzSpeedVertical) {
        this.rootView = rootView;
        this.btnPtzSpeedAddHorizontal = btnPtzSpeedAddHorizontal;
        this.btnPtzSpeedAddVertical = btnPtzSpeedAddVertical;
        this.btnPtzSpeedReduceHorizontal = btnPtzSpeedReduceHorizontal;
        this.btnPtzSpeedReduceVertical = btnPtzSpeedReduceVertical;
        this.clPtzRotatingSpeedHorizontal = clPtzRotatingSpeedHorizontal;
        this.clPtzRotatingSpeedVertical = clPtzRotatingSpeedVertical;
        this.commonTopBar = commonTopBar;
        this.sbPtzSpeedHorizontal = sbPtzSpeedHorizontal;
        this.sbPtzSpeedVertical = sbPtzSpeedVertical;
        this.tvPtzSpeedEndHorizontal = tvPtzSpeedEndHorizontal;
        this.tvPtzSpeedEndVertical = tvPtzSpeedEndVertical;
        this.tvPtzSpeedHorizontal = tvPtzSpeedHorizontal;
        this.tvPtzSpeedProgressHorizontal = tvPtzSpeedProgressHorizontal;
        this.tvPtzSpeedProgressVertical = tvPtzSpeedProgressVertical;
        this.tvPtzSpeedStartHorizontal = tvPtzSpeedStartHorizontal;
        this.tvPtzSpeedStartVertical = tvPtzSpeedStartVertical;
        this.tvPtzSpeedVertical = tvPtzSpeedVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingPtzBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the caller to place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPtzBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets layout parameters suited to
        // it, and attachToRoot stays false. A true attachToParent with a null parent is not
        // supported.
        View root = inflater.inflate(R.layout.fragment_config_setting_ptz, parent, false);
        if (attachToParent) {
            // Attaching here instead of in the inflater keeps the return value the inflated root
            // itself, which bind needs as its starting view.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingPtzBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // Before each findViewById the ID is stored in id, so leaving the block by break carries
        // the failing ID to the error below.
        missingId: {
            id = R.id.btn_ptz_speed_add_horizontal;
            ImageButton btnPtzSpeedAddHorizontal = rootView.findViewById(id);
            if (btnPtzSpeedAddHorizontal == null) {
                break missingId;
            }

            id = R.id.btn_ptz_speed_add_vertical;
            ImageButton btnPtzSpeedAddVertical = rootView.findViewById(id);
            if (btnPtzSpeedAddVertical == null) {
                break missingId;
            }

            id = R.id.btn_ptz_speed_reduce_horizontal;
            ImageButton btnPtzSpeedReduceHorizontal = rootView.findViewById(id);
            if (btnPtzSpeedReduceHorizontal == null) {
                break missingId;
            }

            id = R.id.btn_ptz_speed_reduce_vertical;
            ImageButton btnPtzSpeedReduceVertical = rootView.findViewById(id);
            if (btnPtzSpeedReduceVertical == null) {
                break missingId;
            }

            id = R.id.cl_ptz_rotating_speed_horizontal;
            ConstraintLayout clPtzRotatingSpeedHorizontal = rootView.findViewById(id);
            if (clPtzRotatingSpeedHorizontal == null) {
                break missingId;
            }

            id = R.id.cl_ptz_rotating_speed_vertical;
            ConstraintLayout clPtzRotatingSpeedVertical = rootView.findViewById(id);
            if (clPtzRotatingSpeedVertical == null) {
                break missingId;
            }

            // Looked up as a plain View so it can serve as the root of the nested binding built on
            // the next line.
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Only reached after the null check above, so the nested bind always gets a real view.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.sb_ptz_speed_horizontal;
            SeekBar sbPtzSpeedHorizontal = rootView.findViewById(id);
            if (sbPtzSpeedHorizontal == null) {
                break missingId;
            }

            id = R.id.sb_ptz_speed_vertical;
            SeekBar sbPtzSpeedVertical = rootView.findViewById(id);
            if (sbPtzSpeedVertical == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_end_horizontal;
            TextView tvPtzSpeedEndHorizontal = rootView.findViewById(id);
            if (tvPtzSpeedEndHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_end_vertical;
            TextView tvPtzSpeedEndVertical = rootView.findViewById(id);
            if (tvPtzSpeedEndVertical == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_horizontal;
            TextView tvPtzSpeedHorizontal = rootView.findViewById(id);
            if (tvPtzSpeedHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_progress_horizontal;
            TextView tvPtzSpeedProgressHorizontal = rootView.findViewById(id);
            if (tvPtzSpeedProgressHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_progress_vertical;
            TextView tvPtzSpeedProgressVertical = rootView.findViewById(id);
            if (tvPtzSpeedProgressVertical == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_start_horizontal;
            TextView tvPtzSpeedStartHorizontal = rootView.findViewById(id);
            if (tvPtzSpeedStartHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_start_vertical;
            TextView tvPtzSpeedStartVertical = rootView.findViewById(id);
            if (tvPtzSpeedStartVertical == null) {
                break missingId;
            }

            id = R.id.tv_ptz_speed_vertical;
            TextView tvPtzSpeedVertical = rootView.findViewById(id);
            if (tvPtzSpeedVertical == null) {
                break missingId;
            }

            // Reached only after all 17 lookups succeed; the LinearLayout cast is the last
            // precondition on the root.
            return new FragmentConfigSettingPtzBinding((LinearLayout) rootView, btnPtzSpeedAddHorizontal,
                    btnPtzSpeedAddVertical, btnPtzSpeedReduceHorizontal, btnPtzSpeedReduceVertical,
                    clPtzRotatingSpeedHorizontal, clPtzRotatingSpeedVertical, binding_commonTopBar,
                    sbPtzSpeedHorizontal, sbPtzSpeedVertical, tvPtzSpeedEndHorizontal, tvPtzSpeedEndVertical,
                    tvPtzSpeedHorizontal, tvPtzSpeedProgressHorizontal, tvPtzSpeedProgressVertical,
                    tvPtzSpeedStartHorizontal, tvPtzSpeedStartVertical, tvPtzSpeedVertical);
        }
        // For example, if the four buttons and both containers are found but common_top_bar is
        // not, id equals R.id.common_top_bar. Its resource name goes into the message, and the
        // lookups after it are never tried, so only the first absent view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
