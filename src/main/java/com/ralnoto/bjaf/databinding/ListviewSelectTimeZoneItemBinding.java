/*
 * Binds the listview_select_time_zone_item layout: a LinearLayout root with two TextViews found by
 * ID. The inflate methods build the tree and forward it to bind. bind checks each view in turn and
 * returns a holder of final references. If a view is missing, it throws naming the absent ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ListviewSelectTimeZoneItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtRegionList;

    @NonNull
    public final TextView txtRegionTitle;

    /**
     * Private; bind is the only caller and passes views already confirmed non-null.
     */
    private ListviewSelectTimeZoneItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtRegionList, @NonNull TextView txtRegionTitle) {
        this.rootView = rootView;
        this.txtRegionList = txtRegionList;
        this.txtRegionTitle = txtRegionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached and no parent supplies layout parameters; the returned root is
        // unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent guides the root's layout attributes but attaching waits for addView, which needs
        // parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.listview_select_time_zone_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSelectTimeZoneItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // If txt_region_list is missing, id stays R.id.txt_region_list and txt_region_title is
            // never looked up.
            id = R.id.txt_region_list;
            TextView txtRegionList = rootView.findViewById(id);
            if (txtRegionList == null) {
                break missingId;
            }

            id = R.id.txt_region_title;
            TextView txtRegionTitle = rootView.findViewById(id);
            if (txtRegionTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after both lookups have succeeded.
            return new ListviewSelectTimeZoneItemBinding((LinearLayout) rootView, txtRegionList,
                    txtRegionTitle);
        }
        // Reached only through a break, with id holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
