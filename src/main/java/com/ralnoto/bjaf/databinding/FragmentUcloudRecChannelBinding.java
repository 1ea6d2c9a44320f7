/*
 * Gives typed access to the 13 child views of the fragment_ucloud_rec_channel layout under a
 * LinearLayout root, several of them classes from com.ralnoto.bjaf.widgets. inflate builds the
 * tree and defers to bind. bind resolves every id in a fixed order and constructs the object only
 * when all lookups succeed; otherwise it throws with the first missing id's resource name. The
 * fields are public and final, so code holding an instance reads the views directly and never sees
 * a null among them.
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
 * Implements ViewBinding so the root can be fetched through the interface. The only ways to get an
 * instance are inflate and bind.
 */
public final class FragmentUcloudRecChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReloadUcloudRec;

  @NonNull
  public final Button btnUcloudRecEmpty;

  @NonNull
  public final ConstraintLayout clUcloudRecChannelCatalogEmptyLayout;

  @NonNull
  public final ConstraintLayout clUcloudRecChannelCatalogLoadError;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final ImageView ivUcloudRecEmpty;

  /**
   * Typed as RecyclerViewEmptySupport rather than plain RecyclerView. The view under this id must
   * therefore be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  /**
   * The footer, header and swipe layout fields follow the same rule: the view found under each id
   * must be an instance of the declared widget class, which the cast in bind checks.
   */
  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog;

  @NonNull
  public final TextView tvUcloudRecEmpty;

  @NonNull
  public final TextView tvUcloudRecLoadError;

  /**
   * Stores references only. Its parameter order matches the argument list in bind, so adding a
   * view means changing both together.
   */
  private FragmentUcloudRecChannelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clUcloudRecChannelCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecChannelCatalogLoadError, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudRecEmpty,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clUcloudRecChannelCatalogEmptyLayout = clUcloudRecChannelCatalogEmptyLayout;
    this.clUcloudRecChannelCatalogLoadError = clUcloudRecChannelCatalogLoadError;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudRecChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudRecChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. With true, the inflater would return parent,
    // and bind would then try to cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_channel, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 13 ids in field order, and the first null result ends the search. A view missing
   * further down is not reported until every earlier one exists.
   */
  @NonNull
  public static FragmentUcloudRecChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.cl_ucloud_rec_channel_catalog_empty_layout;
      ConstraintLayout clUcloudRecChannelCatalogEmptyLayout = rootView.findViewById(id);
      if (clUcloudRecChannelCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_channel_catalog_load_error;
      ConstraintLayout clUcloudRecChannelCatalogLoadError = rootView.findViewById(id);
      if (clUcloudRecChannelCatalogLoadError == null) {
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

      // Fetched by its own id like the others. bind does not check how it nests with swipe_target,
      // swipe_refresh_header or swipe_load_more_footer, only that each exists somewhere under
      // rootView.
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

      // Reached only when all 13 lookups returned non-null views. The cast requires the layout's
      // root to be a LinearLayout.
      return new FragmentUcloudRecChannelBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clUcloudRecChannelCatalogEmptyLayout, clUcloudRecChannelCatalogLoadError,
          ivLoadError, ivUcloudRecEmpty, recyclerEmptySupportRecyclerView, swipeLoadMoreFooter,
          swipeRefreshHeader, swipeTarget, swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty,
          tvUcloudRecLoadError);
    }
    // Converts the failing numeric id to its resource name for the message, which needs the id to
    // exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller gets either a binding with every field
    // set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
