/*
 * Handler for the option dialog's shortcut button: loads AppInfo from the folder named by the
 * static GameActivity.mark and installs a landscape or portrait shortcut by its orientation, none
 * for other values, then restores the overlay and calls loader.c() and loader.d().
 */
package com.sylelin.launch;

import android.content.DialogInterface;

import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

class ShortcutDialogListener implements android.content.DialogInterface.OnClickListener {
	final GameActivity activity;

	 ShortcutDialogListener( GameActivity host) {
		activity = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppInfo info = AppInfo.fromDirectory(AppResources.appsDir
				+ GameActivity.mark + '/');
		if (info.getOrientation().equals("landscape"))
			this.activity.installShortcut(info.getTitle(), info.getIcon(), true);
		else if (info.getOrientation().equals("portrait"))
			this.activity.installShortcut(info.getTitle(), info.getIcon(), false);

		activity.addDpad();
		activity.loader.c();
		activity.loader.d();
	}

}
