/*
 * Holds typed references to the views of the fragment_config_setting_time_backtracking layout so
 * callers can use them without their own lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind resolves each required child by resource id, throws a
 * NullPointerException naming the first one not found, and hands the rest to the private
 * constructor. The included top bar is wrapped in its own CommonTopBarBinding rather than exposed
 * as a raw view. Every field is final and set once, so a binding stays tied to the tree it was
 * built from, and inflating again gives a separate binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 场景设置相关 Fragment 的 ViewBinding。
 */
public final class FragmentConfigSettingTimeBacktrackingBinding implements ViewBinding {
    /**
     * Top-level view of the layout. It is kept private and exposed only through getRoot, typed as
     * the LinearLayout that bind casts it to.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final ImageView ivSceneTemplate;
    /**
     * Not a view but a nested binding over the included top bar, so the bar's children are reached
     * through this object.
     */
    @NonNull
    public final CommonTopBarBinding layoutCommonTopBar;
    @NonNull
    public final LinearLayout llDailyShootingPeriod;
    @NonNull
    public final LinearLayout llHome;
    @NonNull
    public final LinearLayout llRecordingDuration;
    @NonNull
    public final LinearLayout llRecordingStartTime;
    @NonNull
    public final LinearLayout llScene;
    @NonNull
    public final LinearLayout llSceneTemplate;
    @NonNull
    public final LinearLayout llShootingInterval;
    @NonNull
    public final LinearLayout llWorkName;
    /**
     * This class only locates the two lists and sets no adapter or layout manager on either of
     * them.
     */
    @NonNull
    public final RecyclerView rvPresetSceneTemplate;
    @NonNull
    public final RecyclerView rvSavedSceneTemplate;
    /**
     * Typed as plain View because bind looks it up without a narrower type, so any widget carrying
     * that id satisfies it.
     */
    @NonNull
    public final View splitDailyShootingPeriodBottom;
    @NonNull
    public final ScrollView svSceneSetting;
    @NonNull
    public final TextView tvCreateNewTimeRecording;
    @NonNull
    public final TextView tvDailyShootingPeriod;
    @NonNull
    public final TextView tvNoWork;
    @NonNull
    public final TextView tvRecordingDuration;
    @NonNull
    public final TextView tvRecordingStartTime;
    @NonNull
    public final TextView tvReduceVideoCapacityDesc;
    @NonNull
    public final TextView tvSceneTemplate;
    @NonNull
    public final TextView tvShootingInterval;
    @NonNull
    public final TextView tvVideoCapacity;
    @NonNull
    public final TextView tvViewMyTimeRecording;
    @NonNull
    public final TextView tvWorkName;

    private FragmentConfigSettingTimeBacktrackingBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSave,
            @NonNull ImageView ivSceneTemplate,
            @NonNull CommonTopBarBinding layoutCommonTopBar,
            @NonNull LinearLayout llDailyShootingPeriod,
            @NonNull LinearLayout llHome,
            @NonNull LinearLayout llRecordingDuration,
            @NonNull LinearLayout llRecordingStartTime,
            @NonNull LinearLayout llScene,
            @NonNull LinearLayout llSceneTemplate,
            @NonNull LinearLayout llShootingInterval,
            @NonNull LinearLayout llWorkName,
            @NonNull RecyclerView rvPresetSceneTemplate,
            @NonNull RecyclerView rvSavedSceneTemplate,
            @NonNull View splitDailyShootingPeriodBottom,
            @NonNull ScrollView svSceneSetting,
            @NonNull TextView tvCreateNewTimeRecording,
            @NonNull TextView tvDailyShootingPeriod,
            @NonNull TextView tvNoWork,
            @NonNull TextView tvRecordingDuration,
            @NonNull TextView tvRecordingStartTime,
            @NonNull TextView tvReduceVideoCapacityDesc,
            @NonNull TextView tvSceneTemplate,
            @NonNull TextView tvShootingInterval,
            @NonNull TextView tvVideoCapacity,
            @NonNull TextView tvViewMyTimeRecording,
            @NonNull TextView tvWorkName) {
        // Plain assignments with no copying or extra checks, so each field is the same view object
        // that lives in the inflated tree.
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.ivSceneTemplate = ivSceneTemplate;
        this.layoutCommonTopBar = layoutCommonTopBar;
        this.llDailyShootingPeriod = llDailyShootingPeriod;
        this.llHome = llHome;
        this.llRecordingDuration = llRecordingDuration;
        this.llRecordingStartTime = llRecordingStartTime;
        this.llScene = llScene;
        this.llSceneTemplate = llSceneTemplate;
        this.llShootingInterval = llShootingInterval;
        this.llWorkName = llWorkName;
        this.rvPresetSceneTemplate = rvPresetSceneTemplate;
        this.rvSavedSceneTemplate = rvSavedSceneTemplate;
        this.splitDailyShootingPeriodBottom = splitDailyShootingPeriodBottom;
        this.svSceneSetting = svSceneSetting;
        this.tvCreateNewTimeRecording = tvCreateNewTimeRecording;
        this.tvDailyShootingPeriod = tvDailyShootingPeriod;
        this.tvNoWork = tvNoWork;
        this.tvRecordingDuration = tvRecordingDuration;
        this.tvRecordingStartTime = tvRecordingStartTime;
        this.tvReduceVideoCapacityDesc = tvReduceVideoCapacityDesc;
        this.tvSceneTemplate = tvSceneTemplate;
        this.tvShootingInterval = tvShootingInterval;
        this.tvVideoCapacity = tvVideoCapacity;
        this.tvViewMyTimeRecording = tvViewMyTimeRecording;
        this.tvWorkName = tvWorkName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same instance on every call, the view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingTimeBacktrackingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, so
        // the root's own layout_* attributes are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingTimeBacktrackingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is still passed, so the inflater can build the root's layout params from it,
        // but attachment is always false here. Attaching is done separately below so that the
        // returned root is the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.fragment_config_setting_time_backtracking, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is attached, so a missing-view failure in bind leaves the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingTimeBacktrackingBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first absent view. For example, if both
        // btn_save and iv_scene_template were missing, only btn_save would appear in the
        // exception.
        int btnSaveId = R.id.btn_save;
        Button btnSave = rootView.findViewById(btnSaveId);
        if (btnSave == null) {
            throw missingView(rootView, btnSaveId);
        }
        int ivSceneTemplateId = R.id.iv_scene_template;
        ImageView ivSceneTemplate = rootView.findViewById(ivSceneTemplateId);
        if (ivSceneTemplate == null) {
            throw missingView(rootView, ivSceneTemplateId);
        }
        // Looks up the include by its own id, then lets CommonTopBarBinding.bind resolve the top
        // bar's inner views from that subtree.
        int topBarIncludeId = R.id.layout_common_top_bar;
        View topBarInclude = rootView.findViewById(topBarIncludeId);
        if (topBarInclude == null) {
            throw missingView(rootView, topBarIncludeId);
        }
        // The nested binding is built before the remaining children are checked, so if a later
        // lookup throws, this object is simply discarded.
        CommonTopBarBinding layoutCommonTopBar = CommonTopBarBinding.bind(topBarInclude);

        int llDailyShootingPeriodId = R.id.ll_daily_shooting_period;
        LinearLayout llDailyShootingPeriod = rootView.findViewById(llDailyShootingPeriodId);
        if (llDailyShootingPeriod == null) {
            throw missingView(rootView, llDailyShootingPeriodId);
        }
        int llHomeId = R.id.ll_home;
        LinearLayout llHome = rootView.findViewById(llHomeId);
        if (llHome == null) {
            throw missingView(rootView, llHomeId);
        }
        int llRecordingDurationId = R.id.ll_recording_duration;
        LinearLayout llRecordingDuration = rootView.findViewById(llRecordingDurationId);
        if (llRecordingDuration == null) {
            throw missingView(rootView, llRecordingDurationId);
        }
        int llRecordingStartTimeId = R.id.ll_recording_start_time;
        LinearLayout llRecordingStartTime = rootView.findViewById(llRecordingStartTimeId);
        if (llRecordingStartTime == null) {
            throw missingView(rootView, llRecordingStartTimeId);
        }
        int llSceneId = R.id.ll_scene;
        LinearLayout llScene = rootView.findViewById(llSceneId);
        if (llScene == null) {
            throw missingView(rootView, llSceneId);
        }
        int llSceneTemplateId = R.id.ll_scene_template;
        LinearLayout llSceneTemplate = rootView.findViewById(llSceneTemplateId);
        if (llSceneTemplate == null) {
            throw missingView(rootView, llSceneTemplateId);
        }
        int llShootingIntervalId = R.id.ll_shooting_interval;
        LinearLayout llShootingInterval = rootView.findViewById(llShootingIntervalId);
        if (llShootingInterval == null) {
            throw missingView(rootView, llShootingIntervalId);
        }
        int llWorkNameId = R.id.ll_work_name;
        LinearLayout llWorkName = rootView.findViewById(llWorkNameId);
        if (llWorkName == null) {
            throw missingView(rootView, llWorkNameId);
        }
        int rvPresetSceneTemplateId = R.id.rv_preset_scene_template;
        RecyclerView rvPresetSceneTemplate = rootView.findViewById(rvPresetSceneTemplateId);
        if (rvPresetSceneTemplate == null) {
            throw missingView(rootView, rvPresetSceneTemplateId);
        }
        int rvSavedSceneTemplateId = R.id.rv_saved_scene_template;
        RecyclerView rvSavedSceneTemplate = rootView.findViewById(rvSavedSceneTemplateId);
        if (rvSavedSceneTemplate == null) {
            throw missingView(rootView, rvSavedSceneTemplateId);
        }
        // Looked up as plain View, so the check here only proves the id exists, not what kind of
        // widget it is.
        int splitDailyShootingPeriodBottomId = R.id.split_daily_shooting_period_bottom;
        View splitDailyShootingPeriodBottom = rootView.findViewById(splitDailyShootingPeriodBottomId);
        if (splitDailyShootingPeriodBottom == null) {
            throw missingView(rootView, splitDailyShootingPeriodBottomId);
        }
        int svSceneSettingId = R.id.sv_scene_setting;
        // findViewById casts to the variable's type on assignment. If the id sits on a different
        // widget class, this throws ClassCastException instead of reaching the null check.
        ScrollView svSceneSetting = rootView.findViewById(svSceneSettingId);
        if (svSceneSetting == null) {
            throw missingView(rootView, svSceneSettingId);
        }

        int tvCreateNewTimeRecordingId = R.id.tv_create_new_time_recording;
        TextView tvCreateNewTimeRecording = rootView.findViewById(tvCreateNewTimeRecordingId);
        if (tvCreateNewTimeRecording == null) {
            throw missingView(rootView, tvCreateNewTimeRecordingId);
        }
        int tvDailyShootingPeriodId = R.id.tv_daily_shooting_period;
        TextView tvDailyShootingPeriod = rootView.findViewById(tvDailyShootingPeriodId);
        if (tvDailyShootingPeriod == null) {
            throw missingView(rootView, tvDailyShootingPeriodId);
        }
        int tvNoWorkId = R.id.tv_no_work;
        TextView tvNoWork = rootView.findViewById(tvNoWorkId);
        if (tvNoWork == null) {
            throw missingView(rootView, tvNoWorkId);
        }
        int tvRecordingDurationId = R.id.tv_recording_duration;
        TextView tvRecordingDuration = rootView.findViewById(tvRecordingDurationId);
        if (tvRecordingDuration == null) {
            throw missingView(rootView, tvRecordingDurationId);
        }
        int tvRecordingStartTimeId = R.id.tv_recording_start_time;
        TextView tvRecordingStartTime = rootView.findViewById(tvRecordingStartTimeId);
        if (tvRecordingStartTime == null) {
            throw missingView(rootView, tvRecordingStartTimeId);
        }
        int tvReduceVideoCapacityDescId = R.id.tv_reduce_video_capacity_desc;
        TextView tvReduceVideoCapacityDesc = rootView.findViewById(tvReduceVideoCapacityDescId);
        if (tvReduceVideoCapacityDesc == null) {
            throw missingView(rootView, tvReduceVideoCapacityDescId);
        }
        int tvSceneTemplateId = R.id.tv_scene_template;
        TextView tvSceneTemplate = rootView.findViewById(tvSceneTemplateId);
        if (tvSceneTemplate == null) {
            throw missingView(rootView, tvSceneTemplateId);
        }
        int tvShootingIntervalId = R.id.tv_shooting_interval;
        TextView tvShootingInterval = rootView.findViewById(tvShootingIntervalId);
        if (tvShootingInterval == null) {
            throw missingView(rootView, tvShootingIntervalId);
        }
        int tvVideoCapacityId = R.id.tv_video_capacity;
        TextView tvVideoCapacity = rootView.findViewById(tvVideoCapacityId);
        if (tvVideoCapacity == null) {
            throw missingView(rootView, tvVideoCapacityId);
        }
        int tvViewMyTimeRecordingId = R.id.tv_view_my_time_recording;
        TextView tvViewMyTimeRecording = rootView.findViewById(tvViewMyTimeRecordingId);
        if (tvViewMyTimeRecording == null) {
            throw missingView(rootView, tvViewMyTimeRecordingId);
        }
        int tvWorkNameId = R.id.tv_work_name;
        TextView tvWorkName = rootView.findViewById(tvWorkNameId);
        if (tvWorkName == null) {
            throw missingView(rootView, tvWorkNameId);
        }

        // The root is cast only after every child lookup has succeeded. A root that is not a
        // LinearLayout fails here with ClassCastException.
        return new FragmentConfigSettingTimeBacktrackingBinding((LinearLayout) rootView, btnSave, ivSceneTemplate,
                layoutCommonTopBar,
                llDailyShootingPeriod, llHome, llRecordingDuration, llRecordingStartTime, llScene, llSceneTemplate,
                llShootingInterval,
                llWorkName, rvPresetSceneTemplate, rvSavedSceneTemplate, splitDailyShootingPeriodBottom, svSceneSetting,
                tvCreateNewTimeRecording, tvDailyShootingPeriod, tvNoWork, tvRecordingDuration, tvRecordingStartTime,
                tvReduceVideoCapacityDesc,
                tvSceneTemplate, tvShootingInterval, tvVideoCapacity, tvViewMyTimeRecording, tvWorkName);
    }

    // Builds the exception reported when a required child view is absent from the layout.
    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName yields the package:type/entry form, ending for example in id/btn_save,
        // so the message names the layout id directly. It throws Resources.NotFoundException for
        // an id that is not in the resources.
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception is returned rather than thrown, so call sites write throw missingView(...)
        // and the compiler sees that each null branch ends there.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
