/*
 * Binds a smaller dialog layout holding a QR code image with save and cancel texts, and exposes
 * each as a final public field. inflate builds the hierarchy and hands its root to bind. bind
 * resolves the three children in declaration order and calls the private constructor only when all
 * are present. The first absent child ends the search and is named in a NullPointerException, so
 * no instance is created with a missing view.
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

public final class DialogSaveWechatPublicQrcodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null for the life of the binding; what it shows is set by the caller.
     */
    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSave;

    /**
     * Only reachable from bind, which passes only views it has found.
     */
    private DialogSaveWechatPublicQrcodeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivQrcode, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSaveWechatPublicQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSaveWechatPublicQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done separately
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_save_wechat_public_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSaveWechatPublicQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block with id set to the lookup that failed; a full pass returns from
        // inside the block and skips the throw.
        missingId: {
            id = R.id.iv_qrcode;
            ImageView ivQrcode = rootView.findViewById(id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            // The root element must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogSaveWechatPublicQrcodeBinding((LinearLayout) rootView, ivQrcode,
                    tvCancel, tvSave);
        }
        // For a layout lacking tv_cancel, iv_qrcode is found, id becomes R.id.tv_cancel, tv_save
        // is never searched, and the thrown message carries tv_cancel's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
