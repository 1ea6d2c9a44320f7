/*
 * Binds the list item layout with a dot image, an inner RelativeLayout and a device name text,
 * rooted at a ConstraintLayout. inflate loads R.layout.item_433_alarm_device_list and calls bind,
 * which checks that each child exists, in a fixed order, before constructing the holder. The
 * fields are final, so a holder stays tied to the single view it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class Item433AlarmDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmOpenDot;

  @NonNull
  public final RelativeLayout rl433DeviceItemLayout;

  @NonNull
  public final TextView txtDevName;

  private Item433AlarmDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmOpenDot, @NonNull RelativeLayout rl433DeviceItemLayout,
      @NonNull TextView txtDevName) {
    this.rootView = rootView;
    this.alarmOpenDot = alarmOpenDot;
    this.rl433DeviceItemLayout = rl433DeviceItemLayout;
    this.txtDevName = txtDevName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item433AlarmDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item433AlarmDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params of the parent's type
    // without adding it; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_433_alarm_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item433AlarmDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is alarm_open_dot, rl_433_device_item_layout, txt_dev_name; the first null breaks out
    // with id still set to it.
    missingId: {
      id = R.id.alarm_open_dot;
      ImageView alarmOpenDot = rootView.findViewById(id);
      if (alarmOpenDot == null) {
        break missingId;
      }

      id = R.id.rl_433_device_item_layout;
      RelativeLayout rl433DeviceItemLayout = rootView.findViewById(id);
      if (rl433DeviceItemLayout == null) {
        break missingId;
      }

      id = R.id.txt_dev_name;
      TextView txtDevName = rootView.findViewById(id);
      if (txtDevName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout.
      return new Item433AlarmDeviceListBinding((ConstraintLayout) rootView, alarmOpenDot,
          rl433DeviceItemLayout, txtDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
