/*
 * Pool of ten 1024-byte heap ByteBuffers in a static blocking queue, filled once when the class
 * loads. getByteBufferOneK takes a buffer, blocking while the pool is empty, and clears it.
 * releaseByteBufferOneK clears the buffer, resets its limit to 1024 and returns it to the queue.
 * Callers must release each buffer they take, or later takers wait.
 */
package com.bravera.kudroneII.transplantM.controller;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class ByteBufferManager {

    public static int bufferCount_oneK = 10;
    public static int oneK = 1024;

    /**
     * 仓库
     */
    public static LinkedBlockingQueue<ByteBuffer> byteBufferQueue_oneK =
            new LinkedBlockingQueue<ByteBuffer>();

    static {
        for (int i = 0; i < bufferCount_oneK; i++) {
            try {
                byteBufferQueue_oneK.put(ByteBuffer.allocate(oneK));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static ByteBuffer getByteBufferOneK() {
        try {
            // take() waits until some buffer is released; if interrupted, the method returns null.
            ByteBuffer byteBuffer = byteBufferQueue_oneK.take();
            ((Buffer) byteBuffer).clear();
            return byteBuffer;
        } catch (InterruptedException e) {
            System.err.println("获取byteBuffer失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 释放 byteBuffer
     *
     * @param byteBuffer 返回的数据
     */
    public static void releaseByteBufferOneK(ByteBuffer byteBuffer) {
        try {
            ((Buffer) byteBuffer).clear();
            ((Buffer) byteBuffer).limit(oneK);
            // The queue is created without a capacity, so put does not block; releasing the same
            // buffer twice, or a foreign one, enlarges the pool.
            byteBufferQueue_oneK.put(byteBuffer);
        } catch (InterruptedException e) {
            System.err.println("释放byteBuffer失败");
            e.printStackTrace();
        }
    }
}
