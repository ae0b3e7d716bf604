/*
 * Checks the runtime permissions the app relies on and asks for any that are missing. One shared
 * check requests the whole set as soon as one member is found not granted. Which storage
 * permissions count depends on the platform version, and createFolder makes the app's picture
 * folder inside its own external files directory.
 */
package com.dranolio.app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranolio.app.R;

import java.io.File;

public class PermissionHelper {
    private static final int PERMISSION_REQUEST_CODE = 101;
    private final Activity activity;

    public interface AllPermissionListener {
        void onAllPermissionAllow(boolean isAllAllow);
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports whether every permission the app uses is granted, and asks for the missing ones.
     */
    public void requestAllPermission(AllPermissionListener listener) {
        // Contacts come first, then whatever storage permissions apply; from Android 10 that is
        // contacts alone.
        String[] storage = storagePermissions();
        String[] all = new String[storage.length + 1];
        all[0] = Manifest.permission.READ_CONTACTS;
        System.arraycopy(storage, 0, all, 1, storage.length);
        // The listener is called once, right away, with the current state; when it gets false, a
        // request has just been started and its answer is not passed back here.
        listener.onAllPermissionAllow(check(all));
    }

    public boolean checkContactPermission() {
        return check(Manifest.permission.READ_CONTACTS);
    }

    public boolean checkStoragePermission() {
        return check(storagePermissions());
    }

    /** The folder that saved receipts go in. */
    public void createFolder() {
        // The app's own external files directory needs no storage permission.
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    // From Android 10 the app reads picked content and writes its own files without a permission.
    private static String[] storagePermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[0];
    }

    /**
     * Stops at the first permission not granted, requests every permission passed (granted ones
     * included), then returns false. An empty list returns true without a request, as
     * checkStoragePermission does from Android 10.
     */
    private boolean check(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
