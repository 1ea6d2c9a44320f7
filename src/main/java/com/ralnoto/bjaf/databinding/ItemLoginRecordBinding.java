/*
 * Binds one login-record row from item_login_record: the TextViews tv_login_record_from and
 * tv_login_record_time under a LinearLayout root. inflate builds the tree and passes the root to
 * bind, which finds both texts by id and returns them in a holder with final fields.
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

public final class ItemLoginRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoginRecordFrom;

  @NonNull
  public final TextView tvLoginRecordTime;

  private ItemLoginRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoginRecordFrom, @NonNull TextView tvLoginRecordTime) {
    this.rootView = rootView;
    this.tvLoginRecordFrom = tvLoginRecordFrom;
    this.tvLoginRecordTime = tvLoginRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the layout root.
    // Inflation therefore always uses false, so bind receives the root itself, and attaching is
    // done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_login_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginRecordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.tv_login_record_from;
      TextView tvLoginRecordFrom = rootView.findViewById(id);
      if (tvLoginRecordFrom == null) {
        break missingId;
      }

      id = R.id.tv_login_record_time;
      TextView tvLoginRecordTime = rootView.findViewById(id);
      if (tvLoginRecordTime == null) {
        break missingId;
      }

      // The root cast happens last, after both text lookups, so a wrong root type surfaces as
      // ClassCastException only when both texts exist.
      return new ItemLoginRecordBinding((LinearLayout) rootView, tvLoginRecordFrom,
          tvLoginRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
