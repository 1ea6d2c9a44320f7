/*
 * Binds the views of the alarm time plan layout to typed fields so a fragment can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a root they inflated themselves.
 * bind looks up each required id under the root in a fixed order, stops at the first one that is
 * absent and throws with that id's resource name. Otherwise it passes all the views to the private
 * constructor, which stores them in final fields. An instance holds nothing but these references,
 * and getRoot hands back the top ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.ChunkTimeBar;
import com.ralnoto.bjaf.ui.CustomSwitchCompat;
import com.ralnoto.bjaf.ui.TextTimeLine;
import com.ralnoto.bjaf.ui.TimeTable;

public final class FragmentDeviceConfigSettingAlarmTimePlanBinding implements ViewBinding {
    /**
     * The top view of the inflated layout. It is kept private and exposed through getRoot, which
     * is what lets this class satisfy ViewBinding for code that works with any binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelectAllSwitch;

    @NonNull
    public final AppCompatCheckBox cbSyncToAllWeek;

    @NonNull
    public final ChunkTimeBar chunkTimeBar;

    @NonNull
    public final ConstraintLayout clAlarmChooseMulPeriod;

    @NonNull
    public final LinearLayout clAlarmPlanSetting;

    @NonNull
    public final Guideline glCenter;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout llAlarmChooseOnePeriod;

    @NonNull
    public final LinearLayout llAlarmPlanList;

    @NonNull
    public final LinearLayout llAlarmTimeTab;

    @NonNull
    public final LinearLayout llNotLegalLayout;

    @NonNull
    public final NestedScrollView nsvAlarmPlanSetting;

    @NonNull
    public final NestedScrollView nsvAlarmWeekdayPlanSetting;

    /**
     * Unlike the other fields, this holds a nested binding rather than a view. bind finds the
     * included layout's root as a plain View and wraps it with CommonTopBarForegroundBinding.bind,
     * so callers reach the top bar's children through this object.
     */
    @NonNull
    public final CommonTopBarForegroundBinding rlCommonTopBarNew;

    @NonNull
    public final RecyclerView rvAlarmPlanList;

    @NonNull
    public final RecyclerView rvAlarmSwitch;

    @NonNull
    public final RecyclerView rvAlarmType;

    @NonNull
    public final CustomSwitchCompat switchAlarmOn;

    @NonNull
    public final TabLayout tbWeekday;

    @NonNull
    public final TextTimeLine textTimeLine;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TimeTable timeTable;

    @NonNull
    public final TextView tvAlarmAllDay;

    @NonNull
    public final AppCompatTextView tvAlarmAllWeek;

    @NonNull
    public final TextView tvAlarmClose;

    @NonNull
    public final AppCompatTextView tvAlarmEightAm;

    @NonNull
    public final AppCompatTextView tvAlarmEightPm;

    @NonNull
    public final TextView tvAlarmOpen;

    @NonNull
    public final TextView tvAlarmPlan;

    @NonNull
    public final TextView tvAlarmState;

    @NonNull
    public final TextView tvDisableAlarmAllDay;

    @NonNull
    public final TextView tvFriday;

    @NonNull
    public final TextView tvMonday;

    @NonNull
    public final TextView tvOnePeriodAlarmType;

    @NonNull
    public final TextView tvSaturday;

    @NonNull
    public final TextView tvSunday;

    @NonNull
    public final TextView tvThursday;

    @NonNull
    public final TextView tvTimeRange;

    @NonNull
    public final TextView tvTimeRange1;

    @NonNull
    public final TextView tvTimeRange2;

    @NonNull
    public final TextView tvTuesday;

    @NonNull
    public final TextView tvWednesday;

    /**
     * Looked up with the plain View type, so a caller that needs a subclass method must cast it.
     */
    @NonNull
    public final View view;

    /**
     * The arguments are positional, and many share a type: more than twenty are TextView. Swapping
     * two of them in the call from bind would compile and silently wire the wrong widget to a
     * field, so any new parameter must be added in the same position in the constructor, the field
     * list and the call.
     */
    private FragmentDeviceConfigSettingAlarmTimePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox cbSelectAllSwitch, @NonNull AppCompatCheckBox cbSyncToAllWeek,
            @NonNull ChunkTimeBar chunkTimeBar, @NonNull ConstraintLayout clAlarmChooseMulPeriod,
            @NonNull LinearLayout clAlarmPlanSetting, @NonNull Guideline glCenter, @NonNull ImageView imageView5,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llAlarmChooseOnePeriod,
            @NonNull LinearLayout llAlarmPlanList, @NonNull LinearLayout llAlarmTimeTab,
            @NonNull LinearLayout llNotLegalLayout, @NonNull NestedScrollView nsvAlarmPlanSetting,
            @NonNull NestedScrollView nsvAlarmWeekdayPlanSetting,
            @NonNull CommonTopBarForegroundBinding rlCommonTopBarNew, @NonNull RecyclerView rvAlarmPlanList,
            @NonNull RecyclerView rvAlarmSwitch, @NonNull RecyclerView rvAlarmType,
            @NonNull CustomSwitchCompat switchAlarmOn, @NonNull TabLayout tbWeekday,
            @NonNull TextTimeLine textTimeLine, @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TimeTable timeTable,
            @NonNull TextView tvAlarmAllDay, @NonNull AppCompatTextView tvAlarmAllWeek,
            @NonNull TextView tvAlarmClose, @NonNull AppCompatTextView tvAlarmEightAm,
            @NonNull AppCompatTextView tvAlarmEightPm, @NonNull TextView tvAlarmOpen,
            @NonNull TextView tvAlarmPlan, @NonNull TextView tvAlarmState,
            @NonNull TextView tvDisableAlarmAllDay, @NonNull TextView tvFriday, @NonNull TextView tvMonday,
            @NonNull TextView tvOnePeriodAlarmType, @NonNull TextView tvSaturday, @NonNull TextView tvSunday,
            @NonNull TextView tvThursday, @NonNull TextView tvTimeRange, @NonNull TextView tvTimeRange1,
            @NonNull TextView tvTimeRange2, @NonNull TextView tvTuesday, @NonNull TextView tvWednesday,
            @NonNull View view) {
        // Stores each reference once. No field is reassigned later, so the binding always points
        // at the views found when it was created.
        this.rootView = rootView;
        this.cbSelectAllSwitch = cbSelectAllSwitch;
        this.cbSyncToAllWeek = cbSyncToAllWeek;
        this.chunkTimeBar = chunkTimeBar;
        this.clAlarmChooseMulPeriod = clAlarmChooseMulPeriod;
        this.clAlarmPlanSetting = clAlarmPlanSetting;
        this.glCenter = glCenter;
        this.imageView5 = imageView5;
        this.linearLayout2 = linearLayout2;
        this.llAlarmChooseOnePeriod = llAlarmChooseOnePeriod;
        this.llAlarmPlanList = llAlarmPlanList;
        this.llAlarmTimeTab = llAlarmTimeTab;
        this.llNotLegalLayout = llNotLegalLayout;
        this.nsvAlarmPlanSetting = nsvAlarmPlanSetting;
        this.nsvAlarmWeekdayPlanSetting = nsvAlarmWeekdayPlanSetting;
        this.rlCommonTopBarNew = rlCommonTopBarNew;
        this.rvAlarmPlanList = rvAlarmPlanList;
        this.rvAlarmSwitch = rvAlarmSwitch;
        this.rvAlarmType = rvAlarmType;
        this.switchAlarmOn = switchAlarmOn;
        this.tbWeekday = tbWeekday;
        this.textTimeLine = textTimeLine;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.timeTable = timeTable;
        this.tvAlarmAllDay = tvAlarmAllDay;
        this.tvAlarmAllWeek = tvAlarmAllWeek;
        this.tvAlarmClose = tvAlarmClose;
        this.tvAlarmEightAm = tvAlarmEightAm;
        this.tvAlarmEightPm = tvAlarmEightPm;
        this.tvAlarmOpen = tvAlarmOpen;
        this.tvAlarmPlan = tvAlarmPlan;
        this.tvAlarmState = tvAlarmState;
        this.tvDisableAlarmAllDay = tvDisableAlarmAllDay;
        this.tvFriday = tvFriday;
        this.tvMonday = tvMonday;
        this.tvOnePeriodAlarmType = tvOnePeriodAlarmType;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.tvThursday = tvThursday;
        this.tvTimeRange = tvTimeRange;
        this.tvTimeRange1 = tvTimeRange1;
        this.tvTimeRange2 = tvTimeRange2;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
        this.view = view;
    }

    /**
     * Returns the same ConstraintLayout that bind received and cast. A fragment can return it from
     * its view creation step.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. The root then gets no layout params
     * from a container, so the caller must add it to one itself, or return it from a fragment.
     */
    @NonNull
    public static FragmentDeviceConfigSettingAlarmTimePlanBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly. When it is false, parent may be null, or it may be given only so that the root
     * receives layout params suited to that container.
     */
    @NonNull
    public static FragmentDeviceConfigSettingAlarmTimePlanBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater is always told not to attach, even when the caller asked for attachment.
        // Passing a non-null parent here still lets the inflater build layout params from it.
        // Attachment is then done by hand below, so the View passed to bind is always the layout's
        // own root and never the parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.fragment_device_config_setting_alarm_time_plan, parent, false);
        // With attachToParent true, the root is added to the parent before bind runs. If bind then
        // throws for a missing id, the view stays attached to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads funnel through bind, so an inflated layout gets the same
        // missing-view check as one bound directly.
        return bind(root);
    }

    /**
     * rootView must be the layout's top view, and it must be a ConstraintLayout, because bind
     * casts it when building the binding. findViewById searches the root and all its descendants,
     * so a match for an id can sit at any depth.
     */
    @NonNull
    public static FragmentDeviceConfigSettingAlarmTimePlanBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // The labeled block lets any failed lookup jump straight past the return to the error
        // path, skipping the remaining lookups. Because id is assigned just before each lookup, it
        // still holds the id that failed when control leaves the block.
        missingId: {
            // Lookups run in this fixed order, and the first null wins. If two views are missing,
            // only the earlier one in this sequence is reported, and the later ones are never
            // searched for.
            id = R.id.cb_select_all_switch;
            AppCompatCheckBox cbSelectAllSwitch = rootView.findViewById(id);
            if (cbSelectAllSwitch == null) {
                break missingId;
            }

            id = R.id.cb_sync_to_all_week;
            AppCompatCheckBox cbSyncToAllWeek = rootView.findViewById(id);
            if (cbSyncToAllWeek == null) {
                break missingId;
            }

            id = R.id.chunk_time_bar;
            ChunkTimeBar chunkTimeBar = rootView.findViewById(id);
            if (chunkTimeBar == null) {
                break missingId;
            }

            id = R.id.cl_alarm_choose_mul_period;
            ConstraintLayout clAlarmChooseMulPeriod = rootView.findViewById(id);
            if (clAlarmChooseMulPeriod == null) {
                break missingId;
            }

            id = R.id.cl_alarm_plan_setting;
            LinearLayout clAlarmPlanSetting = rootView.findViewById(id);
            if (clAlarmPlanSetting == null) {
                break missingId;
            }

            id = R.id.gl_center;
            Guideline glCenter = rootView.findViewById(id);
            if (glCenter == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = rootView.findViewById(id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.ll_alarm_choose_one_period;
            LinearLayout llAlarmChooseOnePeriod = rootView.findViewById(id);
            if (llAlarmChooseOnePeriod == null) {
                break missingId;
            }

            id = R.id.ll_alarm_plan_list;
            LinearLayout llAlarmPlanList = rootView.findViewById(id);
            if (llAlarmPlanList == null) {
                break missingId;
            }

            id = R.id.ll_alarm_time_tab;
            LinearLayout llAlarmTimeTab = rootView.findViewById(id);
            if (llAlarmTimeTab == null) {
                break missingId;
            }

            id = R.id.ll_not_legal_layout;
            LinearLayout llNotLegalLayout = rootView.findViewById(id);
            if (llNotLegalLayout == null) {
                break missingId;
            }

            id = R.id.nsv_alarm_plan_setting;
            NestedScrollView nsvAlarmPlanSetting = rootView.findViewById(id);
            if (nsvAlarmPlanSetting == null) {
                break missingId;
            }

            id = R.id.nsv_alarm_weekday_plan_setting;
            NestedScrollView nsvAlarmWeekdayPlanSetting = rootView.findViewById(id);
            if (nsvAlarmWeekdayPlanSetting == null) {
                break missingId;
            }

            // The include is fetched as a plain View because only its root is needed here. Its
            // inner views are resolved by the nested binding on the next step, so the include's
            // root must carry this id in the outer layout.
            id = R.id.rl_common_top_bar_new;
            View rlCommonTopBarNew = rootView.findViewById(id);
            if (rlCommonTopBarNew == null) {
                break missingId;
            }
            // This runs only after the null check passes, so the nested bind always receives a
            // real view. Any failure inside it surfaces from that nested binding instead of from
            // the missingId path here.
            CommonTopBarForegroundBinding binding_rlCommonTopBarNew = CommonTopBarForegroundBinding.bind(rlCommonTopBarNew);

            id = R.id.rv_alarm_plan_list;
            RecyclerView rvAlarmPlanList = rootView.findViewById(id);
            if (rvAlarmPlanList == null) {
                break missingId;
            }

            id = R.id.rv_alarm_switch;
            RecyclerView rvAlarmSwitch = rootView.findViewById(id);
            if (rvAlarmSwitch == null) {
                break missingId;
            }

            id = R.id.rv_alarm_type;
            RecyclerView rvAlarmType = rootView.findViewById(id);
            if (rvAlarmType == null) {
                break missingId;
            }

            id = R.id.switch_alarm_on;
            CustomSwitchCompat switchAlarmOn = rootView.findViewById(id);
            if (switchAlarmOn == null) {
                break missingId;
            }

            id = R.id.tb_weekday;
            TabLayout tbWeekday = rootView.findViewById(id);
            if (tbWeekday == null) {
                break missingId;
            }

            id = R.id.textTimeLine;
            TextTimeLine textTimeLine = rootView.findViewById(id);
            if (textTimeLine == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = rootView.findViewById(id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.time_table;
            TimeTable timeTable = rootView.findViewById(id);
            if (timeTable == null) {
                break missingId;
            }

            id = R.id.tv_alarm_all_day;
            TextView tvAlarmAllDay = rootView.findViewById(id);
            if (tvAlarmAllDay == null) {
                break missingId;
            }

            id = R.id.tv_alarm_all_week;
            AppCompatTextView tvAlarmAllWeek = rootView.findViewById(id);
            if (tvAlarmAllWeek == null) {
                break missingId;
            }

            id = R.id.tv_alarm_close;
            TextView tvAlarmClose = rootView.findViewById(id);
            if (tvAlarmClose == null) {
                break missingId;
            }

            id = R.id.tv_alarm_eight_am;
            AppCompatTextView tvAlarmEightAm = rootView.findViewById(id);
            if (tvAlarmEightAm == null) {
                break missingId;
            }

            id = R.id.tv_alarm_eight_pm;
            AppCompatTextView tvAlarmEightPm = rootView.findViewById(id);
            if (tvAlarmEightPm == null) {
                break missingId;
            }

            id = R.id.tv_alarm_open;
            TextView tvAlarmOpen = rootView.findViewById(id);
            if (tvAlarmOpen == null) {
                break missingId;
            }

            id = R.id.tv_alarm_plan;
            TextView tvAlarmPlan = rootView.findViewById(id);
            if (tvAlarmPlan == null) {
                break missingId;
            }

            id = R.id.tv_alarm_state;
            TextView tvAlarmState = rootView.findViewById(id);
            if (tvAlarmState == null) {
                break missingId;
            }

            id = R.id.tv_disable_alarm_all_day;
            TextView tvDisableAlarmAllDay = rootView.findViewById(id);
            if (tvDisableAlarmAllDay == null) {
                break missingId;
            }

            id = R.id.tv_friday;
            TextView tvFriday = rootView.findViewById(id);
            if (tvFriday == null) {
                break missingId;
            }

            id = R.id.tv_monday;
            TextView tvMonday = rootView.findViewById(id);
            if (tvMonday == null) {
                break missingId;
            }

            id = R.id.tv_one_period_alarm_type;
            TextView tvOnePeriodAlarmType = rootView.findViewById(id);
            if (tvOnePeriodAlarmType == null) {
                break missingId;
            }

            id = R.id.tv_saturday;
            TextView tvSaturday = rootView.findViewById(id);
            if (tvSaturday == null) {
                break missingId;
            }

            id = R.id.tv_sunday;
            TextView tvSunday = rootView.findViewById(id);
            if (tvSunday == null) {
                break missingId;
            }

            id = R.id.tv_thursday;
            TextView tvThursday = rootView.findViewById(id);
            if (tvThursday == null) {
                break missingId;
            }

            id = R.id.tv_time_range;
            TextView tvTimeRange = rootView.findViewById(id);
            if (tvTimeRange == null) {
                break missingId;
            }

            id = R.id.tv_time_range_1;
            TextView tvTimeRange1 = rootView.findViewById(id);
            if (tvTimeRange1 == null) {
                break missingId;
            }

            id = R.id.tv_time_range_2;
            TextView tvTimeRange2 = rootView.findViewById(id);
            if (tvTimeRange2 == null) {
                break missingId;
            }

            id = R.id.tv_tuesday;
            TextView tvTuesday = rootView.findViewById(id);
            if (tvTuesday == null) {
                break missingId;
            }

            id = R.id.tv_wednesday;
            TextView tvWednesday = rootView.findViewById(id);
            if (tvWednesday == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return below means every earlier check
            // found its view.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block, so each argument is non-null.
            // The cast of rootView throws ClassCastException if the layout's root is a different
            // view type, which bind does not check beforehand.
            return new FragmentDeviceConfigSettingAlarmTimePlanBinding((ConstraintLayout) rootView,
                    cbSelectAllSwitch, cbSyncToAllWeek, chunkTimeBar, clAlarmChooseMulPeriod,
                    clAlarmPlanSetting, glCenter, imageView5, linearLayout2, llAlarmChooseOnePeriod,
                    llAlarmPlanList, llAlarmTimeTab, llNotLegalLayout, nsvAlarmPlanSetting,
                    nsvAlarmWeekdayPlanSetting, binding_rlCommonTopBarNew, rvAlarmPlanList,
                    rvAlarmSwitch, rvAlarmType, switchAlarmOn, tbWeekday, textTimeLine, textView5,
                    textView6, textView7, textView8, timeTable, tvAlarmAllDay, tvAlarmAllWeek,
                    tvAlarmClose, tvAlarmEightAm, tvAlarmEightPm, tvAlarmOpen, tvAlarmPlan,
                    tvAlarmState, tvDisableAlarmAllDay, tvFriday, tvMonday, tvOnePeriodAlarmType,
                    tvSaturday, tvSunday, tvThursday, tvTimeRange, tvTimeRange1, tvTimeRange2,
                    tvTuesday, tvWednesday, view);
        }
        // getResourceName yields a package:type/entry string. For example, if tv_alarm_close were
        // absent, id would still hold R.id.tv_alarm_close after the break, and the message would
        // end with <package>:id/tv_alarm_close, naming the exact view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // half-built binding. The error appears at bind time rather than later on first use of a
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
