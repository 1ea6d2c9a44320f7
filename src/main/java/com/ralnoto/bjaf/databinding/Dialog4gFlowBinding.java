/*
 * Wraps a view inflated from the dialog_4g_flow layout and exposes a RecyclerView, two text views,
 * a dividing view and the root ConstraintLayout as typed fields. inflate builds the view tree and
 * hands it to bind. bind can also wrap a view already inflated from this layout. bind checks the
 * four children in order and throws for the first one absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class Dialog4gFlowBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rv4gFlow;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvIKnown;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDividing;

    private Dialog4gFlowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = constraintLayout;
        this.rv4gFlow = recyclerView;
        this.tvIKnown = textView;
        this.tvTitle = textView2;
        this.viewDividing = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static Dialog4gFlowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached, with no parent supplying layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static Dialog4gFlowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Never lets the inflater attach; attaching happens below if requested, and the parent
        // still shapes the layout params.
        View inflate = layoutInflater.inflate(R.layout.dialog_4g_flow, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static Dialog4gFlowBinding bind(@NonNull View view) {
        // id holds the child being sought, so a failure reports the first missing one in the order
        // rv_4g_flow, tv_i_known, tv_title, view_dividing.
        int id = R.id.rv_4g_flow;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_4g_flow);
        if (recyclerView != null) {
            id = R.id.tv_i_known;
            TextView textView = (TextView) view.findViewById(R.id.tv_i_known);
            if (textView != null) {
                id = R.id.tv_title;
                TextView textView2 = (TextView) view.findViewById(R.id.tv_title);
                if (textView2 != null) {
                    id = R.id.view_dividing;
                    // Taken as a plain View, so any view class under view_dividing is accepted.
                    View findViewById = view.findViewById(R.id.view_dividing);
                    if (findViewById != null) {
                        // The root is cast to ConstraintLayout only after every child is found; a
                        // different root type throws ClassCastException here.
                        return new Dialog4gFlowBinding((ConstraintLayout) view, recyclerView, textView, textView2, findViewById);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that child by full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
