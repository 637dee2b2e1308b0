/*
 * Feeds a GridView with one cell per AppInfo in a shared Vector, each cell showing an icon with
 * its title below. The Vector is the same object that MainActivity passes in and AppListUpdater
 * refills, so the adapter shows whatever that list currently holds.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.util.CommonUtils;
import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

import java.util.Vector;

// ***SDKBEGIN***
/** 应用列表适配器类 */
class AppListAdapter extends BaseAdapter // SDKEND
{
	// ***SDKBEGIN***
	Vector apps;

	Activity context;

	AppListAdapter (Activity context, Vector arr)
	{
		super();
		this.context = context;
		this.apps = arr;
	}

	public final int getCount ()
	{
		return apps.size();
	}

	public final Object getItem (int position)
	{
		// The position wraps with modulo, e.g. position 5 with 3 apps gives index 2. getCount
		// reports 0 for an empty list, so the grid then asks for no positions.
		int index = position % apps.size();
		return apps.get(index);
	}

	public final long getItemId (int position)
	{
		return position;
	}

	public View getView (int position, View convertView, ViewGroup parent)
	{
		AppInfo info = (AppInfo) apps.elementAt(position % apps.size());
		// A fresh cell is built on every call, and convertView is not reused.
		RelativeLayout mRootLayout = new RelativeLayout(context);
		// The icon gets id 102 so that the label can anchor beneath it with the BELOW rule.
		int img_id = 102;
		ImageView view = new ImageView(context);
		view.setId(img_id);
		view.setImageBitmap(info.getIcon());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonUtils.toPx(context, 48), CommonUtils.toPx(context, 48));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		view.setLayoutParams(lp);
		mRootLayout.addView(view);

		// Label
		RelativeLayout.LayoutParams mParentLayout = new RelativeLayout.LayoutParams(
				CommonUtils.toPx(context, 48), RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParentLayout.addRule(RelativeLayout.BELOW, view.getId());
		TextView label = new TextView(context);
		label.setTypeface(AppResources.getInstance().getTypeface());
		label.setTextColor(AppResources.getInstance().getWhiteColor());
		// A single line in a box as wide as the icon keeps long titles from growing the cell.
		label.setSingleLine();
		label.setText(info.getTitle());
		label.setLayoutParams(mParentLayout);
		mRootLayout.addView(label);
		mRootLayout.setGravity(Gravity.CENTER);

		// AppTouchListener returns false, so it never consumes the touch.
		mRootLayout.setOnTouchListener(new AppTouchListener(this));
		return mRootLayout;
	}
	// SDKEND
}
