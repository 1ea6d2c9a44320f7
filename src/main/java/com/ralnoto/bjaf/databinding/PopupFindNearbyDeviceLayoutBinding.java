/*
 * Binds the popup_find_nearby_device_layout tree: a ConstraintLayout root with two Buttons, an
 * ImageView and a TextView. The inflate methods create the tree and call bind. bind resolves the
 * four children by ID in a fixed order and returns a holder of final references. If a child is
 * missing, bind throws, naming the first absent ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Each public field is set once by bind and is never reassigned, since all are final.
 */
public final class PopupFindNearbyDeviceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnIgnore;

    @NonNull
    public final Button btnToConnect;

    @NonNull
    public final ImageView ivFindNearbyDeviceImg;

    @NonNull
    public final TextView tvFindNearbyDeviceTitle;

    /**
     * Private; reached only from bind with four views it has already found.
     */
    private PopupFindNearbyDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnIgnore, @NonNull Button btnToConnect,
            @NonNull ImageView ivFindNearbyDeviceImg, @NonNull TextView tvFindNearbyDeviceTitle) {
        this.rootView = rootView;
        this.btnIgnore = btnIgnore;
        this.btnToConnect = btnToConnect;
        this.ivFindNearbyDeviceImg = ivFindNearbyDeviceImg;
        this.tvFindNearbyDeviceTitle = tvFindNearbyDeviceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unparented and unattached; layout parameters come only when the caller adds the
        // root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's layout attributes, and addView attaches it only on request;
        // that path needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_find_nearby_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // Lookups run in the order the fields are declared; if btn_ignore and btn_to_connect
            // are both missing, only btn_ignore is reported, because the first break ends the
            // block.
            id = R.id.btn_ignore;
            Button btnIgnore = rootView.findViewById(id);
            if (btnIgnore == null) {
                break missingId;
            }

            id = R.id.btn_to_connect;
            Button btnToConnect = rootView.findViewById(id);
            if (btnToConnect == null) {
                break missingId;
            }

            id = R.id.iv_find_nearby_device_img;
            ImageView ivFindNearbyDeviceImg = rootView.findViewById(id);
            if (ivFindNearbyDeviceImg == null) {
                break missingId;
            }

            id = R.id.tv_find_nearby_device_title;
            TextView tvFindNearbyDeviceTitle = rootView.findViewById(id);
            if (tvFindNearbyDeviceTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after all four lookups, so a different
            // root type throws ClassCastException at this point.
            return new PopupFindNearbyDeviceLayoutBinding((ConstraintLayout) rootView, btnIgnore,
                    btnToConnect, ivFindNearbyDeviceImg, tvFindNearbyDeviceTitle);
        }
        // Only a break reaches this; the resource name of the saved id becomes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
