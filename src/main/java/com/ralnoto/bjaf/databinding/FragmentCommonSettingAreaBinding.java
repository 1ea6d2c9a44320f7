/*
 * Gives a typed reference to the single RecyclerView in the fragment_common_setting_area layout,
 * whose root is a LinearLayout. inflate builds the layout unattached, optionally adds it to a
 * parent, and hands it to bind. bind either finds recycler_common_setting_area or throws naming
 * it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCommonSettingAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerCommonSettingArea;

  private FragmentCommonSettingAreaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerCommonSettingArea) {
    this.rootView = rootView;
    this.recyclerCommonSettingArea = recyclerCommonSettingArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_setting_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_common_setting_area;
      RecyclerView recyclerCommonSettingArea = rootView.findViewById(id);
      if (recyclerCommonSettingArea == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a LinearLayout fails with ClassCastException
      // even when the RecyclerView exists.
      return new FragmentCommonSettingAreaBinding((LinearLayout) rootView,
          recyclerCommonSettingArea);
    }
    // With one lookup, id can only be recycler_common_setting_area here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
