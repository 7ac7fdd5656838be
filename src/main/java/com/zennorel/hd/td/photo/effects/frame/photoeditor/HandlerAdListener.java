/*
 * Relays an ad-loaded event to a Handler, so code on that handler's thread can react in
 * handleMessage by matching what.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

/**
 * Posts message what=121 to the supplied handler on onAdLoaded; other callbacks do nothing.
 */
public class HandlerAdListener extends AdListener {
    private Context context;
    private Handler handler;

    public HandlerAdListener(Context context,Handler handler) {
        this.context = context;
        this.handler =handler;
    }



    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorcode) {

        switch (errorcode) {

        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        // A fresh Message is built for each event; with a null handler the event is dropped
        // without error.
        Message message=new Message();
        message.what=121;
        if (handler!=null){
            handler.sendMessage(message);
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

}
