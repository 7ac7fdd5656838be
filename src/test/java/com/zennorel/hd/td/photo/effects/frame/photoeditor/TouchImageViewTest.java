/*
 * Feeds synthetic touch events straight to onTouchEvent and reads the image matrix that results. A
 * drag shifts the translation by the distance the finger moved. A second finger going down and
 * then spreading out scales by the ratio of the finger distances. touch builds events with several
 * pointers, and value reads one matrix entry.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movable layer: one finger drags it, two fingers pinch-scale it. */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    @Test
    public void oneFingerDragsAndTwoFingersScale() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Lays the view out at 400 by 400 without a parent, giving it bounds.
        view.layout(0, 0, 400, 400);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 30, 50));
        // From (10,10) to (30,50) the finger moves 20 across and 40 down, and the translation has
        // to match.
        assertEquals(20, value(view, Matrix.MTRANS_X), 0.01);
        assertEquals(40, value(view, Matrix.MTRANS_Y), 0.01);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 is shifted into the action's upper bits, which marks the second pointer
        // as the one going down.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        // The gap between the fingers grows from 100 (100 to 200) to 200 (100 to 300), so the
        // scale is 200 / 100 = 2.
        assertEquals(2, value(view, Matrix.MSCALE_X), 0.01);
        assertEquals(2, value(view, Matrix.MSCALE_Y), 0.01);
    }

    private static float value(TouchImageView view, int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    /** An event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Integer division drops a trailing odd coordinate.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids run from 0 to count-1, so each pointer keeps the same id across events.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0, meta state is 0, x and y precision are 1, and device,
        // edge flags, source and flags are 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
