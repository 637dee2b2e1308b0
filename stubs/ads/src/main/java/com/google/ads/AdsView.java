/*
 * Stand-in for the AdMob SDK's banner, an ad service that can't be had: a plain view that shows
 * which SDK and ad unit it stands for, and that it was asked for an ad.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdsView extends TextView {
    private final String adUnitId;

    public AdsView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
        setText("AdMob banner " + adUnitId);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3B5998);
        setMinHeight(size.height);
    }

    /**
     * This only relabels the view, whereas the AdMob banner would fetch an ad here.
     */
    public void loadAd(AdRequest request) {
        setText("AdMob banner " + adUnitId + " (ad requested)");
    }
}
