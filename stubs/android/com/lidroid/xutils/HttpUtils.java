/*
 * Stand-in for xUtils (com.lidroid.xutils): a file download over HTTP on a worker thread, with
 * every callback on the main thread. With autoResume an existing file is continued with a Range
 * request; progress comes about every 200 ms and once more at the end (current == total); an
 * answer outside 2xx or an IO error ends in onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final boolean autoResume, final RequestCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onStart();
					}
				});
				final File file = new File(target);
				try {
					long current = autoResume && file.exists() ? file.length() : 0;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (current > 0) {
						conn.setRequestProperty("Range", "bytes=" + current + "-");
					}
					int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						fail(callBack, new HttpException("HTTP " + code, null), conn.getResponseMessage());
						conn.disconnect();
						return;
					}
					// A server that ignores the Range sends the whole file again.
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						current = 0;
					}
					long length = conn.getContentLength();
					long total = length < 0 ? -1 : current + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, current > 0);
					try {
						byte[] buf = new byte[8192];
						long last = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (now - last >= 200) {
								last = now;
								loading(callBack, total, current);
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					loading(callBack, current, current);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<>(file));
						}
					});
				} catch (IOException e) {
					fail(callBack, new HttpException(e.getMessage(), e), e.toString());
				}
			}
		}.start();
	}

	private void loading(final RequestCallBack<File> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
