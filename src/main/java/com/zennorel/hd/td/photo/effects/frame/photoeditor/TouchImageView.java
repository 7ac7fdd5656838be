/*
 * Keeps its own Matrix and applies it with setImageMatrix on each move, which takes effect because
 * both constructors set ScaleType.MATRIX. A first finger starts a drag and a second finger
 * switches to zoom; lifting any finger stops both until a new first touch.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that one finger drags and two fingers pinch-scale about their midpoint.
 */
public class TouchImageView extends ImageView {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private int mode = NONE;
    private float lastX, lastY, lastSpacing;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing at the moment the second finger lands is the base that later moves
                // are compared against.
                lastSpacing = spacing(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == ZOOM && lastSpacing > 0) {
                    float spacing = spacing(event);
                    float scale = spacing / lastSpacing;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpacing = spacing;
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // Returning true claims every touch sequence, so the later events of a gesture reach this
        // view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
