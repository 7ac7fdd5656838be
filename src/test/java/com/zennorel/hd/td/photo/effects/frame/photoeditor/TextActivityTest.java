/*
 * Adds text layers through the real flow: the editor's text button starts the text activity, the
 * captured intent is used to build it, and its done button places a layer on the editor's static
 * stickerLayer. Each test starts from an editor holding a plain green photo. Native graphics mode
 * measures text with real fonts, so widths drawn in different fonts can be compared.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.Gallery;

import com.eac.birth.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text opened from the editor becomes a movable layer in the chosen font. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    @Test
    public void typedTextBecomesALayerThatUndoRemoves() {
        WorkActivity work = WorkActivityTest.editorWithPhoto(Color.GREEN);
        addText(work, "Happy", 0);
        // The count is read from the static stickerLayer field, which the text activity adds to.
        assertEquals(1, WorkActivity.stickerLayer.getChildCount());
        work.findViewById(R.id.undoIMG).performClick();
        assertEquals(0, WorkActivity.stickerLayer.getChildCount());
    }

    @Test
    public void theSelectedFontShapesTheText() {
        WorkActivity work = WorkActivityTest.editorWithPhoto(Color.GREEN);
        addText(work, "iii", 0);
        addText(work, "iii", 2);
        // Children keep the order in which the texts were added: font position 0 at index 0, font
        // position 2 at index 1.
        Drawable sans = ((TouchImageView) WorkActivity.stickerLayer.getChildAt(0)).getDrawable();
        Drawable mono = ((TouchImageView) WorkActivity.stickerLayer.getChildAt(1)).getDrawable();
        // The same narrow text yields a wider image in the font at gallery position 2 than at
        // position 0, showing that the selection reaches the drawing.
        assertTrue(mono.getIntrinsicWidth() > sans.getIntrinsicWidth());
    }

    @Test
    public void anEmptyTextAddsNothingAndSaysSo() {
        WorkActivity work = WorkActivityTest.editorWithPhoto(Color.GREEN);
        // Spaces alone count as empty after trimming, so no layer is added.
        addText(work, "  ", 0);
        assertEquals(0, WorkActivity.stickerLayer.getChildCount());
        assertEquals("Enter Some Text", TestSupport.lastToast());
    }

    private static void addText(WorkActivity work, String typed, int font) {
        work.findViewById(R.id.textIMG).performClick();
        Intent open = shadowOf(work).getNextStartedActivity();
        // Building from the captured intent passes along whatever extras the editor put in it.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, open).setup().get();
        ((EditText) text.findViewById(R.id.textInput)).setText(typed);
        ((Gallery) text.findViewById(R.id.fontGallery)).setSelection(font);
        text.findViewById(R.id.textDone).performClick();
        // The activity finishes only for text that is not blank; blank text keeps it open.
        assertEquals(!typed.trim().isEmpty(), text.isFinishing());
    }
}
