/*
 * Helpers shared by the test classes, all acting on Robolectric's fake Android services. holdTasks
 * replaces AsyncTask's executor with a paused one kept in the static field background, so runTasks
 * must come after holdTasks. pickPhoto fakes the content resolver and answers the gallery request
 * the activity has pending, and writeJpeg puts a bitmap on disk for it to point at. goOffline and
 * lastToast set and read device state.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the tests: the network, picked photos, background tasks and toasts. */
final class TestSupport {
    /**
     * Static and shared by every test that calls holdTasks; it stays null until then, so calling
     * runTasks first throws NullPointerException.
     */
    static PausedExecutorService background;

    /** Holds AsyncTasks until {@link #runTasks()}. */
    static void holdTasks() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    static void runTasks() {
        // runAll returns how many tasks it ran, and idling the main looper delivers their results,
        // which may queue more tasks, so the loop repeats until a pass runs none.
        while (background.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last idle drains main-looper work even when no background task was queued at all.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the activity's gallery request 2000 with a picture at path, found through MediaStore DATA. */
    static void pickPhoto(Activity activity, final String path) {
        // Any content URI works here; it only has to match the one registered with the resolver
        // and sent back in the result.
        Uri uri = Uri.parse("content://picked.photos/1");
        // The cursor gives index 0 for every column name and path for every string read, so a
        // MediaStore DATA lookup returns the file path whatever the projection.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        // Takes the activity's latest startActivityForResult call, so the gallery button must be
        // clicked first; the reply reuses that request's code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static File writeJpeg(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100 keeps decoded colours close enough to the originals for the pixel
            // checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
