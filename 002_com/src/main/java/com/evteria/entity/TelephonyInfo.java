package com.evteria.entity;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's telephony: device id, network country and type, phone type and SIM operator. A fact
 * the phone won't tell reads as "".
 */
public class TelephonyInfo {
	private final TelephonyManager manager;

	TelephonyInfo(Context context) {
		manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getDeviceId() {
		try {
			// Without permission, or when the phone has none, the id is "".
			String id = manager.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getNetworkCountryIso() {
		// Unlike the id, these two are passed on just as the manager gives them.
		return manager.getNetworkCountryIso();
	}

	public String getNetworkType() {
		try {
			// Sent as the type's number, such as "13" for LTE.
			return String.valueOf(manager.getNetworkType());
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getPhoneType() {
		return String.valueOf(manager.getPhoneType());
	}

	public String getSimOperatorName() {
		return manager.getSimOperatorName();
	}
}
