/*
 * Runs the home screen of the drone app: it shows the signed-in user's profile and flight
 * statistics from the server, and tracks whether the phone's Wi-Fi is joined to the drone.
 * onCreate and a connectivity receiver set the connection state, and UI and network work is posted
 * as MainHandler messages. Connecting goes in steps: after a 3 s delay a 10 s timeout timer and
 * InitThread start, InitThread sends a system-parameter query through TachControl, the reply comes
 * back through upData, which triggers a date-time command, and the reply to that sets
 * devConnectStatus to 2 (connected) or 3 (failed). The connection state is refreshed on screen and
 * sent as a local broadcast.
 */
package com.bravera.kudroneII.activity.main;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.album.AlbumActivity;
import com.bravera.kudroneII.activity.flyControl.FlyControlActivity;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.setting.ModifyMyInfoActivity;
import com.bravera.kudroneII.activity.showPdf.ShowPdfActivity;
import com.bravera.kudroneII.activity.tutorial.TutorialActivity;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;
import com.bravera.kudroneII.bean.local.LocalFlightData;
import com.bravera.kudroneII.bean.local.RankBean;
import com.bravera.kudroneII.bean.request.FlightInfoRequest;
import com.bravera.kudroneII.bean.request.ShareReportRequest;
import com.bravera.kudroneII.bean.response.BaseResponse;
import com.bravera.kudroneII.bean.response.FlightInfoResponse;
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.bean.response.ShareNumberResponse;
import com.bravera.kudroneII.bean.response.UserInfoResponse;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.constant.RankConstant;
import com.bravera.kudroneII.transplantM.camera.CmdResultParser;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.transplantM.model.CameraInfo;
import com.bravera.kudroneII.transplantM.util.JsonUtil;
import com.bravera.kudroneII.utils.ActivityUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.ShareUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.CirclePointLoadingView;
import com.bravera.kudroneII.widget.MagicTextView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements ClientController so that TachControl hands device replies to upData. The receiver and
 * onResume register this activity with setClientController.
 */
public class MainLomoActivity extends FragmentActivityBaseSimple implements ClientController {
	private static final String TAG = "MainLomoActivity";

	/**
	 * Message codes for MainHandler. This activity and its thread and timer post the OPT codes
	 * themselves.
	 */
	public static final int OPT_TOTAL_EXIT = 1;
	public static final int OPT_WIFI_STATUS_BROADCAST = 2;
	public static final int OPT_CONNECT_VIEW_REFRESH = 3;
	public static final int OPT_GET_MY_INFO = 4;
	public static final int OPT_GET_FLIGHT_INFO = 5;
	public static final int OPT_GET_TUTORIAL_FINISH_COUNTS = 6;
	
	public static final int OPT_TOAST_CONNECT_MESSAGE = 7;
	public static final int OPT_START_9611M_CONNECTION = 8;
	public static final int OPT_STOP_9611M_CONNECTION = 9;
	
	/**
	 * Posted by ConnectTimeOutTask when the handshake has not finished 10 s after
	 * OPT_START_9611M_CONNECTION.
	 */
	public static final int OPT_9611M_CONNECTION_TIMEOUT = 10;
	
	public static final int OPT_SHOW_SERIES_MISMATCH = 11;

	/**
	 * Codes for device replies, built mostly in upData. Each success or fail code in a pair is
	 * chosen by the reply's RESULT field, where 0 selects success.
	 */
	protected static final int MSG_CMD_REQ_SYS_PARAM_GET = 21;
	protected static final int MSG_CMD_REQ_SYS_PARAM_GET_FAIL = 22;
	private static final int MSG_CMD_REQ_DATE_TIME_SET = 51;
	private static final int MSG_CMD_REQ_DATE_TIME_SET_FAIL = 52;

	/**
	 * When a broadcast with this action arrives, mReceiver finishes the activity.
	 */
	public static final String FINISH_MAIN_ACTIVITY = "com.bravera.kudroneII.FINISH_MAIN_ACTIVITY";
	/**
	 * Action of the local broadcast that carries devConnectStatus, an int from 0 to 3, under the
	 * WIFI_IS_CONNECTED_TO_DRONE extra.
	 */
	public static final String LOCAL_BROADCAST = "com.bravera.KudroneII.connectivity.change.LOCAL_BROADCAST";
	public static final String WIFI_IS_CONNECTED_TO_DRONE = "wifi_is_connected_to_drone";

	@BindView(R.id.rootView)
	View mRootView;

	@BindView(R.id.actionbar_title)
	TextView mActionbarTitle;

	@BindView(R.id.freeFlight)
	MagicTextView mFreeFlight;
	
	@BindView(R.id.freeFlightDisabled)
	MagicTextView mFreeFlightDisabled;
	
	@BindView(R.id.connectLoadingView)
	CirclePointLoadingView connectLoading;

	@BindView(R.id.avatar)
	ImageView mAvatar;

	@BindView(R.id.rankName)
	MagicTextView mRankName;

	@BindView(R.id.rankPic)
	ImageView mRankPic;

	@BindView(R.id.progressbar)
	ProgressBar mProgressbar;

	@BindView(R.id.nextLevelName)
	TextView mNextLevelName;
	
	@BindView(R.id.totalPoints)
	TextView tvTotalPoints;
	
	@BindView(R.id.flyTimeTV)
	TextView mFlyTimeTV;
	
	@BindView(R.id.flyDistance)
	TextView mFlyDistance;
	

	@BindView(R.id.shareCount)
	TextView mShareCount;

	@BindView(R.id.galleryTV)
	TextView mGalleryTV;

	@BindView(R.id.refreshLayout)
	SwipeRefreshLayout mRefreshLayout;

	SlidingMenu menu;

	/**
	 * True while the Wi-Fi address is in the subnet that hasWifiConnectedToDrone tests for. The
	 * receiver acts only when this value flips.
	 */
	private boolean wifiHasConnectedToDrone = false;
	/**
	 * Connection state: 0 not connected, 1 connecting, 2 connected, 3 failed. It is written on the
	 * main thread and also from InitThread.
	 */
	private int devConnectStatus = 0;

	
	/**
	 * A MainHandler that holds this activity weakly. It is created in onCreate before any message
	 * is posted.
	 */
	private Handler mainHandler;
	
	/**
	 * Timer for the 10 s handshake timeout. A new Timer is created on each start, and
	 * stopConnectFailedTimer cancels it and sets this field back to null.
	 */
	private Timer connectFailedTimer;

	PopupWindow shareInviteCodePopWindow;
	
	/**
	 * The running handshake thread, or null when none runs.
	 */
	private InitThread initThread;

	/**
	 * All buttons in onClick share this value, so a tap on any one button blocks the others for
	 * MIN_CLICK_DELAY_TIME.
	 */
	private long lastClickTime;// 最后点击时间
	private final int SDK_PERMISSION_REQUEST = 127;

	/**
	 * A 2000 ms window used both for the click debounce and for the double back-press exit.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 2000;

	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always shows the toast.
	 */
	private long exitTime = 0;

	LoginResponse.UserInfoBean myInfo;
	FlightInfoResponse flightInfo;
	private LocalBroadcastManager localBroadcastManager;
	private String permissionInfo;
	/**
	 * Formats flight time and distance with one decimal place, for example 1.5.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.0");

	private TachControl tachControl;
	
	/**
	 * When true, the receiver and onCreate post OPT_SHOW_SERIES_MISMATCH. hasWifiConnectedToDrone
	 * and the mismatch dialog set it back to false.
	 */
	private boolean needShowSeriesNotSupportDialog = false;
	
	private Dialog seriesMismatchDialog = null;

	// 加载视频解码等本地库
	static {
		// The libraries load once, when the class is initialised and before any instance exists.
		// If a library cannot be found, UnsatisfiedLinkError makes class initialisation fail.
		System.loadLibrary("avutil-55");
		System.loadLibrary("swscale-4");
		System.loadLibrary("swresample-2");
		System.loadLibrary("avcodec-57");
		System.loadLibrary("avformat-57");
		System.loadLibrary("avfilter-6");
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("live555");
		System.loadLibrary("Mp4v2");
		System.loadLibrary("main");
	}

	IntentFilter mFilter;
	/**
	 * Handles both actions in mFilter. A connectivity change matters only when it flips
	 * wifiHasConnectedToDrone, so repeated broadcasts for the same network change nothing.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (FINISH_MAIN_ACTIVITY.equals(intent.getAction())) {
				finish();
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				// 如果相等的话就说明网络状态发生了变化
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// With no ConnectivityManager the broadcast is ignored and the stored state stays
				// as it is.
				if (connectivityManager == null) {
					return;
				}
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				boolean hasConnected = false;
				// 如果连接上了wifi网
				if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					// Only an active, connected Wi-Fi network is checked against the drone subnet.
					// Mobile data or no network leaves hasConnected false, which counts as
					// disconnected.
					hasConnected = hasWifiConnectedToDrone();
				}
				if (wifiHasConnectedToDrone != hasConnected) {
					wifiHasConnectedToDrone = hasConnected;
					if(wifiHasConnectedToDrone){
						devConnectStatus = 1; //连接中
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_WIFI_STATUS_BROADCAST, devConnectStatus));
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_CONNECT_VIEW_REFRESH));
						LogUtils.d("------ WIFI变化时，开始连接设备 ------");
						// This activity registers as the callback before the handshake begins so
						// that device replies reach upData.
						tachControl.setClientController(MainLomoActivity.this);
						// The 3 s delay is cancelled by removeMessages in the else branch if the
						// Wi-Fi drops before it ends.
						mainHandler.sendMessageDelayed(mainHandler.obtainMessage(OPT_START_9611M_CONNECTION), 3000);
					}else {
						// Stops any pending start, timeout and running handshake before the status
						// and views drop to not connected.
						mainHandler.removeMessages(OPT_START_9611M_CONNECTION);
						stopConnectFailedTimer();
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_STOP_9611M_CONNECTION));
						devConnectStatus = 0; // 未连接
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_WIFI_STATUS_BROADCAST, devConnectStatus));
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_CONNECT_VIEW_REFRESH));
						// Leaving the drone network marks the app disconnected and resets the load
						// type. It then reloads the profile and, because loadAll is true, the
						// flight data from the server.
						mainApp.setWifiHasConnectedToDrone(false);
						mainApp.setMainLoadDataType(Constant.LOAD_INIT);
						mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_MY_INFO, true));
					}
				}

				// This check runs on every connectivity broadcast, whether or not the state
				// flipped.
				if(needShowSeriesNotSupportDialog){
					mainHandler.sendMessage(mainHandler.obtainMessage(OPT_SHOW_SERIES_MISMATCH));
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before anything touches the bound views, and mainHandler must
		// exist before the connection branch below posts to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_lomo);
		ButterKnife.bind(this);
		mainHandler = new MainHandler(this);
		
		// A left-side sliding menu that opens by dragging from the screen margin. MenuFragment
		// fills its frame.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset_2);


		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.fragment_menu_frame);

		MenuFragment menuFragment = new MenuFragment();
		transMenuFragment(menuFragment);

		// The initial state is read once here. After that only the receiver changes it.
		wifiHasConnectedToDrone = hasWifiConnectedToDrone();
		initBroadcastReceiver();
		getLocalAlbumCount();
		bindLocalInfo();
		// The receiver registered above runs its callbacks on the main thread, so it cannot fire
		// before this assignment completes.
		tachControl = TachControl.getControl();
		
		// When the app starts on the drone network, only the view refresh and the delayed start
		// are posted. The client controller is registered in onResume, which runs after onCreate
		// returns.
		if (wifiHasConnectedToDrone) {
			devConnectStatus = 1;
			mainHandler.sendMessage(mainHandler.obtainMessage(OPT_CONNECT_VIEW_REFRESH));
			LogUtils.d("------ 主页初始化时，开始连接设备 ------");
			mainHandler.sendMessageDelayed(mainHandler.obtainMessage(OPT_START_9611M_CONNECTION), 3000);
		} else {
			// Off the drone network the server data is fetched unless the mismatch dialog must be
			// shown first.
			mainApp.setWifiHasConnectedToDrone(false);
			if(needShowSeriesNotSupportDialog) {
				mainHandler.sendMessage(mainHandler.obtainMessage(OPT_SHOW_SERIES_MISMATCH));
			}else {
				mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_MY_INFO, true));
			}
		}
		getPersimmions();
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always recounts local album files. The server reload runs only
				// off the drone network; otherwise the spinner stops at once.
				mRefreshLayout.setRefreshing(true);
				getLocalAlbumCount();
				if (!wifiHasConnectedToDrone) {
					mainApp.setMainLoadDataType(Constant.LOAD_INIT);
					mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_MY_INFO, true));
				}else
					mRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * commitAllowingStateLoss does not throw if the activity state is already saved, but in that
	 * case the menu fragment can be lost on restore.
	 */
	public void transMenuFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.menu_frame, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Shows the cached profile and flight JSON before the server answers. With an empty cache Gson
	 * yields null, and the bind methods return early.
	 */
	private void bindLocalInfo(){
		myInfo = mainApp.getMeInfoBean();
		bindMyInfo();
		flightInfo = new Gson().fromJson(mainApp.getFlightInfo(), FlightInfoResponse.class);
		bindFlightInfo();
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within MIN_CLICK_DELAY_TIME end the process. For example, a press at
		// 10000 ms shows the toast, and a press at 11500 ms (1500 ms later) exits, while one at
		// 12500 ms would only show the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if(System.currentTimeMillis() - exitTime > MIN_CLICK_DELAY_TIME){
				showShortToast(getString(R.string.main_press_again_exit));
				exitTime = System.currentTimeMillis();
			}else {
				mainHandler.sendMessage(mainHandler.obtainMessage(OPT_TOTAL_EXIT));
				connectLoading.stop();
				finish();
				// System.exit ends the process at this point, so the code after finish() does not
				// rely on normal lifecycle teardown.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(
		{	R.id.actionbar_menu, 
			R.id.avatar, 
			R.id.freeFlight, 
			R.id.freeFlightDisabled, 
			R.id.ll_rank_info, 
			R.id.galleryRoot, 
			R.id.tutorialRoot})
	public void onClick(View view) {
		// Taps that come within 2000 ms of the last accepted tap are dropped. For example, a tap
		// at 5000 ms is accepted, one at 6500 ms is ignored without updating lastClickTime, and
		// one at 7100 ms is accepted.
		long currentClickTime = System.currentTimeMillis();
		if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentClickTime;
		} else {
			return;
		}
		switch (view.getId()) {
			case R.id.actionbar_menu:
				menu.toggle();
				break;
			case R.id.avatar:
				startActivity(ModifyMyInfoActivity.class);
				break;
			case R.id.freeFlight:
				// The button is disabled only while the branch runs and is enabled again at the
				// end.
				mFreeFlight.setEnabled(false);
				if (devConnectStatus == 2) {
					startActivity(FlyControlActivity.class);
				} else if (devConnectStatus == 1) {
					showShortToast(getString(R.string.main_connecting_please_wait));
				} else {
					// Status 0 opens the system Wi-Fi settings. Status 3 would too, but in that
					// state the button is hidden.
					gotoWIFIConnection();
				}
				mFreeFlight.setEnabled(true);
				break;
			case R.id.freeFlightDisabled:
				// This button is visible only in status 3, when refreshConnectStatusView swaps it
				// in.
				if (devConnectStatus == 3) {
					showShortToast(getString(R.string.main_connecting_failed));
				}
				break;
			case R.id.ll_rank_info:
				Intent intent = new Intent(this, ShowPdfActivity.class);
				intent.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_SHOW_TASK);
				startActivity(intent);
				break;
			case R.id.galleryRoot:
				startActivity(AlbumActivity.class);
				break;
			case R.id.tutorialRoot:
				startActivity(TutorialActivity.class);
				break;
		}
	}
	
	private void refreshConnectStatusView() {
		// Only status 1 runs the loading animation, and only status 3 swaps in the disabled
		// button. Any other value leaves the views unchanged.
		switch (devConnectStatus) {
			case 0:
				mFreeFlight.setVisibility(View.VISIBLE);
				mFreeFlightDisabled.setVisibility(View.GONE);
				connectLoading.stop();
				break;
			case 1:
				mFreeFlight.setVisibility(View.VISIBLE);
				mFreeFlightDisabled.setVisibility(View.GONE);
				connectLoading.start();
				break;
			case 2:
				mFreeFlight.setVisibility(View.VISIBLE);
				mFreeFlightDisabled.setVisibility(View.GONE);
				connectLoading.stop();
				break;
			case 3:
				mFreeFlight.setVisibility(View.GONE);
				mFreeFlightDisabled.setVisibility(View.VISIBLE);
				connectLoading.stop();
				break;
		}
	}
	
	private void toastConnectResultMessage() {
	    // Only the final results 2 and 3 produce a toast. Statuses 0 and 1 show nothing.
	    switch (devConnectStatus) {
        case 2:
            showShortToast(getString(R.string.main_connected_success));
            break;
        case 3:
            showShortToast(getString(R.string.main_connecting_failed));
            break;
        }
	}

	/**
	 * 获取个人信息,并显示
	 */
	private void getMeInfo(final boolean loadAll) {
		// With loadAll true, a success continues to the flight data: local flight data still
		// stored is uploaded first, otherwise flight info is fetched directly. With false only the
		// profile is refreshed.
		AsyncApi asyncApi = new AsyncApi(this, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (responseBody != null) {
					try {
						String json = new String(responseBody, "UTF-8");
						LogUtils.d("个人数据-->" + json);
						UserInfoResponse res = new Gson().fromJson(json, UserInfoResponse.class);
						if(res.res.isSuccess){
							myInfo = res.userInfo;
							// The fresh profile is cached as JSON in the application, which
							// bindLocalInfo and onResume read.
							mainApp.setMeInfo(new Gson().toJson(myInfo, LoginResponse.UserInfoBean.class));
							bindMyInfo();
							if (loadAll){
								if(!Utility.isStringEmpty(mainApp.getLocalFlightDataString())) {
									uploadLocalFlightData(new Gson().fromJson(mainApp.getLocalFlightDataString(), LocalFlightData.class));
								}else
									mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
							}
						}else {
							if(mRefreshLayout.isRefreshing()){
								mRefreshLayout.setRefreshing(false);
							}
							// The status code "F008" shows a dialog whose button calls logout,
							// which clears the stored login data and opens LoginActivity.
							if(res.res.statusCode.equals("F008")){
								showAlertDialog(getString(R.string.main_need_login), getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										logout();
									}
								});
							}else {
								// The system locale picks which description field the server
								// message is toasted from. Any locale other than Chinese or
								// Japanese uses the English one.
								int systemLanguage = LocaleUtils.getSystemLocale(getApplicationContext());
								switch(systemLanguage){
									case LocaleUtils.LOCALE_ZH:
										showShortToast(res.res.description);
										break;
									case LocaleUtils.LOCALE_JA:
										showShortToast(res.res.descriptionJp);
										break;
									default:
										showShortToast(res.res.descriptionEnglish);
										break;
								}
							}
						}
					} catch (Exception e) {
						// A parse error, including a response without a res object, is only
						// logged.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure only stops the refresh spinner and keeps the data already on
				// screen.
				if(mRefreshLayout.isRefreshing()){
					mRefreshLayout.setRefreshing(false);
				}
			}
		});
		asyncApi.getMeInfo();
	}

	/**
	 * 获取飞行信息,并显示
	 */
	private void getFlightInfo() {
		AsyncApi asyncApi = new AsyncApi(this, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The spinner is stopped first because this request is the last step of the
				// refresh chain.
				if(mRefreshLayout.isRefreshing()){
					mRefreshLayout.setRefreshing(false);
				}
				if (responseBody != null) {
					try {
						String json = new String(responseBody, "UTF-8");
						LogUtils.d("飞行数据-->" + json);
						flightInfo = new Gson().fromJson(json, FlightInfoResponse.class);
						if(flightInfo.res.isSuccess){
							// Only a successful response is cached and bound, so a failed one
							// leaves the last good data on screen.
							mainApp.setFlightInfo(new Gson().toJson(flightInfo, FlightInfoResponse.class));
							bindFlightInfo();
						}else if(flightInfo.res.statusCode.equals("F008")){
							showAlertDialog(getString(R.string.main_need_login), getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									logout();
								}
							});
						}else {
							int systemLanguage = LocaleUtils.getSystemLocale(getApplicationContext());
							switch(systemLanguage){
								case LocaleUtils.LOCALE_ZH:
									showShortToast(flightInfo.res.description);
									break;
								case LocaleUtils.LOCALE_JA:
									showShortToast(flightInfo.res.descriptionJp);
									break;
								default:
									showShortToast(flightInfo.res.descriptionEnglish);
									break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(mRefreshLayout.isRefreshing()){
					mRefreshLayout.setRefreshing(false);
				}
			}
		});
		asyncApi.getFlightInfo();
	}

	private void bindMyInfo() {
		// Async callbacks can arrive after the activity starts finishing, so binding stops then,
		// and also when no profile is loaded.
		if(isFinishing())
			return;
		if (myInfo == null) {
			return;
		}
		String avatar = myInfo.avatar;
		// An avatar value without an http prefix is treated as a relative path and joined to the
		// image host. A null or empty value reaches Glide as is and shows the error image.
		if (avatar != null && avatar.length() > 0 && !avatar.startsWith("http")) {
			String prifix = "http://images.vendor.example/";
			avatar = prifix + myInfo.avatar;
		}
		RequestOptions myOptions = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_avatar_for_setting).error(R.drawable.ic_default_avatar_for_setting)
				.priority(Priority.HIGH).circleCrop();
		Glide.with(this).load(avatar).apply(myOptions).into(mAvatar);
		String realName = myInfo.name;
		String nickName = myInfo.nickname;
		// The nickname is shown in preference to the real name. If both are empty, the title keeps
		// its previous text.
		if(!TextUtils.isEmpty(nickName)){
			mActionbarTitle.setText(nickName);
		}else if(!TextUtils.isEmpty(realName)){
			mActionbarTitle.setText(realName);
		}
	}

	private void bindFlightInfo() {
		if(isFinishing())
			return;
		// Any missing level of the response skips the whole bind and leaves the views unchanged.
		if (flightInfo == null || flightInfo.flyInfo == null || flightInfo.flyInfo.militaryInfo == null || flightInfo.flyInfo.flyBasicInfo == null) return;
		// 当前等级
		int systemLanguage = LocaleUtils.getSystemLocale(getApplicationContext());
		switch(systemLanguage){
			case LocaleUtils.LOCALE_ZH:
				mRankName.setText(String.format("%s", flightInfo.flyInfo.militaryInfo.rankName));
				break;
			case LocaleUtils.LOCALE_JA:
				mRankName.setText(String.format("%s", flightInfo.flyInfo.militaryInfo.jRankName));
				break;
			default:
				mRankName.setText(String.format("%s", flightInfo.flyInfo.militaryInfo.eRandName));
				break;
		}

		// The rank picture is looked up by the Chinese rank name whatever the display locale.
		RankBean rankBean = RankConstant.findRankBean(flightInfo.flyInfo.militaryInfo.rankName);

		mRankPic.setImageResource(rankBean.resId);

		int totalPoints = 0;
		int currentPoint = 0;
		int nextPoint = 0;
		int shareCount = 0;
		float flyTime = 0;
		float distance = 0;

		// 升到下一等级积分进度条
		try {
			totalPoints = flightInfo.flyInfo.points;
			currentPoint = flightInfo.flyInfo.militaryInfo.hasPoints;
			nextPoint = flightInfo.flyInfo.militaryInfo.nextRankNeedPoints;
			shareCount = flightInfo.flyInfo.shareNum;
			// Both raw values are scaled before display: a flightTime of 90 gives 1.5 and a
			// flightDistance of 2500 gives 2.5, each shown with one decimal.
			flyTime = (float) flightInfo.flyInfo.flyBasicInfo.flightTime / 60;
			distance = (float) flightInfo.flyInfo.flyBasicInfo.flightDistance / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Progress is currentPoint as a percentage of nextPoint. For example, 30 of 120 gives
		// 25.0, cast to progress 25, and the label reads "30/120".
		double progres = (double) currentPoint / nextPoint * 100;

		mProgressbar.setProgress((int) progres);
		mNextLevelName.setText(currentPoint + "/" + nextPoint);

		tvTotalPoints.setText("(" + totalPoints + ")");
		mShareCount.setText(String.format("%s", shareCount));
		// A zero value is shown as "0" instead of being formatted as "0.0".
		mFlyTimeTV.setText(String.format("%s",flyTime==0?0:decimalFormat.format(flyTime)));
		mFlyDistance.setText(String.format("%s", distance==0?0:decimalFormat.format(distance)));
	}

	private boolean hasWifiConnectedToDrone() {
		// Every call clears the mismatch flag before testing the network.
		needShowSeriesNotSupportDialog = false;
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && wifiManager.isWifiEnabled()) {
			WifiInfo info = wifiManager.getConnectionInfo();
			String name = "" + info.getSSID();
			// The SSID is only logged. The drone is recognised by its IP address alone.
			String ip = intToIp(info.getIpAddress());
			LogUtils.d("Get current ip = " + ip + ", SSID = " + name);

			// The last octet is replaced by 1 and the result compared with the drone subnet
			// string, so any host address in that /24 matches whatever its last number.
			if(ip.length() > 0 && (ip.substring(0, ip.lastIndexOf(".")) + ".1").equals("192.168.100.1")){
				return true;
			}
		}
		return false;
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." +
				((i >> 8) & 0xFF) + "." +
				((i >> 16) & 0xFF) + "." +
				(i >> 24 & 0xFF);
	}

	/**
	 * The receiver is registered on this Context for both actions and unregistered in onDestroy.
	 */
	private void initBroadcastReceiver() {
		//设置接收广播的类型
		mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.addAction(FINISH_MAIN_ACTIVITY);
		//调用Context的registerReceiver（BroadcastReceiver，IntentFilter）方法进行动态注册
		this.registerReceiver(mReceiver, mFilter);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);

	}
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmions() {  //获取权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> permissions = new ArrayList<String>();
			// 定位精确位置
			if(checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
				permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if(checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
				permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			/***
			 * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
			 */

			// 读取手机存储
			if (addPermission(permissions, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// The deny text is only built up here and is never shown in this class.
				permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
			}
			// 允许挂载和反挂载文件系统
			if (addPermission(permissions, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)) {
				permissionInfo += "Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS Deny \n";
			}
			// 写入扩展存储，向扩展卡写入数据
			if (addPermission(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 访问网络状态
			if (addPermission(permissions, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
				permissionInfo += "Manifest.permission.ACCESS_NETWORK_STATE Deny \n";
			}
			// 访问wifi网络信息
			if (addPermission(permissions, android.Manifest.permission.ACCESS_WIFI_STATE)) {
				permissionInfo += "Manifest.permission.ACCESS_WIFI_STATE Deny \n";
			}
			// 允许改变wifi状态
			if (addPermission(permissions, android.Manifest.permission.CHANGE_WIFI_STATE)) {
				permissionInfo += "Manifest.permission.CHANGE_WIFI_STATE Deny \n";
			}
			// 允许创建网络套接字
			if (addPermission(permissions, android.Manifest.permission.INTERNET)) {
				permissionInfo += "Manifest.permission.INTERNET Deny \n";
			}
			// 读取系统底层日志
			if (addPermission(permissions, android.Manifest.permission.READ_LOGS)) {
				permissionInfo += "Manifest.permission.READ_LOGS Deny \n";
			}
			// 系统设置写权限
			if (addPermission(permissions, android.Manifest.permission.WRITE_SETTINGS)) {
				permissionInfo += "Manifest.permission.WRITE_SETTINGS Deny \n";
			}
			// 采集传感器数据
			if (addPermission(permissions, android.Manifest.permission.BODY_SENSORS)) {
				permissionInfo += "Manifest.permission.BODY_SENSORS \n";
			}
			// 允许访问振动设备
			if (addPermission(permissions, android.Manifest.permission.VIBRATE)) {
				permissionInfo += "Manifest.permission.VIBRATE \n";
			}
			// 录音
			if (addPermission(permissions, android.Manifest.permission.RECORD_AUDIO)) {
				permissionInfo += "Manifest.permission.RECORD_AUDIO \n";
			}

			// A request is sent only when at least one permission was collected. Its results are
			// only logged in onRequestPermissionsResult.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {

		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission))
				return true;
			else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The result of the permission request is only logged. Nothing is retried or disabled when
		// a permission is denied.
		if (requestCode == SDK_PERMISSION_REQUEST) {
			LogUtils.d("0");
			for (int i = 0; i < permissions.length; i++) {
				LogUtils.d(i + " --  " + permissions[i]);
			}
			for(int i = 0; i < grantResults.length; i++){
				LogUtils.d(i + " --  " + grantResults[i]);
			}
		}else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void uploadLocalFlightData(final LocalFlightData flightBean){
		// Only a stored record with positive flight time is sent. Otherwise the stored string is
		// cleared and flight info is fetched at once.
		if(flightBean != null && flightBean.flightTime > 0){
			FlightInfoRequest request = new FlightInfoRequest(flightBean.flightTime, flightBean.flightDistance);
			AsyncApi asyncApi = new AsyncApi(this, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (responseBody != null) {
						try {
							String json = new String(responseBody, "UTF-8");
							BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
							if(response.res.isSuccess){
								LogUtils.d("上报飞行信息成功回复：" +json +"\n");
							}else {
								LogUtils.d("上报飞行信息失败回复：" +json +"\n");
							}
							// The stored record is cleared after any server answer, including a
							// reply that reports failure, and flight info is then reloaded.
							mainApp.setLocalFlightDataString(null);
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// On a network failure the stored string is kept, so the next getMeInfo(true)
					// tries the upload again.
					LogUtils.d("上报飞行信息超时" +"\n");
					mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
				}
			});
			asyncApi.setFlightInfo(request);
		}else {
			mainApp.setLocalFlightDataString(null);

			mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
		}
	}
	
	private void getLocalAlbumCount(){
		int fileCountFromLocalStorage = getAlbumFilesCountFromLocalStorage();
		// 获取本地相册数据
		mGalleryTV.setText(String.valueOf(fileCountFromLocalStorage));
	}
	/**
	 * Counts only plain files directly in the preview folder and skips subfolders. A missing or
	 * unreadable folder gives 0.
	 */
	private int getAlbumFilesCountFromLocalStorage(){
		int fileAllCount = 0;
		File destDir = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA");
		if (destDir.exists()) {
			File[] files = destDir.listFiles();
			if(files != null && files.length > 0){
				for(File f : files){
					if(f.isFile())
						fileAllCount++;
				}
			}
		}
		return fileAllCount;
	}

	public void showShareInvitePopupWindow() {
		// The popup is built on the first call and reused afterwards, so its size comes from
		// mRootView as it was at that first call.
		if (shareInviteCodePopWindow == null) {
			View contentView = getLayoutInflater().inflate(R.layout.view_share, null);
			View qq = contentView.findViewById(R.id.share_qq);
			View wechat = contentView.findViewById(R.id.share_wechat);
			View facebook = contentView.findViewById(R.id.share_fb);
			View twitter = contentView.findViewById(R.id.share_twitter);
			qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareInviteCodePopWindow.dismiss();
					String platform = QQ.NAME;
					shareInviteURLByPlatform(platform);
				}
			});
			wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareInviteCodePopWindow.dismiss();
					// WeChat does not share at once. It opens a sheet that lets the user choose
					// between chat and moments.
					showShareInviteDialog_OnlyWechat();
				}
			});
			facebook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shareInviteCodePopWindow.dismiss();
					String paltform = Facebook.NAME;
					shareInviteURLByPlatform(paltform);
				}
			});

			twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareInviteCodePopWindow.dismiss();
					String paltform = Twitter.NAME;
					shareInviteURLByPlatform(paltform);
				}
			});
			

			// A tap on the shaded area around the share buttons closes the popup.
			contentView.findViewById(R.id.shadow_root).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shareInviteCodePopWindow != null && shareInviteCodePopWindow.isShowing()) {
						shareInviteCodePopWindow.dismiss();
					}
				}
			});

			shareInviteCodePopWindow = new PopupWindow(this);
			shareInviteCodePopWindow.setContentView(contentView);
			shareInviteCodePopWindow.setWidth(mRootView.getWidth());
			ColorDrawable dw = new ColorDrawable(0x70000000);
			shareInviteCodePopWindow.setBackgroundDrawable(dw);
			int height = mRootView.getHeight();
			
			LogUtils.d("height--->" +height);
			shareInviteCodePopWindow.setHeight(height);
			shareInviteCodePopWindow.setFocusable(true);
			shareInviteCodePopWindow.setTouchable(true);
			shareInviteCodePopWindow.setOutsideTouchable(true);

			shareInviteCodePopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
		}

		shareInviteCodePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
	}
	
	public void shareInviteURLByPlatform(String platform) {
		// Without a loaded profile this only requests it (loadAll false) and returns, so the user
		// has to choose the platform again.
		if(myInfo == null){
			mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_MY_INFO, false));
			return;
		}
		String title = getString(R.string.invite_friends_title);
		String url = "http://www.vendor.example/";
		if(!TextUtils.isEmpty(myInfo.invitecodeUrl)){
			url = myInfo.invitecodeUrl;
		}
		// The share is reported before the share UI opens, whether or not the user completes it.
		shareReport();
		// Facebook and Twitter get the link appended to the text body, and the other platforms get
		// the text alone.
		if(Facebook.NAME.equals(platform) || Twitter.NAME.equals(platform) ){
			String text = getString(R.string.invite_friends_content);
			ShareUtils.showShare(MainLomoActivity.this, platform, title, text+url,url);
		}else {
			String text = getString(R.string.invite_friends_content);
			ShareUtils.showShare(MainLomoActivity.this, platform, title, text,url);
		}
	}
	
	public void showShareInviteDialog_OnlyWechat(){
		new ActionSheetDialog(this).builder()
				.setTitle(getString(R.string.main_share))
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.main_sharetype_wechat), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								String platform = Wechat.NAME;
								shareInviteURLByPlatform(platform);
							}
						})
				.addSheetItem(getString(R.string.main_sharetype_moment), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								String platform = WechatMoments.NAME;
								shareInviteURLByPlatform(platform);
							}
						})
				.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-registers this activity as TachControl's callback on every resume and recounts the
		// album.
		tachControl.setClientController(this);
		getLocalAlbumCount();
		if(!wifiHasConnectedToDrone){
			// The load type set elsewhere in the app chooses what to refresh: the cached profile,
			// or the server flight data. Each case resets the type to LOAD_INIT so it runs only
			// once.
			switch(mainApp.getMainLoadDataType()){
				case Constant.LOAD_LOCAL_ME:
					mainApp.setMainLoadDataType(Constant.LOAD_INIT);
					myInfo = mainApp.getMeInfoBean();
					bindMyInfo();
					break;
				case Constant.LOAD_REMOTE_FLIGHT:
					mainApp.setMainLoadDataType(Constant.LOAD_INIT);
					mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
					break;
				default:
					break;
			}
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered first so no connectivity broadcast posts new work. The
		// timer and handshake thread are stopped after it.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		stopConnectFailedTimer();
		stopInitThread();
		super.onDestroy();
	}

    private void shareReport(){
		// On a successful report flight info is fetched again, which refreshes the share count
		// shown from shareNum.
		AsyncApi asyncApi = new AsyncApi(this, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (responseBody != null) {
					try {
						String json = new String(responseBody, "UTF-8");
						LogUtils.d("分享上报-->" + json);
						ShareNumberResponse res = new Gson().fromJson(json, ShareNumberResponse.class);
						if(res.res.isSuccess){
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_GET_FLIGHT_INFO));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (responseBody != null) {
					try {
						LogUtils.d("分享上报失败-->" + new String(responseBody, "UTF-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		ShareReportRequest request = new ShareReportRequest();
		request.shareType = 3;
		asyncApi.shareReport(request);
	}

	private void logout(){
		// Clears every stored login value and removes any valid third-party authorisations. It
		// then opens LoginActivity and finishes this screen.
		MyApplication.getInstance().setLoginType("");
		MyApplication.getInstance().setToken("");
		MyApplication.getInstance().setUID("");
		MyApplication.getInstance().setInviteCode("");
		MyApplication.getInstance().setMeInfo("");
		MyApplication.getInstance().setFlightInfo("");
		removeQQAccount();
		removeWXAccount();
		removeFBAccount();
		removeTwitterAccount();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	private void removeQQAccount() {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (qq.isAuthValid()) {
			qq.removeAccount(true);
		}
	}

	private void removeWXAccount() {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		if (wechat.isAuthValid()) {
			wechat.removeAccount(true);
		}
	}
	private void removeFBAccount() {
		Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
		if (facebook.isAuthValid()) {
			facebook.removeAccount(true);
		}
	}
	private void removeTwitterAccount() {
		Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
		if (twitter.isAuthValid()) {
			twitter.removeAccount(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The handler runs on the main thread because it is created in onCreate. Its weak reference
	 * means a pending message does not keep a finished activity alive.
	 */
	static class MainHandler extends Handler {
		
		WeakReference<MainLomoActivity> mActivity;

		public MainHandler(MainLomoActivity activity) {
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainLomoActivity activity = mActivity.get();
			// Messages that arrive after the activity is destroyed or finishing are dropped.
			if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case OPT_TOTAL_EXIT:
					activity.exitAll();
					break;
                case OPT_CONNECT_VIEW_REFRESH:
					activity.refreshConnectStatusView();
                    break;
				case OPT_WIFI_STATUS_BROADCAST:
					if (msg.obj != null) {
						// msg.obj is expected to be the Integer status posted with this code.
						int netWorkState = (int) msg.obj;
						Intent intent = new Intent(LOCAL_BROADCAST);
						intent.putExtra(WIFI_IS_CONNECTED_TO_DRONE, netWorkState);
						activity.localBroadcastManager.sendBroadcast(intent);
					}
					break;
				case OPT_GET_MY_INFO:
					// Without a boolean in msg.obj nothing is fetched.
					if (msg.obj != null) {
						activity.getMeInfo((boolean)msg.obj);
					}
					break;
				case OPT_GET_FLIGHT_INFO:
					activity.getFlightInfo();
					break;
				case OPT_GET_TUTORIAL_FINISH_COUNTS:
					break;
					
				case OPT_TOAST_CONNECT_MESSAGE:
					activity.toastConnectResultMessage();
					break;
					
				case OPT_START_9611M_CONNECTION:
					// The timeout timer starts together with the thread, so the 10 s limit covers
					// the whole handshake, including both replies.
					activity.startConnectFailedTimer();
					activity.startInitThread();
					break;
					
				case OPT_STOP_9611M_CONNECTION:
					activity.stopInitThread();
					break;
					
				case OPT_9611M_CONNECTION_TIMEOUT:
					activity.stopConnectFailedTimer();
					// On timeout the connection is reported as failed, stopped, and announced with
					// a toast.
					activity.devConnectStatus = 3;
					activity.refreshConnectStatusView();
					Intent intent = new Intent(LOCAL_BROADCAST);
					intent.putExtra(WIFI_IS_CONNECTED_TO_DRONE, activity.devConnectStatus);
                    activity.localBroadcastManager.sendBroadcast(intent);
					activity.stopInitThread();
					activity.toastConnectResultMessage();
					break;
					
				case OPT_SHOW_SERIES_MISMATCH:
					activity.showSeriesMismatchDialog();
					break;
					
				default:
					int cmd = msg.what;

					switch (cmd) {
						case MSG_CMD_REQ_SYS_PARAM_GET:
							// A successful parameter reply sends the date-time command next and
							// stores the parsed camera info in the application.
							activity.startTcpTimeThread();
							activity.mainApp.setCameraInfo((CameraInfo) msg.obj);
							activity.mainApp.setLocalCameraInfo((CameraInfo)msg.obj);
							break;
						case MSG_CMD_REQ_SYS_PARAM_GET_FAIL:
							activity.stopConnectFailedTimer();
							activity.devConnectStatus = 3;
							activity.refreshConnectStatusView();
							Intent paramFailIntent = new Intent(LOCAL_BROADCAST);
							paramFailIntent.putExtra(WIFI_IS_CONNECTED_TO_DRONE, activity.devConnectStatus);
							activity.localBroadcastManager.sendBroadcast(paramFailIntent);
							activity.stopInitThread();
							activity.toastConnectResultMessage();
							break;
						case MSG_CMD_REQ_DATE_TIME_SET:
							activity.stopConnectFailedTimer();
							// Only a successful date-time reply sets status 2 and marks the app as
							// connected to the drone.
							activity.devConnectStatus = 2;
							activity.refreshConnectStatusView();
							activity.mainApp.setWifiHasConnectedToDrone(true);
							Intent connectedIntent = new Intent(LOCAL_BROADCAST);
							connectedIntent.putExtra(WIFI_IS_CONNECTED_TO_DRONE, activity.devConnectStatus);
							activity.localBroadcastManager.sendBroadcast(connectedIntent);
							activity.stopInitThread();
							activity.toastConnectResultMessage();
							break;
						case MSG_CMD_REQ_DATE_TIME_SET_FAIL:
							activity.stopConnectFailedTimer();
							activity.devConnectStatus = 3;
							activity.refreshConnectStatusView();
							Intent timeFailIntent = new Intent(LOCAL_BROADCAST);
							timeFailIntent.putExtra(WIFI_IS_CONNECTED_TO_DRONE, activity.devConnectStatus);
							activity.localBroadcastManager.sendBroadcast(timeFailIntent);
							activity.stopInitThread();
							activity.toastConnectResultMessage();
							break;
					}
			}
		}
	}

	private void startConnectFailedTimer(){
	    // A fresh Timer is needed on each start because a cancelled Timer cannot schedule again.
	    // Its task fires once, after 10000 ms.
	    connectFailedTimer = new Timer();
	    try {
            connectFailedTimer.schedule(new ConnectTimeOutTask(), 10000);
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
	
	private void stopConnectFailedTimer(){
	    try {
            // Calling this with no timer running does nothing, so every end path can call it.
            if(connectFailedTimer != null){
                connectFailedTimer.cancel();
                connectFailedTimer = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
	
	private void exitAll() {
		stopInitThread();
		// The handshake thread is stopped before the process is killed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void gotoWIFIConnection() {
		try {
			// The exception is caught for the case where no activity handles the Wi-Fi settings
			// intent.
			Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void showSeriesMismatchDialog(){
		// If the dialog is already showing, or this activity is not in the foreground, the request
		// is dropped and the flag cleared.
		if(seriesMismatchDialog != null && seriesMismatchDialog.isShowing() || !ActivityUtils.isForeground(this, MainLomoActivity.class.getName())) {
			needShowSeriesNotSupportDialog = false;
			return;
		}
		seriesMismatchDialog = new Dialog(this, R.style.Dialog);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_common_use_3, null);
		TextView title = (TextView) dialogView.findViewById(R.id.title);
		TextView content = (TextView) dialogView.findViewById(R.id.content);
		ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		MagicTextView confirm = (MagicTextView) dialogView.findViewById(R.id.tv_confirm);
		title.setText(getString(R.string.main_series_mismatch_title));
		content.setText(getString(R.string.main_series_mismatch_description));
		confirm.setText(getString(R.string.confirm));
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seriesMismatchDialog.dismiss();
				needShowSeriesNotSupportDialog = false;
				seriesMismatchDialog = null;
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seriesMismatchDialog.dismiss();
				needShowSeriesNotSupportDialog = false;
				seriesMismatchDialog = null;
			}
		});
		// Only the close icon or the confirm button dismisses the dialog. Both clear the flag and
		// the stored dialog.
		seriesMismatchDialog.setCanceledOnTouchOutside(false);
		seriesMismatchDialog.setContentView(dialogView);
		seriesMismatchDialog.show();
	}
	
	class ConnectTimeOutTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread and only posts a message, so the UI work happens on the
            // main thread.
            mainHandler.sendMessage(mainHandler.obtainMessage(OPT_9611M_CONNECTION_TIMEOUT));
        }
    }
	

	private class InitThread extends Thread {
		/**
		 * The loop flag is cleared by stopInitThread or after a successful send.
		 */
		private boolean isTag = true;
		private boolean isInit;
		
		public InitThread(boolean isInit) {
			this.isInit = isInit;
		}

		public void setTag(boolean tag) {
			isTag = tag;
		}

		@Override
		public void run() {
			while (isTag) {
				if (!tachControl.isConnectSocket()) { // 如果没有连上设备
					LogUtils.d("Thread is alive!" + " isConnectSocket");
					try {
						// Polls once a second until TachControl reports a socket connection. An
						// interrupt from stopInitThread ends the thread here.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						isTag = false;
						return; // 系统操作退出，不进行UI操作
					}
				} else {
					if (isInit) {
						String sendStr = JsonUtil.creatJson(Config.SEQ_CMD.CMD_REQ_SYS_PARAM_GET.ordinal(), -1);
						// A successful send only ends the loop. The reply arrives later through
						// upData.
						if (tachControl.testCmd(sendStr)) {
							LogUtils.d("Connect successed!");
							isTag = false;
						} else {
							LogUtils.d("Connect failed!");
							// When the send fails, the status is set to 3 and the handler is told
							// to stop this thread. Until that stop message clears isTag, the loop
							// keeps retrying.
							devConnectStatus = 3;
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_CONNECT_VIEW_REFRESH));
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_WIFI_STATUS_BROADCAST, devConnectStatus));
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_STOP_9611M_CONNECTION));
							mainHandler.sendMessage(mainHandler.obtainMessage(OPT_TOAST_CONNECT_MESSAGE));
						}
					}
				}
			}
		}
	}

	private void stopInitThread(){
		// The thread is told to stop and also interrupted, so a sleeping poll ends at once.
		if(initThread != null){
			LogUtils.e(TAG,"stopInitThread" );
			initThread.setTag(false);
			initThread.interrupt();
			initThread = null;
		}
	}

	private void startInitThread(){
		// The query is sent on every start: status 2 waits for its reply, also when the start
		// meets a connect attempt under way.
		initThread = new InitThread(true);
		initThread.start();
	}

	@Override
	public void upData(String data) {
		LogUtils.d("upData:" + data);
		// These two plain-text messages are not JSON and are ignored. Any other text is parsed as
		// a JSON object with CMD and RESULT fields.
		if (data.equals("tcp_fail_receive")) {
			LogUtils.d("Receive msg TCP_FAIL_RECEIVE.");
			return;
		}
		if (data.equals("sdcard_update")) {
			LogUtils.d("Receive msg SDCARD_UPDATE.");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			String seq = jsonObject.getString("CMD");
			String result = jsonObject.getString("RESULT");
			int cmd = Integer.valueOf(seq);
			int resInt = Integer.valueOf(result);
			// CMD is used as an index into SEQ_CMD. A value that is out of range or not a number
			// throws and is caught below, so no message is posted.
			Config.SEQ_CMD seqCmd = Config.SEQ_CMD.values()[cmd];
			Message msg = mainHandler.obtainMessage();
			boolean sendMsg = true;
			switch (seqCmd) {
				case CMD_REQ_SYS_PARAM_GET:
					// The parameters are parsed whatever the result, but the handler stores them
					// only when RESULT is 0.
					msg.obj = CmdResultParser.parseSystemParameters(jsonObject);
					if(resInt == 0)
						msg.what = MSG_CMD_REQ_SYS_PARAM_GET;
					else
						msg.what = MSG_CMD_REQ_SYS_PARAM_GET_FAIL;
					break;
				case CMD_REQ_DATE_TIME_SET:
					if(resInt == 0)
						msg.what = MSG_CMD_REQ_DATE_TIME_SET;
					else
						msg.what = MSG_CMD_REQ_DATE_TIME_SET_FAIL;
					break;
				default:
					// Commands other than these two are only logged.
					sendMsg = false;
			}
			LogUtils.d("seq:" + seqCmd.toString() + " " + seqCmd.ordinal());
			if (sendMsg) {
				msg.arg1 = resInt;
				mainHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, "upData: Exception " + e.toString());
		}
	}

	private void startTcpTimeThread(){
		// The command is sent from a background thread. Only a failed send posts a message here;
		// success waits for the device reply through upData.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String timeJson = JsonUtil.creatTimeJson(Config.SEQ_CMD.CMD_REQ_DATE_TIME_SET.ordinal());
				LogUtils.d(TAG,"sendStr:"+timeJson);
				if (!tachControl.testCmd(timeJson)) {
					mainHandler.sendMessage(mainHandler.obtainMessage(MSG_CMD_REQ_DATE_TIME_SET_FAIL));
				}
			}
		}).start();
	}

}
