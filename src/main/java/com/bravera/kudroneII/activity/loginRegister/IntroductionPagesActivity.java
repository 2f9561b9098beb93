package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;

import com.bravera.kudroneII.activity.loginRegister.slidingIntroductionPages.CustomTutorialSupportFragment;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;

/**
 * The intro pages shown on the first start; the fragment leaves for the login or main screen.
 */
public class IntroductionPagesActivity extends FragmentActivityBaseSimple {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transFragment(new CustomTutorialSupportFragment());
	}
}
