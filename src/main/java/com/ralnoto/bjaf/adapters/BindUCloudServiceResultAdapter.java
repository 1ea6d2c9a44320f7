/*
 * Shows the outcome of binding each device to the cloud service as a RecyclerView list, one row
 * per BindUCloudDeviceInfo. Each row shows a device name and either a success or a failure icon;
 * the failure reason and tips text are chosen by the item's integer result code. The adapter holds
 * the caller's list by reference, so getItemCount and onBindViewHolder read it as it currently is.
 * getBindDevice walks the same list to collect the device info of every item marked selected.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BindUCloudServiceResultAdapter extends RecyclerView.Adapter<BindUCloudServiceResultAdapter.BindUCloudServiceResultViewHodler> {

    private static final String TAG = "BindUCloudServiceResultAdapter";

    private Context mContext;
    /**
     * Caller-owned list held by reference; when the caller changes it, the caller must notify the
     * adapter so the row count and bound rows stay in step.
     */
    private List<BindUCloudDeviceInfo> mData;

    public BindUCloudServiceResultAdapter(Context context, List<BindUCloudDeviceInfo> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public BindUCloudServiceResultViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_result, parent, false);
        return new BindUCloudServiceResultViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindUCloudServiceResultViewHodler holder, int position) {
        // Only binds when the list has entries; position is assumed to be within range because
        // RecyclerView asks for no more than getItemCount rows.
        if (mData.size() > 0) {
            BindUCloudDeviceInfo deviceInfo = mData.get(position);
            if (deviceInfo != null) {
                DeviceInfo device = deviceInfo.getDeviceInfo();
                if (device != null) {
                    LogUtil.i(TAG, "deviceName: " + device.getStrName() + ", deviceID: " + device.getnDevID() + ", result = " + deviceInfo.getResult() + ", deviceType = " + deviceInfo.getDeviceType());
                    String deviceName = "";
                    // The name falls back to the ID when it is missing, empty, or just the ID as
                    // text. For example, a name of null or "1234" on device 1234 shows "ID: 1234",
                    // while "Garage" shows "Garage".
                    if (device.getStrName() == null || device.getStrName().length() == 0 || device.getStrName().equals(String.valueOf(device.getnDevID()))) {
                        deviceName = "ID: " + String.valueOf(device.getnDevID());
                    } else {
                        deviceName = device.getStrName();
                    }
                    // The name is set only when a DeviceInfo is present; otherwise a recycled
                    // holder keeps the text from its earlier row.
                    holder.tvDeviceName.setText(deviceName);
                }

                // Result codes 0 to 6 are handled. Any other value changes no visibility or text,
                // so a recycled row keeps the icons and tips from its previous bind.
                switch (deviceInfo.getResult()) {
                    // Code 0 is the success case: the success icon is shown, the failure tips are
                    // hidden, and the success tips block appears only when the device type is 30.
                    case 0:
                        holder.ivStatusSuccessful.setVisibility(View.VISIBLE);
                        holder.ivStatusFailure.setVisibility(View.GONE);
                        holder.llFailureTipsLayout.setVisibility(View.GONE);
                        if (deviceInfo.getDeviceType() == 30) {
                            holder.llSuccessfulTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        }
                        break;
                    // Codes 1 to 6 share one failure layout and differ only in the reason and tips
                    // string pair they load from resources.
                    case 1:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_subscribed_by_other));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_subscribed_by_other));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_pwd_or_uesr_error));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_pwd_or_uesr_error));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_binding_by_other));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_binding_by_other));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_not_support));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_not_support));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_package_not_found));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_package_not_found));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.ivStatusSuccessful.setVisibility(View.GONE);
                        holder.ivStatusFailure.setVisibility(View.VISIBLE);
                        holder.tvReason.setText(mContext.getResources().getString(R.string.ucloud_bind_title_common_failure));
                        holder.tvTips.setText(mContext.getResources().getString(R.string.ucloud_bind_tips_common_failure));
                        holder.llFailureTipsLayout.setVisibility(View.VISIBLE);
                        holder.llSuccessfulTipsLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    static class BindUCloudServiceResultViewHodler extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        ImageView ivStatusSuccessful, ivStatusFailure;
        TextView tvReason;
        TextView tvTips;
        LinearLayout llFailureTipsLayout;
        LinearLayout llSuccessfulTipsLayout;

        public BindUCloudServiceResultViewHodler(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivStatusSuccessful = itemView.findViewById(R.id.iv_status_successful);
            tvReason = itemView.findViewById(R.id.tv_reason);
            llFailureTipsLayout = itemView.findViewById(R.id.ll_bind_failure_tips_layout);
            tvTips = itemView.findViewById(R.id.tv_tips);
            ivStatusFailure = itemView.findViewById(R.id.iv_status_failure);
            llSuccessfulTipsLayout = itemView.findViewById(R.id.ll_bind_successful_tips_layout);
        }
    }

    /**
     * Builds a new list on each call, keeping the list's order and adding only the items whose
     * isSelected is true. It returns an empty list when the data is null or nothing is selected.
     */
    public List<DeviceInfoWithAlarmMessage> getBindDevice() {
        List<DeviceInfoWithAlarmMessage> deviceInfoList = new ArrayList<>();
        if (mData != null) {
            for (BindUCloudDeviceInfo item : mData) {
                if (item.isSelected()) {
                    deviceInfoList.add(item.getDeviceInfo());
                }
            }
        }
        return deviceInfoList;
    }
}
