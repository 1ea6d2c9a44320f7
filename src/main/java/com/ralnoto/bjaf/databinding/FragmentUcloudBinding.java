/*
 * Holds typed references to the views of the fragment_ucloud layout so callers can reach them
 * without doing their own lookups. Each inflate overload builds the view tree from
 * R.layout.fragment_ucloud and passes its root to bind. Callers can also call bind directly on a
 * tree they inflated themselves. bind looks up every required child by ID, checks that each one
 * exists, and only then calls the private constructor. If any view is missing, no instance is
 * created and bind throws instead, so every binding that exists refers to a complete tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.widgets.LollipopFixedWebView;

/**
 * Implements ViewBinding, so getRoot can be used wherever a ViewBinding is expected. Instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentUcloudBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot. Its LinearLayout type depends on the
     * cast in bind, so the top-level view of the layout must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field below, this is assigned once in the constructor. It is never null,
     * because bind will not build the binding when any lookup returns null.
     */
    @NonNull
    public final Button btnGoLogin;

    @NonNull
    public final ConstraintLayout clAiService;

    @NonNull
    public final ConstraintLayout clNetworkErrorLayout;

    @NonNull
    public final ConstraintLayout clUcloudExperience;

    @NonNull
    public final ConstraintLayout clUcloudLoadFail;

    /**
     * bind casts the found view to FeedbackButton. The view with this ID must therefore be of that
     * class or a subclass, or a ClassCastException is thrown.
     */
    @NonNull
    public final FeedbackButton feedbackButton;

    @NonNull
    public final ImageView ivAiArrow;

    @NonNull
    public final ImageView ivAiIcon;

    @NonNull
    public final ImageView ivIconAvatar;

    @NonNull
    public final ImageView ivManageCloudVideo;

    @NonNull
    public final ImageView ivNetworkError;

    @NonNull
    public final ImageView ivNoLogin;

    @NonNull
    public final ImageView ivTopBg;

    @NonNull
    public final ImageView ivTopBg2;

    @NonNull
    public final ImageView ivUcloudOrder;

    @NonNull
    public final LinearLayout llNoBindDevice;

    @NonNull
    public final LinearLayout llNonsupportUcloudLayout;

    @NonNull
    public final LinearLayout llTipsMessage;

    /**
     * The field type is ConstraintLayout, so the view with this ID in the layout must be a
     * ConstraintLayout. Otherwise the cast in bind fails with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llUcloudLoginLayout;

    @NonNull
    public final LinearLayout llWithoutUcloudLayout;

    @NonNull
    public final ProgressBar pbH5Pay;

    @NonNull
    public final RelativeLayout rlUcloudTitle;

    /**
     * bind only locates this RecyclerView. No adapter or layout manager is set here, so the caller
     * has to supply them before it shows any items.
     */
    @NonNull
    public final RecyclerView rvDeviceList;

    @NonNull
    public final NestedScrollView svHasUcloudLayout;

    @NonNull
    public final TextView tvAiServiceStatus;

    @NonNull
    public final TextView tvAllVideo;

    @NonNull
    public final TextView tvCloudVideo;

    @NonNull
    public final TextView tvHistoryVideo;

    @NonNull
    public final TextView tvLoadFailTitle;

    @NonNull
    public final TextView tvManageCloudVideo;

    @NonNull
    public final TextView tvMessageAmount;

    @NonNull
    public final TextView tvMessageContent;

    @NonNull
    public final TextView tvNetworkError;

    @NonNull
    public final TextView tvNoBoundDevice;

    @NonNull
    public final TextView tvNoLogin;

    @NonNull
    public final TextView tvTotalDiskcout;

    @NonNull
    public final TextView tvTotalDiskcoutUnits;

    @NonNull
    public final TextView tvUsageStatus;

    /**
     * As with the other custom view types, the layout must declare this ID with
     * LollipopFixedWebView or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final LollipopFixedWebView wvH5Pay;

    /**
     * The constructor does no checking of its own. It relies on bind having already verified every
     * argument, which is why it is private and bind is its only caller.
     */
    private FragmentUcloudBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoLogin,
            @NonNull ConstraintLayout clAiService, @NonNull ConstraintLayout clNetworkErrorLayout,
            @NonNull ConstraintLayout clUcloudExperience, @NonNull ConstraintLayout clUcloudLoadFail,
            @NonNull FeedbackButton feedbackButton, @NonNull ImageView ivAiArrow,
            @NonNull ImageView ivAiIcon, @NonNull ImageView ivIconAvatar,
            @NonNull ImageView ivManageCloudVideo, @NonNull ImageView ivNetworkError,
            @NonNull ImageView ivNoLogin, @NonNull ImageView ivTopBg, @NonNull ImageView ivTopBg2,
            @NonNull ImageView ivUcloudOrder, @NonNull LinearLayout llNoBindDevice,
            @NonNull LinearLayout llNonsupportUcloudLayout, @NonNull LinearLayout llTipsMessage,
            @NonNull ConstraintLayout llUcloudLoginLayout,
            @NonNull LinearLayout llWithoutUcloudLayout, @NonNull ProgressBar pbH5Pay,
            @NonNull RelativeLayout rlUcloudTitle, @NonNull RecyclerView rvDeviceList,
            @NonNull NestedScrollView svHasUcloudLayout, @NonNull TextView tvAiServiceStatus,
            @NonNull TextView tvAllVideo, @NonNull TextView tvCloudVideo,
            @NonNull TextView tvHistoryVideo, @NonNull TextView tvLoadFailTitle,
            @NonNull TextView tvManageCloudVideo, @NonNull TextView tvMessageAmount,
            @NonNull TextView tvMessageContent, @NonNull TextView tvNetworkError,
            @NonNull TextView tvNoBoundDevice, @NonNull TextView tvNoLogin,
            @NonNull TextView tvTotalDiskcout, @NonNull TextView tvTotalDiskcoutUnits,
            @NonNull TextView tvUsageStatus, @NonNull LollipopFixedWebView wvH5Pay) {
        // The order of the assignments does not matter, since each field is independent. What
        // matters is that the parameter order matches the argument list in bind. Many neighbouring
        // parameters share a type, so a swap would still compile but would wire a field to the
        // wrong view.
        this.rootView = rootView;
        this.btnGoLogin = btnGoLogin;
        this.clAiService = clAiService;
        this.clNetworkErrorLayout = clNetworkErrorLayout;
        this.clUcloudExperience = clUcloudExperience;
        this.clUcloudLoadFail = clUcloudLoadFail;
        this.feedbackButton = feedbackButton;
        this.ivAiArrow = ivAiArrow;
        this.ivAiIcon = ivAiIcon;
        this.ivIconAvatar = ivIconAvatar;
        this.ivManageCloudVideo = ivManageCloudVideo;
        this.ivNetworkError = ivNetworkError;
        this.ivNoLogin = ivNoLogin;
        this.ivTopBg = ivTopBg;
        this.ivTopBg2 = ivTopBg2;
        this.ivUcloudOrder = ivUcloudOrder;
        this.llNoBindDevice = llNoBindDevice;
        this.llNonsupportUcloudLayout = llNonsupportUcloudLayout;
        this.llTipsMessage = llTipsMessage;
        this.llUcloudLoginLayout = llUcloudLoginLayout;
        this.llWithoutUcloudLayout = llWithoutUcloudLayout;
        this.pbH5Pay = pbH5Pay;
        this.rlUcloudTitle = rlUcloudTitle;
        this.rvDeviceList = rvDeviceList;
        this.svHasUcloudLayout = svHasUcloudLayout;
        this.tvAiServiceStatus = tvAiServiceStatus;
        this.tvAllVideo = tvAllVideo;
        this.tvCloudVideo = tvCloudVideo;
        this.tvHistoryVideo = tvHistoryVideo;
        this.tvLoadFailTitle = tvLoadFailTitle;
        this.tvManageCloudVideo = tvManageCloudVideo;
        this.tvMessageAmount = tvMessageAmount;
        this.tvMessageContent = tvMessageContent;
        this.tvNetworkError = tvNetworkError;
        this.tvNoBoundDevice = tvNoBoundDevice;
        this.tvNoLogin = tvNoLogin;
        this.tvTotalDiskcout = tvTotalDiskcout;
        this.tvTotalDiskcoutUnits = tvTotalDiskcoutUnits;
        this.tvUsageStatus = tvUsageStatus;
        this.wvH5Pay = wvH5Pay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact view that bind received, not a copy or a fresh lookup. It is the top
        // of the tree that every field belongs to.
        return rootView;
    }

    /**
     * This overload inflates with no parent. The root gets no layout parameters from a container
     * and is not attached, so the caller must add it to a view hierarchy itself.
     */
    @NonNull
    public static FragmentUcloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the parent.addView call below throws a NullPointerException.
     */
    @NonNull
    public static FragmentUcloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the inflater can build layout parameters for the root from the
        // parent's type, while attachToRoot is forced to false. That way inflate returns the
        // layout root itself rather than the parent, so bind receives the view whose children it
        // must find.
        View root = inflater.inflate(R.layout.fragment_ucloud, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs. If bind then throws because a view is missing,
            // the root has already been added to parent.
            parent.addView(root);
        }
        // Both inflate paths and any direct bind call resolve views through this one method, so
        // they produce identical bindings.
        return bind(root);
    }

    /**
     * Accepts any view tree whose root has the required IDs. findViewById searches the root and
     * all its descendants, so the views may be nested at any depth. Each found view is cast to its
     * field type, so a view with the right ID but the wrong class raises a ClassCastException
     * rather than the NullPointerException below.
     */
    @NonNull
    public static FragmentUcloudBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // A break jumps straight past the return to the error code after the block, leaving id set
        // to the ID of the lookup that just failed. Example: if btn_go_login is found but
        // cl_ai_service is not, the second break runs with id equal to R.id.cl_ai_service, and
        // none of the later lookups happen.
        missingId:
        {
            // id is assigned before each lookup so that it is always current when a break occurs.
            // The same pattern repeats for every view below, and the order of the blocks decides
            // which missing view gets reported.
            id = R.id.btn_go_login;
            Button btnGoLogin = (Button) rootView.findViewById(id);
            if (btnGoLogin == null) {
                break missingId;
            }

            id = R.id.cl_ai_service;
            ConstraintLayout clAiService = (ConstraintLayout) rootView.findViewById(id);
            if (clAiService == null) {
                break missingId;
            }

            id = R.id.cl_network_error_layout;
            ConstraintLayout clNetworkErrorLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clNetworkErrorLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_experience;
            ConstraintLayout clUcloudExperience = (ConstraintLayout) rootView.findViewById(id);
            if (clUcloudExperience == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_load_fail;
            ConstraintLayout clUcloudLoadFail = (ConstraintLayout) rootView.findViewById(id);
            if (clUcloudLoadFail == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            FeedbackButton feedbackButton = (FeedbackButton) rootView.findViewById(id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.iv_ai_arrow;
            ImageView ivAiArrow = (ImageView) rootView.findViewById(id);
            if (ivAiArrow == null) {
                break missingId;
            }

            id = R.id.iv_ai_icon;
            ImageView ivAiIcon = (ImageView) rootView.findViewById(id);
            if (ivAiIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon_avatar;
            ImageView ivIconAvatar = (ImageView) rootView.findViewById(id);
            if (ivIconAvatar == null) {
                break missingId;
            }

            id = R.id.iv_manage_cloud_video;
            ImageView ivManageCloudVideo = (ImageView) rootView.findViewById(id);
            if (ivManageCloudVideo == null) {
                break missingId;
            }

            id = R.id.iv_network_error;
            ImageView ivNetworkError = (ImageView) rootView.findViewById(id);
            if (ivNetworkError == null) {
                break missingId;
            }

            id = R.id.iv_no_login;
            ImageView ivNoLogin = (ImageView) rootView.findViewById(id);
            if (ivNoLogin == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = (ImageView) rootView.findViewById(id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.iv_top_bg_2;
            ImageView ivTopBg2 = (ImageView) rootView.findViewById(id);
            if (ivTopBg2 == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_order;
            ImageView ivUcloudOrder = (ImageView) rootView.findViewById(id);
            if (ivUcloudOrder == null) {
                break missingId;
            }

            id = R.id.ll_no_bind_device;
            LinearLayout llNoBindDevice = (LinearLayout) rootView.findViewById(id);
            if (llNoBindDevice == null) {
                break missingId;
            }

            id = R.id.ll_nonsupport_ucloud_layout;
            LinearLayout llNonsupportUcloudLayout = (LinearLayout) rootView.findViewById(id);
            if (llNonsupportUcloudLayout == null) {
                break missingId;
            }

            id = R.id.ll_tips_message;
            LinearLayout llTipsMessage = (LinearLayout) rootView.findViewById(id);
            if (llTipsMessage == null) {
                break missingId;
            }

            id = R.id.ll_ucloud_login_layout;
            ConstraintLayout llUcloudLoginLayout = (ConstraintLayout) rootView.findViewById(id);
            if (llUcloudLoginLayout == null) {
                break missingId;
            }

            id = R.id.ll_without_ucloud_layout;
            LinearLayout llWithoutUcloudLayout = (LinearLayout) rootView.findViewById(id);
            if (llWithoutUcloudLayout == null) {
                break missingId;
            }

            id = R.id.pb_h5_pay;
            ProgressBar pbH5Pay = (ProgressBar) rootView.findViewById(id);
            if (pbH5Pay == null) {
                break missingId;
            }

            id = R.id.rl_ucloud_title;
            RelativeLayout rlUcloudTitle = (RelativeLayout) rootView.findViewById(id);
            if (rlUcloudTitle == null) {
                break missingId;
            }

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = (RecyclerView) rootView.findViewById(id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.sv_has_ucloud_layout;
            NestedScrollView svHasUcloudLayout = (NestedScrollView) rootView.findViewById(id);
            if (svHasUcloudLayout == null) {
                break missingId;
            }

            id = R.id.tv_ai_service_status;
            TextView tvAiServiceStatus = (TextView) rootView.findViewById(id);
            if (tvAiServiceStatus == null) {
                break missingId;
            }

            id = R.id.tv_all_video;
            TextView tvAllVideo = (TextView) rootView.findViewById(id);
            if (tvAllVideo == null) {
                break missingId;
            }

            id = R.id.tv_cloud_video;
            TextView tvCloudVideo = (TextView) rootView.findViewById(id);
            if (tvCloudVideo == null) {
                break missingId;
            }

            id = R.id.tv_history_video;
            TextView tvHistoryVideo = (TextView) rootView.findViewById(id);
            if (tvHistoryVideo == null) {
                break missingId;
            }

            id = R.id.tv_load_fail_title;
            TextView tvLoadFailTitle = (TextView) rootView.findViewById(id);
            if (tvLoadFailTitle == null) {
                break missingId;
            }

            id = R.id.tv_manage_cloud_video;
            TextView tvManageCloudVideo = (TextView) rootView.findViewById(id);
            if (tvManageCloudVideo == null) {
                break missingId;
            }

            id = R.id.tv_message_amount;
            TextView tvMessageAmount = (TextView) rootView.findViewById(id);
            if (tvMessageAmount == null) {
                break missingId;
            }

            id = R.id.tv_message_content;
            TextView tvMessageContent = (TextView) rootView.findViewById(id);
            if (tvMessageContent == null) {
                break missingId;
            }

            id = R.id.tv_network_error;
            TextView tvNetworkError = (TextView) rootView.findViewById(id);
            if (tvNetworkError == null) {
                break missingId;
            }

            id = R.id.tv_no_bound_device;
            TextView tvNoBoundDevice = (TextView) rootView.findViewById(id);
            if (tvNoBoundDevice == null) {
                break missingId;
            }

            id = R.id.tv_no_login;
            TextView tvNoLogin = (TextView) rootView.findViewById(id);
            if (tvNoLogin == null) {
                break missingId;
            }

            id = R.id.tv_total_diskcout;
            TextView tvTotalDiskcout = (TextView) rootView.findViewById(id);
            if (tvTotalDiskcout == null) {
                break missingId;
            }

            id = R.id.tv_total_diskcout_units;
            TextView tvTotalDiskcoutUnits = (TextView) rootView.findViewById(id);
            if (tvTotalDiskcoutUnits == null) {
                break missingId;
            }

            id = R.id.tv_usage_status;
            TextView tvUsageStatus = (TextView) rootView.findViewById(id);
            if (tvUsageStatus == null) {
                break missingId;
            }

            // This is the last lookup. Passing it means every required child was found, so the
            // return below can build a binding with no null fields.
            id = R.id.wv_h5_pay;
            LollipopFixedWebView wvH5Pay = (LollipopFixedWebView) rootView.findViewById(id);
            if (wvH5Pay == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast to LinearLayout here, so
            // a root of another class passes all the lookups and still fails with a
            // ClassCastException.
            return new FragmentUcloudBinding((LinearLayout) rootView, btnGoLogin, clAiService,
                    clNetworkErrorLayout, clUcloudExperience, clUcloudLoadFail, feedbackButton,
                    ivAiArrow, ivAiIcon, ivIconAvatar, ivManageCloudVideo, ivNetworkError,
                    ivNoLogin, ivTopBg, ivTopBg2, ivUcloudOrder, llNoBindDevice,
                    llNonsupportUcloudLayout, llTipsMessage, llUcloudLoginLayout,
                    llWithoutUcloudLayout, pbH5Pay, rlUcloudTitle, rvDeviceList, svHasUcloudLayout,
                    tvAiServiceStatus, tvAllVideo, tvCloudVideo, tvHistoryVideo, tvLoadFailTitle,
                    tvManageCloudVideo, tvMessageAmount, tvMessageContent, tvNetworkError,
                    tvNoBoundDevice, tvNoLogin, tvTotalDiskcout, tvTotalDiskcoutUnits, tvUsageStatus,
                    wvH5Pay);
        }
        // getResourceName turns the numeric ID into its full resource name, in the form
        // package:type/entry, so the message names the view instead of showing a bare integer. The
        // local variable can share the label's name because Java keeps labels and variables in
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, which keeps the @NonNull return contract.
        // Callers never receive a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
