/*
 * Gives typed access to the two child views of the dialog_set_time_zone_layout layout, a ListView
 * and a TextView, plus its LinearLayout root. The inflate overloads inflate the layout and hand
 * the root to bind. bind returns an instance only when both views are found, and otherwise throws
 * naming the missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogSetTimeZoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvTimeZoneList;

  @NonNull
  public final TextView tvDialogBaseTitle;

  private DialogSetTimeZoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvTimeZoneList, @NonNull TextView tvDialogBaseTitle) {
    this.rootView = rootView;
    this.lvTimeZoneList = lvTimeZoneList;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root rather than the
    // parent. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_set_time_zone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTimeZoneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The list is looked up first. If both views are missing, id still holds
    // R.id.lv_time_zone_list when the block is left, so only that id is named.
    missingId: {
      id = R.id.lv_time_zone_list;
      ListView lvTimeZoneList = rootView.findViewById(id);
      if (lvTimeZoneList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = rootView.findViewById(id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout for this cast to
      // pass.
      return new DialogSetTimeZoneLayoutBinding((LinearLayout) rootView, lvTimeZoneList,
          tvDialogBaseTitle);
    }
    // getResourceName turns the failed id into its full name, such as
    // com.ralnoto.bjaf:id/tv_dialog_base_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
