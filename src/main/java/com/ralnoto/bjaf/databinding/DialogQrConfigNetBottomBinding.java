/*
 * Binds the dialog_qr_config_net_bottom layout to two Buttons and three TextViews under a
 * LinearLayout root. Either inflate overload produces the root and passes it to bind. bind
 * resolves the five IDs in a fixed order and builds the binding only if every one is present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogQrConfigNetBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnTryAgain;
    @NonNull
    public final Button btnUseApConfig;
    @NonNull
    public final TextView tvContent;
    /**
     * Filled from tv_content_2; the underscore before the digit disappears in the field name.
     */
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final TextView tvTitle;

    private DialogQrConfigNetBottomBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnTryAgain, @NonNull Button btnUseApConfig, @NonNull TextView tvContent,
            @NonNull TextView tvContent2, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
        this.btnUseApConfig = btnUseApConfig;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrConfigNetBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent is passed to the inflater only for layout parameters. Attaching happens separately
     * through addView before bind, so the root stays in the parent even if bind later throws.
     */
    @NonNull
    public static DialogQrConfigNetBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_qr_config_net_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrConfigNetBottomBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out with id still set, so the code after the block knows which
        // view was missing.
        missingId: {
            id = R.id.btn_try_again;
            Button btnTryAgain = rootView.findViewById(id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.id.btn_use_ap_config;
            Button btnUseApConfig = rootView.findViewById(id);
            if (btnUseApConfig == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content_2;
            TextView tvContent2 = rootView.findViewById(id);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast requires the root to be a
            // LinearLayout.
            return new DialogQrConfigNetBottomBinding((LinearLayout) rootView, btnTryAgain,
                    btnUseApConfig, tvContent, tvContent2, tvTitle);
        }
        // Converts the numeric ID into its resource name so the exception message names the view,
        // for example one ending in id/btn_try_again.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
