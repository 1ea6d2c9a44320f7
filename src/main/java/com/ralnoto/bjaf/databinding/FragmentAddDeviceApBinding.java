/*
 * Turns an inflated fragment_add_device_ap layout into one object whose public final fields point
 * at 56 of its views, so callers can reach them without their own findViewById calls. The inflate
 * methods create the view tree and hand its root to bind. bind looks each id up in a fixed order
 * and builds the object through the private constructor only when every lookup succeeds. Three of
 * the ids name included layouts; those views are passed to their own binding classes' bind methods
 * and stored as nested bindings. The first id that is not found ends bind with a
 * NullPointerException naming that id's resource entry, and no field is reassigned after
 * construction.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomPinCodeView;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

/**
 * Implements ViewBinding by returning from getRoot the same LinearLayout that bind received.
 * Instances can only come from bind, because the constructor is private, and both inflate methods
 * reach the constructor through bind. An instance holds references into exactly one view tree and
 * no other state.
 */
public final class FragmentAddDeviceApBinding implements ViewBinding {
    /**
     * Private, unlike the view fields, and read through getRoot. It holds the very object passed
     * to bind, cast to LinearLayout. A null root can never get this far, because bind calls
     * findViewById on it before the constructor runs.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConnectAp;

    @NonNull
    public final Button btnInstructLightFlashing;

    /**
     * This field and the next three are typed ConstraintLayout. clWpsTipsIv is one too, despite
     * its iv suffix, so a view of another class under R.id.cl_wps_tips_iv makes bind fail with a
     * ClassCastException rather than the missing-view exception. The id for
     * clAndroid10ApConnectLayout is R.id.cl_android10_ap_connect_layout, with no underscore before
     * the digits.
     */
    @NonNull
    public final ConstraintLayout clAddDeviceExistLayout;

    @NonNull
    public final ConstraintLayout clAndroid10ApConnectLayout;

    @NonNull
    public final ConstraintLayout clWpsLayout;

    @NonNull
    public final ConstraintLayout clWpsTipsIv;

    /**
     * Not a view but a nested binding, built by CommonTopBarWithoutDividerBinding.bind from the
     * view found under R.id.common_top_bar. Children of that included layout are reached through
     * this object. The included root view itself is not stored as a separate field in this class.
     */
    @NonNull
    public final CommonTopBarWithoutDividerBinding commonTopBar;

    /**
     * A nested binding made from the view under R.id.config_layout. The included view is passed to
     * CommonAddDeviceConfigLayoutBinding.bind before any later id is looked up.
     */
    @NonNull
    public final CommonAddDeviceConfigLayoutBinding configLayout;

    /**
     * Typed as the app's own CustomPinCodeView, so the view under R.id.custom_pin_code_view must
     * be of that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final CustomPinCodeView customPinCodeView;

    /**
     * The third nested binding, built by LayoutCommonManualEnterDeviceIdBinding.bind from the view
     * under R.id.enter_device_id. Its field name differs from its binding class name, so searches
     * by class name will not find it by this field.
     */
    @NonNull
    public final LayoutCommonManualEnterDeviceIdBinding enterDeviceId;

    /**
     * Typed ImageButton, not ImageView, so the view under R.id.ibt_refresh_ap must be an
     * ImageButton or a subclass of it.
     */
    @NonNull
    public final ImageButton ibtRefreshAp;

    /**
     * This field and the eight ImageView fields after it map to snake_case ids, but not always by
     * a mechanical split. ivStep1 to ivStep3 come from R.id.iv_step_1 to R.id.iv_step_3, while
     * ivLightNotFlashingTips1 comes from R.id.iv_light_not_flashing_tips1, with no underscore
     * before the digit.
     */
    @NonNull
    public final ImageView ivConnectApTips;

    @NonNull
    public final ImageView ivIconContent;

    @NonNull
    public final ImageView ivInstructLightTips;

    @NonNull
    public final ImageView ivLightNotFlashingTips1;

    @NonNull
    public final ImageView ivLightNotFlashingTips2;

    @NonNull
    public final ImageView ivStep1;

    @NonNull
    public final ImageView ivStep2;

    @NonNull
    public final ImageView ivStep3;

    @NonNull
    public final ImageView ivWpsTimeout;

    /**
     * Typed as the app's CustomRoundAngleImageView rather than ImageView, so the view under
     * R.id.iv_wps_tips has to be that class or a subclass of it.
     */
    @NonNull
    public final CustomRoundAngleImageView ivWpsTips;

    /**
     * llApAndWifiList and llBottom are LinearLayouts found under R.id.ll_ap_and_wifi_list and
     * R.id.ll_bottom.
     */
    @NonNull
    public final LinearLayout llApAndWifiList;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * Declared as RelativeLayout even though the name starts with ll. The view under
     * R.id.ll_connect_layout must therefore be a RelativeLayout, and code that uses this field
     * gets RelativeLayout methods, not LinearLayout ones.
     */
    @NonNull
    public final RelativeLayout llConnectLayout;

    /**
     * This field and the five after it, through llWpsBottom, are LinearLayouts. Each one's id is
     * its name in snake_case, for example R.id.ll_light_not_flashing and R.id.ll_wps_bottom.
     */
    @NonNull
    public final LinearLayout llLightNotFlashing;

    @NonNull
    public final LinearLayout llPinCode;

    @NonNull
    public final LinearLayout llResetDevice;

    @NonNull
    public final LinearLayout llSelectApTitle;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final LinearLayout llWpsBottom;

    /**
     * Only the RecyclerView reference is kept. Nothing here sets an adapter or layout manager on
     * it, so whatever uses the binding has to supply them.
     */
    @NonNull
    public final RecyclerView rvApAndWifi;

    /**
     * svLightNotFlashing and svPinCodeLayout are both ScrollViews, found under
     * R.id.sv_light_not_flashing and R.id.sv_pin_code_layout.
     */
    @NonNull
    public final ScrollView svLightNotFlashing;

    @NonNull
    public final ScrollView svPinCodeLayout;

    /**
     * This field and the nineteen TextView fields after it, through tvWpsTryAgain, are found under
     * snake_case ids. The step fields use an underscore before the digit: tvStep1 comes from
     * R.id.tv_step_1 and tvStep1Reset from R.id.tv_step_1_reset.
     */
    @NonNull
    public final TextView tvConfirmPinCode;

    @NonNull
    public final TextView tvConnectApTips;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvInstructLightNotFlashing;

    @NonNull
    public final TextView tvInstructLightTips;

    @NonNull
    public final TextView tvNoAp;

    @NonNull
    public final TextView tvPlayPinCode;

    @NonNull
    public final TextView tvSelectApTitle;

    @NonNull
    public final TextView tvStep1;

    @NonNull
    public final TextView tvStep1Reset;

    @NonNull
    public final TextView tvStep2;

    @NonNull
    public final TextView tvStep3;

    @NonNull
    public final TextView tvStep4;

    @NonNull
    public final TextView tvTopTips;

    @NonNull
    public final TextView tvTopTitle;

    @NonNull
    public final TextView tvWpsTimeoutDescContent;

    @NonNull
    public final TextView tvWpsTimeoutDescTitle;

    @NonNull
    public final TextView tvWpsTopTips;

    @NonNull
    public final TextView tvWpsTopTitle;

    @NonNull
    public final TextView tvWpsTryAgain;

    /**
     * viewSplitBottom, viewSplitConfig and viewSplitTop are kept as plain View. Any view class
     * under their ids passes the assignment in bind, so for these three only absence can make bind
     * fail.
     */
    @NonNull
    public final View viewSplitBottom;

    @NonNull
    public final View viewSplitConfig;

    @NonNull
    public final View viewSplitTop;

    private FragmentAddDeviceApBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnectAp,
            @NonNull Button btnInstructLightFlashing, @NonNull ConstraintLayout clAddDeviceExistLayout,
            @NonNull ConstraintLayout clAndroid10ApConnectLayout, @NonNull ConstraintLayout clWpsLayout,
            @NonNull ConstraintLayout clWpsTipsIv, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
            @NonNull CommonAddDeviceConfigLayoutBinding configLayout, @NonNull CustomPinCodeView customPinCodeView,
            @NonNull LayoutCommonManualEnterDeviceIdBinding enterDeviceId, @NonNull ImageButton ibtRefreshAp,
            @NonNull ImageView ivConnectApTips, @NonNull ImageView ivIconContent,
            @NonNull ImageView ivInstructLightTips, @NonNull ImageView ivLightNotFlashingTips1,
            @NonNull ImageView ivLightNotFlashingTips2, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
            @NonNull ImageView ivStep3, @NonNull ImageView ivWpsTimeout,
            @NonNull CustomRoundAngleImageView ivWpsTips, @NonNull LinearLayout llApAndWifiList,
            @NonNull LinearLayout llBottom, @NonNull RelativeLayout llConnectLayout,
            @NonNull LinearLayout llLightNotFlashing, @NonNull LinearLayout llPinCode,
            @NonNull LinearLayout llResetDevice, @NonNull LinearLayout llSelectApTitle,
            @NonNull LinearLayout llTop, @NonNull LinearLayout llWpsBottom, @NonNull RecyclerView rvApAndWifi,
            @NonNull ScrollView svLightNotFlashing, @NonNull ScrollView svPinCodeLayout,
            @NonNull TextView tvConfirmPinCode, @NonNull TextView tvConnectApTips,
            @NonNull TextView tvDeviceName, @NonNull TextView tvInstructLightNotFlashing,
            @NonNull TextView tvInstructLightTips, @NonNull TextView tvNoAp, @NonNull TextView tvPlayPinCode,
            @NonNull TextView tvSelectApTitle, @NonNull TextView tvStep1, @NonNull TextView tvStep1Reset,
            @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull TextView tvStep4,
            @NonNull TextView tvTopTips, @NonNull TextView tvTopTitle,
            @NonNull TextView tvWpsTimeoutDescContent, @NonNull TextView tvWpsTimeoutDescTitle,
            @NonNull TextView tvWpsTopTips, @NonNull TextView tvWpsTopTitle,
            @NonNull TextView tvWpsTryAgain, @NonNull View viewSplitBottom, @NonNull View viewSplitConfig,
            @NonNull View viewSplitTop) {
        // The assignments only copy references, so the binding and the view tree share the same
        // view objects. Changes made through a field show up in the live layout, and the order of
        // these assignments has no effect.
        this.rootView = rootView;
        this.btnConnectAp = btnConnectAp;
        this.btnInstructLightFlashing = btnInstructLightFlashing;
        this.clAddDeviceExistLayout = clAddDeviceExistLayout;
        this.clAndroid10ApConnectLayout = clAndroid10ApConnectLayout;
        this.clWpsLayout = clWpsLayout;
        this.clWpsTipsIv = clWpsTipsIv;
        this.commonTopBar = commonTopBar;
        this.configLayout = configLayout;
        this.customPinCodeView = customPinCodeView;
        this.enterDeviceId = enterDeviceId;
        this.ibtRefreshAp = ibtRefreshAp;
        this.ivConnectApTips = ivConnectApTips;
        this.ivIconContent = ivIconContent;
        this.ivInstructLightTips = ivInstructLightTips;
        this.ivLightNotFlashingTips1 = ivLightNotFlashingTips1;
        this.ivLightNotFlashingTips2 = ivLightNotFlashingTips2;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.ivStep3 = ivStep3;
        this.ivWpsTimeout = ivWpsTimeout;
        this.ivWpsTips = ivWpsTips;
        this.llApAndWifiList = llApAndWifiList;
        this.llBottom = llBottom;
        this.llConnectLayout = llConnectLayout;
        this.llLightNotFlashing = llLightNotFlashing;
        this.llPinCode = llPinCode;
        this.llResetDevice = llResetDevice;
        this.llSelectApTitle = llSelectApTitle;
        this.llTop = llTop;
        this.llWpsBottom = llWpsBottom;
        this.rvApAndWifi = rvApAndWifi;
        this.svLightNotFlashing = svLightNotFlashing;
        this.svPinCodeLayout = svPinCodeLayout;
        this.tvConfirmPinCode = tvConfirmPinCode;
        this.tvConnectApTips = tvConnectApTips;
        this.tvDeviceName = tvDeviceName;
        this.tvInstructLightNotFlashing = tvInstructLightNotFlashing;
        this.tvInstructLightTips = tvInstructLightTips;
        this.tvNoAp = tvNoAp;
        this.tvPlayPinCode = tvPlayPinCode;
        this.tvSelectApTitle = tvSelectApTitle;
        this.tvStep1 = tvStep1;
        this.tvStep1Reset = tvStep1Reset;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
        this.tvTopTips = tvTopTips;
        this.tvTopTitle = tvTopTitle;
        this.tvWpsTimeoutDescContent = tvWpsTimeoutDescContent;
        this.tvWpsTimeoutDescTitle = tvWpsTimeoutDescTitle;
        this.tvWpsTopTips = tvWpsTopTips;
        this.tvWpsTopTitle = tvWpsTopTitle;
        this.tvWpsTryAgain = tvWpsTryAgain;
        this.viewSplitBottom = viewSplitBottom;
        this.viewSplitConfig = viewSplitConfig;
        this.viewSplitTop = viewSplitTop;
    }

    /**
     * Java's covariant return types let this narrow ViewBinding's View return to LinearLayout.
     * Callers get LinearLayout methods without a cast, and the object returned is the one bind was
     * given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching. The root is therefore inflated without
     * LayoutParams built from a parent and is not placed in any hierarchy; the caller has to add
     * it.
     */
    @NonNull
    public static FragmentAddDeviceApBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView on it.
     */
    @NonNull
    public static FragmentAddDeviceApBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Passing parent
        // still lets LayoutInflater build LayoutParams for the root from parent, and with false
        // the call returns the inflated root itself rather than parent, which is the view bind
        // needs.
        View root = inflater.inflate(R.layout.fragment_add_device_ap, parent, false);
        // Attaching happens before bind. If bind then throws because an id is missing, the
        // inflated root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the inflated root rather than parent keeps every lookup inside the new tree. If
        // parent already held another view with one of these ids, a lookup on parent could return
        // that view instead.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds these ids, not only one produced by inflate. findViewById
     * checks the view itself and its descendants, and the root must be a LinearLayout for the cast
     * at the end. Each lookup sits inside the previous one's null check, so ids are checked
     * strictly in the order written.
     */
    @NonNull
    public static FragmentAddDeviceApBinding bind(@NonNull View rootView) {
        // id is reused for every lookup. When a check fails and control falls out of the nesting,
        // it still holds the id that was not found, which the throw at the end uses for its
        // message.
        int id = R.id.btn_connect_ap;
        // findViewById is generic, so its result is cast to the variable's type right here. A view
        // of the wrong class under an id throws ClassCastException at the assignment, before any
        // null check runs.
        Button btnConnectAp = rootView.findViewById(id);
        // None of these ifs has an else branch. A null anywhere skips every later lookup and flows
        // straight to the throw; for example, a null here leaves the other 55 ids unchecked.
        if (btnConnectAp != null) {
            id = R.id.btn_instruct_light_flashing;
            Button btnInstructLightFlashing = rootView.findViewById(id);
            if (btnInstructLightFlashing != null) {
                id = R.id.cl_add_device_exist_layout;
                // The first of four ConstraintLayout lookups. Their ids must resolve to
                // ConstraintLayout or a subclass of it, not to another ViewGroup.
                ConstraintLayout clAddDeviceExistLayout = rootView.findViewById(id);
                if (clAddDeviceExistLayout != null) {
                    id = R.id.cl_android10_ap_connect_layout;
                    ConstraintLayout clAndroid10ApConnectLayout = rootView.findViewById(id);
                    if (clAndroid10ApConnectLayout != null) {
                        id = R.id.cl_wps_layout;
                        ConstraintLayout clWpsLayout = rootView.findViewById(id);
                        if (clWpsLayout != null) {
                            id = R.id.cl_wps_tips_iv;
                            ConstraintLayout clWpsTipsIv = rootView.findViewById(id);
                            if (clWpsTipsIv != null) {
                                id = R.id.common_top_bar;
                                // Included layouts are looked up as plain View because only their
                                // presence is checked here. Once found, the view is handed to the
                                // nested binding's bind before the next id is tried.
                                View commonTopBarView = rootView.findViewById(id);
                                if (commonTopBarView != null) {
                                    // commonTopBar exists only as a local inside this branch. It
                                    // is carried through the rest of the nesting and reaches a
                                    // field only through the constructor call at the end.
                                    CommonTopBarWithoutDividerBinding commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBarView);
                                    id = R.id.config_layout;
                                    // If config_layout is missing, commonTopBar has already been
                                    // built and is simply dropped, because the throw happens
                                    // before any binding object exists.
                                    View configLayoutView = rootView.findViewById(id);
                                    if (configLayoutView != null) {
                                        CommonAddDeviceConfigLayoutBinding configLayout = CommonAddDeviceConfigLayoutBinding.bind(configLayoutView);
                                        id = R.id.custom_pin_code_view;
                                        // The result is cast to CustomPinCodeView at this
                                        // assignment, so a plain View under
                                        // R.id.custom_pin_code_view fails here with
                                        // ClassCastException.
                                        CustomPinCodeView customPinCodeView = rootView.findViewById(id);
                                        if (customPinCodeView != null) {
                                            id = R.id.enter_device_id;
                                            View enterDeviceIdView = rootView.findViewById(id);
                                            if (enterDeviceIdView != null) {
                                                // The last of the three included layouts in lookup
                                                // order. Every lookup after this one stores the
                                                // found view directly.
                                                LayoutCommonManualEnterDeviceIdBinding enterDeviceId = LayoutCommonManualEnterDeviceIdBinding.bind(enterDeviceIdView);
                                                id = R.id.ibt_refresh_ap;
                                                // The assignment requires an ImageButton. An
                                                // ImageView that is not an ImageButton under
                                                // R.id.ibt_refresh_ap throws here instead of
                                                // reaching the missing-view path.
                                                ImageButton ibtRefreshAp = rootView.findViewById(id);
                                                if (ibtRefreshAp != null) {
                                                    id = R.id.iv_connect_ap_tips;
                                                    ImageView ivConnectApTips = rootView.findViewById(id);
                                                    if (ivConnectApTips != null) {
                                                        id = R.id.iv_icon_content;
                                                        ImageView ivIconContent = rootView.findViewById(id);
                                                        if (ivIconContent != null) {
                                                            id = R.id.iv_instruct_light_tips;
                                                            ImageView ivInstructLightTips = rootView.findViewById(id);
                                                            if (ivInstructLightTips != null) {
                                                                id = R.id.iv_light_not_flashing_tips1;
                                                                ImageView ivLightNotFlashingTips1 = rootView.findViewById(id);
                                                                if (ivLightNotFlashingTips1 != null) {
                                                                    id = R.id.iv_light_not_flashing_tips2;
                                                                    ImageView ivLightNotFlashingTips2 = rootView.findViewById(id);
                                                                    if (ivLightNotFlashingTips2 != null) {
                                                                        id = R.id.iv_step_1;
                                                                        // The three step images are checked one by one. A
                                                                        // layout carrying only iv_step_1 and iv_step_2 gets
                                                                        // past both and fails at iv_step_3, and that id is
                                                                        // the one named in the message.
                                                                        ImageView ivStep1 = rootView.findViewById(id);
                                                                        if (ivStep1 != null) {
                                                                            id = R.id.iv_step_2;
                                                                            ImageView ivStep2 = rootView.findViewById(id);
                                                                            if (ivStep2 != null) {
                                                                                id = R.id.iv_step_3;
                                                                                ImageView ivStep3 = rootView.findViewById(id);
                                                                                if (ivStep3 != null) {
                                                                                    id = R.id.iv_wps_timeout;
                                                                                    ImageView ivWpsTimeout = rootView.findViewById(id);
                                                                                    if (ivWpsTimeout != null) {
                                                                                        id = R.id.iv_wps_tips;
                                                                                        // Assigning to CustomRoundAngleImageView casts the
                                                                                        // found view. A plain ImageView under
                                                                                        // R.id.iv_wps_tips throws ClassCastException here
                                                                                        // rather than reaching the throw at the end.
                                                                                        CustomRoundAngleImageView ivWpsTips = rootView.findViewById(id);
                                                                                        if (ivWpsTips != null) {
                                                                                            id = R.id.ll_ap_and_wifi_list;
                                                                                            LinearLayout llApAndWifiList = rootView.findViewById(id);
                                                                                            if (llApAndWifiList != null) {
                                                                                                id = R.id.ll_bottom;
                                                                                                LinearLayout llBottom = rootView.findViewById(id);
                                                                                                if (llBottom != null) {
                                                                                                    id = R.id.ll_connect_layout;
                                                                                                    // A RelativeLayout is required under
                                                                                                    // R.id.ll_connect_layout. A LinearLayout there fails
                                                                                                    // the cast even though the neighbouring ll ids are
                                                                                                    // LinearLayouts.
                                                                                                    RelativeLayout llConnectLayout = rootView.findViewById(id);
                                                                                                    if (llConnectLayout != null) {
                                                                                                        id = R.id.ll_light_not_flashing;
                                                                                                        LinearLayout llLightNotFlashing = rootView.findViewById(id);
                                                                                                        if (llLightNotFlashing != null) {
                                                                                                            id = R.id.ll_pin_code;
                                                                                                            LinearLayout llPinCode = rootView.findViewById(id);
                                                                                                            if (llPinCode != null) {
                                                                                                                id = R.id.ll_reset_device;
                                                                                                                LinearLayout llResetDevice = rootView.findViewById(id);
                                                                                                                if (llResetDevice != null) {
                                                                                                                    id = R.id.ll_select_ap_title;
                                                                                                                    LinearLayout llSelectApTitle = rootView.findViewById(id);
                                                                                                                    if (llSelectApTitle != null) {
                                                                                                                        id = R.id.ll_top;
                                                                                                                        LinearLayout llTop = rootView.findViewById(id);
                                                                                                                        if (llTop != null) {
                                                                                                                            id = R.id.ll_wps_bottom;
                                                                                                                            LinearLayout llWpsBottom = rootView.findViewById(id);
                                                                                                                            if (llWpsBottom != null) {
                                                                                                                                id = R.id.rv_ap_and_wifi;
                                                                                                                                // The target type is androidx RecyclerView, so the
                                                                                                                                // view under R.id.rv_ap_and_wifi must be that class
                                                                                                                                // or a subclass of it.
                                                                                                                                RecyclerView rvApAndWifi = rootView.findViewById(id);
                                                                                                                                if (rvApAndWifi != null) {
                                                                                                                                    id = R.id.sv_light_not_flashing;
                                                                                                                                    // Both ScrollView lookups need
                                                                                                                                    // android.widget.ScrollView or a subclass of it; a
                                                                                                                                    // view of any other class under these ids fails the
                                                                                                                                    // cast.
                                                                                                                                    ScrollView svLightNotFlashing = rootView.findViewById(id);
                                                                                                                                    if (svLightNotFlashing != null) {
                                                                                                                                        id = R.id.sv_pin_code_layout;
                                                                                                                                        ScrollView svPinCodeLayout = rootView.findViewById(id);
                                                                                                                                        if (svPinCodeLayout != null) {
                                                                                                                                            id = R.id.tv_confirm_pin_code;
                                                                                                                                            // The first of twenty TextView lookups. Any TextView
                                                                                                                                            // subclass, Button included, satisfies the
                                                                                                                                            // assignment for these ids.
                                                                                                                                            TextView tvConfirmPinCode = rootView.findViewById(id);
                                                                                                                                            if (tvConfirmPinCode != null) {
                                                                                                                                                id = R.id.tv_connect_ap_tips;
                                                                                                                                                TextView tvConnectApTips = rootView.findViewById(id);
                                                                                                                                                if (tvConnectApTips != null) {
                                                                                                                                                    id = R.id.tv_device_name;
                                                                                                                                                    TextView tvDeviceName = rootView.findViewById(id);
                                                                                                                                                    if (tvDeviceName != null) {
                                                                                                                                                        id = R.id.tv_instruct_light_not_flashing;
                                                                                                                                                        TextView tvInstructLightNotFlashing = rootView.findViewById(id);
                                                                                                                                                        if (tvInstructLightNotFlashing != null) {
                                                                                                                                                            id = R.id.tv_instruct_light_tips;
                                                                                                                                                            TextView tvInstructLightTips = rootView.findViewById(id);
                                                                                                                                                            if (tvInstructLightTips != null) {
                                                                                                                                                                id = R.id.tv_no_ap;
                                                                                                                                                                TextView tvNoAp = rootView.findViewById(id);
                                                                                                                                                                if (tvNoAp != null) {
                                                                                                                                                                    id = R.id.tv_play_pin_code;
                                                                                                                                                                    TextView tvPlayPinCode = rootView.findViewById(id);
                                                                                                                                                                    if (tvPlayPinCode != null) {
                                                                                                                                                                        id = R.id.tv_select_ap_title;
                                                                                                                                                                        TextView tvSelectApTitle = rootView.findViewById(id);
                                                                                                                                                                        if (tvSelectApTitle != null) {
                                                                                                                                                                            id = R.id.tv_step_1;
                                                                                                                                                                            TextView tvStep1 = rootView.findViewById(id);
                                                                                                                                                                            if (tvStep1 != null) {
                                                                                                                                                                                id = R.id.tv_step_1_reset;
                                                                                                                                                                                // tv_step_1 and tv_step_1_reset are separate ids. A
                                                                                                                                                                                // layout that carries only one of them fails at the
                                                                                                                                                                                // other.
                                                                                                                                                                                TextView tvStep1Reset = rootView.findViewById(id);
                                                                                                                                                                                if (tvStep1Reset != null) {
                                                                                                                                                                                    id = R.id.tv_step_2;
                                                                                                                                                                                    TextView tvStep2 = rootView.findViewById(id);
                                                                                                                                                                                    if (tvStep2 != null) {
                                                                                                                                                                                        id = R.id.tv_step_3;
                                                                                                                                                                                        TextView tvStep3 = rootView.findViewById(id);
                                                                                                                                                                                        if (tvStep3 != null) {
                                                                                                                                                                                            id = R.id.tv_step_4;
                                                                                                                                                                                            // There is a fourth step TextView but only three
                                                                                                                                                                                            // step ImageViews. Each id is checked on its own, so
                                                                                                                                                                                            // the counts of the two groups do not have to match.
                                                                                                                                                                                            TextView tvStep4 = rootView.findViewById(id);
                                                                                                                                                                                            if (tvStep4 != null) {
                                                                                                                                                                                                id = R.id.tv_top_tips;
                                                                                                                                                                                                TextView tvTopTips = rootView.findViewById(id);
                                                                                                                                                                                                if (tvTopTips != null) {
                                                                                                                                                                                                    id = R.id.tv_top_title;
                                                                                                                                                                                                    TextView tvTopTitle = rootView.findViewById(id);
                                                                                                                                                                                                    if (tvTopTitle != null) {
                                                                                                                                                                                                        id = R.id.tv_wps_timeout_desc_content;
                                                                                                                                                                                                        TextView tvWpsTimeoutDescContent = rootView.findViewById(id);
                                                                                                                                                                                                        if (tvWpsTimeoutDescContent != null) {
                                                                                                                                                                                                            id = R.id.tv_wps_timeout_desc_title;
                                                                                                                                                                                                            TextView tvWpsTimeoutDescTitle = rootView.findViewById(id);
                                                                                                                                                                                                            if (tvWpsTimeoutDescTitle != null) {
                                                                                                                                                                                                                id = R.id.tv_wps_top_tips;
                                                                                                                                                                                                                TextView tvWpsTopTips = rootView.findViewById(id);
                                                                                                                                                                                                                if (tvWpsTopTips != null) {
                                                                                                                                                                                                                    id = R.id.tv_wps_top_title;
                                                                                                                                                                                                                    TextView tvWpsTopTitle = rootView.findViewById(id);
                                                                                                                                                                                                                    if (tvWpsTopTitle != null) {
                                                                                                                                                                                                                        id = R.id.tv_wps_try_again;
                                                                                                                                                                                                                        TextView tvWpsTryAgain = rootView.findViewById(id);
                                                                                                                                                                                                                        if (tvWpsTryAgain != null) {
                                                                                                                                                                                                                            id = R.id.view_split_bottom;
                                                                                                                                                                                                                            // From here on the targets are typed View. These
                                                                                                                                                                                                                            // last three checks can fail only because a view is
                                                                                                                                                                                                                            // missing, never because of its class.
                                                                                                                                                                                                                            View viewSplitBottom = rootView.findViewById(id);
                                                                                                                                                                                                                            if (viewSplitBottom != null) {
                                                                                                                                                                                                                                id = R.id.view_split_config;
                                                                                                                                                                                                                                View viewSplitConfig = rootView.findViewById(id);
                                                                                                                                                                                                                                if (viewSplitConfig != null) {
                                                                                                                                                                                                                                    id = R.id.view_split_top;
                                                                                                                                                                                                                                    // The last of the 56 lookups. When it succeeds,
                                                                                                                                                                                                                                    // every local needed by the constructor is in scope
                                                                                                                                                                                                                                    // and non-null.
                                                                                                                                                                                                                                    View viewSplitTop = rootView.findViewById(id);
                                                                                                                                                                                                                                    if (viewSplitTop != null) {
                                                                                                                                                                                                                                        // Reached only when all 56 lookups returned
                                                                                                                                                                                                                                        // non-null. The cast of rootView to LinearLayout
                                                                                                                                                                                                                                        // comes last, so a root of another class throws
                                                                                                                                                                                                                                        // ClassCastException only after every child lookup
                                                                                                                                                                                                                                        // has passed, never the missing-view exception.
                                                                                                                                                                                                                                        // Arguments must follow the constructor's parameter
                                                                                                                                                                                                                                        // order, which matches the field order.
                                                                                                                                                                                                                                        return new FragmentAddDeviceApBinding((LinearLayout) rootView, btnConnectAp,
                                                                                                                                                                                                                                                btnInstructLightFlashing, clAddDeviceExistLayout,
                                                                                                                                                                                                                                                clAndroid10ApConnectLayout, clWpsLayout, clWpsTipsIv, commonTopBar, configLayout,
                                                                                                                                                                                                                                                customPinCodeView, enterDeviceId, ibtRefreshAp, ivConnectApTips,
                                                                                                                                                                                                                                                ivIconContent, ivInstructLightTips, ivLightNotFlashingTips1,
                                                                                                                                                                                                                                                ivLightNotFlashingTips2, ivStep1, ivStep2, ivStep3, ivWpsTimeout, ivWpsTips,
                                                                                                                                                                                                                                                llApAndWifiList, llBottom, llConnectLayout, llLightNotFlashing, llPinCode,
                                                                                                                                                                                                                                                llResetDevice, llSelectApTitle, llTop, llWpsBottom, rvApAndWifi,
                                                                                                                                                                                                                                                svLightNotFlashing, svPinCodeLayout, tvConfirmPinCode, tvConnectApTips,
                                                                                                                                                                                                                                                tvDeviceName, tvInstructLightNotFlashing, tvInstructLightTips, tvNoAp,
                                                                                                                                                                                                                                                tvPlayPinCode, tvSelectApTitle, tvStep1, tvStep1Reset, tvStep2, tvStep3,
                                                                                                                                                                                                                                                tvStep4, tvTopTips, tvTopTitle, tvWpsTimeoutDescContent,
                                                                                                                                                                                                                                                tvWpsTimeoutDescTitle, tvWpsTopTips, tvWpsTopTitle, tvWpsTryAgain,
                                                                                                                                                                                                                                                viewSplitBottom, viewSplitConfig, viewSplitTop);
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
        // Reached whenever any check fails, since the only return is inside the innermost branch.
        // For example, if R.id.tv_no_ap is absent, lookups 1 to 38 succeed, id is set to
        // R.id.tv_no_ap and tvNoAp is null. Every enclosing if then ends without returning, and
        // the message becomes "Missing required view with ID: " followed by getResourceName's
        // package:type/entry form, ending in id/tv_no_ap. Throwing rather than returning null
        // means callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
