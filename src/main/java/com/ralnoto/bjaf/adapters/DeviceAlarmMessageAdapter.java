/*
 * Binds one device's alarm messages into rows showing a thumbnail, a type icon and label, the
 * time, a selection mark and a cloud-video badge, and keeps at most one row selected. It relies on
 * DeviceAlarmMessageActivity in two ways. Rows with no thumbnail, or of type 7, show a default
 * image and call activity.startGetAlarmLargeImage with the device id and credentials. The
 * activity's checkAlarmHasVideo decides whether the badge appears. A tap that passes
 * CanClickUtil.isCanClick(500) selects that row only, redraws the list and then notifies the
 * AlarmPicClickListener. setPortrait switches text colours and type-icon visibility for every row.
 */
package com.ralnoto.bjaf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceAlarmMessageActivity;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.util.List;

public class DeviceAlarmMessageAdapter extends RecyclerView.Adapter<DeviceAlarmMessageAdapter.AlarmMessageHolder> {
    private static final String TAG = "DeviceAlarmMessageAdapter";
    /**
     * mContext, from the constructor, supplies the resources for thumbnails and labels. context is
     * taken from the parent in onCreateViewHolder and is used only for text colours.
     */
    private Context mContext;
    private Context context;
    private List<ObjectAlarmMessage> mAlarmMessageList;
    /**
     * May be null, in which case taps still update the selection but notify no one.
     */
    private DeviceAlarmMessageAdapter.AlarmPicClickListener mListener = null;
    /**
     * True by default and changed only through setPortrait. It picks the colour set used in
     * onBindViewHolder.
     */
    private boolean isPortrait = true;
    private DeviceAlarmMessageActivity activity;

    /**
     * deviceAlarmMessageActivity may be null. Rows then skip the image request, and the video
     * badge stays hidden.
     */
    public DeviceAlarmMessageAdapter(Context mContext, List<ObjectAlarmMessage> mAlarmMessageList, AlarmPicClickListener mListener, DeviceAlarmMessageActivity deviceAlarmMessageActivity) {
        this.mContext = mContext;
        this.mAlarmMessageList = mAlarmMessageList;
        this.mListener = mListener;
        activity = deviceAlarmMessageActivity;
    }

    @NonNull
    @Override
    public AlarmMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_message2, parent, false);
        return new AlarmMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmMessageHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ObjectAlarmMessage objectAlarmMessage = mAlarmMessageList.get(position);
        if (objectAlarmMessage != null) {
            // 报警缩略图
            Bitmap bitmap = objectAlarmMessage.getImage();
            // 报警类型
            final int getnAlarmType = objectAlarmMessage.getnAlarmType();
            String alarmTime = objectAlarmMessage.getStrAlarmTime();
            LogUtil.i("ALARM_TYPE_TEST", "alarmType: " + getnAlarmType + ", alarmTime: " + alarmTime);
            // The text is split on single spaces. With exactly two parts, only the second is
            // shown. For example, "A 12:30:05" shows "12:30:05", while a value with no space or
            // with several spaces is shown whole.
            String[] alarmTimeSplit = alarmTime.split(" ");
            if (alarmTimeSplit.length == 2){
                alarmTime = alarmTimeSplit[1];
                LogUtil.i("ALARM_TYPE_TEST", "alarmType: " + getnAlarmType + ", alarmTime: " + alarmTime);
            }
            holder.tvAlarmTime.setText(alarmTime);

            // Type 7 always gets the placeholder, even when a bitmap exists. The last argument to
            // startGetAlarmLargeImage is false only for types 102 and 103 and true for every other
            // type.
            if (null == bitmap || 7 == getnAlarmType) {
                // 返回为NULL或者为七号报警时，加载默认图片
                holder.ivAlarmThumb.setImageResource(R.drawable.alarmnews_icon_defaultimg);
                if (activity != null){
                    activity.startGetAlarmLargeImage(objectAlarmMessage, position, activity.mDeviceInfo.getnDevID(),
                            activity.mDeviceInfo.getStrUsername(), activity.mDeviceInfo.getStrPassword(), !(getnAlarmType == 102 || getnAlarmType == 103));
                }
            } else {
                // Wrapping the bitmap with mContext's resources lets the drawable use the screen
                // density.
                Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                holder.ivAlarmThumb.setImageDrawable(drawable);
            }

            // isSelect is set by updateSelect. Because of it, the mark follows the message rather
            // than the recycled view.
            if (objectAlarmMessage.isSelect()) {
                holder.ivAlarmThumbSlect.setVisibility(View.VISIBLE);
            } else {
                holder.ivAlarmThumbSlect.setVisibility(View.GONE);
            }

            // Types without a case, such as 4 or 7, get the generic alarmnews_icon_alarm and the
            // normal alarm label.
            switch (getnAlarmType) {
                case 1:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_smoke);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.somke_detection));
                    break;
                case 2:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_move);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_motion));
                    break;
                case 3:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_pir);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_pir));
                    break;
                case 8:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_human);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_human_detection));
                    break;
                case 9:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_doorbell);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_doorbell));
                    break;
                case 11:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_hightemperature);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_height_temperature));
                    break;
                case 12:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_lowtemperature);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_low_temperature));
                    break;
                case 13:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_cry);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_cry));
                    break;
                case 14:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_stop);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_doorbell_stay));
                    break;
                case 102:
                    holder.ivAlarmType.setImageResource(R.drawable.power_icon_off);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.battery_runs_out_auto_power_off));
                    break;
                case 103:
                    holder.ivAlarmType.setImageResource(R.drawable.device_icon_open);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.battery_sufficient_auto_power_on));
                    break;
                default:
                    holder.ivAlarmType.setImageResource(R.drawable.alarmnews_icon_alarm);
                    holder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_normal));
            }
            // In portrait the rows use color_000000 and ColorGrayHeavy and the type icon is shown.
            // Otherwise they use the invariant ffffff and 9A9A9A colours and the icon is hidden.
            if (context != null) {
                if (isPortrait) {
                    holder.tvAlarmType.setTextColor(context.getResources().getColor(R.color.color_000000));
                    holder.tvAlarmTime.setTextColor(context.getResources().getColor(R.color.ColorGrayHeavy));
                    holder.ivAlarmType.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAlarmType.setTextColor(context.getResources().getColor(R.color.color_invariant_ffffff));
                    holder.tvAlarmTime.setTextColor(context.getResources().getColor(R.color.color_invariant_9A9A9A));
                    holder.ivAlarmType.setVisibility(View.GONE);
                }
            }
            // The selection is updated before the listener runs, so the listener sees this message
            // already marked as selected. The position is the one captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    updateSelect(position);
                    if (mListener != null) {
                        mListener.OnAlarmPicClick(position);
                    }
                }
            });
        }
        // Runs even when the message is null and passes it to checkAlarmHasVideo as it is. With no
        // activity, the badge is always hidden.
        if (activity != null && activity.checkAlarmHasVideo(objectAlarmMessage)){
            holder.ivCloudServiceVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivCloudServiceVip.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every flag, then sets one. An index out of range, such as -1, leaves nothing
     * selected. notifyDataSetChanged rebinds every visible row, so rows still showing the
     * placeholder call startGetAlarmLargeImage again.
     */
    public void updateSelect(int index) {
        int size = mAlarmMessageList.size();
        for (int i = 0; i < size; i++) {
            mAlarmMessageList.get(i).setSelect(false);
        }
        if (index >= 0 && index < size) {
            mAlarmMessageList.get(index).setSelect(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mAlarmMessageList == null ? 0 : mAlarmMessageList.size();
    }

    /**
     * Caches the row's child views once per holder. viewItemView keeps the row root.
     */
    static class AlarmMessageHolder extends RecyclerView.ViewHolder {
        View viewItemView;
        ImageView ivAlarmType;
        TextView tvAlarmType;
        TextView tvAlarmTime;
        ImageView ivAlarmThumb;
        ImageView ivAlarmThumbSlect;
        ImageView ivCloudServiceVip;

        public AlarmMessageHolder(@NonNull View itemView) {
            super(itemView);
            viewItemView = itemView;
            ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
            tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
            tvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
            ivAlarmThumb = itemView.findViewById(R.id.iv_alarm_thumb);
            ivAlarmThumbSlect = itemView.findViewById(R.id.iv_alarm_thumb_slect);
            ivCloudServiceVip = itemView.findViewById(R.id.iv_cloud_service_vip);
        }
    }

    /**
     * Called with the tapped position after updateSelect has marked it.
     */
    public interface AlarmPicClickListener {
        public void OnAlarmPicClick(int position);
    }

    /**
     * Colours and icon visibility are applied only during binding, so every row is redrawn for the
     * new mode to take effect.
     */
    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
        notifyDataSetChanged();
    }
}
