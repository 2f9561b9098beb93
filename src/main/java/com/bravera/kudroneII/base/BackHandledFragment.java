/*
 * Fragment base that requires its hosting activity to implement FragmentBackInterface, caching it
 * in onCreate and registering itself with it on every onStart. getComponent casts the activity to
 * HasComponent unchecked, so a host without it throws ClassCastException.
 */
package com.bravera.kudroneII.base;

import android.os.Bundle;

public abstract class BackHandledFragment extends FragmentBase{
	
	protected FragmentBackInterface mBackHandledInterface;
	
	
	public abstract void onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FragmentBackInterface))
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		else
			mBackHandledInterface = (FragmentBackInterface) this.getActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackHandledInterface.setSelectedFragment(this);
	}
	
	protected <C> C getComponent(Class<C> type)
	{
		return type.cast(((HasComponent<C>) getActivity()).getComponent());
	}
}
