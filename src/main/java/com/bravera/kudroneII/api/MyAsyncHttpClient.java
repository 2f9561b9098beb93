/*
 * Wraps one static AsyncHttpClient shared by all helpers here, so its headers and timeouts are
 * common state. Most helpers prefix the relative path with AsyncApi.getBASEURL and refresh the
 * headers through addHeaderInfo before sending. The payload is either form parameters built by
 * formatParams or a UTF-8 string entity with a JSON content type. A setting changed by one call
 * stays in effect for every later call.
 */
package com.bravera.kudroneII.api;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MyAsyncHttpClient {

	/**
	 * Content type for the string-entity POST, PUT and DELETE helpers.
	 */
	public static final String CONTENT_TYPE = "application/json;charset=utf-8";
	private static final String CONTENT_TYPE_TEXT_JSON = "text/json";

	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Same value as CONTENT_TYPE, used by getByBody.
	 */
	private static final String APPLICATION_JSON = "application/json;charset=utf-8";
	/**
	 * Default 10-second socket and connect timeouts for the shared client.
	 */
	static 
	{
		client.setLoggingEnabled(true);
		client.setTimeout(10*1000);
		client.setConnectTimeout(10 * 1000);
	}
	
	
	/**
	 * Must run before each send, because the headers live on the shared client and persist between
	 * requests.
	 */
	public static void addHeaderInfo(){
		String token = MyApplication.getInstance().getToken();
		if (!TextUtils.isEmpty(token)) {
			client.addHeader("token", token);
			LogUtils.i("token---> set");
		} else {
			// Removing the header means a request sent after logout or with no token does not
			// carry the previous user's token.
			client.removeHeader("token");
		}
		client.addHeader("Accept", "*/*");
	}

	/**
	 * Converts a map to loopj parameters. File values become file parts, and every other value is
	 * cast to String, so any other type throws ClassCastException. An empty map yields empty
	 * parameters.
	 */
	public static RequestParams formatParams(Context context, Map<String, Object> params) {
		RequestParams requestParams = new RequestParams();
		Iterator<Entry<String, Object>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			LogUtils.i(entry.getKey() + ": " + entry.getValue());
			if (entry.getValue() instanceof File) {
				try {
					requestParams.put(entry.getKey(), (File) entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i("发生错误--->"+e.getMessage()+"---------------"+e.toString());
				}
			} else {
				requestParams.put(entry.getKey(), (String) entry.getValue());
			}
		}
		return requestParams;    	
    }
	
	public static RequestHandle get(Context context, String urlString, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
		RequestParams requestParams = formatParams(context, params);
		printRequest(AsyncApi.getBASEURL(context)+urlString, params);
	        addHeaderInfo() ;
        // The parameters from formatParams are added to the GET URL as a query string.
        return client.get(AsyncApi.getBASEURL(context)+urlString, requestParams, responseHandler);
    }
    
    public static RequestHandle getByBody(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
    	// Sends a GET with a string entity and JSON content type, which some callers use with an
    	// empty string as the body.
    	StringEntity entity = new StringEntity(params, "UTF-8");
    	LogUtils.i("打印请求--初始路径->"+AsyncApi.getBASEURL(context)+urlString);
	    addHeaderInfo() ;
	    return client.get(context, AsyncApi.getBASEURL(context) + urlString, entity, APPLICATION_JSON, responseHandler);
	}

    public static RequestHandle post(Context context, String urlString, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
    	RequestParams requestParams = formatParams(context, params);        
    	printRequest(AsyncApi.getBASEURL(context)+urlString, params);
    	addHeaderInfo();
    	return client.post(AsyncApi.getBASEURL(context) + urlString, requestParams, responseHandler);
		
	}
    public static RequestHandle postByBody(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
    	StringEntity entity = new StringEntity(params, "UTF-8");
        addHeaderInfo() ;
        return client.post(context, AsyncApi.getBASEURL(context) + urlString, entity, CONTENT_TYPE, responseHandler);
	} 
    
    public static RequestHandle postByBodyForLogin(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
    	StringEntity entity = new StringEntity(params, "UTF-8");
        addHeaderInfo() ;
        // Allows at most one retry and sets 5-second timeouts. These setters change the shared
        // client, so the values stay in effect for every request sent after the first login.
        client.setMaxRetriesAndTimeout(1, 5000);
        client.setTimeout(5000);
        client.setConnectTimeout(5000);
        return client.post(context, AsyncApi.getBASEURL(context) + urlString, entity, CONTENT_TYPE, responseHandler);
	}
    
    /**
     * Uses urlString as the full URL and skips addHeaderInfo, so it sends whatever headers the
     * shared client already holds.
     */
    public static RequestHandle postByBodyTest(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
    	StringEntity entity = new StringEntity(params, "UTF-8");
        return client.post(context, urlString, entity, CONTENT_TYPE, responseHandler);
	}    
    
    public static RequestHandle put(Context context, String urlString, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
    	RequestParams requestParams = formatParams(context, params);
    	printRequest(AsyncApi.getBASEURL(context)+urlString, params);
        addHeaderInfo() ;
        return  client.put(AsyncApi.getBASEURL(context) + urlString, requestParams, responseHandler);

	}
    
    public static RequestHandle putByBody(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
    	StringEntity entity = new StringEntity(params, "UTF-8");
        addHeaderInfo() ;
        return  client.put(context, AsyncApi.getBASEURL(context) + urlString, entity, CONTENT_TYPE, responseHandler);
	}   
    
    /**
     * Unlike the other helpers it returns nothing, so the caller gets no RequestHandle to cancel.
     */
    public static void delete(Context context, String urlString, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
    	RequestParams requestParams = formatParams(context, params);
    	printRequest(AsyncApi.getBASEURL(context) + urlString, params);
        addHeaderInfo() ;
        client.delete(AsyncApi.getBASEURL(context) + urlString, requestParams, responseHandler);
    }
        
    public static RequestHandle deleteByBody(Context context, String urlString,String params, AsyncHttpResponseHandler responseHandler) {
        StringEntity entity = new StringEntity(params, "UTF-8");
        addHeaderInfo() ;
        return client.delete(context, AsyncApi.getBASEURL(context) + urlString, entity, CONTENT_TYPE, responseHandler);
	}    
    
    /**
     * Logs the URL with the parameters as a query string, e.g. {a=1, b=2} gives "url?a=1&b=2". An
     * empty map leaves a trailing "?".
     */
    public static void printRequest(String urlString, Map<String, Object> params){
    	StringBuilder sb = new StringBuilder(urlString);
    	sb.append("?");
		Iterator<Entry<String, Object>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next(); 
			sb.append(entry.getKey()+"="+entry.getValue()+"&");
		}
		if (sb.toString().endsWith("&")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		LogUtils.i("打印请求--->"+sb.toString());
		LogUtils.i("打印请求--初始路径->"+urlString);
  }

}
