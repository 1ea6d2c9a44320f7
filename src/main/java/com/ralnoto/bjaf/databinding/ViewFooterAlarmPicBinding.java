/*
 * Inflates or wraps the view_footer_alarm_pic layout and exposes its progress bar and status
 * label. inflate turns the layout into a view tree, optionally appends it to a parent, and passes
 * the root to bind, which finds both children and wraps them with the RelativeLayout root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ViewFooterAlarmPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoadMoreProgressBar;

  @NonNull
  public final TextView tvLoadMoreStatus;

  private ViewFooterAlarmPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoadMoreProgressBar, @NonNull TextView tvLoadMoreStatus) {
    this.rootView = rootView;
    this.pbLoadMoreProgressBar = pbLoadMoreProgressBar;
    this.tvLoadMoreStatus = tvLoadMoreStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterAlarmPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-based layout params; a caller that adds it
    // later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterAlarmPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_footer_alarm_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterAlarmPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the throw below can name it; for example, a missing
      // tv_load_more_status leaves id set to that resource.
      id = R.id.pb_load_more_progress_bar;
      ProgressBar pbLoadMoreProgressBar = rootView.findViewById(id);
      if (pbLoadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_load_more_status;
      TextView tvLoadMoreStatus = rootView.findViewById(id);
      if (tvLoadMoreStatus == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a RelativeLayout.
      return new ViewFooterAlarmPicBinding((RelativeLayout) rootView, pbLoadMoreProgressBar,
          tvLoadMoreStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
