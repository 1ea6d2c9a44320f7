/*
 * Holds typed references to the views of the fragment_config_device_time layout so callers can
 * reach them without repeated lookups. A caller gets an instance in one of two ways: inflate
 * builds the layout from its resource and then calls bind, or bind is called on a tree the caller
 * already has. bind resolves each view id under the given root in a fixed order. It calls the
 * private constructor only when every lookup succeeds, so every public field of a returned
 * instance is non-null. A single failed lookup aborts with a NullPointerException naming the
 * resource, so no partly filled binding is ever returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Instances do not change: every view reference is final and set once when bind succeeds. If views
 * are later added or swapped in the hierarchy, these fields keep pointing at the ones found at
 * bind time.
 */
public final class FragmentConfigDeviceTimeBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts its argument to ConstraintLayout, so this is
   * always the same object that was passed to bind, and getRoot hands it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnLeftCommonTopBar2;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar2;

  @NonNull
  public final Button btnSynchronizePhoneTime;

  @NonNull
  public final ConstraintLayout clCofingDeviceTimeHomepage;

  @NonNull
  public final ConstraintLayout clConfigDeviceDate;

  @NonNull
  public final ConstraintLayout clConfigDeviceTime;

  @NonNull
  public final ConstraintLayout clConfigDeviceTimeZone;

  @NonNull
  public final ConstraintLayout clConfigDeviceTimeZoneLayout;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayoutLayout;

  @NonNull
  public final ConstraintLayout clSelectionLayout;

  /**
   * findViewById searches every descendant of the root, so this field, rlCommonTopBar, llTopBar
   * and the top-bar buttons are each resolved on their own; how they are nested is never checked.
   */
  @NonNull
  public final RelativeLayout commonTopBar;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivSetDateArrow;

  @NonNull
  public final ImageView ivSetTimeArrow;

  @NonNull
  public final ImageView ivSetTimeZoneArrow;

  @NonNull
  public final ImageView ivTopBarBack;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final LinearLayout llWhenManualCalibration;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final RecyclerView rvCityDate;

  @NonNull
  public final SwipeRefreshLayout srNetworkError;

  @NonNull
  public final TextView tvCurrentDeviceTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceCurrentTime;

  @NonNull
  public final TextView tvDeviceCurrentTime2;

  @NonNull
  public final TextView tvDeviceCurrentTimeZone;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvSetZoneTitle;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWhenManualCalibrationTips;

  @NonNull
  public final TextView txtSetTimeZone;

  @NonNull
  public final View viewLineTop;

  /**
   * Private, so bind is the only way to build an instance. It stores the arguments unchanged and
   * does no checks of its own, relying on bind having already rejected every null lookup. The
   * argument order must match the call in bind exactly, because many parameters share a type and a
   * swapped pair would still compile.
   */
  private FragmentConfigDeviceTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnLeftCommonTopBar2,
      @NonNull Button btnRightCommonTopBar, @NonNull Button btnRightCommonTopBar2,
      @NonNull Button btnSynchronizePhoneTime, @NonNull ConstraintLayout clCofingDeviceTimeHomepage,
      @NonNull ConstraintLayout clConfigDeviceDate, @NonNull ConstraintLayout clConfigDeviceTime,
      @NonNull ConstraintLayout clConfigDeviceTimeZone,
      @NonNull ConstraintLayout clConfigDeviceTimeZoneLayout,
      @NonNull ConstraintLayout clNetworkErrorLayoutLayout, @NonNull ConstraintLayout clSelectionLayout,
      @NonNull RelativeLayout commonTopBar, @NonNull EditText edSearch,
      @NonNull ImageView ivNetworkError, @NonNull ImageView ivSetDateArrow,
      @NonNull ImageView ivSetTimeArrow, @NonNull ImageView ivSetTimeZoneArrow,
      @NonNull ImageView ivTopBarBack, @NonNull LinearLayout llTopBar,
      @NonNull LinearLayout llWhenManualCalibration, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull RecyclerView rvCityDate, @NonNull SwipeRefreshLayout srNetworkError,
      @NonNull TextView tvCurrentDeviceTime, @NonNull TextView tvDate,
      @NonNull TextView tvDeviceCurrentTime, @NonNull TextView tvDeviceCurrentTime2,
      @NonNull TextView tvDeviceCurrentTimeZone, @NonNull TextView tvNetworkError,
      @NonNull TextView tvRightCommonTopBar, @NonNull TextView tvSetZoneTitle,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTextCommonTopBar2,
      @NonNull TextView tvTime, @NonNull TextView tvWhenManualCalibrationTips,
      @NonNull TextView txtSetTimeZone, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnLeftCommonTopBar2 = btnLeftCommonTopBar2;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.btnRightCommonTopBar2 = btnRightCommonTopBar2;
    this.btnSynchronizePhoneTime = btnSynchronizePhoneTime;
    this.clCofingDeviceTimeHomepage = clCofingDeviceTimeHomepage;
    this.clConfigDeviceDate = clConfigDeviceDate;
    this.clConfigDeviceTime = clConfigDeviceTime;
    this.clConfigDeviceTimeZone = clConfigDeviceTimeZone;
    this.clConfigDeviceTimeZoneLayout = clConfigDeviceTimeZoneLayout;
    this.clNetworkErrorLayoutLayout = clNetworkErrorLayoutLayout;
    this.clSelectionLayout = clSelectionLayout;
    this.commonTopBar = commonTopBar;
    this.edSearch = edSearch;
    this.ivNetworkError = ivNetworkError;
    this.ivSetDateArrow = ivSetDateArrow;
    this.ivSetTimeArrow = ivSetTimeArrow;
    this.ivSetTimeZoneArrow = ivSetTimeZoneArrow;
    this.ivTopBarBack = ivTopBarBack;
    this.llTopBar = llTopBar;
    this.llWhenManualCalibration = llWhenManualCalibration;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rvCityDate = rvCityDate;
    this.srNetworkError = srNetworkError;
    this.tvCurrentDeviceTime = tvCurrentDeviceTime;
    this.tvDate = tvDate;
    this.tvDeviceCurrentTime = tvDeviceCurrentTime;
    this.tvDeviceCurrentTime2 = tvDeviceCurrentTime2;
    this.tvDeviceCurrentTimeZone = tvDeviceCurrentTimeZone;
    this.tvNetworkError = tvNetworkError;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvSetZoneTitle = tvSetZoneTitle;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTextCommonTopBar2 = tvTextCommonTopBar2;
    this.tvTime = tvTime;
    this.tvWhenManualCalibrationTips = tvWhenManualCalibrationTips;
    this.txtSetTimeZone = txtSetTimeZone;
    this.viewLineTop = viewLineTop;
  }

  /**
   * Implements ViewBinding.getRoot by returning the exact view given to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout attributes from the resource have no container to
   * build layout params against. The view is also not attached, so the caller must add getRoot()
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentConfigDeviceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentConfigDeviceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. With true, inflate would return parent instead of
    // the layout's own root, and bind needs that root. A non-null parent still lets the inflater
    // build matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_config_device_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a lookup fails in bind the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains every required id. The root itself must also be a
   * ConstraintLayout, but that is only checked by the cast at construction, after all lookups have
   * passed.
   */
  @NonNull
  public static FragmentConfigDeviceTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step assigns id before searching, so when a check breaks out of this block, id still
    // holds the id that failed. For example, if btn_confirm is found but btn_left_common_top_bar
    // is not, the second check breaks with id equal to R.id.btn_left_common_top_bar, and that name
    // is reported.
    missingId: {
      id = R.id.btn_confirm;
      // findViewById is generic, so its result is cast to the declared local type. A view with
      // this id but of an unrelated class throws ClassCastException here instead of breaking out.
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The order of these checks only decides which id is reported when several are absent, since
      // only the first missing one in this sequence is named.
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_left_common_top_bar2;
      Button btnLeftCommonTopBar2 = rootView.findViewById(id);
      if (btnLeftCommonTopBar2 == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar2;
      Button btnRightCommonTopBar2 = rootView.findViewById(id);
      if (btnRightCommonTopBar2 == null) {
        break missingId;
      }

      id = R.id.btn_synchronize_phone_time;
      Button btnSynchronizePhoneTime = rootView.findViewById(id);
      if (btnSynchronizePhoneTime == null) {
        break missingId;
      }

      // R.id constants are fixed at build time, so renaming this id in the layout breaks
      // compilation on this line rather than failing at runtime; the spelling must match the
      // resource as it stands.
      id = R.id.cl_cofing_device_time_homepage;
      ConstraintLayout clCofingDeviceTimeHomepage = rootView.findViewById(id);
      if (clCofingDeviceTimeHomepage == null) {
        break missingId;
      }

      id = R.id.cl_config_device_date;
      ConstraintLayout clConfigDeviceDate = rootView.findViewById(id);
      if (clConfigDeviceDate == null) {
        break missingId;
      }

      id = R.id.cl_config_device_time;
      ConstraintLayout clConfigDeviceTime = rootView.findViewById(id);
      if (clConfigDeviceTime == null) {
        break missingId;
      }

      id = R.id.cl_config_device_time_zone;
      ConstraintLayout clConfigDeviceTimeZone = rootView.findViewById(id);
      if (clConfigDeviceTimeZone == null) {
        break missingId;
      }

      id = R.id.cl_config_device_time_zone_layout;
      ConstraintLayout clConfigDeviceTimeZoneLayout = rootView.findViewById(id);
      if (clConfigDeviceTimeZoneLayout == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout_layout;
      ConstraintLayout clNetworkErrorLayoutLayout = rootView.findViewById(id);
      if (clNetworkErrorLayoutLayout == null) {
        break missingId;
      }

      id = R.id.cl_selection_layout;
      ConstraintLayout clSelectionLayout = rootView.findViewById(id);
      if (clSelectionLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      RelativeLayout commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }

      id = R.id.ed_search;
      EditText edSearch = rootView.findViewById(id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_set_date_arrow;
      ImageView ivSetDateArrow = rootView.findViewById(id);
      if (ivSetDateArrow == null) {
        break missingId;
      }

      id = R.id.iv_set_time_arrow;
      ImageView ivSetTimeArrow = rootView.findViewById(id);
      if (ivSetTimeArrow == null) {
        break missingId;
      }

      id = R.id.iv_set_time_zone_arrow;
      ImageView ivSetTimeZoneArrow = rootView.findViewById(id);
      if (ivSetTimeZoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_top_bar_back;
      ImageView ivTopBarBack = rootView.findViewById(id);
      if (ivTopBarBack == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = rootView.findViewById(id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.ll_when_manual_calibration;
      LinearLayout llWhenManualCalibration = rootView.findViewById(id);
      if (llWhenManualCalibration == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.rv_city_date;
      RecyclerView rvCityDate = rootView.findViewById(id);
      if (rvCityDate == null) {
        break missingId;
      }

      // Typed as SwipeRefreshLayout, so the layout must use that class or a subclass for this id,
      // or the assignment throws ClassCastException.
      id = R.id.sr_network_error;
      SwipeRefreshLayout srNetworkError = rootView.findViewById(id);
      if (srNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_current_device_time;
      TextView tvCurrentDeviceTime = rootView.findViewById(id);
      if (tvCurrentDeviceTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_device_current_time;
      TextView tvDeviceCurrentTime = rootView.findViewById(id);
      if (tvDeviceCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_device_current_time2;
      TextView tvDeviceCurrentTime2 = rootView.findViewById(id);
      if (tvDeviceCurrentTime2 == null) {
        break missingId;
      }

      id = R.id.tv_device_current_time_zone;
      TextView tvDeviceCurrentTimeZone = rootView.findViewById(id);
      if (tvDeviceCurrentTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = rootView.findViewById(id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_set_zone_title;
      TextView tvSetZoneTitle = rootView.findViewById(id);
      if (tvSetZoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar2;
      TextView tvTextCommonTopBar2 = rootView.findViewById(id);
      if (tvTextCommonTopBar2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_when_manual_calibration_tips;
      TextView tvWhenManualCalibrationTips = rootView.findViewById(id);
      if (tvWhenManualCalibrationTips == null) {
        break missingId;
      }

      id = R.id.txt_set_time_zone;
      TextView txtSetTimeZone = rootView.findViewById(id);
      if (txtSetTimeZone == null) {
        break missingId;
      }

      // Kept as a plain View, so a view of any class with this id is accepted. It is still
      // required, and if it is absent bind fails like any other lookup.
      id = R.id.view_line_top;
      View viewLineTop = rootView.findViewById(id);
      if (viewLineTop == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument here is non-null. The root cast
      // happens here, last, so a wrongly typed root is detected only after all ids are found.
      return new FragmentConfigDeviceTimeBinding((ConstraintLayout) rootView, btnConfirm,
          btnLeftCommonTopBar, btnLeftCommonTopBar2, btnRightCommonTopBar, btnRightCommonTopBar2,
          btnSynchronizePhoneTime, clCofingDeviceTimeHomepage, clConfigDeviceDate,
          clConfigDeviceTime, clConfigDeviceTimeZone, clConfigDeviceTimeZoneLayout,
          clNetworkErrorLayoutLayout, clSelectionLayout, commonTopBar, edSearch, ivNetworkError,
          ivSetDateArrow, ivSetTimeArrow, ivSetTimeZoneArrow, ivTopBarBack, llTopBar,
          llWhenManualCalibration, rlCommonTopBar, rvCityDate, srNetworkError, tvCurrentDeviceTime,
          tvDate, tvDeviceCurrentTime, tvDeviceCurrentTime2, tvDeviceCurrentTimeZone, tvNetworkError,
          tvRightCommonTopBar, tvSetZoneTitle, tvTextCommonTopBar, tvTextCommonTopBar2, tvTime,
          tvWhenManualCalibrationTips, txtSetTimeZone, viewLineTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message, and itself throws Resources.NotFoundException if
    // the id does not resolve in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception; bind has no path that returns null, so callers get either
    // a complete binding or this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
