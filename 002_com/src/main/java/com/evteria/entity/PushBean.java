package com.evteria.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evteria.util.EvteRiaUtil;

/**
 * One push ad: its picture, type, title and text, site, ids, click event, and the "sleep" answer
 * with the time to wait.
 */
public class PushBean implements Parcelable {
	private String iconStr = "";
	private byte[] picData;
	/**
	 * typeStr is an int despite its name and has no getter here; it travels only through the
	 * parcel.
	 */
	private int typeStr;
	private String titleStr = "";
	private String contextStr = "";
	private String webStr = "";
	private String aid = "";
	private String appAdId = "";
	private String clickEvent = "";
	private String sleepStr = "";
	private long time;

	public PushBean() {
	}

	public void setIconStr(String iconStr) {
		this.iconStr = iconStr;
	}

	public String getIconStr() {
		return iconStr;
	}

	/** Fetches the picture at url. */
	public void setPicdata(String url) {
		picData = EvteRiaUtil.setPicdata(url);
	}

	public byte[] getPicData() {
		return picData;
	}

	public void setTypeStr(int typeStr) {
		this.typeStr = typeStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setContextStr(String contextStr) {
		this.contextStr = contextStr;
	}

	public String getContextStr() {
		return contextStr;
	}

	public void setWebStr(String webStr) {
		this.webStr = webStr;
	}

	public String getWebStr() {
		return webStr;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAid() {
		return aid;
	}

	public void setAppAdId(String appAdId) {
		this.appAdId = appAdId;
	}

	public String getAppAdId() {
		return appAdId;
	}

	public void setClickEvent(String clickEvent) {
		this.clickEvent = clickEvent;
	}

	public void setSleepStr(String sleepStr) {
		this.sleepStr = sleepStr;
	}

	public String getSleepStr() {
		return sleepStr;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here must match createFromParcel field for field. A new field has to be
		// written and read at the same place in both.
		out.writeString(iconStr);
		// picData may be null; createByteArray then gives null back.
		out.writeByteArray(picData);
		out.writeInt(typeStr);
		out.writeString(titleStr);
		out.writeString(contextStr);
		out.writeString(webStr);
		out.writeString(aid);
		out.writeString(appAdId);
		out.writeString(clickEvent);
		out.writeString(sleepStr);
		out.writeLong(time);
	}

	public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
		public PushBean createFromParcel(Parcel in) {
			PushBean bean = new PushBean();
			// readString returns null where null was written, so a bean read back may hold null
			// where a fresh one holds "".
			bean.iconStr = in.readString();
			bean.picData = in.createByteArray();
			bean.typeStr = in.readInt();
			bean.titleStr = in.readString();
			bean.contextStr = in.readString();
			bean.webStr = in.readString();
			bean.aid = in.readString();
			bean.appAdId = in.readString();
			bean.clickEvent = in.readString();
			bean.sleepStr = in.readString();
			bean.time = in.readLong();
			return bean;
		}

		public PushBean[] newArray(int size) {
			return new PushBean[size];
		}
	};
}
