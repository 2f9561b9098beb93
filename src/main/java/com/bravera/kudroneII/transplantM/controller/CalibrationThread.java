/*
 * Background loop that sends the shared static control message through
 * SocketChannelHelper.sendUdpCalibration every 20 ms, counting down a shared static send budget
 * until it reaches zero. With no message or no budget left, it polls every 100 ms, so a later
 * setTime starts sending again. setTag(true) ends the loop, and every instance shares the message
 * and the count.
 */
package com.bravera.kudroneII.transplantM.controller;

import com.bravera.kudroneII.transplantM.common.utils.SocketChannelHelper;
import com.bravera.kudroneII.utils.LogUtils;

/**
 * 校正视觉定位模式需要持续下发指令
 *
 */
    public class CalibrationThread extends Thread {
        private static byte[] ControlMsg;
        private static int time ;
        /**
         * volatile, so a setTag(true) from another thread is seen at the loop's next check.
         */
        private volatile boolean isTag = false;
        public static void setControlMsg(byte[] controlMsg) {
            ControlMsg = controlMsg;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        public static void setTime(int time) {
            CalibrationThread.time = time;
        }

        @Override
        public void run() {
            while (!isTag) {
                // Example: setTime(50) gives 50 sends at least 20 ms apart, about one second,
                // before the loop returns to idle polling.
                if (ControlMsg != null && !ControlMsg.equals("") && time > 0) {
                    try {
                        LogUtils.d("CalibrationThread", "setControlMsg:  ");
                        SocketChannelHelper.sendUdpCalibration(ControlMsg);
                        sleep(20);
                        time--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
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
