/*
 * Binds the three views of the item_alarm_plan layout, which has a LinearLayout root, to final
 * fields. Both inflate overloads create the layout and pass the root to bind. bind looks up
 * tv_state, tv_time_range and view_state in that order and builds the object only when all three
 * exist.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemAlarmPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final View viewState;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private ItemAlarmPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvState,
      @NonNull TextView tvTimeRange, @NonNull View viewState) {
    this.rootView = rootView;
    this.tvState = tvState;
    this.tvTimeRange = tvTimeRange;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the addView call below controls attachment; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_alarm_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in order and the first null jumps past the return, so the order decides which id
    // is reported; if both tv_time_range and view_state are absent, only tv_time_range is named.
    missingId: {
      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = rootView.findViewById(id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.view_state;
      View viewState = rootView.findViewById(id);
      if (viewState == null) {
        break missingId;
      }

      return new ItemAlarmPlanBinding((LinearLayout) rootView, tvState, tvTimeRange, viewState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
