/*
 * Sends form-encoded POST requests whose parameters come from a RequestParams object and returns
 * the response body as a UTF-8 string. Each call builds a new HttpClient with a 10 second socket
 * timeout, HTTP/1.1 and a fixed custom header. The finally block then clears that method's static
 * fields, so no client carries over between calls. Both methods are static synchronized and lock
 * on the class, so a call to either one waits for any call still in progress. sendRequest returns
 * its body directly, while sendRequestWithId returns it through lastResponse.
 */
package com.evteria.util;

import android.util.Log;

import com.evteria.entity.RequestParams;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpPoster {
	
	// First client
	private static HttpClient client = null;
	private static HttpPost post = null;
	private static HttpParams params = null;
	// Second Client
	private static HttpClient secondClient = null;
	private static HttpPost secondPost = null;
	private static HttpParams secondParams = null;

	public static String responseText = "";
	public static String textB = "";
	/**
	 * Only sendRequestWithId sets this: it holds the body for nums 0, 1, 4 and 6, or "" after any
	 * failure. Other nums leave the earlier value in place.
	 */
	public static String lastResponse = "";
	public static String textD = "";
	
	public static String toUpper(String s){
		return s.toUpperCase();
	}
	// num selects which parameters are posted; for 5 the response is discarded
	public static synchronized String sendRequest(String url, int num, RequestParams requestParams, String aidValue, String keyword)
	{
		params = new BasicHttpParams();
		// Only the socket read timeout is set; connecting uses the client's default.
		HttpConnectionParams.setSoTimeout(params, 1000 * 10);
		client = new DefaultHttpClient(params);
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		post = new HttpPost(url);
		post.addHeader("zhidian","zhidianSDK");
		String textA = "";
	    try {
	    	// Nums 1 to 4 call setKeyword. 1, 2 and 4 also set a show type and clear the aid. 3
	    	// sets the aid and clears the app ad id. 6 sets the app ad id and clears the aid. Any
	    	// num not listed sends the POST with no body.
	    	switch(num){
	    	case 1:
	    		requestParams.setKeyword();
	    		requestParams.setShowTypeSlide();
	    		requestParams.clearAid();
				post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 2:
	    		requestParams.setKeyword();
	    		requestParams.setShowTypeFullScreen();
	    		requestParams.clearAid();
				post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 3:
	    		requestParams.setKeyword();
	    		requestParams.clearAppAdId();
	    		requestParams.setAidValue(aidValue);
	    		post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 4:
	    		requestParams.setKeyword();
	    		requestParams.setShowTypeBanner();
				requestParams.clearAid();
				post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 5:
				post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
			case 6:
				requestParams.setAppAdId(aidValue);
				requestParams.clearAid();
				post.setEntity(new UrlEncodedFormEntity(requestParams.buildKeywordParams(keyword), HTTP.UTF_8));
				Log.d("View","==TAG=6=="+aidValue);
				break;
	    	case 7:
	    		post.setEntity(new UrlEncodedFormEntity(requestParams.getCurrentParams(), HTTP.UTF_8));
				break;
	    	}
			HttpResponse httpResponse = client.execute(post);
			textA = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
	    } catch (Exception e) {
	    	Log.d("Http","1");
	    	Log.e("Http", "Error in httprequest" + e.toString());
	    	// Any failure, including a timeout, returns "" just as num 5 does, so callers cannot
	    	// tell the two apart.
	    	return "";
	    } finally {
	    	client = null;
	    	post = null;
	    	params = null;
	    }
	    // Case 5 still sends the request and reads the response; only the body is dropped.
	    if(num == 5)
	    	return "";
	    return textA;
	}
	
	
	public static synchronized String sendRequestWithId(String url, int num, RequestParams requestParams, String idName, String  aidValue, int muli)
	{
		secondParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(secondParams, 1000 * 10);
		secondClient = new DefaultHttpClient(secondParams);
		secondClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		secondPost = new HttpPost(url);
		secondPost.addHeader("zhidian","zhidianSDK");
		
	    try
	    {		    	
	    	// muli is used only by case 1, and idName and aidValue only by cases 2 and 3.
	    	switch(num){
	    	case 0:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.buildAdParams(), HTTP.UTF_8));
	    		break;
	    	case 1:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.buildValueParams(muli), HTTP.UTF_8));
				break;
	    	case 2:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.buildPackageParams(idName, aidValue), HTTP.UTF_8));
	    		break;
	    	case 3:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.buildPackageParams(idName, aidValue), HTTP.UTF_8));
	    		break;
	    	case 4:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.getBaseParams(), HTTP.UTF_8));
				break;
	    	case 6:
	    		secondPost.setEntity(new UrlEncodedFormEntity(requestParams.getAppVersionParams(), HTTP.UTF_8));
				break;
	    	}
	    	HttpResponse httpResponse = secondClient.execute(secondPost);
	    	String text = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
	        // For 2, 3 and any unlisted num, the body is read but not stored, so the method
	        // returns the previous lastResponse. For example, if num 0 yields "X" and then num 2
	        // yields "Y", the second call returns "X".
	        if(num == 0 || num == 1 || num == 4 || num == 6) lastResponse = text;
	    } catch (Exception e) {
	        lastResponse = "";
	        Log.d("Http","2");
	        Log.e("Http", "Error in httprequest1" + e.toString());
	    } finally {
	        secondClient = null;
	        secondPost = null;
	        secondParams = null;
	    }
	    return lastResponse;
	}
}
