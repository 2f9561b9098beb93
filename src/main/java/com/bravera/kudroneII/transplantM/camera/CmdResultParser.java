package com.bravera.kudroneII.transplantM.camera;

import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdResultParser {
    private static final String TAG = "CmdResultParser";
    /**
     * Fills a CameraInfo from the reply's PARAM object. The nested objects PARAM, Wifi_Param and
     * M_CARD arrive as strings and are parsed a second time. A JSONException, or a nested object
     * that is missing, stops filling at that point, but the partly filled object is still returned,
     * so the remaining fields keep their defaults.
     */
    public static CameraInfo parseSystemParameters(JSONObject jsonObject){
        CameraInfo cameraInfo = new CameraInfo();
        try {
            JSONObject paramJson = new JSONObject(getString(jsonObject,"PARAM"));
            JSONObject wifiJson = new JSONObject(getString(paramJson,"Wifi_Param"));
            cameraInfo.setWifiName(getString(wifiJson,"ssid"));
            cameraInfo.setWifiPassword(getString(wifiJson,"pass_phrase"));
            // Charging is true only when M_BATTERY equals the ordinal of STS_CHAGE_YSE.
            cameraInfo.setCharge(getInt(paramJson,"M_BATTERY") == CameraInfo.STS_BATTERY.STS_CHAGE_YSE.ordinal());
            cameraInfo.setBrightness(getInt(paramJson,"M_BHT"));
            cameraInfo.setWhiteBalance(getInt(paramJson,"M_AWB"));
            cameraInfo.setFlash(getInt(paramJson,"M_LED_MODE"));
            cameraInfo.setExposure(getInt(paramJson,"M_AE"));
            cameraInfo.setContrast(getInt(paramJson,"M_CTS"));
            cameraInfo.setVersion(getString(paramJson,"FirmWare"));
            JSONObject cardJson = new JSONObject(getString(paramJson,"M_CARD"));
            int onlineStatus = getInt(cardJson,"online");
            if(onlineStatus == CameraInfo.STS_SD.STS_SD_PLUG_IN.ordinal()){
                cameraInfo.setSdcardFreeSpace(getInt(cardJson,"freeSpace"));
                cameraInfo.setSdcardUsedSpace(getInt(cardJson,"usedSpace"));
                cameraInfo.setSdcardTotalSpace(getInt(cardJson,"totalSpace"));
            }
            cameraInfo.setStatus(onlineStatus);

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG,cameraInfo.toString());
        return cameraInfo;
    }


    /**
     * Returns null for a missing key instead of throwing; the error is only logged.
     */
    private static String getString(JSONObject json, String key){
        String result = null;
        try {
            result = json.getString(key);
        } catch (JSONException e) {
            LogUtils.e(TAG,e.getMessage());
        }
        return result;
    }

    /**
     * The value is read as a string and then converted, so both 5 and "5" give 5. A missing key
     * gives 0.
     */
    private static int getInt(JSONObject json, String key){
        int result = 0;
        try {
            result = Integer.valueOf(json.getString(key));
        } catch (JSONException e) {
            LogUtils.e(TAG,e.getMessage());
        }
        return result;
    }
}
