/*
 * Wraps each ad-server endpoint in a synchronized method that posts the shared RequestParams
 * through HttpPoster with an endpoint-specific numeric code, parses the JSON reply and copies its
 * fields into a bean. The push, init and update results go into beans created once in the
 * constructor and reused, so callers get the same object on every call. getWallList is the
 * exception and builds a new ResponseBean per entry. The start methods hand this engine to
 * InitTask, UpdateTask or WallTask. init() also posts message 7 to the MsgManager handler after a
 * successful parse.
 */
package com.evteria.sundry;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evteria.entity.InitBean;
import com.evteria.entity.PushBean;
import com.evteria.entity.RequestParams;
import com.evteria.util.HttpPoster;
import com.evteria.task.InitTask;
import com.evteria.view.WebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpEngine {

	private Context context;
	/**
	 * Last raw reply, shared by the synchronized request methods; getRevealAd and getRevealDetail
	 * include it in their error logs.
	 */
	private String response;
	/**
	 * Filled in place by getRevealAd and getRevealDetail; getWallList reassigns it to each new
	 * list entry.
	 */
	private ResponseBean responseBean;
	private UpdateRespones updateResponse;
	/**
	 * Taken from the MsgManager singleton in the constructor; init() sends message 7 through it.
	 */
	private Handler handler;
	private PushBean pushBean;
	private JSONObject json;
	private InitBean initBean = null;
	/**
	 * Package-private and built with a back-reference to this engine; resetRequestEntity replaces
	 * it with a fresh instance.
	 */
	RequestParams requestEntity;
	/**
	 * mode and extra are only stored and returned by this class.
	 */
	private int mode = 0;
	private String extra = "";
	final private String logTag = "HttpEngine";
	/** URL **/
	final private String revealUrl = "http://ads.example/SmartphoneServer/reveal.shtml";
	final private String clickUrl = "http://ads.example/SmartphoneServer/click.shtml";
	final private String downUrl = "http://ads.example/SmartphoneServer/down.shtml";
	final private String installUrl = "http://ads.example/SmartphoneServer/install.shtml";
	final public String mutualListUrl = "http://ads.example/SmartphoneServer/wall/mutualList.shtml";
	final public String myListUrl = "http://ads.example/SmartphoneServer/wall/myList.shtml";
	final private String integralCheckUrl = "http://ads.example/SmartphoneServer/integral/check.shtml";
	final private String integralDeductUrl = "http://ads.example/SmartphoneServer/integral/deduct.shtml";
	final private String initUrl = "http://ads.example/SmartphoneServer/init.shtml";
	final private String versionUrl = "http://ads.example/SmartphoneServer/version.shtml";
	final private String pushUrl = "http://ads.example/SmartphoneServer/push.shtml";

	/** Keys **/
	final private String picUrlKey = "picurl";
	final private String messageKey = "message";
	final private String message2Key = "message2";
	final private String integralKey = "integral";
	final private String appAdIdKey = "appAdId";
	final private String timeKey = "time";
	final private String websiteKey = "website";
	final private String clickEventKey = "clickEvent";
	final private String aidKey = "aid";
	final private String urlKey = "url";
	final private String desKey = "des";
	final private String stateKey = "state";
	final private String titleKey = "title";
	final private String typeKey = "type";
	final private String isPushKey = "isPush";

	final private String firstPushTimeKey = "firstPushTime";
	final private String intervalPushTimeKey = "intervalPushTime";
	/**
	 * Joined with WebViewActivity.startStr entries in buildHostName.
	 */
	private static final String[] hostSegments = new String[] { "zhi", "adview",
			"dian", "_", "3g", };

	public HttpEngine(Context context) {
		this.context = context;
		requestEntity = new RequestParams(context, this);
		responseBean = new ResponseBean();
		updateResponse = new UpdateRespones();
		pushBean = new PushBean();
		initBean = new InitBean();
		initHandler();
	}

	private void initHandler() {
		MsgManager manager = MsgManager.getInstance(context);
		handler = manager.getHandler();
	}

	/**
	 * 开启初始化线程
	 */
	public void startInitTask() {
		// Passes this engine to the task; the work runs wherever InitTask schedules it.
		new InitTask().execute(this);
	}

	/**
	 * 推送广告
	 */
	public synchronized PushBean getPushBean() {
		if (requestEntity == null) {
			Log.d("Example", "httpRequestEntity is null");
		}
		// Code 7 with a null id argument and "1"; the parse below requires picurl, type, message,
		// website and clickEvent.
		response = HttpPoster.sendRequest(pushUrl, 7,
				requestEntity, null, "1");

		// On JSONException the trace is printed and pushBean is still returned, holding whatever
		// was set before the failure plus values left from earlier calls.
		try {
			json = new JSONObject(response);
			for (int i = 0; i < json.length(); i++) {
				pushBean.setIconStr(json.getString(picUrlKey));
				// The icon URL string itself is passed to setPicdata.
				pushBean.setPicdata(pushBean.getIconStr());
				pushBean.setTypeStr(json.getInt(typeKey));
				pushBean.setTitleStr(json.getString(messageKey));
				if (json.has(message2Key))
					pushBean.setContextStr(json.getString(message2Key));
				pushBean.setWebStr(json.getString(websiteKey));
				if (json.has(aidKey))
					pushBean.setAid(json.getString(aidKey));
				if (json.has(appAdIdKey))
					pushBean.setAppAdId(json.getString(appAdIdKey));
				pushBean.setClickEvent(json.getString(clickEventKey));
				if (json.has(integralKey))
					pushBean.setSleepStr(json.getString(integralKey));

				if (json.has(timeKey))
					pushBean.setTime(json.getLong(timeKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushBean;
	}

	/**
	 * 初始化接口
	 */
	public synchronized InitBean init() {
		// Code 4 with empty id strings and a sum of 0.
		response = HttpPoster.sendRequestWithId(initUrl, 4,
				requestEntity, "", "", 0);
		try {
			json = new JSONObject(response);
			for (int i = 0; i < json.length(); i++) {
				// Once state is present, isPush, firstPushTime and intervalPushTime are all
				// required; a missing one jumps to the catch block.
				if (json.has(stateKey)) {
					initBean.setState(json.getString(stateKey));
					initBean.setType(json.getInt(isPushKey));
					initBean.setFirstPushTime(json.getLong(firstPushTimeKey));
					initBean.setIntervalPushTime(json.getLong(intervalPushTimeKey));
				}
			}
			Log.d("adsdk", "init()");

			// Reached only when parsing did not throw, so a malformed reply returns initBean
			// without notifying the handler.
			Message msg = handler.obtainMessage();
			msg.what = 7;
			handler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("TAG", "error");
		}
		return initBean;
	}

	/**
	 * 开启版本更新线程
	 */
	public void startUpdateTask() {
		new UpdateTask(this).start();
	}

	/**
	 * 版本更新接口
	 */
	public synchronized UpdateRespones checkUpdate() {
		// Code 6 on the version endpoint.
		response = HttpPoster.sendRequestWithId(versionUrl,
				6, requestEntity, "", "", 0);
		try {
			json = new JSONObject(response);
			for (int i = 0; i < json.length(); i++) {
				// A reply without type returns null instead of the shared bean.
				if (!json.has(typeKey)) {
					return null;
				}
				// type arrives as a string and is parsed; a non-numeric value throws
				// NumberFormatException, which this catch does not handle.
				updateResponse.setType(Integer.parseInt(json.getString(typeKey)));
				if (json.has(desKey)) {
					updateResponse.setDes(json.getString(desKey));
				}
				if (json.has(urlKey)) {
					updateResponse.setUrl(json.getString(urlKey));
				}
				updateResponse.setTitle(json.getString(titleKey));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("TAG", "error");
		}
		return updateResponse;
	}

	/**
	 * 开启广告墙广告请求线程
	 */
	public void startWallTask(String url, String params) {
		new WallTask(this, url, params).start();
	}

	/**
	 * 广告墙广告接口
	 * 
	 * @throws JSONException
	 */
	public synchronized ArrayList getWallList() throws JSONException {
		// The reply must be a top-level JSON array; each element needs picurl, message, title and
		// website, and a JSONException reaches the caller. An empty array yields an empty list.
		ArrayList arrayList = new ArrayList();
		response = HttpPoster.sendRequest(revealUrl, 4,
				requestEntity, null, "1");
		JSONArray unionJsonArray = new JSONArray(response);
		for (int i = 0; i < unionJsonArray.length(); i++) {
			responseBean = new ResponseBean();
			responseBean.setPicurl(unionJsonArray.getJSONObject(i).getString(
					picUrlKey));
			responseBean.setPicdata(responseBean.getPicurl());
			responseBean.setMessage(unionJsonArray.getJSONObject(i).getString(
					messageKey));
			responseBean.setTitle(unionJsonArray.getJSONObject(i).getString(
					titleKey));
			responseBean.setWebsite(unionJsonArray.getJSONObject(i).getString(
					websiteKey));
			arrayList.add(responseBean);
		}
		return arrayList;
	}

	public synchronized ResponseBean getRevealAd() {
		try {
			// Code 2; any exception, including a number or parse failure, makes the method return
			// null.
			response = HttpPoster.sendRequest(revealUrl, 2,
					requestEntity, null, "1");
			json = new JSONObject(response);
			responseBean.setPicurl(json.getString(picUrlKey));
			responseBean.setPicdata(responseBean.getPicurl());
			responseBean.setAdid(json.getString(aidKey));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "Error in httprequest, error code" + response);
			return null;
		}
		return responseBean;
	}

	public synchronized ResponseBean getRevealDetail() {
		try {
			// Code 1 on the same reveal endpoint as getRevealAd.
			response = HttpPoster.sendRequest(revealUrl, 1,
					requestEntity, null, "1");
			json = new JSONObject(response);
			responseBean.setPicurl(json.getString(picUrlKey));
			responseBean.setPicdata(responseBean.getPicurl());
			responseBean.setMessage(json.getString(messageKey));
			// Optional fields are reset to "" when absent so values from a previous reply do not
			// remain in the reused bean.
			if (json.has(message2Key))
				responseBean.setMessage2(json.getString(message2Key));
			else
				responseBean.setMessage2("");

			if (json.has(appAdIdKey))
				responseBean.setAppAdId(json.getString(appAdIdKey));
			else
				responseBean.setAppAdId("");

			if (json.has(integralKey))
				responseBean.setIntegral(json.getString(integralKey));
			else
				responseBean.setIntegral("");

			// time, type and clickEvent are parsed from strings; a NumberFormatException is caught
			// below and gives null.
			responseBean.setTime(Long.parseLong(json.getString(timeKey)));
			responseBean.setWebsite(json.getString(websiteKey));
			responseBean.setType(Integer.parseInt(json.getString(typeKey)));
			responseBean.setClickEvent(Integer.parseInt(json
					.getString(clickEventKey)));
			if (json.has(aidKey))
				responseBean.setAdid(json.getString(aidKey));
			else
				responseBean.setAdid("");
		} catch (Exception e) {
			Log.e(logTag, "Error in httprequest" + response);
			return null;
		}
		return responseBean;
	}

	public synchronized void reportDown(String id, String appid) {
		// Code 2 on the download endpoint with the ad id and app id; the reply is ignored.
		Log.d("Adid", "send getIntegral  2");
		// 上报application广告下载成功
		HttpPoster.sendRequestWithId(downUrl, 2, requestEntity, id,
				appid, 0);
	}

	public synchronized void reportInstall(String id, String appid) {
		// Code 3 on the install endpoint; the reply is ignored.
		Log.d("Adid", "send getIntegral  3");
		// 上报application广告安装成功
		HttpPoster.sendRequestWithId(installUrl, 3,
				requestEntity, id, appid, 0);
	}

	/** 获取积分 **/
	public synchronized int getIntegral() {
		// Local variable, so the shared response field is left untouched.
		String response = HttpPoster.sendRequestWithId(integralCheckUrl,
				0, requestEntity, "", "", 0);
		// An empty reply counts as 0 points; any other non-numeric reply throws
		// NumberFormatException.
		return response.equals("") ? 0 : Integer.parseInt(response);
	}

	/** 消耗积分 **/
	public synchronized String deductIntegral(int sum) {
		// Code 1 with the amount as the last argument; the raw reply string is returned unparsed.
		return HttpPoster.sendRequestWithId(integralDeductUrl,
				1, requestEntity, "", "", sum);
	}

	/** 设置mode **/
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 获取mode **/
	public int getMode() {
		return mode;
	}

	/** 设置其他信息 **/
	public void setExtra(String extra) {
		this.extra = extra;
	}

	/** 获取其他信息 **/
	public String getExtra() {
		return extra;
	}

	public String buildHostName() {
		// Joins hostSegments 0, 3 and 2 with startStr entries 4 and 7, then passes the result
		// through HttpPoster.toUpper.
		return HttpPoster.toUpper(new StringBuffer().append(hostSegments[0])
				.append(hostSegments[3]).append(hostSegments[2])
				.append(WebViewActivity.startStr[4])
				.append(WebViewActivity.startStr[7]).toString());
	}

	public String getRequestEntityName() {
		// Delegates to the current RequestParams, so the result follows any resetRequestEntity
		// call.
		return requestEntity.buildQueryString();
	}

	public void resetRequestEntity() {
		requestEntity = new RequestParams(context, this);
	}

	/** 激活信息 **/
	public InitBean getInitBean() {
		return initBean;
	}

	public InitBean setInitBean(InitBean initBean) {
		// Returns its argument so the call can be used inline.
		this.initBean = initBean;
		return initBean;
	}
}
