/*
 * Binds the dialog_wifi_list layout, exposing its refresh ImageButton, a network-error ImageView,
 * and a ConstraintLayout. It also exposes the RecyclerViewEmptySupport, AlarmPicHeaderView and
 * SwipeToLoadLayoutRecyclerEmptyViewSupport views, a RelativeLayout and a plain View. Both inflate
 * overloads end in bind. bind resolves all eight children by id and only then builds the instance,
 * so callers can use every field without null checks.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class DialogWifiListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ibtRefreshWifi;

    @NonNull
    public final ImageView ivNetworkError;

    @NonNull
    public final ConstraintLayout recyclerEmptySupportEmptyView;

    @NonNull
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

    @NonNull
    public final AlarmPicHeaderView swipeRefreshHeader;

    @NonNull
    public final RelativeLayout swipeTarget;

    @NonNull
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage;

    @NonNull
    public final View view1;

    /**
     * Every field is final and assigned only here, so a binding always refers to the views of the
     * one tree it was built from.
     */
    private DialogWifiListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton ibtRefreshWifi, @NonNull ImageView ivNetworkError,
            @NonNull ConstraintLayout recyclerEmptySupportEmptyView,
            @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
            @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage,
            @NonNull View view1) {
        this.rootView = rootView;
        this.ibtRefreshWifi = ibtRefreshWifi;
        this.ivNetworkError = ivNetworkError;
        this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayoutAlarmMessage = swipeToLoadLayoutAlarmMessage;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result is detached and has no parent layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. attachToParent only triggers the explicit addView, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWifiListBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the missing view.
        int id;
        // Each lookup records its id before searching. The first null breaks to the exception
        // below. Later lookups are skipped, so the message names only the earliest missing view in
        // this order.
        missingId: {
            id = R.id.ibt_refresh_wifi;
            ImageButton ibtRefreshWifi = rootView.findViewById(id);
            if (ibtRefreshWifi == null) {
                break missingId;
            }

            id = R.id.iv_network_error;
            ImageView ivNetworkError = rootView.findViewById(id);
            if (ivNetworkError == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_empty_view;
            ConstraintLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
            if (recyclerEmptySupportEmptyView == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_recycler_view;
            // findViewById is generic, and the assignment casts its result. A view with this id
            // but a different class fails with a ClassCastException rather than the missing-view
            // message. The same applies to the other custom-typed lookups below.
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RelativeLayout swipeTarget = rootView.findViewById(id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_alarm_message;
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage = rootView.findViewById(id);
            if (swipeToLoadLayoutAlarmMessage == null) {
                break missingId;
            }

            id = R.id.view_1;
            // Declared as plain View, so any view class with this id passes; only its absence
            // triggers the exception.
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            return new DialogWifiListBinding((ConstraintLayout) rootView, ibtRefreshWifi,
                    ivNetworkError, recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView,
                    swipeRefreshHeader, swipeTarget, swipeToLoadLayoutAlarmMessage, view1);
        }
        // Resolves the failed id to its resource name so the exception identifies the layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
