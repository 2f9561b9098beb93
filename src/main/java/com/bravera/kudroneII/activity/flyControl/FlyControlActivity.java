/*
 * Hosts the fly-control screen. onCreate inflates the layout and places a
 * FlyControlActivityFragment under the tag FRAGMENT_FLY_CONTROL. onActivityResult later uses that
 * tag to find the fragment and pass it results for request code 14. A back press either pops the
 * fragment back stack or goes to whichever BackHandledFragment was last passed to
 * setSelectedFragment.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.BackHandledFragment;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;
import com.bravera.kudroneII.base.FragmentBackInterface;

public class FlyControlActivity extends FragmentActivityBaseSimple implements FragmentBackInterface {

    /**
     * Tag the main fragment is added under; onActivityResult looks the fragment up by this same
     * string, so the two uses must stay equal.
     */
    public static final String FRAGMENT_FLY_CONTROL = "fragment_fly_control";
    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_control);
        ButterKnife.bind(this);

        transFragmentWithId(FlyControlActivityFragment.newInstance(), R.id.fly_control_container, FRAGMENT_FLY_CONTROL, false);

    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        // Only the most recent fragment is kept; each call replaces the previous one.
        this.mBackHandedFragment = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // With two or more back-stack entries the top one is popped; otherwise the registered
        // fragment decides. super.onBackPressed is never called, so with no fragment registered a
        // back press does nothing.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 2) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (mBackHandedFragment != null) {
                mBackHandedFragment.onBackPressed();
            }
        }
    }


    /**
     * @msg 转发回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 is forwarded; if no fragment carries the tag, the result is
        // dropped.
        if (requestCode == 14) {
            Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_FLY_CONTROL);
            if (targetFragment != null) {
                targetFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
