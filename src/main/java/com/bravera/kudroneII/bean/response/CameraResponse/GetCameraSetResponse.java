package com.bravera.kudroneII.bean.response.CameraResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Camera image settings as read back; shutter, iris and gain arrive as strings, the rest as ints.
 */
public class GetCameraSetResponse implements Serializable {

        public int brightness;// 亮度
        public int contrast;// 对比度
        public int colorsaturation;// 饱和度
        public int hue;// 色调
        public int sharpness;// 锐度
        public String shutter;// 快门
        public String iris;// 光圈
        public String gain;//增益
        public int exposurecompensation;//曝光补偿
        public int wdr;// 宽动态
        public int backlightcompensation;// 背光补偿
        public int freq;// 频率
        public int gammamode;// 伽马模式
        public String electronicshutterslow;// 慢速快门
        public String electronicshutterfast;// 快速快门
        public int denoise;// 降噪
        public int denoiseauto;// 自动降噪
        public int aemode;// 自动曝光模式
        public int awmode;// 自动白平衡模式
        public int afmode;// 自动聚焦模式
        /**
         * Gson maps these dotted JSON keys by the annotation, so the field name may change but the
         * annotation string must not.
         */
        @SerializedName("ircut.switchdelay")
        public int ircutSwitchdelay;// 切换延时
        @SerializedName("ircut.filter")
        public int ircutFilter;// IRCUT过滤器
        @SerializedName("ircut.sensitivity")
        public int ircutSensitivity;// 灵敏度
}
