/*
 * Ad listener whose callbacks all do nothing; WorkActivity subclasses it anonymously to override
 * onAdLoaded and onAdFailedToLoad.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NoOpAdListener extends AdListener {
    private Context context;

    public NoOpAdListener(Context context) {
        this.context = context;
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdFailedToLoad(int errorcode) {
        // Every error code falls through the empty switch.
        switch (errorcode) {
        }
    }
    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdLeftApplication() {}
}
