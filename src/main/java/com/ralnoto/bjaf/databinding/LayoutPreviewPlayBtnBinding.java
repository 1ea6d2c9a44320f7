/*
 * Builds typed access to the layout_preview_play_btn view tree: a ConstraintLayout root, two
 * Guidelines and four ImageButtons. Both inflate overloads end in bind. bind looks up each
 * referenced child by ID in a fixed order. It then either builds the holder or throws, naming the
 * first absent view. The stored references are final, and callers reach the views through getRoot
 * or the public fields.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutPreviewPlayBtnBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the root view for this and for clPreviewPlayBtnRoot, so
     * both fields hold the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPreviewPlayBtnRoot;

    @NonNull
    public final Guideline glVideoHorizontalMulti;

    @NonNull
    public final Guideline glVideoVerticalMulti;

    @NonNull
    public final ImageButton ibtPlay01;

    @NonNull
    public final ImageButton ibtPlay02;

    @NonNull
    public final ImageButton ibtPlay03;

    @NonNull
    public final ImageButton ibtPlay04;

    /**
     * Private, so instances come only from bind, which has already checked that each looked-up
     * view exists.
     */
    private LayoutPreviewPlayBtnBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPreviewPlayBtnRoot, @NonNull Guideline glVideoHorizontalMulti,
            @NonNull Guideline glVideoVerticalMulti, @NonNull ImageButton ibtPlay01,
            @NonNull ImageButton ibtPlay02, @NonNull ImageButton ibtPlay03, @NonNull ImageButton ibtPlay04) {
        this.rootView = rootView;
        this.clPreviewPlayBtnRoot = clPreviewPlayBtnRoot;
        this.glVideoHorizontalMulti = glVideoHorizontalMulti;
        this.glVideoVerticalMulti = glVideoVerticalMulti;
        this.ibtPlay01 = ibtPlay01;
        this.ibtPlay02 = ibtPlay02;
        this.ibtPlay03 = ibtPlay03;
        this.ibtPlay04 = ibtPlay04;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPreviewPlayBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach means the root is not placed in any hierarchy, and the
        // caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPreviewPlayBtnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it;
        // attaching is left to addView below, so the view is added once. With attachToParent true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_preview_play_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPreviewPlayBtnBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The root is cast directly rather than found by ID, so a root of another type throws
            // ClassCastException before any lookup runs.
            ConstraintLayout clPreviewPlayBtnRoot = (ConstraintLayout) rootView;

            // Each step sets id before its lookup, so a break leaves id at the view that was
            // absent; for example, if ibt_play_01 and ibt_play_02 exist but ibt_play_03 does not,
            // id is R.id.ibt_play_03 when the block exits.
            id = R.id.gl_video_horizontal_multi;
            Guideline glVideoHorizontalMulti = rootView.findViewById(id);
            if (glVideoHorizontalMulti == null) {
                break missingId;
            }

            id = R.id.gl_video_vertical_multi;
            Guideline glVideoVerticalMulti = rootView.findViewById(id);
            if (glVideoVerticalMulti == null) {
                break missingId;
            }

            id = R.id.ibt_play_01;
            ImageButton ibtPlay01 = rootView.findViewById(id);
            if (ibtPlay01 == null) {
                break missingId;
            }

            id = R.id.ibt_play_02;
            ImageButton ibtPlay02 = rootView.findViewById(id);
            if (ibtPlay02 == null) {
                break missingId;
            }

            id = R.id.ibt_play_03;
            ImageButton ibtPlay03 = rootView.findViewById(id);
            if (ibtPlay03 == null) {
                break missingId;
            }

            id = R.id.ibt_play_04;
            ImageButton ibtPlay04 = rootView.findViewById(id);
            if (ibtPlay04 == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed.
            return new LayoutPreviewPlayBtnBinding((ConstraintLayout) rootView, clPreviewPlayBtnRoot,
                    glVideoHorizontalMulti, glVideoVerticalMulti, ibtPlay01, ibtPlay02, ibtPlay03, ibtPlay04);
        }
        // Reached only through a break; getResourceName turns the integer ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with that resource name, for example one ending in id/ibt_play_03,
        // which points straight at the layout entry that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
