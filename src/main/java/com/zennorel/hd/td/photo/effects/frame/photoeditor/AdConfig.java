/*
 * Ad settings and counters shared across the process as static fields; WorkActivity reads and
 * updates them to decide when to load interstitials, and randomInRange draws its random threshold.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.util.Log;

import java.util.Random;

public class AdConfig {

    public static int minAdInterval = 10;
    public static int maxAdInterval = 15;
    public static int exitAdInterval = 12;
    public static int introAdInterval = 9;
    public static int adCounter = 0;
    public static int clickCounter = 0;
    public static boolean showAdOnCreate = true;
    public static boolean showAdOnBack = true;
    public static boolean showAdFlag = true;
    public static int sessionCount = 0;
    public static int lastCount = 0;
    public static boolean adsEnabled = true;
    public static int pendingCount = 0;
    /**
     * Returns a value from min to max, both included, and logs it; with 10 and 15, nextInt(6)
     * gives 0 to 5, so the result is 10 to 15.
     */
    public static int randomInRange(int min, int max) {
        Random r = new Random();
        int ranNum = r.nextInt((max - min) + 1) + min;
        Log.e(" random value", ranNum + "");
        return ranNum;
    }
}
