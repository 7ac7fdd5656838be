// Stand-in for the ad SDK's full-screen ad (no ad network here): loadAd "loads" at once, posting
// b() to the listener set by then on the main looper; a() tells whether it has loaded; b(), show,
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.b();
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
    }
}
