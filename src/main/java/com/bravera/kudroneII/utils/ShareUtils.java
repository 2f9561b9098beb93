package com.bravera.kudroneII.utils;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link through one ShareSDK platform.
 */
public class ShareUtils {

	/**
	 * @param platform a platform NAME, e.g. Wechat.NAME
	 * @param text     the message; the caller adds the url to it where the platform shows no link
	 */
	public static void showShare(Context context, String platform, String title, String text, String url) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setUrl(url);
		Platform p = ShareSDK.getPlatform(platform);
		p.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				LogUtils.d("share complete-->" + platform.getName());
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				LogUtils.d("share error-->" + platform.getName());
			}

			@Override
			public void onCancel(Platform platform, int action) {
				LogUtils.d("share cancel-->" + platform.getName());
			}
		});
		p.share(sp);
	}
}
