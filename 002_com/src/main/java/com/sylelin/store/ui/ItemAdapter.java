/*
 * Builds a fresh row view for each AppInfo in a Vector shared with the owner. Each row holds an
 * icon in a coloured frame, optional status badges and a title. For hidden entries it adds a row
 * of ActionButtons made from the owner's bitmaps and bitmapListeners, plus a close button.
 * convertView is ignored, so every call creates a new view tree, and each call also reports the
 * row's position to the owner's onScroll.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

import com.sylelin.util.CommonUtils;
import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

class ItemAdapter extends BaseAdapter
{
	final AppLauncherView owner;
	Activity activity;
	Vector ads;

	ItemAdapter(AppLauncherView owner, Activity activity, Vector ads)
	{
		this.owner = owner;
		this.activity = activity;
		this.ads = ads;
	}
	
	public final int getCount()
	{
		return ads.size();
	}

	public final Object getItem(int position)
	{
		// The modulo wraps a position past the end; for example, with 5 ads, position 7 gives
		// element 2. With an empty vector it would divide by zero, but getCount then returns 0.
		return ads.get(position % ads.size());
	}

	public final long getItemId(int position)
	{
		// The id is the raw position, so it does not stay with an item when the vector changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppInfo ad = (AppInfo) ads.elementAt(position % ads.size());
		RelativeLayout layout = new RelativeLayout(activity);		
		int padding = CommonUtils.toPx(activity, 4);
		layout.setPadding(padding,padding,padding,padding);

		// icon
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.toPx(activity, 52), CommonUtils.toPx(activity, 52));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout frame = new RelativeLayout(activity);
		frame.setBackgroundColor(AppResources.colorDark);
		// The frame needs an id because the title and button panel are placed RIGHT_OF it.
		frame.setId(104);
		frame.setLayoutParams(params);			
			
		ImageView imageView = new ImageView(activity);
		imageView.setId(102);
		imageView.setImageBitmap(ad.getIcon());
		// A null icon falls back to the default bitmap, and below, the frame turns gray instead of
		// dark.
		if(ad.getIcon() == null)
		{
			imageView.setImageBitmap(AppResources.getInstance().getDefaultBitmap());		
		}

		RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(CommonUtils.toPx(activity, 48), CommonUtils.toPx(activity, 48));
		ilp.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(ilp);
		frame.addView(imageView);
		if(ad.getIcon() == null)
		{
			frame.setBackgroundColor(AppResources.colorGray);		
		}
			
		if(ad.isInstalled())
		{
			RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);    	
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);    	
			TextView statusView = new TextView(activity);			
			statusView.setTextColor(AppResources.colorWhite);
			statusView.setBackgroundColor(AppResources.colorPrimary);
			statusView.setLayoutParams(statusParams);
			frame.addView(statusView);
				
			// Shows a percentage with integer math, e.g. 30 bytes downloaded of 120 give 25%; a zero
			// or negative download size shows the loading label instead of dividing.
			if(ad.getDownloadSize() > 0)
			{
				statusView.setText(ad.getDownloadedBytes() * 100 / ad.getDownloadSize() + "%"); 
			}
			else
			{
				statusView.setText(AppResources.loadingLabel);
			}
		}

		if(owner.enabled && ad.isVisible())
		{
			RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);    	
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);    	
			TextView statusView = new TextView(activity);			
			statusView.setTextColor(AppResources.colorWhite);
			statusView.setBackgroundColor(AppResources.colorSecondary);
			statusView.setLayoutParams(statusParams);
			frame.addView(statusView);
			statusView.setText(AppResources.separator);
		}

		layout.addView(frame);

		// layout text
		TextView text = new TextView(activity);
  		text.setTypeface(AppResources.getInstance().getTypeface());
		text.setTextColor(AppResources.getInstance().getWhiteColor());
		text.setSingleLine();
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.RIGHT_OF, frame.getId());
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int padding2 = CommonUtils.toPx(activity, 2);
		text.setTextAppearance(activity, android.R.style.TextAppearance_Large);
		text.setPadding(padding2, padding2, padding2,padding2);
		text.setLayoutParams(textParams);
		layout.addView(text);
		text.setText(ad.getTitle());

		// layout buttons frame
		if(ad.isHidden() && owner.bitmapListeners.size() > 0)
		{
			RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bp.addRule(RelativeLayout.RIGHT_OF, frame.getId());
			bp.addRule(RelativeLayout.CENTER_VERTICAL);
			LinearLayout panel = new LinearLayout(activity);
			// 0 is LinearLayout.HORIZONTAL, so the buttons sit side by side.
			panel.setOrientation(0);
			int size = owner.bitmapListeners.size();

			for(int index = 0; index < size; index++)
			{
				ActionButton button = new ActionButton(owner, activity);
				button.setImageBitmap((Bitmap)owner.bitmaps.elementAt(index));
				button.setListener((ActionListener)owner.bitmapListeners.elementAt(index));
				// The tag and anchor let each button's listener receive this row's AppInfo and the
				// panel as the anchor view.
				button.setAnchor(panel);
				button.setTag(ad);
				panel.addView(button);
			}

			// attach close button
			ActionButton close = new ActionButton(owner, activity);
			close.setImageBitmap(AppResources.getInstance().getCloseBitmap());
			close.setListener(owner.itemListener);
			close.setAnchor(panel);
			close.setTag(ad);
			panel.addView(close);
			panel.setLayoutParams(bp);
			layout.addView(panel);
		}
			
		// Runs on every row build, including when a row scrolls back into view.
		owner.onScroll(position, getCount());
		return layout;
	}

}
