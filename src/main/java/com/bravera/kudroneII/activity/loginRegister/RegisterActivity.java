/*
 * Only sets the register layout on top of SwipeBackActivityBase; it adds no fragment in code and
 * reads no intent extras.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;

public class RegisterActivity extends SwipeBackActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
