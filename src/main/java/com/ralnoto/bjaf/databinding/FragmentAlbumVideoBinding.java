/*
 * Wraps the fragment_album_video layout, rooted at a ConstraintLayout, and exposes its one
 * StickyGridHeadersGridView. Both inflate methods inflate detached, attach to the parent only on
 * request, and delegate to bind. bind finds the grid by id or throws a NullPointerException
 * carrying the id's resource name.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public final class FragmentAlbumVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StickyGridHeadersGridView gvVideosLayout;

    private FragmentAlbumVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull StickyGridHeadersGridView gvVideosLayout) {
        this.rootView = rootView;
        this.gvVideosLayout = gvVideosLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off makes the inflater return the new root itself, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.fragment_album_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumVideoBinding bind(@NonNull View rootView) {
        // Look up the required view; if it is missing, report its resource name.
        int id;
        missingId: {
            id = R.id.gv_videos_layout;
            StickyGridHeadersGridView gvVideosLayout = rootView.findViewById(id);
            if (gvVideosLayout == null) {
                break missingId;
            }

            // rootView must be the layout's ConstraintLayout root, since it is cast here before
            // being stored.
            return new FragmentAlbumVideoBinding((ConstraintLayout) rootView, gvVideosLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
