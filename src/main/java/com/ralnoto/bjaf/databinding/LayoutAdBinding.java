/*
 * Gives typed access to the layout_ad layout: a LinearLayout root with two FrameLayouts, two
 * ImageViews and a CustomRoundAngleImageView. The inflate overloads build the tree and pass it to
 * bind, which looks up the five children by id in declaration order and returns a binding with
 * final fields, or throws naming the first child it could not find.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class LayoutAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two FrameLayouts are bound as plain FrameLayout references; nothing here adds children
     * to them.
     */
    @NonNull
    public final FrameLayout flAdBannerContainerListMode;

    @NonNull
    public final FrameLayout flDeviceListAdContainerClassic;

    @NonNull
    public final ImageView ivBannerAdClose;

    @NonNull
    public final ImageView ivDeviceListAdCloseClassic;

    @NonNull
    public final CustomRoundAngleImageView ivDeviceListAdContentClassic;

    private LayoutAdBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flAdBannerContainerListMode,
            @NonNull FrameLayout flDeviceListAdContainerClassic,
            @NonNull ImageView ivBannerAdClose, @NonNull ImageView ivDeviceListAdCloseClassic,
            @NonNull CustomRoundAngleImageView ivDeviceListAdContentClassic) {
        this.rootView = rootView;
        this.flAdBannerContainerListMode = flAdBannerContainerListMode;
        this.flDeviceListAdContainerClassic = flDeviceListAdContainerClassic;
        this.ivBannerAdClose = ivBannerAdClose;
        this.ivDeviceListAdCloseClassic = ivDeviceListAdCloseClassic;
        this.ivDeviceListAdContentClassic = ivDeviceListAdContentClassic;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is neither given a parent for
        // layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false for attaching; attachToParent is handled by the check
        // that follows.
        View root = inflater.inflate(R.layout.layout_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each findViewById call so the error path below knows which view
        // failed; e.g. a tree with both FrameLayouts but without iv_banner_ad_close exits with id
        // equal to R.id.iv_banner_ad_close.
        missingId: {
            id = R.id.fl_ad_banner_container_list_mode;
            FrameLayout flAdBannerContainerListMode = (FrameLayout) rootView.findViewById(id);
            if (flAdBannerContainerListMode == null) {
                break missingId;
            }
            id = R.id.fl_device_list_ad_container_classic;
            FrameLayout flDeviceListAdContainerClassic = (FrameLayout) rootView.findViewById(id);
            if (flDeviceListAdContainerClassic == null) {
                break missingId;
            }
            id = R.id.iv_banner_ad_close;
            ImageView ivBannerAdClose = (ImageView) rootView.findViewById(id);
            if (ivBannerAdClose == null) {
                break missingId;
            }
            id = R.id.iv_device_list_ad_close_classic;
            ImageView ivDeviceListAdCloseClassic = (ImageView) rootView.findViewById(id);
            if (ivDeviceListAdCloseClassic == null) {
                break missingId;
            }
            id = R.id.iv_device_list_ad_content_classic;
            // A view of another type carrying this id makes bind throw ClassCastException instead
            // of the missing-view exception.
            CustomRoundAngleImageView ivDeviceListAdContentClassic = (CustomRoundAngleImageView) rootView.findViewById(id);
            if (ivDeviceListAdContentClassic == null) {
                break missingId;
            }

            return new LayoutAdBinding((LinearLayout) rootView, flAdBannerContainerListMode,
                    flDeviceListAdContainerClassic, ivBannerAdClose, ivDeviceListAdCloseClassic,
                    ivDeviceListAdContentClassic);
        }
        // Reached only by a break, so a root lacking any of the five ids ends in a
        // NullPointerException and no partly filled binding is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
