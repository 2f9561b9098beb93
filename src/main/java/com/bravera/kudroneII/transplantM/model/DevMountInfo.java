/*
 * Finds the device's storage volumes by calling hidden StorageManager methods through reflection,
 * keeps the mounted writable ones, and sorts them into an internal and a removable path. The paths
 * live in static fields, so getInstance must have run init before the static space queries mean
 * anything; until then those queries see empty paths and answer false or -1. Space checks read
 * free bytes with StatFs, truncate them to whole megabytes, and compare against a 1 MB or 150 MB
 * threshold. getMemoryAvailable ties this together by preferring the removable path and falling
 * back to the internal one.
 */
package com.bravera.kudroneII.transplantM.model;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DevMountInfo {
    private Context context;
    private static final String TAG = "DevMountInfo";
    /**
     * Shared instance, created lazily under the class lock in getInstance.
     */
    private static DevMountInfo INSTANCE;
    /**
     * Static, so every caller of the static space methods sees the value last written by init.
     */
    private static String internalPath;    //内置sd卡路径
    private static String externalPath;//外置卡
    /**
     * Returned by the size getters when no path is known; bigDecimal(-1) truncates to 0 MB, so the
     * availability checks then return false.
     */
    private static final int ERROR = -1;
    private ArrayList<StorageInfo> storaggeArrayList = new ArrayList<StorageInfo>();
    private StorageList list;

    /**
     * The context argument is not stored; discovery happens in init.
     */
    private DevMountInfo(Context context) {

    }

    /**
     * Under the class lock, creates the instance once and reruns init on every call while
     * externalPath is still null. A card inserted later is therefore picked up, but once
     * externalPath is set no rescan happens.
     */
    public static DevMountInfo getInstance(Context context) {
        synchronized (DevMountInfo.class) {
            if (INSTANCE == null) {
                INSTANCE = new DevMountInfo(context);
            }
            if (externalPath == null) {
                INSTANCE.init(context);
            }
            return INSTANCE;
        }
    }

    /**
     * 列出当前可用的外部存储设备
     */
    public List listAvaliableStorage(Context ctx) {
        ArrayList storageList = new ArrayList();
        StorageManager mStorageManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeList is not public API, so it is looked up by name. Any of the four caught
            // reflection exceptions ends the scan, and the list collected so far is returned,
            // possibly empty.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] storageVolumes = (Object[]) getVolumeList.invoke(mStorageManager);
            if (null != storageVolumes) {
                for (int i = 0; i < storageVolumes.length; i++) {
                    Object storage = storageVolumes[i];
                    String path = (String) storage.getClass().getMethod("getPath").invoke(storage);
                    StorageInfo info = new StorageInfo(path);
                    Log.e(TAG, "info.path = " + info.path);
                    File file = new File(info.path);
                    Log.e(TAG, "file.exists() = " + file.exists());
                    Log.e(TAG, "file.isDirectory() = " + file.isDirectory());
                    Log.e(TAG, "file.canWrite() = " + file.canWrite());
                    // Only existing, writable directories go on to the mount-state check.
                    if (file.exists() && file.isDirectory() && file.canWrite()) {
                        Method isRemovable = storage.getClass().getMethod("isRemovable");
                        try {
                            // A failure here is swallowed and state stays null, so isMounted is
                            // false and the volume is skipped.
                            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                            info.state = (String) getVolumeState.invoke(mStorageManager, info.path);
                            Log.e(TAG, "info.path11 = " + info.path);
                            Log.e(TAG, "info.state = " + info.state);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only volumes reported as "mounted" are kept, with their removable flag
                        // read at this point.
                        if (info.isMounted()) {
                            info.isRemoveable = (Boolean) isRemovable.invoke(storage);
                            Log.e(TAG, "info.path222 = " + info.path);
                            Log.e(TAG, "info.state = " + info.state);
                            Log.e(TAG, "info.isRemoveable = " + info.isRemoveable);
                            storageList.add(info);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        storageList.trimToSize();
        return storageList;
    }

    /**
     * Removable volumes whose path contains "sd" set externalPath; non-removable ones set
     * internalPath. Later volumes overwrite earlier ones, and isWrite may store null. Example:
     * [/storage/emulated/0 non-removable, /storage/sdcard1 removable] gives internal = the first
     * path and external = the second. A removable path without "sd" is ignored. Always returns
     * true.
     */
    public boolean init(Context context) {
        // The cast holds because listAvaliableStorage builds an ArrayList.
        storaggeArrayList = (ArrayList<StorageInfo>) listAvaliableStorage(context);
        for (int i = 0; i < storaggeArrayList.size(); i++) {
            Log.e(TAG, "init" + storaggeArrayList.get(i).isRemoveable);
            if (storaggeArrayList.get(i).isRemoveable) {
                String path = storaggeArrayList.get(i).path;
                if (path.contains("sd")) {
                    externalPath = isWrite(path);
                }
            } else {
                internalPath = isWrite(storaggeArrayList.get(i).path);
            }
        }
        Log.e(TAG, "internalPath = " + internalPath);
        Log.e(TAG, "externalPath = " + externalPath);
        return true;
    }

    /**
     * Mutable holder whose state remains null until getVolumeState succeeds.
     */
    public class StorageInfo {

        public String path;
        public boolean isRemoveable;
        public String state;

        public StorageInfo(String path) {
            this.path = path;
        }

        public boolean isMounted() {
            return "mounted".equals(state);
        }
    }

    /**
     * Wraps the hidden getVolumePaths method. It needs a non-null context and an existing method,
     * because getVolumePaths invokes mMethodGetPaths directly.
     */
    public class StorageList {

        private Context mContext;
        private StorageManager mStorageManager;
        private Method mMethodGetPaths;

        public StorageList(Context context) {
            mContext = context;
            if (mContext != null) {
                mStorageManager = (StorageManager) mContext
                        .getSystemService(Context.STORAGE_SERVICE);
                try {
                    mMethodGetPaths = mStorageManager.getClass().getMethod(
                            "getVolumePaths");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取所有存储的路径名
         */
        public String[] getVolumePaths() {
            try {
                // Returns null when invocation throws one of the caught exceptions.
                return (String[]) mMethodGetPaths.invoke(mStorageManager);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Probes writability by creating a test file and deleting it again. If that file already
     * exists, the path is returned without probing. Returns null for a null path or when
     * createNewFile throws.
     */
    public String isWrite(String path) {
        Log.e(TAG, "isWrite");
        if (path == null) {
            return null;
        }
        String testFileName = "isFVPWrite_test.text";
        File f = new File(path + File.separator + testFileName);
        boolean writable = true;
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                Log.e(TAG, "createNewFile e:" + e.toString());
                writable = false;
            } finally {
                if (f.exists()) {
                    f.delete();
                }
            }
            if (writable) {
                return path;
            } else {
                return null;
            }
        } else {
            return path;
        }
    }

    /**
     * 获取内部存储路径
     */
    public String getInternalPath() {
        return internalPath;
    }

    /**
     * 获取外部存储路径
     */
    public String getExternalPath() {
        return externalPath;
    }

    /**
     * 获取当前可用存储空间
     */
    public String getMemoryAvailable(boolean isISO) {
        if (externalAvailable(isISO)) {
            return externalPath;
        } else if (internalAvailable(isISO)) {
            return internalPath;
        }
        return null;
    }

    /**
     * The threshold is 1 MB when isISO is set and 150 MB otherwise. For example, 100 MB free fails
     * the 150 MB check but passes the 1 MB one.
     */
    public static boolean externalAvailable(boolean isISO) {
        if (!TextUtils.isEmpty(externalPath)) {
            if (isISO) {
                return (bigDecimal(getAvailableExternalMemorySize()) >= 1f ? true : false);
            } else {
                return (bigDecimal(getAvailableExternalMemorySize()) >= 150f ? true : false);
            }

        } else {
            return false;
        }
    }

    /**
     * Checks only that a path was found, not how much space it has.
     */
    public static boolean externalAvailable() {
        if (!TextUtils.isEmpty(externalPath)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean internalAvailable() {
        if (!TextUtils.isEmpty(internalPath)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean internalAvailable(boolean isISO) {
        if (!TextUtils.isEmpty(internalPath)) {
            if (isISO) {
                return (bigDecimal(getAvailableInternalMemorySize()) >= 1f ? true : false);
            } else {
                return (bigDecimal(getAvailableInternalMemorySize()) >= 150f ? true : false);
            }
        } else {
            return false;
        }
    }

    /**
     * Integer division truncates before rounding, so 1.9 MB becomes 1, and setScale(2) adds no
     * fraction. For example, 157286400 bytes / 1048576 = 150, which gives 150.0.
     */
    private static float bigDecimal(long size) {
        long megaBytes = size / 1024 / 1024;
        Log.d(TAG, "bigDecimal:" + size + " setScale:" + new BigDecimal(megaBytes).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        return new BigDecimal(megaBytes).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Free bytes are available blocks times block size; for example, 38400 blocks × 4096 bytes =
     * 157286400 bytes, or 150 MB. The product is computed in long because both operands are held
     * as long.
     */
    public static long getAvailableInternalMemorySize() {
        if (!TextUtils.isEmpty(internalPath)) {
            StatFs stat = new StatFs(internalPath);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }

    }

    /**
     * Total bytes are the block count times the block size of the internal path.
     */
    public static long getTotalInternalMemorySize() {
        if (!TextUtils.isEmpty(internalPath)) {
            StatFs stat = new StatFs(internalPath);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }

    }

    public static long getAvailableExternalMemorySize() {
        if (!TextUtils.isEmpty(externalPath)) {
            StatFs stat = new StatFs(externalPath);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }

    }

    public static long getTotalExternalMemorySize() {
        if (!TextUtils.isEmpty(externalPath)) {
            StatFs stat = new StatFs(externalPath);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }

    }


    /**
     * Returns a fixed directory name constant.
     */
    public String getDirFile() {
        return "mr100";
    }

}
