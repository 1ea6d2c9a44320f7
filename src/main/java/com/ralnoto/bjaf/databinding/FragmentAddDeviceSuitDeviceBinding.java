/*
 * Holds typed references to the views of the fragment_add_device_suit_device layout, whose root is
 * a LinearLayout, so callers reach its buttons, text inputs, lists and labels without doing their
 * own lookups. The two inflate methods build the view tree from the layout and pass its root to
 * bind. bind looks up thirty-two views by id in a fixed order, stops at the first one that is
 * absent, and otherwise hands them all to the private constructor. Once built, an instance only
 * stores references, and getRoot returns the same LinearLayout that was given to bind.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, and
 * bind rejects any null view, so the set of views stays fixed for the life of the binding.
 */
public final class FragmentAddDeviceSuitDeviceBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot with its LinearLayout
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field holds the view found under the id whose snake_case name matches the field
     * name, for example btnLeftCommonTopBar from R.id.btn_left_common_top_bar. If the widget class
     * in the layout changes, the field type here must change with it, or the assignment in bind
     * fails with ClassCastException.
     */
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    @NonNull
    public final ConstraintLayout clRepeaterNetworkConfigLayout;

    @NonNull
    public final ConstraintLayout clRepeaterTipsLayout;

    @NonNull
    public final EditText etManuallyAddIdInput;

    @NonNull
    public final EditText etManuallyInputId;

    @NonNull
    public final ImageView ivManuallyAddIdDelete;

    @NonNull
    public final ImageView ivManuallyAddIdScan;

    @NonNull
    public final ImageView ivManuallyInputDelete;

    @NonNull
    public final ImageView ivRepeaterSearch;

    @NonNull
    public final ImageView ivTopSearch;

    @NonNull
    public final LinearLayout llElectricityPromptLayout;

    @NonNull
    public final LinearLayout llManuallyAddIdLayout;

    @NonNull
    public final LinearLayout llManuallyInputLayout;

    @NonNull
    public final LinearLayout llSearchEquipmentLayout;

    /**
     * bind sets no adapter or layout manager on either list; the caller must attach those before
     * the lists can show rows.
     */
    @NonNull
    public final RecyclerView rvManuallyAddIdIdList;

    @NonNull
    public final RecyclerView rvSearchEquipmentList;

    @NonNull
    public final TextView tvGetCloudList;

    @NonNull
    public final TextView tvInTheSearch;

    @NonNull
    public final TextView tvInputDeviceTypeTips;

    @NonNull
    public final TextView tvManuallyAddIdAccomplish;

    @NonNull
    public final TextView tvManuallyAddIdAdd;

    @NonNull
    public final TextView tvManuallyAddIdAmount;

    @NonNull
    public final TextView tvManuallyInputConfirm;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvRepeaterSearch;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvSearchEquipmentAccomplish;

    @NonNull
    public final TextView tvSearchEquipmentAmount;

    @NonNull
    public final TextView tvSearchEquipmentManuallyAdd;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final TextView tvTips;

    /**
     * Only stores the references it is given and performs no lookup or check of its own; it relies
     * on bind having already rejected every null view.
     */
    private FragmentAddDeviceSuitDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
            @NonNull ConstraintLayout clRepeaterNetworkConfigLayout,
            @NonNull ConstraintLayout clRepeaterTipsLayout, @NonNull EditText etManuallyAddIdInput,
            @NonNull EditText etManuallyInputId, @NonNull ImageView ivManuallyAddIdDelete,
            @NonNull ImageView ivManuallyAddIdScan, @NonNull ImageView ivManuallyInputDelete,
            @NonNull ImageView ivRepeaterSearch, @NonNull ImageView ivTopSearch,
            @NonNull LinearLayout llElectricityPromptLayout,
            @NonNull LinearLayout llManuallyAddIdLayout,
            @NonNull LinearLayout llManuallyInputLayout,
            @NonNull LinearLayout llSearchEquipmentLayout,
            @NonNull RecyclerView rvManuallyAddIdIdList, @NonNull RecyclerView rvSearchEquipmentList,
            @NonNull TextView tvGetCloudList, @NonNull TextView tvInTheSearch,
            @NonNull TextView tvInputDeviceTypeTips, @NonNull TextView tvManuallyAddIdAccomplish,
            @NonNull TextView tvManuallyAddIdAdd, @NonNull TextView tvManuallyAddIdAmount,
            @NonNull TextView tvManuallyInputConfirm, @NonNull TextView tvNext,
            @NonNull TextView tvRepeaterSearch, @NonNull TextView tvRetry,
            @NonNull TextView tvSearchEquipmentAccomplish, @NonNull TextView tvSearchEquipmentAmount,
            @NonNull TextView tvSearchEquipmentManuallyAdd, @NonNull TextView tvTextCommonTopBar,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.clRepeaterNetworkConfigLayout = clRepeaterNetworkConfigLayout;
        this.clRepeaterTipsLayout = clRepeaterTipsLayout;
        this.etManuallyAddIdInput = etManuallyAddIdInput;
        this.etManuallyInputId = etManuallyInputId;
        this.ivManuallyAddIdDelete = ivManuallyAddIdDelete;
        this.ivManuallyAddIdScan = ivManuallyAddIdScan;
        this.ivManuallyInputDelete = ivManuallyInputDelete;
        this.ivRepeaterSearch = ivRepeaterSearch;
        this.ivTopSearch = ivTopSearch;
        this.llElectricityPromptLayout = llElectricityPromptLayout;
        this.llManuallyAddIdLayout = llManuallyAddIdLayout;
        this.llManuallyInputLayout = llManuallyInputLayout;
        this.llSearchEquipmentLayout = llSearchEquipmentLayout;
        this.rvManuallyAddIdIdList = rvManuallyAddIdIdList;
        this.rvSearchEquipmentList = rvSearchEquipmentList;
        this.tvGetCloudList = tvGetCloudList;
        this.tvInTheSearch = tvInTheSearch;
        this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
        this.tvManuallyAddIdAccomplish = tvManuallyAddIdAccomplish;
        this.tvManuallyAddIdAdd = tvManuallyAddIdAdd;
        this.tvManuallyAddIdAmount = tvManuallyAddIdAmount;
        this.tvManuallyInputConfirm = tvManuallyInputConfirm;
        this.tvNext = tvNext;
        this.tvRepeaterSearch = tvRepeaterSearch;
        this.tvRetry = tvRetry;
        this.tvSearchEquipmentAccomplish = tvSearchEquipmentAccomplish;
        this.tvSearchEquipmentAmount = tvSearchEquipmentAmount;
        this.tvSearchEquipmentManuallyAdd = tvSearchEquipmentManuallyAdd;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTips = tvTips;
    }

    /**
     * Returns the same instance that was passed to bind, narrowed to LinearLayout by the cast
     * there, so repeated calls never create a new view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root
     * element's layout_width and layout_height are not applied until the view is added to a
     * container.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it supplies layout params during inflation even though the view is
     * not attached there. If attachToParent is true, the root is added to parent afterwards, so
     * parent must then be non-null.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false on purpose. With true, LayoutInflater returns the parent
        // instead of the new root, and bind would then search from the wrong view and cast the
        // parent to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_add_device_suit_device, parent, false);
        if (attachToParent) {
            // The root is attached after inflation so that the returned binding still wraps the
            // inflated root rather than the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a view that was inflated elsewhere, but it must be this layout's root
     * LinearLayout, because the final cast fails for any other view class. Each lookup searches
     * rootView and its descendants, and returns the first match for the id.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its resource name.
        int id;
        // The labeled block stands in for thirty-two nested ifs. Each failed lookup breaks out of
        // the block, which skips the return, and id keeps the value used by the lookup that
        // failed.
        missingId: {
            // id is reassigned before every lookup so that, at any break, it names exactly the
            // view that was not found.
            id = R.id.btn_left_common_top_bar;
            // findViewById takes its return type from the variable. A view of a different class
            // under this id therefore throws ClassCastException here instead of breaking to the
            // missing-view report.
            Button btnLeftCommonTopBar = rootView.findViewById(id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = rootView.findViewById(id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.cl_repeater_network_config_layout;
            ConstraintLayout clRepeaterNetworkConfigLayout = rootView.findViewById(id);
            if (clRepeaterNetworkConfigLayout == null) {
                break missingId;
            }

            id = R.id.cl_repeater_tips_layout;
            ConstraintLayout clRepeaterTipsLayout = rootView.findViewById(id);
            if (clRepeaterTipsLayout == null) {
                break missingId;
            }

            id = R.id.et_manually_add_id_input;
            EditText etManuallyAddIdInput = rootView.findViewById(id);
            if (etManuallyAddIdInput == null) {
                break missingId;
            }

            id = R.id.et_manually_input_id;
            EditText etManuallyInputId = rootView.findViewById(id);
            if (etManuallyInputId == null) {
                break missingId;
            }

            id = R.id.iv_manually_add_id_delete;
            ImageView ivManuallyAddIdDelete = rootView.findViewById(id);
            if (ivManuallyAddIdDelete == null) {
                break missingId;
            }

            id = R.id.iv_manually_add_id_scan;
            ImageView ivManuallyAddIdScan = rootView.findViewById(id);
            if (ivManuallyAddIdScan == null) {
                break missingId;
            }

            id = R.id.iv_manually_input_delete;
            ImageView ivManuallyInputDelete = rootView.findViewById(id);
            if (ivManuallyInputDelete == null) {
                break missingId;
            }

            id = R.id.iv_repeater_search;
            ImageView ivRepeaterSearch = rootView.findViewById(id);
            if (ivRepeaterSearch == null) {
                break missingId;
            }

            id = R.id.iv_top_search;
            ImageView ivTopSearch = rootView.findViewById(id);
            if (ivTopSearch == null) {
                break missingId;
            }

            id = R.id.ll_electricity_prompt_layout;
            LinearLayout llElectricityPromptLayout = rootView.findViewById(id);
            if (llElectricityPromptLayout == null) {
                break missingId;
            }

            id = R.id.ll_manually_add_id_layout;
            LinearLayout llManuallyAddIdLayout = rootView.findViewById(id);
            if (llManuallyAddIdLayout == null) {
                break missingId;
            }

            id = R.id.ll_manually_input_layout;
            LinearLayout llManuallyInputLayout = rootView.findViewById(id);
            if (llManuallyInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_search_equipment_layout;
            LinearLayout llSearchEquipmentLayout = rootView.findViewById(id);
            if (llSearchEquipmentLayout == null) {
                break missingId;
            }

            id = R.id.rv_manually_add_id_id_list;
            RecyclerView rvManuallyAddIdIdList = rootView.findViewById(id);
            if (rvManuallyAddIdIdList == null) {
                break missingId;
            }

            id = R.id.rv_search_equipment_list;
            RecyclerView rvSearchEquipmentList = rootView.findViewById(id);
            if (rvSearchEquipmentList == null) {
                break missingId;
            }

            id = R.id.tv_get_cloud_list;
            TextView tvGetCloudList = rootView.findViewById(id);
            if (tvGetCloudList == null) {
                break missingId;
            }

            id = R.id.tv_in_the_search;
            TextView tvInTheSearch = rootView.findViewById(id);
            if (tvInTheSearch == null) {
                break missingId;
            }

            id = R.id.tv_input_device_type_tips;
            TextView tvInputDeviceTypeTips = rootView.findViewById(id);
            if (tvInputDeviceTypeTips == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_accomplish;
            TextView tvManuallyAddIdAccomplish = rootView.findViewById(id);
            if (tvManuallyAddIdAccomplish == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_add;
            TextView tvManuallyAddIdAdd = rootView.findViewById(id);
            if (tvManuallyAddIdAdd == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_amount;
            TextView tvManuallyAddIdAmount = rootView.findViewById(id);
            if (tvManuallyAddIdAmount == null) {
                break missingId;
            }

            id = R.id.tv_manually_input_confirm;
            TextView tvManuallyInputConfirm = rootView.findViewById(id);
            if (tvManuallyInputConfirm == null) {
                break missingId;
            }

            // Worked case: if tv_next were absent from the layout, every earlier lookup would
            // succeed and this check would break with id equal to R.id.tv_next. The exception text
            // would then end with that id's resource name.
            id = R.id.tv_next;
            TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_repeater_search;
            TextView tvRepeaterSearch = rootView.findViewById(id);
            if (tvRepeaterSearch == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_accomplish;
            TextView tvSearchEquipmentAccomplish = rootView.findViewById(id);
            if (tvSearchEquipmentAccomplish == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_amount;
            TextView tvSearchEquipmentAmount = rootView.findViewById(id);
            if (tvSearchEquipmentAmount == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_manually_add;
            TextView tvSearchEquipmentManuallyAdd = rootView.findViewById(id);
            if (tvSearchEquipmentManuallyAdd == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = rootView.findViewById(id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // This is the last lookup; only when it succeeds are all thirty-two references
            // non-null and the constructor reached.
            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Many neighbours share a
            // type, such as the fifteen TextViews, so a swap would still compile but would bind
            // the wrong views.
            return new FragmentAddDeviceSuitDeviceBinding((LinearLayout) rootView,
                    btnLeftCommonTopBar, btnRightCommonTopBar, clRepeaterNetworkConfigLayout,
                    clRepeaterTipsLayout, etManuallyAddIdInput, etManuallyInputId,
                    ivManuallyAddIdDelete, ivManuallyAddIdScan, ivManuallyInputDelete,
                    ivRepeaterSearch, ivTopSearch, llElectricityPromptLayout,
                    llManuallyAddIdLayout, llManuallyInputLayout, llSearchEquipmentLayout,
                    rvManuallyAddIdIdList, rvSearchEquipmentList, tvGetCloudList,
                    tvInTheSearch, tvInputDeviceTypeTips, tvManuallyAddIdAccomplish,
                    tvManuallyAddIdAdd, tvManuallyAddIdAmount, tvManuallyInputConfirm,
                    tvNext, tvRepeaterSearch, tvRetry, tvSearchEquipmentAccomplish,
                    tvSearchEquipmentAmount, tvSearchEquipmentManuallyAdd, tvTextCommonTopBar,
                    tvTips);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message shows the layout id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the resource name, so the
        // failure happens at bind time instead of at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
