/*
 * Plain value holder for the camera settings and SD-card state parsed from one reply. Every field
 * has a setter, but only version, the free and total card sizes, and status have getters; toString
 * prints every field, including the Wi-Fi name and password. The two enums are compared by ordinal
 * against stored ints elsewhere, so their declaration order is part of the data format.
 */
package com.bravera.kudroneII.transplantM.model;

/**
 * Camera state from the SYS_PARAM_GET reply (see CmdResultParser). Plain fields, so Gson can
 * store and restore it. Card sizes are in MB.
 */
public class CameraInfo {

    //SD 卡状态，按序号与 M_CARD.online 比较
    public enum STS_SD {
        /**
         * Ordinal 0; moving this constant changes which stored status means card out.
         */
        STS_SD_PLUG_OUT,
        /**
         * Ordinal 1.
         */
        STS_SD_PLUG_IN
    }

    //充电状态，按序号与 M_BATTERY 比较
    public enum STS_BATTERY {
        /**
         * Ordinal 0; the order of these two constants is what gets compared, not their names.
         */
        STS_CHAGE_NO,
        /**
         * Ordinal 1.
         */
        STS_CHAGE_YSE
    }

    private String wifiName;
    private String wifiPassword;
    private boolean charge;
    /**
     * brightness, whiteBalance, flash, exposure and contrast are stored exactly as parsed; no
     * range is checked here.
     */
    private int brightness;
    private int whiteBalance;
    private int flash;
    private int exposure;
    private int contrast;
    private String version;
    /**
     * Free, used and total are set separately; nothing here keeps free plus used equal to total.
     */
    private int sdcardFreeSpace;
    private int sdcardUsedSpace;
    private int sdcardTotalSpace;
    //STS_SD 的序号
    private int status;

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSdcardFreeSpace() {
        return sdcardFreeSpace;
    }

    public void setSdcardFreeSpace(int sdcardFreeSpace) {
        this.sdcardFreeSpace = sdcardFreeSpace;
    }

    public void setSdcardUsedSpace(int sdcardUsedSpace) {
        this.sdcardUsedSpace = sdcardUsedSpace;
    }

    public int getSdcardTotalSpace() {
        return sdcardTotalSpace;
    }

    public void setSdcardTotalSpace(int sdcardTotalSpace) {
        this.sdcardTotalSpace = sdcardTotalSpace;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the field values directly, so an unset name, password or version prints as "null".
     */
    @Override
    public String toString() {
        return "CameraInfo{" +
                "wifiName=" + wifiName +
                ", wifiPassword=" + wifiPassword +
                ", charge=" + charge +
                ", brightness=" + brightness +
                ", whiteBalance=" + whiteBalance +
                ", flash=" + flash +
                ", exposure=" + exposure +
                ", contrast=" + contrast +
                ", version=" + version +
                ", sdcardFreeSpace=" + sdcardFreeSpace +
                ", sdcardUsedSpace=" + sdcardUsedSpace +
                ", sdcardTotalSpace=" + sdcardTotalSpace +
                ", status=" + status +
                '}';
    }
}
