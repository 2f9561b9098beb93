package com.bravera.kudroneII.utils;

import com.bumptech.glide.Glide;
import com.bravera.kudroneII.MyApplication;

/**
 * Glide's image caches.
 */
public class ImageCatchUtils {
	private static final ImageCatchUtils instance = new ImageCatchUtils();

	public static ImageCatchUtils getInstance() {
		return instance;
	}

	/**
	 * Clears the memory cache (callers are on the main thread, as Glide requires) and the disk
	 * cache (on a thread of its own, as Glide requires).
	 */
	public void clearImageAllCache() {
		final Glide glide = Glide.get(MyApplication.getInstance());
		glide.clearMemory();
		new Thread(new Runnable() {
			@Override
			public void run() {
				glide.clearDiskCache();
			}
		}).start();
	}
}
