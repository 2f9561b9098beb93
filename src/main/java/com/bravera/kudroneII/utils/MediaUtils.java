package com.bravera.kudroneII.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {

	/**
	 * Asks the media scanner to add one new file, so the system gallery shows it.
	 */
	public static void sendInformToRefreshMediaStore(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
	}
}
