/*
 * Binds the itme_device_list_top_ad layout to an object with typed fields for its RelativeLayout
 * root and ten children: six ImageViews, two LinearLayouts, a TextView and a LoopViewPager. Both
 * inflate overloads produce the view tree and hand it to bind, which resolves the ten ids one
 * after another and stops at the first absent view with a NullPointerException naming it. The
 * fields are final and set once in the private constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.LoopViewPager;

/**
 * Because the constructor is private, bind is the only way to obtain an instance, so all ten child
 * fields of any instance are non-null.
 */
public final class ItmeDeviceListTopAdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivExpireClose;

    @NonNull
    public final ImageView ivFoldAd;

    @NonNull
    public final ImageView ivUnfoldAd;

    /**
     * The three indicator images are separate fields with ids iv_viewpage_indicator_1 to _3, and
     * bind requires all of them, so a tree with fewer fails to bind.
     */
    @NonNull
    public final ImageView ivViewpageIndicator1;

    @NonNull
    public final ImageView ivViewpageIndicator2;

    @NonNull
    public final ImageView ivViewpageIndicator3;

    @NonNull
    public final LinearLayout llExpire;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final TextView tvExpire;

    /**
     * Typed as the project's LoopViewPager; the cast in bind throws ClassCastException if the view
     * with viewpager_layout is of another type.
     */
    @NonNull
    public final LoopViewPager viewpagerLayout;

    private ItmeDeviceListTopAdBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivExpireClose, @NonNull ImageView ivFoldAd,
            @NonNull ImageView ivUnfoldAd, @NonNull ImageView ivViewpageIndicator1,
            @NonNull ImageView ivViewpageIndicator2, @NonNull ImageView ivViewpageIndicator3,
            @NonNull LinearLayout llExpire, @NonNull LinearLayout llIndicator,
            @NonNull TextView tvExpire, @NonNull LoopViewPager viewpagerLayout) {
        this.rootView = rootView;
        this.ivExpireClose = ivExpireClose;
        this.ivFoldAd = ivFoldAd;
        this.ivUnfoldAd = ivUnfoldAd;
        this.ivViewpageIndicator1 = ivViewpageIndicator1;
        this.ivViewpageIndicator2 = ivViewpageIndicator2;
        this.ivViewpageIndicator3 = ivViewpageIndicator3;
        this.llExpire = llExpire;
        this.llIndicator = llIndicator;
        this.tvExpire = tvExpire;
        this.viewpagerLayout = viewpagerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItmeDeviceListTopAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItmeDeviceListTopAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout-param resolution but attaching is done by hand
        // afterwards, so attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.itme_device_list_top_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItmeDeviceListTopAdBinding bind(@NonNull View rootView) {
        int id;
        // With ten lookups the order matters for diagnosis: only the first missing id is reported,
        // so a tree lacking both ll_expire and tv_expire names only ll_expire, and tv_expire shows
        // up only after that one is present.
        missingId: {
            id = R.id.iv_expire_close;
            ImageView ivExpireClose = (ImageView) rootView.findViewById(id);
            if (ivExpireClose == null) {
                break missingId;
            }
            id = R.id.iv_fold_ad;
            ImageView ivFoldAd = (ImageView) rootView.findViewById(id);
            if (ivFoldAd == null) {
                break missingId;
            }
            id = R.id.iv_unfold_ad;
            ImageView ivUnfoldAd = (ImageView) rootView.findViewById(id);
            if (ivUnfoldAd == null) {
                break missingId;
            }
            // Indicator lookups run 1, 2, 3 in sequence; if indicator 2 is absent, id is
            // R.id.iv_viewpage_indicator_2 at the break and indicator 3 is never searched.
            id = R.id.iv_viewpage_indicator_1;
            ImageView ivViewpageIndicator1 = (ImageView) rootView.findViewById(id);
            if (ivViewpageIndicator1 == null) {
                break missingId;
            }
            id = R.id.iv_viewpage_indicator_2;
            ImageView ivViewpageIndicator2 = (ImageView) rootView.findViewById(id);
            if (ivViewpageIndicator2 == null) {
                break missingId;
            }
            id = R.id.iv_viewpage_indicator_3;
            ImageView ivViewpageIndicator3 = (ImageView) rootView.findViewById(id);
            if (ivViewpageIndicator3 == null) {
                break missingId;
            }
            id = R.id.ll_expire;
            LinearLayout llExpire = (LinearLayout) rootView.findViewById(id);
            if (llExpire == null) {
                break missingId;
            }
            id = R.id.ll_indicator;
            LinearLayout llIndicator = (LinearLayout) rootView.findViewById(id);
            if (llIndicator == null) {
                break missingId;
            }
            id = R.id.tv_expire;
            TextView tvExpire = (TextView) rootView.findViewById(id);
            if (tvExpire == null) {
                break missingId;
            }
            id = R.id.viewpager_layout;
            LoopViewPager viewpagerLayout = (LoopViewPager) rootView.findViewById(id);
            if (viewpagerLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all ten children were found.
            return new ItmeDeviceListTopAdBinding((RelativeLayout) rootView, ivExpireClose, ivFoldAd,
                    ivUnfoldAd, ivViewpageIndicator1, ivViewpageIndicator2, ivViewpageIndicator3,
                    llExpire, llIndicator, tvExpire, viewpagerLayout);
        }
        // Produces the id's full resource name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
