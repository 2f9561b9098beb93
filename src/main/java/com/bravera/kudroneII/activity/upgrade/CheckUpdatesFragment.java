/*
 * Runs the firmware-upgrade page that asks a server for the newest firmware version and lets the
 * user skip ahead or continue to download. When the activity is created, a check starts unless the
 * Wi-Fi is connected to the drone. checkUpdates sends the request through AsyncApi, and the
 * handler's callbacks end in successGetNewVersion or cantGetNewVersion, which update the views.
 * The click handler and these callbacks share isCheckingUpdates, firmwareVersionEntity and
 * remoteFirmwareURL. doForward passes remoteFirmwareURL, if any, to the chosen page through
 * FirmwareUpgradeActivity before switching to it.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.PageFragment;
import com.bravera.kudroneII.bean.request.SystemVersionRequest;
import com.bravera.kudroneII.bean.response.VersionResponse;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.NoScrollViewPager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CheckUpdatesFragment extends PageFragment {

    public static final String TAG = "FirmwareUpgrade";

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_download_notice)
    TextView tvDownloadNotice;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.pb_get_version)
    ProgressBar pbGetVersion;


    /**
     * Holds the first version entry of the last successful reply and stays null until one arrives.
     */
    private VersionResponse.VersionsResponseEntity firmwareVersionEntity;
    /**
     * Set only when the server reports an update, and passed onward under the key
     * "remote_firmware_url".
     */
    private String remoteFirmwareURL;

    public static CheckUpdatesFragment newInstance() {
        return new CheckUpdatesFragment();
    }

    /**
     * Set when a request starts and cleared when its reply arrives. It stops repeated taps on
     * the check icon from sending overlapping requests.
     */
    private boolean isCheckingUpdates = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_updates, container, false);
        ButterKnife.bind(this, view);
        // While the Wi-Fi is connected to the drone, a tap only shows a toast. Otherwise a tap
        // starts a check unless one is already running.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不能访问互联网
                if (mainApp.isWifiHasConnectedToDrone()) {
                    showLongToast(getString(R.string.settings_app_need_network));

                } else {
                    if (!isCheckingUpdates) {
                        // Shows the spinner again for a retried check, and both result methods
                        // hide it.
                        pbGetVersion.setVisibility(View.VISIBLE);
                        checkUpdates();
                    }
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doForward takes a 1-based step number. PAGE_CONN moves the pager to index 2 and
                // PAGE_DOWNLOAD moves it to index 1.
                doForward(FirmwareUpgradeActivity.PAGE_CONN);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doForward(FirmwareUpgradeActivity.PAGE_DOWNLOAD);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance survives configuration changes, so stored fields persist.
        // onActivityCreated still runs again for the new activity, which starts a fresh check.
        setRetainInstance(true);
        initData();
    }

    /**
     * Left empty because this page reads no arguments passed in by the activity.
     */
    @Override
    public void setFragmentArguments(Bundle fragmentArguments) {

    }

    /**
     * Registers a callback on the activity and then calls forSkip. When the callback is run with
     * the pager, it stores the bundle as arguments of page forwardPageIndex - 1 and switches to
     * that page.
     */
    private void doForward(final int forwardPageIndex) {
        final FirmwareUpgradeActivity upgradeActivity = (FirmwareUpgradeActivity) getActivity();
        upgradeActivity.setFragmentForward(new FirmwareUpgradeActivity.FragmentToFragment() {
            @Override
            public void gotoFragment(NoScrollViewPager mViewPager) {
                Bundle bundle = new Bundle();
                // If no update URL is known yet, for example on a skip before the reply or when
                // the firmware is current, the key is left out entirely.
                if (!Utility.isStringEmpty(remoteFirmwareURL)) {
                    bundle.putString("remote_firmware_url", remoteFirmwareURL);
                }
                // The arguments are stored before the page switch.
                upgradeActivity.setFragmentArguments(forwardPageIndex - 1, bundle);
                mViewPager.setCurrentItem(forwardPageIndex - 1);
            }
        });
        upgradeActivity.forSkip();
    }

    private void initData() {
        // Next stays disabled until a successful reply reports a newer version.
        changeNextButtonStatus(false);
        if (!mainApp.isWifiHasConnectedToDrone()) {
            checkUpdates();
        } else {
            // No request is sent while connected to the drone. Hiding the spinner leaves the check
            // icon as the way to retry.
            pbGetVersion.setVisibility(View.GONE);
        }
    }

    private void changeNextButtonStatus(boolean clickable) {
        if (clickable) {
            tvNext.setTextColor(getResources().getColor(R.color.white));
            tvNext.setClickable(true);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.step_indicator_gray));
            tvNext.setClickable(false);
        }
    }

    /**
     * Sends one request listing a single entry with verType 4 and an empty version. The reply
     * arrives later through the handler below.
     */
    private void checkUpdates() {
        // Set before sending so that taps during the request are ignored. Both result methods
        // clear it.
        isCheckingUpdates = true;
        SystemVersionRequest request = new SystemVersionRequest();
        List<SystemVersionRequest.VersionsEntity> data = new ArrayList<>();
        SystemVersionRequest.VersionsEntity entity = new SystemVersionRequest.VersionsEntity();
        entity.verType = 4;
        entity.version = "";
        data.add(entity);
        request.versions = data;
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String listStr = new String(responseBody, "UTF-8");
                    LogUtils.d("checkUpdates-->" + listStr);
                    Gson gson = new Gson();
                    VersionResponse response = gson.fromJson(listStr, VersionResponse.class);
                    // Only the first entry of the versions list is used. An empty list makes
                    // get(0) throw, which the catch below reports as a failed lookup.
                    if (response.res.isSuccess) {
                        firmwareVersionEntity = response.getVersions().get(0);
                        successGetNewVersion();
                    } else {
                        cantGetNewVersion(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cantGetNewVersion(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called on a transport error or an error status, and shown as the timeout text
                // rather than the failed text.
                cantGetNewVersion(false);
            }
        };
        AsyncApi api = new AsyncApi(getActivity(), responseHandler);
        api.getSystemVersions(request);
    }

    /**
     * serverAnswered selects the text: true shows the "obtain failed" string and false shows the
     * timeout string.
     */
    private void cantGetNewVersion(boolean serverAnswered) {
        // The flag is cleared before the visibility check, so a later tap can retry even if the
        // reply came while the page was hidden.
        isCheckingUpdates = false;
        // A reply can arrive after the fragment has left the screen. The views are then left
        // untouched.
        if (isRemoving() || !isVisible()) {
            return;
        }
        pbGetVersion.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        if (serverAnswered) {
            tvNewVersion.setText(getString(R.string.drone_app_obtain_new_failed));
        } else {
            tvNewVersion.setText(getString(R.string.drone_app_obtain_timeout));
        }
    }

    private void successGetNewVersion() {
        isCheckingUpdates = false;
        if (isRemoving() || !isVisible()) {
            return;
        }
        pbGetVersion.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        // An updateFlag of 0 shows the up-to-date text and keeps Next disabled. Any other value is
        // treated as an update, so version "1.2.3" produces the new-version string followed by
        // "V1.2.3".
        if (firmwareVersionEntity.updateFlag == 0) {
            tvNewVersion.setText(getString(R.string.drone_upgrade_check_already_new));
            changeNextButtonStatus(false);
        } else {
            String versionText = getString(R.string.drone_upgrade_check_new_version) + "V" + firmwareVersionEntity.version;
            tvNewVersion.setText(versionText);
            tvVersionInfo.setVisibility(View.VISIBLE);
            String versionInfoText;
            // A Chinese locale shows versionInfo, and every other locale shows versionInfoEnglish.
            if (LocaleUtils.isZh(getContext())) {
                versionInfoText = getString(R.string.drone_upgrade_check_version_info) + "\n" + firmwareVersionEntity.versionInfo;
            } else {
                versionInfoText = getString(R.string.drone_upgrade_check_version_info) + "\n" + firmwareVersionEntity.versionInfoEnglish;
            }
            tvVersionInfo.setText(versionInfoText);
            // This is the only place that stores the URL and enables Next, so both depend on a
            // reply that reports an update.
            remoteFirmwareURL = firmwareVersionEntity.dlUrl;
            changeNextButtonStatus(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
