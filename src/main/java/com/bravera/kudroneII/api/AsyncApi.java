/*
 * Turns each backend call of the app into an asynchronous HTTP request. Most methods serialize a
 * request bean to JSON with Gson, log it, and hand it with a relative path to the static
 * MyAsyncHttpClient helpers. Calls keyed by an id, status or page put those values in the path and
 * send an empty body instead. Every request method passes the caller's mResponseCallback straight
 * to the client, so responses reach it unchanged. mResponseCHandler is a separate wrapper around
 * that same callback; it parses the body as a BaseResponse and shows a localized toast when the
 * server reports failure.
 */
package com.bravera.kudroneII.api;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.bean.request.FlightInfoRequest;
import com.bravera.kudroneII.bean.request.FlySafeAntiCollisionRequest;
import com.bravera.kudroneII.bean.request.FlySafeGeofenceRequest;
import com.bravera.kudroneII.bean.request.FlySafeLowPowerProtectRequest;
import com.bravera.kudroneII.bean.request.FlySafeRequest;
import com.bravera.kudroneII.bean.request.FlySafeReturnModeRequest;
import com.bravera.kudroneII.bean.request.ForgetPwdRequest;
import com.bravera.kudroneII.bean.request.LoginRequest;
import com.bravera.kudroneII.bean.request.ModifyMeInfoRequest;
import com.bravera.kudroneII.bean.request.ModifyPwdRequest;
import com.bravera.kudroneII.bean.request.RegisterRequest;
import com.bravera.kudroneII.bean.request.ShareMediaRequest;
import com.bravera.kudroneII.bean.request.ShareReportRequest;
import com.bravera.kudroneII.bean.request.SociaSendMessageRequest;
import com.bravera.kudroneII.bean.request.SocialAddFriendRequest;
import com.bravera.kudroneII.bean.request.SocialDeleteFriendRequest;
import com.bravera.kudroneII.bean.request.SocialDeleteMessageRequest;
import com.bravera.kudroneII.bean.request.SocialInputInviteCodeRequest;
import com.bravera.kudroneII.bean.request.SocialRejectFriendRequest;
import com.bravera.kudroneII.bean.request.SocialUserSearchRequest;
import com.bravera.kudroneII.bean.request.SocialVerifyFriendRequest;
import com.bravera.kudroneII.bean.request.SystemVersionRequest;
import com.bravera.kudroneII.bean.request.ThirdPartyLoginRequest;
import com.bravera.kudroneII.bean.request.UploadUserDeviceInfoRequest;
import com.bravera.kudroneII.bean.request.UserInfoRequest;
import com.bravera.kudroneII.bean.request.VerifyEmailCodeRequest;
import com.bravera.kudroneII.bean.response.BaseResponse;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance holds a single context/callback pair, and every request method reuses them, so all
 * requests made through one instance report to the same callback.
 */
public class AsyncApi {

    /**
     * Passed to the HTTP client with each request, and used by the wrapper for the locale lookup
     * and the toast.
     */
    public Context mContext;
	/**
	 * Receives the start, progress, success and failure events of every request sent by the
	 * methods below.
	 */
	public AsyncHttpResponseHandler mResponseCallback;
	public Class mReturnType ;

	/**
	 * Leaves every field null, so mContext and mResponseCallback must be assigned before any
	 * request method is called.
	 */
	public AsyncApi() {

	}

	public AsyncApi(Context mContext, AsyncHttpResponseHandler callback) {
		super();
		this.mResponseCallback = callback;
		this.mContext = mContext ;
	}

	public AsyncApi(Context mContext, Class returnType, AsyncHttpResponseHandler callback) {
		super();
		this.mResponseCallback = callback;
		this.mContext = mContext ;
		this.mReturnType = returnType ;
	}
    
    /**
     * Forwards the lifecycle events to mResponseCallback as they are. It forwards a success only
     * when the body's res.isSuccess flag is true, and toasts the server's message otherwise.
     */
    public AsyncHttpResponseHandler mResponseCHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			mResponseCallback.onStart();
		}

		@Override
		public void onFinish() {
			mResponseCallback.onFinish();
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			mResponseCallback.onProgress(bytesWritten, totalSize);
		}

	    @Override
	    public void onCancel() {
	    	mResponseCallback.onCancel();
	    }

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				// Decodes the raw body as UTF-8 before Gson parses it, so non-ASCII server
				// messages survive.
				String str = new String(responseBody, "UTF-8");// 把字节数组转换成字符串;
				Gson gson=new Gson();
				// If the body is not JSON or has no res object, the resulting exception lands in
				// the catch below. In that case neither the callback nor a toast is triggered.
				BaseResponse result = gson.fromJson(str,BaseResponse.class);
				if (result.res.isSuccess) {
					// The original bytes are forwarded, not the parsed object, so the callback has
					// to parse the body again into its own type.
					mResponseCallback.onSuccess(statusCode, headers, responseBody);
				}else{
					// An HTTP success whose res.isSuccess is false never reaches
					// mResponseCallback; the user sees only the toast.
					String message;
					// 1: Chinese, 3: Japanese, anything else: English
					switch (LocaleUtils.getSystemLocale(mContext)) {
						case LocaleUtils.LOCALE_ZH: {
							message = result.res.description;
							break;
						}
						case LocaleUtils.LOCALE_JA: {
							message = result.res.descriptionJp;
							break;
						}
						default: {
							message = result.res.descriptionEnglish;
							break;
						}
					}
					// Concatenating with "" turns a missing description into the text "null"
					// instead of passing null to the toast.
					ToastUtils.showToast(mContext, "" + message);
				}
				
			} catch (Exception e) {
				// The exception is only printed, so a parse failure goes unreported to the
				// callback.
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			try {
				// Logs the transport error text and, when there is a body, the body decoded as
				// UTF-8.
				if (error != null){
					    LogUtils.i("错误消息--->" + error.getMessage());
					}
				if (responseBody == null){
					return;
				}
				LogUtils.i("错误消息toString--->" + new String(responseBody, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace() ;
				LogUtils.d("失败异常-->" + e.getMessage());
			}
			// Reached after logging even when decoding the body throws, because that exception is
			// caught above.
			mResponseCallback.onFailure(statusCode, headers, responseBody, error);
		}
	};
    
    /**
     * Uses the login-specific post, which changes the retry count and timeouts on the shared
     * client before sending.
     */
    public  void login(LoginRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("login基础参数:"+result);
        MyAsyncHttpClient.postByBodyForLogin(mContext,"api/user/login",result,mResponseCallback);
    }

	public  void register(RegisterRequest request){
		Gson gson=new Gson();
		String result = gson.toJson(request);
		LogUtils.i("register基础参数:"+result);
		MyAsyncHttpClient.postByBody(mContext,"api/user/register",result,mResponseCallback);
	}
    
    public  void forgetPwd(ForgetPwdRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("forgetPwd基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/user/password/forget",result,mResponseCallback);
    }

	/**
	 * Takes the same request bean as modifyPwd but is sent as a POST to the forget-password reset
	 * path rather than as a PUT.
	 */
	public  void forgetPwdAndReset(ModifyPwdRequest request){
		Gson gson=new Gson();
		String result = gson.toJson(request);
		LogUtils.i("forgetPwdAndReset基础参数:"+result);
		MyAsyncHttpClient.postByBody(mContext,"api/user/password/new/forget",result,mResponseCallback);
	}

    public  void modifyPwd(ModifyPwdRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("modifyPwd基础参数:"+result);
        // Sent as a PUT, unlike most other calls here, which are POSTs.
        MyAsyncHttpClient.putByBody(mContext,"api/user/password/modify",result,mResponseCallback);
    }
    
    public  void thirdpartLogin(ThirdPartyLoginRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("thirdpartLogin基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext, "api/user/thirdpart/login",result,mResponseCallback);
    }
    
    /**
     * The map is empty, so the GET carries no query string, and the token header alone tells the
     * server whose info to return.
     */
    public  void getMeInfo(){
        Map<String, Object> params=new HashMap<String, Object>();
        MyAsyncHttpClient.get(mContext,"api/me/info",params,mResponseCallback);
    }
    
    public  void modifyMeInfo(ModifyMeInfoRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("modifyMeInfo基础参数:"+result);
        // Same path as getMeInfo; the PUT method selects the update.
        MyAsyncHttpClient.putByBody(mContext, "api/me/info",result,mResponseCallback);
    }
    
    public  void verifyEmailCode(VerifyEmailCodeRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("verifyEmailCode基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/user/verify/email/code",result,mResponseCallback);
    }
    
    public  void getUserInfo(UserInfoRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("getUserInfo基础参数:"+result);
        // The request bean goes in a POST body, although the method only reads user info.
        MyAsyncHttpClient.postByBody(mContext, "api/user/usermes",result,mResponseCallback);
    }
    
    public  void getFlightInfo(){
        Map<String, Object> params=new HashMap<String, Object>();
        // Shares its path with setFlightInfo; GET reads the data and POST stores it.
        MyAsyncHttpClient.get(mContext,"api/fly/info",params,mResponseCallback);
    }
    
    public  void setFlightInfo(FlightInfoRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightInfo基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/fly/info",result,mResponseCallback);
    }
    
    public  void getFlightSafeSetting(){
        Map<String, Object> params=new HashMap<String, Object>();
        MyAsyncHttpClient.get(mContext,"api/setting/fly/safe",params,mResponseCallback);
    }
    
    public  void setFlightSafeSetting(FlySafeRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightSafeSetting基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/setting/fly/safe",result,mResponseCallback);
    }
    
    /**
     * Each fly-safe setter posts to its own sub-path under api/setting/fly/safe, so one setting
     * can change without resending the whole FlySafeRequest.
     */
    public  void setFlightSafeGeofence(FlySafeGeofenceRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightSafeGeofence基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/setting/fly/safe/geofence",result,mResponseCallback);
    }
    
    public  void setFlightSafeLowPowerProtect(FlySafeLowPowerProtectRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightSafeLowPowerProtect基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/setting/fly/safe/low/power/protect",result,mResponseCallback);
    }
    
    public  void setFlightSafeReturnMode(FlySafeReturnModeRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightSafeReturnMode基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/setting/fly/safe/return/mode",result,mResponseCallback);
    }
    
    public  void setFlightSafeAntiCollision(FlySafeAntiCollisionRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("setFlightSafeAntiCollision基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/setting/fly/safe/anti/collision",result,mResponseCallback);
    }
    
    public  void getSystemVersions(SystemVersionRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("getSystemVersions基础参数:"+result);
        // The version query is sent as a POST with a JSON body, not as a GET.
        MyAsyncHttpClient.postByBody(mContext, "api/system/versions",result,mResponseCallback);
    }
    
    public void shareReport(ShareReportRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("shareReport基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/share",result,mResponseCallback);
    }
    
  public void shareMedia(ShareMediaRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("shareMedia基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/mediashare",result,mResponseCallback);
    }
    
  /**
   * The status is appended to the path, e.g. taskStatus 2 gives "api/task/list/2".
   */
  public void getTaskList(int taskStatus){
      Map<String, Object> params=new HashMap<String, Object>();
      MyAsyncHttpClient.get(mContext,"api/task/list/"+taskStatus,params,mResponseCallback);
  }

  /**
   * taskId is placed in the path, e.g. "abc" gives "api/task/abc/finish". String.format writes a
   * null id as "null". The empty string is sent as the body.
   */
  public void reportTaskFinish( String taskId){
		MyAsyncHttpClient.postByBody(mContext,String.format("api/task/%s/finish",taskId),"",mResponseCallback);
	}
    
  public void getTutorialFinishCounts(){
      Map<String, Object> params=new HashMap<String, Object>();
      MyAsyncHttpClient.get(mContext,"api/tutorial/finish/counts",params,mResponseCallback);
  }

	/**
	 * The section id goes in the path, e.g. 4 gives "api/tutorial/finish/4".
	 */
	public void setTutorialFinishCounts( int sectionId){
		MyAsyncHttpClient.postByBody(mContext,String.format("api/tutorial/finish/%s",sectionId),"",mResponseCallback);
	}

	/**
	 * Both values go in the path, e.g. courseType 2 and pageNo 1 give "api/tutorials/list/2/1".
	 * The request is a GET sent with an empty JSON entity.
	 */
	public void getTutorialsList(int courseType, int pageNo){
		MyAsyncHttpClient.getByBody(mContext,String.format("api/tutorials/list/%s/%s",courseType,pageNo),"",mResponseCallback);
	}

    public void socialUserSearch(SocialUserSearchRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialUserSearch基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/sociality/userserch",result,mResponseCallback);
    }

    public void socialAddFriends(SocialAddFriendRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialAddFriends基础参数:"+result);
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/addfriendmes",result,mResponseCallback);
    }

    public void socialGetMessageList(){
        // Uses getByBody, so this GET carries an empty entity and the JSON content type rather
        // than query parameters.
        MyAsyncHttpClient.getByBody(mContext,"api/sociality/getmessagelist","",mResponseCallback);
    }

    public void socialGetMessageByID(String userID){
        // userID is inserted into the path as given, with no encoding step here.
        MyAsyncHttpClient.getByBody(mContext,String.format("api/sociality/getmessage/%s",userID),"",mResponseCallback);
    }

    public void socialSendMessage(SociaSendMessageRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialSendMessage基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/sociality/sendmessage",result,mResponseCallback);
    }

    public void socialVerifyFriendRequest(SocialVerifyFriendRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialVerifyFriendRequest基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/sociality/addfriend",result,mResponseCallback);
    }

    public void socialGetFriendList(String pageNo,String pageSize){
        // Page number and size are strings placed in the path unchanged, e.g. "1" and "20" give
        // "api/sociality/getfriends/1/20".
        MyAsyncHttpClient.getByBody(mContext,String.format("api/sociality/getfriends/%s/%s",pageNo, pageSize),"",mResponseCallback);
    }

    public void socialGetFriendOrderList(String type, String pageNo, String pageSize){
		// Builds the path first so the exact URL suffix can be logged, e.g. type "0", page "1",
		// size "10" give "api/sociality/friendorder/0/1/10".
		String paramsString = String.format("api/sociality/friendorder/%s/%s/%s",type, pageNo, pageSize);
		LogUtils.i("socialGetFriendOrderList基础参数:"+paramsString);
		MyAsyncHttpClient.getByBody(mContext,paramsString,"",mResponseCallback);
    }

    public void socialRejectFriendRequest(SocialRejectFriendRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialRejectFriendRequest基础参数:"+result);
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/rejectfriend",result,mResponseCallback);
    }

    public void socialGenInviteCode(){
		// The server generates the code, so the POST body is empty.
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/invitecode","",mResponseCallback);
    }

    public void socialInputInviteCode(SocialInputInviteCodeRequest request){
        Gson gson=new Gson();
        String result = gson.toJson(request);
        LogUtils.i("socialInputInviteCode基础参数:"+result);
        MyAsyncHttpClient.postByBody(mContext,"api/sociality/inputinvitecode",result,mResponseCallback);
    }

    public void socialGetFriendNum(){
		MyAsyncHttpClient.getByBody(mContext,"api/sociality/friendnum","",mResponseCallback);
    }

    public void socialDeleteFriend(SocialDeleteFriendRequest request){
    	Gson gson = new Gson();
    	String result = gson.toJson(request);
		LogUtils.i("socialDeleteFriend基础参数:" + result);
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/deletefriend",result,mResponseCallback);
	}

    public void socialDeleteAllFriends(){
		// The bulk delete sends no body, since no friend needs to be identified.
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/delallfriend","",mResponseCallback);
    }

    public void socialGetMessageNum(){
		MyAsyncHttpClient.getByBody(mContext,"api/sociality/messagenum","",mResponseCallback);
    }

    public void socialDeleteMessage(SocialDeleteMessageRequest request){
		Gson gson = new Gson();
		String result = gson.toJson(request);
		LogUtils.i("socialDeleteMessage基础参数:" + result);
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/deletemessage",result,mResponseCallback);
    }

    public void socialDeleteAllMessage(){
		// Sends no body; the token header sent with every request is the only input.
		MyAsyncHttpClient.postByBody(mContext,"api/sociality/delallmessage","",mResponseCallback);
    }

    public void socialGetMessageTogether(String userID,String pageNo,String pageSize){
		// All three values go in the path, e.g. "u1", "1", "20" give
		// "api/sociality/getmestogether/u1/1/20".
		MyAsyncHttpClient.getByBody(mContext,String.format("api/sociality/getmestogether/%s/%s/%s",userID,pageNo,pageSize),"",mResponseCallback);
	}

    public void socialGetNearUser(String pageNo,String pageSize){
		MyAsyncHttpClient.getByBody(mContext,String.format("api/sociality/nearuser/%s/%s",pageNo,pageSize),"",mResponseCallback);
	}

    public void uploadUserDeviceInfo(UploadUserDeviceInfoRequest request){
		Gson gson = new Gson();
		String body = gson.toJson(request);
		LogUtils.i("uploadUserDeviceInfo基础参数:" + body);
		MyAsyncHttpClient.postByBody(mContext,"api/upload/userdevice",body,mResponseCallback);
	}
    
    /**
     * The context argument is not read; the base URL comes from the application singleton each
     * time, so a change there applies to the next request.
     */
    public static String getBASEURL (Context context){
        return com.bravera.kudroneII.MyApplication.getInstance().getBackendBaseUrl();
    }
}
