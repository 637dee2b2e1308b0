package com.evteria.entity;

/**
 * What init answers: its state, whether push ads are on (type 1), and the push timing in ms.
 */
public class InitBean {
	/**
	 * state starts as "", not null, until set.
	 */
	private String state = "";
	private int type;
	/**
	 * Both timings default to 10 s until init says otherwise.
	 */
	private long firstPushTime = 10000;
	private long intervalPushTime = 10000;

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setFirstPushTime(long firstPushTime) {
		this.firstPushTime = firstPushTime;
	}

	public long getFirstPushTime() {
		return firstPushTime;
	}

	public void setIntervalPushTime(long intervalPushTime) {
		this.intervalPushTime = intervalPushTime;
	}

	public long getIntervalPushTime() {
		return intervalPushTime;
	}
}
