package com.bravera.kudroneII.activity.setting;

import android.os.Bundle;

import com.bravera.kudroneII.base.SwipeBackActivityBase;

/**
 * Screen shell that shows a new ModifyMyInfoFragment. The fragment starts the camera, album and
 * crop itself, so their results reach it through FragmentActivity's own dispatch.
 */
public class ModifyMyInfoActivity extends SwipeBackActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transFragment(ModifyMyInfoFragment.newInstance());
    }

    /**
     * Pops the back stack, or closes the screen when there is nothing to pop.
     */
    @Override
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.popFragment();
        } else {
            finish();
        }
    }
}
