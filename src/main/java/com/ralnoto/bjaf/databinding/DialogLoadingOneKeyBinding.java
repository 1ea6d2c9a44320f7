/*
 * Binds the dialog_loading_one_key layout, whose root is a RelativeLayout, and exposes its single
 * required child txt_loading_dialog as a final field. bind looks that child up by id and returns a
 * new binding, or throws NullPointerException with the child's resource name when it is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogLoadingOneKeyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by searching only the tree under this root, so the same id used in another layout does
     * not interfere.
     */
    @NonNull
    public final TextView txtLoadingDialog;

    private DialogLoadingOneKeyBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView txtLoadingDialog) {
        this.rootView = rootView;
        this.txtLoadingDialog = txtLoadingDialog;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingOneKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the new root instead of parent; addView attaches it
        // afterward and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_loading_one_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingOneKeyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txt_loading_dialog;
            TextView txtLoadingDialog = rootView.findViewById(R.id.txt_loading_dialog);
            if (txtLoadingDialog == null) {
                break missingId;
            }

            // Reaching here means the lookup succeeded; the RelativeLayout cast throws
            // ClassCastException if the layout's root has another type.
            return new DialogLoadingOneKeyBinding((RelativeLayout) rootView, txtLoadingDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
