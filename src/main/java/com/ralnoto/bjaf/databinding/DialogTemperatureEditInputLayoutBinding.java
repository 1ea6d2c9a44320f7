/*
 * Binds a ConstraintLayout-rooted dialog with a title, a single-value input row and cancel/confirm
 * buttons separated by horizontal and vertical dividers. The input row is an EditText and an
 * ImageView inside a LinearLayout. Either inflate overload inflates the layout and hands the tree
 * to bind. bind resolves the eight children in declaration order and throws on the first one not
 * found. Because the constructor is private and only bind calls it, every public field of an
 * instance refers to a view that was present when bind ran.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Binding class for dialog_temperature_edit_input_layout.xml.
 */
public final class DialogTemperatureEditInputLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view passed to bind, now typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final EditText etEditInputTemperatureValue;

  @NonNull
  public final ImageView ivEditInputTemperatureValue;

  @NonNull
  public final LinearLayout llEditInputTemperatureValue;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  private DialogTemperatureEditInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull EditText etEditInputTemperatureValue,
      @NonNull ImageView ivEditInputTemperatureValue,
      @NonNull LinearLayout llEditInputTemperatureValue, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.etEditInputTemperatureValue = etEditInputTemperatureValue;
    this.ivEditInputTemperatureValue = ivEditInputTemperatureValue;
    this.llEditInputTemperatureValue = llEditInputTemperatureValue;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating into no container; the returned root has no parent until the caller
   * adds it.
   */
  @NonNull
  public static DialogTemperatureEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemperatureEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always called with attach false, so the inflated layout itself, not the parent,
    // comes back for bind. When attachToParent is true, the separate addView runs on parent, so
    // parent must then be non-null. The parent argument also lets the inflater build layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.dialog_temperature_edit_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemperatureEditInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search for before searching, which is what lets the
    // shared error path below name the failing view. Tracing one case: if both buttons and
    // et_edit_input_temperature_value are found but iv_edit_input_temperature_value is not, the
    // fourth check breaks with id on that ImageView's id. The remaining four lookups are then
    // skipped.
    missingId: {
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

      id = R.id.et_edit_input_temperature_value;
      EditText etEditInputTemperatureValue = rootView.findViewById(id);
      if (etEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_temperature_value;
      ImageView ivEditInputTemperatureValue = rootView.findViewById(id);
      if (ivEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_temperature_value;
      LinearLayout llEditInputTemperatureValue = rootView.findViewById(id);
      if (llEditInputTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = rootView.findViewById(id);
      if (tvDialogBaseTitle == null) {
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

      // Runs only after all eight lookups return views. It casts the root to ConstraintLayout,
      // which throws ClassCastException if the layout's root is another type.
      return new DialogTemperatureEditInputLayoutBinding((ConstraintLayout) rootView,
          btnDialogBaseCancel, btnDialogBaseConfirm, etEditInputTemperatureValue,
          ivEditInputTemperatureValue, llEditInputTemperatureValue, tvDialogBaseTitle,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Entered only by a break from the block above. It resolves id to its resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
