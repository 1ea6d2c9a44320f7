/*
 * Exposes the views of a dialog offering a card mode and a list mode: three images, two
 * LinearLayout rows, two texts, and the root itself under the name lySelectPattern. inflate builds
 * dialog_select_list_mode and passes the root to bind. bind resolves seven child ids in field
 * order and builds the binding only when every one is found. A missing id ends binding with a
 * NullPointerException naming it. Because lySelectPattern is taken from the root rather than
 * looked up, it and getRoot return the same object.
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

public final class DialogSelectListModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivList;

    @NonNull
    public final LinearLayout llCardMode;

    @NonNull
    public final LinearLayout llListMode;

    /**
     * Same object as rootView; nothing separate is searched for it.
     */
    @NonNull
    public final LinearLayout lySelectPattern;

    @NonNull
    public final TextView tvCard;

    @NonNull
    public final TextView tvList;

    /**
     * Private so only bind, after all lookups pass, can create one; rootView and lySelectPattern
     * arrive as the same view.
     */
    private DialogSelectListModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard,
            @NonNull ImageView ivClose, @NonNull ImageView ivList,
            @NonNull LinearLayout llCardMode, @NonNull LinearLayout llListMode,
            @NonNull LinearLayout lySelectPattern, @NonNull TextView tvCard,
            @NonNull TextView tvList) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.ivClose = ivClose;
        this.ivList = ivList;
        this.llCardMode = llCardMode;
        this.llListMode = llListMode;
        this.lySelectPattern = lySelectPattern;
        this.tvCard = tvCard;
        this.tvList = tvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectListModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectListModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; when attachToParent is true, the next line adds
        // the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_list_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectListModeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still naming it; a full pass returns inside the
        // block.
        missingId: {
            // These image and text ids use camelCase names while the row ids use snake_case;
            // renaming either in the layout means changing the matching R.id reference here.
            id = R.id.ivCard;
            ImageView ivCard = rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivList;
            ImageView ivList = rootView.findViewById(id);
            if (ivList == null) {
                break missingId;
            }

            id = R.id.ll_card_mode;
            LinearLayout llCardMode = rootView.findViewById(id);
            if (llCardMode == null) {
                break missingId;
            }

            id = R.id.ll_list_mode;
            LinearLayout llListMode = rootView.findViewById(id);
            if (llListMode == null) {
                break missingId;
            }

            // The root needs no lookup and cannot be missing, so id is not updated; the cast
            // assumes the root element is a LinearLayout and throws ClassCastException otherwise,
            // before the text lookups run.
            LinearLayout lySelectPattern = (LinearLayout) rootView;

            id = R.id.tvCard;
            TextView tvCard = rootView.findViewById(id);
            if (tvCard == null) {
                break missingId;
            }

            // Last lookup: if tvList alone is missing, the six earlier finds succeed and the
            // message names tvList's resource.
            id = R.id.tvList;
            TextView tvList = rootView.findViewById(id);
            if (tvList == null) {
                break missingId;
            }

            // Passes the root twice, once as rootView and once as lySelectPattern.
            return new DialogSelectListModeBinding((LinearLayout) rootView, ivCard, ivClose, ivList,
                    llCardMode, llListMode, lySelectPattern, tvCard, tvList);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
