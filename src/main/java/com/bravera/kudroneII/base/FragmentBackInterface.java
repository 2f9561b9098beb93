/*
 * Callback a hosting activity implements so BackHandledFragment can register itself when started.
 */
package com.bravera.kudroneII.base;

public interface FragmentBackInterface {
    void setSelectedFragment(BackHandledFragment backHandledFragment);
}
