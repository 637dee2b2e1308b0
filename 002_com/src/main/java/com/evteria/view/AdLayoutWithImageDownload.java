/*
 * Builds a banner ad row from a ResponseBean: an icon on the left, then a column holding a top row
 * (title and a colored points label) above a grey-styled subtitle. The constructor only creates
 * the child views; setResponseBean sizes, nests, styles and fills them in one pass. Widths come
 * from the static AdView.windowWidth, so AdView.initWindow must have run before setResponseBean is
 * called.
 */
package com.evteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteria.sundry.ResponseBean;
import com.evteria.util.EvteRiaUtil;

public class AdLayoutWithImageDownload extends AdLayout {
	private LinearLayout mainLayout;
	private LinearLayout textColumn;
	private LinearLayout topRow;

	private RelativeLayout.LayoutParams mainParams;
	private RelativeLayout.LayoutParams textParams;
	private RelativeLayout.LayoutParams imageParams;
	private ImageView imageView;
	private TextView titleView;
	private TextView integralView;
	private TextView subtitleView;
	private Bitmap picBitmap = null;
	private int contentWidth = 0;
	private int imageSize = 40;
	/**
	 * The first two entries wrap the points value, so an integral of "50" gives "安装送50分", six
	 * characters: a three-character prefix, the digits and a one-character suffix.
	 */
	private final String[] labels = { "安装送", "分", " " };

	public AdLayoutWithImageDownload(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		mainLayout = new LinearLayout(context);
		textColumn = new LinearLayout(context);
		topRow = new LinearLayout(context);
		imageView = new ImageView(context);
		titleView = new TextView(context);
		integralView = new TextView(context);
		subtitleView = new TextView(context);
	}

	@Override
	public void free() {

	}

	public void setBackColor(int color) {
		this.setBackgroundColor(color);
	}
 
	@Override
	public void setResponseBean(ResponseBean response) {
		responseBean = response;
		// The icon size is reset to 40 on every call, and the text column gets the rest of the
		// window: a 480-wide window leaves 440 for text.
		imageSize = 40;

		contentWidth = AdView.windowWidth - imageSize;
		mainParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 50);
		imageParams = new RelativeLayout.LayoutParams(40, 40);
		textParams = new RelativeLayout.LayoutParams(contentWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setGravity(Gravity.CENTER);

		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.setLayoutParams(textParams);

		topRow.setOrientation(LinearLayout.HORIZONTAL);
		// The top row reuses the same LayoutParams object as the text column, so both get the
		// width computed above.
		topRow.setLayoutParams(textParams);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setPadding(1, 4, 1, 0);
		imageView.setLayoutParams(imageParams);
 
		titleView.setLines(1);
		subtitleView.setTextColor(0x999999);
		subtitleView.setLines(1);

		// Add order sets position: the icon goes first in the horizontal row and the text column
		// after it, with the title and points label side by side in the top row and the subtitle
		// underneath.
		mainLayout.addView(imageView);
		textColumn.addView(topRow);
		textColumn.addView(subtitleView);
		topRow.addView(titleView);
		topRow.addView(integralView);
		mainLayout.addView(textColumn);

		// --------背景色
		GradientDrawable gradientBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.GRAY, 0xff333333 });
 
		mainLayout.setBackgroundDrawable(gradientBackground);

		addView(mainLayout);
		 
		// A fallback width of 30 is used in the width arithmetic below when the picture bytes give
		// no bitmap.
		int iconWidth = 30;
		//-----------积分 内容
		String integralMessage = labels[0] + responseBean.getIntegral()+ labels[1];
		String message = responseBean.getMessage();
		
		// With an empty integral the label shows nothing, but the measured width of the bare
		// prefix and suffix is still reserved.
		boolean isEmptyIntegral = responseBean.getIntegral().equals("");
		String integralText;
		if(!isEmptyIntegral){
			integralText= integralMessage;
		}else{
			integralText="";
		}
		
		picBitmap = EvteRiaUtil.getBitmapFromByte(responseBean.getPicdata());
		if (picBitmap != null) {
			imageView.setImageBitmap(picBitmap);
			// With a bitmap, its real pixel width replaces the fallback in the title width
			// calculation.
			iconWidth = picBitmap.getWidth();//图标宽度
		}
		
		int fontWidth=0;
		// Two width tiers: at 480 or wider the label is measured at size 22 with 20 pixels of
		// slack, from 320 up to 479 at size 19 with 10 of slack. Below 320 neither branch runs, so
		// fontWidth stays 0 and the title width is left unset. Example: window 480, icon 40,
		// measured label 100, so the title gets 480-40-100-20 = 320.
		if (AdView.windowWidth >= 480) {
			titleView.setPadding(4, -2, 2, -3);
			integralView.setPadding(4, -2, 2, -3);
			subtitleView.setPadding(4, -5, 2, -4);
			fontWidth= (int) EvteRiaUtil.getFontWidth(integralMessage, 22);
			titleView.setWidth(AdView.windowWidth-iconWidth-fontWidth-20);
		} else if (AdView.windowWidth >= 320) {
			titleView.setPadding(4, 0, 2, 0);
			integralView.setPadding(4, 0, 2, 0);
			subtitleView.setPadding(4, 1, 2, 1);
			fontWidth= (int) EvteRiaUtil.getFontWidth(integralMessage, 19);
			titleView.setWidth(AdView.windowWidth-iconWidth-fontWidth-10);
			
		}
		 
		//-----------------------------积分---------end
		
		titleView.setText(message);
		titleView.setTextColor(Color.YELLOW);

		SpannableString msp = new SpannableString(integralText);

		int length = integralMessage.length();
		// Spans are set only when there is a value; with an empty integral the text is empty and a
		// 0-to-3 range would be out of bounds.
		if (responseBean.getIntegral().length() > 0) {
			// Offsets assume a three-character prefix and a one-character suffix. For "安装送50分"
			// (length 6): white over 0 to 3, bold red over 3 to 5 (the "50"), then white over 5 to
			// 6.
			msp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.RED), 3, length - 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			msp.setSpan(new StyleSpan(Typeface.BOLD), 3, length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 粗体
			msp.setSpan(new ForegroundColorSpan(Color.WHITE), length - 1, length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		integralView.setText(msp);
		// Label width is the measured text plus 5, so on windows narrower than 320 it is only 5
		// pixels wide.
		integralView.setWidth(fontWidth+5);//积分宽度控制

		// The whole second message is colored white, spanning its full length.
		SpannableString msp2 = new SpannableString(responseBean.getMessage2());
		msp2.setSpan(new ForegroundColorSpan(Color.WHITE), 0,responseBean.getMessage2().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		subtitleView.setText(msp2);

	}
}
