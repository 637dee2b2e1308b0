/*
 * Stand-in for an ad SDK's loader (obfuscated com.google.a.e): holds the dialog "a" that the game
 * screen shows while loading and for its options. c() and d() pause and resume the loader's ad,
 * which this stand-in doesn't have.
 */
package com.google.a;

import android.app.Activity;

public class e {
    public f a;

    public e(Activity activity) {
        a = new f(activity);
    }

    public void c() {
    }

    public void d() {
    }
}
