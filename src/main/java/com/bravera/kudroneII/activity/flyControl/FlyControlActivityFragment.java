/*
 * Runs a drone's live flight screen. The two on-screen sticks, or the phone's accelerometer when
 * sensor control is on, write roll, pitch, yaw and height speed into shared fields, and
 * remoteSenseThread sends those to Controller every 10 ms while the drone is connected and not
 * aground. Drone data enters through receiveHandle (basic info, sensor, version and check replies)
 * and upData (camera command replies); both post to TachHandler, which applies status, battery,
 * mode, recording, capture and calibration changes on the main thread. Photo and video commands go
 * over tachControl on short threads while Live555Handler captures locally, and the phone
 * microphone is recorded alongside the video and merged into it afterwards. A local connectivity
 * broadcast flips wifiIsConnectedToDrone, which either re-attaches the link and restarts the info
 * requests or stops the preview, recording and sensor control and starts a reconnect reminder.
 */
package com.bravera.kudroneII.activity.flyControl;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allwinner.mr100.jni.Live555Handler;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RockerView;
import com.gcssloop.widget.RockerViewRight;
import com.google.gson.Gson;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.BackHandledFragment;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.bean.local.LocalFlightData;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkBasicInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkCheckMode;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkConstants;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkFlyMode;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkResponseInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkSensorCheckInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkSensorStatusInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkStatus;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkVersionInfo;
import com.bravera.kudroneII.transplantM.camera.CmdResultParser;
import com.bravera.kudroneII.transplantM.camera.PreviewHelper;
import com.bravera.kudroneII.transplantM.common.fragments.NotificationProgressFragment;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.transplantM.controller.Controller;
import com.bravera.kudroneII.transplantM.controller.UdpControlClient;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.transplantM.util.JsonUtil;
import com.bravera.kudroneII.transplantM.util.MediaUtil;
import com.bravera.kudroneII.transplantM.util.SystemUtil;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.CircleImageView;
import com.bravera.kudroneII.widget.MagicTextView;
import com.bravera.kudroneII.widget.ScrollForeverTextView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Implements ClientController so that tachControl can hand camera command replies to upData. The
 * three static Handler subclasses hold this fragment only through a WeakReference and drop their
 * messages once it is gone or being removed.
 */
public class FlyControlActivityFragment extends BackHandledFragment implements ClientController {
    private static final String TAG = FlyControlActivityFragment.class.getSimpleName();

    public static FlyControlActivityFragment newInstance() {
        return new FlyControlActivityFragment();
    }

    public static boolean isTakedOff = false;
    //click time
    private static final int CAMERA_TOUCH_TIME = 1500;
    private static final int LAYOUT_TOUCH_TIME = 5000;

    public static final int UPDATE_RECORD_TIME = 16;
    public static final int CHANGE_IMAGE = 8;

    public static final int SET_VIEW_VISIBLE = 9;
    public static final int SET_VIEW_GONE = 53;

    public static final int FLICK_DURATION_L = 1000;
    public static final int FLICK_DURATION_M = 500;
    public static final int FLICK_DURATION_S = 300;

    public static final int VIBRATE_TIME_L = 200;
    public static final int VIBRATE_TIME_M = 100;
    public static final int VIBRATE_TIME_S = 80;

    /**
     * Action codes for takeDroneFlyActionWithConfirmDialog. Only take-off and land have a case
     * there, so any other value shows the dialog with its layout's default text, and releasing the
     * slider then only closes it.
     */
    private static final int DRONE_TAKE_OFF = 1;
    private static final int DRONE_LAND = 2;
    private static final int DRONE_HOVER = 3;
    private static final int DRONE_GO_DOWN = 4;
    private static final int DRONE_RISE = 5;

    private static final int LOCK_CONTROL = 57;
    private static final int NEED_TO_CHECK = 56;
    /**
     * Message code handled by UIHandler, where it is the only case; the long press on the
     * emergency button posts it.
     */
    public static final int OPT_EMERGENCY_STOP = 1;

    private static final int SHOW_LOSE_DIALOG = 55;

    private static final int UPDATE_TEXT_VIEW = 20;
    private static final int UPDATE_BATTERY_POWER = 19;

    /**
     * Dialog kinds stored with currentShowDialog so that closeCurrentShowDialog can close only a
     * dialog of one kind. DIALOG_ANY closes whatever is tracked, and DIALOG_INIT marks that
     * nothing is tracked.
     */
    public static final int DIALOG_INIT = 0;
    public static final int DIALOG_LOW_POWER = 1;
    public static final int DIALOG_LOW_WIFI = 2;
    public static final int DIALOG_LOW_GPS = 3;
    public static final int DIALOG_CALIBRATION = 4;

    public static final int DIALOG_TEMPERATURE = 5;

    public static final int DIALOG_CONNECTION_EXCEPTION = 6;
    public static final int DIALOG_MISSION = 7;

    public static final int DIALOG_ANY = 8;

    public static final int BACKGROUND_RESTORE = 35;
    public static final int SET_BACKGROUND_BLACK = 34;

    /**
     * Values 1 and 2 also serve as the two choices of each flight setting, and all four name the
     * tab that is open in the settings popup. For example, a speed setting of
     * SETTINGS_MODE_CONTROL keeps full stick output, while SETTINGS_MODE_SPEED halves roll and
     * pitch.
     */
    private static final int SETTINGS_MODE_CONTROL = 1;
    private static final int SETTINGS_MODE_SPEED = 2;
    private static final int SETTINGS_MODE_FLIGHT = 3;
    private static final int SETTINGS_MODE_JOYSTICK = 4;

    /**
     * Album file kinds; each captured picture is added to screenshotList as FILE_TYPE_SCREENSHOT.
     */
    public static final int FILE_TYPE_THUMBNAIL = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_PHOTO = 3;
    public static final int FILE_TYPE_SCREENSHOT = 4;

    public static final int CHANGE_CHARGING = 64;

    public static final int CALL_WEB_VIEW = 65;
    public static final int FACEBOOK_LOGIN = 66;

    private static final int IMAGE_CAMERA = 0x01;
    private static final int IMAGE_RECORD = 0x02;
    private static final int IMAGE_SURROUND = 0x03;

    private static final int MSG_STOP_RECORD = 48;

    /**
     * Battery percentages. Below 20 blocks photos, and below 30 blocks recording and take-off. At
     * 30 or less the battery icon starts flashing and a recording is stopped; the flashing ends
     * only at 35 or more, so levels from 31 to 34 keep whichever state they had.
     */
    public static final int POWER_THRESHOLD_20 = 20;
    public static final int POWER_THRESHOLD_30 = 30;
    public static final int POWER_THRESHOLD_35 = 35;

    /**
     * currentFlightMode follows the drone's reported fly mode: MODE_ROTATE while it reports
     * LOCAL360, and MODE_INIT otherwise. Rotation and sensor control can both be started only in
     * MODE_INIT.
     */
    public static final int MODE_INIT = 0;
    public static final int MODE_ROTATE = 1;

    /**
     * Cleared before getBasicInfoThread is submitted, and set by receiveHandle when an
     * AwlinkBasicInfo arrives, which ends that loop. getDeviceInfo9611M reads it to decide whether
     * the loop needs to be submitted again.
     */
    private boolean isReceiveBasicInfo = false;

    /**
     * Posted by the command-sending threads to report only whether the send itself worked. The
     * drone's actual answer comes later through upData.
     */
    private static final int MSG_CONNECT_SUCCESS = 0;//连接成功
    private static final int MSG_CONNECT_FAIL = 1;//连接失败
    protected static final int MSG_PLAY_STOP_PREVIEW = 3;//预览停止

    //接收端口的信息
    private static final int MSG_RECEIVE_INFO_E = 85;
    private static final int MSG_RECEIVE_INFO_U = 86;
    private static final int MSG_RECEIVE_INFO_W = 87;

    //消息
    private static final int MSG_BACEPRESSED = 99;
    private static final int MSG_CAMERA_TOUCH = 70;
    private static final int SET_IMAGE_CHANGE = 69;
    private static final int MSG_LAYOUT_TOUCH = 71;
    private static final int DELAY_UPDATE_UI = 68;
    private static final int MSG_CMD_CFM_X_Y_UPDATE = 49;
    private static final int MSG_CMD_CFM_X_Y_UPDATE_FAIL = 50;

    //时间
    private static final int MSG_CMD_REQ_DATE_TIME_SET = 51;
    private static final int MSG_CMD_REQ_DATE_TIME_SET_FAIL = 52;

    //内存卡信息
    private static final int MSG_CMD_IND_SD_STS_UPDATE = 54;

    //分享消息
    private static final int MSG_SHARE_SUCCESS = 81;
    private static final int MSG_SHARE_FAIL = 82;

    //切换灯的模式
    protected static final int MSG_CMD_REQ_LED_IND_SET = 23;
    protected static final int MSG_CMD_REQ_LED_IND_SET_FAIL = 24;

    protected static final int MSG_CMD_REQ_SYS_PARAM_GET = 21;
    protected static final int MSG_CMD_REQ_SYS_PARAM_GET_FAIL = 22;

    protected static final int MSG_CMD_REQ_VID_ENC_PREVIEW_ON = 4;
    protected static final int MSG_CMD_REQ_VID_ENC_PREVIEW_ON_FAIL = 5;
    protected static final int MSG_CMD_REQ_VID_ENC_PREVIEW_OFF = 6;
    protected static final int MSG_CMD_REQ_VID_ENC_PREVIEW_OFF_FAIL = 7;
    protected static final int MSG_CMD_REQ_VID_ENC_STOP = 38;
    protected static final int MSG_CMD_REQ_VID_ENC_STOP_FAIL = 39;
    protected static final int MSG_CMD_REQ_VID_ENC_START_FAIL = 37;

    public static final int MSG_IMAGE_ENABLE = 88;
    private static final int SHOW_TOAST = 40;

    //分享
    protected static final int MSG_GOOGLEPLUS_MAY_SHARE = 89;
    protected static final int MSG_GOOGLEPLUS_SHARE_DEFEATED = 96;
    protected static final int MSG_SHARE_COUNTDOWN = 97;
    protected static final int MSG_POWER_DRIVEN_STOP = 98;

    protected static final int MSG_TCP_FAIL_RECEIVE = 0x019;
    protected static final int MSG_CMD_REQ_VID_ENC_START = 36;
    protected static final int MSG_CMD_REQ_VID_ENC_CAPTURE = 33;
    private static final int MSG_CMD_REQ_ENC_CAPTURE_SET_NUM = 73;
    private static final int MSG_CMD_REQ_ENC_CAPTURE_SET_NUM_FAIL = 80;
    private static final int MSG_NET_AVAILABLE = 0x053;
    private static final int MSG_NET_DISABLED = 0x054;

    protected static final int MSG_wifiLevel_BEST = 100;
    protected static final int MSG_wifiLevel_PREFERABLY = 101;
    protected static final int MSG_wifiLevel_GENERAL = 102;
    protected static final int MSG_wifiLevel_RANGE = 103;
    protected static final int MSG_wifiLevel_NOLEVEL = 104;

    public static final int MSG_TAKE_PICTURE_RESULT = 17;
    public static final int MSG_SHOW_PICTURE_RESULT = 18;

    /**
     * Works the same way as isReceiveBasicInfo, for getSensorStatusInfoThread and
     * AwlinkSensorStatusInfo replies.
     */
    private boolean isReceiveSensorStatusInfo = false;

    /**
     * The latest sensor status received. It is static, so it is shared by all instances and kept
     * after this fragment is destroyed.
     */
    public static AwlinkSensorStatusInfo sensorStatusInfo;
    private boolean isReceiveVersionInfo = false;
    private boolean isReceiveSensorCheckInfo = false;

    /**
     * TachHandler codes. MSG_UPDATE_STATUS carries an AwlinkStatus in obj, while
     * MSG_UPDATE_BASIC_INFO carries nothing and reads the fragment's basicInfo field.
     */
    protected static final int MSG_UPDATE_STATUS = 0x100;
    protected static final int MSG_UPDATE_BASIC_INFO = 0x101;
    protected static final int MSG_UPDATE_TEST_INFO = 0x200;
    protected static final int MSG_UPDATE_LOCK_VIEW = 0x201;

    /**
     * The wifi message carries no data, and TachHandler reads the wifiSignal field that
     * GetWifiSignalThread wrote. The calibration message carries the accelerometer progress as an
     * Integer in obj.
     */
    protected static final int MSG_UPDATE_WIFI_SIGNAL = 1365;
    private static final int MSG_ACC_CALIBRATION = 1366;

    private TakePicThread takePicThread;

    //当前的飞行状态 默认为 2
    private int currentFlyStatus = 2;
    //记录飞行数据
    private LocalFlightData currentFlyingData = new LocalFlightData();
    //当前的飞行模式 默认为手动飞行模式
    private int currentFlightMode = MODE_INIT;

    //记录wifi是否连接上无人机
    private boolean wifiIsConnectedToDrone = false;

    /**
     * True from a confirmed record start until a confirmed stop or a disconnect. While it is set,
     * photo capture is refused, and exit is refused as long as the drone is still connected.
     */
    private boolean recordingOn = false;
    /**
     * Busy flag set before a record start or photo command is sent and cleared by the matching
     * TachHandler result, so taps on the photo and record buttons do nothing meanwhile. A record
     * stop does not set it.
     */
    private boolean isCaptureRecordRunning = false;

    /**
     * Pictures taken in this session, newest last; the review button opens the preview at the last
     * index.
     */
    private List<AlbumFile> screenshotList = new ArrayList<>();

    private GetWifiSignalThread wifiSignalThread;

    //记录当前摇控器指令
    private int currentROL = 0, currentPIT = 0, currentYAW = 0, currentHeightSpeed = 0;
    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;
    /**
     * True while the accelerometer listener is registered and feeding currentROL and currentPIT.
     * Rotation is refused while it is on.
     */
    private boolean sensorSwitchOn = false;

    /**
     * The popup settings window is sized to this view's current width and height and anchored to
     * it.
     */
    @BindView(R.id.rootView)
    View mRootView;
    /**
     * Set by setDroneSdStatus9611M when the camera reports no card; while it is true, recording is
     * refused.
     */
    private boolean needInsertSDCard = false; //sdcard不存在
    private boolean hasShowLowPowerWarning = false;
    private long lastPowerWarningTime = 0;
    /**
     * Starts at 50, which is above every threshold, so photo, record and take-off are allowed
     * until the first basic info reports the real level.
     */
    private int dronePowerStatus = 50;
    private boolean isCharging = false;
    /**
     * The last level from calculateSignalLevel with 5 levels (0 to 4). Because it starts at 2, a
     * first reading of 2 posts no update.
     */
    private int wifiSignal = 2;

    private NotificationProgressFragment notificationProgressFragment;
    /**
     * At most one dialog is tracked; showing another through setCurrentShowDialog dismisses the
     * previous one first.
     */
    private Dialog currentShowDialog = null;
    private int currentShowDialogType = DIALOG_INIT;
    /**
     * A single thread, so a microphone stop and merge always run after the microphone start that
     * was submitted before them.
     */
    private ExecutorService audioExecutorService;
    private MediaPlayer mediaplayer;
    private AwlinkBasicInfo basicInfo;
    private LocalBroadcastManager localBroadcastManager;
    private MediaRecorder mMediaRecorder;
    private Timer planHeartCountTimer;
    private long takeoffTime;
    private Timer testTimer;
    private Timer heartTimer = null;
    private int planHeartCount = 0;
    private int planLostCount = 0;
    private int flySeconds = 0;

    /**
     * Binds the views and wires every button and both sticks. The listeners use uiHandler and
     * vibrator, which onActivityCreated creates, so they depend on that method having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fly_control,container,false);
        ButterKnife.bind(this,rootView);
        ivTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in this order: connection, battery below 20, recording in progress, then
                // the busy flag. A tap while an earlier capture or record start is still pending
                // is ignored without a message.
                if (wifiIsConnectedToDrone) {
                    if (dronePowerStatus < POWER_THRESHOLD_20) {
                        showLongToast(getString(R.string.fly_control_low_power));
                    } else {
                        if (recordingOn) {
                            showShortToast(getString(R.string.fly_control_capture_while_recording_notice));
                        } else {
                            if (!isCaptureRecordRunning) {
                                capturePicture9611M();
                            }
                        }
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least 30% battery and an SD card. A tap while already recording, or
                // while a command is pending, does nothing.
                if (wifiIsConnectedToDrone) {
                    if (dronePowerStatus < POWER_THRESHOLD_30) {
                        showLongToast(getString(R.string.fly_control_low_power));
                    } else {
                        if (needInsertSDCard) {
                            showShortToast(getString(R.string.fly_control_sdcard_needed));
                        } else {
                            if (!isCaptureRecordRunning) {
                                if (!recordingOn) {
                                    startRecordVideo9611M();
                                }
                            }
                        }
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivStopRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiIsConnectedToDrone) {
                    // Stops only a running recording with no command pending; the buttons stay
                    // hidden and the spinner shows until the stop reply arrives.
                    if (!isCaptureRecordRunning) {
                        if (recordingOn) {
                            stopRecordVideo9611M();
                        }
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivCaptureReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is passed as a Serializable, and the preview opens at the newest entry;
                // for example, three captures open at index 2. Request code 14 is sent through the
                // activity, not through this fragment.
                if (Utility.isCollectionEmpty(screenshotList)) {
                    showShortToast(getString(R.string.fly_control_capture_review_none));
                } else {
                    Intent previewIntent = new Intent(getActivity(), MediaPreviewInFlyControlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("preview_album_list", (Serializable) screenshotList);
                    bundle.putInt("preview_current_position", screenshotList.size() - 1);
                    previewIntent.putExtras(bundle);
                    getActivity().startActivityForResult(previewIntent, 14);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
        leftRocker.setListener(new RockerView.RockerListener() {
            @Override
            public void callback(int eventType, int currentAngle, int rockerCentreX,
                                 int rockerRadius, int distance, int currentX, int currentY) {
                // Event types from the stick view: 1 on first touch, 2 while dragging, 3 on
                // release. Both sticks write into the shared current* fields that
                // remoteSenseThread sends.
                switch (eventType) {
                    case 2:        //当摇杆摇动的时候
                        // Yaw is the horizontal offset scaled by 1415/rockerRadius and clamped to
                        // ±1000; for example, currentX 50 with radius 100 gives 707. It is negated
                        // in flight setting SETTINGS_MODE_SPEED, forced to 0 when currentAngle is
                        // between 60 and 120 or between 240 and 300, and otherwise cut to two
                        // thirds, so 707 becomes 471.
                        if (currentAngle > 0 && distance > 0) {
                            int currentYAWTEMP = currentX * 1415 / rockerRadius;
                            if (currentYAWTEMP < -1000) {
                                currentYAWTEMP = -1000;
                            } else if (currentYAWTEMP > 1000) {
                                currentYAWTEMP = 1000;
                            }
                            if (flightSettingsFlightMode == SETTINGS_MODE_SPEED) {
                                currentYAWTEMP = 0 - currentYAWTEMP;
                            }
                            if ((currentAngle > 60 && currentAngle < 120) || (currentAngle > 240 && currentAngle < 300)) {
                                currentYAW = 0;
                            } else {
                                currentYAW = currentYAWTEMP * 2 / 3;
                            }

                            // The vertical offset drives pitch when the joystick setting is
                            // SETTINGS_MODE_CONTROL and height speed otherwise. The right stick
                            // does the opposite, so pitch and height always sit on different
                            // sticks.
                            if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                                int currentPITTemp = currentY * 1415 / rockerRadius;
                                if (currentPITTemp < -1000) {
                                    currentPITTemp = -1000;
                                } else if (currentPITTemp > 1000) {
                                    currentPITTemp = 1000;
                                }
                                // Example: currentY -100 with radius 100 gives -1415, clamped to
                                // -1000. Flight setting SETTINGS_MODE_CONTROL negates it to 1000,
                                // and it is halved to 500 unless the speed setting is
                                // SETTINGS_MODE_CONTROL.
                                if (flightSettingsFlightMode == SETTINGS_MODE_CONTROL) {
                                    currentPITTemp = 0 - currentPITTemp;
                                }
                                if (flightSettingsSpeedMode == SETTINGS_MODE_CONTROL) {
                                    currentPIT = currentPITTemp;
                                } else {
                                    currentPIT = currentPITTemp / 2;
                                }
                            } else {
                                int currentHeightSpeedTemp = currentY * 1415 / rockerRadius;
                                if (currentHeightSpeedTemp < -1000) {
                                    currentHeightSpeedTemp = -1000;
                                } else if (currentHeightSpeedTemp > 1000) {
                                    currentHeightSpeedTemp = 1000;
                                }
                                // Angles below 30, above 330 or between 150 and 210 zero the
                                // height speed, while yaw is zeroed in its own bands. A push near
                                // either axis therefore moves only that axis, and a diagonal push
                                // moves both.
                                if ((currentAngle < 30 || currentAngle > 330) || ((currentAngle > 150 && currentAngle < 210))) {
                                    currentHeightSpeed = 0;
                                } else {
                                    currentHeightSpeed = currentHeightSpeedTemp;
                                }
                            }
                        } else {
                            // An angle of exactly 0 or a zero distance resets only the axes this
                            // stick owns, leaving the other stick's values unchanged.
                            currentYAW = 0;
                            if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                                currentPIT = 0;
                            } else {
                                currentHeightSpeed = 0;
                            }
                        }
                        break;
                    case 3:        //当不再触屏的时候
                        // On release this stick's axes go to 0 and the view returns to its place.
                        // remoteSenseThread keeps sending, now with zeros, so the drone gets a
                        // neutral command rather than the last one.
                        currentYAW = 0;
                        if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                            currentPIT = 0;
                        } else {
                            currentHeightSpeed = 0;
                        }
                        leftRocker.setTranslationX(0);
                        leftRocker.setTranslationY(0);
                        break;
                    case 1:        //刚触屏的时候
                        // On first touch the stick view is moved by minus the reported offset, and
                        // the phone vibrates for 100 ms.
                        leftRocker.setTranslationX(0 - currentX);
                        leftRocker.setTranslationY(0 - currentY);
                        vibrator.vibrate(VIBRATE_TIME_M);
                        break;
                    default:
                        break;
                }
            }
        });
        rightRocker.setListener(new RockerViewRight.RockerListener() {
            @Override
            public void callback(int eventType, int currentAngle, int rockerCentreX,
                                 int rockerRadius, int distance, int currentX, int currentY) {
                switch (eventType) {
                    case 2:        //当摇杆摇动的时候
                        if (currentAngle > 0 && distance > 0) {
                            // Roll uses the negated horizontal offset with the same scale and
                            // clamp, and flight setting SETTINGS_MODE_CONTROL negates it again.
                            // Example: currentX 30 with radius 100 gives -424, negated to 424,
                            // then halved to 212 unless the speed setting is
                            // SETTINGS_MODE_CONTROL. Roll has no angle dead band.
                            int currentROLTemp = (0 - currentX) * 1415 / rockerRadius;
                            if (currentROLTemp < -1000) {
                                currentROLTemp = -1000;
                            } else if (currentROLTemp > 1000) {
                                currentROLTemp = 1000;
                            }
                            if (flightSettingsFlightMode == SETTINGS_MODE_CONTROL) {
                                currentROLTemp = 0 - currentROLTemp;
                            }
                            if (flightSettingsSpeedMode == SETTINGS_MODE_CONTROL) {
                                currentROL = currentROLTemp;
                            } else {
                                currentROL = currentROLTemp / 2;
                            }

                            // In joystick setting SETTINGS_MODE_CONTROL the right vertical axis is
                            // height speed, with the same dead bands as on the left stick;
                            // otherwise it is pitch, with the same negation and halving as the
                            // left stick's pitch.
                            if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                                int currentHeightSpeedTemp = currentY * 1415 / rockerRadius;
                                if (currentHeightSpeedTemp < -1000) {
                                    currentHeightSpeedTemp = -1000;
                                } else if (currentHeightSpeedTemp > 1000) {
                                    currentHeightSpeedTemp = 1000;
                                }
                                if ((currentAngle < 30 || currentAngle > 330) || ((currentAngle > 150 && currentAngle < 210))) {
                                    currentHeightSpeed = 0;
                                } else {
                                    currentHeightSpeed = currentHeightSpeedTemp;
                                }
                            } else {
                                int currentPITTemp = currentY * 1415 / rockerRadius;
                                if (currentPITTemp < -1000) {
                                    currentPITTemp = -1000;
                                } else if (currentPITTemp > 1000) {
                                    currentPITTemp = 1000;
                                }
                                if (flightSettingsFlightMode == SETTINGS_MODE_CONTROL) {
                                    currentPITTemp = 0 - currentPITTemp;
                                }
                                if (flightSettingsSpeedMode == SETTINGS_MODE_CONTROL) {
                                    currentPIT = currentPITTemp;
                                } else {
                                    currentPIT = currentPITTemp / 2;
                                }
                            }
                        } else {
                            // A centred right stick resets roll and whichever vertical axis this
                            // stick owns.
                            currentROL = 0;
                            if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                                currentHeightSpeed = 0;
                            } else {
                                currentPIT = 0;
                            }
                        }
                        break;
                    case 3:        //当不再触屏的时候
                        currentROL = 0;
                        if (flightSettingsJoystickMode == SETTINGS_MODE_CONTROL) {
                            currentHeightSpeed = 0;
                        } else {
                            currentPIT = 0;
                        }
                        rightRocker.setTranslationX(0);
                        rightRocker.setTranslationY(0);
                        break;
                    case 1:        //刚触屏的时候
                        rightRocker.setTranslationX(0 - currentX);
                        rightRocker.setTranslationY(0 - currentY);
                        vibrator.vibrate(VIBRATE_TIME_M);
                        break;
                    default:
                        break;
                }
            }
        });
        // The mode indicator stays hidden until refreshFlightModeView shows it for rotation.
        ivFuncFlick.setVisibility(View.GONE);
        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation needs a connection, sensor control off, the drone not aground (status
                // 2) and no mode already running. Only then is the confirmation dialog shown.
                if (wifiIsConnectedToDrone) {
                    if (sensorSwitchOn) {
                        showShortToast(getString(R.string.fly_control_need_sensor_off));
                    } else {
                        if (currentFlyStatus != 2) {
                            if (currentFlightMode == MODE_INIT) {
                                showRotateConfirmDialog();
                            } else {
                                showShortToast(getString(R.string.fly_control_rotating));
                            }
                        } else {
                            showShortToast(getString(R.string.fly_control_rotate_need_takeoff));
                        }
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap only explains that a long press is needed, which keeps a stray touch
                // from stopping the motors.
                showShortToast(getString(R.string.fly_control_emergency_need_long_click));
            }
        });
        ivEmergency.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The stop is posted to uiHandler rather than sent here, and it is refused while
                // aground. Returning true consumes the long press, so the tap hint is not also
                // shown.
                if (wifiIsConnectedToDrone) {
                    if (currentFlyStatus != 2) {
                        uiHandler.sendMessage(uiHandler.obtainMessage(OPT_EMERGENCY_STOP));
                        vibrator.vibrate(VIBRATE_TIME_L);
                    } else {
                        showShortToast(getString(R.string.fly_control_emergency_power_off_notice));
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
                return true;
            }
        });
        ivCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiIsConnectedToDrone) {
                    // Calibration is offered only while the drone reports it is on the ground.
                    if (currentFlyStatus == 2) {
                        showConfirmAccCalibrationDialog();
                    } else {
                        showShortToast(getString(R.string.acc_calibration_need_on_ground));
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivTakeoffOrLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiIsConnectedToDrone) {
                    // Charging and a battery below 30 block only take-off; landing is always
                    // offered. Statuses 1, 3, 4 and 5 lead to the land dialog and 2 to the
                    // take-off dialog, while any other status does nothing.
                    if (currentFlyStatus == 2) {
                        if (isCharging) {
                            showShortToast(getString(R.string.fly_control_cant_fly_while_charging));
                            return;
                        }
                        if (dronePowerStatus < POWER_THRESHOLD_30) {
                            showLowPowerDialog(true);
                            return;
                        }
                    }
                    switch (currentFlyStatus) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                            takeDroneFlyActionWithConfirmDialog(DRONE_LAND);
                            break;
                        case 2:
                            takeDroneFlyActionWithConfirmDialog(DRONE_TAKE_OFF);
                            break;
                    }
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiIsConnectedToDrone) {
                    showFlightSettingsWindow();
                } else {
                    showShortToast(getString(R.string.fly_control_need_reconnect_to_continue));
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doExit();
            }
        });
        // Uses INVISIBLE rather than GONE, as switchRecordStatus does, so the timer area keeps its
        // space while hidden.
        recordingTimerLayout.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance, with its threads, timers and flags, when the activity is
        // re-created.
        setRetainInstance(true);
        // Created here on the main thread, so every message they receive is handled on it,
        // whichever thread posts it.
        dialogHandler = new DialogHandler(this);
        uiHandler = new UIHandler(this);
        tachHandler = new TachHandler(this);

        // initialize flight settings
        flightSettingsSpeedMode = mainApp.getFlightSettingsSpeedMode();
        flightSettingsFlightMode = mainApp.getFlightSettingsFlightMode();
        flightSettingsJoystickMode = mainApp.getFlightSettingsJoystickMode();
        switchJoystickMode();

        mSensorManager = (SensorManager) getActivity().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            LogUtils.e("Phone does not support SensorManager!");
        }
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        audioExecutorService = Executors.newSingleThreadExecutor();

        // Must be true before remoteSenseThread is submitted, or its loop would end at once.
        // doExit clears it to stop sending stick values.
        controlSwitchOn = true;
        tachControl = TachControl.getControl();
        UdpControlClient.startClient(getContext(), receiveHandle);
        // Submitted whether or not the drone is connected; the loop checks wifiIsConnectedToDrone
        // on each pass.
        UdpControlClient.threadPool.submit(remoteSenseThread);
        wifiIsConnectedToDrone = mainApp.isWifiHasConnectedToDrone();
        // When already connected, this does what handleDeviceConnected does for a later
        // connection. It also restarts every info loop unconditionally and shows the SD status,
        // which only happens here.
        if (wifiIsConnectedToDrone) {
            tachControl.setClientController(this);
            previewHelper = new PreviewHelper(mSurfaceView, tachHandler);
            Live555Handler.setPreviewListener(previewHelper);
            UdpControlClient.setReceviceHandle(receiveHandle);

            getDeviceInfo9611M(true);
            startHeartTimerTask();

            setDroneSdStatus9611M();

            // Posts the status Controller already holds, so the take-off or land button matches a
            // drone that is already flying.
            initializeFlyingStatusMR100();
        }
        // Registered last, after the handlers exist, because its connection changes post to
        // tachHandler.
        initLocalBroadcastReceiver();
    }


    private DialogThread dialogThread = null;
    private Handler dialogHandler = null;
    private Handler uiHandler = null;
    /**
     * The tab open in the settings popup; it is kept between showings because the popup is reused.
     */
    private int currentOperationMode = SETTINGS_MODE_CONTROL;
    /**
     * Pending choices edited in the popup. They are copied from the applied settings when the
     * popup is first built, and the dismiss listener applies any that changed.
     */
    private boolean enableSensorControlMode;
    private int speedMode;
    private int flightMode;
    private int joystickMode;
    PopupWindow flightSettingsWindow;
    /**
     * Applied settings, read by the stick and accelerometer mapping and saved in mainApp.
     */
    private int flightSettingsSpeedMode;
    private int flightSettingsFlightMode;
    private int flightSettingsJoystickMode;
    private File mAudioFile;
    /**
     * Paths of the current recording, its microphone track and the last picture. A new start
     * overwrites them, while TachHandler and the merge read them later, so they must keep their
     * values until the matching reply has been handled.
     */
    private String recordFilePath = null;
    private String picturePath = null;
    private String recordAudioPath = null;
    private TachControl tachControl;
    /**
     * Re-sends the basic info request once a second until receiveHandle sets isReceiveBasicInfo.
     * While disconnected the request is skipped but the loop keeps waiting, so it ends only once a
     * reply arrives or onDestroy's shutdownNow interrupts it.
     */
    public Runnable getBasicInfoThread = new Runnable() {
        @Override
        public void run() {
            while (!isReceiveBasicInfo) {
                if (wifiIsConnectedToDrone) {
                    LogUtils.d(TAG, "not receive basic info yet, send cmd again...");
                    Controller.getInstance().getBasicInfo();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };
    /**
     * The same retry loop as getBasicInfoThread, for sensor status; it ends when receiveHandle
     * sets isReceiveSensorStatusInfo.
     */
    public Runnable getSensorStatusInfoThread = new Runnable() {
        @Override
        public void run() {
            while (!isReceiveSensorStatusInfo) {
                if (wifiIsConnectedToDrone) {
                    LogUtils.d("not receive sensor status info yet, send cmd again...");
                    Controller.getInstance().getSensorInfo();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };
    /**
     * The same retry loop for version info; it ends when receiveHandle sets isReceiveVersionInfo.
     */
    public Runnable getVersionInfoThread = new Runnable() {
        @Override
        public void run() {
            while (!isReceiveVersionInfo) {
                if (wifiIsConnectedToDrone) {
                    LogUtils.d(TAG, "not receive version info yet, send cmd again...");
                    Controller.getInstance().getAWLinkVersion();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };
    /**
     * Retries every 500 ms instead of every second, and checks the app-wide connection flag from
     * mainApp instead of this fragment's copy.
     */
    public Runnable getSensorCheckInfoThread = new Runnable() {
        @Override
        public void run() {
            while (!isReceiveSensorCheckInfo) {
                if (mainApp.isWifiHasConnectedToDrone()) {
                    LogUtils.d("not receive sensor status info yet, send cmd again...");
                    Controller.getInstance().getSensorCheckInfo();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    /**
     * True while a native capture is in progress; a newer TakePicThread waits, polling every 300
     * ms, until it is cleared.
     */
    private boolean isJniTakingPicture = false;

    /**
     * The action string must match the one mReceiver checks; onDestroy unregisters the receiver.
     */
    public void initLocalBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bravera.KudroneII.connectivity.change.LOCAL_BROADCAST");
        localBroadcastManager.registerReceiver(mReceiver, filter);
    }
    /**
     * Called by TachHandler on a successful capture. It scans the file into the media store, plays
     * the shutter sound, shows the picture on the review button and appends it to screenshotList.
     * The thumbnail is loaded from picturePath, which the only caller also passes as path.
     */
    public void takePicturesShow(final String path) {
        MediaUtil.mediaScanner(path, getActivity());
        playShutterSound();
        File file = new File(picturePath);
        Glide.with(this)
            .load(file)
            .into(ivCaptureReview);
        screenshotList.add(new AlbumFile(FILE_TYPE_SCREENSHOT, path));
    }
    /**
     * Runs the blocking native capture off the main thread and reports its return code in arg1 of
     * MSG_TAKE_PICTURE_RESULT. Code 0 means success; any other code makes TachHandler delete the
     * file.
     */
    class TakePicThread extends Thread {
        private String takePicPath;

        public TakePicThread(String mPath) {
            this.takePicPath = mPath;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "MSG_TAKE_PICTURE, path of " + takePicPath);
            LogUtils.d(TAG, "MSG_TAKE_PICTURE, isJniTakingPicture of " + isJniTakingPicture);
            while (isJniTakingPicture) {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isJniTakingPicture = true;
            int result;
            Message msg = tachHandler.obtainMessage();
            msg.what = MSG_TAKE_PICTURE_RESULT;
            result = Live555Handler.takePictrue(takePicPath);
            msg.arg1 = result;
            LogUtils.d(TAG, "MSG_TAKE_PICTURE result:" + result);

            tachHandler.sendMessage(msg);
            takePicPath = null;
            isJniTakingPicture = false;
        }

        public void stopTakePic() {
            Live555Handler.stopTakePictrue();
        }
    }
    /**
     * Receives camera replies as JSON strings with CMD and RESULT fields, where CMD is an ordinal
     * into Config.SEQ_CMD. Only record start and stop, date-time and system-parameter replies are
     * forwarded: RESULT 0 maps to the success code, anything else to the _FAIL code, and RESULT is
     * kept in arg1. Preview, capture and LED replies get a code, but needFlag keeps them from
     * being posted.
     */
    @Override
    public void upData(String data) {
        LogUtils.d("upData:" + data);
        // These two plain-text notices are only logged.
        if (data.equals("tcp_fail_receive")) {
            LogUtils.d("Receive msg TCP_FAIL_RECEIVE.");
        } else if (data.equals("sdcard_update")) {
            LogUtils.d("Receive msg SDCARD_UPDATE.");
        } else {
            JSONObject json;
            try {
                json = new JSONObject(data);
                // A non-numeric field, or a CMD outside the enum's range, throws; the catch below
                // only logs it and nothing is posted.
                int cmd = Integer.valueOf(json.getString("CMD"));
                int result = Integer.valueOf(json.getString("RESULT"));
                Config.SEQ_CMD mCMD = Config.SEQ_CMD.values()[cmd];
                Message msg = tachHandler.obtainMessage();
                boolean needFlag = true;
                switch (mCMD) {
                    case CMD_REQ_VID_ENC_PREVIEW_ON:
                        needFlag = false;
                        msg.what = result == 0 ? MSG_CMD_REQ_VID_ENC_PREVIEW_ON : MSG_CMD_REQ_VID_ENC_PREVIEW_ON_FAIL;
                        break;
                    case CMD_REQ_VID_ENC_PREVIEW_OFF:
                        needFlag = false;
                        msg.what = result == 0 ? MSG_CMD_REQ_VID_ENC_PREVIEW_OFF : MSG_CMD_REQ_VID_ENC_PREVIEW_OFF_FAIL;
                        break;
                    case CMD_REQ_VID_ENC_CAPTURE:
                    case CMD_REQ_ENC_CAPTURE_SET_NUM:
                        needFlag = false;
                        msg.what = MSG_CMD_REQ_VID_ENC_CAPTURE;
                        break;
                    case CMD_REQ_VID_ENC_START:
                        msg.what = result == 0 ? MSG_CMD_REQ_VID_ENC_START : MSG_CMD_REQ_VID_ENC_START_FAIL;
                        break;
                    case CMD_REQ_VID_ENC_STOP:
                        msg.what = result == 0 ? MSG_CMD_REQ_VID_ENC_STOP : MSG_CMD_REQ_VID_ENC_STOP_FAIL;
                        break;
                    case CMD_REQ_LED_IND_SET:
                        needFlag = false;
                        msg.what = MSG_CMD_REQ_LED_IND_SET;
                        break;
                    case CMD_REQ_DATE_TIME_SET:
                        msg.what = result == 0 ? MSG_CMD_REQ_DATE_TIME_SET : MSG_CMD_REQ_DATE_TIME_SET_FAIL;
                        break;
                    case CMD_REQ_SYS_PARAM_GET:
                        msg.obj = CmdResultParser.parseSystemParameters(json);
                        msg.what = result == 0 ? MSG_CMD_REQ_SYS_PARAM_GET : MSG_CMD_REQ_SYS_PARAM_GET_FAIL;
                        break;
                    default:
                        needFlag = false;
                        break;
                }
                LogUtils.d("seq:" + mCMD.toString() + " " + mCMD.ordinal());
                if (needFlag) {
                    msg.arg1 = result;
                    tachHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "upData: Exception " + e.toString());
            }
        }
    }
    /**
     * Sends the record start or stop command on a new thread. A sent command posts 0
     * (MSG_CONNECT_SUCCESS, which TachHandler ignores), so recording state changes only when the
     * matching reply arrives through upData. A failed send posts that command's _FAIL code, as a
     * refusal from the drone would.
     */
    public void startTcpThread(final int seq, final int operateType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    String sendStr = JsonUtil.creatJson(seq, operateType);
                    LogUtils.d(TAG, "sendStr:" + sendStr);
                    boolean isSendOK = tachControl.testCmd(sendStr);
                    // Example: seq is CMD_REQ_VID_ENC_START's ordinal and the send fails, so
                    // MSG_CMD_REQ_VID_ENC_START_FAIL is posted and TachHandler clears the busy
                    // flag. A failed send for any other seq posts the stop failure code.
                    int result = isSendOK ? MSG_CONNECT_SUCCESS : seq == Config.SEQ_CMD.CMD_REQ_VID_ENC_START.ordinal() ? MSG_CMD_REQ_VID_ENC_START_FAIL : MSG_CMD_REQ_VID_ENC_STOP_FAIL;
                    tachHandler.sendEmptyMessage(result);
            }
        }).start();
    }

    /**
     * Sends like startTcpThread, with a picture count and type in the JSON. The posted 0 or 1 has
     * no case in TachHandler: MSG_TAKE_PICTURE_RESULT clears the busy flag.
     */
    public void startTcpTakePicThread(final int seq, final int picNum, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sendStr = JsonUtil.creatTakePicJson(seq, picNum, type);
                LogUtils.d(TAG, "sendStr:" + sendStr);
                boolean isSendOK = tachControl.testCmd(sendStr);
                int result = isSendOK ? MSG_CONNECT_SUCCESS : MSG_CONNECT_FAIL;
                tachHandler.sendEmptyMessage(result);
            }
        }).start();
    }
    private class PlanHeartCountTask extends TimerTask {
        @Override
        public void run() {
            LogUtils.d("PlanHeart, plan heart count is " + planHeartCount);
            if (planHeartCount < 5) {
                planLostCount++;
            } else {
                planLostCount = 0;
            }
            planHeartCount = 0;
            LogUtils.d("PlanHeart, plan lost count is " + planLostCount);
            if (planLostCount >= 5) {
                if (Controller.getInstance().getStatus() != AwlinkStatus.offline) {
                    LogUtils.d("PlanHeart, plan has offline.");
                }
            }
        }
    }
    /**
     * Plays the shutter on a new thread. A new player is created only when mediaplayer is null, so
     * a capture while the previous sound is still playing stays silent.
     */
    public void playShutterSound() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaplayer == null) {
                        mediaplayer = MediaPlayer.create(getActivity(), R.raw.shutter_sound);
                        mediaplayer.setLooping(false);
                        mediaplayer.start();
                        mediaplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return false;
                            }
                        });
                        mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Stopping, releasing and clearing the field here lets the next
                                // capture create a fresh player.
                                mp.stop();
                                mp.release();
                                mediaplayer = null;
                            }
                        });
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Dismisses the tracked dialog before tracking the new one, so only the newest stays on
     * screen; callers then set its content and show it.
     */
    private void setCurrentShowDialog(Dialog dialog, int dialogType) {
        if (currentShowDialog != null) {
            currentShowDialog.dismiss();
        }
        currentShowDialog = dialog;
        currentShowDialogType = dialogType;
    }

    /**
     * Closes the tracked dialog only if its kind matches or dialogType is DIALOG_ANY. For example,
     * a battery reading of 30 or more closes a low power dialog but leaves a connection dialog
     * open.
     */
    private void closeCurrentShowDialog(int dialogType) {
        if (currentShowDialog != null) {
            if (currentShowDialogType == dialogType || dialogType == DIALOG_ANY) {
                currentShowDialog.dismiss();
                currentShowDialog = null;
                currentShowDialogType = DIALOG_INIT;
            }
        }
    }

    private void takeDroneFlyActionWithConfirmDialog(int action) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_flymode, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        TextView hint = (TextView) view.findViewById(R.id.hint);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        switch (action) {
            case DRONE_TAKE_OFF:
                title.setText(getString(R.string.fly_control_take_off_title));
                desc.setText(getString(R.string.fly_control_take_off_notice));
                hint.setText(getString(R.string.fly_control_take_off_action));
                break;
            case DRONE_LAND:
                title.setText(getString(R.string.fly_control_land_title));
                desc.setText(getString(R.string.fly_control_land_notice));
                hint.setText(getString(R.string.fly_control_land_action));
                break;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        SeekBar sbFunc = (SeekBar) view.findViewById(R.id.seekbar);
        sbFunc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command is sent only when the slider is released at 100. Any lower release
                // snaps it back to 0, so a partial slide does nothing.
                if (seekBar.getProgress() < 100) {
                    seekBar.setProgress(0);
                } else {
                    switch (action) {
                        case DRONE_TAKE_OFF:
                            Controller.getInstance().setFlyModeOfTakeOff(false);
                            break;
                        case DRONE_LAND:
                            Controller.getInstance().setFlyModeOfLand();
                            break;
                    }
                    closeCurrentShowDialog(DIALOG_ANY);
                }
            }
        });
        // Tracked as DIALOG_ANY, so a close for a specific kind such as DIALOG_LOW_POWER leaves it
        // open.
        setCurrentShowDialog(dialog, DIALOG_ANY);
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Confirming sends the LOCAL360 fly mode. currentFlightMode changes only when a later basic
     * info reports that mode.
     */
    public void showRotateConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_common_use_2, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        MagicTextView tvConfirm = (MagicTextView) view.findViewById(R.id.tv_confirm);
        title.setText(getString(R.string.fly_control_rotate));
        content.setText(getString(R.string.fly_control_rotate_confirm_tip));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
                Controller.getInstance().setFlyModeOfLocal360();
            }
        });
        setCurrentShowDialog(dialog, DIALOG_ANY);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Tracked as DIALOG_CONNECTION_EXCEPTION, so DialogHandler's next tick and
     * handleDeviceConnected can find and close it.
     */
    public void showConnectionExceptionDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_connection_exception, null);

        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        setCurrentShowDialog(dialog, DIALOG_CONNECTION_EXCEPTION);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * isMr100 chooses the explanation text; the take-off check in onCreateView passes true.
     */
    public void showLowPowerDialog(boolean isMr100) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_common_use_1, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        title.setText(getString(R.string.fly_control_low_power));
        if (isMr100) {
            desc.setText(getString(R.string.fly_control_low_power_tip_mr100));
        } else {
            desc.setText(getString(R.string.fly_control_low_power_tip));
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        setCurrentShowDialog(dialog, DIALOG_LOW_POWER);
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Posts a tick every 10 s until the drone is connected again or doExit interrupts it. The loop
     * condition is checked after the sleep, so at least one tick is always posted.
     */
    private class DialogThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    dialogHandler.sendMessage(dialogHandler.obtainMessage(1));
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (!wifiIsConnectedToDrone);
        }
    }

    /**
     * With DialogThread's 10 s ticks, the connection dialog is shown on one tick and dismissed on
     * the next, so while disconnected it appears for 10 s, hides for 10 s, and so on. A tick that
     * arrives after doExit cleared dialogThread shows nothing.
     */
    static class DialogHandler extends Handler {
        WeakReference<FlyControlActivityFragment> mFragment;

        public DialogHandler(FlyControlActivityFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FlyControlActivityFragment fragment = mFragment.get();
            // The WeakReference check drops messages that arrive after the fragment is collected
            // or while it is being removed.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // toggles the connection exception dialog on each tick
                    if (fragment.currentShowDialog != null && fragment.currentShowDialogType == DIALOG_CONNECTION_EXCEPTION) {
                        fragment.currentShowDialog.dismiss();
                        fragment.currentShowDialog = null;
                        fragment.currentShowDialogType = DIALOG_INIT;
                        break;
                    }
                    // Any exception while building or showing the dialog is only logged, and the
                    // next tick tries again.
                    try {
                        if (fragment.dialogThread != null) {
                            fragment.showConnectionExceptionDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public void showLowWifiSignalDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_common_use_1, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        title.setText(getString(R.string.fly_control_low_wifi_signal));
        desc.setText(getString(R.string.fly_control_low_wifi_signal_tip));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentShowDialog(DIALOG_ANY);
            }
        });
        setCurrentShowDialog(dialog, DIALOG_LOW_WIFI);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Confirming dismisses this dialog and starts the accelerometer check; its progress then comes
     * from sensor check replies through MSG_ACC_CALIBRATION.
     */
    public void showConfirmAccCalibrationDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_common_use_2, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        MagicTextView tvConfirm = (MagicTextView) view.findViewById(R.id.tv_confirm);

        title.setText(getString(R.string.settings_calibration));
        content.setText(getString(R.string.acc_calibration_tips));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCheckDialog(AwlinkCheckMode.ACC);
            }
        });
        setCurrentShowDialog(dialog, DIALOG_ANY);
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Sends the check command and shows the calibration progress.
     *
     * @param checkMode the sensor to check
     */
    public void showCheckDialog(AwlinkCheckMode checkMode) {
        LogUtils.d("CalibrateActivity", "send check start..." + checkMode);
        Controller.getInstance();
        Controller.sendCheck(checkMode, 0);

        // TachHandler moves this bar on MSG_ACC_CALIBRATION and closes it at 100. The
        // ResultHandler also dismisses it and clears the field, after which later progress
        // messages are ignored.
        notificationProgressFragment = new NotificationProgressFragment();
        notificationProgressFragment.setContent(R.string.acc_calibrating);
        notificationProgressFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Translucent_Origin);
        notificationProgressFragment.setResultHandler(new NotificationProgressFragment.ResultHandler() {
            @Override
            public void process() {
                notificationProgressFragment.dismiss();
                notificationProgressFragment = null;
            }
        });
        notificationProgressFragment.show(getActivity().getSupportFragmentManager(), "fix_type");
    }

    /**
     * Builds the popup once and reuses it; the pending choices are copied from the applied ones
     * only at that time. A new dismiss listener is set on every showing, and it applies whatever
     * changed.
     */
    private void showFlightSettingsWindow() {
        if (flightSettingsWindow == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.popup_window_flight_settings, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvMode2 = (TextView) view.findViewById(R.id.tv_mode_2);
            ImageView ivMode2 = (ImageView) view.findViewById(R.id.iv_mode_2);
            LinearLayout llMode2 = (LinearLayout) view.findViewById(R.id.ll_mode_2);
            TextView tvMode1 = (TextView) view.findViewById(R.id.tv_mode_1);
            ImageView ivMode1 = (ImageView) view.findViewById(R.id.iv_mode_1);
            LinearLayout llMode1 = (LinearLayout) view.findViewById(R.id.ll_mode_1);
            TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

            ImageView ivJoystickMode = (ImageView) view.findViewById(R.id.iv_joystick_mode);
            ImageView ivFlightMode = (ImageView) view.findViewById(R.id.iv_flight_mode);
            ImageView ivSpeedMode = (ImageView) view.findViewById(R.id.iv_speed_mode);
            ImageView ivControlMode = (ImageView) view.findViewById(R.id.iv_control_mode);

            enableSensorControlMode = sensorSwitchOn;
            speedMode = flightSettingsSpeedMode;
            flightMode = flightSettingsFlightMode;
            joystickMode = flightSettingsJoystickMode;
            enableFirstSelectionInMode(!enableSensorControlMode, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);

            ivControlMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab click turns off the previous tab's icon, turns this one on,
                    // relabels the two options and marks the option that matches the pending
                    // value.
                    if (currentOperationMode != SETTINGS_MODE_CONTROL) {
                        switch (currentOperationMode) {
                            case SETTINGS_MODE_SPEED:
                                ivSpeedMode.setImageResource(R.drawable.ic_settings_speed_off);
                                break;
                            case SETTINGS_MODE_FLIGHT:
                                ivFlightMode.setImageResource(R.drawable.ic_settings_flight_off);
                                break;
                            case SETTINGS_MODE_JOYSTICK:
                                ivJoystickMode.setImageResource(R.drawable.ic_settings_joystick_off);
                                break;
                        }
                        ivControlMode.setImageResource(R.drawable.ic_settings_control_on);
                        currentOperationMode = SETTINGS_MODE_CONTROL;
                        enableFirstSelectionInMode(!enableSensorControlMode, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                    }
                }
            });
            ivSpeedMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentOperationMode != SETTINGS_MODE_SPEED) {
                        switch (currentOperationMode) {
                            case SETTINGS_MODE_CONTROL:
                                ivControlMode.setImageResource(R.drawable.ic_settings_control_off);
                                break;
                            case SETTINGS_MODE_FLIGHT:
                                ivFlightMode.setImageResource(R.drawable.ic_settings_flight_off);
                                break;
                            case SETTINGS_MODE_JOYSTICK:
                                ivJoystickMode.setImageResource(R.drawable.ic_settings_joystick_off);
                                break;
                        }
                        ivSpeedMode.setImageResource(R.drawable.ic_settings_speed_on);
                        currentOperationMode = SETTINGS_MODE_SPEED;
                        // Per tab, option 1 means: speed SETTINGS_MODE_SPEED, flight
                        // SETTINGS_MODE_CONTROL, joystick SETTINGS_MODE_SPEED, and control tab
                        // stick control.
                        if (speedMode == SETTINGS_MODE_SPEED) {
                            enableFirstSelectionInMode(true, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        } else {
                            enableFirstSelectionInMode(false, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        }
                    }
                }
            });
            ivFlightMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentOperationMode != SETTINGS_MODE_FLIGHT) {
                        switch (currentOperationMode) {
                            case SETTINGS_MODE_CONTROL:
                                ivControlMode.setImageResource(R.drawable.ic_settings_control_off);
                                break;
                            case SETTINGS_MODE_SPEED:
                                ivSpeedMode.setImageResource(R.drawable.ic_settings_speed_off);
                                break;
                            case SETTINGS_MODE_JOYSTICK:
                                ivJoystickMode.setImageResource(R.drawable.ic_settings_joystick_off);
                                break;
                        }
                        ivFlightMode.setImageResource(R.drawable.ic_settings_flight_on);
                        currentOperationMode = SETTINGS_MODE_FLIGHT;
                        if (flightMode == SETTINGS_MODE_CONTROL) {
                            enableFirstSelectionInMode(true, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        } else {
                            enableFirstSelectionInMode(false, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        }
                    }
                }
            });
            ivJoystickMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentOperationMode != SETTINGS_MODE_JOYSTICK) {
                        switch (currentOperationMode) {
                            case SETTINGS_MODE_CONTROL:
                                ivControlMode.setImageResource(R.drawable.ic_settings_control_off);
                                break;
                            case SETTINGS_MODE_SPEED:
                                ivSpeedMode.setImageResource(R.drawable.ic_settings_speed_off);
                                break;
                            case SETTINGS_MODE_FLIGHT:
                                ivFlightMode.setImageResource(R.drawable.ic_settings_flight_off);
                                break;
                        }
                        ivJoystickMode.setImageResource(R.drawable.ic_settings_joystick_on);
                        currentOperationMode = SETTINGS_MODE_JOYSTICK;
                        if (joystickMode == SETTINGS_MODE_SPEED) {
                            enableFirstSelectionInMode(true, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        } else {
                            enableFirstSelectionInMode(false, tvTitle, tvDescription, ivMode1, tvMode1, ivMode2, tvMode2);
                        }
                    }
                }
            });
            // Sets the open tab's pending value to its first option; clicking an option that is
            // already selected changes nothing. Nothing takes effect until the popup is dismissed.
            llMode1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (currentOperationMode) {
                        case SETTINGS_MODE_CONTROL:
                            if (enableSensorControlMode) {
                                enableSensorControlMode = false;
                                enableFirstSelection(true, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                        case SETTINGS_MODE_SPEED:
                            if (speedMode == SETTINGS_MODE_CONTROL) {
                                speedMode = SETTINGS_MODE_SPEED;
                                enableFirstSelection(true, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                        case SETTINGS_MODE_FLIGHT:
                            if (flightMode == SETTINGS_MODE_SPEED) {
                                flightMode = SETTINGS_MODE_CONTROL;
                                enableFirstSelection(true, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                        case SETTINGS_MODE_JOYSTICK:
                            if (joystickMode == SETTINGS_MODE_CONTROL) {
                                joystickMode = SETTINGS_MODE_SPEED;
                                enableFirstSelection(true, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                    }
                }
            });
            llMode2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (currentOperationMode) {
                        case SETTINGS_MODE_CONTROL:
                            // Sensor control can be chosen only while not aground and in
                            // MODE_INIT; otherwise a toast explains why and the choice stays on
                            // stick control.
                            if (!enableSensorControlMode) {
                                if (currentFlyStatus == 2) {
                                    showShortToast(getString(R.string.fly_control_sensor_need_takeoff));
                                } else {
                                    if (currentFlightMode != MODE_INIT) {
                                        showShortToast(getString(R.string.fly_control_need_exit_mode_proceed));
                                    } else {
                                        enableSensorControlMode = true;
                                        enableFirstSelection(false, ivMode1, tvMode1, ivMode2, tvMode2);
                                    }
                                }
                            }
                            break;
                        case SETTINGS_MODE_SPEED:
                            if (speedMode == SETTINGS_MODE_SPEED) {
                                speedMode = SETTINGS_MODE_CONTROL;
                                enableFirstSelection(false, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                        case SETTINGS_MODE_FLIGHT:
                            if (flightMode == SETTINGS_MODE_CONTROL) {
                                flightMode = SETTINGS_MODE_SPEED;
                                enableFirstSelection(false, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                        case SETTINGS_MODE_JOYSTICK:
                            if (joystickMode == SETTINGS_MODE_SPEED) {
                                joystickMode = SETTINGS_MODE_CONTROL;
                                enableFirstSelection(false, ivMode1, tvMode1, ivMode2, tvMode2);
                            }
                            break;
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flightSettingsWindow != null) {
                        if (flightSettingsWindow.isShowing()) {
                            flightSettingsWindow.dismiss();
                        }
                    }
                }
            });
            // The popup covers the whole root view and is focusable and outside-touchable, so a
            // touch outside or the back key dismisses it, which runs the apply listener.
            flightSettingsWindow = new PopupWindow(getContext());
            flightSettingsWindow.setContentView(view);
            flightSettingsWindow.setBackgroundDrawable(new ColorDrawable());
            flightSettingsWindow.setWidth(mRootView.getWidth());
            flightSettingsWindow.setHeight(mRootView.getHeight());
            flightSettingsWindow.setFocusable(true);
            flightSettingsWindow.setTouchable(true);
            flightSettingsWindow.setOutsideTouchable(true);
        }
        flightSettingsWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, 0);
        // Each changed setting is copied back and saved in mainApp. A joystick change also swaps
        // the stick images, and a sensor change registers or unregisters the accelerometer through
        // switchControlMode; unchanged values are not saved again.
        flightSettingsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (speedMode != flightSettingsSpeedMode) {
                    flightSettingsSpeedMode = speedMode;
                    mainApp.setFlightSettingsSpeedMode(flightSettingsSpeedMode);
                }
                if (flightMode != flightSettingsFlightMode) {
                    flightSettingsFlightMode = flightMode;
                    mainApp.setFlightSettingsFlightMode(flightSettingsFlightMode);
                }
                if (joystickMode != flightSettingsJoystickMode) {
                    flightSettingsJoystickMode = joystickMode;
                    mainApp.setFlightSettingsJoystickMode(flightSettingsJoystickMode);
                    switchJoystickMode();
                }
                if (enableSensorControlMode != sensorSwitchOn) {
                    switchControlMode(enableSensorControlMode);
                }
            }
        });
    }

    /**
     * Relabels the title, description and both options for the open tab, then marks option 1 or
     * option 2 as selected; enableFirstSelection does only the marking.
     */
    private void enableFirstSelectionInMode(boolean enable, TextView tvTitle, TextView tvDescription, ImageView ivMode1, TextView tvMode1, ImageView ivMode2, TextView tvMode2) {
        switch (currentOperationMode) {
            case SETTINGS_MODE_CONTROL:
                tvTitle.setText(getString(R.string.fly_control_flight_settings_control_mode));
                tvDescription.setText(getString(R.string.fly_control_flight_settings_control_context));
                tvMode1.setText(getString(R.string.fly_control_joystick_control));
                tvMode2.setText(getString(R.string.fly_control_sensor_control));
                break;
            case SETTINGS_MODE_SPEED:
                tvTitle.setText(getString(R.string.fly_control_flight_settings_speed_mode));
                tvDescription.setText(getString(R.string.fly_control_flight_settings_speed_context));
                tvMode1.setText(getString(R.string.fly_control_flight_settings_speed_low));
                tvMode2.setText(getString(R.string.fly_control_flight_settings_speed_high));
                break;
            case SETTINGS_MODE_FLIGHT:
                tvTitle.setText(getString(R.string.fly_control_flight_settings_flight_mode));
                tvDescription.setText(getString(R.string.fly_control_flight_settings_flight_context));
                tvMode1.setText(getString(R.string.fly_control_flight_settings_flight_inside));
                tvMode2.setText(getString(R.string.fly_control_flight_settings_flight_outside));
                break;
            case SETTINGS_MODE_JOYSTICK:
                tvTitle.setText(getString(R.string.fly_control_flight_settings_joystick_mode));
                tvDescription.setText(getString(R.string.fly_control_flight_settings_joystick_context));
                tvMode1.setText(getString(R.string.fly_control_flight_settings_joystick_usa));
                tvMode2.setText(getString(R.string.fly_control_flight_settings_joystick_japan));
                break;
        }

        if (enable) {
            ivMode1.setImageResource(R.drawable.ic_settings_selected_on);
            tvMode1.setTextColor(getResources().getColor(R.color.settings_selected));
            ivMode2.setImageResource(R.drawable.ic_settings_selected_off);
            tvMode2.setTextColor(getResources().getColor(R.color.white));
        } else {
            ivMode1.setImageResource(R.drawable.ic_settings_selected_off);
            tvMode1.setTextColor(getResources().getColor(R.color.white));
            ivMode2.setImageResource(R.drawable.ic_settings_selected_on);
            tvMode2.setTextColor(getResources().getColor(R.color.settings_selected));
        }
    }

    private void enableFirstSelection(boolean enable, ImageView ivMode1, TextView tvMode1, ImageView ivMode2, TextView tvMode2) {
        if (enable) {
            ivMode1.setImageResource(R.drawable.ic_settings_selected_on);
            tvMode1.setTextColor(getResources().getColor(R.color.settings_selected));
            ivMode2.setImageResource(R.drawable.ic_settings_selected_off);
            tvMode2.setTextColor(getResources().getColor(R.color.white));
        } else {
            ivMode1.setImageResource(R.drawable.ic_settings_selected_off);
            tvMode1.setTextColor(getResources().getColor(R.color.white));
            ivMode2.setImageResource(R.drawable.ic_settings_selected_on);
            tvMode2.setTextColor(getResources().getColor(R.color.settings_selected));
        }
    }

    /**
     * When turned on, the right stick is hidden only in joystick setting SETTINGS_MODE_SPEED,
     * where it would carry roll and pitch that the accelerometer now supplies. When turned off,
     * roll and pitch are zeroed so that remoteSenseThread does not keep sending the last tilt.
     */
    private void switchControlMode(boolean toSensor) {
        sensorSwitchOn = toSensor;
        if (sensorSwitchOn) {
            showShortToast(getString(R.string.fly_control_sensor_on));
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
            if (flightSettingsJoystickMode == SETTINGS_MODE_SPEED) {
                rightRocker.setVisibility(View.INVISIBLE);
            }
        } else {
            showShortToast(getString(R.string.fly_control_sensor_off));
            mSensorManager.unregisterListener(mSensorEventListener);
            if (!(currentROL == 0 && currentPIT == 0)) {
                currentROL = 0;
                currentPIT = 0;
            }
            rightRocker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the stick background images for the joystick setting; a value other than 1 or 2 leaves
     * them unchanged.
     */
    private void switchJoystickMode() {
        switch (flightSettingsJoystickMode) {
            case SETTINGS_MODE_CONTROL:
                leftRocker.setAreaBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_panel_control_left_japan));
                rightRocker.setAreaBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_panel_control_right_japan));
                break;
            case SETTINGS_MODE_SPEED:
                leftRocker.setAreaBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_panel_control_left_big));
                rightRocker.setAreaBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_panel_control_right_big));
                break;
        }
    }

    /**
     * Shows a flashing rotate icon while in MODE_ROTATE and hides it in MODE_INIT.
     */
    private void refreshFlightModeView() {
        switch (currentFlightMode) {
            case MODE_INIT:
                stopFlick(ivFuncFlick);
                ivFuncFlick.setVisibility(View.GONE);
                break;
            case MODE_ROTATE:
                ivFuncFlick.setVisibility(View.VISIBLE);
                ivFuncFlick.setImageResource(R.drawable.ic_flick_rotate);
                startFlick(ivFuncFlick, FLICK_DURATION_M);
                break;
        }
    }

    /**
     * Called when the status returns to aground. Example: 150 s since the sky status gives 150000
     * / 60000 = 2 in integer arithmetic, so 2 is added to flightTime and 60 to flightDistance.
     */
    private void countFlightTime() {
        long currentMills = System.currentTimeMillis();
        if (currentFlyingData != null && currentFlyingData.startTimeMillis > 0 && currentFlyingData.startTimeMillis < currentMills) {
            int flightTimeMins = (int) Math.ceil((currentMills - currentFlyingData.startTimeMillis) / (1000 * 60));
            currentFlyingData.flightTime += flightTimeMins;
            currentFlyingData.flightDistance += flightTimeMins * 30;
        }
    }

    /**
     * Adds this session's totals to the JSON stored in mainApp, or stores them as they are when
     * nothing was saved yet. It is skipped when flightTime is still 0, and doExit is its only
     * caller.
     */
    private void addFlightDataToSharePreference() {
        if (currentFlyingData != null && currentFlyingData.flightTime > 0) {
            String str = mainApp.getLocalFlightDataString();
            if (Utility.isStringEmpty(str)) {
                mainApp.setLocalFlightDataString(new Gson().toJson(currentFlyingData, LocalFlightData.class));
            } else {
                LocalFlightData data = new Gson().fromJson(str, LocalFlightData.class);
                data.flightTime += currentFlyingData.flightTime;
                data.flightDistance += currentFlyingData.flightDistance;
                mainApp.setLocalFlightDataString(new Gson().toJson(data, LocalFlightData.class));
            }
        }
    }

    private void initializeFlyingStatusMR100() {
        Message msg = new Message();
        msg.what = MSG_UPDATE_STATUS;
        msg.obj = Controller.getInstance().getStatus();
        tachHandler.sendMessage(msg);
    }

    /**
     * With restartAll true, all three request loops are restarted unconditionally, as on first
     * attach. With false, a loop is restarted only when its reply has already arrived. A loop that
     * is still waiting is therefore not started a second time on the shared pool.
     */
    private void getDeviceInfo9611M(boolean restartAll) {
        if (!restartAll) {
            if (isReceiveBasicInfo) {
                isReceiveBasicInfo = false;
                UdpControlClient.threadPool.submit(getBasicInfoThread);
            }
            if (isReceiveSensorStatusInfo) {
                isReceiveSensorStatusInfo = false;
                UdpControlClient.threadPool.submit(getSensorStatusInfoThread);
            }
            if (isReceiveSensorCheckInfo) {
                isReceiveSensorCheckInfo = false;
                UdpControlClient.threadPool.submit(getSensorCheckInfoThread);
            }
        } else {
            isReceiveBasicInfo = false;
            UdpControlClient.threadPool.submit(getBasicInfoThread);
            isReceiveSensorStatusInfo = false;
            UdpControlClient.threadPool.submit(getSensorStatusInfoThread);
            isReceiveSensorCheckInfo = false;
            UdpControlClient.threadPool.submit(getSensorCheckInfoThread);
        }
    }
    private Handler tachHandler ;
    /**
     * Does nothing when the view's layout params carry no margins.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Example for the icon: 25% shows ic_battery_2, which covers 21 to 40; 5% or less shows
     * ic_battery_0.
     */
    private void setDronePowerStatusInView(int dronePower) {
        tvDronePowerStatus.setText(dronePower + "%");
        int iconResource;
        if (dronePower <= 5) {
            iconResource = R.drawable.ic_battery_0;
        } else if (dronePower <= 20) {
            iconResource = R.drawable.ic_battery_1;
        } else if (dronePower <= 40) {
            iconResource = R.drawable.ic_battery_2;
        } else if (dronePower <= 60) {
            iconResource = R.drawable.ic_battery_3;
        } else if (dronePower <= 80) {
            iconResource = R.drawable.ic_battery_4;
        } else {
            iconResource = R.drawable.ic_battery_5;
        }
        ivDronePowerStatus.setImageResource(iconResource);

        // On the first reading of 30 or less, the icon starts flashing and a running recording is
        // stopped, once. While the drone is off the ground, each update may show a long toast, at
        // most once every 3 s.
        if (dronePower <= POWER_THRESHOLD_30) {
            if (!hasShowLowPowerWarning) {
                startFlick(ivDronePowerStatus, FLICK_DURATION_M);
                hasShowLowPowerWarning = true;
                //强制停止视频录制
                if (!isCaptureRecordRunning) {
                    if (recordingOn) {
                        stopRecordVideo9611M();
                    }
                }
            }
            if (currentFlyStatus != 2) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastPowerWarningTime >= 3000) {
                    lastPowerWarningTime = currentTimeMillis;
                    showLongToast(getString(R.string.fly_control_low_power_warning));
                }
            }
        }
        // Flashing stops only at 35 or more, so readings that wobble around 30 do not toggle it.
        if (dronePower >= POWER_THRESHOLD_35) {
            if (hasShowLowPowerWarning) {
                stopFlick(ivDronePowerStatus);
                hasShowLowPowerWarning = false;
            }
        }
    }

    /**
     * Fades the alpha from 1 to 0 and back, repeating without end; a 500 ms duration gives one
     * full blink per second.
     */
    private void startFlick(View view, int duration) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void stopFlick(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    private void startRotate(View view) {
        if (view == null) {
            return;
        }
        Animation amRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.loop_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        amRotate.setInterpolator(lir);
        view.startAnimation(amRotate);
    }

    private void stopRotate(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Turns the phone's tilt into roll and pitch. Readings are scaled by 100, anything within ±100
     * (a reading within ±1.0) counts as 0, and the amount beyond is scaled by 1128/880 and clamped
     * to ±1000. It acts only while z is positive and at least one axis is outside that zone;
     * otherwise roll and pitch return to 0.
     */
    SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float ax = event.values[0] * 100;
            float ay = event.values[1] * 100;
            float az = event.values[2] * 100;
            if (az > 0 && ((ax >= 100.0f || ax <= -100.0f) || (ay >= 100.0f || ay <= -100.0f))) {
                float ax_ = 0;
                float ay_ = 0;
                if (ax >= 100.0f) {
                    ax_ = ax - 100;
                } else if (ax <= -100.0f) {
                    ax_ = ax + 100;
                }

                if (ay >= 100.0f) {
                    ay_ = ay - 100;
                } else if (ay <= -100.0f) {
                    ay_ = ay + 100;
                }
                // Example: a y reading of 3.0 gives ay 300 and ay_ 200, so rol is 225600 / 880 =
                // 256. An x reading of -2.0 gives ax_ -100, so pit is 112800 / 880 = 128. Both are
                // then negated in flight setting SETTINGS_MODE_CONTROL and halved unless the speed
                // setting is SETTINGS_MODE_CONTROL.
                int rol = (int) (ay_ * 1128) / 880;
                int pit = (int) ((0 - ax_) * 1128) / 880;
                if (rol < -1000) {
                    rol = -1000;
                } else if (rol > 1000) {
                    rol = 1000;
                }
                if (pit < -1000) {
                    pit = -1000;
                } else if (pit > 1000) {
                    pit = 1000;
                }
                if (flightSettingsFlightMode == SETTINGS_MODE_CONTROL) {
                    rol = 0 - rol;
                    pit = 0 - pit;
                }
                if (flightSettingsSpeedMode == SETTINGS_MODE_CONTROL) {
                    currentROL = rol;
                    currentPIT = pit;
                } else {
                    currentROL = rol / 2;
                    currentPIT = pit / 2;
                }
            } else {
                if (!(currentROL == 0 && currentPIT == 0)) {
                    currentROL = 0;
                    currentPIT = 0;
                }
            }
        }
    };

    /**
     * Refuses to exit while recording and connected. Otherwise it stops the stick loop and wifi
     * polling, stops the preview, saves the flight totals, closes dialogs and the reconnect
     * ticker, then calls finish. Flying does not block exit; it only adds a toast.
     */
    public void doExit() {
        //不允许录制的时候退出
        if (recordingOn && wifiIsConnectedToDrone) {
            showShortToast(getString(R.string.fly_control_exit_while_recording));
            return;
        }
        controlSwitchOn = false;
        stopWifiSignalThread();
        if (currentFlyStatus != 2) {
            if (wifiIsConnectedToDrone) {
                showShortToast(getString(R.string.fly_control_exit_while_flying));
            }
        }
        if (wifiIsConnectedToDrone) {
            tachHandler.sendMessage(tachHandler.obtainMessage(MSG_PLAY_STOP_PREVIEW));
        }
        addFlightDataToSharePreference();
        closeCurrentShowDialog(DIALOG_ANY);
        // Interrupting ends DialogThread's sleep, and clearing the field makes any tick already
        // queued show nothing.
        if (dialogThread != null) {
            if(dialogThread.isAlive()&&!dialogThread.isInterrupted()){
                dialogThread.interrupt();
            }
            dialogThread=null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        doExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Photo and record start only while the preview is running.
     */
    private boolean isOnPreviewing() {
        return previewHelper.isPreviewing();
    }
    private PreviewHelper previewHelper;
    private void onPreviewStart() {
        previewHelper.previewStart();
    }

    private void onPreviewStop() {
        previewHelper.previewStop();
    }

    private class TestTask extends TimerTask {
        @Override
        public void run() {
            LogUtils.d("in test now..." + String.valueOf(basicInfo));
            if (basicInfo != null) {
                String testMessageFormat = getString(R.string.test_message);
                if (takeoffTime > 0) {
                    flySeconds = (int) (System.currentTimeMillis() - takeoffTime) / 1000;
                }
                String testInfo = String.format(testMessageFormat,
                    SystemUtil.getCpuRate(),
                    SystemUtil.getAvailMemory(getContext()),
                    AwlinkFlyMode.getName(basicInfo.getMode()), basicInfo.getPosition()[2], flySeconds);
                LogUtils.d("Basic info format: " + testInfo);
            }
        }
    }

    private void releaseM4ARecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Records the phone microphone to recordAudioPath as AAC in MPEG-4 at 44.1 kHz and 96 kbit/s,
     * alongside the drone video. It runs on audioExecutorService after any older recorder has been
     * released, and a null path records nothing.
     */
    private void startRecordAudioM4A() {
        if (recordAudioPath == null) {
            return;
        }
        try {
            mMediaRecorder = new MediaRecorder();
            mAudioFile = new File(recordAudioPath);
            mAudioFile.createNewFile();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If stop throws, for example when recording never started, the error is logged and release is
     * skipped; the next record start releases the recorder first.
     */
    private void stopRecordAudioM4A() {
        try {
            mMediaRecorder.stop();
            releaseM4ARecorder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mixes the microphone track into the video through EpEditor, writing an _M copy. On success
     * the audio file is deleted and the copy is renamed over the original; on failure the copy is
     * deleted and the original is kept. In both cases the video is scanned into the media store.
     */
    private void doMergeVideoWithAudio(final String videoPath, final String audioPath) {
        LogUtils.e("Merge audio into video started...");
        if (Utility.isStringEmpty(videoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_video_not_exist));
            return;
        }
        if (Utility.isStringEmpty(audioPath)) {
            LogUtils.e(getString(R.string.gallery_merge_audio_not_exist));
            return;
        }
        final String outputPath = generateOutputVideoPath(videoPath);
        if (Utility.isStringEmpty(outputPath)) {
            LogUtils.e(getString(R.string.gallery_merge_output_path_error));
            return;
        }
        new EpEditor(getActivity()).music(videoPath, audioPath, outputPath, 0.7f, 2.0f, new OnEditorListener() {
            @Override
            public void onSuccess() {
                removeAudioFile(audioPath);
                replaceOriginalVideoWithMerge(videoPath, outputPath);
                MediaUtil.mediaScanner(videoPath, getActivity());
            }

            @Override
            public void onFailure() {
                removeFailedMergeFile(outputPath);
                MediaUtil.mediaScanner(videoPath, getActivity());
            }

            @Override
            public void onProgress(float progress) {
                LogUtils.d("Merge progress : " + (int) progress * 100);
            }
        });
    }

    /**
     * The suffix is inserted before the last dot; for example, VID_1.mp4 becomes VID_1_M.mp4.
     */
    private String generateOutputVideoPath(String videoPath) {
        String outputPath;
        if (Utility.isStringEmpty(videoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_video_not_exist));
            outputPath = null;
        } else {
            int lastIndexOf = videoPath.lastIndexOf(".");
            outputPath = new StringBuffer(videoPath).insert(lastIndexOf, "_M").toString();
        }
        return outputPath;
    }

    /**
     * Both files must exist; the merged file is then renamed onto the original's path.
     */
    private void replaceOriginalVideoWithMerge(String originalPath, String mergedPath) {
        File originalFile = new File(originalPath);
        if (!originalFile.exists()) {
            return;
        }
        File mergedFile = new File(mergedPath);
        if (!mergedFile.exists()) {
            return;
        }
        mergedFile.renameTo(originalFile);
        LogUtils.e(getString(R.string.gallery_merge_success));
    }

    private void removeFailedMergeFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        LogUtils.e(getString(R.string.gallery_merge_failed));
    }

    private void removeAudioFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Handles the emergency stop on the main thread: a toast, the stop fly mode, and a stop of any
     * recording that has no command pending.
     */
    static class UIHandler extends Handler {
        WeakReference<FlyControlActivityFragment> mFragment;
        public UIHandler(FlyControlActivityFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            FlyControlActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving())
                return;
            switch (msg.what) {
                case OPT_EMERGENCY_STOP:
                    fragment.showShortToast(fragment.getString(R.string.fly_control_emergency_power_off));
                    //紧急停止的时候
                    Controller.getInstance().setFlyModeOfStop();
                    if (!fragment.isCaptureRecordRunning) {
                        if (fragment.recordingOn) {
                            fragment.stopRecordVideo9611M();
                        }
                    }
                    break;
            }
        }
    }

    // 获取wifi信号线程
    private class GetWifiSignalThread extends Thread {
        private boolean runingTag = true;

        private void setTag(boolean tag) {
            this.runingTag = tag;
        }

        @Override
        public void run() {
            //获取系统的Wifi管理者
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            while (runingTag) {
                try {
                    int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
                    if (level != wifiSignal) {
                        wifiSignal = level;
                        tachHandler.sendMessage(tachHandler.obtainMessage(MSG_UPDATE_WIFI_SIGNAL));
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * When disconnected, the no-signal icon is shown whatever the level; levels outside 0 to 4
     * fall back to the level 0 icon.
     */
    private void setWifiSignalStatusInViewMR100(int level) {
        if (!wifiIsConnectedToDrone) {
            ivWifiSignalStatus.setImageResource(R.drawable.ic_signal_none);
        } else {
            int iconResource;
            switch (level) {
                case 0:
                    iconResource = R.drawable.ic_signal_0;
                    break;
                case 1:
                    iconResource = R.drawable.ic_signal_1;
                    break;
                case 2:
                    iconResource = R.drawable.ic_signal_2;
                    break;
                case 3:
                    iconResource = R.drawable.ic_signal_3;
                    break;
                case 4:
                    iconResource = R.drawable.ic_signal_4;
                    break;
                default:
                    iconResource = R.drawable.ic_signal_0;
                    break;
            }
            ivWifiSignalStatus.setImageResource(iconResource);
        }
    }
    /**
     * Main-thread dispatcher for preview, recording, capture, status, battery, wifi and
     * calibration updates posted from the network, command and polling threads.
     */
    static class TachHandler extends Handler {
        WeakReference<FlyControlActivityFragment> mFragment;

        public TachHandler(FlyControlActivityFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final FlyControlActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            switch (msg.what) {
                // playback stop
                case MSG_PLAY_STOP_PREVIEW:
                    LogUtils.d(TAG, "MSG_PLAY_STOP_PREVIEW");
                    fragment.onPreviewStop();
                    break;
                case PreviewHelper.MSG_PLAY_FAIL:
                    LogUtils.d(TAG, "MSG_PLAY_FAIL");
                    fragment.onPreviewStop();
                    break;
                case PreviewHelper.MSG_SURFACEVIEW_ALPHA:
                    if (fragment.mSurfaceView != null) {
                        fragment.mSurfaceView.setAlpha(1.0f);
                    } else {
                        LogUtils.d(TAG, "onFrame null");
                    }
                    break;
                // Starts the preview only if it is not already running, so onResume's delayed
                // request and a reconnect request do not start it twice.
                case MSG_CMD_REQ_VID_ENC_PREVIEW_ON:
                    LogUtils.d(TAG, "MSG_CMD_REQ_VID_ENC_PREVIEW_ON_ tart");
                    if (!fragment.isOnPreviewing()) {
                        fragment.onPreviewStart();
                    }
                    break;
                case MSG_CMD_REQ_VID_ENC_PREVIEW_ON_FAIL:
                    fragment.showShortToast("Open the preview :fail" + msg.arg1);
                    break;
                // The drone confirmed the start. Local recording begins into recordFilePath, the
                // buttons flip, the chronometer restarts from zero, and the microphone starts on
                // the audio thread after any older recorder is released.
                case MSG_CMD_REQ_VID_ENC_START:
                    fragment.isCaptureRecordRunning = false;
                    Live555Handler.recordStart(fragment.recordFilePath);
                    fragment.recordingOn = true;
                    fragment.switchRecordStatus(true);
                    fragment.recordingTimer.setBase(SystemClock.elapsedRealtime());
                    fragment.recordingTimer.start();

                    fragment.audioExecutorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            fragment.releaseM4ARecorder();
                            fragment.startRecordAudioM4A();
                        }
                    });
                    break;
                case MSG_CMD_REQ_VID_ENC_START_FAIL:
                    fragment.isCaptureRecordRunning = false;
                    break;
                // The drone confirmed the stop. Local recording ends, and the microphone stop and
                // merge run on the audio thread after any pending microphone start.
                case MSG_CMD_REQ_VID_ENC_STOP:
                    fragment.isCaptureRecordRunning = false;
                    Live555Handler.recordStop();
                    fragment.recordingOn = false;
                    fragment.pbStopVideo.setVisibility(View.GONE);
                    fragment.switchRecordStatus(false);
                    fragment.recordingTimer.stop();

                    fragment.audioExecutorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            fragment.stopRecordAudioM4A();
                            fragment.doMergeVideoWithAudio(fragment.recordFilePath, fragment.recordAudioPath);
                        }
                    });
                    break;
                // The drone did not stop. The spinner is hidden, the stop button is shown again,
                // and recordingOn stays true.
                case MSG_CMD_REQ_VID_ENC_STOP_FAIL:
                    fragment.isCaptureRecordRunning = false;
                    fragment.pbStopVideo.setVisibility(View.GONE);
                    fragment.switchRecordStatus(true);
                    break;
                // Clears the busy flag whatever the result; on failure the partly written picture
                // file is deleted.
                case MSG_TAKE_PICTURE_RESULT:
                    fragment.isCaptureRecordRunning = false;
                    if (msg.arg1 == 0) {
                        LogUtils.d(TAG, "MSG_TAKE_PICTURE_RESULT success.");
                        fragment.takePicturesShow(fragment.picturePath);
                    } else {
                        if (fragment.picturePath != null) {
                            File file = new File(fragment.picturePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    break;
                // Only sky and aground change currentFlyStatus. Entering sky stamps the flight
                // start time, and returning to aground adds the elapsed minutes; repeated reports
                // of the same status do nothing because they match the current value.
                case MSG_UPDATE_STATUS:
                    AwlinkStatus status = (AwlinkStatus) msg.obj;
                    switch (status) {
                        case sky:
                            if (fragment.currentFlyStatus != 1) {
                                fragment.currentFlyStatus = 1;
                                fragment.ivTakeoffOrLand.setImageResource(R.drawable.bg_ic_drop);
                                fragment.currentFlyingData.setStartTimeMillis(System.currentTimeMillis());
                            }
                            break;
                        case aground:
                            if (fragment.currentFlyStatus != 2) {
                                fragment.currentFlyStatus = 2;
                                fragment.countFlightTime();
                                fragment.ivTakeoffOrLand.setImageResource(R.drawable.bg_ic_rise);
                            }
                            break;
                        default:
                            break;
                    }
                    Controller.getInstance().setStatus(status);
                    break;
                // When the reported mode differs from Controller's, the rotate indicator is synced
                // and a derived status is posted, with STOP or RTL counting as aground and any
                // other mode as sky. For example, a LOCAL360 report sets MODE_ROTATE and posts
                // sky.
                case MSG_UPDATE_BASIC_INFO:
                    if (Controller.getInstance().getCurrentFlyMode() == null || fragment.basicInfo.getMode() != Controller.getInstance().getCurrentFlyMode().ordinal()) {
                        AwlinkFlyMode mode = AwlinkFlyMode.fromIntValue(fragment.basicInfo.getMode());
                        if (mode != null) {
                            if (mode == AwlinkFlyMode.LOCAL360 && fragment.currentFlightMode != MODE_ROTATE) {
                                fragment.currentFlightMode = MODE_ROTATE;
                                fragment.refreshFlightModeView();
                            } else if (mode != AwlinkFlyMode.LOCAL360 && fragment.currentFlightMode == MODE_ROTATE) {
                                fragment.currentFlightMode = MODE_INIT;
                                fragment.refreshFlightModeView();
                            }
                            Controller.getInstance().setCurrentFlyMode(mode);
                            AwlinkStatus flightStatus = mode == AwlinkFlyMode.STOP || mode == AwlinkFlyMode.RTL ? AwlinkStatus.aground : AwlinkStatus.sky;
                            Message ms = new Message();
                            ms.what = MSG_UPDATE_STATUS;
                            ms.obj = flightStatus;
                            fragment.tachHandler.sendMessage(ms);
                        }
                    }
                    // The battery view is updated only when the level changes, and a level of 30
                    // or more also closes a low power dialog. isCharging is refreshed on every
                    // report.
                    int dronePowerStatus = fragment.basicInfo.getCapacity();
                    if (dronePowerStatus != fragment.dronePowerStatus) {
                        fragment.dronePowerStatus = dronePowerStatus;
                        fragment.setDronePowerStatusInView(fragment.dronePowerStatus);
                        if (fragment.dronePowerStatus >= POWER_THRESHOLD_30) {
                            fragment.closeCurrentShowDialog(DIALOG_LOW_POWER);
                        }
                    }
                    fragment.isCharging = fragment.basicInfo.isCharge();
                    break;
                case MSG_UPDATE_WIFI_SIGNAL:
                    fragment.setWifiSignalStatusInViewMR100(fragment.wifiSignal);
                    break;
                case MSG_ACC_CALIBRATION:
                    // Progress is applied only while the calibration fragment is visible; at 100
                    // it is closed and a completion toast is shown.
                    if (fragment.notificationProgressFragment != null && fragment.notificationProgressFragment.isVisible()) {
                        int progress = (int) msg.obj;
                        fragment.notificationProgressFragment.setProgressBar(progress);
                        if (progress == 100) {
                            fragment.notificationProgressFragment.dismiss();
                            fragment.notificationProgressFragment = null;
                            fragment.showShortToast(fragment.getString(R.string.acc_finish));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs HeartTask every 50 ms, starting at once; the null check keeps a reconnect from starting
     * a second timer.
     */
    private void startHeartTimerTask() {
        if (heartTimer == null) {
            heartTimer = new Timer();
            heartTimer.schedule(new HeartTask(), 0, 50);
        }
    }
    /**
     * Re-registers the accelerometer if sensor control was on. When connected, it re-attaches the
     * listeners, restarts the info loops that have finished, starts wifi polling and requests the
     * preview after 500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sensorSwitchOn) {
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (wifiIsConnectedToDrone) {
            tachControl.setClientController(this);
            Live555Handler.setPreviewListener(previewHelper);
            UdpControlClient.setReceviceHandle(receiveHandle);

            getDeviceInfo9611M(false);
            startWifiSignalThread();

            tachHandler.sendMessageDelayed(tachHandler.obtainMessage(MSG_CMD_REQ_VID_ENC_PREVIEW_ON), 500);
        }
    }

    /**
     * Stops the preview and the accelerometer while hidden; wifi polling and the stick loop keep
     * running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorSwitchOn) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        if (wifiIsConnectedToDrone) {
            tachHandler.sendMessage(tachHandler.obtainMessage(MSG_PLAY_STOP_PREVIEW));
        }
    }

    /**
     * shutdownNow interrupts the tasks on UdpControlClient's pool, and the info loops return on
     * that interrupt. The audio executor's shutdown still lets queued microphone and merge work
     * finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorSwitchOn) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        if (mReceiver != null) {
            localBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        stopHeartTimerTask();
        UdpControlClient.threadPool.shutdownNow();
        audioExecutorService.shutdown();
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }
    /**
     * Sends the four stick values every 10 ms while connected and not aground, so stick movements
     * on the ground are not sent; take-off goes through the fly mode commands instead. An
     * interrupt is logged and the loop goes on until controlSwitchOn is cleared.
     */
    public Runnable remoteSenseThread = new Runnable() {

        @Override
        public void run() {
            while (controlSwitchOn) {
                if (wifiIsConnectedToDrone && currentFlyStatus != 2) {
                    Controller.getInstance().setRemoteSense(currentROL, currentPIT, currentYAW,
                        currentHeightSpeed);
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    };
    private boolean controlSwitchOn = false;
    /**
     * Creates a new polling thread on each call; stopWifiSignalThread stops only the one last
     * stored.
     */
    private void startWifiSignalThread() {
        wifiSignalThread = new GetWifiSignalThread();
        wifiSignalThread.start();
    }
    private void stopWifiSignalThread() {
        if (wifiSignalThread != null) {
            wifiSignalThread.setTag(false);
            wifiSignalThread.interrupt();
            wifiSignalThread = null;
        }
    }
    /**
     * While connected and in the foreground, each tick sends a heartbeat on a new short thread, so
     * a slow send does not hold up the timer thread.
     */
    private class HeartTask extends TimerTask {

        @Override
        public void run() {
            if (wifiIsConnectedToDrone) {
                if (SystemUtil.isForeground(getContext())) {
                    LogUtils.d("send heart now...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Controller.getInstance().sendHeartPacket();
                        }
                    }).start();
                }
            }
        }

    }
    private void stopHeartTimerTask() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }
    /**
     * Receives decoded drone messages. Basic info is stored on the fragment and posted for
     * TachHandler, sensor status is stored statically, version info is saved in mainApp, and check
     * info forwards its accelerometer progress. The first reply of each kind sets its flag, which
     * ends that retry loop.
     */
    UdpControlClient.ReceiveHandle receiveHandle = new UdpControlClient.ReceiveHandle() {

        @Override
        public void process(Object object) {
            if (object instanceof AwlinkResponseInfo) {
                AwlinkResponseInfo responseInfo = (AwlinkResponseInfo) object;
                if (responseInfo.getItemId() == AwlinkConstants.ITEM_CONTROL) {
                    onReceiveControlResponse(responseInfo);
                }
            } else if (object instanceof AwlinkBasicInfo) {
                AwlinkBasicInfo basicInfo = (AwlinkBasicInfo) object;
                // Replaced before the post, so TachHandler reads the newest basic info, which may
                // already be newer than the one that triggered this message.
                FlyControlActivityFragment.this.basicInfo = basicInfo;
                if (!isReceiveBasicInfo) {
                    isReceiveBasicInfo = true;
                }
                tachHandler.sendMessage(tachHandler.obtainMessage(MSG_UPDATE_BASIC_INFO));
            } else if (object instanceof AwlinkSensorStatusInfo) {
                sensorStatusInfo = (AwlinkSensorStatusInfo) object;
                if (!isReceiveSensorStatusInfo) {
                    isReceiveSensorStatusInfo = true;
                }
            } else if (object instanceof AwlinkVersionInfo) {
                AwlinkVersionInfo info = (AwlinkVersionInfo) object;
                mainApp.setVersionInfo(info);
                if (!isReceiveVersionInfo) {
                    isReceiveVersionInfo = true;
                }
            } else if (object instanceof AwlinkSensorCheckInfo) {
                AwlinkSensorCheckInfo info = (AwlinkSensorCheckInfo) object;
                if (!isReceiveSensorCheckInfo) {
                    isReceiveSensorCheckInfo = true;
                }
                tachHandler.sendMessage(tachHandler.obtainMessage(MSG_ACC_CALIBRATION, info.getAcc()));
            }
        }

        /**
         * Handles a control response; sub item 3 is the control mode.
         *
         * @param response the received response
         */
        private void onReceiveControlResponse(AwlinkResponseInfo response) {
            if (response.getSubItemId() == AwlinkConstants.SUBITEM_CONTROL_MODE) {
                LogUtils.d("Sub item control mode.");
            }
        }
    };
    /**
     * An extra of 2 means connected and any other value means disconnected; a missing extra counts
     * as 2. The handlers run only on a change, so repeated broadcasts of the same state do
     * nothing.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.bravera.KudroneII.connectivity.change.LOCAL_BROADCAST".equals(action)) {
                boolean isSuccess;
                int status = intent.getIntExtra("wifi_is_connected_to_drone", 2);
                switch (status) {
                    case 2:
                        isSuccess = true;
                        break;
                    default:
                        isSuccess = false;
                        break;
                }
                if (isSuccess != wifiIsConnectedToDrone) {
                    wifiIsConnectedToDrone = isSuccess;
                    if (wifiIsConnectedToDrone) {
                        handleDeviceConnected();
                    } else {
                        handleDeviceDisconnected();
                    }
                }
            }
        }
    };

    /**
     * Needs a running preview. It picks a new video path, derives the microphone path from it,
     * marks the fragment busy and sends the start; recording begins only when the reply reaches
     * TachHandler.
     */
    private void startRecordVideo9611M() {
        if (isOnPreviewing()) {
            recordFilePath = MediaUtil.getCurrentPath(false, getActivity());
            recordAudioPath = MediaUtil.generateM4AAudioPathFromVideoPath(recordFilePath);
            if (recordFilePath != null) {
                isCaptureRecordRunning = true;
                startTcpThread(Config.SEQ_CMD.CMD_REQ_VID_ENC_START.ordinal(), -1);
            }
        }
    }

    /**
     * Hides both record buttons and shows the spinner until the stop reply arrives; unlike start,
     * it does not set the busy flag.
     */
    private void stopRecordVideo9611M() {
        ivStartRecord.setVisibility(View.GONE);
        ivStopRecord.setVisibility(View.GONE);
        pbStopVideo.setVisibility(View.VISIBLE);
        LogUtils.d(TAG, "SDL recordStop recording recordStop");
        startTcpThread(Config.SEQ_CMD.CMD_REQ_VID_ENC_STOP.ordinal(), 0);
    }

    /**
     * Starts the native capture thread and sends the capture command (count 1, type 0) at the same
     * time. The busy flag is cleared by the native result, not by the command send.
     */
    private void capturePicture9611M() {
        if (isOnPreviewing()) {
            picturePath = MediaUtil.getCurrentPath(true, getActivity());
            if (picturePath != null) {
                takePicThread = new TakePicThread(picturePath);
                takePicThread.start();
                isCaptureRecordRunning = true;
                startTcpTakePicThread(Config.SEQ_CMD.CMD_REQ_VID_ENC_CAPTURE.ordinal(), 1, 0);
            }
        }
    }

    /**
     * Matches onActivityCreated's connected branch, but restarts only info loops that have already
     * finished. The preview is requested only while the fragment is shown and resumed; otherwise
     * onResume requests it.
     */
    private void handleDeviceConnected() {
        tachControl.setClientController(this);
        if (previewHelper == null) {
            previewHelper = new PreviewHelper(mSurfaceView, tachHandler);
        }
        Live555Handler.setPreviewListener(previewHelper);
        UdpControlClient.setReceviceHandle(receiveHandle);

        getDeviceInfo9611M(false);
        startHeartTimerTask();
        if (isVisible() && isResumed()) {
            tachHandler.sendMessage(tachHandler.obtainMessage(MSG_CMD_REQ_VID_ENC_PREVIEW_ON));
        }

        closeCurrentShowDialog(DIALOG_CONNECTION_EXCEPTION);
    }

    /**
     * Stops the preview, ends recording and sensor control locally, and starts a new DialogThread
     * whose first tick shows the connection dialog.
     */
    private void handleDeviceDisconnected() {
        tachHandler.sendMessage(tachHandler.obtainMessage(MSG_PLAY_STOP_PREVIEW));
        interruptRecordingViewWhileConnectDown();
        interruptSensorViewWhileConnectDown();
        dialogThread = new DialogThread();
        dialogThread.start();
    }

    /**
     * 当wifi断开的时候，应该中止与操作录制相关的操作
     */
    private void interruptRecordingViewWhileConnectDown() {
        // No stop command is sent from here. The local recording and the microphone end as on a
        // confirmed stop, and the sound is merged into the video.
        if (recordingOn) {
            isCaptureRecordRunning = false;
            Live555Handler.recordStop();
            recordingOn = false;
            switchRecordStatus(false);
            recordingTimer.stop();
            audioExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    stopRecordAudioM4A();
                    doMergeVideoWithAudio(recordFilePath, recordAudioPath);
                }
            });
        }
    }

    /**
     * Shows the stop button and timer while recording, and the start button otherwise.
     */
    private void switchRecordStatus(boolean isRecording) {
        if (isRecording) {
            ivStartRecord.setVisibility(View.GONE);
            ivStopRecord.setVisibility(View.VISIBLE);
            recordingTimerLayout.setVisibility(View.VISIBLE);
        } else {
            ivStartRecord.setVisibility(View.VISIBLE);
            ivStopRecord.setVisibility(View.GONE);
            recordingTimerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 当wifi断开的时候，应该中止与感应相关的操作
     */
    private void interruptSensorViewWhileConnectDown() {
        // Same reset as switching sensor control off; the settings popup's own copy of the choice
        // is reset too, so closing the popup later does not turn it back on.
        if (sensorSwitchOn) {
            sensorSwitchOn = false;
            enableSensorControlMode = false;
            showShortToast(getString(R.string.fly_control_sensor_off));
            mSensorManager.unregisterListener(mSensorEventListener);
            if (!(currentROL == 0 && currentPIT == 0)) {
                currentROL = 0;
                currentPIT = 0;
            }
            rightRocker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新SD卡的容量和图标显示
     */
    private void setDroneSdStatus9611M() {
        // Reads the SD state cached in mainApp. Sizes are divided by 1024 and printed with one
        // decimal; for example, free 3072 and total 15360 give 3.0/15.0G. A card reported as
        // plugged out, or a total of 0, shows the no-card icon, blocks recording and shows a
        // toast.
        CameraInfo cameraInfo = mainApp.getCameraInfo();
        if (cameraInfo == null) {
            return;
        }
        if (cameraInfo.getStatus() != CameraInfo.STS_SD.STS_SD_PLUG_OUT.ordinal() && cameraInfo.getSdcardTotalSpace() != 0) {
            float totalSpace = cameraInfo.getSdcardTotalSpace() * 1f / 1024;
            float freeSpace = cameraInfo.getSdcardFreeSpace() * 1f / 1024;
            DecimalFormat df = new DecimalFormat("0.0");
            String str = (freeSpace == 0 ? "0" : df.format(freeSpace)) + "/" + (totalSpace == 0 ? "0" : df.format(totalSpace)) + "G";
            tvCameraStorageStatus.setText(str);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_sdcard_memory);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCameraStorageStatus.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_sdcard_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCameraStorageStatus.setCompoundDrawables(drawable, null, null, null);
            needInsertSDCard = true;
            showLongToast(getString(R.string.fly_control_sdcard_needed));
        }
    }

    @BindView(R.id.iv_takeoff_land)
    ImageView ivTakeoffOrLand;

    @BindView(R.id.iv_rotate)
    ImageView ivRotate;

    @BindView(R.id.iv_settings)
    ImageView ivSettings;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_takePhoto)
    ImageView ivTakePhoto;

    @BindView(R.id.iv_startRecord)
    ImageView ivStartRecord;

    @BindView(R.id.iv_stopRecord)
    ImageView ivStopRecord;

    @BindView(R.id.iv_capture_review)
    CircleImageView ivCaptureReview;

    /**
     * Restarted from zero on each confirmed record start and stopped on a confirmed stop or a
     * disconnect.
     */
    @BindView(R.id.recording_timer)
    Chronometer recordingTimer;

    @BindView(R.id.ll_recording_timer)
    LinearLayout recordingTimerLayout;

    /**
     * Visible only between a stop request and its reply.
     */
    @BindView(R.id.pb_stopVideo)
    ProgressBar pbStopVideo;

    @BindView(R.id.tv_camera_storage_status)
    ScrollForeverTextView tvCameraStorageStatus;

    @BindView(R.id.iv_emergency)
    ImageView ivEmergency;

    @BindView(R.id.iv_wifi_signal_status)
    ImageView ivWifiSignalStatus;

    @BindView(R.id.iv_drone_power_status)
    ImageView ivDronePowerStatus;

    @BindView(R.id.tv_drone_power_status)
    TextView tvDronePowerStatus;

    @BindView(R.id.iv_func_flick)
    ImageView ivFuncFlick;

    @BindView(R.id.rockerview_root)
    View rockViewRoot;

    /**
     * The preview helper draws onto this view, and TachHandler sets its alpha to 1 on
     * MSG_SURFACEVIEW_ALPHA.
     */
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.iv_calibration)
    ImageView ivCalibration;

    @BindView(R.id.rocker_left)
    RockerView leftRocker;

    @BindView(R.id.rocker_right)
    RockerViewRight rightRocker;
    /**
     * Set in onActivityCreated and used for the stick touch and emergency stop vibrations.
     */
    Vibrator vibrator;


}
