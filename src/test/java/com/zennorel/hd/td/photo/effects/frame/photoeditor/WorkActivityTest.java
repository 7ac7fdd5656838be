/*
 * Builds the editor with a frame index in its "framepos" extra and checks its tools against the
 * static state they share. ImageHolder.bitmap holds the current photo, stickerLayer holds the
 * added layers, and sharedBitmap receives the snapshot Go takes. ImageHolder.bitmap is static, so
 * it is cleared before each test to keep an earlier test's photo out. Photo sources are driven by
 * answering the editor's pending activity requests with fake results. Native graphics mode runs
 * the pixel and JPEG checks on real bitmap data.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eac.birth.photo.frame.R;
import com.editor.frame.data.ImageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/** The editor: frame, photo sources, opacity, layers, undo and Go. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkActivityTest {

    @Before
    public void noPhotoYet() {
        // Without this reset, the tools would find a photo left over from an earlier test and skip
        // their "Set Image First" path.
        ImageHolder.bitmap = null;
    }

    static WorkActivity editor(int frame) {
        return Robolectric.buildActivity(WorkActivity.class, new Intent().putExtra("framepos", frame)).setup().get();
    }

    /**
     * Sets the photo straight through setMainBitmap, without the camera or gallery.
     */
    static WorkActivity editorWithPhoto(int color) {
        WorkActivity work = editor(0);
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        work.setMainBitmap(photo);
        return work;
    }

    @Test
    public void theChosenFrameShows() {
        ImageView frame = (ImageView) editor(1).findViewById(R.id.frameIMG);
        // Frame index 1 shows frame2, so frame indices start at zero.
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolsWithoutAPhotoAskForOneAndUndoForALayer() {
        WorkActivity work = editor(0);
        int[] tools = {R.id.opacityIMG, R.id.stickerIMG, R.id.quotesIMG, R.id.textIMG};
        for (int i = 0; i < tools.length; i++) {
            work.findViewById(tools[i]).performClick();
            // Each click must add exactly one toast, so after tool i (counting from zero) the
            // count is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Set Image First", TestSupport.lastToast());
        }
        // With no layers, undo shows a toast asking for a sticker.
        work.findViewById(R.id.undoIMG).performClick();
        assertEquals("Select One Sticker", TestSupport.lastToast());
    }

    @Test
    public void theCameraPhotoBecomesTheScreenSizedPhoto() {
        WorkActivity work = editor(0);
        work.findViewById(R.id.cameraIMG).performClick();
        ShadowActivity.IntentForResult request = shadowOf(work).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.getAction());
        assertEquals(1888, request.requestCode);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera's picture comes back in the "data" extra of the result.
        shadowOf(work).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The 40 by 30 photo is resized to the screen size and does not keep its own size.
        assertEquals(work.getScreenWidth(), ImageHolder.bitmap.getWidth());
        assertEquals(work.getScreenHeight(), ImageHolder.bitmap.getHeight());
        ImageView main = (ImageView) work.findViewById(R.id.mainIMG);
        // The image view must show the same bitmap object that ImageHolder holds.
        assertSame(ImageHolder.bitmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
    }

    @Test
    public void aGalleryPhotoIsTurnedByItsExifOrientation() throws Exception {
        Bitmap photo = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Left half red and right half blue on a 1200 by 600 image, so any rotation shows in where
        // each colour ends up.
        new Canvas(photo).drawRect(600, 0, 1200, 600, blue);
        File file = TestSupport.writeJpeg(photo);
        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 means the stored image has to be turned 90 degrees clockwise to
        // display upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        WorkActivity work = editor(0);
        work.findViewById(R.id.galleryIMG).performClick();
        TestSupport.pickPhoto(work, file.getPath());
        // A quarter turn clockwise puts the red left half on top.
        Bitmap shown = ImageHolder.bitmap;
        // Sampling the middle column a quarter and three quarters of the way down checks both
        // halves, and nearest absorbs JPEG colour drift.
        assertEquals(Color.RED, nearest(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4)));
        assertEquals(Color.BLUE, nearest(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4)));
    }

    @Test
    public void aPickedFileThatIsNoPictureLeavesThePhotoUnset() throws Exception {
        WorkActivity work = editor(0);
        work.findViewById(R.id.galleryIMG).performClick();
        // An empty temp file with a .jpg name decodes to nothing, so the load fails.
        TestSupport.pickPhoto(work, File.createTempFile("notes", ".jpg").getPath());
        assertNull(ImageHolder.bitmap);
        assertEquals("Could Not Load Image", TestSupport.lastToast());
    }

    @Test
    public void theSampleSizeKeepsTheLargerSideAtOrAboveItsTarget() throws Exception {
        // calculateInSampleSize is private, so the test reaches it through reflection.
        Method sampleSize = WorkActivity.class.getDeclaredMethod("calculateInSampleSize", BitmapFactory.Options.class, int.class, int.class);
        sampleSize.setAccessible(true);
        WorkActivity work = editor(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000 by 3000 at sample size 10 becomes 400 by 300, and both sides are still at least the
        // 300 target.
        assertEquals(10, sampleSize.invoke(work, options, 300, 300));
        options.outWidth = 200;
        options.outHeight = 100;
        // An image already below the target is not sampled down, so the size is 1.
        assertEquals(1, sampleSize.invoke(work, options, 300, 300));
    }

    @Test
    public void opacityAppliesOnOkOnlyAndReopensAtItsPercent() {
        WorkActivity work = editorWithPhoto(Color.GREEN);
        ImageView main = (ImageView) work.findViewById(R.id.mainIMG);
        Dialog dialog = openOpacity(work);
        ((SeekBar) dialog.findViewById(R.id.opacity_seek)).setProgress(40);
        dialog.findViewById(R.id.opq_cancel).performClick();
        // Cancel throws away the seek position and leaves full alpha at 255.
        assertEquals(255, main.getImageAlpha());

        dialog = openOpacity(work);
        // Reopening after cancel shows 100%, so the dialog shows the applied opacity rather than
        // the last seek position.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.opq_txt)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.opacity_seek)).setProgress(40);
        dialog.findViewById(R.id.opq_ok).performClick();
        // Progress 40 applies 40% of 255, which truncates to 102.
        assertEquals(102, main.getImageAlpha());
        assertEquals("40%", ((TextView) openOpacity(work).findViewById(R.id.opq_txt)).getText().toString());
    }

    @Test
    public void stickersAndQuotesStackAndUndoRemovesTheLast() {
        WorkActivity work = editorWithPhoto(Color.GREEN);
        Gallery gallery = (Gallery) work.findViewById(R.id.galleryAll);
        work.findViewById(R.id.stickerIMG).performClick();
        assertEquals(View.VISIBLE, work.findViewById(R.id.gallaryLayout).getVisibility());
        // Position 2 of the sticker gallery gives sticker3, so positions start at zero; choosing
        // an item hides the gallery panel.
        gallery.performItemClick(null, 2, 2);
        assertEquals(View.GONE, work.findViewById(R.id.gallaryLayout).getVisibility());
        work.findViewById(R.id.quotesIMG).performClick();
        // The same gallery now lists quotes, so position 0 gives quote1.
        gallery.performItemClick(null, 0, 0);

        assertEquals(2, WorkActivity.stickerLayer.getChildCount());
        assertEquals(R.drawable.quote1, createdFrom(WorkActivity.stickerLayer.getChildAt(1)));
        // Undo removes the child added last and leaves the sticker.
        work.findViewById(R.id.undoIMG).performClick();
        assertEquals(1, WorkActivity.stickerLayer.getChildCount());
        assertEquals(R.drawable.sticker3, createdFrom(WorkActivity.stickerLayer.getChildAt(0)));
    }

    @Test
    public void goSnapshotsTheFramedPhotoIntoSaveAndShare() {
        WorkActivity work = editorWithPhoto(Color.GREEN);
        // Go draws mainLayout into sharedBitmap and then starts the save-and-share activity.
        work.findViewById(R.id.goIMG).performClick();
        Intent next = shadowOf(work).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        View layout = work.findViewById(R.id.mainLayout);
        Bitmap snapshot = WorkActivity.sharedBitmap;
        assertEquals(layout.getWidth(), snapshot.getWidth());
        // Five pixels in from the left edge, halfway down, the frame covers the photo, while the
        // centre still shows the green photo.
        assertEquals(0xFFD4A017, snapshot.getPixel(5, snapshot.getHeight() / 2));
        assertEquals(Color.GREEN, snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2));
    }

    private static Dialog openOpacity(WorkActivity work) {
        work.findViewById(R.id.opacityIMG).performClick();
        // getLatestDialog returns the dialog shown most recently, so each call after a click gets
        // the one that click opened.
        return ShadowDialog.getLatestDialog();
    }

    private static int createdFrom(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The pure colour a JPEG-decoded pixel stands for. */
    private static int nearest(int pixel) {
        // Each channel snaps to 0 or 255 around the 127 threshold, so JPEG colours that are
        // slightly off still compare equal to pure red or blue.
        return Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0);
    }
}
