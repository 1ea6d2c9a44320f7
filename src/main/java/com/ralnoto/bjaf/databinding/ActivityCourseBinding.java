/*
 * Gives typed access to the views of the course screen layout that code needs, so callers never
 * look them up by id themselves. inflate builds R.layout.activity_course into a view tree and
 * hands its root to bind. bind checks each required id in a fixed order, wraps the shared top bar
 * in its own nested binding, and builds the object only when all 34 lookups return a view. The
 * first id that is absent stops the search with a NullPointerException naming that id. Once built,
 * the object holds only final references and no other state, so it stays tied to the one view tree
 * it was bound to.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

/**
 * Instances come only from bind, since the constructor is private, and both inflate overloads
 * reach it through bind. Every public field is final and non-null once construction finishes, so
 * callers can use them without checks. They point into one specific view tree, though: if the
 * screen inflates a new tree, a binding made earlier still points at the old views.
 */
public final class ActivityCourseBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout, so the layout must declare this id as that class or a subclass.
     * Otherwise bind fails with a ClassCastException at the typed lookup, not with the
     * NullPointerException it uses for absent ids; the same holds for every typed field below.
     */
    @NonNull
    public final ConstraintLayout clVideoSquareMainCourse;
    @NonNull
    public final ConstraintLayout clVideoSquareMainPoint;
    /**
     * Root of the tree passed to bind, cast to ConstraintLayout there; kept private and exposed
     * only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not a view but a nested binding for the top bar's own children, built by
     * CommonTopBarBinding.bind from the view found under common_top_bar.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;
    /**
     * ConstraintLayout Guideline, which draws nothing, yet bind requires it like the visible
     * views, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline glVideoSquareMainCourseVertical;
    @NonNull
    public final Guideline glVideoSquareMainPointVertical;
    /**
     * GridView is an AdapterView, so its cells come from an adapter the caller sets, not from
     * children declared in the layout.
     */
    @NonNull
    public final GridView gridViewVideoSquare;
    /**
     * Custom image class from the app's widgets package; the layout must use that class for this
     * id, since a plain ImageView there would fail the typed lookup.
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
    @NonNull
    public final LinearLayout llVideoSquareMain;
    /**
     * This slot and the five that follow are typed ConstraintLayout, so the layout must declare
     * them as ConstraintLayout. Changing one to another layout class in XML needs the field type
     * here changed too, or the lookup fails with ClassCastException.
     */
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
    public final ScrollView svVideoSquareMain;
    @NonNull
    public final TextView tvVideoSquareMainCourse1;
    @NonNull
    public final TextView tvVideoSquareMainCourse2;
    @NonNull
    public final TextView tvVideoSquareMainCourseTitle;
    /**
     * Required like the rest, so it must stay in the layout even while hidden; a view with
     * visibility GONE is still found by findViewById and satisfies bind.
     */
    @NonNull
    public final TextView tvVideoSquareMainNoData;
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
     * Held as plain View, so any view class declared under view_placeholder satisfies the lookup.
     * It is the last id checked, so a tree missing it fails only after every other lookup has
     * passed.
     */
    @NonNull
    public final View viewPlaceholder;

    /**
     * Private, and called only from bind. Parameters run rootView first and then in the order bind
     * looks ids up, not in field order. Many share a type (eight ConstraintLayouts besides the
     * root, nine TextViews), so swapping two of them would still compile while wiring fields to
     * the wrong views.
     */
    private ActivityCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVideoSquareMainCourse, @NonNull ConstraintLayout clVideoSquareMainPoint, @NonNull CommonTopBarBinding commonTopBar, @NonNull Guideline glVideoSquareMainCourseVertical, @NonNull Guideline glVideoSquareMainPointVertical, @NonNull GridView gridViewVideoSquare, @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse1, @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse2, @NonNull ImageView ivVideoSquareMainCourseIcon, @NonNull ImageView ivVideoSquareMainCourseMore, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint1, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint2, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint3, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint4, @NonNull ImageView ivVideoSquareMainPointIcon, @NonNull ImageView ivVideoSquareMainPointMore, @NonNull LinearLayout llVideoSquareMain, @NonNull ConstraintLayout llVideoSquareMainCourse1, @NonNull ConstraintLayout llVideoSquareMainCourse2, @NonNull ConstraintLayout llVideoSquareMainPoint1, @NonNull ConstraintLayout llVideoSquareMainPoint2, @NonNull ConstraintLayout llVideoSquareMainPoint3, @NonNull ConstraintLayout llVideoSquareMainPoint4, @NonNull ScrollView svVideoSquareMain, @NonNull TextView tvVideoSquareMainCourse1, @NonNull TextView tvVideoSquareMainCourse2, @NonNull TextView tvVideoSquareMainCourseTitle, @NonNull TextView tvVideoSquareMainNoData, @NonNull TextView tvVideoSquareMainPoint1, @NonNull TextView tvVideoSquareMainPoint2, @NonNull TextView tvVideoSquareMainPoint3, @NonNull TextView tvVideoSquareMainPoint4, @NonNull TextView tvVideoSquareMainPointTitle, @NonNull View viewPlaceholder) {
        this.rootView = rootView;
        this.clVideoSquareMainCourse = clVideoSquareMainCourse;
        this.clVideoSquareMainPoint = clVideoSquareMainPoint;
        this.commonTopBar = commonTopBar;
        this.glVideoSquareMainCourseVertical = glVideoSquareMainCourseVertical;
        this.glVideoSquareMainPointVertical = glVideoSquareMainPointVertical;
        this.gridViewVideoSquare = gridViewVideoSquare;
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
        this.svVideoSquareMain = svVideoSquareMain;
        this.tvVideoSquareMainCourse1 = tvVideoSquareMainCourse1;
        this.tvVideoSquareMainCourse2 = tvVideoSquareMainCourse2;
        this.tvVideoSquareMainCourseTitle = tvVideoSquareMainCourseTitle;
        this.tvVideoSquareMainNoData = tvVideoSquareMainNoData;
        this.tvVideoSquareMainPoint1 = tvVideoSquareMainPoint1;
        this.tvVideoSquareMainPoint2 = tvVideoSquareMainPoint2;
        this.tvVideoSquareMainPoint3 = tvVideoSquareMainPoint3;
        this.tvVideoSquareMainPoint4 = tvVideoSquareMainPoint4;
        this.tvVideoSquareMainPointTitle = tvVideoSquareMainPointTitle;
        this.viewPlaceholder = viewPlaceholder;
    }

    /**
     * Returns the same root on every call, the view bind received; for a binding made by inflate
     * with attachToParent true, that root already has the given parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root gets no LayoutParams from a parent, so layout_ attributes
     * on the XML root are ignored, and whoever later adds the view decides its size.
     */
    @NonNull
    public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the attach branch of the
        // three-argument form is never taken on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the course layout and binds it. parent may be null only when attachToParent is
     * false, because attaching calls parent.addView directly; null with true throws a
     * NullPointerException there.
     */
    @NonNull
    public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the inflater returns the layout's
        // own root rather than parent, which is what bind needs. A non-null parent is still used
        // to build the root's LayoutParams from the XML.
        View root = inflater.inflate(R.layout.activity_course, parent, false);
        if (attachToParent) {
            // Added with the LayoutParams the inflater built from parent, so the root keeps the
            // size its XML asks for inside that parent.
            parent.addView(root);
        }
        // Binding runs after any attach, so if a lookup fails the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required ids, not only one from inflate. rootView
     * itself must be a ConstraintLayout, as the cast at construction shows, and each required id
     * must be found somewhere under it.
     */
    @NonNull
    public static ActivityCourseBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. When a lookup returns null, control leaves the
        // nested checks with id still set to that value, which is how the exception names the
        // absent view.
        int id;
        // Labeled block with no break inside: a null at any depth skips all deeper checks and
        // falls out of the block to the throw, while a full chain of successes returns early from
        // the innermost branch.
        missingId: {
            id = R.id.cl_video_square_main_course;
            // findViewById checks rootView and then its descendants and returns the first view
            // carrying the id, so if two views in the tree share an id, the one found first is
            // bound with no error.
            ConstraintLayout clVideoSquareMainCourse = rootView.findViewById(id);
            if (clVideoSquareMainCourse != null) {
                id = R.id.cl_video_square_main_point;
                ConstraintLayout clVideoSquareMainPoint = rootView.findViewById(id);
                if (clVideoSquareMainPoint != null) {
                    id = R.id.common_top_bar;
                    // Looked up as plain View because only the top bar's children are typed; the
                    // nested bind then resolves the bar's own ids before any later id here is
                    // tried.
                    View commonTopBar = rootView.findViewById(id);
                    if (commonTopBar != null) {
                        // Created before this method has checked the remaining ids, so a later
                        // missing view discards this nested binding along with everything else
                        // when the throw happens.
                        CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);
                        id = R.id.gl_video_square_main_course_vertical;
                        Guideline glVideoSquareMainCourseVertical = rootView.findViewById(id);
                        if (glVideoSquareMainCourseVertical != null) {
                            id = R.id.gl_video_square_main_point_vertical;
                            // The two guidelines are checked back to back. A layout that has only
                            // one of them fails here with id set to
                            // gl_video_square_main_point_vertical.
                            Guideline glVideoSquareMainPointVertical = rootView.findViewById(id);
                            if (glVideoSquareMainPointVertical != null) {
                                id = R.id.grid_view_video_square;
                                GridView gridViewVideoSquare = rootView.findViewById(id);
                                if (gridViewVideoSquare != null) {
                                    id = R.id.iv_video_square_main_course_1;
                                    CustomRoundAngleImageView ivVideoSquareMainCourse1 = rootView.findViewById(id);
                                    if (ivVideoSquareMainCourse1 != null) {
                                        id = R.id.iv_video_square_main_course_2;
                                        CustomRoundAngleImageView ivVideoSquareMainCourse2 = rootView.findViewById(id);
                                        if (ivVideoSquareMainCourse2 != null) {
                                            id = R.id.iv_video_square_main_course_icon;
                                            ImageView ivVideoSquareMainCourseIcon = rootView.findViewById(id);
                                            if (ivVideoSquareMainCourseIcon != null) {
                                                id = R.id.iv_video_square_main_course_more;
                                                ImageView ivVideoSquareMainCourseMore = rootView.findViewById(id);
                                                if (ivVideoSquareMainCourseMore != null) {
                                                    id = R.id.iv_video_square_main_point_1;
                                                    CustomRoundAngleImageView ivVideoSquareMainPoint1 = rootView.findViewById(id);
                                                    if (ivVideoSquareMainPoint1 != null) {
                                                        id = R.id.iv_video_square_main_point_2;
                                                        CustomRoundAngleImageView ivVideoSquareMainPoint2 = rootView.findViewById(id);
                                                        if (ivVideoSquareMainPoint2 != null) {
                                                            id = R.id.iv_video_square_main_point_3;
                                                            // The four point images are checked one to four in
                                                            // turn. For example, a layout without
                                                            // iv_video_square_main_point_3 leaves id at that
                                                            // value, skips every lookup after it, and ends at
                                                            // the throw.
                                                            CustomRoundAngleImageView ivVideoSquareMainPoint3 = rootView.findViewById(id);
                                                            if (ivVideoSquareMainPoint3 != null) {
                                                                id = R.id.iv_video_square_main_point_4;
                                                                CustomRoundAngleImageView ivVideoSquareMainPoint4 = rootView.findViewById(id);
                                                                if (ivVideoSquareMainPoint4 != null) {
                                                                    id = R.id.iv_video_square_main_point_icon;
                                                                    ImageView ivVideoSquareMainPointIcon = rootView.findViewById(id);
                                                                    if (ivVideoSquareMainPointIcon != null) {
                                                                        id = R.id.iv_video_square_main_point_more;
                                                                        ImageView ivVideoSquareMainPointMore = rootView.findViewById(id);
                                                                        if (ivVideoSquareMainPointMore != null) {
                                                                            id = R.id.ll_video_square_main;
                                                                            // This one is a LinearLayout, unlike the
                                                                            // ConstraintLayout slots that follow under similar
                                                                            // ids, so it is the only slot here that accepts that
                                                                            // class.
                                                                            LinearLayout llVideoSquareMain = rootView.findViewById(id);
                                                                            if (llVideoSquareMain != null) {
                                                                                id = R.id.ll_video_square_main_course_1;
                                                                                ConstraintLayout llVideoSquareMainCourse1 = rootView.findViewById(id);
                                                                                if (llVideoSquareMainCourse1 != null) {
                                                                                    id = R.id.ll_video_square_main_course_2;
                                                                                    ConstraintLayout llVideoSquareMainCourse2 = rootView.findViewById(id);
                                                                                    if (llVideoSquareMainCourse2 != null) {
                                                                                        id = R.id.ll_video_square_main_point_1;
                                                                                        ConstraintLayout llVideoSquareMainPoint1 = rootView.findViewById(id);
                                                                                        if (llVideoSquareMainPoint1 != null) {
                                                                                            id = R.id.ll_video_square_main_point_2;
                                                                                            ConstraintLayout llVideoSquareMainPoint2 = rootView.findViewById(id);
                                                                                            if (llVideoSquareMainPoint2 != null) {
                                                                                                id = R.id.ll_video_square_main_point_3;
                                                                                                ConstraintLayout llVideoSquareMainPoint3 = rootView.findViewById(id);
                                                                                                if (llVideoSquareMainPoint3 != null) {
                                                                                                    id = R.id.ll_video_square_main_point_4;
                                                                                                    ConstraintLayout llVideoSquareMainPoint4 = rootView.findViewById(id);
                                                                                                    if (llVideoSquareMainPoint4 != null) {
                                                                                                        id = R.id.sv_video_square_main;
                                                                                                        // Required even though its children are looked up
                                                                                                        // directly from rootView, because findViewById
                                                                                                        // searches the whole subtree and does not go through
                                                                                                        // the ScrollView.
                                                                                                        ScrollView svVideoSquareMain = rootView.findViewById(id);
                                                                                                        if (svVideoSquareMain != null) {
                                                                                                            id = R.id.tv_video_square_main_course_1;
                                                                                                            TextView tvVideoSquareMainCourse1 = rootView.findViewById(id);
                                                                                                            if (tvVideoSquareMainCourse1 != null) {
                                                                                                                id = R.id.tv_video_square_main_course_2;
                                                                                                                TextView tvVideoSquareMainCourse2 = rootView.findViewById(id);
                                                                                                                if (tvVideoSquareMainCourse2 != null) {
                                                                                                                    id = R.id.tv_video_square_main_course_title;
                                                                                                                    TextView tvVideoSquareMainCourseTitle = rootView.findViewById(id);
                                                                                                                    if (tvVideoSquareMainCourseTitle != null) {
                                                                                                                        id = R.id.tv_video_square_main_no_data;
                                                                                                                        // Checked like every other id, so the layout must
                                                                                                                        // contain it whether or not the screen has data to
                                                                                                                        // show.
                                                                                                                        TextView tvVideoSquareMainNoData = rootView.findViewById(id);
                                                                                                                        if (tvVideoSquareMainNoData != null) {
                                                                                                                            id = R.id.tv_video_square_main_point_1;
                                                                                                                            TextView tvVideoSquareMainPoint1 = rootView.findViewById(id);
                                                                                                                            if (tvVideoSquareMainPoint1 != null) {
                                                                                                                                id = R.id.tv_video_square_main_point_2;
                                                                                                                                TextView tvVideoSquareMainPoint2 = rootView.findViewById(id);
                                                                                                                                if (tvVideoSquareMainPoint2 != null) {
                                                                                                                                    id = R.id.tv_video_square_main_point_3;
                                                                                                                                    TextView tvVideoSquareMainPoint3 = rootView.findViewById(id);
                                                                                                                                    if (tvVideoSquareMainPoint3 != null) {
                                                                                                                                        id = R.id.tv_video_square_main_point_4;
                                                                                                                                        TextView tvVideoSquareMainPoint4 = rootView.findViewById(id);
                                                                                                                                        if (tvVideoSquareMainPoint4 != null) {
                                                                                                                                            id = R.id.tv_video_square_main_point_title;
                                                                                                                                            TextView tvVideoSquareMainPointTitle = rootView.findViewById(id);
                                                                                                                                            if (tvVideoSquareMainPointTitle != null) {
                                                                                                                                                // Last required id; reaching this check means the
                                                                                                                                                // other 33 lookups all returned a view.
                                                                                                                                                id = R.id.view_placeholder;
                                                                                                                                                View viewPlaceholder = rootView.findViewById(id);
                                                                                                                                                if (viewPlaceholder != null) {
                                                                                                                                                    // The cast runs only after every lookup has
                                                                                                                                                    // succeeded, so a root that is not a
                                                                                                                                                    // ConstraintLayout fails here with
                                                                                                                                                    // ClassCastException rather than with the
                                                                                                                                                    // NullPointerException below.
                                                                                                                                                    return new ActivityCourseBinding((ConstraintLayout) rootView, clVideoSquareMainCourse, clVideoSquareMainPoint, binding_commonTopBar, glVideoSquareMainCourseVertical, glVideoSquareMainPointVertical, gridViewVideoSquare, ivVideoSquareMainCourse1, ivVideoSquareMainCourse2, ivVideoSquareMainCourseIcon, ivVideoSquareMainCourseMore, ivVideoSquareMainPoint1, ivVideoSquareMainPoint2, ivVideoSquareMainPoint3, ivVideoSquareMainPoint4, ivVideoSquareMainPointIcon, ivVideoSquareMainPointMore, llVideoSquareMain, llVideoSquareMainCourse1, llVideoSquareMainCourse2, llVideoSquareMainPoint1, llVideoSquareMainPoint2, llVideoSquareMainPoint3, llVideoSquareMainPoint4, svVideoSquareMain, tvVideoSquareMainCourse1, tvVideoSquareMainCourse2, tvVideoSquareMainCourseTitle, tvVideoSquareMainNoData, tvVideoSquareMainPoint1, tvVideoSquareMainPoint2, tvVideoSquareMainPoint3, tvVideoSquareMainPoint4, tvVideoSquareMainPointTitle, viewPlaceholder);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the
        // package:type/entry form, so the point image example above yields a message ending in
        // id/iv_video_square_main_point_3, naming the id to restore in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
