/*
 * Shows a screen for app and drone-firmware upgrades. It displays the installed app version and
 * the camera firmware version, and sends three kinds of click through one onClick behind a
 * two-second gate. The app path builds a version request, sends it through AsyncApi, parses the
 * JSON reply with Gson and, if a newer app is offered, opens a dialog whose confirm button asks
 * the host activity to download the APK. The firmware path opens a confirm dialog that starts
 * FirmwareUpgradeActivity. Views are bound in onCreateView, so the view fields are usable only
 * after that.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.request.SystemVersionRequest;
import com.bravera.kudroneII.bean.response.VersionResponse;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.utils.DeviceUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UpgradeAndUpdateActivityFragment extends FragmentBase {

    /**
     * This is the minimum gap in milliseconds between accepted clicks. A click exactly 2000 ms
     * after the last accepted one is still ignored because the test is a strict greater-than.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;  // 点击时间间隔,单位 毫秒

    @BindView(R.id.curVersion)
    TextView curVersion;

    @BindView(R.id.tv_firmwareVersion)
    TextView tvFirmwareVersion;

    /**
     * This is the time of the last accepted click. Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    public static UpgradeAndUpdateActivityFragment newInstance() {
        return new UpgradeAndUpdateActivityFragment();
    }

    public UpgradeAndUpdateActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_and_update, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps fields such as lastClickTime across configuration changes
        // of the host activity.
        setRetainInstance(true);

        curVersion.setText("V" + DeviceUtils.getAppVersion(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The firmware label is read again on every resume, so it follows whatever camera info
        // mainApp holds at that moment.
        showFirmwareVersion();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.actionbar_back, R.id.appUpdateRoot, R.id.droneUpdateRoot})
    public void onClick(View view) {
        // Example: after a click accepted at 10000 ms, a click at 11500 gives a gap of 1500, which
        // is not above 2000, so it returns without moving lastClickTime. A click at 12001 passes
        // and becomes the new reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }

        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.appUpdateRoot:
                // The update check runs only when mainApp reports no Wi-Fi connection to the
                // drone; otherwise the user sees the needs-network message.
                if (!mainApp.isWifiHasConnectedToDrone()) {
                    checkAppUpdate();
                } else {
                    showShortToast(getResources().getString(R.string.settings_app_need_network));
                }
                break;
            case R.id.droneUpdateRoot:
                showFirmwareUpgradeDialog();
                break;
        }
    }

    /**
     * Sends one version entry of type 3 carrying the installed app version. showAppUpdateDialog
     * looks for the same type 3 in the reply.
     */
    public void checkAppUpdate() {
        SystemVersionRequest request = new SystemVersionRequest();
        request.versions = new ArrayList<>();
        SystemVersionRequest.VersionsEntity versionsEntity = new SystemVersionRequest.VersionsEntity();
        versionsEntity.verType = 3;
        versionsEntity.version = DeviceUtils.getAppVersion(getActivity());
        request.versions.add(versionsEntity);

        AsyncApi api = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog stays up until onSuccess or onFailure closes it.
                initProgressDialog(getString(R.string.loading), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any exception in this block is caught and turns into the failure toast,
                // including a reply with a null res or an error while building the update dialog.
                // The toast is shown only while the fragment still has an activity.
                try {
                    initCloseProgressDialog();
                    String responseStr = new String(responseBody, "UTF-8");
                    LogUtils.d("checkAppUpdate-->" + responseStr);
                    VersionResponse vRep = new Gson().fromJson(responseStr, VersionResponse.class);

                    // A null parse result and an isSuccess of false both count as no usable
                    // answer.
                    if (vRep != null && vRep.res.isSuccess) {
                        showAppUpdateDialog(vRep);
                    } else {
                        showShortToast(getString(R.string.drone_app_obtain_new_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        showShortToast(R.string.drone_app_obtain_new_failed);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP failure, whatever its status code, shows the timeout message.
                initCloseProgressDialog();
                showShortToast(getString(R.string.drone_app_obtain_timeout));
            }
        });

        api.getSystemVersions(request);
    }

    /**
     * Takes the first entry of type 3 and returns silently if the list is empty or has no such
     * entry. An updateFlag of 1 opens the upgrade dialog; any other value only shows the
     * app-is-latest message.
     */
    public void showAppUpdateDialog(VersionResponse rep) {

        List<VersionResponse.VersionsResponseEntity> versions = rep.getVersions();
        VersionResponse.VersionsResponseEntity appEntity = null;
        if (versions.size() == 0) return;

        for (int i = 0; i < versions.size(); i++) {
            VersionResponse.VersionsResponseEntity entity = versions.get(i);
            if (entity.verType == 3) {
                appEntity = entity;
                break;
            }
        }

        if (appEntity == null) return;

        if (appEntity.updateFlag != 1) {
            showShortToast(R.string.app_latest);
            return;
        }

        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upgrade_app, null);
        TextView curVersionNoView = (TextView) view.findViewById(R.id.curVersionNo);
        TextView newVersionNoView = (TextView) view.findViewById(R.id.newVersionNo);
        TextView newVersionDescView = (TextView) view.findViewById(R.id.newVersionDesc);
        TextView cancelUpgradeView = (TextView) view.findViewById(R.id.cancelUpgrade);
        TextView gotoUpgradeView = (TextView) view.findViewById(R.id.gotoUpgrade);

        curVersionNoView.setText("V" + DeviceUtils.getAppVersion(getActivity()));
        newVersionNoView.setText("V" + appEntity.version);
        // Chinese locales get versionInfo, and all other locales get versionInfoEnglish.
        if (LocaleUtils.isZh(getActivity())) {
            newVersionDescView.setText(getString(R.string.drone_upgrade_new_version_description) + " " + appEntity.versionInfo);
        } else {
            newVersionDescView.setText(getString(R.string.drone_upgrade_new_version_description) + " " + appEntity.versionInfoEnglish);
        }
        cancelUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // This final copy lets the click listener capture the chosen entry.
        final VersionResponse.VersionsResponseEntity finalAppEntity = appEntity;
        gotoUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the version and download URL go to the host
                // activity. The host must be an UpgradeAndUpdateActivity, or the cast fails.
                dialog.dismiss();
                ((UpgradeAndUpdateActivity) getActivity()).downloadAPK(finalAppEntity.version, finalAppEntity.dlUrl);
            }
        });

        // Only the two buttons close the dialog; touching outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Cancel only dismisses this dialog. Confirm dismisses it and opens FirmwareUpgradeActivity.
     */
    public void showFirmwareUpgradeDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upgrade_firmware, null);
        TextView cancelUpgradeView = (TextView) view.findViewById(R.id.cancelUpgrade);
        TextView gotoUpgradeView = (TextView) view.findViewById(R.id.gotoUpgrade);

        cancelUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gotoUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), FirmwareUpgradeActivity.class);
                startActivity(intent);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The label is written only for a non-null, non-empty camera version; otherwise its current
     * text stays.
     */
    private void showFirmwareVersion() {
        CameraInfo localCamera = mainApp.getLocalCameraInfo();
        if (localCamera != null && localCamera.getVersion() != null && localCamera.getVersion().length() > 0) {
            tvFirmwareVersion.setText("V" + localCamera.getVersion());
        }
    }
}
