package com.frames.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes PNGs into "Photo Frame" on external storage, each under a new name. saveImage returns
 * the file's path, or null when it could not be written.
 */
public class ImageSaver {
    public String saveImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Frame");
        // The result is ignored. If the folder cannot be made, createTempFile throws and null is
        // returned.
        dir.mkdirs();
        try {
            // createTempFile adds a random part to the name, so each save makes a new file and
            // never overwrites one.
            File file = File.createTempFile("Image-", ".png", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Runs even when compress throws.
                out.close();
            }
            // Lets the media store index the file so that galleries list it.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
