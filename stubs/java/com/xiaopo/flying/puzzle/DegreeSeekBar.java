// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.DegreeSeekBar); holds only what this
// app calls.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler from min to max with a mark at the current value. Dragging sideways moves the value
 * (right: up), one step per tick spacing, within the range, reporting each change.
 */
public class DegreeSeekBar extends View {

    /** Told when a drag starts, each value it passes, and when it ends. */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener listener;
    private int min = -45;
    private int max = 45;
    private int current;
    private float lastX;
    private float pending;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        markPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        markPaint.setStrokeWidth(2 * density);
        markPaint.setTextSize(12 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentDegrees(int degrees) {
        current = clamp(degrees);
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        current = clamp(current);
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                pending = 0;
                if (listener != null) {
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                pending += (event.getX() - lastX) / stepWidth();
                lastX = event.getX();
                int steps = (int) pending;
                if (steps != 0) {
                    pending -= steps;
                    int value = clamp(current + steps);
                    if (value != current) {
                        current = value;
                        invalidate();
                        if (listener != null) {
                            listener.onScroll(current);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = stepWidth();
        float base = getHeight() * 0.75f;
        float tick = getHeight() / 6f;
        for (int v = min; v <= max; v++) {
            float x = xOf(v, step);
            boolean major = v % 5 == 0;
            canvas.drawLine(x, base - (major ? tick * 2 : tick), x, base, tickPaint);
        }
        float x = xOf(current, step);
        canvas.drawLine(x, base - tick * 3, x, base, markPaint);
        canvas.drawText(String.valueOf(current), x, base - tick * 3 - markPaint.getTextSize() / 2, markPaint);
    }

    private float xOf(int value, float step) {
        return getPaddingLeft() + step / 2 + (value - min) * step;
    }

    /** Pixels per unit: the ruler spans the view's width. */
    private float stepWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width / (float) (max - min + 1) : 10f;
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }
}
