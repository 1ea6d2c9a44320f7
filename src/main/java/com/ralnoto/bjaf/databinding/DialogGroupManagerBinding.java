/*
 * Holds typed references to the group-manager dialog layout: a RecyclerView of groups, a heading
 * text and a divider view under a ConstraintLayout root. inflate builds the tree from
 * R.layout.dialog_group_manager and passes it to bind. bind looks up each child and throws if one
 * is absent, so a returned binding has every field non-null.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogGroupManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvGroupList;

    /**
     * Named after the resource ID tv_group_manger, which is exactly what bind looks up.
     */
    @NonNull
    public final TextView tvGroupManger;

    /**
     * Held as plain View, since only generic View behaviour is needed for a divider.
     */
    @NonNull
    public final View viewSplit;

    private DialogGroupManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvGroupList, @NonNull TextView tvGroupManger, @NonNull View viewSplit) {
        this.rootView = rootView;
        this.rvGroupList = rvGroupList;
        this.tvGroupManger = tvGroupManger;
        this.viewSplit = viewSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_group_manager, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGroupManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_group_list;
            RecyclerView rvGroupList = rootView.findViewById(id);
            if (rvGroupList == null) {
                break missingId;
            }

            id = R.id.tv_group_manger;
            TextView tvGroupManger = rootView.findViewById(id);
            if (tvGroupManger == null) {
                break missingId;
            }

            id = R.id.view_split;
            View viewSplit = rootView.findViewById(id);
            if (viewSplit == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new DialogGroupManagerBinding((ConstraintLayout) rootView, rvGroupList, tvGroupManger,
                    viewSplit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
