/*
 * Wraps the popup_yzw_vertical_item layout, a ConstraintLayout root with two buttons and two
 * divider views, each exposed as a final field. inflate builds the tree and passes it to bind.
 * bind looks up the four ids in a fixed order; the first one not found stops the lookups and is
 * named in the thrown NullPointerException.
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

public final class PopupYzwVerticalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPopupYzwInvoke;

  @NonNull
  public final Button btnPopupYzwSet;

  @NonNull
  public final View viewPopupYzwHorizontalSplit;

  @NonNull
  public final View viewPopupYzwVerticalSplit;

  private PopupYzwVerticalItemBinding(@NonNull ConstraintLayout rootView,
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
  public static PopupYzwVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, and the root is not attached anywhere here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYzwVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_yzw_vertical_item, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYzwVerticalItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the view that was
    // missing; reaching the return means all four were found.
    missingId: {
      id = R.id.btn_popup_yzw_invoke;
      Button btnPopupYzwInvoke = rootView.findViewById(id);
      if (btnPopupYzwInvoke == null) {
        break missingId;
      }

      id = R.id.btn_popup_yzw_set;
      Button btnPopupYzwSet = rootView.findViewById(id);
      if (btnPopupYzwSet == null) {
        break missingId;
      }

      id = R.id.view_popup_yzw_horizontal_split;
      View viewPopupYzwHorizontalSplit = rootView.findViewById(id);
      if (viewPopupYzwHorizontalSplit == null) {
        break missingId;
      }

      id = R.id.view_popup_yzw_vertical_split;
      View viewPopupYzwVerticalSplit = rootView.findViewById(id);
      if (viewPopupYzwVerticalSplit == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type throws
      // ClassCastException here, and only once all four views were found.
      return new PopupYzwVerticalItemBinding((ConstraintLayout) rootView, btnPopupYzwInvoke,
          btnPopupYzwSet, viewPopupYzwHorizontalSplit, viewPopupYzwVerticalSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
