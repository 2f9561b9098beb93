package com.bravera.kudroneII.baiduLocation;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu location client for the whole app (MyApplication.locationService). Each start() gives
 * every registered listener a fix.
 */
public class LocationService {
	private LocationClient client;
	private LocationClientOption mOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	/**
	 * Coordinates as Baidu latitude and longitude (bd09ll).
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setCoorType(Utils.CoorType_BD09LL);
		}
		return mOption;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
