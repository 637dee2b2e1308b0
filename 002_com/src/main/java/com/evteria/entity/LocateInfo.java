package com.evteria.entity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's place: its last known network location, when it may tell it.
 */
public class LocateInfo {
	private final LocationManager manager;

	LocateInfo(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLocation() {
		// Only the network provider's cached fix is read; no new fix is asked for. No fix yet, or
		// any exception such as a missing permission, gives null.
		try {
			return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return null;
		}
	}
}
