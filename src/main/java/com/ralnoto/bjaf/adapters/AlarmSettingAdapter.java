/*
 * Shows a list of alarm cards, each with an icon, a name, a red dot, an on/off switch and an
 * open/closed label, backed by the caller's AlarmInfo list. Toggling a switch writes the new state
 * into that shared AlarmInfo, updates the card's views and then notifies the optional
 * OnStateChangeListener. Tapping a card forwards the item and its current position to the same
 * listener. The selected/unselected queries read the same list, so they reflect toggles at once,
 * while setSwitchSelect changes state from code and asks RecyclerView to rebind the changed row.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ItemConfigAlarmCardBinding;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingAdapter extends RecyclerView.Adapter<AlarmSettingAdapter.AlarmViewHolder> {

    private static final String TAG = AlarmSettingAdapter.class.getSimpleName();

    /**
     * Holds the caller's list by reference, so state changes made by switch toggles are visible to
     * the code that supplied it.
     */
    private ArrayList<AlarmInfo> mData;
    /**
     * May be null; both the switch and the card-click handlers check it before calling out.
     */
    private OnStateChangeListener onStateChangeListenerListener;

    public AlarmSettingAdapter(ArrayList<AlarmInfo> data, OnStateChangeListener listener) {
        mData = data;
        onStateChangeListenerListener = listener;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemConfigAlarmCardBinding binding =
                ItemConfigAlarmCardBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new AlarmViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        //解绑OnCheckedChangeListener
        holder.binding.switchAlarm.setOnCheckedChangeListener(null);

        // The list is indexed directly with the bind position, which RecyclerView keeps between 0
        // and getItemCount() - 1.
        AlarmInfo info = mData.get(position);

        // A zero icon id means no resource, so the image is left as it is rather than set.
        if (info.alarmIconId != 0) {
            holder.binding.ivAlarmIcon.setImageResource(info.alarmIconId);
        }

        // alarmName is a string resource id, not text, so setText(int) resolves it; zero skips the
        // call.
        if (info.alarmName != 0) {
            holder.binding.tvAlarmName.setText(info.alarmName);
        }

        // The activated state of the card layout mirrors the switch state, both here and in the
        // toggle handler.
        holder.binding.clAlarmLayout.setActivated(info.isSwitchOpen);

        holder.binding.ivRedPot.setVisibility(info.isShowRedPot ? View.VISIBLE : View.GONE);

        // The switch listener was cleared at the top of this method, so restoring the checked
        // state from data here does not fire onSwitchStateChange or write into any item.
        holder.binding.switchAlarm.setChecked(info.isSwitchOpen);

        holder.binding.tvAlarmState.setText(info.isSwitchOpen ?
                R.string.str_config_open : R.string.str_config_close);


        // A new listener is attached on every bind, and it reads the position at event time from
        // the holder rather than using the bind-time position, which can be out of date after
        // items move.
        holder.binding.switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = holder.getAdapterPosition();

                // getAdapterPosition() returns -1 (NO_POSITION) while the holder is not bound to a
                // valid row; this check drops that case and any index past the end.
                if(position < 0 || position >= getItemCount()){
                    return;
                }

                AlarmInfo info = mData.get(position);
                // The state is written straight into the shared item and the views are updated in
                // place here, without calling notifyItemChanged.
                info.isSwitchOpen = isChecked;
                holder.binding.clAlarmLayout.setActivated(isChecked);
                holder.binding.tvAlarmState.setText(isChecked ?
                        R.string.str_config_open : R.string.str_config_close);

                if (onStateChangeListenerListener != null) {
                    onStateChangeListenerListener.onSwitchStateChange(holder.binding.switchAlarm,
                            info, position, isChecked);
                }
            }
        });

        // Card taps are ignored entirely when no listener was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onStateChangeListenerListener == null) {
                    return;
                }

                int position = holder.getAdapterPosition();

                if(position < 0 || position >= getItemCount()){
                    return;
                }

                AlarmInfo info = mData.get(position);
                onStateChangeListenerListener.onCardClick(info, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Non-static inner holder that keeps the inflated binding so each bind reaches the views
     * without lookups.
     */
    class AlarmViewHolder extends RecyclerView.ViewHolder {

        public AlarmViewHolder(ItemConfigAlarmCardBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        ItemConfigAlarmCardBinding binding;
    }

    /**
     * 获取未开启的报警开关列表
     *
     * @return AlarmInfo
     */
    public List<AlarmInfo> getUnSelectAlarmSwitchInfo() {
        // Returns a new list whose elements are the adapter's own AlarmInfo objects, not copies,
        // in the same order as mData; it is empty, never null, when there is no data.
        ArrayList<AlarmInfo> resultList = new ArrayList<>();
        if (mData == null) {
            return resultList;
        }
        for (AlarmInfo info : mData) {
            if (!info.isSwitchOpen) {
                resultList.add(info);
            }
        }

        return resultList;
    }

    /**
     * 获取已开启的报警开关列表
     *
     * @return AlarmInfo
     */
    public List<AlarmInfo> getSelectAlarmSwitchInfo() {
        // Complement of getUnSelectAlarmSwitchInfo: together the two results split every item by
        // isSwitchOpen.
        ArrayList<AlarmInfo> resultList = new ArrayList<>();

        if (mData == null) {
            return resultList;
        }

        for (AlarmInfo info : mData) {
            if (info.isSwitchOpen) {
                resultList.add(info);
            }
        }

        return resultList;
    }

    /**
     * 设置开关开启状态
     *
     * @param alarmType 报警类型
     * @param select 开启状态
     */
    public void setSwitchSelect(int alarmType, boolean select) {
        if(mData == null){
            return;
        }

        // Only the first item of the given type whose state differs is changed, and the loop then
        // stops. For example, with two closed items of type 3, setSwitchSelect(3, true) opens only
        // the first; an item already in the requested state is skipped. notifyItemChanged rebinds
        // the row with the listener detached, so onSwitchStateChange is not called for this
        // change.
        for(int i = 0; i < mData.size(); i++){
            AlarmInfo alarmInfo = mData.get(i);
            if(alarmInfo.getAlarmType() == alarmType && alarmInfo.isSwitchOpen() != select){
                alarmInfo.setSwitchOpen(select);
                notifyItemChanged(i);
                return;
            }

        }
    }

    /**
     * Callbacks to the screen that owns the list; both receive the position as read at event time.
     */
    public interface OnStateChangeListener {
        /**
         * 开关状态改变时回调
         *
         * @param view            控件本身
         * @param alarmInfo       改变的数据对象
         * @param position        位置
         * @param isSwitchOpen    修改后的状态
         */
        void onSwitchStateChange(SwitchCompat view, AlarmInfo alarmInfo, int position,
                                 boolean isSwitchOpen);

        /**
         * Called when the card itself, not the switch, is tapped.
         */
        void onCardClick(AlarmInfo alarmInfo, int position);
    }

    /**
     * Row data: alarmIconId is used as a drawable resource id and alarmName as a string resource
     * id; alarmType is the key setSwitchSelect matches on.
     */
    public static class AlarmInfo {
        private int alarmType;

        private int alarmIconId;

        private int alarmName;

        private boolean isSwitchOpen;

        private boolean isShowRedPot;

        public AlarmInfo(int alarmType, int alarmIconId, int alarmName,
                         boolean isSwitchOpen,
                         boolean isShowRedPot) {
            this.alarmIconId = alarmIconId;
            this.alarmName = alarmName;
            this.isSwitchOpen = isSwitchOpen;
            this.alarmType = alarmType;
            this.isShowRedPot = isShowRedPot;
        }

        /**
         * Copies all five fields; every field is a primitive, so the copy shares no state with the
         * source.
         */
        public AlarmInfo(AlarmInfo info){
            this.alarmIconId = info.alarmIconId;
            this.alarmName = info.alarmName;
            this.isSwitchOpen = info.isSwitchOpen;
            this.alarmType = info.alarmType;
            this.isShowRedPot = info.isShowRedPot;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getAlarmIconId() {
            return alarmIconId;
        }

        public void setAlarmIconId(int alarmIconId) {
            this.alarmIconId = alarmIconId;
        }

        public int getAlarmName() {
            return alarmName;
        }

        public void setAlarmName(int alarmName) {
            this.alarmName = alarmName;
        }

        public boolean isSwitchOpen() {
            return isSwitchOpen;
        }

        public void setSwitchOpen(boolean switchOpen) {
            isSwitchOpen = switchOpen;
        }

        public boolean isShowRedPot() {
            return isShowRedPot;
        }

        public void setShowRedPot(boolean showRedPot) {
            isShowRedPot = showRedPot;
        }

        @Override
        public String toString() {
            // Starts with a newline and prints isSwitchOpen under the label isActivate.
            return "\nAlarmInfo{" +
                    "alarmType=" + alarmType +
                    ", alarmIconId=" + alarmIconId +
                    ", alarmName=" + alarmName +
                    ", isActivate=" + isSwitchOpen +
                    ", isShowRedPot=" + isShowRedPot +
                    '}';
        }
    }
}
