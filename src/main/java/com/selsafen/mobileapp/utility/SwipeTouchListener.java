/*
 * Turns a touch gesture into swipe callbacks by comparing where the finger went down with where it
 * lifted. Horizontal travel over 100 pixels is reported, and vertical travel over 100 is consumed
 * without a callback. Anything shorter counts as a click.
 */
package com.selsafen.mobileapp.utility;

import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {
    private SwipeListener listener;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    
    public SwipeTouchListener(final SwipeListener listener) {
        this.listener = listener;
    }
 
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.startX = event.getX();
            this.startY = event.getY();
            return true;// consume the down event so the up event is delivered
        case MotionEvent.ACTION_UP:
            this.endX = event.getX();
            this.endY = event.getY();
            // Deltas are start minus end, so a positive value means the finger moved left or up.
            float xDelta = this.startX - this.endX;
            float yDelta = this.startY - this.endY;
            // Horizontal wins when both exceed the limit; down at x=300 and up at x=150 gives
            // xDelta 150 and calls swipeRight.
            if (Math.abs(xDelta) > 100.0F) {
                // Left to right
                if (xDelta < 0) {
                    this.listener.swipeLeft();
                    return true;
                }
                // Right to left
                if (xDelta > 0) {
                    this.listener.swipeRight();
                    return true;
                }
            }
            if (Math.abs(yDelta) > 100.0F) {
                // Top to bottom
                if (yDelta < 0) {
                    return true;
                }
                // Bottom to top
                if (yDelta > 0) {
                    return true;
                }
            }
            // A short gesture is passed on as a click, and the method then returns false, as it
            // does for moves.
            view.performClick();
        }
        return false;
    }
}
