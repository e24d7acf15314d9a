/*
 * A HorizontalScrollView that tells an optional listener when its horizontal offset reaches or
 * leaves the left and right ends. On the first layout, and on later layouts where the bounds
 * changed, prepare reports the child's edge state from its position, the view then scrolls back to
 * offset 0 and reports the left end. After that, onScrollChanged compares the old and new offsets
 * against the scrollable range on every scroll. The listener must be set before layout for these
 * first events to fire, because every callback path is skipped while it is null.
 */
package com.prilerel.apps.ChampCalc.Services.ScrollableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ExtendedHorizontalScrollView extends HorizontalScrollView {

    /**
     * Set by the first layout pass, so the reset also runs on that pass when the changed flag is
     * false.
     */
    boolean first = false;

    // Interfaces *****************************
    public interface IScrollStateListener {
        void onScrollFromMostLeft(); // Event triggered when scroll goes from most left
        void onScrollFromMostRight(); // Event triggered when scroll goes from most right
        void onScrollMostLeft(); // Event triggered when scroll reaches most left
        void onScrollMostRight(); // Event triggered when scroll reaches most right
    }

    // Constructors
    // Constructors *****************************
    public ExtendedHorizontalScrollView(Context context) {
        super(context);
    }

    public ExtendedHorizontalScrollView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedHorizontalScrollView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // METHODS
    // METHODS ***********************************************************************
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(changed || !first) {
            first = true;
            prepare();
            scrollTo(0, 0);
            if(scrollStateListener != null) {
                scrollStateListener.onScrollMostLeft();
            }
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if(scrollStateListener != null) {
            // On most left
            if(x == 0) {
                scrollStateListener.onScrollMostLeft();
            } else if(oldx == 0) {
                scrollStateListener.onScrollFromMostLeft();
            }

            // On most right
            int summedWidth = getChildAt(0).getWidth() - getWidth();
            if(x >= summedWidth) {
                scrollStateListener.onScrollMostRight();
            }

            // Fires only on the step that crosses from at or past the right end back inside the
            // range.
            if(oldx >= summedWidth && x < summedWidth) {
                scrollStateListener.onScrollFromMostRight();
            }
        }
    }

    // Public Methods
    // Public Methods ***********************************************************************
    public void prepare() {
        // Works from the child's position, not the scroll offset: left >= 0 means the left end and
        // right within the view width means the right end. One callback from each pair always
        // fires. Expects a child at index 0.
        if(scrollStateListener != null) {
            View childView = getChildAt(0);

            int scrollWidth = getWidth();
            int left = childView.getLeft();
            int right = childView.getRight();

            if(left >= 0) {
                scrollStateListener.onScrollMostLeft();
            }

            if(left < 0) {
                scrollStateListener.onScrollFromMostLeft();
            }

            if(right <= scrollWidth) {
                scrollStateListener.onScrollMostRight();
            }

            if(right > scrollWidth) {
                scrollStateListener.onScrollFromMostRight();
            }
        }
    }

    // ScrollStateListener Property.
    // ScrollStateListener Property *****************************
    private IScrollStateListener scrollStateListener;

    public void setScrollStateListener(IScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

}
