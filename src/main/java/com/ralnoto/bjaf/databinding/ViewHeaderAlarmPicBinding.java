/*
 * Inflates or wraps the view_header_alarm_pic layout and keeps typed references to its icon,
 * progress bar and status label. bind resolves the three children in that order and builds the
 * holder only if all are present, and otherwise throws naming the first absent id; getRoot returns
 * the RelativeLayout root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ViewHeaderAlarmPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRefreshIcon;

  @NonNull
  public final ProgressBar pbRefreshProgressBar;

  @NonNull
  public final TextView tvRefreshStatus;

  /**
   * Private, so every instance comes from bind with all three children already checked for null.
   */
  private ViewHeaderAlarmPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRefreshIcon, @NonNull ProgressBar pbRefreshProgressBar,
      @NonNull TextView tvRefreshStatus) {
    this.rootView = rootView;
    this.ivRefreshIcon = ivRefreshIcon;
    this.pbRefreshProgressBar = pbRefreshProgressBar;
    this.tvRefreshStatus = tvRefreshStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_header_alarm_pic, parent, false);
    if (attachToParent) {
      // Added only after inflation has returned the layout root; parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block with break replaces nested ifs: any null lookup exits straight to the throw,
    // with id holding the failing id.
    missingId: {
      id = R.id.iv_refresh_icon;
      ImageView ivRefreshIcon = rootView.findViewById(id);
      if (ivRefreshIcon == null) {
        break missingId;
      }

      id = R.id.pb_refresh_progress_bar;
      ProgressBar pbRefreshProgressBar = rootView.findViewById(id);
      if (pbRefreshProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_refresh_status;
      TextView tvRefreshStatus = rootView.findViewById(id);
      if (tvRefreshStatus == null) {
        break missingId;
      }

      return new ViewHeaderAlarmPicBinding((RelativeLayout) rootView, ivRefreshIcon,
          pbRefreshProgressBar, tvRefreshStatus);
    }
    // The message joins a fixed prefix and the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
