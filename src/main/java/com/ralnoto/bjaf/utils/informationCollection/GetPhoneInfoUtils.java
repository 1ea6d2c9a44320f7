/*
 * Collects device storage, RAM and vendor ROM version as short human-readable strings.
 * queryWithStorageManager picks a path by SDK level: below M it sums every volume from the hidden
 * getVolumeList; from M on it walks hidden getVolumes results by type, asks getTotalSize for the
 * real capacity on O and later, and falls back to queryWithStatFs on most failures. getRomVersion
 * maps the manufacturer to a property key that getSystemProperty reads by running the getprop
 * command. Most results are size pairs written as first(second), with whitespace stripped before
 * return.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralnoto.bjaf.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class GetPhoneInfoUtils {
    private final static String TAG = "GetPhoneInfoUtils";

    /**
     * 通过调用系统提供的StorageManager类获取
     *
     * @return 存储空间(总存储空间)
     */
    public static String queryWithStorageManager(Context context) {
        String gross = "";
        String hasBeenUsed = "";
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Before M, getVolumeList is not public API, so it is reached through reflection; a
        // NoSuchMethod, IllegalAccess or InvocationTarget exception leaves gross empty and the
        // method returns an empty string from the last line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //使用反射调用隐藏的api
            try {
                Method getVolumeListMethod = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] storageVolumes = (StorageVolume[]) getVolumeListMethod.invoke(storageManager);
                //在第一次得到StorageVolumes时获取到getPathFileMethod
                Method getPathFileMethod = null;
                long total = 0;
                long avail = 0;
                if (storageVolumes != null) {
                    for (StorageVolume volume : storageVolumes) {
                        // The getPathFile method is looked up once from the first volume's class
                        // and reused for the rest, assuming all volumes share that class.
                        if (getPathFileMethod == null) {
                            getPathFileMethod = volume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File file = (File) getPathFileMethod.invoke(volume);
                        long tempTotal = file.getTotalSpace();
                        long tempAvail = file.getUsableSpace();
                        total += tempTotal;
                        avail += tempAvail;
                    }
                }
                // The first figure is the summed usable space and the second the summed total
                // space, e.g. 20 GB usable of 64 GB gives 20GB(64GB) once spaces are removed.
                hasBeenUsed = Formatter.formatFileSize(context, avail);
                gross = Formatter.formatFileSize(context, total);
                String result = hasBeenUsed + "(" + gross + ")";
                LogUtil.e(TAG, result);
                return result.replaceAll("\\s", "");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            String queryResult="";
            try {
                long total = 0L;
                long avail = 0L;
                // 内置存储的总容量与其文件系统大小之差
                long singleAvailSpace = 0L;
                // Any reflection failure here or in the loop, other than SecurityException, drops
                // into the generic catch and the result comes from queryWithStatFs instead.
                List<Object> mVolumes = (List<Object>) StorageManager.class.getDeclaredMethod("getVolumes").invoke(storageManager);
                for (Object volume : mVolumes) {
                    //获取磁盘类型，内置存储时type为1，外置存储时type为0
                    int type = volume.getClass().getField("type").getInt(volume);
                    Object[] paramsType = {"type: " + type};
                    LogUtil.e(TAG, paramsType);
                    if (type == 1) {
                        long singleTotalSpace = 0L;
                        // On O and later the capacity comes from StorageStatsManager keyed by the
                        // volume's filesystem UUID; on N_MR1 up to O it comes from
                        // getPrimaryStorageSize; on M and N it stays 0 and is replaced by the
                        // mount's own total below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Method getFsUuidMethod = volume.getClass().getDeclaredMethod("getFsUuid");
                            String strUnid = (String) getFsUuidMethod.invoke(volume);
                            //获取总容量
                            singleTotalSpace = getTotalSize(context, strUnid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            //用getPrimaryStorageSize方法获取内置存储的主存储的总大小
                            singleTotalSpace = (long) StorageManager.class.getMethod("getPrimaryStorageSize").invoke(storageManager);
                        }
                        Method isMountedReadableMethod = volume.getClass().getDeclaredMethod("isMountedReadable");
                        boolean mReadable = (boolean) isMountedReadableMethod.invoke(volume);
                        if (mReadable) {
                            Method getPathMethod = volume.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPathMethod.invoke(volume);
                            // Only 0 triggers this fallback, so a -1 from getTotalSize is kept as
                            // the volume total.
                            if (singleTotalSpace == 0L) {
                                singleTotalSpace = file.getTotalSpace();
                            }
                            // Example: a reported capacity of 128 GB over a 110 GB filesystem
                            // gives 18 GB; it is overwritten, not summed, so only the last
                            // readable type-1 volume counts.
                            singleAvailSpace = singleTotalSpace - file.getTotalSpace();
                            long usedSize = singleTotalSpace - file.getFreeSpace();
                            long availSize = file.getFreeSpace();
                            // Despite its name, avail accumulates used bytes: capacity minus free
                            // space.
                            avail += usedSize;
                            total += singleTotalSpace;
                        }
                    }
                    if (type == 0) {
                        Boolean mReadable = (Boolean) volume.getClass().getDeclaredMethod("isMountedReadable").invoke(volume);
                        if (mReadable) {
                            Method getPathMethod = volume.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPathMethod.invoke(volume);
                            long singleTotalSpace = file.getTotalSpace();
                            long usedSize = singleTotalSpace - file.getFreeSpace();
                            long availSize = file.getFreeSpace();
                            avail += usedSize;
                            total += singleTotalSpace;
                        }
                    }
                }
                // Because avail holds used bytes, total - avail is free space; e.g. total 64 GB
                // with 40 GB used and an 18 GB gap gives 24GB(64GB)_18GB.
                gross = Formatter.formatFileSize(context, total - avail) + "(" + Formatter.formatFileSize(context, total) + ")" + "_" + Formatter.formatFileSize(context, singleAvailSpace);
                LogUtil.e(TAG, gross);
                return gross.replaceAll("\\s", "");
            } catch (SecurityException e) {
                // Missing usage-stats access ends in an empty string rather than the StatFs
                // fallback.
                queryResult="";
                LogUtil.e(TAG, "缺少权限：permission.PACKAGE_USAGE_STATS");

            } catch (Exception e) {
                e.printStackTrace();
                queryResult=queryWithStatFs(context);
            }
            return queryResult.replaceAll("\\s", "");
        }
        return gross.replaceAll("\\s", "");
    }

    /**
     * 通过文件系统获取
     *
     * @return 存储空间(总存储空间)
     */
    public static String queryWithStatFs(Context context) {
        // Measures only the filesystem holding the external storage directory, returning available
        // bytes then total bytes; spaces are not removed here, so callers other than
        // queryWithStorageManager get the formatter's spacing.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        long freeBlocks = statFs.getFreeBlocks();
        long totalBytes = statFs.getTotalBytes();
        String available = Formatter.formatFileSize(context, statFs.getAvailableBytes());
        String gross = Formatter.formatFileSize(context, totalBytes);
        String result = available + "(" + gross + ")";
        LogUtil.e(TAG, result);
        return result;
    }

    /**
     * Units run from bytes to terabytes; getUnit caps its index at 4 so it never reads past the
     * last entry.
     */
    private static String[] units = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 换算单位
     */
    public static String getUnit(float size, float divider) {
        int index = 0;
        // The test is strict, so a size exactly equal to divider stays in the lower unit: 1024
        // with divider 1024 gives " 1024.00 B ", while 1536 gives " 1.50 KB ".
        while (size > divider && index < 4) {
            size = size / divider;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s ", size, units[index]);
    }

    /**
     * A null uuid means the default internal volume; a malformed uuid string makes UUID.fromString
     * throw IllegalArgumentException, which is not caught here.
     */
    public static long getTotalSize(Context context, String uuid) {
        try {
            UUID id;
            if (uuid == null) {
                id = StorageManager.UUID_DEFAULT;
            } else {
                id = UUID.fromString(uuid);
            }
            StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
            return stats.getTotalBytes(id);

        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
        }
        // -1 marks that the size could not be read; the listed errors cover StorageStatsManager
        // being absent on older platforms and a null service.
        return -1;
    }

    /**
     * 获取手机RAM信息
     */
    public static String getRAMInfo(Context context) {
        // Returns available memory then total memory, e.g. 1.8GB(3.7GB); the log labels the
        // available figure as used.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        long totalMem = outInfo.totalMem;
        long availMem = outInfo.availMem;
        LogUtil.e(TAG, "gross = " + Formatter.formatFileSize(context, totalMem) + " , Has been used = " + Formatter.formatFileSize(context, availMem));
        String result = Formatter.formatFileSize(context, availMem) + "(" + Formatter.formatFileSize(context, totalMem) + ")";
        return result.replaceAll("\\s", "");
    }

    /**
     * 获取手机ROM信息
     */
    public static String getRomVersion() {
        String rom = "";
        String phoneType = Build.MANUFACTURER;
        LogUtil.e(TAG, "Build.MANUFACTURER = " + phoneType);
        // Manufacturer names must match exactly, case included; any other maker, or an empty
        // value, returns an empty string.
        if (!TextUtils.isEmpty(phoneType) && phoneType.equals("HUAWEI"))//华为
            rom = "" + getSystemProperty("ro.build.version.emui");
        else if (!TextUtils.isEmpty(phoneType) && phoneType.equals("Meizu"))//魅族
            rom = "" + getSystemProperty("ro.build.display.id");
        else if (!TextUtils.isEmpty(phoneType) && phoneType.equals("OPPO"))//OPPO
            rom = "ColorOS_" + getSystemProperty("ro.build.version.opporom");
        else if (!TextUtils.isEmpty(phoneType) && phoneType.equals("Xiaomi"))//小米
            rom = "MIUI_" + getSystemProperty("ro.build.version.incremental");
        else if (!TextUtils.isEmpty(phoneType) && phoneType.equals("vivo"))//vivo
            rom = "" + getSystemProperty("ro.vivo.os.build.display.id");
        return rom;
    }


    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Only the first line of getprop output is read; a property that is unset usually
            // prints an empty line, giving an empty string rather than null.
            input = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop " + propName).getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            LogUtil.e(TAG, "Unable to read sysprop " + propName + e.toString());
            // null is returned only when starting the command or reading its output fails.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Exception while closing InputStream" + e.toString());
                }
            }
        }
        return line;
    }

}
