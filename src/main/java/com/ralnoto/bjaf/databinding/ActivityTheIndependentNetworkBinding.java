/*
 * Gives typed, final access to the views of the activity_the_independent_network layout, so
 * callers do not look each one up by id. Both inflate overloads inflate that layout and pass the
 * resulting tree to bind. bind finds each required id below the root, wraps the included top bar
 * in its own CommonTopBarBinding, and hands everything to the private constructor. Because
 * instances come only from bind, every field of an existing object is non-null; if an id is
 * missing, bind throws a NullPointerException that names it. The class keeps no other state, and
 * each call builds a new, independent object.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Holds one final reference per required view. The references are assigned once, so a binding
 * keeps pointing at the same view objects for its whole lifetime.
 */
public final class ActivityTheIndependentNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etManuallyAddIdInput;
    @NonNull
    public final EditText etManuallyInputId;
    @NonNull
    public final FrameLayout flSetDeviceName;
    @NonNull
    public final ImageView ivManuallyAddIdDelete;
    @NonNull
    public final ImageView ivManuallyAddIdScan;
    @NonNull
    public final ImageView ivManuallyInputDelete;
    @NonNull
    public final ImageView ivTopSearch;
    @NonNull
    public final LinearLayout llManuallyAddIdLayout;
    @NonNull
    public final LinearLayout llManuallyInputLayout;
    @NonNull
    public final LinearLayout llSearchEquipmentLayout;
    /**
     * This is a nested binding, not a View. The views of the included top bar are reached through
     * this object's own fields rather than through fields of this class.
     */
    @NonNull
    public final CommonTopBarBinding rlCommonTopBar;
    @NonNull
    public final RecyclerView rvManuallyAddIdIdList;
    @NonNull
    public final RecyclerView rvSearchEquipmentList;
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
    public final TextView tvSearchEquipmentAccomplish;
    @NonNull
    public final TextView tvSearchEquipmentAmount;
    @NonNull
    public final TextView tvSearchEquipmentManuallyAdd;

    /**
     * Private so that bind, which has already null-checked every argument, is the only way to
     * create an instance. The constructor itself only assigns fields and checks nothing.
     */
    private ActivityTheIndependentNetworkBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etManuallyAddIdInput, @NonNull EditText etManuallyInputId,
            @NonNull FrameLayout flSetDeviceName, @NonNull ImageView ivManuallyAddIdDelete,
            @NonNull ImageView ivManuallyAddIdScan, @NonNull ImageView ivManuallyInputDelete,
            @NonNull ImageView ivTopSearch, @NonNull LinearLayout llManuallyAddIdLayout,
            @NonNull LinearLayout llManuallyInputLayout, @NonNull LinearLayout llSearchEquipmentLayout,
            @NonNull CommonTopBarBinding rlCommonTopBar, @NonNull RecyclerView rvManuallyAddIdIdList,
            @NonNull RecyclerView rvSearchEquipmentList, @NonNull TextView tvInTheSearch,
            @NonNull TextView tvInputDeviceTypeTips, @NonNull TextView tvManuallyAddIdAccomplish,
            @NonNull TextView tvManuallyAddIdAdd, @NonNull TextView tvManuallyAddIdAmount,
            @NonNull TextView tvManuallyInputConfirm, @NonNull TextView tvSearchEquipmentAccomplish,
            @NonNull TextView tvSearchEquipmentAmount, @NonNull TextView tvSearchEquipmentManuallyAdd) {
        this.rootView = rootView;
        this.etManuallyAddIdInput = etManuallyAddIdInput;
        this.etManuallyInputId = etManuallyInputId;
        this.flSetDeviceName = flSetDeviceName;
        this.ivManuallyAddIdDelete = ivManuallyAddIdDelete;
        this.ivManuallyAddIdScan = ivManuallyAddIdScan;
        this.ivManuallyInputDelete = ivManuallyInputDelete;
        this.ivTopSearch = ivTopSearch;
        this.llManuallyAddIdLayout = llManuallyAddIdLayout;
        this.llManuallyInputLayout = llManuallyInputLayout;
        this.llSearchEquipmentLayout = llSearchEquipmentLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rvManuallyAddIdIdList = rvManuallyAddIdIdList;
        this.rvSearchEquipmentList = rvSearchEquipmentList;
        this.tvInTheSearch = tvInTheSearch;
        this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
        this.tvManuallyAddIdAccomplish = tvManuallyAddIdAccomplish;
        this.tvManuallyAddIdAdd = tvManuallyAddIdAdd;
        this.tvManuallyAddIdAmount = tvManuallyAddIdAmount;
        this.tvManuallyInputConfirm = tvManuallyInputConfirm;
        this.tvSearchEquipmentAccomplish = tvSearchEquipmentAccomplish;
        this.tvSearchEquipmentAmount = tvSearchEquipmentAmount;
        this.tvSearchEquipmentManuallyAdd = tvSearchEquipmentManuallyAdd;
    }

    /**
     * Returns the exact view bind received, which is the ancestor of every other field's view;
     * this is the one view a caller needs to place on screen.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the layout's root gets no layout params from a container and is not
     * attached anywhere. The caller must add getRoot() somewhere itself.
     */
    @NonNull
    public static ActivityTheIndependentNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot always false and attaches by hand afterwards. The parent
     * therefore only supplies layout params, and inflate returns the layout's own root rather than
     * the parent, which is what bind expects. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static ActivityTheIndependentNetworkBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_the_independent_network, parent, false);
      if (attachToParent) {
        // The tree is attached before bind runs, so if binding then throws, the tree stays added
        // to the parent.
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Checks ids in a fixed order and stops at the first lookup that returns null; views found
     * before that point are dropped. For example, if every lookup succeeds up to
     * fl_set_device_name and that one returns null, id still holds R.id.fl_set_device_name when
     * the block exits. The ids after it are never searched.
     */
    @NonNull
    public static ActivityTheIndependentNetworkBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Each break in this labeled block skips the return and goes straight to the exception
        // code, with id left at the lookup that failed. Leaving the block normally is only
        // possible through the return.
        missingId: {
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

            id = R.id.fl_set_device_name;
            FrameLayout flSetDeviceName = rootView.findViewById(id);
            if (flSetDeviceName == null) {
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

            id = R.id.iv_top_search;
            ImageView ivTopSearch = rootView.findViewById(id);
            if (ivTopSearch == null) {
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

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = rootView.findViewById(id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Only the presence of the include's root is checked here. The views inside the
            // include are resolved by CommonTopBarBinding.bind starting from that root.
            CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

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

            // Reached only when every lookup found a view. The cast is the last point of failure:
            // it throws ClassCastException if the layout's top element is not a LinearLayout.
            return new ActivityTheIndependentNetworkBinding((LinearLayout) rootView,
                    etManuallyAddIdInput, etManuallyInputId, flSetDeviceName, ivManuallyAddIdDelete,
                    ivManuallyAddIdScan, ivManuallyInputDelete, ivTopSearch, llManuallyAddIdLayout,
                    llManuallyInputLayout, llSearchEquipmentLayout, binding_rlCommonTopBar,
                    rvManuallyAddIdIdList, rvSearchEquipmentList, tvInTheSearch, tvInputDeviceTypeTips,
                    tvManuallyAddIdAccomplish, tvManuallyAddIdAdd, tvManuallyAddIdAmount,
                    tvManuallyInputConfirm, tvSearchEquipmentAccomplish, tvSearchEquipmentAmount, tvSearchEquipmentManuallyAdd);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name, so the
        // message identifies the exact missing id.
        String missingId = rootView.getResources().getResourceName(id);
        // This is unchecked, so callers need no try block, and a layout that does not match this
        // class fails at bind time rather than at a field's first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
