package com.bravera.kudroneII.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class CloudBitmapUtils {
	/**
	 * Longest side, in pixels, a compressed photo keeps.
	 */
	private static final int MAX_SIDE = 640;
	private static final int QUALITY = 80;

	/**
	 * Writes the photo at srcPath to dstPath in the given format, scaled down by powers of two until
	 * its longest side is at most 640 pixels.
	 *
	 * @throws IOException if the source cannot be decoded or the destination written
	 */
	public static void compressPhoto(String srcPath, String dstPath, Bitmap.CompressFormat format) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + srcPath);
		}
		FileOutputStream out = new FileOutputStream(dstPath);
		try {
			bitmap.compress(format, QUALITY, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
	}
}
