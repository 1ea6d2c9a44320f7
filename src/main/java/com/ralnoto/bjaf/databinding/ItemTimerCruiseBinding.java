/*
 * Gives typed, non-null access to an image view, two text views and a plain view of the
 * item_timer_cruise layout, whose root is a RelativeLayout. Both inflate overloads build the tree
 * and delegate to bind. bind looks up the four children by id in order and returns a holder, or
 * throws naming the first one it cannot find.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemTimerCruiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTimerCruisePtzx;

  @NonNull
  public final TextView tvTimerCruisePeriod;

  @NonNull
  public final TextView tvTimerCruisePtzx;

  @NonNull
  public final View viewSplit;

  private ItemTimerCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTimerCruisePtzx, @NonNull TextView tvTimerCruisePeriod,
      @NonNull TextView tvTimerCruisePtzx, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivTimerCruisePtzx = ivTimerCruisePtzx;
    this.tvTimerCruisePeriod = tvTimerCruisePeriod;
    this.tvTimerCruisePtzx = tvTimerCruisePtzx;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerCruiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The manual addView below keeps the return value as the layout
    // root, while parent, if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_timer_cruise, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerCruiseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first null, the break skips the return and reaches the throw with id unchanged. For
    // example, if the image view and tv_timer_cruise_period exist but tv_timer_cruise_ptzx does
    // not, that id is reported and view_split is never searched.
    missingId: {
      id = R.id.iv_timer_cruise_ptzx;
      ImageView ivTimerCruisePtzx = (ImageView) rootView.findViewById(id);
      if (ivTimerCruisePtzx == null) {
        break missingId;
      }

      id = R.id.tv_timer_cruise_period;
      TextView tvTimerCruisePeriod = (TextView) rootView.findViewById(id);
      if (tvTimerCruisePeriod == null) {
        break missingId;
      }

      id = R.id.tv_timer_cruise_ptzx;
      TextView tvTimerCruisePtzx = (TextView) rootView.findViewById(id);
      if (tvTimerCruisePtzx == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = rootView.findViewById(id);
      if (viewSplit == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if bind receives a root of another
      // type.
      return new ItemTimerCruiseBinding((RelativeLayout) rootView, ivTimerCruisePtzx,
          tvTimerCruisePeriod, tvTimerCruisePtzx, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
