/*
 * Serializable holder of three int shooting settings, public and filled by callers.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

public class ShootingSettings implements Serializable {
    public int captureQuality;
    public int recordQuality;
    public int timeWatermark;

}
