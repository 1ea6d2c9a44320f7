/*
 * Wraps the item_select_device2 layout, whose root is a LinearLayout. Unlike bindings that alias
 * the root, bind searches for clItemLayout by ID as a separate ConstraintLayout below it. It then
 * finds two ImageViews and a TextView, and builds the holder only when all four are present. A
 * missing view ends in a NullPointerException naming its ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemSelectDevice2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID under the root rather than cast from it; it is a ConstraintLayout while the root
   * is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSelectDevice2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivSelection, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clItemLayout = clItemLayout;
    this.ivCameraIcon = ivCameraIcon;
    this.ivSelection = ivSelection;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDevice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the inflated root that parent's layout params. addView runs only when
   * attachToParent is true, and the result is bound from the root either way.
   */
  @NonNull
  public static ItemSelectDevice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_device2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDevice2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in a row. The labeled block lets any miss skip the constructor and fall
    // through to the error path, with id naming that view.
    missingId: {
      id = R.id.cl_item_layout;
      ConstraintLayout clItemLayout = rootView.findViewById(id);
      if (clItemLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemSelectDevice2Binding((LinearLayout) rootView, clItemLayout, ivCameraIcon,
          ivSelection, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
