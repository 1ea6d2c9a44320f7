/*
 * Binds the fragment_common_setting_language layout to typed fields: inflate loads the layout and
 * optionally attaches it, then bind looks up the one required RecyclerView and wraps it together
 * with the LinearLayout root, throwing if that child is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCommonSettingLanguageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvLanguageList;

    private FragmentCommonSettingLanguageBinding(LinearLayout rootView, RecyclerView rvLanguageList) {
        this.rootView = rootView;
        this.rvLanguageList = rvLanguageList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCommonSettingLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommonSettingLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself rather than parent,
        // which bind needs; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_common_setting_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCommonSettingLanguageBinding bind(View rootView) {
        RecyclerView rvLanguageList = (RecyclerView) rootView.findViewById(R.id.rv_language_list);
        if (rvLanguageList != null) {
            // The cast requires the layout's top element to be a LinearLayout; any other class
            // throws ClassCastException here.
            return new FragmentCommonSettingLanguageBinding((LinearLayout) rootView, rvLanguageList);
        }
        String missingId = rootView.getResources().getResourceName(R.id.rv_language_list);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
