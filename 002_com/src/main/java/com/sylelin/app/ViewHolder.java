/*
 * Plain holder for a relative-layout container and its linear content layout.
 */
package com.sylelin.app;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewHolder {
    public RelativeLayout container;
    public LinearLayout contentLayout;
}
