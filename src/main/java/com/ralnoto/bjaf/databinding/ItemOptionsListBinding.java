/*
 * Binds the item_options_list layout, giving typed access to an image, two TextViews and the root
 * LinearLayout. inflate produces the tree and hands it to bind. bind looks up three children by id
 * and reuses the root for llItemAll. A successful bind yields a holder whose fields are all
 * non-null; a missing child raises an exception naming it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemOptionsListBinding implements ViewBinding {
    public final ImageView ivSelectOptionsName;
    /**
     * Always the same object as rootView, since bind assigns the cast root to both fields.
     */
    public final LinearLayout llItemAll;
    private final LinearLayout rootView;
    public final TextView tvOptionsDesc;
    public final TextView tvOptionsName;

    private ItemOptionsListBinding(LinearLayout rootView, ImageView ivSelectOptionsName, LinearLayout llItemAll, TextView tvOptionsDesc, TextView tvOptionsName) {
        this.rootView = rootView;
        this.ivSelectOptionsName = ivSelectOptionsName;
        this.llItemAll = llItemAll;
        this.tvOptionsDesc = tvOptionsDesc;
        this.tvOptionsName = tvOptionsName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOptionsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOptionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attachment is done separately.
        View root = inflater.inflate(R.layout.item_options_list, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOptionsListBinding bind(View rootView) {
        // Only three ids are looked up; llItemAll needs no check because it is the root that was
        // passed in.
        int id = R.id.iv_select_options_name;
        ImageView ivSelectOptionsName = (ImageView) rootView.findViewById(R.id.iv_select_options_name);
        if (ivSelectOptionsName != null) {
            // The root itself serves as llItemAll, so a root that is not a LinearLayout throws
            // ClassCastException here, before the remaining lookups.
            LinearLayout llItemAll = (LinearLayout) rootView;
            // If tv_options_desc is missing, id now names it and the chain falls through to the
            // throw.
            id = R.id.tv_options_desc;
            TextView tvOptionsDesc = (TextView) rootView.findViewById(R.id.tv_options_desc);
            if (tvOptionsDesc != null) {
                id = R.id.tv_options_name;
                TextView tvOptionsName = (TextView) rootView.findViewById(R.id.tv_options_name);
                if (tvOptionsName != null) {
                    return new ItemOptionsListBinding((LinearLayout) rootView, ivSelectOptionsName, llItemAll, tvOptionsDesc, tvOptionsName);
                }
            }
        }
        // Builds the message from the last id assigned, which names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
