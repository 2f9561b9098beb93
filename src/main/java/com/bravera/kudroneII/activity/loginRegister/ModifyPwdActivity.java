/*
 * Shows the new-password screen by passing the "email" and "code" extras from the starting intent
 * to ModifyPwdActivityFragment.newInstance; an extra the caller omitted arrives as null.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;

public class ModifyPwdActivity extends SwipeBackActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        transFragment(ModifyPwdActivityFragment.newInstance(getIntent().getStringExtra("email"), getIntent().getStringExtra("code")));
    }
}
