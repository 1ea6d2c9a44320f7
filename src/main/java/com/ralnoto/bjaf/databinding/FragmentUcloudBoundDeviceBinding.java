/*
 * Holds typed references to the views of the fragment_ucloud_bound_device layout: a LinearLayout
 * and a RecyclerView under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up both children by ID, calls the private constructor only when both exist, and
 * throws otherwise.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentUcloudBoundDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llAddDeviceButton;

    @NonNull
    public final RecyclerView rvBoundDevice;

    /**
     * The constructor is private, so bind is the only way to create an instance, and both fields
     * are always non-null.
     */
    private FragmentUcloudBoundDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llAddDeviceButton, @NonNull RecyclerView rvBoundDevice) {
        this.rootView = rootView;
        this.llAddDeviceButton = llAddDeviceButton;
        this.rvBoundDevice = rvBoundDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUcloudBoundDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUcloudBoundDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters, while attachToRoot false keeps the returned view as
        // the layout root. Passing attachToParent true with a null parent makes the addView call
        // below throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_ucloud_bound_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUcloudBoundDeviceBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        missingId:
        {
            id = R.id.ll_add_device_button;
            LinearLayout llAddDeviceButton = (LinearLayout) rootView.findViewById(id);
            if (llAddDeviceButton == null) {
                break missingId;
            }

            // Reached only if ll_add_device_button was found. If this lookup fails, id holds
            // R.id.rv_bound_device, and that is the name the error reports.
            id = R.id.rv_bound_device;
            RecyclerView rvBoundDevice = (RecyclerView) rootView.findViewById(id);
            if (rvBoundDevice == null) {
                break missingId;
            }

            // The root is cast here, so the top view of the tree must be a ConstraintLayout or a
            // ClassCastException is thrown even though both children were found.
            return new FragmentUcloudBoundDeviceBinding((ConstraintLayout) rootView, llAddDeviceButton,
                    rvBoundDevice);
        }
        // Converts the ID that failed into its resource name for the message. No binding is
        // returned in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
