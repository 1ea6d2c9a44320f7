/*
 * Wraps a view inflated from the common_top_bar_with_autotextview layout and exposes its two
 * buttons, right text view, AutoTextView title and root RelativeLayout as typed fields. inflate
 * builds the view tree and passes it to bind. bind can also be called directly on a view already
 * inflated from this layout. bind checks each required child in a fixed order and throws on the
 * first one absent, so every field of a returned binding is set.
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
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class CommonTopBarWithAutotextviewBinding implements ViewBinding {
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    /**
     * Same object as rootView, since bind passes the root view for both.
     */
    @NonNull
    public final RelativeLayout rlCommonTopBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvRightCommonTopBar;

    /**
     * Typed as the app's AutoTextView, so the view found under tv_text_common_top_bar must be that
     * class or bind fails with ClassCastException.
     */
    @NonNull
    public final AutoTextView tvTextCommonTopBar;

    private CommonTopBarWithAutotextviewBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull Button button2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull AutoTextView autoTextView) {
        this.rootView = relativeLayout;
        this.btnLeftCommonTopBar = button;
        this.btnRightCommonTopBar = button2;
        this.rlCommonTopBar = relativeLayout2;
        this.tvRightCommonTopBar = textView;
        this.tvTextCommonTopBar = autoTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonTopBarWithAutotextviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, leaving the root detached and without parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CommonTopBarWithAutotextviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach; attaching is done below instead, while the
        // parent still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.common_top_bar_with_autotextview, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CommonTopBarWithAutotextviewBinding bind(@NonNull View view) {
        // id is updated before each lookup so that, on failure, it names the child that was
        // missing. For example, if only the right button is absent, id still holds
        // btn_right_common_top_bar at the throw.
        int id = R.id.btn_left_common_top_bar;
        Button button = (Button) view.findViewById(R.id.btn_left_common_top_bar);
        if (button != null) {
            id = R.id.btn_right_common_top_bar;
            Button button2 = (Button) view.findViewById(R.id.btn_right_common_top_bar);
            if (button2 != null) {
                // Treats the root as the rl_common_top_bar layout; the cast fails if the root is
                // not a RelativeLayout.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.tv_right_common_top_bar;
                TextView textView = (TextView) view.findViewById(R.id.tv_right_common_top_bar);
                if (textView != null) {
                    id = R.id.tv_text_common_top_bar;
                    AutoTextView autoTextView = (AutoTextView) view.findViewById(R.id.tv_text_common_top_bar);
                    if (autoTextView != null) {
                        return new CommonTopBarWithAutotextviewBinding(relativeLayout, button, button2, relativeLayout, textView, autoTextView);
                    }
                }
            }
        }
        // Runs only after some lookup returned null; the message carries the full resource name of
        // the tracked id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
