/*
 * Inflates or wraps the activity_cloud_storage layout and gives typed, direct access to its views,
 * so callers need no repeated findViewById lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up each required id under that root in a fixed order,
 * wraps the three included sub-layouts in their own binding objects, and passes everything to the
 * private constructor. The result holds only final references, so it reflects the tree as it was
 * at bind time. If any required id is absent, bind stops at the first one and throws a
 * NullPointerException naming that resource, so a partly filled binding is never returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.ralnoto.bjaf.ui.textview.AutoTextView;

/**
 * Each instance pairs one root LinearLayout with references to views in its tree. Instances come
 * only from bind, because the constructor is private, and no field changes after construction.
 */
public final class ActivityCloudStorageBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot. bind casts the supplied root to LinearLayout before
     * storing it, so the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Every public view field is non-null once the object exists, since bind returns only after
     * each lookup has succeeded. Each field refers to rootView or a view found beneath it.
     */
    @NonNull
    public final Button btnCloudServiceRenewThePackage;
    @NonNull
    public final Button btnGoToMall;
    @NonNull
    public final Button btnSearchRec;
    @NonNull
    public final CheckBox cbCloudServiceBindSwitch;
    @NonNull
    public final CheckBox cbCloudServiceOpenSmsServiceSwitch;
    /**
     * Holds a binding for an included layout rather than the raw view. bind looks up the include's
     * root by id and passes it to CommonLoadingFailureLayoutBinding.bind, so the included layout's
     * own views are reached through this object.
     */
    @NonNull
    public final CommonLoadingFailureLayoutBinding clLoadingFailureLayout;
    @NonNull
    public final ConstraintLayout clSearchRecInfoLayout;
    @NonNull
    public final ConstraintLayout clSearchRecSelectDateLayout;
    @NonNull
    public final ConstraintLayout clWithoutCloudStoragePlanLayout;
    @NonNull
    public final ImageView ivCloudServiceSearchRecordArrow;
    @NonNull
    public final ImageView ivCloudServiceSearchRecordArrow3;
    @NonNull
    public final ImageView ivCloudServiceSearchRecordArrow4;
    @NonNull
    public final LinearLayout llCloudServiceSearchRecLayout;
    @NonNull
    public final LinearLayout llSelectCloudStoragePlanLayout;
    @NonNull
    public final LinearLayout llSelectDeviceLayout;
    @NonNull
    public final RelativeLayout rlCloudServiceSmsServiceSetting;
    /**
     * Like clLoadingFailureLayout, this is a nested binding built from the view found under
     * rl_cloud_service_top_bar, not the view itself.
     */
    @NonNull
    public final CommonTopBarBinding rlCloudServiceTopBar;
    @NonNull
    public final RelativeLayout rlCloudStorageSearchRec;
    @NonNull
    public final ConstraintLayout rlSearchRecBeginTimeLayout;
    @NonNull
    public final ConstraintLayout rlSearchRecEndTimeLayout;
    @NonNull
    public final RecyclerView rvCloudStoragePlanList;
    @NonNull
    public final RecyclerView rvCloudStoragePlanNotBindList;
    @NonNull
    public final RecyclerView rvCloudStorageRecList;
    @NonNull
    public final RecyclerView rvSelectDeviceList;
    @NonNull
    public final ScrollView svCloudStoragePlanInfoLayout;
    /**
     * Typed as the project's AutoTextView, so the view at tv_buy_cloud_storage_plan must be that
     * class or a subclass. Otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final AutoTextView tvBuyCloudStoragePlan;
    @NonNull
    public final TextView tvCloudStoragePlanEffectiveTime;
    @NonNull
    public final TextView tvCloudStoragePlanIntroduce;
    @NonNull
    public final TextView tvCloudStoragePlanName;
    @NonNull
    public final TextView tvCloudStorageSearchRecDeviceid;
    @NonNull
    public final TextView txtCloudServiceDayCount;
    @NonNull
    public final TextView txtCloudServicePackageEffectiveEndTime;
    @NonNull
    public final TextView txtCloudServicePackageEffectiveStartTime;
    @NonNull
    public final TextView txtCloudServicePackageFunction;
    @NonNull
    public final TextView txtCloudServicePackageName;
    @NonNull
    public final TextView txtCloudServiceRecDate;
    @NonNull
    public final TextView txtCloudServiceRecEndtime;
    @NonNull
    public final TextView txtCloudServiceRecStarttime;
    /**
     * Typed as plain View, so bind accepts any view class under view_sms_service_line and only
     * checks that one exists.
     */
    @NonNull
    public final View viewSmsServiceLine;
    /**
     * The third nested binding, built in bind by passing the view found at without_device_layout
     * to CommonWithoutDeviceSelectBinding.bind.
     */
    @NonNull
    public final CommonWithoutDeviceSelectBinding withoutDeviceLayout;

    /**
     * Arguments arrive in the order bind passes them and are stored unchanged. Adding a view means
     * adding a field, a parameter here and a lookup in bind, with positions kept aligned. Many
     * parameters share a type, such as the fourteen TextViews, so a swapped pair would still
     * compile and bind the wrong views.
     */
    private ActivityCloudStorageBinding(@NonNull LinearLayout rootView, @NonNull Button btnCloudServiceRenewThePackage, @NonNull Button btnGoToMall, @NonNull Button btnSearchRec, @NonNull CheckBox cbCloudServiceBindSwitch, @NonNull CheckBox cbCloudServiceOpenSmsServiceSwitch, @NonNull CommonLoadingFailureLayoutBinding clLoadingFailureLayout, @NonNull ConstraintLayout clSearchRecInfoLayout, @NonNull ConstraintLayout clSearchRecSelectDateLayout, @NonNull ConstraintLayout clWithoutCloudStoragePlanLayout, @NonNull ImageView ivCloudServiceSearchRecordArrow, @NonNull ImageView ivCloudServiceSearchRecordArrow3, @NonNull ImageView ivCloudServiceSearchRecordArrow4, @NonNull LinearLayout llCloudServiceSearchRecLayout, @NonNull LinearLayout llSelectCloudStoragePlanLayout, @NonNull LinearLayout llSelectDeviceLayout, @NonNull RelativeLayout rlCloudServiceSmsServiceSetting, @NonNull CommonTopBarBinding rlCloudServiceTopBar, @NonNull RelativeLayout rlCloudStorageSearchRec, @NonNull ConstraintLayout rlSearchRecBeginTimeLayout, @NonNull ConstraintLayout rlSearchRecEndTimeLayout, @NonNull RecyclerView rvCloudStoragePlanList, @NonNull RecyclerView rvCloudStoragePlanNotBindList, @NonNull RecyclerView rvCloudStorageRecList, @NonNull RecyclerView rvSelectDeviceList, @NonNull ScrollView svCloudStoragePlanInfoLayout, @NonNull AutoTextView tvBuyCloudStoragePlan, @NonNull TextView tvCloudStoragePlanEffectiveTime, @NonNull TextView tvCloudStoragePlanIntroduce, @NonNull TextView tvCloudStoragePlanName, @NonNull TextView tvCloudStorageSearchRecDeviceid, @NonNull TextView txtCloudServiceDayCount, @NonNull TextView txtCloudServicePackageEffectiveEndTime, @NonNull TextView txtCloudServicePackageEffectiveStartTime, @NonNull TextView txtCloudServicePackageFunction, @NonNull TextView txtCloudServicePackageName, @NonNull TextView txtCloudServiceRecDate, @NonNull TextView txtCloudServiceRecEndtime, @NonNull TextView txtCloudServiceRecStarttime, @NonNull View viewSmsServiceLine, @NonNull CommonWithoutDeviceSelectBinding withoutDeviceLayout) {
        this.rootView = rootView;
        this.btnCloudServiceRenewThePackage = btnCloudServiceRenewThePackage;
        this.btnGoToMall = btnGoToMall;
        this.btnSearchRec = btnSearchRec;
        this.cbCloudServiceBindSwitch = cbCloudServiceBindSwitch;
        this.cbCloudServiceOpenSmsServiceSwitch = cbCloudServiceOpenSmsServiceSwitch;
        this.clLoadingFailureLayout = clLoadingFailureLayout;
        this.clSearchRecInfoLayout = clSearchRecInfoLayout;
        this.clSearchRecSelectDateLayout = clSearchRecSelectDateLayout;
        this.clWithoutCloudStoragePlanLayout = clWithoutCloudStoragePlanLayout;
        this.ivCloudServiceSearchRecordArrow = ivCloudServiceSearchRecordArrow;
        this.ivCloudServiceSearchRecordArrow3 = ivCloudServiceSearchRecordArrow3;
        this.ivCloudServiceSearchRecordArrow4 = ivCloudServiceSearchRecordArrow4;
        this.llCloudServiceSearchRecLayout = llCloudServiceSearchRecLayout;
        this.llSelectCloudStoragePlanLayout = llSelectCloudStoragePlanLayout;
        this.llSelectDeviceLayout = llSelectDeviceLayout;
        this.rlCloudServiceSmsServiceSetting = rlCloudServiceSmsServiceSetting;
        this.rlCloudServiceTopBar = rlCloudServiceTopBar;
        this.rlCloudStorageSearchRec = rlCloudStorageSearchRec;
        this.rlSearchRecBeginTimeLayout = rlSearchRecBeginTimeLayout;
        this.rlSearchRecEndTimeLayout = rlSearchRecEndTimeLayout;
        this.rvCloudStoragePlanList = rvCloudStoragePlanList;
        this.rvCloudStoragePlanNotBindList = rvCloudStoragePlanNotBindList;
        this.rvCloudStorageRecList = rvCloudStorageRecList;
        this.rvSelectDeviceList = rvSelectDeviceList;
        this.svCloudStoragePlanInfoLayout = svCloudStoragePlanInfoLayout;
        this.tvBuyCloudStoragePlan = tvBuyCloudStoragePlan;
        this.tvCloudStoragePlanEffectiveTime = tvCloudStoragePlanEffectiveTime;
        this.tvCloudStoragePlanIntroduce = tvCloudStoragePlanIntroduce;
        this.tvCloudStoragePlanName = tvCloudStoragePlanName;
        this.tvCloudStorageSearchRecDeviceid = tvCloudStorageSearchRecDeviceid;
        this.txtCloudServiceDayCount = txtCloudServiceDayCount;
        this.txtCloudServicePackageEffectiveEndTime = txtCloudServicePackageEffectiveEndTime;
        this.txtCloudServicePackageEffectiveStartTime = txtCloudServicePackageEffectiveStartTime;
        this.txtCloudServicePackageFunction = txtCloudServicePackageFunction;
        this.txtCloudServicePackageName = txtCloudServicePackageName;
        this.txtCloudServiceRecDate = txtCloudServiceRecDate;
        this.txtCloudServiceRecEndtime = txtCloudServiceRecEndtime;
        this.txtCloudServiceRecStarttime = txtCloudServiceRecStarttime;
        this.viewSmsServiceLine = viewSmsServiceLine;
        this.withoutDeviceLayout = withoutDeviceLayout;
    }

    /**
     * Returns the same LinearLayout instance on every call, narrowing the View return type
     * declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater creates no
     * LayoutParams for the root, so the layout_ attributes on the layout's root are not applied
     * here.
     */
    @NonNull
    public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView; a null parent with true throws NullPointerException there. With a non-null
     * parent and false, the parent only supplies LayoutParams for the root.
     */
    @NonNull
    public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root. With
        // true, LayoutInflater returns the parent instead, and bind would receive the parent as
        // its root.
        View root = inflater.inflate(R.layout.activity_cloud_storage, parent, false);
        if (attachToParent) {
            // Attaching after inflation, with the LayoutParams the inflater built from parent,
            // matches inflating with attachment while still returning the layout root.
            parent.addView(root);
        }
        // Binding happens after any attachment, and bind searches only under root, so the lookups
        // find the same views whether or not the root was attached.
        return bind(root);
    }

    /**
     * Can also be called directly on a view tree inflated elsewhere, as long as its root is a
     * LinearLayout holding every id below. Nothing is inflated here.
     */
    @NonNull
    public static ActivityCloudStorageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        // Lookups run in field order, and each one assigns id before searching. When several ids
        // are absent, the exception names the first in this sequence. For example, if both
        // btn_go_to_mall and btn_search_rec are missing, the break happens at btn_go_to_mall and
        // the message names that id.
        missingId: {
            id = R.id.btn_cloud_service_renew_the_package;
            // findViewById searches rootView and all its descendants, including rootView itself.
            // Its generic result is cast to the declared type on assignment, so a view of another
            // class under this id throws ClassCastException instead of taking the break path.
            Button btnCloudServiceRenewThePackage = rootView.findViewById(id);
            if (btnCloudServiceRenewThePackage == null) {
                break missingId;
            }

            id = R.id.btn_go_to_mall;
            Button btnGoToMall = rootView.findViewById(id);
            if (btnGoToMall == null) {
                break missingId;
            }

            id = R.id.btn_search_rec;
            Button btnSearchRec = rootView.findViewById(id);
            if (btnSearchRec == null) {
                break missingId;
            }

            id = R.id.cb_cloud_service_bind_switch;
            CheckBox cbCloudServiceBindSwitch = rootView.findViewById(id);
            if (cbCloudServiceBindSwitch == null) {
                break missingId;
            }

            id = R.id.cb_cloud_service_open_sms_service_switch;
            CheckBox cbCloudServiceOpenSmsServiceSwitch = rootView.findViewById(id);
            if (cbCloudServiceOpenSmsServiceSwitch == null) {
                break missingId;
            }

            id = R.id.cl_loading_failure_layout;
            // Fetched as plain View because only the include's root is needed here. Typed access
            // to its children comes from the nested binding built next.
            View clLoadingFailureLayout = rootView.findViewById(id);
            if (clLoadingFailureLayout == null) {
                break missingId;
            }
            // Built right after the null check, so the nested bind only receives a view that was
            // found. Any exception it throws propagates out of this method unchanged and skips the
            // missing-id message below.
            CommonLoadingFailureLayoutBinding binding_clLoadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(clLoadingFailureLayout);

            id = R.id.cl_search_rec_info_layout;
            ConstraintLayout clSearchRecInfoLayout = rootView.findViewById(id);
            if (clSearchRecInfoLayout == null) {
                break missingId;
            }

            id = R.id.cl_search_rec_select_date_layout;
            ConstraintLayout clSearchRecSelectDateLayout = rootView.findViewById(id);
            if (clSearchRecSelectDateLayout == null) {
                break missingId;
            }

            id = R.id.cl_without_cloud_storage_plan_layout;
            ConstraintLayout clWithoutCloudStoragePlanLayout = rootView.findViewById(id);
            if (clWithoutCloudStoragePlanLayout == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_search_record_arrow;
            ImageView ivCloudServiceSearchRecordArrow = rootView.findViewById(id);
            if (ivCloudServiceSearchRecordArrow == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_search_record_arrow3;
            ImageView ivCloudServiceSearchRecordArrow3 = rootView.findViewById(id);
            if (ivCloudServiceSearchRecordArrow3 == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_search_record_arrow4;
            ImageView ivCloudServiceSearchRecordArrow4 = rootView.findViewById(id);
            if (ivCloudServiceSearchRecordArrow4 == null) {
                break missingId;
            }

            id = R.id.ll_cloud_service_search_rec_layout;
            LinearLayout llCloudServiceSearchRecLayout = rootView.findViewById(id);
            if (llCloudServiceSearchRecLayout == null) {
                break missingId;
            }

            id = R.id.ll_select_cloud_storage_plan_layout;
            LinearLayout llSelectCloudStoragePlanLayout = rootView.findViewById(id);
            if (llSelectCloudStoragePlanLayout == null) {
                break missingId;
            }

            id = R.id.ll_select_device_layout;
            LinearLayout llSelectDeviceLayout = rootView.findViewById(id);
            if (llSelectDeviceLayout == null) {
                break missingId;
            }

            id = R.id.rl_cloud_service_sms_service_setting;
            RelativeLayout rlCloudServiceSmsServiceSetting = rootView.findViewById(id);
            if (rlCloudServiceSmsServiceSetting == null) {
                break missingId;
            }

            id = R.id.rl_cloud_service_top_bar;
            View rlCloudServiceTopBar = rootView.findViewById(id);
            if (rlCloudServiceTopBar == null) {
                break missingId;
            }
            // Same pattern as the loading-failure include: the raw view is used only to build the
            // nested binding, which is what the constructor receives.
            CommonTopBarBinding binding_rlCloudServiceTopBar = CommonTopBarBinding.bind(rlCloudServiceTopBar);

            id = R.id.rl_cloud_storage_search_rec;
            RelativeLayout rlCloudStorageSearchRec = rootView.findViewById(id);
            if (rlCloudStorageSearchRec == null) {
                break missingId;
            }

            id = R.id.rl_search_rec_begin_time_layout;
            ConstraintLayout rlSearchRecBeginTimeLayout = rootView.findViewById(id);
            if (rlSearchRecBeginTimeLayout == null) {
                break missingId;
            }

            id = R.id.rl_search_rec_end_time_layout;
            ConstraintLayout rlSearchRecEndTimeLayout = rootView.findViewById(id);
            if (rlSearchRecEndTimeLayout == null) {
                break missingId;
            }

            // The four RecyclerViews are returned as found. No adapter or layout manager is set
            // here, so callers must configure them before they can show items.
            id = R.id.rv_cloud_storage_plan_list;
            RecyclerView rvCloudStoragePlanList = rootView.findViewById(id);
            if (rvCloudStoragePlanList == null) {
                break missingId;
            }

            id = R.id.rv_cloud_storage_plan_not_bind_list;
            RecyclerView rvCloudStoragePlanNotBindList = rootView.findViewById(id);
            if (rvCloudStoragePlanNotBindList == null) {
                break missingId;
            }

            id = R.id.rv_cloud_storage_rec_list;
            RecyclerView rvCloudStorageRecList = rootView.findViewById(id);
            if (rvCloudStorageRecList == null) {
                break missingId;
            }

            id = R.id.rv_select_device_list;
            RecyclerView rvSelectDeviceList = rootView.findViewById(id);
            if (rvSelectDeviceList == null) {
                break missingId;
            }

            id = R.id.sv_cloud_storage_plan_info_layout;
            ScrollView svCloudStoragePlanInfoLayout = rootView.findViewById(id);
            if (svCloudStoragePlanInfoLayout == null) {
                break missingId;
            }

            id = R.id.tv_buy_cloud_storage_plan;
            AutoTextView tvBuyCloudStoragePlan = rootView.findViewById(id);
            if (tvBuyCloudStoragePlan == null) {
                break missingId;
            }

            id = R.id.tv_cloud_storage_plan_effective_time;
            TextView tvCloudStoragePlanEffectiveTime = rootView.findViewById(id);
            if (tvCloudStoragePlanEffectiveTime == null) {
                break missingId;
            }

            id = R.id.tv_cloud_storage_plan_introduce;
            TextView tvCloudStoragePlanIntroduce = rootView.findViewById(id);
            if (tvCloudStoragePlanIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_cloud_storage_plan_name;
            TextView tvCloudStoragePlanName = rootView.findViewById(id);
            if (tvCloudStoragePlanName == null) {
                break missingId;
            }

            id = R.id.tv_cloud_storage_search_rec_deviceid;
            TextView tvCloudStorageSearchRecDeviceid = rootView.findViewById(id);
            if (tvCloudStorageSearchRecDeviceid == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_day_count;
            TextView txtCloudServiceDayCount = rootView.findViewById(id);
            if (txtCloudServiceDayCount == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_package_effective_end_time;
            TextView txtCloudServicePackageEffectiveEndTime = rootView.findViewById(id);
            if (txtCloudServicePackageEffectiveEndTime == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_package_effective_start_time;
            TextView txtCloudServicePackageEffectiveStartTime = rootView.findViewById(id);
            if (txtCloudServicePackageEffectiveStartTime == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_package_function;
            TextView txtCloudServicePackageFunction = rootView.findViewById(id);
            if (txtCloudServicePackageFunction == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_package_name;
            TextView txtCloudServicePackageName = rootView.findViewById(id);
            if (txtCloudServicePackageName == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_rec_date;
            TextView txtCloudServiceRecDate = rootView.findViewById(id);
            if (txtCloudServiceRecDate == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_rec_endtime;
            TextView txtCloudServiceRecEndtime = rootView.findViewById(id);
            if (txtCloudServiceRecEndtime == null) {
                break missingId;
            }

            id = R.id.txt_cloud_service_rec_starttime;
            TextView txtCloudServiceRecStarttime = rootView.findViewById(id);
            if (txtCloudServiceRecStarttime == null) {
                break missingId;
            }

            id = R.id.view_sms_service_line;
            View viewSmsServiceLine = rootView.findViewById(id);
            if (viewSmsServiceLine == null) {
                break missingId;
            }

            id = R.id.without_device_layout;
            View withoutDeviceLayout = rootView.findViewById(id);
            if (withoutDeviceLayout == null) {
                break missingId;
            }
            // Last lookup. Reaching the return below means every id was found, which is what makes
            // all fields non-null.
            CommonWithoutDeviceSelectBinding binding_withoutDeviceLayout = CommonWithoutDeviceSelectBinding.bind(withoutDeviceLayout);

            // This cast is the only type check on the root. A root of any other class throws
            // ClassCastException here, after all lookups have already succeeded.
            return new ActivityCloudStorageBinding((LinearLayout) rootView, btnCloudServiceRenewThePackage,
                    btnGoToMall, btnSearchRec, cbCloudServiceBindSwitch, cbCloudServiceOpenSmsServiceSwitch,
                    binding_clLoadingFailureLayout, clSearchRecInfoLayout, clSearchRecSelectDateLayout,
                    clWithoutCloudStoragePlanLayout, ivCloudServiceSearchRecordArrow, ivCloudServiceSearchRecordArrow3,
                    ivCloudServiceSearchRecordArrow4, llCloudServiceSearchRecLayout, llSelectCloudStoragePlanLayout,
                    llSelectDeviceLayout, rlCloudServiceSmsServiceSetting, binding_rlCloudServiceTopBar,
                    rlCloudStorageSearchRec, rlSearchRecBeginTimeLayout, rlSearchRecEndTimeLayout,
                    rvCloudStoragePlanList, rvCloudStoragePlanNotBindList, rvCloudStorageRecList, rvSelectDeviceList,
                    svCloudStoragePlanInfoLayout, tvBuyCloudStoragePlan, tvCloudStoragePlanEffectiveTime,
                    tvCloudStoragePlanIntroduce, tvCloudStoragePlanName, tvCloudStorageSearchRecDeviceid,
                    txtCloudServiceDayCount, txtCloudServicePackageEffectiveEndTime,
                    txtCloudServicePackageEffectiveStartTime, txtCloudServicePackageFunction,
                    txtCloudServicePackageName, txtCloudServiceRecDate, txtCloudServiceRecEndtime,
                    txtCloudServiceRecStarttime, viewSmsServiceLine, binding_withoutDeviceLayout);
        }
        // Reached only through a break, with id holding the absent resource. getResourceName
        // returns the full name in package:type/entry form, so a missing btn_go_to_mall yields a
        // name ending in id/btn_go_to_mall.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers are not forced to catch it. The
        // message joins the fixed prefix with that full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
