/*
 * Records audio through an HSMediaPlayer, plays recorded ADPCM files back through an AudioTrack
 * with pause-and-resume progress, lists audio from raw resources, the media store and the
 * recording folder, and streams a file to a device as a custom alarm. One shared instance comes
 * from getInstance, and initRecording must run before startRecording or stopRecording because it
 * creates the player and the storage folders. play and pause share playFileInfo and
 * lastPlayFileName. Each play runs on its own thread, and pause stops it by replacing the file's
 * entry with one whose play flag is false, which the playback loop checks after every block. The
 * static listing, media-scan and alarm methods need no instance.
 */
package com.ralnoto.bjaf.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.RecordFileInfo;
import com.ralnoto.bjaf.entities.RecordPlayInfo;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音频录制和播放工具类
 */
public class RecordUtils {

    /**
     * Created lazily by getInstance, so every caller shares one player, one progress map and one
     * last-played name.
     */
    private static RecordUtils mInstance;
    // 录音用播放器
    private HSMediaPlayer nvPanoPlayer = null;

    private RecordUtils() {
    }

    // 文件记录播放信息
    Map<String, RecordPlayInfo> playFileInfo = new ConcurrentHashMap<>();

    // 上次播放的文件
    String lastPlayFileName = "";

    /**
     * Playback format used by play. minBufSize is computed from these three values when the
     * instance is built, so changing them later does not resize it.
     */
    int mFrequency = 8000;
    // 单声道
    int mChannel = AudioFormat.CHANNEL_OUT_MONO;
    // 16Bit
    int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum AudioTrack buffer for 8000 Hz mono 16-bit; play allocates four times this value.
     */
    int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);

    /**
     * 单例模式
     */
    public static synchronized RecordUtils getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create a single
        // instance.
        if (mInstance == null) {
            mInstance = new RecordUtils();
        }
        return mInstance;
    }

    /**
     * 初始化设置
     */
    public void initRecording(Context context) {
        // The player is created only once; later calls only make sure the folders exist.
        if (nvPanoPlayer == null) {
            nvPanoPlayer = new HSMediaPlayer(context, false, true);
        }

        // 指定根目录
        String root = GlobalDefines.getFileDir();
        // The root folder and then the record folder are each created with mkdirs when missing; a
        // null path skips its step.
        if (root != null) {
            // 创建目录
            File destDir = new File(root);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        // 指定路径
        String dstPath = GlobalDefines.getRecordFilePath(context);
        if (dstPath != null) {
            // 创建目录
            File destDir = new File(dstPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
    }

    /**
     * 开始录制音频
     */
    public void startRecording(Context context, String fileName) {
        // An existing file at the recording path for this name is deleted before recording starts.
        // nvPanoPlayer is assigned only in initRecording, so that method must have been called
        // first.
        File recordPathFile = new File(AudioFileFunc.getilePath(context, fileName));
        if (recordPathFile.exists()) {
            recordPathFile.delete();
        }
        nvPanoPlayer.startRecording(fileName);
    }

    /**
     * 停止录制音频
     */
    public void stopRecording(Context context) {
        nvPanoPlayer.stopRecording();
    }

    /**
     * 使用音频播放引擎临时播放视频声音录音文件
     */
    public void play(Context context, final String fileName) {
        // 启动线程
        Thread playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread so the caller returns at once. The file is read from the
                // record folder, and the decoded PCM is written to a streaming AudioTrack.
                File adpcmFile = new File(GlobalDefines.getRecordFilePath(context) + "/" + fileName);

                // 配置音频输出
                AudioTrack audioTrack = new AudioTrack(
                        3,
                        mFrequency,
                        mChannel,
                        mSampleBit,
                        minBufSize * 4,
                        1);
                audioTrack.play();

                try {
                    // 数据进度记录
                    final int progres;

                    String playFileName = adpcmFile.getName();
                    final RecordPlayInfo recordPlayInfo = new RecordPlayInfo();
                    // Locks the same object as pause, so choosing the start point and registering
                    // this thread's entry cannot interleave with a pause.
                    synchronized (RecordUtils.this) {
                    // 如果播放的文件不一样需要重新读取进度
                    if(!lastPlayFileName.equals(playFileName)){
                        // Starting a different file stops the previous file's thread by clearing
                        // its play flag, while that file keeps its saved progress.
                        pause(lastPlayFileName);
                    }
                    // Progress resumes only when this file was the most recently played one and
                    // has an entry. Switching to another file and back starts again from block 0.
                    if(lastPlayFileName.equals(playFileName) && playFileInfo.containsKey(playFileName)){
                        progres = playFileInfo.get(playFileName).getProgres();
                    }else{
                        progres = 0;
                    }

                    lastPlayFileName = playFileName;
                    // recordPlayInfo is this thread's own entry with the flag set. A later pause
                    // swaps in a different object, and that is how the loop learns it must stop.
                    recordPlayInfo.setProgres(progres);
                    recordPlayInfo.setPlay(true);
                    // 重新记录播放进度
                    playFileInfo.put(playFileName, recordPlayInfo);
                    }

                    FileInputStream fis = new FileInputStream(adpcmFile);
                    // Each 256-byte read is one block handed to AdpcmDecode, which fills the
                    // 1010-byte pcmData written to the track.
                    byte[] audioData = new byte[256];
                    byte[] pcmData = new byte[1010];
                    int dataLen = 0;
                    // The loop ends at end of file, or as soon as the map's current entry for this
                    // file has its play flag cleared.
                    while(fis.read(audioData) >= 0 && playFileInfo != null && playFileInfo.get(playFileName).isPlay()){
                        HSMediaLibrary.AdpcmDecode(audioData, pcmData);
                        dataLen ++;
                        // dataLen counts the blocks read. Blocks up to the saved progress are
                        // decoded but not written, which skips ahead. Example: after a pause at 40
                        // blocks, the next play discards blocks 1 to 40 and is audible from block
                        // 41.
                        if(dataLen > progres){
                            audioTrack.write(pcmData, 0, pcmData.length);
                        }
                    }
                    if(playFileInfo != null) {
                        // A flag that is still set means the file played to the end, so progress
                        // goes back to 0. Otherwise the block count is kept. The entry stored is
                        // this thread's object, whose play flag is still true.
                        if (playFileInfo.get(playFileName).isPlay()) {
                            recordPlayInfo.setProgres(0);
                        }else {
                            recordPlayInfo.setProgres(dataLen);
                        }
                        // 记录播放进度
                        playFileInfo.put(playFileName, recordPlayInfo);
                    }
                    audioTrack.stop();
                    audioTrack.release();

                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Each call starts its own thread; an earlier thread stops only through pause or through
        // play of a different file.
        playThread.start();
    }

    /**
     * 暂停播放录音文件，保留播放进度
     */
    public void pause(String fileName) {
        // Swaps in a new entry rather than changing the old one: the saved progress is copied and
        // the play flag cleared, and the running loop reads this on its next block. Names with no
        // entry are ignored.
        synchronized (this) {
        if(playFileInfo.containsKey(fileName)){
            RecordPlayInfo recordPlayInfo = new RecordPlayInfo();
            recordPlayInfo.setProgres(playFileInfo.get(fileName).getProgres());
            recordPlayInfo.setPlay(false);
            playFileInfo.put(fileName, recordPlayInfo);
        }
        }
    }


    /**
     * 获得raw资源中的音频文件信息
     */
    public static ArrayList<RecordFileInfo> getRawMp3Info(Context context) {
        // Builds one entry per field declared on R.raw, with the resource id, the field name and
        // the duration.
        ArrayList<RecordFileInfo> musicList = new ArrayList<>();
        Field[] fields = R.raw.class.getDeclaredFields();
        RecordFileInfo recordFileInfo;

        for (int i = 0; i < fields.length; i++) {
            recordFileInfo = new RecordFileInfo();
            String displayName = fields[i].getName();

            int id = 0;
            try {
                // The field value is the raw resource id; an IllegalAccessException skips that
                // entry entirely.
                id = fields[i].getInt(R.raw.class);
                recordFileInfo.setId(id);

                // An android.resource URI with the numeric id lets MediaPlayer open the packaged
                // resource.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);

                // A MediaPlayer is prepared only to read the duration and is released afterwards.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                recordFileInfo.setDuration(duration);
                } finally {
                    mediaPlayer.release();
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                // If preparing fails with an IOException, the entry is still added with its id and
                // display name but no duration.
                e.printStackTrace();
            }

            recordFileInfo.setDisplayName(displayName);
            musicList.add(recordFileInfo);
        }


        return musicList;
    }
    /**
     * 获得mp3文件的信息
     */
    public static ArrayList<RecordFileInfo> getMp3Infos(Context context) {
        // 获得媒体资源解析器
        ContentResolver resolver = context.getContentResolver();
        // 定义一个uri
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // 根据音频的名称排序
        String sortOrder = MediaStore.Audio.Media.DEFAULT_SORT_ORDER;
        // 获得Cursor
        Cursor cursor = resolver.query(uri, null, null, null, sortOrder);
        ArrayList<RecordFileInfo> musicList = new ArrayList<>();

        // moveToNext is called once per counted row, starting before the first row, so each row is
        // visited once in title order.
        for(int i = 0;i < cursor.getCount();i++){
            // 滑到下一行
            cursor.moveToNext();
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            LogUtil.i("xdt_test_20200227", "size = " + size + ",url = " + url);
            // Only rows whose file path contains the record folder name are kept; other rows are
            // skipped before the remaining columns are read.
            if(!url.contains(GlobalDefines.STORAGE_COMPANY_DIR_RECORD)){
                continue;
            }
            // 获取audio的id
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // audio名称
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            // 艺术家
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            // 专辑
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            // 显示的名称
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            // 专辑的id
            long albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // audio时长
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
            // Of the kept rows, only those flagged by IS_MUSIC become entries.
            if(isMusic != 0){
                RecordFileInfo recordFileInfo = new RecordFileInfo();
                recordFileInfo.setId(id);
                recordFileInfo.setTitle(title);
                recordFileInfo.setArtist(artist);
                recordFileInfo.setAlbum(album);
                recordFileInfo.setDisplayName(displayName);
                recordFileInfo.setAlbumId(albumId);
                recordFileInfo.setDuration(duration);
                recordFileInfo.setSize(size);
                recordFileInfo.setUrl(url);
                musicList.add(recordFileInfo);
            }
        }
        cursor.close();
        return musicList;

    }
    /**
     * 查询本地录音文件夹中的音频文件
     *
     * @param context
     */
    public static ArrayList<RecordFileInfo> getRecordInfos(Context context) {
        ArrayList<RecordFileInfo> recordInfoArrayList = new ArrayList<>();
        // A path that is not a folder gives an empty list.
        File destDir = new File(GlobalDefines.getRecordFilePath(context));
        if(destDir.isDirectory()){
            // 获取文件夹中的所有文件
            File[] files = destDir.listFiles();

            // 根据时间排序
            sort(files);

            // sort already returns on a null array, so listFiles returning null is handled here
            // after sorting.
            if(files != null && files.length != 0){
                for(int i = 0;i < files.length;i++){
                    long size = AudioFileFunc.getFileSize(files[i]);
                    RecordFileInfo recordFileInfo = new RecordFileInfo();
                    recordFileInfo.setDisplayName(files[i].getName());
                    recordFileInfo.setSize(size);
                    recordInfoArrayList.add(recordFileInfo);
                }
            }
        }

        return recordInfoArrayList;
    }

    /**
     * 按时间降序排序
     */
    private static void sort(File[] array)
    {
        if(array == null) return;
        Arrays.sort(array, new Comparator<File>()
        {

            @Override
            public boolean equals(Object obj)
            {
                return true;
            }

            @Override
            public int compare(File file1, File file2)
            {
                // Returns the sign of the difference rather than casting the long to int. Example:
                // file1 modified at 1000 and file2 at 5000 gives diff 4000 and returns 1, so file2
                // sorts first, newest first.
                long diff = file2.lastModified() - file1.lastModified();
                if(diff > 0)
                {
                    return 1;
                }
                else if(diff == 0)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }

        });
    }

    /**
     * 通知媒体库扫描文件
     *
     * @param context
     * @param file
     */
    public static void updateMedia(final Context context, String file)
    {
        // From KitKat on, the file is scanned, and when the scan finishes a scan-file broadcast is
        // sent with the URI the scanner reported. Older versions broadcast media-mounted for the
        // file's parent folder instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        { // 使用MediaScannerConnection
            MediaScannerConnection.scanFile(context, new String[] { file }, null, new MediaScannerConnection.OnScanCompletedListener()
            {

                @Override
                public void onScanCompleted(String s, Uri uri)
                {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }

            });
        }
        else
        {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(file).getParentFile())));
        }
    }

    /**
     * 向设备发送自定义报警音频
     *
     * @param nPlayWnd
     * @param currentDeviceInfo
     * @param filePath
     */
    public static void StartSendCustomAlarmAudio(final int nPlayWnd, final LoginHandle currentDeviceInfo, final String filePath)
    {
        // Returns without doing anything when there is no path or no device handle; the transfer
        // itself runs on a new thread.
        if (TextUtils.isEmpty(filePath) || currentDeviceInfo == null) {
            return;
        }
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                FileInputStream fis = null;
                File file = new File(filePath);
                final long fsize = file.length();
                // Opens the transfer with the device's connection details, the file's MD5 and its
                // length, which is read once before sending.
                HSMediaLibrary.StartCustomAlarmAudio(nPlayWnd, currentDeviceInfo.getnDeviceID(), currentDeviceInfo.getStrIP(), currentDeviceInfo.getStrLanIP(), currentDeviceInfo.getnPort(), currentDeviceInfo.isMRMode(), currentDeviceInfo.getStrMRServer(), currentDeviceInfo.getnMRPort(), currentDeviceInfo.getStrDomain(),
                        currentDeviceInfo.getlHandle(), (short) 1, (short) 1, true, GlobalDefines.getFileMD5(filePath), (short) 8000, (short) 1, (short) 16, fsize, filePath);
                try
                {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int n = 0;
                    int size = 0;
                    // Sends the file in chunks of up to 4096 bytes. isEnd marks the chunk after
                    // which the running total equals that length. Example: a 10000-byte file goes
                    // out as 4096, 4096 and 1808 bytes, and only the last has isEnd true.
                    while ((n = fis.read(buffer)) > 0)
                    {
                        size += n;
                        boolean isEnd = size == fsize;
                        LogUtil.e("SendCustomAlarmAudio", "SendCustomAlarmAudio: read size = " + n);
                        HSMediaLibrary.SendCustomAlarmAudio(nPlayWnd, 0, (byte) 0, n, buffer, isEnd);
                        // Clears the buffer after each chunk so no bytes of an earlier chunk
                        // remain in it.
                        Arrays.fill(buffer, (byte)0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The stream is closed whether the loop finishes or throws.
                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }).start();
    }
}
