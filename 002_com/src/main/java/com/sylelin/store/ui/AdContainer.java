/*
 * Builds a relative layout with an image button pinned top-right and, to its left, a vertically
 * scrolling column of rows. The add methods append rows to that column, either a new TabBarLayout
 * holding one or two BlockViews or a row the caller built. The close listener is attached to the
 * image. The context must be an Activity, because each dp-to-pixel conversion casts it.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sylelin.util.CommonUtils;
import com.sylelin.resource.AppResources;

public class AdContainer extends RelativeLayout
{
	private ScrollView scrollView;
	private ImageView closeButton;
	private LinearLayout itemContainer;
	
	public AdContainer(Context context)
	{
		super(context);
		init();
	}

	public void init()
	{
		// create scroll view
		scrollView = new ScrollView(getContext());
		scrollView.setVerticalScrollBarEnabled(false);

		// create close button
		closeButton = new ImageView(getContext());
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(LinearLayout.VERTICAL);				
		RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The scroll view is placed with a LEFT_OF rule against this id, so the image needs an id
		// before that rule is built.
		closeButton.setId(0xFF66);
		closeButton.setBackgroundResource(0);		
		closeButton.setImageBitmap(AppResources.getInstance().getMoreBitmap());
		pLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(pLayoutParams);
		addView(closeButton);
		
		// add container
		RelativeLayout.LayoutParams pLayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pLayoutParams2.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		// Pushes the image 20dp down from the top and 8dp in from the right edge, with dp
		// converted to pixels for the Activity's screen.
		closeButton.setPadding(0, CommonUtils.toPx((Activity)getContext(), 20), CommonUtils.toPx((Activity)getContext(), 8),0);

		scrollView.setLayoutParams(pLayoutParams2);
		scrollView.addView(itemContainer);		
		addView(scrollView);
		
		// add padding
		int padding = CommonUtils.toPx((Activity)getContext(), 8);
		scrollView.setPadding(padding, padding, 0, 0);
	}
	
	/**
	 * Does nothing, so page changes leave the container as it is.
	 */
	public void onPageChanged(int page, int pages, BlockView adView)
	{
	
	}

	public void setCloseListener(View.OnClickListener listener)
	{
		closeButton.setOnClickListener(listener);
	}

	/**
	 * Each call makes a new row that wraps its content, so a lone item does not stretch to the
	 * column's width.
	 */
	public void addItem(BlockView adView)
	{
		TabBarLayout layout = new TabBarLayout(getContext());
		layout.addTab(adView);		
		itemContainer.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void addItemPair(BlockView first, BlockView second)
	{
		TabBarLayout layout = new TabBarLayout(getContext());
		layout.addTab(first);
		layout.addTab(second);		
		itemContainer.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	
	}

	/**
	 * Adds the caller's row as is, without wrapping it in a new TabBarLayout.
	 */
	public void addRow(TabBarLayout layout)
	{
		itemContainer.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

}
