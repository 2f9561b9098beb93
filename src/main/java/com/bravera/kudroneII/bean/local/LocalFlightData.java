/*
 * Serializable record of one flight: duration, distance, start and stop times in milliseconds, and
 * the remote URL and local path of its GPS file. The partial constructors set only the fields they
 * take and leave the rest at 0 or null. setStartTimeMillis is the only setter besides the public
 * fields.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

public class LocalFlightData implements Serializable {
    public int flightTime; //飞行时长
    public int flightDistance; //飞行距离
    public long startTimeMillis; //起飞时间(ms)
    public long stopTimeMillis; //结束时间(ms)
    public String flightGPSFileUrl;
    public String localGPSFilePath; //本地gps文件路径

    public LocalFlightData() {
        // These zeroes match Java's defaults; both path fields stay null.
        this.flightTime = 0;
        this.flightDistance = 0;
        this.startTimeMillis = 0;
        this.stopTimeMillis = 0;
    }

    public LocalFlightData(int flightTime, int flightDistance, String flightGPSFileUrl, long startTimeMillis, long stopTimeMillis, String localGPSFilePath) {
        this.flightTime = flightTime;
        this.flightDistance = flightDistance;
        this.flightGPSFileUrl = flightGPSFileUrl;
        this.startTimeMillis = startTimeMillis;
        this.stopTimeMillis = stopTimeMillis;
        this.localGPSFilePath = localGPSFilePath;
    }

    public LocalFlightData(int flightTime, String localGPSFilePath) {
        // Distance, both times and the remote URL stay at 0 or null.
        this.flightTime = flightTime;
        this.localGPSFilePath = localGPSFilePath;
    }

    public LocalFlightData(long startTimeMillis, String localGPSFilePath) {
        this.startTimeMillis = startTimeMillis;
        this.localGPSFilePath = localGPSFilePath;
    }

    public LocalFlightData(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
}
