/*
 * Holds typed references to every view of the playback file list item: image views, a
 * DownloadCircleProgressBar, LinearLayouts and text views. inflate builds the layout and forwards
 * its root to bind. bind resolves the children by id one after another and stops at the first
 * missing one, throwing a NullPointerException with that id's resource name. The root is exposed
 * twice, as getRoot() and as the llRoot field.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.DownloadCircleProgressBar;
import com.ralnoto.bjaf.widgets.UCloudRecRoundRectImageView;

public final class ItemPlaybackFileListBinding implements ViewBinding {
  /**
   * The same object as llRoot; it is typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UCloudRecRoundRectImageView ivBitmap;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadError;

  @NonNull
  public final ImageView ivDownloadFinish;

  @NonNull
  public final ImageView ivDownloadPause;

  @NonNull
  public final ImageView ivDownloadWaiting;

  @NonNull
  public final ImageView ivMiniatureState;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final LinearLayout llAll;

  /**
   * Not looked up by id: bind assigns the root view itself, so llRoot == getRoot().
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final DownloadCircleProgressBar pbDownloadProgress;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSize;

  @NonNull
  public final TextView tvType;

  private ItemPlaybackFileListBinding(@NonNull LinearLayout rootView,
      @NonNull UCloudRecRoundRectImageView ivBitmap, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloadError, @NonNull ImageView ivDownloadFinish,
      @NonNull ImageView ivDownloadPause, @NonNull ImageView ivDownloadWaiting,
      @NonNull ImageView ivMiniatureState, @NonNull ImageView ivPlayState,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llRoot,
      @NonNull DownloadCircleProgressBar pbDownloadProgress,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvTime,
      @NonNull TextView tvTimeSize, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivBitmap = ivBitmap;
    this.ivDownload = ivDownload;
    this.ivDownloadError = ivDownloadError;
    this.ivDownloadFinish = ivDownloadFinish;
    this.ivDownloadPause = ivDownloadPause;
    this.ivDownloadWaiting = ivDownloadWaiting;
    this.ivMiniatureState = ivMiniatureState;
    this.ivPlayState = ivPlayState;
    this.llAll = llAll;
    this.llRoot = llRoot;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvTime = tvTime;
    this.tvTimeSize = tvTimeSize;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than the parent, while
    // a non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.item_playback_file_list, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackFileListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // iv_bitmap is looked up first, so when several children are missing and this is one of
      // them, this id is the one reported.
      id = R.id.iv_bitmap;
      // findViewById is generic. If the view with this id is not a UCloudRecRoundRectImageView,
      // the implicit cast throws ClassCastException instead of taking the break.
      UCloudRecRoundRectImageView ivBitmap = rootView.findViewById(id);
      if (ivBitmap == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_error;
      ImageView ivDownloadError = rootView.findViewById(id);
      if (ivDownloadError == null) {
        break missingId;
      }

      id = R.id.iv_download_finish;
      ImageView ivDownloadFinish = rootView.findViewById(id);
      if (ivDownloadFinish == null) {
        break missingId;
      }

      id = R.id.iv_download_pause;
      ImageView ivDownloadPause = rootView.findViewById(id);
      if (ivDownloadPause == null) {
        break missingId;
      }

      id = R.id.iv_download_waiting;
      ImageView ivDownloadWaiting = rootView.findViewById(id);
      if (ivDownloadWaiting == null) {
        break missingId;
      }

      id = R.id.iv_miniature_state;
      ImageView ivMiniatureState = rootView.findViewById(id);
      if (ivMiniatureState == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = rootView.findViewById(id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is left unchanged here. If the next
      // lookup fails, the message reports pb_download_progress, not ll_all.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pb_download_progress;
      DownloadCircleProgressBar pbDownloadProgress = rootView.findViewById(id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_size;
      TextView tvTimeSize = rootView.findViewById(id);
      if (tvTimeSize == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as llRoot; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemPlaybackFileListBinding((LinearLayout) rootView, ivBitmap, ivDownload,
          ivDownloadError, ivDownloadFinish, ivDownloadPause, ivDownloadWaiting, ivMiniatureState,
          ivPlayState, llAll, llRoot, pbDownloadProgress, tvDownloadProgress, tvTime, tvTimeSize,
          tvType);
    }
    // Reached only through a break, when id holds the first missing child's id. For example, if
    // iv_download_pause and tv_type are both absent, iv_download_pause is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
