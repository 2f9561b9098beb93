/*
 * Mutable holder for one decoded basic-status record: attitude, velocity and position as float
 * arrays, plus status, mode, capacity, voltage and four flags. Every field has a setter, but only
 * position, mode, capacity and charge can be read back; the rest show up only in toString. The
 * array setters keep the array they are given rather than a copy, so a caller that reuses one
 * buffer for several frames changes what this object holds.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

import java.util.Arrays;

/**
 * Basic flight status (status item 0x00), filled by AwlinkDecoder in frame order.
 */
public class AwlinkBasicInfo {
    //姿态
    private float[] attitude;
    //速度
    private float[] velocity;
    //位置，[2] 为高度
    private float[] position;
    /**
     * Raw status value as decoded; it has no getter and appears only in toString.
     */
    private int status;
    //AwlinkFlyMode 的序号
    private int mode;
    //电量百分比
    private int capacity;
    private int voltage;
    private boolean temperature;
    //是否在充电
    private boolean charge;
    private boolean armed;

    /**
     * Stores the caller's array itself, so later writes to that array show up here.
     */
    public void setAttitude(float[] attitude) {
        this.attitude = attitude;
    }

    public void setVelocity(float[] velocity) {
        this.velocity = velocity;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record.
     */
    public float[] getPosition() {
        return position;
    }

    public void setPosition(float[] position) {
        this.position = position;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an array that was never set, so this is safe to log
        // before the first frame.
        return "AwlinkBasicInfo{" +
                "attitude=" + Arrays.toString(attitude) +
                ", velocity=" + Arrays.toString(velocity) +
                ", position=" + Arrays.toString(position) +
                ", status=" + status +
                ", mode=" + mode +
                ", capacity=" + capacity +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", charge=" + charge +
                ", armed=" + armed +
                '}';
    }
}
