/*
 * Holds typed references to the SD-format confirmation dialog layout: a title, a content text and
 * confirm and cancel buttons under a ConstraintLayout root. inflate builds the tree from
 * R.layout.dialog_format_sd_layout and hands it to bind. bind verifies each child exists before
 * calling the private constructor, so every field of a returned instance is set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogFormatSdLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDialogFormatConfirm;

    /**
     * Named as its resource ID btn_dialog_fromat_cancel, which is the ID bind looks up; renaming
     * one without the other breaks the binding.
     */
    @NonNull
    public final Button btnDialogFromatCancel;

    @NonNull
    public final TextView tvDialogFormatContent;

    @NonNull
    public final TextView tvDialogFormatTitle;

    private DialogFormatSdLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnDialogFormatConfirm, @NonNull Button btnDialogFromatCancel,
            @NonNull TextView tvDialogFormatContent, @NonNull TextView tvDialogFormatTitle) {
        this.rootView = rootView;
        this.btnDialogFormatConfirm = btnDialogFormatConfirm;
        this.btnDialogFromatCancel = btnDialogFromatCancel;
        this.tvDialogFormatContent = tvDialogFormatContent;
        this.tvDialogFormatTitle = tvDialogFormatTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFormatSdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFormatSdLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_format_sd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFormatSdLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_dialog_format_confirm;
            Button btnDialogFormatConfirm = rootView.findViewById(id);
            if (btnDialogFormatConfirm == null) {
                break missingId;
            }

            id = R.id.btn_dialog_fromat_cancel;
            Button btnDialogFromatCancel = rootView.findViewById(id);
            if (btnDialogFromatCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_format_content;
            TextView tvDialogFormatContent = rootView.findViewById(id);
            if (tvDialogFormatContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_format_title;
            TextView tvDialogFormatTitle = rootView.findViewById(id);
            if (tvDialogFormatTitle == null) {
                break missingId;
            }

            // Casting to ConstraintLayout requires the layout's top element to be one; otherwise
            // ClassCastException is thrown here.
            return new DialogFormatSdLayoutBinding((ConstraintLayout) rootView, btnDialogFormatConfirm,
                    btnDialogFromatCancel, tvDialogFormatContent, tvDialogFormatTitle);
        }
        // Converts the failing numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
