/*
 * Gives typed references to the views of the fragment_config_setting_ip_setting layout, so callers
 * read fields instead of searching the view tree themselves. Control enters through inflate, which
 * builds the tree from the layout resource and passes its root to bind, or directly through bind
 * when a tree already exists. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it passes every view to the
 * private constructor, and the instance keeps only those final references into the one tree it was
 * built from.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * An instance can only come from bind, directly or through inflate, because the constructor is
 * private. All its fields are final, so an instance always points at the same views; a freshly
 * inflated tree needs a new instance.
 */
public final class FragmentConfigSettingIpSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveConfig;

  @NonNull
  public final ConstraintLayout clIpSettingMenu;

  @NonNull
  public final ConstraintLayout clManualSetting;

  @NonNull
  public final EditText edGateway;

  @NonNull
  public final EditText edIp;

  @NonNull
  public final EditText edMainDNS;

  @NonNull
  public final EditText edSecondaryDNS;

  @NonNull
  public final EditText edSubnetMask;

  @NonNull
  public final ImageView ivAutoGettingCheck;

  @NonNull
  public final ImageView ivManumotiveSettingCheck;

  @NonNull
  public final LinearLayout llAtuoSetting;

  @NonNull
  public final RelativeLayout rlAutoGetIp;

  /**
   * Unlike the other fields this is a nested binding rather than a view. It is built from the view
   * found under rl_common_top_bar, so that included part's children are reached through its own
   * fields.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlGateway;

  @NonNull
  public final RelativeLayout rlIp;

  @NonNull
  public final RelativeLayout rlMainDNS;

  @NonNull
  public final RelativeLayout rlManualSetting;

  @NonNull
  public final RelativeLayout rlSecondaryDNS;

  @NonNull
  public final RelativeLayout rlSubnetMask;

  @NonNull
  public final TextView tvIpAddressAuto;

  @NonNull
  public final TextView txtDeviceIpAddress;

  @NonNull
  public final TextView txtGateway;

  @NonNull
  public final TextView txtMainDNS;

  @NonNull
  public final TextView txtSecondaryDNS;

  @NonNull
  public final TextView txtSubnetMask;

  /**
   * These plain View references carry no widget type. bind looks each one up and checks it like
   * every other field, so removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final View viewSplitLine1;

  @NonNull
  public final View viewSplitLine10;

  @NonNull
  public final View viewSplitLine2;

  @NonNull
  public final View viewSplitLine3;

  @NonNull
  public final View viewSplitLine4;

  @NonNull
  public final View viewSplitLine5;

  @NonNull
  public final View viewSplitLine7;

  @NonNull
  public final View viewSplitLine8;

  @NonNull
  public final View viewSplitLine9;

  @NonNull
  public final View viewTop;

  /**
   * Only stores the references it is given and performs no checks of its own. bind has already
   * confirmed that every argument is non-null, which is what justifies the NonNull annotations.
   */
  private FragmentConfigSettingIpSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveConfig, @NonNull ConstraintLayout clIpSettingMenu,
      @NonNull ConstraintLayout clManualSetting, @NonNull EditText edGateway,
      @NonNull EditText edIp, @NonNull EditText edMainDNS, @NonNull EditText edSecondaryDNS,
      @NonNull EditText edSubnetMask, @NonNull ImageView ivAutoGettingCheck,
      @NonNull ImageView ivManumotiveSettingCheck, @NonNull LinearLayout llAtuoSetting,
      @NonNull RelativeLayout rlAutoGetIp, @NonNull CommonTopBarBinding rlCommonTopBar,
      @NonNull RelativeLayout rlGateway, @NonNull RelativeLayout rlIp,
      @NonNull RelativeLayout rlMainDNS, @NonNull RelativeLayout rlManualSetting,
      @NonNull RelativeLayout rlSecondaryDNS, @NonNull RelativeLayout rlSubnetMask,
      @NonNull TextView tvIpAddressAuto, @NonNull TextView txtDeviceIpAddress,
      @NonNull TextView txtGateway, @NonNull TextView txtMainDNS, @NonNull TextView txtSecondaryDNS,
      @NonNull TextView txtSubnetMask, @NonNull View viewSplitLine1,
      @NonNull View viewSplitLine10, @NonNull View viewSplitLine2, @NonNull View viewSplitLine3,
      @NonNull View viewSplitLine4, @NonNull View viewSplitLine5, @NonNull View viewSplitLine7,
      @NonNull View viewSplitLine8, @NonNull View viewSplitLine9, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnSaveConfig = btnSaveConfig;
    this.clIpSettingMenu = clIpSettingMenu;
    this.clManualSetting = clManualSetting;
    this.edGateway = edGateway;
    this.edIp = edIp;
    this.edMainDNS = edMainDNS;
    this.edSecondaryDNS = edSecondaryDNS;
    this.edSubnetMask = edSubnetMask;
    this.ivAutoGettingCheck = ivAutoGettingCheck;
    this.ivManumotiveSettingCheck = ivManumotiveSettingCheck;
    this.llAtuoSetting = llAtuoSetting;
    this.rlAutoGetIp = rlAutoGetIp;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlGateway = rlGateway;
    this.rlIp = rlIp;
    this.rlMainDNS = rlMainDNS;
    this.rlManualSetting = rlManualSetting;
    this.rlSecondaryDNS = rlSecondaryDNS;
    this.rlSubnetMask = rlSubnetMask;
    this.tvIpAddressAuto = tvIpAddressAuto;
    this.txtDeviceIpAddress = txtDeviceIpAddress;
    this.txtGateway = txtGateway;
    this.txtMainDNS = txtMainDNS;
    this.txtSecondaryDNS = txtSecondaryDNS;
    this.txtSubnetMask = txtSubnetMask;
    this.viewSplitLine1 = viewSplitLine1;
    this.viewSplitLine10 = viewSplitLine10;
    this.viewSplitLine2 = viewSplitLine2;
    this.viewSplitLine3 = viewSplitLine3;
    this.viewSplitLine4 = viewSplitLine4;
    this.viewSplitLine5 = viewSplitLine5;
    this.viewSplitLine7 = viewSplitLine7;
    this.viewSplitLine8 = viewSplitLine8;
    this.viewSplitLine9 = viewSplitLine9;
    this.viewTop = viewTop;
  }

  /**
   * Gives back the same root that was passed to bind. This is the view a fragment or activity
   * would attach or return as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. The root therefore
   * gets no layout params from a parent, and the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentConfigSettingIpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the whole tree and then binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentConfigSettingIpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so inflate returns the layout's own root rather
    // than the parent. That root is what bind expects. Passing parent still lets LayoutInflater
    // create layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_config_setting_ip_setting, parent, false);
    // Attaching happens here, by hand, after inflation, which keeps root pointing at the layout's
    // root and not the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated tree surfaces as bind's exception. The method does not
    // return null for a missing view.
    return bind(root);
  }

  /**
   * Takes a view that must be the root of this layout, or at least a ConstraintLayout containing
   * all the listed ids. findViewById searches the root and its descendants, so each lookup matches
   * the first view in that subtree with the id.
   */
  @NonNull
  public static FragmentConfigSettingIpSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the error message relies on.
    int id;
    // Each failed null check breaks out of this labeled block to the throw below. Only when every
    // lookup succeeds does the block end by returning, so execution falls through to the throw
    // only on a missing view.
    missingId: {
      // The order of these lookups decides which id gets reported. For example, if both ed_ip and
      // view_top were absent, the message would name ed_ip, because it is checked first and the
      // break happens there.
      id = R.id.btn_save_config;
      Button btnSaveConfig = rootView.findViewById(id);
      if (btnSaveConfig == null) {
        break missingId;
      }

      id = R.id.cl_ip_setting_menu;
      ConstraintLayout clIpSettingMenu = rootView.findViewById(id);
      if (clIpSettingMenu == null) {
        break missingId;
      }

      id = R.id.cl_manual_setting;
      ConstraintLayout clManualSetting = rootView.findViewById(id);
      if (clManualSetting == null) {
        break missingId;
      }

      id = R.id.ed_gateway;
      EditText edGateway = rootView.findViewById(id);
      if (edGateway == null) {
        break missingId;
      }

      id = R.id.ed_ip;
      EditText edIp = rootView.findViewById(id);
      if (edIp == null) {
        break missingId;
      }

      id = R.id.ed_main_DNS;
      EditText edMainDNS = rootView.findViewById(id);
      if (edMainDNS == null) {
        break missingId;
      }

      id = R.id.ed_secondary_DNS;
      EditText edSecondaryDNS = rootView.findViewById(id);
      if (edSecondaryDNS == null) {
        break missingId;
      }

      id = R.id.ed_subnet_mask;
      EditText edSubnetMask = rootView.findViewById(id);
      if (edSubnetMask == null) {
        break missingId;
      }

      id = R.id.iv_auto_getting_check;
      ImageView ivAutoGettingCheck = rootView.findViewById(id);
      if (ivAutoGettingCheck == null) {
        break missingId;
      }

      id = R.id.iv_manumotive_setting_check;
      ImageView ivManumotiveSettingCheck = rootView.findViewById(id);
      if (ivManumotiveSettingCheck == null) {
        break missingId;
      }

      id = R.id.ll_atuo_setting;
      LinearLayout llAtuoSetting = rootView.findViewById(id);
      if (llAtuoSetting == null) {
        break missingId;
      }

      id = R.id.rl_auto_get_ip;
      RelativeLayout rlAutoGetIp = rootView.findViewById(id);
      if (rlAutoGetIp == null) {
        break missingId;
      }

      // The included top bar is found as a plain View, because only its nested binding is kept. A
      // missing rl_common_top_bar is reported the same way as any other missing id.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // run. Any failure inside CommonTopBarBinding.bind therefore propagates before later ids are
      // checked.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      id = R.id.rl_gateway;
      RelativeLayout rlGateway = rootView.findViewById(id);
      if (rlGateway == null) {
        break missingId;
      }

      id = R.id.rl_ip;
      RelativeLayout rlIp = rootView.findViewById(id);
      if (rlIp == null) {
        break missingId;
      }

      id = R.id.rl_main_DNS;
      RelativeLayout rlMainDNS = rootView.findViewById(id);
      if (rlMainDNS == null) {
        break missingId;
      }

      id = R.id.rl_manual_setting;
      RelativeLayout rlManualSetting = rootView.findViewById(id);
      if (rlManualSetting == null) {
        break missingId;
      }

      id = R.id.rl_secondary_DNS;
      RelativeLayout rlSecondaryDNS = rootView.findViewById(id);
      if (rlSecondaryDNS == null) {
        break missingId;
      }

      id = R.id.rl_subnet_mask;
      RelativeLayout rlSubnetMask = rootView.findViewById(id);
      if (rlSubnetMask == null) {
        break missingId;
      }

      id = R.id.tv_ip_address_auto;
      TextView tvIpAddressAuto = rootView.findViewById(id);
      if (tvIpAddressAuto == null) {
        break missingId;
      }

      id = R.id.txt_device_ip_address;
      TextView txtDeviceIpAddress = rootView.findViewById(id);
      if (txtDeviceIpAddress == null) {
        break missingId;
      }

      id = R.id.txt_gateway;
      TextView txtGateway = rootView.findViewById(id);
      if (txtGateway == null) {
        break missingId;
      }

      id = R.id.txt_main_DNS;
      TextView txtMainDNS = rootView.findViewById(id);
      if (txtMainDNS == null) {
        break missingId;
      }

      id = R.id.txt_secondary_DNS;
      TextView txtSecondaryDNS = rootView.findViewById(id);
      if (txtSecondaryDNS == null) {
        break missingId;
      }

      id = R.id.txt_subnet_mask;
      TextView txtSubnetMask = rootView.findViewById(id);
      if (txtSubnetMask == null) {
        break missingId;
      }

      id = R.id.view_split_line1;
      View viewSplitLine1 = rootView.findViewById(id);
      if (viewSplitLine1 == null) {
        break missingId;
      }

      id = R.id.view_split_line10;
      View viewSplitLine10 = rootView.findViewById(id);
      if (viewSplitLine10 == null) {
        break missingId;
      }

      id = R.id.view_split_line2;
      View viewSplitLine2 = rootView.findViewById(id);
      if (viewSplitLine2 == null) {
        break missingId;
      }

      id = R.id.view_split_line3;
      View viewSplitLine3 = rootView.findViewById(id);
      if (viewSplitLine3 == null) {
        break missingId;
      }

      id = R.id.view_split_line4;
      View viewSplitLine4 = rootView.findViewById(id);
      if (viewSplitLine4 == null) {
        break missingId;
      }

      id = R.id.view_split_line5;
      View viewSplitLine5 = rootView.findViewById(id);
      if (viewSplitLine5 == null) {
        break missingId;
      }

      id = R.id.view_split_line7;
      View viewSplitLine7 = rootView.findViewById(id);
      if (viewSplitLine7 == null) {
        break missingId;
      }

      id = R.id.view_split_line8;
      View viewSplitLine8 = rootView.findViewById(id);
      if (viewSplitLine8 == null) {
        break missingId;
      }

      id = R.id.view_split_line9;
      View viewSplitLine9 = rootView.findViewById(id);
      if (viewSplitLine9 == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all lookups are non-null. The cast of rootView happens here, so a wrong
      // root type fails only after every id has been found.
      return new FragmentConfigSettingIpSettingBinding((ConstraintLayout) rootView, btnSaveConfig,
          clIpSettingMenu, clManualSetting, edGateway, edIp, edMainDNS, edSecondaryDNS,
          edSubnetMask, ivAutoGettingCheck, ivManumotiveSettingCheck, llAtuoSetting, rlAutoGetIp,
          binding_rlCommonTopBar, rlGateway, rlIp, rlMainDNS, rlManualSetting, rlSecondaryDNS,
          rlSubnetMask, tvIpAddressAuto, txtDeviceIpAddress, txtGateway, txtMainDNS,
          txtSecondaryDNS, txtSubnetMask, viewSplitLine1, viewSplitLine10, viewSplitLine2,
          viewSplitLine3, viewSplitLine4, viewSplitLine5, viewSplitLine7, viewSplitLine8,
          viewSplitLine9, viewTop);
    }
    // getResourceName turns the saved numeric id into its full resource name. This makes the
    // message readable, for example naming ed_gateway instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown at bind time rather than left for a later null dereference, so a layout
    // that lacks a required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
