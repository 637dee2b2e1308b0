package com.evteria.sundry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evteria.entity.RequestParams;

/**
 * Hears the downloaded package being added: reports the install to the ad server and stops
 * listening.
 */
public class MyBroadCast extends BroadcastReceiver {
	private final ApkDownloader downloader;

	MyBroadCast(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package: URI the scheme-specific part is the package name.
		String added = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
		// Other packages being added are ignored; the receiver stays registered until the
		// downloaded one arrives.
		if (!added.equals(ApkDownloader.getPackageNameFromApk(context, downloader.apkFile.getPath())))
			return;
		HttpEngine engine = MsgManager.getInstance(context).getHe();
		if (engine != null)
			engine.reportInstall(RequestParams.getCurrentAdId(), RequestParams.getAid());
		// Unregisters on downloader.context, the context DownloadHandler registered it on.
		downloader.context.unregisterReceiver(this);
	}
}
