package com.evteria.sundry;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evteria.entity.RequestParams;

/**
 * Finishes a download on the main thread: a failure notice, or the "done" notification, the report
 * to the ad server and the install screen, listening for the package to be added.
 */
class DownloadHandler extends Handler {
	private final ApkDownloader downloader;

	DownloadHandler(ApkDownloader downloader) {
		// Main looper, so the notification, the receiver and the install screen are all set up on
		// the UI thread.
		super(Looper.getMainLooper());
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		Notification notification = downloader.notification;
		// Any message but 1 is a failure. Notification id 0 is reused, so this replaces whatever
		// id 0 showed.
		if (msg.what != 1) {
			notification.extras.putString(Notification.EXTRA_TITLE, downloader.fileName);
			notification.extras.putString(Notification.EXTRA_TEXT, "下载失败");
			downloader.notificationManager.notify(0, notification);
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(downloader.apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the screen start from a context that may be no activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.extras.putString(Notification.EXTRA_TITLE, downloader.fileName);
		notification.extras.putString(Notification.EXTRA_TEXT, "下载完成，点击安装");
		// Newer Android rejects a PendingIntent that gives no mutability flag.
		notification.contentIntent = PendingIntent.getActivity(downloader.context, 0, install, PendingIntent.FLAG_IMMUTABLE);
		downloader.notificationManager.notify(0, notification);
		// The report is skipped when no engine has been set.
		HttpEngine engine = MsgManager.getInstance(downloader.context).getHe();
		if (engine != null)
			engine.reportDown(RequestParams.getCurrentAdId(), RequestParams.getAid());
		// Registered before the install screen opens, so an install made there is heard.
		downloader.broadcastReceiver = new MyBroadCast(downloader);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: URI; without this scheme the filter matches
		// none.
		filter.addDataScheme("package");
		downloader.context.registerReceiver(downloader.broadcastReceiver, filter);
		downloader.context.startActivity(install);
	}
}
