/*
 * Binds dialog_loading_white, a LinearLayout tree holding two nested LinearLayouts, a ProgressBar
 * and two TextViews, to final fields. bind looks up five children by id in a fixed order. It stops
 * at the first one missing and throws NullPointerException with that id's resource name.
 * llParentLayout is not a separate child: it is the same object as the root, so getRoot() and
 * llParentLayout give the same view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogLoadingWhiteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llHorizontal;

    /**
     * Same reference as the private rootView, so a change made through either one shows on the
     * other.
     */
    @NonNull
    public final LinearLayout llParentLayout;

    @NonNull
    public final LinearLayout llVertical;

    @NonNull
    public final ProgressBar pbHorizontal;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView txtLoadingDialog;

    private DialogLoadingWhiteBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llHorizontal, @NonNull LinearLayout llParentLayout,
            @NonNull LinearLayout llVertical, @NonNull ProgressBar pbHorizontal,
            @NonNull TextView tvContent, @NonNull TextView txtLoadingDialog) {
        this.rootView = rootView;
        this.llHorizontal = llHorizontal;
        this.llParentLayout = llParentLayout;
        this.llVertical = llVertical;
        this.pbHorizontal = pbHorizontal;
        this.tvContent = tvContent;
        this.txtLoadingDialog = txtLoadingDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the new root rather than parent; addView then attaches
        // it and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_loading_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingWhiteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup stores its id first, so a break leaves id at the failed view. For
            // example, if pb_horizontal is missing, id equals R.id.pb_horizontal and tv_content is
            // never checked.
            id = R.id.ll_horizontal;
            LinearLayout llHorizontal = rootView.findViewById(R.id.ll_horizontal);
            if (llHorizontal == null) {
                break missingId;
            }

            // The root view itself serves as the parent layout
            LinearLayout llParentLayout = (LinearLayout) rootView;

            // By this point rootView has already been cast, so a root that is not a LinearLayout
            // throws ClassCastException before ll_vertical is checked.
            id = R.id.ll_vertical;
            LinearLayout llVertical = rootView.findViewById(R.id.ll_vertical);
            if (llVertical == null) {
                break missingId;
            }

            id = R.id.pb_horizontal;
            ProgressBar pbHorizontal = rootView.findViewById(R.id.pb_horizontal);
            if (pbHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.txt_loading_dialog;
            TextView txtLoadingDialog = rootView.findViewById(R.id.txt_loading_dialog);
            if (txtLoadingDialog == null) {
                break missingId;
            }

            return new DialogLoadingWhiteBinding((LinearLayout) rootView, llHorizontal,
                    llParentLayout, llVertical, pbHorizontal, tvContent, txtLoadingDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
