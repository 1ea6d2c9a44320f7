/*
 * Downloads an update APK in the background, resuming a partial file when possible, and opens the
 * system installer when the file is complete. The url, app name, expected size and isNew flag come
 * from the "v380.updata" preferences. onHandleIntent skips the download when the existing file
 * already has the expected size. downloadApk streams the response body into the file through a
 * RandomAccessFile and reports progress on notification 110. When a transfer ends short or fails,
 * it sets isNew to false and isDownload to true, so NetWorkChangeBroadcastReceiver can restart the
 * service and resume.
 */
package com.ralnoto.bjaf.utils.updata;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步耗时操作IntentService
 */
public class DownloadIntentService extends IntentService {

    /**
     * Total expected bytes including any resume offset. Zero means it is not yet known, and it is
     * set only once per service instance.
     */
    private int fileLength = 0;
    private NotificationUtil notificationUtil;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    /**
     * finishDownload and downloadApk join this path directly to the file name, so it must end with
     * a path separator to match the File(parent, child) used in onHandleIntent.
     */
    private String DOWNLOADPATH ="";
    /**
     * Bytes already in the file, which is also the offset for the next write.
     */
    private long sum = 0;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DOWNLOADPATH = GlobalDefines.getUpdatePath(this);
        if (intent == null) {
            return;
        }
        notificationUtil = new NotificationUtil(this);
        notificationUtil.showNotification(110);

        sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        editor = sp.edit();
        String url = sp.getString("url", null);
        String appName = sp.getString("appName", null);
        int size = sp.getInt("size", 0);
        boolean isnew = sp.getBoolean("isNew", true);
        File files = new File(DOWNLOADPATH);
        if (!files.exists()) {
            boolean mkdirs = files.mkdirs();
        }
        File file = new File(files, appName + ".apk");
        boolean write = true;
        // A file whose length equals the expected size is treated as complete and goes straight to
        // the installer; with a size of 0, an existing empty file counts as complete.
        if (file.exists()) {
            int l = (int) file.length();
            if (size == l) {
                write = false;
            }
        }
        // When url is null and the file is incomplete, neither branch runs.
        if (url != null && write) {
            downloadApk(url, appName, isnew, size);
        }else if(!write) {
            finishDownload(appName);
        }
    }

    /**
     * Clears isDownload so the network receiver will not restart the download, then asks the
     * system to install the APK.
     */
    private void finishDownload(String appName) {
        notificationUtil.cancel(110);
        editor.putBoolean("isDownload", false);
        editor.commit();
        LogUtil.e("ming1","下载完成了！！"+appName);
        File file = new File(DOWNLOADPATH + appName + ".apk");
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces every flag, so it must come before addFlags; in the other order it
            // would wipe FLAG_ACTIVITY_NEW_TASK, which starting an activity from a Service needs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.ralnoto.bjaf.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private void downloadApk(String url, String appName, boolean isNew, int size) {
        HttpURLConnection connection = null;
        InputStream is = null;
        RandomAccessFile raf = null;
        try {
            LogUtil.i("xdt_test_20201119","开启downloadApk");
            File file = new File(DOWNLOADPATH + appName + ".apk");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // When isNew is true, sum is reset and the existing file is overwritten from offset 0.
            // When the file does not exist, sum keeps its field value.
            if (file.exists()) {
                if (!isNew) {
                    sum = file.length();
                    LogUtil.i("xdt_test_20201119","设置断点续传的位置"+sum);
                    //请求头：用于设置断点续传的位置（数据区间）
                    connection.setRequestProperty("Range", "bytes=" + sum + "-");
                    notificationUtil.updateProgress(110, (int) sum);
                } else {
                    LogUtil.i("xdt_test_20201119","不设置断点");
                    sum = 0;
                }
            }
            connection.connect();
            // A server that ignores Range answers 200 with the whole body instead of 206. For
            // example, with 4000 bytes on disk, a 200 reply sets sum to 0 so writing restarts at
            // the beginning.
            if (sum > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                sum = 0;
            }

            // For a 206 reply this is only the remaining bytes, so sum is added to get the total.
            // For example, 4000 bytes on disk of 10000 gives a 6000-byte reply and a total of
            // 10000.
            int length = connection.getContentLength();
            String contentRange = connection.getHeaderField("Content-Range");
            LogUtil.i("xdt_test_20201119","获取到的长度为"+length);
            LogUtil.i("xdt_test_20201119","获取到的头部："+contentRange);
            length += sum;
            if(fileLength == 0) {
                fileLength = length;
                notificationUtil.setMaxProgress(110,fileLength);
                notificationUtil.updateProgress(110, (int) sum);
                // If the total comes out as 0, this division throws and control goes to the catch
                // block.
                notificationUtil.updataThing(110,false,(int)(sum*100/fileLength));
            }

            is = connection.getInputStream();
            raf = new RandomAccessFile(file, "rw");
            raf.seek(sum);
            byte[] buffer = new byte[10 * 1024];
            int len_c = 0;
            long dur = System.currentTimeMillis();
            // The flag stays true during the transfer and is cleared on the complete, interrupted
            // and failed paths.
            GlobalDefines.isDownloading = true;
            while ((len_c = is.read(buffer)) != -1) {
                raf.write(buffer, 0, len_c);
                sum += len_c;
                LogUtil.i("xdt_test_20201119", "下载的进度为：" + sum);
                // Notification updates are limited to one every 200 ms, so each 10 KB read does
                // not trigger one.
                if(System.currentTimeMillis() - dur > 200){
                    notificationUtil.updateProgress(110, (int) sum);
                    int pos = (int) (sum * 100 / fileLength);
                    notificationUtil.updatePercent(110,pos);
                    dur = System.currentTimeMillis();
                }
            }
            LogUtil.i("xdt_test_20201119","size = "+size+",sum = "+sum);
            // Completion is judged against the size stored in preferences, not the reported
            // content length. Any mismatch, short or long, counts as an interruption.
            if (size == sum) {
                LogUtil.i("xdt_test_20201119", "下载完成！！！！！！！");
                finishDownload(appName);
                notificationUtil.cancel(110);
                GlobalDefines.isDownloading = false;
            } else {
                LogUtil.i("xdt_test_20201119","下载中断");
                // isNew false makes the next run send a Range request from the current file
                // length, and isDownload true lets the network receiver restart the service.
                editor.putBoolean("isNew", false);
                editor.putBoolean("isDownload",true);
                editor.commit();
                GlobalDefines.isDownloading = false;
                Toast.makeText(this, R.string.updata_interrupt, Toast.LENGTH_SHORT).show();
                notificationUtil.updataThing(110,true,0);
                stopSelf();
            }
        } catch (Exception e) {
            LogUtil.i("xdt_test_20201119","出错了！！！！！！！sum"+sum+"length:"+fileLength);
            editor.putBoolean("isNew", false);
            editor.putLong("sum",sum);
            editor.putLong("length",fileLength);
            editor.putBoolean("isDownload",true);
            editor.commit();
            GlobalDefines.isDownloading = false;
            Toast.makeText(this, R.string.updata_error, Toast.LENGTH_SHORT).show();
            notificationUtil.updataThing(110,true,0);
            stopSelf();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
