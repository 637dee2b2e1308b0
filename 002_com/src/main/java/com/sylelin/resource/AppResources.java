/*
 * Keeps app-wide UI resources in one shared instance: localized labels, paths and layout constants
 * as static fields, plus a typeface and bitmaps decoded from the app's assets. init must run once
 * with the starting activity. Until then getInstance returns null, and AppInfo and the bitmap
 * getters have nothing to read. init calls loadStrings first to fill the static labels. It also
 * reads a config asset for homePath and libPath, and finishes the activity when either is missing.
 */
package com.sylelin.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.sylelin.util.CommonUtils;

import java.io.IOException;

public class AppResources {

    /**
     * Filled from string resources by loadStrings; null until it runs.
     */
    public static String adTestId1;
    public static String adTestId2;
    public static String adTestId3;
    public static String adTestId4;
    public static String myGamesLabel;
    public static String noRecentLabel;
    public static String emptyInfoText;
    public static String quickMarkLabel;
    public static String infoLabel;
    public static String exitLabel;
    public static String exitConfirmText;
    public static String sdcardBusyText;
    public static String yesLabel;
    public static String noLabel;
    public static String goLabel;
    public static String backLabel;
    public static String downloadLabel;
    public static String cancelLabel;
    public static String loadingLabel;
    public static String recentLabel;
    public static String playLabel;
    public static String updateLabel;
    public static String downloadSuccessText;
    public static String updateGamesText;
    public static String startDownloadingText;
    public static String stopDownloadingText;
    public static String stopDownloadedText;

    public static String recommendGamesLabel;

    /**
     * Each app is stored at appsDir/<name>/<name><ext>; ResourceLoader keeps downloaded files
     * under cacheDir, named through CommonUtils.toSafeName.
     */
    public static String appsDir = "/sdcard/mingvm/apps/";
    public static String cacheDir = "/sdcard/mingvm/cache/";
    public static String separator = "\u2299";
    public static String jarExtension = ".jar";
    public static String apkExtension = ".apk";
    /**
     * Colors are ARGB ints: alpha FF is opaque, and colorShadow's EE alpha makes it slightly
     * see-through.
     */
    public static int colorDark = 0xFF1BA1E2;
    public static int colorShadow = 0xEE1BA1E2;
    public static int blockWidth = 115;
    public static int blockHeight = 115;
    public static int bigBlockWidth = 244;
    public static int bigBlockHeight = 115;
    public static int borderWidth = 7;
    public static int colorWhite = 0xFFFFFFFF;
    public static int colorPrimary = 0xFF1BA1E2;
    public static int colorSecondary = 0xFF1BA1E2;
    public static int colorGray = 0xFF808080;

    /**
     * Set by init from the config asset; an empty value there makes init finish the activity.
     */
    public static String homePath = "";
    public static String libPath = "";
    public static String defaultText = "";
    private Bitmap backBitmap;
    private Bitmap timeBitmap;
    private Bitmap moreBitmap;
    private Bitmap letterBitmap;
    private Bitmap downloadBitmap;
    private Bitmap searchBitmap;
    private Bitmap deleteBitmap;
    private Bitmap playBitmap;
    private Bitmap searchButtonBitmap;
    private Bitmap closeBitmap;
    private Bitmap defaultBitmap;
    private Bitmap icon2Bitmap;
    private Bitmap iconBitmap;

    private Typeface typeface;

    /**
     * Null until init; getInstance returns it without creating one.
     */
    private static AppResources instance;

    /**
     * Set only by init, so an object made with the public constructor alone returns null from
     * getContext.
     */
    private Context context;
    Activity activity;

    /**
     * Stores only the activity that scale() measures; context, typeface and bitmaps stay unset
     * unless init fills them.
     */
    public AppResources(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies each label from the activity's resources into the static fields. getString throws
     * Resources.NotFoundException for an id with no string, and nothing here catches it, so init
     * would stop before the instance is created.
     */
    public static void loadStrings(Activity context)
    {
        adTestId1 = context.getString(com.google.ads.R.id.admob_adView_320_50_test_1);
        adTestId2 = context.getString(com.google.ads.R.id.admob_adView_320_50_test_2);
        adTestId3 = context.getString(com.google.ads.R.id.admob_adView_320_50_test_3);
        adTestId4 = context.getString(com.google.ads.R.id.admob_adView_320_50_test_4);
        myGamesLabel = context.getString(com.glu.swf.s1338256393256.R.string.strMyGames);
        noRecentLabel = context.getString(com.glu.swf.s1338256393256.R.string.strNoRecent);
        emptyInfoText = context.getString(com.glu.swf.s1338256393256.R.string.strEmptyInfo);
        quickMarkLabel = context.getString(com.glu.swf.s1338256393256.R.string.strQuickMark);
        infoLabel = context.getString(com.glu.swf.s1338256393256.R.string.strInfo);
        exitLabel = context.getString(com.glu.swf.s1338256393256.R.string.strExit);
        exitConfirmText = context.getString(com.glu.swf.s1338256393256.R.string.strIsExit);
        sdcardBusyText = context.getString(com.glu.swf.s1338256393256.R.string.strSdcardBusy);
        yesLabel = context.getString(com.glu.swf.s1338256393256.R.string.strYes);
        noLabel = context.getString(com.glu.swf.s1338256393256.R.string.strNo);
        goLabel = context.getString(com.glu.swf.s1338256393256.R.string.strGo);
        backLabel = context.getString(com.glu.swf.s1338256393256.R.string.strBack);
        downloadLabel = context.getString(com.glu.swf.s1338256393256.R.string.strDownload);
        cancelLabel = context.getString(com.glu.swf.s1338256393256.R.string.strCancel);
        loadingLabel = context.getString(com.glu.swf.s1338256393256.R.string.strLoading);
        recentLabel = context.getString(com.glu.swf.s1338256393256.R.string.strRecent);
        playLabel = context.getString(com.glu.swf.s1338256393256.R.string.strPlay);
        updateLabel = context.getString(com.glu.swf.s1338256393256.R.string.strUpdate);
        downloadSuccessText = context.getString(com.glu.swf.s1338256393256.R.string.strDownloadSuccess);
        updateGamesText = context.getString(com.glu.swf.s1338256393256.R.string.strUpdateGames);
        startDownloadingText = context.getString(com.glu.swf.s1338256393256.R.string.strStartDownloading);
        stopDownloadingText = context.getString(com.glu.swf.s1338256393256.R.string.strStopDownloading);
        stopDownloadedText = context.getString(com.glu.swf.s1338256393256.R.string.strStopDownloaded);

        recommendGamesLabel = context.getString(com.glu.swf.s1338256393256.R.string.strRecommendGames);
    }

    /**
     * Returns null until init has run; callers such as AppInfo.loadMetadata rely on init coming
     * first.
     */
    public static AppResources getInstance()
    {
        return instance;
    }

    /**
     * Multiplies by getDensity divided by 1.5 and truncates toward zero. A density of 3.0 turns
     * 115 into 230, 1.0 turns 115 into 76, and 1.5 leaves it unchanged.
     */
    public int scale(int px)
    {
        float scale = CommonUtils.getDensity(activity) / 1.5f;
        return (int)(px * scale);
    }

    /**
     * Sets up the shared instance from the starting activity. The instance is assigned before any
     * asset is read, so getInstance works even if a later step fails. Each bitmap loads in its own
     * try, so a missing asset leaves only that bitmap null; only IOException is caught.
     */
    public static void init( Activity context )
    {
        loadStrings(context);
        instance = new AppResources(context);
        instance.context = context;

        AssetManager amgr = context.getAssets();
        instance.typeface = Typeface.createFromAsset(amgr, "SegoeWP-Semibold.ttf");

        // Same factor as scale(); when it equals 1.0 the first four icons keep their decoded size.
        float scale = CommonUtils.getDensity(context) / 1.5f;

        try {
            // The asset is handed to CommonUtils.getValueFromXml as XML; an IOException opening or
            // reading it also finishes the activity.
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("ming.so"));
            homePath = CommonUtils.getValueFromXml(bytes, "home");
            libPath = CommonUtils.getValueFromXml(bytes, "lib");
            // finish() returns at once, so the rest of init still runs and the bitmaps still load.
            if (CommonUtils.isNullOrEmpty(homePath) || CommonUtils.isNullOrEmpty(libPath)) {
                context.finish();
            }
        }
        catch (IOException e) {
            context.finish();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("back.png"));
            instance.backBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Only back, time, letter and more are resized for density, with filtering on; the
            // later bitmaps keep their asset size.
            if (scale != 1.0f)
                instance.backBitmap = Bitmap.createScaledBitmap(instance.backBitmap, (int)(instance.backBitmap.getWidth() * scale), (int)(instance.backBitmap.getHeight() * scale), true);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("time.png"));
            instance.timeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (scale != 1.0f)
                instance.timeBitmap = Bitmap.createScaledBitmap(instance.timeBitmap, (int)(instance.timeBitmap.getWidth() * scale), (int)(instance.timeBitmap.getHeight() * scale), true);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("letter.png"));
            instance.letterBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (scale != 1.0f)
                instance.letterBitmap = Bitmap.createScaledBitmap(instance.letterBitmap, (int)(instance.letterBitmap.getWidth() * scale), (int)(instance.letterBitmap.getHeight() * scale), true);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("more.png"));
            instance.moreBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (scale != 1.0f)
                instance.moreBitmap = Bitmap.createScaledBitmap(instance.moreBitmap, (int)(instance.moreBitmap.getWidth() * scale), (int)(instance.moreBitmap.getHeight() * scale), true);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("download.png"));
            instance.downloadBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("search.png"));
            instance.searchBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("delete.png"));
            instance.deleteBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("search_btn.png"));
            instance.searchButtonBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("play.png"));
            instance.playBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("close.png"));
            instance.closeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("default.png"));
            instance.defaultBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("icon2.png"));
            instance.icon2Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = CommonUtils.readAll(context.getAssets().open("icon.png"));
            instance.iconBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white, the same value as colorWhite.
     */
    public int getWhiteColor()
    {
        return -1;
    }

    // Start getter methods.

    public Bitmap getIconBitmap()
    {
        // This and the other bitmap getters return null before init, or when that asset failed to
        // load.
        return iconBitmap;
    }

    public Bitmap getIcon2Bitmap()
    {
        return icon2Bitmap;
    }

    public Bitmap getDefaultBitmap()
    {
        return defaultBitmap;
    }

    public Bitmap getBackBitmap()
    {
        return backBitmap;
    }

    public Bitmap getMoreBitmap()
    {
        return moreBitmap;
    }

    public Bitmap getTimeBitmap()
    {
        return timeBitmap;
    }

    public Bitmap getLetterBitmap()
    {
        return letterBitmap;
    }

    public Bitmap getDownloadBitmap()
    {
        return downloadBitmap;
    }

    public Bitmap getSearchBitmap()
    {
        return searchBitmap;
    }

    public Bitmap getDeleteBitmap()
    {
        return deleteBitmap;
    }

    public Bitmap getPlayBitmap()
    {
        return playBitmap;
    }

    public Bitmap getSearchButtonBitmap()
    {
        return searchButtonBitmap;
    }

    public Bitmap getCloseBitmap()
    {
        return closeBitmap;
    }

    // End getter methods.


    public Context getContext()
    {
        // The activity passed to init, typed as Context; AppInfo uses it to reach resources and
        // the package manager.
        return context;
    }
}
