/*
 * Holds typed references to the four views of a service package row whose root is a LinearLayout.
 * inflate loads the layout and passes the root to bind, which finds each view by id and throws a
 * NullPointerException naming the first one that is absent.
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

public final class ItemCloudServiceUserPackageList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtServiceEffectTime;

  @NonNull
  public final TextView txtServiceInfo;

  @NonNull
  public final TextView txtServiceName;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLineButtom;

  private ItemCloudServiceUserPackageList2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView txtServiceEffectTime, @NonNull TextView txtServiceInfo,
      @NonNull TextView txtServiceName, @NonNull View viewLineButtom) {
    this.rootView = rootView;
    this.txtServiceEffectTime = txtServiceEffectTime;
    this.txtServiceInfo = txtServiceInfo;
    this.txtServiceName = txtServiceName;
    this.viewLineButtom = viewLineButtom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudServiceUserPackageList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudServiceUserPackageList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params. The explicit addView below
    // performs the attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_service_user_package_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudServiceUserPackageList2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was not found. Later
    // lookups are skipped once one fails.
    missingId: {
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

      id = R.id.view_line_buttom;
      View viewLineButtom = rootView.findViewById(id);
      if (viewLineButtom == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; otherwise this throws
      // ClassCastException after all lookups have passed.
      return new ItemCloudServiceUserPackageList2Binding((LinearLayout) rootView,
          txtServiceEffectTime, txtServiceInfo, txtServiceName, viewLineButtom);
    }
    // Converts the failing numeric id to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
