/*
 * Wraps the item_wallet_ucloud_plan layout in an object with typed fields for its LinearLayout
 * root, two TextViews and a plain View. inflate builds the tree and always finishes in bind, which
 * looks up the three children by id and either returns the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class ItemWalletUcloudPlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPlanEffectDate;

    @NonNull
    public final TextView tvPlanTitle;

    /**
     * Typed as View rather than a subclass, so bind accepts whatever kind of view carries
     * view_line_buttom.
     */
    @NonNull
    public final View viewLineButtom;

    private ItemWalletUcloudPlanBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvPlanEffectDate, @NonNull TextView tvPlanTitle,
            @NonNull View viewLineButtom) {
        this.rootView = rootView;
        this.tvPlanEffectDate = tvPlanEffectDate;
        this.tvPlanTitle = tvPlanTitle;
        this.viewLineButtom = viewLineButtom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment, so the root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wallet_ucloud_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break exits with the id of the first view not
        // found and later lookups are skipped.
        missingId: {
            id = R.id.tv_plan_effect_date;
            TextView tvPlanEffectDate = (TextView) rootView.findViewById(id);
            if (tvPlanEffectDate == null) {
                break missingId;
            }
            id = R.id.tv_plan_title;
            TextView tvPlanTitle = (TextView) rootView.findViewById(id);
            if (tvPlanTitle == null) {
                break missingId;
            }
            id = R.id.view_line_buttom;
            View viewLineButtom = rootView.findViewById(id);
            if (viewLineButtom == null) {
                break missingId;
            }

            return new ItemWalletUcloudPlanBinding((LinearLayout) rootView, tvPlanEffectDate,
                    tvPlanTitle, viewLineButtom);
        }
        // For example, a tree that has tv_plan_effect_date but lacks tv_plan_title reports the
        // name of R.id.tv_plan_title here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
