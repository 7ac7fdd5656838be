/*
 * Lists the files of the "Photo Frame" folder once in onCreate and serves them to a three-column
 * grid through an inline adapter whose positions index that array. Each cell decodes its file when
 * it is shown, and the list is not read again while the screen stays open.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the images saved in "Photo Frame" on external storage, in a grid.
 */
public class MyAlbumActivity extends AppCompatActivity {
    File[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new File(Environment.getExternalStorageDirectory(), "Photo Frame").listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, so the grid
        // then gets an empty array and shows nothing.
        if (images == null) {
            images = new File[0];
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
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
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MyAlbumActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, a sixteenth of the pixels, e.g. 2000x1600
                // becomes 500x400; a file that cannot be decoded gives a null bitmap and an empty
                // cell.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(images[position].getPath(), options));
                return image;
            }
        });
        setContentView(grid);
    }
}
