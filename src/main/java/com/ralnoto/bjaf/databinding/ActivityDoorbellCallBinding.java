/*
 * Gives typed access to the nine views of the activity_doorbell_call layout, whose root must be a
 * ConstraintLayout. The inflate overloads inflate that resource without attaching it, add the root
 * to a parent when asked, and pass it to bind. bind looks the IDs up in a fixed order and hands
 * them all to the private constructor, so a binding is returned only when every view was found.
 * Otherwise the first missing ID in lookup order is named in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class ActivityDoorbellCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the result of findViewById to this type without a check, so the view with ID
   * iv_alarm_img must be a CustomRoundAngleImageView or a subclass; any other type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CustomRoundAngleImageView ivAlarmImg;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final LottieAnimationView lavAnswerBg;

  @NonNull
  public final TextView tvAnwser;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Reachable only from bind, after all nine views were found non-null.
   */
  private ActivityDoorbellCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundAngleImageView ivAlarmImg, @NonNull ImageView ivAnswer,
      @NonNull ImageView ivCancel, @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivReply,
      @NonNull LottieAnimationView lavAnswerBg, @NonNull TextView tvAnwser,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivAlarmImg = ivAlarmImg;
    this.ivAnswer = ivAnswer;
    this.ivCancel = ivCancel;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivReply = ivReply;
    this.lavAnswerBg = lavAnswerBg;
    this.tvAnwser = tvAnwser;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root gets no
    // LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so this call returns the layout's root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_doorbell_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always searches the inflated root, whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from any null check skips the return and lands on the throw below.
    missingId: {
      id = R.id.iv_alarm_img;
      CustomRoundAngleImageView ivAlarmImg = rootView.findViewById(id);
      if (ivAlarmImg == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = rootView.findViewById(id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView ivReply = rootView.findViewById(id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.lav_answer_bg;
      LottieAnimationView lavAnswerBg = rootView.findViewById(id);
      if (lavAnswerBg == null) {
        break missingId;
      }

      id = R.id.tv_anwser;
      TextView tvAnwser = rootView.findViewById(id);
      if (tvAnwser == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root handed to bind must be a ConstraintLayout; any other type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityDoorbellCallBinding((ConstraintLayout) rootView, ivAlarmImg, ivAnswer,
          ivCancel, ivDeviceIcon, ivReply, lavAnswerBg, tvAnwser, tvDeviceId, tvDeviceName);
    }
    // Example: if only iv_reply is absent, the four lookups before it succeed, id holds
    // R.id.iv_reply, and the message ends with a name of the form package:id/iv_reply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
