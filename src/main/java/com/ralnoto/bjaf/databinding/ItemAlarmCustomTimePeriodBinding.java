/*
 * Binds a row with a checkbox, a delete image, an inner LinearLayout and an alarm time text under
 * a RelativeLayout root. inflate loads R.layout.item_alarm_custom_time_period and calls bind. bind
 * looks up cb_open_custom_time, iv_delete_custom_time, ll_open_custom_time and txt_alarm_time in
 * that order. Only when all four exist does it call the private constructor, so every public field
 * refers to a found view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemAlarmCustomTimePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOpenCustomTime;

  @NonNull
  public final ImageView ivDeleteCustomTime;

  @NonNull
  public final LinearLayout llOpenCustomTime;

  @NonNull
  public final TextView txtAlarmTime;

  /**
   * Stores the four views bind found; being private, it is never reached from outside with
   * unchecked arguments.
   */
  private ItemAlarmCustomTimePeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbOpenCustomTime, @NonNull ImageView ivDeleteCustomTime,
      @NonNull LinearLayout llOpenCustomTime, @NonNull TextView txtAlarmTime) {
    this.rootView = rootView;
    this.cbOpenCustomTime = cbOpenCustomTime;
    this.ivDeleteCustomTime = ivDeleteCustomTime;
    this.llOpenCustomTime = llOpenCustomTime;
    this.txtAlarmTime = txtAlarmTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the row's root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; adding it is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_alarm_custom_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmCustomTimePeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If only ll_open_custom_time is absent, the first two lookups pass, id holds
    // ll_open_custom_time at the break, and txt_alarm_time is never searched.
    missingId: {
      id = R.id.cb_open_custom_time;
      CheckBox cbOpenCustomTime = rootView.findViewById(id);
      if (cbOpenCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_delete_custom_time;
      ImageView ivDeleteCustomTime = rootView.findViewById(id);
      if (ivDeleteCustomTime == null) {
        break missingId;
      }

      id = R.id.ll_open_custom_time;
      LinearLayout llOpenCustomTime = rootView.findViewById(id);
      if (llOpenCustomTime == null) {
        break missingId;
      }

      id = R.id.txt_alarm_time;
      TextView txtAlarmTime = rootView.findViewById(id);
      if (txtAlarmTime == null) {
        break missingId;
      }

      return new ItemAlarmCustomTimePeriodBinding((RelativeLayout) rootView, cbOpenCustomTime,
          ivDeleteCustomTime, llOpenCustomTime, txtAlarmTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
