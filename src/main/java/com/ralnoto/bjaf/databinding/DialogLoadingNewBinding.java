/*
 * Binds the dialog_loading_new layout, a LinearLayout root with one required TextView,
 * txt_loading_dialog. Inflation goes through inflate into bind, which either returns a binding or
 * throws NullPointerException with the full resource name of txt_loading_dialog when that view is
 * absent.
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

public final class DialogLoadingNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtLoadingDialog;

    private DialogLoadingNewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtLoadingDialog) {
        this.rootView = rootView;
        this.txtLoadingDialog = txtLoadingDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the new root, not parent; attaching is left to addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_loading_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txt_loading_dialog;
            TextView txtLoadingDialog = rootView.findViewById(R.id.txt_loading_dialog);
            if (txtLoadingDialog == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; another root type throws ClassCastException
            // instead of the missing-view message.
            return new DialogLoadingNewBinding((LinearLayout) rootView, txtLoadingDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
