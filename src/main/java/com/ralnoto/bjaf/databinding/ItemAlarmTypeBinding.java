/*
 * Binds the item_alarm_type layout, a LinearLayout with two ImageViews and one TextView, to final
 * fields. inflate creates the layout and defers to bind. bind finds iv_alarm_icon, iv_alarm_open
 * and tv_alarm_type in turn and throws on the first one that is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmIcon;

  @NonNull
  public final ImageView ivAlarmOpen;

  @NonNull
  public final TextView tvAlarmType;

  /**
   * Private, so bind is the only path that creates an instance, and it does so only after checking
   * every view.
   */
  private ItemAlarmTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlarmIcon,
      @NonNull ImageView ivAlarmOpen, @NonNull TextView tvAlarmType) {
    this.rootView = rootView;
    this.ivAlarmIcon = ivAlarmIcon;
    this.ivAlarmOpen = ivAlarmOpen;
    this.tvAlarmType = tvAlarmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when it is true, the root is added with
    // addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A labelled block stands in for nested ifs: each null check breaks out to the throw, and
    // reaching the return means all three views were found.
    missingId: {
      id = R.id.iv_alarm_icon;
      ImageView ivAlarmIcon = rootView.findViewById(id);
      if (ivAlarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_alarm_open;
      ImageView ivAlarmOpen = rootView.findViewById(id);
      if (ivAlarmOpen == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = rootView.findViewById(id);
      if (tvAlarmType == null) {
        break missingId;
      }

      return new ItemAlarmTypeBinding((LinearLayout) rootView, ivAlarmIcon, ivAlarmOpen,
          tvAlarmType);
    }
    // Reached only through a break, with id set to the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
