/*
 * Binds the activity_ptzx_setting layout, whose root is a ConstraintLayout. It holds a video
 * FrameLayout, four direction ImageButtons, an included top bar, a ProgressBar, a RecyclerView and
 * a tip TextView. inflate builds the tree and calls bind. bind resolves all nine IDs in a fixed
 * order, wraps the include in CommonTopBarBinding, and throws on the first one it cannot find.
 * Every instance therefore has all fields set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityPtzxSettingBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, unlike the LinearLayout roots of the other bindings here; bind casts
   * to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageButton ibtDown;

  @NonNull
  public final ImageButton ibtLeft;

  @NonNull
  public final ImageButton ibtRight;

  @NonNull
  public final ImageButton ibtUp;

  /**
   * Found under ID layout_comment_top_bar but typed CommonTopBarBinding, so it holds a nested
   * binding rather than a view.
   */
  @NonNull
  public final CommonTopBarBinding layoutCommentTopBar;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final RecyclerView rvPtzx;

  @NonNull
  public final TextView tvTip;

  private ActivityPtzxSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ImageButton ibtDown, @NonNull ImageButton ibtLeft,
      @NonNull ImageButton ibtRight, @NonNull ImageButton ibtUp,
      @NonNull CommonTopBarBinding layoutCommentTopBar, @NonNull ProgressBar pbPlay,
      @NonNull RecyclerView rvPtzx, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.ibtDown = ibtDown;
    this.ibtLeft = ibtLeft;
    this.ibtRight = ibtRight;
    this.ibtUp = ibtUp;
    this.layoutCommentTopBar = layoutCommentTopBar;
    this.pbPlay = pbPlay;
    this.rvPtzx = rvPtzx;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtzxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving root LayoutParams unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtzxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attaching happens only through the addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_ptzx_setting, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtzxSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, in the order written: if both ibt_down and ibt_left are
    // absent, the exception names ibt_down.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ibt_down;
      ImageButton ibtDown = rootView.findViewById(id);
      if (ibtDown == null) {
        break missingId;
      }

      id = R.id.ibt_left;
      ImageButton ibtLeft = rootView.findViewById(id);
      if (ibtLeft == null) {
        break missingId;
      }

      id = R.id.ibt_right;
      ImageButton ibtRight = rootView.findViewById(id);
      if (ibtRight == null) {
        break missingId;
      }

      id = R.id.ibt_up;
      ImageButton ibtUp = rootView.findViewById(id);
      if (ibtUp == null) {
        break missingId;
      }

      id = R.id.layout_comment_top_bar;
      // Fetched as a plain View because only the binding built over it is kept.
      View layoutCommentTopBar = rootView.findViewById(id);
      if (layoutCommentTopBar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so a missing include is reported here under
      // layout_comment_top_bar.
      CommonTopBarBinding binding_layoutCommentTopBar = CommonTopBarBinding.bind(layoutCommentTopBar);

      id = R.id.pb_play;
      ProgressBar pbPlay = rootView.findViewById(id);
      if (pbPlay == null) {
        break missingId;
      }

      id = R.id.rv_ptzx;
      RecyclerView rvPtzx = rootView.findViewById(id);
      if (rvPtzx == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPtzxSettingBinding((ConstraintLayout) rootView, flVideo, ibtDown, ibtLeft,
          ibtRight, ibtUp, binding_layoutCommentTopBar, pbPlay, rvPtzx, tvTip);
    }
    // Resolves the failed ID to its package:type/entry name, so a missing rv_ptzx gives a message
    // ending in id/rv_ptzx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
