/*
 * Binds the item_options_list_2 layout into a holder of an image, an inner LinearLayout and two
 * TextViews under a LinearLayout root. inflate creates the tree and calls bind. bind looks up all
 * four children by id in order and builds the holder only when every lookup succeeds; otherwise it
 * throws with the missing id's name. The holder keeps its references for its whole life and
 * exposes the root through getRoot.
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

public final class ItemOptionsList2Binding implements ViewBinding {
    public final ImageView ivSelectOptionsName;
    /**
     * Found by id in bind, so it is checked like any other child, unlike ItemOptionsListBinding,
     * where the same field is the root itself.
     */
    public final LinearLayout llItemAll;
    private final LinearLayout rootView;
    public final TextView tvOptionsName;
    public final TextView tvOptionsNameSub;

    private ItemOptionsList2Binding(LinearLayout rootView, ImageView ivSelectOptionsName, LinearLayout llItemAll, TextView tvOptionsName, TextView tvOptionsNameSub) {
        this.rootView = rootView;
        this.ivSelectOptionsName = ivSelectOptionsName;
        this.llItemAll = llItemAll;
        this.tvOptionsName = tvOptionsName;
        this.tvOptionsNameSub = tvOptionsNameSub;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOptionsList2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOptionsList2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment is handled by the next step.
        View root = inflater.inflate(R.layout.item_options_list_2, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOptionsList2Binding bind(View rootView) {
        // id is reassigned before each lookup; with tv_options_name_sub missing, three checks pass
        // and the message names tv_options_name_sub.
        int id = R.id.iv_select_options_name;
        ImageView ivSelectOptionsName = (ImageView) rootView.findViewById(R.id.iv_select_options_name);
        if (ivSelectOptionsName != null) {
            id = R.id.ll_item_all;
            // A missing ll_item_all fails the bind here even though the root is also a
            // LinearLayout.
            LinearLayout llItemAll = (LinearLayout) rootView.findViewById(R.id.ll_item_all);
            if (llItemAll != null) {
                id = R.id.tv_options_name;
                TextView tvOptionsName = (TextView) rootView.findViewById(R.id.tv_options_name);
                if (tvOptionsName != null) {
                    id = R.id.tv_options_name_sub;
                    TextView tvOptionsNameSub = (TextView) rootView.findViewById(R.id.tv_options_name_sub);
                    if (tvOptionsNameSub != null) {
                        // Both the root cast and the inner layout must be LinearLayouts by this
                        // point.
                        return new ItemOptionsList2Binding((LinearLayout) rootView, ivSelectOptionsName, llItemAll, tvOptionsName, tvOptionsNameSub);
                    }
                }
            }
        }
        // Converts the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
