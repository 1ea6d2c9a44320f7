/*
 * Holds the views of one device row in list mode, built from the item_lan_device_list layout:
 * thumbnail, state and menu images, a red-dot image, a state animation, a title container, several
 * text fields and a fill view. inflate builds the tree and hands the root to bind. bind casts the
 * root, looks up thirteen children by id in a fixed order, and stops at the first one that is
 * absent. All references are final, so a binding stays tied to the tree it was created from, and
 * another tree needs a new binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class ItemLanDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child: bind sets it to the root view, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clListMode;

  @NonNull
  public final ImageView ivDeviceListDeviceThumbListMode;

  @NonNull
  public final ImageView ivDeviceStateListMode;

  @NonNull
  public final ImageView ivMoreListMode;

  @NonNull
  public final ImageView ivRedDotListMode;

  /**
   * This is an animation view from the Lottie library. If a view with this id has another type,
   * the typed findViewById assignment fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lavDeviceStateListMode;

  @NonNull
  public final LinearLayout llTitleViewListMode;

  @NonNull
  public final TextView tvAlarmMode;

  @NonNull
  public final TextView tvDeviceIdListMode;

  @NonNull
  public final TextView tvDeviceNameListMode;

  @NonNull
  public final TextView tvDeviceStateListMode;

  @NonNull
  public final TextView tvFromUsername;

  @NonNull
  public final TextView tvNetworkState;

  /**
   * Declared as plain View, so whatever view type carries view_share_alarm_fill in the layout is
   * accepted here.
   */
  @NonNull
  public final View viewShareAlarmFill;

  private ItemLanDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListMode, @NonNull ImageView ivDeviceListDeviceThumbListMode,
      @NonNull ImageView ivDeviceStateListMode, @NonNull ImageView ivMoreListMode,
      @NonNull ImageView ivRedDotListMode, @NonNull LottieAnimationView lavDeviceStateListMode,
      @NonNull LinearLayout llTitleViewListMode, @NonNull TextView tvAlarmMode,
      @NonNull TextView tvDeviceIdListMode, @NonNull TextView tvDeviceNameListMode,
      @NonNull TextView tvDeviceStateListMode, @NonNull TextView tvFromUsername,
      @NonNull TextView tvNetworkState, @NonNull View viewShareAlarmFill) {
    this.rootView = rootView;
    this.clListMode = clListMode;
    this.ivDeviceListDeviceThumbListMode = ivDeviceListDeviceThumbListMode;
    this.ivDeviceStateListMode = ivDeviceStateListMode;
    this.ivMoreListMode = ivMoreListMode;
    this.ivRedDotListMode = ivRedDotListMode;
    this.lavDeviceStateListMode = lavDeviceStateListMode;
    this.llTitleViewListMode = llTitleViewListMode;
    this.tvAlarmMode = tvAlarmMode;
    this.tvDeviceIdListMode = tvDeviceIdListMode;
    this.tvDeviceNameListMode = tvDeviceNameListMode;
    this.tvDeviceStateListMode = tvDeviceStateListMode;
    this.tvFromUsername = tvFromUsername;
    this.tvNetworkState = tvNetworkState;
    this.viewShareAlarmFill = viewShareAlarmFill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must be a ConstraintLayout, since bind casts it to one. Attaching happens
    // only through addView below, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_lan_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanDeviceListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // This cast comes before any id is assigned, which works because a failing cast throws
      // ClassCastException instead of breaking out of the block. Every break that follows happens
      // after id has been set.
      ConstraintLayout clListMode = (ConstraintLayout) rootView;

      // Example of the fixed order: if both tv_alarm_mode and tv_network_state are absent, the
      // block breaks at tv_alarm_mode, and only that name appears in the message.
      id = R.id.iv_device_list_device_thumb_list_mode;
      ImageView ivDeviceListDeviceThumbListMode = rootView.findViewById(id);
      if (ivDeviceListDeviceThumbListMode == null) {
        break missingId;
      }

      id = R.id.iv_device_state_list_mode;
      ImageView ivDeviceStateListMode = rootView.findViewById(id);
      if (ivDeviceStateListMode == null) {
        break missingId;
      }

      id = R.id.iv_more_list_mode;
      ImageView ivMoreListMode = rootView.findViewById(id);
      if (ivMoreListMode == null) {
        break missingId;
      }

      id = R.id.iv_red_dot_list_mode;
      ImageView ivRedDotListMode = rootView.findViewById(id);
      if (ivRedDotListMode == null) {
        break missingId;
      }

      id = R.id.lav_device_state_list_mode;
      LottieAnimationView lavDeviceStateListMode = rootView.findViewById(id);
      if (lavDeviceStateListMode == null) {
        break missingId;
      }

      id = R.id.ll_title_view_list_mode;
      LinearLayout llTitleViewListMode = rootView.findViewById(id);
      if (llTitleViewListMode == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode;
      TextView tvAlarmMode = rootView.findViewById(id);
      if (tvAlarmMode == null) {
        break missingId;
      }

      id = R.id.tv_device_id_list_mode;
      TextView tvDeviceIdListMode = rootView.findViewById(id);
      if (tvDeviceIdListMode == null) {
        break missingId;
      }

      id = R.id.tv_device_name_list_mode;
      TextView tvDeviceNameListMode = rootView.findViewById(id);
      if (tvDeviceNameListMode == null) {
        break missingId;
      }

      id = R.id.tv_device_state_list_mode;
      TextView tvDeviceStateListMode = rootView.findViewById(id);
      if (tvDeviceStateListMode == null) {
        break missingId;
      }

      id = R.id.tv_from_username;
      TextView tvFromUsername = rootView.findViewById(id);
      if (tvFromUsername == null) {
        break missingId;
      }

      id = R.id.tv_network_state;
      TextView tvNetworkState = rootView.findViewById(id);
      if (tvNetworkState == null) {
        break missingId;
      }

      id = R.id.view_share_alarm_fill;
      View viewShareAlarmFill = rootView.findViewById(id);
      if (viewShareAlarmFill == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clListMode, and only after all
      // thirteen lookups have succeeded.
      return new ItemLanDeviceListBinding((ConstraintLayout) rootView, clListMode,
          ivDeviceListDeviceThumbListMode, ivDeviceStateListMode, ivMoreListMode, ivRedDotListMode,
          lavDeviceStateListMode, llTitleViewListMode, tvAlarmMode, tvDeviceIdListMode,
          tvDeviceNameListMode, tvDeviceStateListMode, tvFromUsername, tvNetworkState,
          viewShareAlarmFill);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message names the view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
