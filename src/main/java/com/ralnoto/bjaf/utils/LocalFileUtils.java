/*
 * Static file helpers: append a timestamped line to a text file, delete a file by renaming it
 * first, write a Bitmap as JPEG or a byte array to a path, and copy a file with overwrite and
 * delete-source options. I/O failures are printed and then either ignored or reported as false.
 */
package com.ralnoto.bjaf.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalFileUtils {
    private static final String TAG = "LocalFileUtils";

    /**
     * Returns silently if strData, the directory from GlobalDefines.getFileDir() or
     * strDiskFilePath is empty. That directory is created if missing, but the text is appended to
     * strDiskFilePath, which need not lie inside it.
     */
    public static void SaveDataToDiskFile(String strDiskFilePath, String strData) {
        if (TextUtils.isEmpty(strData)) {
            return;
        }

        FileWriter fileWriter = null;
        PrintWriter printWriter = null;
        String time;
        try {
            // A new SimpleDateFormat per call means concurrent callers never share one, which
            // matters because that class is not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            time = simpleDateFormat.format(new Date(System.currentTimeMillis()));

            String strPath = GlobalDefines.getFileDir();
            if (TextUtils.isEmpty(strPath)) {
                return;
            }
            File fileDir = new File(strPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            if (TextUtils.isEmpty(strDiskFilePath)) {
                return;
            }
            File diskFile = new File(strDiskFilePath);
            // true opens the file in append mode, creating it if absent and keeping earlier
            // entries.
            fileWriter = new FileWriter(diskFile, true);
            printWriter = new PrintWriter(fileWriter);
            // println adds the platform line separator after the explicit \r\n, so each entry is
            // followed by a blank line.
            printWriter.println(time + "->" + strData + "\r\n");
            fileWriter.flush();
            printWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again in case an exception skipped the closes above; closing an already
            // closed writer has no effect.
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**************************************************************************
     * 函数:	DeleteFileSafely
     * 功能: 	safely delete files, rename and sync, then delete
     * 参数: 	strPath file path
     * 返回: 	null
     **************************************************************************/
    public static void DeleteFileSafely(String strPath) {
        if (null == strPath) {
            return;
        }
        File file = new File(strPath);
        // The file is renamed to its own name plus "temp" in the same directory, so /data/log.txt
        // becomes /data/log.txttemp, and only the renamed file is deleted. If the rename fails,
        // nothing is deleted and the caller is not told.
        String strDstPath = file.getParent() + File.separator + file.getName() + "temp";
        File fileDst = new File(strDstPath);
        if (file.renameTo(fileDst)) {
            LogUtil.i(TAG, "DeleteFileSafely: " + fileDst.delete());
        }
    }

    /**************************************************************************
     * 函数:	SaveBitmapToDisk
     * 功能: 	save bitmap to disk
     * 参数: 	bmIn bitmap to save, strPath file path
     **************************************************************************/
    public static boolean SaveBitmapToDisk(final Bitmap bmIn, String strPath) {
        if (bmIn == null || TextUtils.isEmpty(strPath)) {
            return false;
        }

        try {
            File fileSave = new File(strPath);
            FileOutputStream fileOutputStream = new FileOutputStream(fileSave);
            // Replaces any existing file at strPath; quality 100 is the highest JPEG setting, and
            // JPEG stores no alpha channel.
            bmIn.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean SaveBitmapToDisk(final byte[] byteData, String strPath) {
        if (byteData == null || TextUtils.isEmpty(strPath)) {
            return false;
        }

        try {
            File fileSave = new File(strPath);
            FileOutputStream fileOutputStream = new FileOutputStream(fileSave);
            // The bytes are written unchanged, replacing any existing file.
            fileOutputStream.write(byteData);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**************************************************************************
     * 函数:	copyFile
     * 功能: 	copy file from Path Src to Path Dst
     * 参数: 	strSrcPath source file path
     * 	           strDstPath destination file path
     * 	           bOverWrite force overwrite if file exist
     * 	           bDeleteSrcAfterCopy delete source if copy succeed
     **************************************************************************/
    public static boolean copyFile(String strSrcPath, String strDstPath, boolean bOverWrite,
                                   boolean bDeleteSrcAfterCopy) {
        // Returns false without copying when the source is missing, not a regular file or
        // unreadable, when the destination exists and bOverWrite is false, or when the destination
        // has no parent or its directories cannot be made. A null path throws NullPointerException
        // from new File, which the catches below do not handle.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File srcFile = new File(strSrcPath);
            if (!srcFile.exists()) {
                return false;
            }
            if (!srcFile.isFile()) {
                return false;
            }
            if (!srcFile.canRead()) {
                return false;
            }

            File dstFile = new File(strDstPath);
            if (dstFile.exists()) {
                if (bOverWrite) {
                    dstFile.delete();
                } else {
                    return false;
                }
            } else {
                File file = dstFile.getParentFile();
                if (file == null) {
                    return false;
                } else if (!file.exists()) {
                    // mkdirs is tried a second time before giving up.
                    if (!file.mkdirs()) {
                        if (!file.mkdirs()) {
                            return false;
                        }
                    }
                }
            }
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(strDstPath);
            // Copies in 1024-byte chunks and writes only the count read, so a 2500-byte file goes
            // out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read = 0;
            while (true) {
                read = fis.read(buffer);
                if (-1 == read) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
            fis.close();
            fos.flush();
            fos.close();
            // The source is deleted only after the copy finished without exception; the delete
            // result is not checked, so true can come back with the source still present.
            if (bDeleteSrcAfterCopy) {
                srcFile.delete();
            }
            return true;
        } catch (FileNotFoundException e) {
            // Streams are closed here and again in finally; a second close has no effect.
            e.printStackTrace();
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
