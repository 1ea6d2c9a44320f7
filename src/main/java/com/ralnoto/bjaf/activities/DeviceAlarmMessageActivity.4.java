package com.ralnoto.bjaf.activities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.ui.CommonCalendarDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Alarm-message screen for one device: a pageable alarm list, a big alarm image, and a player for
 * the video tied to the selected alarm. Portrait and landscape share one layout, with controls
 * swapped between two sets of views.
 */
public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private HSMediaPlayer mPanoPlayer;

    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    /**
     * Entries in this list are what image results are matched to by index, so it must not be
     * reordered while a fetch is pending for one of its positions.
     */
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();

    //选择日期弹窗
    private CommonCalendarDialog calendarDialog = null;

    /**
     * The currently selected alarm. It may be null before anything is chosen, and every layout
     * decision below reads its alarm type and camera type.
     */
    private ObjectAlarmMessage mAlarmMessage;

    private int nPlayWnd = 0;

    //录像回放标志
    private boolean mIsReplaying = false;

    //图片宽高
    private int mAlarmImageWidth = 0;
    private int mAlarmImageHeight = 0;

    private Bitmap mBitmap;

    // 是否开启声音
    private boolean isOpenAudio = true;

    // 是否为双画面模式
    private boolean mIsDoubleChannelMode = false;

    /**
     * Rebuilds the portrait layout. Player and background sizes come from the selected alarm:
     * types 102 and 103 get 16:9, camera type 0 gets 16:9 (16:18 when two pictures are stacked),
     * and any other camera type gets a square.
     */
    private void showPortraitView() {
        // 位置和尺寸调整
        // 调整元素位置
        if (binding.llSelectDate.getVisibility() == View.VISIBLE) {//隐藏选择日期栏
            hideSelectDate();
        }
        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
        binding.rlDeviceAlarmMessageTopBar.setVisibility(View.VISIBLE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.VISIBLE);
        binding.swipeToLoadLayoutAlarmMessage.setVisibility(View.VISIBLE);
        binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
        moveToTop(binding.recyclerEmptySupportRecyclerView);
        binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);

        binding.tvMessageListHorizontal.setVisibility(View.GONE);
        binding.clMessageListHorizontal.setVisibility(View.GONE);
        
        // 调整播放窗口尺寸
        if (mAlarmMessage != null) {
            if (mAlarmMessage.getnAlarmType() == 102 || mAlarmMessage.getnAlarmType() == 103) {
                ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                // Width and height of 0 let the dimensionRatio decide the size. With "h,16:9" the
                // height follows the constrained width, so a 1080 px width gives a 607 px height.
                layoutParamsPlayerContainer.width = 0;
                layoutParamsPlayerContainer.height = 0;
                layoutParamsPlayerContainer.dimensionRatio = "h,16:9";
                binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                layoutParamsBgContainer.width = 0;
                layoutParamsBgContainer.height = 0;
                layoutParamsBgContainer.dimensionRatio = "h,16:9";
                binding.clBg.setLayoutParams(layoutParamsBgContainer);

                if (mIsReplaying) {
                    binding.tvOsdVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (mAlarmMessage.getnCamType() == 0) {
                    ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    layoutParamsPlayerContainer.width = 0;
                    layoutParamsPlayerContainer.height = 0;
                    layoutParamsPlayerContainer.dimensionRatio = "h,16:9";
                    if (mIsDoubleChannelMode) {// 双画面
                        // Two stacked 16:9 pictures need twice the height, so 1080 px wide becomes
                        // 1215 px tall.
                        layoutParamsPlayerContainer.dimensionRatio = "h,16:18";
                    }
                    binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                    ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    layoutParamsBgContainer.width = 0;
                    layoutParamsBgContainer.height = 0;
                    layoutParamsBgContainer.dimensionRatio = "h,16:9";
                    if (mIsDoubleChannelMode) {// 双画面
                        layoutParamsBgContainer.dimensionRatio = "h,16:18";
                    }
                    binding.clBg.setLayoutParams(layoutParamsBgContainer);
                } else {
                    ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    layoutParamsPlayerContainer.width = 0;
                    layoutParamsPlayerContainer.height = 0;
                    layoutParamsPlayerContainer.dimensionRatio = "h,1:1";
                    binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayerContainer);

                    ConstraintLayout.LayoutParams layoutParamsBgContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    layoutParamsBgContainer.width = 0;
                    layoutParamsBgContainer.height = 0;
                    layoutParamsBgContainer.dimensionRatio = "h,1:1";
                    binding.clBg.setLayoutParams(layoutParamsBgContainer);
                    if (mIsReplaying) {
                        binding.tvOsdVertical.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 调整底部大图位置
        ConstraintLayout.LayoutParams layoutParamsBigImageContainer = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParamsBigImageContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // "0" clears the ratio set for landscape so that WRAP_CONTENT height takes effect again.
        layoutParamsBigImageContainer.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParamsBigImageContainer);
        // Alarm types 102 and 103 never show the panorama label. For other alarms it is shown only
        // when there is no empty-list hint and the camera type is non-zero or two pictures are
        // shown.
        if (mAlarmMessage != null && (mAlarmMessage.getnAlarmType() == 102 || mAlarmMessage.getnAlarmType() == 103)) {
            dismissPano();
        } else {
            if (!(binding.swipeToLoadLayoutAlarmMessage.getmEmptyView().getVisibility() == View.VISIBLE)) {// 无报警提示没出现才显示全景标签
                if (mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) {
                    showPano(mAlarmMessage.getStrAlarmTime());
                }
            }
        }
        // 报警日期与列表第一条的日期不同时，隐藏大图
        if (mAlarmMessageShowList == null || mAlarmMessageShowList.size() == 0) {
            dismissAlarmBigImage();
        } else if (mAlarmMessage != null) {
            // The first ten characters of the alarm time are used as the date. This assumes both
            // times are at least ten characters long, with the date first. If the selected alarm
            // is from a different day than the top list entry, the big image no longer matches the
            // list and is hidden.
            String time1 = mAlarmMessage.getStrAlarmTime().substring(0, 10);
            String time2 = mAlarmMessageShowList.get(0).getStrAlarmTime().substring(0, 10);
            LogUtil.i("DeviceAlarmMessageActivity", "time1 = " + time1 + ",time2 = " + time2);
            if (!time1.equals(time2)) {
                dismissAlarmBigImage();
            }
        }
        // Each control exists in a portrait copy and a landscape copy. Only the copy that is
        // currently visible is swapped, so a hidden control stays hidden after rotation.
        if (binding.llViewTheVideo2.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.VISIBLE)1");
            binding.llViewTheVideo.setVisibility(View.VISIBLE);
            binding.llViewTheVideo2.setVisibility(View.GONE);
        }
        if ((mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) && binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivPlayAlarmVideo2.setVisibility(View.VISIBLE);
            binding.ivPlayAlarmVideo.setVisibility(View.GONE);
        }
        // 声音开关显示
        if ((mAlarmMessage != null && (mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)) && binding.ivAudioSwitch.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch.setVisibility(View.GONE);
            binding.ivAudioSwitch2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to full-screen landscape: list and top bar are hidden, and player, background and
     * big image fill the parent. calendarDialog must already be created before this is called.
     */
    private void showLandscapeView() {
        // 位置和尺寸调整
        // 收起日期选择弹窗
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        binding.rlDeviceAlarmMessageTopBar.setVisibility(View.GONE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);

        // 调整元素位置
        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.GONE);
        binding.swipeToLoadLayoutAlarmMessage.setVisibility(View.GONE);
        binding.clAlarmMsgBar.setVisibility(View.GONE);
        binding.tvFirstItemTime.setVisibility(View.GONE);
        binding.ivMoveToTop.setVisibility(View.GONE);
        binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);

        // 设置图片列表
        binding.tvMessageListHorizontal.setVisibility(View.VISIBLE);

        // 调整播放窗口尺寸
        // 调整底部大图尺寸
        ConstraintLayout.LayoutParams layoutParamsPlayer = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
        layoutParamsPlayer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayer.dimensionRatio = "0";
        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParamsPlayer);

        ConstraintLayout.LayoutParams layoutParamsPlayerContainer = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
        layoutParamsPlayerContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsPlayerContainer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // Clearing the ratio is required. Otherwise the ratio from the portrait layout would
        // override MATCH_PARENT.
        layoutParamsPlayerContainer.dimensionRatio = "0";
        binding.clBg.setLayoutParams(layoutParamsPlayerContainer);

        ConstraintLayout.LayoutParams layoutParamsBigImageContainer = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParamsBigImageContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParamsBigImageContainer.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParamsBigImageContainer);

        if (binding.llViewTheVideo.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo2.setVisibility(View.VISIBLE)1");
            binding.llViewTheVideo2.setVisibility(View.VISIBLE);
            binding.llViewTheVideo.setVisibility(View.GONE);
        }
        // The player-button and audio swaps below depend on the alarm's camera type, so they are
        // skipped when nothing is selected.
        if (mAlarmMessage == null) {
            return;
        }
        if ((mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode)&& binding.ivPlayAlarmVideo2.getVisibility() == View.VISIBLE) {
            binding.ivPlayAlarmVideo.setVisibility(View.VISIBLE);
            binding.ivPlayAlarmVideo2.setVisibility(View.GONE);
        }
        // 声音开关显示
        if ((mAlarmMessage.getnCamType() != 0|| mIsDoubleChannelMode)&& binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            binding.ivAudioSwitch2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows stop icons and enables rendering before playback starts. Only video types 1 and 2
     * actually start playback. For any other type the icons still change, but mIsReplaying keeps
     * its old value.
     */
    private void startPlayImageRelatedVideo() {
        LogUtil.d("DeviceAlarmMessageActivity", "startPlayImageRelatedVideo");
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_stop);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_stop);
        mPanoPlayer.EnableRender();
        if (mAlarmMessage.getnVideoType() == 2 || mAlarmMessage.getnVideoType() == 1) {
            // The access token is passed twice. The result records whether replay started, and the
            // portrait layout uses it to show the OSD text.
            mIsReplaying = startPlayRelatedVideo(nPlayWnd, GlobalDefines.sLoginUserId, mAlarmMessage.getnDevID(), GlobalDefines.sAccessToken, GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, mAlarmMessage.getlVideoID(), mAlarmMessage.getlVideoTimestamp(), isOpenAudio, false, mAlarmMessage.getnCamType(), mAlarmMessage.getnVideoType());
        }
    }
    /**
     * Stops playback, cancels any pending key request and restores the play icons. It then redraws
     * the still image from mBitmap, so mAlarmMessage must not be null here. The fisheye zoom is
     * reset only for camera type 0.
     */
    private void stopPlayRelatedVideBackground() {
        mPanoPlayer.stopPlayImageRelatedVideo();
        OkHttpUtils.cancelGetAlarmUCloudSKey();
        binding.pbPlayerProgressbar.setVisibility(View.GONE);
        binding.tvOsdVertical.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);
        if(mAlarmMessage.getnCamType()==0 && mPanoPlayer.getGLFisheyeView()!=null){
            mPanoPlayer.getGLFisheyeView().resetZoomView();
        }
        showAlarmImage(mAlarmMessage,mBitmap);
    }

    /**
     * Stores a fetched alarm image into the list entry at getImgHandle, saves it to the database
     * and refreshes the list. A full-size image with a position set gets red corner brackets drawn
     * on a copy of it. Thumbnails are stored as received.
     */
    private void handleGetAlarmImageSuccess(AlarmImageResult imageResult, int getImgHandle) {
        Bitmap aImage = imageResult.getaImage();
        String strPositionSet = imageResult.getStrPositionSet();
        if (aImage != null) {
            String aImgString = Functions.encodeBitmapToString(aImage);
            LogUtil.i("DeviceAlarmMessageActivity", "isHasAi = "+imageResult.isHasAi()+", isThumbnail="+imageResult.isThumbnail() +", strPositionSet="+strPositionSet);
            // 带识别框的图片及其编码
            Bitmap bitmap = null;
            String finalAImgString = null;
            if (!imageResult.isThumbnail() && !TextUtils.isEmpty(strPositionSet)) {
                try {
                    // Drawing needs a mutable bitmap, so the decoded image is copied. RGB_565
                    // drops the alpha channel.
                    bitmap = aImage.copy(Bitmap.Config.RGB_565, true);
                    Canvas canvas = new Canvas(bitmap);
                    int top, bottom, left, right;
                    canvas.translate(0, 0);
                    Paint paint1 = new Paint();
                    paint1.setColor(Color.RED);//设置红色
                    paint1.setStrokeWidth(2);//设置画笔粗细
                    paint1.setStyle(Paint.Style.STROKE);
                    // Each element holds a box with top-left corner (tx,ty) and bottom-right
                    // corner (bx,by). Each corner gets two 15 px strokes pointing inward. For
                    // tx=100 and ty=50, the top-left strokes end at (115,50) and (100,65).
                    JSONArray arr = new JSONArray(strPositionSet);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        left = obj.getInt("tx");
                        top = obj.getInt("ty");
                        right = obj.getInt("bx");
                        bottom = obj.getInt("by");
                        canvas.drawLine(left, top, left + 15, top, paint1);
                        canvas.drawLine(left, top, left, top + 15, paint1);

                        canvas.drawLine(right, top, right - 15, top, paint1);
                        canvas.drawLine(right, top, right, top + 15, paint1);

                        canvas.drawLine(left, bottom, left, bottom - 15, paint1);
                        canvas.drawLine(left, bottom, left + 15, bottom, paint1);

                        canvas.drawLine(right, bottom, right - 15, bottom, paint1);
                        canvas.drawLine(right, bottom, right, bottom - 15, paint1);
                    }
                    finalAImgString = Functions.encodeBitmapToString(bitmap);
                } catch (Exception e) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    finalAImgString = null;
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "handleGetAlarmImageSuccess position: " + getImgHandle + "\nmAlarmMessageListList.size() = " + mAlarmMessageListList.size() + "\nmAlarmMessageShowList.size() = " + mAlarmMessageShowList.size());
            // The list may have shrunk after a refresh while the fetch was still running. In that
            // case a stale index is treated as a failure rather than being written to the wrong or
            // a missing entry.
            if (getImgHandle >= mAlarmMessageShowList.size()) {
                handleGetAlarmImageFailed();
                return;
            }
            ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(getImgHandle);
            // Entries whose thumbnail flag is 2 are never overwritten by a later result.
            if (objectAlarmMessage != null && objectAlarmMessage.getIsThumbnail() != 2) {// 如果包含2就不更新图
                if (finalAImgString != null) {//AI识别照片为空就用原图
                    objectAlarmMessage.setIsThumbnail(imageResult.isThumbnailValue());
                    // The stored bitmap is decoded again from the encoded string at the configured
                    // alarm-image size, not taken from the drawn bitmap itself.
                    objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(finalAImgString, mAlarmImageWidth, mAlarmImageHeight));
                    objectAlarmMessage.setStrAlarmImage(finalAImgString);
                    LogUtil.i("DeviceAlarmMessageActivity", "isThumbnail = " + imageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(objectAlarmMessage.getImage(), objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), finalAImgString, imageResult.isThumbnailValue());
                    if (!imageResult.isThumbnail()) {// 大图
                        showAlarmImage(objectAlarmMessage,bitmap);
                    }
                    try {
                        // The original image is recycled only on the marked path, because the
                        // marked copy is what gets shown. On the unmarked path aImage is itself
                        // passed to showAlarmImage and must stay alive.
                        if (!aImage.isRecycled()) {
                            aImage.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 照片没有框了
                    objectAlarmMessage.setIsThumbnail(imageResult.isThumbnailValue());
                    objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(aImgString, mAlarmImageWidth, mAlarmImageHeight));
                    objectAlarmMessage.setStrAlarmImage(aImgString);
                    LogUtil.i("DeviceAlarmMessageActivity", "isThumbnail2 = " + imageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(objectAlarmMessage.getImage(), objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), aImgString, imageResult.isThumbnailValue());
                    if (!imageResult.isThumbnail()) {// 大图
                        showAlarmImage(objectAlarmMessage,aImage);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
