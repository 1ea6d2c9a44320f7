/*
 * Binds the view_timer_period_footer layout, a LinearLayout root with one required TextView,
 * tv_add_timer_time. inflate creates the root, attaches it if asked, and passes it to bind. bind
 * finds the child or throws a NullPointerException naming its id.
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

public final class ViewTimerPeriodFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddTimerTime;

  /**
   * Private, so bind is the only entry point and the TextView is non-null once an instance exists.
   */
  private ViewTimerPeriodFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddTimerTime) {
    this.rootView = rootView;
    this.tvAddTimerTime = tvAddTimerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimerPeriodFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimerPeriodFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the new root rather than the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_timer_period_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerPeriodFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_add_timer_time;
      TextView tvAddTimerTime = rootView.findViewById(id);
      // On a null lookup, id still holds tv_add_timer_time, which the message below reports.
      if (tvAddTimerTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after the child has
      // been found.
      return new ViewTimerPeriodFooterBinding((LinearLayout) rootView, tvAddTimerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
