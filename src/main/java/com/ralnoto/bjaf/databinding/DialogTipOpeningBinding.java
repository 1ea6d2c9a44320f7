/*
 * Wraps the dialog_tip_opening layout, exposing its root LinearLayout, an ImageView and a TextView
 * as final fields. inflate creates the tree and passes its root to bind. bind resolves both
 * children by ID and throws when one is missing, so no instance is built over a partial tree.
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

public final class DialogTipOpeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final TextView tvYes;

  private DialogTipOpeningBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNo,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivNo = ivNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below, so bind still receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_tip_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipOpeningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_no is checked first, so if both views are missing the error names iv_no.
      id = R.id.iv_no;
      ImageView ivNo = rootView.findViewById(id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTipOpeningBinding((LinearLayout) rootView, ivNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
