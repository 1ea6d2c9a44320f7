/*
 * Shows a RecyclerView list of DeviceInfo entries, each row holding the device ID, a display name,
 * an online-state badge, a thumbnail and an alarm button. onBindViewHolder reads the DeviceInfo at
 * the row's position and fills the text and thumbnail itself. It then hands the badge to
 * updateOnLineStateClassic and the alarm button to updateAlarmState. Taps on the more icon,
 * thumbnail and alarm button reach ViewHolder.onClick, which maps the view ID to one of the three
 * OnClickListener callbacks. The adapter keeps the caller's list by reference, so the caller must
 * call a notify method after changing it.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class LanDeviceListRecyclerAdapter extends RecyclerView.Adapter<LanDeviceListRecyclerAdapter.ViewHolder> {
    private static final String TAG = "LanDeviceListRecyclerAdapter";
    /**
     * Source of string, drawable and bitmap resources; when null, the thumbnail falls through to
     * the plain 16:9 placeholder branch.
     */
    private Context mContext = null;
    /**
     * The caller's own list object, not a copy; a null list gives zero rows.
     */
    private List<DeviceInfo> mDataList = null;
    private OnClickListener mOnClickListener = null;

    public LanDeviceListRecyclerAdapter(Context context, List<DeviceInfo> dataList, OnClickListener onClickListener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public LanDeviceListRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_device_list, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull LanDeviceListRecyclerAdapter.ViewHolder holder, int position) {
        // Out-of-range positions, a null list or a null entry leave the recycled row showing
        // whatever it was last bound to.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }
        DeviceInfo device = mDataList.get(position);
        if (device == null) {
            return;
        }

        // ID
        String strDeviceIdDesc = mContext.getResources().getString(R.string.str_device_list_device_id_desc) + device.getnDevID();
        holder.tvDeviceIdListMode.setText(strDeviceIdDesc); // 填写设备ID
        // 名字
        String strDeviceName;
        // A null or empty name falls back to the numeric ID, so a device with ID 12345 and name ""
        // is shown as "12345".
        if (device.getStrName() != null && device.getStrName().length() != 0) { // 填写设备名
            strDeviceName = device.getStrName();
        } else {
            strDeviceName = String.valueOf(device.getnDevID());
        }
        holder.tvDeviceNameListMode.setText(strDeviceName);

        // 联网状态
        updateOnLineStateClassic(holder, device);
        // 图片
        Bitmap thumb = device.getFaceImage(); // 从device中取出已经缓存的图像数据
        int onLineState = device.getnOnLineStat();
        // May be null; in that case every dimensionRatio change below is skipped and only the
        // image is set.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.ivDeviceThumbListMode.getLayoutParams();
        // A cached thumbnail wins over the placeholder images; the row's aspect ratio is chosen
        // from the bitmap's shape.
        if (mContext != null && thumb != null) {
            // Portrait bitmaps and double-channel models get the taller ratio, e.g. a 720x1280
            // thumbnail gives "h,16:18", while 1280x720 on a single-channel model gives "h,16:9";
            // "h," makes ConstraintLayout derive the height from the width.
            if (thumb.getHeight() > thumb.getWidth() || GlobalDefines.isDoubleChannelDevice(device.getDeviceModel())) {
                if (params != null) {
                    params.dimensionRatio = "h,16:18";
                    holder.ivDeviceThumbListMode.setLayoutParams(params);
                }
            } else {
                if (params != null) {
                    params.dimensionRatio = "h,16:9"; // 默认ImageView的宽高比例是16：9
                    holder.ivDeviceThumbListMode.setLayoutParams(params);
                }
            }
            BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), thumb);
            holder.ivDeviceThumbListMode.setImageDrawable(bd);
        } else if (mContext != null && GlobalDefines.isDoubleChannelDevice(device.getDeviceModel())) {
            if (params != null) {
                params.dimensionRatio = "h,16:18";
                holder.ivDeviceThumbListMode.setLayoutParams(params);
            }
            // Only states 101 and 102 use the online placeholder, the same two states for which
            // updateOnLineStateClassic shows the play icon; every other value uses the offline
            // image.
            if (onLineState == 102 || onLineState == 101) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.device_list_img_online);
                // The same decoded bitmap is passed as both arguments; when splicingBitmap returns
                // null the single resource image is shown instead.
                Bitmap splicingMap = GlobalDefines.splicingBitmap(bitmap, bitmap);
                if (splicingMap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), splicingMap);
                    holder.ivDeviceThumbListMode.setImageDrawable(drawable);
                } else {
                    holder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                }

            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.devicelist_img_offline);
                Bitmap splicingMap = GlobalDefines.splicingBitmap(bitmap, bitmap);
                if (splicingMap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), splicingMap);
                    holder.ivDeviceThumbListMode.setImageDrawable(drawable);
                } else {
                    holder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                }
            }
        } else {
            // Reached by single-channel devices without a thumbnail, and by any device when
            // mContext is null.
            if (params != null) {
                params.dimensionRatio = "h,16:9"; // 默认ImageView的宽高比例是16：9
                holder.ivDeviceThumbListMode.setLayoutParams(params);
            }
            if (onLineState == 102 || onLineState == 101) {
                holder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
            } else {
                holder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
            }
        }
        // Alarm button is bound last, after the thumbnail, for every row that passed the guards
        // above.
        updateAlarmState(holder, device);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 列表项的视图持有者
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout clListMode;
        ImageView ivDeviceThumbListMode, ivMoreListMode, ivDeviceStateListMode, ivRedDotListMode;
        TextView tvAlarmMode, tvDeviceNameListMode, tvDeviceIdListMode, tvDeviceStateListMode,
                tvFromUsername, tvNetWorkState;
        LottieAnimationView lavDeviceStateListMode;
        /**
         * Weak so a holder does not keep the adapter alive; clicks after the adapter is collected
         * are ignored.
         */
        private final WeakReference<LanDeviceListRecyclerAdapter> mWeakReference;

        public ViewHolder(View itemView, LanDeviceListRecyclerAdapter adapter) {
            super(itemView);
            mWeakReference = new WeakReference<LanDeviceListRecyclerAdapter>(adapter);
            ivRedDotListMode = itemView.findViewById(R.id.iv_red_dot_list_mode);
            tvDeviceNameListMode = itemView.findViewById(R.id.tv_device_name_list_mode);
            clListMode = itemView.findViewById(R.id.cl_list_mode);
            tvDeviceStateListMode = itemView.findViewById(R.id.tv_device_state_list_mode);
            ivDeviceStateListMode = itemView.findViewById(R.id.iv_device_state_list_mode);
            lavDeviceStateListMode = itemView.findViewById(R.id.lav_device_state_list_mode);
            tvDeviceIdListMode = itemView.findViewById(R.id.tv_device_id_list_mode);
            ivDeviceThumbListMode = itemView.findViewById(R.id.iv_device_list_device_thumb_list_mode);
            tvAlarmMode = itemView.findViewById(R.id.tv_alarm_mode);
            ivMoreListMode = itemView.findViewById(R.id.iv_more_list_mode);
            tvFromUsername = itemView.findViewById(R.id.tv_from_username);
            tvNetWorkState = itemView.findViewById(R.id.tv_network_state);

            // Only these three views forward clicks to onClick; the rest of the row has no
            // listener set here.
            ivMoreListMode.setOnClickListener(this);
            tvAlarmMode.setOnClickListener(this);
            ivDeviceThumbListMode.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever CanClickUtil.isCanClick(500) returns false.
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            LanDeviceListRecyclerAdapter adapter = mWeakReference.get();
            if (adapter == null) {
                return;
            }

            // Returns RecyclerView.NO_POSITION (-1) while the row is removed or awaiting layout,
            // which the range check below rejects.
            int iDataPosition = getDataPosition();
            if (iDataPosition < 0 || iDataPosition >= adapter.mDataList.size()) {
                return;
            }
            // Each case passes the current list entry and position; the thumbnail case always
            // sends 0 as the third argument.
            switch (v.getId()) {
                case R.id.iv_more_list_mode:
                    if (adapter.mOnClickListener != null) {
                        adapter.mOnClickListener.onMoreClick(adapter.mDataList.get(iDataPosition), iDataPosition);
                    }
                    break;
                case R.id.iv_device_list_device_thumb_list_mode:
                    if (adapter.mOnClickListener != null) {
                        adapter.mOnClickListener.onDevicePlayClick(adapter.mDataList.get(iDataPosition), iDataPosition, 0);
                    }
                    break;
                case R.id.tv_alarm_mode:
                    if (adapter.mOnClickListener != null) {
                        // The alarm callback receives only the position, so the receiver must look
                        // the device up itself.
                        adapter.mOnClickListener.onDeviceProguardClick(iDataPosition);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取Holder所有item的准确位置
         */
        private int getDataPosition() {
            return getAdapterPosition();
        }
    }

    public interface OnClickListener {
        void onDevicePlayClick(DeviceInfo deviceInfo, int iPosition, int iChatType);

        void onMoreClick(DeviceInfo deviceInfo, int iPosition);

        void onDeviceProguardClick(int iPosition);
    }

    /**
     * Sets the alarm button's icon, label and enabled state from getIsAlarmOn and getnSaveType.
     * States 2 and 20 keep the protection label with the bf icon, while states 1, 10 and 0 switch
     * to the removal label with the cf icon. With SERVER_SAVE_TYPE_SHARE either group is disabled
     * and uses its _dis icon. Any other state shows the bf_dis icon but stays enabled.
     */
    public void updateAlarmState(ViewHolder holder, DeviceInfo deviceInfo) {
        int alarmState = deviceInfo.getIsAlarmOn();
        int serverSaveType = deviceInfo.getnSaveType();
        int resID = -1;
        int strID = R.string.str_protection;
        LogUtil.d(TAG, "run: updateAlarmState -> deviceID: " + deviceInfo.getnDevID() + ", isAlarmOn = " + alarmState);
        if (holder != null && mContext != null) {
            // Re-enabled first so a recycled row that was disabled for a shared device does not
            // carry that over.
            holder.tvAlarmMode.setEnabled(true);
            if (alarmState == 2 || alarmState == 20) { // 当前处于布防一的情况
                if (serverSaveType == Defines.SERVER_SAVE_TYPE_SHARE) {
                    holder.tvAlarmMode.setEnabled(false);
                    resID = R.drawable.devicelist_btn_bf_dis;
                } else {
                    resID = R.drawable.devicelist_btn_bf;
                }
            } else if (alarmState == 1 || alarmState == 10 || alarmState == 0) { // 当前处于撤防和预存状态的情况，对应按钮才是关闭自己
                resID = R.drawable.devicelist_btn_cf;
                strID = R.string.str_removal;
                if (serverSaveType == Defines.SERVER_SAVE_TYPE_SHARE) {
                    holder.tvAlarmMode.setEnabled(false);
                    resID = R.drawable.devicelist_btn_cf_dis;
                }
            } else { // 没有取到布防状态的情况，联网状态码如果是离线或者准备的情况下，该按钮不可用状态
                resID = R.drawable.devicelist_btn_bf_dis;
            }

            if (resID == -1) {
                holder.tvAlarmMode.setVisibility(View.GONE);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(resID);
                // setCompoundDrawables draws using the drawable's own bounds, so without this the
                // icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置Bounds
                holder.tvAlarmMode.setCompoundDrawables(drawable, null, null, null);
                holder.tvAlarmMode.setVisibility(View.VISIBLE);
                holder.tvAlarmMode.setText(strID);
            }
        }
    }

    /**
     * Chooses between a static icon and a Lottie animation plus text for the row's state badge,
     * keyed on getnOnLineStat. 101 and 102 show the play icon with the LAN or WAN network label,
     * and 100 shows the offline icon with no labels. -1 and 0 show the animation with "ready..."
     * text. Any other value changes nothing, so a recycled row keeps its previous badge.
     */
    public void updateOnLineStateClassic(ViewHolder holder, DeviceInfo deviceInfo) {
        if (holder == null || deviceInfo == null) {
            return;
        }

        int onLineState = deviceInfo.getnOnLineStat();
        if (onLineState == 101) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_play);
            // The state text is set even though it is hidden here, so it is already in place if
            // only visibility changes later.
            holder.tvDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_lan);
            holder.tvNetWorkState.setText(R.string.network_state_lan);
            holder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (onLineState == 102) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_play);
            holder.tvDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_wan);
            holder.tvNetWorkState.setText(R.string.network_state_wan);
            holder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (onLineState == 100) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_offline);
            holder.tvDeviceStateListMode.setVisibility(View.GONE);
            holder.tvNetWorkState.setVisibility(View.GONE);
        } else if (onLineState == -1) {
            holder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            // The "..." suffix needs getString; without a context only the resource text is shown.
            if (mContext != null) {
                holder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            holder.tvNetWorkState.setVisibility(View.GONE);
        } else if (onLineState == 0) {
            holder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            if (mContext != null) {
                holder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            holder.tvNetWorkState.setVisibility(View.GONE);
        }
    }
}
