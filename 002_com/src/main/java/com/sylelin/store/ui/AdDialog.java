/*
 * A full-screen, untitled dialog that shows one AppInfo: a header with its icon and title, an
 * InfoView body filled from its main class, and a footer with download or play and cancel buttons.
 * The shown flag pairs showAd with cancel, so a repeat showAd while the dialog is open does not
 * fill the views again, and only the first cancel acts. All views are built in the constructor,
 * before onCreate attaches rootLayout as content. As a download listener, it drops a finished
 * app's entry and posts a completion notice.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

import com.sylelin.util.CommonUtils;
import com.sylelin.app.AppInfo;
import com.sylelin.download.DownloadListener;
import com.sylelin.download.DownloadTask;
import com.sylelin.resource.AppResources;

public class AdDialog extends Dialog implements DownloadListener
{
	/**
	 * Replaced on every showAd call, even when the dialog is already showing and its views still
	 * display an earlier ad.
	 */
	AppInfo ad;
	/**
	 * Keyed by app name. This class only checks and removes keys; it never adds them.
	 */
	Hashtable adsById;
	int width = 100;
	int height = 94;
	/**
	 * Read only in onCreate, so a change must come before the dialog is first shown to take
	 * effect.
	 */
	public  float dimAmount = .8f;
	Context context;

	boolean shown;
	RelativeLayout rootLayout;
	InfoView bodyView;
	ImageView iconView;
	TextView titleView;
	public Button positiveButton;
	public Button negativeButton;
	AppLauncherView owner;

	public AdDialog(Context context)
	{
		super(context);
		this.context = context;
		adsById = new Hashtable();
		buildLayout();		
	}
	
	private void buildLayout()
	{
		try
		{
			rootLayout = new RelativeLayout(context);

			// create header portion
			LinearLayout header = new LinearLayout(context);
			// The header and footer ids let the body sit between them through its BELOW and ABOVE
			// rules.
			header.setId(104);			

			// icon
			LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(CommonUtils.toPx((Activity)context, 48), CommonUtils.toPx((Activity)context,48));
			iconView = new ImageView(context);			
			iconView.setLayoutParams(glp);
			header.addView(iconView);

			// title
			titleView = new TextView(context);			
			LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.toPx((Activity)context,48));
			titleView.setGravity(Gravity.CENTER_VERTICAL);			
			titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
			titleView.setTypeface(AppResources.getInstance().getTypeface());
			titleView.setTextColor(AppResources.getInstance().getWhiteColor());
			titleView.setSingleLine();
			titleView.setLayoutParams(plp);
			header.addView(titleView);
   				
			// add header
			RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			hlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			header.setLayoutParams(hlp);
			rootLayout.addView(header);

	
			// create footer
			RelativeLayout footer = new RelativeLayout(context);
			footer.setId(136);
			RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			flp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			footer.setLayoutParams(flp);
			rootLayout.addView(footer);
			// add positive button			
			LinearLayout buttonPanel = new LinearLayout(context);
			positiveButton = new Button(context);
			positiveButton.setText(AppResources.downloadLabel);
			positiveButton.setOnClickListener(new InstallClickListener(this));
			buttonPanel.addView(positiveButton);

			// add negative button
			negativeButton = new Button(context);
			negativeButton.setText(AppResources.cancelLabel);
			negativeButton.setOnClickListener(new CancelClickListener(this));
			buttonPanel.addView(negativeButton);

			RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			blp.addRule(RelativeLayout.CENTER_IN_PARENT);			
			buttonPanel.setLayoutParams(blp);			
			footer.addView(buttonPanel);

			// add text body
			bodyView  = new InfoView(context);			
			RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    clp.addRule(RelativeLayout.BELOW, header.getId());
		    clp.addRule(RelativeLayout.ABOVE, footer.getId());		    	  
		    bodyView.setLayoutParams(clp);
			
			rootLayout.addView(bodyView);
		}
		catch(Exception ex)
		{
			// If any step throws, the trace is printed, and every view after that step stays null.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Matches by app name only, so two AppInfo objects with the same name count as the same ad.
	 */
	final boolean containsAd(AppInfo ad)
	{
		return adsById.containsKey(ad.getAppName());
	}

	public void showAd(AppLauncherView owner, AppInfo ad)
	{
		this.ad = ad;
		this.owner = owner;
		// When the dialog is already showing, only the ad and owner fields change. The icon, title
		// and buttons keep what the first call set.
		if(!shown)
		{
			shown = true;
			iconView.setImageBitmap(ad.getIcon());
			titleView.setText(ad.getTitle());

			// A visible ad relabels the button to play. An installed one hides the button.
			// Otherwise the label stays as it is, and neither branch changes the button's
			// visibility back.
			if(ad.isVisible() == true)
			{								
				positiveButton.setText(AppResources.playLabel);				
			}			
			else if(ad.isInstalled())
			{
				positiveButton.setText(AppResources.downloadLabel);
				positiveButton.setVisibility(View.GONE);
			}
			
			super.show();
			// The body is filled after show(), from the ad's main class.
			bodyView.setInfo(ad.getMainClass());
		}
	}

	@Override
	public void cancel()
	{
		// Clearing the body and resetting shown lets the next showAd fill the views again. A
		// second cancel does nothing.
		if(shown)
		{
			bodyView.clearInfo();
			shown = false;
			super.cancel();
		}
	}
	
	@Override
	public void onFinished(AppInfo ad)
	{
		// Removing a name that is not present has no effect, because Hashtable.remove just returns
		// null.
		adsById.remove(ad.getAppName());
		DownloadTask.notifyCompleted((Activity)context,com.glu.swf.s1338256393256.R.drawable.icon, ad);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires the title feature to be requested before setContentView, so these two
		// calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);								
		setContentView(rootLayout);		
		// A transparent window background stretched to fill the screen lets the root layout draw
		// over the dimmed activity behind it.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);

		// get and modify window attributes
		WindowManager.LayoutParams params =	window.getAttributes();
		params.dimAmount = dimAmount;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		window.setAttributes(params);
	}

}
