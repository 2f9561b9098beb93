package com.bravera.kudroneII.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

	/**
	 * True when the top activity of the app's front task is the named class.
	 */
	public static boolean isForeground(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return false;
		}
		ComponentName top = tasks.get(0).topActivity;
		return top != null && className.equals(top.getClassName());
	}
}
