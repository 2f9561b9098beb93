package com.bravera.kudroneII.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class Utility {

	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isCollectionEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * Compares dotted versions part by part as numbers, so "1.0.10" is newer than "1.0.9". A
	 * missing or non-numeric part counts as 0, and "" is older than any version with a non-zero part.
	 *
	 * @return greater than 0 if version1 is newer, 0 if equal, less than 0 if older
	 */
	public static int compareVersion(String version1, String version2) {
		String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
		String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			int diff = versionPart(parts1, i) - versionPart(parts2, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int index) {
		try {
			return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
