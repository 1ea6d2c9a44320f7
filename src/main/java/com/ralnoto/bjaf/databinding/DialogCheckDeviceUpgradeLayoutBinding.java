/*
 * Binds the dialog_check_device_upgrade_layout views, two buttons, a check box, a linear layout
 * and a text view, to final fields under a ConstraintLayout root. inflate builds the tree from the
 * layout resource, adds it to the parent only when asked, and passes it to bind. bind finds each
 * required child inside the root and throws a NullPointerException naming the first one absent.
 * Because the constructor is private and runs only after every lookup succeeds, none of the fields
 * can be null.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/*
 * A class used to access variables and views in the dialog_check_device_upgrade_layout layout file. 
 * A reference to the root view(The ConstraintLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogCheckDeviceUpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnToConnect;

  /**
   * Typed as CheckBox, so its checked state can be read directly without a cast at the call site.
   */
  @NonNull
  public final CheckBox cbNotSearchNearbyDevice;

  @NonNull
  public final LinearLayout llNearbyDeviceList;

  @NonNull
  public final TextView tvNotSearchNearbyDevice;

  private DialogCheckDeviceUpgradeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIgnore, @NonNull Button btnToConnect,
      @NonNull CheckBox cbNotSearchNearbyDevice, @NonNull LinearLayout llNearbyDeviceList,
      @NonNull TextView tvNotSearchNearbyDevice) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnToConnect = btnToConnect;
    this.cbNotSearchNearbyDevice = cbNotSearchNearbyDevice;
    this.llNearbyDeviceList = llNearbyDeviceList;
    this.tvNotSearchNearbyDevice = tvNotSearchNearbyDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params come only from the layout's own root attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here and not by the inflater so that bind always receives the
    // inflated root itself; with a null parent only false is valid, since addView would be called
    // on null.
    View root = inflater.inflate(R.layout.dialog_check_device_upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckDeviceUpgradeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // Order matters for the error only: if btn_ignore is absent, id stays R.id.btn_ignore, the
    // loop of checks stops at once and the other four IDs are never searched.
    missingId: {
      id = R.id.btn_ignore;
      Button btnIgnore = rootView.findViewById(id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_to_connect;
      Button btnToConnect = rootView.findViewById(id);
      if (btnToConnect == null) {
        break missingId;
      }

      id = R.id.cb_not_search_nearby_device;
      CheckBox cbNotSearchNearbyDevice = rootView.findViewById(id);
      if (cbNotSearchNearbyDevice == null) {
        break missingId;
      }

      id = R.id.ll_nearby_device_list;
      LinearLayout llNearbyDeviceList = rootView.findViewById(id);
      if (llNearbyDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_not_search_nearby_device;
      TextView tvNotSearchNearbyDevice = rootView.findViewById(id);
      if (tvNotSearchNearbyDevice == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other root class fails this cast
      // with ClassCastException.
      return new DialogCheckDeviceUpgradeLayoutBinding((ConstraintLayout) rootView, btnIgnore,
          btnToConnect, cbNotSearchNearbyDevice, llNearbyDeviceList, tvNotSearchNearbyDevice);
    }
    // getResourceName resolves the ID against the root's resources to give a readable name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
