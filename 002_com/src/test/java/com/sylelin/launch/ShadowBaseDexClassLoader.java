package com.sylelin.launch;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric can't define classes from dex: a DexClassLoader's classes come from its jar paths
 * through a URLClassLoader over the app's own loader.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
    @RealObject
    BaseDexClassLoader realObject;
    private URLClassLoader jars;

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // The loader is built on the first lookup and then reused, so every class from these jars
        // comes from one loader and has one identity.
        if (jars == null) {
            Object pathList = ReflectionHelpers.getField(realObject, "pathList");
            List<String> paths = ReflectionHelpers.callInstanceMethod(pathList, "getDexPaths");
            URL[] urls = new URL[paths.size()];
            try {
                for (int i = 0; i < urls.length; i++)
                    urls[i] = new File(paths.get(i)).toURI().toURL();
            } catch (Exception e) {
                // A path that cannot become a URL is reported as the ClassNotFoundException that
                // findClass callers already handle.
                throw new ClassNotFoundException(name, e);
            }
            // Its parent is the application's loader, so app classes the jars refer to resolve to
            // the same Class objects the tests use.
            jars = new URLClassLoader(urls, RuntimeEnvironment.getApplication().getClassLoader());
        }
        return jars.loadClass(name);
    }
}
