// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions); holds only what this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks and requests permissions. Runtime permissions go through the system dialog (the
 * activity's ActivityResultRegistry), MANAGE_EXTERNAL_STORAGE and WRITE_SETTINGS through their
 * Settings screens; the state is read again when everything has come back.
 */
public final class XXPermissions {

    /** Request code of {@link #startPermissionActivity}; BaseActivity.onActivityResult waits for it. */
    public static final int REQUEST_CODE = 1025;

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static boolean sCheckMode;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    /** When on, request() refuses an empty list and permissions the manifest does not declare. */
    public static void setCheckMode(boolean checkMode) {
        sCheckMode = checkMode;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /** True when every given permission is granted now. */
    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!granted(context, name)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's page in the system settings, for the result code {@link #REQUEST_CODE}. */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE);
        }
    }

    /**
     * Asks for the permissions not yet granted, then calls onGranted with the granted ones (if
     * any) and onDenied with the refused ones (if any). All granted already: onGranted(list, true)
     * at once.
     */
    public void request(OnPermissionCallback callback) {
        if (sCheckMode) {
            checkDeclared();
        }
        List<String> runtime = new ArrayList<>();
        List<String> special = new ArrayList<>();
        for (String name : permissions) {
            if (granted(context, name)) {
                continue;
            }
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT < 30) {
                addAll(runtime, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
            } else if (isSpecial(name)) {
                special.add(name);
            } else {
                runtime.add(name);
            }
        }
        if (runtime.isEmpty() && special.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null) {
            report(null, callback);
            return;
        }
        Runnable askSpecial = () -> askSpecial(activity, special, 0, () -> report(activity, callback));
        if (runtime.isEmpty()) {
            askSpecial.run();
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    runtime.toArray(new String[0]), askSpecial);
        }
    }

    /** Opens the Settings screen of special.get(index), then the next one, then runs done. */
    private void askSpecial(ComponentActivity activity, List<String> special, int index, Runnable done) {
        if (index >= special.size()) {
            done.run();
            return;
        }
        String name = special.get(index);
        String action = Permission.WRITE_SETTINGS.equals(name)
                ? Settings.ACTION_MANAGE_WRITE_SETTINGS
                : Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
        launch(activity, new ActivityResultContracts.StartActivityForResult(), intent,
                () -> askSpecial(activity, special, index + 1, done));
    }

    /** Launches one contract under a unique key, unregistering it when its result arrives. */
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract,
                                      I input, Runnable next) {
        String key = "XXPermissions#" + NEXT_KEY.incrementAndGet();
        List<ActivityResultLauncher<I>> holder = new ArrayList<>(1);
        holder.add(activity.getActivityResultRegistry().register(key, contract, result -> {
            holder.get(0).unregister();
            next.run();
        }));
        try {
            holder.get(0).launch(input);
        } catch (ActivityNotFoundException e) {
            holder.get(0).unregister();
            next.run();
        }
    }

    /** Reads the state again and reports it. */
    private void report(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            (granted(context, name) ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String name : denied) {
                // A refused runtime permission without a rationale will not be asked again.
                if (activity != null && !isSpecial(name) && Build.VERSION.SDK_INT >= 23
                        && !activity.shouldShowRequestPermissionRationale(name)) {
                    never = true;
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private void checkDeclared() {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (String name : permissions) {
            if (!declared.contains(name)) {
                throw new IllegalStateException(name + " is not declared in the manifest");
            }
        }
    }

    private static boolean granted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= 30) {
                // The primary volume, as the no-argument form does (that one reads the user's
                // volume list, which not every environment fills).
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return granted(context, Permission.READ_EXTERNAL_STORAGE)
                    && granted(context, Permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Permission.WRITE_SETTINGS.equals(name)) {
            return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isSpecial(String name) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(name) || Permission.WRITE_SETTINGS.equals(name);
    }

    private static void addAll(List<String> list, String... names) {
        for (String name : names) {
            if (!list.contains(name)) {
                list.add(name);
            }
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
