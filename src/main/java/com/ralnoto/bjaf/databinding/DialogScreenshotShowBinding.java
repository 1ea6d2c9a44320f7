/*
 * Gives typed access to a dialog whose root is a ConstraintLayout holding a screenshot image view,
 * a second image view and a tips text. inflate creates the hierarchy and routes it through bind.
 * bind finds the three children in turn and builds the binding only after all are found. Any
 * missing child ends binding with a NullPointerException that names its resource, so holders of an
 * instance can use every field without null checks.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogScreenshotShowBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, unlike the LinearLayout roots of the other dialog bindings here,
     * so getRoot returns that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivScreenshotPic;

    /**
     * Found by its own id, separate from ivScreenshotPic; neither image view is the root.
     */
    @NonNull
    public final ImageView ivVideoTag;

    @NonNull
    public final TextView tvTips;

    private DialogScreenshotShowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivScreenshotPic, @NonNull ImageView ivVideoTag,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.ivScreenshotPic = ivScreenshotPic;
        this.ivVideoTag = ivVideoTag;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScreenshotShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenshotShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the parent must be non-null because the root is added to it on
        // the next line; with false, a null parent is accepted.
        View root = inflater.inflate(R.layout.dialog_screenshot_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenshotShowBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a forward jump: break skips the return and lands on the error path
        // with id set to the failed lookup.
        missingId: {
            id = R.id.iv_screenshot_pic;
            ImageView ivScreenshotPic = rootView.findViewById(id);
            if (ivScreenshotPic == null) {
                break missingId;
            }

            id = R.id.iv_video_tag;
            ImageView ivVideoTag = rootView.findViewById(id);
            if (ivVideoTag == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout at runtime, or this cast throws
            // ClassCastException.
            return new DialogScreenshotShowBinding((ConstraintLayout) rootView, ivScreenshotPic,
                    ivVideoTag, tvTips);
        }
        // For example, a root containing iv_screenshot_pic but no iv_video_tag exits with id equal
        // to R.id.iv_video_tag, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
