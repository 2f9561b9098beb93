package com.bravera.kudroneII;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.bravera.kudroneII.api.ApiUrlConstant;
import com.bravera.kudroneII.baiduLocation.LocationService;
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.communication.ftpMediaDownload.FtpConnection;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.constant.DirectoryConstant;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkVersionInfo;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.google.gson.Gson;

import java.io.File;

/**
 * The application: stored account, profile and settings (all in the default SharedPreferences,
 * under the keys of Constant), the state the screens share while the app runs, and the cache
 * folders.
 */
public class MyApplication extends Application {
	/**
	 * Keys of the three addresses the app talks to; each defaults to the address in the code.
	 */
	public static final String SETTING_BACKEND_BASEURL = "setting.backend.baseurl";
	public static final String SETTING_DRONE_HOST = "setting.drone.host";
	public static final String SETTING_OSS_ENDPOINT = "setting.oss.endpoint";

	private static MyApplication instance;

	/** Baidu location, shared by the login and register screens */
	public LocationService locationService;
	/** the drone's FTP server, shared by the album screens */
	public FtpConnection ftpConnection;

	private SharedPreferences sp;

	// kept while the app runs only
	private boolean wifiHasConnectedToDrone;
	private int mainLoadDataType;
	private CameraInfo cameraInfo;
	private AwlinkVersionInfo versionInfo;
	private boolean preview720P;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		locationService = new LocationService(getApplicationContext());
		ftpConnection = new FtpConnection(getDroneHost(), ApiUrlConstant.FTP_SERVER_PORT,
				ApiUrlConstant.FTP_SERVER_USERNAME, ApiUrlConstant.FTP_SERVER_PASSWORD);
	}

	///////////////////////////////// settings /////////////////////////////////
	public String getBackendBaseUrl() {
		return sp.getString(SETTING_BACKEND_BASEURL, BuildConfig.API_BASEURL);
	}

	public String getDroneHost() {
		return sp.getString(SETTING_DRONE_HOST, ApiUrlConstant.UAV_IP_ADDRESS);
	}

	public String getOssEndpoint() {
		return sp.getString(SETTING_OSS_ENDPOINT, ApiUrlConstant.ALBB_OSS_HOSTID_HTTP);
	}

	/**
	 * Where the uploaded avatars are read from: the object-storage setting when it is set, else
	 * the bucket's image host.
	 */
	public String getAvatarUrlBase() {
		return sp.contains(SETTING_OSS_ENDPOINT) ? getOssEndpoint() + "/" : "http://drone.img-cn-hangzhou.aliyuncs.com/";
	}

	/**
	 * A client for the object storage at the endpoint setting (an endpoint given by IP address is
	 * sent its host and port as the Host header).
	 */
	public OSS getOss() {
		ClientConfiguration conf = new ClientConfiguration();
		conf.setIpWithHeader(Uri.parse(getOssEndpoint()).getAuthority());
		return new OSSClient(getApplicationContext(), getOssEndpoint(),
				new OSSPlainTextAKSKCredentialProvider(ApiUrlConstant.ALBB_OSS_ACCESSKEY, ApiUrlConstant.ALBB_OSS_SECRETKEY), conf);
	}

	///////////////////////////////// account /////////////////////////////////
	public String getLoginType() {
		return sp.getString(Constant.LOCAL.LOGIN_TYPE, "");
	}

	public void setLoginType(String loginType) {
		sp.edit().putString(Constant.LOCAL.LOGIN_TYPE, loginType).apply();
	}

	public boolean getTempLogout() {
		return sp.getBoolean(Constant.LOCAL.TEMP_LOGOUT, false);
	}

	public void setTempLogout(boolean tempLogout) {
		sp.edit().putBoolean(Constant.LOCAL.TEMP_LOGOUT, tempLogout).apply();
	}

	public String getUID() {
		return sp.getString(Constant.LOCAL.UID, "");
	}

	public void setUID(String uid) {
		sp.edit().putString(Constant.LOCAL.UID, uid).apply();
	}

	public String getToken() {
		return sp.getString(Constant.LOCAL.TOKEN, "");
	}

	public void setToken(String token) {
		sp.edit().putString(Constant.LOCAL.TOKEN, token).apply();
	}

	public String getEmail() {
		return sp.getString(Constant.LOCAL.EMAIL, "");
	}

	public void setEmail(String email) {
		sp.edit().putString(Constant.LOCAL.EMAIL, email).apply();
	}

	public String getPassword() {
		return sp.getString(Constant.LOCAL.PASSWORD, "");
	}

	public void setPassword(String password) {
		sp.edit().putString(Constant.LOCAL.PASSWORD, password).apply();
	}

	public void setInviteCode(String inviteCode) {
		sp.edit().putString(Constant.LOCAL.INVITECODE, inviteCode).apply();
	}

	public float getLat() {
		return sp.getFloat(Constant.LOCAL.LAT, 0);
	}

	public void setLat(float lat) {
		sp.edit().putFloat(Constant.LOCAL.LAT, lat).apply();
	}

	public float getLng() {
		return sp.getFloat(Constant.LOCAL.LNG, 0);
	}

	public void setLng(float lng) {
		sp.edit().putFloat(Constant.LOCAL.LNG, lng).apply();
	}

	public boolean getHaveSeenIntroductionPages() {
		return sp.getBoolean(Constant.INTRODUCTION.HAVE_SEEN_INTRODUCTION_PAGES, false);
	}

	public void setHaveSeenIntroductionPages(boolean haveSeen) {
		sp.edit().putBoolean(Constant.INTRODUCTION.HAVE_SEEN_INTRODUCTION_PAGES, haveSeen).apply();
	}

	public String getLastAppVersionString() {
		return sp.getString(Constant.VERSION.LAST_APP_VERSION_STRING, Constant.VERSION.APP_VERSION_DEFAULT_VALUE);
	}

	public void setLastAppVersionString(String version) {
		sp.edit().putString(Constant.VERSION.LAST_APP_VERSION_STRING, version).apply();
	}

	///////////////////////////////// profile and flight data /////////////////////////////////
	/**
	 * The profile as JSON; "" clears it.
	 */
	public void setMeInfo(String meInfo) {
		sp.edit().putString(Constant.ME_INFO.ME_INFO_STRING, meInfo).apply();
	}

	/**
	 * The stored profile, or null when there is none.
	 */
	public LoginResponse.UserInfoBean getMeInfoBean() {
		String meInfo = sp.getString(Constant.ME_INFO.ME_INFO_STRING, "");
		if (TextUtils.isEmpty(meInfo)) {
			return null;
		}
		return new Gson().fromJson(meInfo, LoginResponse.UserInfoBean.class);
	}

	public String getFlightInfo() {
		return sp.getString(Constant.FLIGHT_INFO.FLIGHT_INFO_STRING, Constant.FLIGHT_INFO.FLIGHT_INFO_DEFAULT_VALUE);
	}

	public void setFlightInfo(String flightInfo) {
		sp.edit().putString(Constant.FLIGHT_INFO.FLIGHT_INFO_STRING, flightInfo).apply();
	}

	/**
	 * Flight time and distance not yet sent to the server, as JSON; null when there is none.
	 */
	public String getLocalFlightDataString() {
		return sp.getString(Constant.FLIGHT_DATA.LOCAL_FLIGHT_DATA_STRING, null);
	}

	/**
	 * null removes it.
	 */
	public void setLocalFlightDataString(String localFlightData) {
		sp.edit().putString(Constant.FLIGHT_DATA.LOCAL_FLIGHT_DATA_STRING, localFlightData).apply();
	}

	public String getTutorialsResponseString() {
		return sp.getString(Constant.TUTORIALS.TUTORIALS_RESPONSE_STRING, "");
	}

	public void setTutorialsResponseString(String tutorialsResponse) {
		sp.edit().putString(Constant.TUTORIALS.TUTORIALS_RESPONSE_STRING, tutorialsResponse).apply();
	}

	///////////////////////////////// flight settings /////////////////////////////////
	// 1 or 2; the defaults are the first choice of each setting on the flight screen
	public int getFlightSettingsSpeedMode() {
		return sp.getInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_SPEED_MODE, Constant.FS_SPEED_LOW);
	}

	public void setFlightSettingsSpeedMode(int mode) {
		sp.edit().putInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_SPEED_MODE, mode).apply();
	}

	public int getFlightSettingsFlightMode() {
		return sp.getInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_FLIGHT_MODE, Constant.FS_FLIGHT_INSIDE);
	}

	public void setFlightSettingsFlightMode(int mode) {
		sp.edit().putInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_FLIGHT_MODE, mode).apply();
	}

	public int getFlightSettingsJoystickMode() {
		return sp.getInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_JOYSTICK_MODE, Constant.FS_JOYSTICK_USA);
	}

	public void setFlightSettingsJoystickMode(int mode) {
		sp.edit().putInt(Constant.FLIGHT_SETTINGS.FLIGHT_SETTINGS_JOYSTICK_MODE, mode).apply();
	}

	///////////////////////////////// drone /////////////////////////////////
	public boolean isWifiHasConnectedToDrone() {
		return wifiHasConnectedToDrone;
	}

	public void setWifiHasConnectedToDrone(boolean wifiHasConnectedToDrone) {
		this.wifiHasConnectedToDrone = wifiHasConnectedToDrone;
	}

	/**
	 * What the main screen reloads when it shows again: 0 nothing, 3 the stored profile, 4 the
	 * flight info.
	 */
	public int getMainLoadDataType() {
		return mainLoadDataType;
	}

	public void setMainLoadDataType(int mainLoadDataType) {
		this.mainLoadDataType = mainLoadDataType;
	}

	/**
	 * The drone's camera as last read while connected; null before that.
	 */
	public CameraInfo getCameraInfo() {
		return cameraInfo;
	}

	public void setCameraInfo(CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
	}

	/**
	 * The last camera read, kept across starts; null if the drone was never connected.
	 */
	public CameraInfo getLocalCameraInfo() {
		return new Gson().fromJson(sp.getString(Constant.CAMERA_INFO.CAMERA_INFO_STRING, ""), CameraInfo.class);
	}

	public void setLocalCameraInfo(CameraInfo cameraInfo) {
		sp.edit().putString(Constant.CAMERA_INFO.CAMERA_INFO_STRING, new Gson().toJson(cameraInfo)).apply();
	}

	public void setVersionInfo(AwlinkVersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public void setPreview720P(boolean preview720P) {
		this.preview720P = preview720P;
	}

	///////////////////////////////// cache folders /////////////////////////////////
	public String getDownloadCachePath() {
		return makeDir(DirectoryConstant.CACHE_DIR + "/download");
	}

	public String getImageCachePath() {
		return makeDir(DirectoryConstant.CACHE_DIR + "/image");
	}

	public String getUploadMediaPath() {
		return makeDir(DirectoryConstant.CACHE_DIR + "/upload");
	}

	public String getFirmwareDirPath() {
		return makeDir(DirectoryConstant.UPGRADE_DIR);
	}

	/**
	 * The folder under external storage, made if missing (clearing the cache deletes them).
	 */
	private String makeDir(String dir) {
		File file = new File(Environment.getExternalStorageDirectory(), dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
}
