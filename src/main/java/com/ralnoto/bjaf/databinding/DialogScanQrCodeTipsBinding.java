/*
 * Exposes the views of a tips dialog, an image view, a tips text and an acknowledge text, each
 * held in a final field. Callers get an instance from either inflate overload or by calling bind
 * on a root that is already inflated. Every path ends in bind, which requires each child id to
 * resolve under the root before the private constructor runs. If one does not, bind throws a
 * NullPointerException naming the first id that failed, checked in the order iv_scan_gif,
 * tv_i_known, tv_scan_qr_code_tips.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogScanQrCodeTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null once the binding exists; its image content is left to the caller.
     */
    @NonNull
    public final ImageView ivScanGif;

    @NonNull
    public final TextView tvIKnown;

    @NonNull
    public final TextView tvScanQrCodeTips;

    private DialogScanQrCodeTipsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivScanGif, @NonNull TextView tvIKnown,
            @NonNull TextView tvScanQrCodeTips) {
        this.rootView = rootView;
        this.ivScanGif = ivScanGif;
        this.tvIKnown = tvIKnown;
        this.tvScanQrCodeTips = tvScanQrCodeTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScanQrCodeTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for callers without a container, such as a dialog that sets the
        // returned root as its content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScanQrCodeTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; when attachToParent is true it must be
        // non-null, because the next line adds the root to it.
        View root = inflater.inflate(R.layout.dialog_scan_qr_code_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScanQrCodeTipsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup reuses id, so the message after the block reflects the last view tried, not
        // the first in the layout.
        missingId: {
            id = R.id.iv_scan_gif;
            ImageView ivScanGif = rootView.findViewById(id);
            if (ivScanGif == null) {
                break missingId;
            }

            id = R.id.tv_i_known;
            TextView tvIKnown = rootView.findViewById(id);
            if (tvIKnown == null) {
                break missingId;
            }

            id = R.id.tv_scan_qr_code_tips;
            TextView tvScanQrCodeTips = rootView.findViewById(id);
            if (tvScanQrCodeTips == null) {
                break missingId;
            }

            // The cast requires the root element to be a LinearLayout; otherwise a
            // ClassCastException replaces the missing-view error.
            return new DialogScanQrCodeTipsBinding((LinearLayout) rootView, ivScanGif, tvIKnown,
                    tvScanQrCodeTips);
        }
        // Throwing here rather than returning null keeps the NonNull promise on bind's result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
