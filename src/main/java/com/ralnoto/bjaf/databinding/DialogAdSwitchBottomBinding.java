/*
 * Wraps a view inflated from the dialog_ad_switch_bottom layout and exposes four text views, a
 * view_temp view and the root LinearLayout as typed fields. inflate inflates the layout and passes
 * it to bind. bind can also be called on a view that already exists. bind finds each of the five
 * children in a fixed order and throws at the first one missing, so a returned binding has every
 * field set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogAdSwitchBottomBinding implements ViewBinding {
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Root of the layout; getRoot returns it for adding to a parent or dialog.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain View; bind accepts any view class under view_temp.
     */
    @NonNull
    public final View viewTemp;

    private DialogAdSwitchBottomBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull View view) {
        this.rootView = linearLayout;
        this.tvCancel = textView;
        this.tvConfirm = textView2;
        this.tvContent = textView3;
        this.tvTitle = textView4;
        this.viewTemp = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAdSwitchBottomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so nothing is attached and no parent layout params are applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogAdSwitchBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach; attaching is done below so the behavior is
        // the same with or without a parent.
        View inflate = layoutInflater.inflate(R.layout.dialog_ad_switch_bottom, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, a null viewGroup makes this throw NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogAdSwitchBottomBinding bind(@NonNull View view) {
        // id tracks the current lookup. If tv_cancel and tv_confirm exist but tv_content does not,
        // id is tv_content when control reaches the throw.
        int id = R.id.tv_cancel;
        TextView textView = (TextView) view.findViewById(R.id.tv_cancel);
        if (textView != null) {
            id = R.id.tv_confirm;
            TextView textView2 = (TextView) view.findViewById(R.id.tv_confirm);
            if (textView2 != null) {
                id = R.id.tv_content;
                TextView textView3 = (TextView) view.findViewById(R.id.tv_content);
                if (textView3 != null) {
                    id = R.id.tv_title;
                    TextView textView4 = (TextView) view.findViewById(R.id.tv_title);
                    if (textView4 != null) {
                        id = R.id.view_temp;
                        View findViewById = view.findViewById(R.id.view_temp);
                        if (findViewById != null) {
                            // The root is cast to LinearLayout only after all five children are
                            // found, so a wrong root type fails with ClassCastException at this
                            // point.
                            return new DialogAdSwitchBottomBinding((LinearLayout) view, textView, textView2, textView3, textView4, findViewById);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the message gives the full resource name of the
        // tracked id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
