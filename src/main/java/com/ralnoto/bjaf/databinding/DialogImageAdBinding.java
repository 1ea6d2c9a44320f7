/*
 * Holds typed references to the image-ad dialog layout: one ImageView for the ad content and one
 * close icon, under a LinearLayout root. inflate builds the tree from R.layout.dialog_image_ad and
 * passes it to bind, which checks that both views exist before building the instance.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogImageAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAdContent;

    /**
     * R.id.iv_close is also looked up by other dialog bindings; findViewById is limited to this
     * rootView's subtree, so this field is this layout's own close icon.
     */
    @NonNull
    public final ImageView ivClose;

    private DialogImageAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdContent,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivAdContent = ivAdContent;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image_ad, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_ad_content;
            ImageView ivAdContent = rootView.findViewById(id);
            if (ivAdContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root type throws ClassCastException.
            return new DialogImageAdBinding((LinearLayout) rootView, ivAdContent, ivClose);
        }
        // id is the first ID not found; its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
