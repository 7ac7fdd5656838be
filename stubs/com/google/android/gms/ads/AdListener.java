// Stand-in for the ad SDK's listener (no ad network here). Only the callbacks the app overrides
// exist; b() is "loaded", the one the app acts on. All do nothing.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
