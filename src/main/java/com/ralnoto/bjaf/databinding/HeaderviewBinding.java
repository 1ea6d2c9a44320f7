/*
 * Gives typed access to the header layout's image, LottieAnimationView and state text. inflate
 * loads R.layout.headerview and hands the root to bind, which checks that all three children exist
 * before building an instance whose root is a LinearLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class HeaderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LottieAnimationView lvTop;

  @NonNull
  public final TextView tvState;

  private HeaderviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTop,
      @NonNull LottieAnimationView lvTop, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.lvTop = lvTop;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so layout params come from the parent but the add happens only
    // below, and only when asked; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run iv_top, lv_top, tv_state; if lv_top alone is absent, id holds lv_top at the
    // break and tv_state is never searched.
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lv_top;
      LottieAnimationView lvTop = rootView.findViewById(id);
      if (lvTop == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout, or it throws
      // ClassCastException.
      return new HeaderviewBinding((LinearLayout) rootView, ivTop, lvTop, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
