/*
 * Holds the tutorial's mask layouts in step order and finds the step after a given one.
 */
package com.bravera.kudroneII.activity.tutorial;

import com.bravera.kudroneII.R;

public class TutorialLayoutResConstant {

    /**
     * Array order is the step order that getNextLayoutID walks; its 22 entries run from the
     * connection mask to the record mask.
     */
    public static final int[] layoutRes = new int[]{
            R.layout.view_mask_3_connection,//监听原点连接状态
            R.layout.view_mask_4_flight_settings,//监听设置界面
            R.layout.view_mask_drone_sd_status,//存储卡检测
            R.layout.view_mask_6_wifi_signal,//监听wifi信号强度
            R.layout.view_mask_7_battery,//监听电池剩余量

            R.layout.view_mask_sensor_on,//打开传感器高度和周边感知开关
            R.layout.view_mask_sensor_off,//关闭传感器高度和周边感知开关
            R.layout.view_mask_rotate,//监听顺时针3圈 旋转
            R.layout.view_mask_emergency,//监听电源开关提示

            R.layout.view_mask_calibration,//监听手动校准三轴

            R.layout.view_mask_take_off_new,//监听take off操作按钮
            R.layout.view_mask_11_forward,//监听前进操作按钮
            R.layout.view_mask_12_backward,//监听后退操作按钮
            R.layout.view_mask_13_rightward,//监听右平移操作按钮
            R.layout.view_mask_14_leftward,//监听左平移操作按钮
            R.layout.view_mask_15_upward,//监听上升操作按钮
            R.layout.view_mask_16_downward,//监听下降操作按钮
            R.layout.view_mask_17_turn_right,//监听右旋操作按钮
            R.layout.view_mask_18_turn_left,//监听左旋操作按钮


            R.layout.view_mask_capture_review,//拍照和录像模式切换监听
            R.layout.view_mask_capture,//监听拍照操作按钮
            R.layout.view_mask_record//监听录像操作按钮

    };

    /**
     * Linear search for currentLayoutID: a match returns the next entry, while the last entry and
     * an id not in the array both return 0. For example, view_mask_3_connection gives
     * view_mask_4_flight_settings, and view_mask_record gives 0. Android resource ids are never 0,
     * so 0 can only mean there is no next step.
     */
    public static int getNextLayoutID(int currentLayoutID) {

        int size = layoutRes.length;
        for (int i = 0; i < size; i++) {
            if (currentLayoutID == layoutRes[i]) {
                if (i == size - 1) {
                    return 0;
                } else {
                    return layoutRes[i + 1];
                }
            }
        }
        return 0;
    }
}
