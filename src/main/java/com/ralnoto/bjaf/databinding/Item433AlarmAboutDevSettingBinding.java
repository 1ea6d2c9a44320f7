/*
 * Binds one row layout holding a check image and a text label, typed with a RelativeLayout root.
 * Both inflate overloads end in bind, which requires both child ids to be present and otherwise
 * throws naming the first one missing.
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

public final class Item433AlarmAboutDevSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv433AlarmSettingCheck;

  @NonNull
  public final TextView txt433AlarmSettingItem;

  /**
   * Private: instances come only from bind, so both fields are known non-null.
   */
  private Item433AlarmAboutDevSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iv433AlarmSettingCheck, @NonNull TextView txt433AlarmSettingItem) {
    this.rootView = rootView;
    this.iv433AlarmSettingCheck = iv433AlarmSettingCheck;
    this.txt433AlarmSettingItem = txt433AlarmSettingItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params on the row's root are not built and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_433_alarm_about_dev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The check image is looked up before the label, so when both are absent the error names
    // iv_433_alarm_setting_check.
    missingId: {
      id = R.id.iv_433_alarm_setting_check;
      ImageView iv433AlarmSettingCheck = rootView.findViewById(id);
      if (iv433AlarmSettingCheck == null) {
        break missingId;
      }

      id = R.id.txt_433_alarm_setting_item;
      TextView txt433AlarmSettingItem = rootView.findViewById(id);
      if (txt433AlarmSettingItem == null) {
        break missingId;
      }

      return new Item433AlarmAboutDevSettingBinding((RelativeLayout) rootView,
          iv433AlarmSettingCheck, txt433AlarmSettingItem);
    }
    // id holds the id that failed; its full resource name is joined to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
