/*
 * Binds the activity_ucloud_rec_catalog layout to a top-bar binding and a FrameLayout container.
 * Its inflate and bind methods follow the same pattern: look up each id, throw a
 * NullPointerException naming the first id that is missing, and otherwise build the instance.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityUcloudRecCatalogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Built by wrapping the view with id common_top_bar, not by storing that view directly.
     */
    public final CommonTopBarBinding commonTopBar;

    public final FrameLayout flUcloudRecCatalogContainer;

    private ActivityUcloudRecCatalogBinding(LinearLayout rootView, CommonTopBarBinding commonTopBar,
            FrameLayout flUcloudRecCatalogContainer) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.flUcloudRecCatalogContainer = flUcloudRecCatalogContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUcloudRecCatalogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUcloudRecCatalogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets false, so parent only supplies layout params; if attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_ucloud_rec_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUcloudRecCatalogBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Wrapped before the container lookup, so an exception from this call propagates
            // before fl_ucloud_rec_catalog_container is checked.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.fl_ucloud_rec_catalog_container;
            FrameLayout flUcloudRecCatalogContainer = rootView.findViewById(id);
            if (flUcloudRecCatalogContainer == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast requires the layout root to be a
            // LinearLayout.
            return new ActivityUcloudRecCatalogBinding((LinearLayout) rootView, binding_commonTopBar,
                    flUcloudRecCatalogContainer);
        }
        // Example: if the top bar exists but the container does not, id still holds
        // R.id.fl_ucloud_rec_catalog_container, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
