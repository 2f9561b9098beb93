/*
 * Fixed tuning values for the drone link: how often heartbeats and status queries are sent,
 * default hover heights, low-battery limits, lost-link counting, stick ranges, follow-me spacing
 * and the sensor-control angle. Every member is a static compile-time constant, so the class holds
 * no state and nothing here changes at run time.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

/**
 * The four stick channels (throttle, rudder, elevator, flaps) share one symmetric range of -1000
 * to 1000 with the default 0 at the centre, so a stick value is a signed offset from neutral; for
 * example 500 is halfway toward the maximum. The indoor and outdoor hover heights are the same,
 * 1.0.
 */
public class AwlinkConfigs {

    //发送心跳包的频率
    public static final int HEART_SEND_INTERVAL = 50;
    //获取基本信息频率
    public static final int RATE_OF_GET_BASIC_INFO = 10;
    //获取GPS信息频率
    public static final int RATE_OF_GET_GPS_INFO = 10;
    //获取传感器信息频率
    public static final int RATE_OF_GET_SENSOR_INFO = 10;
    //获取光流信息频率
    public static final int RATE_OF_GET_OPTICAL_FLOW_INFO = 10;
    //获取传感器状态频率
    public static final int RATE_OF_GET_SENSOR_CHECK_INFO = 10;
    //悬停时默认高度(室内)
    public static final float TAKE_OFF_HOVER_HEIGHT_INDOOR = 1.0f;
    //悬停时默认高度(室外)
    public static final float TAKE_OFF_HOVER_HEIGHT_OUTDOOR = 1.0f;
    //飞行控制板电池电量低(执行记录操作)
    public static final int CAPACITY_LOW_FOR_RECORD = 20;
    //飞行控制板电池电量低(执行飞行控制)
    public static final int CAPACITY_LOW_FOR_FLY = 20;
    //遥控器下次发送三轴控制数据的时间早于上次时间此时间间隔时报状态未知然后上次航线发送忽略掉
    public static final int PLAN_LOST_COUNT_TIME = 5;
    //遥控器接收下一数据丢失计数界限（达到一定数量后报丢失状态）
    public static final int PLAN_LOST_COUNT_INTERVAL = 1;
    //无航线时遥控器发送三轴控制数据速率（固定间隔）
    public static final int PLAN_LOST_HEART_RATE = 5;
    //遥感信息发送间隔
    public static final int REMOTE_SENSE_SEND_INTERVAL = 10;
    //摇杆红绿框中，绿色框所对应的最大值
    public static final int THROTTLE_MAX_VALUE = 1000;
    //摇杆红绿框中，绿色框所对应的最小值
    public static final int THROTTLE_MIN_VALUE = -1000;
    //摇杆默认值
    public static final int THROTTLE_DEFAULT_VALUE = 0;
    //摇杆红绿框中，绿色框所对应的最大值
    public static final int RUDDER_MAX_VALUE = 1000;
    //摇杆红绿框中，绿色框所对应的最小值
    public static final int RUDDER_MIN_VALUE = -1000;
    //摇杆默认值
    public static final int RUDDER_DEFAULT_VALUE = 0;
    //摇杆红绿框中，绿色框所对应的最大值
    public static final int ELEVATOR_MAX_VALUE = 1000;
    //摇杆红绿框中，绿色框所对应的最小值
    public static final int ELEVATOR_MIN_VALUE = -1000;
    //摇杆默认值
    public static final int ELEVATOR_DEFAULT_VALUE = 0;
    //摇杆红绿框中，绿色框所对应的最大值
    public static final int FLAPS_MAX_VALUE = 1000;
    //摇杆红绿框中，绿色框所对应的最小值
    public static final int FLAPS_MIN_VALUE = -1000;
    //摇杆默认值
    public static final int FLAPS_DEFAULT_VALUE = 0;
    //设置跟随模式时，与跟随物的位置精度
    public static final int FOLLOW_ME_POSITION_ACCURACY = 1;
    //设置跟随模式时，与跟随物的间隔范围
    public static final int FOLLOW_ME_FOLLOW_RANGE = 3;
    //传感器控制满角度（则为零）
    public static final int SENSOR_CONTROL_FULL_ANGLE = 45;
    //零位偏移默认值
    public static final float ZERO_OFFSET_DEFAULT_VALUE = 0;
}
