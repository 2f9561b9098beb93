/*
 * Background loop that resends the latest static control message through
 * SocketChannelHelper.sendUdp about every 200 ms, polling every 100 ms while none is set.
 * setTag(true) ends the loop. The static send method instead makes a single sendUdpCalibration
 * call outside the loop.
 */
package com.bravera.kudroneII.transplantM.controller;

import com.bravera.kudroneII.transplantM.common.utils.SocketChannelHelper;
import com.bravera.kudroneII.utils.LogUtils;

/**
 * 持续给服务器发送控制指令
 */
public class FlyControlThread extends Thread {
    /**
     * Static, so setControlMsg changes what every running instance sends on its next pass.
     */
    private static byte[] ControlMsg;
    private boolean isTag = false;

    public static void setControlMsg(byte[] controlMsg) {
        ControlMsg = controlMsg;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    /**
     * 发送指令
     */
    public static void send(byte[] bytes) {
        try {
            SocketChannelHelper.sendUdpCalibration(bytes);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (!isTag) {
            if (ControlMsg != null && !ControlMsg.equals("")) {
                synchronized (FlyControlThread.class) {
                    try {
                        LogUtils.d("UdpControlClient", "setControlMsg:  ");
                        SocketChannelHelper.sendUdp(ControlMsg);
                        // Timed wait on the class monitor; a notify on FlyControlThread.class from
                        // another thread ends the 200 ms pause early, and the message is sent
                        // again.
                        FlyControlThread.class.wait(200);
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
