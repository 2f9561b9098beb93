package com.bravera.kudroneII.transplantM.awlink.bean;

/**
 * Calibration progress (status item 0x04), 0..100 for each sensor.
 */
public class AwlinkSensorCheckInfo {
    //加速计
    private int acc;
    //磁力计
    private int mag;

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setMag(int mag) {
        this.mag = mag;
    }
}
