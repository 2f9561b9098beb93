/*
 * Carries three version strings, for the flight controller, its protocol and the optical-flow
 * module, set independently through setters.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

public class AwlinkVersionInfo {
    private String flyControlVersion;//飞控版本
    private String flyControlProtocalVersion;//飞控协议版本
    private String opticalFlowVersion;//光流版本

    public String getFlyControlVersion() {
        return flyControlVersion;
    }

    public void setFlyControlVersion(String flyControlVersion) {
        this.flyControlVersion = flyControlVersion;
    }

    public String getFlyControlProtocalVersion() {
        return flyControlProtocalVersion;
    }

    public void setFlyControlProtocalVersion(String flyControlProtocalVersion) {
        this.flyControlProtocalVersion = flyControlProtocalVersion;
    }

    public String getOpticalFlowVersion() {
        return opticalFlowVersion;
    }

    public void setOpticalFlowVersion(String opticalFlowVersion) {
        this.opticalFlowVersion = opticalFlowVersion;
    }

    /**
     * A field that was never set prints as null, because string concatenation turns a null
     * reference into that text.
     */
    @Override
    public String toString() {
        return "AwlinkVersionInfo{" +
                ", flyControlVersion=" + flyControlVersion +
                ", flyControlProtocalVersion=" + flyControlProtocalVersion +
                ", opticalFlowVersion=" + opticalFlowVersion +
                '}';
    }
}
