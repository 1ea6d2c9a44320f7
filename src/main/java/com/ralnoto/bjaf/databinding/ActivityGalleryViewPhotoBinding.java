/*
 * Maps the activity_gallery_view_photo layout, rooted in a ConstraintLayout, to eight typed
 * fields: a guideline, three image views, three text views and a CustomViewPager. inflate builds
 * the tree without attaching it, adds it to a parent only when attachToParent is true, and then
 * calls bind. bind fetches each ID in a fixed order and returns a binding only if none is null.
 * Otherwise it throws a NullPointerException naming the first missing ID. The fields are final, so
 * a binding never changes after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.photo.CustomViewPager;

public final class ActivityGalleryViewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline is not drawn, yet bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline glGalleryViewPhoto;

  @NonNull
  public final ImageView ivGalleryViewPhotoBack;

  @NonNull
  public final ImageView ivGalleryViewPhotoDelete;

  @NonNull
  public final ImageView ivGalleryViewPhotoShare;

  @NonNull
  public final TextView tvGalleryViewPhotoDelete;

  @NonNull
  public final TextView tvGalleryViewPhotoShare;

  @NonNull
  public final TextView tvGalleryViewPhotoTitle;

  /**
   * bind assigns the view with ID vp_gallery_view_photo to this type unchecked, so that view must
   * be a CustomViewPager or a subclass, else ClassCastException.
   */
  @NonNull
  public final CustomViewPager vpGalleryViewPhoto;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check.
   */
  private ActivityGalleryViewPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glGalleryViewPhoto, @NonNull ImageView ivGalleryViewPhotoBack,
      @NonNull ImageView ivGalleryViewPhotoDelete, @NonNull ImageView ivGalleryViewPhotoShare,
      @NonNull TextView tvGalleryViewPhotoDelete, @NonNull TextView tvGalleryViewPhotoShare,
      @NonNull TextView tvGalleryViewPhotoTitle, @NonNull CustomViewPager vpGalleryViewPhoto) {
    this.rootView = rootView;
    this.glGalleryViewPhoto = glGalleryViewPhoto;
    this.ivGalleryViewPhotoBack = ivGalleryViewPhotoBack;
    this.ivGalleryViewPhotoDelete = ivGalleryViewPhotoDelete;
    this.ivGalleryViewPhotoShare = ivGalleryViewPhotoShare;
    this.tvGalleryViewPhotoDelete = tvGalleryViewPhotoDelete;
    this.tvGalleryViewPhotoShare = tvGalleryViewPhotoShare;
    this.tvGalleryViewPhotoTitle = tvGalleryViewPhotoTitle;
    this.vpGalleryViewPhoto = vpGalleryViewPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams until a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned; the parent, if any, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_gallery_view_photo, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated root's own subtree, the same tree whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryViewPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Reaching the end of this labeled block only by a break means some lookup returned null;
    // success always leaves through the return inside.
    missingId: {
      id = R.id.gl_gallery_view_photo;
      Guideline glGalleryViewPhoto = rootView.findViewById(id);
      if (glGalleryViewPhoto == null) {
        break missingId;
      }

      id = R.id.iv_gallery_view_photo_back;
      ImageView ivGalleryViewPhotoBack = rootView.findViewById(id);
      if (ivGalleryViewPhotoBack == null) {
        break missingId;
      }

      id = R.id.iv_gallery_view_photo_delete;
      ImageView ivGalleryViewPhotoDelete = rootView.findViewById(id);
      if (ivGalleryViewPhotoDelete == null) {
        break missingId;
      }

      id = R.id.iv_gallery_view_photo_share;
      ImageView ivGalleryViewPhotoShare = rootView.findViewById(id);
      if (ivGalleryViewPhotoShare == null) {
        break missingId;
      }

      id = R.id.tv_gallery_view_photo_delete;
      TextView tvGalleryViewPhotoDelete = rootView.findViewById(id);
      if (tvGalleryViewPhotoDelete == null) {
        break missingId;
      }

      id = R.id.tv_gallery_view_photo_share;
      TextView tvGalleryViewPhotoShare = rootView.findViewById(id);
      if (tvGalleryViewPhotoShare == null) {
        break missingId;
      }

      id = R.id.tv_gallery_view_photo_title;
      TextView tvGalleryViewPhotoTitle = rootView.findViewById(id);
      if (tvGalleryViewPhotoTitle == null) {
        break missingId;
      }

      id = R.id.vp_gallery_view_photo;
      CustomViewPager vpGalleryViewPhoto = rootView.findViewById(id);
      if (vpGalleryViewPhoto == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so bind also fails with ClassCastException when given
      // a root of another type.
      return new ActivityGalleryViewPhotoBinding((ConstraintLayout) rootView, glGalleryViewPhoto,
          ivGalleryViewPhotoBack, ivGalleryViewPhotoDelete, ivGalleryViewPhotoShare,
          tvGalleryViewPhotoDelete, tvGalleryViewPhotoShare, tvGalleryViewPhotoTitle,
          vpGalleryViewPhoto);
    }
    // Example: a tree lacking only tv_gallery_view_photo_title passes six lookups, leaves id at
    // R.id.tv_gallery_view_photo_title, and reports a name of the form
    // package:id/tv_gallery_view_photo_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
