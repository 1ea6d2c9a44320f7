/*
 * Binds the activity_ucloud_exchange layout to typed, null-checked references so callers reach its
 * views without their own lookups. Either inflate overload creates the view tree and passes its
 * root to bind. bind looks up twenty-five views by ID in a fixed order, wraps the included top bar
 * in its own binding, and hands everything to the private constructor. The first lookup that
 * returns null ends the search, and bind throws a NullPointerException naming that ID, so an
 * instance exists only when every view was found. All references are final and set once, so one
 * instance stays tied to one view tree.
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

/**
 * Every field is final and assigned once in the constructor, and the constructor is reached only
 * from bind after all lookups succeed, so no field is null on a live instance.
 */
public final class ActivityUcloudExchangeBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, kept private and handed out through getRoot as a
     * LinearLayout, the type bind casts it to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field points into the tree under rootView and keeps pointing there, so a newly
     * inflated tree needs a new binding to reach its views.
     */
    @NonNull
    public final Button btnUcloudExchange;

    @NonNull
    public final Button btnUcloudExchangeFailClose;

    @NonNull
    public final Button btnUcloudExchangeSuccessful;

    @NonNull
    public final Button btnUpdataAiUcloud;

    @NonNull
    public final ConstraintLayout clUcloudExchangeFailLayout;

    @NonNull
    public final ConstraintLayout clUcloudExchangeSuccessfulLayout;

    @NonNull
    public final ConstraintLayout clUcloudExhcnageLayout;

    /**
     * Not a View but a nested binding built by CommonTopBarBinding.bind from the view with ID
     * common_top_bar; the top bar's own views are reached through this object.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final EditText etCardNumber;

    @NonNull
    public final ImageView ivClean;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final ImageView ivUcloudExchangeFail;

    @NonNull
    public final ImageView ivUcloudExchangeIcon;

    @NonNull
    public final ImageView ivUcloudExchangeSuccessful;

    @NonNull
    public final RelativeLayout rlCardNumber;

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
    public final TextView tvUpdataAiUcloud;

    @NonNull
    public final View viewButtom;

    @NonNull
    public final View viewTop;

    /**
     * Private, so bind is the only way to build an instance. The parameter order must match the
     * argument order in bind's return statement, since many parameters share a type and a swap
     * would still compile.
     */
    private ActivityUcloudExchangeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnUcloudExchange,
            @NonNull Button btnUcloudExchangeFailClose,
            @NonNull Button btnUcloudExchangeSuccessful,
            @NonNull Button btnUpdataAiUcloud,
            @NonNull ConstraintLayout clUcloudExchangeFailLayout,
            @NonNull ConstraintLayout clUcloudExchangeSuccessfulLayout,
            @NonNull ConstraintLayout clUcloudExhcnageLayout,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull EditText etCardNumber,
            @NonNull ImageView ivClean,
            @NonNull ImageView ivScan,
            @NonNull ImageView ivUcloudExchangeFail,
            @NonNull ImageView ivUcloudExchangeIcon,
            @NonNull ImageView ivUcloudExchangeSuccessful,
            @NonNull RelativeLayout rlCardNumber,
            @NonNull TextView tvUcloudExchangeFailText,
            @NonNull TextView tvUcloudExchangeFailTips,
            @NonNull TextView tvUcloudExchangeFailTitle,
            @NonNull TextView tvUcloudExchangeSuccessfulText,
            @NonNull TextView tvUcloudExchangeSuccessfulTips,
            @NonNull TextView tvUcloudExchangeSuccessfulTitle,
            @NonNull TextView tvUcloudExchangeText,
            @NonNull TextView tvUpdataAiUcloud,
            @NonNull View viewButtom,
            @NonNull View viewTop) {
        this.rootView = rootView;
        this.btnUcloudExchange = btnUcloudExchange;
        this.btnUcloudExchangeFailClose = btnUcloudExchangeFailClose;
        this.btnUcloudExchangeSuccessful = btnUcloudExchangeSuccessful;
        this.btnUpdataAiUcloud = btnUpdataAiUcloud;
        this.clUcloudExchangeFailLayout = clUcloudExchangeFailLayout;
        this.clUcloudExchangeSuccessfulLayout = clUcloudExchangeSuccessfulLayout;
        this.clUcloudExhcnageLayout = clUcloudExhcnageLayout;
        this.commonTopBar = commonTopBar;
        this.etCardNumber = etCardNumber;
        this.ivClean = ivClean;
        this.ivScan = ivScan;
        this.ivUcloudExchangeFail = ivUcloudExchangeFail;
        this.ivUcloudExchangeIcon = ivUcloudExchangeIcon;
        this.ivUcloudExchangeSuccessful = ivUcloudExchangeSuccessful;
        this.rlCardNumber = rlCardNumber;
        this.tvUcloudExchangeFailText = tvUcloudExchangeFailText;
        this.tvUcloudExchangeFailTips = tvUcloudExchangeFailTips;
        this.tvUcloudExchangeFailTitle = tvUcloudExchangeFailTitle;
        this.tvUcloudExchangeSuccessfulText = tvUcloudExchangeSuccessfulText;
        this.tvUcloudExchangeSuccessfulTips = tvUcloudExchangeSuccessfulTips;
        this.tvUcloudExchangeSuccessfulTitle = tvUcloudExchangeSuccessfulTitle;
        this.tvUcloudExchangeText = tvUcloudExchangeText;
        this.tvUpdataAiUcloud = tvUpdataAiUcloud;
        this.viewButtom = viewButtom;
        this.viewTop = viewTop;
    }

    /**
     * Returns the root given to bind, not a copy, so showing it shows the views these fields point
     * to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the returned root is in no hierarchy until the
     * caller places getRoot() somewhere.
     */
    @NonNull
    public static ActivityUcloudExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; with
     * false, parent may be null.
     */
    @NonNull
    public static ActivityUcloudExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching. With true it would return parent instead of the
        // layout root, and bind would search and cast the wrong view. A non-null parent still lets
        // the inflater build layout parameters for the root, and attaching is done explicitly
        // below.
        View root = inflater.inflate(R.layout.activity_ucloud_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Looks up views under rootView in the alphabetical order of their IDs. For example, if the
     * layout lacked iv_scan, the buttons, containers, top bar, card-number field and iv_clean
     * would be found, the iv_scan lookup would return null, and the break would skip every later
     * lookup and the constructor call.
     */
    @NonNull
    public static ActivityUcloudExchangeBinding bind(@NonNull View rootView) {
        // Declared outside the block so the throw after it can read the ID of the lookup that
        // failed; each step assigns it before searching.
        int id;
        // A labeled block used as a forward jump: any break lands on the error path, while the
        // normal path leaves only through the return at its end.
        missingId: {
            id = R.id.btn_ucloud_exchange;
            // findViewById searches rootView and its descendants. Its generic result is cast to
            // the declared type at this assignment, so a view with this ID but another class
            // throws ClassCastException rather than the missing-view message.
            Button btnUcloudExchange = rootView.findViewById(id);
            if (btnUcloudExchange == null) {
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

            id = R.id.common_top_bar;
            // Fetched as a plain View because it is the root of another layout, whose binding is
            // built next; a null here reports common_top_bar as missing.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Any exception from this nested bind leaves the method before the remaining lookups
            // run.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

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

            id = R.id.tv_updata_ai_ucloud;
            TextView tvUpdataAiUcloud = rootView.findViewById(id);
            if (tvUpdataAiUcloud == null) {
                break missingId;
            }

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

            // The cast requires the layout root to be a LinearLayout; a root of another type fails
            // here with ClassCastException after all twenty-five lookups have passed.
            return new ActivityUcloudExchangeBinding((LinearLayout) rootView, btnUcloudExchange,
                    btnUcloudExchangeFailClose, btnUcloudExchangeSuccessful, btnUpdataAiUcloud,
                    clUcloudExchangeFailLayout, clUcloudExchangeSuccessfulLayout,
                    clUcloudExhcnageLayout, binding_commonTopBar, etCardNumber, ivClean, ivScan,
                    ivUcloudExchangeFail, ivUcloudExchangeIcon, ivUcloudExchangeSuccessful,
                    rlCardNumber, tvUcloudExchangeFailText, tvUcloudExchangeFailTips,
                    tvUcloudExchangeFailTitle, tvUcloudExchangeSuccessfulText,
                    tvUcloudExchangeSuccessfulTips, tvUcloudExchangeSuccessfulTitle,
                    tvUcloudExchangeText, tvUpdataAiUcloud, viewButtom, viewTop);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, ending for
        // example in id/iv_scan, so the message names the view as the layout does.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers of bind or inflate never get a partial
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
