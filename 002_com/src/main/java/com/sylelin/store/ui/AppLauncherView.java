/*
 * Relative-layout screen that lists apps and launches, installs or downloads them. buildLayout
 * creates the title, content area, a button box with a back button and a custom button bar, the
 * list and a status frame. It also binds the list to the shared items vector through ItemAdapter.
 * Loads and downloads run on worker threads and return to the screen through refreshList, which
 * posts to the activity's UI thread. The static helpers start an app either as an APK activity or
 * as a MingVM screen, and keep the recent list in play.dat as '#'-separated names.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.app.AppInfo;
import com.sylelin.download.DownloadListener;
import com.sylelin.download.DownloadTask;
import com.sylelin.resource.AppResources;
import com.sylelin.util.CommonUtils;

import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.MingVMPortraitScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class AppLauncherView extends RelativeLayout implements DownloadListener
{
    /**
     * Parallel to bitmapListeners: the listener at each index belongs to the bitmap at the same
     * index.
     */
    Vector bitmaps;
    Vector bitmapListeners;
    /**
     * Backing list of the adapter; ListUpdateTask changes it on the UI thread and then calls
     * notifyDataSetChanged so the list shows the change.
     */
    Vector items;
    Vector pendingItems;
    boolean enabled = true;
    LinearLayout buttonBar;
    LoadingFrame statusView;
    OnClickListener clickListener;
    TextView titleView;
    ListView listView;
    LinearLayout contentLayout;
    ActionListener itemListener;
    ImageButton actionButton;
    ItemAdapter adapter;
    /**
     * Newest detail dialog opened by showDetail; it stays null until then, which cancelDetail
     * checks.
     */
    AdDialog dialog;
    /**
     * Set while a page load runs so that onLoadUrl in RemoteAppListView ignores further requests;
     * the load tasks clear it when they end.
     */
    boolean loading;

    public AppLauncherView(Context context)
    {
        // The context must be an Activity, because buildLayout casts it for pixel conversion and
        // for the adapter.
        super(context);

        buildLayout();
    }

    /**
     * Scroll hook that is empty here; RemoteAppListView overrides it to fetch the next page.
     */
    void onScroll(int firstVisibleItem, int totalItemCount)
    {
    }

    public void addBitmap(Bitmap buttonBitmap, ActionListener listener)
    {
        // Both vectors grow together, so each bitmap and its listener stay paired by index.
        bitmaps.addElement(buttonBitmap);
        bitmapListeners.addElement(listener);
    }

    public void setClickListener(OnClickListener clickListener)
    {
        // Kept in a field so that RetryClickListener can call it directly; it is also set on the
        // back button.
        this.clickListener = clickListener;
        actionButton.setOnClickListener(clickListener);
    }

    public void onAppChanged(AppInfo app)
    {
    }

    public void loadItems(Vector localItems)
    {
        // The load runs on a new thread so the UI thread is not blocked.
        new Thread(new LoadItemsTask(this, localItems)).start();
    }

    /**
     * Creates the vectors and every child view. Ids are set before any rule refers to them with
     * getId, because RelativeLayout places siblings by id. From top to bottom: the title at top
     * right, the content area below it, the button box, then the status frame at bottom right.
     */
    public void buildLayout()
    {
        bitmaps = new Vector();
        bitmapListeners = new Vector();
        items = new Vector();
        pendingItems = new Vector();
        
        listView = new ListView(getContext());
        titleView = new TextView(getContext());
        actionButton = new ImageButton(getContext());
        statusView = new LoadingFrame(getContext());
        contentLayout = new LinearLayout(getContext());
        buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.VERTICAL);
        
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleView.setId(65382);
        titleView.setTypeface(AppResources.getInstance().getTypeface());
        titleView.setTextColor(AppResources.getInstance().getWhiteColor());
        titleLayoutParams.addRule(ALIGN_PARENT_TOP);
        titleLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        titleView.setLayoutParams(titleLayoutParams);
        addView(titleView);

        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contentLayout.setId(1046120);
        contentLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());        
        contentLayout.setLayoutParams(contentLayoutParams);
        addView(contentLayout);
        
        LayoutParams statusLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        statusView.setId(65416);
        statusLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        statusLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        statusView.setLayoutParams(statusLayoutParams);
        addView(statusView);
        
        RelativeLayout buttonBox = new RelativeLayout(getContext());
        LayoutParams buttonLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        // The box fills the space from below the content area to above the status frame.
        buttonLayoutParams.addRule(RelativeLayout.ABOVE, statusView.getId());
        buttonBox.setLayoutParams(buttonLayoutParams);
        addView(buttonBox);

        LayoutParams backLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionButton.setId(104);
        actionButton.setBackgroundResource(0);
        actionButton.setPadding(CommonUtils.toPx((Activity)getContext(), 8),
                CommonUtils.toPx((Activity)getContext(), 20),
                0, 0);
        actionButton.setImageBitmap(AppResources.getInstance().getBackBitmap());
        backLayoutParams.addRule(ALIGN_LEFT);
        backLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        actionButton.setLayoutParams(backLayoutParams);
        buttonBox.addView(actionButton);

        LayoutParams customButtonsLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonBar.setBackgroundResource(0);
        customButtonsLayoutParams.addRule(ALIGN_LEFT);
        customButtonsLayoutParams.addRule(ALIGN_PARENT_TOP);
        buttonBar.setLayoutParams(customButtonsLayoutParams);
        buttonBox.addView(buttonBar);

        // The adapter shares the items vector, so changes to items appear after
        // notifyDataSetChanged.
        adapter = new ItemAdapter(this, (Activity)getContext(), items);
        LayoutParams listLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Inside the box, the list sits to the right of the back button.
        listLayoutParams.addRule(RIGHT_OF, actionButton.getId());
        listLayoutParams.addRule(ALIGN_PARENT_TOP);
        listView.setLayoutParams(listLayoutParams);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        buttonBox.addView(listView);
        listView.setOnItemClickListener(new ItemClickListener(this));

        itemListener = new ItemActionListener(this);
    }

    /**
     * Does nothing for apps that are not visible. An APK app starts the launcher activity found in
     * its archive; other apps open a MingVM screen with mark, main class, type and runtime in the
     * extras. Before starting, the app is moved to the front of play.dat.
     */
    public static void launchApp(Activity parentActivity, AppInfo info, boolean needResult)
    {
    	if (info.isVisible())
    	{                   
    		if (info.getExtension().equals(AppResources.apkExtension))
    		{
    		    // For an app named demo this is appsDir + "demo/demo" + the extension.
    		    String fileName = AppResources.appsDir + info.getAppName() + '/' + info.getAppName() + info.getExtension();
    		    try
    		    {
                    String launcherClass = findLauncherActivity(fileName);
                    Intent intent = new Intent();
                    // The package name is read from the archive itself. If the archive cannot be
                    // read, getPackageArchiveInfo returns null, the call throws, and the catch
                    // hands the same file to the installer.
                    String launcherPackage = parentActivity.getPackageManager().getPackageArchiveInfo(fileName, 0).packageName;
                    intent.setClassName(launcherPackage, launcherClass);
                    parentActivity.startActivity(intent);
    		    }
    		    catch (Exception e)
    		    {
                    AppLauncherView.installApk(parentActivity, fileName);
    		        e.printStackTrace();
    		    }
    		}
    		else
    		{
    			Intent intent = new Intent();
    			Bundle bundle = new Bundle();
    			info.reload();

    			bundle.putString("mark", info.getAppName());
    			bundle.putString("main_class", info.getScreenName());
    			bundle.putString("type", info.getExtension());
    			bundle.putString("runtime", info.getRuntime());
    			intent.putExtras(bundle);
                // The screen class is chosen from the orientation string, which must be exactly
                // "landscape" or "portrait".
                if (info.getOrientation().equals("landscape"))
                {
                    intent.setClass(parentActivity, MingVMLandscapeScreen.class);
                }
                else if (info.getOrientation().equals("portrait"))
                {
                    intent.setClass(parentActivity, MingVMPortraitScreen.class);
                }
                AppLauncherView.removeFromPlayList(info.getAppName());
    			if (needResult)
    			{
    			    // Request code 13 lets the caller recognise this result in onActivityResult.
    			    parentActivity.startActivityForResult(intent, 13);
    			}
    			else
    			{
    			    parentActivity.startActivity(intent);
    			}
    		}
    	}
    }
    /**
     * Opens the system package installer on the file through ACTION_VIEW with the APK MIME type;
     * NEW_TASK runs it in its own task. Failures are only printed.
     */
    public static void installApk(Activity parentActivity, String fileName)
    {
        try
        {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
            parentActivity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // Rewrites the play list with the given name first, followed by all other entries.
    public static void removeFromPlayList(String name)
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            // The name is written first; the loop then copies the other entries in order and skips
            // every copy of the name. Example: entries a, b, c with name b write "b#a#c#"; when
            // play.dat cannot be read, only "b#" is written.
            buffer.append(name + '#');
            byte[] data = CommonUtils.readFileBytes(AppResources.appsDir + "play.dat");
            if (data != null)
            {
                String[] items = CommonUtils.splitString(new String(data), '#');
                if (items != null)
                {
                    for (int i = 0; i < items.length; i++)
                    {
                        if (!items[i].equals(name))
                        {
                            buffer.append(items[i] + '#');
                        }
                    }
                }
            }                    
            CommonUtils.writeFile(AppResources.appsDir + "play.dat", 
                    buffer.toString().getBytes());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns the '#'-separated names in play.dat, or null when the file cannot be read or an
     * exception occurs.
     */
    public static String[] loadPlayList()
    {
        String[] items = null;
        try
        {
            byte[] data = CommonUtils.readFileBytes(AppResources.appsDir + "play.dat");
            if (data != null)
            {
                items = CommonUtils.splitString(new String(data), '#');
            }            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns the text before the last dot, so "com.x.Main" gives "com.x". With no dot,
     * lastIndexOf returns -1 and substring throws.
     */
    public static String packageOf(String className)
    {
    	int dot = className.lastIndexOf('.');
    	return className.substring(0, dot);
    }
    // Parses the APK's manifest and returns the name of an activity handling the MAIN action.
    public static String findLauncherActivity(String fileName)
    {
        String result = null;
		try
		{
			PackageParser packageParser = new PackageParser();
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			PackageParser.Package pkg = packageParser.parsePackage(new File(fileName), 0);			
			ArrayList<PackageParser.Activity> activities = pkg.activities;
			int count = activities.size();
			// An empty result means no activity declares MAIN; null means parsing failed. The
			// break leaves only the action loop, so scanning goes on and the last matching
			// activity in manifest order wins.
			result = "";
			for (int i = 0; i < count; i++)
			{
				PackageParser.Activity activity = activities.get(i);
				ArrayList<PackageParser.ActivityIntentInfo> intents = activity.intents;
				int intentCount = intents.size();
				for (int j = 0; j < intentCount; j++)
				{
					PackageParser.ActivityIntentInfo intentInfo = intents.get(j);
					int actionCount = intentInfo.countActions();
					for (int k = 0; k < actionCount; k++)
					{
						if (intentInfo.getAction(k).equals("android.intent.action.MAIN"))
						{
							result = activity.info.name;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			result = null;
			e.printStackTrace();
		}
		return result;
    }

    /**
     * With no network, an alert with a cancel button is shown. Otherwise the installed flag is set
     * before the thread starts, so a second call for the same app starts nothing. The task reports
     * back to onFinished through this listener.
     */
    public void startDownload(AppInfo info)
    {
        if (!CommonUtils.isNetworkAvailable((Activity)getContext()))
        {
            AlertDialog alert = new AlertDialog.Builder(getContext()).create();

            alert.setTitle(AppResources.infoLabel);
            alert.setMessage(AppResources.sdcardBusyText);
            alert.setButton(AppResources.cancelLabel, new StorageBusyCancelListener(this));
            alert.show();
        }
        else if (!info.isInstalled())
        {
            info.setInstalled(true);
            DownloadTask task = new DownloadTask(getContext(), info);
            task.setListener(this);
            new Thread(task).start();
        }
    }

    /**
     * Empty here; RemoteAppListView overrides it to fetch a feed page.
     */
    public void onLoadUrl(String url)
    {
    }

    public void setTitle(String text)
    {
        titleView.setText(text);
    }

    /**
     * Each call opens a new AdDialog with this view as its owner; the field keeps only the newest
     * one, for cancelDetail.
     */
    public void showDetail(AppInfo info)
    {
        dialog = new AdDialog(getContext());
        dialog.showAd(this, info);
    }

    /**
     * Empty here; RemoteAppListView overrides it to stop its refresh timer.
     */
    public void onHide()
    {
    }
    
    /**
     * Called when a download task finishes: it refreshes the list and posts a completion
     * notification with the system download-done icon.
     */
    @Override
    public void onFinished(AppInfo info)
    {
        refreshList();
        DownloadTask.notifyCompleted((Activity)getContext(),
                android.R.drawable.stat_sys_download_done,
                info);
    }
    
    /**
     * Clears the hidden flag on every item, then redraws the list.
     */
    public void resetStates()
    {
        for (Iterator iter = items.iterator(); iter.hasNext();)
        {
            AppInfo app = (AppInfo)iter.next();
            app.setHidden(false);
        }
        refreshList();
    }
    /**
     * Posts RefreshListTask with runOnUiThread, so worker threads such as download callbacks can
     * call it.
     */
    public void refreshList()
    {
        ((Activity)getContext()).runOnUiThread(new RefreshListTask(this));

    }
    
    public void cancelDetail()
    {
        if (dialog != null)
        {
            dialog.cancel();
        }
    }
}
