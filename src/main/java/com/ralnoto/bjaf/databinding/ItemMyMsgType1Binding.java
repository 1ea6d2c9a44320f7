/*
 * Holds the views of the item_my_msg_type1 layout: two buttons, three text views and two split
 * views under a LinearLayout root. Callers get an instance through inflate, which inflates the
 * layout and calls bind, or by calling bind on an existing tree. bind resolves the seven children
 * one after another in a nested chain. If any child is missing, the chain stops and an exception
 * names it, so a returned instance has every field set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemMyMsgType1Binding implements ViewBinding {
    /**
     * Typed as Button, so a view with this id of another type causes ClassCastException in bind
     * rather than a null.
     */
    public final Button btnMyMsgCancel;
    public final Button btnMyMsgConfirm;
    private final LinearLayout rootView;
    public final TextView tvMyMsgDesc;
    public final TextView tvMyMsgTime;
    public final TextView tvTitle;
    /**
     * Both split views are kept as plain View, so any view type under these ids is accepted.
     */
    public final View viewSplitMyMsgHorizontal;
    public final View viewSplitMyMsgVertical;

    private ItemMyMsgType1Binding(LinearLayout rootView, Button btnMyMsgCancel, Button btnMyMsgConfirm, TextView tvMyMsgDesc, TextView tvMyMsgTime, TextView tvTitle, View viewSplitMyMsgHorizontal, View viewSplitMyMsgVertical) {
        this.rootView = rootView;
        this.btnMyMsgCancel = btnMyMsgCancel;
        this.btnMyMsgConfirm = btnMyMsgConfirm;
        this.tvMyMsgDesc = tvMyMsgDesc;
        this.tvMyMsgTime = tvMyMsgTime;
        this.tvTitle = tvTitle;
        this.viewSplitMyMsgHorizontal = viewSplitMyMsgHorizontal;
        this.viewSplitMyMsgVertical = viewSplitMyMsgVertical;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMyMsgType1Binding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ItemMyMsgType1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false only so the root gets layout params fitted to it.
        View root = inflater.inflate(R.layout.item_my_msg_type1, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMyMsgType1Binding bind(View rootView) {
        // Each step sets id before its lookup, so the message always matches the failing check;
        // for example, if view_split_my_msg_vertical is missing, six lookups succeed and id ends
        // as R.id.view_split_my_msg_vertical.
        int id = R.id.btn_my_msg_cancel;
        Button btnMyMsgCancel = (Button) rootView.findViewById(R.id.btn_my_msg_cancel);
        if (btnMyMsgCancel != null) {
            id = R.id.btn_my_msg_confirm;
            Button btnMyMsgConfirm = (Button) rootView.findViewById(R.id.btn_my_msg_confirm);
            if (btnMyMsgConfirm != null) {
                id = R.id.tv_my_msg_desc;
                TextView tvMyMsgDesc = (TextView) rootView.findViewById(R.id.tv_my_msg_desc);
                if (tvMyMsgDesc != null) {
                    id = R.id.tv_my_msg_time;
                    TextView tvMyMsgTime = (TextView) rootView.findViewById(R.id.tv_my_msg_time);
                    if (tvMyMsgTime != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            id = R.id.view_split_my_msg_horizontal;
                            View viewSplitMyMsgHorizontal = rootView.findViewById(R.id.view_split_my_msg_horizontal);
                            if (viewSplitMyMsgHorizontal != null) {
                                id = R.id.view_split_my_msg_vertical;
                                View viewSplitMyMsgVertical = rootView.findViewById(R.id.view_split_my_msg_vertical);
                                if (viewSplitMyMsgVertical != null) {
                                    // Reached only once all seven lookups are non-null; the root
                                    // cast requires a LinearLayout top view.
                                    return new ItemMyMsgType1Binding((LinearLayout) rootView, btnMyMsgCancel, btnMyMsgConfirm, tvMyMsgDesc, tvMyMsgTime, tvTitle, viewSplitMyMsgHorizontal, viewSplitMyMsgVertical);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the remembered id to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
