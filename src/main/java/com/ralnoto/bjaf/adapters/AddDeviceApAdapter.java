/*
 * Shows the SSIDs of scanned Wi-Fi access points in a RecyclerView and reports taps to an
 * IClickListener. The adapter holds the list and the listener. Each ApViewHolder keeps a reference
 * back to the adapter and reads both of them when it is tapped, so the index, Wi-Fi type and entry
 * it reports come from the list as it stands at click time.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.utils.CanClickUtil;

import java.util.List;

public class AddDeviceApAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDeviceApAdapter";
    /**
     * May be null. getItemCount then returns 0 and binding leaves views untouched.
     */
    private List<WifiScanInfo> mWifiScanInfoList;
    private IClickListener mIClickListener;

    public interface IClickListener {
        void onItemClick(int index, int wifiTypeTag, WifiScanInfo wifiScanInfo);
    }

    public AddDeviceApAdapter(List<WifiScanInfo> wifiScanInfoList, IClickListener iClickListener) {
        mWifiScanInfoList = wifiScanInfoList;
        mIClickListener = iClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_device_ap, parent, false);
        return new ApViewHolder(view, AddDeviceApAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list, or a null list, are skipped, and the recycled view keeps
        // whatever text it had.
        if (position >= 0 && mWifiScanInfoList != null && position < mWifiScanInfoList.size()) {
            WifiScanInfo wifiScanInfo = mWifiScanInfoList.get(position);
            ApViewHolder apViewHolder = (ApViewHolder) holder;
            if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null) {
                // A null entry, or an entry without a scan result, shows an empty name instead of
                // an old SSID.
                apViewHolder.mTvWifiName.setText(wifiScanInfo.getScanResult().SSID);
            } else {
                apViewHolder.mTvWifiName.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return  mWifiScanInfoList == null ? 0 : mWifiScanInfoList.size();
    }

    /**
     * The holder is static, so it reaches the listener and the list through the adapter it is
     * given rather than through an outer instance.
     */
    static class ApViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvWifiName;
        public ApViewHolder(View itemView, AddDeviceApAdapter adapter) {
            super(itemView);
            mItemView = itemView;
            mTvWifiName = itemView.findViewById(R.id.tv_wifi_name);
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is handled only when CanClickUtil.isCanClick(500) returns true.
                    // Otherwise it is ignored.
                    if (CanClickUtil.isCanClick(500)) {
                        // This can be RecyclerView.NO_POSITION (-1) while the item is being
                        // removed or laid out. The range check below sends that case down the
                        // fallback branch.
                        int index = getAdapterPosition();
                        if (adapter.mIClickListener != null) {  // Wi-Fi 扫描列表不为空且点击项索引合法时回调对应项
                            if (adapter.mWifiScanInfoList != null && index >= 0 && index < adapter.mWifiScanInfoList.size()) {
                                // A valid index reports the entry's Wi-Fi type, or -1 if the entry
                                // is null, along with the entry itself. The listener must accept a
                                // null entry.
                                adapter.mIClickListener.onItemClick(index, adapter.mWifiScanInfoList.get(index) != null ? adapter.mWifiScanInfoList.get(index).getWifiType() : -1, adapter.mWifiScanInfoList.get(index));
                            } else {
                                // An invalid index is still reported, with type -1 and a null
                                // entry, so the listener has to check both.
                                adapter.mIClickListener.onItemClick(index, -1, null);
                            }
                        }
                    }
                }
            });
        }
    }
}
