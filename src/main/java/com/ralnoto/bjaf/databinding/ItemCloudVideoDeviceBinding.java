/*
 * Binds a device row for cloud video, rooted at a LinearLayout. The row includes a settings icon,
 * an inner RecyclerView, layouts for the empty state and the file time, and three texts. inflate
 * loads the layout and passes the root to bind. bind looks up each child by id in order, reuses
 * the root for one field, and constructs the binding only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemCloudVideoDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Not looked up by id: bind assigns the root view itself, so this and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final LinearLayout llNoVideoData;

  @NonNull
  public final LinearLayout llVideoFileTime;

  /**
   * Only the reference is bound; no adapter or layout manager is set here, so the caller must
   * configure the list before it shows items.
   */
  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvNoCloudVideoFileTips;

  @NonNull
  public final TextView tvVideoFileTime;

  private ItemCloudVideoDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llAllLayout, @NonNull LinearLayout llNoVideoData,
      @NonNull LinearLayout llVideoFileTime, @NonNull RecyclerView rvImageList,
      @NonNull TextView tvDeviceName, @NonNull TextView tvNoCloudVideoFileTips,
      @NonNull TextView tvVideoFileTime) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.llAllLayout = llAllLayout;
    this.llNoVideoData = llNoVideoData;
    this.llVideoFileTime = llVideoFileTime;
    this.rvImageList = rvImageList;
    this.tvDeviceName = tvDeviceName;
    this.tvNoCloudVideoFileTips = tvNoCloudVideoFileTips;
    this.tvVideoFileTime = tvVideoFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when requested, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_cloud_video_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so a break leaves it on the missing view. For example,
    // if iv_setting exists but ll_no_video_data does not, the error names ll_no_video_data and the
    // later lookups are skipped.
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      // Taken from the root by cast, not found by id. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      LinearLayout llAllLayout = (LinearLayout) rootView;

      id = R.id.ll_no_video_data;
      LinearLayout llNoVideoData = rootView.findViewById(id);
      if (llNoVideoData == null) {
        break missingId;
      }

      id = R.id.ll_video_file_time;
      LinearLayout llVideoFileTime = rootView.findViewById(id);
      if (llVideoFileTime == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_video_file_tips;
      TextView tvNoCloudVideoFileTips = rootView.findViewById(id);
      if (tvNoCloudVideoFileTips == null) {
        break missingId;
      }

      id = R.id.tv_video_file_time;
      TextView tvVideoFileTime = rootView.findViewById(id);
      if (tvVideoFileTime == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through llAllLayout, as a second field.
      return new ItemCloudVideoDeviceBinding((LinearLayout) rootView, ivSetting, llAllLayout,
          llNoVideoData, llVideoFileTime, rvImageList, tvDeviceName, tvNoCloudVideoFileTips,
          tvVideoFileTime);
    }
    // Converts the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
