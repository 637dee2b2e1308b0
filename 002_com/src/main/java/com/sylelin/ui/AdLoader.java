/*
 * Builds one banner ad view and adds it to the host activity's adlayout, choosing the view by
 * comparing adType with three constants. The host task supplies the activity whose fields receive
 * the new view, so other code can reach it there. An adType that matches none of the constants
 * adds nothing.
 */
package com.sylelin.ui;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.evteria.view.ZhidianManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdsView;
import com.sylelin.util.CommonUtils;
import com.wooboo.adlib_android.WoobooAdView;

// ***SDKBEGIN***
/** 加载广告条线程类 */
class AdLoader // SDKEND
// ***SDKBEGIN***
implements Runnable
// SDKEND
{
	// ***SDKBEGIN***
	final AdTypeTask host;

	private final String adType;

	private final String adId;

	AdLoader (AdTypeTask host, String adType, String adId)
	{
		this.host = host;
		this.adType = adType;
		this.adId = adId;
	}

	public void run ()
	{
		// adType must be non-null because equals is called on it. This AdsView branch uses adId as
		// given, with no fallback.
		if (adType.equals(com.google.a.l.s))
		{
			host.activity.admob_adView = new AdsView(host.activity, AdSize.BANNER, adId);// SDKCAPTION
			host.activity.admob_adView.loadAd(new AdRequest());
			LinearLayout.LayoutParams adLps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			host.activity.admob_adView.setLayoutParams(adLps);
			host.activity.adlayout.addView(host.activity.admob_adView);
		} else if (adType.equals(com.google.a.l.D))
		{
			// 指点广告条
			String zhidianId = (CommonUtils.isNullOrEmpty(adId)) ? com.google.a.m.e : adId;
			// ZhidianManager.init runs before the AdView is constructed. When
			// CommonUtils.isNullOrEmpty accepts adId, the id used is com.google.a.m.e instead.
			ZhidianManager.init(zhidianId);// SDKCAPTION
			host.activity.zhidian_ad_view = new com.evteria.view.AdView(host.activity);
			LinearLayout.LayoutParams adLps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.toPx(host.activity, 55));
			host.activity.zhidian_ad_view.setLayoutParams(adLps);
			host.activity.adlayout.addView(host.activity.zhidian_ad_view);
		} else if (adType.equals(com.google.a.l.t))
		{
			// This uses the same fallback as the branch above, here to com.google.a.m.d_2. The
			// chosen id is then printed to standard output.
			String wooId = (CommonUtils.isNullOrEmpty(adId)) ? com.google.a.m.d_2 : adId;
			System.out.println("WOOBOO_ID:" + wooId);
			host.activity.wooboo_ad_view = new WoobooAdView(host.activity, wooId,
					Color.BLACK, Color.WHITE, false, 50, null);
			LinearLayout.LayoutParams adLps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			host.activity.wooboo_ad_view.setLayoutParams(adLps);
			host.activity.adlayout.addView(host.activity.wooboo_ad_view);
		}
	}
	// SDKEND
}
