// Stand-in for the tracking service's AppTracker (no such service here): it only logs the call.
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.util.Log;

public class AppTracker {
    public static void init(Context context, String appId, String appName) {
        Log.i("AppTracker", "init " + appId + " (" + appName + ")");
    }
}
