/*
 * Runs a firmware install screen. Once arguments arrive, a delayed message validates the file,
 * starts a simulated progress thread and hands the file to UpgradeManager. When the upload
 * finishes, an update command goes out over TachControl on a background thread. The device's JSON
 * reply comes back through upData and becomes a success or failure listener call. Listener
 * callbacks and thread progress only post codes to UIHandler, which changes the flags and views
 * there. Completion is shown only after both the simulated bar reaches 100 and the device reports
 * success, in either order.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.PageFragment;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.transplantM.device.UpgradeListener;
import com.bravera.kudroneII.transplantM.device.UpgradeManager;
import com.bravera.kudroneII.transplantM.util.JsonUtil;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.widget.UpgradeInstallProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class InstallFirmwareFragment extends PageFragment implements ClientController {

    public static final String TAG = "FirmwareUpgrade";

    /**
     * These are the message codes dispatched by UIHandler's switch, numbered consecutively from 1,
     * so each must stay distinct.
     */
    public static final int OPT_START_UPGRADE = 1;

    public static final int OPT_START_FAKE_PROCESS = OPT_START_UPGRADE + 1;

    public static final int OPT_FAKE_PROCESS_DONE = OPT_START_FAKE_PROCESS + 1;

    public static final int OPT_REFRESH_PROCESS = OPT_FAKE_PROCESS_DONE + 1;

    public static final int OPT_UPGRADE_FINISH = OPT_REFRESH_PROCESS + 1;

    public static final int OPT_UPGRADE_FAILED = OPT_UPGRADE_FINISH + 1;

    public static final int OPT_START_PRE_INSTALL_FLICK = OPT_UPGRADE_FAILED + 1;

    public static final int OPT_STOP_PRE_INSTALL_FLICK = OPT_START_PRE_INSTALL_FLICK + 1;

    public static final int OPT_MR100_SEND_UPGRADE_CMD = OPT_STOP_PRE_INSTALL_FLICK + 1;


    @BindView(R.id.pb_upgrade)
    UpgradeInstallProgressBar pbUpgrade;

    @BindView(R.id.tv_retry)
    TextView tvRetry;

    @BindView(R.id.tv_pre_install)
    TextView tvPreInstall;

    /**
     * The path comes from the arguments; it is an empty string when the key is absent, which
     * checkUpgradeValid rejects.
     */
    private String firmwarePath = null ;

    /**
     * This is true from the start of a run until the device reports finish or failure, and while
     * true a tap on the retry button is ignored.
     */
    private boolean isUpgrading = false;

    /**
     * Together with isUpgrading, this decides which event shows completion: whichever of the bar's
     * end or the device's success arrives second.
     */
    private boolean isFakeProcessRuning = false;

    private boolean upgradeSuccess = false;

    /**
     * This holds the last progress drawn, so OPT_REFRESH_PROCESS redraws only when the value
     * changes.
     */
    private long currentProcess = -1l;

    private boolean preInstallFlickStarted = false;

    private Handler uiHandler;

    private FakeProcessThread fakeProcessThread = null;

    private  UpgradeManager upgradeManager;

    private TachControl tachControl;



    public static InstallFirmwareFragment newInstance(){
        return new InstallFirmwareFragment();
    }


    @Override
    public void setFragmentArguments(Bundle args){
        // The handler is created here, so this must run before any message is posted, including
        // those from the retry listener in onCreateView.
        uiHandler = new UIHandler(InstallFirmwareFragment.this);
        if(args != null){
            firmwarePath = args.getString("upgrade_firmware_path", "");
            // The first attempt starts one second after the arguments arrive; later attempts come
            // from the retry button.
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(OPT_START_UPGRADE), 1000);
            upgradeManager = new UpgradeManager(upgradeListener);
            // This relies on tachControl having been set in onActivityCreated; registering this
            // fragment routes device replies into upData.
            tachControl.setClientController(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_install_firmware, container, false);

        ButterKnife.bind(this, contentView);

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success a tap closes the screen; otherwise it starts a new attempt only
                // when none is running.
                if(upgradeSuccess){
                    // 更新成功
                    exit();
                }else {
                    if(!isUpgrading ){
                        uiHandler.sendMessage(uiHandler.obtainMessage(OPT_START_UPGRADE));
                    }
                }
            }
        });

        pbUpgrade.setProgress(0);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeping the instance across configuration changes keeps the handler, the flags and the
        // progress thread with it.
        setRetainInstance(true);

        tachControl = TachControl.getControl();

    }

    /**
     * The file is valid only if the path is non-empty, the file exists and it is larger than 10240
     * bytes, so a 10240-byte file fails and a 10241-byte file passes.
     */
    private boolean checkUpgradeValid(){
        boolean result = false;

        LogUtils.d(TAG, "Upgrade firmware path: " + firmwarePath);

        if( firmwarePath != null && firmwarePath.length() > 0 ){
            File file = new File(firmwarePath);
            if(file.exists() && file.length() > (10l * 1024l)){
                //文件大小不能小于10K
                result = true;
            }

        }
        return result;
    }

    /**
     * The clickable argument picks a white, enabled button or a gray, disabled one; isRetry picks
     * the retry label or the failed label.
     */
    private void changeRetryButtonStatus(boolean clickable, boolean isRetry){
        if(clickable){
            tvRetry.setTextColor(getResources().getColor(R.color.white));
            tvRetry.setClickable(true);
        }else{
            tvRetry.setTextColor(getResources().getColor(R.color.step_indicator_gray));
            tvRetry.setClickable(false);
        }
        if(isRetry){
            tvRetry.setText(getResources().getString(R.string.settings_upgrade_install_retry));
        }else {
            tvRetry.setText(getResources().getString(R.string.settings_upgrade_failed));
        }

    }
    /**
     * This is the only place upgradeSuccess is set, which turns the button into a completion
     * button that exits.
     */
    private void changeToUpgradeFinishStatus(){
        upgradeSuccess = true;
        tvRetry.setTextColor(getResources().getColor(R.color.white));
        tvRetry.setClickable(true);
        tvRetry.setText(getResources().getString(R.string.complete));
    }

    /**
     * This returns the text after the last '/', so "/sdcard/fw/a.bin" gives "a.bin"; with no '/',
     * lastIndexOf gives -1 and the whole string is returned.
     */
    private String generateFileNameWithExtension(String filePath){
        if(filePath != null && filePath.length() > 0){
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return null;
    }


    @Override
    public void onDestroy() {
        // Stopping the thread here ends its posting of progress messages once the fragment is
        // destroyed.
        stopFakeProcessThread();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The handler is static and holds only a weak reference, so queued messages do not keep the
     * fragment alive; they are dropped once it is collected or being removed.
     */
    static class UIHandler extends Handler {
        WeakReference<InstallFirmwareFragment> mFragment;
        public UIHandler(InstallFirmwareFragment fragment){
            mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            InstallFirmwareFragment fragment = mFragment.get();
            if(fragment == null || fragment.isRemoving()){
                return;
            }

            switch (msg.what){
                case OPT_START_UPGRADE:
                    // The run is marked busy and the button disabled before validation, so a
                    // second tap cannot start a parallel run.
                    fragment.isUpgrading = true;
                    fragment.changeRetryButtonStatus(false, true);
                    fragment.pbUpgrade.setProgress(0);
                   if(fragment.checkUpgradeValid()){
                       fragment.doMR100Upgrade();
                   }else {
                       // For a missing or too-small file, the button stays disabled with the
                       // failed label and nothing is sent.
                       fragment.changeRetryButtonStatus(false, false);
                       fragment.showShortToast(fragment.getResources().getString(R.string.settings_upgrade_firmware_not_exist));
                   }

                    break;

                case OPT_FAKE_PROCESS_DONE:
                    fragment.stopFakeProcessThread();
                    // If the device is still working, only the bar's end is recorded and
                    // OPT_UPGRADE_FINISH shows completion later; otherwise success has already
                    // arrived.
                    if(fragment.isUpgrading){
                        fragment.isFakeProcessRuning = false;
                    }else {
                        fragment.changeToUpgradeFinishStatus();
                    }
                    break;

                case OPT_START_FAKE_PROCESS:
                    fragment.startFakeProcessThread();
                    break;

                case OPT_REFRESH_PROCESS:
                    // The object is the Integer posted by FakeProcessThread, from 0 to 100.
                    if(msg.obj != null ){
                        int process = (Integer)msg.obj;
                        if( (process != fragment.currentProcess) ){
                            fragment.currentProcess = process;
                            fragment.pbUpgrade.setProgress(process);
                        }
                    }
                    break;

                case OPT_UPGRADE_FINISH:
                    // This mirrors OPT_FAKE_PROCESS_DONE: while the bar is still moving, only the
                    // device's finish is recorded.
                    if(fragment.isFakeProcessRuning){
                        fragment.isUpgrading = false;
                    }else {
                        fragment.changeToUpgradeFinishStatus();
                    }
                    break;

                case OPT_UPGRADE_FAILED:
                    // A failure cancels the simulated bar and re-enables the button with the retry
                    // label.
                    fragment.stopFakeProcessThread();
                    fragment.isUpgrading = false;
                    fragment.changeRetryButtonStatus(true, true);
                    fragment.showShortToast(fragment.getResources().getString(R.string.settings_upgrade_failed_alert));
                    break;

                case OPT_START_PRE_INSTALL_FLICK:
                    fragment.preInstallFlickStarted = true;
                    fragment.tvPreInstall.setVisibility(View.VISIBLE);
                    fragment.startFlick(fragment.tvPreInstall,1000);
                    break;

                case OPT_STOP_PRE_INSTALL_FLICK:
                    fragment.stopFlick(fragment.tvPreInstall);
                    fragment.tvPreInstall.setVisibility(View.GONE);
                    fragment.preInstallFlickStarted = false;
                    break;
                case OPT_MR100_SEND_UPGRADE_CMD:
                    // The object is the version string passed by onUploadFinish.
                    if (msg.obj != null) {
                        fragment.sendUpgradeCmd((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startFlick(View view, int dur){
        if(view == null){
            return;
        }
        // The alpha goes from 1 to 0 over dur, then reverses, repeating without end, so the view
        // blinks with a period of twice dur; for example, 1000 ms gives 2 s.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(dur);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }
    private void stopFlick(View view){
        if(view == null){
            return;
        }
        view.clearAnimation();
    }


    private void doMR100Upgrade(){
        // The progress thread starts when this message is handled after the current one, while the
        // upload begins immediately.
        uiHandler.sendMessage(uiHandler.obtainMessage(OPT_START_FAKE_PROCESS));
        upgradeManager.startUpradeMR100(getActivity(), firmwarePath);
    }

    private void exit(){
        finish();
    }
    private void startFakeProcessThread(){
        // A new Thread is created on each start because a finished Thread cannot be started again.
        fakeProcessThread = new FakeProcessThread();
        fakeProcessThread.start();
        isFakeProcessRuning = true;
    }
    private void stopFakeProcessThread(){
        if(fakeProcessThread != null){
            // The flag stops the loop at its next check, and the interrupt wakes the sleep, which
            // throws InterruptedException and ends run.
            fakeProcessThread.setNeedRuning(false);
            fakeProcessThread.interrupt();
            fakeProcessThread = null;
        }
    }

    private class FakeProcessThread extends Thread{
        private boolean needFakeProcessRuning = false;

        private FakeProcessThread(){
            needFakeProcessRuning = true;
        }

        private void setNeedRuning(boolean needRuning){
            needFakeProcessRuning = needRuning;
        }
        @Override
        public void run() {
            int fakeProcess = 0;
            try {
                // The loop posts values 0 through 100, 101 in all, with 100 sleeps of 2250 ms, so
                // the bar reaches 100 after 225 seconds and then posts OPT_FAKE_PROCESS_DONE.
                while (needFakeProcessRuning && fakeProcess <= 100){
                    uiHandler.sendMessage(uiHandler.obtainMessage(OPT_REFRESH_PROCESS, fakeProcess));
                    if(fakeProcess == 100){
                        uiHandler.sendMessage(uiHandler.obtainMessage(OPT_FAKE_PROCESS_DONE));
                        break;
                    }
                    fakeProcess++;
                    Thread.sleep(2250);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each callback with a body only posts a message, so its effect is applied by UIHandler; the
     * version check and upload progress are ignored.
     */
    private UpgradeListener upgradeListener = new UpgradeListener() {
        @Override
        public void onCheckNewVersion(String log) {

        }

        @Override
        public void onUpgradeSuccess() {
            uiHandler.sendMessage(uiHandler.obtainMessage(OPT_UPGRADE_FINISH));
        }

        @Override
        public void onUpgradeFailed() {
            uiHandler.sendMessage(uiHandler.obtainMessage(OPT_UPGRADE_FAILED));

        }

        @Override
        public void onUploadingFile(int progress) {

        }

        @Override
        public void onUploadFinish(String version) {
            // The uploaded version rides in obj so the handler can build the update command from
            // it.
            Message message = uiHandler.obtainMessage();
            message.what = OPT_MR100_SEND_UPGRADE_CMD;
            message.obj = version;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onUploadFailed() {
            uiHandler.sendMessage(uiHandler.obtainMessage(OPT_UPGRADE_FAILED));
        }
    };

    private void sendUpgradeCmd(final String upgradeVersion) {
        // The send runs on a new thread; a false result is reported through the listener, which
        // posts OPT_UPGRADE_FAILED.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The command id is the ordinal of CMD_REQ_FIRMWARE_UPDATE, which upData maps back
                // by indexing values() with the reply's CMD.
                String updateCmd = JsonUtil.creatJson(Config.SEQ_CMD.CMD_REQ_FIRMWARE_UPDATE.ordinal(), upgradeVersion);
                boolean sendCmdResult = tachControl.testCmd(updateCmd);
                if (sendCmdResult) {
                    LogUtils.d(TAG,"Send upgrade cmd successful");
                } else {
                    LogUtils.d(TAG,"Send upgrade cmd failed");
                    upgradeListener.onUpgradeFailed();
                }
            }
        }).start();

    }

    /*****UPDATA_COMMAND_BEGIN*****/
    @Override
    public void upData(final String msg) {
        LogUtils.d("upData:" + msg);
        // These two plain-text notices are only logged and do not change upgrade state.
        if (msg.equals("tcp_fail_receive")) {
            LogUtils.d("Receive msg TCP_FAIL_RECEIVE.");
        } else if (msg.equals("sdcard_update")) {
            LogUtils.d("Receive msg SDCARD_UPDATE.");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // The reply must be JSON with CMD and RESULT as strings holding integers; bad
                // JSON, a missing key or an out-of-range CMD throws and is caught and logged
                // below.
                int cmd = Integer.valueOf(jsonObject.getString("CMD"));
                int result = Integer.valueOf(jsonObject.getString("RESULT"));
                Config.SEQ_CMD seq = Config.SEQ_CMD.values()[cmd];
                switch (seq) {

                    case CMD_REQ_FIRMWARE_UPDATE:
                        // A RESULT of 0 means success; any other value is treated as failure.
                        if (result == 0) {
                            upgradeListener.onUpgradeSuccess();
                        } else {
                            upgradeListener.onUpgradeFailed();
                        }
                        break;
                    default:
                        break;
                }
                LogUtils.d("seq:" + seq.toString() + " " + seq.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG,"upData: Exception " + e.toString());
            }
        }
    }
    /*****UPDATA_COMMAND_END*****/
}
