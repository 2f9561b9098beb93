/*
 * Password recovery screen; its only logic is putting a newly built fragment on screen once the
 * activity is created.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;

import com.bravera.kudroneII.base.SwipeBackActivityBase;

/**
 * Screen shell that shows a new ForgotPwdActivityFragment.
 */
public class ForgotPwdActivity extends SwipeBackActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transFragment(ForgotPwdActivityFragment.newInstance());
    }
}
