package com.bravera.kudroneII.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.BackHandledFragment;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;
import com.bravera.kudroneII.base.FragmentBackInterface;

/**
 * Hosts the album fragment and passes back presses and preview results on to it.
 */
public class AlbumActivity extends FragmentActivityBaseSimple implements FragmentBackInterface {

    public static final String FRAGMENT_ALBUM = "fragment_album";
    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transFragmentWithId(AlbumActivityFragment.newInstance(), R.id.container, FRAGMENT_ALBUM, false);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.mBackHandedFragment = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment leaves selection mode, or stops the FTP sync and closes the screen.
        if (mBackHandedFragment != null) {
            mBackHandedFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The fragment opens the preview through this activity (request 14), so its result is handed
     * over by the tag used in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14) {
            Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUM);
            if (targetFragment != null) {
                targetFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
