/*
 * Stand-in for the EpMedia video editor (VideoHandle): no encoder. music() checks that the video
 * and the audio exist and writes the video unchanged to the output (the sound is not mixed in),
 * on a worker thread; onSuccess or onFailure (an input missing, or the copy failed) come on the
 * main thread.
 */
package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public EpEditor(Context context) {
	}

	public void music(final String videoIn, final String audioIn, final String output,
	                  float videoVolume, float audioVolume, final OnEditorListener listener) {
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				if (videoIn != null && audioIn != null && output != null
						&& new File(videoIn).isFile() && new File(audioIn).isFile()) {
					try {
						InputStream in = new FileInputStream(videoIn);
						OutputStream out = new FileOutputStream(output);
						try {
							byte[] buf = new byte[65536];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						} finally {
							in.close();
							out.close();
						}
						ok = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onSuccess();
						} else {
							listener.onFailure();
						}
					}
				});
			}
		}.start();
	}
}
