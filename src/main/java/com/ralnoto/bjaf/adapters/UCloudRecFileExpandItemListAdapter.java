/*
 * Fills a list of cloud recording files for an AdapterView. Each row shows the start time, the
 * length, a thumbnail loaded with Glide, a miniature-type icon and a selection state. getView
 * reuses a recycled row through the ViewHolder kept in its tag, then resets every field from the
 * UCloudRecFileInfo at that index. The start time is cut from the digits of an integer time value,
 * and the length is formatted from a count of seconds. The list is held as passed, so changes to
 * it show once the owning list view is refreshed.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.UCloudRecRoundRectImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class UCloudRecFileExpandItemListAdapter extends BaseAdapter {

    private static final String TAG = "UCloudRecFileExpandItemListAdapter";

    private List<UCloudRecFileInfo> mDatas;

    private Context mContext;

    private SimpleDateFormat mRecDateFormat = new SimpleDateFormat("HH:mm");

    public UCloudRecFileExpandItemListAdapter(Context context, List<UCloudRecFileInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for one.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row ID, so IDs follow list order and change when items are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A new row is inflated only when none is offered for reuse; otherwise the holder stored
        // in the tag saves repeating the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ucloud_rec_file, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 设置录像时间相关信息
        String temp = String.valueOf(mDatas.get(i).getDataBean().getTime());
        String showHours = "00";
        String showMinutes = "00";
        // The digit count decides how many hour digits lead, and the last two digits are dropped.
        // For example, 512 gives minutes "05", 1230 gives "12", 93015 gives "09:30" and 143015
        // gives "14:30". Two digits or fewer, or more than six, leave "00:00".
        if (temp.length() > 2) {
            if (temp.length() <= 3) {
                showMinutes = "0" + temp.substring(0, 1);
            } else if (temp.length() <= 4) {
                showMinutes = temp.substring(0, 2);
            } else if (temp.length() == 5) {
                showHours = "0" + temp.substring(0, 1);
                showMinutes = temp.substring(1, 3);
            } else if (temp.length() == 6) {
                showHours = temp.substring(0, 2);
                showMinutes = temp.substring(2, 4);
            }
        }
        holder.mTvRecTime.setText(showHours + ":" + showMinutes);

        // 设置录像时长信息
        int rectime = mDatas.get(i).getDataBean().getRec_time_length();
        // Splits the length in seconds into minutes and seconds, zero-padding each below 10. For
        // example, 125 gives "02′05″" and 754 gives "12′34″". Minutes are not wrapped into hours,
        // so 3700 gives "61′40″".
        int sec = rectime % 60;
        String showDuration;
        if (sec < 10) {
            int min = rectime / 60;
            if (min < 10) {
                showDuration = "0" + min + "′" + "0" + sec + "″";
            } else {
                showDuration = "" + min + "′" + "0" + sec + "″";
            }
        } else {
            int min = rectime / 60;
            if (min < 10) {
                showDuration = "0" + min + "′" + sec + "″";
            } else {
                showDuration = "" + min + "′" + sec + "″";
            }
        }
        holder.mTvRecDuration.setText(showDuration);

        // 设置缩略图
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.dontAnimate();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.disallowHardwareConfig();
        options.error(R.drawable.ucloud_replay_icon_defaultfigure1);
        options.placeholder(R.drawable.ucloud_replay_icon_defaultfigure1);
        LogUtil.i(TAG, "加载缩略图 -> link: " + mDatas.get(i).getDataBean().getImage_link());
        Glide.with(mContext).load(mDatas.get(i).getDataBean().getImage_link())
                .apply(options)
                .into(holder.mIvRecBitmap);

        // 微缩类型录像显示微缩图标
        if (mDatas.get(i).getDataBean().getRec_type() == 4) {
            holder.mIvMiniatureIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvMiniatureIcon.setVisibility(View.GONE);
        }

        // 重置item选中状态
        int selectStatus = mDatas.get(i).getSelectStatus();
        // Unselected rows are dimmed to half opacity with no tick, and selected rows are fully
        // opaque with the tick. Any other status is fully opaque with no tick. Each branch sets
        // both values, so a recycled row never keeps a stale state.
        if (selectStatus == UCloudRecFileInfo.SELECT_STATUS_UNSELECT) {
            holder.mClAllLayout.setAlpha(0.5f);
            holder.mIvIsSelect.setVisibility(View.GONE);
        } else if (selectStatus == UCloudRecFileInfo.SELECT_STATUS_SELECT) {
            holder.mClAllLayout.setAlpha(1);
            holder.mIvIsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mClAllLayout.setAlpha(1);
            holder.mIvIsSelect.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's views; it is created once per inflated row and stored in that row's tag.
     */
    static class ViewHolder {
        UCloudRecRoundRectImageView mIvRecBitmap;
        TextView mTvRecTime;
        TextView mTvRecDuration;
        ImageView mIvMiniatureIcon;
        ImageView mIvIsSelect;
        ConstraintLayout mClAllLayout;

        ViewHolder(View view) {
            mClAllLayout = view.findViewById(R.id.cl_all_layout);
            mIvIsSelect = view.findViewById(R.id.iv_is_select);
            mIvMiniatureIcon = view.findViewById(R.id.iv_miniature_icon);
            mTvRecDuration = view.findViewById(R.id.tv_ucloud_rec_duration);
            mTvRecTime = view.findViewById(R.id.tv_ucloud_rec_time);
            mIvRecBitmap = view.findViewById(R.id.iv_ucloud_rec_bitmap);
        }
    }

}
