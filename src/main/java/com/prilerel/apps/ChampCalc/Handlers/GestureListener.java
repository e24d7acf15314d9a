/*
 * Turns a fling gesture into one of four swipe directions and passes it to a single handler set
 * through SetSwapListenerHandler. A GestureDetector feeds this listener. onFling compares
 * horizontal and vertical travel to pick an axis, then checks that axis's distance and speed
 * thresholds before calling the handler. A fling is dropped quietly when no handler is set or a
 * threshold is not met.
 */
package com.prilerel.apps.ChampCalc.Handlers;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public enum SwipeDirection { LEFT, RIGHT, UP, DOWN }

    private static final int VERTICAL_SWIPE_THRESHOLD = 100;
    private static final int VERTICAL_SWIPE_VELOCITY_THRESHOLD = 100;
    /**
     * With zero horizontal thresholds, any nonzero horizontal travel and speed counts as a swipe.
     * Vertical swipes need more than 100 pixels of travel and more than 100 pixels per second.
     */
    private static final int HORIZONTAL_SWIPE_THRESHOLD = 0;
    private static final int HORIZONTAL_SWIPE_VELOCITY_THRESHOLD = 0;

    public void SetSwapListenerHandler(OnSwapListenerHandler handler) {
        this.swapListener = handler;
    }

    private OnSwapListenerHandler swapListener = null;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first touch, so the detector keeps tracking
        // it and can later report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean retVal = false;
        try {
            float difY = e2.getY() - e1.getY();
            float difX = e2.getX() - e1.getX();
            // Ties go to the vertical branch: a difX of 50 with a difY of -50 is treated as
            // vertical, and then fails the 100-pixel vertical threshold.
            if (Math.abs(difX) > Math.abs(difY)) {
                if (Math.abs(difX) > HORIZONTAL_SWIPE_THRESHOLD && Math.abs(velocityX) > HORIZONTAL_SWIPE_VELOCITY_THRESHOLD) {
                    if (difX > 0) {
                        if (swapListener != null)
                            swapListener.onSwipe(SwipeDirection.RIGHT);
                    } else {
                        if (swapListener != null)
                            swapListener.onSwipe(SwipeDirection.LEFT);
                    }
                }
            } else {
                if (Math.abs(difY) > VERTICAL_SWIPE_THRESHOLD && Math.abs(velocityY) > VERTICAL_SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive difY is reported as DOWN.
                    if (difY > 0) {
                        if (swapListener != null) {
                            swapListener.onSwipe(SwipeDirection.DOWN);
                        }
                    } else {
                        if (swapListener != null) {
                            swapListener.onSwipe(SwipeDirection.UP);
                        }
                    }
                }

            }
            // The fling is consumed even when it falls below the thresholds
            retVal = true;
        } catch (Exception exception) {
            // Any exception is printed, and false is returned so the fling counts as not handled.
            exception.printStackTrace();
        }
        return retVal;
    }

    public interface OnSwapListenerHandler {
        void onSwipe(SwipeDirection direction);
    }
}
