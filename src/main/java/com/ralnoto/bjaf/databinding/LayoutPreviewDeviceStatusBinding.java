/*
 * Binds the device-status preview layout: two Guidelines plus four numbered sets, 01 to 04, of
 * connecting ImageViews, LottieAnimationViews, LinearLayouts, status TextViews and tip TextViews.
 * inflate creates the tree and calls bind, which takes the root as a ConstraintLayout, looks up
 * twenty-two children by ID and only then calls the private constructor. The root is stored twice,
 * as rootView and as clPreviewDeviceStatusRoot, so both fields refer to the same object. A missing
 * child stops binding with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class LayoutPreviewDeviceStatusBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object is also exposed publicly as
   * clPreviewDeviceStatusRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind assigns the root itself here, so it needs no lookup and can never be the
   * reported missing view.
   */
  @NonNull
  public final ConstraintLayout clPreviewDeviceStatusRoot;

  /**
   * Guidelines are ConstraintLayout helpers; they are looked up like any other child and must be
   * present for binding to succeed.
   */
  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  @NonNull
  public final ImageView ivConnecting01;

  @NonNull
  public final ImageView ivConnecting02;

  @NonNull
  public final ImageView ivConnecting03;

  @NonNull
  public final ImageView ivConnecting04;

  /**
   * Views from the Lottie library; bind only finds them and does not start or configure any
   * animation.
   */
  @NonNull
  public final LottieAnimationView lavConnecting01;

  @NonNull
  public final LottieAnimationView lavConnecting02;

  @NonNull
  public final LottieAnimationView lavConnecting03;

  @NonNull
  public final LottieAnimationView lavConnecting04;

  @NonNull
  public final LinearLayout llDeviceStatus01;

  @NonNull
  public final LinearLayout llDeviceStatus02;

  @NonNull
  public final LinearLayout llDeviceStatus03;

  @NonNull
  public final LinearLayout llDeviceStatus04;

  @NonNull
  public final TextView tvDeviceStatus01;

  @NonNull
  public final TextView tvDeviceStatus02;

  @NonNull
  public final TextView tvDeviceStatus03;

  @NonNull
  public final TextView tvDeviceStatus04;

  @NonNull
  public final TextView tvTip01;

  @NonNull
  public final TextView tvTip02;

  @NonNull
  public final TextView tvTip03;

  @NonNull
  public final TextView tvTip04;

  /**
   * Takes all twenty-four references in field order; only bind calls it, after every child lookup
   * has returned non-null.
   */
  private LayoutPreviewDeviceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewDeviceStatusRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull ImageView ivConnecting01, @NonNull ImageView ivConnecting02,
      @NonNull ImageView ivConnecting03, @NonNull ImageView ivConnecting04,
      @NonNull LottieAnimationView lavConnecting01, @NonNull LottieAnimationView lavConnecting02,
      @NonNull LottieAnimationView lavConnecting03, @NonNull LottieAnimationView lavConnecting04,
      @NonNull LinearLayout llDeviceStatus01, @NonNull LinearLayout llDeviceStatus02,
      @NonNull LinearLayout llDeviceStatus03, @NonNull LinearLayout llDeviceStatus04,
      @NonNull TextView tvDeviceStatus01, @NonNull TextView tvDeviceStatus02,
      @NonNull TextView tvDeviceStatus03, @NonNull TextView tvDeviceStatus04,
      @NonNull TextView tvTip01, @NonNull TextView tvTip02, @NonNull TextView tvTip03,
      @NonNull TextView tvTip04) {
    this.rootView = rootView;
    this.clPreviewDeviceStatusRoot = clPreviewDeviceStatusRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.ivConnecting01 = ivConnecting01;
    this.ivConnecting02 = ivConnecting02;
    this.ivConnecting03 = ivConnecting03;
    this.ivConnecting04 = ivConnecting04;
    this.lavConnecting01 = lavConnecting01;
    this.lavConnecting02 = lavConnecting02;
    this.lavConnecting03 = lavConnecting03;
    this.lavConnecting04 = lavConnecting04;
    this.llDeviceStatus01 = llDeviceStatus01;
    this.llDeviceStatus02 = llDeviceStatus02;
    this.llDeviceStatus03 = llDeviceStatus03;
    this.llDeviceStatus04 = llDeviceStatus04;
    this.tvDeviceStatus01 = tvDeviceStatus01;
    this.tvDeviceStatus02 = tvDeviceStatus02;
    this.tvDeviceStatus03 = tvDeviceStatus03;
    this.tvDeviceStatus04 = tvDeviceStatus04;
    this.tvTip01 = tvTip01;
    this.tvTip02 = tvTip02;
    this.tvTip03 = tvTip03;
    this.tvTip04 = tvTip04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewDeviceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached tree with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself; attaching, when
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_preview_device_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewDeviceStatusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout clPreviewDeviceStatusRoot = (ConstraintLayout) rootView;

      // Each id assignment comes before its lookup so that the value left in id after a break
      // names the view that was not found.
      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = rootView.findViewById(id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = rootView.findViewById(id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      // Lookups proceed by kind and then by number: all four ImageViews, then Lottie views,
      // containers, status texts and tips; with several views missing the first in this order is
      // named, e.g. if ll_device_status_02 and tv_tip_01 are both absent the message names
      // ll_device_status_02.
      id = R.id.iv_connecting_01;
      ImageView ivConnecting01 = rootView.findViewById(id);
      if (ivConnecting01 == null) {
        break missingId;
      }

      id = R.id.iv_connecting_02;
      ImageView ivConnecting02 = rootView.findViewById(id);
      if (ivConnecting02 == null) {
        break missingId;
      }

      id = R.id.iv_connecting_03;
      ImageView ivConnecting03 = rootView.findViewById(id);
      if (ivConnecting03 == null) {
        break missingId;
      }

      id = R.id.iv_connecting_04;
      ImageView ivConnecting04 = rootView.findViewById(id);
      if (ivConnecting04 == null) {
        break missingId;
      }

      // If the view under this ID is not a LottieAnimationView, the generic findViewById result
      // fails the assignment with ClassCastException rather than the missing-view exception.
      id = R.id.lav_connecting_01;
      LottieAnimationView lavConnecting01 = rootView.findViewById(id);
      if (lavConnecting01 == null) {
        break missingId;
      }

      id = R.id.lav_connecting_02;
      LottieAnimationView lavConnecting02 = rootView.findViewById(id);
      if (lavConnecting02 == null) {
        break missingId;
      }

      id = R.id.lav_connecting_03;
      LottieAnimationView lavConnecting03 = rootView.findViewById(id);
      if (lavConnecting03 == null) {
        break missingId;
      }

      id = R.id.lav_connecting_04;
      LottieAnimationView lavConnecting04 = rootView.findViewById(id);
      if (lavConnecting04 == null) {
        break missingId;
      }

      id = R.id.ll_device_status_01;
      LinearLayout llDeviceStatus01 = rootView.findViewById(id);
      if (llDeviceStatus01 == null) {
        break missingId;
      }

      id = R.id.ll_device_status_02;
      LinearLayout llDeviceStatus02 = rootView.findViewById(id);
      if (llDeviceStatus02 == null) {
        break missingId;
      }

      id = R.id.ll_device_status_03;
      LinearLayout llDeviceStatus03 = rootView.findViewById(id);
      if (llDeviceStatus03 == null) {
        break missingId;
      }

      id = R.id.ll_device_status_04;
      LinearLayout llDeviceStatus04 = rootView.findViewById(id);
      if (llDeviceStatus04 == null) {
        break missingId;
      }

      id = R.id.tv_device_status_01;
      TextView tvDeviceStatus01 = rootView.findViewById(id);
      if (tvDeviceStatus01 == null) {
        break missingId;
      }

      id = R.id.tv_device_status_02;
      TextView tvDeviceStatus02 = rootView.findViewById(id);
      if (tvDeviceStatus02 == null) {
        break missingId;
      }

      id = R.id.tv_device_status_03;
      TextView tvDeviceStatus03 = rootView.findViewById(id);
      if (tvDeviceStatus03 == null) {
        break missingId;
      }

      id = R.id.tv_device_status_04;
      TextView tvDeviceStatus04 = rootView.findViewById(id);
      if (tvDeviceStatus04 == null) {
        break missingId;
      }

      id = R.id.tv_tip_01;
      TextView tvTip01 = rootView.findViewById(id);
      if (tvTip01 == null) {
        break missingId;
      }

      id = R.id.tv_tip_02;
      TextView tvTip02 = rootView.findViewById(id);
      if (tvTip02 == null) {
        break missingId;
      }

      id = R.id.tv_tip_03;
      TextView tvTip03 = rootView.findViewById(id);
      if (tvTip03 == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-two children exist and construction can proceed.
      id = R.id.tv_tip_04;
      TextView tvTip04 = rootView.findViewById(id);
      if (tvTip04 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; swapping two same-typed
      // arguments, such as two TextViews, would compile but bind the wrong views.
      return new LayoutPreviewDeviceStatusBinding((ConstraintLayout) rootView,
          clPreviewDeviceStatusRoot, glVideoHorizontalMulti, glVideoVerticalMulti, ivConnecting01,
          ivConnecting02, ivConnecting03, ivConnecting04, lavConnecting01, lavConnecting02,
          lavConnecting03, lavConnecting04, llDeviceStatus01, llDeviceStatus02, llDeviceStatus03,
          llDeviceStatus04, tvDeviceStatus01, tvDeviceStatus02, tvDeviceStatus03, tvDeviceStatus04,
          tvTip01, tvTip02, tvTip03, tvTip04);
    }
    // getResourceName yields the qualified name, e.g. a text ending in id/tv_tip_03 when that
    // lookup failed; the thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
