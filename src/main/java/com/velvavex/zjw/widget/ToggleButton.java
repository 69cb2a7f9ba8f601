/*
 * Draws a pill-shaped track that fills the view, with a white knob at its right end when on and
 * its left end when off. A click flips the state through setToggle and then reports the new value.
 * Calling setToggle, setToggleOn or setToggleOff directly only stores the state and redraws.
 */
package com.velvavex.zjw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：蓝色轨道为开，灰色为关。只有用户点击会回调 OnToggleChanged，代码设置状态不回调。
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so onToggle receives the new
                // value.
                setToggle(!toggleOn);
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track's corners are full half-circles.
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? 0xFF3B96F6 : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // Placing the centre at r or w - r keeps the knob inside the rounded ends, and r - 3
        // leaves a 3 px rim of track around it. Example with h = 30 and w = 60: the knob is
        // centred at x = 15 when off and x = 45 when on, with radius 12.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 3, paint);
    }
}
