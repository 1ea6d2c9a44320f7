/*
 * Binds the item_city_data layout, whose root is a LinearLayout. inflate produces the view tree,
 * and bind resolves llCityItemLayout, tvCityName and tvCityZone by id. bind returns an immutable
 * holder, or throws a NullPointerException naming the first id it could not find.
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

public final class ItemCityDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Obtained by findViewById rather than from the root. View.findViewById also matches the view it
   * is called on, so this is rootView itself only if the root carries ll_city_item_layout.
   */
  @NonNull
  public final LinearLayout llCityItemLayout;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvCityZone;

  private ItemCityDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCityItemLayout, @NonNull TextView tvCityName,
      @NonNull TextView tvCityZone) {
    this.rootView = rootView;
    this.llCityItemLayout = llCityItemLayout;
    this.tvCityName = tvCityName;
    this.tvCityZone = tvCityZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted; the addView below attaches instead,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_city_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityDataBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The three lookups run in this order, so when tv_city_name and tv_city_zone are both
      // absent, only tv_city_name is reported.
      id = R.id.ll_city_item_layout;
      LinearLayout llCityItemLayout = rootView.findViewById(id);
      if (llCityItemLayout == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = rootView.findViewById(id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_city_zone;
      TextView tvCityZone = rootView.findViewById(id);
      if (tvCityZone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after all three
      // children were found.
      return new ItemCityDataBinding((LinearLayout) rootView, llCityItemLayout, tvCityName,
          tvCityZone);
    }
    // id is the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
