/*
 * The app's Application as the start and the tests run it: before the app starts, the stand-ins
 * are running and the app's address settings point at them (StandIns.HOST) (robolectric.properties
 * names this class).
 */
package com.bravera.kudroneII;

import android.preference.PreferenceManager;

import host.StandIns;

public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		StandIns.start();
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString(SETTING_BACKEND_BASEURL, StandIns.BACKEND_URL)
				.putString(SETTING_DRONE_HOST, StandIns.HOST)
				.putString(SETTING_OSS_ENDPOINT, StandIns.OSS_ENDPOINT).commit();
		super.onCreate();
	}
}
