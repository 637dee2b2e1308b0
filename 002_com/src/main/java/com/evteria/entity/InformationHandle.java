package com.evteria.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evteria.view.ZhidianManager;

/**
 * The facts about this phone that the SDK's requests carry: the phone, its telephony and its
 * place, the publisher id, the SDK version, the channel and whether the network is up.
 */
public class InformationHandle {
	static final String SDK_VERSION = "2.0";
	/**
	 * One instance for the process. The context from the first call wins, and later ones are
	 * ignored.
	 */
	private static InformationHandle instance;
	private final Context context;
	private final PhoneInfo phoneInfo;
	private final TelephonyInfo telephonyInfo;
	private final LocateInfo locateInfo;

	private InformationHandle(Context context) {
		// Keeps the application context when there is one, so the singleton holds no activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		phoneInfo = new PhoneInfo(this.context);
		telephonyInfo = new TelephonyInfo(this.context);
		locateInfo = new LocateInfo(this.context);
	}

	public static synchronized InformationHandle getInstance(Context context) {
		if (instance == null)
			instance = new InformationHandle(context);
		return instance;
	}

	public PhoneInfo getPhoneInfo() {
		return phoneInfo;
	}

	public TelephonyInfo getTelephonyInfor() {
		return telephonyInfo;
	}

	public LocateInfo getLocateInfor() {
		return locateInfo;
	}

	/** The publisher id that ZhidianManager was started with, or null. */
	public String getPid() {
		// Read on every call, not cached.
		return ZhidianManager.getId();
	}

	public String getSdkVersion() {
		return SDK_VERSION;
	}

	/** The "channel" meta-data of the application, or "". */
	public String getChannel() {
		// Any failure, a package not found among them, falls back to "".
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// toString lets a numeric meta-data value come back as text too.
			if (info.metaData != null && info.metaData.get("channel") != null)
				return info.metaData.get("channel").toString();
		} catch (Exception e) {
		}
		return "";
	}

	public boolean getNetWorkFlag() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, or no active network, counts as down.
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
