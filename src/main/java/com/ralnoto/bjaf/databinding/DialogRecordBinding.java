/*
 * Binds the dialog_record layout, a LinearLayout holding an ImageView, a RecordButton from the
 * app's ui package and five TextViews, to typed fields. inflate creates the tree and bind looks up
 * the seven IDs in order, building the binding only when all are present. A missing ID raises a
 * NullPointerException that carries its resource name.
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
import com.ralnoto.bjaf.ui.RecordButton;

public final class DialogRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivRechristen;
    /**
     * findViewById assigns its generic result to the RecordButton type, so a view with ID
     * record_button that is not a RecordButton causes a ClassCastException in bind.
     */
    @NonNull
    public final RecordButton recordButton;
    /**
     * tv_cancel is also used by other layouts. R.id values are app-wide, but each bind searches
     * only its own root, so a view with this ID elsewhere is never picked up.
     */
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvClickTips;
    @NonNull
    public final TextView tvRecordFileName;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSaveAndApply;

    private DialogRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRechristen,
            @NonNull RecordButton recordButton, @NonNull TextView tvCancel,
            @NonNull TextView tvClickTips, @NonNull TextView tvRecordFileName,
            @NonNull TextView tvSave, @NonNull TextView tvSaveAndApply) {
        this.rootView = rootView;
        this.ivRechristen = ivRechristen;
        this.recordButton = recordButton;
        this.tvCancel = tvCancel;
        this.tvClickTips = tvClickTips;
        this.tvRecordFileName = tvRecordFileName;
        this.tvSave = tvSave;
        this.tvSaveAndApply = tvSaveAndApply;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false is always passed to the inflater; when attachToParent is true, addView attaches the
     * root and needs parent to be non-null.
     */
    @NonNull
    public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups stop at the first missing ID, leaving it in id; with several IDs missing, only
        // the earliest in this order is reported.
        missingId: {
            id = R.id.iv_rechristen;
            ImageView ivRechristen = rootView.findViewById(id);
            if (ivRechristen == null) {
                break missingId;
            }

            id = R.id.record_button;
            RecordButton recordButton = rootView.findViewById(id);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_click_tips;
            TextView tvClickTips = rootView.findViewById(id);
            if (tvClickTips == null) {
                break missingId;
            }

            id = R.id.tv_record_file_name;
            TextView tvRecordFileName = rootView.findViewById(id);
            if (tvRecordFileName == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_save_and_apply;
            TextView tvSaveAndApply = rootView.findViewById(id);
            if (tvSaveAndApply == null) {
                break missingId;
            }

            // The constructor arguments must stay in parameter order; the five TextViews share a
            // type, so a swap would compile and silently bind the wrong views.
            return new DialogRecordBinding((LinearLayout) rootView, ivRechristen, recordButton,
                    tvCancel, tvClickTips, tvRecordFileName, tvSave, tvSaveAndApply);
        }
        // getResourceName gives the full package:type/entry name, so the message names the missing
        // view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
