/*
 * Health states a flight-control sensor can report, with decoding from the numeric code.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

public enum AwlinkSensorStatus {
    Normal,
    Exception,
    SelfChecking,
    BeCalibrated,
    Calibrating,
    NotExist;

    /**
     * Codes 0 to 5 follow declaration order; any other code, such as 9, returns Normal rather than
     * null.
     */
    public static AwlinkSensorStatus fromValue(int sensorStatus){
        switch (sensorStatus){
            case 0:
                return Normal;
            case 1:
                return Exception;
            case 2:
                return SelfChecking;
            case 3:
                return BeCalibrated;
            case 4:
                return Calibrating;
            case 5:
                return NotExist;
            default:
                return Normal;
        }
    }
}
