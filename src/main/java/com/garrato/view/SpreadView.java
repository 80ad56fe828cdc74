package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.garrato.R;

/**
 * The "waiting for a task" animation: rings spread out from a centre disc and fade as they grow.
 * It animates by itself whenever it is drawn (visible and attached) and stops when hidden.
 */
public class SpreadView extends View {

    /**
     * Time a ring takes to spread from the centre disc to the edge of the view.
     */
    private static final long PERIOD = 2400;

    /**
     * Rings in flight at once, evenly spaced in time.
     */
    private static final int RING_COUNT = 3;

    /**
     * Redraw interval, about 60 frames a second.
     */
    private static final long FRAME_DELAY = 16;

    private Paint centerPaint;
    private Paint spreadPaint;

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = getResources().getColor(R.color.colorPrimary);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(color);
        spreadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        spreadPaint.setColor(color);
        spreadPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0) {
            return;
        }
        float centerRadius = maxRadius * 0.45f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RING_COUNT; i++) {
            // fraction 0 = ring at the centre disc, 1 = ring at the edge
            float fraction = ((now + i * PERIOD / RING_COUNT) % PERIOD) / (float) PERIOD;
            float radius = centerRadius + (maxRadius - centerRadius) * fraction;
            spreadPaint.setAlpha((int) (150 * (1 - fraction)));
            canvas.drawCircle(cx, cy, radius, spreadPaint);
        }
        canvas.drawCircle(cx, cy, centerRadius, centerPaint);
        // Schedules the next frame. A view that is gone or detached is not drawn, so the loop
        // stops by itself and starts again when the view is shown.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
