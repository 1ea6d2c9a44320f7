/*
 * Wraps the activity_my_message layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate methods build the view tree and end in bind; bind can also be
 * called on a tree that already exists. bind resolves each required ID once, wraps the included
 * top bar in its own binding, and passes the results to the private constructor. A missing view
 * makes bind throw, so every instance it returns has all fields set.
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
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class ActivityMyMessageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its LinearLayout type matches the cast that bind applies to the
   * view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the CommonTopBarBinding built from the view with ID common_top_bar, not that view
   * itself.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage;

  private ActivityMyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutMyMessage = swipeToLoadLayoutMyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to build LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when a parent is given: the parent still supplies LayoutParams,
    // and any attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_my_message, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessageBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, and id still holds the ID
    // that failed; on success the block returns before reaching the code after it.
    missingId: {
      View commonTopBar;
      id = R.id.common_top_bar;
      commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing include is reported here under
      // common_top_bar.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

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

      id = R.id.swipe_to_load_layout_my_message;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage = rootView.findViewById(id);
      if (swipeToLoadLayoutMyMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout, even when every child
      // was found.
      return new ActivityMyMessageBinding((LinearLayout) rootView, binding_commonTopBar,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeRefreshHeader,
          swipeTarget, swipeToLoadLayoutMyMessage);
    }
    // getResourceName gives the full package:type/entry name, so a tree lacking swipe_target
    // yields a message ending in id/swipe_target.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
