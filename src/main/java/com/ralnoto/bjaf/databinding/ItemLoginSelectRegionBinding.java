/*
 * Binds one region choice row from item_login_select_region: an image and a TextView on a
 * LinearLayout root. inflate creates the tree and delegates to bind, which resolves both views by
 * id and returns them with the root in a holder whose fields are final.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemLoginSelectRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectRegion;

  @NonNull
  public final TextView txtSelectRegion;

  private ItemLoginSelectRegionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectRegion, @NonNull TextView txtSelectRegion) {
    this.rootView = rootView;
    this.ivSelectRegion = ivSelectRegion;
    this.txtSelectRegion = txtSelectRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attaching: the root then gets no parent-derived layout
    // params, and the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_select_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginSelectRegionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_select_region;
      ImageView ivSelectRegion = rootView.findViewById(id);
      if (ivSelectRegion == null) {
        break missingId;
      }

      id = R.id.txt_select_region;
      TextView txtSelectRegion = rootView.findViewById(id);
      if (txtSelectRegion == null) {
        break missingId;
      }

      return new ItemLoginSelectRegionBinding((LinearLayout) rootView, ivSelectRegion,
          txtSelectRegion);
    }
    // Reached only through a break, so id is one of the two looked-up resource ids. For example, a
    // missing txt_select_region yields a message ending with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
