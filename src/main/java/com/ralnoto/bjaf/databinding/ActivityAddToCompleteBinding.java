/*
 * Binds the activity_add_to_complete layout: a LinearLayout root with a FlowLayout and two
 * TextViews for finish and skip. The one-argument inflate returns a detached tree, while the
 * three-argument one may attach it to a parent. Both end in bind, which resolves the three ids in
 * order and fails on the first one missing.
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
import com.ralnoto.bjaf.ui.FlowLayout;

public final class ActivityAddToCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FlowLayout is the app's own widget class. The view with this id must be of that type, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSkip;

  private ActivityAddToCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull TextView tvFinish, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvFinish = tvFinish;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_to_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToCompleteBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // The order is flow_layout, tv_finish, tv_skip. For example, with flow_layout present but
    // tv_finish missing, the message names tv_finish and tv_skip is never checked.
    missingId: {
      id = R.id.flow_layout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityAddToCompleteBinding((LinearLayout) rootView, flowLayout, tvFinish, tvSkip);
    }
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
