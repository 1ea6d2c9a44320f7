/*
 * Binds dialog_login_limit, a LinearLayout root with three required TextViews: tv_confirm,
 * tv_content3 and tv_title. bind checks them in that order and names the first missing one in the
 * NullPointerException it throws. Otherwise it returns a binding that holds the cast root and the
 * three views.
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

public final class DialogLoginLimitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Only the id tv_content3 is looked up for content text; the layout may hold other views, but
     * bind does not require them.
     */
    @NonNull
    public final TextView tvContent3;

    @NonNull
    public final TextView tvTitle;

    private DialogLoginLimitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm,
            @NonNull TextView tvContent3, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvContent3 = tvContent3;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the return value is the new root; addView then attaches it
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_login_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginLimitBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup. If tv_content3 is missing, tv_confirm has
        // already resolved, id holds R.id.tv_content3, and tv_title is not searched.
        missingId: {
            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content3;
            TextView tvContent3 = rootView.findViewById(R.id.tv_content3);
            if (tvContent3 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other root type throws ClassCastException.
            return new DialogLoginLimitBinding((LinearLayout) rootView, tvConfirm, tvContent3,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
