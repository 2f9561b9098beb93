/*
 * The launch screen. It records the current app version and calls TachControl's entry, then after
 * 1 s sends the user to the introduction pages if they have not been seen. Otherwise it chooses
 * between login and main from the stored login type, user id, token and temp-logout flag. Each
 * branch it takes finishes the splash after starting the next screen.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.utils.DeviceUtils;

public class SplashActivity extends FragmentActivityBaseSimple {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ButterKnife.bind(this);
		
		//本地变量更新
        updateLocalVariables();

		TachControl.getControl().entry(this);
		
		// Routing waits 1000 ms. The isFinishing check skips it if the screen was closed during
		// the wait.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// 如果欢迎页没有看
				if(!mainApp.getHaveSeenIntroductionPages()){
					gotoIntroductionPagesActivity();
					finish();
					return;
				}
				decideWhichWayToGo();
			}
		}, 1000);
	}

	/**
	 * An empty type goes to login. For "email", login is chosen if tempLogout is set, otherwise
	 * main. The four social types also need both a non-empty uid and a non-empty token. For
	 * example, "wechat" with an empty token clears tempLogout and goes to login.
	 */
	public void decideWhichWayToGo() {
		String logintype = MyApplication.getInstance().getLoginType();
		boolean tempLogout = MyApplication.getInstance().getTempLogout();
		if (TextUtils.isEmpty(logintype)) {
			gotoLoginActivity();
			finish();
		} else if ("email".equals(logintype)) {
			if(tempLogout){  //如果之前是退出到登录页
				gotoLoginActivity();
			}else {
				gotoMainActivity();
			}
			finish();
		} else if ("qq".equals(logintype) || "wechat".equals(logintype) || "facebook".equals(logintype)||"twitter".equals(logintype)) {
			String uid = MyApplication.getInstance().getUID();
			String token = MyApplication.getInstance().getToken();
			if(!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(token)){
				if(tempLogout){
					gotoLoginActivity();
				}else {
					gotoMainActivity();
				}
			}else {
				if(tempLogout){
					MyApplication.getInstance().setTempLogout(false);
				}
				gotoLoginActivity();
			}
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void gotoLoginActivity() {
		startActivity(LoginActivity.class);
	}

	public void gotoMainActivity() {
		startActivity(MainLomoActivity.class);
	}

	public void gotoIntroductionPagesActivity(){
		startActivity(IntroductionPagesActivity.class);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
	/**
	 * 关于本地变量的更新
	 *
	 * */
	private void updateLocalVariables() {
		
		final String appVersionString = DeviceUtils.getAppVersion(this);
		
		// The stored version string is written only when it differs from the running app's
		// version.
		if(!mainApp.getLastAppVersionString().equals(appVersionString)){
			mainApp.setLastAppVersionString(appVersionString);
		}
	}
}
