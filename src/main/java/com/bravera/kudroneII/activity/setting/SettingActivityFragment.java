/*
 * Settings screen that shows the signed-in user's avatar, name and id, the total size of four
 * local cache folders and the drone SD card's free and total space. It offers clearing the cache,
 * formatting the card and logging out, all through one debounced onClick. Formatting is a chain of
 * steps. This fragment registers as the TachControl client controller, and a background thread
 * sends the format command. Replies arrive as JSON in upData and are posted to SettingHandler,
 * which on success requests system parameters and then refreshes the stored camera info and the
 * storage label. The sending threads and upData only post messages; the handler makes the UI
 * changes.
 */
package com.bravera.kudroneII.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.transplantM.camera.CmdResultParser;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.transplantM.util.JsonUtil;
import com.bravera.kudroneII.utils.FileUtils;
import com.bravera.kudroneII.utils.ImageCatchUtils;
import com.bravera.kudroneII.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SettingActivityFragment extends FragmentBase implements ClientController {

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nickName)
    TextView mNickName;
    @BindView(R.id.info)
    TextView  mInfo;
    @BindView(R.id.tv_drone_storage)
    TextView tvDroneStorage;

    /**
     * Starts true and is cleared only by checkSdCardStatus, when the cached camera info reports a
     * plugged-in card with nonzero total space. Nothing here sets it back to true, and
     * refreshSystemInfo leaves it unchanged.
     */
    private boolean needInsertSdCard = true;
    /**
     * User profile read from the application in bindLocalInfo; when it is null the header keeps
     * its layout defaults.
     */
    LoginResponse.UserInfoBean myInfo;
    @BindView(R.id.appCacheSize)
    TextView appCacheSizeTV;
    private TachControl tachControl;

    public static SettingActivityFragment newInstance() {
        return new SettingActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        // Fills the @BindView fields and attaches the click listeners from v. onActivityCreated
        // writes to these fields, so this bind must come first.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment instance survives configuration changes, so fields such as needInsertSdCard
        // and lastClickTime carry over while this method runs again for the new activity.
        setRetainInstance(true);
        // The handler is created here on the main thread, so its messages are handled there.
        // upData and both request threads post to it, so it must exist before any command is sent.
        settingHandler = new SettingHandler(this);
        bindLocalInfo();
        calcAppCache();
        tachControl = TachControl.getControl();
    }


    private void bindLocalInfo() {
        myInfo = mainApp.getMeInfoBean();
        bindMyInfo();
    }

    /**
     * Time of the last accepted click; starting at zero lets the first click always pass.
     */
    private long lastClickTime = 0;
    public final  static int  MIN_CLICK_DELAY_TIME = 2000;
    @OnClick({R.id.clearDroneCacheRoot, R.id.clearAppCacheRoot, R.id.userInfoRoot, R.id.actionbar_back, R.id.logout})
    public void onClick(View view) {

        long currentTime = System.currentTimeMillis();

        // Example: a click accepted at time T blocks a click at T+1500, and also one at exactly
        // T+2000 because the test is strict. A click at T+2001 is accepted and becomes the new
        // reference. Dropped clicks do not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;

            switch (view.getId()) {

                case R.id.actionbar_back:
                    finish();
                    break;
                case R.id.clearDroneCacheRoot:
                    // The format dialog is offered only when the application reports a Wi-Fi link
                    // to the drone; otherwise only a hint toast is shown.
                    if(mainApp.isWifiHasConnectedToDrone()) {
                        showAlertDialog(getString(R.string.erase_sd_card_tip), getString(R.string.erase_sd_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // needInsertSdCard reflects the last check made in onResume. A
                                // card inserted after that still counts as missing until the
                                // screen resumes again.
                                if(needInsertSdCard){
                                    showLongToast(getString(R.string.fly_control_sdcard_needed));
                                } else {
                                    doSdCardFormat();
                                }
                            }
                        }, getString(R.string.erase_sd_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        showShortToast(getString(R.string.erase_sd_condition));
                    }
                    break;
                case R.id.clearAppCacheRoot:
                    clearAppCache();
                    break;
                case R.id.userInfoRoot:
                    startActivity(ModifyMyInfoActivity.class);
                    break;

                case R.id.logout:
                    showAlertDialog(getString(R.string.settings_log_off_tip), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            temporarilyLogout();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Sets the application's temp-logout flag and sends a broadcast with a fixed action string. It
     * then starts LoginActivity and finishes this screen; both intents use getActivity before
     * finish runs.
     */
    public void temporarilyLogout() {

        MyApplication.getInstance().setTempLogout(true);
        Intent intent = new Intent("com.bravera.kudroneII.FINISH_MAIN_ACTIVITY");
        getActivity().sendBroadcast(intent);
        startActivity(new Intent(getActivity(), LoginActivity.class));
        finish();
    }

    /**
     * Returns at once when myInfo is null. Otherwise it loads the avatar with a circular crop,
     * using the default drawable both while loading and on error. It then shows the nickname,
     * falling back to the real name; when both are empty the name view keeps its current text.
     */
    public void bindMyInfo() {

        if (myInfo == null) {
            return;
        } else {
            String usrPhotoUrl = myInfo.avatar;
            // A non-empty avatar value without an "http" prefix is treated as a relative path on a
            // configurable image host. Null or empty values are passed to Glide unchanged.
            if(usrPhotoUrl != null && usrPhotoUrl.length() > 0 && !usrPhotoUrl.startsWith("http")) {
                usrPhotoUrl = mainApp.getAvatarUrlBase() + myInfo.avatar ;
            }
            RequestOptions rqo = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_avatar_for_setting)
                    .error(R.drawable.ic_default_avatar_for_setting)
                    .priority(Priority.HIGH)
                    .circleCrop();

            Glide.with(this).load(usrPhotoUrl).apply(rqo).into(mAvatar);
            String realName = myInfo.name;
            String nickName = myInfo.nickname;
            if (!TextUtils.isEmpty(nickName)) {
                mNickName.setText(nickName);
            } else {
                if(!TextUtils.isEmpty(realName)){
                    mNickName.setText(realName);
                }
            }
            mInfo.setText("KUDRONE ID:"+myInfo.id);
        }
    }


    @Override
    public void onResume() {

        // Reads only the camera info cached in the application; no request is sent to the drone
        // here.
        if(mainApp.isWifiHasConnectedToDrone()){
            checkSdCardStatus();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The format reply listener is let go, unless another screen has taken it since.
        if (tachControl != null && tachControl.getClientController() == this) {
            tachControl.setClientController(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * Sums the sizes of four application folders and shows the total as one formatted string.
     * clearAppCache deletes the same four folders, so the two lists must match for the recomputed
     * label to reflect the clearing.
     */
    public void calcAppCache() {

        long imageCacheSize = FileUtils.getFileSizes(new File(MyApplication.getInstance().getDownloadCachePath())) + FileUtils.getFileSizes(new File(MyApplication.getInstance().getImageCachePath()))+ FileUtils.getFileSizes(new File(MyApplication.getInstance().getUploadMediaPath())) +
                FileUtils.getFileSizes(new File(MyApplication.getInstance().getFirmwareDirPath()));
        String allCache = FileUtils.FormetFileSize(imageCacheSize);
        appCacheSizeTV.setText(allCache);
    }

    public void clearAppCache() {

        FileUtils.delete(new File(MyApplication.getInstance().getDownloadCachePath()));
        FileUtils.delete(new File(MyApplication.getInstance().getImageCachePath()));
        FileUtils.delete(new File(MyApplication.getInstance().getUploadMediaPath()));
        FileUtils.delete(new File(MyApplication.getInstance().getFirmwareDirPath()));
        ImageCatchUtils.getInstance().clearImageAllCache();
        // The size is recomputed right after deleting, on the same thread, so the label is updated
        // before the toast appears.
        calcAppCache();
        showShortToast(getString(R.string.settings_clear_app_cache_success));
    }

    private void checkSdCardStatus() {
        CameraInfo cameraInfo = mainApp.getCameraInfo();
        if (cameraInfo != null) {
            // Example: a total of 30720 and a free value of 15360 become 30.0 and 15.0 after
            // dividing by 1024, giving "15.0/30.0G". A free value of 0 prints as 0, not 0.0,
            // giving "0/30.0G". Any other status, or a zero total, leaves both the label and
            // needInsertSdCard unchanged.
            if (cameraInfo.getStatus() == CameraInfo.STS_SD.STS_SD_PLUG_IN.ordinal() && cameraInfo.getSdcardTotalSpace() != 0) {
                needInsertSdCard = false;
                float sdcardTotalSpace = ((float) cameraInfo.getSdcardTotalSpace()) / 1024;
                float sdcardFreeSize = ((float) cameraInfo.getSdcardFreeSpace()) / 1024;
                java.text.DecimalFormat df = new java.text.DecimalFormat("0.0");
                String text = (sdcardFreeSize == 0 ? 0 : df.format(sdcardFreeSize)) + "/" + (sdcardTotalSpace == 0 ? 0 : df.format(sdcardTotalSpace)) + "G";
                tvDroneStorage.setText(text);
            }
        }
    }

    @Override
    public void upData(String data) {
        LogUtils.d("upData:" + data);
        if (data.equals("tcp_fail_receive")) {
            LogUtils.d("Receive msg TCP_FAIL_RECEIVE.");
            return;
        } else if(data.equals("sdcard_update")){
            LogUtils.d("Receive msg SDCARD_UPDATE.");
            return;
        }
        try {
            JSONObject json = new JSONObject(data);

            int cmd = Integer.valueOf(json.getString("CMD"));//cmd序号
            int result = Integer.valueOf(json.getString("RESULT"));//0：成功，其余为失败
            // CMD is used as an ordinal of SEQ_CMD, so a value outside its range throws here and
            // is caught below, the same way as malformed JSON or non-numeric fields.
            Config.SEQ_CMD seq = Config.SEQ_CMD.values()[cmd];
            boolean sendMsg = false;
            // The message is obtained before the command is known. For any command other than the
            // two below it is never sent, and the reply is only logged.
            Message msg = settingHandler.obtainMessage();
            switch (seq) {
                case CMD_REQ_FORMAT://格式化成功后，显示格式化容量
                    sendMsg = true;
                    msg.what = result == 0 ? OPT_ERASE_SUCCESS : OPT_ERASE_FAILED;
                    break;
                case CMD_REQ_SYS_PARAM_GET:
                    sendMsg = true;
                    msg.obj = CmdResultParser.parseSystemParameters(json);
                    msg.what = result == 0 ? OPT_GET_SYS_INFO_SUCCESS : OPT_GET_SYS_INFO_FAILED;
                    break;
            }
            LogUtils.d("seq:" + seq.toString() + " " + seq.ordinal());
            if (sendMsg) {
                // arg1 carries the raw result code; zero means success for both commands.
                msg.arg1 = result;
                settingHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "upData: Exception " + e.toString());
        }
    }
    public final static String TAG = "SettingActivityFragment";

    private void doSdCardFormat() {
        // Registration must happen before sending so that the format reply reaches this fragment's
        // upData.
        tachControl.setClientController(this);
        formatTFCard();
    }

    public void formatTFCard(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int opt = Config.SEQ_CMD.CMD_REQ_FORMAT.ordinal();
                String sendStr = JsonUtil.creatFormatJson(opt , 1 );
                LogUtils.d(TAG , "sendStr:"+sendStr );
                boolean result = tachControl.testCmd(sendStr);
                // Only a false result is posted from here, as a timeout. On true the outcome
                // arrives later through upData.
                if(!result){
                    settingHandler.sendMessage(settingHandler.obtainMessage(OPT_ERASE_TIMEOUT));
                }
            }
        }).start();
    }

    /**
     * Message codes handled by SettingHandler. A format success is only an intermediate step; the
     * reply to the system parameter request that follows ends the flow.
     */
    public final static int OPT_CONNECTION_TIMEOUT = 2;
    public final static int OPT_ERASE_TIMEOUT = 3;
    public final static int OPT_ERASE_SUCCESS = 4;
    public final static int OPT_ERASE_FAILED = 5;
    public final static int OPT_GET_SYS_INFO_SUCCESS = 6;
    public final static int OPT_GET_SYS_INFO_FAILED = 7;
    public final static int OPT_GET_SYS_INFO_TIMEOUT = 8;

    public void getSystemPramaters() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int opt = Config.SEQ_CMD.CMD_REQ_SYS_PARAM_GET.ordinal();
                String sendStr = JsonUtil.creatJson(opt , -1);
                boolean result = tachControl.testCmd(sendStr);
                if(!result) {
                    settingHandler.sendMessage(settingHandler.obtainMessage(OPT_GET_SYS_INFO_TIMEOUT));
                }
            }
        }).start();
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages are dropped
     * once it has been collected, is being removed or is no longer attached.
     */
    static class SettingHandler extends Handler {

        WeakReference<SettingActivityFragment> mFragment;

        public SettingHandler(SettingActivityFragment fragment){
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivityFragment fragment = mFragment.get();
            if(fragment ==null || fragment.isRemoving() || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case OPT_CONNECTION_TIMEOUT:
                    fragment.showShortToast(fragment.getString(R.string.calibration_connection_timeout));
                    break;
                case OPT_ERASE_TIMEOUT:
                    fragment.showShortToast(fragment.getString(R.string.erase_sd_connection_timeout) );
                    break;
                case OPT_ERASE_SUCCESS:
                    // A successful format triggers a new parameter request so that the storage
                    // label can show the refreshed space.
                    fragment.getSystemPramaters();
                    break;
                case OPT_ERASE_FAILED:
                    fragment.showShortToast(fragment.getString(R.string.erase_sd_failed));
                    break;
                case OPT_GET_SYS_INFO_SUCCESS:
                    CameraInfo cameraInfo = (CameraInfo) msg.obj;
                    fragment.refreshSystemInfo(cameraInfo);
                    fragment.showShortToast(fragment.getString(R.string.erase_sd_success));
                    break;
                case OPT_GET_SYS_INFO_FAILED:
                // Both cases end the format flow with the success toast, because the format reply
                // has already succeeded. The storage label keeps its old text.
                case OPT_GET_SYS_INFO_TIMEOUT:
                    fragment.showShortToast(fragment.getString(R.string.erase_sd_success));
                    break;
            }
        }
    }

    private SettingHandler settingHandler;

    /**
     * Stores the new info as both the current and the local camera info, then formats the label
     * the same way as checkSdCardStatus. A null reply from the parser changes nothing.
     */
    private void refreshSystemInfo(CameraInfo cameraInfo) {
        if(cameraInfo == null) {
            return;
        }
        mainApp.setCameraInfo(cameraInfo);
        mainApp.setLocalCameraInfo(cameraInfo);
        if (cameraInfo.getStatus() == CameraInfo.STS_SD.STS_SD_PLUG_IN.ordinal() && cameraInfo.getSdcardTotalSpace() != 0) {
            float sdcardTotalSpace = ((float) cameraInfo.getSdcardTotalSpace()) / 1024;
            float sdcardFreeSize = ((float) cameraInfo.getSdcardFreeSpace()) / 1024;
            java.text.DecimalFormat df = new java.text.DecimalFormat("0.0");
            String text = (sdcardFreeSize == 0 ? 0 : df.format(sdcardFreeSize)) + "/" + (sdcardTotalSpace == 0 ? 0 : df.format(sdcardTotalSpace)) + "G";
            tvDroneStorage.setText(text);
        }
    }
}
