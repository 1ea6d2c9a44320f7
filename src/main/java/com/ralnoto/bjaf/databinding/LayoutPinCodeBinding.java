/*
 * Binds the PIN-code layout, whose root is a RelativeLayout, exposing one EditText and four
 * TextViews as final fields. inflate builds the view tree and hands it to bind, which checks each
 * child in a fixed order and constructs the binding only when none is missing; otherwise it throws
 * a NullPointerException naming the first absent ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutPinCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPinCode;

  @NonNull
  public final TextView tvPinCode1;

  @NonNull
  public final TextView tvPinCode2;

  @NonNull
  public final TextView tvPinCode3;

  @NonNull
  public final TextView tvPinCode4;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private LayoutPinCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPinCode,
      @NonNull TextView tvPinCode1, @NonNull TextView tvPinCode2, @NonNull TextView tvPinCode3,
      @NonNull TextView tvPinCode4) {
    this.rootView = rootView;
    this.etPinCode = etPinCode;
    this.tvPinCode1 = tvPinCode1;
    this.tvPinCode2 = tvPinCode2;
    this.tvPinCode3 = tvPinCode3;
    this.tvPinCode4 = tvPinCode4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; passing the parent only supplies layout params, and the
    // explicit addView performs the attach when requested.
    View root = inflater.inflate(R.layout.layout_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The EditText is looked up first, so if it and a TextView are both absent the message names
      // et_pin_code.
      id = R.id.et_pin_code;
      EditText etPinCode = rootView.findViewById(id);
      if (etPinCode == null) {
        break missingId;
      }

      id = R.id.tv_pin_code1;
      TextView tvPinCode1 = rootView.findViewById(id);
      if (tvPinCode1 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code2;
      TextView tvPinCode2 = rootView.findViewById(id);
      if (tvPinCode2 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code3;
      TextView tvPinCode3 = rootView.findViewById(id);
      if (tvPinCode3 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code4;
      TextView tvPinCode4 = rootView.findViewById(id);
      if (tvPinCode4 == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a different root type throws
      // ClassCastException here even though every child was found.
      return new LayoutPinCodeBinding((RelativeLayout) rootView, etPinCode, tvPinCode1, tvPinCode2,
          tvPinCode3, tvPinCode4);
    }
    // id still holds the failing lookup's ID because each assignment precedes its findViewById
    // call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
