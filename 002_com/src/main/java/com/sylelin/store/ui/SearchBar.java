/*
 * A search bar with a full-width text field hinted "Search" and a 40dp image button at its right
 * end, centred vertically. The bar has 20dp of padding on each side. setSearchTypeface changes
 * only the field's font.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sylelin.util.CommonUtils;
import com.sylelin.resource.AppResources;

public class SearchBar extends RelativeLayout
{
	EditText searchField;
	ImageButton searchButton;

	public SearchBar(Context context)
	{
		super(context);
		init();
	}

	public void init()
	{
		searchField = new EditText(getContext());
		searchButton = new ImageButton(getContext());
		searchButton.setImageBitmap(AppResources.getInstance().getSearchButtonBitmap());

		RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchField.setHint("Search");
		searchField.setId(0xFF66);
		pLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Aligning to both the left and right parent edges stretches the field across the bar, so
		// the button, also aligned to the right edge, sits over the field's right end.
		pLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchField.setLayoutParams(pLayoutParams);
		
		addView(searchField);

		RelativeLayout.LayoutParams pLayoutParams2 = new RelativeLayout.LayoutParams(CommonUtils.toPx((Activity)getContext(), 40), CommonUtils.toPx((Activity)getContext(), 40));
		pLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		pLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchButton.setLayoutParams(pLayoutParams2);

		addView(searchButton);
		
		int padding = CommonUtils.toPx((Activity)getContext(), 20);
		setPadding(padding, 0, padding, 0);
	}
	
	public void setSearchTypeface(Typeface typeface)
	{
		searchField.setTypeface(typeface);	
	}

}
