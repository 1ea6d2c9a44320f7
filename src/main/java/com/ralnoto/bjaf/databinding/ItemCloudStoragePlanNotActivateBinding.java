/*
 * Binds a not-yet-activated cloud storage plan row under a ConstraintLayout root. The fields cover
 * a detail layout, a RoundTextView action, three plan texts and a divider view. inflate loads the
 * layout, optionally attaches it, and returns bind's result. bind resolves the six children by id
 * in order and constructs the binding only if all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.RoundTextView;

public final class ItemCloudStoragePlanNotActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCloudStoragePlanDetailLayout;

  /**
   * Found by id and typed as the project RoundTextView, so the layout must declare a view of that
   * class under this id.
   */
  @NonNull
  public final RoundTextView tvActivatePlan;

  @NonNull
  public final TextView tvCloudStoragePlanEffectiveTime;

  @NonNull
  public final TextView tvCloudStoragePlanIntroduce;

  @NonNull
  public final TextView tvCloudStoragePlanName;

  /**
   * Plain View type: only its presence under this id is checked, not its class.
   */
  @NonNull
  public final View viewLine;

  private ItemCloudStoragePlanNotActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCloudStoragePlanDetailLayout,
      @NonNull RoundTextView tvActivatePlan,
      @NonNull TextView tvCloudStoragePlanEffectiveTime,
      @NonNull TextView tvCloudStoragePlanIntroduce, @NonNull TextView tvCloudStoragePlanName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llCloudStoragePlanDetailLayout = llCloudStoragePlanDetailLayout;
    this.tvActivatePlan = tvActivatePlan;
    this.tvCloudStoragePlanEffectiveTime = tvCloudStoragePlanEffectiveTime;
    this.tvCloudStoragePlanIntroduce = tvCloudStoragePlanIntroduce;
    this.tvCloudStoragePlanName = tvCloudStoragePlanName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent; the parent still influences layout
    // params. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cloud_storage_plan_not_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and id always names the one being
    // attempted. For example, a layout missing tv_cloud_storage_plan_introduce fails on the fourth
    // lookup, and the name and divider lookups are skipped.
    missingId: {
      id = R.id.ll_cloud_storage_plan_detail_layout;
      LinearLayout llCloudStoragePlanDetailLayout = rootView.findViewById(id);
      if (llCloudStoragePlanDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_activate_plan;
      RoundTextView tvActivatePlan = rootView.findViewById(id);
      if (tvActivatePlan == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_effective_time;
      TextView tvCloudStoragePlanEffectiveTime = rootView.findViewById(id);
      if (tvCloudStoragePlanEffectiveTime == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_introduce;
      TextView tvCloudStoragePlanIntroduce = rootView.findViewById(id);
      if (tvCloudStoragePlanIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_name;
      TextView tvCloudStoragePlanName = rootView.findViewById(id);
      if (tvCloudStoragePlanName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root type
      // throws ClassCastException here.
      return new ItemCloudStoragePlanNotActivateBinding((ConstraintLayout) rootView,
          llCloudStoragePlanDetailLayout, tvActivatePlan, tvCloudStoragePlanEffectiveTime,
          tvCloudStoragePlanIntroduce, tvCloudStoragePlanName, viewLine);
    }
    // Formats the failing id as a resource name; the message then reads as the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
