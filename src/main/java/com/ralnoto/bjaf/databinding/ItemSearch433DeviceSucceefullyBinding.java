/*
 * Holds the three views of the item_search_433_device_succeefully layout, one of them an
 * app-defined RoundTextView. Both inflate overloads end in bind, which finds each view by ID
 * within the tree and throws a NullPointerException naming the first ID it cannot find. The root
 * RelativeLayout is stored only for getRoot().
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.RoundTextView;

public final class ItemSearch433DeviceSucceefullyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RoundTextView, so the view under txt_433_alarm_config must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView txt433AlarmConfig;

  @NonNull
  public final TextView txt433AlarmDeviceId;

  @NonNull
  public final TextView txt433AlarmId;

  private ItemSearch433DeviceSucceefullyBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView txt433AlarmConfig, @NonNull TextView txt433AlarmDeviceId,
      @NonNull TextView txt433AlarmId) {
    this.rootView = rootView;
    this.txt433AlarmConfig = txt433AlarmConfig;
    this.txt433AlarmDeviceId = txt433AlarmDeviceId;
    this.txt433AlarmId = txt433AlarmId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull
  public static ItemSearch433DeviceSucceefullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearch433DeviceSucceefullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_433_device_succeefully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearch433DeviceSucceefullyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches the root and its descendants. A null result breaks out with id set to
    // the ID just tried, so exactly one missing ID is ever reported.
    missingId: {
      id = R.id.txt_433_alarm_config;
      RoundTextView txt433AlarmConfig = rootView.findViewById(id);
      if (txt433AlarmConfig == null) {
        break missingId;
      }

      id = R.id.txt_433_alarm_device_id;
      TextView txt433AlarmDeviceId = rootView.findViewById(id);
      if (txt433AlarmDeviceId == null) {
        break missingId;
      }

      id = R.id.txt_433_alarm_id;
      TextView txt433AlarmId = rootView.findViewById(id);
      if (txt433AlarmId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups pass.
      return new ItemSearch433DeviceSucceefullyBinding((RelativeLayout) rootView, txt433AlarmConfig,
          txt433AlarmDeviceId, txt433AlarmId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
