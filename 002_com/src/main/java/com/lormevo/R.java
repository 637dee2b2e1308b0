package com.lormevo;

public final class R {
    /**
     * Declares no constants, so no attribute IDs can be referenced here.
     */
    public static final class attr {
    }

    public static final class drawable {
        /**
         * Values must match the packaged resource table, or lookups return wrong images.
         */
        public static final int appicon=0x7f020000;
        public static final int button_style=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int recommend_bar=0x7f020003;
    }

    public static final class string {
        /**
         * Field order does not follow ID order; each value must match the packaged resource table.
         * These static final ints are inlined into referencing classes, so changing one without
         * recompiling callers leaves stale IDs.
         */
        public static final int app_name=0x7f030000;
        public static final int strMyGames=0x7f030005;
        public static final int strMoreGame=0x7f030001;
        /**
         * Every ID here must stay distinct; a duplicate would make two names load the same text.
         */
        public static final int strRecommendGames=0x7f03001c;
        public static final int strPlayNow=0x7f030002;
        public static final int strUpdateGames=0x7f030018;
        public static final int strInfo=0x7f030009;
        public static final int strQuickMark=0x7f030008;
        public static final int strEmptyInfo=0x7f030007;

        public static final int strLoading=0x7f030013;
        public static final int strPlay=0x7f030015;
        public static final int strRecent=0x7f030014;
        public static final int strNoRecent=0x7f030006;
        public static final int strDownload=0x7f030011;
        public static final int strDownloadSuccess=0x7f030017;
        public static final int strStopDownloading=0x7f03001a;
        public static final int strStopDownloaded=0x7f03001b;
        public static final int strStartDownloading=0x7f030019;
        public static final int strUpdate=0x7f030016;
        public static final int strGo=0x7f03000f;
        public static final int strOption=0x7f030003;
        public static final int strExit=0x7f03000a;

        public static final int strExitGame=0x7f030004;
        public static final int strYes=0x7f03000d;
        public static final int strNo=0x7f03000e;
        public static final int strBack=0x7f030010;
        public static final int strCancel=0x7f030012;

        public static final int strSdcardBusy=0x7f03000c;
        public static final int strIsExit=0x7f03000b;
    }
}
