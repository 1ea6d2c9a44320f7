/*
 * Binds the activity_album layout into one object: a LinearLayout root, an included album top bar
 * wrapped in LayoutAlbumTopBarBinding, a ConstraintLayout holding share and delete icons and
 * labels, a TabLayout, a plain View and a NearbyDeviceViewPage. inflate builds the tree and hands
 * it to bind. bind looks up all nine ids one after another in a labelled block. Either every field
 * is set and the binding is returned, or the first absent id is reported through a
 * NullPointerException. Fields never change after construction, so a binding always refers to the
 * same views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceViewPage;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view. The top bar's own views are reached through its
   * fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutAlbumTopBarBinding albumTopBar;

  @NonNull
  public final ConstraintLayout clAlbumShareDelete;

  @NonNull
  public final ImageView ivAlbumDelete;

  @NonNull
  public final ImageView ivAlbumShare;

  @NonNull
  public final TabLayout tlGalleryTitle;

  @NonNull
  public final TextView tvAlbumDelete;

  @NonNull
  public final TextView tvAlbumShare;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewTb;

  /**
   * Typed as the app's NearbyDeviceViewPage, so the view with id vp_album must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final NearbyDeviceViewPage vpAlbum;

  private ActivityAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAlbumTopBarBinding albumTopBar,
      @NonNull ConstraintLayout clAlbumShareDelete,
      @NonNull ImageView ivAlbumDelete, @NonNull ImageView ivAlbumShare,
      @NonNull TabLayout tlGalleryTitle, @NonNull TextView tvAlbumDelete,
      @NonNull TextView tvAlbumShare, @NonNull View viewTb,
      @NonNull NearbyDeviceViewPage vpAlbum) {
    this.rootView = rootView;
    this.albumTopBar = albumTopBar;
    this.clAlbumShareDelete = clAlbumShareDelete;
    this.ivAlbumDelete = ivAlbumDelete;
    this.ivAlbumShare = ivAlbumShare;
    this.tlGalleryTitle = tlGalleryTitle;
    this.tvAlbumDelete = tvAlbumDelete;
    this.tvAlbumShare = tvAlbumShare;
    this.viewTb = viewTb;
    this.vpAlbum = vpAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. Attachment happens only through the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // The nine lookups run top bar, share/delete container, the two icons, the tab layout, the two
    // labels, view_tb, then vp_album. For example, if tv_album_share is missing, the six earlier
    // views have already been found, the error names tv_album_share, and view_tb and vp_album are
    // not searched.
    missingId: {
      View albumTopBar;
      id = R.id.album_top_bar;
      albumTopBar = rootView.findViewById(id);
      if (albumTopBar == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root view is found, before the remaining eight
      // lookups.
      LayoutAlbumTopBarBinding binding_albumTopBar = LayoutAlbumTopBarBinding.bind(albumTopBar);

      id = R.id.cl_album_share_delete;
      ConstraintLayout clAlbumShareDelete = rootView.findViewById(id);
      if (clAlbumShareDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_delete;
      ImageView ivAlbumDelete = rootView.findViewById(id);
      if (ivAlbumDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_share;
      ImageView ivAlbumShare = rootView.findViewById(id);
      if (ivAlbumShare == null) {
        break missingId;
      }

      id = R.id.tl_gallery_title;
      TabLayout tlGalleryTitle = rootView.findViewById(id);
      if (tlGalleryTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_delete;
      TextView tvAlbumDelete = rootView.findViewById(id);
      if (tvAlbumDelete == null) {
        break missingId;
      }

      id = R.id.tv_album_share;
      TextView tvAlbumShare = rootView.findViewById(id);
      if (tvAlbumShare == null) {
        break missingId;
      }

      id = R.id.view_tb;
      View viewTb = rootView.findViewById(id);
      if (viewTb == null) {
        break missingId;
      }

      id = R.id.vp_album;
      NearbyDeviceViewPage vpAlbum = rootView.findViewById(id);
      if (vpAlbum == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityAlbumBinding((LinearLayout) rootView, binding_albumTopBar,
          clAlbumShareDelete, ivAlbumDelete, ivAlbumShare, tlGalleryTitle, tvAlbumDelete,
          tvAlbumShare, viewTb, vpAlbum);
    }
    // id still holds the id that failed, so its resource name identifies exactly which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
