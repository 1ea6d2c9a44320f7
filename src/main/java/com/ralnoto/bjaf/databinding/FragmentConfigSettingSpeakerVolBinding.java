/*
 * Holds typed references to the views of the fragment_config_setting_speaker_vol layout, so
 * callers reach each view through a field instead of their own lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds each required child by id, wraps
 * the common_top_bar view in a CommonTopBarBinding, and passes everything to the private
 * constructor. All fields are final and set only there, and bind throws rather than return an
 * instance missing a view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentConfigSettingSpeakerVolBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to LinearLayout, so the layout's
   * outermost element must be one or binding throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSpeakerVolAdd;

  @NonNull
  public final ImageButton btnSpeakerVolReduce;

  @NonNull
  public final ConstraintLayout clSpeakerVol;

  /**
   * A nested binding rather than a view, giving access to the views inside the top bar through its
   * own fields.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final SeekBar sbSpeakerVol;

  @NonNull
  public final TextView tvSpeakerVol;

  @NonNull
  public final TextView tvSpeakerVolEnd;

  @NonNull
  public final TextView tvSpeakerVolProgress;

  @NonNull
  public final TextView tvSpeakerVolStart;

  @NonNull
  public final View viewGuideEnd;

  @NonNull
  public final View viewGuideStart;

  private FragmentConfigSettingSpeakerVolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSpeakerVolAdd, @NonNull ImageButton btnSpeakerVolReduce,
      @NonNull ConstraintLayout clSpeakerVol, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull SeekBar sbSpeakerVol, @NonNull TextView tvSpeakerVol,
      @NonNull TextView tvSpeakerVolEnd, @NonNull TextView tvSpeakerVolProgress,
      @NonNull TextView tvSpeakerVolStart, @NonNull View viewGuideEnd,
      @NonNull View viewGuideStart) {
    this.rootView = rootView;
    this.btnSpeakerVolAdd = btnSpeakerVolAdd;
    this.btnSpeakerVolReduce = btnSpeakerVolReduce;
    this.clSpeakerVol = clSpeakerVol;
    this.commonTopBar = commonTopBar;
    this.sbSpeakerVol = sbSpeakerVol;
    this.tvSpeakerVol = tvSpeakerVol;
    this.tvSpeakerVolEnd = tvSpeakerVolEnd;
    this.tvSpeakerVolProgress = tvSpeakerVolProgress;
    this.tvSpeakerVolStart = tvSpeakerVolStart;
    this.viewGuideEnd = viewGuideEnd;
    this.viewGuideStart = viewGuideStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingSpeakerVolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingSpeakerVolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params here; attaching separately below keeps the
    // returned view the inflated root, since attachToRoot true would make inflate return the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_config_setting_speaker_vol, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingSpeakerVolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.btn_speaker_vol_add;
      ImageButton btnSpeakerVolAdd = rootView.findViewById(id);
      if (btnSpeakerVolAdd == null) {
        break missingId;
      }

      id = R.id.btn_speaker_vol_reduce;
      ImageButton btnSpeakerVolReduce = rootView.findViewById(id);
      if (btnSpeakerVolReduce == null) {
        break missingId;
      }

      id = R.id.cl_speaker_vol;
      ConstraintLayout clSpeakerVol = rootView.findViewById(id);
      if (clSpeakerVol == null) {
        break missingId;
      }

      // The top bar is null-checked before wrapping, so CommonTopBarBinding.bind only receives a
      // found view.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.sb_speaker_vol;
      SeekBar sbSpeakerVol = rootView.findViewById(id);
      if (sbSpeakerVol == null) {
        break missingId;
      }

      id = R.id.tv_speaker_vol;
      TextView tvSpeakerVol = rootView.findViewById(id);
      if (tvSpeakerVol == null) {
        break missingId;
      }

      id = R.id.tv_speaker_vol_end;
      TextView tvSpeakerVolEnd = rootView.findViewById(id);
      if (tvSpeakerVolEnd == null) {
        break missingId;
      }

      id = R.id.tv_speaker_vol_progress;
      TextView tvSpeakerVolProgress = rootView.findViewById(id);
      if (tvSpeakerVolProgress == null) {
        break missingId;
      }

      id = R.id.tv_speaker_vol_start;
      TextView tvSpeakerVolStart = rootView.findViewById(id);
      if (tvSpeakerVolStart == null) {
        break missingId;
      }

      id = R.id.view_guide_end;
      View viewGuideEnd = rootView.findViewById(id);
      if (viewGuideEnd == null) {
        break missingId;
      }

      id = R.id.view_guide_start;
      View viewGuideStart = rootView.findViewById(id);
      if (viewGuideStart == null) {
        break missingId;
      }

      return new FragmentConfigSettingSpeakerVolBinding((LinearLayout) rootView, btnSpeakerVolAdd,
          btnSpeakerVolReduce, clSpeakerVol, binding_commonTopBar, sbSpeakerVol, tvSpeakerVol,
          tvSpeakerVolEnd, tvSpeakerVolProgress, tvSpeakerVolStart, viewGuideEnd, viewGuideStart);
    }
    // Example: if the layout lacks tv_speaker_vol, the first five lookups succeed, the sixth
    // breaks out with id equal to R.id.tv_speaker_vol, and the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
