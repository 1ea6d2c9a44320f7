/*
 * Wraps an inflated fragment_ucloud_rec_device_list view tree with a LinearLayout root and holds
 * final references to thirteen of its children. The children are the reload and empty buttons, the
 * device-catalog empty and load-error containers with their images and texts, and the
 * swipe-to-load parts around the RecyclerViewEmptySupport list. It has no tips container and no
 * close icon. Inflating goes through inflate and then bind, while an existing tree goes straight
 * to bind. bind resolves each child by id in a fixed sequence and throws a NullPointerException
 * naming the first absent id, so a returned object never holds a null field.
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
 * Bind and inflate android:layout="@layout/fragment_ucloud_rec_device_list".
 */
public final class FragmentUcloudRecDeviceListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout to match the layout's root element.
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
   * Resource id: R.id.cl_ucloud_rec_device_catalog_empty_layout.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout;

  /**
   * Resource id: R.id.cl_ucloud_rec_device_catalog_load_error.
   */
  @NonNull
  public final ConstraintLayout clUcloudRecDeviceCatalogLoadError;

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

  /**
   * Only bind calls this private constructor, and only once every child has been found, so the
   * field values come from a single successful lookup pass.
   */
  private FragmentUcloudRecDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecDeviceCatalogLoadError, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudRecEmpty,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clUcloudRecDeviceCatalogEmptyLayout = clUcloudRecDeviceCatalogEmptyLayout;
    this.clUcloudRecDeviceCatalogLoadError = clUcloudRecDeviceCatalogLoadError;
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
   * Hands back the same root view given to bind; it is what a fragment returns as its content
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so layout params on the root come only from
   * the layout file.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false; otherwise parent.addView dereferences
   * it.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the LinearLayout from the layout.
    // The parent is still passed so the inflater can size the root for that container, and the
    // explicit addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all thirteen required children under rootView, where rootView itself also counts as a
   * match, and wraps them. It gives either a complete binding or an exception, never a partly
   * filled one.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path. A full run returns from inside
    // it, so the code after the block runs only on failure.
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

      id = R.id.cl_ucloud_rec_device_catalog_empty_layout;
      ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout = rootView.findViewById(id);
      if (clUcloudRecDeviceCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_device_catalog_load_error;
      ConstraintLayout clUcloudRecDeviceCatalogLoadError = rootView.findViewById(id);
      if (clUcloudRecDeviceCatalogLoadError == null) {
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

      // The swipe-to-load container uses the same id as in the date-catalog layout, so code that
      // looks up this id by number finds the matching widget in either layout.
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

      // Throws ClassCastException if the bound tree's root is not a LinearLayout, even though
      // every child was found.
      return new FragmentUcloudRecDeviceListBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clUcloudRecDeviceCatalogEmptyLayout,
          clUcloudRecDeviceCatalogLoadError, ivLoadError, ivUcloudRecEmpty,
          recyclerEmptySupportRecyclerView, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
          swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty, tvUcloudRecLoadError);
    }
    // At this point id still holds the failed lookup. Its full resource name, for example
    // "<package>:id/swipe_target", is put into the message so the missing view can be found in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
