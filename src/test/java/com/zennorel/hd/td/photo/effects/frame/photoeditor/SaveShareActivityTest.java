/*
 * Each test opens the save and share screen the way the editor does: an editor holding a
 * one-colour photo is made, its Go button is clicked, and the intent it started builds
 * SaveShareActivity. Tests then click the screen's buttons, call TestSupport.runTasks where
 * background work must finish before asserting, and check toasts, the static gallery layout, saved
 * files and started intents. Expected colours come from applying EffectStore's matrices to the
 * photo colour 200,100,50.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.eac.birth.photo.frame.R;
import com.editor.effects.EffectStore;
import com.frames.ui.util.BitmapHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Save and share, opened by the editor's Go on a photo of one colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareActivityTest {
    private static final int PHOTO = Color.rgb(200, 100, 50);
    private SaveShareActivity screen;

    @Before
    public void openFromTheEditor() {
        TestSupport.holdTasks();
        WorkActivity work = WorkActivityTest.editorWithPhoto(PHOTO);
        work.findViewById(R.id.goIMG).performClick();
        screen = Robolectric.buildActivity(SaveShareActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachEffectThumbnailRendersBehindItsProgressBar() {
        HorizontalListView list = (HorizontalListView) screen.findViewById(R.id.horlist);
        // One child per EffectStore entry exists before any task runs; the thumbnails and hidden
        // progress bars are only expected after runTasks.
        assertEquals(EffectStore.effects.size(), list.getChildCount());
        TestSupport.runTasks();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.progBar).getVisibility());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.image_effect)).getDrawable());
        }
    }

    @Test
    public void aTappedEffectIsAppliedToTheImage() {
        HorizontalListView list = (HorizontalListView) screen.findViewById(R.id.horlist);
        TestSupport.runTasks();
        // x at 2.5 item heights falls in item 2 by HorizontalListView's x / height rule, the
        // negative effect; y is the middle of the row.
        float x = list.getHeight() * 2.5f, y = list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 10 ms apart form a single tap for the list's gesture
        // detector.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.runTasks();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.finalIMG)).getDrawable()).getBitmap();
        // The negative gives 255 minus each channel of 200,100,50, that is 55,155,205.
        assertColor(Color.rgb(55, 155, 205), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void eachEffectChangesThePixelsItsOwnWay() {
        // Traced through EffectStore's matrices for 200,100,50: grayscale 0.299*200 + 0.587*100 +
        // 0.114*50 = 124.2; sepia red 78.6 + 76.9 + 9.45 = 164.95; negative 255 minus each
        // channel; cool tint 0.6*200, 0.9*100 + 20 and 50 + 80.
        int[] expected = {Color.rgb(124, 124, 124), Color.rgb(165, 147, 114), Color.rgb(55, 155, 205), Color.rgb(120, 110, 130)};
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(PHOTO);
        final Bitmap[] result = new Bitmap[1];
        for (int id = 0; id < expected.length; id++) {
            new ThumbnailLoader(screen, source, new ThumbnailLoader.ThumbnailCallback() {
                @Override
                public void onThumbnailLoaded(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            }).execute(id);
            // The callback fills result[0] in onPostExecute, so runTasks must come before the
            // read.
            TestSupport.runTasks();
            assertColor(expected[id], result[0].getPixel(1, 1));
        }
    }

    @Test
    public void addedPhotosStackAndRemoveTakesTheLast() throws Exception {
        // Remove with nothing added only shows a toast.
        screen.findViewById(R.id.removeIMG).performClick();
        assertEquals("Select One Image", TestSupport.lastToast());
        screen.findViewById(R.id.psIMG).performClick();
        // An empty temp file named .jpg cannot be decoded, so the screen reports the failure and
        // adds no child.
        TestSupport.pickPhoto(screen, File.createTempFile("notes", ".jpg").getPath());
        assertEquals("Could Not Load Image", TestSupport.lastToast());
        assertEquals(0, SaveShareActivity.galleryLayout.getChildCount());
        screen.findViewById(R.id.psIMG).performClick();
        TestSupport.pickPhoto(screen, TestSupport.writeJpeg(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)).getPath());
        assertEquals(1, SaveShareActivity.galleryLayout.getChildCount());
        // The 600 px pick is held scaled to the screen width.
        assertEquals(screen.getScreenWidth(), BitmapHolder.bitmap.getWidth());
        // Remove takes the last added child, so with one child the layout becomes empty.
        screen.findViewById(R.id.removeIMG).performClick();
        assertEquals(0, SaveShareActivity.galleryLayout.getChildCount());
    }

    @Test
    public void eachSaveWritesANewPngThatTheAlbumShows() throws Exception {
        screen.findViewById(R.id.saveIMG).performClick();
        TestSupport.runTasks();
        assertEquals("File saved to gallery!", TestSupport.lastToast());
        String first = savedFolder().list()[0];
        Bitmap saved = BitmapFactory.decodeFile(new File(savedFolder(), first).getPath());
        assertEquals(screen.findViewById(R.id.sscenter).getWidth(), saved.getWidth());
        screen.findViewById(R.id.saveIMG).performClick();
        TestSupport.runTasks();
        // ImageSaver gives each file a new name, so a second save adds a file instead of replacing
        // the first.
        assertEquals(2, savedFolder().list().length);

        screen.findViewById(R.id.myalbumIMG).performClick();
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());

        // createTempFile makes a plain file, so "Photo Frame" cannot be created under it;
        // createTempFile in ImageSaver then throws, saveImage returns null and the failure toast
        // shows.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
        screen.findViewById(R.id.saveIMG).performClick();
        TestSupport.runTasks();
        assertEquals("Could Not Save Image", TestSupport.lastToast());
    }

    @Test
    public void shareSendsTheSavedFileOnlineOnly() throws Exception {
        screen.findViewById(R.id.shareIMG).performClick();
        TestSupport.runTasks();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI names the file just written, the only one in the folder at that point.
        assertTrue(stream.getPath().endsWith("/" + savedFolder().list()[0]));
        // Opening through the content resolver checks that the URI is served and yields an image
        // that decodes.
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(stream)));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
        screen.findViewById(R.id.shareIMG).performClick();
        TestSupport.runTasks();
        assertEquals("Could Not Save Image", TestSupport.lastToast());
        // A failed save starts no chooser.
        assertNull(shadowOf(screen).getNextStartedActivity());

        TestSupport.goOffline();
        screen.findViewById(R.id.shareIMG).performClick();
        // Offline, the toast shows without running any task, and nothing is started.
        assertEquals("Internet Connection Not Available.", TestSupport.lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static File savedFolder() {
        // Read at each call, so it follows a storage directory set through ShadowEnvironment; it
        // must match the folder that ImageSaver writes to.
        return new File(Environment.getExternalStorageDirectory(), "Photo Frame");
    }

    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // A margin of 2 per channel absorbs rounding, e.g. 164.95 shown as 165; alpha is not
        // compared.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }
}
