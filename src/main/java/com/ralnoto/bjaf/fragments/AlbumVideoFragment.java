/*
 * Lists the video files whose MediaStore path lies under a DCIM subfolder in a grid, and lets the
 * user play, select, share or delete them. Loading runs on a LoadVideoDataThread: loadVideos reads
 * the video table, loadAudio appends .mp4 rows from the audio table whose names are not already
 * listed, and the finished list is published in mLoadedVideoInfoList before message 10109 is
 * posted. handleMessage then copies that list into mVideoInfoList, the list the adapter shows.
 * Deletion goes through the ContentResolver. On Android Q and later, items that need user consent
 * are queued and finished in onActivityResult under request code 1010.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AlbumActivity;
import com.ralnoto.bjaf.activities.AlbumPlayVideoActivity;
import com.ralnoto.bjaf.adapters.AlbumVideoAdapter;
import com.ralnoto.bjaf.databinding.FragmentAlbumVideoBinding;
import com.ralnoto.bjaf.entities.AlbumVideoInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumVideoFragment extends BaseFragment<FragmentAlbumVideoBinding> {
    private static final String TAG = "AlbumVideoFragment";
    /**
     * Static, so every instance shares it; onResume clears it and reloads, so setting it asks for
     * a reload the next time the fragment resumes.
     */
    public static boolean needRefresh = false;
    /**
     * Projection passed both to the video query in loadVideos and to the audio query in loadAudio.
     */
    private String[] STORE_VIDEOS = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DISPLAY_NAME
    };

    /**
     * The same list instance is handed to AlbumVideoAdapter, so handleMessage clears and refills
     * it in place instead of assigning a new list.
     */
    private List<AlbumVideoInfo> mVideoInfoList = null;
    private AlbumVideoAdapter mAlbumVideoAdapter = null;

    private AlbumActivity mAlbumActivity = null;
    private boolean mIsEditMode = false;
    /**
     * Number of selected items while in edit mode; wheatherSellectAll compares it with the list
     * size, and setEditMode and selectAll reset it.
     */
    private int mSelectCount = 0;
    /**
     * Load generation counter: each startLoadVideoData call increments it, and a thread only loads
     * if its own ID still equals this value when it runs.
     */
    private int mLoadVideoDataThreadID = 0;
    /**
     * Counts consent results for request 1010 in onActivityResult, and is compared with the size
     * of mDeleteVideoInfoList.
     */
    private int mDeleteCount = 0;
    /**
     * Set when at least one consent result for request 1010 came back RESULT_OK.
     */
    private boolean mHasDelete = false;
    /**
     * Items whose deletion raised RecoverableSecurityException and are waiting for the user's
     * answer.
     */
    private List<AlbumVideoInfo> mDeleteVideoInfoList = new ArrayList<>();
    /**
     * Set and cleared by LoadVideoDataThread around loadVideos; while it is true,
     * startLoadVideoData starts no new thread.
     */
    private boolean mIsDataLoading = false;
    /**
     * Built on the worker thread by loadVideos and extended by loadAudio; it is only published
     * once both are done.
     */
    private List<AlbumVideoInfo> mLoadingVideoInfoList = null;
    /**
     * Hand-off from the worker to handleMessage, volatile so the main thread sees the write;
     * handleMessage nulls it after copying, so a later 10109 without a new load leaves the grid's
     * list unchanged.
     */
    private volatile List<AlbumVideoInfo> mLoadedVideoInfoList = null;

    public static AlbumVideoFragment newInstance() {
        return new AlbumVideoFragment();
    }


    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AlbumActivity, or this cast throws ClassCastException.
        mAlbumActivity = (AlbumActivity) context;
    }

    @Override
    public void initViews(View v) {
        // The adapter is bound to an empty list before loading starts, so the grid exists at once
        // and fills in when message 10109 arrives.
        mVideoInfoList = new ArrayList<>();
        mAlbumVideoAdapter = new AlbumVideoAdapter(mAttachActivity, mVideoInfoList);
        binding.gvVideosLayout.setAdapter(mAlbumVideoAdapter);
        startLoadVideoData();
        binding.gvVideosLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the current list, which is refilled in place after
                // each load.
                if (mVideoInfoList != null && position >= 0 && position < mVideoInfoList.size()) {
                    if (mIsEditMode) {
                        if (mVideoInfoList.get(position).isSelected()) {
                            mVideoInfoList.get(position).setSelect(false);
                            // The counter moves with every flag change so it stays equal to the
                            // number of selected items.
                            mSelectCount--;
                        } else {
                            mVideoInfoList.get(position).setSelect(true);
                            mSelectCount++;
                        }
                        mAlbumVideoAdapter.notifyDataSetChanged();

                        wheatherSellectAll();
                    } else {
                        // Outside edit mode a tap opens the player with the tapped index, its
                        // duration and the whole list.
                        AlbumPlayVideoActivity.actionStart(mAlbumActivity, position, mVideoInfoList.get(position).getDuration(), mVideoInfoList);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading ensures one request causes one reload.
        if (needRefresh) {
            needRefresh = false;
            startLoadVideoData();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted by loadVideos after a load, and by deleteVideo when nothing was deleted; in
            // that second case mLoadedVideoInfoList is normally null, so only the adapter refresh
            // and dialog dismissal take effect.
            case 10109:
                if (mLoadedVideoInfoList != null) {
                    if (mVideoInfoList == null) {
                        mVideoInfoList = new ArrayList<>();
                    }
                    mVideoInfoList.clear();
                    mVideoInfoList.addAll(mLoadedVideoInfoList);
                    mLoadedVideoInfoList = null;
                }
                if (mAlbumVideoAdapter == null) {
                    mAlbumVideoAdapter = new AlbumVideoAdapter(mAttachActivity, mVideoInfoList);
                }
                mAlbumVideoAdapter.notifyDataSetChanged();
                // Dismisses the loading dialog that deleteVideo shows on confirm; it is also
                // called after ordinary loads.
                mAlbumActivity.dismissLoadingDialog();
                break;
        }
    }

    /**
     * Runs on LoadVideoDataThread: it queries the video table, keeps rows in the app folder,
     * derives a device ID and duration for each, sorts newest first, lets loadAudio add more
     * entries, then publishes the list and posts 10109.
     */
    private void loadVideos() {
        LogUtil.e(TAG, "run: loadVideos");
        Cursor cursor = MediaStore.Video.query(mAlbumActivity.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS);
        if (cursor != null && cursor.moveToFirst()) {
            LogUtil.e(TAG, "run: loadVideos -> cursor.moveToFirst()");
            int indexID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int indexDATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int indexThumbData = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int indexDURATION = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int indexDisplayName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int indexDateAdded = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

            mLoadingVideoInfoList = new ArrayList<>();

            // Relative fragment such as DCIM/ plus the configured folder; it is matched with
            // contains, so any absolute storage prefix passes.
            String storageDirVideo = Environment.DIRECTORY_DCIM + File.separator + GlobalDefines.STORAGE_COMPANY_DIR_VIDEO;

            String filePath;
            long videoDBID;
            long videoDuration;
            String thumbPath;
            String displayName;
            long dateAdded;
            String deviceID = null;

            // One retriever is reused for every row whose stored duration is missing.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            do {
                // indexThumbData and indexDATA both resolve to the DATA column, so filePath and
                // thumbPath hold the same path.
                filePath = cursor.getString(indexThumbData);
                LogUtil.e(TAG, "do filePath: " + filePath);
                // Rows outside the app folder are skipped entirely.
                if (filePath.contains(storageDirVideo)) {
                    //获取视频ID
                    videoDBID = cursor.getLong(indexID);
                    displayName = cursor.getString(indexDisplayName);
                    LogUtil.e(TAG, "displayName: " + displayName);
                    // Reset for each row, so a name matching no pattern gets null instead of the
                    // previous row's ID.
                    deviceID = null;
                    try {
                        // The first matching pattern wins. For example, "CAM1_Cus_01.mp4" gives
                        // "CAM1" (text before the first underscore), and "x_DEV9_record.mp4" takes
                        // the text between the first and last underscores, index 2 to 6, giving
                        // "DEV9".
                        if (displayName.contains("_Cus"))    //文件名中含有_Cus的命名方式
                        {
                            deviceID = displayName.substring(0, displayName.indexOf('_'));
                        } else if (displayName.contains("_Rec"))    //文件名中含有_Rec的命名方式
                        {
                            deviceID = displayName.substring(0, displayName.indexOf('_'));
                        } else if (displayName.contains("_record")) //文件名中含有_record的命名方式
                        {
                            deviceID = displayName.substring(displayName.indexOf('_') + 1, displayName.lastIndexOf('_'));
                        } else if (displayName.contains("( )"))   //文件名中含有“( )”的命名方式
                        {
                            deviceID = displayName.substring(displayName.indexOf('(') + 1, displayName.indexOf(')'));
                        } else if (displayName.contains("_"))    //只包含“_”的命名方式
                        {
                            deviceID = displayName.substring(0, displayName.indexOf("_"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    //获取文件路径
                    thumbPath = cursor.getString(indexDATA);
                    //获取创建时间
                    dateAdded = cursor.getLong(indexDateAdded);

                    videoDuration = cursor.getLong(indexDURATION);
                    LogUtil.i(TAG, "getVideos-> short duration " + videoDuration + " " + displayName);
                    // A non-positive stored duration falls back to reading the file's metadata; if
                    // that fails, for example with a null string in parseInt, the duration stays
                    // 0.
                    if (videoDuration <= 0) {
                        videoDuration = 0;

                        try {
                            mmr.setDataSource(filePath);
                            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            videoDuration = Integer.parseInt(duration);
                        } catch (Exception ignored) {
                        }
                    }
                    AlbumVideoInfo albumVideoInfo = new AlbumVideoInfo();
                    // fromAudio decides whether deleteVideo and onActivityResult delete through
                    // the Video or the Audio content URI.
                    albumVideoInfo.setFromAudio(false);
                    albumVideoInfo.setId(videoDBID);
                    albumVideoInfo.setDate(dateAdded);
                    albumVideoInfo.setFilePath(filePath);
                    albumVideoInfo.setDisplayName(displayName);
                    albumVideoInfo.setDeviceID(deviceID);
                    albumVideoInfo.setDuration(videoDuration);
                    albumVideoInfo.setThumbPath(thumbPath);
                    albumVideoInfo.setSelect(false);
                    albumVideoInfo.setShowCheckBox(false);
                    mLoadingVideoInfoList.add(albumVideoInfo);
                }
            } while (cursor.moveToNext());
            // Sorted here and again in loadAudio after audio entries are appended.
            sortList(mLoadingVideoInfoList);
        } else {
            LogUtil.e(TAG, "run: loadVideos -> !cursor.moveToFirst()");
            // With no cursor or no rows the list is empty, not null, so loadAudio and
            // handleMessage always get a list.
            mLoadingVideoInfoList = new ArrayList<>();
        }
        if (cursor != null)
            cursor.close();
        // Must run after the video rows are collected, because loadAudio skips names already
        // present in mLoadingVideoInfoList.
        loadAudio();
        // Published only once the list is complete; the message then tells the main thread to pick
        // it up.
        mLoadedVideoInfoList = mLoadingVideoInfoList;
        sendMsg(10109, 0, 0);
    }

    /**
     * Adds rows from the audio table that sit in the same folder, end in ".mp4" and whose display
     * name is not yet listed; they are marked fromAudio and parsed the same way as video rows.
     */
    private void loadAudio() {
        Cursor cursor = mAlbumActivity.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            LogUtil.e(TAG, "loadAudio cursor.moveToFirst()");

            int indexID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int indexThumb = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int indexThumbData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int indexDURATION = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int indexDisplayName = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int indexDateAdded = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

            // Guards the case where loadAudio runs without loadVideos having created the list.
            if (mLoadingVideoInfoList == null) {
                mLoadingVideoInfoList = new ArrayList<>();
            }
            String storageDirVideo = Environment.DIRECTORY_DCIM + File.separator + GlobalDefines.STORAGE_COMPANY_DIR_VIDEO;

            String filePath;
            long videoDBID;
            long videoDuration;
            String thumbPath;
            String displayName;
            long dateAdded;
            String deviceID = null;

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            do {
                filePath = cursor.getString(indexThumbData);
                LogUtil.e(TAG, "loadAudio do filePath: " + filePath);
                if (filePath.contains(storageDirVideo)) {
                    //获取视频ID
                    videoDBID = cursor.getLong(indexID);
                    displayName = cursor.getString(indexDisplayName);
                    LogUtil.e(TAG, "loadAudio displayName: " + displayName);
                    // Only names ending in ".mp4" are considered; other audio rows in the folder
                    // are ignored.
                    if (displayName.endsWith(".mp4")) {
                        boolean hasExist = false;
                        // Linear check by exact, case-sensitive display name. Entries added
                        // earlier from this table are in the same list, so repeats within the
                        // audio table are also skipped.
                        for (AlbumVideoInfo v : mLoadingVideoInfoList) {
                            if (v.getDisplayName().equals(displayName)) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            deviceID = null;
                            try {
                                if (displayName.contains("_Cus"))    //文件名中含有_Cus的命名方式
                                {
                                    deviceID = displayName.substring(0, displayName.indexOf('_'));
                                } else if (displayName.contains("_Rec"))    //文件名中含有_Rec的命名方式
                                {
                                    deviceID = displayName.substring(0, displayName.indexOf('_'));
                                } else if (displayName.contains("_record")) //文件名中含有_record的命名方式
                                {
                                    deviceID = displayName.substring(displayName.indexOf('_') + 1, displayName.lastIndexOf('_'));
                                } else if (displayName.contains("( )"))   //文件名中含有“( )”的命名方式
                                {
                                    deviceID = displayName.substring(displayName.indexOf('(') + 1, displayName.indexOf(')'));
                                } else if (displayName.contains("_"))    //只包含“_”的命名方式
                                {
                                    deviceID = displayName.substring(0, displayName.indexOf("_"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // As in loadVideos, continue goes to the moveToNext condition, so
                                // a bad name skips only its own row.
                                continue;
                            }
                            //获取文件路径
                            thumbPath = cursor.getString(indexThumb);
                            //获取创建时间
                            dateAdded = cursor.getLong(indexDateAdded);

                            videoDuration = cursor.getLong(indexDURATION);
                            LogUtil.i(TAG, "loadAudio short duration " + videoDuration + " " + displayName);
                            if (videoDuration <= 0) {
                                videoDuration = 0;

                                try {
                                    mmr.setDataSource(filePath);
                                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    videoDuration = Integer.parseInt(duration);
                                } catch (Exception ignored) {
                                }
                            }
                            AlbumVideoInfo albumVideoInfo = new AlbumVideoInfo();
                            // Marks the entry so that deletion targets the Audio content URI by ID
                            // on Q and later, or by DATA path below Q.
                            albumVideoInfo.setFromAudio(true);
                            albumVideoInfo.setId(videoDBID);
                            albumVideoInfo.setDate(dateAdded);
                            albumVideoInfo.setFilePath(filePath);
                            albumVideoInfo.setDisplayName(displayName);
                            albumVideoInfo.setDeviceID(deviceID);
                            albumVideoInfo.setDuration(videoDuration);
                            albumVideoInfo.setThumbPath(thumbPath);
                            albumVideoInfo.setSelect(false);
                            albumVideoInfo.setShowCheckBox(false);
                            mLoadingVideoInfoList.add(albumVideoInfo);
                        } else {
                            LogUtil.e(TAG, "loadAudio 已存在");
                        }
                    }

                }
            } while (cursor.moveToNext());

            // Re-sorts the merged list so audio and video entries interleave by date.
            sortList(mLoadingVideoInfoList);
        } else {
            LogUtil.e(TAG, "run: loadVideos -> !cursor.moveToFirst()");
            if (mLoadingVideoInfoList == null) {
                mLoadingVideoInfoList = new ArrayList<>();
            }
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * 对已有的list进行排序
     *
     * @param list 排序的list
     */
    private void sortList(List<AlbumVideoInfo> list) {
        if (list != null && list.size() > 0) {
            // 根据时间降序
            Collections.sort(list, new Comparator<AlbumVideoInfo>() {
                @Override
                public int compare(AlbumVideoInfo lhs, AlbumVideoInfo rhs) {
                    if (lhs != null && rhs != null) {
                        if (lhs.getDate() > rhs.getDate()) {
                            return -1;
                        } else if (lhs.getDate() < rhs.getDate()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
    }


    public void setEditMode(boolean isEditMode) {
        // Does nothing until initViews has created the adapter; otherwise it switches mode and
        // resets the selection count to 0.
        if (mAlbumVideoAdapter != null) {
            this.mIsEditMode = isEditMode;
            mSelectCount = 0;
            mAlbumVideoAdapter.setEditMode(isEditMode);
            mAlbumVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the selected items, asks for confirmation with their count, then deletes each one.
     * On Q and later, deletion is by ID URI, and RecoverableSecurityException sends the item
     * through the consent flow. Below Q, deletion matches the DATA path and counts as done only if
     * exactly one row was removed.
     */
    public void deleteVideo() {
        List<AlbumVideoInfo> deleteFile = new ArrayList<>();
        if (mVideoInfoList != null) {
            for (int i = 0; i < mVideoInfoList.size(); ++i) {
                AlbumVideoInfo albumVideoInfo = mVideoInfoList.get(i);
                if (albumVideoInfo != null) {
                    if (albumVideoInfo.isSelected()) {
                        deleteFile.add(albumVideoInfo);
                    }
                }
            }
        }
        if (deleteFile.size() > 0) {
            mAlbumActivity.showConfirmAndCancelDialog(false, true, true, null,
                    getResources().getString(R.string.str_album_delete_video, deleteFile.size()), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    // This dialog is dismissed in handleMessage, either after the reload or after
                    // the direct 10109 message below.
                    mAlbumActivity.showLoadDilaogWithCancelControl(false, false, "", null);
                    // Consent bookkeeping is reset for each confirmed delete, so onActivityResult
                    // counts only this round's results.
                    mDeleteCount = 0;
                    mHasDelete = false;
                    mDeleteVideoInfoList.clear();
                    int delete;
                    boolean hasDelete = false;
                    for (int i = 0; i < deleteFile.size(); i++) {
                        if (deleteFile.get(i) != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    if (deleteFile.get(i).isFromAudio()) {
                                        delete = mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, deleteFile.get(i).getId()), null, null);
                                        LogUtil.i(TAG, ">= Android Q delete audio delete = " + delete);
                                    } else {
                                        delete = mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, deleteFile.get(i).getId()), null, null);
                                        LogUtil.i(TAG, ">= Android Q delete video delete = " + delete);
                                    }
                                } catch (RecoverableSecurityException e) {
                                    LogUtil.e(TAG, ">= Android Q delete exception: " + e.toString());
                                    // 请求用户授权删除，结果在onActivityResult中处理
                                    try {
                                        // Launches the system consent prompt for this item; its
                                        // answer arrives in onActivityResult with request code
                                        // 1010, and the item is queued for that retry.
                                        mAlbumActivity.startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(),
                                                1010, null, 0, 0, 0, null);
                                        mDeleteVideoInfoList.add(deleteFile.get(i));
                                    } catch (IntentSender.SendIntentException ex) {
                                        LogUtil.e(TAG, ">= Android Q delete exception: " + e.toString());
                                    }
                                    continue;
                                } catch (Exception e) {
                                    LogUtil.e(TAG, ">= Android Q delete exception: " + e.toString());
                                    continue;
                                }
                            } else {
                                if (deleteFile.get(i).isFromAudio()) {
                                    delete = mAlbumActivity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Audio.Media.DATA + "=?", new String[]{deleteFile.get(i).getFilePath()});
                                    LogUtil.i(TAG, "< Android Q delete audio delete = " + delete);
                                } else {
                                    delete = mAlbumActivity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{deleteFile.get(i).getFilePath()});
                                    LogUtil.i(TAG, "< Android Q delete video delete = " + delete);
                                }
                                if (delete != 1) {
                                    hasDelete = false;
                                    continue;
                                }
                            }
                            // Reached on Q and later when delete did not throw, and below Q only
                            // when exactly one row was removed.
                            hasDelete = true;
                        }
                    }
                    LogUtil.e(TAG, "hasDelete = " + hasDelete);
                    // A true flag triggers a full reload through the loader thread; otherwise
                    // 10109 refreshes the grid and dismisses the loading dialog without a new
                    // query.
                    if (hasDelete) {
                        startLoadVideoData();
                    } else {
                        sendMsg(10109, 0, 0);
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            // Shown when nothing is selected, so no dialog opens.
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), 0);
        }
    }

    /**
     * Gathers the file paths of the selected items and, after the user confirms, passes them to
     * Functions.shareVideo.
     */
    public void shareVideo() {
        List<String> shareFilePath = new ArrayList<>();
        if (null == mVideoInfoList) {
            return;
        }
        for (int i = 0; i < mVideoInfoList.size(); ++i) {
            AlbumVideoInfo albumVideoInfo = mVideoInfoList.get(i);
            if (albumVideoInfo.isSelected()) {
                shareFilePath.add(albumVideoInfo.getFilePath());
            }
        }
        if (shareFilePath.size() > 0) {
            mAlbumActivity.showConfirmAndCancelDialog(false, true, true, null,
                    getResources().getString(R.string.str_album_share_video, shareFilePath.size()), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    Functions.shareVideo(shareFilePath, mAlbumActivity);
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), 0);
        }
    }

    /**
     * Sets the count straight to the list size or 0, then sets each item's flag to match; the loop
     * ends when the index reaches the list size.
     */
    public void selectAll(boolean isSelect) {
        if (null == mVideoInfoList) {
            return;
        }
        if (isSelect) {
            mSelectCount = mVideoInfoList.size();
        } else {
            mSelectCount = 0;
        }
        int index = 0;
        while (true) {
            if (mVideoInfoList != null && index < mVideoInfoList.size()) {
                AlbumVideoInfo albumVideoInfo = mVideoInfoList.get(index);
                if (isSelect) {
                    if (!albumVideoInfo.isSelected()) {
                        albumVideoInfo.setSelect(true);
                    }
                } else {
                    if (albumVideoInfo.isSelected()) {
                        albumVideoInfo.setSelect(false);
                    }
                }
            } else {
                break;
            }
            ++index;
        }
        // Redraws the grid so the checkboxes reflect the new flags.
        mAlbumVideoAdapter.notifyDataSetChanged();
    }

    //判断视频是否全部选中
    private void wheatherSellectAll() {
        // Switches the top-bar label between the select-all and select-none texts, and only when
        // it currently shows the opposite one, so other text is left alone. An empty list with a
        // count of 0 counts as all selected.
        if (mSelectCount == mVideoInfoList.size()) {
            if (mAlbumActivity.getTvTextLeftCommonTopBar().getText().equals(getResources().getString(R.string.str_album_select_all))) {
                mAlbumActivity.getTvTextLeftCommonTopBar().setText(getResources().getString(R.string.str_album_select_null));
            }
        } else {
            if (mAlbumActivity.getTvTextLeftCommonTopBar().getText().equals(getResources().getString(R.string.str_album_select_null))) {
                mAlbumActivity.getTvTextLeftCommonTopBar().setText(getResources().getString(R.string.str_album_select_all));
            }
        }
    }

    private void startLoadVideoData() {
        LogUtil.d(TAG, "startLoadVideoData() called. dataLoading=" + mIsDataLoading);
        // A request made while a load is running is dropped, not queued; the current load still
        // posts 10109 when it ends.
        if (! mIsDataLoading) {
            // Bumping the generation makes any older thread that has not started loading yet skip
            // its work in run.
            mLoadVideoDataThreadID ++;
            new LoadVideoDataThread(mLoadVideoDataThreadID, this).start();
        }
    }

    /**
     * Inner thread that reads the fragment's generation and loading flag directly and calls
     * loadVideos through a weak reference to the fragment.
     */
    private class LoadVideoDataThread extends Thread {
        private int mThreadID = 0;
        private WeakReference<AlbumVideoFragment> mWeakReference = null;

        public LoadVideoDataThread(int threadID, AlbumVideoFragment fragment) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            AlbumVideoFragment videoFragment = mWeakReference.get();
            LogUtil.d(TAG, "LoadVideoDataThread-run: " + mThreadID + ", " + mLoadVideoDataThreadID + ", " + mIsDataLoading);
            // Loads only if the fragment still exists, this thread is the newest generation, and
            // no other load is in progress.
            if (null != videoFragment && mThreadID == mLoadVideoDataThreadID && ! mIsDataLoading) {
                mIsDataLoading = true;
                videoFragment.loadVideos();
                mIsDataLoading = false;
            }
        }
    }

    /**
     * Counts consent answers for request 1010. Once the count reaches the number of queued items
     * and at least one answer was RESULT_OK, it deletes every queued entry again by ID through the
     * matching content URI, logs any failure, and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == 1010) {
            ++mDeleteCount;
            if (resultCode == Activity.RESULT_OK) {
                mHasDelete = true;
            }
            if (mDeleteCount >= mDeleteVideoInfoList.size()) {
                if (mHasDelete) {
                    for (AlbumVideoInfo albumVideoInfo : mDeleteVideoInfoList) {
                        try {
                            if (albumVideoInfo.isFromAudio()) {
                                mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, albumVideoInfo.getId()), null, null);
                            } else {
                                mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumVideoInfo.getId()), null, null);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "onActivityResult exception: " + e.toString());
                        }
                    }
                    startLoadVideoData();
                }
            }
        }
    }
}
