/*
 * Posts one ad notification built from a PushBean, after saving the bean's website, aid and
 * appAdId to the "pushadSP" preferences. The app's "mypush" layout is used when the package has
 * one; otherwise the title and text go into the notification extras. Tapping it opens
 * WebViewActivity, and every push uses notification id 21.
 */
package com.evteria.sundry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.evteria.entity.PushBean;
import com.evteria.util.EvteRiaUtil;
import com.evteria.view.WebViewActivity;

/** 推送管理类 **/
public class PushNotificationManager {

	/**
	 * Fetched fresh in each showNotification call.
	 */
	private NotificationManager notificationManager = null;
	private Context context;
	/**
	 * Created by the first getInstance call; later contexts are ignored, and the check is not
	 * synchronized.
	 */
	public static PushNotificationManager instance = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	public PushNotificationManager(Context context) {
		this.context = context;
	}

	// 创建单实例
	public static PushNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushNotificationManager(context);
		}
		return instance;
	}

	private void savePushData(PushBean pushBean) {
		prefs = context.getSharedPreferences("pushadSP",
				context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Wiping the file first leaves only the latest push's three values stored.
		prefsEditor.clear();
		prefsEditor.putString("webSite", pushBean.getWebStr());
		prefsEditor.putString("aid", pushBean.getAid());
		prefsEditor.putString("appAdId", pushBean.getAppAdId());
		prefsEditor.commit();
	}

	/** 显示通知栏消息 **/
	public void showNotification(PushBean pushBean) {
		// With no context, nothing is saved or shown.
		if (context == null) {
			return;
		}

		savePushData(pushBean);

		context.getResources().getIdentifier(
				context.getApplicationInfo().icon + "", "drawable",
				context.getPackageName());
		// Uses the host app's own icon as the status-bar icon.
		int icon = context.getApplicationInfo().icon;
		String tickerText = pushBean.getContextStr();
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		int viewId = context.getResources().getIdentifier("mypush", "layout",
				context.getPackageName());

		Intent intent = new Intent(context, WebViewActivity.class);
		// Request code 100 with no flags, so every push uses an equal PendingIntent with no
		// extras.
		PendingIntent pt = PendingIntent.getActivity(context, 100, intent, 0);
		// getIdentifier returns 0 when the app has no "mypush" layout, which selects the
		// extras-based branch.
		if (viewId != 0) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					context.getResources().getIdentifier("mypush", "layout",
							context.getPackageName()));
			Bitmap bp = EvteRiaUtil.getBitmapFromByte(pushBean.getPicData());
			// A null bitmap leaves the layout's default image in place.
			if (bp != null) {
				views.setImageViewBitmap(
						context.getResources().getIdentifier("mynotify_image",
								"id", context.getPackageName()), bp);
			} else {
				Log.d("adsdk", "myBitmap is null");
			}

			views.setTextViewText(
					context.getResources().getIdentifier("mynotify_text", "id",
							context.getPackageName()), pushBean.getTitleStr());
			views.setTextViewText(
					context.getResources().getIdentifier("myontent_text", "id",
							context.getPackageName()), pushBean.getContextStr());

			notification.contentView = views;
		} else {
			notification.extras.putString(Notification.EXTRA_TITLE, pushBean.getTitleStr());
			notification.extras.putString(Notification.EXTRA_TEXT, pushBean.getContextStr());
		}

		notification.contentIntent = pt;
		// The notification is removed from the shade once tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		// The fixed id 21 makes each new push replace the previous one.
		notificationManager.notify(21, notification);

	}
}
