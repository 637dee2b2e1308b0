package com.evteria.sundry;

import android.content.Context;
import android.os.Handler;

/**
 * Hands the banner's handler, its request engine and its request string between the SDK's parts.
 */
public class MsgManager {
	private static MsgManager instance;
	private Handler handler;
	private HttpEngine he;
	private String requestStr = "";

	/**
	 * One per process. Each field is null, or "" for the request string, until some part sets it.
	 */
	public static synchronized MsgManager getInstance(Context context) {
		if (instance == null)
			instance = new MsgManager();
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHe(HttpEngine he) {
		this.he = he;
	}

	public HttpEngine getHe() {
		return he;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getRequestStr() {
		return requestStr;
	}
}
