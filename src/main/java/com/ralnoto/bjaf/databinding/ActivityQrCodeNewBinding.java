/*
 * Gives typed access to the views of the activity_qr_code_new layout, one final field per view id
 * that this class looks up. inflate builds the view tree, optionally adds it to a parent, and
 * hands the root to bind. bind finds each required id under that root, casts it to its declared
 * type, and wraps the common_top_bar view in its own CommonTopBarBinding. It then passes
 * everything to the private constructor. If any id is absent, bind throws instead of returning a
 * partly filled object, so every field of a returned instance is non-null and never reassigned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 * All other members are fixed when the single private constructor runs.
 */
public final class ActivityQrCodeNewBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to ConstraintLayout. It is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomFunction;

  @NonNull
  public final ConstraintLayout clHomepage;

  @NonNull
  public final ConstraintLayout clWifiConnectTips;

  /**
   * Unlike the other fields, this is a nested binding rather than a raw view. It covers the views
   * inside the element with id common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final EditText etSeriesNumber;

  @NonNull
  public final FrameLayout flRemoteViewContainer;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivFlashlight2;

  @NonNull
  public final ImageView ivInputIdAddDevice2;

  @NonNull
  public final ImageView ivPhotoAlbum;

  @NonNull
  public final ImageView ivPhotoAlbum2;

  @NonNull
  public final ImageView ivSeriesNumber;

  @NonNull
  public final ImageView ivUcloudBg;

  @NonNull
  public final LinearLayout llManualEnterCodeLayout;

  @NonNull
  public final LinearLayout llQrCodeCommonTopBar;

  @NonNull
  public final LinearLayout llSeriesNumber;

  @NonNull
  public final LinearLayout llUcloud;

  @NonNull
  public final LinearLayout llWifiConnect;

  /**
   * Declared as AutoTextView rather than TextView, so bind casts the found view to that subclass.
   * The same applies to tvManualInput.
   */
  @NonNull
  public final AutoTextView tvAddDevice;

  @NonNull
  public final TextView tvAddDeviceTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvErCodeContent;

  @NonNull
  public final TextView tvFlashlight;

  @NonNull
  public final TextView tvInputIdAddDevice;

  @NonNull
  public final AutoTextView tvManualInput;

  @NonNull
  public final TextView tvNoUcloudCardTips;

  @NonNull
  public final TextView tvPhotoAlbum;

  @NonNull
  public final TextView tvUcloudTips;

  @NonNull
  public final TextView tvWifiConnectClose;

  /**
   * Typed as plain View, so bind does no cast for it and accepts any view class carrying the
   * view_scanner id.
   */
  @NonNull
  public final View viewScanner;

  private ActivityQrCodeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomFunction, @NonNull ConstraintLayout clHomepage,
      @NonNull ConstraintLayout clWifiConnectTips, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull EditText etSeriesNumber, @NonNull FrameLayout flRemoteViewContainer,
      @NonNull ImageView ivFlashlight, @NonNull ImageView ivFlashlight2,
      @NonNull ImageView ivInputIdAddDevice2, @NonNull ImageView ivPhotoAlbum,
      @NonNull ImageView ivPhotoAlbum2, @NonNull ImageView ivSeriesNumber,
      @NonNull ImageView ivUcloudBg, @NonNull LinearLayout llManualEnterCodeLayout,
      @NonNull LinearLayout llQrCodeCommonTopBar, @NonNull LinearLayout llSeriesNumber,
      @NonNull LinearLayout llUcloud, @NonNull LinearLayout llWifiConnect,
      @NonNull AutoTextView tvAddDevice, @NonNull TextView tvAddDeviceTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvErCodeContent, @NonNull TextView tvFlashlight,
      @NonNull TextView tvInputIdAddDevice, @NonNull AutoTextView tvManualInput,
      @NonNull TextView tvNoUcloudCardTips, @NonNull TextView tvPhotoAlbum,
      @NonNull TextView tvUcloudTips, @NonNull TextView tvWifiConnectClose, @NonNull View viewScanner) {
    this.rootView = rootView;
    this.clBottomFunction = clBottomFunction;
    this.clHomepage = clHomepage;
    this.clWifiConnectTips = clWifiConnectTips;
    this.commonTopBar = commonTopBar;
    this.etSeriesNumber = etSeriesNumber;
    this.flRemoteViewContainer = flRemoteViewContainer;
    this.ivFlashlight = ivFlashlight;
    this.ivFlashlight2 = ivFlashlight2;
    this.ivInputIdAddDevice2 = ivInputIdAddDevice2;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.ivPhotoAlbum2 = ivPhotoAlbum2;
    this.ivSeriesNumber = ivSeriesNumber;
    this.ivUcloudBg = ivUcloudBg;
    this.llManualEnterCodeLayout = llManualEnterCodeLayout;
    this.llQrCodeCommonTopBar = llQrCodeCommonTopBar;
    this.llSeriesNumber = llSeriesNumber;
    this.llUcloud = llUcloud;
    this.llWifiConnect = llWifiConnect;
    this.tvAddDevice = tvAddDevice;
    this.tvAddDeviceTitle = tvAddDeviceTitle;
    this.tvConfirm = tvConfirm;
    this.tvErCodeContent = tvErCodeContent;
    this.tvFlashlight = tvFlashlight;
    this.tvInputIdAddDevice = tvInputIdAddDevice;
    this.tvManualInput = tvManualInput;
    this.tvNoUcloudCardTips = tvNoUcloudCardTips;
    this.tvPhotoAlbum = tvPhotoAlbum;
    this.tvUcloudTips = tvUcloudTips;
    this.tvWifiConnectClose = tvWifiConnectClose;
    this.viewScanner = viewScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call.
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
    // apply the root element's layout_ attributes against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false. When attaching is asked for, it
    // happens by hand below, because inflate with attach set to true returns the parent rather
    // than the layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_qr_code_new, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind surfaces here, after the root may already have been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided it contains every id below. rootView itself
   * must be a ConstraintLayout, or the final cast fails with ClassCastException.
   */
  @NonNull
  public static ActivityQrCodeNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by id.
    int id;
    // The labeled block acts as a single exit for failures. Each break skips the return and falls
    // through to the error code, with id still holding the lookup that just failed.
    missingId: {
      id = R.id.cl_bottom_function;
      // findViewById searches rootView and all its descendants and returns the first match. If the
      // layout gives this id a view of another class, the cast throws ClassCastException rather
      // than reaching the missing-id path.
      ConstraintLayout clBottomFunction = (ConstraintLayout) rootView.findViewById(id);
      if (clBottomFunction == null) {
        break missingId;
      }

      id = R.id.cl_homepage;
      ConstraintLayout clHomepage = (ConstraintLayout) rootView.findViewById(id);
      if (clHomepage == null) {
        break missingId;
      }

      id = R.id.cl_wifi_connect_tips;
      ConstraintLayout clWifiConnectTips = (ConstraintLayout) rootView.findViewById(id);
      if (clWifiConnectTips == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // The included top bar is fetched as a plain View and bound separately, so its inner views
      // are checked by CommonTopBarBinding.bind, not by the id list here.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups. A failure inside the nested bind therefore escapes
      // from this method before tv_confirm or later ids are checked.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.et_series_number;
      EditText etSeriesNumber = (EditText) rootView.findViewById(id);
      if (etSeriesNumber == null) {
        break missingId;
      }

      id = R.id.fl_remote_view_container;
      FrameLayout flRemoteViewContainer = (FrameLayout) rootView.findViewById(id);
      if (flRemoteViewContainer == null) {
        break missingId;
      }

      id = R.id.iv_flashlight;
      ImageView ivFlashlight = (ImageView) rootView.findViewById(id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.iv_flashlight_2;
      ImageView ivFlashlight2 = (ImageView) rootView.findViewById(id);
      if (ivFlashlight2 == null) {
        break missingId;
      }

      id = R.id.iv_input_id_add_device_2;
      ImageView ivInputIdAddDevice2 = (ImageView) rootView.findViewById(id);
      if (ivInputIdAddDevice2 == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      ImageView ivPhotoAlbum = (ImageView) rootView.findViewById(id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.iv_photo_album_2;
      ImageView ivPhotoAlbum2 = (ImageView) rootView.findViewById(id);
      if (ivPhotoAlbum2 == null) {
        break missingId;
      }

      id = R.id.iv_series_number;
      ImageView ivSeriesNumber = (ImageView) rootView.findViewById(id);
      if (ivSeriesNumber == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_bg;
      ImageView ivUcloudBg = (ImageView) rootView.findViewById(id);
      if (ivUcloudBg == null) {
        break missingId;
      }

      id = R.id.ll_manual_enter_code_layout;
      LinearLayout llManualEnterCodeLayout = (LinearLayout) rootView.findViewById(id);
      if (llManualEnterCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_qr_code_common_top_bar;
      LinearLayout llQrCodeCommonTopBar = (LinearLayout) rootView.findViewById(id);
      if (llQrCodeCommonTopBar == null) {
        break missingId;
      }

      id = R.id.ll_series_number;
      LinearLayout llSeriesNumber = (LinearLayout) rootView.findViewById(id);
      if (llSeriesNumber == null) {
        break missingId;
      }

      id = R.id.ll_ucloud;
      LinearLayout llUcloud = (LinearLayout) rootView.findViewById(id);
      if (llUcloud == null) {
        break missingId;
      }

      id = R.id.ll_wifi_connect;
      LinearLayout llWifiConnect = (LinearLayout) rootView.findViewById(id);
      if (llWifiConnect == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      AutoTextView tvAddDevice = (AutoTextView) rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device_title;
      TextView tvAddDeviceTitle = (TextView) rootView.findViewById(id);
      if (tvAddDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_er_code_content;
      TextView tvErCodeContent = (TextView) rootView.findViewById(id);
      if (tvErCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_flashlight;
      TextView tvFlashlight = (TextView) rootView.findViewById(id);
      if (tvFlashlight == null) {
        break missingId;
      }

      id = R.id.tv_input_id_add_device;
      TextView tvInputIdAddDevice = (TextView) rootView.findViewById(id);
      if (tvInputIdAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_manual_input;
      AutoTextView tvManualInput = (AutoTextView) rootView.findViewById(id);
      if (tvManualInput == null) {
        break missingId;
      }

      id = R.id.tv_no_ucloud_card_tips;
      TextView tvNoUcloudCardTips = (TextView) rootView.findViewById(id);
      if (tvNoUcloudCardTips == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      TextView tvPhotoAlbum = (TextView) rootView.findViewById(id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_tips;
      TextView tvUcloudTips = (TextView) rootView.findViewById(id);
      if (tvUcloudTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect_close;
      TextView tvWifiConnectClose = (TextView) rootView.findViewById(id);
      if (tvWifiConnectClose == null) {
        break missingId;
      }

      id = R.id.view_scanner;
      // No cast is needed because the field type is View. Only the id's presence is checked.
      View viewScanner = rootView.findViewById(id);
      if (viewScanner == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have succeeded. A wrong root class is
      // therefore reported only when every child id was found.
      return new ActivityQrCodeNewBinding((ConstraintLayout) rootView, clBottomFunction,
          clHomepage, clWifiConnectTips, binding_commonTopBar, etSeriesNumber, flRemoteViewContainer,
          ivFlashlight, ivFlashlight2, ivInputIdAddDevice2, ivPhotoAlbum, ivPhotoAlbum2,
          ivSeriesNumber, ivUcloudBg, llManualEnterCodeLayout, llQrCodeCommonTopBar, llSeriesNumber,
          llUcloud, llWifiConnect, tvAddDevice, tvAddDeviceTitle, tvConfirm, tvErCodeContent,
          tvFlashlight, tvInputIdAddDevice, tvManualInput, tvNoUcloudCardTips, tvPhotoAlbum,
          tvUcloudTips, tvWifiConnectClose, viewScanner);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry.
    // If tv_confirm were the first id absent, the message would end with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException lets inflate and bind declare no throws clause. Callers
    // see it immediately, instead of a null field failing later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
