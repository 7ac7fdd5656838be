/*
 * Draws the trimmed text onto a bitmap sized to its measured width and the font's full height,
 * wraps the bitmap in a TouchImageView and finishes. The static WorkActivity.stickerLayer must
 * already exist when done is tapped.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Toast;

import com.eac.birth.photo.frame.R;

/**
 * Renders the typed text in the font selected in the gallery and adds it as a movable layer on
 * WorkActivity.stickerLayer, where undo can remove it.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    EditText textInput;
    Gallery fontGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = (EditText) findViewById(R.id.textInput);
        fontGallery = (Gallery) findViewById(R.id.fontGallery);
        fontGallery.setAdapter(new FontAdapter(this));
        findViewById(R.id.textDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = textInput.getText().toString().trim();
        // Whitespace-only input trims to empty, so it also shows the toast and keeps the screen
        // open.
        if (text.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Enter Some Text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gallery's selected position indexes FontAdapter.fontNames, so the gallery and that
        // array must list the fonts in the same order.
        paint.setTypeface(Typeface.createFromAsset(getAssets(), FontAdapter.fontNames[fontGallery.getSelectedItemPosition()]));
        paint.setTextSize(64);
        paint.setColor(Color.RED);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The width is the measured advance rounded up; the height spans the font's top to bottom,
        // e.g. top -60 and bottom 16 give 76 px.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), metrics.bottom - metrics.top,
                Bitmap.Config.ARGB_8888);
        // Placing the baseline at -top, 60 in that example, keeps the tallest glyphs inside the
        // bitmap.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        TouchImageView image = new TouchImageView(getApplicationContext());
        image.setImageBitmap(bitmap);
        WorkActivity.stickerLayer.addView(image);
        finish();
    }
}
