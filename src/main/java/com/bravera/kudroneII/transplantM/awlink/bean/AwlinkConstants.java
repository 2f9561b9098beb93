/*
 * Protocol codes for the drone link: one frame start byte, two ID bytes, five top-level item
 * numbers and the subitem numbers under each item.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

public class AwlinkConstants {
    /**
     * The byte cast is needed because the value does not fit a signed Java byte, so it is stored
     * as a negative byte; compare received bytes as bytes, not as ints.
     */
    public static final byte START_CODE = (byte) 0xFA;

    public static final byte ID_CODE_MAIN = (byte) 0x00;
    public static final byte ID_CODE_SLAVE = (byte) 0x01;

    /**
     * Item numbers run 0 to 4, and subitem numbering restarts at 0 under each item, so a subitem
     * value means nothing without its item; for example 1 is GPS status under ITEM_STATUS but the
     * protocol version under ITEM_SYSTEM.
     */
    public static final int ITEM_SYSTEM = 0;
    public static final int ITEM_STATUS = 1;
    public static final int ITEM_CONTROL = 2;
    public static final int ITEM_MISSION = 3;
    public static final int ITEM_PARAMETER = 4;

    public static final int SUBITEM_SYSTEM_RESPONSE = 0;
    public static final int SUBITEM_SYSTEM_AWLINK_VERSION = 1;
    public static final int SUBITEM_SYSTEM_AWPILOT_VERSION = 2;
    public static final int SUBITEM_SYSTEM_HEARTBIT = 3;

    //飞行器状态
    public static final int SUBITEM_STATUS_BASIC = 0;
    public static final int SUBITEM_STATUS_GPS = 1;
    public static final int SUBITEM_STATUS_OPTICAL_FLOW = 2;
    public static final int SUBITEM_STATUS_SENSOR = 3;
    public static final int SUBITEM_STATUS_SENSOR_CHECK = 4;

    public static final int SUBITEM_CONTROL_REMOTE_SENSE = 0;
    public static final int SUBITEM_CONTROL_STATUS_INFO = 1;
    public static final int SUBITEM_CONTROL_CHECK = 2;
    public static final int SUBITEM_CONTROL_MODE =3;
    public static final int SUBITEM_CONTROL_FOLLOW_ME = 4;
    public static final int SUBITEM_CONTROL_ZERO_OFFSET = 5;

    public static final int SUBITEM_MISSION_CLEAR = 0;
    public static final int SUBITEM_MISSION_GET = 1;
    public static final int SUBITEM_MISSION_NEW = 2;

    public static final int SUBITEM_PARAMETER_RESET = 0;
    public static final int SUBITEM_PARAMETER_GET = 1;
    public static final int SUBITEM_PARAMETER_NEW = 2;
    public static final int SUBITEM_PARAMETER_SAVE = 3;
}
