/*
 * Binds the five child views of the fragment_ucloud_add_device layout into typed, final public
 * fields. Either inflate overload builds the tree and passes its root to bind, which checks each
 * id under that root and constructs the instance only when all five are found. The root must be a
 * LinearLayout, since bind casts it to that type.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentUcloudAddDeviceBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivUpdataAiUcloudTipsClose;
    @NonNull
    public final LinearLayout llNoDevice;
    @NonNull
    public final LinearLayout llUpdataAiUcloudTips;
    @NonNull
    public final RecyclerView rvUserDeviceList;
    @NonNull
    public final TextView tvSupportDeviceCount;

    private FragmentUcloudAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUpdataAiUcloudTipsClose, @NonNull LinearLayout llNoDevice, @NonNull LinearLayout llUpdataAiUcloudTips, @NonNull RecyclerView rvUserDeviceList, @NonNull TextView tvSupportDeviceCount) {
        this.rootView = rootView;
        this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
        this.llNoDevice = llNoDevice;
        this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
        this.rvUserDeviceList = rvUserDeviceList;
        this.tvSupportDeviceCount = tvSupportDeviceCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUcloudAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUcloudAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_ucloud_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUcloudAddDeviceBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any null lookup breaks to the throw below with id still set to the failing id, and the
        // return inside the block is skipped.
        missingId: {
            id = R.id.iv_updata_ai_ucloud_tips_close;
            ImageView ivUpdataAiUcloudTipsClose = rootView.findViewById(id);
            if (ivUpdataAiUcloudTipsClose == null) {
                break missingId;
            }

            id = R.id.ll_no_device;
            LinearLayout llNoDevice = rootView.findViewById(id);
            if (llNoDevice == null) {
                break missingId;
            }

            id = R.id.ll_updata_ai_ucloud_tips;
            LinearLayout llUpdataAiUcloudTips = rootView.findViewById(id);
            if (llUpdataAiUcloudTips == null) {
                break missingId;
            }

            id = R.id.rv_user_device_list;
            RecyclerView rvUserDeviceList = rootView.findViewById(id);
            if (rvUserDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_support_device_count;
            TextView tvSupportDeviceCount = rootView.findViewById(id);
            if (tvSupportDeviceCount == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentUcloudAddDeviceBinding((LinearLayout) rootView, ivUpdataAiUcloudTipsClose,
                    llNoDevice, llUpdataAiUcloudTips, rvUserDeviceList, tvSupportDeviceCount);
        }
        // Example: if iv_updata_ai_ucloud_tips_close and ll_no_device are found but
        // ll_updata_ai_ucloud_tips is not, id holds R.id.ll_updata_ai_ucloud_tips. The message
        // then ends with id/ll_updata_ai_ucloud_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
