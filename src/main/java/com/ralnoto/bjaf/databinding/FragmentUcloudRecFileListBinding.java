/*
 * Wraps an inflated fragment_ucloud_rec_file_list tree with a LinearLayout root and keeps final
 * references to ten children. Those children are the ExpandableListView of files, the ll_share
 * row, the reload and empty buttons, and the catalog empty and load-error containers with their
 * images and texts. This layout uses a plain ExpandableListView rather than a swipe-to-load list.
 * Both inflate overloads finish in bind, which finds each child by id in order and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Bind and inflate android:layout="@layout/fragment_ucloud_rec_file_list".
 */
public final class FragmentUcloudRecFileListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout; it is a different view from llShare, which
   * is also a LinearLayout but a child.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resource id: R.id.btn_reload_ucloud_rec.
   */
  @NonNull
  public final Button btnReloadUcloudRec;

  /**
   * Resource id: R.id.btn_ucloud_rec_empty.
   */
  @NonNull
  public final Button btnUcloudRecEmpty;

  /**
   * Resource id: R.id.cl_ucloud_rec_catalog_empty_layout.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecCatalogEmptyLayout;

  /**
   * Resource id: R.id.cl_ucloud_rec_catalog_load_error.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecCatalogLoadError;

  /**
   * Resource id: R.id.elv_ucloud_rec_file.
   */
  @NonNull
  public final ExpandableListView elvUcloudRecFile;

  /**
   * Resource id: R.id.iv_load_error.
   */
  @NonNull
  public final ImageView ivLoadError;

  /**
   * Resource id: R.id.iv_ucloud_rec_empty.
   */
  @NonNull
  public final ImageView ivUcloudRecEmpty;

  /**
   * Resource id: R.id.ll_share.
   */
  @NonNull
  public final LinearLayout llShare;

  /**
   * Resource id: R.id.tv_ucloud_rec_empty.
   */
  @NonNull
  public final TextView tvUcloudRecEmpty;

  /**
   * Resource id: R.id.tv_ucloud_rec_load_error.
   */
  @NonNull
  public final TextView tvUcloudRecLoadError;

  /**
   * Private and called only from bind after all ten lookups succeed, so none of the stored
   * references is null.
   */
  private FragmentUcloudRecFileListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clUcloudRecCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecCatalogLoadError,
      @NonNull ExpandableListView elvUcloudRecFile, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudRecEmpty, @NonNull LinearLayout llShare,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clUcloudRecCatalogEmptyLayout = clUcloudRecCatalogEmptyLayout;
    this.clUcloudRecCatalogLoadError = clUcloudRecCatalogLoadError;
    this.elvUcloudRecFile = elvUcloudRecFile;
    this.ivLoadError = ivLoadError;
    this.ivUcloudRecEmpty = ivUcloudRecEmpty;
    this.llShare = llShare;
    this.tvUcloudRecEmpty = tvUcloudRecEmpty;
    this.tvUcloudRecLoadError = tvUcloudRecLoadError;
  }

  /**
   * Returns the root view exactly as passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentUcloudRecFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent has to be non-null, since addView is called on it without
   * a check.
   */
  @NonNull
  public static FragmentUcloudRecFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. parent only guides the root's layout params,
    // and addView below adds the view when asked, so the root returned to bind is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose subtree holds the ten ids, the view itself included, and returns a full
   * binding or throws.
   */
  @NonNull
  public static FragmentUcloudRecFileListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each missing child breaks to the error path with id set to that child; the successful path
    // returns from inside the block.
    missingId: {
      id = R.id.btn_reload_ucloud_rec;
      Button btnReloadUcloudRec = rootView.findViewById(id);
      if (btnReloadUcloudRec == null) {
        break missingId;
      }

      id = R.id.btn_ucloud_rec_empty;
      Button btnUcloudRecEmpty = rootView.findViewById(id);
      if (btnUcloudRecEmpty == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_catalog_empty_layout;
      ConstraintLayout clUcloudRecCatalogEmptyLayout = rootView.findViewById(id);
      if (clUcloudRecCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_catalog_load_error;
      ConstraintLayout clUcloudRecCatalogLoadError = rootView.findViewById(id);
      if (clUcloudRecCatalogLoadError == null) {
        break missingId;
      }

      id = R.id.elv_ucloud_rec_file;
      ExpandableListView elvUcloudRecFile = rootView.findViewById(id);
      if (elvUcloudRecFile == null) {
        break missingId;
      }

      id = R.id.iv_load_error;
      ImageView ivLoadError = rootView.findViewById(id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_empty;
      ImageView ivUcloudRecEmpty = rootView.findViewById(id);
      if (ivUcloudRecEmpty == null) {
        break missingId;
      }

      // ll_share is looked up by id like the other children, so the layout's root can never be
      // returned here by mistake unless the root itself carries that id.
      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_empty;
      TextView tvUcloudRecEmpty = rootView.findViewById(id);
      if (tvUcloudRecEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_load_error;
      TextView tvUcloudRecLoadError = rootView.findViewById(id);
      if (tvUcloudRecLoadError == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the tree's top view is of
      // another type.
      return new FragmentUcloudRecFileListBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clUcloudRecCatalogEmptyLayout, clUcloudRecCatalogLoadError,
          elvUcloudRecFile, ivLoadError, ivUcloudRecEmpty, llShare, tvUcloudRecEmpty,
          tvUcloudRecLoadError);
    }
    // Converts the failed id to its full resource name for the exception message, for example
    // ending in "id/elv_ucloud_rec_file".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
