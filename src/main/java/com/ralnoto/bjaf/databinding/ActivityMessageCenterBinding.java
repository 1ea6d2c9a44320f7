/*
 * Binds the activity_message_center layout. It is a LinearLayout holding a
 * RecyclerViewEmptySupport inside a SwipeToLoadLayoutRecyclerEmptyViewSupport, a refresh header,
 * an empty-state ConstraintLayout, and two included layouts for a top bar and a loading-failure
 * view. bind looks up each id in order. For the two includes it finds the included root as a plain
 * View and wraps it in its own binding class, so commonTopBar and loadingFailureLayout expose
 * their children through those nested objects. Any id not found ends in a NullPointerException
 * naming it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMessageEmptyLayout;

  /**
   * Holds a nested binding object rather than a view; bind builds it from the view with id
   * common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final CommonLoadingFailureLayoutBinding loadingFailureLayout;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout;

  private ActivityMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMessageEmptyLayout, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull CommonLoadingFailureLayoutBinding loadingFailureLayout,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout) {
    this.rootView = rootView;
    this.clMessageEmptyLayout = clMessageEmptyLayout;
    this.commonTopBar = commonTopBar;
    this.loadingFailureLayout = loadingFailureLayout;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadMessageLayout = swipeToLoadMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout clMessageEmptyLayout = rootView.findViewById(R.id.cl_message_empty_layout);
      if (clMessageEmptyLayout == null) {
        id = R.id.cl_message_empty_layout;
        break missingId;
      }

      // The include's id is looked up as a plain View because only the nested bind needs its
      // concrete type; a null here is reported like any other missing view.
      View commonTopBar = rootView.findViewById(R.id.common_top_bar);
      if (commonTopBar == null) {
        id = R.id.common_top_bar;
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups run.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      View loadingFailureLayout = rootView.findViewById(R.id.loading_failure_layout);
      if (loadingFailureLayout == null) {
        id = R.id.loading_failure_layout;
        break missingId;
      }
      CommonLoadingFailureLayoutBinding binding_loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureLayout);

      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(R.id.recycler_empty_support_recycler_view);
      if (recyclerEmptySupportRecyclerView == null) {
        id = R.id.recycler_empty_support_recycler_view;
        break missingId;
      }

      AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(R.id.swipe_refresh_header);
      if (swipeRefreshHeader == null) {
        id = R.id.swipe_refresh_header;
        break missingId;
      }

      // swipe_target must be a RelativeLayout; the generic lookup result is checked on assignment,
      // so a different element type here throws ClassCastException.
      RelativeLayout swipeTarget = rootView.findViewById(R.id.swipe_target);
      if (swipeTarget == null) {
        id = R.id.swipe_target;
        break missingId;
      }

      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout = rootView.findViewById(R.id.swipe_to_load_message_layout);
      if (swipeToLoadMessageLayout == null) {
        id = R.id.swipe_to_load_message_layout;
        break missingId;
      }

      // Receives the nested binding objects rather than the raw include Views, matching the
      // constructor's parameter types.
      return new ActivityMessageCenterBinding((LinearLayout) rootView, clMessageEmptyLayout,
          binding_commonTopBar, binding_loadingFailureLayout, recyclerEmptySupportRecyclerView,
          swipeRefreshHeader, swipeTarget, swipeToLoadMessageLayout);
    }
    // When an include itself is missing, id holds the include's own id, for example
    // com.ralnoto.bjaf:id/common_top_bar, not the id of a view inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
