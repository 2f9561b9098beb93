/*
 * Hosts the interactive tutorial: onCreate sets the layout, binds views and hands a new
 * TutorialActivityFragment to transFragment, and that fragment shows the tutorial list.
 */
package com.bravera.kudroneII.activity.tutorial;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;

/**
 * 交互教程入口activity
 */
public class TutorialActivity extends SwipeBackActivityBase {
    /**
     * Task ids run consecutively from TASK_ID_INIT = 0 up to TASK_ID_CAPTURE = 7, each one more
     * than the previous, so inserting a step shifts every later id.
     */
    public static final int TASK_ID_INIT = 0;
    public static final int TASK_ID_FAMILIAR = TASK_ID_INIT + 1;//熟悉屏幕
    public static final int TASK_ID_PREPARE = TASK_ID_FAMILIAR + 1;
    public static final int TASK_ID_CONNECTION = TASK_ID_PREPARE + 1;
    public static final int TASK_ID_TAKE_OFF_LAND = TASK_ID_CONNECTION + 1;
    public static final int TASK_ID_DIRECTION = TASK_ID_TAKE_OFF_LAND + 1;//方向控制
    public static final int TASK_ID_SENSOR = TASK_ID_DIRECTION + 1;
    public static final int TASK_ID_CAPTURE = TASK_ID_SENSOR + 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_tutorial);
        ButterKnife.bind(this);
        transFragment(TutorialActivityFragment.newInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
