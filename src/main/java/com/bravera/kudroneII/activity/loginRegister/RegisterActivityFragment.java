/*
 * A registration screen that checks the email, password and confirmation fields, sends a register
 * request and, on success, logs in automatically with the same credentials. After that login it
 * stores the session in the application object and opens CompleteInfoActivity. Separately,
 * onActivityCreated starts the shared location service so a latitude and longitude can go with the
 * login. RegisterHandler stops that service 2 s after a fix is accepted, and onStop stops it in
 * any case. Focus listeners switch a pair of bottom views under each field so the focused field
 * shows its highlighted bar.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.baiduLocation.LocationService;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.request.LoginRequest;
import com.bravera.kudroneII.bean.request.RegisterRequest;
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.bean.response.RegisterResponse;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

public class RegisterActivityFragment extends FragmentBase {

	/**
	 * Filled by the view binder when onCreateView binds. Each EditText has a check view (shown
	 * while focused) and an uncheck view (shown otherwise).
	 */
	@BindView(R.id.emailET) EditText mEmailET;
	@BindView(R.id.emailCheckBottomView) View mEmailCheckBottomView;
	@BindView(R.id.emailunCheckBottomView) View mEmailunCheckBottomView;
	@BindView(R.id.pwdET) EditText mPwdET;
	@BindView(R.id.pwdCheckBottomView) View mPwdCheckBottomView;
	@BindView(R.id.pwdUnCheckBottomView) View mPwdUnCheckBottomView;
	@BindView(R.id.repwdET) EditText mRepwdET;
	@BindView(R.id.repwdCheckBottomView) View mRepwdCheckBottomView;
	@BindView(R.id.repwdUnCheckBottomView) View mRepwdUnCheckBottomView;

	/**
	 * Assigned in onActivityCreated before location starts, because mListener posts to it on every
	 * accepted fix.
	 */
	private Handler registerHandler;

	public static RegisterActivityFragment newInstance() {
		return new RegisterActivityFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		// Binding has to happen before the focus listeners below, since they read the bound
		// fields.
		ButterKnife.bind(this, view);
		mEmailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gain, this field's check view is shown and the other two fields are reset to
				// their uncheck views. On loss, only this field's own pair is reset, because the
				// newly focused field's listener sets the rest.
				if (hasFocus) {
					mEmailCheckBottomView.setVisibility(View.VISIBLE);
					mEmailunCheckBottomView.setVisibility(View.GONE);
					mPwdCheckBottomView.setVisibility(View.GONE);
					mPwdUnCheckBottomView.setVisibility(View.VISIBLE);
					mRepwdCheckBottomView.setVisibility(View.GONE);
					mRepwdUnCheckBottomView.setVisibility(View.VISIBLE);
				} else {
					mEmailCheckBottomView.setVisibility(View.GONE);
					mEmailunCheckBottomView.setVisibility(View.VISIBLE);
				}

			}
		});

		// Same scheme as the email field, with the password pair highlighted.
		mPwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEmailCheckBottomView.setVisibility(View.GONE);
					mEmailunCheckBottomView.setVisibility(View.VISIBLE);
					mPwdCheckBottomView.setVisibility(View.VISIBLE);
					mPwdUnCheckBottomView.setVisibility(View.GONE);
					mRepwdCheckBottomView.setVisibility(View.GONE);
					mRepwdUnCheckBottomView.setVisibility(View.VISIBLE);
				} else {
					mPwdCheckBottomView.setVisibility(View.GONE);
					mPwdUnCheckBottomView.setVisibility(View.VISIBLE);
				}

			}
		});

		// Same scheme again, with the confirmation pair highlighted.
		mRepwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					mEmailCheckBottomView.setVisibility(View.GONE);
					mEmailunCheckBottomView.setVisibility(View.VISIBLE);
					mPwdCheckBottomView.setVisibility(View.GONE);
					mPwdUnCheckBottomView.setVisibility(View.VISIBLE);
					mRepwdCheckBottomView.setVisibility(View.VISIBLE);
					mRepwdUnCheckBottomView.setVisibility(View.GONE);
				} else {
					mRepwdCheckBottomView.setVisibility(View.GONE);
					mRepwdUnCheckBottomView.setVisibility(View.VISIBLE);
				}

			}
		});

		return view;
	}

	/**
	 * The what value that RegisterHandler maps to stopBDLocation.
	 */
	private final static int MSG_CLOSE_BD_LOCATION = 1;
	private LocationService locationService;
	/**
	 * These stay 0.0 until a fix is accepted. loginAction reads them when it builds its request,
	 * so a login that happens before any fix sends 0.0, 0.0.
	 */
	double lat = 0.0;
	double lng = 0.0;
	/**
	 * Null locations and TypeServerError fixes are ignored. Each accepted fix overwrites lat and
	 * lng and queues another stop message 2000 ms later. Several fixes inside that window
	 * therefore queue several stops, which stopBDLocation tolerates.
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getLocType() != BDLocation.TypeServerError) {
					LogUtils.d("百度经纬度-->" + location.getLatitude() + "  " + location.getLongitude());
					lat = location.getLatitude();
					lng = location.getLongitude();
					registerHandler.sendMessageDelayed(registerHandler.obtainMessage(MSG_CLOSE_BD_LOCATION), 2000);

				}

			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setRetainInstance keeps this fragment object across configuration changes of the host
		// activity.
		setRetainInstance(true);
		// The handler is created before baiduLocation so that it exists when the first fix
		// arrives.
		registerHandler = new RegisterHandler(this);
		baiduLocation();
	}

	private void baiduLocation() {
		// The service comes from the application object and is shared. The listener and options
		// are set before start().
		locationService = MyApplication.getInstance().locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	private void stopBDLocation() {

		// Nulling locationService after the first stop turns any later call, from a queued message
		// or from onStop, into a no-op.
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop(); // 停止定位服务
			locationService = null;
		}
	}

	@OnClick({ R.id.actionbar_back, R.id.hasAccount, R.id.register })
	public void onClick(View view) {
		switch (view.getId()) {
		// Both back and has-account only finish the hosting screen.
		case R.id.actionbar_back:
			finish();
			break;

		case R.id.hasAccount:
			finish();
			break;

		case R.id.register:
			registerAction();
			break;
		}

	}

	public void registerAction() {
		// All three values are trimmed, so leading and trailing spaces are dropped before any
		// check or comparison.
		final String email = mEmailET.getText().toString().trim();
		final String pwd = mPwdET.getText().toString().trim();
		String confirmPwd = mRepwdET.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure with a single toast: empty
		// email, empty password, empty confirmation, email format, password length, password
		// rules, then mismatch.
		if (TextUtils.isEmpty(email)) {
			showShortToast(R.string.register_toast_inputemail);
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			showShortToast(R.string.register_toast_inputpwd);
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			showShortToast(R.string.register_toast_inputconfirmpwd);
			return;
		}

		if (!CheckUtils.checkEMailIsAvailable(email)) {
			showShortToast(R.string.register_toast_ensureemail);
			return;
		}
		// Length is tested before the rule check. For example, "abc" gives 3 < 8 and shows the
		// length toast, so checkPasswordIsAvailable never sees it.
		if (pwd.length() < 8) {
			showShortToast(R.string.register_toast_ensurepwdlength);
			return;
		} else if (!CheckUtils.checkPasswordIsAvailable(pwd)) {
			showShortToast(getString(R.string.password_rules));
			return;
		}

		if (!pwd.equals(confirmPwd)) {
			showShortToast(R.string.register_toast_ensuresamepwd);
			return;
		}
		// Only email and password go into the register request; the coordinates are sent only by
		// the follow-up login.
		RegisterRequest params = new RegisterRequest();
		params.email = email;
		params.password = pwd;

		new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				initProgressDialog(getString(R.string.register_being_registered), true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					initCloseProgressDialog();
					String str = new String(responseBody, "UTF-8");
					LogUtils.d("注册-->" + str);
					RegisterResponse response = new Gson().fromJson(str, RegisterResponse.class);
					if (response.res.isSuccess) {
						loginAction(email, pwd);
					} else {
						String desc = "";
						// Selects the server message by system locale: Chinese uses description,
						// Japanese uses descriptionJp, and anything else uses descriptionEnglish.
						// The switch matches by value, so placing default before LOCALE_JA does
						// not change the result.
						int type = LocaleUtils.getSystemLocale(getActivity());
						switch (type) {
						case LocaleUtils.LOCALE_ZH:
							desc = response.res.description;
							break;
						default:
							desc = response.res.descriptionEnglish;
							break;
						case LocaleUtils.LOCALE_JA:
							desc = response.res.descriptionJp;
							break;
						}
						showShortToast("" + desc);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showShortToast(R.string.register_failed);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Any HTTP failure or timeout closes the dialog and shows the same timeout toast,
				// whatever statusCode is.
				initCloseProgressDialog();
				showShortToast(R.string.register_timeout);
			}
		}).register(params);

	}

	/**
	 * 注册成功后 自动登陆方法
	 */
	public void loginAction(final String email, final String pwd) {

		// The callbacks are set up first, and the request is sent at the end of this method. lat
		// and lng are copied into the request at call time, not when the response comes back.
		AsyncApi httpapi = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				initProgressDialog(getString(R.string.register_autologin), true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// On success this stores the credentials, user id, token, invite code, coordinates
				// (narrowed to float) and serialized user info. It then opens CompleteInfoActivity
				// and finishes both the login screen and this one.
				try {
					String str = new String(responseBody, "UTF-8");
					initCloseProgressDialog();
					// the response carries the session token, so only its size is logged
					LogUtils.d("登录-->" + str.length());
					LoginResponse response = new Gson().fromJson(str, LoginResponse.class);
					if (response.res.isSuccess) {
						MyApplication.getInstance().setEmail(email);
						MyApplication.getInstance().setPassword(pwd);
						String uid = response.getUserInfo().id + "";
						String token = response.getUserInfo().token;
						String invitecode = response.getUserInfo().invitecode;

						MyApplication.getInstance().setLat((float) lat);
						MyApplication.getInstance().setLng((float) lng);
						MyApplication.getInstance().setUID(uid);
						MyApplication.getInstance().setToken(token);
						MyApplication.getInstance().setInviteCode(invitecode);
						// "email" is the exact value SplashActivity.decideWhichWayToGo matches to
						// choose its email branch.
						MyApplication.getInstance().setLoginType("email");
						MyApplication.getInstance().setMeInfo(new Gson().toJson(response.getUserInfo()));
						// Clearing this flag makes the next splash launch go to the main screen
						// instead of the login screen.
						MyApplication.getInstance().setTempLogout(false);
						startActivity(CompleteInfoActivity.class);
						LoginActivity.instance.finish();
						finish();
					} else {
						String desc = "";
						int type = LocaleUtils.getSystemLocale(getActivity());
						// Same locale-based choice of message as in the register response.
						switch (type) {
						case LocaleUtils.LOCALE_ZH:
							desc = response.res.description;
							break;
						default:
							desc = response.res.descriptionEnglish;
							break;
						case LocaleUtils.LOCALE_JA:
							desc = response.res.descriptionJp;
							break;
						}
						showShortToast("" + desc);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showShortToast(R.string.login_failed);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Shows the timeout toast for any failure, then closes the dialog.
				showShortToast(R.string.login_timeout);
				initCloseProgressDialog();
			}
		});
		LoginRequest params = new LoginRequest();
		params.email = email;
		params.password = pwd;
		params.lat = lat;
		params.lng = lng;
		httpapi.login(params);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// Stops location here as well, which covers the case where no fix arrived and so no stop
		// message was ever sent.
		stopBDLocation();
		super.onStop();
	}

	/**
	 * A static nested class holding only a WeakReference, so queued messages do not keep the
	 * fragment reachable. Messages are dropped once the fragment has been collected or is being
	 * removed.
	 */
	static class RegisterHandler extends Handler {

		WeakReference<RegisterActivityFragment> mFragment;

		public RegisterHandler(RegisterActivityFragment fragment) {
			mFragment = new WeakReference<RegisterActivityFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivityFragment fragment = mFragment.get();
			if (null == fragment || fragment.isRemoving()) {
				return;
			}

			switch (msg.what) {
			case MSG_CLOSE_BD_LOCATION:
				fragment.stopBDLocation();
				break;
			}
		}
	}

}
