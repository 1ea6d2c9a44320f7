/*
 * Wraps an inflated fragment_ucloud_rec_date_catalog view tree, whose root must be a LinearLayout,
 * and keeps direct final references to fifteen child views. The children are the reload and
 * empty-state buttons, the tips, empty and load-error containers with their images and texts, and
 * the swipe-to-load header, footer, target and RecyclerViewEmptySupport list. Both inflate methods
 * end in bind, and so does any caller that already holds the tree. bind looks up every child in a
 * fixed order and either builds the object or throws a NullPointerException naming the first id it
 * could not find. After that the object is read-only: callers use the public fields and getRoot.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.AlarmPicFooterView;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * Bind and inflate android:layout="@layout/fragment_ucloud_rec_date_catalog".
 */
public final class FragmentUcloudRecDateCatalogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers get it typed as LinearLayout rather
   * than as a plain View.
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
   * Resource id: R.id.cl_expand_tips_layout.
   */
  @NonNull
  public final ConstraintLayout clExpandTipsLayout;

  /**
   * Resource id: R.id.cl_ucloud_rec_date_catalog_empty_layout.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecDateCatalogEmptyLayout;

  /**
   * Resource id: R.id.cl_ucloud_rec_date_catalog_load_error.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecDateCatalogLoadError;

  /**
   * Resource id: R.id.iv_close_tips.
   */
  @NonNull
  public final ImageView ivCloseTips;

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
   * Resource id: R.id.recycler_empty_support_recycler_view.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  /**
   * Resource id: R.id.swipe_load_more_footer.
   */
  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  /**
   * Resource id: R.id.swipe_refresh_header.
   */
  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  /**
   * Resource id: R.id.swipe_target.
   */
  @NonNull
  public final RelativeLayout swipeTarget;

  /**
   * Resource id: R.id.swipe_to_load_layout_ucloud_rec_catalog.
   */
  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog;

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

  private FragmentUcloudRecDateCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clExpandTipsLayout,
      @NonNull ConstraintLayout clUcloudRecDateCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecDateCatalogLoadError, @NonNull ImageView ivCloseTips,
      @NonNull ImageView ivLoadError, @NonNull ImageView ivUcloudRecEmpty,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clExpandTipsLayout = clExpandTipsLayout;
    this.clUcloudRecDateCatalogEmptyLayout = clUcloudRecDateCatalogEmptyLayout;
    this.clUcloudRecDateCatalogLoadError = clUcloudRecDateCatalogLoadError;
    this.ivCloseTips = ivCloseTips;
    this.ivLoadError = ivLoadError;
    this.ivUcloudRecEmpty = ivUcloudRecEmpty;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutUcloudRecCatalog = swipeToLoadLayoutUcloudRecCatalog;
    this.tvUcloudRecEmpty = tvUcloudRecEmpty;
    this.tvUcloudRecLoadError = tvUcloudRecLoadError;
  }

  /**
   * Returns the exact view that was handed to bind, so a fragment can return it from its
   * view-creation callback and still reach the children through the fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentUcloudRecDateCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and then resolves all children through
   * bind. If attachToParent is true, parent must not be null, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentUcloudRecDateCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params for the root that match the parent's type.
    // Attaching is left to the explicit addView below, so the returned root is the layout's own
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_date_catalog, parent, false);
    // With attachToParent false the root stays detached, and the caller or a fragment transaction
    // adds it later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, such as one inflated elsewhere or restored, and checks that
   * all fifteen ids exist under rootView before wrapping it. findViewById also matches rootView
   * itself, not only its descendants.
   */
  @NonNull
  public static FragmentUcloudRecDateCatalogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // constructor. Falling out of the block is possible only through a break, because the success
    // path returns.
    missingId: {
      // Lookups run in field order. If several ids are missing, only the first one in this
      // sequence is reported; for example, with both iv_close_tips and tv_ucloud_rec_empty absent,
      // the message names iv_close_tips.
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

      id = R.id.cl_expand_tips_layout;
      ConstraintLayout clExpandTipsLayout = rootView.findViewById(id);
      if (clExpandTipsLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_date_catalog_empty_layout;
      ConstraintLayout clUcloudRecDateCatalogEmptyLayout = rootView.findViewById(id);
      if (clUcloudRecDateCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_date_catalog_load_error;
      ConstraintLayout clUcloudRecDateCatalogLoadError = rootView.findViewById(id);
      if (clUcloudRecDateCatalogLoadError == null) {
        break missingId;
      }

      id = R.id.iv_close_tips;
      ImageView ivCloseTips = rootView.findViewById(id);
      if (ivCloseTips == null) {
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

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = rootView.findViewById(id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_ucloud_rec_catalog;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog = rootView.findViewById(id);
      if (swipeToLoadLayoutUcloudRecCatalog == null) {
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

      // The cast assumes the layout's root is a LinearLayout; binding a tree with any other root
      // type throws ClassCastException here, after all child lookups have already succeeded.
      return new FragmentUcloudRecDateCatalogBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clExpandTipsLayout, clUcloudRecDateCatalogEmptyLayout,
          clUcloudRecDateCatalogLoadError, ivCloseTips, ivLoadError, ivUcloudRecEmpty,
          recyclerEmptySupportRecyclerView, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
          swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty, tvUcloudRecLoadError);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // reads like "Missing required view with ID: <package>:id/iv_load_error" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
