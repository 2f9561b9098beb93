/*
 * Shows a live H.264 preview on a SurfaceView by passing frames from the native Live555Handler
 * stream into a hardware MediaCodec decoder. previewStart starts the native side; onSPSFrame and
 * onPPSFrame keep the parameter sets, and the first onFrame builds the codec from them and starts
 * a DecoderThread. Later onFrame calls prefix each frame with a start code and queue it, and the
 * thread moves queued frames into the codec and renders decoded output to the surface. The queue,
 * codec, error flag and frame counter are shared by both threads, so previewStop must end the
 * thread before it stops and releases the codec.
 */
package com.bravera.kudroneII.transplantM.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.SurfaceView;

import com.allwinner.mr100.jni.Live555Handler;
import com.allwinner.mr100.jni.PreviewListener;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PreviewHelper implements PreviewListener {
    private static final String TAG = "PreviewHelper";
    /**
     * Null means no decoding session; it is created lazily on the first frame, cleared again in
     * previewStop, and isPreviewing tests it.
     */
    private MediaCodec mCodec = null;
    private SurfaceView mSurfaceView;
    /**
     * Frames handed to the codec since the last stop; times TIME_INTERNAL it gives each frame's
     * timestamp, and previewStop resets it to 0.
     */
    private int mCount = 0;
    /**
     * Set by the decoder thread on any exception; while true, onFrame drops frames and previewStop
     * skips mCodec.stop(). Only a completed previewStop clears it.
     */
    private boolean isError = false;

    /**
     * Built-in parameter sets, used only when no SPS has arrived before the first frame.
     */
    private static final byte[] SPS = {0, 0, 1, 0x67, 0x4D, 0x00, 0x1F, -27, 0x40, 0x28, 0x02, -40, -128};
    private static final byte[] PPS = {0, 0, 1, 0x68, -18, 0x31, 0x12};
    /**
     * Last received parameter sets with a 00 00 01 start code in front; previewStop does not clear
     * them, so a later session reuses them if no new ones arrive.
     */
    private byte[] spsBuffer = null;
    private byte[] ppsBuffer = null;
    private int width;
    private int height;
    /**
     * Hands frames from onFrame to the decoder thread, which is why it is a concurrent queue; it
     * is null while stopped and has no size limit.
     */
    private Queue<byte[]> data = null;
    /**
     * 帧率，同时用作时间戳的步长
     */
    private static final int TIME_INTERNAL = 30;
    private DecoderThread decoderThread;
    private Handler mHandler;
    /**
     * Message codes sent as empty messages to the Handler passed in; the Handler decides what each
     * one does.
     */
    public static final int MSG_SURFACEVIEW_ALPHA = 0XFF00;
    public static final int MSG_PLAY_SUCCESS = 0XFF01;
    public static final int MSG_PLAY_FAIL = 0XFF02;

    public PreviewHelper(SurfaceView sufaceView, Handler handler){
        this.mSurfaceView = sufaceView;
        this.mHandler = handler;
    }

    /**
     * True once a codec object exists, which happens on the first frame after previewStart, not
     * when previewStart returns.
     */
    public boolean isPreviewing() {
        LogUtils.d(TAG, "mainLayout.getChildCount(): isPreviewing");
        return mCodec != null;
    }

    /**
     * 开始预览
     */
    public void previewStart() {
        // Only the native stream is started here; the codec is built later, on the first frame.
        if (mCodec == null) {
            Live555Handler.init();
        } else {
            LogUtils.e(TAG, "tart not null");
        }

    }

    /**
     * 停止预览
     */
    public void previewStop() {
        // Called even when nothing is running; the rest of the teardown runs only if a codec
        // exists.
        Live555Handler.shutDown();
        if (mCodec != null) {
            LogUtils.d(TAG, "SDL top recording");
            if (mCodec != null) {
                try {
                    // Resets timestamps so the next session starts again from 0.
                    mCount = 0;
                    if (data != null) {
                        data.clear();
                        data = null;
                    }
                    // Stop the decoder loop and wait for its pass to end before touching the codec,
                    // because that loop calls the codec on every pass.
                    if (decoderThread != null) {
                        decoderThread.stopThread();
                        // Interrupting cuts short the thread's 10 ms sleep; run() catches that,
                        // then sees isRunning false and leaves the loop, so join does not wait a
                        // full pass.
                        decoderThread.interrupt();
                        decoderThread.join();
                        decoderThread = null;
                    }
                    // After a decoder error only release is called, without stop first.
                    if (!isError) {
                        mCodec.stop();
                    }
                    mCodec.release();
                    // If any earlier step throws, the catch logs it and this reset is skipped, so
                    // mCodec stays set.
                    mCodec = null;
                    isError = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "top:" + e.toString());
                }
            }
            LogUtils.d(TAG, "SDL top end");
            // Hides the surface; it is made visible again only through MSG_SURFACEVIEW_ALPHA on
            // the next first frame.
            mSurfaceView.setAlpha(0f);
        }
    }

    /**
     * 视频帧入队等待解码
     *
     * @param data
     */
    @Override
    public void onFrame(byte[] data) {
        // First frame after start: reset the queue, build the codec from whatever SPS/PPS has
        // arrived, then, if a codec was made, start the decoder and ask the UI to show the surface.
        if (mCodec == null) {
            LogUtils.d(TAG, "onFrame, create codec.");
            // The queue is emptied or created before the codec exists, so no stale frame from an
            // earlier session reaches the new decoder.
            if (this.data != null) {
                this.data.clear();
            } else {
                this.data = new ConcurrentLinkedQueue<>();
            }
            createCodec();
            // If creating the decoder threw, mCodec is still null, so the next frame tries again.
            if (mCodec != null) {
                decoderThread = new DecoderThread();
                decoderThread.start();
                mHandler.sendEmptyMessage(MSG_SURFACEVIEW_ALPHA);
            }
        }

        // Frames are dropped when the decoder has failed or the queue is gone.
        if (!isError && this.data != null) {
            // Copies the frame behind a three-byte start code; for example a 100-byte frame
            // becomes 103 bytes.
            byte[] buffer = new byte[data.length + 3];
            buffer[0] = 0;
            buffer[1] = 0;
            buffer[2] = 1;
            System.arraycopy(data, 0, buffer, 3, data.length);
            this.data.add(buffer);
            LogUtils.d(TAG, "onFrame, add data frame.");
        } else {
            LogUtils.e(TAG, "onFrame, isError of Codec, or datalist is null.");
        }
    }

    /**
     * 获得SPS数据帧
     *
     * @param sps
     */
    @Override
    public void onSPSFrame(byte[] sps, int width, int height) {
        // Stored only for the next codec creation; a codec that is already running is not
        // reconfigured.
        this.width = width;
        this.height = height;
        // Only a height of exactly 720 sets the application's 720P flag; any other height clears
        // it.
        if (height == 720) {
            MyApplication.getInstance().setPreview720P(true);
        } else {
            MyApplication.getInstance().setPreview720P(false);
        }
        spsBuffer = new byte[sps.length + 3];
        spsBuffer[0] = 0;
        spsBuffer[1] = 0;
        spsBuffer[2] = 1;
        System.arraycopy(sps, 0, spsBuffer, 3, sps.length);
    }

    /**
     * 获得PPS数据帧
     *
     * @param pps
     */
    @Override
    public void onPPSFrame(byte[] pps) {

        ppsBuffer = new byte[pps.length + 3];
        ppsBuffer[0] = 0;
        ppsBuffer[1] = 0;
        ppsBuffer[2] = 1;
        System.arraycopy(pps, 0, ppsBuffer, 3, pps.length);
    }

    /**
     * 创建MediaCodec
     */
    private void createCodec() {
        try {
            LogUtils.d(TAG, "onFrame, width is " + width + ", height is " + height);
            // The decoder is assigned before configure, so if configure or start throws, mCodec
            // stays non-null.
            mCodec = MediaCodec.createDecoderByType("video/avc");
            MediaFormat mediaFormat;

            // The received sets are used only when an SPS has arrived; if the PPS is still null,
            // wrapping it throws and the catch below logs the error.
            if (spsBuffer != null) {
                mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(spsBuffer));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(ppsBuffer));

            } else {
                // Without received sets, the codec is configured at 1280 by 720 with the built-in
                // SPS and PPS.
                mediaFormat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(SPS));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(PPS));
            }
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, TIME_INTERNAL);
            // Decoded frames go straight to the SurfaceView's surface, so the output buffers are
            // never read.
            mCodec.configure(mediaFormat, mSurfaceView.getHolder().getSurface(), null, 0);
            mCodec.start();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "不支持硬编码_error:" + e.getMessage());
        }
    }

    @Override
    public void playResult(int result) {
        LogUtils.d(TAG, "playResult:" + result);
        // A result of 0 counts as success, and any other value counts as failure.
        mHandler.sendEmptyMessage(result == 0 ? MSG_PLAY_SUCCESS : MSG_PLAY_FAIL);
    }

    /**
     * 解码线程
     */
    private class DecoderThread extends Thread {
        // true from the start, so a stop that comes before run() begins is not undone by it
        private volatile boolean isRunning = true;

        public void stopThread() {
            isRunning = false;
        }

        @Override
        public void run() {
            // Each pass queues at most one input frame, drains all ready output, then sleeps 10
            // ms.
            while (isRunning) {
                try {
                    if (data != null && data.size() > 0) {
                        // The timeout of 0 returns at once with a negative index when no input
                        // buffer is free; the frame stays queued because poll runs only after a
                        // buffer is obtained.
                        int inputBufferIndex = mCodec.dequeueInputBuffer(0);
                        LogUtils.d(TAG, "decoderThread inputBufferIndex:" + inputBufferIndex);
                        if (inputBufferIndex >= 0) {
                            byte[] datas = data.poll();
                            ByteBuffer byteBuffer = mCodec.getInputBuffers()[inputBufferIndex];
                            byteBuffer.clear();
                            byteBuffer.put(datas, 0, datas.length);
                            // The timestamp is mCount times 30, so the first frames get 0, 30, 60
                            // and then 90.
                            mCodec.queueInputBuffer(inputBufferIndex, 0, datas.length, mCount * TIME_INTERNAL, 0);
                            mCount++;
                        } else {
                            LogUtils.e(TAG, "decoderThread inputBuffer full...");
                        }
                    }

                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputBufferIndex = mCodec.dequeueOutputBuffer(info, 0);
                    LogUtils.d(TAG, "decoderThread outputBufferIndex:" + outputBufferIndex);
                    while (outputBufferIndex >= 0) {
                        // Passing true renders each decoded buffer to the surface while releasing
                        // it; the inner loop keeps going until no output is ready.
                        mCodec.releaseOutputBuffer(outputBufferIndex, true);
                        outputBufferIndex = mCodec.dequeueOutputBuffer(info, 0);
                        LogUtils.d(TAG, "decoderThread outputBufferIndex:" + outputBufferIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "decoderThread exception:" + e.getMessage());
                    // The loop keeps running after an error, but onFrame now stops queueing
                    // frames, so the thread only drains the codec until previewStop.
                    isError = true;
                }

                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
