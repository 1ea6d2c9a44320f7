/*
 * Binds a user service-package row, rooted at a RelativeLayout, whose fields include a project
 * RoundTextView and a header layout alongside the name, info, effective-time and status texts. The
 * inflate overloads load the row layout and pass its root to bind. bind resolves each of the seven
 * children by id, one after another, and only when all are found does it call the private
 * constructor. Failure at any step ends in a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.RoundTextView;

public final class ItemCloudServiceUserPackageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved by id like the rest. A view with this id but of a class that is not a RoundTextView
   * would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final RoundTextView btnAvtivatePackage;

  @NonNull
  public final ImageView ivActivationIcon;

  /**
   * A nested RelativeLayout found by id, distinct from the root unless the root itself carries
   * this id, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView txtServiceEffectTime;

  @NonNull
  public final TextView txtServiceInfo;

  @NonNull
  public final TextView txtServiceName;

  @NonNull
  public final TextView txtUseStatus;

  private ItemCloudServiceUserPackageListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView btnAvtivatePackage, @NonNull ImageView ivActivationIcon,
      @NonNull RelativeLayout rlHead, @NonNull TextView txtServiceEffectTime,
      @NonNull TextView txtServiceInfo, @NonNull TextView txtServiceName,
      @NonNull TextView txtUseStatus) {
    this.rootView = rootView;
    this.btnAvtivatePackage = btnAvtivatePackage;
    this.ivActivationIcon = ivActivationIcon;
    this.rlHead = rlHead;
    this.txtServiceEffectTime = txtServiceEffectTime;
    this.txtServiceInfo = txtServiceInfo;
    this.txtServiceName = txtServiceName;
    this.txtUseStatus = txtUseStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never passed to the inflater; it is done by addView below, so the method
    // always returns a binding for the row and not for the parent.
    View root = inflater.inflate(R.layout.item_cloud_service_user_package_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in fixed order. id tracks the current one so the code after the block knows
    // which failed. For example, a layout lacking txt_use_status passes six lookups and then
    // breaks with id set to that resource.
    missingId: {
      id = R.id.btn_avtivate_package;
      RoundTextView btnAvtivatePackage = rootView.findViewById(id);
      if (btnAvtivatePackage == null) {
        break missingId;
      }

      id = R.id.iv_activation_icon;
      ImageView ivActivationIcon = rootView.findViewById(id);
      if (ivActivationIcon == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.txt_service_effect_time;
      TextView txtServiceEffectTime = rootView.findViewById(id);
      if (txtServiceEffectTime == null) {
        break missingId;
      }

      id = R.id.txt_service_info;
      TextView txtServiceInfo = rootView.findViewById(id);
      if (txtServiceInfo == null) {
        break missingId;
      }

      id = R.id.txt_service_name;
      TextView txtServiceName = rootView.findViewById(id);
      if (txtServiceName == null) {
        break missingId;
      }

      id = R.id.txt_use_status;
      TextView txtUseStatus = rootView.findViewById(id);
      if (txtUseStatus == null) {
        break missingId;
      }

      // All seven references are non-null here, matching the @NonNull contract of the fields.
      return new ItemCloudServiceUserPackageListBinding((RelativeLayout) rootView,
          btnAvtivatePackage, ivActivationIcon, rlHead, txtServiceEffectTime, txtServiceInfo,
          txtServiceName, txtUseStatus);
    }
    // Only reached via break. The name lookup formats the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
