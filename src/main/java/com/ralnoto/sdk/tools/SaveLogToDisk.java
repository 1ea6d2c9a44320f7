/*
 * Appends timestamped text to log files, through a lazily created singleton. Lines queued by
 * addLogInfo go to one file per process, named in the constructor. LogInfo records queued by
 * addLogInfo2 are routed by type into subdirectories of the log directory. Crash text is written
 * at once, on the caller's thread, under a crash subdirectory. Each queue has its own writer
 * thread that starts on the first add, drains the list from the front, waits up to 30 seconds for
 * more, and ends if the list is still empty, so the next add starts a new one. Every path is built
 * from mLogDir, so setLogDir should be called first.
 */
package com.ralnoto.sdk.tools;

import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaveLogToDisk {
	private final static String TAG = "SaveLogToDisk";
	/**
	 * Static, and shared by every writer. Each writer thread reads it once when it starts, so a
	 * later setLogDir only affects threads started after it; addCrashInfo reads it on every call.
	 */
	private static String mLogDir = "";
	/**
	 * Volatile so the unlocked first check in getInstance sees a fully built instance.
	 */
	private static volatile SaveLogToDisk instance = null;
	/**
	 * FIFO of formatted lines for the first writer, guarded by this instance's monitor through the
	 * synchronized addLogInfo and getLogInfo.
	 */
	private final List<String> mLogInfoList = new ArrayList<String>();
	private boolean isThreadRunning = false;
	private final SimpleDateFormat mLogTimeSDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss SSS");
	/**
	 * The first writer waits on this monitor, so an add can wake it before the 30-second timeout.
	 */
	private final Object mLockObject = new Object();
	public static String FILE_NAME_LOG = "log.txt";
	/**
	 * Appended to under the crash subdirectory by addCrashInfo; public and not final, so callers
	 * can change it.
	 */
	public static String FILE_NAME_CRASH = "crash.txt";

	/**
	 * 缓存对象信息
	 */
	public static class LogInfo {
		/**
		 * 码流日志
		 */
		public static final int LOG_TYPE_CODE_STREAM = 1;
		/**
		 * 预览时间日志
		 */
		public static final int LOG_TYPE_PREVIEW_TIME = 2;
		/**
		 * 配置网络时间日志
		 */
		public static final int LOG_TYPE_CONFIG_NET_TIME = 3;
		/**
		 * 查询TF卡录像时间日志
		 */
		public static final int LOG_TYPE_SEARCH_TF_REC_TIME = 4;

		/**
		 * Name of the file inside the subdirectory that type selects; the file is appended to, not
		 * replaced.
		 */
		public String fileName;
		public String msg;
		public int type;

		public LogInfo() {
		}

		public LogInfo(int type, String fileName, String msg) {
			this.type = type;
			this.fileName = fileName;
			this.msg = msg;
		}
	}

	/**
	 * Field initializers run before this body, so mFileNameSDF is ready here. The name is set only
	 * when still null, so one minute-resolution name like yyyy-MM-dd_HH-mm.txt is kept for the
	 * whole process.
	 */
	private SaveLogToDisk() {
		if (GlobalDefines.sLogFileName == null) {
			GlobalDefines.sLogFileName = mFileNameSDF
					.format(System.currentTimeMillis()) + ".txt";
		}
	}

	public static SaveLogToDisk getInstance() {
		if (SaveLogToDisk.instance == null) {
			synchronized (SaveLogToDisk.class) {
				if (SaveLogToDisk.instance == null) {
					Log.i(TAG, "new SaveLogToDisk: ");
					SaveLogToDisk.instance = new SaveLogToDisk();
				}
			}
		}
		return SaveLogToDisk.instance;
	}

	public void setLogDir(String logDir) {
		mLogDir = logDir;
	}

	/**
	 * Called from addLogInfo with the instance lock held, so two concurrent adds cannot both pass
	 * the flag check; the thread clears the flag itself on exit.
	 */
	private void startSaveLogThread() {
		if (isThreadRunning) {
			return;
		}
		Log.i(TAG, "startSaveLogThread: ");
		isThreadRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PrintWriter printWriter = null;
				try {
					String logDir = mLogDir;
					if (TextUtils.isEmpty(logDir)) {
						Log.i(TAG, "startSaveLogThread: log dir null, exit. ");
						isThreadRunning = false;
						return;
					}
					File file = new File(logDir);
					if (!file.exists()) {
						// Up to three mkdirs attempts, 10 ms apart; if all fail, opening the
						// FileWriter below throws and the catch ends the thread.
						for (int i = 0; i < 3; i++) {
							if (file.mkdirs()) {
								break;
							}
							Thread.sleep(10);
						}
					}
					String filePathName = logDir + File.separator
							+ GlobalDefines.sLogFileName;
					if (TextUtils.isEmpty(filePathName)) {
						Log.i(TAG, "startSaveLogThread: log path null, exit. ");
						isThreadRunning = false;
						return;
					}
					// Appends with autoflush, so each println reaches the file at once, and a
					// restarted thread continues the same file.
					printWriter = new PrintWriter(new FileWriter(filePathName,
							true), true);
					while (isThreadRunning) {
						printWriter.println(getLogInfo() + "\r\n");
						// Waits only when the queue is empty; the notifyAll in addLogInfo ends the
						// wait early.
						if (mLogInfoList.isEmpty()) {
							synchronized (mLockObject) {
								mLockObject.wait(30000);
							}
						}
						// Still empty after the wait: the file is closed and the flag cleared, so
						// the next addLogInfo starts a new thread that reopens the file for
						// append.
						if (mLogInfoList.isEmpty()) {
							printWriter.close();
							Log.i(TAG, "startSaveLogThread: exit");
							isThreadRunning = false;
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "startSaveLogThread: e=" + e);
				} finally {
					if (printWriter != null) {
						printWriter.close();
					}
				}
				Log.i(TAG, "startSaveLogThread: exit");
				isThreadRunning = false;
			}
		}).start();
	}

	/**
	 * Prefixes the line with its time, e.g. "connected" becomes "yyyy-MM-dd HH:mm:ss
	 * SSS->connected", queues it, wakes the writer and starts one if none runs.
	 */
	public synchronized void addLogInfo(String logInfo) {
		Date date = new Date(System.currentTimeMillis());
		String time = mLogTimeSDF.format(date);
		mLogInfoList.add(time + "->" + logInfo);
		synchronized (mLockObject) {
			mLockObject.notifyAll();
		}
		startSaveLogThread();
	}

	/**
	 * Takes the oldest line, or returns null on an empty queue, under the same monitor as
	 * addLogInfo.
	 */
	private synchronized String getLogInfo() {
		if (!mLogInfoList.isEmpty()) {
			String logInfo = mLogInfoList.get(0);
			mLogInfoList.remove(0);
			return logInfo;
		}
		return null;
	}

	/**
	 * The write happens on the caller's thread; a null directory drops the text silently.
	 */
	public void addCrashInfo(String logInfo) {
		String logDir = mLogDir;
		if (logDir == null) {
			return;
		}
		logDir = logDir + File.separator + "crash";
		doSaveLogToDiskFile(logDir, logInfo, FILE_NAME_CRASH);
	}

	// =============================================================================
	SimpleDateFormat mFileNameSDF = new SimpleDateFormat("yyyy-MM-dd_HH-mm",
			Locale.getDefault());
	/**
	 * 第二种缓存记录
	 */
	private boolean isSaveLogThreadRunning = false;
	/**
	 * Second queue, guarded by locking on the list itself rather than on the instance.
	 */
	private final List<LogInfo> mLogInfoList2 = new ArrayList<LogInfo>();
	private final Object mLogInfoLockObject2 = new Object();

	/**
	 * param1: info ->文件名 + 数据
	 */
	public void addLogInfo2(LogInfo info) {
		if (info == null) {
			return;
		}
		Date date = new Date(System.currentTimeMillis());
		String time = mLogTimeSDF.format(date);
		// The timestamp is written into the caller's object, so re-adding the same LogInfo stacks
		// a second prefix.
		info.msg = time + "->" + info.msg;
		synchronized (mLogInfoList2) {
			mLogInfoList2.add(info);
		}
		synchronized (mLogInfoLockObject2) {
			mLogInfoLockObject2.notifyAll();
		}
		startSaveLogThread2();
	}

	private LogInfo getLogInfo2() {
		LogInfo info = null;
		if (!mLogInfoList2.isEmpty()) {
			info = mLogInfoList2.get(0);
			synchronized (mLogInfoList2) {
				mLogInfoList2.remove(0);
			}
		}
		return info;
	}

	/**
	 * The thread resets the flag when it exits, so a later add can start a new one.
	 */
	private void startSaveLogThread2() {
		if (isSaveLogThreadRunning) {
			return;
		}
		Log.i(TAG, "startSaveLogThread2: ");
		isSaveLogThreadRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String logDir = mLogDir;
					// With no directory, the thread ends at once and leaves the queue untouched
					// for a later thread.
					if (logDir != null) {
						String logCodeStreamDir = logDir + File.separator
								+ "codeStream";
						String logPreviewTimeDir = logDir + File.separator
								+ "previewTime";
						String logConfigNetTimeDir = logDir + File.separator
								+ "configNetTime";
						String logSearchTFRecTimeDir = logDir + File.separator
								+ "searchTFRecTime";
						while (isSaveLogThreadRunning) {
							LogInfo info = getLogInfo2();
							if (info != null) {
								// Records with a type outside the four constants are removed from
								// the queue without being written.
								if (info.type == LogInfo.LOG_TYPE_CODE_STREAM) {
									doSaveLogToDiskFile(logCodeStreamDir, info.msg,
											info.fileName);
								} else if (info.type == LogInfo.LOG_TYPE_PREVIEW_TIME) {
									doSaveLogToDiskFile(logPreviewTimeDir,
											info.msg, info.fileName);
								} else if (info.type == LogInfo.LOG_TYPE_CONFIG_NET_TIME) {
									doSaveLogToDiskFile(logConfigNetTimeDir,
											info.msg, info.fileName);
								} else if (info.type == LogInfo.LOG_TYPE_SEARCH_TF_REC_TIME) {
									doSaveLogToDiskFile(logSearchTFRecTimeDir,
											info.msg, info.fileName);
								}
							}
							if (mLogInfoList2.isEmpty()) {
								synchronized (mLogInfoLockObject2) {
									mLogInfoLockObject2.wait(30000);
								}
							}
							if (mLogInfoList2.isEmpty()) {
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "startSaveLogThread2: e=" + e);
				}
				Log.i(TAG, "startSaveLogThread2: exit");
				isSaveLogThreadRunning = false;
			}
		}).start();
	}

	/**
	 * Opens, appends one entry and closes on each call. Nothing is written for empty text or when
	 * GlobalConfiguration.saveLog is false, a check the first writer does not make.
	 */
	private void doSaveLogToDiskFile(String logDir, String logInfo,
			String fileName) {
		if (TextUtils.isEmpty(logInfo)) {
			return;
		}
		if (!GlobalConfiguration.saveLog) {
			return;
		}
		// At most two attempts; the second runs only after a permission-denied open, using a
		// renamed file.
		for (int j = 0; j < 2; j++) {
			boolean needChangeName = false;
			PrintWriter printWriter = null;
			try {
				if (TextUtils.isEmpty(logDir)) {
					Log.e(TAG, "doSaveLogToDiskFile: dir is null.");
					return;
				}
				File file = new File(logDir);
				if (!file.exists()) {
					for (int i = 0; i < 3; i++) {
						if (file.mkdirs()) {
							break;
						}
						Thread.sleep(10);
					}
				}
				String filePathName = logDir + File.separator + fileName;
				if (TextUtils.isEmpty(filePathName)) {
					Log.e(TAG, "doSaveLogToDiskFile: path is null.");
					return;
				}
				printWriter = new PrintWriter(new FileWriter(filePathName,
						true), true);
				// The text already ends in "\r\n" and println adds a line separator, so entries
				// are separated by a blank line.
				printWriter.println(logInfo + "\r\n");
			} catch (FileNotFoundException e) {
				Log.e(TAG, "doSaveLogToDiskFile: e=" + e);
				if (e.getMessage() != null
						&& e.getMessage().contains(
								"open failed: EACCES (Permission denied)")) {
					needChangeName = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "doSaveLogToDiskFile: e=" + e);
			} finally {
				if (printWriter != null) {
					printWriter.close();
				}
			}
			// For example "crash.txt" becomes "crash_A.txt", "x.log" becomes "x_A.log" and "trace"
			// becomes "trace_A". Only this call uses the new name; the next call starts again from
			// the name it is given.
			if (needChangeName) {
				if (fileName.endsWith(".txt")) {
					fileName = fileName.replace(".txt", "_A.txt");
				} else if (fileName.endsWith(".log")) {
					fileName = fileName.replace(".log", "_A.log");
				} else {
					fileName = fileName + "_A";
				}
			} else {
				break;
			}
		}
	}
}
