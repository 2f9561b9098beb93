/*
 * Shows ValidateCodeActivityFragment and passes it the "email" string extra from the launching
 * intent. That extra is null if the caller did not set it.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.os.Bundle;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;

public class ValidateCodeActivity extends SwipeBackActivityBase {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_code);
		Intent intent = getIntent();
		String email = intent.getStringExtra("email");
		ValidateCodeActivityFragment fragment = ValidateCodeActivityFragment.newInstance(email);
		transFragment(fragment);
	}
}
