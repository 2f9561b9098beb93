/*
 * Background loop that sends the static GpsInfo bytes through SocketChannelHelper.sendGps about
 * every 200 ms until setTag(true) ends it. It polls every 100 ms while no data is set.
 */
package com.bravera.kudroneII.transplantM.controller;

import android.util.Log;

import com.bravera.kudroneII.transplantM.common.utils.SocketChannelHelper;

/**
 * GPS信息持续下发
 *
 */
public class SendGpsInfoThread extends Thread {
    /**
     * Public and static, so it can be replaced directly or through setGpsInfo, and all instances
     * read it.
     */
    public static byte[] GpsInfo;
    private boolean isTag = false;

    public static void setGpsInfo(byte[] gpsInfo) {
        GpsInfo = gpsInfo;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    @Override
    public void run() {
        while (!isTag) {
            if (GpsInfo != null && !GpsInfo.equals("")) {
                synchronized (SendGpsInfoThread.class) {
                    try {
                        Log.d("Gps", "SendGpsInfoThread:  ");
                        SocketChannelHelper.sendGps(GpsInfo);
                        // Timed wait on the class monitor; a notify on SendGpsInfoThread.class
                        // cuts the 200 ms pause short.
                        SendGpsInfoThread.class.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
