/*
 * Gives typed access to the album top bar layout, a RelativeLayout holding two Buttons and three
 * TextViews. A caller either inflates the layout through one of the inflate overloads or passes an
 * already inflated tree to bind. Both routes end in bind, which looks up every child by id and
 * builds the holder only when all five are present.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutAlbumTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTextLeftCommonTopBar;

  @NonNull
  public final TextView tvTextRightCommonTopBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LayoutAlbumTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTextLeftCommonTopBar,
      @NonNull TextView tvTextRightCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTextLeftCommonTopBar = tvTextLeftCommonTopBar;
    this.tvTextRightCommonTopBar = tvTextRightCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent, while parent still supplies suitable layout params. Attaching is then done by hand, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_album_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this labelled block by break. Later ids are then never searched, and id
    // still holds the one that failed.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_left_common_top_bar;
      TextView tvTextLeftCommonTopBar = rootView.findViewById(id);
      if (tvTextLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_right_common_top_bar;
      TextView tvTextRightCommonTopBar = rootView.findViewById(id);
      if (tvTextRightCommonTopBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new LayoutAlbumTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, tvTextCommonTopBar, tvTextLeftCommonTopBar,
          tvTextRightCommonTopBar);
    }
    // Turns the numeric id into its full resource name, so the message names the view that could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
