/*
 * Declares the constant sets for camera results, reports, Wi-Fi manager modes, file kinds, request
 * and confirm commands, and settings-menu choices, plus one small holder for card space figures.
 * There is no logic or shared state here, and every nested type is an enum except CARD_CAPCITY.
 * Each enum constant's ordinal() is its position counted from zero, so the order of lines is
 * itself data: adding, removing or moving a constant shifts the ordinal of every constant after
 * it. Most enums end in a MAX constant whose ordinal equals the count of real choices before it.
 */
package com.bravera.kudroneII.transplantM.contants;

/**
 * Config has no fields or methods of its own; it only groups the nested types, which are named
 * from outside as Config.SEQ_CMD and so on.
 */
public class Config {

    //result
    public enum CFM_RESULT {
        /**
         * Ordinals run from SUCCESS at 0 to MSG_RESPONSE_RESULT_NO_FILE at 8, and unlike most
         * enums here there is no trailing MAX constant.
         */
        SUCCESS,
        FAILED,
        TIMEOUT,
        BUSY,
        MSG_RESPONSE_RESULT_PARAM_ERROR,
        MSG_RESPONSE_RESULT_SD_LESS_SPACE,
        MSG_RESPONSE_RESULT_SD_FULL_SPACE,
        MSG_RESPONSE_RESULT_SD_IS_PLUG_OUT,
        MSG_RESPONSE_RESULT_NO_FILE
    }

    public enum REPORT {
        MSG_SDCARE,
        MSG_ELECTRICITY
    }


    //wifi manager camcorder or file manager
    public enum WIFI_MGR_STATE {
        WIFI_MGR_STATE_CAMCORDER,
        WIFI_MGR_STATE_FILE_MANAGE
    }

    //Pic or videos
    public enum FileType {
        FileTypePic,
        FileTypeVid
    }

    //card capacity
    public class CARD_CAPCITY {
        /**
         * CARD_CAPCITY is an inner class, not static, so an instance can only be made through an
         * enclosing Config instance; its int fields are package-private and start at 0, and
         * nothing here ties used plus free to total.
         */
        int m_freeSpace;
        int m_totalSpace;
        int m_usedSpace;
    }

    //request cmd
    public enum SEQ_CMD {
        /*index should not be changed*/
        CMD_REQ_SYS_PARAM_GET,
        /**
         * CMD_REQ_SYS_PARAM_GET above is ordinal 0 and this is 1; each later constant adds one, so
         * CMD_REQ_FIRMWARE_UPDATE ends up at 71.
         */
        CMD_REQ_STATE_SET,

        CMD_REQ_VID_ENC_PREVIEW_ON,
        CMD_REQ_VID_ENC_PREVIEW_OFF,
        CMD_REQ_VID_ENC_START,
        CMD_REQ_VID_ENC_STOP,
        CMD_REQ_VID_ENC_PAUSE,
        CMD_REQ_VID_ENC_RESUME,
        CMD_REQ_VID_ENC_DURATION_SET,
        CMD_REQ_VID_ENC_TIME_LAPSE_SET,
        CMD_REQ_VID_ENC_SLOW_SET,
        CMD_REQ_VID_ENC_CAPTURE,

        CMD_REQ_AUD_ENC_VOLUME_SET,

        CMD_REQ_VID_ENC_CAPTURE_TIMER_SHOT_SET,
        CMD_REQ_VID_ENC_CAPTURE_AUTO_SHOT_SET,
        CMD_REQ_VID_ENC_CAPTURE_SPORT_ORBIT_SHOT_SET,

        CMD_REQ_RESOLUTION_SET,
        CMD_REQ_AUTO_AWB_SET,
        CMD_REQ_AE_SET,
        CMD_REQ_AG_SET,
        CMD_REQ_HUE_SET,
        CMD_REQ_SATURATION_SET,
        CMD_REQ_BRIGHTNESS_SET,
        CMD_REQ_CONTRAST_SET,
        CMD_REQ_SHAPNESS_SET,
        CMD_REQ_ISO_SET,
        CMD_REQ_FLIP_SET,
        CMD_REQ_AUTO_FOCUS_SET,
        CMD_REQ_FRM_RATE_SET,
        CMD_REQ_DATE_TIME_SET,
        CMD_REQ_GSENSOR_SET,
        CMD_REQ_TIME_WATER_MARK_SET,
        CMD_REQ_LED_IND_SET,
        CMD_REQ_LIGHT_FREQ_SET,
        CMD_REQ_SCREEN_FLIP_SET,
        CMD_REQ_VEHICLE_MODE_SET,
        CMD_REQ_AUTO_PWR_OFF_SET,
        CMD_REQ_AUTO_SCREEN_SAVER_SET,
        CMD_REQ_FACTORY_RESTORE_SET,
        CMD_REQ_FIRMWARE_VERSION_GET,
        CMD_REQ_PWR_OFF,

        CMD_REQ_DISP_JPG_THUMB_LIST_DEC,
        CMD_REQ_DISP_JPG,

        CMD_REQ_DISP_VID_THUMB_LIST_DEC,
        CMD_REQ_VID_DEC_START,
        CMD_REQ_VID_DEC_STOP,
        CMD_REQ_VID_DEC_PAUSE,
        CMD_REQ_VID_DEC_RESUME,

        CMD_REQ_VID_DEC_SEEK,

        CMD_REQ_AUD_DEC_START,
        CMD_REQ_AUD_DEC_STOP,
        CMD_REQ_AUD_DEC_PAUSE,
        CMD_REQ_AUD_DEC_RESUME,
        CMD_REQ_AUD_DEC_VOLUME_SET,
        CMD_REQ_AUD_DEC_FF,
        CMD_REQ_AUD_DEC_FB,

        CMD_REQ_DEL_FILE,
        CMD_REQ_DEL_ALL_FILE,
        CMD_REQ_LOCK_FILE,
        CMD_REQ_LOCK_ALL_FILE,
        CMD_REQ_UNLOCK_FILE,
        CMD_REQ_UNLOCK_ALL_FILE,
        CMD_REQ_FORMAT,
        CMD_REQ_CARD_INFO_GET,

        CMD_REQ_MANUAL_LOCK,

        CMD_REQ_RECORDING_TIME_GET,
        CMD_REQ_PLAYING_TIME_GET,

        /**
         * CMD_REQ_NET_DISCONN at ordinal 67 has no partner in CFM_CMD, which has
         * CMD_CFM_SCREEN_SAVER_ON at 65 instead; the two lists differ at ordinals 65 to 67 and
         * line up again from NET_SSID, which is 68 in both.
         */
        CMD_REQ_NET_DISCONN,
        CMD_REQ_NET_SSID,
        CMD_REQ_NET_PASSWORD,

        CMD_REQ_ENC_CAPTURE_SET_NUM,

        CMD_REQ_FIRMWARE_UPDATE,


        //recv pos x y on camera
        CMD_CFM_X_Y_UPDATE,


        /**
         * CMD_REQ_MAX is ordinal 73, after CMD_CFM_X_Y_UPDATE at 72, so it is not the last
         * constant; the four after it take 74 to 78 and lie above it in any ordinal comparison.
         */
        CMD_REQ_MAX,

        /*index should not be changed*/
        CMD_IND_SD_STS_UPDATE,
        /**
         * The reserve names match their ordinals, 75 and 76, only because CMD_IND_SD_STS_UPDATE
         * takes 74; inserting any constant earlier breaks that match.
         */
        CMD_REQ_RESERVE_75,

        CMD_REQ_RESERVE_76,

        /**
         * These two are ordinals 77 and 78; the trailing comma after the last one is legal Java
         * and adds no constant.
         */
        CMD_REQ_TF_MEDIA_GET,
        CMD_REQ_TF_MEDIA_DELETE,
    }

    //confirm cmd
    public enum CFM_CMD {
        /** define for Response MSG_TYPE*/
        CMD_CFM_SYS_PARAM_GET,  //0
        CMD_CFM_STATE_SET,  //1
        CMD_CFM_VID_ENC_PREVIEW_ON,  //2
        /**
         * Up to CMD_CFM_MANUAL_LOCK at 64, each confirm constant has the same ordinal as the
         * SEQ_CMD constant with the same suffix, so CMD_CFM_VID_ENC_PREVIEW_OFF is 3 like
         * CMD_REQ_VID_ENC_PREVIEW_OFF.
         */
        CMD_CFM_VID_ENC_PREVIEW_OFF,
        CMD_CFM_VID_ENC_START, //4
        CMD_CFM_VID_ENC_STOP,   //5
        CMD_CFM_VID_ENC_PAUSE,
        CMD_CFM_VID_ENC_RESUME,

        CMD_CFM_VID_ENC_DURATION_SET,
        CMD_CFM_VID_ENC_TIME_LAPSE_SET,
        CMD_CFM_VID_ENC_SLOW_SET,
        CMD_CFM_VID_ENC_CAPTURE,

        CMD_CFM_AUD_ENC_VOLUME_SET,

        CMD_CFM_VID_ENC_CAPTURE_TIMER_SHOT_SET,
        CMD_CFM_VID_ENC_CAPTURE_AUTO_SHOT_SET,
        CMD_CFM_VID_ENC_CAPTURE_SPORT_ORBIT_SHOT_SET,

        CMD_CFM_RESOLUTION_SET,
        CMD_CFM_AUTO_AWB_SET,
        CMD_CFM_AE_SET,
        CMD_CFM_AG_SET,
        CMD_CFM_HUE_SET,
        CMD_CFM_SATURATION_SET,
        CMD_CFM_BRIGHTNESS_SET,
        CMD_CFM_CONTRAST_SET,
        CMD_CFM_SHAPNESS_SET,
        CMD_CFM_ISO_SET,
        CMD_CFM_FLIP_SET,
        CMD_CFM_AUTO_FOCUS_SET,
        CMD_CFM_FRM_RATE_SET,
        CMD_CFM_DATE_TIME_SET,
        CMD_CFM_GSENSOR_SET,
        CMD_CFM_TIME_WATER_MARK_SET,
        CMD_CFM_LED_IND_SET,
        CMD_CFM_LIGHT_FREQ_SET,
        CMD_CFM_SCREEN_FLIP_SET,
        CMD_CFM_VEHICLE_MODE_SET,
        CMD_CFM_AUTO_PWR_OFF_SET,
        CMD_CFM_AUTO_SCREEN_SAVER_SET,
        CMD_CFM_FACTORY_RESTORE_SET,
        CMD_CFM_FIRMWARE_VERSION_GET,
        CMD_CFM_PWR_OFF,

        CMD_CFM_DISP_JPG_THUMB_LIST_DEC,
        CMD_CFM_DISP_JPG,

        CMD_CFM_DISP_VID_THUMB_LIST_DEC,
        CMD_CFM_VID_DEC_START,
        CMD_CFM_VID_DEC_STOP,
        CMD_CFM_VID_DEC_PAUSE,
        CMD_CFM_VID_DEC_RESUME,
        CMD_CFM_VID_DEC_SEEK,
        CMD_CFM_AUD_DEC_START,
        CMD_CFM_AUD_DEC_STOP,
        CMD_CFM_AUD_DEC_PAUSE,
        CMD_CFM_AUD_DEC_RESUME,
        CMD_CFM_AUD_DEC_VOLUME_SET,
        CMD_CFM_AUD_DEC_FF,
        CMD_CFM_AUD_DEC_FB,

        CMD_CFM_DEL_FILE,
        CMD_CFM_DEL_ALL_FILE,
        CMD_CFM_LOCK_FILE,
        CMD_CFM_LOCK_ALL_FILE,
        CMD_CFM_UNLOCK_FILE,
        CMD_CFM_UNLOCK_ALL_FILE,
        CMD_CFM_FORMAT,
        CMD_CFM_CARD_INFO_GET,

        CMD_CFM_MANUAL_LOCK,
        /**
         * CMD_CFM_SCREEN_SAVER_ON, ordinal 65, has no request partner, so the two confirms after
         * it sit one above their request names, for example CMD_CFM_RECORDING_TIME_GET is 66
         * against 65.
         */
        CMD_CFM_SCREEN_SAVER_ON,

        CMD_CFM_RECORDING_TIME_GET,
        CMD_CFM_PLAYING_TIME_GET,

        CMD_CFM_NET_SSID,
        CMD_CFM_NET_PASSWORD,

        CMD_CFM_ENC_CAPTURE_SET_NUM,
        /**
         * CMD_CFM_MAX is 71, two below CMD_REQ_MAX, and the three indication constants after it
         * take 72 to 74; CMD_IND_SD_STS_UPDATE is 72 here but 74 in SEQ_CMD, so that shared name
         * does not share an ordinal.
         */
        CMD_CFM_MAX,

        CMD_IND_SD_STS_UPDATE,
        CMD_IND_CARD_NEED_FORMAT,

        CMD_IND_COLLISION_LOCK,
    }

    //WIFI on or off
    public enum STS_WIFI {
        /**
         * OFF is 0 and ON is 1, so the ordinal reads as a 0/1 flag, and STS_WIFI_MAX at 2 counts
         * the two states.
         */
        STS_WIFI_OFF,
        STS_WIFI_ON,
        STS_WIFI_MAX
    }

    //WATER MARK
    public enum DATE_TIME_WATER_MARK {
        /**
         * Same 0/1 layout as STS_WIFI: NO is 0, YES is 1, MAX is 2.
         */
        DATE_TIME_WATER_MARK_NO,
        DATE_TIME_WATER_MARK_YES,
        DATE_TIME_WATER_MARK_MAX
    }


    //IMAGE FLIP
    public enum IMAGE_FLIP_MODE {
        IMAGE_FLIP_MODE_OFF,
        IMAGE_FLIP_MODE_ON,

        /**
         * Its ordinal 2 is the number of modes before it.
         */
        IMAGE_FLIP_MODE_MAX
    }

    public enum MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX {
        /**
         * The four resolutions take ordinals 0 to 3 in this order, and the MAX constant at 4 is
         * the item count.
         */
        MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX_720P_30FPS,
        MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX_XGA_30FPS,
        MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX_VGA_60FPS,//idx2
        MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX_QVGA_120FPS,//idx3

        MENU_LIST_VID_REC_RESOLUTION_SET_ITEM_IDX_MAX,
    }


    //MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX
    public enum MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX {
        /**
         * The 10, 30 and 60 second items take ordinals 0, 1 and 2, and MAX is 3.
         */
        MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX_10_SEC,
        MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX_30_SEC,
        MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX_60_SEC,

        MENU_LIST_VID_REC_DURATION_SET_ITEM_IDX_MAX,
    }


    /**
     * CapturePixelSet
     */
    public enum MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX {
        /**
         * 2M to 12M are ordinals 0 to 3; this enum ends in ID_MAX rather than MAX, still with
         * ordinal 4.
         */
        MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX_2M,

        MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX_5M,

        MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX_8M,

        MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX_12M,

        MENU_LIST_CAPTURE_PIXEL_SET_ITEM_IDX_ID_MAX,
    }


    public enum MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX {
        /**
         * OFF takes ordinal 0, so the intervals run from 1 for one second to 6 for sixty seconds,
         * and MAX is 7.
         */
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_OFF,

        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_1_SEC,
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_2_SEC,
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_5_SEC,
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_10_SEC,
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_30_SEC,
        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_60_SEC,

        MENU_LIST_VID_REC_TIME_LAPSE_SET_ITEM_IDX_MAX,

    }


    public enum MENU_LIST_VID_REC_SLOW_SET_ITEM_IDX {
        /**
         * VGA_60FPS is 2 and QVGA_120FPS is 3 in the resolution enum, but one lower here because
         * OFF comes first, so the two enums' ordinals are not interchangeable; MAX is 3.
         */
        MENU_LIST_VID_REC_SLOW_SET_ITEM_IDX_OFF,

        MENU_LIST_VID_REC_SLOW_SET_ITEM_IDX_VGA_60FPS,  //idx 1

        MENU_LIST_VID_REC_SLOW_SET_ITEM_IDX_QVGA_120FPS,       //idx 2

        MENU_LIST_VID_REC_SLOW_SET_ITEM_IDX_MAX,

    }


    public enum MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX {
        /**
         * OFF is 0, then 3, 5 and 10 times take 1 to 3, and ID_MAX is 4.
         */
        MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX_OFF,
        MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX_3_TIMES,

        MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX_5_TIMES,
        MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX_10_TIMES,

        MENU_LIST_CAPTURE_SPORT_ORBIT_SET_ITEM_IDX_ID_MAX
    }


    public enum MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX {
        /**
         * OFF is 0 and the six intervals from 3 to 60 seconds take 1 to 6, so ID_MAX is 7; there
         * is no 5-second item, unlike the timer list below.
         */
        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_OFF,

        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_3_SEC,

        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_10_SEC,
        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_15_SEC,
        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_20_SEC,
        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_30_SEC,
        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_60_SEC,

        MENU_LIST_CAPTURE_AUTO_SET_ITEM_IDX_ID_MAX,
    }


    public enum MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX {

        /**
         * OFF plus four delays gives ID_MAX an ordinal of 5.
         */
        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_OFF,
        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_3_SEC,
        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_5_SEC,//idx2
        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_10_SEC,//idx3
        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_20_SEC,//idx4

        MENU_LIST_CAPTURE_TIMER_SET_ITEM_IDX_ID_MAX,

    }


    public enum MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX {
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_AUTO,  //idx0
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_SUNNY,         //idx1
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_OVERCAST, //idx2
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_DAYNIGHT, //idx3
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_INCANDESCENCE, //idx4
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_FLUORESCENCE, //idx5

        /**
         * Six items precede this, so its ordinal is 6.
         */
        MENU_LIST_SYS_SET_WHITE_BALANCE_ITEM_IDX_MAX,
    }


    public enum MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX {
        /**
         * Positive offsets come first, so ordinal equals 3 minus the offset: POSITIVE_3 is 0, the
         * 0 item is 3, NEGATIVE_3 is 6 and MAX is 7.
         */
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_POSITIVE_3,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_POSITIVE_2,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_POSITIVE_1,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_0,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_NEGATIVE_1,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_NEGATIVE_2,
        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_NEGATIVE_3,

        MENU_LIST_SYS_SET_EXPOSURE_ITEM_IDX_MAX,
    }


    public enum MENU_LIST_SYS_SET_LIGHT_FREQ_ITEM_IDX {
        MENU_LIST_SYS_SET_LIGHT_FREQ_ITEM_IDX_AUTO,        //idx0
        MENU_LIST_SYS_SET_LIGHT_FREQ_ITEM_IDX_50_HZ,        //idx1
        MENU_LIST_SYS_SET_LIGHT_FREQ_ITEM_IDX_60_HZ,         //idx2

        /**
         * Three items precede this, so its ordinal is 3.
         */
        MENU_LIST_SYS_SET_LIGHT_FREQ_ITEM_IDX_MAX,
    }


    public enum MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX {
        /**
         * Unlike most option lists here, OFF comes last at ordinal 3, so ordinal 0 means one
         * minute rather than off; MAX is 4.
         */
        MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX_1_MININUTE,               //idx0
        MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX_3_MININUTE,               //idx1
        MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX_5_MININUTE,         //idx2
        MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX_OFF,                   //idx3

        MENU_LIST_SYS_SET_AUTO_PWR_OFF_ITEM_IDX_MAX,
    }


    public enum MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX {
        /**
         * Same layout as the power-off list: 10, 20 and 30 seconds are 0 to 2, OFF is 3 and MAX is
         * 4.
         */
        MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX_10_SEC,
        MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX_20_SEC,
        MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX_30_SEC,
        MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX_OFF,

        MENU_LIST_SYS_SET_AUTO_SCREEN_SAVER_ITEM_IDX_MAX,
    }
}
