package com.bravera.kudroneII.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

	/**
	 * The app's versionName, or "" when it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
