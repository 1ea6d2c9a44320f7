/*
 * Shows a grid of images from the shared image collection whose file path contains the app's DCIM
 * image folder, and lets the host AlbumActivity switch edit mode, select, share and delete them.
 * startLoadImageData bumps a generation counter and starts LoadImageDataThread, which runs
 * loadImages off the main thread; the result is handed over through the volatile mLoadedImageList
 * and a posted message that handleMessage turns into adapter data. Selection lives on each
 * AlbumImageInfo, with mSelectCount kept alongside so the top bar's select-all label can be
 * switched. On Android Q and later, deletes that need user consent go through intent senders whose
 * results return to onActivityResult, which retries them and reloads.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AlbumActivity;
import com.ralnoto.bjaf.activities.AlbumViewImageActivity;
import com.ralnoto.bjaf.adapters.AlbumImageAdapter;
import com.ralnoto.bjaf.databinding.FragmentAlbumImageBinding;
import com.ralnoto.bjaf.entities.AlbumImageInfo;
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

public class AlbumImageFragment extends BaseFragment<FragmentAlbumImageBinding> {
    private static final String TAG = "AlbumImageFragment";
    /**
     * Posted by loadImages and by a delete pass that removed nothing; handleMessage uses it to
     * install any loaded list and dismiss the loading dialog.
     */
    private static final int WHAT_IMAGE_DATA_ALL_LOAD_FINISHED = 10108;
    private AlbumImageAdapter mAlbumImageAdapter;//适配器
    private String[] STORE_IMAGES = {//查询的图片字段
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,

            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA,

            MediaStore.Images.Media.DISPLAY_NAME};
    /**
     * The list the adapter is built over; reloads refill it in place with clear and addAll rather
     * than swapping in a new object.
     */
    private List<AlbumImageInfo> mImagefoList = null;
    private AlbumActivity mAlbumActivity = null;
    /**
     * When true, a tap on a grid item toggles its selection instead of opening the image viewer.
     */
    private boolean mIsEditMode = false;
    /**
     * Number of selected items: item clicks change it by one, setEditMode resets it and selectAll
     * sets it to the list size or zero; wheatherSellectAll compares it with the list size.
     */
    private int mSelectCount = 0;
    /**
     * Load generation: each startLoadImageData increments it, and a started thread loads only if
     * its own ID still equals this value.
     */
    private int mLoadImageDataThreadID = 0;
    /**
     * Counts results that came back with request code 1010 during the current delete pass.
     */
    private int mDeleteCount = 0;
    private boolean mHasDelete = false;
    /**
     * Images whose delete threw RecoverableSecurityException and whose consent screen was
     * launched; onActivityResult retries these.
     */
    private List<AlbumImageInfo> mDeleteImageInfoList = new ArrayList<>();
    /**
     * True while a thread is inside loadImages; startLoadImageData returns at once while it is
     * set, so a reload asked for during a load is dropped.
     */
    private boolean mIsDataLoading = false;
    /**
     * Handoff from the loader thread to the main thread; handleMessage reads it once and sets it
     * back to null, so a finished message with no new list leaves the grid data as it is.
     */
    private volatile List<AlbumImageInfo> mLoadedImageList = null;
    /**
     * Static, so one flag serves every instance; onResume clears it and reloads.
     */
    public static boolean needRefresh;

    public static AlbumImageFragment newInstance() {
        return new AlbumImageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AlbumActivity, or this cast throws ClassCastException.
        mAlbumActivity = (AlbumActivity) context;
    }

    @Override
    public void initViews(View view) {
        initData();
        binding.gvPhotosLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores positions outside the current list, for example a tap reported after the
                // list shrank.
                if (null == mImagefoList || i < 0 || i >= mImagefoList.size()) {
                    return;
                }
                // Example: with three images and two selected, tapping the third raises the count
                // to 3, equal to the size, so wheatherSellectAll changes the label to the
                // select-none text.
                if (mIsEditMode) {
                    if (mImagefoList.get(i).isSelected()) {
                        mImagefoList.get(i).setSelect(false);
                        mSelectCount--;
                    } else {
                        mImagefoList.get(i).setSelect(true);
                        mSelectCount++;
                    }
                    mAlbumImageAdapter.notifyDataSetChanged();
                    wheatherSellectAll();
                } else {
                    // Passes the tapped index with the whole list, so the viewer can page through
                    // the same order as the grid.
                    AlbumViewImageActivity.actionStart(mAlbumActivity, i, mImagefoList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before loading so one request gives one reload.
            needRefresh = false;
            startLoadImageData();
        }
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == WHAT_IMAGE_DATA_ALL_LOAD_FINISHED) {
            // Reads the volatile field once into a local, then clears it so the same list is not
            // applied twice.
            List<AlbumImageInfo> loaded = mLoadedImageList;
            mLoadedImageList = null;
            if (loaded != null) {
                // When loaded is null, for example after a delete pass that removed nothing, the
                // list is left unchanged but the adapter is still notified and the dialog
                // dismissed.
                if (mImagefoList == null) {
                    mImagefoList = new ArrayList<>();
                } else {
                    mImagefoList.clear();
                }
                mImagefoList.addAll(loaded);
            }
            if (mAlbumImageAdapter == null) {
                mAlbumImageAdapter = new AlbumImageAdapter(mAlbumActivity, mImagefoList);
            }
            mAlbumImageAdapter.notifyDataSetChanged();
            mAlbumActivity.dismissLoadingDialog();
        }
    }

    /**
     * Must run after onAttach, because the adapter takes mAlbumActivity as its context.
     */
    private void initData() {
        mImagefoList = new ArrayList<>();
        mAlbumImageAdapter = new AlbumImageAdapter(mAlbumActivity, mImagefoList);
        binding.gvPhotosLayout.setAdapter(mAlbumImageAdapter);
        startLoadImageData();
    }

    /**
     * Runs on LoadImageDataThread. It builds a new list, which handleMessage copies into
     * mImagefoList in place, so the adapter keeps the same list reference. Images are kept only
     * if their DATA path contains DCIM/ followed by the
     * app image folder. The list is sorted newest first, and the finished message is always
     * posted, even when the cursor is null or empty.
     */
    private void loadImages() {
        List<AlbumImageInfo> imageList = new ArrayList<>();
        Cursor cursor = MediaStore.Images.Media.query(mAlbumActivity.getContentResolver(), MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI, STORE_IMAGES);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int thumbPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            // The filter is a plain substring test, so a match anywhere in the path counts, not
            // only at its start.
            String flag = Environment.DIRECTORY_DCIM + File.separator + GlobalDefines.STORAGE_COMPANY_DIR_IMAGE;
            do {
                String path = cursor.getString(pathIndex);
                if (path.contains(flag)) {
                    AlbumImageInfo imageInfo = new AlbumImageInfo();
                    imageInfo.setId(cursor.getLong(idIndex));
                    imageInfo.setDate(cursor.getLong(dateIndex));
                    imageInfo.setDisplayName(cursor.getString(displayNameIndex));
                    imageInfo.setThumbPath(cursor.getString(thumbPathIndex));
                    imageInfo.setFilePath(path);
                    imageInfo.setSelect(false);
                    imageInfo.setShowCheckBox(false);
                    imageList.add(imageInfo);
                }
            } while (cursor.moveToNext());
            sortList(imageList);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Written before the message is posted, so handleMessage on the main thread finds the list
        // when the message arrives.
        mLoadedImageList = imageList;
        sendMsg(WHAT_IMAGE_DATA_ALL_LOAD_FINISHED, 0, 0);
    }

    private void sortList(List<AlbumImageInfo> imageList) {
        if (null == imageList || imageList.size() <= 0) {
            return;
        }

        // Sorts newest first by date added: dates 100 and 200 give 200 then 100. Equal dates
        // return 0, and Collections.sort is stable, so ties keep the cursor order.
        Collections.sort(imageList, new Comparator<AlbumImageInfo>() {
            public int compare(AlbumImageInfo list1, AlbumImageInfo list2) {
                // A null entry compares equal to anything, so it is not moved by this comparison.
                if (list1 == null || list2 == null) {
                    return 0;
                }

                if (list1.getDate() > list2.getDate()) {
                    return -1;
                } else if (list1.getDate() < list2.getDate()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Does nothing until the adapter exists; otherwise it stores the mode, zeroes the count and
     * passes the mode to the adapter.
     */
    public void setEditMode(boolean isEditMode) {
        if (null != mAlbumImageAdapter) {
            mIsEditMode = isEditMode;
            mSelectCount = 0;
            mAlbumImageAdapter.setEditMode(isEditMode);
            mAlbumImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three lists are filled together, so index i refers to the same image in each inside the
     * confirm handler.
     */
    public void deletePhotos() {
        List<AlbumImageInfo> deleteImageInfo = new ArrayList<>();
        List<String> deleteFilePath = new ArrayList<>();
        List<Long> deleteFileId = new ArrayList<>();
        if (mImagefoList != null) {
            for (int i = 0; i < mImagefoList.size(); i++) {
                AlbumImageInfo image = mImagefoList.get(i);
                if (image.isSelected()) {
                    deleteImageInfo.add(image);
                    deleteFilePath.add(image.getFilePath());
                    deleteFileId.add(image.getId());
                }
            }
        }
        if (deleteFilePath.size() > 0) {
            mAlbumActivity.showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_album_delete_image, deleteFilePath.size()), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    // Becomes true once any image is removed directly, without a consent screen.
                    boolean isDel = false;
                    mAlbumActivity.showLoadDilaogWithCancelControl(false, false, "", null);
                    // Resets the consent bookkeeping that onActivityResult reads for this pass.
                    mDeleteCount = 0;
                    mHasDelete = false;
                    mDeleteImageInfoList.clear();

                    for (int i = 0; i < deleteFilePath.size(); i++) {
                        //android q存储特性适配
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // >= Android Q
                            try {
                                // On Q and later, deleting by the content URI built from the row
                                // ID throws RecoverableSecurityException for images the app does
                                // not own.
                                mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, deleteFileId.get(i)), null, null);
                                isDel = true;
                            } catch (RecoverableSecurityException recoverableSecurityException) {
                                try {
                                    // Opens the system consent screen with request code 1010 and
                                    // records the image for a retry; if sending fails, the image
                                    // is not recorded.
                                    IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                                    startIntentSenderForResult(intentSender, 1010, null, 0, 0, 0, null);
                                    mDeleteImageInfoList.add(deleteImageInfo.get(i));
                                } catch (IntentSender.SendIntentException ignored) {
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, ">= Android Q delete exception: " + e.toString());
                            }

                        } else { // < Android Q
                            // Before Q, deletes by matching the DATA path and counts as success
                            // only when exactly one row was removed.
                            if (mAlbumActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{deleteFilePath.get(i)}) == 1) {
                                isDel = true;
                            }
                        }

                    }
                    // Reloads when something was removed; otherwise it posts the finished message
                    // with no new list, which only refreshes the adapter and dismisses the loading
                    // dialog, even while consent screens are still open.
                    if (isDel) {
                        startLoadImageData();
                    } else {
                        sendMsg(WHAT_IMAGE_DATA_ALL_LOAD_FINISHED, 0, 0);
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Collects the file paths of selected images and, after confirmation, passes them to
     * Functions.sharePhoto; with none selected it shows a toast.
     */
    public void sharePhoto() {
        List<String> shareFilePath = new ArrayList<>();
        if (mImagefoList == null) {
            return;
        }
        for (int i = 0; i < mImagefoList.size(); i++) {
            AlbumImageInfo image = mImagefoList.get(i);
            if (image.isSelected()) {
                shareFilePath.add(image.getFilePath());
            }
        }
        if (shareFilePath.size() > 0) {
            mAlbumActivity.showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_album_share_image, shareFilePath.size()), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    Functions.sharePhoto(shareFilePath, mAlbumActivity, false);
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Sets the count and every item's flag to match isSelected, but leaves the top bar label to
     * the caller.
     */
    public void selectAll(boolean isSelected) {
        if (mImagefoList == null) {
            return;
        }

        mSelectCount = (isSelected) ? mImagefoList.size() : 0;
        for (int i = 0; i < mImagefoList.size(); i++) {
            AlbumImageInfo image = mImagefoList.get(i);
            if (isSelected) {
                if (!image.isSelected()) {
                    image.setSelect(true);
                }
            } else {
                if (image.isSelected()) {
                    image.setSelect(false);
                }
            }
        }
        mAlbumImageAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the label only when it currently shows the opposite text, so repeated calls in the
     * same state leave it alone.
     */
    private void wheatherSellectAll() {

        if (mSelectCount == mImagefoList.size()) {
            if (mAlbumActivity.getTvTextLeftCommonTopBar().getText().equals(getResources().getString(R.string.str_album_select_all))) {
                mAlbumActivity.getTvTextLeftCommonTopBar().setText(getResources().getString(R.string.str_album_select_null));
            }
        } else {
            if (mAlbumActivity.getTvTextLeftCommonTopBar().getText().equals(getResources().getString(R.string.str_album_select_null))) {
                mAlbumActivity.getTvTextLeftCommonTopBar().setText(getResources().getString(R.string.str_album_select_all));
            }
        }
    }

    private void startLoadImageData() {
        LogUtil.d(TAG, "startLoadImageData() called. dataLoading=" + mIsDataLoading);
        if (mIsDataLoading) return;
        mLoadImageDataThreadID++;
        (new LoadImageDataThread(mLoadImageDataThreadID, this)).start();
    }

    /**
     * Inner class, so it reads and writes the outer fragment's fields directly; the weak reference
     * is only checked for null before loading.
     */
    private class LoadImageDataThread extends Thread {
        private int mThreadID;
        private WeakReference<AlbumImageFragment> mWeakReference;

        public LoadImageDataThread(int mThreadID, AlbumImageFragment fragment) {
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(fragment);
        }

        public void run() {
            super.run();
            AlbumImageFragment refFragment = mWeakReference.get();
            LogUtil.d(TAG, "LoadImageDataThread-run: " + mThreadID + ", " + mLoadImageDataThreadID + ", " + mIsDataLoading);
            if (null != refFragment) {
                // Example: two quick calls start threads 1 and 2 and leave the counter at 2;
                // thread 1 sees 1 ≠ 2 and exits, so only thread 2 loads.
                if (mThreadID == mLoadImageDataThreadID && !mIsDataLoading) {
                    mIsDataLoading = true;
                    loadImages();
                    mIsDataLoading = false;
                }
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // No click IDs are bound, so onClicked has nothing to handle.
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // 1010 is the request code deletePhotos uses for consent screens.
        if (requestCode == 1010) {
            // Counts every result, approved or not, so the retry waits until all launched screens
            // have answered.
            mDeleteCount += 1;
            if (resultCode == Activity.RESULT_OK) {
                mHasDelete = true;
            }
            // Example: with two images waiting for consent, the first result gives a count of 1 <
            // 2 and waits; the second gives 2, and if either was approved, all recorded images are
            // deleted again, failures ignored, and the list reloads.
            if (mDeleteCount >= mDeleteImageInfoList.size() && mHasDelete) {
                for (AlbumImageInfo info : mDeleteImageInfoList) {
                    try {
                        mAlbumActivity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, info.getId()), null, null);
                    } catch (Exception ignored) {
                    }
                }
                startLoadImageData();
            }
        }
    }
}
