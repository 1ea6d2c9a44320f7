package com.ralnoto.bjaf.activities;

import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	private DeviceInfo mDeviceInfo;
	private RecordPlayBackListAdapter mCloudRecAdapter;
	private RecordPlayBackListAdapter mRecordAdapter;

	private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
	public static HSFileDownloader mRecFileDownloader = null;
	private String mDLFilePath;
	private int mDLFileListPosition;
	private boolean mIsRecordMode;

	private boolean mIsReplaying;
	private long mRecStartTime;
	private NVTime mTimeOffset;
	private int mRecType = -1;
	RecSegment mPlayingRecSegment;
	private RecordFileInfo mRecordFileInfo;
	private LoginHandle mLoginHandle;
	private RecSegment mRecSegment;

	/**
	 * Starts saving the segment that is playing now to local storage. The position picks the list
	 * row whose download state and progress are updated. The method returns quietly if the list is
	 * missing, the position is outside the list, storage permission is denied or no segment is
	 * playing, and shows a toast if there is no SD card path.
	 */
	private void downloadRecSegment(int position) {
		LogUtil.i("PanoPlayerActivity", "downloadRecSegment: start");
		if (mRecDatalist == null) {
			LogUtil.i("PanoPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
			return;
		}
		if (position < 0 || mRecDatalist.size() <= position) {
			return;
		}
		if (!checkPermissionStorageForDownload()) {
			return;
		}
		String rootDirPath = Functions.GetSDPath();
		if (rootDirPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		if (mPlayingRecSegment == null) {
			return;
		}
		StatFs statFs = new StatFs(rootDirPath);
		String dirPath = GlobalDefines.getVideoFilePath();
		File file = new File(dirPath);
		if (!file.exists()) {
			boolean mkdirs = file.mkdirs();
		}

		// The file name is the segment start time converted to the phone's current zone, so a
		// given segment always maps to the same path and a repeat download can be detected below.
		String fileName = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
		LogUtil.w("DownLoad", "DOWNLOAD:: fileName = " + fileName);
		String strFilePath = dirPath + File.separator + mDeviceInfo.getnDevID() + "_Rec" + mPlayingRecSegment.getnSegmentID() + "_" + fileName + ".mp4";
		LogUtil.w("DownLoad", "DOWNLOAD:: FilePath = " + strFilePath);
		final File recordFile = new File(strFilePath);

		// A file over 100 bytes counts as already downloaded and is kept; anything at or under
		// that size is treated as a leftover stub and removed so the download can start over.
		if (recordFile.exists()) {
			if (recordFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
				return;
			} else {
				recordFile.delete();
				LogUtil.w("LOG_DOWNLOAD", "file delete");
			}
		}

		// Stop the download that is still running and discard its partial file
		if (null != mRecFileDownloader && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");
			stopDownload(mRecFileDownloader);
			// State 2 marks the interrupted row as stopped with zero progress before the new
			// download takes over the shared fields.
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file1 = new File(mDLFilePath);
			if (file1.exists()) {
				new Thread(new Runnable() {
					public void run() {
						boolean flag = file1.delete();
					}
				}).start();
			}

			// These fields always describe one download at most; clearing them here keeps a later
			// stop from deleting the wrong file.
			mDLFilePath = null;
			mDLFileListPosition = -1;
		}

		HSFileDownloader hsFileDownloader = new HSFileDownloader();
		hsFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
			public void onSessionExpired(final int playWnd, final int did, final int playType) {
				LogUtil.d("PanoPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
				final LockObj lockObj = new LockObj();
				int nowPlayId = getPlayID(3, true);
				int j = 0;
				// Retries the key exchange at most 20 times, and only while the play ID is
				// unchanged from the value taken at entry; a newer session makes this loop stop.
				while (nowPlayId == getPlayID(3, false) && j < 20) {
					j++;
					if (mDeviceInfo == null) {
						break;
					}
					if (mDeviceInfo.isLanPassMode()) {
						final KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
						LogUtil.d("PanoPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
						if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
							if (mLoginHandle != null) {
								mLoginHandle.setSid(keyExchangeLanResult.getSid());
								mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
							}
							if (hsFileDownloader != null) {
								hsFileDownloader.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
							}
							break;
						} else {
							continue;
						}
					} else {
						// Unlike the LAN branch, this result is used without a null check.
						final KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
						LogUtil.d("PanoPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
						if (keyExchangeHttpsResult.getResult() == 256) {
							if (mLoginHandle != null) {
								mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
								mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
							}
							if (hsFileDownloader != null) {
								hsFileDownloader.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
							}
							break;
						}
						// The device key is outdated: fetch a new one before retrying the exchange
						if (keyExchangeHttpsResult.getResult() == 1103) {
							// Keeps asking for a new device key until one parses, the play ID
							// changes or the device info is cleared. Each request waits up to 30
							// seconds on the lock, and any failure unlocks it and repeats the
							// request.
							while (nowPlayId == getPlayID(3, false) && mDeviceInfo != null) {
								final boolean[] isCanBreak = {false};
								OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
									@Override
									public void onFailure(Call call, IOException e) {
										LogUtil.d("PanoPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
										lockObj.notifyUnlock();
									}

									@Override
									public void onResponse(Call call, Response response) throws IOException {
										LogUtil.d("PanoPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
										final String updateDevicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
										if (updateDevicePKey != null) {
											LogUtil.d("PanoPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, updateDevicePKey));
											if (mDeviceInfo != null) {
												mDeviceInfo.setpKey(updateDevicePKey);
											}
											isCanBreak[0] = true;
										}
										lockObj.notifyUnlock();
									}
								});
								// The callback only records success in isCanBreak, which is a
								// one-element array so the anonymous class can write to it; the
								// loop checks it after the wait.
								lockObj.waitLock(30000);
								if (isCanBreak[0]) {
									break;
								}
							}
						}
					}
				}
			}
		});
		IDownloadCallback downloadCallback = new IDownloadCallback() {
			public void onDownloadProcess(Object obj, int nFlag, int nProcess) {

				LogUtil.i("PanoPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
				// Either flag 1 or a progress of 100 counts as finished. The downloader is
				// stopped, the file is registered with the media store and the row is marked done
				// with its progress reset.
				if (nFlag == 1 || nProcess == 100) {
					SPUtil.getAppSharePreferences(PanoPlayerActivity.this).edit().putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
					stopDownload(hsFileDownloader);
					GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
				} else if (nFlag == 0) {
					// Flag 0 means the download is still running, so the row stores the progress
					// value as reported.
					mRecDatalist.get(position).put("FileDownloadState", nFlag);
					mRecDatalist.get(position).put("FileDownloadProgress", nProcess);
				} else if (nFlag == -1) {
					// On failure the partial file is deleted on a worker thread so the callback
					// thread is not held up by file I/O.
					mRecDatalist.get(position).put("FileDownloadState", -1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
					if (recordFile.exists()) {
						new Thread(new Runnable() {
							public void run() {
								boolean flag = recordFile.delete();
							}
						}).start();
					}
				}
				// This callback can arrive off the main thread, so the adapter is only refreshed
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (mRecordAdapter != null) {
							LogUtil.i("PanoPlayerActivity", "onDownloadProcess: UPDATE UI ");
							mRecordAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		LoginHandle loginHandle = mLoginHandle;
		RecSegment recSegment = mPlayingRecSegment;
		// The shared downloader fields are set only after a successful start. State -2 marks the
		// row as pending until the first progress callback arrives.
		if (hsFileDownloader.StartDownloadRecSegment(downloadCallback, strFilePath, loginHandle, recSegment, recSegment.getNvtStartTime())) {
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = hsFileDownloader;
			mDLFilePath = strFilePath;
			mDLFileListPosition = position;
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(position, 0);
			}
			return;
		}
		showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
	}


	/**
	 * Stops the shared downloader, marks row i as stopped and deletes its partial file in the
	 * background. The delete is attempted a second time if the first call fails. This relies on
	 * mDLFilePath being set whenever mRecFileDownloader is.
	 */
	public void stopDownLoadRec(int i) {
		if (mRecFileDownloader != null) {
			stopDownload(mRecFileDownloader);
			mRecDatalist.get(i).put("FileDownloadState", 2);
			mRecDatalist.get(i).put("FileDownloadProgress", 0);
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(i);
			}
			if (mCloudRecAdapter != null) {
				mCloudRecAdapter.notifyItemChanged(i);
			}
			final File file = new File(mDLFilePath);
			LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
			if (file.exists()) {
				LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
				new Thread(new Runnable() {
					public void run() {
						if (!file.delete()) {
							boolean flag = file.delete();
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Toggles playback. While replaying it stops and shows play icons; otherwise it restarts and
	 * shows stop or pause icons. Type 1 uses the cloud record, and any other type uses device
	 * playback.
	 */
	private void showPlayOrPausePlaybackUI() {
		LogUtil.i("PanoPlayerActivity", "showPlayOrPausePlaybackUI: ");
		if (mIsRecordMode) {
			if (mIsReplaying) {

				LogUtil.i("Test", "mIsReplaying");
				binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
				binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
				binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
				binding.seekbarVertiialPlayback.setEnabled(false);
				binding.seekbarHorizontalPlayback.setEnabled(false);
				binding.tvTime.setText("");

				if (mRecType == 1) {
					stopPlayCloudBack();
				} else {
					stopPlayBack();
				}
			} else {
				LogUtil.i("Test", "!mIsReplaying");
				binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
				binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
				binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
				binding.seekbarVertiialPlayback.setEnabled(true);
				binding.seekbarHorizontalPlayback.setEnabled(true);
				if (mRecType == 1) {
					if (mRecordFileInfo != null) {
						startPlayCloudBack(mRecordFileInfo);
					}
				} else if (mLoginHandle != null) {
					// Protocol version 3 and later resume by segment at the seek bar offset. For
					// example, a start of 1000 plus a seek bar value of 60 gives a resume time of
					// 1060, in the units of mRecStartTime. Older versions replay the whole file.
					if (mLoginHandle.getVersion() >= 3) {
						if (mRecSegment != null && mTimeOffset != null) {
							int curSeekBarPositionTime = getCurSeekBarPositionTime();
							long seekTime = mRecStartTime + ((long) curSeekBarPositionTime);
							LogUtil.i("PanoPlayerActivity", "restart segment " + curSeekBarPositionTime + " " + mRecStartTime);
							startSegmentPlayBack(mRecSegment, new NVTime(seekTime, true));
							return;
						}
						return;
					} else if (mRecordFileInfo != null) {
						startPlayBack(mRecordFileInfo);
					}
				}
			}
		}
	}


	/**
	 * Hides the result and error panels so that only the outcome of the new segment search is
	 * shown once it finishes.
	 */
	private void showBeforeStartGetRecSegmentThreadUI() {
		binding.llFailToSearchRec.setVisibility(View.GONE);
		binding.recyclerviewRecord.setVisibility(View.GONE);
		binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
		binding.llNoSearchCloudRec.setVisibility(View.GONE);
		binding.llNotBindCloudService.setVisibility(View.GONE);
	}

	private void showBeforeStartRecFileSeachThreadUI() {
		binding.llFailToSearchRec.setVisibility(View.GONE);
		binding.timerulerviewVertical.setVisibility(View.GONE);
		binding.llNoSearchCloudRec.setVisibility(View.GONE);
		binding.llNotBindCloudService.setVisibility(View.GONE);
	}

}
