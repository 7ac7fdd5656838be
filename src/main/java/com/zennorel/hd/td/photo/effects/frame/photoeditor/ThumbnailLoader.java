package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.editor.effects.EffectStore;

/**
 * Applies one effect of EffectStore to a copy of the bitmap in the background and hands the
 * result to the callback on the UI thread.
 */
public class ThumbnailLoader extends AsyncTask<Integer, Void, Bitmap> {
    /**
     * Called once per task with the filtered bitmap.
     */
    public interface ThumbnailCallback {
        void onThumbnailLoaded(Bitmap bitmap);
    }

    private Bitmap source;
    private ThumbnailCallback callback;

    public ThumbnailLoader(Context context, Bitmap source, ThumbnailCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Integer... effectIds) {
        // Draws into a new ARGB_8888 bitmap, so the source is not changed.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Only the first id is read, so callers pass exactly one.
        paint.setColorFilter(new ColorMatrixColorFilter(EffectStore.matrixOf(effectIds[0])));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the UI thread, so the callback may touch views.
        callback.onThumbnailLoaded(bitmap);
    }
}
