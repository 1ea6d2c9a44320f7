/*
 * Binds the device-entry layout, rooted at a LinearLayout, to typed references: a manual ID text
 * field with its delete icon and confirm button, a device-name frame, a type hint text and an
 * included top bar. Instances come only from bind, reached directly or through either inflate
 * overload. bind checks every view by id before the private constructor stores them in final
 * fields.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentAddDevice4gDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etManuallyInputId;

    @NonNull
    public final FrameLayout flSetDeviceName;

    @NonNull
    public final ImageView ivManuallyInputDelete;

    @NonNull
    public final LinearLayout llManuallyInputLayout;

    /**
     * Holds a nested CommonTopBarBinding built from the included view rather than a raw view.
     */
    @NonNull
    public final CommonTopBarBinding rlCommonTopBar;

    @NonNull
    public final TextView tvInputDeviceTypeTips;

    @NonNull
    public final TextView tvManuallyInputConfirm;

    private FragmentAddDevice4gDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etManuallyInputId, @NonNull FrameLayout flSetDeviceName,
            @NonNull ImageView ivManuallyInputDelete, @NonNull LinearLayout llManuallyInputLayout,
            @NonNull CommonTopBarBinding rlCommonTopBar, @NonNull TextView tvInputDeviceTypeTips,
            @NonNull TextView tvManuallyInputConfirm) {
        this.rootView = rootView;
        this.etManuallyInputId = etManuallyInputId;
        this.flSetDeviceName = flSetDeviceName;
        this.ivManuallyInputDelete = ivManuallyInputDelete;
        this.llManuallyInputLayout = llManuallyInputLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
        this.tvManuallyInputConfirm = tvManuallyInputConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDevice4gDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDevice4gDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other binding, the inflater never attaches, so the returned view is always the
        // inflated root. A true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_add_device_4g_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDevice4gDeviceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order, each setting id first, so a break reports the first view not
        // found. For example, if fl_set_device_name is missing, the edit text is found, id becomes
        // R.id.fl_set_device_name, and no later view is looked up.
        missingId: {
            id = R.id.et_manually_input_id;
            EditText etManuallyInputId = rootView.findViewById(id);
            if (etManuallyInputId == null) {
                break missingId;
            }

            id = R.id.fl_set_device_name;
            FrameLayout flSetDeviceName = rootView.findViewById(id);
            if (flSetDeviceName == null) {
                break missingId;
            }

            id = R.id.iv_manually_input_delete;
            ImageView ivManuallyInputDelete = rootView.findViewById(id);
            if (ivManuallyInputDelete == null) {
                break missingId;
            }

            id = R.id.ll_manually_input_layout;
            LinearLayout llManuallyInputLayout = rootView.findViewById(id);
            if (llManuallyInputLayout == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = rootView.findViewById(id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // The include is passed to CommonTopBarBinding.bind immediately; an exception thrown
            // from there propagates past this block rather than through the break.
            CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

            id = R.id.tv_input_device_type_tips;
            TextView tvInputDeviceTypeTips = rootView.findViewById(id);
            if (tvInputDeviceTypeTips == null) {
                break missingId;
            }

            id = R.id.tv_manually_input_confirm;
            TextView tvManuallyInputConfirm = rootView.findViewById(id);
            if (tvManuallyInputConfirm == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. Casting rootView to LinearLayout means
            // a root of any other type throws ClassCastException instead.
            return new FragmentAddDevice4gDeviceBinding((LinearLayout) rootView, etManuallyInputId,
                    flSetDeviceName, ivManuallyInputDelete, llManuallyInputLayout,
                    binding_rlCommonTopBar, tvInputDeviceTypeTips, tvManuallyInputConfirm);
        }
        // getResourceName converts the saved id into its package:type/entry name, so in the
        // example above the message ends in id/fl_set_device_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
