package com.bravera.kudroneII.base;

import android.os.Bundle;

/**
 * A page of a wizard; the host hands each page what the page before it found.
 */
public abstract class PageFragment extends FragmentBase {

	public abstract void setFragmentArguments(Bundle args);
}
