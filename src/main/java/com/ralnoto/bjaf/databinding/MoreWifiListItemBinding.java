/*
 * Exposes the more_wifi_list_item tree: a RelativeLayout root holding an ImageView and a TextView
 * found by ID. Both inflate overloads produce the view tree and pass it to bind. bind fetches the
 * image, casts the root, then fetches the text. It returns a holder, or throws a
 * NullPointerException naming the first missing ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class MoreWifiListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBottomSheetWifiListItemSignal;

    /**
     * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
     */
    @NonNull
    public final RelativeLayout relativeBottomSheetWifiListItemLayout;

    @NonNull
    public final TextView tvBottomSheetWifiListItemName;

    /**
     * Private; only bind creates instances, after its lookups succeed.
     */
    private MoreWifiListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBottomSheetWifiListItemSignal,
            @NonNull RelativeLayout relativeBottomSheetWifiListItemLayout,
            @NonNull TextView tvBottomSheetWifiListItemName) {
        this.rootView = rootView;
        this.ivBottomSheetWifiListItemSignal = ivBottomSheetWifiListItemSignal;
        this.relativeBottomSheetWifiListItemLayout = relativeBottomSheetWifiListItemLayout;
        this.tvBottomSheetWifiListItemName = tvBottomSheetWifiListItemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller must add the returned root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below; attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.more_wifi_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreWifiListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // If the signal ImageView is absent, the block exits here with this ID, before the
            // root cast is reached.
            id = R.id.iv_bottom_sheet_wifi_list_item_signal;
            ImageView ivBottomSheetWifiListItemSignal = rootView.findViewById(id);
            if (ivBottomSheetWifiListItemSignal == null) {
                break missingId;
            }

            // The cast sits between the two lookups, so a root that is not a RelativeLayout throws
            // ClassCastException only after the signal image was found.
            RelativeLayout relativeBottomSheetWifiListItemLayout = (RelativeLayout) rootView;

            id = R.id.tv_bottom_sheet_wifi_list_item_name;
            TextView tvBottomSheetWifiListItemName = rootView.findViewById(id);
            if (tvBottomSheetWifiListItemName == null) {
                break missingId;
            }

            // rootView is passed twice, as the binding root and as
            // relativeBottomSheetWifiListItemLayout.
            return new MoreWifiListItemBinding((RelativeLayout) rootView,
                    ivBottomSheetWifiListItemSignal, relativeBottomSheetWifiListItemLayout,
                    tvBottomSheetWifiListItemName);
        }
        // The saved ID is turned into its resource name so the message identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
