// Stands in for XXPermissions (com.hjq.permissions), which no registry serves: it asks through
// Android's own runtime-permission request.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Checks permissions, asks for the missing ones and answers an OnPermission. */
public class XXPermissions {
    private static int sRequests;
    private final ComponentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        // The cast means this stub works only with a ComponentActivity and throws
        // ClassCastException for any other Activity, unlike XXPermissions, whose with(Activity)
        // takes any Activity.
        mActivity = (ComponentActivity) activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Asks again for denied permissions until they are granted or denied for good. */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    /** Answers at once when all are granted; otherwise asks and answers with the result. */
    public void request(OnPermission callback) {
        check(callback, false);
    }

    private void check(OnPermission callback, boolean asked) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            boolean ok = ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (asked) {
            boolean quick = false;
            boolean again = false;
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    again = true;
                } else {
                    quick = true;
                }
            }
            if (!mConstant || !again) {
                callback.noPermission(denied, quick);
                if (!granted.isEmpty()) {
                    callback.hasPermission(granted, false);
                }
                return;
            }
        }
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register("XXPermissions" + sRequests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    check(callback, true);
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }
}
