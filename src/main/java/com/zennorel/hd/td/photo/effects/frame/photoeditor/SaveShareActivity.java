/*
 * Shows the edited picture from WorkActivity.sharedBitmap and lets the user apply effects from a
 * horizontal thumbnail strip, stack extra gallery photos as touchable views, and save or share the
 * result. Saving and sharing both capture the centre layout to a bitmap on the UI thread, write it
 * through ImageSaver on a background task, and finish on the UI thread with a toast or a share
 * chooser. Picked photos come back through onActivityResult; they are decoded with downsampling,
 * rotated by EXIF, stretched to screen size and pushed onto the static galleryLayout. The save
 * button also advances the ad counter kept in AdConfig.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eac.birth.photo.frame.R;
import com.editor.effects.EffectStore;
import com.frames.ui.util.BitmapHolder;
import com.frames.ui.util.ImageSaver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SaveShareActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Static, so it keeps pointing at the views of the most recently created instance; the remove
     * button takes away the last child added here.
     */
    public static FrameLayout galleryLayout;
    /**
     * Shared by SaveTask and ShareTask: each creates it in onPreExecute and dismisses it when it
     * finishes, so only the latest task's dialog is held here.
     */
    ProgressDialog progressDialog;
    ImageView pickButton, removeButton, albumButton, saveButton, shareButton, finalImage;
    RelativeLayout centerLayout;
    public HorizontalListView thumbnailList;
    private EffectAdapter thumbnailAdapter = null;

    /**
     * Picks the BitmapFactory sample factor from bounds-only options. It returns 1 when both sides
     * already fit, otherwise the smaller of the two rounded ratios. For example, a 1200 wide by
     * 900 high image against 300x300 gives widthRatio 4 and heightRatio 3, so 3 is returned and
     * the decode comes out about 400x300. A 600x200 image gives ratios 2 and 1 and returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        int heightRatio = Math.round((float) height / reqHeight);
        int widthRatio = Math.round((float) width / reqWidth);
        return heightRatio >= widthRatio ? widthRatio : heightRatio;
    }

    private Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The second pass runs with inJustDecodeBounds off and returns null when the file cannot
        // be decoded.
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        Bitmap bitmap;
        try {
            // Rotate according to the EXIF orientation tag
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // The matrix stays identity for the normal orientation or any other tag value, so the
            // image is then redrawn unrotated.
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            // If decoded is null this call throws, and the catch below returns null;
            // onActivityResult turns that into the "Could Not Load Image" toast. A failure to read
            // EXIF also falls back to the unrotated decode.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = decoded;
        }
        return bitmap;
    }
    InterstitialAd interstitialAd;

    /**
     * Bumps the static AdConfig.adCounter on every save tap. An interstitial is requested when the
     * counter reaches maxAdInterval or matches a fresh AdConfig.randomInRange draw between the min
     * and max, and the counter then goes back to 0. The ad shows itself from onAdLoaded, so the
     * save started right after this call does not wait for it.
     */
    private void showInterstitialAd() {
        AdConfig.adCounter++;
        if (AdConfig.adCounter == AdConfig.maxAdInterval || AdConfig.adCounter == AdConfig.randomInRange(AdConfig.minAdInterval, AdConfig.maxAdInterval)) {
            AdConfig.adCounter = 0;
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new NoOpAdListener(this) {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });

        }
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Every button's listener is this activity, so onClick tells the buttons apart by view id.
     */
    public void initViews(Activity activity) {
        centerLayout = (RelativeLayout) activity.findViewById(R.id.sscenter);
        finalImage = (ImageView) findViewById(R.id.finalIMG);
        galleryLayout = (FrameLayout) activity.findViewById(R.id.galleryLayout);
        pickButton = (ImageView) findViewById(R.id.psIMG);
        pickButton.setOnClickListener(this);
        removeButton = (ImageView) findViewById(R.id.removeIMG);
        removeButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.myalbumIMG);
        albumButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.saveIMG);
        saveButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.shareIMG);
        shareButton.setOnClickListener(this);

    }

    public void addImageToGallery(Bitmap bitmap) {
        // Each picked photo becomes a new TouchImageView over the existing ones, so the newest is
        // drawn on top and is the one the remove button takes away.
        TouchImageView imageView = new TouchImageView(getApplicationContext());
        imageView.setImageBitmap(bitmap);
        galleryLayout.addView(imageView);
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Stretches to the exact screen width and height without keeping the aspect ratio, then keeps
     * the same bitmap in BitmapHolder.bitmap as well as in the gallery view.
     */
    public void setScaledImage(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, getScreenWidth(), getScreenHeight(), true);
        addImageToGallery(scaled);
        BitmapHolder.bitmap = scaled;
    }

    public Bitmap captureLayout() {
        // The drawing cache must be on for getDrawingCache to return content. The bitmap is built
        // from it before the cache is switched off again.
        centerLayout.setDrawingCacheEnabled(true);
        Bitmap captured = Bitmap.createBitmap(centerLayout.getDrawingCache());
        centerLayout.setDrawingCacheEnabled(false);
        return captured;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the request code the pick button passes to startActivityForResult; other results
        // are ignored.
        if ((requestCode == 2000) && (resultCode == RESULT_OK)) {
            Uri selectedImage = data.getData();
            // Resolves the picked content URI to a file path through the MediaStore DATA column,
            // because loadScaledBitmap and ExifInterface both take a path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIndex);
            cursor.close();

            // 300x300 only bounds the downsampling; setScaledImage later stretches the result to
            // full screen.
            Bitmap bitmapScaled = loadScaledBitmap(filePath, 300, 300);
            if (bitmapScaled == null) {
                Toast.makeText(getApplicationContext(), "Could Not Load Image", Toast.LENGTH_SHORT).show();
                return;
            }
            setScaledImage(bitmapScaled);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-side transition, the counterpart of the left-side one set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psIMG:
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 2000);
                break;

            case R.id.removeIMG:
                if (galleryLayout.getChildCount() > 0) {
                    // Removes only the newest view. The count check keeps removeViewAt from
                    // getting index -1 on an empty layout.
                    int removeIndex = galleryLayout.getChildCount() - 1;
                    galleryLayout.removeViewAt(removeIndex);
                } else {
                    Toast.makeText(getApplicationContext(), "Select One Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.myalbumIMG:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            case R.id.saveIMG:
                showInterstitialAd();
                // The parameters are empty; SaveTask ignores them and saves the layout captured in
                // onPreExecute.
                new SaveTask().execute(new String[0]);
                break;
            case R.id.shareIMG:
                ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Sharing needs an active network that is both available and connected; nothing is
                // saved unless this check passes.
                if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
                    Toast.makeText(getApplicationContext(), "Internet Connection Not Available.", Toast.LENGTH_SHORT).show();
                } else {
                    new ShareTask().execute(new String[0]);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_saveshare);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        initViews(this);
        // WorkActivity.sharedBitmap is the base image for both the preview and every effect
        // thumbnail.
        finalImage.setImageBitmap(WorkActivity.sharedBitmap);


        thumbnailList = (HorizontalListView) findViewById(R.id.horlist);
        thumbnailAdapter = new EffectAdapter(this, WorkActivity.sharedBitmap);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the unfiltered image while the effect loads. The loader is given the same
                // original bitmap, so effects are never stacked on one another.
                finalImage.setImageBitmap(WorkActivity.sharedBitmap);
                final ProgressDialog dialog = new ProgressDialog(SaveShareActivity.this);
                // Not cancelable, so the dialog only goes away through the loader callback.
                dialog.setCancelable(false);
                dialog.setMessage("Loading...");
                dialog.show();
                ThumbnailLoader task = new ThumbnailLoader(SaveShareActivity.this, WorkActivity.sharedBitmap, new ThumbnailLoader.ThumbnailCallback() {
                    @Override
                    public void onThumbnailLoaded(Bitmap bitmap) {
                        dialog.dismiss();
                        finalImage.setImageBitmap(bitmap);
                    }
                });
                // The clicked position indexes EffectStore.effects, so the strip's items must be
                // in the same order as that list.
                task.execute(EffectStore.effects.get(position).getEffectId());
            }
        });
    }

    /**
     * Captures on the UI thread in onPreExecute, writes the file in doInBackground, and shows the
     * toast in onPostExecute; ImageSaver's path result is null on failure.
     */
    class SaveTask extends AsyncTask {
        Bitmap capture;

        @Override
        protected Object doInBackground(Object[] params) {
            return saveCapture((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            notifySaved((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Views must be drawn on the UI thread, so the layout is captured here, before the
            // background step starts.
            capture = captureLayout();
            progressDialog = new ProgressDialog(SaveShareActivity.this);
            progressDialog.setMessage("Saving Image...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String saveCapture(String... params) {
            return new ImageSaver().saveImage(getApplicationContext(), capture);
        }

        protected void notifySaved(String path) {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), path != null ? "File saved to gallery!" : "Could Not Save Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same save flow as SaveTask, but on success it hands the file to a share chooser
     * instead of only showing a toast.
     */
    class ShareTask extends AsyncTask {
        Bitmap capture;

        @Override
        protected Object doInBackground(Object[] params) {
            return saveCapturedImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            shareImage((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            capture = captureLayout();
            progressDialog = new ProgressDialog(SaveShareActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String saveCapturedImage(String... params) {
            return new ImageSaver().saveImage(getApplicationContext(), capture);
        }

        protected void shareImage(final String filePath) {
            progressDialog.dismiss();
            if (filePath == null) {
                Toast.makeText(getApplicationContext(), "Could Not Save Image", Toast.LENGTH_SHORT).show();
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    // getUriForFile needs a provider registered with exactly this authority, the
                    // package name plus ".fileprovider". It throws if the file lies outside that
                    // provider's configured paths.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveShareActivity.this, getPackageName() + ".fileprovider", new File(filePath)));
                    // Lets the chosen app read the content URI without holding storage permission
                    // of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
        }
    }
}
