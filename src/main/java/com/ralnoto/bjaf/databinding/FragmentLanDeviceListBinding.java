/*
 * Binds the fragment_lan_device_list layout, whose root is a ConstraintLayout, to eight typed
 * fields: an included top bar, an image, an empty-view container, a RecyclerViewEmptySupport, a
 * LinearLayout, a SwipeToLoadLayoutRecyclerEmptyViewSupport and two text views. inflate produces
 * the layout root and passes it to bind, the only caller of the private constructor. bind resolves
 * the views in a fixed order and stops at the first one it cannot find, reporting that id in a
 * NullPointerException, so a returned binding never holds a null looked-up view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * 对应布局：res/layout/fragment_lan_device_list.xml
 */
public final class FragmentLanDeviceListBinding implements ViewBinding {
    /**
     * Same object bind received, kept private and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final ImageView ivLanDeviceListNoDevice;

    @NonNull
    public final ConstraintLayout recyclerEmptySupportEmptyView;

    @NonNull
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

    @NonNull
    public final LinearLayout swipeTarget;

    @NonNull
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList;

    @NonNull
    public final TextView tvAddLanDevice;

    @NonNull
    public final TextView tvNoLanDeviceTips;

    private FragmentLanDeviceListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull ImageView ivLanDeviceListNoDevice,
            @NonNull ConstraintLayout recyclerEmptySupportEmptyView,
            @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull LinearLayout swipeTarget,
            @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList,
            @NonNull TextView tvAddLanDevice,
            @NonNull TextView tvNoLanDeviceTips) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.ivLanDeviceListNoDevice = ivLanDeviceListNoDevice;
        this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayoutLanDeviceList = swipeToLoadLayoutLanDeviceList;
        this.tvAddLanDevice = tvAddLanDevice;
        this.tvNoLanDeviceTips = tvNoLanDeviceTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's own layout attributes get no
        // container to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here; a given parent only lends layout params, and
        // attaching happens on the next lines.
        View root = inflater.inflate(R.layout.fragment_lan_device_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; bind then runs on the root,
            // which is by then a child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanDeviceListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it is still in scope after a break and names the
        // view that was missing.
        int id;
        missingId:
        {
            // The included top bar is checked first, so if it and later views are absent the error
            // names common_top_bar.
            id = R.id.common_top_bar;
            View commonTopBarView = rootView.findViewById(id);
            if (commonTopBarView == null) {
                break missingId;
            }
            // Binding of the include is delegated and happens before the remaining lookups.
            CommonTopBarBinding commonTopBar = CommonTopBarBinding.bind(commonTopBarView);

            id = R.id.iv_lan_device_list_no_device;
            ImageView ivLanDeviceListNoDevice = rootView.findViewById(id);
            if (ivLanDeviceListNoDevice == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_empty_view;
            ConstraintLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
            if (recyclerEmptySupportEmptyView == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_recycler_view;
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            LinearLayout swipeTarget = rootView.findViewById(id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_lan_device_list;
            // findViewById searches the root and all its descendants, so these views may sit at
            // any depth, including inside the swipe layout.
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList = rootView.findViewById(id);
            if (swipeToLoadLayoutLanDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_add_lan_device;
            TextView tvAddLanDevice = rootView.findViewById(id);
            if (tvAddLanDevice == null) {
                break missingId;
            }

            id = R.id.tv_no_lan_device_tips;
            TextView tvNoLanDeviceTips = rootView.findViewById(id);
            if (tvNoLanDeviceTips == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast requires the root view to be
            // a ConstraintLayout.
            return new FragmentLanDeviceListBinding((ConstraintLayout) rootView,
                    commonTopBar,
                    ivLanDeviceListNoDevice,
                    recyclerEmptySupportEmptyView,
                    recyclerEmptySupportRecyclerView,
                    swipeTarget,
                    swipeToLoadLayoutLanDeviceList,
                    tvAddLanDevice,
                    tvNoLanDeviceTips);
        }
        // After a break, id still holds the failed lookup's id, turned here into its resource name
        // for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
