package com.lormevo;

    public final class R$drawable {
        /**
         * Values must match the packaged resource table, or lookups return wrong images.
         */
        public static final int appicon=0x7f020000;
        public static final int button_style=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int recommend_bar=0x7f020003;
    }
