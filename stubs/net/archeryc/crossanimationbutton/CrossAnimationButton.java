// Stand-in for net.archeryc CrossAnimationButton (not served by any registry here): only the members this app calls.
package net.archeryc.crossanimationbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button drawn as a "+" that toggles between collapsed and expanded on each click; expanded it
 * is turned to an "×". The listener hears each change.
 */
public class CrossAnimationButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mExpanded;
    private OnCrossButtonStateChangedListener mListener;

    public CrossAnimationButton(Context context) {
        this(context, null);
    }

    public CrossAnimationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossAnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setCrossButtonStateChangeListener(OnCrossButtonStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mExpanded = !mExpanded;
        invalidate();
        super.performClick();
        if (mListener != null) {
            if (mExpanded) {
                mListener.onExpanded();
            } else {
                mListener.onCollapsed();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 4f;
        canvas.save();
        canvas.rotate(mExpanded ? 45 : 0, cx, cy);
        canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
        canvas.drawLine(cx, cy - half, cx, cy + half, mPaint);
        canvas.restore();
    }

    public interface OnCrossButtonStateChangedListener {
        void onExpanded();

        void onCollapsed();
    }
}
