/*
 * Keeps one process-wide SplitCompat in an atomic reference and uses it to make stored split APKs
 * usable as if the platform had installed them. The public entry points OooO0O0 and OooO0oO differ
 * only in the flag they pass to OooO0OO. OooO0OO creates and registers the instance once, then
 * runs the synchronized OooO0o0. OooO0o0 drops stored splits the platform already lists, filters
 * the rest by module name, and installs library files and dex code into the context class loader.
 * It then adds the surviving APKs as asset paths and records their names as emulated.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.play.core.internal.bo;
import com.google.android.play.core.splitinstall.p;
import com.ralvovio.demo.CallbackRegistry;
import com.ralvovio.demo.ClassLoaderInstaller;
import com.ralvovio.demo.ClassLoaderInstallers;
import com.ralvovio.demo.SplitInstallDelegate;
import com.ralvovio.demo.SplitInstallRegistry;
import com.ralvovio.demo.SplitInstallService;
import com.ralvovio.demo.TaskExecutors;
import com.ralvovio.demo.Throwables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplitCompat
{

    /**
     * A NameNotFoundException from building OooO00o is rethrown unchecked, wrapped in bo, so
     * construction either sets both fields or throws.
     */
    private SplitCompat(Context context)
    {
        try
        {
            OooO00o = new c(context);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            throw new bo(e);
        }
        OooO0OO = new SplitResourcesLoader(OooO00o);
    }

    /**
     * True once OooO0OO has stored an instance in the shared reference.
     */
    public static boolean OooO00o()
    {
        return OooO0Oo.get() != null;
    }

    /**
     * Passes true, so the OooO0o0 call on OooO00o and the removal of installed split names run on
     * the calling thread. All files from extractor.OooO00o() are then installed in one call.
     */
    public static boolean OooO0O0(Context context)
    {
        return OooO0OO(context, true);
    }

    /**
     * Returns false at once if OooO0o reports true. Otherwise it creates or reuses the instance
     * and returns whether OooO0o0 finished without an exception.
     */
    private static boolean OooO0OO(Context context, boolean flag)
    {
        if(OooO0o())
        {
            return false;
        }
        AtomicReference<SplitCompat> reference = OooO0Oo;
        // compareAndSet lets only the first caller publish its instance. A losing caller still
        // builds a SplitCompat, running its constructor, but then discards it, and both callers
        // continue with the stored one.
        boolean created = reference.compareAndSet(null, new SplitCompat(context));
        SplitCompat instance = reference.get();
        // Registration and the state refresh run only for the caller whose instance was stored, so
        // repeated calls do not register again.
        if(created)
        {
            SplitInstallRegistry.INSTANCE.register(new SplitInstallService(context, TaskExecutors.executor(),
                    new SplitInstallDelegate(context, instance.OooO00o, new ClassLoaderInstallers(), null),
                    instance.OooO00o, new TaskExecutors()));
            CallbackRegistry.register(new SplitCompatRegistration(instance));
            TaskExecutors.executor().execute(new SplitStateRefresh(context));
        }
        // Any exception from OooO0o0, including an IOException, becomes a false result. The
        // instance stays stored, so a later call repeats the loading without registering again.
        try
        {
            instance.OooO0o0(context, flag);
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * Returns false, so the early return in OooO0OO is not taken.
     */
    private static boolean OooO0o()
    {
        return false;
    }

    // Loads the stored splits that the platform has not installed and emulates their installation.
    private final synchronized void OooO0o0(Context context, boolean flag)
        throws IOException
    {
        // With flag true, the OooO0o0 call on OooO00o runs here and its exceptions propagate to
        // the caller. With false, it runs on the executor through StoreCleanup, which discards
        // failures.
        if(flag)
        {
            OooO00o.OooO0o0();
        } else
        {
            TaskExecutors.executor().execute(new StoreCleanup(this));
        }
        String packageName = context.getPackageName();
        List installedSplits;
        try
        {
            // A null splitNames array becomes an empty list, so the contains calls and the loop
            // below need no null checks.
            String[] splitNames = context.getPackageManager().getPackageInfo(packageName, 0).splitNames;
            if(splitNames == null)
            {
                installedSplits = new ArrayList<>();
            } else
            {
                installedSplits = Arrays.asList(splitNames);
            }
        }
        catch(PackageManager.NameNotFoundException e)
        {
            // A missing package becomes an IOException, which OooO0OO catches and turns into a
            // false result.
            throw new IOException(String.format("Cannot load data for application '%s'", packageName), e);
        }
        Set<o000oOoO> splits = OooO00o.OooOO0o();
        Set alreadyInstalled = new HashSet<>();
        // Removing through the iterator lets splits shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<o000oOoO> iterator = splits.iterator();
        // Splits the platform already installed are recorded and not emulated.
        while(iterator.hasNext())
        {
            String name = iterator.next().OooO0O0();
            if(installedSplits.contains(name))
            {
                // With flag true, the name is removed through OooOOo immediately; otherwise names
                // are gathered and removed later by InstalledSplitsRemoval on the executor.
                if(flag)
                {
                    OooO00o.OooOOo(name);
                } else
                {
                    alreadyInstalled.add(name);
                }
                iterator.remove();
            }
        }
        if(!alreadyInstalled.isEmpty())
        {
            TaskExecutors.executor().execute(new InstalledSplitsRemoval(this, alreadyInstalled));
        }
        // moduleNames collects every name, from both stored and installed splits, for which
        // p.OooO0O0 returns false.
        Set moduleNames = new HashSet<>();
        for(o000oOoO split : splits)
        {
            String name = split.OooO0O0();
            if(!p.OooO0O0(name))
            {
                moduleNames.add(name);
            }
        }
        for(String name : (List<String>) installedSplits)
        {
            if(!p.OooO0O0(name))
            {
                moduleNames.add(name);
            }
        }
        // Other splits are kept only when the part of their name before ".config." is a known module.
        Set toLoad = new HashSet<>(splits.size());
        for(o000oOoO split : splits)
        {
            // Splits for which p.OooO00o returns true are kept without the module check.
            if(!p.OooO00o(split.OooO0O0()))
            {
                String name = split.OooO0O0();
                // In this branch p.OooO00o was false, so the key is the text before the first
                // ".config.". For example, a split named "feature.config.xxhdpi" gives the key
                // "feature" and is kept only if "feature" is in moduleNames. A name without
                // ".config." is its own key.
                if(!moduleNames.contains(p.OooO00o(name) ? "" : name.split("\\.config\\.", 2)[0]))
                {
                    continue;
                }
            }
            toLoad.add(split);
        }
        OooOOOO extractor = new OooOOOO(OooO00o);
        ClassLoaderInstaller installer = ClassLoaderInstallers.create();
        ClassLoader classLoader = context.getClassLoader();
        // With flag true, one installFiles call covers extractor.OooO00o(). With false, each
        // split's files come from OooO0OO, and a split for which that returns null is dropped from
        // toLoad, so its dex and resources are skipped below.
        if(flag)
        {
            installer.installFiles(classLoader, extractor.OooO00o());
        } else
        {
            Iterator toLoadIterator = toLoad.iterator();
            while(toLoadIterator.hasNext())
            {
                Set<File> extractedFiles = extractor.OooO0OO((o000oOoO) toLoadIterator.next());
                if(extractedFiles == null)
                {
                    toLoadIterator.remove();
                    continue;
                }
                installer.installFiles(classLoader, extractedFiles);
            }
        }
        // A split counts as loaded when it has no classes.dex or its dex was installed.
        Set<File> splitFiles = new HashSet<>();
        for(o000oOoO split : (Set<o000oOoO>) toLoad)
        {
            ZipFile zipFile = null;
            IOException error;
            // The labelled block lets both open and read failures jump to the shared
            // close-and-throw code after it. A successful pass leaves the block through continue.
            readDex:
            {
                try
                {
                    zipFile = new ZipFile(split.OooO00o());
                }
                catch(IOException e)
                {
                    error = e;
                    break readDex;
                }
                ZipEntry dexEntry;
                try
                {
                    dexEntry = zipFile.getEntry("classes.dex");
                    // The zip is closed right after the lookup, since only the entry's presence is
                    // needed.
                    zipFile.close();
                }
                catch(IOException e)
                {
                    error = e;
                    break readDex;
                }
                // installSplit gets the OooOO0 result for the split name, the APK file and the
                // flag. A false result skips the split, so its resources are not added and it is
                // not counted as emulated.
                if(dexEntry != null && !installer.installSplit(classLoader, OooO00o.OooOO0(split.OooO0O0()), split.OooO00o(), flag))
                {
                    String path = String.valueOf(split.OooO00o());
                    int length = path.length();
                    new StringBuilder(length + 24).append("split was not installed ").append(path);
                    continue;
                }
                splitFiles.add(split.OooO00o());
                continue;
            }
            // zipFile is null when opening failed. An open zip is closed with any close error
            // added as suppressed, and the IOException then ends the whole load.
            if(zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch(IOException e)
                {
                    Throwables.addSuppressed(error, e);
                }
            }
            throw error;
        }
        // Resources are added only for APKs that got through the dex step.
        SplitResourcesLoader.OooO00o(context, splitFiles);
        Set emulated = new HashSet<>();
        for(o000oOoO split : (Set<o000oOoO>) toLoad)
        {
            // A split counts as emulated only if its APK file reached splitFiles.
            if(splitFiles.contains(split.OooO00o()))
            {
                String name = split.OooO0O0();
                int length = String.valueOf(name).length();
                new StringBuilder(length + 30).append("Split '").append(name).append("' installation emulated");
                emulated.add(split.OooO0O0());
                continue;
            }
            String name = split.OooO0O0();
            int length = String.valueOf(name).length();
            new StringBuilder(length + 35).append("Split '").append(name).append("' installation not emulated.");
        }
        // The set is updated while holding its own monitor. Names accumulate across calls and are
        // not removed here.
        synchronized(OooO0O0_3)
        {
            OooO0O0_3.addAll(emulated);
        }
    }

    /**
     * Same as OooO0O0 but passes false. Cleanup and removal of installed names run on background
     * tasks, and each split's files are installed one split at a time.
     */
    public static boolean OooO0oO(@NonNull Context context)
    {
        return OooO0OO(context, false);
    }

    /**
     * Process-wide holder for the single instance, which stays null until OooO0OO stores the first
     * one.
     */
    private static final AtomicReference<SplitCompat> OooO0Oo = new AtomicReference<>(null);
    /**
     * Names of the splits whose installation was emulated, filled at the end of OooO0o0.
     */
    private final Set<String> OooO0O0_3 = new HashSet<>();
    final c OooO00o;
    private final SplitResourcesLoader OooO0OO;
}
