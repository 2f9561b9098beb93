/*
 * Stand-in for the right-hand rocker widget (com.gcssloop.widget): the same stick as RockerView,
 * with its listener type.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RockerViewRight extends RockerView {

	public RockerViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
