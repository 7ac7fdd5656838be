/*
 * Builds a gallery of font previews, one white cell reading Aa for each asset path listed in the
 * FontFamily string array. The constructor loads that array into a static field, so constructing
 * any instance replaces it for all instances.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eac.birth.photo.frame.R;

public final class FontAdapter extends BaseAdapter {
    public static String[] fontNames;
    Context context;
    public TextView textView;
    public Typeface typeface;
    public FontAdapter(Context context) {
        this.context = context;
        fontNames = context.getResources().getStringArray(R.array.FontFamily);
    }
    public final int getCount() {
        return fontNames.length;
    }
    /**
     * getItem and getItemId carry no data; click handlers must use the position to index
     * fontNames.
     */
    public final Object getItem(int position) {
        return null;
    }
    public final long getItemId(int position) {
        return 0;
    }
    /**
     * A new TextView and Typeface are created on each call and convertView is not reused; the
     * textView and typeface fields keep only the last ones made.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        textView = new TextView(this.context);
        typeface = Typeface.createFromAsset(this.context.getAssets(), fontNames[position]);
        textView.setTypeface(typeface);
        textView.setText("Aa");
        textView.setPadding(6, 6, 6, 6);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        textView.setWidth(context.getResources().getInteger(R.integer.text_gallery_width));
        textView.setHeight(context.getResources().getInteger(R.integer.text_gallery_height));
        return textView;
    }
}
