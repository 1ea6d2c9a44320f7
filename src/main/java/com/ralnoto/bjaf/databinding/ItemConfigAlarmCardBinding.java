/*
 * Exposes the six children of an alarm card item as final typed fields: an inner constraint
 * layout, two images, a custom switch and two text views. The inflate overloads create the view
 * hierarchy and delegate to bind. Bind finds the six children in a fixed order and only then
 * builds the binding. The first missing child stops the search and raises an exception naming it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomSwitchCompat;

public final class ItemConfigAlarmCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A child found by id, separate from the root held in rootView, though both share the
     * ConstraintLayout type.
     */
    @NonNull
    public final ConstraintLayout clAlarmLayout;

    @NonNull
    public final ImageView ivAlarmIcon;

    @NonNull
    public final ImageView ivRedPot;

    @NonNull
    public final CustomSwitchCompat switchAlarm;

    @NonNull
    public final AppCompatTextView tvAlarmName;

    @NonNull
    public final AppCompatTextView tvAlarmState;

    private ItemConfigAlarmCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAlarmLayout, @NonNull ImageView ivAlarmIcon,
            @NonNull ImageView ivRedPot, @NonNull CustomSwitchCompat switchAlarm,
            @NonNull AppCompatTextView tvAlarmName, @NonNull AppCompatTextView tvAlarmState) {
        this.rootView = rootView;
        this.clAlarmLayout = clAlarmLayout;
        this.ivAlarmIcon = ivAlarmIcon;
        this.ivRedPot = ivRedPot;
        this.switchAlarm = switchAlarm;
        this.tvAlarmName = tvAlarmName;
        this.tvAlarmState = tvAlarmState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConfigAlarmCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConfigAlarmCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return parent instead of the item view. Using
        // false and adding the view manually keeps root as the item view that bind needs.
        View root = inflater.inflate(R.layout.item_config_alarm_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConfigAlarmCardBinding bind(@NonNull View rootView) {
        // Every lookup writes its id here before searching, so the exception below reports which
        // of the six views was not found. For example, it names switch_alarm when the three views
        // before it exist but it does not.
        int id;
        missingId: {
            id = R.id.cl_alarm_layout;
            ConstraintLayout clAlarmLayout = rootView.findViewById(id);
            if (clAlarmLayout == null) {
                break missingId;
            }

            id = R.id.iv_alarm_icon;
            ImageView ivAlarmIcon = rootView.findViewById(id);
            if (ivAlarmIcon == null) {
                break missingId;
            }

            id = R.id.iv_red_pot;
            ImageView ivRedPot = rootView.findViewById(id);
            if (ivRedPot == null) {
                break missingId;
            }

            id = R.id.switch_alarm;
            // findViewById infers the returned type from the variable, so a view with this id but
            // of another class fails with ClassCastException rather than returning null.
            CustomSwitchCompat switchAlarm = rootView.findViewById(id);
            if (switchAlarm == null) {
                break missingId;
            }

            id = R.id.tv_alarm_name;
            AppCompatTextView tvAlarmName = rootView.findViewById(id);
            if (tvAlarmName == null) {
                break missingId;
            }

            id = R.id.tv_alarm_state;
            AppCompatTextView tvAlarmState = rootView.findViewById(id);
            if (tvAlarmState == null) {
                break missingId;
            }

            return new ItemConfigAlarmCardBinding((ConstraintLayout) rootView, clAlarmLayout,
                    ivAlarmIcon, ivRedPot, switchAlarm, tvAlarmName, tvAlarmState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
