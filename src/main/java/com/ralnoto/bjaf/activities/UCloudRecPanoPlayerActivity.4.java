package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private String mKey;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    /**
     * Starts downloading one record and reflects its state in mRecInfoList at that position.
     * Returns -10 when there is no network and -11 when the bucket host is unknown; in that case
     * the host list is requested instead. Any other value is the downloader's own result code.
     */
    private int downloadUCloudRec(int position, UCloudRecFileInfo uCloudRecFileInfo) {
        String downloadUrl;
        int result = 0;
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        // A configured download host overrides the per-bucket host lookup.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            downloadUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String targetBucketIndexHost = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if (targetBucketIndexHost == null) {
                // The host list is requested for this position. The download itself is not retried
                // here.
                getTargetBucketIndexHostList(1, null, 0, position);
                return -11;
            }
            downloadUrl = "http://" + targetBucketIndexHost + "/download.php?param=";
            if (downloadUrl == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                // result is always 0 here, so the payload passed to notifyItemChanged is a
                // constant.
                mRecEventAggregateAdapter.notifyItemChanged(position, result);
                return -11;
            }
        }
        int downloadResult = HttpDownloader
                .getInstance()
                .downloadUCloudRecordFile(
                        downloadUrl,
                        uCloudRecFileInfo,
                        0,
                        new IHttpDownloadCallback() {
                            @Override
                            public void onDownload(int state, final int progress) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "state = " + state + " progress = " + progress);
                                // The status values set here are -1 for failed, 0 for downloading,
                                // 1 for done and 2 for state -4. Every branch resets the progress
                                // except 0 and 1.
                                switch (state) {
                                    case 0:
                                        mRecInfoList.get(position).setDownloadStatus(0);
                                        mRecInfoList.get(position).setDownloadProgress(progress);
                                        break;
                                    case 1:
                                        mRecInfoList.get(position).setDownloadStatus(1);
                                        mRecInfoList.get(position).setDownloadProgress(100);
                                        // 将文件加入媒体库
                                        String mKeyUCloudPath = GlobalDefines.getVideoFilePath() + File.separator + uCloudRecFileInfo.getDataBean().getDevice_id() + "_" + uCloudRecFileInfo.getDataBean().getFile_name();
                                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{mKeyUCloudPath});
                                        String fileName = mKeyUCloudPath;
                                        UCloudRecFileJsonParse.DataBean uCloudRecFileData = uCloudRecFileInfo.getDataBean();
                                        // 给文件添加相关信息
                                        HSMediaLibrary.AddUserInfoToMP4File(fileName,              // 视频文件名
                                                uCloudRecFileData.getCam_type(),                // 录像文件的镜头类型
                                                uCloudRecFileData.getPano_center_x(),           // 录像文件全景x坐标
                                                uCloudRecFileData.getPano_center_y(),           // 录像文件全景y坐标
                                                uCloudRecFileData.getPano_radius(),             // 录像文件全景半径
                                                DatetimeUtils.dateToTimestamp(uCloudRecFileData.getDate(), uCloudRecFileData.getTime()),                                             // 录像时间戳
                                                uCloudRecFileData.getRec_type(),                // 录像类型
                                                0);
                                        break;
                                    case 10023:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case -10010:
                                    case -10020:
                                    case -10030:
                                    case -10040:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case -1:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case -4:
                                        mRecInfoList.get(position).setDownloadStatus(2);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case 401:
                                        // Leaves the item's status and progress unchanged; only
                                        // the token handling runs.
                                        handleToken401();
                                        break;
                                    default:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                }
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 1");
                                mRecEventAggregateAdapter.notifyItemChanged(position, result);
                            }
                        });
        LogUtil.i("UCloudRecPanoPlayerActivity", "downloadResult = " + downloadResult);
        // A result of 0 marks the item as downloading. A result of 1 sets status 3. The codes -3,
        // -5 and -4 only show a toast and leave the item as it was. Any other code marks the item
        // as failed.
        if (downloadResult == 0) {
            mRecInfoList.get(position).setDownloadStatus(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 2");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        } else if (downloadResult == 1) {
            mRecInfoList.get(position).setDownloadStatus(3);
            mRecInfoList.get(position).setDownloadProgress(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 3");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        } else if (downloadResult == -3) {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -5) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            mRecInfoList.get(position).setDownloadStatus(-1);
            mRecInfoList.get(position).setDownloadProgress(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 4");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        }
        return downloadResult;
    }

    /**
     * Takes a time packed as HHMMSS in an int and returns its two-digit hour. For example 143000
     * gives "14", 93015 gives "09", and any value of four digits or fewer, such as 5959, gives
     * "00".
     */
    private String getHourStr(int time) {
        String timeValue = String.valueOf(time);
        String hourStr;
        if (timeValue.length() <= 4) {
            hourStr = "00";
        } else if (timeValue.length() == 5) {
            hourStr = "0" + timeValue.substring(0, 1);
        } else {
            hourStr = timeValue.substring(0, 2);
        }
        return hourStr;
    }

    private void scrollToLoadRecThumbnail(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        setCurrentFistPosition(firstVisibleItemPosition);
        setCurrentLastPosition(lastVisibleItemPosition);
        LogUtil.i("UCloudRecPanoPlayerActivity", "run: firstPosition = " + firstVisibleItemPosition + ", lastPosition = " + lastVisibleItemPosition);
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= mRecInfoList.size()) {
            return;
        }
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        String lastItemHourStr = getHourStr(mRecInfoList.get(lastVisibleItemPosition).getDataBean().getTime());
        // A group is matched by the first two characters of its title, so group titles must start
        // with the same two-digit hour that getHourStr produces.
        if (firstItemHourStr.equals(lastItemHourStr)) {
            for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
                String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
                if (hourStrTitle.equals(firstItemHourStr)) {
                    if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                        // The flag is set before the request is sent, so repeated scroll events do
                        // not request the same group twice. Every failure path in
                        // getRecThumbnailList clears it again, so a later scroll can retry.
                        GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                        List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                        sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                    } else {
                        // The single visible hour has already been requested, so there is nothing
                        // left to do.
                        return;
                    }
                    break;
                }
            }
        } else {
            // When the visible range spans exactly two neighbouring hours, a single pass over the
            // groups handles both. Otherwise each position is checked on its own.
            if (isAdjacent(firstVisibleItemPosition, lastVisibleItemPosition)) {
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
                    String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
                    if (hourStrTitle.equals(firstItemHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                            sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                        }
                    } else {
                        if (hourStrTitle.equals(lastItemHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                                sortGroupFileBucketIndexAndGetThumbnail(recInfoList, lastItemHourStr, i);
                            }
                        }
                    }
                }
            } else {
                // 逐个position的去判断处理
                checkEveryPosition(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    }

    /**
     * Returns true when the first visible item is exactly one hour after the last visible item.
     * Both positions must be valid indexes into mRecInfoList.
     */
    private boolean isAdjacent(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        String lastItemHourStr = getHourStr(mRecInfoList.get(lastVisibleItemPosition).getDataBean().getTime());
        boolean isAdjacent = false;
        // Adds one hour to the last item's hour and pads it to two digits, so a last hour of "09"
        // becomes "10". The pair counts as adjacent only when the first item's hour equals that
        // value.
        if (Integer.valueOf(lastItemHourStr) + 1 < 10) {
            lastItemHourStr = "0" + (Integer.valueOf(lastItemHourStr) + 1);
        } else {
            lastItemHourStr = String.valueOf(Integer.valueOf(lastItemHourStr) + 1);
        }
        if (firstItemHourStr.equals(lastItemHourStr)) {
            isAdjacent = true;
        }
        return isAdjacent;
    }

    /**
     * Walks every visible position and requests thumbnails once for each distinct hour it meets.
     * Only the first group whose title matches a given hour is used.
     */
    private void checkEveryPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
            String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
            if (hourStrTitle.equals(firstItemHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                    sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                }
                break;
            }
        }
        for (int i = firstVisibleItemPosition + 1; i <= lastVisibleItemPosition; i ++) {
            String currentItemHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
            // Only a change of hour triggers a group lookup, so runs of items in the same hour
            // cost nothing.
            if (!firstItemHourStr.equals(currentItemHourStr)) {
                firstItemHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j ++) {
                    String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2);
                    if (firstItemHourStr.equals(hourStrTitle)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(j);
                            sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    // 这个方法用来处理当前分组的录像文件属于多个bucket index的情况
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> recInfoList, String timeStr, int index) {
        if (recInfoList != null) {
            // Collects the distinct bucket indexes in the group in first-seen order. For example,
            // indexes 2, 2, 5, 2 give the list [2, 5].
            if (recInfoList.size() > 1) {
                List<Integer> bucketIndexList = new ArrayList<>();
                bucketIndexList.add(recInfoList.get(0).getDataBean().getBucket_index());
                for (int i = 1; i < recInfoList.size(); i ++) {
                    int bucketIndex = recInfoList.get(i).getDataBean().getBucket_index();
                    boolean add = true;
                    for (int j = 0; j < bucketIndexList.size(); j ++) {
                        if (bucketIndex == bucketIndexList.get(j)) {
                            // 说明当前bucket index已经存在列表中
                            add = false;
                            break;
                        } else {
                            // This branch only keeps add true, which is already its value, so the
                            // result depends solely on whether a match was found.
                            if (j >= bucketIndexList.size() - 1) {
                                add = true;
                            }
                        }
                    }
                    if (add) {
                        bucketIndexList.add(bucketIndex);
                    }
                }
                if (bucketIndexList.size() > 1) {
                    // 存在一个分组多个bucket index的情况，需要分别处理
                    for (int i = 0; i < bucketIndexList.size(); i ++) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(i));
                        String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(i));
                        // If any host is unknown, the host list is fetched and the method returns,
                        // which also skips the remaining bucket indexes. Earlier requests in this
                        // loop have already been sent.
                        if (bucketIndexHost == null) {
                            getTargetBucketIndexHostList(2, null, 0, 0);
                            return;
                        } else {
                            getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                        }
                    }
                } else {
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                    String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                    if (bucketIndexHost == null) {
                        getTargetBucketIndexHostList(2, null, 0, 0);
                    } else {
                        getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                    }
                }
            } else {
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
                // Also reached for an empty list, where get(0) throws.
                String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(recInfoList.get(0).getDataBean().getBucket_index());
                if (bucketIndexHost == null) {
                    getTargetBucketIndexHostList(2, null, 0, 0);
                } else {
                    getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                }
            }
        }
    }

    /**
     * Fetches the thumbnail list for one hour group and copies each image URL onto the matching
     * records in mRecInfoList. Every failure clears the group's request flag, but only when index
     * is still within sUCloudRecGroupList.
     */
    private void getRecThumbnailList(String key, String timeStr, String downloadUrl, final int index) {
        OkHttpUtil.getUCloudRecThumbnailList(key, timeStr, downloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String responseString = null;
                if (response.body() != null) {
                    // The body can be read only once, so the string is kept for parsing.
                    responseString = response.body().string();
                }
                if (responseString == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse uCloudPlaybackFileImageListParse = null;
                try {
                    uCloudPlaybackFileImageListParse = gson.fromJson(responseString, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudPlaybackFileImageListParse == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int result = uCloudPlaybackFileImageListParse.getResult();
                String imageListData = uCloudPlaybackFileImageListParse.getData();
                if (result != 200) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (imageListData == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // The data field is decoded with the same key that was used for the request. A
                // null result is handled as a failure.
                String imageListJson = Aes.decodeUCloudRecImageList(imageListData, key);
                if (imageListJson == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse uCloudPlaybackFileImageParse = null;
                try {
                    uCloudPlaybackFileImageParse = gson.fromJson(imageListJson, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudPlaybackFileImageParse == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", uCloudPlaybackFileImageParse.getResult() + " " + uCloudPlaybackFileImageParse.getCount());
                if (uCloudPlaybackFileImageParse.getResult() != 200) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // A count of zero is accepted, and the loop below then does nothing.
                if (uCloudPlaybackFileImageParse.getCount() < 0) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (uCloudPlaybackFileImageParse.getData() == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                List<UCloudRecFileInfo> recEventInfoList = mRecInfoList;
                for (int i = 0; i < uCloudPlaybackFileImageParse.getData().size(); i ++) {
                    for (int j = 0; j < recEventInfoList.size(); j ++) {
                        // Records are matched by id. Each returned image updates at most the first
                        // record with that id.
                        if (recEventInfoList.get(j).getDataBean().getId() == uCloudPlaybackFileImageParse.getData().get(i).getId()) {
                            recEventInfoList.get(j).getDataBean().setImage_link(uCloudPlaybackFileImageParse.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                // OkHttp delivers this callback on a background thread, so the adapter is
                // refreshed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecEventAggregateAdapter != null) {
                            mRecEventAggregateAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
