/*
 * Maps the views of the single-device add layout to typed final fields so callers avoid repeated
 * lookups. Creation flows one way. The one-argument inflate delegates to the three-argument
 * inflate, which inflates the layout, attaches it only on request and hands the root to bind. bind
 * finds every required view and then calls the private constructor. A missing view stops bind with
 * a NullPointerException that names its resource, so an instance exists only when every lookup
 * succeeded. No field changes after construction.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * ViewBinding for layout/fragment_add_device_single_device.
 */
public final class FragmentAddDeviceSingleDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * root must be of that type.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clAddSingleDeviceSelectionLayout;

  public final ConstraintLayout clApSelection;

  public final ConstraintLayout clConnectedSelection;

  public final ConstraintLayout clNoVoicePromptsLayout;

  public final ConstraintLayout clQrSelection;

  public final ConstraintLayout clStationSelection;

  /**
   * Holds a nested binding for the included top bar rather than a view, and its child views are
   * reached through this object.
   */
  public final CommonTopBarBinding commonTopBar;

  public final ImageView ivIconAp;

  public final ImageView ivIconApArrow;

  public final ImageView ivIconConnected;

  public final ImageView ivIconConnectedArrow;

  public final ImageView ivIconQr;

  public final ImageView ivIconQrArrow;

  public final ImageView ivIconStation;

  public final ImageView ivIconStationArrow;

  public final LinearLayout llAddSingleDeviceTipsLayot;

  public final TextView tvAddDeviceNoVoice1;

  public final TextView tvAddDeviceNoVoice2;

  public final TextView tvAddDeviceNoVoice3;

  public final TextView tvNoVoicePrompts;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after all of
   * its null checks have passed.
   */
  private FragmentAddDeviceSingleDeviceBinding(LinearLayout rootView,
      ConstraintLayout clAddSingleDeviceSelectionLayout, ConstraintLayout clApSelection,
      ConstraintLayout clConnectedSelection, ConstraintLayout clNoVoicePromptsLayout,
      ConstraintLayout clQrSelection, ConstraintLayout clStationSelection,
      CommonTopBarBinding commonTopBar, ImageView ivIconAp, ImageView ivIconApArrow,
      ImageView ivIconConnected, ImageView ivIconConnectedArrow, ImageView ivIconQr,
      ImageView ivIconQrArrow, ImageView ivIconStation, ImageView ivIconStationArrow,
      LinearLayout llAddSingleDeviceTipsLayot, TextView tvAddDeviceNoVoice1,
      TextView tvAddDeviceNoVoice2, TextView tvAddDeviceNoVoice3, TextView tvNoVoicePrompts) {
    this.rootView = rootView;
    this.clAddSingleDeviceSelectionLayout = clAddSingleDeviceSelectionLayout;
    this.clApSelection = clApSelection;
    this.clConnectedSelection = clConnectedSelection;
    this.clNoVoicePromptsLayout = clNoVoicePromptsLayout;
    this.clQrSelection = clQrSelection;
    this.clStationSelection = clStationSelection;
    this.commonTopBar = commonTopBar;
    this.ivIconAp = ivIconAp;
    this.ivIconApArrow = ivIconApArrow;
    this.ivIconConnected = ivIconConnected;
    this.ivIconConnectedArrow = ivIconConnectedArrow;
    this.ivIconQr = ivIconQr;
    this.ivIconQrArrow = ivIconQrArrow;
    this.ivIconStation = ivIconStation;
    this.ivIconStationArrow = ivIconStationArrow;
    this.llAddSingleDeviceTipsLayot = llAddSingleDeviceTipsLayot;
    this.tvAddDeviceNoVoice1 = tvAddDeviceNoVoice1;
    this.tvAddDeviceNoVoice2 = tvAddDeviceNoVoice2;
    this.tvAddDeviceNoVoice3 = tvAddDeviceNoVoice3;
    this.tvNoVoicePrompts = tvNoVoicePrompts;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the layout's root are
   * not applied until some parent later adds the view.
   */
  public static FragmentAddDeviceSingleDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddDeviceSingleDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root gets layout params
    // generated from it, and attachment happens below with addView. Passing attachToParent as true
    // with a null parent makes that addView call throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_device_single_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }

  /**
   * Expects the root of fragment_add_device_single_device, or any view with the same ids beneath
   * it. Each lookup searches the root and all of its descendants, and when ids repeat, the first
   * match found wins.
   */
  public static FragmentAddDeviceSingleDeviceBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block is left by break only on a failed lookup, with id still holding that
    // lookup's id. On success the method returns inside the block, so the lines after it run only
    // for failures.
    missingId: {
      id = R.id.cl_add_single_device_selection_layout;
      ConstraintLayout clAddSingleDeviceSelectionLayout = rootView.findViewById(id);
      if (clAddSingleDeviceSelectionLayout == null) {
        break missingId;
      }

      id = R.id.cl_ap_selection;
      ConstraintLayout clApSelection = rootView.findViewById(id);
      if (clApSelection == null) {
        break missingId;
      }

      id = R.id.cl_connected_selection;
      ConstraintLayout clConnectedSelection = rootView.findViewById(id);
      if (clConnectedSelection == null) {
        break missingId;
      }

      id = R.id.cl_no_voice_prompts_layout;
      ConstraintLayout clNoVoicePromptsLayout = rootView.findViewById(id);
      if (clNoVoicePromptsLayout == null) {
        break missingId;
      }

      id = R.id.cl_qr_selection;
      ConstraintLayout clQrSelection = rootView.findViewById(id);
      if (clQrSelection == null) {
        break missingId;
      }

      id = R.id.cl_station_selection;
      ConstraintLayout clStationSelection = rootView.findViewById(id);
      if (clStationSelection == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Found as a plain View because the included layout decides the type of its own root. The
      // view is then passed to CommonTopBarBinding.bind to get the nested binding stored in
      // commonTopBar.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_icon_ap;
      ImageView ivIconAp = rootView.findViewById(id);
      if (ivIconAp == null) {
        break missingId;
      }

      id = R.id.iv_icon_ap_arrow;
      ImageView ivIconApArrow = rootView.findViewById(id);
      if (ivIconApArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_connected;
      ImageView ivIconConnected = rootView.findViewById(id);
      if (ivIconConnected == null) {
        break missingId;
      }

      id = R.id.iv_icon_connected_arrow;
      ImageView ivIconConnectedArrow = rootView.findViewById(id);
      if (ivIconConnectedArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_qr;
      ImageView ivIconQr = rootView.findViewById(id);
      if (ivIconQr == null) {
        break missingId;
      }

      id = R.id.iv_icon_qr_arrow;
      ImageView ivIconQrArrow = rootView.findViewById(id);
      if (ivIconQrArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_station;
      ImageView ivIconStation = rootView.findViewById(id);
      if (ivIconStation == null) {
        break missingId;
      }

      id = R.id.iv_icon_station_arrow;
      ImageView ivIconStationArrow = rootView.findViewById(id);
      if (ivIconStationArrow == null) {
        break missingId;
      }

      id = R.id.ll_add_single_device_tips_layot;
      LinearLayout llAddSingleDeviceTipsLayot = rootView.findViewById(id);
      if (llAddSingleDeviceTipsLayot == null) {
        break missingId;
      }

      id = R.id.tv_add_device_no_voice1;
      TextView tvAddDeviceNoVoice1 = rootView.findViewById(id);
      if (tvAddDeviceNoVoice1 == null) {
        break missingId;
      }

      id = R.id.tv_add_device_no_voice2;
      TextView tvAddDeviceNoVoice2 = rootView.findViewById(id);
      if (tvAddDeviceNoVoice2 == null) {
        break missingId;
      }

      id = R.id.tv_add_device_no_voice3;
      TextView tvAddDeviceNoVoice3 = rootView.findViewById(id);
      if (tvAddDeviceNoVoice3 == null) {
        break missingId;
      }

      id = R.id.tv_no_voice_prompts;
      TextView tvNoVoicePrompts = rootView.findViewById(id);
      if (tvNoVoicePrompts == null) {
        break missingId;
      }

      // The root cast happens last. A root of another type, say a FrameLayout holding all these
      // ids, passes every lookup and then fails here with a ClassCastException.
      return new FragmentAddDeviceSingleDeviceBinding((LinearLayout) rootView,
          clAddSingleDeviceSelectionLayout, clApSelection, clConnectedSelection,
          clNoVoicePromptsLayout, clQrSelection, clStationSelection, binding_commonTopBar, ivIconAp,
          ivIconApArrow, ivIconConnected, ivIconConnectedArrow, ivIconQr, ivIconQrArrow,
          ivIconStation, ivIconStationArrow, llAddSingleDeviceTipsLayot, tvAddDeviceNoVoice1,
          tvAddDeviceNoVoice2, tvAddDeviceNoVoice3, tvNoVoicePrompts);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so a missing
    // cl_qr_selection yields a message ending in id/cl_qr_selection.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
