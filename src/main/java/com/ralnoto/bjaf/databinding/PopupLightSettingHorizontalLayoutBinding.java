/*
 * Wraps the popup_light_setting_horizontal_layout tree: a LinearLayout root holding one ImageView
 * and three TextViews. Either inflate overload produces the root and passes it to bind. bind looks
 * up the icon and then the three texts in numeric order, throwing at the first one missing. On
 * success it returns a holder whose fields stay fixed.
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

/**
 * getRoot returns the LinearLayout, which has no named field of its own here.
 */
public final class PopupLightSettingHorizontalLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPopupLightSettingIcon;

    @NonNull
    public final TextView tvPopupLightSettingText1;

    @NonNull
    public final TextView tvPopupLightSettingText2;

    @NonNull
    public final TextView tvPopupLightSettingText3;

    /**
     * Private; bind is the only caller, after confirming each view is non-null.
     */
    private PopupLightSettingHorizontalLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPopupLightSettingIcon, @NonNull TextView tvPopupLightSettingText1,
            @NonNull TextView tvPopupLightSettingText2, @NonNull TextView tvPopupLightSettingText3) {
        this.rootView = rootView;
        this.ivPopupLightSettingIcon = ivPopupLightSettingIcon;
        this.tvPopupLightSettingText1 = tvPopupLightSettingText1;
        this.tvPopupLightSettingText2 = tvPopupLightSettingText2;
        this.tvPopupLightSettingText3 = tvPopupLightSettingText3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupLightSettingHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller must place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupLightSettingHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView, not by the inflater; passing attachToParent as true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.popup_light_setting_horizontal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupLightSettingHorizontalLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is set before each lookup so a failed find leaves the right ID for the error
            // message.
            id = R.id.iv_popup_light_setting_icon;
            ImageView ivPopupLightSettingIcon = rootView.findViewById(id);
            if (ivPopupLightSettingIcon == null) {
                break missingId;
            }

            // The text views are sought as text1, text2, then text3; if only text2 and text3 are
            // absent, the error names text2.
            id = R.id.tv_popup_light_setting_text1;
            TextView tvPopupLightSettingText1 = rootView.findViewById(id);
            if (tvPopupLightSettingText1 == null) {
                break missingId;
            }

            id = R.id.tv_popup_light_setting_text2;
            TextView tvPopupLightSettingText2 = rootView.findViewById(id);
            if (tvPopupLightSettingText2 == null) {
                break missingId;
            }

            id = R.id.tv_popup_light_setting_text3;
            TextView tvPopupLightSettingText3 = rootView.findViewById(id);
            if (tvPopupLightSettingText3 == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the LinearLayout cast here throws
            // ClassCastException for any other root type.
            return new PopupLightSettingHorizontalLayoutBinding((LinearLayout) rootView,
                    ivPopupLightSettingIcon, tvPopupLightSettingText1, tvPopupLightSettingText2,
                    tvPopupLightSettingText3);
        }
        // getResourceName converts the saved integer ID into a readable package:type/entry name
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
