/*
 * Static checks on the Google Play services package and the Play Store. OooO0o0 validates the
 * caller's manifest version value, then checks signatures, version and enabled state in a fixed
 * order and returns a status code. That code is 0 when usable; 1, 2, 3 and 9 report missing,
 * outdated, disabled and invalid setups. OooO0Oo caches, once computed, whether the services
 * package passes the OooO signature check with true but fails it with false. OooO reports whether
 * a package is installed, and a pending install session counts.
 */
package com.google.android.gms.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.o000O000;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OooO0o {
    /**
     * Cached outcome of the signature check in OooO0Oo. It is only meaningful after the boolean
     * OooO0Oo has been set.
     */
    private static boolean OooO0OO;

    /**
     * Set in a finally block after the first check, even when the lookup threw, so later calls
     * reuse the cached value.
     */
    static boolean OooO0Oo;
    /**
     * While true, OooO0o0 skips the manifest version check.
     */
    private static final AtomicBoolean OooO0o0 = new AtomicBoolean();
    /**
     * OooO00o.OooOOoo resets this flag to false when it posts a notification for codes 1, 2 or 3.
     */
    static final AtomicBoolean OooO0O0 = new AtomicBoolean();

    /**
     * The manifest version value OooO0o0 requires. A manifest declaring any other nonzero value
     * makes it throw.
     */
    @Deprecated
    public static final int OooO00o = 12451000;

    @Deprecated
    @NonNull
    public static String OooO00o(int i) {
        return ConnectionResult.OooOo0o(i);
    }

    @Nullable
    public static Context OooO0O0(@NonNull Context context) {
        try {
            // Returns null instead of throwing when the services package is not installed.
            return context.createPackageContext("com.google.android.gms", 3);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public static Resources OooO0OO(@NonNull Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication("com.google.android.gms");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean OooO0Oo(@NonNull Context context) {
        if (!OooO0Oo) {
            try {
                PackageInfo packageInfo = com.google.android.gms.common.OooOO0O.OooO0OO_2.OooO00o(context).OooO0OO("com.google.android.gms", 64);
                OooO.OooO00o(context);
                // A null package info leaves the cached result false. A NameNotFoundException
                // leaves it as it was.
                if (packageInfo != null && !OooO.OooO0Oo(packageInfo, false) && OooO.OooO0Oo(packageInfo, true)) {
                    OooO0OO = true;
                } else {
                    OooO0OO = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the cached result stays as it was
            } finally {
                OooO0Oo = true;
            }
        }
        // The result is also true whenever DeviceProperties.OooO0O0() is false, whatever the
        // cached check found.
        return OooO0OO || !DeviceProperties.OooO0O0();
    }

    @Deprecated
    public static boolean OooO0o(@NonNull Context context, int i) {
        // Status 18 always gives true. Status 1 gives true only if the services package is
        // installed or has a pending install session. Every other status gives false.
        if (i == 18) {
            return true;
        }
        if (i == 1) {
            return OooO(context, "com.google.android.gms");
        }
        return false;
    }

    @TargetApi(18)
    public static boolean OooO0oO(@NonNull Context context) {
        Bundle applicationRestrictions;
        // Checked only where PlatformVersion.OooO0O0 holds. The profile counts as restricted only
        // when the app's restrictions map restricted_profile to the string "true". A missing
        // bundle or any other value means not restricted.
        if (PlatformVersion.OooO0O0()) {
            Object systemService = context.getSystemService("user");
            Preconditions.OooO(systemService);
            UserManager userManager = (UserManager) systemService;
            String packageName = context.getPackageName();
            if ((applicationRestrictions = userManager.getApplicationRestrictions(packageName)) != null && "true".equals(applicationRestrictions.getString("restricted_profile"))) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean OooO0oo(int i) {
        // True only for codes 1, 2, 3 and 9. Code 0 and every other code give false.
        return i == 1 || i == 2 || i == 3 || i == 9;
    }

    @TargetApi(21)
    static boolean OooO(Context context, String str) {
        // The services package is judged only by its enabled flag. Any other package must also not
        // be on a restricted profile, as checked by OooO0oO.
        boolean isGmsPackage = str.equals("com.google.android.gms");
        if (PlatformVersion.OooO0o0()) {
            List<PackageInstaller.SessionInfo> allSessions;
            try {
                // If listing install sessions fails, the method returns false at once and the
                // package manager lookup below is skipped.
                allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
            } catch (Exception e) {
                return false;
            }
            // a pending install session for the package counts as present
            for (PackageInstaller.SessionInfo sessionInfo : allSessions) {
                if (str.equals(sessionInfo.getAppPackageName())) {
                    return true;
                }
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 8192);
            if (isGmsPackage) {
                return applicationInfo.enabled;
            }
            if (applicationInfo.enabled) {
                if (!OooO0oO(context)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Deprecated
    public static int OooO0o0(@NonNull Context context, int i) {
        try {
            context.getResources().getString(R$string.common_google_play_services_unknown_issue);
        } catch (Throwable e) {
            // failures here are ignored
        }
        // The services package itself skips this check. For any other app, a missing manifest
        // value (0) throws the missing-value exception and any other mismatch throws the
        // incorrect-value exception.
        if (!"com.google.android.gms".equals(context.getPackageName()) && !OooO0o0.get()) {
            int manifestVersion = o000O000.OooO00o(context);
            if (manifestVersion == 0) {
                throw new GooglePlayServicesMissingManifestValueException();
            }
            if (manifestVersion != OooO00o) {
                throw new GooglePlayServicesIncorrectManifestValueException(manifestVersion);
            }
        }
        boolean storeExempt = DeviceProperties.OooO0Oo(context);
        // The Play Store is needed unless DeviceProperties.OooO0Oo or DeviceProperties.OooO0o
        // holds for this context.
        boolean needsPlayStore = !storeExempt && !DeviceProperties.OooO0o(context);
        // A negative required version fails this precondition.
        Preconditions.OooO00o(i >= 0);
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        if (needsPlayStore) {
            try {
                // A missing Play Store gives 9 before the services package is even looked at.
                packageInfo = packageManager.getPackageInfo("com.android.vending", 8256);
            } catch (PackageManager.NameNotFoundException e) {
                String.valueOf(packageName).concat(" requires the Google Play Store, but it is missing.");
                return 9;
            }
        }
        try {
            PackageInfo gmsPackageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
            OooO.OooO00o(context);
            // The order decides the code. A bad services signature, a bad Play Store signature, or
            // first signatures that differ each give 9 before version or enabled state is
            // examined.
            if (!OooO.OooO0Oo(gmsPackageInfo, true)) {
                String.valueOf(packageName).concat(" requires Google Play services, but their signature is invalid.");
                return 9;
            }
            if (needsPlayStore) {
                Preconditions.OooO(packageInfo);
                if (!OooO.OooO0Oo(packageInfo, true)) {
                    String.valueOf(packageName).concat(" requires Google Play Store, but its signature is invalid.");
                    return 9;
                }
            }
            if (needsPlayStore && packageInfo != null && !packageInfo.signatures[0].equals(gmsPackageInfo.signatures[0])) {
                String.valueOf(packageName).concat(" requires Google Play Store, but its signature doesn't match that of Google Play services.");
                return 9;
            }
            // Both version codes are first mapped through util.OooOo00.OooO00o. The installed
            // version must map at least as high as the required one, or the result is 2.
            if (com.google.android.gms.common.util.OooOo00.OooO00o(gmsPackageInfo.versionCode) < com.google.android.gms.common.util.OooOo00.OooO00o(i)) {
                String str = "Google Play services out of date for " + packageName + ".  Requires " + i + " but found " + gmsPackageInfo.versionCode;
                return 2;
            }
            ApplicationInfo applicationInfo = gmsPackageInfo.applicationInfo;
            // When the package info lacks application info, it is fetched separately. Failing that
            // gives 1.
            if (applicationInfo == null) {
                try {
                    applicationInfo = packageManager.getApplicationInfo("com.google.android.gms", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.wtf("GooglePlayServicesUtil", String.valueOf(packageName).concat(" requires Google Play services, but they're missing when getting application info."), e);
                    return 1;
                }
            }
            // A disabled services app gives 3. Only a package that passes every check reaches 0.
            if (!applicationInfo.enabled) {
                return 3;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            String.valueOf(packageName).concat(" requires Google Play services, but they are missing.");
            return 1;
        }
    }
}
