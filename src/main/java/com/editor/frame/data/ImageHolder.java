package com.editor.frame.data;

import android.graphics.Bitmap;

/**
 * The editor's current photo; null until one is set.
 */
public class ImageHolder {
    /**
     * Static and shared, so every reader must allow for null before a photo is set.
     */
    public static Bitmap bitmap;
}
