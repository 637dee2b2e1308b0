/*
 * Copies the bundled game.jar asset to external storage and launches it through AppLauncherView.
 */
package com.sylelin.ui;

import android.view.View;

import com.sylelin.app.AppInfo;
import com.sylelin.store.ui.AppLauncherView;
import com.sylelin.util.CommonUtils;

class PlayGameClickListener implements View.OnClickListener {
	PlayGameClickListener(PromoActivity a) {
		this.activity = a;
	}

	final PromoActivity activity;

	@Override
	public void onClick(View v) {
		try {
			Thread.sleep(68);
			byte[] demo = CommonUtils.readAll(activity.getAssets().open("game.jar"));
			 
			 
			if (demo != null) {

				// The jar's byte length names both folder and file, e.g. a 250000-byte jar goes to
				// /sdcard/mingvm/apps/250000/250000.jar.
				String destFile = "/sdcard/mingvm/apps/" + demo.length + "/"
						+ demo.length  + ".jar";
				CommonUtils.writeFile(destFile, demo);
				String destDir = "/sdcard/mingvm/apps/" + demo.length + "/";
				AppInfo appInfo = AppInfo.fromDirectory(destDir);
				// The entry read back from that folder is marked visible before launch; failures
				// anywhere are only printed.
				if (appInfo != null)
					appInfo.setVisible(true);
				 
				AppLauncherView.launchApp(activity, appInfo,false);
			}
		 
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
