/*
 * Binds an item layout made of a selection image and two text views, area and country, to typed
 * fields. Inflation runs through the three-argument inflate, whose result is resolved by bind.
 * Bind can also be called on a view inflated elsewhere, and every lookup must succeed before an
 * instance exists.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemCommonSettingAreaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAreaInfoSelect;

    @NonNull
    public final TextView tvAreaInfoArea;

    @NonNull
    public final TextView tvAreaInfoCountry;

    private ItemCommonSettingAreaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAreaInfoSelect, @NonNull TextView tvAreaInfoArea,
            @NonNull TextView tvAreaInfoCountry) {
        this.rootView = rootView;
        this.ivAreaInfoSelect = ivAreaInfoSelect;
        this.tvAreaInfoArea = tvAreaInfoArea;
        this.tvAreaInfoCountry = tvAreaInfoCountry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so no container takes part in building the
     * root's layout params.
     */
    @NonNull
    public static ItemCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_setting_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonSettingAreaBinding bind(@NonNull View rootView) {
        int id;
        // Each child that is found lets control fall through to the next lookup. A null result
        // breaks out of the labeled block, skips the constructor and reaches the error path below
        // with id still set to that child.
        missingId: {
            id = R.id.iv_area_info_select;
            ImageView ivAreaInfoSelect = rootView.findViewById(id);
            if (ivAreaInfoSelect == null) {
                break missingId;
            }

            id = R.id.tv_area_info_area;
            TextView tvAreaInfoArea = rootView.findViewById(id);
            if (tvAreaInfoArea == null) {
                break missingId;
            }

            id = R.id.tv_area_info_country;
            TextView tvAreaInfoCountry = rootView.findViewById(id);
            if (tvAreaInfoCountry == null) {
                break missingId;
            }

            return new ItemCommonSettingAreaBinding((ConstraintLayout) rootView, ivAreaInfoSelect,
                    tvAreaInfoArea, tvAreaInfoCountry);
        }
        // Turns the numeric id into its resource name for the message, for example the name of
        // tv_area_info_country when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
