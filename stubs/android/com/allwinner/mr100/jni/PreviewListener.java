/*
 * Stand-in for the listener interface of the drone maker's native video library (Live555Handler):
 * the H.264 units of the feed, each without start code, and the result of starting it.
 */
package com.allwinner.mr100.jni;

public interface PreviewListener {

	void onSPSFrame(byte[] sps, int width, int height);

	void onPPSFrame(byte[] pps);

	void onFrame(byte[] frame);

	/** 0 when the feed plays, anything else when it failed. */
	void playResult(int result);
}
