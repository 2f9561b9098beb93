/*
 * Hosts a single CompleteInfoActivityFragment. onCreate inflates the layout and adds the fragment,
 * tagged with its simple class name. onActivityResult finds the fragment by that same tag and
 * passes activity results on to it.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.os.Bundle;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.FragmentActivityBase;

public class CompleteInfoActivity extends FragmentActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);

        // A missing extra defaults to false, so callers that never set isNeedModifyEmail get the
        // fragment's false case.
        boolean isNeedModifyEmail = getIntent().getBooleanExtra("isNeedModifyEmail", false);
        transFragment(CompleteInfoActivityFragment.newInstance(isNeedModifyEmail), CompleteInfoActivityFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The tag must match the one used in transFragment in onCreate; if no fragment is
        // attached, the null check drops the result.
        CompleteInfoActivityFragment fragment = (CompleteInfoActivityFragment) getSupportFragmentManager().findFragmentByTag(CompleteInfoActivityFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
