/*
 * Wraps the inflated popup_yzw_setting layout, whose LinearLayout root holds one RecyclerView, so
 * callers reach that list through a field instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind, which finds the RecyclerView by id and either returns a
 * binding or throws when it is absent.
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

public final class PopupYzwSettingBinding implements ViewBinding {
  /**
   * Same object that bind received; getRoot hands it out so the caller can place it in a window or
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerNormalPlayerVerticalYzw;

  private PopupYzwSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerNormalPlayerVerticalYzw) {
    this.rootView = rootView;
    this.recyclerNormalPlayerVerticalYzw = recyclerNormalPlayerVerticalYzw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYzwSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYzwSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is left
    // to the step below, so it happens at most once.
    View root = inflater.inflate(R.layout.popup_yzw_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYzwSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.recycler_normal_player_vertical_yzw;
      RecyclerView recyclerNormalPlayerVerticalYzw = rootView.findViewById(id);
      if (recyclerNormalPlayerVerticalYzw == null) {
        break missingId;
      }

      return new PopupYzwSettingBinding((LinearLayout) rootView, recyclerNormalPlayerVerticalYzw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
