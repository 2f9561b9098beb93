/*
 * Static helpers that read system state. isForeground scans the ActivityManager process list for
 * this package, getCpuRate works out a busy share from the aggregate line of /proc/stat, and
 * getAvailMemory formats ActivityManager's available-memory figure. None of them keeps state
 * between calls.
 */
package com.bravera.kudroneII.transplantM.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class SystemUtil {

    /**
     * True when this app's process is in the foreground. A null context (fragment detached) gives
     * false.
     */
    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This list can be null, which the next check turns into false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process whose name equals the package name counts, and the first such match
            // decides the result.
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a visible process that is not in the
                // foreground gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Share of CPU time not idle since boot, from /proc/stat, e.g. "23%". "" if it cannot be read.
     */
    public static String getCpuRate() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line is the aggregate "cpu" line; fields[0] is that label, which the loop
            // skips.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // fields[4] is the idle column. Example: "cpu 100 0 100 800" gives total 1000 and idle
            // 800, so (200 * 100) / 1000 = 20 and the result is "20%".
            long idle = Long.parseLong(fields[4]);
            // The zero check avoids dividing by zero, and integer division truncates.
            return (total == 0 ? 0 : (total - idle) * 100 / total) + "%";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * Memory still available to apps, formatted, e.g. "512 MB".
     */
    public static String getAvailMemory(Context context) {
        // Unlike isForeground, there is no null check here, so the context must be non-null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // formatFileSize picks the unit and the number style from the context's locale.
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }
}
