/*
 * Shows a swipeable viewer over a list of album images, with share and delete acting on the image
 * currently on screen. A caller fills the shared static list through actionStart and passes only
 * the start index in the intent. initView reads both and binds a ViewPager adapter over that same
 * list instance, while a page listener keeps the title and mPhotoIndex matched to the shown page.
 * Deleting removes the image from MediaStore, then from the list, then refreshes the pager; on
 * Android Q and later a RecoverableSecurityException leads to a system consent prompt whose answer
 * is handled in onActivityResult. Rotation toggles full screen and the toolbar.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityGalleryViewPhotoBinding;
import com.ralnoto.bjaf.entities.AlbumImageInfo;
import com.ralnoto.bjaf.fragments.AlbumImageFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.utils.SystemStatusBar;
import com.ralnoto.bjaf.widgets.photo.PhotoView;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The image list is static, so one list is shared by every instance of this activity and by
 * actionStart, which runs before any instance exists.
 */
public class AlbumViewImageActivity extends BaseActivity<ActivityGalleryViewPhotoBinding>{

    /**
     * 图片适配器
     */
    private ViewPhotosAdapter mViewPhotosAdapter = null;

    /**
     * 图片信息列表
     */
    private static List<AlbumImageInfo> mPhotoInfoList = null;
    /**
     * 当前已选择的图片索引
     */
    private int mPhotoIndex;
    /**
     * 屏幕切换
     */
    private ScreenSwitchUtils mScreemSwitch;
    /**
     * 是否竖屏
     */
    private boolean isPortrait = true;
    /**
     * Android Q 上删除图片失败，发送删除图片请求
     */
    private AlbumImageInfo mDeletePhotoInfo = null;

    /**
     * 启动相册中查看图片界面
     * @param activity
     */
    public static void actionStart(Activity activity, int PhotoIndex, List<AlbumImageInfo> photoInfoList) {
        // Only the start index travels in the intent; the images are copied into the static list,
        // replacing whatever an earlier call left there, and initView reads them back from that
        // list.
        Intent intent = new Intent(activity, AlbumViewImageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PHOTO_INDEX", PhotoIndex);
        if (mPhotoInfoList == null) {
            mPhotoInfoList = new ArrayList<>();
        }
        if (mPhotoInfoList.size() > 0) {
            mPhotoInfoList.clear();
        }
        // A null photoInfoList makes ArrayList.addAll throw NullPointerException; an empty one
        // leads initView to close the viewer.
        mPhotoInfoList.addAll(photoInfoList);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initView may call finish and return without binding anything when the static list is
        // empty.
        initView();

    }

    @Override
    protected int[] bindClickId() {
        // These ids are the ones onClicked switches on; any other id falls to the empty default
        // branch.
        return new int[] {
                R.id.iv_gallery_view_photo_back,
                R.id.iv_gallery_view_photo_share,
                R.id.iv_gallery_view_photo_delete
        };
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gallery_view_photo_back:
                finish();
                break;
            case R.id.iv_gallery_view_photo_share:
                sharePhoto();
                break;
            case R.id.iv_gallery_view_photo_delete:
                deletePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setSystemStatusBar() {
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.color_invariant_000000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a hint to the runtime; the layout work below does not depend on it.
        System.gc();
        // Orientations other than portrait and landscape leave the current layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT/*竖屏*/) {
            showPortrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE/*横屏*/) {
            showPortrait(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Emptying the shared list drops the image entries once the viewer closes; the next
        // actionStart fills it again.
        if (mPhotoInfoList != null) {
            mPhotoInfoList.clear();
        }
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // With no images there is nothing to page through, so the activity closes at once.
        if (mPhotoInfoList == null || mPhotoInfoList.size() <= 0) {
            finish();
            return;
        } else {
            Bundle bundle = getIntent().getExtras();
            // Without extras the pager is left with no adapter and the title stays unset.
            if (bundle != null) {
                // 初始显示的图片索引
                mPhotoIndex = bundle.getInt("KEY_PHOTO_INDEX", 0);
                // An out-of-range index falls back to the first image, e.g. index 5 with 3 images
                // shows index 0.
                if (mPhotoIndex < 0 || mPhotoIndex >= mPhotoInfoList.size()) {
                    mPhotoIndex = 0;
                }
                // The adapter holds the same list instance, so removals from mPhotoInfoList reach
                // it once notifyDataSetChanged is called.
                mViewPhotosAdapter = new ViewPhotosAdapter(this, mPhotoInfoList);
                binding.vpGalleryViewPhoto.setAdapter(mViewPhotosAdapter);
                binding.vpGalleryViewPhoto.setCurrentItem(mPhotoIndex);
                binding.tvGalleryViewPhotoTitle.setText(mPhotoInfoList.get(mPhotoIndex).getDisplayName());

                // Keeping mPhotoIndex equal to the selected page is what lets share and delete act
                // on the image the user sees.
                binding.vpGalleryViewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int index) {
                        mPhotoIndex = index;
                        if (mPhotoIndex >= 0 && mPhotoIndex < mPhotoInfoList.size()) {
                            binding.tvGalleryViewPhotoTitle.setText(mPhotoInfoList.get(mPhotoIndex).getDisplayName());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    /**
     * 删除图片
     */
    private void deletePhoto() {
        // The deletion only happens after the user confirms in the dialog; cancel does nothing.
        showConfirmAndCancelDialog(false, true, true,
                null, getString(R.string.str_album_delete_one_image), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        if (mPhotoIndex >= 0 && mPhotoIndex < mPhotoInfoList.size()) {
                            final AlbumImageInfo photoInfo = mPhotoInfoList.get(mPhotoIndex);
                            if (photoInfo != null) {
                                // The loading dialog stays up until the dismiss posted at the end
                                // of this callback, whatever the delete outcome.
                                showLoadDilaogWithCancelControl(false, false, "", null);
                                int iDeleteCount = 0;
                                // From Android Q the row is deleted by its MediaStore id; below Q
                                // it is deleted by matching the DATA column against the file path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try {
                                        iDeleteCount = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoInfo.getId()), null, null);
                                    } catch (RecoverableSecurityException e) {
                                        // The image is remembered so onActivityResult can retry
                                        // the same delete after the user grants access; request
                                        // code 1010 is the one it checks for.
                                        mDeletePhotoInfo = photoInfo;
                                        try {
                                            // If the consent prompt cannot be sent, iDeleteCount
                                            // stays 0 and the image remains in the list.
                                            startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 1010, null, 0, 0, 0, null);
                                        } catch (IntentSender.SendIntentException ex) {
                                        }
                                    }
                                } else {
                                    iDeleteCount = getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{photoInfo.getFilePath()});
                                }

                                // In the consent path iDeleteCount is still 0 here, so the list is
                                // left alone and onActivityResult does the removal later.
                                if (iDeleteCount > 0) {
                                    mPhotoInfoList.remove(photoInfo);
                                    AlbumImageFragment.needRefresh = true;
                                    if (mPhotoInfoList.size() > 0) {
                                        // Because getItemPosition returns POSITION_NONE, every
                                        // page is rebuilt from the shortened list.
                                        mViewPhotosAdapter.notifyDataSetChanged();
                                        // The pager clamps its current item to the new count, so
                                        // deleting index 2 of 3 images leaves it on index 1, and
                                        // the title follows that item.
                                        mPhotoIndex = binding.vpGalleryViewPhoto.getCurrentItem();
                                        binding.tvGalleryViewPhotoTitle.setText(mPhotoInfoList.get(mPhotoIndex).getDisplayName());
                                    } else {
                                        if (mBaseActivityHandler != null) {
                                            // With the last image gone the viewer closes after a
                                            // 100 ms delay on the base handler.
                                            mBaseActivityHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 100);
                                        }
                                    }
                                }

                                if (mBaseActivityHandler != null) {
                                    // Posting the dismiss runs it after this callback returns, and
                                    // it runs on success, failure and the consent path alike.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 分享照片
     */
    private void sharePhoto() {
        showConfirmAndCancelDialog(false, true, true,
                null, getString(R.string.str_album_share_one_image), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The single path of the shown image is wrapped in a one-element list for
                        // Functions.sharePhoto.
                        final AlbumImageInfo photoInfo = mPhotoInfoList.get(mPhotoIndex);
                        if (photoInfo != null) {
                            List<String> photoPathList = new ArrayList<>();
                            photoPathList.add(photoInfo.getFilePath());
                            Functions.sharePhoto(photoPathList, AlbumViewImageActivity.this, false);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });

    }

    /**
     * 显示竖屏模式
     * @param isShowPortrait 是否竖屏
     */
    private void showPortrait(boolean isShowPortrait) {
        // isPortrait records the layout last applied by this method.
        isPortrait = isShowPortrait;
        if (isShowPortrait) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // ANDing with the complement clears only the full-screen bit and keeps every other
            // window flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);

            // In portrait the back, title, share and delete controls return, each icon with its
            // label.
            binding.ivGalleryViewPhotoBack.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoTitle.setVisibility(View.VISIBLE);
            binding.ivGalleryViewPhotoShare.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoShare.setVisibility(View.VISIBLE);
            binding.ivGalleryViewPhotoDelete.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoDelete.setVisibility(View.VISIBLE);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // ORing sets the full-screen bit without touching other flags, and the controls below
            // are removed from layout.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            binding.ivGalleryViewPhotoBack.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoTitle.setVisibility(View.GONE);
            binding.ivGalleryViewPhotoShare.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoShare.setVisibility(View.GONE);
            binding.ivGalleryViewPhotoDelete.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only the consent prompt started in deletePhoto uses request code 1010.
        if (requestCode != 1010) {
            return;
        }
        // If the user declines, the file is not deleted and the image stays in the pager.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (mDeletePhotoInfo == null) {
            return;
        }
        int iDeleteCount = 0;
        try {
            // The delete is retried with the same id now that access was granted; any exception
            // leaves the count at 0 and the list unchanged.
            iDeleteCount = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mDeletePhotoInfo.getId()), null, null);
        } catch (Exception e) {
        }
        // The list update, pager refresh, title update and delayed finish repeat the steps
        // deletePhoto runs after a direct delete.
        if (iDeleteCount > 0) {
            mPhotoInfoList.remove(mDeletePhotoInfo);
            AlbumImageFragment.needRefresh = true;
            if (mPhotoInfoList.size() > 0) {
                mViewPhotosAdapter.notifyDataSetChanged();
                mPhotoIndex = binding.vpGalleryViewPhoto.getCurrentItem();
                binding.tvGalleryViewPhotoTitle.setText(mPhotoInfoList.get(mPhotoIndex).getDisplayName());
            } else {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Glide图片转化适配器
     */
    private  class ViewPhotosAdapter extends PagerAdapter {

        /**
         * 图片列表
         */
        private List<AlbumImageInfo> mPhotoList = null;

        /**
         * The activity is held weakly; instantiateItem and destroyItem check it before touching
         * Glide.
         */
        private WeakReference<AlbumViewImageActivity> mWeakReference;

        /**
         * photoList is kept by reference rather than copied, so it mirrors mPhotoInfoList.
         */
        public ViewPhotosAdapter(final AlbumViewImageActivity photoViewActivity, final List<AlbumImageInfo> photoList) {
            mWeakReference = new WeakReference<>(photoViewActivity);
            mPhotoList = photoList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (mPhotoList == null) {
                return 0;
            }
            return mPhotoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            AlbumViewImageActivity photoViewActivity = mWeakReference.get();
            if (photoViewActivity == null) {
                return super.instantiateItem(container, position);
            }
            // Each page is a new PhotoView filling the pager.
            PhotoView photoView = new PhotoView(AlbumViewImageActivity.this);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RequestOptions options = new RequestOptions();
            // The options skip the disk cache, decode in ARGB_8888, avoid hardware bitmaps, and
            // show a default image when the file cannot load.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.disallowHardwareConfig();
            options.error(R.drawable.my_album_icon_picdefault);

            // The image is loaded from its file path on disk rather than from a content URI.
            Glide.with(AlbumViewImageActivity.this).load(new File(mPhotoList.get(position).getFilePath())).apply(options).into(photoView);
            container.addView(photoView);
            // The view itself is the page key, which isViewFromObject compares by identity.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the Glide request before removal releases the load tied to the discarded
            // view.
            AlbumViewImageActivity albumViewImageActivity = mWeakReference.get();
            if (albumViewImageActivity == null) {
                container.removeView((View) object);
            } else {
                Glide.with(AlbumViewImageActivity.this).clear((View) object);
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed forces the pager to rebuild all pages after a
            // deletion, so no page keeps showing a removed image.
            return POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A page matches only the exact view returned by instantiateItem.
            return view == o;
        }
    }
}
