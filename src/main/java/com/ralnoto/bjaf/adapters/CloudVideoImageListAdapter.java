/*
 * Fills a grid of cloud video snapshots: each cell loads its image with Glide, shows the formatted
 * capture time, and reports a tap to an OnClickItemListener with type 4 and the item's device id,
 * time and id. At most six items are shown, whatever the list size. ItemInfo derives its display
 * time and hour bucket from the epoch-seconds value passed to setTime, and it orders items newest
 * first.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudVideoImageListAdapter extends RecyclerView.Adapter<CloudVideoImageListAdapter.GroupViewHolder> {
    private static final String TAG = "CloudVideoImageListAdapter";
    private Context mContext = null;
    private View.OnClickListener onClickListener = null;
    private ArrayList<ItemInfo> data = null;
    private OnClickItemListener mListener = null;

    public CloudVideoImageListAdapter(Context context, ArrayList<ItemInfo> data, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    /**
     * Supplies the listener read on thumbnail taps; with the other constructor mListener stays
     * null and taps do nothing.
     */
    public CloudVideoImageListAdapter(Context context, ArrayList<ItemInfo> data, OnClickItemListener listener) {
        this.mContext = context;
        this.data = data;
        this.mListener = listener;
    }

    @Override
    public @NonNull
    GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_video_image, parent, false);

        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, final int position) {
        if (null == data || data.size() <= 0) {
            return;
        }

        final ItemInfo itemInfo = data.get(position);
        // A null entry leaves the cell as it was, including any recycled content.
        if (null == itemInfo) {
            return;
        }

        holder.tvTime.setText(itemInfo.getStrTime());

        LogUtil.e(TAG, "time: " + itemInfo.getTime() + ", strTime: " + itemInfo.getStrTime());

        // Decode in full ARGB_8888, skip the fade-in, bypass the disk cache, avoid hardware
        // bitmaps, and show the default cloud icon both while loading and on failure.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        requestOptions.dontAnimate();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.disallowHardwareConfig();
        requestOptions.error(R.drawable.cloud_icon_default);
        requestOptions.placeholder(R.drawable.cloud_icon_default);

        String url = itemInfo.getImageUrl();
        LogUtil.e(TAG, "getImageUrl = " + url);
        // imageUrl defaults to an empty string, and in that case the default icon is loaded
        // directly instead of requesting a URL.
        if (url.isEmpty()) {
            Glide.with(mContext).load(R.drawable.cloud_icon_default).apply(requestOptions).into(holder.ivBg);
        } else {
            Glide.with(mContext).load(url).apply(requestOptions).into(holder.ivBg);
        }

        holder.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // deviceID is stored as text and must parse as a decimal int here, or parseInt
                    // throws NumberFormatException.
                    mListener.onClickItem(4, Integer.parseInt(itemInfo.getDeviceID()), itemInfo.getTime(), itemInfo.getId());
                }
            }
        });
    }

    /**
     * @return the number of items in this adapter
     */
    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            // Caps the grid at six: a list of ten shows only its first six entries, in list order.
            if (data.size() > 6) {
                return 6;
            } else {
                return data.size();
            }
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        TextView tvTime;

        GroupViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.iv_bg);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * One snapshot: its image key and URL, ids, and capture time, plus the display values derived
     * from that time.
     */
    public static class ItemInfo implements Comparable{
        private String imageKey = "";
        private String timeBucket = ""; //按小时的定位图片的id
        private String imageUrl = "";
        private int id;
        private String deviceID;
        private int time;
        private String strTime;
        private int bucketIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }

        public String getTimeBucket() {
            return timeBucket;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
            // The cast to long happens before multiplying by 1000; for time 1,700,000,000 the int
            // product would overflow, while the long gives 1,700,000,000,000 ms.
            Date date = new java.util.Date((long) time * 1000);
            // Both strings use the default time zone and locale; strTime is null and timeBucket
            // stays empty until setTime is called.
            strTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
            timeBucket = new SimpleDateFormat("HH").format(date);
        }

        public int getBucketIndex() {
            return bucketIndex;
        }

        public void setBucketIndex(int bucketIndex) {
            this.bucketIndex = bucketIndex;
        }

        public String getStrTime() {
            return strTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Sorts newest first. Equal times compare as 0.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof ItemInfo) {
                // The arguments are swapped to sort descending: with times 100 and 200, the item
                // at 200 compares lower and so comes first.
                return Integer.compare(((ItemInfo)o).getTime(), getTime());
            }
            // Anything that is not an ItemInfo compares equal.
            return 0;
        }
    }

    public interface OnClickItemListener {
        //type = 4：点击回看图片
        void onClickItem(int type, int deviceID, int time, int id);
    }
}
