/*
 * Describes one game package, a .jar or .apk file kept under AppResources.appsDir in a folder
 * named after the app, and reads its title, icon, screen name, orientation and runtime from the
 * file itself. create and fromDirectory build an instance and then call loadMetadata. For a jar,
 * loadMetadata parses the manifest; for an apk, it reads the package resources through reflection.
 * The apk path needs AppResources.init to have run, because it takes the package manager and host
 * resources from that shared context. As a LoadCallback, an instance gives ResourceLoader its
 * package path and gets the loaded bytes back on a worker thread, which it decodes into its icon.
 */
package com.sylelin.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.sylelin.util.CommonUtils;
import com.sylelin.resource.AppResources;
import com.sylelin.resource.LoadCallback;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppInfo implements LoadCallback {
    private String title;
    private String packagePath;
    private String mainClass;
    private String screenName;
    private String appName;
    private String directoryPath;
    private String extension;
    private String runtime;
    private String sourcePath;
    private int downloadSize;
    private int downloadedBytes;
    /**
     * Set true by fromDirectory, and by buildPackagePath only when the package file exists at the
     * apps-folder path.
     */
    private boolean visible;
    private boolean ready;
    private boolean hidden;
    private boolean installed;

    /**
     * Filled by loadMetadata from the package or by onBytesLoaded; stays null when neither finds a
     * decodable image.
     */
    private Bitmap icon;
    /**
     * Stays landscape unless a jar manifest carries a Screen-Orientation attribute.
     */
    private String orientation = "landscape";

    /**
     * Builds an entry for the package at fileLoc and parses it at once, so the call does file I/O
     * and, for an apk, reflection. Only the two known suffixes set the extension; any other suffix
     * leaves it null, and paths that append getExtension then end in the text null.
     */
    public static AppInfo create(String name, String fileLoc) {
        AppInfo info = new AppInfo();

        if (fileLoc.endsWith(AppResources.jarExtension)) {
            info.setExtension(AppResources.jarExtension);
        } else if (fileLoc.endsWith(AppResources.apkExtension)) {
            info.setExtension(AppResources.apkExtension);
        }
        // String concatenation turns a null name into the text null instead of storing null.
        info.setAppName("" + name);
        info.setReady(true);
        info.setSourcePath(fileLoc);
        info.loadMetadata(fileLoc);

        return info;
    }

    public static boolean isAppPresent(AppInfo appInfo) {
        // For name chess and extension .jar this builds /sdcard/mingvm/apps/chess/chess.jar with
        // the default appsDir.
        String fileLoc = AppResources.appsDir + appInfo.getAppName() + '/' + appInfo.getAppName() + appInfo.getExtension();
        return new File(fileLoc).exists();
    }

    /**
     * Reads the icon entry from the zip archive at fileLoc and decodes it; a missing entry, bytes
     * that are not an image, or any exception all give null.
     */
    public static Bitmap loadIcon(String fileLoc, String iconLoc) {
        Bitmap icon = null;
        try {
            // Zip entry names carry no leading slash, so /icons/a.png from a manifest is looked up
            // as icons/a.png.
            byte[] buffer = CommonUtils.readZipEntry(fileLoc, iconLoc.indexOf('/') == 0 ? iconLoc.substring(1) : iconLoc);
            icon = (buffer != null) ? BitmapFactory.decodeByteArray(buffer, 0, buffer.length) : null;
        } catch (Exception e) {
        }

        return icon;
    }

    /**
     * Makes an entry from an app folder, using the folder name as the app name; returns null when
     * the path cannot be listed or holds no .jar or .apk file.
     */
    public static AppInfo fromDirectory(String dirLoc) {
        AppInfo appInfo = null;

        String shortName = new File(dirLoc).getName();
        File[] fileArray = new File(dirLoc).listFiles();
        if (fileArray != null) {
            String apkLoc = "";
            String jarLoc = "";
            // When several files share a suffix the last one listed wins, and listFiles promises
            // no order.
            for (int i = 0; i < fileArray.length; i++) {
                if (fileArray[i].isFile()) {
                    String fileName = fileArray[i].getPath();
                    if (fileName.endsWith(AppResources.jarExtension)) {
                        jarLoc = fileName;
                    } else if (fileName.endsWith(AppResources.apkExtension)) {
                        apkLoc = fileName;
                    }
                }
            }

            // A jar takes precedence over an apk in the same directory.
            String fileLoc;
            if (!CommonUtils.isNullOrEmpty(jarLoc)) {
                // The jar path is built from the folder name rather than taken from jarLoc, so
                // folder chess gives appsDir/chess/chess.jar whatever the jar file is called.
                fileLoc = AppResources.appsDir + shortName + '/' + shortName + ".jar";
            } else if (!CommonUtils.isNullOrEmpty(apkLoc)) {
                fileLoc = apkLoc;
            } else {
                fileLoc = "";
            }

            if (!CommonUtils.isNullOrEmpty(fileLoc)) {
                appInfo = create(shortName, fileLoc);
            }

            if (appInfo != null) {
                // create already set ready; visible is the new flag here.
                appInfo.setVisible(true);
                appInfo.setReady(true);
            }
            return appInfo;
        }
        return null;
    }

    /**
     * The icon path of a catalog entry; the entry is marked playable when its game file is
     * already in the apps folder.
     */
    public static String buildPackagePath(AppInfo info) {
        // Presence is checked at the same appsDir/<name>/<name><ext> path that isAppPresent
        // builds.
        info.setVisible(isAppPresent(info));
        return info.getPackagePath();
    }

    public static AppInfo find(String appName, String loc) {
        return null;
    }

    public static String parseName(String appName) {
        return null;
    }

    private void setScreenName(String s) {
        screenName = s;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setDownloadSize(int v) {
        downloadSize = v;
    }

    public void setIcon(Bitmap v) {
        icon = v;
    }

    public void setMainClass(String v) {
        mainClass = v;
    }

    public void setReady(boolean v) {
        ready = v;
    }

    /**
     * Called by LoadTask or BatchLoadTask on the thread ResourceLoader starts. A null buffer from
     * a failed load throws inside the try and leaves the icon unchanged; bytes that do not decode
     * set it to null.
     */
    @Override
    public void onBytesLoaded(byte[] buffer) {
        try {
            setIcon(BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setDownloadedBytes(int v) {
        downloadedBytes = v;
    }

    public void setDirectoryPath(String s) {
        directoryPath = s;
    }

    public void setHidden(boolean v) {
        hidden = v;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setTitle(String t) {
        title = t;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getTitle() {
        return title;
    }

    public void setPackagePath(String v) {
        packagePath = v;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public void setSourcePath(String v) {
        sourcePath = v;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setRuntime(String v) {
        runtime = v;
    }

    public String getRuntime() {
        return runtime;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Chooses the parser by suffix; a file with neither suffix only gets its source path set.
     * Every failure is printed and swallowed, so fields set before the failure keep their new
     * values and the rest keep their old ones.
     */
    public void loadMetadata(String fileLoc) {
        String iconLoc;

        if (fileLoc.endsWith(AppResources.jarExtension)) {
            try {
                iconLoc = "";

                ZipFile zipFile = new ZipFile(fileLoc);
                ZipEntry zipEntry = zipFile.getEntry("META-INF/MANIFEST.MF");
                if (zipEntry != null && !zipEntry.isDirectory()) {
                    InputStream is = zipFile.getInputStream(zipEntry);
                    // getSize returns -1 when the entry size is unknown; the check below then
                    // skips parsing, as it does for an empty manifest.
                    int size = (int)zipEntry.getSize();
                    if (size > 0) {
                        byte buffer[] = new byte[size];
                        // readFully loops until the buffer is full, which a single read does not
                        // promise for a compressed entry.
                        new DataInputStream(is).readFully(buffer, 0, size);
                        Manifest manifest = new Manifest();
                        manifest.read(new ByteArrayInputStream(buffer, 0, size));
                        is.close();
                        Set set = manifest.getMainAttributes().entrySet();
                        Iterator iterator = set.iterator();
                        // Keys come in the map's iteration order, so when both MIDlet-1 and
                        // MIDlet-Icon name an icon, whichever comes later wins.
                        while (iterator.hasNext()) {
                            java.util.Map.Entry entryObj = (java.util.Map.Entry)iterator.next();
                            String key = entryObj.getKey().toString();
                            String value = entryObj.getValue().toString();

                            // The value is "title, icon, class" separated by commas. Fewer than
                            // three parts throws and ends parsing.
                            if (key.equals("MIDlet-1")) {
                                String[] array = CommonUtils.split(value, ',');
                                String title = array[0].trim();
                                iconLoc = array[1].trim();
                                String screenName = array[2].trim();
                                setTitle(title);
                                setScreenName(screenName);
                            } else if (key.startsWith("MIDlet-Name")) {
                                // The title comes from MIDlet-1.
                            } else if (key.startsWith("Screen-Orientation")) {
                                setOrientation(value.trim());
                            } else if (key.startsWith("Runtime")) {
                                // startsWith matches prefixes, so any longer key beginning with
                                // Runtime also sets the runtime.
                                setRuntime(value.trim());
                            } else if (key.startsWith("MIDlet-Icon")) {
                                iconLoc = value.trim();
                            }
                        }
                    }
                }
                // Reached only when parsing succeeds; a malformed MIDlet-1 jumps to the catch, so
                // no icon gets loaded.
                zipFile.close();

                if (!CommonUtils.isNullOrEmpty(iconLoc)) {
                    setIcon(loadIcon(fileLoc, iconLoc));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fileLoc.endsWith(AppResources.apkExtension)) {
            try {
                // PackageParser is a hidden platform class, so its constructor and
                // parsePackage(File, int) are looked up by name. Flags 0 are passed.
                Class packageParserClass = Class.forName("android.content.pm.PackageParser");

                // Start package parser.

                Class[] parserConstructorParams = new Class[0];
                Constructor parserConstructorObj = packageParserClass.getConstructor(parserConstructorParams);
                Object[] parserConstructorArgs = new Object[0];
                Object packageParser = parserConstructorObj.newInstance(parserConstructorArgs);

                // End package parser.

                // Start parse package.

                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();

                Class[] parsePackageParams = new Class[2];
                parsePackageParams[0] = File.class;
                parsePackageParams[1] = Integer.TYPE;
                Method parsePackageObj = packageParserClass.getDeclaredMethod("parsePackage", parsePackageParams);
                Object[] parsePackageParamArgs = new Object[2];
                parsePackageParamArgs[0] = new File(fileLoc);
                parsePackageParamArgs[1] = 0;
                Object packageObj = parsePackageObj.invoke(packageParser, parsePackageParamArgs);

                // End parse package.

                // Start applicationInfo.

                Field appInfoFld = packageObj.getClass().getDeclaredField("applicationInfo");
                ApplicationInfo info = (ApplicationInfo)appInfoFld.get(packageObj);

                // End applicationInfo.

                // Start resources.

                Class<?> assetsClazz = Class.forName("android.content.res.AssetManager");
                Constructor assetsConstructor = assetsClazz.getConstructor();
                // An AssetManager pointed at the apk through addAssetPath lets that package's
                // resource ids resolve without installing it.
                Object assetsObject = assetsConstructor.newInstance();
                Method pathMethod = assetsClazz.getDeclaredMethod("addAssetPath", String.class);
                pathMethod.invoke(assetsObject, fileLoc);

                Class<Resources> resClazz = Resources.class;
                Resources superResources = AppResources.getInstance().getContext().getResources();
                Constructor<Resources> resConstructor = resClazz.getConstructor(assetsObject.getClass(), superResources.getDisplayMetrics().getClass(), superResources.getConfiguration().getClass());
                // Display metrics and configuration come from the host context, so strings and
                // drawables resolve for the current screen and locale.
                Resources resourcesObject = resConstructor.newInstance(assetsObject, superResources.getDisplayMetrics(), superResources.getConfiguration());

                // End resources.

                // Start package archive info.

                PackageManager packageManager = AppResources.getInstance().getContext().getPackageManager();
                // getPackageArchiveInfo returns null for a file it cannot parse; the dereference
                // then throws and the catch ends loading.
                ApplicationInfo applicationInfo = packageManager.getPackageArchiveInfo(fileLoc, PackageManager.GET_ACTIVITIES).applicationInfo;

                // End package archive info.

                String pkgName;

                // These assign the title and icon fields directly. A label id wins; without one,
                // the application class name is used, then the package name.
                if (info.labelRes != 0)
                    title = resourcesObject.getText(info.labelRes).toString();
                else
                    title = (applicationInfo.name == null) ? applicationInfo.packageName : applicationInfo.name;
                pkgName = info.packageName;

                // Both sources are cast to BitmapDrawable; any other drawable type throws
                // ClassCastException, caught below, leaving the icon as it was.
                if (info.icon != 0)
                    icon = ((BitmapDrawable)resourcesObject.getDrawable(info.icon)).getBitmap();
                else
                    icon = ((BitmapDrawable) packageManager.getApplicationIcon(applicationInfo)).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after either branch and after any caught failure, so the source path is set even
        // when parsing failed.
        setSourcePath(fileLoc);
    }

    public boolean isVisible() {
        return visible;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String v) {
        extension = v;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setAppName(String v) {
        appName = v;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setOrientation(String v) {
        orientation = v;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public void onPathChanged(String newPath) {
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String getFilePath() {
        return getPackagePath();
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     * Rereads metadata from appsDir/<name>/<name><ext>, the same path isAppPresent checks,
     * replacing the parsed fields and the source path.
     */
    public void reload()
    {
        String fileLoc = AppResources.appsDir + getAppName() + '/' + getAppName() + getExtension();
        loadMetadata(fileLoc);
    }

    public String getScreenName() {
        return screenName;
    }
}
