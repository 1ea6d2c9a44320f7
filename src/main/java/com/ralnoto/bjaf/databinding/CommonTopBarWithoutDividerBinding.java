/*
 * Wraps a view inflated from the common_top_bar_without_divider layout and exposes its left and
 * right buttons, title text view and root RelativeLayout as typed fields. inflate inflates the
 * layout and passes it to bind. bind may also be used on a view that already exists. bind requires
 * all three children and throws for the first one it cannot find.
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

public final class CommonTopBarWithoutDividerBinding implements ViewBinding {
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    /**
     * Holds the root view again, because bind passes the same RelativeLayout for it and for
     * rootView.
     */
    @NonNull
    public final RelativeLayout rlCommonTopBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTextCommonTopBar;

    private CommonTopBarWithoutDividerBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull Button button2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.btnLeftCommonTopBar = button;
        this.btnRightCommonTopBar = button2;
        this.rlCommonTopBar = relativeLayout2;
        this.tvTextCommonTopBar = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonTopBarWithoutDividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the returned root is detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CommonTopBarWithoutDividerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach; attaching, if requested, happens below.
        View inflate = layoutInflater.inflate(R.layout.common_top_bar_without_divider, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CommonTopBarWithoutDividerBinding bind(@NonNull View view) {
        // id is updated to each child before its lookup; if tv_text_common_top_bar is missing, id
        // holds that value when the throw runs.
        int id = R.id.btn_left_common_top_bar;
        Button button = (Button) view.findViewById(R.id.btn_left_common_top_bar);
        if (button != null) {
            id = R.id.btn_right_common_top_bar;
            Button button2 = (Button) view.findViewById(R.id.btn_right_common_top_bar);
            if (button2 != null) {
                // The root doubles as rl_common_top_bar; the cast throws ClassCastException if the
                // root is another type.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.tv_text_common_top_bar;
                TextView textView = (TextView) view.findViewById(R.id.tv_text_common_top_bar);
                if (textView != null) {
                    return new CommonTopBarWithoutDividerBinding(relativeLayout, button, button2, relativeLayout, textView);
                }
            }
        }
        // Only reached when a lookup fails; the message names the missing child by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
