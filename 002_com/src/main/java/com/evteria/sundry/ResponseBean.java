package com.evteria.sundry;

import com.evteria.util.EvteRiaUtil;

/**
 * One ad as the ad server describes it: picture, texts, points, display time, site, type, click
 * event and ids.
 */
public class ResponseBean {
	/**
	 * Strings start as "" and ints as 0 until set.
	 */
	private String picurl = "";
	/**
	 * null until setPicdata is called.
	 */
	private byte[] picdata;
	private String message = "";
	private String message2 = "";
	private String appAdId = "";
	private String integral = "";
	/**
	 * A time of 0 makes HeartbeatThread wait its 30 s default.
	 */
	private long time;
	private String website = "";
	private int type;
	private int clickEvent;
	private String adid = "";
	private String title = "";

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPicurl() {
		return picurl;
	}

	/** Fetches the picture at url. */
	public void setPicdata(String url) {
		// Takes a url, not bytes, and stores what EvteRiaUtil.setPicdata returns for it.
		picdata = EvteRiaUtil.setPicdata(url);
	}

	public byte[] getPicdata() {
		return picdata;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}

	public String getMessage2() {
		return message2;
	}

	public void setAppAdId(String appAdId) {
		this.appAdId = appAdId;
	}

	public String getAppAdId() {
		return appAdId;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIntegral() {
		return integral;
	}

	/** Seconds the ad stays before the next one is fetched. */
	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * An int here, while PushBean keeps its click event as a String.
	 */
	public void setClickEvent(int clickEvent) {
		this.clickEvent = clickEvent;
	}

	public int getClickEvent() {
		return clickEvent;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getAdid() {
		return adid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
