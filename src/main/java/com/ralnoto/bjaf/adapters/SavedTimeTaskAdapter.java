/*
 * Renders saved timed recording scenes: name, a state badge, start time, duration in its largest
 * whole unit, and, for scenes lasting a day or more, a daily time window. Scene times are in
 * seconds and are multiplied by 1000 before formatting with DatetimeUtils. The switch icon passes
 * the row's index and bean to ClickListener.onStopClicked.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.TimeSceneDataBean;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class SavedTimeTaskAdapter extends RecyclerView.Adapter<SavedTimeTaskAdapter.ViewHolder> {

    private static final String TAG = "SavedTimeTaskAdapter";
    private List<TimeSceneListDataBean> mDataList = null;
    private ClickListener mClickListener = null;

    public SavedTimeTaskAdapter(List<TimeSceneListDataBean> dataList, ClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_time_template, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int finalPosition) {
        // A null bean or null scene makes binding return early, leaving a recycled holder's
        // earlier content in place.
        if (mDataList != null && 0 <= finalPosition && finalPosition < mDataList.size()) {
            TimeSceneListDataBean bean = mDataList.get(finalPosition);
            if (bean == null) {
                return;
            }
            TimeSceneDataBean scene = bean.getScene();
            if (scene == null) {
                return;
            }
            holder.tvSceneName.setText(scene.getName());
            // begin is in seconds; the formatter takes milliseconds.
            long startTime = scene.getBegin() * 1000L;
            String startTimeFormat = DatetimeUtils.timestampToDateZone("yyyy-MM-dd HH:mm:ss", startTime);
            boolean isRecording;
            // Only begin is compared with the current time, in seconds. Once it has passed the
            // badge reads recording; before that it reads the planned start with the formatted
            // time.
            if (System.currentTimeMillis() / 1000 >= scene.getBegin()) {
                isRecording = true;
                holder.tvSceneState.setBackgroundResource(R.drawable.shape_time_photo_state_bg_recording);
                holder.tvSceneState.setTextColor(holder.tvSceneState.getResources().getColor(R.color.ColorRed));
                holder.tvSceneState.setText(R.string.scene_recording);
            } else {
                isRecording = false;
                holder.tvSceneState.setBackgroundResource(R.drawable.shape_time_photo_state_bg_plan);
                holder.tvSceneState.setTextColor(holder.tvSceneState.getResources().getColor(R.color.ColorBlue));
                holder.tvSceneState.setText(holder.tvSceneState.getContext().getString(R.string.plan_to_start, startTimeFormat));
            }
            holder.tvSceneStartTime.setText(startTimeFormat);
            // The duration in seconds picks the largest whole unit by integer division, with the
            // unit string appended after the number. For example 90000 s gives 1 day, 7199 s gives
            // 1 hour, 150 s gives 2 minutes and 59 s gives 59 seconds.
            long duration = scene.getEnd() - scene.getBegin();
            // Only durations of a day or more show the period row; shorter ones hide it below.
            boolean hasPeriod = false;
            String durationStr;
            if (duration >= 86400L) {
                hasPeriod = true;
                durationStr = duration / 86400L + holder.tvSceneDuration.getContext().getString(R.string.str_day);
            } else if (duration >= 3600L) {
                durationStr = duration / 3600L + holder.tvSceneDuration.getContext().getString(R.string.str_hour);
            } else if (duration >= 60L) {
                durationStr = duration / 60L + holder.tvSceneDuration.getContext().getString(R.string.str_minute);
            } else {
                durationStr = duration + holder.tvSceneDuration.getContext().getString(R.string.str_seconds);
            }
            holder.tvSceneDuration.setText(durationStr);
            if (hasPeriod) {
                // The daily window comes from getReal and getTask_duration, not from begin and
                // end, and is shown as HH:mm.
                String startTimePeriod = DatetimeUtils.timestampToDateZone("HH:mm", scene.getReal() * 1000L);
                String endTimePeriod = DatetimeUtils.timestampToDateZone("HH:mm", (scene.getReal() + scene.getTask_duration()) * 1000L);
                String crossDay = "";
                // Start and end both formatting as 00:00 means the all-day text, as when real is
                // at midnight and the task lasts 86400 s.
                if ("00:00".equals(startTimePeriod) && startTimePeriod.equals(endTimePeriod)) {
                    crossDay = holder.tvSceneDuration.getContext().getString(R.string.str_cloud_all_day);
                } else {
                    boolean sometimeDiffDay = false;
                    // The next-day marker is added when the task lasts a day or more, or when its
                    // start and end fall on different day starts. For example, a 22:00 start
                    // lasting 4 hours shows "22:00-" + marker + "02:00".
                    if (scene.getTask_duration() >= 86400
                            || DatetimeUtils.getDayStartTimeZone(scene.getReal() * 1000L)
                            != DatetimeUtils.getDayStartTimeZone((scene.getReal() + scene.getTask_duration()) * 1000L)) {
                        sometimeDiffDay = true;
                    }
                    crossDay = startTimePeriod + "-" + (sometimeDiffDay ? holder.tvSceneDuration.getContext().getString(R.string.power_timer_next_day) : "") + endTimePeriod;
                }
                holder.tvScenePeriod.setText(crossDay);
                holder.tvScenePeriodTitle.setVisibility(View.VISIBLE);
                holder.tvScenePeriod.setVisibility(View.VISIBLE);
            } else {
                holder.tvScenePeriodTitle.setVisibility(View.GONE);
                holder.tvScenePeriod.setVisibility(View.GONE);
            }
            holder.ivSceneSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Uses the position captured at bind time and reads the list when the tap
                        // happens.
                        mClickListener.onStopClicked(finalPosition, mDataList.get(finalPosition));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSceneName;
        private TextView tvSceneState;
        private TextView tvSceneStartTime;
        private TextView tvSceneDuration;
        private TextView tvScenePeriodTitle;
        private TextView tvScenePeriod;
        private ImageView ivSceneSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            tvSceneState = itemView.findViewById(R.id.tv_scene_state);
            tvSceneStartTime = itemView.findViewById(R.id.tv_scene_start_time);
            tvSceneDuration = itemView.findViewById(R.id.tv_scene_duration);
            tvScenePeriodTitle = itemView.findViewById(R.id.tv_scene_period_title);
            tvScenePeriod = itemView.findViewById(R.id.tv_scene_period);
            ivSceneSwitch = itemView.findViewById(R.id.iv_scene_switch);
        }

    }

    public interface ClickListener {
        void onStopClicked(int index, TimeSceneListDataBean bean);
    }

}
