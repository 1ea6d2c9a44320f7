/*
 * Shows one row per device with a cloud video summary. When the device has stored snapshots, a
 * nested three-column grid of thumbnails and a day count appear; otherwise a no-video notice with
 * a clickable setting link appears. Clicks from the thumbnails, the setting icon, the notice link
 * and the whole row all end up in one OnClickItemListener, either tagged by a type code or routed
 * to onSettingClick. Rows are read from data, while the plan bean for the same position is read
 * from data2Beans, so the two lists must line up index by index.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CloudVideoDeviceListAdapter extends RecyclerView.Adapter<CloudVideoDeviceListAdapter.GroupViewHolder> {
    private static final String TAG = "CloudVideoDeviceListAdapter";
    private Context mContext = null;
    private OnClickItemListener onClickItemListener = null;
    private ArrayList<ItemInfo> data = null;
    private List<UCloudPlanInfoListJsonParse.Data2Bean> data2Beans = null;
    /**
     * When true, every inflated row gets a rounded white background; it is set only through the
     * second constructor.
     */
    private boolean mIsChangeBg = false;

    public CloudVideoDeviceListAdapter(Context context, ArrayList<ItemInfo> data
            , List<UCloudPlanInfoListJsonParse.Data2Bean> data2Beans, OnClickItemListener onClickItemListener) {
        this.mContext = context;
        this.data = data;
        this.data2Beans = data2Beans;
        this.onClickItemListener = onClickItemListener;
    }

    public CloudVideoDeviceListAdapter(Context context, boolean isChangeBg, ArrayList<ItemInfo> data
            , List<UCloudPlanInfoListJsonParse.Data2Bean> data2Beans, OnClickItemListener onClickItemListener) {
        this.mContext = context;
        this.mIsChangeBg = isChangeBg;
        this.data = data;
        this.data2Beans = data2Beans;
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public @NonNull
    GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_video_device, parent, false);
        // The holder receives the adapter so it can read mIsChangeBg while building the row.
        return new GroupViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, final int position) {
        holder.tvDeviceName.setText(data.get(position).getDeviceName());
        // Context of the nested list view, used for strings and for building the nested adapter.
        Context context = holder.rvImageList.getContext();
        if (context != null) {
            // A null or empty snapshot list takes the no-video branch.
            if (data.get(position).getDataList() != null && data.get(position).getDataList().size() != 0) {
                holder.tvVideoFileTime.setText(context.getString(R.string.video_file_time, data.get(position).getDays()));
                // A fresh layout manager and nested adapter are created on each bind, so a
                // recycled row never shows the previous device's thumbnails.
                holder.rvImageList.setLayoutManager(new CustomGridLayoutManager(context, 3));
                // Thumbnail clicks are logged and forwarded unchanged, so type 4 and the
                // thumbnail's device, time and id reach onItemClick.
                holder.rvImageList.setAdapter(new CloudVideoImageListAdapter(context, data.get(position).getDataList(), new CloudVideoImageListAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int type, int deviceID, int time, int id) {
                        LogUtil.i(TAG, "type = " + type + ", deviceID = " + deviceID + ", time = " + time + ", id = " + id);
                        if (null != onClickItemListener) {
                            onClickItemListener.onItemClick(type, deviceID, time, id);
                        }
                    }
                }));
                holder.rvImageList.setVisibility(View.VISIBLE);
                holder.llVideoFileTime.setVisibility(View.VISIBLE);
                holder.llNoVideoData.setVisibility(View.GONE);
            } else {
                // setOnClickListener keeps a single listener, so this empty one is replaced by the
                // row listener set at the end of this method.
                holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.rvImageList.setVisibility(View.GONE);
                holder.llVideoFileTime.setVisibility(View.GONE);
                holder.llNoVideoData.setVisibility(View.VISIBLE);
                // Only the clickable portion of the tips text triggers onSettingClick, with the
                // same position and plan bean as the setting icon.
                CustomViewUtil.setPortionClickText(context, holder.tvNoCloudVideoFileTips,
                        context.getString(R.string.no_cloud_video_file_tips),
                        context.getString(R.string.no_cloud_video_file_tips_click), new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != onClickItemListener) {
                                    // data2Beans must hold an entry at this position, or get
                                    // throws IndexOutOfBoundsException.
                                    onClickItemListener.onSettingClick(position, data2Beans.get(position));
                                }
                            }
                        });
            }
        }

        // Set on every bind, whichever branch ran above.
        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onSettingClick(position, data2Beans.get(position));
                }
            }
        });

        // A row tap sends type 2 with the device id taken from data2Beans, not from data; time and
        // id are passed as 0.
        holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onItemClick(2, data2Beans.get(position).getDevice_id(), 0, 0);
                }
            }
        });
    }

    /**
     * @return the number of items in this adapter
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Child views looked up once per inflated row.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSetting;
        LinearLayout llAllLayout;
        TextView tvVideoFileTime;
        TextView tvNoCloudVideoFileTips;
        LinearLayout llVideoFileTime;
        LinearLayout llNoVideoData;
        RecyclerView rvImageList;
        TextView tvDeviceName;

        /**
         * The adapter is read only for its background flag.
         */
        GroupViewHolder(View view, CloudVideoDeviceListAdapter adapter) {
            super(view);

            ivSetting = view.findViewById(R.id.iv_setting);
            llAllLayout = view.findViewById(R.id.ll_all_layout);
            tvVideoFileTime = view.findViewById(R.id.tv_video_file_time);
            tvNoCloudVideoFileTips = view.findViewById(R.id.tv_no_cloud_video_file_tips);
            llVideoFileTime = view.findViewById(R.id.ll_video_file_time);
            llNoVideoData = view.findViewById(R.id.ll_no_video_data);
            rvImageList = view.findViewById(R.id.rv_image_list);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            if (adapter.mIsChangeBg) {
                view.setBackgroundResource(R.drawable.shape_white_radius_13dp_2);
            }
        }
    }

    /**
     * One device row: its name, a day-count string shown as given, and the snapshots handed to the
     * nested grid.
     */
    public static class ItemInfo {
        private int deviceId = 0;
        private String deviceName = ""; //设备名称
        private String days = ""; //有录像文件的天数
        /**
         * Starts empty rather than null; an empty or null list set later takes the no-video
         * branch.
         */
        private ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList = new ArrayList<>();

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public ArrayList<CloudVideoImageListAdapter.ItemInfo> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList) {
            this.dataList = dataList;
        }
    }

    public interface OnClickItemListener {
        //type = 2：点击列表项; type = 4：点击回看图片
        void onItemClick(int type, int deviceID, int time, int id);

        /**
         * Receives the row position and the plan bean from data2Beans at that position, from
         * either the setting icon or the notice link.
         */
        void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean);
    }
}
