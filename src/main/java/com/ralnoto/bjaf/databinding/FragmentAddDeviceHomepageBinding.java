/*
 * Binds the fragment_add_device_homepage layout, giving typed access to its LinearLayout root and
 * sixteen descendants. These are three ConstraintLayout selection areas, icon and arrow images for
 * the 4g, single and suit entries, a title image and text, an add image, a go label, a
 * LinearLayout search area, a Lottie animation view, and a top bar wrapped in CommonTopBarBinding.
 * The inflate overloads build the tree and forward it to bind, which can also be called alone on
 * an existing tree. The constructor runs only after bind has found every required ID, so a
 * partially filled instance never exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class FragmentAddDeviceHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl4gDeviceSelection;

  @NonNull
  public final ConstraintLayout clSingleDeviceSelection;

  @NonNull
  public final ConstraintLayout clSuitDeviceSelection;

  /**
   * This screen's top bar uses CommonTopBarBinding, not CommonTopBarWithoutDividerBinding as in
   * the connected-device and manual screens; changing the layout's top bar means changing this
   * type too.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivIcon4gDevice;

  @NonNull
  public final ImageView ivIcon4gDeviceArrow;

  @NonNull
  public final ImageView ivIconSingleDevice;

  @NonNull
  public final ImageView ivIconSingleDeviceArrow;

  @NonNull
  public final ImageView ivIconSuitDevice;

  @NonNull
  public final ImageView ivIconSuitDeviceArrow;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed to the Lottie library's view class, so the element with this ID must be that class or a
   * subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final LottieAnimationView lavSearching;

  @NonNull
  public final LinearLayout llDeviceSearch;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and only fed by bind, whose checks guarantee every argument is non-null before it is
   * stored.
   */
  private FragmentAddDeviceHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl4gDeviceSelection,
      @NonNull ConstraintLayout clSingleDeviceSelection,
      @NonNull ConstraintLayout clSuitDeviceSelection, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull ImageView ivAdd, @NonNull ImageView ivIcon4gDevice,
      @NonNull ImageView ivIcon4gDeviceArrow, @NonNull ImageView ivIconSingleDevice,
      @NonNull ImageView ivIconSingleDeviceArrow, @NonNull ImageView ivIconSuitDevice,
      @NonNull ImageView ivIconSuitDeviceArrow, @NonNull ImageView ivTitle,
      @NonNull LottieAnimationView lavSearching, @NonNull LinearLayout llDeviceSearch,
      @NonNull TextView tvGo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cl4gDeviceSelection = cl4gDeviceSelection;
    this.clSingleDeviceSelection = clSingleDeviceSelection;
    this.clSuitDeviceSelection = clSuitDeviceSelection;
    this.commonTopBar = commonTopBar;
    this.ivAdd = ivAdd;
    this.ivIcon4gDevice = ivIcon4gDevice;
    this.ivIcon4gDeviceArrow = ivIcon4gDeviceArrow;
    this.ivIconSingleDevice = ivIconSingleDevice;
    this.ivIconSingleDeviceArrow = ivIconSingleDeviceArrow;
    this.ivIconSuitDevice = ivIconSuitDevice;
    this.ivIconSuitDeviceArrow = ivIconSuitDeviceArrow;
    this.ivTitle = ivTitle;
    this.lavSearching = lavSearching;
    this.llDeviceSearch = llDeviceSearch;
    this.tvGo = tvGo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout's own root,
    // which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_add_device_homepage, parent, false);
    // When true, parent must not be null, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceHomepageBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the error path can name whichever one broke out of the block.
    int id;
    missingId: {
      id = R.id.cl_4g_device_selection;
      ConstraintLayout cl4gDeviceSelection = rootView.findViewById(id);
      if (cl4gDeviceSelection == null) {
        break missingId;
      }

      id = R.id.cl_single_device_selection;
      ConstraintLayout clSingleDeviceSelection = rootView.findViewById(id);
      if (clSingleDeviceSelection == null) {
        break missingId;
      }

      id = R.id.cl_suit_device_selection;
      ConstraintLayout clSuitDeviceSelection = rootView.findViewById(id);
      if (clSuitDeviceSelection == null) {
        break missingId;
      }

      // Looked up as a plain View because only its existence is checked here; once it passes, it
      // becomes the root handed to CommonTopBarBinding.bind.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g_device;
      ImageView ivIcon4gDevice = rootView.findViewById(id);
      if (ivIcon4gDevice == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g_device_arrow;
      ImageView ivIcon4gDeviceArrow = rootView.findViewById(id);
      if (ivIcon4gDeviceArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_single_device;
      ImageView ivIconSingleDevice = rootView.findViewById(id);
      if (ivIconSingleDevice == null) {
        break missingId;
      }

      id = R.id.iv_icon_single_device_arrow;
      ImageView ivIconSingleDeviceArrow = rootView.findViewById(id);
      if (ivIconSingleDeviceArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_suit_device;
      ImageView ivIconSuitDevice = rootView.findViewById(id);
      if (ivIconSuitDevice == null) {
        break missingId;
      }

      id = R.id.iv_icon_suit_device_arrow;
      ImageView ivIconSuitDeviceArrow = rootView.findViewById(id);
      if (ivIconSuitDeviceArrow == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.lav_searching;
      LottieAnimationView lavSearching = rootView.findViewById(id);
      if (lavSearching == null) {
        break missingId;
      }

      id = R.id.ll_device_search;
      LinearLayout llDeviceSearch = rootView.findViewById(id);
      if (llDeviceSearch == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All sixteen checks passed; the cast on rootView still requires a LinearLayout root.
      return new FragmentAddDeviceHomepageBinding((LinearLayout) rootView, cl4gDeviceSelection,
          clSingleDeviceSelection, clSuitDeviceSelection, binding_commonTopBar, ivAdd,
          ivIcon4gDevice, ivIcon4gDeviceArrow, ivIconSingleDevice, ivIconSingleDeviceArrow,
          ivIconSuitDevice, ivIconSuitDeviceArrow, ivTitle, lavSearching, llDeviceSearch, tvGo,
          tvTitle);
    }
    // Example: a layout lacking lav_searching leaves id at R.id.lav_searching, and the thrown
    // message ends with its resolved name in package:id/lav_searching form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
