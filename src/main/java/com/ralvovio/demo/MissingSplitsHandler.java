/*
 * Detects an install whose manifest declares that splits are required while the package manager
 * reports no named splits, and then shuts the app's tasks down. handleMissingSplits computes that
 * verdict through isSplitsRequired, caches it in the shared AtomicReference, and reuses it on
 * later calls. When splits are missing, it returns true at once if a task is already rooted at
 * PlayCoreMissingSplitsActivity. Otherwise it finishes every app task and, if some task's root is
 * an Activity, enables and starts that activity before exiting. When nothing is missing, only the
 * callback decides whether to exit.
 */
package com.ralvovio.demo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Default implementation of {@link MissingSplitsCheck}. */
final class MissingSplitsHandler implements MissingSplitsCheck {
  private static final SplitLogger LOG = new SplitLogger("MissingSplitsManagerImpl");

  private final Context context;

  private final Runtime runtime;

  /**
   * Notified before tasks are removed, and consulted when the manifest check finds nothing
   * missing.
   */
  private final SplitsExitCallback callback;

  /**
   * Lazily computed flag telling whether this package requires splits. Guarded by its own
   * monitor.
   */
  private final AtomicReference<Boolean> splitsRequiredFlag;

  /**
   * The flag reference comes from the caller, so instances sharing it share one cached verdict; a
   * reference holding null forces a fresh check on first use.
   */
  MissingSplitsHandler(
      Context context,
      Runtime runtime,
      SplitsExitCallback callback,
      AtomicReference<Boolean> splitsRequiredFlag) {
    this.context = context;
    this.runtime = runtime;
    this.callback = callback;
    this.splitsRequiredFlag = splitsRequiredFlag;
  }

  @TargetApi(21)
  private final List<ActivityManager.AppTask> getAppTasks() {
    // Each call queries the system again, so the three loops below may see different task lists; a
    // null list becomes empty so the loops need no null check.
    ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.AppTask> tasks = aManager.getAppTasks();
    if (tasks == null) {
      return Collections.emptyList();
    }
    return tasks;
  }

  @Override
  public final boolean handleMissingSplits() {
    boolean splitsRequired;
    // Locking the reference makes the null check and the set one step, so two concurrent first
    // callers don't both run isSplitsRequired.
    synchronized (splitsRequiredFlag){
      if (splitsRequiredFlag.get() == null) {
        splitsRequiredFlag.set(isSplitsRequired());
      }
      splitsRequired = splitsRequiredFlag.get();
    }
    if (splitsRequired) {

      // A task already rooted at the missing-splits activity means the redirect has happened, so
      // the method returns true without finishing tasks or exiting.
      for (ActivityManager.AppTask task : getAppTasks()) {
        if (task.getTaskInfo() == null
            || task.getTaskInfo().baseIntent == null
            || task.getTaskInfo().baseIntent.getComponent() == null) {
          continue;
        }

        String className = task.getTaskInfo().baseIntent.getComponent().getClassName();
        if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
            // The missing-splits activity is already showing.
            return true;
        }
      }

      // Set when some task's root component is an Activity, found by walking its class hierarchy
      // or, if the class can't be loaded, by the package manager knowing it as an activity.
      boolean shouldRedirectToSplitsActivity = false;
      for (ActivityManager.AppTask task : getAppTasks()) {
        ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
        if (taskInfo == null
            || taskInfo.baseIntent == null
            || taskInfo.baseIntent.getComponent() == null) {
          continue;
        }

        ComponentName rootClass = taskInfo.baseIntent.getComponent();
        String className = rootClass.getClassName();

        // Get the class and verify it extends activity
        Class<?> classLoaded;
        try {
          classLoaded = Class.forName(className);
        } catch (ClassNotFoundException e) {
          LOG.warn("ClassNotFoundException when scanning class hierarchy of '%s'", className);
          // Try to get it from the package manager
          try {
            // A class this loader can't find still counts if the package manager resolves it as an
            // activity of this app.
            if (context.getPackageManager().getActivityInfo(rootClass, 0) != null) {
              shouldRedirectToSplitsActivity = true;
              break;
            }
          } catch (PackageManager.NameNotFoundException e1) {
            continue;
          }
          continue;
        }

        // Scan class hierarchy to check if this extends Activity.
        while (classLoaded != null) {
          if (classLoaded.equals(Activity.class)) {
            shouldRedirectToSplitsActivity = true;
            break;
          }
          Class<?> parentClass = classLoaded.getSuperclass();
          if (parentClass == classLoaded) {
            classLoaded = null;
          } else {
            classLoaded = parentClass;
          }
        }
        // Stops scanning further tasks once one qualifying root is found.
        if (shouldRedirectToSplitsActivity) {
          break;
        }
      }

      // The callback runs before any task is finished.
      callback.onBeforeExit();
      // Every task of this app is finished, whatever the scan found.
      for (ActivityManager.AppTask task : getAppTasks()) {
        task.finishAndRemoveTask();
      }

      if (shouldRedirectToSplitsActivity) {
        PackageManager pm = context.getPackageManager();
        ComponentName splitsActivity =
            new ComponentName(context, PlayCoreMissingSplitsActivity.class);
        // DONT_KILL_APP keeps the component change from ending the process before startActivity
        // below runs.
        pm.setComponentEnabledSetting(
            splitsActivity,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);

        Intent intent =
            new Intent(context, PlayCoreMissingSplitsActivity.class)
                .addFlags(884998144);
        context.startActivity(intent);
      }
        // Both outcomes of a missing-splits verdict end here, returning true if exit returns.
        runtime.exit(0);
        return true;

    }
    else{
      // Even with splits present, the callback can demand an exit.
      if (callback.isSplitsRequired())
      {
        callback.onSplitsRequiredExit();
        runtime.exit(0);

      }

    }

    // Reached when nothing was missing and the callback declined, or runtime.exit returned.
    return false;
  }

  /**
   * Checks whether this target package considers itself to be split-installed by inspecting the
   * app's manifest's metadata and the package's declared splits.
   */
  private boolean isSplitsRequired() {
    // Check for the "com.android.vending.splits.required" flag in the app's manifest metadata.
    boolean flagged = false;
    PackageManager packageManager = context.getPackageManager();
    try {
      ApplicationInfo appInfo =
          packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo != null && appInfo.metaData != null) {
        // Boolean.TRUE.equals treats a missing key or a non-Boolean value as false, so only a true
        // boolean entry sets the flag.
        flagged = Boolean.TRUE.equals(appInfo.metaData.get("com.android.vending.splits.required"));
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A failed lookup leaves flagged false, so no splits are reported missing.
      LOG.warn("App '%s' is not found in the PackageManager", context.getPackageName());
    }
    if (!flagged) {
      return false;
    }

    // If the manifest flag is set, then this app believes it is installed with splits. There is
    // still a possibility that only the base split is actually installed.
    Set<String> splitNames;
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      splitNames = new HashSet<>();
      if (packageInfo != null && packageInfo.splitNames != null) {
        Collections.addAll(splitNames, packageInfo.splitNames);
      }
    } catch (PackageManager.NameNotFoundException e) {
      LOG.warn("App '%s' is not found in PackageManager", context.getPackageName());
      // Unreadable package info counts as no splits, which with the flag set means missing splits.
      splitNames = Collections.emptySet();
    }

    // Example: null or empty splitNames gives true, as does a set holding only "", while a set
    // holding "feature", or "" plus "feature", gives false.
    if (splitNames.isEmpty()) {
      return true;
    } else if (splitNames.size() == 1 && splitNames.contains("")) {
      // A single unnamed split counts as no splits installed.
      return true;
    }

    return false;
  }
}
