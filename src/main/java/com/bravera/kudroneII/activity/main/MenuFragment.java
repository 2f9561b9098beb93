/*
 * Shows the main menu and turns taps on its seven entries into navigation. Three entries open the
 * PDF viewer with different document types, three start the settings, upgrade and about screens,
 * and invite asks the host activity to show a share popup. ButterKnife binds the views in
 * onCreateView, and it routes every tap to onClick.
 */
package com.bravera.kudroneII.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.aboutUs.AboutUsActivity;
import com.bravera.kudroneII.activity.setting.SettingActivity;
import com.bravera.kudroneII.activity.showPdf.ShowPdfActivity;
import com.bravera.kudroneII.activity.upgrade.UpgradeAndUpdateActivity;
import com.bravera.kudroneII.base.FragmentBase;

public class MenuFragment extends FragmentBase {
    View fragView;

    /**
     * Shared by all seven buttons, so a tap on one blocks taps on every other for
     * MIN_CLICK_DELAY_TIME milliseconds.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, fragView);
        return fragView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.guide, R.id.safetyWarning, R.id.specialFlightStatus, R.id.setting,
            R.id.upgrade, R.id.invite, R.id.aboutUs})
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignored taps do not move lastClickTime. For example, a first tap at time 10000 passes
        // because 10000 - 0 > 2000, a tap at 11500 is dropped because 1500 is not above 2000, and
        // one at 12001 passes; a gap of exactly 2000 is also dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.guide:
                    Intent guideIntent = new Intent(getActivity(), ShowPdfActivity.class);
                    // Guide, safety warning and special flight status all open the same viewer,
                    // and only the ASSET_PDF_KEY extra decides which document it shows.
                    guideIntent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_GUIDE);
                    startActivity(guideIntent);
                    break;
                case R.id.safetyWarning:
                    Intent safetyWarningIntent = new Intent(getActivity(), ShowPdfActivity.class);
                    safetyWarningIntent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_SAFETY);
                    startActivity(safetyWarningIntent);
                    break;
                case R.id.specialFlightStatus:
                    Intent specialFlightStatusIntent = new Intent(getActivity(), ShowPdfActivity.class);
                    specialFlightStatusIntent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_EMERGENCY);
                    startActivity(specialFlightStatusIntent);
                    break;
                case R.id.setting:
                    startActivity(SettingActivity.class);
                    break;
                case R.id.upgrade:
                    startActivity(UpgradeAndUpdateActivity.class);
                    break;
                case R.id.invite:
                    showShare();
                    break;
                case R.id.aboutUs:
                    startActivity(AboutUsActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    //弹出分享的窗口
    public void showShare() {
        // When the host is anything other than MainLomoActivity, invite does nothing, though the
        // tap still counts toward the click delay.
        Activity activity = this.getActivity();
        if (activity instanceof MainLomoActivity) {
            ((MainLomoActivity) activity).showShareInvitePopupWindow();
        }
    }
}
