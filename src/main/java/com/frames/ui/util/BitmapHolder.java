package com.frames.ui.util;

import android.graphics.Bitmap;

/**
 * The last photo added on the save and share screen.
 */
public class BitmapHolder {
    /**
     * Static and shared; null until a photo has been added.
     */
    public static Bitmap bitmap;
}
