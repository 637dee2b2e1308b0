/*
 * Stand-in for the AdMob SDK's R. These ids are the app's own strings under ad-looking names;
 * the numbers are those that the app's res/values/public.xml pins.
 */
package com.google.ads;

public final class R {
    public static final class id {
        public static final int admob_adView_320_50_test_1 = 0x7f03001d;
        public static final int admob_adView_320_50_test_2 = 0x7f03001e;
        public static final int admob_adView_320_50_test_3 = 0x7f03001f;
        public static final int admob_adView_320_50_test_4 = 0x7f030020;
        public static final int admob_layout_320_50_test = 0x7f030021;
    }
}
