/*
 * Binds the fragment_config_setting_topo_image layout in the same way. bind finds the included top
 * bar, an error container, a MindMapView and two text views by id, and throws a
 * NullPointerException naming the first one missing. The inflate overloads build the tree and
 * route it through bind. The top bar is wrapped in a CommonTopBarBinding, while every other field
 * is the found view itself.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.MindMapView;

/**
 * 拓扑图设置区域 ViewBinding。
 */
public final class FragmentConfigSettingTopoImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CommonTopBarBinding commonTopBar;
    @NonNull
    public final LinearLayout llErrorLayout;
    @NonNull
    public final MindMapView topoImage;
    @NonNull
    public final TextView tvNoLogin;
    @NonNull
    public final TextView tvReload;

    /**
     * Private, reached only from bind once every argument has been checked for null.
     */
    private FragmentConfigSettingTopoImageBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull LinearLayout llErrorLayout,
            @NonNull MindMapView topoImage,
            @NonNull TextView tvNoLogin,
            @NonNull TextView tvReload) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.llErrorLayout = llErrorLayout;
        this.topoImage = topoImage;
        this.tvNoLogin = tvNoLogin;
        this.tvReload = tvReload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingTopoImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params are left for
        // whichever container receives it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingTopoImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attachment is done by hand below, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_config_setting_topo_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingTopoImageBinding bind(@NonNull View rootView) {
        // The checks run in order, so the first absent id, starting with the top bar include, is
        // the one reported.
        int commonTopBarId = R.id.common_top_bar;
        View commonTopBar = rootView.findViewById(commonTopBarId);
        if (commonTopBar == null) {
            throw missingView(rootView, commonTopBarId);
        }
        // The top bar's own child lookups happen here, before the rest of this layout is checked.
        CommonTopBarBinding binding = CommonTopBarBinding.bind(commonTopBar);

        int llErrorId = R.id.ll_error_layout;
        LinearLayout llErrorLayout = rootView.findViewById(llErrorId);
        if (llErrorLayout == null) {
            throw missingView(rootView, llErrorId);
        }

        int topoImageId = R.id.topo_image;
        MindMapView topoImage = rootView.findViewById(topoImageId);
        if (topoImage == null) {
            throw missingView(rootView, topoImageId);
        }

        int tvNoLoginId = R.id.tv_no_login;
        TextView tvNoLogin = rootView.findViewById(tvNoLoginId);
        if (tvNoLogin == null) {
            throw missingView(rootView, tvNoLoginId);
        }

        int tvReloadId = R.id.tv_reload;
        TextView tvReload = rootView.findViewById(tvReloadId);
        if (tvReload == null) {
            throw missingView(rootView, tvReloadId);
        }

        // The root is cast to LinearLayout only after all five lookups pass, so a root of another
        // type throws ClassCastException at this point.
        return new FragmentConfigSettingTopoImageBinding((LinearLayout) rootView, binding, llErrorLayout, topoImage,
                tvNoLogin, tvReload);
    }

    // Builds the exception reported when a required child view is absent from the layout.
    private static NullPointerException missingView(View rootView, int id) {
        // Resolves the numeric id to its package:type/entry name so the exception message points
        // at the layout id, such as one ending in id/tv_reload.
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
