/*
 * Screen that inflates its own layout and passes a new AboutUsActivityFragment to the inherited
 * transFragment to fill it.
 */
package com.bravera.kudroneII.activity.aboutUs;

import android.os.Bundle;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;

public class AboutUsActivity extends SwipeBackActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        transFragment(AboutUsActivityFragment.newInstance());
    }

}
