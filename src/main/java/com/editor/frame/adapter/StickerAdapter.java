/*
 * Supplies square image cells for a Gallery from an array of drawable ids, where a position is
 * both the array index and the item id; the public constructor uses the sticker set, and
 * subclasses pass their own array through the protected one.
 */
package com.editor.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.eac.birth.photo.frame.R;

/**
 * Gallery of sticker images; a position indexes the images array given to it.
 */
public class StickerAdapter extends BaseAdapter {
    public static int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};
    private Context context;
    private int[] images;

    public StickerAdapter(Context context) {
        this(context, stickers);
    }

    protected StickerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return images[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when one is given; the cell size is 72 dp in pixels, e.g.
        // 144 px at density 2.0, and it is set again on every call.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(images[position]);
        return image;
    }
}
