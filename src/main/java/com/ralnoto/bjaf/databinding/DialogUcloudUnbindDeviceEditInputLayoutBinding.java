/*
 * Wraps the dialog_ucloud_unbind_device_edit_input_layout layout and exposes its root LinearLayout
 * and eleven descendants as final fields. These are two buttons, a check box, a PasswordEditText,
 * an image, a nested LinearLayout, three text views and two plain views. inflate creates the view
 * tree and passes its root to bind. bind looks up all eleven IDs in a fixed order inside a labeled
 * block, leaves at the first missing one, and throws with that ID's resource name. Only a fully
 * resolved tree produces an instance, and its references are never reassigned after the
 * constructor runs.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class DialogUcloudUnbindDeviceEditInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final CheckBox cbEditInputPasswordVisible;

  /**
   * The view under et_edit_input must be a PasswordEditText or a subclass; any other type makes
   * the implicit cast in bind throw ClassCastException.
   */
  @NonNull
  public final PasswordEditText etEditInput;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final TextView tvDialogBaseContent;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final TextView tvForgetAccountPassword;

  /**
   * Typed as a plain View, so any view class declared under this ID is accepted.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Private, so bind is the only way to build an instance. Its twelve parameters follow the order
   * of the fields above, root first.
   */
  private DialogUcloudUnbindDeviceEditInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull CheckBox cbEditInputPasswordVisible, @NonNull PasswordEditText etEditInput,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llEditInputLayout,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull TextView tvForgetAccountPassword, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
    this.etEditInput = etEditInput;
    this.ivDelete = ivDelete;
    this.llEditInputLayout = llEditInputLayout;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.tvForgetAccountPassword = tvForgetAccountPassword;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attaching is
    // deferred so that bind gets the layout root.
    View root = inflater.inflate(R.layout.dialog_ucloud_unbind_device_edit_input_layout, parent, false);
    // Needs a non-null parent when true, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so at the error path it holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups follow field-name order. With several views absent, only the first one reached is
      // reported.
      id = R.id.btn_dialog_base_cancel;
      Button btnDialogBaseCancel = rootView.findViewById(id);
      if (btnDialogBaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_base_confirm;
      Button btnDialogBaseConfirm = rootView.findViewById(id);
      if (btnDialogBaseConfirm == null) {
        break missingId;
      }

      id = R.id.cb_edit_input_password_visible;
      CheckBox cbEditInputPasswordVisible = rootView.findViewById(id);
      if (cbEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_edit_input;
      PasswordEditText etEditInput = rootView.findViewById(id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_layout;
      LinearLayout llEditInputLayout = rootView.findViewById(id);
      if (llEditInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_content;
      TextView tvDialogBaseContent = rootView.findViewById(id);
      if (tvDialogBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = rootView.findViewById(id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_forget_account_password;
      TextView tvForgetAccountPassword = rootView.findViewById(id);
      if (tvForgetAccountPassword == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = rootView.findViewById(id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_vertical;
      View viewSplitDialogBaseVertical = rootView.findViewById(id);
      if (viewSplitDialogBaseVertical == null) {
        break missingId;
      }

      // Several arguments share a type (Button, TextView, View), so a reordering would still
      // compile but put views in the wrong fields. Keep this order matched to the constructor.
      return new DialogUcloudUnbindDeviceEditInputLayoutBinding((LinearLayout) rootView,
          btnDialogBaseCancel, btnDialogBaseConfirm, cbEditInputPasswordVisible, etEditInput,
          ivDelete, llEditInputLayout, tvDialogBaseContent, tvDialogBaseTitle,
          tvForgetAccountPassword, viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Example: if iv_delete is absent, the four earlier lookups succeed and id equals
    // R.id.iv_delete. The message then ends with that view's resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
