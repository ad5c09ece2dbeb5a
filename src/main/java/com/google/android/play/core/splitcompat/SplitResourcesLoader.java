/*
 * Adds split APK files to a context's assets. Its static method, synchronized on the class, calls
 * addAssetPath through OooO0Oo once for each file path, in iteration order. The instance only
 * holds the object passed to its constructor.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

final class SplitResourcesLoader
{

    SplitResourcesLoader(c store)
    {
        OooO00o = store;
    }

    // Adds each split file to the app's AssetManager through reflection.
    static final synchronized void OooO00o(Context context, Set<File> set)
    {
        AssetManager assets = context.getAssets();
        Iterator<File> iterator = set.iterator();
        while(iterator.hasNext())
        {
            // The path string is the single argument, and the Integer result is unboxed with
            // intValue.
            int result = com.google.android.play.core.internal.OooO0O0.OooO0Oo(assets, "addAssetPath", Integer.class,
                    String.class, iterator.next().getPath()).intValue();
            new StringBuilder(39).append("addAssetPath completed with ").append(result);
        }
    }

    private final c OooO00o;
}
