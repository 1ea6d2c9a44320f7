package com.ralnoto.bjaf.utils;

import android.content.Context;

import java.io.File;

/**
 * 录音文件工具: the alarm voice recordings live in GlobalDefines.getRecordFilePath(context), one file
 * per recording name.
 */
public class AudioFileFunc {

    /**
     * 录音文件的完整路径 (the misspelt name is the one the callers use)
     */
    public static String getilePath(Context context, String fileName) {
        return GlobalDefines.getRecordFilePath(context) + "/" + fileName;
    }

    /**
     * 删除录音文件; a missing file is ignored.
     */
    public static void deleteRecordFile(Context context, String fileName) {
        // The name has to match the one the recording was saved under, since both go through
        // getilePath.
        File file = new File(getilePath(context, fileName));
        if (file.exists()) {
            // The result of delete is not checked.
            file.delete();
        }
    }

    /**
     * 文件大小 in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        // A null file, a missing file and a directory all count as 0.
        if (file != null && file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }
}
