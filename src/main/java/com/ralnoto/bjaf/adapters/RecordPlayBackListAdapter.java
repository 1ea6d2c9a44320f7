/*
 * Binds a list of recorded-video entries, each a key/value map, to RecyclerView rows that show
 * start time, duration, file size and download state. onBindViewHolder picks one of three ways to
 * read a map: cloud recordings, device entries with DeviceVersion below 3, and entries with
 * DeviceVersion 3 or more, which use Short time fields and millisecond timestamps. Row taps go to
 * the registered OnClickListener and record the tapped row in mPosition, which later binds use to
 * pick the selected background. Taps on the download label call download or stop methods on the
 * host activity, which must be NormalPlayerActivity or PanoPlayerActivity for anything to happen.
 */
package com.ralnoto.bjaf.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.NormalPlayerActivity;
import com.ralnoto.bjaf.activities.PanoPlayerActivity;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Renders each row from the map at its position and wires the row's two tap targets; selection
 * state lives in mPosition and is only repainted when a row is bound again.
 */
public class RecordPlayBackListAdapter extends RecyclerView.Adapter<RecordPlayBackListAdapter.ViewHolder> {

    private static final String TAG = "RecordPlayBackListAdapter";

    /**
     * Receives the tapped position; when it is null at bind time, no row click handler is
     * installed for that binding.
     */
    public OnClickListener mListener;
    public OnCheckedChangeListener mCheckListener;
    /**
     * Used to inflate rows and read strings, and tested with instanceof to decide which player
     * activity gets download and stop calls.
     */
    private Activity mActivity;
    /**
     * Holds the list reference passed to the constructor, not a copy, so the caller's later edits
     * show up once the adapter is notified.
     */
    private ArrayList<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Adapter position of the selected row, or -1 when none is selected; compared with each bound
     * position to choose the select or unselect drawable.
     */
    private int mPosition = -1;

    /**
     * Keeps both references as given; a null list is allowed by getItemCount, which then reports
     * zero rows.
     */
    public RecordPlayBackListAdapter(Activity activity, ArrayList<HashMap<String, Object>> mDataList) {
        this.mActivity = activity;
        this.mDataList = mDataList;
    }

    /**
     * Must be called before rows are bound, since each bind only attaches a row click handler when
     * the listener is already set.
     */
    public void setOnClickChangeListener(OnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    @NonNull
    @Override
    public RecordPlayBackListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_record_playback, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each map must hold the keys read below with the exact boxed types the casts expect; a
        // missing key makes the unboxing cast throw NullPointerException, and a wrong type throws
        // ClassCastException.
        final HashMap<String, Object> stringObjectHashMap = mDataList.get(position);

        // A null entry leaves the recycled holder showing whatever the previous binding wrote.
        if (stringObjectHashMap == null) {
            return;
        }
        // 判断是否为云录像
        if ((boolean) stringObjectHashMap.get("IsCloudRec")) {
            // Cloud recordings always use the alarm-video drawables, selected or not.
            if (mPosition == position) {
                holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
            } else {
                holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_unselect);
            }
            // Cloud entries store these as Integer values, unlike the DeviceVersion 3+ entries
            // below, which use Short.
            int startHour = (int) stringObjectHashMap.get("FileStartHour");
            int startMin = (int) stringObjectHashMap.get("FileStartMin");
            int startSec = (int) stringObjectHashMap.get("FileStartSec");
            int length = (int) stringObjectHashMap.get("FileTimeLen");
            int fileSize = (int) stringObjectHashMap.get("FileSize");
            // 显示录像时间段
            String startH, startM, startS;
            // Each part is zero-padded to two digits and joined with colons, for example hour 9,
            // minute 5, second 30 gives "09:05:30".
            if (startHour < 10) {
                startH = "0" + startHour;
            } else {
                startH = "" + startHour;
            }
            if (startMin < 10) {
                startM = startH + ":0" + startMin;
            } else {
                startM = startH + ":" + startMin;
            }
            if (startSec < 10) {
                startS = startM + ":0" + startSec;
            } else {
                startS = startM + ":" + startSec;
            }
            // 显示录像时长
            String tmp = "";
            // Minutes are shown only for 60 seconds or more: 125 gives "2'5''", 45 gives "45''",
            // and 0 leaves the text empty.
            if (length != 0) {
                tmp = tmp + (length >= 60 ? (length / 60 + "'") : "") + ((length % 60) + "''");
            }
            holder.mTxtStartTime.setText(startS);
            holder.mTxtTimeLen.setText(tmp);
            // 显示录像文件大小
            String recordFileSize = "";
            // The MB branch starts at 1,024,000 bytes, below one true megabyte, so values can be
            // under 1 and use two decimals: 1,030,000 gives "0.98 MB", 5,242,880 gives "5.0 MB",
            // 200 MiB gives "200 MB"; 2048 gives "2 KB" and 1024 gives "1024 B".
            if (fileSize > 1024 * 1000) {
                double fileSizeD = (double) fileSize / 1024 / 1024;
                if (fileSizeD >= 100) {
                    recordFileSize = String.format("%.0f", fileSizeD) + " MB";
                } else if (fileSizeD >= 1) {
                    recordFileSize = String.format("%.1f", fileSizeD) + " MB";
                } else {
                    recordFileSize = String.format("%.2f", fileSizeD) + " MB";
                }
            } else if (fileSize > 1024) {
                double fileSizeD = (double) fileSize / 1024;
                recordFileSize = String.format("%.0f", fileSizeD) + " KB";
            } else {
                recordFileSize = fileSize + " B";
            }
            holder.mTxtSize.setText(recordFileSize);

            // These values are captured by the click handlers below, so a tap acts on the state as
            // of this bind; after changing FileDownloadState the adapter must be notified before
            // the label click sees it.
            final int fileDownloadState = (int) stringObjectHashMap.get("FileDownloadState");
            final int fileDownloadProgress = (int) stringObjectHashMap.get("FileDownloadProgress");
            // State 2 hides the label, 1 shows a finished text, 0 and -1 show the percentage, -2
            // shows a connecting text; any other value leaves the label's text and visibility as
            // they were from the holder's previous binding.
            if (fileDownloadState == 2) {// 未下载
                holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                holder.mTxtDownProgress.setVisibility(View.GONE);
            } else if (fileDownloadState == 1) {// 下载完成
                holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                holder.mTxtDownProgress.setVisibility(View.VISIBLE);
            } else if (fileDownloadState == 0) {// 下载中
                holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                holder.mTxtDownProgress.setVisibility(View.VISIBLE);
            } else if (fileDownloadState == -1) {// 下载失败
                holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                holder.mTxtDownProgress.setVisibility(View.VISIBLE);
            } else if (fileDownloadState == -2) {// 正在连接
                holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                holder.mTxtDownProgress.setVisibility(View.VISIBLE);
            }

            // 设置列表各录像条目点击事件
            if (mListener != null) {
                // The listener is told about every tap, but the highlight and mPosition only
                // change when no recording download is running.
                holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnClickListener(position);
                        // && binds tighter than ||, so this is true when either activity's static
                        // downloader exists and reports isDownloading.
                        if (PanoPlayerActivity.mRecFileDownloader != null && PanoPlayerActivity.mRecFileDownloader.isDownloading() || NormalPlayerActivity.mRecFileDownloader != null
                                && NormalPlayerActivity.mRecFileDownloader.isDownloading()) {
                            return;
                        }
                        // Only this holder's background changes here; the row that was selected
                        // before keeps its selected drawable until it is bound again and compares
                        // its position with the new mPosition.
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                        mPosition = position;
                    }
                });
            }
            // 设置下载录像回放点击事件
            holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                // Dispatches on the host activity type; if it is neither player activity, tapping
                // the label does nothing.
                @Override
                public void onClick(View v) {
                    // 如果是普通设备列表
                    if (mActivity instanceof NormalPlayerActivity) {
                        // 未下载、下载失败或下载完成状态
                        if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                            // A finished file (state 1) takes the same path as not-yet-downloaded
                            // and failed ones, so tapping it starts the download call again.
                            LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                            ((NormalPlayerActivity) mActivity).downloadNormalRecFile(position);
                        } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                            // While downloading or connecting, a confirm dialog is shown instead
                            // of starting a second download.
                            LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                            ((NormalPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                // Confirming stops the download for the position captured at bind
                                // time.
                                @Override
                                public void onConfirmClick() {
                                    ((NormalPlayerActivity) mActivity).stopDownLoadRec(position);
                                }

                                // Cancelling only dismisses the activity's loading dialog; the
                                // download keeps running.
                                @Override
                                public void onCancelClick() {
                                    ((NormalPlayerActivity) mActivity).dismissLoadingDialog();
                                }
                            });
                        }
                    } else if (mActivity instanceof PanoPlayerActivity) {// 如果是鱼眼设备列表
                        // 未下载、下载失败或下载完成状态
                        if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                            // Same state rules as the NormalPlayerActivity branch, calling the
                            // PanoPlayerActivity download method instead.
                            LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                            ((PanoPlayerActivity) mActivity).downloadPanoRecFile(position);
                        } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                            LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                            ((PanoPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    ((PanoPlayerActivity) mActivity).stopDownLoadRec(position);
                                }

                                @Override
                                public void onCancelClick() {
                                    ((PanoPlayerActivity) mActivity).dismissLoadingDialog();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            //查询设备固件版本号
            int DeviceVersion = (int) stringObjectHashMap.get("DeviceVersion");
            // Non-cloud maps must carry DeviceVersion; below 3 the fields are read as Integer like
            // cloud entries, otherwise as Short with timestamps.
            if (DeviceVersion < 3) {
                // Same Integer layout as the cloud branch, including FileTimeLen and FileSize.
                int startHour = (int) stringObjectHashMap.get("FileStartHour");
                int startMin = (int) stringObjectHashMap.get("FileStartMin");
                int startSec = (int) stringObjectHashMap.get("FileStartSec");
                int length = (int) stringObjectHashMap.get("FileTimeLen");
                int fileSize = (int) stringObjectHashMap.get("FileSize");

                // Older-firmware entries always use the auto-video drawables, never the alarm
                // ones.
                if (mPosition == position) {
                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                } else {
                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_unselect);
                }
                // 显示录像时间段
                String startH, startM, startS;
                if (startHour < 10) {
                    startH = "0" + startHour;
                } else {
                    startH = "" + startHour;
                }

                if (startMin < 10) {
                    startM = startH + ":0" + startMin;
                } else {
                    startM = startH + ":" + startMin;
                }

                if (startSec < 10) {
                    startS = startM + ":0" + startSec;
                } else {
                    startS = startM + ":" + startSec;
                }
                // 显示录像时长
                String tmp = "";
                // Same duration format as the cloud branch, for example 61 seconds gives "1'1''".
                if (length != 0) {
                    tmp = tmp + (length >= 60 ? (length / 60 + "'") : "") + ((length % 60) + "''");
                }

                holder.mTxtStartTime.setText(startS);
                holder.mTxtTimeLen.setText(tmp);

                String fileSizeStr = "";
                // Same thresholds and rounding as the cloud branch; 3,000,000 bytes gives "2.9
                // MB".
                if (fileSize > 1024 * 1000) {
                    double fileSizeD = (double) fileSize / 1024 / 1024;
                    if (fileSizeD >= 100) {
                        fileSizeStr = String.format("%.0f", fileSizeD) + " MB";
                    } else if (fileSizeD >= 1) {
                        fileSizeStr = String.format("%.1f", fileSizeD) + " MB";
                    } else {
                        fileSizeStr = String.format("%.2f", fileSizeD) + " MB";
                    }
                } else if (fileSize > 1024) {
                    double fileSizeD = (double) fileSize / 1024;
                    fileSizeStr = String.format("%.0f", fileSizeD) + " KB";
                } else {
                    fileSizeStr = fileSize + " B";
                }
                holder.mTxtSize.setText(fileSizeStr);

                // Captured for the label click handler below, with the same bind-time snapshot
                // rule as in the cloud branch.
                final int fileDownloadState = (int) stringObjectHashMap.get("FileDownloadState");
                final int fileDownloadProgress = (int) stringObjectHashMap.get("FileDownloadProgress");
                // Same state-to-label mapping as the cloud branch, including leaving unmatched
                // states untouched.
                if (fileDownloadState == 2) {// 未下载
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    holder.mTxtDownProgress.setVisibility(View.GONE);
                } else if (fileDownloadState == 1) {// 下载完成
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == 0) {// 下载中
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -1) {// 下载失败
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -2) {// 正在连接
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                }

                // Same tap rule as the cloud branch: listener first, then highlight only when no
                // downloader reports isDownloading.
                if (mListener != null) {
                    holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.OnClickListener(position);
                            // Checks both activities' static downloaders, whichever activity hosts
                            // the list.
                            if (PanoPlayerActivity.mRecFileDownloader != null && PanoPlayerActivity.mRecFileDownloader.isDownloading() || NormalPlayerActivity.mRecFileDownloader != null
                                    && NormalPlayerActivity.mRecFileDownloader.isDownloading()) {
                                return;
                            }
                            // Uses the auto-video selected drawable to match the unselected one
                            // set above.
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                            mPosition = position;
                        }
                    });
                }
                // Same dispatch as the cloud branch: start a download for states 2, -1 and 1, ask
                // for confirmation to stop for 0 and -2.
                holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果是普通设备列表
                        if (mActivity instanceof NormalPlayerActivity) {
                            // 未下载、下载失败或下载完成状态
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                                LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                                ((NormalPlayerActivity) mActivity).downloadNormalRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                                LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                                ((NormalPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ((NormalPlayerActivity) mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((NormalPlayerActivity) mActivity).dismissLoadingDialog();
                                    }
                                });
                            }
                        } else if (mActivity instanceof PanoPlayerActivity) {// 如果是鱼眼设备列表
                            // 未下载、下载失败或下载完成状态
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                                // Fisheye list path; same state rules as the NormalPlayerActivity
                                // path above.
                                LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                                ((PanoPlayerActivity) mActivity).downloadPanoRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                                LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                                ((PanoPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ((PanoPlayerActivity) mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((PanoPlayerActivity) mActivity).dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                    }
                });
            } else if (DeviceVersion >= 3) {
                // Newer entries store time parts as Short; reading them as Integer here would
                // throw ClassCastException.
                short startHour = (Short) stringObjectHashMap.get("FileStartHour");
                short startMin = (Short) stringObjectHashMap.get("FileStartMin");
                short startSec = (Short) stringObjectHashMap.get("FileStartSec");

                short endHour = (Short) stringObjectHashMap.get("FileEndHour");
                short endMin = (Short) stringObjectHashMap.get("FileEndMin");
                short endSec = (Short) stringObjectHashMap.get("FileEndSec");

                // Start and end are Long values; their difference, divided by 1000 below, gives
                // the duration in seconds.
                long startTimestamp = (long) stringObjectHashMap.get("StartTimestamp");
                long endTimestamp = (long) stringObjectHashMap.get("EndTimestamp");

                // RecordType is optional; when it is absent -1 is used, which falls into the
                // non-alarm drawables.
                int RecordType = -1;
                if (stringObjectHashMap.containsKey("RecordType"))
                    RecordType = (int) stringObjectHashMap.get("RecordType");
                // Only RecordType 3 gets the alarm drawables; every other value, including the -1
                // default, gets the auto-video ones.
                if (mPosition == position) {
                    if (RecordType == 3) {
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                    } else {
                        //报警录像：RecordType = 3，其余按普通录像显示
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                    }
                } else {
                    if (RecordType == 3) {
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_unselect);
                    } else {
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_unselect);
                    }
                }

                // 显示录像时间段
                String startH, startM, startS;
                // Same zero-padding as the other branches, for example 14, 7, 3 gives "14:07:03".
                if (startHour < 10) {
                    startH = "0" + startHour;
                } else {
                    startH = "" + startHour;
                }

                if (startMin < 10) {
                    startM = startH + ":0" + startMin;
                } else {
                    startM = startH + ":" + startMin;
                }

                if (startSec < 10) {
                    startS = startM + ":0" + startSec;
                } else {
                    startS = startM + ":" + startSec;
                }
                // 显示录像时长
                int seconds = (int) ((endTimestamp - startTimestamp) / 1000);
                String tmp = "";
                if (seconds > 0) {
                    tmp = tmp + (seconds / 60 > 0 ? (seconds / 60 + "'") : "") + ((seconds % 60) + "''");
                }
                // "".endsWith(tmp) is true only when tmp is empty, so a zero or negative span
                // shows "0''" rather than a blank.
                if ("".endsWith(tmp)) {
                    tmp = "0''";
                }

                holder.mTxtStartTime.setText(startS);
                holder.mTxtTimeLen.setText(tmp);
                // File size is not shown for these entries, so its text view is hidden.
                holder.mTxtSize.setVisibility(View.GONE);
                // Hiding the label first means a state value that matches no branch below leaves
                // it hidden rather than showing stale text.
                holder.mTxtDownProgress.setVisibility(View.GONE);
                final int fileDownloadState = (int) stringObjectHashMap.get("FileDownloadState");
                final int fileDownloadProgress = (int) stringObjectHashMap.get("FileDownloadProgress");
                if (fileDownloadState == 2) {// 未下载
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    holder.mTxtDownProgress.setVisibility(View.GONE);
                } else if (fileDownloadState == 1) {// 下载完成
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == 0) {// 下载中
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -1) {// 下载失败
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -2) {// 正在连接
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                }

                if (mListener != null) {
                    // Copied into a local that is never reassigned so the anonymous handler can
                    // capture it.
                    int finalRecordType = RecordType;
                    holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other branches, this one updates the highlight and
                            // mPosition on every tap, with no check for a running download.
                            mListener.OnClickListener(position);
                            // Repeats the RecordType choice so the tapped row's selected drawable
                            // matches what a later bind would draw.
                            if (finalRecordType == 3) {
                                holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                            } else {
                                holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                            }
                            mPosition = position;
                        }
                    });
                }

                // Same start-or-confirm-stop handling as the other branches, keyed on the captured
                // download state and position.
                holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果是普通设备列表
                        if (mActivity instanceof NormalPlayerActivity) {
                            // 未下载、下载失败或下载完成状态
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                                LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                                ((NormalPlayerActivity) mActivity).downloadNormalRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                                LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                                ((NormalPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ((NormalPlayerActivity) mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((NormalPlayerActivity) mActivity).dismissLoadingDialog();
                                    }
                                });
                            }
                        } else if (mActivity instanceof PanoPlayerActivity) {// 如果是鱼眼设备列表
                            // 未下载、下载失败或下载完成状态
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) {
                                // Fisheye list path; state 1 also restarts the download here.
                                LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                                ((PanoPlayerActivity) mActivity).downloadPanoRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {// 下载中或正在连接状态
                                LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                                ((PanoPlayerActivity) mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ((PanoPlayerActivity) mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((PanoPlayerActivity) mActivity).dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Only clears the field; rows keep their drawables until the adapter is notified and they are
     * bound again.
     */
    public void resetSelectedPosition() {
        mPosition = -1;
    }

    /**
     * Takes effect on the next bind of each row, because no views are refreshed here.
     */
    public void setSelectedPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Caches the row's views once, at creation, so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtStartTime, mTxtTimeLen, mTxtSize, mTxtDownProgress;
        RelativeLayout mRlRecPlayback;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // IDs come from the item_record_playback layout inflated in onCreateViewHolder.
            mTxtStartTime = (TextView) itemView.findViewById(R.id.txt_record_starttime);
            mTxtTimeLen = (TextView) itemView.findViewById(R.id.txt_time_len);
            mTxtSize = (TextView) itemView.findViewById(R.id.txt_record_size);
            mRlRecPlayback = (RelativeLayout) itemView.findViewById(R.id.rl_record_playback);
            mTxtDownProgress = (TextView) itemView.findViewById(R.id.txt_record_download_progress);
        }
    }

    /**
     * Called with the adapter position captured when the row was bound.
     */
    public interface OnClickListener {
        void OnClickListener(int position);
    }

    /**
     * Carries a position and its checked state for a host that registers one.
     */
    public interface OnCheckedChangeListener {
        void OnCheckedChangeListener(int position, boolean isChecked);
    }
}
