/*
 * Binds the views of the fragment_smart_miniature_manager layout into typed, final public fields,
 * one of which is itself a binding for an included top bar. Either inflate overload builds the
 * tree and passes its root to bind, and bind can also be called on a tree that already exists.
 * bind looks up twenty-one child views plus the included layout's root, wraps that root with
 * CommonTopBarBinding.bind, and calls the private constructor only after every check passes. The
 * root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentSmartMiniatureManagerBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot with the narrowed ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnUnbindDevice;  // 解绑设备
    @NonNull
    public final ConstraintLayout clPackageInfo;
    @NonNull
    public final ImageView ivPackageIcon;
    @NonNull
    public final ImageView ivPackageInfoBg;
    @NonNull
    public final ImageView ivPackageInfoBgProjection;
    /**
     * Unlike the other fields, this holds a CommonTopBarBinding built from the view with id
     * layout_top_bar, not that view itself.
     */
    @NonNull
    public final CommonTopBarBinding layoutTopBar;
    @NonNull
    public final LinearLayout llCreateScene;
    @NonNull
    public final LinearLayout llTimeBackLayout;
    @NonNull
    public final LinearLayout llTopBar;   // 顶部标题布局
    @NonNull
    public final NestedScrollView nsvMiniatureAndTime;
    @NonNull
    public final RecyclerView rvPresetSceneTemplate;
    @NonNull
    public final RecyclerView rvSavedSceneTemplate;
    @NonNull
    public final TextView tvCreateNewTimeRecording;
    @NonNull
    public final TextView tvPackageExpireDate;
    @NonNull
    public final TextView tvPackageName;
    @NonNull
    public final TextView tvPackageRemainingCapacity;
    @NonNull
    public final TextView tvPackageRemainingCapacityTitle;
    @NonNull
    public final TextView tvPackageRemainingCapacityUnits;
    @NonNull
    public final TextView tvPackageRenew;
    @NonNull
    public final TextView tvPackageUseState;
    @NonNull
    public final TextView tvRefreshTimeData;  // 刷新数据
    @NonNull
    public final TextView tvViewMyTimeRecording;

    /**
     * Private, so the only way to build an instance is through bind, after all lookups and the top
     * bar wrap have run. Arguments are stored without further checks.
     */
    private FragmentSmartMiniatureManagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUnbindDevice, @NonNull ConstraintLayout clPackageInfo, @NonNull ImageView ivPackageIcon, @NonNull ImageView ivPackageInfoBg, @NonNull ImageView ivPackageInfoBgProjection, @NonNull CommonTopBarBinding layoutTopBar, @NonNull LinearLayout llCreateScene, @NonNull LinearLayout llTimeBackLayout, @NonNull LinearLayout llTopBar, @NonNull NestedScrollView nsvMiniatureAndTime, @NonNull RecyclerView rvPresetSceneTemplate, @NonNull RecyclerView rvSavedSceneTemplate, @NonNull TextView tvCreateNewTimeRecording, @NonNull TextView tvPackageExpireDate, @NonNull TextView tvPackageName, @NonNull TextView tvPackageRemainingCapacity, @NonNull TextView tvPackageRemainingCapacityTitle, @NonNull TextView tvPackageRemainingCapacityUnits, @NonNull TextView tvPackageRenew, @NonNull TextView tvPackageUseState, @NonNull TextView tvRefreshTimeData, @NonNull TextView tvViewMyTimeRecording) {
        this.rootView = rootView;
        this.btnUnbindDevice = btnUnbindDevice;
        this.clPackageInfo = clPackageInfo;
        this.ivPackageIcon = ivPackageIcon;
        this.ivPackageInfoBg = ivPackageInfoBg;
        this.ivPackageInfoBgProjection = ivPackageInfoBgProjection;
        this.layoutTopBar = layoutTopBar;
        this.llCreateScene = llCreateScene;
        this.llTimeBackLayout = llTimeBackLayout;
        this.llTopBar = llTopBar;
        this.nsvMiniatureAndTime = nsvMiniatureAndTime;
        this.rvPresetSceneTemplate = rvPresetSceneTemplate;
        this.rvSavedSceneTemplate = rvSavedSceneTemplate;
        this.tvCreateNewTimeRecording = tvCreateNewTimeRecording;
        this.tvPackageExpireDate = tvPackageExpireDate;
        this.tvPackageName = tvPackageName;
        this.tvPackageRemainingCapacity = tvPackageRemainingCapacity;
        this.tvPackageRemainingCapacityTitle = tvPackageRemainingCapacityTitle;
        this.tvPackageRemainingCapacityUnits = tvPackageRemainingCapacityUnits;
        this.tvPackageRenew = tvPackageRenew;
        this.tvPackageUseState = tvPackageUseState;
        this.tvRefreshTimeData = tvRefreshTimeData;
        this.tvViewMyTimeRecording = tvViewMyTimeRecording;
    }

    /**
     * Returns the exact object that bind received, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. The caller gets an unparented root and must add it to a
     * container itself, and without a parent the root's layout_* attributes yield no layout params
     * at inflate time.
     */
    @NonNull
    public static FragmentSmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and passes its root to bind. If attachToParent is true, parent must be
     * non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentSmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so parent only supplies layout params and
        // the returned view is the layout's own root. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_smart_miniature_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Applies the same checks as a direct bind call, so a layout missing a required id fails
        // here.
        return bind(root);
    }

    /**
     * Precondition: rootView is the root of this layout's tree and is a ConstraintLayout. Each
     * step sets id before searching, so at a break id names the lookup that returned null.
     */
    @NonNull
    public static FragmentSmartMiniatureManagerBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Forward jump target. Any break missingId skips the return at the end of the block and
        // lands on the throw.
        missingId: {
            id = R.id.btn_unbind_device;
            // findViewById matches rootView itself or any descendant. The result is cast to the
            // local's declared type, so a view with this id but an incompatible class throws
            // ClassCastException rather than the missing-view error.
            Button btnUnbindDevice = rootView.findViewById(id);
            if (btnUnbindDevice == null) {
                break missingId;
            }

            id = R.id.cl_package_info;
            ConstraintLayout clPackageInfo = rootView.findViewById(id);
            if (clPackageInfo == null) {
                break missingId;
            }

            id = R.id.iv_package_icon;
            ImageView ivPackageIcon = rootView.findViewById(id);
            if (ivPackageIcon == null) {
                break missingId;
            }

            id = R.id.iv_package_info_bg;
            ImageView ivPackageInfoBg = rootView.findViewById(id);
            if (ivPackageInfoBg == null) {
                break missingId;
            }

            id = R.id.iv_package_info_bg_projection;
            ImageView ivPackageInfoBgProjection = rootView.findViewById(id);
            if (ivPackageInfoBgProjection == null) {
                break missingId;
            }

            id = R.id.layout_top_bar;
            // Looked up as a plain View, because only its presence is checked here. Typed access
            // comes from the wrapping step that follows.
            View layoutTopBar = rootView.findViewById(id);
            if (layoutTopBar == null) {
                break missingId;
            }
            // Wraps the included root as soon as it is found, before the later lookups run. If one
            // of those later views is missing, this binding is dropped with the rest when the
            // break skips the return.
            CommonTopBarBinding binding_layoutTopBar = CommonTopBarBinding.bind(layoutTopBar);

            id = R.id.ll_create_scene;
            LinearLayout llCreateScene = rootView.findViewById(id);
            if (llCreateScene == null) {
                break missingId;
            }

            id = R.id.ll_time_back_layout;
            LinearLayout llTimeBackLayout = rootView.findViewById(id);
            if (llTimeBackLayout == null) {
                break missingId;
            }

            id = R.id.ll_top_bar;
            LinearLayout llTopBar = rootView.findViewById(id);
            if (llTopBar == null) {
                break missingId;
            }

            id = R.id.nsv_miniature_and_time;
            NestedScrollView nsvMiniatureAndTime = rootView.findViewById(id);
            if (nsvMiniatureAndTime == null) {
                break missingId;
            }

            id = R.id.rv_preset_scene_template;
            RecyclerView rvPresetSceneTemplate = rootView.findViewById(id);
            if (rvPresetSceneTemplate == null) {
                break missingId;
            }

            id = R.id.rv_saved_scene_template;
            RecyclerView rvSavedSceneTemplate = rootView.findViewById(id);
            if (rvSavedSceneTemplate == null) {
                break missingId;
            }

            id = R.id.tv_create_new_time_recording;
            TextView tvCreateNewTimeRecording = rootView.findViewById(id);
            if (tvCreateNewTimeRecording == null) {
                break missingId;
            }

            id = R.id.tv_package_expire_date;
            TextView tvPackageExpireDate = rootView.findViewById(id);
            if (tvPackageExpireDate == null) {
                break missingId;
            }

            id = R.id.tv_package_name;
            TextView tvPackageName = rootView.findViewById(id);
            if (tvPackageName == null) {
                break missingId;
            }

            id = R.id.tv_package_remaining_capacity;
            TextView tvPackageRemainingCapacity = rootView.findViewById(id);
            if (tvPackageRemainingCapacity == null) {
                break missingId;
            }

            id = R.id.tv_package_remaining_capacity_title;
            TextView tvPackageRemainingCapacityTitle = rootView.findViewById(id);
            if (tvPackageRemainingCapacityTitle == null) {
                break missingId;
            }

            id = R.id.tv_package_remaining_capacity_units;
            TextView tvPackageRemainingCapacityUnits = rootView.findViewById(id);
            if (tvPackageRemainingCapacityUnits == null) {
                break missingId;
            }

            id = R.id.tv_package_renew;
            TextView tvPackageRenew = rootView.findViewById(id);
            if (tvPackageRenew == null) {
                break missingId;
            }

            id = R.id.tv_package_use_state;
            TextView tvPackageUseState = rootView.findViewById(id);
            if (tvPackageUseState == null) {
                break missingId;
            }

            id = R.id.tv_refresh_time_data;
            TextView tvRefreshTimeData = rootView.findViewById(id);
            if (tvRefreshTimeData == null) {
                break missingId;
            }

            id = R.id.tv_view_my_time_recording;
            TextView tvViewMyTimeRecording = rootView.findViewById(id);
            if (tvViewMyTimeRecording == null) {
                break missingId;
            }

            // Passes binding_layoutTopBar in the layoutTopBar slot, so that field holds the
            // wrapper rather than the View found by id. The cast of rootView throws
            // ClassCastException for a non-ConstraintLayout root.
            return new FragmentSmartMiniatureManagerBinding((ConstraintLayout) rootView, btnUnbindDevice,
                    clPackageInfo, ivPackageIcon, ivPackageInfoBg, ivPackageInfoBgProjection,
                    binding_layoutTopBar, llCreateScene, llTimeBackLayout, llTopBar, nsvMiniatureAndTime,
                    rvPresetSceneTemplate, rvSavedSceneTemplate, tvCreateNewTimeRecording, tvPackageExpireDate,
                    tvPackageName, tvPackageRemainingCapacity, tvPackageRemainingCapacityTitle,
                    tvPackageRemainingCapacityUnits, tvPackageRenew, tvPackageUseState, tvRefreshTimeData,
                    tvViewMyTimeRecording);
        }
        // Example: if every view up to iv_package_info_bg_projection is found but layout_top_bar
        // is not, id is R.id.layout_top_bar here and the message ends with id/layout_top_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing view as a NullPointerException; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
