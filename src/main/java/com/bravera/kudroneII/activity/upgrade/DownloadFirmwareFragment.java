/*
 * Runs the firmware download step of the upgrade wizard. The host activity hands in a bundle with
 * the remote firmware URL, and that schedules the progress-bar animation and then the HTTP
 * download. Download callbacks post progress percentages to a UIHandler, which updates the bar.
 * Success or failure sets binFilePath and needReload and relabels the single next button. Clicking
 * that button either restarts the download after a failure or registers a forward callback with
 * FirmwareUpgradeActivity, which passes the saved file path to the connection page and switches
 * the pager to it.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.PageFragment;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.NoScrollViewPager;
import com.bravera.kudroneII.widget.StripProgressBarAnimation;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载固件最新安装包
 *
 */

public class DownloadFirmwareFragment extends PageFragment {

    /**
     * Message codes handled by UIHandler: a progress update carrying an Integer percent, starting
     * the bar animation, and starting the download.
     */
    public static final int OPT_REFRESH_PROCESS = 1;
    public static final int OPT_START_ANIMATION = 2;
    public static final int OPT_START_DOWNLOAD = 3;

    public static final String DEFAULT_FIRMWARE_NAME_9611M = "1.0.00.zip";

    @BindView(R.id.spb_download)
    StripProgressBarAnimation spbDownload;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private Handler uiHandler;
    private String remoteFirmwareURL = null;
    private int currentProcess = 0;
    /**
     * Local path of the finished file; it is set only in onSuccess and passed to the next page by
     * doForward.
     */
    private String binFilePath = null;
    /**
     * True after a failed download; it makes the next button restart the download instead of
     * moving forward.
     */
    private boolean needReload = false;

    public static DownloadFirmwareFragment newInstance() {
        return new DownloadFirmwareFragment();
    }

    @Override
    public void setFragmentArguments(Bundle args) {
        // The handler is created before the early return, so even a null bundle leaves one in
        // place for the click listener and the download callbacks to post to.
        uiHandler = new UIHandler(this);

        if (args == null) return;
        remoteFirmwareURL = args.getString(FirmwareUpgradeActivity.REMOTE_FIRMWARE_URL_KEY);

        changeButtonStatus(false, false);

        if (Utility.isStringEmpty(remoteFirmwareURL)) {
            showShortToast(getResources().getString(R.string.settings_upgrade_arg_error));
        } else {
            // The animation starts half a second in and the download one second after that, so the
            // bar is already animating when the first progress value arrives.
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(OPT_START_ANIMATION), 500);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(OPT_START_DOWNLOAD), 1500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_firmware, container, false);
        ButterKnife.bind(this, rootView);

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failure the button reads as a retry. A click stops the bar, disables the
                // button and replays the same 500 ms and 1500 ms schedule used on first entry.
                if (needReload) {
                    spbDownload.stopDownloading();
                    changeButtonStatus(false, false);
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(OPT_START_ANIMATION), 500);
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(OPT_START_DOWNLOAD), 1500);
                } else {
                    doForward(FirmwareUpgradeActivity.PAGE_CONN);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance, with its handler, URL and download state, across configuration
        // changes of the host activity.
        setRetainInstance(true);
    }

    /**
     * Page constants start at 1 while pager and list indices start at 0, hence the minus one:
     * PAGE_CONN (3) delivers binFilePath to allFragments index 2 and selects that page. The
     * callback is stored on the activity, and forSkip runs it at once.
     */
    private void doForward(final int forwardPageIndex) {
        final FirmwareUpgradeActivity upgradeActivity = (FirmwareUpgradeActivity) getActivity();
        upgradeActivity.setFragmentForward(new FirmwareUpgradeActivity.FragmentToFragment() {
            @Override
            public void gotoFragment(NoScrollViewPager viewPager) {
                Bundle args = new Bundle();
                args.putString(FirmwareUpgradeActivity.DOWNLOAD_FIRMWARE_PATH_KEY, binFilePath);
                upgradeActivity.setFragmentArguments(forwardPageIndex - 1, args);
                viewPager.setCurrentItem(forwardPageIndex - 1);
            }
        });
        upgradeActivity.forSkip();
    }

    private void doDownloadAction() {
        currentProcess = 0;
        uiHandler.sendMessage(uiHandler.obtainMessage(OPT_REFRESH_PROCESS, currentProcess));

        File savedDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "/Kudrone2S/upgrade/mr");
        if (!savedDir.exists()) {
            savedDir.mkdirs();
        }

        downloadRemoteFirmware(savedDir.getAbsolutePath() + File.separator
                + generateFileNameWithExtension(remoteFirmwareURL));
    }

    /**
     * Takes everything after the last slash, so a URL ending in /fw/v2.zip yields v2.zip. With no
     * slash, lastIndexOf gives -1 and the whole string is kept; null or empty falls back to the
     * default name.
     */
    private String generateFileNameWithExtension(String remoteURL) {
        if (remoteURL != null && remoteURL.length() > 0) {
            return remoteURL.substring(remoteURL.lastIndexOf("/") + 1);
        } else return DEFAULT_FIRMWARE_NAME_9611M;
    }

    private void downloadRemoteFirmware(final String savedFilePath) {
        // Any file already at the target path is removed first, so the download does not begin
        // from an old copy.
        File savedFile = new File(savedFilePath);
        if (savedFile.exists()) {
            savedFile.delete();
        }

        HttpUtils http = new HttpUtils();
        http.download(remoteFirmwareURL, savedFilePath, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                LogUtils.d(total + "  " + current);
                // The percent is computed in float and then truncated: 512 of 2048 bytes gives
                // 0.25 × 100 = 25. The value goes to the handler, which skips it if it repeats the
                // last one drawn.
                uiHandler.sendMessage(uiHandler.obtainMessage(OPT_REFRESH_PROCESS,
                        (int) ((float) current / (float) total * 100)));
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // A detached fragment has no activity to read resources from, so late results are
                // dropped.
                if (getActivity() == null) return;
                File result = responseInfo.result;
                if (result != null && result.exists()) {
                    binFilePath = savedFilePath;
                    needReload = false;
                    changeButtonStatus(true, false);
                    showShortToast(R.string.download_success);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getActivity() == null) return;
                showShortToast(R.string.settings_upgrade_download_failed);
                needReload = true;
                changeButtonStatus(true, needReload);
            }
        });
    }

    /**
     * enable picks white and clickable versus gray and unclickable; reDownload picks the retry
     * label or the next-step label. It is called as (false, false) while downloading, (true,
     * false) after success and (true, true) after failure.
     */
    private void changeButtonStatus(boolean enable, boolean reDownload) {
        if (enable) {
            tvNext.setTextColor(getResources().getColor(R.color.white));
            tvNext.setClickable(true);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.step_indicator_gray));
            tvNext.setClickable(false);
        }

        if (reDownload) {
            tvNext.setText(getResources().getString(R.string.settings_upgrade_re_download));
        } else {
            tvNext.setText(getResources().getString(R.string.settings_upgrade_next_step));
        }
    }

    static class UIHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the fragment reachable. Messages
         * that arrive after the fragment is cleared, removing or detached are dropped.
         */
        WeakReference<DownloadFirmwareFragment> mFragment;

        public UIHandler(DownloadFirmwareFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadFirmwareFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving() || fragment.getActivity() == null) return;
            switch (msg.what) {
                case OPT_REFRESH_PROCESS:
                    if (msg.obj != null) {
                        int process = (int) msg.obj;
                        if (process != fragment.currentProcess) {
                            fragment.currentProcess = process;

                            fragment.spbDownload.setProgress(process);
                            // At 100 the button is enabled only once onSuccess has stored the file
                            // path.
                            if (process == 100 && fragment.binFilePath != null) {
                                fragment.changeButtonStatus(true, false);
                            }
                        }
                    }
                    break;
                case OPT_START_ANIMATION:
                    fragment.spbDownload.startDownload();
                    break;
                case OPT_START_DOWNLOAD:
                    fragment.doDownloadAction();
                    break;
                default:
                    break;
            }
        }
    }
}
