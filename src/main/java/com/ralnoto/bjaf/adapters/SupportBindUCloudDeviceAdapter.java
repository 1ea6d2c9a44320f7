/*
 * Lists devices that can be bound to a cloud account, letting the user select those whose product
 * ID is 0 and showing the others with a disabled marker and a tip. Selection lives in each
 * BindUCloudDeviceInfo's selected flag, and getSelectedDevice rebuilds the selected list by
 * scanning mData on every call. The click handler set in onBindViewHolder enforces mMaxCount:
 * above 1 it toggles freely until the cap is reached, and at 1 or less it acts as a single choice
 * by clearing every other item. After each click on a selectable row, the optional listener is
 * told whether anything is selected.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SupportBindUCloudDeviceAdapter extends RecyclerView.Adapter<SupportBindUCloudDeviceAdapter.SupportBindUCloudDeviceViewHodler> {
    private static final String TAG = "SupportBindUCloudDeviceAdapter";
    private List<BindUCloudDeviceInfo> mData;
    /**
     * Cap on selected devices; a value of 1 or less switches the click handler to single-choice
     * mode.
     */
    private int mMaxCount;
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(boolean isChecked);
    }

    public SupportBindUCloudDeviceAdapter(List<BindUCloudDeviceInfo> data,int maxCount) {
        this.mData = data;
        this.mMaxCount = maxCount;
    }

    /**
     * Same as the two-argument constructor plus the callback; without it mListener stays null and
     * clicks only change selection.
     */
    public SupportBindUCloudDeviceAdapter(List<BindUCloudDeviceInfo> data,int maxCount,OnItemClickListener listener) {
        this.mData = data;
        this.mMaxCount = maxCount;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public SupportBindUCloudDeviceViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_support_bind_ucloud, viewGroup, false);

        return new SupportBindUCloudDeviceViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SupportBindUCloudDeviceViewHodler hodler, final int position) {
        if (mData.size() > 0) {
            final BindUCloudDeviceInfo info = mData.get(position);

            // Stays 0 when the entry has no DeviceInfo, so such an entry is treated as selectable.
            int productID = 0;

            // 获取设备的产品ID

            DeviceInfo deviceInfo = info.getDeviceInfo();
            if (deviceInfo != null) {
                productID = deviceInfo.getProductID();
            }
            if (deviceInfo != null) {
                LogUtil.i(TAG, "deviceName: " + deviceInfo.getStrName() + ", deviceID: " + deviceInfo.getnDevID() + ", deviceProductID = " + deviceInfo.getProductID());
                // A name that is null, empty or equal to the numeric ID falls back to the ID, e.g.
                // name "1234" with ID 1234 shows "ID: 1234".
                if (deviceInfo.getStrName() == null ||
                        deviceInfo.getStrName().length() == 0 ||
                        deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                    hodler.tvDeviceName.setText("ID: " + String.valueOf(deviceInfo.getnDevID()));
                } else {
                    hodler.tvDeviceName.setText("" +deviceInfo.getStrName());
                }
            }

            // Copied into a final local so the anonymous listener can capture it; position is
            // captured the same way, as it was at bind time.
            final int productId = productID;
            hodler.clItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //产品ID不为0时，点击item不改变选中状态
                    if (productId != 0) {
                        return;
                    }
                    //点击item改变选择状态
                    if (mMaxCount > 1) {
                        // Example with max 3: with 2 selected, any row toggles; with 3 selected,
                        // only a selected row can be cleared, and tapping an unselected one just
                        // logs.
                        if (mMaxCount > getSelectedDevice().size()) {
                            info.setSelected(!info.isSelected());
                            notifyItemChanged(position);
                        } else {
                            LogUtil.e(TAG, "run: onclick -> 超出支持数量");
                            if (info.isSelected()) {
                                info.setSelected(!info.isSelected());
                                notifyItemChanged(position);
                            }
                        }
                    } else {
                        // Single choice: tapping the selected row clears it, while tapping another
                        // selects only that row and refreshes the whole list, because the
                        // previously selected row changes too.
                        if (info.isSelected()) {
                            info.setSelected(!info.isSelected());
                            notifyItemChanged(position);
                        } else {
                            for (int i = 0; i < mData.size(); i++) {
                                BindUCloudDeviceInfo bindUCloudDeviceInfo = mData.get(i);
                                if (i == position) {
                                    bindUCloudDeviceInfo.setSelected(true);
                                } else {
                                    bindUCloudDeviceInfo.setSelected(false);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                    if (mListener != null) {
                        // True when at least one device is selected after this click.
                        mListener.onItemClick(getSelectedDevice().size() > 0 ? true : false);
                    }
                }
            });

            //判断产品ID是否为0，等于说当前设备是否是支持绑定云账号的
            if (productID != 0) {
                hodler.ivSelection.setImageResource(R.drawable.common_btn_unselect_dis);
                hodler.tvBindCloudTips.setVisibility(View.VISIBLE);
            } else {
                hodler.ivSelection.setImageResource(info.isSelected() ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
                hodler.tvBindCloudTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Rebuilt on each call by a full scan of mData; returns an empty list when mData is null, and
     * the click handler calls it to check the cap and the listener result.
     */
    public List<DeviceInfoWithAlarmMessage> getSelectedDevice() {
        List<DeviceInfoWithAlarmMessage> selectedDevices = new ArrayList<>();
        if (mData != null) {
            for (BindUCloudDeviceInfo info : mData) {
                if (info.isSelected()) {
                    selectedDevices.add(info.getDeviceInfo());
                }
            }
        }

        return selectedDevices;
    }




    static class SupportBindUCloudDeviceViewHodler extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvBindCloudTips;
        ImageView ivSelection;
        ConstraintLayout clItemLayout;

        public SupportBindUCloudDeviceViewHodler(@NonNull View itemView) {
            super(itemView);
            clItemLayout = itemView.findViewById(R.id.cl_item_layout);
            ivSelection = itemView.findViewById(R.id.iv_selection);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBindCloudTips = itemView.findViewById(R.id.tv_bind_cloud_tips);
        }
    }
}
