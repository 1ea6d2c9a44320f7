/*
 * Gives typed access to the views of the activity_ucloud_pay_result layout. The inflate methods
 * create the tree from that layout and pass its root to bind. bind resolves fourteen children by
 * id and passes them to the private constructor, so each public field refers to a view that
 * existed at bind time. Lookups go in a fixed order. The first missing id ends the pass with a
 * NullPointerException that carries the id's resource name, and no instance is built.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Once built, its fields never change, so callers can read them without null checks.
 */
public final class ActivityUcloudPayResultBinding implements ViewBinding {
    /**
     * The root is cast to ConstraintLayout in bind; a root of another type raises
     * ClassCastException only after all fourteen lookups pass.
     */
    private final ConstraintLayout rootView;

    public final Button btnUcloudPayFail;

    public final Button btnUcloudPaySuccessful;

    public final Button btnUpdataAiUcloud;

    /**
     * bind requires both this container and the successful-payment container, so the layout must
     * hold both groups at once; which of them is visible is not decided here.
     */
    public final ConstraintLayout clUcloudPayFailLayout;

    public final ConstraintLayout clUcloudPaySuccessfulLayout;

    /**
     * Both result images are required too: if either id is absent, bind throws instead of leaving
     * that field null.
     */
    public final ImageView ivUcloudPayFail;

    public final ImageView ivUcloudPaySuccessful;

    public final TextView tvUcloudPayFailText;

    public final TextView tvUcloudPayFailTips;

    public final TextView tvUcloudPayFailTitle;

    public final TextView tvUcloudPaySuccessfulText;

    public final TextView tvUcloudPaySuccessfulTips;

    public final TextView tvUcloudPaySuccessfulTitle;

    public final TextView tvUpdataAiUcloud;

    /**
     * Reached only through bind, which has already checked every argument for null, so no checks
     * are repeated here.
     */
    private ActivityUcloudPayResultBinding(ConstraintLayout rootView, Button btnUcloudPayFail,
            Button btnUcloudPaySuccessful, Button btnUpdataAiUcloud,
            ConstraintLayout clUcloudPayFailLayout, ConstraintLayout clUcloudPaySuccessfulLayout,
            ImageView ivUcloudPayFail, ImageView ivUcloudPaySuccessful, TextView tvUcloudPayFailText,
            TextView tvUcloudPayFailTips, TextView tvUcloudPayFailTitle,
            TextView tvUcloudPaySuccessfulText, TextView tvUcloudPaySuccessfulTips,
            TextView tvUcloudPaySuccessfulTitle, TextView tvUpdataAiUcloud) {
        this.rootView = rootView;
        this.btnUcloudPayFail = btnUcloudPayFail;
        this.btnUcloudPaySuccessful = btnUcloudPaySuccessful;
        this.btnUpdataAiUcloud = btnUpdataAiUcloud;
        this.clUcloudPayFailLayout = clUcloudPayFailLayout;
        this.clUcloudPaySuccessfulLayout = clUcloudPaySuccessfulLayout;
        this.ivUcloudPayFail = ivUcloudPayFail;
        this.ivUcloudPaySuccessful = ivUcloudPaySuccessful;
        this.tvUcloudPayFailText = tvUcloudPayFailText;
        this.tvUcloudPayFailTips = tvUcloudPayFailTips;
        this.tvUcloudPayFailTitle = tvUcloudPayFailTitle;
        this.tvUcloudPaySuccessfulText = tvUcloudPaySuccessfulText;
        this.tvUcloudPaySuccessfulTips = tvUcloudPaySuccessfulTips;
        this.tvUcloudPaySuccessfulTitle = tvUcloudPaySuccessfulTitle;
        this.tvUpdataAiUcloud = tvUpdataAiUcloud;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container-based layout params and is returned
     * unattached.
     */
    public static ActivityUcloudPayResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUcloudPayResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, whose third argument is always false;
        // the code below does the attaching. Passing true with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_ucloud_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so if an id is missing the exception is thrown while
        // the root is already a child of parent.
        return bind(root);
    }

    public static ActivityUcloudPayResultBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Every break leaves this block and goes to the exception code after it; id keeps the
        // value set just before the lookup that failed.
        missingId: {
            id = R.id.btn_ucloud_pay_fail;
            Button btnUcloudPayFail = rootView.findViewById(id);
            if (btnUcloudPayFail == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_pay_successful;
            Button btnUcloudPaySuccessful = rootView.findViewById(id);
            if (btnUcloudPaySuccessful == null) {
                break missingId;
            }

            id = R.id.btn_updata_ai_ucloud;
            Button btnUpdataAiUcloud = rootView.findViewById(id);
            if (btnUpdataAiUcloud == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_pay_fail_layout;
            ConstraintLayout clUcloudPayFailLayout = rootView.findViewById(id);
            if (clUcloudPayFailLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_pay_successful_layout;
            ConstraintLayout clUcloudPaySuccessfulLayout = rootView.findViewById(id);
            if (clUcloudPaySuccessfulLayout == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_pay_fail;
            ImageView ivUcloudPayFail = rootView.findViewById(id);
            if (ivUcloudPayFail == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_pay_successful;
            ImageView ivUcloudPaySuccessful = rootView.findViewById(id);
            if (ivUcloudPaySuccessful == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_fail_text;
            TextView tvUcloudPayFailText = rootView.findViewById(id);
            if (tvUcloudPayFailText == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_fail_tips;
            TextView tvUcloudPayFailTips = rootView.findViewById(id);
            if (tvUcloudPayFailTips == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_fail_title;
            TextView tvUcloudPayFailTitle = rootView.findViewById(id);
            if (tvUcloudPayFailTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_successful_text;
            TextView tvUcloudPaySuccessfulText = rootView.findViewById(id);
            if (tvUcloudPaySuccessfulText == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_successful_tips;
            TextView tvUcloudPaySuccessfulTips = rootView.findViewById(id);
            if (tvUcloudPaySuccessfulTips == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_pay_successful_title;
            TextView tvUcloudPaySuccessfulTitle = rootView.findViewById(id);
            if (tvUcloudPaySuccessfulTitle == null) {
                break missingId;
            }

            id = R.id.tv_updata_ai_ucloud;
            TextView tvUpdataAiUcloud = rootView.findViewById(id);
            if (tvUpdataAiUcloud == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view.
            return new ActivityUcloudPayResultBinding((ConstraintLayout) rootView, btnUcloudPayFail,
                    btnUcloudPaySuccessful, btnUpdataAiUcloud, clUcloudPayFailLayout,
                    clUcloudPaySuccessfulLayout, ivUcloudPayFail, ivUcloudPaySuccessful,
                    tvUcloudPayFailText, tvUcloudPayFailTips, tvUcloudPayFailTitle,
                    tvUcloudPaySuccessfulText, tvUcloudPaySuccessfulTips, tvUcloudPaySuccessfulTitle,
                    tvUpdataAiUcloud);
        }
        // Example: if the three buttons are found but cl_ucloud_pay_fail_layout is not, id still
        // equals R.id.cl_ucloud_pay_fail_layout here. The message then ends with a name of the
        // form package:id/cl_ucloud_pay_fail_layout. getResourceName runs only on this failure
        // path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
