package com.garrato.base;

import android.view.MotionEvent;

import com.garrato.utils.Utils;

/**
 * A BaseActivity that the user can also leave by swiping right from the left edge of the screen
 * (used by the registration, password and web screens). Touches are only watched, never consumed,
 * so the screen's own views still get every event.
 */
public class SwipeBackActivity extends BaseActivity {

    /**
     * Where the finger went down, or -1 when the touch did not start at the left edge.
     */
    private float downX = -1;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch starting within 20dp of the left edge can swipe back.
                downX = ev.getX() <= Utils.dip2px(20, this) ? ev.getX() : -1;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    // A mostly horizontal move over a third of the screen width goes back, as the
                    // back key does, so a screen that blocks back (onBackPressed) also blocks this.
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy * 2) {
                        downX = -1;
                        onBackPressed();
                    }
                }
                downX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
