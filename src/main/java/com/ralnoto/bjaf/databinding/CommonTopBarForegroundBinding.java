/*
 * Wraps a view inflated from the common_top_bar_foreground layout so callers reach its two
 * buttons, two text views, bottom split view and root RelativeLayout through typed fields. Callers
 * either use inflate, which inflates the layout and passes the result to bind, or call bind
 * directly on a view already built from that layout. bind looks up each required child in turn and
 * throws on the first one missing, so a returned binding always has every field set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class CommonTopBarForegroundBinding implements ViewBinding {
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    /**
     * Refers to the same RelativeLayout as rootView, because bind passes the root view for both
     * arguments.
     */
    @NonNull
    public final RelativeLayout rlCommonTopBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvRightCommonTopBar;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final View viewSplitBottom;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CommonTopBarForegroundBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull Button button2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = relativeLayout;
        this.btnLeftCommonTopBar = button;
        this.btnRightCommonTopBar = button2;
        this.rlCommonTopBar = relativeLayout2;
        this.tvRightCommonTopBar = textView;
        this.tvTextCommonTopBar = textView2;
        this.viewSplitBottom = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonTopBarForegroundBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is left detached and receives no layout params from
        // a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CommonTopBarForegroundBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always passes false here and attaches by hand below, while still handing over the parent
        // so the root's layout params are built from it.
        View inflate = layoutInflater.inflate(R.layout.common_top_bar_foreground, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CommonTopBarForegroundBinding bind(@NonNull View view) {
        // id always holds the child currently being looked up. If both buttons exist but
        // tv_right_common_top_bar is absent, id holds that value when control falls through to the
        // throw, so the message names that child.
        int id = R.id.btn_left_common_top_bar;
        Button button = (Button) view.findViewById(R.id.btn_left_common_top_bar);
        if (button != null) {
            id = R.id.btn_right_common_top_bar;
            Button button2 = (Button) view.findViewById(R.id.btn_right_common_top_bar);
            if (button2 != null) {
                // The root view is itself the rl_common_top_bar layout. This cast throws
                // ClassCastException if the layout's root is not a RelativeLayout, and it runs
                // only after both buttons were found.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.tv_right_common_top_bar;
                TextView textView = (TextView) view.findViewById(R.id.tv_right_common_top_bar);
                if (textView != null) {
                    id = R.id.tv_text_common_top_bar;
                    TextView textView2 = (TextView) view.findViewById(R.id.tv_text_common_top_bar);
                    if (textView2 != null) {
                        id = R.id.view_split_bottom;
                        View findViewById = view.findViewById(R.id.view_split_bottom);
                        if (findViewById != null) {
                            return new CommonTopBarForegroundBinding(relativeLayout, button, button2, relativeLayout, textView, textView2, findViewById);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the tracked id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
