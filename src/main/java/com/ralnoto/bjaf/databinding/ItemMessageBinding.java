/*
 * Holds typed references to the views of the item_message layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through an inflate overload, which ends in
 * bind, or passes an already inflated tree straight to bind. bind looks up each required child in
 * a fixed order and builds the holder only when all twelve are present. Otherwise it throws an
 * exception naming the first view it could not find. The holder's references never change after
 * construction, and getRoot returns the top LinearLayout for adding to a screen or list.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemMessageBinding implements ViewBinding {
    public final ConstraintLayout clOperationLayout1;
    public final ConstraintLayout clOperationLayout2;
    public final ConstraintLayout clOperationLayout3;
    public final Guideline glCenter;
    public final ImageView ivTitle;
    /**
     * The top of the inflated tree, kept private and exposed only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView tvConfirm;
    public final TextView tvContent;
    public final TextView tvOperation;
    public final TextView tvRefuse;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final View viewTop;

    /**
     * Private so every instance comes from bind, which has already checked that no view argument
     * is null.
     */
    private ItemMessageBinding(LinearLayout rootView, ConstraintLayout clOperationLayout1, ConstraintLayout clOperationLayout2, ConstraintLayout clOperationLayout3, Guideline glCenter, ImageView ivTitle, TextView tvConfirm, TextView tvContent, TextView tvOperation, TextView tvRefuse, TextView tvTime, TextView tvTitle, View viewTop) {
        this.rootView = rootView;
        this.clOperationLayout1 = clOperationLayout1;
        this.clOperationLayout2 = clOperationLayout2;
        this.clOperationLayout3 = clOperationLayout3;
        this.glCenter = glCenter;
        this.ivTitle = ivTitle;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvOperation = tvOperation;
        this.tvRefuse = tvRefuse;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewTop = viewTop;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no container, so the root's layout params are not derived from any parent
     * until it is added somewhere.
     */
    public static ItemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater can build layout params that match the
        // parent type, while attachment is left to the next step.
        View root = inflater.inflate(R.layout.item_message, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Running bind on the fresh root means a layout that lacks any required view fails here
        // rather than later when a field is used.
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout only after all lookups succeed, so a tree whose top view is
     * another type fails with ClassCastException at the very end.
     */
    public static ItemMessageBinding bind(View rootView) {
        // id always holds the id being checked, so when a check fails it names the missing view;
        // for example, if tv_confirm is absent, the chain stops at that check with id still equal
        // to R.id.tv_confirm.
        int id = R.id.cl_operation_layout1;
        ConstraintLayout clOperationLayout1 = (ConstraintLayout) rootView.findViewById(R.id.cl_operation_layout1);
        if (clOperationLayout1 != null) {
            id = R.id.cl_operation_layout2;
            ConstraintLayout clOperationLayout2 = (ConstraintLayout) rootView.findViewById(R.id.cl_operation_layout2);
            if (clOperationLayout2 != null) {
                id = R.id.cl_operation_layout3;
                ConstraintLayout clOperationLayout3 = (ConstraintLayout) rootView.findViewById(R.id.cl_operation_layout3);
                if (clOperationLayout3 != null) {
                    id = R.id.gl_center;
                    Guideline glCenter = (Guideline) rootView.findViewById(R.id.gl_center);
                    if (glCenter != null) {
                        id = R.id.iv_title;
                        ImageView ivTitle = (ImageView) rootView.findViewById(R.id.iv_title);
                        if (ivTitle != null) {
                            id = R.id.tv_confirm;
                            TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
                            if (tvConfirm != null) {
                                id = R.id.tv_content;
                                TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
                                if (tvContent != null) {
                                    id = R.id.tv_operation;
                                    TextView tvOperation = (TextView) rootView.findViewById(R.id.tv_operation);
                                    if (tvOperation != null) {
                                        id = R.id.tv_refuse;
                                        TextView tvRefuse = (TextView) rootView.findViewById(R.id.tv_refuse);
                                        if (tvRefuse != null) {
                                            id = R.id.tv_time;
                                            TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                                            if (tvTime != null) {
                                                id = R.id.tv_title;
                                                TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                                                if (tvTitle != null) {
                                                    id = R.id.view_top;
                                                    // Taken as a plain View, so no cast applies and any
                                                    // view type with this id is accepted.
                                                    View viewTop = rootView.findViewById(R.id.view_top);
                                                    if (viewTop != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null.
                                                        return new ItemMessageBinding((LinearLayout) rootView, clOperationLayout1, clOperationLayout2, clOperationLayout3, glCenter, ivTitle, tvConfirm, tvContent, tvOperation, tvRefuse, tvTime, tvTitle, viewTop);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message ends
        // with a readable name such as id/tv_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
