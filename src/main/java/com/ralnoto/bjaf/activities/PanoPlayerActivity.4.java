package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

/**
 * Fisheye/panorama player screen: the same play-mode, install-mode and light-control state is
 * mirrored onto the vertical and horizontal menu views, so every icon change must touch each copy.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	private DeviceInfo mDeviceInfo;
	private HSMediaPlayer mPanoPlayer;

	private int mMode;// 0，吸顶；1，壁装
	/**
	 * Only modes 0 and 4 have popup buttons here; the other values only change the vertical
	 * play-mode icon in initPlayModeStatus.
	 */
	private int mPlayMode = 0;// 0,画面展开;4,正射;7柱面展开;11,全景展现;6极坐标展开;3,鹰眼展开

	private boolean mIsPlaying;// 是否正在直播中
	private boolean mIsReverse;// 是否倒影
	private boolean mIsReplaying;// 是否正在回放中
	private boolean mIsPlayVoice = true;// 是否播放声音（回放时的音频控制）
	private boolean mReversePRI;// 是否支持云台倒置
	private boolean mIsRecordMode; // 默认实时

	private int mLightStatus;// 0则表示无指令
	private int mStarLightStatus;

	private int mSensitivityStatus = 0;


	/**
	 * 初始化播放模式（播放模式布局中，哪一个图标高亮显示）
	 */
	private void initPlayModeStatus() {

		/**
		 * 设置模式展开的监听器
		 */
		binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The live popup and the record popup each have their own pair of buttons, so a
				// click only re-highlights its own pair plus the shared vertical icon; the other
				// pair is synced the next time initPlayModeStatus runs.
				mPlayMode = 0;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
			}
		});
		binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 4;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
			}
		});

		/**
		 * 图标中布局中按钮的监听器（同样是上面的功能）
		 */
		binding.ivPopupRecHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 0;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
			}
		});
		binding.ivPopupRecHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 4;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
			}
		});

		/**************倒立图标的监听器***************/
		binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inversion is only sent while live or replay is running; otherwise the flag and
				// icon stay unchanged and a toast explains the limit.
				if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
					mIsReverse = !mIsReverse;
					// The same value 1000 is sent on every click, so the player is expected to
					// toggle orientation itself; mIsReverse only tracks the icon state and must
					// stay in step with the real image.
					mPanoPlayer.setCamImageOrientation(1000);
					if (mIsReverse) {
						binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
					} else {
						binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
					}
				} else {
					showToast(getString(R.string.str_upside_down_limit), 0);
				}
			}
		});

		/******根据播放模式，决定显示哪一个图标是高亮显示******/
		switch (mPlayMode) {
			case 0:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				break;
			case 3:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
				break;
			case 4:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				break;
			case 6:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
				break;
			case 7:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
				break;
			case 11:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
				break;
		}

		// The invert button is shown only when the device supports inverted PTZ; its icon is
		// restored from mIsReverse so it survives the view being rebuilt.
		if (mReversePRI) {
			binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.VISIBLE);
			if (mIsReverse) {
				binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
			} else {
				binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
			}
		} else {
			binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化安装方式（如何高亮显示）
	 */
	private void initModeStatus() {
		LogUtil.d("PanoPlayerActivity", "initModeStatus mMode = " + mMode);
		// Any mMode other than 0 or 1 leaves both install-mode icons as they were.
		if (mMode == 0) {
			binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
			binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
		} else if (mMode == 1) {
			binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
			binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
		}
	}

	/**
	 * 初始化灯光状态的指示
	 */
	private void initLightStatus() {
		LogUtil.d("PanoPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
		// A status of 0 hides the control; only 1001 to 1003 show it. Any other value leaves the
		// current visibility unchanged.
		if (mLightStatus == 0) {
			binding.ivVerticalLightControl.setVisibility(View.GONE);
			binding.ivHorizontalLightControl.setVisibility(View.GONE);
		} else if (mLightStatus == 1001 || mLightStatus == 1002
				|| mLightStatus == 1003) {
			binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
		}

		if (mStarLightStatus == 0) {
			binding.ivVerticalImageControl.setVisibility(View.GONE);
			binding.ivHorizontalImageControl.setVisibility(View.GONE);
		} else if (mStarLightStatus == 1001 || mStarLightStatus == 1002 || mStarLightStatus == 1003){
			binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
		}
		// Sensitivity uses the range 1 to 3 rather than 1001 to 1003 like the light statuses.
		if (mSensitivityStatus == 0) {
			binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
			binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
		} else if (mSensitivityStatus == 1 || mSensitivityStatus == 2 || mSensitivityStatus == 3) {
			binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换到竖屏的直播模式 框架
	 */
	private void showVerticalPlayView() {
		binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
		binding.llVerticalBottomPlayback.setVisibility(View.GONE);
		binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
		binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
		binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
		binding.llHorizontalRightMenu.setVisibility(View.GONE);
		binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
	}

	/**
	 * 切换到竖屏的回放框架
	 */
	private void showVerticalPlaybackView() {
		// Switching to playback puts the screen in record mode and stops screen switching before
		// the layout changes; the horizontal switch button is disabled while in this view.
		mIsRecordMode = true;
		stopScreenSwitch();
		binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
		// The date label and the record time text are both taken from the current time, so
		// playback opens on today.
		String currentData = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
		binding.tvRecordDate.setText(currentData);
		binding.txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

		binding.llVerticalBottomPlay.setVisibility(View.GONE);
		binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
		binding.llSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
		binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
		binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
		binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
		binding.llHorizontalRightMenu.setVisibility(View.GONE);
		binding.lyWifiSignalInfo.setVisibility(View.GONE);
		// The three voice icons show the playback audio flag; it starts as true, so audio is on by
		// default.
		if (mIsPlayVoice) {
			binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
			binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
			binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
		} else {
			binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
			binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
			binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
		}

		LogUtil.i("PanoPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea + ", area = " + GlobalDefines.sArea);
		// Only 4G devices in a non-overseas build with area "cn" go straight to TF card records;
		// all others first check cloud binding. mDeviceInfo must be set before this view is shown,
		// and the constant is compared first so a null area would not throw only if reordered, so
		// sArea must be non-null here.
		if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
			clickTFCardListener();
		} else {
			startCheckCloudBind();
		}
	}
}
