/*
 * Logs a user in, either by email and password or through QQ, WeChat, Facebook or Twitter using
 * ShareSDK, then records the session in MyApplication and opens the main screen. onCreateView
 * binds the views, prefills saved credentials and starts a Baidu location request; each good fix
 * updates lat/lng and schedules the location service to stop. Email login posts a LoginRequest
 * directly. Each third-party button either reads the stored platform profile or starts
 * authorization, and both routes pack the profile into a Message that ThirdPartyLoginHandler turns
 * into a thirdPartyLoginAction call. Both server paths parse a LoginResponse, store the user id,
 * token, invite code, position and login type, then call gotoMain. The provider codes 1, 2, 4 and
 * 5 link the Bundle "type" value to the stored login type string.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mob.MobSDK;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.baiduLocation.LocationService;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.request.LoginRequest;
import com.bravera.kudroneII.bean.request.ThirdPartyLoginRequest;
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;

public class LoginActivityFragment extends FragmentBase {

    /**
     * This is the only msg.what value LoginHandler acts on; it is posted by mListener after a
     * location fix.
     */
    private static final int MSG_CLOSE_BD_LOCATION = 1;

    public LoginActivityFragment() {
    }

    /**
     * These fields are package-private so the generated binder in the same package can assign
     * them. They are set during onCreateView and nulled on unbind.
     */
    @BindView(R.id.tv_last_login)
    TextView tvLastLogin;

    @BindView(R.id.emailET)
    EditText mEmailET;
    @BindView(R.id.pwdET)
    EditText mPwdET;

    /**
     * Taken from MyApplication in baiduLocation. stopBDLocation sets it to null, which makes any
     * later stop call do nothing.
     */
    private LocationService locationService;
    /**
     * Both handlers are created in onActivityCreated, so they are still null while onCreateView
     * runs.
     */
    private Handler loginHandler;
    private Handler thirdPartyLoginHandler;
    public static LoginActivityFragment newInstance() {
        return new LoginActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // Binding must come before the visibility and setText calls below, which use the bound
        // fields.
        ButterKnife.bind(this, view);

        MobSDK.init(getContext(),"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");

        // Seeds the position from the last stored values, so a login sent before a new fix still
        // carries coordinates.
        lat = MyApplication.getInstance().getLat();
        lng = MyApplication.getInstance().getLng();

        baiduLocation();

        geAppHash();

        // The last-login shortcut is shown only while the temporary-logout flag is set.
        // useLastLogin and every successful login clear that flag.
        if(MyApplication.getInstance().getTempLogout()){
            tvLastLogin.setVisibility(View.VISIBLE);
        }else{
            tvLastLogin.setVisibility(View.GONE);
        }

        String email = mainApp.getEmail();
        String pwd = mainApp.getPassword();

        // Prefill happens only when both saved values are non-empty. A third-party login stores
        // empty strings, so after such a login the fields keep their layout content.
        if(email!=null&&email.length()>0&&pwd!=null&&pwd.length()>0){
            mEmailET.setText(email);
            mPwdET.setText(pwd);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining keeps this fragment object, with its lat/lng and state, across activity
        // recreation. onActivityCreated runs again then and replaces both handlers.
        setRetainInstance(true);
        loginHandler = new LoginHandler(this);
        thirdPartyLoginHandler = new ThirdPartyLoginHandler(this);
    }

    /**
     * Registers mListener, applies the service's default client option, then starts location
     * updates. Each call to this method registers the listener again.
     */
    private void baiduLocation() {
        locationService = MyApplication.getInstance().locationService;

        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * The null check makes repeated calls harmless. Both onStop and the delayed
     * MSG_CLOSE_BD_LOCATION message call this method, and whichever comes second does nothing.
     */
    private void stopBDLocation() {
        if (null != locationService) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            locationService = null;
        }
    }

    /**
     * Fixes that are null or of type TypeServerError are ignored. Each accepted fix overwrites
     * lat/lng and posts a stop message 2000 ms later, so updates keep arriving for about two
     * seconds after the first good fix. Several fixes in that window post several messages, and
     * all but the first find locationService already null.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                LogUtils.d("百度经纬度-->" + location.getLatitude() + "  " + location.getLongitude());
                lat = location.getLatitude();
                lng = location.getLongitude();
                /**延迟两秒关定位**/
                loginHandler.sendMessageDelayed(loginHandler.obtainMessage(MSG_CLOSE_BD_LOCATION), 2000);
            }
        }
    };

    /**
     * The handler is static and holds the fragment only weakly, so a pending delayed message does
     * not keep a destroyed fragment alive.
     */
    static class LoginHandler extends Handler {

        WeakReference<LoginActivityFragment> mFragment;

        public LoginHandler(LoginActivityFragment fragment) {
            mFragment = new WeakReference<LoginActivityFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivityFragment fragment = mFragment.get();
            // Messages are dropped once the fragment has been collected or is being removed, so
            // stopBDLocation never runs on a fragment that is going away.
            if (fragment == null || fragment.isRemoving()) return;

            switch (msg.what) {
                case MSG_CLOSE_BD_LOCATION:
                    fragment.stopBDLocation();
                    break;
            }
        }
    }

    /**
     * The Bundle keys read here (type, uid, unickname, uheadimg, usex, expire) must match the ones
     * written by paListener and the four platform login methods.
     */
    static class ThirdPartyLoginHandler extends Handler {
        WeakReference<LoginActivityFragment> mFragment;

        public ThirdPartyLoginHandler(LoginActivityFragment fragment) {
            mFragment = new WeakReference<LoginActivityFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            LoginActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving()) return;

            switch (msg.what) {
                case 1:
                    // A missing key reads as Bundle's default value. An absent "type" gives 0,
                    // which thirdPartyLoginAction maps to no login type.
                    int type = msg.getData().getInt("type");// 登录类型区分

                    String uid = msg.getData().getString("uid");
                    String unickname = msg.getData().getString("unickname");
                    String uheadimg = msg.getData().getString("uheadimg");
                    int usex = 0;
                    try {
                        usex =  msg.getData().getInt("usex");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long expire = msg.getData().getLong("expire");
                    LogUtils.d("handler获取到--->" + type + "  " + uid + "  " + unickname + " " + uheadimg);
                    // Runs on the thread that created this handler, which is where
                    // onActivityCreated ran. The HTTP request therefore starts there, whatever
                    // thread produced the profile.
                    fragment.thirdPartyLoginAction(uid, unickname, usex, uheadimg, type, expire);
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        // Stopping here also covers the case where the fragment stops before the delayed stop
        // message arrives.
        stopBDLocation();//关闭定位
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts at 0, is overwritten from MyApplication in onCreateView and by each accepted location
     * fix, and is read when a request is built. On a successful login the values are stored
     * narrowed to float.
     */
    double lat = 0;
    double lng = 0;

    @OnClick({R.id.register, R.id.forgotPwd,R.id.login,R.id.tv_last_login,
            R.id.loginWechat,R.id.loginQQ,R.id.loginFB,R.id.loginTwitter})
    public void onClick(View view) {
        // Each id listed in @OnClick maps to one action. An id that is listed but has no case here
        // would do nothing.
        switch (view.getId()){
            case R.id.login:
                loginAction();
                break;
            case R.id.tv_last_login:
                useLastLogin();
                break;
            case R.id.forgotPwd:
                startActivity(ForgotPwdActivity.class);
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.loginWechat:
                wxLogin();
                break;
            case R.id.loginQQ:
                qqLogin();
                break;
            case R.id.loginFB:
                facebookLogin();
                break;
            case R.id.loginTwitter:
                twitterLogin();
                break;
        }
    }

    /**
     * Only the five known login types reuse the existing session, and no server call is made. Any
     * other value, including null, leaves the screen as it is.
     */
    public void useLastLogin(){
        String type = MyApplication.getInstance().getLoginType();
        if("email".equals(type)||"qq".equals(type)||"wechat".equals(type)
                ||"facebook".equals(type)||"twitter".equals(type)){
            gotoMain();
            MyApplication.getInstance().setTempLogout(false);
        }
    }

    public void loginAction() {
        final String email = mEmailET.getText().toString().trim();
        final String pwd = mPwdET.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            this.showShortToast(R.string.login_toast_inputemail);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            this.showShortToast(R.string.login_toast_inputpwd);
            return;
        }
        if (!CheckUtils.checkEMailIsAvailable(email)) {
            this.showShortToast(R.string.login_toast_ensureemail);
            return;
        }

        // onStart shows a progress dialog that cannot be cancelled. onSuccess and onFailure each
        // close it.
        AsyncApi api = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                initProgressDialog(getString(R.string.logining), false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any exception thrown while decoding the body, parsing the JSON or reading res or
                // userInfo ends in the generic login_failed toast.
                try {
                    String response = new String(responseBody, "UTF-8");
                    initCloseProgressDialog();

                    LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
                    // On success, the typed credentials are saved for the next prefill. The
                    // position is stored as float, so 22.54321123 becomes about 22.543211. The
                    // numeric id is turned into a string by concatenation.
                    if (loginResponse.res.isSuccess) {
                        MyApplication.getInstance().setEmail(email);
                        MyApplication.getInstance().setPassword(pwd);

                        String userId = "" + loginResponse.getUserInfo().id;
                        String token = loginResponse.getUserInfo().token;
                        String invitecode=loginResponse.getUserInfo().invitecode;

                        MyApplication.getInstance().setLat((float) lat);
                        MyApplication.getInstance().setLng((float) lng);
                        MyApplication.getInstance().setUID(userId);
                        MyApplication.getInstance().setToken(token);
                        MyApplication.getInstance().setInviteCode(invitecode);
                        MyApplication.getInstance().setLoginType("email");
                        MyApplication.getInstance().setMeInfo(new Gson().toJson(loginResponse.getUserInfo()));
                        MyApplication.getInstance().setTempLogout(false);
                        gotoMain();

                    } else {
                        // The server's error text is chosen by system locale: Chinese uses
                        // description, Japanese uses descriptionJp, and every other locale uses
                        // descriptionEnglish.
                        String message = "";
                        int locale = LocaleUtils.getSystemLocale(getActivity());
                        switch (locale) {
                            case LocaleUtils.LOCALE_ZH:
                                message = loginResponse.res.description;
                                break;
                            case LocaleUtils.LOCALE_JA:
                                message = loginResponse.res.descriptionJp;
                                break;
                            default:
                                message = loginResponse.res.descriptionEnglish;
                                break;
                        }
                        showShortToast(message + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.login_failed);
                }
            }

            // Every failure callback shows the same timeout toast, whatever the status code or
            // error.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showShortToast(R.string.login_timeout);
                initCloseProgressDialog();
            }
        });

        // The request is built after the handler, and lat/lng are read at this moment, so a fix
        // that arrives after the click is not included.
        LoginRequest request = new LoginRequest();
        request.email = email;
        request.password = pwd;
        request.lat = lat;
        request.lng = lng;
        api.login(request);
    }


    /**
     * openId is the platform user id, and provider is the code 1, 2, 4 or 5 set by the caller.
     * Fields the platforms do not supply are sent as empty strings. expire is sent in decimal, so
     * 1234L becomes "1234". There is no onStart override, so this method shows no dialog of its
     * own.
     */
    public void thirdPartyLoginAction(final String openId, String nickname, int gender, String avatar, final int provider, long expire) {

        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest();
        request.unionId = "";
        request.openId = openId;
        request.nickname = nickname;
        request.gender = gender;
        request.birthday = "";
        request.address = "";
        request.avatar = avatar;
        request.provider = provider;
        request.expire = expire + "";
        request.email = "";
        request.lat = lat;
        request.lng = lng;

        AsyncApi api = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    // Closes the dialog the platform login method opened when it took the
                    // stored-authorization path. On the paListener path that dialog is already
                    // closed.
                    initCloseProgressDialog();
                    LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);

                    if (loginResponse.res.isSuccess) {

                        // Saved email credentials are cleared so the login form is not prefilled
                        // for an email account after a third-party login.
                        MyApplication.getInstance().setEmail("");
                        MyApplication.getInstance().setPassword("");

                        String userId = "" + loginResponse.getUserInfo().id;
                        String token = loginResponse.getUserInfo().token;
                        String invitecode=loginResponse.getUserInfo().invitecode;

                        MyApplication.getInstance().setLat((float) lat);
                        MyApplication.getInstance().setLng((float) lng);
                        MyApplication.getInstance().setUID(userId);
                        MyApplication.getInstance().setToken(token);
                        MyApplication.getInstance().setInviteCode(invitecode);
                        // Maps the provider code to the string useLastLogin checks. Any other code
                        // leaves the previously stored login type unchanged.
                        if(1==provider){
                            MyApplication.getInstance().setLoginType("qq");
                        }
                        if(2==provider){
                            MyApplication.getInstance().setLoginType("wechat");
                        }
                        if(4==provider){
                            MyApplication.getInstance().setLoginType("facebook");
                        }
                        if(5==provider){
                            MyApplication.getInstance().setLoginType("twitter");
                        }
                        MyApplication.getInstance().setMeInfo(new Gson().toJson(loginResponse.getUserInfo()));

                        // A first login opens CompleteInfoActivity with isNeedModifyEmail set.
                        // This screen stays open and the temporary-logout flag is left as it was.
                        // Otherwise the flag is cleared and the main screen opens.
                        if (loginResponse.getUserInfo().isfirstlogin) {
                            Intent i = new Intent(getActivity(), CompleteInfoActivity.class);
                            i.putExtra("isNeedModifyEmail", true);
                            startActivity(i);
                        } else {
                            MyApplication.getInstance().setTempLogout(false);
                            gotoMain();
                        }

                    } else {
                        String message = "";
                        int locale = LocaleUtils.getSystemLocale(getActivity());
                        switch (locale) {
                            case LocaleUtils.LOCALE_ZH:
                                message = loginResponse.res.description;
                                break;
                            case LocaleUtils.LOCALE_JA:
                                message = loginResponse.res.descriptionJp;
                                break;
                            default:
                                message = loginResponse.res.descriptionEnglish;
                                break;
                        }
                        showShortToast(message + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.login_thirdpartylogin_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showShortToast(R.string.login_thirdpartylogin_timeout);
                initCloseProgressDialog();
            }
        });

        api.thirdpartLogin(request);
    }


    /**
     * ShareSDK calls this after an authorization started by showUser or authorize. The profile
     * goes through thirdPartyLoginHandler rather than to thirdPartyLoginAction directly, so the
     * request starts on the handler's thread whatever thread this callback runs on.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            try {
                // The dialog is closed before the profile is read, so an exception caught below
                // leaves no dialog open but sends no login either.
                initCloseProgressDialog();
                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String uid = platDB.getUserId();
                String username = platDB.getUserName();
                long expireTime = platDB.getExpiresTime();

                LogUtils.d("icon---->" + icon);
                LogUtils.d("sex---->" + gender);
                LogUtils.d("userid---->" + uid);
                LogUtils.d("username---->" + username);

                Message msg = new Message();
                Bundle msgData = new Bundle();

                // A platform name that matches none of the four leaves "type" unset, which the
                // handler reads as 0.
                if (platform.getName().equals(Wechat.NAME)) {//微信
                    msgData.putInt("type", 2);
                }
                if (platform.getName().equals(QQ.NAME)) {//qq
                    msgData.putInt("type", 1);
                }
                if (platform.getName().equals(Facebook.NAME)) {//facebook
                    msgData.putInt("type", 4);
                }
                if (platform.getName().equals(Twitter.NAME)) {//Twitter
                    msgData.putInt("type", 5);
                }

                msgData.putString("uid", uid);

                // Gender maps to an integer. "m", "male", "man" and null give 0; "f", "female" and
                // "woman" give 1; a numeric string such as "2" gives 2; any other text such as "x"
                // fails parsing and stays 0.
                int sex = 0;

                if (gender != null && !gender.equals("m") && !gender.equals("male") && !gender.equals("man")) {
                    if (gender.equals("f") || gender.equals("female") || gender.equals("woman")) {
                        sex = 1;
                    } else {
                        try {
                            sex = Integer.valueOf(gender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                msgData.putInt("usex", sex);
                msgData.putString("unickname", username);
                msgData.putString("uheadimg", icon);
                msgData.putLong("expire", expireTime);

                msg.setData(msgData);
                msg.what = 1;
                thirdPartyLoginHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Error and cancel both close the dialog and show a toast that begins with the platform
        // name.
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            initCloseProgressDialog();
            showShortToast(platform.getName() + "登录失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            initCloseProgressDialog();
            showShortToast(platform.getName() + "登录取消");
        }
    };


    /**
     * If the stored QQ authorization is still valid, the cached profile is sent straight to the
     * handler with type 1 and no new authorization. Otherwise showUser starts login, and
     * paListener receives the profile. The dialog is cancelable here, unlike the email login
     * dialog.
     */
    public void qqLogin() {
        try {
            initProgressDialog(getString(R.string.logining_qq), true);
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            LogUtils.d("qq.isAuthValid()-->" + platform.isAuthValid());
            if (platform.isAuthValid()) {// 已授权

                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String uid = platDB.getUserId();
                String username = platDB.getUserName();
                long expireTime = platDB.getExpiresTime();

                LogUtils.d("icon---->" + icon);
                LogUtils.d("sex---->" + gender);
                LogUtils.d("userid---->" + uid);
                LogUtils.d("username---->" + username);
                LogUtils.d("expireTime---->" + expireTime);

                int sex = 0;

                // The gender mapping is the same as in paListener, so the stored-authorization
                // path and the callback path send identical usex values.
                if (gender != null && !gender.equals("m") && !gender.equals("male") && !gender.equals("man")) {
                    if (gender.equals("f") || gender.equals("female") || gender.equals("woman")) {
                        sex = 1;
                    } else {
                        try {
                            sex = Integer.valueOf(gender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**回调主动线程登录**/
                Message msg = new Message();
                Bundle msgData = new Bundle();

                msgData.putInt("type", 1);
                msgData.putString("uid", uid);
                msgData.putInt("usex", sex);
                msgData.putString("unickname", username);
                msgData.putString("uheadimg", icon);
                msgData.putLong("expire", expireTime);

                msg.setData(msgData);
                msg.what = 1;
                thirdPartyLoginHandler.sendMessage(msg);

                return;
            } else {
                platform.SSOSetting(false);
                platform.setPlatformActionListener(paListener); // 设置分享事件回调（注：回调放在登录按钮的监听器中）
                platform.showUser(null);//执行登录，登录后在回调里面获取用户资料
            }

        } catch (Exception e) {
            e.printStackTrace();
            initCloseProgressDialog();
        }
    }


    /**
     * Same flow as qqLogin with type 2. On the path without authorization, this method also calls
     * authorize after showUser.
     */
    public void wxLogin() {
        try {
            initProgressDialog(getString(R.string.logining_wx), true);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            LogUtils.d("wechat.isAuthValid()-->" + platform.isAuthValid());
            if (platform.isAuthValid()) {// 已授权

                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String uid = platDB.getUserId();
                String username = platDB.getUserName();
                long expireTime = platDB.getExpiresTime();

                LogUtils.d("icon---->" + icon);
                LogUtils.d("sex---->" + gender);
                LogUtils.d("userid---->" + uid);
                LogUtils.d("username---->" + username);
                LogUtils.d("expireTime---->" + expireTime);

                int sex = 0;

                if (gender != null && !gender.equals("m") && !gender.equals("male") && !gender.equals("man")) {
                    if (gender.equals("f") || gender.equals("female") || gender.equals("woman")) {
                        sex = 1;
                    } else {
                        try {
                            sex = Integer.valueOf(gender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**回调主动线程登录**/
                Message msg = new Message();
                Bundle msgData = new Bundle();

                msgData.putInt("type", 2);
                msgData.putString("uid", uid);
                msgData.putInt("usex", sex);
                msgData.putString("unickname", username);
                msgData.putString("uheadimg", icon);
                msgData.putLong("expire", expireTime);

                msg.setData(msgData);
                msg.what = 1;
                thirdPartyLoginHandler.sendMessage(msg);

                return;
            } else {
                platform.SSOSetting(false);
                platform.setPlatformActionListener(paListener); // 设置分享事件回调（注：回调放在登录按钮的监听器中）
                platform.showUser(null);//执行登录，登录后在回调里面获取用户资料
                platform.authorize();
            }

        } catch (Exception e) {
            e.printStackTrace();
            initCloseProgressDialog();
        }
    }

    /**
     * Same flow as wxLogin, with type 4 and the Facebook platform.
     */
    public void facebookLogin() {
        try {
            initProgressDialog(getString(R.string.logining_fb), true);
            Platform platform = ShareSDK.getPlatform(Facebook.NAME);
            LogUtils.d("Facebook.isAuthValid()-->" + platform.isAuthValid());
            if (platform.isAuthValid()) {// 已授权

                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String uid = platDB.getUserId();
                String username = platDB.getUserName();
                long expireTime = platDB.getExpiresTime();

                LogUtils.d("icon---->" + icon);
                LogUtils.d("sex---->" + gender);
                LogUtils.d("userid---->" + uid);
                LogUtils.d("username---->" + username);
                LogUtils.d("expireTime---->" + expireTime);

                int sex = 0;

                if (gender != null && !gender.equals("m") && !gender.equals("male") && !gender.equals("man")) {
                    if (gender.equals("f") || gender.equals("female") || gender.equals("woman")) {
                        sex = 1;
                    } else {
                        try {
                            sex = Integer.valueOf(gender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**回调主动线程登录**/
                Message msg = new Message();
                Bundle msgData = new Bundle();

                msgData.putInt("type", 4);
                msgData.putString("uid", uid);
                msgData.putInt("usex", sex);
                msgData.putString("unickname", username);
                msgData.putString("uheadimg", icon);
                msgData.putLong("expire", expireTime);

                msg.setData(msgData);
                msg.what = 1;
                thirdPartyLoginHandler.sendMessage(msg);

                return;
            } else {
                platform.SSOSetting(false);
                platform.setPlatformActionListener(paListener); // 设置分享事件回调（注：回调放在登录按钮的监听器中）
                platform.showUser(null);//执行登录，登录后在回调里面获取用户资料
                platform.authorize();
            }

        } catch (Exception e) {
            e.printStackTrace();
            initCloseProgressDialog();
        }
    }

    /**
     * Same flow as wxLogin, with type 5 and the Twitter platform.
     */
    public void twitterLogin() {
        try {
            initProgressDialog(getString(R.string.logining_tw), true);
            Platform platform = ShareSDK.getPlatform(Twitter.NAME);
            LogUtils.d("Twitter.isAuthValid()-->" + platform.isAuthValid());
            if (platform.isAuthValid()) {// 已授权

                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String gender = platDB.getUserGender();
                String icon = platDB.getUserIcon();
                String uid = platDB.getUserId();
                String username = platDB.getUserName();
                long expireTime = platDB.getExpiresTime();

                LogUtils.d("icon---->" + icon);
                LogUtils.d("sex---->" + gender);
                LogUtils.d("userid---->" + uid);
                LogUtils.d("username---->" + username);
                LogUtils.d("expireTime---->" + expireTime);

                int sex = 0;

                if (gender != null && !gender.equals("m") && !gender.equals("male") && !gender.equals("man")) {
                    if (gender.equals("f") || gender.equals("female") || gender.equals("woman")) {
                        sex = 1;
                    } else {
                        try {
                            sex = Integer.valueOf(gender);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**回调主动线程登录**/
                Message msg = new Message();
                Bundle msgData = new Bundle();

                msgData.putInt("type", 5);
                msgData.putString("uid", uid);
                msgData.putInt("usex", sex);
                msgData.putString("unickname", username);
                msgData.putString("uheadimg", icon);
                msgData.putLong("expire", expireTime);

                msg.setData(msgData);
                msg.what = 1;
                thirdPartyLoginHandler.sendMessage(msg);

                return;
            } else {
                platform.SSOSetting(false);
                platform.setPlatformActionListener(paListener); // 设置分享事件回调（注：回调放在登录按钮的监听器中）
                platform.showUser(null);//执行登录，登录后在回调里面获取用户资料
                // authorize runs after the listener is set, so its result also reaches paListener.
                platform.authorize();
            }

        } catch (Exception e) {
            e.printStackTrace();
            initCloseProgressDialog();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starts the main activity, then calls finish and also finishes the host activity, so Back
     * does not return to the login screen.
     */
    public void gotoMain() {
        startActivity(MainLomoActivity.class);
        finish();
        getActivity().finish();
    }

    // Digests each signing certificate of the app; the result is not used.
    public void geAppHash() {
        // Any failure, such as the hard-coded package name not being found, is printed and
        // ignored, so onCreateView continues.
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    "com.bravera.kudroneII",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
