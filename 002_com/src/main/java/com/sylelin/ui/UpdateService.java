/*
 * Background service that downloads an update list, turns its item elements into AppInfo objects
 * and posts one notification counting them. onCreate creates a CountdownTimer with this service
 * and starts it, and onDestroy cancels it, so the timer lives only as long as the service. Each
 * run resets apps, downloads and decodes the XML, and walks it recursively with parse. It then
 * calls showNotification, whose content intent opens MingStore.
 */
package com.sylelin.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sylelin.util.CommonUtils;
import com.sylelin.util.CountdownTimer;
import com.sylelin.util.XmlNode;
import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;
import com.lormevo.MingStore;

import java.util.Vector;

public class UpdateService extends Service implements Runnable
{
	/**
	 * A fixed id, so each showNotification replaces the previous notification instead of adding
	 * another.
	 */
	int notification_id = 19172439;

	String update_url = "http://www.store.example/xml/update.jsp?time=";

	Vector apps;

	CountdownTimer timer;

	/**
	 * Returning null means binding yields no interface.
	 */
	public IBinder onBind (Intent intent)
	{
		return null;
	}

	public void onCreate ()
	{
		super.onCreate();

		timer = new CountdownTimer(this, 86400000);// SDKCAPTION
		timer.start();
	}

	public void onDestroy ()
	{
		timer.cancel();
		super.onDestroy();
	}

	public void run ()
	{
		byte[] buffer;

		try
		{
			// A new Vector on each run means the count shown covers only this download.
			apps = new Vector();

			// Appending the current time makes each request URL distinct.
			buffer = CommonUtils.downloadUrl(update_url + System.currentTimeMillis(), false);
			if (buffer == null)
			{
				// A null buffer ends the run with no notification.
				return;
			}

			// If decoding fails, xml stays empty and is passed to XmlNode.parse as is.
			String xml = "";

			try
			{
				xml = new String(buffer, "utf-8");
			} catch (Exception ex)
			{
			}

			XmlNode root = XmlNode.parse(xml);
			if (root != null)
			{
				parse(root);

				// The notification is posted whenever a root was parsed, even with no items. For
				// example, three items give the text 3 followed by updateGamesText, and none gives
				// 0 followed by it.
				showNotification(android.R.drawable.stat_notify_more, // SDKTRANS
						AppResources.updateLabel, // SDKTRANS
						AppResources.updateLabel, // SDKTRANS
						apps.size() + AppResources.updateGamesText); // SDKTRANS
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * id is the small icon resource, not the notification id, which is always notification_id.
	 */
	public void showNotification (int id, String ticker, String title, String text)
	{
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification baseNotification = new Notification(id, ticker,
				System.currentTimeMillis());
		Notification notification = baseNotification;
		Context context = this;
		Intent intent = new Intent(context, MingStore.class);// SDKCAPTION
		// Tapping the notification opens MingStore. The request code and flags are both 0.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.contentIntent = contentIntent;
		notification.extras.putString(Notification.EXTRA_TITLE, title);
		notification.extras.putString(Notification.EXTRA_TEXT, text);
		manager.notify(notification_id, baseNotification);
	}

	private void parse (XmlNode node)
	{
		// Each item element becomes one AppInfo with its seven attributes copied in. Any other
		// element has its text parsed into children, and each child is parsed the same way, so
		// items nested at any depth are collected.
		if (node.getName().equals("item"))
		{
			AppInfo info = new AppInfo();
			info.setDirectoryPath(node.getAttribute("id"));
			info.setAppName(node.getAttribute("mark"));
			info.setTitle(node.getAttribute("name"));
			info.setSourcePath(node.getAttribute("file"));
			info.setPackagePath(node.getAttribute("icon"));
			info.setMainClass(node.getAttribute("detail"));
			info.setExtension(node.getAttribute("filetype"));
			apps.addElement(info);
		} else
		{
			XmlNode[] nodes;

			nodes = XmlNode.parseChildren(node.getText());
			if (nodes != null)
			{
				for (int i = 0; i < nodes.length; i++)
				{
					parse(nodes[i]);
				}
			}
		}
	}
}
