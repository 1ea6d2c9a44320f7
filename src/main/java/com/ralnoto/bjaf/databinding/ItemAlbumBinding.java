/*
 * Binds the item_album layout to final fields: a ConstraintLayout holding a check ImageView, a
 * CustomRoundAngleImageView and a TextView. The inflate overloads create the layout and call bind.
 * bind resolves each view by id in field order. It either returns a complete binding or throws a
 * NullPointerException naming the first id not found.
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
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbumCheck;

  /**
   * Declared as CustomRoundAngleImageView, so the layout's view with this id must be that class or
   * bind fails on the assignment.
   */
  @NonNull
  public final CustomRoundAngleImageView ivAlbumThumbnail;

  @NonNull
  public final TextView tvAlbumVideoDuration;

  private ItemAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAlbumCheck,
      @NonNull CustomRoundAngleImageView ivAlbumThumbnail,
      @NonNull TextView tvAlbumVideoDuration) {
    this.rootView = rootView;
    this.ivAlbumCheck = ivAlbumCheck;
    this.ivAlbumThumbnail = ivAlbumThumbnail;
    this.tvAlbumVideoDuration = tvAlbumVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout attributes become params for
    // that parent type without adding the root yet.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if iv_album_check and iv_album_thumbnail exist but tv_album_video_duration does
    // not, the third check breaks out with id equal to tv_album_video_duration.
    missingId: {
      id = R.id.iv_album_check;
      ImageView ivAlbumCheck = rootView.findViewById(id);
      if (ivAlbumCheck == null) {
        break missingId;
      }

      id = R.id.iv_album_thumbnail;
      CustomRoundAngleImageView ivAlbumThumbnail = rootView.findViewById(id);
      if (ivAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_album_video_duration;
      TextView tvAlbumVideoDuration = rootView.findViewById(id);
      if (tvAlbumVideoDuration == null) {
        break missingId;
      }

      return new ItemAlbumBinding((ConstraintLayout) rootView, ivAlbumCheck, ivAlbumThumbnail,
          tvAlbumVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
