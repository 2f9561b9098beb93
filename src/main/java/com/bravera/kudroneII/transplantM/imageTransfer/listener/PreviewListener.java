/*
 * Preview stream callbacks: SPS data with width and height, PPS data, raw frame bytes, and a
 * playback result code.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

public interface PreviewListener {

    void onSPSFrame(byte[] spsData, int width, int height);

    void onPPSFrame(byte[] ppsData);

    void onFrame(byte[] frameData);

    /**
     * 播放失败,code:error code
     */
    void playResult(int code);

}
