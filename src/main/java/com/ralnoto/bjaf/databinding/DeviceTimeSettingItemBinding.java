/*
 * Wraps a view inflated from the device_time_setting_item layout and exposes a CheckBox, a delete
 * ImageView, a time TextView and the root RelativeLayout as typed fields. inflate inflates the
 * layout and passes it to bind. bind can also be called directly on an existing view of this
 * layout. bind requires all three children and throws naming the first one missing.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DeviceTimeSettingItemBinding implements ViewBinding {
    @NonNull
    public final CheckBox cbOpenCustomTime;

    @NonNull
    public final ImageView ivDeleteCustomTime;

    /**
     * Root of the item layout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView txtAlarmTime;

    private DeviceTimeSettingItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBox checkBox, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.cbOpenCustomTime = checkBox;
        this.ivDeleteCustomTime = imageView;
        this.txtAlarmTime = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DeviceTimeSettingItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the returned root is detached and has no parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DeviceTimeSettingItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches. The parent is passed only so the root's layout params are
        // built from it, and attaching happens below.
        View inflate = layoutInflater.inflate(R.layout.device_time_setting_item, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DeviceTimeSettingItemBinding bind(@NonNull View view) {
        // id tracks each lookup in turn. With the CheckBox present but the delete icon missing, id
        // is iv_delete_custom_time at the throw.
        int id = R.id.cb_open_custom_time;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_open_custom_time);
        if (checkBox != null) {
            id = R.id.iv_delete_custom_time;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete_custom_time);
            if (imageView != null) {
                id = R.id.txt_alarm_time;
                TextView textView = (TextView) view.findViewById(R.id.txt_alarm_time);
                if (textView != null) {
                    // The root is cast to RelativeLayout only after all three children are found,
                    // so a wrong root type fails last.
                    return new DeviceTimeSettingItemBinding((RelativeLayout) view, checkBox, imageView, textView);
                }
            }
        }
        // Only runs when a lookup returned null; the message gives the missing child's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
