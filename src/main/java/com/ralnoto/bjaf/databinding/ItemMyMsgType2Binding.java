/*
 * Binds the item_my_msg_type2 layout, a LinearLayout root holding three TextViews. inflate
 * produces the tree and passes it to bind. bind checks the three children in order and returns a
 * holder, or throws for the first one that is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemMyMsgType2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvMyMsgDesc;
    public final TextView tvMyMsgTime;
    public final TextView tvTitle;

    private ItemMyMsgType2Binding(LinearLayout rootView, TextView tvMyMsgDesc, TextView tvMyMsgTime, TextView tvTitle) {
        this.rootView = rootView;
        this.tvMyMsgDesc = tvMyMsgDesc;
        this.tvMyMsgTime = tvMyMsgTime;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMyMsgType2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMyMsgType2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; attachment, if requested, follows with
        // addView.
        View root = inflater.inflate(R.layout.item_my_msg_type2, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMyMsgType2Binding bind(View rootView) {
        // id follows the current lookup; if only tv_title is missing, the first two checks pass
        // and the message names tv_title.
        int id = R.id.tv_my_msg_desc;
        TextView tvMyMsgDesc = (TextView) rootView.findViewById(R.id.tv_my_msg_desc);
        if (tvMyMsgDesc != null) {
            id = R.id.tv_my_msg_time;
            TextView tvMyMsgTime = (TextView) rootView.findViewById(R.id.tv_my_msg_time);
            if (tvMyMsgTime != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    // The cast assumes the root is a LinearLayout and throws ClassCastException
                    // otherwise.
                    return new ItemMyMsgType2Binding((LinearLayout) rootView, tvMyMsgDesc, tvMyMsgTime, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no caller sees a holder with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
