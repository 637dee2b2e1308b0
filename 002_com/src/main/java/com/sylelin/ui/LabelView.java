/*
 * Black RelativeLayout holding one white, large-text TextView at the left edge, centred
 * vertically. setText updates that TextView and also keeps the string, so getText can return it.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.util.CommonUtils;

// ***SDKBEGIN***
/** 标签控件 */
class LabelView extends RelativeLayout // SDKEND
{
	// ***SDKBEGIN***
	private String text;

	private TextView label;

	public LabelView (Context context)
	{
		super(context);

		initLayout();
	}

	public void initLayout ()
	{
		// The context is cast to Activity here and below, so a LabelView must be created with an
		// Activity context. The value 6 passed through toPx sets the left padding.
		int dp = CommonUtils.toPx((Activity) getContext(), 6);

		setBackgroundColor(Color.BLACK);
		label = new TextView(getContext());
		label.setId(65382);
		label.setBackgroundColor(Color.BLACK);
		label.setTextColor(Color.WHITE);
		label.setTextAppearance((Activity) getContext(), android.R.style.TextAppearance_Large);
		label.setPadding(dp, 0, 0, 0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(lp);
		addView(label);
	}

	public void setText (String text)
	{
		// getText returns this stored field, not the TextView's current text.
		this.text = text;
		label.setText(text); // SDKCAPTION
	}

	public String getText ()
	{
		return text;
	}
	// SDKEND
}
