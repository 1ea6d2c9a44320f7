/*
 * Binds the activity_album_play_video layout, whose LinearLayout root contains one included layout
 * exposed as a DialogAlbumPlayVideoBinding. inflate builds the tree, and bind finds the all_layout
 * view and wraps it through DialogAlbumPlayVideoBinding.bind. It returns both together, or throws
 * naming all_layout when that view is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityAlbumPlayVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers reach the included layout's views through this nested binding, since this class has no
   * fields for them directly.
   */
  @NonNull
  public final DialogAlbumPlayVideoBinding allLayout;

  private ActivityAlbumPlayVideoBinding(@NonNull LinearLayout rootView,
      @NonNull DialogAlbumPlayVideoBinding allLayout) {
    this.rootView = rootView;
    this.allLayout = allLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, the root is
    // added afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      View allLayout;
      id = R.id.all_layout;
      allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }
      DialogAlbumPlayVideoBinding binding_allLayout = DialogAlbumPlayVideoBinding.bind(allLayout);

      return new ActivityAlbumPlayVideoBinding((LinearLayout) rootView, binding_allLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
