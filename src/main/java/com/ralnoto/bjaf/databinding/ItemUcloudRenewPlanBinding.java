/*
 * Turns the item_ucloud_renew_plan layout into one object holding typed references to its
 * LinearLayoutCompat root and five child views, so callers use fields instead of repeated lookups.
 * Both inflate overloads end in bind, which finds each child by id once, in a fixed order, and
 * either builds the instance or throws naming the first id it could not find.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field of an
 * existing instance is non-null.
 */
public final class ItemUcloudRenewPlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvPackageCapacity;

    @NonNull
    public final TextView tvPackageDuration;

    @NonNull
    public final TextView tvPackageOverdueDate;

    @NonNull
    public final TextView tvRenewUcloudPackage;

    @NonNull
    public final View viewLineButtom;

    private ItemUcloudRenewPlanBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView tvPackageCapacity, @NonNull TextView tvPackageDuration,
            @NonNull TextView tvPackageOverdueDate, @NonNull TextView tvRenewUcloudPackage,
            @NonNull View viewLineButtom) {
        this.rootView = rootView;
        this.tvPackageCapacity = tvPackageCapacity;
        this.tvPackageDuration = tvPackageDuration;
        this.tvPackageOverdueDate = tvPackageOverdueDate;
        this.tvRenewUcloudPackage = tvRenewUcloudPackage;
        this.viewLineButtom = viewLineButtom;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUcloudRenewPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUcloudRenewPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // left to the check below.
        View root = inflater.inflate(R.layout.item_ucloud_renew_plan, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUcloudRenewPlanBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id set to the first view
        // not found and skips the later lookups. Example: if tv_package_duration is absent,
        // tv_package_capacity is found, id ends as R.id.tv_package_duration and that name is
        // reported.
        missingId: {
            id = R.id.tv_package_capacity;
            TextView tvPackageCapacity = (TextView) rootView.findViewById(id);
            if (tvPackageCapacity == null) {
                break missingId;
            }
            id = R.id.tv_package_duration;
            TextView tvPackageDuration = (TextView) rootView.findViewById(id);
            if (tvPackageDuration == null) {
                break missingId;
            }
            id = R.id.tv_package_overdue_date;
            TextView tvPackageOverdueDate = (TextView) rootView.findViewById(id);
            if (tvPackageOverdueDate == null) {
                break missingId;
            }
            id = R.id.tv_renew_ucloud_package;
            TextView tvRenewUcloudPackage = (TextView) rootView.findViewById(id);
            if (tvRenewUcloudPackage == null) {
                break missingId;
            }
            id = R.id.view_line_buttom;
            View viewLineButtom = rootView.findViewById(id);
            if (viewLineButtom == null) {
                break missingId;
            }

            // The root is cast only after all five children were found; a root that is not a
            // LinearLayoutCompat throws ClassCastException here.
            return new ItemUcloudRenewPlanBinding((LinearLayoutCompat) rootView, tvPackageCapacity,
                    tvPackageDuration, tvPackageOverdueDate, tvRenewUcloudPackage, viewLineButtom);
        }
        // getResourceName gives the package:type/entry form of the numeric id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
