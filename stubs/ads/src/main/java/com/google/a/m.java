/*
 * Stand-in for an ad SDK's starter (obfuscated com.google.a.m): a(activity) starts the SDK, which
 * this stand-in doesn't have; e and d_2 are hidden built-in ad ids, each holding its own name.
 */
package com.google.a;

import android.app.Activity;

public class m {
    public static String e = "e";
    public static String d_2 = "d_2";

    public void a(Activity activity) {
    }
}
