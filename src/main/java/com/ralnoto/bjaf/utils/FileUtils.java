package com.ralnoto.bjaf.utils;

import java.io.File;

/**
 * 文件操作工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 删除文件夹下的所有文件
     *
     * @param filePath       文件夹路径 (a plain file is deleted as well)
     * @param deleteThisPath true: the folder itself is deleted too; false: only its contents
     */
    public static void deleteFolder(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return;
        }
        deleteFile(new File(filePath), deleteThisPath);
    }

    private static void deleteFile(File file, boolean deleteThisPath) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles() gives null when the folder cannot be read, and then no children are
            // removed.
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted, whatever deleteThisPath says; only the top
                    // folder is spared.
                    deleteFile(child, true);
                }
            }
        }
        // A plain file passed at the top is deleted even when deleteThisPath is false. A folder
        // whose contents could not all be removed fails to delete and is only logged.
        if (deleteThisPath || !file.isDirectory()) {
            if (!file.delete()) {
                LogUtil.e(TAG, "deleteFolder: fail to delete " + file.getAbsolutePath());
            }
        }
    }
}
