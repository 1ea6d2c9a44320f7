/*
 * Lists cloud recordings, each described by a HashMap of integer fields, showing the start time,
 * length, a human-readable size and a download control that reflects the entry's download state.
 * The hosting CloudStorageActivity owns the list and starts downloads through downloadFileV2. The
 * activity updates the maps and notifies the adapter, so rows redraw with the new state and
 * progress. Row taps go to an optional CloudRecCallBack set after construction, while the download
 * button and progress layout call the activity directly.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudStorageRecListAdapter extends RecyclerView.Adapter<CloudStorageRecListAdapter.CloudRecViewHolder> {
    /**
     * Download states read from the FileDownloadState key. onBindViewHolder uses them to choose
     * between the row's button and its progress layout.
     */
    private static final int FILE_DOWNLOAD_STATE_CONNECTING = -2;   //连接中
    private static final int FILE_DOWNLOAD_STATE_ERROR = -1;
    private static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 0;
    private static final int FILE_DOWNLOAD_STATE_SUCCESS = 1;
    private static final int FILE_DOWNLOAD_STATE_NORMAL = 2; // 正常状态
    private static final String TAG = "CloudStorageRecListAdapter";

    private final int NOT_DOWNLOAD = 0;
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int PAUSE_DOWNLOAD = 3; //暂停下载

    private CloudStorageActivity mActivity;

    /**
     * Each map must hold Integer values for FileStartHour, FileStartMin, FileStartSec,
     * FileTimeLen, FileSize, FileDownloadState and FileDownloadProgress, because bind unboxes them
     * directly. A missing key or another type throws.
     */
    ArrayList<HashMap<String, Object>> mCloudRecDownLoadDatalist;
    /**
     * Optional; until setCloudRecOnClickListenter is called it stays null and row taps do nothing.
     */
    private CloudRecCallBack mListenter;

    public CloudStorageRecListAdapter(
            ArrayList<HashMap<String, Object>> CloudRecDownLoadDatalist, CloudStorageActivity activity
    ) {
        mActivity = activity;
        mCloudRecDownLoadDatalist = CloudRecDownLoadDatalist;
    }

    public void setCloudRecOnClickListenter(CloudRecCallBack listenter) {
        mListenter = listenter;
    }

    @NonNull
    @Override
    public CloudRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_service_rec_list, parent, false);
        return new CloudRecViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudRecViewHolder holder, final int position) {
        HashMap<String, Object> fileMap = mCloudRecDownLoadDatalist.get(position);

        if (fileMap == null) {
            return;
        }

        // Unboxing a null value here throws, so every map in the list needs all of these keys.
        int nStartHour = (int) fileMap.get("FileStartHour");
        int nStartMin = (int) fileMap.get("FileStartMin");
        int nStartSec = (int) fileMap.get("FileStartSec");
        int nTimeLen = (int) fileMap.get("FileTimeLen");
        int fileSize = (int) fileMap.get("FileSize");

        String strFileStartTime;
        // Each part is zero-padded to two digits and joined with colons, e.g. 9, 5 and 7 give
        // 09:05:07.
        String strStartHour = nStartHour < 10 ? "0" + nStartHour : "" + nStartHour;
        String strStartMin = nStartMin < 10 ? strStartHour + ":0" + nStartMin : strStartHour + ":" + nStartMin;
        String strStartSec = nStartSec < 10 ? strStartMin + ":0" + nStartSec : strStartMin + ":" + nStartSec;
        strFileStartTime = strStartSec;
        // This timestamp only feeds the log line below and is not shown.
        long startTime = DatetimeUtils.strTimetoTimeTamp(nStartHour, nStartMin, nStartSec);
        LogUtil.i("Test_xhm","文件时长 = " + ((long)nTimeLen + startTime));
        holder.mTxtRecStartTime.setText(strFileStartTime);

        String strCloudRecFileSize;
        double sFileSize = (double) fileSize;
        double MbSize = 1024000;
        // Above 1,024,000 bytes the size is divided by 1024 twice and shown in MB, with precision
        // set by magnitude. For example, 5,242,880 bytes gives 5.0 MB, 1,030,000 bytes gives 0.98
        // MB, and 100 MB or more drops the decimals.
        if (fileSize > MbSize) {
            sFileSize = sFileSize / 1024;
            sFileSize = sFileSize / 1024;
            sFileSize = sFileSize / 1024 * 1024;
            if (sFileSize >= 100) {
                strCloudRecFileSize = String.format("%.0f", sFileSize) + " MB";
            } else {
                if (sFileSize >= 1) {
                    strCloudRecFileSize = String.format("%.1f", sFileSize) + " MB";
                } else {
                    strCloudRecFileSize = String.format("%.2f", sFileSize) + " MB";
                }
            }
        } else {
            // From 1,025 up to 1,024,000 bytes the size is shown in whole KB, e.g. 2,048 gives 2
            // KB. Sizes of 1,024 bytes or fewer stay in bytes.
            if (fileSize > 1024) {
                sFileSize = sFileSize / 1024;
                strCloudRecFileSize = String.format("%.0f", sFileSize) + " KB";
            } else {
                strCloudRecFileSize = fileSize + " B";
            }
        }
        holder.mTxtRecSize.setText(strCloudRecFileSize);
        // The duration in seconds is formatted by GlobalDefines.getCheckTimeBySeconds, with
        // 00:00:00 passed as the fallback.
        holder.mTxtRecTimeLen.setText(GlobalDefines.getCheckTimeBySeconds((long) nTimeLen, "00:00:00"));
        final int status = (int) fileMap.get("FileDownloadState");
        int progress = (int) fileMap.get("FileDownloadProgress");

        // Each handled state shows either the button or the progress layout, never both.
        // FILE_DOWNLOAD_STATE_ERROR and any other value match no case, so the row keeps whatever
        // the recycled holder last showed.
        switch (status) {
            case FILE_DOWNLOAD_STATE_CONNECTING:
                holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                break;
            // While downloading, the progress layout replaces the button and shows the percentage
            // stored in FileDownloadProgress.
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
                holder.mLlDowmLoadLayout.setVisibility(View.VISIBLE);
                holder.mBtnDownLoad.setVisibility(View.GONE);

                holder.mTxtDowmLoadProgress.setText(progress + "%");
                break;
            case FILE_DOWNLOAD_STATE_SUCCESS:
                holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                holder.mLlDowmLoadLayout.setVisibility(View.GONE);

                holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_download_finish));
                break;
            case FILE_DOWNLOAD_STATE_NORMAL:
                holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                holder.mBtnDownLoad.setVisibility(View.VISIBLE);

                // Only the normal state uses the blue selector background; the connecting and
                // finished states use the gray shape.
                holder.mBtnDownLoad.setBackgroundResource(R.drawable.selector_rounded_corner_btn_blue_bg);
                holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_showDown));
                break;
        }

        // The position is captured when the row is bound and passed to the callback, which may be
        // unset.
        holder.mLlCloudRecMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenter != null) {
                    mListenter.onClick(position);
                }
            }
        });

        holder.mBtnDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("cloudServiceDownloadTest", "run: onSettingClick -> status: " + status);
                // The activity decides what a tap means for the current state; status is captured
                // only for logging.
                mActivity.downloadFileV2(position);
            }
        });

        // ACTION_DOWN on the progress layout also starts downloadFileV2. Returning false leaves
        // the event for the view's normal handling.
        holder.mLlDowmLoadLayout.setOnTouchListener(new View.OnTouchListener() {//按下时交给下载处理
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.i("cloudServiceDownloadTest", "run: onSettingClick -> ACTION_DOWN -> status: " + status);
                    mActivity.downloadFileV2(position);
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCloudRecDownLoadDatalist != null?mCloudRecDownLoadDatalist.size():0;
    }

    static class CloudRecViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtRecStartTime = null;
        TextView mTxtRecTimeLen = null;
        TextView mTxtRecSize = null;
        Button mBtnDownLoad = null;

        ImageView mIvDownloadGif = null;
        LinearLayout mLlDowmLoadLayout = null;
        TextView mTxtDowmLoadProgress = null;
        RelativeLayout mLlCloudRecMainLayout = null;
        RelativeLayout mRlDownloadLayout = null;

        public CloudRecViewHolder(View itemView) {
            super(itemView);
            mTxtRecStartTime = itemView.findViewById(R.id.cloud_rec_start_time);
            mTxtRecTimeLen = itemView.findViewById(R.id.cloud_rec_time_length);
            mTxtRecSize = itemView.findViewById(R.id.cloud_rec_size);

            mBtnDownLoad = itemView.findViewById(R.id.btn_download_cloud_rec);
            mIvDownloadGif = itemView.findViewById(R.id.iv_cloud_service_download_rec);
            // The downloading GIF is loaded with Glide once per holder and stays attached while
            // the holder is reused.
            Glide.with(itemView).asGif().load(R.drawable.cloudstorage_gif_downloading).into(mIvDownloadGif);
            mLlDowmLoadLayout = itemView.findViewById(R.id.ll_cloud_service_download_progress_layout);
            mTxtDowmLoadProgress = itemView.findViewById(R.id.txt_cloud_service_download_progress);
            mLlCloudRecMainLayout = itemView.findViewById(R.id.ll_cloud_rec_list_main_layout);
            mRlDownloadLayout = itemView.findViewById(R.id.rl_download_rec);
        }
    }

    /**
     * 云录播放列表的监听事件
     */
    public interface CloudRecCallBack {
        void onClick(int position);
    }

}
