/*
 * Stand-in for the Wooboo SDK's banner, an ad service that can't be had: a plain view in the
 * colours it is given that shows which SDK and id it stands for.
 */
package com.wooboo.adlib_android;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class WoobooAdView extends TextView {

    public WoobooAdView(Context context, String id, int backgroundColor, int textColor, boolean testing,
            int refreshSeconds, String keywords) {
        super(context);
        setText("Wooboo banner " + id);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        setMinHeight(50);
    }
}
