package com.bravera.kudroneII.transplantM.util;

import android.content.Context;

import com.bravera.kudroneII.MyApplication;

public class WiFiUtil {

    /**
     * The drone's address on its own Wi-Fi: the drone-host setting.
     */
    public static String getRouterIP(Context context) {
        return MyApplication.getInstance().getDroneHost();
    }
}
