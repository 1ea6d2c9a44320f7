/*
 * Gives typed access to the views of the dialog_select_time_new5 layout. Compared with the new4
 * binding, it adds a second inner LinearLayout, llCancel, and a tvClose TextView. Both inflate
 * overloads inflate the layout and pass the root to bind; callers holding an inflated tree can
 * call bind directly. bind resolves all twelve child views by id in declaration order. It returns
 * an instance only when each one exists, and otherwise throws naming the first id that is missing.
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

public final class DialogSelectTimeNew5Binding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view given to bind, cast to LinearLayout after all child
   * lookups succeed.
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
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Only bind calls this, so every argument it receives was checked non-null first.
   */
  private DialogSelectTimeNew5Binding(@NonNull LinearLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull WheelView WheelView4, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancel, @NonNull TextView tvClose,
      @NonNull TextView tvConfirm, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
      @NonNull TextView tvUnit3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.WheelView4 = WheelView4;
    this.llCancel = llCancel;
    this.llSelectTime = llSelectTime;
    this.tvCancel = tvCancel;
    this.tvClose = tvClose;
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
  public static DialogSelectTimeNew5Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeNew5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by hand with addView so
    // that bind receives the inflated root and not the parent. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_time_new5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeNew5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null from any findViewById jumps past the return to the exception, which names the id that
    // failed.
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

      // The lookups run in the same order as the constructor parameters. The order matters only
      // because it decides which id is reported when several are missing.
      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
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

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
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

      // Reached only when all twelve lookups found their view. A root of any type other than
      // LinearLayout throws ClassCastException here.
      return new DialogSelectTimeNew5Binding((LinearLayout) rootView, WheelView1, WheelView2,
          WheelView3, WheelView4, llCancel, llSelectTime, tvCancel, tvClose, tvConfirm, tvUnit1,
          tvUnit2, tvUnit3);
    }
    // id holds the last id tried. For example, if tv_close is missing, the lookups from WheelView1
    // through tv_cancel, seven in all, succeed and id is R.id.tv_close. The message then ends with
    // com.ralnoto.bjaf:id/tv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
