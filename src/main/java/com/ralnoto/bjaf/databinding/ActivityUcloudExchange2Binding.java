/*
 * Binds the views of the activity_ucloud_exchange2 layout to typed final fields, so callers reach
 * all thirty-three of them without their own lookups. Either inflate overload builds the tree from
 * the layout resource and passes its root to bind. bind checks each required id in a fixed order
 * and either builds the binding or throws on the first id it cannot find. The constructor is
 * private and only bind calls it, after every lookup has succeeded, so an existing binding always
 * holds every view; getRoot returns the LinearLayout at the top of the tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityUcloudExchange2Binding implements ViewBinding {
    /**
     * Top of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
     * outermost element must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The top bar buttons, its container and its title text are found here by their own ids as
     * ordinary children of this layout, not through a nested binding object.
     */
    @NonNull
    public final Button btnLeftCommonTopBar;
    @NonNull
    public final Button btnRightCommonTopBar;
    @NonNull
    public final Button btnUcloudExchange;
    @NonNull
    public final Button btnUcloudExchangeAgain;
    @NonNull
    public final Button btnUcloudExchangeFailClose;
    @NonNull
    public final Button btnUcloudExchangeSuccessful;
    @NonNull
    public final Button btnUpdataAiUcloud;
    /**
     * The binding only holds these three containers and never changes their visibility or content;
     * which of them is shown is left entirely to callers.
     */
    @NonNull
    public final ConstraintLayout clUcloudExchangeFailLayout;
    @NonNull
    public final ConstraintLayout clUcloudExchangeSuccessfulLayout;
    @NonNull
    public final ConstraintLayout clUcloudExhcnageLayout;
    /**
     * Only a reference: the binding neither reads nor checks its text, so any input handling
     * belongs to the caller.
     */
    @NonNull
    public final EditText etCardNumber;
    @NonNull
    public final ImageView ivClean;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final ImageView ivUcloudExchangeArrow;
    @NonNull
    public final ImageView ivUcloudExchangeFail;
    @NonNull
    public final ImageView ivUcloudExchangeIcon;
    @NonNull
    public final ImageView ivUcloudExchangeIcon2;
    @NonNull
    public final ImageView ivUcloudExchangeSuccessful;
    @NonNull
    public final RelativeLayout rlCardNumber;
    @NonNull
    public final RelativeLayout rlCommonTopBar;
    @NonNull
    public final RelativeLayout rlUcloudExchange;
    @NonNull
    public final TextView tvTextCommonTopBar;
    @NonNull
    public final TextView tvUcloudExchangeFailText;
    @NonNull
    public final TextView tvUcloudExchangeFailTips;
    @NonNull
    public final TextView tvUcloudExchangeFailTitle;
    @NonNull
    public final TextView tvUcloudExchangeSuccessfulText;
    @NonNull
    public final TextView tvUcloudExchangeSuccessfulTips;
    @NonNull
    public final TextView tvUcloudExchangeSuccessfulTitle;
    @NonNull
    public final TextView tvUcloudExchangeText;
    @NonNull
    public final TextView tvUcloudPlanIntroduce2;
    @NonNull
    public final TextView tvUpdataAiUcloud;
    /**
     * Typed as plain View, so any widget class placed at these ids satisfies the lookup.
     */
    @NonNull
    public final View viewButtom;
    @NonNull
    public final View viewTop;

    /**
     * Takes the root plus thirty-three views in a fixed order that must match the argument list in
     * bind; many parameters share a type, so a swapped pair would still compile but bind the wrong
     * widget to a field.
     */
    private ActivityUcloudExchange2Binding(@NonNull LinearLayout rootView, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull Button btnUcloudExchange,
            @NonNull Button btnUcloudExchangeAgain, @NonNull Button btnUcloudExchangeFailClose,
            @NonNull Button btnUcloudExchangeSuccessful, @NonNull Button btnUpdataAiUcloud,
            @NonNull ConstraintLayout clUcloudExchangeFailLayout,
            @NonNull ConstraintLayout clUcloudExchangeSuccessfulLayout,
            @NonNull ConstraintLayout clUcloudExhcnageLayout, @NonNull EditText etCardNumber, @NonNull ImageView ivClean,
            @NonNull ImageView ivScan, @NonNull ImageView ivUcloudExchangeArrow,
            @NonNull ImageView ivUcloudExchangeFail, @NonNull ImageView ivUcloudExchangeIcon,
            @NonNull ImageView ivUcloudExchangeIcon2, @NonNull ImageView ivUcloudExchangeSuccessful,
            @NonNull RelativeLayout rlCardNumber, @NonNull RelativeLayout rlCommonTopBar,
            @NonNull RelativeLayout rlUcloudExchange, @NonNull TextView tvTextCommonTopBar,
            @NonNull TextView tvUcloudExchangeFailText, @NonNull TextView tvUcloudExchangeFailTips,
            @NonNull TextView tvUcloudExchangeFailTitle, @NonNull TextView tvUcloudExchangeSuccessfulText,
            @NonNull TextView tvUcloudExchangeSuccessfulTips, @NonNull TextView tvUcloudExchangeSuccessfulTitle,
            @NonNull TextView tvUcloudExchangeText, @NonNull TextView tvUcloudPlanIntroduce2,
            @NonNull TextView tvUpdataAiUcloud, @NonNull View viewButtom, @NonNull View viewTop) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.btnUcloudExchange = btnUcloudExchange;
        this.btnUcloudExchangeAgain = btnUcloudExchangeAgain;
        this.btnUcloudExchangeFailClose = btnUcloudExchangeFailClose;
        this.btnUcloudExchangeSuccessful = btnUcloudExchangeSuccessful;
        this.btnUpdataAiUcloud = btnUpdataAiUcloud;
        this.clUcloudExchangeFailLayout = clUcloudExchangeFailLayout;
        this.clUcloudExchangeSuccessfulLayout = clUcloudExchangeSuccessfulLayout;
        this.clUcloudExhcnageLayout = clUcloudExhcnageLayout;
        this.etCardNumber = etCardNumber;
        this.ivClean = ivClean;
        this.ivScan = ivScan;
        this.ivUcloudExchangeArrow = ivUcloudExchangeArrow;
        this.ivUcloudExchangeFail = ivUcloudExchangeFail;
        this.ivUcloudExchangeIcon = ivUcloudExchangeIcon;
        this.ivUcloudExchangeIcon2 = ivUcloudExchangeIcon2;
        this.ivUcloudExchangeSuccessful = ivUcloudExchangeSuccessful;
        this.rlCardNumber = rlCardNumber;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rlUcloudExchange = rlUcloudExchange;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvUcloudExchangeFailText = tvUcloudExchangeFailText;
        this.tvUcloudExchangeFailTips = tvUcloudExchangeFailTips;
        this.tvUcloudExchangeFailTitle = tvUcloudExchangeFailTitle;
        this.tvUcloudExchangeSuccessfulText = tvUcloudExchangeSuccessfulText;
        this.tvUcloudExchangeSuccessfulTips = tvUcloudExchangeSuccessfulTips;
        this.tvUcloudExchangeSuccessfulTitle = tvUcloudExchangeSuccessfulTitle;
        this.tvUcloudExchangeText = tvUcloudExchangeText;
        this.tvUcloudPlanIntroduce2 = tvUcloudPlanIntroduce2;
        this.tvUpdataAiUcloud = tvUpdataAiUcloud;
        this.viewButtom = viewButtom;
        this.viewTop = viewTop;
    }

    /**
     * Returns the same stored LinearLayout on every call; no lookup is repeated.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUcloudExchange2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUcloudExchange2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater take layout params from
        // the parent without adding the view; the add is done below only on request. With
        // attachToParent true, parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_ucloud_exchange2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the id checks on the freshly inflated tree, so a layout missing any required view
        // fails here, at inflation time, rather than later on first use.
        return bind(root);
    }

    @NonNull
    public static ActivityUcloudExchange2Binding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so once a lookup fails it still names the missing view
        // for the error message.
        int id;
        // Each lookup that returns null breaks out of this labelled block to the error path; only
        // the first missing view in this order is reported, even when several are absent.
        missingId: {
            // findViewById searches the root and its descendants, so a required view may sit at
            // any depth below the root.
            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = rootView.findViewById(id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = rootView.findViewById(id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            // A view that exists at this id but has another class fails with ClassCastException on
            // assignment, not through the missing-id path below.
            id = R.id.btn_ucloud_exchange;
            Button btnUcloudExchange = rootView.findViewById(id);
            if (btnUcloudExchange == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_exchange_again;
            Button btnUcloudExchangeAgain = rootView.findViewById(id);
            if (btnUcloudExchangeAgain == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_exchange_fail_close;
            Button btnUcloudExchangeFailClose = rootView.findViewById(id);
            if (btnUcloudExchangeFailClose == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_exchange_successful;
            Button btnUcloudExchangeSuccessful = rootView.findViewById(id);
            if (btnUcloudExchangeSuccessful == null) {
                break missingId;
            }

            id = R.id.btn_updata_ai_ucloud;
            Button btnUpdataAiUcloud = rootView.findViewById(id);
            if (btnUpdataAiUcloud == null) {
                break missingId;
            }

            // The three containers are checked in this order; if only the successful layout is
            // absent, the fail layout has already passed and the error names
            // cl_ucloud_exchange_successful_layout.
            id = R.id.cl_ucloud_exchange_fail_layout;
            ConstraintLayout clUcloudExchangeFailLayout = rootView.findViewById(id);
            if (clUcloudExchangeFailLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_exchange_successful_layout;
            ConstraintLayout clUcloudExchangeSuccessfulLayout = rootView.findViewById(id);
            if (clUcloudExchangeSuccessfulLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_exhcnage_layout;
            ConstraintLayout clUcloudExhcnageLayout = rootView.findViewById(id);
            if (clUcloudExhcnageLayout == null) {
                break missingId;
            }

            // The card number field must exist even if the caller never reads it, since every
            // lookup here is required.
            id = R.id.et_card_number;
            EditText etCardNumber = rootView.findViewById(id);
            if (etCardNumber == null) {
                break missingId;
            }

            id = R.id.iv_clean;
            ImageView ivClean = rootView.findViewById(id);
            if (ivClean == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = rootView.findViewById(id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_arrow;
            ImageView ivUcloudExchangeArrow = rootView.findViewById(id);
            if (ivUcloudExchangeArrow == null) {
                break missingId;
            }

            // Images are checked one by one like the other views; a missing icon2 is reported only
            // after the first icon at iv_ucloud_exchange_icon has been found.
            id = R.id.iv_ucloud_exchange_fail;
            ImageView ivUcloudExchangeFail = rootView.findViewById(id);
            if (ivUcloudExchangeFail == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_icon;
            ImageView ivUcloudExchangeIcon = rootView.findViewById(id);
            if (ivUcloudExchangeIcon == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_icon2;
            ImageView ivUcloudExchangeIcon2 = rootView.findViewById(id);
            if (ivUcloudExchangeIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_exchange_successful;
            ImageView ivUcloudExchangeSuccessful = rootView.findViewById(id);
            if (ivUcloudExchangeSuccessful == null) {
                break missingId;
            }

            id = R.id.rl_card_number;
            RelativeLayout rlCardNumber = rootView.findViewById(id);
            if (rlCardNumber == null) {
                break missingId;
            }

            // If the layout lacks both the top bar buttons and this container, the error names
            // btn_left_common_top_bar, since that id is tried first.
            id = R.id.rl_common_top_bar;
            RelativeLayout rlCommonTopBar = rootView.findViewById(id);
            if (rlCommonTopBar == null) {
                break missingId;
            }

            id = R.id.rl_ucloud_exchange;
            RelativeLayout rlUcloudExchange = rootView.findViewById(id);
            if (rlUcloudExchange == null) {
                break missingId;
            }

            // The top bar title is looked up after its container, so its absence is reported only
            // once the container has been found.
            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = rootView.findViewById(id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_fail_text;
            TextView tvUcloudExchangeFailText = rootView.findViewById(id);
            if (tvUcloudExchangeFailText == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_fail_tips;
            TextView tvUcloudExchangeFailTips = rootView.findViewById(id);
            if (tvUcloudExchangeFailTips == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_fail_title;
            TextView tvUcloudExchangeFailTitle = rootView.findViewById(id);
            if (tvUcloudExchangeFailTitle == null) {
                break missingId;
            }

            // The successful text, tips and title lookups run in that order, after all three fail
            // texts have been found.
            id = R.id.tv_ucloud_exchange_successful_text;
            TextView tvUcloudExchangeSuccessfulText = rootView.findViewById(id);
            if (tvUcloudExchangeSuccessfulText == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_successful_tips;
            TextView tvUcloudExchangeSuccessfulTips = rootView.findViewById(id);
            if (tvUcloudExchangeSuccessfulTips == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_successful_title;
            TextView tvUcloudExchangeSuccessfulTitle = rootView.findViewById(id);
            if (tvUcloudExchangeSuccessfulTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_exchange_text;
            TextView tvUcloudExchangeText = rootView.findViewById(id);
            if (tvUcloudExchangeText == null) {
                break missingId;
            }

            // Uses id tv_ucloud_plan_introduce_2, which is why the field ends in 2; the lookup is
            // still required like all the others.
            id = R.id.tv_ucloud_plan_introduce_2;
            TextView tvUcloudPlanIntroduce2 = rootView.findViewById(id);
            if (tvUcloudPlanIntroduce2 == null) {
                break missingId;
            }

            id = R.id.tv_updata_ai_ucloud;
            TextView tvUpdataAiUcloud = rootView.findViewById(id);
            if (tvUpdataAiUcloud == null) {
                break missingId;
            }

            // A plain View lookup, so any class at these last two ids is accepted; they are the
            // final checks before the binding is built.
            id = R.id.view_buttom;
            View viewButtom = rootView.findViewById(id);
            if (viewButtom == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // Argument order follows the constructor exactly; the root cast throws
            // ClassCastException when the given view is not a LinearLayout, even after all
            // thirty-three lookups succeeded.
            return new ActivityUcloudExchange2Binding((LinearLayout) rootView, btnLeftCommonTopBar,
                    btnRightCommonTopBar, btnUcloudExchange, btnUcloudExchangeAgain, btnUcloudExchangeFailClose,
                    btnUcloudExchangeSuccessful, btnUpdataAiUcloud, clUcloudExchangeFailLayout,
                    clUcloudExchangeSuccessfulLayout, clUcloudExhcnageLayout, etCardNumber, ivClean, ivScan,
                    ivUcloudExchangeArrow, ivUcloudExchangeFail, ivUcloudExchangeIcon, ivUcloudExchangeIcon2,
                    ivUcloudExchangeSuccessful, rlCardNumber, rlCommonTopBar, rlUcloudExchange, tvTextCommonTopBar,
                    tvUcloudExchangeFailText, tvUcloudExchangeFailTips, tvUcloudExchangeFailTitle,
                    tvUcloudExchangeSuccessfulText, tvUcloudExchangeSuccessfulTips, tvUcloudExchangeSuccessfulTitle,
                    tvUcloudExchangeText, tvUcloudPlanIntroduce2, tvUpdataAiUcloud, viewButtom, viewTop);
        }
        // For example, a root missing only view_top leaves id at R.id.view_top, and
        // getResourceName expands it to the package:id/view_top form appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
