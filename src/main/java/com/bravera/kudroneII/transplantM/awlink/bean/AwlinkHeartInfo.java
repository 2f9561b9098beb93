package com.bravera.kudroneII.transplantM.awlink.bean;

/**
 * Heartbeat counter echoed by the drone (system item 0x03).
 */
public class AwlinkHeartInfo {
    private int heart;

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
