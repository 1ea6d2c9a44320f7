/*
 * Gives typed access to the views of the dialog_select_time_new layout: three WheelView fields, an
 * inner LinearLayout, four TextViews and three plain View fields. Either inflate overload inflates
 * the layout and passes its root to bind, or bind can be called directly on an existing tree. bind
 * looks up all thirteen child views by id, one after another. It builds the instance only when all
 * are found, so callers can use every field without null checks. A missing id ends the lookups and
 * raises an exception that names it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.WheelView;

public final class DialogSelectTimeNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the root passed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final WheelView WheelView3;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Typed only as View, so any kind of view with the id view_unit_1 satisfies its lookup in bind;
   * the same holds for viewUnit2 and viewUnit3.
   */
  @NonNull
  public final View viewUnit1;

  @NonNull
  public final View viewUnit2;

  @NonNull
  public final View viewUnit3;

  /**
   * Only bind reaches this constructor, after each argument was found non-null.
   */
  private DialogSelectTimeNewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
      @NonNull TextView tvUnit3, @NonNull View viewUnit1, @NonNull View viewUnit2,
      @NonNull View viewUnit3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.llSelectTime = llSelectTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.viewUnit1 = viewUnit1;
    this.viewUnit2 = viewUnit2;
    this.viewUnit3 = viewUnit3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to anything; its root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns this layout's root, which bind needs;
    // the parent only supplies layout params. Attaching happens afterwards through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_time_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block. Execution then falls through to the
    // exception, and the constructor call is skipped.
    missingId: {
      id = R.id.WheelView1;
      WheelView WheelView1 = rootView.findViewById(id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = rootView.findViewById(id);
      if (WheelView2 == null) {
        break missingId;
      }

      id = R.id.WheelView3;
      WheelView WheelView3 = rootView.findViewById(id);
      if (WheelView3 == null) {
        break missingId;
      }

      id = R.id.llSelectTime;
      LinearLayout llSelectTime = rootView.findViewById(id);
      if (llSelectTime == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit_1;
      TextView tvUnit1 = rootView.findViewById(id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit_2;
      TextView tvUnit2 = rootView.findViewById(id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit_3;
      TextView tvUnit3 = rootView.findViewById(id);
      if (tvUnit3 == null) {
        break missingId;
      }

      // The viewUnit lookups assign to View, so unlike the typed fields above they cannot fail on
      // the view's class, only on its absence.
      id = R.id.view_unit_1;
      View viewUnit1 = rootView.findViewById(id);
      if (viewUnit1 == null) {
        break missingId;
      }

      id = R.id.view_unit_2;
      View viewUnit2 = rootView.findViewById(id);
      if (viewUnit2 == null) {
        break missingId;
      }

      id = R.id.view_unit_3;
      View viewUnit3 = rootView.findViewById(id);
      if (viewUnit3 == null) {
        break missingId;
      }

      // All thirteen views exist at this point. The root itself must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new DialogSelectTimeNewBinding((LinearLayout) rootView, WheelView1, WheelView2,
          WheelView3, llSelectTime, tvCancel, tvConfirm, tvTitle, tvUnit1, tvUnit2, tvUnit3,
          viewUnit1, viewUnit2, viewUnit3);
    }
    // Reports only the first gap in lookup order. For example, if view_unit_2 is absent, the
    // eleven lookups before it succeed, id holds R.id.view_unit_2, and the message ends with
    // com.ralnoto.bjaf:id/view_unit_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
