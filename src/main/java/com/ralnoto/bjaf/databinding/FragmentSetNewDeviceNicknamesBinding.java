/*
 * Binds the fragment_set_new_device_nicknames layout to sixteen typed final fields: ten buttons,
 * an EditText, two LinearLayouts, a RelativeLayout and two TextViews, under a ConstraintLayout
 * root. inflate produces the view tree and defers to bind. bind looks each field's ID up under the
 * root and returns a binding only when all sixteen are found. Nothing is kept beyond these
 * references and the root, so a binding reflects the views of one inflation.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Only bind constructs this class, so every public field points at a view confirmed present.
 */
public final class FragmentSetNewDeviceNicknamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ten Button fields share one type, so only the ID used in bind ties each field to its button in
   * the layout.
   */
  @NonNull
  public final Button btnSetDeviceNicknamesBedroom;

  @NonNull
  public final Button btnSetDeviceNicknamesCompleted;

  @NonNull
  public final Button btnSetDeviceNicknamesGate;

  @NonNull
  public final Button btnSetDeviceNicknamesHome;

  @NonNull
  public final Button btnSetDeviceNicknamesKitchen;

  @NonNull
  public final Button btnSetDeviceNicknamesLivingRoom;

  @NonNull
  public final Button btnSetDeviceNicknamesOffice;

  @NonNull
  public final Button btnSetDeviceNicknamesReception;

  @NonNull
  public final Button btnSetDeviceNicknamesStudy;

  @NonNull
  public final Button btnSkipSetDeviceNicknames;

  @NonNull
  public final EditText etSetDeviceNicknamesCustom;

  /**
   * These containers are bound as fields of their own; finding the buttons does not go through
   * them, because findViewById searches the whole tree under the root.
   */
  @NonNull
  public final LinearLayout llSetDeviceNicknamesBtn1;

  @NonNull
  public final LinearLayout llSetDeviceNicknamesBtn2;

  @NonNull
  public final RelativeLayout rlSetNicknamesTop;

  @NonNull
  public final TextView tvNicknamesLivingRoom;

  @NonNull
  public final TextView tvSetDeviceNicknamesTips;

  /**
   * Parameters follow the same order as the arguments in bind; ten of them are Buttons, so
   * swapping two would compile and silently bind each field to the other's view.
   */
  private FragmentSetNewDeviceNicknamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetDeviceNicknamesBedroom,
      @NonNull Button btnSetDeviceNicknamesCompleted, @NonNull Button btnSetDeviceNicknamesGate,
      @NonNull Button btnSetDeviceNicknamesHome, @NonNull Button btnSetDeviceNicknamesKitchen,
      @NonNull Button btnSetDeviceNicknamesLivingRoom,
      @NonNull Button btnSetDeviceNicknamesOffice,
      @NonNull Button btnSetDeviceNicknamesReception, @NonNull Button btnSetDeviceNicknamesStudy,
      @NonNull Button btnSkipSetDeviceNicknames, @NonNull EditText etSetDeviceNicknamesCustom,
      @NonNull LinearLayout llSetDeviceNicknamesBtn1,
      @NonNull LinearLayout llSetDeviceNicknamesBtn2,
      @NonNull RelativeLayout rlSetNicknamesTop, @NonNull TextView tvNicknamesLivingRoom,
      @NonNull TextView tvSetDeviceNicknamesTips) {
    this.rootView = rootView;
    this.btnSetDeviceNicknamesBedroom = btnSetDeviceNicknamesBedroom;
    this.btnSetDeviceNicknamesCompleted = btnSetDeviceNicknamesCompleted;
    this.btnSetDeviceNicknamesGate = btnSetDeviceNicknamesGate;
    this.btnSetDeviceNicknamesHome = btnSetDeviceNicknamesHome;
    this.btnSetDeviceNicknamesKitchen = btnSetDeviceNicknamesKitchen;
    this.btnSetDeviceNicknamesLivingRoom = btnSetDeviceNicknamesLivingRoom;
    this.btnSetDeviceNicknamesOffice = btnSetDeviceNicknamesOffice;
    this.btnSetDeviceNicknamesReception = btnSetDeviceNicknamesReception;
    this.btnSetDeviceNicknamesStudy = btnSetDeviceNicknamesStudy;
    this.btnSkipSetDeviceNicknames = btnSkipSetDeviceNicknames;
    this.etSetDeviceNicknamesCustom = etSetDeviceNicknamesCustom;
    this.llSetDeviceNicknamesBtn1 = llSetDeviceNicknamesBtn1;
    this.llSetDeviceNicknamesBtn2 = llSetDeviceNicknamesBtn2;
    this.rlSetNicknamesTop = rlSetNicknamesTop;
    this.tvNicknamesLivingRoom = tvNicknamesLivingRoom;
    this.tvSetDeviceNicknamesTips = tvSetDeviceNicknamesTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because the inflater would otherwise return the parent rather than
    // this layout's root; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_set_new_device_nicknames, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the root is added before bind, so a
      // failed lookup throws with the view already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break lands after this block with id holding the ID just looked up; the code there relies
    // on that value.
    missingId: {
      id = R.id.btn_set_device_nicknames_bedroom;
      // findViewById is generic, so the cast to Button happens at this assignment and throws
      // ClassCastException if the view under this ID is not a Button.
      Button btnSetDeviceNicknamesBedroom = rootView.findViewById(id);
      if (btnSetDeviceNicknamesBedroom == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_completed;
      Button btnSetDeviceNicknamesCompleted = rootView.findViewById(id);
      if (btnSetDeviceNicknamesCompleted == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_gate;
      Button btnSetDeviceNicknamesGate = rootView.findViewById(id);
      if (btnSetDeviceNicknamesGate == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_home;
      Button btnSetDeviceNicknamesHome = rootView.findViewById(id);
      if (btnSetDeviceNicknamesHome == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_kitchen;
      Button btnSetDeviceNicknamesKitchen = rootView.findViewById(id);
      if (btnSetDeviceNicknamesKitchen == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_living_room;
      Button btnSetDeviceNicknamesLivingRoom = rootView.findViewById(id);
      if (btnSetDeviceNicknamesLivingRoom == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_office;
      Button btnSetDeviceNicknamesOffice = rootView.findViewById(id);
      if (btnSetDeviceNicknamesOffice == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_reception;
      Button btnSetDeviceNicknamesReception = rootView.findViewById(id);
      if (btnSetDeviceNicknamesReception == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_study;
      Button btnSetDeviceNicknamesStudy = rootView.findViewById(id);
      if (btnSetDeviceNicknamesStudy == null) {
        break missingId;
      }

      id = R.id.btn_skip_set_device_nicknames;
      Button btnSkipSetDeviceNicknames = rootView.findViewById(id);
      if (btnSkipSetDeviceNicknames == null) {
        break missingId;
      }

      id = R.id.et_set_device_nicknames_custom;
      EditText etSetDeviceNicknamesCustom = rootView.findViewById(id);
      if (etSetDeviceNicknamesCustom == null) {
        break missingId;
      }

      id = R.id.ll_set_device_nicknames_btn1;
      LinearLayout llSetDeviceNicknamesBtn1 = rootView.findViewById(id);
      if (llSetDeviceNicknamesBtn1 == null) {
        break missingId;
      }

      id = R.id.ll_set_device_nicknames_btn2;
      LinearLayout llSetDeviceNicknamesBtn2 = rootView.findViewById(id);
      if (llSetDeviceNicknamesBtn2 == null) {
        break missingId;
      }

      id = R.id.rl_set_nicknames_top;
      RelativeLayout rlSetNicknamesTop = rootView.findViewById(id);
      if (rlSetNicknamesTop == null) {
        break missingId;
      }

      id = R.id.tv_nicknames_living_room;
      TextView tvNicknamesLivingRoom = rootView.findViewById(id);
      if (tvNicknamesLivingRoom == null) {
        break missingId;
      }

      id = R.id.tv_set_device_nicknames_tips;
      TextView tvSetDeviceNicknamesTips = rootView.findViewById(id);
      if (tvSetDeviceNicknamesTips == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the arguments must stay in constructor
      // order.
      return new FragmentSetNewDeviceNicknamesBinding((ConstraintLayout) rootView,
          btnSetDeviceNicknamesBedroom, btnSetDeviceNicknamesCompleted,
          btnSetDeviceNicknamesGate, btnSetDeviceNicknamesHome, btnSetDeviceNicknamesKitchen,
          btnSetDeviceNicknamesLivingRoom, btnSetDeviceNicknamesOffice,
          btnSetDeviceNicknamesReception, btnSetDeviceNicknamesStudy, btnSkipSetDeviceNicknames,
          etSetDeviceNicknamesCustom, llSetDeviceNicknamesBtn1, llSetDeviceNicknamesBtn2,
          rlSetNicknamesTop, tvNicknamesLivingRoom, tvSetDeviceNicknamesTips);
    }
    // getResourceName makes the message readable: with et_set_device_nicknames_custom absent and
    // every view checked before it present, the message ends in id/et_set_device_nicknames_custom.
    // If several views are absent, only the first in lookup order is named; for example,
    // btn_set_device_nicknames_bedroom is named before any other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
