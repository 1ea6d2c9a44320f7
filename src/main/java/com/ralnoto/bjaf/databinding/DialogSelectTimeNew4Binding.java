/*
 * Gives typed access to the views of the dialog_select_time_new4 layout: four WheelView fields,
 * two LinearLayouts counting the root, and five TextViews. An instance comes from either inflate
 * overload, which inflates the layout and passes its root to bind, or from calling bind on a view
 * tree that is already inflated. bind finds each view by id in a fixed order. It either returns an
 * instance with every field filled or throws, so no field of an instance is ever null.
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

public final class DialogSelectTimeNew4Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it holds the same view that was passed to bind, cast
   * to LinearLayout.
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
  public final WheelView WheelView4;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private DialogSelectTimeNew4Binding(@NonNull LinearLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull WheelView WheelView4, @NonNull LinearLayout llSelectTime,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvUnit1,
      @NonNull TextView tvUnit2, @NonNull TextView tvUnit3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.WheelView4 = WheelView4;
    this.llSelectTime = llSelectTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimeNew4Binding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeNew4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate. With it set, LayoutInflater.inflate would return
    // the parent instead of the new root, and bind needs the layout's own root. Passing parent
    // still lets the root's layout params be built against it. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_select_time_new4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeNew4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the code below it, so the return is reached
    // only when all ten views were found.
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

      id = R.id.WheelView4;
      WheelView WheelView4 = rootView.findViewById(id);
      if (WheelView4 == null) {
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

      // The cast runs only after every lookup succeeded; a root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new DialogSelectTimeNew4Binding((LinearLayout) rootView, WheelView1, WheelView2,
          WheelView3, WheelView4, llSelectTime, tvCancel, tvConfirm, tvUnit1, tvUnit2, tvUnit3);
    }
    // Only the first missing view is reported. For example, if tv_unit_1 is absent, the seven
    // lookups before it succeed and id still holds R.id.tv_unit_1. The message then ends with that
    // id's full resource name in package:type/entry form, such as com.ralnoto.bjaf:id/tv_unit_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
