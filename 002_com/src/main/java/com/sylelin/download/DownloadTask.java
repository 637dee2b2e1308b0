package com.sylelin.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.MingVMPortraitScreen;
import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game's file into appsDir/<mark>/<mark><extension>, keeping the bytes read and the
 * total in the game's downloaded bytes and download size for the progress shown in its row.
 */
public class DownloadTask implements Runnable
{
    private final Context context;
    private final AppInfo info;
    private DownloadListener listener;

    public DownloadTask(Context context, AppInfo info)
    {
        this.context = context;
        this.info = info;
    }

    public void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The folder and the file both use the app name. Name "x" with extension ".jar" gives
        // appsDir/x/x.jar.
        String target = AppResources.appsDir + info.getAppName() + '/' + info.getAppName() + info.getExtension();
        // Bytes go to a .part file first, so an unfinished download never sits under the target
        // name.
        File part = new File(target + ".part");
        try
        {
            // Creates the game's folder. A folder that already exists is fine.
            part.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getSourcePath()).openConnection();
            // This is -1 when the server sends no length, and then the progress has no total.
            info.setDownloadSize(connection.getContentLength());
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int read;
            // An int total keeps the counted progress below 2 GB.
            int total = 0;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
                total += read;
                // Updated after every block, so the row's progress can follow it.
                info.setDownloadedBytes(total);
            }
            out.close();
            in.close();
            connection.disconnect();
            // Only this rename puts the file under its real name. If it fails, the catch cleans
            // up.
            if (!part.renameTo(new File(target)))
                throw new java.io.IOException("can't move " + part);
            // The game is marked visible but not installed, and is reloaded from the new file
            // before the listener hears.
            info.setInstalled(false);
            info.setVisible(true);
            info.reload();
            if (listener != null)
                listener.onFinished(info);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure removes the partial file, so a retry starts from zero.
            part.delete();
            info.setInstalled(false);
        }
    }

    /**
     * Posts the "download success" notification; tapping it plays the game on the game screen,
     * which clears the notification by its id ("nid").
     */
    public static void notifyCompleted(Activity activity, int icon, AppInfo info)
    {
        // The name's hash is both the notification id and the request code, so a second download
        // of the same game replaces the first notification.
        int id = info.getAppName().hashCode();
        // Any orientation other than "portrait" opens the landscape screen.
        Intent intent = new Intent(activity, info.getOrientation().equals("portrait")
                ? MingVMPortraitScreen.class : MingVMLandscapeScreen.class);
        intent.putExtra("mark", info.getAppName());
        intent.putExtra("main_class", info.getScreenName());
        intent.putExtra("type", info.getExtension());
        intent.putExtra("runtime", info.getRuntime());
        // Passed as a string. The game screen clears the notification with it.
        intent.putExtra("nid", String.valueOf(id));
        // A reused request code still carries the newest extras.
        PendingIntent pending = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(activity)
                .setSmallIcon(icon)
                .setContentTitle(info.getTitle())
                .setContentText(AppResources.downloadSuccessText)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
