/*
 * Stand-in for the MobSDK core (com.mob): the app key and secret are not checked.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

	public static void init(Context context, String appKey, String appSecret) {
	}
}
