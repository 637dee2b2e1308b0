/*
 * An image button for a list row that darkens its background while pressed and restores it on
 * release. When clicked, it reports a "close" action to its listener, passing the AppInfo held in
 * its view tag and the anchor view. The tag, listener and anchor should all be set before a click,
 * or the report carries nulls; with no listener the click does nothing.
 */
package com.sylelin.store.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

class ActionButton extends ImageButton implements View.OnClickListener
{
	final AppLauncherView owner;
	View anchor;
	ActionListener listener;
	
	public ActionButton(AppLauncherView owner, Context context)
	{
		super(context);
		this.owner = owner;
		setBackgroundColor(AppResources.colorDark);
		setOnClickListener(this);
	}

	public void setAnchor(View anchor)
	{
		this.anchor = anchor;
	}

	public void setListener(ActionListener listener)
	{
		this.listener = listener;
	}
	
	public void onClick(View v)
	{
		if(listener != null)
		{											
			listener.onItemAction("close",(AppInfo)getTag(),anchor);
		}
	}

	/**
	 * Only the background changes here: shadow on down or move, and dark on release, cancel,
	 * outside touch or secondary pointer up. The event is still passed to the superclass so that
	 * clicks fire.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK)		
		{		
			case MotionEvent.ACTION_DOWN:
			{
				setBackgroundColor(AppResources.colorShadow);
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				setBackgroundColor(AppResources.colorShadow);
				break;
			}

			case MotionEvent.ACTION_OUTSIDE:
			{
				setBackgroundColor(AppResources.colorDark);
				break;
			}

			case MotionEvent.ACTION_POINTER_UP:
			{
				setBackgroundColor(AppResources.colorDark);
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
				setBackgroundColor(AppResources.colorDark);
				break;
			}
		}		
		
		return super.onTouchEvent(event);
	}

}
