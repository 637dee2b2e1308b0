package com.evteria.sundry;

/**
 * The version answer: type 1 when a newer version is offered, with its title, description and
 * download address.
 */
public class UpdateRespones {
	/**
	 * Only 1 means a newer version. It is 0 by default, so an unset answer offers nothing.
	 */
	private int type;
	/**
	 * Empty, not null, until set.
	 */
	private String des = "";
	private String url = "";
	private String title = "";

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDes() {
		return des;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
