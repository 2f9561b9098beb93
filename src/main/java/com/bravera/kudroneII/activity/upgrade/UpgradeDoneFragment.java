/*
 * Shows a result page after a firmware upgrade. It displays the firmware name passed in through
 * setFragmentArguments, and a tap on the finish label closes the page through finish.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.PageFragment;

/**
 * 固件升级执行完成后的提示信息页
 */
public class UpgradeDoneFragment extends PageFragment {

    /**
     * 显示升级的固件名称
     */
    private String firmwareName;


    @BindView(R.id.ll_firmware)
    LinearLayout llFirmware;

    @BindView(R.id.tv_firmware_name)
    TextView tvFirmwareName;

    @BindView(R.id.tv_finish)
    TextView tvFinish;


    public static UpgradeDoneFragment newInstance() {
        return new UpgradeDoneFragment();
    }

    public UpgradeDoneFragment() {
    }

    /**
     * Reads the name under done_upgrade_firmware_name, and a missing key gives an empty label. A
     * null bundle keeps the previous name or, if there is none, shows Unknown. The label is
     * written at once, so onCreateView must already have bound the views.
     */
    @Override
    public void setFragmentArguments(Bundle data) {
        if (data != null) {
            firmwareName = data.getString("done_upgrade_firmware_name", "");
        }

        tvFirmwareName.setText(firmwareName != null ? firmwareName : "Unknown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_done, container, false);
        ButterKnife.bind(this, view);

        // The listener is set by hand because this class uses ButterKnife only for views; a tap
        // goes through exit to finish.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });

        return view;
    }

    private void exit() {
        finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps firmwareName across configuration changes of the host
        // activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
