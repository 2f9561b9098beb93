package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;

import com.bravera.kudroneII.base.FragmentActivityBaseSimple;

/**
 * Sign-in screen shell; shows a new LoginActivityFragment. The running instance is kept in
 * instance so that registration can close it once the new account is signed in.
 */
public class LoginActivity extends FragmentActivityBaseSimple {

    public static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        transFragment(LoginActivityFragment.newInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
