/*
 * Binds the dialog_pc_login_qr_code layout, whose root is a LinearLayout, to two Buttons and one
 * ImageView. inflate builds the tree and bind checks all three IDs before creating the binding. A
 * missing ID throws a NullPointerException naming it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogPcLoginQrCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnPcLoginCancel;
    @NonNull
    public final Button btnPcLoginConfirm;
    /**
     * Typed as ImageView even though its ID begins with tv_, so it exposes no text methods.
     */
    @NonNull
    public final ImageView tvPcLoginClose;

    private DialogPcLoginQrCodeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnPcLoginCancel, @NonNull Button btnPcLoginConfirm,
            @NonNull ImageView tvPcLoginClose) {
        this.rootView = rootView;
        this.btnPcLoginCancel = btnPcLoginCancel;
        this.btnPcLoginConfirm = btnPcLoginConfirm;
        this.tvPcLoginClose = tvPcLoginClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPcLoginQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false is always passed to the inflater; attaching is done afterwards by addView, which needs
     * a non-null parent when attachToParent is true.
     */
    @NonNull
    public static DialogPcLoginQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pc_login_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPcLoginQrCodeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups stop at the first missing ID, and id then holds that ID for the message below.
        missingId: {
            id = R.id.btn_pc_login_cancel;
            Button btnPcLoginCancel = rootView.findViewById(id);
            if (btnPcLoginCancel == null) {
                break missingId;
            }

            id = R.id.btn_pc_login_confirm;
            Button btnPcLoginConfirm = rootView.findViewById(id);
            if (btnPcLoginConfirm == null) {
                break missingId;
            }

            id = R.id.tv_pc_login_close;
            ImageView tvPcLoginClose = rootView.findViewById(id);
            if (tvPcLoginClose == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a LinearLayout,
            // even when all three children were found.
            return new DialogPcLoginQrCodeBinding((LinearLayout) rootView, btnPcLoginCancel,
                    btnPcLoginConfirm, tvPcLoginClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
