package com.bravera.kudroneII.base;

/**
 * An activity that offers its fragments a component (see BackHandledFragment.getComponent).
 */
public interface HasComponent<C> {
	C getComponent();
}
