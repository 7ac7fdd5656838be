/*
 * Builds one child view per adapter item on the first layout after an adapter is set, and places
 * child i at x = i * height so each child is a square as tall as the list. Touches go to a
 * GestureDetector: drags move the row with scrollTo, clamped so it cannot run past either end, and
 * a tap maps its x plus the scroll offset to a position and calls performItemClick. setAdapter
 * removes the children so that the next layout builds them again.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in a row of squares as tall as the list, scrolls with a horizontal
 * drag and reports a tapped item to the OnItemClickListener. The views are built once per adapter,
 * since EffectAdapter does not notify observers.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down event lets the detector see the rest of the gesture;
            // without it the view would receive no move or up events.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The row width minus the view width, e.g. 4 items of height 100 in a 250 px view give
            // 400 - 250 = 150; it stays at 0 when the row fits.
            int maxScroll = Math.max(0, getChildCount() * getHeight() - getWidth());
            scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // E.g. x 250 with no scroll and height 100 gives position 2; taps past the last item
            // are ignored.
            int position = (int) (e.getX() + getScrollX()) / getHeight();
            if (position < getChildCount()) {
                performItemClick(getChildAt(position), position, adapter.getItemId(position));
            }
            return true;
        }
    });

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int size = bottom - top;
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), i, new LayoutParams(size, size), true);
            }
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(spec, spec);
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
