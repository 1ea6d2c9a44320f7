/*
 * Builds and holds the views of the item_record_playback layout. The inflate overloads create the
 * view tree and pass it to bind, which finds four TextViews by ID in a fixed order and stores
 * them, with the root, in final fields. The root RelativeLayout is exposed both by getRoot() and
 * as rlRecordPlayback. If any required ID is absent from the tree, bind throws a
 * NullPointerException naming it, so no binding ever holds a null view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemRecordPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout rlRecordPlayback;

  @NonNull
  public final TextView txtRecordDownloadProgress;

  @NonNull
  public final TextView txtRecordSize;

  @NonNull
  public final TextView txtRecordStarttime;

  @NonNull
  public final TextView txtTimeLen;

  private ItemRecordPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRecordPlayback, @NonNull TextView txtRecordDownloadProgress,
      @NonNull TextView txtRecordSize, @NonNull TextView txtRecordStarttime,
      @NonNull TextView txtTimeLen) {
    this.rootView = rootView;
    this.rlRecordPlayback = rlRecordPlayback;
    this.txtRecordDownloadProgress = txtRecordDownloadProgress;
    this.txtRecordSize = txtRecordSize;
    this.txtRecordStarttime = txtRecordStarttime;
    this.txtTimeLen = txtTimeLen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params, and attaching is done afterwards by
   * hand. Either way, bind receives the inflated root rather than the parent.
   */
  @NonNull
  public static ItemRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordPlaybackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id on the first view not
    // found. For example, if the progress view exists but the size view does not, id holds
    // txt_record_size.
    missingId: {
      RelativeLayout rlRecordPlayback = (RelativeLayout) rootView;

      id = R.id.txt_record_download_progress;
      TextView txtRecordDownloadProgress = rootView.findViewById(id);
      if (txtRecordDownloadProgress == null) {
        break missingId;
      }

      id = R.id.txt_record_size;
      TextView txtRecordSize = rootView.findViewById(id);
      if (txtRecordSize == null) {
        break missingId;
      }

      id = R.id.txt_record_starttime;
      TextView txtRecordStarttime = rootView.findViewById(id);
      if (txtRecordStarttime == null) {
        break missingId;
      }

      id = R.id.txt_time_len;
      TextView txtTimeLen = rootView.findViewById(id);
      if (txtTimeLen == null) {
        break missingId;
      }

      return new ItemRecordPlaybackBinding((RelativeLayout) rootView, rlRecordPlayback,
          txtRecordDownloadProgress, txtRecordSize, txtRecordStarttime, txtTimeLen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
