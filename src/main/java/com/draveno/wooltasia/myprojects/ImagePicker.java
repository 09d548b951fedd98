package com.draveno.wooltasia.myprojects;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;

/**
 * Lets the user choose the source image of a new project in the system's image picker. Without
 * the permission to read images it asks for it first (request code 2); the activity starts the
 * picker again once it is granted.
 */
public class ImagePicker {

    /** request code of the permission request, handled in onRequestPermissionsResult */
    static final int PERMISSION_REQUEST = 2;

    private final AppContext context;

    public ImagePicker(AppContext context) {
        this.context = context;
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * The chosen image's uri arrives in the activity's onActivityResult with the given request
     * code.
     */
    public void launch(Activity activity, int requestCode) {
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logFor(this, "asking for %s", permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        AppLogger.logFor(this, "pick image in %s", context.getName());
        activity.startActivityForResult(intent, requestCode);
    }
}
