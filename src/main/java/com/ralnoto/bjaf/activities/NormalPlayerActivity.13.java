package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.tools.ScreenUtils;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Shows the panel matching the cloud recording query result:
     * 2   cloud service not subscribed
     * 401 token expired
     * any other value shows the failure layout
     */
    private void handleGetUCloudRecData(int recResult) {
        // The search is marked finished before branching, so every result code, including 401,
        // ends the search state first.
        searchRecordSucceed();

        switch (recResult) {
            case 2: {
                //未开通U云服务
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }

                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);

                //广告位
                Glide.with(NormalPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                int screenWidth = ScreenUtils.getScreenWidth(NormalPlayerActivity.this);
                                // Scales the banner to the screen width keeping its aspect ratio,
                                // e.g. a 750x200 bitmap on a 1080 px screen gives 1080*200/750 =
                                // 288. Integer division truncates; a zero-width bitmap would throw
                                // ArithmeticException.
                                int height = (screenWidth * bitmapHeight / bitmapWidth);
                                if (binding.ivBottomAd != null) {
                                    // The params object is changed in place without calling
                                    // setLayoutParams; the new size takes effect on the next
                                    // layout pass.
                                    ViewGroup.LayoutParams adParams = binding.ivBottomAd.getLayoutParams();
                                    int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36.0F);
                                    adParams.height = height;
                                    // Width is the screen width less 36dp, but the height above
                                    // was computed for the full screen width, so the displayed
                                    // ratio is not exactly the bitmap's.
                                    adParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });

                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                // Runs after searchRecordSucceed above, so for an unsubscribed service the final
                // state is the failure one.
                searchRecordFail();

                break;
            }
            // An expired token is handed off entirely; no panel visibility is changed here.
            case 401: {
                String TAG = "NormalPlayerActivity";
                LogUtil.e(TAG, "run 401-02");
                handleToken401();
                break;
            }
            default: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The no-subscription tip is hidden only together with its parent layout, when
                // that layout was visible.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                // Only the generic failure path hides the progress bar explicitly.
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
