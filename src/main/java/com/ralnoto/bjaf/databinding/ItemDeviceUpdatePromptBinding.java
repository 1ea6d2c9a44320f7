/*
 * Holds a checkbox and a device name text view found in one inflated prompt item layout. The
 * inflate overloads create that layout and pass it to bind. Bind checks the checkbox first and the
 * text view second, builds the binding once both are found, and otherwise throws with the missing
 * view's name.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemDeviceUpdatePromptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbNotRemindAgain;

    @NonNull
    public final TextView tvDeviceName;

    private ItemDeviceUpdatePromptBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbNotRemindAgain, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.cbNotRemindAgain = cbNotRemindAgain;
        this.tvDeviceName = tvDeviceName;
    }

    /**
     * Returns the root typed as ConstraintLayout, narrower than the View that ViewBinding
     * declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching needs a non-null parent. With attachToParent false, parent may be null or a
     * container used only for layout params.
     */
    @NonNull
    public static ItemDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_update_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceUpdatePromptBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cb_not_remind_again;
            CheckBox cbNotRemindAgain = rootView.findViewById(id);
            if (cbNotRemindAgain == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if bind was given a root that is not a
            // ConstraintLayout.
            return new ItemDeviceUpdatePromptBinding((ConstraintLayout) rootView, cbNotRemindAgain,
                    tvDeviceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
