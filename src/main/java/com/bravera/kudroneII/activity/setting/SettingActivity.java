/*
 * Settings screen: once the activity is created, onCreate hands a newly built fragment to the
 * inherited transFragment to place.
 */
package com.bravera.kudroneII.activity.setting;

import android.os.Bundle;

import com.bravera.kudroneII.base.SwipeBackActivityBase;

/**
 * Screen shell that shows a new SettingActivityFragment.
 */
public class SettingActivity extends SwipeBackActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transFragment(SettingActivityFragment.newInstance());
    }
}
