/*
 * Holds one health state for each of six sensors, filled one by one through setters and printed by
 * toString.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

public class AwlinkSensorStatusInfo {
    //加速计
    private AwlinkSensorStatus acc;
    //陀螺仪
    private AwlinkSensorStatus gyro;
    //磁力计
    private AwlinkSensorStatus mag;
    //气压
    private AwlinkSensorStatus baro;
    //GPS
    private AwlinkSensorStatus gps;
    //光流
    private AwlinkSensorStatus flow;


    public AwlinkSensorStatus getAcc() {
        return acc;
    }

    public void setAcc(AwlinkSensorStatus acc) {
        this.acc = acc;
    }

    public AwlinkSensorStatus getGyro() {
        return gyro;
    }

    public void setGyro(AwlinkSensorStatus gyro) {
        this.gyro = gyro;
    }

    public AwlinkSensorStatus getMag() {
        return mag;
    }

    public void setMag(AwlinkSensorStatus mag) {
        this.mag = mag;
    }

    public AwlinkSensorStatus getBaro() {
        return baro;
    }

    public void setBaro(AwlinkSensorStatus baro) {
        this.baro = baro;
    }

    public AwlinkSensorStatus getGps() {
        return gps;
    }

    public void setGps(AwlinkSensorStatus gps) {
        this.gps = gps;
    }

    public AwlinkSensorStatus getFlow() {
        return flow;
    }

    public void setFlow(AwlinkSensorStatus flow) {
        this.flow = flow;
    }

    /**
     * Leaves every field null, so a getter returns null for any sensor not yet set and toString
     * prints that sensor as null.
     */
    public AwlinkSensorStatusInfo(){

    }
    /**
     * Output looks like AwlinkSensorStatusInfo{acc=Normal, gyro=Normal, ...}, using each enum
     * constant's name in field order.
     */
    @Override
    public String toString() {
        return "AwlinkSensorStatusInfo{" +
                "acc=" + acc +
                ", gyro=" + gyro +
                ", mag=" + mag +
                ", baro=" + baro +
                ", gps=" + gps +
                ", flow=" + flow +
                '}';
    }
}
