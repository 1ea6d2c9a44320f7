/*
 * Shows time-album video clips in a grid with sticky date headers. getView fills each cell from an
 * ItemInfo that wraps a TimeSceneListDataBean, while getHeaderId and getHeaderView place cells
 * under a day header or a "recording" header. The list given to the constructor, the edit-mode
 * flag and the highlighted position are shared by all the view methods. Both setters call
 * notifyDataSetChanged, so a change redraws every visible cell and header. A scene counts as
 * recording when its ctrl is 0 and its end time has not yet passed; both the header id and the
 * header title use that same test.
 */
package com.ralnoto.bjaf.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.util.List;

public class TimeAlbumVideoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private static final String TAG = "TimeAlbumVideoAdapter";

    /**
     * Day pattern for header titles, so the text matches the day grouping that getHeaderId
     * computes.
     */
    private final String DATE_FORMAT_TYPE = "yyyy-MM-dd";
    /**
     * Built once and reused for every thumbnail load. The disk cache is off, so thumbnails are not
     * read back from Glide's disk cache, and the same default drawable covers both loading and
     * failure.
     */
    private final RequestOptions mOptions;

    /**
     * The caller's list is stored as given, so the caller's later edits show up after the next
     * notifyDataSetChanged.
     */
    private List<ItemInfo> mDataList = null;     //数据列表
    private boolean mIsEditMode = false;    // 是否是编辑模式
    /**
     * -1 means no cell is highlighted, because real positions start at 0.
     */
    private int mCurrentSelectedPosition = -1;   //当前被点击的视频的位置

    public TimeAlbumVideoAdapter(List<ItemInfo> dataList) {
        mOptions = new RequestOptions()
                .dontAnimate()
                .disallowHardwareConfig()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.timephoto_img_video_default)
                .error(R.drawable.timephoto_img_video_default);

        mDataList = dataList;
    }

    public void setEditMode(boolean isEditMode){
        mIsEditMode = isEditMode;
        // Redraw so that cells swap between check boxes and download icons.
        notifyDataSetChanged();
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition){
        mCurrentSelectedPosition = currentSelectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemView itemView;
        if (convertView == null) {
            // Inflated without a parent and kept with its ItemView in the tag, so recycled cells
            // skip the findViewById lookups.
            convertView = View.inflate(parent.getContext(), R.layout.item_time_album_video, null);
            itemView = new ItemView();
            itemView.ivVideoThumbnail = convertView.findViewById(R.id.iv_time_album_video_thumbnail);
            itemView.tvName = convertView.findViewById(R.id.tv_time_album_video_name);
            itemView.tvDuration = convertView.findViewById(R.id.tv_duration);
            itemView.ivCheck = convertView.findViewById(R.id.iv_check);
            itemView.ivDownloadState = convertView.findViewById(R.id.iv_download_state);
            itemView.viewSelectedBg = convertView.findViewById(R.id.view_selected_bg);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        // For a position outside the list, the recycled view is returned as it is.
        if (mDataList != null && mDataList.size() > 0 && position >= 0 && position < mDataList.size()) {
            TimeSceneListDataBean info = mDataList.get(position).getTimeSceneListDataBean();
            if (info != null) {
                // The thumbnail URL is built from the scene's uid and id; Glide shows the default
                // drawable while it loads or if it fails.
                String strImageUrl = GlobalDefines.getTimeAlbumThumbnailUrl(info.getUid(), info.getId());
                Glide.with(parent.getContext()).load(strImageUrl).apply(mOptions).into(itemView.ivVideoThumbnail);
                if (info.getScene() != null) {
                    itemView.tvName.setText(info.getScene().getName());
                } else {
                    // Cleared because a recycled cell may still hold the previous name.
                    itemView.tvName.setText("");
                }

                // -1 is ItemInfo's default and means no duration is known, so the label is hidden
                // rather than shown as 00:00.
                if(mDataList.get(position).getDuration() != -1){
                    itemView.tvDuration.setText(getStrDuration(mDataList.get(position).getDuration()));
                    itemView.tvDuration.setVisibility(View.VISIBLE);
                }else {
                    itemView.tvDuration.setVisibility(View.GONE);
                }

                // In edit mode a recording scene gets no check box and cannot be marked; other
                // cells show their ItemInfo selection, and the download icon is hidden.
                if (mIsEditMode) {
                    if(isSceneRecording(info)){
                        itemView.ivCheck.setVisibility(View.INVISIBLE);
                    }else {
                        itemView.ivCheck.setSelected(mDataList.get(position).isSelected());
                        itemView.ivCheck.setVisibility(View.VISIBLE);
                    }
                    itemView.ivDownloadState.setVisibility(View.INVISIBLE);
                } else {
                    itemView.ivCheck.setVisibility(View.INVISIBLE);
                    // The icon's selected state shows whether the file exists at video path plus
                    // the name built from did and id. If there is no video path, the clip is shown
                    // as not downloaded.
                    String videoFilePath = GlobalDefines.getVideoFilePath();
                    File downloadedFile = null;
                    if (videoFilePath != null) {
                        videoFilePath = videoFilePath + File.separator + GlobalDefines.getTimeAlbumFileName(info.getDid(), info.getId());
                        downloadedFile = new File(videoFilePath);
                    }

                    if (downloadedFile != null && downloadedFile.exists()) {
                        itemView.ivDownloadState.setSelected(true);
                    } else {
                        itemView.ivDownloadState.setSelected(false);
                    }
                    itemView.ivDownloadState.setVisibility(View.VISIBLE);
                }

                // Only the cell at mCurrentSelectedPosition gets the highlight background; each
                // other cell hides it because views are recycled.
                if (position == mCurrentSelectedPosition) {
                    itemView.viewSelectedBg.setVisibility(View.VISIBLE);
                } else {
                    itemView.viewSelectedBg.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        if (mDataList != null && mDataList.size() > 0 && position >= 0 && position < mDataList.size()) {
            TimeSceneListDataBean info = mDataList.get(position).getTimeSceneListDataBean();
            if (info != null && info.getScene() != null) {
                if(isSceneRecording(info)) {
                    // Long.MAX_VALUE places all recording scenes in one group, apart from every
                    // day id.
                    return Long.MAX_VALUE;
                }else {
                    if(info.getCtrl() == 1 || info.getCtrl() == -1){
                        return DatetimeUtils.getDayStartTimeZone(info.getUpdate() * 1000L) / 1000;
                    }else {
                        return DatetimeUtils.getDayStartTimeZone(info.getScene().getEnd() * 1000L) / 1000;
                    }
                }
            }
        }
        // Entries with no data or no scene share id 0.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderView headerView;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_time_album_video_title, null);
            headerView = new HeaderView();
            headerView.tvTitleDate = convertView.findViewById(R.id.tv_title_date);
            convertView.setTag(headerView);
        } else {
            headerView = (HeaderView) convertView.getTag();
        }

        if (mDataList != null && mDataList.size() > 0 && position >= 0 && position < mDataList.size()) {
            TimeSceneListDataBean info = mDataList.get(position).getTimeSceneListDataBean();
            if (info != null && info.getScene() != null) {
                if(isSceneRecording(info)){
                    headerView.tvTitleDate.setText(R.string.time_album_recording);
                }else {
                    if(info.getCtrl() == 1 || info.getCtrl() == -1){
                        headerView.tvTitleDate.setText(DatetimeUtils.timestampToDateZone(
                                DATE_FORMAT_TYPE, info.getUpdate() * 1000L));
                    }else {
                        headerView.tvTitleDate.setText(DatetimeUtils.timestampToDateZone(
                                DATE_FORMAT_TYPE, info.getScene().getEnd() * 1000L));
                    }
                }
            }else {
                // Cleared because a recycled header may still hold a previous date.
                headerView.tvTitleDate.setText("");
            }
        }
        return convertView;
    }

    /**
     * Turns milliseconds into mm:ss. For example, 125000 becomes 125 s, then 2 min 5 s, then
     * "02:05". Minutes are not capped, so 6000000 gives "100:00". A negative value gives "00:00".
     */
    private String getStrDuration(int duration){
        LogUtil.d(TAG, "getStrDuration() called with: duration = [" + duration + "]");
        if (duration < 0) {
            return "00:00";
        }

        duration /= 1000;
        int minute = duration / 60;
        int second = duration % 60;
        return "" + ((minute > 9)?("" + minute):("0" + minute)) +
                ":" + ((second > 9)?("" + second):("0" + second));
    }

    /**
     * The scene must not be null. Its end time is in seconds and is compared with the current time
     * in seconds, so a scene that ends now still counts as recording.
     */
    private boolean isSceneRecording(TimeSceneListDataBean timeSceneListDataBean){
        return timeSceneListDataBean.getCtrl() == 0 && timeSceneListDataBean.getScene().getEnd() >= System.currentTimeMillis() / 1000;
    }

    /**
     * Per-cell state kept with each scene: the edit-mode selection and the duration in
     * milliseconds, where -1 means unknown.
     */
    public static class ItemInfo{
        private boolean isSelected = false;
        private int duration = -1;
        private TimeSceneListDataBean timeSceneListDataBean;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public TimeSceneListDataBean getTimeSceneListDataBean() {
            return timeSceneListDataBean;
        }

        public void setTimeSceneListDataBean(TimeSceneListDataBean timeSceneListDataBean) {
            this.timeSceneListDataBean = timeSceneListDataBean;
        }
    }

    /**
     * Holds the views of one cell in the convertView tag.
     */
    public static class ItemView {
        CustomRoundAngleImageView ivVideoThumbnail;
        TextView tvName;
        TextView tvDuration;
        ImageView ivCheck;
        ImageView ivDownloadState;
        View viewSelectedBg;
    }

    public static class HeaderView {
        TextView tvTitleDate;
    }
}
