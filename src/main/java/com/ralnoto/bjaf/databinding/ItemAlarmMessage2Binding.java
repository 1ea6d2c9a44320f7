/*
 * Binds the views of the item_alarm_message2 layout to typed final fields so callers can reach
 * them without repeated lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind finds six child views by id and checks that each one is present. Only then does it
 * build the object through the private constructor. A root that is already inflated can be passed
 * straight to bind.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class ItemAlarmMessage2Binding implements ViewBinding {
  /**
   * Root of the layout, typed as ConstraintLayout because bind casts the given root to it; a root
   * of any other type makes that cast throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView ivAlarmThumb;

  @NonNull
  public final ImageView ivAlarmThumbSlect;

  @NonNull
  public final ImageView ivAlarmType;

  @NonNull
  public final ImageView ivCloudServiceVip;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAlarmType;

  /**
   * Private so that instances come only from bind, after every view has been checked as non-null.
   */
  private ItemAlarmMessage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundAngleImageView ivAlarmThumb, @NonNull ImageView ivAlarmThumbSlect,
      @NonNull ImageView ivAlarmType, @NonNull ImageView ivCloudServiceVip,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvAlarmType) {
    this.rootView = rootView;
    this.ivAlarmThumb = ivAlarmThumb;
    this.ivAlarmThumbSlect = ivAlarmThumbSlect;
    this.ivAlarmType = ivAlarmType;
    this.ivCloudServiceVip = ivCloudServiceVip;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmType = tvAlarmType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes produce matching layout params;
    // attaching is left to the addView call below, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_alarm_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmMessage2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing view breaks out of this block with id still set to its own id, so the
    // exception below names it; for example, if iv_alarm_thumb is found but iv_alarm_thumb_slect
    // is not, the message ends with the resource name of iv_alarm_thumb_slect.
    missingId: {
      id = R.id.iv_alarm_thumb;
      CustomRoundAngleImageView ivAlarmThumb = rootView.findViewById(id);
      if (ivAlarmThumb == null) {
        break missingId;
      }

      id = R.id.iv_alarm_thumb_slect;
      ImageView ivAlarmThumbSlect = rootView.findViewById(id);
      if (ivAlarmThumbSlect == null) {
        break missingId;
      }

      id = R.id.iv_alarm_type;
      ImageView ivAlarmType = rootView.findViewById(id);
      if (ivAlarmType == null) {
        break missingId;
      }

      id = R.id.iv_cloud_service_vip;
      ImageView ivCloudServiceVip = rootView.findViewById(id);
      if (ivCloudServiceVip == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = rootView.findViewById(id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = rootView.findViewById(id);
      if (tvAlarmType == null) {
        break missingId;
      }

      return new ItemAlarmMessage2Binding((ConstraintLayout) rootView, ivAlarmThumb,
          ivAlarmThumbSlect, ivAlarmType, ivCloudServiceVip, tvAlarmTime, tvAlarmType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
