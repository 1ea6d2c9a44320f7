/*
 * Holds typed references to the views of the listview_select_time_format_item layout: an
 * ImageView, a RelativeLayout and a TextView under a LinearLayout root. Either inflate overload
 * creates the tree and passes it to bind. bind finds each view by ID, in order, and builds the
 * holder only if all are present. Otherwise it throws with the name of the first missing ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ListviewSelectTimeFormatItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivItemIndex;

    @NonNull
    public final RelativeLayout rlTimeFormat;

    @NonNull
    public final TextView txtItemIndex;

    /**
     * Private; instances come only from bind, with every argument already checked against null.
     */
    private ListviewSelectTimeFormatItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivItemIndex, @NonNull RelativeLayout rlTimeFormat,
            @NonNull TextView txtItemIndex) {
        this.rootView = rootView;
        this.ivItemIndex = ivItemIndex;
        this.rlTimeFormat = rlTimeFormat;
        this.txtItemIndex = txtItemIndex;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so when asked, and it needs a non-null parent
        // then.
        View root = inflater.inflate(R.layout.listview_select_time_format_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSelectTimeFormatItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // Setting id first means a failed lookup leaves this ID available for the message
            // after the break.
            id = R.id.iv_item_index;
            ImageView ivItemIndex = rootView.findViewById(id);
            if (ivItemIndex == null) {
                break missingId;
            }

            // rlTimeFormat is found by ID rather than taken from the root, so the layout must
            // carry rl_time_format somewhere in the tree.
            id = R.id.rl_time_format;
            RelativeLayout rlTimeFormat = rootView.findViewById(id);
            if (rlTimeFormat == null) {
                break missingId;
            }

            id = R.id.txt_item_index;
            TextView txtItemIndex = rootView.findViewById(id);
            if (txtItemIndex == null) {
                break missingId;
            }

            // Reached only after all three lookups return views; the root is cast to LinearLayout
            // here, so another root type throws ClassCastException.
            return new ListviewSelectTimeFormatItemBinding((LinearLayout) rootView, ivItemIndex,
                    rlTimeFormat, txtItemIndex);
        }
        // getResourceName gives the package:type/entry form of the saved ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
