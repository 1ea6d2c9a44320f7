/*
 * Binds a row with an add image and a time text under a RelativeLayout root. inflate loads
 * R.layout.item_add_alarm_custom_time_period and delegates to bind. bind requires
 * iv_add_custom_time and then txt_add_time, and builds the holder only when both are found.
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

public final class ItemAddAlarmCustomTimePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddCustomTime;

  @NonNull
  public final TextView txtAddTime;

  /**
   * Private constructor; bind is the only caller, so neither field is ever null.
   */
  private ItemAddAlarmCustomTimePeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddCustomTime, @NonNull TextView txtAddTime) {
    this.rootView = rootView;
    this.ivAddCustomTime = ivAddCustomTime;
    this.txtAddTime = txtAddTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed false so only the branch below adds the root, using params built from the
    // parent; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_add_alarm_custom_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_add_custom_time;
      ImageView ivAddCustomTime = rootView.findViewById(id);
      if (ivAddCustomTime == null) {
        break missingId;
      }

      id = R.id.txt_add_time;
      TextView txtAddTime = rootView.findViewById(id);
      if (txtAddTime == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the view given to bind is not a RelativeLayout.
      return new ItemAddAlarmCustomTimePeriodBinding((RelativeLayout) rootView, ivAddCustomTime,
          txtAddTime);
    }
    // Reached only through a break; id is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
