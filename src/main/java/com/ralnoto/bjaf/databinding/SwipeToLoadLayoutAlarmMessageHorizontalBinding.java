/*
 * Wraps swipe_to_load_layout_alarm_message_horizontal, whose root is a
 * SwipeToLoadLayoutRecyclerEmptyViewSupport holding a refresh header, a load-more footer, a swipe
 * target container, an empty-state LinearLayout and a RecyclerViewEmptySupport list. inflate
 * creates the tree and passes it to bind. bind resolves the five child ids in turn and throws a
 * NullPointerException naming the first one absent. The root is exposed twice, through getRoot and
 * through swipeToLoadLayoutAlarmMessageHorizontal.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.AlarmPicFooterView;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class SwipeToLoadLayoutAlarmMessageHorizontalBinding implements ViewBinding {
  /**
   * Same instance as swipeToLoadLayoutAlarmMessageHorizontal; bind passes the root for both.
   */
  @NonNull
  private final SwipeToLoadLayoutRecyclerEmptyViewSupport rootView;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  /**
   * Not found by id; bind fills it with the root view itself, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal;

  private SwipeToLoadLayoutAlarmMessageHorizontalBinding(
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport rootView,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal) {
    this.rootView = rootView;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutAlarmMessageHorizontal = swipeToLoadLayoutAlarmMessageHorizontal;
  }

  @Override
  @NonNull
  public SwipeToLoadLayoutRecyclerEmptyViewSupport getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params built for the root; attachment, if any, is the
    // explicit addView below.
    View root = inflater.inflate(R.layout.swipe_to_load_layout_alarm_message_horizontal, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order empty view, recycler view, footer, header, swipe_target. If the
    // footer is missing, id is left at R.id.swipe_load_more_footer, and the header and target are
    // never searched.
    missingId: {
      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
      if (recyclerEmptySupportEmptyView == null) {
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

      // The root is cast only after all five lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error. The constructor call below
      // casts the same reference again.
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal = (SwipeToLoadLayoutRecyclerEmptyViewSupport) rootView;

      return new SwipeToLoadLayoutAlarmMessageHorizontalBinding((SwipeToLoadLayoutRecyclerEmptyViewSupport) rootView, recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget, swipeToLoadLayoutAlarmMessageHorizontal);
    }
    // Reached only by a break; getResourceName turns the stored int into the full resource name
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
