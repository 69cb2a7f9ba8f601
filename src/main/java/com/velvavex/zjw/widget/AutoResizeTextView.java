package com.velvavex.zjw.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line TextView that shrinks its text size (down to 8sp) until the text fits its width; the
 * size from the layout is the largest it uses.
 */
public class AutoResizeTextView extends TextView {
    /**
     * maxSize is the layout's size, read once in the constructor; a later outside size change does
     * not raise it.
     */
    private float maxSize;
    private float minSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
        // The floor, 8sp in pixels; at 2 px per sp that is 16 px.
        minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // maxSize is 0 while the super constructor sets the first text.
        if (available <= 0 || maxSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = maxSize;
        paint.setTextSize(size);
        // Steps down 1 px at a time from maxSize until the text fits the width or the floor is
        // reached. Example: 40 px text in 300 px tries 40, 39, 38 and so on.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Sizes here are pixels, so they go in as COMPLEX_UNIT_PX.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
