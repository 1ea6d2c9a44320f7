/*
 * Lists SearchDeviceInfo results in a RecyclerView, each row showing a device id and an add icon.
 * The id comes from the scan result's SSID when the entry holds nearby-device data, and otherwise
 * from its stored device info. Taps on the add icon are gated by CanClickUtil. They are reported
 * to the IClickListener as the row's adapter position, and the caller looks up the entry itself.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.SearchDeviceInfo;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.util.List;

public class NearbyDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDeviceApAdapter";
    private List<SearchDeviceInfo> mSearchDeviceInfoList;
    private IClickListener mIClickListener;

    public NearbyDeviceListAdapter(List<SearchDeviceInfo> searchDeviceInfoList, IClickListener IClickListener) {
        mSearchDeviceInfoList = searchDeviceInfoList;
        mIClickListener = IClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_device, parent, false);
        // The holder receives the adapter because it is a static nested class and needs the
        // listener field for clicks.
        return new NearbyDeviceViewHolder(view, NearbyDeviceListAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions or a null list leave the row untouched instead of throwing.
        if (position < 0 || mSearchDeviceInfoList == null || position >= mSearchDeviceInfoList.size()) {
            return;
        }

        NearbyDeviceViewHolder nearbyDeviceViewHolder = (NearbyDeviceViewHolder) (holder);
        SearchDeviceInfo searchDeviceInfo = mSearchDeviceInfoList.get(position);
        String deviceIdString = "";

        // Nearby data takes priority. If it exists but has no scan result, the id stays empty and
        // the stored device info is not consulted.
        if (searchDeviceInfo != null) {
            if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                if (searchDeviceInfo.getNearbyDeviceInfo().getScanResult() != null) {
                    int deviceID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getScanResult().SSID);
                    // A parsed id of zero or below counts as no id, so the row shows "ID:" with
                    // nothing after it.
                    if (deviceID > 0) {
                        deviceIdString = String.valueOf(deviceID);
                    }
                }
            } else if (searchDeviceInfo.getDeviceInfo() != null) {
                deviceIdString = "" + searchDeviceInfo.getDeviceInfo().getnDevID();
            }
        }
        nearbyDeviceViewHolder.mTvDeviceID.setText("ID:" + deviceIdString);

        // Hides the separator only under the last row. Other rows reset it to visible because
        // holders are recycled.
        if (position == mSearchDeviceInfoList.size() - 1) {
            nearbyDeviceViewHolder.mViewSplit.setVisibility(View.GONE);
        } else {
            nearbyDeviceViewHolder.mViewSplit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSearchDeviceInfoList == null ? 0 : mSearchDeviceInfoList.size();
    }

    static class NearbyDeviceViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvDeviceID;
        ImageView mIvAdd;
        View mViewSplit;

        public NearbyDeviceViewHolder(View itemView, NearbyDeviceListAdapter adapter) {
            super(itemView);
            mItemView = itemView;
            mTvDeviceID = (TextView) itemView.findViewById(R.id.tv_device_id);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            mViewSplit = itemView.findViewById(R.id.view_split);

            mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through only when CanClickUtil.isCanClick(500) allows it.
                    if (CanClickUtil.isCanClick(500)) {
                        if (adapter.mIClickListener != null) {
                            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                            // layout is updating, so receivers should check it before indexing.
                            adapter.mIClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the row whose add icon was tapped.
     */
    public interface IClickListener {
        void onItemClick(int position);
    }
}
