/*
 * Drives the connection step of the firmware upgrade flow. setFragmentArguments picks a firmware
 * file and, through SwitchConnectionHandler, reports it ready or missing, while local broadcasts
 * feed drone Wi-Fi status to changeConnectButtonStatus. Once connected with a newer file, a thread
 * requests basic info over UDP every 500 ms until receiveHandle gets a reply. Battery and SD card
 * are then checked to enable Next, which forwards the path to the install page.
 * setFragmentArguments must run before status 2 reaches changeConnectButtonStatus, because it
 * creates the handler.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.PageFragment;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkBasicInfo;
import com.bravera.kudroneII.transplantM.controller.Controller;
import com.bravera.kudroneII.transplantM.controller.UdpControlClient;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.FileUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.CirclePointLoadingView;
import com.bravera.kudroneII.widget.NoScrollViewPager;

import java.io.File;
import java.lang.ref.WeakReference;

public class SwitchConnectionFragment extends PageFragment {

    @BindView(R.id.rl_connection)
    RelativeLayout rlConnection;
    @BindView(R.id.tv_connect_drone)
    TextView tvConnectDrone;
    @BindView(R.id.connectLoadingView)
    CirclePointLoadingView connectLoadingView;
    @BindView(R.id.pb_load_list)
    ProgressBar pbLoadList;
    @BindView(R.id.ll_action_bar)
    LinearLayout llActionBar;
    @BindView(R.id.tv_next)
    TextView tvNext;


    private Handler switchConnectionHandler;
    /**
     * Last status seen from the connectivity broadcast, using the 0-3 codes of
     * changeConnectButtonStatus. It starts at 0, so a first broadcast of 0 changes nothing on
     * screen.
     */
    private int connectionStatus = 0;
    private LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.bravera.KudroneII.connectivity.change.LOCAL_BROADCAST".equals(intent.getAction())) {
                // A missing extra defaults to 3 and is shown as connect failed. Only a change of
                // value reaches changeConnectButtonStatus, so repeated broadcasts of status 2 do
                // not queue the basic-info request again.
                int connectionStatus = intent.getIntExtra("wifi_is_connected_to_drone", 3);
                if (SwitchConnectionFragment.this.connectionStatus != connectionStatus) {
                    SwitchConnectionFragment.this.connectionStatus = connectionStatus;
                    changeConnectButtonStatus(connectionStatus);
                }
            }
        }
    };

    /**
     * The firmware file to install. It may be null or empty when nothing usable was found, and it
     * is checked again in the Next click and in status 2.
     */
    private String firmwarePath;

    public static SwitchConnectionFragment newInstance() {
        return new SwitchConnectionFragment();
    }

    /**
     * Message codes handled by SwitchConnectionHandler.
     */
    public static final int OPT_FIRM_PATH_READY = 1;
    public static final int OPT_LOAD_FIRM_ERROR = 2;
    public static final int OPT_GET_BASIC_INFO = 3;
    public static final int OPT_CHECK_BATTERY_TF = 4;

    @Override
    public void setFragmentArguments(Bundle bundle) {
        // The handler is created even for a null bundle. In that case no message is queued and the
        // connect row keeps its layout state until a broadcast arrives.
        switchConnectionHandler = new SwitchConnectionHandler(this);
        if (null != bundle) {
            firmwarePath = bundle.getString("download_firmware_path", "");
            // If the passed path does not exist, the code falls back to the newest valid local
            // file. Only when that also yields nothing is the error posted after 500 ms, and the
            // early return means OPT_FIRM_PATH_READY is never sent.
            if (!FileUtils.filePathExists(firmwarePath)) {
                firmwarePath = getHighestVersionFirmwarePathFromLocal();
                if (Utility.isStringEmpty(firmwarePath)) {
                    switchConnectionHandler.sendMessageDelayed(switchConnectionHandler.obtainMessage(OPT_LOAD_FIRM_ERROR), 500);
                    return;
                }
            }
            // Both outcomes are posted rather than handled inline. The handler touches bound
            // views, which exist only after onCreateView has run.
            switchConnectionHandler.sendMessageDelayed(switchConnectionHandler.obtainMessage(OPT_FIRM_PATH_READY), 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_switch_connection, container, false);
        // Fills the @BindView fields through the generated ViewBinder. The returned unbinder is
        // not kept, so the fields stay set for the fragment's lifetime.
        ButterKnife.bind(this, rootView);


        rlConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings. Any failure to start that screen is only
                // printed.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked again at click time, since it may have been removed after it
                // was chosen. If it is gone, a toast is shown and the page stays.
                if (FileUtils.filePathExists(firmwarePath)) {
                    doForward(FirmwareUpgradeActivity.PAGE_INSTALL);
                } else {
                    showShortToast(getResources().getString(R.string.settings_upgrade_firmware_not_exist));
                }

            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps firmwarePath, the handler and the polling thread across
        // configuration changes instead of recreating the fragment.
        setRetainInstance(true);
        initLocalBroadcastReceiver();
    }

    /**
     * Registers mReceiver for the connectivity action on the activity's LocalBroadcastManager;
     * onDestroy unregisters it.
     */
    public void initLocalBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bravera.KudroneII.connectivity.change.LOCAL_BROADCAST");
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }


    /**
     * Installs a callback on FirmwareUpgradeActivity and then calls forSkip. The pager position
     * and argument slot are the page constant minus one, and only PAGE_INSTALL receives the
     * firmware path under "upgrade_firmware_path".
     */
    private void doForward(final int forwardPageIndex) {
        final FirmwareUpgradeActivity upgradeActivity = (FirmwareUpgradeActivity) getActivity();
        upgradeActivity.setFragmentForward(new FirmwareUpgradeActivity.FragmentToFragment() {
            @Override
            public void gotoFragment(final NoScrollViewPager noScrollViewPager) {
                Bundle bundle = new Bundle();
                if (forwardPageIndex == FirmwareUpgradeActivity.PAGE_INSTALL) {
                    bundle.putString("upgrade_firmware_path", firmwarePath);
                }
                upgradeActivity.setFragmentArguments(forwardPageIndex - 1, bundle);
                noScrollViewPager.setCurrentItem(forwardPageIndex - 1);
            }
        });
        upgradeActivity.forSkip();
    }

    /**
     * Returns the absolute path of the highest-versioned file in the upgrade folder on external
     * storage. It returns null when the folder is missing or empty, or when no file passes the
     * name check and yields a version.
     */
    private String getHighestVersionFirmwarePathFromLocal() {
        File upgradeFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Kudrone2S/upgrade/mr");
        if (upgradeFolder.exists()) {
            File[] files = upgradeFolder.listFiles();
            if (null != files && files.length > 0) {
                String version = null;
                String firmwarePath = null;
                for (File f : files) {
                    if (CheckUtils.is9611MNewFirmwareNameValid(f.getName())) {
                        String tempVersion = generateFirmwareVersionByPath(f.getAbsolutePath());
                        if (Utility.isStringEmpty(tempVersion)) {
                            continue;
                        }
                        if (Utility.isStringEmpty(version)) {
                            version = tempVersion;
                            firmwarePath = f.getAbsolutePath();
                        } else if (Utility.compareVersion(tempVersion, version) > 0) {
                            version = tempVersion;
                            firmwarePath = f.getAbsolutePath();
                        }
                    }
                }
                return firmwarePath;
            }
            return null;
        }
        return null;
    }

    /**
     * Takes the text between the last '/' and the last '.', e.g. "/sdcard/up/2.1.7.bin" gives
     * "2.1.7". Null or empty paths return "".
     */
    private String generateFirmwareVersionByPath(String path) {
        String version = "";
        if (!(null == path || path.length() <= 0)) {
            version = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        }
        return version;
    }

    /**
     * Holds the fragment weakly so the delayed messages queued in setFragmentArguments do not keep
     * a destroyed fragment alive. Messages for a collected or removing fragment are dropped.
     */
    static class SwitchConnectionHandler extends Handler {
        WeakReference<SwitchConnectionFragment> mFragment;

        public SwitchConnectionHandler(SwitchConnectionFragment fragment) {
            mFragment = new WeakReference<SwitchConnectionFragment>(
                    fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SwitchConnectionFragment fragment = mFragment.get();
            if (null == fragment || fragment.isRemoving()) {
                return;
            }

            switch (msg.what) {
                case OPT_FIRM_PATH_READY:
                    // Reads the application's current Wi-Fi state instead of waiting for a
                    // broadcast. connectionStatus is not updated here, so a later broadcast
                    // carrying the same value still counts as a change in mReceiver.
                    fragment.pbLoadList.setVisibility(View.GONE);
                    if (fragment.mainApp.isWifiHasConnectedToDrone()) {
                        fragment.changeConnectButtonStatus(2);
                    } else {
                        fragment.changeConnectButtonStatus(0);
                    }
                    break;
                case OPT_LOAD_FIRM_ERROR:
                    if (fragment.mainApp.isWifiHasConnectedToDrone()) {
                        fragment.changeConnectButtonStatus(2);
                    } else {
                        fragment.changeConnectButtonStatus(0);
                    }
                    // Next is disabled explicitly because status 2 with an empty firmwarePath
                    // returns without touching it.
                    fragment.changeNextButtonStatus(false);
                    fragment.loadFirmwarePathError();
                    break;
                case OPT_GET_BASIC_INFO:
                    fragment.startGetBasicInfo();
                    break;
                case OPT_CHECK_BATTERY_TF:
                    fragment.checkBatteryAndTFCard();
                    break;
                default:
                    break;
            }
        }
    }


    // 0: not connected, 1: connecting, 2: connected, 3: connect failed
    private void changeConnectButtonStatus(int connectionStatus) {
        // Only states 0 and 3 leave the connect row clickable, so the user can reopen the Wi-Fi
        // settings. Unknown codes change nothing.
        switch (connectionStatus) {
            case 0:
                rlConnection.setClickable(true);
                tvConnectDrone.setText(getResources().getString(R.string.settings_upgrade_go_connect));
                connectLoadingView.stop();
                changeNextButtonStatus(false);
                break;

            case 1:
                rlConnection.setClickable(false);
                tvConnectDrone.setText(getResources().getString(R.string.settings_upgrade_connecting));
                connectLoadingView.start();
                changeNextButtonStatus(false);
                break;

            case 2:
                rlConnection.setClickable(false);
                tvConnectDrone.setText(getResources().getString(R.string.settings_upgrade_connected));
                connectLoadingView.stop();
                // With no firmware path, state 2 stops here and leaves Next as it was.
                if (Utility.isStringEmpty(firmwarePath)) {
                    return;
                }
                // Basic info is requested only when the file's version is strictly newer than the
                // camera's according to Utility.compareVersion. An equal or older file disables
                // Next and shows the no-upgrade dialog instead.
                if (Utility.compareVersion(generateFirmwareVersionByPath(firmwarePath), getCurrentVersion()) > 0) {
                    // Posted through the handler, so startGetBasicInfo runs after the current call
                    // returns rather than inside it.
                    switchConnectionHandler.sendMessage(switchConnectionHandler.obtainMessage(OPT_GET_BASIC_INFO));
                } else {
                    changeNextButtonStatus(false);
                    showNoNeedForUpgrade();
                }
                break;

            case 3:
                rlConnection.setClickable(true);
                tvConnectDrone.setText(getResources().getString(R.string.settings_upgrade_connect_failed));
                connectLoadingView.stop();
                changeNextButtonStatus(false);
                break;
            default:
                break;
        }
    }

    private void changeNextButtonStatus(boolean isEnabled) {
        if (isEnabled) {
            tvNext.setTextColor(getResources().getColor(R.color.white));
            tvNext.setClickable(true);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.step_indicator_gray));
            tvNext.setClickable(false);
        }
    }

    /**
     * Returns "" when there is no camera info or its version is null or empty; how that compares
     * is left to Utility.compareVersion.
     */
    private String getCurrentVersion() {
        String version = "";
        CameraInfo cameraInfo = mainApp.getCameraInfo();
        if (null != cameraInfo && null != cameraInfo.getVersion() && cameraInfo.getVersion().length() > 0) {
            version = cameraInfo.getVersion();
        }
        return version;
    }

    private void checkBatteryAndTFCard() {
        boolean isPowerNotEnough = false;
        boolean isTFNotExist = false;
        // batteryPower is the capacity from the basic-info reply: 69 fails and 70 passes.
        if (batteryPower < 70) {
            isPowerNotEnough = true;
        }
        CameraInfo cameraInfo = mainApp.getCameraInfo();
        // The TF card counts as missing when camera info is absent, its status equals the plug-out
        // ordinal, or its total space is 0.
        if (null == cameraInfo || cameraInfo.getStatus() == CameraInfo.STS_SD.STS_SD_PLUG_OUT.ordinal() || cameraInfo.getSdcardTotalSpace() == 0) {
            isTFNotExist = true;
        }
        if (!isPowerNotEnough && !isTFNotExist) {
            changeNextButtonStatus(true);
        } else {
            changeNextButtonStatus(false);
            showPowerAndTFCardAlert(isPowerNotEnough, isTFNotExist);
        }
    }

    /**
     * Confirm forwards to PAGE_CHECK, while Cancel only closes the dialog and leaves Next
     * disabled.
     */
    private void loadFirmwarePathError() {
        pbLoadList.setVisibility(View.GONE);
        showAlertDialog(getString(R.string.settings_upgrade_firmware_not_exist), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doForward(FirmwareUpgradeActivity.PAGE_CHECK);
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void showNoNeedForUpgrade() {
        showAlertDialog(getString(R.string.drone_upgrade_no_need), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only called when at least one flag is true, so the final branch means only the TF card is
     * missing.
     */
    private void showPowerAndTFCardAlert(boolean isPowerNotEnough, boolean isTFNotExist) {
        String msg;
        if (isPowerNotEnough && isTFNotExist) {
            msg = getString(R.string.drone_upgrade_power_tf_needed_alert);
        } else if (isPowerNotEnough) {
            msg = getString(R.string.drone_upgrade_power_needed_alert);
        } else {
            msg = getString(R.string.drone_upgrade_tf_needed_alert);
        }

        showAlertDialog(msg, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * isReceivedBasicInfo lets only the first reply per request trigger the check; batteryPower
     * stores that reply's capacity.
     */
    private boolean isReceivedBasicInfo;
    private int batteryPower;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check and reset make unregistering happen at most once.
        if (null != mReceiver) {
            localBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        stopGetBasicInfoThread();
        // The UDP client's static pool is shut down only if this fragment started the client.
        if (hasStartUdpClient) {
            UdpControlClient.threadPool.shutdownNow();
        }
        super.onDestroy();
    }

    private boolean hasStartUdpClient = false;
    private GetBasicInfoThread getBasicInfoThread = null;

    /**
     * Every basic-info reply stops polling at once. The flag then lets only the first reply record
     * the capacity and queue the battery/TF check, which is posted to the handler instead of
     * running inline.
     */
    UdpControlClient.ReceiveHandle receiveHandle = new UdpControlClient.ReceiveHandle() {
        @Override
        public void process(Object obj) {
            if (obj instanceof AwlinkBasicInfo) {
                stopGetBasicInfoThread();
                AwlinkBasicInfo info = (AwlinkBasicInfo) obj;
                if (!isReceivedBasicInfo) {
                    isReceivedBasicInfo = true;
                    batteryPower = info.getCapacity();
                    switchConnectionHandler.sendMessage(switchConnectionHandler.obtainMessage(OPT_CHECK_BATTERY_TF));
                }
            }
        }
    };

    /**
     * Resets the reply flag and registers receiveHandle both through startClient and
     * setReceviceHandle. It then marks the client for shutdown in onDestroy and starts polling.
     */
    private void startGetBasicInfo() {
        isReceivedBasicInfo = false;
        UdpControlClient.startClient(getContext(), receiveHandle);
        UdpControlClient.setReceviceHandle(receiveHandle);
        hasStartUdpClient = true;
        startGetBasicInfoThread();
    }

    /**
     * Does nothing while a polling thread exists, so repeated requests never start a second one.
     */
    private void startGetBasicInfoThread() {
        if (getBasicInfoThread == null) {
            getBasicInfoThread = new GetBasicInfoThread(false);
            getBasicInfoThread.start();
        }
    }


    private void stopGetBasicInfoThread() {
        if (getBasicInfoThread != null) {
            LogUtils.e("stopGetBasicInfoThread");
            // The flag is set before the interrupt so that, when the interrupt cuts the sleep
            // short, the loop's next check sees it and exits. Clearing the reference lets a later
            // start create a fresh thread.
            getBasicInfoThread.setIsReceivedTag(true);
            getBasicInfoThread.interrupt();
            getBasicInfoThread = null;
        }
    }

    private class GetBasicInfoThread extends Thread {

        /**
         * volatile because it is written from the fragment's side and read in the polling thread's
         * loop.
         */
        private volatile boolean isReceivedTag;

        public GetBasicInfoThread(boolean isReceivedTag) {
            this.isReceivedTag = isReceivedTag;
        }

        public void setIsReceivedTag(boolean isReceivedTag) {
            this.isReceivedTag = isReceivedTag;
        }

        @Override
        public void run() {
            // Sends getBasicInfo only while the drone Wi-Fi is up, then sleeps 500 ms whether or
            // not a command went out. An interrupt only ends the sleep early.
            while (!isReceivedTag) {
                if (mainApp.isWifiHasConnectedToDrone()) {
                    LogUtils.d("not receive basic info yet, send cmd again...");
                    Controller.getInstance().getBasicInfo();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
