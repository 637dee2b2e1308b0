/*
 * Shows one app's details in an AdDialog over a window without a title bar. onCreate builds the
 * dialog and an AppInfo from the launching intent's extras, onResume shows the dialog each time
 * the activity comes back, and onPause cancels it.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylelin.store.ui.AdDialog;
import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;
import com.sylelin.resource.ResourceLoader;

public class DetailActivity extends Activity {

	AdDialog dialog;
	AppInfo app;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		// Without extras, dialog and app stay null, so onResume and onPause skip their work and no
		// dialog ever appears.
		if (extras != null) {
			String mark = extras.getString("mark");
			String name = extras.getString("name");
			String path = extras.getString("path");
			String detail = extras.getString("detail");

			AppResources.init(this);
			ResourceLoader.setContext(this);

			dialog = new AdDialog(this);
			dialog.dimAmount = 0f;

			app = new AppInfo();
			// The mark extra becomes the app name and detail becomes the main class, while name is
			// used only as the title.
			app.setAppName(mark);
			app.setSourcePath(path);
			app.setMainClass(detail);
			app.setTitle(name);
			app.setInstalled(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null)
			dialog.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialog != null) {
			// Shown again on every resume, because onPause cancels it.
			dialog.showAd(null, app);
			dialog.negativeButton.setVisibility(View.VISIBLE);
			dialog.negativeButton.setOnClickListener(new DialogExitClickListener(
					this));
		}
	}
}
