/*
 * Wraps the item_time_album_video_title layout, a LinearLayout root with one text view,
 * tv_title_date. inflate creates the tree and passes it to bind, which finds that view by id and
 * returns a holder, or throws with its name when absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemTimeAlbumVideoTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleDate;

  private ItemTimeAlbumVideoTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleDate) {
    this.rootView = rootView;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_album_video_title, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one lookup can break out of this block, so the thrown message always names
    // tv_title_date.
    missingId: {
      id = R.id.tv_title_date;
      TextView tvTitleDate = (TextView) rootView.findViewById(id);
      if (tvTitleDate == null) {
        break missingId;
      }

      return new ItemTimeAlbumVideoTitleBinding((LinearLayout) rootView, tvTitleDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
