package com.bravera.kudroneII.transplantM.util;

import android.content.Context;
import android.os.Environment;

import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.constant.DirectoryConstant;
import com.bravera.kudroneII.utils.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths of the photos and videos taken in the fly screen, in the phone album folder.
 */
public class MediaUtil {

    /**
     * Lets the system gallery see a new or changed file.
     */
    public static void mediaScanner(String path, Context context) {
        if (context == null) {
            return;
        }
        MediaUtils.sendInformToRefreshMediaStore(context.getApplicationContext(), path);
    }

    /**
     * A new file in <external storage>/Kudrone2S/KUDRONE PREVIEW CAMERA named by the time, e.g.
     * "20190502_120000.jpg" (".mp4" for a video). Null if the folder cannot be made.
     */
    public static String getCurrentPath(boolean isPhoto, Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), DirectoryConstant.CAMERA_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, name + (isPhoto ? ".jpg" : ".mp4")).getAbsolutePath();
    }

    /**
     * The microphone track of a video: "<video folder>/.audio/<video base name>.m4a". The .audio
     * folder is made if missing.
     */
    public static String generateM4AAudioPathFromVideoPath(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        File video = new File(videoPath);
        File audioDir = new File(video.getParentFile(), ".audio");
        audioDir.mkdirs();
        String name = video.getName();
        return new File(audioDir, name.substring(0, name.lastIndexOf(".")) + Constant.RECORD_AUDIO_SUFFIX_M4A).getAbsolutePath();
    }
}
