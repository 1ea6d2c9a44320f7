/*
 * Feeds a sticky-header grid of album videos: each cell shows a thumbnail loaded through Glide, a
 * duration label and, in multi-select mode, a selection mark. The grid library asks getHeaderId
 * for each position and groups positions with equal IDs under one date header. Each ID is derived
 * from the item's yyyy-MM-dd day string, and getHeaderView shows that same string as the header
 * text. setEditMode only flips a flag, so the new mode appears only when cells are bound again.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AlbumVideoInfo;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 相册的视频展示Adapter
 */

public class AlbumVideoAdapter extends android.widget.BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    /**
     * The list is held by reference, so changes made by the caller are shown only after the
     * adapter is refreshed; a null list counts as empty.
     */
    private List<AlbumVideoInfo> mVideoInfoList = null;
    //是否多选模式
    private boolean isEditMode;

    public AlbumVideoAdapter(Context context, List<AlbumVideoInfo> info) {
        this.mContext = context;
        this.mVideoInfoList = info;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid shows nothing instead of failing.
        return mVideoInfoList == null ? 0 : mVideoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order rather than staying tied to a
        // particular video.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh cell caches its child views in its tag; a recycled cell reads them back, so
        // findViewById runs only once per cell.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_album, null);
            viewHolder = new ViewHolder();
            viewHolder.ivVideoThumb = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_album_thumbnail);
            viewHolder.ivSelection = convertView.findViewById(R.id.iv_album_check);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_album_video_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only in-range positions are bound; otherwise the cell is returned with whatever its
        // recycled views last showed.
        if ((mVideoInfoList != null) && (mVideoInfoList.size() > 0)) {
            if ((position >= 0) && (position < mVideoInfoList.size())) {
                AlbumVideoInfo info = mVideoInfoList.get(position);

                // In edit mode the mark reflects the item's isSelected flag, so it must be set on
                // every bind because recycled cells keep the previous item's image.
                if(isEditMode) {
                    viewHolder.ivSelection.setVisibility(View.VISIBLE);
                    if (info.isSelected()) {
                        viewHolder.ivSelection.setImageResource(R.drawable.common_btn_select);
                    } else {
                        viewHolder.ivSelection.setImageResource(R.drawable.common_btn_unselect);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the cell layout the same in both modes.
                    viewHolder.ivSelection.setVisibility(View.INVISIBLE);
                }

                File thumbFile;
                // Items flagged as coming from audio use their file path itself as the image
                // source; all others use their separate thumbnail path.
                if (info.isFromAudio()) {
                    thumbFile = new File(info.getFilePath());
                } else {
                    thumbFile = new File(info.getThumbPath());
                }
                // No crossfade, no hardware bitmaps and ARGB_8888 decoding; the same default icon
                // shows while loading and when loading fails.
                RequestOptions options = new RequestOptions();
                options.dontAnimate();
                options.disallowHardwareConfig();
                options.format(DecodeFormat.PREFER_ARGB_8888);
                options.error(R.drawable.my_album_icon_videodefault);
                options.placeholder(R.drawable.my_album_icon_videodefault);
                // Loading into a recycled image view replaces any request still pending for the
                // item it showed before.
                Glide.with(mContext)
                        .load(thumbFile)
                        .apply(options)
                        .into(viewHolder.ivVideoThumb);

                //视频封面上面的时长
                viewHolder.tvDuration.setVisibility(View.VISIBLE);
                // The label is shown on every bind, with mm:ss or HH:mm:ss chosen by length.
                viewHolder.tvDuration.setText(getVideoDurationFormatText(info.getDuration()));
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal day strings give equal IDs, which is what puts items under one header; for
        // example, two videos from "2021-06-26" both map to that day's local midnight in
        // milliseconds.
        return formatDate(mVideoInfoList.get(position).formatDate());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views cache their children in the tag the same way grid cells do.
        HeaderView headerView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_album_date, null);
            headerView = new HeaderView();
            headerView.ivTitleDot = (ImageView) convertView.findViewById(R.id.iv_date_dot);
            headerView.tvTitleDate = (TextView) convertView.findViewById(R.id.tv_date);
            headerView.ivTitleArrow = (ImageView) convertView.findViewById(R.id.iv_date_arrow);
            convertView.setTag(headerView);
        } else {
            headerView = (HeaderView) convertView.getTag();
        }

        if ((mVideoInfoList != null) && (mVideoInfoList.size() > 0)) {
            if ((position >= 0) && (position < mVideoInfoList.size())) {
                AlbumVideoInfo info = mVideoInfoList.get(position);
                // The header text is the raw day string, the same value that getHeaderId turns
                // into the ID.
                headerView.tvTitleDate.setText(info.formatDate());
            }
        }
        return convertView;
    }

    /**
     * 将日期字符串(yyyy-MM-dd)转换为毫秒值，用作分组头ID
     */
    public long formatDate(String time) {
        // The string is parsed in the device's default time zone, with a new formatter for each
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 格式化视频时长
     */
    public String formatDuration(long duration) {
        // The duration in milliseconds is treated as an offset from the epoch in GMT, so HH:mm:ss
        // reads as elapsed time; hours wrap past 24, for example 90061000 ms (25 h 1 min 1 s)
        // gives "01:01:01".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = new Date(duration);
        return sdf.format(date);
    }

    /**
     * 获取视频时长显示文本
     */
    public String getVideoDurationFormatText(long duration) {
        SimpleDateFormat sdf;
        // 3600000 ms is one hour. Shorter clips drop the hour field, for example 125000 becomes
        // "02:05", while 3725000 becomes "01:02:05".
        if (duration >= 3600000) {
            sdf = new SimpleDateFormat("HH:mm:ss");
            // GMT keeps the device's local offset from shifting the hour field.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        } else {
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        Date date = new Date(duration);
        return sdf.format(date);
    }

    /**
     * 设置是否是编辑模式
     */
    public void setEditMode(boolean temp) {
        // Nothing is redrawn here; cells pick up the mode the next time they are bound.
        isEditMode = temp;
    }

    /**
     * 列表Item持有者
     */
    class ViewHolder {
        /**
         * 视频缩略图
         */
        private CustomRoundAngleImageView ivVideoThumb;
        /**
         * 视频选中状态显示
         */
        private ImageView ivSelection;
        /**
         * 视频时长显示
         */
        private TextView tvDuration;
    }

    /**
     * Caches the child views of a date header in that header's tag.
     */
    class HeaderView {
        /**
         * 标题原点
         */
        private ImageView ivTitleDot;
        /**
         * 标题日期
         */
        private TextView tvTitleDate;
        /**
         * 标题箭头
         */
        private ImageView ivTitleArrow;
    }
}
