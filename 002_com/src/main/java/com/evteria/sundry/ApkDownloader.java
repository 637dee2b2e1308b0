package com.evteria.sundry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.evteria.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader extends Thread {
  File downloadDir = null;
  File apkFile = null;

  String fileName;

  Context context;

  String title;

  String url;

  NotificationManager notificationManager = null;

  public ApkDownloader(Context c, String url, String title) {

    this.url = url;

    int end = url.indexOf(".apk");
    fileName = url.substring(url.lastIndexOf("/") + 1, end < 0 ? url.length() : end);

    fileName = fileName + ".apk";

    context = c;

    this.title = title;
  }

  public static String getPackageNameFromApk(Context context, String path) {
    PackageManager pm = context.getPackageManager();
    PackageInfo info = pm.getPackageArchiveInfo(path,
        PackageManager.GET_ACTIVITIES);
    if (info != null) {
      return info.applicationInfo.packageName;
    }
    return "";
  }

  public long download(String url, File output) throws Exception {
    InputStream input = null;
    FileOutputStream fos = null;
    HttpURLConnection con = null;
    try {
      con = (HttpURLConnection) new URL(url).openConnection();
      con.setRequestProperty("User-Agent", "PacificHttpClient");
      long offset = 0;
      if (offset > 0)
        con.setRequestProperty("RANGE", "bytes=" + offset + "-");
      con.setConnectTimeout(10000);
      con.setReadTimeout(20000);
      int total = con.getContentLength();
      if (con.getResponseCode() == 404) {
        throw new Exception("fail!");
      } else {
        input = con.getInputStream();
      }
      fos = new FileOutputStream(output, false);
      byte[] buffer = new byte[4096];
      int read;
      long readTotal = 0;
      int lastPercent = 0;
      while ((read = input.read(buffer)) > 0) {
        fos.write(buffer, 0, read);
        readTotal += read;

        if (lastPercent == 0
            || (int) (100 * readTotal / total) - 5 > lastPercent) {
          lastPercent += 5;

          notification.extras.putString(Notification.EXTRA_TITLE, "正在下载");
          notification.extras.putString(Notification.EXTRA_TEXT, (int) (readTotal * 100 / total) + "%");
          notificationManager.notify(0, notification);
        }
      }
      return readTotal;
    } finally {
      if (con != null)
        con.disconnect();
      if (input != null)
        input.close();
      if (fos != null)
        fos.close();
    }
  }

  public void run() {

    Log.i("Test", "DownloadThread run");

    downloadDir = new File(StoragePaths.downloadPath);
    apkFile = new File(StoragePaths.downloadPath + fileName);

    notificationManager = (NotificationManager) context
        .getSystemService(context.NOTIFICATION_SERVICE);

    notification = new Notification();
    updatePendingIntent();
    notification.icon = android.R.drawable.stat_sys_download;
    notification.tickerText = "开始下载";
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.extras.putString(Notification.EXTRA_TITLE, fileName);
    notification.extras.putString(Notification.EXTRA_TEXT, "0%");
    notification.contentIntent = pendingIntent;
    notificationManager.notify(0, notification);

    new Thread(new DownloadRunnable(this)).start();

  }

  Handler handler = new DownloadHandler(this);

  private Intent intent = new Intent();
  PendingIntent pendingIntent = null;


  Notification notification = null;

  private void updatePendingIntent() {
    pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

    Log.i("Test", "updatePendingIntent end");
  }

  MyBroadCast broadcastReceiver = null;
}
