/*
 * Asks for a runtime permission on Android 6.0 and later, read external storage in one method and
 * camera in the other, with the same flow in both. If the permission is missing and the system
 * says a rationale should be shown, a dialog sends the user to this app's system settings page
 * instead of requesting it; otherwise the system request dialog is shown with request code 100.
 * Nothing happens on older versions, where permissions are granted at install, or when the
 * permission is already held.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    public static void requestStoragePermission(final Activity activity, Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is true after the user has denied once
                // without choosing not to be asked again; in that case no request is made from
                // here.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission
                        .READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Access Storage");
                    // Not cancelable, so back or an outside tap leaves the dialog up; only
                    // SETTINGS closes it.
                    builder.setCancelable(false);
                    builder.setMessage("We need to access your storage to plan a schedule for you.");
                    builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the details screen of this package, where the user can grant
                            // the permission by hand; any change made there is not delivered to
                            // onRequestPermissionsResult.
                            Intent settingsIntent = new Intent(Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(settingsIntent);
                        }
                    });
                    builder.show();
                } else {
                    // The user's answer arrives in the activity's onRequestPermissionsResult with
                    // code 100; both methods share that code, so a handler must read the
                    // permissions array to tell them apart.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                            .READ_EXTERNAL_STORAGE}, 100);
                }
            }
        }

    }

    public static void requestCameraPermission(final Activity activity,Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission
                        .CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Access Storage");
                    builder.setCancelable(false);
                    builder.setMessage("We need to access your storage to plan a schedule for you.");
                    builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent settingsIntent = new Intent(Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(settingsIntent);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                            .CAMERA}, 100);
                }
            }
        }

    }
}
