/*
 * Draws one dot per page of the adapter taken from the pager in setViewPager, in a row whose size
 * onMeasure works out from the page count, radius and gap. The page listener only redraws when a
 * page is selected. The data-set observer also re-measures, because a new page count changes the
 * width. onDraw asks the pager for the current item on every frame. count() is 0 until
 * setViewPager has stored an adapter, so no dot is drawn before viewPager is set.
 */
package com.velvavex.zjw.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is solid white, the others
 * half transparent. It follows page changes and adapter changes.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    /**
     * Only a redraw is needed here: selection changes a dot's colour, not the view's size.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and adapter first, so they can no longer trigger
        // redraws of this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        this.viewPager = viewPager;
        adapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageListener);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // max(0, n - 1) keeps an empty pager at zero width instead of minus one gap. Example with
        // density 2 (radius 6, gap 12) and 3 pages: 3 * 12 + 2 * 12 = 60 px, plus the padding.
        int width = (int) (n * 2 * radius + Math.max(0, n - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this size unless the parent's spec is exact or is a smaller at-most
        // limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        // Dots are centred on the full view height, whatever the top and bottom padding are.
        float cy = getHeight() / 2f;
        float cx = getPaddingLeft() + radius;
        for (int i = 0; i < n; i++) {
            // 0x80FFFFFF is white at about half alpha.
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(cx, cy, radius, paint);
            // Steps one diameter plus one gap, which matches the width worked out in onMeasure.
            cx += 2 * radius + gap;
        }
    }
}
