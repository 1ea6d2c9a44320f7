/*
 * Maps the item_saved_time_template layout onto a holder of one ImageView and eight TextViews.
 * inflate creates the tree and passes its root to bind, which searches for all nine views by ID
 * and builds the binding only if every one exists. The root ConstraintLayout is kept only for
 * getRoot(), with no field aliasing it. A view missing from the layout causes a
 * NullPointerException that names the first missing ID in lookup order.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemSavedTimeTemplateBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is set from the view given to bind after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once construction finishes, because bind never
   * calls the constructor unless all nine lookups succeed.
   */
  @NonNull
  public final ImageView ivSceneSwitch;

  @NonNull
  public final TextView tvSceneDuration;

  @NonNull
  public final TextView tvSceneDurationTitle;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvScenePeriod;

  @NonNull
  public final TextView tvScenePeriodTitle;

  @NonNull
  public final TextView tvSceneStartTime;

  @NonNull
  public final TextView tvSceneStartTimeTitle;

  @NonNull
  public final TextView tvSceneState;

  private ItemSavedTimeTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSceneSwitch, @NonNull TextView tvSceneDuration,
      @NonNull TextView tvSceneDurationTitle, @NonNull TextView tvSceneName,
      @NonNull TextView tvScenePeriod, @NonNull TextView tvScenePeriodTitle,
      @NonNull TextView tvSceneStartTime, @NonNull TextView tvSceneStartTimeTitle,
      @NonNull TextView tvSceneState) {
    this.rootView = rootView;
    this.ivSceneSwitch = ivSceneSwitch;
    this.tvSceneDuration = tvSceneDuration;
    this.tvSceneDurationTitle = tvSceneDurationTitle;
    this.tvSceneName = tvSceneName;
    this.tvScenePeriod = tvScenePeriod;
    this.tvScenePeriodTitle = tvScenePeriodTitle;
    this.tvSceneStartTime = tvSceneStartTime;
    this.tvSceneStartTimeTitle = tvSceneStartTimeTitle;
    this.tvSceneState = tvSceneState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedTimeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then calls addView itself, so the root keeps layout
   * params from parent while bind still gets the root view.
   */
  @NonNull
  public static ItemSavedTimeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_saved_time_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedTimeTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null ends the block. For example, if
    // tv_scene_period is absent, the later period-title, start-time and state views are never
    // searched for, and the message cites tv_scene_period.
    missingId: {
      id = R.id.iv_scene_switch;
      ImageView ivSceneSwitch = rootView.findViewById(id);
      if (ivSceneSwitch == null) {
        break missingId;
      }

      id = R.id.tv_scene_duration;
      TextView tvSceneDuration = rootView.findViewById(id);
      if (tvSceneDuration == null) {
        break missingId;
      }

      id = R.id.tv_scene_duration_title;
      TextView tvSceneDurationTitle = rootView.findViewById(id);
      if (tvSceneDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_period;
      TextView tvScenePeriod = rootView.findViewById(id);
      if (tvScenePeriod == null) {
        break missingId;
      }

      id = R.id.tv_scene_period_title;
      TextView tvScenePeriodTitle = rootView.findViewById(id);
      if (tvScenePeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_scene_start_time;
      TextView tvSceneStartTime = rootView.findViewById(id);
      if (tvSceneStartTime == null) {
        break missingId;
      }

      id = R.id.tv_scene_start_time_title;
      TextView tvSceneStartTimeTitle = rootView.findViewById(id);
      if (tvSceneStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_scene_state;
      TextView tvSceneState = rootView.findViewById(id);
      if (tvSceneState == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every ID was found.
      return new ItemSavedTimeTemplateBinding((ConstraintLayout) rootView, ivSceneSwitch,
          tvSceneDuration, tvSceneDurationTitle, tvSceneName, tvScenePeriod, tvScenePeriodTitle,
          tvSceneStartTime, tvSceneStartTimeTitle, tvSceneState);
    }
    // Converts the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
