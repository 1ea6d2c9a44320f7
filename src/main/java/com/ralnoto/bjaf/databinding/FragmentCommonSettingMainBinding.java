/*
 * Maps the fragment_common_setting_main layout onto 31 typed public view fields held under a
 * ScrollView root. The inflate overloads load the layout, optionally add it to a parent, and
 * always finish in bind, the only place the private constructor is called. bind looks up every
 * required child by ID in one fixed order and constructs the binding only when all of them are
 * found; the first absent ID aborts the whole bind with an exception naming it. Once built, the
 * object is immutable and just exposes the views for callers to read and wire up.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCommonSettingMainBinding implements ViewBinding {
    /**
     * Each public view field is final and assigned once by the private constructor, which bind
     * calls only after every lookup succeeded, so none can be null on a returned binding; all
     * point into the tree under rootView.
     */
    public final CheckBox cbDeviceUpdateSwitch;
    public final CheckBox cbPersonalizedAdSwitch;
    public final CheckBox cbPushAppSwitch;
    public final CheckBox cbSearchNearbyDeviceSwitch;
    /**
     * The container fields are typed by the cast bind applies; if the layout put a different view
     * class under the same ID, bind would throw ClassCastException rather than the missing-view
     * exception.
     */
    public final ConstraintLayout clAdSwitchLayout;
    public final ConstraintLayout clOpenServiceLayout;
    /**
     * The ImageView casts in bind accept any ImageView subclass in the layout, but a non-image
     * view under one of these IDs throws.
     */
    public final ImageView ivAdSwitchArrow;
    public final ImageView ivArrow;
    public final ImageView ivRemainArrow;
    public final ImageView ivTemp;
    public final LinearLayout llAdMarketingLayout;
    /**
     * Unlike the other ll fields this one is LinearLayoutCompat, so changing the layout element to
     * a plain LinearLayout would break its cast in bind even though the ID still resolves.
     */
    public final LinearLayoutCompat llAdSwitchLayout;
    public final LinearLayout llClosedAdLayout;
    public final LinearLayout llCommonSettingArea;
    public final LinearLayout llCommonSettingCache;
    public final LinearLayout llCommonSettingLanguage;
    public final LinearLayout llCommonSettingScreenshotOptimize;
    public final LinearLayout llDeveloperOption;
    public final LinearLayout llDeveloperOptionRoot;
    public final LinearLayout llPrivacyPolicy;
    public final LinearLayout llUserAgreement;
    /**
     * Declared ConstraintLayout, and its lookup in bind casts to that type, so the layout element
     * under this ID must be a ConstraintLayout or a subclass.
     */
    public final ConstraintLayout rlPushNotifactionSwitchLayout;
    /**
     * The TextView fields only expose the views; nothing in this class sets their text, so their
     * initial content comes from the layout.
     */
    public final TextView tvAdFreeRemainDay;
    public final TextView tvAdFreeTotalTime;
    public final TextView tvAdSwitchContent2;
    public final TextView tvCommonSettingExit;
    public final TextView tvLanguageContent;
    public final TextView tvOpenService;
    public final TextView tvPersonalizedAd;
    public final TextView tvScreenshotOptimizeSwContent;
    public final TextView tvTemp;
    /**
     * Private so callers reach the root only through getRoot; bind casts the passed view to
     * ScrollView, so the layout's top element must be a ScrollView.
     */
    private final ScrollView rootView;

    /**
     * bind is the only caller and passes arguments in exactly this parameter order. Several
     * neighbouring parameters share a type, such as the four CheckBoxes, so a reordering here that
     * is not mirrored in bind would still compile but wire the wrong view to a field.
     */
    private FragmentCommonSettingMainBinding(ScrollView rootView, CheckBox cbDeviceUpdateSwitch, CheckBox cbPersonalizedAdSwitch, CheckBox cbPushAppSwitch, CheckBox cbSearchNearbyDeviceSwitch, ConstraintLayout clAdSwitchLayout, ConstraintLayout clOpenServiceLayout, ImageView ivAdSwitchArrow, ImageView ivArrow, ImageView ivRemainArrow, ImageView ivTemp, LinearLayout llAdMarketingLayout, LinearLayoutCompat llAdSwitchLayout, LinearLayout llClosedAdLayout, LinearLayout llCommonSettingArea, LinearLayout llCommonSettingCache, LinearLayout llCommonSettingLanguage, LinearLayout llCommonSettingScreenshotOptimize, LinearLayout llDeveloperOption, LinearLayout llDeveloperOptionRoot, LinearLayout llPrivacyPolicy, LinearLayout llUserAgreement, ConstraintLayout rlPushNotifactionSwitchLayout, TextView tvAdFreeRemainDay, TextView tvAdFreeTotalTime, TextView tvAdSwitchContent2, TextView tvCommonSettingExit, TextView tvLanguageContent, TextView tvOpenService, TextView tvPersonalizedAd, TextView tvScreenshotOptimizeSwContent, TextView tvTemp) {
        this.rootView = rootView;
        this.cbDeviceUpdateSwitch = cbDeviceUpdateSwitch;
        this.cbPersonalizedAdSwitch = cbPersonalizedAdSwitch;
        this.cbPushAppSwitch = cbPushAppSwitch;
        this.cbSearchNearbyDeviceSwitch = cbSearchNearbyDeviceSwitch;
        this.clAdSwitchLayout = clAdSwitchLayout;
        this.clOpenServiceLayout = clOpenServiceLayout;
        this.ivAdSwitchArrow = ivAdSwitchArrow;
        this.ivArrow = ivArrow;
        this.ivRemainArrow = ivRemainArrow;
        this.ivTemp = ivTemp;
        this.llAdMarketingLayout = llAdMarketingLayout;
        this.llAdSwitchLayout = llAdSwitchLayout;
        this.llClosedAdLayout = llClosedAdLayout;
        this.llCommonSettingArea = llCommonSettingArea;
        this.llCommonSettingCache = llCommonSettingCache;
        this.llCommonSettingLanguage = llCommonSettingLanguage;
        this.llCommonSettingScreenshotOptimize = llCommonSettingScreenshotOptimize;
        this.llDeveloperOption = llDeveloperOption;
        this.llDeveloperOptionRoot = llDeveloperOptionRoot;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llUserAgreement = llUserAgreement;
        this.rlPushNotifactionSwitchLayout = rlPushNotifactionSwitchLayout;
        this.tvAdFreeRemainDay = tvAdFreeRemainDay;
        this.tvAdFreeTotalTime = tvAdFreeTotalTime;
        this.tvAdSwitchContent2 = tvAdSwitchContent2;
        this.tvCommonSettingExit = tvCommonSettingExit;
        this.tvLanguageContent = tvLanguageContent;
        this.tvOpenService = tvOpenService;
        this.tvPersonalizedAd = tvPersonalizedAd;
        this.tvScreenshotOptimizeSwContent = tvScreenshotOptimizeSwContent;
        this.tvTemp = tvTemp;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers holding
     * this class get the ScrollView without a cast, while code that sees only ViewBinding still
     * gets a View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null root, LayoutInflater builds no
     * LayoutParams from the top element's layout attributes.
     */
    public static FragmentCommonSettingMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommonSettingMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater derive the root's
        // LayoutParams from parent while still returning the inflated root instead of parent,
        // which bind needs for its ScrollView cast.
        View root = inflater.inflate(R.layout.fragment_common_setting_main, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required child is missing, the exception
        // is thrown after the inflated root has already been added to parent.
        return bind(root);
    }

    /**
     * Finds the 31 required children under rootView, one per field, nesting each lookup inside the
     * null check of the previous one so a null result skips every later lookup and falls through
     * to the exception at the end. The lookups run in alphabetical order of ID; when all views
     * exist the order has no effect on the result, and it only decides which ID is reported when
     * several are missing.
     */
    public static FragmentCommonSettingMainBinding bind(View rootView) {
        // id is overwritten just before each lookup so that, on reaching the exception, it holds
        // the ID of the lookup that returned null. For example, if cb_device_update_switch and
        // cb_personalized_ad_switch are found but cb_push_app_switch is not, id equals
        // R.id.cb_push_app_switch when control falls out of the nest.
        int id = R.id.cb_device_update_switch;
        // findViewById checks rootView itself and then its descendants; a null result survives the
        // cast, and only a non-null view of the wrong class makes the cast throw.
        CheckBox cbDeviceUpdateSwitch = (CheckBox) rootView.findViewById(R.id.cb_device_update_switch);
        if (cbDeviceUpdateSwitch != null) {
            id = R.id.cb_personalized_ad_switch;
            CheckBox cbPersonalizedAdSwitch = (CheckBox) rootView.findViewById(R.id.cb_personalized_ad_switch);
            if (cbPersonalizedAdSwitch != null) {
                id = R.id.cb_push_app_switch;
                CheckBox cbPushAppSwitch = (CheckBox) rootView.findViewById(R.id.cb_push_app_switch);
                if (cbPushAppSwitch != null) {
                    id = R.id.cb_search_nearby_device_switch;
                    CheckBox cbSearchNearbyDeviceSwitch = (CheckBox) rootView.findViewById(R.id.cb_search_nearby_device_switch);
                    if (cbSearchNearbyDeviceSwitch != null) {
                        id = R.id.cl_ad_switch_layout;
                        // Visibility does not matter here: a view set to GONE in the layout is
                        // still returned by findViewById, so only an ID absent from the tree
                        // aborts the bind.
                        ConstraintLayout clAdSwitchLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_ad_switch_layout);
                        if (clAdSwitchLayout != null) {
                            id = R.id.cl_open_service_layout;
                            ConstraintLayout clOpenServiceLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_open_service_layout);
                            if (clOpenServiceLayout != null) {
                                id = R.id.iv_ad_switch_arrow;
                                ImageView ivAdSwitchArrow = (ImageView) rootView.findViewById(R.id.iv_ad_switch_arrow);
                                if (ivAdSwitchArrow != null) {
                                    id = R.id.iv_arrow;
                                    ImageView ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
                                    if (ivArrow != null) {
                                        id = R.id.iv_remain_arrow;
                                        ImageView ivRemainArrow = (ImageView) rootView.findViewById(R.id.iv_remain_arrow);
                                        if (ivRemainArrow != null) {
                                            id = R.id.iv_temp;
                                            ImageView ivTemp = (ImageView) rootView.findViewById(R.id.iv_temp);
                                            if (ivTemp != null) {
                                                id = R.id.ll_ad_marketing_layout;
                                                LinearLayout llAdMarketingLayout = (LinearLayout) rootView.findViewById(R.id.ll_ad_marketing_layout);
                                                if (llAdMarketingLayout != null) {
                                                    id = R.id.ll_ad_switch_layout;
                                                    // This cast targets LinearLayoutCompat to match its
                                                    // field; the remaining ll_ lookups below cast to
                                                    // plain LinearLayout.
                                                    LinearLayoutCompat llAdSwitchLayout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_ad_switch_layout);
                                                    if (llAdSwitchLayout != null) {
                                                        id = R.id.ll_closed_ad_layout;
                                                        LinearLayout llClosedAdLayout = (LinearLayout) rootView.findViewById(R.id.ll_closed_ad_layout);
                                                        if (llClosedAdLayout != null) {
                                                            id = R.id.ll_common_setting_area;
                                                            LinearLayout llCommonSettingArea = (LinearLayout) rootView.findViewById(R.id.ll_common_setting_area);
                                                            if (llCommonSettingArea != null) {
                                                                id = R.id.ll_common_setting_cache;
                                                                LinearLayout llCommonSettingCache = (LinearLayout) rootView.findViewById(R.id.ll_common_setting_cache);
                                                                if (llCommonSettingCache != null) {
                                                                    id = R.id.ll_common_setting_language;
                                                                    LinearLayout llCommonSettingLanguage = (LinearLayout) rootView.findViewById(R.id.ll_common_setting_language);
                                                                    if (llCommonSettingLanguage != null) {
                                                                        id = R.id.ll_common_setting_screenshot_optimize;
                                                                        LinearLayout llCommonSettingScreenshotOptimize = (LinearLayout) rootView.findViewById(R.id.ll_common_setting_screenshot_optimize);
                                                                        if (llCommonSettingScreenshotOptimize != null) {
                                                                            id = R.id.ll_developer_option;
                                                                            LinearLayout llDeveloperOption = (LinearLayout) rootView.findViewById(R.id.ll_developer_option);
                                                                            if (llDeveloperOption != null) {
                                                                                id = R.id.ll_developer_option_root;
                                                                                // ll_developer_option_root is a separate ID from
                                                                                // ll_developer_option, so both must exist; a lookup
                                                                                // by one never returns the view that carries the
                                                                                // other.
                                                                                LinearLayout llDeveloperOptionRoot = (LinearLayout) rootView.findViewById(R.id.ll_developer_option_root);
                                                                                if (llDeveloperOptionRoot != null) {
                                                                                    id = R.id.ll_privacy_policy;
                                                                                    LinearLayout llPrivacyPolicy = (LinearLayout) rootView.findViewById(R.id.ll_privacy_policy);
                                                                                    if (llPrivacyPolicy != null) {
                                                                                        id = R.id.ll_user_agreement;
                                                                                        LinearLayout llUserAgreement = (LinearLayout) rootView.findViewById(R.id.ll_user_agreement);
                                                                                        if (llUserAgreement != null) {
                                                                                            id = R.id.rl_push_notifaction_switch_layout;
                                                                                            ConstraintLayout rlPushNotifactionSwitchLayout = (ConstraintLayout) rootView.findViewById(R.id.rl_push_notifaction_switch_layout);
                                                                                            if (rlPushNotifactionSwitchLayout != null) {
                                                                                                id = R.id.tv_ad_free_remain_day;
                                                                                                // This begins the nine TextView lookups that close
                                                                                                // the chain; a missing one still aborts after all
                                                                                                // the earlier CheckBox, container and ImageView
                                                                                                // lookups have already succeeded.
                                                                                                TextView tvAdFreeRemainDay = (TextView) rootView.findViewById(R.id.tv_ad_free_remain_day);
                                                                                                if (tvAdFreeRemainDay != null) {
                                                                                                    id = R.id.tv_ad_free_total_time;
                                                                                                    TextView tvAdFreeTotalTime = (TextView) rootView.findViewById(R.id.tv_ad_free_total_time);
                                                                                                    if (tvAdFreeTotalTime != null) {
                                                                                                        id = R.id.tv_ad_switch_content2;
                                                                                                        TextView tvAdSwitchContent2 = (TextView) rootView.findViewById(R.id.tv_ad_switch_content2);
                                                                                                        if (tvAdSwitchContent2 != null) {
                                                                                                            id = R.id.tv_common_setting_exit;
                                                                                                            TextView tvCommonSettingExit = (TextView) rootView.findViewById(R.id.tv_common_setting_exit);
                                                                                                            if (tvCommonSettingExit != null) {
                                                                                                                id = R.id.tv_language_content;
                                                                                                                TextView tvLanguageContent = (TextView) rootView.findViewById(R.id.tv_language_content);
                                                                                                                if (tvLanguageContent != null) {
                                                                                                                    id = R.id.tv_open_service;
                                                                                                                    TextView tvOpenService = (TextView) rootView.findViewById(R.id.tv_open_service);
                                                                                                                    if (tvOpenService != null) {
                                                                                                                        id = R.id.tv_personalized_ad;
                                                                                                                        TextView tvPersonalizedAd = (TextView) rootView.findViewById(R.id.tv_personalized_ad);
                                                                                                                        if (tvPersonalizedAd != null) {
                                                                                                                            id = R.id.tv_screenshot_optimize_sw_content;
                                                                                                                            TextView tvScreenshotOptimizeSwContent = (TextView) rootView.findViewById(R.id.tv_screenshot_optimize_sw_content);
                                                                                                                            if (tvScreenshotOptimizeSwContent != null) {
                                                                                                                                id = R.id.tv_temp;
                                                                                                                                // tv_temp is the last lookup, so id only reaches
                                                                                                                                // this value when all 30 earlier views were found.
                                                                                                                                TextView tvTemp = (TextView) rootView.findViewById(R.id.tv_temp);
                                                                                                                                if (tvTemp != null) {
                                                                                                                                    // Reached only when all 31 lookups returned
                                                                                                                                    // non-null. rootView is cast to ScrollView only at
                                                                                                                                    // this point, so a root of another class passes
                                                                                                                                    // every child lookup and then fails here with
                                                                                                                                    // ClassCastException.
                                                                                                                                    return new FragmentCommonSettingMainBinding((ScrollView) rootView, cbDeviceUpdateSwitch, cbPersonalizedAdSwitch, cbPushAppSwitch, cbSearchNearbyDeviceSwitch, clAdSwitchLayout, clOpenServiceLayout, ivAdSwitchArrow, ivArrow, ivRemainArrow, ivTemp, llAdMarketingLayout, llAdSwitchLayout, llClosedAdLayout, llCommonSettingArea, llCommonSettingCache, llCommonSettingLanguage, llCommonSettingScreenshotOptimize, llDeveloperOption, llDeveloperOptionRoot, llPrivacyPolicy, llUserAgreement, rlPushNotifactionSwitchLayout, tvAdFreeRemainDay, tvAdFreeTotalTime, tvAdSwitchContent2, tvCommonSettingExit, tvLanguageContent, tvOpenService, tvPersonalizedAd, tvScreenshotOptimizeSwContent, tvTemp);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the first failed null check; getResourceName resolves the
        // numeric id to its full name of the form package:type/entry, so the message shows the
        // layout ID rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The bind fails as a whole with a NullPointerException instead of returning a partly
        // filled object, so callers never see a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
