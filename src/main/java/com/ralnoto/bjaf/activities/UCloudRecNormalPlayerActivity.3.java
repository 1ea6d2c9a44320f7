package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Plays cloud recordings in a list and on two synced time rulers, one vertical and one horizontal,
 * and loads list thumbnails per hour group.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private String mKey;
    /**
     * Index i here must refer to the same hour group as GlobalDefines.sUCloudRecGroupList.get(i).
     * Both lists are read with one index.
     */
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private long lLastSaveAxisTime;
    private boolean mIsPlaying;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    /**
     * Ordered newest first. mRecListPosition indexes into it.
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mRecListPosition;
    /**
     * The file currently being played. It is used together with mIsPlaying to decide whether a
     * ruler move can seek within it.
     */
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;

    /**
     * Requests thumbnails for each hour group shown between the two visible positions.
     * alreadyRequestImage is set before the request so repeated scroll events do not send it
     * again. Group titles are matched on their first two characters against the hour string.
     */
    private void scrollToLoadRecThumbnail(int firstPosition, int lastPosition) {
        setCurrentFistPosition(firstPosition);
        setCurrentLastPosition(lastPosition);
        if (firstPosition < 0 || firstPosition >= mRecInfoList.size()) {
            return;
        }
        String firstHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastHourStr = getHourStr(mRecInfoList.get(lastPosition).getDataBean().getTime());
            if (firstHourStr.equals(lastHourStr)) {
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().
                            substring(0, 2).equals(firstHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                        }
                        break;
                    }
                }
            } else {
                boolean isAdjacent = isAdjacent(firstPosition, lastPosition);
                if (isAdjacent) {
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHourStr, i);
                            }
                        }
                    }
                } else {
                    checkEveryPosition(firstPosition, lastPosition);
                }
            }

    }

    /**
     * Sends one thumbnail request per distinct bucket_index in the group, because each bucket may
     * map to a different download host. Every request carries the same hour and group index.
     */
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> groupFileList, String hourStr, int positionFlag) {
        if (groupFileList == null) {
            return;
        }
        if (groupFileList.size() > 1) {
            List<Integer> groupFileBucketIndexList = new ArrayList<>();
            groupFileBucketIndexList.add(groupFileList.get(0).getDataBean().getBucket_index());
            // Collects distinct bucket indexes in first-seen order. toAdd becomes true only when
            // the last entry is checked without a match.
            for (int i = 1; i < groupFileList.size(); i++) {
                int bucketIndex = groupFileList.get(i).getDataBean().getBucket_index();
                boolean toAdd = false;
                for (int j = 0; j < groupFileBucketIndexList.size(); j++) {
                    if (bucketIndex == groupFileBucketIndexList.get(j)) {
                        break;
                    } else if (j >= groupFileBucketIndexList.size() - 1) {
                        toAdd = true;
                    }
                }
                if (toAdd) {
                    groupFileBucketIndexList.add(bucketIndex);
                }
            }
            if (groupFileBucketIndexList.size() > 1) {
                for (int i = 0; i < groupFileBucketIndexList.size(); i++) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index："
                            + groupFileBucketIndexList.get(i));
                    String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileBucketIndexList.get(i));
                    // With no host known for a bucket, the host list is requested and the
                    // remaining buckets of this group are skipped in this pass.
                    if (downLoadHost == null) {
                        getTargetBucketIndexHostList(2, null, 0, 0);
                        return;
                    } else {
                        getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
                    }
                }
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index："
                        + groupFileBucketIndexList.get(0));
                String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileBucketIndexList.get(0));
                if (downLoadHost == null) {
                    getTargetBucketIndexHostList(2, null, 0, 0);
                } else {
                    getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
                }
            }
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileList.get(0).getDataBean().getBucket_index());
            if (downLoadHost == null) {
                getTargetBucketIndexHostList(2, null, 0, 0);
            } else {
                getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
            }
        }
    }

    /**
     * True when the first visible hour is exactly one more than the last, as with "10" and "09".
     * This matches a newest-first list. The result is zero-padded to match getHourStr. Hour "23"
     * becomes "24", which never matches.
     */
    private boolean isAdjacent(int firstPosition, int lastPosition) {
        String firstPosHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastPosHourStr = getHourStr(mRecInfoList.get(lastPosition).getDataBean().getTime());
        int lastPosHourInt = Integer.valueOf(lastPosHourStr);
        lastPosHourInt += 1;
        String lastPosHourStr1;
        if (lastPosHourInt < 10) {
            lastPosHourStr1 = "0" + lastPosHourInt;
        } else {
            lastPosHourStr1 = String.valueOf(lastPosHourInt);
        }
        return firstPosHourStr.equals(lastPosHourStr1);
    }

    /**
     * Used when the visible range spans non-adjacent hours. Each hour met while walking the range
     * is requested once.
     */
    private void checkEveryPosition(int firstPosition, int lastPosition) {
        String firstPosHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
            if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstPosHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstPosHourStr, i);
                }
                break;
            }
        }
        // A group lookup runs only when the hour changes from the previous item, so runs of the
        // same hour cost one lookup.
        for (int i = firstPosition + 1; i <= lastPosition; i++) {
            if (!firstPosHourStr.equals(getHourStr(mRecInfoList.get(i).getDataBean().getTime()))) {
                firstPosHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(firstPosHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), firstPosHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The callbacks run on an OkHttp thread. Every path that ends without links clears
     * alreadyRequestImage so a later scroll retries the group. Only a fully parsed 200 response
     * with data leaves the flag set.
     */
    private void getRecThumbnailList(String key, String date, String downLoadHost, int positionFlag) {
        OkHttpUtil.getUCloudRecThumbnailList(key, date, downLoadHost, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The index is bounds-checked because the group list may have changed while the
                // request was in flight.
                if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }
                if (result == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse uCloudRecThumbnailListJsonParse = null;
                try {
                    uCloudRecThumbnailListJsonParse = gson.fromJson(result, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudRecThumbnailListJsonParse == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int resultCode = uCloudRecThumbnailListJsonParse.getResult();
                String data = uCloudRecThumbnailListJsonParse.getData();
                if (resultCode != 200) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (data == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // The outer JSON carries its own result code and encrypted data. It is decrypted
                // with the same key the request was made with, and then parsed again as the image
                // list.
                String realImageInfo = Aes.decodeUCloudRecImageList(data, key);

                if (realImageInfo == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse uCloudRecThumbnailJsonParse = null;
                try {
                    uCloudRecThumbnailJsonParse = gson.fromJson(realImageInfo, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudRecThumbnailJsonParse == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecNormalPlayerActivity", uCloudRecThumbnailJsonParse.getResult() +
                        " " + uCloudRecThumbnailJsonParse.getCount());
                if (uCloudRecThumbnailJsonParse.getResult() == 200) {
                    if (uCloudRecThumbnailJsonParse.getCount() >= 0) {
                        if (uCloudRecThumbnailJsonParse.getData() != null) {
                            // Links are matched to files by id, and ids not in the list are
                            // ignored. The list is mutated on this thread, so the adapter refresh
                            // is posted to the UI thread.
                            List<UCloudRecFileInfo> myList = mRecInfoList;
                            for (int i = 0; i < uCloudRecThumbnailJsonParse.getData().size(); i++) {
                                for (int j = 0; j < myList.size(); j++) {
                                    if (myList.get(j).getDataBean().getId() == uCloudRecThumbnailJsonParse.
                                            getData().get(i).getId()) {
                                        myList.get(j).getDataBean().setImage_link(uCloudRecThumbnailJsonParse.
                                                getData().get(i).getUrl());
                                        break;
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter may not exist yet when the response arrives.
                                    if (mRecEventAggregateAdapter != null) {
                                        mRecEventAggregateAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                                GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                            }
                        }
                    } else {
                        if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                            GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                        }
                    }
                } else {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                }
            }
        });
    }

    private void initRecTimeRulersView() {
        if (mRecInfoList == null) {
            return;
        }
        List<TimeSlot> timeSlots = new ArrayList<>();
        if (mRecInfoList != null) {
            for (int i = 0; i < mRecInfoList.size(); i++) {
                UCloudRecFileJsonParse.DataBean recFileInfo = mRecInfoList.get(i).getDataBean();
                long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
                // The slot runs one second past the file's length. Example: a 30 s file starting
                // at 10:00:00 draws until 10:00:31.
                long endTime = startTime + recFileInfo.getRec_time_length() * 1000 + 1000;
                long beginTime = DateUtils.getTodayStart(startTime);
                int recType = recFileInfo.getRec_type();
                LogUtil.i("UCloudRecNormalPlayerActivity", recFileInfo.getRec_time() + " " + recFileInfo.getRec_time_length() + " " +
                        beginTime + " " + startTime + " " + endTime + " " + recType);
                TimeSlot timeSlot = new TimeSlot(beginTime, startTime, endTime, recType);
                timeSlots.add(timeSlot);
            }
        }
        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            long startTime = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(),
                    mRecInfoList.get(mRecListPosition).getDataBean().getTime());
            // Both rulers are kept on the same time and the same slots.
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(startTime);
        }
        binding.timerulerviewNormalPlayerVertical.setVedioTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        // One listener instance serves both rulers, so isLeftMoving is shared and reflects
        // whichever ruler was dragged last.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeft, long time) {
                this.isLeftMoving = isLeft;
                // Cancels any pending delayed start so it cannot fire while the bar is being
                // dragged.
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                // Ignores moves that finish while the activity is closing.
                if (isFinishing())
                    return;
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            // Past the earliest time, the last and oldest file is played from its start.
            @Override
            public void onMoveExceedStartTime() {
                if (mRecInfoList == null || mRecInfoList.size() == 0)
                    return;
                mRecListPosition = mRecInfoList.size() -
                        1;
                UCloudRecFileJsonParse.DataBean file = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(file, 0);
            }

            // Past the latest time, the first and newest file is played from its start. An empty
            // list only resets the position.
            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null)
                    return;
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean file = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(file, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * Picks the file to play for a ruler position. It seeks inside the playing file when possible;
     * otherwise it scans mRecInfoList, which runs newest first, and starts the chosen file through
     * the delay timer.
     */
    private void onTimeRulerMoveFinish(long currentTime, boolean isLeftMoving) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "onTimeRulerMoveFinish() called with: currentTime = [" + currentTime + "], isLeftMoving = [" + isLeftMoving + "]");
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (currentTime >= startTime && currentTime < (startTime + mUCloudRecFileInfo.getRec_time_length() * 1000)) {//当前播放时间片段
                // Offset in whole seconds. For a file starting at 10:00:00 and a ruler at
                // 10:01:05.9 it is 65.
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((currentTime - startTime) / 1000));
                return;
            }

        }
        boolean isExist = false;
        int selectPositionTmp = 0;
        UCloudRecFileJsonParse.DataBean recFileInfo = null;
        int selectPosition = mRecListPosition;//当前列表位置
        // Example with A at 12:00:00–12:01:00 and B at 11:00:00–11:01:00, time 11:30. A: 11:30 is
        // before A's end, so the scan goes on. B: 11:30 is past B's end, so it stops with
        // selectPositionTmp = 1. If the scan runs off the end, selectPositionTmp equals the list
        // size.
        for (; selectPositionTmp < mRecInfoList.size(); selectPositionTmp++) {//列表中查找当前时间轴所在的播放列表位置
            recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
            long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
            long endTime = startTime + recFileInfo.getRec_time_length() * 1000;
            if (currentTime >= startTime && currentTime < endTime) {//在此文件时间段内
                isExist = true;
                selectPosition = selectPositionTmp;
                break;
            } else if (currentTime <= endTime) {//还没有到达下一个文件开始时间
                selectPosition = selectPositionTmp;
            } else {//时间轴位于此文件之后，停止查找
                selectPosition = selectPositionTmp;
                break;
            }

        }
        // Stepping back one index moves to the newer file next to the gap. In the example, a drag
        // that is not leftward plays A, while a leftward drag keeps B. When the scan ran off the
        // end, this lands on the last, oldest file.
        if (!isExist && !isLeftMoving && selectPositionTmp > 0) {//当前时间没有录像的话改用列表中前一段录像
            selectPositionTmp--;
            if (selectPositionTmp < mRecInfoList.size()) {
                recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
                selectPosition = selectPositionTmp;
            }
        }
        if (recFileInfo == null)
            return;
        // Index minus one is the newer neighbour. At index 0 the short file is kept.
        if (recFileInfo.getRec_time_length() < 3) {//录像小于三秒的片段，改为播放上一个片段
            if (--selectPositionTmp >= 0 && selectPositionTmp < mRecInfoList.size()) {
                recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
                selectPosition = selectPositionTmp;
            }
        }
        if (recFileInfo == null)
            return;
        mRecListPosition = selectPosition;
        // Without an exact hit, playback snaps to the chosen file's start, so startTimeSecs is 0.
        // With a hit, it is the offset: 11:00:40 in B gives 40.
        if (!isExist) {
            currentTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentTime);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentTime);
        long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
        int startTimeSecs = (int) ((currentTime - startTime) / 1000);
        startDelayPlayTimer(recFileInfo, startTimeSecs);
    }

}
