/*
 * Binds the dialog_pay_password layout to a back icon, a PasswordView from the app's own ui
 * package and a TextView for the forgotten-password link. Both inflate paths end in bind, which
 * resolves the three camelCase ids in order. bind builds the binding only when all of them exist
 * and otherwise throws an error that names the first absent id.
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
import com.ralnoto.bjaf.ui.PasswordView;

public final class DialogPayPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBacktrack;

  @NonNull
  public final PasswordView psdEditText;

  @NonNull
  public final TextView tvForgetPassword;

  private DialogPayPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBacktrack,
      @NonNull PasswordView psdEditText, @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.ivBacktrack = ivBacktrack;
    this.psdEditText = psdEditText;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout parameters apply; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout parameters; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayPasswordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup lands after this block, where id names the view that was not found.
    missingId: {
      id = R.id.ivBacktrack;
      ImageView ivBacktrack = rootView.findViewById(id);
      if (ivBacktrack == null) {
        break missingId;
      }

      id = R.id.psdEditText;
      // findViewById's generic return is assigned to PasswordView, so a different view class under
      // psdEditText throws ClassCastException instead of being reported as missing.
      PasswordView psdEditText = rootView.findViewById(id);
      if (psdEditText == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogPayPasswordBinding((LinearLayout) rootView, ivBacktrack, psdEditText,
          tvForgetPassword);
    }
    // The full resource name, in package:type/entry form, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
