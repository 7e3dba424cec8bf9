/*
 * Horizontal AdapterView that builds one child view for every adapter item and scrolls them by
 * moving all children, not by scrolling the view. setAdapter marks the data as changed, and the
 * next onLayout rebuilds and places the children at the current offset. Drags, flings and layout
 * changes all pass through scrollRowTo, which clamps scrollOffset to 0..maxScroll and shifts every
 * child by the difference.
 */
package com.syneno.image.blur.collage.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.collage.touch.HorizontalListTouchListener;

/**
 * Lays its adapter's item views out in one row and scrolls them sideways by drag or fling. Every
 * touch goes to gestureDetector (through HorizontalListTouchListener); a tap on an item is reported
 * to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public GestureDetector gestureDetector;
    public ListAdapter adapter;
    public Scroller scroller;
    /**
     * Pixels the row is moved to the left, always between 0 and maxScroll() after scrollRowTo.
     */
    public int scrollOffset;
    /**
     * Total measured width of all children, recomputed by every onLayout. maxScroll depends on it.
     */
    public int contentWidth;
    /**
     * Set by setAdapter. The next layout rebuilds all children, then clears it.
     */
    public boolean dataChanged;

    /**
     * Runs once per animation frame while the Scroller is still moving, and stops reposting itself
     * when computeScrollOffset returns false.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollRowTo(scroller.getCurrX());
                postOnAnimation(this);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling. Returning true is needed for the detector
                // to report the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the distance since the last event, positive when the finger moves
                // left. For example, offset 100 and a 30 px move to the left give 130, which is
                // then clamped.
                scrollRowTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward swipe has negative velocity but should
                // increase the offset. The fling's range is 0..maxScroll horizontally and 0..0
                // vertically.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postOnAnimation(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are added in adapter order, so child index i equals adapter position i.
                // Their bounds already include the scroll shift, so raw touch coordinates can be
                // compared with them directly.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // Fires the AdapterView's OnItemClickListener with the view, position and
                        // item id.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        // each tap is an item click of its own, also two quick taps on neighbouring items
        gestureDetector.setOnDoubleTapListener(null);
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        // A new adapter always starts scrolled to the beginning.
        scrollOffset = 0;
        dataChanged = true;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // Every touch is the list's own: taps become item clicks, drags scroll the row.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private void fillChildren() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        // Every item view is created at once with no recycling, so the cost grows with the
        // adapter's count.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Views without layout params default to their natural width and the full height
                // of the row.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillChildren();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width UNSPECIFIED lets each item take its natural width, and the height is forced to
            // the inner height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Children are placed already shifted by the current offset, matching what scrollRowTo
            // would have produced.
            child.layout(x - scrollOffset, getPaddingTop(), x - scrollOffset + child.getMeasuredWidth(), getPaddingTop() + height);
            x += child.getMeasuredWidth();
        }
        // For example, three 100 px items with left padding 10 end at x = 310, so contentWidth is
        // 300.
        contentWidth = x - getPaddingLeft();
        // Pulls the offset back into range when the content shrank or the view grew. Because the
        // children were just placed at this offset, only the excess is moved.
        scrollRowTo(scrollOffset);
    }

    private int maxScroll() {
        // For example, with content 300 and an inner width of 250 the row can scroll 50 px.
        // Content narrower than the view gives 0.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    // Moves the row so that it starts offset pixels to the left, kept within the row's length.
    private void scrollRowTo(int offset) {
        int target = Math.max(0, Math.min(offset, maxScroll()));
        // For example, going from offset 40 to 60 gives delta -20, which moves every child 20 px
        // to the left.
        int delta = scrollOffset - target;
        if (delta != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(delta);
            }
            scrollOffset = target;
            invalidate();
        }
    }
}
