/*
 * Binds a RecyclerView list of recorded files, one row per UCloudRecFileInfo, showing a thumbnail,
 * start time, record type, duration, and download state. onBindViewHolder loads the thumbnail
 * through Glide, converts the numeric start time and the duration in seconds into display text,
 * and sets icon visibility from the file's download status. Row, download, and error clicks are
 * forwarded to an OnRecFileItemClickListener with the bound position. The playing row is marked by
 * mSelectPosition, which callers set through setSelectPosition.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.ui.DownloadCircleProgressBar;
import com.ralnoto.bjaf.widgets.UCloudRecRoundRectImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class UCloudRecFileListAdapter extends RecyclerView.Adapter<UCloudRecFileListAdapter.RecFileViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so download progress and status changes made elsewhere appear when the
     * rows are rebound.
     */
    private List<UCloudRecFileInfo> mDatas;
    private OnRecFileItemClickListener mListener = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");

    /**
     * -1 matches no row, so every row shows the play icon until a real position is set.
     */
    private int mSelectPosition = -1;

    public UCloudRecFileListAdapter(List<UCloudRecFileInfo> cloudRecFileInfos, OnRecFileItemClickListener listener, Context context) {
        mDatas = cloudRecFileInfos;
        mListener = listener;
        mContext = context;
    }

    /**
     * Looks up every child view once per inflated row; onBindViewHolder then only sets values and
     * visibility.
     */
    static class RecFileViewHolder extends RecyclerView.ViewHolder {
        UCloudRecRoundRectImageView mIvBitmap;
        ImageView mIvPlayState;//正在播放的状态
        ImageView mIvDownload;//是否可下载的状态
        LinearLayout mLlRoot;
        LinearLayout mLlItem;
        TextView mTvTimeSize;
        TextView mTvType;
        TextView mTvTime;
        ImageView mIvMiniature;

        ImageView mIvDownloadError;
        ImageView mIvDownloadWaiting;
        ImageView mIvDownloadPause;
        ImageView mIvDownloadFinish;
        TextView mTvDownloadProgress;
        DownloadCircleProgressBar mPbDownloadProgress;

        RecFileViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mTvDownloadProgress=itemView.findViewById(R.id.tv_download_progress);
            mPbDownloadProgress=itemView.findViewById(R.id.pb_download_progress);
            mIvDownload=itemView.findViewById(R.id.iv_download);
            mLlItem = itemView.findViewById(R.id.ll_all);
            mTvTimeSize = itemView.findViewById(R.id.tv_time_size);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvMiniature = itemView.findViewById(R.id.iv_miniature_state);
            mIvDownloadError=itemView.findViewById(R.id.iv_download_error);
            mIvDownloadWaiting=itemView.findViewById(R.id.iv_download_waiting);
            mIvBitmap = itemView.findViewById(R.id.iv_bitmap);
            mIvPlayState = itemView.findViewById(R.id.iv_play_state);
            mIvDownloadFinish=itemView.findViewById(R.id.iv_download_finish);
            mIvDownloadPause=itemView.findViewById(R.id.iv_download_pause);
        }
    }

    @NonNull
    @Override
    public RecFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView add the row itself
        // while the layout parameters still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_file_list, parent, false);
        return new RecFileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecFileViewHolder holder, final int position) {
        // With an empty list, nothing is bound and the row keeps whatever it showed before.
        if (mDatas.size()>0){
            // Disk caching is turned off, so each bind fetches the image link again; the same
            // drawable is shown while loading and on failure.
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.dontAnimate();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);//这一行代码是跳过缓存
            options.disallowHardwareConfig();
            options.error(R.drawable.ucloud_replay_icon_defaultfigure1);
            options.placeholder(R.drawable.ucloud_replay_icon_defaultfigure1);
            Glide.with(mContext).load(mDatas.get(position).getDataBean().getImage_link()).apply(options).into(holder.mIvBitmap);
            String min;
            String hour;
            // The time is read as digits, with the last two digits ignored. For 93015 (5 digits),
            // the hour is "09" and the minute "30", giving "09:30". For 143000 (6 digits), the
            // result is "14:30". For 930 (3 digits), the minute is "0" plus the first digit,
            // giving "00:09".
            String time = String.valueOf(mDatas.get(position).getDataBean().getTime());
            String h = "00";
            String m = "00";
            // Two digits or fewer, or more than six, leave both parts at "00", so the label reads
            // "00:00".
            if (time.length() > 2) {
                if (time.length() <= 3) {//等于3位数时，时为00，分为0+首位
                    m = "0" + time.substring(0, 1);
                } else if (time.length() <= 4) {//等于4位数时，时为00，分为首位+第二位
                    m = time.substring(0, 2);
                } else if (time.length() == 5) {//等于5位数时，时为0+首位，分为二三位
                    h = "0" + time.substring(0, 1);
                    m = time.substring(1, 3);
                } else if (time.length() == 6) {//等于6位数时，时为首位+第二位，分为三四位
                    h = time.substring(0, 2);
                    m = time.substring(2, 4);
                }
            }
            min = m;
            hour = h;
            holder.mTvTime.setText(hour + ":" + min);
            //设置获取播放图标的状态
            if (mSelectPosition == position) {
                holder.mIvPlayState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ucloud_btn_stop));
            } else {
                holder.mIvPlayState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ucloud_btn_play));
            }
            //是否显示缩时摄影标志
            holder.mIvMiniature.setVisibility(View.GONE);
            //设置获取录像文件是什么类型的录像
            switch (mDatas.get(position).getDataBean().getRec_type()) {
                case 3:
                    holder.mTvType.setText(mContext.getResources().getText(R.string.str_alarm_record));
                    break;
                case 4:
                    holder.mIvMiniature.setVisibility(View.VISIBLE);
                    holder.mTvType.setText(mContext.getResources().getText(R.string.miniature_record));
                    break;
                default:
                    holder.mTvType.setText(mContext.getResources().getText(R.string.str_auto_record));
                    break;
            }
            //获取录像文件时长
            String t = "";
            // The duration is in seconds and is split into minutes and seconds, each padded to two
            // digits when it is below 10. For example, 125 becomes "02′05″", and 700 (11 minutes
            // and 40 seconds) becomes "11′40″". Minutes are not capped at 59, so 3600 becomes
            // "60′00″".
            int timeLength = mDatas.get(position).getDataBean().getRec_time_length();
            int second = timeLength % 60;
            if (second < 10) {
                if (timeLength / 60 < 10) {
                    t = "0" + timeLength / 60 + "′0" + second + "″";
                } else {
                    t = timeLength / 60 + "′0" + second + "″";
                }
            } else {
                if (timeLength / 60 < 10) {
                    t = "0" + timeLength / 60 + "′" + second + "″";
                } else {
                    t = timeLength / 60 + "′" + second + "″";
                }
            }
            holder.mTvTimeSize.setText(t);
            // Text and progress bar are updated on every bind even when the switch below hides
            // them.
            holder.mTvDownloadProgress.setText(mDatas.get(position).getDownloadProgress()+"%");
            holder.mPbDownloadProgress.setProgress(mDatas.get(position).getDownloadProgress());
            int downloadStatus = mDatas.get(position).getDownloadStatus();
            // Each listed case sets all seven download views, so a recycled row never keeps icons
            // from its last file. A status not listed leaves the visibility from the previous
            // bind.
            switch (downloadStatus) {
                // Status -3 shows the progress bar with the pause icon and no percentage text.
                case -3:
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mTvDownloadProgress.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
                    holder.mIvDownloadPause.setVisibility(View.VISIBLE);
                    break;
                // Status -2 and status 0 give the same result: the progress bar and the percentage
                // text.
                case -2:
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
                    holder.mTvDownloadProgress.setVisibility(View.VISIBLE);
                    break;
                // Status -1 shows only the error icon, whose click below starts the same download
                // callback as the download icon.
                case -1:
                    holder.mPbDownloadProgress.setVisibility(View.GONE);
                    holder.mTvDownloadProgress.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadError.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
                    holder.mTvDownloadProgress.setVisibility(View.VISIBLE);
                    break;
                // Status 1 shows only the finished icon; status 2 shows only the clickable
                // download icon; status 3 shows only the waiting icon.
                case 1:
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.GONE);
                    holder.mTvDownloadProgress.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.mIvDownloadWaiting.setVisibility(View.GONE);
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.GONE);
                    holder.mTvDownloadProgress.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.mIvDownloadError.setVisibility(View.GONE);
                    holder.mIvDownloadPause.setVisibility(View.GONE);
                    holder.mIvDownloadFinish.setVisibility(View.GONE);
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mPbDownloadProgress.setVisibility(View.GONE);
                    holder.mTvDownloadProgress.setVisibility(View.GONE);
                    holder.mIvDownloadWaiting.setVisibility(View.VISIBLE);
                    break;
            }

            // The position is captured when the row is bound, so the callbacks report the position
            // from that bind.
            holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.recFileClick(position, mDatas.get(position));
                    }
                }
            });
            // The download icon and the error icon both call onDownloadClick, so a failed download
            // is started again through the same path as a new one.
            holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDownloadClick(position, mDatas.get(position));
                    }
                }
            });
            holder.mPbDownloadProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.get(position).getDownloadStatus();
                }
            });
            holder.mIvDownloadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onDownloadClick(position,mDatas.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached.
        return mDatas == null ? 0 : mDatas.size();
    }


    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Only stores the value; the caller must notify the adapter for the play and stop icons to be
     * redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    /**
     * Both callbacks receive the bound row index together with the file object at that index.
     */
    public interface OnRecFileItemClickListener {
        void recFileClick(int position, UCloudRecFileInfo uCloudRecFileInfo);
        void onDownloadClick(int position, UCloudRecFileInfo uCloudRecFileInfo);
    }
}
