package com.editor.frame.adapter;

import android.content.Context;

import com.eac.birth.photo.frame.R;

/**
 * Gallery of quote images, shown like the stickers.
 */
public class QuoteAdapter extends StickerAdapter {
    public static int[] quotes = {R.drawable.quote1, R.drawable.quote2, R.drawable.quote3};

    public QuoteAdapter(Context context) {
        // Hands over its own array, so positions index quotes rather than stickers.
        super(context, quotes);
    }
}
