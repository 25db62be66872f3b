/*
 * Connects a payment SDK to the Android app lifecycle. init stores the context and the static
 * instance, builds the core singletons, then starts or reports time synchronisation. It then
 * checks for root access and for risky installed apps, and sends an event for each eligible user
 * when either is found. The lifecycle callbacks stamp session state when the app pauses and renew
 * the session id after a long enough pause, while destroy frees each user's key handle.
 * runOnMainThread depends on the instance, context and initialized flag that init sets.
 */
package tech.brisavik.sdk.v5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.dispatch.EnumUtil;
import app.dispatch.TaskRunnable;

import com.scottyab.rootbeer.RootBeer;

import payment.core.AppInstance;
import payment.core.CipherHelper;
import payment.core.DeviceInfo2;
import payment.core.InteractionManager;
import payment.core.KeyManager2;
import payment.core.Logger2;
import payment.core.ResponseData;
import payment.core.SdkInitializer;
import payment.core.SessionCache;
import payment.core.TimeCorrection;
import payment.core.TimeSyncTask;
import payment.core.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class PCSDK implements LifecycleObserver {
    /**
     * Set by init; while it is null, runOnMainThread runs blocks on the calling thread.
     */
    public static PCSDK instance;
    public Context context;
    /**
     * Becomes true only after init finishes the time-sync step, so any runOnMainThread call made
     * before that point runs inline.
     */
    public boolean initialized;
    public boolean destroyed;
    public boolean paused = false;
    /**
     * Used by getSpyApps: packages in the excluded list skip the permission rule, and packages in
     * the high-risk list are always reported.
     */
    public final ExcludedPackages excludedPackages = new ExcludedPackages();
    public final HighRiskPackages highRiskPackages = new HighRiskPackages();

    /**
     * Runs the block at once when the SDK is not initialized, when the looper has no thread, or
     * when the caller is already on the main thread. Otherwise it posts the block to the main
     * looper, so the method returns before the block runs.
     */
    public static void runOnMainThread(Runnable block) {
        if (
                instance == null
                        || instance.context == null
                        || !instance.initialized
        ) {
            block.run();
            return;
        }

        Looper mainLooper = instance.context.getMainLooper();
        if (mainLooper == null || mainLooper.getThread() == null ||
                mainLooper.getThread().equals(Thread.currentThread())
        ) {
            block.run(); // run immediately if threads are equal
        } else {
            Logger2.info("", "Posting callback execution to a main thread");
            new Handler(instance.context.getMainLooper()).post(block);
        }
    }

    // Short names under which the SDK and the app call runOnMainThread and detectMessageType.
    public static void b(Runnable block) {
        runOnMainThread(block);
    }

    public static int c(String message) {
        return detectMessageType(message);
    }

    /**
     * Returns 6 for null, empty or unrecognised input. A JSON object is classified by the first
     * key found, in this order: auth_template gives 3, transaction_data or transaction_id gives 2,
     * user_id gives 1, type equal to login gives 4, and pc-kyc-connector-url gives 5. For example,
     * an object with both user_id and transaction_id gives 2.
     */
    public static int detectMessageType(String message) {
        int messageType = 6;

        if (message == null || message.isEmpty()) {
            return messageType;
        }
        boolean correct = false;

        try  {
            final JSONObject obj = new JSONObject(message);
            if (obj.has("auth_template")) {
                messageType = 3;
            } else if (obj.has("transaction_data") || obj.has("transaction_id")) {
                messageType = 2;
            } else if (obj.has("user_id")) {
                messageType = 1;
            } else if (
                    obj.has("type") && obj.getString("type").equals("login")
            ) {
                messageType = 4;
            } else if (obj.has("pc-kyc-connector-url")) {
                messageType = 5;
            }
            // This line is reached only when parsing succeeds, so a JSON object with none of these
            // keys returns 6 without trying the line rule.
            correct = true;
        } catch (Exception ignored) {
        }

        // Input that is not a JSON object is handled here: each line is reduced to its digits
        // only.
        if (!correct) {
            String[] digits = message.split("\n");
            for (int i = 0; i < digits.length; ++i) {
                digits[i] = digits[i].replaceAll("\\D", "");
            }

            // If the first line's digits are exactly 203, the result is 2 whatever the line count.
            // The check for exactly three digits lets Integer.valueOf parse safely.
            if (
                    digits.length > 0
                            && digits[0].length() == 3
                            && Integer.valueOf(digits[0]).compareTo(203) == 0
            ) {
                messageType = 2;
            } else if (
                    digits.length >= 6
                            && digits.length <= 9
                            && digits[0].length() == 3
                            && (
                            Integer.valueOf(digits[0]).compareTo(201) == 0
                                    || Integer.valueOf(digits[0]).compareTo(202) == 0
                    )
            ) {
                // A first line of 201 or 202 with 6 to 9 lines in total gives 1. For example,
                // "Code: 201" followed by five more lines gives 1, while the same text with four
                // more lines stays 6.
                messageType = 1;
            }
        }

        return messageType;
    }

    // Called when the application moves from background to foreground.
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void startApp() {
        Logger2.debug("Lifecycle", "App in foreground");
        Logger2.debug("", "   --- resuming...");
        paused = false;

        // Expired cache entries are dropped, and a new session id is created when at least 15000
        // ms have passed since stopApp set updateTime. For example, a pause at 100000 and a resume
        // at 120000 is a 20000 ms gap, so the id changes.
        long now = System.currentTimeMillis();
        SessionCache.evictExpired(now);
        if (now - DeviceInfo2.instance.updateTime >= 15000) {
            DeviceInfo2.instance.sessionId = UUID.randomUUID().toString();
        }
    }

    // Called when the application moves from foreground to background.
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void stopApp() {
        Logger2.debug("Lifecycle", "App in background");
        Logger2.debug("", "pause...");
        paused = true;

        final long time = System.currentTimeMillis();
        try {
            // Stamps every cached session entry with the pause time. Any failure while iterating
            // is logged, and the rest of the pause work still runs.
            for (Long time_ : SessionCache.getCache().keySet()) {
                SessionCache.getCache().get(time_).timestamp = time;
            }
        } catch (Exception e) {
            Logger2.error("HandleHelper", "Caught exception while saving keys", e);
        }

        if (DeviceInfo2.instance.locationManager != null && DeviceInfo2.instance.location != null) {
            DeviceInfo2.instance.locationManager.removeUpdates(DeviceInfo2.instance.location);
        }

        // startApp reads this value to measure how long the app stayed in the background.
        DeviceInfo2.instance.updateTime = time;
    }

    /**
     * Returns true at the first positive check. App-based checks run before the file, property,
     * build-tag and native checks. An Error thrown by any of them, such as a failed native link,
     * is logged and counted as not rooted.
     */
    public final boolean isRooted() {
        Logger2.debug("", "   --- checkRoot started");

        RootBeer rootBeer = new RootBeer(context);
        rootBeer.setLogging(Logger2.enabled);

        try {
            if (rootBeer.detectRootManagementApps()) return true;

            if (rootBeer.detectPotentiallyDangerousApps()) return true;

            return rootBeer.checkForSuBinary() || rootBeer.checkForDangerousProps() || rootBeer.checkForRWPaths() ||
                    (Build.TAGS != null && Build.TAGS.contains("test-keys")) ||
                    rootBeer.checkSuExists() || rootBeer.checkForRootNative();
        } catch (Error e) {
            Logger2.error("", "Caught exception while checking root", e);
            return false;
        }
    }

    public final void destroy() {
        Logger2.debug("", "   --- destroying...");
        // Marks the SDK destroyed, then releases the key handle of every stored user.
        destroyed = true;
        // the lock itself is not taken here
        Semaphore lock = KeyManager2.lock;
        Logger2.debug("PCUsersManager", "   --- freeAllKeysHandles");
        for (User user : KeyManager2.getUsers()) {
            user.freeKeysHandle();
        }
    }

    /**
     * Builds a map from package name to app label. It adds non-system apps, other than this one
     * and not excluded, that request both usage-stats and overlay permissions. It also adds any
     * installed package on the high-risk list. A package that matches both rules is stored once,
     * because the package name is the key.
     */
    public final HashMap<String, String> getSpyApps() {
        Logger2.debug("", "   --- getSpyAppsList started");

        HashMap<String, String> appList = new HashMap<>();

        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> appsInstalled = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        for (PackageInfo packageInfo : appsInstalled) {
            if (packageInfo == null) {
                continue;
            }
            // Packages that request no permissions skip the permission rule but can still match
            // the high-risk list below.
            if (packageInfo.requestedPermissions != null) {
                if (packageInfo.packageName.equals(context.getPackageName()))
                    continue;

                List<String> permissionsList = Arrays.asList(packageInfo.requestedPermissions);
                if (permissionsList.contains("android.permission.PACKAGE_USAGE_STATS") && permissionsList.contains("android.permission.SYSTEM_ALERT_WINDOW")
                        && !excludedPackages.contains(packageInfo.packageName)) {
                    boolean isSystemPackage = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (!isSystemPackage) {
                        String packageApplicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                        appList.put(packageInfo.packageName, packageApplicationName);

                        Logger2.debug("", "getSpyAppsList():" + "package = " + packageInfo.packageName + ", applicationName = " + packageApplicationName);
                    }
                }
            }
            if (highRiskPackages.contains(packageInfo.packageName)) {
                String packageApplicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                appList.put(packageInfo.packageName, packageApplicationName);

                Logger2.debug("", "getSpyAppsList():" + "package = " + packageInfo.packageName + ", applicationName = " + packageApplicationName);
            }
        }

        Logger2.debug("", "   --- getSpyAppsList finished");

        return appList;
    }

    /**
     * Must run before isRooted and getSpyApps, because both use the context set here.
     */
    public final void init(Context context) {
        Logger2.debug("", "   --- init started");

        this.context = context;
        PCSDK.instance = this;

        new InteractionManager(this.context);
        new SdkInitializer(this.context);
        new DeviceInfo2();
        new AppInstance();
        CipherHelper.getInstance().isKeyAvailable();
        // The time correction is stored statically on PCSyncTimeController and shared with the new
        // controller. The controller's listener comes from the static syncListener.
        TimeCorrection timeCorrection = PCSyncTimeController.timeCorrection = new TimeCorrection(this.context);
        PCSyncTimeController syncController = new PCSyncTimeController(timeCorrection);
        syncController.listener = PCSyncTimeController.syncListener;
        // starts the time synchronisation or reports its state, depending on the controller's current state
        switch (OrdinalSwitchMap.ordinals[EnumUtil.ordinal(syncController.state)]) {
            // Ordinal 1 lands here. The state is set to 2 and a TimeSyncTask thread is started, so
            // init does not wait for the sync to finish.
            case 1:
                syncController.state = 2;
                if (syncController.listener != null) {
                    Logger2.debug("", "PCSyncTimeController onStarted fired");
                }
                new Thread(new TimeSyncTask(syncController, 0)).start();
                break;
            // Ordinal 0 only logs and starts no thread.
            case 2:
                if (syncController.listener != null) {
                    Logger2.debug("", "PCSyncTimeController onStarted fired");
                }
                break;
            // Ordinal 3 passes the stored result straight to the listener's onFinished.
            case 3: {
                PCSyncTimeController.Listener listener = syncController.listener;
                if (listener != null) {
                    int result = syncController.result;
                    listener.onFinished(result);
                }
                break;
            }
            // Ordinal 2, which maps to 4, and any ordinal left at 0 both end here and do nothing.
            default:
                break;
        }

        initialized = true;

        Handler mainHandler = new Handler(this.context.getMainLooper());

        // Posted to the main looper, so it runs on the main thread rather than inline in init.
        TaskRunnable collectDeviceInfo = new TaskRunnable(this, 22);
        mainHandler.post(collectDeviceInfo);

        Logger2.debug("", "Checking root access on the device");
        boolean isRooted = isRooted();
        // When the device is rooted, each stored user whose flags include the bit with value 2
        // gets an interaction with a RootAccessEventCallback. Other users are skipped.
        if (isRooted) {
            Logger2.warning("", "Root access is detected");
            ArrayList<User> usersList = KeyManager2.getUsers();
            if (usersList.size() > 0) {
                Logger2.debug("", "Storage is not empty, trying to send event RootDetected for each key");
                for (User user: usersList) {
                    if ((user.flags & 2) != 0) {
                        InteractionManager.instance.startInteraction(user, new ResponseData(2), new RootAccessEventCallback(user));
                    }
                }
            }
        }

        Logger2.debug("", "Checking high risk apps on the device");
        // The same per-user rule applies when at least one risky app is found, and the full
        // package-to-label map is sent as the payload.
        HashMap<String, String> spyApps = getSpyApps();
        if (!spyApps.isEmpty()) {
            Logger2.warning("", "High risk apps were found on the device");
            ArrayList<User> usersList = KeyManager2.getUsers();
            if (usersList.size() > 0) {
                Logger2.debug("", "Storage is not empty, trying to send event HighRiskAppsDetected for each key");
                for (User user: usersList) {
                    if ((user.flags & 2) != 0) {
                        InteractionManager.instance.startInteraction(user, new ResponseData(spyApps), new HighRiskAppsEventCallback(user));
                    }
                }
            }
        }

        Logger2.debug("", "   --- init finished");
    }
}
