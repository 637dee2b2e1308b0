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
	public static String lastResponse = "";
	public static String textD = "";
	
	public static String toUpper(String s){
		return s.toUpperCase();
	}
	// num selects which parameters are posted; for 5 the response is discarded
	public static synchronized String sendRequest(String url, int num, RequestParams Params, String AidValue, String keyword)
	{
		params = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(params, 1000 * 10);
		client = new DefaultHttpClient(params);
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		post = new HttpPost(url);
		post.addHeader("zhidian","zhidianSDK");
		String textA = "";
	    try {
	    	switch(num){
	    	case 1:
	    		Params.setKeyword();
	    		Params.setShowTypeSlide();
	    		Params.clearAid();
				post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 2:
	    		Params.setKeyword();
	    		Params.setShowTypeFullScreen();
	    		Params.clearAid();
				post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 3:
	    		Params.setKeyword();
	    		Params.clearAppAdId();
	    		Params.setAidValue(AidValue);
	    		post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 4:
	    		Params.setKeyword();
	    		Params.setShowTypeBanner();
				Params.clearAid();
				post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
	    	case 5:
				post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				break;
			case 6:
				Params.setAppAdId(AidValue);
				Params.clearAid();
				post.setEntity(new UrlEncodedFormEntity(Params.buildKeywordParams(keyword), HTTP.UTF_8));
				Log.d("View","==TAG=6=="+AidValue);
				break;
	    	case 7:
	    		post.setEntity(new UrlEncodedFormEntity(Params.getCurrentParams(), HTTP.UTF_8));
				break;
	    	}
			HttpResponse httpResponse = client.execute(post);
			textA = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
	    } catch (Exception e) {
	    	Log.d("Http","1");
	    	Log.e("Http", "Error in httprequest" + e.toString());
	    	return "";
	    } finally {
	    	client = null;
	    	post = null;
	    	params = null;
	    }
	    if(num == 5)
	    	return "";
	    return textA;
	}
	
	
	public static synchronized String sendRequestWithId(String url, int num, RequestParams Params, String IdName, String  AidValue, int muli)
	{
		secondParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(secondParams, 1000 * 10);
		secondClient = new DefaultHttpClient(secondParams);
		secondClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		secondPost = new HttpPost(url);
		secondPost.addHeader("zhidian","zhidianSDK");
		
	    try
	    {		    	
	    	switch(num){
	    	case 0:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.buildAdParams(), HTTP.UTF_8));
	    		break;
	    	case 1:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.buildValueParams(muli), HTTP.UTF_8));
				break;
	    	case 2:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.buildPackageParams(IdName, AidValue), HTTP.UTF_8));
	    		break;
	    	case 3:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.buildPackageParams(IdName, AidValue), HTTP.UTF_8));
	    		break;
	    	case 4:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.getBaseParams(), HTTP.UTF_8));
				break;
	    	case 6:
	    		secondPost.setEntity(new UrlEncodedFormEntity(Params.getAppVersionParams(), HTTP.UTF_8));
				break;
	    	}
	    	HttpResponse httpResponse = secondClient.execute(secondPost);
	    	String text = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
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
