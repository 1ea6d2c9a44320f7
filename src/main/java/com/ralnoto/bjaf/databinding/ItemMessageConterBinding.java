/*
 * Binds the item_message_conter layout into a holder of a nested LinearLayout and three TextViews.
 * The inflate overloads inflate the layout and hand its root to bind. bind checks each required
 * child in turn and either builds the holder or throws naming the missing view. getRoot returns
 * the top LinearLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemMessageConterBinding implements ViewBinding {
    /**
     * Looked up by id, unlike the root, so bind fails if the inflated tree has no view with this
     * id.
     */
    public final LinearLayout llAllLayout;
    private final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView tvExpireRenew;
    public final TextView tvTitle;

    private ItemMessageConterBinding(LinearLayout rootView, LinearLayout llAllLayout, TextView tvContent, TextView tvExpireRenew, TextView tvTitle) {
        this.rootView = rootView;
        this.llAllLayout = llAllLayout;
        this.tvContent = tvContent;
        this.tvExpireRenew = tvExpireRenew;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMessageConterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageConterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment follows below when requested.
        View root = inflater.inflate(R.layout.item_message_conter, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMessageConterBinding bind(View rootView) {
        // id tracks the view under test, so the error names the first missing one; with
        // tv_expire_renew absent, id stays R.id.tv_expire_renew when the chain falls through.
        int id = R.id.ll_all_layout;
        LinearLayout llAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_all_layout);
        if (llAllLayout != null) {
            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            if (tvContent != null) {
                id = R.id.tv_expire_renew;
                TextView tvExpireRenew = (TextView) rootView.findViewById(R.id.tv_expire_renew);
                if (tvExpireRenew != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                    if (tvTitle != null) {
                        // The root cast assumes the layout's top view is a LinearLayout; any other
                        // type throws ClassCastException.
                        return new ItemMessageConterBinding((LinearLayout) rootView, llAllLayout, tvContent, tvExpireRenew, tvTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so no caller sees a holder with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
