/*
 * Binds the popup_yzw_horizontal_item layout, a ConstraintLayout root with two Buttons and two
 * plain Views, to final fields. Both inflate overloads lead to bind, which looks up the two
 * buttons first and then the two views, and throws on the first that is missing.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class PopupYzwHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPopupYzwInvoke;

  @NonNull
  public final Button btnPopupYzwSet;

  /**
   * Typed as View, so any widget with this id is accepted without a cast.
   */
  @NonNull
  public final View viewPopupYzwHorizontalSplit;

  @NonNull
  public final View viewPopupYzwVerticalSplit;

  private PopupYzwHorizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPopupYzwInvoke, @NonNull Button btnPopupYzwSet,
      @NonNull View viewPopupYzwHorizontalSplit, @NonNull View viewPopupYzwVerticalSplit) {
    this.rootView = rootView;
    this.btnPopupYzwInvoke = btnPopupYzwInvoke;
    this.btnPopupYzwSet = btnPopupYzwSet;
    this.viewPopupYzwHorizontalSplit = viewPopupYzwHorizontalSplit;
    this.viewPopupYzwVerticalSplit = viewPopupYzwVerticalSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYzwHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYzwHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_yzw_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYzwHorizontalItemBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_popup_yzw_invoke;
      // A view with this id that is not a Button makes this cast throw ClassCastException.
      Button btnPopupYzwInvoke = (Button) rootView.findViewById(id);
      if (btnPopupYzwInvoke == null) {
        break missingId;
      }

      id = R.id.btn_popup_yzw_set;
      Button btnPopupYzwSet = (Button) rootView.findViewById(id);
      if (btnPopupYzwSet == null) {
        break missingId;
      }

      id = R.id.view_popup_yzw_horizontal_split;
      // No cast here, so only absence can stop the lookup at this step; if both buttons exist but
      // this view does not, id is R.id.view_popup_yzw_horizontal_split when the exception is
      // built.
      View viewPopupYzwHorizontalSplit = rootView.findViewById(id);
      if (viewPopupYzwHorizontalSplit == null) {
        break missingId;
      }

      id = R.id.view_popup_yzw_vertical_split;
      View viewPopupYzwVerticalSplit = rootView.findViewById(id);
      if (viewPopupYzwVerticalSplit == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound tree's root is not a ConstraintLayout.
      return new PopupYzwHorizontalItemBinding((ConstraintLayout) rootView, btnPopupYzwInvoke,
          btnPopupYzwSet, viewPopupYzwHorizontalSplit, viewPopupYzwVerticalSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
