/*
 * Wraps the view tree of the fragment_video_square layout, whose root is a LinearLayout, in an
 * object holding forty-one required child views as public final fields. The two inflate overloads
 * inflate the layout and hand its root to bind. bind looks up every child by id under that root,
 * in field order, and either passes all of them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. Once built, the instance only hands
 * out the stored views and keeps no other state.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class FragmentVideoSquareBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast, and returned by getRoot typed as LinearLayout,
   * so callers can use LinearLayout methods on it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five fields whose ids end in common_top_bar, namely two buttons, rlCommonTopBar and two
   * TextViews, are each looked up on their own from the root rather than through a nested binding.
   * Their views only need to sit somewhere under the root with these ids.
   */
  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * The load-failure container and btnReload are plain fields here, whereas the other binding in
   * this package wraps its failure view in a separate binding class.
   */
  @NonNull
  public final ConstraintLayout clLoadFailLayout;

  @NonNull
  public final ConstraintLayout clVideoSquareMainCourse;

  @NonNull
  public final ConstraintLayout clVideoSquareMainPoint;

  /**
   * Both Guideline fields are looked up like any other view, so the guidelines must exist in the
   * inflated tree with these ids or bind throws.
   */
  @NonNull
  public final Guideline glVideoSquareMainCourseVertical;

  @NonNull
  public final Guideline glVideoSquareMainPointVertical;

  @NonNull
  public final GridView gridViewVideoSquare;

  /**
   * ivNoLogin and tvNoLogin use the same R.id constants as the other binding in this package. R.id
   * values are shared across the app and findViewById searches only under the given root, so each
   * binding resolves these ids within its own layout.
   */
  @NonNull
  public final ImageView ivNoLogin;

  /**
   * Typed as CustomRoundAngleImageView, so the view carrying this id must be that class or a
   * subclass. findViewById returns a generic type that is cast on assignment in bind, and a view
   * of another class fails there with ClassCastException.
   */
  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainCourse1;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainCourse2;

  @NonNull
  public final ImageView ivVideoSquareMainCourseIcon;

  @NonNull
  public final ImageView ivVideoSquareMainCourseMore;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint1;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint2;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint3;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint4;

  @NonNull
  public final ImageView ivVideoSquareMainPointIcon;

  @NonNull
  public final ImageView ivVideoSquareMainPointMore;

  /**
   * The field types, not the id prefixes, decide what the layout must contain: this ll-prefixed
   * field is a LinearLayout, while the six numbered ll-prefixed fields below are
   * ConstraintLayouts.
   */
  @NonNull
  public final LinearLayout llVideoSquareMain;

  @NonNull
  public final ConstraintLayout llVideoSquareMainCourse1;

  @NonNull
  public final ConstraintLayout llVideoSquareMainCourse2;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint1;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint2;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint3;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint4;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final ScrollView svVideoSquareMain;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvVideoSquareMainCourse1;

  @NonNull
  public final TextView tvVideoSquareMainCourse2;

  @NonNull
  public final TextView tvVideoSquareMainCourseTitle;

  @NonNull
  public final TextView tvVideoSquareMainPoint1;

  @NonNull
  public final TextView tvVideoSquareMainPoint2;

  @NonNull
  public final TextView tvVideoSquareMainPoint3;

  @NonNull
  public final TextView tvVideoSquareMainPoint4;

  @NonNull
  public final TextView tvVideoSquareMainPointTitle;

  /**
   * Declared as plain View, so a view of any class carrying view_placeholder satisfies the lookup.
   */
  @NonNull
  public final View viewPlaceholder;

  /**
   * Private, so bind is the only way to construct an instance; every argument has already passed a
   * null check there.
   */
  private FragmentVideoSquareBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnReload,
      @NonNull Button btnRightCommonTopBar, @NonNull ConstraintLayout clLoadFailLayout,
      @NonNull ConstraintLayout clVideoSquareMainCourse,
      @NonNull ConstraintLayout clVideoSquareMainPoint,
      @NonNull Guideline glVideoSquareMainCourseVertical,
      @NonNull Guideline glVideoSquareMainPointVertical, @NonNull GridView gridViewVideoSquare,
      @NonNull ImageView ivNoLogin, @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse1,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse2,
      @NonNull ImageView ivVideoSquareMainCourseIcon,
      @NonNull ImageView ivVideoSquareMainCourseMore,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint1,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint2,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint3,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint4,
      @NonNull ImageView ivVideoSquareMainPointIcon,
      @NonNull ImageView ivVideoSquareMainPointMore, @NonNull LinearLayout llVideoSquareMain,
      @NonNull ConstraintLayout llVideoSquareMainCourse1,
      @NonNull ConstraintLayout llVideoSquareMainCourse2,
      @NonNull ConstraintLayout llVideoSquareMainPoint1,
      @NonNull ConstraintLayout llVideoSquareMainPoint2,
      @NonNull ConstraintLayout llVideoSquareMainPoint3,
      @NonNull ConstraintLayout llVideoSquareMainPoint4,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull ScrollView svVideoSquareMain,
      @NonNull TextView tvNoLogin, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvVideoSquareMainCourse1,
      @NonNull TextView tvVideoSquareMainCourse2,
      @NonNull TextView tvVideoSquareMainCourseTitle, @NonNull TextView tvVideoSquareMainPoint1,
      @NonNull TextView tvVideoSquareMainPoint2, @NonNull TextView tvVideoSquareMainPoint3,
      @NonNull TextView tvVideoSquareMainPoint4, @NonNull TextView tvVideoSquareMainPointTitle,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnReload = btnReload;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clLoadFailLayout = clLoadFailLayout;
    this.clVideoSquareMainCourse = clVideoSquareMainCourse;
    this.clVideoSquareMainPoint = clVideoSquareMainPoint;
    this.glVideoSquareMainCourseVertical = glVideoSquareMainCourseVertical;
    this.glVideoSquareMainPointVertical = glVideoSquareMainPointVertical;
    this.gridViewVideoSquare = gridViewVideoSquare;
    this.ivNoLogin = ivNoLogin;
    this.ivVideoSquareMainCourse1 = ivVideoSquareMainCourse1;
    this.ivVideoSquareMainCourse2 = ivVideoSquareMainCourse2;
    this.ivVideoSquareMainCourseIcon = ivVideoSquareMainCourseIcon;
    this.ivVideoSquareMainCourseMore = ivVideoSquareMainCourseMore;
    this.ivVideoSquareMainPoint1 = ivVideoSquareMainPoint1;
    this.ivVideoSquareMainPoint2 = ivVideoSquareMainPoint2;
    this.ivVideoSquareMainPoint3 = ivVideoSquareMainPoint3;
    this.ivVideoSquareMainPoint4 = ivVideoSquareMainPoint4;
    this.ivVideoSquareMainPointIcon = ivVideoSquareMainPointIcon;
    this.ivVideoSquareMainPointMore = ivVideoSquareMainPointMore;
    this.llVideoSquareMain = llVideoSquareMain;
    this.llVideoSquareMainCourse1 = llVideoSquareMainCourse1;
    this.llVideoSquareMainCourse2 = llVideoSquareMainCourse2;
    this.llVideoSquareMainPoint1 = llVideoSquareMainPoint1;
    this.llVideoSquareMainPoint2 = llVideoSquareMainPoint2;
    this.llVideoSquareMainPoint3 = llVideoSquareMainPoint3;
    this.llVideoSquareMainPoint4 = llVideoSquareMainPoint4;
    this.rlCommonTopBar = rlCommonTopBar;
    this.svVideoSquareMain = svVideoSquareMain;
    this.tvNoLogin = tvNoLogin;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvVideoSquareMainCourse1 = tvVideoSquareMainCourse1;
    this.tvVideoSquareMainCourse2 = tvVideoSquareMainCourse2;
    this.tvVideoSquareMainCourseTitle = tvVideoSquareMainCourseTitle;
    this.tvVideoSquareMainPoint1 = tvVideoSquareMainPoint1;
    this.tvVideoSquareMainPoint2 = tvVideoSquareMainPoint2;
    this.tvVideoSquareMainPoint3 = tvVideoSquareMainPoint3;
    this.tvVideoSquareMainPoint4 = tvVideoSquareMainPoint4;
    this.tvVideoSquareMainPointTitle = tvVideoSquareMainPointTitle;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance on every call.
    return rootView;
  }

  @NonNull
  public static FragmentVideoSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_video_square, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view that is the root of this layout or an equivalent tree. Returns a fully filled
   * binding or throws NullPointerException; it never returns null.
   */
  @NonNull
  public static FragmentVideoSquareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below with a single
    // break, while id keeps the value set just before that lookup.
    missingId: {
      // Lookups run in field declaration order, which is alphabetical by field name. That order
      // decides which id appears in the exception when more than one view is missing.
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(R.id.btn_left_common_top_bar);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(R.id.btn_reload);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(R.id.btn_right_common_top_bar);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      // Looked up by its own id from the root even though its children, such as btnReload, were
      // already found. findViewById searches the whole subtree, so nesting depth does not affect
      // any lookup.
      id = R.id.cl_load_fail_layout;
      ConstraintLayout clLoadFailLayout = rootView.findViewById(R.id.cl_load_fail_layout);
      if (clLoadFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_video_square_main_course;
      ConstraintLayout clVideoSquareMainCourse = rootView.findViewById(R.id.cl_video_square_main_course);
      if (clVideoSquareMainCourse == null) {
        break missingId;
      }

      id = R.id.cl_video_square_main_point;
      ConstraintLayout clVideoSquareMainPoint = rootView.findViewById(R.id.cl_video_square_main_point);
      if (clVideoSquareMainPoint == null) {
        break missingId;
      }

      id = R.id.gl_video_square_main_course_vertical;
      Guideline glVideoSquareMainCourseVertical = rootView.findViewById(R.id.gl_video_square_main_course_vertical);
      if (glVideoSquareMainCourseVertical == null) {
        break missingId;
      }

      id = R.id.gl_video_square_main_point_vertical;
      Guideline glVideoSquareMainPointVertical = rootView.findViewById(R.id.gl_video_square_main_point_vertical);
      if (glVideoSquareMainPointVertical == null) {
        break missingId;
      }

      id = R.id.grid_view_video_square;
      GridView gridViewVideoSquare = rootView.findViewById(R.id.grid_view_video_square);
      if (gridViewVideoSquare == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = rootView.findViewById(R.id.iv_no_login);
      if (ivNoLogin == null) {
        break missingId;
      }

      // Example: if the layout lacks iv_video_square_main_course_2, the lookups up to
      // iv_video_square_main_course_1 succeed. id is then set to
      // R.id.iv_video_square_main_course_2, the lookup returns null, and the break leaves that id
      // for the message.
      id = R.id.iv_video_square_main_course_1;
      CustomRoundAngleImageView ivVideoSquareMainCourse1 = rootView.findViewById(R.id.iv_video_square_main_course_1);
      if (ivVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_2;
      CustomRoundAngleImageView ivVideoSquareMainCourse2 = rootView.findViewById(R.id.iv_video_square_main_course_2);
      if (ivVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_icon;
      ImageView ivVideoSquareMainCourseIcon = rootView.findViewById(R.id.iv_video_square_main_course_icon);
      if (ivVideoSquareMainCourseIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_more;
      ImageView ivVideoSquareMainCourseMore = rootView.findViewById(R.id.iv_video_square_main_course_more);
      if (ivVideoSquareMainCourseMore == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_1;
      CustomRoundAngleImageView ivVideoSquareMainPoint1 = rootView.findViewById(R.id.iv_video_square_main_point_1);
      if (ivVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_2;
      CustomRoundAngleImageView ivVideoSquareMainPoint2 = rootView.findViewById(R.id.iv_video_square_main_point_2);
      if (ivVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_3;
      CustomRoundAngleImageView ivVideoSquareMainPoint3 = rootView.findViewById(R.id.iv_video_square_main_point_3);
      if (ivVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_4;
      CustomRoundAngleImageView ivVideoSquareMainPoint4 = rootView.findViewById(R.id.iv_video_square_main_point_4);
      if (ivVideoSquareMainPoint4 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_icon;
      ImageView ivVideoSquareMainPointIcon = rootView.findViewById(R.id.iv_video_square_main_point_icon);
      if (ivVideoSquareMainPointIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_more;
      ImageView ivVideoSquareMainPointMore = rootView.findViewById(R.id.iv_video_square_main_point_more);
      if (ivVideoSquareMainPointMore == null) {
        break missingId;
      }

      // The main LinearLayout is required even though only its descendants might be used directly,
      // so removing it from the layout makes every bind call throw.
      id = R.id.ll_video_square_main;
      LinearLayout llVideoSquareMain = rootView.findViewById(R.id.ll_video_square_main);
      if (llVideoSquareMain == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_course_1;
      ConstraintLayout llVideoSquareMainCourse1 = rootView.findViewById(R.id.ll_video_square_main_course_1);
      if (llVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_course_2;
      ConstraintLayout llVideoSquareMainCourse2 = rootView.findViewById(R.id.ll_video_square_main_course_2);
      if (llVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_1;
      ConstraintLayout llVideoSquareMainPoint1 = rootView.findViewById(R.id.ll_video_square_main_point_1);
      if (llVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_2;
      ConstraintLayout llVideoSquareMainPoint2 = rootView.findViewById(R.id.ll_video_square_main_point_2);
      if (llVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_3;
      ConstraintLayout llVideoSquareMainPoint3 = rootView.findViewById(R.id.ll_video_square_main_point_3);
      if (llVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_4;
      ConstraintLayout llVideoSquareMainPoint4 = rootView.findViewById(R.id.ll_video_square_main_point_4);
      if (llVideoSquareMainPoint4 == null) {
        break missingId;
      }

      // The top bar container is checked after all earlier lookups, so a layout missing both it
      // and an earlier id reports the earlier one.
      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = rootView.findViewById(R.id.rl_common_top_bar);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      // The ScrollView is required too; rearranging views inside it is fine as long as every id
      // stays under the root.
      id = R.id.sv_video_square_main;
      ScrollView svVideoSquareMain = rootView.findViewById(R.id.sv_video_square_main);
      if (svVideoSquareMain == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = rootView.findViewById(R.id.tv_no_login);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = rootView.findViewById(R.id.tv_right_common_top_bar);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(R.id.tv_text_common_top_bar);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_1;
      TextView tvVideoSquareMainCourse1 = rootView.findViewById(R.id.tv_video_square_main_course_1);
      if (tvVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_2;
      TextView tvVideoSquareMainCourse2 = rootView.findViewById(R.id.tv_video_square_main_course_2);
      if (tvVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_title;
      TextView tvVideoSquareMainCourseTitle = rootView.findViewById(R.id.tv_video_square_main_course_title);
      if (tvVideoSquareMainCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_1;
      TextView tvVideoSquareMainPoint1 = rootView.findViewById(R.id.tv_video_square_main_point_1);
      if (tvVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_2;
      TextView tvVideoSquareMainPoint2 = rootView.findViewById(R.id.tv_video_square_main_point_2);
      if (tvVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_3;
      TextView tvVideoSquareMainPoint3 = rootView.findViewById(R.id.tv_video_square_main_point_3);
      if (tvVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_4;
      TextView tvVideoSquareMainPoint4 = rootView.findViewById(R.id.tv_video_square_main_point_4);
      if (tvVideoSquareMainPoint4 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_title;
      TextView tvVideoSquareMainPointTitle = rootView.findViewById(R.id.tv_video_square_main_point_title);
      if (tvVideoSquareMainPointTitle == null) {
        break missingId;
      }

      // The last lookup; getting past it means all forty-one fields are non-null.
      id = R.id.view_placeholder;
      View viewPlaceholder = rootView.findViewById(R.id.view_placeholder);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class fails here
      // with ClassCastException rather than with the missing-view message.
      return new FragmentVideoSquareBinding((LinearLayout) rootView, btnLeftCommonTopBar, btnReload,
          btnRightCommonTopBar, clLoadFailLayout, clVideoSquareMainCourse, clVideoSquareMainPoint,
          glVideoSquareMainCourseVertical, glVideoSquareMainPointVertical, gridViewVideoSquare,
          ivNoLogin, ivVideoSquareMainCourse1, ivVideoSquareMainCourse2,
          ivVideoSquareMainCourseIcon, ivVideoSquareMainCourseMore, ivVideoSquareMainPoint1,
          ivVideoSquareMainPoint2, ivVideoSquareMainPoint3, ivVideoSquareMainPoint4,
          ivVideoSquareMainPointIcon, ivVideoSquareMainPointMore, llVideoSquareMain,
          llVideoSquareMainCourse1, llVideoSquareMainCourse2, llVideoSquareMainPoint1,
          llVideoSquareMainPoint2, llVideoSquareMainPoint3, llVideoSquareMainPoint4, rlCommonTopBar,
          svVideoSquareMain, tvNoLogin, tvRightCommonTopBar, tvTextCommonTopBar,
          tvVideoSquareMainCourse1, tvVideoSquareMainCourse2, tvVideoSquareMainCourseTitle,
          tvVideoSquareMainPoint1, tvVideoSquareMainPoint2, tvVideoSquareMainPoint3,
          tvVideoSquareMainPoint4, tvVideoSquareMainPointTitle, viewPlaceholder);
    }
    // getResourceName turns the int id into a readable name of the form
    // package:id/iv_video_square_main_course_2. The thrown NullPointerException then reaches the
    // caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
