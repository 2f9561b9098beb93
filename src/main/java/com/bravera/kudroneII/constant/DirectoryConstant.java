/*
 * Lays out the app's folder tree as path strings rooted at '/' plus the app name. Each nested
 * folder is built by adding '/' and a segment to its parent constant.
 */
package com.bravera.kudroneII.constant;

/**
 * app directory constant
 */
public class DirectoryConstant {
    public static final String MAIN_DIR = "/" + Constant.APPNAME;
    public static final String CACHE_DIR = MAIN_DIR + "/" + "cache";
    public static final String UPGRADE_DIR = MAIN_DIR + "/" + "upgrade";
    /**
     * For example, this resolves to '/Kudrone2S/upgrade/ca'.
     */
    public static final String CA_FIRMWARE_DIR = UPGRADE_DIR + "/" + "ca";
    public static final String MR_FIRMWARE_DIR = UPGRADE_DIR + "/" + "mr";
    public static final String FC_FIRMWARE_DIR = UPGRADE_DIR + "/" + "fc";
    public static final String CAMERA_TF_DIR = MAIN_DIR + "/" + "KUDRONE ORIGINAL CAMERA";
    public static final String CAMERA_DIR = MAIN_DIR + "/" + "KUDRONE PREVIEW CAMERA";
    /**
     * Folders beginning with '.' sit under the camera folders, and the camera folder names contain
     * spaces.
     */
    public static final String AUDIO_DIR = CAMERA_DIR + "/" + ".audio";
    public static final String THUMBNAIL_DIR = CAMERA_DIR + "/" + ".thumbnail";
    public static final String THUMBNAIL_TF_DIR = CAMERA_TF_DIR + "/" + ".thumbnail";
    public static final String SCREENSHOT_DIR = CAMERA_DIR + "/" + ".screenshot";
}
