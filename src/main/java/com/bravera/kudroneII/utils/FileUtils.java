package com.bravera.kudroneII.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	public static boolean filePathExists(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/**
	 * Size in bytes of a file, or of everything under a directory; 0 if it does not exist.
	 */
	public static long getFileSizes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSizes(child);
			}
		}
		return size;
	}

	/**
	 * Bytes in the largest unit that keeps the number at 1 or more, e.g. "0B", "512B", "1.50KB",
	 * "3.20MB", "1.00GB".
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static String getAutoFileOrFilesSize(String path) {
		return FormetFileSize(getFileSizes(new File(path)));
	}

	/**
	 * Deletes a file, or a directory with everything under it.
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
