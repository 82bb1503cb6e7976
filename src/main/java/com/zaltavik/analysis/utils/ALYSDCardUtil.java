/*
 * Finds a directory path on external storage for the app and keeps it in a static field after the
 * first non-empty result. On KitKat and later it asks StorageManager, through reflection, for the
 * first removable volume and builds the app's Android/data/<package>/files path on it, creating
 * that directory when missing. Before KitKat it parses the output of the mount command for
 * vold-mounted, read-write volumes. If both approaches give nothing, it falls back to the OBB
 * directory and then the external cache directory.
 */
package com.zaltavik.analysis.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.zaltavik.analysis.strings.ValueLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public class ALYSDCardUtil {
    /**
     * Holds only a non-empty result. Once set, later calls return it with any Context and without
     * checking that it still exists. Null results are not stored, so a failed lookup runs again on
     * every call.
     */
    private static String cachedPath;

    /**
     * 获取外置存储卡的路径
     */
    public static String getExternalSDPath(Context ctx) {
        // Starts as null and is returned unchanged when every source below fails.
        String absolutePath = null;
        if (cachedPath != null) {
            return cachedPath;
        }
        // KITKAT is API level 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            absolutePath = getStorageDataPath(ctx);
            if (!TextUtils.isEmpty(absolutePath)) {
                File targetFileOrDir = new File(absolutePath);
                if (!targetFileOrDir.exists()) { // 判断目标文件或目录是否存在
                    try {
                        targetFileOrDir.mkdirs(); // 创建该多层目录
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // mkdirs can fail without throwing, so existence is checked again. A path that
                    // still does not exist becomes null, which sends control to the OBB and cache
                    // fallbacks.
                    if (!targetFileOrDir.exists()) {
                        absolutePath = null;
                    }
                }
            }
        } else {
            // The path from the older branch is neither created nor checked for existence.
            absolutePath = getSecondaryStoragePath(ctx);
        }
        if (!TextUtils.isEmpty(absolutePath)) {
            cachedPath = absolutePath;
            return cachedPath;
        } else {
            // 尝试获取obb存储目录
            File obbDir = ctx.getObbDir();
            if (obbDir != null && obbDir.exists()) {
                cachedPath = obbDir.getAbsolutePath();
                return cachedPath;
            }
            // 尝试获取外部缓存存储目录
            File cacheDir = ctx.getExternalCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                cachedPath = cacheDir.getAbsolutePath();
                return cachedPath;
            }
        }
        // Reached only when the primary lookup and both fallbacks fail, so the value is null or
        // empty.
        return absolutePath;
    }

    /**
     * Example: for a removable volume at /storage/X it returns
     * /storage/X/Android/data/<package>/files, built without checking that the path exists.
     */
    private static String getStorageDataPath(Context ctx) {
        String volumePath = getStorageVolumePath(ctx, true);
        if (TextUtils.isEmpty(volumePath)) {
            // 没有找到可移除存储卷时，回退到 "/sdcard/"
            volumePath = "/sdcard/";
            if (!new File(volumePath).exists()) {
                File obbDir = ctx.getObbDir();
                if (obbDir != null && obbDir.exists()) { // "/sdcard/"不存在，但“getObbDir目录”存在的情况。
                    // Example: obbDir /sdcard/Android/obb/<package> has parent
                    // /sdcard/Android/obb. That parent ends in /obb, so the code steps up to
                    // /sdcard/Android and returns /sdcard/Android/data/<package>/files.
                    File storage = obbDir.getParentFile();
                    if (storage.getAbsolutePath().endsWith("/obb")) {
                        storage = storage.getParentFile();
                    }
                    if (storage != null && storage.exists()) {
                        return new File(storage, "data/" + ctx.getPackageName() + "/files").getAbsolutePath();
                    }
                }
                // 直接返回 getExternalFilesDir 路径
                File targetFileDir = ctx.getExternalFilesDir(null);
                return targetFileDir == null ? null : targetFileDir.getAbsolutePath();
            }
        }
        // The return value is ignored; the call is kept so the platform creates the app's external
        // files directory on primary storage.
        ctx.getExternalFilesDir(null);
        return new File(volumePath, "Android/data/" + ctx.getPackageName() + "/files").getAbsolutePath();
    }

    /**
     * Example: with mounts {/mnt/sdcard, /mnt/extsd} and files dir
     * /mnt/sdcard/Android/data/p/files, the result is /mnt/extsd. HashSet order is unspecified, so
     * among several non-matching mounts which one wins is arbitrary.
     */
    private static String getSecondaryStoragePath(Context ctx) {
        HashSet<String> mounts = getMountedVolumePaths();
        String absolutePath = null;
        File targetFileDir = ctx.getExternalFilesDir(null);
        if (targetFileDir == null) {
            return null;
        }
        String filesPath = targetFileDir.getAbsolutePath();
        for (String mount : mounts) {
            // The null check keeps the first match; the loop does not break but changes nothing
            // after that.
            if (absolutePath == null && !filesPath.startsWith(mount)) {
                absolutePath = mount;
            }
        }
        return absolutePath != null ? absolutePath : filesPath;
    }

    /**
     * Returns an empty set when the command fails to run, and null only when parsing its text
     * throws.
     */
    private static HashSet<String> getMountedVolumePaths() {
        HashSet<String> lines = new HashSet<>();
        String mountText = "";
        try {
            ProcessBuilder cmd;
            cmd = new ProcessBuilder().command("mount").redirectErrorStream(true);
            Process process;
            process = cmd.start();
            process.waitFor();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int count;
            while ((count = in.read(re)) != -1) {
                // Each chunk is decoded with the platform default charset and appended to the
                // text.
                mountText = mountText + new String(re, 0, count);
            }
            in.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            String[] mountPointsList = mountText.split("\n");
            for (String string : mountPointsList) {
                // 只处理由 vold 挂载、可读写且文件系统匹配的行，记录其中以 "/" 开头且不含 vold 的路径
                String lineLowCase = string.toLowerCase(Locale.US);
                // Example: "/dev/block/vold/179:1 /mnt/extsd vfat rw,..." matches the pattern. Of
                // its tokens, /mnt/extsd is kept, while /dev/block/vold/179:1 is dropped because
                // it contains vold. Lines containing asec are skipped whatever their filesystem.
                if (!lineLowCase.contains("asec")
                        && string.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    String[] parts = string.split(" ");
                    for (String element : parts) {
                        if (!element.startsWith("/")
                                || element.toLowerCase(Locale.US).contains("vold"))
                            continue;
                        lines.add(element);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return lines;
    }

    /**
     * 返回第一个“是否可移除”与参数一致的存储卷路径；未找到或出错时返回 null。
     *
     * @param isReturnSDVolume true 返回可移除存储卷的路径，
     *                         false 返回不可移除存储卷的路径
     */
    private static String getStorageVolumePath(Context ctx, boolean isReturnSDVolume) {
        String path = null;
        // Class and method names for the reflective calls come from ValueLoader fields. Any lookup
        // or invoke failure is caught below and ends in null.
        StorageManager stManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
        // 利用反射寻求对应的方法
        Class<?> storageVolumeClass;
        try {
            storageVolumeClass = Class.forName(ValueLoader.storageVolumeClassName);
            Method getVolumeList = stManager.getClass().getMethod(ValueLoader.getVolumeListMethodName);
            Method getPath = storageVolumeClass.getMethod(ValueLoader.getPathMethodName);
            Method isRemovable = storageVolumeClass.getMethod(ValueLoader.isRemovableMethodName);
            Object result = getVolumeList.invoke(stManager);
            // getVolumeList returns an array typed only as Object here, so java.lang.reflect.Array
            // is used to read its length and elements.
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String volumePath = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // The first volume in list order whose removable flag equals the argument is
                // returned, so the list's order decides which volume is used.
                if (isReturnSDVolume == removable) {
                    return volumePath;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // path is never assigned, so a search with no match and a caught exception both return
        // null.
        return path;
    }
}
