/*
 * Sends and receives UDP frames for the drone link over a single shared DatagramSocket, addressed
 * to the Wi-Fi router's IP on port 9696. startClient must run first: it creates the socket and
 * packets, then starts six looping tasks on a cached pool. Callers queue outgoing frames through
 * the put methods. Two send loops drain separate queues into one shared send packet, and the
 * receive loop decodes each datagram with AwlinkDecoder and hands the result to the registered
 * ReceiveHandle.
 */
package com.bravera.kudroneII.transplantM.controller;

import android.content.Context;

import com.bravera.kudroneII.transplantM.awlink.AwlinkDecoder;
import com.bravera.kudroneII.transplantM.common.utils.ConverterUtil;
import com.bravera.kudroneII.transplantM.util.WiFiUtil;
import com.bravera.kudroneII.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UdpControlClient {
    private static final String TAG = "UdpControlClient";

    /**
     * Shared by both send loops, which lock on it so one loop cannot swap in its bytes while the
     * other's send is in progress.
     */
    private static DatagramPacket sendDatagramPacket;

    /**
     * Reused for every receive; each datagram overwrites receiveData in place.
     */
    private static DatagramPacket receiveDatagramPacket;

    private static InetAddress addr;

    /**
     * Only the initial buffer; the first setData in a send loop replaces it.
     */
    private static   byte[] data1024 = new byte[1024];

    private static   byte[] receiveData = new byte[1024];

    /**
     * 缓存队列
     */
    public static LinkedBlockingQueue<byte[]> outBytesQueue = new LinkedBlockingQueue<>();

    public static LinkedBlockingQueue<byte[]> gpsBytesQueue = new LinkedBlockingQueue<>();


    /**
     * 数据接收回调
     */
    private static ReceiveHandle receviceHandle;

    private static final String hostName = "192.168.100.1";

    private static final int port = 6666;

    private static String URL = "192.168.100.1";

    public static InetSocketAddress serverUdpAddress;

    /**
     * Created without a local port, so the system picks an ephemeral one; replies must come back
     * to that port.
     */
    public static DatagramSocket datagramSocket;


    private static CalibrationThread calibrationThread;

    private static FlyControlThread flyControlThread;

    private static SendGpsInfoThread sendGpsInfoThread;

    private static UdpControlThread udpControlThread;

    private static UdpReceiveThread udpReceiveThread;

    private static UdpControlGPSThread udpControlGPSThread;

    //线程池
    public static ExecutorService threadPool;

    /**
     * Destination port for both packets; the router's IP comes from WiFiUtil at start.
     */
    private static final int PORT = 9696;

    /**
     * If the router IP cannot be resolved, only a log line is written and addr keeps its earlier
     * value. The socket and both packets are built before any loop is submitted because the loops
     * read these statics as soon as they run. A cached pool gives each long-running loop its own
     * thread.
     */
    public static void startClient(Context context, ReceiveHandle receviceHandle) {
        UdpControlClient.receviceHandle = receviceHandle;
        try {
            addr = InetAddress.getByName(WiFiUtil.getRouterIP(context));
        } catch (Exception e) {
            LogUtils.i(TAG, "###Exception");
        }
        try {
            datagramSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        sendDatagramPacket = new DatagramPacket(data1024, data1024.length, addr, PORT);
        receiveDatagramPacket = new DatagramPacket(receiveData, receiveData.length, addr, PORT);
        threadPool = Executors.newCachedThreadPool();

        calibrationThread = new CalibrationThread();
        flyControlThread = new FlyControlThread();
        sendGpsInfoThread = new SendGpsInfoThread();
        udpControlThread = new UdpControlThread();
        udpReceiveThread = new UdpReceiveThread();
        udpControlGPSThread = new UdpControlGPSThread();

        threadPool.submit(calibrationThread);
        threadPool.submit(flyControlThread);
        threadPool.submit(sendGpsInfoThread);
        threadPool.submit(udpControlThread);
        threadPool.submit(udpReceiveThread);
        threadPool.submit(udpControlGPSThread);

    }


    public static void putControlQueue(byte[] bytes) throws InterruptedException {
        outBytesQueue.put(bytes);
    }

    public static void putCalibrationQueue(byte[] bytes) throws InterruptedException {
        outBytesQueue.put(bytes);
    }

    public static void putGpsQueue(byte[] bytes) throws InterruptedException {
        gpsBytesQueue.put(bytes);
    }


    /**
     * isTag is checked only between frames, so a loop blocked in take() keeps waiting until one
     * more frame arrives after setTag(true).
     */
    public static class UdpControlThread extends Thread{

        private boolean isTag = false;


        private static final int PORT = 9696;

        public boolean isTag() {
            return isTag;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        @Override
        public void run() {
            byte[] outBytes;
            while (!isTag) {
                try {


                    // Blocks until a control or calibration frame is queued.
                    outBytes = outBytesQueue.take();
                    // setData also resets the packet length to outBytes.length, so each datagram
                    // carries exactly the queued bytes. The GPS loop shares the packet, hence the lock.
                    synchronized (sendDatagramPacket) {
                        sendDatagramPacket.setData(outBytes);
                        datagramSocket.send(sendDatagramPacket);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same send path as UdpControlThread, fed from gpsBytesQueue, and each sent frame is logged as
     * hex.
     */
    public static class UdpControlGPSThread extends Thread{
        private static final String TAG ="UdpControlGPSThread";
        private boolean isTag = false;
        public boolean isTag() {
            return isTag;
        }
        public void setTag(boolean tag) {
            isTag = tag;
        }
        @Override
        public void run() {
            byte[] outBytes;
            while (!isTag) {
                try {
                    outBytes = gpsBytesQueue.take();
                    synchronized (sendDatagramPacket) {
                        sendDatagramPacket.setData(outBytes);
                        datagramSocket.send(sendDatagramPacket);
                    }
                    LogUtils.d(TAG+" udp 发送数据：  16进制:"+ ConverterUtil.bytes2Hex(outBytes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class UdpReceiveThread extends Thread{
        private static final String TAG = "UdpReceiveThread";
        private boolean isTag = false;
        public boolean isTag() {
            return isTag;
        }
        public void setTag(boolean tag) {
            isTag = tag;
        }
        @Override
        public void run() {
            while (!isTag) {
                try {
                    // Blocks until a datagram arrives.
                    datagramSocket.receive(receiveDatagramPacket);
                }catch (IOException e){
                    e.printStackTrace();
                    // nothing new to decode; a closed socket ends the loop
                    if (datagramSocket.isClosed()) {
                        break;
                    }
                    continue;
                }
                // The whole 1024-byte buffer is passed, not just getLength() bytes, so bytes left
                // over from an earlier, longer datagram can follow the new one. The decoder has to
                // find the frame's end itself.
                Object message = AwlinkDecoder.getResponse(receiveDatagramPacket.getData());
                // Frames the decoder rejects are dropped, as are all frames while no handler is
                // set.
                if (message != null && receviceHandle != null) {
                    receviceHandle.process(message);
                }
            }
        }
    }

    /**
     * 数据接收处理接口，需要上层实现
     */
    public interface ReceiveHandle {
        /**
         * Runs on the receive thread, so a slow implementation delays reading the next datagram.
         */
        void process(Object message);
    }

    /**
     * The receive loop reads this static for each datagram, so a replacement handler takes effect
     * from the next one.
     */
    public static void setReceviceHandle(ReceiveHandle receviceHandle) {
        UdpControlClient.receviceHandle = receviceHandle;
    }
}
