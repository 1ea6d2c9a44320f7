/*
 * Wraps one cloud-recording list row so callers reach its views through typed final fields instead
 * of repeated lookups. Either inflate overload loads the row layout and passes the root to bind.
 * bind, which can also be called on a view inflated elsewhere, looks up each required child by id
 * in a fixed order and then builds the instance through the private constructor. The object holds
 * nothing beyond these references. Any missing child makes bind throw rather than return a partial
 * binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemCloudServiceRecListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDownloadCloudRec;

  @NonNull
  public final TextView cloudRecSize;

  @NonNull
  public final TextView cloudRecStartTime;

  @NonNull
  public final TextView cloudRecTimeLength;

  @NonNull
  public final ImageView ivCloudServiceDownloadRec;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout llCloudRecListMainLayout;

  @NonNull
  public final LinearLayout llCloudServiceDownloadProgressLayout;

  @NonNull
  public final RelativeLayout rlDownloadRec;

  @NonNull
  public final RelativeLayout rlRecIcon;

  @NonNull
  public final TextView txtCloudServiceDownloadProgress;

  private ItemCloudServiceRecListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDownloadCloudRec, @NonNull TextView cloudRecSize,
      @NonNull TextView cloudRecStartTime, @NonNull TextView cloudRecTimeLength,
      @NonNull ImageView ivCloudServiceDownloadRec, @NonNull RelativeLayout llCloudRecListMainLayout,
      @NonNull LinearLayout llCloudServiceDownloadProgressLayout,
      @NonNull RelativeLayout rlDownloadRec, @NonNull RelativeLayout rlRecIcon,
      @NonNull TextView txtCloudServiceDownloadProgress) {
    this.rootView = rootView;
    this.btnDownloadCloudRec = btnDownloadCloudRec;
    this.cloudRecSize = cloudRecSize;
    this.cloudRecStartTime = cloudRecStartTime;
    this.cloudRecTimeLength = cloudRecTimeLength;
    this.ivCloudServiceDownloadRec = ivCloudServiceDownloadRec;
    this.llCloudRecListMainLayout = llCloudRecListMainLayout;
    this.llCloudServiceDownloadProgressLayout = llCloudServiceDownloadProgressLayout;
    this.rlDownloadRec = rlDownloadRec;
    this.rlRecIcon = rlRecIcon;
    this.txtCloudServiceDownloadProgress = txtCloudServiceDownloadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudServiceRecListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a row with no container: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudServiceRecListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so the parent only supplies layout params. Attaching is
    // done explicitly below, which keeps the returned binding rooted at the row rather than at the
    // parent.
    View root = inflater.inflate(R.layout.item_cloud_service_rec_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudServiceRecListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a lookup fails and breaks out of this block,
    // id still holds the missing resource. Lookups run in field order and stop at the first
    // failure. For example, if the button is found but cloud_rec_size is not, the message names
    // cloud_rec_size and the later views are never searched.
    missingId: {
      id = R.id.btn_download_cloud_rec;
      Button btnDownloadCloudRec = rootView.findViewById(id);
      if (btnDownloadCloudRec == null) {
        break missingId;
      }

      id = R.id.cloud_rec_size;
      TextView cloudRecSize = rootView.findViewById(id);
      if (cloudRecSize == null) {
        break missingId;
      }

      id = R.id.cloud_rec_start_time;
      TextView cloudRecStartTime = rootView.findViewById(id);
      if (cloudRecStartTime == null) {
        break missingId;
      }

      id = R.id.cloud_rec_time_length;
      TextView cloudRecTimeLength = rootView.findViewById(id);
      if (cloudRecTimeLength == null) {
        break missingId;
      }

      id = R.id.iv_cloud_service_download_rec;
      ImageView ivCloudServiceDownloadRec = rootView.findViewById(id);
      if (ivCloudServiceDownloadRec == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RelativeLayout fails here
      // with a ClassCastException instead of the missing-id error.
      RelativeLayout llCloudRecListMainLayout = (RelativeLayout) rootView;

      id = R.id.ll_cloud_service_download_progress_layout;
      LinearLayout llCloudServiceDownloadProgressLayout = rootView.findViewById(id);
      if (llCloudServiceDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.rl_download_rec;
      RelativeLayout rlDownloadRec = rootView.findViewById(id);
      if (rlDownloadRec == null) {
        break missingId;
      }

      id = R.id.rl_rec_icon;
      RelativeLayout rlRecIcon = rootView.findViewById(id);
      if (rlRecIcon == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_download_progress;
      TextView txtCloudServiceDownloadProgress = rootView.findViewById(id);
      if (txtCloudServiceDownloadProgress == null) {
        break missingId;
      }

      return new ItemCloudServiceRecListBinding((RelativeLayout) rootView, btnDownloadCloudRec,
          cloudRecSize, cloudRecStartTime, cloudRecTimeLength, ivCloudServiceDownloadRec,
          llCloudRecListMainLayout, llCloudServiceDownloadProgressLayout, rlDownloadRec, rlRecIcon,
          txtCloudServiceDownloadProgress);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
