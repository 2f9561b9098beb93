/*
 * Lists the flight modes and turns a numeric mode code into an enum constant or a display name.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

/**
 * 飞行模式
 */
public enum AwlinkFlyMode {
    Stabilize,
    althold,
    poshold,
    takeoff,
    land,
    followme,
    auto,
    circle,
    flip,
    RTL,
    STOP,
    LOCAL360;

    /**
     * Maps codes 0 to 11 to the constants in declaration order, so a valid code equals the
     * matching ordinal(); any other code, such as 12 or -1, returns null, so callers must check
     * the result before using it.
     */
    public static AwlinkFlyMode fromIntValue(int flyMode){
        switch (flyMode){
            case 0:
                return AwlinkFlyMode.Stabilize;
            case 1:
                return AwlinkFlyMode.althold;
            case 2:
                return AwlinkFlyMode.poshold;
            case 3:
                return AwlinkFlyMode.takeoff;
            case 4:
                return AwlinkFlyMode.land;
            case 5:
                return AwlinkFlyMode.followme;
            case 6:
                return AwlinkFlyMode.auto;
            case 7:
                return AwlinkFlyMode.circle;
            case 8:
                return AwlinkFlyMode.flip;
            case 9:
                return AwlinkFlyMode.RTL;
            case 10:
                return AwlinkFlyMode.STOP;
            case 11:
                return AwlinkFlyMode.LOCAL360;
            default:
                return null;
        }
    }
    /**
     * Uses the same 0 to 11 table as fromIntValue and returns each constant's exact spelling,
     * matching name(); unlike fromIntValue it never returns null and gives "unknown" for any other
     * code.
     */
    public static String getName(int flyMode){

        switch (flyMode){
            case 0:
                return "Stabilize";
            case 1:
                return "althold";
            case 2:
                return "poshold";
            case 3:
                return "takeoff";
            case 4:
                return "land";
            case 5:
                return "followme";
            case 6:
                return "auto";
            case 7:
                return "circle";
            case 8:
                return "flip";
            case 9:
                return "RTL";
            case 10:
                return "STOP";
            case 11:
                return "LOCAL360";
            default:
                return "unknown";
        }
    }
}
