/*
 * Binds the fragment_new_alarm_test layout: two buttons, an EditText, and a top bar wrapped in
 * CommonTopBarBinding. inflate builds the tree, and bind checks btn_get, btn_set, et_config and
 * then rl_common_top_bar, in that order. It returns a binding only when all four exist, and
 * otherwise throws a NullPointerException with the first missing ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentNewAlarmTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGet;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final EditText etConfig;

  /**
   * Unlike the other bindings here, this top bar is found under rl_common_top_bar, not
   * common_top_bar, so a layout using only the shared ID fails this lookup.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  private FragmentNewAlarmTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnGet,
      @NonNull Button btnSet, @NonNull EditText etConfig,
      @NonNull CommonTopBarBinding rlCommonTopBar) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.btnSet = btnSet;
    this.etConfig = etConfig;
    this.rlCommonTopBar = rlCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAlarmTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAlarmTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_alarm_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAlarmTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_get;
      Button btnGet = rootView.findViewById(id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = rootView.findViewById(id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.et_config;
      EditText etConfig = rootView.findViewById(id);
      if (etConfig == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Built last, after the three plain views are found, so a missing button or EditText throws
      // before any nested binding is made.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      return new FragmentNewAlarmTestBinding((LinearLayout) rootView, btnGet, btnSet, etConfig,
          binding_rlCommonTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
