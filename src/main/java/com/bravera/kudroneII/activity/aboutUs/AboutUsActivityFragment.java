/*
 * Shows the about-us page and turns taps on its back, contact and privacy controls into actions.
 * Back closes the screen, and the other two open ShowPdfActivity with an extra that picks the
 * document. onCreateView inflates the layout and binds it, and the binder then routes all three
 * clicks to onClick. onClick ignores any tap that comes within two seconds of the last accepted
 * tap, whichever control that was on.
 */
package com.bravera.kudroneII.activity.aboutUs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.showPdf.ShowPdfActivity;
import com.bravera.kudroneII.base.FragmentBase;

public class AboutUsActivityFragment extends FragmentBase {

    /**
     * Time of the last accepted tap, shared by all three controls. The initial zero lets the first
     * tap through.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    public static AboutUsActivityFragment newInstance() {
        return new AboutUsActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across activity recreation, such as rotation, so
        // lastClickTime survives it.
        setRetainInstance(true);
    }

    @OnClick({R.id.actionbar_back,R.id.contactUsRoot, R.id.privateRoot})
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict. For example, after a tap accepted at 9,000 ms, a tap at 11,000
        // gives exactly 2000 and is dropped, and lastClickTime stays 9,000. A tap at 11,001 is
        // accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.actionbar_back:
                    finish();
                    break;
                case R.id.contactUsRoot: {
                    Intent intent = new Intent(getActivity(), ShowPdfActivity.class);
                    // The contact and privacy branches differ only in this constant, which tells
                    // ShowPdfActivity which document to show.
                    intent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_CONTACT);
                    startActivity(intent);
                }
                break;
                case R.id.privateRoot: {
                    Intent intent = new Intent(getActivity(), ShowPdfActivity.class);
                    intent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_POLICY);
                    startActivity(intent);
                }
                break;
            }
        }
    }
}
