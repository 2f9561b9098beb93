/*
 * Holds the app's fixed configuration as compile-time constants: connection settings for the
 * aircraft, relative paths for the account and social server API, CGI command strings sent to the
 * aircraft's camera, FTP folders, notification names, object-storage keys and per-series firmware
 * folders. Nothing here runs logic. Entries containing %s or %d are format strings, so they must
 * be passed through String.format with exactly as many arguments as they have placeholders. The
 * three series lists are kept in the same order and are meant to be read by matching index.
 */
package com.bravera.kudroneII.api;

import java.util.Arrays;
import java.util.List;

public class ApiUrlConstant {
    //====================================Hardware==========================================================================
    public static final String UAV_HTTP_USERNAME = "admin";
    public static final String UAV_HTTP_PASSWD   = "123456";
    public static final String UAV_IP_ADDRESS    = "192.168.100.1";
    public static final String UAV_NONE_IP_ADDRES = "0.0.0.0";
    /**
     * Remote UDP port on the aircraft; the local port below is a separate constant, so changing
     * one never moves the other.
     */
    public static final int UDP_SOCKET_SERVER_PORT   = 18871;
    public static final int UDP_SOCKET_LOCAL_PORT   = 18872;  //本地端口
    /**
     * TCP uses its own port, independent of both UDP ports above.
     */
    public static final int TCP_SOCKET_SERVER_PORT   = 8000;

    //====================================API URL==========================================================================
    public static final String API_URL_USER_REGISTER                        = "api/user/register";
    public static final String API_URL_USER_LOGIN                           = "api/user/login";
    public static final String API_URL_THIRDPART_LOGIN                      = "api/user/thirdpart/login";
    public static final String API_URL_USER_VERIFY_EMAIL_CODE               = "api/user/verify/email/code";
    public static final String API_URL_RESETPWD                             = "api/user/password/forget";
    public static final String API_URL_FORGOTPWD_NEW                        = "api/user/password/new/forget";
    public static final String API_URL_CHANGEPWD                            = "api/user/password/modify";
    public static final String API_URL_GET_USER_INFO                        = "api/user/usermes";


    /**
     * Unlike the entries above, this path has no "api/" prefix, so it resolves to a different
     * route on the same base.
     */
    public static final String API_URL_POST_LOGOUT                          = "user/logout";

    /**
     * Uses a "v1/" version prefix instead of "api/".
     */
    public static final String API_URL_GETADDRESSDATA                       = "v1/Basic/Citys";

    public static final String API_URL_SYSTEM_VERSIONS                      = "api/system/versions";
    /**
     * The same "system/versions" route as the line above, but without the "api/" prefix.
     */
    public static final String API_URL_POST_VERSIONS                        = "system/versions";

    public static final String API_URL_GET_FLIGHT_INFO                      = "api/fly/info";

    public static final String API_URL_UPLOAD_USERDEVICE                    = "api/upload/userdevice";       //上传设备信息

    public static final String API_URL_TAG_QUERY                            = "v1/tag/search";

    public static final String API_URL_ADDCOLLECTION                        = "v2/user/Collection";

    /**
     * Identical string to API_URL_ADDCOLLECTION, so adding and fetching can only be told apart by
     * the HTTP method the caller uses.
     */
    public static final String API_URL_GETCOLLECTION                        = "v2/user/Collection";

    public static final String API_URL_POST_SHARE                           = "share";

    public static final String API_URL_SHARE_MEDIA                          = "api/mediashare";
    public static final String API_URL_GET_ME_INFO                          = "api/me/info";

    /**
     * Needs one argument: String.format(API_URL_GET_REGION, "12") gives "api/area/getregion/12";
     * calling it without format leaves a literal "%s" in the path.
     */
    public static final String API_URL_GET_REGION                           = "api/area/getregion/%s";
    public static final String API_URL_GET_AREA                             = "api/area/getarea/%s";
    public static final String API_URL_GET_COUNTRY                          = "api/area/getcountry";

    /**
     * Needs two arguments, filled in order: formatting with "1" and "20" gives
     * "api/tutorials/list/1/20".
     */
    public static final String API_URL_GET_TUTORIALS_LIST                  = "api/tutorials/list/%s/%s";

    //====================================takePhoto==========================================================================
    public static final String API_URL_CAPTURE                              = "capture.cgi?action=capture";         //拍照指令

    //====================================record==========================================================================
    public static final String API_URL_RECORD_START                         = "record.cgi?action=start";           //开始录像
    public static final String API_URL_RECORD_STOP                          = "record.cgi?action=stop";            //停止录像
    /**
     * A plain size value, not a URL, even though it sits among the record commands.
     */
    public static final int ALBUM_FILE_SIZE_MIN                            = 1024;
    public static final String API_URL_RECORD_DELETE                        = "record.cgi?action=delete";          //删除文件

    //====================================camera==========================================================================
    public static final String API_URL_GET_TIMER_SET                        = "time.cgi?action=gettimeset";
    public static final String API_URL_CAMERA_PARAMETERS_GET                = "image.cgi?action=get";
    public static final String API_URL_CAMERA_PARAMETERS_SET                = "image.cgi?action=set";
    public static final String API_URL_CAPTURE_DELETE                       = "capture.cgi?action=delete";

    //====================================uav==========================================================================
    public static final String API_URL_END_TRANS                            = "ptzcom.cgi?action=stoptrans";
    /**
     * Both placeholders are %d, so the arguments must be integers:
     * String.format(API_URL_PTZCOM_WRITE_DATE, 2, 5) gives
     * "ptzcom.cgi?action=writedata&writelen=2&write=5", while passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String API_URL_PTZCOM_WRITE_DATE                   = "ptzcom.cgi?action=writedata&writelen=%d&write=%d";
    public static final String API_URL_START_TRANS                          = "ptzcom.cgi?action=starttrans";

    public static final String API_URL_UAV_STREAM_URI                       = "streamuri.cgi?action=get";

    public static final String API_URL_UAV_SD_CARD_GET                      = "sdcard.cgi?action=get";

    public static final String API_URL_UAV_RECORD_INFO                      = "record.cgi?action=search";          //查找录像文件

    public static final String API_URL_UAV_SD_CARD_FORMAT                   = "sdcard.cgi?action=format";             //格式化SD卡

    /**
     * Port 21 is the standard FTP control port.
     */
    public static final int FTP_SERVER_PORT                                 = 21;

    public static final String FTP_SERVER_USERNAME                          = "AW819";                       //FTP的帐号，密码，端口，写死的

    public static final String FTP_SERVER_PASSWORD                          = "1663819";

    /**
     * Remote folders start and end with "/", so a file name can be appended directly, as in
     * REMOTE_PHOTO_DIR + name.
     */
    public static final String REMOTE_PHOTO_DIR                             = "/photo/";

    public static final String REMOTE_VIDEO_DIR                             = "/video/";

    /**
     * Thumbnails live in a subfolder of REMOTE_VIDEO_DIR, so code that lists the video folder will
     * also see "thumb" as an entry.
     */
    public static final String REMOTE_VIDEO_THUMBNAIL_DIR                   = "/video/thumb/";                //缩略图路径

    public static final String API_URL_CAPTURE_SEARCH                        = "capture.cgi?action=search";


    //====================================Notification==========================================================================
    public static final String NOTIFICATION_NETWORK_WIFI_CHANGED          = "ADNotifactionNetWorkWIFI";   //网络连接变化
    public static final String NOTIFICATION_ADD_SYMBOL                     = "NotifactionAddSymbol"; //收到新的推送
    public static final String NOTIFICATION_SYNC_COMPELITION               = "ADNotifactionSyncCompelition";


    //====================================社交==========================================================================
    public static final String API_URL_SOCIAL_ADD_FRIEND                      = "api/sociality/addfriend";
    public static final String API_URL_SOCIAL_USER_SEARCH                     = "api/sociality/userserch";
    public static final String API_URL_SOCIAL_SEND_MESSAGE                    = "api/sociality/sendmessage";
    public static final String API_URL_SOCIAL_DELETE_MESSAGE                  = "api/sociality/deletemessage";
    public static final String API_URL_SOCIAL_REJECT_FRIEND                   = "api/sociality/rejectfriend";
    public static final String API_URL_SOCIAL_ADD_FRIENDS                     = "api/sociality/addfriendmes";
    public static final String API_URL_SOCIAL_GET_MESSAGELIST                 = "api/sociality/getmessagelist";
    public static final String API_URL_SOCIAL_GET_MESSAGE_BY_ID               = "api/sociality/getmessage/%s";
    /**
     * Takes two arguments, filled in order: formatting with "a" and "b" gives
     * "api/sociality/getfriends/a/b".
     */
    public static final String API_URL_SOCIAL_GET_FRIENDSLIST                 = "api/sociality/getfriends/%s/%s";
    public static final String API_URL_SOCIAL_DELETE_ALL_FRIEND               = "api/sociality/delallfriend";
    public static final String API_URL_SOCIAL_GET_FRIENDNUM                   = "api/sociality/friendnum";
    public static final String API_URL_SOCIAL_GET_MESSAGENUM                  = "api/sociality/messagenum";
    /**
     * Takes three arguments, filled in order into the three path segments.
     */
    public static final String API_URL_SOCIAL_GET_MESSAGE_CONVERSATION        = "api/sociality/getmestogether/%s/%s/%s";
    public static final String API_URL_SOCIAL_DELETE_FRIEND                   = "api/sociality/deletefriend";
    public static final String API_URL_SOCIAL_GET_NEAR_USER                   = "api/sociality/nearuser/%s/%s";
    public static final String API_URL_SOCIAL_GET_FRIENDORDER_INTASK          = "api/sociality/friendorder/%s/%s/%s";
    public static final String API_URL_SOCIAL_INVITECODE                      = "api/sociality/invitecode";
    public static final String API_URL_SOCIAL_INPUTINVITECODE                 = "api/sociality/inputinvitecode";
    public static final String API_URL_SOCIAL_DELETE_ALL_MESSAGE              = "api/sociality/delallmessage";
    public static final String API_URL_SHARE_REPORT                           = "api/share";
    /**
     * Ends with a trailing slash and has no placeholder, so callers append the next segment by
     * concatenation instead of String.format.
     */
    public static final String API_URL_TASK_LIST                              = "api/task/list/";
    /**
     * No "api/" prefix, unlike the social paths around it.
     */
    public static final String API_URL_GET_POINT                              = "integral/point";
    public static final String API_URL_GET_FLIGHT_SAFE_SETTING                = "api/setting/fly/safe";
    public static final String API_URL_POST_FLIGHT_SAFE_SETTING_GROFENCE      = "api/setting/fly/safe/geofence";
    public static final String API_URL_POST_FLIGHT_SAFE_SETTING_LOWPOWER      = "api/setting/fly/safe/low/power/protect";
    public static final String API_URL_POST_FLIGHT_SAFE_SETTING_RETURN_MODE   = "api/setting/fly/safe/return/mode";
    public static final String API_URL_POST_FLIGHT_SAFE_SETTING_ANTI_COLLISION= "api/setting/fly/safe/anti/collision";
    /**
     * Despite sitting in the social group, these time and channel entries are CGI commands for the
     * aircraft, like the camera section.
     */
    public static final String API_URL_SET_CAMERA_TIME                        = "time.cgi?action=settime";
    public static final String API_URL_GET_CAMERA_TIME                        = "time.cgi?action=getsystime";
    /**
     * The placeholder sits in the middle: formatting with "7" gives "api/task/7/finish".
     */
    public static final String API_URL_TASK_REPORT_FINISH                     = "api/task/%s/finish";
    public static final String API_URL_TUTORIAL_UPLOAD_FINISH_COUNTS          = "api/tutorial/finish/%s";
    public static final String API_URL_TUTORIAL_GET_FINISH_COUNTS             = "api/tutorial/finish/counts";
    public static final String API_URL_SET_CAMERA_FLIP                        = "channel.cgi?action=set";


    //====================================Aliyun==========================================================================
    public static final String ALBB_FC_FIRMWARE_OBJECT             = "flightControlFirmware/";
    public static final String ALBB_CB_IMAGE_OBJECT                = "cameraBoardImage/";

    public static final String ALBB_OSS_HOSTID_HTTP                = "http://oss-cn-hangzhou.aliyuncs.com";

    public static final String ALBB_OSS_BUCKET                     = "drone";

    public static final String ALBB_OSS_ACCESSKEY                  = "YOUR_OSS_ACCESS_KEY";

    public static final String ALBB_OSS_SECRETKEY                  = "YOUR_OSS_SECRET_KEY";

    /**
     * Two base URLs on different hosts for the same bucket; both end with "/", so an object key
     * from the constants below can be appended directly.
     */
    public static final String ALBB_OSS_PROCESS_COMMON_URL         = "http://drone.oss-cn-hangzhou.aliyuncs.com/";
    public static final String ALBB_OSS_PROCESS_ACC_URL            = "http://drone.img-cn-hangzhou.aliyuncs.com/";

    public static final String OSS_FIRWARE_ROOT_OBJECT             = "devFirmware/";
    /**
     * Keys are built by concatenation, so OSS_FV_OBJECT_9611 evaluates to
     * "devFirmware/flightControlBin/9611_FV/"; editing OSS_FIRWARE_ROOT_OBJECT moves every folder
     * derived from it.
     */
    public static final String OSS_FV_DIR_OBJECT                   = OSS_FIRWARE_ROOT_OBJECT + "flightControlBin/";
    public static final String OSS_FV_OBJECT_9611                  = OSS_FV_DIR_OBJECT + "9611_FV/";
    public static final String OSS_FV_OBJECT_9611S                 = OSS_FV_DIR_OBJECT + "9611S_FV/";
    public static final String OSS_FV_OBJECT_9611M                 = OSS_FV_DIR_OBJECT + "9611M_FV/";
    public static final String OSS_FV_OBJECT_9612                  = OSS_FV_DIR_OBJECT + "9612_FV/";

    /**
     * Arrays.asList returns a fixed-size list: add or remove throws UnsupportedOperationException,
     * but set succeeds and, because the field is public and static, changes the list for every
     * reader.
     */
    public static final List<String> FV_SERIES_OBJECT_LIST         = Arrays.asList(
            "9611_FV/",
            "9611S_FV/",
            "9611M_FV/",
            "9612_FV/"
    );
    /**
     * Same order as FV_SERIES_OBJECT_LIST and SERIES_LIST, so index 1 gives "9611S_CV/",
     * "9611S_FV/" and "9611S" together; adding a series means adding it at the same position in
     * all three lists.
     */
    public static final List<String> CV_SERIES_OBJECT_LIST         = Arrays.asList(
            "9611_CV/",
            "9611S_CV/",
            "9611M_CV/",
            "9612_CV/"
    );
    /**
     * Series names without the "_FV/" or "_CV/" suffix, in the same order as the two folder lists
     * above.
     */
    public static final List<String> SERIES_LIST                   = Arrays.asList(
            "9611",
            "9611S",
            "9611M",
            "9612"
    );

    /**
     * Ends in the same "cameraBoardImage/" as ALBB_CB_IMAGE_OBJECT but adds the "devFirmware/"
     * root, so the two point to different keys.
     */
    public static final String OSS_CV_DIR_OBJECT                   = OSS_FIRWARE_ROOT_OBJECT + "cameraBoardImage/";

    /**
     * Evaluates to "devFirmware/cameraBoardImage/9611_CV/".
     */
    public static final String OSS_CV_OBJECT_9611                  = OSS_CV_DIR_OBJECT + "9611_CV/";
    public static final String OSS_CV_OBJECT_9611S                 = OSS_CV_DIR_OBJECT + "9611S_CV/";
    public static final String OSS_CV_OBJECT_9611M                 = OSS_CV_DIR_OBJECT + "9611M_CV/";
    public static final String OSS_CV_OBJECT_9612                  = OSS_CV_DIR_OBJECT + "9612_CV/";
    //bin文件的名字
    public static final String FLY_CONTROL_BIN_DEFAULT_NAME        = "2st_fc.bin";
    //固件文件的名字
    public static final String CAMERA_BOARD_IMAGE_DEFAULT_NAME     = "full_img.fex";

    //====================================Share==========================================================================
    public static final String SOCIAL_PLATEFORM_WX_APP_ID                         = "YOUR_WX_APP_ID";
    public static final String SOCIAL_PLATEFORM_WX_APP_SECRET                     = "YOUR_WX_APP_SECRET";

}
