/*
 * Editing screen that layers a main photo, a frame chosen by the framepos extra, and movable
 * stickers and quotes, then passes a flattened copy to the save and share screen. onCreate
 * inflates the layout, binds views and sets the frame; each handled tap in onClick first calls
 * showAdIfDue, which counts toward an interstitial through the shared AdConfig fields. Camera and
 * gallery results reach onActivityResult and go through setMainBitmap, which stores the photo in
 * ImageHolder.bitmap; the opacity, sticker, quote and text tools refuse to open until that field
 * is set.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eac.birth.photo.frame.R;
import com.editor.frame.adapter.FrameResources;
import com.editor.frame.adapter.QuoteAdapter;
import com.editor.frame.adapter.StickerAdapter;
import com.editor.frame.data.ImageHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WorkActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so other code can reach the sticker layer through the class; bindViews reassigns it
     * each time the activity binds its views, and undo reads it through the class name.
     */
    public static FrameLayout stickerLayer;
    /**
     * Set to the flattened canvas just before SaveShareActivity starts, and kept until the next
     * capture.
     */
    public static Bitmap sharedBitmap;

    RelativeLayout mainLayout;

    /**
     * Alpha of the main photo from 0 to 255; the start value 255 is fully opaque.
     */
    public int opacity = 255;
    /**
     * Replaced on each load; the load listeners read this field, not a local, when they show the
     * ad.
     */
    InterstitialAd interstitialAd;
    /**
     * Picks a whole-number divisor for BitmapFactory: the smaller of the rounded height and
     * width ratios, so the larger side stays at or above its target. Example: 4000x3000 against
     * 300x300 gives ratios 13 and 10, returns 10. Returns 1 when both sides already fit.
     */
    private int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        // Rounding edge: 1000 high and 100 wide against 300x300 gives ratios 3 and 0, so 0 is
        // returned; BitmapFactory treats any sample size of 1 or less as 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio;
            if (inSampleSize >= widthRatio) {
                return widthRatio;
            }
            return inSampleSize;
        }
        return 1;
    }
    /**
     * Decodes bounds first, then the sampled pixels, then applies EXIF rotation. Returns the
     * unrotated pixels if the EXIF read or the rotated copy fails, and null if the file does not
     * decode.
     */
    private Bitmap decodeSampledBitmap(String filepath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(filepath, options);
        Bitmap rotated;
        try {
            // Rotate the decoded bitmap according to its EXIF orientation
            ExifInterface exif = new ExifInterface(filepath);
            // Any orientation other than the three rotations below leaves
            // the matrix as identity, so the copy is unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            // If the second decode returned null, decoded.getWidth() throws here and the catch yields
            // that null.
            rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            rotated = decoded;
        }
        return rotated;
    }
    ImageView frameImage;
   TouchImageView mainImage;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ACTION_IMAGE_CAPTURE with no output URI returns only a small preview bitmap in the data
        // extra, which setMainBitmap then stretches to screen size.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            setMainBitmap((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Resolves the picked content URI to a file path through the MediaStore DATA column,
            // reading only the first row, since decodeSampledBitmap and ExifInterface both take a
            // path.
            Uri selectedImage = data.getData();
            String[] filePathColumn = new String[]{MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            // Sampled toward 300x300 to bound memory; setMainBitmap then scales the result up to
            // the screen.
            Bitmap picked = decodeSampledBitmap(imagePath, 300, 300);
            // null means the file did not decode; the current photo stays as it was.
            if (picked == null) {
                Toast.makeText(getApplicationContext(), "Could Not Load Image", Toast.LENGTH_SHORT).show();
                return;
            }
            setMainBitmap(picked);
        }
    }

    // Loads an interstitial when the counter reaches the maximum or a random value in range
    private void showAdIfDue() {
        AdConfig.adCounter++;
        // randomInRange is drawn afresh on each call, and only when the counter is not already at
        // the maximum. With 10 and 15 the ad never triggers below 10, triggers at 10 to 14 only
        // when the draw matches (one chance in six each time), and always at 15.
        if (AdConfig.adCounter == AdConfig.maxAdInterval || AdConfig.adCounter == AdConfig.randomInRange(AdConfig.minAdInterval, AdConfig.maxAdInterval)) {
            // Resetting here starts the next count from zero whether or not the ad then loads.
            AdConfig.adCounter = 0;
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));

            AdRequest adRequest = new AdRequest.Builder().build();

            this.interstitialAd.loadAd(adRequest);
            // The listener shows the interstitial from onAdLoaded when isLoaded() is true, so the ad
            // appears only after loading finishes.
            this.interstitialAd.setAdListener( new NoOpAdListener(WorkActivity.this) {
                @Override
                public void onAdFailedToLoad(int errorcode) {
                    super.onAdFailedToLoad(errorcode);
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (WorkActivity.this.interstitialAd.isLoaded()) {
                        WorkActivity.this.interstitialAd.show();
                    }
                }
            });
        }
    }

    /**
     * Loads and shows an interstitial with no counting; onCreate and onBackPressed each call it
     * only while their AdConfig flag is true, clearing the flag first.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new NoOpAdListener(this) {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (WorkActivity.this.interstitialAd.isLoaded()) {
                    WorkActivity.this.interstitialAd.show();
                }
            }
        });
    }
    /**
     * Captures what mainLayout draws at this moment into a new bitmap; the drawing cache is
     * enabled only for the capture.
     */
    public Bitmap getCanvasBitmap() {
        this.mainLayout.setDrawingCacheEnabled(true);
        this.mainLayout.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(this.mainLayout.getDrawingCache());
        this.mainLayout.setDrawingCacheEnabled(false);
        return b;
    }
    /**
     * Maps a 0 to 100 percent to alpha; 50 gives round(127.5) = 128, and getOpacityPercent maps
     * 128 back to round(50.2) = 50, so the dialog reopens at the value it set.
     */
    public void setOpacity(int opacityPercent) {
        this.opacity = Math.round(opacityPercent / 100.0f * 255.0f);
        this.mainImage.setAlpha(this.opacity);
    }
    /**
     * Must run after setContentView, since every lookup searches the inflated layout; lookups
     * through activity and through this reach the same views when activity is this instance.
     */
    public void bindViews(Activity activity) {
        this.mainImage = (TouchImageView) activity.findViewById(R.id.mainIMG);
        this.mainLayout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
        stickerLayer = (FrameLayout) activity.findViewById(R.id.stickerLayout);
        this.frameImage = (ImageView) activity.findViewById(R.id.frameIMG);

        this.moreButton = (ImageView) findViewById(R.id.moreIMG);
        this.moreButton.setOnClickListener(this);

        this.opacityButton = (ImageView) findViewById(R.id.opacityIMG);
        this.opacityButton.setOnClickListener(this);

        this.goButton = (ImageView) findViewById(R.id.goIMG);
        this.goButton.setOnClickListener(this);

        this.undoButton = (ImageView) findViewById(R.id.undoIMG);
        this.undoButton.setOnClickListener(this);

        this.cameraButton = (ImageView) findViewById(R.id.cameraIMG);
        this.cameraButton.setOnClickListener(this);

        this.galleryButton = (ImageView) findViewById(R.id.galleryIMG);
        this.galleryButton.setOnClickListener(this);

        this.stickerButton = (ImageView) findViewById(R.id.stickerIMG);
        this.stickerButton.setOnClickListener(this);

        this.quotesButton = (ImageView) findViewById(R.id.quotesIMG);
        this.quotesButton.setOnClickListener(this);

        this.textButton = (ImageView) findViewById(R.id.textIMG);
        this.textButton.setOnClickListener(this);

        // galleryLayout hosts the picker shared by the sticker and quote tools; each tool swaps in
        // its own adapter and click listener.
        this.galleryLayout = (LinearLayout) activity.findViewById(R.id.gallaryLayout);
        this.galleryView = (Gallery) activity.findViewById(R.id.galleryAll);
    }
    public void setMainBitmap(Bitmap b) {
        // Stretches to the full screen size in pixels without keeping the aspect ratio, so a
        // 300x225 picture on a 1080x1920 screen is distorted. The stored ImageHolder.bitmap is
        // what the other tools test to know a photo is set.
        b = Bitmap.createScaledBitmap(b, getScreenWidth(), getScreenHeight(), true);
        mainImage.setImageBitmap(b);
        ImageHolder.bitmap = b;
    }

    public int getOpacityPercent() {
        return Math.round(this.opacity / 255.0f * 100.0f);
    }
    /**
     * resid is a position into StickerAdapter.stickers, not a resource id; each new view goes on
     * top of earlier stickers and quotes, and undo removes them in reverse order.
     */
    public void addSticker(int resid) {
        TouchImageView image = new TouchImageView(getApplicationContext());
        image.setImageResource(StickerAdapter.stickers[resid]);
        stickerLayer.addView(image);
    }
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    /**
     * Same as addSticker but indexes QuoteAdapter.quotes.
     */
    public void addQuote(int positionId) {
        TouchImageView image = new TouchImageView(getApplicationContext());
        image.setImageResource(QuoteAdapter.quotes[positionId]);
        stickerLayer.addView(image);
    }
    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    Dialog opacityDialog;
    @Override
    public void onBackPressed() {
        // super finishes the activity first; the exit transition and the one-time back
        // interstitial follow.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        if(AdConfig.showAdOnBack){
            AdConfig.showAdOnBack=false;
            loadInterstitialAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cameraIMG:
                showAdIfDue();
                // Hides any open sticker or quote picker before leaving for the camera.
                if(galleryLayout.isShown()){
                    galleryLayout.setVisibility(View.GONE);
                }
                // Request code 1888 routes the photo to the camera branch of onActivityResult.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1888);
                break;
            case R.id.galleryIMG:
                showAdIfDue();
                if(galleryLayout.isShown()){
                    galleryLayout.setVisibility(View.GONE);
                }
                // Code 2000 selects the gallery branch, which resolves the returned URI to a file
                // path.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2000);
                break;

            case R.id.opacityIMG:
                showAdIfDue();
                // Opacity applies to the main photo only, so it needs ImageHolder.bitmap set.
                if (ImageHolder.bitmap != null) {
                    final SeekBar opacitySeekBar;
                    final TextView opacityCounter;
                    this.opacityDialog = new Dialog(this);
                    this.opacityDialog.setTitle("Opacity Level");
                    this.opacityDialog.setContentView(R.layout.opacity_chooser);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(this.opacityDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    this.opacityDialog.getWindow().setAttributes(lp);
                    opacityCounter = (TextView) this.opacityDialog.findViewById(R.id.opq_txt);
                    opacitySeekBar = (SeekBar) this.opacityDialog.findViewById(R.id.opacity_seek);
                    // The seek bar works in percent; progress is only shown live, and the photo
                    // changes only when OK calls setOpacity.
                    opacitySeekBar.setMax(100);
                    int percent = getOpacityPercent();
                    opacityCounter.setText(percent + "%");
                    opacitySeekBar.setProgress(percent);
                    opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            opacityCounter.setText(Integer.toString(progress) + "%");
                        }
                    });
                    ImageView opacitySubmitButton = (ImageView) this.opacityDialog.findViewById(R.id.opq_ok);
                    ImageView opacityCancelButton = (ImageView) this.opacityDialog.findViewById(R.id.opq_cancel);
                    opacitySubmitButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            WorkActivity.this.setOpacity(opacitySeekBar.getProgress());
                            WorkActivity.this.opacityDialog.dismiss();
                        }
                    });
                    opacityCancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            WorkActivity.this.opacityDialog.dismiss();
                        }
                    });
                    this.opacityDialog.show();
                    return;
                }
                // Reached only when no photo is set.
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            case R.id.goIMG:
                showAdIfDue();
                // Flattened before the next screen starts, so the static field holds the canvas
                // exactly as it is now.
                sharedBitmap = getCanvasBitmap();
                Intent intent = new Intent(this,SaveShareActivity.class);
                startActivity(intent); break;
            case R.id.stickerIMG:
                showAdIfDue();
                if(galleryLayout.isShown()){
                    galleryLayout.setVisibility(View.GONE);
                }
                // The picker is first hidden, then reopened with the sticker adapter; choosing an
                // item hides it again and adds the sticker.
                if (ImageHolder.bitmap != null) {
                    galleryLayout.setVisibility(View.VISIBLE);
                    galleryView.setAdapter(new StickerAdapter(this));
                    galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            galleryLayout.setVisibility(View.GONE);
                            addSticker(position);
                        }
                    });
                    return;
                }
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            case R.id.quotesIMG:
                showAdIfDue();
                if(galleryLayout.isShown()){
                    galleryLayout.setVisibility(View.GONE);
                }
                // Same flow as the sticker tool, using the quote adapter.
                if (ImageHolder.bitmap != null) {
                    galleryLayout.setVisibility(View.VISIBLE);
                    galleryView.setAdapter(new QuoteAdapter(this));
                    galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            galleryLayout.setVisibility(View.GONE);
                            addQuote(position);
                        }
                    });
                    return;
                }
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            case R.id.textIMG:
                showAdIfDue();
                // Text editing opens in TextActivity and also needs a photo set first.
                if (ImageHolder.bitmap != null) {
                    startActivity(new Intent(getApplicationContext(), TextActivity.class));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            case R.id.undoIMG:
                showAdIfDue();
                if(galleryLayout.isShown()){
                    galleryLayout.setVisibility(View.GONE);
                }
                // Removes the topmost child, the last sticker or quote added; with none, only a
                // toast is shown.
                if (WorkActivity.stickerLayer.getChildCount() > 0) {
                    WorkActivity.stickerLayer.removeViewAt(WorkActivity.stickerLayer.getChildCount() - 1);
                    return;
                }
                Toast.makeText(getApplicationContext() , "Select One Sticker", Toast.LENGTH_SHORT).show();
                return;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_work);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Shows a one-time interstitial on first entry; the flag is cleared before loading so
        // later visits skip it.
        if(AdConfig.showAdOnCreate){
            AdConfig.showAdOnCreate=false;
            loadInterstitialAd();
        }
        bindViews(this);
        // The starting intent must carry extras: with none, getExtras() is null and this line
        // throws, while a missing framepos key gives 0, the first frame in FrameResources.frames.
        int framePosition = getIntent().getExtras().getInt("framepos");
        this.frameImage.setImageResource(FrameResources.frames[framePosition]);
    }
    ImageView cameraButton;
    ImageView galleryButton;
    ImageView goButton;
    Gallery galleryView;
    LinearLayout galleryLayout;
    ImageView moreButton;
    ImageView opacityButton;
    ImageView quotesButton;
    ImageView stickerButton;
    ImageView textButton;
    ImageView undoButton;
}
