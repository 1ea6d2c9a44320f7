/*
 * Binds a dialog tree made of two input rows, each with an EditText, a clear ImageView and a
 * wrapping LinearLayout, plus cancel and confirm TextViews split by a divider view. Both inflate
 * overloads inflate the layout and then call bind. bind finds the nine children in a fixed order
 * and either builds an instance or throws for the first missing one, so a returned binding always
 * has every field filled.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Binding class for dialog_smoke_contact_input.xml.
 */
public final class DialogSmokeContactInputBinding implements ViewBinding {
  /**
   * The tree root as passed to bind; the constructor stores it only after bind's cast to
   * LinearLayout has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput1;

  @NonNull
  public final EditText etInput2;

  @NonNull
  public final ImageView ivInputClear1;

  @NonNull
  public final ImageView ivInputClear2;

  @NonNull
  public final LinearLayout llEtInput1;

  @NonNull
  public final LinearLayout llEtInput2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View viewSplitButtonVertical;

  private DialogSmokeContactInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput1,
      @NonNull EditText etInput2, @NonNull ImageView ivInputClear1,
      @NonNull ImageView ivInputClear2, @NonNull LinearLayout llEtInput1,
      @NonNull LinearLayout llEtInput2, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull View viewSplitButtonVertical) {
    this.rootView = rootView;
    this.etInput1 = etInput1;
    this.etInput2 = etInput2;
    this.ivInputClear1 = ivInputClear1;
    this.ivInputClear2 = ivInputClear2;
    this.llEtInput1 = llEtInput1;
    this.llEtInput2 = llEtInput2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewSplitButtonVertical = viewSplitButtonVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root view is returned unattached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static DialogSmokeContactInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmokeContactInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the inflated layout as the returned view. Attachment
    // happens separately through addView, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_smoke_contact_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmokeContactInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If et_input_1 and et_input_2 exist
    // but iv_input_clear_1 does not, id still holds iv_input_clear_1's id when the block is left,
    // and that id is the one reported.
    missingId: {
      id = R.id.et_input_1;
      EditText etInput1 = rootView.findViewById(id);
      if (etInput1 == null) {
        break missingId;
      }

      id = R.id.et_input_2;
      EditText etInput2 = rootView.findViewById(id);
      if (etInput2 == null) {
        break missingId;
      }

      id = R.id.iv_input_clear_1;
      ImageView ivInputClear1 = rootView.findViewById(id);
      if (ivInputClear1 == null) {
        break missingId;
      }

      id = R.id.iv_input_clear_2;
      ImageView ivInputClear2 = rootView.findViewById(id);
      if (ivInputClear2 == null) {
        break missingId;
      }

      id = R.id.ll_et_input_1;
      LinearLayout llEtInput1 = rootView.findViewById(id);
      if (llEtInput1 == null) {
        break missingId;
      }

      id = R.id.ll_et_input_2;
      LinearLayout llEtInput2 = rootView.findViewById(id);
      if (llEtInput2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_split_button_vertical;
      View viewSplitButtonVertical = rootView.findViewById(id);
      if (viewSplitButtonVertical == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all nine views have been found.
      return new DialogSmokeContactInputBinding((LinearLayout) rootView, etInput1, etInput2,
          ivInputClear1, ivInputClear2, llEtInput1, llEtInput2, tvCancel, tvConfirm,
          viewSplitButtonVertical);
    }
    // Only a break reaches this line; the message carries the resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
