/*
 * Inflates or wraps the tab_weekday layout and holds a typed reference to its single weekday
 * label. bind finds that one child by id, throws naming it if absent, and otherwise pairs it with
 * the LinearLayout root that getRoot returns.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class TabWeekdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvWeekday;

  private TabWeekdayBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvWeekday) {
    this.rootView = rootView;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root keep layout params suited to
    // that parent; attaching then follows the flag.
    View root = inflater.inflate(R.layout.tab_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabWeekdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_weekday;
      // findViewById also checks the root view itself, so a root carrying tv_weekday would be
      // returned here too.
      AppCompatTextView tvWeekday = rootView.findViewById(id);
      if (tvWeekday == null) {
        break missingId;
      }

      return new TabWeekdayBinding((LinearLayout) rootView, tvWeekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
