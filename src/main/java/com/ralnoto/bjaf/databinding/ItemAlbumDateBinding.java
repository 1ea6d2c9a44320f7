/*
 * Binds the item_album_date layout, a LinearLayout with two ImageViews and a TextView, to final
 * fields. Both inflate overloads finish in bind. bind looks up iv_date_arrow, iv_date_dot and
 * tv_date in that order. It returns the binding when all three exist and otherwise throws, naming
 * the first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemAlbumDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final ImageView ivDateDot;

  @NonNull
  public final TextView tvDate;

  private ItemAlbumDateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDateArrow,
      @NonNull ImageView ivDateDot, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivDateArrow = ivDateArrow;
    this.ivDateDot = ivDateDot;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ItemAlbumDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is then added with addView, so
    // parent cannot be null in that case.
    View root = inflater.inflate(R.layout.item_album_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id first, and the root is cast to LinearLayout only after all three
    // views are found, so a missing view is reported before any cast error.
    missingId: {
      id = R.id.iv_date_arrow;
      ImageView ivDateArrow = rootView.findViewById(id);
      if (ivDateArrow == null) {
        break missingId;
      }

      id = R.id.iv_date_dot;
      ImageView ivDateDot = rootView.findViewById(id);
      if (ivDateDot == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemAlbumDateBinding((LinearLayout) rootView, ivDateArrow, ivDateDot, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
