/*
 * Lists recorded voice files, each showing its name, its length in whole seconds capped at 10,
 * apply and delete actions, and a RecordButton used as a play/stop control. Taps on these controls
 * are forwarded with the row position to the optional OnClickItemListener, while the adapter
 * itself swaps the button between its play and stop images. On each bind the playing state is
 * taken from RecordFileInfo.isPlaying, so the owner marks which file plays and refreshes the list.
 * The holder reports the delete button's width through Extension.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.RecordFileInfo;
import com.ralnoto.bjaf.ui.RecordButton;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 录制录音文件列表
 */
public class AlarmTipsVoiceListAdapter extends RecyclerView.Adapter<AlarmTipsVoiceListAdapter.AlarmTipsVoiceViewHolder> {
    /**
     * Replaced with the parent's context in onCreateViewHolder; used to read the time-length
     * string resource.
     */
    private Context mContext;
    private OnClickItemListener onClickItemListener = null;         // 对外声明声明监听器接口
    private ArrayList<RecordFileInfo> data = null;                  // 需要显示的数据

    public AlarmTipsVoiceListAdapter(Context context, ArrayList<RecordFileInfo> data, OnClickItemListener onClickItemListener) {
        this.mContext = context;
        this.data = data;
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public AlarmTipsVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_tips_voice_list,
                parent, false);
        mContext = parent.getContext();
        return new AlarmTipsVoiceViewHolder(view);
    }

    /**
     * Turns a duration in milliseconds into whole seconds, rounded half up and capped at 10. For
     * example, 2499 ms gives "2", 2500 ms gives "3", and 10600 ms rounds to 11 and returns "10".
     */
    private String getTime(final long duration) {
        //时间四舍五入
        double time = Double.parseDouble(new BigDecimal(duration / 1000.0f).
                setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        return time > 10 ? "10" : String.valueOf((int) time);
    }

    @Override
    public void onBindViewHolder(AlarmTipsVoiceViewHolder viewHolder, final int position) {
        // Null holders are ignored.
        if (viewHolder == null) {
            return;
        }
        RecordFileInfo recordFileInfo = data.get(position);
        viewHolder.tvRecordFileName.setText(recordFileInfo.getDisplayName());
        viewHolder.tvRecordFileTime.setText(
                mContext.getString(R.string.str_time_length) + " "
                        + getTime(recordFileInfo.getDuration()) + "s"
        );

        // The bind-time position is captured in the click handlers and passed to every callback.
        viewHolder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickDelete(position);
                }
            }
        });

        viewHolder.recordButton.setLongClick(false);
        // The button is given this file's duration in milliseconds as its progress time.
        viewHolder.recordButton.setProgressTime(recordFileInfo.getDuration());
        viewHolder.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {
            }

            @Override
            public void onRecordTime(int time) {
            }

            // When the button reports that it has stopped, its image goes back to the play image.
            @Override
            public void onStopRecord(int time) {
                //更换播放图片
                viewHolder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
            }

            // The listener is told first; then the image follows the reported status, stop while
            // playing and play otherwise.
            @Override
            public void onClick(boolean status) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPlay(position, status);
                }
                if (status) {
                    //开始播放 设置停止图片
                    viewHolder.recordButton.setBitmap(R.drawable.set_alarmset_stop2);
                } else {
                    //停止播放了 设置原图片
                    viewHolder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
                }
            }
        });

        //获取此时正在播放的 如果正在播放就显示设置播放中的按钮
        if (recordFileInfo.isPlaying()) {
            // State is set from data on every bind so that a recycled holder does not keep the
            // animation or image of the row it last showed.
            viewHolder.recordButton.startAnimation();
            viewHolder.recordButton.setBitmap(R.drawable.set_alarmset_stop2);
        } else {
            viewHolder.recordButton.stopAnimation();
            viewHolder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (data != null) ? data.size() : 0;
    }

    /**
     * Holds the row's views, looked up once at creation.
     */
    public static class AlarmTipsVoiceViewHolder extends RecyclerView.ViewHolder implements Extension {
        RecordButton recordButton;
        TextView tvRecordFileName;
        TextView tvRecordFileTime;
        TextView tvApply;
        public TextView tvDelete;

        AlarmTipsVoiceViewHolder(View itemView) {
            super(itemView);
            recordButton = (RecordButton)itemView.findViewById(R.id.record_button);
            tvRecordFileName = (TextView)itemView.findViewById(R.id.tv_record_file_name);
            tvRecordFileTime = (TextView)itemView.findViewById(R.id.tv_record_file_time);
            tvApply = (TextView)itemView.findViewById(R.id.tv_apply);
            tvDelete = (TextView)itemView.findViewById(R.id.tv_delete);
        }

        @Override
        public float getActionWidth() {
            // Width of the delete button in pixels; 0 until the row has been laid out.
            return tvDelete.getWidth();
        }
    }

    /**
     * Lets a holder report how wide its action area is.
     */
    public interface Extension {
        float getActionWidth();
    }

    //对外声明一个监听器接口
    public interface OnClickItemListener {
        void onClickItem(int position);//声明一个点击了某个item的回调方法

        void onClickDelete(int position);//声明一个点击了某个item删除按钮的回调方法
        /**
         * 回调播放
         */
        void onClickPlay(int position, boolean status);
    }
}
