// Replacement of the unserved library XXPermissions: asks the platform for runtime permissions through a headless fragment and reports the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        if (context == null) throw new IllegalArgumentException("XXPermissions needs a context");
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getContext());
    }

    public XXPermissions permission(String... names) {
        return permission(Arrays.asList(names));
    }

    public XXPermissions permission(List<String> names) {
        for (String name : names) if (!permissions.contains(name)) permissions.add(name);
        return this;
    }

    /**
     * All already granted: onGranted(all, true) at once. Else the ungranted ones are asked for (ordinary ones by the
     * system dialog, all-files access on its settings page), then the callback gets onGranted for those granted (if
     * any) and onDenied for the rest. Without a FragmentActivity to ask from, the refused ones are reported as they
     * stand.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) throw new IllegalArgumentException("No permission to request");
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGranted(context, p)) missing.add(p);
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            fm.beginTransaction()
                    .add(PermissionFragment.create(new ArrayList<>(permissions), missing, callback), null)
                    .commitAllowingStateLoss();
        } else {
            report(activity, permissions, callback);
        }
    }

    /** Tells the callback how the permissions stand now. */
    static void report(Activity activity, List<String> asked, OnPermissionCallback callback) {
        Context context = activity;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : asked) {
            if (context != null && isGranted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // After a refusal a permission the system no longer explains can't be asked again by a dialog.
                if (activity != null && (isSpecial(p) || !activity.shouldShowRequestPermissionRationale(p))) never = true;
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        callback.onDenied(denied, never);
    }

    public static boolean isGranted(Context context, String... names) {
        for (String p : names) {
            boolean granted = ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            if (!granted && isSpecial(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                granted = Environment.isExternalStorageManager();
            }
            if (!granted) return false;
        }
        return true;
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    /** Opens the page where the user grants it by hand: all-files access for that permission, else the app's details. */
    public static void startPermissionActivity(Context context, String... names) {
        if (context == null) return;
        Intent intent = settingsIntent(context, names);
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Fragment fragment, String... names) {
        fragment.startActivity(settingsIntent(fragment.requireContext(), names));
    }

    static Intent settingsIntent(Context context, String... names) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (names.length == 1 && isSpecial(names[0]) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
