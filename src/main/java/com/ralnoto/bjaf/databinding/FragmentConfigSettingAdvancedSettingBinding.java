/*
 * Gives typed, non-null access to the views of the fragment_config_setting_advanced_setting
 * layout. The inflate overloads build the view tree from that layout and pass its root to bind.
 * bind looks up each required id in a fixed order, wraps the included top bar in a
 * CommonTopBarBinding, and only then calls the private constructor. Since bind is the sole path to
 * an instance, a returned binding has every field filled, and a layout lacking any id makes bind
 * throw rather than return a partial object. The class keeps no state besides these view
 * references.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Implementing ViewBinding lets code written against that interface reach this layout's root
 * through getRoot without knowing the concrete class.
 */
public final class FragmentConfigSettingAdvancedSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout; bind casts the view it receives to this type, so a root of another class ends in
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDeviceVocieSwitch;

  @NonNull
  public final CheckBox cbRtspAudioSwitch;

  @NonNull
  public final ConstraintLayout clDeviceVoiceTips;

  @NonNull
  public final ConstraintLayout clRtspAudioSetting;

  /**
   * Holds a nested binding, not a raw view: bind finds the included top bar by its id and passes
   * it to CommonTopBarBinding.bind, so the top bar's own children are reached through this object.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivDeviceVoiceTips;

  @NonNull
  public final ImageView ivOnvifSwitch;

  @NonNull
  public final LinearLayout llCalibrateAutoZoom;

  @NonNull
  public final LinearLayout llCalibrateAutoZoomContent;

  @NonNull
  public final LinearLayout llDeviceIpSetting;

  @NonNull
  public final LinearLayout llDeviceVoiceTipsLayout;

  @NonNull
  public final LinearLayout llEncodingSetting;

  @NonNull
  public final LinearLayout llOnvifSetting;

  @NonNull
  public final LinearLayout llVideoStandard;

  @NonNull
  public final LinearLayout llVideoStandardContent;

  @NonNull
  public final TextView tvCalibrateAutoZoomContent;

  @NonNull
  public final TextView tvDeviceVoiceTips;

  @NonNull
  public final TextView tvDeviceVoiceTipsContent;

  @NonNull
  public final TextView tvEncodingSettingContent;

  @NonNull
  public final TextView tvLanguageContent;

  @NonNull
  public final TextView tvVideoStandardContent;

  /**
   * This and the next four fields are typed as plain View, so bind only checks that something
   * exists at their ids and accepts any view class there.
   */
  @NonNull
  public final View viewEncodingSetting;

  @NonNull
  public final View viewEncodingSettingAndRtspAudioSetting;

  @NonNull
  public final View viewLineIpSetting;

  @NonNull
  public final View viewOnvifSetting;

  @NonNull
  public final View viewOnvifSettingAndEncodingSetting;

  /**
   * Private, so instances come only from bind after all of its null checks pass; the constructor
   * stores each argument as given and looks nothing up itself.
   */
  private FragmentConfigSettingAdvancedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDeviceVocieSwitch, @NonNull CheckBox cbRtspAudioSwitch,
      @NonNull ConstraintLayout clDeviceVoiceTips, @NonNull ConstraintLayout clRtspAudioSetting,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivDeviceVoiceTips,
      @NonNull ImageView ivOnvifSwitch, @NonNull LinearLayout llCalibrateAutoZoom,
      @NonNull LinearLayout llCalibrateAutoZoomContent, @NonNull LinearLayout llDeviceIpSetting,
      @NonNull LinearLayout llDeviceVoiceTipsLayout, @NonNull LinearLayout llEncodingSetting,
      @NonNull LinearLayout llOnvifSetting, @NonNull LinearLayout llVideoStandard,
      @NonNull LinearLayout llVideoStandardContent, @NonNull TextView tvCalibrateAutoZoomContent,
      @NonNull TextView tvDeviceVoiceTips, @NonNull TextView tvDeviceVoiceTipsContent,
      @NonNull TextView tvEncodingSettingContent, @NonNull TextView tvLanguageContent,
      @NonNull TextView tvVideoStandardContent, @NonNull View viewEncodingSetting,
      @NonNull View viewEncodingSettingAndRtspAudioSetting, @NonNull View viewLineIpSetting,
      @NonNull View viewOnvifSetting, @NonNull View viewOnvifSettingAndEncodingSetting) {
    this.rootView = rootView;
    this.cbDeviceVocieSwitch = cbDeviceVocieSwitch;
    this.cbRtspAudioSwitch = cbRtspAudioSwitch;
    this.clDeviceVoiceTips = clDeviceVoiceTips;
    this.clRtspAudioSetting = clRtspAudioSetting;
    this.commonTopBar = commonTopBar;
    this.ivDeviceVoiceTips = ivDeviceVoiceTips;
    this.ivOnvifSwitch = ivOnvifSwitch;
    this.llCalibrateAutoZoom = llCalibrateAutoZoom;
    this.llCalibrateAutoZoomContent = llCalibrateAutoZoomContent;
    this.llDeviceIpSetting = llDeviceIpSetting;
    this.llDeviceVoiceTipsLayout = llDeviceVoiceTipsLayout;
    this.llEncodingSetting = llEncodingSetting;
    this.llOnvifSetting = llOnvifSetting;
    this.llVideoStandard = llVideoStandard;
    this.llVideoStandardContent = llVideoStandardContent;
    this.tvCalibrateAutoZoomContent = tvCalibrateAutoZoomContent;
    this.tvDeviceVoiceTips = tvDeviceVoiceTips;
    this.tvDeviceVoiceTipsContent = tvDeviceVoiceTipsContent;
    this.tvEncodingSettingContent = tvEncodingSettingContent;
    this.tvLanguageContent = tvLanguageContent;
    this.tvVideoStandardContent = tvVideoStandardContent;
    this.viewEncodingSetting = viewEncodingSetting;
    this.viewEncodingSettingAndRtspAudioSetting = viewEncodingSettingAndRtspAudioSetting;
    this.viewLineIpSetting = viewLineIpSetting;
    this.viewOnvifSetting = viewOnvifSetting;
    this.viewOnvifSettingAndEncodingSetting = viewOnvifSettingAndEncodingSetting;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy, so changes made through it
   * affect the live layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingAdvancedSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and its layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingAdvancedSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; a non-null parent still supplies the layout parameters used for that root.
    View root = inflater.inflate(R.layout.fragment_config_setting_advanced_setting, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly; the root is
    // added before bind runs, so if bind throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingAdvancedSettingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // The lookups run in the order below and findViewById searches the whole subtree, so a match
    // at any depth counts. Example: with cb_device_vocie_switch present but cb_rtsp_audio_switch
    // absent, the second break leaves id set to R.id.cb_rtsp_audio_switch and none of the later
    // ids are tried.
    missingId: {
      id = R.id.cb_device_vocie_switch;
      CheckBox cbDeviceVocieSwitch = rootView.findViewById(id);
      if (cbDeviceVocieSwitch == null) {
        break missingId;
      }

      id = R.id.cb_rtsp_audio_switch;
      CheckBox cbRtspAudioSwitch = rootView.findViewById(id);
      if (cbRtspAudioSwitch == null) {
        break missingId;
      }

      id = R.id.cl_device_voice_tips;
      ConstraintLayout clDeviceVoiceTips = rootView.findViewById(id);
      if (clDeviceVoiceTips == null) {
        break missingId;
      }

      id = R.id.cl_rtsp_audio_setting;
      ConstraintLayout clRtspAudioSetting = rootView.findViewById(id);
      if (clRtspAudioSetting == null) {
        break missingId;
      }

      // The top bar is looked up as a plain View because only its presence is checked here; after
      // the null check it is handed to CommonTopBarBinding.bind, which binds that subtree.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_device_voice_tips;
      ImageView ivDeviceVoiceTips = rootView.findViewById(id);
      if (ivDeviceVoiceTips == null) {
        break missingId;
      }

      id = R.id.iv_onvif_switch;
      ImageView ivOnvifSwitch = rootView.findViewById(id);
      if (ivOnvifSwitch == null) {
        break missingId;
      }

      id = R.id.ll_calibrate_auto_zoom;
      LinearLayout llCalibrateAutoZoom = rootView.findViewById(id);
      if (llCalibrateAutoZoom == null) {
        break missingId;
      }

      id = R.id.ll_calibrate_auto_zoom_content;
      LinearLayout llCalibrateAutoZoomContent = rootView.findViewById(id);
      if (llCalibrateAutoZoomContent == null) {
        break missingId;
      }

      id = R.id.ll_device_ip_setting;
      LinearLayout llDeviceIpSetting = rootView.findViewById(id);
      if (llDeviceIpSetting == null) {
        break missingId;
      }

      id = R.id.ll_device_voice_tips_layout;
      LinearLayout llDeviceVoiceTipsLayout = rootView.findViewById(id);
      if (llDeviceVoiceTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_encoding_setting;
      LinearLayout llEncodingSetting = rootView.findViewById(id);
      if (llEncodingSetting == null) {
        break missingId;
      }

      id = R.id.ll_onvif_setting;
      LinearLayout llOnvifSetting = rootView.findViewById(id);
      if (llOnvifSetting == null) {
        break missingId;
      }

      id = R.id.ll_video_standard;
      LinearLayout llVideoStandard = rootView.findViewById(id);
      if (llVideoStandard == null) {
        break missingId;
      }

      id = R.id.ll_video_standard_content;
      LinearLayout llVideoStandardContent = rootView.findViewById(id);
      if (llVideoStandardContent == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_auto_zoom_content;
      TextView tvCalibrateAutoZoomContent = rootView.findViewById(id);
      if (tvCalibrateAutoZoomContent == null) {
        break missingId;
      }

      id = R.id.tv_device_voice_tips;
      TextView tvDeviceVoiceTips = rootView.findViewById(id);
      if (tvDeviceVoiceTips == null) {
        break missingId;
      }

      id = R.id.tv_device_voice_tips_content;
      TextView tvDeviceVoiceTipsContent = rootView.findViewById(id);
      if (tvDeviceVoiceTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_encoding_setting_content;
      TextView tvEncodingSettingContent = rootView.findViewById(id);
      if (tvEncodingSettingContent == null) {
        break missingId;
      }

      id = R.id.tv_language_content;
      TextView tvLanguageContent = rootView.findViewById(id);
      if (tvLanguageContent == null) {
        break missingId;
      }

      id = R.id.tv_video_standard_content;
      TextView tvVideoStandardContent = rootView.findViewById(id);
      if (tvVideoStandardContent == null) {
        break missingId;
      }

      // From here on the found views are kept as plain View, matching the field types, so no cast
      // to a narrower class can fail for them.
      id = R.id.view_encoding_setting;
      View viewEncodingSetting = rootView.findViewById(id);
      if (viewEncodingSetting == null) {
        break missingId;
      }

      id = R.id.view_encoding_setting_and_rtsp_audio_setting;
      View viewEncodingSettingAndRtspAudioSetting = rootView.findViewById(id);
      if (viewEncodingSettingAndRtspAudioSetting == null) {
        break missingId;
      }

      id = R.id.view_line_ip_setting;
      View viewLineIpSetting = rootView.findViewById(id);
      if (viewLineIpSetting == null) {
        break missingId;
      }

      id = R.id.view_onvif_setting;
      View viewOnvifSetting = rootView.findViewById(id);
      if (viewOnvifSetting == null) {
        break missingId;
      }

      id = R.id.view_onvif_setting_and_encoding_setting;
      View viewOnvifSettingAndEncodingSetting = rootView.findViewById(id);
      if (viewOnvifSettingAndEncodingSetting == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. Arguments must follow the constructor's
      // parameter order; many share a type, so a swapped pair would still compile but put views in
      // the wrong fields.
      return new FragmentConfigSettingAdvancedSettingBinding((LinearLayout) rootView,
          cbDeviceVocieSwitch, cbRtspAudioSwitch, clDeviceVoiceTips, clRtspAudioSetting,
          binding_commonTopBar, ivDeviceVoiceTips, ivOnvifSwitch, llCalibrateAutoZoom,
          llCalibrateAutoZoomContent, llDeviceIpSetting, llDeviceVoiceTipsLayout,
          llEncodingSetting, llOnvifSetting, llVideoStandard, llVideoStandardContent,
          tvCalibrateAutoZoomContent, tvDeviceVoiceTips, tvDeviceVoiceTipsContent,
          tvEncodingSettingContent, tvLanguageContent, tvVideoStandardContent, viewEncodingSetting,
          viewEncodingSettingAndRtspAudioSetting, viewLineIpSetting, viewOnvifSetting,
          viewOnvifSettingAndEncodingSetting);
    }
    // Reached only through a break, with id naming the first missing view; getResourceName turns
    // that number into the full package:type/entry name, so a missing tv_language_content gives a
    // message ending in id/tv_language_content.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so it surfaces where the caller binds rather than at a later
    // field access, and no partially filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
