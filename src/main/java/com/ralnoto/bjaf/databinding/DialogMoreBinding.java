/*
 * Wraps an inflated dialog_more layout in an object whose final fields point to its icons, text
 * labels and row containers. The inflate overloads build the view tree and hand its root to bind.
 * bind checks eight child ids in a fixed order and returns a binding only when all of them
 * resolve. Any absent id ends in a NullPointerException that names it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  private DialogMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRedDot,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShare, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlSetting,
      @NonNull TextView tvSetting, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivRedDot = ivRedDot;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.llDelete = llDelete;
    this.llShare = llShare;
    this.rlSetting = rlSetting;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it. Attaching is left to the
    // addView call, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is declared outside the block so its last value survives a break. If ll_delete and
    // tv_share are both absent, the exception names ll_delete, because it is checked earlier.
    missingId: {
      id = R.id.iv_red_dot;
      ImageView ivRedDot = rootView.findViewById(id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      // Each lookup also casts the result to the field's type, so a view with the right id but a
      // different class throws ClassCastException rather than taking this error path.
      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast to LinearLayout makes a LinearLayout root a precondition of bind, matching the
      // type that getRoot returns.
      return new DialogMoreBinding((LinearLayout) rootView, ivRedDot, ivSetting, ivShare, llDelete,
          llShare, rlSetting, tvSetting, tvShare);
    }
    // Reached only by a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
